/*
 * Pairs a day's display text with its number and the picker's selection flag; nothing ties week to
 * weekNumeral, so the caller must keep the two in step.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * A day of the week in the week picker.
 */
public class WeekSelectEntity {
    private String week;
    private int weekNumeral;
    private boolean selected;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getWeekNumeral() {
        return weekNumeral;
    }

    public void setWeekNumeral(int weekNumeral) {
        this.weekNumeral = weekNumeral;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
