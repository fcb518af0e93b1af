/*
 * Pairs a time text with a selected flag for a choice list; select starts false, so nothing is
 * marked until it is set.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * A preview time choice of a share permission.
 */
public class AuMAuthTime {
    private String time;
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
