/*
 * Static helpers used across the app for three jobs: formatting and parsing dates and durations,
 * reading and writing small persisted settings, and two numeric helpers. Most date methods build a
 * fresh SimpleDateFormat on each call, so no formatter state is shared between callers or threads.
 * Each setting lives in its own private SharedPreferences file, usually under a key of the same
 * name. Writes go through apply(), so they are queued rather than written synchronously. With a
 * null context, preference getters return a fixed fallback (false, 0, "", an empty map, or true
 * for autoplay and sound) and setters do nothing.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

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
     * Pattern for hours and minutes on a 24-hour clock, so 9:05 pm formats as "21:05"; usable as
     * the pattern argument of format or timeToString.
     */
    public final static String FORMAT_HM = "HH:mm";
    /**
     * Asset read by getBarCodes when no override has been saved under replaceBarcode; its content
     * is parsed as a JSON array of key/value objects.
     */
    private final static String BarCode_Assets = "device_key.txt";
    /**
     * Asset read by getQrerrBarCodes when no override is stored; parsed as newline-separated lines
     * of two comma-separated codes.
     */
    private final static String Qrerr_BarCode_Assets = "qrerrfile.txt";
    public static int devicePlayBackType = 0;

    /**
     * Formats an epoch-millisecond instant in the device's default time zone, using Locale.CHINA
     * for any textual fields the pattern asks for, such as month or weekday names.
     */
    public static String format(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * Builds the text from raw Calendar fields in the calendar's own zone, without zero padding.
     * Calendar.MONTH is zero-based, hence the +1, and HOUR_OF_DAY runs 0 to 23: a calendar set to
     * 5 March at 09:07:05 ends in "-3-5 9:7:5".
     */
    public static String CalendarToStringEx(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + "-" +
                (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DAY_OF_MONTH) + " " +
                calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                calendar.get(Calendar.MINUTE) + ":" +
                calendar.get(Calendar.SECOND);
    }


    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone. A parse failure is only printed as a stack
     * trace, and the method then returns a Calendar holding the current time, so a bad string and
     * a string naming now look alike to the caller.
     */
    public static Calendar calendarFromString(String strCalendar) {
        DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateFromStr = null;
        try {
            dateFromStr = sdf1.parse(strCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendarNow = Calendar.getInstance();
        if (dateFromStr != null) {
            calendarNow.setTime(dateFromStr);
        }
        return calendarNow;
    }

    /**
     * Same as the one-argument overload but with a caller-chosen pattern; a null or empty format
     * falls back to yyyy-MM-dd HH:mm:ss. Fields missing from the pattern take the formatter's
     * defaults, so format "HH:mm" with input "08:30" lands on 08:30 of the epoch's first local
     * day, not today.
     */
    public static Calendar calendarFromString(String strCalendar, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        DateFormat sdf1 = new SimpleDateFormat(format);
        Date dateFromStr = null;
        try {
            dateFromStr = sdf1.parse(strCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendarNow = Calendar.getInstance();
        if (dateFromStr != null) {
            calendarNow.setTime(dateFromStr);
        }
        return calendarNow;
    }

    /**
     * Parses like calendarFromString(String, String), then moves one calendar day forward when
     * isNext is true. Adding to DAY_OF_MONTH rolls months and years over, so the last day of a
     * month becomes the first of the next. If parsing fails, the day is added to the current time
     * instead.
     */
    public static Calendar calendarFromStringNextDay(String strCalendar, String format, boolean isNext) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        DateFormat sdf1 = new SimpleDateFormat(format);
        Date dateFromStr = null;
        try {
            dateFromStr = sdf1.parse(strCalendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendarNow = Calendar.getInstance();
        if (dateFromStr != null) {
            calendarNow.setTime(dateFromStr);
        }
        if (isNext) {
            calendarNow.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendarNow;
    }

    /**
     * Formats an epoch-millisecond instant with the given pattern in the default zone and default
     * locale; the String overload further down goes the other way for dates only.
     */
    public static String timeToString(long time, String foramt) {
        SimpleDateFormat sdr = new SimpleDateFormat(foramt);
        Date date = new Date(time);
        return sdr.format(date);
    }

    /**
     * Returns a random version-4 UUID in its standard 36-character form: 8-4-4-4-12 hex digits
     * joined by hyphens.
     */
    public static String getUUID() {
        String uuid = UUID.randomUUID().toString().trim();
        return uuid;
    }

    /**
     * Splits a millisecond duration into fields but returns only hours, minutes and seconds,
     * unpadded. Hours come from the remainder after whole days, so 90,061,000 ms (one day plus
     * 3,661 s) gives "1:1:1", and 3,723,000 ms also gives "1:2:3". Negative input gives negative
     * fields because % keeps the dividend's sign: -7,000 gives "0:0:-7".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * Formats the calendar's instant in the default time zone, not in the calendar's own zone, as
     * zero-padded 24-hour time such as "09:07:05".
     */
    public static String CalendarToStringTime(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String str = sdf.format(calendar.getTime());
        return str;
    }

    /**
     * Formatting in GMT makes a millisecond count below one day read as elapsed time with no local
     * offset: 3,723,000 gives "01:02:03". Counts of a day or more wrap, since only the time of day
     * is printed.
     */
    public static String timeToData(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String data = formatter.format(date);
        return data;
    }

    /**
     * Gives the same output as timeToData for every input.
     */
    public static String timeToDataEx(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String data = formatter.format(date);
        return data;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone to epoch milliseconds. Unlike
     * calendarFromString, a failure is thrown as ParseException rather than replaced by the
     * current time.
     */
    public static long dateToString(String data) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(data);
        return date.getTime();
    }

    /**
     * Today's date in the default zone as yyyy-MM-dd, with zero-padded month and day.
     */
    public static String getCurrentData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        String data = formatter.format(date);
        return data;
    }

    /**
     * Parses yyyy-MM-dd into the epoch milliseconds of local midnight on that day;
     * getYesterdayData depends on this truncation to midnight.
     */
    public static long timeToString(String data) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(data);
        return date.getTime();
    }

    /**
     * Reads time as if it were GMT and rewrites it in the device's zone with the same pattern. The
     * text is parsed in the default zone, then the default zone's offset minus GMT0's zero offset
     * is added. On a UTC+8 device, "10:00" with pattern HH:mm gets 28,800,000 ms added and becomes
     * "18:00". The offset is taken at the current instant, not the parsed one. An empty string is
     * returned when parsing fails.
     */
    public static String time2TimeZone(String time, String format) {
        DateFormat cnDateFmt = new SimpleDateFormat(format, Locale.CHINA);
        try {
            long totalMilliseconds = cnDateFmt.parse(time).getTime();
            long millisecond = new Date().getTime();
            long offset = (TimeZone.getDefault().getOffset(millisecond)) - (TimeZone.getTimeZone("GMT0").getOffset(millisecond));
            totalMilliseconds += offset;
            return cnDateFmt.format(new Date(totalMilliseconds));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formatting today and parsing it back truncates to local midnight. Stepping back one calendar
     * day from that midnight then gives the previous calendar day.
     */
    public static String getYesterdayData() throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String todayStr = formatter.format(new Date());
        Calendar calendar = Calendar.getInstance();
        // A ParseException from timeToString propagates to the caller, even though the text parsed
        // here was just produced by this method's own formatter.
        calendar.setTimeInMillis(timeToString(todayStr));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(yesterday);
    }


    /**
     * The timestamp is written only when enabling. Turning the flag off therefore leaves the last
     * enable time in place for getCollectLogEnableTime.
     */
    public static void saveCollectLogEnable(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("collectLogEnable", Context.MODE_PRIVATE).edit();
        editor.putBoolean("collectLogEnable", flag);
        if (flag) {
            editor.putLong("collectLogEnableTime", System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * Epoch milliseconds of the most recent enable, or 0 when logging was never enabled or the
     * context is null.
     */
    public static long getCollectLogEnableTime(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences("collectLogEnable", Context.MODE_PRIVATE);
        return sp.getLong("collectLogEnableTime", 0);
    }

    public static boolean getCollectLogEnable(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("collectLogEnable", Context.MODE_PRIVATE);
        return sp.getBoolean("collectLogEnable", false);
    }

    /**
     * Kept in its own startUpCollectLogEnable file, separate from the collect-log flag, and stored
     * without any timestamp.
     */
    public static void saveStartUpLogEnable(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("startUpCollectLogEnable", Context.MODE_PRIVATE).edit();
        editor.putBoolean("startUpCollectLogEnable", flag);
        editor.apply();
    }

    public static boolean getStartUpLogEnable(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("startUpCollectLogEnable", Context.MODE_PRIVATE);
        return sp.getBoolean("startUpCollectLogEnable", false);
    }

    public static boolean getFingerPrintEnable(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("fingerPrintEnable", Context.MODE_PRIVATE);
        return sp.getBoolean("fingerPrintEnable", false);
    }

    public static void setFingerPrintEnable(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("fingerPrintEnable", Context.MODE_PRIVATE).edit();
        editor.putBoolean("fingerPrintEnable", flag);
        editor.apply();
    }

    /**
     * Any non-empty stored pattern counts as set. Both a missing key and a saved empty string read
     * as not set.
     */
    public static boolean isSetGesturePassword(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
        String ss = sp.getString("pattern", "");
        return !"".equals(ss);
    }

    /**
     * Returns the stored string as saved, or "" when none is stored or the context is null.
     */
    public static String getGesturePassword(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("pattern", Context.MODE_PRIVATE);
        return sp.getString("pattern", "");
    }

    /**
     * The value is written as given, so saving "" makes isSetGesturePassword report false
     * afterwards.
     */
    public static void saveGesturePassword(Context context, String password) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("pattern", Context.MODE_PRIVATE).edit();
        editor.putString("pattern", password);
        editor.apply();
    }

    /**
     * 是否显示安全弹窗
     * @param context Context
     * @return boolean
     */
    public static boolean isShowSecurity(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("showSecurity", Context.MODE_PRIVATE);
        return sp.getBoolean("showSecurity", false);
    }

    /**
     * 是否显示安全弹窗
     * @param context Context
     * @param flag boolean
     */
    public static void setShowSecurity(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("showSecurity", Context.MODE_PRIVATE).edit();
        editor.putBoolean("showSecurity", flag);
        editor.apply();
    }

    /**
     * 手势密码是否开启锁屏
     * @param context Context
     * @return boolean
     */
    public static boolean isGestureLock(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("GestureLock", Context.MODE_PRIVATE);
        return sp.getBoolean("GestureLock", false);
    }

    /**
     * 手势密码是否开启锁屏
     * @param context Context
     * @param flag boolean
     */
    public static void setGestureLock(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("GestureLock", Context.MODE_PRIVATE).edit();
        editor.putBoolean("GestureLock", flag);
        editor.apply();
    }

    /**
     * 实时预览自动播放
     * @return boolean
     */
    public static boolean isAutoplay(Context context) {
        if (context == null) {
            // A null context yields true here, unlike the false fallback of most getters in this
            // class.
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences("autoplay", Context.MODE_PRIVATE);
        // Until the user saves a choice, the default is read from AppConfigUtil on every call, so
        // it follows that config until setAutoplay stores an explicit value.
        return sp.getBoolean("autoplay", AppConfigUtil.getInstance().isSupportRealPlayInList());
    }

    /**
     * 实时预览自动播放
     */
    public static void setAutoplay(Context context, boolean flage) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("autoplay", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autoplay", flage);
        editor.apply();
    }

    /**
     * 保存回放类型
     *
     * @param context       Context
     * @param deviceChannel String
     * @param type          int
     */
    public static void savePlayBackType(Context context, String deviceChannel, int type) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("playbackType", Context.MODE_PRIVATE).edit();
        // The device-channel string itself is the key, so each channel keeps its own type, and
        // saving again for the same channel overwrites it.
        editor.putInt(deviceChannel, type);
        editor.apply();
    }

    /**
     * Builds a map from a JSON array of objects with "key" and "value" fields. A saved
     * replaceBarcode string wins, and the bundled asset is read only when that is empty. A later
     * entry with the same key overwrites an earlier one. Any exception, such as malformed JSON or
     * an element without "key", is printed and ends the loop, but entries already added are kept:
     * [{"key":"A","value":"B"},{"x":1}] gives {A=B}.
     */
    public static Map<String, String> getBarCodes(Context context) {
        Map<String, String> result = new HashMap();
        if (context == null) {
            return result;
        }
        SharedPreferences sp = context.getSharedPreferences("replaceBarcode", Context.MODE_PRIVATE);
        String barCodeString = sp.getString("replaceBarcode", "");
        if (TextUtils.isEmpty(barCodeString)) {
            barCodeString = FileUtils.readAssetContent(context, BarCode_Assets);
        }
        try {
            if (!TextUtils.isEmpty(barCodeString)) {
                JSONArray barcodeArray = new JSONArray(barCodeString);
                for (int i = 0; i < barcodeArray.length(); i++) {
                    JSONObject object = barcodeArray.getJSONObject(i);
                    if (object != null) {
                        result.put(object.getString("key"), object.getString("value"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设备编码/错误编码类型转换
     * @param context Context
     * @return Map
     */
    public static Map<String, String> getQrerrBarCodes(Context context) {
        Map<String, String> result = new HashMap();
        if (context == null) {
            return result;
        }
        SharedPreferences sp = context.getSharedPreferences("replaceQrerrBarcode", Context.MODE_PRIVATE);
        String barCodeString = sp.getString("replaceQrerrBarcode", "");
        // The bundled asset is consulted only when no override text has been stored.
        if (TextUtils.isEmpty(barCodeString)) {
            barCodeString = FileUtils.readAssetContent(context, Qrerr_BarCode_Assets);
        }
        try {
            if (!TextUtils.isEmpty(barCodeString)) {
                // Each line holds one mapping "from,to". String.split drops trailing empty
                // strings, so "A," has length 1 and is skipped like "A,B,C". Input
                // "A1,B2\nbad\nC,D,E" gives {A1=B2}. When the first code repeats, the last line
                // wins.
                String[] result_arry = barCodeString.split("\n");

                if (result_arry == null) {
                    return result;
                }
                for(int i=0;i<result_arry.length;i++){
                    String row = result_arry[i];
                    if(!TextUtils.isEmpty(row)){
                        String[] exceptCodeArry = row.split(",");
                        if(exceptCodeArry == null || exceptCodeArry.length != 2){
                            continue;
                        } else {
                            result.put(exceptCodeArry[0], exceptCodeArry[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Stores the text only if it parses as a JSON array. Empty or unparsable input is dropped
     * without notice, so any earlier override stays in force for getBarCodes. The string is stored
     * as received, not re-serialised from the parsed array.
     */
    public static void saveBarCodes(Context context, String barCodeString) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(barCodeString)) {
            return;
        }
        JSONArray barcodeArray = null;
        try {
            barcodeArray = new JSONArray(barCodeString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (barcodeArray != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("replaceBarcode", Context.MODE_PRIVATE).edit();
            editor.putString("replaceBarcode", barCodeString);
            editor.apply();
        }
    }

    /**
     * Unlike saveBarCodes, any non-empty text is stored without a format check; lines that do not
     * split into two codes are skipped later by getQrerrBarCodes.
     */
    public static void saveQrerrBarCodes(Context context, String barCodeString) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(barCodeString)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("replaceQrerrBarcode", Context.MODE_PRIVATE).edit();
        editor.putString("replaceQrerrBarcode", barCodeString);
        editor.apply();
    }

    /**
     * Returns "" when no version has been saved. The version is kept in its own file, apart from
     * the bar-code data it describes.
     */
    public static String getBarCodeVersion(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("barCodeVersion", Context.MODE_PRIVATE);
        return sp.getString("barCodeVersion", "");
    }

    public static void setBarCodeVersion(Context context, String barCodeVersion) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("barCodeVersion", Context.MODE_PRIVATE).edit();
        editor.putString("barCodeVersion", barCodeVersion);
        editor.apply();
    }

    public static String getQrerrBarCodeVersion(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("qrerrBarCodeVersion", Context.MODE_PRIVATE);
        return sp.getString("qrerrBarCodeVersion", "");
    }

    public static void setQrerrBarCodeVersion(Context context, String qrerrBarCodeVersion) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("qrerrBarCodeVersion", Context.MODE_PRIVATE).edit();
        editor.putString("qrerrBarCodeVersion", qrerrBarCodeVersion);
        editor.apply();
    }

    /**
     * true 有通知权限
     */
    public static boolean checkNotifySetting(Context context) {
        // Expects a non-null context, because it is passed straight to
        // NotificationManagerCompat.from; the result reflects the system's app-level notification
        // switch.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 预览是否打开声音
     *
     * @return boolean
     */
    public static boolean isVideoSoundPlay(Context context) {
        if (context == null) {
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences("videoSoundPlay", Context.MODE_PRIVATE);
        // A null context yields true. Until the user saves a choice, the default comes from
        // AppConfigUtil.defaultSoundSwitch on every call.
        return sp.getBoolean("videoSoundPlay", AppConfigUtil.getInstance().defaultSoundSwitch());
    }


    /**
     * 预览是否打开声音
     */
    public static void setVideoSoundPlay(Context context, boolean soundPlay) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("videoSoundPlay", Context.MODE_PRIVATE).edit();
        editor.putBoolean("videoSoundPlay", soundPlay);
        editor.apply();
    }

    /**
     * 获取主题颜色
     *
     * @param context
     * @return
     */
    public static int getThemeColorId(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences redPreferences = context.getSharedPreferences("themeColor",
                Context.MODE_PRIVATE);
        // 0 is returned both when no theme has been saved and when the context is null.
        return redPreferences.getInt("themeColorId", 0);
    }

    /**
     * 保存主题颜色
     *
     * @param context
     * @param themeId
     */
    public static void setThemeColorId(Context context, int themeId) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("themeColor", Context.MODE_PRIVATE).edit();
        editor.putInt("themeColorId", themeId);
        editor.apply();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况下，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 stays exactly 0.1
        // rather than the long binary expansion that new BigDecimal(0.1) gives. Rounding is
        // half-up at the given scale: div(2, 3, 2) gives 0.67, and div(10, 4, 0) gives 3 because
        // 2.5 rounds up. A zero divisor makes divide throw ArithmeticException, and NaN or
        // infinite inputs make the constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 判断这个数是不是完全平方数
     *
     * @param num int
     */
    public static boolean isPerfectSquare(int num) {
        // 1 is handled first because num / 2 would be 0 and leave the search range empty.
        if (num == 1) return true;
        // Binary search over 1..num/2. Zero and negative numbers give an empty range and so return
        // false.
        int low = 1, high = num / 2;
        while (low <= high) {
            // Written this way so low + high cannot overflow int, and the square is taken in long
            // because mid * mid can exceed Integer.MAX_VALUE. For 15 the probes are 4 (16, too
            // big), 2 (4) and 3 (9), then the range closes and false is returned.
            int mid = (high - low) / 2 + low;
            long square = (long) mid * mid;
            if (square == num) {
                return true;
            } else if (square < num) {
                low = mid + 1;
            } else if (square > num) {
                high = mid - 1;
            }
        }
        return false;
    }

    /**
     * 得到平方数
     *
     * @param num
     * @return int
     */
    public static int getScreenNum(double num) {
        // Squares and rounds to the nearest int: 3 gives 9, and 2.5 gives 6.25 and so 6.
        // Math.round returns a long, which the cast narrows to int.
        return (int) Math.round(Math.pow(num, 2));
    }

    /**
     * 报警信息是否提示过
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isAlarmNoticePrompt(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences redPreferences = context.getSharedPreferences("AlarmNoticePrompt",
                Context.MODE_PRIVATE);
        // Reads false until setAlarmNoticePrompt has stored true.
        return redPreferences.getBoolean("AlarmNoticePrompt", false);
    }

    /**
     * 报警信息是否提示过
     *
     * @param context Context
     * @param isAlarmNoticePrompt boolean
     */
    public static void setAlarmNoticePrompt(Context context, boolean isAlarmNoticePrompt) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("AlarmNoticePrompt", Context.MODE_PRIVATE).edit();
        editor.putBoolean("AlarmNoticePrompt", isAlarmNoticePrompt);
        editor.apply();
    }

    /**
     * 设备信息是否提示过
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isDeviceNoticePrompt(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences redPreferences = context.getSharedPreferences("DeviceNoticePrompt",
                Context.MODE_PRIVATE);
        // Reads false until setDeviceNoticePrompt has stored true.
        return redPreferences.getBoolean("DeviceNoticePrompt", false);
    }

    /**
     * 设备信息是否提示过
     *
     * @param context Context
     * @param setDeviceNoticePrompt boolean
     */
    public static void setDeviceNoticePrompt(Context context, boolean setDeviceNoticePrompt) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("DeviceNoticePrompt", Context.MODE_PRIVATE).edit();
        editor.putBoolean("DeviceNoticePrompt", setDeviceNoticePrompt);
        editor.apply();
    }

    /**
     * 是否请求过通知权限
     *
     * @param context Context
     * @return boolean
     */
    public static boolean requestNoticePermission(Context context) {
        // Reads the stored flag and does not request anything itself; it returns what
        // setRequestNoticePermission last recorded. A null context is logged through BCLLog before
        // returning false.
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        SharedPreferences redPreferences = context.getSharedPreferences("NoticePermission",
                Context.MODE_PRIVATE);
        return redPreferences.getBoolean("NoticePermission", false);
    }

    /**
     * 保存是否请求过通知权限
     *
     * @param context Context
     * @param requestNoticePermission boolean
     */
    public static void setRequestNoticePermission(Context context, boolean requestNoticePermission) {
        if (context == null) {
            // Logged through BCLLog the same way as the getter; nothing is stored for a null
            // context.
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("NoticePermission", Context.MODE_PRIVATE).edit();
        editor.putBoolean("NoticePermission", requestNoticePermission);
        editor.apply();
    }
}
