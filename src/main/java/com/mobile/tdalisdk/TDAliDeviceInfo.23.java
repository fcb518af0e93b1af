package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info backed by Ali panel devices. Each request is built as an InvokeServiceParam,
 * serialized with GsonUtils and sent through invokeService, and the answer arrives in
 * onMainThreadComplete. Local lookup failures report TD_DEFAULT_ERROR, and response failures
 * report either TD_HTTPS_REQUEST_ERROR or -1, depending on the method.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number. The skip-list map keeps channels in ascending order and allows
     * concurrent reads and writes, but it rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<Integer, TDChannel>();

    /**
     * Panel for device-level requests. Methods that do not look up a per-channel panel take the
     * IoT id from here.
     */
    PanelDevice devicePannel;
    /**
     * Sends sys_SetCommonItemParam to the panel of the given channel. A null callback stops the
     * method with only a log line, before any request is built. Every response failure is reported
     * as onError(-1).
     */
    @Override
    public void setSPlusState(int chn, boolean bStop, final TDSDKListener.TDSetSPlusBlockCallBack tdSetSPlusBlockCallBack) {

        if (tdSetSPlusBlockCallBack == null) {
            BCLLog.e("tdSetSPlusBlockCallBack == null");
            return;
        }
        Map map = new HashMap();
        map.put("id", 513);
        map.put("chn", chn);
        // bStop true sends 1, false sends 0.
        map.put("Value", bStop ? 1 : 0);
        InvokeServiceParam param = new InvokeServiceParam();
        PanelDevice panelDevice;
        int channelNo = chn;
        String IOTId = getChannelIotIdByNum(channelNo);
        param.setIotId(IOTId);
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        // The panel is found or created by the channel's IoT id, so the request targets that
        // channel rather than the main device.
        panelDevice = getOrCreateChannelPanelDevice(IOTId);
        if (panelDevice != null) {
            panelDevice.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // Success here is judged by the returned Value field being 0, not
                                // by the result field that the other setters in this class check.
                                tdSetSPlusBlockCallBack.onSuccess(response.getData().getValue() == 0);
                            } else {
                                tdSetSPlusBlockCallBack.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdSetSPlusBlockCallBack.onError(-1);
                        }
                    } else {
                        tdSetSPlusBlockCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * Sends sys_SetCommonItemParam through the device-level panel, with the channel number carried
     * in the args.
     */
    @Override
    public void setVideoBlockState(int chn, boolean bVal, final TDSDKListener.TDSetVideoBlockCallBack callBack) {

        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("chn", chn);
        map.put("id", 45072);
        // The value sent is 1 when bVal is true and 2 when it is false, not 0 as in setSPlusState.
        map.put("Value", bVal ? 1 : 2);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // The callback is checked only after the response arrives, so the request is
                    // sent even when no callback was given.
                    if (callBack == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // A readable response without data is reported as onSuccess(false)
                                // rather than as an error.
                                callBack.onSuccess(response.getData().getResult() == 0);
                            } else {
                                callBack.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Reads the ability assemble value for the given channel and reports a single bit from its
     * first Param entry.
     */
    @Override
    public void getPTZPathResetEnable(int channelNo, final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {

        // Channel numbers 0 and -1 are treated as channel 1 before the channelInfos lookup.
        if (channelNo == 0 || channelNo == -1)
            channelNo = 1;

        if (getAbilityObjectCallBack == null) {
            BCLLog.e("getAbilityObjectCallBack == null");
            return;
        }

        // The channel must already be in channelInfos. Its strid selects the panel whose IoT id
        // goes into the request.
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null){
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null){
            getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }


        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 8);
        map.put("MinorType", 112);
        param.setIotId(panelDevice.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        devicePannel.invokeService(gsonString, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {

                try {
                    if (!isSuccess) {  //接口问题
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The result is cast to String; any other type throws, and the catch below
                    // reports it as TD_HTTPS_REQUEST_ERROR.
                    JSONObject data = new JSONObject((String) result);
                    JSONObject dataObject = data.optJSONObject("data");
                    if (dataObject == null){
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = dataObject.optJSONArray("Param");
                    // A missing or empty Param array is reported as an error rather than as 0.
                    if (paramArray == null || paramArray.length() <= 0){
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int temp = paramArray.optInt(0);
                    // Keeps only bit 1 of the first Param entry, so the callback gets 0 or 1. For
                    // example, Param[0] = 6 (binary 110) gives 1, and 5 (binary 101) gives 0.
                    temp = (temp >> 1) & 0x1;
                    getAbilityObjectCallBack.onSuccess(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                    getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }



            }
        });
    }

    /**
     * Sends a fixed Value of 1 for the given channel. Unlike getPTZPathResetEnable, channel 0 and
     * -1 are not remapped here, so they must be present in channelInfos as they are.
     */
    @Override
    public void setPTZPathReset(int chn, final TDSDKListener.TDSetPTZPathResetCallback setResetCallback) {

        if (setResetCallback == null) {
            BCLLog.e("setResetCallback == null");
            return;
        }

        Map map = new HashMap();
        map.put("id", 12289);
        map.put("chn", chn);
        map.put("Value", 1);

        TDChannel tdChannel = channelInfos.get(chn);
        if (tdChannel == null){
            setResetCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null){
            setResetCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }


        InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(panelDevice.getIotId());
        param.setIdentifier("sys_SetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (panelDevice != null) {
            panelDevice.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null && response.getData() != null) {
                                // True only when result is 0. A response without data gives
                                // onSuccess(false), not onError.
                                setResetCallback.onSuccess(response.getData().getResult() == 0);
                            } else {
                                setResetCallback.onSuccess(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setResetCallback.onError(-1);
                        }
                    } else {
                        setResetCallback.onError(-1);
                    }


                }
            });
        }

    }

    /**
     * Reads the same item through sys_GetCommonItemParam and passes the raw Value to the callback.
     * A response without data is reported as onError(-1).
     */
    @Override
    public void getPTZPathReset(int chn, final TDSDKListener.TDGetPTZPathResetCallback resetCallback) {

        if (resetCallback == null) {
            BCLLog.e("resetCallback == null");
            return;
        }

        Map map = new HashMap();
        // The key here is spelled "Id", while the setters in this class send "id".
        map.put("Id", 12289);
        InvokeServiceParam param = new InvokeServiceParam();
        PanelDevice panelDevice;
        int channelNo = chn;
        String IOTId = getChannelIotIdByNum(channelNo);
        param.setIotId(IOTId);
        param.setIdentifier("sys_GetCommonItemParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        panelDevice = getOrCreateChannelPanelDevice(IOTId);
        if (panelDevice != null) {
            panelDevice.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (isSuccess && result != null) {
                        try {
                            BaseAliResponse<BaseAliResponse.DataBean> response = GsonUtils.fromJson(result.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (response != null &&  response.getData() != null) {
                                resetCallback.onSuccess(response.getData().getValue());
                            } else {
                                resetCallback.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resetCallback.onError(-1);
                        }
                    } else {
                        resetCallback.onError(-1);
                    }

                }
            });
        }

    }

    /**
     * Requests channel parameters of Type 2 for channelNo and reports strParam1 from the response.
     */
    @Override
    public void getChannelSN(final int channelNo, final TDSDKListener.TDChannelSNCallback tdChannelSNCallback) {
        if (tdChannelSNCallback == null) {
            BCLLog.e("tdChannelSNCallback==null");
            return ;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("Chn", channelNo);
        map.put("Type", 2);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_GetChnParam");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (tdChannelSNCallback == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!isSuccess) {  //接口问题
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject dataObj = new JSONObject(result.toString());
                        // optInt gives 0 when code is absent, so a response without code is
                        // treated as a failure.
                        if (dataObj.optInt("code") != 200){
                            tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject mdataObj = dataObj.optJSONObject("data");
                        if (mdataObj == null) {
                            tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int ret = mdataObj.optInt("result");
                        // A nonzero result is reported as an error even when code is 200.
                        if (ret == 0) {
                            if (mdataObj.has("strParam1")) {
                                String ntpServer = mdataObj.optString("strParam1");
                                tdChannelSNCallback.onSuccess(ntpServer);

                            }else{
                                // A successful response without strParam1 is reported as an empty
                                // string, not as an error.
                                tdChannelSNCallback.onSuccess("");
                            }
                        } else {
                            tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdChannelSNCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });

        }
    }

    /**
     * Answers from the cached per-channel ability map when possible; otherwise it asks the channel
     * panel with video_GetColorEnable and derives the flag from video_enable.
     */
    @Override
    public void getFillLigthConfigEnable(int chn, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Channel 0 is treated as channel 1. It is final so the callback can use it.
        final int finalChannelNo = chn == 0 ? 1 : chn;
        Map<String,Integer> map = (Map<String, Integer>) getChannelAbility().get(finalChannelNo);
        if (map != null){
            int lightConfigEnable = map.get("lightConfigEnable");
            // A stored value of -1 means not yet known. Any other cached value is returned without
            // sending a request.
            if (lightConfigEnable != -1) {
                tdGetAbilityObjectCallBack.onSuccess(map.get("lightConfigEnable"));
                return ;
            }
        }
        String strId = getChannelIotIdByNum(finalChannelNo);
        InvokeServiceParam param = new InvokeServiceParam();
        Map map1 = new HashMap();
        param.setIotId(strId);
        param.setIdentifier("video_GetColorEnable");
        param.setArgs(map1);
        String gsonString = GsonUtils.toJson(param);
        PanelDevice device = getOrCreateChannelPanelDevice(strId);
        if (device != null) {
            device.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        // Any code other than 200, including a missing one, is reported as a
                        // request error.
                        if (ability.optInt("code") != 200){
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        int videoEnable = data.optInt("video_enable");
                        int lightConfigEnable = 0;
                        // Fill-light config counts as enabled only when bits 0 and 2 of
                        // video_enable are both set. For example, 5 (101) and 7 (111) give 1,
                        // while 1 (001) and 4 (100) give 0. A missing video_enable reads as 0,
                        // which gives 0.
                        if (((videoEnable&0x01) == 0x01) && ((videoEnable>>0x02 &0x01)) ==0x01) {
                            lightConfigEnable = 1;
                        }
                        Map<String, Integer> map = (Map<String, Integer>) getChannelAbility().get(finalChannelNo);
                        if (map == null){
                            map = new HashMap<>();
                        }
                        map.put("lightConfigEnable", lightConfigEnable);
                        // Stores the computed flag per channel, so the next call for this channel
                        // can be answered from getChannelAbility() without a request.
                        setLocalChannelEnable("lightConfigEnable", finalChannelNo,lightConfigEnable);
                        tdGetAbilityObjectCallBack.onSuccess(lightConfigEnable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                }
            });

        }

    }

    /**
     * 获取设备是否支持Wifi补光
     */
    @Override
    public void getAliWifiLightEnable(int chn, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack){
        // -1 means the value is not known yet. Any other value is returned straight away without a
        // request.
        if (getWifiLightEnable() != -1){
            tdGetAbilityObjectCallBack.onSuccess(getWifiLightEnable());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 0x10);
        map.put("MinorType", 0x96);
        int channelNo = chn;
        String strid =getChannelIotIdByNum(channelNo);
        // An empty IoT id for the channel fails with -1 before a panel is looked up.
        if (TextUtils.isEmpty(strid)){
            tdGetAbilityObjectCallBack.onError(-1);
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(strid);
        if (device == null) {
            tdGetAbilityObjectCallBack.onError(-1);
            return;
        }
        param.setIotId(strid);
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (device != null) {
            device.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(-1);
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray jSONArray = data.optJSONArray("Param");
                        if (jSONArray.length() > 0) {

                            // Param[0] equal to 1 sets the device auth flag. The raw Param[0] goes
                            // to the callback and is also kept as the cached value.
                            getDeviceAuth().setWifiLightEnable(jSONArray.optInt(0) == 1);
                            tdGetAbilityObjectCallBack.onSuccess(jSONArray.optInt(0));
                            setWifiLightEnable(jSONArray.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(-1);
                    }

                }
            });

        }
    }

    /**
     * Reports the first Param entry of the ability assemble response from the device-level panel.
     * A missing data object or an empty Param array is reported as TD_HTTPS_REQUEST_ERROR.
     */
    @Override
    public void getWifiInfoAbility(int chn, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("MajorType", 0x0A);
        map.put("MinorType", 0x69);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_AbilityAssemble");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    // Checked inside the response handler, so the request is sent even without a
                    // callback.
                    if (tdGetAbilityObjectCallBack == null ) {
                        BCLLog.e("tdGetAbilityObjectCallBack == null");
                        return;
                    }
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jSONArray = data.optJSONArray("Param");
                        if (jSONArray != null && jSONArray.length() > 0) {
                            tdGetAbilityObjectCallBack.onSuccess(jSONArray.optInt(0));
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
     * Asks the device-level panel for channel ability Type 0x104 and reports the first Param
     * entry. Failures are reported as -1.
     */
    @Override
    public void getSPlusAbility(final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("Type", 0x104);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_ChannelAbility");
        param.setArgs(map);
        String gsonString = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(gsonString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        tdGetAbilityObjectCallBack.onError(-1);
                        return;
                    }

                    try {
                        JSONObject ability = new JSONObject((String) result);
                        JSONObject data = ability.optJSONObject("data");
                        if (data == null){
                            tdGetAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray jSONArray = data.optJSONArray("Param");
                        if (jSONArray.length() > 0) {
                            tdGetAbilityObjectCallBack.onSuccess(jSONArray.optInt(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetAbilityObjectCallBack.onError(-1);
                    }
                }
            });

        }
    }

}
