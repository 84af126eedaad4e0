package com.jd.lib.message.messagecenter.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.jd.lib.message.messagecenter.utils.MessageCenterRequests;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a follow or unfollow request for the tapped author.
 */
final class UserFollowClickListener implements View.OnClickListener {
    final AddressBookAdapter adapter;
    final AddressBookModel model;
    final AddressBookAdapter.UserHolder holder;

    UserFollowClickListener(AddressBookAdapter adapter, AddressBookModel model, AddressBookAdapter.UserHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The index comes from the button tag that bindUser resets on each bind. The model looked
        // up here supplies the author id and the unfollow target, while this.model feeds the
        // tracking label and the follow listener.
        int position = (Integer) v.getTag();
        AddressBookModel model = this.adapter.models.get(position);

        List authorIds = new ArrayList<>();
        authorIds.add(String.valueOf(model.authorId));
        // The tracking value is authorId_1 or authorId_0, taken from this.model.hasFollow.
        JDMtaUtils.onClickWithPageId(adapter.activity, "MessageContact_FollowedFollow", adapter.activity.getClass().getName(),
                this.model.authorId + "_" + (this.model.hasFollow ? "1" : "0"), "MessageContact_MyFollow");
        // The request type depends on the drawable currently shown, not on hasFollow. A match with
        // msg_hasfollowed sends "2" to unfollow; anything else sends "1" to follow.
        if (holder.followButton.getDrawable().getCurrent().getConstantState() != null && holder.followButton.getDrawable().
                getCurrent().getConstantState().
                equals(ContextCompat.getDrawable(adapter.activity, R.drawable.msg_hasfollowed).
                        getConstantState())) {
            MessageCenterRequests.requestFollowAuthors(adapter.activity, "2", authorIds, new UnfollowResponseListener(adapter, model, holder));
        } else {
            MessageCenterRequests.requestFollowAuthors(adapter.activity, "1", authorIds, new FollowResponseListener(adapter, this.model, holder));
        }
    }
}
