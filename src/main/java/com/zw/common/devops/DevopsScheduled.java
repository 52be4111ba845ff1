/*
 * Spring scheduling runs the heartbeat push three seconds after startup, then one minute after
 * each run finishes, since fixedDelay counts from completion.
 */
package com.zw.common.devops;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class DevopsScheduled {

    @Autowired
    DevOpsUtil devOpsUtil;


    /**
     * 3秒之后启动，一分钟推送一次
     */
    @Scheduled(fixedDelay = 1 * 60 * 1000, initialDelay = 3 * 1000)
    public void refreshProjectHeart() {
        devOpsUtil.pushProjectHeart();
    }

}
