/*
 * Posted after the store-list request fails, it hides the panel's header layout so the story strip
 * disappears from the list.
 */
package com.jd.lib.message.messagecenter.story;

import android.view.View;

/**
 * 门店信息请求数据失败后的更新列表的Runnable
 */
final class HideStoryRunnable implements Runnable {
    final StoryResponseListener parent;

    HideStoryRunnable(StoryResponseListener parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.panel.headerLayout.setVisibility(View.GONE);
    }
}
