/*
 * Walks the list rows currently on screen and clears their badges by hand. It then empties the
 * bubble counts held in both model lists and in the first-level cache, and asks the activity to
 * redraw. Because the lists are cleared before the refresh, the redraw and the hand-cleared views
 * agree.
 */
package com.jd.lib.message.messagecenter.view.activity;

import android.view.View;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.view.ui.DragDotView;

/**
 * After everything was marked read: hides the badges and red points of the visible rows, clears
 * the bubbles in both lists and in the first-level cache, and redraws.
 */
final class RedDotRunnable implements Runnable {
    final MessageCenterMainActivity activity;

    RedDotRunnable(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Positions 0 and 1 are the pull-to-refresh frame and the story header, not rows.
        int first = Math.max(activity.messageListView.getFirstVisiblePosition(), 2);
        // Example: with first visible position 0 and 8 children, positions 2 to 7 are visited, and
        // these map to models 0 to 5 through position - 2.
        int last = activity.messageListView.getFirstVisiblePosition() + activity.messageListView.getChildCount() - 1;
        // If the activity has no adapter, the loop ends at once.
        for (int position = first; position <= last && activity.messageAdapter != null; position++) {
            MessageCenterAdapterModel model = activity.messageAdapter.getModel(position - 2);
            if (model == null) {
                continue;
            }
            View itemView = MessageCenterMainActivity.findChildView(position, activity.messageListView);
            if (model.getBubblesCount() > 0) {
                DragDotView dot = itemView.findViewById(R.id.txt_msg_count);
                // Only badges that pass the activity's below-title visibility check are dismissed
                // and moved back.
                if (MessageCenterMainActivity.isBelowTitleVisible(activity, dot)) {
                    dot.dismiss();
                    dot.reset();
                }
            } else {
                // INVISIBLE, not GONE, so the red point keeps its space in the row.
                itemView.findViewById(R.id.iv_message_red_point).setVisibility(View.INVISIBLE);
            }
        }
        DongDongMessageManager.getInstance().clearUnreadRedPoint(activity);
        MessageListUtils.clearAllBubbles(activity.displayedModels);
        MessageListUtils.clearAllBubbles(activity.allModels);
        MessageListUtils.clearFirstLevelBubbles();
        MessageCenterMainActivity.refreshListFor(activity, false);
    }
}
