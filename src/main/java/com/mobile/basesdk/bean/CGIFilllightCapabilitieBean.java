/*
 * Read-only view of one capability: a type string, a nested sub-capability holding a light type
 * list, and a support flag.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class CGIFilllightCapabilitieBean implements Serializable {
    private String capType;
    private CGISubCapBean subCap;
    private boolean support;

    public String getCapType() {
        return capType;
    }

    public CGISubCapBean getSubCap() {
        return subCap;
    }

    public boolean isSupport() {
        return support;
    }
}
