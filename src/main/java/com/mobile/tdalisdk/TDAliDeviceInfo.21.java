package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CloudManualUpgradeVersionInfo;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ali IoT device backed by PanelDevice. Each call builds an InvokeServiceParam with a service
 * identifier and an args map, serialises it with Gson and invokes it on a panel. The reply JSON is
 * mapped to the listener's onSuccess or onError.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    //通道通道对象
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    //通道物
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * 设备面板,主面板的
     */
    PanelDevice devicePannel;

    /**
     * 设置编码开关
     *
     * @param channelNo
     * @param isOpen
     * @param callBack
     */
    @Override
    public void setVideoEncodeStateWithChannelNo(int channelNo, boolean isOpen, TDSDKListener.TDSetVideoEncodeStateCallBack callBack) {
        // A null callback stops the method before any request is built, so the device setting is
        // not changed either.
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        // Channel 0 is mapped to 1 because main channels start at 1. Every other value, -1
        // included, is passed through unchanged.
        int chn = channelNo;
        if (chn == 0) {
            chn = 1;//主通道从1开始
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("ParamId", 15);//编码开关 ParamId枚举值 15
        map.put("Chn", chn);
        map.put("ParamValue", isOpen ? 1 : 0);//编码开关
        InvokeServiceParam param = new InvokeServiceParam();
        // The iotId is resolved from the remapped number, so channel 0 addresses channel 1's
        // thing.
        String iotId = getChannelIotIdByNum(chn);//设备iotid
        param.setIotId(iotId);
        param.setIdentifier("video_SetEncodeParam");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        // When no panel can be found or created for the iotId, the request is skipped and callBack
        // is never called.
        if (channelPanelDevice != null) {
            channelPanelDevice.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!b) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        // Success needs three levels: code 200 on the reply, result 0 in data,
                        // then Result 0 from the device. A failure at either of the first two
                        // reports TD_HTTPS_REQUEST_ERROR.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            // optInt returns 0 for a missing or non-numeric key. So an absent
                            // "result" passes as success and an absent "Result" reports true.
                            // Lowercase "result" gates the call; capitalised "Result" is the value
                            // reported.
                            int result = data.optInt("result");
                            if (result == 0) {//0:成功 1:失败
                                int Result = data.optInt("Result");
                                // A device-side Result other than 0 comes back as
                                // onSuccess(false), not as onError.
                                callBack.onSuccess(Result == 0);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 设置视频加密密码
     *
     * @param channelNo
     * @param password
     * @param callBack
     */
    @Override
    public void setVideoEncodePwdWithChannelNo(int channelNo, final String password, TDSDKListener.TDSetVideoEncodePwdCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn = channelNo;
        if (chn == 0) {
            chn = 1;//主通道从1开始
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("Pwd", password);
        map.put("Chn", chn);
        InvokeServiceParam param = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(chn);//设备iotid
        param.setIotId(iotId);
        param.setIdentifier("video_SetEncodePwd");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        if (channelPanelDevice != null) {
            channelPanelDevice.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!b) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = data.optInt("result");
                            if (result == 0) {//0:成功 1:失败
                                int Result = data.optInt("Result");
                                callBack.onSuccess(Result == 0);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 获取云升级检测
     *
     * @param channelNo
     * @param callBack
     */
    @Override
    public void getCloudUpdateDetect(int channelNo, TDSDKListener.TDGetCloudUpdateDetectCallback callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn = channelNo;
        if (chn == -1) {
            // -1 asks for all channels and is sent as Integer.MAX_VALUE.
            chn = Integer.MAX_VALUE;//全部通道
        }
        // This check runs after the -1 mapping, so an IpCamera always sends Chn 1 whatever
        // channelNo was passed, including -1.
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            chn = 1;//IPC 设备固定传通道1
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("Chn", chn);
        InvokeServiceParam param = new InvokeServiceParam();
        // The upgrade calls target the main panel's iotId, not a per-channel thing; Chn alone
        // selects the channel.
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("cloud_UpdateDetect");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        // Without a main panel nothing is sent, and callBack receives neither onSuccess nor
        // onError.
        if (devicePannel != null) {
            devicePannel.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!b) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = data.optInt("result");
                            if (result == 0) {
                                int Result = data.optInt("Result");
                                // This is the channel echoed by the device; optInt gives 0 when
                                // the key is absent.
                                int retChn = data.optInt("Chn");//通道
                                callBack.onSuccess(retChn, Result);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 获取可升级版本信息
     *
     * @param channelNo
     * @param callBack
     */
    @Override
    public void getCloudManualUpgradeVersionInfo(int channelNo, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback callBack) {
        if (callBack == null) {
            BCLLog.e("callBack==null");
            return;
        }
        int chn = channelNo;
        if (chn == -1) {
            chn = Integer.MAX_VALUE;//全部通道
        }
        // Same channel rules as getCloudUpdateDetect: -1 becomes Integer.MAX_VALUE, then IpCamera
        // overrides it to 1.
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            chn = 1;//IPC 设备固定传通道1
        }
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("Chn", chn);
        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(devicePannel != null ? devicePannel.getIotId() : null);
        param.setIdentifier("cloud_ManualUpgradeVersionInfo");
        param.setArgs(map);
        String argsJson = GsonUtils.toJson(param); //调用服务的参数
        if (devicePannel != null) {
            devicePannel.invokeService(argsJson, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object object) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }
                    if (!b) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            int result = data.optInt("result");
                            if (result == 0) {//0 成功，1 失败
                                // The whole data object, including its result field, is mapped
                                // onto CloudManualUpgradeVersionInfo.
                                CloudManualUpgradeVersionInfo info = GsonUtils.fromJson(data.toString(), CloudManualUpgradeVersionInfo.class);
                                callBack.onSuccess(info);
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 是否支持手动模式
     * <p>
     * 查看枚举值MajorType=11(灯光物联网), MinorType=4（红光指示灯）
     *
     * @param tdRedLightIsSupportAutomaticCallback
     */
    @Override
    public void getRedLightIsSupportAutomatic(int channelNo, final TDSDKListener.TDRedLightIsSupportAutomaticCallback tdRedLightIsSupportAutomaticCallback) {
        // The maps are public and non-final, so they may have been replaced with null. Both must
        // be present before a lookup.
        if (channelInfos == null || channelThings == null) {
            if (tdRedLightIsSupportAutomaticCallback != null) {
                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        // 0 and -1 are both folded into channel 1 before the channelInfos lookup.
        if (channelNo == 0 || channelNo == -1) {//有传0 或者-1 的 ，要处理一下
            channelNo = 1;
        }
        // An unknown channel number ends in TD_DEFAULT_ERROR without any request.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            if (tdRedLightIsSupportAutomaticCallback != null) {
                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        // The channel's Strid is both the panel lookup key and the IotId sent below, so the two
        // stay in step.
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null) {
            if (tdRedLightIsSupportAutomaticCallback != null) {
                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("MajorType", 11);//灯光物联网
        map.put("MinorType", 4);//红光指示灯
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object object) {
                try {
                    // Unlike the encode and upgrade calls, no "code" field is checked; a
                    // successful call with a data object is enough.
                    if (b) {
                        // The payload is cast to String. Any other type, like any JSON parse
                        // failure, falls to the catch below.
                        JSONObject jsonObject = new JSONObject((String) object);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data) {
                            if (tdRedLightIsSupportAutomaticCallback != null) {
                                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                        // If "Param" is absent, length() throws and the catch below reports
                        // TD_HTTPS_REQUEST_ERROR.
                        JSONArray Param = data.optJSONArray("Param");
                        if (Param.length() > 0) {
                            int assAbility = Param.optInt(0);
                            // Bit 1 of the first Param entry marks manual mode and bit 2 marks
                            // automatic mode. Bit 0 and higher bits are ignored. For example, 6
                            // (binary 110) gives both true, 2 gives manual only and 4 gives
                            // automatic only.
                            boolean isSupportManualModel = ((assAbility >> 1) & (1 << 0)) == 1;
                            boolean isSupportAutomaticModel = ((assAbility >> 2) & (1 << 0)) == 1;
                            if (tdRedLightIsSupportAutomaticCallback != null) {
                                // The arguments go automatic first, then manual, the reverse of
                                // the order computed above.
                                tdRedLightIsSupportAutomaticCallback.onSuccess(isSupportAutomaticModel, isSupportManualModel);
                            }
                        } else {
                            if (tdRedLightIsSupportAutomaticCallback != null) {
                                tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                            return;
                        }
                    } else {
                        if (tdRedLightIsSupportAutomaticCallback != null) {
                            tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tdRedLightIsSupportAutomaticCallback != null) {
                        tdRedLightIsSupportAutomaticCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * 获取红外灯工作模式,获取灯光配置 Id 枚举值 515
     * 查看枚举值MajorType=11(灯光物联网), MinorType=4（红光指示灯）
     * 枚举值 515 Value 1:手动, 2:自动
     *
     * @param tdGetRedLightManualOrAutomaticCallback
     */
    @Override
    public void getRedLightManualOrAutomatic(int channelNo, final TDSDKListener.TDGetRedLightManualOrAutomaticCallback tdGetRedLightManualOrAutomaticCallback) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("Id", 515);//灯光配置
        // channelNo is used as given here. 0 and -1 are not remapped to 1 as they are in the
        // setter.
        String iotId = getChannelIotIdByNum(channelNo);
        // A null callback does not stop this request; the result is then dropped.
        PanelDevice mChannelPanelDevice = getOrCreateChannelPanelDevice(iotId);
        param.setIotId(iotId);
        param.setIdentifier("sys_GetCommonItemParam");
        param.setArgs(map);
        String json = GsonUtils.toJson(param);
        if (mChannelPanelDevice != null) {
            mChannelPanelDevice.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, Object object) {
                    if (b && object != null) {//请求成功
                        try {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build BaseAliResponse<DataBean>. A plain class literal
                            // would lose the DataBean parameter to erasure.
                            Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType();

                            BaseAliResponse<BaseAliResponse.DataBean> responseBaseAliResponse = GsonUtils.fromJson(object.toString(), type);
                            // A missing response or data object is reported as onSuccess(false),
                            // meaning manual, not as an error.
                            if (responseBaseAliResponse == null || responseBaseAliResponse.getData() == null) {
                                if (tdGetRedLightManualOrAutomaticCallback != null) {
                                    tdGetRedLightManualOrAutomaticCallback.onSuccess(false);
                                }
                                return;
                            }
                            if (tdGetRedLightManualOrAutomaticCallback != null) {
                                // Only Value 2 counts as automatic; 1 and any other value read as
                                // manual.
                                tdGetRedLightManualOrAutomaticCallback.onSuccess(responseBaseAliResponse.getData().getValue() == 2);//value 1:手动, 2:自动
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (tdGetRedLightManualOrAutomaticCallback != null) {
                                // Errors here use the raw code -1 rather than a TDMessageCode
                                // value.
                                tdGetRedLightManualOrAutomaticCallback.onError(-1);
                            }
                        }
                    } else {
                        if (tdGetRedLightManualOrAutomaticCallback != null) {
                            tdGetRedLightManualOrAutomaticCallback.onError(-1);
                        }
                    }
                }
            });
        }
    }


    /**
     * 设置手动模式或者自动模式
     * <p>
     * 查看枚举值MajorType=11(灯光物联网), MinorType=4（红光指示灯）
     * 枚举值 515 Value 1:手动, 2:自动
     *
     * @param isAutomatic  是否设置自动模式
     * @param tdSetRedLightManualOrAutomaticCallback
     */
    @Override
    public void setRedLightManualOrAutomatic(int channelNo, boolean isAutomatic, final TDSDKListener.TDSetRedLightManualOrAutomaticCallback tdSetRedLightManualOrAutomaticCallback) {
        if (channelInfos == null || channelThings == null) {
            if (tdSetRedLightManualOrAutomaticCallback != null) {
                tdSetRedLightManualOrAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        if (channelNo == 0 || channelNo == -1) {//有传0 或者-1 的 ，要处理一下
            channelNo = 1;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            if (tdSetRedLightManualOrAutomaticCallback != null) {
                tdSetRedLightManualOrAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null) {
            if (tdSetRedLightManualOrAutomaticCallback != null) {
                tdSetRedLightManualOrAutomaticCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        // These keys are "id" and "chn" in lower case, where the getter sends "Id". The map is
        // serialised as written, so the casing reaches the device unchanged.
        map.put("id", 515);//灯光配置
        // This is the remapped number, so 0 and -1 are sent as 1.
        map.put("chn", channelNo);
        map.put("Value", isAutomatic ? 2 : 1);//Value 1:手动, 2:自动

        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object object) {
                if (b && object != null) {//请求成功
                    try {
                        Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType();

                        BaseAliResponse<BaseAliResponse.DataBean> responseBaseAliResponse = GsonUtils.fromJson(object.toString(), type);
                        if (responseBaseAliResponse == null || responseBaseAliResponse.getData() == null) {
                            if (tdSetRedLightManualOrAutomaticCallback != null) {
                                // A missing data object reports onSuccess(false, ...) rather than
                                // onError.
                                tdSetRedLightManualOrAutomaticCallback.onSuccess(false, isAutomatic);
                            }
                            return;
                        }
                        if (tdSetRedLightManualOrAutomaticCallback != null) {
                            // isAutomatic echoes the requested mode, not a value read back from
                            // the device. Success means result 0.
                            tdSetRedLightManualOrAutomaticCallback.onSuccess(responseBaseAliResponse.getData().getResult() == 0, isAutomatic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (tdSetRedLightManualOrAutomaticCallback != null) {
                            tdSetRedLightManualOrAutomaticCallback.onError(-1);
                        }
                    }
                } else {
                    if (tdSetRedLightManualOrAutomaticCallback != null) {
                        tdSetRedLightManualOrAutomaticCallback.onError(-1);
                    }
                }

            }
        });
    }

    /**
     * Sets how alarms for a shared device are pushed, through TDAliAPIClient rather than a panel
     * service.
     */
    @Override
    public void setShareAlarmEnabled(String UdId, String mServiceID, boolean isOpen, final TDSDKListener.TDSetShareAlarmEnabledCallback tdSetShareAlarmEnabledCallback) {
        // A null callback returns before the request, so the setting is not sent.
        if (tdSetShareAlarmEnabledCallback == null) {
            BCLLog.e("tdSetShareAlarmEnabledCallback == null");
            return;
        }
        //接收通知方式：开启为消息和通知 MESSAGE_AND_NOTICE，关闭为不推送 NONE
        String value = isOpen ? "MESSAGE_AND_NOTICE" : "NONE";
        TDAliAPIClient.getSubInstance().setShareAlarmEnabled(UdId, mServiceID, value, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (tdSetShareAlarmEnabledCallback != null) {
                    tdSetShareAlarmEnabledCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                if (tdSetShareAlarmEnabledCallback == null) {
                    BCLLog.e("tdSetShareAlarmEnabledCallback == null");
                    return;
                }
                // Missing data counts as failure even when the code is 200, since this check runs
                // first.
                if (response == null || response.getData() == null) {
                    tdSetShareAlarmEnabledCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                // Only code 200 is success. Any other code, like onFailure, reports
                // TD_HTTPS_REQUEST_ERROR.
                if (response.getCode() == 200) {
                    tdSetShareAlarmEnabledCallback.onSuccess();
                } else {
                    tdSetShareAlarmEnabledCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }

            }
        });
    }
}
