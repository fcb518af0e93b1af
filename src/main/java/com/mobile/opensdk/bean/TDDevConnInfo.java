package com.mobile.opensdk.bean;

import android.content.Context;
import java.io.Serializable;

public class TDDevConnInfo implements Serializable {
    public String ALI;
    public String AP;
    public String DDNS;
    public String P2P;
    private int accountPassword;
    private int accountUserName;
    private static TDDevConnInfo aliDeviceInfo;
    private String clientSupId;
    private String clientSupIp;
    private String clientSupPort;
    private int ddnsIP;
    private String ddnsPort;
    private int devId;
    private String devSupId;
    private int module_s;
    private String p2pProductId;
    private String p2pServerId;
    private String password;
    private int resType;
    private int userName;
    private String value;
    private int iSubConnType;
    private boolean needTiming;

    public String alicloud_decrypt(String string) {
        // NEEDS-IMPL
        return null;
    }

    public String alicloud_encrypt(String string) {
        // NEEDS-IMPL
        return null;
    }

    public void bindUser() {
        // NEEDS-IMPL
    }

    public int getAccountPassword() {
        return accountPassword;
    }

    public int getAccountUserName() {
        return accountUserName;
    }

    public static TDDevConnInfo getAliDeviceInfo() {
        return aliDeviceInfo;
    }

    public String getClientSupId() {
        return clientSupId;
    }

    public String getClientSupIp() {
        return clientSupIp;
    }

    public String getClientSupPort() {
        return clientSupPort;
    }

    public static TDDevConnInfo getDDNSDeviceInfo(String string, boolean p1, boolean p2, String string3, boolean p4) {
        // NEEDS-IMPL
        return null;
    }

    public int getDdnsIP() {
        return ddnsIP;
    }

    public String getDdnsPort() {
        return ddnsPort;
    }

    public int getDevId() {
        return devId;
    }

    public String getDevSupId() {
        return devSupId;
    }

    public int getModule_s() {
        return module_s;
    }

    public static TDDevConnInfo getP2PDeviceInfo(String string, String string1, String string2, String string3) {
        // NEEDS-IMPL
        return null;
    }

    public String getP2pProductId() {
        return p2pProductId;
    }

    public String getP2pServerId() {
        return p2pServerId;
    }

    public String getPassword() {
        return password;
    }

    public int getResType() {
        return resType;
    }

    public int getUserName() {
        return userName;
    }

    public String getValue() {
        return value;
    }

    public int getiSubConnType() {
        return iSubConnType;
    }

    public String initialize(Context context) {
        // NEEDS-IMPL
        return null;
    }

    public boolean isNeedTiming() {
        return needTiming;
    }

    public int length() {
        // NEEDS-IMPL
        return 0;
    }

    public void loadLib() {
        // NEEDS-IMPL
    }

    public void modifySdkConfig(int p0) {
        // NEEDS-IMPL
    }

    public void sdkSetWebServer(String string) {
        // NEEDS-IMPL
    }

    public void setNeedTiming(boolean needTiming) {
        this.needTiming = needTiming;
    }

    public String substring(int p0) {
        // NEEDS-IMPL
        return null;
    }

    public void unbindUser() {
        // NEEDS-IMPL
    }
}
