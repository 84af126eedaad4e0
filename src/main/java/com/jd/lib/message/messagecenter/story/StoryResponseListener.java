/*
 * Network callback for the MessageStoryManager story request. On success it parses the "storyList"
 * array into StoryItem objects and posts a StoryListUpdater with them; on error it posts
 * HideStoryRunnable to hide the header.
 */
package com.jd.lib.message.messagecenter.story;

import com.jd.lib.message.messagecenter.story.model.StoryItem;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

/**
 * 获取门店信息后的监听器
 */
final class StoryResponseListener implements HttpGroup.OnCommonListener {
    final BaseActivity activity;
    final MessageStoryManager panel;

    StoryResponseListener(MessageStoryManager panel, BaseActivity activity) {
        this.panel = panel;
        this.activity = activity;
    }


    /**
     * No work is done when the request starts.
     */
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        //开始联网
    }

    /**
     * Parsing runs in the callback, and only the list swap and view changes are deferred to the
     * posted runnable.
     */
    public final void onEnd(HttpResponse httpResponse) {
        //联网结束
        ArrayList<StoryItem> temp = StoryItem.parseList(httpResponse.getFastJsonObject().optJSONArray("storyList"));

        //post到主线程更新列表
        activity.post(new StoryListUpdater(this, temp));
    }

    public final void onError(HttpError httpError) {
        //联网错误
        activity.post(new HideStoryRunnable(this));
    }
}
