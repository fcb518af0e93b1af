/*
 * Starts live view on a TDAliPlayerInfo under AApplication. It then changes a property of the same
 * device id through a separate TDAliDeviceInfo, and checks that the change completes while the
 * player is playing.
 */
package com.mobile.tdalisdk;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.callback.TDSDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Live view of an Aliyun-connected camera listens to the camera's events while it plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class TDAliPlayerInfoTest {

    @Test
    public void aPropertyChangeDuringLiveViewIsHeardWithoutFailing() {
        // The second and third arguments carry the device id that the TDAliDeviceInfo below also
        // uses, tying the property change to this player's camera.
        TDAliPlayerInfo player = new TDAliPlayerInfo("player-41", "iot-live-41", "iot-live-41", 0, 1);
        player.initWithFatherView(new FrameLayout(RuntimeEnvironment.getApplication()));
        // A return of 0 from startRealPlay is required; idling then runs whatever starting live
        // view posted, before the property change.
        assertEquals(0, player.startRealPlay());
        ShadowLooper.idleMainLooper();

        // the camera reports the changed property to every listener, the live view's among them
        ConfigCommonPara lamp = new ConfigCommonPara();
        lamp.setEnable(1);
        int[] answers = new int[1];
        // A fresh TDAliDeviceInfo for the same id, not the player, makes the change.
        new TDAliDeviceInfo("iot-live-41").setInfraredLamStatus(lamp, new TDSDKListener.TDSetInfraredLamStatusCallBack() {
            @Override public void onSuccess(int retCode) { answers[0]++; }
            @Override public void onError(int errorCode) { }
        });
        ShadowLooper.idleMainLooper();
        // One success, and no exception thrown while idling, make up the whole check.
        assertEquals(1, answers[0]);
    }
}
