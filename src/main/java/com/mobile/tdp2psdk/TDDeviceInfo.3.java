package com.mobile.tdp2psdk;

import android.content.Intent;
import android.os.Build;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AbilityAssemble;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.CommonSwitch;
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
 * 设备信息及操作实现类
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener
{
    /**
     * Shared reply channel for the audio sample rate and channel intelligent-alarm queries. The
     * face ability and user-permission queries use their own one-shot callbacks.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();

    /**
     * 用户权限id - 管理员权限
     */
    private int USER_AUTH_ADMIN = 4;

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
        if (Build.VERSION.SDK_INT >= 23)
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

}
