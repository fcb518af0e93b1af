/*
 * Presenter for the device list screen: it keeps the in-memory host list, ties each host's SDK
 * device session to its row, and turns broadcasts and SDK callbacks into view updates. initData
 * registers two broadcast receivers and a rotation observer, starts a looper thread for channel
 * names, and loads hosts through hostListHasChanged. That method rebuilds the list on a
 * single-thread scheduler, swaps it in on the UI thread, destroys devices of hosts that are gone
 * and logs on the first 20 hosts. Pull-to-refresh syncs with the cloud first and then reloads the
 * same way. onDetach undoes this setup and nulls mView, which the many asynchronous callbacks
 * check before touching the view.
 */
package com.belrotor.manager.presenter;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.belrotor.R;
import com.belrotor.common.DMManagerDevUtil;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.belrotor.manager.model.DMManagerDeviceModel;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.bean.TDChannelCaption;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.callback.GetShareAuthListener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.torreZa.provider.CheckSDFormatProvider;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.bean.AuMAuthParam;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.NoticeJumpToDeviceListPage;
import com.mobile.commonlibrary.common.eventbus.RefreshShareAuthMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.provider.ManualTimeProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DeviceManagerUtils;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.FishEyeUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tdalisdk.eventbus.ChannelChangeMessage;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the presenter contract, it supplies WeakNetworkStatisticalHandler with the view's
 * network speed, the device count and counters for two video play error codes. The handler is
 * created in initData, started in onResume and stopped in onPause.
 */
public class DMManagerDevicePresenter implements DMManagerDeviceContract.DMManagerDevicePresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {
    private DMManagerDeviceContract.DMManagerDeviceView mView;
    private DMManagerDeviceContract.DMManagerDeviceModel model;
    private Context mContext;
    private DeviceStatueBroadcast deviceStatusBroadcast;
    private CloudDeviceUpdateBroadcast cloudDeviceUpdateBroadcast;
    /**
     * Row positions given by the view index straight into this list, so it must stay in adapter
     * order. resetHostList replaces the whole reference on the UI thread rather than editing it in
     * place, and devDeleate or share updates reload it from the model.
     */
    private List<Host> hosts = new ArrayList<>();
    /**
     * Looper thread that asks devices for channel names one host at a time. initData replaces it,
     * addChannels and dealDevSuccess queue hosts on it, and onDetach quits its looper.
     */
    private GetHostChannelNameTask getHostChannelNameTask;
    private RotationObserver rotationObserver;
    /**
     * Set to true at the end of initData. Until then dealDevChange sends the login, hostChange and
     * sortChange cases to its plain reload branch, and isFragmentRelease can report true.
     */
    private boolean isInit;
    /**
     * Holds only the latest delayed guide subscription: each guide check overwrites it, so
     * onDetach can dispose only the most recent one.
     */
    private Disposable mSubscribe;
    /**
     * Alarm numbers compared in refershShareHost: SHARE and ALI_SHARE lead to a list refresh,
     * while CANCEL_SHARE and UPDATE_SHARE re-read one shared host's channels.
     */
    public static final int ALARM_DEVICE_OFFLINE = 10001;
    public static final int ALARM_DEVICE_ALI_SHARE = 10005;
    private static final int ALARM_DEVICE_SHARE = 10002;
    private static final int ALARM_DEVICE_CANCEL_SHARE = 10003;
    private static final int ALARM_DEVICE_UPDATE_SHARE = 10004;

    /**
     * Subscription of the running pull-to-refresh chain, stored by
     * GetHostListFinishObserver.onSubscribe. onMoveDownRefresh disposes it before starting a new
     * chain, so at most one refresh runs at a time.
     */
    private Disposable mOnMoveDownRefreshDisposable;
    private String REFRESH_TAG = "deviceListRefresh_presenter";

    /**
     * Cached from preferences in initData. checkShowGuide clears it, and writes the preference,
     * only after the guide has actually been shown.
     */
    private boolean mIsFirstShow;
    private WeakNetworkStatisticalHandler netHandler;
    /**
     * Counts per error code, reset by clearVideoPlayErrorMap. Only the keys put there are counted,
     * because onVideoPlayError ignores codes that have no entry.
     */
    public Map<Integer, Integer> videoPlayError;

    /**
     * Preference key for the first-show guide flag; its default of true makes a fresh install show
     * the guide.
     */
    public static String IS_FIRST_SHOW = "isFirstShow";


    /**
     * Only stores the view and context and builds the model; receivers, observers and the
     * channel-name thread wait until initData.
     */
    public DMManagerDevicePresenter(DMManagerDeviceContract.DMManagerDeviceView view, Context ctx) {
        this.mView = view;
        this.model = new DMManagerDeviceModel();
        mContext = ctx;
    }

    /**
     * Teardown order matters: receivers and the rotation observer are removed, and the
     * channel-name looper quits, before mView is nulled. Callbacks that are already queued see a
     * null view and return early.
     */
    @Override
    public void onDetach() {
        // unregisterReceiver throws if the receiver is not registered; the catch logs that, and
        // the field is then left non-null.
        if (deviceStatusBroadcast != null) {
            try {
                mContext.unregisterReceiver(deviceStatusBroadcast);
                deviceStatusBroadcast = null;
            } catch (Exception e) {
                BCLLog.e(e.getMessage());
            }
        }
        if (null != mOnMoveDownRefreshDisposable) {
            if (!mOnMoveDownRefreshDisposable.isDisposed()) {
                mOnMoveDownRefreshDisposable.dispose();
            }
        }

        if (cloudDeviceUpdateBroadcast != null) {
            try {
                if (mContext != null) {
                    mContext.unregisterReceiver(cloudDeviceUpdateBroadcast);
                }
                cloudDeviceUpdateBroadcast = null;
            } catch (Exception e) {
                BCLLog.e(e.getMessage());
            }

        }

        // Removing queued messages and then quitting the looper makes GetHostChannelNameTask.run
        // return, which ends that thread.
        if (getHostChannelNameTask != null && getHostChannelNameTask.handler != null) {
            getHostChannelNameTask.handler.removeCallbacksAndMessages(null);
            getHostChannelNameTask.handler.getLooper().quit();
        }
        if (rotationObserver != null) {
            rotationObserver.stopObserver();
            rotationObserver = null;
        }

        mView = null;
        model = null;
        // Disposes only the last guide Single; any earlier one that is still pending can still
        // fire and reaches the view's own checks.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }

        if (null != netHandler) {
            netHandler = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Entry point each time the screen is set up; it needs an attached view and does nothing
     * otherwise. It resets the error counters, builds a new network-statistics handler, reads the
     * cached hosts, registers the receivers and then loads or defers the list. After that it syncs
     * the refresh switch and sort selection, marks the presenter initialised, restarts the
     * rotation observer, triggers the update checker, reads the first-show flag and replaces the
     * channel-name thread.
     */
    @Override
    public void initData(boolean isRefresh) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        clearVideoPlayErrorMap();

        netHandler = new WeakNetworkStatisticalHandler();
        netHandler.setNetworkSpeedProvider(this);
        netHandler.setVideoPlayErrorProvider(this);

        boolean isLogin = TDDataSDK.getInstance().isLogin();
        boolean isALiLogin = TDDataSDK.getInstance().isALiLogin();
        hosts = TDDataSDK.getInstance().getHosts();

        registDevStatusBroadcast();
        registDevCloudUpdateBroadcast();

        mView.showMyProgressDialog();

        // Chooses between deferring and loading. When either account is logged in and the caller
        // asked for a refresh or nothing is cached, only the refresh animation is shown and the
        // list waits for a refresh. Otherwise the cached list is loaded now. Example: logged in,
        // isRefresh false and 3 cached hosts gives hostListHasChanged(false).
        if ((isLogin || isALiLogin) && (isRefresh || hosts.size() <= 0)) {
            mView.showRefreshAnimationOnly(true);
            BCLLog.d("Initialize showRefreshAnimationOnly" + isLogin + isALiLogin + isRefresh + hosts.size());
        } else {
            hostListHasChanged(false);
            BCLLog.d("Initialize hostListHasChanged" + isLogin + isALiLogin + isRefresh + hosts.size());
        }

        checkLoginStatus();
        updateSortViewSelect();

        isInit = true;
        checkSystemDetectOrientation();
        // The old observer is stopped before it is replaced, so only one content observer per
        // presenter stays registered on the rotation setting.
        if (rotationObserver != null) {
            rotationObserver.stopObserver();
        }
        // new Handler() binds to the calling thread's looper, so initData has to run on a looper
        // thread; rotation changes are delivered there.
        rotationObserver = new RotationObserver(new Handler());
        rotationObserver.startObserver();

        CheckUpdateProvider service = (CheckUpdateProvider) ARouter.getInstance().build("/branevio/checkupdate/provider/CheckUpdateProviderImpl").navigation();
        if (null != service) {
            service.startUp(mContext);
        }
        mIsFirstShow = SPUtils.getInstance().getBoolean(IS_FIRST_SHOW, true);
        // Quits the previous worker's looper so that its thread ends before a new task thread with
        // an empty queue takes over.
        if (getHostChannelNameTask != null && getHostChannelNameTask.handler != null) {
            getHostChannelNameTask.handler.getLooper().quit();
        }
        getHostChannelNameTask = new GetHostChannelNameTask();
        getHostChannelNameTask.start();
        TDEasySDK.getInstance().setNotifyEnable(true);
    }

    /**
     * Creates the map on first use and sets both tracked codes back to zero, which keeps earlier
     * counts out of each new initData period.
     */
    private void clearVideoPlayErrorMap() {
        if (null == videoPlayError) {
            videoPlayError = new HashMap<>();
        }
        videoPlayError.put(1009, 0);
        videoPlayError.put(1005, 0);
    }

    /**
     * Returns "" for a null, empty or past-the-end list. Only the upper bound is checked, so
     * callers pass non-negative positions.
     */
    public String getHostName(int position) {
        if (hosts == null || hosts.size() == 0 || position >= hosts.size()) {
            return "";
        }
        return hosts.get(position).getStrCaption();
    }

    public Host getHost(int position) {
        if (hosts == null || hosts.size() == 0 || position >= hosts.size()) {
            return null;
        }
        return hosts.get(position);
    }

    /**
     * Sharing is offered only for a host in range that is not AP, not marked as shared (by the
     * owner-id marker or the share flag), not DDNS and whose bind status is not 2. Every other
     * case returns false.
     */
    public boolean checkIsCanShowShare(int position) {
        if (hosts == null || hosts.size() == 0 || position >= hosts.size()) {
            return false;
        }

        Host host = hosts.get(position);
        if (host.getiSubConnType() == ConnType.AP.getValue()) {
            return false;
        }
        if (!host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") && !host.isShare()) {
            if (host.getiConnType() == ConnType.DDNS.getValue()) {
                return false;
            }

            if (host.getBindStatus() == 2) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Reads the admin-auth-change flag from the host's SDK device. A negative or out-of-range
     * position, a null host or a host with no device yields false.
     */
    public boolean isAdminAuthChange(int position) {
        if (position < 0) {
            return false;
        }
        if (hosts == null || hosts.size() <= position) {
            return false;
        }
        Host host = hosts.get(position);
        if (host == null) {
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            return false;
        }
        return easyDevice.isAdminAuthChange();
    }

    /**
     * Uses the same guards as isAdminAuthChange. When a host and its device exist, the device's
     * admin-auth-change flag is written as false.
     */
    public void setAdminAuthChangeState(int position, boolean state) {
        if (position < 0) {
            return;
        }
        if (hosts == null || hosts.size() <= position) {
            return;
        }
        Host host = hosts.get(position);
        if (host == null) {
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            return;
        }
        easyDevice.setAdminAuthChange(false);
    }

    /**
     * @description 更新排序
     */
    private void updateSortViewSelect() {
        // The sort type is read from app storage, the same source getHostList uses, so the view's
        // selection and the list order agree.
        int sortType = AppUtils.getDevSortType(mContext);
        mView.initDevSortType(sortType);
    }

    /**
     * Brings the screen back in line after a pause. It re-syncs the refresh switch, recomputes
     * every row's status from the SDK, restarts playback when there are hosts, resumes network
     * statistics and re-reads the rotation setting.
     */
    @Override
    public void onResume() {
        checkLoginStatus();
        updataHostStatus();
        if (hosts != null && hosts.size() > 0 && isViewAttach()) {
            mView.restartPlay(true);
        }
        if (null != netHandler) {
            netHandler.start();
        }
        checkSystemDetectOrientation();
    }

    /**
     * A type of -1 does nothing. Otherwise the type is not passed on: the reload in getHostList
     * reads the sort type from AppUtils, so the new type must already be stored there before this
     * call.
     */
    @Override
    public void devSortByType(int type) {
        if (type == -1) {
            return;
        }

        mView.stopAllVideo(false);
        hostListHasChanged(false);
    }

    /**
     * @description 更新整个列表设备的状态
     */
    private void updataHostStatus() {
        // Runs updateOneHostStatusAndView for each non-null host with redraw enabled, so only rows
        // whose status actually changes are redrawn.
        if (hosts == null) {
            return;
        }

        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null) {
                continue;
            }
            updateOneHostStatusAndView(host, i, true);
        }
    }

    /**
     * @description 更新单个列表条目的状态
     */
    private void updateOneHostStatus(Host updateHost, boolean needUpdateView) {
        // Finds the first host in the list with the same id as updateHost and updates that entry,
        // not updateHost itself, so the list object is the one that changes.
        if (updateHost == null) {
            BCLLog.e("updateHost == null");
            return;
        }
        if (hosts == null) {
            BCLLog.e("hosts == null");
            return;
        }
        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null) {
                continue;
            }
            if (TextUtils.equals(updateHost.getStrId(), host.getStrId())) {
                updateOneHostStatusAndView(host, i, needUpdateView);
                break;
            }
        }
    }

    /**
     * @description 根据设备最新状态更新当前View
     */
    private void updateOneHostStatusAndView(Host host, int position, boolean needUpdateView) {
        // Maps the SDK logon status onto the host's connect status and redraws the row only when
        // the value changes and needUpdateView is set. A missing device counts as status -1.
        // Example: a non-AP host at 1 whose device is gone falls to the last branch and becomes 0.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        int lastStatus;
        int lastReason;
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            lastStatus = -1;
            lastReason = -1;
        } else {
            lastStatus = easyDevice.getDeviceLogonStatus();
            lastReason = easyDevice.getDeviceLogonFailedReason();
        }

        // 1 is the value the online paths set and 2 the value the disconnect paths set. For a 2,
        // dealHostFailByReason also fills in the offline text from the device's failure reason.
        if (lastStatus == 1 && host.getConnectStatus() != 1) {
            host.setConnectStatus(1);
            if (needUpdateView) {
                mView.updateHostListItem(position);
            }
        } else if (lastStatus == 2 && host.getConnectStatus() != 2) {
            BCLLog.d(host.getStrCaption() + "---VIEW_DEV_STATUS_DISCONNECT");
            host.setConnectStatus(2);
            dealHostFailByReason(host, lastReason);
            if (needUpdateView) {
                mView.updateHostListItem(position);
            }
        } else if (host.getiSubConnType() != ConnType.AP.getValue()) {
            if ((lastStatus == 0 || lastStatus == -1) && host.getConnectStatus() != 0) {
                host.setConnectStatus(0);
                if (needUpdateView) {
                    mView.updateHostListItem(position);
                }
            }
        }
    }

    /**
     * Pull-to-refresh is enabled only while either account is logged in, since a refresh starts
     * with a cloud sync.
     */
    public void checkLoginStatus() {
        boolean isLogin = TDDataSDK.getInstance().isLogin();
        boolean isALiLogin = TDDataSDK.getInstance().isALiLogin();

        if (isLogin || isALiLogin) {
            mView.openListRefreshEnable();
        } else {
            mView.closeListRefreshEnable();
        }
    }

    /**
     * @description: 刷新列表时登录前20个设备
     */
    private void initEasyDeviceOnRefreshList() {
        // Starts sessions for at most the first 20 hosts; with 25 hosts, indices 0 to 19 are
        // handled. It is called from resetHostList's UI runnable, so ThreadUtils runs the loop
        // right away. Non-DDNS hosts that already have a device get a silent status update and
        // reLogonDevice. DDNS hosts and hosts without a device have their row updated and a device
        // created from the host's connection data.
        if (hosts == null) {
            return;
        }
        final int min = Math.min(hosts.size(), 20);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < min; i++) {
                    Host host = hosts.get(i);

                    if (host == null) {
                        continue;
                    }

                    TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (easyDevice != null && host.getiConnType() != ConnType.DDNS.getValue()) {
                        updateOneHostStatus(host, false);
                        easyDevice.reLogonDevice();
                    } else {
                        updateOneHostStatus(host, true);
                        createEasyDeviceByHost(host);
                    }
                }
            }
        });
    }

    /**
     * Chooses the device kind from the host's connection type: P2P uses the id and credentials,
     * ALI takes no host data, and anything else becomes DDNS with address, port and sub-type
     * unless isNeedDDNSLogin refuses.
     */
    private void createEasyDeviceByHost(Host host) {
        if (host == null) {
            BCLLog.e("createEasyDeviceByHost:host == null");
            return;
        }

        if (host.getiConnType() == ConnType.P2P.getValue()) {
            TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("",
                    host.getStrId(), host.getUsername(), host.getPassword()));
        } else if (host.getiConnType() == ConnType.ALI.getValue()) {
            TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
        } else if (isNeedDDNSLogin(host.getiConnType(), host.getiSubConnType())) {
            TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(), TDDevConnInfo.getDDNSDeviceInfo(
                    host.getStrAddress(), host.getiPort(), host.getUsername(), host.getPassword(), host.getiSubConnType()));
        }
    }

    /**
     * Only the sub connection type decides the result: AP returns false and any other value true.
     * connType is not read.
     */
    private boolean isNeedDDNSLogin(int connType, int subConnType) {
        if (subConnType == ConnType.AP.getValue()) {
            return false;
        }
        return true;
    }

    /**
     * @description 获取设备列表
     */
    private List<Host> getHostList() {
        BCLLog.d("before getHostList");
        List<Host> host = model.getAllHost(AppUtils.getDevSortType(mContext));
        BCLLog.d("after getHostList");
        host = DeviceManagerUtils.getInstance().syncHostSortToLocal(host);
        final boolean isEmpty = host.size() == 0;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                if (isEmpty) {
                    mView.showNormalView();
                } else {
                    mView.hideNormalView();
                }
            }
        });
        return host;
    }

    /**
     * @description 注册设备上下线与消息监听
     */
    private void registDevStatusBroadcast() {
        // Listens for device messages, device-change messages and bind messages; onReceive routes
        // them to dealDevStatus, dealDevChange and the channel sync.
        if (mContext == null) {
            return;
        }
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        filter.addAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        filter.addAction("dranonix.intent.action.BIND_DEVICE_MESSAGE");
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU), so older systems use the
        // overload that takes a broadcast permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(deviceStatusBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 only senders holding the app's own signature permission reach it.
            mContext.registerReceiver(deviceStatusBroadcast, filter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    /**
     * @description 注册离线更新广播
     */
    private void registDevCloudUpdateBroadcast() {
        // The receiver object is created even with no context, but it is registered only with one;
        // onDetach likewise guards its unregister call on mContext.
        cloudDeviceUpdateBroadcast = new CloudDeviceUpdateBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE");
        if (mContext != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(cloudDeviceUpdateBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(cloudDeviceUpdateBroadcast, filter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
    }

    /**
     * False when detached, so refreshDevSuc and dealDevStatus skip view work while the screen is
     * gone or hidden.
     */
    private boolean checkCurrentViewIsShow() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return false;
        }
        return mView.isCurrentViewShow();
    }

    /**
     * @description 主机发生变化后获取，主机列表 ， 单独处理界面相关更新
     */
    private void hostListHasChanged(boolean isAdapterChange, final boolean isShowShareList) {
        P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
        if (null != p2pBindAliProvider) {
            p2pBindAliProvider.stopTryBindThread();
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        mView.showMyProgressDialog();
        // resetHostList posts its UI runnable before it calls onComplete, and observeOn queues the
        // completion later on the same main looper. So by the time doOnComplete runs, hosts
        // already holds the new list.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                resetHostList();
                emitter.onComplete();

                BCLLog.d("onComplete");
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mView == null) {
                            return;
                        }
                        // Guide and share-auth failures are caught here so the progress dialog is
                        // still hidden and the refresh layout still stopped.
                        try {
                            checkShowGuide(true);
                            if (isShowShareList) {
                                getDeviceShareAuth();
                                if (isAppSupportAdvertisement())
                                    mView.refreshAdState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mView.hiddenProgressDialog();
                        mView.stopRefreshLayout(2000);
                        // Only the addDevice path and the pull-refresh finish pass true; they
                        // rebuild the adapter from the new list instead of just notifying it.
                        if (isAdapterChange) {
                            if (mView != null) {
                                mView.resetAdapter(hosts);
                            }
                        }
                    }
                }).subscribe();
    }

    /**
     * True only when the app config and its function status both exist and the advertisement flag
     * equals 1; a missing config means no ads.
     */
    private boolean isAppSupportAdvertisement() {
        boolean isAppSupport = false;
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (null != appConfigInfo) {
            FunctionStatus mFuntionStatus = appConfigInfo.getFunctionStatus();
            if (null != mFuntionStatus) {
                isAppSupport = (mFuntionStatus.getHasAdvertisement() == 1);
            }
        }

        return isAppSupport;
    }

    /**
     * @description 重新获取新的主机列表
     */
    private void resetHostList() {
        // Keeps a shallow copy of the old list so that devices of hosts no longer listed can be
        // destroyed and surviving hosts can hand their connect status to the new Host objects. The
        // cleanup runs on the UI thread before initEasyDeviceOnRefreshList, so stale devices are
        // destroyed before the logons start.
        final List oldHost = (List) ((ArrayList) hosts).clone();
        final List<Host> newHosts = getHostList();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The swap happens on the UI thread, so UI readers see either the whole old list
                // or the whole new one. It has to come before the cleanup, because
                // checkNeedRemoveByNewList compares against this field.
                hosts = newHosts;
                if (oldHost != null && oldHost.size() > 0) {
                    cleanEasyDeviceOnRefreshList(oldHost);
                }
                // Stale devices are already destroyed at this point even when the view has gone;
                // only showing the list and starting logons need the view.
                if (mView == null) {
                    return;
                }
                showHostList();
                showHostTypeLog();
                initEasyDeviceOnRefreshList();
            }
        });
    }

    /**
     * @description: 清空已不在新列表中的Easydevice
     */
    private void cleanEasyDeviceOnRefreshList(List<Host> oldHost) {
        // Indices come from the old list because the adapter still shows the old rows until
        // showHostList runs. checkNeedRemoveByNewList also copies each surviving host's connect
        // status into its new object as a side effect.
        for (Host host : oldHost) {
            if (host != null && !TextUtils.isEmpty(host.getStrId())) {
                boolean needRemove = checkNeedRemoveByNewList(host, hosts);
                if (needRemove) {
                    if (mView != null) {
                        mView.stopPlay(oldHost.indexOf(host));
                    }
                    TDEasySDK.getInstance().destroyEasyDevice(host.getStrId());
                }
            }
        }
    }

    /**
     * @description 旧设备在刷新list时是否需要在新的list中
     */
    private boolean checkNeedRemoveByNewList(Host hostOld, List<Host> hosts) {
        // Decides whether the old host is missing from the new list. An empty or null new list
        // removes everything. When the host survives, its connect status is carried over. Example:
        // old [A at 1, B at 2] and new [B, C] gives A removed, new B set to 2 and C left at its
        // default.
        if (hostOld == null) {
            return false;
        }
        if (hosts == null || hosts.size() == 0) {
            return true;
        }

        Host hostNew = getHostInNewListByHostId(hostOld.getStrId(), hosts);
        if (hostNew == null) {
            return true;
        } else {
            hostNew.setConnectStatus(hostOld.getConnectStatus());
        }

        return false;
    }

    /**
     * @description 通过设备id从内存中去主机列表中获取到对应的主机Host对象
     */
    private Host getHostInNewListByHostId(String hostId, List<Host> hosts) {
        // Linear scan by id that returns the first match. An empty id or an empty list returns
        // null, which callers treat as the host not being there.
        if (BCLStringUtils.isEmpty(hostId) || hosts == null || hosts.size() == 0) {
            return null;
        }

        for (Host compareHost : hosts) {
            if (compareHost == null) {
                continue;
            }

            if (TextUtils.equals(compareHost.getStrId(), hostId)) {
                return compareHost;
            }
        }

        return null;
    }


    /**
     * @description 显示当前设备设备类型数量
     */
    private void showHostTypeLog() {
        // Counts hosts by connection type; types other than ALI, P2P and DDNS appear only in the
        // total. The same line goes to both log outputs.
        if (hosts != null) {
            int aliCount = 0, p2pCount = 0, ddnsCount = 0;
            for (Host host : hosts) {
                if (host == null) {
                    continue;
                }

                if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    aliCount++;
                } else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                    p2pCount++;
                } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    ddnsCount++;
                }
            }

            BCLLog.d("Host list change: current number of hosts：" + hosts.size() + ",Number of Alibaba devices：" + aliCount + ",Number of P2P devices：" + p2pCount + ",Number of DDNS devices：" + ddnsCount);
            BCLLog.a("Host list change: current number of hosts：" + hosts.size() + ",Number of Alibaba devices：" + aliCount + ",Number of P2P devices：" + p2pCount + ",Number of DDNS devices：" + ddnsCount);
        }
    }

    /**
     * @description hosts变化时调用
     */
    public void hostListHasChanged(boolean isShowShareList) {
        hostListHasChanged(false, isShowShareList);
    }

    /**
     * @description: 获取到远程设备更新指令，并更新当前设备列表更新角标
     */
    private void refreshDevUpload(String updateHostId, int[] needUpdateChn) {
        if (updateHostId == null) {
            return;
        }
        int position = -1;
        boolean needUpdate = false;
        go:
        for (int j = 0; j < hosts.size(); j++) {
            Host host = hosts.get(j);
            if (host == null) {
                continue;
            }
            if (host.getStrId().equals(updateHostId)) {
                if (checkIsCanShowUpdate(host)) {
                    host.setNeedUpdate(false);
                    // The labelled continue jumps to the next host as soon as one entry matches,
                    // so later entries are not scanned once the badge is set.
                    for (int i : needUpdateChn) {
                        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
                            if (i == 1) {
                                host.setNeedUpdate(true);
                                needUpdate = true;
                                position = j;
                                continue go;
                            }
                        } else {
                            if (i == Integer.MAX_VALUE) {
                                host.setNeedUpdate(true);
                                needUpdate = true;
                                position = j;
                                continue go;
                            }
                        }
                    }
                    position = j;
                }
            }
        }
        if (position == -1) {
            return;
        }
        mView.refreshDevUpload(position, needUpdate);
    }

    /**
     * An update badge is shown only for hosts the user owns and administers: not shared by marker
     * or flag, with a live device reporting admin auth, and a bind status other than 2.
     */
    private boolean checkIsCanShowUpdate(Host host) {
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
            return false;
        }
        if (host.isShare()) {
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            return false;
        }
        if (!easyDevice.isAdminAuth()) {
            return false;
        }
        if (host.getBindStatus() == 2) {
            return false;
        }
        return true;
    }

    /**
     * @description 处理新增设备、删除设备、和设备的登陆
     */
    private void dealDevChange(String dealType, String hostId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (dealType == null) {
            hostListHasChanged(false);
            mView.checkPush();
            return;
        }
        // Devices are destroyed and play records and menus cleared while hosts still holds the
        // logged-out account's list; only after that is the list reloaded and SIP re-registered.
        if ("logout".equals(dealType)) {
            destroyAllDevs();
            clearPlayRecord();
            clearMenus();
            mView.unRegistAlarmPush();
            EventBus.getDefault().post(new NoticeJumpToDeviceListPage());
            mView.showNormalEmptyView();
            hostListHasChanged(false);
            TDEasySDK.getInstance().reRegisterSipConfig();

            P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
            if (null != p2pBindAliProvider) {
                p2pBindAliProvider.stopTryBindThread();
            }

        } else if ("devDeleate".equals(dealType) && hostId != null) {
            //已打开更多界面时先隐藏
            if (mView.isOnClickMore()) {
                mView.hideVideoTopTitle();
                mView.hideDevMore();
            }

            //删除排序记录
            DeviceManagerUtils.getInstance().deleteHostSort(hostId);
            //删除设备并通知列表
            deleteHostAndNotifyListChange(hostId);
            SPUtils.getInstance().remove(hostId + "menuBeans");

            ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
            if (null != manualTimeProvider) {
                manualTimeProvider.setNTPNoReminder(mContext, hostId, false);
            }

            hosts = getHostList();
            mView.refreshAdState();
            mView.checkPush();
        } else if ("devModify".equals(dealType) && hostId != null) {
            // Only this host's device is destroyed. During the reload, initEasyDeviceOnRefreshList
            // finds no device for it and builds one from the modified credentials, provided it is
            // among the first 20 hosts.
            destroyDev(hostId);
            hostListHasChanged(false);
            mView.checkPush();
        } else if ("login".equals(dealType) && isInit) {
            mView.showRefreshAnimation();
            destroyAllDevs();
            onMoveDownRefresh(false);
            Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    if (mView != null) {
                        mView.checkPush();
                    }
                }
            }).subscribe();

        } else if ("addDevice".equals(dealType)) {
            mView.resetRestartPlayStatues();
            hostListHasChanged(true, false);
            mView.refreshAdState();
            mView.checkPush();
        } else if ("hostChange".equals(dealType) && isInit) {
            //已打开更多界面时先隐藏
            if (mView.isOnClickMore()) {
                mView.hideVideoTopTitle();
                mView.hideDevMore();
            }
            destroyAllDevs();
            onMoveDownRefresh(false);
            mView.checkPush();
        } else if ("refreshHost".equals(dealType) && hostId != null) {
            refreshHostAndNotifyListChange(hostId);
            mView.checkPush();
        } else if ("sortChange".equals(dealType) && isInit) {
            //已打开更多界面时先隐藏
            if (mView.isOnClickMore()) {
                mView.hideVideoTopTitle();
                mView.hideDevMore();
            }
            destroyAllDevs();
            onMoveDownRefresh(false);
            mView.checkPush();
        } else {
            hostListHasChanged(false);
            mView.checkPush();
        }
    }


    /**
     * @description 刷新主机，并同步更新列表
     */
    private void refreshHostAndNotifyListChange(String hostId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (hosts == null) {
            BCLLog.e("hosts == null");
            return;
        }

        for (Host host : hosts) {
            if (host == null) {
                continue;
            }
            if (TextUtils.equals(hostId, host.getStrId())) {
                int position = hosts.indexOf(host);
                mView.updateHostListItem(position);
                break;
            }
        }
    }

    /**
     * @description 删除主机，并同步更新列表
     */
    private void deleteHostAndNotifyListChange(String hostId) {
        for (Iterator<Host> iter = hosts.iterator(); iter.hasNext(); ) {
            Host host = iter.next();
            if (TextUtils.equals(hostId, host.getStrId())) {
                int position = hosts.indexOf(host);
                iter.remove();
                mView.deleteHost(position, hosts);
                break;
            }
        }
    }


    /**
     * 清除播放记录
     */
    private void clearPlayRecord() {
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        Host host;
        for (int i = 0; i < hosts.size(); i++) {
            host = hosts.get(i);

            DMManagerDevUtil.clearPlayStatusInfo(mContext, host.getStrId());
        }
    }

    /**
     * Removes each host's saved menu entry under the key id plus "menuBeans", the same key the
     * devDeleate branch removes for one host.
     */
    private void clearMenus() {
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        Host host;

        for (int i = 0; i < hosts.size(); i++) {
            host = hosts.get(i);
            SPUtils.getInstance().remove(host.getStrId() + "menuBeans");
        }
    }

    /**
     * @description 获取设备基本信息
     */
    private void getHostInfo(final Host host, final int position) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        final TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (tdDevice == null) {
            BCLLog.e("tag", "getHostInfo:tdDevice == null");
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                tdDevice.getDeviceInfo(new TDSDKListener.TDGetDeviceInfoCallBack() {
                    @Override
                    public void onSuccess(String buf) {
                        // saveHostInfo returns -1 when the device type is unknown or the JSON
                        // cannot be parsed, and the row is then left unrefreshed.
                        if (saveHostInfo(host, buf) == -1) {
                            emitter.onError(new Throwable("ret != 0"));
                            return;
                        }
                        if (!host.isShare()) {
                            if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                                sendUploadBrocast(host.getStrId());
                            }
                            if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                                checkSDFormat(host);
                            }
                        }
                        if (host.isShare() && host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                            getShareChannelList(host.getStrId(), true, position, emitter);

                        } else {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errId) {
                        emitter.onError(new Throwable(String.valueOf(errId)));
                    }
                });
            }
        }).timeout(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        BCLLog.e(e.getLocalizedMessage());
                        if (mView == null) {

                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView == null) {
                            return;
                        }

                        // Shared non-ALI hosts have their local channel list reconciled with the
                        // share list before the row is marked online.
                        if (host.isShare() && host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                            updataChannelListByShare(host);
                        }
                        refreshDevSuc(host, position);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Flags every host for reset before the view binds the list, so each row is redrawn from
     * scratch.
     */
    private void showHostList() {
        if (hosts != null && hosts.size() > 0) {
            for (Host host : hosts) {
                host.setNeedReset(true);
            }
        }
        mView.showHostList(hosts);
    }


    /**
     * @description 销毁某个设备
     */
    private void destroyDev(String hostId) {
        for (int j = 0; j < hosts.size(); j++) {
            Host host = hosts.get(j);
            if (host.getStrId().equals(hostId)) {
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                if (easyDevice != null) {
                    TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                }
                break;
            }
        }

    }

    /**
     * @description 销毁所有设备
     */
    public void destroyAllDevs() {
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        Host host;
        for (int j = 0; j < hosts.size(); j++) {
            host = hosts.get(j);
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice != null) {
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                host.setConnectStatus(0);
            }
        }
    }

    /**
     * @description 处理设备登录状态变化
     */
    private void dealDevStatus(int status, String hostId) {
        if (hosts == null) {
            return;
        }
        int position = -1;
        Host host = null;
        for (int j = 0; j < hosts.size(); j++) {
            host = hosts.get(j);
            if (host != null && host.getDeviceId() != null && host.getStrId().equals(hostId)) {
                position = j;
                break;
            }
        }
        if (position == -1) {
            return;
        }

        if (status == TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue()) {
            //设备未激活
            dealDevActive(host, position);
            return;
        }

        if (status == TDConstants.TDDeviceLogonStatus.TDDeviceAuthEnd.getValue()) {
            dealDevAuthEnd(host, position);
            return;
        }

        if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            dealDevSuccess(host, position);
            dealP2pToAliCheck(host, true);
            return;
        }

        if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()) {
            dealP2pToAliCheck(host, false);
        }

        // ALI hosts with cloud enabled re-read device info after any non-online event, without
        // refreshing the row.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mContext)) {
            getHostInfoByAliCloud(host, position, false);
        }

        if (!checkCurrentViewIsShow()) {
            return;
        }

        //显示着更多界面,且点击更多按钮的就是当前host
        if (mView.isOnClickMore() && mView.getShowMorePosition() == position) {
            if (host.getiSubConnType() == ConnType.AP.getValue()) {
                return;
            }
            mView.noNetwork(position);

            BCLLog.d(host.getStrCaption() + "---VIEW_DEV_STATUS_DISCONNECT");
            host.setConnectStatus(2);
            dealHostFailByStatus(host, status);
            return;
        }


        String oldOffLineReason = host.getDevOffLineReason();
        //已离线的主机只在离线原因变化时刷新条目
        if (host.getConnectStatus() == 2) {
            dealHostFailByStatus(host, status);
            String newOffLineReason = host.getDevOffLineReason();
            if (!oldOffLineReason.equals(newOffLineReason)) {
                mView.updateHostListItem(position);
            }
            return;
        }

        //状态值为80时不更新离线状态
        if (status == 80) {
            return;
        }

        // First transition to offline: playback on the row stops before it is redrawn with the
        // reason chosen by dealHostFailByStatus.
        BCLLog.d(host.getStrCaption() + "---VIEW_DEV_STATUS_DISCONNECT");
        host.setConnectStatus(2);
        dealHostFailByStatus(host, status);
        mView.stopPlay(position);
        mView.updateHostListItem(position);
    }

    /**
     * After a 2 second delay, asks the bind provider whether this host still needs P2P-to-Ali
     * binding, and hands over the logon state if so. Otherwise, on logon, it starts channel
     * adjustment when the provider asks for it. Observable.timer emits on the computation
     * scheduler, so the action runs there whatever subscribeOn says.
     */
    private void dealP2pToAliCheck(Host host, final boolean isLogon) {
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }

        BCLLog.d("[P2pBindAli] Receive monitor processing device：" + host.getStrId() + ",isLogon：" + isLogon);

        Observable.timer(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (null != p2pBindAliProvider) {
                    if (p2pBindAliProvider.isNeedToTryBindDevice(host)) {
                        BCLLog.d("[P2pBindAli] Setting needs to try to bind：" + host.getStrId() + ",isLogon：" + isLogon);
                        p2pBindAliProvider.setNeedTryBindHost(host, isLogon);
                    } else {
                        if (isLogon) {
                            if (p2pBindAliProvider.isNeedAdjustingChannel(host)) {
                                BCLLog.d("[P2pBindAli] Start Channel Adjust ：" + host.getStrId() + ",iChannelCount:" + host.getiChannelCount());
                                p2pBindAliProvider.setNeedAdjustHost(host);
                            }
                        }
                    }
                }
            }
        }).subscribe();

    }

    /**
     * Direct SDK call without a timeout: on success the info is saved, and the row is refreshed
     * only when isReFresh is set. Errors are ignored, and a host without a device is skipped.
     */
    private void getHostInfoByAliCloud(final Host host, final int position, final boolean isReFresh) {
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (tdDevice == null) {
            BCLLog.e("tag", "getHostInfo:tdDevice == null");
            return;
        }

        tdDevice.getDeviceInfo(new TDSDKListener.TDGetDeviceInfoCallBack() {
            @Override
            public void onSuccess(String buf) {
                saveHostInfo(host, buf);

                if (isReFresh) {
                    refreshDevSuc(host, position);
                }
            }

            @Override
            public void onError(int errId) {

            }
        });
    }

    /**
     * @description 根据登录状态设置离线原因
     */
    private void dealHostFailByStatus(Host host, int status) {
        if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_dev_offline_reason1));
        } else if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonUserNameError.getValue() || status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_device_login_fail_tip));
        } else if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_device_state_locked));
        } else if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_device_state_busy));
        } else if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_dev_offline_reason1));
        } else if (status == -1) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_dev_offline_reason1));
        }
    }

    /**
     * @description 根据登录失败原因设置离线原因
     */
    private void dealHostFailByReason(Host host, int status) {
        if (status == TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue() || status == TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_PASSWORD.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_device_login_fail_tip));
        } else if (status == TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_device_state_locked));
        } else if (status == TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue()) {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_device_state_busy));
        } else {
            host.setDevOffLineReason(BCLStringUtils.getString(R.string.dm_dev_offline_reason1));
        }
    }

    private void dealDevActive(final Host host, final int position) {
        // The action runs on the main thread, 1 s after the status
        // arrived.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                if (mView != null) {
                    mView.setDeviceNotActivation(host, position);
                }
            }
        }).subscribe();
    }

    /**
     * Marks the host online and lets the view restart playback for the row once authorisation has
     * finished.
     */
    private void dealDevAuthEnd(Host host, int position) {
        host.setConnectStatus(1);
        mView.autoEndRestartPlay(position);
    }


    /**
     * Handles a logon that succeeded. The channel-name retry count is reset first. Shared non-ALI
     * hosts and hosts without stored channels go through getHostInfo, which builds channels before
     * the row turns online. Others are shown online at once while info, channel names, the update
     * check and, for ALI IP cameras, the SD format check run in the background.
     */
    private void dealDevSuccess(final Host host, final int position) {
        host.setGetChannelNameCount(0);
        if (host.isShare() && host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            getHostInfo(host, position);
        } else {
            String hostId = host.getStrId();
            List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(hostId);
            if (channelList == null || channelList.size() <= 0) {
                getHostInfo(host, position);
            } else {
                refreshDevSuc(host, position);
                getHostInfoByAliCloud(host, position, true);
                getHostChannelNameTask.addGetChannelHost(host);
                getHostChannelNameTask.startTask();
                if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    sendUploadBrocast(host.getStrId());
                }
                if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    checkSDFormat(host);
                }
            }
        }
    }

    /**
     * Fetches the channels shared with this user for a host. An empty list means the share was
     * withdrawn, so the host is deleted with a toast. With an emitter, from getHostInfo, a
     * non-empty list only completes that chain. Without one, from refershShareHost, the local
     * channels are reconciled and the row refreshed directly. A non-zero ret or an empty reply
     * does nothing, so a waiting emitter runs into its timeout.
     */
    private void getShareChannelList(final String hostId, final boolean isRefresh, final int position, final ObservableEmitter<Object> emitter) {
        TDDataSDK.getInstance().getShareChannelList(hostId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                try {
                    if (buf == null || "".equals(buf)) {
                        BCLLog.e("MessageNotify", "buf == null || buf.equals('')");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        Host hostNew = analyzeJsonToShare(buf);
                        if (hostNew == null) {
                            return;
                        }
                        List<Channel> channels = hostNew.getChannels();
                        if (channels == null || channels.size() == 0) {
                            Host tmpHost = TDDataSDK.getInstance().getHostById(hostNew.getStrId());
                            String hostName = tmpHost == null ? "" : tmpHost.getStrCaption();
                            mView.showToast(hostName + BCLStringUtils.getString(R.string.dm_device_share_canceled));
                            deleteHost(tmpHost, tmpHost != null ? tmpHost.getStrId() : "");
                        } else if (isRefresh) {
                            if (emitter != null) {
                                emitter.onComplete();
                            } else {
                                updataChannelListByShare(hostNew);
                                Host shareHost = getHostInNewListByHostId(hostId, hosts);
                                if (shareHost != null) {
                                    refreshDevSuc(shareHost, hosts.indexOf(shareHost));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errid) {

            }
        });
    }

    /**
     * @description 刷新设备列表成功之后
     */
    private void refreshDevSuc(Host host, int position) {
        if (!checkCurrentViewIsShow()) {
            return;
        }

        //当前设备正显示更多界面时只恢复播放
        if (mView.isOnClickMore() && mView.getShowMorePosition() == position) {
            host.setConnectStatus(1);
            mView.restartPlay(true);
            return;
        }

        refreshDevSuccess(host, position);

        if (mView.getRePlayHostId() == null || "".equals(mView.getRePlayHostId())) {
            aiPlay();
        } else {
            if (host.getStrId().equals(mView.getRePlayHostId())) {
                mView.restartPlay(false);
            }
        }
    }

    /**
     * @description 更新主机的使用数量
     */
    @Override
    public void updateHostUseCount(String hostId) {
        if (hostId == null) {
            return;
        }
        Host hostLive = TDDataSDK.getInstance().getHostById(hostId);
        if (hostLive == null) {
            return;
        }
        hostLive.setiUserCount(hostLive.getiUserCount() + 1);
        if (hostLive.getiConnType() == ConnType.P2P.getValue() || hostLive.getiConnType() == ConnType.ALI.getValue()) {
            TDDataSDK.getInstance().modifyLocalP2pDeviceEx2(hostLive);
        } else {
            TDDataSDK.getInstance().modifyLocalDDNSDevice(hostLive);
        }
    }

    /**
     * @description 检查当前主机是否在位置0
     */
    private boolean checkHostIsFirst(String hostId) {
        if (hostId != null && hosts.size() >= 1) {
            return hosts.get(0).getStrId().equals(hostId);
        }
        return false;
    }

    /**
     * @description 保存某设备返回的信息
     */
    private long saveHostInfo(Host host, String buf) {
        long ret = -1L;
        boolean isChannelChange = false;
        boolean isNeedUpdateChannel = false;
        JSONObject object;
        try {
            object = new JSONObject(buf);
            int channelCount = object.optInt("channelCount");
            int devTypeId = object.optInt("devTypeId");
            int alarmInCount = object.optInt("alarmInCount");
            String strKernelVersion = object.optString("kernelVersion");
            String wgVersion = object.optString("wgVersion");
            String strAblity = object.optString("ability");

            // An unknown device type means the info is unusable, so the host is left untouched and
            // -1 reaches getHostInfo, which turns it into an error.
            if (devTypeId == TDEnumeration.DevType.UnKnownType.getValue()) {
                return ret;
            }

            host.setiDevTypeId(devTypeId);
            host.setiAlarmInCount(alarmInCount);
            host.setWgVersion(wgVersion);
            host.setStrKernelVersion(strKernelVersion);
            host.setStrAblity(strAblity);

            host.setServerId("");
            if (host.getiSubConnType() != ConnType.AP.getValue() && (!host.isShare() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())) {
                List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
                if (channels == null || channels.size() <= 0 || channels.size() != channelCount) {
                    ret = addChannels(host, channelCount);
                    isNeedUpdateChannel = true;
                    BCLLog.d("addChannels---" + ret);
                } else {
                    if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                        if (device != null) {
                            for (Channel channel : channels) {
                                if (channel == null) {
                                    continue;
                                }
                                String iotId = device.getIotId(channel.getiNum(), host.getStrId());
                                if (!TextUtils.equals(channel.getStrId(), iotId)) {
                                    isChannelChange = true;
                                    break;
                                }
                            }
                            if (isChannelChange) {
                                ret = addChannels(host, channelCount);
                                isNeedUpdateChannel = true;
                                BCLLog.d("addChannels channel is error，Add channel again ---:" + ret);
                            }
                        }
                    }
                }
            }
            if (host.getiConnType() == ConnType.P2P.getValue() || host.getiConnType() == ConnType.ALI.getValue()) {
                ret = TDDataSDK.getInstance().modifyLocalP2pDeviceEx2(host);
            } else {
                ret = TDDataSDK.getInstance().modifyLocalDDNSDevice(host);
            }

            // isChannelChange is true only for the iot id mismatch case; a changed channel count
            // rebuilds the channels but passes false here.
            TDDataSDK.getInstance().refershCacheHost(host, isChannelChange);

            // Shared hosts whose channels were rebuilt notify in-app listeners with the type 4
            // broadcast.
            if (host.isShare() && isNeedUpdateChannel) {
                sendUpDataShareChannelBroadcast(host.getStrId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BCLLog.e("saveHostInfo error ");
        }
        return ret;
    }

    /**
     * @description 发起通道名称发生改变的广播
     */
    private void sendChannelNameChangeBrocast(String hostId) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent("com.belrotor.manager");
        intent.putExtra("Type", 3);
        intent.putExtra("HostId", hostId);
        // 为intent设置一个package, 该intent只能被这个app中的receiver接收
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
        EventBus.getDefault().post(new ChannelChangeMessage(hostId));
    }

    private void checkSDFormat(Host mHost) {
        CheckSDFormatProvider checkSDFormatProvider = (CheckSDFormatProvider) ARouter.getInstance().build("/torreza/checksd/provider/CheckSDFormatProviderImpl").navigation();
        if (null != checkSDFormatProvider) {
            checkSDFormatProvider.setSDFormatCheck(mHost);
        }
    }

    /**
     * Queues the host on the update checker and asks it to process the next queued host; the
     * checker's results come back as the upload broadcast handled by refreshDevUpload.
     */
    private void sendUploadBrocast(String hostId) {
        CheckUpdateProvider service = (CheckUpdateProvider) ARouter.getInstance().build("/branevio/checkupdate/provider/CheckUpdateProviderImpl").navigation();
        if (null != service) {
            service.addCheckUpdateHost(hostId);
            service.checkNextUpdateInfo();
        }
    }


    /**
     * @description 刷新指定位置设备设备成功成功
     */
    private void refreshDevSuccess(Host host, int position) {
        host.setConnectStatus(1);
        if (mView != null) {
            mView.updateHostListItem(position);
        }
    }

    /**
     * Builds and stores a host's channel records. A non-positive count returns -1. ALI hosts take
     * their channels from the device's channel map. Other hosts get num generated channels: for id
     * "H" and num 2 they are "H0"/"Channel1" and "H1"/"Channel2". Afterwards channel names are
     * queued, and the SDK add result is returned, where 0 is the case that is not logged as an
     * error.
     */
    private long addChannels(final Host host, int num) {
        if (num <= 0) {
            BCLLog.e("addChannels ---- num <= 0");
            return -1;
        }
        Channel[] channels;
        List<Channel> channelList = new ArrayList<>();
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice == null) {
                BCLLog.e("addChannels ---- easyDevice == null");
                return -1;
            }
            Map<Integer, TDChannel> tdChannelMap = easyDevice.channelInfos(host.getStrId());
            BCLLog.e("getChannelInfos:iot" + easyDevice.getStrProductId() + "------" + (tdChannelMap == null ? 0 : tdChannelMap.size()));
            if (tdChannelMap != null && !tdChannelMap.isEmpty()) {
                int index = 0;
                for (int key : tdChannelMap.keySet()) {
                    TDChannel tdChannel = tdChannelMap.get(key);
                    Channel channel = new Channel();
                    channel.setStrId(tdChannel.getStrid());
                    // The device map numbers channels from one, while stored iNum starts at zero,
                    // as in the generated branch; the default caption keeps the device's number.
                    channel.setiNum(tdChannel.getiNum() - 1);
                    if (TextUtils.isEmpty(tdChannel.getStrCaption())) {
                        channel.setStrCaption("Channel" + tdChannel.getiNum());
                    } else {
                        channel.setStrCaption(tdChannel.getStrCaption());
                    }
                    channel.setIndex(index++);
                    channelList.add(channel);
                }
            }
            // The array is sized by the channels the device reported. Example: num 4 with a map of
            // 3 fills all three slots.
            channels = new Channel[channelList.size()];
            for (int i = 0; i < num; i++) {
                if (i < channelList.size()) {
                    channels[i] = channelList.get(i);
                }
            }
        } else {
            channels = new Channel[num];
            for (int i = 0; i < num; i++) {
                Channel channel = new Channel();
                channel.setStrId(host.getStrId() + i);
                channel.setStrCaption("Channel" + (i + 1));
                channel.setiNum(i);
                channel.setIndex(i);
                channelList.add(channel);
                channels[i] = channel;
            }
        }


        long addChannelRet = TDDataSDK.getInstance().addChannels(host.getStrId(), channels);
        LogUtils.file(host.getStrCaption() + "---" + host.getStrId() + "---" + Arrays.toString(channels));
        if (addChannelRet != 0) {
            BCLLog.e("addChannelRet  != 0");
        }
        // ALI video servers and binocular devices get channel names derived from the host caption,
        // unless the caption already contains the host-channel text.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || TDDataSDK.getInstance().isBinocularDevice(host))) {
            if (!(host.getStrCaption().contains(BCLStringUtils.getString(R.string.cs_host_channel)))) {
                TDDataSDK.getInstance().updateChannelNameByLotid(host.getStrId(), host.getStrCaption(), TDDataSDK.getInstance().getAllChannels(host.getStrId()));
            }
        }
        //获取通道名称
        getHostChannelNameTask.addGetChannelHost(host);
        getHostChannelNameTask.startTask();

        if (addChannelRet != 0) {
            LogUtils.file(host.getStrId(), channels);
        }
        return addChannelRet;
    }

    /**
     * @description 主机刷新成功之后开传图回放
     */
    private void aiPlay() {
        mView.startAIPlay();
    }

    /**
     * @description 下拉刷新触发
     */
    @Override
    public void onMoveDownRefresh(boolean isRefresh) {

        if (null != mOnMoveDownRefreshDisposable) {
            if (!mOnMoveDownRefreshDisposable.isDisposed()) {
                mOnMoveDownRefreshDisposable.dispose();
            }
        }

        if (getHostChannelNameTask != null) {
            getHostChannelNameTask.killTask();
        }

        boolean isLogin = LoginBusiness.isLogin();
        Observable<Object> objectObservable;

        if (isLogin) {
            objectObservable = synchronizedAndBindDevice(isRefresh);
        } else {
            objectObservable = Observable.create(new LoginObservableOnSubscribe(isRefresh)).flatMap(new Function<Object, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Object o) throws Exception {
                    return synchronizedAndBindDevice(isRefresh);
                }
            });
        }

        // 超时后直接结束
        objectObservable.timeout(10, TimeUnit.SECONDS, Schedulers.computation(), Observer::onComplete)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GetHostListFinishObserver());
    }

    /**
     * Called when a refresh starts: every DDNS session is destroyed and its host reset to 0, so
     * the reload's logon pass creates fresh DDNS devices.
     */
    private void setDDNSConnectStatus() {
        if (hosts != null) {
            for (int j = 0; j < hosts.size(); j++) {
                Host host = hosts.get(j);
                if (host == null) {
                    continue;
                }
                if (host.getiConnType() == ConnType.DDNS.getValue()) {
                    TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if (easyDevice != null) {
                        TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                        host.setConnectStatus(0);
                    }
                }
            }
        }
    }


    /**
     * True only when the app config and its function status exist and the device time-zone flag
     * equals 1.
     */
    private boolean isSupportTimeZone() {
        boolean isSupportTimeZone = false;
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (null != appConfigInfo) {
            FunctionStatus mFunctionStatus = appConfigInfo.getFunctionStatus();
            if (null != mFunctionStatus) {
                isSupportTimeZone = (mFunctionStatus.getSupportDeviceZone() == 1);
            }
        }

        return isSupportTimeZone;
    }


    /**
     * Wraps the SDK's cloud sync in an Observable. Success and failure both emit one item and
     * complete, so a following flatMap and the finish observer always go on to the reload; on
     * failure the user sees a toast and possibly the failed view.
     */
    private Observable<Object> synchronizedAndBindDevice(final boolean isRefresh) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                TDDataSDK.getInstance().synchronizedAndBindDevice(new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        BCLLog.d("synchronizedAndBindDevice");
                        analyzeSynDevicesBuf(buf, isRefresh);
                        emitter.onNext("");
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int errid) {
                        checkIsNeedShowRefreshFailedView(isRefresh);
                        mView.showToast(BCLStringUtils.getString(R.string.dm_refresh_device_fail));
                        emitter.onNext("");
                        emitter.onComplete();

                        BCLLog.d("synchronizedAndBindDevice");
                    }
                });
            }
        });
    }

    /**
     * The failed-refresh view appears only when there is nothing to show and an account is logged
     * in; with cached hosts the list stays and only the toast appears.
     */
    private void checkIsNeedShowRefreshFailedView(boolean isRefresh) {
        if (hosts == null || hosts.size() <= 0) {
            boolean isLogin = TDDataSDK.getInstance().isLogin();
            boolean isALiLogin = TDDataSDK.getInstance().isALiLogin();
            if (isLogin || isALiLogin) {
                mView.showRefreshFailedView(isRefresh);
            }
        }
    }

    /**
     * @description 跳转到分享界面
     */
    @Override
    public void jumpShare(String hostId) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return;
        }

        if (host.getiSubConnType() == SubConnType.ACTIVE.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_active_mode_cannot_share));
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null || (!easyDevice.isAdminAuth())) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_current_user_is_not_admin));
            return;
        }

        if ("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId()) || host.isShare()) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_not_allow_share_again));
            return;
        }

        if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
            mView.jumpShareSuccess("/sharemodule/share/SMShareDeviceUnLoginedActivity", host.getStrId(), false);
            return;
        }

        if (host.getBindStatus() != 1 && TDDataSDK.getInstance().isLogin()) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_share_device_not_mine_message));
            return;
        }

        if (host.getiConnType() != ConnType.ALI.getValue() && host.getiConnType() != ConnType.P2P.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_ddns_can_not_share));
            return;
        }

        // A null channel list passes this check; only a non-null empty list blocks sharing.
        if (host.getChannels() != null && host.getChannels().size() <= 0) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_share_device_no_channel_message));
            return;
        }

        mView.jumpShareSuccess(host);
    }

    /**
     * @description 跳转到设置界面
     */
    @Override
    public void onClickSetting(String hostId) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return;
        }

        if (host.getiSubConnType() == ConnType.AP.getValue()) {
            mView.jumpToDevSetting(4, hostId, host.getStrProductId());
            return;
        }

        if (host.getConnectStatus() != 1) {
            mView.jumpToDevSetting(-1, hostId, host.getStrProductId());
            return;
        }

        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
            AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            boolean result = true;
            if (null != provider) {
                result = provider.checkHostHaveRemotePermission(mContext, host);
            }

            if (result) {//用户具有远程设置权限
                if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
                    mView.jumpToDevSetting(TDEnumeration.DevType.SmartCamera.getValue(), hostId, host.getStrProductId());
                } else if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    mView.jumpToDevSetting(TDEnumeration.DevType.IpCamera.getValue(), hostId, host.getStrProductId());
                } else if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                    mView.jumpToDevSetting(TDEnumeration.DevType.NetVideoServer.getValue(), hostId, host.getStrProductId());
                } else {
                    mView.jumpToDevSetting(-1, hostId, host.getStrProductId());
                }
            } else {
                mView.jumpToDevSetting(-1, hostId, host.getStrProductId());
            }

            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null || (!easyDevice.isAdminAuth())) {
            mView.jumpToDevSetting(-1, hostId, host.getStrProductId());
            return;
        }

        if (host.getBindStatus() == 2) {
            mView.jumpToDevSetting(-1, hostId, host.getStrProductId());
            return;
        }

        int type;
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            type = TDEnumeration.DevType.SmartCamera.getValue();
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            if (host.getiSubConnType() == ConnType.AP.getValue()) {
                type = 4;
            } else {
                type = TDEnumeration.DevType.IpCamera.getValue();
            }
        } else {
            type = TDEnumeration.DevType.NetVideoServer.getValue();
        }
        mView.jumpToDevSetting(type, hostId, host.getStrProductId());
    }

    /**
     * @description 隐藏更多界面后刷新列表条目
     */
    @Override
    public void hideDevMore(int position) {
        if (hosts == null || hosts.size() == 0 || position >= hosts.size() || position < 0) {
            return;
        }
        Host host = hosts.get(position);
        if (host.getConnectStatus() == 1 && host.getiSubConnType() != ConnType.AP.getValue()) {
            return;
        }

        mView.updateAllHostListItem();
    }

    /**
     * @description 判断设备是否需要重新播放
     */
    @Override
    public boolean isNeedRestart(String hostId, int position) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return true;
        }

        if (host.getiSubConnType() != ConnType.AP.getValue() || (mView.isOnClickMore() && mView.getShowMorePosition() == position)) {
            return true;
        }

        return false;
    }

    /**
     * @description 更多点击“更新”
     */
    @Override
    public void onClickUpdate(String hostId, int position) {
        mView.jumpToDevUpdate(hostId, position);
    }

    /**
     * @description 检查显示首次引导
     */
    @Override
    public void checkShowGuide(final boolean needCheckFirstShow) {
        if (!needCheckFirstShow || !mIsFirstShow) {
            return;
        }
        if (hosts == null || hosts.size() <= 0) {
            return;
        }

        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            return;
        }

        mSubscribe = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                emitter.onSuccess(1);
            }
        }).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if ((!mView.isOnClickMore()) && mView.isPort()) {
                    //显示
                    mView.showPlaceHolder(1);
                    mIsFirstShow = false;
                    SPUtils.getInstance().put(IS_FIRST_SHOW, false);
                }
            }
        });

    }

    /**
     * @description 检查显示 通道引导 或 打开视频
     */
    @Override
    public void checkChannelAndOpenVideoGuide(int devPosition) {
        if (mContext == null) {
            return;
        }
        if (AppUtils.getGuideChannelState(mContext)) {
            if ((hosts != null && hosts.size() > 0) && (hosts.size() > devPosition)) {
                List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(hosts.get(devPosition).getStrId());
                if (channelList != null && channelList.size() > 1) {
                    checkChannelGuide();
                    return;
                }
            }
        }

        checkOpenVideoGuide();
    }

    /**
     * @description 检查显示 通道引导
     */
    private void checkChannelGuide() {
        mSubscribe = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                emitter.onSuccess(1);
            }
        }).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null != mView) {
                    if ((mView.isOnClickMore()) && mView.isPort()) {
                        //显示
                        mView.showPlaceHolder(2);
                        if (mContext != null) {
                            AppUtils.setGuideChannelState(mContext, false);
                        }
                    }
                }
            }
        });

    }

    /**
     * @description 检查显示 打开视频的引导
     */
    public void checkOpenVideoGuide() {
        mSubscribe = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                emitter.onSuccess(1);
            }
        }).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null != mView) {
                    if ((mView.isOnClickMore()) && mView.isPort()) {
                        //显示
                        mView.showOpenVideoGuide();
                        if (mContext != null) {
                            AppUtils.setGuideVideoState(mContext, true);
                        }
                    }
                }
            }
        });

    }

    /**
     * @description 拖动结束时检查设备是否存在
     */
    @Override
    public boolean checkDeviceExsitAtDragEndding(int endHostPosition) {
        if (endHostPosition < 0 || hosts == null || endHostPosition >= hosts.size()) {
            return false;
        }
        Host host = hosts.get(endHostPosition);

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            createNewDeviceByHost(host);
            return false;
        }
        TDEasySDK.getInstance().updateEasyDeviceIndex(easyDevice.getDeviceId());
        return true;
    }

    /**
     * Only AP hosts are affected: playback on the row stops before the device session is
     * destroyed; other hosts and bad positions are ignored.
     */
    @Override
    public void destoryAPDevice(int position) {
        if (hosts == null || hosts.size() == 0 || position >= hosts.size() || position < 0) {
            return;
        }
        Host host = hosts.get(position);
        if (host.getiSubConnType() == ConnType.AP.getValue()) {
            mView.stopPlay(position);
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice != null) {
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            }
        }
    }

    /**
     * Autoplay only for a known, non-AP host that already has stored channels; any missing piece
     * returns false.
     */
    @Override
    public boolean isNeedAutoPlay(String hostId, int position) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return false;
        }

        if (host.getiSubConnType() == ConnType.AP.getValue()) {
            return false;
        }

        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(hostId);
        if (channels == null || channels.size() == 0) {
            return false;
        }

        return true;
    }

    /**
     * Finds the first host with this id and enables P2P alarm push on its device. A missing device
     * ends the search without a call, and a failure is only logged.
     */
    @Override
    public void setP2PAlarmPushEnable(String hostId) {
        for (Host host : hosts) {
            if (!host.getStrId().equals(hostId)) {
                continue;
            }
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
            if (easyDevice == null) {
                return;
            }
            easyDevice.setP2PAlarmPushEnable(0, 0, 1, new TDSDKListener.TDSetP2PAlarmPushEnableCallBack() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i) {
                    BCLLog.i("Failed to enable alarm push");
                }
            });
            break;
        }
    }

    /**
     * True only before initData has run and while the list is empty; hosts starts as an empty
     * list, so a fresh presenter reports true.
     */
    @Override
    public boolean isFragmentRelease() {
        if (!isInit && (hosts != null && hosts.size() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Activates a device by giving it a password. It then destroys the old session and saves the
     * new name and password. Next it recreates a DDNS device with the IPDOMAIN sub-type, pushes
     * the new logon info to it, and broadcasts devModify in-package. dealDevChange handles that
     * broadcast by destroying the session again and reloading the list.
     */
    @Override
    public void modifyDeviceUserPassword(final Host activeHost, final String activeName,
                                         final String activePassword) {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if (activeHost == null) {
            BCLLog.e("activeHost == null");
            return;
        }

        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(activeHost.getStrId());
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            return;
        }

        tdEasyDevice.modifyPwdToActiveDevice(activePassword, new TDSDKListener.TDWifiModifyPwdCallBack() {
            @Override
            public void ModifyPwdSuccess() {
                if (null == activeHost) {
                    BCLLog.e("activeHost == null");
                    return;
                }
                ToastUtils.showShort(com.dranonix.bclstring.BCLStringUtils.getString(R.string.dm_device_activate_sucess));

                if (tdEasyDevice != null) {
                    TDEasySDK.getInstance().destroyEasyDevice(tdEasyDevice);
                }

                activeHost.setUsername(activeName);
                activeHost.setPassword(activePassword);
                TDDataSDK.getInstance().modifyDDNSHost(activeHost, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(activeHost.getStrId(), TDEnumeration.ConnType.DDNS.getValue(), TDDevConnInfo.getDDNSDeviceInfo(
                                activeHost.getStrAddress(), activeHost.getiPort(), activeName, activePassword, SubConnType.IPDOMAIN.getValue()));

                        if (tdEasyDevice == null) {
                            BCLLog.e("tdEasyDevice == null");
                            return;

                        }


                        tdEasyDevice.changeLogonHostInfo(activeName, activePassword, new TDSDKListener.TDChangeLogonHostInfoCallBack() {
                            @Override
                            public void onSuccess(int channelCount) {
                                BCLLog.e("SDK changeLogonHostInfo onSuccess");
                            }

                            @Override
                            public void onError(int errCode) {
                                BCLLog.e("SDK changeLogonHostInfo onError");
                            }
                        });

                        Intent intent = new Intent();
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "devModify");
                        intent.putExtra("hostStrId", activeHost.getStrId());

                        if (null != mContext) {
                            intent.setPackage(mContext.getPackageName());
                            mContext.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onFailed(int errid) {
                        BCLLog.e("modifyPwdToActiveDevice onFailed");
                        ToastUtils.showShort(com.dranonix.bclstring.BCLStringUtils.getString(R.string.dm_device_activate_failed));
                    }
                });
            }

            @Override
            public void ModifyPwdError() {
                ToastUtils.showShort(com.dranonix.bclstring.BCLStringUtils.getString(R.string.dm_device_activate_failed));
            }
        });
    }

    /**
     * Session shared between the activation callbacks; each modifyDeviceUserPassword call
     * overwrites it, so overlapping activations act on the latest one.
     */
    private TDEasyDevice tdEasyDevice;

    /**
     * Pairs with onResume: network statistics run only while the screen is in the foreground.
     */
    @Override
    public void onPause() {
        if (null != netHandler) {
            netHandler.stop();
        }
    }


    /**
     * With no view attached, it reports Integer.MAX_VALUE instead of a measured speed.
     */
    @Override
    public int getNetworkSpeed() {
        if (null != mView) {
            return mView.getNetworkSpeed();
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Increments only codes that clearVideoPlayErrorMap seeded. Example: code 1009 at 2 becomes 3,
     * while an unseeded code is ignored.
     */
    @Override
    public void onVideoPlayError(int what) {
        Integer count = videoPlayError.get(what);
        if (null == count) {
            return;
        }

        videoPlayError.put(what, ++count);
    }

    /**
     * Reports 0 for a null or empty list, otherwise the current list size.
     */
    @Override
    public int getDeviceNum() {
        if (hosts == null || hosts.size() == 0) {
            return 0;
        }
        return hosts.size();
    }

    @Override
    public Map<Integer, Integer> getVideoPlayError() {
        return videoPlayError;
    }


    /**
     * Serial queue of channel-name requests on its own looper thread. Hosts wait in a map keyed by
     * id, and isGetChannel keeps one request in flight. Every finished request, success or error,
     * removes its host and posts the next. handler is null until run starts, so a startTask that
     * comes earlier posts nothing.
     */
    public class GetHostChannelNameTask extends Thread {
        private final static int GET_NEXT_HOST_CHANNEL_NAME = 11;
        private final static int GET_NEXT_CHANNEL_NAME = GET_NEXT_HOST_CHANNEL_NAME + 1;

        /**
         * Keyed by host id, so a host can be queued once; ConcurrentHashMap iteration order is not
         * insertion order, so hosts are served in no set order.
         */
        private Map<String, Host> getHostChannelMap = new ConcurrentHashMap<>();


        private boolean isGetChannel;

        private Handler handler;

        public GetHostChannelNameTask() {
            isGetChannel = false;
        }

        /**
         * Prepares a looper on this thread and blocks in Looper.loop until onDetach or initData
         * quits it.
         */
        @Override
        public void run() {
            super.run();
            Looper.prepare();
            handler = new InnerHandler();
            Looper.loop();
        }

        /**
         * Drops queued messages and waiting hosts. A request already in flight still completes and
         * then finds the map empty.
         */
        public void killTask() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (getHostChannelMap != null && getHostChannelMap.size() > 0) {
                getHostChannelMap.clear();
            }
        }

        public void startTask() {
            BCLLog.e("getChannelName:" + "GetHostChannelNameTask");
            nextGetChannelHost();
        }


        /**
         * Posts one request message unless a request is in flight; the callback of that request
         * posts the next one itself.
         */
        void nextGetChannelHost() {
            if (isGetChannel) {
                return;
            }
            if (handler != null) {
                Message message = Message.obtain();
                message.what = GET_NEXT_HOST_CHANNEL_NAME;
                handler.sendMessage(message);
            }
        }

        /**
         * Ignores null hosts and ids already waiting; the first queued Host object for an id stays
         * until it is served.
         */
        void addGetChannelHost(Host host) {
            if (host == null) {
                return;
            }
            Host startHost = getHostChannelMap.get(host.getStrId());
            if (startHost != null) {
                return;
            }
            getHostChannelMap.put(host.getStrId(), host);
        }

        /**
         * Runs one request. With no device for the host, it is dropped and the queue moves on. On
         * success the names are saved to the SDK and announced through
         * sendChannelNameChangeBrocast.
         */
        private void getChannelName(final Host host) {
            isGetChannel = true;
            BCLLog.e("getChannelName:" + "111111111" + "--iotid:" + host.getStrId());
            final TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice == null) {
                getHostChannelMap.remove(host.getStrId());
                isGetChannel = false;
                nextGetChannelHost();
                return;
            }
            List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(host.getStrId());
            channel2TDChannelCaption(channelList);
            easyDevice.getAllChannelsName(new TDSDKListener.TDGetChannelsNamesCallback() {
                @Override
                public void onSuccess(List<TDChannelCaption> list) {
                    saveChannelNames(list);
                    sendChannelNameChangeBrocast(host.getStrId());
                    isGetChannel = false;
                    getHostChannelMap.remove(host.getStrId());
                    nextGetChannelHost();
                }

                @Override
                public void onError(int errId) {
                    isGetChannel = false;
                    getHostChannelMap.remove(host.getStrId());
                    nextGetChannelHost();
                }
            });
        }

        /**
         * Returns any waiting host, or null when the map is empty, which ends the chain until
         * startTask posts again.
         */
        private Host getNextHost() {
            if (getHostChannelMap == null || getHostChannelMap.size() == 0) {
                return null;
            }
            for (Host host : getHostChannelMap.values()) {
                return host;
            }
            return null;
        }

        /**
         * Handles only the next-host message; other message codes, including
         * GET_NEXT_CHANNEL_NAME, do nothing here.
         */
        private class InnerHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == GET_NEXT_HOST_CHANNEL_NAME) {
                    Host host = getNextHost();
                    if (host == null) {
                        return;
                    }
                    getChannelName(host);
                }
            }
        }
    }

    /**
     * Passes the update checker's reply to refreshDevUpload; a reply without a channel array is
     * dropped, and a missing host id is handled there.
     */
    private class CloudDeviceUpdateBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                BCLLog.e("action = null");
                return;
            }
            if (action.equals("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE")) {
                //which channels need to be updated
                int[] needUpdateChn = intent.getIntArrayExtra("DEVICE_UPLOAD_CHN");
                String updateHostStrId = intent.getStringExtra("DEVICE_UPLOAD_ID");
                if (needUpdateChn == null) {
                    BCLLog.e("device needUpdateChn= null");
                    return;
                }
                refreshDevUpload(updateHostStrId, needUpdateChn);
            }
        }

    }

    /**
     * Dispatches the three registered actions. Device-change goes to dealDevChange. A device
     * message needs both an id and an event, and goes to dealDevStatus. A bind message repeats
     * saveHostInfo's channel sync using the channel count from the intent.
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            boolean isDevChange = action.equals("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
            if (isDevChange) {
                String isFrom = intent.getStringExtra("isFrom");
                String hostStrId = intent.getStringExtra("hostStrId");
                BCLLog.i(BCLStringUtils.format("Refresh device list after receiving broadcast message,isFrom:%s,hostStrId:%s", isFrom, hostStrId));

                dealDevChange(isFrom, hostStrId);
                return;
            }

            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String hostStrId = intent.getStringExtra("deviceId");
                // -100 is the default for a missing event extra, so messages without one are
                // dropped along with those that have no device id.
                int loginStatus = intent.getIntExtra("event", -100);
                if (loginStatus == -100 || hostStrId == null) {
                    return;
                }
                BCLLog.i(BCLStringUtils.format("loginStatus:%d,hostId:%s", loginStatus, hostStrId));
                dealDevStatus(loginStatus, hostStrId);
            }

            // channelCount defaults to 0. A host with no stored channels then goes to
            // addChannels(host, 0), which returns -1 at once.
            if ("dranonix.intent.action.BIND_DEVICE_MESSAGE".equals(action)) {
                String hostId = intent.getStringExtra("deviceId");
                int channelCount = intent.getIntExtra("channelCount", 0);
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                if (host == null) {
                    return;
                }

                if (host.getiSubConnType() == ConnType.AP.getValue()) {
                    return;
                }

                if (host.isShare() && host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
                    return;
                }

                List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
                boolean isChannelChange = false;

                if (channels == null || channels.size() <= 0 || channels.size() != channelCount) {
                    long ret = addChannels(host, channelCount);
                    BCLLog.d("addChannels---" + ret);
                } else {
                    if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                        if (device != null) {
                            for (Channel channel : channels) {
                                if (channel == null) {
                                    continue;
                                }
                                String iotId = device.getIotId(channel.getiNum(), host.getStrId());
                                if (!TextUtils.equals(channel.getStrId(), iotId)) {
                                    isChannelChange = true;
                                    break;
                                }
                            }

                            if (isChannelChange) {
                                long ret = addChannels(host, channelCount);
                                BCLLog.d("addChannels channel is error，Add channel again ---:" + ret);
                            }
                        }
                    }
                }
                // As in saveHostInfo, only an iot id mismatch passes true to the cache refresh; a
                // count change does not.
                TDDataSDK.getInstance().refershCacheHost(host, isChannelChange);

                if (host.isShare()) {
                    sendUpDataShareChannelBroadcast(host.getStrId());
                }

            }


        }

    }

    // 被分享列表更新完成后更新通道列表
    private void updataChannelListByShare(Host hostNew) {

        Host hostLocl = TDDataSDK.getInstance().getHostById(hostNew.getStrId());
        List<Channel> nullChannel = new ArrayList<>();
        List<Channel> errChannel = new ArrayList<>();
        // With no local host the loop is skipped, every shared channel stays unmarked and counts
        // as new, and the rebuild path returns right after storing the channels.
        if (hostLocl != null) {
            for (int i = 0; i < hostLocl.getChannels().size(); i++) {
                boolean bf = false;
                Channel chnloc = hostLocl.getChannels().get(i);
                for (int j = 0; j < hostNew.getChannels().size(); j++) {
                    Channel chn = hostNew.getChannels().get(j);
                    if (chnloc.getiNum() == chn.getiNum()) {
                        bf = true;
                        chn.setSelect(true);
                        break;
                    }
                }
                if (!bf) {
                    nullChannel.add(chnloc);
                }
            }
        }

        for (int i = 0; i < hostNew.getChannels().size(); i++) {
            Channel chnloc = hostNew.getChannels().get(i);
            if (!chnloc.isSelect()) {
                errChannel.add(chnloc);
            } else {
                chnloc.setSelect(false);
            }
        }


        if (!(errChannel.size() == 0 && nullChannel.size() == 0)) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_device_remoteplay_device) + hostNew.getStrId() + BCLStringUtils.getString(R.string.dm_device_status_is_update));

            for (int i = 0; i < hostNew.getChannels().size(); i++) {
                hostNew.getChannels().get(i).setHost(hostLocl);
            }
            Channel[] channels = hostNew.getChannels().toArray(new Channel[hostNew.getChannels().size()]);
            long ret = TDDataSDK.getInstance().addChannels(hostNew.getStrId(), channels);
            if (hostLocl == null) {
                return;
            }
            if (ret == 0) {
                hostLocl.setChannels(hostNew.getChannels());
            }
            //获取通道名称
            getHostChannelNameTask.addGetChannelHost(hostLocl);
            getHostChannelNameTask.startTask();
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(hostLocl.getStrId());
            if (device != null) {
                device.getChannelAuth();
            }


            // Reloads the list synchronously, recomputes every row's status, shows it and
            // announces the shared channel change.
            hosts = getHostList();
            updataHostStatus();
            mView.showHostList(hosts);

            sendUpDataShareChannelBroadcast(hostLocl.getStrId());

        } else {
            //获取通道名称
            getHostChannelNameTask.addGetChannelHost(hostLocl);
            getHostChannelNameTask.startTask();
        }


    }

    /**
     * Same device choice as createEasyDeviceByHost, but it creates a device only when the host has
     * none, so drags never replace a live session.
     */
    private void createNewDeviceByHost(Host host) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            if (host.getiConnType() == ConnType.P2P.getValue()) {
                TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("",
                        host.getStrId(), host.getUsername(), host.getPassword()));
            } else if (host.getiConnType() == ConnType.ALI.getValue()) {
                TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
            } else if (isNeedDDNSLogin(host.getiConnType(), host.getiSubConnType())) {
                TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(), TDDevConnInfo.getDDNSDeviceInfo(
                        host.getStrAddress(), host.getiPort(), host.getUsername(), host.getPassword(), host.getiSubConnType()));
            }
        }

    }

    /**
     * Asks the auth provider for the logged-in user's share authorisation, then refreshes
     * per-device share auth; a missing user skips both.
     */
    @Override
    public void updateShareHost() {
        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            return;
        }
        String userName = AppMacro.getUserName(mContext, user);
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (null != provider) {
            provider.getLoginUserShareAuth(userName);
        }

        getDeviceShareAuth();

    }

    /**
     * Requests share authorisation only when some listed host is shared. The global web service
     * address is first set from the area config, or the P2P default when there is none. Success
     * and failure both post RefreshShareAuthMessage 10 seconds later.
     */
    private void getDeviceShareAuth() {
        if (hosts == null || hosts.isEmpty()) {
            BCLLog.e("hosts == null || hosts.isEmpty()");
            return;
        }
        boolean isHaveShareHost = false;
        for (int i = 0; i < hosts.size(); i++) {
            Host host = hosts.get(i);
            if (host == null) {
                continue;
            }

            if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
                isHaveShareHost = true;
                break;
            }
        }

        if (!isHaveShareHost) {
            BCLLog.e("No Share Device");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            return;
        }

        String userName = AppMacro.getUserName(mContext, user);

        final AuMAuthParam param = new AuMAuthParam();
        param.setStrUserId(userName);
        param.setStrHostId("");
        param.setChannelNo("");

        AreaConfig config = AreaUtil.getAreaConfig(mContext);
        if (config == null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + config.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/getShareAuth";

        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (null != provider) {
            provider.getShareAuthWithParam(url, param, new GetShareAuthListener() {
                @Override
                public void onGetShareAuthWithParamSuccess(List<AuMShareAuth> authList) {
                    Observable.timer(10, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            EventBus.getDefault().post(new RefreshShareAuthMessage());
                        }
                    }).subscribe();
                }

                @Override
                public void onGetShareAuthWithParamFailed(int errid) {
                    Observable.timer(10, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            EventBus.getDefault().post(new RefreshShareAuthMessage());
                        }
                    }).subscribe();
                }
            });
        }
    }

    /**
     * SHARE and ALI_SHARE close any open panel, stop the refresh animation and ask favourite
     * groups to refresh from the web. CANCEL_SHARE and UPDATE_SHARE re-read one shared non-ALI
     * host's channels. Other numbers do nothing.
     */
    @Override
    public void refershShareHost(String user, String shareStrId, int alarmNo) {
        if (alarmNo == ALARM_DEVICE_SHARE || alarmNo == ALARM_DEVICE_ALI_SHARE) {
            mView.showToast(BCLStringUtils.getString(R.string.dm_device_list_refreshed));
            dealDevShowStatusToNormal();
            mView.showRefreshAnimationOnly(false);
            RefreshFavouriteGroupList dtoEvent = new RefreshFavouriteGroupList();
            dtoEvent.setFromWeb(true);
            EventBus.getDefault().post(dtoEvent);
            return;
        }

        if (alarmNo == ALARM_DEVICE_CANCEL_SHARE || alarmNo == ALARM_DEVICE_UPDATE_SHARE) {
            final Host host = TDDataSDK.getInstance().getHostById(shareStrId);
            if (host == null) {
                //没有对应的host
                dealDevShowStatusToNormal();
                mView.showRefreshAnimationOnly(false);
                return;
            }
            if (!host.isShare() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                return;
            }
            //刷新分享通道列表
            getShareChannelList(shareStrId, true, -1, null);
        }
    }

    /**
     * Closes the More panel only when the list view is showing.
     */
    private void dealDevShowStatusToNormal() {
        if (!(mView.isCurrentViewShow())) {
            return;
        }
        if (mView.isOnClickMore()) {
            mView.hideDevMore();
        }
    }


    /**
     * @description 删除成功之后删除主机信息
     */
    private void deleteHost(final Host host, final String hostId) {
        if (mView.isCurrentViewShow()) {
            if (mView.isOnClickMore()) {
                //已打开更多界面时先隐藏
                mView.hideDevMore();
            }
        }
        String username = LoginUtils.getUserAccount(mContext);
        TDDataSDK.getInstance().deleteHost(username, hostId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                deleteChannelFishEye(host);
                deleteChannelImage(hostId);
                deleteHostAndNotifyListChange(hostId);
            }

            @Override
            public void onFailed(int errid) {
            }
        });
    }

    private void deleteChannelFishEye(Host host) {
        if (host != null) {
            FishEyeUtils.deleteExistPlacel(host);
        }
    }


    /**
     * Receives a host id. An empty id is skipped, which covers deleteHost's "" for a host missing
     * from the SDK cache.
     */
    private void deleteChannelImage(String strProductId) {
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        FileUtils.deleteHostFile(AppMacro.CHANNEL_IMAGE_PATH, strProductId);
    }

    /**
     * @description 在解析完被分享设备的通道信息之后发送广播
     */
    private void sendUpDataShareChannelBroadcast(String hostId) {
        if (mContext == null) return;

        Intent intent = new Intent("com.belrotor.manager");
        intent.putExtra("Type", 4);
        intent.putExtra("HostId", hostId);
        // 为intent设置一个package, 该intent只能被这个app中的receiver接收
        intent.setPackage(AppUtils.getPackageName(mContext));
        mContext.sendBroadcast(intent);
    }

    /**
     * Reads content.hostId and the content.channels integer array into a new Host. Example: host
     * "H" with [0, 2] gives "H0"/"Channel1" and "H2"/"Channel3", each with status 1 and index
     * equal to its number. A null reply gives null, and a parse error returns what was filled so
     * far.
     */
    private Host analyzeJsonToShare(String buf) {
        Host hostNew = new Host();
        if (buf == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(buf);
            JSONObject contentObject = jsonObject.getJSONObject("content");
            hostNew.setStrId(contentObject.getString("hostId"));
            JSONArray jsonArray = contentObject.getJSONArray("channels");
            List<Channel> listChannel = new ArrayList<Channel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                int iNum = jsonArray.optInt(i);
                Channel channelNew = new Channel();
                channelNew.setStrId(hostNew.getStrId() + iNum);
                channelNew.setStrCaption("Channel" + (iNum + 1));
                channelNew.setiNum(iNum);
                channelNew.setIndex(iNum);
                channelNew.setStatus(1);
                listChannel.add(channelNew);
            }
            hostNew.setChannels(listChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hostNew;
    }

    /**
     * The sync reply "0" counts as success: the clean-list flag is reset and the normal empty view
     * shown. Anything else, or an exception, shows the failure toast and possibly the failed view.
     */
    private void analyzeSynDevicesBuf(String buf, boolean isRefresh) {
        try {
            if (buf == null || "".equals(buf)) {
                checkIsNeedShowRefreshFailedView(isRefresh);
                mView.showToast(BCLStringUtils.getString(R.string.dm_refresh_device_fail));
                return;
            }

            if ("0".equals(buf)) {
                if (AppMacro.blCleanDeviceList) {
                    AppMacro.blCleanDeviceList = false;
                }
                mView.showNormalEmptyView();
            } else {
                checkIsNeedShowRefreshFailedView(isRefresh);
                mView.showToast(BCLStringUtils.getString(R.string.dm_refresh_device_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkIsNeedShowRefreshFailedView(isRefresh);
            mView.showToast(BCLStringUtils.getString(R.string.dm_refresh_device_fail));
        }
    }


    /**
     * @description 检查系统是否开启重力感应的
     */
    private void checkSystemDetectOrientation() {
        int isOpen = 0;
        try {
            isOpen = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (!isViewAttach()) {
            return;
        }
        if (isOpen == 1) {
            mView.setOrientationListenerEnable(true);
        } else {
            mView.setOrientationListenerEnable(false);
        }
    }


    /**
     * Turns stored channels into caption records with number and id, skipping null entries; a null
     * list gives null.
     */
    private List<TDChannelCaption> channel2TDChannelCaption(final List<Channel> channels) {
        if (channels == null) {
            return null;
        }

        List<TDChannelCaption> channelCaptions = new ArrayList<>();

        for (Channel channel : channels) {
            if (channel == null) {
                continue;
            }

            TDChannelCaption channelCaption = new TDChannelCaption();
            channelCaption.setChannelNo(channel.getiNum());
            channelCaption.setStrId(channel.getStrId());
            channelCaptions.add(channelCaption);
        }

        return channelCaptions;
    }

    /**
     * Writes each returned caption to its channel id in the SDK, skipping null entries; an empty
     * reply changes nothing.
     */
    private void saveChannelNames(final List<TDChannelCaption> channelCaptions) {
        if (channelCaptions == null || channelCaptions.size() == 0) {
            return;
        }
        for (TDChannelCaption channelCaption : channelCaptions) {
            if (channelCaption == null) {
                continue;
            }
            TDDataSDK.getInstance().modifyChannelName(channelCaption.getStrId(), channelCaption.getChannelCaption());
        }
    }

    /**
     * Watches only the auto-rotate setting, without descendant URIs, and re-applies it to the view
     * on every change.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = mContext.getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkSystemDetectOrientation();
        }

        public void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * Logs in with the saved phone number and password before a sync. With no saved password it
     * completes without emitting, so the sync is never chained and the finish observer reloads at
     * once. Login success and failure both emit and complete, so the sync still runs after a
     * failed login. With no user provider nothing is emitted, and the 10 second timeout ends the
     * chain.
     */
    public class LoginObservableOnSubscribe implements ObservableOnSubscribe<Object> {

        public boolean isFromInitData;

        public LoginObservableOnSubscribe(boolean isFromInitData) {
            this.isFromInitData = isFromInitData;
        }

        @Override
        public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
            User user = LoginUtils.getUserInfo(mContext);
            if (user == null || user.getPassword() == null || "".equals(user.getPassword())) {
                checkIsNeedShowRefreshFailedView(isFromInitData);
                emitter.onComplete();
                return;
            }

            UserProvider provider = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
            if (null != provider) {
                provider.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {
                    @Override
                    public void onSuccess(String name) {
                        Intent intent = new Intent();
                        intent.setAction("dranonix.intent.action.PAY_LOGIN_MESSAGE");
                        mContext.sendBroadcast(intent);

                        emitter.onNext("");
                        emitter.onComplete();

                        BCLLog.d("loginPT");
                    }

                    @Override
                    public void onFailed(String errMessage) {
                        emitter.onNext("");
                        emitter.onComplete();
                        BCLLog.d("onFailed");
                    }
                });
            }

            BCLLog.d("emitter.onComplete();");

        }
    }

    /**
     * Ends every pull-to-refresh. On subscribe it stores the disposable, stops all video and
     * resets DDNS sessions. On completion, including after a timeout, it reloads the list with
     * share auth, resets restart state and closes the refresh UI; errors are ignored.
     */
    public class GetHostListFinishObserver implements Observer<Object> {

        @Override
        public void onSubscribe(Disposable d) {
            mOnMoveDownRefreshDisposable = d;
            if (mView != null) {
                mView.stopAllVideo(true);
            }
            setDDNSConnectStatus();
        }

        @Override
        public void onNext(Object value) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }

            hostListHasChanged(true);
            mView.resetRestartPlayStatues();
            mView.hiddenProgressDialog();
            mView.stopRefreshLayout(100);
        }
    }
}
