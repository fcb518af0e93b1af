/*
 * Drives the remote system configuration screen under Robolectric to check how it shows and sends
 * the time zone. setUp fixes the default zone at GMT+08:00, resets ShadowBusinessJNIAPI and
 * DeviceConfigStandIn, and registers a camera that is online and holds LOGIN_ID. open() then
 * builds the screen from a Host extra and lets the clock's first tick land. pickZone works the
 * zone picker as a user would, and pressing the synchronize row is what sends the zone; the value
 * the camera kept is then read back by login handle, channel 0 and key. Each test must call
 * open(), since tearDown closes the controller that open() assigns.
 */
package com.torreZa.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.standin.DeviceConfigStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/**
 * Time zone: the system configuration screen offers the phone's zone, a zone picked from
 * its list is sent to the camera under its zone code (GMT+08:00 is 108), which the camera keeps; a
 * camera that is not logged in refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MfrmRemoteSettingSystemConfigurationControllerTest {

    /**
     * The logon handle given to the camera; kept values are read back from DeviceConfigStandIn
     * under this handle and channel 0.
     */
    private static final int LOGIN_ID = 5;
    private static final String ID = "2800000000000000000001";

    /**
     * The JVM default zone before the test, put back in tearDown because TimeZone.setDefault is
     * process-wide and would otherwise reach later tests.
     */
    private TimeZone phoneZone;
    private Host host;
    private TDDeviceBaseInfo camera;
    private ActivityController<MfrmRemoteSettingSystemConfigurationController> screenController;

    @Before
    public void setUp() {
        phoneZone = TimeZone.getDefault();
        // Fixing the phone zone makes the first assertion independent of the machine running the
        // test: the screen shows GMT+08:00 and sends 108.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // Both are cleared so that a value kept by an earlier test cannot satisfy, or break, the
        // assertNull checks.
        ShadowBusinessJNIAPI.reset();
        DeviceConfigStandIn.clear();
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        host = new Host();
        host.setStrId(ID);
        host.setStrProductId(ID);
        host.setiChannelCount(1);
        host.setiConnType(0);
        host.setUsername("admin");
        host.setPassword("123456");
        // The device must exist before getDeviceInfo can find its info object by ID; that object
        // is then marked online and logged in, and the refusal test sets it offline again before
        // opening the screen.
        TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "123456"));
        camera = TDDeviceManage.getInstance().getDeviceInfo(ID);
        camera.setIsOnline(1);
        camera.setLogonFd(LOGIN_ID);
    }

    /**
     * screenController is assigned only in open(), so tearDown relies on every test having opened
     * the screen; the default zone is restored once the screen is gone.
     */
    @After
    public void tearDown() {
        // leaving the screen stops its clock
        screenController.pause().stop().destroy();
        TimeZone.setDefault(phoneZone);
    }

    private MfrmRemoteSettingSystemConfigurationController open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmRemoteSettingSystemConfigurationController.class);
        intent.putExtra("Host", host);
        intent.putExtra("StrProductId", ID);
        // setup() runs create, start, resume and visibility, so the screen is on show when
        // findViewById is called.
        screenController = Robolectric.buildActivity(MfrmRemoteSettingSystemConfigurationController.class, intent).setup();
        MfrmRemoteSettingSystemConfigurationController screen = screenController.get();
        // the clock's first tick comes from the screen's timer thread
        Thread.sleep(300);
        // The sleep gives the timer thread time to post its tick; idling the main looper then runs
        // whatever it posted, so views read afterwards have been filled in.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Opens the picker and clicks the row whose text equals zone, failing the test if no row
     * matches.
     */
    private void pickZone(MfrmRemoteSettingSystemConfigurationController screen, String zone) {
        screen.findViewById(R.id.rl_remote_setting_time_zone).performClick();
        java.util.List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The picker is taken to be the newest window, the one the click just added.
        RecyclerView list = windows.get(windows.size() - 1).findViewById(R.id.recycleview);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // the rows fill the sheet one at a time: bring each into view as a finger would scroll
            list.scrollToPosition(position);
            // A RecyclerView only creates row views during layout, so after each scroll it is
            // measured and laid out at a fixed 480 by 800; without this findViewByPosition would
            // keep returning null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.getLayoutManager().findViewByPosition(position);
            // A row that was not laid out is null and is passed over; the label in its item view
            // must equal zone exactly.
            if (row != null && zone.equals(((TextView) row.findViewById(R.id.item)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + zone);
    }

    @Test
    public void pickedZoneIsSentAndKeptByTheCamera() throws InterruptedException {
        MfrmRemoteSettingSystemConfigurationController screen = open();
        TextView zone = screen.findViewById(R.id.txt_remote_setting_time_zone);
        assertEquals("GMT+08:00", zone.getText().toString());
        // the phone's zone goes out under the code the screen falls back to for it (108)
        screen.findViewById(R.id.rl_remote_setting_synchronize_time_zone).performClick();
        ShadowLooper.idleMainLooper();
        // The kept code comes back as a long, hence 108L.
        assertEquals(108L, DeviceConfigStandIn.kept(LOGIN_ID, 0, "timeZone"));

        pickZone(screen, "GMT+01:00");
        assertEquals("GMT+01:00", zone.getText().toString());
        screen.findViewById(R.id.rl_remote_setting_synchronize_time_zone).performClick();
        ShadowLooper.idleMainLooper();

        // GMT+01:00 picked from the list goes out as 97.
        assertEquals(97L, DeviceConfigStandIn.kept(LOGIN_ID, 0, "timeZone"));
        // a zone-only change leaves the camera's clock alone
        assertNull(DeviceConfigStandIn.kept(LOGIN_ID, 0, "time"));
        assertEquals(screen.getString(R.string.dcm_remote_setting_system_configuration_synchronize_successed),
                latestToastText());
    }

    @Test
    public void cameraNotLoggedInRefusesTheZone() throws InterruptedException {
        // Set before open() so the screen finds the camera offline from the start, while LOGIN_ID
        // stays set on it.
        camera.setIsOnline(0);
        MfrmRemoteSettingSystemConfigurationController screen = open();
        pickZone(screen, "GMT+01:00");
        screen.findViewById(R.id.rl_remote_setting_synchronize_time_zone).performClick();
        ShadowLooper.idleMainLooper();

        // Nothing reached the camera's config: the timeZone key stays unset.
        assertNull(DeviceConfigStandIn.kept(LOGIN_ID, 0, "timeZone"));
        // The failure toast is matched by prefix, so more text may follow the failure message.
        assertTrue(latestToastText().startsWith(
                screen.getString(R.string.dcm_remote_setting_system_configuration_synchronize_failed)));
    }

    /** The text of the last toast; ToastUtils shows it in a view of its own. */
    private static String latestToastText() {
        // getTextOfLatestToast is null for a toast that carries its own view, so the text is then
        // searched for inside that view.
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : textIn(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first search returning the first TextView's text in child order, or null when the tree
     * holds none; an empty TextView yields an empty string and ends the search.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
