/*
 * Base state for a connected device: identity, SIM, monitor and region fields, plus the Netty
 * channel that messages are written to.
 */
package com.zw.common.domain.device;

import io.netty.channel.Channel;

import lombok.Data;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ToString
@Data
public abstract class AbstractDevice {

	private Logger logger = LoggerFactory.getLogger(AbstractDevice.class);

	protected String identification;

	protected String deviceId;

	protected String deviceNumber;

	protected String manufacturerId;

	protected String deviceModelNumber;

	protected String simcardNumber;
	/**
	 * 监控对象ID
	 */
	protected String monitorId;

	protected String monitorName;

	/**
	 * 监控对象类型
	 */
	protected String deviceType;

	protected Channel channel;

	// 最后一次时间
	protected Long lastTime = 0L;

	protected Integer monitorType;

	/**
	 * 省域ID
	 */
	protected int provinceId;

	/**
	 * 市域ID
	 */
	protected int cityId;

	/**
	 * 车辆颜色
	 */
	protected int plateColor;

	private Integer version;


	protected boolean checkYuTong = Boolean.FALSE;

    /**
     * Overloads rather than overrides Object.equals, so collections and equals(Object) calls do
     * not use it; subclasses define the comparison.
     */
    public abstract boolean equals(AbstractDevice device);

	public void sendMsg(Object message) {
        writeAndFlush(message);
    }

	/**
	 * Drops the message without error when the channel is null, inactive or not writable; nothing
	 * is queued for later.
	 */
	public void writeAndFlush(Object message) {
        if (channel == null || !channel.isActive()) {
            return;
        }

        if (channel.isWritable()) {
            channel.writeAndFlush(message);
        }
	}

}
