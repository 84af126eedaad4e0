package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * 已屏蔽的订阅号或账号
 */
public class MessageCenterShieldSubscriptionType {

    public String subName;
    public String squareIconUrl;
    public String accountName;
    public String iconUrl;
    public int accountType;

    public static ArrayList<MessageCenterShieldSubscriptionType> toList(JDJSONArray jsonArray) {
        ArrayList<MessageCenterShieldSubscriptionType> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            MessageCenterShieldSubscriptionType item = new MessageCenterShieldSubscriptionType();
            item.subName = json.optString("subName");
            item.squareIconUrl = json.optString("squareIconUrl");
            item.accountName = json.optString("accountName");
            item.iconUrl = json.optString("iconUrl");
            item.accountType = json.optInt("accountType");
            list.add(item);
        }
        return list;
    }
}
