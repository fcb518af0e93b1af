package com.aliyun.aiot.lv.netdetect.beans;

/**
 * The merged result of one full detection run, keyed by its task id.
 */
public class TaskResultInfo {
    private String taskId;
    private TaskResult taskResult;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public TaskResult getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(TaskResult taskResult) {
        this.taskResult = taskResult;
    }

    @Override
    public String toString() {
        return "TaskResultInfo{taskId='" + taskId + "', taskResult=" + taskResult + "}";
    }
}
