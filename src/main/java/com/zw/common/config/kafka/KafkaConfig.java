package com.zw.common.config.kafka;

import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * kafka配置
 */
@Component
@ConfigurationProperties(prefix = "system.kafka")
@Data
public class KafkaConfig {

    /** kafka服务地址 host:port,host:port */
    private String bootstrapServers;

    /** 生产者主题 */
    @Autowired
    private MyProducers producers;
}
