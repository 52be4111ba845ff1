/*
 * Describes one Redis write or delete. The constructor chosen sets the type to plain add, hash add
 * or delete, and sets the key, optional hash field, data, subarea and seconds.
 */
package com.zw.common.domain;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class RedisBean {

    public static final int BEAN_TYPE_ADD = 0;
    public static final int BEAN_TYPE_HASH_ADD = 1;
    public static final int BEAN_TYPE_DEL = 2;

    private int subarea;

    private String key;

    private String feild;

    private String data;

    /**
     * Starts as add, so the no-argument constructor plus setters yields an add unless type is
     * changed.
     */
    private int type = BEAN_TYPE_ADD;

    /**
     * Stays -1 unless the four- or five-argument constructor supplies a value.
     */
    private int seconds = -1;

    public RedisBean() {
        super();
    }

    public RedisBean(String key, String data, int subarea, int seconds) {

        this.key = key;
        this.data = data;
        this.subarea = subarea;
        this.type = BEAN_TYPE_ADD;
        this.seconds = seconds;
    }

    public RedisBean(String key, String data, int subarea) {

        this.key = key;
        this.data = data;
        this.subarea = subarea;
        this.type = BEAN_TYPE_ADD;
    }

    /**
     * Delete form: only key and subarea are set, while data and field stay null.
     */
    public RedisBean(String key, int redisSubarea) {
        this.key = key;
        this.subarea = redisSubarea;
        this.type = BEAN_TYPE_DEL;
    }

    /**
     * 哈希set存储
     * @param key
     * @param feild
     * @param data
     * @param redisSubarea
     * @param seconds
     */
    public RedisBean(String key, String feild, String data, int redisSubarea, int seconds) {
        this.key = key;
        this.feild = feild;
        this.data = data;
        this.subarea = redisSubarea;
        this.type = BEAN_TYPE_HASH_ADD;
        this.seconds = seconds;
    }
}
