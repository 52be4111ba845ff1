package com.zw.common.redis;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * redis配置
 */
@Component
@ConfigurationProperties(prefix = "system.redis")
@Data
public class RedisConfig {

    /** 是否启用 */
    private boolean enableRedis = Boolean.FALSE;

    /** 哨兵地址 host:port,host:port */
    private String sentinels;

    /** 最大连接数 */
    private int maxActive;

    /** 最大空闲连接数 */
    private int maxIdle;

    /** 获取连接最大等待时间(毫秒) */
    private long maxWait;

    /** 获取连接时是否检查 */
    private boolean testOnBorrow;

    /** 密码 */
    private String password;
}
