/*
 * Static helpers for parsing and formatting Date objects, second-based timestamps and second
 * counts; the class cannot be instantiated. Parsing returns null on empty or unparsable input
 * instead of throwing, formatting returns an empty string for a null Date, and secondToTime builds
 * its text from localized unit strings.
 */
package com.mobile.commonlibrary.common.utils;

import android.text.TextUtils;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间类
 */
public class DateUtils {

    /**
     * 默认时间日期格式
     */
    public static final String DEFAULT_TEMPLATE = "yyyy-MM-dd HH:mm:ss";

    /**
     * 默认日期格式
     */
    public static final String DEFAULT_TEMPLATE_DAY = "yyyy-MM-dd";

    /**
     * 默认文件名格式
     */
    public static final String DEFAULT_FILE_NAME = "yyyyMMdd-HH-mm-ss-SSS";
    private DateUtils() {
    }



    /**
     * Returns null both for empty input and for any parse exception, so callers must null-check.
     */
    public static Date parse(String dateStr, String dateFormat) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        try {
            return format.parse(dateStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String format(Date date, String dateFormat) {
        String dateStr = "";
        if (date != null) {
            // Locale.CHINA is fixed, so month and weekday names in the pattern come out in Chinese
            // regardless of the device locale.
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.CHINA);
            dateStr = format.format(date);
        }
        return dateStr;
    }



    /**
     * 秒级时间戳转换成日期字符串
     *
     * @param tm
     * @return
     */
    public static String stampToDate(String tm, String dateFormat) {
        if (TextUtils.isEmpty(tm)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        // Appending "000" turns seconds into milliseconds: "1700000000" becomes 1700000000000.
        // Non-numeric input makes the Long constructor throw NumberFormatException, which is not
        // caught.
        long lt = new Long(tm + "000");
        return format.format(lt);

    }


    /**
     * 格式化时间
     * @param date
     * @return
     */
    public static String formatTimeStamp(long date){
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_TEMPLATE);
        return format.format(new Date(date));
    }

    /**
     * 秒转换为时分秒
     * @param seconds
     * @return
     */
    public static String secondsToTime(int seconds) {
        // Hours are not capped at 24: 3725 gives "01:02:05" and 360000 gives "100:00:00".
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = (seconds % 3600) % 60;

        return (hour < 10? "0"+hour : hour) + ":" + (minute < 10? "0"+minute : minute) + ":" + (second < 10? "0"+second : second);
    }

    /**
     * 秒转换为时分秒
     * @param seconds
     * @return
     */
    public static String secondsToTimeHMS(int seconds) {
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = (seconds % 3600) % 60;

        // Under one hour the hour field is left out: 125 gives "02:05", while 3725 gives
        // "01:02:05".
        if( hour > 0 ) {
            return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        }else
        {
            return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        }

    }

    /**
     * 将秒转换成天，小时，分钟和秒
     *
     * @param time
     * @return
     */
    public static String secondToTime(long time) {
        long day;
        long hour;
        long min;
        long second;
        long temp;
        String result = "";
        try {
            // Splits into units: 90061 is 1 day, 1 hour, 1 minute and 1 second. Zero-valued units
            // are skipped, so 3600 shows only the hour and 0 gives an empty string.
            day = time / 24 / 60 / 60;
            temp = time % (24 * 60 * 60);
            hour = temp / 60 / 60;
            temp = time % (24 * 60 * 60) % (60 * 60);
            min = temp / 60;
            second = temp % 60;

            if (day > 0) {
                result = day + BCLStringUtils.getString(R.string.cl_day);
            }

            if (hour > 0) {
                result += hour + BCLStringUtils.getString(R.string.cl_hour);
            }

            if (min > 0) {
                result += min + BCLStringUtils.getString(R.string.cl_min);
            }

            if (second > 0) {
                result += second + BCLStringUtils.getString(R.string.cl_second);
            }

        } catch (Exception e) {
        }

        return result;
    }



    /**
     * 格式化时间
     * @return
     */
    public static String formatTimeStampFileName(){
        // Millisecond-precision current time with no spaces or colons, as used for file names.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FILE_NAME);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
