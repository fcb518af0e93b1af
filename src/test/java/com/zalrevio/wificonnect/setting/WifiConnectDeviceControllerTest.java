package com.zalrevio.wificonnect.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Wi-Fi config from the common tools: the app logs on to the camera on its hotspot as the
 * hotspot name's first 15 characters with md5ToBase64Code of the name (as creatHost builds it), and
 * the camera takes that logon.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectDeviceControllerTest {

    private static final String SSID = "TAPWFCAM555555555555";

    @After
    public void tearDown() {
        ShadowBusinessJNIAPI.reset();
        System.clearProperty("tdsdk.standin.wifiDevice");
        System.clearProperty("start.wifi.hotspot");
        System.clearProperty("tdsdk.wifiIpcAddress");
    }

    @Test
    public void theCameraTakesTheLogonDerivedFromItsHotspotName() {
        System.setProperty("tdsdk.standin.wifiDevice", "8181818181818181818181");
        System.setProperty("start.wifi.hotspot", SSID);
        System.setProperty("tdsdk.wifiIpcAddress", "127.0.0.1");

        // logged on: the fresh camera reports that it is not activated yet
        assertEquals(TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue(),
                logOn("hotspot", TDDataSDK.getInstance().md5ToBase64Code(SSID)));
    }

    private static int logOn(String key, String password) {
        // as creatHost and the controller's logon do
        TDEasySDK.getInstance().createEasyDevice(key, TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo("127.0.0.1", 3000, SSID.substring(0, 15), password, 0));
        TDDeviceManage.getInstance().getDeviceInfo(key).logonDevice();
        shadowOf(Looper.getMainLooper()).idle();
        return TDDeviceManage.getInstance().getDeviceInfo(key).getIsOnline();
    }
}
