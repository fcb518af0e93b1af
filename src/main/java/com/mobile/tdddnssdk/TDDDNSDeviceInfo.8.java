package com.mobile.tdddnssdk;
import android.text.TextUtils;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.ConfigWifiParam;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /**
     * Handles of pending SDK requests; -1 means no request is in flight, and MessageNotify
     * compares incoming request ids against them.
     */
    private long getLoginFailedReasonFd = -1;
    /**
     * Auth value that marks an administrator in the user list returned by the device.
     */
    private int USER_AUTH_ADMIN = 4;
    private long _setWifiConfigFd = -1;
    private long _getWifiConfigFd = -1;

    /**
     * Sends the phone's current time, as "yyyy-MM-dd HH:mm:ss" in the default time zone, to the
     * device. Only the time is set, so no zone is passed; both outcomes are only logged.
     */
    private void synchronizeDeviceTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = format.format(date);
        synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone.TIME, null,
                times, new TDSDKListener.TDSynchronizeTimeAndZoneCallBack() {
                    @Override
                    public void onSuccess(int requestId) {
                        BCLLog.e(" synchronizeDeviceTime success");
                    }

                    @Override
                    public void onError(int errorCode) {
                        BCLLog.e(" synchronizeDeviceTime error");
                    }
                });
    }

    /**
     * Runs after a successful logon: settles the admin flag, announces the device as online, then
     * fetches channel rights and the DDNS type and starts the DDNS timer.
     */
    private void sendLoginSuccessMessage(String current) {
        BCLLog.i("EVENT_LOGIN_SUCCESS");
        // The user named "admin", in any letter case, is granted admin rights without asking the
        // device; every other user needs the user list query.
        if (getUsername().toLowerCase().equals("admin")) {
            getDeviceAuth().setAdminAuth(true);
        } else {
            checkLogonUserAuth();
        }

        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());

        // The failure reason is reset to -1 only for DDNS connections; other connection types keep
        // the last one.
        if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
            setLogonFailedReason(-1);
        }
        getDeviceAuth().setStrAblity("1:1:1:1", 0, false);
        getChannelAuth();
        getDDNSType(current);
        timingOnDDNSDevice();
        // Network video servers get day recording enabled in the device rights.
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            getDeviceAuth().setDayRecordEnable(1);
        }
    }

    private void checkLogonUserAuth() {
        // The query needs the device online (state 1) and a valid logon handle; otherwise the
        // admin flag is left as it was.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("checkLogonUserAuth TD_SDK_DEVICE_NOT_ONLINE");
            return;
        }
        UserManagementParam[] userinfo_list = new UserManagementParam[1];
        ConfigUserManagement management = new ConfigUserManagement(3, userinfo_list);

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long requestId, String buf, int errCode, int errNo) {
                // The task is stopped with the id passed in, since this request id is kept in a
                // local variable only.
                BusinessController.getInstance().stopTaskEx(requestId);
                try {
                    if (buf == null || "".equals(buf)) {
                        BCLLog.e("checkLogonUserAuth MessageNotify buf == null");
                        return;
                    }
                    JSONObject responseObj = new JSONObject(buf);
                    if (responseObj.getInt("ret") == 0) {
                        JSONObject responseContent = responseObj.getJSONObject("content");
                        List<UserManagementParam> list = new ArrayList<>();

                        JSONArray userInfoArray = responseContent.getJSONArray("UserInfo");
                        for (int i = 0; i < userInfoArray.length(); i++) {
                            UserManagementParam user = new UserManagementParam();
                            JSONObject jsonObject = (JSONObject) userInfoArray.get(i);
                            user.setUsername(jsonObject.getString("name"));
                            user.setPassword(jsonObject.getString("password"));
                            user.setAuth(jsonObject.getInt("auth"));
                            user.setSelect(false);
                            list.add(user);
                        }
                        // The first user whose name matches the logon name, ignoring case, decides
                        // the admin flag; with no match the flag stays as it was.
                        for (UserManagementParam user : list) {
                            if (user != null && user.getUsername().toLowerCase().equals(getUsername().toLowerCase())) {
                                if (user.getAuth() == USER_AUTH_ADMIN) {
                                    getDeviceAuth().setAdminAuth(true);
                                } else {
                                    getDeviceAuth().setAdminAuth(false);
                                }
                                break;
                            }
                        }
                    } else {
                        BCLLog.e("checkLogonUserAuth MessageNotify ret != 0");
                    }
                } catch (JSONException e) {
                    //返回的json解析错误
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    BCLLog.e("checkLogonUserAuth MessageNotify TD_HTTPS_DATA_ERROR");
                }
            }
        });
        // A handle of -1 means the request could not be created, so no task is started.
        long requestId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 36, management, callBackController);
        if (requestId == -1) {
            BCLLog.e("checkLogonUserAuth TD_DEFAULT_ERROR");
            return;
        }
        // A non-zero result is only logged; the admin flag keeps its previous value.
        long result = BusinessController.getInstance().startTask(requestId);
        if (result != 0) {
            BCLLog.e("checkLogonUserAuth TD_DEFAULT_ERROR");
        }
    }

    /**
     * Closes the logon handle only when one is held and clears it to -1, so a second call does not
     * log off again; the device is marked offline either way.
     */
    private void logoffWithOutLogin() {
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    @Override
    public void MessageNotify(long requestId, String s1, int errcode, int count) {
        // Every branch below first stops the task and resets its stored handle to -1, before the
        // reply is checked, so the slot is freed even for an empty or unparsable reply and a
        // repeated notification for the same id no longer matches any branch. Branches are tried
        // in order and only the first matching handle is served.
        if (requestId == getLoginFailedReasonFd) {
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            getLoginFailedReasonFd = -1L;
            if (s1 == null || "".equals(s1)) {
                BCLLog.e("buf == null ");
                return;
            }
            try {
                JSONObject json = new JSONObject(s1);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    JSONObject content = json.getJSONObject("content");
                    int ipRegFlag = content.optInt("login_failed_reason");
                    // Only reason codes 0 to 4 are mapped; any other value leaves the failure
                    // reason unchanged and sends no broadcast. A non-zero "ret" also leaves
                    // everything unchanged.
                    switch (ipRegFlag) {
                        case 0:
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_NONE.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                            break;
                        case 1:
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonUserNameError.getValue());
                            break;
                        case 2:
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_PASSWORD.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                            // Wrong password and too many logons (code 4) also drop the logon
                            // handle and mark the device offline; the other codes keep the
                            // connection as it is.
                            logoffWithOutLogin();
                            break;
                        case 3:
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_NOT_ENCRYP.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonNotEncryp.getValue());
                            break;
                        case 4:
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                            logoffWithOutLogin();
                            break;
                        default:
                            break;
                    }

                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
            }
        } else if (requestId == getSelfTestFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setSelfTestFd(-1L);
            try {
                if (s1 == null || "".equals(s1)) {
                    BCLLog.e("MessageNotify buf == null");
                    return;
                }
                JSONObject responseObj = new JSONObject(s1);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    // The device is logged off before success is reported, so the callback already
                    // sees it offline. An empty reply returns without calling either callback
                    // method.
                    logoffDevice();
                    getSelfTestOrRestartCallBack().onSuccess(ret);
                } else {
                    // The error passed on is the SDK's last error code, not the "ret" value from
                    // the reply.
                    ret = BusinessController.getInstance().getLastErrorCode();
                    getSelfTestOrRestartCallBack().onError(ret);
                }
            } catch (JSONException e) {
                //返回的json解析错误
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
            }
        } else if (requestId == getSynchronizeFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setSynchronizeFd(-1L);
            try {
                if (s1 == null || "".equals(s1)) {
                    BCLLog.e("MessageNotify buf == null");
                    return;
                }
                JSONObject responseObj = new JSONObject(s1);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    getTimeAndZoneCallBack().onSuccess(ret);
                } else {
                    ret = BusinessController.getInstance().getLastErrorCode();
                    getTimeAndZoneCallBack().onError(ret);
                }
            } catch (JSONException e) {
                //返回的json解析错误
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        } else if (requestId == getGetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setGetUserMangeFd(-1L);
            try {
                if (s1 == null || "".equals(s1)) {
                    BCLLog.e("MessageNotify buf == null");
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject responseObj = new JSONObject(s1);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    JSONObject responseContent = responseObj.getJSONObject("content");
                    List<UserManagementParam> list = new ArrayList<>();

                    JSONArray userInfoArray = responseContent.getJSONArray("UserInfo");
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        UserManagementParam user = new UserManagementParam();
                        JSONObject jsonObject = (JSONObject) userInfoArray.get(i);
                        user.setUsername(jsonObject.getString("name"));
                        user.setPassword(jsonObject.getString("password"));
                        user.setAuth(jsonObject.getInt("auth"));
                        user.setSelect(false);
                        list.add(user);
                    }

                    getGetUserManegeCallBack().onSuccess(list);
                } else {
                    ret = BusinessController.getInstance().getLastErrorCode();
                    getGetUserManegeCallBack().onError(ret);
                }
            } catch (JSONException e) {
                //返回的json解析错误
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        } else if (requestId == getSetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setSetUserMangeFd(-1L);
            try {
                if (s1 == null || "".equals(s1)) {
                    BCLLog.e("MessageNotify buf == null");
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject responseObj = new JSONObject(s1);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                } else {
                    // A failed add always reports TD_DEFAULT_ERROR; the other commands report the
                    // SDK's last error code.
                    if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
                        getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD,
                                TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        ret = BusinessController.getInstance().getLastErrorCode();
                        getSetUserManegeCallBack().onError(getUserManageCMD(), ret);
                    }

                }
            } catch (JSONException e) {
                //返回的json解析错误
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        } else if (requestId == getGetAlarmOutFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setGetAlarmOutFd(-1L);

            if (s1 == null || s1.equals("")) {
                getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            try {
                JSONObject JSON = new JSONObject(s1);
                if (JSON.has("ret")) {
                    int ret = JSON.getInt("ret");
                    if (ret == 0) {
                        List<AlarmOutMsg> list;
                        JSONObject conetent = JSON.getJSONObject("content");
                        list = analysisAlarmOutputData(conetent);
                        if (list == null) {
                            getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            return;
                        }
                        // An empty list is reported as a request error, just like a null one.
                        if (list.size() > 0) {
                            List<TDAlarmOutStatus> tdList = new ArrayList<>();

                            for (int i = 0; i < list.size(); i++) {
                                TDAlarmOutStatus alarmOutStatus = new TDAlarmOutStatus();
                                alarmOutStatus.setAlarmOutChannelNo(list.get(i).getAlarmPortChn());
                                alarmOutStatus.setStatus(list.get(i).getStat());
                                tdList.add(alarmOutStatus);
                            }
                            getGetAlarmOutCallback().onSuccess(tdList);
                        } else {
                            getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else if (ret == -204 || ret == -205 || ret == -206) {
                        getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());

                    } else {
                        getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (requestId == getGetAlarmOutEnableFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setGetAlarmOutEnableFd(-1L);


            if (s1 == null || s1.equals("")) {
                getTdGetAbilityObjectCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            try {
                JSONObject JSON = new JSONObject(s1);
                if (JSON.has("ret")) {
                    int ret = JSON.getInt("ret");
                    if (ret == 0) {
                        List<AlarmOutMsg> list;
                        JSONObject conetent = JSON.getJSONObject("content");
                        list = analysisAlarmOutputData(conetent);
                        // Unlike the status query above, a null or empty alarm output list is not
                        // an error here: it is reported as success with ability 0 and stored as
                        // such.
                        if (list == null) {
                            setAlarmOutEnable(0);
                            getTdGetAbilityObjectCallBack().onSuccess(0);
                            return;
                        }
                        if (list.size() > 0) {
                            List<TDAlarmOutStatus> tdList = new ArrayList<>();

                            for (int i = 0; i < list.size(); i++) {
                                TDAlarmOutStatus alarmOutStatus = new TDAlarmOutStatus();
                                alarmOutStatus.setAlarmOutChannelNo(list.get(i).getAlarmPortChn());
                                alarmOutStatus.setStatus(list.get(i).getStat());
                                tdList.add(alarmOutStatus);
                            }
                            // tdList gets one entry per parsed output, so ability is 1 whenever at
                            // least one alarm output came back.
                            int ability = 0;
                            if (tdList.size() > 0) {
                                ability = 1;
                            }
                            setAlarmOutEnable(ability);
                            getTdGetAbilityObjectCallBack().onSuccess(ability);
                        } else {
                            setAlarmOutEnable(0);
                            getTdGetAbilityObjectCallBack().onSuccess(0);
                        }
                    } else if (ret == -204 || ret == -205 || ret == -206) {
                        getTdGetAbilityObjectCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());

                    } else {
                        getTdGetAbilityObjectCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                getTdGetAbilityObjectCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (requestId == getSetAlarmOutFd()) {
            BusinessController.getInstance().stopTaskEx(requestId);
            setSetAlarmOutFd(-1L);

            if (s1 == null || s1.equals("")) {
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            try {
                JSONObject JSON = new JSONObject(s1);
                if (JSON.has("ret")) {
                    int ret = JSON.getInt("ret");
                    if (ret == 0) {
                        getSetAlarmOutCallback().onSuccess();
                    } else {
                        getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * This device type never supports reading all PTZ abilities; a null callback is ignored.
     */
    @Override
    public void isSupportGetAllPTZAbility(int index, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callBackBlock) {
        if (callBackBlock != null) {
            callBackBlock.onSuccess(false);
        }
    }

    @Override
    public void setWifiIPCConfig(WLANInfo tdwlan, final TDSDKListener.TDWifiIPConfigCallBack configCallBack) {
        if (configCallBack == null) {
            return;
        }
        if (getLogonFd() == -1) {
            configCallBack.setWifiConfigError();
            return;
        }
        // A pending set request is stopped before a new one starts; the handle field holds only
        // the latest request, and the reply callback clears it.
        stopTaskById(_setWifiConfigFd);

        ConfigWifiParam param = new ConfigWifiParam();
        param.setStrWifiSSID(tdwlan.getWLAN_userName());
        param.setStrWifiPwd(tdwlan.getWLAN_password());

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long requestId, String buf, int cmd, int length) {
                stopTaskById(_setWifiConfigFd);
                _setWifiConfigFd = -1;
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("ConfigureDevice", "buf == nil");
                    configCallBack.setWifiConfigError();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(buf);
                    int ret = json.getInt("ret");
                    if (ret == 0) {//success
                        configCallBack.setWifiConfigSuccess(ret);
                        BCLLog.e("tag", "MessageNotify: setWifiConfigSuccess");
                    } else {
                        configCallBack.setWifiConfigError();
                        BCLLog.e("tag", "MessageNotify: setWifiConfigError");
                    }
                    // Returning here keeps the error call at the end of the method for a reply
                    // that fails to parse, so the callback is notified exactly once.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                configCallBack.setWifiConfigError();
            }
        });

        // The SSID and password from tdwlan are sent as the wifi settings; a handle of -1 means
        // the request could not be created.
        _setWifiConfigFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_WIFIIPC_WIFI_PARAM,
                param, callBackController);
        if (_setWifiConfigFd == -1) {
            configCallBack.setWifiConfigError();
            return;
        }
        // A task that fails to start reports an error; the reply callback will not run for it.
        long result = BusinessController.getInstance().startTask(_setWifiConfigFd);
        if (result != 0) {
            configCallBack.setWifiConfigError();
        }
    }

    @Override
    public void getWifiIPCConfig(final TDSDKListener.TDGetWifiIPConfigCallBack configCallBack) {
        if (configCallBack == null) {
            return;
        }
        if (getLogonFd() == -1) {
            configCallBack.getWifiConfigError();
            return;
        }
        // A pending get request is stopped before a new one starts, so only one get is in flight
        // at a time.
        stopTaskById(_getWifiConfigFd);

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long requestId, String buf, int cmd, int length) {
                stopTaskById(_getWifiConfigFd);
                _getWifiConfigFd = -1;
                // An empty or null reply is reported as an error instead of being handed on.
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("getWifiIPCConfig", "buf == nil");
                    configCallBack.getWifiConfigError();
                    return;
                }
                // The raw reply is handed on unparsed; its "ret" is not checked here, so the
                // caller has to interpret it.
                configCallBack.getWifiConfigSuccess(buf);
            }
        });

        // An empty string is passed as the request parameter; a handle of -1 means the request
        // could not be created.
        _getWifiConfigFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_WIFIIPC_WIFI_PARAM,
                "", callBackController);
        if (_getWifiConfigFd == -1) {
            configCallBack.getWifiConfigError();
            return;
        }
        long result = BusinessController.getInstance().startTask(_getWifiConfigFd);
        if (result != 0) {
            configCallBack.getWifiConfigError();
        }
    }
}
