package com.mobile.tdddnssdk;

import android.text.TextUtils;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.ConfigDevTime;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.ChannelNum;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigVideoFlip;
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
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>DDNS 设备管理类，用以控制设备成员变量及功能操作</p>
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    /**
     * 消息回调控制器
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Only one self-test/restart task is kept per device: any previous one is stopped first. The
     * callback is stored only after the task is created and started. On a failed create or start
     * the caller gets onError, and the stored fd is left for the next call to stop.
     */
    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart deviceTestOrRestart, final TDSDKListener.TDSelfTestOrRestartCallBack tdSelfTestOrRestartCallBack) {
        if (getSelfTestFd() != -1) {
            //停止设置设备恢复出厂或重启的配置
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
        }
        ConfigDeviceState configDeviceState = new ConfigDeviceState();
        configDeviceState.setDeal(deviceTestOrRestart.getValue());

        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 37, configDeviceState, messageCallBack);
        setSelfTestFd(fd);
        if (getSelfTestFd() == -1) {
            tdSelfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getSelfTestFd());
        if (startTask != 0) {
            tdSelfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // Stored last, so a callback is registered only for a task that actually started.
        setSelfTestOrRestartCallBack(tdSelfTestOrRestartCallBack);
    }


    /**
     * @param synchronizeTimeAndZone 同步方式：ZONE 只同步时区，TIME 只同步时间，其他同时同步时区和时间
     * @param zone                   时区
     * @param time                   时间
     * @param callBack               结果回调
     * @decrption 同步设备 系统时区时间
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone synchronizeTimeAndZone, String zone, String time, final TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack) {
        if (getSynchronizeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
        }
        ConfigDevTime configDevAutoTime = new ConfigDevTime();
        // The time string is parsed even in ZONE mode; its fields are overwritten with -1 below.
        Client_DVR_TIME client_dvr_time = new Client_DVR_TIME(time);
        configDevAutoTime.setEnable(1);
        configDevAutoTime.setTime(client_dvr_time);
        if (zone != null) {
            // Long.valueOf throws NumberFormatException for a non-numeric zone, before any task is
            // started. A null zone leaves the time zone as ConfigDevTime sets it.
            configDevAutoTime.setTime_zone(Long.valueOf(zone));
        }
        // Per the javadoc, -1 marks the part that is left alone: every date field for ZONE, the
        // time zone for TIME. Any other mode sends both the parsed time and the zone.
        if (synchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE) {//只同步时区
            client_dvr_time.day = -1;
            client_dvr_time.hour = -1;
            client_dvr_time.minute = -1;
            client_dvr_time.month = -1;
            client_dvr_time.second = -1;
            client_dvr_time.year = -1;
        } else if (synchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.TIME) {//只同步时间
            configDevAutoTime.setTime_zone(-1L);
        }

        // Sends the time config through a task whose fd is stored in the synchronize slot, so the
        // next call can stop it. On failure the fd stays stored (possibly -1) and the callback is
        // not registered.
        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 41, configDevAutoTime, messageCallBack);
        setSynchronizeFd(fd);
        if (getSynchronizeFd() == -1) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getSynchronizeFd());
        if (startTask != 0) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setTimeAndZoneCallBack(callBack);
    }

    /**
     * Same single-task pattern as selfTestOrRestart, using the get-user slot.
     */
    @Override
    public void getUsersManage(final TDSDKListener.TDGetUserManegeCallBack getUserManegeCallBack) {
        if (getGetUserMangeFd() != -1) {
            //停止上一次获取用户配置的任务
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
        }
        // One unfilled slot is handed to the request.
        UserManagementParam[] userManagementParams = new UserManagementParam[1];
        ConfigUserManagement configUserManagement = new ConfigUserManagement(0x3, userManagementParams);
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 36, configUserManagement, messageCallBack);
        setGetUserMangeFd(fd);
        if (getGetUserMangeFd() == -1) {
            getUserManegeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getGetUserMangeFd());
        if (startTask != 0) {
            getUserManegeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setGetUserManegeCallBack(getUserManegeCallBack);
    }

    /**
     * All input is checked before the running set-user task is touched, so an invalid request
     * never cancels one already in flight.
     */
    @Override
    public void savUusersManage(UserManagementParam userManagementParam, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> deleteList, String s, final TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        if (userManageCMD == null) {
            // With no command there is nothing to report back, so null is passed as the command.
            setUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] userManagementParams;
        if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {
            if (userManagementParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            userManagementParams = new UserManagementParam[1];
            userManagementParams[0] = userManagementParam;
        } else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {
            if (deleteList == null || deleteList.size() == 0) {
                BCLLog.e("deleteList == null || deleteList.size() == 0");
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            // Each entry is copied into a new object carrying only username, password and auth;
            // other fields of the caller's items are not sent.
            userManagementParams = new UserManagementParam[deleteList.size()];
            for (int i = 0; i < deleteList.size(); i++) {
                UserManagementParam userManagementParam1 = new UserManagementParam();
                String username = deleteList.get(i).getUsername();
                String password = deleteList.get(i).getPassword();
                int auth = deleteList.get(i).getAuth();
                userManagementParam1.setUsername(username);
                userManagementParam1.setPassword(password);
                userManagementParam1.setAuth(auth);
                userManagementParams[i] = userManagementParam1;
            }

        } else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
            if (userManagementParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            userManagementParams = new UserManagementParam[1];
            userManagementParams[0] = userManagementParam;
        } else {
            setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        // The command is stored before the task starts; the failure paths below report it through
        // getUserManageCMD().
        setUserManageCMD(userManageCMD);
        ConfigUserManagement configUserManagement = new ConfigUserManagement(userManageCMD.getValue(), userManagementParams);
        if (getSetUserMangeFd() != -1) {
            //停止上一次设置用户配置的任务
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }

        long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 35, configUserManagement, messageCallBack);
        setSetUserMangeFd(fd);
        if (getSetUserMangeFd() == -1) {
            setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long startTask = BusinessController.getInstance().startTask(getSetUserMangeFd());
        if (startTask != 0) {
            setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setSetUserManegeCallBack(setUserManegeCallBack);
    }

    @Override
    public void getDeviceInfo(final TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                JSONObject deviceInfoJsonObject = new JSONObject();
                deviceInfoJsonObject.put("devTypeId", getiDevTypeId());
                deviceInfoJsonObject.put("alarmInCount", 0);
                deviceInfoJsonObject.put("kernelVersion", getStrKernelVersion());
                deviceInfoJsonObject.put("wgVersion", "");
                deviceInfoJsonObject.put("ability", "1:1:1:1");
                // A channel count cached from an earlier query is answered directly from the io
                // thread. The stream completes without onNext, so onSuccess below is not called a
                // second time.
                if (getiChannelCount() > 0) {
                    BCLLog.i("getiChannelCount---" + getiChannelCount());
                    deviceInfoJsonObject.put("channelCount", getiChannelCount());
                    getDeviceInfoCallBack.onSuccess(deviceInfoJsonObject.toString());
                    emitter.onComplete();
                    return;
                }

                ChannelNum channelNum = new ChannelNum();
                int iRet = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNum);
                BCLLog.i("getiChannelCount()---" + getiChannelCount());
                if (iRet >= 0) {
                    // Caches the count so later calls skip the device query.
                    setiChannelCount(channelNum.num);
                    BCLLog.i("getiChannelCount---" + getiChannelCount());
                    deviceInfoJsonObject.put("channelCount", getiChannelCount());
                    emitter.onNext(deviceInfoJsonObject);
                    emitter.onComplete();
                } else {
                    // The SDK return code travels as the Throwable message; onError maps "-2" and
                    // "-3" back to specific codes.
                    emitter.tryOnError(new Throwable(String.valueOf(iRet)));
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Long aLong) throws Exception {
                        return Observable.timer(aLong, TimeUnit.SECONDS);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collects the subscription so this device object holds every
                        // getDeviceInfo stream.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JSONObject value) {
                        getDeviceInfoCallBack.onSuccess(value.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any message other than "-2" or "-3", including a null one, ends as
                        // TD_DEFAULT_ERROR.
                        if (TextUtils.equals(e.getMessage(), String.valueOf(-2))) {
                            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
                            return;
                        }
                        if (TextUtils.equals(e.getMessage(), String.valueOf(-3))) {
                            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
                            return;
                        }
                        getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * A null callback makes this a silent no-op apart from the log line.
     */
    @Override
    public void setChannelFilp(int iChannel, final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (setChannelFilpCallBack == null) {
            BCLLog.e("setChannelFilpCallBack == null");
            return;
        }
        // A call is made only when the device is online (1) and has a logon fd; otherwise the
        // caller gets TD_SDK_DEVICE_NOT_ONLINE.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
            configVideoFlip.setFlip(3L);

            // Each call gets its own controller and listener, so several flip requests do not
            // share a stored callback or fd slot.
            long setChannelFilpFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel, 4, configVideoFlip,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String msg, int msgCode, int option) {
                            // The task is stopped on the first notification, before the reply is
                            // inspected, whatever the outcome.
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (null == msg || "".equals(msg)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                // A reply that is not JSON, or has no integer "ret", falls into
                                // the JSONException branch and ends as TD_DEFAULT_ERROR.
                                JSONObject jsonObject = new JSONObject(msg);
                                int ret = jsonObject.getInt("ret");
                                if (ret != 0) {
                                    // On a nonzero ret the reported code comes from the SDK's last
                                    // error, not from ret.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setChannelFilpCallBack.onError(errorCode);
                                } else {
                                    setChannelFilpCallBack.onSuccess(ret);
                                }

                            } catch (JSONException e) {
                                BCLLog.d("JSONException e error ");
                                e.printStackTrace();
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));
            if (setChannelFilpFd == -1) {
                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long startTask = BusinessController.getInstance().startTask(setChannelFilpFd);
            if (startTask != 0) {
                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

        } else {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }


    }

    /**
     * Same per-call controller pattern as setChannelFilp; param is passed to the SDK as given.
     */
    @Override
    public void setVideoParam(int iChannel, VideoParam param, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
        if (setVideoParamCallBack == null) {
            BCLLog.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel, 29,
                    param,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String msg, int msgCode, int option) {
                            // Stopped on the first notification, before the reply is inspected.
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (null == msg || "".equals(msg)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(msg);
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    setVideoParamCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setVideoParamCallBack.onError(errorCode);
                                    BCLLog.e("videoParamSetting ret !=0");
                                }

                            } catch (JSONException e) {
                                BCLLog.d("JSONException e error ");
                                e.printStackTrace();
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));
            if (videoParamSettingFd == -1) {
                BCLLog.e("videoParamSettingFd == -1");
                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long startTask = BusinessController.getInstance().startTask(videoParamSettingFd);
            // No return is needed here because nothing follows in this branch.
            if (startTask != 0) {
                BCLLog.e("!startTask");
                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }


    }

    /**
     * Reads colour settings for one channel through a per-call controller. An empty or malformed
     * reply is reported as TD_HTTPS_DATA_ERROR, unlike the setters.
     */
    @Override
    public void getVideoParam(int iChannel, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
        if (getVideoParamCallBack == null) {
            BCLLog.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // Handed to the SDK call; the result is built from the JSON reply instead of from this
            // object.
            VideoParam videoParam = new VideoParam();
            long videoParamSettingFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), iChannel, 48,
                    videoParam,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String msg, int msgCode, int option) {
                            //返回 JSON 的 "content" 中含 saturability、brightness、contrast、chroma
                            try {
                                if (null == msg || "".equals(msg)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(msg);
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    VideoParam videoParam = new VideoParam();
                                    // org.json getJSONObject and getInt throw JSONException for a
                                    // missing or mistyped key, so an incomplete "content" ends in
                                    // the catch below.
                                    JSONObject contentJsonObject = jsonObject.getJSONObject("content");
                                    if (contentJsonObject == null) {
                                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    videoParam.setiVideoBrightness(contentJsonObject.getInt("brightness"));
                                    videoParam.setiVideoChroma(contentJsonObject.getInt("chroma"));
                                    videoParam.setiVideoConrtas(contentJsonObject.getInt("contrast"));
                                    videoParam.setiVideoSaturability(contentJsonObject.getInt("saturability"));
                                    getVideoParamCallBack.onSuccess(videoParam);
                                } else {
                                    // On a nonzero ret the reported code comes from the SDK's last
                                    // error, not from ret.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    getVideoParamCallBack.onError(errorCode);
                                }
                            } catch (JSONException e) {
                                BCLLog.d("JSONException e error ");
                                e.printStackTrace();
                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // Reached only after a success or a nonzero ret; the early returns
                            // above skip this stop call.
                            BusinessController.getInstance().stopTaskEx(fd);
                        }
                    }));

            if (videoParamSettingFd == -1) {
                BCLLog.e("videoParamSettingFd == -1");
                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long startTask = BusinessController.getInstance().startTask(videoParamSettingFd);
            if (startTask != 0) {
                BCLLog.e("!startTask");
                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }


}
