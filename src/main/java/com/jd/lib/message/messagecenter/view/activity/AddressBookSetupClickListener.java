package com.jd.lib.message.messagecenter.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * The title's setting button: opens the message settings.
 */
final class AddressBookSetupClickListener implements View.OnClickListener {
    final MessageCenterAddressBookActivity activity;

    AddressBookSetupClickListener(MessageCenterAddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MessageCenterSettingActivity.class));
    }
}
