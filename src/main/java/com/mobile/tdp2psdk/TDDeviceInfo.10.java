package com.mobile.tdp2psdk;

import android.text.TextUtils;

import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AlarmTimeSegment;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LinkInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DeviceAbility;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device handle whose requests need the device online (getIsOnline() == 1) and a logon handle
 * other than -1. Each asynchronous request reports through exactly one of onSuccess or onError,
 * except when the callback itself is null.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    @Override
    public void getAlertPlanState(int chnid,TDSDKListener.TDGetAlertPlanStateCallBack getAlertPlanStateCallBack){
        // With no callback there is nobody to report to, so the request is not sent at all.
        if (getAlertPlanStateCallBack == null){
            return;
        }
        // The request is not sent while offline or without a logon handle, and the caller gets the
        // not-online code.
        if (getIsOnline() != 1 || getLogonFd() == -1){
            getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        MessageCallBackController setLocalAlertCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginHandle, String msg, int msgId, int msgFilterId) {
                // The task is stopped before the reply is checked, so every path below, including
                // each error return, releases it.
                BusinessController.getInstance().stopTaskEx(loginHandle);
                if (msg == null || "".equals(msg)){
                    BCLLog.e("MessageNotify buf == null");
                    getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg);
                    if (json.has("ret")){
                        if (json.getInt("ret") == 0 ){
                            JSONObject content = json.getJSONObject("content");
                            getAlertPlanStateCallBack.onSuccess(content);
                        }else {
                            getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else {
                        getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        // The device is sent chnid - 1, so callers pass a number one higher than the device index.
        // For example, chnid 1 is sent as 0.
        long fd = BusinessController.getInstance().sdkGetAlertChannelConfig(getLogonFd(), chnid - 1, setLocalAlertCallBack);
        // -1 means the request could not be built. It is reported at once and no task is started.
        if (fd == -1){
            getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(fd);
        // startTask returns 0 on success. Any other value means the reply callback will not run,
        // so the error is reported here.
        if (result != 0) {
            getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /** 上传报警通道配置 */
    @Override
    public void setAlertPlanState(int chnid, AlertConfig alertConfig, TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack){
        if (setAlertPlanStateCallBack == null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1){
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        MessageCallBackController setLocalAlertCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginHandle, String msg, int msgId, int msgFilterId) {
                BusinessController.getInstance().stopTaskEx(loginHandle);
                if (msg == null || "".equals(msg)){
                    BCLLog.e("MessageNotify buf == null");
                    setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg);
                    if (json.has("ret")){
                        int code = json.getInt("ret");
                        // Any ret, including a nonzero one, goes to onSuccess. Callers must read
                        // the code to tell success from refusal. onError means only that no usable
                        // reply arrived.
                        setAlertPlanStateCallBack.onSuccess(code);
                    }else {
                        setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long fd = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig, setLocalAlertCallBack);
        if (fd == -1){
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(fd);
        if (result != 0) {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public int uploadFacePicFile(int nChnNo, byte[] filepath) {
        // An empty array returns -1 without calling into the SDK. The array length is passed as
        // the size.
        if (filepath.length <= 0){
            return -1;
        }
        int result = BusinessController.getInstance().sdkUploadFacePicSend(nChnNo,filepath,filepath.length);
        return result;
    }

    @Override
    public int stopUploadFacePic(int nChnNo, TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack) {
        // Without a callback, -1 is returned and no stop request is sent.
        if (stopUploadFacePicCallBack == null){
            return -1;
        }
        // The callback is stored before the stop call, so it is already in place when the stop
        // takes effect.
        setStopUploadFacePicCallBack(stopUploadFacePicCallBack);
        int result = BusinessController.getInstance().sdkStopUploadFacePic(nChnNo);
        return result;
    }

    @Override
    public void getSettingAlarmParam(int nChnNo,TDSDKListener.TDGetSettingAlarmParamCallBack callBack){
        if (callBack == null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // An empty AlarmRule is passed as the request template. The result is built from the
        // reply, not from this object.
        AlarmRule config = new AlarmRule();
        MessageCallBackController getCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginHandle, String msg, int msgId, int msgFilterId) {
                BusinessController.getInstance().stopTaskEx(loginHandle);
                if (!TextUtils.isEmpty(msg)){
                    try {
                        JSONObject obj = new JSONObject(msg);
                        // A reply without "ret" throws here and is reported as a data error.
                        int result = obj.getInt("ret");
                        if (result == 0){
                            JSONObject content = obj.getJSONObject("content");
                            AlarmRule rule = new AlarmRule();
                            // The channel in the result comes from the request argument, not from
                            // the reply.
                            rule.setChannal(new int[]{nChnNo});
                            rule.setPre_enable(content.getInt("preEnable"));
                            rule.setDelay_time(content.getInt("delayTime"));
                            rule.setPre_time(content.getInt("preTime"));
                            callBack.onSuccess(rule);
                        }else {
                            // A refused request reports the SDK's last error code, not the ret
                            // value from the reply.
                            int errCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }else {
                    BCLLog.e("MessageNotify buf == null");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), nChnNo, 31, config, getCallBack);
        if (fd == -1){
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(fd);
        if (result != 0) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
    @Override
    public void setSettingAlarmParam(int nChnNo, AlarmRule param, TDSDKListener.TDSetSettingAlarmParamCallBack callBack){
        if (callBack == null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // This overwrites the channel list on the caller's object, so param must not be null and
        // keeps the change after the call.
        param.setChannal(new int[]{nChnNo});

        MessageCallBackController setCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginHandle, String msg, int msgId, int msgFilterId) {
                BusinessController.getInstance().stopTaskEx(loginHandle);
                if (!TextUtils.isEmpty(msg)){
                    try {
                        JSONObject obj = new JSONObject(msg);
                        int result = obj.getInt("ret");
                        if (result == 0){
                            // Only ret 0 reaches onSuccess, so the value passed is always 0.
                            callBack.onSuccess(result);
                        }else {
                            int errCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }else {
                    BCLLog.e("MessageNotify buf == null");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), nChnNo, 32, param, setCallBack);
        if (fd == -1){
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(fd);
        if (result != 0) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /** 获取报警详情 */
    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callBack){
        if (callBack == null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The request always reads alarm type 1 on channel 1. No channel argument is taken.
        ExtDevAlarmConfig devAlarmConfig = new ExtDevAlarmConfig();
        devAlarmConfig.setAlarm_type(1);
        MessageCallBackController getCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginHandle, String msg, int msgId, int msgFilterId) {
                BusinessController.getInstance().stopTaskEx(loginHandle);
                if (!TextUtils.isEmpty(msg)){
                    try {
                        JSONObject obj = new JSONObject(msg);
                        int result = obj.getInt("ret");
                        // Any nonzero ret becomes a data error and the ret value is not passed on.
                        if (result == 0){
                            JSONObject content = obj.getJSONObject("content");
                            if (content == null){
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            ExtDevAlarmConfig devAlarm = new ExtDevAlarmConfig();
                            AlarmTimeSegment timeSegment = new AlarmTimeSegment();
                            // Any missing field throws JSONException and is reported as a data
                            // error, so a partial result is never delivered.
                            devAlarm.setAlarm_enable(content.getInt("alarm_enable"));
                            devAlarm.setAlarm_type(content.getInt("alarm_type"));
                            devAlarm.setDisarm_enable(content.getInt("disarm_enable"));
                            devAlarm.setTemp_up(content.getInt("temp_up"));
                            JSONArray linkInfos = content.getJSONArray("LinkInfo");
                            if (linkInfos == null){
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            List<LinkInfo> infoList = new ArrayList<>();
                            for (int i=0;i<linkInfos.length();i++){
                                LinkInfo linkInfo = new LinkInfo();
                                JSONObject object = linkInfos.getJSONObject(i);
                                if (object != null){
                                    linkInfo.setType(object.getInt("type"));
                                    linkInfo.setId(object.getInt("id"));
                                    linkInfo.setEnable(object.getInt("enable"));
                                    linkInfo.setName(object.getString("name"));
                                    infoList.add(linkInfo);
                                }
                            }
                            devAlarm.setInfo(infoList);
                            JSONObject timeSegObj = content.getJSONObject("time_seg");
                            if (timeSegObj == null){
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            timeSegment.setStart_hour(timeSegObj.getInt("start_hour"));
                            timeSegment.setStart_minute(timeSegObj.getInt("start_minute"));
                            timeSegment.setStart_second(timeSegObj.getInt("start_second"));
                            timeSegment.setStop_hour(timeSegObj.getInt("stop_hour"));
                            timeSegment.setStop_minute(timeSegObj.getInt("stop_minute"));
                            timeSegment.setStop_second(timeSegObj.getInt("stop_second"));
                            JSONArray dayListArray = timeSegObj.getJSONArray("day_list");
                            if (dayListArray == null){
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // The array is sized to the reply, so an empty day_list gives an empty
                            // array rather than an error.
                            int [] day_list = new int[dayListArray.length()];
                            for(int k=0;k<dayListArray.length();k++){
                                day_list[k] = (int) dayListArray.getInt(k);
                            }
                            timeSegment.setDay_list(day_list);
                            devAlarm.setTime_seg(timeSegment);
                            callBack.onSuccess(devAlarm);
                        }else {
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }else {
                    BCLLog.e("MessageNotify buf == null");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 26, devAlarmConfig, getCallBack);
        if (fd == -1){
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(fd);
        if (result != 0) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack getLightStatusCallBack) {
        if (getLightStatusCallBack == null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1){
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // An empty LightStatus is sent as the request template. The result is built fresh from the
        // reply.
        LightStatus config = new LightStatus();
        MessageCallBackController getLightStatusCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginHandle, String msg, int msgId, int msgFilterId) {
                BusinessController.getInstance().stopTaskEx(loginHandle);
                if (!TextUtils.isEmpty(msg)){
                    try {
                        JSONObject obj = new JSONObject(msg);
                        int result = obj.getInt("ret");
                        if (result == 0){
                            LightStatus lightStatus = new LightStatus();
                            JSONObject content = obj.getJSONObject("content");
                            int ledcnt = content.getInt("ledcnt");
                            JSONArray ledArray = content.getJSONArray("ledvalue");
                            // ledcnt must lie between 0 and the number of values sent. Extra
                            // values past ledcnt are ignored. For example, ledcnt 2 with three
                            // values keeps the first two.
                            if (ledcnt < 0 || ledcnt > ledArray.length()){
                                getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            lightStatus.setLedcnt(ledcnt);
                            int [] ledvalue = new int[ledcnt];
                            for (int i = 0;i<ledcnt;i++){
                                // The cast needs each of the first ledcnt entries to be an integer
                                // value.
                                ledvalue[i] = (Integer) ledArray.get(i);
                            }
                            lightStatus.setLedvalue(ledvalue);
                            lightStatus.setLedvaluesize(ledcnt);
                            getLightStatusCallBack.onSuccess(lightStatus);
                        }else {
                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }else {
                    BCLLog.e("MessageNotify buf == null");
                    getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 61, config, getLightStatusCallBackController);
        if (fd == -1){
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(fd);
        if (result != 0) {
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void get3DPresetCruiseEnable(int channelId, TDSDKListener.TDGet3DPresetCruiseAuthorityListener authorityListener) {
        // The API-enable check runs before the online check. A disabled API is reported as an
        // invalid token even for an offline device.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            authorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue());
            return;
        }
        // A negative channel is reported with the same not-online code as a missing logon.
        if (channelId < 0 || getLogonFd() == -1 || getIsOnline() != 1) {
            authorityListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Three ability ids are queried in one request. count follows the length of id_list, so
        // adding an id here also grows the result.
        int[] id_list = new int[3];
        id_list[0] = 0x0f;
        id_list[1] = 0x10;
        id_list[2] = 0x11;
        DeviceAbility param = new DeviceAbility();
        param.setChnNum(channelId);
        param.setCount(id_list.length);
        // A single-element value list is sent while count is 3. The device's values are read from
        // the reply, not from this array.
        int[] value_list = new int[]{0};
        param.setValue_list(value_list);
        param.setId_list(id_list);
        param.setResult(0);

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String msg, int msgId, int msgFilterId) {
                BusinessController.getInstance().stopTaskEx(taskId);
                try {
                    if (!TextUtils.isEmpty(msg)) {
                        JSONObject jsonObj = new JSONObject(msg);
                        // optInt returns 0 when "ret" is missing, so a reply without ret is
                        // treated as success and goes on to parse content.
                        int ret = jsonObj.optInt("ret");

                        // A nonzero ret goes to onSuccess with a null array, not to onError, so
                        // listeners must check ret before reading the array.
                        if (ret != 0) {
                            authorityListener.onSuccess(ret, null);
                            return;
                        }
                        JSONObject data = jsonObj.optJSONObject("content");
                        if (data == null) {
                            authorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONArray jsonArray1 = data.getJSONArray("value_list");
                        JSONArray jsonArray2 = data.getJSONArray("id_list");
                        // id_list in the reply is only checked for being non-empty. Values are
                        // matched to ids by position, not by the ids returned.
                        if (jsonArray1.length() < 1 || jsonArray2.length() < 1) {
                            authorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        int[] presetEnables = new int[3];
                        // Reply values are copied by position into a fixed array of three, one per
                        // id requested. A shorter reply leaves the rest at 0 and a longer one is
                        // cut off. For example, [1] gives [1, 0, 0] and [1, 0, 1, 1] gives [1, 0,
                        // 1]. optInt also turns a non-numeric entry into 0.
                        int presetCount = Math.min(jsonArray1.length(), presetEnables.length);
                        for (int i = 0; i < presetCount; i++) {
                            presetEnables[i] = jsonArray1.optInt(i);
                        }
                        authorityListener.onSuccess(ret, presetEnables);
                    } else {
                        // An empty reply reports the SDK's last error code instead of a data
                        // error.
                        int errCode = BusinessController.getInstance().getLastErrorCode();
                        authorityListener.onError(errCode);
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    authorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });

        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 68, param, callBackController);
        // Failures to build or start this request report a request error, where the other methods
        // report the default error.
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            authorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        long nTaskID = BusinessController.getInstance().startTask(setCruisefd);

        if (nTaskID != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            authorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }
}
