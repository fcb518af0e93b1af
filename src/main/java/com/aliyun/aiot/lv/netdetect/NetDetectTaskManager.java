/*
 * Runs a combined check: one run starts a network diagnosis through NetTasks and a device-side
 * detection through LvTaskManager under a shared task id, then merges both reports into one
 * TaskResultInfo. currentTaskId ties the two together: a report is applied only if its id matches
 * the current task or no task is current, and stopTask cancels both and clears it. The caller
 * hears onPartialComplete after each applied report until both sides have succeeded, when
 * onComplete is called instead.
 */
package com.aliyun.aiot.lv.netdetect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.aiot.lv.netdetect.beans.LvError;
import com.aliyun.aiot.lv.netdetect.beans.NetDetectReport;
import com.aliyun.aiot.lv.netdetect.beans.NetDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.NetInfo;
import com.aliyun.aiot.lv.netdetect.beans.TaskResult;
import com.aliyun.aiot.lv.netdetect.beans.TaskResult2;
import com.aliyun.aiot.lv.netdetect.beans.TaskResultInfo;
import com.aliyun.aiot.lv.netdetect.beans.omp.OmpDetectResult;
import com.aliyun.aiot.lv.netdetect.beans.ping.PingTaskBean;
import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetTaskBean;
import com.aliyun.aiot.lv.netdetect.beans.tmp.TmpDetectResult;
import com.aliyun.aiot.lv.netdetect.utils.e.NetStateEvent;
import com.aliyun.aiot.lv.netdetect.utils.e.NetworkUtils2;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class NetDetectTaskManager {
    private final String logTag = NetDetectTaskManager.class.getSimpleName();

    /**
     * Id of the latest started task, replaced by each startTask and cleared by stopTask.
     */
    private String currentTaskId;

    public NetInfo getConnectNetInfo(Context context) {
        if (context == null) {
            return null;
        }
        NetStateEvent netStateEvent = NetworkUtils2.getNetworkType(context);
        // Cellular types label the connection with the operator name; every other type uses the
        // Wi-Fi SSID.
        if (netStateEvent == NetStateEvent.TYPE_2G || netStateEvent == NetStateEvent.TYPE_3G
                || netStateEvent == NetStateEvent.TYPE_4G || netStateEvent == NetStateEvent.TYPE_5G) {

            return new NetInfo(netStateEvent.getCode(), netStateEvent.getType(), NetworkUtils2.getOperatorName(context));
        } else {
            return new NetInfo(netStateEvent.getCode(), netStateEvent.getType(), NetworkUtils2.getWifiSsid(context));
        }

    }

    /**
     * The holder class creates the single instance on first getInstance call.
     */
    private static class InstanceHolder {
        private static NetDetectTaskManager instance = new NetDetectTaskManager();
    }

    public static NetDetectTaskManager getInstance() {
        return InstanceHolder.instance;
    }

    public interface TaskCallBack {
        void onComplete(TaskResultInfo result);

        void onPartialComplete(TaskResultInfo result);
    }


    /**
     * Returns the new id at once and defers runDetect to the main looper, so the id is already
     * current before any report arrives. A new start replaces currentTaskId, so reports carrying
     * an older run's id are ignored.
     */
    public String startTask(Context context, WeakReference<TaskCallBack> weakReference) {
        // 开启新任务
        String tempTaskId = UUID.randomUUID().toString();
        currentTaskId = tempTaskId;

        // 综合任务进度情况
        TaskResult2 taskResultHolder = new TaskResult2();
        // Both flags start false: finished is set only by a device success, and success only by a
        // network success.
        taskResultHolder.setFinished(false);
        taskResultHolder.setSuccess(false);

        // 根据进度填充完成任务
        TaskResultInfo resultInfo = new TaskResultInfo();
        taskResultHolder.setInfo(resultInfo);

        resultInfo.setTaskId(tempTaskId);
        resultInfo.setTaskResult(new TaskResult());

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                runDetect(tempTaskId, taskResultHolder, weakReference, context);
            }
        });
        return tempTaskId;
    }

    /**
     * 停止任务
     */
    public void stopTask() {
        // Cancels both sides only when a task is current; currentTaskId becomes null either way.
        // With no current task, the id check in runDetect accepts reports of any id.
        if (currentTaskId != null) {
            NetTasks.getInstance().cancel();
            LvTaskManager.getInstance().cancel();
        }
        currentTaskId = null;

    }


    private NetDetectTaskManager() {

    }

    private TaskCallBack resolveCallback(WeakReference<TaskCallBack> weakReference) {
        if (weakReference == null) {
            return null;
        }
        TaskCallBack callback = weakReference.get();
        if (callback == null) {
            return null;
        }
        return callback;
    }

    /**
     * The two detections run independently and share taskResultHolder. Each callback applies its
     * report, sets its own flag on success and notifies, so the two results may come in either
     * order.
     */
    private void runDetect(final String tempTaskId, final TaskResult2 taskResultHolder,
                           final WeakReference<TaskCallBack> weakReference, Context context) {
        NetTasks.getInstance().startDiagnosis(tempTaskId, new NetTasks.ResultListener() {
            @Override
            public void onFailure(NetDetectReport netDetectReport) {
                // A failure still fills the results and notifies, but leaves the success flag
                // untouched.
                if (currentTaskId == null || netDetectReport.getTaskId().equals(currentTaskId)) {
                    fillNetResult(taskResultHolder.getInfo(), netDetectReport);
                    notifyCallback(taskResultHolder, resolveCallback(weakReference));
                }
            }

            @Override
            public void onSuccess(NetDetectReport netDetectReport) {
                if (currentTaskId == null || netDetectReport.getTaskId().equals(currentTaskId)) {
                    fillNetResult(taskResultHolder.getInfo(), netDetectReport);
                    taskResultHolder.setSuccess(true);
                    notifyCallback(taskResultHolder, resolveCallback(weakReference));
                }
            }
        });

        // 前端、终端任务
        LvTaskManager.getInstance().start(context, tempTaskId, new LvTaskManager.TaskCallback() {

            @Override
            public void onSuccess(NetDetectResult result) {
                if (currentTaskId == null || result.getTaskId().equals(currentTaskId)) {
                    fillDevResult(taskResultHolder.getInfo(), result);
                    taskResultHolder.setFinished(true);
                    notifyCallback(taskResultHolder, resolveCallback(weakReference));
                }
            }

            @Override
            public void onFailure(NetDetectResult result) {
                if (currentTaskId == null || result.getTaskId().equals(currentTaskId)) {
                    fillDevResult(taskResultHolder.getInfo(), result);
                    notifyCallback(taskResultHolder, resolveCallback(weakReference));
                }
            }
        });

    }

    /**
     * Complete needs both flags set; e.g. network success, then device success, gives
     * onPartialComplete, then onComplete. A failure leaves its flag false and yields
     * onPartialComplete.
     */
    private void notifyCallback(TaskResult2 taskResultHolder, TaskCallBack callback) {
        if (callback == null) {
            return;
        }
        if (taskResultHolder.isFinished() && taskResultHolder.isSuccess()) {
            callback.onComplete(taskResultHolder.getInfo());
        } else {
            callback.onPartialComplete(taskResultHolder.getInfo());
        }
    }

    /**
     * Synchronized on the manager, so the network and device fills never write TaskResult at the
     * same time. Reports for another task id are ignored.
     */
    private synchronized void fillNetResult(TaskResultInfo resultInfo, NetDetectReport data) {
        if (!resultInfo.getTaskId().equals(data.getTaskId())) {
            return;
        }
        TaskResult taskResult = resultInfo.getTaskResult();
        taskResult.setGetNetInfoFailed(data.hasError());
        if (!data.hasError()) {
            taskResult.clearErrorGetNetInfo();

            // 三个地址
            if (data.getItems() != null) {
                for (PingTaskBean item : data.getItems()) {
                    // A ping counts as passing only when it succeeded and received at least one
                    // reply.
                    Boolean pingSuccess = (item.getResult().isSuccess() && item.getResult().getReceived() > 0) ? true : false;
                    // Hosts are matched against the three server domains; any other host leaves no
                    // mark.
                    if (item.getParams().getHost().equals(data.getServer().getStreamingDomain())) {//直播
                        taskResult.setPingLivingSuc(pingSuccess);
                    } else if (item.getParams().getHost().equals(data.getServer().getLocalFileVodDomain())) {//点播
                        taskResult.setPingVodSuc(pingSuccess);
                    } else if (item.getParams().getHost().equals(data.getServer().getCloudFileVodDomain())) {//云端点播
                        taskResult.setPingCloudVodSuc(pingSuccess);
                    }
                }
            }

            //Telnet 端口探测
            if (data.getProbes() != null) {
                for (TelnetTaskBean item : data.getProbes()) {
                    Boolean telnetSuccess = item.getResult().getSuccess();
                    // Probes are matched by their ip field against the same three domain names.
                    if (item.getParams().getIp().equals(data.getServer().getStreamingDomain())) {//直播
                        taskResult.setTelnetLivingSuc(telnetSuccess);
                    } else if (item.getParams().getIp().equals(data.getServer().getLocalFileVodDomain())) {//点播
                        taskResult.setTelnetVodSuc(telnetSuccess);
                    } else if (item.getParams().getIp().equals(data.getServer().getCloudFileVodDomain())) {//云端点播
                        taskResult.setTelnetCloudVodSuc(telnetSuccess);
                    }
                }
            }

            //MTU 探测
            if (data.getConfig() != null) {
                // The MTU from the config probe result is boxed into a Long.
                taskResult.setMtu(new Long(data.getConfig().getResult().getMtu()));
            }

        } else {
            // On error only the error is recorded; earlier ping, telnet and MTU values stay as
            // they were.
            taskResult.setErrorGetNetInfo(data.getError());
        }

    }

    /**
     * Device-side counterpart of fillNetResult: OMP and TMP cost times are copied on success. On
     * failure the time is set to -1 and the error code and message are stored as an LvError.
     */
    private synchronized void fillDevResult(TaskResultInfo resultInfo, NetDetectResult data) {
        if (!resultInfo.getTaskId().equals(data.getTaskId())) {
            return;
        }
        TaskResult taskResult = resultInfo.getTaskResult();
        taskResult.setGetDevInfoFailed(data.hasError());
        if (!data.hasError()) {
            taskResult.clearErrorGetDevInfo();

            if (data.getStatus() != null) {
                OmpDetectResult status = data.getStatus().getResult();
                if (status.isSuccess()) {
                    taskResult.setOmpCostTime(data
                            .getStatus().getResult().getCostTime());
                } else {
                    taskResult.setOmpCostTime(-1L);
                    taskResult.setErrorOmp(new LvError(status.getCode(), status.getMessage()));
                }
            }

            if (data.getSummary() != null) {
                TmpDetectResult summary = data.getSummary().getResult();
                if (summary.isSuccess()) {
                    taskResult.setTmpCostTime(data.getSummary().getResult()
                            .getCostTime());
                } else {
                    taskResult.setTmpCostTime(-1L);
                    taskResult.setErrorTmp(new LvError(summary.getCode(), summary.getMessage())
                    );
                }
            }

        } else {
            taskResult.setErrorGetDevInfo(data.getError());
        }

    }

}
