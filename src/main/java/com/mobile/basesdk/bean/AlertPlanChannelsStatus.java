/*
 * Serializable holder pairing channel numbers with state values for one alert type, with a
 * separate count. Only chn_list and count can be read back.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class AlertPlanChannelsStatus implements Serializable {
    /**
     * Nothing enforces that chn_list and state_list have equal length or match count.
     */
    private int[] chn_list;
    private int count;
    private int alertType;
    private int[] state_list;

    public int[] getChn_list() {
        return chn_list;
    }

    public int getCount() {
        return count;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setChn_list(int[] chn_list) {
        this.chn_list = chn_list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setState_list(int[] state_list) {
        this.state_list = state_list;
    }
}
