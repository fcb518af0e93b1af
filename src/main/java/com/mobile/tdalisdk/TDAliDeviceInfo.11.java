package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device wrapper that reaches per-channel settings through the IoT panel API, addressing each
 * channel by its own IoT id from channelInfos.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number and kept sorted by it; other threads can update it while a request
     * reads from it.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    PanelDevice devicePannel;


    private int iDevTypeId;
    private boolean isMultiDevice;

    /**
     * Reads the alarm enable state of one channel and hands the device's stats value to the
     * callback.
     */
    @Override
    public void getAlterEnableState(int channelNum, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        final TDChannel tdChannel = channelInfos.get(channelNum);
        if (tdChannel == null) {
            return;
        }
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.GET.getValue());
        map.put("state", 1);
        map.put("type", 1);

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_EnableCtrl");
        invokeServiceParam.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b && o != null) {
                    try {
                        // The response body is parsed with Gson; a parse failure is reported to
                        // the caller as the default error.
                        BaseAliResponse<BaseAliResponse.DataBean> aliResponse = GsonUtils.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                        }.getType());
                        if (aliResponse.isSuccess()) {
                            getAlterEnableStateCallBack.onSuccess(aliResponse.getData().getStats());
                        } else {
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }


    /**
     * Renames a channel on the device. For a NetVideoServer or a multi-device, it also renames the
     * matching host entry on the web API.
     */
    @Override
    public void modifyChannelName(final int channelNum, final String caption, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        // A logon handle of -1 also counts as offline for this call.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        final Map<String, Object> map = new HashMap<>();
        map.put("op", TDConstants.GetOrSet.SET.getValue());
        map.put("chn_name", caption);
        final TDChannel tdChannel = channelInfos.get(channelNum);
        PanelDevice channelPanelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());
        if (channelPanelDevice == null && modifyChannelNameCallBack != null) {
            modifyChannelNameCallBack.onError(-1);
            return;
        }
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("osd_NameInfo");
        invokeServiceParam.setArgs(map);
        channelPanelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (b) {
                    modifyChannelNameCallBack.onSuccess(0);
                    // Success is reported before the host rename starts. The rename's outcome
                    // never reaches this callback.
                    if (getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isMultiDevice) {
                        resetChannelDeviceName(tdChannel.getStrid(), caption);
                    }
                } else {
                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Fire-and-forget host rename; both web callbacks ignore the result.
     */
    private void resetChannelDeviceName(String channelId, String deviceName) {
        TDAPIClientBase.getInstance().updateHostNameByDeviceId(channelId, deviceName, new TDWebCallback() {
            @Override
            public void onResponse(Map<String, Object> response) {

            }

            @Override
            public void onFailure(Map<String, Object> request, Exception e) {

            }
        });
    }


    /**
     * Reads the weekly recording template and converts the device's per-day rule strings into a
     * ServerTimeRecordEnable.
     */
    @Override
    public void getRecordModeInfo(final int channelNum, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        if (getRecordModeInfoCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String channelDevId = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelDevId);
        if (panelDevice == null) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        invokeServiceParam.setIotId(channelDevId);
        invokeServiceParam.setIdentifier("sys_GetRecordTemplate");
        invokeServiceParam.setArgs(map);
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean b, final Object o) {
                // Success and failure both reach the caller through the main-thread handler, after
                // this completion callback returns.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            try {
                                JSONObject data = new JSONObject(o.toString()).optJSONObject("data");
                                ServerTimeRecordEnable info = new ServerTimeRecordEnable();
                                JSONArray recDays = data.optJSONArray("RecDay");
                                // IP cameras report the week starting on a different day; rotate to match
                                if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
                                    String firstElement = recDays.optString(0);
                                    recDays.remove(0);
                                    recDays.put(firstElement);
                                }

                                // Fixed at seven days. A RecDay array with more entries would
                                // overrun it. With fewer entries, the trailing days stay null.
                                TaskSchedule[] scheduleList = new TaskSchedule[7];

                                for (int i = 0; i < recDays.length(); i++) {
                                    TaskSchedule schedule = new TaskSchedule();
                                    String ruleStr = recDays.getString(i);

                                    JSONArray ruleArr = new JSONArray(ruleStr);

                                    // At most four rules per day. Slots not filled by the device
                                    // stay null.
                                    RecRule[] rules = new RecRule[4];

                                    for (int i1 = 0; i1 < ruleArr.length(); i1++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject ruleTem = (JSONObject) ruleArr.get(i1);
                                        int Enable = ruleTem.getInt("Enable");
                                        recRule.setEnable(Enable);
                                        int type = ruleTem.getInt("Type");

                                        // Device Type and SDK mode swap the values 1 and 3. A Type
                                        // 3 rule becomes mode 1 when enabled and mode 0 when
                                        // disabled. Type 1 becomes mode 3. Any other Type is
                                        // passed through unchanged, e.g. Type 2 stays mode 2.
                                        if (type == 3) {
                                            if (Enable == 1) {
                                                recRule.setMode(1);
                                            } else {
                                                recRule.setMode(0);
                                            }
                                        } else if (type == 1) {
                                            recRule.setMode(3);
                                        } else {
                                            recRule.setMode(type);
                                        }

                                        recRule.setStart_time(ruleTem.getInt("StartTm"));
                                        recRule.setEnd_time(ruleTem.getInt("EndTm"));
                                        rules[i1] = recRule;
                                        // The same array is set again on each pass, so the
                                        // schedule ends up holding every parsed rule. A day with
                                        // an empty rule list gets no rule array at all.
                                        schedule.setRec_rule(rules);
                                    }
                                    scheduleList[i] = schedule;
                                }
                                info.setTime_record(scheduleList);
                                getRecordModeInfoCallBack.onSuccess(info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Writes the weekly recording template, applying in reverse the mode mapping and day order
     * used by getRecordModeInfo.
     */
    @Override
    public void saveRecordMode(final int channelNum, ServerTimeRecordEnable recordEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if (saveRecordModeCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String channelDevId = getChannelIotIdByNum(channelNum);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channelDevId);
        if (panelDevice == null) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> map = new HashMap<>();


        if (recordEnable == null) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Seven slots, one per day. Each slot holds the day's rules as JSON text, because the read
        // side parses each RecDay entry as a string.
        String[] RecDay = new String[7];
        TaskSchedule[] scheduleList = recordEnable.getTime_record();
        for (int i = 0; i < scheduleList.length; i++) {
            RecRule[] ruleList = scheduleList[i].getRec_rule();
            JSONArray rule = new JSONArray();
            for (int i1 = 0; i1 < ruleList.length; i1++) {
                RecRule recRule = ruleList[i1];
                JSONObject recRuleJson = new JSONObject();
                try {
                    recRuleJson.put("StartTm", recRule.getStart_time());
                    recRuleJson.put("EndTm", recRule.getEnd_time());
                    recRuleJson.put("Enable", recRule.getEnable());
                    // Inverse of the read mapping: mode 1 goes out as Type 3, mode 3 as Type 1,
                    // and other modes unchanged. A rule read as mode 0 is therefore written back
                    // with Type 0.
                    if (recRule.getMode() == 1) {
                        recRuleJson.put("Type", 3);
                    } else if (recRule.getMode() == 3) {
                        recRuleJson.put("Type", 1);
                    } else {
                        recRuleJson.put("Type", recRule.getMode());
                    }
                    rule.put(recRuleJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            RecDay[i] = rule.toString();
        }

        // Undo the day rotation applied when reading from IP cameras
        if (iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) {
            // Shifts every day right by one, e.g. [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f]. This
            // reverses the read-side move of the first entry to the end.
            String tem = RecDay[6];
            for (int i = 6; i > 0; i--) {
                RecDay[i] = RecDay[i - 1];
            }
            RecDay[0] = tem;
        }

        map.put("RecDay", RecDay);
        invokeServiceParam.setIotId(channelDevId);
        invokeServiceParam.setIdentifier("sys_SetRecordTemplate");
        invokeServiceParam.setArgs(map);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject data = new JSONObject(o.toString()).optJSONObject("data");
                        // optInt yields 0 when Result is absent, so a reply without Result counts
                        // as success.
                        final int Result = data.optInt("Result");
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (Result == 0) {
                                    saveRecordModeCallBack.onSuccess(Result);
                                } else {
                                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Unlike the result check, this error is delivered directly, not posted to
                        // the main-thread handler.
                        e.printStackTrace();
                        saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * Fills each channel's voice upload, audio format and packaging values from the device's
     * per-channel arrays, then returns the channel list.
     */
    @Override
    public void getAudioChannelDetails(int channelNum, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_GetAudioAttribute");
        invokeServiceParam.setArgs(map);
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject dataObj = new JSONObject((String) o).optJSONObject("data");
                    if (dataObj == null) {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int result = dataObj.optInt("result");
                    if (result == 0) {
                        JSONArray voiceArr = dataObj.getJSONArray("voice_upload");
                        JSONArray audioArr = dataObj.getJSONArray("audio_format");
                        JSONArray packageArr = dataObj.getJSONArray("package_format");
                        List<TDChannelAuth> channelAuthList = getChannelAuthList();
                        if (channelAuthList == null) {
                            BCLLog.e("SDK getChannelAuthList() == null");
                            channelAuthList = new ArrayList<>();
                        }
                        // When the device reports more entries than there are listed channels,
                        // entries are matched by the 1-based channel number. For example, iNum 3
                        // reads index 2, and channels outside the range get 0. Otherwise entries
                        // are matched by list position, and channels past the array's end keep
                        // their previous values.
                        if (channelAuthList.size() < voiceArr.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voiceArr.length()) {
                                    // Each array element is cast to int, so every element must be
                                    // a JSON integer.
                                    channelAuthList.get(i).setVoiceUploadEnable((int) voiceArr.opt(channelAuthList.get(i).getiNum() - 1));  //下标从0
                                } else {
                                    channelAuthList.get(i).setVoiceUploadEnable(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < voiceArr.length(); i++) {
                                channelAuthList.get(i).setVoiceUploadEnable((int) voiceArr.opt(i));
                            }
                        }

                        if (channelAuthList.size() < audioArr.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voiceArr.length()) {
                                    channelAuthList.get(i).setVoiceType((int) audioArr.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setVoiceType(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < audioArr.length(); i++) {
                                channelAuthList.get(i).setVoiceType((int) audioArr.opt(i));
                            }
                        }


                        if (channelAuthList.size() < packageArr.length()) {
                            for (int i = 0; i < channelAuthList.size(); i++) {
                                if (channelAuthList.get(i).getiNum() >= 1 && channelAuthList.get(i).getiNum() <= voiceArr.length()) {
                                    channelAuthList.get(i).setBoxPackage((int) packageArr.opt(channelAuthList.get(i).getiNum() - 1));
                                } else {
                                    channelAuthList.get(i).setBoxPackage(0);
                                }
                            }
                        } else {
                            for (int i = 0; i < packageArr.length(); i++) {
                                channelAuthList.get(i).setBoxPackage((int) packageArr.opt(i));
                            }
                        }

                        getAudioChannelDetailsCallBack.onSuccess(channelAuthList);
                    } else {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Queries the device ability for alarm-plan channels and sets each listed channel's alert plan
     * flag from the returned bit masks.
     */
    @Override
    public void getAlertPlanChannel(int channelNum, final TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            BCLLog.e("getAlertPlanChannelCallBack == null");
            return;
        }
        if (getIsOnline() != 1) {
            getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Type", 2);
        map.put("Param1", 22);
        map.put("Param2", 0);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        invokeServiceParam.setArgs(map);
        String json = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, Object o) {
                if (!b) {
                    getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject data = new JSONObject(o.toString()).optJSONObject("data");
                        JSONArray paramArr = data.optJSONArray("Param");
                        JSONArray alarmSourceArr = new JSONArray();

                        // Expand each 32-bit mask into one flag per channel
                        for (int i = 0; i < paramArr.length(); i++) {
                            // Bit k of mask m becomes flag m*32+k. For example, mask 5 (binary
                            // 101) followed by a second mask of 0 gives flags 1,0,1 and then 61
                            // zeros. Flag n belongs to channel n+1. Because only the low bit is
                            // kept after each shift, masks with the top bit set expand the same
                            // way.
                            int alarm_source = paramArr.getInt(i);
                            for (int i1 = 0; i1 < 32; i1++) {
                                alarmSourceArr.put((alarm_source >> i1) & 1);
                            }
                        }
                        // With no channel list, the caller gets an empty list rather than an
                        // error.
                        if (getChannelAuthList() == null) {
                            getAlertPlanChannelCallBack.onSuccess(new ArrayList<>());
                            return;
                        }
                        // When there are more listed channels than flags, flags are applied by
                        // list position. Channels beyond the last flag keep their previous value.
                        if (getChannelAuthList().size() > alarmSourceArr.length()) {
                            for (int i = 0; i < alarmSourceArr.length(); i++) {
                                getChannelAuthList().get(i).setAlertPlanEnable((int) alarmSourceArr.get(i)); //下标从0
                            }
                        } else {
                            // Otherwise each channel takes the flag at its 1-based number minus
                            // one. A channel whose number falls outside the flag range gets 0.
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
                                if (getChannelAuthList().get(i).getiNum() >= 1 && getChannelAuthList().get(i).getiNum() <= alarmSourceArr.length()) {
                                    getChannelAuthList().get(i).setAlertPlanEnable((int) alarmSourceArr.get(getChannelAuthList().get(i).getiNum() - 1)); //下标从0
                                } else {
                                    getChannelAuthList().get(i).setAlertPlanEnable(0);
                                }
                            }
                        }
                        getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });


    }


}
