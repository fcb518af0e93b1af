/*
 * Holds one device record as a Serializable value: an address, a port, an int fd, a status and a
 * QR code string. Callers fill every field through setters, but only the address and QR code can
 * be read back through getters.
 */
package com.mobile.tddatasdk.bean;

import java.io.Serializable;

public class SmartIpcInfo implements Serializable {
    private String ip;
    private String qrcode;
    private int fd;
    private int port;
    private int status;

    public String getIp() {
        return ip;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
