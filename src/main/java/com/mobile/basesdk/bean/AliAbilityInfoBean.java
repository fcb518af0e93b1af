/*
 * Read-only pair of major and minor type strings. No setter or constructor fills them, so they
 * stay null unless set by deserialization or reflection.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class AliAbilityInfoBean implements Serializable {
    private String majorType;
    private String minorType;

    public String getMajorType() {
        return majorType;
    }

    public String getMinorType() {
        return minorType;
    }
}
