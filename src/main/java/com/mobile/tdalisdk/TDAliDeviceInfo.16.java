package com.mobile.tdalisdk;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for one device reached through a PanelDevice. Channel numbers map to per-channel IoT
 * ids, and each request goes to the device panel or to a channel panel.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    private int iDevTypeId;
    private boolean recordEnable;
    /**
     * The map is sorted by channel number and safe for concurrent reads and writes.
     * ConcurrentSkipListMap rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    PanelDevice devicePannel;

    /**
     * Returns null when the channel number has no entry. Callers pass that null on as the IoT id
     * unchanged.
     */
    @Override
    public String getChannelIotIdByNum(int iChannelNo) {
        TDChannel mChannel = channelInfos.get(iChannelNo);
        if (mChannel != null) {
            return mChannel.getStrid();
        }
        return null;
    }


    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack callBack) {
        // Set before the request is sent, so it holds even if the call later fails.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
        }
        List<Map> arrayList = new ArrayList<>();
        Map<String, Object> param1 = new HashMap<>();
        param1.put("Type", 0);
        // 0x7fffffff is Integer.MAX_VALUE. getAbilityObject sends the same Channel value.
        param1.put("Channel", 0x7fffffff);
        param1.put("Param1", 9);
        param1.put("Param2", 38);
        arrayList.add(param1);

        Map<String, Object> param2 = new HashMap<>();
        param2.put("Type", 0);
        param2.put("Channel", 0x7fffffff);
        param2.put("Param1", 0x40);
        param2.put("Param2", 0x02);
        arrayList.add(param2);

        InvokeServiceParam param = new InvokeServiceParam();
        // This list is never filled, so onSuccess always gets an empty list. The results are
        // stored on getDeviceAuth() instead.
        List list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("ParamArray", arrayList);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(map);
        String request = GsonUtils.toJson(param);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {

                    try {
                        // The response is cast to String here, while the light methods use
                        // respond.toString().
                        JSONObject jsonRespond = new JSONObject((String) respond);
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = data.optJSONArray("ParamArray");
                        if (paramArray == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Each entry that has a Param array overwrites both flags, so the last
                        // such entry decides the final values.
                        for (int i = 0; i < paramArray.length(); i++) {
                            String jo = paramArray.optString(i);
                            if (jo != null) {
                                JSONObject o = new JSONObject(jo);
                                JSONArray params = o.optJSONArray("Param");
                                if (params != null) {
                                    // The auth object is created lazily, only when at least one
                                    // entry carries a Param array.
                                    if (getDeviceAuth() == null) {
                                        TDDeviceAuth mDeviceAuth = new TDDeviceAuth();
                                        setDeviceAuth(mDeviceAuth);
                                    }
                                    // The comparison is with the string "1", so a numeric 1 in the
                                    // JSON reads as false. An empty Param array makes get(0)
                                    // throw, and the catch below reports that as an error.
                                    if ("1".equals(params.get(0))) {
                                        // 智能报警
                                        getDeviceAuth().setIntelAlarmEnable(true);
                                    } else {
                                        getDeviceAuth().setIntelAlarmEnable(false);
                                    }
                                    if ("1".equals(params.get(1))) {
                                        getDeviceAuth().setCloudUpdateEnable(true);
                                    } else {
                                        getDeviceAuth().setCloudUpdateEnable(false);
                                    }
                                }
                            }
                        }
                        // These two flags are set to true on every parsed response, whatever the
                        // device reported.
                        getDeviceAuth().setChannelAlarmTypeEnable(true);
                        getDeviceAuth().setOneHoleEnable(true);
                        callBack.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            }
        });
    }

    @Override
    public void getAbilityObject(AliAbilityInfoBean mAbility, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("Channel", 0x7fffffff);
        map.put("MajorType", mAbility.getMajorType());
        map.put("MinorType", mAbility.getMinorType());

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String request = GsonUtils.toJson(param);
        devicePannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {

                    try {
                        JSONObject jsonRespond = new JSONObject((String) respond);
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = data.optJSONArray("Param");
                        if (paramArray == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if ("1".equals(paramArray.get(0))) {
                            // 支持
                            callBack.onSuccess(1);
                        } else {
                            callBack.onSuccess(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            }
        });
    }

    /**
     * 获取或设置补光模式
     */
    @Override
    public void getOrSetFillLightModelWithChannelNo(int channelNo, int value, int type, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack) {
        // Channel 0 is treated as channel 1 here, in the white light method and in the day/night
        // method. The red light method does not do this.
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map argsMap = new HashMap();
        // type 2 sets the value, anything else reads it
        String method;
        if (type == 2) {
            method = "video_SetModeChange";
            argsMap.put("video_mode", value);
        } else {
            method = "video_GetModeChange";
        }

        InvokeServiceParam param = new InvokeServiceParam();
        // May be null if the channel is not in channelInfos. The request is still built with it.
        String iotID = getChannelIotIdByNum(channelNo);
        param.setIotId(iotID);
        param.setIdentifier(method);
        param.setArgs(argsMap);

        String request = GsonUtils.toJson(param);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        // Without a channel panel the method returns without calling the callback, so the caller
        // gets neither success nor error.
        if (channelPannel == null) {
            return;
        }

        channelPannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    if (respond == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonRespond = new JSONObject(respond.toString());
                        // optInt returns 0 when "code" is missing, so a response without it fails
                        // this check.
                        int code = jsonRespond.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // optInt returns 0 when "result" is missing, so such a response counts as
                        // success. A missing video_mode then reports 0.
                        if (data.optInt("result") == 0) {
                            int type = data.optInt("video_mode");
                            callBack.onSuccess(0, type);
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

    @Override
    public void getOrSetWhiteLightWithChannelNo(int channelNo, int value, int type, TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callBack) {
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map argsMap = new HashMap();
        String method;
        if (type == 2) {
            method = "video_SetWhiteLight";
            argsMap.put("video_lightvalue", value);
        } else {
            method = "video_GetWhiteLight";
        }

        InvokeServiceParam param = new InvokeServiceParam();
        String iotID = getChannelIotIdByNum(channelNo);
        param.setIotId(iotID);
        param.setIdentifier(method);
        param.setArgs(argsMap);

        String request = GsonUtils.toJson(param);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        if (channelPannel == null) {
            return;
        }

        channelPannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                // A null callback is allowed here, and the response is dropped.
                if (callBack == null) {
                    return;
                }
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    if (respond == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonRespond = new JSONObject(respond.toString());
                        int code = jsonRespond.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (data.optInt("result") == 0) {
                            int type = data.optInt("video_lightvalue");
                            callBack.onSuccess(0, type);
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

    @Override
    public void getOrSetRedLightWithChannelNo(int channelNo, int light, int type, TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callBack) {

        String iotID = getChannelIotIdByNum(channelNo);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        // The read goes through the generic sys_GetCommonItemParam service with Id 0x200, not a
        // video_Get call. The result is parsed into BaseAliResponse.
        if (type == 1) {
            InvokeServiceParam param = new InvokeServiceParam();
            Map<String, Object> map = new java.util.HashMap<>();
            map.put("Id", 0x200);
            param.setIotId(iotID);
            param.setIdentifier("sys_GetCommonItemParam");
            param.setArgs(map);

            String request = GsonUtils.toJson(param);
            // If no channel panel is available, neither branch calls the callback.
            if (channelPannel != null) {
                channelPannel.invokeService(request, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean bHttps, Object respond) {
                        if (null == callBack) {
                            return;
                        }
                        if (!bHttps || respond == null) {
                            //错误回调
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            // This catches Exception rather than JSONException because Gson
                            // reports malformed JSON with unchecked exceptions.
                            try {
                                BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(respond.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                                // Success needs both the response and its data object. The code
                                // and result fields are not checked on this read path.
                                if (dataBeanBaseAliResponse != null && dataBeanBaseAliResponse.getData() != null) {
                                    callBack.onSuccess(0, dataBeanBaseAliResponse.getData().getValue());
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }

                    }
                });
            }
        } else {
            final String CMD_METHOD = "video_SetRedLight";
            Map<String, Object> map = new java.util.HashMap<>();
            map.put("video_lightvalue", light);
            InvokeServiceParam srParam = new InvokeServiceParam();
            srParam.setIotId(iotID);
            srParam.setIdentifier(CMD_METHOD);
            srParam.setArgs(map);

            String request = GsonUtils.toJson(srParam);
            if (channelPannel != null) {
                channelPannel.invokeService(request, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean bHttps, Object respond) {
                        if (callBack == null) {
                            return;
                        }
                        if (!bHttps) {
                            // 设置失败
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            if (respond == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject jsonRespond = new JSONObject(respond.toString());
                                int code = jsonRespond.optInt("code");
                                if (code != 200) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                JSONObject data = jsonRespond.optJSONObject("data");
                                if (data == null) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    return;
                                }
                                // A successful set reports the video_lightvalue the device echoes
                                // back. If the device omits it, optInt gives 0.
                                if (data.optInt("result") == 0) {
                                    int type = data.optInt("video_lightvalue");
                                    callBack.onSuccess(0, type);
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
    }

    @Override
    public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int dayValue, int type, int nightValue, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack callBack) {
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map argsMap = new HashMap();
        String method;
        if (type == 2) {
            method = "video_SetColorToGray";
            argsMap.put("video_dayvalue", dayValue);
            argsMap.put("video_nightvalue", nightValue);
        } else {
            method = "video_GetColorToGray";
        }

        InvokeServiceParam param = new InvokeServiceParam();
        String iotID = getChannelIotIdByNum(channelNo);
        param.setIotId(iotID);
        param.setIdentifier(method);
        param.setArgs(argsMap);

        String request = GsonUtils.toJson(param);
        PanelDevice channelPannel = getOrCreateChannelPanelDevice(iotID);
        // If no channel panel is available, the method returns and the callback is never called.
        if (channelPannel == null) {
            return;
        }

        channelPannel.invokeService(request, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean bHttps, Object respond) {
                if (!bHttps) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    if (respond == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonRespond = new JSONObject(respond.toString());
                        int code = jsonRespond.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = jsonRespond.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (data.optInt("result") == 0) {
                            // These locals shadow the parameters of the same names. The callback
                            // reports the values from the device, not the values that were
                            // requested.
                            int dayValue = data.optInt("video_dayvalue");
                            int nightValue = data.optInt("video_nightvalue");
                            callBack.onSuccess(0, dayValue, nightValue);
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
