package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info whose CGI requests travel as service invocations on PanelDevice objects. Device-wide
 * calls go through devicePannel, while saveEffectiveTime goes through a panel device obtained from
 * the channel's strid.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Keyed by channel number. ConcurrentSkipListMap keeps keys in ascending order, allows
     * concurrent access and rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    /**
     * Keyed by string, with the same ordering, concurrency and no-null rules as channelInfos.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Package-private and null until assigned elsewhere, so every request method here checks it
     * before use.
     */
    PanelDevice devicePannel;

    @Override
    public void setChannelSystemAutoMaintain(AutoRebootParaBean paraBean, int channelNum, TDSDKListener.TDGetChannelMaintainCallBack callback) {
        // Without a callback nothing is sent, because the result could not be reported to anyone.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // When devicePannel is null this returns without calling the callback, so the caller gets
        // neither success nor error. This check also runs before the CGI check, so a device
        // without a panel never reports the CGI error.
        if (devicePannel == null)
        {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        String replyStr = getCGIPutRequestParams(devicePannel.getIotId(),
                BCLStringUtils.format("/CGI/System/AutoReboot/Channels/%d", channelNum), paraBean);
        devicePannel.invokeService(replyStr, new  TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (success && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // optInt yields 0 when "code" is absent or not numeric, so a reply without
                        // a code is treated like any other non-200 code.
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        } else {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj == null) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }
                            JSONArray jsonArray = dataObj.optJSONArray("content");
                            // An absent "content" array and an empty one are both request errors.
                            // TD_HTTPS_DATA_ERROR is kept for content that does not convert to the
                            // bean.
                            if (jsonArray == null || jsonArray.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }
                            ResponseStatusBean bean = CGIUtil.xmlToObject(jsonArray, ResponseStatusBean.class);
                            if (bean != null) {
                                // A parsed reply whose statusCode is not 1 is reported as
                                // onSuccess(false), not as an error. onError is kept for transport
                                // failures, envelope failures and replies that do not convert to
                                // the bean.
                                if (bean.getStatusCode() == 1) {
                                    callback.onSuccess(true);
                                } else {
                                    callback.onSuccess(false);
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            }
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught, so a reply that is not JSON text ends as a
                        // request error rather than a data error.
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }

    @Override
    public void getEnableIsEditable(int channel, int streamType, TDSDKListener.TDGetCommonEnableCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getEnableIsEditable callBack");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // With no devicePannel the method ends here and the callback is never invoked. The CGI
        // check above has already run, so only CGI-capable devices reach this path.
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/System/CommonEnable/channels/%d/Type/%d", channel, streamType));
            BCLLog.a("[getEnableIsEditable]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getEnableIsEditable]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        // Any code other than 200 stops here, before "data" is read, so an error
                        // reply's payload is never parsed.
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // A null bean means the content did not convert. That case is reported as
                        // TD_HTTPS_DATA_ERROR, distinct from the request errors above.
                        CGICommonEnableBean commonEnableBean = CGIUtil.xmlToObject(jsonArray, CGICommonEnableBean.class);
                        if (commonEnableBean != null) {
                            callBack.onSuccess(commonEnableBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getConditionList(int channel, TDSDKListener.TDGetConditionListCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getConditionList callBack");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/Smart/StrategyCondition/channels/%d/Scene/0", channel));
            BCLLog.a("[getConditionList]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getConditionList]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIStrategyConditionBean strategyBean = CGIUtil.xmlToObject(jsonArray, CGIStrategyConditionBean.class);
                        if (strategyBean != null) {
                            callBack.onSuccess(strategyBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getConditionList]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getStrategyList(int channel, TDSDKListener.TDGetStrategyListCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getStrategyList callBack == null");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/Smart/StrategyInput/channels/%d/Scene/0", channel));
            BCLLog.a("[getStrategyList]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getStrategyList]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIStrategyRequestBean strategyBean = CGIUtil.xmlToObject(jsonArray, CGIStrategyRequestBean.class);
                        if (strategyBean != null) {
                            callBack.onSuccess(strategyBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getStrategyList]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getEffectiveTime(int sheduleId, int channel, TDSDKListener.TDGetEffectiveTimeCallBack callBack) {
        if (callBack == null) {
            BCLLog.e( "TDSDKListener.getConditionList callBack");
            return;
        }
        if (!isSupportCGI())
        {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            String params = getCGIGetRequestParams(devicePannel.getIotId(),
                    BCLStringUtils.format("/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0", sheduleId, channel));
            BCLLog.a("[getEffectiveTime]Ginseng params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (callBack == null) {
                        BCLLog.e("getConditionList==null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (result == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        BCLLog.a("[getEffectiveTime]Call protocol callback jsonObject:" + jsonObject);
                        int code = jsonObject.optInt("code");
                        if (code != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray = dataObj.optJSONArray("content");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGIScheduleRequestBean strategyBean = CGIUtil.xmlToObject(jsonArray, CGIScheduleRequestBean.class);
                        if (strategyBean != null) {
                            callBack.onSuccess(strategyBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getStrategyList]Call protocol callback Message:" + e.getMessage()
                                + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void saveEffectiveTime(int sheduleId, int channel, CGIScheduleRequestBean requestBean, TDSDKListener.TDSetEffectiveTimeCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Every precondition failure in this method is reported as TD_SDK_DEVICE_NOT_ONLINE,
        // including an unknown channel, a missing panel device or an empty request string. Only
        // the CGI check and the reply handling use the HTTPS codes.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The int is boxed for the lookup, and a channel number never put into channelInfos yields
        // null and ends the call here.
        TDChannel channelInfo = channelInfos.get(channel);
        if (channelInfo == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The schedule is written through the channel's own panel device
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelInfo.getStrid());
        if (panelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The CGI check runs after the channel and panel lookups, so an unknown channel is
        // reported as not online even when CGI is unsupported.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String replyStr = getCGIPutRequestParams(panelDevice.getIotId(),
                String.format("/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0", sheduleId, channel), requestBean);
        // TextUtils.isEmpty is true for both null and "", so either result stops the write before
        // any service invocation.
        if (TextUtils.isEmpty(replyStr)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(replyStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (result == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The write succeeds only after three checks pass in order: code 200, a
                    // non-empty content array, and a status string of "OK".
                    int code = jsonObject.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (dataObj == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = dataObj.optJSONArray("content");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    CGIResponseStatusBean statusBean = CGIUtil.xmlToObject(jsonArray, CGIResponseStatusBean.class);
                    if (statusBean != null) {
                        // Only the exact, case-sensitive status string "OK" counts as success. Any
                        // other parsed status is reported as TD_HTTPS_DATA_ERROR.
                        if (statusBean.getStatusString().equals("OK")) {
                            callBack.onSuccess(statusBean);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
