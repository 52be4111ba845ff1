/*
 * Posts heartbeat and alarm messages to the configured monitoring URL as a form body of data= plus
 * JSON. Each path builds a map with messageType and message, then httpPost adds projectId and
 * version and sends it, ignoring the response and any exception. Heartbeats carry the shared
 * HEART_MESSAGE map and stop when disabled; alarms with a messageId are throttled per id through a
 * static send-time cache.
 */
package com.zw.common.devops;

import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.config.DevopsConfig;
import com.zw.common.devops.models.DevopsAlarmInfo;
import com.zw.common.utils.DateTimeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class DevOpsUtil {

    @Autowired
    private DevopsConfig devopsConfig;

    /** 项目心跳数据缓存Map */
    public static Map<String, Integer> HEART_MESSAGE = new ConcurrentHashMap<>();

    /** key： artifactId_messageId  */
    private static Map<String, Long> MESSAGE_SEND_TIME_CACHE = new ConcurrentHashMap<>();

    /** 3分钟添加一次，避免一直添加大量的数据 */
    private static Integer INTERVAL_TIME = 180;


    /**
     * 推送项目心跳
     */
    public void pushProjectHeart() {
        if (!devopsConfig.isEnable()) {
            return;
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("messageType", DevopsConstant.MESSAGE_TYPE_HEART);
        // Without heart entries the message key is left out and only type, project and version are
        // sent.
        if (!CollectionUtils.isEmpty(HEART_MESSAGE)) {
            paramMap.put("message", JSONObject.toJSONString(HEART_MESSAGE));
        }

        httpPost(paramMap);
    }

    /**
     * 推送告警信息
     * @param alarmInfo 告警信息实体
     */
    public void pushAlarmInfo(DevopsAlarmInfo alarmInfo) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("message", JSONObject.toJSONString(alarmInfo));
        paramMap.put("messageType", DevopsConstant.MESSAGE_TYPE_ALARM);

        httpPost(paramMap);
    }

    /**
     * 推送告警信息
     * @param alarmInfo 告警信息实体
     */
    public void pushAlarmInfo(DevopsAlarmInfo alarmInfo, String messageId) {

        if (checkMessage(messageId)) {
            pushAlarmInfo(alarmInfo);
        }
    }


    private void httpPost(Map<String, Object> paramMap) {
        try {
            // Hyphens become underscores, so my-app is sent as my_app; a null artifactId throws
            // here and is swallowed, so nothing is sent.
            paramMap.put("projectId", devopsConfig.getArtifactId().replace("-", "_"));
            paramMap.put("version", devopsConfig.getVersion());

            String reqeustParam = "data=" + JSON.toJSONString(paramMap);

            HttpRequest.post(devopsConfig.getMonitorUrl())
                    .body(reqeustParam)
                    .execute()
                    .body();
        } catch (Exception e) {

        }
    }

    /**
     * 判断距上次发送该告警是否已超过间隔时间，超过则记录本次发送时间
     */
    private synchronized boolean checkMessage(String messageId) {
        Long nowTime = DateTimeUtil.getNowSecondTimestamp();
        String key = devopsConfig.getArtifactId() + "_" + messageId;

        Long lastTime = MESSAGE_SEND_TIME_CACHE.getOrDefault(key, 0L);

        // With the 180 second interval, an id last sent at 1000 is sent again at 1181 but not at
        // 1180; a new id reads 0 and passes.
        boolean result = (nowTime - lastTime) > INTERVAL_TIME;
        if (result) {
            MESSAGE_SEND_TIME_CACHE.put(key, nowTime);
        }

        return result;
    }

}
