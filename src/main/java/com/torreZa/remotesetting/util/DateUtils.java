package com.torreZa.remotesetting.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the record configuration screens.
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * A device UTC time in seconds as a local Date.
     */
    public static Date utcToLocal(Integer utcSeconds) {
        return new Date((utcSeconds == null ? 0L : utcSeconds.longValue()) * 1000L);
    }

    /**
     * Seconds as "HH:mm:ss" (hours may pass 24).
     */
    public static String secondToTime(Integer seconds) {
        long s = seconds == null ? 0 : seconds;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
