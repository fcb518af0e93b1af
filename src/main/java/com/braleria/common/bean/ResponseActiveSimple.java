/*
 * A response holder with a status code and a list of per-device entries. Each entry gives a device
 * id, a maximum user count, a same-time count and an end time. Only content has a setter, so the
 * other fields are filled only by parsing.
 */
package com.braleria.common.bean;

import java.util.ArrayList;

/**
 * The pay server's answer listing the share capacity active on each device (parsed with Gson).
 */
public class ResponseActiveSimple {
    private String statusCode;
    private ArrayList<ContentBean> content;

    public String getStatusCode() {
        return statusCode;
    }

    public ArrayList<ContentBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String deviceId;
        private int maxUser;
        private int sameTime;
        /**
         * Kept as the raw string received; TimeUtils.getDateByTime can show a yyyyMMddHHmmss value
         * as a date.
         */
        private String endTime;

        public String getDeviceId() {
            return deviceId;
        }

        public int getMaxUser() {
            return maxUser;
        }

        public int getSameTime() {
            return sameTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
