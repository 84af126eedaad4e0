package com.jd.lib.message.messagecenter.utils;

import android.text.TextUtils;

import com.weltetia.common.utils.UserUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * 消息列表缓存，按用户分开保存
 */
public final class MessageCacheUtils {

    public static String getUserCacheKey() {
        String pin = UserUtil.getWJLoginHelper().getPin();
        return pin == null ? "" : pin;
    }

    public static String getListCache() {
        return SharedPreferencesUtil.getString("MESSAGE_LIST" + getUserCacheKey(), "");
    }

    public static void saveListCache(String json) {
        SharedPreferencesUtil.putString("MESSAGE_LIST" + getUserCacheKey(), json);
    }

    /**
     * The cached first-level list as JSON; an empty cache reads as an empty list.
     */
    public static String getFirstMsg() {
        String json = SharedPreferencesUtil.getString("MESSAGE_FIRST" + getUserCacheKey(), "");
        return TextUtils.isEmpty(json) ? "[]" : json;
    }

    public static void saveFirstMsg(String json) {
        SharedPreferencesUtil.putString("MESSAGE_FIRST" + getUserCacheKey(), json);
    }
}
