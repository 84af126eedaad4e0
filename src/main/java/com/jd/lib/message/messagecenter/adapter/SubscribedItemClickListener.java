package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SubscribedItemClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;

    SubscribedItemClickListener(MessageCenterAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        int index = (Integer) view.getTag();
        if (index < adapter.messages.size()) {
            MessageCenterSecondType message = adapter.messages.get(index);
            String param = message.subId + "_" + message.subTypeId + "_" + message.msgId + "_" + this.adapter.eventTag;
            JDMtaUtils.onClickWithPageId(this.adapter.activity.getBaseContext(), "MyMessage_SubscribedMessage", this.adapter.activity.getClass().getName(), param, "MessageCenter_MessageMerge");
            MessageCenterAdapter.jumpToLandPage(this.adapter, message);
        }

    }
}
