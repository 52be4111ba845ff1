/*
 * Drains RedisBeanQueue into Redis in batches. Each scheduled run loops, polling one bean at a
 * time and grouping beans by subarea in refreshMap. When more than 3 seconds have passed since the
 * last flush, or more than 100 beans are buffered, every group is written through
 * RedisHelper.setStringPipeline and the map is cleared. A run ends when a flush point finds
 * nothing buffered, on interrupt, or on an exception, which leaves the buffered beans for the next
 * run.
 */
package com.zw.common.scheduled;

import com.zw.common.domain.RedisBean;
import com.zw.common.redis.RedisBeanQueue;
import com.zw.common.redis.RedisHelper;
import com.zw.common.utils.SystemTimeClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * redis定时器
 */
@Component
public class RedisScheduledService {
    private Logger log = LoggerFactory.getLogger(RedisScheduledService.class);

    @Autowired
    private RedisHelper redisHelper;

    //待刷新的redis数据，本次刷新异常结束时留待下次刷新
    private Map<Integer,List<RedisBean>> refreshMap = new ConcurrentHashMap<>();

    //每秒执行一次 刷新redis数据
    @Scheduled(initialDelay=1000, fixedDelay=1000)
    public void refreshRedisBean(){
        //批量更新redis：超过3秒或累计超过100条刷新一次
        try {
            //异步刷新redis数据
            Long lastTime = SystemTimeClock.nowSecondTimestamp();
            int refreshCount = 0;
            log.debug("启动刷新redis 数据线程");
            while (!Thread.currentThread().isInterrupted()){
                long nowTime = SystemTimeClock.nowSecondTimestamp();
                // Both comparisons are strict and use whole-second timestamps: with lastTime 100
                // the time test first passes at 104, not 103, and the count test passes once the
                // 101st bean is buffered.
                if (nowTime - lastTime > 3 || refreshCount>100){
                    if (refreshMap.isEmpty()){
                        //没有待刷新的数据，结束本次任务
                        return;
                    }else{
                        //开始刷新redis数据
                        refreshMap.keySet().stream().forEach(subarea->{
                            redisHelper.setStringPipeline(refreshMap.get(subarea),subarea);
                        });
                        refreshMap.clear();
                        lastTime = nowTime;
                        refreshCount = 0;
                    }
                }
                //获取待刷新的redis数据
                RedisBean bean = RedisBeanQueue.getRedisBean();
                // A null poll just loops again without waiting, so the thread spins until the next
                // flush check.
                if (Objects.nonNull(bean)){
                    List<RedisBean> temp = refreshMap.getOrDefault(bean.getSubarea(),new ArrayList<>());
                    temp.add(bean);
                    refreshMap.put(bean.getSubarea(),temp);
                    ++refreshCount;
                }
            }
        }catch (Exception e){
            //当前线程发生异常直接结束此次线程
            log.error("刷新redis数据异常:{}", e.getMessage(), e);
        }
    }


}
