/*
 * Runs after a successful story request. It replaces the manager's story list with the fetched
 * items. If any arrived, it reports their shop ids, shows the header, rebuilds the RecyclerView
 * and marks read stores; if none arrived, it hides the header.
 */
package com.jd.lib.message.messagecenter.story;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

/**
 * 门店信息请求数据成功后的更新列表的Runnable
 */
final class StoryListRefresher implements Runnable {
    final StoryLoadListener parent;
    final ArrayList stories;

    StoryListRefresher(StoryLoadListener parent, ArrayList stories) {
        this.parent = parent;
        this.stories = stories;
    }

    public final void run() {
        // The list's monitor is held across the clear, the addAll and the setup that reads the
        // list.
        synchronized (this.parent.manager.stories) {
            this.parent.manager.stories.clear();
            this.parent.manager.stories.addAll(stories);

            if (this.parent.manager.stories.size() > 0) {
                // The reported value joins each storyId with '#' and keeps a trailing '#', so ids
                // a and b give "a#b#".
                JDMtaUtils.onClickWithPageId(this.parent.activity,
                        "MyMessage_StoryRefresh",
                        this.parent.activity
                        .getClass()
                        .getName(),
                        StoryManager.join(StoryManager.collectShopIds(this.parent.manager), "#"),
                        "",
                        "MessageCenter_Home");
                this.parent.manager.headerLayout.setVisibility(View.VISIBLE);
                // setupRecycler builds a new adapter over the refreshed list, and only then does
                // refresh() mark read stores and notify that adapter.
                StoryManager.setupRecycler(this.parent.manager, this.parent.activity);
                this.parent.manager.refresh();
            } else {
                // An empty result hides the strip rather than showing an empty header.
                this.parent.manager.headerLayout.setVisibility(View.GONE);
            }
        }
    }
}
