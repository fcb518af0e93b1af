/*
 * Holds a year, a month, a dayList array and a recordDayCount, all public; recordDayCount is not
 * derived from dayList, so callers must keep the two consistent.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class RecordDaysInfo implements Serializable {
    public int[] dayList;
    public int month;
    public int recordDayCount;
    public int year;

    public void setDayList(int[] dayList) {
        this.dayList = dayList;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
