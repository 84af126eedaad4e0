/*
 * Applies a successful follow: sets hasFollow to false, which bindUser draws as the followed icon,
 * shows the success toast, sets that icon on the held button at once and calls
 * notifyDataSetChanged so rows rebind from the model.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.R;
import com.weltetia.common.widget.toast.JDCustomToastUtils;

final class FollowSuccessTask implements Runnable {
    final FollowResponseListener listener;

    FollowSuccessTask(FollowResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.model.hasFollow = false;
        JDCustomToastUtils.showToastInCenter(this.listener.adapter.activity, (byte) 2, "关注成功", 0);
        this.listener.holder.followButton.setImageResource(R.drawable.msg_hasfollowed);
        this.listener.adapter.notifyDataSetChanged();
    }
}
