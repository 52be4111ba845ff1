/*
 * Buffers outgoing Kafka messages and retry messages in two static unbounded queues, each paired
 * with an atomic counter that rises after a put and falls after a successful poll. The send
 * helpers turn a Message or DeviceInstruct into a KafkaMessage with a JSON UTF-8 payload and a
 * configured topic, then hand it to sendMsg. sendMsg compares the producer counter with configured
 * thresholds, raises CommonVariable.ALLOW_RECEIVE_LEVEL to 1 or 2 and pushes a devops alarm.
 * getProducerMessage lowers the level back to 0 once the count drops to the minimum, and the size
 * getters read the counters, not the queues.
 */
package com.zw.common.queue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.component.CommonVariable;
import com.zw.common.config.SystemConfig;
import com.zw.common.config.kafka.KafkaConfig;
import com.zw.common.devops.DevOpsUtil;
import com.zw.common.devops.DevopsConstant;
import com.zw.common.devops.models.DevopsAlarmInfo;
import com.zw.common.domain.instruct.DeviceInstruct;
import com.zw.common.domain.kafka.KafkaMessage;
import com.zw.common.domain.kafka.RetryMessage;
import com.zw.common.domain.message.Message;
import com.zw.common.paasenum.MessageSendTypeEnum;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 推送kafka消息队列
 **/
@Component
public class KafkaProducerQueue {

    private static Logger log = LoggerFactory.getLogger(KafkaProducerQueue.class);

    @Autowired
    private KafkaConfig kafkaConfig;
    @Autowired
    private SystemConfig systemConfig;
    @Autowired
    private DevOpsUtil devOpsUtil;

    //推送重试队列计数
    private static AtomicInteger RETRY_MESSAGE_COUNT = new AtomicInteger(0);
    // 推送kafka队列计数
    private static AtomicInteger PRODUCER_MESSAGE_COUNT = new AtomicInteger(0);
    // 推送重试Message 缓冲阻塞队列
    private static LinkedBlockingQueue<RetryMessage> RETRY_MESSAGE_QUEUE = new LinkedBlockingQueue<>();
    // 推送kafka Message 缓冲阻塞队列
    private static LinkedBlockingQueue<KafkaMessage> PRODUCER_MESSAGE_QUEUE = new LinkedBlockingQueue<>();

    /**
     * 获取重试消息队列内容
     *
     * @return
     * @throws InterruptedException
     */
    public RetryMessage getRetryMessage() throws InterruptedException {
        // Waits at most 10 ms and returns null if nothing arrives; the counter is decremented only
        // when an element was actually taken.
        RetryMessage retryMessage = RETRY_MESSAGE_QUEUE.poll(10, TimeUnit.MILLISECONDS);
        if (Objects.nonNull(retryMessage)) RETRY_MESSAGE_COUNT.decrementAndGet();
        return retryMessage;
    }

    /**
     * 写内容到消息队列
     */
    public void putRetryMessage(RetryMessage retryMessage) {
        try {
            // The counter is raised after the put, so it can briefly lag the real queue size.
            RETRY_MESSAGE_QUEUE.put(retryMessage);
            RETRY_MESSAGE_COUNT.incrementAndGet();
        } catch (Exception e) {

        }
    }

    /**
     * 获取推送kafka队列内容
     *
     * @return
     * @throws InterruptedException
     */
    public KafkaMessage getProducerMessage() throws InterruptedException {
        // Waits up to one second; the level check below also runs when the poll times out, so an
        // idle consumer still clears the throttle.
        KafkaMessage message = PRODUCER_MESSAGE_QUEUE.poll(1, TimeUnit.SECONDS);
        if (Objects.nonNull(message)) {
            PRODUCER_MESSAGE_COUNT.decrementAndGet();
        }
        // Example: with minAlarmSize 100, a count of 100 or less resets ALLOW_RECEIVE_LEVEL to 0,
        // even if sendMsg had set it to 2.
        if (PRODUCER_MESSAGE_COUNT.get() <= systemConfig.getMinAlarmSize()) {
            CommonVariable.ALLOW_RECEIVE_LEVEL = 0;
        }
        return message;
    }

    /**
     * Running total of sendMsg calls that is never decremented; it is updated under the class lock
     * because += on a Long is not atomic.
     */
    public static Long RECEIVE_NUM = 0L;

    /**
     * 推送消息队列
     */
    public void sendMsg(KafkaMessage kafkaMessage) {
        try {
            //判断队列是否积压
            synchronized (KafkaProducerQueue.class) {
                RECEIVE_NUM += 1;
            }
            PRODUCER_MESSAGE_QUEUE.put(kafkaMessage);
            // The counter value after the increment is the size compared with the thresholds.
            int queueSize = PRODUCER_MESSAGE_COUNT.incrementAndGet();
            String alarmCount = "";
            // The maximum is checked first so it wins when both are reached; e.g. with alarmSize
            // 1000 and maxAlarmSize 5000, a size of 1200 sets level 1 and 5000 sets level 2, and
            // below 1000 the level is left as it was.
            if (queueSize >= systemConfig.getMaxAlarmSize()) {
                alarmCount = "推送Kafka数据留存量:" + queueSize + "已达到最大缓存值<br/>请相关人员检查kafka是否正常运行!";
                CommonVariable.ALLOW_RECEIVE_LEVEL = 2;
            } else if (queueSize >= systemConfig.getAlarmSize()) {
                alarmCount = "推送Kafka数据留存量:" + queueSize + "已达到报警值<br/>请相关人员检查kafka是否正常运行!";
                CommonVariable.ALLOW_RECEIVE_LEVEL = 1;
            }
            // While the size stays at or above alarmSize, every send pushes another alarm under
            // the source name kafka_message_queue.
            if (StringUtils.isNotEmpty(alarmCount)) {
                DevopsAlarmInfo alarmInfo = new DevopsAlarmInfo(alarmCount, "疑是kafka数据处理异常", DevopsConstant.WAIT_DATA_ALARM);
                this.devOpsUtil.pushAlarmInfo(alarmInfo, "kafka_message_queue");
            }
        } catch (Exception ex) {
            log.error("添加补发KAFKA数据异常:", ex.getMessage(), ex);
        }
    }

    /**
     * 发送到808下发队列
     */
    public void sendToT808Msg(Message msg) {
        // Nothing is queued when the message is null or no 808 output topic is configured; the key
        // is the monitor id.
        if (Objects.isNull(msg) || StringUtils.isBlank(kafkaConfig.getProducers().getOutput808())) return;

        KafkaMessage kafkaMessage = new KafkaMessage();
        kafkaMessage.setKey(msg.getDesc().getMonitorId());
        kafkaMessage.setTopic(kafkaConfig.getProducers().getOutput808());
        kafkaMessage.setValue(JSON.toJSONString(msg).getBytes(Charset.forName("UTF-8")));
        sendMsg(kafkaMessage);
    }

    /**
     * 发送到809下发队列
     */
    public void sendToT809Msg(Message msg) {
        // The 809 topic is the configured name, a hyphen and the platform id, so a base topic
        // out809 with platform id 5 gives out809-5.
        if (Objects.isNull(msg) || StringUtils.isBlank(kafkaConfig.getProducers().getOutput809())) return;

        KafkaMessage kafkaMessage = new KafkaMessage();
        kafkaMessage.setKey(msg.getDesc().getMonitorId());
        //根据平台id区分809出数据
        kafkaMessage.setTopic(kafkaConfig.getProducers().getOutput809() + "-" + msg.getDesc().getT809PlatId());
        kafkaMessage.setValue(JSON.toJSONString(msg).getBytes(Charset.forName("UTF-8")));
        sendMsg(kafkaMessage);
    }

    /**
     * 发送到转发存储队列
     *
     * @param msg
     */
    public void sendToStorageMsg(Message msg) {
        if (Objects.isNull(msg) || StringUtils.isBlank(kafkaConfig.getProducers().getOutputstorage())) {
            return;
        }
        KafkaMessage kafkaMessage = new KafkaMessage();
        kafkaMessage.setKey(msg.getDesc().getMonitorId());
        kafkaMessage.setTopic(kafkaConfig.getProducers().getOutputstorage());
        // The JSON bytes are built once and shared by the storage message and the active-safety
        // message below.
        byte[] storages = JSON.toJSONString(msg).getBytes(Charset.forName("UTF-8"));
        // For the no-storage send type the storage message is still queued, but with no value set.
        if (!Objects.equals(msg.getDesc().getSendType(), MessageSendTypeEnum.TO_ACTIVE_SAFETY_NO_STORGE.value)) {
            kafkaMessage.setValue(storages);
        }
        sendMsg(kafkaMessage);
        //发送类型9、10同时推送到主动安全队列(与存储队列不同时)
        switch (msg.getDesc().getSendType()) {
            // Types 9 and 10 also go to the active-safety topic, but only when it differs from the
            // storage topic, so one topic does not get the payload twice.
            case 9:
            case 10:
                if (!Objects.equals(kafkaConfig.getProducers().getOutputsafety(), kafkaConfig.getProducers().getOutputstorage())) {
                    KafkaMessage storage = new KafkaMessage();
                    storage.setKey(msg.getDesc().getMonitorId());
                    storage.setTopic(kafkaConfig.getProducers().getOutputsafety());
                    storage.setValue(storages);
                    sendMsg(storage);
                }
                break;
        }
    }

    /**
     * 推送指令
     *
     * @param instruct
     */

    public void sendToInstruct(DeviceInstruct instruct) {
        // Instructs are queued only when non-null, an instruct topic is configured and instruct
        // saving is enabled; the key is the online number.
        if (Objects.isNull(instruct) || StringUtils.isBlank(kafkaConfig.getProducers().getInstructStorage()) ||
                !systemConfig.isSaveInstructEnable()) return;

        KafkaMessage kafkaMessage = new KafkaMessage();
        kafkaMessage.setKey(instruct.getOnlineNum());
        kafkaMessage.setTopic(kafkaConfig.getProducers().getInstructStorage());
        kafkaMessage.setValue(JSON.toJSONString(instruct).getBytes(Charset.forName("UTF-8")));
        sendMsg(kafkaMessage);
    }

    /**
     * 获取推送数据队列信息
     *
     * @return
     */
    public JSONObject getSendMsgTimeInfo() {
        JSONObject json = new JSONObject();
        // Reports the sum of both counters as one backlog figure.
        json.put("queueSize", PRODUCER_MESSAGE_COUNT.get() + RETRY_MESSAGE_COUNT.get());
        return json;
    }

    public int getRetryMessageSize() {
        return RETRY_MESSAGE_COUNT.get();
    }

    public int getProducerMessageSize() {
        return PRODUCER_MESSAGE_COUNT.get();
    }

}
