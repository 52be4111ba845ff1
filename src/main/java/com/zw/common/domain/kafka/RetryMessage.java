/*
 * Wraps a Kafka record with a retry counter, which the record constructor starts at zero.
 */
package com.zw.common.domain.kafka;

import lombok.Data;
import lombok.ToString;

import org.apache.kafka.clients.producer.ProducerRecord;

@Data
@ToString
public class RetryMessage {
    private int retry;
    /**
     * Package-private, yet Lombok still generates its accessors.
     */
    ProducerRecord<String, byte[]> record;
    
    public RetryMessage() {
    	super();
    }
    
    public RetryMessage(ProducerRecord<String, byte[]> record) {
    	super();
    	this.record = record;
    	this.retry = 0;
    }
    
}
