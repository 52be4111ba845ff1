package com.zw.common.executor;

import lombok.Data;
import org.springframework.stereotype.Component;

/**
 * 协议线程池
 */
@Component
@Data
public class ProtocolExecutorPoolCom {

    /** F3线程池 */
    private ExecutorPool f3ExecutorPool = new ExecutorPool();
}
