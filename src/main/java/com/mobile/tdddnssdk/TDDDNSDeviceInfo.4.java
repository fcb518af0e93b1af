package com.mobile.tdddnssdk;

import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device operations for this connection, all built on the same sequence. A null callback is logged
 * and nothing else happens. A device that is offline or has no logon handle gets
 * TD_SDK_DEVICE_NOT_ONLINE. Otherwise a config task is created and its reply is handled in the
 * listener passed in. A task id of -1 or a non-zero start result is reported as TD_DEFAULT_ERROR.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Sends a new caption for the given channel. The callback receives onSuccess(0) when the
     * device's reply has "ret" equal to 0.
     */
    @Override
    public void modifyChannelName(int channel, String channelName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        if (modifyChannelNameCallBack == null) {
            BCLLog.e("modifyChannelNameCallBack == null");
            return;
        }

        // Only a device with isOnline exactly 1 and a logon handle other than -1 is asked.
        // Everything else fails fast without creating a task.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigOsdInfo modifyChannelNameInfo = new ConfigOsdInfo();
        try {
            if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()){
                // DDNS-type connections get the channel name encoded as gb2312; every other
                // connection type gets UTF-8. Keep this choice in step with the connection type,
                // or the device will show garbled captions.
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
                        // The task is stopped first, before any branch, so every outcome of this
                        // reply (including the early returns below) stops it.
                        BusinessController.getInstance().stopTaskEx(taskId);
                        // A null or empty reply carries nothing to parse, so it is reported as a
                        // data error.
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
                                // The failure code passed to the caller comes from
                                // getLastErrorCode, not from the "ret" value in the reply.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                modifyChannelNameCallBack.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        // A task id of -1 means no task was created, so it is never started.
        if (taskId == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        //启动任务组
        long error = BusinessController.getInstance().startTask(taskId);
        // Any non-zero result from startTask is reported as the default error.
        if (error != 0) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Reads the record schedule of a channel. The callback receives the storage time and a week of
     * schedules rebuilt from the "content" of the reply.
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
        // The request object carries only this type; the rest of it is filled from the reply.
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
                                        // getInt throws when storage_time is missing or not
                                        // numeric, which ends up in the data-error branch below.
                                        timeRecordEnable.setStorage_time(contentJsonobj.getInt("storage_time"));


                                        JSONArray timeRecordJsonArray = contentJsonobj.getJSONArray("time_record");
                                        // Each time_record entry goes into the slot with the same
                                        // index. If the reply holds fewer than seven entries, the
                                        // trailing slots stay null, so callers must allow for null
                                        // schedules.
                                        TaskSchedule[] taskScheduleArray = new TaskSchedule[7];//需动态设置长度
                                        for (int i = 0; i < timeRecordJsonArray.length(); i++) {
                                            // The cast assumes every time_record element is a JSON
                                            // object.
                                            JSONObject timeRecordJsonobj = (JSONObject) timeRecordJsonArray.get(i);
                                            JSONArray recRuleArray = timeRecordJsonobj.getJSONArray("rec_rule");
                                            TaskSchedule taskSchedule = new TaskSchedule();
                                            // Rules go into the slot matching their position in
                                            // rec_rule. With fewer than four rules, the remaining
                                            // slots stay null.
                                            RecRule[] recRules = new RecRule[4];
                                            for (int j = 0; j < recRuleArray.length(); j++) {
                                                RecRule mRecRule = new RecRule();
                                                // The cast assumes every rec_rule element is a JSON
                                                // object.
                                                JSONObject recRulejsonobj = (JSONObject) recRuleArray.get(j);
                                                mRecRule.setEnable(recRulejsonobj.getInt("enable"));
                                                mRecRule.setMode(recRulejsonobj.getInt("mode"));
                                                mRecRule.setStart_time(recRulejsonobj.getInt("start_time"));
                                                mRecRule.setEnd_time(recRulejsonobj.getInt("end_time"));
                                                recRules[j] = mRecRule;
                                                // This is called again after every rule, with the
                                                // same array. If rec_rule is empty it is never
                                                // called, and the schedule keeps whatever rec_rule
                                                // TaskSchedule starts with.
                                                taskSchedule.setRec_rule(recRules);
                                            }
                                            taskScheduleArray[i] = taskSchedule;
                                            // This is set again with the same array on every pass.
                                            // If time_record is empty it is never set, and the
                                            // result keeps the default time_record of a new
                                            // ServerTimeRecordEnable.
                                            timeRecordEnable.setTime_record(taskScheduleArray);
                                        }
                                        getRecordModeInfoCallBack.onSuccess(timeRecordEnable);
                                    } else {
                                        // Unlike the set operations, a non-zero "ret" here is
                                        // reported as a data error rather than through
                                        // getLastErrorCode.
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
     * Reads whether alarm recording is on for a channel. The callback receives the raw "enable"
     * integer from the reply's "content".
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
                                        // getJSONObject throws when "content" is missing, so that
                                        // case reaches the JSONException branch.
                                        JSONObject contentJsonobj = content.getJSONObject("content");
                                        // getInt throws when "enable" is missing, which reports a
                                        // data error.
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
     * Writes the alarm-record switch for a channel. The channel is sent both as the call argument
     * and inside the request object.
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
        // The switch value goes into the request unchanged, so whatever integer the caller passes
        // is what the device receives.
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
     * Saves a record schedule for a channel. The caller's object is passed to the task as given,
     * without being rebuilt.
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

        // The reply is handled exactly as in setAlarmRecordEnable.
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
     * Saves an alert line configuration for the given index. Every failure in this method,
     * including an empty reply or bad JSON, is reported as TD_DEFAULT_ERROR rather than a data
     * error.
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
        // The index doubles as the channel argument of the task.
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
                                    // An empty reply in this method is reported as
                                    // TD_DEFAULT_ERROR, unlike the data error used by the getters.
                                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject content = new JSONObject(buf);
                                    // A reply without "ret" is treated as a failure instead of
                                    // throwing.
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
     * Turns the alert switch of a channel on or off. The boolean is sent as a single status value
     * of 1 or 0.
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
        // The channel is given in the request object as well as in the sdkSetconfigEx argument.
        commonSwitch.setChnNum(index);
        commonSwitch.setCmd(4);
        // The count must match the number of status values; exactly one is sent.
        commonSwitch.setCount(1);
        int[] a = new int[1];
        if (alterEnableState) a[0] = 1;
        else {
            a[0] = 0;
        }
        commonSwitch.setStatus(a);
        // The same index is used both in the request object and as the task's channel argument.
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
                                    // As in saveAlertPointList, an empty reply maps to
                                    // TD_DEFAULT_ERROR.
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
     * Reads the alert switch of a channel. The callback receives the first value of the reply's
     * "state" array.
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


        // Mirrors the fields setAlterEnableState sends, without the status values; the state comes
        // back in the reply instead.
        CommonSwitch command = new CommonSwitch();
        command.setChnNum(index);
        command.setCmd(4);
        command.setCount(1);
        // The index is used both in the command object and as the task's channel argument.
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
                                    // optInt returns 0 when "ret" is absent, so a reply with no
                                    // "ret" counts as success here. The other handlers call
                                    // getInt, which throws and reports an error instead.
                                    int ret = content.optInt("ret");
                                    if (ret == 0) {
                                        JSONObject contentObj = content.optJSONObject("content");
                                        JSONArray jsonArray = contentObj.optJSONArray("state");
                                        // An absent or empty "state" array is reported as a data
                                        // error. Only element 0 is ever read.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            int value = (int) jsonArray.get(0);
                                            getAlterEnableStateCallBack.onSuccess(value);
                                        } else {
                                            BCLLog.e("jsonArray == null || jsonArray.length() <= 0");
                                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        // A non-zero "ret" here is reported as a data error, not
                                        // through getLastErrorCode.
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

}
