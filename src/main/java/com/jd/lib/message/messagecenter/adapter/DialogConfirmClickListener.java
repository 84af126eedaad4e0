package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.common.ui.JDDialog;

final class DialogConfirmClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;
    final MessageCenterSecondType message;
    final JDDialog dialog;

    DialogConfirmClickListener(MessageCenterAdapter adapter, MessageCenterSecondType message, JDDialog dialog) {
        this.adapter = adapter;
        this.message = message;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        MessageCenterAdapter.shieldAccount(adapter, this.message);
        this.dialog.dismiss();
    }
}
