package com.dradatro.utils;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Language and date-text helpers for the playback screen.
 */
public class LanguageUtil {

    /**
     * True when the app's current language is written right to left, so views placed from the
     * left edge must be mirrored.
     */
    public static boolean isNeedTurn(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The day as "yyyy-MM-dd", the form the playback screen keeps its selected day in.
     */
    public static String date2DateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * The time of day as "HH:mm:ss" in the given zone.
     */
    public static String date2timeStr(Date date, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(date);
    }
}
