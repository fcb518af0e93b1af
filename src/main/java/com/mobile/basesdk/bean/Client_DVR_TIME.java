package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * A device date and time.
 */
public class Client_DVR_TIME implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;

    public Client_DVR_TIME() {
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (the time part and seconds may be left out; "/" also separates
     * the date). Parts that are missing or not numbers stay 0.
     */
    public Client_DVR_TIME(String time) {
        if (time == null) {
            return;
        }
        String[] parts = time.trim().split("[-/ :.T]+");
        int[] values = new int[7];
        for (int i = 0; i < parts.length && i < values.length; i++) {
            try {
                values[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        year = values[0];
        month = values[1];
        day = values[2];
        hour = values[3];
        minute = values[4];
        second = values[5];
        millisecond = values[6];
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String client_DVR_TIME_To_String1() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }
}
