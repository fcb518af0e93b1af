/*
 * Wraps one remote device, identified by deviceId, and forwards its device queries, configuration
 * changes and media requests to the device record held by the TDDeviceManage singleton. Each such
 * method looks the record up again by deviceId on every call, so this object caches nothing about
 * the connection and sees at once any record the manager adds or removes between calls.
 * Synchronous methods return the record's int result, or -1 when there is no record. Asynchronous
 * methods hand their callback to the record, which reports later. When the record is missing, the
 * outcome varies by method: some call onError, some return without any callback, and one logs an
 * error.
 */
package com.mobile.opensdk.sdk;

import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.List;

/**
 * The only instance state is the five constructor values. A serialized instance therefore carries
 * identity and connection details but no live device record, which is found again through the
 * manager by deviceId.
 */
public class TDDDNSDevice implements Serializable {

    /**
     * Stores the values exactly as given, with no validation. deviceId is the key for every later
     * manager lookup, so an id with no record in the manager sends each device method into its
     * missing-record branch.
     */
    public TDDDNSDevice(String deviceId, String strAddress, int port, String userName, String userPwd) {
        this.deviceId = deviceId;
        this.strAddress = strAddress;
        this.port = port;
        this.username = userName;
        this.password = userPwd;
    }


    public String getStrAddress() {
        return strAddress;
    }

    public int getPort() {
        return port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Reads the online value the record already holds, without contacting the device. Returns -1
     * when the manager has no record for deviceId; otherwise the record's value is passed through
     * unchanged.
     */
    public int getDeviceLogonStatus() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null){

            return -1;
        }
        return tdDeviceBaseInfo.getIsOnline();
    }

    /**
     * Same lookup pattern as getDeviceLogonStatus, but returns the record's stored logon failure
     * reason. It gives -1 when no record exists, so a caller cannot get a reason for a device the
     * manager never registered.
     */
    public int getDeviceLogonFailedReason() {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null){

            return -1;
        }
        return tdDeviceBaseInfo.getLogonFailedReason();
    }

    /**
     * A missing record is reported through onError(-1), but only if the callback is non-null. When
     * a record exists, the callback is passed on even if null, so null handling then depends on
     * the record.
     */
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack tdGetDeviceKernelVersionCallBack) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            if (null != tdGetDeviceKernelVersionCallBack) {
                tdGetDeviceKernelVersionCallBack.onError(-1);
            }
            return;
        }
        tdDeviceBaseInfo.getKernelVersion(tdGetDeviceKernelVersionCallBack);
    }


    /**
     * Follows the same null handling as getKernelVersion. getChannelCount below calls the same
     * record method but returns silently when the record is missing, so the two differ only on
     * that path.
     */
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback tdGetChannelNumCallback) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            if(null != tdGetChannelNumCallback)
                tdGetChannelNumCallback.onError(-1);
            return;
        }
        tdDeviceBaseInfo.getChannelNum(tdGetChannelNumCallback);
    }


    /**
     * iChannelNo is not range-checked here. It goes straight to the record's getChannelName, and
     * any invalid channel has to be rejected there or reported through the callback.
     */
    public void getChannelsName(int iChannelNo, TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            if (null != tdGetChannelsNameCallback)
                tdGetChannelsNameCallback.onError(-1);
            return;
        }
        tdDeviceBaseInfo.getChannelName(iChannelNo,tdGetChannelsNameCallback);

    }


    /**
     * Same pattern: onError(-1) for a missing record when the callback exists, otherwise it
     * delegates the whole channel status query to the record.
     */
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback tdGetChannelsStatusCallback) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            if (null != tdGetChannelsStatusCallback)
                tdGetChannelsStatusCallback.onError(-1);
            return;
        }
        tdDeviceBaseInfo.getChannelsStatus(tdGetChannelsStatusCallback);

    }

    /**
     * The callback is checked first, so a null callback means no lookup and no request reach the
     * device at all. A missing record is then reported as onError(-1).
     */
    public void getAlarmOut(int iChannelNo, TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        if (getAlarmOutCallback == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            getAlarmOutCallback.onError(-1);
            return;
        }
        tdDeviceBaseInfo.getAlarmOut(iChannelNo, getAlarmOutCallback);
    }

    /**
     * iAction and iDelayTime are forwarded unchanged, with no range or sign check in this class. A
     * null callback makes the whole call a no-op, even though it is a setter.
     */
    public void setAlarmOut(int iChannelNo, int iAction, int iDelayTime, TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            setAlarmOutCallback.onError(-1);
            return;
        }
        tdDeviceBaseInfo.setAlarmOut(iChannelNo, iAction, iDelayTime, setAlarmOutCallback);
    }

    /**
     * The SetManualRecord argument is passed along with the query as given, which may be null.
     * Only the callback is validated before the lookup.
     */
    public void getManualRecord(int iChannelNo, SetManualRecord setManualRecord, TDSDKListener.TDGetManualRecordCallBack tdGetManualRecordCallBack){
        if (tdGetManualRecordCallBack == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            tdGetManualRecordCallBack.onError(-1);
            return;
        }
        tdDeviceBaseInfo.getManualRecord(iChannelNo, setManualRecord, tdGetManualRecordCallBack);
    }

    /**
     * This setter uses the same guard order as getManualRecord: null callback, then missing record
     * with onError(-1), then delegation.
     */
    public void setManualRecord(int iChannelNo, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack tdSetManualRecordCallBack){
        if (null == tdSetManualRecordCallBack)
            return;
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            tdSetManualRecordCallBack.onError(-1);
            return;
        }
        tdDeviceBaseInfo.setManualRecord(iChannelNo, setManualRecord, tdSetManualRecordCallBack);
    }

    /**
     * Reads the video parameters of channel iChanNo through the record; the result arrives only
     * via the callback.
     */
    public void getVideoParam(int iChanNo, TDSDKListener.TDGetVideoParamCallBack tdGetVideoParamCallBack){
        if (null == tdGetVideoParamCallBack)
            return;
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            tdGetVideoParamCallBack.onError(-1);
            return;
        }
        tdDeviceBaseInfo.getVideoParam(iChanNo,tdGetVideoParamCallBack);
    }

    /**
     * videoParam is not checked for null here; the record receives it as is, together with the
     * channel number.
     */
    public void setVideoParam(int iChanNo,VideoParam videoParam, TDSDKListener.TDSetVideoParamCallBack tdSetVideoParamCallBack){
        if (null == tdSetVideoParamCallBack)
            return;
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            tdSetVideoParamCallBack.onError(-1);
            return;
        }
        tdDeviceBaseInfo.setVideoParam(iChanNo,videoParam,tdSetVideoParamCallBack);
    }






    /**
     * This is the only method that logs when the record is missing, and it returns -1. iBufferLen
     * is passed separately from pCommand and is not compared with the array length here, so the
     * two must agree before the call. Otherwise the return value is the record's own int.
     */
    public int sdkSendComData(byte[] pCommand, int iBufferLen)
    {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null){
            BCLLog.e("TDDDNSDevice","sdkSendComData : tdDeviceBaseInfo = null");
            return -1;
        }
        return tdDeviceBaseInfo.sdkSendComData(pCommand,iBufferLen);
    }

    /**
     * The operation enum chooses between self-test and restart inside the record. A null callback
     * aborts before the lookup, and a missing record gives onError(-1).
     */
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart operation, TDSDKListener.TDSelfTestOrRestartCallBack sdkCallBack)
    {
        if (null == sdkCallBack)
            return;
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null){
            sdkCallBack.onError(-1);
            return;
        }
        tdDeviceBaseInfo.selfTestOrRestart(operation,sdkCallBack);
    }

    /**
     * Unlike the alarm and record setters above, a missing record ends the call with no callback.
     * A caller waiting on setChannelFilpCallBack then never hears back.
     */
    public void setChannelFilp(int chanNo,TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (null == setChannelFilpCallBack)
            return;
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setChannelFilp(chanNo, setChannelFilpCallBack);
    }

    /**
     * A missing record also returns without notifying the callback here, so a caller that needs a
     * timeout must provide it itself.
     */
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack){
        if (getDeviceVersionInfoCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getDeviceVersionInfo(getDeviceVersionInfoCallBack);
    }




    /**
     * The user list query follows the silent pattern: a null callback or missing record both end
     * the call without any notification.
     */
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack tdGetUserManegeCallBack) {
        if (tdGetUserManegeCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getUsersManage(tdGetUserManegeCallBack);
    }

    /**
     * All five arguments are forwarded, in the same order, to the record's savUusersManage. cmd
     * selects the user operation there, and oldPassword is passed through as given without any
     * check in this class.
     */
    public void saveUsersManage(UserManagementParam userManagementParam, TDConstants.UserManageCMD cmd, List<UserManagementParam> pUserIDs, String oldPassword,TDSDKListener.TDSetUserManegeCallBack tdSetUserManegeCallBack) {
        if (tdSetUserManegeCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.savUusersManage(userManagementParam, cmd, pUserIDs, oldPassword,tdSetUserManegeCallBack);

    }


    /**
     * This gives the same result as getChannelNum through the same record method, but a missing
     * record produces no onError call here.
     */
    public void getChannelCount(TDSDKListener.TDGetChannelNumCallback tdGetChannelNumCallback)
    {
        if (tdGetChannelNumCallback == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getChannelNum(tdGetChannelNumCallback);
    }



    /**
     * The channel authority list is fetched through the record. A missing record gives no
     * callback.
     */
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack){
        if (tdGetChannelAuthListCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getChannelAuthList(tdGetChannelAuthListCallBack);
    }

    /**
     * channelNo is forwarded unchanged. The listener gets nothing if the record is missing.
     */
    public void get3DPresetCruiseEnable(int channelNo,TDSDKListener.TDGet3DPresetCruiseAuthorityListener listener) {
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.get3DPresetCruiseEnable(channelNo, listener);
    }

    /**
     * 获取设备的对讲能力
     * @param channel    通道号
     * @param  callBack
     */
    public void getDeviceTalkAbility(int channel,TDSDKListener.TDGetDeviceTalkAbilityListener  callBack) {
       // Unlike most methods, the callback is never checked for null. A missing record ends the
       // call silently, and an existing record receives the callback even when it is null.
       TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo != null){
            tdDeviceBaseInfo.getDeviceTalkAbility(channel,callBack);
        }

    }


    /**
     * time and zone are passed as unparsed strings, and the enum chooses the synchronization mode
     * inside the record. A null callback or missing record stops the call before anything is sent.
     */
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone synchronizeTimeAndZone, String time, String zone, TDSDKListener.TDSynchronizeTimeAndZoneCallBack tdSynchronizeTimeAndZoneCallBack) {
        if (tdSynchronizeTimeAndZoneCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.synchronizeDeviceTimeAndZone(synchronizeTimeAndZone,time,zone,tdSynchronizeTimeAndZoneCallBack);
    }


    /**
     * The speech list for iChannelNum is requested through the record; the list is delivered only
     * via the callback.
     */
    public void getSpeechList(int iChannelNum,TDSDKListener.TDGetSpeechListCallBack tdGetSpeechListCallBack){
        if (tdGetSpeechListCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getSpeechList(iChannelNum,tdGetSpeechListCallBack);
    }


    /**
     * This is the only method that reports a missing record with TD_SDK_DEVICE_NOT_ONLINE instead
     * of -1. amrPath is forwarded without any check.
     */
    public void playSpeech(int iChannelNum, String amrPath, TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack){
        if (playSpeechCallBack == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        tdDeviceBaseInfo.playSpeech(iChannelNum,amrPath,playSpeechCallBack);
    }



    /**
     * A null or empty file name returns -1 before any lookup, so this check needs no record. For
     * example, sFileName "" gives -1 even for a registered device. iRet is an input that is
     * forwarded to the record.
     */
    public int startRecorder(int iChannelNo, int iRet, String sFileName) {
        if ((null == sFileName) || ("".equals(sFileName))) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.startRecorder(iChannelNo,iRet,sFileName);
    }

    /**
     * Unlike startRecorder there is no argument check; only a missing record yields -1 here.
     */
    public int stopRecorder(int iChannelNo, int iRet) {
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.stopRecorder(iChannelNo,iRet);
    }


    /**
     * The sample rate for the channel is requested through the record. A null listener or a
     * missing record makes the call do nothing.
     */
    public void getAudioSampleRateWithChannelNo(int channel, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack listener) {
        if (null == listener) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAudioSampleRateWithChannelNo(channel,listener);
    }

    /**
     * The date and time strings must both be non-null and non-empty, or -1 is returned before the
     * lookup. filePath and audioBandwide are not checked. For example, a valid date with time ""
     * still gives -1.
     */
    public int packageSpeech(int iChannelNo, int audioBandwide, String filePath, String recodingContentDate, String recodingContentTime) {
        if ((null == recodingContentDate) || ("".equals(recodingContentDate))
                || (null == recodingContentTime) || ("".equals(recodingContentTime))) {
            return -1;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return -1;
        }
        return tdDeviceBaseInfo.packageSpeech(iChannelNo,audioBandwide,filePath,recodingContentDate,recodingContentTime);
    }


    /**
     * The audio channel details for iChannelNo come back through the listener. No listener or no
     * record means no request.
     */
    public void getAudioChannelDetails(int iChannelNo, TDSDKListener.TDGetAudioChannelDetailsCallBack  listener){
        if (listener == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAudioChannelDetails(iChannelNo,listener);

    }

    /**
     * audioEx is forwarded as given; whether the camera accepts it is reported only through the
     * listener.
     */
    public void notifyCameraUpdateAudio(RecordingAudioEx audioEx,TDSDKListener.TDNotifyCameraUpdateAudioCallBack listener) {
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.notifyCameraUpdateAudio(audioEx, listener);
    }

    /**
     * 获取定时录像信息
     * @param type
     * @param listener
     */
    public void getRecordModeInfo( int type,TDSDKListener.TDGetRecordModeInfoCallBack listener) {

       // type is forwarded unchanged to the record, which decides what it selects. A null listener
       // or missing record returns without notice.
       if (listener == null) {
           return;
       }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getRecordModeInfo(type, listener);

    }

    /**
     * 保存定时录像参数
     * @param type
     * @param listener
     */
    public void saveRecordMode(int type ,ServerTimeRecordEnable recordEnable, TDSDKListener.TDSaveRecordModeCallBack listener) {
        // recordEnable is not checked for null here. The record receives type, recordEnable and
        // the listener in that order.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.saveRecordMode(type, recordEnable,listener);
    }


    /**
     * 保存警戒预置位信息
     * @param alarmRule
     * @param listener
     */
    public void setSettingAlarmParam(int type , AlarmRule alarmRule, TDSDKListener.TDSetSettingAlarmParamCallBack listener) {
        // alarmRule and type go to the record unchanged. Like the other later setters, a missing
        // record gives no callback.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setSettingAlarmParam(type,alarmRule, listener);
    }

    /**
     * 获取TF卡信息
     * @param listener
     */
    public void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack listener) {
        // The storage card query needs only the listener. All results and errors come from the
        // record.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getTFCardInformation(listener);
    }


    /**
     * 格式化TF卡
     * @param listener
     */
    public void formatDisk(FormatDiskConfig diskConfig,TDSDKListener.TDFormatDiskCallBack listener) {
        // The destructive format request goes out only when both the listener and the record
        // exist. diskConfig is forwarded without validation.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.formatDisk(diskConfig,listener);
    }


    /**
     * 获取预警以及预置位 相关信息
     * @param listener
     */
    public void getAlertAndPresetAbility(int type ,TDSDKListener.TDGetAlertAndPresetAbilityCallBack listener) {
        // The ability query is keyed only by type, which is forwarded unchanged.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAlertAndPresetAbility(type, listener);
    }

    /**
     * 获取预警线信息
     * @param alertType
     * @param listener
     */
    public void getVideoAlertLinePoint(int  type ,int  alertType,TDSDKListener.TDGetVideoAlertLinePointCallBack listener) {
        // type and alertType are both forwarded, in the same order, to the record's
        // getVideoAlertLinePoint.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getVideoAlertLinePoint(type, alertType, listener);
    }


    /**
     * 保存预警线
     * @param alarmRule
     * @param listener
     */
    public void saveAlertPointList(int type , VideoAlertLineConfig alarmRule, TDSDKListener.TDSaveAlertPointListCallBack listener) {
        // The VideoAlertLineConfig is saved through the record. A null config is not caught here.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.saveAlertPointList(type, alarmRule, listener);
    }



    /**
     * 获取旧版本的预警预置位的配置信息
     * @param type
     * @param listener
     */
    public void getOldAlert(int type, TDSDKListener.TDGetOldAlertChannelsCallBack listener) {
        // This forwards to the record's getOldAlertChannels, whose name differs from this
        // method's, with type unchanged.
        if(listener == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getOldAlertChannels(type,listener);

    }

    /**
     * 获取预警预置位的配置信息
     * @param type
     * @param listener
     */
    public void getAlertPlanList(int type,int alertPlanType, TDSDKListener.TDGetAlertPlanListCallBack listener) {
        // Both type and alertPlanType go to getAlertPlanList in the record. No listener or no
        // record means no request.
        if(listener == null) {
            return;
        }

        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getAlertPlanList(type,alertPlanType,listener);

    }

    /**
     * 获取LightStatus
     * @param listener
     */
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack listener) {
        // The light status query needs only a listener; a missing record returns silently.
        if(listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getLightStatus(listener);
    }


    /**
     * 保存LightStatus
     * @param lightStatus
     * @param listener
     */
    public void setLightStatus(LightStatus lightStatus,TDSDKListener.TDSetLightStatusCallBack listener) {
        // lightStatus is forwarded unchecked, and the result comes only through the listener.
        if(listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setLightStatus(lightStatus,listener);
    }


    /**
     * 获取红外灯的状态配置
     * @param listener
     */
    public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack listener) {
        // The infrared lamp state is read through the record with the usual listener and record
        // guards.
        if(listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getInfraredLamStatus(listener);
    }


    /**
     * 配置红外灯的状态配置
     * @param commonPara
     * @param listener
     */
    public void setInfraredLamStatus(ConfigCommonPara commonPara,TDSDKListener.TDSetInfraredLamStatusCallBack listener) {
        // commonPara is passed unchanged to the record's setInfraredLamStatus.
        if(listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setInfraredLamStatus(commonPara, listener);
    }



    /**
     * 获取指定通道的灯光状态信息
     * @param channmel
     * @param listener
     */
    public void getFlashConfig(int channmel,TDSDKListener.TDGetFlashOrLasterCallBack listener){
        // This forwards to the record's getFlashState. getLasterConfig below uses the same
        // callback type, so the listener cannot tell from its type which query it answers.
        if(listener == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getFlashState(channmel, listener);

    }

    /**
     * 获取雷达的灯光设置
     * @param channmel
     * @param listener
     */
    public void getLasterConfig(int channmel,TDSDKListener.TDGetFlashOrLasterCallBack listener) {
        // This forwards to getLasterState with the same channel and callback guards as
        // getFlashConfig.
        if(listener == null){
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.getLasterState(channmel, listener);

    }


    /**
     * 设置闪光灯或者是雷达的状态
     * @param channel
     * @param isLaster
     * @param mode
     * @param listener
     */
    public void setFlashOrLasterConfig(int channel, boolean isLaster, int mode, TDSDKListener.TDSetFlashOrLasterCallBack listener) {
        // A single record method handles both targets. isLaster picks which one, and mode is
        // forwarded without a range check.
        if (listener == null) {
            return;
        }
        TDDeviceBaseInfo tdDeviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(this.deviceId);
        if (tdDeviceBaseInfo == null) {
            return;
        }
        tdDeviceBaseInfo.setFlashOrLasterState(channel, isLaster,mode, listener);
    }

    /**
     * Returned by getStrAddress. Set only by the constructor.
     */
    private String strAddress;
    /**
     * Returned by getPort. No range check is made on it.
     */
    private int port;
    /**
     * This is the key passed to TDDeviceManage.getDeviceInfo on every device call. Changing it
     * after construction is not possible, since it has no setter.
     */
    private String deviceId;
    /**
     * username and password are set once in the constructor and have no getter in this class.
     */
    private String username;
    private String password;
}
