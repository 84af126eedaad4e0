package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.R;
import com.weltetia.common.widget.toast.JDCustomToastUtils;

/**
 * Marks the item not followed, then rebinds so the button matches the model.
 */
final class TopUnfollowSuccessTask implements Runnable
{
    final UnfollowRequestListener request;
    TopUnfollowSuccessTask(UnfollowRequestListener request)
    {
        this.request = request;
    }
    @Override
    public void run()
    {
        //设置对象为未关注
        request.model.hasFollow = false;
        JDCustomToastUtils.showToastInCenter(request.owner.activity, (byte) 2, "取消关注成功", 0);
        //把按钮设置成关注图标
        request.icon.setImageResource(R.drawable.msg_follow);
        // Runs after hasFollow is cleared, so the rebind draws the follow icon.
        request.owner.notifyDataSetChanged();
    }
}
