package com.zw.common.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 系统配置
 */
@Component
@ConfigurationProperties(prefix = "system", ignoreUnknownFields = true)
@Data
public class SystemConfig {

    /** 推送kafka队列报警值 */
    private int alarmSize;

    /** 推送kafka队列最大缓存值 */
    private int maxAlarmSize;

    /** 推送kafka队列恢复正常值 */
    private int minAlarmSize;

    /** 是否存储下发指令 */
    private boolean saveInstructEnable = Boolean.FALSE;
}
