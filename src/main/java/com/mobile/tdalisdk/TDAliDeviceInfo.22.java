package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class answers device-info queries through the Ali IoT panel. Each query serializes an
 * InvokeServiceParam with GsonUtils, sends it with invokeService, and reports the outcome through
 * TDPanelCallback.onMainThreadComplete to the given callback.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * This is the panel of the device itself and must be set before any query. Every method except
     * getSPlusState reads its iotId while building the request.
     */
    PanelDevice devicePannel;

    /**
     * 获取录像前后时长设置开关是否支持
     * @param tdGetAbilityObjectCallBack 前后时长设置开关是否支持
     */
    @Override
    public void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // This ability is looked up in sys_AbilityAssemble by the pair MajorType 20 / MinorType
        // 112.
        mapArgs.put("MajorType", 20);
        mapArgs.put("MinorType", 112);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        try {
                            // The expected reply shape is {"data":{"Param":[n, ...]}}. A failed
                            // call, missing data, a missing or empty Param array, or unparseable
                            // JSON all end in onError with TD_HTTPS_REQUEST_ERROR.
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    // The whole first Param value is returned as is, with no bit
                                    // extracted as in getFocusingEnable or getWiperEnable. A
                                    // non-numeric first element yields 0.
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否支持设置自定义报警音
     * <p>
     * msgMajorType 0x10(16) msgMinorType 0x8d(141)
     */
    @Override
    public void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("MajorType", 16);
        mapArgs.put("MinorType", 141);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        // The raw first Param value is passed through, the same as
                                        // for the other unmasked ability queries.
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取是否支持聚焦
     */
    @Override
    public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("MajorType", 8);
        mapArgs.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // The null check sits inside the reply handler, so the request is still sent
                    // and the result is only logged and dropped.
                    if (tdGetAbilityObjectCallBack == null) {
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonParam = jsonData.optJSONArray("Param");
                        if (jsonParam != null && jsonParam.length() > 0) {
                            // optInt yields 0 for a non-numeric element, and the decimal string of
                            // an int always parses back, so parseInt here cannot throw. A
                            // non-numeric first element is therefore reported as 0 rather than as
                            // an error.
                            String iFuncValue = jsonParam.optInt(0) + "";
                            // Bit 7 of Param[0] is checked first, and bit 1 is only a fallback.
                            // For example, 130 (0x82) has bit 7 set and gives 1 without looking at
                            // bit 1. 2 (0x02) has bit 7 clear, so bit 1 decides and it also gives
                            // 1. 0 gives 0.
                            int iFocusCanEnter = Integer.parseInt(iFuncValue) >> 7 & 0x01; // bit 7
                            if (iFocusCanEnter == 0) {
                                // bit 7 未置位时取 bit 1
                                iFocusCanEnter = ((Integer.parseInt(iFuncValue) >> 1) & 0x01) == 1 ? 1 : 0;
                            }
                            tdGetAbilityObjectCallBack.onSuccess(iFocusCanEnter);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    /**
     * 获取是否支持雨刷
     */
    @Override
    public void getWiperEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // This is checked before the NVS shortcut, so neither the shortcut nor the device request
        // happens without a receiver.
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("tdGetAbilityObjectCallBack == null");
            return;
        }

        // NVS支持雨刷
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            tdGetAbilityObjectCallBack.onSuccess(1);
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // These arguments are identical to getFocusingEnable, so the two methods differ only in
        // which bit they read from the reply.
        mapArgs.put("MajorType", 8);
        mapArgs.put("MinorType", 100);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (tdGetAbilityObjectCallBack == null) {
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData == null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonParam = jsonData.optJSONArray("Param");
                        if (jsonParam != null && jsonParam.length() > 0) {
                            String iFuncValue = jsonParam.optInt(0) + "";
                            // This reads the same MajorType 8 / MinorType 100 reply as
                            // getFocusingEnable, but only bit 5 counts. For example, 32 (0x20) and
                            // 160 (0xA0) give 1, while 130 (0x82) gives 0. A negative value shifts
                            // arithmetically, but the 0x01 mask still isolates the single bit.
                            int iFocusCanEnter = (Integer.parseInt(iFuncValue) >> 5) & 0x01; // bit 5
                            tdGetAbilityObjectCallBack.onSuccess(iFocusCanEnter);
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });
        }
    }

    /**
     * 获取自定义音频名称
     */
    @Override
    public void getCustomAlertRealName(int chn, int audioId, int audioType, TDSDKListener.TDCustomAlertRealNameListener tdCustomAlertRealNameListener) {
        // This returns before any request is built, so nothing is sent to the device without a
        // listener.
        if (tdCustomAlertRealNameListener == null) {
            BCLLog.e("tdCustomAlertRealNameListener==null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("Chn", chn);
        mapArgs.put("AudioId", audioId);
        mapArgs.put("AudioType", audioType);
        invokeServiceParam.setIdentifier("alert_GetAudioNameMark");
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        String param = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                // A null result counts as failure, so result.toString() below is only reached with
                // a value. Any exception from Gson parsing or from reading the bean ends in
                // onError with TD_DEFAULT_ERROR.
                if (isSuccess && result != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                        if (responseBean == null) {
                            if (tdCustomAlertRealNameListener != null) {
                                tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        if (responseBean.isSuccess()) {
                            BaseAliResponse.DataBean dataBean = responseBean.getData();
                            if (dataBean == null) {
                                if (tdCustomAlertRealNameListener != null) {
                                    tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                                return;
                            }
                            String audioName = dataBean.getAudioName();
                            // A null or empty name is reported as an error, never as a success
                            // with "".
                            if (!TextUtils.isEmpty(audioName)) {
                                if (tdCustomAlertRealNameListener != null) {
                                    tdCustomAlertRealNameListener.onSuccess(audioName);
                                }
                            } else {
                                if (tdCustomAlertRealNameListener != null) {
                                    tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        } else {
                            if (tdCustomAlertRealNameListener != null) {
                                tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdCustomAlertRealNameListener != null) {
                            tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    if (tdCustomAlertRealNameListener != null) {
                        tdCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

    /**
     * 设置自定义音频名称
     */
    @Override
    public void setCustomAlertRealName(int chn, int audioId, int audioType, String audioName, TDSDKListener.TDSetCustomAlertRealNameListener tdSetCustomAlertRealNameListener) {
        // This returns before any request is built, so the name is never sent without a listener
        // to report the outcome.
        if (tdSetCustomAlertRealNameListener == null) {
            BCLLog.e("tdCustomAlertRealNameListener==null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("Chn", chn);
        mapArgs.put("AudioId", audioId);
        mapArgs.put("AudioType", audioType);
        mapArgs.put("AudioName", audioName);
        invokeServiceParam.setIdentifier("alert_SetAudioName");
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        String param = GsonUtils.toJson(invokeServiceParam);

        devicePannel.invokeService(param, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (isSuccess && result != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                GsonUtils.fromJson(result.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                        if (responseBean == null) {
                            if (tdSetCustomAlertRealNameListener != null) {
                                tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        }
                        // Success depends only on the response's isSuccess flag, and the data part
                        // of the reply is not read.
                        if (responseBean.isSuccess()) {
                            if (tdSetCustomAlertRealNameListener != null) {
                                tdSetCustomAlertRealNameListener.onSuccess();
                            }
                        } else {
                            // 设置失败也是有回帧的
                            if (tdSetCustomAlertRealNameListener != null) {
                                tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdSetCustomAlertRealNameListener != null) {
                            tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    if (tdSetCustomAlertRealNameListener != null) {
                        tdSetCustomAlertRealNameListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }

            }
        });

    }

    /**
     * 获取是否支持视频遮挡
     */
    @Override
    public void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // This query uses the sys_DeviceAbility service with Type/Param1/Param2 instead of
        // MajorType/MinorType. Param1 0x10 is 16 and Param2 0x98 is 152. The reply is parsed the
        // same way as the sys_AbilityAssemble queries.
        mapArgs.put("Type", 0);
        mapArgs.put("Param1", 0x10);
        mapArgs.put("Param2", 0x98);
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        String param = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {

                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    // The whole first Param value is handed back unmasked, and the
                                    // caller must pick out the bits it needs.
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the raw ability value for time-based video blocking.
     */
    @Override
    public void getVideoBlockByTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // This ability uses MajorType 16 / MinorType 168 against sys_AbilityAssemble.
        mapArgs.put("MajorType", 16);
        mapArgs.put("MinorType", 168);
        invokeServiceParam.setArgs(mapArgs);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {

                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null) {
                                JSONArray jsonParam = jsonData.optJSONArray("Param");
                                if (jsonParam != null && jsonParam.length() > 0) {
                                    // The raw first Param value is returned, and the caller
                                    // interprets its bits.
                                    int param = jsonParam.optInt(0);
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onSuccess(param);
                                    }
                                } else {
                                    if (tdGetAbilityObjectCallBack != null) {
                                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } else {
                                if (tdGetAbilityObjectCallBack != null) {
                                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (tdGetAbilityObjectCallBack != null) {
                                tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }
                    } else {
                        if (tdGetAbilityObjectCallBack != null) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取视频遮挡布防状态
     */
    @Override
    public void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack tdGetVideoBlockCallBack) {

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> mapArgs = new HashMap<>();
        // 0x0B010 is 45072. This item is read from the main device, not from a channel.
        mapArgs.put("Id", 0x0B010);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(mapArgs);
        String param = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (tdGetVideoBlockCallBack == null) {
                        BCLLog.e("tdGetVideoBlockCallBack == null");
                        return;
                    }
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                    GsonUtils.fromJson(result.toString(),
                                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                            // A missing response or missing data is reported as "not armed"
                            // (false), not as an error. Only failed calls and exceptions reach
                            // onError(-1).
                            if (responseBean == null || responseBean.getData() == null) {
                                tdGetVideoBlockCallBack.onSuccess(false);
                                return;
                            }
                            // Only a value of exactly 1 counts as armed, so 2 or any other nonzero
                            // value gives false. getSPlusState, by contrast, treats any nonzero
                            // value as on.
                            tdGetVideoBlockCallBack.onSuccess(responseBean.getData().getValue() == 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Video block and S+ failures report -1, not a TDMessageCode value as
                            // the ability and audio-name queries do.
                            tdGetVideoBlockCallBack.onError(-1);
                        }
                    } else {
                        tdGetVideoBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 获取指定通道是否开启S+功能
     */
    @Override
    public void getSPlusState(int channel, TDSDKListener.TDGetSPlusBlockCallBack tdGetSPlusBlockCallBack) {
        // This returns before the channel iotId is looked up or a channel PanelDevice is obtained.
        if (tdGetSPlusBlockCallBack == null) {
            BCLLog.e("tdGetSPlusBlockCallBack == null");
            return;
        }
        Map<String, Object> mapArgs = new HashMap<>();
        // 0x0201 is 513. It is read from the channel device through sys_GetCommonItemParam.
        mapArgs.put("Id", 0x0201);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // 通道的iotid
        String channelIotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(mapArgs);

        String param = GsonUtils.toJson(invokeServiceParam);
        // 使用对应的通道devicePannel
        PanelDevice channelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (channelDevice != null) {
            channelDevice.invokeService(param, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> responseBean =
                                    GsonUtils.fromJson(result.toString(),
                                            new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                            }.getType());
                            // Unlike getVideoBlockState, missing data here is an error rather than
                            // false.
                            if (responseBean == null || responseBean.getData() == null) {
                                tdGetSPlusBlockCallBack.onError(-1);
                                return;
                            }
                            // Any nonzero value means enabled, so 1 and 2 both give true.
                            tdGetSPlusBlockCallBack.onSuccess(responseBean.getData().getValue() != 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdGetSPlusBlockCallBack.onError(-1);
                        }
                    } else {
                        tdGetSPlusBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

}
