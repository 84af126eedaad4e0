package com.jd.lib.message.messagecenter.view.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;

final class DeleteMessageClickListener implements View.OnClickListener {
    final MessageCenterMainActivity activity;
    final MessageCenterAdapterModel model;
    final AlertDialog dialog;
    final int position;

    DeleteMessageClickListener(MessageCenterMainActivity activity, MessageCenterAdapterModel model, AlertDialog dialog, int position) {
        this.activity = activity;
        this.model = model;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (model.getAccountType()) {
            case DONGDONG_MSG:
                MessageCenterMainActivity.deleteDongDongItem(activity, model);
                break;
            case NORMOAL_MSG:
            case SUBSCRIBE_MSG:
                MessageCenterMainActivity.deleteAccountItem(activity, model);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
