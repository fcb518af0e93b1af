package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for a device whose per-channel services are invoked through PanelDevice objects. The
 * shown requests either go as CGI calls or name a service identifier with an argument map.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Keyed by channel number. The skip-list map is sorted by key and safe for concurrent access,
     * but it rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Keyed by string, which matches the channel's strid passed to getOrCreateChannelPanelDevice.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();

    @Override
    public void getMotionDetection(int channelNo, TDSDKListener.TDGetMotionDetectionCallBack getMotionDetectionCallBack) {
        if (null == getMotionDetectionCallBack) {
            BCLLog.e("getMotionDetectionCallBack==null");
            return;
        }
        // 1 means the device is online
        if (getIsOnline() != 1) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        if (null == channelThings) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (null == tdChannel) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        // This check runs after the channel and panel device are resolved. A missing channel is
        // therefore reported as not-online even on a device without CGI support.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // The channel number goes into the path unchanged. For example, channel 2 gives
        // "/ISAPI/System/Video/inputs/channels/2/motionDetection".
        String strParams = getCGIGetRequestParams(panelDevice.getIotId(), BCLStringUtils.format("/ISAPI/System/Video/inputs/channels/%d/motionDetection", channelNo));

        // An empty request string is reported with the not-online code, the same as the lookup
        // failures above.
        if (TextUtils.isEmpty(strParams)) {
            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        panelDevice.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                // The body runs exactly once, and every path ends in a return or a callback.
                do {
                    if (null == getMotionDetectionCallBack) {
                        BCLLog.e("getMotionDetectionCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    if (null == userContext) {
                        getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    try {
                        JSONObject resultJsonObj = new JSONObject(userContext.toString());
                        // A response with no "code" field reads as -1, so it fails here like any
                        // non-200 code.
                        int code = resultJsonObj.optInt("code", -1);
                        if (code != 200) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONObject dataJsonObj = resultJsonObj.optJSONObject("data");
                        if (null == dataJsonObj) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray contentJsonArray = dataJsonObj.optJSONArray("content");
                        // An empty content array is treated the same as a missing one.
                        if (null == contentJsonArray || contentJsonArray.length() == 0) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        // The content array holds the device's XML reply. A null result means it
                        // could not be mapped to the bean, which is reported as a data error
                        // rather than a request error.
                        CGIMotionDetectionBean systemTime = CGIUtil.xmlToObject(contentJsonArray, CGIMotionDetectionBean.class);
                        if (null == systemTime) {
                            getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }
                        getMotionDetectionCallBack.onSuccess(systemTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMotionDetectionCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                } while (false);
            }
        });
    }

    @Override
    public void setMotionDetection(int channelNo, CGIMotionDetectionBean bean, TDSDKListener.TDSetMotionDetectionCallBack successCallBack) {
        if (null == successCallBack) {
            return;
        }
        if (getIsOnline() != 1) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        if (null == channelThings) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (null == tdChannel) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // Same path as the read, with the bean as the request body. Only the request method
        // differs.
        String strParams = getCGIPutRequestParams(panelDevice.getIotId(), BCLStringUtils.format("/ISAPI/System/Video/inputs/channels/%d/motionDetection", channelNo), bean);

        if (TextUtils.isEmpty(strParams)) {
            successCallBack.onFail(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(),
                    TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getName());
            return;
        }

        panelDevice.invokeService(strParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                do {
                    if (null == successCallBack) {
                        BCLLog.e("setMotionDetectionCallBack==null");
                        return;
                    }
                    if (!isSuccess) {
                        successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                    if (null == userContext) {
                        successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    try {
                        JSONObject resultJsonObj = new JSONObject(userContext.toString());
                        int code = resultJsonObj.optInt("code", -1);
                        if (code != 200) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        JSONObject dataJsonObj = resultJsonObj.optJSONObject("data");
                        if (null == dataJsonObj) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray contentJsonArray = dataJsonObj.optJSONArray("content");
                        if (null == contentJsonArray || contentJsonArray.length() == 0) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }
                        CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(contentJsonArray, CGIResponseStatusBean.class);
                        if (null == cgiResponseStatusBean) {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            return;
                        }
                        // Only the exact, case-sensitive status string "OK" counts as success. Any
                        // other status is a data error.
                        if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                            successCallBack.onSuccess();
                        } else {
                            successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        successCallBack.onFail(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }
                } while (false);
            }
        });
    }

    @Override
    public void getVideoAlertLinePoint(int channel, int alertType, TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        // The callback is not null-checked, so it must be non-null or this line throws.
        if (getIsOnline() != 1) {
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        // When the channel or its panel device is missing, this method returns without calling the
        // callback at all. Only the offline case reports an error.
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }
        // A read request carries no points: point_count 0 and empty x/y. The points come back in
        // the response data.
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map map = new HashMap();
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("alert_type", alertType);
        map.put("chn", channel);
        map.put("point_count", 0);
        map.put("x", Collections.emptyList());
        map.put("y", Collections.emptyList());
        // The request is addressed by the channel's strid, whereas the CGI methods use the panel
        // device's iotId.
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(userContext.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (dataBeanBaseAliResponse.isSuccess()) {
                            JSONArray jsonArray = new JSONArray();
                            BaseAliResponse.DataBean data = dataBeanBaseAliResponse.getData();
                            // A successful response with no data still calls onSuccess, with an
                            // empty array.
                            if (data != null) {
                                int[] x = data.getX();
                                int[] y = data.getY();
                                // The loop is driven by x's length and indexes y in step. If y is
                                // shorter or either array is null, the exception is caught below
                                // and the caller gets onError. For example, x=[10,20] and
                                // y=[30,40] give [{"x":10,"y":30},{"x":20,"y":40}].
                                for (int i = 0; i < x.length; i++) {
                                    try {
                                        JSONObject jsonObject = new JSONObject()
                                                .put("x", x[i])
                                                .put("y", y[i]);
                                        jsonArray.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            getVideoAlertLinePointCallBack.onSuccess(jsonArray);
                        } else {
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (getIsOnline() != 1) {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // channel numbers in the config are zero-based, the channel map is one-based
        TDChannel tdChannel = channelInfos.get(alertConfig.getChanNo() + 1);
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map hashMap = new HashMap();

        hashMap.put("op", TDConstants.GetOrSet.SET.getValue());
        // The arguments carry the zero-based number unchanged, while the lookup above adds one.
        // For example, chanNo 0 reads channelInfos key 1 but sends "channel": 0.
        hashMap.put("channel", alertConfig.getChanNo());
        hashMap.put("enable", alertConfig.getEnable());
        hashMap.put("select_index", alertConfig.getSelectIndex());
        hashMap.put("plan_list", alertConfig.getPlanList());
        hashMap.put("count", alertConfig.getPlanCount());
        hashMap.put("modle_type", alertConfig.getModelType());
        hashMap.put("setenable", alertConfig.getSetEnable());
        hashMap.put("select_type", alertConfig.getSelectType());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(hashMap);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    // An AError context is reported as a failure even though isSuccess is true.
                    if (userContext instanceof AError) {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        try {
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(userContext.toString(),
                                    new TypeToken<BaseAliResponse>() {
                                    }.getType());
                            if (baseAliResponse.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(userContext.toString());
                                    // optInt falls back to 0 when "result" is absent, so a
                                    // successful response without a "result" field counts as
                                    // success. The text is parsed a second time here because only
                                    // the raw JSON exposes that top-level field.
                                    int result = jsonObject.optInt("result");
                                    if (result == 0) {
                                        // The callback always receives 0 here, since only a zero
                                        // result reaches this branch.
                                        setOldAlertPlanStateCallBack.onSuccess(result);
                                    } else {
                                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                } else {
                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void saveAlertPointList(int channel, VideoAlertLineConfig config, TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (getIsOnline() != 1) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // getLinePoint() must be non-null. The loop below would otherwise throw before any request
        // is sent, and the callback would not be called.
        LocationPoint[] linePoint = config.getLinePoint();
        List<Integer> x = new ArrayList<>();
        List<Integer> y = new ArrayList<>();
        for (LocationPoint point : linePoint) {
            x.add(point.getXP());
            y.add(point.getYP());
        }
        Map map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("alert_type", config.getAlertType());
        map.put("chn", channel);
        // point_count is sent as the config states it, not derived from the number of points in x
        // and y.
        map.put("point_count", config.getPointCount());
        // Both lists become Object arrays of Integer, which Gson writes as plain JSON number
        // arrays.
        map.put("x", x.toArray());
        map.put("y", y.toArray());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    try {
                        BaseAliResponse baseAliResponse = GsonUtils.fromJson(userContext.toString(), new TypeToken<BaseAliResponse>() {
                        }.getType());
                        if (baseAliResponse.isSuccess()) {
                            // The callback always receives 0 here; nothing from the response data
                            // is passed on.
                            saveAlertPointListCallBack.onSuccess(0);
                        } else {
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void setAlterEnableState(int channel, boolean enable, TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        if (null == tdChannel) {
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (null == panelDevice) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map map = new HashMap<>();

        map.put("op", TDConstants.GetOrSet.SET.getValue());
        // The boolean is sent as 1 or 0. The type is always 1.
        map.put("state", enable ? 1 : 0);
        map.put("type", 1);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object userContext) {
                if (isSuccess && userContext != null) {
                    try {
                        BaseAliResponse<BaseAliResponse.DataBean> dataBeanBaseAliResponse = GsonUtils.fromJson(userContext.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (dataBeanBaseAliResponse.isSuccess()) {
                            // A success response with no data throws here, and the catch below
                            // turns that into onError.
                            setAlterEnableStateCallBack.onSuccess(dataBeanBaseAliResponse.getData().getResult());
                        } else {
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }
}
