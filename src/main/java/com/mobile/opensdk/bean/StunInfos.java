package com.mobile.opensdk.bean;

import java.io.Serializable;

public class StunInfos implements Serializable {
    private StunInfo[] stunInfo;
    private int iCount;

    public StunInfo[] getStunInfo() {
        return stunInfo;
    }

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }
}
