/*
 * Drives the weak-network handler through one timed check with fixed inputs and reads back the
 * toast it raises. The handler pulls its data from two providers set before start: an error-count
 * map keyed by code and a speed value. The test calls start, then idles, then stop, so the check
 * has run on the main looper before the handler stops.
 */
package com.pellarel.handler;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.pellarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Weak network check: a cycle with play errors tells the person the network is weak. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeakNetworkStatisticalHandlerTest {

    @Test
    public void playErrorsInACycleShowTheWeakNetworkNotice() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Map<Integer, Integer> errors = new HashMap<>();
        // Only the code with a nonzero count, 1009, is expected in the notice; 1005 at zero is
        // left out.
        errors.put(1009, 2);
        errors.put(1005, 0);
        WeakNetworkStatisticalHandler handler = new WeakNetworkStatisticalHandler();
        handler.setVideoPlayErrorProvider(() -> errors);
        handler.setNetworkSpeedProvider(() -> 64);
        handler.start();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        handler.stop();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.cw_week_network_notice) + "(1009)", toast.getText().toString());
        // After reporting, the handler is expected to reset the count it reported, in the same map
        // the provider hands out.
        assertEquals(Integer.valueOf(0), errors.get(1009));
    }
}
