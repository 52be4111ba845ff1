package com.zw.common.component;

/**
 * 公共变量
 */
public class CommonVariable {

    /**
     * 允许接收数据的级别(推送kafka队列积压程度)：0 正常，1 达到报警值，2 达到最大缓存值
     */
    public static int ALLOW_RECEIVE_LEVEL = 0;
}
