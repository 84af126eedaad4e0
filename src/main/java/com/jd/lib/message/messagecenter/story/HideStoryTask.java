/*
 * Posted after a failed story request, it hides the manager's header layout and so removes the
 * story strip from view.
 */
package com.jd.lib.message.messagecenter.story;

import android.view.View;

/**
 * 门店信息请求数据失败后的更新列表的Runnable
 */
final class HideStoryTask implements Runnable {
    final StoryLoadListener parent;

    HideStoryTask(StoryLoadListener parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.manager.headerLayout.setVisibility(View.GONE);
    }
}
