/*
 * Carries out the TDDeviceBaseInfo device interface for a device reached by a DDNS logon. Most
 * requests build a parameter object and have the BusinessController singleton create a get or set
 * task bound to a MessageCallBackController. The task is then started, and its JSON reply is
 * turned into a callback; a -1 handle or a non-zero start result is reported at once. Tasks sent
 * through the shared messageCallBack come back to MessageNotify here, which matches each reply's
 * handle against handles and callbacks saved on the base class. Logon events arrive through
 * sendMainMessage, which broadcasts status intents and starts follow-up queries; destroy stops
 * pending tasks and logs off.
 */
package com.mobile.tdddnssdk;
import android.text.TextUtils;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.AlarmOutPort;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.MyVideoConfigInfo;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.wiget.util.CommonUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.Speech;
import com.mobile.common.po.DiskConfig;
import com.mobile.common.po.RecordDaysConfig;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.opensdk.common.TDCommon;
import android.content.Intent;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.DDNSEnable;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.common.po.ConfigWifiParam;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.common.po.DHCPEnable;
import com.mobile.common.po.DeviceActivation;
import com.mobile.common.po.DeviceFactoryInfo;
import com.mobile.common.po.DeviceSysConfig;
import com.mobile.common.po.DeviceWifiWorkMode;
import android.os.Handler;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.AliAbilityInfoBean;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.common.base.BaseBean;
import com.mobile.common.po.BarCode;
import com.mobile.common.po.ChangeSvrIPParam;
import com.mobile.common.po.DeviceIsCN;
import com.mobile.common.po.DeviceSetConfig;
import java.util.Map;
import java.util.concurrent.Executors;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.CloudAccount;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.VideoBlockingParam;

public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /**
     * 基本参数
     */
    private String strAddress;
    /**
     * Port given to the logon request. For a sub-connection other than MY_VIDEO, logonDevice also
     * sends it as the DNS server port, so both fields carry the same value. It stays 0 until the
     * two-argument constructor or setPort supplies one.
     */
    private int port = 0;
    /**
     * Fallback server host that logonDevice uses for the MY_VIDEO sub-connection when the
     * configuration read through sdkGetMyVideoInfo has a null or empty address.
     */
    private static final String DDNS_MYVIDEO_DOMAIN_DEFAULT = "ddns-server.example";//server
    /**
     * Fallback DNS server port for the MY_VIDEO sub-connection, used when the stored configuration
     * reports a port of zero or below.
     */
    private static final int     DDNS_MYVIDEO_PORT_DEFAULT   = 6004;

    /**
     * Single worker thread that reLogonDevice creates on demand; logons handed to it run one after
     * another on that thread. destroy shuts it down with shutdownNow and sets it to null, so a
     * later reLogonDevice builds a new pool.
     */
    private ExecutorService executorService;
    /**
     * Handle of the activation-status task started by getDevctivationStatus. Its listener stops
     * the task and sets the handle back to -1 when a reply arrives, and destroy stops it if it is
     * still set.
     */
    private long getActivationStatusFd;
    /**
     * Listener holder for the host-info lookup. getHostInfoByFactoryId replaces it on every call,
     * so it always holds the callback of the latest lookup.
     */
    private MessageCallBackController getHostInfoByFactoryIdController;
    /**
     * Handle of the latest getDevisCN task. Its listener acts only on replies that carry this
     * exact handle, so an answer to an earlier, replaced query is dropped.
     */
    private long isCNfd;
    /**
     * Handle of the configuration write started by activationDevice. Its listener compares replies
     * against it the same way, and destroy stops it if it is set.
     */
    private long setUserInfoFd;
    /**
     * Shared callback holder. The constructors register this object as its listener, so every task
     * created with it reports to MessageNotify below. That method tells requests apart only by
     * handle, which is why each user of this holder saves its handle and callback in the base
     * class before the reply can be matched.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    /**
     * Digit count of a product ID. getStrAddressInfo hands an all-digit address of exactly this
     * length to getIpByHostId: a 22-digit string is looked up, while a 21-digit one is returned
     * unchanged.
     */
    private int DEV_PRODUCT_ID_LENGTH = 22;
    /**
     * Handle of the DDNSEnable query that sendMainMessage starts after a failed logon; -1 means
     * none is pending. MessageNotify recognises the reply by this value and then records the
     * reason the device gives.
     */
    private long getLoginFailedReasonFd = -1L;
    /**
     * Auth level that checkLogonUserAuth treats as administrator when it finds the logged-on user
     * in the device's user list.
     */
    private int USER_AUTH_ADMIN = 4;
    /**
     * Handles of the Wi-Fi, work-mode, system-config, factory-ID, host-info and activation tasks,
     * each -1 while idle. Every starter stops its previous handle through stopTaskById before
     * replacing it. destroy also stops the set-Wi-Fi, work-mode, both system-config, factory-ID,
     * activation and host-info handles.
     */
    private long _setWifiConfigFd = -1L;
    private long _getWifiConfigFd = -1L;
    private long _setWifiStateFd = -1L;
    private long _getWifiStateFd = -1L;
    private long _setWifiWorkModeFd = -1L;
    private long _getDeviceConfigFd = -1L;
    private long _setDeviceConfigFd = -1L;
    private long _getFactoryIDFd = -1L;
    private long _getHostInfoFd = -1L;
    private long _activeFd = -1L;
    private final String DEFAULT_NAME = "admin";


    /**
     * Registers this object as the shared holder's listener. This constructor leaves strAddress
     * null, so logonDevice returns early until setStrAddress supplies an address.
     */
    public TDDDNSDeviceInfo() {
        messageCallBack.setOnRefreshListener(this);
    }

    /**
     * Keeps the address and port that logonDevice reads later, and registers this object as the
     * shared holder's listener, as the other constructor does.
     */
    public TDDDNSDeviceInfo(String strAddress, int port) {
        this.strAddress = strAddress;
        this.port = port;
        messageCallBack.setOnRefreshListener(this);
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getStrAddress() {
        return strAddress;
    }

    @Override
    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    /**
     * Collects the Rx subscriptions made by getDeviceInfo and getChannelAuth. logoffDevice
     * disposes it and puts a new one in its place, because a disposed CompositeDisposable at once
     * disposes anything added to it afterwards.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Reads the caption of one channel with the blocking sdkGetConfig call, so the callback runs
     * on the calling thread before this method returns. A result of zero or more is success, -2
     * maps to not supported, -3 to no agreement, and anything else to a request error.
     * getAllChannelsName depends on this being synchronous.
     */
    @Override
    public void getChannelName(final int channelNo, final TDSDKListener.TDGetChannelsNameCallback getChannelsNameCallback) {
        if (getChannelsNameCallback == null) {
            BCLLog.e("getChannelsNameCallback == null");
            return;
        }
        // A negative channel, a device that is not online (state 1), or a missing logon handle are
        // all reported as device-not-online, without contacting the device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");

            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ChannelCaption channelCaption = new ChannelCaption();
        // The call fills channelCaption's raw caption bytes in place and returns only a status
        // code.
        int captionCode = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 9, channelCaption);

        if (captionCode >= 0) {
            //请求成功
            String channelName = null;
            try {
                // Bytes that CommonUtil.isUTF8 accepts are decoded as UTF-8, all others as GB2312,
                // and surrounding padding is trimmed. modifyChannelName encodes in the reverse
                // direction but chooses GB2312 by the device's add type.
                if (CommonUtil.isUTF8(channelCaption.getCaptionByte())){
                    channelName = new String(channelCaption.getCaptionByte(), StandardCharsets.UTF_8).trim();
                }else {
                    channelName = new String(channelCaption.getCaptionByte(), "GB2312").trim();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If GB2312 decoding throws UnsupportedEncodingException, channelName stays null and
            // onSuccess still receives that null.
            getChannelsNameCallback.onSuccess(channelName);
        } else if (captionCode == -2) {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (captionCode == -3) {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }



    /**
     * Asks for the status of every channel in one asynchronous task that has its own listener. The
     * reply must carry ret 0 plus stream, channel and a statenable array. Each array entry becomes
     * a TDChannelStatus numbered from 1, so entry 0 describes channel 1. Failure to create or
     * start the task is reported as a default error before any reply.
     */
    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback getChannelsStatusCallback) {
        if (getChannelsStatusCallback == null) {
            BCLLog.e("getChannelsStatusCallback == null");
            return;
        }
        // State 1 means online throughout this class; logoffDevice and the failed-logon and
        // disconnect events set 2.
        if ((getIsOnline() != 1) || getLogonFd() == -1) {
            getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
            //请求设备通道状态
            final ChannelStatus channelStatus = new ChannelStatus();
            // A fresh holder per call captures this call's callback, so overlapping calls never
            // share a listener or pass through MessageNotify.
            MessageCallBackController infoMessageCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String result, int buffLen, int userData) {
                    // The task is stopped before the reply is read, so whichever branch runs
                    // below, no task is left running. Every per-call listener in this class
                    // follows the same pattern.
                    BusinessController.getInstance().stopTaskEx(loginFd);

                    try {
                        // An empty reply is a data error.
                        if (result == null || "".equals(result)) {
                            BCLLog.e("MessageNotify buf == null");

                            getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // Only ret 0 counts as success here, while getChannelNum accepts any
                        // non-negative ret.
                        if (jsonObject.getInt("ret") == 0) {
                            int iStreamType = jsonObject.getInt("stream");
                            int iChannel = jsonObject.getInt("channel");
                            channelStatus.setChannel(iChannel);
                            channelStatus.setStreamType(iStreamType);

                            // getJSONArray throws when statenable is missing, which ends in the
                            // JSONException handler as a data error.
                            JSONArray jsonArray = jsonObject.getJSONArray("statenable");
                            if (jsonArray == null) {

                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            int[] chnState = new int[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                chnState[i] = jsonArray.getInt(i);
                            }
                            channelStatus.setChnState(chnState);


                            // An empty statenable array is reported as a request error rather than
                            // as an empty list.
                            if (channelStatus.getChnState().length <= 0) {

                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            List<TDChannelStatus> channelStatuses = new ArrayList<>();
                            int iChannelCount = channelStatus.getChnState().length;
                            // A cached channel count above zero and below the length of statenable
                            // replaces it. For example, 16 entries with a cached count of 8 give
                            // channels 1 to 8 only.
                            if (getiChannelCount() > 0 && getiChannelCount() < iChannelCount) {
                                iChannelCount = getiChannelCount();
                            }
                            for (int i = 0; i < iChannelCount; i++) {
                                TDChannelStatus tdChannelStatus = new TDChannelStatus();
                                tdChannelStatus.setChannelNo(i + 1);
                                tdChannelStatus.setStatus(channelStatus.getChnState()[i]);
                                channelStatuses.add(tdChannelStatus);
                            }

                            getChannelsStatusCallback.onSuccess(channelStatuses);
                        } else {

                            // The error code comes from BusinessController's last-error store, not
                            // from the reply's ret value.
                            int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                            getChannelsStatusCallback.onError(lastErrorCode);
                        }
                    } catch (JSONException e) {
                        BCLLog.d("JSONException e error ");
                        e.printStackTrace();

                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            });

            // Channel 0 goes with the request. The ChannelStatus object is filled by the listener
            // from the reply, not by this call.
            long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),0, 30, channelStatus, infoMessageCallBack);
            if (getChannelStatusFd == -1) {
                BCLLog.e("getChannelStatusFd == -1");

                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(getChannelStatusFd) != 0) {
                BCLLog.e("getChannelStatusFd!startTask");

                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }

    /**
     * Reports the channel count. Without a cached value, one asynchronous query reads count from
     * the reply. The queried value goes to the callback only and is not written to the cache,
     * whereas getDeviceInfo and getChannelAuth store theirs with setiChannelCount.
     */
    @Override
    public void getChannelNum(final TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {
        if (getChannelNumCallback == null) {
            BCLLog.e("getChannelNumCallback == null");
            return;
        }
        if ((getIsOnline() != 1) || getLogonFd() == -1) {
            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // A cached channel count above zero is reported at once, without querying the device.
        if (getiChannelCount() > 0) {
            getChannelNumCallback.onSuccess(getiChannelCount());
            return;
        }

        //请求设备通道数
        ChannelNum channelNum = new ChannelNum();
        MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long loginFd, String result, int buffLen, int userData) {
                BusinessController.getInstance().stopTaskEx(loginFd);

                try {
                    if (result == null || "".equals(result)) {
                        BCLLog.e("MessageNotify buf == null");

                        getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    // Any non-negative ret is success here. A negative ret maps to a request
                    // error, not to the last error code.
                    if (jsonObject.getInt("ret") >= 0) {
                        int iNum = jsonObject.getInt("count");

                        getChannelNumCallback.onSuccess(iNum);
                    } else {

                        getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    BCLLog.d("JSONException e error ");
                    e.printStackTrace();

                    getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        // Channel 0 with a ChannelNum object. getDeviceInfo, getChannelAuth and timingOnDDNSDevice
        // send the same request through the blocking sdkGetConfig.
        long channelFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 15, channelNum, messageCallBackController);
        if (channelFd == -1) {
            BCLLog.e("getChannelNumFd == -1");

            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(channelFd) != 0) {
            BCLLog.e("getChannelNumFd!startTask");

            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Closes the session if a logon handle exists, marks the device offline with state 2, and
     * clears the failure reason to -1 so that logonDevice is no longer blocked. Pending Rx work
     * from getDeviceInfo and getChannelAuth is disposed whether or not a handle existed.
     */
    @Override
    public void logoffDevice() {
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);

        }

        // 这里需要释放mCompositeDisposable
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Starts a DDNS logon unless a handle is already held. A failure reason other than -1, such as
     * a wrong password recorded by MessageNotify, stops it at once; logoffDevice, reLogonDevice
     * and sendLoginSuccessMessage reset that reason. A null or empty address also returns without
     * a logon. The returned value only becomes the logon handle; online state is set later by
     * sendMainMessage.
     */
    @Override
    public void logonDevice() {
        if (getLogonFailedReason() != -1) {
            BCLLog.e("getLogonFailedReason != -1");
            return;
        }

        String ip = getStrAddress();
        if (ip == null || ip.equals("")) {
            BCLLog.e("ip == null");

            return;
        }
        // Account and device credentials travel together; the sub-connection type decides how the
        // server fields below are filled.
        LogonHostInfo logon_host_info = new LogonHostInfo();
        logon_host_info.type = getiSubConnType();
        logon_host_info.account_name = getAccountUsername();
        logon_host_info.account_passwd = getAccountPassword();
        logon_host_info.port = getPort();
        logon_host_info.username = getUsername();
        logon_host_info.password = getPassword();

        // MY_VIDEO uses a separate server. Its address and port come from the SDK's stored
        // configuration, with the class defaults as fallback, and the device address resolved by
        // getStrAddressInfo goes in dns_name.
        if (logon_host_info.type == TDEnumeration.SubConnTypeEnum.MY_VIDEO.getValue()) {
            MyVideoConfigInfo configInfo = new MyVideoConfigInfo();
            BusinessController.getInstance().sdkGetMyVideoInfo(configInfo);

            // An empty address counts as missing, just like null.
            if (configInfo.getAddress() != null && configInfo.getAddress().length() > 0) {
                logon_host_info.nvs_ip = configInfo.getAddress();
            } else {
                logon_host_info.nvs_ip = DDNS_MYVIDEO_DOMAIN_DEFAULT;
            }

            if (configInfo.getPort() > 0) {
                logon_host_info.dns_server_port = configInfo.getPort();
            } else {
                logon_host_info.dns_server_port = DDNS_MYVIDEO_PORT_DEFAULT;
            }

            logon_host_info.dns_name = getStrAddressInfo();

        } else {
            // Other sub-connections contact the resolved address directly, and use the device port
            // as the DNS server port too.
            logon_host_info.nvs_ip = getStrAddressInfo();
            logon_host_info.dns_server_port = getPort();
        }

        // A held handle means a logon is already active or in progress, so no second one is
        // started.
        if (getLogonFd() == -1) {

            // Although it is named length, the result is the session handle returned by the SDK. A
            // -1 leaves the stored handle and failure reason untouched.
            int length = BusinessController.getInstance().sdkLogonHostByType(-1, getStrAddress(),
                    TDEnumeration.ConnType.DDNS.getValue(), 0, logon_host_info);
            if (length != -1) {
                setLogonFd(length);
                setLogonFailedReason(-1);
            }
        }
    }

    /**
     * Reports a default error on every call without querying the device.
     */
    @Override
    public void getWgVersion(final TDSDKListener.TDGetDeviceWgVersionCallBack tdGetDeviceWgVersionCallBack) {
        tdGetDeviceWgVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    /**
     * Answers synchronously with the DDNS connection type value; no device query is made.
     */
    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack tdGetDeviceTypeCallBack) {

        tdGetDeviceTypeCallBack.onSuccess(TDEnumeration.ConnType.DDNS.getValue());
    }

    /**
     * Reports 0 to a non-null callback without asking the device.
     */
    @Override
    public void getVideoBlockByTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack tdVideoBlockingAbilityCallback) {
        if (tdVideoBlockingAbilityCallback == null) {
            BCLLog.e("tdVideoBlockingAbilityCallback == null");
            return;
        }
        tdVideoBlockingAbilityCallback.onSuccess(0);
    }

    /**
     * Returns the kernel version that getDDNSType cached from the logon JSON's kernel_version. A
     * null or empty cache, as before the first logon has been parsed, yields a request error.
     */
    @Override
    public void getKernelVersion(final TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        if (getDeviceKernelVersionCallBack == null) {
            BCLLog.e("getDeviceKernelVersionCallBack == null");
            return;
        }

        if (getStrKernelVersion() == null || "".equals(getStrKernelVersion())) {

            getDeviceKernelVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

            return;
        }
        getDeviceKernelVersionCallBack.onSuccess(getStrKernelVersion());
    }

    /**
     * Requests the alarm-output port status through the shared holder. The reply is handled by the
     * alarm-out branch of MessageNotify, which turns the status list into TDAlarmOutStatus
     * entries. Only one such request is tracked at a time. The callback and handle are saved only
     * after the task started; failures before that report a request error.
     */
    @Override
    public void getAlarmOut(int nVideoPort, final TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        if (getAlarmOutCallback == null) {
            BCLLog.e("getAlarmOutCallback == null");
            return;
        }
        if (nVideoPort < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Stopping and clearing the previous handle means MessageNotify no longer matches a late
        // reply from the earlier task.
        if (getGetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        // nVideoPort selects the port on the device; the AlarmOutPort is an empty request object.
        long alarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), nVideoPort, 65, alarmOutPort, messageCallBack);

        if (alarmOutFd == -1) {

            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(alarmOutFd) != 0) {

            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // MessageNotify reads both values back; without them its alarm-out branch could not find
        // this request's reply or callback.
        setGetAlarmOutCallback(getAlarmOutCallback);
        setGetAlarmOutFd(alarmOutFd);
    }

    /**
     * Sends the same alarm-output query as getAlarmOut, but under its own handle slot.
     * MessageNotify turns the reply into an ability flag: 1 if the device lists at least one
     * output, 0 if the list is empty or cannot be read. That flag is also cached with
     * setAlarmOutEnable.
     */
    @Override
    public void getAlarmOutEx(int nVideoPort, final TDSDKListener.TDGetAbilityObjectCallBack getAlarmOutEnableCallBack) {
        if (getAlarmOutEnableCallBack == null) {
            BCLLog.e("getAlarmOutCallback == null");
            return;
        }
        if (nVideoPort < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            getAlarmOutEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // As in getAlarmOut, only one ability query is tracked; a pending one is stopped and its
        // handle cleared.
        if (getGetAlarmOutEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutEnableFd());
            setGetAlarmOutEnableFd(-1);
        }
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        long alarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), nVideoPort, 65, alarmOutPort, messageCallBack);

        if (alarmOutFd == -1) {

            getAlarmOutEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(alarmOutFd) != 0) {

            getAlarmOutEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The callback goes into the ability-object slot that MessageNotify's alarm-out-enable
        // branch reads.
        setTdGetAbilityObjectCallBack(getAlarmOutEnableCallBack);
        setGetAlarmOutEnableFd(alarmOutFd);
    }

    /**
     * Sets one alarm output through the shared holder. The single AlarmOutMsg carries nVideoPort
     * as its alarm-out channel together with stat, and nVideoPort is also the channel passed with
     * the task. MessageNotify's set-alarm-out branch reports success for ret 0 and a request error
     * otherwise.
     */
    @Override
    public void setAlarmOut(int nVideoPort, int nChn, int stat, final TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            BCLLog.e("setAlarmOutCallback == null");
            return;
        }
        if (nVideoPort < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Any pending set is stopped, so MessageNotify matches only the new one.
        if (getSetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);
        }
        AlarmOutMsg[] alarmOutMsgs = new AlarmOutMsg[1];
        alarmOutMsgs[0] = new AlarmOutMsg();
        alarmOutMsgs[0].setAlarmPortChn(nVideoPort);
        alarmOutMsgs[0].setStat(stat);
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        // The count of 1 matches the single entry placed in the list.
        alarmOutPort.setCount(1);
        alarmOutPort.setList(alarmOutMsgs);
        long setAlarmOutFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), nVideoPort, 66, alarmOutPort, messageCallBack);
        if (setAlarmOutFd == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(setAlarmOutFd) != 0) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Saved after a successful start so that MessageNotify can route the reply to this
        // callback.
        setSetAlarmOutCallback(setAlarmOutCallback);
        setSetAlarmOutFd(setAlarmOutFd);
    }

    /**
     * Turns the stored address into the one used for logon. Only an all-digit string with no dot
     * and exactly DEV_PRODUCT_ID_LENGTH characters is treated as a product ID and replaced by the
     * answer from getIpByHostId. Any other address, including a shorter digit string or a name
     * with letters, is returned as stored.
     */
    private String getStrAddressInfo() {
        String address = getStrAddress();
        if (TextUtils.isDigitsOnly(address)){
            if (!address.contains(".") && address.length() == DEV_PRODUCT_ID_LENGTH){
                address = BusinessController.getInstance().getIpByHostId(address);
            }
        }
        return address;
    }

    /**
     * Stops every task handle that this class still holds and sets each one to -1, so a second
     * destroy stops nothing more for them. It then shuts down the logon executor, and logs off
     * last, after the tasks started on the session have been stopped.
     */
    @Override
    public void destroy() {
        // The failure-reason query may still be pending from the failed-logon path of
        // sendMainMessage.
        if (getLoginFailedReasonFd != -1) {
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            getLoginFailedReasonFd = -1;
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
        if (setUserInfoFd != -1) {
            BusinessController.getInstance().stopTaskEx(setUserInfoFd);
            setUserInfoFd = -1;
        }
        if (_setWifiConfigFd != -1) {
            BusinessController.getInstance().stopTaskEx(_setWifiConfigFd);
            _setWifiConfigFd = -1;
        }
        if (_setWifiWorkModeFd != -1) {
            BusinessController.getInstance().stopTaskEx(_setWifiWorkModeFd);
            _setWifiWorkModeFd = -1;
        }
        if (_getDeviceConfigFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getDeviceConfigFd);
            _getDeviceConfigFd = -1;
        }
        if (_setDeviceConfigFd != -1) {
            BusinessController.getInstance().stopTaskEx(_setDeviceConfigFd);
            _setDeviceConfigFd = -1;
        }
        if (_getFactoryIDFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getFactoryIDFd);
            _getFactoryIDFd = -1;
        }
        if (_activeFd != -1) {
            BusinessController.getInstance().stopTaskEx(_activeFd);
            _activeFd = -1;
        }
        if (_getHostInfoFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getHostInfoFd);
            _getHostInfoFd = -1;
        }
        if (getActivationStatusFd != -1) {
            BusinessController.getInstance().stopTaskEx(getActivationStatusFd);
            getActivationStatusFd = -1;
        }
        if (isCNfd != -1) {
            BusinessController.getInstance().stopTaskEx(isCNfd);
            isCNfd = -1;
        }

        // shutdownNow tries to interrupt a logon still running on the worker thread; setting the
        // field to null lets reLogonDevice build a new pool.
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }

        // Logoff also disposes Rx work, so a getDeviceInfo or getChannelAuth still retrying stops
        // here.
        logoffDevice();
    }

    // ---- merged from TDDDNSDeviceInfo.2.java ----


    /**
     * 消息回调控制器
     */



    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart deviceTestOrRestart, final TDSDKListener.TDSelfTestOrRestartCallBack tdSelfTestOrRestartCallBack) {
        // Sends a ConfigDeviceState through the shared holder, with its deal value taken from the
        // enum. Callers must pass a callback and hold a session. MessageNotify's self-test branch
        // logs the session off before reporting success, and reports the last error code for a
        // non-zero ret. The callback is saved only after the start succeeds.
        if (getSelfTestFd() != -1) {
            //停止设置设备恢复出厂或重启的配置
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
        }
        ConfigDeviceState configDeviceState = new ConfigDeviceState();
        configDeviceState.setDeal(deviceTestOrRestart.getValue());

        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 37, configDeviceState, messageCallBack);
        // The handle is stored before it is checked, so a failed create leaves -1 in the self-test
        // slot.
        setSelfTestFd(fd);
        if (getSelfTestFd() == -1) {
            tdSelfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getSelfTestFd());
        if (startTask != 0) {
            tdSelfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setSelfTestOrRestartCallBack(tdSelfTestOrRestartCallBack);
    }


    /**
     * @param synchronizeTimeAndZone 同步方式：ZONE 只同步时区，TIME 只同步时间，其他同时同步时区和时间
     * @param zone                   时区
     * @param time                   时间
     * @param callBack               结果回调
     * @decrption 同步设备 系统时区时间
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone synchronizeTimeAndZone, String zone, String time, final TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack) {
        // Stops any pending time sync, then sends one ConfigDevTime with enable 1 through the
        // shared holder; MessageNotify's synchronize branch answers the saved callback.
        // synchronizeDeviceTime also uses this path, so an internal sync replaces a caller's
        // pending one, and a caller's sync replaces an internal one.
        if (getSynchronizeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
        }
        ConfigDevTime configDevAutoTime = new ConfigDevTime();
        // Client_DVR_TIME is built from the time string; its fields are overwritten below when
        // only the zone is synchronised.
        Client_DVR_TIME client_dvr_time = new Client_DVR_TIME(time);
        configDevAutoTime.setEnable(1);
        configDevAutoTime.setTime(client_dvr_time);
        if (zone != null) {
            // The zone string must hold a number, because Long.valueOf throws
            // NumberFormatException otherwise. A null zone leaves the object's own zone value
            // unless the TIME branch sets it.
            configDevAutoTime.setTime_zone(Long.valueOf(zone));
        }
        // A -1 marks a part that is not being set. For example, ZONE with zone "8" sends zone 8
        // with every date and time field at -1, while TIME with zone "8" still sends zone -1
        // together with the parsed date and time.
        if (synchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE) {//只同步时区
            client_dvr_time.day = -1;
            client_dvr_time.hour = -1;
            client_dvr_time.minute = -1;
            client_dvr_time.month = -1;
            client_dvr_time.second = -1;
            client_dvr_time.year = -1;
        } else if (synchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.TIME) {//只同步时间
            configDevAutoTime.setTime_zone(-1L);
        }

        // Channel 0 is used because the clock belongs to the whole device.
        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 41, configDevAutoTime, messageCallBack);
        setSynchronizeFd(fd);
        if (getSynchronizeFd() == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getSynchronizeFd());
        if (startTask != 0) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // Saved only after a successful start; MessageNotify reads it back when the reply arrives.
        setTimeAndZoneCallBack(callBack);
    }

    /**
     * Reads the device's user list through the shared holder, stopping any earlier read first. The
     * request carries 0x3 and a one-slot empty array, the same request that checkLogonUserAuth
     * sends. MessageNotify's user-read branch builds UserManagementParam entries from UserInfo's
     * name, password and auth, each with select set to false.
     */
    @Override
    public void getUsersManage(final TDSDKListener.TDGetUserManegeCallBack getUserManegeCallBack) {
        if (getGetUserMangeFd() != -1) {
            //停止上一次获取用户配置的任务
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
        }
        UserManagementParam[] userManagementParams = new UserManagementParam[1];
        ConfigUserManagement configUserManagement = new ConfigUserManagement(0x3, userManagementParams);
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 36, configUserManagement, messageCallBack);
        setGetUserMangeFd(fd);
        if (getGetUserMangeFd() == -1) {
            getUserManegeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getGetUserMangeFd());
        if (startTask != 0) {
            getUserManegeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setGetUserManegeCallBack(getUserManegeCallBack);
    }

    /**
     * Adds, deletes or modifies users with one set task through the shared holder. ADD and MODIFY
     * send the single given user, and DELETE sends a copy of username, password and auth for each
     * listed user. A null command, a missing user, an empty delete list or another command value
     * report a parameter error before any task starts.
     */
    @Override
    public void savUusersManage(UserManagementParam userManagementParam, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> deleteList, String s, final TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        if (userManageCMD == null) {
            setUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] userManagementParams;
        if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {
            if (userManagementParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            userManagementParams = new UserManagementParam[1];
            userManagementParams[0] = userManagementParam;
        } else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {
            if (deleteList == null || deleteList.size() == 0) {
                BCLLog.e("deleteList == null || deleteList.size() == 0");
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            // Copies leave the caller's objects unchanged; a list of three users gives an array of
            // three entries in list order.
            userManagementParams = new UserManagementParam[deleteList.size()];
            for (int i = 0; i < deleteList.size(); i++) {
                UserManagementParam userManagementParam1 = new UserManagementParam();
                String username = deleteList.get(i).getUsername();
                String password = deleteList.get(i).getPassword();
                int auth = deleteList.get(i).getAuth();
                userManagementParam1.setUsername(username);
                userManagementParam1.setPassword(password);
                userManagementParam1.setAuth(auth);
                userManagementParams[i] = userManagementParam1;
            }

        } else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
            if (userManagementParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            userManagementParams = new UserManagementParam[1];
            userManagementParams[0] = userManagementParam;
        } else {
            setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        // Stored before the task so that both the failure paths below and MessageNotify's reply
        // branch can name the command. MessageNotify answers an ADD failure with a default error,
        // and DELETE or MODIFY failures with the last error code.
        setUserManageCMD(userManageCMD);
        ConfigUserManagement configUserManagement = new ConfigUserManagement(userManageCMD.getValue(), userManagementParams);
        if (getSetUserMangeFd() != -1) {
            //停止上一次设置用户配置的任务
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }

        // Channel 0 because user management applies to the whole device.
        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 35, configUserManagement, messageCallBack);
        setSetUserMangeFd(fd);
        if (getSetUserMangeFd() == -1) {
            setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getSetUserMangeFd());
        if (startTask != 0) {
            setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setSetUserManegeCallBack(setUserManegeCallBack);
    }

    /**
     * Builds a device-info JSON on an Rx io thread, with the cached type id and kernel version
     * plus fixed values. With a cached channel count, the callback is called straight from the
     * subscribe body. Otherwise a blocking channel-count query fills and caches the count and the
     * JSON is emitted. A failed query is retried by retryWhen, and the final error message carries
     * the SDK result code.
     */
    @Override
    public void getDeviceInfo(final TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                JSONObject deviceInfoJsonObject = new JSONObject();
                // The type id and kernel version are whatever getDDNSType last stored, which may
                // be defaults if no logon JSON has been parsed yet.
                deviceInfoJsonObject.put("devTypeId", getiDevTypeId());
                deviceInfoJsonObject.put("alarmInCount", 0);
                deviceInfoJsonObject.put("kernelVersion", getStrKernelVersion());
                deviceInfoJsonObject.put("wgVersion", "");
                // A fixed ability value, the same four colon-separated 1s that
                // sendLoginSuccessMessage writes to the device auth.
                deviceInfoJsonObject.put("ability", "1:1:1:1");
                if (getiChannelCount() > 0) {
                    BCLLog.i("getiChannelCount---" + getiChannelCount());
                    deviceInfoJsonObject.put("channelCount", getiChannelCount());
                    // This path calls onSuccess directly and emits nothing, so onNext below is not
                    // reached when the count is cached.
                    getDeviceInfoCallBack.onSuccess(deviceInfoJsonObject.toString());
                    emitter.onComplete();
                    return;
                }

                ChannelNum channelNum = new ChannelNum();
                int iRet = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNum);
                BCLLog.i("getiChannelCount()---" + getiChannelCount());
                if (iRet >= 0) {
                    // Caching the count lets later calls to getDeviceInfo, getChannelNum and
                    // getChannelAuth skip this query.
                    setiChannelCount(channelNum.num);
                    BCLLog.i("getiChannelCount---" + getiChannelCount());
                    deviceInfoJsonObject.put("channelCount", getiChannelCount());
                    emitter.onNext(deviceInfoJsonObject);
                    emitter.onComplete();
                } else {
                    // The code travels as the error message so that onError can map -2 and -3.
                    // tryOnError returns quietly instead of reporting to the global handler if the
                    // stream was already disposed.
                    emitter.tryOnError(new Throwable(String.valueOf(iRet)));
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // Each error is paired with the next tick of a one-second interval, so retries
                // happen about one second apart, counted from subscription. The returned timer is
                // only an emitted value and is not waited on.
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        // The fourth failed query ends the retries and its code goes on to onError.
                        if (aLong >= 3) {
                            // Rethrowing keeps the original message, so onError still sees the SDK
                            // code, for example -2.
                            throw new Exception(throwable.getMessage());
                        }
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets logoffDevice dispose a query that is
                        // still retrying.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JSONObject value) {
                        getDeviceInfoCallBack.onSuccess(value.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: a final code of -2 gives not supported, -3 gives no agreement,
                        // and -1 or any other code gives the default error.
                        if (TextUtils.equals(e.getMessage(), String.valueOf(-2))) {
                            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
                            return;
                        }
                        if (TextUtils.equals(e.getMessage(), String.valueOf(-3))) {
                            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
                            return;
                        }
                        getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends a ConfigVideoFlip with the fixed flip value 3 for the given channel through a per-call
     * holder. ret 0 reports success with 0, another ret reports the last error code, and an empty
     * reply or bad JSON reports a default error. An offline device is rejected before any task is
     * created.
     */
    @Override
    public void setChannelFilp(int iChannel, final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (setChannelFilpCallBack == null) {
            BCLLog.e("setChannelFilpCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
            configVideoFlip.setFlip(3L);

            // The per-call holder captures this call's callback, so the reply never passes through
            // MessageNotify.
            long setChannelFilpFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel, 4, configVideoFlip,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String msg, int msgCode, int option) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (null == msg || "".equals(msg)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(msg);
                                int ret = jsonObject.getInt("ret");
                                if (ret != 0) {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setChannelFilpCallBack.onError(errorCode);
                                } else {
                                    setChannelFilpCallBack.onSuccess(ret);
                                }

                            } catch (JSONException e) {
                                BCLLog.d("JSONException e error ");
                                e.printStackTrace();
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));
            if (setChannelFilpFd == -1) {
                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long startTask = BusinessController.getInstance().startTask(setChannelFilpFd);
            if (startTask != 0) {
                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

        } else {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }


    }

    /**
     * Sends the caller's VideoParam unchanged for the channel through a per-call holder. Results
     * map the same way as in setChannelFilp, and an offline device is rejected before any task is
     * created.
     */
    @Override
    public void setVideoParam(int iChannel, VideoParam param, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
        if (setVideoParamCallBack == null) {
            BCLLog.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel, 29,
                    param,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String msg, int msgCode, int option) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (null == msg || "".equals(msg)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(msg);
                                int ret = jsonObject.getInt("ret");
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
            if (videoParamSettingFd == -1) {
                BCLLog.e("videoParamSettingFd == -1");
                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long startTask = BusinessController.getInstance().startTask(videoParamSettingFd);
            if (startTask != 0) {
                BCLLog.e("!startTask");
                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }


    }

    /**
     * Reads brightness, chroma, contrast and saturation for a channel. The VideoParam passed with
     * the task is only the request; the listener builds a separate VideoParam from the reply and
     * passes that one on.
     */
    @Override
    public void getVideoParam(int iChannel, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
        if (getVideoParamCallBack == null) {
            BCLLog.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoParam videoParam = new VideoParam();
            long videoParamSettingFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), iChannel, 48,
                    videoParam,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String msg, int msgCode, int option) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            //返回 JSON 的 "content" 中含 saturability、brightness、contrast、chroma
                            try {
                                if (null == msg || "".equals(msg)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(msg);
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    VideoParam videoParam = new VideoParam();
                                    // getJSONObject throws JSONException when content is missing,
                                    // and so does each getInt for an absent key; both end as data
                                    // errors.
                                    JSONObject contentJsonObject = jsonObject.getJSONObject("content");
                                    if (contentJsonObject == null) {
                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    videoParam.setiVideoBrightness(contentJsonObject.getInt("brightness"));
                                    videoParam.setiVideoChroma(contentJsonObject.getInt("chroma"));
                                    videoParam.setiVideoConrtas(contentJsonObject.getInt("contrast"));
                                    videoParam.setiVideoSaturability(contentJsonObject.getInt("saturability"));
                                    getVideoParamCallBack.onSuccess(videoParam);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    getVideoParamCallBack.onError(errorCode);
                                }
                            } catch (JSONException e) {
                                BCLLog.d("JSONException e error ");
                                e.printStackTrace();
                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                        }
                    }));

            if (videoParamSettingFd == -1) {
                BCLLog.e("videoParamSettingFd == -1");
                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long startTask = BusinessController.getInstance().startTask(videoParamSettingFd);
            if (startTask != 0) {
                BCLLog.e("!startTask");
                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    // ---- merged from TDDDNSDeviceInfo.3.java ----

    @Override
    public void getAlertAndPresetAbility(final int channel, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack callBack) {
        // Asks for two ability ids, 12 and 16, on one channel. It reports the value paired with 12
        // as status and the value paired with 16 as function. An id missing from the reply leaves
        // its value at -1.
        if (callBack == null) {
            BCLLog.e("setVideoParamCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channel);
            // The count of 2 matches the two ids in id_list.
            deviceAbility.setCount(2);
            int[] id_list = {12, 16};
            deviceAbility.setId_list(id_list);
            // The value list is seeded with one zero; the reply supplies the real values.
            deviceAbility.setValue_list(new int[]{0});
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
                    BusinessController.getInstance().stopTaskEx(taskID);
                    try {
                        // An empty reply is reported with the SDK's last error code rather than as
                        // a data error.
                        if (TextUtils.isEmpty(dataJson)) {
                            final int wRet = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(wRet);
                            return;
                        }

                        final JSONObject jsonObject = new JSONObject(dataJson);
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
                            // Values are matched to ids by position. For example, id_list [16, 12]
                            // with value_list [1, 0] gives status 0 and function 1. An id_list
                            // shorter than value_list throws and ends as a data error.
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
     * Reads the alarm-state array for all channels and returns the entry for the given channel.
     * channel is 1-based, so channel 3 reads index 2. An index past the end of the array throws
     * JSONException, reported as a data error. Creation and start failures here are also reported
     * as data errors.
     */
    @Override
    public void getOldAlertChannels(final int channel, final TDSDKListener.TDGetOldAlertChannelsCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("getOldAlertChannelsCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            AlertStatus alertStatus = new AlertStatus();
            // Channel number 0 in the request asks for the whole array; the wanted channel is
            // picked from the reply.
            alertStatus.setChannelNum(0);
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 51, alertStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String dataJson, int nError, int nResponseCode) {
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
     * Reads an alert plan. Callers give a 1-based channel, which is converted to 0-based for both
     * the config and the task, so channel 1 is sent as 0. For the old plan type the callback gets
     * the content's enable value first; for any other type it gets alertType back. In both cases
     * the whole content object comes second.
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

                        // Replies for PLAN_TYPE_OLD carry an enable flag, which is passed as the
                        // first argument.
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
     * Stores new device credentials and restarts the session with logoffDevice and then
     * logonDevice. Success is reported as soon as the new logon has been issued, before the device
     * answers; the real outcome arrives through the logon broadcasts. An empty user name or
     * password is a parameter error and leaves the session alone.
     */
    @Override
    public void changeLogonHostInfo(String userName, String password, TDSDKListener.TDChangeLogonHostInfoCallBack callBack) {
        if (callBack == null) {
            BCLLog.e("changeLogonHostInfoCallBack == null");
            return;
        }

        if (!"".equals(userName) && !"".equals(password)) {
            setUsername(userName);
            setPassword(password);
            // logoffDevice resets the failure reason to -1, which logonDevice requires before it
            // will try again.
            logoffDevice();
            logonDevice();
            callBack.onSuccess(0);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
        }
    }

    /**
     * Sets the pause flag of a channel's video alert with a CommonSwitch of cmd 3 and one status
     * value, isPause. Any non-zero ret is reported as a data error here, not as the last error
     * code.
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
     * Reads a channel's selectable alert types, and reports a single type only when
     * select_type_count is exactly 1. The reported value is then the first list entry; in every
     * other case it is 0. For example, count 1 with [5] gives 5, while count 2 with [5, 6] gives
     * 0. An empty or missing list is a data error.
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
                        if (alertList == null || alertList.length() <= 0) {
                            BCLLog.e("alertList == null");
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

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
     * Reads the line or area points of one alert type on a channel and hands the raw point_info
     * array to the callback. A non-zero ret, missing content, or a missing or empty point array
     * are all reported as default errors.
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
     * Uploads the caller's AlertConfig with the dedicated sdkUploadAlertChannelConfig call instead
     * of a numbered set command. A reply without ret is a data error; ret 0 is success, and any
     * other ret reports the last error code.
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

    // ---- merged from TDDDNSDeviceInfo.4.java ----


    @Override
    public void modifyChannelName(int channel, String channelName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        // Writes a channel caption. For a device added as DDNS the name is encoded as GB2312,
        // otherwise as UTF-8. ret 0 reports success and another ret reports the last error code;
        // an empty reply or bad JSON is a data error.
        if (modifyChannelNameCallBack == null) {
            BCLLog.e("modifyChannelNameCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigOsdInfo modifyChannelNameInfo = new ConfigOsdInfo();
        try {
            // Example: a two-character Chinese name becomes four GB2312 bytes for a DDNS device,
            // but six UTF-8 bytes for any other add type.
            if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()){
                modifyChannelNameInfo.caption_byte = channelName.getBytes("gb2312");
            }else{
                modifyChannelNameInfo.caption_byte = channelName.getBytes(StandardCharsets.UTF_8);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        }
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
                channel,
                8,
                modifyChannelNameInfo,
                new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                        BusinessController.getInstance().stopTaskEx(taskId);
                        if (buf == null || "".equals(buf)) {
                            BCLLog.e("MessageNotify buf == null");
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(buf);
                            int ret = jo.getInt("ret");
                            if (ret == 0) {
                                modifyChannelNameCallBack.onSuccess(ret);
                            } else {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                modifyChannelNameCallBack.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if (taskId == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        if (error != 0) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the timed-recording schedule with a ServerTimeRecordEnable of type 1 and rebuilds it
     * from the reply. The result holds storage_time plus one TaskSchedule per time_record entry,
     * each holding RecRule objects with enable, mode, start_time and end_time. A non-zero ret is a
     * data error here rather than the last error code.
     */
    @Override
    public void getRecordModeInfo(int channel, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        if (getRecordModeInfoCallBack == null) {
            BCLLog.e("getRecordModeInfoCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
        serverTimeRecordEnable.setType(1);
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                channel,
                33,
                serverTimeRecordEnable,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    int ret = content.getInt("ret");
                                    if (ret == 0) {
                                        JSONObject contentJsonobj = content.getJSONObject("content");
                                        if (contentJsonobj == null || "".equals(contentJsonobj)) {
                                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            return;
                                        }
                                        ServerTimeRecordEnable timeRecordEnable = new ServerTimeRecordEnable();
                                        // storage_time is required; if it is absent, getInt throws
                                        // and the reply ends as a data error.
                                        timeRecordEnable.setStorage_time(contentJsonobj.getInt("storage_time"));


                                        JSONArray timeRecordJsonArray = contentJsonobj.getJSONArray("time_record");
                                        // Schedules go into a 7-slot array and rules into 4-slot
                                        // arrays by position, and slots without a matching entry
                                        // stay null. For example, 7 entries of 2 rules each fill
                                        // every schedule slot and the first two rule slots of
                                        // each.
                                        TaskSchedule[] taskScheduleArray = new TaskSchedule[7];//需动态设置长度
                                        for (int i = 0; i < timeRecordJsonArray.length(); i++) {
                                            JSONObject timeRecordJsonobj = (JSONObject) timeRecordJsonArray.get(i);
                                            JSONArray recRuleArray = timeRecordJsonobj.getJSONArray("rec_rule");
                                            TaskSchedule taskSchedule = new TaskSchedule();
                                            RecRule[] recRules = new RecRule[4];
                                            for (int j = 0; j < recRuleArray.length(); j++) {
                                                RecRule mRecRule = new RecRule();
                                                JSONObject recRulejsonobj = (JSONObject) recRuleArray.get(j);
                                                mRecRule.setEnable(recRulejsonobj.getInt("enable"));
                                                mRecRule.setMode(recRulejsonobj.getInt("mode"));
                                                mRecRule.setStart_time(recRulejsonobj.getInt("start_time"));
                                                mRecRule.setEnd_time(recRulejsonobj.getInt("end_time"));
                                                recRules[j] = mRecRule;
                                                // The same recRules array is set again for each
                                                // rule, so after the loop the schedule holds the
                                                // fully filled array. An entry with no rules leaves
                                                // rec_rule unset.
                                                taskSchedule.setRec_rule(recRules);
                                            }
                                            taskScheduleArray[i] = taskSchedule;
                                            timeRecordEnable.setTime_record(taskScheduleArray);
                                        }
                                        getRecordModeInfoCallBack.onSuccess(timeRecordEnable);
                                    } else {
                                        getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }));
        if (taskId == -1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        if (error != 0) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads whether alarm-triggered recording is on for a channel and reports the content's enable
     * value; a non-zero ret reports the last error code.
     */
    @Override
    public void getAlarmRecordEnable(int channel, final TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
        if (getAlarmRecordEnableCallBack == null) {
            BCLLog.e("getAlarmRecordEnableCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigAlarmRecordEnable mConfigAlarmRecordEnable = new ConfigAlarmRecordEnable();
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                channel,
                46,
                mConfigAlarmRecordEnable,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    int ret = content.getInt("ret");
                                    if (ret == 0) {
                                        JSONObject contentJsonobj = content.getJSONObject("content");
                                        int enable = contentJsonobj.getInt("enable");
                                        getAlarmRecordEnableCallBack.onSuccess(enable);
                                    } else {
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        getAlarmRecordEnableCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }));
        if (taskId == -1) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        if (error != 0) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Switches alarm-triggered recording for a channel. The channel is carried both in the request
     * object and as the task's channel argument.
     */
    @Override
    public void setAlarmRecordEnable(int channel, int enable, final TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
        if (setAlarmRecordEnableCallBack == null) {
            BCLLog.e("setAlarmRecordEnableCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigAlarmRecordEnable mConfigAlarmRecordEnable = new ConfigAlarmRecordEnable();
        mConfigAlarmRecordEnable.setEnable(enable);
        mConfigAlarmRecordEnable.setChannel(channel);
        long trackId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
                channel,
                45,
                mConfigAlarmRecordEnable,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    int ret = content.getInt("ret");
                                    if (ret == 0) {
                                        setAlarmRecordEnableCallBack.onSuccess(ret);
                                    } else {
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        setAlarmRecordEnableCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }));
        if (trackId == -1) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(trackId);
        if (error != 0) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Sends the caller's ServerTimeRecordEnable unchanged for channelIndex; it is the write
     * counterpart of getRecordModeInfo.
     */
    @Override
    public void saveRecordMode(int channelIndex, ServerTimeRecordEnable serverTimeRecordEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if (saveRecordModeCallBack == null) {
            BCLLog.e("saveRecordModeCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        long trackId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
                channelIndex,
                34,
                serverTimeRecordEnable,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    int ret = content.getInt("ret");
                                    if (ret == 0) {
                                        saveRecordModeCallBack.onSuccess(ret);
                                    } else {
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        saveRecordModeCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }));
        if (trackId == -1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(trackId);
        if (error != 0) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Writes alert line or area points for the channel given by index. A reply without ret, an
     * empty reply or bad JSON gives a default error; ret 0 is success, and another ret gives the
     * last error code.
     */
    @Override
    public void saveAlertPointList(int index, VideoAlertLineConfig videoAlertLineConfig, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (saveAlertPointListCallBack == null) {
            BCLLog.e("setOldAlertPlanStateCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
                index,
                74,
                videoAlertLineConfig,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    if (content.has("ret")) {
                                        int ret = content.getInt("ret");
                                        if (ret == 0) {
                                            saveAlertPointListCallBack.onSuccess(ret);
                                        } else {
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            saveAlertPointListCallBack.onError(errorCode);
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
        if (taskId == -1) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        if (error != 0) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Switches a channel's alert enable state with a CommonSwitch of cmd 4 and one status value: 1
     * for true, 0 for false. getAlterEnableState reads the same cmd.
     */
    @Override
    public void setAlterEnableState(int index, boolean alterEnableState, final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (setAlterEnableStateCallBack == null) {
            BCLLog.e("setAlterEnableStateCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(index);
        commonSwitch.setCmd(4);
        commonSwitch.setCount(1);
        int[] a = new int[1];
        if (alterEnableState) a[0] = 1;
        else {
            a[0] = 0;
        }
        commonSwitch.setStatus(a);
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
                index,
                69,
                commonSwitch,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    if (content.has("ret")) {
                                        int ret = content.getInt("ret");
                                        if (ret == 0) {
                                            setAlterEnableStateCallBack.onSuccess(ret);
                                        } else {
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            setAlterEnableStateCallBack.onError(errorCode);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        }));
        if (taskId == -1) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        if (error != 0) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the alert enable state with the get form of cmd 4 and reports the first value of the
     * content's state array. A non-zero ret or an empty array is a data error.
     */
    @Override
    public void getAlterEnableState(int index, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getAlterEnableStateCallBack == null) {
            BCLLog.e("getAlterEnableStateCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        CommonSwitch command = new CommonSwitch();
        command.setChnNum(index);
        command.setCmd(4);
        command.setCount(1);
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                index,
                70,
                command,
                new MessageCallBackController(
                        new MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long taskId, String buf, int bufLen, int extend) {
                                BusinessController.getInstance().stopTaskEx(taskId);
                                if (buf == null || "".equals(buf)) {
                                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    int ret = content.optInt("ret");
                                    if (ret == 0) {
                                        JSONObject contentObj = content.optJSONObject("content");
                                        JSONArray jsonArray = contentObj.optJSONArray("state");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            int value = (int) jsonArray.get(0);
                                            getAlterEnableStateCallBack.onSuccess(value);
                                        } else {
                                            BCLLog.e("jsonArray == null || jsonArray.length() <= 0");
                                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }));
        if (taskId == -1) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        if (error != 0) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    // ---- merged from TDDDNSDeviceInfo.5.java ----


    /**************************获取语音列表************************/
    @Override
    public void getSpeechList(final int speechType, final TDSDKListener.TDGetSpeechListCallBack tdGetSpeechListCallBack) {
        // Lists stored voice prompts. speechType is 1-based for callers and sent 0-based, so type
        // 1 asks for list 0. Each audio_name entry becomes a Speech that holds only its name, and
        // the second callback argument is always null.
        if (null == tdGetSpeechListCallBack) {
            BCLLog.e("getSpeechListCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long resID = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(), speechType - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    if (jsonContent == null || "".equals(jsonContent)) {
                        BCLLog.e("MessageNotify buf == null");
                        tdGetSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonContentObject = new JSONObject(jsonContent);
                        if (jsonContentObject.has("ret")) {
                            if (jsonContentObject.optInt("ret") == 0) {
                                Speech tdSpeech = new Speech();
                                JSONObject content = jsonContentObject.getJSONObject("content");
                                JSONArray audioNames = content.getJSONArray("audio_name");
                                tdSpeech.setChannelNum(content.optInt("channel"));
                                List<Speech> speeches = new ArrayList<>();
                                for (int i = 0; i < audioNames.length(); i++) {
                                    Speech speech = new Speech();
                                    String name = (String) audioNames.opt(i);
                                    speech.setName(name);
                                    speeches.add(speech);
                                }
                                tdGetSpeechListCallBack.onSuccess(speeches, null);
                            } else {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                tdGetSpeechListCallBack.onError(errorCode);
                            }
                        } else {
                            int code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                            tdGetSpeechListCallBack.onError(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                }
            }));
            if (resID == -1) {
                tdGetSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                tdGetSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            tdGetSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**************************播放语音管理************************/
    @Override
    public void playSpeech(final int speechType, String speechName, final TDSDKListener.TDPlaySpeechCallBack tdPlaySpeechCallBack) {
        // Plays a named voice prompt, converting speechType to 0-based as getSpeechList does. A
        // reply without ret, like a non-zero ret, reports the last error code.
        if (null == tdPlaySpeechCallBack) {
            BCLLog.e("playSpeechCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long resID = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(), speechType - 1, speechName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    if (jsonContent == null || "".equals(jsonContent)) {
                        BCLLog.e("MessageNotify buf == null");
                        tdPlaySpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonContentObject = new JSONObject(jsonContent);
                        if (jsonContentObject.has("ret")) {
                            int ret = jsonContentObject.optInt("ret");
                            if (ret == 0) {
                                tdPlaySpeechCallBack.onSuccess(ret);
                            } else {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                tdPlaySpeechCallBack.onError(errorCode);
                            }
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            tdPlaySpeechCallBack.onError(errorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdPlaySpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            if (resID == -1) {
                tdPlaySpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                tdPlaySpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

        } else {
            tdPlaySpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());

        }
    }

    /**
     * Reads the alarm-recording parameters of a channel; a null callback returns silently. The
     * result is a new AlarmRule with the channel in a one-element array, and preEnable, delayTime
     * and preTime from the reply. A missing key is a data error.
     */
    @Override
    public void getSettingAlarmParam(final int channelNo, final TDSDKListener.TDGetSettingAlarmParamCallBack tdGetSettingAlarmParamCallBack) {
        if (null == tdGetSettingAlarmParamCallBack) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            AlarmRule alarmRule = new AlarmRule();
            long resID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 31, alarmRule, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    if (jsonContent == null || "".equals(jsonContent)) {
                        BCLLog.e("MessageNotify buf == null");
                        tdGetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject jsonContentObject = new JSONObject(jsonContent);
                        if (jsonContentObject.getInt("ret") == 0) {
                            JSONObject content = jsonContentObject.getJSONObject("content");
                            AlarmRule alarmRule1 = new AlarmRule();
                            alarmRule1.setChannal(new int[]{channelNo});   //通道号
                            alarmRule1.setPre_enable(content.getInt("preEnable"));   //预录使能
                            alarmRule1.setDelay_time(content.getInt("delayTime"));   //录像结束后再约束时间
                            alarmRule1.setPre_time(content.getInt("preTime"));
                            tdGetSettingAlarmParamCallBack.onSuccess(alarmRule1);
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            tdGetSettingAlarmParamCallBack.onError(errorCode);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            if (resID == -1) {
                tdGetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                tdGetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            tdGetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * 设置报警录像设置
     */
    @Override
    public void setSettingAlarmParam(int channelNo, AlarmRule tdAlarmRule, final TDSDKListener.TDSetSettingAlarmParamCallBack tdSetSettingAlarmParamCallBack) {
        // Writes alarm-recording parameters. The caller's AlarmRule is modified: its channel list
        // is replaced by a one-element array holding channelNo before it is sent.
        if (null == tdSetSettingAlarmParamCallBack) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            tdAlarmRule.setChannal(new int[]{channelNo});
            long resID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 32, tdAlarmRule, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    if (jsonContent == null || "".equals(jsonContent)) {
                        BCLLog.e("MessageNotify buf == null");
                        tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonContentObject = new JSONObject(jsonContent);
                        int result = jsonContentObject.getInt("ret");
                        if (result == 0) {
                            tdSetSettingAlarmParamCallBack.onSuccess(result);
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            tdSetSettingAlarmParamCallBack.onError(errorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            if (resID == -1) {
                tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            tdSetSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reads storage-card information. When diskcnt is above zero, each disk_info entry becomes a
     * DiskInfo; when it is zero or below, the callback gets an empty list as success. For example,
     * diskcnt 1 with one entry gives a one-item list.
     */
    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {
        if (null == getTFCardInformationCallBack) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DiskConfig diskConfig = new DiskConfig();
            long resID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 58, diskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    if (jsonContent == null || "".equals(jsonContent)) {
                        BCLLog.e("MessageNotify buf == null");
                        getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(jsonContent);
                        // ret must be present and equal to 0; otherwise the reply is a data error.
                        if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            if (null == content) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            ArrayList<DiskInfo> diskInfos = new ArrayList<>();
                            new DiskConfig().setDiskcnt(content.getInt("diskcnt"));
                            // A positive diskcnt only decides whether disk_info is read. The
                            // length of that array, not diskcnt, decides how many DiskInfo objects
                            // are made.
                            if (content.getInt("diskcnt") > 0) {
                                JSONArray diskInfo = content.optJSONArray("disk_info");
                                diskInfos.clear();
                                for (int disk = 0; disk < diskInfo.length(); disk++) {
                                    DiskInfo info = new DiskInfo();
                                    info.setDisk_id(diskInfo.getJSONObject(disk).getInt("disk_id"));
                                    info.setDiskfree(diskInfo.getJSONObject(disk).getInt("disk_free"));
                                    info.setDiskname(diskInfo.getJSONObject(disk).getString("diskname"));
                                    info.setDiskused(diskInfo.getJSONObject(disk).getInt("disk_used"));
                                    info.setDisksize(diskInfo.getJSONObject(disk).getInt("disk_size"));
                                    info.setSubareacnt(diskInfo.getJSONObject(disk).getInt("subareacnt"));
                                    info.setUseforbackup(diskInfo.getJSONObject(disk).getInt("useforbackup"));
                                    info.setFormatstate(diskInfo.getJSONObject(disk).getInt("formatstate"));
                                    info.setSleepstate(diskInfo.getJSONObject(disk).getInt("sleepstate"));
                                    diskInfos.add(info);
                                }
                                getTFCardInformationCallBack.onSuccess(diskInfos);
                            } else {
                                getTFCardInformationCallBack.onSuccess(diskInfos);
                            }
                        } else {
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        e.printStackTrace();
                    }

                }
            }));
            if (resID == -1) {
                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Formats storage with the caller's FormatDiskConfig. Any reply that has ret counts as success
     * and passes that ret value on, even when it is non-zero, so callers must inspect it. A reply
     * without ret reports the last error code. The callback is also saved with
     * setFormatDiskCallBack.
     */
    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {
        if (null == formatDiskCallBack) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long resID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57, formatDiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    if (jsonContent == null || "".equals(jsonContent)) {
                        BCLLog.e("MessageNotify buf == null");
                        formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    try {
                        JSONObject jdata = new JSONObject(jsonContent);
                        if (jdata.has("ret")) {
                            int result = jdata.getInt("ret");
                            formatDiskCallBack.onSuccess(result);
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            formatDiskCallBack.onError(errorCode);
                        }
                    } catch (JSONException e) {
                        formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        e.printStackTrace();
                    }
                }

            }));
            if (resID == -1) {
                formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            setFormatDiskCallBack(formatDiskCallBack);
        } else {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * 查询指定月份有录像的日期信息
     */
    @Override
    public void getRecordDaysWithChannelNo(int channel, int chan_type, int year, int month, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        // Sets the record type to RecordAll and delegates to the full overload.
        getRecordDaysWithChannelNo(channel, chan_type, year, month, TDEnumeration.RecordType.RecordAll.getValue(), tdGetRecordDaysCallBack);
    }

    /**
     * 查询指定月份有录像的日期信息
     */
    @Override
    public void getRecordDaysWithChannelNo(final int channel, int chan_type, int year, int month, int record_type, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        // Asks which days of one month hold recordings. The request carries one RecordDaysInfo
        // with the year and month, file type 1 and count 1. Each record_days_info entry in the
        // reply becomes a RecordDaysInfo with its day_list; for example, one entry with day_list
        // [3, 17] gives a list of one item whose days are 3 and 17.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            RecordDaysConfig config = new RecordDaysConfig();
            config.chan_type = chan_type;
            config.channel = channel;
            config.file_type = 1;
            config.record_type = record_type;
            config.count = 1;
            config.recordDaysInfos = new RecordDaysInfo[1];
            RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
            config.recordDaysInfos[0] = recordDaysInfo;
            config.recordDaysInfos[0].year = year;
            config.recordDaysInfos[0].month = month;
            long resID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 75, config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, final int pbJsonLen) {
                    BusinessController.getInstance().stopTaskEx(resID);
                    try {
                        JSONObject jsonContentObject = new JSONObject(jsonContent);
                        JSONObject content;
                        // Any non-zero ret gives a default error; the last error code is not
                        // consulted here.
                        if (jsonContentObject.getInt("ret") == 0) {
                            content = jsonContentObject.getJSONObject("content");
                            RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                            recordDaysConfig.setCount(content.optInt("count"));
                            recordDaysConfig.setChan_type(content.optInt("chan_type"));
                            recordDaysConfig.setChannel(content.optInt("channel"));
                            recordDaysConfig.setFile_type(content.optInt("file_type"));
                            recordDaysConfig.setRecord_type(content.optInt("record_type"));

                            JSONArray recordDaysInfoArray = content.optJSONArray("record_days_info");
                            List<RecordDaysInfo> daysInfos = new ArrayList<>();
                            for (int i = 0; i < recordDaysInfoArray.length(); i++) {
                                RecordDaysInfo daysInfo = new RecordDaysInfo();
                                daysInfo.setMonth(recordDaysInfoArray.optJSONObject(i).optInt("month"));
                                daysInfo.setYear(recordDaysInfoArray.optJSONObject(i).optInt("year"));
                                JSONArray dayListArray = recordDaysInfoArray.optJSONObject(i).optJSONArray("day_list");
                                int[] dayList = new int[dayListArray.length()];

                                for (int j = 0; j < dayListArray.length(); j++) {
                                    dayList[j] = dayListArray.optInt(j);
                                }
                                daysInfo.setDayList(dayList);
                                daysInfos.add(daysInfo);
                            }
                            tdGetRecordDaysCallBack.onSuccess(daysInfos);
                        } else {
                            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        e.printStackTrace();
                    }
                }
            }));
            if (resID == -1) {
                tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(resID);
            if (ret != 0) {
                tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    // ---- merged from TDDDNSDeviceInfo.6.java ----


    /**
     * 获取3D预置点巡航设置指令集
     *
     * @param channel
     * @param tdGet3DPresetCruiseAuthorityListener
     */
    @Override
    public void get3DPresetCruiseEnable(int channel, TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        // Checks isUseApiEnable first and reports an invalid access token when it is off. It then
        // asks for ability ids 15, 16 and 17 on the channel. A non-zero ret is passed to onSuccess
        // with null values rather than to onError, so callers must test ret.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue());
            return;
        }
        if (channel < 0 || getLogonFd() == -1 || getIsOnline() != 1) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int[] values = {0};
        final DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(channel);
        // 数量
        deviceAbility.setCount(3);
        // 数值列表
        deviceAbility.setValue_list(values);
        // 能力id
        int[] ids = {15, 16, 17};
        deviceAbility.setId_list(ids);
        deviceAbility.setResult(0);
        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long LinkHandle, String buf, int Error, int Type) {
                BusinessController.getInstance().stopTaskEx(LinkHandle);
                try {
                    // An empty reply reports the SDK's last error code.
                    if (TextUtils.isEmpty(buf)) {
                        int error = BusinessController.getInstance().getLastErrorCode();
                        tdGet3DPresetCruiseAuthorityListener.onError(error);
                        return;
                    }
                    JSONObject resultJSONObject = new JSONObject(buf);
                    int ret = resultJSONObject.optInt("ret");
                    if (ret != 0) {
                        tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, null);
                    } else {
                        JSONObject jsonObject = resultJSONObject.optJSONObject("content");
                        if (jsonObject == null) {
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONArray value_list = jsonObject.getJSONArray("value_list");
                        JSONArray id_list = jsonObject.getJSONArray("id_list");
                        if (value_list.length() < 1 || id_list.length() < 1) {
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // Up to three values are copied by position into a fixed array; extra
                        // values are dropped and missing ones stay 0. For example, value_list [1,
                        // 0] gives {1, 0, 0}.
                        int[] values = new int[3];
                        int count = Math.min(value_list.length(), values.length);
                        for (int i = 0; i < count; i++) {
                            values[i] = value_list.optInt(i);
                        }
                        tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, values);
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(setCruisefd) != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    //获取设备类型
    private void getDDNSType(String devtype) {
        try {
            if (devtype == null) {
                return;
            }
            JSONObject jsonObj = new JSONObject(devtype);
            if (jsonObj.has("product_type")) {
                int iDevTypeId = jsonObj.getInt("product_type");
                setiDevTypeId(iDevTypeId);
            }
            if (jsonObj.has("light_enable")) {
                getDeviceAuth().setLightEnable(jsonObj.getInt("light_enable"));
            }
            if (jsonObj.has("kernel_version")) {
                String kernelVersion = jsonObj.getString("kernel_version");
                setStrKernelVersion(kernelVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports 0 without querying the device.
     */
    @Override
    public void getInVolCtrSupportAbiliity(int u32ChannelNo, TDSDKListener.TDGetVolumeSupportCallBack getVolumeSupportCallBack) {
        getVolumeSupportCallBack.onSuccess(0);
    }

    /**
     * Gives the same fixed answer of 0 as the input-volume variant.
     */
    @Override
    public void getOutVolCtrSupportAbiliity(int u32ChannelNo, TDSDKListener.TDGetVolumeSupportCallBack getVolumeSupportCallBack) {
        getVolumeSupportCallBack.onSuccess(0);
    }

    /**
     * Asks for ability id 4 on u32ChannelNo and reports the first value. The handle goes into the
     * same slot as getHostEnableAbility's, so each one stops the other's pending task. A non-zero
     * ret is delivered through onSuccess with null values.
     */
    @Override
    public void getDeviceTalkAbility(int u32ChannelNo, final TDSDKListener.TDGetDeviceTalkAbilityListener tdGetDeviceTalkAbilityListener) {
        DeviceAbility ability = new DeviceAbility();
        ability.setChnNum(1);
        int ids[] = {4};
        ability.setCount(ids.length);
        ability.setId_list(ids);
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        long getDevAbilityEnableFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), u32ChannelNo, 68, ability, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long LinkHandle, String buf, int Error, int Type) {
                BusinessController.getInstance().stopTaskEx(LinkHandle);
                try {
                    if (TextUtils.isEmpty(buf)) {
                        BusinessController.getInstance().getLastErrorCode();
                        return;
                    }
                    JSONObject resultJSONObject = new JSONObject(buf);
                    int ret = resultJSONObject.optInt("ret");
                    if (ret != 0) {
                        tdGetDeviceTalkAbilityListener.onSuccess(ret, null);
                    } else {
                        JSONObject jsonObject = resultJSONObject.optJSONObject("content");
                        if (jsonObject == null) {
                            tdGetDeviceTalkAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONArray value_list = jsonObject.getJSONArray("value_list");
                        JSONArray id_list = jsonObject.getJSONArray("id_list");
                        if (value_list.length() < 1 || id_list.length() < 1) {
                            tdGetDeviceTalkAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        int[] values = new int[1];
                        values[0] = value_list.optInt(0);
                        tdGetDeviceTalkAbilityListener.onSuccess(ret, values);
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    tdGetDeviceTalkAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // A -1 handle is stored as it is and no callback is made; a failed start clears the slot
        // to -1.
        if (getDevAbilityEnableFd == -1) {
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
            return;
        }
        long ret = BusinessController.getInstance().startTask(getDevAbilityEnableFd);
        if (ret != 0) {
            setGetDevAbilityEnableFd(-1);
        } else {
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
        }
    }

    /**
     * Builds per-channel permissions on an Rx io thread from the device auth's ability string,
     * read through TDCommon.getAblity. sendLoginSuccessMessage sets that string to four
     * colon-separated 1s just before calling this. The method also sets talk, encryption and
     * protocol flags on the device auth, and may start the sample-rate and host-ability queries.
     * No caller is notified; errors are only logged.
     */
    @Override
    public void getChannelAuth() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // With no cached count, the blocking channel-count query fills the cache. If the
                // count is still zero or less, the emission fails and retryWhen tries again.
                if (getiChannelCount() <= 0) {
                    ChannelNum channelNumJni = new ChannelNum();
                    int ret = 0;
                    ret = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNumJni);
                    BCLLog.i("channelNumJni.num---" + channelNumJni.num);
                    if (ret >= 0) {
                        setiChannelCount(channelNumJni.num);
                    }
                    if (getiChannelCount() <= 0) {
                        BCLLog.e("getiChannelCount() < 0");
                        emitter.onError(new Throwable("getiChannelCount() < 0"));
                        return;
                    }
                }
                // 通道权限列表初始化
                if (getChannelAuthList() == null) {
                    // The list is built only once, for channels 1 to the count. Later calls update
                    // the same entries, so a changed channel count does not resize it.
                    List<TDChannelAuth> channelAuthList = new ArrayList<TDChannelAuth>();
                    for (int i = 1; i <= getiChannelCount(); i++) {
                        TDChannelAuth channelAuth = new TDChannelAuth();
                        // Each entry records the product id as its parent and its own 1-based
                        // channel number.
                        channelAuth.setParentId(getProductId());
                        channelAuth.setiNum(i);
                        channelAuthList.add(channelAuth);
                    }
                    setChannelAuthList(channelAuthList);
                }
                List<TDChannelAuth> channelAuthList = getChannelAuthList();

                String strAblity = getDeviceAuth().getStrAblity();
                int[] ablity = TDCommon.getAblity(strAblity);

                //0-bit:远程录像查询查看权限，1-bit:远程对讲权限，2-bit:远程预览，回放，控制，下载权限
                if (ablity.length > 0) {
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
                    if (ablity[1] == 1) {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtTalkAuth(1);
                        }
                        // Index 1 drives both every channel's talk right and the device-wide talk
                        // flag.
                        getDeviceAuth().setTalkEnable(true);
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtTalkAuth(0);
                        }
                        getDeviceAuth().setTalkEnable(false);
                    }
                }
                if (ablity.length > 2) {
                    // When remote operation is flagged, the blocking query reads this user's
                    // per-channel preview, playback and PTZ rights; otherwise every channel gets 1
                    // for all three.
                    if (ablity[2] == 1) { //获取远程操作权限
                        ChannelAuthority channelAuthority = new ChannelAuthority();
                        channelAuthority.setUserName(getUsername());
                        int nRet = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority);
                        // 0 is the only success result here; any other result falls back to
                        // granting all three rights on every channel.
                        if (nRet == 0) {
                            int index = 0;
                            for (TDChannelAuth channelAuth : channelAuthList) {
                                // Channels beyond the device's rights arrays keep their earlier
                                // values. For example, with 8 channels and arrays of 4, channels 5
                                // to 8 are left untouched.
                                if (channelAuthority.getRmtRealplayAuth().length <= index) {
                                    break;
                                }
                                if (getDeviceAuth().isAdminAuth()) { //如果未远程权限，管理员权限，对所有权限通道都不做特别处理
                                    channelAuth.setRmtRealplayAuth(1);
                                    channelAuth.setRmtHardplayAuth(1);
                                    channelAuth.setRmtPtzcontrolAuth(1);
                                } else {
                                    channelAuth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[index]);
                                    channelAuth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[index]);
                                    channelAuth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[index]);
                                }
                                index++;
                            }
                        } else { // 获取失败,默认每一个通道都为1
                            for (TDChannelAuth channelAuth : channelAuthList) {
                                channelAuth.setRmtRealplayAuth(1);
                                channelAuth.setRmtHardplayAuth(1);
                                channelAuth.setRmtPtzcontrolAuth(1);
                            }
                        }
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtRealplayAuth(1);
                            channelAuth.setRmtHardplayAuth(1);
                            channelAuth.setRmtPtzcontrolAuth(1);
                        }
                    }
                }
                if (ablity.length > 3) {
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
                // Index 5 sets the secret type; an ability array shorter than six values sets it
                // to 0.
                if (ablity.length > 5) {
                    if (ablity[5] == 1) {
                        //开启加密功能
                        getDeviceAuth().setSecretType(1);
                    } else {
                        getDeviceAuth().setSecretType(0);
                    }
                } else {
                    getDeviceAuth().setSecretType(0);
                }

                //获取音频采样率
                if (ablity.length > 6) {
                    // The sample-rate query goes through the shared holder; see
                    // getAudioSampleRate.
                    if (ablity[6] == 1) {
                        getAudioSampleRate();
                    }
                }

                //是否为新网关协议
                if (ablity.length > 7) {
                    // Index 7 marks the newer gateway protocol and also starts the host ability
                    // query.
                    if (ablity[7] == 1) {
                        getDeviceAuth().setNewWgProtocol(true);
                        getHostEnableAbility();
                    }
                }
                emitter.onComplete();
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                // Unlike in getDeviceInfo, retrying never stops by itself: each error is paired
                // with the next one-second interval tick and resubscribes. The timeout applied
                // after it fails the stream with a TimeoutException if it has not completed within
                // 3 seconds. So a channel-count query that keeps failing gets about two retries
                // before onError logs the message.
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS)
                        , new BiFunction<Throwable, Long, Object>() { // 是否重试
                            @Override
                            public Object apply(Throwable o, Long aLong) throws Exception {
                                return Observable.timer(aLong, TimeUnit.SECONDS);
                            }
                        });
            }
        }).timeout(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                BCLLog.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks for ability ids 13 and 14 on a channel and passes the raw value_list and id_list arrays
     * to the callback. getDevAbilityEnableFinish runs after any non-empty reply, whether it ended
     * in success or in an error.
     */
    @Override
    public void getDevAbilityEnable(int channel, final TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        if (getDevAbilityEnableCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(channel);
        deviceAbility.setCount(2);
        // 能力id
        int[] ids = {13, 14};
        deviceAbility.setId_list(ids);

        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, deviceAbility
                , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long LinkId, String buf, int ErrorCode, int ParentType) {
                BusinessController.getInstance().stopTaskEx(LinkId);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            JSONArray value_list = content.getJSONArray("value_list");
                            JSONArray id_list = content.getJSONArray("id_list");
                            getDevAbilityEnableCallBack.onSuccess(value_list, id_list);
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
                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
            }
        }));
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(setCruisefd) != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Reads the state behind CommonSwitch cmd 1 for a channel and reports the first state value.
     * getFlashOrLasterFinish is called once the reply has parsed, also after an error for a
     * non-zero ret, but not after an empty reply or bad JSON.
     */
    @Override
    public void getFlashState(int channel, final TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (getFlashOrLasterCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(channel);
        //获取设备闪光灯、激光状态
        commonSwitch.setCmd(1);
        commonSwitch.setCount(1);

        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70, commonSwitch,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long LinkId, String buf, int ErrorCode, int ParentType) {
                        BusinessController.getInstance().stopTaskEx(LinkId);
                        if (buf == null || buf.equals("")) {
                            BCLLog.e("buf == null || buf.equals('')");
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject resultJSONObject = new JSONObject(buf);
                            if (resultJSONObject.has("ret")) {
                                int ret = resultJSONObject.getInt("ret");
                                if (ret == 0) {
                                    JSONObject content = resultJSONObject.getJSONObject("content");
                                    JSONArray state = content.getJSONArray("state");
                                    if (state != null && state.length() > 0) {
                                        try {
                                            int result = state.getInt(0);
                                            getFlashOrLasterCallBack.onSuccess(result);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                } else {
                                    int error = BusinessController.getInstance().getLastErrorCode();
                                    getFlashOrLasterCallBack.onError(error);
                                }
                            }
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(setCruisefd) != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    // ---- merged from TDDDNSDeviceInfo.7.java ----





    @Override
    public void getLasterState(int channelNo,final TDSDKListener.TDGetFlashOrLasterCallBack callBack) {
        // Same as getFlashState but with cmd 2; the same callback type and finish rule apply.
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
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errorCode);
                        }
                    }
                    callBack.getFlashOrLasterFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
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

    /**
     * Writes one on-or-off value for the cmd given in type; the two getters read cmd 1 and cmd 2.
     * true sends status 1 and false sends 0. A reply that fails to parse is reported as a request
     * error here.
     */
    @Override
    public void setFlashOrLasterState(int channelNo, boolean state, int type,final TDSDKListener.TDSetFlashOrLasterCallBack callBack) {
        if(callBack == null){
            return;
        }
        if(getIsOnline()!= 1|| getLogonFd()==-1){
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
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
                    if (jsonObject.has("ret")) {
                        if (jsonObject.getInt("ret") == 0) {
                            callBack.onSuccess();
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            callBack.onError(errorCode);
                        }
                    }
                } catch (JSONException e) {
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

    /**
     * This method and the next four P2P update methods answer with a no-auth error at once and
     * never contact the device.
     */
    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack) {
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

    /**
     * Sets manual recording with a blocking call on the calling thread: 0 is success, -2 not
     * supported, -3 no agreement, and any other value gives the default error.
     */
    @Override
    public void setManualRecord(int channelNo, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack setManualRecordCallBack) {
        if (setManualRecordCallBack == null) {
            BCLLog.e("setManualRecordCallBack == null");
            return;
        }
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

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

    /**
     * Reads manual recording with a blocking call that fills the caller's SetManualRecord in
     * place. The callback gets only the status, so the caller reads the values from its own
     * object.
     */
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

    /**
     * Forwards the event straight to the broadcast helper, without an info extra.
     */
    @Override
    public void notifyDeviceLogonStatus(int what) {
        sendBroadCast(what);
    }

    /**
     * Answers from the cached kernel version without a device query; the version may be null
     * before getDDNSType has run.
     */
    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if(getDeviceVersionInfoCallBack == null){
            BCLLog.e("getDeviceVersionInfoCallBack == null");
            return;
        }
        DeviceVersion deviceVersion = new DeviceVersion();
        deviceVersion.setVersion(this.getStrKernelVersion());
        getDeviceVersionInfoCallBack.onSuccess(deviceVersion);
    }

    /**
     * The flag is set by sendLoginSuccessMessage or checkLogonUserAuth after logon.
     */
    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    /**
     * Reports false for both values, without a device query, when a callback is given.
     */
    @Override
    public void getHourlyChimeFunction(int channelNo, final TDSDKListener.TDHourlyChimeFunctionCallBack getDevctivationStatusCallBack) {
        boolean isVersionLow = false;
        if (getDevctivationStatusCallBack != null) {
            getDevctivationStatusCallBack.onSuccess(isVersionLow, false);
        }
    }

    @Override
    public void getVoiceAutoEnable(int channelNo, final TDSDKListener.TDGetVoiceAutoEnableCallBack getVoiceAutoEnableCallBack) {
        // Reports false without a device query.
        if(getVoiceAutoEnableCallBack!=null){
            getVoiceAutoEnableCallBack.onSuccess(false);
        }
    }

    /**
     * 获取是否支持接口
     */
    private void getHostEnableAbility() {
        // Asks for ability ids 1, 10, 11 and 19 on channel 0 through the shared holder. Its handle
        // shares the ability slot with getDeviceTalkAbility, so a pending task from either one is
        // stopped first.
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        deviceAbility.setCount(4);
        int[] ids = new int[]{1, 10, 11, 19};
        deviceAbility.setId_list(ids);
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

        // A pending sample-rate task is stopped and both batch counters reset, so this call starts
        // again from the first batch.
        if (getGetAudioSampleRatefd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1L);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }

        // The batch count is worked out only at the start of a round. For example, 40 channels
        // give 40 / 32 = 1 with remainder 8, so 2 batches, while 64 channels give exactly 2.
        if (getGetAudioSampleRateCurCounts() == 0) {
            int count = getiChannelCount() / 32;
            setGetAudioSampleRateCounts(getiChannelCount() % 32 > 0 ? count + 1 : count);
        }

        // 按每批32个通道分批获取
        int chn_num = getiChannelCount() - getGetAudioSampleRateCurCounts() * 32;
        // At batch index 0 the offset is 0 and all channels are asked for. At index 1, reached
        // only when the saved handle is -1 again between calls, 40 channels give offset 1 × 32 − 1
        // = 31 and a count of 40 − 32 = 8.
        int offset = getGetAudioSampleRateCurCounts() * 32 > 0 ? getGetAudioSampleRateCurCounts() * 32 - 1 : 0;

        AdecConfig adecConfig = new AdecConfig();
        adecConfig.setChnStart(offset);
        adecConfig.setChnNum(chn_num);
        long getAudioSampleRatefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), offset, 64, adecConfig, messageCallBack);
        // Any failure resets both counters so that a later call starts over; only a started task
        // advances the batch index.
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
        // Turns the content's status array into AlarmOutMsg entries, using each element's
        // alarmoutchn and stat. A null input, an empty array or a parse error returns null.
        // MessageNotify handles null differently in its two branches: getAlarmOut reports an
        // error, getAlarmOutEx reports ability 0.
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
        // Broadcasts a device event with the device id and event code. setPackage limits delivery
        // to receivers in this app's own package, and nothing is sent when there is no context.
        BCLLog.i("event---" + event + "----" + this.getDeviceId());
        Intent intent = new Intent();
        intent.putExtra("deviceId", this.getDeviceId());
        intent.putExtra("event", event);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (getContext() != null) {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    //发送广播
    private void sendBroadCast(int event, String paramString) {
        // Same broadcast with an extra info string; sendMainMessage uses it for event 80 to pass
        // the SDK's JSON through.
        BCLLog.i("event---" + event + "----" + this.getDeviceId());
        Intent intent = new Intent();
        intent.putExtra("deviceId", this.getDeviceId());
        intent.putExtra("event", event);
        intent.putExtra("info", paramString);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (getContext() != null) {
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void sendMainMessage(int msg, String msgJson, int isStream) {
        // Handles logon events from the SDK. Event 3 first checks activation: an activated device,
        // or one whose check fails, goes online and runs the steps in sendLoginSuccessMessage. A
        // device that is not activated goes online with needActive set. Event 4 is a failed logon
        // and 5 a disconnect; 80 is forwarded as a broadcast, and other values are ignored.
        switch (msg) {
            case 3:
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
                        // Only the type is read and the not-activated broadcast sent on this path;
                        // channel rights, the admin check and time sync are not started.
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
                // Offline state 2 and a cleared reason come first. The DDNSEnable query below then
                // asks the device why logon failed, and MessageNotify records the answer.
                setIsOnline(2);
                setLogonFailedReason(-1);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                // A failure-reason query still pending from an earlier failure is stopped, so only
                // the newest one is tracked.
                if (getLoginFailedReasonFd != -1) {
                    BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
                    getLoginFailedReasonFd = -1;
                }
                DDNSEnable ddnsEnable = new DDNSEnable();
                // The current logon handle is still used here, because event 4 does not clear it.
                getLoginFailedReasonFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 59, ddnsEnable, messageCallBack);
                if (getLoginFailedReasonFd == -1) {
                    BCLLog.e("getLoginFailedReasonFd == -1");
                } else if (BusinessController.getInstance().startTask(getLoginFailedReasonFd) != 0) {
                    BCLLog.e("getLoginFailedReasonfd) != 0");
                }
                break;
            case 5:
                BCLLog.i("EVENT_LOGIN_DISCONNECT");
                // Only the online state changes; the logon handle is kept, unlike logoffDevice,
                // which also clears it.
                setIsOnline(2);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                break;
            case 80:
                // The raw JSON goes out as the info extra of the broadcast.
                sendBroadCast(80, msgJson);
                break;
        }
    }

    /**
     * 校时
     */
    private void timingOnDDNSDevice() {
        // Runs only for IP cameras whose isNeedTiming flag is set. It reads the channel count with
        // a blocking call, then asks for ability id 114 on that channel number. When the first
        // returned value is anything other than 1, the device clock is set from the phone through
        // synchronizeDeviceTime. Errors are only logged.
        if (getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue()) {
            return;
        }
        if (!isNeedTiming()) {
            return;
        }
        ChannelNum channelNum = new ChannelNum();

        int res = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNum);

        if (res < 0) {
            BCLLog.e("get_channel_num  error");
            return;
        }
        DeviceAbility deviceAbility = new DeviceAbility();
        // The channel count itself is used as the channel number of the ability query.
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
                    if (TextUtils.isEmpty(buf)) {
                        BCLLog.e("getDeviceTRCAbility error  " + BusinessController.getInstance().getLastErrorCode());
                        return;
                    }
                    jsonObject = new JSONObject(buf);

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

                        // Example: value_list [0] triggers the time sync, while [1] leaves the
                        // device clock alone.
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

    // ---- merged from TDDDNSDeviceInfo.8.java ----


    private void synchronizeDeviceTime() {
        // Formats the current phone time in the default time zone as yyyy-MM-dd HH:mm:ss and sends
        // it as a time-only sync, so the device's zone is sent as -1. Outcomes are only logged,
        // and the call replaces any time sync a caller has pending.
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

    private void sendLoginSuccessMessage(String current) {
        // Runs after an activated logon: the admin check, the online broadcast, a failure-reason
        // reset for the DDNS add type, the ability string, channel rights, type parsing, time
        // sync, and the day-record flag for network video servers. getDDNSType comes before
        // timingOnDDNSDevice because the latter tests the type id the former sets.
        BCLLog.i("EVENT_LOGIN_SUCCESS");
        // An account named admin in any letter case is treated as administrator without asking the
        // device; other names are checked asynchronously by checkLogonUserAuth.
        if (getUsername().toLowerCase().equals("admin")) {
            getDeviceAuth().setAdminAuth(true);
        } else {
            checkLogonUserAuth();
        }

        // The online broadcast goes out before the follow-up queries, while checkLogonUserAuth may
        // still be pending.
        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());

        if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
            setLogonFailedReason(-1);
        }
        // getChannelAuth, started next, reads this fixed ability string.
        getDeviceAuth().setStrAblity("1:1:1:1", 0, false);
        getChannelAuth();
        getDDNSType(current);
        timingOnDDNSDevice();
        // getDDNSType has just set the type id that this test reads.
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            getDeviceAuth().setDayRecordEnable(1);
        }
    }

    private void checkLogonUserAuth() {
        // Reads the user list with the same request as getUsersManage, but through its own holder.
        // It sets admin auth from the entry whose name matches the logon user ignoring case: auth
        // USER_AUTH_ADMIN gives true, any other auth gives false. With no match, or on any error,
        // the flag is left as it was.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("checkLogonUserAuth TD_SDK_DEVICE_NOT_ONLINE");
            return;
        }
        UserManagementParam[] userinfo_list = new UserManagementParam[1];
        ConfigUserManagement management = new ConfigUserManagement(3, userinfo_list);

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long requestId, String buf, int errCode, int errNo) {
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
                        for (UserManagementParam user : list) {
                            // Both names go through toLowerCase, so Admin and ADMIN both match
                            // admin.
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
        long requestId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 36, management, callBackController);
        if (requestId == -1) {
            BCLLog.e("checkLogonUserAuth TD_DEFAULT_ERROR");
            return;
        }
        long result = BusinessController.getInstance().startTask(requestId);
        if (result != 0) {
            BCLLog.e("checkLogonUserAuth TD_DEFAULT_ERROR");
        }
    }

    private void logoffWithOutLogin() {
        // Closes the session but, unlike logoffDevice, keeps the failure reason just recorded, so
        // logonDevice refuses to retry until something resets it. The online state is set from the
        // offline enum value instead of the literal 2, and Rx work is not disposed.
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    @Override
    public void MessageNotify(long requestId, String buf, int errcode, int count) {
        // Dispatches replies from the shared holder by comparing the handle with each saved handle
        // in turn; a reply matching none of them is ignored. Each branch stops the task and clears
        // its handle before reading the reply, so a new request of the same kind can start while
        // the callback runs.
        if (requestId == getLoginFailedReasonFd) {
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            getLoginFailedReasonFd = -1L;
            if (buf == null || "".equals(buf)) {
                BCLLog.e("buf == null ");
                return;
            }
            try {
                JSONObject json = new JSONObject(buf);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    JSONObject content = json.getJSONObject("content");
                    // The reasons map to constants: 0 offline, 1 wrong user name, 2 wrong
                    // password, 3 the not-encrypted code, 4 too many logons, each with its own
                    // broadcast. Reason 2 records the password failure, broadcasts it and closes
                    // the session with logoffWithOutLogin; 4 does the same with the lock
                    // broadcast. Other values change nothing.
                    int ipRegFlag = content.optInt("login_failed_reason");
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
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    return;
                }
                JSONObject responseObj = new JSONObject(buf);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    // The session is closed before the callback hears of success.
                    logoffDevice();
                    getSelfTestOrRestartCallBack().onSuccess(ret);
                } else {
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
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    return;
                }
                JSONObject responseObj = new JSONObject(buf);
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
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject responseObj = new JSONObject(buf);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    // The user list is rebuilt from UserInfo entries exactly as in
                    // checkLogonUserAuth, then handed over whole.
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
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject responseObj = new JSONObject(buf);
                int ret = responseObj.getInt("ret");
                if (ret == 0) {
                    getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                } else {
                    // An ADD failure reports the default error, while DELETE and MODIFY failures
                    // report the SDK's last error code.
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

            if (buf == null || buf.equals("")) {
                getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            try {
                JSONObject JSON = new JSONObject(buf);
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
                        // ret -204, -205 or -206 maps to a parameter error; any other non-zero ret
                        // maps to a request error.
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


            if (buf == null || buf.equals("")) {
                getTdGetAbilityObjectCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            try {
                JSONObject JSON = new JSONObject(buf);
                if (JSON.has("ret")) {
                    int ret = JSON.getInt("ret");
                    if (ret == 0) {
                        List<AlarmOutMsg> list;
                        JSONObject conetent = JSON.getJSONObject("content");
                        list = analysisAlarmOutputData(conetent);
                        // Unlike getAlarmOut, a status list that cannot be read is answered as
                        // ability 0, which is cached and reported as success. For example, two
                        // listed outputs give ability 1.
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

            if (buf == null || buf.equals("")) {
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                BCLLog.e("buf == null || buf.equals('')");
                return;
            }
            try {
                JSONObject JSON = new JSONObject(buf);
                if (JSON.has("ret")) {
                    int ret = JSON.getInt("ret");
                    if (ret == 0) {
                        // The set branch has no special parameter-error mapping: any non-zero ret
                        // is a request error.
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

    @Override
    public void isSupportGetAllPTZAbility(int index, TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack callBackBlock) {
        // Reports false without a device query.
        if (callBackBlock != null) {
            callBackBlock.onSuccess(false);
        }
    }

    /**
     * Sends a Wi-Fi SSID and password, taken from the WLANInfo's user name and password fields,
     * through a per-call holder. Only a logon handle is required, not online state 1. ret 0 calls
     * setWifiConfigSuccess; a non-zero ret, an empty reply or bad JSON calls setWifiConfigError.
     */
    @Override
    public void setWifiIPCConfig(WLANInfo tdwlan, final TDSDKListener.TDWifiIPConfigCallBack configCallBack) {
        if (configCallBack == null) {
            return;
        }
        if (getLogonFd() == -1) {
            configCallBack.setWifiConfigError();
            return;
        }
        stopTaskById(_setWifiConfigFd);

        ConfigWifiParam param = new ConfigWifiParam();
        param.setStrWifiSSID(tdwlan.getWLAN_userName());
        param.setStrWifiPwd(tdwlan.getWLAN_password());

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long requestId, String buf, int cmd, int length) {
                // The listener stops whatever handle the field holds at that moment and then
                // clears it.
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
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                configCallBack.setWifiConfigError();
            }
        });

        _setWifiConfigFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_WIFIIPC_WIFI_PARAM,
                param, callBackController);
        if (_setWifiConfigFd == -1) {
            configCallBack.setWifiConfigError();
            return;
        }
        long result = BusinessController.getInstance().startTask(_setWifiConfigFd);
        if (result != 0) {
            configCallBack.setWifiConfigError();
        }
    }

    /**
     * Reads the Wi-Fi configuration with an empty string as the request object, and hands the raw
     * reply JSON to getWifiConfigSuccess without parsing it; only an empty reply is an error.
     */
    @Override
    public void getWifiIPCConfig(final TDSDKListener.TDGetWifiIPConfigCallBack configCallBack) {
        if (configCallBack == null) {
            return;
        }
        if (getLogonFd() == -1) {
            configCallBack.getWifiConfigError();
            return;
        }
        stopTaskById(_getWifiConfigFd);

        MessageCallBackController callBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long requestId, String buf, int cmd, int length) {
                stopTaskById(_getWifiConfigFd);
                _getWifiConfigFd = -1;
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("getWifiIPCConfig", "buf == nil");
                    configCallBack.getWifiConfigError();
                    return;
                }
                configCallBack.getWifiConfigSuccess(buf);
            }
        });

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

    // ---- merged from TDDDNSDeviceInfo.9.java ----



    @Override
    public void setDeviceWifiState(WifiState deviceWifiState,final TDSDKListener.TDDeviceWifiStateCallBack configCallBack)
    {
        // Writes the caller's WifiState with the same handle handling as setWifiIPCConfig; success
        // passes 0 to setWifiStateSuccess.
        if(configCallBack == null)return;

        if (getLogonFd()==-1)
        {
            configCallBack.setWifiStateError();
            return;
        }
        stopTaskById(_setWifiStateFd);
        _setWifiStateFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_WIFI_STATE,deviceWifiState, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_setWifiStateFd);
                _setWifiStateFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("ConfigureDevice", "buf == nil");
                    configCallBack.setWifiStateError();
                    return;
                }				
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        configCallBack.setWifiStateSuccess(0);
                        BCLLog.e("tag", "MessageNotify: setWifiStateSuccess");
                    }
                    else
                    {
                        configCallBack.setWifiStateError();
                        BCLLog.e("tag", "MessageNotify: setWifiStateError");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    configCallBack.setWifiStateError();
                }
            }
        }));

        if (_setWifiStateFd == -1)
        {
            configCallBack.setWifiStateError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_setWifiStateFd);
            if(nRet != 0)
            {
                configCallBack.setWifiStateError();
                return;
            }
        }
        return;
    }

    @Override
    public void getDeviceWifiState(final TDSDKListener.TDGetDeviceWifiStateCallBack configCallBack)
    {
        // Reads the Wi-Fi state and, like getWifiIPCConfig, passes the raw JSON on unparsed.
        if(configCallBack == null)return;

        if (getLogonFd()==-1)
        {
            configCallBack.getWifiStateError();
            return;
        }
        stopTaskById(_getWifiStateFd);
        _getWifiStateFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_WIFI_STATE,"",new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len, int err) {
                stopTaskById(_getWifiStateFd);
                _getWifiStateFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("getDeviceWifiState", "buf == nil");
                    configCallBack.getWifiStateError();
                    return;
                }
                configCallBack.getWifiStateSuccess(buf);
            }
        }));

        if (_getWifiStateFd == -1)
        {
            configCallBack.getWifiStateError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_getWifiStateFd);
            if(nRet != 0)
            {
                configCallBack.getWifiStateError();
                return;
            }
        }
        return;
    }

    @Override
    public void changeDeviceWifiWorkMode(final TDSDKListener.TDWifiSTACallBack staCallBack)
    {
        // Switches the device on channel 0 to the Wi-Fi mode set below; ret 0 calls
        // setWifiSTASuccess with 0, and anything else calls setWifiSTAError.
        if(staCallBack == null)return;

        if (getLogonFd()==-1)
        {
            staCallBack.setWifiSTAError();
            return;
        }
        stopTaskById(_setWifiWorkModeFd);
        DeviceWifiWorkMode deviceWifiWorkMode = new DeviceWifiWorkMode();
        deviceWifiWorkMode.setiChannel(0);//通道号
        deviceWifiWorkMode.setiWifiMode(1);//wifi模式: STA
        _setWifiWorkModeFd = (long) BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_WIFIIPC_WIFIWORKMODE,deviceWifiWorkMode, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_setWifiWorkModeFd);
                _setWifiWorkModeFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("tag", "buf == nil");
                    staCallBack.setWifiSTAError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        staCallBack.setWifiSTASuccess(0);
                        BCLLog.e("tag", "MessageNotify: setWifiSTASuccess");
                    }
                    else
                    {
                        staCallBack.setWifiSTAError();
                        BCLLog.e("tag", "MessageNotify: setWifiSTAError");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    staCallBack.setWifiSTAError();
                }

            }
        }));

        if (_setWifiWorkModeFd == -1)
        {
            staCallBack.setWifiSTAError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_setWifiWorkModeFd);
            if(nRet != 0)
            {
                staCallBack.setWifiSTAError();
                return;
            }
        }
        return;
    }



    @Override
    public void activateDeviceP2PConfig(final TDSDKListener.TDWifiDeviceConfigCallBack configCallBack)
    {
        // Turns on the p2p service by read-modify-write. It reads the system config's name and
        // state lists, sets the state at the p2p name's position to 1, and writes the whole list
        // back through resetDeviceConfig, which answers the callback. For example, names [a, p2p]
        // with states [0, 0] are written back as [0, 1]. Without a p2p entry the states are
        // written back unchanged.
        if(configCallBack == null)
            return;
        if (getLogonFd()==-1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        stopTaskById(_getDeviceConfigFd);
        final DeviceSysConfig deviceSysConfig = new DeviceSysConfig();

        _getDeviceConfigFd = (long) BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_DEVICE_SYS_CONFIG, deviceSysConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_getDeviceConfigFd);
                _getDeviceConfigFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("tag", "buf == nil");
                    configCallBack.setWifiDeviceConfigError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        JSONObject json = jsonObject.getJSONObject("content");
                        if (json == null)
                        {
                            return;
                        }
                        JSONArray name_list =  json.optJSONArray("name_list");
                        JSONArray state_list =  json.optJSONArray("state_list");
                        DeviceSysConfig deviceSysConfig = new DeviceSysConfig();
                        int p2pIndex = -1;
                        for (int i = 0;i<name_list.length(); i++)
                        {
                            // The first name equal to p2p wins; any later duplicate keeps the
                            // state it was read with.
                            if (name_list.optString(i).equals("p2p"))
                            {
                                p2pIndex = i;
                                break;
                            }
                        }

                        String[] name_array = new String[name_list.length()];
                        int[] state_array = new int[name_list.length()];
                        // state_list is read with optInt, so a shorter state list gives 0 for the
                        // missing positions.
                        for (int i = 0;i<name_list.length(); i++)
                        {
                            name_array[i] = name_list.optString(i);
                            state_array[i] = state_list.optInt(i);
                        }

                        deviceSysConfig.setCname(name_array);
                        // 开启 p2p
                        if (p2pIndex > -1)
                        {
                            state_array[p2pIndex] = 1;
                        }
                        deviceSysConfig.setiState(state_array);
                        resetDeviceConfig(deviceSysConfig,configCallBack);
                        BCLLog.e("tag", "MessageNotify:getetDeviceConfig success");
                    }
                    else
                    {
                        configCallBack.setWifiDeviceConfigError();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    configCallBack.setWifiDeviceConfigError();
                }
            }
        }));

        if (_getDeviceConfigFd == -1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_getDeviceConfigFd);
            if(nRet != 0)
            {
                configCallBack.setWifiDeviceConfigError();
                return;
            }
        }

    }

    /**
     * Writes a full system config. The listener checks the reply's handle against
     * _setDeviceConfigFd, so a reply from a replaced write does not reach the callback. Unlike the
     * other Wi-Fi helpers, it does not stop or clear the handle when a reply arrives; the next
     * call or destroy stops it.
     */
    private void resetDeviceConfig(DeviceSysConfig deviceSysConfig,final TDSDKListener.TDWifiDeviceConfigCallBack configCallBack)
    {
        if(configCallBack == null)return;
        if (getLogonFd()==-1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        stopTaskById(_setDeviceConfigFd);
        this._setDeviceConfigFd = (long) BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, AppMacro.SET_DEVICE_SYS_CONFIG,deviceSysConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("tag", "buf == nil");
                    configCallBack.setWifiDeviceConfigError();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if(fd == _setDeviceConfigFd)
                    {
                        if (ret == 0)
                        {
                            configCallBack.setWifiDeviceConfigSuccess(0);
                            BCLLog.e("tag", "MessageNotify:setWifiDeviceConfigSuccess");
                        }
                        else
                        {
                            configCallBack.setWifiDeviceConfigError();
                            BCLLog.e("tag", "MessageNotify:setWifiDeviceConfigError");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(fd == _setDeviceConfigFd)
                    {
                        configCallBack.setWifiDeviceConfigError();
                    }
                }
            }
        }));
        if (_setDeviceConfigFd == -1)
        {
            configCallBack.setWifiDeviceConfigError();
            return;
        }
        else
        {
            long nRet = BusinessController.getInstance().startTask(_setDeviceConfigFd);
            if(nRet != 0)
            {
                configCallBack.setWifiDeviceConfigError();
                return;
            }
        }
    }

    @Override
    public void getDeviceFactoryID(final TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callback)
    {
        // Reads factory_id from the device. optString gives an empty string, never null, for a
        // missing key, so a reply without the key still reaches GetDeviceFactoryIDSuccess with an
        // empty id.
        if(callback == null)
            return;
        if (getLogonFd()==-1)
        {
            callback.GetDeviceFactoryIDError();
            return;
        }

        stopTaskById(_getFactoryIDFd);
        DeviceFactoryInfo deviceFactoryInfo = new DeviceFactoryInfo();
        _getFactoryIDFd = (long) BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, AppMacro.GET_DEVICE_FACTORYID,deviceFactoryInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len,
                                      int err) {
                stopTaskById(_getFactoryIDFd);
                _getFactoryIDFd=-1;
                if(TextUtils.isEmpty(buf))
                {
                    BCLLog.e("ConfigureDevice", "buf == nil");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0)
                    {
                        JSONObject json = jsonObject.optJSONObject("content");
                        String facatory_id = json.optString("factory_id");
                        if (facatory_id != null)
                            callback.GetDeviceFactoryIDSuccess(facatory_id);
                        else
                            callback.GetDeviceFactoryIDError();
                    }
                    else
                    {
                        callback.GetDeviceFactoryIDError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.GetDeviceFactoryIDError();
                }
            }
        }));
        if (_getFactoryIDFd == -1)
        {
            callback.GetDeviceFactoryIDError();
            return;
        }

        if (BusinessController.getInstance().startTask(_getFactoryIDFd) != 0)
        {
            callback.GetDeviceFactoryIDError();
        }
    }

    /**
     * Handle of the pending host-info lookup. Replies that carry any other handle are ignored.
     */
    /**
     * Created anew on every lookup, so its listener holds the callback passed on the latest call.
     */
    @Override
    public void getHostInfoByFactoryId(String factoryId,final TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callback)
    {
        // Looks up server host information for a factory id, and reports success when the reply's
        // sipServerId is non-empty. The first two characters are dropped before the lookup, so the
        // id must have at least two; for example, AB123 is sent as 123. An empty id is an error
        // before any task starts.
        if(callback == null)
            return;
        if (TextUtils.isEmpty(factoryId))
        {
            callback.GetHostInfoError();
            return;
        }
        stopTaskById(_getHostInfoFd);
        factoryId = factoryId.substring(2);
        {
            getHostInfoByFactoryIdController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int buf_len,
                                          int err) {
                    try {
                        // This filters out replies from lookups that were replaced.
                        if(fd == _getHostInfoFd)
                        {
                            BusinessController.getInstance().stopTaskEx(fd);
                            if(TextUtils.isEmpty(buf))
                            {
                                BCLLog.e("tag", "buf == nil");
                                callback.GetHostInfoError();
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.optInt("ret") == 0)
                            {
                                JSONObject json =jsonObject.getJSONObject("content");
                                if (json == null)
                                {
                                    callback.GetHostInfoError();
                                    return;
                                }
                                String sipServerId = json.optString("sipServerId");
                                // An empty sipServerId is treated as a failed lookup even when ret
                                // is 0.
                                if (!TextUtils.isEmpty(sipServerId))
                                {
                                    callback.GetHostInfoSuccess();
                                    BCLLog.e("tag", "MessageNotify: GetHostInfoSuccess");
                                }
                                else
                                {
                                    callback.GetHostInfoError();
                                    BCLLog.e("tag", "MessageNotify: GetHostInfoError");
                                }
                            }
                            else
                            {
                                callback.GetHostInfoError();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The task is created with the holder built above; the handle saved here is the one its
        // listener compares against.
        _getHostInfoFd = (long) BusinessController.getInstance().getHostinfo(factoryId, getHostInfoByFactoryIdController);
        if(_getHostInfoFd == -1) {
            BCLLog.e("tag", "get hostinfo fail");
            callback.GetHostInfoError();
            return;
        }
        if (BusinessController.getInstance().startTask(_getHostInfoFd) != 0)
        {
            BCLLog.e("tag", "get hostinfo fail");
            callback.GetHostInfoError();
        }
    }

    @Override
    public void modifyPwdToActiveDevice(String pwd,final TDSDKListener.TDWifiModifyPwdCallBack callBack)
    {
        // Sets the admin account's password with auth 4, through a set task carrying
        // user-management command 2. On ret 0, needActive is cleared, so the flag is already false
        // when ModifyPwdSuccess runs. A non-zero ret calls ModifyPwdError.
        UserManagementParam param = new UserManagementParam();
        param.setUsername("admin");
        param.setPassword(pwd);
        param.setAuth(4);
        ConfigUserManagement configUserManagement = new ConfigUserManagement(2, new UserManagementParam[]{param});
        stopTaskById(_activeFd);
        _activeFd = (long)BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 35, configUserManagement, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len, int err) {
                stopTaskById(_activeFd);
                _activeFd=-1;
                if(TextUtils.isEmpty(buf)){
                    BCLLog.e("tag", "buf == nil");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.getInt("ret")==0){
                        BCLLog.e("tag", "MessageNotify: ModifyPwdSuccess");
                        setNeedActive(false);
                        callBack.ModifyPwdSuccess();
                    }else {
                        BCLLog.e("tag", "MessageNotify: ModifyPwdError");
                        callBack.ModifyPwdError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
        if(_activeFd == -1){
            callBack.ModifyPwdError();
            return;
        }
        if(BusinessController.getInstance().startTask(_activeFd) != 0) {
            callBack.ModifyPwdError();
        }
    }

    @Override
    public void  getDevctivationStatus(final  TDSDKListener.TDWifiActivationStatusCallBack callBack){
        // Reads the activation state on channel 1. It calls NotActivation when activation is 0,
        // and Activation for any other value. A missing handle, an empty reply, a non-zero ret or
        // bad JSON all call ActivationError with -1. sendMainMessage uses this as the first step
        // after logon.
        if(callBack == null)return;
        if (getLogonFd()==-1) {
            callBack.ActivationError(-1);
            return;
        }
        stopTaskById(getActivationStatusFd);
        DeviceActivation deviceActivation = new DeviceActivation();
        // Channel 1 is sent with the DeviceActivation request, as getDevisCN does for its own
        // query.
        getActivationStatusFd = (long)BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),1, 90, deviceActivation, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int buf_len, int err) {
                stopTaskById(getActivationStatusFd);
                getActivationStatusFd=-1;
                if(buf ==null || "".equals(buf)){
                    callBack.ActivationError(-1);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0)
                    {
                        JSONObject json =jsonObject.getJSONObject("content");
                        // optInt gives 0 for a missing activation key, which counts as not
                        // activated.
                        int activation = json.optInt("activation");
                        if (activation == 0) {
                            callBack.NotActivation();
                            BCLLog.e("tag","MessageNotify: not active");
                        } else {
                            callBack.Activation();
                            BCLLog.e("tag","MessageNotify: Activated");
                        }
                    }
                    else {
                        callBack.ActivationError(-1);
                    }
                } catch (JSONException e) {
                    callBack.ActivationError(-1);
                    e.printStackTrace();
                }
            }
        }));
        if(getActivationStatusFd == -1){
            BCLLog.e("devAbilityEnableFd == -1");
            callBack.ActivationError(-1);
            return;
        }
        // A failed start is logged and reported as an activation error.
        if(BusinessController.getInstance().startTask(getActivationStatusFd) !=0) {
            BCLLog.e( "getActivationStatusFd startTask failed");
            callBack.ActivationError(-1);
        }
    }

    /**
     * 设置设备自动获取ip
     */
    @Override
    public void setDeviceDHCP(final TDSDKListener.TDSetDHCPCallBack callBack) {
        // Turns on automatic addressing with a DHCPEnable whose enable is 1. A non-zero ret or bad
        // JSON gives a default error, and an empty reply a data error.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DHCPEnable dhcpEnable = new DHCPEnable();
            dhcpEnable.setEnable(1);
            long setDHCPFd=BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 98, dhcpEnable,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify( long nUserID, String buf, int nLen,int requestId) {
                            BusinessController.getInstance().stopTaskEx(nUserID);
                            if(!(buf ==null || "".equals(buf))){
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.optInt("ret");
                                    if(ret ==0){
                                        callBack.onSuccess(ret);
                                    }else{
                                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }

                            } else{
                                BCLLog.e("MessageNotify buf == null");
                                callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (setDHCPFd == -1) {
                BCLLog.e("setDHCPFd == -1");
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long nRet= BusinessController.getInstance().startTask(setDHCPFd);
            if (nRet != 0){
                BCLLog.e( "setDHCPFd!startTask");
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else{callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());}

    }

    // ---- merged from TDDDNSDeviceInfo.10.java ----



    @Override
    public void setChangeSvrIP(TDSDKListener.TDSetChangeSvrIPCallBack callBack) {
        // Sends a fixed address, mask, gateway, primary DNS and backup DNS written in the code;
        // nothing comes from the caller. Offline state and a missing handle are checked separately
        // but report the same not-online error.
        if (callBack == null) {
            BCLLog.e("callBack == null");
            return;
        }
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getLogonFd() == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ChangeSvrIPParam changeSvrIPParam = new ChangeSvrIPParam();
        changeSvrIPParam.setM_SvrIP("0.0.0.0");
        changeSvrIPParam.setM_Mask("255.255.255.0");
        changeSvrIPParam.setM_Gateway("0.0.0.0");
        changeSvrIPParam.setM_DNS("192.168.1.1");
        changeSvrIPParam.setM_backDNS("8.8.8.8");
        long setChangeSvrIPFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 99, changeSvrIPParam, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                BusinessController.getInstance().stopTaskEx(iFd);
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(buf);
                    int ret = resultJson.optInt("ret");
                    if (ret == 0) {
                        callBack.onSuccess(ret);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }));
        if (setChangeSvrIPFd == -1) {
            BCLLog.e("setChangeSvrIPFd == -1");
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(setChangeSvrIPFd);
        if (result != 0) {
            BCLLog.e("setChangeSvrIPFd!startTask");
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }


    //判断是否为中国

    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack cnCallBack) {
        // Reads the isCN value on channel 1. Without a logon handle it returns without any
        // callback. Replies carrying a handle other than the current isCNfd are dropped, so only
        // the latest query answers.
        if (getLogonFd() == -1) {
            return;
        }
        stopTaskById(isCNfd);
        DeviceIsCN isCN = new DeviceIsCN();
        isCNfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 91, isCN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                if (iFd == isCNfd) {
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            if (ret == 0) {
                                JSONObject content = jsonObject.getJSONObject("content");
                                int isCN = content.getInt("isCN");
                                cnCallBack.GetDevisCNSuccess(isCN);
                            } else {
                                cnCallBack.GetDevisCNrror();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cnCallBack.GetDevisCNrror();

                        }
                    } else {
                        cnCallBack.GetDevisCNrror();

                    }
                }
            }
        }));
        if (isCNfd == -1) {
            BCLLog.e("isCNfd == -1");
            cnCallBack.GetDevisCNrror();
            return;
        }
        long IsCNfdRes = BusinessController.getInstance().startTask(isCNfd);
        if (IsCNfdRes != 0) {
            BCLLog.e("isCNfd startTask failed");
            cnCallBack.GetDevisCNrror();
        }
    }

    //激活设备

    /**
     * @param acitvationNeedInfo     modeInfo
     * @param password               密码
     * @param tdWifiActivationCallBack 回调
     */
    @Override
    public void activationDevice(String acitvationNeedInfo, final String password, final TDSDKListener.TDWifiActivationCallBack tdWifiActivationCallBack) {
        // Activates in two steps. First a DeviceSetConfig with find mode 1, sync flag 1 and the
        // given mode info is written. After ret 0 the code waits 5 seconds, then sets the admin
        // password through modifyPwdToActiveDevice, whose result becomes ActivationSuccess or
        // ActivationFaild. Replies for an older handle are ignored.
        stopTaskById(setUserInfoFd);
        DeviceSetConfig deviceSetConfig = new DeviceSetConfig();
        deviceSetConfig.setiFindMode(1);
        deviceSetConfig.setiSynFlag(1);
        deviceSetConfig.setcModeInfo(acitvationNeedInfo);
        setUserInfoFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 88, deviceSetConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                if (iFd == setUserInfoFd) {
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject bufJson = new JSONObject(buf);
                            int ret = bufJson.getInt("ret");
                            if (ret == 0) {
                                // new Handler() binds to the Looper of the thread running this
                                // listener, and Android throws a RuntimeException if that thread
                                // has none; the 5000 ms delay runs on that Looper.
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        modifyPwdToActiveDevice(password, new TDSDKListener.TDWifiModifyPwdCallBack()
                                        {
                                            @Override
                                            public void ModifyPwdSuccess()
                                            {
                                                tdWifiActivationCallBack.ActivationSuccess();
                                            }

                                            @Override
                                            public void ModifyPwdError()
                                            {
                                                tdWifiActivationCallBack.ActivationFaild();
                                            }
                                        });

                                    }
                                },5 * 1000);
                            } else {
                                tdWifiActivationCallBack.ActivationFaild();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tdWifiActivationCallBack.ActivationFaild();
                        }
                    } else {
                        tdWifiActivationCallBack.ActivationFaild();
                    }
                }
            }
        }));
        if (setUserInfoFd == -1) {
            BCLLog.e("setUserInfoFd == -1");
            tdWifiActivationCallBack.ActivationFaild();
            return;
        }
        long alretteSetFdRes = BusinessController.getInstance().startTask(setUserInfoFd);
        if (alretteSetFdRes != 0) {
            BCLLog.e("setUserInfoFd startTask failed");
            tdWifiActivationCallBack.ActivationFaild();
        }
    }

    @Override
    public void getP2PPortAlarmAbility(TDSDKListener.TDGetP2PPortAlarmAbilityCallBack TDGetP2PPortAlarmAbilityCallBack) {
        // Builds a list with one 1 for each alarm input counted by getiAlarmInCount and reports it
        // with 0, without a device query. For example, 4 inputs give [1, 1, 1, 1] and 0 inputs
        // give an empty list.
        int count = getiAlarmInCount();
        List<Integer> channelList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            channelList.add(1);
        }
        if (TDGetP2PPortAlarmAbilityCallBack != null) {
            TDGetP2PPortAlarmAbilityCallBack.onSuccess(0, channelList);
        }
    }

    @Override
    public void getAliSn(TDSDKListener.TDAliSNCallBack tdAliSNCallBack) {
        // Reads a BarCode record and parses the reply with Gson into BaseBean<BarCode>. When
        // isSuccess holds, both code strings of the content go to onSuccess; otherwise onError
        // receives -1. Only replies for the handle currently saved with setAliSNFd are handled.
        if (getLogonFd() == -1) {
            tdAliSNCallBack.onError(-1);
            return;
        }
        stopTaskById(getAliSNFd());
        setAliSNFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 100, new BarCode(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                if (iFd == getAliSNFd()) {
                    BaseBean<BarCode> bean = GsonUtils.fromJson(buf, new TypeToken<BaseBean<BarCode>>() {
                    }.getType());
                    if (bean == null || !bean.isSuccess()) {
                        tdAliSNCallBack.onError(-1);
                    } else {
                        BarCode barCode = bean.getContent();
                        tdAliSNCallBack.onSuccess(barCode.getcBarCode(), barCode.getcAliSn());
                    }
                }
            }
        })));
        if (getAliSNFd() == -1) {
            BCLLog.e("getAliSNFd() == -1");
            tdAliSNCallBack.onError(-1);
            return;
        }
        if (BusinessController.getInstance().startTask(getAliSNFd()) != 0) {
            BCLLog.e("BusinessController.getInstance().startTask(getAliSNFd()) != 0");
            tdAliSNCallBack.onError(-1);
        }
    }

    /**
     * Stops a task only when the handle is set; callers clear their own field afterwards.
     */
    public void stopTaskById(long fd) {
        if (fd != -1) {
            BusinessController.getInstance().stopTaskEx(fd);
        }
    }

    @Override
    public int sdkSendComData(byte[] data, int link) {
        // Sends raw bytes over the current logon handle with the array's full length; link is
        // passed through unchanged.
        return BusinessController.getInstance().sdkSendComData(getLogonFd(), data, data.length, link);
    }

    @Override
    public void reLogonDevice() {
        // Logs off, clears the failure reason, and logs on again. DDNS devices using MY_VIDEO,
        // ACTIVE, or IP_DOMAIN with an address that is not an IP run the logon on the single
        // worker thread; all others log on on the caller's thread. For example, an IP_DOMAIN
        // device stored with a dotted IPv4 address logs on directly, while one stored with a host
        // name goes through the executor.
        logoffDevice();
        // logoffDevice resets the reason only when a handle existed; this call covers the case
        // without one.
        setLogonFailedReason(-1);

        if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()&& (getiSubConnType() == TDEnumeration.SubConnTypeEnum.MY_VIDEO.getValue()
                || getiSubConnType() == TDEnumeration.SubConnTypeEnum.ACTIVE.getValue() ||( getiSubConnType() == TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue() && !RegexUtils.isIP(getStrAddress())))){
            if (executorService == null) {
                // The pool has one thread, so queued re-logons run in call order.
                executorService = Executors.newFixedThreadPool(1);
            }

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    logonDevice();
                }
            });
        } else {
            logonDevice();
        }
    }

    @Override
    public void getWiperEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Reports 0 without a device query; the other fixed-zero ability methods below answer the
        // same way.
        if(tdGetAbilityObjectCallBack == null) {
            return;
        }
        tdGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getChannelSN(int channelNumber, TDSDKListener.TDChannelSNCallback TDChannelSNCallback) {
        // Reports an empty serial without querying the device.
        if(TDChannelSNCallback == null) {
            return;
        }
        TDChannelSNCallback.onSuccess("");
    }

    @Override
    public void getFillLigthConfigEnable(int channelNumber, TDSDKListener.TDGetAbilityObjectCallBack TDGetAbilityObjectCallBack) {
        if(TDGetAbilityObjectCallBack == null) {
            return;
        }
        TDGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getAliWifiLightEnable(int channelNumber, TDSDKListener.TDGetAbilityObjectCallBack TDGetAbilityObjectCallBack) {
        if(TDGetAbilityObjectCallBack == null) {
            return;
        }
        TDGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getIsSupportSettingTalkParam(int channelNumber, TDSDKListener.TDGetAbilityObjectCallBack TDGetAbilityObjectCallBack) {
        if(TDGetAbilityObjectCallBack == null) {
            return;
        }
        TDGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void getSummerTimeInfo(TDSDKListener.TDGetSummerTimeInfoCallBack tdGetSummerTimeInfoCallBack) {
        // Reports a request error without a device query.
        if (tdGetSummerTimeInfoCallBack != null) {
            tdGetSummerTimeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    @Override
    public void getCGIDeviceAbility(TDSDKListener.TDGetCGIAbilityCallBack TDGetCGIAbilityCallBack) {
        // Reports success with a null ability object.
        TDGetCGIAbilityCallBack.onSuccess(null);
    }

    @Override
    public void getSPlusAbility(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        if (tdGetAbilityObjectCallBack != null) {
            tdGetAbilityObjectCallBack.onSuccess(0);
        }
    }

    @Override
    public void checkDevNetDetectSupport(String channelId, TDSDKListener.TDDevSupportCallback tdDevSupportCallback) {
        // Reports false, without a device query.
        if (tdDevSupportCallback == null) {
            return;
        }
        tdDevSupportCallback.onSuccess(false);
    }

    @Override
    public void getWifiDeviceResetAbility(final TDSDKListener.TDMsgDataCallback callback) {
        // Asks for ability id 102, using the get command of the same number, and reports the
        // content's ability value through isSupport. The handle is saved in the base class after a
        // successful start and cleared on failure. A non-zero ret reports -1, and an empty reply
        // reports the last error code.
        if (callback == null) {
            return;
        }
        if (getLogonFd() == -1) {
            callback.onError(-1);
            return;
        }
        DeviceAbility deviceWifiResetAbility = new DeviceAbility();
        deviceWifiResetAbility.setChnNum(1);
        // The count of 1 matches the single id; the value list is seeded with -1.
        deviceWifiResetAbility.setCount(1);
        int[] intArray = new int[1];
        intArray[0] = -1;
        deviceWifiResetAbility.setValue_list(intArray);
        int[] intArray1 = new int[1];
        intArray1[0] = 102;
        deviceWifiResetAbility.setCount(1);
        deviceWifiResetAbility.setId_list(intArray1);
        // A reset-ability task still pending is stopped first, so only one is tracked.
        if (getGetWifiDeviceResetAbilityFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetWifiDeviceResetAbilityFd());
            setGetWifiDeviceResetAbilityFd(-1L);
        }
        long deviceResetAbilityFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 102, deviceWifiResetAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long iFd, String buf, int iLen, int iResult) {
                BusinessController.getInstance().stopTaskEx(iFd);
                try {
                    if (callback == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(buf)) {
                        int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                        callback.onError(lastErrorCode);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.optInt("ret");
                    if (ret != 0) {
                        callback.onError(-1);
                        return;
                    }
                    JSONObject contentObject = jsonObject.optJSONObject("content");
                    if (contentObject == null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int ability = contentObject.optInt("ability");
                    callback.isSupport(ability);
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }

        }));
        if (deviceResetAbilityFd == -1) {
            setGetWifiDeviceResetAbilityFd(deviceResetAbilityFd);
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }
        long result = BusinessController.getInstance().startTask(deviceResetAbilityFd);
        if (result != 0) {
            setGetWifiDeviceResetAbilityFd(-1L);
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        } else {
            setGetWifiDeviceResetAbilityFd(deviceResetAbilityFd);
        }
    }

    @Override
    public void isNvrSupportIpcMaintainAbility(int nvrChnno, TDSDKListener.TDGetChannelMaintainCallBack TDGetChannelMaintainCallBack) {
        // This method and the three maintain methods below report not supported, passing both its
        // code and its name.
        if(TDGetChannelMaintainCallBack!=null){
            TDGetChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void isSupportRealTimePosAbility(int nvrChnno, TDSDKListener.TDGetSupportRealTimePosCallBack support) {
        // Reports false without a device query.
        if (support != null) {
            support.onSuccess(false);
        }
    }

    @Override
    public void getChannelAutoMaintainAbility(int channelNo, TDSDKListener.TDGetChannelMaintainCallBack getChannelMaintainCallBack) {
        if(getChannelMaintainCallBack!=null){
            getChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void getChannelAutoWeekMaintainAbility(int channelNo, TDSDKListener.TDGetChannelMaintainCallBack getChannelMaintainCallBack) {
        if(getChannelMaintainCallBack!=null){
            getChannelMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void getChannelSystemAutoMaintain(int channelNo, TDSDKListener.TDChannelSystemAutoMaintainCallBack channelSystemAutoMaintainCallBack) {
        if(channelSystemAutoMaintainCallBack!=null){
            channelSystemAutoMaintainCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue(), TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getName());
        }
    }

    @Override
    public void getDayRecordEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Recomputes the day-record flag from the type id on every call, 1 for a network video
        // server and 0 for any other type, then reports it.
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }
        if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            getDeviceAuth().setDayRecordEnable(1);
        } else {
            getDeviceAuth().setDayRecordEnable(0);
        }
        tdGetAbilityObjectCallBack.onSuccess(getDeviceAuth().isDayRecordEnable());
    }

    @Override
    public void getFileDayMapUTCEnable(TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // Reports 0 without a device query.
        if(tdGetAbilityObjectCallBack == null) {
            return;
        }
        tdGetAbilityObjectCallBack.onSuccess(0);
    }

    @Override
    public void modifyWifiPwd(CGIModifyPwdBean cgiModifyPwdBean, TDSDKListener.TDModifyWfiPwdCallBack TDModifyWfiPwdCallBack) {
        // Reports -1 without a device query.
        if(TDModifyWfiPwdCallBack!=null){
            TDModifyWfiPwdCallBack.onError(-1);
        }
    }

    /**
     * This method and the following void methods up to getChannelInfos have empty bodies; any
     * callback given to them is never called.
     */
    @Override
    public void downLoadPic(boolean cloud, String fileName, String tagFileName, int lUserID, int channelno, Client_DVR_TIME time, TDSDKListener.TDDownloadCallBack TDDownloadCallBack) {
    }

    @Override
    public void getAbilityObject(AliAbilityInfoBean aliAbilityInfoBean, TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
    }

    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack tdGetAbilityArrayCallBack) {
    }

    @Override
    public void getAllPTZAbility(int iChannel, TDSDKListener.TDGetAllPTZAbilityCallBack tdAbilityInfoCallBack) {
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack callBack) {
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callBack) {
    }

    @Override
    public void getAlertPlanState(int chnno, TDSDKListener.TDGetAlertPlanStateCallBack callBack) {
    }

    @Override
    public void addFaceLib(String faceLibId, String faceLibName, TDSDKListener.TDAddFaceLibListCallBack addFaceLibCallBack) {
    }

    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, TDSDKListener.TDGetChanelAlertPlanStatusCallBack callBack) {
    }

    @Override
    public void getAlertPlanChannel(int chnno, TDSDKListener.TDGetAlertPlanChannelCallBack callBack) {

    }

    @Override
    public void getAlertSoundAbility(int channelno, int sounType,TDSDKListener.TDGetAlertSoundAbilityListener listener) {
    }

    @Override
    public void addAudioRecord(RecordingAudioEx mRecordingAudioEx, TDSDKListener.TDAddAudioRecordCallBack callBack) {
    }

    @Override
    public void deleteAudioRecording(String sId, TDSDKListener.TDDeleteAudioRecordingCallBack callBack) {
    }

    @Override
    public void getAudioChannelDetails(int channelno, TDSDKListener.TDGetAudioChannelDetailsCallBack callBack) {
    }

    @Override
    public void getAudioSampleRateWithChannelNo(int channelno, TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack callBack) {

    }

    @Override
    public void getCgiEnableState(TDSDKListener.TDCgiEnableStateCallBack callBack) {

    }

    @Override
    public void getAliAlarmPicNameWithChannelNo(int channelNo, long startTime, long endTime,int localSDCardType, TDSDKListener.TDDownloadCallBack downloadCallBack) {

    }

    @Override
    public void getCGICapabilitiesWithFilllightChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
    }

    @Override
    public void getCGICapabilitiesWithBrightnessChannelNo(int channelNo, TDSDKListener.FilllightCapabilitiesCallback callback) {
    }

    /**
     * No channel map is kept for this device type, so null is returned.
     */
    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        return null;
    }


    @Override
    public void getAllChannelsName(TDSDKListener.TDGetChannelsNamesCallback callback) {

        // Collects channel captions by calling getChannelName for channels 1 to the cached count.
        // That call blocks, so every caption is in the list before onSuccess runs. Channels that
        // fail are left out and only logged, and a count of 0 gives an empty list. The elapsed
        // time is logged.
        if (callback == null) {
            return;
        }
        final List<TDChannelCaption> captions = new ArrayList<>();
        long t1 = System.currentTimeMillis();
        int iChannelCount = getiChannelCount();
        for (int i = 1; i <= iChannelCount; i++) {
            final int channelNo = i;
            getChannelName(i, new TDSDKListener.TDGetChannelsNameCallback() {
                @Override
                public void onSuccess(String channelCaption) {
                    TDChannelCaption tdChannelCaption = new TDChannelCaption();
                    tdChannelCaption.setChannelCaption(channelCaption);
                    tdChannelCaption.setChannelNo(channelNo);
                    // The id is the device id with the 0-based channel index appended as text:
                    // device id D gives D0 for channel 1 and D11 for channel 12.
                    tdChannelCaption.setStrId(getDeviceId() + (channelNo - 1));
                    captions.add(tdChannelCaption);
                }

                @Override
                public void onError(int errorCode) {
                    BCLLog.e("getChannelName:onError:" + errorCode);
                }
            });
        }
        if (callback != null) {
            callback.onSuccess(captions);
        }
        long t2 = System.currentTimeMillis();
        BCLLog.e("getChannelName:DDNS-----NUM:----" + iChannelCount + "-----" + (t2 - t1));
    }

    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack) {

    }

    @Override
    public String getChannelIotIdByNum(int iChannelNo) {
        return null;
    }

    @Override
    public void getCloudManualUpgradeVersionInfo(int iChannelNo, TDSDKListener.TDGetCloudManualUpgradeVersionInfoCallback tdGetCloudManualUpgradeVersionInfoCallback) {

    }

    @Override
    public void getChannelVersion(int iChannelNo, TDSDKListener.TDGetDeviceKernelVersionCallBack tdGetKernelVersionInfoCallback) {

    }

    // ---- merged from TDDDNSDeviceInfo.11.java ----

	
	@Override
	public int getSipLoginState() {
		// Reports 0 without a device query; the methods that follow return fixed values or have
		// empty bodies.
		return 0;
	}

	@Override
	public CloudAccount getHostCloudInfo(String hostId) {
		// No cloud account is kept here, so null is returned.
		return null;
	}

	@Override
	public boolean isSupportIntellectLink(int channelNo, int type) {
		return false;
	}

	@Override
	public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callBack) {
		
	}

	@Override
	public void getVideoBlockEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void setInfraredLamStatus(ConfigCommonPara para,
			TDSDKListener.TDSetInfraredLamStatusCallBack callBack) {
		
	}

	@Override
	public void getVideoBlockState(TDSDKListener.TDGetVideoBlockCallBack callBack) {
		
	}

	@Override
	public void setVideoBlockState(int channelNo, boolean enable,
			TDSDKListener.TDSetVideoBlockCallBack callBack) {
		
	}

	@Override
	public void getWifiInfoAbility(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getWifiInfo(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback) {
		
	}

	@Override
	public void getNvrWifiInfoEnable(int channelNo, TDSDKListener.TDGetWifiInfoCallback callback) {
		
	}

	@Override
	public void getMuteInfo(TDSDKListener.TDGetMuteObjectCallBack callBack) {
		
	}

	@Override
	public void setMuteInfo(SmartMute mute, TDSDKListener.TDSetMuteObjectCallBack callBack) {
		
	}

	@Override
	public void getSmartMuteEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getTakeFrameState(int channelNo, TDSDKListener.TDGetTakeFrameCallBack callBack) {
		
	}


	@Override
	public void setTakeFrameState(int channelNo, boolean isTakeFrameOn,
			TDSDKListener.TDSetTakeFrameCallBack callBack) {
		
	}

	@Override
	public void getOrSetImageStyle(int channelNo, int type, int style,
			TDSDKListener.TDGetOrSetImageStyleListener listener) {
		
	}

	@Override
	public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack) {
		
	}

	@Override
	public void setNetworkWhiteBlackList(ConfigBlackwhite blackwhite,
			TDSDKListener.TDSetNetworkWhiteBlackList callBack) {
		
	}

	@Override
	public void getGuiVcaSmartAreaMultiLineEnable(int channelNo,
			TDSDKListener.TDGuiVcaSmartAreaMultiLineVisibleListener listener) {
		
	}

	@Override
	public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack) {
		
	}

	@Override
	public void setLightStatus(LightStatus status, TDSDKListener.TDSetLightStatusCallBack callBack) {
		
	}

	@Override
	public void getDeviceMaintainAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getDeviceMaintainCallBack(TDSDKListener.TDGetDeviceMaintainCallBack callBack) {
		
	}

	@Override
	public void setDeviceMaintainSetting(int type, TDCommonDataParam param,
			TDSDKListener.TDSetDeviceMaintainCallBack callBack) {
		
	}

	@Override
	public void getSupportTimeZoneAndSummerTime(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getRecordConfigEnable(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public int rejectCall(int callId) {
		// Returns 0 without doing anything, as do the other int-returning methods below.
		return 0;
	}

	@Override
	public int packageSpeech(int type, int index, String inPath, String outPath,
			String name) {
		return 0;
	}

	@Override
	public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callBack) {
		
	}

	@Override
	public int startUploadFacePic(DeploymentInfo info,
			TDSDKListener.TDStartUploadFacePicCallBack callBack) {
		return 0;
	}

	@Override
	public int stopUploadFacePic(int uploadId, TDSDKListener.TDStopUploadFacePicCallBack callBack) {
		return 0;
	}

	@Override
	public int uploadFacePicFile(int uploadId, byte[] data) {
		return 0;
	}

	@Override
	public void startAliUploadFacePic(DeploymentInfo info,
			TDSDKListener.TDStartAliUploadFacePicCallBack callBack) {
		
	}

	@Override
	public void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack callBack) {
		
	}

	@Override
	public void getCloudUpdateDetect(int channelNo,
			TDSDKListener.TDGetCloudUpdateDetectCallback callback) {
		
	}

	@Override
	public void setVideoEncodePwdWithChannelNo(int channelNo, String password,
			TDSDKListener.TDSetVideoEncodePwdCallBack callBack) {
		
	}

	@Override
	public void setVoiceAutoEnable(int channelNo, boolean enable,
			TDSDKListener.TDCommonCallBack callBack) {
		
	}

	@Override
	public void getVideoModel(int channelNo, TDSDKListener.TDVideoModelCallback callback) {
		
	}

	@Override
	public void getHourlyChimeEnable(int channelNo, TDSDKListener.TDHourlyChimeEnableCallBack callBack) {
		
	}

	@Override
	public void setHourlyChimeEnable(int channelNo, boolean enable,
			TDSDKListener.TDHourlyChimeEnableCallBack callBack) {
		
	}

	@Override
	public void getOrSetRedLightWithChannelNo(int channelNo, int type, int value,
			TDSDKListener.TDGetOrSetRedLightWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void setVideoModel(int channelNo, int model, TDSDKListener.TDVideoModelCallback callback) {
		
	}

	@Override
	public void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack callBack) {
		
	}

	@Override
	public void playSmartAudio(String audioName, TDSDKListener.TDPlaySmartAudioCallBack callBack) {
		
	}

	@Override
	public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callBack) {
		
	}

	@Override
	public void setP2POffLineAlarmEnable(int enable,
			TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callBack) {
		
	}

	@Override
	public void getPreRecordListAbility(TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getOrSetWhiteLightWithChannelNo(int channelNo, int type, int value,
			TDSDKListener.TDGetOrSetWhiteLightWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void getPreRecordList(int channelNo, int type,
			TDSDKListener.TDGetPreRecordListCallBack callBack) {
		
	}

	@Override
	public void setVideoEncodeStateWithChannelNo(int channelNo, boolean enable,
			TDSDKListener.TDSetVideoEncodeStateCallBack callBack) {
		
	}

	@Override
	public long startAudioAMRPlay(String path, TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
		// Returns 0 without starting playback.
		return 0L;
	}

	@Override
	public int stopAudioAMRPlay(long playId) {
		return 0;
	}

	@Override
	public void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack callBack) {
		
	}

	@Override
	public void getVideoEncodeStateWithChannelNo(int channelNo,
			TDSDKListener.TDGetVideoEncodeStateCallBack callBack) {
		
	}

	@Override
	public void getProgressNum(TDSDKListener.TDGetProgressNumCallBack callBack) {
		
	}

	@Override
	public void set3DPoint(int channelNo, int type, LocationPoint[] points,
			TDSDKListener.TDSet3DPointCallBack callBack) {
		
	}

	@Override
	public boolean isAdminAuthChange() {
		// Always false; setAdminAuthChange below ignores its argument.
		return false;
	}

	@Override
	public void setAdminAuthChange(boolean changed) {
		
	}

	@Override
	public void getFishEyeModeEnable(int channelNo,
			TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getInVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void getOutVolCtr(int channelNo, TDSDKListener.TDGetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void setInVolCtr(int channelNo, int type, int volume,
			TDSDKListener.TDSetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void setOutVolCtr(int channelNo, int type, int volume,
			TDSDKListener.TDSetVolumeCtrCallBack callBack) {
		
	}

	@Override
	public void getPTZPathResetEnable(int channelNo, TDSDKListener.TDGetAbilityObjectCallBack callBack) {
		
	}

	@Override
	public void getPTZPathReset(int channelNo, TDSDKListener.TDGetPTZPathResetCallback callback) {
		
	}

	@Override
	public void setPTZPathReset(int channelNo, TDSDKListener.TDSetPTZPathResetCallback callback) {
		
	}

	@Override
	public int stopRecorder(int channelId, int recorderType) {
		return 0;
	}

	@Override
	public int stopRecordAMR(int recordId) {
		return 0;
	}

	@Override
	public int startRecorder(int channelId, int recorderType, String path) {
		return 0;
	}

	@Override
	public int startRecorder(int channelId, int recorderType, int mediaType,
			String path) {
		return 0;
	}

	@Override
	public int startRecordAMR(String recordTmpName) {
		return 0;
	}

	@Override
	public void getTFCardInfo(int channelNo, TDSDKListener.TDGetTFCardInfoCallBack callBack) {
		
	}
	@Override
	public void getDownLoadProgress(int channelNo, int type,
			TDSDKListener.TDGetDownLoadProgressCallBack callBack) {

	}
	@Override
	public void getDevTimeEnable(ConfigDevTime devTime, TDSDKListener.TDGetDevTimeEnable callBack) {

	}
	@Override
	public void setDevTimeEnable(ConfigDevTime devTime, TDSDKListener.TDGetDevTimeEnable callBack) {

	}

	@Override
	public void getRecordTotalTimeEnable(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}


	@Override
	public void getSPlusState(int channelNo, TDSDKListener.TDGetSPlusBlockCallBack callBack) {

	}

	@Override
	public void setSPlusState(int channelNo, boolean enable,
							  TDSDKListener.TDSetSPlusBlockCallBack callBack) {

	}

	@Override
	public void getP2PAlarmInCount(
			TDSDKListener.TDGetP2PAlarmInCountCallback tdGetP2PAlarmInCountCallback) {

	}

	@Override
	public void getDeviceNoticeList(String messageId, TDSDKListener.TDGetDeviceNoticeCallback callback) {

	}

	@Override
	public void setDeviceNoticeEnabled(String messageId, String deviceId, boolean isNotice, TDSDKListener.TDSetDeviceNoticeCallback callback) {

	}

	@Override
	public void getCustomAlertRealName(int channelNo, int type, int index, TDSDKListener.TDCustomAlertRealNameListener listener) {

	}

	@Override
	public void setCustomAlertRealName(int channelNo, int type, int index, String realName, TDSDKListener.TDSetCustomAlertRealNameListener listener) {

	}

	@Override
	public void getDeviceWifiRssiInfoCallBack(int channelNo, TDSDKListener.TDGetWifiRssiInfoCallback callback) {

	}

	@Override
	public void getDeviceWifiRssiAbility(int channelNo, TDSDKListener.TDGetWifiRssiAbilityCallback callback) {

	}

	@Override
	public void getSDDiskEnable(TDSDKListener.TDSDDiskEnableCallBack callBack) {

	}

	@Override
	public void getLightSupportAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetLightSupportAbilityWithChannelNoCallBack callBack) {

	}

	@Override
	public void getColorModelEnableWithChannelNo(int channelNo, TDSDKListener.TDGetRedFullSupportAbilityWithChannelNoCallBack callBack) {

	}

	@Override
	public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, TDSDKListener.TDGetFrameExtractSupportCallBack callBack) {

	}

	@Override
	public void getRedLightInfoWithChannelNo(int channelNo, int type, CGIIrLightRequestBean cgiIrLightRequestBean, TDSDKListener.RedLightInfoCallback callback) {

	}

	@Override
	public void getVideoDelayTime(int channelNo, TDSDKListener.TDGetDelayTimeCallBack callBack) {

	}

	@Override
	public void setVideoDelayTime(int channelNo, int time, int type, TDSDKListener.TDSetDelayTimeCallBack callBack) {

	}

	@Override
	public void getOrSetHDTemplatesWithChannelNo(int channelNo, int type, int template, int value, TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo tdGetOrSetHDTemplatesWithChannelNo) {

	}

	@Override
	public void getHDTemplateAbilityWithChannelNo(int channelNo, TDSDKListener.TDGetHDTemplateAbilityWithChannelNo tdGetHDTemplateAbilityWithChannelNo) {

	}


	@Override
	public void getRedLightIsSupportAutomatic(int channelNo, TDSDKListener.TDRedLightIsSupportAutomaticCallback callback) {
		
	}

	@Override
	public void getVideoBlockingTimeInfoWithChannelNo(int channelNo, TDSDKListener.TDGetVideoBlockingTimeCallback callback) {
		
	}

	@Override
	public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> param, TDSDKListener.TDSetVideoBlockingTimeCallback callback) {
		
	}

	@Override
	public void getOrSetFillLightMode(int channel, int mode,CGICommonEnableBean fillLightModeBean, TDSDKListener.FillLightModeCallback callback) {
		
	}

	@Override
	public void getOrSetFillLightModelWithChannelNo(int channelNo, int type, int mode, TDSDKListener.TDGetOrSetFillLightModelWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void getIsSupportFillLightMode(int channelNo, TDSDKListener.TDFillLightModeCallback callback) {
		
	}

	@Override
	public void getIsShowAutomaticRedFillLightBrightness(TDSDKListener.AutomaticRedFillLightBrightnessShowCallback callback) {
		
	}

	@Override
	public void getOrSetWhitelightInfoChannelNo(int channel, int type, CGIWhiteLightRequestBean cgiWhiteLightRequestBean, TDSDKListener.WhiteLightInfoCallback callback) {
		
	}

	@Override
	public void getOrSetDayNightLightValueWithChannelNo(int channelNo, int type, int mode, int intensity, TDSDKListener.TDGetOrSetDayNightLightValueWithChannelNoCallBack callBack) {
		
	}

	@Override
	public void setTalkParam(TDSDKListener.TDSetTalkParamCallBack tdSetTalkParamCallBack) {
		
	}

	@Override
	public void setShareAlarmEnabled(String alarmId, String watchId, boolean isEnabled, TDSDKListener.TDSetShareAlarmEnabledCallback callback) {
		
	}

	@Override
	public void getIsSupportVideoModel(int channelNo, TDSDKListener.TDSupportVideoModelCallback callback) {
		
	}

	@Override
	public void getSDDiskInfo(boolean isSupportComma, TDSDKListener.TDGetSDDiskCallBack callBack) {
		
	}

	@Override
	public void setRedLightManualOrAutomatic(int channelNo, boolean isAutomatic, TDSDKListener.TDSetRedLightManualOrAutomaticCallback callback) {
		
	}

	@Override
	public void getRedLightManualOrAutomatic(int channelNo, TDSDKListener.TDGetRedLightManualOrAutomaticCallback callback) {

	}

	@Override
	public void startDevCloudupdateBeginUpdate(int channelNo, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack tdStartDevCloudupdateBeginUpdateCallBack) {

	}

	@Override
	public void getDevCloudupdateGetStat(int channelNo, int type, TDSDKListener.TDGetDevCloudupdateGetStatCallBack tdGetDevCloudupdateGetStatCallBack) {

	}

	@Override
	public void getDevCloudupdateGetVersionInfo(int type, int[] channels, int count, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack tdGetDevCloudupdateGetVersionInfoCallBack) {

	}

	@Override
	public void getCustomAlertToneEnable(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}

	@Override
	public void getDeviceSpeechAbility(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}

	@Override
	public void getFocusingEnable(TDSDKListener.TDGetAbilityObjectCallBack back) {

	}

	@Override
	public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack back) {

	}

	@Override
	public void getOwnerIdsByDeviceId(String deviceId, String userId, String token, String serverAddress,
			TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack back) {

	}

	@Override
	public void getP2PAlarmPushEnable(int channelNo, int type, TDSDKListener.TDGetP2PAlarmPushEnableCallBack back) {

	}

	@Override
	public void getP2PChannelEnableConfig(int channelNo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack back) {

	}

	@Override
	public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack back) {

	}

	@Override
	public void getP2PFaceAlarmEnableIsShow(int channelNo, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack back) {

	}

	@Override
	public void getSmartAlarmEnable(int channelNo, int type, TDSDKListener.TDGetSmartAlarmEnableCallBack back) {

	}

	@Override
	public void getSmtAlarmArea(int channelNo, TDSDKListener.TDGetSmtAlarmAreaCallBack back) {

	}

	@Override
	public void getWifiLightStatus(int channelNo, TDSDKListener.TDWifiLightEnableCallBack back) {

	}

	@Override
	public void modifyAudioRecording(RecordingAudioEx audio, TDSDKListener.TDModifyAudioRecordingCallBack back) {

	}

	@Override
	public void notifyCameraUpdateAudio(RecordingAudioEx audio, TDSDKListener.TDNotifyCameraUpdateAudioCallBack back) {

	}

	@Override
	public void setAlertPlanState(int channelNo, AlertConfig config, TDSDKListener.TDSetAlertPlanStateCallBack back) {

	}

	@Override
	public void setChannelSystemAutoMaintain(AutoRebootParaBean bean, int channelNo,
			TDSDKListener.TDGetChannelMaintainCallBack back) {

	}

	@Override
	public void setChannelsAlertPlanEnable(ChannelProtectEnable enable,
			TDSDKListener.TDSetChannelsAlertPlanEnableCallBack back) {

	}

	@Override
	public void setP2PAlarmEnable(int channelNo, int type, int enable, TDSDKListener.TDSetP2PAlarmEnableCallBack back) {

	}

	@Override
	public void setP2PAlarmPushEnable(int channelNo, int type, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack back) {

	}

	@Override
	public void setP2PCruise(int channelNo, int cruiseNo, boolean enable, TDSDKListener.TDSetCruiseCallBack back) {

	}

	@Override
	public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack back) {

	}

	@Override
	public void setSDDiskFormat(int diskNo, TDSDKListener.TDSetSDDiskFormatCallBack back) {

	}

	@Override
	public void setSmartAlarmEnable(int channelNo, int type, SmartAlarmEnable enable,
			TDSDKListener.TDSetSmartAlarmEnableCallBack back) {

	}

	@Override
	public void setSmartAlarmLink(ConfigAlarmLink link, TDSDKListener.TDSetSmartAlarmLinkCallBack back) {

	}

	@Override
	public void setSmtAlarmArea(int channelNo, SmtAlarmArea area, TDSDKListener.TDSetSmtAlarmAreaCallBack back) {

	}

	@Override
	public void setSummTimeInfo(CGITimeRequestBean bean, TDSDKListener.TDSetSummerTimeInfoCallBack back) {

	}

	@Override
	public void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo back) {

	}

	@Override
	public void setWifiLightEnable(int channelNo, boolean enable, TDSDKListener.TDWifiLightEnableCallBack back) {

	}
}
