/*
 * Checks the broadcast that sendMainMessage sends. With a context set, it reaches a receiver
 * registered in the same app. Without one, no broadcast is recorded at all.
 */
package com.mobile.tdalisdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Once an Aliyun-connected recorder's channels are loaded, the bind message goes to this app only,
 * and a device without a context sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDAliDeviceInfoBindMessageTest {

    @Test
    public void theChannelCountGoesToThisAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] received = new Intent[1];
        // Registered as not exported, so only a broadcast from inside this app can reach it; the
        // last intent received is kept for the checks.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter("dranonix.intent.action.BIND_DEVICE_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        TDAliDeviceInfo recorder = new TDAliDeviceInfo("iot-bind-1");
        recorder.setContext(app);
        // The channel count passed here is 4, and the receiver must find it again as the
        // channelCount extra.
        recorder.sendMainMessage(81, "", 4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, received[0].getIntExtra("channelCount", 0));
        // getPackage equal to the app's own name shows the intent was addressed to this package,
        // not to any listener.
        assertEquals(app.getPackageName(), received[0].getPackage());
    }

    @Test
    public void withoutAContextNothingIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        new TDAliDeviceInfo("iot-bind-2").sendMainMessage(81, "", 4);
        // Robolectric records every broadcast the application sends, so an empty list means none
        // was sent.
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
    }
}
