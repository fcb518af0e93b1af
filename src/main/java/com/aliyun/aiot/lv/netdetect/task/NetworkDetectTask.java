/*
 * Polls a cloud API for the state of one network detection run, identified by product key, detect
 * type and task id, until it reports SUCCESS or FAIL, retries run out, or the caller's
 * NetDetectCallback asks to cancel. Instances come from obtain, which reuses up to 10 recycled
 * objects from a static linked pool, and return to it through recycle, called from notifySuccess
 * and notifyFailure. start waits one poll interval before the first query while startQuery queries
 * at once, and either runs only once per obtained instance. Each response goes through the
 * ResultHandler, which reschedules on the main thread while the run is RUNNING or after a first
 * request failure, and otherwise reports success or a failure code.
 */
package com.aliyun.aiot.lv.netdetect.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.aiot.lv.netdetect.api.LVAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.log.ALog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责网络检测的轮询
 */
public class NetworkDetectTask {
    /**
     * The pool is a singly linked list through nextPooled, guarded by POOL_LOCK; recycle caps
     * sPoolSize at 10.
     */
    private static int sPoolSize;
    private static NetworkDetectTask sInstancePool;
    public static final Object POOL_LOCK = new Object();

    /**
     * DONE_FLAG is set by start, startQuery and recycle and cleared by obtain, so a task that has
     * started or been recycled ignores further start calls.
     */
    int flags;
    NetworkDetectTask nextPooled;

    private static final int DONE_FLAG = 0x01;

    /** 带宽检测类型 */
    private static final int NETWORK_BANDWIDTH = 4;
    /** 错误码基值 */
    private static final int MSG_ERROR_BASE = 0x40000000;
    /**
     * Every code here carries the MSG_ERROR_BASE bit; request failures reported after the retry
     * are MSG_ERROR_BASE combined with the request's code.
     */
    private static final int MSG_DEVICE_STILL_RUNNING = 0x40000010;
    private static final int MSG_INTERNAL_ERROR = 0x40000020;
    private static final int START_CANCELED = 0x40000040;
    private static final int MSG_WIRELESS_INTERNET_ACCESS = 0x40000080;

    /** 轮询间隔 */
    private int pollIntervalMs = 5000;
    /** 失败次数： 包含程序本身的错误，以及检测返回失败的 */
    private int failCount;
    /** 等待完成的轮询次数 */
    private int runningPollCount;

    /**
     * Created once in the constructor and kept across pool reuse; it reads this task's fields when
     * called, so it serves whatever run the object is currently assigned.
     */
    private ResultHandler resultHandler;
    private String iotId;
    private String productKey;
    private int detectType;
    private String taskId;

    /** 传递参数的Callback */
    private NetDetectCallback callback;
    /**
     * Delayed queries are posted to the main looper, so they run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 外部通过 obtain 获取实例 */
    private NetworkDetectTask(String iotId, String productKey, int detectType, String taskId) {
        // Reached only when the pool is empty.
        this.iotId = iotId;
        this.productKey = productKey;
        this.detectType = detectType;
        this.taskId = taskId;
        initResultHandler();
    }

    /**
     * 查询网络接口
     */
    private void queryNetworkDetect() {
        // Cancellation is checked before each query; the failure carries this task's own type and
        // id so notifyFailure's match succeeds.
        if (isUserCancelled()) {
            Map<String, Object> errorExt = new HashMap<>();
            errorExt.put("networkDetectType", detectType);
            errorExt.put("networkDetectTaskId", taskId);
            notifyFailure(errorExt, START_CANCELED, "task canceled");
        } else {
            LVAPIClient.getInstance().getNetworkDetect(productKey, detectType, taskId, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    // A failed call carries code 0 and the exception message, or a fixed text when
                    // there is no exception.
                    int code = 0;
                    String errMsg = e != null ? e.getMessage() : "interface invoke fail";
                    resultHandler.onFailure(ioTRequest.getParams(), code, errMsg);
                }
                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    int code = response.getCode();
                    // Only a 200 response whose data is a JSONObject reaches onResult; other data
                    // fails with code 200, and a non-200 fails with the localized message or, when
                    // that is empty, the plain message.
                    if (200 == code) {
                        Object data = response.getData();
                        ALog.w("DevNetDetectQueryTask", data != null ? data.toString() : "data is null");
                        if (data instanceof JSONObject) {
                            JSONObject json = (JSONObject) data;
                            resultHandler.onResult(json);
                        } else {
                            resultHandler.onFailure(request.getParams(), code, "data is empty");
                        }
                    } else {
                        String message = response.getLocalizedMsg();
                        if (TextUtils.isEmpty(message)) {
                            message = response.getMessage();
                        }
                        resultHandler.onFailure(request.getParams(), code, message);
                    }
                }
            });
        }
    }

    /**
     * 用完，放回池内
     */
    void recycle() {
        // Clears the per-run fields but keeps iotId and resultHandler; the flag stays set so a
        // stale start on a pooled object returns, and with 10 already pooled the instance is
        // simply not kept.
        flags = DONE_FLAG;
        productKey = null;
        detectType = 0;
        taskId = null;
        runningPollCount = 0;
        failCount = 0;
        callback = null;
        synchronized (POOL_LOCK) {
            if (sPoolSize < 10) {
                nextPooled = sInstancePool;
                sInstancePool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * 开始轮询
     */
    public void start() {
        if (isCancelled()) {
            return;
        }
        // Setting the flag before scheduling makes a second start or startQuery on the same
        // instance return.
        markCancelled();
        scheduleNextQuery();
    }

    /**
     * 立即开始查询
     */
    public void startQuery() {
        if (isCancelled()) {
            return;
        }
        markCancelled();
        queryNetworkDetect();
    }

    /** 是否被用户取消 */
    private boolean isUserCancelled() {
        // With no callback the task is never treated as cancelled.
        return callback != null && callback.shouldCancel(this.iotId);
    }

    //延迟一个轮询间隔后再查询
    private void scheduleNextQuery() {
        NetworkDetectTask task = this;
        mainHandler.removeCallbacks(() -> task.queryNetworkDetect());
        // The next query runs pollIntervalMs (5000 ms) later on the main thread.
        mainHandler.postDelayed(() -> task.queryNetworkDetect(), pollIntervalMs);
    }

    void markCancelled() {
        flags |= (byte) DONE_FLAG;
    }

    boolean isCancelled() {
        return (flags & (byte) DONE_FLAG) == (byte) DONE_FLAG;
    }

    public static NetworkDetectTask obtain(String iotId, String productKey, int detectType, String taskId){
        synchronized (POOL_LOCK) {
            if (sInstancePool != null) {
                // Pops the pool head, unlinks it and clears its flag before filling in the new
                // identity.
                NetworkDetectTask r = sInstancePool;
                sInstancePool = r.nextPooled;
                r.nextPooled = null;
                r.flags = 0;
                sPoolSize--;
                //assign
                r.productKey = productKey;
                r.iotId = iotId;
                r.detectType = detectType;
                r.taskId = taskId;
                return r;
            }
        }
        return new NetworkDetectTask(iotId, productKey, detectType, taskId);
    }

    /**
     * Returns "" when the map, key or value is missing or not a String, so the equals call in
     * notifyFailure has a non-null receiver.
     */
    private String getStringParam(Map<String, Object> errExt, String key) {
        String value = "";
        if (errExt != null && !TextUtils.isEmpty(key)) {
            Object obj = errExt.get(key);
            if (obj instanceof String) {
                value = (String) obj;
            }
        }
        return value;
    }

    private void handleBandwidth(JSONObject resultJo) {
        // Only responses with a "bandwidthResult" object have their speed arrays trimmed.
        JSONObject bandwidthJo = resultJo.optJSONObject("bandwidthResult");
        if (bandwidthJo == null) {
            return;
        }
        trimSpeedArray(bandwidthJo, "uploadSpeed");
        trimSpeedArray(bandwidthJo, "downloadSpeed");
    }

    /** 保存新的监听 */
    public NetworkDetectTask setCallback(NetDetectCallback callback) {
        // Returns this so obtain(...).setCallback(...).start() can be chained.
        this.callback = callback;
        return this;
    }

    /**
     * The callback is reached only when errExt holds this task's type and task id; otherwise, as
     * with no callback, the failure is dropped, and the task is recycled in every case.
     */
    private void notifyFailure(Map<String, Object> errExt, int err, String errExtStr) {
        if (callback == null) {
            recycle();
            return;
        }
        if (errExt != null) {
            int errType = getIntParam(errExt, "networkDetectType");
            String errTaskId = getStringParam(errExt, "networkDetectTaskId");
            if (errType == this.detectType && errTaskId.equals(this.taskId)) {
                callback.onFailure(errType, this.taskId, err, errExtStr);
            }
        }
        recycle();
    }

    private void notifySuccess(JSONObject jsonObject) {
        if (callback == null) {
            recycle();
            return;
        }
        // optString and optInt give "" and 0 for missing keys, so a response whose identifiers do
        // not both match this task is not delivered, yet the task is still recycled.
        String taskId = jsonObject.optString("networkDetectTaskId");
        int type = jsonObject.optInt("networkDetectType");
        if (type == this.detectType && taskId.equals(this.taskId)) {
            callback.onSuccess(type, taskId, jsonObject);
        }
        recycle();
    }

    /**
     * Accepts an Integer or a digit-only String, e.g. "4" gives 4; any other value gives 0.
     */
    private int getIntParam(Map<String, Object> errExt, String key) {
        int value = 0;
        if (errExt != null && !TextUtils.isEmpty(key)) {
            Object obj = errExt.get(key);
            if (obj instanceof Integer) {
                value = (int) obj;
            } else if (obj instanceof String) {
                String valueStr = (String) obj;
                if (TextUtils.isDigitsOnly(valueStr)) {
                    value = Integer.parseInt(valueStr);
                }
            }
        }
        return value;
    }

    /**
     * 处理返回结果
     */
    private interface ResultHandler {
        void onResult(JSONObject result);

        void onFailure(Map<String, Object> errExt, int err, String errExtStr);
    }

    /**
     * 初始化处理查询结果的Handler
     */
    private void initResultHandler() {
        resultHandler = new ResultHandler() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // Cancellation is checked again once the response arrives, using the identifiers
                // from the response.
                if (isUserCancelled()) {
                    Map<String, Object> errExt = new HashMap<>(2);
                    errExt.put("networkDetectType", jsonObject.optInt("networkDetectType"));
                    errExt.put("networkDetectTaskId", jsonObject.optString("networkDetectTaskId"));
                    notifyFailure(errExt, START_CANCELED, "task canceled");
                    return;
                }
                String status = jsonObject.optString("status");
                //RUNNING、SUCCESS、FAIL
                switch(status) {
                    case "RUNNING":
                        // RUNNING responses 1 to 9 schedule another query and the 10th reports
                        // MSG_DEVICE_STILL_RUNNING, so a run gets about ten polls 5 s apart.
                        ++runningPollCount;
                        if (runningPollCount < 10) {
                            scheduleNextQuery();
                        } else {
                            Map<String, Object> errExt = new HashMap<>(2);
                            errExt.put("networkDetectType", jsonObject.optInt("networkDetectType"));
                            errExt.put("networkDetectTaskId", jsonObject.optString("networkDetectTaskId"));
                            notifyFailure(errExt, MSG_DEVICE_STILL_RUNNING, "device still running");
                        }
                        break;
                    case "SUCCESS":
                        int detectType2 = jsonObject.optInt("networkDetectType");
                        // "result" is dropped before success is reported; in the FAIL case it
                        // supplies the message instead.
                        jsonObject.remove("result");
                        // Type 4 is bandwidth detection, whose upload and download speed arrays
                        // are trimmed.
                        if (NETWORK_BANDWIDTH == detectType2) {
                            handleBandwidth(jsonObject);
                        }
                        notifySuccess(jsonObject);
                        break;
                    case "FAIL":
                        Map<String, Object> errExt = new HashMap<>(2);
                        errExt.put("networkDetectType", jsonObject.optInt("networkDetectType"));
                        errExt.put("networkDetectTaskId", jsonObject.optString("networkDetectTaskId"));
                        String errString = jsonObject.optString("result", "FAIL");
                        notifyFailure(errExt, MSG_INTERNAL_ERROR, errString);
                        break;
                    // An unknown status neither schedules nor notifies, so polling stops and the
                    // task is not recycled.
                    default:
                        break;
                }
            }
            @Override
            public void onFailure(Map<String, Object> errExt, int err, String errExtStr) {
                // A cancel takes priority; an error text starting with "Unable to resolve host" is
                // reported at once as MSG_WIRELESS_INTERNET_ACCESS without retry, and any other
                // failure may be retried once.
                if (isUserCancelled()) {
                    notifyFailure(errExt, START_CANCELED, "task canceled");
                } else if (!TextUtils.isEmpty(errExtStr) && errExtStr.startsWith("Unable to resolve host")) {
                    //网络没联通
                    notifyFailure(errExt, MSG_WIRELESS_INTERNET_ACCESS, "wireless internet access");
                } else {
                    // failCount is shared by request failures and by non-200 or empty responses;
                    // the first reschedules, the second reports MSG_ERROR_BASE | err, e.g. code
                    // 500 gives 0x400001F4 and a network exception with code 0 gives 0x40000000.
                    ++failCount;
                    if (failCount < 2) {
                        scheduleNextQuery();
                    } else {
                        notifyFailure(errExt, MSG_ERROR_BASE | err, errExtStr);
                    }
                }
            }
        };
    }
    /**
     * 裁剪上传  下载 速率
     * @param bandwidthJo 带宽检测结果
     * @param key         速率数组的key
     */
    private void trimSpeedArray(JSONObject bandwidthJo, String key) {
        // Drops the first and last samples when there are more than two, e.g. [a, b, c, d] becomes
        // [b, c]; arrays of two or fewer are kept whole.
        JSONArray old = bandwidthJo.optJSONArray(key);
        if (null != old && old.length() > 2) {
            old.remove(old.length() - 1);
            old.remove(0);
        }
    }

    /** 外部传入的检测结果监听 */
    public interface NetDetectCallback {
        /**
         * 判断是否要关闭
         * @param deviceId  设备ID
         * @return 是否取消
         */
        boolean shouldCancel(String deviceId);

        /**
         * 成功执行的回调
         * @param networkDetectType  网络监测类型
         * @param networkDetectTaskId 对应的taskId
         * @param msg   返回的数据信息
         */
        void onSuccess(int networkDetectType, String networkDetectTaskId, JSONObject msg);

        /**
         * 失败执行的回调
         * @param networkDetectType  网络监测类型
         * @param networkDetectTaskId 对应的taskId
         * @param code                错误码
         * @param msg                 错误信息
         */
        void onFailure(int networkDetectType, String networkDetectTaskId, int code, String msg);
    }
}
