package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页顶部轮播的一条通知
 */
public class RotationMsg {

    public String content;
    public String landPageUrl;

    public static List<RotationMsg> toList(JDJSONArray jsonArray) {
        List<RotationMsg> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            RotationMsg message = new RotationMsg();
            message.content = json.optString("content");
            message.landPageUrl = json.optString("landPageUrl");
            list.add(message);
        }
        return list;
    }
}
