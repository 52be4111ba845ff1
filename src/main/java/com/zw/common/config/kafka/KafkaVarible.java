/*
 * Keeps process-wide Kafka status in two static concurrent maps keyed by the enum constant
 * identifier: a state (absent, 1 created, 2 working) and the last SystemTimeClock timestamp, which
 * callers later test against a threshold.
 */
package com.zw.common.config.kafka;

import com.zw.common.utils.SystemTimeClock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * kafka监听状态存储相关变量
 */
public class KafkaVarible {

    /**
     * 存储kafka状态,根据不同的KafkaKeyEnum进行状态监测
     * 1：已创建，2：工作中
     */
    private static ConcurrentMap<String, Integer> KAFKA_WORK_STATUS = new ConcurrentHashMap<>();

    /**
     * 最近一次 成功连接的时间点
     */
    private static ConcurrentMap<String, Long> LAST_KAFKA_TIME = new ConcurrentHashMap<>();

    public static boolean isWorkerStatusByEnum(KafkaKeyEnum type) {
        // Both 1 and 2 count as active; only removal gives false.
        return KAFKA_WORK_STATUS.getOrDefault(type.name(), -1) != -1;
    }

    public static void createKafkaStatusWork(KafkaKeyEnum type) {
        KAFKA_WORK_STATUS.put(type.name(), 1);
    }

    public static void setKafkaStatusWorkIng(KafkaKeyEnum type) {
        KAFKA_WORK_STATUS.put(type.name(), 2);
    }

    public static void stopKafkaStatusWork(KafkaKeyEnum type) {
        KAFKA_WORK_STATUS.remove(type.name());
    }

    public static void setLastTime(KafkaKeyEnum type) {
        LAST_KAFKA_TIME.put(type.name(), SystemTimeClock.nowSecondTimestamp());
    }

    public static boolean isAllowRunKafkaWork(KafkaKeyEnum type, Integer thresholdTime) {
        Long lastTime = LAST_KAFKA_TIME.getOrDefault(type.name(), 0L);
        // A key never stamped reads 0 and returns false; with last 100 and threshold 30, now 129
        // passes and 130 fails.
        if (lastTime < 1L) {
            return Boolean.FALSE;
        }
        Long nowTime = SystemTimeClock.nowSecondTimestamp();
        return nowTime - lastTime < thresholdTime;
    }

}
