/*
 * Carries the task and request ids for the test-server-list report as a plain mutable bean; both
 * stay null until set.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * Parameters of the report on fetching the test server list.
 */
public class GetTestServerDiagnosisResult {
    private String taskId;
    private String requestId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Values are printed without quotes, so an unset id shows as null.
     */
    @Override
    public String toString() {
        return "GetTestServerDiagnosisResult{taskId=" + taskId + ", requestId=" + requestId + "}";
    }
}
