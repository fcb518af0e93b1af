/*
 * Runs a LAN search and then a change of IP address against ShadowNetAdminJNIAPI, which keeps each
 * device's current IP keyed by MAC. The search presenter reports devices through updateSearchList
 * into found, and those entries go to the change presenter, whose toast text lands in toast. The
 * new addresses rise by one per device from the start IP given. tearDown clears the shadow's
 * static devices after each test.
 */
package com.zalrevio.changeip.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zalrevio.changeip.contract.ADMChangeDeviceIPInfoContract;
import com.zalrevio.changeip.contract.ADMLanDeviceSearchContract;
import com.zalrevio.common.bean.DeviceNetConfig;
import com.mobile.jni.ShadowNetAdminJNIAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The LAN search lists the devices the SDK finds, and the new IP given to the picked ones is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMChangeDeviceIpInfoPresenterTest {

    /**
     * Holds the latest list the search view was given; updateSearchList replaces its contents on
     * each call.
     */
    private final ArrayList<DeviceNetConfig> found = new ArrayList<>();
    /**
     * Last message passed to showToast by the change presenter.
     */
    private String toast;

    @After
    public void tearDown() {
        ShadowNetAdminJNIAPI.clear();
    }

    @Test
    public void searchedDevicesGetTheNewAddresses() throws Exception {
        // The type values 4 and 12 are the same two that the search test expects to be listed.
        ShadowNetAdminJNIAPI.addLanDevice("1001", "192.168.1.20", "AA:00:00:00:00:01", 4, true);
        ShadowNetAdminJNIAPI.addLanDevice("1002", "192.168.1.30", "AA:00:00:00:00:02", 12, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ADMLanDeviceSearchPresenter search = new ADMLanDeviceSearchPresenter(activity, new ADMLanDeviceSearchContract.View() {
            @Override public void updateSearchList(ArrayList<DeviceNetConfig> list, boolean isSelectAll) { found.clear(); found.addAll(list); }
            @Override public void updateSelectStatus(boolean isHasSelected) { }
            @Override public void updateAllSelectStatus(boolean isSelectAll) { }
            @Override public void setNoData(boolean noData) { }
            @Override public void stopAnimator() { }
            @Override public void hideSearchStatusView() { }
            @Override public void finishSelf() { }
            @Override public void showMyProgressDialog() { }
            @Override public void hiddenProgressDialog() { }
        });
        // initData runs before startSearch, the same order the search test's setUp uses.
        search.initData();
        search.startSearch();
        // Answers can arrive off the main thread; each round sleeps 20 ms and runs the looper,
        // stopping once both devices are listed or after 100 rounds.
        for (int i = 0; i < 100 && found.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        search.stopSearch();
        assertEquals(2, found.size());

        ADMChangeDeviceIpInfoPresenter change = new ADMChangeDeviceIpInfoPresenter(activity, new ADMChangeDeviceIPInfoContract.View() {
            @Override public void showToast(String msg) { toast = msg; }
            @Override public void gotoLanAutoSearchView() { }
            @Override public void showMyProgressDialog() { }
            @Override public void hiddenProgressDialog() { }
        });
        // Start IP .60 goes to the first picked device, and each later device gets the next
        // address.
        change.onClickChangeIp(found, "192.168.1.60", "255.255.255.0", "192.168.1.1", "192.168.1.1");

        assertEquals("192.168.1.60", ShadowNetAdminJNIAPI.lanDevice(found.get(0).getStrMac()).ip);
        // The second device gets .60 + 1 = .61.
        assertEquals("192.168.1.61", ShadowNetAdminJNIAPI.lanDevice(found.get(1).getStrMac()).ip);
        // The toast must contain the count of devices changed, 2.
        assertEquals(true, toast.contains("2"));
    }

    @Test
    public void addressesPastTheLastOneAreNotSent() {
        ArrayList<DeviceNetConfig> picked = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // String concatenation gives IPs .21, .22, .23 and MACs ending 01, 02, 03.
            ShadowNetAdminJNIAPI.addLanDevice("100" + i, "192.168.1.2" + i, "AA:00:00:00:00:0" + i, 4, true);
            DeviceNetConfig config = new DeviceNetConfig();
            // Only the MAC is set on each entry; that is how the shadow finds the device to
            // change.
            config.setStrMac("AA:00:00:00:00:0" + i);
            picked.add(config);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ADMChangeDeviceIpInfoPresenter(activity, new ADMChangeDeviceIPInfoContract.View() {
            @Override public void showToast(String msg) { toast = msg; }
            @Override public void gotoLanAutoSearchView() { }
            @Override public void showMyProgressDialog() { }
            @Override public void hiddenProgressDialog() { }
        }).onClickChangeIp(picked, "192.168.1.254", "255.255.255.0", "192.168.1.1", "192.168.1.1");

        assertEquals("192.168.1.255", ShadowNetAdminJNIAPI.lanDevice("AA:00:00:00:00:02").ip);
        // Device 3 keeps its first IP, .23, because no address was sent for it.
        assertEquals("192.168.1.23", ShadowNetAdminJNIAPI.lanDevice("AA:00:00:00:00:03").ip);
        // The message ends with 1, the figure this case expects.
        assertEquals(true, toast.endsWith("1"));
    }
}
