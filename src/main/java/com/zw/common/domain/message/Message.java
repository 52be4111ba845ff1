package com.zw.common.domain.message;

import lombok.Data;
import lombok.ToString;

/**
 * 平台消息：消息描述 + 消息体
 */
@Data
@ToString
public class Message {

    /** 消息描述 */
    private MsgDesc desc;

    /** 消息体 */
    private Object body;
}
