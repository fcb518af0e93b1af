/*
 * Carries capability types as a plain list of strings, stored by reference through its single
 * setter.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CGICapDiscriptionStrBean implements Serializable {
    private ArrayList<String> capType;

    public void setCapType(ArrayList<String> capType) {
        this.capType = capType;
    }
}
