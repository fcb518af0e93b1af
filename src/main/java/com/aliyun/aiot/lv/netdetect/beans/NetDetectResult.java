/*
 * Holds a detection task's id, its status and summary beans and an optional error. It follows the
 * same error convention as NetDetectReport: setError replaces the error with a new LvError built
 * from code and message, clearError removes it, and hasError reports whether one is present.
 */
package com.aliyun.aiot.lv.netdetect.beans;

import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectBean;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpTaskBean;

public class NetDetectResult {
    private String taskId;
    private LvError error;
    private OmpDetectBean status;
    private TmpTaskBean summary;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public LvError getError() {
        return error;
    }

    public OmpDetectBean getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public TmpTaskBean getSummary() {
        return summary;
    }

    public boolean hasError() {
        return error != null;
    }

    public void setError(int code, String message) {
        this.error = new LvError(code,message);
    }

    public void clearError(){
        this.error = null;
    }

    public void setStatus(OmpDetectBean status) {
        this.status = status;
    }

    public void setSummary(TmpTaskBean summary) {
        this.summary = summary;
    }
}
