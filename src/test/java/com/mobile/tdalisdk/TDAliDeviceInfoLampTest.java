package com.mobile.tdalisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.callback.TDSDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An Aliyun-connected camera keeps the infrared lamp and the light the advanced
 * configuration sets through its properties, and answers them when they are read again.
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
        int[] answers = new int[2];
        camera.setInfraredLamStatus(lamp, new TDSDKListener.TDSetInfraredLamStatusCallBack() {
            @Override public void onSuccess(int retCode) { answers[0]++; }
            @Override public void onError(int errorCode) { }
        });
        camera.setLightStatus(light, new TDSDKListener.TDSetLightStatusCallBack() {
            @Override public void onSuccess(int retCode) { answers[1]++; }
            @Override public void onError(int errorCode) { }
        });
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{1, 1}, answers);

        int[] lampRead = {-1};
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
}
