package com.jd.lib.message.messagecenter.utils;

/**
 * 消息列表条目的类型：咚咚聊天、订阅号、普通账号
 */
public enum MessageType {
    DONGDONG_MSG, SUBSCRIBE_MSG, NORMOAL_MSG
}
