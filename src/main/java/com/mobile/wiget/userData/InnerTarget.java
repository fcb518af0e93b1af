/*
 * Pairs one VACTTargetAttr with one VACTTargetInfo. Both references are stored as given and
 * returned unchanged, and either may be null until set.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerTarget implements Serializable {
    private VACTTargetAttr vactTargetAttr;
    private VACTTargetInfo vactTargetInfo;

    public VACTTargetAttr getVactTargetAttr() {
        return vactTargetAttr;
    }

    public VACTTargetInfo getVactTargetInfo() {
        return vactTargetInfo;
    }

    public void setVactTargetAttr(VACTTargetAttr vactTargetAttr) {
        this.vactTargetAttr = vactTargetAttr;
    }

    public void setVactTargetInfo(VACTTargetInfo vactTargetInfo) {
        this.vactTargetInfo = vactTargetInfo;
    }
}
