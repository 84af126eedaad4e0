package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * 账号底部栏的按钮：类型 "1" 弹出二级按钮，"2" 网页，"3" 应用内链接
 */
public class MessageAccountBarType {

    public String name;
    public String type;
    public String landPageUrl;
    public ArrayList<MessageAccountSubBarType> subBars;

    public static ArrayList<MessageAccountBarType> toList(JDJSONArray jsonArray) {
        ArrayList<MessageAccountBarType> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            MessageAccountBarType bar = new MessageAccountBarType();
            bar.name = json.optString("name");
            bar.type = json.optString("type");
            bar.landPageUrl = json.optString("landPageUrl");
            bar.subBars = MessageAccountSubBarType.toList(json.optJSONArray("subButton"));
            list.add(bar);
        }
        return list;
    }
}
