/*
 * Manages a soft mock test device. It asks the API client to bind a test device, stores the
 * returned credentials in a NetDetectTaskKey, brings SoftMockDevice online with them and reports
 * through a MockDevListener. When a new binding returns a different device, the old one is
 * disconnected first. stopAndUnbind disconnects on a background thread and asks the server to
 * unbind, and goOnline waits for that thread before connecting, so a disconnect and a new connect
 * do not overlap.
 */
package com.aliyun.aiot.lv.netdetect;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.aiot.lv.netdetect.api.LVAPIClient;
import com.aliyun.aiot.lv.netdetect.beans.NetDetectTaskKey;
import com.aliyun.aiot.lv.netdetect.softmock.SoftMockDevice;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.netdetect.utils.StringUtil;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

/**
 * Singleton. currentKey holds the device last bound, and null means none is bound.
 */
public class SoftMockDevManager {
    private static final String TAG = "SoftMockDevManager";

    /**
     * Listener from the latest bindTestDev call; goOnline reports its result here.
     */
    private MockDevListener callback;
    private NetDetectTaskKey currentKey;
    private Context context;
    private int retryCount = 0;
    /**
     * The latest background stop thread. It is volatile so that goOnline sees a thread started
     * from another thread.
     */
    private volatile Thread stopThread;

    private SoftMockDevManager() {
    }

    private static class InstanceHolder {
        private static final SoftMockDevManager instance = new SoftMockDevManager();
    }

    public static SoftMockDevManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Stores the listener and context for goOnline, then requests a test-device binding.
     */
    public void bindTestDev(final Context context, final MockDevListener listener) {
        this.callback = listener;
        this.context = context;
        LVAPIClient.getInstance().bindTestDev(new IoTCallback() {

            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtil.d(TAG, "bindTestDev  onFailure   e:" + e.toString());

                // Code 0 is used because a transport failure has no response code.
                listener.onError(request != null ? request.getId() : "", 0, e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtil.d(TAG, "bindTestDev  onResponse ");
                if (response != null) {
                    int code = response.getCode();
                    // For a non-200 code, the localized message is preferred, falling back to the
                    // raw message when it is empty.
                    if (code != 200) {
                        String localizedMsg = response.getLocalizedMsg();
                        listener.onError(request != null ? request.getId() : "",
                                code,
                                TextUtils.isEmpty(localizedMsg) ? response.getMessage() : localizedMsg);
                        return;
                    }
                    if (response.getData() != null) {
                        JSONObject obj = JSON.parseObject(String.valueOf(response.getData()));
                        // 只记录字段名，不把设备密钥写进日志
                        LogUtil.d(TAG, "bindTestDev  onResponse   ioTResponse keys:" + obj.keySet());
                        if (obj.containsKey("deviceSecret")
                                && obj.containsKey("iotId")
                                && obj.containsKey("productKey")
                                && obj.containsKey("deviceName")
                        ) {
                            // Field mapping: iotId goes to uid, deviceName to region, productKey
                            // to tag and deviceSecret to channel. goOnline passes tag, region and
                            // channel to SoftMockDevice.init.
                            NetDetectTaskKey key = new NetDetectTaskKey();
                            key.setUid(obj.getString("iotId"));
                            key.setRegion(obj.getString("deviceName"));
                            key.setTag(obj.getString("productKey"));
                            key.setChannel(obj.getString("deviceSecret"));

                            if (!isSameDevice(key)) {//如果不是同一个设备,并且顾虑第一次获取直接放行
                                if (currentKey != null) {//并且判断不是第一次获取
                                    // Stops on this callback's own thread, unlike stopAndUnbind,
                                    // which uses a separate thread.
                                    stopMockDev();
                                }
                            }
                            currentKey = key;

                            goOnline(currentKey, response.getId(), response.getMessage());

                            return;
                        }
                    }
                }

                // Reached for a null response, null data or missing keys, reported with code 0 and
                // an empty message.
                listener.onError(request != null ? request.getId() : "", 0, "");
            }
        });

    }

    private void goOnline(NetDetectTaskKey key, String requestId, String message) {
        // Joins any pending stop thread first. If interrupted while waiting, it restores the
        // interrupt flag and still goes on to connect.
        Thread pendingStop = stopThread;
        if (pendingStop != null) {
            try {
                pendingStop.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        SoftMockDevice.getInstance().init(context, key.getTag(), key.getRegion(), key.getChannel());
        boolean connect = SoftMockDevice.getInstance().connect();
        LogUtil.d(TAG, "设备上线：" + connect);

        if (connect) {
            callback.onSuccess(key, requestId, 200, message);
        } else {
            callback.onError(requestId, 200, "设备上线失败");
        }

    }


    /**
     * Returns false when nothing is bound yet, so the first binding never triggers a stop.
     * Otherwise it relies on NetDetectTaskKey.equals.
     */
    private boolean isSameDevice(NetDetectTaskKey inputKey) {
        if (currentKey == null) {
            return false;
        }
        return currentKey.equals(inputKey);
    }

    /**
     * The stop runs in the background while the unbind is requested at once. currentKey is cleared
     * only after requestUnbind has captured it, and no unbind is sent when there is no key or the
     * uid is empty.
     */
    public void stopAndUnbind(MockDevListener listener) {
        stopMockDevSubThread();
        if (currentKey != null && !StringUtil.isNullOrEmpty(currentKey.getUid())) {
            requestUnbind(currentKey.getUid(), listener);
        }
        currentKey = null;
    }


    private void stopMockDevSubThread() {
        LogUtil.d(TAG, "stopMockDevSubThread");
        Thread thread = new Thread(() -> stopMockDev());
        // stopThread is set before start so that a following goOnline can join it.
        stopThread = thread;
        thread.start();
    }


    private void stopMockDev() {
        LogUtil.d(TAG, "stopMockDev");
        // Disconnect and release happen only when the device is connected; otherwise nothing is
        // done.
        if (SoftMockDevice.getInstance().isConnected()) {
            SoftMockDevice.getInstance().disconnect();
            SoftMockDevice.getInstance().release();
        }
    }

    private void requestUnbind(final String inputUid, final MockDevListener listener) {
        // Captured now because stopAndUnbind clears currentKey right after this call returns. The
        // callback hands this key to onSuccess.
        final NetDetectTaskKey unboundKey = currentKey;
        LVAPIClient.getInstance().unbindTestDev(inputUid, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtil.d(TAG, "unbindTestDev  onFailure   e:" + e.toString());
                if (listener != null) {
                    listener.onError(request != null ? request.getId() : "", 0, e.getMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // The listener hears of every outcome, including transport failures and non-200
                // codes.
                if (response != null) {
                    int code = response.getCode();
                    // Code 200 is success; any other code goes to onError with the server message.
                    if (code == 200 && listener != null) {
                        listener.onSuccess(unboundKey, response.getId(), code, response.getMessage());
                    } else if (listener != null) {
                        listener.onError(request != null ? request.getId() : "", code, response.getMessage());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(request.getId(), 0, "");
                    }
                }

            }
        });
    }


    /**
     * onSuccess receives the key that was bound or unbound; onError receives the request id, code
     * and message.
     */
    public interface MockDevListener {

        void onSuccess(NetDetectTaskKey key, String resqustId, int code, String msg);

        void onError(String resqustId, int code, String msg);
    }
}
