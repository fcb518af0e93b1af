/*
 * Groups one gauge base with arrays of gauge levels and gauge points, plus a flash count. The
 * count and the base have setters; the two arrays can only be read here.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerVirtualRuleData implements Serializable {
    private int flashcount;
    private InnerGaugeBase tGaugeBase;
    /**
     * The getter returns this array itself, so a change to its elements shows in every holder of
     * the reference.
     */
    private InnerGaugeLevel[] tGaugeLevel;
    private InnerGaugePoint[] tGaugePoint;

    public int getFlashcount() {
        return flashcount;
    }

    public InnerGaugeBase gettGaugeBase() {
        return tGaugeBase;
    }

    public InnerGaugeLevel[] gettGaugeLevel() {
        return tGaugeLevel;
    }

    public InnerGaugePoint[] gettGaugePoint() {
        return tGaugePoint;
    }

    public void setFlashcount(int flashcount) {
        this.flashcount = flashcount;
    }

    public void settGaugeBase(InnerGaugeBase tGaugeBase) {
        this.tGaugeBase = tGaugeBase;
    }
}
