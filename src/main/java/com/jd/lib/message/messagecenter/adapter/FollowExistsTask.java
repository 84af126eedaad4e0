/*
 * Runs when the follow request reports the author as already followed: sets hasFollow to false,
 * which bindUser draws as followed, shows a centered toast, switches the held button to the
 * followed icon and asks the adapter to redraw.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.R;
import com.weltetia.common.widget.toast.JDCustomToastUtils;

final class FollowExistsTask implements Runnable {
    final FollowResponseListener listener;

    FollowExistsTask(FollowResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.model.hasFollow = false;
        JDCustomToastUtils.showToastInCenter(this.listener.adapter.activity, (byte) 2, "已关注", 0);
        this.listener.holder.followButton.setImageResource(R.drawable.msg_hasfollowed);
        this.listener.adapter.notifyDataSetChanged();
    }
}
