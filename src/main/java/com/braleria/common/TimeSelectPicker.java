/*
 * Collects daily sharing time ranges as "HH:mm~HH:mm" strings and checks them against each other.
 * showSelectTimePicker opens a 24-hour start dialog, and confirming it opens the end dialog, which
 * passes both times to the callback. Both picks are kept in fields of the one lazily created
 * instance. The overlap checks split stored entries with getStartTimeByShow and getEndTimeByShow
 * and compare them as millisecond values. An end of "00:00" takes a separate
 * calendarFromStringNextDay path in every comparison. getShareDay and getShareTime join lists into
 * comma-separated strings.
 */
package com.braleria.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.mobile.commonlibrary.common.bean.AuMAuthTime;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.braleria.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimeSelectPicker {
    private static TimeSelectPicker timeSelectPicker = null;

    private String selectStartTime = "";
    private String selectEndTime = "";
    private String defaultTime = "00:00";

    private TimeSelectPicker() {
    }

    /**
     * The instance is created under the class lock only if the first null check fails, so callers
     * share one picker and its stored start and end times.
     */
    public static TimeSelectPicker getInstance() {
        if (timeSelectPicker == null) {
            synchronized (TimeSelectPicker.class) {
                if (timeSelectPicker == null) {
                    timeSelectPicker = new TimeSelectPicker();
                }
            }

        }

        return timeSelectPicker;
    }

    public interface OnGetTimeCallBack {
        void OnGetTime(String startTime, String endTime);
    }

    public void showSelectTimePicker(Context context, OnGetTimeCallBack cb){
        showSelectTimePicker(context, "", "", cb);
    }

    public void showSelectTimePicker(Context context, String startTime, String endTime, OnGetTimeCallBack cb){
        showSelectStartTime(context, true, startTime, endTime, cb);
    }

    /**
     * One method serves both steps: isSelectStart true builds the start dialog, and its confirm
     * button calls this again with false for the end dialog. Cancelling either dialog ends the
     * chain without calling the callback.
     */
    private void showSelectStartTime(Context context, boolean isSelectStart, String startTime, String endTime, OnGetTimeCallBack cb){
        //提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sm_dialog_select_time, null);
        final TimePicker timePicker = (TimePicker) linearLayout.findViewById(R.id.time_picker);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(System.currentTimeMillis());

        timePicker.setIs24HourView(true);
        // 阻止 TimePicker 的子控件获取焦点
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setView(linearLayout);

        // A preset time is applied only when the matching string is non-empty; otherwise the
        // picker keeps the widget's default.
        if(isSelectStart){
            if(!TextUtils.isEmpty(startTime)){
                timePicker.setHour(getHourByTime(startTime));
                timePicker.setMinute(getMinuteByTime(startTime));
            }

            builder.setTitle(BCLStringUtils.getString(R.string.sm_share_please_select_start_time));
        }else{
            if(!TextUtils.isEmpty(endTime)){
                timePicker.setHour(getHourByTime(endTime));
                timePicker.setMinute(getMinuteByTime(endTime));
            }
            builder.setTitle(BCLStringUtils.getString(R.string.sm_share_please_select_end_time));
        }

        builder.setPositiveButton(BCLStringUtils.getString(R.string.cl_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();

                String H = timePicker.getCurrentHour().toString();
                String M = timePicker.getCurrentMinute().toString();

                // Values below 10 get a leading zero so the result is always two digits: hour 7
                // and minute 5 become "07:05".
                if (hour < 10) {
                    H = BCLStringUtils.format("0%d", hour);
                }
                if (minute < 10) {
                    M = BCLStringUtils.format("0%d", minute);
                }

                if(isSelectStart){
                    selectStartTime = BCLStringUtils.format("%s:%s", H, M);
                    // The original startTime and endTime are passed on unchanged, so the end
                    // dialog is preset from endTime, not from the start just chosen.
                    showSelectStartTime(context,false, startTime, endTime, cb);
                }else{
                    selectEndTime = BCLStringUtils.format("%s:%s", H, M);
                    if(cb != null){
                        // selectStartTime is the field set by the earlier start dialog on this
                        // shared instance, so the callback gets the pair from the two steps.
                        cb.OnGetTime(selectStartTime, selectEndTime);
                    }
                }

                dialog.cancel();
            }
        });
        builder.setNegativeButton(BCLStringUtils.getString(R.string.cl_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
            }
        });

        alertDialog.show();
    }

    /**
     * Comparison is strict, so equal start and end times return false; an end of "00:00" is built
     * with calendarFromStringNextDay instead of calendarFromString.
     */
    public boolean checkEndMoreThanStart(String strStartTime, String strEndTime){
        Calendar startCalendar, endCalendar;
        startCalendar = CommonUtil.calendarFromString(strStartTime, "HH:mm");
        if(strEndTime.equals("00:00")){
            endCalendar = CommonUtil.calendarFromStringNextDay(strEndTime, "HH:mm", true);
        }else{
            endCalendar = CommonUtil.calendarFromString(strEndTime, "HH:mm");
        }

        return startCalendar.getTimeInMillis() < endCalendar.getTimeInMillis();
    }

    /**
     * Checks each entry against all the others by passing its own index as ignoreIndex. When a
     * clash is found it returns the entry being checked, not the one it clashes with. It returns
     * "" when there is no clash and also when the list is null or empty. Null entries and entries
     * with empty strings are skipped.
     */
    public String checkAllTimeOverlapping(ArrayList<AuMAuthTime> timeList){
        if(timeList == null || timeList.isEmpty()){
            BCLLog.e("timeList == null || timeList.isEmpty()");
            return "";
        }

        for(int i = 0; i < timeList.size(); ++i){
            AuMAuthTime authTime = timeList.get(i);
            if(authTime == null){
                continue;
            }
            String strTime = authTime.getTime();
            if(TextUtils.isEmpty(strTime)){
                continue;
            }
            String strStartTime = getStartTimeByShow(strTime);
            String strEndTime = getEndTimeByShow(strTime);

            String ret = checkTimeOverlapping(strStartTime, strEndTime, timeList, i);
            if(!TextUtils.isEmpty(ret)){
                return strTime;
            }
        }
        return "";
    }

    /**
     * Returns the first stored entry that clashes with the given range, or "" when none clashes or
     * an input is empty. An ignoreIndex of -1 compares against every entry.
     */
    public String checkTimeOverlapping(String strStartTime, String strEndTime, ArrayList<AuMAuthTime> timeList, int ignoreIndex){
        if(TextUtils.isEmpty(strStartTime) || TextUtils.isEmpty(strEndTime) || timeList == null || timeList.isEmpty()){
            BCLLog.e("TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || timeList == null || timeList.isEmpty()");
            return "";
        }

        Calendar startCalendar, endCalendar;
        startCalendar = CommonUtil.calendarFromString(strStartTime, "HH:mm");
        long start = startCalendar.getTimeInMillis();

        long end;
        if(strEndTime.equals("00:00")){
            endCalendar = CommonUtil.calendarFromStringNextDay(strEndTime, "HH:mm", true);
            end = endCalendar.getTimeInMillis();
        }else{
            endCalendar = CommonUtil.calendarFromString(strEndTime, "HH:mm");
            end = endCalendar.getTimeInMillis();
        }

        for(int i = 0; i < timeList.size(); ++i){
            if(ignoreIndex != -1 && ignoreIndex == i){
                continue;
            }

            AuMAuthTime authTime = timeList.get(i);
            if(authTime == null){
                continue;
            }
            String strTime = authTime.getTime();
            if(TextUtils.isEmpty(strTime)){
                continue;
            }
            String showStartTime = getStartTimeByShow(strTime);
            String showEndTime = getEndTimeByShow(strTime);

            if(TextUtils.isEmpty(showStartTime) || TextUtils.isEmpty(showEndTime)){
                continue;
            }

            Calendar showStartCalendar, showEndCalendar;
            showStartCalendar = CommonUtil.calendarFromString(showStartTime, "HH:mm");
            long showStart = showStartCalendar.getTimeInMillis();

            long showEnd;
            if(showEndTime.equals("00:00")){
                showEndCalendar = CommonUtil.calendarFromStringNextDay(showEndTime, "HH:mm", true);
                showEnd = showEndCalendar.getTimeInMillis();
            }else{
                showEndCalendar = CommonUtil.calendarFromString(showEndTime, "HH:mm");
                showEnd = showEndCalendar.getTimeInMillis();
            }

            // The new start clashes when it falls inside an entry, including that entry's start
            // but not its end. Example: a new 10:00~12:00 against a stored 08:00~10:00 does not
            // clash on this test.
            if(start >= showStart && start < showEnd){
                return strTime;
            }

            // The end test includes both bounds, so touching ranges count as a clash. Example: a
            // new 07:00~09:00 against a stored 09:00~11:00 returns "09:00~11:00", because 09:00 is
            // both the new end and the stored start.
            if(end >= showStart && end <= showEnd){
                return strTime;
            }

            // A range that spans the whole of an existing entry also clashes.
            if(start < showStart && end > showEnd){
                return strTime;
            }
        }

        return "";
    }

    /**
     * Builds the stored form, for example "08:00" and "10:00" become "08:00~10:00".
     */
    public String getShowTimeByStartEndTime(String strStartTime, String strEndTime){
        return BCLStringUtils.format("%s%s%s", strStartTime, "~", strEndTime);
    }

    /**
     * Only a string that splits into exactly two parts on "~" gives a real start; anything else,
     * such as "08:00", gives defaultTime "00:00". getEndTimeByShow follows the same rule.
     */
    public String getStartTimeByShow(String strShowTime){
        String[] strings = strShowTime.split("~");
        if(strings.length == 2){
            return strings[0];
        }

        return defaultTime;
    }

    public String getEndTimeByShow(String strShowTime){
        String[] strings = strShowTime.split("~");
        if(strings.length == 2){
            return strings[1];
        }

        return defaultTime;
    }

    /**
     * Joins values in list order with commas and no spaces, for example [1, 3, 5] becomes "1,3,5".
     */
    public String getShareDay(ArrayList<Integer> dayList){
        if(dayList == null || dayList.isEmpty()){
            return "";
        }

        StringBuffer strShareDay = new StringBuffer();
        for(int i = 0; i<dayList.size(); ++i){
            if(i == 0){
                strShareDay.append(dayList.get(i));
            }else{
                strShareDay.append(",");
                strShareDay.append(dayList.get(i));
            }

        }

        return strShareDay.toString();
    }

    /**
     * Joins each entry's getTime() in the same way, for example "08:00~10:00,12:00~13:00".
     */
    public String getShareTime(ArrayList<AuMAuthTime> authTimeArrayList){
        if(authTimeArrayList == null || authTimeArrayList.isEmpty()){
            return "";
        }

        StringBuffer strShareTime = new StringBuffer();
        for(int i = 0; i<authTimeArrayList.size(); ++i){
            if(i == 0){
                strShareTime.append(authTimeArrayList.get(i).getTime());
            }else{
                strShareTime.append(",");
                strShareTime.append(authTimeArrayList.get(i).getTime());
            }

        }

        return strShareTime.toString();
    }

    /**
     * A string that cannot be parsed as "HH:mm" gives 0 after the stack trace is printed;
     * getMinuteByTime does the same for minutes.
     */
    private int getHourByTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            java.util.Date date = sdf.parse(time);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar.get(Calendar.HOUR_OF_DAY);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int getMinuteByTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            java.util.Date date = sdf.parse(time);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar.get(Calendar.MINUTE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
