/*
 * Tests that the armed-time presenter turns seconds since midnight into HH:mm text. It also checks
 * that the armed-time screen builds one week-list row for each day of a seven-day plan passed in
 * the intent.
 */
package com.ixmedex.smartalarm.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.smartalarm.view.AMAlarmArmedTimeActivity;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TaskSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The armed-time plan stores each period as seconds since midnight; the screen shows them as HH:mm.
 */
@RunWith(RobolectricTestRunner.class)
public class AMAlarmArmedTimePresenterTest {

    @Test
    public void secondsSinceMidnightAreShownAsHoursAndMinutes() {
        // No view is given, and the conversion test calls only timeChange.
        AMAlarmArmedTimePresenter presenter = new AMAlarmArmedTimePresenter(RuntimeEnvironment.getApplication(), null);
        assertEquals("00:00", presenter.timeChange(0));
        // 3660 s is 1 h 1 min, shown as 01:01; 86340 s is 23 h 59 min, shown as 23:59.
        assertEquals("01:01", presenter.timeChange(3660));
        assertEquals("23:59", presenter.timeChange(86340));
    }

    @Test
    public void thePlanOpensWithoutAChosenDay() {
        TaskSchedule day = new TaskSchedule();
        // Each day carries four default-constructed rules.
        day.setRec_rule(new RecRule[]{new RecRule(), new RecRule(), new RecRule(), new RecRule()});
        SmartAlarmEnable plan = new SmartAlarmEnable();
        // The same day object fills all seven slots.
        plan.setTime_record(new TaskSchedule[]{day, day, day, day, day, day, day});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMAlarmArmedTimeActivity.class)
                .putExtra("smartAlarmEnable", plan);
        AMAlarmArmedTimeActivity activity = Robolectric.buildActivity(AMAlarmArmedTimeActivity.class, intent).setup().get();
        // One row per day of the plan, with none chosen in advance.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.week_recyclerView)).getAdapter().getItemCount());
    }
}
