package com.mobile.tdddnssdk;
import android.text.TextUtils;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DHCPEnable;
import com.mobile.common.po.DeviceActivation;
import com.mobile.common.po.DeviceFactoryInfo;
import com.mobile.common.po.DeviceSysConfig;
import com.mobile.common.po.DeviceWifiWorkMode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理器
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements  Serializable,MessageCallBackController.MessageCallBackControllerListener {


    /**
     * Handle of the pending set-Wi-Fi-state task, or -1 when none is pending. Each request stops
     * the previous one through this field, so at most one such task runs per device. The reply
     * handler resets it to -1.
     */
    private long   _setWifiStateFd  		   = -1;
    @Override
    public void setDeviceWifiState(WifiState deviceWifiState,final TDSDKListener.TDDeviceWifiStateCallBack configCallBack)
    {
        // Without a callback there is no way to report the result, so nothing is sent.
        if(configCallBack == null)return;

        // -1 means the device is not logged in. The error is reported at once and no task is
        // created.
        if (getLogonFd()==-1)
        {
            configCallBack.setWifiStateError();
            return;
        }
        // Cancels any earlier request still in flight before its handle is overwritten. Otherwise
        // that task could no longer be stopped through this field.
        stopTaskById(_setWifiStateFd);
        _setWifiStateFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_WIFI_STATE,deviceWifiState, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                // The task is stopped and its handle cleared before the result is parsed. A reply
                // can then not be delivered twice, and a later call does not stop a finished task.
                stopTaskById(_setWifiStateFd);
                _setWifiStateFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("ConfigureDevice", "buf == nil");
                    configCallBack.setWifiStateError();
                    return;
                }				
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // Only "ret" == 0 counts as success. A missing "ret" or malformed JSON ends in
                    // the catch below and is reported as an error.
                    if (jsonObject.getInt("ret") == 0)
                    {
                        configCallBack.setWifiStateSuccess(0);
                        BCLLog.e("tag", "MessageNotify: setWifiStateSuccess");
                    }
                    else
                    {
                        configCallBack.setWifiStateError();
                        BCLLog.e("tag", "MessageNotify: setWifiStateError");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    configCallBack.setWifiStateError();
                }
            }
        }));

        // -1 from sdkSetconfigEx means no task was created. startTask is only reached with a real
        // handle.
        if (_setWifiStateFd == -1)
        {
            configCallBack.setWifiStateError();
            return;
        }
        else
        {
            // A non-zero result from startTask means the request never ran, so the reply handler
            // will not fire and the error is reported here.
            long nRet = BusinessController.getInstance().startTask(_setWifiStateFd);
            if(nRet != 0)
            {
                configCallBack.setWifiStateError();
                return;
            }
        }
        return;
    }

    /**
     * Handle of the pending get-Wi-Fi-state task, or -1 when none is pending.
     */
    private long   _getWifiStateFd  		   = -1;
    @Override
    public void getDeviceWifiState(final TDSDKListener.TDGetDeviceWifiStateCallBack configCallBack)
    {
        if(configCallBack == null)return;

        if (getLogonFd()==-1)
        {
            configCallBack.getWifiStateError();
            return;
        }
        stopTaskById(_getWifiStateFd);
        _getWifiStateFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_WIFI_STATE,"",new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len, int err) {
                stopTaskById(_getWifiStateFd);
                _getWifiStateFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("getDeviceWifiState", "buf == nil");
                    configCallBack.getWifiStateError();
                    return;
                }
                // The raw reply text goes to the caller unparsed. "ret" is not checked here, so
                // the caller has to interpret it.
                configCallBack.getWifiStateSuccess(buf);
            }
        }));

        if (_getWifiStateFd == -1)
        {
            configCallBack.getWifiStateError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_getWifiStateFd);
            if(nRet != 0)
            {
                configCallBack.getWifiStateError();
                return;
            }
        }
        return;
    }

    /**
     * Handle of the pending Wi-Fi work-mode task, or -1 when none is pending.
     */
    private long   _setWifiWorkModeFd  		   = -1;
    @Override
    public void changeDeviceWifiWorkMode(final TDSDKListener.TDWifiSTACallBack staCallBack)
    {
        if(staCallBack == null)return;

        if (getLogonFd()==-1)
        {
            staCallBack.setWifiSTAError();
            return;
        }
        stopTaskById(_setWifiWorkModeFd);
        DeviceWifiWorkMode deviceWifiWorkMode = new DeviceWifiWorkMode();
        deviceWifiWorkMode.setiChannel(0);//通道号
        deviceWifiWorkMode.setiWifiMode(1);//wifi模式: STA
        _setWifiWorkModeFd = (long) BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_WIFIIPC_WIFIWORKMODE,deviceWifiWorkMode, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_setWifiWorkModeFd);
                _setWifiWorkModeFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("tag", "buf == nil");
                    staCallBack.setWifiSTAError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        staCallBack.setWifiSTASuccess(0);
                        BCLLog.e("tag", "MessageNotify: setWifiSTASuccess");
                    }
                    else
                    {
                        staCallBack.setWifiSTAError();
                        BCLLog.e("tag", "MessageNotify: setWifiSTAError");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    staCallBack.setWifiSTAError();
                }

            }
        }));

        if (_setWifiWorkModeFd == -1)
        {
            staCallBack.setWifiSTAError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_setWifiWorkModeFd);
            if(nRet != 0)
            {
                staCallBack.setWifiSTAError();
                return;
            }
        }
        return;
    }



    /**
     * The get handle and the set handle are kept apart. Activating P2P chains a read of the system
     * configuration into a write of the changed configuration.
     */
    private long   _getDeviceConfigFd  		   = -1;
    private long   _setDeviceConfigFd  		   = -1;
    @Override
    public void activateDeviceP2PConfig(final TDSDKListener.TDWifiDeviceConfigCallBack configCallBack)
    {
        if(configCallBack == null)
            return;
        if (getLogonFd()==-1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        // Only the read task is stopped here. A write already in flight is stopped by
        // resetDeviceConfig when the new write starts.
        stopTaskById(_getDeviceConfigFd);
        final DeviceSysConfig deviceSysConfig = new DeviceSysConfig();

        _getDeviceConfigFd = (long) BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_DEVICE_SYS_CONFIG, deviceSysConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_getDeviceConfigFd);
                _getDeviceConfigFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("tag", "buf == nil");
                    configCallBack.setWifiDeviceConfigError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        JSONObject json = jsonObject.getJSONObject("content");
                        if (json == null)
                        {
                            return;
                        }
                        // name_list and state_list are parallel arrays: the state at index i
                        // belongs to the name at index i.
                        JSONArray name_list =  json.optJSONArray("name_list");
                        JSONArray state_list =  json.optJSONArray("state_list");
                        DeviceSysConfig deviceSysConfig = new DeviceSysConfig();
                        int p2pIndex = -1;
                        // Finds the first entry named exactly "p2p". If there is none, p2pIndex
                        // stays -1 and the configuration is written back unchanged.
                        for (int i = 0;i<name_list.length(); i++)
                        {
                            if (name_list.optString(i).equals("p2p"))
                            {
                                p2pIndex = i;
                                break;
                            }
                        }

                        // Both arrays take their size from name_list. A state_list that is shorter
                        // yields 0 for the missing entries through optInt, and extra state entries
                        // are dropped.
                        String[] name_array = new String[name_list.length()];
                        int[] state_array = new int[name_list.length()];
                        for (int i = 0;i<name_list.length(); i++)
                        {
                            name_array[i] = name_list.optString(i);
                            state_array[i] = state_list.optInt(i);
                        }

                        deviceSysConfig.setCname(name_array);
                        // 开启 p2p
                        if (p2pIndex > -1)
                        {
                            // Only the P2P entry is switched on. Every other state keeps the value
                            // read from the device.
                            state_array[p2pIndex] = 1;
                        }
                        deviceSysConfig.setiState(state_array);
                        // The modified configuration is written back. The caller's callback is
                        // passed along, so success is only reported after the write finishes.
                        resetDeviceConfig(deviceSysConfig,configCallBack);
                        BCLLog.e("tag", "MessageNotify:getetDeviceConfig success");
                    }
                    else
                    {
                        configCallBack.setWifiDeviceConfigError();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    configCallBack.setWifiDeviceConfigError();
                }
            }
        }));

        if (_getDeviceConfigFd == -1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_getDeviceConfigFd);
            if(nRet != 0)
            {
                configCallBack.setWifiDeviceConfigError();
                return;
            }
        }

    }

    /**
     * Writes a full system configuration and reports through the same callback as the read that
     * came before it.
     */
    private void resetDeviceConfig(DeviceSysConfig deviceSysConfig,final TDSDKListener.TDWifiDeviceConfigCallBack configCallBack)
    {
        if(configCallBack == null)return;
        if (getLogonFd()==-1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        stopTaskById(_setDeviceConfigFd);
        this._setDeviceConfigFd = (long) BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_DEVICE_SYS_CONFIG,deviceSysConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("tag", "buf == nil");
                    configCallBack.setWifiDeviceConfigError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    // Only the reply to the latest write reaches the caller. A reply carrying the
                    // handle of an earlier, replaced write is ignored.
                    if(fd == _setDeviceConfigFd)
                    {
                        if (ret == 0)
                        {
                            configCallBack.setWifiDeviceConfigSuccess(0);
                            BCLLog.e("tag", "MessageNotify:setWifiDeviceConfigSuccess");
                        }
                        else
                        {
                            configCallBack.setWifiDeviceConfigError();
                            BCLLog.e("tag", "MessageNotify:setWifiDeviceConfigError");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
        if (_setDeviceConfigFd == -1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_setDeviceConfigFd);
            if(nRet != 0)
            {
                configCallBack.setWifiDeviceConfigError();
                return;
            }
        }
    }

    /**
     * Handle of the pending factory-ID task, or -1 when none is pending.
     */
    private long   _getFactoryIDFd  		   = -1;
    @Override
    public void getDeviceFactoryID(final TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callback)
    {
        if(callback == null)
            return;
        if (getLogonFd()==-1)
        {
            callback.GetDeviceFactoryIDError();
            return;
        }

        stopTaskById(_getFactoryIDFd);
        DeviceFactoryInfo deviceFactoryInfo = new DeviceFactoryInfo();
        _getFactoryIDFd = (long) BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_DEVICE_FACTORYID,deviceFactoryInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_getFactoryIDFd);
                _getFactoryIDFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("ConfigureDevice", "buf == nil");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // optInt yields 0 when "ret" is missing, so a reply without "ret" is treated
                    // as success here.
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0)
                    {
                        JSONObject json = jsonObject.optJSONObject("content");
                        String facatory_id = json.optString("factory_id");
                        if (facatory_id != null)
                            callback.GetDeviceFactoryIDSuccess(facatory_id);
                        else
                            callback.GetDeviceFactoryIDError();
                    }
                    else
                    {
                        callback.GetDeviceFactoryIDError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.GetDeviceFactoryIDError();
                }
            }
        }));
        // A -1 handle is reported as an error but does not return. startTask is still called with
        // -1, and if it fails as well the callback gets a second error.
        if (_getFactoryIDFd == -1)
        {
            callback.GetDeviceFactoryIDError();
        }

        if (BusinessController.getInstance().startTask(_getFactoryIDFd) != 0)
        {
            callback.GetDeviceFactoryIDError();
        }
    }

    /**
     * Handle of the pending host-info lookup. Replies that carry any other handle are ignored by
     * the shared controller.
     */
    private long   _getHostInfoFd  		   = -1;
    /**
     * Created on the first lookup and reused on every later one. Its listener keeps the callback
     * passed on the call that created it.
     */
    private MessageCallBackController getHostInfoByFactoryIdController;
    @Override
    public void getHostInfoByFactoryId(String factoryId,final TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callback)
    {
        if(callback == null)
            return;
        if (TextUtils.isEmpty(factoryId))
        {
            callback.GetHostInfoError();
            return;
        }
        stopTaskById(_getHostInfoFd);
        // Drops the first two characters of the factory ID before the lookup. An ID of one
        // character throws StringIndexOutOfBoundsException, because empty IDs are already rejected
        // above.
        factoryId = factoryId.substring(2);
        if(getHostInfoByFactoryIdController == null)
        {
            getHostInfoByFactoryIdController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int buf_len,
                                          int err) {
                    try {
                        // The controller is shared across lookups, so this filters out replies
                        // from lookups that were replaced.
                        if(fd == _getHostInfoFd)
                        {
                            BusinessController.getInstance().stopTaskEx(fd);
                            if(TextUtils.isEmpty(buf))
                            {
                                BCLLog.e("tag", "buf == nil");
                                callback.GetHostInfoError();
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.optInt("ret") == 0)
                            {
                                JSONObject json =jsonObject.getJSONObject("content");
                                if (json == null)
                                {
                                    callback.GetHostInfoError();
                                    return;
                                }
                                // The lookup only counts as successful when the reply contains a
                                // non-empty "sipServerId". The value itself is not passed to the
                                // caller.
                                String sipServerId = json.optString("sipServerId");
                                if (!TextUtils.isEmpty(sipServerId))
                                {
                                    callback.GetHostInfoSuccess();
                                    BCLLog.e("tag", "MessageNotify: GetHostInfoSuccess");
                                }
                                else
                                {
                                    callback.GetHostInfoError();
                                    BCLLog.e("tag", "MessageNotify: GetHostInfoError");
                                }
                            }
                            else
                            {
                                callback.GetHostInfoError();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        _getHostInfoFd = (long) BusinessController.getInstance().getHostinfo(factoryId, getHostInfoByFactoryIdController);
        // As with the factory ID, a -1 handle reports an error but execution continues to
        // startTask.
        if(_getHostInfoFd == -1) {
            BCLLog.e("tag", "get hostinfo fail");
            callback.GetHostInfoError();
        }
        if (BusinessController.getInstance().startTask(_getHostInfoFd) != 0)
        {
            BCLLog.e("tag", "get hostinfo fail");
            callback.GetHostInfoError();
        }
    }

    /**
     * Handle of the pending password-change task, or -1 when none is pending.
     */
    private long _activeFd=-1;
    @Override
    public void modifyPwdToActiveDevice(String pwd,final TDSDKListener.TDWifiModifyPwdCallBack callBack)
    {
        // Builds a single user entry with the password supplied by the caller. The username, auth
        // value and count are fixed.
        UserManagementParam param = new UserManagementParam();
        param.setUsername("admin");
        param.setPassword(pwd);
        param.setAuth(4);
        ConfigUserManagement configUserManagement = new ConfigUserManagement(2, new UserManagementParam[]{param});
        stopTaskById(_activeFd);
        // This request is sent without checking the callback for null or the logon handle, unlike
        // the other requests here.
        _activeFd = (long)BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 35, configUserManagement, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len, int err) {
                stopTaskById(_activeFd);
                _activeFd=-1;
                if(TextUtils.isEmpty(buf)){
                    BCLLog.e("tag", "buf == nil");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.getInt("ret")==0){
                        BCLLog.e("tag", "MessageNotify: ModifyPwdSuccess");
                        // The device is marked as no longer needing activation before the caller
                        // is told of success. A callback that reads the flag therefore already
                        // sees false.
                        setNeedActive(false);
                        callBack.ModifyPwdSuccess();
                    }else {
                        BCLLog.e("tag", "MessageNotify: ModifyPwdError");
                        callBack.ModifyPwdError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
        if(_activeFd == -1){
            callBack.ModifyPwdError();
            return;
        }
        if(BusinessController.getInstance().startTask(_activeFd) != 0) {
            callBack.ModifyPwdError();
        }
    }

    /**
     * Handle of the pending activation-status query. It starts at 0, not -1, and is set to -1
     * after each reply.
     */
    private long getActivationStatusFd;
    @Override
    public void  getDevctivationStatus(final  TDSDKListener.TDWifiActivationStatusCallBack callBack){
        if(callBack == null)return;
        if (getLogonFd()==-1) {
            callBack.ActivationError(-1);
            return;
        }
        stopTaskById(getActivationStatusFd);
        DeviceActivation deviceActivation = new DeviceActivation();
        // Unlike the other queries here, this one passes 1 instead of 0 as the second argument.
        getActivationStatusFd = (long)BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),1, 90, deviceActivation, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len, int err) {
                stopTaskById(getActivationStatusFd);
                getActivationStatusFd=-1;
                if(buf ==null || "".equals(buf)){
                    callBack.ActivationError(-1);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        JSONObject json =jsonObject.getJSONObject("content");
                        int activation = json.optInt("activation");
                        // "activation" == 0, or a missing "activation" through optInt, means not
                        // activated. Any other value means activated.
                        if (activation == 0) {
                            callBack.NotActivation();
                            BCLLog.e("tag","MessageNotify: not active");
                        } else {
                            callBack.Activation();
                            BCLLog.e("tag","MessageNotify: Activated");
                        }
                    }
                    else {
                        callBack.ActivationError(-1);
                    }
                } catch (JSONException e) {
                    callBack.ActivationError(-1);
                    e.printStackTrace();
                }
            }
        }));
        if(getActivationStatusFd == -1){
            BCLLog.e("devAbilityEnableFd == -1");
            callBack.ActivationError(-1);
            return;
        }
        // A failed start is only logged, so in that case the callback never hears back.
        if(BusinessController.getInstance().startTask(getActivationStatusFd) !=0) {
            BCLLog.e( "getActivationStatusFd startTask failed");
        }
    }

    /**
     * 设置设备自动获取ip
     */
    @Override
    public void setDeviceDHCP(final TDSDKListener.TDSetDHCPCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        // The request is only sent when the device reports online (1) and a logon handle exists.
        // Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DHCPEnable dhcpEnable = new DHCPEnable();
            dhcpEnable.setEnable(1);
            // The handle is kept in a local variable, so a new call does not cancel an earlier
            // DHCP request still in flight.
            long setDHCPFd=BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 98, dhcpEnable,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify( long nUserID, String buf, int nLen,int requestId) {
                            // Stops the task by the handle passed back with the reply, since no
                            // field holds it.
                            BusinessController.getInstance().stopTaskEx(nUserID);
                            if(!(buf ==null || "".equals(buf))){
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.optInt("ret");
                                    // Success passes the reply's "ret", which is always 0 here.
                                    // optInt turns a missing "ret" into 0 and so into success.
                                    if(ret ==0){
                                        callBack.onSuccess(ret);
                                    }else{
                                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }

                            } else{
                                BCLLog.e("MessageNotify buf == null");
                                // An empty reply is reported with its own code,
                                // TD_HTTPS_DATA_ERROR. Every other failure uses TD_DEFAULT_ERROR.
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (setDHCPFd == -1) {
                BCLLog.e("setDHCPFd == -1");
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long nRet= BusinessController.getInstance().startTask(setDHCPFd);
            if (nRet != 0){
                BCLLog.e( "setDHCPFd!startTask");
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else{callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());}

    }
}
