package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.CGIAbilityBean;
import com.mobile.basesdk.bean.CGIAbilityListBean;
import com.mobile.basesdk.bean.CGICapDiscriptionBean;
import com.mobile.basesdk.bean.CGICapDiscriptionStrBean2;
import com.mobile.basesdk.bean.CGINetworkDefaultGatewayBeam;
import com.mobile.basesdk.bean.CGINetworkIPAddressBean;
import com.mobile.basesdk.bean.CGINetworkInterfaceBean;
import com.mobile.basesdk.bean.CGINetworkPrimaryDNSBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for devices reached through PanelDevice.invokeService. CGI calls are wrapped into
 * service parameters carrying the device iotId. The results are parsed from the JSON envelope and
 * passed to the SDK callbacks.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * The device type id decides which request path getActiveStrategyEnable takes.
     */
    private int iDevTypeId;
    /**
     * The map is concurrent and sorted by key. Like any ConcurrentSkipListMap, it rejects null
     * keys and null values, so a channel iotId or panel must be non-null before it is stored.
     */
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    PanelDevice devicePannel;

    /**
     * Reads IP address, subnet mask, gateway and primary DNS for one network interface. This works
     * only on CGI-capable devices with a panel. Without a callback or a panel it returns without
     * reporting anything.
     */
    @Override
    public void getNvrWifiInfoEnable(int i, TDSDKListener.TDGetWifiInfoCallback callback) {
        // Index -1 and 0 are both mapped to 1, so the interface path always gets a positive index.
        // For example, a call with 0 queries interface 1.
        if (i == -1 || i == 0) {
            i = 1;
        }

        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            //todo 目前是用cgi接口获取数据所以只支持cgi
            BCLLog.e("!isSupportCGI()");
            // Devices without CGI support get an immediate request error, and no request is sent.
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        String url = String.format("/ISAPI/System/Network/interfaces/IPandPort/%d", i);
        String params = getCGIGetRequestParams(devicePannel.getIotId(), url);
        devicePannel.invokeService(params, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        // optInt returns 0 when "code" is missing, so a response without a code is
                        // treated like any other non-200 response.
                        if (obj.optInt("code") == 200) {
                            JSONObject dataObj = obj.optJSONObject("data");
                            if (dataObj == null) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            JSONArray content = dataObj.optJSONArray("content");
                            // A missing or empty content array is a request error. Content that
                            // parses but lacks iPAddress is reported below as a data error
                            // instead.
                            if (content == null || content.length() == 0) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            CGINetworkInterfaceBean bean = CGIUtil.xmlToObject(content, CGINetworkInterfaceBean.class);
                            if (bean != null && bean.getiPAddress() != null) {
                                CGINetworkIPAddressBean iPAddressBean = bean.getiPAddress();
                                String ipAddress = iPAddressBean.getIpAddress();
                                String subnetMask = iPAddressBean.getSubnetMask();

                                CGINetworkDefaultGatewayBeam defaultGateway = iPAddressBean.getDefaultGateway();
                                // A missing gateway or DNS block becomes an empty string. The IP
                                // address and subnet mask are passed on as parsed, even if null.
                                String gateWay = defaultGateway != null ? defaultGateway.getIpAddress() : "";

                                CGINetworkPrimaryDNSBean primaryDNSBean = iPAddressBean.getPrimaryDNS();
                                String primaryDNS = primaryDNSBean != null ? primaryDNSBean.getIpAddress() : "";

                                // The first onSuccess argument is always an empty string on this
                                // path.
                                callback.onSuccess("", ipAddress, subnetMask, gateWay, primaryDNS);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } else {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Reports whether the channel at index supports the active strategy. The result is 1 if
     * supported and 0 if not.
     */
    @Override
    public void getActiveStrategyEnable(int index, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("TDSDKListener.getActiveStrategyEnable callBack");
            return;
        }

        // IP cameras answer this through a CGI capability query on the device panel. Every other
        // device type is asked through the channel's own panel with sys_AbilityAssemble, so the
        // two branches parse different response shapes.
        if (this.iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) { //IpCamera
            if (!isSupportCGI()) {
                BCLLog.e("!isSupportCGI()");
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
            // Only the smartTypeList capability group is requested. The Strategy entry is searched
            // for inside it.
            capDiscriptionBean.setStrCapType("smartTypeList");

            String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", index);
            String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);

            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    if (!suc) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject obj = new JSONObject(data.toString());
                        if (obj.optInt("code") == 200) {
                            JSONObject dataObj = obj.optJSONObject("data");
                            if (dataObj == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            JSONArray content = dataObj.optJSONArray("content");
                            if (content == null || content.length() == 0) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }

                            ChanBasicCapListBean result = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                            if (result == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            } else {
                                // A parsed result without a capability type list is a data error,
                                // not a request error.
                                if (result.getCapTypeList() == null) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }

                                List<ChanBasicCapListBean.SmartTypeCap> smartTypeCaps = result.getCapTypeList().getSmartTypeCaps();
                                if (smartTypeCaps != null) {
                                    for (ChanBasicCapListBean.SmartTypeCap smartTypeCap : smartTypeCaps) {
                                        if (smartTypeCap == null) continue;
                                        ChanBasicCapListBean.MainType mainType = smartTypeCap.getMainType();
                                        if (mainType == null) continue;
                                        String type = mainType.getType();
                                        // The first non-null entry whose main type is "Strategy"
                                        // decides the answer. Later entries are ignored.
                                        if (type.equals("Strategy")) {
                                            boolean support = mainType.isSupport();
                                            callBack.onSuccess(support ? 1 : 0);
                                            return;
                                        }
                                    }
                                    // The list was present but had no Strategy entry.
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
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
        } else {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            args.put("MajorType", 9);
            args.put("MinorType", 1048577);

            // The ability request is addressed to the channel's iotId, not the device's. The same
            // id is used to pick or create the panel that sends it.
            String channelIotId = getChannelIotIdByNum(index);
            invokeServiceParam.setIotId(channelIotId);
            invokeServiceParam.setIdentifier("sys_AbilityAssemble");
            invokeServiceParam.setArgs(args);
            String params = GsonUtils.toJson(invokeServiceParam);
            if (channelThings == null) {
                BCLLog.e("channelThings==null");
                return;
            }

            PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelIotId);
            if (panelDevice == null) {
                return;
            }

            panelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (callBack == null) {
                        BCLLog.e("callBack==null");
                        return;
                    }

                    try {
                        if (!suc) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        // data is cast to String, not converted with toString(). A non-String
                        // payload throws ClassCastException, which the catch below reports as a
                        // request error.
                        String strData = (String) data;
                        JSONObject jsonObject = new JSONObject(strData);
                        JSONObject dataObject = jsonObject.optJSONObject("data");

                        if (dataObject == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }

                        JSONArray param = dataObject.optJSONArray("Param");
                        if (param == null) {
                            BCLLog.e("param==null");
                            return;
                        }

                        // Param must have at least four entries. Only bit 1 of the fourth entry is
                        // reported. For example, 6 (binary 110) >> 1 = 3, and 3 & 1 = 1, so the
                        // result is 1; 4 (binary 100) gives 0.
                        if (param.length() > 3) {
                            int intpar = param.optInt(3);
                            intpar = intpar >> 1;
                            intpar &= 1;
                            callBack.onSuccess(intpar);
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            });
        }
    }


    /**
     * Asks the device for a capability bit field and reports two support flags from it.
     */
    @Override
    public void getIsSupportVideoModel(int chn, TDSDKListener.TDSupportVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("MajorType", 12);
        args.put("MinorType", 147);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(args);
        String params = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean suc, Object data) {
                try {
                    if (!suc) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    String strData = (String) data;
                    JSONObject jsonObject = new JSONObject(strData);
                    JSONObject dataObject = jsonObject.optJSONObject("data");

                    if (dataObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray param = dataObject.optJSONArray("Param");
                    if (param == null || param.length() <= 0) {
                        return;
                    }

                    int temp = param.optInt(0);
                    // Bit 1 of Param[0] gives the first flag and bit 2 gives the second. For
                    // example, 6 (binary 110) gives true and true, 2 gives true and false, and 4
                    // gives false and true.
                    boolean isSupport1080P = (temp >> 1 & 1) == 1;
                    boolean isSupport200W = (temp >> 2 & 1) == 1;
                    callback.onSuccess(isSupport1080P, isSupport200W);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Reads the common item 4121 from the device and passes its raw value to onSuccess. Any
     * failure reports -1, not a TDMessageCode value.
     */
    @Override
    public void getVideoModel(int chn, TDSDKListener.TDVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // setVideoModel writes the same item number, so the two must stay in step.
        args.put("Id", 4121);

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetCommonItemParam");
        invokeServiceParam.setArgs(args);
        String params = GsonUtils.toJson(invokeServiceParam);
        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean b, Object data) {
                    if (b && data != null) {
                        try {
                            // The TypeToken keeps the generic parameter at runtime, so Gson builds
                            // data as a DataBean. The cast to DataBean below relies on that.
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());

                            if (baseAliResponse != null && baseAliResponse.getData() != null) {
                                int value = ((BaseAliResponse.DataBean) baseAliResponse.getData()).getValue();
                                callback.onSuccess(value);
                            } else {
                                callback.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(-1);
                        }
                    } else {
                        callback.onError(-1);
                    }
                }
            });
    }


    /**
     * Writes the model for channel chn to common item 4121. Failures are reported as -1.
     */
    @Override
    public void setVideoModel(int chn, int model, TDSDKListener.TDVideoModelCallback callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("id", 4121);
        args.put("chn", chn);
        args.put("Value", model);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetCommonItemParam");
        invokeServiceParam.setArgs(args);
        String params = GsonUtils.toJson(invokeServiceParam);

        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean b, Object data) {
                    if (b && data != null) {
                        try {
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                            }.getType());

                            if (baseAliResponse != null && baseAliResponse.getData() != null) {
                                int value = ((BaseAliResponse.DataBean) baseAliResponse.getData()).getValue();
                                // A set counts as successful only when the device returns 0.
                                // onSuccess then receives that 0, not the model that was written.
                                if (value == 0)
                                    callback.onSuccess(((BaseAliResponse.DataBean) baseAliResponse.getData()).getValue());
                                else
                                    callback.onError(-1);
                            } else {
                                callback.onError(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(-1);
                        }
                    } else {
                        callback.onError(-1);
                    }
                }
            });
    }


    /**
     * Asks whether the NVR supports the IPC auto-reboot maintenance capability. The support value
     * parsed from the capability list is passed on unchanged.
     */
    @Override
    public void isNvrSupportIpcMaintainAbility(int index, TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            //todo 目前是用cgi接口获取数据所以只支持cgi
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(),TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", Integer.MAX_VALUE);
        CapDiscriptionBean capDiscriptionBean = new CapDiscriptionBean();
        CapDiscriptionBean.CapType capType=new CapDiscriptionBean.CapType();
        // Main and sub type strings are sent to the device as they stand and must match its
        // capability names exactly.
        capType.setMainType("064-NVRParam");
        capType.setSubType("00099-SetIpcAutoReboot");

        capDiscriptionBean.setCapType(capType);

        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionBean);
        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {

                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (!suc || data == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());

                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(data.toString());
                        // Anything other than code 200, including a missing code, is a request
                        // error.
                        if (obj.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONObject dataObj = obj.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray content = dataObj.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        ChanBasicCapListBean capListBean = CGIUtil.xmlToObject(content, ChanBasicCapListBean.class);
                        // A response that parses but lacks the capability type list is a data
                        // error, not a request error.
                        if (capListBean != null && capListBean.getCapTypeList() != null) {
                            int support = capListBean.getCapTypeList().getSupport();

                            callback.onSuccess(support);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
    }


    /**
     * 控球云台能力集
     * @param index  通道号
     * @param callback
     */
    @Override
    public void getAllPTZAbility(int index, TDSDKListener.TDGetAllPTZAbilityCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        if (devicePannel == null) {
            BCLLog.e("devicePannel == null");
            return;
        }

        if (!isSupportCGI()) {
            //todo 目前是用cgi接口获取数据所以只支持cgi
            callback.onSuccess(null);
            return;
        }

        CGICapDiscriptionStrBean2 capDiscriptionStrBean2 = new CGICapDiscriptionStrBean2();
        // The list is typed Object because it mixes plain capability-type strings with one
        // structured CapType entry. Both kinds are sent in the same request body.
        ArrayList<Object> strCapTypes = new ArrayList<>();
        strCapTypes.add("zoomdevice");
        strCapTypes.add("ptzPoint");
        strCapTypes.add("ptzCruise");
        strCapTypes.add("domeBasicPara");

        CGICapDiscriptionBean.CapType capType = new CGICapDiscriptionBean.CapType();
        capType.setMainType("008-DomeParam");
        capType.setSubType("00112-DomeInfo");
        strCapTypes.add(capType);

        // The request asks for all listed capability types at once, so one response fills the
        // whole TDPtzAbilityInfo.
        capDiscriptionStrBean2.setCapType(strCapTypes);

        String url = BCLStringUtils.format("/CGI/System/channels/%d/capabilities", index);
        String params = getCGIPostRequestParams(devicePannel.getIotId(), url, capDiscriptionStrBean2);
        if (devicePannel != null)
            devicePannel.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean suc, Object data) {
                    if (callback == null)
                        return;

                    if (!suc || data == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    try {
                        // The raw response is logged before parsing, so failed parses can still be
                        // inspected in the log.
                        BCLLog.i("setTDPtzAbilityInfo:" + data.toString());

                        JSONObject obj = new JSONObject(data.toString());
                        if (obj.optInt("code") != 200) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONObject dataObj = obj.optJSONObject("data");
                        if (dataObj == null) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        JSONArray content = dataObj.optJSONArray("content");
                        if (content == null || content.length() == 0) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                            return;
                        }

                        // Any exception from XML parsing or conversion is only logged here. It
                        // then shows up as a null ptzAbilityInfo and a request error, not as a
                        // crash of the callback.
                        TDPtzAbilityInfo ptzAbilityInfo = null;
                        try {
                            CGIAbilityListBean abilityListBean = CGIUtil.xmlToObject(content, CGIAbilityListBean.class);
                            ptzAbilityInfo = getTDPtzAbilityInfoByCGIAbilityListBean(abilityListBean);
                        } catch (Exception e) {
                            BCLLog.e("getAllPTZAbility" + e.getMessage());
                        }

                        if (ptzAbilityInfo != null) {
                            callback.onSuccess(ptzAbilityInfo);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
    }

    /**
     * Never returns null. A null or empty capability list gives a default TDPtzAbilityInfo, so a
     * null result at the call site can only come from an exception.
     */
    private TDPtzAbilityInfo getTDPtzAbilityInfoByCGIAbilityListBean(CGIAbilityListBean abilityListBean) {
        TDPtzAbilityInfo info = new TDPtzAbilityInfo();
        //处理解析结果
        if (abilityListBean == null) {
            return info;
        }

        List<CGIAbilityBean> abilityBeans = abilityListBean.getChanBasicCapList();
        if (abilityBeans == null || abilityBeans.size() == 0) {
            return info;
        }

        for (CGIAbilityBean bean : abilityBeans) {
            if (bean == null) continue;
            // Each non-null entry is merged into the same info object, in list order.
            getPtzAbilityByCGIAbilityBean(bean, info);
        }
        return info;
    }

}
