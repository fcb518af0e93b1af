/*
 * Routes the results of a started NetworkDetectTask back into the state held by its
 * CreateStepCallback. Each success or failure is logged, folded into the shared result info, and
 * reported through the manager's postRunning with the same weak callback reference. Cancellation
 * is read from the manager's running set, so it turns true once the task id is cancelled, failed
 * or complete.
 */
package com.aliyun.aiot.lv.netdetect;

import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.task.NetworkDetectTask;
import com.aliyun.iot.aep.sdk.log.ALog;

import java.util.Locale;

import org.json.JSONObject;

class DetectResultAdapter implements NetworkDetectTask.NetDetectCallback {
    final CreateStepCallback owner;

    DetectResultAdapter(CreateStepCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int networkDetectType, String networkDetectTaskId, JSONObject dataJson) {
        ALog.w("DevNetDetectManager", String.format(Locale.getDefault(), "networkDetectType:%d\tnetworkDetectTaskId:%s\tdata:%s",
                networkDetectType, networkDetectTaskId, dataJson.toString()));
        DevNetBaseResult devNetBaseResult = owner.info.updateTaskSuccess(networkDetectType, networkDetectTaskId, dataJson);
        owner.owner.postRunning(devNetBaseResult, owner.info, owner.weakReference);
    }

    @Override
    public void onFailure(int networkDetectType, String networkDetectTaskId, int code, String errMsg) {
        ALog.e("DevNetDetectManager", String.format(Locale.getDefault(), "networkDetectType:%d\tnetworkDetectTaskId:%s\tcode:%d\terrMsg:%s",
                networkDetectType, networkDetectTaskId, code, errMsg));
        DevNetBaseResult devNetBaseResult = owner.info.updateTaskError(networkDetectType, code, errMsg);
        owner.owner.postRunning(devNetBaseResult, owner.info, owner.weakReference);
    }

    @Override
    public boolean shouldCancel(String taskId) {
        // True when the id is null, empty, or no longer registered with the manager.
        return owner.owner.isTaskIdFree(taskId);
    }
}
