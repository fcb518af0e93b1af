/*
 * Read-only attribute record: an int target id and an int array of values.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class VACTTargetAttr implements Serializable {
    private int iTargetId;
    private int[] iValue;

    public int getiTargetId() {
        return iTargetId;
    }

    public int[] getiValue() {
        return iValue;
    }
}
