/*
 * Runs each submitted task on a cached pool thread that is first renamed to the given thread ID.
 */
package com.zw.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：任务以线程ID命名执行
 */
public class ExecutorPool {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void executeRunnable(String threadId, Runnable runnable) {
        executor.execute(() -> {
            // The new name stays on the reused pool thread after the task finishes.
            Thread.currentThread().setName(threadId);
            runnable.run();
        });
    }
}
