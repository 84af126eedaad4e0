package com.jd.lib.message.messagecenter.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.message.messagecenter.model.MessageAccountBarType;
import com.jd.lib.message.messagecenter.model.MessageAccountSubBarType;
import com.jd.lib.message.messagecenter.view.ui.MessagePopup;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

/**
 * 账号消息页底部栏：请求账号的按钮并填充到底部布局，点击有二级按钮的按钮时弹出二级列表
 */
public final class MessageAccountBottomManager {

    /**
     * Whether the bar layout has been added to the bottom layout.
     */
    boolean isAdd = false;

    public void requestAccountBar(BaseActivity activity, LinearLayout layout, String accountType, String pageName) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("accountButton");
        httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
        httpSetting.setPost(true);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("accountType", accountType);
        httpSetting.setListener(new AccountBarHttpListener(this, activity, layout, pageName));
        httpSetting.setUseFastJsonParser(true);
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    void createPop(int index, List<MessageAccountBarType> accountBars, BaseActivity activity, RecyclerView recyclerView, String pageName) {
        List<MessageAccountSubBarType> subBars = accountBars.get(index).subBars;
        MessagePopup popup = new MessagePopup(activity, subBars);
        popup.setOnItemClickListener(new SubBarItemClickListener(this, subBars, activity, pageName, popup));
        View anchor = recyclerView.getLayoutManager().findViewByPosition(index);
        popup.showAbove(anchor != null ? anchor : recyclerView);
    }
}
