package com.renvoro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server times come as UTC in ISO form ("2024-05-01T08:30:00.000+0000", also without millis or
 * zone, or as epoch milliseconds); the screens show them in local time.
 */
public final class TimeUtils {
    private static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    private TimeUtils() {
    }

    static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        if (time.matches("\\d+")) {
            return new Date(Long.parseLong(time));
        }
        for (String format : SERVER_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return parser.parse(time);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A record's time as local "yyyy-MM-dd HH:mm:ss"; text that doesn't parse is shown as it is.
     */
    public static String switchCreateTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A package's start or end as the local date "yyyy-MM-dd".
     */
    public static String getDateByTime(String time) {
        return format(time, "yyyy-MM-dd");
    }
}
