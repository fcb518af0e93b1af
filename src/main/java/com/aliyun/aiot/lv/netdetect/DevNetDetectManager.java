/*
 * Drives device-side network detection for one device through a cloud API in three steps: check
 * support, create one sub-task per detect type, then run a NetworkDetectTask per sub-task until
 * each reports. startTask and queryTaskResults register a task id in runningTaskIds, and later
 * steps check that set, so cancelTask, a failure or completion stops pending work. Each result
 * update goes into a shared DevNetDetectResultInfo and is posted to the main thread through
 * postRunning, which also fires onComplete once all sub-tasks are done. Callers are held only
 * through WeakReference, so notifications are dropped once the caller's callback is collected.
 */
package com.aliyun.aiot.lv.netdetect;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.aliyun.aiot.lv.netdetect.api.LVAPIClient;
import com.aliyun.aiot.lv.netdetect.api.PanelManager;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.task.NetworkDetectTask;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.log.ALog;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DevNetDetectManager {

    /**
     * Ids of tasks that are still live. The set is synchronized so add, contains and remove calls
     * from different threads do not corrupt it. An id leaves the set on cancel, on failure or on
     * completion.
     */
    private final Set<String> runningTaskIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * All caller notifications are posted through this handler, so DevNetDetectCallback methods
     * run on the main thread in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Fires onComplete once the info reports every sub-task done, then drops the id so later
     * shouldCancel checks return true. The post goes to the same handler after postRunning's own
     * post, so onComplete arrives after the last onRunning.
     */
    private void dispatchIfComplete(DevNetDetectResultInfo info, WeakReference<DevNetDetectCallback> weakReference) {
        if (info == null) {
            return;
        }
        if (info.allTaskComplete()) {
            postComplete(info, weakReference);
            removeTask(info.getTaskId());
        }
    }

    private boolean removeTask(String taskId) {
        return runningTaskIds.remove(taskId);
    }


    public interface DevNetDetectCallback {
        /**
         * 网络详测任务失败，包含初始化参数以及检查
         *
         * @param code   错误码（指api错误码，加上转换码,表示状态码不为200）或者本地定义的错误码
         * @param detail 错误信息
         */
        void onFail(String taskId, int code, String detail);

        /**
         * 网络详测结果回调
         *
         * @param state         检测状态
         * @param baseResult    OUT 每次更新结果
         * @param resultInfoRef OUT 综合结果信息
         */
        void onRunning(int state, DevNetBaseResult baseResult, DevNetDetectResultInfo resultInfoRef);

        void onComplete(DevNetDetectResultInfo result);
    }

    /**
     * Negation of isTaskRunning: true for a null or empty id and for any id already removed. It
     * serves as the cancellation check at each step.
     */
    boolean isTaskIdFree(String taskId) {
        return !isTaskRunning(taskId);
    }

    /**
     * The holder class defers creating the single instance until getInstance first runs, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final DevNetDetectManager INSTANCE = new DevNetDetectManager();
    }

    public static DevNetDetectManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DevNetDetectManager() {
    }

    /**
     * Only removes the id; in-flight requests keep running, and each later step sees the id
     * missing and stops. Returns false when the id was not registered.
     */
    public boolean cancelTask(String taskId) {
        return removeTask(taskId);
    }

    public interface DevSupportCallback {
        void onSuccess(boolean isSupported);

        void onFail(int code, String message);
    }

    /**
     * 北向提供接口，检测设备网络详测是否支持
     *
     * @param iotId    设备id
     * @param callback {@link DevSupportCallback}
     */
    public void checkDevNetDetectSupport(String iotId, final DevSupportCallback callback) {
        if (callback == null) {
            return;
        }
        // Success requires response code 200 and a JSON object with a boolean
        // networkDetectSupport. A missing or non-boolean field ends in onFail(200, ...), and a
        // transport failure reports code 0.
        LVAPIClient.getInstance().checkNetworkDetect(iotId,
                new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        callback.onFail(0, e != null ? e.getMessage() : "interface invoke fail");
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        int code = ioTResponse.getCode();
                        if (code == 200) {
                            Object data = ioTResponse.getData();
                            if (data instanceof JSONObject) {
                                try {
                                    boolean isSupported = ((JSONObject) data).getBoolean("networkDetectSupport");
                                    callback.onSuccess(isSupported);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFail(code, e.getMessage());
                                }
                            } else {
                                callback.onFail(code, "data is empty");
                            }
                        } else {
                            String errorMsg = ioTResponse.getLocalizedMsg();
                            // Prefers the localized message and falls back to the plain message
                            // when it is null or empty.
                            errorMsg = TextUtils.isEmpty(errorMsg) ? ioTResponse.getMessage() : errorMsg;
                            callback.onFail(code, errorMsg);
                        }
                    }
                });
    }

    public interface DevStatusCallback {
        void onSuccess(int status);

        void onFail(int code, String message);
    }

    /**
     * 检测设备在线状态
     *
     * @param iotId    设备id
     * @param callback {@link DevStatusCallback}
     */
    public void checkDevStatus(String iotId, final DevStatusCallback callback) {
        if (callback == null) {
            return;
        }

        // The response text is parsed as JSON; e.g. {"code":200,"data":{"status":1}} gives
        // onSuccess(1). A missing code counts as 0, and any other shape ends in onFail with the
        // parsed code and "data is empty".
        PanelManager.getInstance().getClient(iotId).queryStatus((success, response) -> {
            if (!success) {
                // Code 128 is used for a failed query, apart from parse errors, which report 0.
                callback.onFail(128, "network error");
            } else {
                if (response == null || String.valueOf(response).equals("")) {
                    callback.onFail(0, "data is empty");
                } else {
                    String data = response.toString();
                    try {
                        JSONObject object = new JSONObject(data);
                        int code = 0;
                        if (object.has("code")) {
                            code = object.getInt("code");
                        }
                        if (code == 200 && object.has("data")) {
                            JSONObject data2 = object.getJSONObject("data");
                            if (data2.has("status")) {
                                int status = data2.getInt("status");
                                ALog.w("DevNetDetectManager", "checkDevStatus:" + status);
                                callback.onSuccess(status);
                                return;
                            }
                        }
                        callback.onFail(code, "data is empty");
                    } catch (Exception e) {
                        // Malformed JSON or wrongly typed fields land here with code 0.
                        callback.onFail(0, e.getMessage());
                    }
                }
            }
        });

    }


    private void addTask(String taskId) {
        runningTaskIds.add(taskId);
    }

    public boolean isTaskRunning(String taskId) {
        // Empty ids never count as running, so the null id used on startTask's params-error path
        // never matches.
        return !TextUtils.isEmpty(taskId) && runningTaskIds.contains(taskId);
    }


    /**
     * 查询设备上进行任务的结果
     *
     * @param iotId
     * @param taskId
     * @param netDetectTaskDetails  子任务列表 {first：networkDetectTaskId, second：networkType}
     * @param callback
     */
    public void queryTaskResults(final String iotId, final String taskId, List<Pair<String, Integer>> netDetectTaskDetails, final DevNetDetectCallback callback) {
        // A null callback returns before the id is registered, so nothing runs.
        if (callback == null) {
            return;
        }

        // Unlike startTask, a params error here is delivered synchronously on the caller's thread,
        // and the id is never added. filterValidPairs also removes bad pairs from the caller's
        // list in place.
        if (TextUtils.isEmpty(iotId) || !filterValidPairs(netDetectTaskDetails)) {
            callback.onFail(taskId, 0x10002, "params error");
            return;
        }

        final WeakReference<DevNetDetectCallback> weakReference = new WeakReference<>(callback);

        // Registered before any query starts, so shouldCancel on each NetworkDetectTask sees the
        // task as live.
        addTask(taskId);

        final DevNetDetectResultInfo taskResult = new DevNetDetectResultInfo();
        taskResult.setTaskId(taskId);
        taskResult.setIotId(iotId);
        // Shared by all sub-task queries. Each result updates taskResult and goes through
        // postRunning, which fires onComplete when every sub-task is done.
        NetworkDetectTask.NetDetectCallback detectCallback = new NetworkDetectTask.NetDetectCallback() {
            @Override
            public void onSuccess(int networkDetectType, String networkDetectTaskId, JSONObject dataJson) {
                ALog.w("DevNetDetectManager", String.format(Locale.getDefault(), "networkDetectType:%d\tnetworkDetectTaskId:%s\tdata:%s",
                        networkDetectType, networkDetectTaskId, dataJson.toString()));
                DevNetBaseResult devNetBaseResult = taskResult.updateTaskSuccess(networkDetectType, networkDetectTaskId, dataJson);
                postRunning(devNetBaseResult, taskResult, weakReference);
            }

            @Override
            public void onFailure(int networkDetectType, String networkDetectTaskId, int code, String errMsg) {
                ALog.e("DevNetDetectManager", String.format(Locale.getDefault(), "networkDetectType:%d\tnetworkDetectTaskId:%s\tcode:%d\terrMsg:%s",
                        networkDetectType, networkDetectTaskId, code, errMsg));
                DevNetBaseResult devNetBaseResult = taskResult.updateTaskError(networkDetectType, code, errMsg);
                postRunning(devNetBaseResult, taskResult, weakReference);
            }

            @Override
            public boolean shouldCancel(String taskId) {
                return isTaskIdFree(taskId);
            }
        };

        // Each pair already carries a sub-task id, so its loading entry gets that id before
        // startQuery runs. No create request is made, unlike startDetect.
        for (Pair<String, Integer> detail : netDetectTaskDetails) {
            Integer type = detail.second;
            String networkTaskId = detail.first;
            taskResult.createLoadingStateTask(type).setNetworkDetectTaskId(networkTaskId);
            NetworkDetectTask.obtain(taskId, iotId, type, networkTaskId)
                    .setCallback(detectCallback)
                    .startQuery();
        }


    }


    /**
     * 创建设备端网络详测任务
     *
     * @param iotId                设备id
     * @param devNetDetectCallback {@link DevNetDetectCallback}
     */
    public String startTask(String iotId, List<Integer> netDetectTypes, final DevNetDetectCallback devNetDetectCallback) {

        // The weak reference is built first so even a params error can reach the caller. The
        // caller must keep the callback strongly reachable, or every notification is dropped.
        final WeakReference<DevNetDetectCallback> weakReference = new WeakReference<>(devNetDetectCallback);
        // On bad input the failure is posted with a null task id and "" is returned.
        // filterValidTypes may already have shrunk the caller's list.
        if (TextUtils.isEmpty(iotId) || !filterValidTypes(netDetectTypes)) {
            postFail(null, 0x10002, "params error", weakReference);
            return "";
        }

        // The id is registered before the support check, so cancelTask on the returned id stops
        // the flow at startDetect.
        final String taskId = UUID.randomUUID().toString();
        addTask(taskId);
        checkDevNetDetectSupport(iotId, new DevSupportCallback() {
            @Override
            public void onSuccess(boolean isSupported) {
                if (isSupported) {
                    startDetect(taskId, iotId, netDetectTypes, weakReference);
                } else {
                    postFail(taskId, 0x10004, "device not support", weakReference);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Support-check failures get bit 0x10000 ORed in, e.g. code 0 from a transport
                // failure becomes 65536.
                postFail(taskId, 0x10000 | code, message, weakReference);
            }
        });
        // Returned right away; all results arrive later through the callback on the main thread.
        return taskId;
    }

    private void startDetect(
            final String taskId,
            final String iotId,
            List<Integer> netDetectTypes,
            final WeakReference<DevNetDetectCallback> weakReference) {

        // Checked again here because cancelTask may run while the support check is pending.
        if (isTaskIdFree(taskId)) {
            // 收到取消通知，不执行任何操作
            return;
        }

        final DevNetDetectResultInfo netDetectResult = new DevNetDetectResultInfo();
        netDetectResult.setTaskId(taskId);
        netDetectResult.setIotId(iotId);
        netDetectResult.setPendingDetectTypes(netDetectTypes);

        // One CreateStepCallback serves every type of this task, so all create results and later
        // detect results update the same netDetectResult.
        CreateStepCallback callback = new CreateStepCallback(this, netDetectResult, weakReference, taskId, iotId);
        // Each type's loading entry is created before its request, so the info already lists it
        // when the create response arrives.
        for (Integer type : netDetectTypes) {
            netDetectResult.createLoadingStateTask(type);
            createDetect(iotId, type, callback);
        }

    }

    interface DetectCreateListener {
        void onCreated(int networkDetectType, String networkDetectTaskId);

        void onCreateError(int networkDetectType, int code, String errMsg);
    }

    /**
     * Calls onCreated only for code 200, a JSON object and a non-empty networkDetectTaskId;
     * optString yields "" when the key is absent. Every other case calls onCreateError with the
     * response code, or with 0 on transport failure.
     */
    private void createDetect(final String iotId, final int networkDetectType, final DetectCreateListener listener) {
        if (listener == null) {
            return;
        }
        LVAPIClient.getInstance().createNetworkDetect(iotId, networkDetectType,
                new IoTCallback() {

                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        listener.onCreateError(networkDetectType, 0, e != null ? e.getMessage() : "interface invoke fail");
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        int code = ioTResponse.getCode();
                        if (code == 200) {
                            Object data = ioTResponse.getData();
                            if (data instanceof JSONObject) {
                                String networkDetectTaskId = ((JSONObject) data).optString("networkDetectTaskId");
                                if (!TextUtils.isEmpty(networkDetectTaskId)) {
                                    listener.onCreated(networkDetectType, networkDetectTaskId);
                                } else {
                                    listener.onCreateError(networkDetectType, code, "data is empty");
                                }
                            } else {
                                listener.onCreateError(networkDetectType, code, "data is empty");
                            }
                        } else {
                            String errorMsg = ioTResponse.getLocalizedMsg();
                            errorMsg = TextUtils.isEmpty(errorMsg) ? ioTResponse.getMessage() : errorMsg;
                            listener.onCreateError(networkDetectType, code, errorMsg);
                        }
                    }
                });
    }


    /**
     * Returns null when no reference was given or the referent has been collected; the notify
     * methods then skip the call.
     */
    private DevNetDetectCallback resolveCallback(WeakReference<DevNetDetectCallback> weakReference) {
        if (weakReference == null) {
            return null;
        }
        DevNetDetectCallback callback = weakReference.get();
        if (callback == null) {
            return null;
        }
        return callback;
    }

    /**
     * Posts the failure to the main thread but removes the id at once, so cancellation checks see
     * the id free before the caller hears of the failure. A null id, used for params errors, skips
     * removal.
     */
    private void postFail(final String taskId, final int code, final String errorMsg, final WeakReference<DevNetDetectCallback> weakReference) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyFail(weakReference, taskId, code, errorMsg);
            }
        });
        if (taskId != null) {
            removeTask(taskId);
        }

    }

    private void notifyFail(WeakReference<DevNetDetectCallback> weakReference, String taskId, int code, String errorMsg) {
        DevNetDetectCallback callback = resolveCallback(weakReference);
        if (callback == null) {
            return;
        }
        callback.onFail(taskId, code, errorMsg);
    }

    private void postComplete(final DevNetDetectResultInfo markTaskResult,
                              final WeakReference<DevNetDetectCallback> weakReference) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyComplete(weakReference, markTaskResult);
            }
        });
    }

    private void notifyComplete(WeakReference<DevNetDetectCallback> weakReference, DevNetDetectResultInfo markTaskResult) {
        DevNetDetectCallback callback = resolveCallback(weakReference);
        if (callback == null) {
            return;
        }
        callback.onComplete(markTaskResult);
    }

    /**
     * Posts the per-update notification, then checks completion on the calling thread. Both go
     * through mainHandler, so onRunning for the last update is delivered before onComplete.
     */
    void postRunning(final DevNetBaseResult devNetBaseResult, final DevNetDetectResultInfo taskResultRef,
                     final WeakReference<DevNetDetectCallback> weakReference) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyRunning(weakReference, devNetBaseResult, taskResultRef);
            }
        });
        dispatchIfComplete(taskResultRef, weakReference);
    }

    private void notifyRunning(WeakReference<DevNetDetectCallback> weakReference, DevNetBaseResult devNetBaseResult, DevNetDetectResultInfo taskResultRef) {
        DevNetDetectCallback callback = resolveCallback(weakReference);
        // A null update or info drops only this notification.
        if (callback == null || devNetBaseResult == null || taskResultRef == null) {
            return;
        }
        callback.onRunning(devNetBaseResult.getState(), devNetBaseResult, taskResultRef);
    }


    /**
     * Keeps only single-bit values and removes the rest from the caller's list in place: 4 stays
     * (4 & 3 = 0), 6 goes (6 & 5 = 4), and 0 goes. Returns false when nothing remains.
     */
    private boolean filterValidTypes(List<Integer> netDetectTypes) {
        if (netDetectTypes == null || netDetectTypes.size() == 0) {
            return false;
        }

        Iterator<Integer> integerIterator = netDetectTypes.iterator();
        while (integerIterator.hasNext()) {
            Integer detectType = integerIterator.next();
            if ((detectType & (detectType - 1)) != 0 || detectType == 0) {
                integerIterator.remove();
            }
        }

        return netDetectTypes.size() > 0;
    }

    /**
     * Applies the same single-bit rule to the type and also requires a non-empty sub-task id.
     * Failing pairs are removed from the caller's list.
     */
    private boolean filterValidPairs(List<Pair<String, Integer>> netDetectTypes) {
        if (netDetectTypes == null || netDetectTypes.size() == 0) {
            return false;
        }

        Iterator<Pair<String, Integer>> integerIterator = netDetectTypes.iterator();
        while (integerIterator.hasNext()) {
            Pair<String, Integer> pair = integerIterator.next();
            if (TextUtils.isEmpty(pair.first) || pair.second == null
                    || (pair.second & (pair.second - 1)) != 0 || pair.second == 0) {
                integerIterator.remove();
            }
        }

        return netDetectTypes.size() > 0;
    }
}
