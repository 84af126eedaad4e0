/*
 * Shows the unfollow-failed toast; the model and button are left untouched, so the row stays drawn
 * as followed.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.weltetia.common.widget.toast.JDCustomToastUtils;

final class UnfollowFailTask implements Runnable {
    final UnfollowResponseListener listener;

    UnfollowFailTask(UnfollowResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        JDCustomToastUtils.showToastInCenter(this.listener.adapter.activity, (byte) 1, "取消关注失败", 0);
    }
}
