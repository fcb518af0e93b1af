/*
 * Holds a capability description in two independent forms: a nested CapType of main and sub type
 * strings, and a plain string. Each form has its own setter, and setting one neither clears nor
 * fills the other.
 */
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
