/*
 * Receives the outcome of each per-type create request made by DevNetDetectManager.startDetect and
 * turns it into progress on one shared DevNetDetectResultInfo. One instance serves every detect
 * type of a task. On success it records the returned sub-task id and starts a NetworkDetectTask,
 * whose results flow back through DetectResultAdapter. On error it records a flagged error code.
 * Both paths report through owner.postRunning.
 */
package com.aliyun.aiot.lv.netdetect;

import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.task.NetworkDetectTask;

import java.lang.ref.WeakReference;

class CreateStepCallback implements DevNetDetectManager.DetectCreateListener {

    final DevNetDetectManager owner;
    final WeakReference weakReference;
    final String taskId;
    final DevNetDetectResultInfo info;
    final String iotId;
    final NetworkDetectTask.NetDetectCallback resultListener;

    CreateStepCallback(DevNetDetectManager owner,
                       DevNetDetectResultInfo netDetectResult,
                       WeakReference<DevNetDetectManager.DevNetDetectCallback> weakReferences,
                       String taskId, String iotId) {
        this.owner = owner;
        this.info = netDetectResult;
        this.weakReference = weakReferences;
        this.taskId = taskId;
        this.iotId = iotId;
        resultListener = new DetectResultAdapter(this);
    }

    @Override
    public void onCreated(final int networkDetectType, final String networkDetectTaskId) {
        DevNetBaseResult devNetBaseResult = info.updateTaskId(networkDetectType, networkDetectTaskId);
        owner.postRunning(devNetBaseResult, info, weakReference);
        // The created state is reported first and cancellation is checked only after, so a
        // cancelled task still shows its sub-task id but no detection is started.
        if (owner.isTaskIdFree(taskId)) {
            // 收到取消通知，不执行任何操作
            return;
        }
        NetworkDetectTask.obtain(taskId, iotId, networkDetectType, networkDetectTaskId)
                .setCallback(resultListener)
                .start();
    }

    @Override
    public void onCreateError(int networkDetectType, int code, String errMsg) {
        // Create failures get bit 0x10000 ORed into their code, e.g. code 404 (0x194) becomes
        // 65940 (0x10194).
        DevNetBaseResult devNetBaseResult = info.updateTaskError(networkDetectType, 0x10000 | code, errMsg);
        owner.postRunning(devNetBaseResult, info, weakReference);
    }
}
