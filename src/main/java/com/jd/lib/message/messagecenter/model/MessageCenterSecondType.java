/*
 * Models one second-level message-center message and turns arrays of such messages into lists. The
 * constructor copies the plain keys and parses the extra_attribute text into a
 * MessageCenterExtraAttribute, falling back to an empty one, so messageExtra is set on every
 * constructed instance. toList then converts createDate to epoch milliseconds with data and asks
 * MessageDateCompareUtil for a display time relative to current, storing it in formatTime. A
 * message is added only if that step completes without an exception.
 */
package com.jd.lib.message.messagecenter.model;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.MessageDateCompareUtil;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/*
消息中心二级列表数据模型
 */
public class MessageCenterSecondType implements Serializable {
    public static final String TAG = "MessageCenterSecondType";
    private static final long serialVersionUID = 7280539132470894024L;
    //消息时间
    public static final String CURRENT = "current";
    public String current;
    //消息格式化时间
    public String formatTime;
    public static final String FORMAT = "format";
    public String format;
    //消息内容标题
    public static final String ALERT = "title";
    public String title;
    //消息内容
    public static final String CONTENT_KEY = "content";
    public String content;
    //发布消息的时间
    public static final String CREATE_DATA = "create_date";
    public String createDate;
    //消息是否过期
    public static final String EXPIRED = "expired";
    public boolean expired;
    /**
     * 是否有倒计时过期效果
     */
    public static final String HAS_EXPIRED_EFFECT = "hasExpiredEffect";
    public boolean hasExpiredEffect;
    //详情Url的id
    public static final String LAND_PAGE_ID = "land_page_id";
    public Integer landPageId;
    //    消息主题id（二级消息由此产生的分类）
    public static final String BUSINESS_CATEGORY_ID = "business_category_id";
    public Integer businessCategoryId;
    public static final String MSG_ID = "msg_id";
    public String msgId;
    public static final String CONTAINER_TYPE = "containerType";
    public String containerType;

    /**
     * 模版id
     */
    public static final String TEMPLATE_ID = "template_id";
    public Integer templateId;

    /**
     * 扩展字段
     */
    public static final String EXTRA_ATTRIBUTE = "extra_attribute";

    /**
     * Private and assigned through setMessageExtra; the constructor sets it on both the parse path
     * and the fallback path.
     */
    private MessageCenterExtraAttribute messageExtra;

    public static final String MESSAGE_LIST_KEY = "secondLevelList";

    /**
     * 任务id
     */
    public final static String TASK_ID = "taskid";
    public String taskid;

    public final static String SUB_NAME = "subName";
    public String subName;
    public final static String SQUARE_ICON_URL = "squareIconUrl";
    public String squareIconUrl;
    public final static String RECTANGLE_ICON_URL = "rectangleIconUrl";
    public String rectangleIconUrl;
    public final static String SUB_TYPE_ID = "subTypeId";
    public int subTypeId;
    public final static String SHOP_TYPE = "shopType";
    public String shopType;
    public final static String SUB_ID = "sub_id";
    public String subId;
    /**
     * 二级消息之下的新分类使用
     */
    public static final String MESSAGE_SUB_TAB_LIST_KEY= "subMsgs";

    public static ArrayList<MessageCenterSecondType> toList(JDJSONArray jsonArray) {
        ArrayList<MessageCenterSecondType> messageCenterSecondTypeList = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObj = jsonArray.getJSONObject(i);
                if (jsonObj != null && jsonObj.size() > 0) { //非常重要，防止避免添加空消息
                    MessageCenterSecondType messageCenterSecondType = new MessageCenterSecondType(jsonObj);
                    try {
                        // data returns null instead of throwing when createDate is empty or does
                        // not match yyyy-MM-dd HH:mm:ss, so what happens with that null is decided
                        // by getMessageTimeWithHM.
                        String data = data(messageCenterSecondType.createDate);
                        messageCenterSecondType.formatTime = MessageDateCompareUtil.getMessageTimeWithHM(data, messageCenterSecondType.current);
                        messageCenterSecondTypeList.add(messageCenterSecondType);
                    }catch (Exception e){
                      e.printStackTrace();
                    }

                }
            }
        }

        return messageCenterSecondTypeList;
    }

    public MessageCenterSecondType(JDJSONObject jsonObject) {
        current = jsonObject.optString(CURRENT);
        format = jsonObject.optString(FORMAT);
        title = jsonObject.optString(ALERT);
        content = jsonObject.optString(CONTENT_KEY);
        createDate = jsonObject.optString(CREATE_DATA);
        expired = jsonObject.optBoolean(EXPIRED);
        hasExpiredEffect = jsonObject.optBoolean(HAS_EXPIRED_EFFECT);
        landPageId = jsonObject.optInt(LAND_PAGE_ID);
        businessCategoryId = jsonObject.optInt(BUSINESS_CATEGORY_ID);
        msgId = jsonObject.optString(MSG_ID);
        containerType = jsonObject.optString(CONTAINER_TYPE);
        templateId = jsonObject.optInt(TEMPLATE_ID);

        taskid = jsonObject.optString(TASK_ID);

        subName = jsonObject.optString(SUB_NAME);
        squareIconUrl = jsonObject.optString(SQUARE_ICON_URL);
        rectangleIconUrl = jsonObject.optString(RECTANGLE_ICON_URL);
        subTypeId = jsonObject.optInt(SUB_TYPE_ID);
        shopType = jsonObject.optString(SHOP_TYPE);
        subId = jsonObject.optString(SUB_ID);

        // extra_attribute is read as text and parsed again with org.json, because
        // MessageCenterExtraAttribute takes a JSONObjectProxy built on an org.json JSONObject
        // rather than a JDJSONObject.
        String extraAttribute = jsonObject.optString(EXTRA_ATTRIBUTE);
        try {
            JSONObjectProxy jsonObjectProxy = new JSONObjectProxy(new JSONObject(extraAttribute));
            setMessageExtra(MessageCenterExtraAttribute.parseJson(jsonObjectProxy)) ;
        }catch (Exception e){
            // Text that is not a valid JSON object makes new JSONObject throw, and the message
            // then carries an extra attribute with all fields null instead of a null reference.
            setMessageExtra(new MessageCenterExtraAttribute()) ;
        }
    }

    public MessageCenterExtraAttribute getMessageExtra() {
        return messageExtra;
    }

    public void setMessageExtra(MessageCenterExtraAttribute messageExtra) {
        this.messageExtra = messageExtra;
    }

    /**
     * Parses time with the pattern yyyy-MM-dd HH:mm:ss, in the default locale and default time
     * zone, and returns the epoch milliseconds as a decimal string. It returns null for an empty
     * input or a parse failure. A new SimpleDateFormat is made on each call, so no formatter
     * instance is shared between threads.
     */
    private static String data(String time){
        String data = null;
        if (!TextUtils.isEmpty(time)){
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                long unix = sdr.parse(time).getTime();
                data = String.valueOf(unix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
