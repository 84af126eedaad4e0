/*
 * Handles the follow button of one recommended-author row. The button's tag holds the row position
 * written by AddressBookTopAdapter.onBindViewHolder, which selects the model from the owner's
 * models. A tracking event is sent, and then the icon currently shown decides which request goes
 * out. The reply listener receives owner, model and icon so its tasks can update them and the
 * list.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.jd.lib.message.messagecenter.utils.MessageCenterRequests;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends follow or unfollow for one item, deciding which from the icon currently shown rather than
 * from the model.
 */
final class TopFollowClickListener implements View.OnClickListener
{
    final AddressBookTopAdapter owner;
    final SimpleDraweeView followIcon;

    TopFollowClickListener(AddressBookTopAdapter owner, SimpleDraweeView icon)
    {
        this.owner = owner;
        followIcon = icon;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the position from the row's last bind, not a fresh adapter position.
        int index = (int) v.getTag();
        AddressBookModel model = owner.models.get(index);

        List<String> recommendIds = new ArrayList<>();
        recommendIds.add(String.valueOf(model.recommendId));
        // Tracking label is recommendId plus 1 when the model says not followed, else 0, e.g.
        // "123_1".
        int mtaFlag = !model.hasFollow ? 1 : 0;
        JDMtaUtils.onClickWithPageId(owner.activity, "MessageContact_RecommendFollow", owner.activity.getClass().getName(), model.recommendId+"_"+mtaFlag, "MessageContact_MyFollow");
        //根据当前按钮图标的状态，判断是关注还是取关
        if(followIcon.getDrawable().getCurrent().getConstantState().equals(
                ContextCompat.getDrawable(owner.activity, R.drawable.msg_hasfollowed).getConstantState()))
        {
            // This branch runs only when the shown drawable's constant state equals that of
            // msg_hasfollowed; it sends "2" with UnfollowRequestListener.
            MessageCenterRequests.requestFollowAuthors(owner.activity, "2", recommendIds, new UnfollowRequestListener(owner, model, followIcon));
        }
        else
        {
            // Any other shown drawable sends "1" with FollowRequestListener. TopFollowSuccessTask,
            // built from that listener, sets hasFollow and the followed icon.
            MessageCenterRequests.requestFollowAuthors(owner.activity, "1", recommendIds, new FollowRequestListener(owner, model, followIcon));
        }
    }
}
