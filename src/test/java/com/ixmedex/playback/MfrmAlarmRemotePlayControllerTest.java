/*
 * These Robolectric tests drive the alarm playback screen against one DDNS device registered in
 * both the data SDK and the easy SDK. Recorded spans come from PlaybackStandIn, and device events
 * are injected through ShadowBusinessJNIAPI. A test builds the device with addTheDevice, may log
 * it on and add a recording, then opens the screen with an Alarm extra through openAlarm. The
 * device answers through the main looper while the playback clock moves on real time, so each wait
 * loop idles the looper and sleeps briefly, with a fixed limit on rounds. tearDown empties both
 * static registries so no test inherits another's logon or recordings.
 */
package com.ixmedex.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.config.SDKMacro;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.standin.PlaybackStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * An alarm's video plays the device's recording around the alarm; an alarm with no recording
 * answers that the file does not exist.
 */
@RunWith(RobolectricTestRunner.class)
public class MfrmAlarmRemotePlayControllerTest {

    /**
     * One ID links the saved host, the easy-SDK device, each alarm's host and the player lookup.
     */
    private static final String ID = "1000000000000000000001";

    @After
    public void tearDown() {
        // Both registries are reached through static calls, so without this reset a later test
        // would start with this test's player state and recordings.
        ShadowBusinessJNIAPI.reset();
        PlaybackStandIn.clear();
    }

    /** The one-channel DDNS camera the alarms come from, saved and known to the SDK. */
    private static void addTheDevice() {
        Host device = new Host();
        device.setStrId(ID);
        device.setStrCaption("Gate");
        device.setiChannelCount(1);
        device.setiConnType(TDEnumeration.ConnType.DDNS.getValue());
        device.setStrAddress("127.0.0.1");
        device.setiPort(9000);
        device.setUsername("admin");
        device.setPassword("admin");
        // The host is saved first; the host list is then read back and the result dropped, so only
        // that call's side effects matter here.
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        // Registers the same DDNS connection details under the same ID, so the device manager can
        // find the device by ID.
        TDEasySDK.getInstance().createEasyDevice(ID, TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo("127.0.0.1", 9000, "admin", "admin", 0));
    }

    @Test
    public void theAlarmVideoPlaysOnlyWhereTheDeviceRecorded() {
        addTheDevice();
        // Logging on makes the device reachable; the offline test leaves this step out.
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        // Channel 1 has a recording from 05:00 to 05:50, which matches the alarm's channel in
        // openAlarm.
        PlaybackStandIn.add(ID, 1, "2026-12-16 05:00:00", "2026-12-16 05:50:00");

        // played from 30 s before the alarm, its clock moving
        assertTrue(play("2026-12-16 05:20:30").matches(" 00:00:0[1-9]"));
        // The first check wants an empty status and a clock between 00:00:01 and 00:00:09. An
        // alarm at 03:10 lies outside the recorded span, so its status must begin with the
        // file-not-exists text; play appends a space and the clock after it.
        String none = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.am_device_alarm_remote_play_file_not_exists);
        assertTrue(play("2026-12-16 03:10:00").startsWith(none));
    }

    @Test
    public void theSoundButtonOfAnOfflineDeviceAnswersThatNothingPlays() {
        addTheDevice();
        // Without a logon the device stays offline; half a second of looper time lets the screen's
        // start attempt settle before the sound button is tapped.
        ActivityController<MfrmAlarmRemotePlayController> screen = openAlarm("alarm-offline", "2026-12-16 05:20:30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.get().findViewById(R.id.ll_bottom_alarm_play_sound).performClick();
        // Runs the posted toast so ShadowToast can return it.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(screen.get().getString(R.string.am_device_videoplay_nostartplay), toast.getText().toString());
        // Takes the screen through the rest of its lifecycle so its teardown code runs before the
        // next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aRecordingFileTheDeviceMissesIsToldAndNotTakenForTheEnd() {
        addTheDevice();
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        PlaybackStandIn.add(ID, 1, "2026-12-16 05:00:00", "2026-12-16 05:50:00");
        ActivityController<MfrmAlarmRemotePlayController> screen = openAlarm("alarm-missing-file", "2026-12-16 05:20:30");
        TextView clock = screen.get().findViewById(R.id.text_alarm_video_start_time);
        // Waits until the clock leaves 00:00 or 00:00:00, meaning playback has started. Each round
        // gives 100 ms of looper time plus 20 ms of real time, for at most 200 rounds.
        for (int i = 0; i < 200 && clock.getText().toString().matches("00:00(:00)?"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }

        // while it plays, the device answers that the recording's file is gone
        int handle = TDPlayerManage.getInstance().getPlayerInfosByDeviceId(ID).get(0).getPlayFd();
        // The event is delivered against the fd of the device's first player. The expected toast
        // shows that the screen reports the missing file rather than treating it as the end of
        // playback.
        ShadowBusinessJNIAPI.mainNotify(handle, SDKMacro.CLIENT_EVENT_FILE_NOT_EXIST, null);
        shadowOf(Looper.getMainLooper()).idle();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(screen.get().getString(R.string.am_device_alarm_remote_play_file_not_exists), toast.getText().toString());
        screen.pause().stop().destroy();
    }

    /**
     * A short real pause lets work driven by real time, such as the clock, move between looper
     * idles.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    /** Opens the video of a motion alarm of the device's first channel. */
    private static ActivityController<MfrmAlarmRemotePlayController> openAlarm(String id, String alarmTime) {
        // The host ID ties the alarm to the test device; channel 1 matches the recording, and type
        // 1 is the motion alarm.
        Alarm alarm = new Alarm();
        alarm.setStrId(id);
        alarm.setStrHostId(ID);
        alarm.setiChannelNum(1);
        alarm.setiAlarmTypeId(1);
        alarm.setDtTime(alarmTime);
        // setup() runs create, start and resume, and the alarm reaches the screen under the
        // "Alarm" key.
        return Robolectric.buildActivity(
                MfrmAlarmRemotePlayController.class, new Intent().putExtra("Alarm", alarm)).setup();
    }

    /** Opens the alarm's video and answers the state it shows once the device answered. */
    private static String play(String alarmTime) {
        // Deriving the alarm ID from its time gives each opened alarm its own ID.
        ActivityController<MfrmAlarmRemotePlayController> screen = openAlarm("alarm-" + alarmTime, alarmTime);
        TextView shown = screen.get().findViewById(R.id.text_alarm_play_status);
        TextView clock = screen.get().findViewById(R.id.text_alarm_video_start_time);
        // An empty status or this starting text counts as not yet answered.
        String starting = screen.get().getString(R.string.am_device_remoteplay_start_playback);
        // the device answers through the main looper, the clock is read on real time
        for (int i = 0; i < 200 && clock.getText().toString().matches("00:00(:00)?")
                && (shown.getText().length() == 0 || starting.contentEquals(shown.getText())); i++) {
            // The loop stops when the clock moves, when the status shows anything else, or after
            // 200 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        // For example, an empty status and a clock of 00:00:03 give " 00:00:03".
        String state = shown.getText() + " " + clock.getText();
        // A failed start is never an accepted outcome, whichever alarm was opened.
        assertNotEquals(screen.get().getString(R.string.am_device_remoteplay_start_playback_failed), shown.getText().toString());
        // The screen is closed before returning, so each call of play leaves no screen behind.
        screen.pause().stop().destroy();
        return state;
    }
}
