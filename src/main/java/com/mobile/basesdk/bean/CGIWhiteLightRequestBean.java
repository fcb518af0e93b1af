package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIWhiteLightRequestBean implements Serializable {
    private int contrltype;

    public void setContrltype(int contrltype) {
        this.contrltype = contrltype;
    }
}
