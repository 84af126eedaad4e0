/*
 * Applies a successful unfollow: sets hasFollow to true, which bindUser draws as the follow icon,
 * shows the success toast, updates the held button at once and calls notifyDataSetChanged so the
 * list rebinds from the model.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.R;
import com.weltetia.common.widget.toast.JDCustomToastUtils;

final class UnfollowSuccessTask implements Runnable {
    final UnfollowResponseListener listener;

    UnfollowSuccessTask(UnfollowResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.model.hasFollow = true;
        JDCustomToastUtils.showToastInCenter(this.listener.adapter.activity, (byte) 2, "取消关注成功", 0);
        this.listener.holder.followButton.setImageResource(R.drawable.msg_follow);
        this.listener.adapter.notifyDataSetChanged();
    }
}
