/*
 * Wraps one cloud-channel PanelDevice for a single device id and starts initialising it in the
 * constructor. On top of it, the class offers service invocation, a status query and a record-list
 * query. Initialisation is retried once on failure. invokeService and queryStatus do not wait for
 * init: while the device is not ready they answer "init is wrong" through the callback, so callers
 * should check isReady. queryRecordList builds an InvokeServiceRequest; invokeService validates
 * it, serialises it to JSON with fastjson and passes it to the device.
 */
package com.aliyun.aiot.lv.netdetect.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.aiot.lv.netdetect.api.beans.InvokeServiceRequest;
import com.aliyun.alink.linksdk.tmp.TmpSdk;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.data.PanelMethodExtraData;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.utils.TmpEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PanelDeviceClient {

    private IPanelCallback callback;

    /**
     * Fixed at construction; queryRecordList stamps it onto every request it builds.
     */
    private String iotId = "";

    private PanelDevice device;

    private Queue<Runnable> pendingTasks = new LinkedBlockingQueue<>();

    /**
     * Init starts here with retry enabled, so the client may not be ready when the constructor
     * returns; check isReady before use.
     */
    public PanelDeviceClient(final Context context, final String iotId) {
        this.iotId = iotId;
        initDevice(context, iotId, true);
    }

    private void flushPending() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            for (Runnable task : pendingTasks) {
                task.run();
                pendingTasks.offer(task);
            }
        }
    }

    /**
     * True only once the device exists and reports itself initialised; it is false while init is
     * pending or after init failed.
     */
    public boolean isReady() {
        return device != null && device.isInit();
    }

    /**
     * retry is true on the first attempt. A failed completion logs the error and calls initDevice
     * again with false, so at most two attempts are made. A second failure is passed on to the
     * callback field instead.
     */
    private void initDevice(final Context context, final String iotId, final boolean retry) {
        try {
            // Each attempt replaces device with a new PanelDevice limited to the cloud channel, so
            // isReady always reflects the latest attempt.
            device = new PanelDevice(iotId, new PanelMethodExtraData(TmpEnum.ChannelStrategy.CLOUD_CHANNEL_ONLY));
            device.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object o) {
                    if (!b) {
                        if (retry) {
                            Log.e("IPCDevice", "初始化错误一次：" + o);
                            PanelDeviceClient.this.initDevice(context, iotId, false);
                        } else {
                            if (PanelDeviceClient.this.callback != null) {
                                PanelDeviceClient.this.callback.onComplete(b, o);
                            }
                        }
                    } else {
                        if (PanelDeviceClient.this.callback != null) {
                            PanelDeviceClient.this.callback.onComplete(b, o);
                        }
                        flushPending();
                    }
                }
            });
        } catch (Exception e) {
            // An exception during construction or init is logged together with TmpSdk's cloud
            // proxy and reported through the callback field; it is not rethrown.
            Log.e("IPCDevice", e.toString());
            Log.e("IPCDevice", "TmpSdk.getCloudProxy():[" + TmpSdk.getCloudProxy() + "]");
            if (PanelDeviceClient.this.callback != null) {
                PanelDeviceClient.this.callback.onComplete(false, "TmpSdk.getCloudProxy():[" + TmpSdk.getCloudProxy() + "]       " + e.toString());
            }
        }

    }

    /**
     * A request needs to be non-null with a non-empty iotId and identifier; args are not checked.
     */
    private boolean isRequestValid(InvokeServiceRequest request) {
        if (request == null || request.getIotId() == null || "".equals(request.getIotId()) || request.getIdentifier() == null || "".equals(request.getIdentifier())) {
            return false;
        }
        return true;
    }

    public void invokeService(InvokeServiceRequest request, final IPanelCallback callback) {
        // An invalid request fails at once with "request is invalid" and never reaches the device.
        // With a null callback the failure goes unreported.
        if (!isRequestValid(request)) {
            if (callback != null) {
                callback.onComplete(false, "request is invalid");
            }
            return;
        }
        if (isReady()) {
            // The whole request bean, including iotId, identifier and args, is serialised with
            // fastjson into the params string.
            final String params = JSON.toJSONString(request);
            device.invokeService(params, callback);
        } else {
            if (callback != null) {
                callback.onComplete(false, "init is wrong");
            }
        }
    }

    public void queryStatus(final IPanelCallback callback) {
        if (isReady()) {
            device.getStatus(callback);
        } else {
            if (callback != null) {
                callback.onComplete(false, "init is wrong");
            }
        }


    }


    /**
     * Example: queryRecordList(b, e, 20, 0, cb) sends identifier "QueryRecordList" with args
     * {BeginTime:b, EndTime:e, QuerySize:20, Type:0} for this client's iotId. The argument key
     * names are case-sensitive.
     */
    public void queryRecordList(long beginTime, long endTime, int querySize, int type, final IPanelCallback callback) {
        InvokeServiceRequest request = new InvokeServiceRequest();
        request.setIotId(iotId);
        request.setIdentifier("QueryRecordList");
        Map<String, Object> args = new HashMap<>();
        args.put("BeginTime", beginTime);
        args.put("EndTime", endTime);
        args.put("QuerySize", querySize);
        args.put("Type", type);
        request.setArgs(args);
        invokeService(request, callback);
    }
}
