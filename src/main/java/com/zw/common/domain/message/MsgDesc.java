package com.zw.common.domain.message;

import lombok.Data;
import lombok.ToString;

/**
 * 消息描述
 */
@Data
@ToString
public class MsgDesc {

    /** 监控对象ID */
    private String monitorId;

    /** 809平台ID */
    private String t809PlatId;

    /** 发送类型 */
    private Integer sendType;
}
