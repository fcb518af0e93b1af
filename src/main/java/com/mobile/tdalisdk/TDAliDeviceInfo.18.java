package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info backed by the Aliyun link SDK. Each query or setting is sent as a thing-model
 * service call through a PanelDevice. The request is an InvokeServiceParam (iotId, identifier,
 * args) serialized to JSON, and the reply is read from its "data" object.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Panel used by the device-wide calls (WiFi signal, pre-record ability, take-frame state).
     * Those calls take their iotId from this panel. The per-channel calls look up their own panel
     * instead.
     */
    PanelDevice devicePannel;

    /**
     * 鱼眼模式能力：取能力集第一个值的第 4 位
     *
     * @param channel
     */
    @Override
    public void getFishEyeModeEnable(int channel, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        // A null callback returns before any request is built, so nothing is sent.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("MajorType", 8);
        param.put("MinorType", 0);
        // The channel number is mapped to an iotId. That iotId is both the request target and the
        // key for the panel lookup below.
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(param);
        // invokeService takes the request as a JSON string, so the parameter object is serialized
        // first.
        String execute = GsonUtils.toJson(invokeServiceParam);
        // This local shadows the field of the same name. It is the panel for this channel's iotId,
        // and the request goes out through it, not through the shared device panel.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        // When no panel can be obtained, no request is sent and the callback is never called.
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object s) {
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        try {
                            JSONObject json = new JSONObject((String) s);
                            //data
                            JSONObject output = json.optJSONObject("data");
                            if (output == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            JSONArray paramJson = output.optJSONArray("Param");
                            if (paramJson != null && paramJson.length() > 0) {
                                int fflag = paramJson.optInt(0);
                                // Keeps only bit 4 of the first ability value, so the callback
                                // gets 0 or 1. For example, 0x35 (53) >> 4 is 3, and 3 & 1 is 1,
                                // while 0x0F (15) gives 0.
                                fflag = (fflag >> 4) & 0x01;
                                callBack.onSuccess(fflag);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the device, through the shared panel, whether WiFi signal reporting is supported, and
     * records the answer in the device auth.
     */
    @Override
    public void getDeviceWifiRssiAbility(int devId, TDSDKListener.TDGetWifiRssiAbilityCallback callback) {
        if (callback == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        // Ability key for this query, sent to the same sys_AbilityAssemble service as the fish-eye
        // check.
        param.put("MajorType", 10);
        param.put("MinorType", 138);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(param);

        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object s) {
                    if (!isSuccess) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject((String) s);
                        //data
                        JSONObject output = json.optJSONObject("data");
                        if (output == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray paramJson = output.optJSONArray("Param");
                        if (paramJson == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The first Param value counts as supported only when it equals 1. The
                        // same value is also cached in the device auth after the callback runs. An
                        // empty Param array fires neither callback and leaves the cached flag as
                        // it was.
                        if (paramJson.length() > 0) {
                            callback.onSuccess(paramJson.optInt(0) == 1);
                            TDAliDeviceInfo.this.getDeviceAuth().setWifiRssiEnable(paramJson.optInt(0) == 1);
                        }
                    } catch (JSONException e) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads the current WiFi connection state and signal strength. Both are handed on as the
     * strings the device returns.
     */
    @Override
    public void getDeviceWifiRssiInfoCallBack(int devId, TDSDKListener.TDGetWifiRssiInfoCallback tdGetWifiInfoCallback) {

        if (tdGetWifiInfoCallback == null) {
            BCLLog.e("tdGetWifiInfoCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("net_GetWifiRssi");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (tdGetWifiInfoCallback == null) {
                        BCLLog.e("tdGetWifiInfoCallback==null");
                        return;
                    }

                    if (!isSuccess) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (o == null) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject json = new JSONObject(o.toString());
                        // optInt gives 0 when "code" is missing, so a reply without a code takes
                        // the error path just like any code other than 200.
                        int code = json.optInt("code");
                        if (code != 200) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        } else {
                            JSONObject output = json.optJSONObject("data");
                            if (output == null) {
                                tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = output.optInt("result");
                            if (result == 0) { // 执行结果：0成功，非0失败
                                // optString yields an empty string when a field is missing, so
                                // success can carry empty values.
                                String connStat = output.optString("ConnStat"); // 连接状态
                                String signal = output.optString("SignalStrength"); // 信号强度
                                tdGetWifiInfoCallback.onSuccess(connStat, signal);
                            } else {
                                tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * Fetches the list of pre-record choices for a record type on the given channel.
     */
    @Override
    public void getPreRecordList(int channel, int recordType, TDSDKListener.TDGetPreRecordListCallBack tdGetPreRecordListCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("type", recordType);
        // The reserved field goes out as eight zeros.
        param.put("reserved", new int[8]);
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetCommonList");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws when "data" is absent, and the catch turns
                                // that into the request error.
                                JSONObject output = json.getJSONObject("data");
                                int len = output.optInt("size");
                                JSONArray listContent = output.optJSONArray("ListContent");
                                int type = output.optInt("type");
                                // A missing ListContent is reported as -1 rather than as the
                                // request error code.
                                if (listContent == null) {
                                    tdGetPreRecordListCallBack.onError(-1);
                                } else {
                                    List<String> strList = new ArrayList<>();
                                    // The loop is bounded by the reply's "size", not by
                                    // ListContent's length. Entries past "size" are ignored. A
                                    // "size" larger than the array makes getJSONObject throw, and
                                    // the catch below then reports the request error.
                                    for (int i = 0; i < len; i++) {
                                        JSONObject item = listContent.getJSONObject(i);
                                        String preTime = item.getString("Value");
                                        // Each value gets a seconds suffix before it is handed on,
                                        // e.g. "5" becomes "5s".
                                        strList.add(preTime + "s");
                                    }
                                    // The first argument is always 0 on this path. The list type
                                    // comes from the reply's "type".
                                    tdGetPreRecordListCallBack.onSuccess(0, type, strList);
                                }
                            } else {
                                tdGetPreRecordListCallBack.onError(code);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else {
                        // On failure the payload may be an AError. Its own code is forwarded so
                        // the caller sees the SDK's reason. Any other payload maps to the request
                        // error.
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetPreRecordListCallBack.onError(aError.getCode());
                        } else {
                            tdGetPreRecordListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the pre-record ability through the shared panel and reports the first value of the
     * reply's Param array.
     */
    @Override
    public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        // Ability selector for sys_DeviceAbility. The three values are sent exactly as given.
        param.put("Type", 0);
        param.put("Param1", 20);
        param.put("Param2", 106);
        invokeServiceParam.setArgs(param);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String execute = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(execute, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (isSuccess) {
                    // The reply is mapped onto BaseAliResponse by Gson rather than read with
                    // JSONObject as in the other getters.
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    BaseAliResponse.DataBean data = baseResponse.getData();
                    int[] result = data.getParam();
                    // A missing or empty Param array is reported as the request error instead of a
                    // value.
                    if (result == null || result.length == 0) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        int vol = result[0];
                        tdGetAbilityObjectCallBack.onSuccess(vol);
                    }
                } else {
                    if (o instanceof AError) {
                        AError aError = (AError) o;
                        tdGetAbilityObjectCallBack.onError(aError.getCode());
                    } else {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Sets the input volume on the channel's device. The result is reported from the reply's data
     * "result".
     */
    @Override
    public void setInVolCtr(int channel, int volume, int devId, TDSDKListener.TDSetVolumeCtrCallBack tdSetVolumeCtrCallBack) {
        if (tdSetVolumeCtrCallBack == null) {
            BCLLog.e("tdSetVolumeCtrCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("DevId", devId);
        param.put("Volume", volume);
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_InVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    // Every failure here, whether transport, empty payload, unparseable reply or
                    // missing data, is reported as -1 rather than as an AError code.
                    if (!isSuccess) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    if (o == null) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse == null || baseResponse.getData() == null) {
                            tdSetVolumeCtrCallBack.onError(-1);
                            return;
                        }
                        // A data "result" of 0 means success, and that 0 is what onSuccess
                        // receives. Any other result is passed to onError as the error code.
                        if (baseResponse.getData().getResult() == 0) {
                            tdSetVolumeCtrCallBack.onSuccess(baseResponse.getData().getResult());
                        } else {
                            tdSetVolumeCtrCallBack.onError(baseResponse.getData().getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetVolumeCtrCallBack.onError(-1);
                    }
                }
            });
        } else {
            tdSetVolumeCtrCallBack.onError(-1);
        }
    }

    /**
     * Sets the output volume. The channel number both selects the device and is sent as "Chn".
     */
    @Override
    public void setOutVolCtr(int chn, int volume, int devId, TDSDKListener.TDSetVolumeCtrCallBack tdSetVolumeCtrCallBack) {
        if (tdSetVolumeCtrCallBack == null) {
            BCLLog.e("tdSetVolumeCtrCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        param.put("DevId", devId);
        param.put("Volume", volume);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_OutVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);

        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (!isSuccess) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    if (o == null) {
                        tdSetVolumeCtrCallBack.onError(-1);
                        return;
                    }
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse == null || baseResponse.getData() == null) {
                            tdSetVolumeCtrCallBack.onError(-1);
                            return;
                        }
                        if (baseResponse.getData().getResult() == 0) {
                            tdSetVolumeCtrCallBack.onSuccess(baseResponse.getData().getResult());
                        } else {
                            tdSetVolumeCtrCallBack.onError(baseResponse.getData().getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetVolumeCtrCallBack.onError(-1);
                    }
                }
            });
        } else {
            tdSetVolumeCtrCallBack.onError(-1);
        }
    }

    /**
     * Reads the input volume for a channel. Errors use TD_DEFAULT_ERROR, or the AError code when
     * the SDK supplies one.
     */
    @Override
    public void getInVolCtr(int chn, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        // Here the channel number is sent as DevId. The setter sends a separate devId instead.
        param.put("DevId", chn);
        // Uses the setter's service identifier with Volume -1 in place of a level. The level that
        // gets reported is the reply's "Volume".
        param.put("Volume", -1);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_InVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject output = json.getJSONObject("data");
                                int version = output.optInt("Volume");
                                int preRecord = output.optInt("DevId");
                                // The first argument is the reply's DevId and the second is its
                                // Volume, whatever the local names say.
                                tdGetVolumeCtrCallBack.onSuccess(preRecord, version);
                            } else {
                                tdGetVolumeCtrCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetVolumeCtrCallBack.onError(aError.getCode());
                        } else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the output volume for a channel, with the same error handling as getInVolCtr.
     */
    @Override
    public void getOutVolCtr(int chn, TDSDKListener.TDGetVolumeCtrCallBack tdGetVolumeCtrCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        // Uses the same identifier as setOutVolCtr with Volume -1. The reply's Volume and DevId
        // are reported in that order: DevId first, Volume second.
        param.put("Volume", -1);
        String iotId = getChannelIotIdByNum(chn);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_OutVolCtr");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject output = json.getJSONObject("data");
                                int version = output.optInt("Volume");
                                int preRecord = output.optInt("DevId");
                                tdGetVolumeCtrCallBack.onSuccess(preRecord, version);
                            } else {
                                tdGetVolumeCtrCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetVolumeCtrCallBack.onError(aError.getCode());
                        } else {
                            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            tdGetVolumeCtrCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the take-frame setting for a channel through the shared panel.
     */
    @Override
    public void getTakeFrameState(int chn, TDSDKListener.TDGetTakeFrameCallBack tdGetTakeFrameCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        // TakeIFrame -1 goes out with the get request. The value reported back is the reply's
        // "TakeIFrame".
        param.put("TakeIFrame", -1);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("playback_GetTakeFrameTemplate");
        invokeServiceParam.setArgs(param);
        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (isSuccess) {
                        try {
                            JSONObject json = new JSONObject(o.toString());
                            int code = json.optInt("code");
                            if (code == 200) {
                                JSONObject output = json.getJSONObject("data");
                                int res = output.optInt("TakeIFrame");
                                tdGetTakeFrameCallBack.onSuccess(res);
                            } else {
                                tdGetTakeFrameCallBack.onError(code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        if (o instanceof AError) {
                            AError aError = (AError) o;
                            tdGetTakeFrameCallBack.onError(aError.getCode());
                        } else {
                            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });
        } else {
            tdGetTakeFrameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Turns the take-frame setting on or off for a channel. The outcome is reported from the
     * reply's data "result", with -1 for failed, empty or unparseable replies.
     */
    @Override
    public void setTakeFrameState(int chn, boolean set, TDSDKListener.TDSetTakeFrameCallBack tdSetTakeFrameCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map param = new HashMap();
        param.put("Chn", chn);
        // The boolean is sent as 1 for true and 0 for false.
        if (set) {
            param.put("TakeIFrame", 1);
        } else {
            param.put("TakeIFrame", 0);
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("playback_SetTakeFrameTemplate");
        invokeServiceParam.setArgs(param);

        String execute = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(execute, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object o) {
                    if (!isSuccess) {
                        tdSetTakeFrameCallBack.onError(-1);
                        return;
                    }

                    if (o == null) {
                        tdSetTakeFrameCallBack.onError(-1);
                        return;
                    }

                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> baseResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (baseResponse == null || baseResponse.getData() == null) {
                            tdSetTakeFrameCallBack.onError(-1);
                            return;
                        }

                        // A result of 0 means the setting was applied. Any other result is
                        // forwarded as the error code.
                        if (baseResponse.getData().getResult() == 0) {
                            tdSetTakeFrameCallBack.onSuccess(baseResponse.getData().getResult());
                        } else {
                            tdSetTakeFrameCallBack.onError(baseResponse.getData().getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdSetTakeFrameCallBack.onError(-1);
                    }
                }
            });
        }
    }
}
