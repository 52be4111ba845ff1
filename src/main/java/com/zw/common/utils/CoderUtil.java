/*
 * Converts strings to fixed-length ASCII bytes or packed hex-digit bytes, and reads buffer bytes
 * back as hex text.
 */
package com.zw.common.utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 编码工具
 */
public class CoderUtil {

    /**
     * 字符串转为定长的ASCII字节，不足时后补0x00
     */
    public static byte[] asciioPreBytesByLen(String str, int len) {
        // copyOf pads with zeros or truncates to len, e.g. "AB" with len 4 gives 41 42 00 00.
        return Arrays.copyOf(str.getBytes(StandardCharsets.US_ASCII), len);
    }

    /**
     * 数字字符串转BCD码，每两位一个字节
     */
    public static byte[] stringToBcd(String str) {
        byte[] bcd = new byte[str.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            // Each digit pair is parsed in base 16, so "1234" gives 0x12 0x34, and an odd trailing
            // digit is dropped.
            bcd[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }
        return bcd;
    }

    /**
     * 读取len个字节，每字节两位十六进制字符
     */
    public static String getBcdString(ByteBuf buf, int len) {
        // hexDump reads without moving the reader index, so skipBytes advances it afterwards.
        String result = ByteBufUtil.hexDump(buf, buf.readerIndex(), len);
        buf.skipBytes(len);
        return result;
    }
}
