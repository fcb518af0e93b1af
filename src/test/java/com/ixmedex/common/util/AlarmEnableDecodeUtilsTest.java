/*
 * Checks that AlarmEnableDecodeUtils.decode turns a JSON array of per-channel enable words into
 * Channel objects numbered from 1, each holding alarm-type rows indexed 0 to 3, and stores that
 * list on the host. The first test reads enable bits alone; the second sets channelAlarmTypeEnable
 * on the host so the support bits also decide which rows read -1.
 */
package com.ixmedex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * One enable word per channel: bits 0-3 enabled, bits 16-19 supported.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmEnableDecodeUtilsTest {

    /**
     * Enable value of the row at index type: 1 on, 0 off, -1 unsupported.
     */
    private static long enableOf(Channel channel, int type) {
        return channel.getLists().get(type).getEnable();
    }

    @Test
    public void enableBitsGiveOneChannelEach() throws Exception {
        Host host = new Host();
        // channel 1: motion and cover on; channel 2: all off
        List<Channel> channels = AlarmEnableDecodeUtils.decode(host, RuntimeEnvironment.getApplication(),
                new JSONArray("[5, 0]"));
        assertEquals(2, channels.size());
        assertEquals(1, channels.get(0).getiNum());
        assertEquals(2, channels.get(1).getiNum());
        // 5 is 0b101, so bits 0 and 2 make rows 0 and 2 read 1 and row 1 read 0; the word 0 leaves
        // channel 2 all off.
        assertEquals(1, enableOf(channels.get(0), 0));
        assertEquals(0, enableOf(channels.get(0), 1));
        assertEquals(1, enableOf(channels.get(0), 2));
        assertEquals(0, enableOf(channels.get(1), 0));
        // the screens read the decoded lists back from the host
        assertSame(channels, host.getChannels());
    }

    @Test
    public void unsupportedTypesAreMarkedWhenTheHostReportsSupport() throws Exception {
        Host host = new Host();
        host.setChannelAlarmTypeEnable(true);
        // motion supported and on, intelligent supported and off, lost and cover unsupported
        int word = (1 << 16) | (1 << 19) | 1;
        Channel channel = AlarmEnableDecodeUtils.decode(host, RuntimeEnvironment.getApplication(),
                new JSONArray().put(word)).get(0);
        // With support reported, bit 16 plus bit 0 gives 1 at row 0, bit 19 without bit 3 gives 0
        // at row 3, and rows 1 and 2 lack bits 17 and 18, so they read -1.
        assertEquals(1, enableOf(channel, 0));
        assertEquals(-1, enableOf(channel, 1));
        assertEquals(-1, enableOf(channel, 2));
        assertEquals(0, enableOf(channel, 3));
        assertTrue(channel.isEnableIntelAlarm());

        // A word with only bit 16 turns isEnableIntelAlarm off, where the word that also had bit
        // 19 turned it on.
        channel = AlarmEnableDecodeUtils.decode(host, RuntimeEnvironment.getApplication(),
                new JSONArray().put(1 << 16)).get(0);
        assertFalse(channel.isEnableIntelAlarm());
    }
}
