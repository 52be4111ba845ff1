/*
 * Checks that linkErrorColse closes the channel when the IOException's message is one of the two
 * ConstantUtil reset texts, and leaves it open for other messages such as "decode error".
 */
package com.zw.common.utils;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConstantUtilTest {

    @Test
    void closesTheLinkOnlyOnResetOrForcedClose() {
        for (String reset : new String[]{ConstantUtil.LINK_ERROR_COLSE_MESSAGE_1, ConstantUtil.LINK_ERROR_COLSE_MESSAGE_2}) {
            // Each pass needs a fresh channel because the previous one has been closed.
            EmbeddedChannel channel = new EmbeddedChannel();
            ConstantUtil.linkErrorColse("808", channel, new IOException(reset));
            assertFalse(channel.isOpen());
        }
        EmbeddedChannel channel = new EmbeddedChannel();
        ConstantUtil.linkErrorColse("808", channel, new IOException("decode error"));
        assertTrue(channel.isOpen());
    }
}
