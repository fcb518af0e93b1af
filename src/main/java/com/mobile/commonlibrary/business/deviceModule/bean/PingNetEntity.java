package com.mobile.commonlibrary.business.deviceModule.bean;

/**
 * A ping to run (address, count, timeout in seconds) and its outcome: the raw output, whether the
 * host answered and the round-trip time.
 */
public class PingNetEntity {

    private final String ip;
    private final int pingCount;
    private final int pingWaitTime;
    private final StringBuffer resultBuffer;
    private String pingTime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWaitTime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWaitTime = pingWaitTime;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWaitTime() {
        return pingWaitTime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
