/*
 * Feeds search answers straight into the search presenter's FindServerNotifyFun and checks the
 * list it sends to its view. found fixes every field except IP, MAC, type and id. setUp builds a
 * fresh presenter and runs initData before each test, so no list carries over between tests.
 */
package com.zalrevio.changeip.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zalrevio.changeip.contract.ADMLanDeviceSearchContract;
import com.zalrevio.common.bean.DeviceNetConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Merging of the LAN search answers: cameras and recorders only, each MAC once, picked ones go on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMLanDeviceSearchPresenterTest {

    /**
     * Copy of the list from the latest updateSearchList call.
     */
    private final ArrayList<DeviceNetConfig> shown = new ArrayList<>();
    /**
     * The select-all flag from that same call.
     */
    private boolean selectAll;
    private ADMLanDeviceSearchPresenter presenter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new ADMLanDeviceSearchPresenter(activity, new ADMLanDeviceSearchContract.View() {
            @Override
            public void updateSearchList(ArrayList<DeviceNetConfig> list, boolean isSelectAll) {
                shown.clear();
                shown.addAll(list);
                selectAll = isSelectAll;
            }

            @Override public void updateSelectStatus(boolean isHasSelected) { }
            @Override public void updateAllSelectStatus(boolean isSelectAll) { }
            @Override public void setNoData(boolean noData) { }
            @Override public void stopAnimator() { }
            @Override public void hideSearchStatusView() { }
            @Override public void finishSelf() { }
            @Override public void showMyProgressDialog() { }
            @Override public void hiddenProgressDialog() { }
        });
        presenter.initData();
    }

    private void found(String ip, String mac, int type, String id) {
        // Only ip, mac, type and id change between calls; the mask, gateway, DNS, port 80 and the
        // remaining arguments are the same each time.
        presenter.FindServerNotifyFun(ip, mac, "255.255.255.0", "192.168.1.1", "192.168.1.1", 80, 0, 0, type, 0, 1,
                id, "v1", "model", "name", "", 0, 0, 0);
    }

    @Test
    public void answersAreFilteredAndMergedByMac() {
        found("192.168.1.20", "AA:01", 4, "ID1001");
        // Same MAC as the line above, so the two answers must merge into a single entry.
        found("192.168.1.20", "AA:01", 4, "ID1001");
        found("192.168.1.30", "AA:02", 12, "ID1002");
        // Type 7 is not one of the kinds this list keeps.
        found("192.168.1.40", "AA:03", 7, "ID1003");
        // An answer whose id is just "ID" is not listed.
        found("192.168.1.50", "AA:04", 4, "ID");
        // An answer whose IP is only a space is not listed either.
        found(" ", "AA:05", 4, "ID1005");
        // Idles the main looper so posted list updates reach the view before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Of the six answers, only AA:01 (once) and AA:02 remain, in the order they first arrived.
        assertEquals(2, shown.size());
        assertEquals("192.168.1.20", shown.get(0).getStrIp());
        assertEquals("AA:02", shown.get(1).getStrMac());
    }

    @Test
    public void selectAllTogglesEveryDevice() {
        found("192.168.1.20", "AA:01", 4, "ID1001");
        found("192.168.1.30", "AA:02", 12, "ID1002");
        shadowOf(Looper.getMainLooper()).idle();

        // The first select-all marks every row and reports the flag as true.
        presenter.selectAll();
        assertTrue(selectAll);
        assertTrue(shown.get(0).isSelect() && shown.get(1).isSelect());
        // Tapping row 1 clears only that row's selection.
        presenter.onClickDevice(1);
        assertFalse(shown.get(1).isSelect());
        // When not every row is selected, select-all clears every row and reports the flag as
        // false.
        presenter.selectAll();
        assertFalse(selectAll);
        assertFalse(shown.get(0).isSelect());
    }
}
