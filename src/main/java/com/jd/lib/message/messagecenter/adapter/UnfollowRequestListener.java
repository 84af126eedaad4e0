/*
 * Receives the result of an unfollow request for one recommendation entry, keeping the adapter,
 * model and button for the posted tasks. onEnd reads "msg" from the JSON reply: "success" posts
 * TopUnfollowSuccessTask, "fail" posts TopUnfollowFailTask, and any other value does nothing.
 * onError shows the same failure toast directly, without going through post.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 取消关注回调函数
 */
final class UnfollowRequestListener implements HttpGroup.OnCommonListener
{
    final AddressBookTopAdapter owner;
    final AddressBookModel model;
    final SimpleDraweeView icon;

    UnfollowRequestListener(AddressBookTopAdapter owner, AddressBookModel model, final SimpleDraweeView icon)
    {
        this.owner = owner;
        this.model = model;
        this.icon = icon;
    }
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams)
    {

    }

    @Override
    public void onEnd(HttpResponse httpResponse)
    {
        String msg = httpResponse.getFastJsonObject().optString("msg");
        if("success".equals(msg))
        {
            owner.activity.post(new TopUnfollowSuccessTask(this));
        }
        else if("fail".equals(msg))
        {
            // Both tasks receive this listener, which is how they reach the activity and the row
            // data.
            owner.activity.post(new TopUnfollowFailTask(this));
        }
    }

    @Override
    public void onError(HttpError httpError)
    {
        JDCustomToastUtils.showToastInCenter(owner.activity, (byte) 1, "取消关注失败", 0);
    }
}
