package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tdalisdk.eventbus.GetSystemCapabilityEvent;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info backed by a PanelDevice. It loads host properties, capability flags and channel
 * authority, and answers per-channel queries through panel service calls.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel index. The skip-list map keeps keys sorted and lets iteration run safely
     * while callbacks on other threads modify it.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    private boolean recordEnable;
    /**
     * Holds the property-retry subscription so its owner can dispose of it as a group.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private int iDevTypeId;
    PanelDevice devicePannel;


    @Override
    public void get3DPresetCruiseEnable(int channelIndex, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener get3DPresetCruiseAuth) {
        TDChannel tdChannel = channelInfos.get(channelIndex);
        // A channel with no resolvable panel device fails immediately with TD_HTTPS_DATA_ERROR,
        // and only if a listener was given.
        if(tdChannel == null || getOrCreateChannelPanelDevice(tdChannel.getStrid()) == null){
            if(get3DPresetCruiseAuth != null){
                get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }else{
            PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
            List<String> paramList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Param1", 8);
            map.put("Param2", 0);
            paramList.add(GsonUtils.toJson(map));
            map = new HashMap<>();
            map.put("Type", 0);
            map.put("Param1", 16);
            map.put("Param2", 13);
            paramList.add(GsonUtils.toJson(map));
            map = new HashMap<>();
            map.put("Type", 0);
            map.put("Param1", 16);
            map.put("Param2", 14);
            paramList.add(GsonUtils.toJson(map));

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            args.put("ParamArray", paramList);
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
            invokeServiceParam.setArgs(args);

            final String json = GsonUtils.toJson(invokeServiceParam);
            // Slots default to 0. A reply with fewer than three entries leaves the missing slots
            // at 0, which reads as "not supported".
            final int[] data = new int[3];
            // The reply is read by position. Index 0, 1 and 2 of ParamArray must keep the order of
            // the three queries added above, or the flags land in the wrong slots.
            panelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isOK, Object result) {
                    if (!isOK) {
                        get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result).optJSONObject("data");
                            if (jsonObject == null) {
                                get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("ParamArray");
                            if (jsonArray == null || jsonArray.length() == 0) {
                                get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            Boolean[] isEnable = new Boolean[3];
                            if (jsonArray.length() >= 1) {
                                String arrayString = jsonArray.optString(0);
                                if (TextUtils.isEmpty(arrayString)) {
                                    isEnable[0] = false;
                                } else {
                                    // A non-JSON entry throws here. That drops all three results
                                    // and reports TD_HTTPS_DATA_ERROR from the catch below.
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    if (paramArray == null || paramArray.length() == 0) {
                                        isEnable[0] = false;
                                    } else {
                                        int turn_3D = paramArray.optInt(0);
                                        if (turn_3D < 0) {
                                            isEnable[0] = false;
                                        } else {
                                            // Only bit 0x02 counts here. For example, 6 & 0x02 = 2
                                            // gives enabled, and 5 & 0x02 = 0 gives disabled.
                                            isEnable[0] = ((turn_3D & 0x02) == 0x02);
                                        }
                                    }
                                }
                            } else {
                                isEnable[0] = false;
                            }
                            if (jsonArray.length() >= 2) {
                                String arrayString = jsonArray.optString(1);
                                if (TextUtils.isEmpty(arrayString)) {
                                    isEnable[1] = false;
                                } else {
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    if (paramArray == null || paramArray.length() == 0) {
                                        isEnable[1] = false;
                                    } else {
                                        int turn_3D = paramArray.optInt(0);
                                        if (turn_3D < 0) {
                                            isEnable[1] = false;
                                        } else {
                                            // Unlike index 0, this is an exact match. Only values
                                            // 0 or 1 enable it, so 2 or higher reads as
                                            // unsupported.
                                            isEnable[1] = (turn_3D == 0) || (turn_3D == 1);
                                        }
                                    }
                                }
                            } else {
                                isEnable[1] = false;
                            }
                            if (jsonArray.length() >= 3) {
                                String arrayString = jsonArray.optString(2);
                                if (TextUtils.isEmpty(arrayString)) {
                                    isEnable[2] = false;
                                } else {
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    if (paramArray == null || paramArray.length() == 0) {
                                        isEnable[2] = false;
                                    } else {
                                        int turn_3D = paramArray.optInt(0);
                                        if (turn_3D < 0) {
                                            isEnable[2] = false;
                                        } else {
                                            isEnable[2] = (turn_3D == 0) || (turn_3D == 1);
                                        }
                                    }
                                }
                            } else {
                                isEnable[2] = false;
                            }
                            if (jsonArray.length() >= 1) {
                                data[0] = isEnable[0] ? 1 : 0;
                            }
                            if (jsonArray.length() >= 2) {
                                data[1] = isEnable[1] ? 1 : 0;
                            }
                            if (jsonArray.length() >= 3) {
                                data[2] = isEnable[2] ? 1 : 0;
                            }
                            get3DPresetCruiseAuth.onSuccess(0, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            get3DPresetCruiseAuth.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setAlertPlanState(int index, AlertConfig config, final TDSDKListener.TDSetAlertPlanStateCallBack alertPlanStateListener) {
        // Only the value 1 counts as online. Any other state fails fast with
        // TD_SDK_DEVICE_NOT_ONLINE.
        if (getIsOnline() != 1) {
            alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // When the channel or its panel device is missing, this returns without calling the
        // listener.
        TDChannel tdChannel = channelInfos.get(index);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The config is sent as a SET on the alert_AlarmConfig service. Keys such as "modle_type"
        // are sent exactly as spelled.
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("channel", index);
        args.put("enable", config.getEnable());
        args.put("select_index", config.getSelectIndex());
        args.put("plan_list", config.getPlanList());
        args.put("count", config.getPlanCount());
        args.put("modle_type", config.getModelType());
        args.put("setenable", config.getSetEnable());
        args.put("select_type", config.getSelectType());

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isOK, Object data) {
                if (isOK && data != null) {
                    try {
                        // Any parse failure, including a null response whose isSuccess() then
                        // throws, falls into the catch and reports TD_DEFAULT_ERROR.
                        BaseAliResponse response = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType());
                        if (response.isSuccess()) {
                            alertPlanStateListener.onSuccess(0);
                        } else {
                            alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    alertPlanStateListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Loads the host device's properties and stores them through saveHostInfo. Failures are
     * retried on the IO scheduler.
     */
    private void getDeviceProperties(final boolean isOnLine) {
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {
                devicePannel.getProperties(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                        if (success && data instanceof String) {
                            try {
                                JSONObject jsonObject = new JSONObject((String)data).optJSONObject("data");
                                if (jsonObject == null) {
                                    return;
                                }
                                // saveHostInfo runs on the panel callback thread, before the
                                // emitter completes.
                                saveHostInfo(jsonObject, isOnLine);
                                observableEmitter.onComplete();
                            } catch (JSONException e) {
                                BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                                observableEmitter.onError(new Throwable(e.getMessage()));
                            }
                        } else {
                            // On failure, data is expected to be an AError or null. Both cases
                            // emit an error, which triggers a retry.
                            AError error = (AError) data;
                            if (error != null) {
                                BCLLog.d("[bindSubDevices] getDeviceProperties:" + error.getMsg() + error.getSubMsg());
                                observableEmitter.onError(new Throwable(error.getMsg()));
                            } else {
                                BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                                observableEmitter.onError(new Throwable());
                            }
                        }
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Retries never stop. Each error is zipped with the next tick of a one-second
                // interval, so resubscriptions are paced at most one per second, and each zipped
                // item simply triggers the next attempt.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Applies the property JSON to this device. Channel count and capability flags are set first,
     * because the online follow-up requests at the end depend on them.
     */
    private void saveHostInfo(JSONObject jsonInfo, boolean isOnLine) {
        BCLLog.d("[bindSubDevices] saveHostInfo");
        if (jsonInfo == null) {
            BCLLog.e("savehostinfo jsoninfo == null");
            return;
        }
        // 通道数量
        getRealChannelNum(jsonInfo);
        setiDevTypeId(iDevTypeId);

        // 内核版本号
        JSONObject jsKernel = jsonInfo.optJSONObject("KernelVersion");
        if (jsKernel != null) {
            setStrKernelVersion(jsKernel.optString("value"));
        }
        // TradeVersion 版本
        JSONObject jsWg = jsonInfo.optJSONObject("TradeVersion");
        if (jsWg != null && !TextUtils.isEmpty(jsWg.optString("value"))) {
            setWgVersion(jsWg.optString("value"));
        } else {
            // When TradeVersion is absent or empty, this fixed default string is stored so the
            // version is never left blank.
            setWgVersion("P2P_V3.2.0.20200715");
        }
        JSONObject dswExt;
        try {
            // getJSONObject throws when DeviceAbility is missing. The catch only prints, and
            // parsing of the remaining fields continues.
            dswExt = jsonInfo.getJSONObject("DeviceAbility");
            if (dswExt != null) {
                String strAbility = dswExt.optString("value");
                // 权限数据
                getDeviceAuth().setStrAblity(strAbility, iDevTypeId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 告警推送
        JSONObject apsEnaJson = jsonInfo.optJSONObject("AlarmPushSwitch");
        if (apsEnaJson != null) {
            // A missing value defaults to 0, which means push disabled.
            int iAlarmPushEnable = apsEnaJson.optInt("value", 0);
            BCLLog.d(BCLStringUtils.format("alarmPushSwitch%d", iAlarmPushEnable));
            setGetAlarmPushEnableFd(iAlarmPushEnable);
        }
        // 人脸告警
        JSONObject faceAlarmPushEnableJson = jsonInfo.optJSONObject("FaceAlarmPushSwitch");
        if (faceAlarmPushEnableJson != null) {
            int faceAlarmEnable = faceAlarmPushEnableJson.optInt("value", 0);
            BCLLog.d(BCLStringUtils.format("faceAlarmPushSwitch%d", faceAlarmEnable));
            setGetfaceAlarmEnableFd(faceAlarmEnable);
        }
        // 判断功能支持(布防，白光灯，C面SDK的cgi协议支持)
        JSONObject capabilityJson = jsonInfo.optJSONObject("sys_SystemCapability");
        if (capabilityJson != null) {
            String strContent = capabilityJson.optString("value");
            if (!TextUtils.isEmpty(strContent)) {
                JSONObject capabilityDetail = null;
                try {
                    capabilityDetail = new JSONObject(strContent);
                    // Keys that are absent read as 0, so their features come out disabled.
                    // videoencode and manualdetection are passed on as raw ints rather than
                    // booleans.
                    int alarm = capabilityDetail.optInt("alertconf");
                    int light = capabilityDetail.optInt("lightconf");
                    int colordelay = capabilityDetail.optInt("colordelay");
                    int autoreboot = capabilityDetail.optInt("autoreboot");
                    int volctr = capabilityDetail.optInt("volctr");
                    int videoencode = capabilityDetail.optInt("videoencode");
                    int manualdetection = capabilityDetail.optInt("manualdetection");
                    int playbyfile = capabilityDetail.optInt("playbyfile");
                    int limitReport = capabilityDetail.optInt("limitreport");
                    int downloadType = capabilityDetail.optInt("downloadtype");
                    int intellectLink = capabilityDetail.optInt("intellectlink");
                    int filterstream = capabilityDetail.optInt("filterstream");
                    int supportCgi = capabilityDetail.optInt("supportcgi");
                    int alertlight = capabilityDetail.optInt("alertlight");
                    int uploadlog = capabilityDetail.optInt("uploadlog");
                    setGetAlertTimeConfigEnable(alarm == 1);
                    setGetLightConfigEnable(light == 1);
                    setSwitchingDelayEnable(colordelay == 1);
                    setGetAutoRebootEnable(autoreboot == 1);  //是否支持定时重启的功能
                    setVolumeCtrEnable(volctr == 1);
                    setVideoEncodeEnable(videoencode);
                    setManualCloudUpgradeEnable(manualdetection);
                    setPlayBackByFileEnable(playbyfile == 1);
                    setLimitReportEnable(limitReport == 1);
                    setPlaybackDownloadEnable(downloadType == 1);
                    setIntellectLink(intellectLink == 1);
                    // setSupportCGI must run before the isSupportCGI() check further down.
                    // Otherwise the CGI ability request would use a stale flag.
                    setSupportCGI(supportCgi == 1);
                    setSupportFilterPlaybackByRecordType(filterstream == 1);
                    setSupportSmartWhiteLight(alertlight == 1);
                    setSupportDeviceUploadlog(uploadlog == 1);
                    // This is posted sticky and only after every capability flag is set, so a
                    // subscriber registering later still reads complete flags. It is not posted if
                    // the capability JSON fails to parse.
                    EventBus.getDefault().postSticky(new GetSystemCapabilityEvent(getDeviceId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // 本体告警输入数量
        JSONObject localAlarmCountJson = jsonInfo.optJSONObject("AlarmInNum");
        if (localAlarmCountJson != null) {
            int localAlarmCount = localAlarmCountJson.optInt("value", 0);
            setiAlarmInCount(localAlarmCount);
        }
        getDeviceAuth().setChannelAlarmTypeEnable(true);
        getDeviceAuth().setOneHoleEnable(true);
        // Network video servers always get recording and day recording enabled, whatever the
        // ability string says.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
            getDeviceAuth().setDayRecordEnable(1);
        }
        // Capability requests are sent only for a device reported online. The CGI callback ignores
        // both result and error, because the call is made only to fill the SDK's own state.
        if (isOnLine) {
            if (isSupportCGI()) {
                getCGIDeviceAbility(new TDSDKListener.TDGetCGIAbilityCallBack() {
                    @Override
                    public void onSuccess(CGIDeviceAbilityBean data) {

                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
            }
            if (getDeviceAuth().isNewAbilityGetEnable()) {
                getDeviceAbility();
            }
        }
        // Channel authority is fetched only once at least one channel is known.
        if (!channelInfos.isEmpty()) {
            getChannelAuth();
        }
    }

    /**
     * Leaves the channel count unchanged when sys_SystemChnNum is absent. A present key with no
     * value sets the count to 0.
     */
    private void getRealChannelNum(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            BCLLog.e("jsonInfo == null");
            return;
        }
        JSONObject obj = jsonInfo.optJSONObject("sys_SystemChnNum");
        if (obj != null) {
            int nSystemChnNum = obj.optInt("value", 0);
            setRealChannelCount(nSystemChnNum);
        }
    }

    /**
     * Asks the host device, rather than a channel, for three abilities and applies them by reply
     * position. It then refreshes the intelligent-alarm state for all channels.
     */
    private void getDeviceAbility() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                List<String> paramList = new ArrayList<>();
                Map<String, Object> map = new HashMap<>();
                map.put("Type", 2);
                // Every entry carries Channel Integer.MAX_VALUE. Keep it when adding queries to
                // this host-level array.
                map.put("Channel", Integer.MAX_VALUE);
                map.put("Param1", 257);
                map.put("Param2", 0);
                paramList.add(GsonUtils.toJson(map));
                map = new HashMap<>();
                map.put("Type", 2);
                map.put("Channel", Integer.MAX_VALUE);
                map.put("Param1", 258);
                map.put("Param2", 0);
                paramList.add(GsonUtils.toJson(map));
                map = new HashMap<>();
                map.put("Type", 0);
                map.put("Channel", Integer.MAX_VALUE);
                map.put("Param1", 64);
                map.put("Param2", 31);
                paramList.add(GsonUtils.toJson(map));
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                args.put("ParamArray", paramList);
                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
                invokeServiceParam.setArgs(args);
                String json = GsonUtils.toJson(invokeServiceParam);

                devicePannel.invokeService(json, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean isOK, Object data) {
                        if (isOK) {
                            try {
                                JSONObject jsonObject = new JSONObject((String)data).optJSONObject("data");
                                if (jsonObject == null) {
                                    // These early returns skip emitter.onComplete(), so
                                    // getIsEnableIntelAlarm in doOnComplete does not run for such
                                    // a reply. A JSONException still reaches onComplete.
                                    return;
                                }
                                JSONArray jsonArray = jsonObject.optJSONArray("ParamArray");
                                if (jsonArray == null || jsonArray.length() == 0){
                                    return;
                                }
                                if(jsonArray.length() >= 1 && jsonArray.get(0) != null){
                                    String arrayString = jsonArray.optString(0);
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    int talkFront = paramArray.optInt(0);
                                    getDeviceAuth().setTalkFrontGetEnable(talkFront == 1);
                                }
                                if(jsonArray.length() >= 2 && jsonArray.get(1) != null){
                                    // IP cameras skip the second entry, so their talk flag keeps
                                    // whatever value it had before.
                                    if(iDevTypeId != TDEnumeration.DevType.IpCamera.getValue()){
                                        String arrayString = jsonArray.optString(1);
                                        JSONObject param1 = new JSONObject(arrayString);
                                        JSONArray paramArray = param1.optJSONArray("Param");
                                        int talk = paramArray.optInt(0);
                                        getDeviceAuth().setTalkEnable(talk == 1);
                                    }
                                }
                                if(jsonArray.length() >= 3 && jsonArray.get(2) != null){
                                    String arrayString = jsonArray.optString(2);
                                    JSONObject param1 = new JSONObject(arrayString);
                                    JSONArray paramArray = param1.optJSONArray("Param");
                                    int getPicture = paramArray.optInt(0);
                                    // Snapshot is treated as supported for the values 1 or 3 only.
                                    setSnapEnable(getPicture == 1 || getPicture == 3);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getIsEnableIntelAlarm(channelInfos);
                    }
                })
                .subscribe();
    }

}
