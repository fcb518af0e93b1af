package com.mobile.tdalisdk;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info backed by a panel device. Each request is built as an InvokeServiceParam, serialized
 * with Gson and sent through the panel. Results are delivered in the panel callbacks.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * ConcurrentSkipListMap iterates in ascending channel number. getP2PChannelEnableConfig builds
     * its request in that order, so the result indices follow sorted channel numbers.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * This decides which ability identifier getP2PChannelAlarmAbility uses.
     */
    private int iDevTypeId;
    /**
     * All property reads and service calls in this class go through this panel.
     */
    PanelDevice devicePannel;

    /**
     * Sends a single ability entry and reports true only when the first "Param" value of the first
     * reply entry equals 1.
     */
    @Override
    public void getP2PFaceAlarmEnableIsShow(int iSubDevNum, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack tdGetP2PFaceAlarmEnableIsShowCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> germParamArrayList = new ArrayList<>();

        String germParam = "";
        Map<String, Object> germMap = new HashMap<>();
        germMap.put("Channel", Integer.MAX_VALUE);
        germMap.put("Type", 0);
        germMap.put("Param1", 9);
        germMap.put("Param2", 25);
        germParam = GsonUtils.toJson(germMap);
        germParamArrayList.add(germParam);

        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", germParamArrayList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(argsMap);

        String s = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    // A failed call is reported as a request error. Any malformed or empty reply
                    // below is reported as the default error.
                    tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject((String) o);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray;
                    jsonArray = jsonObject.optJSONArray("ParamArray");
                    // Only the first entry is read. An empty or missing array is treated the same
                    // as a failed parse.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    String data = jsonArray.optString(0);
                    if (TextUtils.isEmpty(data)) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    jsonObject = new JSONObject(data);
                    jsonArray = jsonObject.optJSONArray("Param");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // A missing or non-numeric first value reads as 0 and is reported as false.
                    int iData = jsonArray.optInt(0);
                    tdGetP2PFaceAlarmEnableIsShowCallBack.onSuccess(iData == 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetP2PFaceAlarmEnableIsShowCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reports whether the device supports CGI, from "supportcgi" inside the JSON string held in
     * sys_SystemCapability.value.
     */
    @Override
    public void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack tdCgiEnableStateCallBack) {
        // A missing panel is reported as not online before the online state is even checked.
        if (devicePannel == null) {
            if (tdCgiEnableStateCallBack != null) {
                tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }

        if (getIsOnline() != 1) {
            if (tdCgiEnableStateCallBack != null) {
                tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
            return;
        }

        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    if (tdCgiEnableStateCallBack != null) {
                        tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }

                JSONObject jsonObject;
                try {
                    // A non-string payload, a missing key, an empty value or a parse failure all
                    // fall through to the single onError at the end.
                    if (o instanceof String) {
                        jsonObject = new JSONObject((String) o);
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject != null) {
                            JSONObject sys_systemCapability = jsonObject.optJSONObject("sys_SystemCapability");
                            if (sys_systemCapability != null) {
                                String data = sys_systemCapability.optString("value");
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        jsonObject = new JSONObject(data);
                                        int iData = jsonObject.optInt("supportcgi");
                                        if (tdCgiEnableStateCallBack != null) {
                                            tdCgiEnableStateCallBack.onSuccess(iData == 1);
                                        }
                                        // This return keeps the successful path from reaching the
                                        // shared error callback below.
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (tdCgiEnableStateCallBack != null) {
                    tdCgiEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads FaceAlarmPushSwitch from the device properties, stores it, and passes it back as a
     * one-element array.
     */
    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack tdGetP2PFaceAlarmEnableCallBack) {
        if (getIsOnline() != 1) {
            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                try {
                    if (o instanceof String) {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject((String) o);
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        jsonObject = jsonObject.optJSONObject("FaceAlarmPushSwitch");
                        if (jsonObject != null) {
                            // A missing "value" is read as 0, which counts as switched off.
                            int faceAlarmPushSwitch = jsonObject.optInt("value", 0);
                            BCLLog.d(BCLStringUtils.format("faceAlarmPushSwitch%d", faceAlarmPushSwitch));
                            // The value is stored before the callback runs, so the callback
                            // already sees the updated state.
                            setGetfaceAlarmEnableFd(faceAlarmPushSwitch);

                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(faceAlarmPushSwitch);
                            tdGetP2PFaceAlarmEnableCallBack.onSuccess(jsonArray);
                        } else {
                            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                }
            }
        });
    }

    /**
     * Builds one int per channel auth entry, holding the channel's ability bits for the four alarm
     * types in bits 16-19. The bits 0-15 are left 0.
     */
    private void getP2PChannelAlarmAbility(int channelNum, TDSDKListener.TDGetP2PFaceAlarmEnableCallBack tdGetP2PFaceAlarmEnableCallBack) {
        if (getIsOnline() != 1) {
            tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // IP cameras are queried through the channel ability identifier without Channel or Param2.
        // All other types use the device ability identifier with those fields.
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            JSONArray germParamArrayList = new JSONArray();
            try {
                germParamArrayList.put(new JSONObject().put("Type", 2).put("Param1", 15).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 18).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 16).toString())
                        .put(new JSONObject().put("Type", 2).put("Param1", 20).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> argsMap = new HashMap<>();
                // The org.json array is turned into a plain Object[] of JSON strings, so Gson
                // writes ParamArray as an array of strings.
                argsMap.put("ParamArray", JSON.parseArray(germParamArrayList.toString()).toArray());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_ChannelDeviceAbilityArray");
                invokeServiceParam.setArgs(argsMap);

                String s = GsonUtils.toJson(invokeServiceParam);
                devicePannel.invokeService(s, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object o) {
                        if (!success) {
                            // Errors from these service calls use -1 rather than a TDMessageCode.
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                            return;
                        }

                        try {
                            if (o != null) {
                                BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                                // The reply entries are read by position in request order (Param1
                                // 15, 18, 16, 20 map to IPC, DVR, NVR, Encoder). A reply with
                                // fewer than four entries, or one without "Param", throws and ends
                                // in onError(-1) through the catch below.
                                String[] iSupportSwitchArray = baseAliResponse.getData().getParamArray();
                                JSONObject ipc = new JSONObject(iSupportSwitchArray[0]);
                                JSONArray japAccessIpc = ipc.optJSONArray("Param");
                                JSONObject DVR = new JSONObject(iSupportSwitchArray[1]);
                                JSONArray japDvr = DVR.optJSONArray("Param");
                                JSONObject NVR = new JSONObject(iSupportSwitchArray[2]);
                                JSONArray japNvr = NVR.optJSONArray("Param");
                                JSONObject Encoder = new JSONObject(iSupportSwitchArray[3]);
                                JSONArray japEncoder = Encoder.optJSONArray("Param");
                                JSONArray je = new JSONArray();
                                // One output word is produced per channel auth entry. The length
                                // follows this list, not channelInfos.
                                List<TDChannelAuth> tdChannelAuthList = getChannelAuthList();
                                if (tdChannelAuthList == null) {
                                    tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                    return;
                                }
                                // Each channel's support bit per alarm type is packed into bits 16-19
                                for (int i = 0; i < tdChannelAuthList.size(); i++) {
                                    // Each 32-bit ability word covers 32 channels. For channel 35,
                                    // iIndex = 1 and iBit = 3, so bit 3 of the second word goes
                                    // into the target bit.
                                    int iIndex = i / 32;
                                    int iBit = i % 32;
                                    int v = 0;
                                    // If a reply array is too short to cover this channel, the bit
                                    // is left at 0 and no error is raised.
                                    if (iIndex < japAccessIpc.length()) {
                                        int t = japAccessIpc.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 16;
                                    }
                                    if (iIndex < japDvr.length()) {
                                        int t = japDvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 17;
                                    }
                                    if (iIndex < japNvr.length()) {
                                        int t = japNvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 18;
                                    }
                                    if (iIndex < japEncoder.length()) {
                                        int t = japEncoder.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 19;
                                    }
                                    je.put(v);
                                }
                                tdGetP2PFaceAlarmEnableCallBack.onSuccess(je);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        } else {
            JSONArray germParamArrayList = new JSONArray();
            try {
                germParamArrayList.put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 15).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 18).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 16).put("Param2", 0).toString())
                        .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 20).put("Param2", 0).toString());
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                Map<String, Object> argsMap = new HashMap<>();
                argsMap.put("ParamArray", JSON.parseArray(germParamArrayList.toString()).toArray());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
                invokeServiceParam.setArgs(argsMap);

                String s = GsonUtils.toJson(invokeServiceParam);
                devicePannel.invokeService(s, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, Object o) {
                        if (!success) {
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                            return;
                        }

                        try {
                            if (o != null) {
                                BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(),
                                        new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                        }.getType());
                                String[] iSupportSwitchArray = baseAliResponse.getData().getParamArray();
                                JSONObject ipc = new JSONObject(iSupportSwitchArray[0]);
                                JSONArray japAccessIpc = ipc.optJSONArray("Param");
                                JSONObject DVR = new JSONObject(iSupportSwitchArray[1]);
                                JSONArray japDvr = DVR.optJSONArray("Param");
                                JSONObject NVR = new JSONObject(iSupportSwitchArray[2]);
                                JSONArray japNvr = NVR.optJSONArray("Param");
                                JSONObject Encoder = new JSONObject(iSupportSwitchArray[3]);
                                JSONArray japEncoder = Encoder.optJSONArray("Param");
                                JSONArray je = new JSONArray();
                                List<TDChannelAuth> tdChannelAuthList = getChannelAuthList();
                                if (tdChannelAuthList == null) {
                                    tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                                    return;
                                }
                                // Each channel's support bit per alarm type is packed into bits 16-19
                                for (int i = 0; i < tdChannelAuthList.size(); i++) {
                                    int iIndex = i / 32;
                                    int iBit = i % 32;
                                    int v = 0;
                                    if (iIndex < japAccessIpc.length()) {
                                        int t = japAccessIpc.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 16;
                                    }
                                    if (iIndex < japDvr.length()) {
                                        int t = japDvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 17;
                                    }
                                    if (iIndex < japNvr.length()) {
                                        int t = japNvr.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 18;
                                    }
                                    if (iIndex < japEncoder.length()) {
                                        int t = japEncoder.optInt(iIndex);
                                        v |= ((t >> iBit) & 1) << 19;
                                    }
                                    je.put(v);
                                }
                                tdGetP2PFaceAlarmEnableCallBack.onSuccess(je);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdGetP2PFaceAlarmEnableCallBack.onError(-1);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                tdGetP2PFaceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            }
        }
    }

    /**
     * The offline check runs before the ability query. The ability result then feeds the batched
     * switch query.
     */
    @Override
    public void getP2PChannelEnableConfig(int channelNum, TDSDKListener.TDGetP2PChannelEnableConfigCallBack tdGetP2PChannelEnableConfigCallBack) {
        if (getIsOnline() != 1) {
            tdGetP2PChannelEnableConfigCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        getP2PChannelAlarmAbility(channelNum, new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                JSONArray enableSwitch = new JSONArray();
                // Each channel gets four entries, Type 1 to 4. channelGetAlarmSwitch depends on
                // exactly four per channel to group the reply.
                for (TDChannel tdChannel : channelInfos.values()) {
                    try {
                        enableSwitch.put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 1).toString())
                                .put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 2).toString())
                                .put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 3).toString())
                                .put(new JSONObject().put("Channel", tdChannel.getiNum()).put("Type", 4).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONArray alarmSwitch = new JSONArray();
                // alarmSwitch starts empty and is filled across every recursive batch.
                channelGetAlarmSwitch(channelNum, jsonArray, enableSwitch, alarmSwitch, tdGetP2PChannelEnableConfigCallBack);
            }

            @Override
            public void onError(int error) {
                tdGetP2PChannelEnableConfigCallBack.onError(error);
            }
        });
    }

    /**
     * Reads the alarm enable switches in batches and builds one int per channel. array holds the
     * per-channel ability words, with bits 16-19 set by getP2PChannelAlarmAbility. jsonArray holds
     * four request entries per channel. result collects the output across all batches. The
     * callback gets one onSuccess when the last batch is done, or onError on failure.
     */
    private void channelGetAlarmSwitch(int channelNum, JSONArray array, JSONArray jsonArray, JSONArray result, TDSDKListener.TDGetP2PChannelEnableConfigCallBack tdGetP2PChannelEnableConfigCallBack) {
        if (tdGetP2PChannelEnableConfigCallBack == null) {
            BCLLog.e("getP2PChannelEnableConfigCallBack == null");
            return;
        }
        if (array == null || jsonArray == null || result == null) {
            BCLLog.e("array == null || jsonArray == null || result == null");
            tdGetP2PChannelEnableConfigCallBack.onError(-1);
            return;
        }

        // Requests are sent in batches of 128 entries (32 channels, 4 alarm types each);
        // the rest is fetched recursively afterwards
        JSONArray lastNeedGetArray = new JSONArray();
        JSONArray needGetArray = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (i < 128) {
                    needGetArray.put(jsonArray.getString(i));
                } else {
                    lastNeedGetArray.put(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray needParseArray = new JSONArray();
        JSONArray nextNeedParseArray = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            // The 32 ability words match the 32 channels whose 128 entries are sent in this batch.
            // Both splits must stay in step.
            if (i < 32) {
                needParseArray.put(array.opt(i));
            } else {
                nextNeedParseArray.put(array.opt(i));
            }
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("ParamArray", JSON.parseArray(needGetArray.toString()).toArray());

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetAlarmSwitchArray");
        invokeServiceParam.setArgs(argsMap);

        String s = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(s, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (!success) {
                    tdGetP2PChannelEnableConfigCallBack.onError(-1);
                    return;
                }

                try {
                    if (o != null) {
                        BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(),
                                new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                                }.getType());
                        if (baseAliResponse.isSuccess()) {
                            String[] iSupportSwitchArray = baseAliResponse.getData().getParamArray();
                            int i, j;
                            // j counts channels in this batch and i = 4 * j points at that
                            // channel's four entries, so j = 2 reads entries 8..11. Because the
                            // count is length / 4, a trailing group of fewer than four entries is
                            // ignored.
                            for (i = 0, j = 0; j < iSupportSwitchArray.length / 4; j++, i += 4) {
                                try {
                                    int iSupportSwitch = 0;
                                    JSONObject banSound = new JSONObject(iSupportSwitchArray[i]);
                                    int isOpen = banSound.optInt("Enable");
                                    // Bits 0-3 mark Enable for alarm types 1-4 in the order the
                                    // entries were requested.
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 1;
                                    }
                                    JSONObject led = new JSONObject(iSupportSwitchArray[i + 1]);
                                    isOpen = led.optInt("Enable");
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 2;
                                    }

                                    JSONObject bAbnormal = new JSONObject(iSupportSwitchArray[i + 2]);
                                    isOpen = bAbnormal.optInt("Enable");
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 0x00000004;
                                    }

                                    JSONObject bNas = new JSONObject(iSupportSwitchArray[i + 3]);
                                    isOpen = bNas.optInt("Enable");
                                    if (isOpen != 0) {
                                        iSupportSwitch |= 0x00000008;
                                    }

                                    // This merges the enable bits 0-3 with the ability bits 16-19.
                                    // For example, types 1 and 3 enabled (0x5) with only the IPC
                                    // ability bit set (0x10000) gives 0x10005. optInt returns 0
                                    // when there are fewer ability words than channels.
                                    iSupportSwitch |= needParseArray.optInt(j);
                                    result.put(iSupportSwitch);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    tdGetP2PChannelEnableConfigCallBack.onError(-1);
                                }
                            }
                            // lastNeedGetArray is never null here. The recursion stops once no
                            // entries are left beyond the current 128.
                            if (lastNeedGetArray == null || lastNeedGetArray.length() == 0) {
                                tdGetP2PChannelEnableConfigCallBack.onSuccess(result);
                                return;
                            }
                            // The next batch is started inside this callback, so batches run one
                            // after another and result keeps channel order. The number of round
                            // trips is ceil(entries / 128).
                            channelGetAlarmSwitch(channelNum, nextNeedParseArray, lastNeedGetArray, result, tdGetP2PChannelEnableConfigCallBack);
                        } else {
                            tdGetP2PChannelEnableConfigCallBack.onError(-1);
                        }
                    } else {
                        tdGetP2PChannelEnableConfigCallBack.onError(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetP2PChannelEnableConfigCallBack.onError(-1);
                }
            }
        });
    }

    /**
     * Returns the current list synchronously, and this may be null.
     */
    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack) {
        tdGetChannelAuthListCallBack.onSuccess(getChannelAuthList());
    }
}
