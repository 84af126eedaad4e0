/*
 * Runs after a successful story request for MessageStoryManager. It swaps the panel's items for
 * the fetched list. If the list is not empty, it reports the shop ids, shows the header, sets up
 * the RecyclerView and refreshes the shops; if it is empty, it hides the header.
 */
package com.jd.lib.message.messagecenter.story;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

/**
 * 门店信息请求数据成功后的更新列表的Runnable
 */
final class StoryListUpdater implements Runnable {
    final StoryResponseListener parent;
    final ArrayList storyList;

    StoryListUpdater(StoryResponseListener parent, ArrayList storyList) {
        this.parent = parent;
        this.storyList = storyList;
    }

    public final void run() {
        // The items list's monitor is held while it is replaced and while the setup reads it.
        synchronized (this.parent.panel.items) {
            this.parent.panel.items.clear();
            this.parent.panel.items.addAll(storyList);

            // Only a non-empty list reports, shows the strip and rebuilds the RecyclerView.
            if (this.parent.panel.items.size() > 0) {
                JDMtaUtils.onClickWithPageId(this.parent.activity, "MyMessage_StoryRefresh", this.parent.activity.getClass().getName(), MessageStoryManager.joinWithSeparator(MessageStoryManager.collectShopIds(this.parent.panel), "#"), "A", "MessageCenter_Home");
                this.parent.panel.headerLayout.setVisibility(View.VISIBLE);
                MessageStoryManager.setupRecyclerView(this.parent.panel, this.parent.activity);
                this.parent.panel.refreshShops();
            } else {
                // With no items, the header is hidden instead of showing an empty strip.
                this.parent.panel.headerLayout.setVisibility(View.GONE);
            }
        }
    }
}
