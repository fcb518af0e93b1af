/*
 * Holds a String array and an int array, set separately; nothing keeps their lengths equal.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class DeviceSysConfig implements Serializable {
    private String[] cname;
    private int[] iState;

    public void setCname(String[] cname) {
        this.cname = cname;
    }

    public void setiState(int[] iState) {
        this.iState = iState;
    }
}
