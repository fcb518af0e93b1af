/*
 * A plain mutable bean for the report on one ping target. It holds the task id, the target ip and
 * a type label, the round-trip figures in an RTT, the loss and the raw output.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Parameters of the report on one ping target.
 */
public class PingDiagnosisResult {
    private String taskId;
    private String ip;
    private String type;
    /**
     * Null until set. The RTT has its own raw-output field next to originalResult here, and
     * nothing keeps the two equal.
     */
    private RTT rtt;
    /**
     * Boxed, so a missing loss stays null; this class does not fix whether it is a fraction or a
     * percent.
     */
    private Float loss;
    private String originalResult;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RTT getRtt() {
        return rtt;
    }

    public void setRtt(RTT rtt) {
        this.rtt = rtt;
    }

    public Float getLoss() {
        return loss;
    }

    public void setLoss(Float loss) {
        this.loss = loss;
    }

    public String getOriginalResult() {
        return originalResult;
    }

    public void setOriginalResult(String originalResult) {
        this.originalResult = originalResult;
    }

    @Override
    public String toString() {
        return "PingDiagnosisResult{taskId=" + taskId + ", ip=" + ip + ", type=" + type + ", rtt=" + rtt + ", loss=" + loss + ", originalResult=" + originalResult + "}";
    }
}
