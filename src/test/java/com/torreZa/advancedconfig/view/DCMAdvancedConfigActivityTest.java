/*
 * Drives the advanced configuration screen under Robolectric for a P2P camera that the SDKs know
 * about. The first test sets a system property to the camera's id and starts the SDKs. It then
 * adds the camera to the local table, creates and logs on its easy device, and opens the screen.
 * It clicks the infrared lamp and light rows, then opens a second instance to check that both
 * switches read as checked. The second test skips all SDK setup and passes a one-channel host in
 * the intent. tearDown clears the property after each test.
 */
package com.torreZa.advancedconfig.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dranonix.easylive.start.StandIns;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.torreZa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Advanced configuration of a P2P smart camera: its infrared lamp and light rows show,
 * both are switched on and the camera keeps them, so they show on when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCMAdvancedConfigActivityTest {

    /**
     * Serves as device id, product id, the StrProductId extra and the property value, so each of
     * these names the same camera.
     */
    private static final String ID = "3000000000000000000003";

    @After
    public void tearDown() {
        // System properties are JVM-wide, so without this the id set by the first test would
        // remain for every later test.
        System.clearProperty("tdsdk.standin.smartCameras");
    }

    /**
     * Puts only the product id in the intent. setup() runs create, start and resume, and idling
     * afterwards runs work posted during startup before callers read views.
     */
    private static DCMAdvancedConfigActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMAdvancedConfigActivity.class)
                .putExtra("StrProductId", ID);
        DCMAdvancedConfigActivity screen = Robolectric.buildActivity(DCMAdvancedConfigActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static boolean on(DCMAdvancedConfigActivity screen, int id) {
        // Throws ClassCastException if the id does not belong to an AssSwitchButton.
        return ((AssSwitchButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void aSmartCamerasLampAndLightAreKept() {
        System.setProperty("tdsdk.standin.smartCameras", ID);
        Application app = RuntimeEnvironment.getApplication();
        StandIns.sdkStarted(app);
        Host camera = new Host();
        camera.setStrId(ID);
        camera.setStrProductId(ID);
        camera.setiDevTypeId(2);
        camera.setiChannelCount(1);
        camera.setUsername("admin");
        camera.setPassword("abc12345");
        TDDataSDK.getInstance().addLoacalP2PDevcie(camera);
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        // The connection info carries an empty first argument, the id and the same credentials set
        // on the Host above.
        TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "abc12345"));
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        // Lets callbacks posted during logon run, so the device manager's entry is filled before
        // the type check.
        ShadowLooper.idleMainLooper();
        assertEquals(2, TDDeviceManage.getInstance().getDeviceInfo(ID).getiDevTypeId());

        DCMAdvancedConfigActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_device_infrared_lamp).getVisibility());
        // Clicks the rows, not the switches, and then idles so work posted by both clicks runs
        // before a new screen is built.
        screen.findViewById(R.id.rl_device_infrared_lamp).performClick();
        screen.findViewById(R.id.rl_device_light).performClick();
        ShadowLooper.idleMainLooper();

        // A new activity instance starts with no state from the first one, so checked switches
        // here come from what was stored elsewhere.
        DCMAdvancedConfigActivity again = open();
        assertTrue(on(again, R.id.st_device_infrared_lamp));
        assertTrue(on(again, R.id.st_device_light_switch));
    }

    @Test
    public void speechUploadFromLiveViewGetsTheCamerasChannel() {
        Host camera = new Host();
        camera.setStrId(ID);
        camera.setiDevTypeId(2);
        Channel channel = new Channel();
        channel.setStrId(ID + "1");
        ArrayList<Channel> channels = new ArrayList<>();
        channels.add(channel);
        camera.setChannels(channels);
        // The host, channel count and "from" value travel as extras, so this screen gets its
        // channel list from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMAdvancedConfigActivity.class)
                .putExtra("StrProductId", ID).putExtra("host", camera).putExtra("ChannelNum", 1)
                .putExtra("from", "realplay");
        DCMAdvancedConfigActivity screen = Robolectric.buildActivity(DCMAdvancedConfigActivity.class, intent).setup().get();
        screen.findViewById(R.id.rl_speech_upload).performClick();
        // Returns the intent the click started. A size of 1 shows the host's single channel was
        // passed on.
        List<?> sent = (List<?>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("channels");
        assertEquals(1, sent.size());
    }
}
