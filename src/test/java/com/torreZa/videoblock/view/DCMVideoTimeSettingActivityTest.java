/*
 * Opens the blocking-time screen on a single stored period and checks how it starts and how it
 * saves. The helper open sets day 2, period 1 of the default week to a known state and passes the
 * whole week and both indices as extras. Each test builds a fresh activity, so no state carries
 * from one test to the next.
 */
package com.torreZa.videoblock.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.torreZa.R;
import com.torreZa.videoblock.manager.DCMVideoBlockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Editing one period of the video blocking week.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMVideoTimeSettingActivityTest {

    /**
     * Builds and sets up the activity on a default week in which one period has the given enable
     * flag and a fixed range; 0 stores the period as off and 1 as on.
     */
    private static DCMVideoTimeSettingActivity open(int enable) {
        ArrayList<VideoBlockingParam> week = DCMVideoBlockManager.getInstance().getDefaultVideoBlockingParams();
        // Day index 2 and period index 1 are the same values sent below as currentWeek and
        // choseDate, so the screen opens on the period changed here.
        VideoBlockingTimeInfo period = week.get(2).getDcmVideoBlockingTimeInfos().get(1);
        period.setEnable(enable);
        // 8 * 3600 = 28800 and 9 * 3600 = 32400, so the end lies 3600 after the start.
        period.setStartTm(8 * 3600);
        period.setEndTm(9 * 3600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMVideoTimeSettingActivity.class)
                .putExtra("videoBlockingParams", week)
                .putExtra("currentWeek", 2)
                .putExtra("choseDate", 1);
        // setup() runs the create, start and resume steps, so the views have read the extras
        // before the test looks at them.
        return Robolectric.buildActivity(DCMVideoTimeSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aStoredPeriodThatIsOffOpensWithItsSwitchOff() {
        DCMVideoTimeSettingActivity activity = open(0);

        // The switch must show the stored off state and not a default of on.
        assertFalse(((AssSwitchButton) activity.findViewById(R.id.asb_chose_data)).isChecked());
    }

    @Test
    public void turningAPeriodOffThenSaveAsksForTheDays() {
        DCMVideoTimeSettingActivity activity = open(1);

        // Tapping the row flips the period that was stored as on to off.
        activity.findViewById(R.id.rl_chose_data_asb).performClick();
        activity.findViewById(R.id.ll_alarm_set_save).performClick();
        // Runs the posted main-thread work so that whatever the save opened is attached before the
        // check.
        ShadowLooper.idleMainLooper();

        // The check passes only if a view with the tv_save id exists in the activity's window
        // after the save.
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.tv_save));
    }
}
