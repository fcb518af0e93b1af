/*
 * Swaps NetUtils.ping for a Robolectric shadow that records the PingParams it receives and
 * finishes at once. The test can then read the options PingTask builds from a PingParams2 that
 * holds only a host.
 */
package com.aliyun.aiot.lv.netdetect.task;

import static org.junit.Assert.assertEquals;

import com.aliyun.aiot.lv.netdetect.beans.ping.PingParams2;
import com.aliyun.aiot.lv.networkutils.DetectorTaskCallBack;
import com.aliyun.aiot.lv.networkutils.NetUtils;
import com.aliyun.aiot.lv.networkutils.beans.PingParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The ping run's options as they reach the ping command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PingTaskTest.ShadowNetUtils.class)
public class PingTaskTest {

    @Implements(NetUtils.class)
    public static class ShadowNetUtils {
        /**
         * The last params seen; static because the shadowed ping is static.
         */
        static PingParams params;

        @Implementation
        protected static void ping(PingParams params, DetectorTaskCallBack callback) {
            ShadowNetUtils.params = params;
            // Finishing straight away lets the task end without a real ping.
            callback.onFinished();
        }
    }

    @Test
    public void intervalIsPassedAsTheIntervalNotAsMtuDiscovery() {
        PingParams2 data = new PingParams2();
        data.setHost("example.com");
        new PingTask().runTask(data, result -> { });
        // With no options set, the interval reaches the command as 2 and MTU discovery stays at
        // -1.
        assertEquals(2, ShadowNetUtils.params.getInterval());
        assertEquals(-1, ShadowNetUtils.params.getMtuDiscovery());
    }
}
