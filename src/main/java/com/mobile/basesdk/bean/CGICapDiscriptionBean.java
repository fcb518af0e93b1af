/*
 * Holds a list of capability type entries, each a nested CapType pairing a main type string with a
 * sub type string. The outer bean only accepts the list through its setter, and it stores the
 * reference the caller passes rather than a copy.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CGICapDiscriptionBean implements Serializable {
    private ArrayList<CapType> capType;

    public void setCapType(ArrayList<CapType> capType) {
        this.capType = capType;
    }

    public static class CapType implements Serializable {
        private String mainType;
        private String subType;

        public String getMainType() {
            return mainType;
        }

        public String getSubType() {
            return subType;
        }

        public void setMainType(String mainType) {
            this.mainType = mainType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
