/*
 * Holds a single channel number, written through its one setter.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class VideoAlertTypeList implements Serializable {
    private int channel;

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
