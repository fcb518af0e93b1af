/*
 * A mutable holder for one capacity type: its specification text, user upper limit, same-time
 * count, a selected flag and the list of duration options under it. The selected flag is written
 * by CapacityTypeAdapter.setPositionSelect.
 */
package com.braleria.sharecapacity.bean;

import java.util.ArrayList;

/**
 * A share capacity type (packages of one specification) with its duration options.
 */
public class CapacityTypeBean {
    private String specification;
    private int upperLimit;
    private int sameSee;
    /**
     * False by default. CapacityTypeAdapter reads it to choose between the selected and normal
     * icons.
     */
    private boolean selected;
    /**
     * Held as given, by reference; null until set.
     */
    private ArrayList<OpenDurationBean> openDurationBeans;

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public int getSameSee() {
        return sameSee;
    }

    public void setSameSee(int sameSee) {
        this.sameSee = sameSee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<OpenDurationBean> getOpenDurationBeans() {
        return openDurationBeans;
    }

    public void setOpenDurationBeans(ArrayList<OpenDurationBean> openDurationBeans) {
        this.openDurationBeans = openDurationBeans;
    }
}
