/*
 * Drains a retry queue and a send queue from a shared KafkaProducerQueue into one Kafka producer
 * with string keys and byte-array values. Each pass of the loop sends at most one retry message
 * and then at most one new message. Each new message is wrapped in a RetryMessage so that a failed
 * send can be requeued. Results arrive asynchronously in a callback that either records a success
 * time or raises the retry count and puts the message back on the retry queue. A status flag is
 * set once the producer is built and cleared when the loop ends.
 */
package com.zw.common.work;

import com.zw.common.config.kafka.KafkaConfig;
import com.zw.common.config.kafka.KafkaKeyEnum;
import com.zw.common.config.kafka.KafkaVarible;
import com.zw.common.domain.kafka.KafkaMessage;
import com.zw.common.domain.kafka.RetryMessage;
import com.zw.common.queue.KafkaProducerQueue;

import java.util.Objects;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * kafka推送线程：发送推送队列和重试队列的消息，发送失败的放回重试队列
 */
public class KafkaProducerWorker implements Runnable {
    private Logger log = LoggerFactory.getLogger(KafkaProducerWorker.class);

    private final KafkaConfig kafkaConfig;
    private final KafkaProducerQueue producerQueue;
    /**
     * Used only as a label in this worker's log lines.
     */
    private final String threadId;

    public KafkaProducerWorker(KafkaConfig kafkaConfig, KafkaProducerQueue producerQueue, String threadId) {
        this.kafkaConfig = kafkaConfig;
        this.producerQueue = producerQueue;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        KafkaProducer<String, byte[]> producer = null;
        try {
            Properties props = new Properties();
            props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaConfig.getBootstrapServers());
            props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
            props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class.getName());
            producer = new KafkaProducer<>(props);
            // The flag is marked working only once the producer exists, and the finally block
            // clears it on any exit, including a failed construction.
            KafkaVarible.setKafkaStatusWorkIng(KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS);
            log.info("kafka推送线程启动：{}", threadId);
            // The loop ends only when the thread is interrupted or a call throws, and the thrown
            // exception is logged.
            while (!Thread.currentThread().isInterrupted()) {
                // A queued retry is sent before a new message in each pass.
                RetryMessage retryMessage = producerQueue.getRetryMessage();
                if (Objects.nonNull(retryMessage)) {
                    send(producer, retryMessage);
                }
                KafkaMessage message = producerQueue.getProducerMessage();
                if (Objects.nonNull(message)) {
                    // Wrapping gives a new message the same failure path as a retried one.
                    send(producer, new RetryMessage(new ProducerRecord<>(message.getTopic(), message.getKey(), message.getValue())));
                }
            }
        } catch (Exception e) {
            log.error("kafka推送线程异常：{}", threadId, e);
        } finally {
            if (Objects.nonNull(producer)) {
                // close waits for pending sends, so their callbacks may still requeue failures
                // during shutdown.
                producer.close();
            }
            KafkaVarible.stopKafkaStatusWork(KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS);
        }
    }

    private void send(KafkaProducer<String, byte[]> producer, RetryMessage retryMessage) {
        // send returns at once, and the callback runs later on the producer's I/O thread, so
        // requeueing runs concurrently with this loop.
        producer.send(retryMessage.getRecord(), (metadata, exception) -> {
            if (Objects.isNull(exception)) {
                KafkaVarible.setLastTime(KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS);
                return;
            }
            log.warn("kafka推送失败，放入重试队列：{}", exception.getMessage());
            // The count rises by one per failed attempt before the same object is put back on the
            // retry queue.
            retryMessage.setRetry(retryMessage.getRetry() + 1);
            producerQueue.putRetryMessage(retryMessage);
        });
    }
}
