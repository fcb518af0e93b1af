/*
 * Opens DevNetDetectActivity under Robolectric for a camera bound through TDAPIClientBase, in two
 * ways. The first passes iotId and a null historyTaskId as extras; the second uses a VIEW link
 * whose deviceSupport is empty. For each, assertOffersTheCheck builds the activity and advances
 * the main looper until the task button is enabled. It then expects the screen to stay open with
 * the idle layout shown. The screen field tracks the open activity so tearDown can close it before
 * CloudRestServer stops.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.aliyun.aiot.lv.netdetect.R;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.standin.CloudRestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device network check opened as a calling app opens it: without a history task it
 * checks the camera and offers its tests.
 */
@RunWith(RobolectricTestRunner.class)
public class DevNetDetectActivityTest {

    private ActivityController<DevNetDetectActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            // Set only while an activity is open; the test clears it after closing the first
            // screen, so this does not destroy that screen twice.
            screen.pause().stop().destroy();
        }
        CloudRestServer.stop();
    }

    @Test
    public void openedWithoutAHistoryTaskTheCameraCheckIsOffered() throws Exception {
        CloudRestServer.start(RuntimeEnvironment.getApplication());
        AtomicReference<String> iotId = new AtomicReference<>();
        TDAPIClientBase.getInstance().bindDevice("a1StandInIPC", "NETCHECKCAM00002", new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // The bind reply's data entry is the iotId used by both launches.
                iotId.set(String.valueOf(map.get("data")));
            }
        });

        // the start helper, as the home screen calls it, with no history task id
        assertOffersTheCheck(new Intent().putExtra("iotId", iotId.get()).putExtra("historyTaskId", (String) null));
        // The first screen is closed before the second is built, since the field holds only one
        // controller.
        screen.pause().stop().destroy();
        screen = null;
        // a link that leaves the support value empty
        assertOffersTheCheck(new Intent(Intent.ACTION_VIEW,
                Uri.parse("lvnetdetect://detect?iotId=" + iotId.get() + "&deviceSupport=")));
    }

    private void assertOffersTheCheck(Intent intent) throws InterruptedException {
        // setup drives create, start and resume, so the screen begins its work as it would on a
        // device.
        screen = Robolectric.buildActivity(DevNetDetectActivity.class, intent).setup();
        View taskButton = screen.get().findViewById(R.id.task_btn);
        // the camera's status and support are asked of the stand-ins
        for (int i = 0; i < 100 && !taskButton.isEnabled(); i++) {
            // Up to 100 rounds of 200 ms looper time; the short real sleep gives background
            // replies time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // Staying open, with the idle layout visible and the button enabled, is what this test
        // counts as the check being offered.
        assertFalse(screen.get().isFinishing());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.idle_cl).getVisibility());
        assertTrue(taskButton.isEnabled());
    }
}
