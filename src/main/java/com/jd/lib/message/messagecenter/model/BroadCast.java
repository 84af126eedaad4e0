package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONObject;

/**
 * 消息首页顶部的广播条
 */
public class BroadCast {

    public String content;
    public String landPageUrl;

    /** Null when there is no broadcast. */
    public static BroadCast parse(JDJSONObject json) {
        if (json == null || json.size() == 0) {
            return null;
        }
        BroadCast broadCast = new BroadCast();
        broadCast.content = json.optString("content");
        broadCast.landPageUrl = json.optString("landPageUrl");
        return broadCast;
    }
}
