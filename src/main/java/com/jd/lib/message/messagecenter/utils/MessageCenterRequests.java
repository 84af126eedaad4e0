/*
 * Builds and queues three message-center network calls. Each fills an HttpSetting with a function
 * id, options and JSON parameters, attaches the caller's listener and adds it to an asynchronous
 * pool. Results therefore arrive only through that listener.
 */
package com.jd.lib.message.messagecenter.utils;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.depend.DependUtil;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

/**
 * 消息中心的网络请求
 */
public final class MessageCenterRequests {

    /**
     * 修改账号订阅状态
     *
     * @param accountType 接口参数
     * @param isSub       0：取消关注，1：订阅
     * @param callBack    回调
     */
    public static void requestModifyAccountSub(String accountType, final int isSub, HttpGroup.OnCommonListener callBack) {
        // Uses the global pool rather than an activity's, and the message-center host.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("modifyAccountSub");
        httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
        httpSetting.setEffect(1);
        httpSetting.putJsonParam("accountType", accountType);
        // isSub is sent as a string, so 1 becomes "1".
        httpSetting.putJsonParam("isSub", String.valueOf(isSub));
        // User notification is on here but off in the other two calls.
        httpSetting.setNotifyUser(true);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(callBack);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 关注公众号
     *
     * @param startFragment activity
     * @param flag          关注操作
     * @param addList       作者id列表
     * @param callBack      回调
     */
    public static void requestFollowAuthors(IMyActivity startFragment, String flag, List<String> addList, final HttpGroup.OnCommonListener callBack) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("discoveryFollow");
        // Posted with no explicit host, unlike the other two calls, and with a 5000 ms connect
        // timeout.
        httpSetting.setPost(true);
        httpSetting.setEffect(1);
        httpSetting.setListener(callBack);
        httpSetting.setNotifyUser(false);
        httpSetting.setConnectTimeout(5000);
        httpSetting.putJsonParam("bid", "0");
        httpSetting.putJsonParam("action", flag);
        // needFollowGift goes as the number 0 and the author ids as a JSON list, not as strings.
        httpSetting.putJsonParam("needFollowGift", 0);
        httpSetting.putJsonParam("authorIDList", addList);
        httpSetting.setUseFastJsonParser(true);
        startFragment.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Asks for a story list, passing the caller's showed value and the device UUID from the
     * dependency provider. Effect is 0 here, against 1 in the other two calls.
     */
    public static void requestStoryList(final IMyActivity startFragment, String showed, final HttpGroup
            .OnCommonListener callBack) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("storyListV726");
        httpSetting.setPost(true);
        httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
        httpSetting.setEffect(0);
        httpSetting.setListener(callBack);
        httpSetting.putJsonParam("showed", showed);
        httpSetting.putJsonParam("uuid", DependUtil.getInstance().getDepend().getUUID());
        httpSetting.setNotifyUser(false);
        httpSetting.setUseFastJsonParser(true);
        startFragment.getHttpGroupaAsynPool().add(httpSetting);
    }

}
