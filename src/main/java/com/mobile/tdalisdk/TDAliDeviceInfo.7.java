package com.mobile.tdalisdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for a device reached through a PanelDevice. The host panel serves device-wide calls,
 * and each channel gets its own panel keyed by the channel's strid.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    private String iotId;
    private int iDevTypeId;
    /**
     * Keyed by channel number and kept sorted. Lookups may run while other threads update the map,
     * and a missing channel number reads as null.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    PanelDevice devicePannel;
    @Override
    public void setP2PAlarmEnable(int alarmType, int enable, int channelNo, TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        if (setP2PAlarmEnableCallBack == null) {
            BCLLog.e("setP2PAlarmEnableCallBack == null");
            return;
        }
        // Only the online flag is checked here. The channel methods below also require
        // getLogonFd() to differ from -1.
        if (getIsOnline() != 1) {
            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Type 5 goes to the host panel as an array request with the channel inside each item.
        // Every other type goes to the channel's own panel, addressed by the channel's strid.
        if (alarmType == 5) {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            JSONArray jsonarray = new JSONArray();
            try {
                JSONObject itemJson = new JSONObject()
                        .put("Type", alarmType)
                        .put("Channel", channelNo)
                        .put("Enable", enable);
                // Each item goes into the array as its JSON text, not as a nested object, so the
                // device receives ParamArray as an array of strings. For alarmType 5, channelNo 2
                // and enable 1, the one element is the string {"Type":5,"Channel":2,"Enable":1}.
                // If building the item throws, the array stays empty and the request is still
                // sent.
                jsonarray.put(itemJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map arg = new HashMap();
            // Parsing the string array with fastjson and taking toArray yields an Object[] of
            // those same strings, which Gson then writes out unchanged inside args.
            arg.put("ParamArray", JSON.parseArray(jsonarray.toString()).toArray());
            invokeServiceParam.setIotId(this.devicePannel.getIotId());
            invokeServiceParam.setIdentifier("alert_SetAlarmSwitchArray");
            invokeServiceParam.setArgs(arg);
            String strdata = GsonUtils.toJson(invokeServiceParam);
            this.devicePannel.invokeService(strdata, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object output) {
                    if (setP2PAlarmEnableCallBack == null) {
                        return;
                    }
                    try {
                        // A null output counts as failure even when success is true. Success needs
                        // the transport flag and the response's own isSuccess.
                        if (output != null) {
                            if (!success) {
                                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            } else {
                                Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType();
                                BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(output.toString(), type);
                                if (dataBeanBaseAliResponse.isSuccess()) {
                                    setP2PAlarmEnableCallBack.onSuccess(0);
                                } else {
                                    setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        } else {
                            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        } else {
            TDChannel tdChannel = channelInfos.get(channelNo);
            if (tdChannel == null) {
                // A missing channel is reported with the same code as an offline device.
                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                return;
            }
            PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
            if (subPanelDevice == null) {
                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                return;
            }

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map arg = new HashMap();
            arg.put("Type", alarmType);
            arg.put("Enable", enable);
            // The target is the channel's strid, not the host iotId.
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("alert_SetAlarmSwitch");
            invokeServiceParam.setArgs(arg);
            // Type and Enable travel twice: inside args, and as string fields of the param itself.
            invokeServiceParam.setType(String.valueOf(alarmType));
            invokeServiceParam.setEnable(String.valueOf(enable));
            String strdata = GsonUtils.toJson(invokeServiceParam);
            subPanelDevice.invokeService(strdata, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object output) {
                    if (setP2PAlarmEnableCallBack == null) {
                        return;
                    }
                    if (success && output != null) {
                        try {
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(output.toString(), type);
                            if (dataBeanBaseAliResponse.isSuccess()) {
                                setP2PAlarmEnableCallBack.onSuccess(0);
                            } else {
                                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        }

    }

    /**
     * This call has no online check. It writes the FaceAlarmPushSwitch property on the host
     * through the iotId field, and on failure passes the AError code through when one is given.
     */
    @Override
    public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setP2PFaceAlarmEnableCallBack) {
        if (setP2PFaceAlarmEnableCallBack == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("iotId", iotId);
        com.alibaba.fastjson.JSONObject items = new com.alibaba.fastjson.JSONObject();
        items.put("FaceAlarmPushSwitch", enable);
        json.put("items", items);
        devicePannel.setProperties(json.toString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
                if (success) {
                    setP2PFaceAlarmEnableCallBack.onSuccess(0);
                } else {
                    AError error = (AError) result;
                    if (error != null) {
                        setP2PFaceAlarmEnableCallBack.onError(error.getCode());
                    } else {
                        setP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        if (getDeviceInfoCallBack == null)
            return;
        JSONObject jsonObject = new JSONObject();
        BCLLog.d("channelCount=" + channelInfos.size());
        // Any empty kernel version, wg version or ability string forces a property fetch first.
        // saveHostInfo fills those values in before the reply is built, so the getters below read
        // the fresh values.
        if (TextUtils.isEmpty(getStrKernelVersion()) || TextUtils.isEmpty(getWgVersion()) || TextUtils.isEmpty(getDeviceAuth().getStrAblity())) {
            this.devicePannel.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    if (success && result instanceof String) {
                        try {
                            JSONObject jsonObject1 = new JSONObject((String) result);
                            JSONObject data = jsonObject1.optJSONObject("data");
                            if (data == null) {
                                return;
                            }
                            saveHostInfo(data, true);
                            try {
                                // The devTypeId and alarmInCount values match those of the cached
                                // path, so both paths return the same field set.
                                jsonObject1.put("devTypeId", iDevTypeId);
                                jsonObject1.put("alarmInCount", 0);
                                jsonObject1.put("kernelVersion", getStrKernelVersion());
                                jsonObject1.put("wgVersion", getWgVersion());
                                jsonObject1.put("ability", getDeviceAuth().getStrAblity());
                                // Unlike the cached path below, this path still succeeds when
                                // there are no channels. channelCount is simply left out, and the
                                // reply is the whole property response with these fields added at
                                // top level beside "data".
                                if (channelInfos.size() > 0) {
                                    jsonObject1.put("channelCount", channelInfos.size());
                                }
                                getDeviceInfoCallBack.onSuccess(jsonObject1.toString());
                            } catch (JSONException e) {
                                getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        AError error = (AError) result;
                        if (error != null) {
                            BCLLog.d("[bindSubDevices] getDeviceProperties:" + error.getMsg() + error.getSubMsg());
                        } else {
                            BCLLog.d("[bindSubDevices] getDeviceProperties onError");
                        }
                        getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
            return;
        }
        try {
            jsonObject.put("devTypeId", iDevTypeId);
            jsonObject.put("alarmInCount", 0);
            jsonObject.put("kernelVersion", getStrKernelVersion());
            jsonObject.put("wgVersion", getWgVersion());
            jsonObject.put("ability", getDeviceAuth().getStrAblity());
            // On the cached path an empty channel map is reported as an error rather than as a
            // device with no channels.
            if (channelInfos.size() > 0) {
                jsonObject.put("channelCount", channelInfos.size());
                getDeviceInfoCallBack.onSuccess(jsonObject.toString());
            } else {
                getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

        } catch (JSONException e) {
            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
        }
    }

    /**
     * The flip value sent is fixed, and the method takes no direction. The reply is judged only by
     * the complete flag, and its body is ignored.
     */
    @Override
    public void setChannelFilp(int channelIndex, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        arg.put("op", TDConstants.GetOrSet.SET.getValue());
        arg.put("flip", 3);
        TDChannel tdChannel = channelInfos.get(channelIndex);
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("video_FlipType");
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (!complete) {
                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    setChannelFilpCallBack.onSuccess(0);
                }
            }
        });
    }

    /**
     * Only GET reads the style. Any other op value sets video_style from imageStyle, and a set
     * reports 0 on success.
     */
    @Override
    public void getOrSetImageStyle(int imageStyle, int channelNo, int op, TDSDKListener.TDGetOrSetImageStyleListener tdGetOrSetImageStyleListener) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        if (op == TDConstants.GetOrSet.GET.getValue()) {
            invokeServiceParam.setIdentifier("video_GetImageStyle");
        } else {
            invokeServiceParam.setIdentifier("video_SetImageStyle");
            arg.put("video_style", imageStyle);
        }
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (complete && result != null) {
                    try {
                        if (op == TDConstants.GetOrSet.GET.getValue()) {
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), type);
                            // A get answers with video_style from the reply's data.
                            tdGetOrSetImageStyleListener.onSuccess(response.getData().getVideo_style());
                        } else {
                            tdGetOrSetImageStyleListener.onSuccess(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetOrSetImageStyleListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * A set sends video_dayId and video_nightId. A get answers with both values read from the
     * reply's data.
     */
    @Override
    public void getOrSetHDTemplatesWithChannelNo(int dayId, int nightId, int channelNo, int op, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        // The request side counts only SET as a set and sends any other op as a get. The reply
        // side below counts only GET as a get, so an op that is neither sends a get request but
        // reports 0, 0.
        if (op == TDConstants.GetOrSet.SET.getValue()) {
            arg.put("video_dayId", dayId);
            arg.put("video_nightId", nightId);
            invokeServiceParam.setIdentifier("video_SetHDTemplate");
        } else {
            invokeServiceParam.setIdentifier("video_GetHDTemplate");
        }
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (complete && result != null) {
                    try {
                        if (op == TDConstants.GetOrSet.GET.getValue()) {
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), type);
                            tdGetOrSetHDTemplatesWithChannelNo.onSuccess(response.getData().getVideo_dayId(), response.getData().getVideo_nightId());
                        } else {
                            tdGetOrSetHDTemplatesWithChannelNo.onSuccess(0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetOrSetHDTemplatesWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries a fixed ability type on the channel panel. A missing channel or panel is reported as
     * -1 rather than as an SDK message code.
     */
    @Override
    public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo tdGetHDTemplateAbilityWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetHDTemplateAbilityWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            tdGetHDTemplateAbilityWithChannelNo.onError(-1);
            return;
        }
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (subPanelDevice == null) {
            tdGetHDTemplateAbilityWithChannelNo.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(tdChannel.getStrid());
        arg.put("MajorType", 8);
        arg.put("MinorType", 3);
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (complete && result != null) {
                    try {
                        Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();
                        BaseAliResponse<BaseAliResponse.DataBean> aliResponse = GsonUtils.fromJson(result.toString(), type);
                        int[] param = aliResponse.getData().getParam();
                        // An absent or empty param array is reported as ability 0, not as an
                        // error. Otherwise only the first element counts.
                        if (param == null || param.length == 0) {
                            tdGetHDTemplateAbilityWithChannelNo.onSuccess(0);
                        } else {
                            tdGetHDTemplateAbilityWithChannelNo.onSuccess(param[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tdGetHDTemplateAbilityWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    tdGetHDTemplateAbilityWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Resets a fixed pair of video types on the channel panel. Only the complete flag decides
     * success.
     */
    @Override
    public void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo tdSetVideoParamDefaultWithChannelNo) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdSetVideoParamDefaultWithChannelNo.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map arg = new HashMap();
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice subPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        int[] a = new int[]{1, 4};
        arg.put("video_type", a);
        invokeServiceParam.setIdentifier("video_SetDefault");
        invokeServiceParam.setArgs(arg);
        String strdata = GsonUtils.toJson(invokeServiceParam);
        subPanelDevice.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean complete, Object result) {
                if (!complete) {
                    tdSetVideoParamDefaultWithChannelNo.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    tdSetVideoParamDefaultWithChannelNo.onSuccess(0);
                }
            }
        });
    }

    /**
     * 声音能力
     */
    @Override
    public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List infoparams = new ArrayList();
        Map param = new HashMap();
        param.put("Channel", Integer.MAX_VALUE);
        param.put("Type", 0);
        param.put("Param1", 64);
        param.put("Param2", 30);
        // The param map is turned into JSON text before it is added, matching the string-array
        // form of ParamArray used above.
        infoparams.add(GsonUtils.toJson(param));
        Map arg = new HashMap();
        arg.put("ParamArray", infoparams);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(arg);

        String strdata = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(strdata, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                // A transport failure is reported as an HTTPS request error. Every later parse or
                // shape failure is reported as the default error.
                if (!success) {
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject((String) result);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // Each of data, ParamArray, its first element and Param must be present and
                    // non-empty. Any missing level ends the call with the default error.
                    JSONArray arry = data.optJSONArray("ParamArray");
                    if (arry == null || arry.length() <= 0) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    String objstr = arry.optString(0);
                    if (TextUtils.isEmpty(objstr)) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONObject object = new JSONObject(objstr);
                    JSONArray paramArray = object.optJSONArray("Param");
                    if (paramArray == null || paramArray.length() <= 0) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // The answer is the first entry of Param inside the JSON string held in
                    // ParamArray[0]. For example, data {"ParamArray":["{\"Param\":[5]}"]} yields
                    // 5, and optInt gives 0 when that entry is not a number.
                    int retstr = paramArray.optInt(0);
                    tdGetAbilityObjectCallBack.onSuccess(retstr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }
}
