package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.SetManualRecord;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.DeviceAbility;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息对象，存储了设备的相关数据
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Static, so it is shared by every device instance, not kept per device.
     */
    private static boolean isGetRecordEnable;
    /**
     * One controller instance serves both ability requests.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();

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
                                    if (getiChannelCount() > 0) {
                                        // When a channel count is known, it decides how many
                                        // entries are reported, not the length of "statenable".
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
}
