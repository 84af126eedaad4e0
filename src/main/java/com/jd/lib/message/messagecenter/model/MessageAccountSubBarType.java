package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * 账号底部栏按钮的二级按钮：名称、类型（"2" 网页，"3" 应用内链接）和落地页
 */
public class MessageAccountSubBarType {

    public String name;
    public String type;
    public String landPageUrl;

    static ArrayList<MessageAccountSubBarType> toList(JDJSONArray jsonArray) {
        ArrayList<MessageAccountSubBarType> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            MessageAccountSubBarType subBar = new MessageAccountSubBarType();
            subBar.name = json.optString("name");
            subBar.type = json.optString("type");
            subBar.landPageUrl = json.optString("landPageUrl");
            list.add(subBar);
        }
        return list;
    }
}
