/*
 * Exercises the self-sort presenter and its adapter under Robolectric. The presenter turns host
 * and group lists into DeviceManagerBean rows, choosing the source by a tab index, and the adapter
 * reorders those rows on a move. The first test checks that tab 0 reads hosts, tab 1 reads groups,
 * other tabs give nothing, and null entries are skipped. The second feeds tab 0 rows into the
 * adapter and records each move through its listener.
 */
package com.belrotor.selfsort.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrotor.selfsort.adapter.DMDeviceManagerViewAdapter;
import com.belrotor.selfsort.bean.DeviceManagerBean;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The self-sort screen: rows per tab, and moving a row reorders the list that is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DMDeviceManagerViewPresenterTest {

    /**
     * The second constructor argument is null; the tests here call only getAllListData, which runs
     * without it.
     */
    private final DMDeviceManagerViewPresenter presenter =
            new DMDeviceManagerViewPresenter(RuntimeEnvironment.getApplication(), null);

    private static Host host(String id, String name) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrCaption(name);
        return host;
    }

    private static GroupInfo group(String id, String name) {
        GroupInfo group = new GroupInfo();
        group.setGroup_id(id);
        group.setGroup_name(name);
        return group;
    }

    @Test
    public void rowsFollowTheTabAndSkipMissingEntries() {
        // The null in the middle tests skipping: three entries go in and two rows come out, and
        // the second row comes from the third entry.
        ArrayList<Host> hosts = new ArrayList<>(Arrays.asList(host("h1", "Door"), null, host("h2", "Yard")));
        ArrayList<GroupInfo> groups = new ArrayList<>(Arrays.asList(group("g1", "Home")));

        List<DeviceManagerBean> devices = presenter.getAllListData(0, hosts, groups);
        assertEquals(2, devices.size());
        assertEquals("h1", devices.get(0).getId());
        assertEquals("Yard", devices.get(1).getDeviceName());

        // Tab 1 ignores hosts: with a null group list it yields an empty list rather than failing.
        List<DeviceManagerBean> favourites = presenter.getAllListData(1, hosts, null);
        assertTrue(favourites.isEmpty());
        favourites = presenter.getAllListData(1, null, groups);
        assertEquals("Home", favourites.get(0).getDeviceName());

        // A tab index other than 0 or 1 gives an empty list even when both inputs are present.
        assertTrue(presenter.getAllListData(2, hosts, groups).isEmpty());
    }

    @Test
    public void movingARowShiftsTheRowsBetweenAndReportsBoth() {
        ArrayList<Host> hosts = new ArrayList<>(Arrays.asList(host("h1", "Door"), host("h2", "Yard"), host("h3", "Gate")));
        DMDeviceManagerViewAdapter adapter = new DMDeviceManagerViewAdapter();
        adapter.setNewData(presenter.getAllListData(0, hosts, null));
        List<String> moved = new ArrayList<>();
        // The listener records the dragged row and then the row at the target, so both ends of a
        // move can be checked.
        adapter.setListener((from, to) -> {
            moved.add(from.getId());
            moved.add(to.getId());
        });

        // A fast drag past two rows: the saved order is the one shown, the rows between move up.
        assertTrue(adapter.onItemMove(0, 2));
        // A move from 0 to 2 reports h1 and h3, the rows that were at the two ends before the
        // move.
        assertEquals(Arrays.asList("h1", "h3"), moved);
        assertEquals("h2", adapter.getData().get(0).getId());
        assertEquals("h3", adapter.getData().get(1).getId());
        // h1 ends at index 2 and h2 and h3 each shift up by one, as a remove-then-insert gives,
        // rather than a swap of the two ends.
        assertEquals("h1", adapter.getData().get(2).getId());

        // A target past the end, or a row with no position yet (-1), is refused and changes nothing.
        assertTrue(!adapter.onItemMove(1, 3));
        assertTrue(!adapter.onItemMove(-1, 1));
        // Row 1 is still h3, so both refused moves left the order from the first move in place.
        assertEquals("h3", adapter.getData().get(1).getId());
    }
}
