/*
 * Drives a TDAliDeviceInfo whose panel device is overridden, so no Aliyun service is reached, and
 * checks what the parsed answers leave in the device's state. Each test idles the main looper
 * before asserting, so callbacks posted to it have run.
 */
package com.mobile.tdalisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.callback.TDSDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * An Aliyun-connected device's ability answers carry their values as JSON numbers, and are read
 * as such.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDAliDeviceInfoAbilityTest {

    @Test
    public void numericOnesInTheAbilityArrayEnableIntelligentAlarmAndCloudUpdate() {
        TDAliDeviceInfo device = new TDAliDeviceInfo("iot-ability-1");
        // Overriding invokeService replaces the service call: every invocation completes at once
        // with a fixed reply whose ParamArray holds one string, itself JSON, whose Param is [1,1].
        device.devicePannel = new PanelDevice("iot-ability-1") {
            @Override
            public void invokeService(String json, IPanelCallback callback) {
                callback.onComplete(true, "{\"code\":200,\"data\":{\"ParamArray\":[\"{\\\"Param\\\":[1,1]}\"]}}");
            }
        };
        // A counter rather than a flag, so the check below shows onSuccess ran exactly once.
        int[] successes = new int[1];
        // getAbilityArray has to parse the nested JSON string inside ParamArray before the numbers
        // can reach the device's auth flags.
        device.getAbilityArray(new TDSDKListener.TDGetAbilityArrayCallBack() {
            @Override public void onSuccess(List<String> paramList) { successes[0]++; }
            @Override public void onError(int errorCode) { }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, successes[0]);
        assertTrue(device.getDeviceAuth().isIntelAlarmEnable());
        assertTrue(device.getDeviceAuth().isCloudUpdateEnable());
    }

    @Test
    public void aRecorderChannelThatAnswersOneForFullColourSupportsIt() {
        // A device whose properties have not said otherwise is taken for a recorder.
        TDAliDeviceInfo recorder = new TDAliDeviceInfo("iot-ability-2");
        TDChannel channel = new TDChannel();
        channel.setStrid("iot-ability-2-ch1");
        // Channel number 1 is the key the lookup below uses, so the channel must sit in
        // channelInfos under 1.
        recorder.channelInfos.put(1, channel);
        boolean[] fullColour = new boolean[1];
        recorder.getLightSupportAbilityWithChannelNo(1, new TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack() {
            // Only the white flag is kept, as the full-colour answer; red and fill are ignored.
            @Override public void onSuccess(int channelNo, boolean red, boolean white, boolean fill) { fullColour[0] = white; }
            @Override public void onError(int errorCode) { }
        });
        // The answer is checked only after idling, because it may arrive through the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(fullColour[0]);
    }
}
