package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DiskConfig;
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
 * Device operations sent over this device's logon handle. Each method follows one pattern:
 * validate, build a one-shot listener, create a task, then start it. Each result reaches the
 * caller only through the supplied callback.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController
        .MessageCallBackControllerListener {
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
                            List<DiskInfo> diskInfos = new ArrayList<>();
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



}
