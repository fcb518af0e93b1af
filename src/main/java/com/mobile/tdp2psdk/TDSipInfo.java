/*
 * Holds one SIP and STUN login record: a logon state, a server descriptor, the SIP server's id,
 * address and port, the STUN server's address and port, and a user name and password. Each of the
 * nine fields has a setter. Getters exist for the state, the descriptor, both ports, the server id
 * and the two addresses.
 */
package com.mobile.tdp2psdk;

import java.io.Serializable;

public class TDSipInfo implements Serializable {
    private int logonState;
    /**
     * A plain int that the bean only stores and returns.
     */
    private int serverFd;
    private int sipPort;
    private String strServerId;
    private String strSipIp;
    private String strStunIp;
    private int stunPort;
    /**
     * This field and strUserName have setters but no getters, so nothing in this class reads them
     * back.
     */
    private String strPwd;
    private String strUserName;

    public int getLogonState() {
        return logonState;
    }

    public int getServerFd() {
        return serverFd;
    }

    public int getSipPort() {
        return sipPort;
    }

    public String getStrServerId() {
        return strServerId;
    }

    public String getStrSipIp() {
        return strSipIp;
    }

    public String getStrStunIp() {
        return strStunIp;
    }

    public int getStunPort() {
        return stunPort;
    }

    public void setLogonState(int logonState) {
        this.logonState = logonState;
    }

    public void setServerFd(int serverFd) {
        this.serverFd = serverFd;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public void setStrPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public void setStrServerId(String strServerId) {
        this.strServerId = strServerId;
    }

    public void setStrSipIp(String strSipIp) {
        this.strSipIp = strSipIp;
    }

    public void setStrStunIp(String strStunIp) {
        this.strStunIp = strStunIp;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }
}
