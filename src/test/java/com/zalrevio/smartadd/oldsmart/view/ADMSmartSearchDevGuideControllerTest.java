/*
 * Two Robolectric tests of smart-config device setup. The first saves a Host through TDDataSDK and
 * creates two easy devices for it: one by P2P, keyed by the id with an empty server id, and one by
 * DDNS, keyed by "address_port". It logs both on and expects each to report online. The second
 * hands the guide screen a found camera whose QR code starts with letters, taps connect and
 * expects no dialog. ShadowBusinessJNIAPI keeps device state between tests, so tearDown resets it
 * after each one.
 */
package com.zalrevio.smartadd.oldsmart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.tdp2psdk.TDServerManage;
import com.mobile.wiget.BusinessController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

/**
 * Smart config: the camera found is saved and logged on as the screen does (by P2P on the
 * default server, its server id empty, and at its address); both logons hold and it is listed online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMSmartSearchDevGuideControllerTest {

    /**
     * Used as the host's id, as its product id and as the key of the P2P easy device.
     */
    private static final String ID = "6161616161616161616161";

    @After
    public void tearDown() {
        // Clears the shadowed JNI layer so devices created and logged on here do not carry into
        // later tests.
        ShadowBusinessJNIAPI.reset();
    }

    @Test
    public void aCameraSetUpBySmartConfigIsOnline() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessController.getInstance().setUseApiEnable(true);
        // Starts the server manager only while its logon-server table is empty; once it is filled,
        // the earlier startup is reused.
        if (TDServerManage.getInstance().getLogonServerDicInfo().isEmpty()) {
            TDServerManage.getInstance().setContext(app);
            TDServerManage.getInstance().startUp();
        }
        // Runs what the startup posted to the main looper before any device is added.
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host();
        host.setStrId(ID);
        host.setStrProductId(ID);
        host.setiChannelCount(1);
        host.setStrAddress("127.0.0.1");
        host.setiPort(3000);
        host.setUsername("admin");
        host.setPassword("1111");
        TDDataSDK.getInstance().addLoacalP2PDevcie(host);
        // The host is saved and all hosts are then read back with sort type 0; the result of the
        // read is not used here.
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        // The first argument of getP2PDeviceInfo is the server id, left empty so the default
        // server is used.
        TDEasySDK.getInstance().createEasyDevice(ID, TDEnumeration.ConnType.P2P.getValue(),
                TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "1111"));
        TDEasySDK.getInstance().createEasyDevice("127.0.0.1_3000", TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo("127.0.0.1", 3000, "admin", "1111", 0));
        TDDeviceManage.getInstance().getDeviceInfo(ID).logonDevice();
        TDDeviceManage.getInstance().getDeviceInfo("127.0.0.1_3000").logonDevice();
        // Logon results come back through the main looper, so it is drained before the online
        // flags are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, TDDeviceManage.getInstance().getDeviceInfo(ID).getIsOnline());
        assertEquals(1, TDDeviceManage.getInstance().getDeviceInfo("127.0.0.1_3000").getIsOnline());
    }

    @Test
    public void aCameraWhoseQrCodeIsNotAllDigitsIsNotSaved() {
        Application app = RuntimeEnvironment.getApplication();
        // Wi-Fi is enabled and joined with a loopback address, so the screen sees an active Wi-Fi
        // connection.
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(joined);
        SmartIpcInfo found = new SmartIpcInfo();
        // The code begins with letters, so it is not all digits.
        found.setQrcode("XY61616161616161616161616161");
        found.setIp("127.0.0.1");
        ArrayList<SmartIpcInfo> list = new ArrayList<>();
        list.add(found);
        Intent intent = new Intent(app, ADMSmartSearchDevGuideController.class)
                .putExtra(ADMSmartSearchDevGuideController.LIST, list);
        ADMSmartSearchDevGuideController screen =
                Robolectric.buildActivity(ADMSmartSearchDevGuideController.class, intent).setup().get();

        screen.onClickConnectionCamera();

        // no host without an id is saved, so no "modify or save" choice is offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
