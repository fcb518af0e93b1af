/*
 * Holds capability types as a list of Object, so entries of any type fit; the setter stores the
 * caller's list itself.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CGICapDiscriptionStrBean2 implements Serializable {
    private ArrayList<Object> capType;

    public void setCapType(ArrayList<Object> capType) {
        this.capType = capType;
    }
}
