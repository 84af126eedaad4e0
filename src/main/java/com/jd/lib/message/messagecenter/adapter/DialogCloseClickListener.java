package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCloseClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;
    final JDDialog dialog;

    DialogCloseClickListener(MessageCenterAdapter adapter, JDDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
