/*
 * Read-only holder for a list of Condition entries, returned as the stored reference.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGIStrategyConditionBean implements Serializable {
    private List<Condition> conditionList;

    public List<Condition> getConditionList() {
        return conditionList;
    }
}
