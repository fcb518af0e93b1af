/*
 * Runs one network diagnosis at a time. It first asks the API client for the test servers, then
 * starts three pings, three port probes and one MTU probe against the returned domains, and builds
 * a NetDetectReport from their outcomes. Every async callback compares the taskId it captured with
 * the taskId field, so callbacks from a replaced run are dropped after they remove their task.
 * Each finished probe is also sent to DiagnosisReporter on its own. Results are recorded under a
 * shared lock, and the listener is notified after a failed server lookup, after each probe group
 * completes and after the MTU probe ends.
 */
package com.aliyun.aiot.lv.netdetect;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.aiot.lv.netdetect.api.LVAPIClient;
import com.aliyun.aiot.lv.netdetect.beans.NetDetectReport;
import com.aliyun.aiot.lv.netdetect.beans.ServerInfo;
import com.aliyun.aiot.lv.netdetect.beans.mtu.DetectParams;
import com.aliyun.aiot.lv.netdetect.beans.mtu.DetectResult;
import com.aliyun.aiot.lv.netdetect.beans.mtu.MtuTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.ping.PingParams2;
import com.aliyun.aiot.lv.netdetect.beans.ping.PingTaskBean;
import com.aliyun.aiot.lv.netdetect.beans.ping.PingTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetParams;
import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetResult;
import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetTaskBean;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.DiagnosisInfo;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.GetTestServerDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.MTUDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.PingDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.RTT;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.TelnetDiagnosisResult;
import com.aliyun.aiot.lv.netdetect.task.MtuDetectTask;
import com.aliyun.aiot.lv.netdetect.task.PingTask;
import com.aliyun.aiot.lv.netdetect.task.TelnetTask;
import com.aliyun.aiot.lv.netdetect.task2.AsyncComputeTask;
import com.aliyun.aiot.lv.netdetect.task2.AsyncDetectTask;
import com.aliyun.aiot.lv.netdetect.task2.CancellableTask;
import com.aliyun.aiot.lv.netdetect.utils.DiagnosisReporter;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.netdetect.utils.StringUtil;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton that holds the state of the latest run. A new startDiagnosis call replaces taskId,
 * listener and report, so results are collected for only one run at a time.
 */
public class NetTasks {
    private static final String TAG = "NetTasks";

    /**
     * Ping outcomes of the current run, filled from task callbacks under lock. The group counts as
     * complete at exactly three entries, one per server domain.
     */
    private List<PingTaskBean> pingResults = new LinkedList<>();
    /**
     * Port-probe outcomes of the current run, filled under lock. The group is complete at three
     * entries, like the ping list.
     */
    private List<TelnetTaskBean> telnetResults = new LinkedList<>();
    private ResultListener listener;
    private NetDetectReport result;
    /**
     * Tasks that have been started but not yet finished. Collections.synchronizedList makes each
     * single add, remove and contains call atomic.
     */
    private List<CancellableTask> runningTasks = Collections.synchronizedList(new LinkedList<CancellableTask>());
    private ServerInfo serverInfo;
    /**
     * Id of the run whose results are still wanted; every callback compares its own id with this
     * one.
     */
    private String taskId;
    /**
     * Guards the result lists and the report updates that decide when to notify.
     */
    private Object lock = new Object();

    private NetTasks() {
    }

    /**
     * Lazy holder: the instance is built on the first getInstance call, and class initialization
     * ensures it is built once.
     */
    private static class InstanceHolder {
        private static final NetTasks instance = new NetTasks();
    }

    public static NetTasks getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 开始诊断
     */
    public void startDiagnosis(final String taskId, ResultListener listener) {
        // The id is set before any task starts, so callbacks from an earlier run now fail
        // isCurrentTask and are ignored.
        this.taskId = taskId;
        this.listener = listener;
        if (runningTasks != null && runningTasks.size() > 0) {
            cancelRunningTasks();
        }
        // A fresh report for each run; its taskId ties it to this run.
        this.result = new NetDetectReport();
        result.setTaskId(taskId);

        LVAPIClient.getInstance().getTestServer(new IoTCallback() {

            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtil.d(TAG, "getTestServer  onFailure   e:" + e.toString());
                // A late failure from a replaced lookup must not overwrite the new run's report.
                if (!isCurrentTask(taskId)) {
                    return;
                }
                String errorMsg = e.getMessage();
                // Code 0 is used here because a transport failure has no response code.
                result.setError(0, errorMsg);
                result.setServer(null);
                reportServerDiagnosis(taskId, request != null ? request.getId() : "", 0, errorMsg);
                notifyResult();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtil.d(TAG, "getTestServer  onResponse " + JSON.toJSONString(response));
                if (!isCurrentTask(taskId)) {
                    return;
                }
                // Only a 200 response that has data and all six domain and port keys counts as a
                // usable server set. Anything else falls through to the error path at the end.
                if (response != null && response.getCode() == 200 && response.getData() != null) {
                    JSONObject obj = JSON.parseObject(String.valueOf(response.getData()));
                    LogUtil.d(TAG, "getTestServer  onResponse   ioTResponse:" + obj.toJSONString());
                    if (obj.containsKey("streamingDomain")
                            && obj.containsKey("streamingPort")
                            && obj.containsKey("cloudFileVodDomain")
                            && obj.containsKey("cloudFileVodPort")
                            && obj.containsKey("localFileVodDomain")
                            && obj.containsKey("localFileVodPort")) {
                        serverInfo = new ServerInfo();
                        serverInfo.setStreamingDomain(obj.getString("streamingDomain"));
                        serverInfo.setStreamingPort(obj.getIntValue("streamingPort"));
                        serverInfo.setCloudFileVodDomain(obj.getString("cloudFileVodDomain"));
                        serverInfo.setCloudFileVodPort(obj.getIntValue("cloudFileVodPort"));
                        serverInfo.setLocalFileVodDomain(obj.getString("localFileVodDomain"));
                        serverInfo.setLocalFileVodPort(obj.getIntValue("localFileVodPort"));
                        // Clearing the error matters because notifyResult short-circuits on any
                        // error and would never report probe results.
                        result.clearError();
                        result.setServer(serverInfo);
                        reportServerDiagnosis(taskId, response.getId(), response.getCode(), response.getMessage());
                        // 只有当前任务才启动后续探测
                        if (isCurrentTask(taskId)) {
                            startPingTargets(taskId, serverInfo);
                            startTelnetTargets(taskId, serverInfo);
                            startMtuProbe(taskId, serverInfo);
                        }
                        // Returning here skips the error path below.
                        return;
                    }
                }
                // Reached for a non-200 code, missing data or a missing key. A null response gives
                // code 0 and an empty message.
                int code = response != null ? response.getCode() : 0;
                String msg = response != null ? response.getMessage() : "";
                reportServerDiagnosis(taskId, request != null ? request.getId() : "", code, msg);
                result.setError(code, msg);
                result.setServer(null);
                notifyResult();
            }
        });
    }

    /**
     * Cancels the running probes but keeps taskId. Any onCancelled callbacks therefore still pass
     * isCurrentTask and record failed entries.
     */
    public void cancel() {
        cancelRunningTasks();
    }


    /**
     * Sends one record of the test-server lookup, turning a null or empty message into "".
     */
    private void reportServerDiagnosis(String taskId, String rqId, int code, String msg) {
        GetTestServerDiagnosisResult result = new GetTestServerDiagnosisResult();
        result.setTaskId(taskId);
        result.setRequestId(rqId);
        if (StringUtil.isNullOrEmpty(msg)) {
            msg = "";
        }
        DiagnosisReporter.getInstance().report(DiagnosisInfo.builder()
                .version("1.0.0")
                .method("queryOperationServerDiagnosis")
                .code(code)
                .message(msg)
                .params(result)
                .build());
    }


    /**
     * Cancels only tasks that report isRunning. Entries are not removed here; each task's callback
     * removes itself through removeTask.
     */
    private void cancelRunningTasks() {
        if (runningTasks != null && runningTasks.size() != 0) {
            for (int i = 0; i < runningTasks.size(); i++) {
                if (runningTasks.get(i) != null && runningTasks.get(i).isRunning()) {
                    runningTasks.get(i).cancel();
                }
            }
        }
    }

    /**
     * Clears the previous run's pings, then starts one ping per domain: streaming, cloud file VOD
     * and local file VOD. These three calls match the size-three check in the callbacks.
     */
    private void startPingTargets(String taskId, ServerInfo serverInfo) {
        pingResults.clear();
        PingParams2 streamingParams = new PingParams2();
        streamingParams.setHost(serverInfo.getStreamingDomain());
        startPingTask(taskId, streamingParams);

        PingParams2 cloudFileParams = new PingParams2();
        cloudFileParams.setHost(serverInfo.getCloudFileVodDomain());
        startPingTask(taskId, cloudFileParams);

        PingParams2 localFileParams = new PingParams2();
        localFileParams.setHost(serverInfo.getLocalFileVodDomain());
        startPingTask(taskId, localFileParams);
    }

    private void startPingTask(final String taskId, final PingParams2 params) {
        // 一个任务要么被执行，要么从未执行
        if (!isCurrentTask(taskId)) {
            return;
        }
        final PingTask task = new PingTask();
        // The task is registered before execute so that cancelRunningTasks can reach it while it
        // runs.
        addTask(taskId, task);
        task.execute(params, new AsyncDetectTask.TaskCallback<PingTaskResult>() {
            @Override
            public void onResult(PingTaskResult pingTaskResult) {
                // The task is removed before the run check, so a stale task never stays in
                // runningTasks.
                removeTask(task);
                if (!isCurrentTask(taskId)) {
                    return;
                }
                PingTaskBean result = new PingTaskBean();
                result.setParams(params);
                result.setResult(pingTaskResult);

                Log.d("NetTasks", "PingTask onFinished:"+pingTaskResult.toString());
                reportPingResult(params, pingTaskResult);
                synchronized (lock) {
                    pingResults.add(result);
                    // The third ping of this run completes the group, whether it succeeded or was
                    // cancelled. For example, two results followed by one cancellation still
                    // triggers setItems and notifyResult.
                    if (pingResults.size() == 3) {
                        NetTasks.this.result.setItems(pingResults);
                        notifyResult();
                    }
                }
            }

            @Override
            public void onCancelled() {
                Log.d("NetTasks", "PingTask onCanceled");
                removeTask(task);
                if (!isCurrentTask(taskId)) {
                    return;
                }
                // A cancelled ping becomes a failed result so it still counts toward the three. It
                // is not sent to DiagnosisReporter.
                PingTaskResult pingTaskResult1 = new PingTaskResult();
                pingTaskResult1.setSuccess(false);
                PingTaskBean result = new PingTaskBean();
                result.setParams(params);
                result.setResult(pingTaskResult1);
                synchronized (lock) {
                    pingResults.add(result);
                    if (pingResults.size() == 3) {
                        NetTasks.this.result.setItems(pingResults);
                        notifyResult();
                    }
                }
            }
        });

    }

    /**
     * Maps a host back to its server role by comparing it with serverInfo in the order streaming,
     * local, cloud. If two roles share one domain, the first match wins; an unknown host yields
     * "".
     */
    private String resolveTypeName(String host) {
        String type = "";
        if (host.equals(serverInfo.getStreamingDomain())) {
            type = "streaming";
        } else if (host.equals(serverInfo.getLocalFileVodDomain())) {
            type = "localFileVod";
        } else if (host.equals(serverInfo.getCloudFileVodDomain())) {
            type = "cloudFileVod";
        }
        return type;
    }

    /**
     * A null RTT value becomes -1 in the report.
     */
    private double toDouble(Double d) {
        if (d == null) {
            return -1;
        }
        return d.doubleValue();
    }

    /**
     * Builds the pingDiagnosis record. On success it carries code 200, "success", the min/max/avg
     * RTT and the loss; otherwise code 0, "failed" and only the raw output. It reads the taskId
     * field, which equals the callback's id because the caller has already checked isCurrentTask.
     */
    private void reportPingResult(PingParams2 inputParams, PingTaskResult result) {
        PingDiagnosisResult pingDiagnosisResult = new PingDiagnosisResult();
        pingDiagnosisResult.setTaskId(taskId);
        int code = 0;
        String msg = "failed";
        pingDiagnosisResult.setIp(inputParams.getHost());
        String type = resolveTypeName(inputParams.getHost());
        // The type is left out when the host matches no role.
        if (!StringUtil.isNullOrEmpty(type)) {
            pingDiagnosisResult.setType(type);
        }
        if (result.isSuccess()) {
            code = 200;
            msg = "success";
            pingDiagnosisResult.setRtt(new RTT(toDouble(result.getMinRtt()), toDouble(result.getMaxRtt()), toDouble(result.getAvgRtt()), result.getOriginalResult()));
            pingDiagnosisResult.setLoss(result.getPacketLoss());
        } else {
            pingDiagnosisResult.setOriginalResult(result.getOriginalResult());
        }

        DiagnosisReporter.getInstance().report(DiagnosisInfo.builder()
                .version("1.0.0")
                .method("pingDiagnosis")
                .code(code)
                .message(msg)
                .params(pingDiagnosisResult)
                .build());
    }

    /**
     * Probes the same three domains as the ping step, each with its own port from serverInfo.
     */
    private void startTelnetTargets(String taskId, ServerInfo serverInfo) {
        telnetResults.clear();
        TelnetParams streamingParams = new TelnetParams();
        streamingParams.setIp(serverInfo.getStreamingDomain());
        streamingParams.setPort(serverInfo.getStreamingPort());
        startTelnetTask(taskId, streamingParams);

        TelnetParams cloudFileParams = new TelnetParams();
        cloudFileParams.setIp(serverInfo.getCloudFileVodDomain());
        cloudFileParams.setPort(serverInfo.getCloudFileVodPort());
        startTelnetTask(taskId, cloudFileParams);

        TelnetParams localFileParams = new TelnetParams();
        localFileParams.setIp(serverInfo.getLocalFileVodDomain());
        localFileParams.setPort(serverInfo.getLocalFileVodPort());
        startTelnetTask(taskId, localFileParams);

    }

    private void startTelnetTask(final String taskId, final TelnetParams params) {
        if (!isCurrentTask(taskId)) {
            return;
        }
        final TelnetTask task = new TelnetTask();
        addTask(taskId, task);
        // Same bookkeeping as the ping callbacks: remove the task, check the run, report, then add
        // the result under lock.
        task.execute(params, new AsyncComputeTask.ResultCallback<TelnetResult>() {
            @Override
            public void onResult(TelnetResult result) {
                Log.d("NetTasks", "telnet ip:" + params.getIp() + "   port:" + params.getPort() + "   result:" + result.getSuccess());
                removeTask(task);

                if (!isCurrentTask(taskId)) {
                    return;
                }
                TelnetTaskBean telnetTaskBean = new TelnetTaskBean();
                telnetTaskBean.setParams(params);
                telnetTaskBean.setResult(result);

                reportTelnetResult(params, result);
                synchronized (lock) {
                    telnetResults.add(telnetTaskBean);
                    // Three probes complete the group and set the report's probes.
                    if (telnetResults.size() == 3) {
                        NetTasks.this.result.setProbes(telnetResults);
                        notifyResult();
                    }
                }
            }

            @Override
            public void onCancelled() {
                Log.d("NetTasks", "telnet ip:" + params.getIp() + "   port:" + params.getPort() + "   cancelled");
                removeTask(task);

                if (!isCurrentTask(taskId)) {
                    return;
                }
                // A cancellation counts as a failed probe and is not sent to DiagnosisReporter.
                TelnetResult realResult = new TelnetResult();
                realResult.setSuccess(false);
                TelnetTaskBean telnetTaskBean = new TelnetTaskBean();
                telnetTaskBean.setParams(params);
                telnetTaskBean.setResult(realResult);
                synchronized (lock) {
                    telnetResults.add(telnetTaskBean);
                    if (telnetResults.size() == 3) {
                        NetTasks.this.result.setProbes(telnetResults);
                        notifyResult();
                    }
                }
            }
        });
    }


    /**
     * Builds the portDiagnosis record. The port is always included; only success changes the code
     * to 200 and the message to "success".
     */
    private void reportTelnetResult(TelnetParams inputParams, TelnetResult result) {
        TelnetDiagnosisResult telnetDiagnosisResult = new TelnetDiagnosisResult();
        telnetDiagnosisResult.setTaskId(taskId);
        int code = 0;
        String msg = "failed";
        telnetDiagnosisResult.setIp(inputParams.getIp());
        String type = resolveTypeName(inputParams.getIp());
        if (!StringUtil.isNullOrEmpty(type)) {
            telnetDiagnosisResult.setType(type);
        }
        telnetDiagnosisResult.setPort(inputParams.getPort());
        if (result.getSuccess()) {
            code = 200;
            msg = "success";
        }
        DiagnosisReporter.getInstance().report(DiagnosisInfo.builder()
                .version("1.0.0")
                .method("portDiagnosis")
                .code(code)
                .message(msg)
                .params(telnetDiagnosisResult)
                .build());
    }

    /**
     * Only the streaming domain gets an MTU probe, so one result completes the config section.
     */
    private void startMtuProbe(String taskId, ServerInfo serverInfo) {
        DetectParams mtuParams = new DetectParams();
        mtuParams.setHost(serverInfo.getStreamingDomain());
        startMtuTask(taskId, mtuParams);
    }

    private void startMtuTask(final String taskId, final DetectParams params) {
        if (!isCurrentTask(taskId)) {
            return;
        }
        final MtuDetectTask task = new MtuDetectTask();
        addTask(taskId, task);
        task.execute(params, new AsyncDetectTask.TaskCallback<DetectResult>() {
            @Override
            public void onResult(DetectResult detectResult) {
                Log.d("NetTasks", "mtu dest:" + params.getHost() + "   mtu:" + detectResult.getMtu());
                removeTask(task);

                if (!isCurrentTask(taskId)) {
                    return;
                }
                MtuTaskResult mtuResult = new MtuTaskResult();
                mtuResult.setParams(params);
                mtuResult.setResult(detectResult);

                reportMtuResult(params, detectResult);

                synchronized (lock) {
                    // Setting the config completes that section at once; notifyResult then decides
                    // whether the whole report is done.
                    result.setConfig(mtuResult);
                    notifyResult();
                }
            }

            @Override
            public void onCancelled() {
                Log.d("NetTasks", "mtu dest:" + params.getHost() + "   onCancelled");
                removeTask(task);

                if (!isCurrentTask(taskId)) {
                    return;
                }
                DetectResult detectResult = new DetectResult();
                // An MTU of -1 marks that no value was found.
                detectResult.setMtu(-1);
                MtuTaskResult mtuResult = new MtuTaskResult();
                mtuResult.setParams(params);
                mtuResult.setResult(detectResult);
                synchronized (lock) {
                    result.setConfig(mtuResult);
                    notifyResult();
                }
            }
        });

    }

    private void reportMtuResult(DetectParams inputParams, DetectResult detectResult) {
        MTUDiagnosisResult mtuDiagnosisResult = new MTUDiagnosisResult();
        mtuDiagnosisResult.setTaskId(taskId);
        int code = 0;
        String msg = "failed";
        mtuDiagnosisResult.setIp(inputParams.getHost());
        // Any MTU other than -1 counts as success. For example, 1500 gives code 200 with the mtu
        // set, while -1 gives code 0 and "failed".
        if (detectResult.getMtu() != -1) {
            code = 200;
            msg = "success";
            mtuDiagnosisResult.setMtu(detectResult.getMtu());
        }
        DiagnosisReporter.getInstance().report(DiagnosisInfo.builder()
                .version("1.0.0")
                .method("mtuDiagnosis")
                .code(code)
                .message(msg)
                .params(mtuDiagnosisResult)
                .build());
    }

    /**
     * Follows one of two paths. A report with an error goes straight to the listener's onSuccess,
     * without the run check. Otherwise, for the current run, onSuccess fires only once all four
     * sections are set, and each earlier call delivers the partial report through onFailure.
     */
    private void notifyResult() {
        if (result.hasError()) {
            if (listener != null) {
                listener.onSuccess(result);
            }
            return;
        }
        if (listener != null) {
            if (!isCurrentTask(taskId)) {
                return;
            }
            if (isAllResultsReady()) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(result);
            }
        }
    }

    /**
     * Checks all four sections: config from MTU, server from the lookup, items from pings and
     * probes from port checks. For example, if pings and port probes are done but MTU is pending,
     * config is null and this returns false.
     */
    private boolean isAllResultsReady() {
        if (result.getConfig() != null
                && result.getServer() != null
                && result.getItems() != null
                && result.getProbes() != null) {
            return true;
        }

        return false;

    }

    /**
     * 判断是否为当前诊断任务
     */
    private boolean isCurrentTask(final String inputTaskId) {
        // inputTaskId must be non-null, since equals is called on it.
        return inputTaskId.equals(taskId);
    }

    /**
     * Recreates the list if it is null, then registers the task only for the current run;
     * otherwise it returns false.
     */
    private boolean addTask(final String inputTaskId, CancellableTask task) {
        if (runningTasks == null) {
            runningTasks = Collections.synchronizedList(new LinkedList<CancellableTask>());
        }
        // 只登记当前任务的探测
        if (!isCurrentTask(inputTaskId)) {
            return false;
        }
        return runningTasks.add(task);
    }

    /**
     * Returns true when the task is already absent, so the outcome is the same as a successful
     * removal.
     */
    private boolean removeTask(CancellableTask task) {
        if (runningTasks == null || runningTasks.size() == 0) {
            return true;
        }
        if (runningTasks.contains(task)) {
            return runningTasks.remove(task);
        }
        return true;
    }

    /**
     * onSuccess receives either a complete report or one that carries the server-lookup error.
     * onFailure receives partial reports.
     */
    public interface ResultListener {
        public void onSuccess(NetDetectReport netDetectReport);

        public void onFailure(NetDetectReport netDetectReport);
    }

}
