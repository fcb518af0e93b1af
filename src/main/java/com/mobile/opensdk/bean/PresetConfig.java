/*
 * Holds four write-only ints (channel number, command type, index and result), each 0 until its
 * setter is called.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class PresetConfig implements Serializable {
    private int chnNum;
    private int cmdType;
    private int index;
    private int result;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
