package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.CapDiscriptionBean;
import com.mobile.basesdk.bean.ChanBasicCapListBean;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.CGIUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for the Ali link platform. Per-channel set calls go through a PanelDevice resolved
 * from the channel's strid, while capability and enable queries go through the device-level
 * devicePannel.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Sorted, concurrent map keyed by channel number, read by the per-channel set calls.
     */
    public Map<Integer , TDChannel> channelInfos = new ConcurrentSkipListMap<>(); //通道相关信息
    /**
     * Per-channel PanelDevice objects keyed by strid. ConcurrentSkipListMap rejects null keys.
     */
    public Map<String , PanelDevice> channelThings = new ConcurrentSkipListMap<>();
    /**
     * Device-level panel for the query methods. While it is null, those queries end without a
     * callback.
     */
    PanelDevice devicePannel;

    /**
     * Sends a strategy condition for scene 0 of a channel as a PUT. A null callback makes this a
     * no-op. Each failed precheck reports through the callback and sends nothing.
     */
    @Override
    public void setConditionInfo(int channelNo , CGISetStrategyConditionBean condition, TDSDKListener.TDSetStrategyCallBack callBack) {
        if(callBack == null){
            return;
        }

        // Only an online value of exactly 1 lets the request through. Every other value is
        // reported as not online.
        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The field is public and may be reassigned. A null map is reported as not online.
        if(channelThings == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Channels are looked up by number. An unknown channel is reported with the same
        // not-online code as an offline device.
        TDChannel channel = channelInfos.get(channelNo);
        if(channel == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Each channel is addressed through its own PanelDevice, resolved from the channel's
        // strid.
        PanelDevice thing = getOrCreateChannelPanelDevice(channel.getStrid());

        if(thing == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The condition bean becomes the PUT body for the channel's scene 0 strategy path.
        String reqParams = getCGIPutRequestParams(thing.getIotId() , String.format("/CGI/Smart/StrategyCondition/channels/%d/Scene/0", channelNo), condition);
        // A request that cannot be built is reported as TD_SDK_DEVICE_NOT_ONLINE, not as a request
        // error.
        if (TextUtils.isEmpty(reqParams)){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        thing.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                // The reply is expected to be JSON with code 200 and a non-empty data.content
                // array, which is handed to CGIUtil.xmlToObject. Envelope failures map to
                // TD_HTTPS_REQUEST_ERROR and conversion or status failures map to
                // TD_HTTPS_DATA_ERROR.
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // optInt returns 0 when "code" is missing or not numeric, so a reply without a
                    // code counts as a failure just like any non-200 value.
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean cgiResponseStatus = CGIUtil.xmlToObject(contentObject , CGIResponseStatusBean.class);
                    if(cgiResponseStatus == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    // The match is case-sensitive. Only the exact text "OK" reports success, and
                    // any other status string is reported as TD_HTTPS_DATA_ERROR.
                    if(cgiResponseStatus.getStatusString().equals("OK")){
                        callBack.onSuccess();
                    }else {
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
     * Asks the device whether the channel supports the smart light capability, and passes back the
     * support value.
     */
    @Override
    public void getLinkActionAbility(int channelNo , TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }

        // When there is no device-level panel, this returns without calling the callback, so the
        // caller gets neither success nor error.
        if(devicePannel == null){
            BCLLog.e("devicePannel == null");
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        // The capability query names the main type and the smart light sub type, as the comments
        // on the next lines show.
        CapDiscriptionBean condition = new CapDiscriptionBean();
        CapDiscriptionBean.CapType subCapType = new CapDiscriptionBean.CapType();
        subCapType.setMainType("009-VcaAbility");                       //  主类
        subCapType.setSubType("00147-vcaSmartLight");                   //  子类，智能灯开关为00147-vcaSmartLight
        condition.setCapType(subCapType);

        // The path carries the channel number, but the request goes through the device-level
        // panel, not through the per-channel PanelDevice that the setters use.
        String reqParams = getCGIPostRequestParams(devicePannel.getIotId() , String.format("/CGI/System/channels/%d/capabilities", channelNo), condition);
        if (devicePannel != null){
            devicePannel.invokeService(reqParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if(!success){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    if(result != null){
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // A missing or non-200 code ends the request with
                            // TD_HTTPS_REQUEST_ERROR, passing both its value and name.
                            if (jsonObject.optInt("code") != 200){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONArray contentObject = dataObject.optJSONArray("content");
                            // An empty content array is treated the same as a missing one.
                            if(contentObject == null || contentObject.length()==0){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            ChanBasicCapListBean cgiList = CGIUtil.xmlToObject(contentObject, ChanBasicCapListBean.class);
                            if(cgiList == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            }else {
                                if(cgiList.getCapTypeList() == null){
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                }else {
                                    // Only the support value of the capability list reaches the
                                    // caller. A missing list is reported as a data error, not as
                                    // an empty result.
                                    callback.onSuccess(cgiList.getCapTypeList().getSupport());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    }else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * Asks the device whether the channel supports the guard sound capability, and passes back the
     * support value.
     */
    @Override
    public void getLinkSoundAbility(int channelNo , TDSDKListener.TDGetChannelMaintainCallBack callback) {
        if(callback == null){
            BCLLog.e("callback == null");
            return;
        }

        if(devicePannel == null){
            BCLLog.e("devicePannel == null");
            return ;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
            return;
        }

        CapDiscriptionBean condition = new CapDiscriptionBean();
        // The sound query sets only the plain capability type string. The action query above sets
        // a nested main type and sub type instead.
        condition.setStrCapType("guardSound");
        String reqParams = getCGIPostRequestParams(devicePannel.getIotId() , String.format("/CGI/System/channels/%d/capabilities", channelNo), condition);
        if (devicePannel != null){
            devicePannel.invokeService(reqParams, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if(!success){
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        return;
                    }

                    if(result != null){

                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if(jsonObject.optInt("code") != 200){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if(dataObject == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            JSONArray contentObject = dataObject.optJSONArray("content");
                            if(contentObject == null || contentObject.length()==0){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                                return;
                            }

                            ChanBasicCapListBean cgiList = CGIUtil.xmlToObject(contentObject, ChanBasicCapListBean.class);
                            if(cgiList == null){
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                            }else {
                                if(cgiList.getCapTypeList() == null){
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getName());
                                }else {
                                    callback.onSuccess(cgiList.getCapTypeList().getSupport());
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                        }
                    }else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue(), TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                    }
                }
            });
        }
    }

    /**
     * Reads the linkage action settings for an input type on a channel's scene 0 and returns them
     * as a CGILinkageActionBean.
     */
    @Override
    public void getLinkActionEnable(int inputType , int channelNo , TDSDKListener.TDGetActionEnableCallBack callBack) {
        if(callBack == null){
            BCLLog.e("TDSDKListener.getLinkActionEnable callBack");
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // This returns without calling the callback, unlike the CGI check above, which reports an
        // error.
        if(devicePannel == null){
            return;
        }

        // The two %d slots are filled in order: the input type first, then the channel number. The
        // scene is always 0.
        String reqParams = getCGIGetRequestParams(devicePannel.getIotId() , String.format("/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0", inputType, channelNo));
        // The full request parameters are written to the log.
        BCLLog.a("[getLinkActionEnable]Ginseng params:"+reqParams);
        devicePannel.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("getLinkActionEnable==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return ;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return ;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    BCLLog.a("[getLinkActionEnable]Call protocol callback jsonObject:"+jsonObject);
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return ;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return ;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    // The parsed bean goes back unchanged. Unlike the PUT calls, no status string
                    // is checked here.
                    CGILinkageActionBean cgiActionEnable = CGIUtil.xmlToObject(contentObject , CGILinkageActionBean.class);
                    if(cgiActionEnable == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }else {
                        callBack.onSuccess(cgiActionEnable);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    BCLLog.a("[getLinkActionEnable]Call protocol callback Message:"+e.getMessage()+" LocalizedMessage:"+e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Writes linkage action settings for an input type on a channel's scene 0. The prechecks run
     * in the same order as in setConditionInfo.
     */
    @Override
    public void setLinkageActionEnable(int inputType, int channelNo, CGILinkageActionBean actionEnable, TDSDKListener.TDSetStrategyCallBack callBack) {
        if(callBack == null){
            return;
        }

        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(channelThings == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = channelInfos.get(channelNo);
        if(channel == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice thing = getOrCreateChannelPanelDevice(channel.getStrid());

        if(thing == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // This uses the same path as getLinkActionEnable, but as a PUT sent through the channel's
        // own PanelDevice rather than devicePannel.
        String reqParams = getCGIPutRequestParams(thing.getIotId() , String.format("/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0", inputType, channelNo), actionEnable);
        if (TextUtils.isEmpty(reqParams)){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        thing.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean cgiResponseStatus = CGIUtil.xmlToObject(contentObject , CGIResponseStatusBean.class);
                    if(cgiResponseStatus == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    if(cgiResponseStatus.getStatusString().equals("OK")){
                        callBack.onSuccess();
                    }else {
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
     * Sends the suspend command for a channel's smart algorithm. Success requires the reply status
     * "OK".
     */
    @Override
    public void stopAlgorithm(int channelNo , TDSDKListener.TDSetStrategyCallBack callBack) {
        if(callBack == null){
            return;
        }

        if(getIsOnline() != 1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(channelThings == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel channel = channelInfos.get(channelNo);
        if(channel == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice thing = getOrCreateChannelPanelDevice(channel.getStrid());

        if(thing == null){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(!isSupportCGI()){
            BCLLog.e("!isSupportCGI()");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        // The suspend command is sent with a null body. Only the path tells the device what to do.
        String reqParams = getCGIPutRequestParams(thing.getIotId() , String.format("/CGI/Smart/Command/channels/%d/Suspend", channelNo), null);
        if (TextUtils.isEmpty(reqParams)){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        thing.invokeService(reqParams, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, Object result) {
                if(callBack == null){
                    BCLLog.e("setMotionDetectionCallBack==null");
                    return;
                }

                if(!success){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                if(result == null){
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if(jsonObject.optInt("code") != 200){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if(dataObject == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    JSONArray contentObject = dataObject.optJSONArray("content");
                    if(contentObject == null || contentObject.length()==0){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    CGIResponseStatusBean cgiResponseStatus = CGIUtil.xmlToObject(contentObject , CGIResponseStatusBean.class);
                    if(cgiResponseStatus == null){
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    if(cgiResponseStatus.getStatusString().equals("OK")){
                        callBack.onSuccess();
                    }else {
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
