/*
 * Tests the Aliyun push path against the IoT API client and AlarmStandIn. A device is bound
 * through the user-bind request, and the response data becomes the iotId kept in a one-slot array
 * that tearDown also reads. An alarm is added for that device, push registration posts a
 * notification, and sending its content intent must start HMHomeActivity with that host, that
 * alarm and type 10006. The second test opens the alarm detail screen directly for an ALI-type
 * host and checks the alarm name and channel caption it shows. tearDown unbinds the device, clears
 * alarms, logs out and resets the JNI shadow.
 */
package com.zenbeto.push.alipush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ixmedex.R;
import com.ixmedex.alarmdetail.view.AMAlarmDetailActivity;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.standin.AlarmStandIn;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.util.PushUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Ali push: once the app registers for push with the Aliyun account signed in, the alarm of its
 * Aliyun device arrives as a notification; tapping it brings home forward to open that alarm's details.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One-element array so the anonymous callback can store the id and tearDown can read it later.
     */
    private final String[] iotId = new String[1];

    /**
     * Failures are ignored, so iotId stays null when the bind does not succeed.
     */
    private void send(IoTRequest request) {
        IoTAPIClientImpl.getInstance().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest r, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest r, IoTResponse response) {
                // Keeps the first value, so later responses, such as the unbind in tearDown, do
                // not overwrite the bound device's id.
                iotId[0] = iotId[0] == null ? String.valueOf(response.getData()) : iotId[0];
            }
        });
    }

    @Test
    public void anAliyunDevicesAlarmIsPushedAndOpensHome() throws Exception {
        // The home activity is created first, because the notification's tap leads back to it.
        Robolectric.buildActivity(HMHomeActivity.class).setup();
        LoginBusiness.login("dora@example.com", "doraPass1", null);
        send(new IoTRequestBuilder().setPath("/awss/time/window/user/bind").addParam("productKey", "a1StandInIPC")
                .addParam("deviceName", "dn1").build());
        // The returned id is what the tapped notification must carry as alarmId.
        String alarm = AlarmStandIn.add(iotId[0], 1, 1, "2026-12-16 05:30:00", "Motion at porch");

        PushUtil.registAlarmPush(app);
        // Registration and posting of the notification finish on the main looper.
        ShadowLooper.idleMainLooper();
        // get(0) takes the first notification posted, which is expected to be this alarm's.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Motion at porch", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // forget what the home screen started itself
        }
        // Sending the PendingIntent does what a tap on the notification would do.
        posted.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HMHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(iotId[0], home.getStringExtra("hostId"));
        assertEquals(alarm, home.getStringExtra("alarmId"));
        // an alarm event (its type is not one of the account notices 10001, 10003, 10004) opens its details
        assertEquals(10006, home.getIntExtra("alarmTypeId", 0));
    }

    @Test
    public void thePushedAlarmsDetailShowsItsTypeAndChannel() {
        Host camera = new Host();
        camera.setStrId("iotPorch");
        camera.setStrCaption("Porch cam");
        camera.setiConnType(TDEnumeration.ConnType.ALI.getValue());
        Channel channel = new Channel();
        channel.setStrId("iotPorch");
        channel.setiNum(1);
        channel.setStrCaption("Camera 1");
        camera.setChannels(Collections.singletonList(channel));
        // The host is saved and the host list read back before its ALI device is created, in the
        // same order as the P2P setup in the smart-config test.
        TDDataSDK.getInstance().addLoacalP2PDevcie(camera);
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        TDEasySDK.getInstance().createEasyDevice("iotPorch", TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
        String alarm = AlarmStandIn.add("iotPorch", 1, 1, "2026-12-16 05:30:00", "Motion at porch");

        // what home opens for the tapped alarm (alarmTypeId 10006)
        AMAlarmDetailActivity detail = Robolectric.buildActivity(AMAlarmDetailActivity.class, new Intent()
                .putExtra("id", alarm).putExtra("hostId", "iotPorch").putExtra("fromType", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        // The detail screen shows the alarm's type as "Motion alarm" and shows channel number 1 by
        // that channel's caption.
        assertEquals("Motion alarm", ((TextView) detail.findViewById(R.id.tv_alarmpicture_bottom_alarmname)).getText().toString());
        assertEquals("Camera 1", ((TextView) detail.findViewById(R.id.tv_alarmpicture_bottom_alarmchannel)).getText().toString());
    }

    @After
    public void tearDown() {
        // Unbinds the device bound in the first test; in the second test iotId is never set by a
        // bind.
        send(new IoTRequestBuilder().setPath("/uc/unbindAccountAndDev").addParam("iotId", iotId[0]).build());
        AlarmStandIn.clear();
        LoginBusiness.logout(null);
        ShadowBusinessJNIAPI.reset();
    }
}
