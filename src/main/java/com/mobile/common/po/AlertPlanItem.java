/*
 * Describes one plan: a type string, a detail string, an int enable value and a list of GuardModel
 * entries, each stored as given.
 */
package com.mobile.common.po;

import java.io.Serializable;
import java.util.List;

public class AlertPlanItem implements Serializable {
    /**
     * The getter returns this same list, not a copy, so changes a caller makes to it are seen by
     * every holder of this item. It stays null until set.
     */
    private List<GuardModel> guardModels;
    private String planDetail;
    private int planEnable;
    private String planType;

    public List<GuardModel> getGuardModels() {
        return guardModels;
    }

    public String getPlanDetail() {
        return planDetail;
    }

    public int getPlanEnable() {
        return planEnable;
    }

    public String getPlanType() {
        return planType;
    }

    public void setGuardModels(List<GuardModel> guardModels) {
        this.guardModels = guardModels;
    }

    public void setPlanDetail(String planDetail) {
        this.planDetail = planDetail;
    }

    public void setPlanEnable(int planEnable) {
        this.planEnable = planEnable;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }
}
