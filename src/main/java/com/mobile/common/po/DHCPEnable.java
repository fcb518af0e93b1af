/*
 * Holds one int enable value, which can be set but not read through this class.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DHCPEnable implements Serializable {
    private int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
