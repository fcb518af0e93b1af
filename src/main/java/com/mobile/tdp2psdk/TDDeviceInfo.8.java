package com.mobile.tdp2psdk;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAlertPlanChannelCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAudioChannelDetailsCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetSpeechListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDNotifyCameraUpdateAudioCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDPlaySpeechCallBack;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.common.po.AbilityAssemble;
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
 * Each request method follows one shape: a null callback returns at once; an offline device or a
 * logon fd of -1 reports TD_SDK_DEVICE_NOT_ONLINE; otherwise a task is created with a listener and
 * started, and the result arrives later through that listener.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    // 默认音频采样率
    private int DEFAULT_SAMPLE_RATE = 8000;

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
        long l = BusinessController.getInstance().startTask(taskId);
        if (l != 0) {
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

}
