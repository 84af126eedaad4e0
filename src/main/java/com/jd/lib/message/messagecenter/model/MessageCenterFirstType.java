/*
 * Parses the message center's first-level message boxes from JSON and sums up the overall badge
 * while doing so. The constructor copies one JSON object's fields into public fields. toList walks
 * an array, keeps up to five usable entries, and writes the summed badge count and red-dot flag
 * into the static fields of MessageCenterBadgeState. Reading that state is therefore only
 * meaningful after toList has run.
 */
package com.jd.lib.message.messagecenter.model;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.utils.MessageCenterBadgeState;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCenterFirstType implements Serializable {

    /**
     * LOG_TAG
     */
    public final static String TAG = "MessageCenterFirstType";

    public static final String MESSAGE_CENTER_FIRST_TYPE_LIST = "msgBoxList";

    public static final String BUBBLES_COUNT = "bubblesCount";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String CREATED_TIME = "newMsgDate";
    public static final String RED_POINT = "redPoint";
    public static final String ICON_URL = "iconUrl";
    public static final String CONTAINER_ID = "containerId";
    public static final String CONTAINER_NAME = "containerName";
    public static final String CONTAINER_TYPE = "containerType";
    public static final String CURRENT = "current";
    public static final String FORMAT = "format";
    public static final String SUBID= "shopId";
    public static final String VENDERID = "venderId";
    public static final String SUBTYPEID = "subTypeId";
    public static final String ISMUTE = "isMute";
    public static final String PATTERN = "pattern";
    public static final String NUMPATTERN = "numPattern";

    private static final long serialVersionUID = -8673367829844903878L;
    public Integer bubblesCount;
    public String title;
    public String content;
    public String createdTime;
    public String displayDate;
    public boolean redPoint;
    public String iconUrl;
    public Integer containerId;
    public String containerName;
    public Integer containerType;
    public String current;
    public String format;
    public String subId;
    public String venderId;
    public String subTypeId;
    public Integer isMute;
    public Integer pattern;
    public Integer numPattern;

    /**
     * Returns the kept entries in array order, and a null or empty array, or empty elements, give
     * an empty list. The size check comes before the filter, so elements after the fifth kept one
     * are still parsed but are dropped and add nothing to the badge.
     */
    public static ArrayList<MessageCenterFirstType> toList(JDJSONArray jsonArray) {
        ArrayList<MessageCenterFirstType> dataList = new ArrayList<>();
        int badgeCount = 0;
        boolean hasRedPoint = false;
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null && jsonObject.size() > 0) {
                    MessageCenterFirstType msgFirst = new MessageCenterFirstType(jsonObject);
                    //at most 5 entries are kept
                    if (dataList.size() < 5) {
                        //skip entries without a name or with containerType 0
                        if (!TextUtils.isEmpty(msgFirst.containerName) && msgFirst.containerType != 0) {
                            // Only kept entries with pattern 1 add to the number badge; e.g. kept
                            // entries (pattern 1, count 2), (pattern 1, count 3) and (pattern 0,
                            // count 9) give badgeCount 5.
                            if (msgFirst.pattern == 1) {
                                badgeCount += msgFirst.bubblesCount;
                            }
                            // Any single kept entry with a red point turns the summary red point
                            // on, and skipped entries never do.
                            if (msgFirst.redPoint) {
                                hasRedPoint = true;
                            }
                            dataList.add(msgFirst);
                        }
                    }
                }
            }
        }
        // Written on every call, so a null or empty array resets the state to 0 and false, and the
        // most recently parsed list wins.
        MessageCenterBadgeState.badgeCount = badgeCount;
        MessageCenterBadgeState.hasRedPoint = hasRedPoint;
        return dataList;
    }

    /**
     * Copies each key named by the constants into the matching field. The Integer fields are boxed
     * from optInt, so they are never null when toList unboxes them in its comparisons and sum.
     */
    public MessageCenterFirstType(JDJSONObject jsonObject) {
        bubblesCount = jsonObject.optInt(BUBBLES_COUNT);
        title = jsonObject.optString(TITLE);
        content = jsonObject.optString(CONTENT);
        createdTime = jsonObject.optString(CREATED_TIME);
        redPoint = jsonObject.optBoolean(RED_POINT);
        iconUrl = jsonObject.optString(ICON_URL);
        containerId = jsonObject.optInt(CONTAINER_ID);
        containerName = jsonObject.optString(CONTAINER_NAME);
        containerType = jsonObject.optInt(CONTAINER_TYPE);
        current = jsonObject.optString(CURRENT);
        format = jsonObject.optString(FORMAT);
        subId = jsonObject.optString(SUBID);
        venderId = jsonObject.optString(VENDERID);
        subTypeId = jsonObject.optString(SUBTYPEID);
        isMute = jsonObject.optInt(ISMUTE);
        pattern = jsonObject.optInt(PATTERN);
        numPattern = jsonObject.optInt(NUMPATTERN);
    }

}
