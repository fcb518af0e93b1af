package com.mobile.tdddnssdk;

import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DiskConfig;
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
 * Each device request here follows one order: check the online state, create a native task with
 * its own listener, then start it. A task id of -1 means the task was not created. A nonzero start
 * result means it did not start. In both cases the callback gets onError here. A started task
 * reports back later through MessageNotify.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**************************获取语音列表************************/
    @Override
    public void getSpeechList(final int speechType, final TDSDKListener.TDGetSpeechListCallBack tdGetSpeechListCallBack) {
        if (null == tdGetSpeechListCallBack) {
            BCLLog.e("getSpeechListCallBack == null");
            return;
        }
        // Requests are only made when getIsOnline() is 1 and there is a logon handle other than
        // -1. Otherwise the callback gets TD_SDK_DEVICE_NOT_ONLINE and nothing is sent.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The caller's speechType is sent as one less, so speechType 1 is sent as 0.
            long resID = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(), speechType - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long resID, String jsonContent, int userData, int pbJsonLen) {
                    // The task is stopped before the payload is looked at, so it ends whether the
                    // result is success, empty data or a parse error.
                    BusinessController.getInstance().stopTaskEx(resID);
                    // A null or empty payload is reported as a data error without parsing, because
                    // new JSONObject would throw on it.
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
                                // Each name in audio_name becomes one Speech, in array order. An
                                // empty array gives an empty list to onSuccess.
                                for (int i = 0; i < audioNames.length(); i++) {
                                    Speech speech = new Speech();
                                    String name = (String) audioNames.opt(i);
                                    speech.setName(name);
                                    speeches.add(speech);
                                }
                                // The second argument to onSuccess is always null on this path.
                                tdGetSpeechListCallBack.onSuccess(speeches, null);
                            } else {
                                // On a nonzero ret, the callback gets the SDK's last error code,
                                // not the ret value from the payload.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                tdGetSpeechListCallBack.onError(errorCode);
                            }
                        } else {
                            // A payload without "ret" is reported as TD_DEFAULT_ERROR here.
                            // playSpeech reports the last SDK error code in the same case.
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
                            // Only ret 0 counts as success, and that 0 is what onSuccess receives.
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
     * Reads this channel's alarm recording settings. Pre-record enable, delay time and pre-record
     * time come back as one AlarmRule.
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
                        // getInt throws when "ret" is missing or not a number, so that case ends
                        // in the JSONException branch as a data error.
                        if (jsonContentObject.getInt("ret") == 0) {
                            JSONObject content = jsonContentObject.getJSONObject("content");
                            AlarmRule alarmRule1 = new AlarmRule();
                            // The channel in the result comes from the request argument, because
                            // the response fields read below do not include it.
                            alarmRule1.setChannal(new int[]{channelNo});   //通道号
                            // preEnable, delayTime and preTime are all required. If any one is
                            // missing, the whole result becomes a data error instead of a partial
                            // rule.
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
        if (null == tdSetSettingAlarmParamCallBack) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The caller's AlarmRule object is changed in place: its channel array is replaced
            // with just channelNo before it is sent.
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
     * Returns one DiskInfo for each disk the device reports. No disks gives an empty list, not an
     * error.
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
                        // Both a missing "ret" and a nonzero "ret" are reported as a data error,
                        // not as the SDK's last error code.
                        if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            if (null == content) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            ArrayList<DiskInfo> diskInfos = new ArrayList<>();
                            new DiskConfig().setDiskcnt(content.getInt("diskcnt"));
                            // When diskcnt is 0 or negative, disk_info is not read and onSuccess
                            // gets an empty list.
                            if (content.getInt("diskcnt") > 0) {
                                JSONArray diskInfo = content.optJSONArray("disk_info");
                                diskInfos.clear();
                                // The loop runs over the entries actually in disk_info, not over
                                // diskcnt. Every listed field is required, so one missing field
                                // turns the whole reply into a data error.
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
                            // Any ret value, including a nonzero one, goes to onSuccess. The
                            // caller must check it. Only a missing "ret" goes to onError.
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
            // The callback is stored after the start attempt, and this happens whether or not
            // startTask returned 0.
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
        // With no record type given, this overload asks for RecordAll.
        getRecordDaysWithChannelNo(channel, chan_type, year, month, TDEnumeration.RecordType.RecordAll.getValue(), tdGetRecordDaysCallBack);
    }

    /**
     * 查询指定月份有录像的日期信息
     */
    @Override
    public void getRecordDaysWithChannelNo(final int channel, int chan_type, int year, int month, int record_type, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        // This method has no null check on the callback. Passing null means failures throw instead
        // of being ignored.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            RecordDaysConfig config = new RecordDaysConfig();
            config.chan_type = chan_type;
            config.channel = channel;
            config.file_type = 1;
            config.record_type = 0;
            // A query covers exactly one month. count is 1, and the single RecordDaysInfo holds
            // the requested year and month.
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
                    // The payload is parsed without checking for an empty string first. Null or
                    // empty content therefore reaches the JSONException branch or the JSONObject
                    // constructor.
                    try {
                        JSONObject jsonContentObject = new JSONObject(jsonContent);
                        JSONObject content;
                        if (jsonContentObject.getInt("ret") == 0) {
                            content = jsonContentObject.getJSONObject("content");
                            RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                            // The header fields are read with optInt, so any that are missing
                            // become 0. These values are filled into recordDaysConfig, but only
                            // the per-month list is passed to the callback.
                            recordDaysConfig.setCount(content.optInt("count"));
                            recordDaysConfig.setChan_type(content.optInt("chan_type"));
                            recordDaysConfig.setChannel(content.optInt("channel"));
                            recordDaysConfig.setFile_type(content.optInt("file_type"));
                            recordDaysConfig.setRecord_type(content.optInt("record_type"));

                            // Each element of record_days_info becomes one RecordDaysInfo. Its
                            // day_list is copied into an int array in the same order. For example,
                            // [3, 17] becomes {3, 17}.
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
                            // Both a nonzero ret and a JSON error are reported here as
                            // TD_DEFAULT_ERROR, not as a data error.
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
}
