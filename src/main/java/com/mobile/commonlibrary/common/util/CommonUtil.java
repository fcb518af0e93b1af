/*
 * Static helpers shared across modules, in three groups. Date and time helpers convert between
 * epoch millis, Calendar and text through SimpleDateFormat. App settings are each kept under one
 * key in a private SharedPreferences file, usually named like the key. Replacement barcode tables
 * come from saved preferences, with a bundled asset file as fallback. Every formatter is created
 * per call, so the date methods share no formatter state. Most preference helpers return a default
 * for a null context, and their setters then do nothing; writes go through apply(), so they reach
 * disk asynchronously but are visible to later reads at once. The only mutable shared state inside
 * the class is the static devicePlayBackType.
 */
package com.mobile.commonlibrary.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Pattern for a zero-padded 24-hour clock, such as 14:05; the hard-coded alarm times at the
     * end of the class use the same shape.
     */
    public static final String FORMAT_HM = "HH:mm";

    /**
     * A new formatter per call keeps instances unshared. It uses the default time zone with
     * Chinese locale symbols, so format(0, FORMAT_HM) returns 08:00 on a device set to UTC+8.
     */
    public static String format(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Joins the fields by hand, so nothing is zero-padded and MONTH is shifted by one from
     * Calendar's zero-based value: hour 9, minute 7, second 3 end the string as 9:7:3, and MONTH 0
     * prints as 1.
     */
    public static String CalendarToStringEx(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int mon = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        return y + "-" + mon + "-" + d + " " + h + ":" + min + ":" + sec;
    }

    /**
     * 通过string变成calendar
     *
     * @param strData
     * @return
     */
    public static Calendar calendarFromString(String strData) {
        // On a ParseException the trace is printed and the returned Calendar keeps the current
        // time from Calendar.getInstance(), so failure is not reported to the caller. A null
        // strData throws NullPointerException from parse, which is not caught. Parsing is lenient
        // by default, so a month of 13 rolls into January of the next year.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(strData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * An empty or null type falls back to yyyy-MM-dd HH:mm:ss. A non-empty type is used as the
     * pattern, and an invalid pattern throws IllegalArgumentException from the constructor,
     * outside the try. Otherwise bad input behaves as in the one-argument version.
     */
    public static Calendar calendarFromString(String strData, String type) {
        DateFormat formatter;
        if (TextUtils.isEmpty(type)) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            formatter = new SimpleDateFormat(type);
        }
        Date date = null;
        try {
            date = formatter.parse(strData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 通过string变成calendar
     *
     * @param strData
     * @return
     */
    public static Calendar calendarFromStringNextDay(String strData, String type, boolean isAddDay) {
        DateFormat formatter;
        if (TextUtils.isEmpty(type)) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            formatter = new SimpleDateFormat(type);
        }
        Date date = null;
        try {
            date = formatter.parse(strData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.DATE addition carries into month and year, so day 31 of a 31-day month becomes
        // day 1 of the next. When parsing failed, the day is added to the current time instead.
        if (isAddDay) {
            calendar.add(Calendar.DATE, 1);
        }

        return calendar;
    }

    /**
     * Uses the default locale and time zone; the String overload of timeToString below goes the
     * other way, from yyyy-MM-dd text to millis.
     */
    public static String timeToString(long time, String type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(new Date(time));
    }

    /**
     * Returns a random UUID in its 36-character hyphenated text form, which has no surrounding
     * spaces for trim() to remove.
     */
    public static String getUUID(){
        String uuid = UUID.randomUUID().toString().trim();
        return uuid;
    }

    /**
     * Each part is the remainder of the next larger unit divided down, so whole days never appear:
     * 90,061,000 ms (one day plus 1 h 1 min 1 s) gives 1:1:1. Parts are not zero-padded, so
     * 3,723,000 ms gives 1:2:3. The int products all fit, the largest being 86,400,000.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        return  (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) + ":"
                + (mss % (1000 * 60 * 60)) / (1000 * 60) + ":"
                + (mss % (1000 * 60)) / 1000;
    }

    /**
     * Unlike CalendarToStringEx, this zero-pads each field in the default time zone, for example
     * 09:07:03.
     */
    public static String CalendarToStringTime(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = simpleDateFormat.format(calendar.getTime());
        return time;
    }

    public static String timeToData(long time) {
        Date data = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);
        // Pinning the formatter to GMT makes the value read as an elapsed duration rather than a
        // local clock time. 3,723,000 ms gives 01:02:03 in any device zone, and 24 hours or more
        // wraps back to the start.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(data);

    }

    /**
     * Produces exactly the same result as timeToData for the same input.
     */
    public static String timeToDataEx(long time) {
        Date data = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(data);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone and returns epoch millis; unlike
     * calendarFromString, a ParseException reaches the caller.
     */
    public static long dateToString(String dateStr) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;

        d = sdf.parse(dateStr);
        long millSec = d.getTime();
        return millSec;
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone.
     */
    public static String  getCurrentData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String s = sdf.format(new Date());
        return s;
    }

    /**
     * Returns the millis of local midnight at the start of the given day, so getYesterdayData can
     * feed it the output of getCurrentData.
     */
    public static long timeToString(String timeString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(timeString);
        return date.getTime();
    }

    /**
     * Shifts the parsed time forward by the local zone's current offset minus that of GMT0, whose
     * offset is zero. With a UTC+8 default zone, 10:00 comes back as 18:00 in the same pattern.
     * Both offsets are read for the present moment, not for the parsed time. A null timeString
     * throws NullPointerException from parse, which is not caught.
     */
    public static String time2TimeZone(String timeString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            long time = sdf.parse(timeString).getTime();
            //先获取当前时区
            Date date = new Date();
            TimeZone local = TimeZone.getDefault();
            //时间偏移量
            int offset = local.getOffset(date.getTime());
            //目标时区
            TimeZone destTimeZone = TimeZone.getTimeZone("GMT0");
            //目标时区偏移量
            int destOffset = destTimeZone.getOffset(date.getTime());
            //实际需要需要偏移的时间
            long finalOffset = offset-destOffset;
            long finalTime = time + finalOffset;
            return sdf.format(new Date(finalTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing failed, so an empty string is the failure value callers must
        // expect.
        return "";
    }

    /**
     * Turns today's date text back into local midnight, steps back a fixed 86,400,000 ms, then
     * formats the result. The ParseException in the signature can only come from timeToString,
     * whose input here is produced by the same pattern.
     */
    public static String getYesterdayData()throws ParseException{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String s = sdf.format(new Date());
        Date date = new Date( timeToString(s)-1000 * 60 * 60 * 24);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf2.format(date);
    }

    /**
     * 保存日志采集开关，开启时记录开启时间
     * @param context
     * @param collectLogEnable
     */
    public static void saveCollectLogEnable(Context context, boolean collectLogEnable) {
        // The enable time is written only when switching on, so switching off leaves the last
        // enable time stored for getCollectLogEnableTime.
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("collectLogEnable", Context.MODE_PRIVATE).edit();
        editor.putBoolean("collectLogEnable", collectLogEnable);
        if (collectLogEnable) {
            editor.putLong("collectLogEnableTime", System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * Returns 0 for a null context or when the switch was never turned on.
     */
    public static long getCollectLogEnableTime(Context context) {
        if (context == null){
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("collectLogEnable", Context.MODE_PRIVATE);
        return preferences.getLong("collectLogEnableTime", 0);
    }

    public static boolean getCollectLogEnable(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("collectLogEnable", Context.MODE_PRIVATE);
        return preferences.getBoolean("collectLogEnable", false);
    }

    /**
     * 保存开启启动日志上报开关
     * @param context
     * @param collectLogEnable
     */
    public static void saveStartUpLogEnable(Context context, boolean collectLogEnable) {
        // Uses its own file and key, so it is independent of the collect-log switch above and
        // records no time.
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("startUpCollectLogEnable", Context.MODE_PRIVATE).edit();
        editor.putBoolean("startUpCollectLogEnable", collectLogEnable);
        editor.apply();
    }

    public static boolean getStartUpLogEnable(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("startUpCollectLogEnable", Context.MODE_PRIVATE);
        return preferences.getBoolean("startUpCollectLogEnable", false);
    }

    /**
     * 获取指纹开关
     * @param context
     * @return
     */
    public static boolean getFingerPrintEnable(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences( "fingerPrintEnable", Context.MODE_PRIVATE);
        return preferences.getBoolean("fingerPrintEnable", false);
    }
    public static void setFingerPrintEnable(Context context, boolean enable) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "fingerPrintEnable", Context.MODE_PRIVATE).edit();
        editor.putBoolean("fingerPrintEnable", enable);
        editor.apply();
    }

    /**
     * A pattern counts as set when the stored string is non-empty. Saving an empty string, or null
     * (which SharedPreferences treats as removing the key), makes this false again.
     */
    public static boolean isSetGesturePassword(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences( "pattern", Context.MODE_PRIVATE);
        String pattern = preferences.getString("pattern","");
        if (!"".equals(pattern)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string both for a null context and when no pattern has been saved, matching
     * the test in isSetGesturePassword.
     */
    public static String getGesturePassword(Context context){
        if (context == null){
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences( "pattern", Context.MODE_PRIVATE);
        String pattern = preferences.getString("pattern","");
        return pattern;
    }


    public static void saveGesturePassword(Context context, String pattern){
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "pattern", Context.MODE_PRIVATE).edit();
        editor.putString("pattern", pattern);
        editor.apply();
    }

    /**
     * 是否开启安全验证
     * @param context
     * @return
     */
    public static boolean isShowSecurity(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences( "showSecurity", Context.MODE_PRIVATE);
        return preferences.getBoolean("showSecurity",false);
    }
    public static void setShowSecurity(Context context,boolean showSecurity) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "showSecurity", Context.MODE_PRIVATE).edit();
        editor.putBoolean("showSecurity",showSecurity);
        editor.apply();
    }

    /**
     * 是否开启手势锁码
     * @param context
     * @return
     */
    public static boolean isGestureLock(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences( "GestureLock", Context.MODE_PRIVATE);
        return preferences.getBoolean("GestureLock",false);
    }
    public static void setGestureLock(Context context,boolean GestureLock) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "GestureLock", Context.MODE_PRIVATE).edit();
        editor.putBoolean("GestureLock",GestureLock);
        editor.apply();
    }
    /**
     * 获取自动播放设置
     * @param context
     * @return
     */
    public static boolean isAutoplay(Context context) {
        // A null context yields true, while an unset key falls back to AppConfigUtil's
        // isSupportRealPlayInList. The default therefore depends on that configuration until
        // setAutoplay writes a value.
        if (context == null){
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences( "autoplay", Context.MODE_PRIVATE);
        return preferences.getBoolean("autoplay",AppConfigUtil.getInstance().isSupportRealPlayInList());
    }

    /**
     * 设置自动播放开关
     * @param context
     * @param autoplay
     */
    public static void setAutoplay(Context context,boolean autoplay) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "autoplay", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autoplay",autoplay);
        editor.apply();
    }
    /**
     * Stores one int per device inside the playbackType file, using the device ID itself as the
     * key, so each device keeps its own choice.
     */
    public static void savePlayBackType(Context context, String deviceId, int playBackType) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "playbackType", Context.MODE_PRIVATE).edit();
        editor.putInt(deviceId,playBackType);
        editor.apply();
    }

    /**
     * Process-wide mutable value, 0 until assigned, and separate from the per-device values saved
     * by savePlayBackType.
     */
    public static int devicePlayBackType;

    /**
     * 保存替换的条形码
     * @param context
     * @param content
     */
    public static void saveBarCodes(Context context, String content){
        if (context == null){
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The text is stored only when it parses as a JSON array, so malformed content leaves the
        // previously saved table in place. getBarCodes later expects each element to be an object
        // with key and value strings.
        JSONArray json = null;
        try {
            json = new JSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences( "replaceBarcode", Context.MODE_PRIVATE).edit();
        editor.putString("replaceBarcode", content);
        editor.apply();
    }

    /**
     * Bundled fallback for getBarCodes, read only when nothing is saved under replaceBarcode.
     */
    private static final String BarCode_Assets = "device_key.txt";
    /**
     * Never returns null. Elements are read in order, and the first one that is not an object or
     * lacks key or value throws JSONException, caught below. Entries before it are kept and later
     * ones are dropped. A later element with the same key overwrites an earlier one.
     */
    public static Map<String, String> getBarCodes(Context context) {
        Map<String, String> deviceCodes = new HashMap<>();
        if (context == null){
            return deviceCodes;
        }
        SharedPreferences preferences = context.getSharedPreferences( "replaceBarcode", Context.MODE_PRIVATE);
        String assetContent = preferences.getString("replaceBarcode", "");
        if(TextUtils.isEmpty(assetContent)) {
            assetContent = FileUtils.readAssetContent(context, BarCode_Assets);
        }

        JSONArray jsonArray;
        try {
            if(!TextUtils.isEmpty(assetContent)) {
                jsonArray = new JSONArray(assetContent);
                if (jsonArray != null) {
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        if (jsonObject != null) {
                            deviceCodes.put(jsonObject.getString("key"), jsonObject.getString("value"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceCodes;
    }

    /**
     * Unlike saveBarCodes there is no format check: any non-empty text replaces the stored table.
     */
    public static void saveQrerrBarCodes(Context context, String content){
        if (context == null){
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences( "replaceQrerrBarcode", Context.MODE_PRIVATE).edit();
        editor.putString("replaceQrerrBarcode", content);
        editor.apply();
    }

    private static final String Qrerr_BarCode_Assets = "qrerrfile.txt";
    public static Map<String, String> getQrerrBarCodes(Context context) {
        Map<String, String> deviceCodes = new HashMap<>();
        if (context == null){
            return deviceCodes;
        }
        SharedPreferences preferences = context.getSharedPreferences( "replaceQrerrBarcode", Context.MODE_PRIVATE);
        String assetContent = preferences.getString("replaceQrerrBarcode", "");
        if(TextUtils.isEmpty(assetContent)) {
            assetContent = FileUtils.readAssetContent(context, Qrerr_BarCode_Assets);
        }

        try {
            if(!TextUtils.isEmpty(assetContent)) {
                // Each line must hold exactly one comma-separated pair: for the lines A,B then C
                // then D,E,F, only A maps to B. Later duplicate keys win. A carriage return before
                // the newline stays on the end of the value.
                String[] qrerrInfo = assetContent.split("\n");
                if (qrerrInfo == null) {
                    return deviceCodes;
                }
                for (int index = 0; index < qrerrInfo.length; index++) {
                    if(!TextUtils.isEmpty(qrerrInfo[index])) {
                        String[] contents = qrerrInfo[index].split(",");
                        if(contents.length == 2) {
                            deviceCodes.put(contents[0],contents[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceCodes;
    }

    /**
     * 保存替换的条形码对应的版本号
     * @param context
     * @param content
     */
    public static void setBarCodeVersion(Context context, String content){
        // Stored separately from the table; saving a table through saveBarCodes does not change
        // it.
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "barCodeVersion", Context.MODE_PRIVATE).edit();
        editor.putString("barCodeVersion", content);
        editor.apply();
    }

    /**
     * 获取替换的条形码对应的版本号
     * @param context
     * @return
     */
    public static String getBarCodeVersion(Context context) {
        if (context == null){
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences( "barCodeVersion", Context.MODE_PRIVATE);
        return preferences.getString("barCodeVersion", "");
    }

    /**
     * 保存异常替换的条形码对应的版本号
     * @param context
     * @param content
     */
    public static void setQrerrBarCodeVersion(Context context, String content){
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "qrerrBarCodeVersion", Context.MODE_PRIVATE).edit();
        editor.putString("qrerrBarCodeVersion", content);
        editor.apply();
    }

    /**
     * 获取异常替换的条形码对应的版本号
     * @param context
     * @return
     */
    public static String getQrerrBarCodeVersion(Context context) {
        if (context == null){
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences( "qrerrBarCodeVersion", Context.MODE_PRIVATE);
        return preferences.getString("qrerrBarCodeVersion", "");
    }

    /**
     * 检测推送消息设置状态
     * @param context      上下文
     */
    public static boolean checkNotifySetting(Context context) {
        // Reports whether notifications are enabled for the app in system settings. There is no
        // null check here, so context must be non-null.
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        return nm.areNotificationsEnabled();
    }

    /**
     * 是否播放视频声音
     * @param context
     * @return 播放视频声音
     */
    public static boolean isVideoSoundPlay(Context context) {
        // True both for a null context and for an unset key, so sound stays on until
        // setVideoSoundPlay(false) is saved.
        if (context == null){
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences( "videoSoundPlay", Context.MODE_PRIVATE);
        return preferences.getBoolean("videoSoundPlay",true);
    }

    public static void setVideoSoundPlay(Context context, boolean videoSound) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( "videoSoundPlay", Context.MODE_PRIVATE).edit();
        editor.putBoolean("videoSoundPlay",videoSound);
        editor.apply();
    }

    /**
     * 选中的主题色id
     * @param context
     * @return
     */
    public static int getThemeColorId(Context context) {
        // Returns 0 for a null context and when nothing is saved, so a stored 0 reads the same as
        // no choice. File name and key differ here: themeColor holds themeColorId.
        if (context == null){
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("themeColor", Context.MODE_PRIVATE);
        return preferences.getInt("themeColorId",0);
    }
    public static void setThemeColorId(Context context,int themeColorId) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("themeColor", Context.MODE_PRIVATE).edit();
        editor.putInt("themeColorId",themeColorId);
        editor.apply();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        // Going through Double.toString keeps the decimal the double prints as, so div(1.1, 3, 2)
        // divides 1.1 rather than its binary value and gives 0.37, from 0.3666… rounded half up. A
        // v2 of 0 makes divide throw ArithmeticException, and NaN or infinite inputs make the
        // BigDecimal constructor throw NumberFormatException.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 判断N是否为完全平方数
     */
    public static boolean isPerfectSquare(int n) {
        // 1 is answered first because n / 2 is 0 for it, which would leave the search range empty.
        if (n == 1) {
            return true;
        }

        // Binary search for c with c * c == n over [1, n/2], a range that holds the root of every
        // square from 4 up; 0 and negative n leave it empty and return false. For n = 16 the first
        // midpoint is (1 + 8) / 2 = 4, and 4 * 4 matches.
        int a = 1;
        int b = n / 2;
        while (a <= b) {
            int c = (a + b) / 2;
            int num = c * c;
            if (num == n) {
                return true;
            }
            if (num < n) {
                a = c + 1;
            }
            if (num > n) {
                b = c - 1;
            }
        }
        return false;
    }

    /**
     * Squares val and rounds half up to the nearest int: 3 gives 9, and 2.5 gives 6.25, which
     * rounds to 6.
     */
    public static int getScreenNum(double val) {
        // 获取平方数
        double value = Math.pow(val,2);
        int screenNum = (int) Math.round(value);
        return screenNum;

    }

    /**
     * 告警推送提示
     */
    public static boolean isAlarmNoticePrompt(Context context) {
        // Defaults to false for a null context and an unset key; the device prompt flag below
        // works the same way with its own file.
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("AlarmNoticePrompt", Context.MODE_PRIVATE);
        return preferences.getBoolean("AlarmNoticePrompt",false);
    }
    public static void setAlarmNoticePrompt(Context context,boolean noticePrompt) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("AlarmNoticePrompt", Context.MODE_PRIVATE).edit();
        editor.putBoolean("AlarmNoticePrompt",noticePrompt);
        editor.apply();
    }

    /**
     * 设备推送提示
     */
    public static boolean isDeviceNoticePrompt(Context context) {
        if (context == null){
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("DeviceNoticePrompt", Context.MODE_PRIVATE);
        return preferences.getBoolean("DeviceNoticePrompt",false);
    }
    public static void setDeviceNoticePrompt(Context context,boolean noticePrompt) {
        if (context == null){
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("DeviceNoticePrompt", Context.MODE_PRIVATE).edit();
        editor.putBoolean("DeviceNoticePrompt",noticePrompt);
        editor.apply();
    }


    /**
     * Fixed values in the FORMAT_HM shape, not read from preferences; together with
     * getAlarmTimeStart they give 08:00 to 22:00.
     */
    public static String getAlarmTimeEnd() {
        return "22:00";
    }

    public static String getAlarmTimeStart() {
        return "08:00";
    }


}
