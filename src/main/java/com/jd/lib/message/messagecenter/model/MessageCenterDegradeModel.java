/*
 * Carries the message center's degrade-mode flags: login state, the red-dot flag, two badge
 * display modes (1 for a number, 0 for a dot), the ddEnable switch and whether dd counts toward
 * the badge. The JSON constructor fills six fields from the keys named by the public constants,
 * while the empty constructor and setters let callers fill them directly. The ring flag is read
 * through MSGWithDDUtil on each call.
 */
package com.jd.lib.message.messagecenter.model;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.MSGWithDDUtil;

import java.io.Serializable;

public class MessageCenterDegradeModel implements Serializable {

    /**
     * LOG_TAG
     */
    public final static String TAG = "MessageCenterFirstModel";

    public static final String LOGINED = "logined";
    public static final String RED_POINT = "redPoint";
    public static final String NUM_PATTERN = "numPattern";//角标展示方式：1：数字 0：小红点
    public static final String PATTERN = "pattern";//汇总角标展示方式：1：数字 0：小红点
    public static final String DDENABLE = "ddEnable";//咚咚入口状态：1:开启，0：关闭
    public static final String ISDDALERT = "isDdAlert";//消息角标是否统计咚咚:true:统计，false：不统计
    public static final String ISRINGENABLE = "isRingEnable";

    private static final long serialVersionUID = -8673367829844903878L;
    private int logined;//是否登录
    private boolean redPoint;//消息是否有小红点
    private int numPattern;//角标展示方式：1：数字 0：小红点
    private int pattern;//汇总角标展示方式：1：数字 0：小红点
    private int ddEnable;//咚咚入口状态：1:开启，0：关闭
    private boolean ddAlert;
    private boolean ringEnable;

    public MessageCenterDegradeModel() {
    }

    /**
     * Reads only the six keys from LOGINED to ISDDALERT, and ISRINGENABLE is never read, so
     * ringEnable stays false unless setRingEnable is called.
     */
    public MessageCenterDegradeModel(JDJSONObject jsonObject) {
        logined = jsonObject.optInt(LOGINED);
        redPoint = jsonObject.optBoolean(RED_POINT);
        numPattern = jsonObject.optInt(NUM_PATTERN);
        pattern = jsonObject.optInt(PATTERN);
        ddEnable = jsonObject.optInt(DDENABLE);
        ddAlert = jsonObject.optBoolean(ISDDALERT);
    }

    /**
     * Returns whatever MSGWithDDUtil.getMSGSOUND() gives at call time, so the answer can change
     * between calls without any setter running.
     */
    public boolean isRingEnable() {
        return MSGWithDDUtil.getMSGSOUND();
    }

    public void setRingEnable(boolean ringEnable) {
        this.ringEnable = ringEnable;
    }

    public int getLogined() {
        return logined;
    }

    public void setLogined(int logined) {
        this.logined = logined;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public int getNumPattern() {
        return numPattern;
    }

    public void setNumPattern(int numPattern) {
        this.numPattern = numPattern;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getDdEnable() {
        return ddEnable;
    }

    public void setDdEnable(int ddEnable) {
        this.ddEnable = ddEnable;
    }

    public boolean isDdAlert() {
        return ddAlert;
    }

    public void setDdAlert(boolean ddAlert) {
        this.ddAlert = ddAlert;
    }
}
