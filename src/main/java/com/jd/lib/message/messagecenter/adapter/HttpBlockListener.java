package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class HttpBlockListener implements HttpGroup.OnCommonListener {
    final MessageCenterAdapter adapter;
    final MessageCenterSecondType message;

    HttpBlockListener(MessageCenterAdapter adapter, MessageCenterSecondType message) {
        this.adapter = adapter;
        this.message = message;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    public final void onEnd(HttpResponse response) {
        String param = this.message.subId + "_" + this.message.subTypeId + "_" + this.message.msgId + "_" + this.adapter.eventTag;
        JDMtaUtils.onClickWithPageId(this.adapter.activity.getBaseContext(), "MyMessage_BlockButton", this.adapter.activity.getClass().getName(), param, "MessageCenter_MessageMerge");
        JDCustomToastUtils.showToastInCenter(this.adapter.activity, (byte) 2, "屏蔽成功", 0);
    }

    public final void onError(HttpError error) {
        JDCustomToastUtils.showToastInCenter(this.adapter.activity, (byte) 1, "屏蔽失败，请稍候再试", 0);
    }
}
