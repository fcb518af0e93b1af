/*
 * Read-only holder for a list of ActiveStrategy entries; the getter returns the stored list
 * itself.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class CGIStrategyRequestBean implements Serializable {
    private List<ActiveStrategy> strategyList;

    public List<ActiveStrategy> getStrategyList() {
        return strategyList;
    }
}
