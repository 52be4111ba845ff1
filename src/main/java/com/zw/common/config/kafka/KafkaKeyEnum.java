/*
 * Keys for Kafka status tracking; KafkaVarible keys its maps by the constant identifier, not by
 * the stored string.
 */
package com.zw.common.config.kafka;

/**
 * kafka的连接状态用不同的key值，enum来定义
 */
public enum KafkaKeyEnum {
    /**
     * 上报到kafka状态监听key
     */
    COMMON_KAFKA_PRODUCTER_STATUS("COMMON_KAFKA_PRODUCTER_STATUS"),
    GET_KAFKA_STATUS("to_kafka_status");

    private String name;

    KafkaKeyEnum(String name) {
        this.name = name;
    }
}
