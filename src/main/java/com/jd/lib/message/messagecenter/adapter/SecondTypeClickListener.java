package com.jd.lib.message.messagecenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SecondTypeClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;

    SecondTypeClickListener(MessageCenterAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int index = (Integer) view.getTag();
        if (index < adapter.messages.size()) {
            MessageCenterSecondType message = adapter.messages.get(index);
            String nextPageId = TextUtils.isEmpty(this.adapter.nextPageId) || "0".equals(this.adapter.nextPageId) ? "none" : this.adapter.nextPageId;
            String param = "new_" + message.msgId + "_" + (!TextUtils.isEmpty(message.title) ? message.title : "none") + "_" + (!TextUtils.isEmpty(message.getMessageExtra().getShopId()) ? message.getMessageExtra().getShopId() : "none") + "_" + (!TextUtils.isEmpty(message.getMessageExtra().getWareId()) ? message.getMessageExtra().getWareId() : "none") + "_" + (!TextUtils.isEmpty(adapter.activity.getIntent().getStringExtra("fromNotice")) ? adapter.activity.getIntent().getStringExtra("fromNotice") : "0") + "_" + (!TextUtils.isEmpty(message.taskid) ? message.taskid : "none") + "_" + (!TextUtils.isEmpty(message.getMessageExtra().getSubTaskId()) ? message.getMessageExtra().getSubTaskId() : "none") + "_" + nextPageId + "_" + this.adapter.eventTag;
            JDMtaUtils.onClickWithPageId(this.adapter.activity.getBaseContext(), "MessageCenter_Message", this.adapter.activity.getClass().getName(), param, "MessageCenter_MessageMerge");
            MessageCenterAdapter.jumpToLandPage(this.adapter, message);
        }

    }
}
