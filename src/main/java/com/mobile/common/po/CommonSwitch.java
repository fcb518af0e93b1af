/*
 * Holds a channel count, a command, a count and a status array. The count is stored apart from the
 * array's length.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class CommonSwitch implements Serializable {
    private int chnNum;
    private int cmd;
    private int count;
    private int[] status;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int[] status) {
        this.status = status;
    }
}
