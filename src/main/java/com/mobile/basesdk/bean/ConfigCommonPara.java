/*
 * Pairs an int enable value with an int parameter type; enable can be read back, while the
 * parameter type is only set.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ConfigCommonPara implements Serializable {
    private int enable;
    private int para_type;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPara_type(int para_type) {
        this.para_type = para_type;
    }
}
