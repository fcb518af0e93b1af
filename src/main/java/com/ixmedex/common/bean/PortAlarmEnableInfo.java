package com.ixmedex.common.bean;

/**
 * One alarm input port (index from 0) and whether the device lets it be set.
 */
public class PortAlarmEnableInfo {
    private int index;
    private boolean enable;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
