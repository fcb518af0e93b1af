/*
 * A plain mutable bean with the task, device and request ids of the mock-device report. Nothing is
 * checked on set, and each field stays null until its setter runs.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Parameters of the report on bringing the soft mock device online.
 */
public class MockDevDiagnosisResult {
    private String taskId;
    private String iotId;
    private String requestId;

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

    /**
     * Joins the three ids without quotes for logging; unset ids print as null.
     */
    @Override
    public String toString() {
        return "MockDevDiagnosisResult{taskId=" + taskId + ", iotId=" + iotId + ", requestId=" + requestId + "}";
    }
}
