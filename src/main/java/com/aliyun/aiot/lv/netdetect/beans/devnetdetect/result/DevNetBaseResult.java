package com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result;

import org.json.JSONObject;

/**
 * The result of one device-side detect type: its type bit, the device's task id for it, its
 * state (see DevNetTaskState) and, on failure, the error message. Subclasses read their own
 * fields from the success reply.
 */
public class DevNetBaseResult {
    private final int networkDetectType;
    private String networkDetectTaskId;
    private int state;
    private String errorMsg;

    public DevNetBaseResult(int networkDetectType) {
        this.networkDetectType = networkDetectType;
    }

    public int getNetworkDetectType() {
        return networkDetectType;
    }

    public String getNetworkDetectTaskId() {
        return networkDetectTaskId;
    }

    public void setNetworkDetectTaskId(String networkDetectTaskId) {
        this.networkDetectTaskId = networkDetectTaskId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Reads the type's own result out of the success reply.
     */
    public void parse(JSONObject data) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + networkDetectType + ", taskId='" + networkDetectTaskId
                + "', state=" + state + ", errorMsg='" + errorMsg + "'}";
    }
}
