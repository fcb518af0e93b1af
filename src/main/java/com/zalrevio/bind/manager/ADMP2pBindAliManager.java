/*
 * Queues P2P hosts to be bound through TDDataSDK by product key, and queues NVR hosts whose bound
 * channel count falls short. A run started by startTryBindThread then works through both queues
 * one task at a time. startRecursiveTryBind picks the next untried host, or else the next
 * unadjusted recorder. The end paths of the bind, upload and sub-device steps call it again, so
 * the queue advances through callbacks until nothing is left and NeedDealCallBack completes the
 * run. A host bind is retried after kicking the device on a not-in-window error, a successful bind
 * is uploaded, and a recorder then gets one sub-device per channel, bound in rounds that retry the
 * names that failed. Status rows keyed by host id feed a dialog on the top activity, and
 * startManualBindSubDevice reuses the sub-device rounds outside the queue, reporting only to its
 * caller.
 */
package com.zalrevio.bind.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.zalrevio.bind.bean.ADMAdjustChannelBean;
import com.zalrevio.bind.bean.ADMBindBean;
import com.zalrevio.bind.bean.ADMBindDeviceBean;
import com.zalrevio.bind.bean.ADMBindSubDeviceBean;
import com.zalrevio.bind.bean.ADMTryStateBean;
import com.zalrevio.bind.util.ADMBindAliUtils;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.callback.ManualBindSubDeviceCallBack;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ADMP2pBindAliManager {
    /**
     * Single shared instance, created lazily by getInstance; every caller shares its counters,
     * flags and disposables.
     */
    private static ADMP2pBindAliManager DMP2PBindAliManager = null;
    /**
     * Guards scans and writes of the two task maps, and the per-round sub-device bookkeeping that
     * concurrent TDDataSDK callbacks update.
     */
    private ReentrantLock reentrantLock = new ReentrantLock();
    /**
     * Hosts queued for binding, keyed by host id. tryState 0 means waiting and 1 means already
     * attempted; adding the same host again replaces its entry and resets it to 0.
     */
    private static volatile Map<String, ADMBindBean> tryBindHosts = new HashMap<>();
    /**
     * Recorders queued for a channel top-up, keyed by host id. adjustState 0 means waiting and 1
     * means done, whether the top-up succeeded or failed.
     */
    private static volatile Map<String, ADMAdjustChannelBean> needAdjustHosts = new HashMap<>();
    /**
     * One status row per host id. LinkedHashMap keeps rows in first-added order even when a later
     * status overwrites a host's row.
     */
    private static volatile LinkedHashMap<String, ADMTryStateBean> bindTexts = new LinkedHashMap<>();
    /**
     * Backing list handed to the dialog adapter; addTryDialogContent refills it from bindTexts
     * after each change.
     */
    private static volatile ArrayList<ADMTryStateBean> bindTextList = new ArrayList<>();

    /**
     * Holds the subscriptions of the current run so stopTryBindThread can cancel them together. It
     * is replaced after disposal because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds only the sub-device rounds and their retry timers, so a timeout or give-up can cancel
     * the pending rounds without touching the rest of the run; it is replaced after each disposal
     * for the same reason.
     */
    private CompositeDisposable mSubDeviceDisposable = new CompositeDisposable();
    /**
     * Subscription of the run loop; isTryBindThreadStart reads it so a second loop is not started
     * while one is live.
     */
    private Disposable tryBindDisposable;
    /**
     * Subscription of the current host bind pipeline. It is disposed on success, or just before
     * the pipeline is replaced by an attempt with another product key.
     */
    private Disposable hostDisposable;
    /**
     * Subscription of the newest sub-device round, disposed when that round gives up.
     */
    private Disposable subDisposable;

    /**
     * Static status dialog listing one row per host. dismissTryDialog nulls it, so the next show
     * builds it again on the current top activity.
     */
    private static Dialog tryDialog;
    private RecyclerView rvBindContent;
    private LinearLayout llBindConform;
    private BaseQuickAdapter<ADMTryStateBean, BaseViewHolder> mBaseQuickAdapter;

    /**
     * Sub-devices bound so far in the current job. dealBindSubDevice increments it under
     * reentrantLock, and it is the numerator of the progress text.
     */
    private int bindSuccessCount = 0;
    /**
     * Channel count of the current sub-device job, used as the progress denominator and to size
     * the job timeout.
     */
    private int realChannelCount = 0;
    /**
     * Sub-device product key for the current round. bindSubDevices looks it up from the host's
     * product key, and bindSubDevice reads it for each request.
     */
    private String strPK;
    /**
     * Loading overlay shown together with the status dialog; it is nulled on hide so the next show
     * creates one for the given context.
     */
    private static LoadingDialog mLoadingDialog;

    /**
     * Not-in-window failures of sub-device rounds in the current job; it is reset when a job
     * subscribes and capped by NOT_IN_WINDOW_LIMIT.
     */
    private int subNotInWindowFailTimes = 0;
    /**
     * Sub-device job kinds: 0 follows a host bind, 1 tops up a queued recorder, and 2 is started
     * by startManualBindSubDevice and reports only through the caller's callback.
     */
    private final int TYPE_BIND_SUB_TRY = 0;
    private final int TYPE_BIND_SUB_ADJUST = 1;
    private final int TYPE_BIND_SUB_MANUAL = 2;
    /**
     * Set once any host completes in this run; a confirm click uses it to decide whether to
     * broadcast a device-list refresh.
     */
    private boolean isHaveSuccessTask = false;
    /**
     * Completion hook of the current run; startTryBindThread nulls it so subscribe builds a new
     * one tied to that run's emitter.
     */
    private NeedDealCallBack needDealCallBack;
    /**
     * Allows three kicks of a sub-device round, and three retries of a host bind: attempts 0, 1
     * and 2 retry, and attempt 3 fails.
     */
    private final int NOT_IN_WINDOW_LIMIT = 3;
    /**
     * Upload failures in the current run, counted across all hosts; startTryBindThread resets it.
     */
    private int uploadFailTimes = 0;
    /**
     * While uploadFailTimes is below this, an upload failure puts the host back to tryState 0 so
     * it is bound again. For example, the first three failures requeue the host and the fourth
     * leaves it marked attempted.
     */
    private final int UPLOAD_FAIL_LIMIT_TIMES = 3;

    /**
     * Double-checked creation on the class lock, so concurrent first calls still create one
     * instance.
     */
    public static ADMP2pBindAliManager getInstance() {
        if (DMP2PBindAliManager == null) {
            synchronized (ADMP2pBindAliManager.class) {
                if (DMP2PBindAliManager == null) {
                    DMP2PBindAliManager = new ADMP2pBindAliManager();
                }
            }
        }
        return DMP2PBindAliManager;
    }

    private ADMP2pBindAliManager() {

    }

    /**
     * 是否需要尝试绑定阿里的设备
     */
    public boolean isNeedToTryBindDevice(Host host) {
        // Returns true only when the feature flag is on, the host connects over P2P, it is neither
        // shared nor owned by the shared-owner marker id, and it has both a product key and a
        // device name; bindHostToAli sends both in its request.
        if (host == null) {
            BCLLog.d("host == null");
            return false;
        }
        if (isAppSupportP2pBindAli() && (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue())) {
            // A shared host can be flagged either way, so both the share flag and the owner id are
            // checked.
            if (host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
                return false;
            }
            if (TextUtils.isEmpty(host.getProductKey()) || TextUtils.isEmpty(host.getDeviceName())){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * App 是否支持P2P 绑定阿里雲SDK
     */
    private boolean isAppSupportP2pBindAli() {
        // The feature counts as on only when appBindAliDevice is exactly 1; a missing config or
        // function status means off.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                return functionStatus.getAppBindAliDevice() == 1;
            }
        }
        return false;
    }

    /**
     * 是否是阿里连接的NVR设备并且需要矫正通道数量
     */
    public boolean isNeedAdjustingChannel(Host host) {
        // Applies only to hosts already on the ALI connection type that are NVRs and have a stored
        // bind record for their id.
        if (host == null || TextUtils.isEmpty(host.getStrId())) {
            BCLLog.d("host == null || TextUtils.isEmpty(host.getStrId()");
            return false;
        }
        if (isAppSupportP2pBindAli() && (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())) {
            //判断是不是NVR设备
            if (host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) {
                BCLLog.d("[P2pBindAli] Not an nvr device, no channel calibration required");
                return false;
            }
            ADMBindDeviceBean dmBindDeviceBean = ADMBindAliUtils.getBindDeviceById(host.getStrId());
            if (dmBindDeviceBean == null) {
                BCLLog.d("[P2pBindAli] Whether channel calibration is required, the corresponding iotId is not found");
                return false;
            }
            BCLLog.d("[P2pBindAli] Whether channel calibration is required：channelSize:" + host.getiChannelCount() + ",realChannelCount:" + dmBindDeviceBean.getChannelCount());
            // The stored count is the host's channel count saved when its upload succeeded; any
            // difference returns true, for example 16 stored against 8 on the host.
            return dmBindDeviceBean.getChannelCount() != host.getiChannelCount();
        }
        return false;
    }


    /**
     * 添加本地还没尝试绑定阿里的设备
     */
    public void setNeedTryBindHost(Host host, boolean isLogon) {
        // Each call replaces any earlier entry for the id and resets it to untried. A host added
        // with isLogon true is kept but never picked by getNeedTryBindDevice, so on its own it
        // does not start the loop.
        if (host == null || TextUtils.isEmpty(host.getStrId())) {
            BCLLog.d("host == null || TextUtils.isEmpty(host.getStrId())");
            return;
        }
        if (tryBindHosts == null) {
            tryBindHosts = new HashMap<>();
        }
        ADMBindBean dmBindBean = new ADMBindBean();
        dmBindBean.setHost(host);
        dmBindBean.setLogon(isLogon);
        dmBindBean.setTryState(0);
        reentrantLock.lock();
        try {
            tryBindHosts.put(host.getStrId(), dmBindBean);
        } finally {
            reentrantLock.unlock();
        }
        BCLLog.d("[P2pBindAli] Attempt to bind the device to add the collection successfully，isLogon：" + isLogon);
        // Starts a loop only if some untried, not-logged-on host exists and no loop is live; a
        // live loop picks the new entry the next time it calls startRecursiveTryBind.
        if (getNeedTryBindDevice() != null) {
            BCLLog.d("[P2pBindAli] There are devices to try to bind");
            if (!isTryBindThreadStart()) {
                BCLLog.d("[P2pBindAli] Start detection thread");
                startTryBindThread();
            }
        }

    }


    /**
     * 添加需要矫正通道的设备
     */
    public void setNeedAdjustHost(Host host) {
        // The target count comes from the stored bind record, or is 0 when there is none;
        // startAdjustDevice treats 0 as nothing to bind and marks the host done with a red row.
        if (host == null || TextUtils.isEmpty(host.getStrId()) || host.getChannels() == null) {
            BCLLog.d("host == null || TextUtils.isEmpty(host.getStrId()) || host.getChannels() == null");
            return;
        }
        if (needAdjustHosts == null) {
            needAdjustHosts = new HashMap<>();
        }
        ADMAdjustChannelBean dmAdjustChannelBean = new ADMAdjustChannelBean();
        dmAdjustChannelBean.setHost(host);
        ADMBindDeviceBean dmBindDeviceBean = ADMBindAliUtils.getBindDeviceById(host.getStrId());
        if (dmBindDeviceBean != null) {
            dmAdjustChannelBean.setRealChannelCount(dmBindDeviceBean.getChannelCount());
        } else {
            dmAdjustChannelBean.setRealChannelCount(0);
        }

        dmAdjustChannelBean.setAdjustState(0);
        reentrantLock.lock();
        try {
            needAdjustHosts.put(host.getStrId(), dmAdjustChannelBean);
        } finally {
            reentrantLock.unlock();
        }
        // Starts a loop only when none is live. Pending host binds in tryBindHosts still run
        // before any adjustment.
        if (getNeedAdjustDevice() != null) {
            if (!isTryBindThreadStart()) {
                BCLLog.d("[P2pBindAli] Start detection thread");
                startTryBindThread();
            }
        }
    }

    /**
     * 获取一个未登录且还没尝试绑定的设备
     */
    private ADMBindBean getNeedTryBindDevice() {
        // Returns the first waiting, not-logged-on entry in HashMap iteration order, which need
        // not match the order in which hosts were added; null means no bind work remains.
        if (tryBindHosts == null) return null;
        reentrantLock.lock();
        try {
            for (String key : tryBindHosts.keySet()) {
                ADMBindBean needTryBindDevice = tryBindHosts.get(key);
                if (needTryBindDevice == null) continue;
                if (needTryBindDevice.isLogon()) continue;
                if (needTryBindDevice.getTryState() == 0) {
                    return needTryBindDevice;
                }
            }
            return null;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Same scan over the recorders, returning the first one whose adjustState is still 0.
     */
    private ADMAdjustChannelBean getNeedAdjustDevice() {
        if (needAdjustHosts == null){
            return null;
        }
        reentrantLock.lock();
        try {
            for (String key : needAdjustHosts.keySet()) {
                ADMAdjustChannelBean needAdjustDevice = needAdjustHosts.get(key);
                if (needAdjustDevice == null) continue;
                if (needAdjustDevice.getAdjustState() == 0) {
                    return needAdjustDevice;
                }
            }
            return null;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 尝试绑定的的轮训线程是否在运行
     */
    private boolean isTryBindThreadStart() {
        // A loop counts as running while its subscription exists and has not been disposed.
        if (tryBindDisposable == null || tryBindDisposable.isDisposed()) {
            return false;
        }
        return true;
    }

    /**
     * 开启轮询的异步线程
     */
    private void startTryBindThread() {
        // Stopping first dismisses the dialog and cancels the subscriptions of any earlier run, so
        // the new run starts alone; the per-run flags and counters are reset afterwards.
        stopTryBindThread();
        isHaveSuccessTask = false;
        uploadFailTimes = 0;
        needDealCallBack = null;
        // The run observable never emits items and only ends through onDealComplete. Later steps
        // hop to the main thread through their own pipelines, so the loop advances by callbacks,
        // not by one deep call stack.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> tryBindEmitter) throws Exception {
                // The callback is created once per run, so it completes the emitter of this run.
                if (needDealCallBack == null) {
                    needDealCallBack = new NeedDealCallBack() {
                        @Override
                        public void onDealComplete() {
                            BCLLog.d("[P2pBindAli] Processing thread completes：onDealComplete");
                            // Ending the emitter ends the run observable; completeTryBind then
                            // reveals the confirm button so the user can close the dialog.
                            tryBindEmitter.onComplete();
                            completeTryBind();
                        }
                    };
                }
                // Runs on a computation thread and starts the first task; every later task is
                // started from the end path of the task before it.
                startRecursiveTryBind(needDealCallBack);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so isTryBindThreadStart and stopTryBindThread can see this run.
                tryBindDisposable = d;
                if (mCompositeDisposable != null) {
                    mCompositeDisposable.add(tryBindDisposable);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                BCLLog.d("[P2pBindAli] No transaction to be processed, cancel the processing thread");
            }
        });
    }

    /**
     * 开始 递归 各种事务
     */
    private void startRecursiveTryBind(NeedDealCallBack needDealCallBack) {
        // Without the run's hook the run could never be completed, so no task is picked.
        if (needDealCallBack == null) {
            BCLLog.d("needDealCallBack == null");
            return;
        }
        BCLLog.d("[P2pBindAli] Is there anything to do at the beginning");
        // Binding takes priority: recorders are adjusted only once no untried host is left.
        ADMBindBean needTryBindDevice = getNeedTryBindDevice();
        if (needTryBindDevice != null) {
            BCLLog.d("[P2pBindAli] Try to bind Ali：" + needTryBindDevice.getHost().getStrCaption());
            startTryBindDevice(needTryBindDevice);
        } else {
            //没试绑定的设备了，判断有没有要校正通道的设备
            ADMAdjustChannelBean needAdjustDevice = getNeedAdjustDevice();
            if (needAdjustDevice != null) {
                BCLLog.d("[P2pBindAli] try channel calibration：" + needAdjustDevice.getHost().getStrCaption());
                startAdjustDevice(needAdjustDevice);
            } else {
                BCLLog.d("[P2pBindAli] No more business to deal with");
                // Nothing is left to do: this completes the run emitter and shows the confirm
                // button.
                needDealCallBack.onDealComplete();
            }
        }
    }

    /**
     * 尝试绑定
     */
    private void startTryBindDevice(ADMBindBean needTryBindDevice) {
        BCLLog.d("[P2pBindAli] Begin to try to bind the device");
        if (needTryBindDevice == null || needTryBindDevice.getHost() == null) {
            BCLLog.d("needTryBindDevice == null || needTryBindDevice.getHost() == null");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        // Marking the host attempted before the request keeps the next startRecursiveTryBind from
        // picking it again, whatever the outcome; only an upload failure below the limit puts it
        // back.
        setHostIsTry(needTryBindDevice.getHost().getStrId(), true);
        AppConfigUtil.getInstance().setProductKeyInfos();
        // Continues in bindHostToAli, whose end paths either upload the result or return to
        // startRecursiveTryBind.
        bindHostToAli(needTryBindDevice);
    }

    /***
     * 绑定阿里
     *
     */
    private void bindHostToAli(ADMBindBean needTryBindDevice) {
        // On failure, control returns to startRecursiveTryBind through doOnError. On success it
        // goes on to the upload. The alternate product key path replaces this pipeline with a new
        // one.
        if (needTryBindDevice == null || needTryBindDevice.getHost() == null) {
            BCLLog.d("needTryBindDevice == null || needTryBindDevice.getHost() == null");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        BCLLog.d("[P2pBindAli] Begin to try to bind the device network request");
        Host host = needTryBindDevice.getHost();
        if (host == null) {
            BCLLog.d("host == null");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> bindEmitter) throws Exception {
                // Only terminal events are sent. onSuccess stores the returned string as the iotId
                // and completes; each failure becomes a Throwable whose message carries the
                // TDMessageCode name, so the retry and error handlers can match it.
                TDDataSDK.getInstance().bindHostDeviceByPK(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onFailed(int nErrorCode) {
                        BCLLog.d("[P2pBindAli] Failed to bind host errorCode:" + nErrorCode);
                        // This failure carries no message, so the retry handler passes it straight
                        // on and doOnError adds no dialog row.
                        bindEmitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(String responsJson) {
                        BCLLog.d("[P2pBindAli] Bind host successfully：" + responsJson);
                        needTryBindDevice.setIotId(responsJson);
                        bindEmitter.onComplete();
                    }

                    @Override
                    public void onFailed(int nErrorCode, String strErrorInfo) {
                        BCLLog.d("[P2pBindAli] Failed to bind host errorCode:" + nErrorCode + ",message:" + strErrorInfo);
                        // Not-in-window and the two bound-by-other codes map to named errors, and
                        // only not-in-window is retried below.
                        if (nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            bindEmitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                        } else if (nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()) {
                            bindEmitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName()));
                        } else if (nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                            bindEmitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName()));
                        }
                        //这种情况下设备 不在线或者找不到需要采用对应的 另外一个productKey 试一下
                        else if (nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue() ||
                                nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_ONLINE.getValue()) {
                            //1.先把productKey带有 devicename 的的取出来
                            if (host == null) {
                                BCLLog.e("host == null");
                                bindEmitter.onError(new Throwable(strErrorInfo));
                                return;
                            }
                            // Candidate product keys for this device name and key come from
                            // AppConfigUtil. A null list ends the attempt as not-found, which adds
                            // no dialog row.
                            List<ProductKeyInfo> productKeyInfoList = AppConfigUtil.getInstance().getProductKeyInfos(host.getDeviceName(), host.getProductKey());
                            if (productKeyInfoList == null) {
                                bindEmitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName()));
                                return;
                            }
                            // Stays true unless an unchecked ProductKeyInfo with the same device
                            // name is found. In that case the host gets the other product key and
                            // a new bindHostToAli pipeline is started, and this pipeline is
                            // disposed rather than completed or failed.
                            boolean needRecursive = true;
                            for (ProductKeyInfo info : productKeyInfoList) {
                                if (info == null) continue;
                                if (!TextUtils.equals(host.getDeviceName(), info.getDeviceName())) continue;
                                if (info.isChecked()) continue;
                                needRecursive = false;
                                host.setProductKey(info.getProductKey());
                                needTryBindDevice.setHost(host);
                                // Disposing the current pipeline first means its retry, timeout
                                // and error handlers cannot fire; the recursive call then stores
                                // the new pipeline in hostDisposable.
                                if (hostDisposable != null) {
                                    hostDisposable.dispose();
                                }
                                bindHostToAli(needTryBindDevice);
                                break;
                            }
                            if (needRecursive) {
                                bindEmitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName()));
                            }
                        } else {
                            // Any other code fails with the SDK's own message text, which matches
                            // none of the handled names, so it is neither retried nor shown.
                            bindEmitter.onError(new Throwable(strErrorInfo));
                        }
                    }
                });
            }
        }).timeout(10, TimeUnit.SECONDS, Schedulers.computation(), Observable.error(new Throwable("Bind TimeOut")))
                .retryWhen(
                        new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                                // The 10 s timeout sits above retryWhen, so each attempt gets its
                                // own window. Each error is paired with an attempt number from
                                // range(0, 4). Not-in-window errors are retried until attempt 3,
                                // which equals NOT_IN_WINDOW_LIMIT and fails. Any other error,
                                // including the timeout, fails at once.
                                return throwableObservable
                                        .zipWith(
                                                Observable.range(0, 4), new BiFunction<Throwable, Integer, Pair<Integer, Throwable>>() {
                                                    @Override
                                                    public Pair<Integer, Throwable> apply(Throwable throwable, Integer attempt) throws Exception {
                                                        return new Pair<Integer, Throwable>(attempt, throwable);
                                                    }
                                                })
                                        .flatMap(new Function<Pair<Integer, Throwable>, ObservableSource<?>>() {
                                            @Override
                                            public ObservableSource<?> apply(Pair pairs) throws Exception {
                                                int attempt = (int) pairs.first;
                                                Throwable throwable = (Throwable) pairs.second;
                                                if (throwable != null) {
                                                    if (TextUtils.equals(throwable.getMessage(),
                                                            TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName())) {
                                                        if (attempt == NOT_IN_WINDOW_LIMIT) {
                                                            return Observable.error(throwable);
                                                        } else {
                                                            if (attempt == 0) {
                                                                // The first retry kicks the device and resubscribes
                                                                // 10 s after the kick succeeds. If the kick fails,
                                                                // its error ends the retries and reaches doOnError
                                                                // with a message no branch matches.
                                                                return kickOff(host)
                                                                        .delay(10, TimeUnit.SECONDS);
                                                            } else {
                                                                // Second and third retries just wait 10 s before
                                                                // binding again.
                                                                return Observable.timer(10, TimeUnit.SECONDS);
                                                            }
                                                        }
                                                    } else {
                                                        return Observable.error(throwable);
                                                    }
                                                } else {
                                                    return Observable.error(new Throwable("Bind Fail"));
                                                }
                                            }
                                        });
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Stored so the alternate product key path and the success handler can
                        // cancel this pipeline.
                        hostDisposable = disposable;
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.add(disposable);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs on the main thread once retries are over. Not-found adds no row;
                        // not-in-window and the two bound-by-other codes add a red row with the
                        // code name; anything else adds no row. The next task starts either way.
                        BCLLog.d("[P2pBindAli] Failed to bind the host to start the next round of detection");
                        //设备找不到时不在弹框中显示
                        if (TextUtils.equals(throwable.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getName())) {
                        } else if (TextUtils.equals(throwable.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName())) {
                            addTryDialogContent(host.getStrId(), host.getStrCaption(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName(), 2);
                        } else if (TextUtils.equals(throwable.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName())) {
                            addTryDialogContent(host.getStrId(), host.getStrCaption(), TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getName(), 2);
                        } else if (TextUtils.equals(throwable.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName())) {
                            addTryDialogContent(host.getStrId(), host.getStrCaption(), TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName(), 2);
                        }
                        startRecursiveTryBind(needDealCallBack);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String iotId) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The iotId that onSuccess set on the bean goes to the upload; an empty
                        // one makes the upload skip straight to the next task.
                        if (hostDisposable != null) {
                            hostDisposable.dispose();
                        }
                        BCLLog.d("[P2pBindAli] Successfully bind the host, upload the message");
                        uploadBindAliSuccessDevice(needTryBindDevice, needTryBindDevice.getIotId());
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String iotId) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BCLLog.d("[P2pBindAli] Bind host ended with error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * 上传服务器
     */
    private void uploadBindAliSuccessDevice(ADMBindBean needTryBindDevice, String iotId) {
        // An empty iotId or a missing host skips the upload and moves to the next task.
        if (needTryBindDevice == null || TextUtils.isEmpty(iotId)) {
            BCLLog.d("needTryBindDevice == null || TextUtils.isEmpty(iotId)");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        Host host = needTryBindDevice.getHost();
        if (host == null) {
            BCLLog.d("host == null");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        BCLLog.d("[P2pBindAli] Upload the binding host success message to the platform");
        // Sends the iotId with the host's product key, device name and product id to the platform.
        TDDataSDK.getInstance().uploadBindAliSuccessDevice(iotId, host.getProductKey(), host.getDeviceName(), host.getStrProductId(), new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String response) {
                BCLLog.d("[P2pBindAli] Upload binding host successfully");
                //判断是不是NVR设备
                if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                    ADMBindDeviceBean dmBindDeviceBean = new ADMBindDeviceBean();
                    dmBindDeviceBean.setIotId(iotId);
                    dmBindDeviceBean.setProductId(host.getStrProductId());
                    dmBindDeviceBean.setPk(host.getProductKey());
                    dmBindDeviceBean.setDn(host.getDeviceName());
                    dmBindDeviceBean.setChannelCount(host.getiChannelCount());
                    ADMBindAliUtils.saveBindDevices(dmBindDeviceBean);
                    startBindSubDevice(needTryBindDevice.getHost(), iotId, dmBindDeviceBean.getChannelCount(), TYPE_BIND_SUB_TRY);
                } else {
                    onBindSubDeviceSuccess(host, iotId, TYPE_BIND_SUB_TRY);
                }
            }

            @Override
            public void onFailed(int nErrorCode) {
                BCLLog.d("[P2pBindAli] Failed to upload binding host");
                // A failure adds a red row. While the run's failure count is below the limit, the
                // host is set back to untried, so the next startRecursiveTryBind binds it again
                // from the start.
                addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_update_fail), 2);
                if (uploadFailTimes < UPLOAD_FAIL_LIMIT_TIMES) {
                    setHostIsTry(host.getStrId(), false);
                }
                uploadFailTimes++;
                startRecursiveTryBind(needDealCallBack);
            }
        });
    }


    /**
     * 开始绑定子设备
     */
    private void startBindSubDevice(Host host, String iotId, int channelSize, int type) {
        if (host == null) {
            BCLLog.d("host == null");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        // Zero channels means there is nothing to bind, so the host is finished as a success right
        // away.
        if (channelSize == 0) {
            BCLLog.d("[P2pBindAli] There are no sub-devices that need to be bound, start to detect the next time");
            onBindSubDeviceSuccess(host, iotId, type);
            return;
        }
        // Try and adjust jobs show a neutral waiting row, which later rounds overwrite with
        // progress.
        if (type == TYPE_BIND_SUB_TRY) {
            showTryDialog();
            addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_waiting_device), 0);
        } else if (type == TYPE_BIND_SUB_ADJUST) {
            showTryDialog();
            addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_channel_adjust), 0);
        }

        // Resets the per-job counters that dealBindSubDevice updates and the progress rows
        // display.
        realChannelCount = channelSize;
        bindSuccessCount = 0;
        BCLLog.d("[P2pBindAli] Start to bind sub-devices cyclically, the number of channels that need to be bound：" + realChannelCount);
        final ArrayList<String> deviceNames = new ArrayList<>();
        // Each sub-device name is the host device name, an underscore and the channel number
        // counted from 1 in four lowercase hex digits; for example, channel 10 gives name_000a.
        for (int i = 0; i < realChannelCount; i++) {
            deviceNames.add(BCLStringUtils.format("%s_%04x", host.getDeviceName(), i + 1));
        }

        // Integer arithmetic, left to right, sets the job timeout: 8 channels give 8*30=240,
        // /5=48, *2=96 s, and 1 channel gives 12 s.
        int timeOutSeconds = realChannelCount * 30 / 5 * 2;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Resets the kick count for each job. The emitter completes only when a round ends
                // with no failed names.
                subNotInWindowFailTimes = 0;
                bindSubDevices(host, deviceNames, type, new OnBindSuccessCallBack() {
                    @Override
                    void onBindSuccess() {
                        if (emitter != null) {
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).timeout(timeOutSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to both composites, so either a job-level stop or a run-level stop cancels
                // it.
                if (mSubDeviceDisposable != null) {
                    mSubDeviceDisposable.add(d);
                }
                if (mCompositeDisposable != null) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                // The job timed out. Cancelling the sub-device composite stops any round or retry
                // timer still pending; then a queued recorder is marked done, a red row is added
                // and the queue moves on.
                if (mSubDeviceDisposable != null) {
                    mSubDeviceDisposable.dispose();
                    mSubDeviceDisposable = new CompositeDisposable();
                }
                BCLLog.d("[P2pBindAli] Binding child device timed out");
                if (type == TYPE_BIND_SUB_ADJUST) {
                    setHostIsAdjust(host.getStrId(), true);
                }
                addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_update_fail), 2);
                startRecursiveTryBind(needDealCallBack);
            }

            @Override
            public void onComplete() {
                BCLLog.d("[P2pBindAli] Bind all sub-devices successfully");
                onBindSubDeviceSuccess(host, iotId, type);
            }
        });

    }

    /**
     * 绑定子设备成功，清除本地存储，开始重试下一轮 总线程
     */
    private void onBindSubDeviceSuccess(Host host, String iotId, int type) {
        // Deletes the stored bind record for the id it is given, marks a queued recorder done,
        // flags the run as having a success for the refresh broadcast, adds a green row and moves
        // on.
        ADMBindAliUtils.deleteBindDevices(iotId);
        if (type == TYPE_BIND_SUB_ADJUST) {
            setHostIsAdjust(host.getStrId(), true);
        }
        isHaveSuccessTask = true;
        addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_update_success), 1);
        startRecursiveTryBind(needDealCallBack);
    }

    /**
     * 手动绑定子设备
     */
    public void startManualBindSubDevice(Host host, int channelSize, ManualBindSubDeviceCallBack manualBindSubDeviceCallBack) {
        // Reports onNoNeedBind without binding when the host has no channel list, when channelSize
        // is 0, or when the host already has at least channelSize channels.
        if (host == null || host.getChannels() == null) {
            BCLLog.d("host == null || host.getChannels() == null");
            if (manualBindSubDeviceCallBack != null) {
                manualBindSubDeviceCallBack.onNoNeedBind();
            }
            return;
        }
        if (channelSize == 0 || host.getChannels().size() >= channelSize) {
            BCLLog.d("[P2pBindAli] No sub-devices to bind");
            if (manualBindSubDeviceCallBack != null) {
                manualBindSubDeviceCallBack.onNoNeedBind();
            }
        } else {
            final ArrayList<String> deviceNames = new ArrayList<>();
            // Every name up to channelSize is bound, not only the missing ones; for example, a
            // host with 4 channels asked for 8 binds all 8.
            for (int i = 0; i < channelSize; i++) {
                deviceNames.add(BCLStringUtils.format("%s_%04x", host.getDeviceName(), i + 1));
            }
            // Runs outside the queue: it adds no dialog rows, and progress, failure and success go
            // only to the caller's callback.
            realChannelCount = deviceNames.size();
            BCLLog.d("[P2pBindAli] Start manual loop binding of sub-devices, the number of channels that need to be bound：" + realChannelCount);
            bindSuccessCount = 0;
            // Same timeout formula as startBindSubDevice; for example, 4 channels give 4*30=120,
            // /5=24, *2=48 s.
            int timeOutSeconds = realChannelCount * 30 / 5 * 2;
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    subNotInWindowFailTimes = 0;
                    bindSubDevices(host, deviceNames, TYPE_BIND_SUB_MANUAL, new OnBindSuccessCallBack() {
                        @Override
                        void onBindSuccess() {
                            if (emitter != null) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        void onBindProgressChange(int bindSuccessCount, int realChannelCount) {
                            if (manualBindSubDeviceCallBack != null) {
                                manualBindSubDeviceCallBack.onBindProgressChange(bindSuccessCount, realChannelCount);
                            }
                        }

                        @Override
                        void onBindFail() {
                            if (manualBindSubDeviceCallBack != null) {
                                manualBindSubDeviceCallBack.onBindFail();
                            }
                        }

                        @Override
                        void onBindFailNotInWindow() {
                            if (manualBindSubDeviceCallBack != null) {
                                manualBindSubDeviceCallBack.onBindFailNotInWindow();
                            }
                        }
                    });
                }
            }).timeout(timeOutSeconds, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                // This outer timeout is not added to either composite, so stopTryBindThread does
                // not cancel it; the rounds it starts are still added inside bindSubDevices.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onError(Throwable e) {
                    // On timeout, pending rounds and retry timers are cancelled and the caller
                    // gets onBindFail.
                    if (mSubDeviceDisposable != null) {
                        mSubDeviceDisposable.dispose();
                        mSubDeviceDisposable = new CompositeDisposable();
                    }
                    BCLLog.d("[P2pBindAli] Manual binding of child devices times out");
                    if (manualBindSubDeviceCallBack != null) {
                        manualBindSubDeviceCallBack.onBindFail();
                    }
                }

                @Override
                public void onComplete() {
                    BCLLog.d("[P2pBindAli] Manually bind all sub-devices successfully");
                    if (manualBindSubDeviceCallBack != null) {
                        manualBindSubDeviceCallBack.onBindSuccess();
                    }
                }
            });

        }
    }


    /**
     * 设备通道中是否包含该通道号
     */
    private boolean isChannelContainsName(Host host, int index) {

        // Returns true when some channel's number equals index; the scan stops with false at the
        // first null entry, so channels after it are not checked.
        if (host == null) {
            BCLLog.d("host == null");
            return false;
        }

        List<Channel> channels = host.getChannels();
        if (channels == null) {
            BCLLog.d("channels == null");
            return false;
        }

        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel == null) {
                return false;
            }

            if (index == channel.getiNum()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 批量绑定子设备，失败的子设备稍后重新绑定
     */
    private void bindSubDevices(Host host, ArrayList<String> deviceNames, int type, OnBindSuccessCallBack onBindSuccessCallBack) {
        // One round sends every name in the list at once. The round ends in one of three ways:
        // some names failed, so only those are retried 3 s later; none failed, so the job
        // completes; or a not-in-window error stops the round.
        if (host == null) {
            BCLLog.d("host == null");
            startRecursiveTryBind(needDealCallBack);
            return;
        }
        BCLLog.d(BCLStringUtils.format("[P2pBindAli] Bind child device deviceNames:%d", deviceNames.size()));
        final ArrayList<String> failedDeviceNames = new ArrayList<>();
        // Saved so a round restarted after a kick can roll bindSuccessCount back instead of
        // counting the same successes twice.
        final int roundStartSuccessCount = bindSuccessCount;
        // Looked up again in each round; bindSubDevice reads it from this field when it sends each
        // request.
        strPK = AppConfigUtil.getInstance().getSubProductKeyByProductKey(host.getProductKey());
        List<ADMBindSubDeviceBean> dmBindSubDeviceBeans = new ArrayList<>();
        // Indexes restart at 0 in each round, so a retry round of a few names is staggered from 0
        // ms again.
        for (int i = 0; i < deviceNames.size(); i++) {
            String deviceName = deviceNames.get(i);
            if (deviceName == null) continue;
            ADMBindSubDeviceBean dmBindSubDeviceBean = new ADMBindSubDeviceBean();
            dmBindSubDeviceBean.setIndex(i);
            dmBindSubDeviceBean.setDeviceName(deviceName);
            dmBindSubDeviceBeans.add(dmBindSubDeviceBean);
        }
        // flatMap runs the inner requests concurrently on the computation pool. The first inner
        // error ends the round and disposes the other inner requests, while completed inners only
        // update the counters.
        Observable.fromIterable(dmBindSubDeviceBeans).flatMap(new Function<ADMBindSubDeviceBean, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(ADMBindSubDeviceBean dmBindSubDeviceBean) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> bindEmitter) throws Exception {
                        if (dmBindSubDeviceBean == null) {
                            BCLLog.d("dmBindSubDeviceBean == null");
                            startRecursiveTryBind(needDealCallBack);
                            return;
                        }
                        // 按序号错开各子设备的绑定请求
                        long sleepTime = dmBindSubDeviceBean.getIndex() * 50;
                        // For example, index 7 waits 7*50=350 ms before its request; the sleep
                        // holds a computation thread meanwhile.
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        bindSubDevice(bindEmitter, dmBindSubDeviceBean.getDeviceName(), host, deviceNames, failedDeviceNames, onBindSuccessCallBack);
                    }
                }).subscribeOn(Schedulers.computation());
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Tracked in both composites; subDisposable always refers to the newest
                        // round.
                        subDisposable = disposable;
                        if (mSubDeviceDisposable != null) {
                            mSubDeviceDisposable.add(subDisposable);
                        }
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.add(subDisposable);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BCLLog.d("[P2pBindAli] Failed to bind child device" + throwable.getMessage());
                        // Not-in-window below the limit: the device is kicked, and 10 s later the
                        // same list is bound again. The kick and the timer are independent, so the
                        // rebind happens whether or not the kick succeeded.
                        if (TextUtils.equals(throwable.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName())) {
                            if (subNotInWindowFailTimes < NOT_IN_WINDOW_LIMIT) {
                                subNotInWindowFailTimes++;
                                BCLLog.d("[P2pBindAli] The child device is not in the window period, the number of times to kick the device：" + subNotInWindowFailTimes);
                                kickOff(host).subscribeOn(Schedulers.computation()).subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable kickThrowable) throws Exception {
                                        BCLLog.d("[P2pBindAli] Kick device error:" + kickThrowable.getMessage());
                                    }
                                });
                                Disposable disposable = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        BCLLog.d("[P2pBindAli] Rebind child devices");
                                        // Rolls the count back to where this round started,
                                        // because the whole list this round used is bound again.
                                        bindSuccessCount = roundStartSuccessCount;
                                        bindSubDevices(host, deviceNames, type, onBindSuccessCallBack);
                                    }
                                }).subscribe();
                                if (mSubDeviceDisposable != null) {
                                    mSubDeviceDisposable.add(disposable);
                                }
                                if (mCompositeDisposable != null) {
                                    mCompositeDisposable.add(disposable);
                                }
                            } else {
                                // Limit reached: a manual job only informs the caller, while a try
                                // or adjust job cancels its pending rounds, adds a red row and
                                // moves the queue on.
                                if (type == TYPE_BIND_SUB_MANUAL) {
                                    if (onBindSuccessCallBack != null) {
                                        onBindSuccessCallBack.onBindFailNotInWindow();
                                    }
                                } else {
                                    if (mSubDeviceDisposable != null) {
                                        mSubDeviceDisposable.dispose();
                                        mSubDeviceDisposable = new CompositeDisposable();
                                    }
                                    addTryDialogContent(host.getStrId(), host.getStrCaption(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName(), 2);
                                    startRecursiveTryBind(needDealCallBack);
                                }
                                if (subDisposable != null) {
                                    subDisposable.dispose();
                                }
                            }
                        } else {
                            // Any other error: a manual job reports onBindFail, and a queue job
                            // adds a red row and moves the queue on.
                            if (type == TYPE_BIND_SUB_MANUAL) {
                                if (onBindSuccessCallBack != null) {
                                    onBindSuccessCallBack.onBindFail();
                                }
                            } else {
                                addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_update_fail), 2);
                                startRecursiveTryBind(needDealCallBack);
                                if (subDisposable != null) {
                                    subDisposable.dispose();
                                }
                            }
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Some names failed: a progress row shows successes out of the job's
                        // channels, such as waiting(6/8), and 3 s later only the failed names are
                        // bound in a new round.
                        if (failedDeviceNames.size() > 0) {
                            if (type == TYPE_BIND_SUB_TRY) {
                                addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.format("%s(%d/%d)", BCLStringUtils.getString(R.string.adm_bind_waiting_device), bindSuccessCount, realChannelCount), 0);
                            } else if (type == TYPE_BIND_SUB_ADJUST) {
                                addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.format("%s(%d/%d)", BCLStringUtils.getString(R.string.adm_bind_channel_adjust), bindSuccessCount, realChannelCount), 0);
                            } else if (type == TYPE_BIND_SUB_MANUAL) {
                                if (onBindSuccessCallBack != null) {
                                    onBindSuccessCallBack.onBindProgressChange(bindSuccessCount, realChannelCount);
                                }
                            }
                            Disposable disposable = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    BCLLog.d("[P2pBindAli] Rebind child devices");
                                    bindSubDevices(host, failedDeviceNames, type, onBindSuccessCallBack);
                                }
                            }).subscribe();
                            if (mSubDeviceDisposable != null) {
                                mSubDeviceDisposable.add(disposable);
                            }
                            if (mCompositeDisposable != null) {
                                mCompositeDisposable.add(disposable);
                            }
                        } else {
                            // No failures in this round, so onBindSuccess completes the job's
                            // emitter.
                            if (onBindSuccessCallBack != null) {
                                onBindSuccessCallBack.onBindSuccess();
                            }
                        }
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BCLLog.d("[P2pBindAli] Bind child devices ended with error:" + throwable.getMessage());
                    }
                });
    }


    /**
     * 如果绑定返回绑定关系已存在，则需要先 解绑子设备，再重新绑定
     */
    private void unbindSubDevice(ObservableEmitter<Object> observableEmitter, ArrayList<String> deviceNames, Host host, OnBindSuccessCallBack onBindSuccessCallBack, ArrayList<String> failedDeviceNames, String subPK, String strDN) {
        // The unbind request carries the logged-in user values read from LoginUtils together with
        // the host id.
        Context mContext = AApplication.getInstance().getApplicationContext();
        String userId = LoginUtils.getUserAccount(mContext);
        String apKey = LoginUtils.getUserId(mContext);
        if (host == null) {
            BCLLog.e("unbindSubDevice:host == null");
            return;
        }
        // On success the same name is bound again with the same emitter, so the inner request
        // finishes through that second attempt. On failure the name is recorded as failed and the
        // inner request completes, so it is retried in the next round.
        TDDataSDK.getInstance().unbindAliSubDevice(subPK, strDN, host.getStrId(), apKey, userId, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onFailed(int nErrorCode, String strErrorInfo) {
                BCLLog.e("unbindAliSubDevice:onFailed:" + nErrorCode + "---------" + strErrorInfo);
                reentrantLock.lock();
                try {
                    dealBindSubDevice(false, host, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                    observableEmitter.onComplete();
                } finally {
                    reentrantLock.unlock();
                }
            }

            @Override
            public void onSuccess(String data) {
                bindSubDevice(observableEmitter, strDN, host, deviceNames, failedDeviceNames, onBindSuccessCallBack);
            }

            @Override
            public void onFailed(int nErrorCode) {
                BCLLog.e("unbindAliSubDevice:onFailed:" + nErrorCode);
                reentrantLock.lock();
                try {
                    dealBindSubDevice(false, host, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                    observableEmitter.onComplete();
                } finally {
                    reentrantLock.unlock();
                }
            }
        });
    }

    /**
     * 绑定单个子设备
     */
    private void bindSubDevice(ObservableEmitter<Object> bindEmitter, String strDN, Host host, ArrayList<String> deviceNames, ArrayList<String> failedDeviceNames, OnBindSuccessCallBack onBindSuccessCallBack) {
        // The one-argument onFailed records the name as failed and completes the inner
        // observable, so the name is retried in the next round.
        TDDataSDK.getInstance().bindSubDeviceByPK(strPK, strDN, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onFailed(int nErrorCode) {
                // Requests of one round answer concurrently, so the lock serialises updates to the
                // shared failed list and to the success count.
                reentrantLock.lock();
                try {
                    dealBindSubDevice(false, host, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                    bindEmitter.onComplete();
                } finally {
                    reentrantLock.unlock();
                }
            }

            @Override
            public void onSuccess(String strDeviceID) {
                reentrantLock.lock();
                try {
                    // A success records the id returned by the SDK and only raises the count; the
                    // name itself is not kept.
                    dealBindSubDevice(true, host, deviceNames, failedDeviceNames, strDeviceID, onBindSuccessCallBack);
                    bindEmitter.onComplete();
                } finally {
                    reentrantLock.unlock();
                }
            }

            @Override
            public void onFailed(int nErrorCode, String message) {
                // Bound-by-other first unbinds and then rebinds the same name. Not-in-window
                // errors the inner request, which ends the whole round in bindSubDevices. Any
                // other code is recorded as a failure for the next round.
                if (nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()) {
                    //解绑子设备，重试一次
                    unbindSubDevice(bindEmitter, deviceNames, host, onBindSuccessCallBack, failedDeviceNames, strPK, strDN);
                } else {
                    reentrantLock.lock();
                    try {
                        if (nErrorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            bindEmitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                        } else {
                            dealBindSubDevice(false, host, deviceNames, failedDeviceNames, strDN, onBindSuccessCallBack);
                            bindEmitter.onComplete();
                        }
                    } finally {
                        reentrantLock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Records one sub-device result: a failure appends the name to this round's failed list, and a
     * success adds one to bindSuccessCount. Callers hold reentrantLock because a round's requests
     * answer concurrently.
     */
    private void dealBindSubDevice(boolean isSuccess, Host host, ArrayList<String> deviceNames, ArrayList<String> failedDeviceNames, String strDeviceID, OnBindSuccessCallBack onBindSuccessCallBack) {
        if (host == null || deviceNames == null || failedDeviceNames == null) {
            BCLLog.d("host == null || deviceNames == null || failedDeviceNames == null");
            return;
        }
        BCLLog.d(BCLStringUtils.format("[P2pBindAli] Bind child device:%s，whether succeed:%b，number of failures:%d", strDeviceID, isSuccess, failedDeviceNames.size()));
        if (!isSuccess) {
            failedDeviceNames.add(strDeviceID);
        } else {
            bindSuccessCount++;
        }
    }

    /**
     * 踢掉 目标设备
     */
    private Observable<Object> kickOff(Host host) {
        // Asks TDDataSDK to kick the host each time it is subscribed. Success emits one item and
        // never completes; failure errors with a fixed message.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                BCLLog.d("[P2pBindAli] start kicking the device");
                TDDataSDK.getInstance().kickoff(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String data) {
                        BCLLog.d("[P2pBindAli] Successfully kicked out the device");
                        observableEmitter.onNext("");
                    }

                    @Override
                    public void onFailed(int errId) {
                        BCLLog.e("[P2pBindAli] Failed to kick the device");
                        observableEmitter.onError(new Throwable("Kickoff Fail"));
                    }

                    @Override
                    public void onFailed(int errId, String data) {
                        BCLLog.d("[P2pBindAli] Failed to kick the device");
                        observableEmitter.onError(new Throwable("Kickoff Fail"));
                    }
                });
            }
        });

    }


    /**
     * 设置是否已经尝试绑定过该设备
     */
    private void setHostIsTry(String strId, boolean isTry) {
        // Sets tryState to 1 when attempted or 0 to requeue; an id that is not in the map is
        // ignored.
        BCLLog.d("[P2pBindAli] Set whether the device has been tried：" + isTry);
        if (!TextUtils.isEmpty(strId) && tryBindHosts == null) {
            BCLLog.d("!TextUtils.isEmpty(hostId) && tryBindHosts == null");
            return;
        }
        ADMBindBean needTryBindDevice =  tryBindHosts.get(strId);
        if (needTryBindDevice == null) return;
        if (isTry) {
            needTryBindDevice.setTryState(1);
        } else {
            needTryBindDevice.setTryState(0);
        }
    }

    /**
     * 设置是否已经通道校准过
     */
    private void setHostIsAdjust(String strId, boolean isAdjust) {
        // adjustState 1 removes the recorder from getNeedAdjustDevice's picks, and 0 would queue
        // it again.
        BCLLog.d("[P2pBindAli] Whether the device has been channel calibrated：" + isAdjust);
        if (!TextUtils.isEmpty(strId) && needAdjustHosts == null) {
            BCLLog.d("!TextUtils.isEmpty(hostId) && needAdjustHosts == null");
            return;
        }
        ADMAdjustChannelBean needAdjustDevice =  needAdjustHosts.get(strId);
        if (needAdjustDevice == null) return;
        if (isAdjust) {
            needAdjustDevice.setAdjustState(1);
        } else {
            needAdjustDevice.setAdjustState(0);
        }
    }

    /**
     * 开始校准通道
     */
    private void startAdjustDevice(ADMAdjustChannelBean needAdjustDevice) {
        if (needAdjustDevice == null) {
            BCLLog.d("needAdjustDevice == null");
            return;
        }
        Host host = needAdjustDevice.getHost();
        if (host == null) {
            BCLLog.d("host == null");
            return;
        }

        // A top-up starts only when the stored target exceeds the host's current count. For
        // example, 4 on the host against 8 stored binds all 8 names, while 8 against 8, or a count
        // of 0 on either side, marks the host done with a red row and moves on.
        if (host.getiChannelCount() == 0 || needAdjustDevice.getRealChannelCount() == 0 ||
                host.getiChannelCount() >= needAdjustDevice.getRealChannelCount()) {
            BCLLog.d("[P2pBindAli] The number of channels is greater than the actual number of channels, or the number of channels is 0，channelSize:" + host.getiChannelCount() + ",realChannelCount:" + needAdjustDevice.getRealChannelCount());
            addTryDialogContent(host.getStrId(), host.getStrCaption(), BCLStringUtils.getString(R.string.adm_bind_update_fail), 2);
            setHostIsAdjust(host.getStrId(), true);
            startRecursiveTryBind(needDealCallBack);
        } else {
            BCLLog.d("[P2pBindAli] Start to synchronize sub-devices, the current number of Ali channels：" + host.getiChannelCount() + ",The number of channels acquired by the object model：" + needAdjustDevice.getRealChannelCount());
            // The host id goes in the iotId slot, so onBindSubDeviceSuccess deletes the stored
            // record under that id.
            startBindSubDevice(host, host.getStrId(), needAdjustDevice.getRealChannelCount(), TYPE_BIND_SUB_ADJUST);
        }
    }


    private void showTryDialog() {
        // Runs on the UI thread. The dialog is built once and reused until dismissTryDialog; the
        // adapter and click listener are rebuilt on each call over the shared bindTextList.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BCLLog.d("Show try dialog");
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) {
                    BCLLog.d("[P2pBindAli] There is currently no foreground interface topActivity == null");
                    return;
                }
                //当前Activity 在前台且是本App的才显示
                if (!ViewUtils.isForeground(activity) || !AppUtils.getAppPackageName().equals(activity.getPackageName())) {
                    onClickBindConform();
                    return;
                }
                if (tryDialog == null) {
                    tryDialog = new Dialog(activity, com.zalrevio.R.style.dialog);
                    tryDialog.setCanceledOnTouchOutside(false);
                    tryDialog.setContentView(R.layout.adm_dialog_p2p_bind_ali);
                    rvBindContent = tryDialog.findViewById(R.id.rv_bind_content);
                    llBindConform = tryDialog.findViewById(R.id.ll_bind_conform);
                }
                // The confirm button stays hidden until completeTryBind reveals it at the end of
                // the run.
                llBindConform.setVisibility(View.GONE);

                llBindConform.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBindConform();
                    }
                });

                rvBindContent.setLayoutManager(new LinearLayoutManager(activity));
                mBaseQuickAdapter = new BaseQuickAdapter<ADMTryStateBean, BaseViewHolder>(R.layout.adm_item_p2p_bind_ali) {
                    @Override
                    protected void convert(BaseViewHolder helper, ADMTryStateBean item) {
                        if (item == null) return;
                        helper.setText(R.id.tv_device_name, item.getDeviceName());
                        helper.setText(R.id.tv_bind_state, item.getTryStateContent());
                        int colorRes = R.color.colorTextContent;
                        // Row colours follow tryState: 0 is neutral while waiting, 1 is green on
                        // success and 2 is red on failure; any other value keeps the neutral
                        // colour.
                        switch (item.getTryState()) {
                            case 0:
                                colorRes = R.color.colorTextContent;
                                break;
                            case 1:
                                colorRes = R.color.colorGreen;
                                break;
                            case 2:
                                colorRes = R.color.colorRed;
                                break;
                            default:
                                break;
                        }
                        helper.setTextColor(R.id.tv_bind_state, activity.getResources().getColor(colorRes));
                    }
                };
                mBaseQuickAdapter.bindToRecyclerView(rvBindContent);
                mBaseQuickAdapter.setEmptyView(R.layout.common_no_data);
                // The adapter shares bindTextList itself, so addTryDialogContent only refills that
                // list and notifies.
                mBaseQuickAdapter.setNewData(bindTextList);
                rvBindContent.setAdapter(mBaseQuickAdapter);

                //弹框显示时同时显示加载框
                tryDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        showMyProgressDialog(activity);
                    }
                });

                tryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hiddenProgressDialog();
                    }
                });
                // Showing the dialog also shows the loading overlay through the show listener, and
                // dismissing it hides the overlay.
                if (!tryDialog.isShowing()) {
                    tryDialog.show();
                }
            }
        });

    }

    /**
     * 点击 确定
     */
    private void onClickBindConform(){
        // Confirming clears the status rows, stops the run and its dialog, and broadcasts a
        // device-list refresh only if some host succeeded in this run.
        if (bindTexts != null){
            bindTexts.clear();
        }
        stopTryBindThread();
        if (isHaveSuccessTask) {
            isHaveSuccessTask = false;
            toNotifyRefreshDeviceList();
        }
    }

    private void isTryDialogShow(TryDialogShowCallBack tryDialogShowCallBack) {
        // The answer comes from the UI thread, so the callback may run after this method returns.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tryDialog != null && tryDialog.isShowing()) {
                    if (tryDialogShowCallBack != null) {
                        tryDialogShowCallBack.isShow(true);
                    }
                } else {
                    if (tryDialogShowCallBack != null) {
                        tryDialogShowCallBack.isShow(false);
                    }
                }
            }
        });
    }


    private void dismissTryDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nulling the static dialog makes the next showTryDialog build a new one on the
                // current top activity; exceptions from dismissing are printed and otherwise
                // ignored.
                try {
                    if (tryDialog != null) {
                        BCLLog.d("[P2pBindAli] dismissTryDialog");
                        tryDialog.dismiss();
                        tryDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addTryDialogContent(String strId, String strCaption, String content, int tryState) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rows without a host id or text are dropped.
                if (TextUtils.isEmpty(strId)) {
                    BCLLog.e("TextUtils.isEmpty(strId)");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    BCLLog.e("TextUtils.isEmpty(content)");
                    return;
                }
                // Shows the dialog first if it is not up. In the background that call stops the
                // run instead, but the row is still stored.
                if (tryDialog == null || !tryDialog.isShowing()) {
                    showTryDialog();
                }

                if (bindTexts == null) {
                    bindTexts = new LinkedHashMap<>();
                }
                ADMTryStateBean dmTryStateBean = new ADMTryStateBean();
                dmTryStateBean.setStrId(strId);
                dmTryStateBean.setDeviceName(strCaption);
                dmTryStateBean.setTryStateContent(content);
                dmTryStateBean.setTryState(tryState);
                // put replaces the host's earlier row in place, so each host keeps one row showing
                // its latest status; for example, a waiting row later turns green.
                bindTexts.put(strId, dmTryStateBean);

                BCLLog.d("[P2pBindAli] bindTextList:" + bindTexts.toString());

                // The list is refilled in place because the adapter holds this same list object;
                // the view then scrolls to the last row.
                bindTextList.clear();
                for (String key : bindTexts.keySet()) {
                    ADMTryStateBean dmTryStateBean1 = bindTexts.get(key);
                    if (dmTryStateBean1 == null) continue;
                    bindTextList.add(dmTryStateBean1);
                }

                if (mBaseQuickAdapter != null && rvBindContent != null) {
                    mBaseQuickAdapter.notifyDataSetChanged();
                    rvBindContent.scrollToPosition(mBaseQuickAdapter.getItemCount() - 1);
                }

            }
        });

    }

    private void setBindConformVisible(boolean isVisible) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    // Revealing the button also ends the overlay shown with the dialog, after a
                    // 200 ms timer that the run composite tracks.
                    llBindConform.setVisibility(View.VISIBLE);
                    Disposable disposable = Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            hiddenProgressDialog();
                        }
                    }).subscribe();
                    if (mCompositeDisposable != null) {
                        mCompositeDisposable.add(disposable);
                    }
                } else {
                    llBindConform.setVisibility(View.GONE);
                }
            }
        });
    }


    private void showMyProgressDialog(Context context) {
        try {
            // One static overlay is reused while it exists. It cannot be cancelled by the user and
            // closes only through hiddenProgressDialog.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(context);
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }
            if (!mLoadingDialog.isShowing()) {

                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hiddenProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                // Resets the overlay's animation before dismissing, then drops the instance so the
                // next show creates one for its own context.
                if (mLoadingDialog.animation != null) {
                    mLoadingDialog.animation.reset();
                }
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成任务
     */
    private void completeTryBind() {
        // Called from onDealComplete once the run has no tasks left.
        setBindConformVisible(true);
    }

    /***
     * 去通知刷新设备列表
     */
    private void toNotifyRefreshDeviceList() {
        // Sends an app-wide broadcast with the device-change action and a hostChange source for
        // receivers of that action.
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent.putExtra("isFrom", "hostChange");
        intent.putExtra("hostStrId", "");
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * 停止所有事务
     */
    public void stopTryBindThread() {
        BCLLog.d("[P2pBindAli] stop all transactions stopTryBindThread");
        // Dismisses the dialog, then disposes the run composite, which cancels the loop, any host
        // bind pipeline, sub-device rounds and timers added to it. It is replaced so a later run
        // can add subscriptions again.
        dismissTryDialog();
        if (tryBindDisposable != null) {
            if (tryBindDisposable.isDisposed()) {
                tryBindDisposable.dispose();
            }
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = new CompositeDisposable();
        }

    }

    /***
     * 清除本地保存的绑定设备
     */
    public void clearBindAndFailDevices() {
        // Clears the bind records kept by ADMBindAliUtils, which isNeedAdjustingChannel and
        // setNeedAdjustHost read.
        ADMBindAliUtils.clearBindDevices();
    }

    /**
     * Receives from isTryDialogShow whether the status dialog is showing.
     */
    interface TryDialogShowCallBack {
        void isShow(boolean isShow);
    }

    /**
     * Sub-device job listener with empty defaults, so each job overrides only what it reports:
     * queue jobs override only onBindSuccess, and manual jobs forward all four methods to the
     * caller.
     */
    abstract class OnBindSuccessCallBack {
        void onBindSuccess() {

        }

        void onBindProgressChange(int bindSuccessCount, int realChannelCount) {

        }

        void onBindFail() {

        }

        void onBindFailNotInWindow() {

        }
    }

    /**
     * Signals that startRecursiveTryBind found neither a host to bind nor a recorder to adjust.
     */
    public interface NeedDealCallBack {
        void onDealComplete();
    }


}
