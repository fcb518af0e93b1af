/*
 * Pairs a channel with an int enable value; both can be set but not read through this class.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ConfigAlarmRecordEnable implements Serializable {
    private int channel;
    private int enable;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
