/*
 * Handles taps and long presses on message center list rows. MessageBoxListAdapter.getView
 * installs this when the ListView has no item click listener. Both handlers fetch the row item
 * through the ListView and ignore anything that is not a MessageCenterAdapterModel, such as the
 * divider row, whose getModel returns null. A tap clears the account's bubbles, opens a chat or
 * MessageCenterAccountActivity, clears matching notifications and redraws. A long press shows a
 * delete dialog that picks the delete call by account type and msgType.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.jd.lib.message.messagecenter.view.activity.MessageCenterAccountActivity;
import com.weltetia.common.messagecenter.MessageCenterNotificationUtils;
import com.weltetia.common.messagecenter.MessageCommonUtils;

/**
 * A row's tap opens its chat or its account's messages and clears its bubbles; a long press
 * offers to delete it.
 */
final class RowClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final MessageBoxListAdapter adapter;

    RowClickListener(MessageBoxListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Taps that MessageCommonUtils.isFastClick reports as fast repeats are dropped before any
        // state changes.
        if (MessageCommonUtils.isFastClick() || !(item instanceof MessageCenterAdapterModel)) {
            return;
        }
        MessageCenterAdapterModel model = (MessageCenterAdapterModel) item;
        Context context = parent.getContext();
        // Bubbles are cleared in adapter.models before navigating, and notifyDataSetChanged after
        // the branches rebinds the rows.
        MessageListUtils.clearBubblesForAccount(adapter.models, model);
        // DONGDONG rows open a chat. msgType "1" opens a group chat keyed by groupId, and any
        // other msgType opens a vender chat keyed by venderId and pid. In both cases DD notices
        // are cleared by venderId.
        if (model.getAccountType() == MessageType.DONGDONG_MSG) {
            MessageBoxListAdapter.refreshPaused = true;
            if ("1".equals(model.getMsgType())) {
                DongDongMessageManager.openChatWithGroup(model.getGroupId(), context, model.getMsgType());
            } else {
                DongDongMessageManager.openChatWithVender(model.getVenderId(), context, model.getPid());
            }
            MessageCenterNotificationUtils.clearDDNotices(context, model.getVenderId());
        } else {
            // Other accounts open MessageCenterAccountActivity. containerType and bubblesCount
            // travel as strings and isMute as a boolean, and notices are cleared by the container
            // type string.
            context.startActivity(new Intent(context, MessageCenterAccountActivity.class)
                    .putExtra("containerType", String.valueOf(model.getContainerType()))
                    .putExtra("bubblesCount", String.valueOf(model.getBubblesCount()))
                    .putExtra("containerName", model.getContainerName())
                    .putExtra("isMute", model.isMute()));
            MessageCenterNotificationUtils.clearNotices(context, String.valueOf(model.getContainerType()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!MessageCommonUtils.isFastClick() && item instanceof MessageCenterAdapterModel) {
            final MessageCenterAdapterModel model = (MessageCenterAdapterModel) item;
            final Context context = parent.getContext();
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // show() comes before setContentView because the AlertDialog builds its own content
            // when first shown; setting the window content afterwards replaces that with the
            // delete layout.
            dialog.show();
            dialog.getWindow().setContentView(R.layout.message_center_del_dialog);
            dialog.getWindow().findViewById(R.id.ll_message_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion follows the same split as a tap: container type for non-DONGDONG
                    // rows, groupId for msgType "1", venderId otherwise. The adapter is not
                    // notified here.
                    if (model.getAccountType() != MessageType.DONGDONG_MSG) {
                        MessageCenterManager.getInstance().deleteMessage(String.valueOf(model.getContainerType()), context);
                    } else if ("1".equals(model.getMsgType())) {
                        DongDongMessageManager.getInstance().deleteGroupBox(model.getGroupId(), context);
                    } else {
                        DongDongMessageManager.getInstance().deleteVenderBox(model.getVenderId(), context);
                    }
                    dialog.dismiss();
                }
            });
        }
        // Returning true even for skipped rows consumes every long press, so no item click fires
        // after it.
        return true;
    }
}
