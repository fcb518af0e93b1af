package com.mobile.opensdk.bean;

import java.io.Serializable;

public class StunInfos implements Serializable {
    // Slots the caller fills in order (TDServerManage.initSDKLib); iCount says how many are used.
    private StunInfo[] stunInfo = new StunInfo[16];
    private int iCount;

    public StunInfo[] getStunInfo() {
        return stunInfo;
    }

    public void setiCount(int iCount) {
        this.iCount = iCount;
    }
}
