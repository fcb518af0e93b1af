/*
 * Carries ping settings: a host that must be set before use, plus a packet count, packet size,
 * timeout and interval. These four keep their defaults because they have getters but no setters in
 * this class.
 */
package com.aliyun.aiot.lv.netdetect.beans.ping;

public class PingParams2 {
    private String host; // 被ping地址的域名或 ip
    private Integer count = 3; // 发包数量
    private Integer packetSize = 56; // packet 大小
    private Integer timeoutSec = 10; // ping 的超时时间
    /**
     * Unlike the other numeric settings this is a primitive int, so getInterval can never return
     * null.
     */
    private int interval = 2;

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getCount() {
        return count;
    }

    public String getHost() {
        return host;
    }

    public Integer getPacketSize() {
        return packetSize;
    }

    public Integer getTimeoutSec() {
        return timeoutSec;
    }

    public int getInterval() {
        return interval;
    }
}
