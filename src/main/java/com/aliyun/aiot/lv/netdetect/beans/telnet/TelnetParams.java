/*
 * Holds the address, port and connect timeout for a telnet-style reachability check. The ip and
 * port can be set, while the timeout has no setter and stays at its default.
 */
package com.aliyun.aiot.lv.netdetect.beans.telnet;

public class TelnetParams {
    private String ip;
    /**
     * Defaults to 0 when setPort is never called.
     */
    private int port;
    /**
     * The value is in milliseconds, so the default is three seconds; toString labels it
     * timeoutInMilliseconds.
     */
    private int timeoutMillis = 3000;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public String toString() {
        return "TelnetParams{" +
                "ip='" + ip + '\'' +
                ", port=" + port +
                ", timeoutInMilliseconds=" + timeoutMillis +
                '}';
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
