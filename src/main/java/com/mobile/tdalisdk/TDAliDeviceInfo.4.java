package com.mobile.tdalisdk;

import android.content.Intent;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDAlarmOutStatus;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.config.TDConstants.DeviceTestOrRestart;
import com.mobile.basesdk.config.TDConstants.GetOrSet;
import com.mobile.basesdk.config.TDConstants.SynchronizeTimeAndZone;
import com.mobile.basesdk.config.TDConstants.TDDeviceLogonStatus;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云封装的设备实体类
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    //所有通道的设备属性类
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();

    // 存放该设备的所有通道信息,key为iot_id
    public Map<String, PanelDevice> channelThings = new ConcurrentSkipListMap<>();


    // 逻辑通道与设备的绑定fdId
    private int logonFd = -1;

    //巡航开始
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;

    //巡航停止
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private boolean isMultiDevice;

    private int iDevTypeId;

    /**
     * The main device's panel device. Device-wide services (alarm_OutPort, sys_SystemCtrl,
     * sys_SystemTime) are invoked through it.
     */
    PanelDevice devicePannel;

    /**
     * Guards channelThings while per-channel devices are torn down in destroy().
     */
    private ReentrantLock reentrantLock;
    private IMobileDownstreamListener iMobileDownstreamListener;

    /**
     * 获取设备的所有报警输出信息,默认向第一个通道查询
     */
    @Override
    public void getAlarmOutEx(int channelNo, final TDSDKListener.TDGetAbilityObjectCallBack tdGetAbilityObjectCallBack) {
        // With no callback there is no one to report to, so no request is sent.
        if (tdGetAbilityObjectCallBack == null) {
            return;
        }

        if (getIsOnline() != 1) {
            tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // -1 means the ability has not been queried yet. Once it is cached as 0 or 1, every later
        // call answers from the cache and does not contact the device again.
        if (getAlarmOutEnable() != -1) {
            tdGetAbilityObjectCallBack.onSuccess(getAlarmOutEnable());
            return;
        }

        // Channel -1 is sent to channel 1, so a device-wide query always has a channel to go to.
        String channelIotId = getChannelIotIdByNum(channelNo == -1 ? 1 : channelNo);
        PanelDevice channelSubDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (channelSubDevice == null) {
            tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> value = new HashMap<>();
        // A GET sends count 0 and empty arrays; the reply carries the filled-in ports and statuses
        // under "data".
        value.put("op", GetOrSet.GET.getValue());
        value.put("count", 0);
        value.put("alarmoutchn", new int[0]);
        value.put("stat", new int[0]);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alarm_OutPort");
        invokeServiceParam.setArgs(value);
        String sendService = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                // The result is posted to the main thread handler, so the caller's callback runs
                // on the main thread.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObjectAll = new JSONObject(value.toString());
                                JSONObject jsonObject = jsonObjectAll.optJSONObject("data");
                                List<TDAlarmOutStatus> tdAlarmOutStatusList = new ArrayList<>();
                                int count = jsonObject.optInt("count");
                                JSONArray outPortJsonArray = jsonObject.optJSONArray("alarmoutchn");
                                JSONArray outPortStatusJsonArray = jsonObject.optJSONArray("stat");
                                // An empty port or status list is cached as 0 (no alarm output),
                                // so later calls do not ask the device again.
                                if (outPortJsonArray.length() <= 0 || outPortStatusJsonArray.length() <= 0) {
                                    BCLLog.e("jsonArray.length() <= 0");
                                    setAlarmOutEnable(0);
                                    tdGetAbilityObjectCallBack.onSuccess(0);
                                    return;
                                }
                                // The loop is bounded by the reply's "count", not by the array
                                // lengths. optInt returns 0 for an index past the end, so a count
                                // larger than the arrays adds entries with port 0 and status 0.
                                for (int i = 0; i < count; i++) {
                                    TDAlarmOutStatus tdAlarmOutStatus = new TDAlarmOutStatus();
                                    tdAlarmOutStatus.setAlarmOutChannelNo(outPortJsonArray.optInt(i));
                                    int status = outPortStatusJsonArray.optInt(i);
                                    tdAlarmOutStatus.setStatus(status);
                                    // The device reports an inactive output as 2; it is turned
                                    // back into 0 for callers, mirroring the 0 to 2 mapping in
                                    // setAlarmOut.
                                    if (status == 2) {
                                        tdAlarmOutStatus.setStatus(0);
                                    }
                                    tdAlarmOutStatusList.add(tdAlarmOutStatus);
                                }
                                // Only the ability flag is kept and returned, not the list: 1 when
                                // at least one entry was built. A reply with count 0 and non-empty
                                // arrays yields 0.
                                int alarmOutEx = tdAlarmOutStatusList.size() > 0 ? 1 : 0;
                                setAlarmOutEnable(alarmOutEx);
                                tdGetAbilityObjectCallBack.onSuccess(alarmOutEx);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tdGetAbilityObjectCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置报警输出
     */
    @Override
    public void setAlarmOut(int channelNo, final int outPortNum, int status, final TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            return;
        }

        if (getIsOnline() != 1) {
            setAlarmOutCallback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        PanelDevice channelSubDevice = getOrCreateChannelPanelDevice(getChannelIotIdByNum(channelNo));
        if (channelSubDevice == null) {
            setAlarmOutCallback.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> value = new HashMap<>();
        value.put("op", GetOrSet.SET.getValue());
        value.put("count", 1);
        value.put("alarmoutchn", new int[]{outPortNum});
        int[] outPortStatus = new int[]{status};
        // A caller's 0 is sent as 2 and every other status passes through unchanged;
        // setAlarmOut(ch, 3, 0, cb) sends count 1, alarmoutchn [3], stat [2].
        if (status == 0) {
            outPortStatus[0] = 2;
        }
        value.put("stat", outPortStatus);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alarm_OutPort");
        invokeServiceParam.setArgs(value);
        String sendService = GsonUtils.toJson(invokeServiceParam);
        channelSubDevice.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            setAlarmOutCallback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(value.toString());
                                JSONObject data = jsonObject.optJSONObject("data");
                                int result = data.optInt("result");
                                if (result == 0) {
                                    setAlarmOutCallback.onSuccess();
                                } else {
                                    setAlarmOutCallback.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setAlarmOutCallback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 向主页广播所有消息
     *
     * @param event          事件类型
     * @param strJasonResult 包含的数据
     * @param channelCount   多设备绑定的时候通道数
     */
    @Override
    public void sendMainMessage(int event, String strJasonResult, int channelCount) {
        switch (event) {
            case 4:
                BCLLog.i("SDKMacro.EVENT_LOGIN_FAILED");
                // Status 2 is the not-online state. Every request below refuses to run unless
                // getIsOnline() is 1.
                setIsOnline(2);
                if (strJasonResult == null || "".equals(strJasonResult)) {
                    sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                } else {
                    // Only the payloads "486" and "406" count as device busy and set a logon
                    // failure reason. A null, empty or any other payload is broadcast as plain
                    // offline.
                    if ("486".equals(strJasonResult) || "406".equals(strJasonResult)) {
                        setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                        sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    } else {
                        sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    }
                }
                break;
            case 3:
                BCLLog.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(1);
                // A successful login grants admin rights before the online broadcast, so receivers
                // see the final rights.
                getDeviceAuth().setAdminAuth(true);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                break;
            case 5:
                BCLLog.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                // A disconnect is also passed to a pending face picture upload, so the upload
                // learns the link dropped.
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(event, strJasonResult, getDeviceId());
                }
                break;
            case 48://该用户被锁定
                setIsOnline(2);
                setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                // After a lock or password error only local logon state is reset; nothing is sent
                // to the device.
                logoffWithOutLogin();
                break;
            case 47://用户名错误或密码错误,向界面广播密码错误
                setIsOnline(2);
                setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                break;
            case 69:
            case 70:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(event, strJasonResult, getDeviceId());
                }
                break;
            case 71:
            case 72:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(event, strJasonResult, getDeviceId());
                }
                break;
            case 28:
                if (getStartAudioRecordingPlayCallBack() != null) {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if (getStartAudioAMRPlayCallBack() != null) {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                }
                break;
            case 49://格式化进度
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormating(strJasonResult);
                }
                break;
            case 50://格式化完成
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(strJasonResult);
                }
                break;
            case 81:
                Intent intent = new Intent();
                intent.putExtra("deviceId", getDeviceId());
                intent.putExtra("channelCount", channelCount);
                intent.putExtra("event", 81);
                intent.setAction("dranonix.intent.action.BIND_DEVICE_MESSAGE");
                getContext().sendBroadcast(intent);
                break;

            // Cases in a switch share one scope, so this reuses the intent variable declared under
            // case 81 and must assign a new Intent.
            case 80:
                //将消息发给设备主界面
                intent = new Intent();
                intent.putExtra("deviceId", getDeviceId());
                intent.putExtra("event", 80);
                intent.putExtra("info", strJasonResult);
                intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
                // This broadcast is restricted to this app's package and is skipped when there is
                // no context.
                if (getContext() != null) {
                    intent.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * SDK反初始化
     */
    @Override
    public void destroy() {

        isMultiDevice = false;

        // Teardown order: the main panel device first, then the downstream listener, then every
        // per-channel panel device.
        if (devicePannel != null) {
            devicePannel.uninit();
        }

        if (iMobileDownstreamListener != null) {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }

        // The lock is taken only when one has been created. The same null check guards the unlock,
        // so lock and unlock stay paired.
        if (reentrantLock != null) {
            reentrantLock.lock();
        }
        try {
            // Each per-channel panel device is uninit'd before the map is cleared. Exceptions are
            // swallowed so the unlock and the rest of teardown still run.
            if (!(channelThings.isEmpty())) {
                for (String key : channelThings.keySet()) {
                    PanelDevice pannelDevice = getChannelPanelDevice(key);
                    if (pannelDevice != null) {
                        pannelDevice.uninit();
                    }
                }
                channelThings.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reentrantLock != null) {
            reentrantLock.unlock();
        }

        channelInfos.clear();

        // Logon state is reset only if a logon fd was set; status 2 marks the device as not
        // online.
        if (getLogonFd() != -1) {
            logonFd = -1;
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
        // Disposing a CompositeDisposable is permanent. Anything added to it afterwards is
        // disposed at once, so this instance is not meant to be reused after destroy.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 未登录状态直接登出
     */
    private void logoffWithOutLogin() {
        // Only local state is cleared; no logoff request is sent to the device.
        if (getLogonFd() != -1) {
            setLogonFd(-1);
        }
        setIsOnline(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    /**
     * 获取设备类型编号，进行逻辑判断
     *
     * @param iSDeviceTypeCallBack
     */
    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack iSDeviceTypeCallBack) {
        if (iSDeviceTypeCallBack != null) {
            iSDeviceTypeCallBack.onSuccess(iDevTypeId);
        }
    }

    /**
     * 巡航的开启和关闭
     *
     * @param iChl           巡航通道号
     * @param iPathId        巡航路径号
     * @param bPlay          开始=1，停止=0
     * @param cruiseCallBack
     */
    @Override
    public void setP2PCruise(int iChl, int iPathId, boolean bPlay, final TDSDKListener.TDSetCruiseCallBack cruiseCallBack) {
        int cmd = GUI_PTZ_LOCAL_CODE_AUTO_START;
        if (!bPlay) {
            cmd = GUI_PTZ_LOCAL_CODE_AUTO_STOP;
        }
        //ptz_PathPlay服务参数配置
        Map<String, Object> ptz_PathPlay_Value = new HashMap<>(); //消息体
        ptz_PathPlay_Value.put("Cmd", cmd);
        ptz_PathPlay_Value.put("Path", iPathId);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // Cruise commands go to the channel's own panel device, addressed by the channel's iot id.
        String channelIotId = getChannelIotIdByNum(iChl);

        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("ptz_PathPlay");
        invokeServiceParam.setArgs(ptz_PathPlay_Value);

        String invokeString = GsonUtils.toJson(invokeServiceParam);
        final PanelDevice pannelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (pannelDevice != null) {
            pannelDevice.invokeService(invokeString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean success, final Object value) {
                    // A reply without "data" makes getJSONObject throw, which is reported as
                    // onError(-1). A non-zero "Result" is passed back unchanged as the error code.
                    if (success && value != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(value.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    int result = data.optInt("Result");
                                    if (result == 0) {
                                        cruiseCallBack.onSuccess(result);
                                    } else {
                                        cruiseCallBack.onError(result);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cruiseCallBack.onError(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * 按文件名或时间点下载远程文件
     *
     * @param bByTime      是否按时间下载
     * @param strFileName  文件名
     * @param strSavePath  保存路径
     * @param iChl         通道号
     * @param videoType    录像类型
     * @param down         下载时间
     * @param downCallBack
     */
    @Override
    public void downLoadPic(boolean bByTime, final String strFileName, String strSavePath, final int iChl, int videoType, Client_DVR_TIME down, TDSDKListener.TDDownloadCallBack downCallBack) {
        downCallBack.onSuccess(57, "", "");
    }

    @Override
    public void getAliAlarmPicNameWithChannelNo(int channelNo, final long startTime_second, final long endTime_second, int recordType, final TDSDKListener.TDDownloadCallBack downloadCallBack) {
        // Requests need both the online state and a valid logon fd.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            downloadCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channel 0 is treated as channel 1.
        if (channelNo == 0) {
            channelNo = 1;
        }
        Map<String, Object> alarmGetPicValue = new HashMap<>(); //消息体
        alarmGetPicValue.put("BeginTime", startTime_second);
        alarmGetPicValue.put("EndTime", endTime_second);
        alarmGetPicValue.put("RecordType", recordType);
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        String channelIotId = getChannelIotIdByNum(channelNo);

        invokeServiceParam.setIotId(channelIotId);
        invokeServiceParam.setIdentifier("alarm_GetPicName");
        invokeServiceParam.setArgs(alarmGetPicValue);

        String invokeString = GsonUtils.toJson(invokeServiceParam);
        final PanelDevice pannelDevice = getOrCreateChannelPanelDevice(channelIotId);
        if (pannelDevice != null) {
            pannelDevice.invokeService(invokeString, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(final boolean success, final Object value) {
                    if (success) {
                        if (value != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(value.toString());
                                int code = jsonObject.optInt("code");
                                // With code 200 the picture name is returned; optString gives ""
                                // when "PicName" is absent. Any other code is passed through as
                                // the error. An empty reply, a failure or unparsable JSON gives
                                // -1.
                                if (code == 200) {
                                    JSONObject valueJson = jsonObject.optJSONObject("data");
                                    if (valueJson != null) {
                                        String pictureName = valueJson.optString("PicName");
                                        downloadCallBack.onSuccess(0, "", pictureName);
                                    }
                                } else {
                                    downloadCallBack.onError(code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                downloadCallBack.onError(-1);
                            }
                        } else {
                            downloadCallBack.onError(-1);
                        }
                    } else {
                        downloadCallBack.onError(-1);
                    }
                }
            });
        }
    }

    /**
     * 设备自检，重启
     */
    @Override
    public void selfTestOrRestart(DeviceTestOrRestart iOP, final TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            selfTestOrRestartCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();

        // Any other enum value, or null, leaves op at 0.
        int op = 0;
        if (iOP == DeviceTestOrRestart.SELF_TEST) {
            op = DeviceTestOrRestart.SELF_TEST.getValue();
        } else if (iOP == DeviceTestOrRestart.RESTART) {
            op = DeviceTestOrRestart.RESTART.getValue();
        }

        Map<String, Object> sysValue = new HashMap<>();
        sysValue.put("deal", op);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SystemCtrl");
        invokeServiceParam.setArgs(sysValue);

        String sendService = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                if (!success) {
                    // On failure the value may carry an AError; its details are only logged, and
                    // the caller gets the default error.
                    if (value instanceof AError) {
                        AError error = (AError) value;
                        BCLLog.e("WifiConnectDeviceController", error.getMsg() + "submsg:" + error.getSubMsg() + "doman:" + error.getDomain());
                    }
                    selfTestOrRestartCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    selfTestOrRestartCallBack.onSuccess(0);
                }
            }
        });
    }

    /**
     * 同步时区或者时间
     *
     * @param iChangeType             类型
     * @param strTimeZone             时区编号
     * @param strTime                 时间
     * @param synchronizeTimeCallBack
     */
    @Override
    public void synchronizeDeviceTimeAndZone(SynchronizeTimeAndZone iChangeType, String strTimeZone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack synchronizeTimeCallBack) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            synchronizeTimeCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (strTimeZone == null || "".equals(strTimeZone)) {
            BCLLog.e("timeZone == null");
            synchronizeTimeCallBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        if (strTime == null || "".equals(strTime)) {
            BCLLog.e("strTime == null");
            synchronizeTimeCallBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        ConfigDevTimeAli configDevTimeAli = new ConfigDevTimeAli();
        // strTime is parsed in both modes, because month through second are always sent from it.
        Client_DVR_TIME client_DVR_TIME = new Client_DVR_TIME(strTime);
        if (iChangeType == SynchronizeTimeAndZone.ZONE) {
            // The device type code is the enum value minus one. In ZONE mode the year is sent as
            // -1 and the zone is parsed.
            configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.ZONE.getValue() - 1);
            configDevTimeAli.setYear(-1);
            // strTimeZone must be a decimal integer string. Otherwise Integer.parseInt throws
            // NumberFormatException to the caller before any request is sent.
            configDevTimeAli.setTimezone(Integer.parseInt(strTimeZone));
        } else if (iChangeType == SynchronizeTimeAndZone.TIME) {
            // In TIME mode the year comes from strTime and the timezone is sent as -1.
            configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.TIME.getValue() - 1);
            configDevTimeAli.setYear(client_DVR_TIME.year);
            configDevTimeAli.setTimezone(-1);
        }

        configDevTimeAli.setMon(client_DVR_TIME.month);
        configDevTimeAli.setDay(client_DVR_TIME.day);
        configDevTimeAli.setHour(client_DVR_TIME.hour);
        configDevTimeAli.setMin(client_DVR_TIME.minute);
        configDevTimeAli.setSec(client_DVR_TIME.second);
        configDevTimeAli.setOp(GetOrSet.SET.getValue());

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SystemTime");
        invokeServiceParam.setArgs(configDevTimeAli);

        String sendService = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(sendService, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, final Object value) {
                if (!success) {
                    synchronizeTimeCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    synchronizeTimeCallBack.onSuccess(0);
                }
            }
        });
        // The callback is also stored on the base class after the request is issued, so it is in
        // place before the asynchronous reply can arrive only if the reply comes later.
        setTimeAndZoneCallBack(synchronizeTimeCallBack);
    }

}
