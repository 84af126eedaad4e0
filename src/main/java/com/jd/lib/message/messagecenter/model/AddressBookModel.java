package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * 通讯录的作者：我关注的作者（author*）或推荐的作者（recommend*）
 */
public class AddressBookModel {

    public String authorId;
    public String authorName;
    public String authorPic;
    public String followNumStr;
    public int releaseCount;
    public boolean hasFollow;

    public String recommendId;
    public String recommendName;
    public String recommendPic;
    public int authorFollowedCount;
    public int contentNum;
    public JDJSONObject topJump;

    public static ArrayList<AddressBookModel> toList(JDJSONArray jsonArray) {
        ArrayList<AddressBookModel> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            AddressBookModel model = new AddressBookModel();
            model.authorId = json.optString("authorId");
            model.authorName = json.optString("authorName");
            model.authorPic = json.optString("authorPic");
            model.followNumStr = json.optString("followNumStr");
            model.releaseCount = json.optInt("releaseCount");
            model.hasFollow = json.optBoolean("hasFollow");
            list.add(model);
        }
        return list;
    }

    public static ArrayList<AddressBookModel> toTopList(JDJSONArray jsonArray) {
        ArrayList<AddressBookModel> list = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JDJSONObject json = jsonArray.getJSONObject(i);
            AddressBookModel model = new AddressBookModel();
            model.recommendId = json.optString("recommendId");
            model.recommendName = json.optString("recommendName");
            model.recommendPic = json.optString("recommendPic");
            model.authorFollowedCount = json.optInt("authorFollowedCount");
            model.contentNum = json.optInt("contentNum");
            model.hasFollow = json.optBoolean("hasFollow");
            model.topJump = json.getJSONObject("topJump");
            list.add(model);
        }
        return list;
    }
}
