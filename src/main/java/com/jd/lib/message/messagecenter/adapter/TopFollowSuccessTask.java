/*
 * Runs after a follow succeeds: it marks the model as followed, shows a "关注成功" toast, swaps the
 * button to the followed icon and rebinds all rows so their icons match hasFollow.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.R;
import com.weltetia.common.widget.toast.JDCustomToastUtils;

/**
 * 关注成功
 */
final class TopFollowSuccessTask implements Runnable
{
    final FollowRequestListener request;
    TopFollowSuccessTask(FollowRequestListener request)
    {
        this.request = request;
    }
    @Override
    public void run()
    {
        //设置对象为已关注
        request.model.hasFollow = true;
        JDCustomToastUtils.showToastInCenter(request.owner.activity, (byte) 2, "关注成功", 0);
        //把按钮设置成已关注图标
        request.icon.setImageResource(R.drawable.msg_hasfollowed);
        request.owner.notifyDataSetChanged();
    }
}
