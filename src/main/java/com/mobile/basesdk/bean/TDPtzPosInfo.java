/*
 * Holds pan, tilt and zoom positions as ints, each stored by a setter with no range checks; pan
 * and tilt have getters, while zoom is only written here and travels with the object when it is
 * serialized.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDPtzPosInfo implements Serializable {
    private int usPanPosition;
    private int usTiltPosition;
    private int usZoomPosition;

    public TDPtzPosInfo() {
    }

    public TDPtzPosInfo(int p0, int p1) {
    }

    public int getUsPanPosition() {
        return usPanPosition;
    }

    public int getUsTiltPosition() {
        return usTiltPosition;
    }

    public void setUsPanPosition(int usPanPosition) {
        this.usPanPosition = usPanPosition;
    }

    public void setUsTiltPosition(int usTiltPosition) {
        this.usTiltPosition = usTiltPosition;
    }

    public void setUsZoomPosition(int usZoomPosition) {
        this.usZoomPosition = usZoomPosition;
    }
}
