package com.mobile.tdddnssdk;

import android.content.Intent;
import android.text.TextUtils;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DDNSEnable;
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
 * Device object for DDNS devices. Asynchronous requests go through BusinessController: a task id
 * of -1 means the request was not created, and the task must be started with startTask. Replies
 * arrive as JSON whose ret is 0 on success.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable,MessageCallBackController.MessageCallBackControllerListener {


    /**
     * Shared reply handler for the ability, sample-rate and login-failure-reason tasks.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();//从设备取数据的回调

    private long getLoginFailedReasonFd = -1; //获取登录失败原因的任务id

    @Override
    public void getLasterState(int channelNo,final TDSDKListener.TDGetFlashOrLasterCallBack callBack) {
        // A null callback returns without sending any request. An offline device, or one with no
        // logon handle (-1), is reported before anything is sent.
        if(callBack == null){
            return;
        }
        if(getIsOnline()!= 1|| getLogonFd()==-1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(channelNo);
        commonSwitch.setCmd(2);
        commonSwitch.setCount(1);
        long resultMaid = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int msg, int error) {
                // The task is stopped as soon as its reply arrives, so each request gets exactly
                // one answer.
                BusinessController.getInstance().stopTaskEx(fd);
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        if (jsonObject.getInt("ret") == 0) {
                            final JSONObject content = jsonObject.getJSONObject("content");
                            final JSONArray stateJson = content.getJSONArray("state");
                            // If ret is 0 but the state array is missing or empty, neither
                            // onSuccess nor onError is called; only getFlashOrLasterFinish runs.
                            if (stateJson != null && stateJson.length() > 0) {
                                try {
                                    int state = stateJson.getInt(0);
                                    callBack.onSuccess(state);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        } else {
                            // The error code comes from the SDK's last error, not from the reply
                            // body.
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errorCode);
                        }
                    }
                    // This also runs when ret is absent. It does not run when the reply fails to
                    // parse or lacks content or state, because those throw before reaching this
                    // point.
                    callBack.getFlashOrLasterFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // -1 means the request could not be created; a non-zero startTask result means it was
        // created but not started. Both are reported as request errors.
        if( resultMaid== -1L){
            BCLLog.e("setCruisefd == -1");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }else{
            if (BusinessController.getInstance().startTask(resultMaid) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    @Override
    public void setFlashOrLasterState(int channelNo, boolean state, int type,final TDSDKListener.TDSetFlashOrLasterCallBack callBack) {
        if(callBack == null){
            return;
        }
        if(getIsOnline()!= 1|| getLogonFd()==-1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The switch state travels as a one-element array of 1 or 0, matching setCount(1).
        int[] resultState = new int[1];
        if(state ){
            resultState[0] = 1;
        }else {
            resultState[0] = 0;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(channelNo);
        commonSwitch.setCmd(type);
        commonSwitch.setCount(1);
        commonSwitch.setStatus(resultState);
        long setState = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int msg, int error) {
                BusinessController.getInstance().stopTaskEx(fd);
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A reply without ret triggers no callback at all.
                    if (jsonObject.has("ret")) {
                        if (jsonObject.getInt("ret") == 0) {
                            callBack.onSuccess();
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errorCode);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures here are reported as request errors, whereas getLasterState
                    // reports them as data errors.
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        }));
        if( setState== -1L){
            BCLLog.e("setStateFd == -1");
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }else{
            if (BusinessController.getInstance().startTask(setState) != 0L) {
                BCLLog.e("startTask setFlashOrLasterState failed");
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack) {
        // These P2P operations always fail with the no-auth code for this device type. callBack is
        // used without a null check, so it must not be null.
        callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack) {
        callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack) {
        callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callBack) {
        callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack callBack) {
        callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void setManualRecord(int channelNo, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack setManualRecordCallBack) {
        if (setManualRecordCallBack == null) {
            BCLLog.e("setManualRecordCallBack == null");
            return;
        }
        // A negative channel is reported with the same not-online code as an offline device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This is a synchronous call, and onSuccess always receives 0.
        int setResult = BusinessController.getInstance().sdkSetConfig(getLogonFd(), channelNo, 78, setManualRecord);
        if (setResult == 0) {
            setManualRecordCallBack.onSuccess(setResult);
        } else if (setResult == -2) {
            //当前设备不支持该能力
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (setResult == -3) {
            //没有权限
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getManualRecord(int channelNo, SetManualRecord setManualRecord, final TDSDKListener.TDGetManualRecordCallBack getChannelsNameCallback) {
        if (getChannelsNameCallback == null) {
            BCLLog.e("getChannelsNameCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This is a synchronous call, and onSuccess always receives 0.
        int manualRecordResult = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 79, setManualRecord);
        if (manualRecordResult == 0) {
            getChannelsNameCallback.onSuccess(manualRecordResult);
        } else if (manualRecordResult == -2) {
            //当前设备不支持该能力
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (manualRecordResult == -3) {
            //没有权限
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void notifyDeviceLogonStatus(int what) {
        sendBroadCast(what);
    }

    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if(getDeviceVersionInfoCallBack == null){
            BCLLog.e("getDeviceVersionInfoCallBack == null");
            return;
        }
        DeviceVersion deviceVersion = new DeviceVersion();
        // No device request is made; the version is the kernel version already held by this
        // object.
        deviceVersion.setVersion(this.getStrKernelVersion());
        getDeviceVersionInfoCallBack.onSuccess(deviceVersion);
    }

    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    @Override
    public void getHourlyChimeFunction(int channelNo, final TDSDKListener.TDHourlyChimeFunctionCallBack getDevctivationStatusCallBack) {
        // Always reports false, false without asking the device; a null callback is ignored.
        boolean isVersionLow = false;
        if (getDevctivationStatusCallBack != null) {
            getDevctivationStatusCallBack.onSuccess(isVersionLow, false);
        }
    }

    @Override
    public void getVoiceAutoEnable(int channelNo, final TDSDKListener.TDGetVoiceAutoEnableCallBack getVoiceAutoEnableCallBack) {
        if(getVoiceAutoEnableCallBack!=null){
            // Always reports false without querying the device.
            getVoiceAutoEnableCallBack.onSuccess(false);
        }
    }

    /**
     * 获取是否支持接口
     */
    private void getHostEnableAbility() {
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        // The count must match the length of the id list, here 4.
        deviceAbility.setCount(4);
        int[] ids = new int[]{1, 10, 11, 19};
        deviceAbility.setId_list(ids);
        // An earlier ability request is stopped so only one task id is held. The stored id is -1
        // whenever creation or start fails.
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1L);
        }
        long getAbilityEnablefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 68, deviceAbility, messageCallBack);
        if (getAbilityEnablefd == -1) {
            setGetDevAbilityEnableFd(getAbilityEnablefd);
        } else if (BusinessController.getInstance().startTask(getAbilityEnablefd) != 0) {
            setGetDevAbilityEnableFd(-1);
        } else {
            setGetDevAbilityEnableFd(getAbilityEnablefd);
        }
    }

    /**
     * 获取采样率
     */
    private void getAudioSampleRate() {

        // A stored task id means an earlier request is still registered. It is stopped and both
        // counters are reset, so this call begins again from batch 0.
        if (getGetAudioSampleRatefd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1L);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }

        if (getGetAudioSampleRateCurCounts() == 0) {
            // Rounds the batch count up: 70 channels give 70/32 = 2, plus one for the remainder of
            // 6, so 3 batches; exactly 64 channels give 2.
            int count = getiChannelCount() / 32;
            setGetAudioSampleRateCounts(getiChannelCount() % 32 > 0 ? count + 1 : count);
        }

        // 按每批32个通道分批获取
        int chn_num = getiChannelCount() - getGetAudioSampleRateCurCounts() * 32;
        // The offset is one below the batch start: with 70 channels, batch 0 asks from channel 0
        // for 70 channels, and batch 1 asks from offset 31 (1*32-1) for 70-32=38 channels. The
        // count covers all remaining channels and is not capped at 32.
        int offset = getGetAudioSampleRateCurCounts() * 32 > 0 ? getGetAudioSampleRateCurCounts() * 32 - 1 : 0;

        AdecConfig adecConfig = new AdecConfig();
        adecConfig.setChnStart(offset);
        adecConfig.setChnNum(chn_num);
        long getAudioSampleRatefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), offset, 64, adecConfig, messageCallBack);
        // On failure the counters go back to 0 and no task id is kept, so the next call starts
        // over. Only a started task advances the batch index.
        if (getAudioSampleRatefd == -1) {
            BCLLog.e("getAudioSampleRatefd == -1");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        } else if (BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0) {
            BCLLog.e("BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        } else {
            setGetAudioSampleRatefd(getAudioSampleRatefd);
            setGetAudioSampleRateCurCounts(getGetAudioSampleRateCurCounts() + 1);
        }

    }

    /**
     * 处理alarm_out
     */
    private List<AlarmOutMsg> analysisAlarmOutputData(JSONObject json) {
        // Returns null for null input, an empty status array or any parse error; it never returns
        // an empty list.
        if (json == null) {
            BCLLog.e("connect == null");
            return null;
        }
        List<AlarmOutMsg> alarmList = new ArrayList<>();
        JSONArray array;
        try {
            array = json.getJSONArray("status");
            if (array.length() <= 0) {
                BCLLog.e("jsonArray.length() <= 0");
                return null;
            }
            // If any element lacks alarmoutchn or stat, the whole result is null rather than a
            // partial list. Elements must be JSON objects, or the cast throws ClassCastException,
            // which is not caught here.
            for (int j = 0; j < array.length(); j++) {
                AlarmOutMsg alarmOutMsg = new AlarmOutMsg();
                JSONObject object = (JSONObject) array.get(j);
                int alarmportChn = object.getInt("alarmoutchn");
                int stat = object.getInt("stat");
                alarmOutMsg.setAlarmPortChn(alarmportChn);
                alarmOutMsg.setStat(stat);
                alarmList.add(alarmOutMsg);
            }
            return alarmList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //发送广播
    private void sendBroadCast(int event) {
        BCLLog.i("event---" + event + "----" + this.getDeviceId());
        Intent intent = new Intent();
        intent.putExtra("deviceId", this.getDeviceId());
        intent.putExtra("event", event);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        // setPackage confines the broadcast to this app's own receivers. Without a context nothing
        // is sent.
        if (getContext() != null) {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    //发送广播
    private void sendBroadCast(int event, String paramString) {
        BCLLog.i("event---" + event + "----" + this.getDeviceId());
        Intent intent = new Intent();
        intent.putExtra("deviceId", this.getDeviceId());
        intent.putExtra("event", event);
        // Same as sendBroadCast(int), plus the payload under "info".
        intent.putExtra("info", paramString);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (getContext() != null) {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void sendMainMessage(int msg, String msgJson, int isStream) {
        switch (msg) {
            case 3:
                // All three outcomes mark the device online. Only NotActivation flags it as
                // needing activation and sends the not-activated broadcast instead of the login
                // success message; an error from the activation check is treated as activated.
                getDevctivationStatus(new TDSDKListener.TDWifiActivationStatusCallBack() {
                    @Override
                    public void Activation() {
                        setIsOnline(1);
                        setNeedActive(false);
                        sendLoginSuccessMessage(msgJson);
                    }

                    @Override
                    public void NotActivation() {
                        setIsOnline(1);
                        setNeedActive(true);
                        getDDNSType(msgJson);
                        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue());
                    }

                    @Override
                    public void ActivationError(int errorCode) {
                        setIsOnline(1);
                        setNeedActive(false);
                        sendLoginSuccessMessage(msgJson);
                    }
                });
                break;
            case 4:
                BCLLog.i("SDKMacro.EVENT_LOGIN_FAILED");
                // 2 is set on failure and on disconnect; any value other than 1 fails the online
                // checks in this class.
                setIsOnline(2);
                // Reset to -1 before the reason query is sent; its reply arrives through
                // messageCallBack.
                setLogonFailedReason(-1);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                // Any earlier reason query is stopped so only one is pending; -1 marks that none
                // is.
                if (getLoginFailedReasonFd != -1) {
                    BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
                    getLoginFailedReasonFd = -1;
                }
                DDNSEnable ddnsEnable = new DDNSEnable();
                getLoginFailedReasonFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 59, ddnsEnable, messageCallBack);
                if (getLoginFailedReasonFd == -1) {
                    BCLLog.e("getLoginFailedReasonFd == -1");
                } else if (BusinessController.getInstance().startTask(getLoginFailedReasonFd) != 0) {
                    BCLLog.e("getLoginFailedReasonfd) != 0");
                }
                break;
            case 5:
                BCLLog.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                break;
            case 80:
                // Other message codes are ignored.
                sendBroadCast(80, msgJson);
                break;
        }
    }

    /**
     * 校时
     */
    private void timingOnDDNSDevice() {
        // Only IP cameras that need timing are synchronized; other devices return silently.
        if (getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue()) {
            return;
        }
        if (!isNeedTiming()) {
            return;
        }
        ChannelNum channelNum = new ChannelNum();

        // The channel count is read synchronously first, and a negative result aborts before any
        // asynchronous request.
        int res = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNum);

        if (res < 0) {
            BCLLog.e("get_channel_num  error");
            return;
        }
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(channelNum.num);
        deviceAbility.setCount(1);
        int[] ids = new int[]{114};
        deviceAbility.setId_list(ids);
        deviceAbility.setValue_list(new int[]{0});

        long taskid = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNum.num, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long nSession, String buf, int type, int error) {
                BusinessController.getInstance().stopTaskEx(nSession);
                JSONObject jsonObject = null;
                try {
                    // Failures in this reply are only logged, since there is no caller to notify.
                    if (TextUtils.isEmpty(buf)) {
                        BCLLog.e("getDeviceTRCAbility error  " + BusinessController.getInstance().getLastErrorCode());
                        return;
                    }
                    jsonObject = new JSONObject(buf);

                    // A reply without ret reads as 0 and continues down the success path.
                    int res = jsonObject.optInt("ret");
                    if (res != 0) {
                        BCLLog.e("getDeviceTRCAbility error  " + BusinessController.getInstance().getLastErrorCode());
                        return;
                    } else {
                        JSONObject contentJsonObject = jsonObject.optJSONObject("content");
                        if (contentJsonObject == null) {
                            return;
                        }
                        JSONArray valueJsonArray = contentJsonObject.optJSONArray("value_list");
                        JSONArray idJsonArray = contentJsonObject.optJSONArray("id_list");
                        if(valueJsonArray == null || idJsonArray == null || valueJsonArray.length() < 1 || idJsonArray.length() < 1){
                            BCLLog.e("valueJsonArray==null || idJsonArray==null ||  valueJsonArray.length() < 1 || idJsonArray.length() < 1" );
                            BCLLog.e("getDeviceTRCAbility error" );
                            return;
                        }

                        // The (int) cast unboxes an Integer, and any other number type throws
                        // ClassCastException, which the JSONException handler does not catch. Time
                        // is synchronized only when the first value is not 1; a value of 1 ends
                        // here with nothing done.
                        if((int)valueJsonArray.get(0) != 1 ){
                            synchronizeDeviceTime();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                }
            }
        }));
        if (taskid == -1) {
            BCLLog.e("getDeviceTRCAbility error");
            return;
        } else if (BusinessController.getInstance().startTask(taskid) != 0) {
            BCLLog.e("getDeviceTRCAbility error");
        }
    }
}
