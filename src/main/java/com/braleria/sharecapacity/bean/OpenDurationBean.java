/*
 * A mutable holder for one duration option: package id, month count, end time, discount and price
 * texts, and a selected flag. Prices and the discount are kept as strings, so they can hold
 * display text such as "19.9" from PriceUtils.getRealPrice(1990).
 */
package com.braleria.sharecapacity.bean;

/**
 * One duration option of a share capacity type: months, prices (as shown, in yuan) and discount.
 */
public class OpenDurationBean {
    private String packageId;
    private int month;
    /**
     * A raw end-time string; in the yyyyMMddHHmmss form, TimeUtils.getDateByTime shows it as
     * yyyy-MM-dd.
     */
    private String endTime;
    private String discount;
    private String needPayPrice;
    private String oldPrice;
    private String preferentialPrice;
    /**
     * False by default. Setting it does not touch any other option's flag.
     */
    private boolean selected;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public void setNeedPayPrice(String needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
