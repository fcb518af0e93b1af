package com.renvoro.manager.bean;

import java.util.ArrayList;

/**
 * The server's list of the user's cloud storage packages.
 */
public class ResponseActive {
    private String statusCode;
    private ArrayList<ContentBean> content;

    public String getStatusCode() {
        return statusCode;
    }

    public ArrayList<ContentBean> getContent() {
        return content;
    }

    /**
     * One package: its order and what it was bought for.
     */
    public static class ContentBean {
        private String orderId;
        private ExtBean ext;

        public String getOrderId() {
            return orderId;
        }

        public ExtBean getExt() {
            return ext;
        }

        /**
         * The device (host and channel) the package covers, its specification ("type_count"),
         * its state (0 not started, 1 in use) and period.
         */
        public static class ExtBean {
            private String hostId;
            private String deviceId;
            private String specification;
            private int expired;
            private String startTime;
            private String endTime;

            public String getHostId() {
                return hostId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getSpecification() {
                return specification;
            }

            public int getExpired() {
                return expired;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
