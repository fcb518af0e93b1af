package com.dradatro.playback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dradatro.R;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.standin.PlaybackStandIn;
import com.mobile.standin.RecordFileStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.pellarel.timeshaft.CWTimeShaft;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Playback of a device whose recordings the SDK stand-in keeps: the time line shows the chosen
 * day's recordings, plays from the chosen point at the chosen speed, and a snapshot is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PBMPlaybackActivityTest {

    private static final String ID = "1000000000000000000001";

    private ActivityController<PBMPlaybackActivity> controller;

    @After
    public void tearDown() {
        // the screen closes, as on a phone: its player's callbacks and timers no longer reach later tests
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowBusinessJNIAPI.reset();
        PlaybackStandIn.clear();
        RecordFileStandIn.deleteAll();
    }

    @Test
    public void playbackShowsTheDaysRecordingsAndPlaysFromAPoint() {
        PBMPlaybackActivity activity = open();
        PlaybackStandIn.add(ID, 1, "2026-03-10 10:00:00", "2026-03-10 10:30:00");
        PlaybackStandIn.add(ID, 1, "2026-03-10 11:00:00", "2026-03-10 11:20:00");
        PlaybackStandIn.add(ID, 1, "2026-03-11 10:00:00", "2026-03-11 10:30:00");

        // drag the time line to 10:15 on 10 March: the recordings around it show and play from there
        Calendar at = at(10, 15);
        activity.onMoveTimeShaftChange(at);
        activity.onMoveTimeShaftChangeUp(at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitReal(500);
        CWTimeShaft timeLine = activity.findViewById(R.id.time_shaft);
        assertEquals(2, timeLine.getData().size());
        assertEquals("2026-03-10 10:00:00", timeLine.getData().get(0).getStrStartTime());

        // the player's clock runs on from the chosen point and the time line follows it
        waitReal(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitReal(4500);
        shadowOf(Looper.getMainLooper()).idle();
        long played = (timeLine.getCurTimeShaftTime().getTimeInMillis() - at.getTimeInMillis()) / 1000;
        assertTrue("played " + played, played >= 20 && played < 60);

        // snapshot: a picture of the playing channel saved as a file
        activity.mm_onClickCatchPictureBtn();
        shadowOf(Looper.getMainLooper()).idle();
        List<RecodeFile> saved = TDDataSDK.getInstance().getAllRecordFiles();
        assertEquals(1, saved.size());
        assertTrue(new File(saved.get(0).getStrSavePath()).length() > 0);

        // double speed: the clock runs twice as fast
        activity.mm_onClickVideoFrontBtn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitReal(1500);
        long fast = (timeLine.getCurTimeShaftTime().getTimeInMillis() - at.getTimeInMillis()) / 1000 - played;
        assertTrue("fast " + fast, fast >= 20 && fast < 40);

        // another day on the calendar: its recording at the same time of day
        activity.onSubmit(0, "All", "2026-03-11");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitReal(500);
        assertEquals(1, timeLine.getData().size());
        assertEquals("2026-03-11 10:00:00", timeLine.getData().get(0).getStrStartTime());
    }

    @Test
    public void aClipRecordedWhilePlayingBackIsKeptFromThisDevicesLongRecording() {
        PBMPlaybackActivity activity = open();
        // longer than 9 hours (its size passes 2 GB), and another device's recording of the same channel
        PlaybackStandIn.add(ID, 1, "2026-03-10 00:00:00", "2026-03-10 10:30:00");
        PlaybackStandIn.add("2000000000000000000002", 1, "2026-03-10 11:00:00", "2026-03-10 11:30:00");

        activity.onMoveTimeShaftChange(at(10, 15));
        activity.onMoveTimeShaftChangeUp(at(10, 15));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitReal(500);
        CWTimeShaft timeLine = activity.findViewById(R.id.time_shaft);
        assertEquals(1, timeLine.getData().size());
        assertEquals("2026-03-10 00:00:00", timeLine.getData().get(0).getStrStartTime());

        activity.mm_onClickRecordBtn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.mm_onClickRecordBtn();
        shadowOf(Looper.getMainLooper()).idle();
        RecodeFile clip = null;
        for (RecodeFile file : TDDataSDK.getInstance().getAllRecordFiles()) {
            clip = file.getStrSavePath().endsWith(".sdv") ? file : clip;
        }
        assertTrue(new File(clip.getStrSavePath()).length() > 3 * 64 * 1024);
    }

    @Test
    public void theProgressTimerMovesTheTimeLineOnTheMainThread() {
        PBMPlaybackActivity activity = open();
        PlaybackStandIn.add(ID, 1, "2026-03-10 10:00:00", "2026-03-10 10:30:00");
        Calendar at = at(10, 15);
        activity.onMoveTimeShaftChange(at);
        activity.onMoveTimeShaftChangeUp(at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitReal(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        CWTimeShaft timeLine = activity.findViewById(R.id.time_shaft);
        long shown = timeLine.getCurTimeShaftTime().getTimeInMillis();

        // the timer ticks while the main thread runs nothing: the view is left alone until it does
        // (waits up to 15 s of real time for a tick, as a loaded machine may be slow to send one)
        long moved = 0;
        for (int i = 0; i < 30 && moved < 20000; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            assertEquals(shown, timeLine.getCurTimeShaftTime().getTimeInMillis());
            shadowOf(Looper.getMainLooper()).idle();
            moved = timeLine.getCurTimeShaftTime().getTimeInMillis() - at.getTimeInMillis();
        }
        assertTrue(moved >= 20000);
    }

    @Test
    public void afterPauseAndResumeTheScreenStillHearsTheDeviceGoOffline() {
        PBMPlaybackActivity activity = open();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        activity.sendBroadcast(new Intent("dranonix.intent.action.DEVICE_MESSAGE").putExtra("deviceId", ID)
                .putExtra("event", TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()));
        shadowOf(Looper.getMainLooper()).idle();
        // the failed state (4) on the channel's window
        assertEquals(4, activity.getPlayState(activity.getCurSelectedImageView()));
    }

    @Test
    public void theCalendarOfADeviceThatWentOfflineSaysTheSearchFailed() {
        PBMPlaybackActivity activity = open();
        TDDeviceManage.getInstance().getDeviceInfo(ID).logoffDevice();

        // an error nobody handles reaches the thread's handler, which on a phone ends the app
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            activity.findViewById(R.id.tv_date).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), uncaught);
        assertEquals(activity.getString(R.string.pbm_find_record_fail),
                com.brirevio.login.view.UMUserLoginActivityTest.latestToastText());
    }

    private static Calendar at(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2026, Calendar.MARCH, 10, hour, minute, 0);
        return at;
    }

    @Test
    public void theCalendarMonthMarksTheDaysTheChannelRecorded() {
        logOn();
        PlaybackStandIn.add(ID, 1, "2026-03-10 22:00:00", "2026-03-11 01:00:00");
        PlaybackStandIn.add(ID, 2, "2026-03-12 10:00:00", "2026-03-12 10:30:00");
        List<RecordDaysInfo> months = new ArrayList<>();
        TDEasySDK.getInstance().getEasyDevice(ID).getRecordDaysWithChannelNo(1, 0, 2026, 3,
                TDEnumeration.RecordType.RecordAll.getValue(), new TDSDKListener.TDGetRecordDaysCallBack() {
                    @Override
                    public void onSuccess(List<RecordDaysInfo> list) {
                        months.addAll(list);
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
        for (int i = 0; i < 100 && months.isEmpty(); i++) {
            waitReal(20);
        }
        // one entry a day of March, 1 on the days channel 1 recorded
        int[] days = months.get(0).dayList;
        assertEquals(31, days.length);
        assertEquals(1, days[9]);
        assertEquals(1, days[10]);
        assertEquals(0, days[11]);
        assertEquals(0, days[0]);
    }

    /** The playback screen of a logged-on two-channel device that may play back its channel 1. */
    private PBMPlaybackActivity open() {
        logOn();
        controller = Robolectric.buildActivity(PBMPlaybackActivity.class,
                new Intent().putExtra("hostId", ID).putExtra("channelNumber", 1)).setup();
        PBMPlaybackActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void logOn() {
        Host device = new Host();
        device.setStrId(ID);
        device.setStrCaption("Gate");
        device.setStrOwnerId("1001");
        device.setiChannelCount(2);
        device.setiConnType(TDEnumeration.ConnType.DDNS.getValue());
        device.setStrAddress("127.0.0.1");
        device.setiPort(9000);
        device.setUsername("admin");
        device.setPassword("admin");
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        SystemConfig settings = new SystemConfig();
        settings.setScreenshots_number(1);
        TDDataSDK.getInstance().setSystemConfig(settings);
        // as the device list does: the device is logged in through the SDK
        TDEasySDK.getInstance().createEasyDevice(ID, TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo("127.0.0.1", 9000, "admin", "admin", 0));
        // the SDK's logon loop logs it on
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        // and holds its channel rights (a DDNS device gets none of its own)
        TDChannelAuth auth = new TDChannelAuth();
        auth.setiNum(1);
        auth.setRmtHardplayAuth(1);
        TDDeviceManage.getInstance().getDeviceInfo(ID).setChannelAuthList(new ArrayList<>(Collections.singletonList(auth)));
    }

    /** The progress timer of the playback screen runs on real time. */
    private static void waitReal(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
