package com.jd.lib.message;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class ThemeChangeListener implements IThemeChangeListener {
    final MessageCenterFragment fragment;

    ThemeChangeListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onThemeChange(boolean changed, String theme) {
        fragment.refreshThemeTitle();
    }
}
