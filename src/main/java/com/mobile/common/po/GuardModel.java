/*
 * Holds a text description and an int enable value for one model, each with a getter and setter
 * that store values without checks.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class GuardModel implements Serializable {
    private String modelDesc;
    private int modelEnable;

    public String getModelDesc() {
        return modelDesc;
    }

    public int getModelEnable() {
        return modelEnable;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public void setModelEnable(int modelEnable) {
        this.modelEnable = modelEnable;
    }
}
