/*
 * Holds two integer thresholds, one for switching to day mode and one for switching to night mode.
 * Both start at 0 until set, and no range is checked here.
 */
package com.torreZa.filllight.bean;

/**
 * Day and night switching thresholds of the fill light.
 */
public class FillLightThreshold {
    private int dayTimeValue;
    private int nightTimeValue;

    public int getDayTimeValue() {
        return dayTimeValue;
    }

    public void setDayTimeValue(int dayTimeValue) {
        this.dayTimeValue = dayTimeValue;
    }

    public int getNightTimeValue() {
        return nightTimeValue;
    }

    public void setNightTimeValue(int nightTimeValue) {
        this.nightTimeValue = nightTimeValue;
    }
}
