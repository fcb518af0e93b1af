/*
 * Holds an int channel array with a count, an enable value and an alert type.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ChannelProtectEnable implements Serializable {
    /**
     * getChn returns this array itself, so writes through it change the bean; count is stored
     * apart, and nothing here keeps it equal to the array length.
     */
    private int[] chn;
    private int count;
    private int enable;
    private int alertType;

    public int[] getChn() {
        return chn;
    }

    public int getCount() {
        return count;
    }

    public int getEnable() {
        return enable;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setChn(int[] chn) {
        this.chn = chn;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
