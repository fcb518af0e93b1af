/*
 * Holds one int disk count, set through its setter only.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DiskConfig implements Serializable {
    private int diskcnt;

    public void setDiskcnt(int diskcnt) {
        this.diskcnt = diskcnt;
    }
}
