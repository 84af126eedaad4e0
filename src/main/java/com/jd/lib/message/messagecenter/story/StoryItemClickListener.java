/*
 * Handles a tap on a story in the StoryManager strip: it reads the tapped story by adapter
 * position, reports the click with a parameter built from that story, and then parses the story's
 * jump JSON and navigates with it.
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
final class StoryItemClickListener implements MessageStoryAdapter.OnItemClickListener {
    final StoryManager manager;
    final BaseActivity activity;

    StoryItemClickListener(StoryManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {

        // The parameter has the form storyId_shopName_position_count; a story s1 at shop A in
        // position 2 of 5 gives "s1_A_2_5".
        StringBuilder params = new StringBuilder();
        // The position must index into stories; an index out of range throws
        // IndexOutOfBoundsException before anything is reported.
        params.append(this.manager.stories.get(position).storyId).append('_')
                .append(this.manager.stories.get(position).shopName).append('_')
                .append(position).append('_').append(this.manager.stories.size());
        //跳转前上报
        JDMtaUtils.onClickWithPageId(this.activity,
                "MyMessage_StoryIcon",
                this.activity.getClass().getName(),
                params.toString(),
                "",
                "MessageCenter_Home");

        // The jump field holds JSON, which is parsed into a JumpEntity and passed straight to
        // JumpUtil.
        JumpEntity jumpEntity = JDJSON.parseObject(this.manager.stories.get(position).jump, JumpEntity.class);
        JumpUtil.execJump(this.activity, jumpEntity, 4);
    }
}
