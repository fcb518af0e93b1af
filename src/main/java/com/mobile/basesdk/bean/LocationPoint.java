/*
 * A point as integer X and Y values, used as the elements of LocationConfig's sites array; both
 * start at 0.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LocationPoint implements Serializable {
    private int XP;
    private int YP;

    public int getXP() {
        return XP;
    }

    public int getYP() {
        return YP;
    }

    public void setXP(int XP) {
        this.XP = XP;
    }

    public void setYP(int YP) {
        this.YP = YP;
    }
}
