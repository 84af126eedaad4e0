/*
 * Same relay for MessageCenterMainActivityNew: any theme change callback, whatever its arguments,
 * makes that activity run applyThemeTitle again.
 */
package com.jd.lib.message.messagecenter.view.activity;

import com.weltetia.common.unification.title.theme.IThemeChangeListener;

final class ThemeTitleChangeListenerImpl implements IThemeChangeListener {
    final MessageCenterMainActivityNew activity;

    ThemeTitleChangeListenerImpl(MessageCenterMainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeChange(boolean changed, String theme) {
        activity.applyThemeTitle();
    }
}
