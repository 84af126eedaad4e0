package com.jd.lib.message.messagecenter.view.activity;

import android.view.View;

/**
 * Ends the loading state; with a recommended list shown, also shows the header's title row.
 */
final class AddressBookLoadingRunnable implements Runnable {
    final MessageCenterAddressBookActivity activity;
    final boolean showTop;

    AddressBookLoadingRunnable(MessageCenterAddressBookActivity activity, boolean showTop) {
        this.activity = activity;
        this.showTop = showTop;
    }

    @Override
    public void run() {
        activity.loading = false;
        if (showTop) {
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.splitLine.setVisibility(View.VISIBLE);
        }
    }
}
