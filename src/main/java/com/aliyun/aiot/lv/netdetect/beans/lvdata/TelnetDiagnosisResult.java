/*
 * Mutable holder for one port probe report: a task id, the target ip, a type string and the port,
 * each set through its own setter and printed together by toString for logs.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Parameters of the report on one TCP port probe.
 */
public class TelnetDiagnosisResult {
    private String taskId;
    private String ip;
    private String type;
    /**
     * Defaults to 0 until setPort is called; no range check is made here.
     */
    private int port;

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

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "TelnetDiagnosisResult{taskId=" + taskId + ", ip=" + ip + ", type=" + type + ", port=" + port + "}";
    }
}
