/*
 * Works out how many minutes of summer-time correction a recorded file needs, given a zone setting
 * that can be the phone's zone, a device zone or a custom zone. getCurrentFileDayLight picks the
 * zone and summer-time rule and builds the summer-time window through getDayLightWindow. That
 * method asks getTimeByDeviceDayLight for each bound, which in turn calls getLastWeekDay or
 * getNumWeekDay. Times are compared as wall-clock values: each instant is formatted in its zone
 * and reparsed with timeToString in the phone's default zone, matching the window, which is also
 * built in the default zone. getTimeZone formats the phone's current offset as a GMT id.
 */
package com.mobile.basesdk.utils;

import android.text.TextUtils;

import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeZomeUtil {

    /**
     * 计算录像文件时间段所需的夏令时修正(分钟)
     */
    public static int getCurrentFileDayLight(PlayBackTimeZoomInfo timeZoneInfo, String sn, long startTime, long endTime, Calendar currentTime) {
        // Any exception, such as a non-numeric hour string in parseInt, is printed and yields 0,
        // the same value every early exit returns.
        try {
            if (TextUtils.isEmpty(sn)) {
                BCLLog.e("TextUtils.isEmpty(devId)");
                return 0;
            }
            if (timeZoneInfo == null) {
                BCLLog.e("timeZoneInfo == null");
                return 0;
            }
            // A zero start is treated as no file; both times are epoch seconds and are multiplied
            // by 1000 below.
            if (startTime == 0) {
                return 0;
            }
            if (currentTime == null) {
                BCLLog.e("currentTime == null");
                return 0;
            }
            // Type 2 selects the device zone and type 3 the custom zone; any other type keeps the
            // phone's own offset here but still returns 0 further down, since it has no
            // summer-time rule.
            String timeZoneInfoValue = getTimeZone();
            if (timeZoneInfo.getType() == 2) {
                timeZoneInfoValue = timeZoneInfo.getDeviceTimeZone();
            } else if (timeZoneInfo.getType() == 3) {
                timeZoneInfoValue = timeZoneInfo.getCustomTimeZone();
            }
            if (TextUtils.isEmpty(timeZoneInfoValue)) {
                BCLLog.e("timeZoneInfoValue == null");
                return 0;
            }
            // An id TimeZone cannot parse gives GMT rather than an error.
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneInfoValue);
            Date startdate = new Date();
            startdate.setTime(startTime * 1000);
            Calendar startTimeCalendar = Calendar.getInstance();
            startTimeCalendar.setTime(startdate);
            startTimeCalendar.setTimeZone(timeZone);

            Date enddate = new Date();
            enddate.setTime(endTime * 1000);
            Calendar endTimeCalendar = Calendar.getInstance();
            endTimeCalendar.setTime(enddate);
            endTimeCalendar.setTimeZone(timeZone);
            if (TextUtils.isEmpty(timeZoneInfoValue)) {
                BCLLog.e("timeZoneInfoValue == null");
                return 0;
            }
            // With summer time switched off for the chosen source, no correction applies.
            if ((timeZoneInfo.getType() == 2 && !timeZoneInfo.isDeviceSummerTimeChecked())
                    || (timeZoneInfo.getType() == 3 && !timeZoneInfo.isCustomSummerTimeChecked())) {
                return 0;
            }
            SummerTimeParamBean summerTimeInfo;
            if (timeZoneInfo.getType() == 2) {
                summerTimeInfo = timeZoneInfo.getDeviceSummerTimeInfo();
            } else if (timeZoneInfo.getType() == 3) {
                summerTimeInfo = timeZoneInfo.getCustomSummerTimeInfo();
            } else {
                return 0;
            }
            if (summerTimeInfo == null) {
                BCLLog.e("summerTimeInfo == null");
                return 0;
            }
            int dayLightMinute = timeZoneInfo.getDayLightMinute();
            int startHour = Integer.parseInt(summerTimeInfo.getStartHour());
            int endHour = Integer.parseInt(summerTimeInfo.getEndHour());

            // The summer-time window is built for the current year in the phone's default zone;
            // it is rebuilt for the file's year before the file is compared.
            Calendar calendar1 = Calendar.getInstance();
            long[] window = getDayLightWindow(calendar1.get(Calendar.YEAR), summerTimeInfo, startHour, endHour);
            if (window == null) {
                return 0;
            }
            long daylightStartTime = window[0];
            long daylightEndTime = window[1];
            // Only the calendar date of currentTime is kept: it is formatted in its own zone and
            // reparsed in the default zone, so currentChinaTimeZoneTime is that date's midnight in
            // seconds; 2024-07-15 21:30 becomes 2024-07-15 00:00:00 read in the default zone.
            SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
            formatYMD.setTimeZone(currentTime.getTimeZone());
            String currentFormatTime = formatYMD.format(currentTime.getTime());
            if (TextUtils.isEmpty(currentFormatTime)) {
                BCLLog.e("currentFormatTime == null");
                return 0;
            }
            long currentTimeZoneTime = TimeZomeUtil.timeToString(currentFormatTime, "yyyy-MM-dd");
            long currentChinaTimeZoneTime = currentTimeZoneTime / 1000;

            // The file's bounds are rendered as wall-clock text in the target zone and reparsed in
            // the default zone, so they line up with the window, whose fields were also set in the
            // default zone.
            SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatYMDHMS.setTimeZone(startTimeCalendar.getTimeZone());
            String strTime1 = formatYMDHMS.format(startTimeCalendar.getTime());

            formatYMDHMS.setTimeZone(endTimeCalendar.getTimeZone());
            String strTime2 = formatYMDHMS.format(endTimeCalendar.getTime());

            if (TextUtils.isEmpty(strTime1) || TextUtils.isEmpty(strTime2)) {
                BCLLog.e("patternTime == null");
                return 0;
            }
            long startTime0 = TimeZomeUtil.timeToString(strTime1, "yyyy-MM-dd HH:mm:ss");
            long startTimeZoneTime = startTime0 / 1000;
            long endTime0 = TimeZomeUtil.timeToString(strTime2, "yyyy-MM-dd HH:mm:ss");
            long endTimeZoneTime = endTime0 / 1000;
            // Today's summer-time state is judged against the current year's window, so it must be
            // computed before the window is swapped for the file's year below; the window is
            // half-open, so its end instant counts as outside.
            boolean currentInDayLight = currentChinaTimeZoneTime >= daylightStartTime && currentChinaTimeZoneTime < daylightEndTime;
            Calendar fileCalendar = Calendar.getInstance();
            fileCalendar.setTimeInMillis(startTime0);
            // The file's year is read from its reparsed wall-clock start in the default zone.
            int fileYear = fileCalendar.get(Calendar.YEAR);
            if (fileYear != calendar1.get(Calendar.YEAR)) {
                long[] fileWindow = getDayLightWindow(fileYear, summerTimeInfo, startHour, endHour);
                if (fileWindow == null) {
                    return 0;
                }
                daylightStartTime = fileWindow[0];
                daylightEndTime = fileWindow[1];
            }
            // With dayLightMinute 60: if today is in summer time and the file starts or ends
            // outside the window, -60 is returned; if today is outside and the file starts inside,
            // +60, whatever its end; every other case gives 0.
            if (currentInDayLight) {
                if (startTimeZoneTime < daylightStartTime
                        || startTimeZoneTime >= daylightEndTime
                        || endTimeZoneTime < daylightStartTime
                        || endTimeZoneTime >= daylightEndTime) {
                    return -dayLightMinute;
                }
            } else {
                if (startTimeZoneTime >= daylightStartTime
                        && startTimeZoneTime < daylightEndTime) {
                    return dayLightMinute;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The summer-time window, in seconds, of the period that starts in the given year. A start
     * month after the end month means the window wraps the new year, so the end is taken in the
     * following year. Null when either bound cannot be built.
     */
    private static long[] getDayLightWindow(int year, SummerTimeParamBean summerTimeInfo, int startHour, int endHour) {
        // The end year follows from the months alone: start month 9 with end month 2 builds the
        // end in year + 1, while equal months keep one year.
        int endYear = summerTimeInfo.getEndMonth() >= summerTimeInfo.getStartMonth() ? year : year + 1;
        Calendar start = getTimeByDeviceDayLight(year, summerTimeInfo.getStartMonth(), summerTimeInfo.getStartWeek(), summerTimeInfo.getStartDate(), startHour);
        Calendar end = getTimeByDeviceDayLight(endYear, summerTimeInfo.getEndMonth(), summerTimeInfo.getEndWeek(), summerTimeInfo.getEndDate(), endHour);
        if (start == null || end == null) {
            BCLLog.e("calendar == null");
            return null;
        }
        return new long[]{start.getTimeInMillis() / 1000, end.getTimeInMillis() / 1000};
    }

    /**
     * 获取夏令时开始/结束时间的Calendar
     *
     * @param year
     * @param month
     * @param Week
     * @param day
     * @param hour
     * @return
     */
    private static Calendar getTimeByDeviceDayLight(int year, int month, int Week, int day, int hour) {
        // Shifts day by one into Calendar's DAY_OF_WEEK numbering, where 1 is Sunday, so day 0
        // becomes Sunday.
        int receptacleHour = day + 1;
        // Week 0 means the last matching weekday of the month and a positive Week the Nth one; a
        // negative Week returns the current moment, not null.
        if (Week == 0) {
            return getLastWeekDay(year, month, receptacleHour, hour);
        } else if (Week > 0) {
            return getNumWeekDay(year, month, Week, receptacleHour, hour);
        }
        return Calendar.getInstance();
    }

    /**
     * 获取指定换月最后所在周为目标星期的时间
     * month 0 1月 1 2月 2 3月 3 4月 4 5月
     * 5 6月 6 7月 7 8月 8 9月 9 10月
     * 10 11月 11 12月
     */
    private static Calendar getLastWeekDay(int year, int month, int week, int hour) {
        // The instance starts at now in the default zone, so its milliseconds keep their current
        // value; getDayLightWindow drops them when it divides by 1000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Date is set to 1 before getActualMaximum so the length is that of the requested month,
        // not shifted by today's day overflowing, as a 31st would into a 30-day month.
        calendar.set(Calendar.DATE, 1);
        int actualMax = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE, actualMax);
        // Walks back from the last day at most actualMax-1 steps, so the result stays in the
        // month; for March 2024 with week 1 it stops at once on Sunday the 31st.
        for (int i = 0; i < actualMax - 1; i++) {
            /*
             * 获取输入的日期属于每周中的第几天 周日 1 周一 2 周二 3 周三 4 周四 5 周五 6
             * 周六 7
             */
            int weekDate = calendar.get(Calendar.DAY_OF_WEEK);
            if (weekDate != week) {
                calendar.add(Calendar.DATE, -1);
            } else {
                break;
            }
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * 获取指定月份的目标星期为第几周的时间
     * month 0 1月 1 2月 2 3月 3 4月 4 5月
     * 5 6月 6 7月 7 8月 8 9月 9 10月
     * 10 11月 11 12月
     */
    private static Calendar getNumWeekDay(int year, int month, int numWeek, int week,
                                          int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        int actualMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int count = 0;
        // Walks forward from the 1st counting matching weekdays and stops on the numWeek-th; for
        // March 2024 (the 1st is a Friday), numWeek 2 and week 1 land on Sunday the 10th. If
        // numWeek exceeds the matches, the loop runs out on the month's last day, whatever its
        // weekday.
        for (int j = 0; j < actualMax - 1; j++) {
            int weekDate = calendar.get(Calendar.DAY_OF_WEEK);
            if (weekDate != week) {
                calendar.add(Calendar.DATE, 1);
            } else {
                if (++count == numWeek) {
                    break;
                } else {
                    calendar.add(Calendar.DATE, 1);
                }
            }
        }
        // Hour 2 on that date gives 2024-03-10 02:00:00 in the default zone.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }


    /**
     * Parses mTime with pattern in the default zone and returns epoch milliseconds, despite the
     * name; empty arguments or a parse failure give 0, so 0 also stands for failure.
     */
    public static long timeToString(String mTime, String pattern) {
        try {
            if (TextUtils.isEmpty(mTime) || TextUtils.isEmpty(pattern)) {
                BCLLog.e("TextUtils.isEmpty(date) || TextUtils.isEmpty(format)");
                return 0;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.parse(mTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 获取时区
     *
     * @return
     */

    public static String getTimeZone() {
        // getOffset at the current moment includes any summer time now in force, so the result can
        // change with the season.
        int rawOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // div gives hours rounded half-up to one decimal, the cast truncates toward zero, and
        // minute takes the remainder: +5:30 is 19800000 ms, 5.5 hours, value 5, minute 330 % 60 =
        // 30, giving "GMT+05:30"; -3:30 gives value -3 and minute 30, so "GMT-03:30".
        double offsetValue = div(rawOffset, 60 * 60 * 1000);
        int value = (int) offsetValue;
        int minute = Math.abs(rawOffset / (60 * 1000) % 60);
        String minuteStr = minute < 10 ? BCLStringUtils.format("0%d", minute) : String.valueOf(minute);
        String time;
        // A zero hour part takes the minus branch, so a zero offset is written "GMT-00:00".
        if (value > 0) {
            String hourStr = String.valueOf(value);
            hourStr = hourStr.length() == 1 ? BCLStringUtils.format("0%s", hourStr) : hourStr;
            time = BCLStringUtils.format("+%s:%s", hourStr, minuteStr);
        } else {
            String hourStr = String.valueOf(Math.abs(value));
            hourStr = hourStr.length() == 1 ? BCLStringUtils.format("0%s", hourStr) : hourStr;
            time = BCLStringUtils.format("-%s:%s", hourStr, minuteStr);
        }
        //时区带GMT
        time = "GMT" + time;
        return time;
    }

    /**
     * Divides BigDecimals built from each double's decimal string, rounding half-up to one decimal
     * place, so 20700000 / 3600000 = 5.75 becomes 5.8.
     */
    private static double div(double v1, double v2) {
        int scale = 1;
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
