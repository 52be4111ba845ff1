/*
 * Boots the context with Redis switched off and calls a range of RedisHelper methods, checking the
 * value each one returns when no pool stands behind it.
 */
package com.zw.common.redis;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Redis 未启用：各方法返回空值(连接池是静态的，本类在自己的 JVM 中运行)
 */
@SpringBootTest(properties = "system.redis.enable-redis=false")
class RedisDisabledTests {

    @Autowired
    RedisHelper redisHelper;

    @Test
    void helpersReturnTheirEmptyValues() throws Exception {
        // There is no assertion here: with Redis off, a write is only expected not to throw.
        redisHelper.setString("k", "v", 0);
        assertNull(redisHelper.getJedis(0));
        assertNull(redisHelper.get("k", 0));
        assertNull(redisHelper.del("k", 0));
        assertFalse(redisHelper.isContainsKey("k", 0));
        assertEquals(-1, redisHelper.setExpire("k", 10, 0));
        assertNull(redisHelper.getList(List.of("k"), 0));
        assertTrue(redisHelper.scanKeys("*", null, 0).isEmpty());
        // The single-field hash read gives an empty string, unlike get, which gives null, and
        // setExpire, which gives -1.
        assertEquals("", redisHelper.getHashField("k", "f", 0));
        assertTrue(redisHelper.getHashField("k", Set.of("f"), 0).isEmpty());
        assertTrue(redisHelper.getHashAllValues("k", 0).isEmpty());
    }
}
