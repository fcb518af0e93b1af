package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerTargetVca implements Serializable {
    private String usCount;
    private VACTTargetInfo[] vactTargetInfos;

    public String getUsCount() {
        return usCount;
    }

    public VACTTargetInfo[] getVactTargetInfos() {
        return vactTargetInfos;
    }
}
