/*
 * Holds two long values named for the start and end of summer time, with getters and setters that
 * store them unchecked. Nothing here keeps the start before the end.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TimeZomeBean implements Serializable {
    private long endSummerTime;
    private long startSummerTime;

    public long getEndSummerTime() {
        return endSummerTime;
    }

    public long getStartSummerTime() {
        return startSummerTime;
    }

    public void setEndSummerTime(long endSummerTime) {
        this.endSummerTime = endSummerTime;
    }

    public void setStartSummerTime(long startSummerTime) {
        this.startSummerTime = startSummerTime;
    }
}
