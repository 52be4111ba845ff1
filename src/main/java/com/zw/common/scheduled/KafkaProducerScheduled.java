/*
 * Every three seconds, starts at most one Kafka producer worker for the shared KafkaProducerQueue.
 * A run returns early when the queue holds neither new nor retry messages, or when either
 * KafkaVarible check on COMMON_KAFKA_PRODUCTER_STATUS returns true. Otherwise it builds a
 * KafkaProducerWorker, records a status for that key and hands the worker to the F3 executor pool.
 * Any exception is logged, and the next tick tries again.
 */
package com.zw.common.scheduled;

import com.zw.common.config.kafka.KafkaConfig;
import com.zw.common.config.kafka.KafkaKeyEnum;
import com.zw.common.config.kafka.KafkaVarible;
import com.zw.common.executor.ProtocolExecutorPoolCom;
import com.zw.common.queue.KafkaProducerQueue;
import com.zw.common.utils.SystemTimeClock;
import com.zw.common.work.KafkaProducerWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * kafka发送信息定时器
 */
@Component
public class KafkaProducerScheduled {
    private Logger log = LoggerFactory.getLogger(KafkaProducerScheduled.class);

    @Autowired
    private KafkaProducerQueue producerQueue;
    @Autowired
    private KafkaConfig kafkaConfig;
    @Autowired
    private ProtocolExecutorPoolCom protocolExecutorPoolCom;

    /**
     * Six-field Spring cron: fires at seconds 0, 3, 6 … 57 of every minute.
     */
    @Scheduled(cron="0/3 * * * * *")
    public void refreshKafkaProducer(){
        try {
            //没有消息跳出线程
            if (producerQueue.getProducerMessageSize()<1 && producerQueue.getRetryMessageSize()<1){
                return;
            }
            //检查推送线程状态
            if (KafkaVarible.isWorkerStatusByEnum(KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS)){
                return;
            }
            //检查是否允许启动推送线程
            if(KafkaVarible.isAllowRunKafkaWork(KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS,15)){
                return;
            }
            // The id joins the key name and the current second, e.g.
            // COMMON_KAFKA_PRODUCTER_STATUS_<seconds>, and names the task in the pool.
            String theadId = KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS.name() +"_"+ SystemTimeClock.nowSecondTimestamp();
            KafkaProducerWorker kafkaProducerWorker = new KafkaProducerWorker(kafkaConfig,producerQueue,theadId);
            KafkaVarible.createKafkaStatusWork(KafkaKeyEnum.COMMON_KAFKA_PRODUCTER_STATUS);
            protocolExecutorPoolCom.getF3ExecutorPool().executeRunnable(theadId,kafkaProducerWorker);
        }catch (Exception e){
            log.error("刷新发送kafka线程是否异常：{}",e.getMessage(),e);
        }
    }

}
