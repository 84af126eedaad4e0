package com.jd.lib.message.messagecenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondCompositeType;
import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SecondTypeItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterAdapter adapter;
    final MessageCenterSecondType message;

    SecondTypeItemClickListener(MessageCenterAdapter adapter, MessageCenterSecondType message) {
        this.adapter = adapter;
        this.message = message;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageCenterSecondCompositeType subMessage = this.message.getMessageExtra().getSubMessage().get(position);
        if (subMessage != null) {
            String param = "new_" + this.message.msgId + "_" + (!TextUtils.isEmpty(this.message.title) ? this.message.title : "none") + "_" + (!TextUtils.isEmpty(this.message.getMessageExtra().getShopId()) ? this.message.getMessageExtra().getShopId() : "none") + "_" + (!TextUtils.isEmpty(this.message.getMessageExtra().getWareId()) ? this.message.getMessageExtra().getWareId() : "none") + "_" + (!TextUtils.isEmpty(adapter.activity.getIntent().getStringExtra("fromNotice")) ? adapter.activity.getIntent().getStringExtra("fromNotice") : "0") + "_" + (!TextUtils.isEmpty(this.message.taskid) ? this.message.taskid : "none") + "_" + (!TextUtils.isEmpty(subMessage.subTaskId) ? subMessage.subTaskId : "none") + "_none";
            JDMtaUtils.onClickWithPageId(this.adapter.activity.getBaseContext(), "MessageCenter_Message", this.adapter.activity.getClass().getName(), param, "MessageCenter_MessageMerge");
            MessageCenterLandPageUtils.forwardWebActivity(this.adapter.activity, subMessage.landPageUrl, this.adapter.jumpFlag);
        }

    }
}
