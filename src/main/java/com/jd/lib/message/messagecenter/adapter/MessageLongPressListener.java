package com.jd.lib.message.messagecenter.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.common.login.LoginUserBase;

final class MessageLongPressListener implements AdapterView.OnItemLongClickListener {
    final MessageCenterAdapter adapter;
    final int position;
    final MessageCenterSecondType message;


    MessageLongPressListener(MessageCenterAdapter adapter, int position, MessageCenterSecondType message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        AlertDialog dialog = (new AlertDialog.Builder(this.adapter.activity)).create();
        dialog.setCancelable(true);
        if (LoginUserBase.hasLogin()){
            dialog.show();
        }
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.message_center_del_dialog_two);
        window.findViewById(R.id.ll_message_delete).setOnClickListener(new DeleteConfirmClickListener(this, dialog));
        return true;
    }
}
