package com.jd.lib.message.messagecenter.story.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * 门店故事：店铺、封面、跳转，以及是否已看过（styleType 2 未看，1 已看）
 */
public class StoryItem {

    public String storyId;
    public String shopName;
    public String type;
    public String shopLogo;
    public String month;
    public String day;
    public String coverImg;
    public String jump;
    public int styleType;

    /**
     * Never null; null or empty objects are skipped.
     */
    public static ArrayList<StoryItem> parseList(JDJSONArray jsonArray) {
        ArrayList<StoryItem> items = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject json = jsonArray.getJSONObject(i);
                if (json != null && json.size() > 0) {
                    StoryItem item = new StoryItem();
                    item.storyId = json.optString("storyId");
                    item.shopName = json.optString("shopName");
                    item.type = json.optString("type");
                    item.shopLogo = json.optString("shopLogo");
                    item.month = json.optString("month");
                    item.day = json.optString("day");
                    item.coverImg = json.optString("coverImg");
                    item.jump = json.optString("jump");
                    item.styleType = json.optInt("styleType");
                    items.add(item);
                }
            }
        }
        return items;
    }
}
