package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import java.util.List;

/**
 * One row of dev_net_group_tasks: a detection run started on a device, with the detect types it
 * asked for and, when the run failed as a whole, its error code.
 */
public class DevNetGroupTask {
    private String groupTaskId;
    private String iotId;
    private List<Integer> detectTypes;
    private Integer errorCode;
    private String invokeTime;

    public DevNetGroupTask(String iotId, String groupTaskId, List<Integer> detectTypes, Integer errorCode, String invokeTime) {
        this.iotId = iotId;
        this.groupTaskId = groupTaskId;
        this.detectTypes = detectTypes;
        this.errorCode = errorCode;
        this.invokeTime = invokeTime;
    }

    public String getGroupTaskId() {
        return groupTaskId;
    }

    public String getTaskId() {
        return groupTaskId;
    }

    public String getIotId() {
        return iotId;
    }

    public List<Integer> getDetectTypes() {
        return detectTypes;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getInvokeTime() {
        return invokeTime;
    }

    @Override
    public String toString() {
        return "DevNetGroupTask{groupTaskId='" + groupTaskId + "', iotId='" + iotId + "', detectTypes=" + detectTypes
                + ", errorCode=" + errorCode + ", invokeTime='" + invokeTime + "'}";
    }
}
