/*
 * Checks that when the host popup is shown again with a new list where no host is flagged, OK
 * reports the new list's first host and not the host flagged in the earlier list. The delegate
 * stores the reported host in chosen; the other two callbacks do nothing.
 */
package com.ixmedex.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ixmedex.R;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The alarm list's device popup: OK reports a host of the list it was last shown with.
 */
@RunWith(RobolectricTestRunner.class)
public class MdlgAlarmSelectHostViewTest {

    /**
     * Stays null unless updateSelectHost is called, so a missing report fails with an exception at
     * the assertion.
     */
    private Host chosen;

    private static Host host(String id, boolean select) {
        Host host = new Host();
        host.setStrId(id);
        host.setSelect(select);
        return host;
    }

    @Test
    public void aNewListWithoutAFlaggedHostReportsItsFirstHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MdlgAlarmSelectHostView popup = new MdlgAlarmSelectHostView(activity);
        popup.setDelegate(new MdlgAlarmSelectHostView.MdlgSelecthostViewDelegate() {
            @Override
            public void onClickReset() {
            }

            @Override
            public void onClickSure() {
            }

            @Override
            public void updateSelectHost(Host currentHost) {
                chosen = currentHost;
            }
        });
        // The first list flags "old"; only the second showing should decide the result.
        popup.showPopupWindow(Arrays.asList(host("old", true)), null);
        popup.showPopupWindow(Arrays.asList(host("new-1", false), host("new-2", false)), null);

        // onClick is called directly with a bare view carrying the OK id, so no layout lookup or
        // touch is needed.
        View ok = new View(activity);
        ok.setId(R.id.txt_select_host_ok);
        popup.onClick(ok);
        assertEquals("new-1", chosen.getStrId());
    }
}
