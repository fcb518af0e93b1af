/*
 * Holds the session state an app keeps for one device: login handle, credentials, online and
 * activation status, channel and alarm counts, capability flags, request handles and listener
 * references, mostly behind plain getters and setters. Most device operations are declared
 * abstract, so each subclass supplies the transport and reports results through the TDSDKListener
 * callback passed in. Some optional operations instead have a body that at once reports failure
 * code -1 to a non-null callback, for subclasses to override. The only accessor logic is in
 * getIsOnline, where pending activation masks the stored status, and in the two channel-permission
 * lookups, which upgrade entries for an admin.
 */
package com.mobile.basesdk.businness;

import android.content.Context;

import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete subclasses must implement every abstract operation below, and may override the
 * non-abstract ones that supply fallback bodies. Every field is private and reached through its
 * accessors, except the package-private startAudioRecordingPlayCallBack.
 */
public abstract class TDDeviceBaseInfo implements Serializable {
    // 当前登录fd
    private int                 logonFd                    = -1;
    // logon状态
    private int                 isOnline;
    // 设备ID
    private String              deviceId;
    // 通道数
    private int                 iChannelCount;
    private String              serverId;
    // 密码
    private String              password                   = "1111";
    // 账号
    private String              username                   = "Admin";
    /**
     * Starts at -1 and changes only through setSmartIpcType, so any reader must accept -1 as the
     * value of a fresh instance.
     */
    private int                 smartIpcType               = -1;
    private int                 iDevTypeId;
    // 用户权限
    private TDDeviceAuth        deviceAuth                 = new TDDeviceAuth();
    private String              productId;
    // 登录失败原因
    private int                 logonFailedReason          = -1;
    private int                 iAddType;
    /**
     * This account pair is kept apart from username and password and has its own accessors. Each
     * getter returns the built-in default until the matching setter runs.
     */
    private String              accountUsername            = "QQ";
    private String              accountPassword            = "QQQQ";
    private String              wgVersion;
    // 内核版本
    private String              strKernelVersion;
    /**
     * Held separately from iChannelCount. The two counts have independent setters, and nothing in
     * this class keeps them equal or derives one from the other.
     */
    private int                 realChannelCount;
    private int                 iAlarmInCount;
    /**
     * Read through getiAlarmOutCount. The default getAlarmOutCount(callback) further down does not
     * consult this field; it only reports failure.
     */
    private int                 iAlarmOutCount;
    /**
     * Starts at 1, unlike the other int enable fields, which start at 0 or -1.
     */
    private int                 recordEnable               = 1;
    /**
     * While this is true, getIsOnline ignores isOnline and reports the not-activated status
     * instead.
     */
    private boolean             isNeedActive;
    private boolean             playbackDownloadEnable;
    // 设备获取wg版本
    private long                getWgVersionFd             = -1;
    /**
     * Like the other long ...Fd fields given an initializer here, it starts at -1 and changes only
     * through its setter. The class itself never reads it.
     */
    private long                getKernelVersionFd         = -1;
    private long                getAlarmOutFd              = -1;
    private long                getAlarmOutEnableFd        = -1;
    private long                setAlarmOutFd              = -1;
    private long                getChannelNumFd            = -1;
    private long                getDeviceInfoFd            = -1;
    private long                set3DPointFd               = -1;
    private long                setCruiseFd                = -1;
    private long                imageDownloadFd            = -1;
    // 自检
    private long                selfTestFd                 = -1;
    // 同步设备时间
    private long                synchronizeFd              = -1;
    private long                getUserMangeFd             = -1;
    private long                setUserMangeFd             = -1;
    private long                getFaceLibAndEnableFd      = -1;
    /**
     * Not null on a fresh instance: it starts as an empty list. getFaceLibraryInfoList returns
     * this same object, so adding to the returned list changes the stored state.
     * setFaceLibraryInfoList takes the caller's list as is, null included.
     */
    private List<FaceLibraryInfo> faceLibraryInfoList      = new ArrayList<FaceLibraryInfo>();
    /**
     * Starts at 0 and is only stored here. No bounds check ties it to the size of
     * faceLibraryInfoList, so a caller using it as an index must check the size itself.
     */
    private int                 faceLibIndex               = 0;
    private long                getAlarmInCountFd          = -1;
    private long                getAlarmPushEnableFd       = -1;
    private long                setAlarmPushEnableFd       = -1;
    private long                getOfflineAlarmEnableFd    = -1;
    private long                setOfflineAlarmEnableFd    = -1;
    private long                getfaceAlarmEnableIsShowFd = -1;
    private long                getfaceAlarmEnableFd       = -1;
    private long                setfaceAlarmEnableFd       = -1;
    private long                getChannelEnableConfigFd   = -1;
    /**
     * Starts true, unlike the other booleans in this class, which default to false. Only
     * setNeedTiming changes it.
     */
    private boolean             isNeedTiming               = true;
    // 是否开启了音量ctr
    private boolean             volumeCtrEnable;
    private boolean             playBackByFileEnable;
    private boolean             limitreportEnable;
    /**
     * Starts at 0 and is read back through isVideoEncodeEnable, which returns this int unchanged.
     */
    private int                 videoEncodeEnable          = 0;
    /**
     * Starts at 0, so a fresh instance reads 0 here rather than the -1 used by the neighbouring
     * flags.
     */
    private int                 manualCloudUpgradeEnable   = 0;
    // 整点报时
    private int                 hourlyChimeEnable          = -1;
    /**
     * From here through autoMaintenance, every int flag starts at -1, so each getter returns -1
     * until its setter stores a value. hourlyChimeEnable above follows the same rule.
     */
    private int                 voiceAutoEnable            = -1;
    private int                 alertSetEnable             = -1;
    private int                 alertPlanEnable            = -1;
    private int                 speechUploadEnable         = -1;
    private int                 alarmOutEnable             = -1;
    private int                 wifiLightEnable            = -1;

    private int                 talkParamEnable            = -1;

    private int                 smartMuteEnable            = -1;

    private int                 autoMaintenance            = -1;

    /**
     * The outer key is an Integer and each inner map goes from String to Integer. It starts as an
     * empty HashMap, and getChannelAbility hands out this live map, so entries put through the
     * returned map land in this object.
     */
    private Map<Integer, Map<String,Integer>> channelAbility                  = new HashMap<>();

    public Map<Integer, Map<String,Integer>> getChannelAbility() {
        return channelAbility;
    }

    /**
     * Replaces the whole map reference without copying it. Passing null means later callers of
     * getChannelAbility get null instead of the initial empty map.
     */
    public void setChannelAbility(Map<Integer, Map<String,Integer>> channelAbility) {
        this.channelAbility = channelAbility;
    }

    public void setManualCloudUpgradeEnable(int manualCloudUpgradeEnable) {
        this.manualCloudUpgradeEnable = manualCloudUpgradeEnable;
    }

    public int getManualCloudUpgradeEnable() {
        return this.manualCloudUpgradeEnable;
    }

    public int getRecordEnable() {
        return recordEnable;
    }

    public void setRecordEnable(int recordEnable) {
        this.recordEnable = recordEnable;
    }

    public boolean isVolumeCtrEnable() {
        return volumeCtrEnable;
    }

    /**
     * Returns the raw int stored by setVideoEncodeEnable, 0 on a fresh instance, even though the
     * name starts with is.
     */
    public int isVideoEncodeEnable() {
        return videoEncodeEnable;
    }

    public void setVideoEncodeEnable(int videoEncodeEnable) {
        this.videoEncodeEnable = videoEncodeEnable;
    }

    /**
     * Returns the cached value only. getVoiceAutoEnable(channelNo, callBack), further down, is the
     * abstract device query.
     */
    public int getVoiceAutoEnable() {
        return voiceAutoEnable;
    }

    /**
     * This one-argument form only updates the cached int. The abstract
     * setVoiceAutoEnable(channelNo, enabled, callback) further down is the device request, so
     * calling this form sends nothing to the device.
     */
    public void setVoiceAutoEnable(int voiceAutoEnable) {
        this.voiceAutoEnable = voiceAutoEnable;
    }

    /**
     * Returns the cached int. The abstract getHourlyChimeEnable(channelNo, callBack) below is a
     * separate overload that asks the device.
     */
    public int getHourlyChimeEnable() {
        return hourlyChimeEnable;
    }

    /**
     * This overload only stores the int locally. To change the device, call the abstract setter
     * that takes channelNo, enabled and a callback.
     */
    public void setHourlyChimeEnable(int hourlyChimeEnable) {
        this.hourlyChimeEnable = hourlyChimeEnable;
    }

    public int getAlertSetEnable() {
        return alertSetEnable;
    }

    public void setAlertSetEnable(int alertSetEnable) {
        this.alertSetEnable = alertSetEnable;
    }

    public int getAlertPlanEnable() {
        return alertPlanEnable;
    }

    public void setAlertPlanEnable(int alertPlanEnable) {
        this.alertPlanEnable = alertPlanEnable;
    }

    public int getSpeechUploadEnable() {
        return speechUploadEnable;
    }

    public void setSpeechUploadEnable(int speechUploadEnable) {
        this.speechUploadEnable = speechUploadEnable;
    }

    public int getAlarmOutEnable() {
        return alarmOutEnable;
    }

    public void setAlarmOutEnable(int alarmOutEnable) {
        this.alarmOutEnable = alarmOutEnable;
    }

    public int getWifiLightEnable() {
        return wifiLightEnable;
    }

    /**
     * Stores the cached int only. setWifiLightEnable(channelNo, enable, callBack) below shares
     * this name and is the abstract device request.
     */
    public void setWifiLightEnable(int wifiLightEnable) {
        this.wifiLightEnable = wifiLightEnable;
    }

    public boolean isPlayBackByFileEnable() {
        return playBackByFileEnable;
    }

    public void setPlayBackByFileEnable(boolean playBackByFileEnable) {
        this.playBackByFileEnable = playBackByFileEnable;
    }

    public boolean isLimitreportEnable() {
        return limitreportEnable;
    }

    /**
     * Writes the same field as setLimitReportEnable, so the two spellings are interchangeable.
     */
    public void setLimitreportEnable(boolean limitreportEnable) {
        this.limitreportEnable = limitreportEnable;
    }

    public void setLimitReportEnable(boolean limitreportEnable) {
        this.limitreportEnable = limitreportEnable;
    }

    public void setVolumeCtrEnable(boolean volumeCtrEnable) {
        this.volumeCtrEnable = volumeCtrEnable;
    }

    public int getTalkParamEnable() {
        return talkParamEnable;
    }

    public void setTalkParamEnable(int talkParamEnable) {
        this.talkParamEnable = talkParamEnable;
    }

    /**
     * Returns the cached int. The abstract getSmartMuteEnable(callBack) overload queries the
     * device instead.
     */
    public int getSmartMuteEnable() {
        return smartMuteEnable;
    }

    public void setSmartMuteEnable(int smartMuteEnable) {
        this.smartMuteEnable = smartMuteEnable;
    }

    public int getAutoMaintenance() {
        return autoMaintenance;
    }

    public void setAutoMaintenance(int autoMaintenance) {
        this.autoMaintenance = autoMaintenance;
    }

    /**
     * Reads the same field as isLimitreportEnable, so either spelling sees what either setter
     * stored.
     */
    public boolean isLimitReportEnable() {
        return limitreportEnable;
    }

    /**
     * Declared among the methods. Like the other boolean capability flags, it is false until
     * setSupportCGI runs.
     */
    private boolean             supportCGI;

    public boolean isNeedTiming() {
        return isNeedTiming;
    }

    public void setNeedTiming(boolean isNeedTiming) {
        this.isNeedTiming = isNeedTiming;
    }

    public boolean isSupportCGI() {
        return supportCGI;
    }

    public void setSupportCGI(boolean supportCGI) {
        this.supportCGI = supportCGI;
    }

    private boolean             supportFilterPlaybackByRecordType;

    public void setSupportFilterPlaybackByRecordType(boolean supportFilterPlaybackByRecordType) {
        this.supportFilterPlaybackByRecordType = supportFilterPlaybackByRecordType;
    }

    public boolean isSupportFilterPlaybackByRecordType() {
        return supportFilterPlaybackByRecordType;
    }

    private boolean             supportSmartWhiteLight;

    public boolean isSupportSmartWhiteLight() {
        return supportSmartWhiteLight;
    }

    public void setSupportSmartWhiteLight(boolean supportSmartWhiteLight) {
        this.supportSmartWhiteLight = supportSmartWhiteLight;
    }

    private boolean             supportDeviceUploadLog;

    /**
     * The accessor names use Uploadlog while the field is supportDeviceUploadLog. Both names refer
     * to this one flag, which starts false.
     */
    public void setSupportDeviceUploadlog(boolean supportDeviceUploadLog) {
        this.supportDeviceUploadLog = supportDeviceUploadLog;
    }

    public boolean isSupportDeviceUploadlog() {
        return supportDeviceUploadLog;
    }

    /**
     * Starts at -1. The default getWifiDeviceResetAbility further down neither reads nor writes
     * it.
     */
    private long                getWifiDeviceResetAbilityFd = -1;

    public long getGetWifiDeviceResetAbilityFd() {
        return getWifiDeviceResetAbilityFd;
    }

    public void setGetWifiDeviceResetAbilityFd(long getWifiDeviceResetAbilityFd) {
        this.getWifiDeviceResetAbilityFd = getWifiDeviceResetAbilityFd;
    }

    private boolean blNotifyEnable;

    public boolean isBlNotifyEnable() {
        return blNotifyEnable;
    }

    public void setBlNotifyEnable(boolean blNotifyEnable) {
        this.blNotifyEnable = blNotifyEnable;
    }

    /**
     * A boolean even though its name starts with get. isGetAutoRebootEnable and
     * setGetAutoRebootEnable are its only accessors, and it starts false.
     */
    private boolean getAutoRebootEnable = false;

    public boolean isGetAutoRebootEnable() {
        return getAutoRebootEnable;
    }

    public void setGetAutoRebootEnable(boolean getAutoRebootEnable) {
        this.getAutoRebootEnable = getAutoRebootEnable;
    }

    /**
     * The listener fields in this class are only stored and returned by their accessors. Nothing
     * here invokes them, and each one is null until its setter runs.
     */
    private TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack;

    public TDSDKListener.TDGetP2PHostEnableAbilityCallBack getGetP2PHostEnableAbilityCallBack() {
        return getP2PHostEnableAbilityCallBack;
    }

    public void setGetP2PHostEnableAbilityCallBack(TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack) {
        this.getP2PHostEnableAbilityCallBack = getP2PHostEnableAbilityCallBack;
    }

    /**
     * Starts at 0, not -1, because it has no initializer. The same holds for
     * tdSetNetworkWhiteBlackList, getDvrTimeEnabledfd, setDvrTimeEnabledfd, aliSNFd and
     * setP2PFaceAlarmEnableFd, so comparing a fresh value of these against -1 would not match.
     */
    private long tdGetNetworkWhiteBlackList;

    private long tdSetNetworkWhiteBlackList;

    public long getTdGetNetworkWhiteBlackList() {
        return tdGetNetworkWhiteBlackList;
    }

    public long getTdSetNetworkWhiteBlackList() {
        return tdSetNetworkWhiteBlackList;
    }

    public void setTdSetNetworkWhiteBlackList(long tdSetNetworkWhiteBlackList) {
        this.tdSetNetworkWhiteBlackList = tdSetNetworkWhiteBlackList;
    }

    public void setTdGetNetworkWhiteBlackList(long tdGetNetworkWhiteBlackList) {
        this.tdGetNetworkWhiteBlackList = tdGetNetworkWhiteBlackList;
    }

    private long getDvrTimeEnabledfd;

    public long getGetDvrTimeEnabledfd() {
        return getDvrTimeEnabledfd;
    }

    public void setGetDvrTimeEnabledfd(long getDvrTimeEnabledfd) {
        this.getDvrTimeEnabledfd = getDvrTimeEnabledfd;
    }

    /**
     * Null until setCgiDeviceAbilityBean runs. getCgiDeviceAbilityBean returns whatever was
     * stored, null included.
     */
    private CGIDeviceAbilityBean cgiDeviceAbilityBean;

    public CGIDeviceAbilityBean getCgiDeviceAbilityBean() {
        return cgiDeviceAbilityBean;
    }

    public void setCgiDeviceAbilityBean(CGIDeviceAbilityBean cgiDeviceAbilityBean) {
        this.cgiDeviceAbilityBean = cgiDeviceAbilityBean;
    }

    private long setDvrTimeEnabledfd;

    public long getSetDvrTimeEnabledfd() {
        return setDvrTimeEnabledfd;
    }

    public void setSetDvrTimeEnabledfd(long setDvrTimeEnabledfd) {
        this.setDvrTimeEnabledfd = setDvrTimeEnabledfd;
    }

    private TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack;

    public TDSDKListener.TDStopUploadFacePicCallBack getStopUploadFacePicCallBack() {
        return stopUploadFacePicCallBack;
    }

    public void setStopUploadFacePicCallBack(TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack) {
        this.stopUploadFacePicCallBack = stopUploadFacePicCallBack;
    }

    /**
     * Has the same type as the callback that startUploadFacePic accepts. Its getter and setter are
     * split around the aliSNFd accessors.
     */
    private TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack;

    public TDSDKListener.TDStartUploadFacePicCallBack getStartUploadFacePicCallBack() {
        return startUploadFacePicCallBack;
    }

    private long aliSNFd;

    public long getAliSNFd() {
        return aliSNFd;
    }

    public void setAliSNFd(long aliSNFd) {
        this.aliSNFd = aliSNFd;
    }

    public void setStartUploadFacePicCallBack(TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack) {
        this.startUploadFacePicCallBack = startUploadFacePicCallBack;
    }

    private TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack;

    public TDSDKListener.TDStartAudioAMRPlayCallBack getStartAudioAMRPlayCallBack() {
        return startAudioAMRPlayCallBack;
    }

    public void setStartAudioAMRPlayCallBack(TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack) {
        this.startAudioAMRPlayCallBack = startAudioAMRPlayCallBack;
    }

    private TDSDKListener.TDFormatDiskCallBack formatDiskCallBack;

    public TDSDKListener.TDFormatDiskCallBack getFormatDiskCallBack() {
        return formatDiskCallBack;
    }

    public void setFormatDiskCallBack(TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {
        this.formatDiskCallBack = formatDiskCallBack;
    }

    /**
     * Starts at -1, like the other request handles. addFaceLib takes a callback of the same type
     * as the addFaceLibListCallBack field below.
     */
    private long addFaceLibFd = -1;

    public long getAddFaceLibFd() {
        return addFaceLibFd;
    }

    public void setAddFaceLibFd(long addFaceLibFd) {
        this.addFaceLibFd = addFaceLibFd;
    }

    private TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack;

    public void setAddFaceLibListCallBack(TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack) {
        this.addFaceLibListCallBack = addFaceLibListCallBack;
    }

    public TDSDKListener.TDAddFaceLibListCallBack getAddFaceLibListCallBack() {
        return addFaceLibListCallBack;
    }

    /**
     * Package-private, unlike every other field, so code in the same package can bypass the
     * accessors and read or replace it directly.
     */
    TDSDKListener.TDStartAudioRecordingPlayCallBack startAudioRecordingPlayCallBack;

    public TDSDKListener.TDStartAudioRecordingPlayCallBack getStartAudioRecordingPlayCallBack() {
        return startAudioRecordingPlayCallBack;
    }

    public void setStartAudioRecordingPlayCallBack(TDSDKListener.TDStartAudioRecordingPlayCallBack startAudioRecordingPlayCallBack) {
        this.startAudioRecordingPlayCallBack = startAudioRecordingPlayCallBack;
    }

    public TDDeviceAuth getDeviceAuth() {
        return deviceAuth;
    }

    /**
     * The stored value must stay non-null while channelAuthList has entries, because
     * getChannelAuthList and getChannelAuth call isAdminAuth on it without checking.
     */
    public void setDeviceAuth(TDDeviceAuth deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    private boolean snapEnable;

    public boolean isSnapEnable() {
        return snapEnable;
    }

    public void setSnapEnable(boolean snapEnable) {
        this.snapEnable = snapEnable;
    }

    /**
     * Has no initializer, so it is null until setChannelAuthList runs. getChannelAuthList turns
     * both null and an empty list into a null result.
     */
    private List<TDChannelAuth> channelAuthList;

    public TDSDKListener.TDGetChannelAuthListCallBack getGetChannelAuthListCallBack() {
        return getChannelAuthListCallBack;
    }

    public void setGetChannelAuthListCallBack(TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack) {
        this.getChannelAuthListCallBack = getChannelAuthListCallBack;
    }

    private TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack;

    public long getSetfaceAlarmEnableFd() {
        return setfaceAlarmEnableFd;
    }

    public void setSetfaceAlarmEnableFd(long setfaceAlarmEnableFd) {
        this.setfaceAlarmEnableFd = setfaceAlarmEnableFd;
    }

    public long getGetChannelEnableConfigFd() {
        return getChannelEnableConfigFd;
    }

    public void setGetChannelEnableConfigFd(long getChannelEnableConfigFd) {
        this.getChannelEnableConfigFd = getChannelEnableConfigFd;
    }

    public TDSDKListener.TDGetP2PChannelEnableConfigCallBack getGetP2PChannelEnableConfigCallBack() {
        return getP2PChannelEnableConfigCallBack;
    }

    public void setGetP2PChannelEnableConfigCallBack(TDSDKListener.TDGetP2PChannelEnableConfigCallBack getP2PChannelEnableConfigCallBack) {
        this.getP2PChannelEnableConfigCallBack = getP2PChannelEnableConfigCallBack;
    }

    private TDSDKListener.TDGetP2PChannelEnableConfigCallBack getP2PChannelEnableConfigCallBack;

    public long getGetfaceAlarmEnableFd() {
        return getfaceAlarmEnableFd;
    }

    public void setGetfaceAlarmEnableFd(long getfaceAlarmEnableFd) {
        this.getfaceAlarmEnableFd = getfaceAlarmEnableFd;
    }

    public TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getGetP2PFaceAlarmEnableCallBack() {
        return getP2PFaceAlarmEnableCallBack;
    }

    public void setGetP2PFaceAlarmEnableCallBack(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getP2PFaceAlarmEnableCallBack) {
        this.getP2PFaceAlarmEnableCallBack = getP2PFaceAlarmEnableCallBack;
    }

    private TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getP2PFaceAlarmEnableCallBack;

    public long getGetEasyDeviceInfoFd() {
        return getEasyDeviceInfoFd;
    }

    public void setGetEasyDeviceInfoFd(long getEasyDeviceInfoFd) {
        this.getEasyDeviceInfoFd = getEasyDeviceInfoFd;
    }

    private long getEasyDeviceInfoFd = -1;

    public TDSDKListener.TDGetDeviceInfoCallBack getGetDeviceInfoCallBack() {
        return getDeviceInfoCallBack;
    }

    public void setGetDeviceInfoCallBack(TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        this.getDeviceInfoCallBack = getDeviceInfoCallBack;
    }

    private TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack;

    public long getGetAlarmPushEnableFd() {
        return getAlarmPushEnableFd;
    }

    public void setGetAlarmPushEnableFd(long getAlarmPushEnableFd) {
        this.getAlarmPushEnableFd = getAlarmPushEnableFd;
    }

    private boolean getAlertTimeConfigEnable = false;

    public boolean isGetAlertTimeConfigEnable() {
        return getAlertTimeConfigEnable;
    }

    public void setGetAlertTimeConfigEnable(boolean getAlertTimeConfigEnable) {
        this.getAlertTimeConfigEnable = getAlertTimeConfigEnable;
    }

    private boolean getLightConfigEnable = false;

    public boolean isGetLightConfigEnable() {
        return getLightConfigEnable;
    }

    public void setGetLightConfigEnable(boolean getLightConfigEnable) {
        this.getLightConfigEnable = getLightConfigEnable;
    }

    public long getSetAlarmPushEnableFd() {
        return setAlarmPushEnableFd;
    }

    public void setSetAlarmPushEnableFd(long setAlarmPushEnableFd) {
        this.setAlarmPushEnableFd = setAlarmPushEnableFd;
    }

    private boolean switchingDelayEnable = false;

    public boolean isSwitchingDelayEnable() {
        return switchingDelayEnable;
    }

    public void setSwitchingDelayEnable(boolean switchingDelayEnable) {
        this.switchingDelayEnable = switchingDelayEnable;
    }

    public long getGetOfflineAlarmEnableFd() {
        return getOfflineAlarmEnableFd;
    }

    public void setGetOfflineAlarmEnableFd(long getOfflineAlarmEnableFd) {
        this.getOfflineAlarmEnableFd = getOfflineAlarmEnableFd;
    }

    public long getSetOfflineAlarmEnableFd() {
        return setOfflineAlarmEnableFd;
    }

    public void setSetOfflineAlarmEnableFd(long setOfflineAlarmEnableFd) {
        this.setOfflineAlarmEnableFd = setOfflineAlarmEnableFd;
    }

    public long getGetfaceAlarmEnableIsShowFd() {
        return getfaceAlarmEnableIsShowFd;
    }

    public void setGetfaceAlarmEnableIsShowFd(long getfaceAlarmEnableIsShowFd) {
        this.getfaceAlarmEnableIsShowFd = getfaceAlarmEnableIsShowFd;
    }

    public long getGetAlarmInCountFd() {
        return getAlarmInCountFd;
    }

    public void setGetAlarmInCountFd(long getAlarmInCountFd) {
        this.getAlarmInCountFd = getAlarmInCountFd;
    }

    private TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback;

    public TDSDKListener.TDGetP2PAlarmInCountCallback getGetP2PAlarmInCountCallback() {
        return getP2PAlarmInCountCallback;
    }

    public void setGetP2PAlarmInCountCallback(TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback) {
        this.getP2PAlarmInCountCallback = getP2PAlarmInCountCallback;
    }

    private TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getP2PFaceAlarmEnableIsShowCallBack;

    public TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getGetP2PFaceAlarmEnableIsShowCallBack() {
        return getP2PFaceAlarmEnableIsShowCallBack;
    }

    public void setGetP2PFaceAlarmEnableIsShowCallBack(TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getP2PFaceAlarmEnableIsShowCallBack) {
        this.getP2PFaceAlarmEnableIsShowCallBack = getP2PFaceAlarmEnableIsShowCallBack;
    }

    private TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack;

    public TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getGetP2POffLineAlarmEnableCallBack() {
        return getP2POffLineAlarmEnableCallBack;
    }

    public void setGetP2POffLineAlarmEnableCallBack(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack) {
        this.getP2POffLineAlarmEnableCallBack = getP2POffLineAlarmEnableCallBack;
    }

    private TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack;

    public TDSDKListener.TDSetP2PAlarmPushEnableCallBack getSetP2PAlarmPushEnableCallBack() {
        return setP2PAlarmPushEnableCallBack;
    }

    public void setSetP2PAlarmPushEnableCallBack(TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack) {
        this.setP2PAlarmPushEnableCallBack = setP2PAlarmPushEnableCallBack;
    }

    private TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack;

    public TDSDKListener.TDGetP2PAlarmPushEnableCallBack getGetP2PAlarmPushEnableCallBack() {
        return getP2PAlarmPushEnableCallBack;
    }

    public void setGetP2PAlarmPushEnableCallBack(TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack) {
        this.getP2PAlarmPushEnableCallBack = getP2PAlarmPushEnableCallBack;
    }

    private TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack;

    public TDSDKListener.TDSetP2POffLineAlarmEnableCallBack getSetP2POffLineAlarmEnableCallBack() {
        return setP2POffLineAlarmEnableCallBack;
    }

    public void setSetP2POffLineAlarmEnableCallBack(TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack) {
        this.setP2POffLineAlarmEnableCallBack = setP2POffLineAlarmEnableCallBack;
    }

    private long setP2PFaceAlarmEnableFd;

    public long getSetP2PFaceAlarmEnableFd() {
        return setP2PFaceAlarmEnableFd;
    }

    public void setSetP2PFaceAlarmEnableFd(long setP2PFaceAlarmEnableFd) {
        this.setP2PFaceAlarmEnableFd = setP2PFaceAlarmEnableFd;
    }

    private TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setP2PFaceAlarmEnableCallBack;

    public TDSDKListener.TDSetP2PFaceAlarmEnableCallBack getSetP2PFaceAlarmEnableCallBack() {
        return setP2PFaceAlarmEnableCallBack;
    }

    public void setSetP2PFaceAlarmEnableCallBack(TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setP2PFaceAlarmEnableCallBack) {
        this.setP2PFaceAlarmEnableCallBack = setP2PFaceAlarmEnableCallBack;
    }

    /**
     * Keeps the reference as given for the lifetime of this object. No method in this class reads
     * it.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getFaceLibIndex() {
        return faceLibIndex;
    }

    public void setFaceLibIndex(int faceLibIndex) {
        this.faceLibIndex = faceLibIndex;
    }

    public long getGetFaceLibAndEnableFd() {
        return getFaceLibAndEnableFd;
    }

    public void setGetFaceLibAndEnableFd(long getFaceLibAndEnableFd) {
        this.getFaceLibAndEnableFd = getFaceLibAndEnableFd;
    }

    public List<FaceLibraryInfo> getFaceLibraryInfoList() {
        return faceLibraryInfoList;
    }

    public void setFaceLibraryInfoList(List<FaceLibraryInfo> faceLibraryInfoList) {
        this.faceLibraryInfoList = faceLibraryInfoList;
    }

    private TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack;

    public TDSDKListener.TDGetFaceLibListCallBack getGetFaceLibListCallBack() {
        return getFaceLibListCallBack;
    }

    public void setGetFaceLibListCallBack(TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack) {
        this.getFaceLibListCallBack = getFaceLibListCallBack;
    }

    /**
     * Stored separately from the cmd argument of savUusersManage. Nothing in this class copies one
     * into the other.
     */
    private TDConstants.UserManageCMD userManageCMD;

    public TDConstants.UserManageCMD getUserManageCMD() {
        return userManageCMD;
    }

    public void setUserManageCMD(TDConstants.UserManageCMD userManageCMD) {
        this.userManageCMD = userManageCMD;
    }

    public long getSetUserMangeFd() {
        return setUserMangeFd;
    }

    public void setSetUserMangeFd(long setUserMangeFd) {
        this.setUserMangeFd = setUserMangeFd;
    }

    public TDSDKListener.TDSetUserManegeCallBack getSetUserManegeCallBack() {
        return setUserManegeCallBack;
    }

    public void setSetUserManegeCallBack(TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        this.setUserManegeCallBack = setUserManegeCallBack;
    }

    private TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack;

    public long getGetUserMangeFd() {
        return getUserMangeFd;
    }

    public void setGetUserMangeFd(long getUserMangeFd) {
        this.getUserMangeFd = getUserMangeFd;
    }

    public TDSDKListener.TDGetUserManegeCallBack getGetUserManegeCallBack() {
        return getUserManegeCallBack;
    }

    public void setGetUserManegeCallBack(TDSDKListener.TDGetUserManegeCallBack getUserManegeCallBack) {
        this.getUserManegeCallBack = getUserManegeCallBack;
    }

    private TDSDKListener.TDGetUserManegeCallBack getUserManegeCallBack;

    public long getSynchronizeFd() {
        return synchronizeFd;
    }

    public void setSynchronizeFd(long synchronizeFd) {
        this.synchronizeFd = synchronizeFd;
    }

    private TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack;

    public TDSDKListener.TDSynchronizeTimeAndZoneCallBack getTimeAndZoneCallBack() {
        return timeAndZoneCallBack;
    }

    public void setTimeAndZoneCallBack(TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack) {
        this.timeAndZoneCallBack = timeAndZoneCallBack;
    }

    private TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack;

    public TDSDKListener.TDSelfTestOrRestartCallBack getSelfTestOrRestartCallBack() {
        return selfTestOrRestartCallBack;
    }

    public void setSelfTestOrRestartCallBack(TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack) {
        this.selfTestOrRestartCallBack = selfTestOrRestartCallBack;
    }

    public long getSelfTestFd() {
        return selfTestFd;
    }

    public void setSelfTestFd(long selfTestFd) {
        this.selfTestFd = selfTestFd;
    }

    public long getGetChannelNumFd() {
        return getChannelNumFd;
    }

    public void setGetChannelNumFd(long getChannelNumFd) {
        this.getChannelNumFd = getChannelNumFd;
    }

    public long getGetDeviceInfoFd() {
        return getDeviceInfoFd;
    }

    public void setGetDeviceInfoFd(long getDeviceInfoFd) {
        this.getDeviceInfoFd = getDeviceInfoFd;
    }

    public long getSet3DPointFd() {
        return set3DPointFd;
    }

    public void setSet3DPointFd(long set3DPointFd) {
        this.set3DPointFd = set3DPointFd;
    }

    public long getSetCruiseFd() {
        return setCruiseFd;
    }

    public void setSetCruiseFd(long setCruiseFd) {
        this.setCruiseFd = setCruiseFd;
    }

    public long getImageDownloadFd() {
        return imageDownloadFd;
    }

    public void setImageDownloadFd(long imageDownloadFd) {
        this.imageDownloadFd = imageDownloadFd;
    }

    /**
     * The three audio fields start at 0 and are plain storage. Nothing here checks them against
     * each other or against the result of getAudioSampleRateWithChannelNo.
     */
    private int channelAudioSample;

    public int getChannelAudioSample() {
        return channelAudioSample;
    }

    public void setChannelAudioSample(int channelAudioSample) {
        this.channelAudioSample = channelAudioSample;
    }

    private int bit_per_sample;

    public int getBit_per_sample() {
        return bit_per_sample;
    }

    public void setBit_per_sample(int bit_per_sample) {
        this.bit_per_sample = bit_per_sample;
    }

    private int samples_per_sec;

    public int getSamples_per_sec() {
        return samples_per_sec;
    }

    public void setSamples_per_sec(int samples_per_sec) {
        this.samples_per_sec = samples_per_sec;
    }

    private long getAudioSampleRatefd = -1;

    public long getGetAudioSampleRatefd() {
        return getAudioSampleRatefd;
    }

    public void setGetAudioSampleRatefd(long getAudioSampleRatefd) {
        this.getAudioSampleRatefd = getAudioSampleRatefd;
    }

    /**
     * Both counters start at 0 and change only through their setters. This class never increments
     * or compares them.
     */
    private int getAudioSampleRateCounts = 0;

    public int getGetAudioSampleRateCounts() {
        return getAudioSampleRateCounts;
    }

    public void setGetAudioSampleRateCounts(int getAudioSampleRateCounts) {
        this.getAudioSampleRateCounts = getAudioSampleRateCounts;
    }

    private int getAudioSampleRateCurCounts = 0;

    public int getGetAudioSampleRateCurCounts() {
        return getAudioSampleRateCurCounts;
    }

    public void setGetAudioSampleRateCurCounts(int getAudioSampleRateCurCounts) {
        this.getAudioSampleRateCurCounts = getAudioSampleRateCurCounts;
    }

    private long getDevAbilityEnableFd = -1;

    public long getGetDevAbilityEnableFd() {
        return getDevAbilityEnableFd;
    }

    public void setGetDevAbilityEnableFd(long getDevAbilityEnableFd) {
        this.getDevAbilityEnableFd = getDevAbilityEnableFd;
    }

    /**
     * Two accessor pairs, ...CallBaclkFd and ...CallBackFd, read and write this one field. It
     * starts at -1.
     */
    private long getP2PDevAbilityEnableCallBaclkFd = -1;

    public long getGetP2PDevAbilityEnableCallBaclkFd() {
        return getP2PDevAbilityEnableCallBaclkFd;
    }

    public void setGetP2PDevAbilityEnableCallBaclkFd(long getP2PDevAbilityEnableCallBaclkFd) {
        this.getP2PDevAbilityEnableCallBaclkFd = getP2PDevAbilityEnableCallBaclkFd;
    }

    /**
     * Alias of getGetP2PDevAbilityEnableCallBaclkFd; both return the same field.
     */
    public long getGetP2PDevAbilityEnableCallBackFd() {
        return getP2PDevAbilityEnableCallBaclkFd;
    }

    /**
     * Alias setter. A value stored through either spelling is visible through both getters.
     */
    public void setGetP2PDevAbilityEnableCallBackFd(long getP2PDevAbilityEnableCallBaclkFd) {
        this.getP2PDevAbilityEnableCallBaclkFd = getP2PDevAbilityEnableCallBaclkFd;
    }
    /**
     * Starts at -1 and changes only through its setter.
     */
    private long getChannelIntelAlarmFd = -1;

    public long getGetChannelIntelAlarmFd() {
        return getChannelIntelAlarmFd;
    }

    public void setGetChannelIntelAlarmFd(long getChannelIntelAlarmFd) {
        this.getChannelIntelAlarmFd = getChannelIntelAlarmFd;
    }

    /**
     * Returns null rather than an empty list when nothing is stored or the list is empty, so
     * callers must null-check. When getDeviceAuth().isAdminAuth() is true, it first sets the
     * RmtRealplay, RmtHardplay and RmtPtzcontrol auth of every entry to 1. Example: two entries
     * holding 0 for all three, with admin device auth, both come back holding 1s. With non-admin
     * auth, they come back unchanged.
     */
    public List<TDChannelAuth> getChannelAuthList() {
        if (this.channelAuthList == null || this.channelAuthList.size() == 0) {
            return null;
        }
        // 管理员拥有所有通道的预览、回放和云台权限
        if (getDeviceAuth().isAdminAuth()) {
            // The grant writes into the stored TDChannelAuth objects themselves. It therefore
            // persists after the call and is seen by anyone holding the same list, even if
            // deviceAuth later stops being admin. Unlike getChannelAuth, this loop dereferences
            // elements without a null check, so the list must hold no nulls when the user is
            // admin.
            for (TDChannelAuth auth : this.channelAuthList) {
                auth.setRmtRealplayAuth(1);
                auth.setRmtHardplayAuth(1);
                auth.setRmtPtzcontrolAuth(1);
            }
        }
        // Returns the stored list itself, not a copy, so callers that modify it change this
        // object's state.
        return this.channelAuthList;
    }

    /**
     * Keeps the caller's list reference. The admin upgrade in the getters later writes into the
     * elements of that same list.
     */
    public void setChannelAuthList(List<TDChannelAuth> channelAuthList) {
        this.channelAuthList = channelAuthList;
    }

    /**
     * Scans the list in order and returns the first entry whose getiNum equals channelNum,
     * skipping null elements. It returns null for a null or empty list, or when no entry matches.
     * Example: with [null, an entry whose iNum is 3] and channelNum 3, index 0 is skipped and the
     * element at index 1 is returned.
     */
    public TDChannelAuth getChannelAuth(int channelNum) {
        if (this.channelAuthList == null || this.channelAuthList.size() == 0) {
            return null;
        }

        for (int i = 0; i < this.channelAuthList.size(); i++) {
            TDChannelAuth auth = this.channelAuthList.get(i);
            if (auth != null && auth.getiNum() == channelNum) {
                // For an admin, only the matched entry is upgraded; the rest of the list is left
                // as stored.
                if (getDeviceAuth().isAdminAuth()) {
                    auth.setRmtRealplayAuth(1);
                    auth.setRmtHardplayAuth(1);
                    auth.setRmtPtzcontrolAuth(1);
                }
                return auth;
            }
        }

        return null;
    }

    /**
     * These eight listeners follow the same store-and-return pattern, and nothing in this class
     * calls them.
     */
    private TDSDKListener.TDSetAlarmOutCallback     setAlarmOutCallback;
    private TDSDKListener.TDSet3DPointCallBack      set3DPointCallBack;
    private TDSDKListener.TDGetAlarmOutCallback     getAlarmOutCallback;
    private TDSDKListener.TDSetCruiseCallBack       setCruiseCallBack;
    private TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack;
    private TDSDKListener.TDGetChannelNumCallback   getChannelNumCallback;
    private TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack;
    private TDSDKListener.TDDownloadCallBack        downloadCallBack;

    public TDSDKListener.TDSetAlarmOutCallback getSetAlarmOutCallback() {
        return setAlarmOutCallback;
    }

    public void setSetAlarmOutCallback(TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        this.setAlarmOutCallback = setAlarmOutCallback;
    }

    public TDSDKListener.TDSet3DPointCallBack getSet3DPointCallBack() {
        return set3DPointCallBack;
    }

    public void setSet3DPointCallBack(TDSDKListener.TDSet3DPointCallBack set3DPointCallBack) {
        this.set3DPointCallBack = set3DPointCallBack;
    }

    public TDSDKListener.TDSetCruiseCallBack getSetCruiseCallBack() {
        return setCruiseCallBack;
    }

    public void setSetCruiseCallBack(TDSDKListener.TDSetCruiseCallBack setCruiseCallBack) {
        this.setCruiseCallBack = setCruiseCallBack;
    }

    public TDSDKListener.TDGetAlarmOutCallback getGetAlarmOutCallback() {
        return getAlarmOutCallback;
    }

    public void setGetAlarmOutCallback(TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        this.getAlarmOutCallback = getAlarmOutCallback;
    }

    public TDSDKListener.TDGetDeviceKernelVersionCallBack getGetDeviceKernelVersionCallBack() {
        return getDeviceKernelVersionCallBack;
    }

    public void setGetDeviceKernelVersionCallBack(TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        this.getDeviceKernelVersionCallBack = getDeviceKernelVersionCallBack;
    }

    public TDSDKListener.TDGetChannelNumCallback getGetChannelNumCallback() {
        return getChannelNumCallback;
    }

    public void setGetChannelNumCallback(TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {
        this.getChannelNumCallback = getChannelNumCallback;
    }

    public TDSDKListener.TDGetDeviceWgVersionCallBack getGetDeviceWgVersionCallBack() {
        return getDeviceWgVersionCallBack;
    }

    public void setGetDeviceWgVersionCallBack(TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack) {
        this.getDeviceWgVersionCallBack = getDeviceWgVersionCallBack;
    }

    public TDSDKListener.TDDownloadCallBack getDownloadCallBack() {
        return downloadCallBack;
    }

    public void setDownloadCallBack(TDSDKListener.TDDownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
    }

    private long                setP2PAlarmEnableFd = -1;

    public long getSetP2PAlarmEnableFd() {
        return setP2PAlarmEnableFd;
    }

    public void setSetP2PAlarmEnableFd(long setP2PAlarmEnableFd) {
        this.setP2PAlarmEnableFd = setP2PAlarmEnableFd;
    }

    private TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack;

    public TDSDKListener.TDSetP2PAlarmEnableCallBack getSetP2PAlarmEnableCallBack() {
        return setP2PAlarmEnableCallBack;
    }

    public void setSetP2PAlarmEnableCallBack(TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        this.setP2PAlarmEnableCallBack = setP2PAlarmEnableCallBack;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getiAlarmOutCount() {
        return iAlarmOutCount;
    }

    public long getGetWgVersionFd() {
        return getWgVersionFd;
    }

    public void setGetWgVersionFd(long getWgVersionFd) {
        this.getWgVersionFd = getWgVersionFd;
    }

    public long getGetKernelVersionFd() {
        return getKernelVersionFd;
    }

    public void setGetKernelVersionFd(long getKernelVersionFd) {
        this.getKernelVersionFd = getKernelVersionFd;
    }

    public long getGetAlarmOutFd() {
        return getAlarmOutFd;
    }

    public void setGetAlarmOutFd(long getAlarmOutFd) {
        this.getAlarmOutFd = getAlarmOutFd;
    }

    public long getSetAlarmOutFd() {
        return setAlarmOutFd;
    }

    public void setSetAlarmOutFd(long setAlarmOutFd) {
        this.setAlarmOutFd = setAlarmOutFd;
    }

    public long getGetAlarmOutEnableFd() {
        return getAlarmOutEnableFd;
    }

    public void setGetAlarmOutEnableFd(long getAlarmOutEnableFd) {
        this.getAlarmOutEnableFd = getAlarmOutEnableFd;
    }

    private TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack;

    public TDSDKListener.TDGetAbilityObjectCallBack getTdGetAbilityObjectCallBack() {
        return tdGetAbilityObjectCallBack;
    }

    public void setTdGetAbilityObjectCallBack(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        this.tdGetAbilityObjectCallBack = tdGetAbilityObjectCallBack;
    }

    public int getLogonFailedReason() {
        return logonFailedReason;
    }

    public void setLogonFailedReason(int logonFailedReason) {
        this.logonFailedReason = logonFailedReason;
    }

    public void setiAlarmOutCount(int iAlarmOutCount) {
        this.iAlarmOutCount = iAlarmOutCount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * The backing field iSubConnType is declared just below these accessors and starts at 0.
     */
    public int getiSubConnType() {
        return iSubConnType;
    }

    public void setiSubConnType(int iSubConnType) {
        this.iSubConnType = iSubConnType;
    }

    private int iSubConnType;

    public String getAccountUsername() {
        return accountUsername;
    }

    public void setAccountUsername(String accountUsername) {
        this.accountUsername = accountUsername;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public String getWgVersion() {
        return wgVersion;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }

    /**
     * Returns -1 until setLogonFd stores a handle. This handle is an int, unlike the request
     * handles elsewhere, which are long.
     */
    public int getLogonFd() {
        return logonFd;
    }

    public void setLogonFd(int logonFd) {
        this.logonFd = logonFd;
    }

    public int getiAddType() {
        return iAddType;
    }

    public void setiAddType(int iAddType) {
        this.iAddType = iAddType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSmartIpcType() {
        return smartIpcType;
    }

    public void setSmartIpcType(int smartIpcType) {
        this.smartIpcType = smartIpcType;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId) {
        this.iDevTypeId = iDevTypeId;
    }

    public int getiChannelCount() {
        return iChannelCount;
    }

    public void setiChannelCount(int iChannelCount) {
        this.iChannelCount = iChannelCount;
    }

    public int getiAlarmInCount() {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount) {
        this.iAlarmInCount = iAlarmInCount;
    }

    /**
     * The activation flag takes priority: while isNeedActive is true, the stored isOnline is
     * ignored. Example: after setIsOnline(x) and setNeedActive(true), this returns the
     * TDDeviceNotActivation value. After setNeedActive(false), it returns x again.
     */
    public int getIsOnline() {
        if (isNeedActive) {
            return TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue();
        }
        return isOnline;
    }

    /**
     * Stores the value even while activation is pending. getIsOnline masks it until isNeedActive
     * goes back to false.
     */
    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isNeedActive() {
        return isNeedActive;
    }

    public void setNeedActive(boolean isNeedActive) {
        this.isNeedActive = isNeedActive;
    }

    public String getStrKernelVersion() {
        return strKernelVersion;
    }

    public void setStrKernelVersion(String strKernelVersion) {
        this.strKernelVersion = strKernelVersion;
    }

    public int getRealChannelCount() {
        return realChannelCount;
    }

    public void setRealChannelCount(int realChannelCount) {
        this.realChannelCount = realChannelCount;
    }

    public boolean isPlaybackDownloadEnable() {
        return playbackDownloadEnable;
    }

    public void setPlaybackDownloadEnable(boolean playbackDownloadEnable) {
        this.playbackDownloadEnable = playbackDownloadEnable;
    }

    // 智能联动开关
    private boolean intellectLink = false;

    /**
     * Returns the cached flag only. isSupportIntellectLink(iChannelId, iLinkType) is a separate
     * abstract per-channel check.
     */
    public boolean isIntellectLink() {
        return intellectLink;
    }

    public void setIntellectLink(boolean intellectLink) {
        this.intellectLink = intellectLink;
    }

    /**
     * The operations from here on are mostly abstract and return void, so a subclass has to report
     * their outcome through the callback argument. The final modifiers on parameters do not bind
     * overriding methods.
     */
    public abstract void getAlertPlanChannel(int channelNo, final TDSDKListener.TDGetAlertPlanChannelCallBack callBack);

    /**
     * Abstract, unlike getChannelsName just below, which takes the same callback type but is
     * concrete, so subclasses need not override it.
     */
    public abstract void getAllChannelsName(final TDSDKListener.TDGetChannelsNamesCallback callBack);

    public void getChannelsName(TDSDKListener.TDGetChannelsNamesCallback getChannelsNamesCallback) {
        
    }

    public abstract void getPreRecordList(int channelNo, int type,final TDSDKListener.TDGetPreRecordListCallBack callBack);

    public abstract void getRecordConfigEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getPreRecordListAbility(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void saveRecordMode(int channelNo,ServerTimeRecordEnable enable,final TDSDKListener.TDSaveRecordModeCallBack callBack);

    public abstract void getAudioChannelDetails(int channelNo, final TDSDKListener.TDGetAudioChannelDetailsCallBack callBack);
    // 获取录音列表
    public abstract void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack callBack);
    // 播放录音
    public abstract void playSmartAudio(String audioId, final TDSDKListener.TDPlaySmartAudioCallBack callBack);
    // 添加录音
    public abstract void addAudioRecord(RecordingAudioEx audioRecord, final TDSDKListener.TDAddAudioRecordCallBack callBack);
    // 修改录音
    public abstract void modifyAudioRecording(RecordingAudioEx audioRecord, final TDSDKListener.TDModifyAudioRecordingCallBack callBack);
    // 删除录音
    public abstract void deleteAudioRecording(String recordingId, final TDSDKListener.TDDeleteAudioRecordingCallBack callBack);
    // 通知摄像机音频文件更新
    public abstract void notifyCameraUpdateAudio(RecordingAudioEx audioRecord, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack callBack);
    // 获取人脸库列表
    public abstract void getFaceLibList(final TDSDKListener.TDGetFaceLibListCallBack callBack);

    /**
     * Returns an int synchronously, unlike the callback-based operations around it.
     */
    public abstract int getSipLoginState();

    /**
     * Takes no callback and returns nothing, so any result must reach the caller some other way.
     */
    public abstract void sendMainMessage(int arg1, String obj, int videoEncodeMode);

    /**
     * Returns an int directly. This class does not interpret the value.
     */
    public abstract int packageSpeech(int channelNo, int speechType, String path, String url,
                             String speechContent);

    /**
     * A synchronous String lookup by channel number.
     */
    public abstract String getChannelIotIdByNum(int channelNo);

    /**
     * Returns channels keyed by Integer. The base class keeps no channel map of its own, so each
     * subclass decides where this comes from.
     */
    public abstract Map<Integer, TDChannel> getChannelInfos();

    /**
     * Port and address have no field in this class. The four abstract accessors leave their
     * storage to each subclass.
     */
    public abstract int getPort();

    public abstract void setPort(int port);

    public abstract String getStrAddress();

    public abstract void setStrAddress(String strIp);

    /**
     * Abstract, like logonDevice and logoffDevice further down. The base class keeps only the
     * resulting state, such as logonFd and isOnline, which is set through their setters.
     */
    public abstract void reLogonDevice();

    public abstract void getDeviceWifiState(TDSDKListener.TDGetDeviceWifiStateCallBack callBack);

    /**
     * Setter counterpart of getDeviceWifiState, with its own callback type,
     * TDDeviceWifiStateCallBack.
     */
    public abstract void setDeviceWifiState(WifiState wifiState, TDSDKListener.TDDeviceWifiStateCallBack callBack);

    /**
     * Separate from getDeviceAuth().isAdminAuth(), which is what getChannelAuthList and
     * getChannelAuth consult. A subclass can answer this differently from the stored TDDeviceAuth.
     */
    public abstract boolean isAdminAuth();

    public abstract void getAbilityObject(AliAbilityInfoBean bean, TDSDKListener.TDGetAbilityObjectCallBack callBack);


    public abstract void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack);

    public abstract void setMuteInfo(SmartMute smartMute, TDSDKListener.TDSetMuteObjectCallBack callBack);


    /**
     * Takes the same DeviceVersion bean type as getP2PDeviceUpdateVersionInfo, getP2PUpdateStatus
     * and modifyDeviceVersion.
     */
    public abstract void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack);

    public abstract void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    /**
     * Returns an int and also takes a callback of the type held in the stopUploadFacePicCallBack
     * field.
     */
    public abstract int stopUploadFacePic(int ssid, TDSDKListener.TDStopUploadFacePicCallBack callBack);


    public abstract void startAliUploadFacePic(DeploymentInfo info, TDSDKListener.TDStartAliUploadFacePicCallBack callBack);

    public abstract void playSpeech(int channelNo, String speechId, TDSDKListener.TDPlaySpeechCallBack callBack);

    public abstract void getWifiLightStatus(int channelNo,TDSDKListener.TDWifiLightEnableCallBack callBack);

    public abstract void getNvrWifiInfoEnable(int channelNo,TDSDKListener.TDGetWifiInfoCallback callback);

    public abstract void getDeviceWifiRssiAbility(int channelNo,TDSDKListener.TDGetWifiRssiAbilityCallback callback);

    public abstract void getDeviceWifiRssiInfoCallBack(int channelNo,TDSDKListener.TDGetWifiRssiInfoCallback callback);

    public abstract void setWifiLightEnable(int channelNo,boolean enable,TDSDKListener.TDWifiLightEnableCallBack callBack);

    public abstract void getAliWifiLightEnable(int channelNo,TDSDKListener.TDGetAbilityObjectCallBack callback);

    public abstract void setTakeFrameState(int channelNo, boolean enable, TDSDKListener.TDSetTakeFrameCallBack callBack);

    public abstract void getTakeFrameState(int channelNo,TDSDKListener.TDGetTakeFrameCallBack callBack);

    public abstract void setFlashOrLasterState(int channelNo, boolean enable, int lamtype,TDSDKListener.TDSetFlashOrLasterCallBack callBack);

    public abstract void getFlashState(int channelNo, TDSDKListener.TDGetFlashOrLasterCallBack callBack);

    public abstract void setRedLightManualOrAutomatic(int channelNo, boolean setType,TDSDKListener.TDSetRedLightManualOrAutomaticCallback callBack);

    public abstract void getRedLightManualOrAutomatic(int channelNo,TDSDKListener.TDGetRedLightManualOrAutomaticCallback callback);

    public abstract void getLasterState(int channelNo,TDSDKListener.TDGetFlashOrLasterCallBack callBack);

    /**
     * Ignores data and size and returns -1 unless a subclass overrides it.
     */
    public int sdkSendComData(byte[] data, int size) {
        return -1;
    }

    public abstract void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback callback);

    public abstract void getAlertAndPresetAbility(int channelNo,TDSDKListener.TDGetAlertAndPresetAbilityCallBack callBack);

    /**
     * 获取通道名称
     *
     * @param channelNo
     * @param callback
     */
    public abstract void getChannelName(int channelNo, TDSDKListener.TDGetChannelsNameCallback callback);

    /**
     * 获取通道版本号
     *
     * @param channelNo
     * @param callback
     */
    public abstract void getChannelVersion(int channelNo, TDSDKListener.TDGetDeviceKernelVersionCallBack callback);

    /**
     * 下载图片
     */
    public abstract void downLoadPic(boolean isDstTime, String username, String password, int iSubDevId, int dwFileType,Client_DVR_TIME clientTime, TDSDKListener.TDDownloadCallBack callback);

    /**
     * This volume query is keyed by iInOut only, while setInVolCtr below also takes channelNo and
     * volume. getOutVolCtr and setOutVolCtr further down mirror this pair with the same
     * parameters.
     */
    public abstract void getInVolCtr(int iInOut, final TDSDKListener.TDGetVolumeCtrCallBack callback);

    public abstract void setInVolCtr(int channelNo, int volume, int iInOut, final TDSDKListener.TDSetVolumeCtrCallBack callback);

    /**
     * 设置告警输出
     */
    public abstract void setAlarmOut(int channelId, int alarmOutNo, int alarmOutCmd, TDSDKListener.TDSetAlarmOutCallback callback);

    public abstract void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack callBack);

    public abstract void setInfraredLamStatus(ConfigCommonPara para, TDSDKListener.TDSetInfraredLamStatusCallBack callBack);

    /**
     * 设置通道名称
     *
     * @param channelNo
     * @param channelName
     * @param callback
     */
    public abstract void modifyChannelName(int channelNo, String channelName, final TDSDKListener.TDModifyChannelNameCallBack callback);

    // 发送退出登录命令
    public abstract void logoffDevice() ;

    /**
     * Keyed by serialNumber and strUserId rather than by a channel number.
     */
    public abstract void setShareAlarmEnabled(String serialNumber ,String strUserId, boolean bEnable,final TDSDKListener.TDSetShareAlarmEnabledCallback callback);

    public abstract void getChannelAutoMaintainAbility(int channelNo,TDSDKListener.TDGetChannelMaintainCallBack callBack);

    public abstract void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getDeviceMaintainCallBack( TDSDKListener.TDGetDeviceMaintainCallBack callBack);

    /**
     * ChannelOrDeviceType is an int selector passed along with a TDCommonDataParam. The base class
     * does not interpret it.
     */
    public abstract void setDeviceMaintainSetting(int ChannelOrDeviceType, TDCommonDataParam param, TDSDKListener.TDSetDeviceMaintainCallBack callBack);

    /**
     * Takes a plain int status and no callback. getIsOnline returns values from
     * TDConstants.TDDeviceLogonStatus, but this signature accepts any int.
     */
    public abstract void notifyDeviceLogonStatus(int status);

    public abstract void getChannelAutoWeekMaintainAbility(int channelNo,TDSDKListener.TDGetChannelMaintainCallBack callBack);

    public abstract void isNvrSupportIpcMaintainAbility(int channelNo,TDSDKListener.TDGetChannelMaintainCallBack callBack);

    public abstract void setChannelSystemAutoMaintain(AutoRebootParaBean para,int type,TDSDKListener.TDGetChannelMaintainCallBack callBack);

    public abstract void getIsShowAutomaticRedFillLightBrightness(final TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback);

    public abstract void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack callBack);

    public abstract void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack callback);

    public abstract void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack callBack);

    public abstract void getCloudManualUpgradeVersionInfo(int channelNo,TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback callback);

    public abstract void setCustomAlertRealName(int type,int index, int channelNo,String name ,TDSDKListener.TDSetCustomAlertRealNameListener listener);

    public abstract void getCustomAlertRealName(int type,int index, int channelNo, TDSDKListener.TDCustomAlertRealNameListener listener);

    public abstract void getCloudUpdateDetect(int channelNo, TDSDKListener.TDGetCloudUpdateDetectCallback callback);

    public abstract void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack callBack);

    public abstract void getVideoEncodeStateWithChannelNo(int channelNo,TDSDKListener.TDGetVideoEncodeStateCallBack callBack);

    public abstract void setVideoEncodeStateWithChannelNo(int channelNo,boolean enable,TDSDKListener.TDSetVideoEncodeStateCallBack callBack);

    public abstract void setVideoEncodePwdWithChannelNo(int channelNo,String pastPwd,TDSDKListener.TDSetVideoEncodePwdCallBack callBack);

    public abstract void getOrSetImageStyle(int channelNo,int type,int style, TDSDKListener.TDGetOrSetImageStyleListener listener);

    public abstract void getWifiIPCConfig(TDSDKListener.TDGetWifiIPConfigCallBack callBack);

    public abstract void setWifiIPCConfig(WLANInfo wlanInfo,TDSDKListener.TDWifiIPConfigCallBack callBack);

    public abstract void getOrSetWhiteLightWithChannelNo(int channelNo,int type,int value,TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callBack);
    //亮度调节 获取和设置亮度参数
    public abstract void getOrSetDayNightLightValueWithChannelNo(int channelNo,int type,int value ,int autoCorrect ,TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack callBack);
    //视频模式 获取和设置视频模式
    public abstract void getVideoModel(int channelNo,final TDSDKListener.TDVideoModelCallback callBack);

    public abstract void setVideoModel(int channelNo,int videoModel,TDSDKListener.TDVideoModelCallback callBack);

    public abstract void getFillLigthConfigEnable(int channelNo,TDSDKListener.TDGetAbilityObjectCallBack callBack);
    public abstract void getOrSetFillLightMode(int channelNo,int type,CGICommonEnableBean bean,TDSDKListener.FillLightModeCallback callback);
    //镜像翻转
    public abstract void setChannelFilp(int filpType,TDSDKListener.TDSetChannelFilpCallBack callback);
    //区域遮盖
    public abstract void getVideoBlockState(final TDSDKListener.TDGetVideoBlockCallBack callBack);

    public abstract void setVideoBlockState(int channelNo,final boolean videoBlock,final TDSDKListener.TDSetVideoBlockCallBack callBack);

    public abstract void getOrSetHDTemplatesWithChannelNo(int channelNo,int type,int sharpness,int hdTemplatesType,TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo callBack);

    public abstract void saveAlertPointList(int channelNo, VideoAlertLineConfig alertlineConfig, final TDSDKListener.TDSaveAlertPointListCallBack callBack);

    public abstract void getVideoAlertType(int channelNo, final TDSDKListener.TDGetVideoAlertTypeCallBack callBack);

    //告警联动预案接口
    public abstract void getAlertPlanList(int channelNo,int deviceDevType, final TDSDKListener.TDGetAlertPlanListCallBack callBack);

    public abstract void getChanelAlertPlanStatus( AlertPlanChannelsStatus channelsStatus, final TDSDKListener.TDGetChanelAlertPlanStatusCallBack callBack);

    public abstract void modifyDeviceVersion(DeviceVersion deviceVersion, final TDSDKListener.TDModifyDeviceVersionCallBack callBack);

    public abstract void setChannelsAlertPlanEnable(ChannelProtectEnable channelsStatus, final TDSDKListener.TDSetChannelsAlertPlanEnableCallBack callBack);

    public abstract void setAlertPlanState(int nid, AlertConfig alertConfig, final TDSDKListener.TDSetAlertPlanStateCallBack callBack);

    public abstract void getOldAlertChannels(int nid, final TDSDKListener.TDGetOldAlertChannelsCallBack callBack) ;

    public abstract void setOldAlertPlanState(AlertConfig alertNapConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack callBack) ;

    public abstract void getAlertPlanState(int nid,final TDSDKListener.TDGetAlertPlanStateCallBack callBack) ;

    public abstract void getSettingAlarmParam(int iChannelId, final TDSDKListener.TDGetSettingAlarmParamCallBack callBack);

    public abstract void setSettingAlarmParam(int iChannelId, AlarmRule alramRule, final TDSDKListener.TDSetSettingAlarmParamCallBack callBack);

    public abstract void getAlertAlarmDetail(final TDSDKListener.TDGetAlertAlarmDetailCallBack callBack);

    public abstract void getHostInfoByFactoryId(String factoryId, final TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callBack);

    public abstract void modifyWifiPwd(CGIModifyPwdBean cgiModifyPwdBean, final TDSDKListener.TDModifyWfiPwdCallBack callBack);

    public abstract void changeLogonHostInfo(String userName, String psw, final TDSDKListener.TDChangeLogonHostInfoCallBack callBack);

    public abstract void getVideoDelayTime(int channelNo,TDSDKListener.TDGetDelayTimeCallBack callBack);

    public abstract void setVideoDelayTime(int channelNo,int type, int DelayTime,TDSDKListener.TDSetDelayTimeCallBack callBack);

    public abstract void startDevCloudupdateBeginUpdate(int channelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack devCloudupdateBeginUpdateCallBack);

    public abstract void getDevCloudupdateGetStat(int channelNo, int type,final TDSDKListener.TDGetDevCloudupdateGetStatCallBack updateCallBack);

    public abstract void  getDevCloudupdateGetVersionInfo(int channelNo, int[] types, int auto,final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack updateCallBack);

    public abstract void  getSDDiskEnable(final TDSDKListener.TDSDDiskEnableCallBack enableCallBack);

    public abstract void  getSDDiskInfo(boolean isJustNum,final TDSDKListener.TDGetSDDiskCallBack sdDiskCallBack);

    public abstract void  setSDDiskFormat(int clear ,final TDSDKListener.TDSetSDDiskFormatCallBack sdDiskFormatCallBack);

    public abstract void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack callBack);

    public void getRecordDaysWithChannelNo(int channelNo,int year,int month,int day,int type,TDSDKListener.TDGetRecordDaysCallBack callBack) {
    }

    /**
     * Month-level overload with no day argument. Unlike the variant above that takes a day, every
     * subclass must implement it.
     */
    public abstract void   getRecordDaysWithChannelNo(int channelNo,int year,int month,int type,TDSDKListener.TDGetRecordDaysCallBack callBack);

    /**
     * Fallback for devices without this feature. It reports error code -1 synchronously on the
     * caller's thread before returning, sends nothing, and does nothing at all when the callback
     * is null. Most of the concrete operations that follow use the same pattern.
     */
    public void  getIsSupportRecordTime(int channelNo,TDSDKListener.TDGetRecordTimeCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * The default ignores channelNo and enable and reports -1 the same way, so nothing changes on
     * the device unless a subclass overrides it.
     */
    public void  setNormalRecordState(int channelNo,boolean enable,TDSDKListener.TDNormalRecordStateCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    public abstract void  getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);
    //时间
    public abstract void  getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack);

    /**
     * Uses the same TDGetDevTimeEnable callback type as its counterpart getDevTimeEnable.
     */
    public abstract void  setDevTimeEnable(ConfigDevTime configDevTime,TDSDKListener.TDGetDevTimeEnable callBack);

    public abstract void  getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void  getAlertSoundAbility(int channelNo,int type, TDSDKListener.TDGetAlertSoundAbilityListener listener);

    public abstract void getOrSetFillLightModelWithChannelNo(int channelNo,int type,int fillLightMode,TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack);

    public abstract void  getSupportTimeZoneAndSummerTime(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void  getHourlyChimeFunction(int channelNo, TDSDKListener.TDHourlyChimeFunctionCallBack callBack);
    // 整点报时设置
    public abstract void  setHourlyChimeEnable(int channelNo, boolean enabled, TDSDKListener.TDHourlyChimeEnableCallBack callBack);
    // 获取整点报时设置
    public abstract void  getHourlyChimeEnable(int channelNo, TDSDKListener.TDHourlyChimeEnableCallBack callBack);
    //全局夏令时设置
    public abstract void  setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack callBack);
    //全局夏令时获取
    public abstract void   getSummerTimeInfo( TDSDKListener.TDGetSummerTimeInfoCallBack callBack);

    public abstract void  setVoiceAutoEnable(int channelNo, boolean enabled, TDSDKListener.TDCommonCallBack commonCallBack);

    public abstract void  getVoiceAutoEnable(int channelNo, TDSDKListener.TDGetVoiceAutoEnableCallBack callBack);
    //是否支持红光补光灯选择手动或自动
    public abstract void  getRedLightIsSupportAutomatic(int channelNo, TDSDKListener.TDRedLightIsSupportAutomaticCallback redLightIsSupportAutomaticCallback);

    public abstract void  getIsSupportFillLightMode(int channelNo, TDSDKListener.TDFillLightModeCallback fillLightModeCallback);

    public abstract void  getLightSupportAbilityWithChannelNo(int channelNo,TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack callBack);

    public abstract void  getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack);

    public abstract void setLightStatus(LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack callBack);

    /**
     * Same -1 fallback, delivered to a TDGetAbilityObjectCallBack. Overriding subclasses supply
     * the real query.
     */
    public void  getActiveStrategyEnable(int channelNo,TDSDKListener.TDGetAbilityObjectCallBack strategyEnableCallBack) {
        if (strategyEnableCallBack != null) {
            strategyEnableCallBack.onError(-1);
        }
    }

    /**
     * The callback parameter is named dependable. The fallback ignores type and reports -1 when
     * dependable is non-null.
     */
    public void  getEnableIsEditable(int channelNo,int type,TDSDKListener.TDGetCommonEnableCallBack dependable) {
        if (dependable != null) {
            dependable.onError(-1);
        }
    }
    //获取策略列表
    public void  getStrategyList(int channelNo,TDSDKListener.TDGetStrategyListCallBack callBack) {
        // This strategy group (list, conditions, effective time and their setters) fails with -1
        // by default. A caller gets no data unless the subclass overrides each method it uses.
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Fallback that reports -1 and does not use channelNo.
     */
    public void  getConditionList(int channelNo,TDSDKListener.TDGetConditionListCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * The fallback ignores strategyId and touches only the callback.
     */
    public void  getEffectiveTime(int channelNo, int strategyId,TDSDKListener.TDGetEffectiveTimeCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * The fallback drops scheduleRequestBean without reading it and reports -1.
     */
    public void  saveEffectiveTime(int channelNo, int strategyId,CGIScheduleRequestBean scheduleRequestBean, TDSDKListener.TDSetEffectiveTimeCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * The default drops requestBean and reports -1 to a non-null callback.
     */
    public void  setStrategyInfo(int channelNo,CGIStrategyRequestBean requestBean,TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Uses TDSetStrategyCallBack, like setStrategyInfo. The default reports -1 and ignores
     * conditionBean.
     */
    public void  setConditionInfo(int channelNo, CGISetStrategyConditionBean conditionBean, TDSDKListener.TDSetStrategyCallBack strategyCallBack) {
        if (strategyCallBack != null) {
            strategyCallBack.onError(-1);
        }
    }

    /**
     * Differs from the one-argument fallbacks: TDGetChannelMaintainCallBack receives onError(-1,
     * "") with an empty message string.
     */
    public void  getLinkActionAbility(int channelNo,final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "");
        }
    }

    /**
     * Same two-argument fallback as getLinkActionAbility.
     */
    public void  getLinkSoundAbility(int channelNo,final TDSDKListener.TDGetChannelMaintainCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "");
        }
    }

    /**
     * The default does not use eActionID and reports only -1.
     */
    public void  getLinkActionEnable(int channelNo,int eActionID,TDSDKListener.TDGetActionEnableCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * The default ignores eActionID and cgiLinkageActionBean and reports -1.
     */
    public void  setLinkageActionEnable(int channelNo, int eActionID, CGILinkageActionBean cgiLinkageActionBean,
                                                                 TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }
    // 算法停用接口
    public void  stopAlgorithm(int channelNo, TDSDKListener.TDSetStrategyCallBack callBack) {
        // The default stops nothing; it only reports -1 to a non-null callback, as resumeAlgorithm
        // does.
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    public void  resumeAlgorithm(int channelNo, TDSDKListener.TDSetStrategyCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Fallback that reports -1. The supportSmartWhiteLight flag is not consulted here.
     */
    public void  getLinkSmartWihteLightEnable(int channelNo,TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Reports -1 to a TDGetAbilityObjectCallBack. talkParamEnable is not read.
     */
    public void  getTalkEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Fallback that reports -1. The cached iAlarmOutCount is not returned, even when it has been
     * set.
     */
    public void  getAlarmOutCount(TDSDKListener.TDGetLinkAlarmOutCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Two-argument fallback: onError(-1, "").
     */
    public void  getIdentifyAlarmTypeAbility(int channelNo,TDSDKListener.TDGetIdentifyAlarmCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "");
        }
    }

    public abstract void  getDownLoadProgress(int channelNo, int type,TDSDKListener.TDGetDownLoadProgressCallBack callBack);

    public abstract void  getTFCardInfo(int channelNo,TDSDKListener.TDGetTFCardInfoCallBack callBack);

    public abstract void getRecordModeInfo(int channelNo,TDSDKListener.TDGetRecordModeInfoCallBack callBack);

    public abstract void isSupportGetAllPTZAbility(int channelNo,TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callBack);

    public abstract void getAllPTZAbility(int channelNo,TDSDKListener.TDGetAllPTZAbilityCallBack callBack);

    public abstract void  setDeviceDHCP(TDSDKListener.TDSetDHCPCallBack callBack);

    public abstract void getRedLightInfoWithChannelNo(int channelNo,int type,CGIIrLightRequestBean cgiIrLightRequestBean,TDSDKListener.RedLightInfoCallback callback);

    public abstract void  getOrSetWhitelightInfoChannelNo(int channelNo,int type,CGIWhiteLightRequestBean whiteLightRequestBean,TDSDKListener.WhiteLightInfoCallback callback);

    public abstract void  getCGICapabilitiesWithBrightnessChannelNo(int channelNo,TDSDKListener.FilllightCapabilitiesCallback callback);

    public abstract void getCGICapabilitiesWithFilllightChannelNo(int channelNo,TDSDKListener.FilllightCapabilitiesCallback callback);

    public abstract void getIsSupportVideoModel(int channelNo,TDSDKListener.TDSupportVideoModelCallback callback);

    /**
     * Takes the command as an argument, independent of the stored userManageCMD field. It reports
     * through the same callback type held in setUserManegeCallBack.
     */
    public abstract void savUusersManage(UserManagementParam param, TDConstants.UserManageCMD cmd, List<UserManagementParam> paramList, String oldPassword, TDSDKListener.TDSetUserManegeCallBack callBack);

    public abstract void getAlterEnableState(int setFlag,TDSDKListener.TDGetAlterEnableStateCallBack callBack);

    public abstract void setAlterEnableState(int setFlag,boolean enable,TDSDKListener.TDSetAlterEnableStateCallBack callBack);

    public abstract void  setTalkParam( TDSDKListener.TDSetTalkParamCallBack callBack);

    /**
     * Returns an int in addition to using the callback. Its callback type matches the
     * startUploadFacePicCallBack field.
     */
    public abstract int startUploadFacePic(DeploymentInfo deploymentInfo,TDSDKListener.TDStartUploadFacePicCallBack callBack);

    public abstract void getIsSupportSettingTalkParam(int setFlag,TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getPTZPathReset(int setFlag,TDSDKListener.TDGetPTZPathResetCallback callback);

    public abstract void setPTZPathReset(int setFlag,TDSDKListener.TDSetPTZPathResetCallback callback);

    /**
     * Abstract pair with setAdminAuthChange. The base class stores no flag for it.
     */
    public abstract boolean isAdminAuthChange();

    public abstract void setAdminAuthChange(boolean bChanged);

    public abstract void getSPlusAbility(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getSPlusState(int setFlag,TDSDKListener.TDGetSPlusBlockCallBack callBack);

    public abstract void setSPlusState(int setFlag, boolean iEnable, final TDSDKListener.TDSetSPlusBlockCallBack callBack);

    public abstract void getVideoBlockEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getVideoBlockByTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getWiperEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getDeviceTalkAbility(int setFlag,final TDSDKListener.TDGetDeviceTalkAbilityListener callBack);

    public abstract void getFocusingEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getVideoBlockingTimeInfoWithChannelNo(int setFlag,final TDSDKListener.TDGetVideoBlockingTimeCallback callback);

    /**
     * Takes a concrete ArrayList rather than a List, so callers must pass an ArrayList.
     */
    public abstract void setVideoBlockingTimeInfoWithChannelNo(int setFlag,ArrayList<VideoBlockingParam> videoBlockingParams,final TDSDKListener.TDSetVideoBlockingTimeCallback callBack);

    public abstract void setVideoParamDefaultWithChannelNo(int setFlag,final TDSDKListener.TDSetVideoParamDefaultWithChannelNo callBack);

    public abstract void getColorModelEnableWithChannelNo(int setFlag, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack callBack);

    public abstract void getOrSetRedLightWithChannelNo(int channelNo ,int setFlag, int value, TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callBack);

    public abstract void setVideoParam(int channelNo,VideoParam videoParam,TDSDKListener.TDSetVideoParamCallBack callBack);

    public abstract void getVideoParam(int channelNo,TDSDKListener.TDGetVideoParamCallBack callBack);

    public abstract void getGuiVcaSmartAreaMultiLineEnable(int channelNo,TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener listener);


    public abstract void getFishEyeModeEnable(int channelNo,TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getFrameExtractSupportAbiliityWithChannelNo(int channelNo,TDSDKListener.TDGetFrameExtractSupportCallBack callBack);

    public abstract void getHDTemplateAbilityWithChannelNo(int channelNo,final TDSDKListener.TDGetHDTemplateAbilityWithChannelNo callBack);

    public abstract void getWifiInfoAbility(int channelNo,final TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void get3DPresetCruiseEnable(int setFlag,TDSDKListener.TDGet3DPresetCruiseAuthorityListener callBack);

    /**
     * Callback overload of the synchronous getChannelAuthList(). The admin upgrade shown in this
     * class lives only in the no-argument getter.
     */
    public abstract void getChannelAuthList(final TDSDKListener.TDGetChannelAuthListCallBack callBack);

    public abstract void getAlarmRecordEnable(int setFlag,final TDSDKListener.TDGetAlarmRecordEnableCallBack callback);

    public abstract void setAlarmRecordEnable(int setFlag,int iEnable,final TDSDKListener.TDSetAlarmRecordEnableCallBack callback);

    public abstract void getP2PPortAlarmAbility(final TDSDKListener.TDGetP2PPortAlarmAbilityCallBack callBack);

    /**
     * A synchronous lookup that returns a CloudAccount directly for the given factoryId.
     */
    public abstract CloudAccount getHostCloudInfo(String factoryId);

    /**
     * Gives a synchronous boolean answer, separate from the cached intellectLink flag.
     */
    public abstract boolean isSupportIntellectLink(int iChannelId, int iLinkType);

    public abstract void setDeviceNoticeEnabled(String userId, String devKeycode, boolean isEnable, final TDSDKListener.TDSetDeviceNoticeCallback callback);

    public abstract void getDeviceNoticeList(String userId, final TDSDKListener.TDGetDeviceNoticeCallback callback);

    /**
     * This fallback uses onFail(-1, "") rather than onError, to match
     * TDGetMotionDetectionCallBack.
     */
    public void getMotionDetection(int channelNo, TDSDKListener.TDGetMotionDetectionCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(-1, "");
        }
    }

    /**
     * Same onFail(-1, "") fallback; bean is not read.
     */
    public void setMotionDetection(int channelNo, CGIMotionDetectionBean bean, TDSDKListener.TDSetMotionDetectionCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(-1, "");
        }
    }

    /**
     * Reports -1 regardless of type or of the supportSmartWhiteLight flag.
     */
    public void getIsSupportSmartWhiteLightWithChannelNo(int channelNo, int type, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    public void getSmartWhiteLightState(int channelNo, int type, TDSDKListener.TDGETSmartWhiteLightCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * The default ignores the string value and reports -1.
     */
    public void setSmartWhiteLightStateChannelNo(int channelNo, int type, String value,
            TDSDKListener.TDSetSmartWhiteLightCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1);
        }
    }

    /**
     * Fallback that calls onError(-1) on a TDMsgDataCallback and leaves
     * getWifiDeviceResetAbilityFd unchanged.
     */
    public void getWifiDeviceResetAbility(TDSDKListener.TDMsgDataCallback callback) {
        if (callback != null) {
            callback.onError(-1);
        }
    }

    public void getIntelAlarmChannelAuth() {
    }

    public abstract void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack callBack);

    public abstract void activationDevice(String userName, String password, TDSDKListener.TDWifiActivationCallBack callBack);

    public abstract void addFaceLib(String name, String remark, TDSDKListener.TDAddFaceLibListCallBack callBack);

    public abstract void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack callBack);

    public abstract void checkDevNetDetectSupport(String deviceId, TDSDKListener.TDDevSupportCallback callback);

    public abstract void destroy();

    /**
     * Takes a callback of the same type as the formatDiskCallBack field.
     */
    public abstract void formatDisk(FormatDiskConfig config, TDSDKListener.TDFormatDiskCallBack callBack);

    public abstract void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack callBack);

    public abstract void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack callBack);

    public abstract void getAlarmOut(int channelNo, TDSDKListener.TDGetAlarmOutCallback callback);

    public abstract void getAlarmOutEx(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getAliAlarmPicNameWithChannelNo(int channelNo, long startTime, long endTime, int type,
            TDSDKListener.TDDownloadCallBack callback);

    public abstract void getAliSn(TDSDKListener.TDAliSNCallBack callBack);

    public abstract void getAudioSampleRateWithChannelNo(int channelNo,
            TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack callBack);

    /**
     * Takes no argument and no callback, unlike getChannelAuth(int) above, which is a local lookup
     * in channelAuthList.
     */
    public abstract void getChannelAuth();

    /**
     * The callback type matches the getChannelNumCallback field. A getChannelNumFd field also
     * exists, set only through its own setter.
     */
    public abstract void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback);

    public abstract void getChannelSN(int channelNo, TDSDKListener.TDChannelSNCallback callback);

    public abstract void getChannelSystemAutoMaintain(int channelNo, TDSDKListener.TDChannelSystemAutoMaintainCallBack callBack);

    public abstract void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getDevAbilityEnable(int channelNo, TDSDKListener.TDGetDevAbilityEnableCallBack callBack);

    public abstract void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack callBack);

    public abstract void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callBack);

    public abstract void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callBack);

    public abstract void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack callBack);

    public abstract void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack);

    public abstract void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack callBack);

    public abstract void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack);

    public abstract void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack callBack);

    public abstract void getInVolCtrSupportAbiliity(int channelNo, TDSDKListener.TDGetVolumeSupportCallBack callBack);

    public abstract void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callBack);

    public abstract void getManualRecord(int channelNo, SetManualRecord manualRecord, TDSDKListener.TDGetManualRecordCallBack callBack);

    public abstract void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack);

    public abstract void getOutVolCtr(int iInOut, TDSDKListener.TDGetVolumeCtrCallBack callback);

    public abstract void getOutVolCtrSupportAbiliity(int channelNo, TDSDKListener.TDGetVolumeSupportCallBack callBack);

    /**
     * Receives its own userId, token and serverAddress arguments alongside deviceId.
     */
    public abstract void getOwnerIdsByDeviceId(String deviceId, String userId, String token, String serverAddress,
            TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack callBack);

    public abstract void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback);

    public abstract void getP2PAlarmPushEnable(int channelNo, int type, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callBack);

    public abstract void getP2PChannelEnableConfig(int channelNo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callBack);

    public abstract void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion,
            TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack);

    public abstract void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack);

    public abstract void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callBack);

    public abstract void getP2PFaceAlarmEnableIsShow(int channelNo, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callBack);

    public abstract void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callBack);

    public abstract void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack callBack);

    public abstract void getPTZPathResetEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getProgressNum(TDSDKListener.TDGetProgressNumCallBack callBack);

    public abstract void getSmartAlarmEnable(int channelNo, int type, TDSDKListener.TDGetSmartAlarmEnableCallBack callBack);

    public abstract void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack);

    public abstract void getSmtAlarmArea(int channelNo, TDSDKListener.TDGetSmtAlarmAreaCallBack callBack);

    public abstract void getSpeechList(int channelNo, TDSDKListener.TDGetSpeechListCallBack callBack);

    public abstract void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callBack);

    public abstract void getVideoAlertLinePoint(int channelNo, int type, TDSDKListener.TDGetVideoAlertLinePointCallBack callBack);

    /**
     * Callback overload. The no-argument getWgVersion() returns the cached string stored with
     * setWgVersion.
     */
    public abstract void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callBack);

    public abstract void getWifiInfo(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback);

    public abstract void isSupportRealTimePosAbility(int channelNo, TDSDKListener.TDGetSupportRealTimePosCallBack callBack);

    /**
     * Paired with logoffDevice and reLogonDevice. All three return nothing and take no callback,
     * so any outcome must reach the caller some other way, such as through the state setters.
     */
    public abstract void logonDevice();

    public abstract void modifyPwdToActiveDevice(String password, TDSDKListener.TDWifiModifyPwdCallBack callBack);

    /**
     * Returns an int directly for the given channel.
     */
    public abstract int rejectCall(int channelNo);

    public abstract void selfTestOrRestart(TDConstants.DeviceTestOrRestart testOrRestart,
            TDSDKListener.TDSelfTestOrRestartCallBack callBack);

    /**
     * Takes the points as an array. The callback type matches the set3DPointCallBack field.
     */
    public abstract void set3DPoint(int channelNo, int type, LocationPoint[] points, TDSDKListener.TDSet3DPointCallBack callBack);

    public abstract void setManualRecord(int channelNo, SetManualRecord manualRecord, TDSDKListener.TDSetManualRecordCallBack callBack);

    public abstract void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList callBack);

    public abstract void setOutVolCtr(int channelNo, int volume, int iInOut, TDSDKListener.TDSetVolumeCtrCallBack callback);

    public abstract void setP2PAlarmEnable(int channelNo, int type, int enable, TDSDKListener.TDSetP2PAlarmEnableCallBack callBack);

    public abstract void setP2PAlarmPushEnable(int channelNo, int type, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callBack);

    public abstract void setP2PCruise(int channelNo, int cruiseNo, boolean enable, TDSDKListener.TDSetCruiseCallBack callBack);

    public abstract void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callBack);

    public abstract void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callBack);

    public abstract void setSmartAlarmEnable(int channelNo, int type, SmartAlarmEnable smartAlarmEnable,
            TDSDKListener.TDSetSmartAlarmEnableCallBack callBack);

    public abstract void setSmartAlarmLink(ConfigAlarmLink configAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack callBack);

    public abstract void setSmtAlarmArea(int channelNo, SmtAlarmArea smtAlarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack callBack);

    public abstract void setVideoAlertPause(int channelNo, int pauseTime, TDSDKListener.TDSetVideoAlertPauseCallBack callBack);

    /**
     * Returns a long, the same type that stopAudioAMRPlay accepts as playFd.
     */
    public abstract long startAudioAMRPlay(String path, TDSDKListener.TDStartAudioAMRPlayCallBack callBack);

    /**
     * Returns an int, the type that stopRecordAMR takes as recordFd.
     */
    public abstract int startRecordAMR(String path);

    /**
     * Overload with an explicit bitPerSample; the three-argument form below omits it.
     */
    public abstract int startRecorder(int channelNo, int sampleRate, int bitPerSample, String path);

    public abstract int startRecorder(int channelNo, int sampleRate, String path);

    public abstract int stopAudioAMRPlay(long playFd);

    public abstract int stopRecordAMR(int recordFd);

    /**
     * Takes both channelNo and recordFd, the latter being the int type that the startRecorder
     * overloads return.
     */
    public abstract int stopRecorder(int channelNo, int recordFd);

    /**
     * The callback type matches the timeAndZoneCallBack field. synchronizeFd is a separate handle
     * stored through its own setter.
     */
    public abstract void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone type, String time, String zone,
            TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack);

    /**
     * Takes an int fd and a byte array and returns an int directly.
     */
    public abstract int uploadFacePicFile(int fd, byte[] data);

}
