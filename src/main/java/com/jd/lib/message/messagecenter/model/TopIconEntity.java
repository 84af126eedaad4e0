package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页顶部的入口图标：名称、图标、未读数和落地页
 */
public class TopIconEntity {

    public String name;
    public String iconUrl;
    public int unreadCount;
    public String landPageUrl;

    public static List<TopIconEntity> toList(JDJSONArray jsonArray) {
        List<TopIconEntity> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            TopIconEntity icon = new TopIconEntity();
            icon.name = json.optString("name");
            icon.iconUrl = json.optString("iconUrl");
            icon.unreadCount = json.optInt("unreadCount");
            icon.landPageUrl = json.optString("landPageUrl");
            list.add(icon);
        }
        return list;
    }
}
