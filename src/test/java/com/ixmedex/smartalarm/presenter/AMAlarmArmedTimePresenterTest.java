package com.ixmedex.smartalarm.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The armed-time plan stores each period as seconds since midnight; the screen shows them as HH:mm.
 */
@RunWith(RobolectricTestRunner.class)
public class AMAlarmArmedTimePresenterTest {

    @Test
    public void secondsSinceMidnightAreShownAsHoursAndMinutes() {
        AMAlarmArmedTimePresenter presenter = new AMAlarmArmedTimePresenter(RuntimeEnvironment.getApplication(), null);
        assertEquals("00:00", presenter.timeChange(0));
        assertEquals("01:01", presenter.timeChange(3660));
        assertEquals("23:59", presenter.timeChange(86340));
    }
}
