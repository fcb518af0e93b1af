/*
 * Holds the minimum, maximum and average of a ping together with its raw text. The fields can be
 * set through the four-argument constructor or one at a time through the setters.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Round-trip times of a ping, in milliseconds, with the raw ping output.
 */
public class RTT {
    private double min;
    private double max;
    private double avg;
    private String originalResult;

    /**
     * Leaves all three times at 0.0 and the raw output null, so a default RTT cannot be told apart
     * from one that measured 0 ms.
     */
    public RTT() {
    }

    public RTT(double min, double max, double avg, String originalResult) {
        this.min = min;
        this.max = max;
        this.avg = avg;
        this.originalResult = originalResult;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public String getOriginalResult() {
        return originalResult;
    }

    public void setOriginalResult(String originalResult) {
        this.originalResult = originalResult;
    }

    @Override
    public String toString() {
        return "RTT{min=" + min + ", max=" + max + ", avg=" + avg + ", originalResult=" + originalResult + "}";
    }
}
