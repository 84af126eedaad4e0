/*
 * Switches the activity between its no-network view and its message list when run, but only while
 * a user is signed in; when signed out, neither view is touched.
 */
package com.jd.lib.message.messagecenter.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;

/**
 * Shows the no-network view in place of the list, or the list again.
 */
final class NoWifiToggleTask implements Runnable {
    final MessageCenterMainActivity activity;
    final boolean showEmpty;

    NoWifiToggleTask(MessageCenterMainActivity activity, boolean showEmpty) {
        this.activity = activity;
        this.showEmpty = showEmpty;
    }

    @Override
    public final void run() {
        if (LoginUserBase.hasLogin()) {
            // Afterwards exactly one of the two views is visible.
            activity.noWifiView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
            activity.messageBoxList.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
