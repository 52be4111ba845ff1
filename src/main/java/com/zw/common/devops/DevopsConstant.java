package com.zw.common.devops;

/**
 * 运维监控常量
 */
public class DevopsConstant {

    /** 消息类型：项目心跳 */
    public static final int MESSAGE_TYPE_HEART = 1;

    /** 消息类型：告警 */
    public static final int MESSAGE_TYPE_ALARM = 2;

    /** 告警类型：数据积压 */
    public static final int WAIT_DATA_ALARM = 1;
}
