package com.torreZa.remotesetting.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time formatting of the remote-setting screens.
 */
public class CommonUtil {
    private static final String ALARM_TIME_START = "00:00";
    private static final String ALARM_TIME_END = "23:59";

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(time);
    }

    /**
     * Millis of a time text in the given pattern; 0 when it cannot be read.
     */
    public static long timeToString(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** First time of an alarm day, "HH:mm". */
    public static String getAlarmTimeStart() {
        return ALARM_TIME_START;
    }

    /** Last time of an alarm day, "HH:mm". */
    public static String getAlarmTimeEnd() {
        return ALARM_TIME_END;
    }
}
