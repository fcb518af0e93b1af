/*
 * Checks PBCalendar and its subclass PBIranCalendar through their package-visible fields and
 * getters. setMonth fixes the month's layout (first weekday index, row count, days in the first
 * and last rows) along with the selected year, month and day, and monthChange and setSelectedDay
 * move on from that state. The last test measures, lays out and draws the view at 700 pixels wide
 * with native graphics, so text widths are real, then feeds touch points to touchFocusMove.
 */
package com.pellarel.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Date math of the playback calendar: month rows, month paging, day selection; taps on the month title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PBCalendarTest {

    private PBCalendar calendar;

    @Before
    public void setUp() {
        // A fresh calendar per test, so no month or selection carries over.
        calendar = new PBCalendar(RuntimeEnvironment.getApplication());
    }

    @Test
    public void monthRowsFollowTheFirstWeekdayAndLength() {
        // February 2015: 28 days starting on a Sunday fill exactly four rows.
        calendar.setMonth("2015-02-01");
        // firstIndex counts Sunday as 0, so 28 days from index 0 end on the last cell of the
        // fourth row, and that row is full with 7.
        assertEquals(0, calendar.firstIndex);
        assertEquals(4, calendar.lineNum);
        assertEquals(7, calendar.lastLineNum);

        // March 2023: 31 days starting on a Wednesday take five rows, six days in the last.
        calendar.setMonth("2023-03-15");
        // Wednesday is index 3, so the first row holds 7 - 3 = 4 days; 31 - 4 = 27 remain, three
        // full rows take 21, and 6 spill into a fifth row.
        assertEquals(3, calendar.firstIndex);
        assertEquals(4, calendar.firstLineNum);
        assertEquals(5, calendar.lineNum);
        assertEquals(6, calendar.lastLineNum);
    }

    @Test
    public void monthChangeRollsOverTheYear() {
        calendar.setMonth("2022-12-31");
        // monthChange returns the new month and also moves the selection, which
        // getCurrentSelectMonth reports from 1 for January.
        Calendar next = calendar.monthChange(1);
        assertEquals(2023, next.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, next.get(Calendar.MONTH));
        assertEquals(2023, calendar.getCurrentSelectYear());
        assertEquals(1, calendar.getCurrentSelectMonth());

        // -2 from January 2023 crosses back over the year boundary to November 2022.
        Calendar back = calendar.monthChange(-2);
        assertEquals(2022, back.get(Calendar.YEAR));
        assertEquals(Calendar.NOVEMBER, back.get(Calendar.MONTH));
        // The 31st clamps to the shorter month's last day.
        assertEquals(30, back.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void selectedDayIsZeroPaddedAndFutureDaysAreRefused() {
        Calendar past = Calendar.getInstance();
        past.set(2021, Calendar.MAY, 5);
        // A past date is accepted, and its day is padded to two digits.
        calendar.setSelectedDay(past);
        assertEquals("2021-05-05", calendar.getSelectedDay());

        // The int overload keeps the selected year and month and changes only the day.
        calendar.setSelectedDay(12, false);
        assertEquals("2021-05-12", calendar.getSelectedDay());

        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, 1);
        calendar.setSelectedDay(future);
        // The page stays on May 2021 with the 12th still chosen.
        assertEquals("2021-05-12", calendar.getSelectedDay());
    }

    @Test
    public void theIranianCalendarOpensOnTheLastDayOfAYearAndAcrossSummerTime() {
        PBIranCalendar iran = new PBIranCalendar(RuntimeEnvironment.getApplication());
        // 2022-03-20 is the last day, Esfand 29, of the common year 1400.
        iran.setMonth("2022-03-20");
        // A common year's Esfand has 29 days, so an off-by-one in the day count would show as a
        // different day or as month 1 of 1401.
        assertEquals(1400, iran.getCurrentSelectYear());
        assertEquals(12, iran.getCurrentSelectMonth());
        assertEquals(29, iran.iCurrentSelectDay);

        // On a phone with summer time the day count from 1993 must not lose the shifted hour.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Berlin shifts an hour in summer, so the span from March to June is an hour short of
            // whole days; 2022-06-01 must still map to month 3, day 11.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            iran.setMonth("2022-06-01");
            assertEquals(3, iran.getCurrentSelectMonth());
            assertEquals(11, iran.iCurrentSelectDay);
        } finally {
            // The default time zone is shared by the whole process, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMonthTitleAndTheZonesBesideItAnswerTaps() {
        for (PBCalendar shown : Arrays.asList(calendar, new PBIranCalendar(RuntimeEnvironment.getApplication()))) {
            // Both calendars show the same month, so the Gregorian title 2023-03 and the Persian
            // 1401-12 are measured in the same layout.
            shown.setMonth("2023-03-15");
            shown.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // A 700-pixel width puts the horizontal centre at x = 350, the point the taps below
            // start from.
            shown.layout(0, 0, 700, shown.getMeasuredHeight());
            shown.draw(new Canvas(Bitmap.createBitmap(700, shown.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
            final List<String> taps = new ArrayList<>();
            shown.setCustomCalendarClickListener(new PBCalendar.onCalendarClickListener() {
                public void onCalendarTouchEvent(MotionEvent event) { }
                public void onTitleClick(String leftString, Date month) { taps.add("title"); }
                public void onWeekClick(int index, String text) { }
                public void onDayClick(int day, String text) { }
                public void onLeftRowClick() { taps.add("left"); }
                public void onRightRowClick() { taps.add("right"); }
            });
            Paint paint = new Paint();
            // The paint uses the calendar's own month text size, so half the measured title width
            // is how far the text reaches on each side of the centre.
            paint.setTextSize(shown.mTextSizeMonth);
            String title = shown instanceof PBIranCalendar ? "1401-12" : "2023-03";
            float half = paint.measureText(title) / 2;

            // the title's middle, then just left and just right of its text
            shown.touchFocusMove(new PointF(350, 1), true);
            // Going mMonthRowSpac past each edge of the text lands in the zone beside the title,
            // which must report left or right rather than title.
            shown.touchFocusMove(new PointF(350 - half - shown.mMonthRowSpac, 1), true);
            shown.touchFocusMove(new PointF(350 + half + shown.mMonthRowSpac, 1), true);
            // One entry is added per tap, in order, so a tap reported twice or to the wrong zone
            // fails the comparison.
            assertEquals(Arrays.asList("title", "left", "right"), taps);
        }
    }
}
