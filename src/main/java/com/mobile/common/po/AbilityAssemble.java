/*
 * Holds a channel with major and minor type codes, stored as plain ints and not checked against
 * any list.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class AbilityAssemble implements Serializable {
    private int iChn;
    private int iMajorType;
    private int iMinorType;

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public void setiMajorType(int iMajorType) {
        this.iMajorType = iMajorType;
    }

    public void setiMinorType(int iMinorType) {
        this.iMinorType = iMinorType;
    }
}
