/*
 * Handles the confirm tap in the delete dialog that DeleteLongClickListener opens: it logs a
 * MessageCenter_Delete event, has MessageCenterAdapter.deleteMessage remove the message, and
 * closes the dialog on each path that returns normally.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class DeleteConfirmListener implements View.OnClickListener {
    final DeleteLongClickListener outer;
    final int position;
    final AlertDialog dialog;

    DeleteConfirmListener(DeleteLongClickListener deleteLongClickListener, int pos, AlertDialog dialog) {
        this.outer = deleteLongClickListener;
        this.position = pos;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The list may have shrunk since the dialog opened, so a position that is now out of range
        // only closes the dialog.
        if (position >= outer.adapter.messages.size()) {
            dialog.dismiss();
            return;
        }
        MessageCenterSecondType model = outer.adapter.messages.get(position);
        // Account type 101 skips both logging and deletion; if accountType is not numeric,
        // parseInt throws before the dialog is dismissed.
        if (101 != Integer.parseInt(outer.adapter.accountType)) {
            String deleteArg = model.msgId + "_" + outer.adapter.accountType;
            JDMtaUtils.onClickWithPageId(outer.adapter.activity.getBaseContext(), "MessageCenter_Delete",
                    outer.adapter.activity.getClass().getName(), deleteArg, "MessageCenter_MessageMerge");
            MessageCenterAdapter.deleteMessage(outer.adapter, model, position);
        }
        dialog.dismiss();
    }
}
