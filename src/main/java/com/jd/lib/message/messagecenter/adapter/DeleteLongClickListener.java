/*
 * Opens a delete dialog when a message row is long-pressed, reading the row position from the
 * view's Integer tag and giving the dialog's delete view a DeleteConfirmListener for that
 * position.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.jd.lib.message.R;

final class DeleteLongClickListener implements View.OnLongClickListener {
    final MessageCenterAdapter adapter;

    DeleteLongClickListener(MessageCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Views with no Integer tag, or with a tag at or past the end of messages, get no dialog.
        if (view.getTag() instanceof Integer) {
            int position = (Integer) view.getTag();
            if (position < adapter.messages.size()) {
                AlertDialog dialog = new AlertDialog.Builder(adapter.activity).create();
                if (101 != Integer.parseInt(adapter.accountType)) {
                    dialog.show();
                }
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.message_center_del_dialog_two);
                window.findViewById(R.id.ll_message_delete).setOnClickListener(
                        new DeleteConfirmListener(this, position, dialog));
            }
        }
        // Returns true in every case, so the long press is consumed and no ordinary click follows
        // it.
        return true;
    }
}
