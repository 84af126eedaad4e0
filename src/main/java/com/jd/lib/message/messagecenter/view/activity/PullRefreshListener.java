/*
 * Handles a pull on the message list by flagging a pending sound and then reloading the
 * first-level rows, the chat list and the stories for the activity.
 */
package com.jd.lib.message.messagecenter.view.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.message.messagecenter.story.StoryManager;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageCenterMainActivity activity;

    PullRefreshListener(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The flag is set before the loads start, so the list update that follows can play the
        // sound through playPendingSound.
        MessageCenterMainActivity.markSoundPending(activity);
        MessageCenterManager.getInstance().loadFirstLevel();
        DongDongMessageManager.refreshMessageList(activity);
        StoryManager.getInstance().load(activity, activity.messageListView);
    }
}
