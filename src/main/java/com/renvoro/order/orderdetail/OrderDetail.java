package com.renvoro.order.orderdetail;

/**
 * The server's detail of one cloud storage order: the order itself and its invoice request.
 */
public class OrderDetail {
    private OrderInfoBean orderInfo;
    private InvoiceInfoBean invoiceInfo;
    private Object cloudDiskInfo;

    /**
     * The cloud storage space of the order, as the server sends it.
     */
    public Object getCloudDiskInfo() {
        return cloudDiskInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public InvoiceInfoBean getInvoiceInfo() {
        return invoiceInfo;
    }

    /**
     * The order: id, status (0 unpaid, 1 paid, 3 done, 4 to 10 invoice and refund states), the payment channel
     * (ALI_APP, WEIXIN_APP) and client, package type (SHARE_CHANNEL for sharing), prices per copy in fen,
     * copies, service and save cycles, video type (1 all day, 2 alarm), share limits, image, times and the
     * device it was bought for.
     */
    public static class OrderInfoBean {
        private String orderId;
        private int status;
        private String channel;
        private String client;
        private String pkuType;
        private int price;
        private int priceSale;
        private int copys;
        private int months;
        private int serviceCycle;
        private int saveCycle;
        private int videoType;
        private int maxUser;
        private int quota;
        private String imgUrl;
        private String createTime;
        private String endTime;
        private ParamBean params;

        public String getOrderId() {
            return orderId;
        }

        public int getStatus() {
            return status;
        }

        public String getChannel() {
            return channel;
        }

        public String getClient() {
            return client;
        }

        public String getPkuType() {
            return pkuType;
        }

        public int getPrice() {
            return price;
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

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public ParamBean getParams() {
            return params;
        }
    }

    /**
     * The invoice request of the order: title, tax number and, if refused, why.
     */
    public static class InvoiceInfoBean {
        private String header;
        private String taxNo;
        private String errorMsg;

        public String getHeader() {
            return header;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    /**
     * The device the order was bought for.
     */
    public static class ParamBean {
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
