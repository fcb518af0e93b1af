/*
 * Tests the video encryption screen. device() registers a one-channel host with TDDataSDK and
 * returns it for the intent. open() builds the screen for that host and a channel number, and
 * shown() reads the switch. Each test uses its own device id, so state kept for one device cannot
 * affect the other test.
 */
package com.torreZa.ipcconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.torreZa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Video encryption: the channel's storage type goes to the SDK, which keeps it with the
 * device's channel, and the screen shows what the channel holds when opened again; a channel the
 * device does not have is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCMVideoEncryptionSettingActivityTest {

    @Before
    public void setUp() {
        // Reset before each test so JNI-level state from earlier tests does not carry over.
        ShadowBusinessJNIAPI.reset();
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
    }

    /**
     * Sets only id, product id and a channel count of 1, and registers the host before returning
     * it.
     */
    private static Host device(String id) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrProductId(id);
        host.setiChannelCount(1);
        TDDataSDK.getInstance().addLoacalP2PDevcie(host);
        return host;
    }

    private static DCMVideoEncryptionSettingActivity open(Host host, int channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMVideoEncryptionSettingActivity.class)
                .putExtra("host", host).putExtra("channelNum", channel);
        return Robolectric.buildActivity(DCMVideoEncryptionSettingActivity.class, intent).setup().get();
    }

    private static boolean shown(DCMVideoEncryptionSettingActivity screen) {
        return ((AssSwitchButton) screen.findViewById(R.id.asb_video_encryption)).isChecked();
    }

    @Test
    public void encryptionIsKeptWithTheChannel() {
        Host host = device("3000000000000000000001");
        DCMVideoEncryptionSettingActivity screen = open(host, 1);
        // Compares against the starting value rather than a fixed one, so the test holds for
        // either initial state.
        boolean before = shown(screen);
        screen.findViewById(R.id.rl_video_encryption).performClick();
        assertEquals(!before, shown(screen));
        // A second screen for the same host and channel must read the toggled value back.
        assertEquals(!before, shown(open(host, 1)));
    }

    @Test
    public void aChannelTheDeviceLacksIsRefused() {
        Host host = device("3000000000000000000002");
        // Channel 2 on a one-channel device. The click must leave the switch off, and a new screen
        // must show it off too.
        DCMVideoEncryptionSettingActivity screen = open(host, 2);
        screen.findViewById(R.id.rl_video_encryption).performClick();
        assertFalse(shown(screen));
        assertFalse(shown(open(host, 2)));
    }
}
