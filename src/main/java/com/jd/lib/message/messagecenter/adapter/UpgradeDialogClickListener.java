package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.MessageCenterLandPageUtils;

final class UpgradeDialogClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;
    final JDDialog dialog;

    UpgradeDialogClickListener(MessageCenterAdapter adapter, JDDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        MessageCenterLandPageUtils.setUpgradeLandPage(this.adapter.activity, "https://h5.mall.example/active/download/download.html?channel=partner");
        this.dialog.dismiss();
    }
}
