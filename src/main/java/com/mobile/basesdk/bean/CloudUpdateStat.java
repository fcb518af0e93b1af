/*
 * Reports a cloud update's status as six ints: progress, result, state, type, update id and
 * channel. All six have setters, and every one except the channel has a getter, so the bean is
 * filled field by field and read back without the channel.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CloudUpdateStat implements Serializable {
    /**
     * Progress is stored as given, with no clamping to any range.
     */
    private int iProgress;
    private int iResult;
    private int iStat;
    private int iType;
    private int iUpdateId;
    private int iChn;

    public int getiProgress() {
        return iProgress;
    }

    public int getiResult() {
        return iResult;
    }

    public int getiStat() {
        return iStat;
    }

    public int getiType() {
        return iType;
    }

    public int getiUpdateId() {
        return iUpdateId;
    }

    public void setiChn(int iChn) {
        this.iChn = iChn;
    }

    public void setiProgress(int iProgress) {
        this.iProgress = iProgress;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public void setiStat(int iStat) {
        this.iStat = iStat;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setiUpdateId(int iUpdateId) {
        this.iUpdateId = iUpdateId;
    }
}
