/*
 * Tests the record mode screen for one camera. setUp resets ShadowBusinessJNIAPI and
 * DeviceConfigStandIn and wires the application. It creates an easy P2P device, marks its entry
 * online with a fixed login handle and builds a one-channel Host. open() passes product id,
 * channel 1 and the host, then idles so the plan read at startup is shown. The test checks the
 * fresh state, switches all-day recording on and confirms that a second screen shows it.
 */
package com.torreZa.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.standin.DeviceConfigStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Record mode: the plan is read from the camera (a fresh one records nothing and keeps 30
 * days), switching all-day recording on sends a plan of one full-day segment per day, and the
 * screen opened again shows all-day recording on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MfrmRemoteSettingRecordModeConfigurationControllerTest {

    /**
     * Set as the device entry's login handle, so the screen finds the camera already logged on.
     */
    private static final int LOGIN_ID = 9;
    private static final String ID = "2500000000000000000001";

    private Host host;

    @Before
    public void setUp() {
        ShadowBusinessJNIAPI.reset();
        // Cleared before each test so a plan stored earlier cannot appear as the fresh state.
        DeviceConfigStandIn.clear();
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "123456"));
        // The entry exists only after createEasyDevice. It is set online with a handle directly
        // instead of through logonDevice.
        TDDeviceBaseInfo camera = TDDeviceManage.getInstance().getDeviceInfo(ID);
        camera.setIsOnline(1);
        camera.setLogonFd(LOGIN_ID);
        host = new Host();
        host.setStrId(ID);
        host.setStrProductId(ID);
        host.setiDevTypeId(1);
        host.setiConnType(0);
        host.setiChannelCount(1);
    }

    private MfrmRemoteSettingRecordModeConfigurationController open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmRemoteSettingRecordModeConfigurationController.class);
        intent.putExtra("StrProductId", ID);
        intent.putExtra("ChannelNum", 1);
        // This screen reads the host under "Host" with a capital H; extra keys are case-sensitive.
        intent.putExtra("Host", host);
        MfrmRemoteSettingRecordModeConfigurationController c =
                Robolectric.buildActivity(MfrmRemoteSettingRecordModeConfigurationController.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return c;
    }

    @Test
    public void allDayRecordingIsSentKeptAndShownOnReopening() {
        MfrmRemoteSettingRecordModeConfigurationController screen = open();
        // A fresh camera shows 30 days.
        assertEquals("30", ((TextView) screen.findViewById(R.id.txt_remote_setting_record_mode_configration_storage_time)).getText().toString());
        AssSwitchButton allDay = screen.findViewById(R.id.asb_all_day_enable);
        assertFalse(allDay.isChecked());
        // The time recording section shows while all-day recording is off and is gone once it is
        // on.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_time_recording).getVisibility());

        allDay.performClick();
        // Runs the work posted by the click, so the plan is stored before a second screen reads
        // it.
        ShadowLooper.idleMainLooper();

        MfrmRemoteSettingRecordModeConfigurationController reopened = open();
        assertTrue(((AssSwitchButton) reopened.findViewById(R.id.asb_all_day_enable)).isChecked());
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_time_recording).getVisibility());
        // the save sends storage time -1, which leaves the camera's 30 days
        assertEquals("30", ((TextView) reopened.findViewById(R.id.txt_remote_setting_record_mode_configration_storage_time)).getText().toString());
    }
}
