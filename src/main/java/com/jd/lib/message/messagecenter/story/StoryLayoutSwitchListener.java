/*
 * Reports each page change of the MessageStoryManager strip as a switch event, sending the target
 * page index as the event parameter.
 */
package com.jd.lib.message.messagecenter.story;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 门店信息的切换监听器
 */
final class StoryLayoutSwitchListener implements StoryPagerHelper.OnPageSelectedListener {
    final MessageStoryManager panel;
    final BaseActivity activity;

    StoryLayoutSwitchListener(MessageStoryManager panel, BaseActivity activity) {
        this.panel = panel;
        this.activity = activity;
    }

    /**
     * The position is the page a settle is about to go to, as computed by StoryPagerHelper, and
     * not an item index.
     */
    @Override
    public final void onPageSelected(int position) {
        //当滚动指定到下一页时上报
        JDMtaUtils.onClickWithPageId(this.activity, "MyMessage_StorySwitch", this.activity.getClass().getName(), String.valueOf(position), "A", "MessageCenter_Home");
    }
}
