package com.aliyun.aiot.lv.netdetect.beans.mtu;

/**
 * Input of a path MTU probe: the destination host, the largest packet to try (1500 with headers),
 * how many pings each size gets (2 allows one retry) and the ping timeout in seconds.
 */
public class DetectParams {
    private String host;
    private int mtu = 1500;
    private int count = 2;
    private int timeout = 10;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The host pinged.
     */
    public String getDest() {
        return host;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "DetectParams{host='" + host + "', mtu=" + mtu + ", count=" + count + ", timeout=" + timeout + "}";
    }
}
