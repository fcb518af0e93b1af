/*
 * Holds one order row as read from the server, with getters only, and compares two rows for the
 * list's diffing. Identity is the order id alone, while sameContent decides whether a known row
 * must be redrawn.
 */
package com.renvoro.order.orderlist;

import java.util.Objects;

/**
 * One order of the order list: the same order fields as the detail, and the device it was bought
 * for in extendedFields.
 */
public class OrderItem {
    private String orderId;
    private int status;
    private String client;
    private String pkuType;
    private int priceSale;
    private int copys;
    private int months;
    private int serviceCycle;
    private int saveCycle;
    private int videoType;
    private int maxUser;
    private int quota;
    private String imgUrl;
    private String endTime;
    private ExtendedFieldsBean extendedFields;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getClient() {
        return client;
    }

    public String getPkuType() {
        return pkuType;
    }

    public int getPriceSale() {
        return priceSale;
    }

    public int getCopys() {
        return copys;
    }

    public int getMonths() {
        return months;
    }

    public int getServiceCycle() {
        return serviceCycle;
    }

    public int getSaveCycle() {
        return saveCycle;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public int getQuota() {
        return quota;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public ExtendedFieldsBean getExtendedFields() {
        return extendedFields;
    }

    /**
     * True when every shown field is the same, so the list can skip redrawing the row.
     */
    public boolean sameContent(OrderItem other) {
        // Strings go through Objects.equals, so two nulls count as equal, and ints through ==;
        // null other gives false. extendedFields is not compared, so a change only in the device
        // leaves the row as it is. For two items with the same id whose status is 0 and 1, this
        // returns false and the row is redrawn.
        return other != null && Objects.equals(orderId, other.orderId) && status == other.status && Objects.equals(client, other.client) && Objects.equals(pkuType, other.pkuType) && priceSale == other.priceSale && copys == other.copys && months == other.months && serviceCycle == other.serviceCycle && saveCycle == other.saveCycle && videoType == other.videoType && maxUser == other.maxUser && quota == other.quota && Objects.equals(imgUrl, other.imgUrl) && Objects.equals(endTime, other.endTime);
    }

    /**
     * The device an order was bought for.
     */
    public static class ExtendedFieldsBean {
        /**
         * Host and channel of the device, the same pair OrderDetail.ParamBean carries.
         */
        private String hostId;
        private String deviceId;

        public String getHostId() {
            return hostId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
