/*
 * Handles a tap on a recommendation row, using the position tag to pick the model. A jump is made
 * only when the model has topJump and the activity returns a current activity. The tap is logged
 * with the model's recommendId either way.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class TopItemClickListener implements View.OnClickListener
{
    final AddressBookTopAdapter owner;
    TopItemClickListener(AddressBookTopAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int index = (int) v.getTag();
        AddressBookModel model = owner.models.get(index);
        if(model.topJump!=null&&owner.activity.getThisActivity()!=null){
            // topJump is turned into text and parsed as JSON into a JumpEntity.
            JumpEntity jumpEntity = JDJSON.parseObject(model.topJump.toString(), JumpEntity.class);
            JumpUtil.execJump(owner.activity.getThisActivity(), jumpEntity, 4);
        }
        JDMtaUtils.onClickWithPageId(owner.activity, "MessageContact_RecommendFloor", owner.activity.getClass().getName(), model.recommendId+"", "MessageContact_MyFollow");
    }
}
