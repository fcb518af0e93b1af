/*
 * Wraps a list of DataBean device entries. There are no setters and no constructor with arguments,
 * so every field keeps its default null or 0 unless filled by code that bypasses these methods.
 */
package com.mobile.common.po;

import java.io.Serializable;
import java.util.List;

public class AliDevice implements Serializable {
    private List<AliDevice.DataBean> data;

    public List<AliDevice.DataBean> getData() {
        return data;
    }

    /**
     * Being a static nested class, it can be created without an AliDevice. Its five fields can
     * only be read through this class.
     */
    public static class DataBean implements Serializable {
        private String deviceName;
        private String iotId;
        private String nickName;
        private int owned;
        private String productKey;

        public String getDeviceName() {
            return deviceName;
        }

        public String getIotId() {
            return iotId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOwned() {
            return owned;
        }

        public String getProductKey() {
            return productKey;
        }
    }
}
