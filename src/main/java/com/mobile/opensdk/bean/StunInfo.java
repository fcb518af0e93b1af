/*
 * Holds one STUN server's address and port, both write-only; the address starts null.
 */
package com.mobile.opensdk.bean;

import java.io.Serializable;

public class StunInfo implements Serializable {
    private String stunIp;
    private int stunPort;

    public void setStunIp(String stunIp) {
        this.stunIp = stunIp;
    }

    public void setStunPort(int stunPort) {
        this.stunPort = stunPort;
    }
}
