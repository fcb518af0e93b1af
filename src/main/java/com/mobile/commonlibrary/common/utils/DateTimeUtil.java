/*
 * Static helpers that convert between epoch milliseconds, Calendar objects and date strings,
 * format durations, compare days and shift times by minutes or by a fixed eight-hour offset.
 * Methods that parse or format create a new SimpleDateFormat on each call, so no formatter state
 * is shared between calls. Parsing helpers either throw ParseException to the caller or print the
 * stack trace and fall back to a default (the current moment, 0, an empty string or false),
 * depending on the method. isToday and isYesterday parse through calendarFromString, so they
 * compare only the day part of a "yyyy-MM-dd" string.
 */
package com.mobile.commonlibrary.common.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class DateTimeUtil {
    public static final String FORMAT_DATA = "yyyy-MM-dd";
    public static final String FORMAT_DATA_HOUR = "yyyy-MM-dd HH:mm:ss";
    /**
     * Formats in the device's default time zone and locale; the same result as timeToString(long,
     * String).
     */
    public static String format(long milliseconds, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(milliseconds));
    }
    /**
     * Calendar转换成时间字符串
     */
    public static String CalendarToStringEx(Calendar c)
    {
        // Fields are not zero-padded and MONTH is zero-based, hence the +1: month index 2, day 5
        // and time 9:07:03 give "...-3-5 9:7:3".
        String strTime = c.get(Calendar.YEAR) + "-"
                + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.DAY_OF_MONTH)
                + " " + c.get(Calendar.HOUR_OF_DAY)
                + ":" + c.get(Calendar.MINUTE)
                + ":" + c.get(Calendar.SECOND);

        return strTime;
    }

    /**
     * 获取Date
     * @param dataStr
     * @return
     */
    public static Calendar calendarFromString(String dataStr) {
        // Only the leading "yyyy-MM-dd" part is read, so any time of day in the input is ignored
        // and the resulting fields are midnight in the default zone.
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATA);
        try {
            date = sdf.parse(dataStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, date stays null and the returned Calendar holds the current moment
        // rather than the input day.
        final Calendar c = Calendar.getInstance();
        if (date!=null) {
            c.setTime(date);
        }
        return c;
    }

    /**
     * long时间Date转换
     *
     * @param timeStamp
     * @param formatType
     * @return
     */
    public static String timeToString(long timeStamp, String formatType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
        String dateStr = dateFormat.format(new Date(timeStamp));
        return dateStr;
    }

    public static String getUUID(){
        String s = UUID.randomUUID().toString();
        return s.trim();
    }

    /**
     * Hours are taken modulo one day and days are not part of the result, so 3,723,000 ms gives
     * "1:2:3" and 90,000,000 ms (25 hours) gives "1:0:0"; fields are not zero-padded.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return hours + ":"
                + minutes + ":" + seconds;
    }


    /**
     * Calendar转换成时分秒字符串
     */
    public static String CalendarToStringTime(Calendar c)
    {
        // Uses the default time zone, so the Calendar's own zone setting does not affect the
        // output.
        String strTime = new SimpleDateFormat("HH:mm:ss").format(c.getTime());
        return strTime;
    }


    /**
     * 字符串Date转long
     *
     * @param strTime
     * @param formatType 格式
     * @return
     * @throws ParseException
     */
    public static long timeToString(String strTime, String formatType) throws ParseException {
        // Overload of timeToString chosen by the String first argument; returns epoch millis and
        // lets ParseException reach the caller.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
        return dateFormat.parse(strTime).getTime();
    }

    /**
     * 字符串Date转换
     *
     * @param strTime
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static String timeToStringEx(String strTime, String formatType) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
        // Parsing and re-formatting with the same pattern normalizes the text, e.g. with "HH:mm"
        // the input "9:5" comes back as "09:05".
        String dateStr = dateFormat.format(dateFormat.parse(strTime));
        return dateStr;
    }

    /**
     * 时间戳转中文
     *
     * @param strTime
     * @param format
     * @return
     */
    public static String timeToHanZi(String strTime, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // The input must be in "yyyy-MM-dd HH:mm:ss"; only the output uses the caller's pattern,
        // and an empty string is returned when parsing fails.
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = "";
        try {
            timeStamp = formatter.format(formatter2.parse(strTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 毫秒转时分秒
     * @return
     */
    public static String timeToData(long strTime) {
        Date date = new Date(strTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // GMT keeps the default zone offset out, so the value acts as a duration: 3,723,000 ms
        // gives "01:02:03", and it wraps after 24 hours.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * 毫秒转分秒
     * @return
     */
    public static String timeToDataEx(long strTime) {
        Date date = new Date(strTime);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // Hours are dropped: 125,000 ms and 3,725,000 ms both give "02:05".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * 字符串Date转换
     *
     * @param strTime
     * @return
     * @throws ParseException
     */
    public static long dateToString(String strTime) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(strTime).getTime();
    }


    /*** 日期比较，如果s>=e 返回true 否则返回false
     * @return
     */
    public static boolean compareDate(String s, String e) {
        // Both strings are compared as whole days; a parse failure in either returns false.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = df.parse(s);
            Date date2 = df.parse(e);
            return DateTimeUtil.compareDateByGetTime(date1, date2);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return false;
        }
    }


    /**
     * Only prints the relation to standard output; nothing is returned.
     */
    public static void compareDate(Date date1, Date date2) {
        if (date1.before(date2)) {
            System.out.println(date1 + "in" + date2 + "front");
        } else if (date1.after(date2)) {
            System.out.println(date1 + "in" + date2 + "behind");
        } else {
            System.out.println("At the same time on the same day");
        }
    }

    /**
     * @param startTime
     * @param endTime
     * @return false start时间小于end时间   true 开始时间大于等于结束时间
     */
    public static boolean compareDateByGetTime(Date startTime, Date endTime) {

        // Equal times fall into the second branch, so identical dates return true.
        if (startTime.getTime() < endTime.getTime()) {
            return false;
        }
        if (startTime.getTime() >= endTime.getTime()) {
            return true;
        }

        return false;
    }

    /**
     * 解决数字小于10的时候格式数字位数
     *
     * @param time
     * @return
     */
    public static String intFormat(int time) {
        // Pads single-digit values to two characters: 5 gives "05", 12 stays "12".
        return (time > 9 ? "" : "0") + time;
    }
    /*** 判断是否是当天
     * @param date
     * @return
     * @throws ParseException
     */
    public static boolean isToday(String date) throws ParseException{
        // Compared by year and day of year in the default zone. An unparsable string yields the
        // current moment from calendarFromString, so it is reported as today.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal =calendarFromString(date);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
    /*** 判断是否是昨天
     * @param date
     * @return
     * @throws ParseException
     */
    public static boolean isYesterday(String date) throws ParseException{
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        pre.add(Calendar.DAY_OF_YEAR, -1);
        // An unparsable string becomes the current moment, which is never the shifted reference
        // day, so the result is false.
        Calendar cal =calendarFromString(date);
        // The reference day is moved back one day first, so on the first day of a year the last
        // day of the previous year is reported as yesterday.
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /*** 减去指定分钟数
     * @param date
     * @return
     */
    public static long getMinutesBefore(String date,int minutes){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = null;
        long time = 0l;
        try {
            curDate = format.parse(date);
            if(curDate!=null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                // Calendar is lenient, so a negative minute rolls back into the previous hour:
                // 10:05 minus 20 sets minute to -15, giving 09:45. Returns 0 when parsing fails.
                calendar.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE) - minutes);
                time = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /*** 加上指定分钟数
     * @param date
     * @return
     */
    public static long getMinutesAgo(String date,int minutes){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = null;
        long time = 0l;
        try {
            curDate = format.parse(date);
            if(curDate!=null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                // Overflowing minutes roll forward: 10:50 plus 20 sets minute to 70, giving 11:10.
                // Returns 0 when parsing fails.
                calendar.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE) + minutes);
                time = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /*** 时间字符串转时间毫秒
     * @param date
     * @return
     */
    public static long getMillisByTime(String date){
        // Parses in the default zone; returns 0 when the string does not match "yyyy-MM-dd
        // HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = null;
        long time = 0l;
        try {
            curDate = format.parse(date);
            if(curDate!=null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);;
                time = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * UTC转CST时间 返回格式与pattern相同
     * @param date
     * @return
     * @throws ParseException
     */
    public static String UTCToCST(String date,String pattern) throws ParseException{
        String UTCTime = date;
        // The input is parsed in the default zone and formatted back with the same pattern through
        // TimeUtils.date2String.
        Date dateStamp = new SimpleDateFormat(pattern).parse(UTCTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateStamp);
        // HOUR is the 12-hour field, and the lenient set adds eight hours across day boundaries:
        // at 23:00 HOUR is 11, setting 19 yields 07:00 on the next day.
        calendar.set(Calendar.HOUR,calendar.get(Calendar.HOUR) + 8);
        String newTime = TimeUtils.date2String(calendar.getTime(), pattern);
        return newTime;
    }
    /**
     * UTC转CST时间
     * @param date
     * @return
     * @throws ParseException
     */
    public static Calendar UTCToCSTCalendar(long date) throws ParseException{
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Same lenient eight-hour shift as UTCToCST, applied to the Calendar's instant.
        calendar.set(Calendar.HOUR,calendar.get(Calendar.HOUR) + 8);
        return calendar;
    }

    /**
     *
     *时间戳转时间格式字符串
     * @param record     时间毫秒
     * @return
     */
    public static String paserTime(long record){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Output is always in GMT+08, independent of the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));//此处注意时区设置  
        String time = format.format(new Date(record));

        return time;
    }

    /**
     * 本地时间转UTC
     * @param date
     * @return
     */
    public static Calendar localToUTC(Calendar date){
        // Formatting to seconds and parsing back drops the milliseconds of the input.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = null;
        try {
            curDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = curDate.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Subtracts the default zone's standard and daylight offsets from the instant, so the
        // Calendar's local fields then read as UTC wall time; in a +8 zone without DST, 12:00
        // local reads as 04:00.
        calendar.add(Calendar.MILLISECOND,-(calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET)));
        return calendar;
    }

    /**
     * 秒级时间戳加上本地时区偏移后按UTC格式化
     * @param time
     * @return
     */
    public static String localToUTCForP2PFaceAlarm(long time) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds, hence the factor of 1000.
        calendar.setTimeInMillis(time * 1000);
        // Only ZONE_OFFSET is added, not DST_OFFSET, and formatting in UTC then shows local
        // standard wall time: in a +8 zone, 0 seconds gives 08:00:00.
        calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET));
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }
}
