/*
 * Exercises DMManagerDeviceFragment inside a bare FragmentActivity under Robolectric, with devices
 * fed in through TDDataSDK before the list opens. Before each test, ShadowBusinessJNIAPI is reset
 * and InitApplication is pointed at the application. open then registers the routes and attaches a
 * fresh fragment with a logged-out delegate. It also lays the RecyclerView out at 1080 by 1920
 * pixels so rows are bound. The tests cover the empty state, listed names, a manual order saved by
 * DMDeviceManagerViewActivity, lite row layout, the first-use guide and which deletion broadcasts
 * the list obeys.
 */
package com.belrotor.manager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.blankj.utilcode.util.SPUtils;
import com.belrotor.R;
import com.belrotor.manager.presenter.DMManagerDevicePresenter;
import com.belrotor.selfsort.adapter.DMDeviceManagerViewAdapter;
import com.belrotor.selfsort.bean.DeviceManagerBean;
import com.belrotor.selfsort.view.DMDeviceManagerViewActivity;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device list shows what the SDK stand-in holds: the empty state, or the added devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DMManagerDeviceFragmentTest {

    /**
     * Reassigned by each open, so after a second open they point at the newest screen and list.
     */
    private FragmentActivity host;
    private DMManagerDeviceFragment list;
    private RecyclerView rv;
    /**
     * Every controller created by open, so closeScreens destroys all of them, including the first
     * when a test opens twice.
     */
    private final List<ActivityController<FragmentActivity>> opened = new ArrayList<>();

    @Before
    public void emptySdk() {
        // Reset before each test so every test adds its own devices;
        // noDevicesShowsTheAddDeviceEntry expects a count of zero.
        ShadowBusinessJNIAPI.reset();
        // As AppApplication does at start: the screens' shared context.
        InitApplication.getInstance().setApplication(RuntimeEnvironment.getApplication());
        InitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() {
        // the screens close, as on a phone: the list's delayed guide is disposed and reaches no later test
        for (ActivityController<FragmentActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);
        // setup takes the host through create, start and resume before the fragment is added.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(screen);
        host = screen.get();
        // A new fragment each time, so a second open reloads the device list from the SDK data, as
        // the sort test needs.
        list = DMManagerDeviceFragment.newInstance();
        // As the home screen does: the list loads once it knows the login state.
        list.setDelegate(new DMManagerDeviceFragment.DMManagerDeviceFragmentDelegate() {
            @Override
            public void showMore(boolean isFullScreenBtn) {
            }

            @Override
            public void hideMore() {
            }

            @Override
            public void checkAlarmPush() {
            }

            @Override
            public void unRegistAlarmPush() {
            }

            @Override
            public int getNetworkTipHeight() {
                return 0;
            }

            @Override
            public void hintUpdateDialog() {
            }

            @Override
            public boolean isLogin() {
                return false;
            }
        });
        // commitNow attaches the fragment and creates its view synchronously, so rv_device_list
        // can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Runs the work the fragment posted to the main looper while starting.
        ShadowLooper.idleMainLooper();
        rv = host.findViewById(R.id.rv_device_list);
        // Gives the list an exact 1080 by 1920 pixel size and lays it out, so the RecyclerView
        // creates and binds the rows that fit and findViewHolderForAdapterPosition can return
        // them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Runs whatever the layout pass posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The id also serves as the product id, and online sets both the online flag and the connect
     * status, so 1 gives an online, connected device and 0 an offline one.
     */
    private static void addDevice(String id, String name, int online) {
        Host device = new Host();
        device.setStrId(id);
        device.setStrCaption(name);
        device.setStrProductId(id);
        device.setIsOnline(online);
        device.setConnectStatus(online);
        // Each test adds its devices before open, so they are present when the list loads.
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
    }

    @Test
    public void noDevicesShowsTheAddDeviceEntry() {
        open();
        // With nothing added, the count is zero and the add-device entry is in the view tree.
        assertEquals(0, list.getDeviceNum());
        assertNotNull(host.findViewById(R.id.ll_add_device));
    }

    @Test
    public void addedDevicesAreListedByName() {
        addDevice("D001", "Front door", 1);
        addDevice("D002", "Back yard", 0);
        open();
        // Both devices are listed whether online or offline; only the names are checked, not their
        // order.
        assertEquals(2, list.getDeviceNum());
        List<String> names = new ArrayList<>();
        for (Host device : list.getDeviceList()) {
            names.add(device.getStrCaption());
        }
        assertTrue(names.containsAll(Arrays.asList("Front door", "Back yard")));
        // Laid out again after loading so the first row is bound; its name must be one of the two.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_dev_name);
        assertTrue(names.contains(first.getText().toString()));
    }

    @Test
    public void theSelfSortedOrderStays() {
        addDevice("D001", "Front door", 1);
        addDevice("D002", "Back yard", 1);
        addDevice("D003", "Garage", 1);
        open();
        // A copy of the order shown; it is passed to the sort screen and later used to find the
        // former first device.
        ArrayList<Host> shown = new ArrayList<>(list.getDeviceList());
        assertEquals(3, shown.size());

        // The sort screen, as the list's "manual sort" entry opens it: the first row moves last.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMDeviceManagerViewActivity.class)
                .putExtra("deviceTab", 0).putExtra("devices", shown).putExtra("favorites", new ArrayList<GroupInfo>());
        DMDeviceManagerViewActivity sorter = Robolectric.buildActivity(DMDeviceManagerViewActivity.class, intent).setup().get();
        RecyclerView rows = sorter.findViewById(R.id.rv_dev_list);
        DMDeviceManagerViewAdapter adapter = (DMDeviceManagerViewAdapter) rows.getAdapter();
        // Each move carries the first row down one place: rows A, B, C become B, A, C and then B,
        // C, A.
        adapter.onItemMove(0, 1);
        adapter.onItemMove(1, 2);
        // The adapter's ids after the moves are the order the save is expected to keep.
        List<String> wanted = new ArrayList<>();
        for (DeviceManagerBean row : adapter.getData()) {
            wanted.add(row.getId());
        }
        // Saving finishes the sort screen.
        sorter.findViewById(R.id.tv_save).performClick();
        assertTrue(sorter.isFinishing());

        // A fresh list opened after the save must show exactly the saved order, with the former
        // first device last.
        open();
        List<String> order = new ArrayList<>();
        for (Host device : list.getDeviceList()) {
            order.add(device.getStrId());
        }
        assertEquals(wanted, order);
        assertEquals(shown.get(0).getStrId(), order.get(2));
    }

    @Test
    public void liteRowsHoldEachButtonWithItsWord() {
        // Sets the app-wide model select type to 1 before any row is inflated, so the rows are
        // built in the layout this test checks.
        com.mobile.commonlibrary.common.utils.AppUtils.setModelSelectType(RuntimeEnvironment.getApplication(), 1);
        addDevice("D001", "Front door", 1);
        open();
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        View settings = row.findViewById(R.id.ll_dev_config);
        // The settings container has a laid-out size and a click listener, and it holds its own
        // label, so tapping the word reaches the button; play back follows the same rule.
        assertTrue(settings.getWidth() > 0 && settings.getHeight() > 0);
        assertTrue(settings.hasOnClickListeners());
        assertEquals(settings, row.findViewById(R.id.tv_dev_config).getParent());
        assertEquals(row.findViewById(R.id.ll_dev_play_back), row.findViewById(R.id.tv_dev_play_back).getParent());
    }

    @Test
    public void theFirstDeviceGuideShowsItsHintAndIKnowHidesIt() throws InterruptedException {
        // A first use (SPUtils keeps its preferences from the tests before).
        SPUtils.getInstance().put(DMManagerDevicePresenter.IS_FIRST_SHOW, true);
        addDevice("D001", "Front door", 1);
        open();
        // The list lays its guide over itself a second after it first lists a device.
        View iKnow = null;
        // Sleeps real time between idles, up to 5 s in all, and stops as soon as the view exists;
        // if the guide never appears, iKnow stays null and the later click fails.
        for (int i = 0; i < 50 && iKnow == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            iKnow = host.findViewById(R.id.tv_i_know);
        }
        assertTrue(host.findViewById(R.id.tv_slide_bottom_to_top).getGlobalVisibleRect(new Rect()));
        assertTrue(iKnow.getGlobalVisibleRect(new Rect()));
        iKnow.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.findViewById(R.id.tv_i_know));
    }

    @Test
    public void belowAndroid13OnlyTheAppsOwnDeviceDeletionReachesTheList() throws Exception {
        addDevice("D001", "Front door", 1);
        addDevice("D002", "Back yard", 1);
        int sdk = Build.VERSION.SDK_INT;
        // The platform version reads as Android 12L only while open runs, so the list is set up as
        // on an older device; finally restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            open();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // Installs a second package so a broadcast can be sent from its own context.
        shadowOf(app.getPackageManager()).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(deviceDeleted("D001"));
        ShadowLooper.idleMainLooper();
        // The other package's deletion notice leaves both devices listed.
        assertEquals(2, list.getDeviceList().size());

        // as the device settings screen sends it once a device is deleted
        app.sendBroadcast(deviceDeleted("D002"));
        ShadowLooper.idleMainLooper();
        // The app's own notice removes D002 and leaves D001 as the only device.
        assertEquals(1, list.getDeviceList().size());
        assertEquals("D001", list.getDeviceList().get(0).getStrId());
    }

    private static Intent deviceDeleted(String id) {
        // The action, the isFrom value devDeleate and the hostStrId of the deleted device together
        // make up the notice the list acts on.
        return new Intent("dranonix.intent.action.DEVICE_CHANGE_MESSAGE").putExtra("isFrom", "devDeleate").putExtra("hostStrId", id);
    }
}
