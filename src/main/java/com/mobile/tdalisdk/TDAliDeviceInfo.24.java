package com.mobile.tdalisdk;
import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.CGIConstants;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Panel for the device itself. getWifiInfo, setTalkParam, getTFCardInfo and the CGI time calls
     * address this panel. getChannelVersion, getIsSupportSettingTalkParam and getSmtAlarmArea
     * resolve a per-channel panel through getOrCreateChannelPanelDevice instead.
     */
    PanelDevice devicePannel;

    @Override
    public void getWifiInfo(int channel, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback) {
        if (tdGetWifiInfoCallback == null) {
            BCLLog.e("tdGetWifiInfoCallback==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("net_GetWifiPara");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdGetWifiInfoCallback == null) {
                        BCLLog.e("tdGetWifiInfoCallback==null");
                        return;
                    }
                    if (!success) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Missing fields come back as empty strings from optString, not null. So a
                        // result of 0 with absent keys still reaches onSuccess.
                        if (dataJson.optInt("result") == 0) {
                            String ip = dataJson.optString("WifiIp");
                            String mask = dataJson.optString("WifiSubMsk");
                            String gateway = dataJson.optString("WifiGateWay");
                            String dns = dataJson.optString("DNS");
                            String ssid = dataJson.optString("SSID");
                            // The callback order is ssid, ip, mask, gateway, dns. This is not the
                            // order the keys are read above, so keep it in step with the callback
                            // signature.
                            tdGetWifiInfoCallback.onSuccess(ssid, ip, mask, gateway, dns);
                        } else {
                            tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetWifiInfoCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    @Override
    public void getChannelVersion(int channel, TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {
        channel = (channel == 0) ? 1 : channel;//通道0按通道1处理
        if (callBack == null) {
            return;
        }
        // The iot id is looked up after the channel is remapped, so channels 0 and 1 share the
        // same channel panel.
        String iotId = getChannelIotIdByNum(channel);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("sys_GetVersion");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        // This local shadows the field, so sys_GetVersion goes to the channel's panel rather than
        // the device panel.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("callBack == null");
                        return;
                    }
                    if (!success) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject((String) data);
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");

                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        String kernelVersion = dataJson.optString("Version");
                        callBack.onSuccess(kernelVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * 查询当前设备是否支持对讲参数设置
     *
     * @param channel
     * @param tdGetAbilityObjectCallBack
     */
    @Override
    public void getIsSupportSettingTalkParam(int channel, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }
        // -1 means the ability is not known yet. Any other value was stored by an earlier
        // successful query and is returned without asking the device again.
        if (getTalkParamEnable() != -1){
            tdGetAbilityObjectCallBack.onSuccess(getTalkParamEnable());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("MajorType", 12);
        params.put("MinorType", 143);
        // The channel is passed through unchanged here; unlike getChannelVersion, channel 0 is not
        // mapped to 1. If no panel can be resolved, the caller gets -1 at once.
        PanelDevice devicePanel = getOrCreateChannelPanelDevice(getChannelIotIdByNum(channel));
        if (devicePanel == null){
            tdGetAbilityObjectCallBack.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(devicePanel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);

        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePanel != null) {
            devicePanel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdGetAbilityObjectCallBack == null) {
                        BCLLog.e("tdGetAbilityObjectCallBack==null");
                        return;
                    }
                    if (!success) {
                        tdGetAbilityObjectCallBack.onError(-1);
                    } else {
                        try {
                            // This reply is not checked for code 200. Only the presence of data
                            // and a non-empty Param array decides success.
                            JSONObject jsonObject = new JSONObject((String) data);
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            if (dataJson == null) {
                                tdGetAbilityObjectCallBack.onError(-1);
                                return;
                            }
                            JSONArray paramJsonArray = dataJson.optJSONArray("Param");
                            if (paramJsonArray == null) {
                                tdGetAbilityObjectCallBack.onError(-1);
                                return;
                            }
                            if (paramJsonArray.length() > 0) {
                                // Only the first Param element is used. optInt yields 0 when that
                                // element is not a number, and that 0 is cached and reported like
                                // any other value. Failed or empty replies leave the cache at its
                                // previous value, so the next call queries the device again.
                                TDAliDeviceInfo.this.setTalkParamEnable(paramJsonArray.optInt(0));
                                tdGetAbilityObjectCallBack.onSuccess(paramJsonArray.optInt(0));
                            } else {
                                tdGetAbilityObjectCallBack.onError(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdGetAbilityObjectCallBack.onError(-1);
                        }
                    }
                }
            });
        }


    }

    @Override
    public void setTalkParam(TDSDKListener.TDSetTalkParamCallBack tdSetTalkParamCallBack) {
        if (tdSetTalkParamCallBack == null) {
            BCLLog.e("tdSetTalkParamCallBack == null");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Decoding", 1);
        params.put("SampleRate", 8000);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("talk_SetDecodingParam");
        invokeServiceParam.setArgs(params);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (tdSetTalkParamCallBack == null) {
                        BCLLog.e("tdSetTalkParamCallBack==null");
                        return;
                    }
                    // A null reply counts as a failure here, just like success being false.
                    if (!success || data == null) {
                        tdSetTalkParamCallBack.onError(-1);
                    } else {
                        try {
                            // Gson raises unchecked exceptions on malformed JSON, so the catch is
                            // for Exception rather than JSONException.
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());
                            if (baseAliResponse == null || baseAliResponse.getData() == null){
                                tdSetTalkParamCallBack.onError(-1);
                                return;
                            }
                            BaseAliResponse.DataBean dataBean = (BaseAliResponse.DataBean)baseAliResponse.getData();
                            // The device's result is handed to onSuccess as is. A non-zero result
                            // still arrives through onSuccess, and the caller must inspect it.
                            tdSetTalkParamCallBack.onSuccess(dataBean.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tdSetTalkParamCallBack.onError(-1);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack setSummerTimeInfoCallBack) {
        if (setSummerTimeInfoCallBack == null) {
            BCLLog.e("TDSDKListener.setSummerTimeInfoCallBack callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        final String params = getCGIPutRequestParams(devicePannel.getIotId(), "/ISAPI/System/time", cgiTimeRequestBean);
        if (devicePannel != null) {
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (setSummerTimeInfoCallBack == null) {
                        BCLLog.e("setSummerTimeInfoCallBack==null");
                        return;
                    }
                    if (!success) {
                        setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    if (data == null) {
                        setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataJson.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // Two error codes are kept apart. TD_HTTPS_REQUEST_ERROR covers transport
                        // and envelope failures (not success, null data, code other than 200,
                        // missing data or content, bad JSON). TD_HTTPS_DATA_ERROR covers an XML
                        // body that cannot be mapped or whose status is not OK.
                        CGIResponseStatusBean object = CGIUtil.xmlToObject(content, CGIResponseStatusBean.class);
                        if (object == null) {
                            setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            // Only the exact status string "OK" counts as success; the comparison
                            // is case-sensitive.
                            if (object.getStatusString().equals("OK")) {
                                setSummerTimeInfoCallBack.onSuccess(object);
                            } else {
                                setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }

    /**
     * The three wrappers below differ only in the method name passed on. GET sends no body.
     */
    private String getCGIPostRequestParams(String iotId, String path, Object requestObject) {
        return getCGIRequestParams(iotId, path, CGIConstants.RequestType.POST.getName(), requestObject);
    }

    private String getCGIPutRequestParams(String iotId, String path, Object requestObject) {
        return getCGIRequestParams(iotId, path, CGIConstants.RequestType.PUT.getName(), requestObject);
    }

    private String getCGIGetRequestParams(String iotId, String path) {
        return getCGIRequestParams(iotId, path, CGIConstants.RequestType.GET.getName(), null);
    }

    /**
     * Wraps an HTTP-style CGI call in the CGI_ComInterface service. The result is the JSON string
     * handed to invokeService. An empty path, method or iotId yields an empty string instead of a
     * request.
     */
    private String getCGIRequestParams(String iotId, String path, String requestMethod, Object requestObject) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(requestMethod) || TextUtils.isEmpty(iotId)) {
            return "";
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("path", path);
        args.put("method", requestMethod);
        // The header and the body both travel as arrays built by CGIUtil.getArrayValue, not as
        // plain strings.
        args.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        // With no request object, content is still sent, but as an empty list rather than omitted.
        if (requestObject != null) {
            String xml = CGIUtil.objectToXml(requestObject, requestObject.getClass());
            args.put("content", CGIUtil.getArrayValue(xml));
        } else {
            args.put("content", new ArrayList<>());
        }
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        return json;
    }

    /**
     * Variant for callers that already hold the XML text. The string goes into content as given,
     * and the request is addressed to the iotId argument.
     */
    private String getCGIRequestParamsByXml(String iotId, String path, String requestMethod, String xmlStr) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(requestMethod) || TextUtils.isEmpty(iotId)) {
            return "";
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("path", path);
        args.put("method", requestMethod);
        args.put("header", CGIUtil.getArrayValue("Content-Type: application/xml; charset=utf-8"));
        args.put("content", CGIUtil.getArrayValue(xmlStr));
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("CGI_ComInterface");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        return json;
    }


    @Override
    public void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getSummerTimeInfo callBack");
            return;
        }
        if (!isSupportCGI()) {
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (devicePannel != null) {
            final String params = getCGIGetRequestParams(devicePannel.getIotId(), "/ISAPI/System/time");
            BCLLog.a("[getSummerTimeInfo] params:" + params);
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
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
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback jsonObject:" + jsonObject);
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONArray content = dataJson.optJSONArray("content");
                        // An empty content array is treated like a failed request, not like a
                        // parse failure.
                        if (content == null || content.length() == 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        CGITimeRequestBean object = CGIUtil.xmlToObject(content, CGITimeRequestBean.class);
                        // XML that cannot be mapped to the bean is reported as
                        // TD_HTTPS_DATA_ERROR, separate from transport errors.
                        if (object == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callBack.onSuccess(object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        BCLLog.a("[getSummerTimeInfo]Call protocol callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    @Override
    public void getTFCardInfo(int channel, TDSDKListener.TDGetTFCardInfoCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getTFCardInfoCallBack==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        // Only channel 1 is replaced, by Integer.MAX_VALUE (2147483647); every other channel
        // number, 0 included, is sent unchanged.
        args.put("Chn", channel == 1 ? 0x7FFFFFFF : channel);//一个超大值
        args.put("Type", 5);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetChnParam");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("getTFCardInfoCallBack==null");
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
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (dataJson.optInt("result") == 0) {
                            // The whole data object, result field included, is deserialised into
                            // TFCardInfo, so any extra keys are mapped by Gson where the bean has
                            // matching fields.
                            TFCardInfo tfCardInfo = GsonUtils.fromJson(dataJson.toString(), TFCardInfo.class);
                            callBack.onSuccess(tfCardInfo);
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

    @Override
    public void getSmtAlarmArea(int channel, TDSDKListener.TDGetSmtAlarmAreaCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getSmtAlarmAreaCallBack==null");
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("Chn", channel);
        String iotId = getChannelIotIdByNum(channel);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("alert_GetSmtAlarmArea");
        invokeServiceParam.setArgs(args);
        String json = GsonUtils.toJson(invokeServiceParam);
        // This local shadows the field, so alert_GetSmtAlarmArea goes to the channel's panel. If
        // no panel can be resolved, the method returns without calling the callback.
        PanelDevice devicePannel = getOrCreateChannelPanelDevice(iotId);
        if (devicePannel != null) {
            devicePannel.invokeService(json, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean success, Object data) {
                    if (callBack == null) {
                        BCLLog.e("getSmtAlarmAreaCallBack==null");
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
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("code") != 200) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        if (dataJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        if (dataJson.optInt("result") == 0) {
                            // As with the card info, the full data object is mapped into
                            // SmtAlarmArea only when result is 0. Any other result gives
                            // TD_HTTPS_REQUEST_ERROR.
                            SmtAlarmArea smtAlarmArea = GsonUtils.fromJson(dataJson.toString(), SmtAlarmArea.class);
                            callBack.onSuccess(smtAlarmArea);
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

}
