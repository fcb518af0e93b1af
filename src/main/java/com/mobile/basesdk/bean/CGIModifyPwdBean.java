package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIModifyPwdBean implements Serializable {
    private String access;

    public void setAccess(String access) {
        this.access = access;
    }
}
