/*
 * Drives a four-channel recorder through the common ability manager from end to end. The host is
 * registered and logged on, and its alert plan is read to get the plan channels. Every listed
 * channel number is then sent in one arming command, and the plan status of the same channels is
 * read back. Each asynchronous step is followed by idling the main looper, so its callbacks have
 * run before the next step reads their results.
 */
package com.mobile.commonlibrary.common.ability;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dranonix.easylive.start.StandIns;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A recorder's plan management: the recorder reports the channels its alert plan
 * arms, the settings arm them all (the arming command counts channels from 0), and reading them
 * back finds every one armed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDCommonAbilityManagerPlanChannelsTest {

    /**
     * One ID serves as the host's id, its product id, the device id and the key in the channel
     * property.
     */
    private static final String ID = "2400000000000000000002";

    @After
    public void tearDown() {
        // Clears the channel setting so later tests start without it.
        System.clearProperty("tdsdk.standin.deviceChannels");
    }

    @Test
    public void theRecordersPlanChannelsAreArmedAndReadBackArmed() {
        // Pairs the ID with 4, which matches the host's channel count below and the four plan
        // channels the test expects; it is set before StandIns.sdkStarted runs.
        System.setProperty("tdsdk.standin.deviceChannels", ID + ":4");
        Application app = RuntimeEnvironment.getApplication();
        StandIns.sdkStarted(app);
        Host recorder = new Host();
        recorder.setStrId(ID);
        recorder.setStrProductId(ID);
        recorder.setiDevTypeId(0);
        recorder.setiChannelCount(4);
        recorder.setUsername("admin");
        recorder.setPassword("abc12345");
        // The host is registered with the data SDK, then the device is created and logged on under
        // the same ID; idling the looper lets the logon callbacks finish.
        TDDataSDK.getInstance().addLoacalP2PDevcie(recorder);
        // Called for its effect only; the returned list is not used.
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        TDEasyDevice device = TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "abc12345"));
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        ShadowLooper.idleMainLooper();

        TDCommonAbilityManager.getInstance().getAlertPlanEnable(device, -1, ID, TDDataSDK.getInstance().getHostById(ID));
        ShadowLooper.idleMainLooper();
        // Plan channels are read from the manager only after the looper has run the callbacks of
        // the plan query.
        List<Channel> planChannels = TDCommonAbilityManager.getInstance().getPlanChannels();
        assertEquals(4, planChannels.size());

        int[] numbers = new int[planChannels.size()];
        for (int i = 0; i < numbers.length; i++) {
            // Collects each channel's getiNum, the numbers that both the arming command and the
            // read-back use.
            numbers[i] = planChannels.get(i).getiNum();
        }
        ChannelProtectEnable arm = new ChannelProtectEnable();
        arm.setAlertType(1);
        arm.setEnable(1);
        // The arming command gets a clone, so the request built below holds a separate array.
        arm.setChn(numbers.clone());
        arm.setCount(numbers.length);
        device.setChannelsAlertPlanEnable(arm, new TDSDKListener.TDSetChannelsAlertPlanEnableCallBack() {
            @Override public void onSuccess(int retCode) { }
            // A refusal throws an AssertionError from the callback rather than being ignored.
            @Override public void onError(int errorCode) { throw new AssertionError("arming refused: " + errorCode); }
        });
        ShadowLooper.idleMainLooper();

        AlertPlanChannelsStatus read = new AlertPlanChannelsStatus();
        read.setAlertType(1);
        read.setChn_list(numbers);
        // The state list is zero-filled with one entry per channel, and the count matches the
        // channel list.
        read.setState_list(new int[numbers.length]);
        read.setCount(numbers.length);
        // A one-element array lets the anonymous callback hand its result out, since a captured
        // local must stay effectively final.
        JSONArray[] states = new JSONArray[1];
        device.getChanelAlertPlanStatus(read, new TDSDKListener.TDGetChanelAlertPlanStatusCallBack() {
            @Override public void onSuccess(JSONArray jsonArray) { states[0] = jsonArray; }
            @Override public void onError(int errorCode) { throw new AssertionError("read refused: " + errorCode); }
        });
        ShadowLooper.idleMainLooper();
        // Expects one state of 1 per channel, so all four read back as armed.
        assertEquals("[1,1,1,1]", states[0].toString());
    }
}
