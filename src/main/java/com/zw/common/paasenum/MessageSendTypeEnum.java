/*
 * Defines one send type whose integer code, 10, is exposed through value.
 */
package com.zw.common.paasenum;

/**
 * 消息发送类型
 */
public enum MessageSendTypeEnum {
    /**
     * 推送到主动安全队列，不存储
     */
    TO_ACTIVE_SAFETY_NO_STORGE(10);

    public final int value;

    MessageSendTypeEnum(int value) {
        this.value = value;
    }
}
