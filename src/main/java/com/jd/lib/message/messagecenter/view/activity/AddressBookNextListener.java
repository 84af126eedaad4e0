package com.jd.lib.message.messagecenter.view.activity;

import android.view.View;

/**
 * "换一批": asks for the next page of recommended authors.
 */
final class AddressBookNextListener implements View.OnClickListener {
    final MessageCenterAddressBookActivity activity;

    AddressBookNextListener(MessageCenterAddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.page++;
        activity.requestDivinerPage();
    }
}
