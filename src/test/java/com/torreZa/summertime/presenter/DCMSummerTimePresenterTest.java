/*
 * Tests the summer-time presenter against a recording view, and the time-zone utility directly.
 * Each open() makes a fresh presenter bound to the P2P device created in setUp, so a reopened
 * screen can only see what an earlier presenter stored. The view stub records toasts, the
 * summer-shown flag, the last shown rule and whether finishing was requested, and the tests assert
 * on those fields. The last test drives TimeZomeUtil with a custom rule and chosen calendars.
 */
package com.torreZa.summertime.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.torreZa.R;
import com.torreZa.summertime.contract.DCMSummerTimeViewContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * Summer time: a camera reached over P2P gives no summer-time rule, so the screen says so
 * and hides the rule; the custom rule typed on the screen is kept for the device and shown again
 * when the screen reopens, its 60-minute offset surviving the round trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCMSummerTimePresenterTest {

    private static final String ID = "2800000000000000000002";

    /**
     * Toasts are joined with newlines and checked with contains, so their order and any extra
     * messages do not matter.
     */
    private final StringBuilder toasts = new StringBuilder();
    /**
     * A Boolean left null until the view is told, so assertEquals(FALSE) also proves the presenter
     * called showSummerTimeView.
     */
    private Boolean summerShown;
    private SummerTimeParamBean shown;
    private boolean finished;

    private final DCMSummerTimeViewContract.View view = new DCMSummerTimeViewContract.View() {
        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showToast(String message) {
            toasts.append(message).append('\n');
        }

        @Override
        public void showSummerTimeView(boolean showView) {
            summerShown = showView;
        }

        @Override
        public void updateView(SummerTimeParamBean summerTimeParamBean) {
            shown = summerTimeParamBean;
        }

        @Override
        public void resultFinish() {
            finished = true;
        }
    };

    private Application app;

    @Before
    public void setUp() {
        // Resets ShadowBusinessJNIAPI so nothing from earlier tests is still held.
        ShadowBusinessJNIAPI.reset();
        app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        TDEasySDK.getInstance().createEasyDevice(ID, 0, TDDevConnInfo.getP2PDeviceInfo("", ID, "admin", "123456"));
    }

    private DCMSummerTimePresenter open() {
        DCMSummerTimePresenter presenter = new DCMSummerTimePresenter(view);
        presenter.initEasyDevice(ID);
        return presenter;
    }

    @Test
    public void p2pCameraGivesNoSummerTimeRule() {
        // The failure is delivered through the main looper, so it is idled before the toast and
        // the flag are checked.
        open().getSummerTimeInfo(app);
        ShadowLooper.idleMainLooper();
        assertTrue(toasts.toString().contains(app.getString(R.string.dcm_get_summer_time_failed)));
        assertEquals(Boolean.FALSE, summerShown);
    }

    @Test
    public void customRuleIsKeptAndShownOnReopening() {
        SummerTimeParamBean rule = new SummerTimeParamBean();
        rule.setTimeZone("GMT+01:00");
        rule.setOffSetTime("60");
        rule.setStartMonth(3);
        rule.setStartWeek(5);
        rule.setStartDate(0);
        rule.setStartHour("02");
        rule.setEndMonth(10);
        rule.setEndWeek(5);
        rule.setEndDate(0);
        rule.setEndHour("03");
        // Saving with the switch on must end with resultFinish on the view.
        open().saveCustomSummerTime(app, rule, true);
        assertTrue(finished);

        // Cleared so the assertions below read what getCustomTimeInfo shows, not the bean that was
        // saved.
        shown = null;
        open().getCustomTimeInfo(app);
        assertEquals(Boolean.TRUE, summerShown);
        // The offset is a string and comes back as "60".
        assertEquals("60", shown.getOffSetTime());
        assertEquals(3, shown.getStartMonth());
        assertEquals(5, shown.getStartWeek());
        assertEquals(10, shown.getEndMonth());
        assertEquals("03", shown.getEndHour());
        assertEquals("GMT+01:00", shown.getTimeZone());

        // switched off, the rule is kept but the screen shows summer time off
        open().saveCustomSummerTime(app, shown, false);
        open().getCustomTimeInfo(app);
        assertFalse(summerShown);
    }

    @Test
    public void summerTimeIsFoundInTheYearOfTheTimeChecked() {
        // second Sunday of March to first Sunday of November (months from 0)
        SummerTimeParamBean rule = new SummerTimeParamBean();
        rule.setStartMonth(2);
        rule.setStartWeek(2);
        rule.setStartDate(0);
        rule.setStartHour("02");
        rule.setEndMonth(10);
        rule.setEndWeek(1);
        rule.setEndDate(0);
        rule.setEndHour("02");
        PlayBackTimeZoomInfo info = new PlayBackTimeZoomInfo();
        info.setType(3);
        info.setDayLightMinute(60);
        info.setCustomSummerTimeInfo(rule);
        // Cleared before each check so each starts with nothing held for ID.
        TimeZomeUtil.clearSummerTime(ID);

        // A date a year back: the rule must be applied in that year, not the current one; 15 July
        // lies between March and November, giving 60 minutes.
        Calendar lastJuly = Calendar.getInstance();
        lastJuly.add(Calendar.YEAR, -1);
        lastJuly.set(Calendar.MONTH, Calendar.JULY);
        lastJuly.set(Calendar.DATE, 15);
        assertEquals(60, TimeZomeUtil.getCurrentInDeviceDayLight(ID, info, lastJuly, false, "GMT-05:00"));

        // a period run past New Year, October to March, holds a February day
        rule.setStartMonth(9);
        // Start month 9 is October and end month 2 is March, so the period wraps past New Year; 15
        // February of this year falls inside it and still gives 60.
        rule.setEndMonth(2);
        TimeZomeUtil.clearSummerTime(ID);
        Calendar february = Calendar.getInstance();
        february.set(Calendar.MONTH, Calendar.FEBRUARY);
        february.set(Calendar.DATE, 15);
        assertEquals(60, TimeZomeUtil.getCurrentInDeviceDayLight(ID, info, february, false, "GMT+10:00"));
    }
}
