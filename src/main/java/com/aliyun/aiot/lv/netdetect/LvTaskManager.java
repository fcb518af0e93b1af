/*
 * Runs one network diagnosis at a time. start binds a soft mock device through SoftMockDevManager;
 * once the device is bound, it launches an OMP detection and a TMP detection against the device
 * uid. Each detection fills its own half of the shared NetDetectResult (status for OMP, summary
 * for TMP), reports a DiagnosisInfo through DiagnosisReporter and calls notifyResult. notifyResult
 * sends partial results to onFailure and sends the result to onSuccess once both halves are filled
 * or an error is set. currentTaskId works as a generation token: callbacks carrying an id that no
 * longer matches are dropped, so cancel or a newer start supersedes earlier work.
 */
package com.aliyun.aiot.lv.netdetect;

import android.content.Context;

import com.aliyun.aiot.lv.netdetect.beans.NetDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.NetDetectTaskKey;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.DiagnosisInfo;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.MockDevDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.OMPDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.TMPDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectBean;
import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectTarget;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpDetectTarget;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpTaskBean;
import com.aliyun.aiot.lv.netdetect.task.OmpDetectTask;
import com.aliyun.aiot.lv.netdetect.task.TmpDetectTask;
import com.aliyun.aiot.lv.netdetect.task2.AsyncDetectTask;
import com.aliyun.aiot.lv.netdetect.utils.DiagnosisReporter;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.netdetect.utils.StringUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 任务管理器
 */
public class LvTaskManager {

    private final String logTag = "LvTasks";

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization guarantees it is built exactly once even under concurrent calls.
     */
    private static class InstanceHolder {
        private static final LvTaskManager INSTANCE = new LvTaskManager();
    }

    public static LvTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaced on every start, so late callbacks from older tasks must pass isCurrentTask before
     * writing into it.
     */
    private NetDetectResult currentTask;
    /**
     * Null means no active run; the bind callback checks this to decide whether to unbind the
     * device instead of starting detections.
     */
    private String currentTaskId;
    private TaskCallback callback;
    /**
     * Holds every detection task still in flight for the current id. Each task removes itself in
     * onResult or onCancelled, so cancelling does not clear the list directly.
     */
    private List<AsyncDetectTask> pendingTasks = Collections.synchronizedList(new LinkedList<AsyncDetectTask>());
    /**
     * True while a bindTestDev call is outstanding; a start in that window only swaps id, result
     * and callback, and the pending bind then serves the newest id.
     */
    private boolean isStartingDev = false;

    public LvTaskManager() {

    }

    /**
     * Clearing currentTaskId makes every callback still in flight fail isCurrentTask, so they
     * return without notifying; resetting isStartingDev lets the next start bind again even if a
     * bind never answered.
     */
    public void cancel() {
        LogUtil.d(logTag, "cancelLvTask!!!");
        cancelPendingTasks();
        SoftMockDevManager.getInstance().stopAndUnbind(null);
        currentTaskId = null;
        isStartingDev = false;
    }

    public void start(final Context context, final String taskId, final TaskCallback taskCallback) {
        LogUtil.d(logTag, "startLvTask   taskId:" + taskId);

        //如果有任务在执行 把之前任务的检测中中断掉
        if (null != pendingTasks && pendingTasks.size() > 0) {
            LogUtil.d(logTag, "startLvTask    have task running");
            cancelPendingTasks();
        }
        // Callback, id and result are replaced before the isStartingDev check, so a second start
        // during binding still wins: start("A") then start("B") before the bind returns makes
        // onSuccess run detections for "B" and report to B's callback.
        this.callback = taskCallback;
        currentTaskId = taskId;
        currentTask = new NetDetectResult();
        currentTask.setTaskId(taskId);
        if (isStartingDev) {
            LogUtil.d(logTag, "startLvTask    isStartingDev true");
            return;
        }
        //开启任务以后 先启设备 如果多次调用 启虚拟设备丢弃后面执行
        isStartingDev = true;
        SoftMockDevManager.getInstance().bindTestDev(context, new SoftMockDevManager.MockDevListener() {
            @Override
            public void onSuccess(NetDetectTaskKey deviceKeys, String requestId, int code, String message) {
                LogUtil.d(logTag, "startMockDev  onSuccess   taskId:" + taskId + "   " + taskCallback.hashCode());
                isStartingDev = false;
                currentTask.clearError();
                // A cancel during binding nulls the id, so the freshly bound device is released
                // instead of being used.
                if (null == currentTaskId) {
                    LogUtil.d(logTag, "startLvTask    curTaskId == null");
                    //设备已经释放了 直接停掉测试设备
                    SoftMockDevManager.getInstance().stopAndUnbind(null);
                    return;
                }
                // Both detections get this same id; a later start or cancel changes currentTaskId,
                // and their callbacks then discard their results.
                String activeTaskId = currentTaskId;
                uploadMockDiagnosis(activeTaskId, deviceKeys.getUid(), requestId, code, message);
                startOmpTask(activeTaskId, deviceKeys.getUid(), LvTaskManager.this.callback);
                startTmpTask(activeTaskId, deviceKeys.getUid(), LvTaskManager.this.callback);
            }

            @Override
            public void onError(final String requestId, final int code, final String message) {
                LogUtil.d(logTag, "startMockDev onFailed");
                isStartingDev = false;
                // Binding failure ends the run: the id is cleared and the errored result goes to
                // onSuccess, the newest stored callback rather than the taskCallback captured
                // here.
                currentTaskId = null;
                //启动失败 直接结束了
                currentTask.setError(code, message);
                uploadMockDiagnosis(currentTask.getTaskId(), "", requestId, code, message);
                LvTaskManager.this.callback.onSuccess(currentTask);
            }
        });
    }

    /**
     * Reports the bind outcome as "mockDevDiagnosis"; on failure iotId is passed as "", and a null
     * or empty message is normalised to "".
     */
    private void uploadMockDiagnosis(String taskId, String iotId, String requestId, int code, String message) {
        MockDevDiagnosisResult result = new MockDevDiagnosisResult();
        result.setTaskId(taskId);
        result.setIotId(iotId);
        result.setRequestId(requestId);
        message = StringUtil.isNullOrEmpty(message) ? "" : message;
        DiagnosisInfo info = DiagnosisInfo.builder()
                .version("1.0.0").method("mockDevDiagnosis")
                .code(code).message(message).params(result).build();
        DiagnosisReporter.getInstance().report(info);
    }

    private void cancelPendingTasks() {
        if (null == pendingTasks || pendingTasks.size() == 0) {
            return;
        }
        // This only cancels running tasks. Each cancelled task removes itself from the list in its
        // onCancelled callback.
        for (int i = 0; i < pendingTasks.size(); i++) {
            if (null != pendingTasks.get(i) && pendingTasks.get(i).isRunning()) {
                pendingTasks.get(i).cancel();
            }
        }
    }

    private void startOmpTask(String taskId, String iotId, TaskCallback taskCallback) {
        LogUtil.d(logTag, "startOMPTask   taskId:" + taskId);
        OmpDetectTarget tasker = new OmpDetectTarget();
        tasker.setValue(iotId);
        runOmpTask(taskId, tasker, taskCallback);
    }

    /**
     * The task is registered in pendingTasks before execute so cancelPendingTasks can reach it; if
     * the id went stale before this point, nothing is started.
     */
    private void runOmpTask(final String taskId, final OmpDetectTarget target, final TaskCallback taskCallback) {
        final OmpDetectTask task = new OmpDetectTask();
        if (!isCurrentTask(taskId)) {
            LogUtil.d(logTag, "omp task cancel");
            return;
        }
        addPendingTask(taskId, task);
        task.execute(target, new AsyncDetectTask.TaskCallback() {
            @Override
            public void onResult(Object result) {
                handleOmpResult((OmpDetectResult) result);
            }

            @Override
            public void onCancelled() {
                LogUtil.d(logTag, "omp iotId:" + target.getValue() + "   onCancelled");
                // Removal happens before the staleness check, so a superseded task still leaves
                // the pending list.
                removePendingTask(task);
                if (!isCurrentTask(taskId)) {
                    return;
                }
                // When the cancelled task's id is still current, a failed result is stored so the
                // status half counts as filled for isComplete.
                OmpDetectResult result = new OmpDetectResult();
                result.setSuccess(false);
                OmpDetectBean ompDetectBean = new OmpDetectBean();
                ompDetectBean.setTarget(target);
                ompDetectBean.setResult(result);
                currentTask.setStatus(ompDetectBean);
                notifyResult();
            }

            public void handleOmpResult(OmpDetectResult result) {
                LogUtil.d(logTag, "omp iotId:" + target.getValue() + "   result:" + result.toString());
                removePendingTask(task);
                if (!isCurrentTask(taskId)) {
                    return;
                }
                OmpDetectBean ompDetectBean = new OmpDetectBean();
                ompDetectBean.setTarget(target);
                ompDetectBean.setResult(result);
                // Diagnosis is uploaded only for real results; the cancellation path stores a
                // result without reporting.
                uploadOmpDiagnosis(taskId, target, result);
                currentTask.setStatus(ompDetectBean);
                notifyResult();
            }


        });
    }

    /**
     * Reports the OMP result as "apiDiagnosis"; cost is copied only when code is 200, otherwise it
     * keeps the bean's default.
     */
    private void uploadOmpDiagnosis(String taskId, OmpDetectTarget target, OmpDetectResult result) {
        OMPDiagnosisResult ompDiagnosisResult = new OMPDiagnosisResult();
        ompDiagnosisResult.setTaskId(taskId);
        ompDiagnosisResult.setIotId(target.getValue());
        ompDiagnosisResult.setRequestId(result.getRequestId());
        int code = result.getCode();
        if (code == 200) {
            ompDiagnosisResult.setCost(result.getCostTime());
        }
        String message = StringUtil.isNullOrEmpty(result.getMessage()) ? "" : result.getMessage();
        DiagnosisInfo info = DiagnosisInfo.builder()
                .version("1.0.0").method("apiDiagnosis")
                .code(code).message(message).params(ompDiagnosisResult).build();
        DiagnosisReporter.getInstance().report(info);
    }

    private void startTmpTask(String taskId, String iotId, TaskCallback taskCallback) {
        LogUtil.d(logTag, "startTMPTask   taskId:" + taskId);
        TmpDetectTarget task = new TmpDetectTarget();
        task.setValue(iotId);
        runTmpTask(taskId, task, taskCallback);
    }

    /**
     * Same flow as runOmpTask, but the outcome goes into the summary half of the result.
     */
    private void runTmpTask(final String taskId, final TmpDetectTarget target, final TaskCallback taskCallback) {
        final TmpDetectTask task = new TmpDetectTask();
        if (!isCurrentTask(taskId)) {
            LogUtil.d(logTag, "tmp task cancel");
            return;
        }
        addPendingTask(taskId, task);
        task.execute(target, new AsyncDetectTask.TaskCallback() {
            @Override
            public void onResult(Object result) {
                handleTmpResult((TmpDetectResult) result);
            }

            @Override
            public void onCancelled() {
                LogUtil.d(logTag, "tmp iotId:" + target.getValue() + "   onCancelled");
                removePendingTask(task);
                if (!isCurrentTask(taskId)) {
                    return;
                }
                TmpDetectResult result = new TmpDetectResult();
                result.setSuccess(false);
                TmpTaskBean tmpTaskBean = new TmpTaskBean();
                tmpTaskBean.setParams(target);
                tmpTaskBean.setResult(result);
                // As in the OMP path, a cancelled but still-current task stores a failed summary
                // so isComplete can become true.
                currentTask.setSummary(tmpTaskBean);
                notifyResult();
            }

            public void handleTmpResult(TmpDetectResult result) {
                LogUtil.d(logTag, "tmp iotId:" + target.getValue() + "   result:" + result.toString());
                removePendingTask(task);
                if (!isCurrentTask(taskId)) {
                    return;
                }
                TmpTaskBean tmpTaskBean = new TmpTaskBean();
                tmpTaskBean.setParams(target);
                tmpTaskBean.setResult(result);
                uploadTmpDiagnosis(taskId, target, result);
                currentTask.setSummary(tmpTaskBean);
                notifyResult();
            }

        });
    }

    /**
     * Reports the TMP result as "mqttDiagnosis", copying cost only for code 200, like
     * uploadOmpDiagnosis.
     */
    private void uploadTmpDiagnosis(String taskId, TmpDetectTarget target, TmpDetectResult result) {
        TMPDiagnosisResult tmpDiagnosisResult = new TMPDiagnosisResult();
        tmpDiagnosisResult.setTaskId(taskId);
        tmpDiagnosisResult.setIotId(target.getValue());
        tmpDiagnosisResult.setRequestId(result.getRequestId());
        int code = result.getCode();
        if (code == 200) {
            tmpDiagnosisResult.setCost(result.getCostTime());
        }
        String message = StringUtil.isNullOrEmpty(result.getMessage()) ? "" : result.getMessage();
        DiagnosisInfo info = DiagnosisInfo.builder()
                .version("1.0.0").method("mqttDiagnosis")
                .code(code).message(message).params(tmpDiagnosisResult).build();
        LogUtil.d(logTag, "uploadTMPDiagnosis:" + tmpDiagnosisResult.toString());
        DiagnosisReporter.getInstance().report(info);
    }

    /**
     * Returns false whenever currentTaskId is null, since String.equals(null) is false; taskId
     * itself must be non-null.
     */
    private boolean isCurrentTask(String taskId) {
        return taskId.equals(currentTaskId);
    }

    /**
     * Recreates the list if it is null, and returns false without adding when the id has gone
     * stale between the caller's check and here.
     */
    private boolean addPendingTask(String taskId, AsyncDetectTask task) {
        if (null == pendingTasks) {
            pendingTasks = Collections.synchronizedList(new LinkedList<AsyncDetectTask>());
        }
        if (!isCurrentTask(taskId)) {
            return false;
        }
        return pendingTasks.add(task);
    }

    /**
     * Returns true when the list is empty or does not hold the task, so false comes only from a
     * failed remove.
     */
    private boolean removePendingTask(AsyncDetectTask task) {
        if (null == pendingTasks || pendingTasks.size() == 0) {
            return true;
        }
        if (pendingTasks.contains(task)) {
            return pendingTasks.remove(task);
        }
        return true;
    }

    /**
     * Checks run in this order: an error goes straight to onSuccess, then a null callback or stale
     * id stops the call, then completeness chooses between onSuccess and onFailure. Example: OMP
     * finishes first, so status is set and summary is null, giving onFailure; TMP then finishes,
     * both halves are set, and the run gives onSuccess and releases the device.
     */
    private void notifyResult() {
        if (currentTask.hasError()) {
            callback.onSuccess(currentTask);
            return;
        }
        if (null == callback) {
            return;
        }

        if (!isCurrentTask(currentTaskId)) {
            return;
        }
        if (isComplete()) {
            callback.onSuccess(currentTask);
            //清理掉虚拟设备
            SoftMockDevManager.getInstance().stopAndUnbind(null);
        } else {
            callback.onFailure(currentTask);
        }
    }

    /**
     * True only when both halves are non-null; a failed bean stored on cancellation counts as
     * filled.
     */
    private boolean isComplete() {
        return currentTask.getStatus() != null && currentTask.getSummary() != null;
    }

    /**
     * Every call in a run passes the same NetDetectResult instance, which keeps being updated
     * after onFailure returns.
     */
    public interface TaskCallback {

        /**
         * 检测全部完成或出错时回调
         */
        void onSuccess(NetDetectResult result);
        /**
         * 检测尚未全部完成时回调当前结果
         */
        void onFailure(NetDetectResult result);

    }
}
