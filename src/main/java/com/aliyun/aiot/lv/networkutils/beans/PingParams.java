package com.aliyun.aiot.lv.networkutils.beans;

/**
 * Options of one ping run: destination, packet count, payload size in bytes, timeout in seconds,
 * interval between packets in seconds (0 or less: ping's own) and the path-MTU-discovery mode (0
 * forbids fragmentation, as the MTU probe needs).
 */
public class PingParams {
    private String dest;
    private int count = 4;
    private int size = 56;
    private int timeout = 10;
    private int interval;
    private int mtuDiscovery = -1;

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getMtuDiscovery() {
        return mtuDiscovery;
    }

    public void setMtuDiscovery(int mtuDiscovery) {
        this.mtuDiscovery = mtuDiscovery;
    }
}
