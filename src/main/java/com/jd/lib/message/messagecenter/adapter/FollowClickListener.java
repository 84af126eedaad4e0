/*
 * Logs an analytics click named MessageCenter_JDFollow for the message at the adapter position
 * fixed at construction; nothing in the list or views changes.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FollowClickListener implements View.OnClickListener {
    final MessageCenterAdapter adapter;
    final int position;

    FollowClickListener(MessageCenterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MessageCenterSecondType model = adapter.messages.get(position);
        // The argument is msgId, "_", then the shop id, or "none" when the shop id is null or
        // empty; for example, msgId 42 with shop 9 gives "42_9".
        String followArg = model.msgId + "_" + (TextUtils.isEmpty(model.getMessageExtra().getShopId()) ?
                "none" : model.getMessageExtra().getShopId());
        JDMtaUtils.onClickWithPageId(adapter.activity.getBaseContext(), "MessageCenter_JDFollow",
                adapter.activity.getClass().getName(), followArg, "MessageCenter_MessageMerge");
    }
}
