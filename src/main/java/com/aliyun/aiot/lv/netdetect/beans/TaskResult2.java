/*
 * Mutable task result with two independent flags, success and finished, plus a TaskResultInfo. The
 * fields are package-private, so classes in this package can also set them without the setters.
 */
package com.aliyun.aiot.lv.netdetect.beans;

public class TaskResult2 {
    boolean success;
    boolean finished;
    TaskResultInfo info;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public TaskResultInfo getInfo() {
        return info;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setInfo(TaskResultInfo info) {
        this.info = info;
    }
}
