package com.mobile.tdp2psdk;

import android.text.TextUtils;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.AlarmOutPort;
import com.mobile.common.po.ChannelCaption;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.CommonUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.DeviceAbility;
import com.mobile.opensdk.common.TDCommon;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONArray;
import android.content.Intent;
import android.os.Build;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.common.po.AbilityAssemble;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.CommonSwitch;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.callback.TDSDKListener.TDAddFaceLibListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDDownloadCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetDeviceTypeCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetFaceLibListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetUserManegeCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSelfTestOrRestartCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSet3DPointCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetCruiseCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetUserManegeCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSynchronizeTimeAndZoneCallBack;
import com.mobile.basesdk.config.TDConstants.DeviceTestOrRestart;
import com.mobile.basesdk.config.TDConstants.SynchronizeTimeAndZone;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.basesdk.config.TDConstants.UserManageCMD;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.PresetConfig;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.opensdk.bean.AlarmChannelInfo;
import com.mobile.opensdk.bean.ConfigAlarmEnable;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAlertPlanChannelCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAudioChannelDetailsCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetSpeechListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDNotifyCameraUpdateAudioCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDPlaySpeechCallBack;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.PackageFilePath;
import com.mobile.basesdk.bean.PackageIPC;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.common.po.RecordDaysConfig;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.AlarmTimeSegment;
import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LinkInfo;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.common.po.DiskConfig;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.common.po.ConfigUpdate;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDCommonDataParam;
import java.util.Map;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;

/**
 * Device handle that talks to the device through BusinessController. Each kind of asynchronous
 * request keeps its own task handle, with -1 meaning none, and a new request stops the previous
 * one of the same kind.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Static, so clearing it in logoffDevice affects every device instance.
     */
    private static boolean isGetRecordEnable;
    private static final int CONNECT_TYPE_P2P = 0;
    private static final int CHECK_USERNAME_PASSWORD = 5;
    /**
     * One controller shared by the host-info queries and setAlarmOut; its results come back
     * through this object's MessageNotify.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    private int USER_AUTH_ADMIN = 4;
    private int DEFAULT_SAMPLE_RATE = 8000;
    private int maxGetChannelConfigSize = 32;

    public TDDeviceInfo() {
        super();
        messageCallBack.setOnRefreshListener(this);
    }

    @Override
    public void getChannelName(final int channelNo, final TDSDKListener.TDGetChannelsNameCallback getChannelsNameCallback) {
        if (getChannelsNameCallback == null) {
            BCLLog.e("getChannelsNameCallback == null");
            return;
        }

        // Both online state 1 and a logon handle other than -1 are required. A negative channel is
        // also reported as "not online".
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // sdkGetConfig answers synchronously: 0 is success, -2 means not supported, -3 means no
        // agreement.
        final ChannelCaption channelCaption = new ChannelCaption();
        // 9: channel caption config
        int sdkvalue = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 9, channelCaption);
        // A successful call that returns no caption bytes is still treated as a request error.
        if (sdkvalue == 0 && channelCaption.getCaptionByte() != null) {
            String channalName = getChannelNameFromCaptionByte(channelCaption);
            // A caption that trims to an empty string is an error, never a success with "".
            if (!TextUtils.isEmpty(channalName)) {
                getChannelsNameCallback.onSuccess(channalName);
            } else {
                getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (sdkvalue == -2) {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (sdkvalue == -3) {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Returns null for a null caption or when GB2312 decoding throws; callers must ensure
     * getCaptionByte() is not null.
     */
    public String getChannelNameFromCaptionByte(ChannelCaption channelCaption) {
        String channelName = null;
        if (channelCaption == null) {
            return null;
        }
        try {
            // Caption bytes are either UTF-8 or GB2312
            if (CommonUtil.isUTF8(channelCaption.getCaptionByte())) {
                channelName = new String(channelCaption.getCaptionByte(), StandardCharsets.UTF_8).trim();
            } else {
                // Only this branch can throw UnsupportedEncodingException; the UTF-8 branch uses a
                // Charset constant.
                channelName = new String(channelCaption.getCaptionByte(), "GB2312").trim();
            }
        } catch (UnsupportedEncodingException e) {
            BCLLog.e("getChannelNameFromCaptionByte:" + e.getMessage());
        }
        return channelName;
    }

    @Override
    public void getChannelNum(final TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {
        if (getChannelNumCallback == null) {
            BCLLog.e("getChannelNumCallback == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Unlike getWgVersion and getKernelVersion, the callback is stored before the cached check
        // and before the task starts, so it is set even when the answer comes from cache or the
        // start fails.
        setGetChannelNumCallback(getChannelNumCallback);
        // A cached count above zero answers at once; a count of 0 forces a new host-info query.
        if (getiChannelCount() > 0) {
            getChannelNumCallback.onSuccess(getiChannelCount());
            return;
        }
        // Any previous channel-number query is stopped first, so only one runs and the stored
        // handle is always the latest one.
        if (getGetChannelNumFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
            setGetChannelNumFd(-1);
        }
        // The host-info result arrives later through messageCallBack; this method returns before
        // any result.
        long hostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
        if (hostinfoFd == -1) {
            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(hostinfoFd) != 0) {
            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The handle is stored only after startTask returns 0, so a failed start leaves it at -1.
        setGetChannelNumFd(hostinfoFd);
    }

    @Override
    public void logoffDevice() {
        // The static flag is cleared even when no logon handle exists.
        isGetRecordEnable = false;
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            // Online state 2 marks the device offline. The failure reason goes back to -1 so
            // logonDevice may try again.
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
    }

    @Override
    public void logonDevice() {
        // logonDevice has no callback. Every early return is silent or only logged, so callers see
        // the result only through the logon handle and state.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            BCLLog.e("token is invalid");
            return;
        }
        // A recorded failure reason blocks further logon attempts until it is reset to -1.
        if (getLogonFailedReason() != -1) {
            BCLLog.e("getLogonFailedReason != -1");
            return;
        }
        if (getLogonFd() != -1) {
            return;
        }
        setiSubConnType(CONNECT_TYPE_P2P);
        // With no server id, the first entry in the logon server map is used. If the map is empty
        // the id stays empty.
        if (TextUtils.isEmpty(getServerId())) {
            List<TDSipInfo> sipInfos = new ArrayList<>();
            sipInfos.addAll(TDServerManage.getInstance().getLogonServerDicInfo().values());
            // CONNECT_TYPE_P2P is 0 and serves here as list index 0 and, below, as the value 0 for
            // the flags.
            if (sipInfos.size() > CONNECT_TYPE_P2P) {
                setServerId(sipInfos.get(CONNECT_TYPE_P2P).getStrServerId());
            }
        }
        TDSipInfo sipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
        if (sipInfo == null) {
            BCLLog.e("sipInfo == null");
            return;
        }
        // The server must be logged on (state 1) and hold a valid handle, or the logon is skipped
        // without a log entry.
        if (sipInfo.getLogonState() != 1
                || sipInfo.getServerFd() == -1) {
            return;
        }
        LogonHostInfo logonHostInfo = new LogonHostInfo();
        logonHostInfo.type = getiSubConnType();
        logonHostInfo.username = getUsername();
        logonHostInfo.password = getPassword();
        String hostId = getProductId();
        if (hostId == null || "".equals(hostId)) {
            BCLLog.e("hostId == null");
            return;
        }
        // hasSecret, relay_enable and tcp_enable are all set to 0 through the constant.
        logonHostInfo.hasSecret = CONNECT_TYPE_P2P;
        logonHostInfo.relay_enable = CONNECT_TYPE_P2P;
        logonHostInfo.tcp_enable = CONNECT_TYPE_P2P;
        String productId = getProductId();
        if (productId == null || "".equals(productId)) {
            BCLLog.e("productId == null");
            return;
        }
        if (getLogonFd() == -1) {
            // CHECK_USERNAME_PASSWORD (5) is passed as the logon type. On success only the handle
            // is stored; online state is not changed here.
            int logonFd = BusinessController.getInstance().sdkLogonHostByType(sipInfo.getServerFd(), productId, CHECK_USERNAME_PASSWORD, 0, logonHostInfo);
            if (logonFd == -1) {
                return;
            }
            setLogonFd(logonFd);
            setLogonFailedReason(-1);
        }

    }

    @Override
    public void getWgVersion(final TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack) {
        if (getDeviceWgVersionCallBack == null) {
            BCLLog.e("getDeviceWgVersionCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getDeviceWgVersionCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // A cached version answers at once without a device query.
        if (!TextUtils.isEmpty(getWgVersion())) {
            getDeviceWgVersionCallBack.onSuccess(getWgVersion());
            return;
        }
        if (getGetWgVersionFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
            setGetWgVersionFd(-1);
        }
        long hostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
        if (hostinfoFd == -1) {
            getDeviceWgVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(hostinfoFd) != 0) {
            getDeviceWgVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The callback and handle are stored only after the task starts, so a failed start leaves
        // neither behind.
        setGetDeviceWgVersionCallBack(getDeviceWgVersionCallBack);
        setGetWgVersionFd(hostinfoFd);
    }

    @Override
    public void getVideoBlockByTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("tdGetAbilityObjectCallBack == null");
            return;
        }
        // Always reports 0 without asking the device.
        tdGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getKernelVersion(final TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        if (getDeviceKernelVersionCallBack == null) {
            BCLLog.e("getDeviceKernelVersionCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getDeviceKernelVersionCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (!TextUtils.isEmpty(getStrKernelVersion())) {
            getDeviceKernelVersionCallBack.onSuccess(getStrKernelVersion());
            return;
        }

        if (getGetKernelVersionFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
            setGetKernelVersionFd(-1);
        }
        long hostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
        if (hostinfoFd == -1) {
            getDeviceKernelVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(hostinfoFd) != 0) {
            getDeviceKernelVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        setGetDeviceKernelVersionCallBack(getDeviceKernelVersionCallBack);
        setGetKernelVersionFd(hostinfoFd);
    }

    @Override
    public void getAlarmOut(final int channelNo, final TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        if (getAlarmOutCallback == null) {
            BCLLog.e("getAlarmOutCallback == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getGetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        // Alarm-out reads get their own callback controller, so the response reaches the listener
        // below rather than this object's MessageNotify.
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        // 65: get alarm output config
        long getAlarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 65, alarmOutPort, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lSocket, String buf, int bufLen, int type) {
                // The task is stopped and its handle cleared before the response is parsed, so
                // every exit path below, error or success, leaves no alarm-out read pending.
                BusinessController.getInstance().stopTaskEx(lSocket);
                setGetAlarmOutFd(-1);
                if (buf == null || "".equals(buf)) {
                    getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    BCLLog.e("buf == null || buf.equals('')");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A response that parses but has no "ret" field invokes neither onSuccess nor
                    // onError.
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            List<AlarmOutMsg> alarmOutMsgList = analysisAlarmOutputData(content);
                            // Here both a null result and an empty port list are reported as
                            // request errors; getAlarmOutEx treats the same cases as success with
                            // 0.
                            if (alarmOutMsgList == null) {
                                getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            } else if (alarmOutMsgList.size() > 0) {
                                List<TDAlarmOutStatus> alarmOutStatusList = new ArrayList<>();
                                for (int i = 0; i < alarmOutMsgList.size(); i++) {
                                    TDAlarmOutStatus tdAlarmOutStatus = new TDAlarmOutStatus();
                                    tdAlarmOutStatus.setAlarmOutChannelNo(alarmOutMsgList.get(i).getAlarmPortChn());
                                    tdAlarmOutStatus.setStatus(alarmOutMsgList.get(i).getStat());
                                    alarmOutStatusList.add(tdAlarmOutStatus);
                                }
                                getAlarmOutCallback.onSuccess(alarmOutStatusList);
                                return;
                            } else {
                                getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                        } else if (ret == -204 || ret == -205 || ret == -206) {
                            // Return codes -204, -205 and -206 are reported as a parameter error;
                            // any other nonzero code is a request error.
                            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                        } else {
                            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        }));
        if (getAlarmOutFd == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(getAlarmOutFd) != 0) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Reports alarm-out ability as 1 when the device lists at least one output port and 0
     * otherwise, and stores that value with setAlarmOutEnable before calling back.
     */
    @Override
    public void getAlarmOutEx(final int channelNo, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack == null) {
            BCLLog.e("getAlarmOutCallback == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getGetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        long getAlarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 65, alarmOutPort, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lSocket, String buf, int bufLen, int type) {
                BusinessController.getInstance().stopTaskEx(lSocket);
                setGetAlarmOutFd(-1);
                if (buf == null || "".equals(buf)) {
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    BCLLog.e("buf == null || buf.equals('')");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            List<AlarmOutMsg> alarmOutMsgList = analysisAlarmOutputData(content);
                            // A null or empty port list counts as "no alarm output" and succeeds
                            // with 0 instead of failing.
                            if (alarmOutMsgList == null) {
                                setAlarmOutEnable(0);
                                tdGetAbilityObjectCallBack.onSuccess(0);
                            } else if (alarmOutMsgList.size() > 0) {
                                List<TDAlarmOutStatus> alarmOutStatusList = new ArrayList<>();
                                for (int i = 0; i < alarmOutMsgList.size(); i++) {
                                    TDAlarmOutStatus tdAlarmOutStatus = new TDAlarmOutStatus();
                                    tdAlarmOutStatus.setAlarmOutChannelNo(alarmOutMsgList.get(i).getAlarmPortChn());
                                    tdAlarmOutStatus.setStatus(alarmOutMsgList.get(i).getStat());
                                    alarmOutStatusList.add(tdAlarmOutStatus);
                                }
                                int alarmOutEnable = 0;
                                if (alarmOutStatusList.size() > 0) {
                                    alarmOutEnable = 1;
                                }
                                setAlarmOutEnable(alarmOutEnable);
                                tdGetAbilityObjectCallBack.onSuccess(alarmOutEnable);
                            } else {
                                setAlarmOutEnable(0);
                                tdGetAbilityObjectCallBack.onSuccess(0);
                            }
                        } else if (ret == -204 || ret == -205 || ret == -206) {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                        } else {
                            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        }));
        if (getAlarmOutFd == -1) {
            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(getAlarmOutFd) != 0) {
            tdGetAbilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    @Override
    public void setAlarmOut(final int channel, final int portChn, final int stat, final TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            BCLLog.e("setAlarmOutCallback == null");
            return;
        }
        // A negative channel is reported as "not online", the same as an offline device.
        if (channel < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getSetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);
        }
        // The request carries exactly one port entry, and setCount(1) matches the one-element
        // list.
        AlarmOutMsg[] alarmOutMsg = new AlarmOutMsg[1];
        alarmOutMsg[CONNECT_TYPE_P2P] = new AlarmOutMsg();
        alarmOutMsg[CONNECT_TYPE_P2P].setAlarmPortChn(portChn);
        alarmOutMsg[CONNECT_TYPE_P2P].setStat(stat);
        // The result of the set call arrives through the shared messageCallBack, not through a
        // per-request listener.
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        alarmOutPort.setCount(1);
        alarmOutPort.setList(alarmOutMsg);
        // 66: set alarm output config
        long outFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 66, alarmOutPort, messageCallBack);
        if (outFd == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(outFd) != 0) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        setSetAlarmOutCallback(setAlarmOutCallback);
        setSetAlarmOutFd(outFd);
    }

    /**
     * Starts a host-info query with no caller callback; failures are only logged, and the handle
     * is stored only after a successful start.
     */
    private void getDeviceInfo() {
        if (getGetDeviceInfoFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1);
        }
        long hostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
        if (hostinfoFd == -1) {
            BCLLog.e("getDeviceInfoFd == -1");
            return;
        }
        if (BusinessController.getInstance().startTask(hostinfoFd) != 0) {
            BCLLog.e("BusinessController.getInstance().startTask(getDeviceInfoFd) != 0");
            return;
        }
        setGetDeviceInfoFd(hostinfoFd);
    }

    // ---- merged from TDDeviceInfo.2.java ----


    /**
     * Static, so it is shared by every device instance, not kept per device.
     */
    /**
     * One controller instance serves both ability requests.
     */

    /**
     * 获取通道状态
     */
    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback getChannelsStatusCallback) {
        if (getChannelsStatusCallback == null) {
            BCLLog.e("getChannelsStatusCallback == null");
            return;
        }

        // 判断设备是否在线
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            final ChannelStatus channelStatus = new ChannelStatus();
            long channelStateFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 30,
                    channelStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long paramLong, String buf, int paramInt1, int paramInt2) {
                            // The task is stopped first, so its handle is released on every path
                            // below, including errors.
                            BusinessController.getInstance().stopTaskEx(paramLong);

                            if (buf == null || "".equals(buf)) {
                                BCLLog.e("MessageNotify buf == null");
                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            JSONObject connect;
                            try {
                                connect = new JSONObject(buf);

                                int ret = connect.getInt("ret");
                                if (ret == 0) {
                                    int stream = connect.getInt("stream");
                                    int chnNum = connect.getInt("channel");
                                    channelStatus.setChannel(chnNum);
                                    channelStatus.setStreamType(stream);
                                    JSONArray jsonArray = connect.getJSONArray("statenable");
                                    if (jsonArray == null) {
                                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    int[] chnState = new int[jsonArray.length()];

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        chnState[i] = jsonArray.getInt(i);
                                    }

                                    channelStatus.setChnState(chnState);

                                    // An empty "statenable" array reports a request error, unlike
                                    // a missing or bad reply, which reports a data error.
                                    if (channelStatus.getChnState().length <= 0) {
                                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                    }

                                    int length = channelStatus.getChnState().length;
                                    // 假如通道数大于0的话，以当前的通道为主
                                    if (getiChannelCount() > 0 && getiChannelCount() < length) {
                                        // When a channel count below the length of "statenable"
                                        // is known, it decides how many entries are reported.
                                        // Channels are numbered from 1.
                                        length = getiChannelCount();
                                    }
                                    List<TDChannelStatus> tdChannelStatuses = new ArrayList<>();

                                    for (int i = 0; i < length; i++) {
                                        TDChannelStatus tdChannelStatus = new TDChannelStatus();
                                        tdChannelStatus.setChannelNo(i + 1);
                                        tdChannelStatus.setStatus(channelStatus.getChnState()[i]);
                                        tdChannelStatuses.add(tdChannelStatus);
                                    }
                                    getChannelsStatusCallback.onSuccess(tdChannelStatuses);

                                } else {
                                    // A non-zero "ret" reports the SDK's last error code, not a
                                    // fixed code.
                                    int error = BusinessController.getInstance().getLastErrorCode();
                                    getChannelsStatusCallback.onError(error);
                                }
                            } catch (JSONException e) {
                                BCLLog.d("JSONException e error ");
                                e.printStackTrace();
                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));

            // A handle of -1 means the request was never created and MessageNotify will not run.
            // Otherwise the result arrives only through MessageNotify.
            if (channelStateFd == -1L) {
                BCLLog.e("getChannelStatusFd == -1");
                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            long startTask = BusinessController.getInstance().startTask(channelStateFd);


            // A non-zero start result is reported at once as a default error.
            if (startTask != 0L) {
                BCLLog.e("getChannelStatusFd!startTask");
                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    private void saveHostInfo(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            BCLLog.e("savehostinfo jsoninfo == null");
            return;
        }
        setiDevTypeId(jsonInfo.optInt("devTypeId"));
        setStrKernelVersion(jsonInfo.optString("kernelVersion"));
        setWgVersion((jsonInfo.optString("wgVersion")));
        setiAlarmInCount(jsonInfo.optInt("alarmInCount"));

        // 通道数
        int iChannelCount = jsonInfo.optInt("channelCount");
        // 给通道赋值
        if (getiChannelCount() == 0 || iChannelCount != getiChannelCount()) {
            List<TDChannelAuth> channelAuthList = new ArrayList<>();
            for (int i = 1; i <= iChannelCount; i++) {
                TDChannelAuth channelAuth = new TDChannelAuth();
                channelAuth.setParentId(getProductId());
                channelAuth.setiNum(i);
                channelAuthList.add(channelAuth);
            }
            setChannelAuthList(channelAuthList);
        }
        // The new count is stored only after the comparison above, which has to see the old value.
        setiChannelCount(iChannelCount);

        // sip id
        String sipServerId = jsonInfo.optString("sipServerId");

        if (getDeviceAuth() == null) {
            setDeviceAuth(new TDDeviceAuth());
        }
        // The ability string is stored here so getChannelAuthTask can parse it later; a null
        // device auth is created first so this call never sees null.
        getDeviceAuth().setStrAblity(jsonInfo.optString("ability"), getiDevTypeId(), false);

        // IF NetVideoServer
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            // This runs after setStrAblity, so for this device type it overrides whatever the
            // ability string gave for day recording.
            getDeviceAuth().setDayRecordEnable(1);
        }

        // optString returns "" for a missing key, so a reply without "sipServerId" leaves the
        // stored server id unchanged.
        if (!"".equals(sipServerId)) {
            // sipServerId与当前的不一样时，重新登录
            if (getServerId() != null && !"".equals(getServerId()) && !sipServerId.equals(getServerId())) {
                // The new id is stored before logging off and on again, so the new logon uses it.
                // A relogon happens only when a non-empty id was already stored and differs; the
                // first id ever seen is just stored.
                setServerId(sipServerId);
                logoffDevice();
                logonDevice();
            }
            setServerId(sipServerId);
        }

        // This must come after the ability string and channel count are stored, because the
        // background task reads both.
        getChannelAuth();
    }

    private List<AlarmOutMsg> analysisAlarmOutputData(JSONObject connect) {
        List<AlarmOutMsg> msgList = new ArrayList<>();

        if (connect == null) {
            BCLLog.e("connect == null");
            // Returns null, never an empty list, for a null object, an empty "status" array or any
            // parse error, so callers must check for null.
            return null;
        }

        JSONArray jsonArray = null;
        try {
            jsonArray = connect.getJSONArray("status");

            if (jsonArray.length() <= 0) {
                BCLLog.e("jsonArray.length() <= 0");
                return null;
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                AlarmOutMsg msg = new AlarmOutMsg();
                JSONObject object = (JSONObject) jsonArray.get(i);
                int alarmoutchn = object.getInt("alarmoutchn");
                int stat = object.getInt("stat");
                msg.setAlarmPortChn(alarmoutchn);
                msg.setStat(stat);
                msgList.add(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return msgList;
    }

    /**
     * 获取通道权限
     */
    @Override
    public void getChannelAuth() {
        // 开启线程处理
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Runs on the io scheduler with no result or error passed back; exceptions are
                // caught inside the task.
                getChannelAuthTask();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 获取通道信息
     */
    private void getChannelAuthTask() {
        try {
            // A negative count skips all permission work.
            if (getiChannelCount() < 0) {
                BCLLog.e("getiChannelCount() < 0");
                return;
            }

            // With a count of zero the loop adds nothing, so the stored list is empty and every
            // per-channel loop below does nothing.
            if (getiChannelCount() == 0) {
                List<TDChannelAuth> channelAuthList = new ArrayList<>();
                for (int i = 1; i <= getiChannelCount(); i++) {
                    TDChannelAuth channelAuth = new TDChannelAuth();
                    channelAuth.setParentId(getProductId());
                    channelAuth.setiNum(i);
                    channelAuthList.add(channelAuth);
                }
                setChannelAuthList(channelAuthList);
            }

            // 通道list
            List<TDChannelAuth> channelAuthList = getChannelAuthList();

            // 获取设备Ability列表
            int[] ablity = TDCommon.getAblity(getDeviceAuth().getStrAblity());

            // Each ability flag applies only when the array is long enough. Shorter arrays leave
            // those permissions as they were, except secret type at index 5, which falls back to
            // 0.
            if (ablity.length > 0) {
                // 判断是否有视频对讲权限
                if (ablity[0] == 1) {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtVCAuth(1);
                    }
                } else {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtVCAuth(0);
                    }
                }
            }
            if (ablity.length > 1) {
                // 判断是否拥有语音对讲
                if (ablity[1] == 1) {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtTalkAuth(1);
                    }
                    getDeviceAuth().setTalkEnable(true);
                } else {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtTalkAuth(0);
                    }
                    getDeviceAuth().setTalkEnable(false);
                }
            }
            if (ablity.length > 2) {
                // 判断是否支持通道权限获取
                if (ablity[2] == 1) {
                    // 获取用户权限信息
                    ChannelAuthority channelAuthority = new ChannelAuthority();
                    channelAuthority.setUserName(getUsername());

                    // This is a blocking call, and 0 means the user's channel permissions were
                    // filled into channelAuthority.
                    if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority) == 0) {
                        int chNum = 0;
                        // 获取权限数据-远程实况权限-硬解码权限-云台控制权限
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            // Stops at whichever runs out first, the channel list or the returned
                            // real-play array. Channels past that point keep their earlier values.
                            if (channelAuthority.getRmtRealplayAuth().length <= chNum) {
                                break;
                            }
                            String username = getUsername();
                            username = username.toLowerCase().trim();

                            // Admins get all three rights on every covered channel, whatever the
                            // device returned.
                            if (getDeviceAuth().isAdminAuth()) {
                                channelAuth.setRmtRealplayAuth(1); // 远程实况权限默认都为true
                                channelAuth.setRmtHardplayAuth(1); // 硬解码权限默认都为true
                                channelAuth.setRmtPtzcontrolAuth(1); // 云台控制权限默认都为true
                            } else {
                                channelAuth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[chNum]);
                                channelAuth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[chNum]);
                                channelAuth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[chNum]);
                            }
                            chNum++;
                        }
                    } else {
                        // 请求失败的话设置所有权限默认都为true
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtRealplayAuth(1); // 远程实况权限默认都为true
                            channelAuth.setRmtHardplayAuth(1); // 硬解码权限默认都为true
                            channelAuth.setRmtPtzcontrolAuth(1); // 云台控制权限默认都为true
                        }
                    }
                } else {
                    // 所有权限默认都为true
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtRealplayAuth(1); // 远程实况权限默认都为true
                        channelAuth.setRmtHardplayAuth(1); // 硬解码权限默认都为true
                        channelAuth.setRmtPtzcontrolAuth(1); // 云台控制权限默认都为true
                    }
                }
            }
            if (ablity.length > 3) {
                // 判断是否拥有前端语音对讲权限
                if (ablity[3] == 1) {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtFrontTalkAuth(1);
                    }
                } else {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setRmtFrontTalkAuth(0);
                    }
                }
            }
            if (ablity.length > 4) {
                // 判断是否拥有单孔回放能力
                if (ablity[4] == 1) {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setPlaybackOneHoleAuth(1);
                    }
                } else {
                    for (TDChannelAuth channelAuth : channelAuthList) {
                        channelAuth.setPlaybackOneHoleAuth(0);
                    }
                }
            }
            // ablity[5]为1时采用secrettype，否则不采用
            if (ablity.length > 5) {
                if (ablity[5] == 1) {
                    getDeviceAuth().setSecretType(1);
                } else {
                    getDeviceAuth().setSecretType(0);
                }
            } else {
                // 设置默认不是采用secrettype记录文件
                getDeviceAuth().setSecretType(0);
            }
            if (ablity.length > 6) {
                // 获取音频采样率
                if (ablity[6] == 1) {
                    // Fetched only when the device sets this flag. The result comes back through
                    // that call's own path.
                    getAudioSampleRate();
                }
            }

            if (ablity.length > 7) {
                // 设备支持新版本的高阶协议
                if (ablity[7] == 1) {
                    getDeviceAuth().setNewWgProtocol(true);
                    // The flag is set before the request, so it stays true even if the request
                    // fails.
                    getHostEnableAbility();
                }
            }

        } catch (Exception e) {
            BCLLog.d("LogonController>>>getChannelAuth>>>Timer>>>Catch" + e.getMessage());
        }
    }

    /**
     * 获取ability能力
     */
    private void getHostEnableAbility() {
        // 获取ability能力
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        deviceAbility.setCount(4);
        int[] id_list = {1, 10, 11, 19};
        deviceAbility.setId_list(id_list);

        // Any earlier ability request still running is stopped first, so only one handle is kept
        // in this field.
        if (getGetDevAbilityEnableFd() != -1L) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1L);
        }

        // The reply goes to the shared messageCallBack field, not to a listener made for this
        // call.
        long getDevAbilityEnableFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 68, deviceAbility, messageCallBack);
        // The stored handle is -1 whenever creating or starting fails, so a later stop is skipped.
        if (getDevAbilityEnableFd == -1L) {
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
            return;
        }

        long startTask = BusinessController.getInstance().startTask(getDevAbilityEnableFd);

        if (startTask == 0L) {
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
        } else {
            setGetDevAbilityEnableFd(-1L);
        }
    }

    @Override
    public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack) {
        if (getP2PHostEnableAbilityCallBack == null) {
            BCLLog.e("getP2PHostEnableAbilityCallBack == null");
            return;
        }

        // An offline device gets onFinish rather than an error.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getP2PHostEnableAbilityCallBack.onFinish();
            return;
        }

        // The flag is static, so once set it makes this return at once for every device instance,
        // with no request sent.
        if (isGetRecordEnable) {
            getP2PHostEnableAbilityCallBack.onFinish();
            return;
        }

        // 获取ability能力
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        deviceAbility.setCount(4);
        int[] id_list = {1, 10, 11, 19};
        deviceAbility.setId_list(id_list);

        if (getGetP2PDevAbilityEnableCallBackFd() != -1L) {
            BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
            setGetP2PDevAbilityEnableCallBackFd(-1L);
        }

        // Same request as the private overload, but tracked in a separate handle field, so the two
        // never stop each other's tasks.
        long getDevAbilityEnableFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 68, deviceAbility, messageCallBack);
        if (getDevAbilityEnableFd == -1L) {
            getP2PHostEnableAbilityCallBack.onFinish();
            setGetP2PDevAbilityEnableCallBackFd(getDevAbilityEnableFd);
            return;
        }

        long startTask = BusinessController.getInstance().startTask(getDevAbilityEnableFd);

        if (startTask != 0L) {
            setGetP2PDevAbilityEnableCallBackFd(-1L);
        } else {
            setGetP2PDevAbilityEnableCallBackFd(getDevAbilityEnableFd);
        }
        // The callback is kept so the reply handler can finish it. It is not called here when the
        // request starts.
        setGetP2PHostEnableAbilityCallBack(getP2PHostEnableAbilityCallBack);
    }

    @Override
    public void setManualRecord(int channelNo, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack setManualRecordCallBack) {
        if (setManualRecordCallBack == null) {
            BCLLog.e("setManualRecordCallBack == null");
            return;
        }

        // A negative channel number gives the same not-online code as an offline device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This is a blocking call. 0 is success and is passed on as is, -2 maps to not supported,
        // -3 to no agreement, and any other value to the default error.
        int setManualRecordRet = BusinessController.getInstance().sdkSetConfig(getLogonFd(), channelNo, 78, setManualRecord);
        if (setManualRecordRet == 0) {
            setManualRecordCallBack.onSuccess(setManualRecordRet);
        } else if (setManualRecordRet == -2) {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (setManualRecordRet == -3) {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }


    }

    @Override
    public void getManualRecord(int channelNo, SetManualRecord getManualRecord, TDSDKListener.TDGetManualRecordCallBack getManualRecordCallBack) {
        if (getManualRecordCallBack == null) {
            BCLLog.e("getChannelsNameCallback == null");
            return;
        }

        // 判断通道号是否合法，且判断设备是否在线
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // On success the callback gets only the code 0; the data is read from the passed
        // getManualRecord object, as with channelAuthority above.
        int getManualRecordRet = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 79, getManualRecord);
        if (getManualRecordRet == 0) {
            getManualRecordCallBack.onSuccess(getManualRecordRet);
        } else if (getManualRecordRet == -2) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (getManualRecordRet == -3) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

    }

    @Override
    public void notifyDeviceLogonStatus(int logonStatus) {
        sendBroadCast(logonStatus);
    }

    @Override
    public void getDeviceVersionInfo(final TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if (getDeviceVersionInfoCallBack == null)
            return;

        // 判断设备是否在线
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceVersion deviceVersion = new DeviceVersion();
        long dSDK_GET_DEVICE_VERSION = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 12, deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long paramLong, String buf, int paramInt1, int paramInt2) {
                        // The task is stopped before parsing, so its handle is released on every
                        // path below.
                        BusinessController.getInstance().stopTaskEx(paramLong);
                        if (buf == null || buf.equals("")) {
                            BCLLog.e("buf == null || buf.equals('')");
                            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        JSONObject connect;

                        try {
                            connect = new JSONObject(buf);
                            int ret = connect.getInt("ret");

                            if (ret == 0) {
                                // A new object is built from the JSON reply. The deviceVersion
                                // passed to the request is not what reaches the caller.
                                DeviceVersion deviceVersions = new DeviceVersion();
                                JSONObject connectData = (JSONObject) connect.get("content");

                                // A value of -1 in any of the three type fields counts as a data
                                // error. "devtype" is not checked.
                                if (connectData.getInt("ietype") != -1 && connectData.getInt("wgtype") != -1 && connectData.getInt("uitype") != -1) {
                                    deviceVersions.setDev_type(connectData.getInt("devtype"));
                                    deviceVersions.setIeType(connectData.getInt("ietype"));
                                    deviceVersions.setWgType(connectData.getInt("wgtype"));
                                    deviceVersions.setUiType(connectData.getInt("uitype"));
                                    deviceVersions.setVersion(connectData.getString("version"));
                                    deviceVersions.setWgVersion(connectData.getString("wg_version"));
                                    getDeviceVersionInfoCallBack.onSuccess(deviceVersions);
                                } else {
                                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                // A non-zero "ret" here is reported as a data error, unlike
                                // getChannelsStatus, which reports the SDK's last error code.
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
            }));
        // A handle of -1 means the request was never created, so MessageNotify will not run.
        if (dSDK_GET_DEVICE_VERSION == -1L) {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // A non-zero start result reports a default error. Otherwise the result comes only through
        // MessageNotify.
        long task = BusinessController.getInstance().startTask(dSDK_GET_DEVICE_VERSION);
        if (task != 0L) {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

    }

    /**
     * 判断管理员权限
     *
     * @return true 为管理员 false 不为管理员
     */
    @Override
    public boolean isAdminAuth() {
        // Relies on device auth being set; saveHostInfo creates it when absent.
        return getDeviceAuth().isAdminAuth();
    }

    @Override
    public boolean isAdminAuthChange() {
        return getDeviceAuth().isAdminAuthChange();
    }

    @Override
    public void setAdminAuthChange(boolean adminAuthChange) {
        getDeviceAuth().setAdminAuthChange(adminAuthChange);
    }

    // ---- merged from TDDeviceInfo.3.java ----

    /**
     * Shared reply channel for the audio sample rate and channel intelligent-alarm queries. The
     * face ability and user-permission queries use their own one-shot callbacks.
     */

    /**
     * 用户权限id - 管理员权限
     */

    /**
     * 查询设备是否支持人脸报警建模能力集
     *
     * @param callBack callBack
     */
    @Override
    public void getAbilityAssembleForFaceAlarmConfig(final TDSDKListener.TDGetFacetAbilityAssembleCallBack callBack)
    {
        if (callBack == null) return;

        // Both conditions are required: the status must be exactly 1 and the logon handle must not
        // be -1.
        if (getIsOnline() != 1 || getLogonFd() == -1)
        {

            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        AbilityAssemble paramsObj = new AbilityAssemble();
        paramsObj.setiChn(Integer.MAX_VALUE);
        paramsObj.setiMajorType(64);
        paramsObj.setiMinorType(12);

        long fd = BusinessController.getInstance().sdkGetConfigEx
                (getLogonFd(), 0,
                        89,
                        paramsObj,
                        new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener()
                        {

                            @Override
                            public void MessageNotify(long fd, String buf, int msgType, int msgArg)
                            {
                                // The one-shot task is stopped before the reply is parsed, so it
                                // is released on every path, including empty and malformed
                                // replies.
                                BusinessController.getInstance().
                                        stopTaskEx(fd);
                                if (buf == null || "".equals(buf))
                                {
                                    BCLLog.e("buf == null || buf.equals('')");
                                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try
                                {
                                    JSONObject json = new JSONObject(buf);
                                    int ret = json.optInt("ret");
                                    if (ret == 0)
                                    {
                                        JSONObject contentJson = json.optJSONObject("content");
                                        JSONArray param_list = contentJson.optJSONArray("param_list");
                                        // When param_list is missing or empty, neither onSuccess
                                        // nor onError is called.
                                        if (param_list != null && param_list.length() > 0)
                                        {
                                            FaceConfigEnable faceAlarmConfigEnable = new FaceConfigEnable();
                                            int tempAbility = param_list.optInt(0);
                                            // Bit 0 gates everything else: when it is clear, only
                                            // supportNewAbility=false is reported and the other
                                            // bits are ignored.
                                            if ((tempAbility & 1) == 1)
                                            {
                                                faceAlarmConfigEnable.setSupportNewAbility(true);

                                                // 解析人脸通道配置项能力
                                                int[] faceAlarmConfigAbilityArr = new int[7];
                                                // Example: tempAbility 67 (binary 1000011) gives
                                                // [1,1,0,0,0,0,1]. Alarm config is supported because
                                                // bit 1 is set, and face setting is shown because
                                                // bit 6 is set.
                                                for (int i = 0; i < faceAlarmConfigAbilityArr.length; i++)
                                                {
                                                    // 右移 i 位后与 1 按位与，取出第 i 位
                                                    faceAlarmConfigAbilityArr[i] = (tempAbility >> i) & 1;
                                                }
                                                faceAlarmConfigEnable.setFaceAlarmConfigAbilityArr(faceAlarmConfigAbilityArr);

                                                // 四个子配置项都为0，则不支持人脸报警配置
                                                if (faceAlarmConfigAbilityArr[1] == 1 || faceAlarmConfigAbilityArr[2] == 1 ||
                                                        faceAlarmConfigAbilityArr[3] == 1 || faceAlarmConfigAbilityArr[4] == 1)
                                                {
                                                    faceAlarmConfigEnable.setSupportFaceAlarmConfig(true);
                                                } else
                                                {
                                                    faceAlarmConfigEnable.setSupportFaceAlarmConfig(false);
                                                }

                                                // 第6位：是否支持显示人脸设置
                                                if (((tempAbility >> 6) & 1) == 1)
                                                {
                                                    faceAlarmConfigEnable.setSupportShowFaceSetting(true);
                                                } else
                                                {
                                                    faceAlarmConfigEnable.setSupportShowFaceSetting(false);
                                                }

                                            } else
                                            {
                                                // 设备不支持人脸建模能力
                                                faceAlarmConfigEnable.setSupportNewAbility(false);
                                            }
                                            callBack.onSuccess(ret, faceAlarmConfigEnable);
                                        }

                                    } else if (ret == -3)
                                    {
                                        // ret -3 is reported as success with a default
                                        // FaceConfigEnable, not as an error.
                                        callBack.onSuccess(ret, new FaceConfigEnable());
                                    } else
                                    {
                                        // Any other non-zero ret is reported as a data error.
                                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e)
                                {
                                    // A malformed reply is only printed, and the callback is never
                                    // invoked for it.
                                    e.printStackTrace();
                                }
                            }
                        }));

        // -1 means the request could not be created. The reply listener is never called in that
        // case, so the error must be reported here.
        if (fd == -1)
        {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A request that was created but not started also gets no reply, so report failure here
        // too.
        if (BusinessController.getInstance().startTask(fd) != 0)
        {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 整点报时能力查询及开关状态获取，固定返回不支持
     */
    @Override
    public void getHourlyChimeFunction(int iChn, TDSDKListener.TDHourlyChimeFunctionCallBack callBack)
    {
        // Always reports the chime as unsupported and off.
        if (callBack != null)
        {
            callBack.onSuccess(false, false);
        }
    }

    /**
     * 本地语音优先开关
     */
    @Override
    public void getVoiceAutoEnable(int iChn, TDSDKListener.TDGetVoiceAutoEnableCallBack callBack)
    {
        // Always reports local voice priority as disabled.
        if (null != callBack) callBack.onSuccess(false);
    }

    /**
     * 检查网络是否正常
     */
    public boolean isNetWorkOnLine()
    {
        // On API levels below 23 the network is always reported as online.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return TDAPIClientBase.getInstance().isNetWorkOnLine();

        return true;

    }

    @Override
    public void getP2PPortAlarmAbility(TDSDKListener.TDGetP2PPortAlarmAbilityCallBack callBack)
    {
        // One entry of 1 per alarm input. With zero inputs the list is empty.
        int sensorCount = getiAlarmInCount();
        List<Integer> sensorAbilities = new ArrayList<>();
        for (int i = 0; i < sensorCount; i++)
        {
            sensorAbilities.add(1); //默认每个报警输入都支持传感器
        }

        if (null != callBack) callBack.onSuccess(0, sensorAbilities);
    }

    @Override
    public void getDeviceTalkAbility(int iChn, final TDSDKListener.TDGetDeviceTalkAbilityListener callBack)
    {
        // callBack must be non-null, because it is used without a check.
        callBack.onSuccess(0, null);
    }

    @Override
    public void getInVolCtrSupportAbiliity(int iChn, final TDSDKListener.TDGetVolumeSupportCallBack callBack)
    {
        // Always -1, whatever the channel.
        callBack.onSuccess(-1);  //固定返回 -1
    }

    @Override
    public void getOutVolCtrSupportAbiliity(int iChn, final TDSDKListener.TDGetVolumeSupportCallBack callBack)
    {
        callBack.onSuccess(-1); //固定返回 -1
    }

    @Override
    public void getWiperEnable(final TDSDKListener.TDGetAbilityObjectCallBack callBack)
    {
        if (callBack == null)
        {
            return;
        }
        // Always reports 0.
        callBack.onSuccess(0);
    }

    @Override
    public void getChannelSN(int iChn,final TDSDKListener.TDChannelSNCallback callback)
    {
        if (callback == null) return;
        // Always returns an empty serial number.
        callback.onSuccess("");
    }

    /**
     * 获取设备支持的音频采样率
     */
    private void getAudioSampleRate()
    {

        long getAudioSampleRatefd = getGetAudioSampleRatefd();
        // If a previous request is still pending, it is stopped and paging restarts from the first
        // batch.
        if (getAudioSampleRatefd != -1)
        {
            BusinessController.getInstance().stopTaskEx(getAudioSampleRatefd);
            setGetAudioSampleRatefd(-1);

            // 异常，直接重置
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }

        if (getGetAudioSampleRateCurCounts() == 0)
        {
            int needCounts = (getiChannelCount() / 32);
            // Ceiling of channels / 32. For example, 40 channels gives 2 batches, 64 gives 2, and
            // 0 gives 0.
            setGetAudioSampleRateCounts(getiChannelCount() % 32 > 0 ? needCounts + 1 : needCounts);
        }

        // 查询的通道数 = 总通道数 - 已查询次数 * 32
        // 起始通道 = 已查询次数 * 32 - 1（首次为 0）
        int chlCount = getiChannelCount() - getGetAudioSampleRateCurCounts() * 32;
        // For 40 channels, the first call uses start 0 and count 40, and the second uses start 31
        // and count 8.
        int chlStart = getGetAudioSampleRateCurCounts() * 32 > 0 ? getGetAudioSampleRateCurCounts() * 32 - 1 : 0;
        AdecConfig paramsObj = new AdecConfig();
        paramsObj.setChnStart(chlStart);
        paramsObj.setChnNum(chlCount);

        long fd = BusinessController.getInstance().sdkGetConfigEx
                (getLogonFd(),
                        chlStart,
                        64,
                        paramsObj,
                        messageCallBack);

        // On failure both counters are reset, so the next call starts again from batch 0.
        if (fd == -1)
        {
            BCLLog.e("getAudioSampleRatefd == -1");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }

        if (BusinessController.getInstance().startTask(fd) != 0)
        {
            BCLLog.e("BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }
        // The handle is stored and the batch counter advanced only after the task has started.
        setGetAudioSampleRatefd(fd);
        setGetAudioSampleRateCurCounts(getGetAudioSampleRateCurCounts() + 1);

    }

    /**
     * For every type, an enable value of 1 means on and any other value means off.
     */
    private void setDevEnable(int type, int enable)
    {
        switch (type)
        {
            case 1:
                // Type 1 only applies to IP cameras. For other device types it changes nothing.
                if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue())
                {
                    setRecordEnable(enable);
                    if (enable == 1)
                    {
                        getDeviceAuth().setRecordEnable(true);
                    } else
                    {
                        getDeviceAuth().setRecordEnable(false);
                    }
                }
                break;
            case 19:

                if (enable == 1)
                {
                    getDeviceAuth().setIntelAlarmEnable(true);
                    // An IP camera has a single channel entry, so only the first one is updated,
                    // and only if the list is non-empty. Other devices query every channel from
                    // the host, with no callback.
                    if (getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue())
                    {
                        if (getChannelAuthList().size() > 0)
                        {
                            ((TDChannelAuth) getChannelAuthList().get(0)).setEnableIntelAlarm(enable);
                        }
                    } else
                    {
                        getHostChannelIntelAlarm(null);
                    }
                } else
                {
                    getDeviceAuth().setIntelAlarmEnable(false);
                }

                break;

            case 11:
                if (enable == 1)
                {
                    getDeviceAuth().setOneHoleEnable(true);
                } else
                {
                    getDeviceAuth().setOneHoleEnable(false);
                }
                break;

            case 10:
                if (enable == 1)
                {
                    getDeviceAuth().setChannelAlarmTypeEnable(true);
                } else
                {
                    getDeviceAuth().setChannelAlarmTypeEnable(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取通道的智能配置情况
     */
    private void getHostChannelIntelAlarm(TDSDKListener.TDGetChannelAuthListCallBack callBack)
    {
        // A pending query is always stopped first. With a callback, the call then fails without
        // starting a new one. Without a callback, the stale handle is cleared and a new query
        // starts.
        long fd = getGetChannelIntelAlarmFd();
        if (fd != -1)
        {
            BusinessController.getInstance().stopTaskEx(fd);


            if (null != callBack)
            {
                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else
            {
                setGetChannelIntelAlarmFd(-1);
            }

        }

        CommonSwitch params = new CommonSwitch();
        params.setChnNum(0);
        params.setCount(getiChannelCount());
        params.setCmd(5);

        fd = BusinessController.getInstance().sdkGetConfigEx
                (getLogonFd(), 0,
                        70,
                        params,
                        messageCallBack);
        // The handle is remembered only when the task actually started, so a later call can stop
        // it.
        if (fd != -1)
        {
            long flag = BusinessController.getInstance().startTask(fd);
            if (flag != 0)
            {
                BCLLog.e("getHostChannelIntelAlarm start task failed");
                if (null != callBack)
                {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            } else
            {
                setGetChannelIntelAlarmFd(fd);
            }
        }


        // The callback is kept so that the reply arriving through messageCallBack can be delivered
        // to it.
        if (null != callBack)
        {
            setGetChannelAuthListCallBack(callBack);
        }

    }

    /**
     * 发送广播
     *
     * @param event
     */
    private void sendBroadCast(int event)
    {
        BCLLog.i(getDeviceId() + "----event---" + event);
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", event);
        // setPackage limits delivery to this app. Without a context, nothing is sent.
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (null != getContext())
        {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * 登出，直接释放资源，更新在线状态
     */
    private void logoffWithOutLogin()
    {
        // The logon handle is released only if it is valid. The status is set to offline in either
        // case.
        if (getLogonFd() != -1)
        {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    /**
     * 检查当前用户是否为管理员账号
     */
    private void checkLogonUserAuth()
    {
        if (getIsOnline() != 1 || getLogonFd() == -1)
        {
            BCLLog.e("checkLogonUserAuth TD_SDK_DEVICE_NOT_ONLINE");
            return;
        }

        UserManagementParam[] paramArry = new UserManagementParam[1];


        ConfigUserManagement params = new ConfigUserManagement(3, paramArry);
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                0,
                36,
                params,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener()
                {

                    @Override
                    public void MessageNotify(long fd, String buf, int msgType, int msgArg)
                    {
                        BusinessController.getInstance().
                                stopTaskEx(fd);
                        try
                        {
                            if (buf != null && !("").equals(buf))
                            {
                                JSONObject jsonObject = new JSONObject(buf);
                                // A non-zero ret, an empty reply or a JSON error only logs. Admin
                                // status is left as it was.
                                if (jsonObject.getInt("ret") == 0)
                                {
                                    List<UserManagementParam> userInfoList = new ArrayList<>();
                                    JSONObject contentObject = jsonObject.getJSONObject("content");
                                    //用户列表
                                    JSONArray userInfoArray = contentObject.getJSONArray("UserInfo");
                                    for (int i = 0; i < userInfoArray.length(); i++)
                                    {
                                        UserManagementParam entity = new UserManagementParam();
                                        JSONObject userObj = (JSONObject) userInfoArray.get(i);
                                        entity.setUsername(userObj.getString("name"));
                                        entity.setPassword(userObj.getString("password"));
                                        entity.setAuth(userObj.getInt("auth"));
                                        entity.setSelect(false);
                                        userInfoList.add(entity);
                                    }

                                    for (UserManagementParam userManagementParam : userInfoList)
                                    {
                                        if (userManagementParam != null)
                                        {
                                            // User names are compared case-insensitively. The
                                            // first match decides and ends the loop.
                                            if (userManagementParam.getUsername().toLowerCase()
                                                    .equals(getUsername().toLowerCase()))
                                            {
                                                boolean beforeAdminAuth = getDeviceAuth().isAdminAuth();
                                                if (userManagementParam.getAuth() == USER_AUTH_ADMIN)
                                                {
                                                    getDeviceAuth().setAdminAuth(true);
                                                } else
                                                {
                                                    getDeviceAuth().setAdminAuth(false);
                                                }

                                                // The change flag is only ever set here, never
                                                // cleared, so it records that admin status changed
                                                // at least once.
                                                if (beforeAdminAuth != getDeviceAuth().isAdminAuth())
                                                {
                                                    getDeviceAuth().setAdminAuthChange(true);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                } else
                                {
                                    BCLLog.e("checkLogonUserAuth MessageNotify ret != 0");
                                }
                            } else
                            {
                                BCLLog.e("checkLogonUserAuth MessageNotify buf == null");
                            }
                        } catch (JSONException e)
                        {
                            BCLLog.e("JSONException e error ");
                            e.printStackTrace();
                            BCLLog.e("checkLogonUserAuth MessageNotify TD_HTTPS_DATA_ERROR");
                        }
                    }

                }));
        if (fd == -1)
        {
            BCLLog.e("checkLogonUserAuth TD_DEFAULT_ERROR");
            return;
        }

        if (BusinessController.getInstance().startTask(fd) != 0)
        {
            BCLLog.e("checkLogonUserAuth TD_DEFAULT_ERROR");
        }

    }

    /**
     * 处理主线事件：登录成功/失败、断开连接、首帧解码、格式化、人脸布控等
     */
    @Override
    public void sendMainMessage(int eventType, final String dataBuf, int extra)
    {

        switch (eventType)
        {

            case 3:
                BCLLog.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(1);
                // For DDNS connections, a successful logon clears the stored failure reason to -1.
                if (getiAddType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue())
                {
                    setLogonFailedReason(-1);
                }
                // The name admin, in any letter case, is taken as an administrator without
                // querying the user list. Any other name triggers the query.
                if (getUsername().toLowerCase().equals("admin"))
                {
                    getDeviceAuth().setAdminAuth(true);
                } else
                {
                    checkLogonUserAuth();
                }

                getChannelAuth();


                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                getDeviceInfo();
                break;

            case 4:
                BCLLog.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                // An empty failure payload is reported as plain offline.
                if (dataBuf == null || "".equals(dataBuf))
                {

                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    break;
                }
                // The payloads "486" and "406" both mean the device is busy. Any other payload is
                // reported as offline.
                if ("486".equals(dataBuf) || "406".equals(dataBuf))
                {
                    setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    break;
                }

                // 其余为离线状态
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                break;

            case 5:
                BCLLog.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);

                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());

                // The disconnect is also forwarded to the face upload listener, so a running
                // upload hears about it.
                if (null != getStartUploadFacePicCallBack())
                {
                    getStartUploadFacePicCallBack().onMainCallBack(eventType, dataBuf, getDeviceId());
                }
                break;

            // One event drives both the recording-play and the AMR-play listeners when either is
            // set.
            case 28:
                // 通道录音播放的回调
                if (null != getStartAudioRecordingPlayCallBack())
                {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }

                // 通道语音播放的回调
                if (null != getStartAudioAMRPlayCallBack())
                {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                }
                break;

            // Order matters: the status and reason are set and the broadcast is sent before the
            // session is logged off and the status forced to offline.
            case 47:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                break;

            case 48:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                logoffWithOutLogin();
                break;

            case 49:
                if (null != getFormatDiskCallBack())
                {
                    getFormatDiskCallBack().onMainCallBackFormating(dataBuf);
                }
                break;

            case 50:
                if (null != getFormatDiskCallBack())
                {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(dataBuf);
                }
                break;
            // Events 69 and 70 go to the start-upload listener. Events 71 and 72 below go to the
            // stop-upload listener.
            case 69:
            case 70:
                if (null != getStartUploadFacePicCallBack())
                {
                    getStartUploadFacePicCallBack().onMainCallBack(eventType, dataBuf, getDeviceId());
                }
                break;

            case 71:
            case 72:
                if (null != getStopUploadFacePicCallBack())
                {
                    getStopUploadFacePicCallBack().onMainCallBack(eventType, dataBuf, getDeviceId());
                }
                break;

            default:
                break;
        }
    }

    // ---- merged from TDDeviceInfo.4.java ----


	/**
	 * Static, so it is shared by every instance, and destroy on any one device resets it for all
	 * of them.
	 */

	/**
	 * 停止所有任务并注销设备
	 */
	@Override
	public void destroy() {
		if (getGetWgVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
			setGetWgVersionFd(-1);
		}

		if (getGetChannelNumFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
			setGetChannelNumFd(-1);
		}

		if (getGetKernelVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetKernelVersionFd());
			setGetKernelVersionFd(-1);
		}

		if (getGetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
			setGetAlarmOutFd(-1);
		}

		if (getSetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
			setSetAlarmOutFd(-1);
		}

		if (getGetDeviceInfoFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
			setGetDeviceInfoFd(-1);
		}

		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}

		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}

		if (getGetAudioSampleRatefd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetAudioSampleRatefd());
			setGetAudioSampleRatefd(-1);
		}

		if (getGetDevAbilityEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetDevAbilityEnableFd());
			setGetDevAbilityEnableFd(-1);
		}

		if (getGetChannelIntelAlarmFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetChannelIntelAlarmFd());
			setGetChannelIntelAlarmFd(-1);
		}

		if (getImageDownloadFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}

		if (getSelfTestFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}

		if (getSynchronizeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}

		if (getGetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}

		if (getSetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}

		if (getGetAlarmInCountFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
			setGetAlarmInCountFd(-1);
		}

		if (getGetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetAlarmPushEnableFd());
			setGetAlarmPushEnableFd(-1);
		}

		if (getSetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetAlarmPushEnableFd());
			setSetAlarmPushEnableFd(-1);
		}

		if (getGetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetOfflineAlarmEnableFd());
			setGetOfflineAlarmEnableFd(-1);
		}

		if (getSetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetOfflineAlarmEnableFd());
			setSetOfflineAlarmEnableFd(-1);
		}
		if (getGetfaceAlarmEnableIsShowFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetfaceAlarmEnableIsShowFd());
			setGetfaceAlarmEnableIsShowFd(-1);
		}
		if (getGetfaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetfaceAlarmEnableFd());
			setGetfaceAlarmEnableFd(-1);
		}
		if (getSetfaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetfaceAlarmEnableFd());
			setSetfaceAlarmEnableFd(-1);
		}
		if (getGetChannelEnableConfigFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetChannelEnableConfigFd());
			setGetChannelEnableConfigFd(-1);
		}

		if (getSetP2PAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getSetP2PAlarmEnableFd());
			setSetP2PAlarmEnableFd(-1);
		}

		if (getGetP2PDevAbilityEnableCallBackFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetP2PDevAbilityEnableCallBackFd());
			setGetP2PDevAbilityEnableCallBackFd(-1);
		}
		isGetRecordEnable = false;
		logoffDevice();
	}

	@Override
	public void getDeviceType(TDGetDeviceTypeCallBack cb) {
		// Always answers synchronously with P2P, whatever the device state.
		cb.onSuccess(TDEnumeration.ConnType.P2P.getValue());
	}

	/******************************* 以下是云台相关函数处理 *****************************************/

	/**
	 * 设置3D定位
	 * 
	 * @param cb
	 *            结果回调
	 */
	@Override
	public void set3DPoint(int chn, int isy3D, LocationPoint[] sites,
			TDSet3DPointCallBack cb) {
		// Every operation first requires the device to be online (state 1) and to hold a logon
		// handle. Otherwise it fails with not-online before touching any task.
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		// Only one 3D positioning task is kept per device: a new call stops the previous one, and
		// its callback replaces the earlier one.
		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}
		LocationConfig location = new LocationConfig();
		location.setChnNum(chn);
		location.setResult(0);
		// isy3D is passed as the point count of the location config.
		location.setPointCount(isy3D);
		location.setSites(sites);
		long fd = BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(), chn,
				71,
				location, messageCallBack);
		if (fd != -1) {
			if (BusinessController.getInstance().startTask(fd) != 0) {
				BCLLog.e("SET_3D_LOCATION start task failed");
				cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} else {
				setSet3DPointFd(fd);
			}
		}

		setSet3DPointCallBack(cb);
	}

	/**
	 * 设置巡航点
	 * 
	 * @param index
	 * @param begin
	 * @param cb
	 */
	@Override
	public void setP2PCruise(int chn, int index, boolean begin,
			TDSetCruiseCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}

		PresetConfig note = new PresetConfig();
		note.setResult(0);
		note.setIndex(index);
		note.setChnNum(chn);
		// begin selects command type 1, otherwise 2.
		if (begin)
			note.setCmdType(1);
		else
			note.setCmdType(2);

		setSetCruiseFd(BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(),
				chn,
				67, note, messageCallBack));

		if (-1 == getSetCruiseFd()) {
			BCLLog.e("getSetCruiseFd() == -1");
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getSetCruiseFd())) {
			BCLLog.e("BusinessController.getInstance().startTask(getSetCruiseFd()) != 0");
			return;
		}

		// 设置回调
		setSetCruiseCallBack(cb);
	}

	/******************************* 以下是图片相关函数处理 *****************************************/
	@Override
	public void downLoadPic(boolean isCurrenLineType, String picKey,
			String picPath, int size, int pic_type, Client_DVR_TIME time,
			TDDownloadCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		if (getImageDownloadFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}

		long fd = -1;
		if (isCurrenLineType) {
			fd = BusinessController.getInstance().sdkGetPicture(picKey,
					picPath, getProductId(), size, pic_type, time, 20, 0,
					messageCallBack);
		} else {
			// A device on the other line type with one-hole enabled is fetched through its SIP
			// server session. The server must exist, be logged on and hold a valid fd, or the
			// device is reported as not online.
			if (getDeviceAuth().isOneHoleEnable()) {
				TDSipInfo sipInfo = TDServerManage.getInstance()
						.getSipInfoWithServerId(getServerId());
				if (sipInfo == null || sipInfo.getLogonState() == -1
						|| sipInfo.getServerFd() == -1) {
					BCLLog.e("sipInfo == null");
					cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
							.getValue());
					return;
				}
				fd = BusinessController.getInstance().sdkGetPictureEx(
						getLogonFd(), 1, picKey, picPath, getProductId(), size,
						pic_type, time, 20, 0, sipInfo.getServerFd(),
						messageCallBack);
			} else {
				fd = BusinessController.getInstance().sdkGetPicture(picKey,
						picPath, getProductId(), size, pic_type, time, 20, 0,
						messageCallBack);
			}
		}

		// The fd is stored even when it is -1, which keeps the "no task" marker that destroy and
		// the next call check.
		setImageDownloadFd(fd);

		if (-1 == fd) {
			cb.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			BCLLog.e("downLoadPic() == -1");
			return;
		}

		if (0 != BusinessController.getInstance().startTask(
				getImageDownloadFd())) {
			cb.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			BCLLog.e("BusinessController.getInstance().startTask(getImageDownloadfd()) != 0");
			return;
		}

		setDownloadCallBack(cb);
	}

	/******************************* 以下是设备同步及自检函数处理 *****************************************/

	/**
	 * 设备自检/重启
	 * 
	 * @param deviceTestOrRestart
	 *            重启/自检命令
	 * @param cb
	 *            结果回调
	 */
	@Override
	public void selfTestOrRestart(DeviceTestOrRestart deviceTestOrRestart,
			TDSelfTestOrRestartCallBack cb) {

		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		// A new self-test or restart request cancels any earlier one still running.
		if (getSelfTestFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}

		ConfigDeviceState paramIn = new ConfigDeviceState();

		paramIn.setDeal(deviceTestOrRestart.getValue());

		// Device-wide settings such as self-test, time and user management are sent on channel 0.
		setSelfTestFd(BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(),
				0,
				37, paramIn, messageCallBack));

		if (-1 == getSelfTestFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getSelfTestFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setSelfTestOrRestartCallBack(cb);

	}

	@Override
	public void synchronizeDeviceTimeAndZone(
			SynchronizeTimeAndZone synchronizeTimeAndZone, String timeZoneValue,
			String timeValue, TDSynchronizeTimeAndZoneCallBack cb) {

		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		if (timeZoneValue == null || "".equals(timeZoneValue)) {
			BCLLog.e("timeZone == null");
			cb.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}

		if (timeValue == null || "".equals(timeValue)) {
			BCLLog.e("strTime == null");
			cb.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}

		if (getSynchronizeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}

		ConfigDevTime paramIn = new ConfigDevTime();

		// Both strings must be non-empty even when only one part is synchronized, because the time
		// is parsed and the zone read before the mode is checked.
		Client_DVR_TIME time = new Client_DVR_TIME(timeValue);

		paramIn.setEnable(1);
		paramIn.setTime(time);

		if (timeZoneValue != null) {
			// Long.valueOf throws NumberFormatException if the zone string is not a decimal
			// number, so that case escapes as an exception rather than reaching cb.
			paramIn.setTime_zone(Long.valueOf(timeZoneValue));
		}

		// ZONE sends every time field as -1 and TIME sends the zone as -1. Any other mode sends
		// both the parsed time and the zone.
		if (synchronizeTimeAndZone == SynchronizeTimeAndZone.ZONE) {
			time.day = -1;
			time.hour = -1;
			time.minute = -1;
			time.month = -1;
			time.second = -1;
			time.year = -1;
		} else if (synchronizeTimeAndZone == SynchronizeTimeAndZone.TIME) {
			paramIn.setTime_zone(-1L);
		}

		setSynchronizeFd(BusinessController.getInstance().sdkSetconfigEx(
				getLogonFd(),
				0,
				41, paramIn, messageCallBack));

		if (-1 == getSynchronizeFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// The callback is stored only after the task has started. Each failure before that point
		// reports through cb directly.
		if (0 != BusinessController.getInstance().startTask(getSynchronizeFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setTimeAndZoneCallBack(cb);

	}

	/**
	 * 获取用户管理信息
	 * 
	 * @param cb
	 */
	@Override
	public void getUsersManage(TDGetUserManegeCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}

		if (getGetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}
		// The query carries command 3 with a one-slot array whose element is left null.
		UserManagementParam[] users_in = new UserManagementParam[1];
		ConfigUserManagement paramIn = new ConfigUserManagement(3, users_in);

		setGetUserMangeFd(BusinessController.getInstance()
				.sdkGetConfigEx(
						getLogonFd(),
						0,
						36, paramIn, messageCallBack));

		if (-1 == getGetUserMangeFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getGetUserMangeFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setGetUserManegeCallBack(cb);

	}

	/**
	 * 设置用户管理信息，包括新增、修改、删除用户
	 */
	@Override
	public void savUusersManage(UserManagementParam addParam,
			UserManageCMD cmd, List<UserManagementParam> list,
			String modifyUserName, TDSetUserManegeCallBack cb) {

		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(cmd,
					TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
							.getValue());
			return;
		}

		// A null command is reported with a null command argument, since there is nothing else to
		// echo back.
		if (cmd == null) {
			cb.onError(
					null,
					TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		UserManagementParam[] users_in = null;
		if (cmd == UserManageCMD.USER_ADD) {
			if (addParam == null) {
				cb.onError(cmd,
						TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
				return;
			}

			users_in = new UserManagementParam[1];
			users_in[0] = addParam;
		} else if (cmd == UserManageCMD.USER_DELETE) {
			if (list == null || list.size() == 0) {
				BCLLog.e("deleteList == null || deleteList.size() == 0");
				cb.onError(cmd,
						TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR
								.getValue());
				return;
			}

			// Each deleted user is copied with only username, password and auth, so any other
			// field on the list items is not sent. Add and modify pass addParam itself instead.
			users_in = new UserManagementParam[list.size()];
			for (int i = 0; i < list.size(); i++) {
				UserManagementParam addParam_delete = new UserManagementParam();
				String username = list.get(i).getUsername();
				String password = list.get(i).getPassword();
				int auth = list.get(i).getAuth();

				addParam_delete.setUsername(username);
				addParam_delete.setPassword(password);
				addParam_delete.setAuth(auth);
				users_in[i] = addParam_delete;
			}
		} else if (cmd == UserManageCMD.USER_MODIFY) {
			if (addParam == null) {
				cb.onError(cmd,
						TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
				return;
			}

			users_in = new UserManagementParam[1];
			users_in[0] = addParam;
		} else {
			cb.onError(cmd, TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}

		// The command is stored before the task starts, so the error paths below and the async
		// result can report which command they belong to.
		setUserManageCMD(cmd);
		ConfigUserManagement paramIn = new ConfigUserManagement(cmd.getValue(),
				users_in);
		// The previous set task is stopped only after all arguments are checked, so a call
		// rejected for bad input leaves an earlier request running.
		if (getSetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}

		setSetUserMangeFd(BusinessController.getInstance()
				.sdkSetconfigEx(
						getLogonFd(),
						0,
						35, paramIn, messageCallBack));

		if (-1 == getSetUserMangeFd()) {
			cb.onError(getUserManageCMD(),
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getSetUserMangeFd())) {
			cb.onError(getUserManageCMD(),
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setSetUserManegeCallBack(cb);

	}

	@Override
	public void getFaceLibList(TDGetFaceLibListCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}
		// The callback is stored before the fetch starts because getFaceLibListAndEnable reports
		// its failures through the stored callback rather than through cb.
		setGetFaceLibListCallBack(cb);
		getFaceLibListAndEnable(0);
	}

	/**
	 * Fetches the face library list starting at index. Index 0 starts a fresh listing and empties
	 * the collected list first, and any other index keeps what is already collected. Failures go
	 * to the stored face library callback, so it must be set before this runs.
	 */
	private void getFaceLibListAndEnable(int index) {
		if (index == 0)
			getFaceLibraryInfoList().clear();
		// Starting a new page stops the previous face library task, so only one listing request is
		// in flight.
		if (getGetFaceLibAndEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(
					getGetFaceLibAndEnableFd());
			setGetFaceLibAndEnableFd(-1);
		}

		setGetFaceLibAndEnableFd(BusinessController.getInstance()
				.sdkGetfaceLibConfig(getLogonFd(), -1, index, messageCallBack));
		if (-1 == getGetFaceLibAndEnableFd()) {
			getGetFaceLibListCallBack().onError(
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(
				getGetFaceLibAndEnableFd())) {
			getGetFaceLibListCallBack().onError(
					TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
	}

	@Override
	public void addFaceLib(String name, String description,
			TDAddFaceLibListCallBack cb) {
		if (getIsOnline() != 1 || getLogonFd() == -1) {
			cb.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE
					.getValue());
			return;
		}
		// A new add request cancels any earlier add still running, and its callback replaces the
		// earlier one.
		if (getAddFaceLibFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());
			setAddFaceLibFd(-1);
		}
		setAddFaceLibFd(BusinessController.getInstance().sdkSetfaceLibConfig(
				getLogonFd(), -1, name, description, messageCallBack));
		if (-1 == getAddFaceLibFd()) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (0 != BusinessController.getInstance().startTask(getAddFaceLibFd())) {
			cb.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// 设置回调
		setAddFaceLibListCallBack(cb);
	}

    // ---- merged from TDDeviceInfo.5.java ----



        @Override
        public void getP2PAlarmInCount( final TDSDKListener.TDGetP2PAlarmInCountCallback callback) {
                // A null callback is only logged. The method returns without creating a task, and
                // the caller gets no notification.
                if (callback == null){
                        BCLLog.e("getP2PAlarmInCountCallback == null");
                        return;
                }
                // The device counts as online only when getIsOnline() is exactly 1 and a logon
                // handle exists. Any other state is reported as not online without creating a
                // task.
                if(getIsOnline() == 1 && getLogonFd() != -1) {
                        // The callback is registered before any request is made, so it is already
                        // in place on the cached path and on every error path.
                        setGetP2PAlarmInCountCallback(callback);
                        // A count of 0 is treated as unknown. A device that really has zero alarm
                        // inputs therefore triggers a new host-info query on every call.
                        if( getiAlarmInCount()>0) {
                                // The cached count is delivered synchronously on the caller's
                                // thread, and no task is created.
                                callback.onSuccess(getiAlarmInCount());
                                return;
                        } else {
                                // Stopping the earlier task keeps at most one alarm-count
                                // host-info query outstanding.
                                if( getGetAlarmInCountFd() != -1) {
                                        BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                                        setGetAlarmInCountFd(-1);
                                }

                                //通过主机信息获取报警输入数
                                long GetAlarmInCountFd = BusinessController.getInstance().getHostinfo(getProductId(),messageCallBack);
                                if (GetAlarmInCountFd == -1) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                }else {
                                        if (BusinessController.getInstance().startTask(GetAlarmInCountFd) != 0){
                                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                                return;
                                        }else{
                                                // The handle is stored only after the task has
                                                // started, so after a failed create or start the
                                                // slot stays at -1.
                                                setGetAlarmInCountFd(GetAlarmInCountFd);
                                        }
                                }
                        }
                }else {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
        }


        /**
         *  获取设备报警推送开关
         * @param channelID 通道号
         * @param callback
         */
        @Override
        public void getP2PAlarmPushEnable(int type, int channelID, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback ) {
                // callback must not be null. Unlike getP2PAlarmInCount there is no null check, and
                // onError is called on it directly.
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
                configAlarmEnable.setType(type);
                // Stopping any earlier task of this kind keeps at most one request tracked in this
                // slot.
                if (getGetAlarmPushEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
                        setGetAlarmPushEnableFd(-1);
                }

                // The get path passes 2 where setP2PAlarmPushEnable passes 1, both with a
                // ConfigAlarmEnable carrying the same type.
                long GetAlarmPushEnableFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),channelID, 2,configAlarmEnable,messageCallBack);
                // The handle is stored before startTask is checked. After a start failure the slot
                // still holds it, and the next call stops it first.
                setGetAlarmPushEnableFd(GetAlarmPushEnableFd);
                if (GetAlarmPushEnableFd == -1){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(GetAlarmPushEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                // The callback is registered only after the task has started. On any earlier
                // error, whatever callback was registered before stays in place, and this one
                // receives only onError.
                setGetP2PAlarmPushEnableCallBack(callback);
        }


        /**
         *  设置设备报警推送开关
         * @param type
         * @param channelID 通道号
         * @param status 开关状态
         * @param callback
         */
        @Override
        public void setP2PAlarmPushEnable(int type, int channelID, int status, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback ) {

                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
                configAlarmEnable.setType(type);
                configAlarmEnable.setEnable(status);

                if (getSetAlarmPushEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
                        setSetAlarmPushEnableFd(-1);

                }
                // This uses the same set call, the same value 1 and the same ConfigAlarmEnable as
                // setP2PAlarmEnable, but a different handle slot, so the two requests never stop
                // each other.
                long SetAlarmPushEnableFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 1, configAlarmEnable, messageCallBack);
                setSetAlarmPushEnableFd(SetAlarmPushEnableFd);

                if (SetAlarmPushEnableFd == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(SetAlarmPushEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setSetP2PAlarmPushEnableCallBack(callback);
        }


        /**
         *  获取离线报警使能
         * @param callback
         */
        @Override
        public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback) {
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                if (getGetOfflineAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
                        setGetOfflineAlarmEnableFd(-1);

                }
                // This is looked up by product id rather than by logon handle, although a logon
                // handle is still required by the check above.
                long GetOfflineAlarmEnableFd = BusinessController.getInstance().getOfflineAlarmEnable(getProductId(),messageCallBack);
                setGetOfflineAlarmEnableFd(GetOfflineAlarmEnableFd);

                if (GetOfflineAlarmEnableFd == -1 ) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(GetOfflineAlarmEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setGetP2POffLineAlarmEnableCallBack(callback);

        }

        /**
         *  设置离线报警使能
         * @param status 开关状态
         * @param callback
         */
        @Override
        public void setP2POffLineAlarmEnable( int status, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                if (getSetOfflineAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
                        setSetOfflineAlarmEnableFd(-1);

                }
                // status is passed through as given. This method does not check its range.
                long SetOfflineAlarmEnableFd = BusinessController.getInstance().setOfflineAlarmEnable(status,getProductId(),messageCallBack);
                setSetOfflineAlarmEnableFd(SetOfflineAlarmEnableFd);

                if (SetOfflineAlarmEnableFd == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(SetOfflineAlarmEnableFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                setSetP2POffLineAlarmEnableCallBack(callback);

        }


        /**
         *  获取报警开关是否显示
         * @param callback
         */
        @Override
        public void getP2PFaceAlarmEnableIsShow(int channelID, final TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback)  {
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getGetfaceAlarmEnableIsShowFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
                        setGetfaceAlarmEnableIsShowFd(-1);
                }

                // The -1 and the channel are passed to the face-library query as given.
                long faceAlarmEnableIsShowFd = BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(), -1 ,channelID, messageCallBack);
                setGetfaceAlarmEnableIsShowFd(faceAlarmEnableIsShowFd);

                if (faceAlarmEnableIsShowFd == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(faceAlarmEnableIsShowFd) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setGetP2PFaceAlarmEnableIsShowCallBack(callback);
        }

        /**
         *  设置报警开关
         * @param type
         * @param callback
         */
        @Override
        public void setP2PAlarmEnable(int type, int status,
                                      int channelID, final TDSDKListener.TDSetP2PAlarmEnableCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

                // This slot is separate from the push-enable slot, so a pending
                // setP2PAlarmPushEnable is not stopped here.
                if (getSetP2PAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
                        setSetP2PAlarmEnableFd(-1);
                }

                ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
                configAlarmEnable.setType(type);
                configAlarmEnable.setEnable(status);

                long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 1, configAlarmEnable, messageCallBack);
                setSetP2PAlarmEnableFd(sdkSetconfigEx);

                if (sdkSetconfigEx == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setSetP2PAlarmEnableCallBack(callback);
        }

        /**
         * 设置人脸识别开关
         * @param configFace
         * @param callback
         */
        @Override
        public void setP2PFaceAlarmEnable(int configFace, final TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getSetP2PFaceAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());

                        setSetP2PFaceAlarmEnableFd(-1);
                }
                CommonSwitch commonSwitch = new CommonSwitch();
                // The count of 1 must match the one-element status array below. The channel number
                // is fixed at 0 whatever channels the device has.
                commonSwitch.setChnNum(0);
                commonSwitch.setCmd(6);
                commonSwitch.setCount(1);
                commonSwitch.setStatus(new int[]{configFace});


                // Channel 0 and cmd 6 must stay in step with getP2PFaceAlarmEnable so that the get
                // reads back the switch written here. The set uses 69 and the get uses 70.
                long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 69, commonSwitch, messageCallBack);
                setSetP2PFaceAlarmEnableFd(sdkSetconfigEx);
                if (sdkSetconfigEx == -1  ){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                setSetP2PFaceAlarmEnableCallBack(callback);
        }

        /**
         * 获取人脸识别开关
         * @param callback
         */
        @Override
        public void getP2PFaceAlarmEnable( final TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getGetfaceAlarmEnableFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
                        setGetfaceAlarmEnableFd(-1);
                }
                CommonSwitch commonSwitch = new CommonSwitch();
                commonSwitch.setChnNum(0);
                // The cmd and the count must match setP2PFaceAlarmEnable. Status is left unset in
                // this request.
                commonSwitch.setCmd(6);
                commonSwitch.setCount(1);

                long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 70, commonSwitch, messageCallBack);
                setGetfaceAlarmEnableFd(sdkGetConfigEx);

                if (sdkGetConfigEx == -1  ){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(sdkGetConfigEx) != 0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }
                setGetP2PFaceAlarmEnableCallBack(callback);
        }

        /**
         * 获取设备通道的报警开关
         * @param callback
         */
        @Override
        public void getP2PChannelEnableConfig(int channelID, final TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback){
                if (getIsOnline() != 1 || getLogonFd() == -1) {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
                if (getGetChannelEnableConfigFd() != -1) {
                        BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
                        setGetChannelEnableConfigFd(-1);
                }

                AlarmChannelInfo alarmChannelInfo = new AlarmChannelInfo();
                // The array is sized to the current channel count. A count of 0 gives an empty
                // array, and a negative count throws NegativeArraySizeException after the earlier
                // task has already been stopped.
                alarmChannelInfo.alarmEnabled = new int[getiChannelCount()];

                // Channel 0 is passed, so one request covers every channel through the
                // alarmEnabled array.
                long GetChannelEnableConfigFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 40, alarmChannelInfo, messageCallBack);
                setGetChannelEnableConfigFd(GetChannelEnableConfigFd);

                if (GetChannelEnableConfigFd == -1){
                        callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                }else {
                        if (BusinessController.getInstance().startTask(GetChannelEnableConfigFd) !=0){
                                callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }
                }

                setGetP2PChannelEnableConfigCallBack(callback);

        }



        @Override
        public void getDeviceInfo( final TDSDKListener.TDGetDeviceInfoCallBack callback) {
                // A null callback is only logged and nothing is requested. The log text names a
                // different callback than this method's.
                if (callback == null){
                        BCLLog.e("getChannelNumCallback == null");
                        return;
                }
                if(getIsOnline() == 1 && getLogonFd() != -1){
                        // The callback is registered before the query, as in getP2PAlarmInCount,
                        // so it is set even when the query then fails.
                        setGetDeviceInfoCallBack(callback);

                        if(getGetEasyDeviceInfoFd() != -1){
                                BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
                                setGetEasyDeviceInfoFd(-1);
                        }

                        //获取设备基本信息
                        long GetEasyDeviceInfoFd = BusinessController.getInstance().getHostinfo(getProductId(),messageCallBack);
                        if (GetEasyDeviceInfoFd == -1) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                        }else {
                                long startTaskRet = BusinessController.getInstance().startTask(GetEasyDeviceInfoFd);
                                if ( startTaskRet != 0) {
                                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        return;
                                }else {
                                        // As in getP2PAlarmInCount, the handle is stored only once
                                        // the task has started.
                                        setGetEasyDeviceInfoFd(GetEasyDeviceInfoFd);
                                }
                        }
                }else {
                        callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

        }

        @Override
        public void setChannelFilp(final int channelID,final TDSDKListener.TDSetChannelFilpCallBack  setChannelFilpCallBack) {

                // A null callback is only logged. No task is created and nothing is reported.
                if (setChannelFilpCallBack == null){
                        BCLLog.e("setChannelFilpCallBack == null");
                        return;
                }

                if(getIsOnline() == 1 && getLogonFd() != -1){
                        // The flip value is always 3. The caller chooses only the channel.
                        final ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
                        configVideoFlip.setFlip(3);
                        // Each call gets its own MessageCallBackController whose listener holds
                        // this call's callback. The handle is not stored in a slot, so a repeated
                        // call does not stop an earlier one, and each reply goes to the callback
                        // of the call that made it.
                        long videoFlipSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 4, configVideoFlip, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long fd, String buf, int msgType, int msgParam) {
                                        // The task is released first, so it is freed on every
                                        // path: empty reply, non-zero ret and JSON errors.
                                        BusinessController.getInstance().stopTaskEx(fd);
                                        try{
                                                // A null or empty reply counts as a failure and is
                                                // never parsed.
                                                if(buf == null || "".equals(buf)){
                                                        BCLLog.e("MessageNotify buf == null");
                                                        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                        return;
                                                }
                                                JSONObject object = new JSONObject(buf);
                                                // getInt throws JSONException when "ret" is missing
                                                // or not numeric, and the catch below reports that
                                                // as TD_DEFAULT_ERROR.
                                                int ret = object.getInt("ret");
                                                if(ret != 0){
                                                        // On a non-zero ret the error code comes from the
                                                        // controller's last error, not from the reply body.
                                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                                        setChannelFilpCallBack.onError(errorCode);
                                                }else{
                                                        // onSuccess always receives 0 here, because it is
                                                        // only reached when ret == 0.
                                                        setChannelFilpCallBack.onSuccess(ret);
                                                }
                                        }catch (JSONException e){
                                                BCLLog.d("JSONException e error ");
                                                e.printStackTrace();
                                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                }
                        }));
                        // A failed create or start is reported synchronously. The flip task handle
                        // is not kept anywhere, so nothing needs resetting.
                        if(videoFlipSettingFd == -1){
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }else {
                                if(BusinessController.getInstance().startTask(videoFlipSettingFd) != 0){
                                        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                }
                        }
                }else{
                        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }

        }

        @Override
        public void setVideoParam(final int channelID,final VideoParam videoParam, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack ) {

                // A null callback stops the call before any request, and this is only logged.
                if (setVideoParamCallBack == null){
                        BCLLog.e("setVideoParamCallBack == null");
                        return;
                }


                if(getIsOnline() == 1 && getLogonFd() != -1){
                        // videoParam is passed through as given, with no null check here.
                        long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelID, 29, videoParam, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long fd, String buf, int msgType, int msgParam) {

                                        BusinessController.getInstance().stopTaskEx(fd);
                                        try {
                                                if(buf == null || "".equals(buf)){
                                                        BCLLog.e("MessageNotify buf == null");
                                                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                        return;
                                                }

                                                JSONObject object = new JSONObject(buf);
                                                int ret = object.getInt("ret");
                                                if (ret == 0) {
                                                        setVideoParamCallBack.onSuccess(ret);
                                                } else {
                                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                                        setVideoParamCallBack.onError(errorCode);
                                                        BCLLog.e("videoParamSetting ret !=0");
                                                }
                                        } catch (JSONException e) {
                                                BCLLog.d("JSONException e error ");
                                                e.printStackTrace();
                                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }

                                }
                        }));
                        // These failures are reported on the calling thread before the method
                        // returns, separately from the reply listener above.
                        if(videoParamSettingFd == -1){
                                BCLLog.e("videoParamSettingFd == -1");
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }else {
                                if(BusinessController.getInstance().startTask(videoParamSettingFd) != 0){
                                        BCLLog.e("!startTask");
                                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                }
                        }
                }else{
                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
        }

        @Override
        public void getVideoParam(final int channelID, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack){
                // A null callback stops the call before any request. The log text names the set
                // callback.
                if (getVideoParamCallBack == null){
                        BCLLog.e("setVideoParamCallBack == null");
                        return;
                }


                if(getIsOnline() == 1 && getLogonFd() != -1){
                        VideoParam param = new VideoParam();
                        // This param object serves only as the request template. The result handed
                        // to the caller is a new VideoParam built from the reply JSON.
                        long videoParamSettingFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelID, 48, param, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                                @Override
                                public void MessageNotify(long fd, String buf, int msgType, int msgParam) {

                                        BusinessController.getInstance().stopTaskEx(fd);
                                        try {
                                                if(buf == null || "".equals(buf)){
                                                        BCLLog.e("MessageNotify buf == null");
                                                        // In getVideoParam, problems with the reply report
                                                        // TD_HTTPS_DATA_ERROR. Failures to create or start
                                                        // the task report TD_DEFAULT_ERROR, so callers can
                                                        // tell the two apart.
                                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                        return;
                                                }

                                                JSONObject object = new JSONObject(buf);
                                                int ret = object.getInt("ret");
                                                if (ret == 0) {
                                                        VideoParam param = new VideoParam();
                                                                // A missing or non-object "content" throws
                                                                // JSONException, which the catch below turns into
                                                                // TD_HTTPS_DATA_ERROR.
                                                                JSONObject jsonObject = object.getJSONObject("content");
                                                                if (jsonObject == null) {
                                                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                                        return;
                                                                }
                                                                // All four fields are required. If any one is
                                                                // missing, getInt throws and the whole result
                                                                // becomes a data error, so a partially filled
                                                                // VideoParam is never delivered.
                                                                param.setiVideoBrightness(jsonObject.getInt("brightness"));
                                                                param.setiVideoChroma(jsonObject.getInt( "chroma"));
                                                                param.setiVideoConrtas(jsonObject.getInt("contrast"));
                                                                param.setiVideoSaturability(jsonObject.getInt("saturability"));
                                                        getVideoParamCallBack.onSuccess(param);
                                                } else {
                                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                                        getVideoParamCallBack.onError(errorCode);
                                                }
                                        } catch (JSONException e) {
                                                BCLLog.d("JSONException e error ");
                                                e.printStackTrace();
                                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }

                                }
                        }));
                        if(videoParamSettingFd == -1){
                                BCLLog.e("videoParamSettingFd == -1");
                                // Failures to create or start the task use TD_DEFAULT_ERROR,
                                // unlike the TD_HTTPS_DATA_ERROR used for bad replies.
                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                        }else {
                                if(BusinessController.getInstance().startTask(videoParamSettingFd) != 0){
                                        BCLLog.e("!startTask");
                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                }
                        }
                }else{
                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                        return;
                }
        }

    // ---- merged from TDDeviceInfo.6.java ----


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
            int loginFd = getLogonFd();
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
            int loginFd = getLogonFd();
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
            int loginFd = getLogonFd();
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
            int loginFd = getLogonFd();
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
            int loginFd = getLogonFd();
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
            int loginFd = getLogonFd();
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
            int loginFd = getLogonFd();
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

    // ---- merged from TDDeviceInfo.7.java ----


	/**
	 * Writes the alert-point configuration for one channel. A null callback aborts with only a log
	 * entry, since no error can be reported. An offline device fails with the not-online code
	 * before any task is created.
	 */
	@Override
	public void saveAlertPointList(int chnNumber, VideoAlertLineConfig config, TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
		if (saveAlertPointListCallBack == null) {
			BCLLog.e("setOldAlertPlanStateCallBack == null");
			return;
		} else {
			// Either check alone fails the request. This keeps a -1 logon handle from ever
			// reaching the SDK call below.
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}

		// The listener is attached when the task is created, before startTask runs it.
		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNumber,
				74, config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String buf, int errorCode, int nObject) {
						// The task is stopped before the reply is inspected, so every early return
						// below has already released it.
						BusinessController.getInstance().stopTaskEx(taskId);
						if (buf == null || "".equals(buf)) {
							saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(buf);
							// A reply with no "ret" counts as failure. A non-zero "ret" reports
							// the SDK's last error code, not the value of "ret" itself.
							if (jsonObject.has("ret")) {
								int backCode = jsonObject.getInt("ret");
								if (backCode == 0) {
									saveAlertPointListCallBack.onSuccess(backCode);
								} else {
									int sdkError = BusinessController.getInstance().getLastErrorCode();
									saveAlertPointListCallBack.onError(sdkError);
								}
							} else {
								saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}
				}));
		// -1 means no task was created, so the error is reported here and startTask is skipped.
		if (taskID == -1) {
			saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// Any non-zero start result is reported as the default error.
		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Writes one on/off switch for the channel. The boolean is sent as 1 for enabled and 0 for
	 * disabled.
	 */
	@Override
	public void setAlterEnableState(int chnNumber, boolean enableState, TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
		if (setAlterEnableStateCallBack == null) {
			BCLLog.e("setAlterEnableStateCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		CommonSwitch commonSwitch = new CommonSwitch();
		commonSwitch.setChnNum(chnNumber);
		commonSwitch.setCmd(4);
		// The count of 1 matches the one-element status array set below.
		commonSwitch.setCount(1);
		int[] status = new int[1];
		if (enableState) {
			status[0] = 1;
		} else {
			status[0] = 0;
		}
		commonSwitch.setStatus(status);

		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNumber,
				69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							if (jsonObject.has("ret")) {
								int backCode = jsonObject.getInt("ret");
								if (backCode == 0) {
									setAlterEnableStateCallBack.onSuccess(backCode);
								} else {
									int sdkError = BusinessController.getInstance().getLastErrorCode();
									setAlterEnableStateCallBack.onError(sdkError);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Reads the switch written by setAlterEnableState and reports its first state value.
	 */
	@Override
	public void getAlterEnableState(int chnNumber, TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
		if (getAlterEnableStateCallBack == null) {
			BCLLog.e("getAlterEnableStateCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		// Uses the same cmd and count as setAlterEnableState, but sends no status array.
		CommonSwitch commonSwitch = new CommonSwitch();
		commonSwitch.setChnNum(chnNumber);
		commonSwitch.setCmd(4);
		commonSwitch.setCount(1);
		long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNumber,
				70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							// optInt returns 0 when "ret" is absent, so here a reply without "ret"
							// counts as success. The setters instead check has("ret") or use
							// getInt.
							int ret = jsonObject.optInt("ret");
							if (ret != 0) {
								getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								return;
							}
							JSONObject content = jsonObject.optJSONObject("content");
							JSONArray jsonArray = content.optJSONArray("state");
							// A missing or empty "state" array is reported as a data error. Only
							// the first element is passed to the callback.
							if (jsonArray == null || jsonArray.length() <= 0) {
								BCLLog.e("jsonArray == null || jsonArray.length() <= 0");
								getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								return;
							}
							Object value = jsonArray.get(0);
							int switchState = (Integer) value;
							getAlterEnableStateCallBack.onSuccess(switchState);
						} catch (JSONException e) {
							e.printStackTrace();
							getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Renames a channel by writing its OSD caption as bytes in the encoding its connection type
	 * needs.
	 */
	@Override
	public void modifyChannelName(int channelNumber, String channelNewName, TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
		if (modifyChannelNameCallBack == null) {
			BCLLog.e("modifyChannelNameCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		// The byte count sent depends on the connection type. For example, a two-character Chinese
		// name is 4 bytes in gb2312 but 6 bytes in UTF-8.
		ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
		try {
			if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
				// DDNS devices expect the caption in gb2312
				configOsdInfo.caption_byte = channelNewName.getBytes("gb2312");
			} else {
				// The StandardCharsets constant cannot throw. Only the gb2312 lookup by name can
				// raise UnsupportedEncodingException.
				configOsdInfo.caption_byte = channelNewName.getBytes(StandardCharsets.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
		}

		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNumber,
				8, configOsdInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(response);
							// getInt throws JSONException when "ret" is absent. That lands in the
							// catch below and is reported as a data error.
							int ret = jsonObject.getInt("ret");
							if(ret == 0){
								modifyChannelNameCallBack.onSuccess(ret);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								modifyChannelNameCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Reads the channel's timed recording plan and rebuilds it as a ServerTimeRecordEnable holding
	 * storage_time and per-day rule lists.
	 */
	@Override
	public void getRecordModeInfo(int channelNumber, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
		if (getRecordModeInfoCallBack == null) {
			BCLLog.e("getRecordModeInfoCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
		// The request object carries only its type; every other field is read back from the reply.
		serverTimeRecordEnable.setType(1);
		long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNumber,
				33, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								JSONObject content = jsonObject.getJSONObject("content");
								if (content == null || "".equals(content)) {
									getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
									return;
								}
								ServerTimeRecordEnable responseServerTimeRecordEnable = new ServerTimeRecordEnable();
								// storage_time, time_record and each rule's four fields are
								// required. A missing key throws JSONException and is reported as
								// a data error.
								int storageTime = content.getInt("storage_time");
								responseServerTimeRecordEnable.setStorage_time(storageTime);
								JSONArray timeRecordArray = content.getJSONArray("time_record");
								// Both arrays have a fixed size: at most 7 time_record entries and
								// at most 4 rec_rule entries per schedule. Slots the reply does
								// not fill stay null. For example, a schedule with 3 rules leaves
								// recRules[3] null, and a reply with 5 days leaves slots 5 and 6
								// null. An eighth day or a fifth rule throws
								// ArrayIndexOutOfBoundsException.
								TaskSchedule[] taskScheduleList = new TaskSchedule[7];
								for (int timeRecordIndex = 0; timeRecordIndex < timeRecordArray.length(); timeRecordIndex++) {
									JSONObject recordObj = (JSONObject) timeRecordArray.get(timeRecordIndex);
									JSONArray jsonArray = recordObj.getJSONArray("rec_rule");
									TaskSchedule taskSchedule = new TaskSchedule();
									RecRule[] recRules = new RecRule[4];
									for (int recRuleIndex = 0; recRuleIndex < jsonArray.length(); recRuleIndex++) {
										RecRule recRule = new RecRule();
										JSONObject recRuleObj = (JSONObject) jsonArray.get(recRuleIndex);
										recRule.setEnable(recRuleObj.getInt("enable"));
										recRule.setMode(recRuleObj.getInt("mode"));
										recRule.setStart_time(recRuleObj.getInt("start_time"));
										recRule.setEnd_time(recRuleObj.getInt("end_time"));
										recRules[recRuleIndex] = recRule;
										// The same recRules array is set again on each pass, so
										// repeated calls change nothing. A schedule whose rec_rule
										// array is empty never gets setRec_rule called.
										taskSchedule.setRec_rule(recRules);
									}
									taskScheduleList[timeRecordIndex] = taskSchedule;
									// Setting the same taskScheduleList on every pass is harmless.
									// If time_record is empty, setTime_record is never called and
									// only storage_time is filled.
									responseServerTimeRecordEnable.setTime_record(taskScheduleList);
								}
								getRecordModeInfoCallBack.onSuccess(responseServerTimeRecordEnable);
							} else {
								getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Reads the alarm-recording flag and passes content.enable to the callback as received.
	 */
	@Override
	public void getAlarmRecordEnable(int channelNumber, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
		if (getAlarmRecordEnableCallBack == null) {
			BCLLog.e("getAlarmRecordEnableCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}

		// The request object is sent empty; the channel goes only as the call's argument.
		ConfigAlarmRecordEnable config = new ConfigAlarmRecordEnable();
		long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNumber,
				46, config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								// getJSONObject throws when "content" is missing, which ends in
								// the data-error branch.
								JSONObject content = jsonObject.getJSONObject("content");
								int enable = content.getInt("enable");
								getAlarmRecordEnableCallBack.onSuccess(enable);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								getAlarmRecordEnableCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Writes the alarm-recording flag. The enable value is passed through without range checking.
	 */
	@Override
	public void setAlarmRecordEnable(int channelNumber, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
		if (setAlarmRecordEnableCallBack == null) {
			BCLLog.e("setAlarmRecordEnableCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		ConfigAlarmRecordEnable alarmRecordEnable = new ConfigAlarmRecordEnable();
		alarmRecordEnable.setEnable(enable);
		// The channel is set both in the object and as the call's argument.
		alarmRecordEnable.setChannel(channelNumber);
		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNumber,
				45, alarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								setAlarmRecordEnableCallBack.onSuccess(ret);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								setAlarmRecordEnableCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));
		if (taskID == -1) {
			setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	/**
	 * Writes the timed recording plan. The caller's object is sent as given. It is the same type
	 * getRecordModeInfo returns, so a plan that was read can be edited and passed back here.
	 */
	@Override
	public void saveRecordMode(int channelNumber, ServerTimeRecordEnable serverTimeRecordEnable, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
		if (saveRecordModeCallBack == null) {
			BCLLog.e("saveRecordModeCallBack == null");
			return;
		} else {
			if (getIsOnline() != 1 || getLogonFd() == -1) {
				saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
				return;
			}
		}


		long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNumber,
				34, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
					@Override
					public void MessageNotify(long taskId, String response, int errorCode, int nObject) {
						BusinessController.getInstance().stopTaskEx(taskId);
						if (response == null || "".equals(response)) {
							BCLLog.e("MessageNotify buf == null");
							saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							return;
						}

						JSONObject jsonObject;
						try {
							// A non-zero "ret" reports the SDK's last error code rather than
							// "ret".
							jsonObject = new JSONObject(response);
							int ret = jsonObject.getInt("ret");
							if (ret == 0) {
								saveRecordModeCallBack.onSuccess(ret);
							} else {
								int sdkError = BusinessController.getInstance().getLastErrorCode();
								saveRecordModeCallBack.onError(sdkError);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}
				}));

		if (taskID == -1) {
			saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		long result = BusinessController.getInstance().startTask(taskID);
		if (result != 0) {
			saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

    // ---- merged from TDDeviceInfo.8.java ----


    // 默认音频采样率

    // 音频通道
    @Override
    public void getAudioChannelDetails(int messageId, TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        if (getAudioChannelDetailsCallBack == null) {
            BCLLog.e("getAudioChannelDetailsCallBack == null");
            return;
        }
        // The device must be online (1) and hold a logon fd other than -1 before any task is
        // created.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long taskID_audioChannel = BusinessController.getInstance().sdkGetAudioChannelListEx(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskid, String buf, int dataType, int len) {
                // The task is stopped first, so it is stopped on every path below, including empty
                // replies and parse failures.
                BusinessController.getInstance().stopTaskEx(taskid);
                // A null or empty reply is a data error, kept apart from a device-side failure
                // reported through ret.
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int code = jsonObject.optInt("ret");
                        if (code == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            JSONArray voice_upload = content.getJSONArray("voice_upload");
                            JSONArray audio_format = content.getJSONArray("audio_format");
                            JSONArray package_format = content.getJSONArray("package_format");
                            List<TDChannelAuth> channelList = getChannelAuthList();
                            // A null channel list is replaced by an empty one, so the reply still
                            // ends in onSuccess with an empty list.
                            if (channelList == null) {
                                BCLLog.e("SDK getChannelAuthList() == null");
                                channelList = new ArrayList<TDChannelAuth>();
                            }//设置音频上传并返回
                            // Each reply array is applied by index up to the shorter of the array
                            // and the channel list. Extra array entries are ignored, and channels
                            // beyond the array keep their previous values.
                            if (channelList.size()<voice_upload.length())
                                for (int i = 0; i < channelList.size(); i++) {
                                    TDChannelAuth info = channelList.get(i);
                                    info.setVoiceUploadEnable((Integer) voice_upload.opt(i));
                                }
                            else
                                for (int i = 0; i < voice_upload.length(); i++) {
                                    TDChannelAuth info = channelList.get(i);
                                    info.setVoiceUploadEnable((Integer) voice_upload.opt(i));
                                }
                            if (channelList.size()<audio_format.length())
                                for (int i = 0; i < channelList.size(); i++) {
                                    TDChannelAuth info = channelList.get(i);
                                    info.setVoiceType((Integer) audio_format.opt(i));
                                }
                            else
                                for (int i = 0; i < audio_format.length(); i++) {
                                    TDChannelAuth info = channelList.get(i);
                                    info.setVoiceType((Integer) audio_format.opt(i));
                                }
                            if (channelList.size()<package_format.length())
                                for (int i = 0; i < channelList.size(); i++) {
                                    TDChannelAuth info = channelList.get(i);
                                    info.setBoxPackage((Integer) package_format.opt(i));
                                }
                            else
                                for (int i = 0; i < package_format.length(); i++) {
                                    TDChannelAuth info = channelList.get(i);
                                    info.setBoxPackage((Integer) package_format.opt(i));
                                }
                            getAudioChannelDetailsCallBack.onSuccess(channelList);
                        } else if (code == -2) {
                            getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // A task id of -1 means the task was not created; the listener will not run, so the error
        // is reported here.
        if (taskID_audioChannel == -1) {
            getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //开始任务
        long ret_login = BusinessController.getInstance().startTask(taskID_audioChannel);
        // A nonzero start result is reported here; on success the outcome comes only through the
        // listener.
        if (ret_login != 0) {
            getAudioChannelDetailsCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return;
    }

    //获取警情联动通道
    @Override
    public void getAlertPlanChannel(int messageId, TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            BCLLog.e("getAlertPlanChannelCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getAlertPlanChannelCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long taskID_getAlertChannelList = BusinessController.getInstance().sdkGetAlertChannelList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskid, String buf, int dataType, int len) {
                BusinessController.getInstance().stopTaskEx(taskid);
                if (buf == null || "".equals(buf)) {
                    getAlertPlanChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        if (jsonObject.getInt("ret") == 0) {
                            JSONObject data = jsonObject.getJSONObject("content");
                            JSONArray state = data.getJSONArray("state");
                            // With no channel list the call still succeeds, with an empty list
                            // rather than an error.
                            if (getChannelAuthList() == null) {
                                getAlertPlanChannelCallBack.onSuccess(new ArrayList<TDChannelAuth>());
                                return;
                            }
                            // Only the first min(list size, state length) channels get an alert
                            // plan value; for example 4 channels and 2 states update channels 0
                            // and 1.
                            if (getChannelAuthList().size() > state.length()) {
                                for (int i = 0; i < state.length(); i++) {
                                    getChannelAuthList().get(i).setAlertPlanEnable((Integer) state.get(i));
                                }
                            } else {
                                for (int i = 0; i < getChannelAuthList().size(); i++) {
                                    getChannelAuthList().get(i).setAlertPlanEnable((Integer) state.get(i));
                                }
                            }
                            getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
                        } else {
                            // A nonzero ret is reported with the SDK's last error code, not a
                            // fixed code.
                            int error_code = BusinessController.getInstance().getLastErrorCode();
                            getAlertPlanChannelCallBack.onError(error_code);
                        }
                    } else {
                        getAlertPlanChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAlertPlanChannelCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (taskID_getAlertChannelList == -1) {
            getAlertPlanChannelCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //开始任务
        long ret_getAlertChannelList = BusinessController.getInstance().startTask(taskID_getAlertChannelList);
        if (ret_getAlertChannelList != 0) {
            getAlertPlanChannelCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return;
    }

    //获取设备语音列表
    @Override
    public void getSpeechList(int messageId, TDGetSpeechListCallBack getSpeechListCallBack) {
        if (getSpeechListCallBack == null) {
            BCLLog.e("getSpeechListCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getSpeechListCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The value handed to the SDK is messageId minus one, so 1 is sent as 0.
        long taskID_audioRecordingList = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(), messageId - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskid, String buf, int dataType, int len) {
                BusinessController.getInstance().stopTaskEx(taskid);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getSpeechListCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        if (jsonObject.optInt("ret") == 0) {
                            Speech speech = new Speech();
                            JSONObject data = jsonObject.getJSONObject("content");
                            JSONArray audio_name = data.getJSONArray("audio_name");
                            speech.setChannelNum(data.optInt("channel"));

                            // Each name in audio_name becomes one Speech entry in reply order; an
                            // empty array gives an empty list and still succeeds.
                            List<Speech> sp = new ArrayList<Speech>();
                            for (int i = 0; i < audio_name.length(); i++) {
                                Speech s = new Speech();
                                s.setName((String) audio_name.opt(i));
                                sp.add(s);
                            }
                            getSpeechListCallBack.onSuccess(sp, null);
                        } else {
                            int error_code = BusinessController.getInstance().getLastErrorCode();
                            getSpeechListCallBack.onError(error_code);
                        }
                    } else {
                        getSpeechListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getSpeechListCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (taskID_audioRecordingList == -1) {
            getSpeechListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //开始任务
        long ret_audiorecordlist = BusinessController.getInstance().startTask(taskID_audioRecordingList);
        if (ret_audiorecordlist != 0) {
            getSpeechListCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return;
    }

    //播放语音
    @Override
    public void playSpeech(int channelNum, String speechName, TDPlaySpeechCallBack playSpeechCallBack) {
        if (playSpeechCallBack == null) {
            BCLLog.e("playSpeechCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            playSpeechCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // channelNum is one-based here as well; channel 1 is sent as 0.
        long lTaskID = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(), channelNum - 1, speechName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskid, String buf, int dataType, int len) {
                BusinessController.getInstance().stopTaskEx(taskid);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    playSpeechCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int result = jsonObject.optInt("ret");
                        if (result == 0) {
                            playSpeechCallBack.onSuccess(result);
                        } else {
                            int error_code = BusinessController.getInstance().getLastErrorCode();
                            playSpeechCallBack.onError(error_code);
                        }
                    } else {
                        int error_code = BusinessController.getInstance().getLastErrorCode();
                        playSpeechCallBack.onError(error_code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    playSpeechCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (lTaskID == -1) {
            playSpeechCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //开始任务
        long ret_startTask = BusinessController.getInstance().startTask(lTaskID);
        if (ret_startTask != 0) {
            playSpeechCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return;
    }


    /**
     * 通知摄像头更新录音文件
     */
    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx entity, TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        // With no callback nothing is sent and nothing is logged.
        if (notifyCameraUpdateAudioCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long taskID_addAudioRecording = BusinessController.getInstance().sdkBatchAddAudioRecordingEx(getLogonFd(), entity, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskid, String buf, int dataType, int len) {
                BusinessController.getInstance().stopTaskEx(taskid);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // getInt throws when ret is missing, so such a reply ends in the catch block
                    // as a data error.
                    if (jsonObject.getInt("ret") == 0) {
                        notifyCameraUpdateAudioCallBack.onSuccess(jsonObject.getInt("ret"));
                    } else {
                        // Any nonzero ret is reported as TD_HTTPS_DATA_ERROR, not as the device's
                        // own code.
                        notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (taskID_addAudioRecording == -1) {
            notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long mRet_addAudioRecording = BusinessController.getInstance().startTask(taskID_addAudioRecording);
        if (mRet_addAudioRecording != 0) {
            notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        return;
    }

    /**
     * 获取设备某个通道的采样率
     */

    @Override
    public void getAudioSampleRateWithChannelNo(int channelNo, TDGetAudioSampleRateWithChannelNoCallBack tdGetAudioSampleRateWithChannelNoCallBack) {
        if (tdGetAudioSampleRateWithChannelNoCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            // Every error path here also hands back DEFAULT_SAMPLE_RATE, so a caller always has a
            // usable rate even when the query fails.
            tdGetAudioSampleRateWithChannelNoCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue(), DEFAULT_SAMPLE_RATE);
            return;
        }
        AbilityAssemble abilityAssemble = new AbilityAssemble();
        // For an IP camera the requested channel is ignored and Integer.MAX_VALUE is sent as the
        // channel instead; other device types send channelNo unchanged.
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            abilityAssemble.setiChn(Integer.MAX_VALUE);
        } else {
            abilityAssemble.setiChn(channelNo);
        }
        // These type numbers and the 0 and 89 passed to sdkGetConfigEx below select what is read
        // back; changing any of them changes the meaning of param_list.
        abilityAssemble.setiMajorType(16);
        abilityAssemble.setiMinorType(129);

        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 89, abilityAssemble, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskid, String buf, int dataType, int len) {
                BusinessController.getInstance().stopTaskEx(taskid);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("buf == null || buf.equals('')");
                    tdGetAudioSampleRateWithChannelNoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), DEFAULT_SAMPLE_RATE);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("content");
                        JSONArray jsonArray = jsonObject1.optJSONArray("param_list");
                        // An empty or absent param_list with ret 0 is still an error, reported
                        // with code 0 rather than a data error code.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int hertz = jsonArray.optInt(0);  // 2: 16K
                            // Only the value 2 in the first param_list entry maps to 16000 Hz; any
                            // other value, including a missing one read as 0, falls back to
                            // DEFAULT_SAMPLE_RATE, e.g. 2 gives 16000 and 1 gives 8000.
                            hertz = hertz == 2 ? 16000 : DEFAULT_SAMPLE_RATE;
                            tdGetAudioSampleRateWithChannelNoCallBack.onSuccess(ret, hertz);
                        } else {
                            tdGetAudioSampleRateWithChannelNoCallBack.onError(ret, DEFAULT_SAMPLE_RATE);
                        }
                    } else if (ret == -3) {
                        tdGetAudioSampleRateWithChannelNoCallBack.onError(ret, DEFAULT_SAMPLE_RATE);
                    } else {
                        tdGetAudioSampleRateWithChannelNoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), DEFAULT_SAMPLE_RATE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAudioSampleRateWithChannelNoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue(), DEFAULT_SAMPLE_RATE);
                }
            }
        }));
        if (taskId == -1) {
            tdGetAudioSampleRateWithChannelNoCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue(), DEFAULT_SAMPLE_RATE);
            return;
        }
        long result = BusinessController.getInstance().startTask(taskId);
        if (result != 0) {
            tdGetAudioSampleRateWithChannelNoCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue(), DEFAULT_SAMPLE_RATE);
        }
        return;
    }

    // 开始录音
    @Override
    public int startRecorder(int source, int channelNo, String savePath) {
        // An empty or null path, or a device that is offline or not logged on, returns -1 without
        // starting a recording.
        if (savePath == null || "".equals(savePath) || getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        int sampleRate = DEFAULT_SAMPLE_RATE;
        // source is one-based: source 1 reads channel entry 0. When the list is null or empty, or
        // shorter than source, the default rate stays.
        if (getChannelAuthList() == null || getChannelAuthList().size() == 0) {
            sampleRate = DEFAULT_SAMPLE_RATE;
        } else if (getChannelAuthList().size() > (source-1)) {
            sampleRate = getChannelAuthList().get(source-1).getSamples_per_sec();
        }

        // A stored rate of 0 is not usable, so it falls back to DEFAULT_SAMPLE_RATE.
        if (sampleRate == 0) {
            sampleRate = DEFAULT_SAMPLE_RATE;
        }

        // The first argument is always 1 here; source only chooses the sample rate and is not
        // passed on.
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, channelNo, sampleRate, savePath);
    }

    /**
     * This overload passes the caller's sampleRate unchanged, with no fallback for 0.
     */
    @Override
    public int startRecorder(int source, int channelNo, int sampleRate, String savePath) {
        if (savePath == null || "".equals(savePath) || getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, channelNo, sampleRate, savePath);
    }

    /**
     * Stops by record id only; when offline it returns -1 without calling the SDK.
     */
    @Override
    public int stopRecorder(int RecordId, int RecordNameType) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        return BusinessController.getInstance().sdkStopAudioRecordingEx(RecordId, RecordNameType);
    }

    // ---- merged from TDDeviceInfo.9.java ----

    //最多一次获取32个通道名称

    //打包语音文件到设备
    @Override
    public int packageSpeech(int synthesizerType, int sourceType, String fileName, String path, String deviceid) {
        // Returns -1 and builds nothing when the device is offline or not logged on. Otherwise the
        // SDK result is returned unchanged.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        PackageIPC packageIPC = new PackageIPC();
        packageIPC.setiPackageType(3);
        packageIPC.setiCompany(0);
        // sourceType 1 selects main version 8, and any other value selects 7.
        if (sourceType == 1) {
            packageIPC.setiMainVersion(8);
        } else {
            packageIPC.setiMainVersion(7);
        }
        packageIPC.setiSubVerSion(65535);
        packageIPC.setiIsReboot(1);
        packageIPC.setiFileCount(1);
        packageIPC.setcPackagePath(deviceid);
        packageIPC.setiMainVerification(1);
        packageIPC.setiChipVersion(1);

        PackageFilePath packageFilePath = new PackageFilePath();
        packageFilePath.setcLocalPath(path);
        // fileName is appended as given to the fixed directory. For example, "a.wav" becomes
        // /nvs/syssound/a.wav.
        packageFilePath.setcTargetlPath("/nvs/syssound/" + fileName);
        int result = BusinessController.getInstance().sdkPackageFileEx(1, 1, packageIPC, packageFilePath);
        return result;
    }

    //获取外网推送开关
    @Override
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getNewVigilanceEnableCallBack) {
        // With no callback there is nothing to report to, so no request is sent.
        if (getNewVigilanceEnableCallBack == null) return;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            //设备不在线
            getNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // This asks for one ability id on one channel. The reply's id_list and value_list line up
        // by index.
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(1);
        int[] id_list = new int[1];
        id_list[0] = 18;
        deviceAbility.setCount(1);
        deviceAbility.setId_list(id_list);
        long taskId = BusinessController.getInstance().sdkGetConfigEx(
                getLogonFd(),
                1,
                68,
                deviceAbility,
                new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long lTaskId, String buf, int iMsgType, int iErrorCode) {
                                // The task is stopped first, so it is released on every branch
                                // below, including the early return.
                                BusinessController.getInstance().stopTaskEx(lTaskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    getNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            jsonObject = jsonObject.getJSONObject("content");
                                            JSONArray value_list_jsonArray = jsonObject.getJSONArray("value_list");
                                            JSONArray id_list_jsonArray = jsonObject.getJSONArray("id_list");
                                            // onSuccess fires once for each id/value pair, so it
                                            // may run several times, or never when value_list is
                                            // empty. id_list must be at least as long as
                                            // value_list, or getInt throws. A missing or
                                            // non-numeric value becomes 0 through optInt.
                                            for (int i = 0; i < value_list_jsonArray.length(); i++) {
                                                int id = id_list_jsonArray.getInt(i);
                                                int value = value_list_jsonArray.optInt(i);
                                                getNewVigilanceEnableCallBack.onSuccess(id, value);
                                            }
                                        } else {
                                            getNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        getNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
        );
        // Returning here keeps a task that was never created from being started.
        if (taskId == -1L) {
            //任务创建失败
            getNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //开始任务
        long startStatus = BusinessController.getInstance().startTask(taskId);
        // startTask returns 0 on success. The actual answer then arrives later in MessageNotify.
        if (startStatus != 0) {
            //请求失败
            getNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 获取录像月份天
     *
     * @param channel
     * @param chan_type
     * @param year
     * @param month
     * @param file_type
     * @param callBack
     */
    @Override
    public void getRecordDaysWithChannelNo(int channel, int chan_type, int year, int month, final int file_type, final TDSDKListener.TDGetRecordDaysCallBack callBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            //设备不在线
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The request asks for a single month: count 1 with one RecordDaysInfo holding year and
        // month.
        RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
        recordDaysConfig.chan_type = chan_type;
        recordDaysConfig.channel = channel;
        recordDaysConfig.file_type = 1;
        recordDaysConfig.record_type = file_type;
        recordDaysConfig.count = 1;
        recordDaysConfig.recordDaysInfos = new RecordDaysInfo[1];
        recordDaysConfig.recordDaysInfos[0] = new RecordDaysInfo();
        recordDaysConfig.recordDaysInfos[0].year = year;
        recordDaysConfig.recordDaysInfos[0].month = month;
        long taskId = BusinessController.getInstance().sdkGetConfigEx(
                getLogonFd(),
                channel,
                75,
                recordDaysConfig,
                new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long lTaskId, String buf, int iMsgType, int iErrorCode) {
                                // An empty buffer fails to parse and is reported as the default
                                // error.
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.getInt("ret") == 0) {
                                        JSONObject jsonObj = jsonObject.getJSONObject("content");
                                        RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                                        recordDaysConfig.setCount(jsonObj.optInt("count"));
                                        recordDaysConfig.setChan_type(jsonObj.optInt("chan_type"));
                                        recordDaysConfig.setChannel(jsonObj.optInt("channel"));
                                        recordDaysConfig.setFile_type(jsonObj.optInt("file_type"));
                                        recordDaysConfig.setRecord_type(jsonObj.optInt("record_type"));
                                        JSONArray recordDaysInfo_json_list = jsonObj.optJSONArray("record_days_info");
                                        List<RecordDaysInfo> recordDaysInfo_list = new ArrayList();
                                        int day_list[];
                                        JSONArray day_list_json_list;
                                        for (int i = 0; i < recordDaysInfo_json_list.length(); i++) {
                                            RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                                            recordDaysInfo.setMonth(recordDaysInfo_json_list.optJSONObject(i).optInt("month"));
                                            recordDaysInfo.setYear(recordDaysInfo_json_list.optJSONObject(i).optInt("year"));
                                            day_list_json_list = recordDaysInfo_json_list.optJSONObject(i).optJSONArray("day_list");
                                            // Each entry gets its own array sized to its day_list.
                                            // For example, [3,7,21] gives int[3] {3,7,21}, and a
                                            // non-numeric day becomes 0.
                                            day_list = new int[day_list_json_list.length()];
                                            for (int j = 0; j < day_list_json_list.length(); j++) {
                                                day_list[j] = day_list_json_list.optInt(j);
                                            }
                                            recordDaysInfo.setDayList(day_list);
                                            recordDaysInfo_list.add(recordDaysInfo);
                                        }
                                        // The list keeps the order of record_days_info in the
                                        // reply.
                                        callBack.onSuccess(recordDaysInfo_list);
                                    } else {
                                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    e.printStackTrace();
                                }
                            }
                        }
                )
        );
        if (taskId == -1L) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        //开始任务
        long startStatus = BusinessController.getInstance().startTask(taskId);
        if (startStatus != 0) {
            //请求失败
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 修改Wi-Fi密码
     *
     * @param cgiModifyPwdBean
     * @param callBack
     */
    @Override
    public void modifyWifiPwd(CGIModifyPwdBean cgiModifyPwdBean, TDSDKListener.TDModifyWfiPwdCallBack callBack) {
        // This device type cannot do this, so a given callback always receives -1.
        if (callBack != null)
            callBack.onError(-1);
    }

    @Override
    public void reLogonDevice() {
        // The order matters. The old session is logged off before the new logon starts. The
        // failure reason is reset to -1 in between, so a reason left from the earlier session is
        // not read as the result of this logon.
        logoffDevice();
        setLogonFailedReason(-1);
        logonDevice();
    }

    @Override
    public void getAllChannelsName(final TDSDKListener.TDGetChannelsNamesCallback callback) {
        if (callback == null) return;
        // Start time, used only for the elapsed-time log line.
        final long begin = System.currentTimeMillis();
        //定义一个list 保存全通道名称
        final ArrayList<TDChannelCaption> channelCaptionList = new ArrayList<>();
        if (callback == null) {
            return;
        }
        int result = 0;
        //先获取最多32个通道名称，判断iChannelCount是否超过32个通道
        int iChannelCount = getiChannelCount();
        // The first batch comes from one SDK call and is capped at maxGetChannelConfigSize
        // entries.
        result = getTop32ChannelNames(iChannelCount, channelCaptionList);
        if (result != 0) {
            //报错，处理错误码
            if (result == -2) {
                //设备不支持该功能
                callback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
            } else if (result == -3) {
                //协议不支持
                callback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
            } else {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
            return;
        }
        //如果总通道数不超过32,直接回调获取结果
        if (iChannelCount <= maxGetChannelConfigSize) {
            callback.onSuccess(channelCaptionList);
            long end = System.currentTimeMillis();
            BCLLog.e("getChannelName:P2P-----NUM:----" + iChannelCount + "-----" + (end - begin));
            return;
        }
        //如果总通道数大于32，则从通道号32开始逐个获取
        for (int i = maxGetChannelConfigSize; i <= iChannelCount; i++) {
            final int channelNo = i;
            // A channel is added only in onSuccess. On error it is logged and left out of the
            // list, so the result can hold fewer entries than iChannelCount.
            getChannelName(i, new TDSDKListener.TDGetChannelsNameCallback() {
                @Override
                public void onSuccess(String obj) {
                    TDChannelCaption channelCaption = new TDChannelCaption();
                    channelCaption.setChannelCaption(obj);
                    channelCaption.setChannelNo(channelNo);
                    // The id is the device id followed by the zero-based index, matching
                    // getTop32ChannelNames. For example, channel 40 of device "X" gets "X39".
                    channelCaption.setStrId(getDeviceId() + (channelNo - 1));
                    channelCaptionList.add(channelCaption);
                }

                @Override
                public void onError(int errorCode) {
                    BCLLog.e("getChannelName:onError:" + errorCode);
                    return;
                }
            });
        }
        callback.onSuccess(channelCaptionList);
        long end = System.currentTimeMillis();
        BCLLog.e("getChannelName:P2P-----NUM:----" + iChannelCount + "-----" + (end - begin));
        return;
    }

    /**
     * 获取最多32个通道信息
     *
     * @param iChannelCount
     * @param channelCaptionList
     * @return
     */
    public int getTop32ChannelNames(int iChannelCount, ArrayList<TDChannelCaption> channelCaptionList) {
        // With no channels or no list, this returns -1 without a request. The caller reports any
        // result other than -2 or -3 as a request error.
        if (iChannelCount == 0 || channelCaptionList == null) {
            return -1;
        }
        int count = iChannelCount;
        // The array is sized to the full channel count, and each slot is pre-allocated for the SDK
        // to fill.
        ChannelCaption[] channelCaption = new ChannelCaption[count];
        //初始化结构列表
        for (int i = 0; i < count; i++) {
            channelCaption[i] = new ChannelCaption();
        }
        int result = BusinessController.getInstance().sdkGetChannelConfig(getLogonFd(),
                0,
                new int[]{}, new int[]{}, channelCaption);
        if (result == 0) {
            //只取前32个通道
            for (int i = 0; i < channelCaption.length; i++) {
                // Only the first min(iChannelCount, 32) entries become captions. For example, 50
                // channels give 32 entries numbered 1..32, with ids deviceId+0 to deviceId+31.
                if (i < iChannelCount && i < maxGetChannelConfigSize) {
                    String name = getChannelNameFromCaptionByte(channelCaption[i]);
                    TDChannelCaption channel = new TDChannelCaption();
                    channel.setChannelCaption(name);
                    channel.setChannelNo(i + 1);
                    channel.setStrId(getDeviceId() + i);
                    channelCaptionList.add(channel);
                }
            }
        }
        // A nonzero SDK result is passed back as-is, and the list is then left unchanged.
        return result;
    }

    @Override
    public void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) return;
        //NetVideoServer类型设备设为1
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            getDeviceAuth().setDayRecordEnable(1);
        } else {
            getDeviceAuth().setDayRecordEnable(0);
        }
        callBack.onSuccess(getDeviceAuth().isDayRecordEnable() );
    }

    @Override
    public void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
        if (callBack == null) return;
        // This device type always reports 0 without asking the device.
        callBack.onSuccess( 0);
    }

    @Override
    public void getDevCloudupdateGetVersionInfo(int iChn, int[] iTypes, int iTypeCount, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack callback) {
        if (callback == null) return;
        //查看设备是否在线
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            //设备不在线P2P
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long taskId = BusinessController.getInstance().sdkDevCloudupdateGetVersioninfo(
                getLogonFd(), iChn, iTypes, iTypeCount,
                new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long lTaskId, String buf, int iMsgType, int iErrorCode) {
                                //消息的回调,此处为创建任务时传入
                                BusinessController.getInstance().stopTaskEx(lTaskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // A reply without "ret" throws here and ends as a data error
                                    // in the catch below.
                                    int result = jsonObject.getInt("ret");
                                    if (result == 0) {
                                        jsonObject = jsonObject.getJSONObject("content");
                                        // There are two result levels. ret covers the request and
                                        // iResult covers the device's answer, and a nonzero
                                        // iResult is reported as a data error.
                                        int iResult = jsonObject.getInt("iResult");
                                        if (iResult == 0) {
                                            int iCount = jsonObject.getInt("iCount");
                                            int iType = jsonObject.getInt("iType");
                                            JSONArray iChnJosnArray = jsonObject.getJSONArray("chn");
                                            JSONArray strVerJosnArray = jsonObject.getJSONArray("ver");
                                            JSONArray strDateJosnArray = jsonObject.getJSONArray("date");
                                            JSONArray strReservJosnArray = jsonObject.getJSONArray("reserv");
                                            //如果有返回数据
                                            CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                                            cloudVersionInfo.setiCount(iCount);
                                            cloudVersionInfo.setiType(iType);
                                            cloudVersionInfo.setiChn(new int[iCount]);
                                            cloudVersionInfo.setStrVer(new String[iCount]);
                                            cloudVersionInfo.setStrDate(new String[iCount]);
                                            cloudVersionInfo.setStrReserv(new String[iCount]);
                                            for (int i = 0; i < iCount; i++) {
                                                cloudVersionInfo.getiChn()[i] = (int) iChnJosnArray.get(i);
                                                cloudVersionInfo.getStrVer()[i] = (String) strVerJosnArray.get(i);
                                                cloudVersionInfo.getStrDate()[i] = (String) strDateJosnArray.get(i);
                                                cloudVersionInfo.getStrReserv()[i] = (String) strReservJosnArray.get(i);
                                            }
                                            callback.onSuccess(cloudVersionInfo);
                                        } else {
                                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        // When ret is nonzero, the SDK's last error code is
                                        // forwarded instead of a TD message code.
                                        int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                        callback.onError(lastErrorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }));
        if (taskId == -1L) {
            //任务创建失败
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        //开始任务,返回值为0为成功
        long startStatus = BusinessController.getInstance().startTask(taskId);
        if (startStatus != 0) {
            //请求失败
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void startDevCloudupdateBeginUpdate(final int iChn, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack callBack) {
        if (callBack == null) return;
        //查看设备是否在线
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            //设备不在线P2P
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The SDK call runs on a new thread. onSuccess or onError therefore arrives on that
        // thread, not on the caller's.
        new Thread() {
            @Override
            public void run() {
                super.run();
                CloudUpdate cloudUpdate = new CloudUpdate();
                cloudUpdate.setiChn(iChn);
                int status = BusinessController.getInstance().sdkDevCloudupdateBeginUpdate(
                        getLogonFd(), iChn,
                        cloudUpdate);
                // Success needs both SDK status 0 and the iResult the call writes into cloudUpdate
                // to be 0. Anything else is a request error.
                if (status == 0 && cloudUpdate.getiResult() == 0) {
                    callBack.onSuccess(cloudUpdate);
                } else {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

        }.start();

    }

    @Override
    public void getDevCloudupdateGetStat(final int iChn, final int iType, final TDSDKListener.TDGetDevCloudupdateGetStatCallBack callBack) {
        if (callBack == null) return;
        //查看设备是否在线
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            //设备不在线P2P
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                CloudUpdateStat cloudUpdateStat = new CloudUpdateStat();
                cloudUpdateStat.setiType(iType);
                cloudUpdateStat.setiChn(iChn);
                //获取更新结果
                int status = BusinessController.getInstance().sdkDevCloudupdateGetStat(getLogonFd(),
                        iChn, cloudUpdateStat);
                // Both the SDK status and the iResult written into cloudUpdateStat must be 0 to
                // count as success.
                if (status == 0 && cloudUpdateStat.getiResult() == 0) {
                    //请求成功
                    callBack.onSuccess(cloudUpdateStat);
                } else {
                    //请求失败
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

        }.start();
    }


    /**
     * 获取云更新开关的能力级
     *
     * @param CloudUpdateEnableCallBack
     */
    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack CloudUpdateEnableCallBack) {
        // With no callback there is nothing to report to, so no request is sent.
        if (CloudUpdateEnableCallBack == null) return;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            //设备不在线
            CloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility deviceAbility = new DeviceAbility();
        // IpCamera asks about a single channel, and every other device type passes
        // Integer.MAX_VALUE as the channel number.
        if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            //IpCamera只获取一个通道
            deviceAbility.setChnNum(1);
        } else {
            deviceAbility.setChnNum(Integer.MAX_VALUE);
        }

        int[] id_list = new int[1];
        id_list[0] = 20;
        deviceAbility.setCount(1);
        deviceAbility.setId_list(id_list);
        long taskId = BusinessController.getInstance().sdkGetConfigEx(
                getLogonFd(),
                1,
                68,
                deviceAbility,
                new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long lTaskId, String buf, int iMsgType, int iErrorCode) {
                                BusinessController.getInstance().stopTaskEx(lTaskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    CloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            jsonObject = jsonObject.getJSONObject("content");
                                            JSONArray value_list_jsonArray = jsonObject.getJSONArray("value_list");
                                            JSONArray id_list_jsonArray = jsonObject.getJSONArray("id_list");
                                            // As with the other ability query, ids and values are
                                            // paired by index, with one onSuccess per pair.
                                            for (int i = 0; i < value_list_jsonArray.length(); i++) {
                                                int id = id_list_jsonArray.getInt(i);
                                                int value = value_list_jsonArray.optInt(i);
                                                CloudUpdateEnableCallBack.onSuccess(id, value);
                                            }
                                        } else {
                                            CloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        CloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
        );
        if (taskId == -1L) {
            //任务创建失败
            CloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //开始任务
        long startStatus = BusinessController.getInstance().startTask(taskId);
        if (startStatus != 0) {
            //请求失败
            CloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    // ---- merged from TDDeviceInfo.10.java ----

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

    // ---- merged from TDDeviceInfo.11.java ----

    /**
     * 设置灯状态
     */
    @Override
    public void setLightStatus(final LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack
            setLightStatusCallBack) {
        // A null callback makes the call a silent no-op: no task is created and nobody is told.
        // Checking it first lets every later path call it without a guard.
        if (setLightStatusCallBack==null){
            return;
        }
        // Requests are only sent when the device reports online (1) and has a logon handle. Any
        // other state fails at once with TD_SDK_DEVICE_NOT_ONLINE.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                // The task is stopped before the reply is examined. This way every branch below,
                // including empty replies and parse failures, releases it.
                BusinessController.getInstance().stopTaskEx(lTaskID);
                // A null or empty reply is reported as a data error, the same code used for
                // malformed JSON.
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // getInt throws when "ret" is absent or not numeric. That lands in the catch
                    // below and is reported as a data error.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        setLightStatusCallBack.onSuccess(ret);

                    } else {
                        // A nonzero ret is not passed on. The caller gets the SDK's last error
                        // code instead.
                        int error = BusinessController.getInstance().getLastErrorCode();
                        setLightStatusCallBack.onError(error);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }


            }
        });
        // A result of -1 means no task was created, so the listener above will never fire. The
        // error has to be reported here, directly from this call.
        long type = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 60, lightStatus, backController
        );
        if (type == -1) {
            //创建任务失败
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        // A created task that fails to start is also reported directly from this call, with the
        // same default error as a failed creation.
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }


    }

    /**
     * 获取红外灯状态
     *
     * @param getInfraredLamStatusCallBack
     */
    @Override
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack
                                             getInfraredLamStatusCallBack) {
        if (getInfraredLamStatusCallBack==null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject object = new JSONObject(buf);
                    // Unlike setLightStatus, a missing "ret" is caught here and reported as a data
                    // error without going through the exception path.
                    if (object.has("ret")) {
                        int ret = object.getInt("ret");
                        if (ret == 0) {
                            JSONObject content = object.getJSONObject("content");
                            // On success the caller receives content.enable, not ret.
                            int enable = content.getInt("enable");
                            getInfraredLamStatusCallBack.onSuccess(enable);
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            getInfraredLamStatusCallBack.onError(errorCode);
                        }
                    } else {
                        getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR
                                .getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }

            }
        });
        ConfigCommonPara para = new ConfigCommonPara();
        para.setEnable(1);
        para.setPara_type(7);
        long type = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 18, para, backController);
        if (type == -1) {
            //创建任务失败
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

    }

    /**
     * 设置红外灯状态
     *
     * @param para
     * @param setInfraredLamStatusCallBack
     */
    @Override
    public void setInfraredLamStatus(ConfigCommonPara para, final TDSDKListener.TDSetInfraredLamStatusCallBack
            setInfraredLamStatusCallBack) {
        if (setInfraredLamStatusCallBack==null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject object = new JSONObject(buf);
                    if (object.has("ret")) {
                        int ret = object.getInt("ret");
                        if (ret == 0) {
                            setInfraredLamStatusCallBack.onSuccess(ret);
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            setInfraredLamStatusCallBack.onError(errorCode);
                        }
                    } else {
                        setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR
                                .getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });

        // The para argument is handed to the SDK as received. Only the callback is checked for
        // null.
        long type = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 17, para, backController);
        if (type == -1) {
            //创建任务失败
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

    }

    /**
     * 查询TF卡信息
     *
     * @param getTFCardInformationCallBack
     */
    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack
                                             getTFCardInformationCallBack) {
        if (getTFCardInformationCallBack==null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject object = new JSONObject(buf);
                    if (object.has("ret")) {
                        int ret = object.getInt("ret");
                        if (ret == 0) {
                            JSONObject content = object.getJSONObject("content");
                            // Replies reach this point only when "ret" is 0. A nonzero ret takes
                            // the data-error branch further down.
                            if (content == null) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode
                                        .TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            ArrayList<DiskInfo> diskInfos = new ArrayList<>();
                            DiskConfig data = new DiskConfig();
                            data.setDiskcnt(content.getInt("diskcnt"));

                            // A diskcnt of 0 or less yields an empty list through onSuccess, and
                            // "disk_info" is not read at all.
                            if (content.getInt("diskcnt") > 0) {
                                JSONArray array = content.optJSONArray("disk_info");
                                diskInfos.clear();
                                // The number of entries comes from the array length, not from
                                // diskcnt. For example, diskcnt 2 with three array entries yields
                                // three DiskInfo objects. If any entry lacks one of these fields,
                                // the whole reply fails as a data error and no partial list is
                                // delivered.
                                for (int i = 0; i < array.length(); i++) {
                                    DiskInfo diskInfoObject = new DiskInfo();
                                    diskInfoObject.setDisk_id(array.getJSONObject(i).getInt("disk_id"));//硬盘号
                                    diskInfoObject.setDiskfree(array.getJSONObject(i).getInt("disk_free"));//硬盘剩余空间大小
                                    diskInfoObject.setDiskname(array.getJSONObject(i).getString("diskname"));//硬盘名字
                                    diskInfoObject.setDiskused(array.getJSONObject(i).getInt("disk_used"));//硬盘已用空间大小
                                    diskInfoObject.setDisksize(array.getJSONObject(i).getInt("disk_size"));//硬盘总空间大小
                                    diskInfoObject.setSubareacnt(array.getJSONObject(i).getInt("subareacnt"));//硬盘分区数量
                                    diskInfoObject.setUseforbackup(array.getJSONObject(i).getInt("useforbackup"));//是否用于备份
                                    diskInfoObject.setFormatstate(array.getJSONObject(i).getInt("formatstate"));//格式化状态
                                    diskInfoObject.setSleepstate(array.getJSONObject(i).getInt("sleepstate"));//休眠状态
                                    diskInfos.add(diskInfoObject);
                                }
                                getTFCardInformationCallBack.onSuccess(diskInfos);
                            } else {
                                diskInfos.clear();
                                getTFCardInformationCallBack.onSuccess(diskInfos);
                            }

                        } else {
                            // Here a nonzero ret is reported as a data error, not as the SDK's
                            // last error code as in the setters.
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR
                                    .getValue());
                        }
                    } else {
                        getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR
                                .getValue());
                    }
                } catch (JSONException e) {
                    getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        });
        DiskConfig diskConfig = new DiskConfig();

        long type = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 58, diskConfig, backController);
        if (type == -1) {
            //创建任务失败
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
    }

    /**
     * 格式化磁盘
     *
     * @param configData
     * @param formatDiskCallBack
     */
    @Override
    public void formatDisk(FormatDiskConfig configData, final TDSDKListener.TDFormatDiskCallBack
            formatDiskCallBack) {
        if (formatDiskCallBack==null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject object = new JSONObject(buf);
                    // A missing "ret" reports the SDK's last error code rather than a data error.
                    if (object.has("ret")) {
                        int ret = object.getInt("ret");
                        // Any ret, including a nonzero one, goes to onSuccess. The caller must
                        // check the value to know whether formatting was accepted.
                        formatDiskCallBack.onSuccess(ret);
                    } else {
                        int error = BusinessController.getInstance().getLastErrorCode();
                        formatDiskCallBack.onError(error);
                    }
                } catch (JSONException e) {
                    formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    e.printStackTrace();
                }

            }
        });
        long type = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57, configData, backController);
        if (type == -1) {
            //创建任务失败
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        setFormatDiskCallBack(formatDiskCallBack);
    }

    /**
     * 获取智能语音
     *
     * @param getSmartAudiosCallBack
     */
    @Override
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack) {
        if (getSmartAudiosCallBack==null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                // The list always starts with a placeholder entry of recording type 0 with an
                // empty name. On success it is never empty and has one more entry than "records".
                // For example, three device recordings give four entries, and record i sits at
                // index i + 1.
                List<RecordingAudioEx> list = new ArrayList<>();
                RecordingAudioEx e = new RecordingAudioEx();
                e.setRecordingType(0);
                //添加一个0的语音
                e.setAudioName("");
                list.add(e);
                try {
                    // This reply is read for "content" directly. There is no "ret" check, so a
                    // failure reply without "content" throws and becomes a data error.
                    JSONObject jsonObject = new JSONObject(buf);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                    if (jsonObject1 == null) {
                        getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = jsonObject1.getJSONArray("records");
                    if (jsonArray==null){
                        getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    // audio_name and recording_type are required, and a record missing either
                    // aborts the whole list. audio_id is optional and becomes 0 when absent.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        RecordingAudioEx audioEx = new RecordingAudioEx();
                        audioEx.setAudioName(object.getString("audio_name"));//录音名称
                        audioEx.setRecordingType(object.getInt("recording_type"));//录音类型
                        audioEx.setAudioId(object.optInt("audio_id"));//音频ID
                        list.add(audioEx);
                    }
                    getSmartAudiosCallBack.onSuccess(list);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }


            }
        });
        long type = BusinessController.getInstance().sdkGetAudioRecordingList(getLogonFd(), backController);
        if (type == -1) {
            //创建任务失败
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
    }

    /**
     * 播放智能语音
     *
     * @param audioName
     * @param playSmartAudioCallBack
     */
    @Override
    public void playSmartAudio(String audioName, final TDSDKListener.TDPlaySmartAudioCallBack
            playSmartAudioCallBack) {
        if (playSmartAudioCallBack==null){
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject object = new JSONObject(buf);
                    // A missing "ret" throws and is reported as a data error by the catch below.
                    int ret = object.getInt("ret");
                    if (ret == 0) {
                        playSmartAudioCallBack.onSuccess(ret);
                    } else {
                        // A nonzero ret is reported as a data error, not as the SDK's last error
                        // code as in the other setters.
                        playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        // audioName is handed to the SDK as received. Only the callback is checked for null here.
        long type = BusinessController.getInstance().sdkPlayAudioRecording(getLogonFd(), audioName, backController);
        if (type == -1) {
            //创建任务失败
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
    }

    /**
     * 设置语音警报联动
     *
     * @param alarmLink
     * @param setSmartAlarmLinkCallBack
     */
    @Override
    public void setSmartAlarmLink(ConfigAlarmLink alarmLink, final TDSDKListener.TDSetSmartAlarmLinkCallBack
            setSmartAlarmLinkCallBack) {
        // A null alarmLink is treated like a null callback: the call returns without a task and
        // without any callback.
        if (setSmartAlarmLinkCallBack==null||alarmLink==null){
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        MessageCallBackController backController = new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lTaskID, String buf, int len, int taskResult) {
                BusinessController.getInstance().stopTaskEx(lTaskID);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject object = new JSONObject(buf);
                    // getInt throws when "ret" is absent, so such replies end in the catch as a
                    // data error.
                    int ret = object.getInt("ret");
                    if (ret == 0) {
                        setSmartAlarmLinkCallBack.onSuccess(ret);
                    } else {
                        // A nonzero ret reports the SDK's last error code, not the ret value.
                        int errCode = BusinessController.getInstance().getLastErrorCode();
                        setSmartAlarmLinkCallBack.onError(errCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long type = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 1, 20, alarmLink, backController);
        if (type == -1) {
            //创建任务失败
            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;

        }
        if (BusinessController.getInstance().startTask(type) != 0) {
            //启动失败
            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
    }

    // ---- merged from TDDeviceInfo.12.java ----


    /**
     * 删除录音
     *
     * @param strName
     * @param sdkListener
     */
    @Override
    public void deleteAudioRecording(String strName, final TDSDKListener.TDDeleteAudioRecordingCallBack sdkListener) {
        // A null listener or a null or empty name returns without any callback, because there is
        // no listener to tell or nothing to delete.
        if (sdkListener == null || strName == null || "".equals(strName)) {
            return;
        }

        // The device must be online (flag exactly 1) and hold a login handle other than -1.
        // Otherwise the request is refused before any task is created.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            sdkListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 调用接口实现
        long task = BusinessController.getInstance().sdkDeleteAudioRecording(getLogonFd(), strName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int msgLen, int pUserData) {
                // The task is stopped before any outcome is reported, on every path, including an
                // empty reply.
                BusinessController.getInstance().stopTaskEx(taskId);
                // A null or empty reply is a data error, not a success.
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    sdkListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // getInt throws when "ret" is missing or not a number, so that case is handled
                    // by the catch below. Only ret 0 counts as success.
                    int ret = jsonObject.getInt("ret");
                    if(ret == 0){
                        sdkListener.onSuccess(ret);
                    }else{
                        sdkListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sdkListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means the task was not created, so the error is reported here instead of through
        // MessageNotify.
        if (task == -1) {
            sdkListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // The task only runs after startTask. Any nonzero result is reported as TD_DEFAULT_ERROR.
        long result = BusinessController.getInstance().startTask(task);
        if (result != 0) {
            sdkListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 修改音频录像信息
     *
     * @param sound
     * @param sdkListener
     */
    @Override
    public void modifyAudioRecording(RecordingAudioEx sound, final TDSDKListener.TDModifyAudioRecordingCallBack sdkListener) {
        // A null listener or a null sound returns without any callback.
        if (sdkListener == null || sound == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            sdkListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 调用接口实现----4修改
        long task = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 4, sound, 0, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int msgLen, int pUserData) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    sdkListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if(ret == 0){
                        sdkListener.onSuccess(ret);
                    }else{
                        // A nonzero ret maps to TD_DEFAULT_ERROR here, while deleteAudioRecording
                        // maps it to TD_HTTPS_DATA_ERROR. Callers that compare codes see the
                        // difference.
                        sdkListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sdkListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (task == -1) {
            sdkListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long result = BusinessController.getInstance().startTask(task);
        if (result != 0) {
            sdkListener.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 播放AMR录音
     *
     * @param StrName
     * @param sdkListener
     * @return
     */
    @Override
    public long startAudioAMRPlay(String StrName, TDSDKListener.TDStartAudioAMRPlayCallBack sdkListener) {
        long ret = -1;
        // Each failed check returns -1 without touching the stored listener.
        if (sdkListener == null) {
            return ret;
        }
        if (StrName == null || "".equals(StrName)) {
            return ret;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return ret;
        }

        // The listener is only stored here and is not called on any path of this method. Bad input
        // or an offline device is reported only through the -1 return value.
        setStartAudioAMRPlayCallBack(sdkListener);
        return BusinessController.getInstance().sdkStartAudioAMRPlay(1, StrName);
    }

    /**
     * 停止播放语音
     *
     * @param lFileHandle
     * @return
     */
    @Override
    public int stopAudioAMRPlay(long lFileHandle) {
        // No online check is made here. The handle is passed through as given.
        return BusinessController.getInstance().sdkStopAudioAMRPlay(lFileHandle);
    }

    /**
     * 新增录音功能
     *
     * @param sound
     * @param addAudioRecordCallBack
     */
    @Override
    public void addAudioRecord(RecordingAudioEx sound, final TDSDKListener.TDAddAudioRecordCallBack addAudioRecordCallBack) {
        // A null listener or a null sound returns without any callback.
        if (addAudioRecordCallBack == null || sound == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 调用接口实现
        long task = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 0, sound, 0, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int msgLen, int pUserData) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if(ret == 0){
                        addAudioRecordCallBack.onSuccess(ret);
                    }else{
                        addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (task == -1) {
            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long result = BusinessController.getInstance().startTask(task);
        if (result != 0) {
            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 开始录音AMR
     *
     * @param StrName
     * @return
     */
    @Override
    public int startRecordAMR(String StrName) {
        // No name or online check is made here, unlike startAudioAMRPlay, and 1 is passed as the
        // first argument in the same way.
        return BusinessController.getInstance().sdkStartRecordAMR(1, StrName);
    }

    /**
     * 停止录音
     *
     * @param lFileHandle
     * @return
     */
    @Override
    public int stopRecordAMR(int lFileHandle) {
        // The handle is an int here, while stopAudioAMRPlay takes a long.
        return BusinessController.getInstance().sdkStopRecordAMR(lFileHandle);
    }

    /**
     * 查询智能侦测全局状态
     *
     * @param alertPlanChannelsStatus
     * @param getChanelAlertPlanStatusCallBack
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, final TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        // A null listener or a null query object returns without any callback.
        if (getChanelAlertPlanStatusCallBack == null || alertPlanChannelsStatus == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 调用接口实现
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 0x3F, alertPlanChannelsStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int msgLen, int pUserData) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A reply without "ret" is treated as a failure, the same as a nonzero "ret".
                    if (jsonObject.has("ret")) {

                        int ret = jsonObject.optInt("ret");
                        if (ret == 0) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                            if (jsonObject1 == null) {
                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // getJSONObject and getJSONArray throw when "content" or "statelist"
                            // is missing, so a reply without them ends in the catch below as a
                            // data error. On success the raw statelist array is handed over
                            // unparsed.
                            JSONArray mState = jsonObject1.getJSONArray("statelist");
                            getChanelAlertPlanStatusCallBack.onSuccess(mState);

                        } else {
                            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (task == -1) {
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long result = BusinessController.getInstance().startTask(task);
        if (result != 0) {
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置智能侦测
     *
     * @param setChannelsAlertPlanEnable
     * @param setChannelsAlertPlanEnableCallBack
     */
    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable setChannelsAlertPlanEnable, final TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        // A null listener or a null settings object returns without any callback.
        if (setChannelsAlertPlanEnableCallBack == null || setChannelsAlertPlanEnable == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Each channel number is lowered by one in place, in the array returned by getChn, before
        // the request is built. For example, {1, 3} goes out as {0, 2}. Nothing here restores the
        // old values afterwards.
        int[] channel = setChannelsAlertPlanEnable.getChn();
        // A null or empty channel array is sent unchanged.
        if (null != channel && 0 != channel.length) {
            for (int i = 0; i < channel.length; i++) {
                channel[i]--;
            }
        }
        // 调用接口实现
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 0x3E, setChannelsAlertPlanEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int msgLen, int pUserData) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.optInt("ret");
                        if (ret == 0) {
                            setChannelsAlertPlanEnableCallBack.onSuccess(ret);
                        } else {
                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        BusinessController.getInstance().getLastErrorCode();
                        setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));

        if (task == -1) {
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long result = BusinessController.getInstance().startTask(task);
        if (result != 0) {
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 获取人脸图片上传进度
     *
     * @param getProgressNumCallBack
     */
    @Override
    public void getProgressNum(final TDSDKListener.TDGetProgressNumCallBack getProgressNumCallBack) {
        // The only input is the listener, so a null listener is the only silent return.
        if (getProgressNumCallBack == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 调用接口实现
        long task = BusinessController.getInstance().sdkGetUploadfacePicProgress(getLogonFd(), 0, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int msgLen, int pUserData) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.optInt("ret");
                        if (ret == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            if (content.has("iResult") && content.has("iProgress")) {
                                int result = content.optInt("iResult");
                                // iResult 0 and 1 both count as success and report iProgress. Any
                                // other iResult, a missing key, or a nonzero ret gives
                                // TD_DEFAULT_ERROR. Unlike the other methods, a parse failure here
                                // also gives TD_DEFAULT_ERROR.
                                if (result == 0 || result == 1) {
                                    int progress_num = content.optInt("iProgress");
                                    getProgressNumCallBack.onSuccess(progress_num);
                                } else {
                                    getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }else{
                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }else{
                            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }));

        if (task == -1) {
            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long result = BusinessController.getInstance().startTask(task);
        if (result != 0) {
            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 上传人脸图片
     *
     * @param deploymentInfo
     * @param sdkListener
     * @return
     */
    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack sdkListener) {
        // A null listener returns -1 without storing anything, and deploymentInfo is passed on
        // without a check.
        if (sdkListener == null) {
            return -1;
        }

        // The return value mixes two meanings: -1 for a null listener, the
        // TD_SDK_DEVICE_NOT_ONLINE code when offline, and otherwise whatever sdkStartUploadFacePic
        // returns. The listener is stored first so it is in place before the upload is started.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        setStartUploadFacePicCallBack(sdkListener);
        return BusinessController.getInstance().sdkStartUploadFacePic(getLogonFd(), deploymentInfo, null);
    }

    /**
     * 获取有录像的天数（全部录像类型）
     * @param nChannel              通道号
     * @param nChanType             通道类型
     * @param nYear                 年
     * @param nMonth                月
     * @param sdkListener           录像天数回调
     */
    @Override
    public void getRecordDaysWithChannelNo(int nChannel, int nChanType, int nYear, int nMonth, TDSDKListener.TDGetRecordDaysCallBack sdkListener){
        // This overload asks for every record type by passing RecordAll to the six-argument
        // version.
        getRecordDaysWithChannelNo(nChannel,nChanType,nYear,nMonth, TDEnumeration.RecordType.RecordAll.getValue(),sdkListener);
    }

    // ---- merged from TDDeviceInfo.13.java ----


    /**
     * Static, so it is shared by all devices and not held per instance.
     */

    /**
     * Handles replies from the device: matches each reply to its pending request handle,
     * parses the JSON body, and calls the matching callback.
     */
    @Override
    public void MessageNotify(long fd, String buf, int type, int channel) {
        // The alias refers to this object, so getters called with or without it read the same
        // fields.
        TDDeviceInfo deviceInfo = this;

        // A reply is sent to the one branch whose stored request handle equals fd. Only the first
        // branch that matches in this chain runs.
        if (deviceInfo.getGetChannelNumFd() == fd) {
            // Each branch stops the task and sets its stored handle back to -1 before it parses
            // anything. From then on, a later message with the same handle no longer matches this
            // branch, and -1 marks the request as no longer pending.
            BusinessController.getInstance().stopTaskEx(deviceInfo.getGetChannelNumFd());
            deviceInfo.setGetChannelNumFd(-1L);
            // An empty string is treated the same as a null reply.
            if (buf != null && !"".equals(buf)) {       //无异常
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the callback runs, so the channel count
                        // handed to onSuccess is the one from this reply.
                        saveHostInfo(content);
                        //获取设备通道个数回调
                        deviceInfo.getGetChannelNumCallback().onSuccess(deviceInfo.getiChannelCount());
                    } else {
                        //获取设备通道个数回调
                        deviceInfo.getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks ret or content, ends up here
                    // and is reported as a request error.
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    //获取设备通道个数回调
                    deviceInfo.getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            } else { //无数据
                BCLLog.e("buf == null ");
                //获取设备通道个数回调
                deviceInfo.getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (deviceInfo.getGetWgVersionFd() == fd) {
            BusinessController.getInstance().stopTaskEx(deviceInfo.getGetWgVersionFd());
            deviceInfo.setGetWgVersionFd(-1L);
            if (buf != null && !"".equals(buf)) {       //无异常
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the gateway version is read for the
                        // callback.
                        saveHostInfo(content);
                        //获取设备网关版本号回调
                        deviceInfo.getGetDeviceWgVersionCallBack().onSuccess(deviceInfo.getWgVersion());
                    } else {
                        //获取设备网关版本号回调
                        deviceInfo.getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    //获取设备网关版本号回调
                    deviceInfo.getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            } else { //无数据
                BCLLog.e("buf == null ");
                //获取设备网关版本号回调
                deviceInfo.getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (deviceInfo.getGetKernelVersionFd() == fd) {
            BusinessController.getInstance().stopTaskEx(deviceInfo.getGetKernelVersionFd());
            deviceInfo.setGetKernelVersionFd(-1L);
            if (buf != null && !"".equals(buf)) {       //无异常
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the kernel version is read for the
                        // callback.
                        saveHostInfo(content);
                        //获取设备内核版本号回调
                        deviceInfo.getGetDeviceKernelVersionCallBack().onSuccess(deviceInfo.getStrKernelVersion());
                    } else {
                        //获取设备内核版本号回调
                        deviceInfo.getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    deviceInfo.getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            } else { //无数据
                BCLLog.e("buf == null ");
                //获取设备内核版本号回调
                deviceInfo.getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (deviceInfo.getGetDeviceInfoFd() == fd) {
            BusinessController.getInstance().stopTaskEx(fd);
            deviceInfo.setGetDeviceInfoFd(-1L);

            //无数据
            if (buf == null || "".equals(buf)) {
                // This request has no callback. An empty reply is dropped, and host info is saved
                // only when ret is 0 and the reply has content.
                return;
            }

            //有数据
            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    if (jsonObject.has("content")) {
                        // A content value that is not a JSON object makes the cast throw, and no
                        // callback follows.
                        final JSONObject content = (JSONObject) jsonObject.get("content");
                        saveHostInfo(content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (fd == deviceInfo.getSetAlarmOutFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            deviceInfo.setSetAlarmOutFd(-1L);

            if (buf == null || buf.equals("")) {
                //设置输出告警回调
                deviceInfo.getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(buf);
                // A reply without a ret key calls neither onSuccess nor onError.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //设置输出告警回调
                        deviceInfo.getSetAlarmOutCallback().onSuccess();
                    } else {
                        //设置输出告警回调
                        deviceInfo.getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //设置输出告警回调
                deviceInfo.getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (fd == deviceInfo.getGetAudioSampleRatefd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            // The handle is cleared before parsing, so a later reply with the same fd does not
            // match here.
            setGetAudioSampleRatefd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                return;
            } else {

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        // Each audiolist entry carries ch_no and its sample format:
                        // bits_per_sample, achannels and samples_per_sec.
                        JSONArray jsonArray = content.getJSONArray("audiolist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tempJsonObject = (JSONObject) jsonArray.get(i);
                            int ch_no = tempJsonObject.getInt("ch_no");
                            // An entry is treated as the device-wide audio format only when it is
                            // the first entry and its ch_no is 0. Every other entry is matched to
                            // a channel by ch_no, and an entry with no matching channel is
                            // skipped.
                            if (!(ch_no == 0 && i == 0)) {
                                TDChannelAuth tdChannelAuth = null;
                                for (TDChannelAuth tdChannelAuthTemp : deviceInfo.getChannelAuthList()) {
                                    if (tdChannelAuthTemp != null) {
                                        if (tdChannelAuthTemp.getiNum() == ch_no) {
                                            tdChannelAuth = tdChannelAuthTemp;
                                            break;
                                        }
                                    }
                                }
                                if (tdChannelAuth != null) {
                                    tdChannelAuth.setBit_per_sample(tempJsonObject.getInt("bits_per_sample"));
                                    tdChannelAuth.setChannelAudioSample(tempJsonObject.getInt("achannels"));
                                    tdChannelAuth.setSamples_per_sec(tempJsonObject.getInt("samples_per_sec"));
                                }

                            } else {
                                // The device-wide audio format is kept on the device itself as
                                // well as on its channels.
                                setBit_per_sample(tempJsonObject.getInt("bits_per_sample"));
                                setChannelAudioSample(tempJsonObject.getInt("achannels"));
                                setSamples_per_sec(tempJsonObject.getInt("samples_per_sec"));
                                // When the reply has a single entry, the device-wide format is
                                // also copied onto the channel at list index ch_no, which is 0
                                // here.
                                if (jsonArray.length() == 1) {
                                    deviceInfo.getChannelAuthList().get(ch_no).setBit_per_sample(tempJsonObject.getInt("bits_per_sample"));
                                    deviceInfo.getChannelAuthList().get(ch_no).setChannelAudioSample(tempJsonObject.getInt("achannels"));
                                    deviceInfo.getChannelAuthList().get(ch_no).setSamples_per_sec(tempJsonObject.getInt("samples_per_sec"));
                                }

                            }
                        }
                    } else {
                        // A nonzero ret resets both counters and returns, so no further
                        // sample-rate request is made after a failed reply.
                        setGetAudioSampleRateCurCounts(0);
                        setGetAudioSampleRateCounts(0);
                        return;
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    setGetAudioSampleRateCurCounts(0);
                    setGetAudioSampleRateCounts(0);
                    return;
                }


            }

            // The two counters are only compared here and never advanced. When they are equal,
            // both go back to 0 and the sequence ends. Otherwise the next sample-rate request is
            // sent.
            if (getGetAudioSampleRateCurCounts() == getGetAudioSampleRateCounts()) {
                setGetAudioSampleRateCurCounts(0);
                setGetAudioSampleRateCounts(0);

            } else {
                getAudioSampleRate();
            }
        } else if (fd == getGetDevAbilityEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetDevAbilityEnableFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                return;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // value_list and id_list are parallel arrays of the same device ability
                        // settings.
                        JSONArray jsonArray = content.getJSONArray("value_list");
                        JSONArray jIdArray = content.getJSONArray("id_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // IDs and values are paired by position, and the loop runs over the
                            // length of value_list. optInt gives 0 for a value that is not a
                            // number. An id_list shorter than value_list throws, and the exception
                            // is handled below.
                            setDevEnable(jIdArray.getInt(i), jsonArray.optInt(i));
                        }
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    return;
                }
            }
            // This flag is static and therefore shared by every device instance. It is set after a
            // reply that parsed, whatever its ret was, and not after an empty reply or a parse
            // error.
            isGetRecordEnable = true;
        } else if (fd == getGetP2PDevAbilityEnableCallBackFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetP2PDevAbilityEnableCallBackFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                if (getGetP2PHostEnableAbilityCallBack() != null) {
                    getGetP2PHostEnableAbilityCallBack().onFinish();
                }
                return;

            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        JSONArray jsonArray = content.getJSONArray("value_list");
                        JSONArray jIdArray = content.getJSONArray("id_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            setDevEnable(jIdArray.getInt(i), jsonArray.optInt(i));
                        }

                        if (getGetP2PHostEnableAbilityCallBack() != null) {
                            getGetP2PHostEnableAbilityCallBack().onFinish();
                        }

                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    if (getGetP2PHostEnableAbilityCallBack() != null) {
                        getGetP2PHostEnableAbilityCallBack().onFinish();
                    }
                    return;
                }
            }
            // onFinish is called after an empty reply, after a parse error, and after a ret of 0.
            // A reply with a nonzero ret sets the flag below but calls no onFinish.
            isGetRecordEnable = true;
        } else if (fd == getGetChannelIntelAlarmFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetChannelIntelAlarmFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("getGetChannelIntelAlarmFd buf == null");

                // Only in this branch and the ability branches is the callback checked for null
                // before it is called.
                if (getGetChannelAuthListCallBack() != null) {
                    getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        if (content == null) {
                            BCLLog.e("getGetChannelIntelAlarmFd content == null");
                            return;
                        }

                        JSONArray stateJsonArray = content.getJSONArray("state");
                        if (stateJsonArray == null) {
                            BCLLog.e("getGetChannelIntelAlarmFd stateJsonArray == null");
                            return;
                        }

                        for (int i = 0; i < deviceInfo.getChannelAuthList().size(); i++) {
                            // Channel numbers start at 1 and the state array starts at 0, so
                            // channel iNum reads state[iNum - 1]. For example, channel 3 reads
                            // state[2]. A channel past the end of the array is left unchanged.
                            if (deviceInfo.getChannelAuthList().get(i) != null && (deviceInfo.getChannelAuthList().get(i).getiNum() - 1) < stateJsonArray.length()) //通道转成从0开始
                            {
                                deviceInfo.getChannelAuthList().get(i).setEnableIntelAlarm(((Integer) stateJsonArray.get(deviceInfo.getChannelAuthList().get(i).getiNum() - 1)));//通道转成从0开始
                            }
                        }

                        if (getGetChannelAuthListCallBack() != null) {
                            //获取通道能力回调
                            getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
                        }
                    } else {
                        // A nonzero ret still reports success, with the channel list as it was
                        // before this reply.
                        if (getGetChannelAuthListCallBack() != null) {
                            //获取通道能力回调
                            getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
                        }
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    if (getGetChannelAuthListCallBack() != null) {
                        getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                    e.printStackTrace();
                    return;
                }
            }

        } else if (fd == getSet3DPointFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSet3DPointFd(-1L);
            try {
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    //3D点回调
                    getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject = new JSONObject(buf);
                // A reply without ret gets no callback. A ret of -1 or any other nonzero value,
                // except -2, reports the controller's last error code. A ret of -2 reports the
                // default error.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //3D点回调
                        getSet3DPointCallBack().onSuccess(ret);
                    } else if (ret == -1) {
                        // The error code is taken from the controller at the time the reply is
                        // handled.
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        //3D点回调
                        getSet3DPointCallBack().onError(errorCode);
                    } else if (ret == -2) {
                        //3D点回调
                        getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        //3D点回调
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getSet3DPointCallBack().onError(errorCode);
                    }
                }

            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //3D点回调
                getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getSetCruiseFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetCruiseFd(-1L);
            try {
                if (buf == null || buf.equals("")) {
                    BCLLog.e("buf == null || buf.equals('')");
                    //巡航路径回调
                    getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jsonObject = new JSONObject(buf);
                // Unlike the 3D point branch, a reply without ret is reported as the default
                // error.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        //巡航路径回调
                        getSetCruiseCallBack().onSuccess(ret);
                    } else {
                        //巡航路径回调
                        getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    //巡航路径回调
                    getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }


            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //巡航路径回调
                getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getImageDownloadFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setImageDownloadFd(-1L);
            if (buf == null || buf.equals("")) {
                BCLLog.e("buf == null || buf.equals('')");
                //照片下载回调
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                // A nonzero ret is still reported through onSuccess, with an empty md5 and an
                // empty path, so the caller has to check ret.
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // pic_path is required, and a reply without it goes to the error callback
                    // below.
                    String pic_path = content.getString("pic_path");
                    // md5_num is optional, and optString gives an empty string when it is missing.
                    String md5num = content.optString("md5_num");
                    //照片下载回调
                    getDownloadCallBack().onSuccess(ret, md5num, pic_path);
                } else {
                    //照片下载回调
                    getDownloadCallBack().onSuccess(ret, "", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //照片下载回调
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (fd == getSelfTestFd()) {  //系统自检
            BusinessController.getInstance().stopTaskEx(fd);
            setSelfTestFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //系统自检回调
                    getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // The device is logged off before success is reported, so the callback runs
                    // after the logoff.
                    logoffDevice();
                    //系统自检回调
                    getSelfTestOrRestartCallBack().onSuccess(ret);
                } else {
                    // A nonzero ret reports the controller's last error code, not ret itself.
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    getSelfTestOrRestartCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //系统自检回调
                getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getSynchronizeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSynchronizeFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //时间和时区回调
                    getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //时间和时区回调
                    getTimeAndZoneCallBack().onSuccess(ret);
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    getTimeAndZoneCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //时间和时区回调
                getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getGetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetUserMangeFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //查询用户回调
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // Each reply builds a new list, and every user starts unselected.
                    List<UserManagementParam> managementParamArrayList = new ArrayList<>();
                    JSONObject content = jsonObject.getJSONObject("content");
                    // A reply without a UserInfo array, or a user entry missing name, password or
                    // auth, goes to the error callback below.
                    JSONArray userInfoArray = content.getJSONArray("UserInfo");
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        UserManagementParam managementParam = new UserManagementParam();
                        JSONObject userInfo = (JSONObject) userInfoArray.get(i);
                        managementParam.setUsername(userInfo.getString("name"));
                        managementParam.setPassword(userInfo.getString("password"));
                        managementParam.setAuth(userInfo.getInt("auth"));
                        managementParam.setSelect(false);
                        managementParamArrayList.add(managementParam);
                    }
                    //查询用户回调
                    getGetUserManegeCallBack().onSuccess(managementParamArrayList);
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    getGetUserManegeCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //查询用户回调
                getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getSetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetUserMangeFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("MessageNotify buf == null");
                    //用户管理回调
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                } else {
                    // A failed add reports the default error. Other commands report the
                    // controller's last error code. The command is read when the reply arrives,
                    // not when the request was sent.
                    if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
                        getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD, TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getSetUserManegeCallBack().onError(getUserManageCMD(), errorCode);
                    }

                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //用户管理回调
                getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getGetFaceLibAndEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetFaceLibAndEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    BCLLog.e("buf == null");
                    //人脸库列表回调
                    getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int iResult = content.getInt("iResult");
                    // An iResult of 0 means the page holds library rows. Any other value is
                    // reported as face settings not being supported.
                    if (iResult == 0) {
                        int iCount = content.getInt("iCount");
                        int iTotal = content.getInt("iTotal");
                        JSONArray libIdList = content.getJSONArray("libIdList");
                        JSONArray libNameList = content.getJSONArray("libNameList");
                        JSONArray libTextList = content.getJSONArray("libTextList");
                        // Rows are read only up to the shortest of iCount and the three arrays, so
                        // arrays of uneven length never index past their end. For example, with
                        // iCount 20, 20 ids, 19 names and 20 texts, 19 entries are added.
                        int entryCount = Math.min(iCount, Math.min(libIdList.length(), Math.min(libNameList.length(), libTextList.length())));
                        for (int i = 0; i < entryCount; i++) {
                            FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
                            faceLibraryInfo.setLibId((Integer) libIdList.get(i));
                            faceLibraryInfo.setLibName((String) libNameList.get(i));
                            faceLibraryInfo.setLibText((String) libTextList.get(i));
                            // Entries are appended to the list held by the device and are not
                            // cleared in this method, so later pages add to the rows already read.
                            // The success callback below runs on every page and gets the list
                            // built so far.
                            getFaceLibraryInfoList().add(faceLibraryInfo);
                        }
                        // The library list is fetched in pages of 20. The index moves forward by
                        // 20 after every reply, and the next page is requested while the total is
                        // over 20 and the index is still below it. For example, with iTotal 45 the
                        // index goes to 20 and a request is made, then to 40 and another is made,
                        // then to 60 and it is reset to 0.
                        setFaceLibIndex(getFaceLibIndex() + 20);
                        if (iTotal > 20 && getFaceLibIndex() < iTotal) {
                            getFaceLibListAndEnable(getFaceLibIndex());
                        } else {
                            setFaceLibIndex(0);
                        }
                    } else if (iResult == -2) {
                        //人脸库列表回调
                        getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                    } else {
                        //人脸库列表回调
                        getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                    }
                    //人脸库列表回调
                    getGetFaceLibListCallBack().onSuccess(getFaceLibraryInfoList());
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    //人脸库列表回调
                    getGetFaceLibListCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //人脸库列表回调
                getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        }

        // This starts a second chain of checks, so the handles below are tested even after a
        // branch in the chain above has run.
        if (fd == getAddFaceLibFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setAddFaceLibFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //添加人脸库回调
                    getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                // The library is added only when both ret and the content's iResult are 0.
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int iResult = content.getInt("iResult");
                    if (iResult == 0) {
                        //添加人脸库回调
                        getAddFaceLibListCallBack().onSuccess(iResult);
                    } else {
                        //添加人脸库回调
                        getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                    }
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    //添加人脸库回调
                    getAddFaceLibListCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //添加人脸库回调
                getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (fd == getGetAlarmInCountFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetAlarmInCountFd(-1L);
            if (buf == null || "".equals(buf)) {       //有异常
                BCLLog.e("buf == null ");
                //获取报警的个数回调
                getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        final JSONObject content = jsonObject.getJSONObject("content");
                        // Host fields are saved before the alarm input count is read for the
                        // callback.
                        saveHostInfo(content);
                        //获取报警的个数回调
                        BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                        setGetAlarmInCountFd(-1L);
                        getGetP2PAlarmInCountCallback().onSuccess(getiAlarmInCount());
                    } else {
                        //获取报警的个数回调
                        getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    BCLLog.e("JSONException e error ");
                    e.printStackTrace();
                    //获取报警的个数回调
                    getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            }
        } else if (fd == getGetAlarmPushEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetAlarmPushEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取告警推送回调
                    getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // Push is on only when enabled is exactly 1. Any other integer counts as off.
                    boolean enabled = content.getInt("enabled") == 1;
                    //获取告警推送回调
                    getGetP2PAlarmPushEnableCallBack().onSuccess(enabled);
                } else {
                    //获取告警推送回调
                    getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //获取告警推送回调
                getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        } else if (fd == getSetAlarmPushEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetAlarmPushEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置告警推送回调
                    getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置告警推送回调
                    getSetP2PAlarmPushEnableCallBack().onSuccess();
                } else {
                    //设置告警推送回调
                    getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //设置告警推送回调
                getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        } else if (fd == getGetOfflineAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetOfflineAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取断网告警回调
                    getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // Offline alarm is on only when the value is exactly 1. Any other integer
                    // counts as off.
                    boolean enabled = content.getInt("offlineAlarmEnable") == 1;
                    //获取断网告警回调
                    getGetP2POffLineAlarmEnableCallBack().onSuccess(enabled);
                } else {
                    //获取断网告警回调
                    getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //获取断网告警回调
                getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        } else if (fd == getSetOfflineAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetOfflineAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置断网告警回调
                    getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置断网告警回调
                    getSetP2POffLineAlarmEnableCallBack().onSuccess();
                } else {
                    //设置断网告警回调
                    getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //设置断网告警回调
                getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getGetfaceAlarmEnableIsShowFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetfaceAlarmEnableIsShowFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //是否显示人脸告警回调
                    getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    int iResult = content.getInt("iResult");
                    // An iResult of 0 means show the face alarm. An iResult of -2, or a top-level
                    // ret of -2, means do not show it, and this is reported as success with false.
                    // Any other value is an error.
                    if (iResult == 0) {
                        //是否显示人脸告警回调
                        getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(true);
                    } else if (iResult == -2) {
                        //是否显示人脸告警回调
                        getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                    } else {
                        //是否显示人脸告警回调
                        getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else if (ret == -2) {
                    //是否显示人脸告警回调
                    getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                } else {
                    //是否显示人脸告警回调
                    getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.e("JSONException e error ");
                e.printStackTrace();
                //是否显示人脸告警回调
                getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getSetP2PAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetP2PAlarmEnableFd(-1L);
            if (buf == null || "".equals(buf)) {           //有异常
                //设置云报警回调
                getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置云报警回调
                    getSetP2PAlarmEnableCallBack().onSuccess(ret);
                } else {
                    // A ret of -2 is passed on as the error code without change. Other nonzero
                    // values report the controller's last error code.
                    if (ret == -2){
                        getSetP2PAlarmEnableCallBack().onError(ret);
                    } else {
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        //设置云报警回调
                        getSetP2PAlarmEnableCallBack().onError(errorCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //设置云报警回调
                getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
         } else if (fd == getGetfaceAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetfaceAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取人脸云报警开关回调
                    getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    if (content != null) {
                        // The state array is passed on as it is, without being read per channel
                        // here.
                        JSONArray stateJsonArray = content.getJSONArray("state");
                        //获取人脸云报警开关
                        getGetP2PFaceAlarmEnableCallBack().onSuccess(stateJsonArray);
                    } else {
                        //获取人脸云报警开关
                        getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    //获取人脸云报警开关
                    getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //获取人脸云报警开关
                getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getSetfaceAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetfaceAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                // optInt gives 0 when ret is missing or not a number, so such a reply is reported
                // as success.
                int ret = jsonObject.optInt("ret");
                if (ret == 0) {
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onSuccess(ret);
                } else {
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //设置人脸云报警开关
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getGetChannelEnableConfigFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetChannelEnableConfigFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //获取各通道云报警开关
                    getGetP2PChannelEnableConfigCallBack().onError(10086);
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject content = jsonObject.getJSONObject("content");
                    // The alarm_enable array is passed on as it is, one entry per channel.
                    JSONArray stateJsonArray = content.getJSONArray("alarm_enable");
                    //获取各通道云报警开关
                    getGetP2PChannelEnableConfigCallBack().onSuccess(stateJsonArray);
                } else {
                    //获取各通道云报警开关
                    getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //获取各通道云报警开关
                getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
         } else if (fd == getSetP2PFaceAlarmEnableFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setSetP2PFaceAlarmEnableFd(-1L);
            try {
                if (buf == null || "".equals(buf)) {           //有异常
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                //有数据
                JSONObject jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onSuccess(ret);
                } else {
                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                    //设置人脸云报警开关
                    getSetP2PFaceAlarmEnableCallBack().onError(errorCode);
                }
            } catch (JSONException e) {
                BCLLog.d("JSONException e error ");
                e.printStackTrace();
                //设置人脸云报警开关
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            // 获取轻便设备的信息
        } else if (fd == getGetEasyDeviceInfoFd()){
            // The stored handle is the same value as fd in this branch, so either one stops the
            // same task.
            BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
            setGetEasyDeviceInfoFd(-1L);

            if (buf == null || "".equals(buf)) {       //有异常
                //获取设备信息回调
                getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(buf);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // The content object is passed on as its JSON text, without any fields being
                    // read from it.
                    final JSONObject content = jsonObject.getJSONObject("content");
                    //获取设备信息回调
                    getGetDeviceInfoCallBack().onSuccess(content.toString());
                } else {
                    //获取设备信息回调
                    getGetDeviceInfoCallBack().onError(ret);
                }
            } catch (JSONException e){
                e.printStackTrace();
                //获取设备信息回调
                getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    // ---- merged from TDDeviceInfo.14.java ----


    /**
     * Asks the device which of the abilities with ids 13 and 14 are enabled on one channel. A null
     * callback returns at once and sends no request. Otherwise exactly one of onError or the reply
     * handling runs for each call.
     */
    @Override
    public void getDevAbilityEnable(int channel, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        if(getDevAbilityEnableCallBack == null )
            return;
        // A request goes out only when the device reports online (1) and holds a logon handle
        // other than -1. Any other state reports TD_SDK_DEVICE_NOT_ONLINE and sends nothing.
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channel);
            // The count must equal the length of the id list below: 2 for {13, 14}. Change both
            // together.
            deviceAbility.setCount(2);
            deviceAbility.setId_list(new int[]{13,14});

            // command 68: query the ability enable values for the listed ids
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68,
                    deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            // The task is stopped first, so every branch below, including the
                            // parse failures, runs with the task already stopped.
                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !"".equals(content)) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    // A reply without "ret" gets the same default error as a
                                    // non-zero "ret".
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contentJson = json.getJSONObject("content");
                                            JSONArray value_list = contentJson.getJSONArray("value_list");
                                            JSONArray id_list = contentJson.getJSONArray("id_list");
                                            // Both arrays go to the caller exactly as the device
                                            // sent them. A missing "content", "value_list" or
                                            // "id_list" throws and lands in the catch below, which
                                            // reports a data error instead.
                                            getDevAbilityEnableCallBack.onSuccess(value_list,id_list);
                                        } else {
                                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }

                                // Finish runs for every non-empty reply, whether it ended in
                                // success, error or a parse exception. It does not run for an
                                // empty reply.
                                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
                            } else {
                                BCLLog.e("MessageNotify buf == null");
                                getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // A handle of -1 means the request was never created. Returning here keeps -1 from
            // reaching startTask.
            if (fd == -1) {
                BCLLog.e("setCruisefd == -1");
                getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            // Any non-zero result from startTask counts as failure. onError may then run while the
            // handler above is still registered for this handle.
            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Reads the flash state of one channel. The value is the first element of the reply's "state"
     * array.
     */
    @Override
    public void getFlashState(int channel, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if(getFlashOrLasterCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch mCommonSwitch = new CommonSwitch();
            mCommonSwitch.setChnNum(channel);
            // Cmd 1 selects the flash. getLasterState sends 2 for the laser, and
            // setFlashOrLasterState uses the same numbering for its type.
            mCommonSwitch.setCmd(1);
            mCommonSwitch.setCount(1);

            // command 70: read the lamp state, cmd 1 selects the flash
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70,
                    mCommonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {

                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contetnJJson = json.getJSONObject("content");
                                            JSONArray jsonArray = contetnJJson.getJSONArray("state");
                                            // An empty "state" array calls neither onSuccess nor
                                            // onError, but finish still runs below.
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                try {
                                                    int value = jsonArray.getInt(0);
                                                    getFlashOrLasterCallBack.onSuccess(value);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                }
                                            }
                                        } else {
                                            // The error code comes from the controller's last
                                            // error, not from the "ret" value in the reply.
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            getFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                    // Finish runs when "ret" is absent and after either outcome of
                                    // "ret". It is skipped when the outer catch fires or the reply
                                    // is empty.
                                    getFlashOrLasterCallBack.getFlashOrLasterFinish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }));
            if (fd == -1) {
                BCLLog.e("setCruisefd == -1");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Same flow as getFlashState, but cmd 2 selects the laser.
     */
    @Override
    public void getLasterState(int channel, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if(getFlashOrLasterCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch mCommonSwitch = new CommonSwitch();
            mCommonSwitch.setChnNum(channel);
            // Cmd 2 selects the laser, matching the type numbering used by setFlashOrLasterState.
            mCommonSwitch.setCmd(2);
            mCommonSwitch.setCount(1);

            // command 70: read the lamp state, cmd 2 selects the laser
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70,
                    mCommonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contetnJJson = json.getJSONObject("content");
                                            JSONArray jsonArray = contetnJJson.getJSONArray("state");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                try {
                                                    int value = jsonArray.getInt(0);
                                                    getFlashOrLasterCallBack.onSuccess(value);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                }
                                            }
                                        } else {
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            getFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                    // As in getFlashState, finish is skipped only on an empty
                                    // reply or an outer parse exception.
                                    getFlashOrLasterCallBack.getFlashOrLasterFinish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (fd == -1) {
                BCLLog.e("setCruisefd == -1");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Turns the lamp selected by type on or off. Type goes to the device unchanged as the cmd: 1
     * for the flash, 2 for the laser, as the getters use.
     */
    @Override
    public void setFlashOrLasterState(int channel, boolean open, int type, TDSDKListener.TDSetFlashOrLasterCallBack setFlashOrLasterCallBack) {
        if(setFlashOrLasterCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            // One status entry matches the count of 1 set below. Open maps to 1 and closed maps to
            // 0.
            int[] status = new int[1];
            if (open) {
                status[0] = 1;
            } else {
                status[0] = 0;
            }

            CommonSwitch mCommonSwitch = new CommonSwitch();
            mCommonSwitch.setChnNum(channel);
            mCommonSwitch.setCmd(type);
            mCommonSwitch.setCount(1);
            mCommonSwitch.setStatus(status);

            // command 69: write the lamp state
            long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69,
                    mCommonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    // A reply without "ret" calls neither onSuccess nor onError.
                                    // This callback has no finish hook.
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            setFlashOrLasterCallBack.onSuccess();
                                        } else {
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            setFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse failure here reports TD_HTTPS_REQUEST_ERROR, not the
                                    // data error used for an empty reply.
                                    e.printStackTrace();
                                    setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (fd == -1) {
                BCLLog.e("setStateFd == -1");
                setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask setFlashOrLasterState failed");
                setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else{
            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reads the device version. It always sends channel 0.
     */
    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack getP2PDeviceVersionInfoCallBack) {
        if(getP2PDeviceVersionInfoCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceVersion deviceVersion = new DeviceVersion();

            // command 12: read the device version
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 12,
                    deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {

                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    // getInt throws when "ret" is absent, so a missing "ret" ends
                                    // in the data error of the catch.
                                    if (json.getInt("ret") == 0) {
                                        DeviceVersion resultDeviceVersion = new DeviceVersion();

                                        JSONObject contentJson = (JSONObject) json.get("content");

                                        // Any of the three type fields equal to -1 rejects the
                                        // whole reply as a data error. A result is built only when
                                        // all three differ from -1.
                                        if (contentJson.getInt("ietype") != -1 && contentJson.getInt("wgtype") != -1 &&
                                                contentJson.getInt("uitype") != -1) {

                                            resultDeviceVersion.setDev_type(contentJson.getInt("devtype"));
                                            resultDeviceVersion.setIeType(contentJson.getInt("ietype"));
                                            resultDeviceVersion.setWgType(contentJson.getInt("wgtype"));
                                            resultDeviceVersion.setUiType(contentJson.getInt("uitype"));

                                            // Only the main and wg version strings are copied from
                                            // this reply. The result's ie and ui versions stay
                                            // unset.
                                            resultDeviceVersion.setVersion(contentJson.getString("version"));
                                            resultDeviceVersion.setWgVersion(contentJson.getString("wg_version"));
                                            getP2PDeviceVersionInfoCallBack.onSuccess(resultDeviceVersion);
                                        } else {
                                            getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // Handle and startTask failures in the version calls report TD_DEFAULT_ERROR, not the
            // request error used by the lamp calls.
            if (fd == -1) {
                getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else{
            getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Asks whether a newer version exists for the given current version. There is no online or
     * logon check, because the call does not use the logon handle. currentDeviceVersion must be
     * non-null, because it is read right after the callback check.
     */
    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion currentDeviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack getP2PDeviceUpdateVersionInfoCallBack) {
        if(getP2PDeviceUpdateVersionInfoCallBack == null )
            return;

        long fd = BusinessController.getInstance().haveNewVersion(currentDeviceVersion.getDev_type(),currentDeviceVersion.getVersion(),
                currentDeviceVersion.getIeType(),currentDeviceVersion.getIeVersion(),currentDeviceVersion.getWgType(),currentDeviceVersion.getWgVersion(),
                currentDeviceVersion.getUiType(),currentDeviceVersion.getUiVersion(),currentDeviceVersion.getChannelCount(),
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long fd, String content, int i, int i1) {
                        // The listener holds currentDeviceVersion and reads its dev type only when
                        // the reply arrives. Changes made to it after this call show up in the
                        // result.
                        BusinessController.getInstance().stopTaskEx(fd);

                        if (content != null && !content.equals("")) {
                            try {
                                DeviceVersion resultDeviceVersion = new DeviceVersion();
                                JSONObject json = new JSONObject(content);

                                if(json.getInt("ret") == 0) {
                                    JSONObject contentJson = (JSONObject) json.get("content");

                                    // Only "update" equal to 1 marks an update as available. Any
                                    // other number reads as no update.
                                    if(contentJson.getInt("update") == 1){
                                        resultDeviceVersion.setUpdate(true);
                                    }else{
                                        resultDeviceVersion.setUpdate(false);
                                    }
                                    // The reply's "kernel_version" becomes the result's main
                                    // version. This is the same field that startP2PDeviceUpdate
                                    // later sends as the version.
                                    resultDeviceVersion.setVersion(contentJson.getString("kernel_version"));
                                    resultDeviceVersion.setIeVersion(contentJson.getString("ie_version"));
                                    resultDeviceVersion.setWgVersion(contentJson.getString("wg_version"));
                                    resultDeviceVersion.setUiVersion(contentJson.getString("ui_version"));
                                    // The reply is not read for a dev type, so the caller's value
                                    // is carried over.
                                    resultDeviceVersion.setDev_type(currentDeviceVersion.getDev_type());

                                    getP2PDeviceUpdateVersionInfoCallBack.onSuccess(resultDeviceVersion);
                                } else {
                                    getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }

                            }catch (JSONException e) {
                                e.printStackTrace();
                                getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                            }
                        } else {
                            BCLLog.e("buf == null || buf.equals('')");
                            getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                        }
                    }
                }));
        if (fd == -1) {
            getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(fd) != 0) {
            getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Starts the device update to the given version. newDeviceVersion must be non-null when the
     * device is online. It is not read when offline.
     */
    @Override
    public void startP2PDeviceUpdate(DeviceVersion newDeviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack startP2PDeviceUpdateCallBack) {
        if(startP2PDeviceUpdateCallBack == null )
            return;

        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigUpdate configUpdate = new ConfigUpdate();

            // Only the four version strings are sent. The type fields of newDeviceVersion are not
            // used.
            configUpdate.setIe_version(newDeviceVersion.getIeVersion());
            configUpdate.setUi_version(newDeviceVersion.getUiVersion());
            configUpdate.setVersion(newDeviceVersion.getVersion());
            configUpdate.setWg_version(newDeviceVersion.getWgVersion());

            // command 13: start the device update
            long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 13,
                    configUpdate, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    int ret = json.getInt("ret");
                                    if (ret == 0) {
                                        // onSuccess is reached only when ret is 0, so it always
                                        // receives 0.
                                        startP2PDeviceUpdateCallBack.onSuccess(ret);
                                    } else {
                                        // As in the lamp calls, a non-zero ret reports the
                                        // controller's last error code, not ret itself.
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        startP2PDeviceUpdateCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (fd == -1) {
                startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else{
            startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    // ---- merged from TDDeviceInfo.15.java ----



	@Override
	public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack modifyDeviceVersionCallBack)
	{
		// A null callback makes the call a no-op, because there would be nowhere to report the
		// result.
		if (modifyDeviceVersionCallBack == null) return;
		// Both conditions must hold: the online flag equals 1 and a logon handle exists. A handle
		// of -1 means no logon, even if the flag says online.
		if (getIsOnline() != 1 || getLogonFd() == -1)
		{
			modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener()
		{
			@Override
			public void MessageNotify(long lTaskID, String buf, int bufLen, int pUserData)
			{
				// The task is stopped before the reply is inspected, so it is released on every
				// path, including the empty-reply and parse-error paths.
				BusinessController.getInstance().stopTaskEx(lTaskID);
				// A null or empty reply is reported as a data error, not a device error, and is
				// never parsed.
				if (buf == null || buf.equals(""))
				{
					BCLLog.e("buf == null || buf.equals('')");
					modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				int ret = -1;
				try
				{
					JSONObject jsonObject = new JSONObject(buf);
					// getInt throws when "ret" is absent or not numeric. That case lands in the
					// catch and becomes a data error rather than a default error.
					ret = jsonObject.getInt("ret");
					// Only ret 0 counts as success, and the callback receives that 0. Any other
					// value collapses to TD_DEFAULT_ERROR, so the device's own code is not passed
					// on.
					if (ret == 0)
					{
						modifyDeviceVersionCallBack.onSuccess(ret);
					}
					else
					{
						modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
			}
		});
		// deviceVersion must be non-null, because all eight getters are read here before any task
		// exists. The device is addressed by its id, not by the logon handle used for the status
		// query.
		long id = BusinessController.getInstance().modifyDeviceVersionEx(getDeviceId(),
				deviceVersion.getDev_type(),
				deviceVersion.getVersion(),
				deviceVersion.getIeType(),
				deviceVersion.getIeVersion(),
				deviceVersion.getWgType(),
				deviceVersion.getWgVersion(),
				deviceVersion.getUiType(),
				deviceVersion.getUiVersion(),
				messageCallBackController);
		// -1 means the task could not be created. The listener will never fire, so the error must
		// be reported here.
		if (id == -1)
		{
			modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// Creating the task does not send anything. The request only goes out once startTask
		// succeeds.
		long taskRet = BusinessController.getInstance().startTask(id);
		// Any non-zero start result is a failure. The listener is not expected to run, so this is
		// the only error the caller sees.
		if (taskRet != 0L)
		{
			modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	@Override
	public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack)
	{
		// Same guard order as modifyDeviceVersion: a null callback returns silently before the
		// online check.
		if (getP2PUpdateStatusCallBack == null) return;
		if (getIsOnline() != 1 || getLogonFd() == -1)
		{
			getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener()
		{
			@Override
			public void MessageNotify(long lTaskID, String buf, int bufLen, int pUserData)
			{
				// Stopped first, as in modifyDeviceVersion, so no return path leaves the task
				// running.
				BusinessController.getInstance().stopTaskEx(lTaskID);
				if (buf == null || buf.equals(""))
				{
					BCLLog.e("buf == null || buf.equals('')");
					getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				try
				{
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					// Here a non-zero ret is reported as a data error, unlike modifyDeviceVersion,
					// which maps it to TD_DEFAULT_ERROR.
					if (ret == 0)
					{
						// "content" and both of its integer fields are required. If any is
						// missing, a JSONException is raised and reported as a data error. For
						// example, {"ret":0,"content":{"update":1,"percent":40}} yields
						// onSuccess(1, 40).
						JSONObject content = jsonObject.getJSONObject("content");
						int mUpdate = content.getInt("update");
						int mPercent = content.getInt("percent");
						getP2PUpdateStatusCallBack.onSuccess(mUpdate, mPercent);
					}
					else
					{
						getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
			}
		});
		// 14: request type for the device update status
		long id = BusinessController.getInstance().sdkGetConfigEx(
				getLogonFd(),
				0,
				14,
				deviceVersion,
				messageCallBackController);
		// Creation failure: the listener will not run, so the caller learns of it only here.
		if (id == -1)
		{
			getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// The query is sent only when the task starts. A non-zero result is reported as
		// TD_DEFAULT_ERROR.
		long taskRet = BusinessController.getInstance().startTask(id);
		if (taskRet != 0L)
		{
			getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		}
	}

	@Override
	public void getFillLigthConfigEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack mTDGetAbilityObjectCallBack)
	{
		// This device type always reports 0 for this ability and never queries the device.
		// channelNo is ignored.
		if (mTDGetAbilityObjectCallBack == null) return;
		mTDGetAbilityObjectCallBack.onSuccess(0);
	}

	@Override
	public void getAliWifiLightEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack mTDGetAbilityObjectCallBack)
	{
		// Fixed answer of 0 for every channel, with no request sent.
		if (mTDGetAbilityObjectCallBack == null) return;
		mTDGetAbilityObjectCallBack.onSuccess(0);
	}

	@Override
	public void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack getSummerTimeInfoCallBack)
	{
		// Always fails with a request error, even though no request is made, so callers must treat
		// summer-time info as unavailable.
		if (getSummerTimeInfoCallBack == null) return;
		getSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
	}

	@Override
	public void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack catCGIAbilityCallBack)
	{
		// Unlike the neighbouring methods, the callback is not null-checked, so it must be
		// non-null. Success is reported with a null ability object, and receivers must handle
		// null.
		catCGIAbilityCallBack.onSuccess(null);
	}

	@Override
	public void checkDevNetDetectSupport(String content, TDSDKListener.TDDevSupportCallback callback)
	{
		// The content argument is ignored. Network detection is always reported as unsupported.
		if (callback == null) return;
		callback.onSuccess(false);
	}

	@Override
	public void isNvrSupportIpcMaintainAbility(int ChannelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// Reports not-supported with both the numeric value and the name of the same message code.
		// A null callback gets nothing.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void isSupportRealTimePosAbility(int ChannelNo, TDSDKListener.TDGetSupportRealTimePosCallBack getSupportRealTimePosCallBack)
	{
		// Real-time position is always reported as unsupported, whatever the channel.
		if (getSupportRealTimePosCallBack != null)
			getSupportRealTimePosCallBack.onSuccess(false);
	}

	@Override
	public void isSupportGetAllPTZAbility(int ChannelNo, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callBack)
	{
		// Always false. Callers relying on this should not request the full PTZ ability for this
		// device type.
		if (callBack != null)
			callBack.onSuccess(false);
	}

	@Override
	public void getChannelAutoMaintainAbility(int ChannelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// Same fixed not-supported answer as the other maintenance queries.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void getChannelAutoWeekMaintainAbility(int ChannelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// The weekly maintenance ability is never supported here, regardless of channel.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void getChannelSystemAutoMaintain(int channelNo, TDSDKListener.TDChannelSystemAutoMaintainCallBack callBack)
	{
		// No request is sent. Reading the channel's auto-maintain setting always ends in
		// not-supported.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void setChannelSystemAutoMaintain(AutoRebootParaBean bean, int channelNo, TDSDKListener.TDGetChannelMaintainCallBack callBack)
	{
		// The bean and channel are ignored. Setting auto-maintain is rejected with not-supported
		// rather than silently accepted.
		if (callBack != null)
			callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
	}

	@Override
	public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack tdWifiDeviceConfigCallBack)
	{
	}

	@Override
	public void activationDevice(String strAddress, String strPwd, TDSDKListener.TDWifiActivationCallBack tdWifiActivationCallBack)
	{
	}

	@Override
	public int getSipLoginState()
	{
		// The SIP state is looked up by this device's server id, so devices on the same server
		// share one state.
		TDSipInfo tdSipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
		if (tdSipInfo != null)
		{
			return tdSipInfo.getLogonState();
		}
		// 0 is returned when no SIP info exists for the server, the same value a caller would see
		// for whatever state 0 encodes on a known server.
		return 0;
	}

	@Override
	public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack tdWifiSTACallBack)
	{
	}

	@Override
	public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack)
	{
	}

	@Override
	public void getAbilityObject(AliAbilityInfoBean aliAbilityInfoBean, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getAlertSoundAbility(int channelNo, int alertType, TDSDKListener.TDGetAlertSoundAbilityListener listener)
	{
	}

	@Override
	public void getAliAlarmPicNameWithChannelNo(int channelNo, long startTime, long endTime, int alarmType, TDSDKListener.TDDownloadCallBack tdDownloadCallBack)
	{
	}

	@Override
	public void getAliSn(TDSDKListener.TDAliSNCallBack tdAliSNCallBack)
	{
	}

	@Override
	public void getAllPTZAbility(int channelNo, TDSDKListener.TDGetAllPTZAbilityCallBack getAllPTZAbilityCallBack)
	{
	}

	@Override
	public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback filllightCapabilitiesCallback)
	{
	}

	@Override
	public void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback filllightCapabilitiesCallback)
	{
	}

	@Override
	public void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack tdCgiEnableStateCallBack)
	{
	}

	@Override
	public Map<Integer, TDChannel> getChannelInfos()
	{
		return null;
	}

	@Override
	public String getChannelIotIdByNum(int i)
	{
		return null;
	}

	@Override
	public void getChannelVersion(int channelNo, TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack)
	{
	}

	@Override
	public void getCloudManualUpgradeVersionInfo(int channelNo, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback tdGetCloudManualUpgradeVersionInfoCallback)
	{
	}

	@Override
	public void getCloudUpdateDetect(int channelNo, TDSDKListener.TDGetCloudUpdateDetectCallback tdGetCloudUpdateDetectCallback)
	{
	}

	@Override
	public void getColorModelEnableWithChannelNo(int channelNo, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack getRedFullSupportAbilityWithChannelNoCallBack)
	{
	}

	@Override
	public void getCustomAlertRealName(int channelNo, int alertType, int id, TDSDKListener.TDCustomAlertRealNameListener listener)
	{
	}

	@Override
	public void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable tdGetDevTimeEnable)
	{
	}

	@Override
	public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack tdWifiActivationStatusCallBack)
	{
	}

	@Override
	public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack tdWifiGetDeviceFactoryIDCallBack)
	{
	}

	@Override
	public void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getDeviceMaintainCallBack(TDSDKListener.TDGetDeviceMaintainCallBack getDeviceMaintainCallBack)
	{
	}

	@Override
	public void getDeviceNoticeList(String eventID, TDSDKListener.TDGetDeviceNoticeCallback tdGetDeviceNoticeCallback)
	{
	}

	@Override
	public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getDeviceWifiRssiAbility(int chanel, TDSDKListener.TDGetWifiRssiAbilityCallback tdGetWifiRssiAbilityCallback)
	{
	}

	@Override
	public void getDeviceWifiRssiInfoCallBack(int chanel, TDSDKListener.TDGetWifiRssiInfoCallback getWifiRssiInfoCallback)
	{
	}

	@Override
	public void getDeviceWifiState(TDSDKListener.TDGetDeviceWifiStateCallBack tdGetDeviceWifiStateCallBack)
	{
	}

	@Override
	public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack tdWifiGetDevisCNCallBack)
	{
	}

	@Override
	public void getDownLoadProgress(int index, int type, TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack)
	{
	}

	@Override
	public void getFishEyeModeEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack getFrameExtractSupportCallBack)
	{
	}

	@Override
	public void getGuiVcaSmartAreaMultiLineEnable(int channelNo, TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener listener)
	{
	}

	@Override
	public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo tdGetHDTemplateAbilityWithChannelNo)
	{
	}

	@Override
	public CloudAccount getHostCloudInfo(String deviceId)
	{
		return null;
	}

	@Override
	public void getHostInfoByFactoryId(String fractoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack tdWifiGetHostInfoByFactoryIdIDCallBack)
	{
	}

	@Override
	public void getHourlyChimeEnable(int channelNo, TDSDKListener.TDHourlyChimeEnableCallBack tdHourlyChimeEnableCallBack)
	{
	}

	@Override
	public void getInVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack getVolumeCtrCallBack)
	{
	}

	@Override
	public void getIsShowAutomaticRedFillLightBrightness(TDSDKListener.AutomaticRedFillLightBrightnessShowCallback automaticRedFillLightBrightnessShowCallback)
	{
	}

	@Override
	public void getIsSupportFillLightMode(int chanel, TDSDKListener.TDFillLightModeCallback tdFillLightModeCallback)
	{
	}

	@Override
	public void getIsSupportSettingTalkParam(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getIsSupportVideoModel(int perient, TDSDKListener.TDSupportVideoModelCallback tdSupportVideoModelCallback)
	{
	}

	@Override
	public void getLightSupportAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack getLightSupportAbilityWithChannelNoCallBack)
	{
	}

	@Override
	public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack getMuteObjectCallBack)
	{
	}

	@Override
	public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList tdGetNetworkWhiteBlackList)
	{
	}

	@Override
	public void getNvrWifiInfoEnable(int channelNo, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback)
	{
	}

	@Override
	public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int type, int get_set, int value, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack getOrSetDayNightLightValueWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetFillLightMode(int channelNo, int type, CGICommonEnableBean cgiCommonEnableBean, TDSDKListener.FillLightModeCallback fillLightModeCallback)
	{
	}

	@Override
	public void getOrSetFillLightModelWithChannelNo(int channelNo, int type, int value, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack getOrSetFillLightModelWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetHDTemplatesWithChannelNo(int channelNo, int type, int get_set, int value, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo)
	{
	}

	@Override
	public void getOrSetImageStyle(int channelNo, int type, int value, TDSDKListener.TDGetOrSetImageStyleListener listener)
	{
	}

	@Override
	public void getOrSetRedLightWithChannelNo(int channelNo, int type, int get_set, TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack getOrSetRedLightWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetWhiteLightWithChannelNo(int channelNo, int type, int value, TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack getOrSetWhiteLightWithChannelNoCallBack)
	{
	}

	@Override
	public void getOrSetWhitelightInfoChannelNo(int channelNo, int type, CGIWhiteLightRequestBean cgiWhiteLightRequestBean, TDSDKListener.WhiteLightInfoCallback whiteLightInfoCallback)
	{
	}

	@Override
	public void getOutVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack getVolumeCtrCallBack)
	{
	}

	@Override
	public void getOwnerIdsByDeviceId(String appChannel, String appMac, String appPackage, String appTraceID, TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack getOwnerIdsByDeviceIdCallBack)
	{
	}

	@Override
	public void getPTZPathReset(int channelNo, TDSDKListener.TDGetPTZPathResetCallback getPTZPathResetCallback)
	{
	}

	@Override
	public void getPTZPathResetEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public int getPort()
	{
		return 0;
	}

	@Override
	public void getPreRecordList(int ChannelNo, int StreamType, TDSDKListener.TDGetPreRecordListCallBack tdGetPreRecordListCallBack)
	{
	}

	@Override
	public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getRecordConfigEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getRedLightInfoWithChannelNo(int channelNo, int type, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback redLightInfoCallback)
	{
	}

	@Override
	public void getRedLightIsSupportAutomatic(int channelNo, TDSDKListener.TDRedLightIsSupportAutomaticCallback isSupportAutomaticCallback)
	{
	}

	@Override
	public void getRedLightManualOrAutomatic(int channelNo, TDSDKListener.TDGetRedLightManualOrAutomaticCallback redLightManualOrAutomaticCallback)
	{
	}

	@Override
	public void getSDDiskEnable(TDSDKListener.TDSDDiskEnableCallBack sdDiskEnableCallBack)
	{
	}

	@Override
	public void getSDDiskInfo(boolean detail, TDSDKListener.TDGetSDDiskCallBack getSDDiskCallBack)
	{
	}

	@Override
	public void getSPlusAbility(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getSPlusState(int ChannelNo, TDSDKListener.TDGetSPlusBlockCallBack tdGetSPlusBlockCallBack)
	{
	}

	@Override
	public void getSmartAlarmEnable(int ChannelNo, int AlarmType, TDSDKListener.TDGetSmartAlarmEnableCallBack tdGetSmartAlarmEnableCallBack)
	{
	}

	@Override
	public void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getSmtAlarmArea(int ChannelNo, TDSDKListener.TDGetSmtAlarmAreaCallBack tdGetSmtAlarmAreaCallBack)
	{
	}

	@Override
	public String getStrAddress()
	{
		return null;
	}

	@Override
	public void getSupportTimeZoneAndSummerTime(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getTFCardInfo(int ChannelNo, TDSDKListener.TDGetTFCardInfoCallBack tdGetTFCardInfoCallBack)
	{
	}

	@Override
	public void getTakeFrameState(int ChannelNo, TDSDKListener.TDGetTakeFrameCallBack tdGetTakeFrameCallBack)
	{
	}

	@Override
	public void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack tdGetVideoBlockCallBack)
	{
	}

	@Override
	public void getVideoBlockingTimeInfoWithChannelNo(int chanel, TDSDKListener.TDGetVideoBlockingTimeCallback getVideoBlockingTimeCallback)
	{
	}

	@Override
	public void getVideoDelayTime(int ChannelNo, TDSDKListener.TDGetDelayTimeCallBack tdGetDelayTimeCallBack)
	{
	}

	@Override
	public void getVideoEncodeStateWithChannelNo(int channelNo, TDSDKListener.TDGetVideoEncodeStateCallBack getVideoEncodeStateCallBack)
	{
	}

	@Override
	public void getVideoModel(int chanel, TDSDKListener.TDVideoModelCallback tdVideoModelCallback)
	{
	}

	@Override
	public void getWifiIPCConfig(TDSDKListener.TDGetWifiIPConfigCallBack tdGetWifiIPConfigCallBack)
	{
	}

	@Override
	public void getWifiInfo(int chanel, TDSDKListener.TDGetWifiInfoCallback tdGetWifiInfoCallback)
	{
	}

	@Override
	public void getWifiInfoAbility(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack)
	{
	}

	@Override
	public void getWifiLightStatus(int ChannelNo, TDSDKListener.TDWifiLightEnableCallBack tdWifiLightEnableCallBack)
	{
	}

	@Override
	public boolean isSupportIntellectLink(int channelNo, int linkType)
	{
		return false;
	}

	@Override
	public void modifyPwdToActiveDevice(String strOldPwd, TDSDKListener.TDWifiModifyPwdCallBack tdWifiModifyPwdCallBack)
	{
	}

	@Override
	public int rejectCall(int hCall)
	{
		return 0;
	}

	@Override
	public void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack tdSetChangeSvrIPCallBack)
	{
	}

	@Override
	public void setCustomAlertRealName(int channelNo, int alertType, int id, String alertRealName, TDSDKListener.TDSetCustomAlertRealNameListener listener)
	{
	}

	@Override
	public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable tdGetDevTimeEnable)
	{
	}

	@Override
	public void setDeviceDHCP(TDSDKListener.TDSetDHCPCallBack tdSetDHCPCallBack)
	{
	}

	@Override
	public void setDeviceMaintainSetting(int ChannlNo, TDCommonDataParam tdCommonDataParam, TDSDKListener.TDSetDeviceMaintainCallBack setDeviceMaintainCallBackr)
	{
	}

	@Override
	public void setDeviceNoticeEnabled(String deviceID, String strChannelID, boolean pushregentry, TDSDKListener.TDSetDeviceNoticeCallback tdSetDeviceNoticeCallback)
	{
	}

    // ---- merged from TDDeviceInfo.16.java ----


    @Override
    public void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo delegate) {

    }

    @Override
    public void setVideoEncodePwdWithChannelNo(int index, String newPwd, TDSDKListener.TDSetVideoEncodePwdCallBack delegate) {

    }

    @Override
    public void setVideoEncodeStateWithChannelNo(int index, boolean enable, TDSDKListener.TDSetVideoEncodeStateCallBack delegate) {

    }

    
    /**
     * 拍照接口
     * */
    @Override
    public void setTakeFrameState(int channelId, boolean isReset, TDSDKListener.TDSetTakeFrameCallBack delegate) {

    }

    
    /**
     * 设置视频模式
     **/
    @Override
    public void setVideoModel(int channelNo, int videoModelingNumber, TDSDKListener.TDVideoModelCallback delegate) {

    }

    
    /**
     * 智能静音（提示音）
     **/
    @Override
    public void setMuteInfo(SmartMute muteInfo, TDSDKListener.TDSetMuteObjectCallBack delegate) {

    }

    
    /**
     * 电子遮蔽
     * */
    @Override
    public void setVideoBlockState(int channelNo, boolean isReset, TDSDKListener.TDSetVideoBlockCallBack delegate) {

    }

    
    /**
     * 智能布防（时间设置）
     * */
    @Override
    public void setSmartAlarmEnable(int channelNo, int dType, SmartAlarmEnable alarmEnable, TDSDKListener.TDSetSmartAlarmEnableCallBack delegate) {

    }

    
    /**
     * 智能布防（区域设置）
     * */
    @Override
    public void setSmtAlarmArea(int channelNo, SmtAlarmArea smtAlarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack delegate) {

    }

    
    /**
     * wifi信号状态
     * */
    @Override
    public void setDeviceWifiState(WifiState wifiState, TDSDKListener.TDDeviceWifiStateCallBack delegate) {

    }

    
    /**
     * 开启/关闭wifiLED灯
     * */
    @Override
    public void setWifiLightEnable(int channelNo, boolean enable, TDSDKListener.TDWifiLightEnableCallBack delegate) {

    }

    
    /**
     * 格式化SD卡
     * */
    @Override
    public void setSDDiskFormat(int deviceNum, TDSDKListener.TDSetSDDiskFormatCallBack delegate) {

    }

    
    /**
     * 设置S+开关
     * */
    @Override
    public void setSPlusState(int deviceNum, boolean enable, TDSDKListener.TDSetSPlusBlockCallBack delegate) {

    }

    
    /**
     * 设置语音开关
     * */
    @Override
    public void setVoiceAutoEnable(int channelNo, boolean enable, TDSDKListener.TDCommonCallBack delegate) {

    }

    
    /**
     * 设置延时拍照时间间隔
     * */
    @Override
    public void setVideoDelayTime(int channelNo, int Hour, int Minute, TDSDKListener.TDSetDelayTimeCallBack delegate) {

    }

    @Override
    public void setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack delegate) {

    }

    @Override
    public void setPTZPathReset(int channelNo, TDSDKListener.TDSetPTZPathResetCallback delegate) {

    }

    @Override
    public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> list, TDSDKListener.TDSetVideoBlockingTimeCallback delegate) {

    }

    @Override
    public void setOutVolCtr(int channelNo, int out, int in, TDSDKListener.TDSetVolumeCtrCallBack delegate) {

    }

    @Override
    public void setInVolCtr(int channelNo, int out, int in, TDSDKListener.TDSetVolumeCtrCallBack delegate) {

    }

    @Override
    public void setRedLightManualOrAutomatic(int channelNo, boolean state, TDSDKListener.TDSetRedLightManualOrAutomaticCallback delegate) {

    }

    @Override
    public void setHourlyChimeEnable(int channelNo, boolean state, TDSDKListener.TDHourlyChimeEnableCallBack delegate) {

    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite config, TDSDKListener.TDSetNetworkWhiteBlackList delegate) {

    }

    @Override
    public void setStrAddress(String strAdress) {

    }

    @Override
    public void setPort(int port) {

    }

   @Override
    public void setShareAlarmEnabled(String deviceUuid, String channels, boolean enabled, TDSDKListener.TDSetShareAlarmEnabledCallback tdSetShareAlarmEnabledCallback) {

   }

   @Override
    public void setWifiIPCConfig(WLANInfo info, TDSDKListener.TDWifiIPConfigCallBack callBack) {

   }

    
    /**
     * 启动人脸上传
     * */
    @Override
    public void startAliUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartAliUploadFacePicCallBack delegate) {

    }

    
    /**
     * 设置对讲参数
     **/
    @Override
    public void setTalkParam(TDSDKListener.TDSetTalkParamCallBack delegate) {
    }
}
