package com.jd.lib.message;

import android.app.AlertDialog;
import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;

final class DeleteMessageClickListener implements View.OnClickListener {
    final MessageCenterFragment fragment;
    final MessageCenterAdapterModel model;
    final AlertDialog dialog;
    final int position;

    DeleteMessageClickListener(MessageCenterFragment fragment, MessageCenterAdapterModel model, AlertDialog dialog, int position) {
        this.fragment = fragment;
        this.model = model;
        this.dialog = dialog;
        this.position = position;
    }

    public final void onClick(View view) {
        if (this.model == null) {
            this.dialog.dismiss();
        } else {
            switch (model.getAccountType()) {
                case DONGDONG_MSG:
                    fragment.deleteDongdongMessage(this.model, this.position);
                    break;
                case NORMOAL_MSG:
                case SUBSCRIBE_MSG:
                    fragment.deleteCenterMessage(this.model, this.position);
                default:
            }
            this.dialog.dismiss();
        }
    }
}
