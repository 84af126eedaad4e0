/*
 * Logs an analytics click named MessageCenter_JDCancel for the message at a fixed position in the
 * adapter's messages list; it changes no list or view state.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CancelClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;
    final int position;

    CancelClickListener(MessageCenterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MessageCenterSecondType model = adapter.messages.get(position);
        // The event argument is msgId and shop id joined by an underscore, with "none" when the
        // shop id is null or empty; for example, msgId 42 with no shop gives "42_none".
        String cancelArg = model.msgId + "_" + (TextUtils.isEmpty(model.getMessageExtra().getShopId()) ?
                "none" : model.getMessageExtra().getShopId());
        JDMtaUtils.onClickWithPageId(adapter.activity.getBaseContext(), "MessageCenter_JDCancel",
                adapter.activity.getClass().getName(), cancelArg, "MessageCenter_MessageMerge");
    }
}
