/*
 * An area given as pointNum, x and y int arrays and a chn string; pointNum is stored apart from
 * the arrays, so nothing here makes it match their lengths, and the getters return the stored
 * arrays themselves.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class SmtAlarmArea implements Serializable {
    private String chn;
    private int pointNum;
    private int[] x;
    private int[] y;

    public String getChn() {
        return chn;
    }

    public int getPointNum() {
        return pointNum;
    }

    public int[] getX() {
        return x;
    }

    public int[] getY() {
        return y;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public void setX(int[] x) {
        this.x = x;
    }

    public void setY(int[] y) {
        this.y = y;
    }
}
