/*
 * Checks the video-blocking time rules through DCMVideoSettingPresenter, which reports a result
 * code and the list of failing days through a callback stored in result and failedWeeks. Each test
 * starts from the manager's default week and edits periods in place with period(), then picks the
 * days to check with selected(). The last test uses DCMVideoBlockingPresenter instead, whose view
 * receives the total enabled seconds of the week.
 */
package com.torreZa.videoblock.presenter;

import static org.junit.Assert.assertEquals;

import com.torreZa.videoblock.contract.DCMVideoBlockingContract;
import com.torreZa.videoblock.manager.DCMVideoBlockManager;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The video blocking week plan: seven days of four periods in seconds of the day; an enabled period
 * must start before it ends, the periods of a day may not touch or overlap, and confirming an
 * overlap trims the other periods around the one being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMVideoSettingPresenterTest {

    /**
     * -1 marks that the callback has not run.
     */
    private int result = -1;
    private ArrayList<Integer> failedWeeks;
    private DCMVideoSettingPresenter presenter;
    private ArrayList<VideoBlockingParam> week;

    @Before
    public void setUp() {
        // The callback stores the result code and the days that failed it.
        presenter = new DCMVideoSettingPresenter(RuntimeEnvironment.getApplication(), (code, weeks) -> {
            result = code;
            failedWeeks = weeks;
        });
        week = DCMVideoBlockManager.getInstance().getDefaultVideoBlockingParams();
    }

    /**
     * Edits the period of the given day (0 to 6) and slot (0 to 3) in the week list itself, and
     * returns that same object so a test can read it after the presenter changes it.
     */
    private VideoBlockingTimeInfo period(int day, int index, int enable, int start, int end) {
        VideoBlockingTimeInfo info = week.get(day).getDcmVideoBlockingTimeInfos().get(index);
        info.setEnable(enable);
        info.setStartTm(start);
        info.setEndTm(end);
        return info;
    }

    /**
     * Seven entries, one per day, each selected when its index is among days.
     */
    private static ArrayList<WeekSelectEntity> selected(Integer... days) {
        ArrayList<WeekSelectEntity> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekSelectEntity entity = new WeekSelectEntity();
            entity.setSelected(Arrays.asList(days).contains(i));
            list.add(entity);
        }
        return list;
    }

    @Test
    public void defaultWeekHasSevenDaysOfFourDisabledPeriodsAndPasses() {
        assertEquals(7, week.size());
        assertEquals(4, week.get(6).getDcmVideoBlockingTimeInfos().size());
        presenter.checkAllInputTime(week, selected(0, 1, 2, 3, 4, 5, 6), 0);
        assertEquals(DCMVideoSettingPresenter.TIME_DETECTION_PASSED, result);
        assertEquals(0, failedWeeks.size());
    }

    @Test
    public void enabledPeriodEndingBeforeItStartsIsRefused() {
        period(2, 1, 1, 7200, 3600);
        presenter.checkAllInputTime(week, selected(0, 2), 2);
        assertEquals(DCMVideoSettingPresenter.SATRT_MUST_LESS_THEN_END, result);
        // Only day 2 fails: day 0 is selected too but still holds default periods.
        assertEquals(Arrays.asList(2), failedWeeks);
    }

    @Test
    public void disabledOrUnselectedDaysAreNotChecked() {
        // Day 1 is selected but its bad period is disabled; day 3's bad period is enabled but the
        // day is not selected, so both pass.
        period(1, 0, 0, 7200, 3600);
        period(3, 0, 1, 7200, 3600);
        presenter.checkAllInputTime(week, selected(1), 1);
        assertEquals(DCMVideoSettingPresenter.TIME_DETECTION_PASSED, result);
    }

    @Test
    public void touchingOrOverlappingPeriodsAreReportedForEveryDay() {
        // Periods ending and starting at 3600 touch, which is refused; day 4 overlaps between 4000
        // and 5000; day 5 keeps its defaults. Failed days come back in day order.
        period(0, 0, 1, 0, 3600);
        period(0, 1, 1, 3600, 7200);
        period(4, 2, 1, 1000, 5000);
        period(4, 3, 1, 4000, 9000);
        presenter.checkAllInputTime(week, selected(0, 4, 5), 0);
        assertEquals(DCMVideoSettingPresenter.TIME_CAN_NOT_OVERLAP, result);
        assertEquals(Arrays.asList(0, 4), failedWeeks);
    }

    @Test
    public void deleteRepeatTimeKeepsTheEditedPeriod() {
        VideoBlockingTimeInfo kept = period(0, 0, 1, 3600, 7200);
        VideoBlockingTimeInfo before = period(0, 1, 1, 0, 5400);
        VideoBlockingTimeInfo after = period(0, 2, 1, 5400, 9000);
        VideoBlockingTimeInfo inside = period(0, 3, 1, 4000, 5000);
        // Day 0's first period, 3600 to 7200, is the one expected to stay as it was.
        presenter.deleteRepeatTime(week, new ArrayList<>(Arrays.asList(0)), 0, 0);
        assertEquals(1, kept.getEnable());
        // The earlier period is cut to end 60 seconds before the kept start: 3600 - 60 = 3540.
        assertEquals(3540, before.getEndTm());
        // The later one starts 60 seconds after the kept end: 7200 + 60 = 7260; these gaps keep
        // the day from failing the touching rule checked next.
        assertEquals(7260, after.getStartTm());
        // A period lying wholly within 3600 to 7200 is disabled rather than trimmed.
        assertEquals(0, inside.getEnable());
        presenter.checkAllInputTime(week, selected(0), 0);
        assertEquals(DCMVideoSettingPresenter.TIME_DETECTION_PASSED, result);
    }

    @Test
    public void weekCoverageIsTheSumOfEnabledPeriods() {
        final int[] span = {-1};
        DCMVideoBlockingContract.View view = new DCMVideoBlockingContract.View() {
            @Override
            public void showMyProgressDialog() {
            }

            @Override
            public void hiddenProgressDialog() {
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void setVideoBlockState(boolean isEnable) {
            }

            @Override
            public void onGetVideoBlockTimeInfoSuccess(ArrayList<VideoBlockingParam> videoBlockingParams) {
            }

            @Override
            public void finishActivity() {
            }

            @Override
            public void showTimeState(int timeSpan) {
                span[0] = timeSpan;
            }
        };
        DCMVideoBlockingPresenter blockingPresenter = new DCMVideoBlockingPresenter(RuntimeEnvironment.getApplication(), view);
        period(0, 0, 1, 0, 3600);
        period(6, 3, 1, 7200, 9000);
        // A disabled full-day period on day 3 adds nothing.
        period(3, 1, 0, 0, 86340);
        blockingPresenter.alertTimeState(week);
        // Day 0 gives 3600 seconds and day 6 gives 9000 - 7200 = 1800, 5400 in all.
        assertEquals(3600 + 1800, span[0]);
    }
}
