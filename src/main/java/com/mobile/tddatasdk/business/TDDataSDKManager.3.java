package com.mobile.tddatasdk.business;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business facade that forwards to TDDataBusinessController for local tasks and to TDAPIClientBase
 * for cloud calls. Results go back to the caller's listener.
 */
public class TDDataSDKManager {

    public void addAliWifiHostById(Host host,TDDataSDKLisenter.ListenerEx listenerEx){
        // Without a listener nothing is attempted, since there is nowhere to report the result.
        if (listenerEx == null) {
            BCLLog.e("listenerEx == null");
            return;
        }

        // Non-ALI hosts are added through a local controller task. ALI hosts are bound through the
        // cloud client instead.
        if (host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()){
            // The create time is kept in whole seconds. For example, 1700000000123 ms becomes
            // 1700000000.
            host.setCreateTime(System.currentTimeMillis()/1000);
            // The callback is passed in before startTask, so it is already attached when the task
            // runs.
            long loginFd = TDDataBusinessController.getInstance().addHostById(host, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                    // Each task is stopped after its message has been passed to the listener.
                    listenerEx.onSuccess(content);
                    //Ending tasks
                    stopTask(lTaskID);

                }
            }));
            // A handle of -1 means no task was created. A non-zero startTask result means the task
            // did not start.
            if (loginFd == -1){
                BCLLog.e("loginFd == -1");
                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long iRet = TDDataBusinessController.getInstance().startTask(loginFd);
            if (iRet != 0){
                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else {
            TDAPIClientBase.getInstance().bindDevice(host.getProductKey(),host.getDeviceName(), new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                    if (listenerEx == null) {
                        BCLLog.e("listenerEx == null");
                        return;
                    }
                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {
                    if (listenerEx == null) {
                        BCLLog.e("listenerEx == null");
                        return;
                    }

                    // The code must be an Integer. A missing code fails in the unboxing cast
                    // rather than taking the else branch.
                    if (ioTResponse != null && (int)(ioTResponse.get("code")) == 200) {
                        String lotid = ioTResponse.get("data").toString();
                        // The id from the bind is stored as both id and product id. The name
                        // update and the success result both use it.
                        host.setStrId(lotid);
                        host.setStrProductId(lotid);
                        TDAPIClientBase.getInstance().updateHostNameByDeviceId(host.getStrId(),host.getStrCaption(),new TDWebCallback() {
                            @Override
                            public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                                if (listenerEx == null) {
                                    BCLLog.e("listenerEx == null");
                                    return;
                                }
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), e.getLocalizedMessage());
                            }

                            @Override
                            public void onResponse(Map<String, Object> ioTResponse) {
                                if (listenerEx == null) {
                                    BCLLog.e("listenerEx == null");
                                    return;
                                }

                                if (ioTResponse != null && (int)(ioTResponse.get("code")) == 200) {
                                    // The device is added locally only after the cloud name update
                                    // succeeds, so a failed rename leaves it bound but not added
                                    // locally.
                                    addLocalP2pDevice(host);

                                    listenerEx.onSuccess(host.getStrId());
                                } else {
                                    BCLLog.e("errorcode:"+(int)(ioTResponse.get("code"))+"errormsg:"+ioTResponse.get("LocalizedMsg").toString());

                                    listenerEx.onFailed((int)(ioTResponse.get("code")),ioTResponse.get("LocalizedMsg").toString());
                                }
                            }
                        });
                    } else {
                        BCLLog.e("ioTResponse == null || code != 200");
                        BCLLog.e("errorcode:"+(int)(ioTResponse.get("code"))+"errormsg:"+ioTResponse.get("LocalizedMsg").toString());
                        if (ioTResponse != null){
                            // Known bind codes are reported with their fixed code and name. Any
                            // other code passes the server's code and LocalizedMsg through.
                            if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()){
                                //The device is not in its binding window
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()){
                                // The device is already bound
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()){
                                // The device is already bound
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()){
                                //The device was not found
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName());
                            }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getValue()){
                                //The device is not registered
                                listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_REGISTER.getName());
                            }else if (((int)ioTResponse.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue()) && (ioTResponse.get("message") != null && ioTResponse.get("message").equals("identityId can not be blank"))) {
                                //Refresh the token when the identity is missing

                                BCLLog.d("Start refreshing token when TOKEN expires");
                                // After a refresh the whole add starts again with the same host
                                // and listener. No retry count is kept, so every further token
                                // error with this message starts another refresh and another
                                // attempt.
                                TDAPIClientBase.getInstance().asyncRefreshIoTCredential(new TDAPIClientBase.AsyncRefreshIoTCredentialCallback() {
                                    @Override
                                    public void onRefreshIoTCredentialSuccess() {
                                        BCLLog.d("TOKEN Refresh succeeded");

                                        // Re-bind the mobile channel account
                                        TDAPIClientBase.getInstance().bindMobileChannelAcoount();
                                        //Retry adding the device
                                        addAliWifiHostById(host, listenerEx);
                                    }

                                    @Override
                                    public void onRefreshIoTCredentialFailed() {
                                        BCLLog.e("TOKEN refresh failed");
                                        listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getValue(), TDConstants.TDMessageCode.TD_ALI_DEVICE_TOKEN_ERROR.getName());
                                    }
                                });

                            }else {
                                listenerEx.onFailed((int)(ioTResponse.get("code")),ioTResponse.get("LocalizedMsg").toString());
                            }
                        }


                    }
                }
            });
        }
    }

    /**
     * This binds through the cloud only. The host is not modified, and the cloud id is handed to
     * onSuccess.
     */
    public void bindHostDeviceByPK(Host host,TDDataSDKLisenter.ListenerEx listenerEx){
        TDAPIClientBase.getInstance().bindDevice(host.getProductKey(),host.getDeviceName(), new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                BCLLog.e("loginFd == -1");
                if (listenerEx == null) {
                    return;
                }

                listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> ioTResponse) {
                if (listenerEx == null) {
                    return;
                }

                if (ioTResponse != null && (int)(ioTResponse.get("code")) == 200) {
                    String lotid = ioTResponse.get("data").toString();
                    TDAPIClientBase.getInstance().updateHostNameByDeviceId(lotid, host.getStrCaption(), new TDWebCallback() {
                        @Override
                        public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                            if (listenerEx == null) {
                                return;
                            }

                            if(ioTResponse == null || (int)(ioTResponse.get("code")) != 200){
                                BCLLog.d("[P2pBindAli] Failed to update hostname：" + host.getStrCaption());

                            }else {

                                BCLLog.d("[P2pBindAli] Update hostname succeeded：" + host.getStrCaption());

                            }

                            // A failed name update still reports the bind as a success with the
                            // cloud id. The name is only logged.
                            listenerEx.onSuccess(lotid);
                        }

                        @Override
                        public void onResponse(Map<String, Object> ioTResponse) {

                            if (listenerEx == null) {
                                return;
                            }

                            BCLLog.d("[P2pBindAli] Failed to update hostname：" +host.getStrCaption());

                            // This callback also reports success with the cloud id, whatever the
                            // response holds.
                            listenerEx.onSuccess(lotid);
                        }
                    });
                } else {
                    BCLLog.e("ioTResponse == null || code != 200");
                    if (ioTResponse != null){
                        if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()){
                            //The device is not in its binding window
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()){
                            // The device is already bound
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                        }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()){
                            // The device is already bound
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                        }else if ((int)(ioTResponse.get("code"))  ==  TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()){
                            //The device was not found
                            listenerEx.onFailed(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue(),TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName());
                        }else {
                            listenerEx.onFailed((int)(ioTResponse.get("code")),ioTResponse.get("LocalizedMsg").toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Modify the local P2P equipment
     */
    public void modifyLocalP2PHost(Host host,TDDataSDKLisenter.listener listener){
        // The ALI check here uses TDEnumeration.ConnType. Non-ALI hosts skip the duplicate check
        // and the cloud rename.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
            List<Host> serverHosts = TDDataSDK.getInstance().getHosts();
            // An empty or missing host list counts as a failure, since duplicates cannot be
            // checked.
            if (serverHosts == null || serverHosts.size() == 0){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            for (Host item: serverHosts) {
                // A caption already used by a different host id blocks the rename before any
                // server call. Both the caption and id of the passed host must be non-null.
                if (host.getStrCaption().equals(item.getStrCaption()) && !host.getStrId().equals(item.getStrId())){
                    JSONObject json = new JSONObject();
                    try {
                        // The ret value -30 marks a duplicate name and is sent through onSuccess,
                        // not onFailed, so callers must read "ret" to tell it apart from a
                        // completed change.
                        json.put("ret", -30);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onSuccess(json.toString());
                    return;
                }
            }

            // The cloud name is changed first, and the local change runs only once the server
            // answers 200.
            TDAPIClientBase.getInstance().updateHostNameByDeviceId(host.getStrId(),host.getStrCaption(), new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> ioTResponse, Exception e) {
                    BCLLog.e("updateHostNameByDeviceId onFailure");
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {

                    if (ioTResponse == null || (int)(ioTResponse.get("code")) != 200){
                        BCLLog.e("updateHostNameByDeviceId onFailure");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    long lLoginFd = TDDataBusinessController.getInstance().modifyLocalP2PHost(host, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                            listener.onSuccess(content);
                            //Channel names of reported devices need to be modified as well
                            updateChannelNameByLotid(host.getStrId(), host.getStrCaption(), host.getChannels());
                            //Ending tasks
                            stopTask(lTaskID);

                        }
                    }));
                    if (lLoginFd == -1){
                        BCLLog.e("loginFd == -1");
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    long iRet = TDDataBusinessController.getInstance().startTask(lLoginFd);
                    if (iRet != 0){
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });

        }else{
            long lLoginFd = TDDataBusinessController.getInstance().modifyLocalP2PHost(host, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                    listener.onSuccess(content);
                    //Ending tasks
                    stopTask(lTaskID);

                }
            }));
            if (lLoginFd == -1){
                BCLLog.e("loginFd == -1");
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long iRet = TDDataBusinessController.getInstance().startTask(lLoginFd);
            if (iRet != 0){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }
    public void updateChannelNameByLotid(String host_id, String host_strCaption, List<Channel> channels) {
        // The stored host decides eligibility, not the caller's data. Only ALI hosts that are
        // NetVideoServer or binocular get channel renames.
        Host host = TDDataSDK.getInstance().getHostById(host_id);
        if (host == null) {
            return;
        }
        if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()){
            return;
        }
        if (host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue() && !isBinocularDevice(host)) {
            return;
        }

        if (channels == null || channels.size() == 0) {
            return;
        }
        for (Channel channel : channels) {
            // The cloud channel name is host caption, a dash, then channel caption. For example,
            // "Garage" and "Cam1" give "Garage-Cam1".
            String channelName = host_strCaption + "-" + channel.getStrCaption();
            // Results are ignored, so one failed channel rename does not stop the others or notify
            // anyone.
            TDAPIClientBase.getInstance().updateHostNameByDeviceId(channel.getStrId(),channelName, new TDWebCallback() {
                @Override
                public void onFailure(Map<String, Object> ioTResponse, Exception e) {

                }

                @Override
                public void onResponse(Map<String, Object> ioTResponse) {

                }
            });
        }
    }

    public String getQrCodeEx(String deviceCode,String userName,String psd,String deviceName){
        return TDDataBusinessController.getInstance().getQrCodeEx(deviceCode,userName,psd,deviceName);
    }

    public int sdkMakeQrcodePicture(String strRule, String strInPara){
        return TDDataBusinessController.getInstance().sdkMakeQrcodePicture(strRule,strInPara);
    }
    public String getWifiInfo(String strInfo) {
        return TDDataBusinessController.getInstance().getWiFiInfo(strInfo);
    }

    public int startSearchSmartIPCByDeviceCode(final int type,String ssid,String psd,String deviceName,String userName,String deviceIp,final TDDataSDKLisenter.listener search_listener){
        // This returns the task handle for stopSearchSmartIPC. No startTask is issued here, unlike
        // the add and modify paths.
        int lLoginFd = TDDataBusinessController.getInstance().startSearchSmartIPCByDeviceCodeEx(type,ssid,psd,deviceName,userName,deviceIp,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                search_listener.onSuccess(content);
                //Ending tasks
                stopTask(lTaskID);

            }
        }));
        // A -1 handle is also reported to the listener as onFailed(-1) before being returned.
        if (lLoginFd == -1){
            BCLLog.e("loginFd == -1");
            search_listener.onFailed(lLoginFd);
            return lLoginFd;
        }

        return lLoginFd;
    }
    /**
     * Same contract as startSearchSmartIPCByDeviceCode, but through the controller's OldEx search.
     */
    public int startSearchOldSmartIPCByDeviceCode(final int type,String ssid,String psd,String deviceName,String userName,String deviceIp,final TDDataSDKLisenter.listener search_listener){
        int lLoginFd = TDDataBusinessController.getInstance().startSearchSmartIPCByDeviceCodeOldEx(type,ssid,psd,deviceName,userName,deviceIp,new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String content, int wParam, int lParam) {
                search_listener.onSuccess(content);
                //Ending tasks
                stopTask(lTaskID);

            }
        }));
        if (lLoginFd == -1){
            BCLLog.e("loginFd == -1");
            search_listener.onFailed(lLoginFd);
            return lLoginFd;
        }

        return lLoginFd;
    }



    public void stopSearchSmartIPC(int loginfd){
        // A -1 handle is never passed on, so stopping a failed search does nothing.
        if (loginfd != -1){
            TDDataBusinessController.getInstance().stopSearchSmartIPC(loginfd);
        }

    }

    public Host getHostInfoByQRcode(String qrcode){
        return TDDataBusinessController.getInstance().getHostInfoByQRcode(qrcode);
    }

    public int setWiFiInfo(String sSoftAP_ssid, String sSoftAP_password,boolean bIsAuto){
        return TDDataBusinessController.getInstance().setWiFiInfo(sSoftAP_ssid,sSoftAP_password,bIsAuto);
    }

    public int searchFinishedResponse(SmartIpcInfo smartIpcInfo){
        return TDDataBusinessController.getInstance().searchFinishedResponse(smartIpcInfo);
    }

    public void logOutUser(TDLogoutCallback callback) {
        BCLLog.d("logOutUser");
        BCLLog.a("You need to log out and log in again");
        boolean isNameNoNull = isLogin();

        // Ternary binds loosest, so this reads (isNameNoNull && logoutEx() != 0) ? false : true,
        // and logoutEx runs only when isLogin() is true. Not logged in gives true, logoutEx 0
        // gives true, and logoutEx 3 gives false.
        boolean i =  isNameNoNull && TDDataBusinessController.getInstance().logoutEx() != 0? false:true;

        if (i){
            // ALI logins wait for the cloud logout before devices are destroyed. A failed cloud
            // logout keeps the devices and passes its code and message on.
            if(isALiLogin()){
                TDAPIClientBase.getInstance().userLogout(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        BCLLog.e("TDAPIClientBase onLogoutSuccess");
                        BCLLog.a("[logOutUser]-onLogoutSuccess Callback");

                        destroyAllDevice();

                        if (null != callback){
                            callback.onLogoutSuccess();
                        }

                    }

                    @Override
                    public void onLogoutFailed(int code, String message) {
                        BCLLog.e("TDAPIClientBase onLogoutFailed");

                        if (null != callback){
                            callback.onLogoutFailed(code,message);
                        }
                        BCLLog.a("[logOutUser]-onLogoutFailed  i = " + code + "  s"+ message);
                    }
                });
            }else {
                destroyAllDevice();

                if (null != callback){
                    callback.onLogoutSuccess();
                }
            }
        }else {
            if (null != callback){
                // A local logout failure is reported as code -1 with an empty message.
                callback.onLogoutFailed(-1,"");
            }
            BCLLog.a("[logOutUser]-onLogoutFailed  i = -1  s");
        }
    }



    /**
     * Null hosts and hosts without an easy device are skipped, so this is harmless on a partly
     * created list.
     */
    private void destroyAllDevice() {
        List<Host> hostList = TDDataSDK.getInstance().getHosts();
        if (hostList != null){
            for (int i = 0; i < hostList.size(); i++){
                Host host = hostList.get(i);
                if (host != null){
                    TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (easyDevice != null){
                        TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                    }
                }
            }
        }
    }

    /**
     * Determine whether a device is a binocular device
     * @param mHost Host information
     * @return true is the binocular device
     */
    public boolean isBinocularDevice(Host mHost){
        boolean isBinocularDevice = false;
        if (mHost == null){
            return false;
        }
        // Only IpCamera types can count as binocular. An ALI host with a real channel count below
        // 2 still falls through to the plain channel count check, so a count of 2 there makes it
        // binocular anyway.
        if (mHost.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()){
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(mHost.getStrId());
            // With no easy device, the answer comes from the host's own channel list, which must
            // not be null here.
            if (easyDevice == null){
                if (mHost.getChannels().size() > 1){
                    isBinocularDevice = true;
                }
                return isBinocularDevice;
            }

            // If it is an Alibaba type and the real channel count >= 2
            if (mHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && easyDevice.getRealChannelCount() >= 2) {
                isBinocularDevice = true;
            }else if(easyDevice.getiChannelCount() >= 2) {
                isBinocularDevice = true;
            }
        }
        return isBinocularDevice;
    }

}
