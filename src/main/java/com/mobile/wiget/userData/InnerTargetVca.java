/*
 * An int count stored next to an array of VACTTargetInfo. Nothing in this class ties the count to
 * the array's length.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerTargetVca implements Serializable {
    private int usCount;
    private VACTTargetInfo[] vactTargetInfos;

    public int getUsCount() {
        return usCount;
    }

    public VACTTargetInfo[] getVactTargetInfos() {
        return vactTargetInfos;
    }
}
