/*
 * Wraps a single int value behind a getter and setter; it reads 0 until set.
 */
package com.mobile.basesdk.bean;

import com.mobile.opensdk.bean.TDDevConnInfo;
import java.io.Serializable;

public class CGICommonEnableBean implements Serializable {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
