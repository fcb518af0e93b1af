/*
 * Date picker dialog that shows and selects dates in the Iranian calendar instead of the Gregorian
 * one. On opening, it reads the date from a TextView, or uses today converted to Iranian. It
 * converts the inherited start and end calendars into Iranian bounds and fills selectedCalender.
 * Picker listeners update selectedCalender and cascade: a year change rebuilds months, months
 * rebuild days, and days trigger the hour list. On confirm, the year, month and day are written
 * back to the TextView and the delegate is notified.
 */
package com.bravobex.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bravobex.R;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IranTimeSelectorByFileManager extends TimeSelectorByFileManager {
    /**
     * Year, month and day of the date the dialog opens on, taken from the TextView or from today's
     * date.
     */
    private int[] currentDate = new int[3];

    /**
     * Selected year, month and day in the Iranian calendar, followed by hour and minute.
     */
    public int[] selectedCalender = new int[5];
    /**
     * Used only in getIranDate to format a Calendar before conversion. The show methods use the
     * inherited FORMAT_STR instead.
     */
    public static final String DATE_FORMAT_STR = "yyyy-MM-dd";

    public IranTimeSelectorByFileManager(Context pcontext, ResultHandler pReusltHandler, String defaultBeginDateTime, String defaultEndDateTime) {
        super(pcontext,pReusltHandler,defaultBeginDateTime,defaultEndDateTime);
    }

    /**
     * A type of 1 or 2 picks the start or end title, and any other value leaves the title
     * unchanged. The same type is passed to the delegate on confirm.
     */
    @Override
    public void show(final TextView tvDate, final int type) {

        // Returns before touching any field if the dialog was never built.
        if (null == seletorDialog) {
            BCLLog.e("seletorDialog == null");
            return;
        }

        if (type == 1) {
            txtTitle.setText(BCLStringUtils.getString(R.string.mm_alarm_plan_start_time));
        } else if (type == 2) {
            txtTitle.setText(BCLStringUtils.getString(R.string.mm_alarm_plan_end_time));
        }

        this.tvDate = tvDate;
        String date = tvDate.getText().toString();
        // Empty text means today. Today is formatted as Gregorian text, converted to an Iranian
        // date string, then split into year, month and day. Non-empty text is parsed directly, so
        // it must already be an Iranian date.
        if(TextUtils.isEmpty(date)){
            Date date1 = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR);
            String CurrentDate = sdf.format(date1);
            String StrIranDate = IranDateConvertUtil.dateToIRANDate(CurrentDate);
            currentDate = IranDateConvertUtil.getDateByStringValue(StrIranDate);

        }else{
            currentDate = IranDateConvertUtil.getDateByStringValue(date);
        }

        // initParameter must run first. It fills the current date, the start and end bounds and
        // selectedCalender, and the listeners and change methods read all of these.
        initParameter();
        initTimer();
        addListener();
        // The click listener is replaced on each show, so it captures this call's TextView and
        // type. The date is written without zero padding, for example 1402-3-5, and hour and
        // minute are not written.
        tv_select.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                tvDate.setText(selectedCalender[0] + "-"
                        + selectedCalender[1] + "-"
                        + selectedCalender[2]);
                // instanceof is false for a null delegate, so nothing is notified when no delegate
                // is set.
                if (delegate instanceof TimeSelectorByFileManager.TimeSelectDelegate) {
                    delegate.onClickSelectSure(type);
                }
                seletorDialog.dismiss();
            }
        });

        seletorDialog.show();
    }


    @Override
    public void setTimeSelectDelegate(TimeSelectorByFileManager.TimeSelectDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Same flow as the typed show, except that there is no null check on the dialog and no title
     * change, and the delegate always receives 0.
     */
    @Override
    public void show(final TextView tvDate) {
        this.tvDate = tvDate;
        String date = tvDate.getText().toString();
        if(TextUtils.isEmpty(date)){
            Date date1 = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR);
            String CurrentDate = sdf.format(date1);
            String StrIranDate = IranDateConvertUtil.dateToIRANDate(CurrentDate);
            currentDate = IranDateConvertUtil.getDateByStringValue(StrIranDate);

        }else{
            currentDate = IranDateConvertUtil.getDateByStringValue(date);
        }
        initParameter();
        initTimer();
        addListener();
        tv_select.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                tvDate.setText(selectedCalender[0] + "-"
                        + selectedCalender[1] + "-"
                        + selectedCalender[2]);
                if (delegate instanceof TimeSelectorByFileManager.TimeSelectDelegate) {
                    delegate.onClickSelectSure(0);
                }
                seletorDialog.dismiss();
            }
        });
        seletorDialog.show();
    }

    @Override
    protected void initParameter() {
        curYear = currentDate[0];
        curMonth = currentDate[1];
        curDay = currentDate[2];

        // Both bounds are Iranian dates. If a calendar is null or its conversion fails, its year,
        // month and day stay 0.
        int[] startCalendarDate = getIranDate(startCalendar);
        startYear = startCalendarDate[0];
        startMonth = startCalendarDate[1];
        startDay = startCalendarDate[2];
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        startMininute = startCalendar.get(Calendar.MINUTE);

        int[] endCalendarDate = getIranDate(endCalendar);
        endYear = endCalendarDate[0];
        endMonth = endCalendarDate[1];
        endDay = endCalendarDate[2];
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        endMininute = endCalendar.get(Calendar.MINUTE);

        // Only the coarsest field that differs is flagged. For example, a start of 1402-01-10 and
        // an end of 1402-03-05 give spanYear false, spanMon true and every finer flag false.
        spanYear = (startYear != endYear);
        spanMon = (!spanYear) ? (startMonth != endMonth) : false;
        spanDay = (!spanMon) ? (startDay != endDay) : false;
        spanHour = (!spanDay) ? (startHour != endHour) : false;
        spanMin = (!spanHour) ? (startMininute != endMininute) : false;
        spanSecond = (!spanMin) ? (startSecond != endSecond) : false;

        // Only year, month and day are reset. The hour and minute slots keep their values from
        // earlier selections.
        selectedCalender[0] = currentDate[0];
        selectedCalender[1] = currentDate[1];
        selectedCalender[2] = currentDate[2];
    }

    /**
     * Returns {0, 0, 0} for a null calendar. If the conversion throws, the message is logged and
     * any slots not yet filled stay 0.
     */
    int[] getIranDate(Calendar calendar) {
        int[] iranDate = new int[3];
        if (calendar == null) {
            return iranDate;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_STR);
        try {
            String StrIranDate = IranDateConvertUtil.dateToIRANDate(sdf.format(calendar.getTime()));
            int[] temp = IranDateConvertUtil.getDateByStringValue(StrIranDate);
            iranDate[0] = temp[0];
            iranDate[1] = temp[1];
            iranDate[2] = temp[2];
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return iranDate;
    }

    @Override
    protected int getDayNumInMonth(int year, int month) {
        // Month lengths come from the Iranian calendar, so the inherited day logic uses Iranian
        // month lengths.
        return IranDateConvertUtil.getDayNumInIRANMonth(year,month);
    }

    @Override
    protected void monthChange() {
        month.clear();
        int currentYear = selectedCalender[0];
        // The start year lists startMonth to 12 (or to endMonth when it is also the end year), the
        // end year 1 to endMonth, and any other year all 12 months.
        if (currentYear == startYear) {
            for (int i = startMonth; i <= (startYear == endYear ? endMonth : 12); i++) {
                month.add(fomatTimeUnit(i));
            }
        } else if (currentYear == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                month.add(fomatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                month.add(fomatTimeUnit(i));
            }
        }
        month_pv.setData(month);
        // With no months listed, the day list is not rebuilt.
        if (month.size() == 0) {
            return;
        }
        // The stored month is compared with the first and last listed months. Past the end, the
        // last month is selected; before the start, the first month is selected.
        int firstMonth = Integer.parseInt(month.get(0));
        int lastMonth = Integer.parseInt(month.get(month.size() - 1));
        if (month_pv.getmCurrentMonthSelected() > lastMonth) {
            int i = Integer.parseInt(month.get(month.size() - 1));
            selectedCalender[1] = i;
            month_pv.setmCurrentMonthSelected(i);
            month_pv.setSelected(month.size() - 1);
        } else if (month_pv.getmCurrentMonthSelected() < firstMonth) {
            selectedCalender[1] = firstMonth;
            month_pv.setmCurrentMonthSelected(firstMonth);
            month_pv.setSelected(0);
        } else {
            selectedCalender[1] = month_pv.getmCurrentMonthSelected();
            // The list holds consecutive months, so the index is month minus firstMonth. For
            // example, with months 4 to 12 and month 7 selected, the index is 3.
            month_pv.setSelected(month_pv.getmCurrentMonthSelected() - firstMonth);

        }
        // dayChange is posted to run 90 ms later on the picker's thread rather than being called
        // directly.
        month_pv.postDelayed(new Runnable() {
            public void run() {
                dayChange();
            }
        }, 90);

    }

    @Override
    protected void addListener() {

        year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Changing the year rebuilds the months, which clamps the month and then schedules
                // the day list.
                selectedCalender[0] = Integer.parseInt(text);
                year_pv.setmCurrentYearSelected(Integer.parseInt(text));
                monthChange();
            }
        });
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                month_pv.setmCurrentMonthSelected(Integer.parseInt(text));
                // dayChange sets selectedCalender[2] from the day picker's stored day, so this 1
                // is replaced there.
                selectedCalender[2] = 1;
                selectedCalender[1] = Integer.parseInt(text);
                dayChange();
            }
        });

        day_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedCalender[2] = Integer.parseInt(text);
                day_pv.setmCurrentDaySelected(Integer.parseInt(text));
                // curDay follows the chosen day before hourChange rebuilds the hours.
                curDay = selectedCalender[2];
                hourChange();
            }
        });

        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // The hour and minute slots are updated only by these listeners and are never
                // written back to the TextView.
                selectedCalender[3] = Integer.parseInt(text);
                hour_pv.setmCurrentHourSelected(Integer.parseInt(text));
                minuteChange();
            }
        });

        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedCalender[4] = Integer.parseInt(text);
                minute_pv.setmCurrentMinSelected(Integer.parseInt(text));
            }
        });
    }

    @Override
    protected void dayChange() {
        // Days run from startDay in the start month, to endDay in the end month, and over the
        // whole month otherwise. When the start and end month are the same, the list is startDay
        // to endDay. For example, startDay 20 in a 30-day month that is not the end month lists 20
        // to 30.
        day.clear();
        int currentYear = selectedCalender[0];
        int currentMonth = selectedCalender[1];
        int daynum = IranDateConvertUtil.getDayNumInIRANMonth(selectedCalender[0], selectedCalender[1]);
        if (currentYear == startYear && currentMonth == startMonth) {
            for (int i = startDay; i <= (currentYear == endYear && currentMonth == endMonth ? endDay : daynum); i++) {
                day.add(fomatTimeUnit(i));
            }
        } else if (currentYear == endYear && currentMonth == endMonth) {
            for (int i = 1; i <= endDay; i++) {
                day.add(fomatTimeUnit(i));
            }
        } else {
            for (int i = 1; i <= daynum; i++) {
                day.add(fomatTimeUnit(i));
            }
        }
        day_pv.setData(day);
        // A previous day beyond the last listed day is clamped to it, e.g. day 31 in a 30-day
        // month becomes 30. A day before the first listed day becomes the first.
        int firstDay = Integer.parseInt(day.get(0));
        int lastDay = Integer.parseInt(day.get(day.size() - 1));
        if (day_pv.getmCurrentDaySelected() > lastDay) {
            selectedCalender[2] = lastDay;
            day_pv.setmCurrentDaySelected(lastDay);
            day_pv.setSelected(day.size() - 1);
        } else if (day_pv.getmCurrentDaySelected() < firstDay) {
            selectedCalender[2] = firstDay;
            day_pv.setmCurrentDaySelected(firstDay);
            day_pv.setSelected(0);
        } else {
            selectedCalender[2] = day_pv.getmCurrentDaySelected();
            // The list holds consecutive days, so the index is day minus firstDay. For example,
            // days 20 to 30 with day 25 stored give index 5.
            day_pv.setSelected(day_pv.getmCurrentDaySelected() - firstDay);
        }
        day_pv.postDelayed(new Runnable() {
            public void run() {
            }
        }, 90);
    }
}
