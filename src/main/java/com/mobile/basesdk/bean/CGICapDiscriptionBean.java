package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CGICapDiscriptionBean implements Serializable {
    private ArrayList<CapType> capType;

    public void setCapType(ArrayList<CapType> capType) {
        this.capType = capType;
    }

    public static class CapType implements Serializable {
    }
}
