/*
 * Holds a list of capability beans with no setter in this class; the getter returns null when no
 * list was filled in.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGIFilllightCapabilitieListBean implements Serializable {
    private List<CGIFilllightCapabilitieBean> chanBasicCapList;

    public List<CGIFilllightCapabilitieBean> getChanBasicCapList() {
        return chanBasicCapList;
    }
}
