/*
 * Exposes the current time in whole seconds by delegating to SystemTimeClock.
 */
package com.zw.common.utils;

/**
 * 时间工具
 */
public class DateTimeUtil {

    /**
     * 当前时间(秒级时间戳)
     */
    public static long getNowSecondTimestamp() {
        return SystemTimeClock.nowSecondTimestamp();
    }
}
