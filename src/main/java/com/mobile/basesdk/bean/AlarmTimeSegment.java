/*
 * Write-only serializable holder of one alarm schedule segment: an array of days, plus start and
 * stop times split into hour, minute and second. Nothing here checks the ranges or that the stop
 * comes after the start.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class AlarmTimeSegment implements Serializable {
    /**
     * The day array is stored by reference, not copied.
     */
    private int[] day_list;
    private int start_hour;
    private int start_minute;
    private int start_second;
    private int stop_hour;
    private int stop_minute;
    private int stop_second;

    public void setDay_list(int[] day_list) {
        this.day_list = day_list;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public void setStart_minute(int start_minute) {
        this.start_minute = start_minute;
    }

    public void setStart_second(int start_second) {
        this.start_second = start_second;
    }

    public void setStop_hour(int stop_hour) {
        this.stop_hour = stop_hour;
    }

    public void setStop_minute(int stop_minute) {
        this.stop_minute = stop_minute;
    }

    public void setStop_second(int stop_second) {
        this.stop_second = stop_second;
    }
}
