/*
 * Round-trips settings through a TDAliDeviceInfo: values written with the set methods are read
 * back by the matching getters, and a motion alarm plan read back can be written again. Sets and
 * gets answer through callbacks once the main looper is idled, so each batch of writes is idled
 * before its reads. The last test shows that a channel absent from channelInfos answers both
 * callbacks with the not-online code without any idling.
 */
package com.mobile.tdalisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An Aliyun-connected camera keeps the infrared lamp and the light the advanced
 * configuration sets through its properties, and answers them when they are read again;
 * likewise its motion alarm plan. A video setting asked for a channel it does not have fails
 * through the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDAliDeviceInfoLampTest {

    @Test
    public void theLampAndLightSetAreReadBack() {
        TDAliDeviceInfo camera = new TDAliDeviceInfo("iot-lamp-1");
        ConfigCommonPara lamp = new ConfigCommonPara();
        lamp.setEnable(1);
        LightStatus light = new LightStatus();
        light.setLedvalue(new int[]{100});
        // Slot 0 counts lamp answers and slot 1 light answers, so [1, 1] means each set answered
        // exactly once.
        int[] answers = new int[2];
        camera.setInfraredLamStatus(lamp, new TDSDKListener.TDSetInfraredLamStatusCallBack() {
            @Override public void onSuccess(int retCode) { answers[0]++; }
            @Override public void onError(int errorCode) { }
        });
        camera.setLightStatus(light, new TDSDKListener.TDSetLightStatusCallBack() {
            @Override public void onSuccess(int retCode) { answers[1]++; }
            @Override public void onError(int errorCode) { }
        });
        // Both sets must complete before the reads, since the reads return what was stored.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{1, 1}, answers);

        // Starts at -1 so a read that never answers cannot pass for the expected 1.
        int[] lampRead = {-1};
        // Keeps the raw ledvalue array, so it can be compared element by element with what was
        // set.
        int[][] lightRead = new int[1][];
        camera.getInfraredLamStatus(new TDSDKListener.TDGetInfraredLamStatusCallBack() {
            @Override public void onSuccess(int state) { lampRead[0] = state; }
            @Override public void onError(int errorCode) { }
        });
        camera.getLightStatus(new TDSDKListener.TDGetLightStatusCallBack() {
            @Override public void onSuccess(LightStatus status) { lightRead[0] = status.getLedvalue(); }
            @Override public void onError(int errorCode) { }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, lampRead[0]);
        assertArrayEquals(new int[]{100}, lightRead[0]);
    }

    @Test
    public void aMotionPlanWithTwoPeriodsADayIsSavedAgainAsReadBack() {
        TDAliDeviceInfo camera = new TDAliDeviceInfo("iot-plan-1");
        TDChannel channel = new TDChannel();
        channel.setStrid("iot-plan-1");
        camera.channelInfos.put(1, channel);
        // The channel is registered and the camera marked online before either call below.
        camera.setIsOnline(1);
        // The morning rule sets no start time and ends at 3600; the evening rule runs from 72000
        // to 86340.
        RecRule morning = new RecRule();
        morning.setEnable(1);
        morning.setEnd_time(3600);
        RecRule evening = new RecRule();
        evening.setEnable(1);
        evening.setStart_time(72000);
        evening.setEnd_time(86340);
        TaskSchedule day = new TaskSchedule();
        day.setRec_rule(new RecRule[]{morning, evening});
        SmartAlarmEnable plan = new SmartAlarmEnable();
        // One day object fills all seven entries, so every entry carries the same two rules.
        plan.setTime_record(new TaskSchedule[]{day, day, day, day, day, day, day});
        int[] saved = new int[1];
        // One counter serves both saves, so a count of 2 shows the first plan and the read-back
        // plan were each accepted.
        TDSDKListener.TDSetSmartAlarmEnableCallBack counter = new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override public void onSuccess(int flag) { saved[0]++; }
            @Override public void onError(int error) { }
        };
        camera.setSmartAlarmEnable(1, 1, plan, counter);
        ShadowLooper.idleMainLooper();

        SmartAlarmEnable[] read = new SmartAlarmEnable[1];
        camera.getSmartAlarmEnable(1, 1, new TDSDKListener.TDGetSmartAlarmEnableCallBack() {
            @Override public void onSuccess(SmartAlarmEnable enable) { read[0] = enable; }
            @Override public void onError(int error) { }
        });
        ShadowLooper.idleMainLooper();
        // Saving the very object the getter returned checks that its output is valid input to the
        // setter.
        camera.setSmartAlarmEnable(1, 1, read[0], counter);
        ShadowLooper.idleMainLooper();
        assertEquals(2, saved[0]);
        // The last entry's second rule must still start at 72000, so the read kept both rules and
        // their order.
        assertEquals(72000, read[0].getTime_record()[6].getRec_rule()[1].getStart_time());
    }

    @Test
    public void aFlipOrStyleForAChannelNotLoadedFailsThroughItsCallback() {
        TDAliDeviceInfo recorder = new TDAliDeviceInfo("iot-flip-1");
        TDChannel channel = new TDChannel();
        channel.setStrid("iot-flip-1-chn1");
        recorder.channelInfos.put(1, channel);
        recorder.setIsOnline(1);
        // Marked online and logged on, yet both calls below for channel 3, which is absent from
        // channelInfos, still answer with the not-online code.
        recorder.setLogonFd(1);
        // Both slots start at 0, so a callback that never fires fails the comparison.
        int[] errors = {0, 0};
        recorder.setChannelFilp(3, new TDSDKListener.TDSetChannelFilpCallBack() {
            @Override public void onSuccess(int result) { }
            @Override public void onError(int errorCode) { errors[0] = errorCode; }
        });
        // The GET value makes this a read; it fails on the same missing channel as the flip write
        // above.
        recorder.getOrSetImageStyle(-1, 3, TDConstants.GetOrSet.GET.getValue(), new TDSDKListener.TDGetOrSetImageStyleListener() {
            @Override public void onSuccess(int imageStyle) { }
            @Override public void onError(int errorCode) { errors[1] = errorCode; }
        });
        int notOnline = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        // Neither call is followed by idling, so both errors are delivered synchronously.
        assertArrayEquals(new int[]{notOnline, notOnline}, errors);
    }
}
