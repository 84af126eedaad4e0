/*
 * Reports each page change of the StoryManager strip as a switch event, sending the target page
 * index as the parameter.
 */
package com.jd.lib.message.messagecenter.story;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 门店信息的切换监听器
 */
final class StorySwitchListener implements StoryPagerHelper.OnPageSelectedListener {
    final StoryManager manager;
    final BaseActivity activity;

    StorySwitchListener(StoryManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * The position is the page StoryPagerHelper is about to settle on, computed from the settled
     * offset and the drag direction.
     */
    @Override
    public final void onPageSelected(int position) {
        //当滚动指定到下一页时上报
        JDMtaUtils.onClickWithPageId(
                this.activity,
                "MyMessage_StorySwitch",
                this.activity.getClass().getName(),
                String.valueOf(position),
                "",
                "MessageCenter_Home");
    }
}
