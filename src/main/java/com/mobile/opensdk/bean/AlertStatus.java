/*
 * Holds one channel number, which can be set but has no getter.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class AlertStatus implements Serializable {
    private int channelNum;

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
}
