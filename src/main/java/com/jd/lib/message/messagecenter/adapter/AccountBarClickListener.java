/*
 * Passes a click on one account bar to the adapter's listener, together with the bar's position,
 * that bar's type and the adapter's full accountBars list.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageAccountBarType;

final class AccountBarClickListener implements View.OnClickListener {
    final MessageAccountBarAdapter adapter;
    final int position;

    AccountBarClickListener(MessageAccountBarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed when the listener is built, not read again when the click happens.
        MessageAccountBarType model = adapter.accountBars.get(position);
        adapter.listener.onAccountBarSelected(position, model.type, adapter.accountBars);
    }
}
