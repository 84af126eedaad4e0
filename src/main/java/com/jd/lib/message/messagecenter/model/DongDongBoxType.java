package com.jd.lib.message.messagecenter.model;

import android.text.Spannable;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;

import java.util.ArrayList;

/**
 * 咚咚会话：商家聊天（msgType "0"）或群聊（msgType "1"）
 */
public class DongDongBoxType {

    public String msgType;
    public String groupId;
    public String venderId;
    public String venderName;
    public String venderAvatar;
    public String venderType;
    public String lastMsg;
    public Long lastMsgDate;
    public String pid;
    public int unread;
    public transient Spannable ddSpanString;

    public static ArrayList<DongDongBoxType> toList(JDJSONArray jsonArray) {
        ArrayList<DongDongBoxType> boxList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null && jsonObject.size() > 0) {
                    boxList.add(refreshDDMessage(jsonObject));
                }
            }
        }
        return boxList;
    }

    public static DongDongBoxType refreshDDMessage(JDJSONObject jsonObject) {
        DongDongBoxType box = new DongDongBoxType();
        box.msgType = jsonObject.optString("msgType");
        box.groupId = jsonObject.optString("groupId");
        box.venderId = jsonObject.optString("venderId");
        box.venderName = jsonObject.optString("venderName");
        box.venderAvatar = jsonObject.optString("venderAvatar");
        box.venderType = jsonObject.optString("venderType");
        box.lastMsg = jsonObject.optString("lastMsg");
        box.lastMsgDate = jsonObject.optLong("lastMsgDate");
        box.pid = jsonObject.optString("pid");
        box.unread = jsonObject.optInt("unread");
        box.ddSpanString = DongDongMessageManager.parseSpannableText(box.lastMsg);
        return box;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
