/*
 * Gives Unix time in whole seconds; dividing the milliseconds by 1000 truncates them, so 1999 ms
 * gives 1.
 */
package com.zw.common.utils;

/**
 * 系统时钟
 */
public class SystemTimeClock {

    /**
     * 当前时间(秒级时间戳)
     */
    public static long nowSecondTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
