package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGIAbilityBean;
import com.mobile.basesdk.bean.CGIAbilitySubCupBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云系统平台获取设备信息
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    // device to send messages
    PanelDevice devicePannel;

    /**
     * Compared with the NetVideoServer type value to skip capability queries. It holds 0 until
     * assigned.
     */
    private int iDevTypeId;                     // 设备类型

    // 根据CGIAbilityBean设置云台能力
    private void getPtzAbilityByCGIAbilityBean(CGIAbilityBean abilityPtz, TDPtzAbilityInfo ptzInfo) {
        // Flags on ptzInfo are only ever switched on here, except preset and cruise, which copy
        // isSupport. Calling this for several ability beans therefore builds up support rather
        // than resetting it.
        if (abilityPtz == null || ptzInfo == null) {
            return;
        }

        String sPtz = abilityPtz.getCapType();
        if (TextUtils.isEmpty(sPtz)) {
            return;
        }

        // Capability types are matched exactly and case-sensitively. A type not listed here, or an
        // empty one, leaves ptzInfo unchanged.
        if (sPtz.equals("zoomdevice")) {
            CGIAbilitySubCupBean subCupPtz = abilityPtz.getSubCap();
            if (subCupPtz != null) {
                ArrayList<String> arraySupport = subCupPtz.getSupportType();
                if (arraySupport != null) {
                    if (arraySupport.contains("direction")) {
                        ptzInfo.setDirection(true);
                    }
                    // "zoomfocus" turns on both zoom and focus, while "onlyzoom" and "onlyfocus"
                    // turn on one each. A list holding only "onlyzoom" leaves focus as it was.
                    if (arraySupport.contains("zoomfocus")) {
                        ptzInfo.setZoom(true);
                        ptzInfo.setFocus(true);
                    }
                    if (arraySupport.contains("onlyzoom")) {
                        ptzInfo.setZoom(true);
                    }
                    if (arraySupport.contains("onlyfocus")) {
                        ptzInfo.setFocus(true);
                    }
                    if (arraySupport.contains("wiper")) {
                        ptzInfo.setWiper(true);
                    }
                    if (arraySupport.contains("quickfocus")) {
                        ptzInfo.setQuickFocus(true);
                    }
                    if (arraySupport.contains("aperture")) {
                        ptzInfo.setAperture(true);
                    }
                }
            }
        } else if (sPtz.equals("ptzPoint")) {
            // Preset and cruise take isSupport as given, so a bean that reports no support clears
            // a flag that an earlier call had set.
            ptzInfo.setPreset(abilityPtz.isSupport());
        } else if (sPtz.equals("ptzCruise")) {
            ptzInfo.setCruise(abilityPtz.isSupport());
        } else if (sPtz.equals("domeBasicPara")) {
            CGIAbilitySubCupBean subCupPtz = abilityPtz.getSubCap();
            if (subCupPtz != null) {
                ArrayList<String> arraySupport = subCupPtz.getSupportType();
                if (arraySupport != null) {
                    // 3D support comes only from the "new3dProtocol" entry of "domeBasicPara".
                    // That bean's own isSupport is not read.
                    if (arraySupport.contains("new3dProtocol")) {
                        ptzInfo.setD3(true);
                    }
                }

            }
        } else if (sPtz.equals("00112-DomeInfo")) {
            CGIAbilitySubCupBean subCupPtz = abilityPtz.getSubCap();
            if (subCupPtz != null) {
                ArrayList<String> arraySupport = subCupPtz.getSupportType();
                if (arraySupport != null) {
                    if (arraySupport.contains("domePtReset")) {
                        ptzInfo.setPathReset(true);
                    }
                }
            }
        }
    }

    /**
     * 监测设备是否支持实时位置能力
     *
     * @param channnelID 通道号
     * @param callback   回调接口
     */
    @Override
    public void isSupportRealTimePosAbility(int channnelID, final TDSDKListener.TDGetSupportRealTimePosCallBack callback) {
        // With a null callback or no panel device, the method returns without reporting anything,
        // so the caller gets no answer in those cases.
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // Devices without CGI, and network video servers below, get a plain false without any
        // request being sent.
        if (!isSupportCGI()) {
            callback.onSuccess(false);
            return;
        }

        int iDevType = iDevTypeId;
        if (iDevType == TDEnumeration.DevType.NetVideoServer.getValue()) {
            callback.onSuccess(false);
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("008-DomeParam");
        type.setSubType("00125-domeSupportRealTimePos");
        bean.setCapType(type);

        // For channel 3 this yields "/CGI/System/channels/3/capabilities". Every capability query
        // uses this same path, and only the main and sub type in the bean decide which capability
        // is asked for.
        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        // The request body is built from the device's IoT id, the path and the capability bean. It
        // is sent as a POST-style CGI request.
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            // The reply object is read through its string form, so any reply type
                            // whose text is JSON is accepted.
                            JSONObject objRoot = new JSONObject(o.toString());
                            // optInt yields 0 when "code" is missing or not a number, so such
                            // replies go to the request-error branch.
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    // An absent or empty content array is reported as a request
                                    // error. Only a reply that converts but has no capability list
                                    // is reported as a data error.
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array, ChanBasicCapListBean.class);
                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();

                                    // Once the request is sent, every branch reports exactly once,
                                    // through either onSuccess or onError.
                                    callback.onSuccess(capType.getSupport());
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON gets the same request-error code as a
                            // failed call, so callers cannot tell the two apart.
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * 监测设备是否支持一次获取全部云台能力
     *
     * @param channnelID 通道号
     * @param callback   回调接口
     */
    @Override
    public void isSupportGetAllPTZAbility(int channnelID, final TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            callback.onSuccess(false);
            return;
        }

        // As with the real-time position query, network video servers answer false without a
        // request.
        int iDevType = iDevTypeId;
        if (iDevType == TDEnumeration.DevType.NetVideoServer.getValue()) {
            callback.onSuccess(false);
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        // Same path as the other capability queries; this main and sub type ask whether the app
        // may fetch all PTZ abilities in one call.
        type.setMainType("016-SystemParam");
        type.setSubType("00181-SupportAppGetCGI");
        bean.setCapType(type);

        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (callback == null){
                        return;
                    }
                    if (success && o != null) {
                        try {
                            JSONObject objRoot = new JSONObject(o.toString());
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array, ChanBasicCapListBean.class);
                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();
                                    if (capType != null) {
                                        ArrayList<ChanBasicCapListBean.SubCap> arrSubCapList = capType.getSubCaps();
                                        if (arrSubCapList != null) {
                                            // Only the first sub capability is read. The answer is
                                            // whether its support list contains
                                            // "ptzControlAssemble".
                                            if (arrSubCapList.size() > 0) {
                                                ArrayList<String> sArrListAll = arrSubCapList.get(0).getSupportType();
                                                if (sArrListAll != null) {
                                                    callback.onSuccess(sArrListAll.contains("ptzControlAssemble"));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Reached when the capability list has no sub capabilities, or
                                    // the first one has no support list. This is reported as an
                                    // error, not as false.
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                                else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * Asks the device for the channel's "0005-SupportTimingReboot" capability and reports its
     * support flag.
     */
    @Override
    public void getChannelAutoMaintainAbility(int channnelID, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // Unlike the real-time position and PTZ queries, a device without CGI gets an error here
        // instead of false, and the device type is not checked.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("016-SystemParam");
        // This query and the weekly one differ only in this sub type. Both use main type
        // "016-SystemParam" and the same path.
        type.setSubType("0005-SupportTimingReboot");
        bean.setCapType(type);

        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            JSONObject objRoot = new JSONObject(o.toString());
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array,ChanBasicCapListBean.class);
                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();

                                    // The answer is the capability list's own support flag. Sub
                                    // capabilities are not looked at.
                                    callback.onSuccess(capType.getSupport());
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * 获取设备按周自动维护能力
     *
     * @param channnelID 通道号
     * @param callback   回调接口
     */
    @Override
    public void getChannelAutoWeekMaintainAbility(int channnelID, final TDSDKListener.TDGetChannelMaintainCallBack callback) {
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
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean bean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType type = new CapDiscriptionBean.CapType();
        type.setMainType("016-SystemParam");
        // The sub type picks the weekly variant. Everything else, including error handling,
        // matches the non-weekly query.
        type.setSubType("00131-SupportTimingReboot");
        bean.setCapType(type);

        String sURL = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", channnelID);
        String postEntity = getCGIPostRequestParams(devicePannel.getIotId(), sURL, bean);

        if (devicePannel != null) {
            devicePannel.invokeService(postEntity, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object o) {
                    if (success && o != null) {
                        try {
                            JSONObject objRoot = new JSONObject(o.toString());
                            if (objRoot.optInt("code") == 200) {
                                JSONObject objData = objRoot.optJSONObject("data");
                                if (objData != null) {
                                    JSONArray array = objData.optJSONArray("content");
                                    if (array == null || array.length() == 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                        return;
                                    }
                                    ChanBasicCapListBean chBean = CGIUtil.xmlToObject(array,ChanBasicCapListBean.class);

                                    if (chBean == null || chBean.getCapTypeList() == null) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                                TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                        return;
                                    }

                                    ChanBasicCapListBean.CapTypeLayout capType = chBean.getCapTypeList();

                                    // As in the non-weekly query, only the top-level support flag
                                    // is passed on.
                                    callback.onSuccess(capType.getSupport());
                                } else {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                }
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * 获取通道自动维护参数
     *
     * @param channelID 通道号
     * @param callback  回调接口
     */
    @Override
    public void getChannelSystemAutoMaintain(int channelID, final TDSDKListener.TDChannelSystemAutoMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        // A device without CGI gets an error, not an empty parameter set.
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }
        // This uses a GET request on the auto reboot path, not the capability POST used by the
        // other queries. The path also spells "Channels" with a capital C.
        String sUrl = BCLStringUtils.format("/CGI/System/AutoReboot/Channels/%d", channelID);
        String postEntity = getCGIGetRequestParams(devicePannel.getIotId(), sUrl);

        devicePannel.invokeService(postEntity, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object o) {
                if (success && o != null) {
                    try {
                        JSONObject objRoot = new JSONObject(o.toString());
                        if (objRoot.optInt("code") == 200) {
                            JSONObject objData = objRoot.optJSONObject("data");
                            if (objData != null) {
                                JSONArray array = objData.optJSONArray("content");
                                if (array == null || array.length() == 0) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                    return;
                                }
                                // The content array is turned straight into the parameter bean,
                                // not into a capability list.
                                AutoRebootParaBean chBean = CGIUtil.xmlToObject(array,AutoRebootParaBean.class);

                                // Only a failed conversion counts as a data error. The bean is
                                // passed on whole, without checking its fields.
                                if (chBean == null) {
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(),
                                            TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                    return;
                                }

                                callback.onSuccess(chBean);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                        TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            }
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                    TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                                TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),
                            TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                }
            }
        });
    }


}
