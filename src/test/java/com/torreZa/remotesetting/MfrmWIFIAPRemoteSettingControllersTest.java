/*
 * Opens settings screens of a camera reached through its hotspot under Robolectric, using a Host
 * whose address, port and code are set. Each closing test builds a screen and runs it through to
 * destroy without finishing it. It then checks that no receiver of that screen is still registered
 * and that the SDK no longer holds the device created in setUp. The card test injects a one-card
 * list into the disk screen and presses back once for each format state.
 */
package com.torreZa.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The settings screens of a camera reached through its own Wi-Fi hotspot: when the system closes
 * one (not the back key), its receivers and its device go with it; the back key leaves the card
 * screen while no card is formatting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MfrmWIFIAPRemoteSettingControllersTest {

    private static final String ID = "2800000000000000000002";

    private Host host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        // Location permission is granted on the shadow application before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host = new Host();
        host.setStrId(ID);
        host.setStrProductId(ID);
        host.setStrQrcode("IPC-HOTSPOT-0002");
        host.setStrAddress("192.168.1.1");
        host.setiPort(3000);
        host.setiChannelCount(1);
        host.setiConnType(0);
        host.setUsername("admin");
        host.setPassword("123456");
        // Created here so that assertNull on getEasyDevice after destroy shows the screen removed
        // it.
        TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "123456"));
    }

    private void closedByTheSystemReleasesAll(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("Host", host);
        intent.putExtra("StrProductId", ID);
        // opened, then closed by the system
        Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();

        // Destroy was reached through the lifecycle alone, with no back key and no finish(), as
        // when the system reclaims the screen.
        int left = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Matching by class-name prefix counts the screen's inner and anonymous receiver
            // classes as well, such as Screen$1.
            if (receiver.broadcastReceiver.getClass().getName().startsWith(screen.getName())) {
                left++;
            }
        }
        assertEquals(0, left);
        assertNull(TDEasySDK.getInstance().getEasyDevice(ID));
    }

    @Test
    public void theRecordScreenClosedByTheSystemReleasesItsReceiversAndDevice() {
        closedByTheSystemReleasesAll(RsMfrmWIFIAPRemoteSettingRecordConfigurationController.class);
    }

    @Test
    public void theSystemScreenClosedByTheSystemReleasesItsReceiversAndDevice() {
        closedByTheSystemReleasesAll(MfrmWIFIAPRemoteSettingSystemConfigurationController.class);
    }

    @Test
    public void theBackKeyLeavesTheCardScreenWhenTheCardFailedToFormatOrIsFormatted() {
        // Format states -1 and 1 as the test name reads them; each gets a fresh screen so one
        // state's finish does not carry over to the next.
        for (int state : new int[]{-1, 1}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RsMfrmWIFIAPDiskController.class);
            intent.putExtra("Host", host);
            intent.putExtra("StrProductId", ID);
            RsMfrmWIFIAPDiskController screen = Robolectric.buildActivity(RsMfrmWIFIAPDiskController.class, intent).setup().get();
            // the card as the camera reported it
            DiskInfo card = new DiskInfo();
            card.setDisk_id(1);
            card.setFormatstate(state);
            ArrayList<DiskInfo> cards = new ArrayList<>();
            cards.add(card);
            // Replaces the screen's card list through reflection, so the field name diskInfos must
            // match the screen's own field.
            ReflectionHelpers.setField(screen, "diskInfos", cards);

            // onKeyDown is called directly; isFinishing then shows whether the screen chose to
            // close.
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

            assertTrue("state " + state, screen.isFinishing());
        }
    }
}
