/*
 * Collects the statistics of one ping run: success, sent and received packet counts, loss rate,
 * the minimum, average and maximum round-trip times with their deviation, and the raw text output.
 * Wrapper types let unset values stay null, while the two counts use -1 instead, so every field
 * can show whether it was ever filled in.
 */
package com.aliyun.aiot.lv.netdetect.beans.ping;

public class PingTaskResult {

    private Boolean success; // 执行结果是否成功
    /**
     * -1 marks a count that was never set, because a real packet count is zero or more; a caller
     * reading getReceived should treat -1 as unknown rather than as zero received.
     */
    private int transmitted = -1; // 发送的数据包数量
    private int received = -1; // 接收到的数据包数量
    private Float packetLoss; // 丢包率
    private Double minRtt; // 最小延时时间
    private Double avgRtt; // 平均延时时间
    private Double maxRtt; // 最大延时时间
    private Double mDevRtt; // 延时时间的标准差
    private String originalResult; // 原始字符串结果

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTransmitted(int transmitted) {
        this.transmitted = transmitted;
    }

    public Double getMinRtt() {
        return minRtt;
    }

    public void setMinRtt(Double minRtt) {
        this.minRtt = minRtt;
    }

    public Float getPacketLoss() {
        return packetLoss;
    }

    public int getReceived() {
        return received;
    }

    /**
     * Returns a Boolean that is null until setSuccess is called, so unboxing it directly in a
     * condition would throw NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    /**
     * Prints every field, including unset ones, so null statistics and -1 counts appear as they
     * are in the log line.
     */
    @Override
    public String toString() {
        return "PingTaskResult{" +
                "isSuc=" + success +
                ", transmitted=" + transmitted +
                ", received=" + received +
                ", packetLoss=" + packetLoss +
                ", minRTT=" + minRtt +
                ", avgRTT=" + avgRtt +
                ", maxRTT=" + maxRtt +
                ", mDevRTT=" + mDevRtt +
                ", originalResult='" + originalResult + '\'' +
                '}';
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public Double getMaxRtt() {
        return maxRtt;
    }

    public void setMaxRtt(Double maxRtt) {
        this.maxRtt = maxRtt;
    }

    public String getOriginalResult() {
        return originalResult;
    }

    public void setPacketLoss(Float packetLoss) {
        this.packetLoss = packetLoss;
    }

    /**
     * The setter spells it Mdev while the field is mDevRtt; no getter exists for it, so this value
     * shows up only through toString.
     */
    public void setMdevRtt(Double mDevRtt) {
        this.mDevRtt = mDevRtt;
    }

    public Double getAvgRtt() {
        return avgRtt;
    }

    public void setAvgRtt(Double avgRtt) {
        this.avgRtt = avgRtt;
    }

    public void setOriginalResult(String originalResult) {
        this.originalResult = originalResult;
    }
}
