/*
 * Serializable holder for one period's begin and end text and its on/off flag, with plain
 * accessors only. Because it is Serializable, it can travel in an Intent extra or a Bundle
 * together with the week entries that list it.
 */
package com.torreZa.activestrategy.bean;

import java.io.Serializable;

/**
 * One effective period of a day: "HH:mm:ss" begin and end, enable 1 on, 0 off.
 */
public class EffectiveTimeBeanInfo implements Serializable {
    private String beginTime;
    private String endTime;
    private int enable;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
