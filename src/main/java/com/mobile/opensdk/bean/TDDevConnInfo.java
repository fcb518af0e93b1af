/*
 * Describes how to reach one device. Static factories fill it, and each one sets only the fields
 * of one connection kind, leaving the rest at Java defaults (null, 0, false). The account pair and
 * needTiming are the only fields with setters, so they can be added after a factory call. toString
 * prints a short subset for logging.
 */
package com.mobile.opensdk.bean;

import com.mobile.basesdk.bean.TDEnumeration;

import java.io.Serializable;

/**
 * How to reach one device: the fields of its connection type (P2P, DDNS, MS or cloud), built by
 * the static factories.
 */
public class TDDevConnInfo implements Serializable {
    private String p2pServerId;
    private String p2pProductId;
    private String userName;
    private String password;
    private String ddnsIP;
    private int ddnsPort;
    /**
     * Used by both the DDNS and MS factories: DDNS takes it from the caller and MS forces the
     * IP_DOMAIN value. The P2P and cloud factories leave it at 0.
     */
    private int iSubConnType;
    private String accountUserName;
    private String accountPassword;
    private boolean needTiming;
    private String devId;
    private String devSupId;
    private String clientSupId;
    private String clientSupIp;
    private int clientSupPort;
    private int module_s;
    private int resType;

    /**
     * Returns an instance with every field at its default, so it carries no connection data.
     */
    public static TDDevConnInfo getAliDeviceInfo() {
        return new TDDevConnInfo();
    }

    /**
     * Sets only the P2P server and product ids plus the device login. ddnsIP stays null, and
     * ddnsPort and iSubConnType stay 0.
     */
    public static TDDevConnInfo getP2PDeviceInfo(String serverId, String productId, String userName, String password) {
        TDDevConnInfo info = new TDDevConnInfo();
        info.p2pServerId = serverId;
        info.p2pProductId = productId;
        info.userName = userName;
        info.password = password;
        return info;
    }

    public static TDDevConnInfo getDDNSDeviceInfo(String ip, int port, String userName, String password, int subConnType) {
        TDDevConnInfo info = new TDDevConnInfo();
        info.ddnsIP = ip;
        info.ddnsPort = port;
        info.userName = userName;
        info.password = password;
        info.iSubConnType = subConnType;
        return info;
    }

    /**
     * Stores the seven MS values as passed and fixes the sub-connection type to IP_DOMAIN whatever
     * the input. userName and password stay null.
     */
    public static TDDevConnInfo getMSDeviceInfo(String devId, String devSupId, String clientSupId, String clientSupIp,
                                                int clientSupPort, int module, int resType) {
        TDDevConnInfo info = new TDDevConnInfo();
        info.devId = devId;
        info.devSupId = devSupId;
        info.clientSupId = clientSupId;
        info.clientSupIp = clientSupIp;
        info.clientSupPort = clientSupPort;
        info.module_s = module;
        info.resType = resType;
        info.iSubConnType = TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue();
        return info;
    }

    public String getP2pServerId() { return p2pServerId; }
    public String getP2pProductId() { return p2pProductId; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public String getDdnsIP() { return ddnsIP; }
    public int getDdnsPort() { return ddnsPort; }
    public int getiSubConnType() { return iSubConnType; }
    public String getAccountUserName() { return accountUserName; }
    public void setAccountUserName(String accountUserName) { this.accountUserName = accountUserName; }
    public String getAccountPassword() { return accountPassword; }
    public void setAccountPassword(String accountPassword) { this.accountPassword = accountPassword; }
    public boolean isNeedTiming() { return needTiming; }
    public void setNeedTiming(boolean needTiming) { this.needTiming = needTiming; }
    public String getDevId() { return devId; }
    public String getDevSupId() { return devSupId; }
    public String getClientSupId() { return clientSupId; }
    public String getClientSupIp() { return clientSupIp; }
    public int getClientSupPort() { return clientSupPort; }
    public int getModule_s() { return module_s; }
    public int getResType() { return resType; }

    /**
     * Leaves out the password, account and MS fields. For an MS-built instance, for example, it
     * shows nulls, ddnsPort 0 and the IP_DOMAIN value.
     */
    @Override
    public String toString() {
        return "TDDevConnInfo{p2pServerId=" + p2pServerId + ", ddnsIP=" + ddnsIP + ", ddnsPort=" + ddnsPort
                + ", userName=" + userName + ", subConnType=" + iSubConnType + "}";
    }
}
