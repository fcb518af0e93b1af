/*
 * Holds one string value for an OMP detection target; the value stays null until setValue is
 * called.
 */
package com.aliyun.aiot.lv.netdetect.beans.omp;

public class OmpDetectTarget {

    private String value;

    public OmpDetectTarget() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
