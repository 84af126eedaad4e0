/*
 * Models one first-level message-center account entry parsed from a JDJSONObject, and filters
 * arrays of such entries into a list. toList builds a model for each non-empty object and keeps it
 * only if it has a non-empty account name, a non-zero account type and a message timestamp. The
 * constructor decides the last of these by leaving newMsgTime null when that value reads as an
 * empty string. Getters and setters expose the parsed values, while pattern and numPattern are
 * assigned nowhere in this class and stay null.
 */
package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**消息中心一级标签的实体类
 */
 public class MessageCenterFirstModel implements Serializable {
    public final static String TAG = "MessageCenterFirstModel";
    private static final long serialVersionUID = -8673367829844903878L;
    //头部标签消息数
    public final static String BUBBLES_COUNT = "bubblesCount";
    private Integer bubblesCount;
    //消息账号名
    public final static String ACCOUNT_NAME = "accountName";
    private String accountName;
    //消息账号分类
    public final static String ACCOUNT_TYPE = "accountType";
    private Integer accountType;
    //消息内容
    public final static String CONTENT = "content";
    private String content;
    //账号icon链接
    public final static String ICON_URL = "iconUrl";
    private String iconUrl;
    //是否静音
    public final static String ISMUTE = "isMute";
    private Integer isMute;
    //最新消息时间戳
    public final static String NEW_MSG_TIME = "newMsgTime";
    /**
     * Boxed so that null can mark an absent timestamp, which toList treats as a reason to drop the
     * entry.
     */
    private Long newMsgTime;

    public final static String MSG_BOX_LIST = "msgBoxList";
    /**
     * 是否显示红点
     */
    public final static String RED_POINT = "redPoint";
    private boolean redPoint;

    /**
     * 一级列表数字的样式模式
     */
    private Integer pattern;
    /**
     * Like pattern, it has no assignment or accessor in this class, so both stay null.
     */
    private Integer numPattern;

    public static ArrayList<MessageCenterFirstModel> toList(JDJSONArray jsonArray) {
        ArrayList<MessageCenterFirstModel> messageCenterFirstModelList = new ArrayList<>();

        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObj = jsonArray.getJSONObject(i);

                if (jsonObj != null && jsonObj.size() > 0) {
                    MessageCenterFirstModel messageCenterFirstModel = new MessageCenterFirstModel(jsonObj);
                    // An entry survives only when all three checks hold. For example, accountName
                    // "Orders" with accountType 3 and a newMsgTime value is kept, while the same
                    // entry with accountType 0 or with no newMsgTime is dropped; the input order
                    // is preserved.
                    if (!messageCenterFirstModel.getAccountName().isEmpty() && !(messageCenterFirstModel.getAccountType() == 0) && messageCenterFirstModel.newMsgTime != null) {
                        messageCenterFirstModelList.add(messageCenterFirstModel);
                    }
                }
            }
        }

        return messageCenterFirstModelList;
    }

    public MessageCenterFirstModel(JDJSONObject jsonObject) {
        bubblesCount=jsonObject.optInt(BUBBLES_COUNT);
        accountName=jsonObject.optString(ACCOUNT_NAME);
        accountType=jsonObject.optInt(ACCOUNT_TYPE);
        content= jsonObject.optString(CONTENT);
        iconUrl=jsonObject.optString(ICON_URL);
        isMute=jsonObject.optInt(ISMUTE);
        // The key is read first as a string, so an empty value yields null rather than a number;
        // otherwise the same key is read again as a long.
        newMsgTime=jsonObject.optString(NEW_MSG_TIME).isEmpty() ? null : jsonObject.optLong(NEW_MSG_TIME);
        redPoint=jsonObject.optBoolean(RED_POINT);
    }

    public Integer getBubblesCount() {
        return bubblesCount;
    }

    public void setBubblesCount(Integer bubblesCount) {
        this.bubblesCount = bubblesCount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getIsMute() {
        return isMute;
    }

    public void setIsMute(Integer isMute) {
        this.isMute = isMute;
    }

    public Long getNewMsgTime() {
        return newMsgTime;
    }

    public void setNewMsgTime(Long newMsgTime) {
        this.newMsgTime = newMsgTime;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

}
