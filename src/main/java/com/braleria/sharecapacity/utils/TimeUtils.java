package com.braleria.sharecapacity.utils;

/**
 * Shows the end times the pay server sends as "yyyyMMddHHmmss".
 */
public class TimeUtils {

    /**
     * "20131028125959" gives "2013-10-28"; a shorter or empty text is returned as it is ("" for null).
     */
    public static String getDateByTime(String time) {
        if (time == null) {
            return "";
        }
        if (time.length() < 8) {
            return time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
    }
}
