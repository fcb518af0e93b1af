package com.mobile.tdp2psdk;

import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.PackageFilePath;
import com.mobile.basesdk.bean.PackageIPC;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.RecordDaysConfig;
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
 * P2P device implementation of the base device info. Every device request first needs
 * getIsOnline() to equal 1 and a logon handle other than -1. Results reach the caller through
 * listeners, and some of them arrive on worker threads.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    //最多一次获取32个通道名称
    private int maxGetChannelConfigSize = 32;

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
        recordDaysConfig.record_type = 0;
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
}
