/*
 * Carries int result, state and channel values for a cloud update. Result and state have getters
 * and setters, while the channel has only a setter. Each value reads 0 until set.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CloudUpdate implements Serializable {
    private int iResult;
    private int iStat;
    private int iChn;

    public int getiResult() {
        return iResult;
    }

    public int getiStat() {
        return iStat;
    }

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public void setiStat(int iStat) {
        this.iStat = iStat;
    }
}
