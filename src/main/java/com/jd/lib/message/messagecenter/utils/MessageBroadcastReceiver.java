/*
 * Receives local broadcasts that carry a command string in the "message" extra and logs each one.
 * While a user is logged in, it passes every non-null command to the manager's asynchronous
 * command path.
 */
package com.jd.lib.message.messagecenter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;

final class MessageBroadcastReceiver extends BroadcastReceiver {
    private final DongDongMessageManager manager;

    MessageBroadcastReceiver(DongDongMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String receiveData = intent.getStringExtra("message");
        Log.e("DongDongMessageManager", "Message Center Got message: " + receiveData);
        if (LoginUserBase.hasLogin()) {
            if (receiveData != null) {
                manager.processCommandAsync(receiveData);
            }
        }
    }
}
