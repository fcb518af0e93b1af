/*
 * Lets the user pick a date between two bounds using year, month and day wheels in a dialog built
 * in code. The constructor parses the bounds and builds the dialog once; each show reads the
 * TextView's text, clamps it into the bounds, seeds the selected array, refills the wheels and
 * rewires the listeners and the confirm button. A year change refills the months and a month
 * change refills the days, each refill clamping the remembered value into the new range. Confirm
 * writes the padded date back to the TextView, then notifies the handler and the delegate before
 * closing.
 */
package com.bravobex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of year, month and day wheels between a begin and an end date, for the album's
 * date search. The chosen date is written into the TextView as "yyyy-MM-dd" and the delegate is
 * told which field (type) was set.
 */
public class TimeSelectorByFileManager {
    /**
     * Told the result of a selection; kept for callers that pass one.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    public interface TimeSelectDelegate {
        void onClickSelectSure(int type);
    }

    /**
     * parse tries FORMAT_BOUND before this one, so a text with a time of day keeps its time and a
     * date-only text falls through to this pattern.
     */
    protected static final String FORMAT_STR = "yyyy-MM-dd";
    private static final String FORMAT_BOUND = "yyyy-MM-dd HH:mm";

    protected Context context;
    protected ResultHandler handler;
    protected TimeSelectDelegate delegate;
    protected Dialog seletorDialog;
    protected TextView txtTitle;
    protected TextView tv_select;
    protected TextView tvDate;

    protected PickerView year_pv;
    protected PickerView month_pv;
    protected PickerView day_pv;
    protected PickerView hour_pv;
    protected PickerView minute_pv;

    protected ArrayList<String> year = new ArrayList<>();
    protected ArrayList<String> month = new ArrayList<>();
    protected ArrayList<String> day = new ArrayList<>();

    protected Calendar curCalendar = Calendar.getInstance();
    protected Calendar startCalendar = Calendar.getInstance();
    protected Calendar endCalendar = Calendar.getInstance();

    protected int curYear, curMonth, curDay;
    protected int startYear, startMonth, startDay, startHour, startMininute, startSecond;
    protected int endYear, endMonth, endDay, endHour, endMininute, endSecond;
    protected boolean spanYear, spanMon, spanDay, spanHour, spanMin, spanSecond;

    /**
     * The Gregorian date on the wheels: year, month 1-12, day.
     */
    private final int[] selected = new int[3];

    /**
     * Bounds are read once here; a null or unreadable bound becomes the current moment.
     */
    public TimeSelectorByFileManager(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar.setTime(parse(startDate));
        endCalendar.setTime(parse(endDate));
        initDialog();
    }

    private static Date parse(String text) {
        // Order matters: the date-only pattern would also accept the front of a text that has a
        // time and silently drop the time, because trailing text is ignored.
        for (String format : new String[]{FORMAT_BOUND, FORMAT_STR}) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException | NullPointerException e) {
                // try the next format
            }
        }
        // Reached when neither pattern reads the text, including null text, which surfaces as a
        // NullPointerException.
        return new Date();
    }

    private void initDialog() {
        seletorDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(30, 30, 30, 30);
        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        root.addView(txtTitle);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        year_pv = new PickerView(context);
        month_pv = new PickerView(context);
        day_pv = new PickerView(context);
        hour_pv = new PickerView(context);
        minute_pv = new PickerView(context);
        // 200 dp in pixels, so at density 3 each wheel is 600 px tall; width 0 with weight 1
        // splits the row among the visible wheels, and the hidden hour and minute wheels take no
        // space.
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        for (PickerView pickerView : new PickerView[]{year_pv, month_pv, day_pv, hour_pv, minute_pv}) {
            wheels.addView(pickerView, new LinearLayout.LayoutParams(0, height, 1));
        }
        // Only the date is chosen here.
        hour_pv.setVisibility(View.GONE);
        minute_pv.setVisibility(View.GONE);
        root.addView(wheels);
        tv_select = new TextView(context);
        tv_select.setGravity(Gravity.CENTER);
        tv_select.setText(BCLStringUtils.getString(R.string.cl_sure));
        root.addView(tv_select);
        seletorDialog.setContentView(root);
    }

    public void setTimeSelectDelegate(TimeSelectDelegate delegate) {
        this.delegate = delegate;
    }

    public void show(final TextView tvDate) {
        show(tvDate, 0);
    }

    /**
     * Type 1 is the start date and 2 the end date (titles); the type goes to onClickSelectSure.
     */
    public void show(final TextView tvDate, final int type) {
        // Any other type, such as the 0 from the one-argument show, leaves the title from the
        // previous showing.
        if (type == 1) {
            txtTitle.setText(BCLStringUtils.getString(R.string.mm_alarm_plan_start_time));
        } else if (type == 2) {
            txtTitle.setText(BCLStringUtils.getString(R.string.mm_alarm_plan_end_time));
        }
        this.tvDate = tvDate;
        // The comparison includes time of day: a date-only text parses to midnight, so if the
        // start bound has a later time on that same day the text counts as before it and the start
        // bound is used.
        curCalendar.setTime(parse(tvDate.getText().toString()));
        if (curCalendar.before(startCalendar)) {
            curCalendar.setTime(startCalendar.getTime());
        } else if (curCalendar.after(endCalendar)) {
            curCalendar.setTime(endCalendar.getTime());
        }
        // Order matters: initParameter seeds selected and the fields that initTimer reads, and
        // initTimer ends by refilling months and days from them.
        initParameter();
        initTimer();
        addListener();
        // Set again on each show so the click writes into this TextView and reports this type;
        // month 3 and day 7 are padded to 03 and 07, while the year is not padded.
        tv_select.setOnClickListener(v -> {
            String text = selected[0] + "-" + fomatTimeUnit(selected[1]) + "-" + fomatTimeUnit(selected[2]);
            tvDate.setText(text);
            if (handler != null) {
                handler.handle(text);
            }
            if (delegate != null) {
                delegate.onClickSelectSure(type);
            }
            seletorDialog.dismiss();
        });
        seletorDialog.show();
    }

    protected void initParameter() {
        curYear = curCalendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to give the 1-12 the wheels show.
        curMonth = curCalendar.get(Calendar.MONTH) + 1;
        curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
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
        spanMon = !spanYear && startMonth != endMonth;
        spanDay = !spanMon && startDay != endDay;
        spanHour = !spanDay && startHour != endHour;
        spanMin = !spanHour && startMininute != endMininute;
        spanSecond = !spanMin && startSecond != endSecond;
        selected[0] = curYear;
        selected[1] = curMonth;
        selected[2] = curDay;
    }

    /**
     * Fills the year wheel between the bounds and the month and day wheels for the current date.
     */
    protected void initTimer() {
        year.clear();
        for (int i = startYear; i <= endYear; i++) {
            year.add(String.valueOf(i));
        }
        year_pv.setData(year);
        year_pv.setSelected(String.valueOf(curYear));
        year_pv.setmCurrentYearSelected(curYear);
        // monthChange clamps whatever month the month wheel holds, so the current month is stored
        // on it just before that call.
        month_pv.setmCurrentMonthSelected(curMonth);
        day_pv.setmCurrentDaySelected(curDay);
        monthChange();
    }

    protected void addListener() {
        year_pv.setOnSelectListener(text -> {
            // The wheel text is padded, so parseInt turns 03 back into 3; the year change then
            // refills months and, through them, days.
            selected[0] = Integer.parseInt(text);
            year_pv.setmCurrentYearSelected(selected[0]);
            monthChange();
        });
        month_pv.setOnSelectListener(text -> {
            selected[1] = Integer.parseInt(text);
            month_pv.setmCurrentMonthSelected(selected[1]);
            dayChange();
        });
        day_pv.setOnSelectListener(text -> {
            selected[2] = Integer.parseInt(text);
            day_pv.setmCurrentDaySelected(selected[2]);
            // curDay follows the day wheel; hourChange does nothing in this class.
            curDay = selected[2];
            hourChange();
        });
    }

    /**
     * The months of the selected year within the bounds; the selected month is kept when it is
     * still offered, else the nearest one.
     */
    protected void monthChange() {
        month.clear();
        // Example: start bound in month 10 of startYear, end bound in month 3 of endYear. For
        // startYear the wheel offers 10-12 and a remembered 5 becomes 10; for endYear it offers
        // 1-3 and 5 becomes 3; years in between offer 1-12.
        int first = selected[0] == startYear ? startMonth : 1;
        int last = selected[0] == endYear ? endMonth : 12;
        for (int i = first; i <= last; i++) {
            month.add(fomatTimeUnit(i));
        }
        month_pv.setData(month);
        int wanted = Math.max(first, Math.min(last, month_pv.getmCurrentMonthSelected()));
        selected[1] = wanted;
        month_pv.setmCurrentMonthSelected(wanted);
        // The wheel takes an index into the list that starts at first, so month 10 in a 10-12 list
        // is index 0.
        month_pv.setSelected(wanted - first);
        // Days depend on the chosen month, so they are refilled after every month change.
        dayChange();
    }

    protected void dayChange() {
        day.clear();
        // The range narrows only in the bound months themselves; elsewhere it runs to the month's
        // length, so a remembered 31 becomes 30 in a 30-day month and 29 in February of a leap
        // year.
        int first = (selected[0] == startYear && selected[1] == startMonth) ? startDay : 1;
        int last = (selected[0] == endYear && selected[1] == endMonth) ? endDay : getDayNumInMonth(selected[0], selected[1]);
        for (int i = first; i <= last; i++) {
            day.add(fomatTimeUnit(i));
        }
        day_pv.setData(day);
        int wanted = Math.max(first, Math.min(last, day_pv.getmCurrentDaySelected()));
        selected[2] = wanted;
        day_pv.setmCurrentDaySelected(wanted);
        // The index again counts from first: with start day 15 in the bound month, day 20 is index
        // 5.
        day_pv.setSelected(wanted - first);
    }

    /**
     * Only dates are chosen here: no hour wheel to refill.
     */
    protected void hourChange() {
    }

    protected void minuteChange() {
    }

    protected int getDayNumInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field so the current time and day cannot affect the month; the month
        // is made 0-based for Calendar.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    protected String fomatTimeUnit(int unit) {
        // Pads to two digits for the wheels and the result text: 7 gives 07, 12 stays 12.
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }
}
