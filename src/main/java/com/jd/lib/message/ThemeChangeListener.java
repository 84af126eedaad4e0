package com.jd.lib.message;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class ThemeChangeListener implements IThemeChangeListener {
    final com.jd.lib.message.MessageCenterFragment fragment;

    ThemeChangeListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onThemeChange(boolean changed, String theme) {
        fragment.refreshThemeTitle();
    }
}
