/*
 * Holds one sub-message of a composite message: its text, image path, landing URL, sub-task id and
 * invalidation time, each read from the JSON object passed to the constructor.
 * MessageCenterExtraAttribute.toList creates one of these for every non-empty entry of its
 * subMessage array.
 */
package com.jd.lib.message.messagecenter.model;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.io.Serializable;

public class MessageCenterSecondCompositeType implements Serializable {
    private static final long serialVersionUID = -5779975663358652553L;
    public static final String CONTENT = "content";
    public String content;
    public static final String MSG_INVALID_TIME = "msgInvalidTime";
    public long msgInvalidTime;
    public static final String SUB_TASKID = "subTaskId";
    public String subTaskId;
    public static final String SIMGPATH = "sImgPath";
    public String sImgPath;
    public static final String LAND_PAGE_URL = "landPageUrl";
    public String landPageUrl;

    public MessageCenterSecondCompositeType(JSONObjectProxy jsonObject) {
        content = jsonObject.optString(CONTENT);
        sImgPath = jsonObject.optString(SIMGPATH);
        landPageUrl = jsonObject.optString(LAND_PAGE_URL);
        // Stored as a primitive long read with optLong, so it cannot be null.
        msgInvalidTime = jsonObject.optLong(MSG_INVALID_TIME);
        subTaskId = jsonObject.optString(SUB_TASKID);
    }
}
