package com.zw.common.domain.instruct;

import lombok.Data;
import lombok.ToString;

/**
 * 下发给设备的指令
 */
@Data
@ToString
public class DeviceInstruct {

    /** 在线编号 */
    private String onlineNum;
}
