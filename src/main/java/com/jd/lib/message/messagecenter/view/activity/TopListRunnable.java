package com.jd.lib.message.messagecenter.view.activity;

import java.util.List;

/**
 * Keeps the recommended authors and shows the first of them at the top.
 */
final class TopListRunnable implements Runnable {
    final MessageCenterAddressBookActivity activity;
    final List list;

    TopListRunnable(MessageCenterAddressBookActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.fullList.clear();
        activity.fullList.addAll(list);
        MessageCenterAddressBookActivity.splitTopList(activity, list);
    }
}
