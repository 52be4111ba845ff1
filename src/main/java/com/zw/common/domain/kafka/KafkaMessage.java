/*
 * Holds one outgoing record's topic, key and raw byte value for the producer worker.
 */
package com.zw.common.domain.kafka;

import lombok.Data;
import lombok.ToString;

/**
 * 推送kafka的消息
 */
@Data
@ToString
public class KafkaMessage {
    private String topic;
    private String key;
    private byte[] value;
}
