package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info backed by a PanelDevice. Each operation serializes an InvokeServiceParam (iotId,
 * service identifier and args) with Gson and sends it through invokeService, then reads the "data"
 * object of the reply in the callback.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    PanelDevice devicePannel;
    private int iDevTypeId;

    @Override
    public void getDeviceMaintainCallBack(final TDSDKListener.TDGetDeviceMaintainCallBack iGetDevMaintain) {
        // This uses the devicePannel field, which must be set before the call, and the request
        // carries an empty argument map.
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        param.setArgs(argsMap);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_GetAutoReboot");
        String invokeServiceStr = GsonUtils.toJson(param);
        // The reply arrives in this callback, and every branch below calls exactly one of
        // onSuccess or onError.
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (isSuccess) {
                    if (value != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(value.toString());
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null) {
                                iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // optInt gives 0 when "result" is absent, so a reply with no result
                            // field counts as success.
                            int result = dataObject.optInt("result");
                            if (result == 0) {
                                TDCommonDataParam commonDataParam = new TDCommonDataParam();
                                int sysdateType = dataObject.optInt("sys_datetype");
                                // The variable named month first holds sys_day. optInt yields 0
                                // for a missing key as well, so a missing or zero day becomes 1.
                                // The same rule applies to sys_month below.
                                int month = dataObject.optInt("sys_day");
                                if (month == 0) commonDataParam.setSysDay(1);
                                else commonDataParam.setSysDay(month);
                                commonDataParam.setSysHour(dataObject.optInt("sys_hour"));
                                commonDataParam.setSysMinute(dataObject.optInt("sys_minute"));
                                commonDataParam.setSysSecond(dataObject.optInt("sys_second"));
                                month = dataObject.optInt("sys_month");
                                if (month == 0) commonDataParam.setSysMonth(1);
                                else commonDataParam.setSysMonth(month);
                                commonDataParam.setSysWeekDay(dataObject.optInt("sys_weekday"));
                                // IPC 的 weekday = 0 按 7 处理
                                if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue() &&
                                        commonDataParam.getSysWeekDay() == 0) {
                                    commonDataParam.setSysWeekDay(7);
                                }
                                // sysdateType is passed on as read, and a missing sys_datetype
                                // arrives as 0.
                                iGetDevMaintain.onSuccess(commonDataParam, sysdateType);
                            } else {
                                iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                    else{
                        iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    iGetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setDeviceMaintainSetting(int iSysDateType, TDCommonDataParam iCommonDataParam, final TDSDKListener.TDSetDeviceMaintainCallBack iSetDevMaintain) {
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        // sys_datetype comes from the separate argument, not from iCommonDataParam.
        argsMap.put("sys_datetype", iSysDateType);
        // This reverses the read-side mapping for IpCamera. Other device types pass the weekday
        // through as given.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            // IPC 的 weekday = 7 以 0 下发
            if (iCommonDataParam.getSysWeekDay() == 7) {
                argsMap.put("sys_weekday", 0);
            } else {
                argsMap.put("sys_weekday", iCommonDataParam.getSysWeekDay());
            }
        } else {
            argsMap.put("sys_weekday", iCommonDataParam.getSysWeekDay());
        }
        argsMap.put("sys_month", iCommonDataParam.getSysMonth());
        argsMap.put("sys_day", iCommonDataParam.getSysDay());
        argsMap.put("sys_hour", iCommonDataParam.getSysHour());
        argsMap.put("sys_minute", iCommonDataParam.getSysMinute());
        // Seconds are always sent as 0, and the seconds held in iCommonDataParam are ignored.
        argsMap.put("sys_second", 0);

        param.setArgs(argsMap);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_SetAutoReboot");
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (isSuccess) {
                    try {
                        if (value == null) {
                            iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(value.toString());
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int result = dataObj.optInt("result");
                        // Any result, including a non-zero one, goes to onSuccess, so the caller
                        // has to check it. The other methods here turn a non-zero result into
                        // onError.
                        iSetDevMaintain.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    iSetDevMaintain.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getVideoDelayTime(int iChannel,
                                  final TDSDKListener.TDGetDelayTimeCallBack iDelayTime) {
        // A null listener means no request is sent and nothing is reported. An offline device and
        // a channel without a panel both report TD_SDK_DEVICE_NOT_ONLINE.
        if (iDelayTime == null) return;
        if (getIsOnline() != 1) {
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannel);
        // This local devicePannel shadows the field. Each channel gets its own panel, looked up or
        // created by its iotId.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        param.setIotId(iotId);
        param.setIdentifier("video_GetDelayTime");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        // A reply without "data" reports TD_HTTPS_DATA_ERROR in the channel
                        // methods, while the maintenance and ability methods report
                        // TD_DEFAULT_ERROR for the same case.
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        int iColorDelay = dataObject.optInt("video_colordelay");
                        int iGrayDelay = dataObject.optInt("video_graydelay");
                        // The arguments go gray first, then color, which is the reverse of the
                        // order the fields are read above.
                        iDelayTime.onSuccess(result, iGrayDelay, iColorDelay);
                    } else {
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setVideoParam(int iChannel, VideoParam iVideoParam, final TDSDKListener.TDSetVideoParamCallBack iVideoParamCallBack) {
        if (iVideoParamCallBack == null) return;
        if (getIsOnline() != 1) {
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannel);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("video_brightness", iVideoParam.getiVideoBrightness());
        argsMap.put("video_chroma", iVideoParam.getiVideoChroma());
        argsMap.put("video_contrast", iVideoParam.getiVideoConrtas());
        argsMap.put("video_saturability", iVideoParam.getiVideoSaturability());
        // A mode of -1 means the key is left out, so the device receives no video_mode.
        if (iVideoParam.getiVideoMode() != -1) {
            argsMap.put("video_mode", iVideoParam.getiVideoMode());
        }
        // The same identifier serves both read and write. op selects SET here and GET in
        // getVideoParam.
        argsMap.put("op", TDConstants.GetOrSet.SET.getValue());
        param.setIotId(iotId);
        param.setIdentifier("video_TransformationColor");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        iVideoParamCallBack.onSuccess(result);
                    } else {
                        iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setVideoDelayTime(int iChannel, final int iGrayDelay, final int iColorDelay,
                                  final TDSDKListener.TDSetDelayTimeCallBack iDelayTime) {
        if (iDelayTime == null) return;
        if (getIsOnline() != 1) {
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(iChannel);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iDelayTime.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("video_colordelay", iColorDelay);
        argsMap.put("video_graydelay", iGrayDelay);
        param.setIotId(iotId);
        param.setIdentifier("video_SetDelayTime");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int result = dataObject.optInt("result");
                    if (result == 0) {
                        iDelayTime.onSuccess(result);
                    } else {
                        iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDelayTime.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getVideoParam(int iChannel, final TDSDKListener.TDGetVideoParamCallBack iVideoParamCallBack) {
        if (iVideoParamCallBack == null) return;
        if (getIsOnline() != 1) {
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String iotId = getChannelIotIdByNum(iChannel);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if(devicePannel == null){
            iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        // These zeros only fill the GET request; the real values come back in the reply.
        argsMap.put("video_brightness", 0);
        argsMap.put("video_chroma", 0);
        argsMap.put("video_contrast", 0);
        argsMap.put("video_saturability", 0);
        argsMap.put("op", TDConstants.GetOrSet.GET.getValue());
        param.setIotId(iotId);
        param.setIdentifier("video_TransformationColor");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);

        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    VideoParam videoParam = new VideoParam();
                    if (dataObject == null) {
                        iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    // getInt throws when a field is missing or not numeric, so a partial reply
                    // goes to onError rather than to onSuccess with defaults.
                    videoParam.setiVideoBrightness(dataObject.getInt("video_brightness"));
                    videoParam.setiVideoChroma(dataObject.getInt("video_chroma"));
                    videoParam.setiVideoConrtas(dataObject.getInt("video_contrast"));
                    videoParam.setiVideoSaturability(dataObject.getInt("video_saturability"));
                    // video_mode is optional in the reply. Without it, VideoParam keeps whatever
                    // mode it starts with.
                    if (dataObject.has("video_mode")) {
                        videoParam.setiVideoMode(dataObject.optInt("video_mode"));
                    }
                    iVideoParamCallBack.onSuccess(videoParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getDeviceTalkAbility(int iActiveAbliity, final TDSDKListener.TDGetDeviceTalkAbilityListener iDeviceTalkListener) {
        iDeviceTalkListener.onSuccess(0, null);
    }

    @Override
    public void getDeviceMaintainAbility(final TDSDKListener.TDGetAbilityObjectCallBack iDevmentAbility) {
        // Like getDeviceMaintainCallBack, this reads the devicePannel field rather than a
        // per-channel panel.
        InvokeServiceParam param = new InvokeServiceParam();
        List<String> jsonList = new ArrayList<>();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("Channel", Integer.MAX_VALUE);
        argsMap.put("Type", 0);
        argsMap.put("Param1", 0x10);
        argsMap.put("Param2", 0x83);  // 定时维护能力
        // Each query is serialized to its own JSON string, so ParamArray is a list of strings, not
        // nested objects. The reply mirrors this, and its first entry is parsed again as JSON
        // below.
        jsonList.add(GsonUtils.toJson(argsMap));
        HashMap<String, Object> invokeArgs = new HashMap<>();
        invokeArgs.put("ParamArray", jsonList);

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(invokeArgs);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) value);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = dataObject.optJSONArray("ParamArray");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // Only the first entry is used, which matches the single query sent.
                    String channelAbiStr = jsonArray.optString(0);
                    if (TextUtils.isEmpty(channelAbiStr)) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject channelAbiObj = new JSONObject(channelAbiStr);
                    JSONArray paramJsonArray = channelAbiObj.optJSONArray("Param");
                    if (paramJsonArray != null && paramJsonArray.length() > 0) {
                        // Only the first Param value is reported, and optInt yields 0 if it is not
                        // numeric.
                        int isMaintainVal = paramJsonArray.optInt(0);
                        iDevmentAbility.onSuccess(isMaintainVal);
                        return;
                    }
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getSDDiskEnable(final TDSDKListener.TDSDDiskEnableCallBack iDiskEnableCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("Type", 0);
        argsMap.put("Param1", 0x14);
        argsMap.put("Param2", 0x65);

        param.setArgs(argsMap);
        // The single-query service sys_DeviceAbility takes its arguments directly, not wrapped in
        // ParamArray.
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbility");
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess || value == null) {
                    // This method reports -1 as its error code rather than a TDMessageCode value.
                    iDiskEnableCallBack.onError(-1);
                    return;
                }
                try {
                    Type dataType = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType();
                    // Gson maps the reply onto BaseAliResponse. A parse failure or a missing data
                    // object ends in the catch below, which also reports -1.
                    BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(value.toString(), dataType);
                    BaseAliResponse.DataBean dataBean = response.getData();
                    int[] paramsVales = dataBean.getParam();
                    if (paramsVales == null || paramsVales.length == 0) {
                        iDiskEnableCallBack.onError(-1);
                        return;
                    }
                    int resValue = paramsVales[0];
                    // bit0..bit3 依次取出
                    int isNotFormatVal = 1;
                    // The first Param value is read bit by bit, low to high: bit 0 is storage
                    // present, bit 1 is the format flag, then bit 2 and bit 3. For example,
                    // resValue 11 (binary 1011) gives isHaveStorage 1, isNotFormatVal 1,
                    // isLvPriDisk 0 and readOrWriteAuth 1.
                    int isHaveStorage = resValue & 0x1;
                    int isLvPriDisk = (resValue >> 2) & 0x1;
                    int readOrWriteAuth = (resValue >> 3) & 0x1;
                    // When bit 0 is clear, bit 1 is never read, and both isHaveStorage and
                    // isNotFormatVal go out as 1. For example, resValue 4 (binary 0100) gives 1,
                    // 1, 1, 0.
                    if (isHaveStorage == 0) {
                        isHaveStorage = 1;
                    } else {
                        isNotFormatVal = (resValue >> 1) & 0x1;
                    }
                    iDiskEnableCallBack.onSuccess(isHaveStorage, isNotFormatVal, isLvPriDisk, readOrWriteAuth);
                } catch (Exception e) {
                    e.printStackTrace();
                    iDiskEnableCallBack.onError(-1);
                }
            }
        });
    }

    @Override
    public void getP2PPortAlarmAbility(final TDSDKListener.TDGetP2PPortAlarmAbilityCallBack iDevmentAbility) {
        InvokeServiceParam param = new InvokeServiceParam();
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("Type", 0x11);
        // The request carries only Type, and the reply's Param array is taken as a list of
        // integers.
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_ChannelAbility");
        param.setArgs(argsMap);
        String invokeServiceStr = GsonUtils.toJson(param);
        devicePannel.invokeService(invokeServiceStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object value) {
                if (!isSuccess) {
                    // A failed request reports TD_HTTPS_REQUEST_ERROR, while a malformed reply
                    // below reports TD_DEFAULT_ERROR.
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) value);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject == null) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramsArray = dataObject.optJSONArray("Param");
                    if (paramsArray == null || paramsArray.length() <= 0) {
                        iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    List<Integer> resList = new ArrayList<>();
                    for (int i = 0; i < paramsArray.length(); i++) {
                        // optInt turns a non-numeric entry into 0, so the list always holds one
                        // value per Param element, in the device's order.
                        int alarmInPort = paramsArray.optInt(i);
                        resList.add(alarmInPort);
                    }
                    // The first argument is always 0.
                    iDevmentAbility.onSuccess(0, resList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iDevmentAbility.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }
}
