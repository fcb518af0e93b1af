/*
 * Read-only holder of supported type names. The getter returns the stored ArrayList itself, not a
 * copy.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CGIAbilitySubCupBean implements Serializable {
    private ArrayList<String> supportType;

    public ArrayList<String> getSupportType() {
        return supportType;
    }
}
