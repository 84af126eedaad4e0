/*
 * Ends the pull-to-refresh state of the list it was given, through the activity's static
 * completeRefresh, whenever it is run.
 */
package com.jd.lib.message.messagecenter.view.activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class RefreshCompleteTask implements Runnable {
    final MessageCenterMainActivity activity;
    /**
     * The list whose refresh is ended.
     */
    final PullToRefreshListView listView;

    RefreshCompleteTask(MessageCenterMainActivity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void run() {
        MessageCenterMainActivity.completeRefresh(listView);
    }
}
