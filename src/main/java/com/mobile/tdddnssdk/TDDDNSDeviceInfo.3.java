package com.mobile.tdddnssdk;
import android.text.TextUtils;
import com.mobile.basesdk.bean.AlertConfig;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device object whose requests all follow one pattern: build a request bean, create a task on
 * BusinessController, start it, and deliver the outcome from MessageNotify. A callback can get
 * onError either at once, when the task is not created or not started, or later from the reply.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /**
     * Reads two ability values for the channel and returns them as (status, function). Either one
     * is -1 when the reply does not carry its id.
     */
    @Override
    public void getAlertAndPresetAbility(final int channel, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("setVideoParamCallBack == null");
            return;
        }

        // Requests go out only for a device marked online (1) with a logon handle other than -1.
        // Otherwise TD_SDK_DEVICE_NOT_ONLINE is reported at once.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channel);
            // The count matches the two ids requested below.
            deviceAbility.setCount(2);
            int[] id_list = {12, 16};
            deviceAbility.setId_list(id_list);
            deviceAbility.setValue_list(new int[]{0});
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    try {
                        if (TextUtils.isEmpty(dataJson)) {
                            // An empty reply carries no code of its own, so the controller's last
                            // error code is reported.
                            final int wRet = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(wRet);
                            return;
                        }

                        final JSONObject jsonObject = new JSONObject(dataJson);
                        // optInt gives 0 when "ret" is missing, so a reply without it counts as
                        // success here.
                        final int ret = jsonObject.optInt("ret");
                        if (ret == 0) {
                            final JSONObject contentJson = jsonObject.optJSONObject("content");
                            if (contentJson == null) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            final JSONArray value_list = contentJson.getJSONArray("value_list");
                            final JSONArray id_list = contentJson.getJSONArray("id_list");
                            if (value_list.length() < 1 || id_list.length() < 1) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            int status = -1;
                            int function = -1;
                            // Values are matched to ids by position, so the order of the reply
                            // does not matter. The loop runs over value_list, and if id_list is
                            // shorter, getInt throws, which ends up as TD_HTTPS_DATA_ERROR.
                            for (int i = 0; i < value_list.length(); i++) {
                                final int idI = id_list.getInt(i);
                                if (idI == 12) {
                                    status = value_list.optInt(i);
                                } else if (idI == 16) {
                                    function = value_list.optInt(i);
                                }
                            }
                            callBack.onSuccess(status, function);
                        } else {
                            // The value of ret is not passed on; the controller's last error code
                            // is reported instead.
                            final int wRet = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(wRet);
                        }
                    } catch (JSONException e) {
                        BCLLog.e("e " + e.getMessage());
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                    BusinessController.getInstance().stopTaskEx(taskID);
                }
            }));

            // -1 means no task was created, and the caller is told here before any reply.
            if (taskId == -1) {
                BCLLog.e("loginFd == -1");
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long startTaskResult = BusinessController.getInstance().startTask(taskId);
            if (startTaskResult != 0) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reads the alert state of one channel from the device-wide state list.
     */
    @Override
    public void getOldAlertChannels(final int channel, final TDSDKListener.TDGetOldAlertChannelsCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getOldAlertChannelsCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            AlertStatus alertStatus = new AlertStatus();
            // Channel 0 goes in both the bean and the call, so the reply covers every channel, and
            // the wanted one is picked out below.
            alertStatus.setChannelNum(0);
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 51, alertStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    // The task is released before parsing, so it is already freed on every path
                    // below.
                    BusinessController.getInstance().stopTaskEx(taskID);
                    try {
                        final JSONObject jsonObject = new JSONObject(dataJson);
                        final int ret = jsonObject.optInt("ret");
                        if (ret == 0) {
                            final JSONObject contentJson = jsonObject.getJSONObject("content");
                            final JSONArray stateArray = contentJson.getJSONArray("state");
                            if (stateArray == null || stateArray.length() <= 0) {
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            // channel is 1-based here, so channel 1 reads state[0]. An index past
                            // the end of the array makes get throw JSONException, which is
                            // reported as TD_HTTPS_DATA_ERROR.
                            final int alertState = (Integer) stateArray.get(channel - 1);
                            callBack.onSuccess(alertState);
                        } else {
                            final int wRet = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(wRet);
                        }
                    } catch (JSONException e) {
                        BCLLog.e("e " + e.getMessage());
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));

            if (taskId == -1) {
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }

            long startTaskResult = BusinessController.getInstance().startTask(taskId);
            if (startTaskResult != 0) {
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Fetches an alert plan. Unlike the other methods, the channel is made 0-based before sending,
     * so channel 1 goes out as 0.
     */
    @Override
    public void getAlertPlanList(final int channel, final int alertType, final TDSDKListener.TDGetAlertPlanListCallBack callBack) {
        AlertConfig alertConfig = new AlertConfig();
        alertConfig.setChanNo(channel - 1);
        alertConfig.setSelectType(alertType);
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel - 1, 52, alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                BusinessController.getInstance().stopTaskEx(taskID);
                try {
                    final JSONObject jsonObject = new JSONObject(dataJson);
                    final int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        final JSONObject contentJson = jsonObject.getJSONObject("content");
                        if (contentJson == null) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        // Old-style plans pass their "enable" flag as the first argument, and
                        // other types echo alertType. The content JSON is passed through in both
                        // cases. getInt throws when "enable" is missing, which gives
                        // TD_HTTPS_DATA_ERROR.
                        if (alertType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                            final int ret2 = contentJson.getInt("enable");
                            callBack.onSuccess(ret2, contentJson);
                        } else {
                            callBack.onSuccess(alertType, contentJson);
                        }
                    } else {
                        final int wRet = BusinessController.getInstance().getLastErrorCode();
                        callBack.onError(wRet);
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (taskId == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long startTaskResult = BusinessController.getInstance().startTask(taskId);
        if (startTaskResult != 0) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * The credentials are stored before logging off and back on, so the new logon uses them.
     */
    @Override
    public void changeLogonHostInfo(String userName, String password, TDSDKListener.TDChangeLogonHostInfoCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("changeLogonHostInfoCallBack == null");
            return;
        }

        // Only empty strings are rejected, and null passes this check.
        if (!"".equals(userName) && !"".equals(password)) {
            setUsername(userName);
            setPassword(password);
            logoffDevice();
            logonDevice();
            // Success is reported as soon as logonDevice returns, without looking at any logon
            // result.
            callBack.onSuccess(0);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
        }
    }

    /**
     * Sends isPause as the single switch value for the channel, under command 3.
     */
    @Override
    public void setVideoAlertPause(final int channel, int isPause, final TDSDKListener.TDSetVideoAlertPauseCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("setVideoAlertPauseCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(3);
            // The count of 1 matches the one-element status array.
            commonSwitch.setCount(1);
            commonSwitch.setStatus(new int[]{isPause});
            long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (dataJson == null || "".equals(dataJson)) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(dataJson);
                        final int ret = jsonObject.optInt("ret");
                        // Any nonzero ret is mapped to TD_HTTPS_DATA_ERROR instead of the
                        // controller's last error code.
                        if (ret != 0) {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            callBack.onSuccess(ret);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));

            if (taskId == -1) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long startTaskResult = BusinessController.getInstance().startTask(taskId);
            if (startTaskResult != 0) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reports the selected video alert type, or 0 when the selection is not a single type.
     */
    @Override
    public void getVideoAlertType(int channel, final TDSDKListener.TDGetVideoAlertTypeCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getVideoAlertTypeCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channel);
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 72, videoAlertTypeList, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (dataJson == null || "".equals(dataJson)) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        final int ret = jsonObject.optInt("ret");
                        if (ret != 0) {
                            final int errCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errCode);
                            return;
                        }

                        JSONObject contentJson = jsonObject.optJSONObject("content");
                        if (contentJson == null) {
                            BCLLog.e("contentJson == null");
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        final JSONArray alertList = contentJson.optJSONArray("select_type_list");
                        // A missing or empty select_type_list is an error even before
                        // select_type_count is read.
                        if (alertList == null || alertList.length() <= 0) {
                            BCLLog.e("alertList == null");
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        // The result stays 0 unless select_type_count is exactly 1, even when the
                        // list holds several entries.
                        int selectCount = contentJson.optInt("select_type_count");
                        int selectType = 0;
                        if (selectCount == 1) {
                            if (alertList.length() > 0) {
                                selectType = alertList.getInt(0);
                            }
                        }

                        callBack.onSuccess(selectType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));

            if (taskId == -1) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long startTaskResult = BusinessController.getInstance().startTask(taskId);
            if (startTaskResult != 0) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Returns the raw point_info array for the channel and alert type. Every failure here is
     * reported as TD_DEFAULT_ERROR.
     */
    @Override
    public void getVideoAlertLinePoint(final int channel, int alertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getVideoAlertLinePointCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(alertType);
            videoAlertLineConfig.setChannel(channel);
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 73, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (dataJson == null || "".equals(dataJson)) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        final int ret = jsonObject.optInt("ret");
                        if (ret != 0) {
                            BCLLog.e("ret != 0");
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        JSONObject contentJson = jsonObject.optJSONObject("content");
                        if (contentJson == null) {
                            BCLLog.e("contentJson == null");
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        contentJson.optInt("alert_type");
                        final JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                        // An empty point list is an error rather than a success with no points.
                        if (pointsJsonArray == null || pointsJsonArray.length() <= 0) {
                            BCLLog.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }

                        callBack.onSuccess(pointsJsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (taskId == -1) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long startTaskResult = BusinessController.getInstance().startTask(taskId);
            if (startTaskResult != 0) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Uploads an alert channel config through sdkUploadAlertChannelConfig, then starts the
     * returned task the same way as the config tasks.
     */
    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("setOldAlertPlanStateCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long result = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (dataJson == null || "".equals(dataJson)) {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(dataJson);
                        // Here a reply without "ret" is a data error rather than a success, unlike
                        // the methods that read ret with optInt.
                        if (jsonObject.has("ret")) {
                            final int ret = jsonObject.getInt("ret");
                            if (ret == 0) {
                                callBack.onSuccess(ret);
                            } else {
                                int wRet = BusinessController.getInstance().getLastErrorCode();
                                callBack.onError(wRet);
                            }
                        } else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));

            // -1 means the upload task was not created.
            if (result == -1) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long startTaskResult = BusinessController.getInstance().startTask(result);
            if (startTaskResult != 0) {
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


}
