/*
 * Runs after the server reports the entry was already followed: it marks the model as followed,
 * shows an "已关注" toast, swaps the button to the followed icon and rebinds all rows so they match.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.R;
import com.weltetia.common.widget.toast.JDCustomToastUtils;

final class AlreadyFollowedTask implements Runnable
{
    final FollowRequestListener request;
    AlreadyFollowedTask(FollowRequestListener request)
    {
        this.request = request;
    }
    @Override
    public void run()
    {
        //设置对象为已关注
        request.model.hasFollow = true;
        JDCustomToastUtils.showToastInCenter(request.owner.activity, (byte) 2, "已关注", 0);
        //把按钮设置成已关注图标
        request.icon.setImageResource(R.drawable.msg_hasfollowed);
        request.owner.notifyDataSetChanged();
    }
}
