/*
 * Receives the result of a follow request for one recommendation entry, holding the adapter, the
 * model and the button to update. onEnd reads the "msg" field of the JSON reply: "success" posts
 * TopFollowSuccessTask and "hasFollowed" posts AlreadyFollowedTask through the activity, while any
 * other value changes nothing. onError shows a failure toast directly.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 关注回调函数
 */
final class FollowRequestListener implements HttpGroup.OnCommonListener
{
    final AddressBookTopAdapter owner;
    final AddressBookModel model;
    final SimpleDraweeView icon;

    FollowRequestListener(AddressBookTopAdapter owner, AddressBookModel model, final SimpleDraweeView icon)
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
            // Passing this listener gives the task the model, icon and adapter it updates.
            owner.activity.post(new TopFollowSuccessTask(this));
        }
        else if("hasFollowed".equals(msg))
        {
            owner.activity.post(new AlreadyFollowedTask(this));
        }
    }

    @Override
    public void onError(HttpError httpError)
    {
        JDCustomToastUtils.showToastInCenter(owner.activity, (byte) 1, "关注失败", 0);
    }
}
