/*
 * A plain mutable bean pairing a task id with the probed server ip and its measured MTU.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Parameters of the report on the path MTU probe.
 */
public class MTUDiagnosisResult {
    private String taskId;
    private String ip;
    /**
     * Boxed, so an unset MTU stays null and is distinct from a measured number such as 0.
     */
    private Integer mtu;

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

    public Integer getMtu() {
        return mtu;
    }

    public void setMtu(Integer mtu) {
        this.mtu = mtu;
    }

    @Override
    public String toString() {
        return "MTUDiagnosisResult{taskId=" + taskId + ", ip=" + ip + ", mtu=" + mtu + "}";
    }
}
