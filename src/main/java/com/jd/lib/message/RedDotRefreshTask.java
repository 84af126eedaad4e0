package com.jd.lib.message;

import android.view.View;

import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.view.ui.DragDotView;

final class RedDotRefreshTask implements Runnable {
    final MessageCenterFragment fragment;

    RedDotRefreshTask(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        // Positions 0 and 1 are the pull-to-refresh frame and the story header, not rows.
        int first = fragment.messageListView.getFirstVisiblePosition() < 2 ? 2 : fragment.messageListView.getFirstVisiblePosition();
        int last = fragment.messageListView.getChildCount() + first - 1;

        for (int position = first; position < last + 1; ++position) {
            if (position - 2 < fragment.messageCenterAdapter.getCount()) {
                View itemView = fragment.getViewByPosition(position, fragment.messageListView);
                // list positions are offset by two relative to adapter items
                MessageCenterAdapterModel model = fragment.messageCenterAdapter.getModel(position - 2);
                if (model != null) {
                    if (model.getBubblesCount() > 0) {
                        DragDotView dot = itemView.findViewById(R.id.txt_msg_count);
                        if (fragment.isDismissDot(dot)) {
                            dot.dismiss();
                            dot.reset();
                        }
                    } else if (model.getBubblesCount() > 0) {
                        if (model.isRedPointFlag()) {
                            itemView.findViewById(R.id.iv_message_red_point).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        itemView.findViewById(R.id.iv_message_red_point).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        DongDongMessageManager.getInstance().clearUnreadRedPoint(fragment.mContext);
        MessageListUtils.clearAllBubbles(fragment.msgList);
        MessageListUtils.clearAllBubbles(fragment.msgDongList);
        MessageListUtils.clearFirstLevelBubbles();
        fragment.notifyMsgCenterMessage(false);
    }
}
