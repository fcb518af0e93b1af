package com.dranonix.bclloglibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day strings used to name and compare the action log files.
 */
public class BCLLogDateUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String getDateOfTodayString() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    /**
     * The day (same form as {@link #getDateOfTodayString}) of a file's last modification time.
     */
    public static String getlastModifiedTime(long lastModified) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(lastModified));
    }
}
