package com.jd.lib.message;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class RefreshCompleteTask implements Runnable {
    final MessageCenterFragment fragment;
    final PullToRefreshListView listView;

    RefreshCompleteTask(MessageCenterFragment fragment, PullToRefreshListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    public final void run() {
        fragment.onRefreshComplete(this.listView);
    }
}
