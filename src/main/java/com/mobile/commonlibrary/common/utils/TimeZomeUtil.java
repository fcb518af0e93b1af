/*
 * Works out which time zone and summer-time shift apply to a host's playback times, and keeps that
 * choice per host as Gson JSON in the "TimeZone" shared preferences. getSummerTimeInfo asks the
 * SDK device for its time zone string, showSummerTimerInfo parses it into a PlayBackTimeZoomInfo
 * with a SummerTimeParamBean rule, and setCurrentTimeZone saves it. When the device can't answer,
 * setDefaultSystemZoomInfo saves a phone-zone fallback instead. getPlayBackTimeZone later reads
 * the saved info, and when summer time is checked, getCurrentInDeviceDayLight tests the calendar
 * against the rule's period. Period bounds are cached in the static map by host and year, and
 * getSummerTimeInfo clears that map through clearSummerTime before asking the device.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.mobile.basesdk.bean.TimeZomeBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.util.TextUtils;

public class TimeZomeUtil {

    /**
     * Holds summer period bounds in epoch seconds, keyed by host id, a hyphen and the year the
     * period starts in. Every caller in the process shares it without synchronization, and a 0 in
     * either bound marks an entry that must be rebuilt.
     */
    private static Map<String, TimeZomeBean> timeZomeMap = new HashMap<>();

    /**
     * Reads the per-host flag that showSummerTimerInfo sets once the device zone has been adopted
     * as type 2. The key joins the host id directly with a fixed suffix. A missing key, a null
     * context or an empty host id gives false.
     */
    public static boolean getDefaultTimeZoneFromDeviceToPhone(Context context, String hostId) {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimeZone", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(hostId + "defaultTimeZoneFromPhoneToDevice", false);
    }

    /**
     * Writes with apply, so the flag is visible in memory at once and reaches disk later. A null
     * context or an empty host id writes nothing.
     */
    public static void setDefaultTimeZoneFromDeviceToPhone(Context context, String hostId, boolean isDefault) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimeZone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(hostId + "defaultTimeZoneFromPhoneToDevice", isDefault);
        editor.apply();
    }

    /**
     * Returns null when nothing was saved, the context is null or the host id is empty, and
     * callers treat null as "use the phone zone".
     */
    public static PlayBackTimeZoomInfo getCurrentTimeZone(Context context, String hostId) {
        if (context == null) {
            BCLLog.e("context == null");
            return null;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(devId)");
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimeZone", Context.MODE_PRIVATE);
        String s = sharedPreferences.getString(hostId + "-currentTimeZone", "");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // A new Gson instance is made per call; the JSON in this class comes from
        // setCurrentTimeZone, so it maps back to the same type.
        Gson gson = new Gson();
        return gson.fromJson(s, PlayBackTimeZoomInfo.class);
    }

    /**
     * Overwrites the host's whole stored info. Because apply updates memory at once,
     * getCurrentTimeZone sees the new value right away, before it is written to disk.
     */
    public static void setCurrentTimeZone(Context context, PlayBackTimeZoomInfo playBackTimeZoomInfo, String hostId) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (playBackTimeZoomInfo == null) {
            BCLLog.e("PlayBackTimeZoomInfo == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(devId)");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimeZone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString(hostId + "-currentTimeZone", gson.toJson(playBackTimeZoomInfo));
        editor.apply();
    }

    /**
     * A fixed 0, used across the class as the summer-time minutes wherever no summer shift
     * applies.
     */
    public static int getSystemdDayLight() {
        return 0;
    }

    /**
     * Builds "GMT±HH:MM" from the phone's default zone at this instant, so a phone in summer time
     * already includes its shift. Hours are truncated toward zero and minutes come from the
     * fraction. An offset of -3.5 hours gives v = -3.5, h = -3, minutes abs(round(-0.5 * 60)) =
     * 30, and "GMT-03:30". An offset of +5.5 hours gives "GMT+05:30".
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // getOffset returns milliseconds; holding it as a double lets the division keep half and
        // quarter hours.
        double offsetInMillis = tz.getOffset(System.currentTimeMillis());
        double v = offsetInMillis / (1000 * 60 * 60);
        int h = (int) v;
        // abs is needed because the fraction v - h is negative for negative offsets.
        int intMin = Math.abs((int) Math.round((v - h) * 60.0));
        String mMin;
        if (intMin < 10) {
            mMin = BCLStringUtils.format("0%d", intMin);
        } else {
            mMin = String.valueOf(intMin);
        }
        String timeZone;
        if (h > 0) {
            String valueOf = String.valueOf(h);
            // A one-digit hour gets a leading 0, so 9 becomes "09" while 10 stays "10".
            String s = valueOf.length() == 1 ? BCLStringUtils.format("0%s", valueOf) : valueOf;
            timeZone = BCLStringUtils.format("+%s:%s", s, mMin);
        } else {
            // The sign is dropped here because the format below writes the minus itself.
            String valueOf = String.valueOf(Math.abs(h));
            String s = valueOf.length() == 1 ? BCLStringUtils.format("0%s", valueOf) : valueOf;
            timeZone = BCLStringUtils.format("-%s:%s", s, mMin);
        }
        return "GMT" + timeZone;
    }

    /**
     * Picks the zone text and the active summer minutes for a host's playback at the calendar's
     * instant. An empty host id, a null calendar, a device unknown to the SDK, no stored info, or
     * a type other than 2 or 3 each return the phone zone with 0 minutes. Types 2 and 3 return the
     * device or the custom zone. Their minutes are 0 unless the matching summer flag is set, in
     * which case getCurrentInDeviceDayLight decides. With isSettingZone true, the passed
     * calendar's zone is changed.
     */
    public static TimeZoneDayLightBean getPlayBackTimeZone(String hostId, Calendar calendar, boolean isSettingZone) {
        TimeZoneDayLightBean bean = new TimeZoneDayLightBean();

        if (TextUtils.isEmpty(hostId)) {
            bean.setTimeZone(getTimeZone());
            bean.setDayLightMinute(getSystemdDayLight());
            return bean;
        }

        // Reads through the application context from Utils.getApp, so no Context argument is
        // needed.
        PlayBackTimeZoomInfo currentTimeZone = getCurrentTimeZone(Utils.getApp().getApplicationContext(), hostId);

        // A host the SDK doesn't know falls back to the phone zone below, even when info is stored
        // for it.
        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);

        if (calendar == null) {
            bean.setTimeZone(getTimeZone());
            bean.setDayLightMinute(getSystemdDayLight());
            return bean;
        }


        if (tdEasyDevice == null) {
            bean.setTimeZone(getTimeZone());
            bean.setDayLightMinute(getSystemdDayLight());
            return bean;

        }

        if (currentTimeZone == null) {
            bean.setTimeZone(getTimeZone());
            bean.setDayLightMinute(getSystemdDayLight());
            return bean;
        }
        // type 2: device time zone
        if (currentTimeZone.getType() == 2) {
            if (!currentTimeZone.isDeviceSummerTimeChecked()) {
                bean.setTimeZone(currentTimeZone.getDeviceTimeZone());
                bean.setDayLightMinute(getSystemdDayLight());
                return bean;
            }
            bean.setTimeZone(currentTimeZone.getDeviceTimeZone());
            bean.setDayLightMinute(currentTimeZone.getDayLightMinute());
            // The stored minutes come back only when the calendar lies inside the period; outside
            // it this gives 0.
            bean.setDayLightMinute(getCurrentInDeviceDayLight(hostId, currentTimeZone, calendar, isSettingZone,currentTimeZone.getDeviceTimeZone()));
            return bean;
        }
        // type 3: custom time zone
        if (currentTimeZone.getType() == 3) {
            if (!currentTimeZone.isCustomSummerTimeChecked()) {
                bean.setTimeZone(currentTimeZone.getCustomTimeZone());
                bean.setDayLightMinute(getSystemdDayLight());
                return bean;
            }
            bean.setTimeZone(currentTimeZone.getCustomTimeZone());
            bean.setDayLightMinute(currentTimeZone.getDayLightMinute());
            // Same check as for type 2, but it passes the custom zone text, so with isSettingZone
            // the calendar moves into the custom zone.
            bean.setDayLightMinute(getCurrentInDeviceDayLight(hostId, currentTimeZone, calendar, isSettingZone,currentTimeZone.getCustomTimeZone()));
            return bean;
        }
        // Type 1, type 0 and any other value end here with the phone zone.
        bean.setTimeZone(getTimeZone());
        bean.setDayLightMinute(getSystemdDayLight());
        return bean;
    }

    /**
     * 处理是否是夏令时，返回当前生效的夏令时分钟数，不在夏令时内返回0
     */
    public static int getCurrentInDeviceDayLight(String hostId, PlayBackTimeZoomInfo timeZoneInfo, Calendar calendar, boolean isSettingZone,String timeZoneInfoValue) {
        // Any exception inside is caught and gives 0, for example a NumberFormatException from a
        // non-numeric start or end hour.
        try {
            if (timeZoneInfo == null) {
                BCLLog.e("timeZoneInfo == null");
                return 0;
            }
            if (calendar == null) {
                BCLLog.e("calendar == null");
                return 0;
            }

            if (TextUtils.isEmpty(timeZoneInfoValue)){
                BCLLog.e("timeZoneInfoValue == null");
                return 0;
            }

            // This changes the zone of the caller's own calendar object. Its instant stays the
            // same, and later field reads, including YEAR and MONTH below, follow the new zone. An
            // id that TimeZone doesn't recognize gives GMT.
            if (isSettingZone) {
                TimeZone timeZone = TimeZone.getTimeZone(timeZoneInfoValue);
                calendar.setTimeZone(timeZone);
            }

            SummerTimeParamBean summerTimeParamBean = null;
            // The rule is picked by type while the zone text comes from the caller, so the two
            // must belong to the same type.
            if (timeZoneInfo.getType() == 2) {
                summerTimeParamBean = timeZoneInfo.getDeviceSummerTimeInfo();

            } else if (timeZoneInfo.getType() == 3) {
                summerTimeParamBean = timeZoneInfo.getCustomSummerTimeInfo();
            } else {
                return 0;
            }
            if (summerTimeParamBean == null) {
                BCLLog.e("summerTimeInfo == null");
                return 0;
            }
            // The stored minutes are used whatever offset text the rule itself holds.
            int dayLightMinute = timeZoneInfo.getDayLightMinute();

            // Months go straight into Calendar.MONTH, which counts January as 0. Week and date go
            // to getTimeByDeviceDayLight, where week 0 means the last such weekday and the date is
            // one below Calendar.DAY_OF_WEEK.
            int sMonth = summerTimeParamBean.getStartMonth();
            int sDay = summerTimeParamBean.getStartDate();
            int sWeek = summerTimeParamBean.getStartWeek();
            // The hour is stored as text; text that isn't a plain integer throws, and the catch
            // returns 0.
            int sHour = Integer.parseInt(summerTimeParamBean.getStartHour());

            int eMonth = summerTimeParamBean.getEndMonth();
            int eDay = summerTimeParamBean.getEndDate();
            int eWeek = summerTimeParamBean.getEndWeek();
            int eHour = Integer.parseInt(summerTimeParamBean.getEndHour());

            long startSummerTime = 0;
            long endSummerTime = 0;
            // Bounds are built for the period that holds the calendar's date: one that runs past
            // New Year and holds a date before its start month began the year before.
            int year = calendar.get(Calendar.YEAR) - (eMonth < sMonth && calendar.get(Calendar.MONTH) < sMonth ? 1 : 0);
            // With an empty host id the bounds are still put under "-" plus the year, but the read
            // below skips them.
            String cacheKey = hostId + "-" + year;

            // Cached bounds of that year are reused whenever both are nonzero, whatever rule is
            // passed in. Only clearSummerTime makes them be rebuilt.
            if (!TextUtils.isEmpty(hostId) && timeZomeMap.get(cacheKey) != null) {
                startSummerTime = timeZomeMap.get(cacheKey).getStartSummerTime();
                endSummerTime = timeZomeMap.get(cacheKey).getEndSummerTime();
            }
            // When the end month is not before the start month, both bounds fall in the same year;
            // for example, start month 2 and end month 9 build both in the year found above.
            if (eMonth >= sMonth) {
                if (startSummerTime == 0 || endSummerTime == 0) {
                    // Calendar.getInstance builds these bounds in the phone's default zone.
                    Calendar timeByDeviceDayLight = getTimeByDeviceDayLight(year, sMonth, sWeek, sDay, sHour);
                    Calendar timeByDeviceDayLight2 = getTimeByDeviceDayLight(year, eMonth, eWeek, eDay, eHour);
                    if (timeByDeviceDayLight == null || timeByDeviceDayLight2 == null) {
                        BCLLog.e("calendar == null");
                        return 0;
                    }
                    Date date = timeByDeviceDayLight.getTime();
                    Date date1 = timeByDeviceDayLight2.getTime();
                    if (date == null || date1 == null) {
                        BCLLog.e("date == null");
                        return 0;
                    }
                    // Dividing by 1000 drops the milliseconds the bound calendars carry over from
                    // the current time.
                    startSummerTime = date.getTime() / 1000;
                    endSummerTime = date1.getTime() / 1000;

                    TimeZomeBean timeZomeBean = new TimeZomeBean();
                    timeZomeBean.setStartSummerTime(startSummerTime);
                    timeZomeBean.setEndSummerTime(endSummerTime);
                    // Once saved, later calls for the same host and year skip the rebuild until
                    // clearSummerTime runs.
                    timeZomeMap.put(cacheKey, timeZomeBean);
                }
            } else {
                // 夏令时跨年，结束时间在下一年
                if (startSummerTime == 0 || endSummerTime == 0) {
                    Calendar timeByDeviceDayLight = getTimeByDeviceDayLight(year, sMonth, sWeek, sDay, sHour);
                    // With start month 9, end month 2 and year Y, the start falls in month 9 of Y
                    // and the end in month 2 of Y + 1.
                    Calendar timeByDeviceDayLight2 = getTimeByDeviceDayLight(year + 1, eMonth, eWeek, eDay, eHour);
                    if (timeByDeviceDayLight == null || timeByDeviceDayLight2 == null) {
                        BCLLog.e("calendar == null");
                        return 0;
                    }
                    Date date = timeByDeviceDayLight.getTime();
                    Date date1 = timeByDeviceDayLight2.getTime();
                    if (date == null || date1 == null) {
                        BCLLog.e("date == null");
                        return 0;
                    }
                    startSummerTime = date.getTime() / 1000;
                    endSummerTime = date1.getTime() / 1000;

                    TimeZomeBean timeZomeBean = new TimeZomeBean();
                    timeZomeBean.setStartSummerTime(startSummerTime);
                    timeZomeBean.setEndSummerTime(endSummerTime);
                    timeZomeMap.put(cacheKey, timeZomeBean);
                }
            }

            // The calendar's wall-clock time is written in the calendar's own zone, which is the
            // chosen zone when isSettingZone moved it. DateTimeUtil.timeToString then turns that
            // text back into milliseconds, and dividing by 1000 gives seconds to compare with the
            // bounds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(calendar.getTimeZone());

            String patternTime = simpleDateFormat.format(calendar.getTime());
            if (TextUtils.isEmpty(patternTime)) {
                BCLLog.e("patternTime == null");
                return 0;
            }
            long time = DateTimeUtil.timeToString(patternTime, "yyyy-MM-dd HH:mm:ss") / 1000;

            // The window is start <= time and time + shift < end, so the last shift-length stretch
            // before the end bound also returns 0. With a 60-minute shift, a time 3601 seconds
            // before the end bound returns 60, and one 3600 seconds before it returns 0.
            if (time < startSummerTime || (time + dayLightMinute * 60L > endSummerTime - 1)) {
                return 0;
            }

            return dayLightMinute;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * cgi时区字符串转int（min）
     */
    public static int CGITime2OffSetTime(String cgiTime) {
        // Maps the device's offset text to minutes: "00:30:00" gives 30, "01:00:00" 60, "01:30:00"
        // 90, "02:00:00" 120, and any other text 30. A null argument throws NullPointerException.
        return cgiTime.equals("00:30:00") ? 30 : cgiTime.equals("01:00:00") ? 60 : cgiTime.equals("01:30:00") ? 90 : cgiTime.equals("02:00:00") ? 120 : 30;
    }

    /**
     * 获取系统真实的夏令时的毫秒数
     */
    public static int getRealSystemdDayLightLong() {
        // Gives the current offset minus the standard offset, in milliseconds: 3600000 while a
        // one-hour summer shift is active and 0 otherwise. abs keeps the result positive.
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getRawOffset();
        return Math.abs(tz.getOffset(System.currentTimeMillis()) - rawOffset);
    }

    /**
     * 设置时间-根据时区转换时间
     */
    public static String getTimeByTimeZone(String time, String timeZone) {
        // An empty time or zone returns the input untouched, and so does text that fails to parse.
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        if (TextUtils.isEmpty(timeZone)) {
            return time;
        }
        // The parse uses the formatter's default zone, which is the phone's, so the text is read
        // as phone wall-clock time and written out again in the target zone. For example, 12:00:00
        // on a phone at GMT+08:00 becomes 05:00:00 for "GMT+01:00". An unknown zone id gives GMT.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date date = simpleDateFormat.parse(time);

            if (date == null) {
                return time;
            }
            // The zone is set only after parsing, which is what makes the parse and the format use
            // different zones.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            return simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Turns a device rule into a calendar day at the given hour. Week 0 means the month's last
     * matching weekday and a positive week the n-th one. The date is passed as date + 1 to match
     * Calendar.DAY_OF_WEEK, so date 0 means Sunday, and week 2 with date 0 is the month's second
     * Sunday. A negative week returns the current time.
     */
    private static Calendar getTimeByDeviceDayLight(int year, int month, int week, int date, int hour) {
        // 获取当月的周几
        if (week == 0) {
            return getLastWeekDay(year, month, date + 1, hour);
        } else if (week > 0) {
            return getNumWeekDay(year, month, week, date + 1, hour);
        } else {
            return Calendar.getInstance();
        }
    }

    /**
     * 获取当月最后一个周几的日期
     *
     * @param week  周几 1 ~ 7
     */
    private static Calendar getLastWeekDay(int year, int month, int week, int hour) {
        // Starts on the month's last day and walks back until DAY_OF_WEEK matches, which happens
        // within seven steps. Minutes and seconds are zeroed, while milliseconds keep the current
        // value.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, month);
        int actualMaximum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DATE, actualMaximum);
        for (int i = 0; i < actualMaximum - 1; i++) {
            if (cal.get(Calendar.DAY_OF_WEEK) == week) {
                break;
            }
            cal.add(Calendar.DATE, -1);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }

    /**
     * Walks forward from the 1st, counting days whose DAY_OF_WEEK equals week, and stops on the
     * preWeek-th one. The loop makes at most actualMaximum - 1 steps. A count the month doesn't
     * reach, such as a fifth Sunday in a month with four, therefore ends on the last day, and so
     * does preWeek 0.
     */
    private static Calendar getNumWeekDay(int year, int month, int preWeek, int week, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, 1);
        int actualMaximum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int n = 0;
        for (int i = 0; i < actualMaximum - 1; i++) {
            if (cal.get(Calendar.DAY_OF_WEEK) == week) {
                n++;
                if (n == preWeek) {
                    break;
                }
            }
            cal.add(Calendar.DATE, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }

    /**
     * Unlike getCurrentTimeZone, a null context, an empty host id or a missing entry each return a
     * new empty SummerTimeParamBean rather than null.
     */
    public static SummerTimeParamBean getCustomTimeZone(Context context, String hostId) {
        if (context == null) {
            BCLLog.e("context == null");
            return new SummerTimeParamBean();
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("devId == null");
            return new SummerTimeParamBean();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimeZone", Context.MODE_PRIVATE);
        String s = sharedPreferences.getString(hostId + "-CustomTimeZone", "");
        if (TextUtils.isEmpty(s)) {
            return new SummerTimeParamBean();
        }
        Gson gson = new Gson();
        return gson.fromJson(s, SummerTimeParamBean.class);
    }

    /**
     * Stored under a key of its own, apart from the current info; in this class only
     * getCustomTimeZone reads it.
     */
    public static void setCustomTimeZone(Context context, SummerTimeParamBean summerTimeParamBean, String hostId) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (summerTimeParamBean == null) {
            BCLLog.e("summerTimeParamBean == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("devId == null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimeZone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString(hostId + "-CustomTimeZone", gson.toJson(summerTimeParamBean));
        editor.apply();
    }

    /**
     * 从设备获取夏令时信息并保存为当前时区
     */
    public static void getSummerTimeInfo(Context mContext, String devId, GetSummerTimeInfoCallBack callBack) {
        // onComplete is not called when the callback, the context or the device id is missing; the
        // paths below do call it.
        if (callBack == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            BCLLog.e("devId == null");
            return;
        }

        // Read before any SDK call, so every fallback below starts from what was stored, which may
        // be null.
        PlayBackTimeZoomInfo playBackTimeZoomInfo = TimeZomeUtil.getCurrentTimeZone(mContext, devId);
        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(devId);
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            // Type 1 is set only when there is no stored info or its type is 0; otherwise the
            // stored info is saved again unchanged.
            TimeZomeUtil.setDefaultSystemZoomInfo(mContext, devId, playBackTimeZoomInfo, 1);
            callBack.onComplete();
            return;
        }

        //清除历史数据
        clearSummerTime(devId);

        // The cached bounds have already been cleared by this point. Devices without CGI support
        // are never asked, so they keep the stored info or get the type 1 fallback.
        if (!tdEasyDevice.getSupportCGIAbility()) {
            TimeZomeUtil.setDefaultSystemZoomInfo(mContext, devId, playBackTimeZoomInfo, 1);
            callBack.onComplete();
            return;
        }

        // 已有时区设置时先回调，再在后台更新设备夏令时信息
        if (playBackTimeZoomInfo != null && playBackTimeZoomInfo.getType() != 0) {
            // The callback fires before the SDK call, so the caller goes on with the stored info.
            // The answer below only updates storage and notifies no one.
            callBack.onComplete();

            tdEasyDevice.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {
                @Override
                public void onSuccess(CGITimeRequestBean cgiResponseBean) {
                    if (cgiResponseBean == null) {
                        BCLLog.e("cgiResponseBean == null");
                        // The stored type is not 0 here, so this saves the stored info again
                        // unchanged; onError does the same.
                        TimeZomeUtil.setDefaultSystemZoomInfo(mContext, devId, playBackTimeZoomInfo, 2);
                        return;
                    }
                    String deviceSummerTimeStr = playBackTimeZoomInfo.getDeviceSummerTimeStr();
                    // The device string is parsed again only when no string was saved at the last
                    // parse or the saved one differs from this answer.
                    if (TextUtils.isEmpty(deviceSummerTimeStr) || !deviceSummerTimeStr.equals(cgiResponseBean.getTimeZone())) {
                        TimeZomeUtil.showSummerTimerInfo(mContext, cgiResponseBean, devId, playBackTimeZoomInfo, null);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    TimeZomeUtil.setDefaultSystemZoomInfo(mContext, devId, playBackTimeZoomInfo, 1);
                }
            });
        } else {
            // With no usable stored info the caller waits. onComplete runs only after
            // showSummerTimerInfo has saved the device answer, or after a fallback is stored.
            tdEasyDevice.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {
                @Override
                public void onSuccess(CGITimeRequestBean cgiResponseBean) {
                    if (cgiResponseBean == null) {
                        BCLLog.e("cgiResponseBean == null");
                        TimeZomeUtil.setDefaultSystemZoomInfo(mContext, devId, playBackTimeZoomInfo, 2);
                        // Null stored info gives a fresh phone-zone info of type 2, and a stored
                        // type of 0 is changed to 2.
                        callBack.onComplete();
                        return;
                    }
                    TimeZomeUtil.showSummerTimerInfo(mContext, cgiResponseBean, devId, playBackTimeZoomInfo, callBack);
                }

                @Override
                public void onError(int errorCode) {
                    // An SDK error stores type 1, not the type 2 used for an empty answer.
                    TimeZomeUtil.setDefaultSystemZoomInfo(mContext, devId, playBackTimeZoomInfo, 1);
                    callBack.onComplete();
                }
            });

        }
    }

    public static void clearSummerTime(String hostId) {
        // Bounds are kept under host and year, so a host id finds no entry and the whole cache is
        // cleared; the next check rebuilds them.
        if (TextUtils.isEmpty(hostId) || timeZomeMap.get(hostId) == null) {
            timeZomeMap.clear();
        } else {
            // A zeroed entry counts as missing in getCurrentInDeviceDayLight, which rebuilds
            // bounds when either one is 0.
            TimeZomeBean timeZomeBean = timeZomeMap.get(hostId);
            timeZomeBean.setStartSummerTime(0);
            timeZomeBean.setEndSummerTime(0);
            timeZomeMap.put(hostId, timeZomeBean);
        }
    }

    /**
     * 使用系统默认时区
     */
    public static void setDefaultSystemZoomInfo(Context context, String hostId) {
        // Passes a fresh info object rather than null. The private overload therefore keeps the
        // zone fields as the constructor left them, and sets type 1 only if getType returns 0.
        if (context == null) {
            BCLLog.e("mContext == null");
            return;
        }
        setDefaultSystemZoomInfo(context, hostId, new PlayBackTimeZoomInfo(), 1);
    }

    /**
     * 设置默认的时区
     */
    private static void setDefaultSystemZoomInfo(Context context, String hostId, PlayBackTimeZoomInfo playBackTimeZoomInfo, int type) {
        // With null info it builds one from the phone zone, the given type and 0 minutes. With
        // existing info it only fills a type of 0 and leaves every other field alone. Either way
        // the result is saved as the host's current info.
        if (context == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(devId)");
            return;
        }
        if (playBackTimeZoomInfo == null) {
            playBackTimeZoomInfo = new PlayBackTimeZoomInfo();
            playBackTimeZoomInfo.setDeviceTimeZone(getTimeZone());
            playBackTimeZoomInfo.setCustomTimeZone(getTimeZone());
            playBackTimeZoomInfo.setType(type);
            playBackTimeZoomInfo.setDayLightMinute(TimeZomeUtil.getSystemdDayLight());
        } else {
            if (playBackTimeZoomInfo.getType() == 0) {
                playBackTimeZoomInfo.setType(type);
            }
        }
        setCurrentTimeZone(context, playBackTimeZoomInfo, hostId);
    }

    /**
     * Parses the device's zone string into the host's stored info. Text before "DST" is the zone,
     * and text after it holds comma-separated pieces for the shift, the start rule and the end
     * rule. Each rule is a one-character prefix, then month.week.date, "/" and the hour. Each
     * early failure with a callback stores a type 2 phone-zone fallback when there was no stored
     * info, then completes. With a null callback nothing is stored on failure.
     */
    private static void showSummerTimerInfo(Context context, CGITimeRequestBean cgiResponseBean, String hostId, PlayBackTimeZoomInfo playBackTimeZoomInfo, GetSummerTimeInfoCallBack callBack) {
        try {
            if (TextUtils.isEmpty(hostId)) {
                BCLLog.e("devId == null");
                if (callBack != null) {
                    callBack.onComplete();
                }
                return;
            }
            if (context == null) {
                BCLLog.e("mContext == null");
                if (callBack != null) {
                    callBack.onComplete();
                }
                return;
            }
            if (cgiResponseBean == null) {
                BCLLog.e("cgiResponseBean == null");
                if (callBack != null) {
                    if (playBackTimeZoomInfo == null) {
                        setDefaultSystemZoomInfo(context, hostId, null, 2);
                    }
                    callBack.onComplete();
                }
                return;
            }

            String timeZone = cgiResponseBean.getTimeZone();
            if (TextUtils.isEmpty(timeZone)) {
                BCLLog.e("TextUtil.isEmpty(timeZone)");
                if (callBack != null) {
                    if (playBackTimeZoomInfo == null) {
                        setDefaultSystemZoomInfo(context, hostId, null, 2);
                    }
                    callBack.onComplete();
                }
                return;
            }
            if (timeZone.contains("DST")) { // 当前时区包含夏令时信息
                // split takes a regex, and the text after the first "DST" lands in zone[1].
                String[] zone = timeZone.split("DST");
                if (zone.length < 2) {
                    BCLLog.e("zone.length < 2");
                    if (callBack != null) {
                        if (playBackTimeZoomInfo == null) {
                            setDefaultSystemZoomInfo(context, hostId, null, 2);
                        }
                        callBack.onComplete();
                    }
                    return;
                }
                // splits[0] is the shift text, splits[1] the start rule and splits[2] the end
                // rule; any further pieces are ignored.
                String[] splits = zone[1].split(",");
                if (splits.length < 3) {
                    BCLLog.e("splits.length < 3");
                    if (callBack != null) {
                        if (playBackTimeZoomInfo == null) {
                            setDefaultSystemZoomInfo(context, hostId, null, 2);
                        }
                        callBack.onComplete();
                    }
                    return;
                }
                SummerTimeParamBean summerTimeParamBean = new SummerTimeParamBean();
                String s = splits[0];
                // The shift goes through CGITime2OffSetTime, so an unknown shift text becomes 30
                // minutes.
                summerTimeParamBean.setOffSetTime(String.valueOf(TimeZomeUtil.CGITime2OffSetTime(s)));
                String[] start = splits[1].split("/");
                if (start.length < 2) {
                    BCLLog.e("splits.length < 2");
                    if (callBack != null) {
                        if (playBackTimeZoomInfo == null) {
                            setDefaultSystemZoomInfo(context, hostId, null, 2);
                        }
                        callBack.onComplete();
                    }
                    return;
                }

                // The dot is escaped because split takes a regex. A rule without exactly three
                // dot-separated parts leaves month, week and date unset, but parsing goes on.
                String[] startDate = start[0].split("\\.");
                if (startDate.length == 3) {
                    // substring(1) drops the rule's one-character prefix before the month number.
                    summerTimeParamBean.setStartMonth(Integer.parseInt((startDate[0].substring(1))));
                    summerTimeParamBean.setStartWeek(Integer.parseInt(startDate[1]));
                    summerTimeParamBean.setStartDate(Integer.parseInt(startDate[2]));
                }
                // The first two characters after "/" become the hour text; a shorter piece throws
                // into the catch.
                summerTimeParamBean.setStartHour(start[1].substring(0, 2));

                String[] end = splits[2].split("/");
                if (end.length < 2) {
                    BCLLog.e("splits.length < 2");
                    if (callBack != null) {
                        if (playBackTimeZoomInfo == null) {
                            setDefaultSystemZoomInfo(context, hostId, null, 2);
                        }
                        callBack.onComplete();
                    }
                    return;
                }

                String[] endDate = end[0].split("\\.");
                if (endDate.length == 3) {
                    summerTimeParamBean.setEndMonth(Integer.parseInt(endDate[0].substring(1)));
                    summerTimeParamBean.setEndWeek(Integer.parseInt(endDate[1]));
                    summerTimeParamBean.setEndDate(Integer.parseInt(endDate[2]));
                }
                summerTimeParamBean.setEndHour(end[1].substring(0, 2));

                // Cuts at the first "D", which starts "DST" as long as the zone text has no
                // earlier D. "CST" then becomes "GMT" and the part from the last colon on is
                // dropped, so "CST+08:00:00" becomes "GMT+08:00".
                String beforeDayLightS = timeZone.substring(0, timeZone.indexOf("D"));
                String replace = beforeDayLightS.replace("CST", "GMT");
                replace = replace.substring(0, replace.lastIndexOf(":"));
                summerTimeParamBean.setTimeZone(replace);

                // The device zone becomes the selected type 2 only on the first DST parse for the
                // host. Once the flag is set, a later stored type such as 3 is kept, and only the
                // device fields below are refreshed.
                if (playBackTimeZoomInfo == null) {
                    playBackTimeZoomInfo = new PlayBackTimeZoomInfo();
                    playBackTimeZoomInfo.setType(2);
                    setDefaultTimeZoneFromDeviceToPhone(context, hostId, true);
                } else {
                    boolean defaultTimeZoneFromDeviceToPhone = getDefaultTimeZoneFromDeviceToPhone(context, hostId);
                    if (!defaultTimeZoneFromDeviceToPhone) {
                        playBackTimeZoomInfo.setType(2);
                        setDefaultTimeZoneFromDeviceToPhone(context, hostId, true);
                    }
                }

                // These device fields are updated on every parse, whatever the selected type. The
                // raw string is kept so that getSummerTimeInfo can skip an unchanged answer.
                playBackTimeZoomInfo.setDeviceSummerTimeChecked(true);
                playBackTimeZoomInfo.setDeviceTimeZone(replace);
                // The active minutes come from the same shift text that the rule keeps through
                // setOffSetTime.
                playBackTimeZoomInfo.setDayLightMinute(TimeZomeUtil.CGITime2OffSetTime(s));
                playBackTimeZoomInfo.setDeviceSummerTimeInfo(summerTimeParamBean);
                playBackTimeZoomInfo.setDeviceSummerTimeStr(cgiResponseBean.getTimeZone());

            } else { // 当前时区不包含夏令时信息
                // Without DST the whole string is the zone, trimmed the same way. With no colon,
                // lastIndexOf gives -1 and substring throws into the catch.
                String replace = timeZone.replace("CST", "GMT");
                replace = replace.substring(0, replace.lastIndexOf(":"));

                // A new info here gets type 2, but the adoption flag is left as it is; existing
                // info keeps its type.
                if (playBackTimeZoomInfo == null) {
                    playBackTimeZoomInfo = new PlayBackTimeZoomInfo();
                    playBackTimeZoomInfo.setType(2);
                }
                playBackTimeZoomInfo.setDeviceTimeZone(replace);
                // With this flag off, getPlayBackTimeZone gives 0 minutes for type 2, while the
                // rule and minutes from an earlier parse stay stored.
                playBackTimeZoomInfo.setDeviceSummerTimeChecked(false);
            }

            // The parsed info is saved before onComplete runs, so code run inside it reads the new
            // stored value.
            if (playBackTimeZoomInfo != null) {
                TimeZomeUtil.setCurrentTimeZone(context, playBackTimeZoomInfo, hostId);
            }
            if (callBack != null) {
                callBack.onComplete();
            }
        } catch (Exception e) {
            // Runtime failures such as a short substring or a non-numeric field land here. With a
            // callback, the info as it then stands is saved, getting type 2 only if it is missing
            // or its type is 0, and the callback completes.
            BCLLog.e("Exception" + e.getMessage());
            if (callBack != null) {
                setDefaultSystemZoomInfo(context, hostId, playBackTimeZoomInfo, 2);
                callBack.onComplete();
            }
            e.printStackTrace();
        }

    }

    /**
     * A bare notification with no result. Callers read the outcome through getCurrentTimeZone,
     * which already returns the saved info whenever showSummerTimerInfo calls onComplete.
     */
    public interface GetSummerTimeInfoCallBack {
        void onComplete();
    }

}
