package com.weltetia.common.widget.popupwindow;

/**
 * Stand-in for one item of the maker's list popup: icon URI, title, and whether it carries a red dot.
 */
public class ListPopupWindowMoudle {

    public final String iconUri;
    public final String title;
    public final boolean showRedDot;

    public ListPopupWindowMoudle(String iconUri, String title, boolean showRedDot, int style) {
        this.iconUri = iconUri;
        this.title = title;
        this.showRedDot = showRedDot;
    }
}
