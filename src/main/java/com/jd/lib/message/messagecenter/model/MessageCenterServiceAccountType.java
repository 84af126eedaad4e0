/*
 * Holds the header data of a service account in the message-center second-level list, read once
 * from a JDJSONObject in the constructor and exposed through public fields and matching read-only
 * getters. Several field names differ from their JSON keys, for example serviceAccountIndex comes
 * from landPageName and indexUrl from landPageUrl, so the constant beside each field is the one to
 * check.
 */
package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**消息中心二级列表的服务号封装的实体类
 */
public class MessageCenterServiceAccountType implements Serializable {
    public final static String TAG = "MessageCenterServiceAccount";
    //是否成功
    public final static String SERVICE_ACCOUNT_CODE = "code";
    public int code;
    //服务号图标链接
    public final static String SERVICE_ACCOUNT_ICON = "iconUrl";
    public String serviceAccountIcon;
    //服务号名称
    public final static String SERVICE_ACCOUNT_NAME = "accountName";
    public String serviceAccountName;
    //服务号内容
    public final static String SERVICE_ACCOUNT_CONTENT = "accountContent";
    public String serviceAccountContent;
    //服务号是否静音 true和false
    public final static String SERVICE_ACCOUNT_ISMUTE = "isMute";
    public Boolean isMute;
    //服务号首页文案
    public final static String SERVICE_ACCOUNT_INDEX = "landPageName";
    public String serviceAccountIndex;
    //服务号首页id
    public final static String LAND_PAGE_ID = "landPageId";
    public Integer landPageId;
    //首页跳转地址
    public final static String INDEX_URL = "landPageUrl";
    public String indexUrl;
    //背景颜色16进制
    public final static String SERVICE_ACCOUNT_COLOR = "bgColor";
    /**
     * Kept as the raw string from bgColor; this class does no colour parsing or validation.
     */
    public String color;
    //首页背景图
    public final static String SERVICE_ACCOUNT_BACKGROUND = "bgImageUrl";
    public String background;

    public MessageCenterServiceAccountType(JDJSONObject jsonObject) {
        code=jsonObject.optInt(SERVICE_ACCOUNT_CODE);
        serviceAccountIcon=jsonObject.optString(SERVICE_ACCOUNT_ICON);
        serviceAccountName=jsonObject.optString(SERVICE_ACCOUNT_NAME);
        serviceAccountContent=jsonObject.optString(SERVICE_ACCOUNT_CONTENT);
        // Passes false as the fallback value, so a response without isMute is read as not muted.
        isMute=jsonObject.optBoolean(SERVICE_ACCOUNT_ISMUTE,false);
        serviceAccountIndex = jsonObject.optString(SERVICE_ACCOUNT_INDEX);
        landPageId = jsonObject.optInt(LAND_PAGE_ID);
        indexUrl = jsonObject.optString(INDEX_URL);
        color = jsonObject.optString(SERVICE_ACCOUNT_COLOR);
        background = jsonObject.optString(SERVICE_ACCOUNT_BACKGROUND);
    }

    public int getCode() {
        return code;
    }

    public String getServiceAccountIcon() {
        return serviceAccountIcon;
    }

    public String getServiceAccountName() {
        return serviceAccountName;
    }

    public String getServiceAccountContent() {
        return serviceAccountContent;
    }

    public Boolean getIsMute() {
        return isMute;
    }

    public String getServiceAccountIndex() {
        return serviceAccountIndex;
    }

    /**
     * Returns int while the field is Integer, so the value is unboxed here; the constructor fills
     * the field from optInt.
     */
    public int getLandPageId() {
        return landPageId;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }
}
