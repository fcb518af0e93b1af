package com.mobile.commonlibrary.common.bean;

/**
 * Part of the server system config: whether the server is reached by http only.
 */
public class SysConfigInfo {
    private boolean onlySupportHttp;

    public boolean isOnlySupportHttp() {
        return onlySupportHttp;
    }

    public void setOnlySupportHttp(boolean onlySupportHttp) {
        this.onlySupportHttp = onlySupportHttp;
    }
}
