package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CapDiscriptionBean implements Serializable {
    private CapType capType;
    private String strCapType;

    public void setCapType(CapType capType) {
        this.capType = capType;
    }

    public void setStrCapType(String strCapType) {
        this.strCapType = strCapType;
    }

    public static class CapType implements Serializable {
    }
}
