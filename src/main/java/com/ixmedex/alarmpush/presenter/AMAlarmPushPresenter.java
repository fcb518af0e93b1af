/*
 * Presenter for the alarm-push settings screen: it picks the hosts whose push options can be
 * managed, then reads or changes each host's offline alarm, alarm push, face-alarm visibility and
 * alarm input count through the host's TDEasyDevice. getAllP2PHosts hands the view a list of
 * AMAPInfoBean entries. The get methods then return Observables that write their results into the
 * bean's flags and usually just complete; only the face-alarm chain emits items, and it uses them
 * to start its next query. The set methods call the device directly and report success or failure
 * to the view. Device lookups are stored in the shared mEasyDevice field, which subscribe bodies
 * and setP2PAlarmPush read when they run, so a returned Observable uses whichever device was
 * looked up last before it was subscribed.
 */
package com.ixmedex.alarmpush.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.alarmpush.contract.AMAlarmPushContract;
import com.ixmedex.alarmpush.model.AMAlarmPushModel;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.bean.PushEnableInfo;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.RxJavaUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract presenter; every view callback is guarded by isViewAttach so that
 * responses arriving after onDetach do not reach a released view.
 */
public class AMAlarmPushPresenter implements AMAlarmPushContract.AMAlarmPushPresenter {

    /**
     * Set to null by onDetach; a null value is what isViewAttach reports as detached.
     */
    private AMAlarmPushContract.AMAlarmPushView mView;
    private AMAlarmPushContract.AMAlarmPushModel model;
    /**
     * Reassigned by every get and set method from the bean's host id; it is shared state, not per
     * call, and is read again inside callbacks and in setP2PAlarmPush.
     */
    private TDEasyDevice mEasyDevice;
    /**
     * Used only to ask PayParamUtils whether cloud is enabled when alarm push is being turned off.
     */
    private Context mContext;

    public AMAlarmPushPresenter(AMAlarmPushContract.AMAlarmPushView mView, Context context) {
        this.mView = mView;
        this.model = new AMAlarmPushModel();
        this.mContext = context;
    }


    /**获取所有符合条件的P2P主机
     * @description 获取所有符合条件的P2P主机
     */
    @Override
    public void getAllP2PHosts() {
        // The progress dialog is hidden on both the empty-host return and the normal return.
        mView.showMyProgressDialog();
        List<AMAPInfoBean> objects = new ArrayList<>();
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        // A null host list from TDDataSDK still produces a result call with an immutable empty
        // list, so the view always receives an answer and the dialog is closed.
        if (hosts == null) {
            objects = Collections.emptyList();
            mView.hiddenProgressDialog();
            mView.getAllP2PHostsResult(objects);
            return;
        }
        for (Host host : hosts) {
            // The device is looked up by the host's string id; a host without a device can only
            // pass through the isAliShare branch.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            // A host qualifies in one of two ways. In the first, it has a device, either has admin
            // auth with logon status 1 or uses the username "admin" in any case, is neither
            // flagged as shared nor owned by the shared-owner marker id, has a bind status other
            // than 2, and connects via P2P or ALI. In the second, isAliShare matches it. For
            // example, an ALI host with isShare true fails the first group but is still listed
            // through isAliShare, even if it has no device.
            if (easyDevice != null
                    && (((easyDevice.isAdminAuth() && easyDevice.getDeviceLogonStatus() == 1) || host.getUsername().toLowerCase().equals("admin"))
                    && !host.isShare() && !host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")
                    && host.getBindStatus() != 2
                    && (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()))
                    || isAliShare(host)) {
                // Entries start with push and light off; the push value is filled in later by
                // getP2PAlarmPushEnable.
                PushEnableInfo pushEnableInfo = new PushEnableInfo();
                pushEnableInfo.setHost(host);
                pushEnableInfo.setPushEnable(false);
                pushEnableInfo.setLight(false);
                AMAPInfoBean aMAPInfoBean = new AMAPInfoBean().setPushEnableInfo(pushEnableInfo);
                objects.add(aMAPInfoBean);
            }
        }
        // This second pass records each listed host's online state. It uses the device logon
        // status, or -1 when no device exists, which can happen for ALI shared hosts.
        // isAliShareGetState later depends on this value being 1.
        for (int i = 0; i < objects.size(); i++) {
            AMAPInfoBean aMAPInfoBean = objects.get(i);
            PushEnableInfo pushEnableInfo = aMAPInfoBean.getPushEnableInfo();
            Host host = pushEnableInfo.getHost();
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            int onLineStatus = device == null ? -1 : device.getDeviceLogonStatus();
            host.setIsOnline(onLineStatus);
            // These set calls store the same objects back, so the list keeps its entries and
            // order.
            pushEnableInfo.setHost(host);
            aMAPInfoBean.setPushEnableInfo(pushEnableInfo);
            objects.set(i, aMAPInfoBean);
        }
        mView.hiddenProgressDialog();
        mView.getAllP2PHostsResult(objects);
    }

    /**判断是否阿里分享子设备
     * @description 判断是否阿里分享子设备
     */
    private boolean isAliShare(Host host) {
        // Returns true for an ALI-connected host that is shared either by its flag or by the
        // marker owner id. A null owner id returns false before equals is reached.
        return host != null && host.getStrOwnerId() != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() &&
                (host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"));
    }

    /**判断是否在线的阿里分享子设备
     * @description 判断是否在线的阿里分享子设备
     */
    private boolean isAliShareGetState(Host host) {
        // Narrows isAliShare to hosts whose stored online state is 1, the value written by
        // getAllP2PHosts.
        if (host == null) {
            return false;
        }
        // The get methods use this test to skip the device query and fill fixed values instead.
        return isAliShare(host) && host.getIsOnline() == 1;
    }

    /**获取p2p离线报警开关
     * @description 获取p2p离线报警开关
     */
    @Override
    public Observable<Object> getP2POffLineAlarmEnable(final int position, final AMAPInfoBean amapInfoBean) {
        // A null bean gives an Observable that completes at once with no items. The bean's push
        // info and host are assumed to be non-null here.
        if (amapInfoBean == null) {
            return Observable.empty();
        }
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(amapInfoBean.getPushEnableInfo().getHost().getStrId());
        if (mEasyDevice == null) {
            return Observable.empty();
        }
        // The Observable never emits items. Subscribers learn the outcome from the bean:
        // onloadOffline marks the attempt as done, offlineRequest tells whether it succeeded, and
        // offlineAlarmEnable holds the value.
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // Online ALI shared hosts are not queried; they are marked enabled and the request
                // counts as successful.
                if (amapInfoBean.getPushEnableInfo() != null && isAliShareGetState(amapInfoBean.getPushEnableInfo().getHost())) {
                    amapInfoBean.setOnloadOffline(true);
                    amapInfoBean.setOfflineAlarmEnable(true);
                    amapInfoBean.setOfflineRequest(true);
                    emitter.onComplete();
                } else {
                    // This reads the mEasyDevice field at subscribe time, not a local copy taken
                    // when the Observable was built.
                    mEasyDevice.getP2POffLineAlarmEnable(new TDSDKListener.TDGetP2POffLineAlarmEnableCallBack() {

                        @Override
                        public void onSuccess(boolean offLineAlarmEnable) {
                            // When the view is gone, the bean is left unchanged and the emitter is
                            // not completed.
                            if (!isViewAttach()) {
                                return;
                            }
                            amapInfoBean.setOnloadOffline(true);
                            amapInfoBean.setOfflineAlarmEnable(offLineAlarmEnable);
                            amapInfoBean.setOfflineRequest(true);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int errorCode) {
                            amapInfoBean.setOnloadOffline(true);
                            amapInfoBean.setOfflineRequest(false);
                            // For error code 1, a fail message is stored only if none is set yet,
                            // so the first failure text recorded on the bean across the queries is
                            // kept. Both branches complete the stream.
                            if (errorCode == 1) {
                                if (TextUtils.isEmpty(amapInfoBean.getFailMessage())) {
                                    amapInfoBean.setFailMessage(BCLStringUtils.getString(R.string.am_acquire_offline_enable_fail));
                                }
                                emitter.onComplete();
                            } else {
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }
        });
    }

    /**设置p2p离线报警开关
     * @description 设置p2p离线报警开关
     */
    @Override
    public void setP2POffLineAlarmEnable(final int position, final AMAPInfoBean amapInfoBean) {
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(amapInfoBean.getPushEnableInfo().getHost().getStrId());
        // The value sent is the opposite of the current state: an enabled switch sends 0 and a
        // disabled one sends 1. The bean is updated only when the call succeeds.
        final int enable = amapInfoBean.isOfflineAlarmEnable() ? 0 : 1;
        if (mEasyDevice == null) {
            return;
        }
        // The dialog is closed in both callbacks, unless the view has already detached.
        mView.showMyProgressDialog();
        mEasyDevice.setP2POffLineAlarmEnable(enable, new TDSDKListener.TDSetP2POffLineAlarmEnableCallBack() {

            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Maps the value that was sent back to a boolean, so a successful 1 means enabled.
                amapInfoBean.setOfflineAlarmEnable(enable == 1 ? true : false);
                mView.setP2POffLineAlarmEnableSuccess(position, amapInfoBean);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setP2POffLineAlarmEnableFailure(errorCode);
            }
        });
    }

    /**获取p2p报警推送开关
     * @description 获取p2p报警推送开关
     */
    @Override
    public Observable<Object> getP2PAlarmPushEnable(final int position, final AMAPInfoBean amapInfoBean) {
        if (amapInfoBean == null) {
            return Observable.empty();
        }
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(amapInfoBean.getPushEnableInfo().getHost().getStrId());
        if (mEasyDevice == null) {
            // Unlike the offline query, a missing device here yields an error Observable that
            // carries a message.
            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.am_acquire_device_fail)));
        }
        // This call runs when the method is invoked, not on subscription, and its outcome is not
        // part of the returned stream.
        mEasyDevice.getIntelAlarmChannelAuth();
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // Online ALI shared hosts are reported with push enabled and a successful request,
                // with no device query.
                if (amapInfoBean.getPushEnableInfo() != null && isAliShareGetState(amapInfoBean.getPushEnableInfo().getHost())) {
                    amapInfoBean.setOnloadAlarmPush(true);
                    amapInfoBean.setAlarmPushRequest(true);
                    PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                    if (pushEnableInfo != null) {
                        pushEnableInfo.setPushEnable(true);
                        amapInfoBean.setPushEnableInfo(pushEnableInfo);
                    }
                    emitter.onComplete();
                } else {
                    mEasyDevice.getP2PAlarmPushEnable(0, 0,new TDSDKListener.TDGetP2PAlarmPushEnableCallBack() {
                        @Override
                        public void onSuccess(boolean alarmPushEnable) {
                            if (!isViewAttach()) {
                                return;
                            }
                            amapInfoBean.setOnloadAlarmPush(true);
                            amapInfoBean.setAlarmPushRequest(true);
                            PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                            // The push value is written into the bean's existing PushEnableInfo,
                            // which is the object the view's list holds.
                            pushEnableInfo.setPushEnable(alarmPushEnable);
                            amapInfoBean.setPushEnableInfo(pushEnableInfo);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (!isViewAttach()) {
                                return;
                            }
                            amapInfoBean.setOnloadAlarmPush(true);
                            amapInfoBean.setAlarmPushRequest(false);
                            // Same rule as the other queries: error code 1 records a message only
                            // if none exists yet, and the stream completes either way.
                            if (errorCode == 1) {
                                if (TextUtils.isEmpty(amapInfoBean.getFailMessage())) {
                                    amapInfoBean.setFailMessage(BCLStringUtils.getString(R.string.am_acquire_alarm_push_fail));
                                }
                                emitter.onComplete();
                            } else {
                                emitter.onComplete();
                            }
                        }
                    });
                }

            }
        });
    }

    /**设置p2p报警推送开关
     * @description 设置p2p报警推送开关
     */
    @Override
    public void setP2PAlarmPushEnable(final int position, final AMAPInfoBean bean) {
        // The enable value is the opposite of the current push state, so 0 means the switch is
        // being turned off.
        int enable = bean.getPushEnableInfo().isPushEnable() ? 0 : 1;
        // setP2PAlarmPush depends on this assignment, because it reads mEasyDevice instead of
        // looking the device up itself.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(bean.getPushEnableInfo().getHost().getStrId());
        // Turning push off on an ALI host while cloud is enabled goes to the view's cloud dialog
        // with the position, value and bean; the device is not called from here in that case.
        if (enable == 0 && bean.getPushEnableInfo().getHost().getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mContext)) {
            mView.showAlarmCloudDialog(position,enable,bean);
        } else {
            setP2PAlarmPush(position, enable, bean);
        }
    }

    /**
     * Public so it can be called after the cloud dialog. It acts on whatever device mEasyDevice
     * last held, and returns without showing progress when that is null. An enable of 1 turns push
     * on.
     */
    public void setP2PAlarmPush(final int position, final int enable, final AMAPInfoBean amapInfoBean) {
        if (mEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        mEasyDevice.setP2PAlarmPushEnable(0, 0, enable, new TDSDKListener.TDSetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The null checks come after the dialog is hidden, so a missing bean, push info or
                // host closes the dialog but skips the success callback.
                if (amapInfoBean == null) {
                    return;
                }
                PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                if (pushEnableInfo == null) {
                    return;
                }
                pushEnableInfo.setPushEnable(enable == 1 ? true : false);
                amapInfoBean.setPushEnableInfo(pushEnableInfo);
                Host host = amapInfoBean.getPushEnableInfo().getHost();
                if (host == null) {
                    return;
                }
                // The third argument tells the view whether the host uses the ALI connection type,
                // using the basesdk config enum instead of TDEnumeration.
                mView.setP2PAlarmPushEnableSuccess(position, amapInfoBean, host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue());
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                BCLLog.e("errorCode=" + errorCode);
                mView.hiddenProgressDialog();
                mView.setP2PAlarmPushEnableFailure(errorCode);
            }
        });
    }

    /**获取p2p人脸报警开关是否显示
     * @description 获取p2p人脸报警开关是否显示
     */
    @Override
    public Observable<Object> p2PFaceAlarmEnableIsShow(int position, final AMAPInfoBean amapInfoBean) {
        // Face-alarm visibility is decided in up to three stages, each guarded by a timeout: the
        // device version, then the face ability set, then the older visibility query. A stage
        // passes control to the next only by emitting an item. A stage that only completes ends
        // the chain, with the bean's face flags already set.
        if (amapInfoBean == null) {
            return Observable.empty();
        }
        final Host host = amapInfoBean.getPushEnableInfo().getHost();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // The local copy is captured for the later stages, so they use this device even if
        // mEasyDevice is reassigned. The version query inside subscribe still reads the field.
        final TDEasyDevice easyDevice = mEasyDevice;
        if (mEasyDevice == null) {
            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.am_acquire_device_fail)));
        }
        // After creation, the stream goes through RxJavaUtils.timeout with 3 and a message built
        // from a prefix, the host caption, a middle text, the face-alarm label and a suffix. Its
        // items then flow into ruquestFaceEnableIsShow.
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // Online ALI shared hosts get the face switch hidden and a successful request,
                // with no device query.
                if (amapInfoBean.getPushEnableInfo() != null && isAliShareGetState(amapInfoBean.getPushEnableInfo().getHost())) {
                    amapInfoBean.setOnloadFace(true);
                    amapInfoBean.setFaceRequest(true);
                    amapInfoBean.setFaceAlarmEnableShow(false);
                    emitter.onComplete();
                } else {
                    mEasyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                        @Override
                        public void onSuccess(String wgVersion) {
                            // A version that isNewWgVersion rejects against 2000 hides the face
                            // switch. The stream completes without an item, so the later stages
                            // never run.
                            if (!CheckWgVersionUtil.isNewWgVersion(2000, wgVersion)) {
                                amapInfoBean.setOnloadFace(true);
                                amapInfoBean.setFaceRequest(true);
                                amapInfoBean.setFaceAlarmEnableShow(false);
                                emitter.onComplete();
                                return;
                            } else {
                                // This is the only emission in this stage: one placeholder item
                                // that starts the ability query.
                                emitter.onNext(new Object());
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            amapInfoBean.setOnloadFace(true);
                            amapInfoBean.setFaceAlarmEnableShow(false);
                            amapInfoBean.setFaceRequest(false);
                            // A failed version query hides the switch and marks the request
                            // failed. Code 1 also stores the version-failure message if no message
                            // is set yet.
                            if (errorCode == 1) {
                                if (TextUtils.isEmpty(amapInfoBean.getFailMessage())) {
                                    amapInfoBean.setFailMessage(BCLStringUtils.getString(R.string.am_acquire_wg_version_fail));
                                }
                                emitter.onComplete();
                            } else {
                                emitter.onComplete();
                            }
                        }
                    });
                }

            }
        }).compose(RxJavaUtils.timeout(3,BCLStringUtils.format("%s%s%s%s%s",BCLStringUtils.getString(R.string.am_acquire_timeout_1),host.getStrCaption(),BCLStringUtils.getString(R.string.am_acquire_timeout_2),BCLStringUtils.getString(R.string.am_face_alarm),BCLStringUtils.getString(R.string.am_acquire_timeout_3))))
                .flatMap(new Function<Object, ObservableSource<?>>() {


                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        // The upstream emits at most one item, so the ability query runs at most
                        // once per subscription.
                        return ruquestFaceEnableIsShow(position, amapInfoBean, easyDevice);
                    }
                });

    }

    /**
     * Queries the device's face-alarm ability set. An item is emitted only when the older
     * visibility query must decide; every other case sets the bean's flags and just completes.
     */
    private ObservableSource<Object> ruquestFaceEnableIsShow(final int position, final AMAPInfoBean amapInfoBean, final TDEasyDevice easyDevice) {
        return Observable.create(new ObservableOnSubscribe<FaceConfigEnable>() {

            @Override
            public void subscribe(final ObservableEmitter<FaceConfigEnable> emitter) throws Exception {
                easyDevice.getAbilityAssembleForFaceAlarmConfig(new TDSDKListener.TDGetFacetAbilityAssembleCallBack() {
                    @Override
                    public void onSuccess(int ret, FaceConfigEnable result) {
                        // A result code of -3 emits an empty FaceConfigEnable, which sends control
                        // on to the older query.
                        if (ret == -3) {
                            emitter.onNext(new FaceConfigEnable());
                            emitter.onComplete();
                        } else if (ret == 0) {
                            // With result code 0, a result without the new ability is passed on to
                            // the older query. A result with the new ability but no face-alarm
                            // config support hides the switch.
                            if (result != null && !result.isSupportNewAbility()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            } else if (result != null && !result.isSupportFaceAlarmConfig()) {
                                amapInfoBean.setOnloadFace(true);
                                amapInfoBean.setFaceRequest(true);
                                amapInfoBean.setFaceAlarmEnableShow(false);
                                emitter.onComplete();
                            } else {
                                // A null result with code 0 reaches this branch and completes
                                // without changing any flags.
                                if (result != null) {
                                    amapInfoBean.setOnloadFace(true);
                                    amapInfoBean.setFaceAlarmEnableShow(true);
                                    amapInfoBean.setFaceRequest(true);
                                    // The ability array is read by position; each element equal to
                                    // 1 turns on one capability. Index 0 only needs to exist,
                                    // which sets support for the new face alarm. Index 2 drives
                                    // both the contrast and stranger flags. For example, {1,1,0,1}
                                    // gives check true, contrast and stranger false, frequency
                                    // true, and leaves retention unchanged.
                                    int[] faceAlarmConfigAbilityArr = result.getFaceAlarmConfigAbilityArr();
                                    if (faceAlarmConfigAbilityArr != null && faceAlarmConfigAbilityArr.length > 0) {
                                        amapInfoBean.setSupportNewFaceAlarmEnable(true);
                                        if (faceAlarmConfigAbilityArr.length > 1) {
                                            amapInfoBean.setSupportCheckAlarm(faceAlarmConfigAbilityArr[1] == 1 ? true : false);
                                        }
                                        if (faceAlarmConfigAbilityArr.length > 2) {
                                            amapInfoBean.setSupportContrastAlarm(faceAlarmConfigAbilityArr[2] == 1 ? true : false);
                                            amapInfoBean.setSupportStrangerAlarm(faceAlarmConfigAbilityArr[2] == 1 ? true : false);
                                        }
                                        if (faceAlarmConfigAbilityArr.length > 3) {
                                            amapInfoBean.setSupportFrequencyAlarm(faceAlarmConfigAbilityArr[3] == 1 ? true : false);
                                        }
                                        if (faceAlarmConfigAbilityArr.length > 4) {
                                            amapInfoBean.setSupportRetentionAlarm(faceAlarmConfigAbilityArr[4] == 1 ? true : false);
                                        }
                                    } else {
                                        // A null or empty array still leaves the switch shown with
                                        // a successful request, but the new face alarm support
                                        // flag is not set.
                                        emitter.onComplete();
                                        return;
                                    }
                                }
                                emitter.onComplete();
                            }
                        } else {
                            // Any other result code hides the switch and marks the request as
                            // failed.
                            amapInfoBean.setOnloadFace(true);
                            amapInfoBean.setFaceAlarmEnableShow(false);
                            amapInfoBean.setFaceRequest(false);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        amapInfoBean.setOnloadFace(true);
                        amapInfoBean.setFaceAlarmEnableShow(false);
                        amapInfoBean.setFaceRequest(false);
                        emitter.onComplete();
                    }
                });
            }
        }).compose(new ObservableTransformer<FaceConfigEnable, FaceConfigEnable>() {
            @Override
            public ObservableSource<FaceConfigEnable> apply(Observable<FaceConfigEnable> upstream) {
                // RxJava's timeout with a fallback switches to the fallback if no item or
                // termination arrives within 3 seconds. The fallback fails with a message naming
                // the host caption and the ability-query label.
                return upstream.timeout(3, TimeUnit.SECONDS, new Observable<FaceConfigEnable>() {
                    @Override
                    protected void subscribeActual(Observer<? super FaceConfigEnable> observer) {
                        observer.onError(new Throwable(BCLStringUtils.format("%s%s%s%s%s",BCLStringUtils.getString(R.string.am_acquire_timeout_1),amapInfoBean.getPushEnableInfo().getHost().getStrCaption(),BCLStringUtils.getString(R.string.am_acquire_timeout_2),BCLStringUtils.getString(R.string.am_wg_face_timeout),BCLStringUtils.getString(R.string.am_acquire_timeout_3))));
                    }
                });
            }
        }).flatMap(new Function<FaceConfigEnable, ObservableSource<?>>() {

            @Override
            public ObservableSource<?> apply(FaceConfigEnable faceConfigEnable) throws Exception {
                // The older query gets its own 3-step RxJavaUtils timeout, labelled with a
                // different timeout text.
                return oldFaceAlarmEnable(amapInfoBean, easyDevice).compose(RxJavaUtils.timeout(3, BCLStringUtils.format("%s%s%s%s%s",BCLStringUtils.getString(R.string.am_acquire_timeout_1),amapInfoBean.getPushEnableInfo().getHost().getStrCaption(),BCLStringUtils.getString(R.string.am_acquire_timeout_2),BCLStringUtils.getString(R.string.am_old_face_timeout),BCLStringUtils.getString(R.string.am_acquire_timeout_3))));
            }
        });
    }

    /**
     * Returns an empty Observable when either argument is null. Otherwise the device's own show
     * flag decides visibility, and an error hides the switch and marks the request failed.
     */
    private Observable<Object> oldFaceAlarmEnable(final AMAPInfoBean amapInfoBean, final TDEasyDevice easyDevice) {
        if (easyDevice == null || amapInfoBean == null) {
            return Observable.empty();
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                easyDevice.getP2PFaceAlarmEnableIsShow(0, new TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack() {
                    @Override
                    public void onSuccess(boolean success) {
                        // After detach, the bean is not updated and the emitter is not completed.
                        if (!isViewAttach()) {
                            return;
                        }
                        amapInfoBean.setOnloadFace(true);
                        amapInfoBean.setFaceAlarmEnableShow(success);
                        amapInfoBean.setFaceRequest(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int errorCode) {
                        amapInfoBean.setOnloadFace(true);
                        amapInfoBean.setFaceAlarmEnableShow(false);
                        amapInfoBean.setFaceRequest(false);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**获取p2p报警输入数量
     * @description 获取p2p报警输入数量
     */
    @Override
    public Observable<Object> p2PPortAlarmEnableIsShow(int position, final AMAPInfoBean amapInfoBean) {
        // A null bean completes at once; a missing device gives an error Observable with the
        // device-failure message.
        if (amapInfoBean == null) {
            return Observable.empty();
        }
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(amapInfoBean.getPushEnableInfo().getHost().getStrId());
        if (mEasyDevice == null) {
            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.am_acquire_device_fail)));
        }

        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // Online ALI shared hosts get an alarm input count of 0 and a successful request,
                // with no device query.
                if (amapInfoBean.getPushEnableInfo() != null && isAliShareGetState(amapInfoBean.getPushEnableInfo().getHost())) {
                    if (amapInfoBean.getPushEnableInfo().getHost().getIsOnline() == 1) {
                        amapInfoBean.setOnloadPort(true);
                        amapInfoBean.setPortRequest(true);
                        PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                        if (pushEnableInfo != null) {
                            Host host = pushEnableInfo.getHost();
                            if (host != null) {
                                host.setiAlarmInCount(0);
                                pushEnableInfo.setHost(host);
                            }
                            amapInfoBean.setPushEnableInfo(pushEnableInfo);

                        }
                        emitter.onComplete();
                    }
                } else {
                    // Otherwise the device's alarm input count is stored on the host through
                    // setiAlarmInCount, which mutates the host object the list already holds.
                    mEasyDevice.getP2PAlarmInCount(new TDSDKListener.TDGetP2PAlarmInCountCallback() {
                        @Override
                        public void onSuccess(int alarmCount) {
                            if (!isViewAttach()) {
                                return;
                            }
                            amapInfoBean.setOnloadPort(true);
                            amapInfoBean.setPortRequest(true);
                            PushEnableInfo pushEnableInfo = amapInfoBean.getPushEnableInfo();
                            Host host = pushEnableInfo.getHost();
                            host.setiAlarmInCount(alarmCount);
                            pushEnableInfo.setHost(host);
                            amapInfoBean.setPushEnableInfo(pushEnableInfo);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(int errorCode) {
                            amapInfoBean.setOnloadPort(true);
                            amapInfoBean.setPortRequest(false);
                            // Error code 1 records the count-failure message if none is set yet;
                            // the stream completes on every error.
                            if (errorCode == 1) {
                                if (TextUtils.isEmpty(amapInfoBean.getFailMessage())) {
                                    amapInfoBean.setFailMessage(BCLStringUtils.getString(R.string.am_acquire_alarm_count_fail));
                                }
                                emitter.onComplete();
                            } else {
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }
        });
    }


    /**onDestroy时销毁，防止内存泄漏
     * @description onDestroy时销毁，防止内存泄漏
     */
    @Override
    public void onDetach() {
        // After this, isViewAttach returns false, so pending callbacks that check it skip the view
        // and, in most cases, the bean as well.
        if (null != mView) {
            mView = null;
        }

        if (null != model) {
            model = null;
        }
    }

    /**view是否加载
     * @description view是否加载
     */
    @Override
    public boolean isViewAttach() {
        // Returns true exactly while mView is non-null; onDetach is the only place here that sets
        // it to null.
        if (mView != null) {
            return true;
        } else {
            return false;
        }
    }
}
