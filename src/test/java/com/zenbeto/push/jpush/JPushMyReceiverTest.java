/*
 * Feeds JPush and Ali push broadcasts straight to their receivers' onReceive and checks the
 * HMHomeActivity intent each one starts. A second test checks that a JPush cancel-share option
 * message shows its notice only to the user whose id is listed. nextStarted drains the main looper
 * and skips started activities until it finds one for HMHomeActivity. shownNotice scans the shown
 * dialogs for one that has a sub text view.
 */
package com.zenbeto.push.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.R;
import com.zenbeto.main.HMHomeActivity;
import com.zenbeto.push.alipush.AliPushMessageReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Push entry: a tapped alarm notification, from JPush or from Ali push, brings the running
 * home screen forward with the alarm it names; a JPush option message reaches only the users it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushMyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Skips intents for other activities, such as screens the home activity opens itself, and
     * returns null when no HMHomeActivity intent is left.
     */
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

        // The JPush extra is a JSON string; its id arrives as alarmId, and its hostId and
        // alarmTypeId are passed through unchanged.
        Intent jpush = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":\"9\",\"alarmTypeId\":10001,\"hostId\":\"h1\"}");
        new JPushMyReceiver().onReceive(app, jpush);
        Intent home = nextStarted();
        assertEquals("9", home.getStringExtra("alarmId"));
        assertEquals("h1", home.getStringExtra("hostId"));
        assertEquals(10001, home.getIntExtra("alarmTypeId", 0));
        assertEquals(32, home.getIntExtra("openType", 0));

        // Ali push carries the device and event in EXTRA_MAP; iotId arrives as hostId and eventId
        // as alarmId.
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

    /**
     * Sends a message whose optionProtocol is a JSON string holding cmd 10006 and the target user
     * ids. Its content is itself a JSON string, with the notice text under des.
     */
    private void receiveCancelShare(String targetUserId) throws Exception {
        // the receiver takes pushes closer than half a second (of the wall clock) as one
        Thread.sleep(600);
        JSONObject option = new JSONObject().put("cmd", 10006)
                .put("targetUserIds", new JSONArray().put(targetUserId))
                .put("content", new JSONObject().put("des", "Sharing ended").toString());
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.EXTRA",
                new JSONObject().put("optionProtocol", option.toString()).toString());
        new JPushMyReceiver().onReceive(app, push);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the text of the first shown dialog that has an R.id.sub view, or null when no dialog
     * has one.
     */
    private String shownNotice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.sub);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void cancelShareNoticeReachesOnlyTheListedUser() throws Exception {
        Robolectric.buildActivity(HMHomeActivity.class).setup();
        User user = new User();
        user.setStrId("12");
        // The saved user's id is what the message's target list is matched against.
        LoginUtils.saveUserInfo(app, user);

        // "123" holds "12" as text, but it is another user
        receiveCancelShare("123");
        // No notice yet, because the listed id only contains the user's id as text.
        assertNull(shownNotice());

        receiveCancelShare("12");
        assertEquals("Sharing ended", shownNotice());
    }
}
