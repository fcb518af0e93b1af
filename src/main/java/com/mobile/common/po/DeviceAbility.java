/*
 * Holds a channel count, an int result, two int arrays (id_list and value_list) and a separate
 * count. Nothing here ties the count to either array's length.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DeviceAbility implements Serializable {
    private int chnNum;
    private int count;
    private int[] id_list;
    private int result;
    private int[] value_list;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId_list(int[] id_list) {
        this.id_list = id_list;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setValue_list(int[] value_list) {
        this.value_list = value_list;
    }
}
