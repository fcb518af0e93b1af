/*
 * Five-wheel date and time picker built from PickerView children. setSelecterTime parses the
 * range; show clamps the given time into it, reads every field, fills the year wheel and starts a
 * cascade in which the month, day, hour and minute wheels are rebuilt in that order, each step
 * posted 90 ms after the one before on the main thread. Chosen values live in each wheel's
 * mCurrent field, which getSelectedCalender reads, and each wheel's listener restarts the cascade
 * from the next finer wheel. If setSelecterTime is not called before show, both bounds stay at the
 * construction time.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixmedex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker of five wheels (year, month, day, hour, minute) limited to the range set
 * by setSelecterTime. Changing a wheel rebuilds the finer wheels so that only times inside the
 * range can be picked.
 */
public class TimeSelector extends LinearLayout {

    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";
    private static final long CASCADE_DELAY_MS = 90L;

    protected PickerView year_pv;
    protected PickerView month_pv;
    protected PickerView day_pv;
    protected PickerView hour_pv;
    protected PickerView minute_pv;

    protected ArrayList<String> year = new ArrayList<>();
    protected ArrayList<String> month = new ArrayList<>();
    protected ArrayList<String> day = new ArrayList<>();
    protected ArrayList<String> hour = new ArrayList<>();
    protected ArrayList<String> minute = new ArrayList<>();

    protected Calendar curCalendar = Calendar.getInstance();
    protected Calendar startCalendar = Calendar.getInstance();
    protected Calendar endCalendar = Calendar.getInstance();

    /**
     * Months in these fields run 1-12, one more than Calendar.MONTH.
     */
    protected int curYear, curMonth, curDay, curHour, curMininute, curSecond;
    protected int startYear, startMonth, startDay, startHour, startMininute, startSecond;
    protected int endYear, endMonth, endDay, endHour, endMininute, endSecond;
    protected boolean spanYear, spanMon, spanDay, spanHour, spanMin, spanSecond;

    // 工作时间段 (默认全天)
    protected int hour_workStart = 0;
    /**
     * Minute limits used only when the selected hour equals hour_workStart or hour_workEnd and no
     * range bound applies; with the defaults 0-23 and 0-59 they trim nothing.
     */
    protected int hour_workEnd = 23;
    protected int minute_workStart = 0;
    protected int minute_workEnd = 59;

    /**
     * Bound to the main looper so posted cascade steps touch the wheels on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ys_datetime_dialog_selector, this);
        year_pv = findViewById(R.id.year_pv);
        month_pv = findViewById(R.id.month_pv);
        day_pv = findViewById(R.id.day_pv);
        hour_pv = findViewById(R.id.hour_pv);
        minute_pv = findViewById(R.id.minute_pv);
    }

    /**
     * Sets the range, both as "yyyy-MM-dd HH:mm".
     */
    public void setSelecterTime(String startDate, String endDate) {
        // A string that fails to parse keeps the previous bound instead of throwing.
        startCalendar = parse(startDate, startCalendar);
        endCalendar = parse(endDate, endCalendar);
    }

    /**
     * Shows the wheels at the given time ("yyyy-MM-dd HH:mm"), kept inside the range.
     */
    public void show(String time) {
        // An unparsable time falls back to now, which is then clamped; e.g. 2020-01-01 00:00 with
        // a range starting 2023-05-01 08:00 shows the start.
        curCalendar = parse(time, Calendar.getInstance());
        if (curCalendar.before(startCalendar)) {
            curCalendar = (Calendar) startCalendar.clone();
        } else if (curCalendar.after(endCalendar)) {
            curCalendar = (Calendar) endCalendar.clone();
        }
        initParameter();
        initTimer();
        addListener();
    }

    /**
     * Seconds and milliseconds are zeroed, so bounds compare at minute precision; a null string is
     * caught as well and gets the fallback.
     */
    private static Calendar parse(String time, Calendar fallback) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_STR, Locale.ENGLISH).parse(time));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return fallback;
        }
    }

    protected void initParameter() {
        curYear = curCalendar.get(Calendar.YEAR);
        curMonth = curCalendar.get(Calendar.MONTH) + 1;
        curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
        curHour = curCalendar.get(Calendar.HOUR_OF_DAY);
        curMininute = curCalendar.get(Calendar.MINUTE);
        curSecond = curCalendar.get(Calendar.SECOND);
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        startMininute = startCalendar.get(Calendar.MINUTE);
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        endMininute = endCalendar.get(Calendar.MINUTE);
        spanYear = startYear != endYear;
        spanMon = (!spanYear && startMonth != endMonth);
        spanDay = (!spanMon && startDay != endDay);
        spanHour = (!spanDay && startHour != endHour);
        spanMin = (!spanHour && startMininute != endMininute);
        spanSecond = (!spanMin && startSecond != endSecond);
    }

    /**
     * Fills the year wheel and selects the current values on every wheel, then rebuilds months.
     */
    private void initTimer() {
        year.clear();
        // One entry per year from start to end inclusive, so 2022 to 2024 gives three items.
        for (int i = startYear; i <= endYear; i++) {
            year.add(String.valueOf(i));
        }
        year_pv.setData(year);
        year_pv.setmCurrentYearSelected(curYear);
        year_pv.setSelected(String.valueOf(curYear));
        // Only the stored values are set for the finer wheels; their lists are built by the
        // cascade that monthChange starts.
        month_pv.setmCurrentMonthSelected(curMonth);
        day_pv.setmCurrentDaySelected(curDay);
        hour_pv.setmCurrentHourSelected(curHour);
        minute_pv.setmCurrentMinSelected(curMininute);
        monthChange();
    }

    protected int getDayNumInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, hence month - 1; clear() drops today's day so February
        // 2024 gives 29 instead of a day like 31 rolling into March.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    protected void addListener() {
        // A lift on a wheel stores its text as an int and rebuilds only the finer wheels, which
        // re-clamp their own stored values.
        year_pv.setOnSelectListener(text -> {
            year_pv.setmCurrentYearSelected(Integer.parseInt(text));
            monthChange();
        });
        month_pv.setOnSelectListener(text -> {
            month_pv.setmCurrentMonthSelected(Integer.parseInt(text));
            dayChange();
        });
        day_pv.setOnSelectListener(text -> {
            day_pv.setmCurrentDaySelected(Integer.parseInt(text));
            hourChange();
        });
        hour_pv.setOnSelectListener(text -> {
            hour_pv.setmCurrentHourSelected(Integer.parseInt(text));
            minuteChange();
        });
        minute_pv.setOnSelectListener(text -> minute_pv.setmCurrentMinSelected(Integer.parseInt(text)));
    }

    /**
     * Rebuilds a wheel from first to last and keeps its selected value inside that span.
     */
    private int fill(PickerView pv, ArrayList<String> list, int first, int last, int selected) {
        list.clear();
        for (int i = first; i <= last; i++) {
            list.add(fomatTimeUnit(i));
        }
        pv.setData(list);
        // A stored value outside the new span is pulled to its nearest end; day 31 after switching
        // to a 30-day month becomes 30, at index 30 - 1 = 29.
        int value = Math.max(first, Math.min(last, selected));
        pv.setSelected(value - first);
        return value;
    }

    protected void monthChange() {
        int y = year_pv.getmCurrentYearSelected();
        // Only the start year begins at startMonth and only the end year stops at endMonth; other
        // years offer 1-12.
        int first = y == startYear ? startMonth : 1;
        int last = y == endYear ? endMonth : 12;
        month_pv.setmCurrentMonthSelected(fill(month_pv, month, first, last, month_pv.getmCurrentMonthSelected()));
        handler.postDelayed(this::dayChange, CASCADE_DELAY_MS);
    }

    protected void dayChange() {
        int y = year_pv.getmCurrentYearSelected();
        int m = month_pv.getmCurrentMonthSelected();
        int first = (y == startYear && m == startMonth) ? startDay : 1;
        // Inside the range the last day comes from the calendar: for 2024-01-15 to 2024-03-10,
        // February lists 1-29.
        int last = (y == endYear && m == endMonth) ? endDay : getDayNumInMonth(y, m);
        day_pv.setmCurrentDaySelected(fill(day_pv, day, first, last, day_pv.getmCurrentDaySelected()));
        handler.postDelayed(this::hourChange, CASCADE_DELAY_MS);
    }

    protected void hourChange() {
        int y = year_pv.getmCurrentYearSelected();
        int m = month_pv.getmCurrentMonthSelected();
        int d = day_pv.getmCurrentDaySelected();
        // Hours are trimmed only on the exact start or end day; 2024-01-15 08:30 to 2024-01-16
        // 18:00 gives 8-23 on the 15th and 0-18 on the 16th.
        int first = (y == startYear && m == startMonth && d == startDay) ? startHour : 0;
        int last = (y == endYear && m == endMonth && d == endDay) ? endHour : 23;
        hour_pv.setmCurrentHourSelected(fill(hour_pv, hour, first, last, hour_pv.getmCurrentHourSelected()));
        handler.postDelayed(this::minuteChange, CASCADE_DELAY_MS);
    }

    protected void minuteChange() {
        int y = year_pv.getmCurrentYearSelected();
        int m = month_pv.getmCurrentMonthSelected();
        int d = day_pv.getmCurrentDaySelected();
        int h = hour_pv.getmCurrentHourSelected();
        int first = 0;
        int last = 59;
        // When start and end fall in the same hour both bounds apply, otherwise each bound trims
        // one side; the work-hour limits are consulted only when neither bound matches.
        if (y == startYear && m == startMonth && d == startDay && h == startHour) {
            first = startMininute;
            // E.g. 10:15 to 10:40 on the same day gives minutes 15-40.
            last = (y == endYear && m == endMonth && d == endDay && h == endHour) ? endMininute : 59;
        } else if (y == endYear && m == endMonth && d == endDay && h == endHour) {
            last = endMininute;
        } else if (h == hour_workStart) {
            first = minute_workStart;
        } else if (h == hour_workEnd) {
            last = minute_workEnd;
        }
        minute_pv.setmCurrentMinSelected(fill(minute_pv, minute, first, last, minute_pv.getmCurrentMinSelected()));
        // Runs after the last cascade step, when every list has its final size.
        excuteScroll();
    }

    /**
     * A wheel with a single item cannot be turned.
     */
    protected void excuteScroll() {
        year_pv.setCanScroll(year.size() > 1);
        month_pv.setCanScroll(month.size() > 1);
        day_pv.setCanScroll(day.size() > 1);
        hour_pv.setCanScroll(hour.size() > 1);
        minute_pv.setCanScroll(minute.size() > 1);
    }

    protected String fomatTimeUnit(int unit) {
        // Pads to two digits: 5 becomes 05 and 12 stays 12; fill uses this for every wheel,
        // including years.
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    public Calendar getSelectedCalender() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Seconds are 0 and the month goes back to zero-based; values come from each wheel's
        // stored field, not its visible text.
        calendar.set(year_pv.getmCurrentYearSelected(), month_pv.getmCurrentMonthSelected() - 1,
                day_pv.getmCurrentDaySelected(), hour_pv.getmCurrentHourSelected(), minute_pv.getmCurrentMinSelected(), 0);
        return calendar;
    }

    /**
     * Stops the pending wheel rebuilds.
     */
    public void cancelTimer() {
        // Calling this before the view goes away keeps posted steps from running on it later.
        handler.removeCallbacksAndMessages(null);
    }
}
