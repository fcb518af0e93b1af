package com.mobile.tdalisdk;

import android.content.Intent;
import com.aliyun.aiot.lv.netdetect.DevNetDetectManager;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.CGIConstants;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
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
 * Device info for a device reached through a PanelDevice. Each request is a Gson-serialised
 * InvokeServiceParam (iotId, service identifier, args map), and its reply is handled in
 * onMainThreadComplete. Device-level services go through devicePannel. Per-channel services go to
 * the channel's own iotId via getOrCreateChannelPanelDevice.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Keyed by channel number and kept sorted, so iteration runs in channel order. Readers may
     * iterate while other threads update the map, because the concurrent map's iterators never
     * throw ConcurrentModificationException.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    PanelDevice devicePannel;

    @Override
    public void setSmtAlarmArea(int channelNo, SmtAlarmArea alarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("setSmtAlarmAreaCallBack==null");
            return;
        }
        if (alarmArea == null) {
            BCLLog.e("alarmArea==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // Chn is taken from alarmArea, while the target iotId comes from channelNo. The two are
        // not checked against each other.
        args.put("Chn", alarmArea.getChn());
        // Each call sends exactly one region, whose PointNum points are given by the X and Y
        // values.
        args.put("RegionNum", 1);
        args.put("PointNum", alarmArea.getPointNum());
        args.put("X", alarmArea.getX());
        args.put("Y", alarmArea.getY());

        // The service is invoked on the channel's own iotId, not on devicePannel, so the area
        // applies to that channel.
        String iotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("alert_SetSmtAlarmArea");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(iotId);
        if (panelDevice != null) {
            panelDevice.invokeService(requestMessage, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (callBack == null) {
                        BCLLog.e("setSmtAlarmAreaCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        // A reply is accepted only when the top-level code is 200 and a data
                        // object is present. Every other shape ends in TD_HTTPS_REQUEST_ERROR.
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Only Result 0 is reported as success, and the 0 itself is handed to
                        // onSuccess.
                        int nResult = dataJsonObject.optInt("Result");//0:设置成功，其他：设置失败
                        if (nResult == 0) {
                            callBack.onSuccess(nResult);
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
     * The broadcast carries the device id and the event code, so one receiver can tell devices
     * apart.
     */
    private void sendBroadCast( int event) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", event);
        // setPackage limits delivery to receivers in this app's own package. Without a context
        // nothing is sent and no error is raised.
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (getContext() != null) {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    private void setLocalChannelEnable(String key, int channelNo, int state) {
        Map<Integer, Map<String, Integer>> temp = getChannelAbility();
        Map<String, Integer> chinabelMap = temp.get(channelNo);
        if (chinabelMap == null) {
            chinabelMap = new HashMap<>();
        }
        chinabelMap.put(key, state);
    }

    @Override
    public void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
            if (getAbilityObjectCallBack == null) {
                return;
            }

            // -1 means the UTC day-map ability has not been fetched yet. Any other value is a
            // cached answer from an earlier success, returned without a request.
            if (getDeviceAuth().isUtcDayMapEnable() != -1) {
                getAbilityObjectCallBack.onSuccess(getDeviceAuth().isUtcDayMapEnable());
                return;
            }


            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            // MajorType and MinorType select which ability the sys_AbilityAssemble service
            // returns. Here they ask for the UTC day-map flag, which is read from Param[0].
            args.put("MajorType", 64);
            args.put("MinorType", 67);
            invokeServiceParam.setIotId(devicePannel.getIotId());
            invokeServiceParam.setIdentifier("sys_AbilityAssemble");
            invokeServiceParam.setArgs(args);
            String requestMessage = GsonUtils.toJson(invokeServiceParam);
            devicePannel.invokeService(requestMessage, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    try {
                        if (!isSuccess) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        // Any parse or cast failure in the reply ends in onError(-1) here, where
                        // other methods return a TDMessageCode value instead.
                        JSONObject object = new JSONObject((String) result).optJSONObject("data");
                        if (object == null) {
                            getAbilityObjectCallBack.onError(-1);
                            return;
                        }
                        JSONArray param = object.optJSONArray("Param");
                        if (param != null && param.length() > 0) {
                            int nValue = param.optInt(0);
                            // The value is cached before the callback runs, so a caller that asks
                            // again from inside onSuccess already sees the stored value.
                            getDeviceAuth().setUtcDayMapEnable(nValue);
                            getAbilityObjectCallBack.onSuccess(nValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getAbilityObjectCallBack.onError(-1);
                    }
                }
            });
    }

    @Override
    public void checkDevNetDetectSupport(String deviceId, final TDSDKListener.TDDevSupportCallback callback) {
        // The deviceId argument is passed through as given, not getDeviceId(). Success and failure
        // are forwarded unchanged to the caller's callback.
        DevNetDetectManager.getInstance().checkDevNetDetectSupport(deviceId, new DevNetDetectManager.DevSupportCallback() {
            @Override
            public void onSuccess(boolean isSupport) {
                callback.onSuccess(isSupport);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    @Override
    public void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack callBack) {

        // A cached bean is returned before the CGI support check. A device that later reports no
        // CGI support still answers from the cache.
        if (getCgiDeviceAbilityBean() != null) {
            callBack.onSuccess(getCgiDeviceAbilityBean());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("path", "/CGI/Device/AllCapabilities/AllCapabilities");
        args.put("method", CGIConstants.RequestType.GET.getName());
        // The header is sent as an array built by CGIUtil, and the content is an empty list
        // because a GET carries no body.
        args.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        args.put("content", new ArrayList<String>());
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(requestMessage, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, Object result) {
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray contentjsonArray = dataJsonObject.optJSONArray("content");
                        if (contentjsonArray == null || contentjsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // The content array holds the XML reply, which CGIUtil turns into the
                        // ability bean. The bean is cached so later calls skip the request.
                        CGIDeviceAbilityBean cgiDeviceAbilityBean = CGIUtil.xmlToObject(contentjsonArray, CGIDeviceAbilityBean.class);
                        setCgiDeviceAbilityBean(cgiDeviceAbilityBean);
                        callBack.onSuccess(cgiDeviceAbilityBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack listener) {

        if (listener == null) {
            BCLLog.e("listener == null");
            return;
        }
        // -1 means not yet fetched. The value is stored by setSmartMuteEnable only after a
        // successful reply, so failed requests are retried on the next call.
        if (getSmartMuteEnable() != -1) {
            listener.onSuccess(getSmartMuteEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // MajorType and MinorType select the smart-mute ability, and its value is read from
        // Param[0].
        args.put("MajorType", 16);//取0x10
        args.put("MinorType", 164);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (listener == null) {
                    BCLLog.e("listener == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The cast throws ClassCastException if result is not a String. The catch
                    // below takes Exception, so that case also ends in onError.
                    JSONObject object = new JSONObject((String) result).optJSONObject("data");
                    if (object == null) {
                        listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = object.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        int nValue = param.optInt(0);
                        setSmartMuteEnable(nValue);
                        listener.onSuccess(nValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Not cached: every call queries the device for the current mute settings.
     */
    @Override
    public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();

        // Mute settings are read at device level through devicePannel, not per channel.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetMute");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (callBack == null) {
                    BCLLog.e("listener == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) result);
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    SmartMute smartMute = new SmartMute();
                    // Only 1 counts as enabled. A missing field reads as 0 through optInt, so an
                    // absent enable means disabled.
                    smartMute.setEnable(object.optInt("enable") == 1);
                    smartMute.setMutetime(object.optInt("mutetime"));
                    smartMute.setContinuity(object.optInt("continuity"));
                    callBack.onSuccess(smartMute);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setMuteInfo(SmartMute mute, TDSDKListener.TDSetMuteObjectCallBack tdSetMuteObjectCallBack) {

        if (tdSetMuteObjectCallBack == null) {
            BCLLog.e("tdSetMuteObjectCallBack == null");
            return;
        }
        if (mute == null) {
            tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // The device takes the flag as 1 or 0, matching how getMuteInfo reads it back.
        args.put("enable", mute.isEnable() ? 1 : 0);
        args.put("continuity", mute.getContinuity());
        args.put("mutetime", mute.getMutetime());

        // Written at device level through devicePannel, and this matches where getMuteInfo reads
        // from.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetMute");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (tdSetMuteObjectCallBack == null) {
                    BCLLog.e("tdSetMuteObjectCallBack == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) result);
                    if (jsonObject.optInt("code") != 200) {
                        tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object == null) {
                        tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // Result 0 means the device applied the setting. Any other Result reaches the
                    // caller as onSuccess(false), not as onError.
                    tdSetMuteObjectCallBack.onSuccess(object.optInt("Result") == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    tdSetMuteObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getIsSupportSmartWhiteLightWithChannelNo(int channelNo, int MinorType, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
        if (getAbilityObjectCallBack == null) {
            BCLLog.e("getAbilityObjectCallBack == null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // MajorType is fixed and the caller chooses MinorType. Only bit 13 of the returned value
        // is used.
        args.put("MajorType", 24);
        args.put("MinorType", MinorType);
        // A channel number missing from channelInfos makes tdChannel null, so the getStrid call
        // throws before any request is sent.
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        device.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (getAbilityObjectCallBack == null) {
                    BCLLog.e("listener == null");
                    return;
                }
                try {
                    if (!isSuccess) {
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = new JSONObject((String) result).optJSONObject("data");
                    if (object == null) {
                        getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = object.optJSONArray("Param");
                    if (param != null && param.length() > 0) {
                        int AbilityValue = param.optInt(0);
                        // 取能力值的Bit13
                        int nLocationbLightSwitch = (AbilityValue >> 13) & (0x0001);
                        getAbilityObjectCallBack.onSuccess(nLocationbLightSwitch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getIntelAlarmChannelAuth() {
        List<TDChannelAuth> mTChannelAuthList = getChannelAuthList();
        boolean needUpdate = false;
        if (mTChannelAuthList != null && mTChannelAuthList.size() > 0) {
            for (TDChannelAuth channelAuth : mTChannelAuthList) {
                // -1 marks a channel whose intelligent-alarm state is still unknown. One such
                // channel is enough to refresh every channel in channelInfos at once. A null or
                // empty list does nothing.
                if (channelAuth.getEnableIntelAlarm() == -1) {
                    needUpdate = true;
                    break;
                }
            }
            if (needUpdate) {
                getIsEnableIntelAlarm(channelInfos);
            }
        }
    }


    @Override
    public void getRecordDaysWithChannelNo(int channelNo, int channelType, int year, int month, int recordType, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {

        // Only 1 counts as online. Any other state fails at once with TD_SDK_DEVICE_NOT_ONLINE and
        // sends no request.
        if (getIsOnline() != 1) {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());

        Map<String, Object> args = new HashMap<>();
        args.put("ChannelType", channelType);
        args.put("Year", year);
        args.put("Mon", month);
        // FileType is always 1 here. Only channelType, year, month and recordType come from the
        // caller.
        args.put("FileType", 1);
        args.put("RecordType", recordType);
        invokeServiceParam.setIotId(device.getIotId());
        invokeServiceParam.setIdentifier("playback_GetFileMap");
        invokeServiceParam.setArgs(args);
        String requestMessage = GsonUtils.toJson(invokeServiceParam);
        device.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (!isSuccess) {
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.toString());
                    // getJSONObject throws when "data" is missing, so that case ends in the catch
                    // with TD_DEFAULT_ERROR. This method uses TD_DEFAULT_ERROR, not
                    // TD_HTTPS_REQUEST_ERROR.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");


                    List<RecordDaysInfo> recordDaysInfos = new ArrayList<>();
                    RecordDaysInfo recordDaysInfo = new RecordDaysInfo();

                    // The reply covers one month, so the list always holds exactly one
                    // RecordDaysInfo for the requested year and month.
                    recordDaysInfo.setMonth(month);
                    recordDaysInfo.setYear(year);

                    JSONArray dayArray = jsonObject1.optJSONArray("FileMap");
                    int[] days = new int[dayArray.length()];
                    //FileMap下标从1开始，即FileMap[1]表示第1天，以此类推
                    for (int i = 1; i < dayArray.length(); i++) {
                        int nday = dayArray.optInt(i);
                        // FileMap[i] lands in days[i - 1]. For example, FileMap[1] (day 1) becomes
                        // days[0] and FileMap[31] becomes days[30], while FileMap[0] is never
                        // read.
                        days[i - 1] = nday;
                    }
                    recordDaysInfo.setDayList(days);
                    recordDaysInfos.add(recordDaysInfo);
                    tdGetRecordDaysCallBack.onSuccess(recordDaysInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getSmartWhiteLightState(int channelNo, int itemId, TDSDKListener.TDGETSmartWhiteLightCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSmartWhiteLightState callBack");
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        // An unknown channel number or a missing panel is reported as not online, so the caller
        // gets one error code for both cases.
        if (tdChannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice device = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (device == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The scene is always 0, and channel and item fill the path. For example, channel 2 with
        // itemId 5 gives /ISAPI/Event/triggers/ItemAlert/channels/2/scenes/0/type/5.
        String requestMessage = getCGIGetRequestParams(device.getIotId(), BCLStringUtils.format("/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d", channelNo, itemId));
        device.invokeService(requestMessage, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                if (!isSuccess) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if (result == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    if (dataJsonObject == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray contentjsonArray = dataJsonObject.optJSONArray("content");
                    if (contentjsonArray == null || contentjsonArray.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // The first content entry is passed on as a raw string. Parsing the state is
                    // left to the caller.
                    String state = contentjsonArray.optString(0);
                    callBack.onSuccess(state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

}
