package com.mobile.tdddnssdk;

import android.text.TextUtils;

import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description dns设备操作类
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /**
     * Collects the subscription from each getChannelAuth call. Nothing shown here disposes of it,
     * so a background run goes on until it completes, errors or times out.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 获取3D预置点巡航设置指令集
     *
     * @param channel
     * @param tdGet3DPresetCruiseAuthorityListener
     */
    @Override
    public void get3DPresetCruiseEnable(int channel, TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        // The API check runs before the channel and online checks, so a disabled API reports the
        // token error even for an offline device.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue());
            return;
        }
        // A negative channel, a missing logon handle or a device that is not online all report the
        // same not-online code.
        if (channel < 0 || getLogonFd() == -1 || getIsOnline() != 1) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int[] values = {0};
        final DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(channel);
        // 数量
        deviceAbility.setCount(3);
        // 数值列表
        deviceAbility.setValue_list(values);
        // 能力id
        int[] ids = {15, 16, 17};
        deviceAbility.setId_list(ids);
        deviceAbility.setResult(0);
        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long LinkHandle, String buf, int Error, int Type) {
                // The task is stopped before the reply is parsed, so every early return below
                // still releases this handle.
                BusinessController.getInstance().stopTaskEx(LinkHandle);
                try {
                    if (TextUtils.isEmpty(buf)) {
                        int error = BusinessController.getInstance().getLastErrorCode();
                        tdGet3DPresetCruiseAuthorityListener.onError(error);
                        return;
                    }
                    JSONObject resultJSONObject = new JSONObject(buf);
                    int ret = resultJSONObject.optInt("ret");
                    // A non-zero ret is passed to onSuccess with null values. Listeners must check
                    // ret before reading the array.
                    if (ret != 0) {
                        tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, null);
                    } else {
                        JSONObject jsonObject = resultJSONObject.optJSONObject("content");
                        if (jsonObject == null) {
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONArray value_list = jsonObject.getJSONArray("value_list");
                        JSONArray id_list = jsonObject.getJSONArray("id_list");
                        if (value_list.length() < 1 || id_list.length() < 1) {
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // Up to three values are copied, and any missing entries stay 0. For
                        // example, a value_list of [1, 0] gives {1, 0, 0}.
                        int[] values = new int[3];
                        int count = Math.min(value_list.length(), values.length);
                        for (int i = 0; i < count; i++) {
                            values[i] = value_list.optInt(i);
                        }
                        tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, values);
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // A handle of -1 means the request was never created, so no MessageNotify will follow for
        // it.
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Any non-zero start result is reported as a request error. The handle is not stopped
        // here.
        if (BusinessController.getInstance().startTask(setCruisefd) != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    //获取设备类型
    private void getDDNSType(String devtype) {
        // Each key is optional, and a missing key leaves that field unchanged. A parse error part
        // way through keeps the fields already set and is only printed.
        try {
            if (devtype == null) {
                return;
            }
            JSONObject jsonObj = new JSONObject(devtype);
            if (jsonObj.has("product_type")) {
                int iDevTypeId = jsonObj.getInt("product_type");
                setiDevTypeId(iDevTypeId);
            }
            if (jsonObj.has("light_enable")) {
                getDeviceAuth().setLightEnable(jsonObj.getInt("light_enable"));
            }
            if (jsonObj.has("kernel_version")) {
                String kernelVersion = jsonObj.getString("kernel_version");
                setStrKernelVersion(kernelVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInVolCtrSupportAbiliity(int u32ChannelNo, TDSDKListener.TDGetVolumeSupportCallBack getVolumeSupportCallBack) {
        // Always reports 0 without asking the device.
        getVolumeSupportCallBack.onSuccess(0);
    }

    @Override
    public void getOutVolCtrSupportAbiliity(int u32ChannelNo, TDSDKListener.TDGetVolumeSupportCallBack getVolumeSupportCallBack) {
        // Always reports 0 without asking the device.
        getVolumeSupportCallBack.onSuccess(0);
    }

    @Override
    public void getDeviceTalkAbility(int u32ChannelNo, final TDSDKListener.TDGetDeviceTalkAbilityListener tdGetDeviceTalkAbilityListener) {
        DeviceAbility ability = new DeviceAbility();
        // The ability struct always carries channel 1. The requested channel is passed only to
        // sdkGetConfigEx.
        ability.setChnNum(1);
        int ids[] = {4};
        ability.setCount(ids.length);
        ability.setId_list(ids);
        // Any earlier request still held in the stored handle is stopped first, so at most one
        // talk ability request is tracked at a time.
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        long getDevAbilityEnableFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), u32ChannelNo, 68, ability, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long LinkHandle, String buf, int Error, int Type) {
                BusinessController.getInstance().stopTaskEx(LinkHandle);
                try {
                    // An empty reply calls neither onSuccess nor onError on the listener.
                    if (TextUtils.isEmpty(buf)) {
                        BusinessController.getInstance().getLastErrorCode();
                        return;
                    }
                    JSONObject resultJSONObject = new JSONObject(buf);
                    int ret = resultJSONObject.optInt("ret");
                    if (ret != 0) {
                        tdGetDeviceTalkAbilityListener.onSuccess(ret, null);
                    } else {
                        JSONObject jsonObject = resultJSONObject.optJSONObject("content");
                        if (jsonObject == null) {
                            tdGetDeviceTalkAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONArray value_list = jsonObject.getJSONArray("value_list");
                        JSONArray id_list = jsonObject.getJSONArray("id_list");
                        if (value_list.length() < 1 || id_list.length() < 1) {
                            tdGetDeviceTalkAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        int[] values = new int[1];
                        values[0] = value_list.optInt(0);
                        tdGetDeviceTalkAbilityListener.onSuccess(ret, values);
                    }
                } catch (JSONException e) {
                    BCLLog.e("e " + e.getMessage());
                    tdGetDeviceTalkAbilityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // The stored handle stays -1 when creating or starting the request fails. Otherwise it
        // holds the live handle until the next call replaces it.
        if (getDevAbilityEnableFd == -1) {
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
            return;
        }
        long ret = BusinessController.getInstance().startTask(getDevAbilityEnableFd);
        if (ret != 0) {
            setGetDevAbilityEnableFd(-1);
        } else {
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
        }
    }

    @Override
    public void getChannelAuth() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The channel count is only fetched while it is still 0 or less. A count of 0 or
                // less after the query throws an error, and retryWhen above retries it.
                if (getiChannelCount() <= 0) {
                    ChannelNum channelNumJni = new ChannelNum();
                    int ret = 0;
                    ret = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNumJni);
                    BCLLog.i("channelNumJni.num---" + channelNumJni.num);
                    if (ret >= 0) {
                        setiChannelCount(channelNumJni.num);
                    }
                    if (getiChannelCount() <= 0) {
                        BCLLog.e("getiChannelCount() < 0");
                        emitter.onError(new Throwable("getiChannelCount() < 0"));
                        return;
                    }
                }
                // 通道权限列表初始化
                if (getChannelAuthList() == null) {
                    List<TDChannelAuth> channelAuthList = new ArrayList<TDChannelAuth>();
                    for (int i = 1; i <= getiChannelCount(); i++) {
                        TDChannelAuth channelAuth = new TDChannelAuth();
                        channelAuth.setParentId(getProductId());
                        channelAuth.setiNum(i);
                        channelAuthList.add(channelAuth);
                    }
                    setChannelAuthList(channelAuthList);
                }
                List<TDChannelAuth> channelAuthList = getChannelAuthList();

                String strAblity = getDeviceAuth().getStrAblity();
                int[] ablity = TDCommon.getAblity(strAblity);

                //0-bit:远程录像查询查看权限，1-bit:远程对讲权限，2-bit:远程预览，回放，控制，下载权限
                if (ablity.length > 0) {
                    if (ablity[0] == 1) {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtVCAuth(1);
                        }
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtVCAuth(0);
                        }
                    }
                }
                if (ablity.length > 1) {
                    if (ablity[1] == 1) {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtTalkAuth(1);
                        }
                        getDeviceAuth().setTalkEnable(true);
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtTalkAuth(0);
                        }
                        getDeviceAuth().setTalkEnable(false);
                    }
                }
                // Index 2 alone decides the realplay, hardplay and PTZ flags. If it is 0, or the
                // authority query fails, every channel gets all three as 1. Only a successful
                // query with index 2 set gives per-channel values.
                if (ablity.length > 2) {
                    if (ablity[2] == 1) { //获取远程操作权限
                        ChannelAuthority channelAuthority = new ChannelAuthority();
                        channelAuthority.setUserName(getUsername());
                        int nRet = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority);
                        if (nRet == 0) {
                            int index = 0;
                            for (TDChannelAuth channelAuth : channelAuthList) {
                                // Channels past the end of the device's realplay array keep their
                                // earlier values. For example, a 4-entry array with 8 channels
                                // updates channels 1 to 4 only.
                                if (channelAuthority.getRmtRealplayAuth().length <= index) {
                                    break;
                                }
                                // Admin users get all three flags as 1 on each visited channel,
                                // whatever the device returned.
                                if (getDeviceAuth().isAdminAuth()) { //如果未远程权限，管理员权限，对所有权限通道都不做特别处理
                                    channelAuth.setRmtRealplayAuth(1);
                                    channelAuth.setRmtHardplayAuth(1);
                                    channelAuth.setRmtPtzcontrolAuth(1);
                                } else {
                                    channelAuth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[index]);
                                    channelAuth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[index]);
                                    channelAuth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[index]);
                                }
                                index++;
                            }
                        } else { // 获取失败,默认每一个通道都为1
                            for (TDChannelAuth channelAuth : channelAuthList) {
                                channelAuth.setRmtRealplayAuth(1);
                                channelAuth.setRmtHardplayAuth(1);
                                channelAuth.setRmtPtzcontrolAuth(1);
                            }
                        }
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtRealplayAuth(1);
                            channelAuth.setRmtHardplayAuth(1);
                            channelAuth.setRmtPtzcontrolAuth(1);
                        }
                    }
                }
                if (ablity.length > 3) {
                    if (ablity[3] == 1) {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtFrontTalkAuth(1);
                        }
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setRmtFrontTalkAuth(0);
                        }
                    }
                }
                if (ablity.length > 4) {
                    if (ablity[4] == 1) {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setPlaybackOneHoleAuth(1);
                        }
                    } else {
                        for (TDChannelAuth channelAuth : channelAuthList) {
                            channelAuth.setPlaybackOneHoleAuth(0);
                        }
                    }
                }
                if (ablity.length > 5) {
                    if (ablity[5] == 1) {
                        //开启加密功能
                        getDeviceAuth().setSecretType(1);
                    } else {
                        getDeviceAuth().setSecretType(0);
                    }
                } else {
                    getDeviceAuth().setSecretType(0);
                }

                //获取音频采样率
                if (ablity.length > 6) {
                    if (ablity[6] == 1) {
                        getAudioSampleRate();
                    }
                }

                //是否为新网关协议
                if (ablity.length > 7) {
                    if (ablity[7] == 1) {
                        getDeviceAuth().setNewWgProtocol(true);
                        getHostEnableAbility();
                    }
                }
                emitter.onComplete();
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                return observable.zipWith(Observable.interval(1, TimeUnit.SECONDS)
                        , new BiFunction<Throwable, Long, Object>() { // 是否重试
                            @Override
                            public Object apply(Throwable o, Long aLong) throws Exception {
                                return Observable.timer(aLong, TimeUnit.SECONDS);
                            }
                        });
            }
        }).timeout(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                BCLLog.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getDevAbilityEnable(int channel, final TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        // A null callback returns silently, because every outcome is reported through it.
        if (getDevAbilityEnableCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(channel);
        deviceAbility.setCount(2);
        // 能力id
        int[] ids = {13, 14};
        deviceAbility.setId_list(ids);

        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, deviceAbility
                , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long LinkId, String buf, int ErrorCode, int ParentType) {
                BusinessController.getInstance().stopTaskEx(LinkId);
                // An empty reply reports onError and returns before getDevAbilityEnableFinish, so
                // finish is not signalled in that case.
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            JSONArray value_list = content.getJSONArray("value_list");
                            JSONArray id_list = content.getJSONArray("id_list");
                            getDevAbilityEnableCallBack.onSuccess(value_list, id_list);
                        } else {
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after onSuccess or onError on every path that parsed the reply.
                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
            }
        }));
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(setCruisefd) != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    @Override
    public void getFlashState(int channel, final TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        // A null callback returns silently, because every outcome is reported through it.
        if (getFlashOrLasterCallBack == null) {
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(channel);
        //获取设备闪光灯、激光状态
        commonSwitch.setCmd(1);
        commonSwitch.setCount(1);

        // Only the first entry of "state" is reported.
        long setCruisefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70, commonSwitch,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long LinkId, String buf, int ErrorCode, int ParentType) {
                        BusinessController.getInstance().stopTaskEx(LinkId);
                        if (buf == null || buf.equals("")) {
                            BCLLog.e("buf == null || buf.equals('')");
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject resultJSONObject = new JSONObject(buf);
                            // A reply without "ret", or with an empty "state", gets no onSuccess
                            // or onError, only getFlashOrLasterFinish.
                            if (resultJSONObject.has("ret")) {
                                int ret = resultJSONObject.getInt("ret");
                                if (ret == 0) {
                                    JSONObject content = resultJSONObject.getJSONObject("content");
                                    JSONArray state = content.getJSONArray("state");
                                    if (state != null && state.length() > 0) {
                                        try {
                                            int result = state.getInt(0);
                                            getFlashOrLasterCallBack.onSuccess(result);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                } else {
                                    // A non-zero ret reports the SDK's last error code rather than
                                    // ret itself.
                                    int error = BusinessController.getInstance().getLastErrorCode();
                                    getFlashOrLasterCallBack.onError(error);
                                }
                            }
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if (setCruisefd == -1) {
            BCLLog.e("setCruisefd == -1");
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(setCruisefd) != 0) {
            BCLLog.e("startTask set3DLocationFd failed");
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

}
