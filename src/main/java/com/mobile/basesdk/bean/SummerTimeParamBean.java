/*
 * Describes a summer-time rule by a start and an end, each given as month, week and date ints plus
 * an hour string, along with an offset string, a time-zone string and a checked flag. All values
 * are stored and returned as given, with no parsing or range checks, so the strings keep whatever
 * format the caller used. PlayBackTimeZoomInfo holds two of these.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class SummerTimeParamBean implements Serializable {
    private boolean checked;
    /**
     * The end fields mirror startDate, startMonth, startWeek and startHour; nothing here checks
     * that the end falls after the start or that both sides use the same scheme.
     */
    private int endDate;
    private String endHour;
    private int endMonth;
    private int endWeek;
    private String offSetTime;
    private int startDate;
    private String startHour;
    private int startMonth;
    private int startWeek;
    private String timeZone;

    public boolean getChecked() {
        return checked;
    }

    public int getEndDate() {
        return endDate;
    }

    public String getEndHour() {
        return endHour;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndWeek() {
        return endWeek;
    }

    public String getOffSetTime() {
        return offSetTime;
    }

    public int getStartDate() {
        return startDate;
    }

    public String getStartHour() {
        return startHour;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartWeek() {
        return startWeek;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }

    public void setOffSetTime(String offSetTime) {
        this.offSetTime = offSetTime;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
