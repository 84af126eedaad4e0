package com.jd.lib.message.messagecenter.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterAdapter adapter;
    final MessageCenterSecondType message;

    PopupItemClickListener(MessageCenterAdapter adapter, MessageCenterSecondType message, JDPopupWindow popupWindow) {
        this.adapter = adapter;
        this.message = message;
        this.popupWindow = popupWindow;
    }

    final JDPopupWindow popupWindow;

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                MessageCenterAdapter.showShieldConfirmDialog(adapter, this.message);
            default:
                popupWindow.dismiss();
        }
    }
}
