/*
 * Binds system.devops properties into a Spring bean that the monitoring push reads; enable
 * defaults to false and unknown keys are ignored during binding.
 */
package com.zw.common.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "system.devops", ignoreUnknownFields = true)
@Data
public class DevopsConfig {

    /** 是否启用 */
    private boolean enable = Boolean.FALSE;

    /** 监控地址 */
    private String monitorUrl;

    /** 版本号 */
    private String version;

    /** 项目ID */
    private String artifactId;
}
