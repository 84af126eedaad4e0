/*
 * Publishes a finished load: it plays any sound flagged earlier, replaces the displayed rows with
 * a copy of all rows, and then refreshes the list.
 */
package com.jd.lib.message.messagecenter.view.activity;

final class UpdateListRunnable implements Runnable {
    final MessageCenterMainActivity activity;

    UpdateListRunnable(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageCenterMainActivity.playPendingSound(activity);
        activity.displayedModels.clear();
        activity.displayedModels.addAll(activity.allModels);
        MessageCenterMainActivity.refreshListFor(activity, true);
    }
}
