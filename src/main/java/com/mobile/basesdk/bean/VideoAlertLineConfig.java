/*
 * Groups an alert type, a channel and a line of LocationPoint entries with its point count, all
 * stored without checks.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class VideoAlertLineConfig implements Serializable {
    private int alertType;
    /**
     * pointCount is stored apart from this array, so a caller that replaces linePoint must also
     * set pointCount to keep them equal. getLinePoint returns the array itself, not a copy.
     */
    private LocationPoint[] linePoint;
    private int pointCount;
    private int channel;

    public int getAlertType() {
        return alertType;
    }

    public LocationPoint[] getLinePoint() {
        return linePoint;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setLinePoint(LocationPoint[] linePoint) {
        this.linePoint = linePoint;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }
}
