/*
 * Holds one cloud transfer record as a child row of a two-level expandable list, and the activity
 * groups these rows under header rows. Besides the record fields, it carries its index among its
 * siblings and the sibling count. The activity sets both while building groups. The adapter reads
 * them through isLastItem to pick a row background and to show the closing view. getItemType
 * returns 1, which matches the child layout the adapter registers for type 1.
 */
package com.renvoro.transferrecord.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CloudTransferInfo extends AbstractExpandableItem implements MultiItemEntity {
    private int position;   //在parent Item中的位置
    /**
     * Sibling count, written only through setTotalSubItem and left at 0 until the activity fills
     * it.
     */
    private int subItemSize;
    private String aliOrderId;
    private int code;
    private int commodityType;
    /**
     * The activity inserts the first record's value into its group's description text.
     */
    private int copies;
    private String createTime;
    private String createUser;
    private int delFlg;
    private String dstId;
    private int enableDefaultPlan;
    private String endTime;
    private String errorMssage;
    private int eventRecordProlong;
    /**
     * The adapter passes this to TDDataSDK.getHostById to find the device name and icon.
     */
    private String hostId;
    private int immediateUse;
    /**
     * Compared with each channel id of a multi-channel host to find the channel this record
     * belongs to.
     */
    private String iotId;
    private long orderId;
    private int prerecordDuration;
    private int price;
    private int recordDuration;
    /**
     * Underscore-separated text that the activity splits to build the group description, reading
     * only the first record of each group.
     */
    private String specification;
    private String startTime;
    /**
     * The adapter shows this value, formatted by TimeUtils.switchCreateTime, as the transfer time.
     */
    private String updateTime;
    private String updateUser;
    private String userName;

    /**
     * A no-argument constructor lets the object be created empty and filled through the setters.
     */
    public CloudTransferInfo() {
    }

    public int getSubItemSize() {
        return subItemSize;
    }

    public int getPosition() {
        return position;
    }

    public String getAliOrderId() {
        return aliOrderId;
    }

    public void setAliOrderId(String aliOrderId) {
        this.aliOrderId = aliOrderId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getDelFlg() {
        return delFlg;
    }

    public void setDelFlg(int delFlg) {
        this.delFlg = delFlg;
    }

    public String getDstId() {
        return dstId;
    }

    public void setDstId(String dstId) {
        this.dstId = dstId;
    }

    public int getEnableDefaultPlan() {
        return enableDefaultPlan;
    }

    public void setEnableDefaultPlan(int enableDefaultPlan) {
        this.enableDefaultPlan = enableDefaultPlan;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getErrorMssage() {
        return errorMssage;
    }

    public void setErrorMssage(String errorMssage) {
        this.errorMssage = errorMssage;
    }

    public int getEventRecordProlong() {
        return eventRecordProlong;
    }

    public void setEventRecordProlong(int eventRecordProlong) {
        this.eventRecordProlong = eventRecordProlong;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getImmediateUse() {
        return immediateUse;
    }

    public void setImmediateUse(int immediateUse) {
        this.immediateUse = immediateUse;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPrerecordDuration() {
        return prerecordDuration;
    }

    public void setPrerecordDuration(int prerecordDuration) {
        this.prerecordDuration = prerecordDuration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores the count in subItemSize, the field that getSubItemSize returns.
     */
    public void setTotalSubItem(int size) {
        this.subItemSize = size;
    }

    /**
     * True only when position is the final index: with three siblings, positions run 0 to 2 and
     * only 2 equals 3 - 1. With both fields unset, 0 is compared with -1, so an unset record never
     * counts as last.
     */
    public boolean isLastItem() {
        return position == (subItemSize - 1);
    }

    @Override
    public int getItemType() {
        // Type 1 selects the child layout in the adapter, which casts type 0 rows to FatherItem
        // instead.
        return 1;
    }

    @Override
    public int getLevel() {
        // Every record reports the same fixed level 1 to the expandable-item base class.
        return 1;
    }
}
