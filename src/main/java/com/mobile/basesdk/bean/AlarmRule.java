/*
 * Serializable holder of an alarm rule's pre and delay settings and its channel array. Values are
 * stored as given with no range checks. Only the two times and pre_enable can be read back. The
 * array is kept by reference, so later changes to the caller's array show through.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class AlarmRule implements Serializable {
    private int delay_time;
    private int pre_enable;
    private int pre_time;
    private int[] channal;
    private int delay_enable;

    public int getDelay_time() {
        return delay_time;
    }

    public int getPre_enable() {
        return pre_enable;
    }

    public int getPre_time() {
        return pre_time;
    }

    public void setChannal(int[] channal) {
        this.channal = channal;
    }

    public void setDelay_enable(int delay_enable) {
        this.delay_enable = delay_enable;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public void setPre_enable(int pre_enable) {
        this.pre_enable = pre_enable;
    }

    public void setPre_time(int pre_time) {
        this.pre_time = pre_time;
    }
}
