package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class ActiveStrategy implements Serializable {
    private String ruleName;
    private boolean enabled;
    /** How many trigger conditions the strategy may hold. */
    private int maxRank;
    /** The trigger conditions chosen for the strategy. */
    private List<Condition> conditionList;

    public String getRuleName() {
        return ruleName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxRank() {
        return maxRank;
    }

    public List<Condition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<Condition> conditionList) {
        this.conditionList = conditionList;
    }
}
