/*
 * Checks that the push switch of alarm input 1 is kept by the recorder. It opens off, a tap turns
 * it on, and a second screen built from the same intent opens already on. setUp clears the device
 * configuration and creates an online P2P device "nvr-2" that the intent's host points at.
 */
package com.ixmedex.portalarmset.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixmedex.R;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.standin.DeviceConfigStandIn;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Port alarm set screen: the push switch of an alarm input is read from the recorder,
 * a tap sends the new state, and the recorder keeps it for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class AMAPPortAlarmSetActivityTest {

    /**
     * One intent serves both screens, so the reopened screen reads the same host and port.
     */
    private Intent intent;

    @Before
    public void setUp() {
        // Clearing first makes the switch start off whatever earlier tests wrote.
        DeviceConfigStandIn.clear();
        TDDeviceBaseInfo device = TDDeviceManage.getInstance().sdkCreateP2PDevice("nvr-2", "", "nvr-2", "admin", "123456");
        device.setIsOnline(1);
        // The device is marked online with a logon handle before any screen reads or writes its
        // configuration.
        device.setLogonFd(11);
        Host host = new Host();
        host.setStrId("nvr-2");
        // The host carries only the ID, which matches the created device.
        intent = new Intent().putExtra("host", host).putExtra("portIndex", 1);
    }

    private AMAPPortAlarmSetActivity open() {
        AMAPPortAlarmSetActivity activity = Robolectric.buildActivity(AMAPPortAlarmSetActivity.class, intent).setup().get();
        // Idling runs the posted replies so the switch shows the read state before the test looks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void switchIsKeptByTheRecorder() {
        AMAPPortAlarmSetActivity activity = open();
        AssSwitchButton sbtn = activity.findViewById(R.id.sbtn_app_port);
        assertFalse(sbtn.isChecked());

        activity.findViewById(R.id.rl_app_port_sbtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sbtn.isChecked());

        // This builds a new activity, so its checked state can only come from what the tap sent
        // and the recorder kept.
        AssSwitchButton again = open().findViewById(R.id.sbtn_app_port);
        assertTrue(again.isChecked());
    }
}
