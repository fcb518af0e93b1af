/*
 * Holds a channel start and a channel count as ints, stored as given through setters only.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class AdecConfig implements Serializable {
    private int chnNum;
    private int chnStart;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setChnStart(int chnStart) {
        this.chnStart = chnStart;
    }
}
