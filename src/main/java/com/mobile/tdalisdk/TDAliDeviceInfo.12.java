package com.mobile.tdalisdk;

import android.text.TextUtils;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.PackageFilePath;
import com.mobile.basesdk.bean.PackageIPC;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each operation builds an InvokeServiceParam from an iot id, a service identifier and an args
 * map. It serializes that to JSON and sends it with invokeService on a panel device, then reports
 * the result through the SDK callback from onMainThreadComplete.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * The skip-list map keeps channels ordered by number and allows concurrent reads and writes
     * without external locking. playSpeech looks channels up here by number.
     */
    public Map<Integer, TDChannel> channelInfos = new ConcurrentSkipListMap<>();
    private Disposable disposable;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    PanelDevice devicePannel;

    /**
     * The disk query takes no arguments. isTimerGet only changes how a failed call is reported.
     */
    @Override
    public void getSDDiskInfo(final boolean isTimerGet, final TDSDKListener.TDGetSDDiskCallBack getSDDiskCallBack) {
        if (getSDDiskCallBack == null) {
            BCLLog.e("getSDDiskCallBack == null");
            return;
        }
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        final Map<String, Object> objectHashMap = new HashMap<>();
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_GetDiskInfo");
        invokeServiceParam.setArgs(objectHashMap);
        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    // A failed call is handled differently for timer-driven polls. They get a
                    // DiskInfo with formatstate 4 through onSuccess instead of an error, while a
                    // caller-initiated request gets onError.
                    if (isTimerGet) {
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setFormatstate(4);
                        getSDDiskCallBack.onSuccess(diskInfo);
                    } else {
                        getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    try {
                        JSONObject dataJObject = new JSONObject(o.toString()).optJSONObject("data");
                        JSONArray sys_diskinfoArray = dataJObject.optJSONArray("sys_diskinfo");
                        int diskcnt = dataJObject.optInt("sys_diskcnt");
                        // Only the first disk entry is read. diskcnt comes from sys_diskcnt and is
                        // reported as sent, even when the device lists more disks.
                        JSONObject jObject = sys_diskinfoArray.optJSONObject(0);
                        if (jObject != null) {
                            DiskInfo diskInfo = new DiskInfo();
                            diskInfo.setDiskcnt(diskcnt);
                            diskInfo.setFormatstate(jObject.optInt("DiskState"));
                            diskInfo.setDisksize(jObject.optInt("DiskSize"));
                            diskInfo.setDiskfree(jObject.optInt("DiskFree"));
                            diskInfo.setDiskused(jObject.optInt("DiskUsed"));
                            diskInfo.setDisk_id(jObject.optInt("DiskId"));
                            getSDDiskCallBack.onSuccess(diskInfo);
                        }else {
                            DiskInfo diskInfo = new DiskInfo();
                            diskInfo.setDiskcnt(diskcnt);
                            diskInfo.setFormatstate(0);
                            diskInfo.setDisksize(0);
                            diskInfo.setDiskfree(0);
                            diskInfo.setDiskused(0);
                            diskInfo.setDisk_id(0);
                            getSDDiskCallBack.onSuccess(diskInfo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        BCLLog.e("mmh_fail 2 : " + e.getMessage());
                        getSDDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                }
            }
        });
    }

    @Override
    public void setSDDiskFormat(int diskId , final TDSDKListener.TDSetSDDiskFormatCallBack setSDDiskFormatCallBack) {
        if (setSDDiskFormatCallBack == null) {
            BCLLog.e("getSDDiskCallBack == null");
            return;
        }

        // Formatting is refused unless the online flag is exactly 1. The callback is told the
        // device is not online and no request is sent.
        if (getIsOnline() != 1) {
            setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            // This check runs only after the null-callback check, so a null callback is logged and
            // dropped even when the device is offline.
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("sys_diskId", diskId);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_SetDiskFormat");
        invokeServiceParam.setArgs(params);
        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        int code = json.optInt("code");
                        // Success requires both a successful transport and a body code of exactly
                        // 200. A missing code reads as 0 and fails. The data object is not used.
                        if (code == 200) {
                            JSONObject dataJson = json.optJSONObject("data");
                            setSDDiskFormatCallBack.onSuccess("");
                        } else {
                            setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSDDiskFormatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getSpeechList(int channel, final TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {

        // The online check comes before the panel check, so an offline device always gets the
        // not-online error.
        if (getIsOnline() != 1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if (devicePannel == null) {
            return;
        }


        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.GET.getValue());
        params.put("channel", channel);
        params.put("audio_count", 0);

        invokeServiceParam.setIdentifier("alert_GetAudioNameList");
        invokeServiceParam.setArgs(params);
        invokeServiceParam.setIotId(devicePannel.getIotId());

        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {

                if (!isSuccess || o == null) {
                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    Type type = new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType();
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = GsonUtils.fromJson(o.toString(), type);

                    // Catching Exception rather than JSONException means a response Gson cannot
                    // map, or one that maps to null, still ends in onError.
                    if (baseAliResponse.isSuccess()) {
                        String[] audio_name = baseAliResponse.getData().getAudio_name();
                        String[] audio_fixed_name = baseAliResponse.getData().getAudio_fixed_name();
                        List<Speech> webList = new ArrayList<>();
                        List<Speech> systemList = new ArrayList<>();

                        // audio_name entries go to webList and audio_fixed_name entries go to
                        // systemList. A null array yields an empty list, so onSuccess always
                        // receives two non-null lists.
                        if (audio_name != null) {
                            for (String string :
                                    audio_name) {
                                Speech speech = new Speech(string);
                                webList.add(speech);
                            }
                        }

                        if (audio_fixed_name != null) {
                            for (String string :
                                    audio_fixed_name) {
                                Speech speech = new Speech(string);
                                systemList.add(speech);
                            }
                        }

                        getSpeechListCallBack.onSuccess(webList, systemList);
                    } else {
                        getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void playSpeech(int channel, String name, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if (getIsOnline() != 1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channel);
        // A channel number missing from channelInfos fails with -1 before any request is built.
        if (tdChannel == null) {
            playSpeechCallBack.onError(-1);
            return;
        }
        // Playback goes through the channel's own panel device. Its strid is also the iot id of
        // the request, not the host devicePannel.
        final PanelDevice panelDevice = getOrCreateChannelPanelDevice(tdChannel.getStrid());

        if (panelDevice == null) {
            playSpeechCallBack.onError(-1);
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.SET.getValue());
        params.put("channel", channel);
        params.put("audio_name", name);

        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_ChnPlayAudio");
        invokeServiceParam.setArgs(params);

        final String params_str = GsonUtils.toJson(invokeServiceParam);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> observableEmitter) throws Exception {

                panelDevice.invokeService(params_str, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean isSuccess, Object o) {
                        try {
                            if (!isSuccess || o == null) {
                                observableEmitter.onError(new Throwable());
                                return;
                            }
                            Type type = new TypeToken<BaseAliResponse>() {
                            }.getType();
                            BaseAliResponse baseAliResponse = GsonUtils.fromJson(o.toString(), type);
                            if (baseAliResponse.isSuccess()) {
                                observableEmitter.onNext(0);
                                observableEmitter.onComplete();
                            } else {
                                observableEmitter.onError(new Throwable());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            observableEmitter.onError(e.getCause());
                        }
                    }
                });
            }
        }).timeout(5, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in mCompositeDisposable. Disposing that composite
                // cancels both the pending play and its timeout.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {
                playSpeechCallBack.onSuccess(0);
            }

            @Override
            public void onError(Throwable e) {
                playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audioInfo, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        if (getIsOnline() != 1) {
            notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // The channel and file name come straight from audioInfo. The request goes to the host
        // device, not a channel device.
        params.put("Chn", audioInfo.getChannels());
        params.put("FileName", audioInfo.getAudioName());

        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("alert_UpdateAlertSound");
        invokeServiceParam.setArgs(params);

        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                // A null payload is treated like a failed call, so the parse below always has a
                // response string.
                if (!isSuccess || o == null) {
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    Type type = new TypeToken<BaseAliResponse>() {
                    }.getType();
                    BaseAliResponse baseAliResponse = GsonUtils.fromJson(o.toString(), type);

                    if (baseAliResponse.isSuccess()) {
                        notifyCameraUpdateAudioCallBack.onSuccess(0);
                    } else {
                        notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getAudioSampleRateWithChannelNo(int channelNo, final TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack tdGetAudioSampleRateWithChannelNoCallBack) {

        // Channel number 0 is looked up as channel 1, so channelNo 0 and 1 query the same channel
        // device.
        String strid = getChannelIotIdByNum(channelNo == 0 ? 1 : channelNo);
        PanelDevice device = getOrCreateChannelPanelDevice(strid);
        if (device == null) {
            // Every failure path still hands the caller 8000 along with the error code, so callers
            // always have a sample rate to fall back on.
            tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("MajorType", 16);
        params.put("MinorType", 0x81);

        final InvokeServiceParam param = new InvokeServiceParam();
        param.setIotId(strid);
        param.setArgs(params);
        param.setIdentifier("sys_AbilityAssemble");

        device.invokeService(GsonUtils.toJson(param), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    return;
                }

                try {
                    JSONObject json = new JSONObject((String) o);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                        return;
                    }
                    JSONArray param1Array = data.optJSONArray("Param");
                    if (param1Array.length() > 0) {
                        int param1 = param1Array.optInt(0);
                        int rate = 8000;
                        // Param[0] is matched as a single exact flag: 0x1 gives 8000, 0x2 gives
                        // 16000, 0x4 gives 32000 and 0x8 gives 48000. Any other value, including a
                        // combination such as 3, keeps the 8000 default and is still reported as
                        // success.
                        switch (param1) {
                            case 0x00000001:
                                rate = 8000;
                                break;
                            case 0x00000002:
                                rate = 16000;
                                break;
                            case 0x00000004:
                                rate = 32000;
                                break;
                            case 0x00000008:
                                rate = 48000;
                                break;
                            default:
                                break;
                        }

                        tdGetAudioSampleRateWithChannelNoCallBack.onSuccess(0, rate);
                    } else {
                        tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetAudioSampleRateWithChannelNoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), 8000);
                }
            }
        });
    }


    @Override
    public int startRecorder(int nRecorderType, int sampleType, String packageName) {
        // An empty or null packageName returns -1 before any device state is checked.
        if (packageName == null || "".equals(packageName)) {
            return -1;
        }

        // Recording requires the online flag to be exactly 1 and a logon fd other than -1. An
        // empty or null packageName is rejected first, and every rejection returns -1.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }

        int rate = 8000;
        if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
            // nRecorderType is a 1-based index into the channel auth list. For example,
            // nRecorderType 2 reads element 1. A type of 0 or less, or one past the end of the
            // list, keeps the 8000 default rate.
            if (nRecorderType >= 1 && getChannelAuthList().size() > nRecorderType - 1) {
                rate = ((TDChannelAuth) getChannelAuthList().get(nRecorderType - 1)).getSamples_per_sec();
            }
        }

        // The recording call always passes 1 as its first argument, whatever nRecorderType was.
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, sampleType, rate,  packageName);
    }

    @Override
    public int startRecorder(int nRecorderType, int sampleType, int filedes, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return -1;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            BCLLog.e("startRecorder:device not line");
            return -1;
        }
        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, sampleType, filedes,  packageName);
    }

    @Override
    public int stopRecorder(int nRecorderType, int nRecorderFd) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }
        return BusinessController.getInstance().sdkStopAudioRecordingEx(nRecorderType, nRecorderFd);
    }

    @Override
    public int packageSpeech(int channelNumber, int savedType, String videoType, String localPath, String netPath) {
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            return -1;
        }

        PackageIPC ipcPackageInfo = new PackageIPC();
        ipcPackageInfo.setiPackageType(3);
        ipcPackageInfo.setiCompany(0);
        // A savedType of 1 selects main version 8, and any other value selects 7. The package
        // always holds exactly one file.
        if (savedType == 1) {
            ipcPackageInfo.setiMainVersion(8);
        } else {
            ipcPackageInfo.setiMainVersion(7);
        }
        ipcPackageInfo.setiSubVerSion(65535);
        ipcPackageInfo.setiIsReboot(1);
        ipcPackageInfo.setiFileCount(1);
        ipcPackageInfo.setcPackagePath(netPath);
        ipcPackageInfo.setiMainVerification(1);
        ipcPackageInfo.setiChipVersion(1);

        PackageFilePath filePath = new PackageFilePath();
        filePath.setcLocalPath(localPath);
        // videoType is used as the file name under the device's syssound directory.
        filePath.setcTargetlPath("/nvs/syssound/" + videoType);
        return BusinessController.getInstance().sdkPackageFileEx(1, 1, ipcPackageInfo, filePath);
    }

    @Override
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> dataList = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("Channel", Integer.MAX_VALUE);
        data.put("Type", 2);
        data.put("Param1", 24);
        data.put("Param2", 0);
        // Each query map is serialized to a JSON string before it goes into ParamArray. The device
        // therefore receives an array of strings, and the reply mirrors this: element 0 of the
        // reply's ParamArray is itself a string that is parsed again below.
        dataList.add(GsonUtils.toJson(data));

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ParamArray", dataList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(paramsMap);

        String string = GsonUtils.toJson(invokeServiceParam);
        devicePannel.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    // A transport failure here is reported as TD_HTTPS_REQUEST_ERROR, while parse
                    // problems use the default error.
                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject json = new JSONObject((String) o);
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONArray paramsArray = data.optJSONArray("ParamArray");
                    if (paramsArray == null || paramsArray.length() <= 0) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    String param = paramsArray.optString(0);
                    // A missing or empty first reply element fails before the second JSON parse is
                    // attempted.
                    if (TextUtils.isEmpty(param)) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    JSONObject paramJson = new JSONObject(param);
                    JSONArray paramArray = paramJson.optJSONArray("Param");
                    if (paramArray == null || paramArray.length() <= 0) {
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    int nGuardEnable = paramArray.optInt(0);
                    // The first argument is always 18. The second is Param[0] of the first reply
                    // entry.
                    getHostNewVigilanceEnableCallBack.onSuccess(18, nGuardEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    @Override
    public void getSettingAlarmParam(final int channelNo, final TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (getSettingAlarmParamCallBack == null) {
            return;
        }

        if (getIsOnline() != 1) {
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String strid = getChannelIotIdByNum(channelNo);
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(strid);
        if (panelDevice == null) {
            // A channel with no panel device is reported as not online.
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        final InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("sys_GetRecordTemplate");
        invokeServiceParam.setArgs(params);
        String string = GsonUtils.toJson(invokeServiceParam);
        panelDevice.invokeService(string, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object o) {
                if (!isSuccess) {
                    getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        JSONObject data = json.optJSONObject("data");

                        AlarmRule alarmRule = new AlarmRule();
                        // The returned rule carries only the requested channel number.
                        int[] channels = new int[1];
                        channels[0] = channelNo;
                        alarmRule.setChannal(channels);
                        // optInt yields 0 for a missing key, so absent DelayTm and PreRcdTm read
                        // as pre-recording disabled. Either value being nonzero enables it. For
                        // example, DelayTm 0 and PreRcdTm 5 give pre_enable 1.
                        int delay_time = data.optInt("DelayTm");
                        int pre_time = data.optInt("PreRcdTm");
                        alarmRule.setDelay_time(delay_time);
                        alarmRule.setPre_time(pre_time);
                        // Pre-recording counts as off only when both times are 0.
                        if (delay_time == 0 && pre_time == 0) {
                            alarmRule.setPre_enable(0);
                        } else {
                            // 开启了前置录像
                            alarmRule.setPre_enable(1);
                        }
                        getSettingAlarmParamCallBack.onSuccess(alarmRule);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });

    }

}
