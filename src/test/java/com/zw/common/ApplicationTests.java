/*
 * Runs the whole Spring context against a real Kafka broker and checks the scheduled timers, the
 * devops heartbeat and alarm posts, the routing of messages to Kafka topics, the backlog levels
 * and the retries. Devops posts reach an in-process HTTP server whose handler parses each form
 * body into DEVOPS, and the helpers filter that list by message type. Kafka results are read back
 * by a fresh consumer looking for a random monitor ID as key, so records from earlier runs never
 * match. All tests in the class share one cached context, so each test that changes config or
 * static state puts it back in a finally block.
 */
package com.zw.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zw.common.component.CommonVariable;
import com.zw.common.config.DevopsConfig;
import com.zw.common.config.SystemConfig;
import com.zw.common.config.kafka.KafkaConfig;
import com.zw.common.config.kafka.MyProducers;
import com.zw.common.devops.DevOpsUtil;
import com.zw.common.devops.models.DevopsAlarmInfo;
import com.zw.common.domain.instruct.DeviceInstruct;
import com.zw.common.domain.kafka.KafkaMessage;
import com.zw.common.domain.kafka.RetryMessage;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.queue.KafkaProducerQueue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.admin.AlterConfigOp;
import org.apache.kafka.clients.admin.ConfigEntry;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.config.ConfigResource;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 启动、运维监控与kafka推送：真实的 Spring 上下文，真实的 kafka，测试自己接收运维监控的推送
 */
@SpringBootTest
public class ApplicationTests {

    /** 运维监控收到的 data JSON */
    static final List<JSONObject> DEVOPS = new CopyOnWriteArrayList<>();
    static HttpServer monitor;

    /**
     * Runs before the Spring context is built, so the server is already listening and its port,
     * picked by the OS because 0 was passed, is known when the context reads
     * system.devops.monitor-url.
     */
    @DynamicPropertySource
    static void monitorUrl(DynamicPropertyRegistry registry) throws Exception {
        monitor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        monitor.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Drops the 5-character "data=" prefix and parses the rest as JSON; the list is
            // copy-on-write because this runs on the server's thread while the tests read it.
            DEVOPS.add(JSON.parseObject(body.substring("data=".length())));
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        monitor.start();
        registry.add("system.devops.monitor-url", () -> "http://127.0.0.1:" + monitor.getAddress().getPort() + "/");
    }

    @Autowired
    ScheduledTaskHolder scheduledTaskHolder;
    @Autowired
    DevOpsUtil devOpsUtil;
    @Autowired
    DevopsConfig devopsConfig;
    @Autowired
    SystemConfig systemConfig;
    @Autowired
    KafkaConfig kafkaConfig;
    @Autowired
    KafkaProducerQueue producerQueue;

    @Test
    void startsWithTheThreeTimers() {
        assertEquals(3, scheduledTaskHolder.getScheduledTasks().size());
    }

    @Test
    void heartbeatCarriesProjectAndMessageOnlyWhileEnabled() throws Exception {
        // Waits up to 15 s for the first heartbeat (messageType 1) sent by the scheduler.
        await(() -> !posts(1).isEmpty(), 15);
        JSONObject beat = posts(1).get(0);
        assertEquals("back_end", beat.getString("projectId"));
        assertEquals("1.0.0", beat.getString("version"));
        // With HEART_MESSAGE empty, the heartbeat carries no message field.
        assertNull(beat.get("message"));

        DevOpsUtil.HEART_MESSAGE.put("online", 3);
        devOpsUtil.pushProjectHeart();
        List<JSONObject> beats = posts(1);
        // The message field arrives as a JSON string, so it is parsed again before it is compared
        // with the map put above.
        assertEquals(Map.of("online", 3), JSON.parseObject(beats.get(beats.size() - 1).getString("message")));
        devopsConfig.setEnable(false);
        try {
            // With devops disabled this push must add no post, so the heartbeat count stays at its
            // earlier size.
            devOpsUtil.pushProjectHeart();
            assertEquals(beats.size(), posts(1).size());
        } finally {
            devopsConfig.setEnable(true);
            // HEART_MESSAGE is static and shared, so it is emptied for the other tests.
            DevOpsUtil.HEART_MESSAGE.clear();
        }
    }

    @Test
    void alarmIsSentOncePerMessageIdWithinTheInterval() {
        DevopsAlarmInfo info = new DevopsAlarmInfo("磁盘已满", "检查磁盘", 3);
        // Both calls use message ID "disk", so the second one falls inside the interval and is
        // dropped. The count is checked without waiting, so the post is expected to be done when
        // pushAlarmInfo returns.
        devOpsUtil.pushAlarmInfo(info, "disk");
        devOpsUtil.pushAlarmInfo(info, "disk");
        assertEquals(1, alarms("磁盘已满"));
    }

    @Test
    void forwardsTo808TopicKeyedByMonitorAndSkipsNullOrBlankTopic() {
        Message msg = message(null);
        producerQueue.sendToT808Msg(msg);
        // The record key is the monitor ID, and the value is the message as UTF-8 JSON.
        ConsumerRecord<String, byte[]> record = read("output808", msg.getDesc().getMonitorId()).get(0);
        assertEquals(msg.getDesc().getMonitorId(), JSON.parseObject(new String(record.value(), StandardCharsets.UTF_8))
                .getJSONObject("desc").getString("monitorId"));

        // RECEIVE_NUM is a static counter; comparing it before and after shows whether anything
        // was queued.
        long received = KafkaProducerQueue.RECEIVE_NUM;
        // A null message and a blank topic name must both be skipped without queuing anything.
        producerQueue.sendToT808Msg(null);
        kafkaConfig.getProducers().setOutput808(" ");
        try {
            producerQueue.sendToT808Msg(msg);
        } finally {
            kafkaConfig.getProducers().setOutput808("output808");
        }
        assertEquals(received, KafkaProducerQueue.RECEIVE_NUM);
    }

    @Test
    void forwardsTo809TopicOfThePlatform() {
        Message msg = message(null);
        msg.getDesc().setT809PlatId("p7");
        producerQueue.sendToT809Msg(msg);
        // The expected topic is output809 followed by a hyphen and the platform ID.
        assertEquals(1, read("output809-p7", msg.getDesc().getMonitorId()).size());
    }

    @Test
    void storageAndActiveSafetyBySendType() {
        // As the checks below expect, sendType 1 goes to storage only, 9 goes to storage and
        // safety, and 10 goes to safety, leaving only a null-valued record on storage.
        Message plain = message(1);
        Message safety = message(9);
        Message safetyOnly = message(10);
        producerQueue.sendToStorageMsg(plain);
        producerQueue.sendToStorageMsg(safety);
        producerQueue.sendToStorageMsg(safetyOnly);
        assertNotNull(read("outputstorage", safety.getDesc().getMonitorId()).get(0).value());
        assertNull(read("outputstorage", safetyOnly.getDesc().getMonitorId()).get(0).value());
        assertNotNull(read("outputsafety", safety.getDesc().getMonitorId()).get(0).value());
        assertNotNull(read("outputsafety", safetyOnly.getDesc().getMonitorId()).get(0).value());
        // read returns the matches from the first poll that has any, so this size counts only that
        // batch.
        assertEquals(1, read("outputstorage", plain.getDesc().getMonitorId()).size());

        MyProducers producers = kafkaConfig.getProducers();
        long received = KafkaProducerQueue.RECEIVE_NUM;
        // With safety pointed at the storage topic, a sendType 9 message is expected to raise
        // RECEIVE_NUM by one, not by two.
        producers.setOutputsafety(producers.getOutputstorage());
        try {
            producerQueue.sendToStorageMsg(message(9));
        } finally {
            producers.setOutputsafety("outputsafety");
        }
        assertEquals(received + 1, KafkaProducerQueue.RECEIVE_NUM);
    }

    @Test
    void instructIsStoredOnlyWhileEnabled() {
        DeviceInstruct instruct = new DeviceInstruct();
        instruct.setOnlineNum(UUID.randomUUID().toString());
        producerQueue.sendToInstruct(instruct);
        assertEquals(1, read("instructStorage", instruct.getOnlineNum()).size());

        long received = KafkaProducerQueue.RECEIVE_NUM;
        systemConfig.setSaveInstructEnable(false);
        try {
            producerQueue.sendToInstruct(instruct);
        } finally {
            systemConfig.setSaveInstructEnable(true);
        }
        assertEquals(received, KafkaProducerQueue.RECEIVE_NUM);
    }

    @Test
    void backlogRaisesReceiveLevelWithOneAlarmAndDrainingClearsIt() throws Exception {
        // The thresholds are saved so the finally block can restore them for the rest of the
        // class.
        int alarmSize = systemConfig.getAlarmSize(), maxAlarmSize = systemConfig.getMaxAlarmSize(), minAlarmSize = systemConfig.getMinAlarmSize();
        KafkaMessage kafkaMessage = new KafkaMessage();
        kafkaMessage.setTopic("backlog");
        kafkaMessage.setKey("k");
        try {
            // 推送线程取消息时不得在测试中途恢复级别
            systemConfig.setMinAlarmSize(-1);
            // With the alarm size at 0, one queued message is already a backlog and raises the
            // level from 0 to 1.
            systemConfig.setAlarmSize(0);
            producerQueue.sendMsg(kafkaMessage);
            assertEquals(1, CommonVariable.ALLOW_RECEIVE_LEVEL);
            // A max size of 0 raises the level to 2 on the next send, yet only one backlog alarm
            // is expected across both rises.
            systemConfig.setMaxAlarmSize(0);
            producerQueue.sendMsg(kafkaMessage);
            assertEquals(2, CommonVariable.ALLOW_RECEIVE_LEVEL);
            assertEquals(1, alarms("推送Kafka数据留存量"));

            // Every queue size is below Integer.MAX_VALUE, so taking one message resets the level
            // to 0.
            systemConfig.setMinAlarmSize(Integer.MAX_VALUE);
            producerQueue.getProducerMessage();
            assertEquals(0, CommonVariable.ALLOW_RECEIVE_LEVEL);
            assertNotNull(producerQueue.getSendMsgTimeInfo().getInteger("queueSize"));
        } finally {
            systemConfig.setAlarmSize(alarmSize);
            systemConfig.setMaxAlarmSize(maxAlarmSize);
            systemConfig.setMinAlarmSize(minAlarmSize);
        }
    }

    @Test
    void failedSendIsRetriedUntilItGoesThrough() throws Exception {
        // A random topic name gives each run an empty topic that nothing else writes to.
        String topic = "retry-" + UUID.randomUUID();
        try (Admin admin = Admin.create(Map.of("bootstrap.servers", kafkaConfig.getBootstrapServers()))) {
            // 主题只收 10 字节以内的消息：第一次发送必然失败
            admin.createTopics(List.of(new NewTopic(topic, 1, (short) 1).configs(Map.of("max.message.bytes", "10")))).all().get();
            // A 100-byte payload is far over the 10-byte limit, so every send fails until the
            // limit is raised.
            RetryMessage retryMessage = new RetryMessage(new ProducerRecord<>(topic, "k", new byte[100]));
            producerQueue.putRetryMessage(retryMessage);
            // Waits up to 30 s for the retry counter to show at least one failed attempt.
            await(() -> retryMessage.getRetry() > 0, 30);

            // 1048588 is Kafka's default message size limit, so the pending message now fits and a
            // later retry can land.
            ConfigEntry entry = new ConfigEntry("max.message.bytes", "1048588");
            admin.incrementalAlterConfigs(Map.of(new ConfigResource(ConfigResource.Type.TOPIC, topic),
                    List.of(new AlterConfigOp(entry, AlterConfigOp.OpType.SET)))).all().get();
            assertEquals(100, read(topic, "k").get(0).value().length);
        }
    }

    private static List<JSONObject> posts(int messageType) {
        // messageType 1 is a heartbeat and 2 is an alarm, matching DevopsConstant.
        return DEVOPS.stream().filter(data -> data.getIntValue("messageType") == messageType).collect(Collectors.toList());
    }

    /** 内容包含 content 的告警数 */
    private static long alarms(String content) {
        // An alarm's message field is itself a JSON string that holds the content text.
        return posts(2).stream().filter(data -> JSON.parseObject(data.getString("message")).getString("content").contains(content)).count();
    }

    private static Message message(Integer sendType) {
        MsgDesc desc = new MsgDesc();
        // The random monitor ID is also the Kafka key, so read finds this test's record among
        // older ones on shared topics.
        desc.setMonitorId(UUID.randomUUID().toString());
        desc.setSendType(sendType);
        Message msg = new Message();
        msg.setDesc(desc);
        msg.setBody(Map.of("speed", 60));
        return msg;
    }

    /** 从主题开头读取，直到读到该 key 的消息(最多 60 秒) */
    private List<ConsumerRecord<String, byte[]>> read(String topic, String key) {
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaConfig.getBootstrapServers());
        // A new group ID has no committed offsets, so "earliest" makes each call start from the
        // topic's first record.
        props.put(ConsumerConfig.GROUP_ID_CONFIG, UUID.randomUUID().toString());
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        List<ConsumerRecord<String, byte[]>> found = new ArrayList<>();
        try (KafkaConsumer<String, byte[]> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new ByteArrayDeserializer())) {
            consumer.subscribe(List.of(topic));
            long end = System.currentTimeMillis() + 60_000;
            // Stops at the first poll that yields a matching key, or after 60 s.
            while (found.isEmpty() && System.currentTimeMillis() < end) {
                consumer.poll(Duration.ofSeconds(1)).forEach(record -> {
                    if (key.equals(record.key())) {
                        found.add(record);
                    }
                });
            }
        }
        // An empty result fails the test here, so callers can use get(0) directly.
        assertFalse(found.isEmpty(), "nothing keyed " + key + " on " + topic);
        return found;
    }

    /**
     * Checks the condition every 100 ms and fails with "timed out" once the deadline passes; it is
     * public so that RedisHelperTests can use it too.
     */
    public static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(100);
        }
    }
}
