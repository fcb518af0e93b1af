/*
 * Holds an enable value and a type as ints; both are write-only and start at 0.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class ConfigAlarmEnable implements Serializable {
    private int enable;
    private int type;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setType(int type) {
        this.type = type;
    }
}
