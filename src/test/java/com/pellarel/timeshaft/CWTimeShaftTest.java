/*
 * Checks the time shaft's two-way mapping between x positions and times, using a fixed width,
 * centre time and scale. setUp measures and lays out the view at 1000 × 100 px before it sets the
 * centre. The expectations therefore place the centre time at x = 500, half the width. The scale
 * of 120 px per hour is set last.
 */
package com.pellarel.timeshaft;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The time shaft maps a pixel position to a time around the centre line, and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWTimeShaftTest {

    private CWTimeShaft timeShaft;
    private Calendar centre;

    @Before
    public void setUp() {
        timeShaft = new CWTimeShaft(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        timeShaft.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        timeShaft.layout(0, 0, 1000, 100);
        centre = CWTimeShaft.calendarFromString("2023-06-01 12:00:00");
        timeShaft.refreshTimeShaft(null, centre);
        // 120 px per hour.
        timeShaft.setScaleUnit(120);
    }

    @Test
    public void positionToTime() {
        // x = 500 is half the 1000 px width, where the centre time is expected.
        assertEquals(centre.getTimeInMillis(), timeShaft.getTimeByX(500));
        // 60 px left of the centre is half an hour earlier, 120 px right one hour later.
        assertEquals("2023-06-01 11:30:00", format(timeShaft.getTimeByX(440)));
        assertEquals("2023-06-01 13:00:00", format(timeShaft.getTimeByX(620)));
    }

    @Test
    public void timeToPositionIsTheInverse() {
        long halfPastOne = CWTimeShaft.calendarFromString("2023-06-01 13:30:00").getTimeInMillis();
        // Half past one is 1.5 h after the centre: 1.5 × 120 = 180 px right of 500, which gives
        // 680.
        assertEquals(680, timeShaft.getXByTime(halfPastOne));
        assertEquals(500, timeShaft.getXByTime(centre.getTimeInMillis()));
        // 30 minutes of record are 60 px long.
        assertEquals(60, timeShaft.getWidthByTime(1800));
    }

    /**
     * Formats through the view's own formatter, so the result compares directly with strings in
     * the format calendarFromString reads.
     */
    private String format(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return timeShaft.stringFromCalendar(calendar);
    }
}
