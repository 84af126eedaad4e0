package com.jd.lib.message.messagecenter.view.activity;

import java.util.ArrayList;

/**
 * Appends a page of followed authors, records its size for paging and ends the loading state.
 */
final class FollowListRunnable implements Runnable {
    final MessageCenterAddressBookActivity activity;
    final ArrayList list;

    FollowListRunnable(MessageCenterAddressBookActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.loadedCount = list.size();
        activity.models.addAll(list);
        MessageCenterAddressBookActivity.updateFollowList(activity, activity.models);
        MessageCenterAddressBookActivity.resetLoading(activity);
    }
}
