/*
 * Swaps RxJava's computation scheduler for a TestScheduler, so getDeviceInfo's timed steps run
 * only when the test advances the clock. The I/O scheduler becomes trampoline, so I/O work runs on
 * the calling thread. The plugins are reset after the test.
 */
package com.mobile.tdddnssdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** A DDNS device that cannot answer its channel count ends the device-info query with an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDDDNSDeviceInfoChannelCountTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aChannelCountThatKeepsFailingReachesOnError() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs I/O work on the test thread, so the error is recorded before the
        // assertion with no waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        int[] error = {0};
        // not logged on: the SDK stand-in answers the channel-count query with -1
        new TDDDNSDeviceInfo().getDeviceInfo(new TDSDKListener.TDGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(String info) {
            }

            @Override
            public void onError(int errorCode) {
                error[0] = errorCode;
            }
        });
        // Advancing ten virtual seconds fires every delay the query scheduled within that span, so
        // the repeated attempts run without real time passing.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // error stays 0 if onError never ran, so the check fails rather than passing by default.
        assertEquals(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), error[0]);
    }
}
