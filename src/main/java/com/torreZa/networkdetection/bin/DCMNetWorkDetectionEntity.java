/*
 * Plain holder of the texts the network detection screen shows, with no checks or conversion:
 * every field is a String that is set and read as it is. The activity reads it in three groups:
 * phone model, system version, operator and network type in localInformation; server T address,
 * login T state and video login T state in refreshServerT; login A state and token validity period
 * in refreshServerA. A field that is never set stays null.
 */
package com.torreZa.networkdetection.bin;

/**
 * Results of the phone and server network detection, as texts shown on screen.
 */
public class DCMNetWorkDetectionEntity {
    private String phoneModel;
    private String systemVersion;
    private String operator;
    private String netWorkType;
    /**
     * Read together with loginTState and videoLoginTState by refreshServerT. The login T text on
     * screen can be replaced later on its own through the view's loginTState callback.
     */
    private String serverTAddress;
    private String loginTState;
    private String videoLoginTState;
    private String loginAState;
    private String tokenValidityPeriod;

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public String getServerTAddress() {
        return serverTAddress;
    }

    public void setServerTAddress(String serverTAddress) {
        this.serverTAddress = serverTAddress;
    }

    public String getLoginTState() {
        return loginTState;
    }

    public void setLoginTState(String loginTState) {
        this.loginTState = loginTState;
    }

    public String getVideoLoginTState() {
        return videoLoginTState;
    }

    public void setVideoLoginTState(String videoLoginTState) {
        this.videoLoginTState = videoLoginTState;
    }

    public String getLoginAState() {
        return loginAState;
    }

    public void setLoginAState(String loginAState) {
        this.loginAState = loginAState;
    }

    public String getTokenValidityPeriod() {
        return tokenValidityPeriod;
    }

    public void setTokenValidityPeriod(String tokenValidityPeriod) {
        this.tokenValidityPeriod = tokenValidityPeriod;
    }
}
