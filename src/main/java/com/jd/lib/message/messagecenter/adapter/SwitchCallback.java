/*
 * Reacts to a category's notification switch being turned on or off. The switch tag, set by
 * CategoryAdapter's bind as the row position, indexes the adapter's category list. Types "1001",
 * "1002" and "1003" each store their own setting through MSGWithDDUtil, while other types only
 * change isSubcribe. Both paths then log the click and set the switch state.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.messagecenter.model.MessageCenterCategory;
import com.jd.lib.message.messagecenter.view.ui.SwitchView;
import com.weltetia.common.utils.MSGWithDDUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 开关回调
 */
final class SwitchCallback implements SwitchView.SwitchListener
{
    final CategoryAdapter owner;
    SwitchCallback(CategoryAdapter owner)
    {
        this.owner = owner;
    }
    @Override
    public void onSwitchOpened(SwitchView view)
    {
        //开启接收通知
        int index = (int) view.getTag();
        MessageCenterCategory category = owner.categories.get(index);
        //按分类类型保存对应的开关
        if("1001".equals(category.type))
        {
            MSGWithDDUtil.putDDStationWindowKey(true);
        }
        else if("1002".equals(category.type))
        {
            MSGWithDDUtil.putMSGSOUND(true);
        }
        else if("1003".equals(category.type))
        {
            MSGWithDDUtil.putMsgShakeSwith(true);
        }
        category.isSubcribe = 1;
        // The click label is the index plus the new state, so opening row 0 logs "0_1" and closing
        // it logs "0_2".
        JDMtaUtils.onClickWithPageId(owner.context, "MessageSetting_RemindSwitch", owner.context.getClass().getName(), index+"_"+1, "MessageCenter_MessageSetting");
        view.updateState(true);
    }

    @Override
    public void onSwitchClosed(SwitchView view)
    {
        //关闭接收通知
        int index = (int) view.getTag();
        MessageCenterCategory category = owner.categories.get(index);
        if("1001".equals(category.type))
        {
            MSGWithDDUtil.putDDStationWindowKey(false);
        }
        else if("1002".equals(category.type))
        {
            MSGWithDDUtil.putMSGSOUND(false);
        }
        else if("1003".equals(category.type))
        {
            MSGWithDDUtil.putMsgShakeSwith(false);
        }
        category.isSubcribe = 0;
        JDMtaUtils.onClickWithPageId(owner.context, "MessageSetting_RemindSwitch", owner.context.getClass().getName(), index+"_"+2, "MessageCenter_MessageSetting");
        view.updateState(false);
    }
}
