package com.mobile.tdalisdk;

import android.text.TextUtils;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches one PanelDevice per channel iotId and sends alarm, ability and strategy requests through
 * them. Every request needs getIsOnline() to be 1; otherwise it reports not online before anything
 * is sent.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    ////////////////////// 缓存设备 ////////////////////////////////////

    PanelDevice devicePannel;

    /**
     * 单个通道信息 sdk内部缓存
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * 单个通道性能 sdk内部缓存
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<String, PanelDevice>();

    /**
     * Holds the heartbeat subscriptions started by sendHearBeatWithChannelNo.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void getAlertAndPresetAbility(int channelNum, TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        // With no callback there is nowhere to report a result, so no request is sent.
        if (getAlertAndPresetAbilityCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The channel iotId is looked up by number. An empty id yields null here and is reported
        // as not online.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(channelNum));
        if(panelDevice==null){
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        List<String> paramsList = new ArrayList<>();
        // Order matters: the reply is read back by the same index, 12 into presetCount and 16 into
        // videoTrackCount.
        int[] typeArray = new int[]{12, 16};
        for (int i = 0; i < typeArray.length; i++) {
            int type = typeArray[i];
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("Channel", channelNum);
            paramsMap.put("Type", 0);
            paramsMap.put("Param1", 16);
            // The ternary yields 8 for type 12 and 13 for type 16, with 8 as the fallback.
            paramsMap.put("Param2", type == 12 ? 8 : (type == 16 ? 13 : 8));
            paramsList.add(GsonUtils.toJson(paramsMap));
        }
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", paramsList);
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(argsMap);
        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess) {
                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject((String) data);
                    JSONObject jsonObject = json.optJSONObject("data");
                    if (null == jsonObject) {
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = jsonObject.optJSONArray("ParamArray");
                    if (null == paramArray || paramArray.length() <= 0) {
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int presetCount = 0;
                    int videoTrackCount = 0;
                    // Reply entry i is matched to typeArray[i] by position, so the reply must keep
                    // the request order. Only the first value of each entry's Param is read. If
                    // the reply has fewer than two entries, optString returns an empty string and
                    // the request ends in onError.
                    for (int i = 0; i < typeArray.length; i++) {
                        String s = paramArray.optString(i);
                        if (TextUtils.isEmpty(s)) {
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject json12 = new JSONObject(s);
                        JSONArray paramArray1 = json12.optJSONArray("Param");
                        if (null == paramArray1 || paramArray1.length() <= 0) {
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int param1 = paramArray1.optInt(0);
                        if (typeArray[i] == 12) {
                            presetCount = param1;
                        } else {
                            videoTrackCount = param1;
                        }
                    }
                    getAlertAndPresetAbilityCallBack.onSuccess(presetCount, videoTrackCount);
                } catch (JSONException e) {
                    // Any malformed entry ends the request with one onError, even if other entries
                    // parsed.
                    e.printStackTrace();
                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * 获取通道下面具集合
     *
     * @return 单个device
     *
     */
    private PanelDevice getOrCreateChannelPanelDevice(String iotid) {
        // Null or empty ids return null. This also keeps null keys out of channelThings, since a
        // ConcurrentSkipListMap rejects them.
        if (TextUtils.isEmpty(iotid)) {
            return null;
        }
        // A PanelDevice is created once per iotId and reused on later calls.
        PanelDevice panelDevice = getChannelPanelDevice(iotid);
        if (panelDevice == null) {
            panelDevice = new PanelDevice(iotid);
            channelThings.put(iotid, panelDevice);
        }
        return panelDevice;

    }


    /**
     * 查找单个性能
     */
    private PanelDevice getChannelPanelDevice(String iotid) {
        return channelThings.get(iotid);
    }



    /**
     * 获取老报警通道
     */

    @Override
    public void getOldAlertChannels(int channelNo, TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (getIsOnline() != 1) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channels are looked up by channel number in channelInfos. The number is also the bit
        // position used further down.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap();

        map.put("Type", 2);
        map.put("Param1", 22);
        map.put("Param2", 0);

        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_DeviceAbility");
        param.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                // A failed call or a null reply both end in a single onError.
                if (!isSuccess || data == null) {
                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {

                    // The reply is first checked for an overall success flag, then its data field
                    // is parsed as JSON.
                    BaseAliResponse response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        //---------------报警布防通道--------------
                        JSONArray paramJSONArray = jsonObject.optJSONArray("Param");

                        JSONArray channelJSONArray = new JSONArray();
                        for (int i = 0; i < paramJSONArray.length(); i++) {
                            int os = paramJSONArray.getInt(i);
                            // Each Param int is unpacked into 8 flags, lowest bit first, so
                            // channel N reads bit (N-1)%8 of element (N-1)/8. For example, Param
                            // [5] gives 1,0,1,0,0,0,0,0: channels 1 and 3 are on and channel 2 is
                            // off. Only the low 8 bits of each int are used.
                            for (int index = 0; index < 8; index++) {
                                channelJSONArray.put((os >> index) & 0x01);
                            }
                        }
                        // The values put above are ints, so the cast holds. A channel number
                        // beyond 8 times the Param length, or below 1, makes get throw, and the
                        // catch below reports it as onError.
                        int isSupportVideoChannel = (int) channelJSONArray.get(channelNo - 1);
                        getOldAlertChannelsCallBack.onSuccess(isSupportVideoChannel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /**
     * 获取报警计划列表
     */
    @Override
    public void getAlertPlanList(int channelNo, int option, TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
        if (getIsOnline() != 1) {
            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap();
        // Every field is sent, even on a get. The array fields go out empty and the count goes out
        // as 0.
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("channel", channelNo);
        map.put("enable", 0);
        map.put("select_index", 0);
        map.put("plan_list", new int[]{});
        map.put("count", 0);
        map.put("modle_type", new int[]{});
        map.put("setenable", new int[]{});
        // select_type selects which plan type the device returns.
        map.put("select_type", option);

        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("alert_AlarmConfig");
        param.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess || data == null) {
                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    try {
                        // The pattern "0" writes a number as a whole integer, so values that
                        // arrive as doubles, such as 3.0, parse as 3. Fractions are rounded
                        // half-even, so 2.5 becomes 2. A value that is not a number throws, and
                        // the outer catch reports it as onError.
                        DecimalFormat df = new DecimalFormat("0");
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        //---------------报警布防通道--------------

                        int enable = jsonObject.getInt("enable");
                        JSONObject resObj = new JSONObject();
                        resObj.put("enable", enable);
                        JSONArray plan_list = new JSONArray();
                        // A missing array leaves optJSONArray null. Calling length then throws,
                        // which the outer catch turns into onError. The same holds for setenable
                        // and modle_type.
                        JSONArray planList = jsonObject.optJSONArray("plan_list");
                        for (int i = 0; i < planList.length(); i++) {
                            Object opt = planList.opt(i);
                            int parseInt = Integer.parseInt(df.format(opt));
                            plan_list.put(parseInt);
                        }
                        resObj.put("plan_list", plan_list);
                        JSONArray setEnable = new JSONArray();
                        JSONArray setenable = jsonObject.optJSONArray("setenable");
                        for (int i = 0; i < setenable.length(); i++) {
                            Object opt = setenable.opt(i);
                            int setEnableStatus = Integer.parseInt(df.format(opt));
                            setEnable.put(setEnableStatus);
                        }
                        resObj.put("setenable", setEnable);
                        JSONArray model_type = new JSONArray();
                        JSONArray modle_type = jsonObject.optJSONArray("modle_type");
                        // Each model type is rounded to a whole integer in the same way as
                        // plan_list.
                        for (int i = 0; i < modle_type.length(); i++) {
                            Object opt = modle_type.opt(i);
                            int modelType = Integer.parseInt(df.format(opt));
                            model_type.put(modelType);
                        }
                        // The device key "modle_type" is passed to the caller as "model_type". The
                        // other keys keep their device spelling.
                        resObj.put("model_type", model_type);
                        // These three values are copied through unchanged. A missing key throws
                        // and the request ends in onError.
                        resObj.put("select_type", jsonObject.get("select_type"));
                        resObj.put("count", jsonObject.get("count"));
                        resObj.put("select_index", jsonObject.get("select_index"));

                        // For the old plan type, the first argument is the device's enable flag.
                        // For any other type it is the option the caller passed.
                        if (option == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                            getAlertPlanListCallBack.onSuccess(enable, resObj);
                        } else {
                            getAlertPlanListCallBack.onSuccess(option, resObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * 设置视频报警暂停
     *
     * @param channelNo 通道
     * @param state     0:取消暂停 1：暂停
     */
    @Override
    public void setVideoAlertPause(int channelNo, int state, TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        if (getIsOnline() != 1) {
            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        // Progress 0 is sent first. A reply result of 3 triggers a resend with progress 1.
        alertStateControlWithStatus(state, channelNo, tdChannel.getStrid(), 0, setVideoAlertPauseCallBack);
    }

    /**
     * 设置暂停状态
     */
    private void alertStateControlWithStatus(int state, int channelNo, String iotId, int progress, TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("progress", progress);
        map.put("state", state);
        map.put("chn", channelNo);
        // The phone serial is the session; heart_beat sends the same value.
        map.put("session", PhoneUtils.getSerial());

        param.setIotId(iotId);
        param.setIdentifier("alert_StateCtrl");
        param.setArgs(map);
        String stateJson = GsonUtils.toJson(param);
        devicePannel.invokeService(stateJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess || data == null) {
                    setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int result = response.getData().getResult();
                    // A result of 3 makes the same request again with progress 1, reusing the same
                    // callback. So the caller sees only the result of the last request, never the
                    // 3.
                    if (result == 3) {
                        alertStateControlWithStatus(state, channelNo, iotId, 1, setVideoAlertPauseCallBack);
                    } else {
                        setVideoAlertPauseCallBack.onSuccess(result);
                        //暂停成功后定时发送心跳，取消暂停成功后停止心跳
                        if (result == 0 && state == 1) {
                            sendHearBeatWithChannelNo(channelNo);
                        } else if (result == 0 && state == 0) {
                            // Un-pausing stops the heartbeat timer and clears the field, so a
                            // later pause starts a new one.
                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    private Disposable disposable;

    /**
     * 设置暂停，发送心跳
     */
    private void sendHearBeatWithChannelNo(int channelNo) {

        // Only one heartbeat runs at a time. Pausing another channel stops the heartbeat of the
        // channel paused before it.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // The interval fires at once and then every 10 seconds. The channel is looked up on every
        // tick, so a channel removed from channelInfos makes each later tick send nothing, while
        // the timer keeps running.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                //每隔十秒发送一次心跳
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TDChannel tdChannel = channelInfos.get(channelNo);
                        if (tdChannel == null) {
                            return;
                        }
                        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
                        if (panelDevice == null) {
                            return;
                        }
                        InvokeServiceParam param = new InvokeServiceParam();
                        Map<String, Object> map = new HashMap();
                        map.put("session", PhoneUtils.getSerial());
                        param.setIotId(tdChannel.getStrid());
                        param.setIdentifier("heart_beat");
                        param.setArgs(map);

                        // The heartbeat reply is ignored. A failed beat neither stops the timer
                        // nor reaches any caller.
                        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean isSuccess, Object data) {
                            }
                        });

                    }
                }).subscribe();
        // The subscription is kept here as well, so clearing mCompositeDisposable also stops the
        // heartbeat.
        mCompositeDisposable.add(disposable);
    }


    /**
     * 获取报警类型
     */
    @Override
    public void getVideoAlertType(int channelNo, TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if (getIsOnline() != 1) {
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }

        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }

        // The request takes no arguments; an empty map is sent.
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("alert_NewAlertList");
        param.setArgs(new HashMap<>());


        panelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (!isSuccess || data == null) {
                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(data.toString(),
                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                    if (!response.isSuccess()) {
                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // A type is reported only when exactly one is selected and the list is not
                    // empty. Otherwise the caller gets 0.
                    if (response.getData().getSelect_type_list() != null && response.getData().getSelect_type_list().length > 0 && response.getData().getSelect_type_count() == 1) {
                        getVideoAlertTypeCallBack.onSuccess(response.getData().getSelect_type_list()[0]);
                    } else {
                        getVideoAlertTypeCallBack.onSuccess(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }


    @Override
    public void setStrategyInfo(int channelNo, CGIStrategyRequestBean cgiStrategyRequestBean, TDSDKListener.TDSetStrategyCallBack setStrategyCallBack) {
        if (setStrategyCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Strategy is sent as a CGI request, so devices without CGI support get a request error
        // and nothing is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The channel number goes into the CGI path. For example, channel 2 gives
        // "/CGI/Smart/StrategyInput/channels/2/Scene/0".
        String json = getCGIPutRequestParams(panelDevice.getIotId(), String.format("/CGI/Smart/StrategyInput/channels/%d/Scene/0", channelNo), cgiStrategyRequestBean);
        // An empty request string is reported as not online, not as a request error.
        if (TextUtils.isEmpty(json)) {
            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (setStrategyCallBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!isSuccess) {
                    setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    int optInt = jsonObject.optInt("code");
                    // A missing "code" reads as 0, so only an explicit 200 goes on to parse the
                    // content.
                    if (optInt != 200) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject optJSONObject = jsonObject.optJSONObject("data");
                    if (optJSONObject == null) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray content = optJSONObject.optJSONArray("content");
                    if (content == null || content.length() == 0) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // The XML content is turned into a status bean. Success needs the status
                    // string to be exactly "OK"; any other status is a data error.
                    CGIResponseStatusBean moreParamResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                    if (moreParamResponseStatusBean == null) {
                        setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    } else {
                        // A null status string would throw here and is not caught by the
                        // JSONException handler.
                        if (moreParamResponseStatusBean.getStatusString().equals("OK")) {
                            setStrategyCallBack.onSuccess();
                        } else {
                            setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed reply JSON is reported as a request error, not a data error.
                    e.printStackTrace();
                    setStrategyCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }

            }
        });
    }

}
