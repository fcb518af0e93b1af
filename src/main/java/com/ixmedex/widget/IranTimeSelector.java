/*
 * Presents the pickers in the Persian calendar: year, month and day come from converting Gregorian
 * Calendars, while hour and minute are read from them directly. initParameter converts the
 * current, start and end Calendars held by the superclass into bounds, and selectedCalender holds
 * the picked values. Each pick above minute writes its slot and rebuilds the next finer picker,
 * and each rebuild posts the next one 90 ms later, so a year change reaches the minute picker
 * after about 270 ms, with every range clipped to the start and end bounds. getSelectedCalender
 * turns the picked Persian date back into a Gregorian Calendar.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.blankj.utilcode.util.LogUtils;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IranTimeSelector extends TimeSelector{


    public static final String DATE_FORMAT_STR = "yyyy-MM-dd";
    /**
     * Picked values as [Persian year, Persian month, Persian day, hour, minute]; every rebuild
     * reads the coarser slots and rewrites its own slot.
     */
    public int[] selectedCalender = new int[5];

    public IranTimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void initParameter(){

        int[] iranCurrentDate=getIranDate(curCalendar);
        curYear = iranCurrentDate[0];
        curMonth = iranCurrentDate[1];
        curDay = iranCurrentDate[2];
        curHour =  curCalendar.get(Calendar.HOUR_OF_DAY);
        curMininute = curCalendar.get(Calendar.MINUTE);
        curSecond = curCalendar.get(Calendar.SECOND);
        int[] iranDate_start=getIranDate(startCalendar);

        startYear = iranDate_start[0];
        startMonth = iranDate_start[1];
        startDay = iranDate_start[2];
        startHour= startCalendar.get(Calendar.HOUR_OF_DAY);
        startMininute= startCalendar.get(Calendar.MINUTE);
        int[] iranDate_end=getIranDate(endCalendar);

        endYear = iranDate_end[0];
        endMonth = iranDate_end[1];
        endDay = iranDate_end[2];
        endHour= endCalendar.get(Calendar.HOUR_OF_DAY);
        endMininute= endCalendar.get(Calendar.MINUTE);

        // Only the coarsest differing unit is flagged: start 1396-03-22 and end 1396-05-01 give
        // spanYear false, spanMon true and every finer flag false.
        spanYear = startYear != endYear;
        spanMon = (!spanYear && startMonth != endMonth);
        spanDay = (!spanYear && !spanMon && startDay != endDay);
        spanHour = (!spanYear && !spanMon && !spanDay && startHour != endHour);
        spanMin =  (!spanYear && !spanMon && !spanDay && !spanHour && startMininute != endMininute);
        spanSecond = (!spanYear && !spanMon && !spanDay && !spanHour && !spanMin && startSecond != endSecond);

        // The initial selection is the current date and time, with seconds left out.
        selectedCalender[0] = iranCurrentDate[0];
        selectedCalender[1] = iranCurrentDate[1];
        selectedCalender[2] = iranCurrentDate[2];
        selectedCalender[3] = curHour;
        selectedCalender[4] = curMininute;

    }

    /**
     * 获取波斯历日期 如:[1396,3,22]
     * @param calendar
     * @return 1396.3.22->[1396,3,22]
     */
    protected int[] getIranDate(Calendar calendar){
        // Stays [0,0,0] when the calendar is null; a conversion exception is logged and whatever
        // was copied before it is returned.
        int[] originDate=new int[3];
        if(calendar==null){
            return originDate;
        }
        SimpleDateFormat sdf=new SimpleDateFormat(DATE_FORMAT_STR);

        try {
            //-------------------------注意此方法中和转化工具类传入格式要保持一致，都是yyyy,mm,MM,dd
            String gregorianDate = sdf.format(calendar.getTime());
            String iranDateStr=IranDateConvertUtil.dateToIRANDate(gregorianDate);
            int[] iranDate=IranDateConvertUtil.getDateByStringValue(iranDateStr);
            originDate[0]= iranDate[0];
            originDate[1]= iranDate[1];
            originDate[2]= iranDate[2];
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return  originDate;
    }

    @Override
    protected int getDayNumInMonth(int year,int month){

        // Month lengths follow the Persian calendar, so the day picker lists that month's own
        // count of days.
        return  IranDateConvertUtil.getDayNumInIRANMonth(year,month);
    }


    @Override
    protected void addListener() {
        year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Only the year slot is written here; monthChange then rebuilds the months and the
                // posted chain carries the change down to minutes.
                selectedCalender[0] = Integer.parseInt(text);
                year_pv.setmCurrentYearSelected(Integer.parseInt(text));
                monthChange();

            }
        });

        month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                month_pv.setmCurrentMonthSelected(Integer.parseInt(text));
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
                // curDay also follows the picked day, unlike the other listeners, which leave the
                // cur fields alone.
                curDay=selectedCalender[2];
                hourChange();
            }
        });
        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedCalender[3] = Integer.parseInt(text);
                hour_pv.setmCurrentHourSelected(Integer.parseInt(text));
                minuteChange();
            }
        });
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Minute is the finest unit, so nothing is rebuilt after it.
                selectedCalender[4] = Integer.parseInt(text);
                minute_pv.setmCurrentMinSelected(Integer.parseInt(text));
            }
        });
    }

    @Override
    protected void monthChange() {
        // Months depend on the picked year: with start 1396-09 and end 1397-04, year 1396 lists 09
        // to 12, year 1397 lists 01 to 04, and a year between them lists all twelve.
        month.clear();
        int currentSelectedYear = selectedCalender[0];
        if (currentSelectedYear == startYear) {
            for (int i = startMonth; i <= (startYear == endYear ? endMonth : 12); i++)
                month.add(fomatTimeUnit(i));
        } else if (currentSelectedYear == endYear) {
            for (int i = 1; i <= endMonth; i++)
                month.add(fomatTimeUnit(i));
        } else {
            for (int i = 1; i <= 12; i++)
                month.add(fomatTimeUnit(i));
        }

        month_pv.setData(month);
        // An empty range, such as a start month later than the end month within one year, leaves
        // no month selected and starts no day rebuild.
        if(month.size()==0){
            return;
        }
        // If the earlier month is later than the last month now listed, the selection is clamped
        // to the last entry; if it is earlier than the first, to the first entry.
        int monthIndex = Math.max(0, Math.min(month_pv.getmCurrentMonthSelected() - Integer.parseInt(month.get(0)), month.size() - 1));
        selectedCalender[1] = Integer.parseInt(month.get(monthIndex));
        month_pv.setmCurrentMonthSelected(selectedCalender[1]);
        month_pv.setSelected(monthIndex);
        // The day rebuild is posted to the view's message queue rather than run inline; hourChange
        // and minuteChange are reached the same way.
        month_pv.postDelayed(new Runnable() {

            @Override
            public void run() {
                dayChange();
            }
        }, 90L);

    }

    @Override
    protected void dayChange() {
        day.clear();
        int currentSelectYear = selectedCalender[0];
        int currentSelectMonth = selectedCalender[1];

        int monthdays = IranDateConvertUtil.getDayNumInIRANMonth(selectedCalender[0],
                selectedCalender[1]);

        // Days follow the month rules: the start month begins at startDay, the end month stops at
        // endDay, and any other month lists 1 to its Persian length.
        if (currentSelectYear == startYear && currentSelectMonth == startMonth) {
            for (int i = startDay; i <= (currentSelectYear == endYear && currentSelectMonth == endMonth ? endDay : monthdays); i++)
                day.add(fomatTimeUnit(i));
        } else if (currentSelectYear == endYear && currentSelectMonth == endMonth) {

            for (int i = 1; i <= endDay; i++)
                day.add(fomatTimeUnit(i));
        } else {
            for (int i = 1; i <= monthdays; i++)
                day.add(fomatTimeUnit(i));

        }
        day_pv.setData(day);
        // day must be non-empty here, as day.get(0) is read without a check. Example: a remembered
        // day 31 in a month listed 01 to 29 gives min(30, 28) = 28, so day 29 is selected.
        int dayIndex = Math.max(0, Math.min(day_pv.getmCurrentDaySelected() - Integer.parseInt(day.get(0)), day.size() - 1));
        selectedCalender[2] = Integer.parseInt(day.get(dayIndex));
        day_pv.setmCurrentDaySelected(selectedCalender[2]);
        day_pv.setSelected(dayIndex);
        day_pv.postDelayed(new Runnable() {

            @Override
            public void run() {
                hourChange();

            }
        }, 90L);
    }


    @Override
    protected void hourChange() {
        hour.clear();
        int currentSelectYear = selectedCalender[0];
        int currentSelectMonth = selectedCalender[1];
        int currentSelectDay = selectedCalender[2];

        // Hours are clipped only on the start or end day itself; every other day offers 00 to 23.
        if (currentSelectYear == startYear&&currentSelectMonth==startMonth&&currentSelectDay==startDay) {

            for (int i = startHour; i <= (currentSelectYear == endYear&&currentSelectMonth==endMonth&&currentSelectDay==endDay ? endHour : 23); i++)
                hour.add(fomatTimeUnit(i));
        } else if (currentSelectYear == endYear&&currentSelectMonth==endMonth&&currentSelectDay==endDay) {
            for (int i = 0; i <= endHour; i++)
                hour.add(fomatTimeUnit(i));
        } else {
            for (int i = 0; i <= 23; i++)
                hour.add(fomatTimeUnit(i));

        }
        hour_pv.setData(hour);
        // Same clamp as for days: a remembered hour 23 against an end-day list 00 to 17 selects
        // 17.
        int hourIndex = Math.max(0, Math.min(hour_pv.getmCurrentHourSelected() - Integer.parseInt(hour.get(0)), hour.size() - 1));
        selectedCalender[3] = Integer.parseInt(hour.get(hourIndex));
        hour_pv.setmCurrentHourSelected(selectedCalender[3]);
        hour_pv.setSelected(hourIndex);

        hour_pv.postDelayed(new Runnable() {

            @Override
            public void run() {
                minuteChange();

            }
        }, 90L);
    }

    @Override
    protected void minuteChange() {
        minute.clear();
        int currentSelectYear = selectedCalender[0];
        int currentSelectMonth = selectedCalender[1];
        int currentSelectDay = selectedCalender[2];
        int currentSelectHour = selectedCalender[3];
        if (currentSelectYear == startYear && currentSelectMonth == startMonth && currentSelectDay == startDay&&currentSelectHour==startHour) {

            for (int i = startMininute; i <= (currentSelectYear == endYear && currentSelectMonth == endMonth && currentSelectDay == endDay&&currentSelectHour==endHour ? endMininute : 59); i++) {
                minute.add(fomatTimeUnit(i));
            }
        } else if (currentSelectYear == endYear && currentSelectMonth == endMonth && currentSelectDay == endDay&&currentSelectHour==endHour) {
            for (int i = 0; i <= endMininute; i++) {
                minute.add(fomatTimeUnit(i));
            }
        } else {

            // Away from the start and end hours, the minute list is also cut by the work hours
            // from the superclass: if hour_workStart were 8 and minute_workStart 30, hour 8 would
            // list 30 to 59.
            if(currentSelectHour==hour_workStart){
                for (int i = minute_workStart; i <= 59; i++) {
                    minute.add(fomatTimeUnit(i));
                }
            }else if(currentSelectHour==hour_workEnd){
                for (int i = 0; i <= minute_workEnd; i++) {
                    minute.add(fomatTimeUnit(i));
                }
            }else{
                for (int i = 0; i <= 59; i++) {
                    minute.add(fomatTimeUnit(i));
                }
            }
        }
        minute_pv.setData(minute);
        // As with the other stages, the remembered minute is clamped into the new list before
        // being stored in slot 4.
        int minuteIndex = Math.max(0, Math.min(minute_pv.getmCurrentMinSelected() - Integer.parseInt(minute.get(0)), minute.size() - 1));
        selectedCalender[4] = Integer.parseInt(minute.get(minuteIndex));
        minute_pv.setmCurrentMinSelected(selectedCalender[4]);
        minute_pv.setSelected(minuteIndex);
        // The last stage calls excuteScroll directly instead of posting another rebuild.
        excuteScroll();
    }

    @Override
    public Calendar getSelectedCalender(){
        Calendar calendar=Calendar.getInstance();
        // Persian year, month and day become a Gregorian date string; an empty result returns the
        // current time unchanged.
        String iranDateStr=IranDateConvertUtil.iRANDateToDate(selectedCalender[0],selectedCalender[1],selectedCalender[2]);
        if(TextUtils.isEmpty(iranDateStr)){
            return calendar;
        }

        try {
            SimpleDateFormat sdf=new SimpleDateFormat(DATE_FORMAT_STR);
            // Parsing yields midnight of that date, so after hour and minute are set the seconds
            // and milliseconds stay zero; a parse failure is logged and the current time is
            // returned.
            calendar.setTime(sdf.parse(iranDateStr));
            calendar.set(Calendar.HOUR_OF_DAY,selectedCalender[3]);
            calendar.set(Calendar.MINUTE,selectedCalender[4]);
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return calendar;
    }
}
