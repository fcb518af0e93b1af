/*
 * Decides whether the NVR alarm settings screen shows its face alarm and port alarm entries.
 * getAlarmSetEnable wraps the host in a new bean, setting the host only for admin users on P2P or
 * ALI connections. getAllP2PHostsResult then runs the face and port device queries on an IO thread
 * and updates the view on the main thread. The queries emit no items; they write their results as
 * flags onto that shared bean, which the completion handler reads back through faceInfoBean and
 * portInfoBean. The face query checks the device's WG version, then its face ability set, and
 * falls back to an older face query when needed.
 */
package com.ixmedex.nvralarmset.presenter;

import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.common.bean.AMAPInfoBean;
import com.ixmedex.common.bean.PushEnableInfo;
import com.ixmedex.nvralarmset.contract.DCMNVRAlarmSetContract;
import com.mobile.basesdk.bean.FaceConfigEnable;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DCMNVRAlarmSetPresenter implements DCMNVRAlarmSetContract.Presenter {
    /**
     * Target of all view callbacks; isViewAttach only tests it for null, and nothing shown here
     * clears it.
     */
    private DCMNVRAlarmSetContract.View mView;
    /**
     * Bean last passed to p2PPortAlarmEnableIsShow; onComplete reads its port flags and alarm
     * input count from it.
     */
    private AMAPInfoBean portInfoBean;
    /**
     * Bean last passed to p2PFaceAlarmEnableIsShow, assigned even when null, which makes
     * onComplete skip the face view update.
     */
    private AMAPInfoBean faceInfoBean;
    /**
     * Device shared by both queries and reassigned by each p2P call; the face observable reads it
     * at subscribe time, after the port call has already reassigned it, and here both look up the
     * same host id.
     */
    private TDEasyDevice mEasyDevice;

    public DCMNVRAlarmSetPresenter(DCMNVRAlarmSetContract.View mView) {
        this.mView = mView;
    }

    @Override
    public AMAPInfoBean getPortInfoBean() {
        return portInfoBean;
    }

    @Override
    public AMAPInfoBean getFaceInfoBean() {
        return faceInfoBean;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        
    }

    @Override
    public void getAlarmSetEnable(Host host) {
        AMAPInfoBean amapInfoBean = new AMAPInfoBean();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        PushEnableInfo pushEnableInfo = new PushEnableInfo();
        // Username is lower-cased before comparing, so Admin or ADMIN passes even without admin
        // auth, but easyDevice must still be non-null.
        if (easyDevice != null && ((easyDevice.isAdminAuth() && easyDevice.getDeviceLogonStatus() == 1) || host.getUsername().toLowerCase().equals("admin"))) {
            if ((host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())) {
                pushEnableInfo.setHost(host);
                pushEnableInfo.setPushEnable(false);
                pushEnableInfo.setLight(false);
            }
        }
        // Face and port queries both receive this one bean, so faceInfoBean and portInfoBean end
        // up as the same object.
        amapInfoBean.setPushEnableInfo(pushEnableInfo);
        getAllP2PHostsResult(amapInfoBean);
    }

    /**
     * Both query methods run while the merge is built, so the bean fields and mEasyDevice are set
     * before subscription; mergeDelayError lets one query finish when the other errors, then
     * delivers the error instead of completion.
     */
    public void getAllP2PHostsResult(AMAPInfoBean amapInfoBean) {
        Observable.mergeDelayError(
                p2PFaceAlarmEnableIsShow(0, amapInfoBean),
                p2PPortAlarmEnableIsShow(0, amapInfoBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // The dialog appears on subscribe and is hidden by whichever of onError or
                    // onComplete ends the merged stream.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showMyProgressDialog();
                    }

                    // The queries only complete and never emit items, so nothing arrives here.
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenProgressDialog();
                        // The face entry shows only when the face request finished and the bean
                        // marks the face alarm as shown; a failed request hides it.
                        if (faceInfoBean != null) {
                            if (faceInfoBean.isFaceRequest()) {
                                // 人脸报警设置
                                mView.setFaceView(amapInfoBean.isFaceAlarmEnableShow());
                            } else {
                                mView.setFaceView(false);
                            }
                        }
                        if (portInfoBean != null) {
                            if (portInfoBean.isPortRequest()) {
                                // 端口报警设置
                                mView.setPortView(portInfoBean.getPushEnableInfo().getHost().getiAlarmInCount() > 0);
                            } else {
                                mView.setPortView(false);
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<Object> p2PFaceAlarmEnableIsShow(int DeviceIndex, AMAPInfoBean curAMAPInfoBean) {
        faceInfoBean = curAMAPInfoBean;
        if (faceInfoBean == null) return Observable.empty();
        Host host = faceInfoBean.getPushEnableInfo().getHost();
        if (host == null) return Observable.empty();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.am_acquire_device_fail)));
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                mEasyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                    @Override
                    public void onSuccess(String version) {
                        // Versions that fail the 2000 check hide the face entry but still count as
                        // a finished request; newer versions go on to the ability query.
                        if (!CheckWgVersionUtil.isNewWgVersion(2000, version)) {
                            faceInfoBean.setOnloadFace(true);
                            faceInfoBean.setFaceRequest(true);
                            faceInfoBean.setFaceAlarmEnableShow(false);
                            emitter.onComplete();
                        } else {
                            ruquestFaceEnableIsShow(faceInfoBean, mEasyDevice, emitter);
                        }
                    }

                    @Override
                    public void onError(int requestCode) {
                        faceInfoBean.setOnloadFace(true);
                        faceInfoBean.setFaceAlarmEnableShow(false);
                        faceInfoBean.setFaceRequest(false);
                        if (requestCode != 1) {
                            emitter.onComplete();
                        } else {
                            if (TextUtils.isEmpty(faceInfoBean.getFailMessage())) {
                                faceInfoBean.setFailMessage(BCLStringUtils.getString(R.string.am_acquire_wg_version_fail));
                            }
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * True only for an online host (status 1) that isAliShare accepts.
     */
    private boolean isAliShareGetState(Host host) {
        if (host == null) {
            return false;
        } else {
            return this.isAliShare(host) && host.getIsOnline() == 1;
        }
    }


    /**
     * A host counts as an ALI share when it uses the ALI connection, has an owner id, and is
     * flagged shared or carries the sentinel shared-owner id; the null check keeps equals from
     * throwing.
     */
    private boolean isAliShare(Host host) {
        return host != null && host.getStrOwnerId() != null &&
                host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && (host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"));
    }

    /**
     * sessionID -3, and devices without the new ability, use oldFaceAlarmEnable; any session other
     * than 0 or -3 hides the entry and marks the request failed.
     */
    private void ruquestFaceEnableIsShow(AMAPInfoBean amapInfoBean, TDEasyDevice easyDevice, ObservableEmitter<Object> emitter) {
        easyDevice.getAbilityAssembleForFaceAlarmConfig(new TDSDKListener.TDGetFacetAbilityAssembleCallBack() {
            @Override
            public void onSuccess(int sessionID, FaceConfigEnable faceConfigEnable) {
                if (sessionID == -3) {
                    oldFaceAlarmEnable(amapInfoBean, easyDevice, emitter);
                } else if (sessionID == 0) {
                    // Without the new ability set, this also falls back to the older query.
                    if (faceConfigEnable != null && !faceConfigEnable.isSupportNewAbility()) {
                        oldFaceAlarmEnable(amapInfoBean, easyDevice, emitter);
                    } else if (faceConfigEnable != null && !faceConfigEnable.isSupportFaceAlarmConfig()) {
                        amapInfoBean.setOnloadFace(true);
                        amapInfoBean.setFaceRequest(true);
                        amapInfoBean.setFaceAlarmEnableShow(false);
                        emitter.onComplete();
                    } else {
                        // This branch is also reached with a null faceConfigEnable, in which case
                        // no flag is set and the query just completes.
                        if (faceConfigEnable != null) {
                            amapInfoBean.setOnloadFace(true);
                            amapInfoBean.setFaceAlarmEnableShow(true);
                            amapInfoBean.setFaceRequest(true);
                            // Index 0 is not read; indexes 1 to 4 set the sub-alarm flags, and a
                            // shorter array leaves later flags untouched. For example, {1,1,0,1}
                            // enables check and frequency, disables contrast and stranger, and
                            // leaves retention unset.
                            int[] AbilityArray = faceConfigEnable.getFaceAlarmConfigAbilityArr();
                            if (AbilityArray == null || AbilityArray.length <= 0) {
                                emitter.onComplete();
                                return;
                            }
                            amapInfoBean.setSupportNewFaceAlarmEnable(true);
                            if (AbilityArray.length > 1) {
                                amapInfoBean.setSupportCheckAlarm(AbilityArray[1] == 1);
                            }
                            if (AbilityArray.length > 2) {
                                // Index 2 drives both contrast and stranger support.
                                amapInfoBean.setSupportContrastAlarm(AbilityArray[2] == 1);
                                amapInfoBean.setSupportStrangerAlarm(AbilityArray[2] == 1);
                            }
                            if (AbilityArray.length > 3) {
                                amapInfoBean.setSupportFrequencyAlarm(AbilityArray[3] == 1);
                            }
                            if (AbilityArray.length > 4) {
                                amapInfoBean.setSupportRetentionAlarm(AbilityArray[4] == 1);
                            }
                        }
                        emitter.onComplete();
                    }
                } else {
                    amapInfoBean.setOnloadFace(true);
                    amapInfoBean.setFaceAlarmEnableShow(false);
                    amapInfoBean.setFaceRequest(false);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(int requestCode) {
                // An ability query failure is handled like an unknown session: entry hidden,
                // request failed, stream completed.
                amapInfoBean.setOnloadFace(true);
                amapInfoBean.setFaceAlarmEnableShow(false);
                amapInfoBean.setFaceRequest(false);
                emitter.onComplete();
            }
        });
    }

    private void oldFaceAlarmEnable(AMAPInfoBean amapInfoBean, TDEasyDevice easyDevice, ObservableEmitter<Object> emitter) {
        // Older face query for device index 0; success copies the device's answer into the show
        // flag.
        easyDevice.getP2PFaceAlarmEnableIsShow(0, new TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack() {
            @Override
            public void onSuccess(boolean isPortAlarmEnableShow) {
                // Returns before setting flags or completing the emitter when no view is attached.
                if (!isViewAttach()) return;
                amapInfoBean.setOnloadFace(true);
                amapInfoBean.setFaceAlarmEnableShow(isPortAlarmEnableShow);
                amapInfoBean.setFaceRequest(true);
                emitter.onComplete();
            }

            @Override
            public void onError(int requestCode) {
                amapInfoBean.setOnloadFace(true);
                amapInfoBean.setFaceAlarmEnableShow(false);
                amapInfoBean.setFaceRequest(false);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Object> p2PPortAlarmEnableIsShow(int DeviceIndex, AMAPInfoBean curAMAPInfoBean) {
        // Unlike the face method, a null input returns before portInfoBean is assigned, so the
        // previous bean stays in place.
        if (curAMAPInfoBean == null) return Observable.empty();
        portInfoBean = curAMAPInfoBean;
        if (portInfoBean.getPushEnableInfo().getHost() == null) return Observable.empty();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(portInfoBean.getPushEnableInfo().getHost().getStrId());
        if (mEasyDevice == null) {
            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.am_acquire_device_fail)));
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // Success stores the device's alarm input count on the bean's host, which
                // onComplete compares with zero.
                mEasyDevice.getP2PAlarmInCount(new TDSDKListener.TDGetP2PAlarmInCountCallback() {
                    @Override
                    public void onSuccess(int iAlarmInCount) {
                        if (!isViewAttach()) return;
                        portInfoBean.setOnloadPort(true);
                        portInfoBean.setPortRequest(true);
                        PushEnableInfo pushEnableInfo = portInfoBean.getPushEnableInfo();
                        Host host = pushEnableInfo.getHost();
                        host.setiAlarmInCount(iAlarmInCount);
                        // Re-setting host and PushEnableInfo writes back the same objects just
                        // read.
                        pushEnableInfo.setHost(host);
                        portInfoBean.setPushEnableInfo(pushEnableInfo);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int requestCode) {
                        // Same failure handling as the face version query: request failed, stream
                        // still completed, and requestCode 1 records a fail message once.
                        portInfoBean.setOnloadPort(true);
                        portInfoBean.setPortRequest(false);
                        if (requestCode != 1) {
                            emitter.onComplete();
                        } else {
                            if (TextUtils.isEmpty(portInfoBean.getFailMessage())) {
                                portInfoBean.setFailMessage(BCLStringUtils.getString(R.string.am_acquire_alarm_count_fail));
                            }
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }
}
