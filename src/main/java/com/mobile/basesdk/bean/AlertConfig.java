/*
 * Serializable holder of one channel's alert settings: an enable flag, model types, a plan list,
 * the selected index and type, per-item enable values and a result. Counts are kept in fields
 * separate from their arrays, and nothing ties them together. modelCount, result and
 * setenableCount have setters but no getters.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class AlertConfig implements Serializable {
    private int chanNo;
    private int enable;
    private int[] modelType;
    /**
     * Nothing ties planCount to planList.length, so callers that loop over the plans must choose
     * which one to trust.
     */
    private int planCount;
    private int[] planList;
    private int selectIndex;
    private int selectType;
    /**
     * setEnable sits beside setenableCount with the same lack of a link between array length and
     * count.
     */
    private int[] setEnable;
    private int modelCount;
    private int result;
    private int setenableCount;

    public int getChanNo() {
        return chanNo;
    }

    public int getEnable() {
        return enable;
    }

    public int[] getModelType() {
        return modelType;
    }

    public int getPlanCount() {
        return planCount;
    }

    public int[] getPlanList() {
        return planList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getSelectType() {
        return selectType;
    }

    public int[] getSetEnable() {
        return setEnable;
    }

    public void setChanNo(int chanNo) {
        this.chanNo = chanNo;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setModelCount(int modelCount) {
        this.modelCount = modelCount;
    }

    public void setModelType(int[] modelType) {
        this.modelType = modelType;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public void setPlanList(int[] planList) {
        this.planList = planList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setSetEnable(int[] setEnable) {
        this.setEnable = setEnable;
    }

    public void setSetenableCount(int setenableCount) {
        this.setenableCount = setenableCount;
    }
}
