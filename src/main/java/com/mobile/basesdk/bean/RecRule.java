/*
 * One rule of an enable flag, a mode, and start and end times as ints; the times are public and
 * also have accessors. Nothing here checks that start precedes end or fixes a time unit.
 * TaskSchedule holds an array of these.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class RecRule implements Serializable {
    public int end_time;
    public int start_time;
    private int enable;
    private int mode;

    public int getEnable() {
        return enable;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getMode() {
        return mode;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }
}
