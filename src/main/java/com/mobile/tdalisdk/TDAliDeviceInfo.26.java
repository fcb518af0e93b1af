package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.CGICapDiscriptionBean;
import com.mobile.basesdk.bean.CGICapDiscriptionStrBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIFilllightCapabilitieListBean;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.CGIConstants;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for a device reached through an Aliyun panel. Each request is serialized into an
 * invokeService call, and its answer arrives in a TDPanelCallback, where the JSON envelope is
 * checked before the content is parsed.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Panel of the device itself; the CGI requests below are all sent through it and addressed by
     * its iotId.
     */
    PanelDevice devicePannel;
    /**
     * Channel table keyed by channel number. The skip-list map keeps keys sorted, allows
     * concurrent reads and writes, and rejects null keys and values.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    /**
     * Sends xmlBody to the alert trigger of the given channel and type. The caller gets the parsed
     * status on "OK", and an error code otherwise.
     */
    @Override
    public void setSmartWhiteLightStateChannelNo(int channelNo, int id, String xmlBody, TDSDKListener.TDSetSmartWhiteLightCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSmartWhiteLightState callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Here id is a path segment of the alert item, not a get/set selector; the request is
        // always a PUT carrying xmlBody as given.
        String value = getCGIRequestParamsByXml(devicePannel.getIotId(), BCLStringUtils.format("/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d", channelNo, id), CGIConstants.RequestType.PUT.getName(), xmlBody);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (callBack == null) {
                    BCLLog.e("callBack==null");
                    return;
                }
                if (!status) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                if (response == null) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                // The reply is a JSON envelope: code must be 200, data must be an object and
                // data.content a non-empty array holding the XML that CGIUtil.xmlToObject reads.
                // Envelope faults map to TD_HTTPS_REQUEST_ERROR; a body that cannot be turned into
                // the bean maps to TD_HTTPS_DATA_ERROR.
                try {
                    JSONObject json = new JSONObject(response.toString());
                    // optInt yields 0 when "code" is missing or not a number, so such a reply
                    // fails the 200 check like any other non-200 code.
                    int code = json.optInt("code");
                    if (code != 200) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                CGIResponseStatusBean cgiResponseStatusBean = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                                if (cgiResponseStatusBean == null) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    // Only a status string of exactly "OK" counts as success; any
                                    // other status is reported as a data error, not a request
                                    // error.
                                    if (cgiResponseStatusBean.getStatusString().equals("OK")) {
                                        callBack.onSuccess(cgiResponseStatusBean);
                                    } else {
                                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSON parse errors are turned into a callback here.
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Asks the channel's panel which fill light modes it supports and reports four flags decoded
     * from a bit field.
     */
    @Override
    public void getIsSupportFillLightMode(int channelNo, TDSDKListener.TDFillLightModeCallback callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> parameters = new HashMap<>();
        // The MajorType/MinorType pair is sent unchanged as the args of the sys_AbilityAssemble
        // service; the reply's Param array carries the ability bits read below.
        parameters.put("MajorType", 1);
        parameters.put("MinorType", 0x6c);

        // Fill light support is asked of the channel's own panel, found by the channel's strid,
        // not of devicePannel.
        TDChannel tdChannel = channelInfos.get(channelNo);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        // No panel for the channel is reported as a request error, and only when a callback was
        // given.
        if (null == panelDevice) {
            if (callback != null) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
            return;
        }

        invokeServiceParam.setIotId(panelDevice.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(parameters);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                try {
                    if (!status) {//获取状态失败
                        if (callback != null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONObject data;
                    try {
                        // response is cast to String; any other type throws ClassCastException,
                        // which the outer catch turns into a request error.
                        data = new JSONObject((String) response).optJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    if (data == null) {
                        if (callback != null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        return;
                    }
                    JSONArray content = data.optJSONArray("Param");
                    // Only the first element of Param is read; an absent or empty array gives no
                    // callback.
                    if (content != null && content.length() > 0) {
                        int fillLightBits = content.optInt(0);
                        // Bits 1 to 4 of the first Param entry are the four mode flags; bit 0 is
                        // not read. Example: 0x16 (binary 10110) gives full=true, night=true,
                        // off=false, inside infrared=true. A missing or non-numeric entry reads as
                        // 0, so every flag comes out false.
                        boolean isSupportFull = ((fillLightBits >> 1) & 0x1) == 0x1;
                        boolean isSubportNight = ((fillLightBits >> 2) & 0x1) == 0x1;
                        boolean isSupportOff = ((fillLightBits >> 3) & 0x1) == 0x1;
                        boolean isSupportInsideInfrared = ((fillLightBits >> 4) & 0x1) == 0x1;
                        callback.onSuccess(isSupportFull, isSubportNight, isSupportOff, isSupportInsideInfrared);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            }
        });
    }

    /**
     * Reads (id 1) or writes (other id) the common enable setting of a channel, reporting the
     * state or the write status.
     */
    @Override
    public void getOrSetFillLightMode(int channelNo, int id, CGICommonEnableBean cgiCommonEnableBean, TDSDKListener.FillLightModeCallback callback) {
        // A null callback ends the call before any request, since every outcome is reported
        // through it.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        // Without the device panel there is no iotId to address, so the method returns without
        // sending anything and without calling back.
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        // Devices without CGI support get a request error at once, and nothing is sent.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String method;
        // id 1 builds a GET of the current state; any other id builds a PUT whose body is
        // cgiCommonEnableBean. The same test below decides how the reply is parsed, so both places
        // must change together.
        method = id == 1 ? getCGIGetRequestParams(devicePannel.getIotId(), String.format("/CGI/System/CommonEnable/channels/%d/Type/4120", channelNo)) : getCGIPutRequestParams(devicePannel.getIotId(), String.format("/CGI/System/CommonEnable/channels/%d/Type/4120", channelNo), cgiCommonEnableBean);

        devicePannel.invokeService(method, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                // Must match the choice made when the request was built: a GET
                                // reply holds the enable state, a PUT reply only a
                                // ResponseStatusBean.
                                if (id == 1) {
                                    CGICommonEnableBean cgiCommonEnableBean = CGIUtil.xmlToObject(content, CGICommonEnableBean.class);
                                    if (cgiCommonEnableBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSuccess(cgiCommonEnableBean);
                                    }
                                } else {
                                    ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                                    if (responseStatusBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSetResponseSuccess(responseStatusBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries the white light time and infrared maximum capabilities of a channel.
     */
    @Override
    public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // One POST asks for two capabilities under main type 001-ColorToGray; the parsed reply is
        // handed on as its getChanBasicCapList.
        CGICapDiscriptionBean cgiCapDiscriptionBean = new CGICapDiscriptionBean();
        ArrayList<CGICapDiscriptionBean.CapType> capTypeList = new ArrayList<>();
        CGICapDiscriptionBean.CapType mCgiCapTypewhite = new CGICapDiscriptionBean.CapType();
        mCgiCapTypewhite.setMainType("001-ColorToGray");
        mCgiCapTypewhite.setSubType("00105-colorToGrayWhitelightTime");
        capTypeList.add(mCgiCapTypewhite);

        CGICapDiscriptionBean.CapType mCgiCapTypered = new CGICapDiscriptionBean.CapType();
        mCgiCapTypered.setMainType("001-ColorToGray");
        mCgiCapTypered.setSubType("00106-colorToGrayIRlightMax");
        capTypeList.add(mCgiCapTypered);

        cgiCapDiscriptionBean.setCapType(capTypeList);

        // Capabilities are read with a POST because the wanted types travel in the request body.
        String value = getCGIPostRequestParams(devicePannel.getIotId(), String.format("/CGI/System/channels/%d/capabilities", channelNo), cgiCapDiscriptionBean);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                CGIFilllightCapabilitieListBean cgiFilllightCapabilitieListBean = CGIUtil.xmlToObject(content, CGIFilllightCapabilitieListBean.class);
                                if (cgiFilllightCapabilitieListBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    callback.onSuccess(cgiFilllightCapabilitieListBean.getChanBasicCapList());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries the fill light related capabilities of a channel by their string names.
     */
    @Override
    public void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // These capability types are plain strings, so the string-list description bean is used;
        // the reply is parsed into the same bean type as the brightness query.
        CGICapDiscriptionStrBean cgiCapDiscriptionStrBean = new CGICapDiscriptionStrBean();
        ArrayList<String> capTypes = new ArrayList<>();
        capTypes.add("color2graylight");
        capTypes.add("SupportLEDPowerLimit");
        capTypes.add("colorToGrayThreshold");
        cgiCapDiscriptionStrBean.setCapType(capTypes);

        String value = getCGIPostRequestParams(devicePannel.getIotId(), String.format("/CGI/System/channels/%d/capabilities", channelNo), cgiCapDiscriptionStrBean);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                CGIFilllightCapabilitieListBean cgiFilllightCapabilitieListBean = CGIUtil.xmlToObject(content, CGIFilllightCapabilitieListBean.class);
                                if (cgiFilllightCapabilitieListBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    callback.onSuccess(cgiFilllightCapabilitieListBean.getChanBasicCapList());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Asks the device panel for the fill light ability bits and reports, for each mode, whether it
     * is not supported.
     */
    @Override
    public void getIsShowAutomaticRedFillLightBrightness(final TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("MajorType", 1);
        // Same service and MajorType as the fill light mode query, with a different MinorType.
        parameters.put("MinorType", 0x6a);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(parameters);
        String value = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                // This query reports only success: a failed call, a missing data object, an empty
                // Param array or any exception ends without calling back.
                if (!status) {//获取状态失败
                    return;
                }
                try {
                    JSONObject data = new JSONObject((String) response).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONArray content = data.optJSONArray("Param");
                    if (content != null && content.length() > 0) {
                        int fillLightBits = content.optInt(0);
                        // Same bit layout as the fill light mode query, but each flag is true when
                        // its bit is clear. Example: 0x16 (binary 10110) gives false, false, true,
                        // false; a value of 0 makes all four true.
                        boolean isNoSupportFullFillLight = ((fillLightBits >> 1) & 0x1) == 0x0;
                        boolean isNoSupportNightFillLight = ((fillLightBits >> 2) & 0x1) == 0x0;
                        boolean isNoSupportOffFillLight = ((fillLightBits >> 3) & 0x1) == 0x0;
                        boolean isNoSubportInsideInfraredFillLight = ((fillLightBits >> 4) & 0x1) == 0x0;
                        callback.onSuccess(isNoSupportFullFillLight, isNoSupportNightFillLight, isNoSupportOffFillLight, isNoSubportInsideInfraredFillLight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Reads (id 1) or writes (other id) the white light settings of a channel.
     */
    @Override
    public void getOrSetWhitelightInfoChannelNo(int channelNo, int id, CGIWhiteLightRequestBean cgiWhiteLightRequestBean, TDSDKListener.WhiteLightInfoCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        String value;
        // id 1 reads the white light settings; any other id writes cgiWhiteLightRequestBean with a
        // PUT. The reply is parsed by the same test below.
        value = id == 1 ? getCGIGetRequestParams(devicePannel.getIotId(), String.format("/ISAPI/Image/channels/%d/WhiteLight", channelNo)) : getCGIPutRequestParams(devicePannel.getIotId(), String.format("/ISAPI/Image/channels/%d/WhiteLight", channelNo), cgiWhiteLightRequestBean);
        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                // A GET reply is the white light settings; a PUT reply is only a
                                // status.
                                if (id == 1) {
                                    CGIWhiteLightBean cgiWhiteLightBean = CGIUtil.xmlToObject(content, CGIWhiteLightBean.class);
                                    if (cgiWhiteLightBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSuccess(cgiWhiteLightBean);
                                    }
                                } else {
                                    ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                                    if (responseStatusBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSetResponseSuccess(responseStatusBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Reads (id 1) or writes (other id) the infrared light settings of a channel.
     */
    @Override
    public void getRedLightInfoWithChannelNo(int channelNo, int id, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }
        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // id 1 reads the infrared light settings; any other id writes cgiIrLightRequestBean with a
        // PUT. The reply is parsed by the same test below.
        String value = id == 1 ? getCGIGetRequestParams(devicePannel.getIotId(), String.format("/CGI/Image/channels/%d/irLight", channelNo)) : getCGIPutRequestParams(devicePannel.getIotId(), String.format("/CGI/Image/channels/%d/irLight", channelNo), cgiIrLightRequestBean);

        devicePannel.invokeService(value, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean status, Object response) {
                if (!status || response == null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int code = json.optInt("code");
                    if (code != 200) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    } else {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else {
                            JSONArray content = data.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            } else {
                                // A GET reply is the infrared light settings; a PUT reply is only
                                // a status.
                                if (id == 1) {
                                    CGIIrLightBean cgiIrLightBean = CGIUtil.xmlToObject(content, CGIIrLightBean.class);
                                    if (cgiIrLightBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSuccess(cgiIrLightBean);
                                    }
                                } else {
                                    ResponseStatusBean responseStatusBean = CGIUtil.xmlToObject(content, ResponseStatusBean.class);
                                    if (responseStatusBean == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    } else {
                                        callback.onSetResponseSuccess(responseStatusBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
