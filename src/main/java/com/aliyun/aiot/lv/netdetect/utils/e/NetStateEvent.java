package com.aliyun.aiot.lv.netdetect.utils.e;

/**
 * The kind of network the phone is connected to, with a code and the name shown for it.
 */
public enum NetStateEvent {
    TYPE_NONE(0, "无网络"),
    TYPE_WIFI(1, "WIFI"),
    TYPE_2G(2, "2G"),
    TYPE_3G(3, "3G"),
    TYPE_4G(4, "4G"),
    TYPE_5G(5, "5G"),
    TYPE_ETHERNET(6, "以太网"),
    TYPE_OTHER(7, "其他");

    private final int code;
    private final String type;

    NetStateEvent(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
