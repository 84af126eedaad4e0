package com.jd.lib.message.messagecenter.model;

/**
 * 消息提醒的一类开关：名称、类型（"1001" 站内弹窗，"1002" 声音，"1003" 震动）和是否开启
 */
public class MessageCenterCategory {

    public String name;
    public String type;
    public int isSubcribe;

    public MessageCenterCategory(String name, String type, boolean on) {
        this.name = name;
        this.type = type;
        this.isSubcribe = on ? 1 : 0;
    }

    public boolean hasSubcribed() {
        return isSubcribe == 1;
    }
}
