/*
 * A plain mutable bean with the task, device and request ids of the OMP round-trip report, plus
 * its cost. The setters accept any value, null included.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Parameters of the report on the cloud API (OMP) round trip to the device.
 */
public class OMPDiagnosisResult {
    private String taskId;
    private String iotId;
    private String requestId;
    /**
     * Boxed, so it stays null until a cost is set; this class does not fix its unit.
     */
    private Long cost;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Long getCost() {
        return cost;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    @Override
    public String toString() {
        return "OMPDiagnosisResult{taskId=" + taskId + ", iotId=" + iotId + ", requestId=" + requestId + ", cost=" + cost + "}";
    }
}
