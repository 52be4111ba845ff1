package com.zw.common.config.kafka;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Title: kafka消费者定义
 */
@Component
@ConfigurationProperties(prefix = "system.kafka.consumer.topic")
public @Data class  MyConsumers {
    /**
     * 809下发指令消息给F3平台
     */
    private String platformToF3;

    /**
     * jtt808协议服务消息订阅
     */
    private String platformMessage;
}
