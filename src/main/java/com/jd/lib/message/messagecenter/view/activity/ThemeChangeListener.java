/*
 * Reapplies the main activity's title theme on every theme change callback; both arguments are
 * ignored, so an unchanged theme triggers it too.
 */
package com.jd.lib.message.messagecenter.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class ThemeChangeListener implements IThemeChangeListener {
    final MessageCenterMainActivity activity;

    ThemeChangeListener(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeChange(boolean changed, String theme) {
        activity.applyTitleTheme();
    }
}
