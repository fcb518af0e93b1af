/*
 * Read-only record of one capability: its type string, a support flag, and a sub-capability
 * holding the supported type names. subCap stays null unless it is filled.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIAbilityBean implements Serializable {
    private String capType;
    private CGIAbilitySubCupBean subCap;
    private boolean support;

    public String getCapType() {
        return capType;
    }

    public CGIAbilitySubCupBean getSubCap() {
        return subCap;
    }

    public boolean isSupport() {
        return support;
    }
}
