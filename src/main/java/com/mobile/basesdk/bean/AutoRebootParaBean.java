/*
 * Serializable holder of an automatic reboot schedule: a frequency string, month, day, hour,
 * minute and a channel id. channelID can only be written. No field is range-checked, so invalid
 * values such as hour 25 pass through unchanged.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class AutoRebootParaBean implements Serializable {
    private int day;
    /**
     * The frequency is a free-form String, and this class does not restrict what it holds.
     */
    private String frequency;
    private int hour;
    private int minute;
    private int month;
    private int channelID;

    public int getDay() {
        return day;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
