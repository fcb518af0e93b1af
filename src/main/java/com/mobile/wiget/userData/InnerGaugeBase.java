/*
 * Read-only set of int gauge values: a type, a level count, a colour, a line length, an absolute
 * unit, x and y positions and a relative count. The class has no setters, so the values can only
 * be read through the getters.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerGaugeBase implements Serializable {
    private int usGaugeType;
    private int iLevelNum;
    private int uAbsPositiony;
    private int uAbsoluteUnit;
    private int uColor;
    private int uLineLength;
    private int uPositionx;
    private int uRelativeNum;

    public int getUsGaugeType() {
        return usGaugeType;
    }

    public int getiLevelNum() {
        return iLevelNum;
    }

    public int getuAbsPositiony() {
        return uAbsPositiony;
    }

    public int getuAbsoluteUnit() {
        return uAbsoluteUnit;
    }

    public int getuColor() {
        return uColor;
    }

    public int getuLineLength() {
        return uLineLength;
    }

    public int getuPositionx() {
        return uPositionx;
    }

    public int getuRelativeNum() {
        return uRelativeNum;
    }
}
