/*
 * Holds one bought package as a plain mutable record that ties it to its place in the grouped
 * device list. Every field is set through setters that check nothing, so callers must keep the
 * index pair and the codes consistent.
 */
package com.renvoro.manager.bean;

/**
 * One bought package of a device: where it sits in the list (group and child index), its order, length (durationType 0 days, 1 months), recording type (0 all day, 1 alarm), state (0 not started, 1 in use) and period.
 */
public class VSMActive {
    /**
     * Index of the device row in the list that this package is shown under.
     */
    private int groupId;
    /**
     * Index of the channel row within that device row.
     */
    private int childId;
    private String orderId;
    /**
     * Counted in the unit durationType names, so 12 with durationType 1 is twelve months, and 12
     * with durationType 0 is twelve days.
     */
    private int duration;
    private int durationType;
    private int recordType;
    private int packageState;
    /**
     * Start and end are kept as the strings given; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationType() {
        return durationType;
    }

    public void setDurationType(int durationType) {
        this.durationType = durationType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getPackageState() {
        return packageState;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
