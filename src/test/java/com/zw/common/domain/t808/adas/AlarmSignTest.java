/*
 * Checks the hex text AlarmSign builds as a default alarm ID: the padded terminal ID, then the
 * time, serial number, count and reserve byte.
 */
package com.zw.common.domain.t808.adas;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AlarmSignTest {

    @Test
    void defaultAlarmIdsAreSixteenBytesOfIdTimeSerialCountAndReserve() {
        AlarmSign sign = new AlarmSign();
        sign.setId("AB12");
        sign.setTime("261211120530");
        sign.setSerialNumber(5);
        sign.setCount(2);
        // 终端ID "AB12" 后补 0x00 至 7 字节 | BCD 时间 | 流水号 | 数量 | 保留
        assertEquals("41423132000000" + "261211120530" + "05" + "02" + "00", sign.getDefaultAlarmId());

        WarningInfo info = new WarningInfo();
        info.setWarmTime("261211130000");
        info.setType(0x64);
        info.setSensorId(0x65);
        // With a WarningInfo, its time replaces the sign's time, its type 0x64 takes the serial
        // slot and its sensor ID 0x65 takes the reserve slot; a null type falls back to serial
        // number 05.
        assertEquals("41423132000000" + "261211130000" + "64" + "02" + "65", sign.getDefaultAlarmId(info));
        info.setType(null);
        assertEquals("41423132000000" + "261211130000" + "05" + "02" + "65", sign.getDefaultAlarmId(info));
    }
}
