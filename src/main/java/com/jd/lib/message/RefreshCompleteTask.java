package com.jd.lib.message;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class RefreshCompleteTask implements Runnable {
    final com.jd.lib.message.MessageCenterFragment fragment;
    final PullToRefreshListView listView;

    RefreshCompleteTask(com.jd.lib.message.MessageCenterFragment fragment, PullToRefreshListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    public final void run() {
        fragment.onRefreshComplete(this.listView);
    }
}
