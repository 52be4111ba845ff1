/*
 * Wraps a Jedis sentinel pool that init builds at startup, when Redis is enabled, from a
 * comma-separated sentinel list for the master named mymaster. The data methods share one pattern:
 * getJedis borrows a connection and selects the requested database, the command runs, and
 * returnResource in a finally block closes the connection and lowers the borrowed-connection
 * counter. When no connection is available the methods return early with null, -1, an empty value
 * or nothing, and exceptions are logged instead of rethrown. When borrowing fails, getJedis
 * rebuilds the pool through reconnectionRedis at most once per ten-second window, tracked in a
 * static start time.
 */
package com.zw.common.redis;

import com.zw.common.domain.RedisBean;
import com.zw.common.utils.DateTimeUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisSentinelPool;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * Redis 操作帮助类
 */
@Component
public class RedisHelper {

    private static final Logger log = LoggerFactory.getLogger(RedisHelper.class);
    private static JedisSentinelPool jedisPool = null;//create connect to sentinel
    private static Long reconnectionStartPoint = null;//记录重连起始点
    private static final int RECONNECTION_INTERVAL = 10;//重连操作时间间隔,单位:s;
    @Autowired
    private RedisConfig redisConfig;
    /**
     * Counts connections borrowed through getJedis and not yet passed to returnResource; it is
     * read only for the failure log.
     */
    private static AtomicInteger JEDIS_RESOURCES_COUNT = new AtomicInteger();

    @PostConstruct
    private void init() {
        // When Redis is disabled jedisPool stays null, so every getJedis call returns null and the
        // data methods fall back to their empty results.
        if (!redisConfig.isEnableRedis()) {
            return;
        }
        // Example: a setting with three comma-separated entries gives a three-element set;
        // repeated entries collapse in the HashSet.
        String[] sentinelArry = redisConfig.getSentinels().split(",");
        Set<String> sentinelSet = new HashSet<>(Arrays.asList(sentinelArry));
        try {
            JedisPoolConfig config = new JedisPoolConfig();
            //最大连接数
            config.setMaxTotal(redisConfig.getMaxActive());
            //最大空闲连接数
            config.setMaxIdle(redisConfig.getMaxIdle());
            config.setMaxWaitMillis(redisConfig.getMaxWait());
            config.setTestOnBorrow(redisConfig.isTestOnBorrow());
            if (!sentinelSet.isEmpty()) {
                // The 3000 is the Jedis connection timeout in milliseconds; the pool is written to
                // the static field, so it is shared by all instances.
                this.jedisPool = new JedisSentinelPool("mymaster", sentinelSet, config, 3000, redisConfig.getPassword());
            }
        } catch (Exception e) {
            log.error("First create JedisPool error : " + e);
        }
    }

    /**
     * Synchronized so the reconnect start time is read and updated by one thread at a time;
     * returns null when the pool is missing or a borrow fails outside a reconnect attempt.
     */
    public synchronized Jedis getJedis(int dbIndex) {
        Jedis jedis = null;
        try {
            if (jedisPool != null) {
                jedis = jedisPool.getResource();
                // Each borrow selects the database, because a pooled connection may still point at
                // the database chosen by its previous user; success clears any pending reconnect
                // window.
                jedis.select(dbIndex);
                JEDIS_RESOURCES_COUNT.incrementAndGet();
                reconnectionStartPoint = null;
            }
        } catch (Exception e) {
            log.error("Get jedis error ,JEDIS_RESOURCES_COUNT:{}; {}", JEDIS_RESOURCES_COUNT.get(), e);
            //select失败时关闭已获取的连接，不返回给调用方
            if (jedis != null) {
                jedis.close();
                jedis = null;
            }
            // The first failure only records the start time. Example: failures at 100 s and 105 s
            // just return null, one at 110 s rebuilds the pool, and if that fails the window
            // restarts at 110 s so the next attempt comes at 120 s.
            Long nowTime = DateTimeUtil.getNowSecondTimestamp();

            if (reconnectionStartPoint == null) {
                reconnectionStartPoint = nowTime;
            }

            //一段时间内只执行一次重连操作
            if (nowTime - reconnectionStartPoint >= RECONNECTION_INTERVAL) {
                try {
                    reconnectionRedis();

                    // reconnectionRedis replaced the static pool, so this borrows from the new
                    // one.
                    jedis = jedisPool.getResource();
                    if (jedis == null) {
                        throw new JedisConnectionException("redis reconnection failed");
                    }
                    jedis.select(dbIndex);

                    JEDIS_RESOURCES_COUNT.incrementAndGet();
                    reconnectionStartPoint = null;

                    log.info("Redis重连成功！");
                } catch (Exception e1) {
                    if (jedis != null) {
                        jedis.close();
                        jedis = null;
                    }
                    reconnectionStartPoint = nowTime;
                    log.error("Redis重连失败！将在{}s后再次尝试重连", RECONNECTION_INTERVAL, e1);
                }
            }
        }
        return jedis;
    }

    /**
     * Closes the current pool and builds a new one through init; does nothing when no pool exists.
     */
    public void reconnectionRedis() {
        if (jedisPool != null) {
            jedisPool.close();
            init();
        }
    }

    /**
     * Closing a pooled Jedis hands it back to the pool; null is ignored so finally blocks can call
     * this even when getJedis gave null.
     */
    public void returnResource(Jedis jedis) {
        if (jedis != null) {
            jedis.close();
            JEDIS_RESOURCES_COUNT.decrementAndGet();
        }
    }

    /**
     * Returns false both when the key is absent and when there is no connection or the call fails.
     */
    public boolean isContainsKey(String key, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (jedis != null) {
                if (jedis.exists(key)) {
                    return true;
                }
            }
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }
        return false;
    }

    /**
     * 根据键值设置value
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) {
                return;
            }
            // A null or empty value is stored as an empty string.
            value = StringUtils.isNotEmpty(value) ? value : "";
            jedis.set(key, value);
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 根据键值设置value
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value, int dbIndex, int seconds) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) {
                return;
            }
            value = StringUtils.isNotEmpty(value) ? value : "";
            // NX with EX sets the key only if it does not already exist, with an expiry in
            // seconds; an existing key keeps its value and TTL.
            jedis.set(key, value, "NX", "EX", seconds);
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 批量存储
     *
     * @param list
     * @param dbIndex
     */
    public void setStringPipeline(List<RedisBean> list, int dbIndex) {
        Jedis jedis = null;
        try {
            // A null or empty list returns before any connection is borrowed, and returnResource
            // then ignores the null.
            if (Objects.isNull(list) || list.isEmpty()) return;
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) return;
            // Commands are only buffered on the pipeline and sent when sync runs at the end.
            Pipeline pl = jedis.pipelined();

            for (RedisBean redisBean : list) {
                switch (redisBean.getType()) {
                    //缓存KEY-VALUE
                    case RedisBean.BEAN_TYPE_ADD:
                        // Example: seconds 60 writes with SETEX and a 60-second TTL, while 0 or
                        // less writes a plain SET with no expiry.
                        if (redisBean.getSeconds() > 0) {
                            pl.setex(redisBean.getKey(), redisBean.getSeconds(), redisBean.getData());
                        } else {
                            pl.set(redisBean.getKey(), redisBean.getData());
                        }
                        break;
                    //缓存HASH字段
                    case RedisBean.BEAN_TYPE_HASH_ADD:
                        pl.hset(redisBean.getKey(), redisBean.getFeild(), redisBean.getData());
                        // The expiry covers the whole hash key, so a field written with seconds
                        // resets the TTL of every field in that hash.
                        if (redisBean.getSeconds() > 0) {
                            pl.expire(redisBean.getKey(), redisBean.getSeconds());
                        }
                        break;
                    //删除KEY
                    case RedisBean.BEAN_TYPE_DEL:
                        // Delete is the last case, so it needs no break; beans of any other type
                        // are skipped.
                        pl.del(redisBean.getKey());
                }
            }
            pl.sync();
        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 根据key获取value
     *
     * @param key
     */
    public String get(String key, int dbIndex) {
        // Returns null when there is no connection, when the call fails, or when the key is
        // missing.
        Jedis jedis = null;
        String result = null;
        try {
            jedis = getJedis(dbIndex);
            if (jedis == null) {
                return null;
            }
            result = jedis.get(key);
            return result;
        } catch (Exception e) {
            log.error("get key error : " + e);
        } finally {
            returnResource(jedis);
        }
        return result;
    }

    /**
     * Append键值对
     *
     * @param key
     * @param value
     */
    public void setAppendString(String key, String value, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) {
                return;
            }
            value = StringUtils.isNotEmpty(value) ? value : "";
            // APPEND creates the key when it is missing; a null value appends nothing.
            jedis.append(key, value);
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 删除指定key值
     *
     * @param key
     * @return
     */
    public Long del(String key, int dbIndex) {
        Jedis jedis = null;
        Long result = null;
        try {
            // Returns the number of keys removed, or null when there is no connection or the call
            // fails.
            jedis = getJedis(dbIndex);
            if (jedis == null) {
                return null;
            }
            result = jedis.del(key);
            return result;
        } catch (Exception e) {
            log.error("delete key encount an error", e);
        } finally {
            returnResource(jedis);
        }
        return result;
    }

    /**
     * 删除指定key值
     *
     * @param keys
     */
    public void deleteKey(String[] keys, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) return;
            jedis.del(keys);
        } catch (Exception e) {
            log.error("delete key encount an error", e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 设置指定key值的过期时间
     *
     * @param key
     * @param seconds
     * @return
     * @throws Exception
     */
    public Long setExpire(String key, int seconds, int dbIndex) throws Exception {
        Jedis jedis = null;
        Long time = null;
        try {
            jedis = getJedis(dbIndex);
            // -1 means no connection and null means the call failed; otherwise this is the Redis
            // reply, 1 if the timeout was set and 0 if the key does not exist.
            if (Objects.isNull(jedis)) return -1L;
            time = jedis.expire(key, seconds);
        } catch (Exception e) {
            log.error("Set key error : " + e);
        } finally {
            returnResource(jedis);
        }
        return time;
    }

    public Set<String> scanKeys(String pattern, Integer count, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) return new HashSet<>();
            // A TreeSet keeps the keys sorted and drops duplicates, since SCAN can return a key
            // more than once.
            Set<String> keys = new TreeSet<>();
            ScanParams sc = new ScanParams();
            sc.match(pattern);
            // count is only a hint for how much each SCAN step examines; it defaults to 10.
            if (count == null) {
                sc.count(10);
            } else {
                sc.count(count);
            }
            scanKeys(jedis, sc, keys);
            return keys;
        } catch (Exception e) {
            log.error("scan keys error: ", e);
        } finally {
            returnResource(jedis);
        }
        return new HashSet<>();
    }

    /**
     * Follows the cursor from 0 until the server returns 0 again, adding each batch, so a full
     * pass over a large database takes many round trips.
     */
    private void scanKeys(Jedis jedis, ScanParams sc, Set<String> keys) {
        boolean cycleIsFinished = false;
        String cursor = "0";
        while (!cycleIsFinished) {
            ScanResult<String> scanRes = jedis.scan(cursor, sc);
            cursor = scanRes.getStringCursor();
            keys.addAll(scanRes.getResult());

            if (Objects.equals(cursor, "0")) {
                cycleIsFinished = true;
            }
        }
    }

    public List<String> getList(Collection<String> key, int dbIndex) {
        Jedis jedis = null;
        List<String> result = null;
        try {
            jedis = getJedis(dbIndex);
            if (jedis != null) {
                // Returns null, not an empty list, when there is no connection or the key
                // collection is null or empty; MGET keeps input order and gives null for missing
                // keys.
                if (key != null && key.size() > 0) {
                    String[] keys = new String[key.size()];
                    result = jedis.mget(key.toArray(keys));
                }
            }
        } catch (Exception e) {
            log.error("getList error: " + e);
        } finally {
            returnResource(jedis);
        }
        return result;
    }

    /**
     * 获取map对象
     *
     * @param key
     * @param dbIndex
     * @return
     */
    public Map<String, String> getHashAllValues(String key, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) {
                return new HashMap<>();
            }
            return jedis.hgetAll(key);
        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
        return new HashMap<>();
    }

    /**
     * 批量存储MAP数据
     *
     * @param list
     * @param dbIndex
     */
    public void setHashField(List<RedisBean> list, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) return;
            Pipeline pl = jedis.pipelined();
            // Expiries are gathered per key so each hash gets one EXPIRE after all field writes,
            // using the seconds of the last bean for that key that had seconds above 0.
            Map<String, Integer> expireMap = new HashMap<>();
            for (RedisBean redisBean : list) {
                pl.hset(redisBean.getKey(), redisBean.getFeild(), redisBean.getData());
                if (redisBean.getSeconds() > 0) expireMap.put(redisBean.getKey(), redisBean.getSeconds());
            }
            if (!expireMap.isEmpty()) {
                expireMap.keySet().stream().forEach(key -> {
                    pl.expire(key, expireMap.get(key));
                });
            }
            pl.sync();
        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 删除Map的某个field字段
     *
     * @param key
     * @param feild
     * @param dbIndex
     */
    public void delHashField(String key, String feild, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) return;
            jedis.hdel(key, feild);
        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 设置Map单个键值
     *
     * @param key
     * @param feild
     * @param value
     * @param dbIndex
     */
    public void setHashField(String key, String feild, String value, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            if (Objects.isNull(jedis)) return;
            jedis.hset(key, feild, value);
        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
    }

    /**
     * 获取Map多个字段值
     *
     * @param key
     * @param feilds
     * @param dbIndex
     */
    public List<String> getHashField(String key, Set<String> feilds, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            // Values follow the iteration order of the given set, with null for missing fields; no
            // connection or a failure gives an empty list.
            if (Objects.isNull(jedis)) return Collections.EMPTY_LIST;
            return jedis.hmget(key, feilds.toArray(new String[feilds.size()]));

        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
        return Collections.EMPTY_LIST;
    }

    public String getHashField(String key, String feild, int dbIndex) {
        Jedis jedis = null;
        try {
            jedis = getJedis(dbIndex);
            // An empty string means no connection or a failed call, while null means the field or
            // key is missing.
            if (Objects.isNull(jedis)) return "";
            return jedis.hget(key, feild);

        } catch (Exception e) {
            log.error("Redis 管道存储异常:{}", e.getMessage(), e);
        } finally {
            returnResource(jedis);
        }
        return "";
    }

}
