/*
 * Tests the presenter's check and repair of a weekly armed-time plan. Each day holds four rules of
 * enable flag, start and end in seconds. checkAllInputTime reports through the view's
 * checkAllTimeResult, which stores the result code and failed day indexes in fields the tests
 * assert on. deleteRepeatTime trims the other periods of a day around one kept period. The last
 * test opens the time-setting screen on a plan to check how it shows a disabled period.
 */
package com.ixmedex.smartalarm.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.AMAlarmTimeSettingContract;
import com.ixmedex.smartalarm.view.AMAlarmTimeSettingActivity;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules of the armed-time plan: each enabled period of a selected day must start before it
 * ends, and the periods of one day must not overlap; confirming an overlap trims the other periods.
 */
@RunWith(RobolectricTestRunner.class)
public class AMAlarmTimeSettingPresenterTest {

    /**
     * Starts at -1, so a test where the callback never fires fails its result assertion.
     */
    private int result = -1;
    private ArrayList<Integer> failedWeeks;
    private AMAlarmTimeSettingPresenter presenter;

    @Before
    public void setUp() {
        // Only the check result matters; the progress-dialog calls do nothing.
        AMAlarmTimeSettingContract.AMAlarmTimeSettingView view = new AMAlarmTimeSettingContract.AMAlarmTimeSettingView() {
            @Override
            public void checkAllTimeResult(int r, ArrayList<Integer> weeks) {
                result = r;
                failedWeeks = weeks;
            }

            @Override
            public void showMyProgressDialog() {
            }

            @Override
            public void hiddenProgressDialog() {
            }
        };
        presenter = new AMAlarmTimeSettingPresenter(RuntimeEnvironment.getApplication(), view);
    }

    /**
     * enable is 1 for on and 0 for off; times are seconds since midnight.
     */
    private static RecRule rule(int enable, int start, int end) {
        RecRule rule = new RecRule();
        rule.setEnable(enable);
        rule.setStart_time(start);
        rule.setEnd_time(end);
        return rule;
    }

    private static TaskSchedule day(RecRule... rules) {
        TaskSchedule schedule = new TaskSchedule();
        schedule.setRec_rule(rules);
        return schedule;
    }

    private static ArrayList<WeekSelectEntity> weeks(boolean... selected) {
        ArrayList<WeekSelectEntity> list = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            WeekSelectEntity entity = new WeekSelectEntity();
            // Day numbers start at 1, while failed days are reported by plan index from 0.
            entity.setWeekNumeral(i + 1);
            entity.setSelected(selected[i]);
            list.add(entity);
        }
        return list;
    }

    /**
     * One enabled hour from midnight, which always passes.
     */
    private static TaskSchedule plainDay() {
        return day(rule(1, 0, 3600), rule(0, 0, 0), rule(0, 0, 0), rule(0, 0, 0));
    }

    @Test
    public void separatePeriodsPass() {
        // 0–3600 and 7200–10800 leave a gap, so no day fails.
        TaskSchedule[] plan = {day(rule(1, 0, 3600), rule(1, 7200, 10800), rule(0, 0, 0), rule(0, 0, 0)), plainDay()};
        presenter.checkAllInputTime(plan, weeks(true, true), 0);
        assertEquals(AMAlarmTimeSettingContract.AMAlarmTimeSettingView.TIME_DETECTION_PASSED, result);
        assertEquals(0, failedWeeks.size());
    }

    @Test
    public void startNotBeforeEndIsRefusedAndStopsTheScan() {
        // Days 1 and 2 both start at 7200 and end at 3600, but only index 1 is reported: the scan
        // stops at the first day with start not before end.
        TaskSchedule[] plan = {plainDay(), day(rule(1, 7200, 3600), rule(0, 0, 0), rule(0, 0, 0), rule(0, 0, 0)),
                day(rule(1, 7200, 3600), rule(0, 0, 0), rule(0, 0, 0), rule(0, 0, 0))};
        presenter.checkAllInputTime(plan, weeks(true, true, true), 0);
        assertEquals(AMAlarmTimeSettingContract.AMAlarmTimeSettingView.SATRT_MUST_LESS_THEN_END, result);
        assertEquals(Arrays.asList(1), failedWeeks);
    }

    @Test
    public void overlapsOfSelectedDaysAreAllReported() {
        // 0–5400 and 3600–7200 overlap. In the touching day, one period ends at 3600 where the
        // next begins, and the expected report of index 2 shows that touching counts as overlap.
        TaskSchedule overlapping = day(rule(1, 0, 5400), rule(1, 3600, 7200), rule(0, 0, 0), rule(0, 0, 0));
        TaskSchedule touching = day(rule(1, 0, 3600), rule(1, 3600, 7200), rule(0, 0, 0), rule(0, 0, 0));
        TaskSchedule[] plan = {overlapping, plainDay(), touching, overlapping};
        // the last day overlaps too but is not selected
        presenter.checkAllInputTime(plan, weeks(true, true, true, false), 0);
        assertEquals(AMAlarmTimeSettingContract.AMAlarmTimeSettingView.TIME_CAN_NOT_OVERLAP, result);
        // All selected overlapping days are reported, so index 3 is absent only because it is
        // unselected.
        assertEquals(Arrays.asList(0, 2), failedWeeks);
    }

    @Test
    public void disabledPeriodsAreNotChecked() {
        // The first rule has start after end and the second overlaps it, yet both are disabled, so
        // the day passes.
        TaskSchedule[] plan = {day(rule(0, 7200, 3600), rule(0, 0, 9000), rule(0, 0, 0), rule(0, 0, 0))};
        presenter.checkAllInputTime(plan, weeks(true), 0);
        assertEquals(AMAlarmTimeSettingContract.AMAlarmTimeSettingView.TIME_DETECTION_PASSED, result);
    }

    @Test
    public void deleteRepeatTimeTrimsTheOtherPeriods() {
        RecRule kept = rule(1, 3600, 7200);
        RecRule before = rule(1, 0, 5400);
        RecRule after = rule(1, 5400, 9000);
        RecRule inside = rule(1, 4000, 5000);
        TaskSchedule[] plan = {day(kept, before, after, inside)};
        // The kept period is 3600–7200. before (0–5400) now ends at 3540, one minute before 3600.
        // after (5400–9000) now starts at 7260, one minute after 7200. inside (4000–5000) lies
        // wholly within the kept period and is switched off.
        presenter.deleteRepeatTime(plan, new ArrayList<>(Arrays.asList(0)), 0, 0);
        assertEquals(3540, before.getEnd_time());
        assertEquals(7260, after.getStart_time());
        assertEquals(0, inside.getEnable());
        assertEquals(1, kept.getEnable());

        // After trimming, the same plan passes the overlap check.
        presenter.checkAllInputTime(plan, weeks(true), 0);
        assertEquals(AMAlarmTimeSettingContract.AMAlarmTimeSettingView.TIME_DETECTION_PASSED, result);
    }

    @Test
    public void aDisabledPeriodOpensWithItsSwitchOff() {
        TaskSchedule[] plan = {day(rule(0, 3600, 7200), rule(0, 0, 0), rule(0, 0, 0), rule(0, 0, 0))};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMAlarmTimeSettingActivity.class)
                .putExtra("task_schedule", plan).putExtra("currentWeek", 0).putExtra("choseDate", 0);
        AMAlarmTimeSettingActivity activity = Robolectric.buildActivity(AMAlarmTimeSettingActivity.class, intent).setup().get();
        assertFalse(((AssSwitchButton) activity.findViewById(R.id.asb_chose_data)).isChecked());
        // The end time of 7200 s is still shown as 02:00 although the period is off.
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.tv_chose_date_end)).getText().toString());
    }
}
