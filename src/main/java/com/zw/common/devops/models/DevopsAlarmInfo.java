/*
 * Lombok-generated data holder that pairs alarm content and an optional reason with an integer
 * alarm type.
 */
package com.zw.common.devops.models;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DevopsAlarmInfo {
    private String content;
    private String reason;
    private int alarmType;

    public DevopsAlarmInfo() {
    }

    /**
     * Leaves reason null; use the three-argument constructor when a reason exists.
     */
    public DevopsAlarmInfo(String content, int alarmType) {
        this.content = content;
        this.alarmType = alarmType;
    }

    public DevopsAlarmInfo(String content, String reason, int alarmType) {
        this.content = content;
        this.reason = reason;
        this.alarmType = alarmType;
    }
}
