package com.zenbeto.push.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.alipush.AliPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 10, push entry: a tapped alarm notification, from JPush or from Ali push, brings the running
 * home screen forward with the alarm it names.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushMyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !HMHomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void openedNotificationsReachTheHomeScreen() {
        Robolectric.buildActivity(HMHomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // forget what the home screen started itself
        }

        Intent jpush = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":\"9\",\"alarmTypeId\":10001,\"hostId\":\"h1\"}");
        new JPushMyReceiver().onReceive(app, jpush);
        Intent home = nextStarted();
        assertEquals("9", home.getStringExtra("alarmId"));
        assertEquals("h1", home.getStringExtra("hostId"));
        assertEquals(10001, home.getIntExtra("alarmTypeId", 0));
        assertEquals(32, home.getIntExtra("openType", 0));

        Intent ali = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(MessageReceiver.EXTRA_TITLE, "Alarm")
                .putExtra(MessageReceiver.EXTRA_MAP, "{\"iotId\":\"dev1\",\"eventId\":\"e5\",\"eventType\":10002}");
        new AliPushMessageReceiver().onReceive(app, ali);
        home = nextStarted();
        assertEquals("dev1", home.getStringExtra("hostId"));
        assertEquals("e5", home.getStringExtra("alarmId"));
        // types other than 10001, 10003 and 10004 open as 10006
        assertEquals(10006, home.getIntExtra("alarmTypeId", 0));
    }
}
