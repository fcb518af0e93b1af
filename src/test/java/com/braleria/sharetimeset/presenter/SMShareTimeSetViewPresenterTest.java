/*
 * Tests two presenters and the TimeSelectPicker singleton on the text forms of a share's rules:
 * days as comma-separated numbers, periods as comma-separated start~end pairs, and permissions as
 * comma-separated ids. initSelectDayTime parses a share into day and period lists, which the
 * picker writes back unchanged. isFullTime holds only for all seven days with the 00:00~00:00
 * period. checkAllTimeOverlapping names a clashing period, and the auth-set presenter marks the
 * permission types a share lists and labels its preview time.
 */
package com.braleria.sharetimeset.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braleria.R;
import com.braleria.common.TimeSelectPicker;
import com.braleria.shareauthset.presenter.SMShareAuthSetViewPresenter;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.commonlibrary.common.bean.AuMAuthTime;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.tddatasdk.bean.AuMShareAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules of a share's permissions and time limits: the days and periods a share allows, the
 * whole-week full time, clashing periods, and the permissions a share grants.
 */
@RunWith(RobolectricTestRunner.class)
public class SMShareTimeSetViewPresenterTest {

    /**
     * Builds a share from its three text fields, each a comma-separated list, with periods written
     * as start~end.
     */
    private static AuMShareAuth auth(String days, String times, String permissions) {
        AuMShareAuth auth = new AuMShareAuth();
        auth.setShareDay(days);
        auth.setShareTime(times);
        auth.setShareAuth(permissions);
        return auth;
    }

    /**
     * The selected flag decides whether getSelectAuthTimes keeps the period.
     */
    private static AuMAuthTime period(String time, boolean selected) {
        AuMAuthTime authTime = new AuMAuthTime();
        authTime.setTime(time);
        authTime.setSelect(selected);
        return authTime;
    }

    @Test
    public void readsTheDaysAndPeriodsOfAShare() {
        SMShareTimeSetViewPresenter presenter = new SMShareTimeSetViewPresenter(RuntimeEnvironment.getApplication(), null);
        ArrayList<Integer> days = new ArrayList<>();
        ArrayList<AuMAuthTime> times = new ArrayList<>();
        // initSelectDayTime fills the two lists passed in rather than returning new ones, which is
        // why they start empty.
        presenter.initSelectDayTime(auth("1,3,5", "08:00~10:00,14:00~16:00", "1"), days, times);

        assertEquals(Arrays.asList(1, 3, 5), days);
        assertEquals(2, times.size());
        assertEquals("14:00~16:00", times.get(1).getTime());
        // Written back as it was read.
        assertEquals("1,3,5", TimeSelectPicker.getInstance().getShareDay(days));
        // Parsing and then joining gives back the same strings, keeping both the order and the
        // comma between periods.
        assertEquals("08:00~10:00,14:00~16:00", TimeSelectPicker.getInstance().getShareTime(times));
    }

    @Test
    public void theWholeWeekFromMidnightToMidnightIsFullTime() {
        SMShareTimeSetViewPresenter presenter = new SMShareTimeSetViewPresenter(RuntimeEnvironment.getApplication(), null);
        // Full time needs both parts: dropping day 7, or using 08:00~18:00 instead of 00:00~00:00,
        // makes it false.
        assertTrue(presenter.isFullTime(auth("1,2,3,4,5,6,7", "00:00~00:00", "1")));
        assertFalse(presenter.isFullTime(auth("1,2,3,4,5,6", "00:00~00:00", "1")));
        assertFalse(presenter.isFullTime(auth("1,2,3,4,5,6,7", "08:00~18:00", "1")));

        ArrayList<Integer> days = new ArrayList<>();
        ArrayList<AuMAuthTime> times = new ArrayList<>();
        // A full-time share still fills all seven days but adds no custom period.
        presenter.initSelectDayTime(auth("1,2,3,4,5,6,7", "00:00~00:00", "1"), days, times);
        assertEquals(7, days.size());
        assertTrue("full time is no custom period", times.isEmpty());
    }

    @Test
    public void onlyTheMarkedPeriodsAreSelectedAndClashingPeriodsAreFound() {
        SMShareTimeSetViewPresenter presenter = new SMShareTimeSetViewPresenter(RuntimeEnvironment.getApplication(), null);
        ArrayList<AuMAuthTime> times = new ArrayList<>(Arrays.asList(
                period("08:00~10:00", false), period("09:00~11:00", true), period("14:00~16:00", true)));
        // Two of the three periods are selected, so two are returned even though they clash.
        assertEquals(2, presenter.getSelectAuthTimes(times).size());

        // 09:00~11:00 overlaps 08:00~10:00 from 09:00 to 10:00, and 08:00~10:00 is returned even
        // though it is unselected, so the flags play no part in the clash check.
        assertEquals("08:00~10:00", TimeSelectPicker.getInstance().checkAllTimeOverlapping(times));
        times.remove(1);
        // With 09:00~11:00 removed, 08:00~10:00 and 14:00~16:00 do not meet, and no clash is
        // reported as an empty string.
        assertEquals("", TimeSelectPicker.getInstance().checkAllTimeOverlapping(times));
    }

    @Test
    public void aShareGrantsItsListedPermissionsAndShowsFullTimeAsSuch() {
        SMShareAuthSetViewPresenter presenter = new SMShareAuthSetViewPresenter(RuntimeEnvironment.getApplication(), null);
        ArrayList<AuMAuthType> types = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            AuMAuthType type = new AuMAuthType();
            type.setId(id);
            types.add(type);
        }
        // This full-time share lists permissions 1 and 3.
        AuMShareAuth share = auth("1,2,3,4,5,6,7", "00:00~00:00", "1,3");
        presenter.initSelectPermissions(share, types);
        presenter.dealPreviewTimeData(share, types);

        // Selection follows the listed ids: 1 and 3 are on, and 2 and 4 are off.
        assertTrue(types.get(0).isSelect());
        assertFalse(types.get(1).isSelect());
        assertTrue(types.get(2).isSelect());
        assertFalse(types.get(3).isSelect());
        // For a full-time share the preview shows the full-time string, not the day and period
        // text.
        assertEquals(BCLStringUtils.getString(R.string.sm_share_full_time), types.get(0).getPreviewTime());
    }
}
