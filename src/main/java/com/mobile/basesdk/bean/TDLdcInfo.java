/*
 * Holds four doubles, f64Cx, f64Cy, f64Fx and f64Fy, readable only through getters; with no
 * setters they stay 0.0 unless filled reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDLdcInfo implements Serializable {
    private double f64Cx;
    private double f64Cy;
    private double f64Fx;
    private double f64Fy;

    public double getF64Cx() {
        return f64Cx;
    }

    public double getF64Cy() {
        return f64Cy;
    }

    public double getF64Fx() {
        return f64Fx;
    }

    public double getF64Fy() {
        return f64Fy;
    }
}
