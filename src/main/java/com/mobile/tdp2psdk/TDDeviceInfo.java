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
}
