/*
 * Serializable pairing of a day-of-week number with that day's list of periods. The list is stored
 * and returned by reference, so changes made through it show up here. It stays null until it is
 * set.
 */
package com.torreZa.activestrategy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The effective periods of one day of the week (dayOfWeek 0 = Monday).
 */
public class EffectiveTimeWeek implements Serializable {
    private int dayOfWeek;
    private List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public List<EffectiveTimeBeanInfo> getEffectiveTimeBeanInfos() {
        return effectiveTimeBeanInfos;
    }

    public void setEffectiveTimeBeanInfos(List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos) {
        this.effectiveTimeBeanInfos = effectiveTimeBeanInfos;
    }
}
