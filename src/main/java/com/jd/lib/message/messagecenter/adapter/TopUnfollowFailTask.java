/*
 * Posted when an unfollow reply reports "fail"; it only shows a "取消关注失败" toast on the owning
 * activity.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.weltetia.common.widget.toast.JDCustomToastUtils;

final class TopUnfollowFailTask implements Runnable
{
    final UnfollowRequestListener request;
    TopUnfollowFailTask(UnfollowRequestListener request)
    {
        this.request = request;
    }
    @Override
    public void run()
    {
        JDCustomToastUtils.showToastInCenter(request.owner.activity, (byte) 1, "取消关注失败", 0);
    }

}
