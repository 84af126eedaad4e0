package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONObject;

/**
 * 消息首页右上角的入口（日历）
 */
public class UpperRightSetEntity {

    private String landPageUrl;

    /** Null when there is no entry. */
    public static UpperRightSetEntity parse(JDJSONObject json) {
        if (json == null || json.size() == 0) {
            return null;
        }
        UpperRightSetEntity entity = new UpperRightSetEntity();
        entity.landPageUrl = json.optString("landPageUrl");
        return entity;
    }

    public String getLandPageUrl() {
        return landPageUrl;
    }
}
