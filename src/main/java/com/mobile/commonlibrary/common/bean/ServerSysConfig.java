package com.mobile.commonlibrary.common.bean;

/**
 * The server's system config as last received: whether it takes https, and the raw config text.
 */
public class ServerSysConfig {

    private boolean supportHttps = true;
    private String serverSysConfigInfo;

    public boolean isSupportHttps() {
        return supportHttps;
    }

    public void setSupportHttps(boolean supportHttps) {
        this.supportHttps = supportHttps;
    }

    public String getServerSysConfigInfo() {
        return serverSysConfigInfo;
    }

    public void setServerSysConfigInfo(String serverSysConfigInfo) {
        this.serverSysConfigInfo = serverSysConfigInfo;
    }
}
