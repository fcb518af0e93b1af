/*
 * Holds SIP and STUN addresses with their ports and an sId string, all set only. The ports are
 * plain ints, with no check that they fall between 0 and 65535.
 */
package com.mobile.common.vo;

import java.io.Serializable;

public class SipConfig implements Serializable {
    private String sipIp;
    private int sipPort;
    private String sipStunIp;
    private int stunPort;
    private String sId;

    public void setSipIp(String sipIp) {
        this.sipIp = sipIp;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public void setSipStunIp(String sipStunIp) {
        this.sipStunIp = sipStunIp;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
