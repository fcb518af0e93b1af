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

public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /**
     * 基本参数
     */
    private String strAddress;
    private int port = 0;
    private static final String DDNS_MYVIDEO_DOMAIN_DEFAULT = "ddns-server.example";//server
    private static final int     DDNS_MYVIDEO_PORT_DEFAULT   = 6004;

    private ExecutorService executorService;
    private long getActivationStatusFd;
    private MessageCallBackController getHostInfoByFactoryIdController;
    private long isCNfd;
    private long setUserInfoFd;
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    private int DEV_PRODUCT_ID_LENGTH = 22;
    /**
     * Task handles use -1 for "no task pending"; destroy stops only those that differ from -1.
     */
    private long getLoginFailedReasonFd = -1L;
    private int USER_AUTH_ADMIN = 4;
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


    public TDDDNSDeviceInfo() {
        // Registers this object to receive replies for tasks started with the shared
        // messageCallBack.
        messageCallBack.setOnRefreshListener(this);
    }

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

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void getChannelName(final int channelNo, final TDSDKListener.TDGetChannelsNameCallback getChannelsNameCallback) {
        if (getChannelsNameCallback == null) {
            BCLLog.e("getChannelsNameCallback == null");
            return;
        }
        // Requests need a non-negative channel, the online state 1 and a valid logon handle;
        // otherwise the device is reported offline.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");

            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ChannelCaption channelCaption = new ChannelCaption();
        // This config read is synchronous. A result >= 0 is success, -2 and -3 map to their own
        // codes, and any other value is a request error.
        int captionCode = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 9, channelCaption);

        if (captionCode >= 0) {
            //请求成功
            String channelName = null;
            try {
                if (CommonUtil.isUTF8(channelCaption.getCaptionByte())){
                    // The caption buffer is decoded as UTF-8 when its bytes pass the UTF-8 check,
                    // otherwise as GB2312. trim() also strips NUL padding, since it drops every
                    // char up to U+0020.
                    channelName = new String(channelCaption.getCaptionByte(), StandardCharsets.UTF_8).trim();
                }else {
                    channelName = new String(channelCaption.getCaptionByte(), "GB2312").trim();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If decoding throws, channelName stays null and is still passed to onSuccess.
            getChannelsNameCallback.onSuccess(channelName);
        } else if (captionCode == -2) {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (captionCode == -3) {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getChannelsNameCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }



    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback getChannelsStatusCallback) {
        if (getChannelsStatusCallback == null) {
            BCLLog.e("getChannelsStatusCallback == null");
            return;
        }
        // The device must be online (1) and hold a logon handle before a status request is sent.
        if ((getIsOnline() != 1) || getLogonFd() == -1) {
            getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
            //请求设备通道状态
            final ChannelStatus channelStatus = new ChannelStatus();
            MessageCallBackController infoMessageCallBack = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long loginFd, String result, int buffLen, int userData) {
                    // The task that delivered this reply is stopped before the result is parsed,
                    // so it is stopped even when parsing fails or returns early.
                    BusinessController.getInstance().stopTaskEx(loginFd);

                    try {
                        if (result == null || "".equals(result)) {
                            BCLLog.e("MessageNotify buf == null");

                            getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // Here only ret == 0 counts as success; the channel-number reply below
                        // accepts any ret >= 0.
                        if (jsonObject.getInt("ret") == 0) {
                            int iStreamType = jsonObject.getInt("stream");
                            int iChannel = jsonObject.getInt("channel");
                            channelStatus.setChannel(iChannel);
                            channelStatus.setStreamType(iStreamType);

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


                            // An empty statenable array is reported as a request error, never as
                            // an empty list.
                            if (channelStatus.getChnState().length <= 0) {

                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;
                            }
                            List<TDChannelStatus> channelStatuses = new ArrayList<>();
                            int iChannelCount = channelStatus.getChnState().length;
                            // A cached channel count above zero replaces the length of statenable.
                            // For example, 16 entries with a cached count of 8 give channels 1 to
                            // 8 only.
                            if (getiChannelCount() > 0) {
                                iChannelCount = getiChannelCount();
                            }
                            for (int i = 0; i < iChannelCount; i++) {
                                TDChannelStatus tdChannelStatus = new TDChannelStatus();
                                // Channel numbers given to callers start at 1, while chnState is
                                // indexed from 0.
                                tdChannelStatus.setChannelNo(i + 1);
                                tdChannelStatus.setStatus(channelStatus.getChnState()[i]);
                                channelStatuses.add(tdChannelStatus);
                            }

                            getChannelsStatusCallback.onSuccess(channelStatuses);
                        } else {

                            // A nonzero ret is reported with the SDK's global last error code, not
                            // a value from this reply.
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

            // The channel status is read with command 30 on channel 0. The reply arrives
            // asynchronously through infoMessageCallBack.
            long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),0, 30, channelStatus, infoMessageCallBack);
            // -1 means the request could not be created; a nonzero startTask result means it was
            // created but never started.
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
        // The channel count is read with command 15 on channel 0; the reply is parsed in the
        // callback above.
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

        // A cached channel count above zero is reported at once, whatever happened to the task
        // above. The device's reply can then call this callback a second time.
        if (getiChannelCount() > 0) {
            getChannelNumCallback.onSuccess(getiChannelCount());
        }
    }

    @Override
    public void logoffDevice() {
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            // Marks the device offline (2) and clears the handle and failure reason, so a later
            // logonDevice can start a new session.
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);

        }

        // 这里需要释放mCompositeDisposable
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // A disposed CompositeDisposable disposes anything added to it later, so a fresh one
            // is created for any later subscriptions.
            mCompositeDisposable.dispose();
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void logonDevice() {
        // Any recorded failure reason other than -1 blocks logon. logoffDevice resets it only when
        // a logon handle exists.
        if (getLogonFailedReason() != -1) {
            BCLLog.e("getLogonFailedReason != -1");
            return;
        }

        String ip = getStrAddress();
        if (ip == null || ip.equals("")) {
            BCLLog.e("ip == null");

            return;
        }
        LogonHostInfo logon_host_info = new LogonHostInfo();
        logon_host_info.type = getiSubConnType();
        logon_host_info.account_name = getAccountUsername();
        logon_host_info.account_passwd = getAccountPassword();
        logon_host_info.port = getPort();
        logon_host_info.username = getUsername();
        logon_host_info.password = getPassword();

        // For MY_VIDEO the server address and port come from the SDK's MyVideo config, falling
        // back to the defaults above. The device address goes in dns_name.
        if (logon_host_info.type == TDEnumeration.SubConnTypeEnum.MY_VIDEO.getValue()) {
            MyVideoConfigInfo configInfo = new MyVideoConfigInfo();
            BusinessController.getInstance().sdkGetMyVideoInfo(configInfo);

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
            // Other connection types log on straight to the resolved device address, reusing the
            // device port as dns_server_port.
            logon_host_info.nvs_ip = getStrAddressInfo();
            logon_host_info.dns_server_port = getPort();
        }

        // Logon runs only while no handle is held. The returned value is the logon handle, and -1
        // leaves the state unchanged.
        if (getLogonFd() == -1) {

            int length = BusinessController.getInstance().sdkLogonHostByType(-1, getStrAddress(),
                    TDEnumeration.ConnType.DDNS.getValue(), 0, logon_host_info);
            if (length != -1) {
                setLogonFd(length);
                setLogonFailedReason(-1);
            }
        }
    }

    @Override
    public void getWgVersion(final TDSDKListener.TDGetDeviceWgVersionCallBack tdGetDeviceWgVersionCallBack) {
        // This device type never reports a WG version; the callback always gets the default error.
        tdGetDeviceWgVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack tdGetDeviceTypeCallBack) {

        // Always reports the DDNS connection type.
        tdGetDeviceTypeCallBack.onSuccess(TDEnumeration.ConnType.DDNS.getValue());
    }

    @Override
    public void getVideoBlockByTimeEnable(final TDSDKListener.TDGetAbilityObjectCallBack tdVideoBlockingAbilityCallback) {
        if (tdVideoBlockingAbilityCallback == null) {
            BCLLog.e("tdVideoBlockingAbilityCallback == null");
            return;
        }
        // Always reports 0 without querying the device.
        tdVideoBlockingAbilityCallback.onSuccess(0);
    }

    @Override
    public void getKernelVersion(final TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        if (getDeviceKernelVersionCallBack == null) {
            BCLLog.e("getDeviceKernelVersionCallBack == null");
            return;
        }

        // Served from the cached kernel version without asking the device; a null or empty value
        // is reported as a request error.
        if (getStrKernelVersion() == null || "".equals(getStrKernelVersion())) {

            getDeviceKernelVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

            return;
        }
        getDeviceKernelVersionCallBack.onSuccess(getStrKernelVersion());
    }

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
        // At most one alarm-out read is pending. A previous task is stopped before a new one
        // starts, so its reply no longer arrives.
        if (getGetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        // The reply goes to the shared messageCallBack, which the constructors register with this
        // object.
        long alarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), nVideoPort, 65, alarmOutPort, messageCallBack);

        if (alarmOutFd == -1) {

            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(alarmOutFd) != 0) {

            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // The callback and task handle are stored only after the task started. On failure the slot
        // stays -1 and the caller gets onError directly.
        setGetAlarmOutCallback(getAlarmOutCallback);
        setGetAlarmOutFd(alarmOutFd);
    }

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
        // Issues the same read (65) as getAlarmOut, but keeps its own handle and callback slot so
        // the two requests do not cancel each other.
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
        setTdGetAbilityObjectCallBack(getAlarmOutEnableCallBack);
        setGetAlarmOutEnableFd(alarmOutFd);
    }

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
        // At most one alarm-out write is pending; an earlier one is stopped first.
        if (getSetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);
        }
        // The write carries exactly one entry, count 1, whose port channel is nVideoPort.
        AlarmOutMsg[] alarmOutMsgs = new AlarmOutMsg[1];
        alarmOutMsgs[0] = new AlarmOutMsg();
        alarmOutMsgs[0].setAlarmPortChn(nVideoPort);
        alarmOutMsgs[0].setStat(stat);
        AlarmOutPort alarmOutPort = new AlarmOutPort();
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
        setSetAlarmOutCallback(setAlarmOutCallback);
        setSetAlarmOutFd(setAlarmOutFd);
    }

    private String getStrAddressInfo() {
        String address = getStrAddress();
        if (TextUtils.isDigitsOnly(address)){
            // A 22-digit, digits-only address is taken as a product id and resolved to an IP by
            // the SDK. Any other address is returned as given.
            if (!address.contains(".") && address.length() == DEV_PRODUCT_ID_LENGTH){
                address = BusinessController.getInstance().getIpByHostId(address);
            }
        }
        return address;
    }

    @Override
    public void destroy() {
        // Each pending task is stopped and its handle reset to -1 so a second destroy does nothing
        // for it.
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

        // Logoff runs last, after every outstanding task handle has been stopped.
        logoffDevice();
    }
}
