package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CGIBasicCapBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Per-channel panel devices are keyed by the channel's string id. The skip-list map is safe
     * for concurrent access and rejects null keys.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();//ali设备通道管理
    /**
     * Channel records are keyed by channel number and kept in ascending order.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();//通道管理


    /**
     * Panel for the whole device, used for device-level calls. Per-channel calls use channelThings
     * instead.
     */
    PanelDevice devicePannel;

    /**
     * 是否支持多通道
     */
    private boolean isMultiDevice;


    /*** 是否支持白光灯*/
    private boolean supportWhiteLight;

    /**
     * Resumes the smart algorithm on one channel through a PUT with no body. The request goes to
     * that channel's own panel device, not to devicePannel.
     */
    @Override
    public void resumeAlgorithm(int channel, TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // The device must report online state 1. Any other value fails fast.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelThings == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        if (tdChannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The panel device is resolved from the channel's string id, not from the channel number.
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (panelDevice == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // PUT /CGI/Smart/Command/channels/<channelID>/Resume
        String url = String.format("/CGI/Smart/Command/channels/%d/Resume", channel);
        // A null body makes this a bare PUT to the Resume command.
        String params = getCGIPutRequestParams(panelDevice.getIotId(), url, null);

        // Empty request params are reported as not online, the same as a missing channel or panel.
        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        panelDevice.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {

                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // optInt returns 0 when "code" is missing, so a reply without a code is
                    // treated as a failed request.
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }


                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                    // An empty content array counts as a request error. Data errors are kept for
                    // content that cannot be parsed or whose status is not OK.
                    if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                        return;
                    }
                    // The content array holds XML, which is parsed into a status bean.
                    CGIResponseStatusBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, CGIResponseStatusBean.class);
                    if (xmlResponseStatusList == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (xmlResponseStatusList.getStatusString().equals("OK")) {
                        callBack.onSuccess();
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


    /**
     * Changes the password through a PUT to the users endpoint on the main device panel, with
     * cgiPwd as the body.
     */
    @Override
    public void modifyWifiPwd(CGIModifyPwdBean cgiPwd, TDSDKListener.TDModifyWfiPwdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (devicePannel == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String params = getCGIPutRequestParams(devicePannel.getIotId(), "/ISAPI/Security/users", cgiPwd);

        if (TextUtils.isEmpty(params)) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {
                if (callBack == null) {
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }
                // Null data is checked before the failure branch, so the AError cast below never
                // sees null. A failure with null data is reported without logging.
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (!success) {
                    AError aError = (AError) data;
                    BCLLog.e(aError.getMsg() + "\n" + aError.getCode() + "\n" + aError.getSubMsg());
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                    return;
                }


                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }


                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                    if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                        return;
                    }
                    CGIResponseStatusBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, CGIResponseStatusBean.class);
                    if (xmlResponseStatusList == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else if (xmlResponseStatusList.getStatusString().equals("OK")) {
                        callBack.onSuccess();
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


    /**
     * Asks the channel's capabilities whether motion alarm can link the white light. Replies 1
     * when "whitelampforbody" is listed and 0 when it is not.
     */
    @Override
    public void getLinkSmartWihteLightEnable(final int channelID, final TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getActiveStrategyEnable callBack");
            return;
        }
        // The capability gates are checked before any network call.
        if (!isSupportSmartWhiteLight()) {
            BCLLog.e("!isSupportSmartWhiteLight()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType = new CapDiscriptionBean.CapType();
        // These type strings select the single capability entry the device reports back.
        capType.setMainType("015-AlarmParam");
        capType.setSubType("00008-supportMotionAlarmLink");
        capDiscriptionBean.setCapType(capType);
        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channelID);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object data) {

                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }

                if (!success) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (data == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optInt("code") != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }


                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if (jsonObjectData == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                    if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                        return;
                    }
                    ChanBasicCapListBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, ChanBasicCapListBean.class);
                    if (xmlResponseStatusList == null || xmlResponseStatusList.getCapTypeList() == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    } else {

                        List<ChanBasicCapListBean.SubCap> subCaps = xmlResponseStatusList.getCapTypeList().getSubCaps();
                        if (subCaps != null && subCaps.size() > 0) {
                            // Only the first SubCap is inspected. Support types in later entries
                            // are ignored.
                            List<String> supportType = subCaps.get(0).getSupportType();
                            for (String strSupport : supportType) {// 遍历数组
                                if (TextUtils.isEmpty(strSupport)) {
                                    continue;
                                }
                                // This only ever sets supportWhiteLight to true. A later reply
                                // without the type leaves an earlier true in place for this
                                // instance.
                                if (TextUtils.equals(strSupport, "whitelampforbody")) {
                                    supportWhiteLight = true;
                                    callBack.onSuccess(1);
                                    return;
                                }
                            }
                            // SubCaps were present but none named the white-light type.
                            callBack.onSuccess(0);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }


            }
        });
    }


    /**
     * Fetches a channel's caption and also refreshes its online status and channel number from the
     * device properties. Fails with -1 when there are no channels or the channel is unknown.
     */
    private void getChannelNameByProperties(final int iChannel, final boolean useCache, final TDSDKListener.TDGetChannelsNameCallback callback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            callback.onError(-1);
            return;
        }
        TDChannel tdChannel = channelInfos.get(iChannel);
        if (tdChannel == null) {
            callback.onError(-1);
            return;
        }

        // Query the device unless a cached caption may be used
        if (!useCache || TextUtils.isEmpty(tdChannel.getStrCaption())) {
            PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());

            panelDevice.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean isSuccess, Object data) {
                    BCLLog.e("onStatusChange---" + isSuccess);

                    if (isSuccess) {
                        try {
                            // A successful property read delivers data as a JSON string.
                            JSONObject jsonObject = new JSONObject(((String) data));
                            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                            if (jsonObjectData != null) {

                                JSONObject jsonObjectName = jsonObjectData.optJSONObject("osd_Att_ChnNameInfo");
                                JSONObject jsonObjectStatus = jsonObjectData.optJSONObject("sys_Att_ChnOlineState");

                                JSONObject jsonObjectNumber = jsonObjectData.optJSONObject("sys_Att_ChnNum");

                                if (jsonObjectStatus != null) {
                                    // A reported value of 10 is stored as status 1; every other
                                    // value is stored unchanged.
                                    if (jsonObjectStatus.optInt("value") == 10) {
                                        tdChannel.setStatus(1);
                                    } else {
                                        tdChannel.setStatus(jsonObjectStatus.optInt("value"));
                                    }

                                }
                                if (jsonObjectName != null) {
                                    tdChannel.setStrCaption(jsonObjectName.optString("value"));
                                    // Network video servers and multi-channel devices also rename
                                    // their per-channel device to match the new caption.
                                    if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {
                                        resetChannelDeviceName(tdChannel.getStrid(), tdChannel.getStrCaption());
                                    }

                                    if (callback != null)
                                        callback.onSuccess(tdChannel.getStrCaption());
                                } else {
                                    if (callback != null) {
                                        callback.onError(-1);
                                    }
                                }
                                // The channel number is updated after the callback has already
                                // fired. A caller reading iNum inside onSuccess still sees the old
                                // value.
                                if (jsonObjectNumber != null) {
                                    tdChannel.setiNum(jsonObjectNumber.optInt("value"));
                                }
                                // This returns once a data object was handled, even when the name
                                // was absent, because onError was already sent above.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On failure, data is read as an AError. When it is non-null, this returns
                        // after logging and no callback is delivered.
                        AError aError = (AError) data;
                        if (aError != null) {
                            BCLLog.e(aError.getMsg() + aError.getSubMsg());
                            return;
                        }
                    }
                    // This is reached when the JSON fails to parse, when the reply has no data
                    // object, or when a failure carries null data.
                    if (callback != null)
                        callback.onError(-1);
                    BCLLog.e(" observableEmitter.onComplete();");

                }
            });
        } else {
            // With useCache set and a non-empty cached caption, the device is not queried at all.
            callback.onSuccess(tdChannel.getStrCaption());
        }

    }


    /**
     * Reads the device's basic CGI capabilities and passes the whole parsed bean to the caller.
     */
    @Override
    public void getAlarmOutCount(final TDSDKListener.TDGetLinkAlarmOutCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // With no device panel this returns without invoking the callback.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        String api = "/ISAPI/System/basic/capabilities";
        String params = getCGIGetRequestParams(devicePannel.getIotId(), api);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {

                    if (!success || data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        if (jsonObjectData == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArrayContent = jsonObjectData.optJSONArray("content");

                        if (jsonArrayContent == null || jsonArrayContent.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                            return;
                        }
                        // A parsed bean is handed over as is. Its fields are not checked here.
                        CGIBasicCapBean xmlResponseStatusList = CGIUtil.xmlToObject(jsonArrayContent, CGIBasicCapBean.class);
                        if (xmlResponseStatusList == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {

                            callBack.onSuccess(xmlResponseStatusList);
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
     * Asks the device to upload its logs by invoking the sys_UploadLog service with the given
     * user, time and URLs.
     */
    @Override
    public void getOwnerIdsByDeviceId(String userID, String sectime, String uploadFileUrl, String feedbackUrl, final TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack callBack) {

        if (callBack == null) {
            BCLLog.e("callback == null");
            return;
        }
        // With no device panel this returns without invoking the callback.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // The service call is serialized by Gson into the JSON string that invokeService expects.
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> stringObjectMap = new HashMap();
        stringObjectMap.put("uploadFileUrl", uploadFileUrl);
        stringObjectMap.put("feedBackUrl", feedbackUrl);
        stringObjectMap.put("userId", userID);
        // sectime must be a decimal integer string. Integer.valueOf throws NumberFormatException
        // otherwise, and nothing here catches it.
        stringObjectMap.put("secTime", Integer.valueOf(sectime));
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_UploadLog");
        param.setArgs(stringObjectMap);
        String params = GsonUtils.toJson(param);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object data) {

                    if (!success) {
                        // A transport failure is reported as TD_DEFAULT_ERROR, while a non-zero
                        // ret is reported as TD_HTTPS_REQUEST_ERROR.
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                            // A ret of 0 in the data object means the upload command was accepted.
                            // Any other value is reported as a request error.
                            int code = jsonObjectData.optInt("ret");
                            if (code == 0) {
                                callBack.onSuccess();
                            } else {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }
            });

        }
    }
}
