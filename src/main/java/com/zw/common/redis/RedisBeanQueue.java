/*
 * Holds RedisBean items in one static unbounded queue shared by all callers; writers add with
 * putRedisBean and a consumer drains with getRedisBean, which returns null when nothing arrives
 * within one millisecond.
 */
package com.zw.common.redis;

import com.zw.common.domain.RedisBean;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RedisBeanQueue {

    //Redis 缓存对象
    private static LinkedBlockingQueue<RedisBean> queue = new LinkedBlockingQueue<>();

    /**
     * 获取缓存数量
     */
    public static int getRedisQueueCount() {
        return queue.size();
    }

    /**
     * 获取缓存内容
     *
     * @return
     */
    public static RedisBean getRedisBean() {
        try {
            return queue.poll(1, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * 写内容到缓存队列
     */
    public static void putRedisBean(RedisBean redisBean) {
        try {
            queue.offer(redisBean);
        } catch (Exception e) {

        }
    }
}
