package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息封装，模块化业务实现
 */

public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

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
}
