/*
 * Read-only wrapper around a list of capabilities. The getter returns the stored list itself, so
 * changes made through it affect this object.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGIAbilityListBean implements Serializable {
    private List<CGIAbilityBean> chanBasicCapList;

    public List<CGIAbilityBean> getChanBasicCapList() {
        return chanBasicCapList;
    }
}
