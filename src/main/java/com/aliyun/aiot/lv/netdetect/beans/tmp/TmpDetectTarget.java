/*
 * Holds one string value for a TMP detection target; it stays null until setValue runs.
 */
package com.aliyun.aiot.lv.netdetect.beans.tmp;

public class TmpDetectTarget {

    private String value;

    public TmpDetectTarget() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
