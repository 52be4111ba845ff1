package com.zw.common.domain.t808;

/**
 * T808消息体
 */
public interface T808MsgBody {
}
