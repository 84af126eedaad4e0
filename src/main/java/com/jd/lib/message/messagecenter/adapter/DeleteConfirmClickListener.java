package com.jd.lib.message.messagecenter.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeleteConfirmClickListener implements View.OnClickListener
{
    final MessageLongPressListener longPressListener;
    final AlertDialog dialog;

    DeleteConfirmClickListener(MessageLongPressListener longPressListener, AlertDialog dialog) {
        this.longPressListener = longPressListener;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.longPressListener.position < this.longPressListener.adapter.messages.size()) {
            String param = this.longPressListener.adapter.eventTag + "_" + this.longPressListener.message.msgId;
            JDMtaUtils.onClickWithPageId(this.longPressListener.adapter.activity.getBaseContext(), "MessageCenter_Delete", this.longPressListener.adapter.activity.getClass().getName(), param, "MessageCenter_MessageMerge");
            MessageCenterAdapter.deleteMessage(this.longPressListener.adapter, this.longPressListener.message, this.longPressListener.position);
            this.dialog.dismiss();
        }

    }
}
