/*
 * Holds the outcome of one TMP detection with the same five fields as the OMP result: a success
 * flag, a code, an elapsed time, a request id and a message. The primitive fields default to false
 * and zero, so an unset result reads as failed with code 0.
 */
package com.aliyun.aiot.lv.netdetect.beans.tmp;

public  class TmpDetectResult {

    // 执行结果是否成功
    private boolean success;
    private int code;
    private long costTime;
    private String requestId;
    private String message;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // The log prefix is TMPDetectResult in upper case, unlike the class name, so searches
        // through logs should use that spelling.
        return "TMPDetectResult{" +
                "isSuccess=" + success +
                ", code=" + code +
                ", costTime=" + costTime +
                ", requestId='" + requestId + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setRequestId( String requestId) {
        this.requestId = requestId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
