/*
 * Holds a mute setting as an enable flag plus two ints, continuity and mutetime, read and written
 * through accessors with no range checks; enable defaults to false and both ints to 0.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class SmartMute implements Serializable {
    private int continuity;
    private int mutetime;
    private boolean enable;

    public int getContinuity() {
        return continuity;
    }

    public int getMutetime() {
        return mutetime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setContinuity(int continuity) {
        this.continuity = continuity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMutetime(int mutetime) {
        this.mutetime = mutetime;
    }
}
