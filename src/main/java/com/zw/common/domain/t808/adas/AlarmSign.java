/*
 * Carries alarm-attachment fields and builds a default alarm identifier from the terminal id, a
 * BCD time and three single-byte values, taken either from its own fields or from a WarningInfo.
 */
package com.zw.common.domain.t808.adas;

import com.alibaba.fastjson.annotation.JSONField;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import lombok.Data;
import lombok.ToString;

import java.util.Objects;

@Data
@ToString
public class AlarmSign implements T808MsgBody {
    /**
     * 报警ID
     */
    private String alarmId;

    /**
     * 报警类型
     */
    private Integer alarmType;

    /**
     * 终端ID
     */
    private String id;


    /**
     * 报警时间
     */
    private String time;

    /**
     * 多媒体类型
     */
    private Integer mediaType;

    /**
     * 数据偏移
     */
    private int offset = 0;

    /**
     * 文件数据长度
     */
    private Integer fileDataLen;

    /**
     * 流水号
     */
    private Integer serialNumber;

    /**
     * 报警数量
     */
    private Integer count;

    /**
     * 保留
     */
    private Integer reserve = 0;

    /**
     * 默认报警标识号
     */
    @JSONField(serialize = false)
    public String getDefaultAlarmId() {
        // The buffer is built and then released in finally, so the identifier string is produced
        // before the buffer is freed.
        ByteBuf temp = null;
        try{
            temp = Unpooled.buffer();
            // 16字节 默认报警标识号 无法做到唯一
            temp.writeBytes(CoderUtil.asciioPreBytesByLen(id, 7));
            temp.writeBytes(CoderUtil.stringToBcd(time));
            // Unboxing serialNumber, count or reserve throws NullPointerException when null;
            // writeByte keeps only the low 8 bits, so 300 is written as 44.
            temp.writeByte(getSerialNumber());
            temp.writeByte(getCount());
            temp.writeByte(getReserve());
            return CoderUtil.getBcdString(temp, 16);
        } finally {
            // The refCnt check avoids releasing a buffer that is already freed, which Netty would
            // reject with an exception.
            if (Objects.nonNull(temp) && temp.refCnt() > 0) {
                ReferenceCountUtil.release(temp);
            }
        }
    }

    /**
     * 默认报警标识号
     */
    @JSONField(serialize = false)
    public String getDefaultAlarmId(WarningInfo info) {
        // Same layout as the no-argument variant, but time, type and the last byte come from info,
        // which must be non-null.
        ByteBuf temp = null;
        try{
            temp = Unpooled.buffer();
            // 16字节 默认报警标识号 无法做到唯一
            temp.writeBytes(CoderUtil.asciioPreBytesByLen(id, 7));
            temp.writeBytes(CoderUtil.stringToBcd(info.getWarmTime()));
            // Falls back to serialNumber when the warning has no type; the sensor id in the last
            // byte takes the place of reserve.
            temp.writeByte(Objects.isNull(info.getType()) ? serialNumber : info.getType());
            temp.writeByte(getCount());
            temp.writeByte(info.getSensorId());
            return CoderUtil.getBcdString(temp, 16);
        } finally {
            if (Objects.nonNull(temp) && temp.refCnt() > 0) {
                ReferenceCountUtil.release(temp);
            }
        }
    }
}
