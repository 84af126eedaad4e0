/*
 * Handles a tap on a story in the MessageStoryManager panel: it reports the click with a parameter
 * taken from the tapped item, then parses that item's jump JSON and navigates with it.
 */
package com.jd.lib.message.messagecenter.story;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 门店信息的点击事件监听器
 */
final class StoryLayoutItemClickListener implements MessageStoryAdapter.OnItemClickListener {
    final MessageStoryManager panel;
    final BaseActivity activity;

    StoryLayoutItemClickListener(MessageStoryManager panel, BaseActivity activity) {
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {

        StringBuilder params = new StringBuilder();
        // The parameter has the form storyId_shopName_position_count; story s1 at shop A in
        // position 2 of 5 gives "s1_A_2_5". A position out of range throws before the report.
        params.append(this.panel.items.get(position).storyId).append('_')
                .append(this.panel.items.get(position).shopName).append('_')
                .append(position).append('_').append(this.panel.items.size());
        //跳转前上报
        JDMtaUtils.onClickWithPageId(this.activity, "MyMessage_StoryIcon", this.activity.getClass().getName(), params.toString(), "A", "MessageCenter_Home");

        // The jump field holds JSON, which is parsed into a JumpEntity before navigation.
        JumpEntity jumpEntity = JDJSON.parseObject(this.panel.items.get(position).jump, JumpEntity.class);
        JumpUtil.execJump(this.activity, jumpEntity, 4);
    }
}
