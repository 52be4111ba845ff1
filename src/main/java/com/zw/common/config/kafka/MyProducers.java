/*
 * Binds Kafka producer topic names from system.kafka.producer.topic properties into a Spring bean,
 * with one string field per outgoing topic; fields stay null when their property is absent.
 */
package com.zw.common.config.kafka;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Title: kafka生产者定义
 */
@Component
@ConfigurationProperties(prefix = "system.kafka.producer.topic")
public @Data
class MyProducers {
    /**
     * 消息转发
     */
    private String output808;

    /**
     * 809 信息传递
     */
    private String output809;

    private String outputstorage;

    private String outputsafety;

    /**
     * 809 码流存储状态下发
     */
    private String instructStorage;

}
