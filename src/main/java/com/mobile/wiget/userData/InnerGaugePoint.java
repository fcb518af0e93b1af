/*
 * Read-only values for one gauge point: an int type, a float absolute height, an int y position
 * and an int relative height.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerGaugePoint implements Serializable {
    private int usType;
    private float fAbsHigh;
    private int uPositionY;
    private int uRelativeHigh;

    public int getUsType() {
        return usType;
    }

    public float getfAbsHigh() {
        return fAbsHigh;
    }

    public int getuPositionY() {
        return uPositionY;
    }

    public int getuRelativeHigh() {
        return uRelativeHigh;
    }
}
