/*
 * Network callback for the story-list request that StoryManager.load makes. On success it parses
 * the "storyList" array of the response into StoryItem objects and posts a StoryListRefresher
 * carrying them; on error it posts HideStoryTask so the header is hidden.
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
final class StoryLoadListener implements HttpGroup.OnCommonListener {
    final BaseActivity activity;
    final StoryManager manager;

    StoryLoadListener(StoryManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }


    /**
     * No work is done when the request starts.
     */
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        //开始联网
    }

    /**
     * Parsing runs in the callback, and only the list update is deferred to the posted runnable.
     */
    public final void onEnd(HttpResponse httpResponse) {
        //联网结束
        ArrayList<StoryItem> temp = StoryItem.parseList(httpResponse.getFastJsonObject().optJSONArray("storyList"));

        //post到主线程更新列表
        activity.post(new StoryListRefresher(this, temp));
    }

    public final void onError(HttpError error) {
        //联网错误
        activity.post(new HideStoryTask(this));
    }
}
