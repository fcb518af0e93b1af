package com.mobile.tdalisdk;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDEnumeration;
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
 * Device-info implementation that reaches the device through Ali panel devices. Each call builds
 * an InvokeServiceParam (iotId, service identifier, args), serialises it with Gson and invokes it
 * on a channel panel or on the main devicePannel. The light and colour methods report failures as
 * TD_HTTPS_REQUEST_ERROR; the others report them as -1.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    PanelDevice devicePannel;
    /**
     * When true, an IpCamera sends its real channel number in the ability query in
     * getHourlyChimeFunction; otherwise it sends Integer.MAX_VALUE.
     */
    private boolean isMultiDevice;
    /**
     * Selects which request shape getLightSupportAbilityWithChannelNo sends.
     */
    private int iDevTypeId;

    /***
     *获取通道的灯光能力
     * @param channelNo
     * @param tdGetLightSupportAbilityWithChannelNoCallBack
     */
    @Override
    public void getLightSupportAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack tdGetLightSupportAbilityWithChannelNoCallBack) {
        // Channel 0 is queried as channel 1.
        int channelNoTemp = channelNo == 0 ? 1 : channelNo;
        String iotId = getChannelIotIdByNum(channelNoTemp);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        // If no panel can be obtained, or the device type is neither IpCamera nor NetVideoServer,
        // the callback is never called.
        if (channlePannel != null) {
            if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                Map<String, Object> arg = new HashMap<>();
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                arg.put("MajorType", 11);
                arg.put("MinorType", 3);
                invokeServiceParam.setIotId(iotId);
                invokeServiceParam.setArgs(arg);
                invokeServiceParam.setIdentifier("sys_AbilityAssemble");
                channlePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, Object o) {
                        if (!b) {
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        } else {
                            try {
                                JSONObject jsonObject1 = new JSONObject((String) o);
                                JSONObject data = jsonObject1.optJSONObject("data");
                                if (data == null) {
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                JSONArray jsonArray = data.optJSONArray("Param");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    int param = jsonArray.optInt(0);
                                    // The three flags come from bits 8, 9 and 4 of the first Param
                                    // value, in that argument order. For example, 0x310 (784)
                                    // gives true, true, true, and 0x100 (256) gives true, false,
                                    // false. Other bits are ignored.
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0, ((param >> 8) & 0x01) == 1, ((param >> 9) & 0x01) == 1, ((param >> 4) & 0x01) == 1);
                                } else {
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    }
                });
            } else if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
                // Two ability queries go out in one call, differing only in Param2 (102, then
                // 103). Each one is sent as a JSON string, not as a nested object.
                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject().put("Type", 0).put("Param1", 1).put("Param2", 102);
                    JSONObject jsonObject1 = new JSONObject().put("Type", 0).put("Param1", 1).put("Param2", 103);
                    jsonArray.put(jsonObject.toString()).put(jsonObject1.toString());
                    InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                    Map<String, Object> arg = new HashMap<>();
                    // The fastjson round trip turns the JSON array of strings into an Object[] of
                    // Strings. Gson then writes ParamArray as an array of string elements.
                    arg.put("ParamArray", JSON.parseArray(jsonArray.toString()).toArray());
                    invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                    invokeServiceParam.setArgs(arg);
                    invokeServiceParam.setIotId(iotId);
                    channlePannel.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
                        @Override
                        public void onMainThreadComplete(boolean b, Object o) {
                            if (b) {
                                if (o != null) {
                                    BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                    }.getType());
                                    String[] paramArray = data.getData().getParamArray();
                                    //前端回调 成功，获取数据 失败,200 JSONException=#<200> {	"Param": 0}
                                    try {
                                        // The two response entries are read in the order the two
                                        // queries were put, so the first answers 102 and the
                                        // second answers 103.
                                        JSONObject jsonObject = new JSONObject(paramArray[0]);
                                        JSONObject jsonObject2 = new JSONObject(paramArray[1]);
                                        JSONArray jsonArray = jsonObject.optJSONArray("Param");
                                        JSONArray jsonArray1 = jsonObject2.optJSONArray("Param");
                                        // A missing or empty Param leaves the flag at 0, which is
                                        // reported as unsupported. Only an exact value of 1 counts
                                        // as supported.
                                        int support4Light = 0;
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            support4Light = jsonArray.optInt(0);
                                        }

                                        int supportInFullColor = 0;
                                        if (jsonArray1 != null && jsonArray1.length() > 1) {
                                            supportInFullColor = jsonArray1.optInt(0);
                                        }
                                        // This device type never reports the fourth flag.
                                        tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0, support4Light == 1, supportInFullColor == 1, false);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                } else {
                                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers JSON building errors and anything invokeService throws synchronously.
                    // Either way the caller gets an error and no request is pending.
                    e.getMessage();
                    tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            }

        }
    }

    /***
     *获取彩转黑白
     * @param channelNo
     * @param tdGetLightSupportAbilityWithChannelNoCallBack
     */
    @Override
    public void getColorModelEnableWithChannelNo(int channelNo, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack tdGetLightSupportAbilityWithChannelNoCallBack) {
        // Channel 0 maps to channel 1 here too.
        String iotId = getChannelIotIdByNum(channelNo == 0 ? 1 : channelNo);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The service takes no arguments, but an empty map is still sent as args.
        HashMap arg = new HashMap();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("video_GetColorEnable");
        invokeServiceParam.setArgs(arg);

        String payload = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotId);
        if (channelPannel != null) {
            channelPannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (!b) {
                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject((String) o);
                        // Only this method rejects a response whose code is not 200, even when
                        // data is present.
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int video_enable = data.optInt("video_enable");
                        // The two values passed on are bit 0 and bit 2 of video_enable; bit 1 is
                        // ignored. For example, 5 gives 1, 1 and 4 gives 0, 1.
                        tdGetLightSupportAbilityWithChannelNoCallBack.onSuccess(0, video_enable & 1, (video_enable >> 2) & 1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetLightSupportAbilityWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }


    /**
     * 获取整点报时的初始状态
     */
    @Override
    public void getHourlyChimeFunction(int channelNum, TDSDKListener.TDHourlyChimeFunctionCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getConditionList callBack");
            return;
        }

        // The channel's ability entry is read as a map from name to int. Any hourrePorting value
        // other than -1 is taken as already known.
        Map<String, Integer> hashMap = (Map) getChannelAbility().get(channelNum);
        if (hashMap != null && hashMap.get("hourrePorting") != -1) {
            // Answers from values held locally and sends no request.
            callBack.onSuccess(getVoiceAutoEnable() == 1, getHourlyChimeEnable() == 1);
            return;
        }

        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        List<Object> paramList = new ArrayList<>();
        Map<String, Object> channelMap = new HashMap<>();
        // A NetVideoServer, or a multi-channel IpCamera, is asked about the given channel. Any
        // other device gets Integer.MAX_VALUE in place of a channel number.
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && isMultiDevice))
            channelMap.put("Channel", channelNum);
        else channelMap.put("Channel", 0x7fffffff);
        channelMap.put("Type", 0);
        channelMap.put("Param1", 12);
        channelMap.put("Param2", 115);
        // Each ParamArray entry is the JSON text of the query map, not the map itself, matching
        // the string entries sent in getLightSupportAbilityWithChannelNo.
        String s = GsonUtils.toJson(channelMap);
        paramList.add(s);

        Map<String, Object> arg = new HashMap<>();
        arg.put("ParamArray", paramList);

        // The query goes to the main device panel, not to a channel panel.
        paramDeviceAbility.setIotId(devicePannel.getIotId());
        paramDeviceAbility.setIdentifier("sys_DeviceAbilityArray");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        devicePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {

                if (b) {
                    if (o != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            // A response without data counts as neither feature. Both are then
                            // stored for the channel as 0 rather than left unset.
                            if (data.getData() == null) {
                                callBack.onSuccess(false, false);
                                setLocalChannelEnable("hourrePorting", channelNum, 0);
                                setLocalChannelEnable("voiceAuto", channelNum, 0);
                                return;
                            }
                            //前端回调 成功，获取数据 失败,200 JSONException=#<200> {	"Param": 0}
                            String[] paramArray = data.getData().getParamArray();
                            if (paramArray == null || paramArray.length < 1) {
                                callBack.onSuccess(false, false);
                                setLocalChannelEnable("hourrePorting", channelNum, 0);
                                setLocalChannelEnable("voiceAuto", channelNum, 0);
                                return;
                            }

                            // A missing Param array surfaces as an exception. The catch below
                            // turns it, like any other parse failure, into onError(-1).
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(paramArray[0]);
                            com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("Param");
                            int supportAllVoice = jsonArray.getIntValue(0);

                            // Bit 0 is the voice flag and bit 1 the hourly chime flag. For
                            // example, 2 gives voice 0 and chime 1, and 3 gives both 1. The
                            // callback receives them as (voice, chime), but they are stored in the
                            // opposite order below.
                            int voiceAutoEnableInt = supportAllVoice & 1;
                            int hourAutoEnableInt = (supportAllVoice >> 1) & 1;
                            //保存下来给其他地方使用
                            callBack.onSuccess(voiceAutoEnableInt == 1, hourAutoEnableInt == 1);
                            setLocalChannelEnable("hourrePorting", channelNum, hourAutoEnableInt);
                            setLocalChannelEnable("voiceAuto", channelNum, voiceAutoEnableInt);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }


    /**
     * 设置整点报时的开关
     */
    @Override
    public void setHourlyChimeEnable(int channelNum, boolean hourlyChimeEnable, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // The set service uses lowercase "id" and a "chn" argument, while the matching get service
        // uses "Id" and no channel. The key spelling must follow each service.
        arg.put("chn", channelNum);
        arg.put("id", 45067);
        // Same encoding as setVoiceAutoEnable: 1 turns on, 2 turns off. 0 is never sent.
        arg.put("Value", hourlyChimeEnable ? 1 : 2);
        // Channel 0 is not remapped here, unlike the ability getters.
        String iotId = getChannelIotIdByNum(channelNum);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_SetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        // With no panel, only a log is written and the callback is never called.
        if (channlePannel == null) {
            BCLLog.e("channlePannel == null");
            return;
        }
        channlePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b) {
                    if (o != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (data != null && data.getData() != null) {
                                // Result 0 is success. A non-zero result, or a response without
                                // data, is still delivered through onSuccess with false, not
                                // through onError.
                                tdHourlyChimeEnableCallBack.onSuccess(data.getData().getResult() == 0);
                            } else {
                                tdHourlyChimeEnableCallBack.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdHourlyChimeEnableCallBack.onError(-1);
                        }
                    } else {
                        tdHourlyChimeEnableCallBack.onError(-1);
                    }
                } else {
                    tdHourlyChimeEnableCallBack.onError(-1);
                }
            }
        });
    }

    /***
     * 设置语音唤醒
     * @param channelNum
     * @param voiceAutoEnable
     * @param callBack
     */
    @Override
    public void setVoiceAutoEnable(int channelNum, boolean voiceAutoEnable, TDSDKListener.TDCommonCallBack callBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("chn", channelNum);
        // Same item id as getVoiceAutoEnable reads.
        arg.put("id", 45068);
        // 1:开 2:关
        arg.put("Value", voiceAutoEnable ? 1 : 2);
        String iotId = getChannelIotIdByNum(channelNum);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_SetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel == null) {
            BCLLog.e("channlePannel == null");
            return;
        }
        channlePannel.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b) {
                    if (o != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (data != null && data.getData() != null) {
                                // Unlike setHourlyChimeEnable, a non-zero result here goes to
                                // onError(-1), not onSuccess(false).
                                boolean isOpen = data.getData().getResult() == 0;
                                if (isOpen) {
                                    callBack.onSuccess();
                                } else {
                                    callBack.onError(-1);
                                }
                            } else {
                                callBack.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    /***
     * 获取语音唤醒
     * @param channelNum
     * @param callBack
     */
    @Override
    public void getVoiceAutoEnable(int channelNum, TDSDKListener.TDGetVoiceAutoEnableCallBack callBack) {
        String iotId = getChannelIotIdByNum(channelNum);
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // Reads the item that setVoiceAutoEnable writes. The channel is chosen only through the
        // iotId.
        arg.put("Id", 45068);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_GetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (b) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    // Only value 1 reads as on. The setters write 2 for off, and
                                    // any other value also reads as off.
                                    callBack.onSuccess(data.getData().getValue() == 1);
                                } else {
                                    // A response without data reports off, not an error.
                                    callBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onError(-1);
                            }
                        } else {
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 设置常亮灯开关
     * @param wifiLightEnable
     * @param tdWifiLightEnableCallBack
     */
    @Override
    public void setWifiLightEnable(int channelNum, boolean wifiLightEnable, TDSDKListener.TDWifiLightEnableCallBack tdWifiLightEnableCallBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("chn", channelNum);
        // Same item id as getWifiLightStatus reads.
        arg.put("id", 73824);
        arg.put("Value", wifiLightEnable ? 1 : 2);
        // Sent to the main device panel. channelNum only reaches the device through "chn".
        paramDeviceAbility.setIotId(devicePannel.getIotId());
        paramDeviceAbility.setIdentifier("sys_SetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = this.devicePannel;
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (b) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    tdWifiLightEnableCallBack.onSuccess(data.getData().getResult() == 0);
                                } else {
                                    tdWifiLightEnableCallBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tdWifiLightEnableCallBack.onError(-1);
                            }
                        } else {
                            tdWifiLightEnableCallBack.onError(-1);
                        }
                    } else {
                        tdWifiLightEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    @Override
    public void getWifiLightStatus(int channelNum, TDSDKListener.TDWifiLightEnableCallBack tdWifiLightEnableCallBack) {
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("Id", 73824);
        paramDeviceAbility.setIotId(devicePannel.getIotId());
        paramDeviceAbility.setIdentifier("sys_GetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = this.devicePannel;
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (b) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    // Only value 1 reads as on, and missing data reads as off.
                                    tdWifiLightEnableCallBack.onSuccess(data.getData().getValue() == 1);
                                } else {
                                    tdWifiLightEnableCallBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tdWifiLightEnableCallBack.onError(-1);
                            }
                        } else {
                            tdWifiLightEnableCallBack.onError(-1);
                        }
                    } else {
                        tdWifiLightEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 获取整点报时的开关
     */
    @Override
    public void getHourlyChimeEnable(int channelNum, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack) {
        String iotId = getChannelIotIdByNum(channelNum);
        InvokeServiceParam paramDeviceAbility = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        // Reads the item that setHourlyChimeEnable writes.
        arg.put("Id", 45067);
        paramDeviceAbility.setIotId(iotId);
        paramDeviceAbility.setIdentifier("sys_GetCommonItemParam");
        paramDeviceAbility.setArgs(arg);
        String payload = GsonUtils.toJson(paramDeviceAbility);
        PanelDevice channlePannel = getOrCreateChannelPanelDevice(iotId);
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    if (b) {
                        if (o != null) {
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> data = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                if (data != null && data.getData() != null) {
                                    // Only value 1 reads as on. Missing data reports off, not an
                                    // error.
                                    tdHourlyChimeEnableCallBack.onSuccess(data.getData().getValue() == 1);
                                } else {
                                    tdHourlyChimeEnableCallBack.onSuccess(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tdHourlyChimeEnableCallBack.onError(-1);
                            }
                        } else {
                            tdHourlyChimeEnableCallBack.onError(-1);
                        }
                    } else {
                        tdHourlyChimeEnableCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /***
     * 获取对讲
     */
    private void getAliIPCTalkEnable() {
        // Result is stored in getDeviceAuth() and no caller is notified.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> arg = new HashMap<>();
        arg.put("MajorType", 18);
        arg.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(arg);
        String payload = GsonUtils.toJson(invokeServiceParam);
        PanelDevice channlePannel = this.devicePannel;
        if (channlePannel != null) {
            channlePannel.invokeService(payload, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object o) {
                    // On failure, a missing data object, or an empty Param array, the stored talk
                    // flag is left unchanged.
                    if (!b) {
                        return;
                    } else {
                        try {
                            JSONObject jsonObject1 = new JSONObject((String) o);
                            JSONObject data = jsonObject1.optJSONObject("data");
                            if (data == null)
                                return;
                            JSONArray jsonArray = data.optJSONArray("Param");
                            if (jsonArray == null)
                                return;
                            if (jsonArray.length() > 0) {
                                int param = jsonArray.optInt(0);
                                // Only 1 enables talk; any other first value disables it.
                                getDeviceAuth().setTalkEnable(param == 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
