/*
 * Reloads the list when run by repeating two of the loads a pull refresh does, first-level rows
 * and then the chat list; it flags no sound and leaves the stories alone.
 */
package com.jd.lib.message.messagecenter.view.activity;

import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;

/**
 * Reloads the list after the no-network view's retry button.
 */
final class RetryReloadTask implements Runnable {
    final MessageCenterMainActivity activity;

    RetryReloadTask(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageCenterManager.getInstance().loadFirstLevel();
        DongDongMessageManager.refreshMessageList(activity);
    }
}
