/*
 * Runs one end-to-end case for the network detection screen. It starts the SDKs, adds an account
 * to ShadowBusinessJNIAPI and logs in with it through TDDataBusinessController. It then registers
 * a P2P camera, creates its easy device and logs it on. The detection screen is built only after
 * the device reads as online. It is opened with the host read back from TDDataSDK, and three rows
 * are checked: phone model, video server logon and server login.
 */
package com.torreZa.networkdetection.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.dranonix.easylive.start.StandIns;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.business.TDDataBusinessController;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.MessageCallBackController;
import com.torreZa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Network detection: for a P2P camera logged on through the SDK stand-in's SIP server,
 * the screen shows the phone's model, the video server logon the SDK reports for the device and
 * the server login the SDK's online test finds for the logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCMNetWorkDetectionActivityTest {

    private static final String ID = "2900000000000000000001";

    @Test
    public void aLoggedOnDeviceShowsThePhoneAndItsVideoServerLogon() {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.sdkStarted(app);
        // Added before loginEx, which uses the same name and password.
        ShadowBusinessJNIAPI.addAccount("alice@example.com", "secret123");
        TDDataBusinessController login = TDDataBusinessController.getInstance();
        // loginEx builds the login task and startTask runs it. The callback ignores every message.
        login.startTask(login.loginEx("", "alice@example.com", "secret123", 0, 0, "", "", "", "", "", 0, "", "",
                new MessageCallBackController((fd, buf, l, w) -> { })));

        Host device = new Host();
        device.setStrId(ID);
        device.setStrProductId(ID);
        device.setStrCaption("Front door");
        device.setiDevTypeId(1);
        device.setiChannelCount(1);
        device.setUsername("admin");
        device.setPassword("abc12345");
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        // Reads the host list again after adding the device, as the other device tests do.
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "abc12345"));
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        ShadowLooper.idleMainLooper();
        // Checked before the screen opens, so a logon failure shows here rather than as a wrong
        // row on the screen.
        assertEquals(1, TDDeviceManage.getInstance().getDeviceInfo(ID).getIsOnline());

        ActivityController<DCMNetWorkDetectionActivity> c = Robolectric.buildActivity(DCMNetWorkDetectionActivity.class,
                new Intent().putExtra("host", TDDataSDK.getInstance().getHostById(ID))).setup();
        ShadowLooper.idleMainLooper();
        DCMNetWorkDetectionActivity screen = c.get();
        // Robolectric supplies Build.MODEL, so the row must show that exact text.
        assertEquals(Build.MODEL, ((TextView) screen.findViewById(R.id.tv_phone_model)).getText().toString());
        assertEquals(app.getString(R.string.dcm_success),
                ((TextView) screen.findViewById(R.id.tv_video_login_t_state)).getText().toString());
        assertEquals(app.getString(R.string.dcm_success),
                ((TextView) screen.findViewById(R.id.tv_login_t_state)).getText().toString());
        // leaving stops the ping timer
        c.pause().stop().destroy();
    }
}
