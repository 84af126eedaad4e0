package com.jd.lib.message.messagecenter.model.event;

import com.jd.lib.message.messagecenter.utils.RedDotUtils;

/**
 * 标题栏的未读数
 */
public final class TitleRed {

    private static final TitleRed instance = new TitleRed();

    public static TitleRed getInstance() {
        return instance;
    }

    /**
     * Stops showing the unread count in the title view bound last.
     */
    public void removeTitleRedView() {
        RedDotUtils.bindTitleRedView(null);
    }
}
