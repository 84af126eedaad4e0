/*
 * Handles the reply to an account-bar request. It reads the "button" array from the parsed JSON
 * and turns it into bar entries. When at least one entry exists, it posts an AccountBarInflateTask
 * to the activity. The manager, activity, layout and page name are kept here only so that task and
 * its click listener can reach them.
 */
package com.jd.lib.message.messagecenter.utils;

import android.widget.LinearLayout;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.model.MessageAccountBarType;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

final class AccountBarHttpListener implements HttpGroup.OnCommonListener {
    final MessageAccountBottomManager manager;
    final BaseActivity activity;
    final LinearLayout layout;
    final String pageName;

    AccountBarHttpListener(MessageAccountBottomManager manager, BaseActivity activity, LinearLayout layout, String pageName) {
        this.manager = manager;
        this.activity = activity;
        this.layout = layout;
        this.pageName = pageName;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
        // 配置UI，填充Tips的数据
        final ArrayList<MessageAccountBarType> barTypeList = MessageAccountBarType.toList(jsonObject.optJSONArray
                ("button"));
        // An empty list posts nothing, so any bar already shown is left as it was.
        if (barTypeList.size() > 0) {
            activity.post(new AccountBarInflateTask(this, barTypeList));
        }
    }

    @Override
    public final void onError(HttpError httpError) {

    }
}
