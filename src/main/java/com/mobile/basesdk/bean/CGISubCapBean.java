/*
 * Holds a read-only list of light type strings for a sub-capability.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGISubCapBean implements Serializable {
    private List<String> lightType;

    public List<String> getLightType() {
        return lightType;
    }
}
