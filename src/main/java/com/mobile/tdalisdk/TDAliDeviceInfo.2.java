package com.mobile.tdalisdk;

import android.text.TextUtils;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tdalisdk.eventbus.ChannelChangeMessage;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device reached through the IoT panel API. It keeps the channel map, keyed by channel number in
 * ascending order, and one PanelDevice per channel iotId.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    private final long createTime;
    //当前设备的所有通道信息
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isMultiDevice; //一个通道一个物理设备
    private String iotId;
    /**
     * 设备类型
     */
    private int iDevTypeId;
    private long relogonTime;
    private boolean isRelogon;
    /**
     * 当前设备下所有的 Panel_Device
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    private Disposable disposable;

    /**
     * 智能报警开关状态
     *
     * @param iNum                         通道号
     * @param iID                          智能报警id
     * @param tdGetSmartAlarmEnableCallBack
     */
    @Override
    public void getSmartAlarmEnable(int iNum, int iID, final TDSDKListener.TDGetSmartAlarmEnableCallBack tdGetSmartAlarmEnableCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(iNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        Map<String, Object> args = new HashMap<>();
        invokeServiceParam.setIotId(iotId);
        if (iID == 1) {
            // Intelligent detection is used for IP cameras whose channel auth enables it, or when
            // isSupportIntellectLink allows it; otherwise motion detection is queried.
            if ((getChannelAuth(iNum) != null && getChannelAuth(iNum).isEnableIntelAlarm() && getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) || isSupportIntellectLink(iNum, iID)) {
                invokeServiceParam.setIdentifier("alert_GetIntellectDetect");
            } else {
                invokeServiceParam.setIdentifier("alert_GetMotionDetect");
            }
        } else if (iID == 3) {
            invokeServiceParam.setIdentifier("alert_GetVideoCover");
        }
        invokeServiceParam.setArgs(args);
        String string = GsonUtils.toJson(invokeServiceParam);

        // Parameters are built first, but nothing is sent when no panel device exists for the
        // channel's iotId.
        if (panelDevice == null) {
            tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        panelDevice.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean result, Object data) {
                try {
                    if (result) {
                        JSONObject jsonObject1 = new JSONObject((String) data);
                        JSONObject jsonObject = jsonObject1.optJSONObject("data");
                        if (jsonObject == null) {
                            tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // A missing "result" reads as 0 and is treated as success. The optInt
                        // fields below likewise default to 0.
                        int iResult = jsonObject.optInt("result");
                        if (iResult == 0) {
                            SmartAlarmEnable smartAlarmEnable = new SmartAlarmEnable();
                            smartAlarmEnable.setAlert_sensitive(jsonObject.optInt("alert_sensitive"));
                            smartAlarmEnable.setAlert_capture(jsonObject.optInt("alert_capture"));
                            smartAlarmEnable.setAlert_record(jsonObject.optInt("alert_record"));
                            smartAlarmEnable.setAlert_follow(jsonObject.optInt("alert_follow"));
                            smartAlarmEnable.setAlert_white_light(jsonObject.optInt("alert_white_light"));
                            // Sound and area are read only for iID 1 with intelligent alarm
                            // enabled; in every other case those fields stay unset.
                            if (iID == 1 && getChannelAuth(iNum).isEnableIntelAlarm()) { //智能侦测的响声和探测区域设置
                                JSONObject jsonalert_sound = jsonObject.optJSONObject("alert_sound");
                                if (jsonalert_sound != null) {
                                    smartAlarmEnable.setSound_enable(jsonalert_sound.optInt("sound_enable"));
                                    smartAlarmEnable.setSound_number(jsonalert_sound.optInt("sound_number"));
                                }
                                JSONObject jsonalert_area = jsonObject.optJSONObject("alert_area");
                                if (jsonalert_area != null) {
                                    smartAlarmEnable.setArea_left(jsonalert_area.optInt("area_left"));
                                    smartAlarmEnable.setArea_top(jsonalert_area.optInt("area_top"));
                                    smartAlarmEnable.setArea_width(jsonalert_area.optInt("area_width"));
                                    smartAlarmEnable.setArea_height(jsonalert_area.optInt("area_height"));
                                }
                            }
                            JSONArray time_record = jsonObject.optJSONArray("alert_daytime");
                            if (time_record != null && time_record.length() > 0) {
                                // The schedule holds up to 7 days of up to 4 segments each. More
                                // entries throw out of bounds and, like any exception here, end in
                                // onError through the catch. Fewer entries leave null slots.
                                TaskSchedule[] taskSchedules = new TaskSchedule[7];
                                for (int i = 0; i < time_record.length(); i++) {
                                    TaskSchedule taskSchedule = new TaskSchedule();
                                    // Each day is a JSON array serialized as a string, so it has
                                    // to be parsed a second time.
                                    String onedayAlarm = time_record.getString(i);
                                    JSONArray timeRecord = new JSONArray(onedayAlarm);
                                    RecRule[] recRules = new RecRule[4];
                                    for (int j = 0; j < timeRecord.length(); j++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject portionOnedayAlarm = (JSONObject) timeRecord.get(j);
                                        // getInt is strict: a segment missing Enable, StartTm or
                                        // EndTm fails the whole request, unlike the optInt fields
                                        // above.
                                        recRule.setEnable(portionOnedayAlarm.getInt("Enable"));
                                        recRule.setStart_time(portionOnedayAlarm.getInt("StartTm"));
                                        recRule.setEnd_time(portionOnedayAlarm.getInt("EndTm"));
                                        recRules[j] = recRule;
                                        taskSchedule.setRec_rule(recRules);
                                    }
                                    taskSchedules[i] = taskSchedule;
                                }
                                smartAlarmEnable.setTime_record(taskSchedules);
                            }
                            tdGetSmartAlarmEnableCallBack.onSuccess(smartAlarmEnable);
                        } else {
                            tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetSmartAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    private void getHostInfo(final boolean isOnline) {
        // A single-element array lets the anonymous callbacks set the flag in onResponse and read
        // it later in onError or onComplete.
        final boolean[] needResendOnlineMes = {false};
        Observable.create((ObservableOnSubscribe<Object>) observableEmitter -> TDAliAPIClient.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> returnMap, Exception exception) {
                observableEmitter.tryOnError(new Throwable("onFailure" + exception.getMessage()));
            }

            @Override
            public void onResponse(Map<String, Object> ioTResponse) {
                // A null response or any code other than 200 becomes an error, which the retryWhen
                // below retries.
                if (ioTResponse == null || (int) ioTResponse.get("code") != 200) { //出错
                    if (ioTResponse != null) {
                        observableEmitter.tryOnError(new Throwable(ioTResponse.get("LocalizedMsg").toString()));
                    } else {
                        observableEmitter.tryOnError(new Throwable("ioTResponse==null"));
                    }
                    return;
                }

                // This is decided before channelInfos is replaced below. The extra status message
                // is sent only when no channels were known before this response.
                if (channelInfos == null || channelInfos.size() == 0) {
                    needResendOnlineMes[0] = true;
                } else {
                    needResendOnlineMes[0] = false;
                }
                // The field is swapped for a new map rather than cleared. Anyone iterating the old
                // map keeps its old channels, and other threads may see the new map while it is
                // still being filled.
                channelInfos = new TreeMap<>();
                BCLLog.d("getChannelInfos:iot:" + iotId + "-----:new TreeMap<>()");

                try {
                    JSONObject jsonObject = new JSONObject(ioTResponse.get("data").toString());
                    BCLLog.d("getChannelInfos:iot:" + iotId + "-----data:" + jsonObject.toString());
                    BCLLog.a("getChannelInfos:iot:" + iotId + "-----data:" + jsonObject.toString());
                    JSONArray channelArrary = jsonObject.optJSONArray("data");
                    if (channelArrary != null && channelArrary.length() > 0) {
                        // Only the first sub-device's productKey decides the device type for the
                        // whole device.
                        JSONObject deviceInfoJson = channelArrary.optJSONObject(0);
                        if (deviceInfoJson != null) {
                            BCLLog.d("getChannelInfos:iot:" + iotId + "-----deal data:" + deviceInfoJson.toString());
                        }
                        String productKey = "";
                        if (deviceInfoJson != null) {
                            productKey = deviceInfoJson.optString("productKey");
                        }
                        //ipc的ProductKey
                        if (TextUtils.equals(productKey, "a1dLCEhroNJ") || TextUtils.equals(productKey, "a1Vke0A5Nu5") || TextUtils.equals(productKey, "a1czyEW4z71") || TextUtils.equals(productKey, "a1QvVF6MLgD")) {
                            // This branch sets isMultiDevice, but the other branch does not reset
                            // it, so a later response with another product key leaves it true.
                            iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
                            setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                            isMultiDevice = true;

                        } else {
                            iDevTypeId = TDEnumeration.DevType.NetVideoServer.getValue();
                            setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                        }
                        //遍历子设备
                        for (int i = 0; i < channelArrary.length(); i++) {
                            //返回的每个子设备的json对象
                            JSONObject subDeviceInfos = channelArrary.optJSONObject(i);
                            TDChannel channelInfo = new TDChannel();
                            //获取到子设备的iotId
                            channelInfo.setStrid(subDeviceInfos.optString("iotId"));
                            channelInfo.setParentId(iotId);
                            int iStatus = subDeviceInfos.optInt("status");
                            // Status is normalised before the filter below, so a status-10 channel
                            // counts as online and is kept when isOnline is true.
                            if (iStatus == 10) {  //超时算在线
                                channelInfo.setStatus(1);
                            } else {
                                channelInfo.setStatus(iStatus);
                            }
                            // Skipped channels are absent from channelInfos altogether. On an
                            // online trigger the reported channel count therefore covers online
                            // channels only.
                            if (isOnline && channelInfo.getStatus() != 1) { //上线触发时不加入离线的通道
                                continue;
                            }
                            String deviceName = subDeviceInfos.optString("deviceName");
                            BCLLog.e("getSubDeviceList:" + deviceName + "----" + subDeviceInfos.optInt("status"));
                            // The channel number is the part after the first "_", read as hex once
                            // a leading 0x or 0X is removed. "cam_0x0A" gives 10 and "cam_12"
                            // gives 18. A name without "_" is parsed whole, because indexOf
                            // returns -1.
                            deviceName = deviceName.substring(deviceName.indexOf("_") + 1);
                            int channelNum = 0;
                            try {
                                // A name that is not hex leaves channelNum at 0, so several such
                                // sub-devices share key 0 and only the last one stays in
                                // channelInfos.
                                channelNum = Integer.parseInt(deviceName.replaceAll("^0[x|X]", ""), 16);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            channelInfo.setiNum(channelNum);
                            // A duplicate channel number overwrites the earlier entry.
                            channelInfos.put(channelNum, channelInfo);
                        }

                    } else {
                        BCLLog.d("getChannelInfos:iot:" + iotId + "-----data length:0");

                        //没有“data”说明该设备iDevTypeID:1 通道：1
                        iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
                        // With no sub-device list the device becomes a single channel 1 that uses
                        // the device's own iotId.
                        setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                        TDChannel channelInfo = new TDChannel();
                        channelInfo.setStrid(iotId);
                        channelInfo.setParentId(iotId);
                        channelInfo.setiNum(1);
                        channelInfos.put(channelInfo.getiNum(), channelInfo);
                    }
                    // Completion is signalled only after the map is fully built. A JSON error
                    // after the swap leaves channelInfos partly filled and leads to a retry.
                    observableEmitter.onComplete();
                } catch (JSONException e) {
                    observableEmitter.tryOnError(new Throwable(e.getMessage()));
                }
            }
        })).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() { //出错重试
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                // Each failure is paired by zip with the next tick of a one-second interval, and
                // retryWhen resubscribes as soon as a pair is emitted; the timer object only acts
                // as that signal item. Zip buffers ticks, so a failure that arrives after several
                // idle seconds retries at once, and there is no retry limit while the subscription
                // stays in mCompositeDisposable.
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) { ///获取不到通道的使用的是默认值
                        BCLLog.e(BCLStringUtils.format("[bindSubDevices] getHostInfo onError channelCount:%d", channelInfos.size()));
                        BCLLog.e(e.getMessage());
                        // This reports whatever channelInfos holds at this point, which may be the
                        // previous map or a new, partly filled one.
                        sendMainMessage(81, "", channelInfos.size());
                        if (needResendOnlineMes[0]) {
                            sendGetDeviceStatusResult(isOnline);
                        }
                    }

                    @Override
                    public void onComplete() {
                        BCLLog.e(BCLStringUtils.format("[bindSubDevices] getHostInfo onComplete channelCount:%d", channelInfos.size()));
                        BCLLog.file("sendMainMessage(SDKMacro.EVENT_LOGIN_SUCCESS");
                        if (isRelogon) {
                            BCLLog.e("longon_device_time_relogon:" + (System.currentTimeMillis() - relogonTime));
                        } else {
                            BCLLog.e("longon_device_time_create:" + (System.currentTimeMillis() - createTime));
                        }

                        // Talk capability is queried only for IP cameras.
                        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                            getAliIPCTalkEnable();
                        }
                        // onStatusChange only starts asynchronous property reads. The
                        // sendMainMessage below therefore goes out before channel names and states
                        // are refreshed.
                        onStatusChange(isOnline);
                        /**
                         * 通道信息获取完成
                         */
                        sendMainMessage(81, "", channelInfos.size());
                        if (needResendOnlineMes[0]) {
                            sendGetDeviceStatusResult(isOnline);
                        }
                    }
                });
    }

    /**
     * isOnline chooses between the two status messages; nothing else changes.
     */
    public void sendGetDeviceStatusResult(boolean isOnline) {
        if (isOnline) {
            sendMainMessage(3, "", 0);
        } else {
            sendMainMessage(4, "", 0);
        }
        BCLLog.e("sendGetDeviceStatusResult:" + isOnline);
    }

    /**
     * 云事件推送上下线后的通道更新方法
     *
     * @param isOnLine
     */
    private void onStatusChange(final boolean isOnLine) {
        getDeviceProperties(isOnLine);

        // One getProperties request per channel runs in parallel through flatMap.
        // ChannelChangeMessage is posted only after every channel's request completes, so a
        // channel that keeps failing and retrying holds it back indefinitely.
        Disposable disposable = Observable.fromIterable(channelInfos.values()).flatMap(new Function<TDChannel, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final TDChannel channel) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
                        // A channel without a panel device completes at once, so it does not hold
                        // back the change message.
                        if (panelDevice == null) {
                            observableEmitter.onComplete();
                            return;
                        }
                        panelDevice.getProperties(new IPanelCallback() {
                            @Override
                            public void onComplete(boolean b, Object data) {
                                BCLLog.e("onStatusChange---" + b);
                                if (b) {
                                    try {
                                        JSONObject jsonObject = new JSONObject((String) data);
                                        JSONObject subDeviceProperties = jsonObject.optJSONObject("data");
                                        if (subDeviceProperties != null) {
                                            JSONObject osd_Att_ChnNameInfo = subDeviceProperties.optJSONObject("osd_Att_ChnNameInfo");
                                            JSONObject sys_Att_ChnOlineState = subDeviceProperties.optJSONObject("sys_Att_ChnOlineState");
                                            JSONObject sys_Att_ChnNum = subDeviceProperties.optJSONObject("sys_Att_ChnNum");

                                            if (sys_Att_ChnOlineState != null) {
                                                int iStatus = sys_Att_ChnOlineState.optInt("value");
                                                if (iStatus == 10) {  //超时算在线
                                                    channel.setStatus(1);
                                                } else {
                                                    channel.setStatus(sys_Att_ChnOlineState.optInt("value"));
                                                }
                                            }
                                            if (osd_Att_ChnNameInfo != null) {  //获取通道名
                                                channel.setStrCaption(osd_Att_ChnNameInfo.optString("value"));
                                                if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {  //同步物理设备的名称和SDK内自己维护的名称，否则两者会不一致
                                                    resetChannelDeviceName(channel.getStrid(), channel.getStrCaption());
                                                }
                                            }
                                            if (sys_Att_ChnNum != null) {
                                                // Only the channel object's iNum changes. Its key in
                                                // channelInfos stays the number parsed from the
                                                // device name, and lookups by number use that key.
                                                channel.setiNum(sys_Att_ChnNum.optInt("value"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A failure with null data falls through to onComplete, so
                                    // that channel counts as done and is not retried.
                                    AError error = (AError) data;
                                    if (error != null) {
                                        BCLLog.e(error.getMsg() + error.getSubMsg());
                                        // The error affects only this channel, and its own
                                        // retryWhen below resubscribes it.
                                        observableEmitter.onError(new Throwable(error.getMsg()));
                                        return;
                                    }
                                }
                                BCLLog.e(" observableEmitter.onComplete();");
                                observableEmitter.onComplete();
                            }
                        });
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() { //出错重试
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                        return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                            @Override
                            public Object apply(Throwable throwable, Long aLong) throws Exception {
                                return Observable.timer(aLong, TimeUnit.SECONDS);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                BCLLog.d("[bindSubDevices] onStatusChange doOnComplete");
                EventBus.getDefault().post(new ChannelChangeMessage(iotId));
            }
        }).subscribe();

        // Registering the subscription means clearing mCompositeDisposable also stops pending
        // per-channel retries.
        if (mCompositeDisposable != null)
            mCompositeDisposable.add(disposable);
    }

    /**
     * 获取所有通道的通道名称
     */
    @Override
    public void getAllChannelsName(final TDSDKListener.TDGetChannelsNamesCallback callback) {
        // Without a callback nothing is fetched.
        if (callback == null) {
            return;
        }
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        final long startTime = System.currentTimeMillis();
        // Each channel's emitter completes on success and on error alike. So onComplete runs once
        // every channel has reported, and getChannelsName(callback) then delivers the result.
        Observable.fromIterable(channelInfos.values()).flatMap(new Function<TDChannel, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final TDChannel channel) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                        // Cached names are reused, so only channels with an empty caption query
                        // the device.
                        getChannelName(channel.getiNum(), true, new TDSDKListener.TDGetChannelsNameCallback() {
                            @Override
                            public void onSuccess(String channelName) {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int error) {
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                getChannelsName(callback);
                BCLLog.e("getChannelName:iot----" + iotId + "----" + (System.currentTimeMillis() - startTime));
            }
        });
    }

    /**
     * 获取通道名称
     *
     * @param iNum
     * @param tdGetChannelsNameCallback
     */
    @Override
    public void getChannelName(int iNum, TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
        // The public overload always prefers the cached name.
        getChannelName(iNum, true, tdGetChannelsNameCallback);
    }

    /**
     * 获取通道名称
     *
     * @param iNum
     * @param isCache 是否获取缓存中缓存的通道名称
     * @param tdGetChannelsNameCallback
     */
    private void getChannelName(int iNum, boolean isCache, final TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        }
        final TDChannel channel = channelInfos.get(iNum);
        if (channel == null) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        }

        //如果有缓存并且设置为获取缓存则直接返回缓存中的通道名
        if (isCache && !TextUtils.isEmpty(channel.getStrCaption())) {
            tdGetChannelsNameCallback.onSuccess(channel.getStrCaption());
            return;
        }

        // Panel devices are cached by iotId in channelThings and created on first use.
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (panelDevice == null) {
            try{
                Thread.sleep(2);
            } catch (Exception e){
                BCLLog.e(e.getMessage());
            }
            panelDevice = new PanelDevice(channel.getStrid());
            channelThings.put(channel.getStrid(), panelDevice);
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", 2);
        args.put("chn_name", "");
        invokeServiceParam.setIotId(panelDevice.getIotId());
        invokeServiceParam.setIdentifier("osd_NameInfo");
        invokeServiceParam.setArgs(args);
        String string = GsonUtils.toJson(invokeServiceParam);
        if (panelDevice != null) {
            panelDevice.invokeService(string, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean result, Object data) {
                    if (result) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) data);
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 == null) {
                                tdGetChannelsNameCallback.onError(-1);
                                return;
                            }
                            String name = jsonObject1.optString("chn_name");
                            // The fetched name is stored on the channel for later cached lookups.
                            channel.setStrCaption(name);
                            tdGetChannelsNameCallback.onSuccess(name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetChannelsNameCallback.onError(-1);
                        }
                    } else {
                        tdGetChannelsNameCallback.onError(-1);
                    }
                }
            });
        }
    }

}
