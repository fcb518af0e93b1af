/*
 * Static helpers for converting between epoch milliseconds, Calendar values and date strings, plus
 * boolean and string settings, each kept in its own private SharedPreferences file under a key
 * with the same name. Every call creates a new formatter, so no formatter is shared between
 * threads. The parsing helpers work in the device's default time zone, while timeToData and
 * timeToDataEx format in GMT so that a millisecond count reads as an elapsed duration.
 * getYesterdayData chains getCurrentData and timeToString(String) to reach the previous day's
 * date.
 */
package com.zenbeto.push.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 通用模块
 */

public class CommonUtil {

    /**
     * Formats an epoch time with a pattern supplied by the caller, using the Chinese locale for
     * names and the device's default time zone.
     */
    public static String format(long time, String format) {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date result = new Date(time);
        return sdf.format(result);
    }

    public static String CalendarToStringEx(Calendar calendar) {

        // No zero padding is applied, and Calendar.MONTH counts from 0, hence the +1: month index
        // 2 prints as 3, and a minute of 7 prints as 7, not 07.
        String day_assign = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        return day_assign;
    }

    // 时间字符转化为calendar类型
    public static Calendar calendarFromString(String date) {
        Date result = null;
        // Parses in the default time zone. On failure the exception is only printed and the
        // returned Calendar keeps the current time, because setTime is skipped.
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if(result!=null){
            calendar.setTime(result);
        }
        return calendar;
    }

    public static String timeToString(long time, String format) {
        // Same as format, except that it uses the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(time));
    }

    //获取随机UUID字符串
    public static String getUUID() {
        // UUID.toString gives 36 characters, 32 hex digits and four hyphens, with no surrounding
        // whitespace for trim to remove.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.trim();
        return uuid;
    }

    public static String formatDuring(long mss) {
        // Splits the count using integer division and remainders. The day count is computed but
        // not included in the result, so 90061000 ms (1 day, 1 h, 1 min, 1 s) gives "1:1:1",
        // unpadded. The 86400000 ms day constant still fits in int arithmetic.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return hours + ":"+ minutes + ":"+ seconds ;
    }

    @SuppressLint("SimpleDateFormat")
    public static String CalendarToStringTime(Calendar calendar) {
        // Formats only the time of day, in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String timeToData(long time){
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String timeToDataEx(long time){
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss",Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static long dateToString(String date)throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1=sdf.parse(date);
        return date1.getTime();
    }


    /**
     * Today's date as yyyy-MM-dd in the default time zone.
     */
    public static String getCurrentData(){
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static long timeToString(String date)throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1=sdf.parse(date);
        return date1.getTime();
    }

    /**
     * Shifts a formatted time by the local zone's offset from GMT: at UTC+8, "10:00" with format
     * HH:mm becomes "18:00". The offset is taken for the current moment, not for the parsed time,
     * so a date on the other side of a daylight-saving change gets today's offset. Returns an
     * empty string when parsing fails.
     */
    public static String time2TimeZone(String time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        try {
            long date = formatter.parse(time).getTime();
            Date myDate = new Date();
            long myTime = myDate.getTime();
            //本地时区
            TimeZone local = TimeZone.getDefault();
            int localTime = local.getOffset(myTime);
            //获取零时区时间
            TimeZone londonTime = TimeZone.getTimeZone("GMT0");
            // This is zero for GMT, so the difference below equals the local offset in
            // milliseconds, for example 28800000 at UTC+8.
            int londonTimeOffset = londonTime.getOffset(myTime);
            //计算时差
            int hoursDiff = localTime - londonTimeOffset;
            date = date + hoursDiff;

            return formatter.format(new Date( date )) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getYesterdayData() throws ParseException {
        // Subtracts 86400000 ms from today's midnight and reformats the result; the ParseException
        // from the inner parse is passed on, even though it only parses getCurrentData's own
        // output.
        long date = timeToString(getCurrentData()) - 24 * 3600 * 1000;
        Date   data = new Date(date);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf3.format(data);
    }

    /**
     * Each setting from here on is kept in a preference file that has the same name as its key;
     * apply saves asynchronously.
     */
    public static void saveCollectLogEnable(Context context, boolean isCollectLog){
        SharedPreferences collectSharedPreferences = context.getSharedPreferences("collectLogEnable",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = collectSharedPreferences.edit();
        editor.putBoolean("collectLogEnable",isCollectLog);
        editor.apply();
    }

    /**
     * Defaults to false until saveCollectLogEnable stores a value.
     */
    public static boolean getCollectLogEnable(Context context){
        SharedPreferences collectSharedPreferences = context.getSharedPreferences("collectLogEnable",Context.MODE_PRIVATE);
        return collectSharedPreferences.getBoolean("collectLogEnable",false);
    }

    public static void saveStartUpLogEnable(Context context, boolean isCollectLog){
        SharedPreferences collectSharedPreferences = context.getSharedPreferences("startUpCollectLogEnable",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = collectSharedPreferences.edit();
        editor.putBoolean("startUpCollectLogEnable",isCollectLog);
        editor.apply();
    }

    public static boolean getStartUpLogEnable(Context context){
        SharedPreferences collectSharedPreferences = context.getSharedPreferences("startUpCollectLogEnable",Context.MODE_PRIVATE);
        return collectSharedPreferences.getBoolean("startUpCollectLogEnable",false);
    }

    /**
     * Off unless setFingerPrintEnable has stored true.
     */
    public static boolean getFingerPrintEnable(Context context){
        SharedPreferences collectSharedPreferences = context.getSharedPreferences("fingerPrintEnable",Context.MODE_PRIVATE);
        return collectSharedPreferences.getBoolean("fingerPrintEnable",false);
    }

    public static void setFingerPrintEnable(Context context, boolean isFingerEnable){
        SharedPreferences mPreferences = context.getSharedPreferences("fingerPrintEnable",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("fingerPrintEnable", isFingerEnable);
        editor.apply();

    }

    /**
     * 判断设置了手势密码
     */
    public static boolean isSetGesturePassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "pattern", Context.MODE_PRIVATE);
        // Any stored non-empty pattern counts as set; the default empty string means no password.
        return !("".equals(preferences.getString("pattern", "")));
    }


    public static String getGesturePassword(Context context){
        // Returns the stored pattern, or an empty string when none has been saved.
        SharedPreferences mPreferences = context.getSharedPreferences("pattern",Context.MODE_PRIVATE);
        return mPreferences.getString("pattern","");
    }


    public static void saveGesturePassword(Context context, String pattern){
        SharedPreferences mPreferences = context.getSharedPreferences("pattern",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("pattern", pattern);
        editor.apply();
    }

    public static boolean isShowSecurity(Context context){
        SharedPreferences mPreferences = context.getSharedPreferences("showSecurity",Context.MODE_PRIVATE);
        return mPreferences.getBoolean("showSecurity",false);
    }

    public static void setShowSecurity(Context context, boolean isShow){
        SharedPreferences mPreferences = context.getSharedPreferences("showSecurity",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("showSecurity",isShow).apply();
    }

    public static boolean isGestureLock(Context context){
        SharedPreferences mPreferences = context.getSharedPreferences("GestureLock",Context.MODE_PRIVATE);
        return mPreferences.getBoolean("GestureLock",false);
    }

    public static void setGestureLock(Context context, boolean isLock){
        SharedPreferences mPreferences = context.getSharedPreferences("GestureLock",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("GestureLock",isLock).apply();
    }

    public static boolean isAutoplay(Context context){
        SharedPreferences mPreferences = context.getSharedPreferences("autoplay",Context.MODE_PRIVATE);
        // Defaults to true, unlike the other flags here, which all default to false.
        return mPreferences.getBoolean("autoplay",true);
    }

    public static void setAutoplay(Context context, boolean autoplay){
        SharedPreferences mPreferences = context.getSharedPreferences("autoplay",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("autoplay",autoplay).apply();
    }


}
