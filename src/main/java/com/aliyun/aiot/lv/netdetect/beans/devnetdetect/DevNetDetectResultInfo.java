/*
 * Tracks the per-type results of one device-side detection run in a map keyed by detect type.
 * Callers seed loading entries, then record the device's task id, an error state or a parsed
 * success reply. An update for a type that was never seeded creates its entry first. The mutating
 * methods, allTaskComplete and getAllTasks are synchronized on this object, so replies from
 * several threads apply one at a time.
 */
package com.aliyun.aiot.lv.netdetect.beans.devnetdetect;

import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBandWidthTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetMtuTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPingTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPortTaskResult;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All sub-task results of one device-side detection run, one entry per detect type in the order
 * the types were added. Every update method returns the entry it changed.
 */
public class DevNetDetectResultInfo {
    private String taskId;
    private String iotId;
    private List<Integer> pendingDetectTypes;
    private final Map<Integer, DevNetBaseResult> tasks = new LinkedHashMap<>();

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

    public List<Integer> getPendingDetectTypes() {
        return pendingDetectTypes;
    }

    public void setPendingDetectTypes(List<Integer> pendingDetectTypes) {
        this.pendingDetectTypes = pendingDetectTypes;
    }

    /**
     * Maps the detect-type bit to its parser subclass. Any other value, such as 16, gets a plain
     * DevNetBaseResult whose parse reads nothing.
     */
    private static DevNetBaseResult newResult(int type) {
        switch (type) {
            case 1:
                return new DevNetPortTaskResult();
            case 2:
                return new DevNetMtuTaskResult();
            case 4:
                return new DevNetBandWidthTaskResult();
            case 8:
                return new DevNetPingTaskResult();
            default:
                return new DevNetBaseResult(type);
        }
    }

    /**
     * Adds (or resets) the entry of a type in the loading state.
     */
    public synchronized DevNetBaseResult createLoadingStateTask(int type) {
        DevNetBaseResult result = newResult(type);
        result.setState(DevNetTaskState.STATE_LOADING);
        // Putting an existing key replaces the old entry but keeps its place in LinkedHashMap
        // order, so a reset type stays listed where it was first added.
        tasks.put(type, result);
        return result;
    }

    /**
     * Called only from synchronized methods, so the lookup and any creation happen under one lock;
     * the nested createLoadingStateTask call re-enters it.
     */
    private DevNetBaseResult entry(int type) {
        DevNetBaseResult result = tasks.get(type);
        if (result == null) {
            result = createLoadingStateTask(type);
        }
        return result;
    }

    public synchronized DevNetBaseResult updateTaskId(int type, String networkDetectTaskId) {
        DevNetBaseResult result = entry(type);
        result.setNetworkDetectTaskId(networkDetectTaskId);
        return result;
    }

    /**
     * Stores code as the state exactly as given, so it must carry a DevNetTaskState fail bit. For
     * example, 0x10000 | 3 reads as a create failure, while 0 would still count as loading.
     */
    public synchronized DevNetBaseResult updateTaskError(int type, int code, String errMsg) {
        DevNetBaseResult result = entry(type);
        result.setState(code);
        result.setErrorMsg(errMsg);
        return result;
    }

    public synchronized DevNetBaseResult updateTaskSuccess(int type, String networkDetectTaskId, JSONObject data) {
        DevNetBaseResult result = entry(type);
        result.setNetworkDetectTaskId(networkDetectTaskId);
        // The reply is parsed before the state turns to success. A null reply still marks success
        // but leaves the subclass lists unset.
        if (data != null) {
            result.parse(data);
        }
        result.setState(DevNetTaskState.STATE_SUCCESS);
        return result;
    }

    /**
     * True once every entry has left the loading state.
     */
    public synchronized boolean allTaskComplete() {
        // An empty map means nothing was seeded yet, which counts as not complete.
        if (tasks.isEmpty()) {
            return false;
        }
        for (DevNetBaseResult result : tasks.values()) {
            if (DevNetTaskState.isStateLoading(result.getState())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a snapshot array in insertion order, which callers can iterate while updates
     * continue.
     */
    public synchronized DevNetBaseResult[] getAllTasks() {
        return tasks.values().toArray(new DevNetBaseResult[0]);
    }

    @Override
    public String toString() {
        return "DevNetDetectResultInfo{taskId='" + taskId + "', iotId='" + iotId + "', types=" + pendingDetectTypes
                + ", tasks=" + tasks.values() + "}";
    }
}
