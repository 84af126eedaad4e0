package com.jd.lib.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.message.messagecenter.story.MessageStoryManager;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MessageCenterFragment fragment;

    PullRefreshListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.isPullRefresh = true;
        MessageCenterManager.getInstance().loadFirstLevel();
        DongDongMessageManager.refreshMessageList(fragment.mContext);
        MessageStoryManager.getInstance().attachTo(fragment.mContext, fragment.messageListView);
    }
}
