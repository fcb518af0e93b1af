/*
 * Carries LED values as an int array plus a count and a size, set through setters; getLedvalue
 * returns the very array that was stored, not a copy.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LightStatus implements Serializable {
    private int[] ledvalue;
    private int ledcnt;
    private int ledvaluesize;

    public int[] getLedvalue() {
        return ledvalue;
    }

    public void setLedcnt(int ledcnt) {
        this.ledcnt = ledcnt;
    }

    public void setLedvalue(int[] ledvalue) {
        this.ledvalue = ledvalue;
    }

    public void setLedvaluesize(int ledvaluesize) {
        this.ledvaluesize = ledvaluesize;
    }
}
