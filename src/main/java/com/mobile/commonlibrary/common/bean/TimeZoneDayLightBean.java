package com.mobile.commonlibrary.common.bean;

import android.text.TextUtils;

import com.dranonix.bclstring.BCLStringUtils;

public class TimeZoneDayLightBean {
    private String timeZone;
    private int dayLightMinute;

    /**
     * 格式化时区格式
     * 如 时区为 GMT0:0， 夏令时为 60分钟, 则最后输出结果为GMT+01:00
     *
     * @return 时区格式+夏令时
     */
    public String getTimeZone() {
        // A null or empty zone yields plain "GMT", and the daylight minutes are ignored.
        if (TextUtils.isEmpty(timeZone)) {
            return "GMT";
        }

        int idx1 = timeZone.indexOf("GMT");
        if (idx1 < 0) {
            return timeZone;
        }
        idx1 += 3;

        int idx2 = timeZone.indexOf(":");
        // The colon must come after "GMT". Otherwise the text is returned unchanged, and no
        // daylight shift is applied.
        if (idx2 < 0 || idx2 <= idx1) {
            return timeZone;
        }

        // The hour text may carry a sign, such as "+8" or "-5", which Integer.parseInt accepts.
        String hour = timeZone.substring(idx1, idx2);
        if (TextUtils.isEmpty(hour)) {
            return timeZone;
        }
        int hourInt = 0;
        try {
            hourInt = Integer.parseInt(hour);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return timeZone;
        }

        String minute = timeZone.substring(idx2 + 1);
        if (TextUtils.isEmpty(minute)) {
            return timeZone;
        }

        int minuteInt = 0;
        try {
            minuteInt = Integer.parseInt(minute);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return timeZone;
        }

        // Hours, minutes and daylight shift are folded into one total minute count. For example,
        // "GMT+8:00" with 60 minutes gives 480 + 60 = 540, which prints as GMT+09:00.
        int totalMinute = hourInt * 60 + (hour.startsWith("-") ? -minuteInt : minuteInt) + dayLightMinute;

        // The division truncates toward zero, so -30 minutes gives an hour of 0 and a minute part
        // of 30 after abs.
        int hourfinal = totalMinute / 60;
        int minutefinal = Math.abs(totalMinute % 60);

        String minuteStr = "";
        if (minutefinal < 10) {
            minuteStr = BCLStringUtils.format("0%d", minutefinal);
        } else {
            minuteStr = String.valueOf(minutefinal);
        }

        String ret = "";
        // A total of zero or less takes the minus branch, so -30 minutes prints as GMT-00:30.
        if (totalMinute > 0) {
            String fHour = String.valueOf(hourfinal);
            // Single-digit hours are zero-padded to two digits, for example 9 to "09".
            if (fHour.length() == 1) {
                fHour = BCLStringUtils.format("0%s", fHour);
            }
            ret = BCLStringUtils.format("+%s:%s", fHour, minuteStr);
        } else {
            String fHour = String.valueOf(Math.abs(hourfinal));
            if (fHour.length() == 1) {
                fHour = BCLStringUtils.format("0%s", fHour);
            }
            ret = BCLStringUtils.format("-%s:%s", fHour, minuteStr);
        }
        return BCLStringUtils.format("%s%s", "GMT", ret);
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setDayLightMinute(int dayLightMinute) {
        this.dayLightMinute = dayLightMinute;
    }

    @Override
    public String toString() {
        return "TimeZoneDayLightBean{" +
                "timeZone='" + timeZone + '\'' +
                ", dayLightMinute=" + dayLightMinute +
                '}';
    }
}
