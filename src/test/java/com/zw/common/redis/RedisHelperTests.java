/*
 * Exercises RedisHelper and the queued batch writer against a real Redis reached through Sentinel,
 * with each test in its own database index so their keys stay apart. RedisHelper is a Mockito spy,
 * so real methods run unless a test stubs one. Queued beans are written in the background, so
 * those tests poll with ApplicationTests.await. One test stops and restarts the Redis server to
 * check behaviour while the server is gone.
 */
package com.zw.common.redis;

import com.zw.common.domain.RedisBean;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

import static com.zw.common.ApplicationTests.await;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.doThrow;

/**
 * RedisHelper 与批量写入：经 Sentinel 找到的真实 Redis
 */
@SpringBootTest
class RedisHelperTests {

    @SpyBean
    RedisHelper redisHelper;

    /**
     * JUnit makes a new instance for each test method, so every test gets its own random key.
     */
    final String key = "test-" + UUID.randomUUID();

    @Test
    void queuedBeansLandInTheDatabaseOfTheirSubarea() throws Exception {
        // Seeds a key in db 4 so the queued delete has something to remove. Its disappearance
        // signals that the queue was flushed, and the checks below rely on the other beans being
        // written no later.
        redisHelper.setString(key + ":del", "x", 4);
        RedisBeanQueue.putRedisBean(new RedisBean(key + ":set", "v1", 1));
        RedisBeanQueue.putRedisBean(new RedisBean(key + ":setex", "v2", 2, 100));
        RedisBeanQueue.putRedisBean(new RedisBean(key + ":hash", "f", "v3", 3, 100));
        RedisBeanQueue.putRedisBean(new RedisBean(key + ":del", 4));
        await(() -> !redisHelper.isContainsKey(key + ":del", 4), 15);

        assertEquals("v1", redisHelper.get(key + ":set", 1));
        assertNull(redisHelper.get(key + ":set", 0));
        // A TTL of -1 means the key exists without expiry, so the three-argument bean is a plain
        // set.
        assertEquals(-1, ttl(key + ":set", 1));
        assertEquals("v2", redisHelper.get(key + ":setex", 2));
        assertTrue(ttl(key + ":setex", 2) > 0);
        assertEquals("v3", redisHelper.getHashField(key + ":hash", "f", 3));
        assertTrue(ttl(key + ":hash", 3) > 0);
    }

    @Test
    void beansOfAFailedFlushAreWrittenByTheNextOne() throws Exception {
        // Only the first pipeline write for db 8 throws, and later calls run the real method, so
        // the bean must be kept and written by a later flush.
        doThrow(new JedisConnectionException("write failed")).doCallRealMethod()
                .when(redisHelper).setStringPipeline(anyList(), eq(8));
        RedisBeanQueue.putRedisBean(new RedisBean(key, "v", 8));
        await(() -> "v".equals(redisHelper.get(key, 8)), 15);
    }

    @Test
    void stringsAndKeys() throws Exception {
        String other = key + ":other";
        redisHelper.setString(key, "a", 5);
        // This key already exists, so it keeps "a" with no expiry, as the checks after the append
        // show ("a" + "c" = "ac", TTL -1); the new key other does get "b" and a TTL.
        redisHelper.setString(key, "b", 5, 100);
        redisHelper.setString(other, "b", 5, 100);
        redisHelper.setAppendString(key, "c", 5);
        assertEquals("ac", redisHelper.get(key, 5));
        assertEquals(-1, ttl(key, 5));
        assertTrue(ttl(other, 5) > 0);
        assertTrue(redisHelper.isContainsKey(key, 5));
        assertFalse(redisHelper.isContainsKey(key, 6));
        assertEquals(List.of("ac", "b"), redisHelper.getList(List.of(key, other), 5));
        assertEquals(Set.of(key, other), redisHelper.scanKeys(key + "*", null, 5));

        // 1 is the number of keys whose expiry was set, as Redis EXPIRE reports it.
        assertEquals(1, redisHelper.setExpire(key, 100, 5));
        assertTrue(ttl(key, 5) > 0);
        assertEquals(1, redisHelper.del(key, 5));
        redisHelper.deleteKey(new String[]{other}, 5);
        assertTrue(redisHelper.scanKeys(key + "*", 100, 5).isEmpty());
    }

    @Test
    void hashes() throws Exception {
        redisHelper.setHashField(key, "a", "1", 6);
        // One bean has an expiry of 100, so the hash key ends up with a TTL.
        redisHelper.setHashField(List.of(new RedisBean(key, "b", "2", 0, 100), new RedisBean(key, "c", "3", 0, -1)), 6);
        assertEquals("1", redisHelper.getHashField(key, "a", 6));
        // A LinkedHashSet keeps b before c, so the values come back in that order.
        assertEquals(List.of("2", "3"), redisHelper.getHashField(key, new LinkedHashSet<>(List.of("b", "c")), 6));
        assertTrue(ttl(key, 6) > 0);

        redisHelper.delHashField(key, "a", 6);
        assertEquals(Map.of("b", "2", "c", "3"), redisHelper.getHashAllValues(key, 6));
    }

    @Test
    void emptyValuesWhileTheServerIsGoneThenBackOnItsReturn() throws Exception {
        redisHelper.setString(key, "v", 7);
        // Stops the Redis server on port 6379 without saving; redis-cli must be on the PATH.
        run("redis-cli", "-p", "6379", "shutdown", "nosave");
        try {
            assertNull(redisHelper.get(key, 7));
            assertFalse(redisHelper.isContainsKey(key, 7));
            assertTrue(redisHelper.getHashAllValues(key, 7).isEmpty());
        } finally {
            // Restarts the services with the bin/services script, resolved against the working
            // directory.
            run("bin/services");
        }
        // Each try writes and then reads again, so the wait ends once the helper reaches the
        // restarted server.
        await(() -> {
            redisHelper.setString(key, "back", 7);
            return "back".equals(redisHelper.get(key, 7));
        }, 30);
    }

    private static void run(String... command) throws Exception {
        // The command's output goes to the test console, and a non-zero exit code fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private long ttl(String key, int dbIndex) {
        Jedis jedis = redisHelper.getJedis(dbIndex);
        try {
            return jedis.ttl(key);
        } finally {
            // Hands the pooled connection back even if ttl throws.
            redisHelper.returnResource(jedis);
        }
    }
}
