/*
 * Holds one time span as three ints: enable, startTm and endTm, each stored as given. No check
 * ties startTm to endTm or limits enable to particular values.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class VideoBlockingTimeInfo implements Serializable {
    private int enable;
    private int endTm;
    private int startTm;

    public int getEnable() {
        return enable;
    }

    public int getEndTm() {
        return endTm;
    }

    public int getStartTm() {
        return startTm;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTm(int endTm) {
        this.endTm = endTm;
    }

    public void setStartTm(int startTm) {
        this.startTm = startTm;
    }
}
