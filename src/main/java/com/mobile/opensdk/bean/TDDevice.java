/*
 * Wraps one device as a handle. Its methods forward each request to that device's TDDeviceBaseInfo
 * record, which is held by the TDDeviceManage singleton. Every method looks the record up again by
 * deviceId, so the handle keeps no live state of its own and works only while the manager holds an
 * entry for that id. Most callback methods return early when the callback is null or the device is
 * unknown, usually without notifying anyone; otherwise the result comes back later through the
 * callback. Methods that return a value report -1 or false when the device is unknown.
 */
package com.mobile.opensdk.bean;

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

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with only three strings as instance state. A deserialized copy therefore reaches
 * its device only by looking up the same id in the registry again.
 */
public class TDDevice implements Serializable {

    /**
     * Key passed to TDDeviceManage.getDeviceInfo on every call. No method in this class reassigns
     * it, so the handle is bound to one id for its whole life.
     */
    private String deviceId;
    /**
     * Stored and exposed only through its getter. No request method here sends the username or
     * password to the base record.
     */
    private String username;
    private String password;

    /**
     * Stores the values as given, with no validation. Whether the id names a registered device is
     * found out only when a method looks it up.
     */
    public TDDevice(String deviceId, String username, String password) {
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * 获取设备登录状态
     *
     * @return
     */
    public int getDeviceLogonStatus() {
        // Returns -1 when the manager has no record for this id. Otherwise it returns whatever
        // online value the record currently reports, with no network round trip at this layer.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return -1;

        return baseInfo.getIsOnline();
    }

    /**
     * 获取设备登录失败的原因码
     *
     * @return
     */
    public int getDeviceLogonFailedReason() {
        // Uses the same lookup and -1 fallback as getDeviceLogonStatus, but reads the record's
        // stored failure reason code.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return -1;

        return baseInfo.getLogonFailedReason();
    }

    /**
     * 获得设备内核版本
     *
     * @param callBack
     */
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack) {

        // The callback is checked first, so a null callback returns before the registry is
        // touched. This check, then lookup, then forward pattern repeats in the methods below.
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        // For an unknown device the request is dropped: no callback fires, so a caller waiting on
        // it gets no answer.
        if (baseInfo == null) return;

        baseInfo.getKernelVersion(callBack);
    }

    /**
     * 获取P2P版本
     *
     * @param callBack
     */
    public void getP2PVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack) {

        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // The P2P version is obtained through the base record's getWgVersion; the callback is
        // passed through unchanged.
        baseInfo.getWgVersion(callBack);
    }

    /**
     * 获取设备通道名称
     */
    public void getChannelName(int channelNo, TDSDKListener.TDGetChannelsNameCallback callback) {

        if (callback == null) return;

        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (deviceBaseInfo == null) return;

        // channelNo goes to the base record without any range check at this layer.
        deviceBaseInfo.getChannelName(channelNo, callback);
    }

    /**
     * 获取设备通道状态
     */
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Asks for all channel statuses at once; there is no channel argument, unlike
        // getChannelName.
        baseInfo.getChannelsStatus(callback);
    }

    /**
     * 获取开关量状态
     *
     * @param channelNo
     * @param callback
     */
    public void getAlarmOut(int channelNo, TDSDKListener.TDGetAlarmOutCallback callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Reads one switch output for the given channel and hands the callback to the base record.
        baseInfo.getAlarmOut(channelNo, callback);
    }

    /**
     * 设置开关量状态
     *
     * @param channelNo
     * @param status
     * @param callback
     */
    public void setAlarmOut(int channelNo, int outputNo, int status,
                            TDSDKListener.TDSetAlarmOutCallback callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // channelNo, outputNo and status are forwarded unchanged; this layer does not interpret
        // the status value. Because of the callback check above, the output cannot be switched
        // without supplying a callback.
        baseInfo.setAlarmOut(channelNo, outputNo, status, callback);
    }

    /**
     * 获取手动录像
     *
     * @param channelNo
     * @param callBack
     */
    public void getManualRecord(int channelNo, SetManualRecord manualRecord,
                                TDSDKListener.TDGetManualRecordCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // The SetManualRecord argument is passed along with the channel for this read request,
        // exactly as received.
        baseInfo.getManualRecord(channelNo, manualRecord, callBack);
    }

    /**
     * 设置手动录像
     *
     * @param channelNo
     */
    public void setManualRecord(int channelNo, SetManualRecord manualRecord,
                                TDSDKListener.TDSetManualRecordCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // The same SetManualRecord type carries the desired setting here. It reaches the base
        // record only when a callback is given and the device is registered.
        baseInfo.setManualRecord(channelNo, manualRecord, callBack);
    }


    // ---------------------------------- 视频参数设置 ----------------------------------

    /**
     * 获取视频参数
     *
     * @param channelNo
     * @param callBack
     */
    public void getVideoParam(int channelNo, TDSDKListener.TDGetVideoParamCallBack callBack) {

        if (callBack == null) return;

        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (deviceBaseInfo == null) return;

        // Reads the video parameters of one channel; the values arrive through the callback.
        deviceBaseInfo.getVideoParam(channelNo, callBack);
    }

    /**
     * 设置视频参数
     *
     * @param channelNo
     * @param videoParam
     * @param callBack
     */
    public void setVideoParam(int channelNo, VideoParam videoParam,
                              TDSDKListener.TDSetVideoParamCallBack callBack) {

        if (callBack == null) return;

        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (deviceBaseInfo == null) return;

        // videoParam is forwarded as-is. A null value is not rejected here and reaches the base
        // record.
        deviceBaseInfo.setVideoParam(channelNo, videoParam, callBack);
    }

    /**
     * Only the channel number and callback reach the base record; the method name is used as
     * spelled.
     */
    public void setChannelFilp(int channelNo, TDSDKListener.TDSetChannelFilpCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo deviceBaseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (deviceBaseInfo == null) return;

        deviceBaseInfo.setChannelFilp(channelNo, callBack);
    }

    /**
     * 获取设备的相关版本信息
     *
     * @param callBack
     */
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Requests the version details as one call, separate from getKernelVersion and
        // getP2PVersion above.
        baseInfo.getDeviceVersionInfo(callBack);
    }

    /**
     * 获取账号权限
     *
     * @param callBack
     */
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Reads the account permissions; the list arrives through the callback.
        baseInfo.getUsersManage(callBack);
    }

    /**
     * 修改账号权限
     *
     * @param userManegement
     * @param userManageCMD
     * @param userManegementList
     * @param newPassword
     * @param callBack
     */
    public void saveUsersManage(UserManagementParam userManegement,
                                TDConstants.UserManageCMD userManageCMD,
                                List<UserManagementParam> userManegementList,
                                String newPassword,
                                TDSDKListener.TDSetUserManegeCallBack callBack) {

        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Delegates to savUusersManage and passes all four user-management arguments through
        // unchanged. The command, the single entry, the list and the new password are not checked
        // here, so a null in any of them reaches the base record.
        baseInfo.savUusersManage(userManegement, userManageCMD, userManegementList, newPassword,
                callBack);
    }

    /**
     * 获取通道数量
     *
     * @param callBack
     */
    public void getChannelCount(TDSDKListener.TDGetChannelNumCallback callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // This method is named getChannelCount but calls the base record's getChannelNum.
        baseInfo.getChannelNum(callBack);
    }

    /**
     * 获取通道权限
     *
     * @param callBack
     */
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Reads the per-channel permission list with no channel argument.
        baseInfo.getChannelAuthList(callBack);
    }

    /**
     * 获取设备的3D预置点巡航功能是否开启
     *
     * @param channelNo
     * @param listener
     */
    public void get3DPresetCruiseEnable(int channelNo, TDSDKListener.TDGet3DPresetCruiseAuthorityListener listener) {

        if (listener == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Checks the listener first, then the device, as the callback methods do.
        baseInfo.get3DPresetCruiseEnable(channelNo, listener);
    }

    /**
     * 获取设备的语音对讲功能是否开启
     *
     * @param channelNo
     * @param listener
     */
    public void getDeviceTalkAbility(int channelNo, TDSDKListener.TDGetDeviceTalkAbilityListener listener) {
        // Looks up the record and forwards channelNo and the listener. It does not inspect the
        // listener first.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        baseInfo.getDeviceTalkAbility(channelNo, listener);
    }

    /**
     * 设备自检或重启
     *
     * @param callBack
     */
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart deviceTestOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        // One of two methods that report an unknown device instead of returning silently. It calls
        // onError(-1), so the caller still gets an error callback.
        if (baseInfo == null) {
            callBack.onError(-1);
            return;
        }

        // The self-test or restart choice is passed to the base record as the TDConstants enum.
        baseInfo.selfTestOrRestart(deviceTestOrRestart, callBack);
    }

    /**
     * 同步时间
     *
     * @param timeId
     * @param time
     * @param timeZone
     * @param callBack
     */
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone timeId, String time, String timeZone,
                                             TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // timeId, time and timeZone are forwarded as given. Their strings are not parsed or
        // checked at this layer.
        baseInfo.synchronizeDeviceTimeAndZone(timeId, time, timeZone, callBack);
    }

    /**
     * 获取语音对讲语音列表
     *
     * @param channelNo
     * @param callBack
     */
    public void getSpeechList(int channelNo, TDSDKListener.TDGetSpeechListCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Fetches the speech list of one channel.
        baseInfo.getSpeechList(channelNo, callBack);
    }

    /**
     * 播放语音
     *
     * @param channelNo
     * @param audioName
     * @param callBack
     */
    public void playSpeech(int channelNo, String audioName, TDSDKListener.TDPlaySpeechCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        // Reports an unknown device through onError, using the numeric value of
        // TD_SDK_DEVICE_NOT_ONLINE rather than the bare -1 used by selfTestOrRestart.
        if (baseInfo == null) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        baseInfo.playSpeech(channelNo, audioName, callBack);
    }

    /**
     * 开始录音
     *
     * @param channelNo
     * @param speechId
     * @param fileFullName
     */
    public int startRecorder(int channelNo, int speechId, String fileFullName) {
        // A null or empty file name fails with -1 before any lookup. For example, startRecorder(1,
        // 2, "") returns -1 even for a registered device, because "".equals("") is true.
        if (fileFullName == null || "".equals(fileFullName)) return -1;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return -1;

        // Passes the base record's result code back unchanged.
        return baseInfo.startRecorder(channelNo, speechId, fileFullName);
    }

    /**
     * 停止录音
     *
     * @param channelNo
     * @param speechId
     */
    public int stopRecorder(int channelNo, int speechId) {
        // No argument checks; only an unknown device produces -1 at this layer.
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (baseInfo == null) {
            return -1;
        }
        return baseInfo.stopRecorder(channelNo, speechId);
    }

    /**
     * 获取录音音频配置
     *
     * @param channelId
     * @param callBack
     */
    public void getAudioSampleRateWithChannelNo(int channelId, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // The parameter is named channelId here but is forwarded in the channel position like
        // channelNo elsewhere.
        baseInfo.getAudioSampleRateWithChannelNo(channelId, callBack);
    }


    /**
     * 打包语音
     *
     * @param channelNo
     * @param speechId
     * @param fileFullName
     * @param recordPath
     */
    public int packageSpeech(int channelNo, int speechId, String fileFullName, String recordPath, String pcmToWavRecorderPath) {
        // Only the two path arguments are checked: each must be non-null and non-empty, or -1
        // comes back before the lookup. fileFullName is forwarded as given.
        if (recordPath == null || "".equals(recordPath) || pcmToWavRecorderPath == null || "".equals(pcmToWavRecorderPath))
            return -1;
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (baseInfo == null) return -1;
        // Returns the base record's code directly, so a caller sees -1 from this layer or whatever
        // the record returns.
        return baseInfo.packageSpeech(channelNo, speechId, fileFullName, recordPath, pcmToWavRecorderPath);
    }


    /**
     * 获取通道语音详细信息
     *
     * @param channelNo
     * @param callBack
     */
    public void getAudioChannelDetails(int channelNo, TDSDKListener.TDGetAudioChannelDetailsCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Reads the audio details of one channel.
        baseInfo.getAudioChannelDetails(channelNo, callBack);
    }


    /**
     * 更新音频选项
     *
     * @param audioOption
     * @param callBack
     */
    public void notifyCameraUpdateAudio(RecordingAudioEx audioOption, TDSDKListener.TDNotifyCameraUpdateAudioCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // The RecordingAudioEx options object is handed over unchanged; it has no channel argument
        // of its own.
        baseInfo.notifyCameraUpdateAudio(audioOption, callBack);
    }


    /**
     * 获取录像信息
     *
     * @param channelNo
     * @param callBack
     */
    public void getRecordModeInfo(int channelNo, TDSDKListener.TDGetRecordModeInfoCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Reads the recording mode of one channel.
        baseInfo.getRecordModeInfo(channelNo, callBack);
    }

    /**
     * 保存录像信息
     *
     * @param channelNo
     * @param enable
     * @param callBack
     */
    public void saveRecordMode(int channelNo, ServerTimeRecordEnable enable, TDSDKListener.TDSaveRecordModeCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // The ServerTimeRecordEnable object carries the setting and is forwarded without checks.
        baseInfo.saveRecordMode(channelNo, enable, callBack);
    }

    // ---------------------------------- 报警相关参数设置 ----------------------------------

    /**
     * 设置报警功能开关
     *
     * @param channelNo
     * @param rule
     * @param callBack
     */
    public void setSettingAlarmParam(int channelNo, AlarmRule rule,
                                     TDSDKListener.TDSetSettingAlarmParamCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // AlarmRule is forwarded unchanged for the given channel. A missing callback skips the
        // whole request, not just the notification.
        baseInfo.setSettingAlarmParam(channelNo, rule, callBack);
    }

    /**
     * 获取内部存储卡信息
     *
     * @param callBack
     */
    public void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // Reads the storage card information with no channel argument.
        baseInfo.getTFCardInformation(callBack);
    }

    /**
     * 格式化磁盘
     *
     * @param config
     * @param callBack
     */
    public void formatDisk(FormatDiskConfig config,
                           TDSDKListener.TDFormatDiskCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);

        if (baseInfo == null) return;

        // config is forwarded unchanged. Because of the callback check, formatting cannot be
        // started without a callback.
        baseInfo.formatDisk(config, callBack);
    }

    //--------------------------------- 电子围栏 ---------------------

    /**
     * 获取报警点和预置点
     *
     * @param channelId
     * @param callback
     */
    public void getAlertAndPresetAbility(int channelId, TDSDKListener.TDGetAlertAndPresetAbilityCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        // The same guard as elsewhere, written with the constant first; it behaves the same as
        // baseInfo == null.
        if (null == baseInfo) return;

        baseInfo.getAlertAndPresetAbility(channelId, callback);
    }

    /**
     * 获取当前设备的电子围栏报警点列表
     *
     * @param channelId
     * @param presetVersion
     * @param callback
     */
    public void getVideoAlertLinePoint(int channelId, int presetVersion, TDSDKListener.TDGetVideoAlertLinePointCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // presetVersion is forwarded as given; this layer does not pick or validate it.
        baseInfo.getVideoAlertLinePoint(channelId, presetVersion, callback);
    }

    /**
     * 设置围栏点列表
     *
     * @param channelId
     * @param config
     * @param callback
     */
    public void saveAlertPointList(int channelId, VideoAlertLineConfig config, TDSDKListener.TDSaveAlertPointListCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // The VideoAlertLineConfig point list is saved through the base record as received.
        baseInfo.saveAlertPointList(channelId, config, callback);
    }

    /**
     * 获取绊线和区域报警老接口
     *
     * @param channelId
     * @param callback
     */
    public void getOldAlert(int channelId, TDSDKListener.TDGetOldAlertChannelsCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // Dispatches to the base record's getOldAlertChannels; only the method names differ.
        baseInfo.getOldAlertChannels(channelId, callback);
    }

    /**
     * 获取报警布防时间列表
     *
     * @param channelId
     * @param mod_type
     * @param callback
     */
    public void getAlertPlanList(int channelId, int mod_type, TDSDKListener.TDGetAlertPlanListCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // mod_type is forwarded unchanged; its values are not interpreted here.
        baseInfo.getAlertPlanList(channelId, mod_type, callback);
    }

    //灯光相关
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // The light status methods take no channel argument, unlike the flash methods further
        // down.
        baseInfo.getLightStatus(callback);
    }

    public void setLightStatus(LightStatus status, TDSDKListener.TDSetLightStatusCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // The LightStatus object is forwarded as received.
        baseInfo.setLightStatus(status, callback);
    }

    public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        baseInfo.getInfraredLamStatus(callback);
    }

    public void setInfraredLamStatus(ConfigCommonPara status, TDSDKListener.TDSetInfraredLamStatusCallBack callback) {

        if (callback == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // The infrared lamp setting travels as a ConfigCommonPara, passed on unchanged.
        baseInfo.setInfraredLamStatus(status, callback);
    }

    public void getFlashConfig(int channelId, TDSDKListener.TDGetFlashOrLasterCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // Shares its callback type with getLasterConfig; only the base record method it reaches
        // differs, here getFlashState.
        baseInfo.getFlashState(channelId, callBack);
    }

    public void getLasterConfig(int channelId, TDSDKListener.TDGetFlashOrLasterCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // Same shape as getFlashConfig but calls getLasterState.
        baseInfo.getLasterState(channelId, callBack);
    }

    public void setFlashOrLasterConfig(int channelId, boolean isOpen, int status, TDSDKListener.TDSetFlashOrLasterCallBack callBack) {

        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // One setter serves both getters above; isOpen and status are forwarded unchanged.
        baseInfo.setFlashOrLasterState(channelId, isOpen, status, callBack);
    }

    ////////////--------------------------p2p状态同步------------------------/////////////////////

    /**
     * 获取当前设备的p2p通道是否开启状态的回调
     *
     * @param callBack
     */
    public void getP2PChannelEnableConfig(TDSDKListener.TDGetP2PChannelEnableConfigCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // Passes a fixed 0 as the first argument, so callers of this handle cannot choose that
        // value.
        baseInfo.getP2PChannelEnableConfig(0, callBack);
    }

    /**
     * 是否支持多通道p2p报警
     *
     * @return
     */
    public boolean isChannelAlarmTypeEnable() {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return false;

        // Returns false for an unknown device. Otherwise it reads the flag from the record's
        // device-auth object, so no request or callback is involved and the answer reflects what
        // the record currently holds.
        return baseInfo.getDeviceAuth().isChannelAlarmTypeEnable();
    }

    /**
     * 是否支持p2p智能报警
     *
     * @return
     */
    public boolean isIntelAlarmEnable() {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return false;

        // Uses the same lookup and false fallback as isChannelAlarmTypeEnable, reading a different
        // device-auth flag.
        return baseInfo.getDeviceAuth().isIntelAlarmEnable();
    }

    /**
     * 设置p2p报警开关
     *
     * @param alarm     报警类型
     * @param channelId 通道号
     * @param enable
     * @param callBack
     */
    public void setP2PAlarmEnable(TDConstants.TDAlarmType alarm, int channelId, int enable, TDSDKListener.TDSetP2PAlarmEnableCallBack callBack) {
        if (callBack == null) return;

        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return;

        // alarm is converted with getValue() only after both guards pass. A null alarm therefore
        // throws NullPointerException only when the callback is non-null and the device is
        // registered; otherwise the call just returns.
        baseInfo.setP2PAlarmEnable(alarm.getValue(), channelId, enable, callBack);
    }


    /**
     * 是否支持获取wifi
     *
     * @return
     */
    public boolean isWifiRssiEnable() {
        TDDeviceBaseInfo baseInfo = TDDeviceManage.getInstance().getDeviceInfo(deviceId);
        if (null == baseInfo) return false;

        // Another synchronous capability flag from the device-auth object; an unknown device
        // yields false rather than an error.
        return baseInfo.getDeviceAuth().isWifiRssiEnable();
    }
}
