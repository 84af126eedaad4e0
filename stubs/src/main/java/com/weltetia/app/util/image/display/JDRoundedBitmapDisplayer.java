package com.weltetia.app.util.image.display;

/**
 * Stand-in for the maker's rounded-corner displayer: the corner radius in px.
 */
public class JDRoundedBitmapDisplayer {

    public final int radius;

    public JDRoundedBitmapDisplayer(int radius) {
        this.radius = radius;
    }
}
