/*
 * Groups a channel number, a point count, a result code and an array of LocationPoint sites;
 * pointCount is a separate field, so nothing here makes it match sites.length, and getSites
 * returns the stored array itself.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LocationConfig implements Serializable {
    private LocationPoint[] sites;
    private int chnNum;
    private int pointCount;
    private int result;

    public LocationPoint[] getSites() {
        return sites;
    }

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSites(LocationPoint[] sites) {
        this.sites = sites;
    }
}
