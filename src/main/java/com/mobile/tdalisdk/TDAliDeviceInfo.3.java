package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * ConcurrentSkipListMap keeps channels sorted by key, so callers get them in ascending channel
     * number. Iteration is weakly consistent and does not fail while other threads modify the map.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();

    /**
     * This is the panel of the main device. logonDevice does nothing while it is null.
     */
    PanelDevice devicePannel;

    private int iDevTypeId;
    private boolean recordEnable;
    private boolean isRelogon;
    private long relogonTime;
    private int logonFd = -1;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Disposable disposable;

    @Override
    public void getChannelsName(final TDSDKListener.TDGetChannelsNamesCallback callback) {
        if (callback == null) {
            return;
        }

        // An empty channel map is reported as -1. Entries with a null key or value are skipped, so
        // the list may hold fewer items than the map.
        if (channelInfos == null || channelInfos.size() == 0) {
            callback.onError(-1);
            return;
        }

        List<TDChannelCaption> channelCaptions = new ArrayList<>();

        for (Map.Entry<Integer, TDChannel> entry : channelInfos.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                continue;
            }
            TDChannelCaption channelNameInfo = new TDChannelCaption();
            channelNameInfo.channelNo = entry.getKey();
            channelNameInfo.channelCaption = entry.getValue().getStrCaption();
            channelNameInfo.setStrId(entry.getValue().getStrid());
            channelCaptions.add(channelNameInfo);
        }

        callback.onSuccess(channelCaptions);
    }

    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback callback) {
        if (callback == null) {
            return;
        }

        // 1 means the device is online
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Status is read from channelInfos, yet the call also fails when no channel panels exist.
        if (channelThings == null || channelThings.isEmpty()) {
            callback.onError(-1);
            return;
        }

        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }

        List<TDChannelStatus> channelStatuses = new ArrayList<>();

        // The reported channel number comes from TDChannel.getiNum(), not from the map key.
        for (int chnNo : channelInfos.keySet()) {
            TDChannel channel = channelInfos.get(chnNo);
            if (channel == null) {
                continue;
            }
            TDChannelStatus status = new TDChannelStatus();
            status.setChannelNo(channel.getiNum());
            status.setStatus(channel.getStatus());
            channelStatuses.add(status);
        }

        callback.onSuccess(channelStatuses);
    }

    @Override
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        // The channel count is cached on the base info each time it is read.
        setiChannelCount(channelInfos.size());
        callback.onSuccess(channelInfos.size());
    }

    @Override
    public void logoffDevice() {
        // -1 marks "not logged on". logonDevice only proceeds from this value. Setting the online
        // state to 2 makes every getIsOnline() != 1 check fail until a status reply reports online
        // again.
        logonFd = -1;
        setIsOnline(2);
    }

    /**
     * Disposing the composite cancels any status query still retrying from an earlier logon. A
     * disposed CompositeDisposable also disposes anything added to it later, so a fresh one is
     * needed before logonDevice adds its subscription.
     */
    @Override
    public void reLogonDevice() {
        // The time of the latest relogon request is recorded before the old subscriptions are
        // cancelled.
        relogonTime = System.currentTimeMillis();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = new CompositeDisposable();
        }
        isRelogon = true;
        // logoffDevice resets logonFd to -1. Without this, logonDevice would return at its first
        // check and skip the new status query.
        logoffDevice();
        logonDevice();
    }

    @Override
    public void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        if (getAbilityObjectCallBack == null) {
            return;
        }
        // A NetVideoServer is always treated as supporting day recording, without asking the
        // device. The result is cached like a queried one.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
            getDeviceAuth().setDayRecordEnable(1);
            getAbilityObjectCallBack.onSuccess(1);
            return;
        }
        // -1 means the ability has not been queried yet
        if (getDeviceAuth().isDayRecordEnable() != -1) {
            getAbilityObjectCallBack.onSuccess(getDeviceAuth().isDayRecordEnable());
            return;
        }
        // The ability is fetched from the device only once. The value stored in the device auth
        // answers every later call through the check above.
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 20);
        args.put("MinorType", 108);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(args);
        String content = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(content, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (!success) {
                        getAbilityObjectCallBack.onError(-1);
                        return;
                    }
                    try {
                        // The success payload is cast to String, and a non-String payload would
                        // throw ClassCastException, which the JSONException catch does not handle.
                        JSONObject jsonObject = new JSONObject((String) data).optJSONObject("data");
                        if (jsonObject == null) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray jsonArray = jsonObject.optJSONArray("Param");
                        if (jsonArray == null) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        // When Param is empty, neither onSuccess nor onError is invoked.
                        if (jsonArray.length() > 0) {
                            getDeviceAuth().setDayRecordEnable(jsonArray.optInt(0));
                            getAbilityObjectCallBack.onSuccess(jsonArray.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAbilityObjectCallBack.onError(-1);
                    }
                }
            });
        }
    }

    @Override
    public void logonDevice() {
        if (logonFd != -1 || devicePannel == null) {
            return;
        }
        // logonFd is set before the asynchronous status query starts. Repeated calls therefore
        // return early until logoffDevice resets it to -1.
        logonFd = 10001;
        setLogonFd(logonFd);
        // A one-element array lets the anonymous callback write the flag.
        final boolean[] isOnline = {false};
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> subscriber) throws Exception {
                devicePannel.getStatus(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                        if (b) {
                            try {
                                String msg = "";
                                if (o == null) {
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject((String) o).optJSONObject("data");
                                if (jsonObject == null) {
                                    return;
                                }
                                int status = jsonObject.optInt("status");
                                boolean sendResult = false;
                                // The device status result is forwarded only when channels are
                                // already known. With an empty channel map the switch still runs,
                                // but nothing is sent.
                                if ((channelInfos != null && channelInfos.size() > 0)) {
                                    sendResult = true;
                                }
                                switch (status) {
                                    case 0:
                                        msg = "not active";
                                        isOnline[0] = false;
                                        getHostInfo(false);
                                        break;
                                    case 1:
                                        msg = "go online";
                                        isOnline[0] = true;
                                        getHostInfo(true);
                                        break;
                                    case 3:
                                        msg = "off-line";
                                        isOnline[0] = false;
                                        getHostInfo(false);
                                        break;
                                    // For "forbidden", isOnline and the host info are left
                                    // untouched, and the previous isOnline value is what gets
                                    // sent.
                                    case 8:
                                        msg = "forbidden";

                                        break;
                                }
                                BCLLog.d("[bindSubDevices] logonDevice:" + msg);
                                if (sendResult) {
                                    sendGetDeviceStatusResult(isOnline[0]);
                                }
                            } catch (JSONException e) {
                            }
                            // Completion is reached only on a successful response. Null data or a
                            // missing "data" object returns early from the callback, which leaves
                            // the observable neither completed nor errored.
                            subscriber.onComplete();
                        } else {
                            AError error = (AError) o;
                            // An error with code 29004 neither errors nor completes the emitter,
                            // so no retry is triggered and the stream stays open until the
                            // composite is disposed. Any other error goes to tryOnError, which
                            // drives the retry.
                            if (error != null && error.getCode() != 29004) {
                                subscriber.tryOnError(new Throwable(error.getMsg()));
                            }
                        }
                    }
                });
            }
        });

        // The value emitted here is only a signal for retryWhen to resubscribe. The timer it wraps
        // is never subscribed, so the spacing comes from zipping each error with the one-second
        // interval. Zip buffers ticks that arrive while no error is pending, so an error after a
        // long quiet spell may retry at once.
        Disposable disposable = observable.retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // A null or empty version string is reported as the default error rather than passed
        // through.
        if (TextUtils.isEmpty(getWgVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        callBack.onSuccess(getWgVersion());
    }

    @Override
    public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> videoBlockingParams, final TDSDKListener.TDSetVideoBlockingTimeCallback tdSetVideoBlockingTimeCallback) {
        if (tdSetVideoBlockingTimeCallback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel number is resolved to its iotId, and the panel for that id is fetched or
        // created. A missing panel is reported as "not online".
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel == null) {
            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (videoBlockingParams == null) {
            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // Null params, params with a null time list, and time entries that fail to convert are
        // skipped. Because of this, positions in Times may not match positions in the input list.
        JSONArray timeinfos = new JSONArray();
        for (int i = 0; i < videoBlockingParams.size(); i++) {
            VideoBlockingParam videoBlockingParam = videoBlockingParams.get(i);
            if (videoBlockingParam == null) {
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> videoBlockingTimeInfos = videoBlockingParam.getDcmVideoBlockingTimeInfos();
            if (videoBlockingTimeInfos == null) {
                continue;
            }
            JSONArray dcmTimes = new JSONArray();
            for (int j = 0; j < videoBlockingTimeInfos.size(); j++) {
                VideoBlockingTimeInfo videoBlockingTimeInfo = videoBlockingTimeInfos.get(j);
                if (videoBlockingTimeInfo == null) {
                    continue;
                }
                try {
                    JSONObject dcdMobj = new JSONObject(GsonUtils.toJson(videoBlockingTimeInfo));
                    dcmTimes.put(dcdMobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each param's time list is stored as a JSON string, not a nested array. For example,
            // two params with one time each give Times = ["[{...}]", "[{...}]"]. The getter parses
            // each string back with new JSONArray.
            timeinfos.put(dcmTimes.toString());
        }

        JSONObject Objparam = new JSONObject();
        JSONObject args = new JSONObject();
        try {
            args.put("Chn", channelNo);
            args.put("Times", timeinfos);
            Objparam.put("iotId", iotId);
            Objparam.put("identifier", "ptz_SetPhyVideoCover");
            Objparam.put("args", args);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        channelPannel.invokeService(Objparam.toString(), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    if (tdSetVideoBlockingTimeCallback != null) {
                        tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString()).optJSONObject("data");
                        if (jsonObject == null) {
                            if (tdSetVideoBlockingTimeCallback != null) {
                                tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        // Only result 0 counts as success. Any other value, or a missing "data"
                        // object, is reported as the default error.
                        int result = jsonObject.optInt("result");
                        if (result == 0) {
                            if (tdSetVideoBlockingTimeCallback != null) {
                                tdSetVideoBlockingTimeCallback.onSuccess(result);
                            }
                        } else {
                            if (tdSetVideoBlockingTimeCallback != null) {
                                tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdSetVideoBlockingTimeCallback != null) {
                            tdSetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });


    }


    @Override
    public void getVideoBlockingTimeInfoWithChannelNo(final int channelNo, final TDSDKListener.TDGetVideoBlockingTimeCallback tdGetVideoBlockingTimeCallback) {
        if (tdGetVideoBlockingTimeCallback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNo);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel == null) {
            tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        param.setIotId(iotId);
        param.setIdentifier("ptz_GetPhyVideoCover");
        param.setArgs(args);
        String content = GsonUtils.toJson(param);
        channelPannel.invokeService(content, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (!success) {
                    if (tdGetVideoBlockingTimeCallback != null) {
                        tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString()).optJSONObject("data");
                        ArrayList<VideoBlockingParam> videoBlockingParams = new ArrayList<>();

                        JSONArray Times = jsonObject.optJSONArray("Times");

                        if (Times == null) {
                            if (tdGetVideoBlockingTimeCallback != null) {
                                tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                        }

                        for (int i = 0; i < Times.length(); i++) {
                            String timeInfo = Times.optString(i);
                            // Each entry must itself parse as a JSON array. A JSONException here
                            // lands in the catch below and is reported as an error.
                            String Info = new JSONArray(timeInfo).toString();
                            ArrayList<VideoBlockingTimeInfo> DcmVideoBlockingTimeInfo = GsonUtils.fromJson(Info, new TypeToken<ArrayList<VideoBlockingTimeInfo>>() {
                            }.getType());
                            // Entries that Gson turns into null are dropped, so the returned list
                            // can be shorter than Times.
                            if (DcmVideoBlockingTimeInfo == null) {
                                continue;
                            }
                            VideoBlockingParam args = new VideoBlockingParam();
                            args.setDcmVideoBlockingTimeInfos(DcmVideoBlockingTimeInfo);
                            videoBlockingParams.add(args);
                        }


                        if (tdGetVideoBlockingTimeCallback != null) {
                            tdGetVideoBlockingTimeCallback.onSuccess(videoBlockingParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdGetVideoBlockingTimeCallback != null) {
                            tdGetVideoBlockingTimeCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // A null or empty kernel version is reported as the default error.
        if (TextUtils.isEmpty(getStrKernelVersion())) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        callBack.onSuccess(getStrKernelVersion());
    }

    @Override
    public void getAlarmOut(int channelNO, final TDSDKListener.TDGetAlarmOutCallback callback) {
        if (callback == null) {
            return;
        }
        if (getIsOnline() != 1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(channelNO);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel == null) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // A GET request sends count 0 and empty arrays. The reply fills in "count", "alarmoutchn"
        // and "stat".
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("count", 0);
        args.put("alarmoutchn", new int[0]);
        args.put("stat", new int[0]);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("alarm_OutPort");
        param.setArgs(args);
        String content = GsonUtils.toJson(param);
        channelPannel.invokeService(content, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object data) {
                // The result handling is reposted to the main thread handler. It runs on a later
                // turn of the message loop rather than inside this callback.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(data.toString()).optJSONObject("data");
                                List<TDAlarmOutStatus> alarmOutChannelStatuses = new ArrayList<>();
                                int count = jsonObject.optInt("count");
                                JSONArray jsonArray = jsonObject.optJSONArray("alarmoutchn");
                                JSONArray jsonArray1 = jsonObject.optJSONArray("stat");
                                // Both arrays must be non-empty, or the call is reported as an
                                // error.
                                if (jsonArray.length() <= 0 || jsonArray1.length() <= 0) {
                                    BCLLog.e("jsonArray.length() <= 0");
                                    callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                // The loop length comes from "count", not from the array lengths.
                                // Indexes past the end of either array read as 0 through optInt.
                                for (int i = 0; i < count; i++) {
                                    TDAlarmOutStatus alarmOutChannelStatus = new TDAlarmOutStatus();
                                    int alarmOutChannelNo = jsonArray.optInt(i);
                                    alarmOutChannelStatus.setAlarmOutChannelNo(alarmOutChannelNo);
                                    int status = jsonArray1.optInt(i);
                                    alarmOutChannelStatus.setStatus(status);
                                    // Status 2 is reported to callers as 0. All other values pass
                                    // through unchanged.
                                    if (status == 2) {
                                        alarmOutChannelStatus.setStatus(0);
                                    }
                                    alarmOutChannelStatuses.add(alarmOutChannelStatus);
                                }
                                callback.onSuccess(alarmOutChannelStatuses);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });

    }

}
