package com.mobile.tdp2psdk;

import android.text.TextUtils;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息实现类
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Asks the device for abilities 12 and 16 on nChannelId and reports both values through one
     * callback. A value the device does not return comes back as -1. Failures go to onError,
     * either at once on the calling thread or later from the message callback.
     */
    @Override
    public void getAlertAndPresetAbility(final int nChannelId, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        // With no callback there is no way to report a result, so nothing is sent to the device.
        if (null == getAlertAndPresetAbilityCallBack) {
            BCLLog.e("getAlertAndPresetAbilityCallBack == null");
            return;
        }
        // A request is sent only when the device is marked online (1) and holds a logon handle
        // other than -1. Otherwise the caller gets a not-online error.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long loginFd = getLogonFd();
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(nChannelId);
            int[] id_list = {12, 16};
            deviceAbility.setCount(id_list.length);
            deviceAbility.setId_list(id_list);
            deviceAbility.setValue_list(new int[]{0});

            // The channel goes to the device unchanged, both in the request object and as the call
            // argument. getAlertPlanList subtracts 1 instead.
            long taskID = BusinessController.getInstance().sdkGetConfigEx(loginFd, nChannelId, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    // The task is stopped before the reply is looked at, so every early return
                    // below still releases it.
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            if (TextUtils.isEmpty(szMsgContent)) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertAndPresetAbilityCallBack.onError(errorCode);
                                return;
                            }
                            JSONObject objJson = new JSONObject(szMsgContent);
                            // optInt reads a missing "ret" as 0, so a reply without it is treated
                            // as success.
                            int ret = objJson.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertAndPresetAbilityCallBack.onError(errorCode);
                                return;

                            }
                            JSONObject contentJson = objJson.optJSONObject("content");
                            if (contentJson == null) {
                                getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONArray value_list = contentJson.getJSONArray("value_list");
                            JSONArray id_list = contentJson.getJSONArray("id_list");
                            // An empty value_list or id_list is a data error. Non-empty arrays go
                            // on to the loop.
                            if (value_list.length() < 1 || id_list.length() < 1) {
                                getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            int m_intelligentAlarmView = -1;
                            int m_videoLineAlarmView = -1;
                            // Values are paired with ids by index. If id_list is shorter than
                            // value_list, getInt throws and the reply becomes a data error.
                            // Example: id_list [16, 12] with value_list [1, 0] gives intelligent =
                            // 0 and line = 1.
                            for (int i = 0; i < value_list.length(); i++) {
                                int id = id_list.getInt(i);
                                if (id == 12) {
                                    m_intelligentAlarmView = value_list.optInt(i);
                                } else if (id == 16) {
                                    m_videoLineAlarmView = value_list.optInt(i);
                                }
                            }
                            getAlertAndPresetAbilityCallBack.onSuccess(m_intelligentAlarmView, m_videoLineAlarmView);
                        } catch (JSONException e) {
                            BCLLog.e("e " + e.getMessage());
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            // -1 means no task was created. The callback then gets a default error right away.
            if (taskID == -1) {
                BCLLog.e("loginFd == -1");
                getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            // Any non-zero start result is reported as a default error on the calling thread.
            if (BusinessController.getInstance().startTask(taskID) != 0) {
                getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * 获取通道授权列表
     */
    @Override
    public void getChannelAuthList(final TDSDKListener.TDGetChannelAuthListCallBack getChannelListCallBack) {
        // A cached, non-empty authorization list is returned without asking the device. With a
        // cached list and a null callback, nothing happens. A null or empty cache falls through to
        // getHostChannelIntelAlarm with the same callback.
        List<TDChannelAuth> channelAuthList = getChannelAuthList();
        if (channelAuthList != null && channelAuthList.size() > 0) {
            if (null != getChannelListCallBack) {
                getChannelListCallBack.onSuccess(channelAuthList);
            }
        } else {
            getHostChannelIntelAlarm(getChannelListCallBack);
        }
    }


    /**
     * Reads the old-style alert state of one channel and reports it as a single int.
     */
    @Override
    public void getOldAlertChannels(final int nChannelId, final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (null == getOldAlertChannelsCallBack) {
            BCLLog.e("getOldAlertChannelsCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // nChannelId is treated as 1-based. Channel 1 reads state[0].
            final int channelNo = nChannelId;
            long loginFd = getLogonFd();
            AlertStatus alertState = new AlertStatus();
            alertState.setChannelNum(0);
            // The request always uses channel 0, whatever nChannelId is. The wanted channel is
            // picked out of the returned state array afterwards.
            long taskID = BusinessController.getInstance().sdkGetConfigEx(loginFd, 0, 51, alertState, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            JSONObject objJson = new JSONObject(szMsgContent);
                            int ret = objJson.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getOldAlertChannelsCallBack.onError(errorCode);
                                return;
                            }
                            // A missing "content" or "state" throws and is reported as a data
                            // error.
                            JSONObject contentJson = objJson.getJSONObject("content");
                            JSONArray alertJsonArray = contentJson.getJSONArray("state");
                            if (alertJsonArray != null && alertJsonArray.length() > 0) {
                                // An index with no value in the array throws JSONException, which
                                // is caught below as a data error.
                                int alertState = (Integer) alertJsonArray.get(channelNo - 1);
                                getOldAlertChannelsCallBack.onSuccess(alertState);
                            } else {
                                getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            BCLLog.e("e " + e.getMessage());
                            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            // Here a failure to create or start the task is reported as a data error. The other
            // methods report it as a default error.
            if (taskID == -1) {
                getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            } else {
                if (BusinessController.getInstance().startTask(taskID) != 0) {
                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        } else {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Reads the alert plan of one channel for planType. The content JSON is handed to the caller
     * as it is.
     */
    @Override
    public void getAlertPlanList(int nChannelId, final int planType, final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
        if (null == getAlertPlanListCallBack) {
            BCLLog.e("getAlertPlanListCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The caller's channel is 1-based and the device expects 0-based. Channel 1 is sent as
            // 0, both in the config and as the call argument.
            int chnNo = nChannelId - 1;
            long loginFd = getLogonFd();
            AlertConfig alertConfig = new AlertConfig();
            alertConfig.setChanNo(chnNo);
            alertConfig.setSelectType(planType);
            long taskID = BusinessController.getInstance().sdkGetConfigEx(loginFd, chnNo, 52, alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            JSONObject objJson = new JSONObject(szMsgContent);
                            int ret = objJson.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertPlanListCallBack.onError(errorCode);
                                return;
                            }
                            JSONObject contentJson = objJson.getJSONObject("content");
                            if (null == contentJson) {
                                getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // For the old plan type, the first onSuccess argument is the device's
                            // "enable" flag. For every other type it just echoes planType, so
                            // callers must read it according to the type they asked for.
                            if (planType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                                int all_enable = contentJson.getInt("enable");
                                getAlertPlanListCallBack.onSuccess(all_enable, contentJson);
                            } else {
                                getAlertPlanListCallBack.onSuccess(planType, contentJson);
                            }
                        } catch (JSONException e) {
                            BCLLog.e("e " + e.getMessage());
                            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (taskID == -1) {
                getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(taskID) != 0) {
                getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }


    /**
     * Stores new credentials and logs the device off and on again so they take effect.
     */
    @Override
    public void changeLogonHostInfo(String newName, String newPass, final TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack) {
        if (null == changeLogonHostInfoCallBack) {
            BCLLog.e("changeLogonHostInfoCallBack == null");
            return;
        }
        // An empty name or password is a parameter error, and the stored credentials stay
        // unchanged.
        if (!"".equals(newName) && !"".equals(newPass)) {
            setUsername(newName);
            setPassword(newPass);
            // Logoff comes first so that the following logon opens a new session with the new
            // credentials.
            logoffDevice();
            logonDevice();
            // This follows the logon call directly. No logon result is checked here.
            changeLogonHostInfoCallBack.onSuccess(0);
        } else {
            changeLogonHostInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
        }
    }

    /**
     * Sends dealType for one channel as a switch command. Success is reported with ret 0.
     */
    @Override
    public void setVideoAlertPause(final int channel, final int dealType, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        if (null == setVideoAlertPauseCallBack) {
            BCLLog.e("setVideoAlertPauseCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long loginFd = getLogonFd();
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(3);
            // The count must match the length of the status array, which holds only dealType.
            commonSwitch.setCount(1);
            commonSwitch.setStatus(new int[]{dealType});
            long taskID = BusinessController.getInstance().sdkSetconfigEx(loginFd, channel, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            JSONObject objJson = new JSONObject(szMsgContent);
                            int ret = objJson.optInt("ret");
                            // Every non-zero ret is reported here as a data error, not as the
                            // SDK's last error code.
                            if (ret == 0) {
                                setVideoAlertPauseCallBack.onSuccess(ret);
                            } else {
                                setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (taskID == -1) {
                setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(taskID) != 0) {
                setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     * Reads the video alert type selected on a channel. 0 means the device did not report exactly
     * one type.
     */
    @Override
    public void getVideoAlertType(int channel, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if (null == getVideoAlertTypeCallBack) {
            BCLLog.e("getVideoAlertTypeCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long loginFd = getLogonFd();
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channel);
            long taskID = BusinessController.getInstance().sdkGetConfigEx(loginFd, channel, 72, videoAlertTypeList, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            JSONObject objJson = new JSONObject(szMsgContent);
                            int ret = objJson.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getVideoAlertTypeCallBack.onError(errorCode);
                                return;
                            }
                            JSONObject contentJson = objJson.optJSONObject("content");
                            if (contentJson == null) {
                                BCLLog.e("contentJson == null");
                                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONArray alertJsonArray = contentJson.optJSONArray("select_type_list");
                            // A missing or empty type list is a data error, even when
                            // select_type_count would be 0.
                            if (alertJsonArray == null || alertJsonArray.length() <= 0) {
                                BCLLog.e("alertList == null");
                                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            int countAlertType = contentJson.optInt("select_type_count");
                            int videoAlertType = 0;
                            // A type is returned only when the device reports exactly one. A count
                            // of 0 or of 2 or more yields 0. Example: count 2 with list [3, 5]
                            // gives 0.
                            if (countAlertType == 1)
                            {
                                if (alertJsonArray.length() > 0) {
                                    videoAlertType = alertJsonArray.getInt(0);
                                }
                            }
                            getVideoAlertTypeCallBack.onSuccess(videoAlertType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (taskID == -1) {
                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(taskID) != 0) {
                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }


    /**
     * Reads the line points of one alert type on a channel and hands the raw point_info array to
     * the caller.
     */
    @Override
    public void getVideoAlertLinePoint(int channel, int alertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLineCallBack) {
        if (null == getVideoAlertLineCallBack) {
            BCLLog.e("getVideoAlertLinePointCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long loginFd = getLogonFd();
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(alertType);
            videoAlertLineConfig.setChannel(channel);
            long taskID = BusinessController.getInstance().sdkGetConfigEx(loginFd, channel, 73, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            JSONObject objJson = new JSONObject(szMsgContent);
                            int ret = objJson.optInt("ret");
                            // Every failure in this method, including a device error, is reported
                            // as a default error. The SDK's last error code is not used.
                            if (ret != 0) {
                                BCLLog.e("ret != 0");
                                getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = objJson.optJSONObject("content");
                            if (contentJson == null) {
                                BCLLog.e("contentJson == null");
                                getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            int alert_type = contentJson.optInt("alert_type");
                            JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                            // A missing or empty point list counts as a failure, so onSuccess
                            // always gets at least one point.
                            if (pointsJsonArray == null || pointsJsonArray.length() <= 0) {
                                BCLLog.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            getVideoAlertLineCallBack.onSuccess(pointsJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (taskID == -1) {
                getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(taskID) != 0) {
                getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getVideoAlertLineCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     * Uploads an old-style alert plan configuration. alertConfig is passed on as given, with no
     * channel conversion here.
     */
    @Override
    public void setOldAlertPlanState(final AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (null == setOldAlertPlanStateCallBack) {
            BCLLog.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long loginFd = getLogonFd();
            long taskID = BusinessController.getInstance().sdkUploadAlertChannelConfig(loginFd, alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long nMsgId, String szMsgContent, int nErrType, int nErrCode) {
                    BusinessController.getInstance().stopTaskEx(nMsgId);
                    if (null != szMsgContent && !"".equals(szMsgContent)) {
                        try {
                            JSONObject json = new JSONObject(szMsgContent);
                            // Unlike the other methods, a reply without "ret" is a data error
                            // here, not an implicit success.
                            if (json.has("ret")) {
                                int ret = json.getInt("ret");
                                if (ret == 0) {
                                    setOldAlertPlanStateCallBack.onSuccess(ret);
                                } else {
                                    // A device-side rejection is reported with the SDK's last
                                    // error code, not the ret value.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setOldAlertPlanStateCallBack.onError(errorCode);
                                }
                            } else {
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (taskID == -1) {
                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(taskID) != 0) {
                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }
}
