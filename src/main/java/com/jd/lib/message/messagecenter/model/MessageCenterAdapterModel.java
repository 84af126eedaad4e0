package com.jd.lib.message.messagecenter.model;

import android.text.Spannable;

import com.jd.lib.message.messagecenter.utils.MessageType;

/**
 * 消息中心首页列表的一条：账号消息或咚咚会话。按最新消息时间倒序排列。
 * The spannable message is built from lastMsg on the device and is not cached.
 */
public class MessageCenterAdapterModel implements Comparable<MessageCenterAdapterModel>, Cloneable {

    private MessageType accountType;
    private int containerType;
    private String containerName;
    private int bubblesCount;
    private boolean redPointFlag;
    private boolean mute;
    private String msgType;
    private String groupId;
    private String venderId;
    private String venderType;
    private String pid;
    private String lastMsg;
    private transient Spannable lastSpanMsg;
    private String displayDate;
    private String iconUrl;
    private long lastMsgDate;

    public MessageType getAccountType() {
        return accountType;
    }

    public void setAccountType(MessageType accountType) {
        this.accountType = accountType;
    }

    public int getContainerType() {
        return containerType;
    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public int getBubblesCount() {
        return bubblesCount;
    }

    public void setBubblesCount(int bubblesCount) {
        this.bubblesCount = bubblesCount;
    }

    public boolean isRedPointFlag() {
        return redPointFlag;
    }

    public void setRedPointFlag(boolean redPointFlag) {
        this.redPointFlag = redPointFlag;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getVenderType() {
        return venderType;
    }

    public void setVenderType(String venderType) {
        this.venderType = venderType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public Spannable getLastSpanMsg() {
        return lastSpanMsg;
    }

    public void setLastSpanMsg(Spannable lastSpanMsg) {
        this.lastSpanMsg = lastSpanMsg;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    /**
     * Newest first.
     */
    @Override
    public int compareTo(MessageCenterAdapterModel other) {
        return Long.compare(other.lastMsgDate, lastMsgDate);
    }

    @Override
    public MessageCenterAdapterModel clone() {
        try {
            return (MessageCenterAdapterModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
