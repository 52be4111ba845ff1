/*
 * Checks that sendMsg writes to the device's Netty channel only when a channel is set and
 * writable, reading back what was written from an EmbeddedChannel.
 */
package com.zw.common.domain.device;

import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class AbstractDeviceTest {

    static class Device extends AbstractDevice {
        @Override
        public boolean equals(AbstractDevice device) {
            return false;
        }
    }

    @Test
    void sendsOnlyWhileTheChannelIsActiveAndWritable() {
        Device device = new Device();
        // No channel is set yet, so this send must simply do nothing without throwing.
        device.sendMsg("no channel");

        EmbeddedChannel channel = new EmbeddedChannel();
        device.setChannel(channel);
        device.sendMsg("hello");
        assertEquals("hello", channel.readOutbound());

        // Clearing a user-defined writability bit makes isWritable() false while the channel stays
        // open and active.
        channel.unsafe().outboundBuffer().setUserDefinedWritability(1, false);
        device.sendMsg("full");
        assertNull(channel.readOutbound());
    }
}
