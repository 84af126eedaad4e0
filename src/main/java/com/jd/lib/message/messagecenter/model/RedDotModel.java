package com.jd.lib.message.messagecenter.model;

/**
 * 消息未读数：账号消息数、咚咚未读数和是否有红点
 */
public class RedDotModel {

    private int messageUnReadCount;
    private int ddMessageUnReadCount;
    private boolean redPoint;

    public int getMessageUnReadCount() {
        return messageUnReadCount;
    }

    public void setMessageUnReadCount(int messageUnReadCount) {
        this.messageUnReadCount = messageUnReadCount;
    }

    public int getDdMessageUnReadCount() {
        return ddMessageUnReadCount;
    }

    public void setDdMessageUnReadCount(int ddMessageUnReadCount) {
        this.ddMessageUnReadCount = ddMessageUnReadCount;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }
}
