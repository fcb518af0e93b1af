package com.torreZa.devicenetcheckdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One network check of a camera: started from its button, it ends with the check's outcome
 * and the button enabled again, whatever the cloud answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMDeviceNetCheckDetailActivityTest {

    private ActivityController<DCMDeviceNetCheckDetailActivity> screen;
    private TDAPIClientBase cloud;

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (cloud != null) {
            useCloud(null);
        }
    }

    /** The cloud client the app's SDK calls; null lets it pick its usual one again. */
    private static void useCloud(TDAPIClientBase client) throws Exception {
        Field instance = TDAPIClientBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, client);
    }

    private DCMDeviceNetCheckDetailActivity startCheck(String iotId, int networkDetectType) {
        Host host = new Host();
        host.setStrId(iotId);
        host.setStrCaption("Porch cam");
        host.setiDevTypeId(1);
        screen = Robolectric.buildActivity(DCMDeviceNetCheckDetailActivity.class, new Intent()
                .putExtra("networkDetectType", networkDetectType).putExtra("host", host)).setup();
        screen.get().findViewById(R.id.rl_check).performClick();
        return screen.get();
    }

    private static void assertEnded(DCMDeviceNetCheckDetailActivity screen, int tip) {
        assertTrue(screen.findViewById(R.id.rl_check).isEnabled());
        assertEquals(screen.getString(tip),
                ((TextView) screen.findViewById(R.id.tv_net_check_tip)).getText().toString());
    }

    @Test
    public void aTaskTheCloudFailsToCreateEndsTheCheckAsFailed() throws Exception {
        cloud = new TDAPIClientBase() {
            @Override
            public void createDeviceCheckNetTask(String iotId, int networkDetectType, TDWebCallback delegate) {
                delegate.onFailure(new HashMap<>(), new IOException("network unreachable"));
            }
        };
        useCloud(cloud);
        DCMDeviceNetCheckDetailActivity check = startCheck("iotcam1", 1);
        ShadowLooper.idleMainLooper();

        assertEnded(check, R.string.dcm_detection_failed);
    }
}
