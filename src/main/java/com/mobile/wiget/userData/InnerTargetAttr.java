/*
 * An int count stored next to an array of VACTTargetAttr. Nothing in this class ties the count to
 * the array's length.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerTargetAttr implements Serializable {
    private int usCount;
    private VACTTargetAttr[] VACTTargetAttr;

    public int getUsCount() {
        return usCount;
    }

    public VACTTargetAttr[] getVACTTargetAttr() {
        return VACTTargetAttr;
    }
}
