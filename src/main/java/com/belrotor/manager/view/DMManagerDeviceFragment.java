/*
 * Shows the user's devices in a RecyclerView through DMManagerDeviceAdapter, with
 * DMManagerDevicePresenter supplying data and calling back through the view contract. Row holders
 * report taps here, and the live player view for a row comes from RealPlayProvider, looked up
 * through ARouter. One row can be expanded into a "more" panel (onClickMore) and its player moved
 * into the landscape container horRealplayRL and back again. After a scroll settles, the first
 * fully visible row can start playing automatically; pausing, hiding or switching the layout model
 * stops playback. mViewHolder, rpmRealPlayView, onClickMore, rePlayHostId and lastModelType are
 * the state shared across these paths.
 */
package com.belrotor.manager.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.belrotor.common.util.CheckPasswordStrength;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.belrotor.manager.presenter.DMManagerDevicePresenter;
import com.belrotor.manager.view.holder.DeviceManagerBaseViewHolder;
import com.belrotor.manager.view.holder.DeviceManagerLiteModelViewHolder;
import com.belrotor.manager.view.holder.DeviceManagerMinimalistModelViewHolder;
import com.belrotor.manager.view.holder.DeviceManagerViewHolder;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.adModule.bean.AdControlEntity;
import com.mobile.commonlibrary.business.adModule.bean.AdError;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.business.alarmModule.event.AlarmPushEnableMessage;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.homeModule.event.HomeFragmentTitleVisibleMessage;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.eventbus.NoticeRefreshDeviceListMessage;
import com.mobile.commonlibrary.common.eventbus.NotifyVideoCoverTypeChange;
import com.mobile.commonlibrary.common.eventbus.OrientationEventNoticeMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshPayLoginMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshShareAuthMessage;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.ChangeWifiDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the delegate that every row holder reports taps to, as the
 * click listener for the top bar and the activation dialog buttons, and as the delegate for
 * callbacks from the player view.
 */
public class DMManagerDeviceFragment extends BaseFragment implements DMManagerDeviceContract.DMManagerDeviceView, DeviceManagerBaseViewHolder.DMManagerDeviceDelegate,
        View.OnClickListener, RPMRealPlayViewDelegate {
    /**
     * TopSmoothScroller multiplies its time-per-pixel by this value, so smooth scrolls to a row
     * take three times as long as the default.
     */
    public static final int SCROLLER_SPEED_MULTIPLE = 3;    //scroller speed multiple
    private RecyclerView hostListRV;
    private DMManagerDeviceAdapter adapter;
    private LinearLayout llVideoTopBtn; //top button
    private RelativeLayout btnVideoTopBack; // back button
    private TextView txtVideoTopDevName;// device name
    private LinearLayout llVideoTopDevShare;//share button
    private LinearLayout llVideoTopDevConfig;
    private RelativeLayout horRealplayRL;//hor realplay layout
    private RelativeLayout devMoreRL;//hor more layout
    private RelativeLayout hideHorRealPlayRL;//click can return button
    private RelativeLayout videoView;//realplay layout
    private RelativeLayout videoPlayViewRL;
    /**
     * Row holder whose player is expanded or in full screen. onClickMore sets it only in model
     * type 0, orientationToLandscape sets it to the panel row or the playing row,
     * orientationToPortrait falls back to the row at showMorePosition, and onClickHideDevMore sets
     * it back to null.
     */
    private DeviceManagerViewHolder mViewHolder;
    /**
     * True while a row's more panel is open. When it is set, stopAllVideo stops the player view
     * instead of the holder, updateHostListItem and openListRefreshEnable do nothing, and an idle
     * scroll reopens the panel.
     */
    private boolean onClickMore = false;
    private Host activeHost;
    /**
     * Player view last handed to this fragment, by onClickMore, orientationToLandscape or
     * getNetworkSpeed. It is not cleared when the panel closes, so the EventBus handlers keep
     * forwarding to the last captured view.
     */
    private View rpmRealPlayView;
    private Dialog activeDialog;
    private ImageView ivUserPassword;
    private ImageView ivConformUserPassword;
    private ImageView ivPasswordLevel;
    private TextView tvActivePassword;
    private TextView etUserPwd;
    private TextView etConformUserPwd;
    private EditText etUserName;
    private TextView tvBtnSure;
    private TextView tvBtnCancel;
    private String activeUserName;
    private String activePassword;
    /**
     * Stays -1 until the first onClickMore and is exposed through clickMorePosition().
     */
    private int clickMorePosition = -1;
    private boolean isConformUserPasswordOpen;
    private boolean isUserPasswordOpen;
    /**
     * Position of the row whose panel was last opened, defaulting to 0. orientationToPortrait,
     * onClickHideDevMore and onResume read it.
     */
    private int showMorePosition;
    private DMManagerDeviceFragmentDelegate mDelegate;
    private DMManagerDevicePresenter presenter;
    private SmartRefreshLayout refreshLayout;//refresh
    /**
     * Stored by showRefreshAnimationOnly and passed to presenter.onMoveDownRefresh by both
     * pull-to-refresh and reloadDeviceList.
     */
    private boolean isInit = false;//initing dev -drop down refresh
    /**
     * Height of the row's video box, captured in showDevMoreView. onClickHideDevMore writes it
     * back only when it is 0 or more, so the initial -1 means nothing is restored.
     */
    private int realplayRLHeight = -1;
    private boolean isCurrentViewShow = false;
    private ScrollLinearLayoutManager manager;
    private ObjectAnimator mSurfaceViewObjectAnimator;
    private int currentSelectSortType = -1; // device order current type
    /**
     * Id of the device whose playback was last stopped by stopPlay, noNetwork, stopAllVideo or
     * stopWIFIAPVideo. restartPlay uses it to find the row again; an empty string means there is
     * nothing to resume.
     */
    private String rePlayHostId = ""; // playing device id
    /**
     * Read from AppUtils on every resume or show. startAIPlay checks this value.
     */
    private int modelType;  //model type
    /**
     * Model type the adapter was last set to. getPlayHolder, restartPlay and onClickMore act only
     * when it is 0.
     */
    private int lastModelType;  //last model type
    /**
     * Rows seen during a scroll that were playing but only partly visible. They are stopped and
     * the list emptied once the scroll goes idle. The same holder can be added on several scroll
     * frames, so stopPlay can run more than once for it.
     */
    private List<DeviceManagerBaseViewHolder> holders = new ArrayList<>();
    private OrientationEventListener mOrientationListener;//home landscape and portrait recognition
    /**
     * orientationToLandscape and orientationToPortrait ignore sensor readings that arrive within
     * 2000 ms of this stamp. onClickFullScreen and hideReadPlayHor also stamp it, so a manual
     * switch holds off the sensor for two seconds.
     */
    private long lastOrientationTime = 0;   //last Direction Time
    /**
     * The first onResume registers the screen receiver and loads the banner. Every later onResume
     * calls dealFragmentRelease instead.
     */
    private boolean isFirstCreate = true;
    private FrameLayout flAdvertiseBanner;//advertisement
    private DMPlaceHolderFragment mDMPlaceHolderFragment;
    //Create Device default name
    private final String DEFAULT_ACTIVE_NAME = "admin";
    /**
     * Set by AddListener from the password strength code and checked by getEditInformation, which
     * refuses activation while it is true.
     */
    private boolean modifyPasswordIsNotAllow = false;

    /**
     * True between onResume and onPause. onVideoPlayError drops events while it is false.
     */
    public boolean isOnResume = false;

    public static DMManagerDeviceFragment newInstance() {
        DMManagerDeviceFragment fragment = new DMManagerDeviceFragment();
        return fragment;
    }


    @Override
    public void showMyProgressDialog() {
        super.showMyProgressDialog();
    }

    /**
     * Get the re-playing device ID
     */
    @Override
    public String getRePlayHostId() {
        return rePlayHostId;
    }

    @Override
    public void hideVideoTopTitle() {
        llVideoTopBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the ad position map that showHostList later hands to a new adapter.
     */
    @Override
    protected void initVariables() {
        getAdStatus();
    }

    @Override
    protected void initPresenter() {
        presenter = new DMManagerDevicePresenter(this, context);
    }

    @Override
    public int getLayout() {
        return R.layout.dm_fragment_manager_device;
    }


    /**
     * Keys are list positions reserved for ads. Values start false and are reset to false by
     * refreshAllAds. The adapter receives this map in showHostList, and refreshAdState and
     * refreshAllAds follow every change with notifyDataSetChanged.
     */
    private Map<Integer, Boolean> adShowStatus = new HashMap<>();
    /**
     * Set true on banner exposure so advertiseBanner does not reload a banner that is already
     * shown. Cleared on failure or when banners are not allowed.
     */
    private boolean isBannerLoadSuccess = false;

    /**
     * Get adshowstatus
     */
    private void getAdStatus() {
        AdProvider baseProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (baseProvider == null || !baseProvider.isShouldShowOtherDeviceAd()) {
            adShowStatus.clear();
        } else {
            ArrayList<Integer> listPositions = baseProvider.getDeviceAdPosition();
            if (listPositions != null) {
                adShowStatus.clear();
                for (int i = 0; i < listPositions.size(); i++) {
                    int position = listPositions.get(i);
                    adShowStatus.put(position, false);
                }
            }
        }

    }

    /**
     * Reset each recommended advertisement status
     */
    private void refreshAllAds() {
        if (adShowStatus != null) {
            Set<Integer> positions = adShowStatus.keySet();
            for (Integer position : positions) {
                adShowStatus.put(position, false);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Get current device list
     */
    public List<Host> getDeviceList() {
        if (adapter != null) {
            return adapter.getHostList();
        }
        return new ArrayList<>();
    }

    /**
     * The event that the device is encrypted or decrypted
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_device_encrypt(DeviceIsEncryptMessage message) {
        if (rpmRealPlayView != null) {
            RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmService != null) {
                rpmService.onDeviceEncrypt(rpmRealPlayView, message);
            }
        }
    }

    /**
     * Event bus callback
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void advertise(AdControlEntity message) {
        refreshAdState();
        if (message != null) {
            if (message.isAdChecked()) {
                advertiseBanner();
            } else {
                AdProvider baseProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
                if (baseProvider != null) {
                    baseProvider.destroyDeviceBanner();
                }
                setAdViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Three outcomes: banner not allowed, so flag cleared and frame hidden; banner allowed and
     * already exposed, so nothing happens; allowed and not exposed, so loadBanner.
     */
    private void advertiseBanner() {
        AdProvider baseProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (baseProvider == null || !baseProvider.isShouldShowOtherDeviceBannerAd()) {
            isBannerLoadSuccess = false;
            setAdViewVisibility(View.GONE);
        } else {
            if (isBannerLoadSuccess) {
                return;
            }
            loadBanner();
        }
    }

    /**
     * Counts banner reload attempts after failures. It is only ever incremented, so at most three
     * reloads happen over the fragment's lifetime.
     */
    private int count = 0;

    /**
     * Load banner ad
     */
    private void loadBanner() {
        int width = ScreenUtils.getScreenWidth();
        width = SizeUtils.px2dp(width);
        int height = 10 * width / 64;
        AdProvider baseProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (baseProvider != null) {
            // The listener drives the frame's visibility and the flags: success shows the frame,
            // exposure marks the load as done, close hides it, and failure retries or hides.
            baseProvider.loadDeviceBanner(getActivity(), flAdvertiseBanner, width, height, new BaseADListener() {
                @Override
                public void onAdSucceed() {
                    StatisticManager.getInstance().onEvent(getActivity(), "AD_device_bannerSucceed");
                    setAdViewVisibility(View.VISIBLE);
                }

                @Override
                public void onAdExposure() {
                    StatisticManager.getInstance().onEvent(getActivity(), "AD_device_bannerExposure");
                    // Exposure, not success, is what stops advertiseBanner from reloading, and it
                    // also tells the provider to schedule the next showing.
                    isBannerLoadSuccess = true;
                    if (baseProvider != null) {
                        baseProvider.setDeviceBannerAdNextShowTime();
                    }
                }

                @Override
                public void onAdClicked() {
                    StatisticManager.getInstance().onEvent(getActivity(), "AD_device_bannerClick");
                }

                @Override
                public void onAdClose() {
                    StatisticManager.getInstance().onEvent(getActivity(), "AD_device_bannerClose");
                    setAdViewVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(AdError adError) {
                    if (adError != null) {
                        String logMsg = BCLStringUtils.format("Device list banner advertisement acquisition failed code:%s,msg:%s", adError.code, adError.msg);
                        StatisticManager.getInstance().onEvent(getActivity(), "AD_device_bannerLoadFailReason", logMsg);
                        BCLLog.e(logMsg);
                    }
                    isBannerLoadSuccess = false;
                    // With count at 0, 1 or 2 the old banner is destroyed and a new load starts,
                    // giving three retries in all. The failure after that hides the frame.
                    if (count < 3) {
                        if (baseProvider != null) {
                            baseProvider.destroyDeviceBanner();
                        }
                        loadBanner();
                        count++;
                    } else {
                        setAdViewVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Guards calls that arrive before initView has found the frame.
     */
    private void setAdViewVisibility(int visibility) {
        if (flAdvertiseBanner != null) {
            flAdvertiseBanner.setVisibility(visibility);
        }
    }

    /**
     * show center view
     */
    @Override
    public void showPlaceHolder(int style) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mDMPlaceHolderFragment = new DMPlaceHolderFragment();
        mDMPlaceHolderFragment.setDataInfo(this, style);
        transaction.replace(R.id.fl_placeholder, mDMPlaceHolderFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
        hostListRV = rootView.findViewById(R.id.rv_device_list);
        flAdvertiseBanner = rootView.findViewById(R.id.fl_advertise_banner);
        videoPlayViewRL = rootView.findViewById(R.id.rl_video_play_view);
        hideHorRealPlayRL = rootView.findViewById(R.id.rl_hide_dev_hor);
        devMoreRL = rootView.findViewById(R.id.rl_dev_more);
        refreshLayout = rootView.findViewById(R.id.bgrl_device_list_refresh);
        horRealplayRL = rootView.findViewById(R.id.rl_hor_realplay);
        // Pull-to-refresh passes the last isInit value stored by showRefreshAnimationOnly.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mob("DM_refreshHead");
                if (presenter != null) {
                    presenter.onMoveDownRefresh(isInit);
                }
            }


        });
        // Only pull-to-refresh is used; the list has no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true); //When refreshing, click and slide disabled
        refreshLayout.setDisableContentWhenLoading(true); //When loading, click and slide disabled
        llVideoTopBtn = (LinearLayout) rootView.findViewById(R.id.ll_video_top_btn);
        // The top bar stays hidden until a more panel opens.
        llVideoTopBtn.setVisibility(View.INVISIBLE);
        btnVideoTopBack = (RelativeLayout) rootView.findViewById(R.id.btn_video_top_left);
        txtVideoTopDevName = (TextView) rootView.findViewById(R.id.txt_video_top_dev_name);
        llVideoTopDevShare = (LinearLayout) rootView.findViewById(R.id.ll_video_top_dev_share);
        llVideoTopDevConfig = (LinearLayout) rootView.findViewById(R.id.ll_video_top_dev_config);

        initRecyclerView();
        // addListener calls this again, which replaces this listener with a new instance; only the
        // last one is kept in mOrientationListener.
        initOrientationEventListener();

        hideBtnText();
    }

    @Override
    protected void addListener() {
        hideHorRealPlayRL.setOnClickListener(this); // landscape returns to listening
        llVideoTopDevShare.setOnClickListener(this);// share listening
        llVideoTopDevConfig.setOnClickListener(this);// setting  listening
        btnVideoTopBack.setOnClickListener(this);// return listening
        initRecyclerScrollerLinsenter(); // lists for sliding
        initOnkeyDownLinsenter(); //return listening
        initOrientationEventListener(); //The landscape listens in portrait mode
    }

    private void hideBtnText() {
    }

    /**
     * Initial direction listener
     */
    private void initOrientationEventListener() {
        mOrientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // If the auto-rotate setting cannot be read, the default 1 treats auto-rotate as
                // on.
                int flag = 1;
                try {
                    flag = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // Acts only with auto-rotate on, the screen unlocked according to
                // ScreenBroadcastReceiver, and the fragment visible.
                if ((flag == 1) && !isLockScreen && isCurrentViewShow) {
                    if (System.currentTimeMillis() - lastOrientationTime <= 2000) {
                        return;
                    }
                    lastOrientationTime = System.currentTimeMillis();

                    // Each band is 20 degrees wide, around 0, 90, 180 and 270. A reading outside
                    // every band changes nothing, but it still uses up the 2-second window,
                    // because lastOrientationTime is already updated above. ORIENTATION_UNKNOWN
                    // (-1) matches no band.
                    if (rotation > 350 || (rotation >= 0 && rotation < 10)) {
                        // The bands around 0 and 180 go to portrait, and those around 90 and 270
                        // go to landscape. For example, a reading of 275 falls in 260–280, so it
                        // calls orientationToLandscape and posts an OrientationEventNoticeMessage
                        // with true.
                        orientationToPortrait();
                        orientationEventNotice(false);
                    } else if (rotation > 80 && rotation < 100) {
                        orientationToLandscape();
                        orientationEventNotice(true);
                    } else if (rotation > 170 && rotation < 190) {
                        orientationToPortrait();
                        orientationEventNotice(false);
                    } else if (rotation > 260 && rotation < 280) {
                        orientationToLandscape();
                        orientationEventNotice(true);
                    }
                }
            }
        };
    }

    /**
     * Landscape port switch event notification
     */
    private void orientationEventNotice(boolean isLand) {
        EventBus.getDefault().post(new OrientationEventNoticeMessage(isLand));
    }

    @Override
    public void setOrientationListenerEnable(boolean enable) {
        if (null == mOrientationListener) {
            return;
        }
        if (mOrientationListener.canDetectOrientation() && enable) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Created once and reused for each registration.
     */
    private ScreenBroadcastReceiver screenReceiver; //Broadcast receiver listens for unlocking status
    /**
     * Set by ScreenBroadcastReceiver and read by the orientation listener.
     */
    private boolean isLockScreen = false;

    /**
     * Register the screen change listening
     */
    private void registerScreenChange() {
        if (getContext() == null) {
            BCLLog.e("getContext() == null");
            return;
        }
        // Set the broadcast to receive screen on and screen off commands
        if (screenReceiver == null) {
            screenReceiver = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Unregister the screen changes
     */
    private void unRegisterScreenChange() {
        if (getContext() == null) {
            BCLLog.e("getContext() == null");
            return;
        }
        if (screenReceiver == null) {
            BCLLog.e("screenReceiver == null");
            return;
        }
        getContext().unregisterReceiver(screenReceiver);
    }

    /**
     * An unlock clears the lock flag and screen-off sets it. Turning the screen on without
     * unlocking leaves it set, so sensor rotation stays off until the user unlocks.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                isLockScreen = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                isLockScreen = true;
            }
        }
    }

    /**
     * Sorting is done by the presenter, which then calls back with a new list.
     */
    public void onSortChange(int selectSortType) {
        if (presenter != null) {
            presenter.devSortByType(selectSortType);
        }
    }

    /**
     * Returns 0 when there is no presenter.
     */
    public int getDeviceNum() {
        if (presenter != null) {
            return presenter.getDeviceNum();
        }
        return 0;
    }

    /**
     * Update to see a page of data
     *
     * @param needUpload Is the playback page being played after being uploaded
     */
    @Override
    public void refreshDevUpload(int position, boolean needUpload) {
        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(position);
        if (viewHolder != null) {
            viewHolder.refreshDevUpload(needUpload);
        }
    }

    /**
     * Hide the central view
     */
    @Override
    public void hideGuidePlaceHolder(int style) {
        if (mDMPlaceHolderFragment != null) {
            FragmentUtils.remove(mDMPlaceHolderFragment);
            mDMPlaceHolderFragment = null;

            if (style == 2) {//>open video guide
                showOpenVideoGuide();
            } else if (style == 3) {//>scroll menu back
                if (rpmRealPlayView != null) {
                    RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                    if (rpmService != null) {
                        rpmService.scrollMenuView(rpmRealPlayView, false);
                    }

                }
            }
        }
    }

    /**
     * Returns the holder only when a row is bound and laid out at that adapter position and is a
     * DeviceManagerBaseViewHolder. Off-screen rows and other holder types give null.
     */
    private DeviceManagerBaseViewHolder checkPositionItemViewHolder(int position) {
        if (hostListRV == null) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = hostListRV.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof DeviceManagerBaseViewHolder) {
            return (DeviceManagerBaseViewHolder) viewHolder;
        }
        return null;

    }

    @Override
    public boolean isPort() {
        if (mViewHolder == null) {
            return true;
        }
        if (mViewHolder.getRpmRealPlayView() == null) {
            return true;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        boolean isFull = rpmService != null ? rpmService.isFullScreen(mViewHolder.getRpmRealPlayView()) : false;
        return !isFull;
    }

    /**
     * If no holder is stored, it tries the row at showMorePosition. It leaves landscape only when
     * the player reports full screen: with the panel closed it also hides the panel and restores
     * the full-screen button, and with the panel open it brings the top bar back.
     */
    public void orientationToPortrait() {
        if (mViewHolder == null) {
            DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(showMorePosition);
            if (viewHolder != null) {
                if (viewHolder instanceof DeviceManagerViewHolder) {
                    mViewHolder = (DeviceManagerViewHolder) viewHolder;
                }
            }
        }

        if (mViewHolder == null) {
            return;
        }
        if (mViewHolder.getRpmRealPlayView() == null) {
            return;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        boolean isFull = rpmService != null ? rpmService.isFullScreen(mViewHolder.getRpmRealPlayView()) : false;
        if (isFull) {
            hideReadPlayHor();
            if (!onClickMore) {
                mDelegate.hideMore();
                mViewHolder.hideDevHideMoreRL();
                mViewHolder.isShowFullScreenBtn(true);
            } else {
                llVideoTopBtn.setVisibility(View.VISIBLE);
            }
            if (rpmService != null) {
                // Acts on the rpmRealPlayView field, the view last captured, rather than on
                // mViewHolder's player.
                rpmService.hideAllPopView(rpmRealPlayView);
            }
        }

        if (mDelegate != null) {
            mDelegate.hintUpdateDialog();
        }
        mob("DM_device_orientationToPortrait");
    }

    /**
     * Switch the playing view to landscape
     */
    private void orientationToLandscape() {
        DeviceManagerViewHolder viewHolder;
        if (onClickMore) {
            viewHolder = mViewHolder;
        } else {
            viewHolder = getPlayHolder();
        }
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.getRpmRealPlayView() == null) {
            return;
        }
        if (mDelegate == null) {
            BCLLog.e("mDelegate == null");
            return;
        }
        mViewHolder = viewHolder;

        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        boolean isFull = false;
        if (rpmService != null) {
            isFull = rpmService.isFullScreen(mViewHolder.getRpmRealPlayView());
        }
        if (!isFull) {
            // Closes any guide overlay before the panel and full screen are shown.
            hideGuidePlaceHolder(-1);//close guide page
            mDelegate.showMore(false);
            mViewHolder = viewHolder;
            rpmRealPlayView = mViewHolder.getRpmRealPlayView();
            if (rpmService != null) {
                rpmService.setRPMRealPlayViewDelegate(rpmRealPlayView, this);//delegate
                rpmService.vm_onClickFullScreenBtn(rpmRealPlayView, true);//full screen
                rpmService.hideAllPopView(rpmRealPlayView);//close popwindow
            }
            mViewHolder.isShowFullScreenBtn(false);

        }
        llVideoTopBtn.setVisibility(View.GONE);

        if (mDelegate != null) {
            mDelegate.hintUpdateDialog();
        }
        mob("DM_device_orientationToLandscape");
    }

    /**
     * Return the event listener
     */
    private void initOnkeyDownLinsenter() {


        if (getView() == null) {
            BCLLog.e("getView() == null");
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((android.view.View v, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (onClickMore) {
                    if (mViewHolder == null) {
                        return true;
                    }
                    if (mViewHolder.getRpmRealPlayView() == null) {
                        return true;
                    }
                    RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                    boolean isFull = rpmService != null ? rpmService.isFullScreen(mViewHolder.getRpmRealPlayView()) : false;
                    mViewHolder.hideDevHideMoreRL();
                    if (isFull) {
                        llVideoTopBtn.setVisibility(View.VISIBLE);
                        mViewHolder.isShowFullScreenBtn(false);
                        hideReadPlayHor();

                    } else {
                        boolean isPlayFishEye = rpmService != null ? rpmService.isPlayFishEey(mViewHolder.getRpmRealPlayView()) : false;
                        if (isPlayFishEye) {
                            rpmService.stopFishEyeRealPlay(mViewHolder.getRpmRealPlayView());
                            return true;
                        }

                        llVideoTopBtn.setVisibility(View.INVISIBLE);
                        if (mViewHolder != null) {
                            mViewHolder.isShowFullScreenBtn(true);
                        }
                        if (videoView != null) {
                            if (mDMPlaceHolderFragment != null) {
                                if (!mDMPlaceHolderFragment.isGuideShow()) {
                                    onClickHideDevMore(videoView);
                                }
                            } else {
                                onClickHideDevMore(videoView);
                            }
                        }
                    }
                } else {
                    if (mViewHolder == null) {
                        return false;
                    }
                    if (mViewHolder.getRpmRealPlayView() == null) {
                        return false;
                    }
                    RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                    boolean isPlayFishEye = rpmService != null ? rpmService.isPlayFishEey(mViewHolder.getRpmRealPlayView()) : false;
                    // The fish-eye player is stopped, but false is still returned, so the activity
                    // also receives this back press.
                    if (isPlayFishEye) {
                        rpmService.stopFishEyeRealPlay(mViewHolder.getRpmRealPlayView());
                        return false;
                    }
                    if (rpmService != null) {
                        if (rpmService.isFullScreen(mViewHolder.getRpmRealPlayView())) { // isFull
                            hideReadPlayHor();
                            mDelegate.hideMore();
                            mViewHolder.hideDevHideMoreRL();
                            mViewHolder.isShowFullScreenBtn(true);
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        });
    }

    /**
     * Scroll event monitor
     */
    private void initRecyclerScrollerLinsenter() {
        hostListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After onClickMore scrolls a clipped row into place, the panel opens here, once
                // the smooth scroll stops.
                if (onClickMore && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showDevMoreView();
                    return;
                }
                // Stops the partly hidden rows collected while scrolling, asks the presenter to
                // check the visible devices, and then tries auto-play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stopScrollPLayVideo();//stop video
                    checkDeviceExsitAtDragEndding();//check the visible devices
                    //try auto play
                    startAIPlay();
                }

            }
        });
        hostListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter == null) {
                    BCLLog.e("adapter == null");
                    return;
                }

                // A dy of 0 or more moves the content up, so the first visible row is the one that
                // can slide out. The last adapter item has no device and is skipped.
                if (dy >= 0) {//scroll up
                    int position = manager.findFirstVisibleItemPosition();
                    //Displays the last item of the next page on the screen, the last item has no device, and no device handles anything
                    if (position == adapter.getItemCount() - 1) {
                        return;//empty holder
                    }
                    DeviceManagerBaseViewHolder holder = checkPositionItemViewHolder(position);
                    if (holder != null) {
                        //Not fully visible but playing
                        if (!holder.isTopCanSee() && holder.isPlay()) {
                            holders.add(holder);
                        }
                    }
                } else {//scroll down
                    // When scrolling the other way, the last visible row is the one that can slide
                    // out.
                    int bottomIndex = manager.findLastVisibleItemPosition();
                    //empty holder
                    if (bottomIndex == adapter.getItemCount() - 1) {
                        return;
                    }
                    DeviceManagerBaseViewHolder holder = checkPositionItemViewHolder(bottomIndex);
                    if (holder == null) {
                        return;
                    }
                    //Not fully visible but playing
                    if (!holder.isBottomCanSee() && holder.isPlay()) {
                        holders.add(holder);
                    }
                }
            }
        });
    }

    /**
     * After sliding, check the devices that are visible
     */
    private void checkDeviceExsitAtDragEndding() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (manager == null) {
            BCLLog.e("manager == null");
            return;
        }
        int beginPosition = manager.findFirstVisibleItemPosition();
        int endPosition = manager.findLastVisibleItemPosition();
        for (int checkPosition = beginPosition; checkPosition <= endPosition; checkPosition++) {
            RecyclerView.ViewHolder viewHolder = hostListRV.findViewHolderForAdapterPosition(checkPosition);
            if (viewHolder instanceof DeviceManagerViewHolder || viewHolder instanceof DeviceManagerLiteModelViewHolder || viewHolder instanceof DeviceManagerMinimalistModelViewHolder) {
                presenter.checkDeviceExsitAtDragEndding(checkPosition);
            }
        }
    }

    /**
     * Finish the pull-down refresh
     */
    @Override
    public void stopRefreshLayout(int delaySeconds) {
        refreshLayout.finishRefresh(delaySeconds);
    }


    @Override
    public void onClickFullScreen(boolean isFullBtn) {
        if (mViewHolder == null) {
            return;
        }
        if (mViewHolder.getRpmRealPlayView() == null) {
            return;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();

        if (rpmService == null) {
            return;
        }
        llVideoTopBtn.setVisibility(View.INVISIBLE);
        lastOrientationTime = System.currentTimeMillis();
        mViewHolder.removeRealPlayView();
        if (rpmService.getRpmRealplyScreen(mViewHolder.getRpmRealPlayView()) == null) {
            return;
        }

        //video screen
        ViewGroup playViewParent = (ViewGroup) rpmService.getRpmRealplyScreen(mViewHolder.getRpmRealPlayView()).getParent();
        if (playViewParent != null) { //if Parent is not null then remove the parent
            playViewParent.removeView(rpmService.getRpmRealplyScreen(mViewHolder.getRpmRealPlayView()));
        }
        //Add the video screen to the landscape layout
        horRealplayRL.addView(rpmService.getRpmRealplyScreen(mViewHolder.getRpmRealPlayView()));
        rpmService.getRpmRealplyScreen(mViewHolder.getRpmRealPlayView()).bringToFront();

        //bottom menu
        View hroMenu = rpmService.getRpmRealplyHromenu(mViewHolder.getRpmRealPlayView());
        // Bottom menu sits at the bottom edge with a 10 dp margin.
        RelativeLayout.LayoutParams menuParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuParams.bottomMargin = SizeUtils.dp2px(10);
        hroMenu.setLayoutParams(menuParams);
        ViewGroup menuParent = (ViewGroup) hroMenu.getParent();
        if (menuParent != null) {
            menuParent.removeView(hroMenu);
        }
        horRealplayRL.addView(hroMenu);
        hroMenu.setVisibility(View.VISIBLE);
        hroMenu.bringToFront();

        //right menu
        View hroRightMenu = rpmService.getRpmRealplyHroRightmenu(mViewHolder.getRpmRealPlayView());
        // Right menu sits at the right edge with a 10 dp margin.
        RelativeLayout.LayoutParams rightMenuParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightMenuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightMenuParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightMenuParams.rightMargin = SizeUtils.dp2px(10);
        hroRightMenu.setLayoutParams(rightMenuParams);
        ViewGroup hroRightMenuParent = (ViewGroup) hroRightMenu.getParent();
        if (hroRightMenuParent != null) {
            hroRightMenuParent.removeView(hroRightMenu);
        }
        horRealplayRL.addView(hroRightMenu);
        hroRightMenu.setVisibility(View.VISIBLE);
        hroRightMenu.bringToFront();

        //show return button
        hideHorRealPlayRL.setVisibility(View.VISIBLE);
        hideHorRealPlayRL.bringToFront();
        horRealplayRL.setBackgroundColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public void showProgressBar(boolean show) {
        showMyProgressDialog(show);
    }

    @Override
    public void hideProgressBar() {
        hiddenProgressDialog();
    }

    @Override
    public void noWifiHideModeView() {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mViewHolder == null) {
                    return;
                }
                llVideoTopBtn.setVisibility(View.INVISIBLE);
                mViewHolder.isShowFullScreenBtn(true);
                onClickHideDevMore(videoView);
            }
        });
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void showSetAudioPermissionDialog() {
        AssAlertDialog assAlertDialog = new AssAlertDialog(getActivity(), new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(getActivity());
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request),
                BCLStringUtils.getString(R.string.cl_audio_permission_request), BCLStringUtils
                .getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        assAlertDialog.show();
    }

    @Override
    public void setFishEyeWindowStyle(boolean isStart) {
        DeviceManagerViewHolder viewHolder = getPlayHolder();
        if (viewHolder == null) {
            BCLLog.e("viewHolder == null");
            return;
        }
        if (isStart) {
            llVideoTopDevShare.setVisibility(View.GONE);
            llVideoTopDevConfig.setVisibility(View.GONE);
            viewHolder.setFishEyeModelButEnable(false);
        } else {
            llVideoTopDevShare.setVisibility(View.VISIBLE);
            llVideoTopDevConfig.setVisibility(View.VISIBLE);
            viewHolder.setFishEyeModelButEnable(true);
        }
    }

    @Override
    public void gotoPortView() {

        if (mViewHolder == null) {
            return;
        }
        if (onClickMore) {
            hideReadPlayHor();
            mViewHolder.hideDevHideMoreRL();
            llVideoTopBtn.setVisibility(View.VISIBLE);
            mViewHolder.isShowFullScreenBtn(false);
        } else {
            RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmService != null && mViewHolder.getRpmRealPlayView() != null) {
                boolean isPlayFishEye = rpmService != null ? rpmService.isPlayFishEey(mViewHolder.getRpmRealPlayView()) : false;
                if (isPlayFishEye) {
                    rpmService.stopFishEyeRealPlay(mViewHolder.getRpmRealPlayView());
                    return;
                }
            }
            hideReadPlayHor();
            mViewHolder.hideDevHideMoreRL();
            llVideoTopBtn.setVisibility(View.INVISIBLE);

            if (mDelegate != null)
                mDelegate.hideMore();
            mViewHolder.isShowFullScreenBtn(true);

        }
    }

    /**
     * Push data startup update
     */
    public void setPushData(String changeStatusType, String hostID, int messageId) {
        if (presenter == null) {
            return;
        }
        presenter.refershShareHost(changeStatusType, hostID, messageId);
    }

    /**
     * View type 0 keeps up to 10 recycled holders, and up to 10 more rows stay cached off screen.
     * The touch listener never consumes events; it only stops parents from taking the gesture
     * while a playing row is being zoomed, so pinching is not turned into a list scroll.
     */
    private void initRecyclerView() {
        manager = new ScrollLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        hostListRV.getRecycledViewPool().setMaxRecycledViews(0, 10);

        hostListRV.setItemViewCacheSize(10);
        hostListRV.setLayoutManager(manager);
        hostListRV.setDrawingCacheEnabled(true);
        hostListRV.setItemAnimator(new DefaultItemAnimator());
        hostListRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        hostListRV.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View timelineItemView = rv.findChildViewUnder(e.getX(), e.getY());
                if (timelineItemView != null) {//Interception point does not have a RecyclerView item View - the blank interval between items - the event directly returns false
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(timelineItemView);
                    if (holder instanceof DeviceManagerViewHolder) {
                        DeviceManagerViewHolder deviceManagerViewHolder = (DeviceManagerViewHolder) holder;
                        boolean isZoom = deviceManagerViewHolder.isZooming();
                        boolean isPlay = deviceManagerViewHolder.isPlay();
                        if (isPlay && isZoom) {
                            ((ViewGroup) timelineItemView).requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }


    /**
     * First page list data load
     */
    @Override
    protected void loadData() {
        if (mDelegate != null && presenter != null) {
            presenter.initData(mDelegate.isLogin());//local device
            presenter.updateShareHost();//Share with me
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add_device) {
            jumpToAddDevice();
        } else if (id == R.id.rl_hide_dev_hor) {
            if (mViewHolder == null) {
                return;
            }
            if (onClickMore) {
                hideReadPlayHor();
                mViewHolder.hideDevHideMoreRL();
                llVideoTopBtn.setVisibility(View.VISIBLE);
                mViewHolder.isShowFullScreenBtn(false);
            } else {
                RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                if (rpmService != null && mViewHolder.getRpmRealPlayView() != null) {
                    boolean isPlayFishEye = rpmService != null ? rpmService.isPlayFishEey(mViewHolder.getRpmRealPlayView()) : false;
                    if (isPlayFishEye) {
                        rpmService.stopFishEyeRealPlay(mViewHolder.getRpmRealPlayView());
                        return;
                    }
                }
                hideReadPlayHor();
                mViewHolder.hideDevHideMoreRL();
                llVideoTopBtn.setVisibility(View.INVISIBLE);

                if (mDelegate != null)
                    mDelegate.hideMore();
                mViewHolder.isShowFullScreenBtn(true);

            }
        } else if (id == R.id.btn_video_top_left) {
            // Top-bar back stops a fish-eye player first; otherwise it restores the full-screen
            // button and closes the panel.
            if (mViewHolder == null || mViewHolder.getRpmRealPlayView() == null) {
                BCLLog.e("mViewHolder == null || mViewHolder.getRpmRealPlayView() == null");
                return;
            }
            RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmService != null) {
                boolean isPlayFishEye = rpmService != null ? rpmService.isPlayFishEey(mViewHolder.getRpmRealPlayView()) : false;
                if (isPlayFishEye) {
                    rpmService.stopFishEyeRealPlay(mViewHolder.getRpmRealPlayView());
                    return;
                }
            }
            llVideoTopBtn.setVisibility(View.INVISIBLE);
            if (mViewHolder != null) {
                mViewHolder.isShowFullScreenBtn(true);
                onClickHideDevMore(videoView);
            }
        } else if (id == R.id.ll_video_top_dev_config) {
            // Opens settings for the player's device and then unregisters the player's receiver.
            RealPlayProvider rpmService1 = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmService1 != null) {
                onClicSetting(rpmService1.getDeviceId(rpmRealPlayView), 0);
                rpmService1.unregisterReceiver(rpmRealPlayView);
            }
        } else if (id == R.id.ll_video_top_dev_share) {
            RealPlayProvider rpmService2 = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmService2 != null) {
                onClicShare(rpmService2.getDeviceId(rpmRealPlayView));
            }
        } else if (id == R.id.txt_btn_sure) {// activate
            if (!getEditInformation())
                return;
            closeActiveDialog();
            modifyPwdToActiveDevice(activeHost, activeUserName, activePassword);
        } else if (id == R.id.txt_btn_cancel) {
            closeActiveDialog();
        }
    }

    /**
     * Reactivate the device
     */
    private void modifyPwdToActiveDevice(Host host, String activeUserName, String activePassword) {
        if (presenter != null) {
            presenter.modifyDeviceUserPassword(host, activeUserName, activePassword);
        }
    }

    /**
     * Get activation input box
     */
    private boolean getEditInformation() {
        //user name
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtils.showShort(BCLStringUtils.getString(com.belrotor.R.string.dm_device_auto_search_user_error));
            return false;
        }
        //password
        if (TextUtils.isEmpty(etUserPwd.getText().toString().trim())) {
            ToastUtils.showShort(BCLStringUtils.getString(com.belrotor.R.string.dm_password_empty));
            return false;
        }

        //confirm password
        if (!etUserPwd.getText().toString().trim().equals(etConformUserPwd.getText().toString().trim())) {
            ToastUtils.showShort(BCLStringUtils.getString(com.belrotor.R.string.dm_input_different_password));
            return false;
        }
        activeUserName = etUserName.getText().toString().trim();
        activePassword = etUserPwd.getText().toString();

        if (!CheckInput.CheckPassword(activePassword)) {
            ToastUtils.showShort(BCLStringUtils.getString(com.belrotor.R.string.dm_illegal_characters_tips));
            return false;
        }
        if (modifyPasswordIsNotAllow) {
            //not allow password
            ToastUtils.showShort(BCLStringUtils.getString(com.belrotor.R.string.dm_strength_status_not_allow_message));
            return false;
        }

        if (CheckInput.checkDevicePwd(activePassword)) {
            ToastUtils.showShort(BCLStringUtils.getString(com.belrotor.R.string.dm_illegal_characters_tips));
            return false;
        }

        return true;
    }

    /**
     * Attached only to the password field and run after each edit. Codes 1001–1003 pick an image
     * and colour and allow activation; codes 3001 and 3002 block it. Any other code leaves the
     * previous display and flag as they were. An empty field hides the text without resetting the
     * flag, but getEditInformation rejects an empty password before reaching the flag.
     */
    class AddListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CheckPasswordStrength checkPasswordStrength = new CheckPasswordStrength();
            if (TextUtils.isEmpty(etUserPwd.getText().toString())) {
                ivPasswordLevel.setImageResource(R.mipmap.dm_password_lv_default);
                tvActivePassword.setVisibility(View.GONE);
            } else {
                tvActivePassword.setVisibility(View.VISIBLE);
                int status = checkPasswordStrength.checkPassword(etUserPwd.getText().toString());
                // password strength
                switch (status) {
                    case 1001:
                        ivPasswordLevel.setImageResource(R.mipmap.dm_password_lv_low);
                        tvActivePassword.setText(BCLStringUtils.getString(com.belrotor.R.string.dm_strength_status_weak));
                        tvActivePassword.setTextColor(getResources().getColor(R.color.red));
                        modifyPasswordIsNotAllow = false;
                        break;
                    case 1002:
                        tvActivePassword.setText(BCLStringUtils.getString(com.belrotor.R.string.dm_strength_status_medium));
                        tvActivePassword.setTextColor(getResources().getColor(R.color.password_yellow));
                        ivPasswordLevel.setImageResource(R.mipmap.dm_password_lv_mi);
                        modifyPasswordIsNotAllow = false;
                        break;
                    case 1003:
                        ivPasswordLevel.setImageResource(R.mipmap.dm_password_lv_hi);
                        tvActivePassword.setText(BCLStringUtils.getString(com.belrotor.R.string.dm_strength_status_strong));
                        tvActivePassword.setTextColor(getResources().getColor(R.color.password_blue));
                        modifyPasswordIsNotAllow = false;
                        break;
                    case 3002:
                        ivPasswordLevel.setImageResource(R.mipmap.dm_password_lv_default);
                        tvActivePassword.setText(BCLStringUtils.getString(com.belrotor.R.string.dm_strength_status_not_allow));
                        tvActivePassword.setTextColor(getResources().getColor(R.color.red));
                        modifyPasswordIsNotAllow = true;
                        break;
                    case 3001:
                        ivPasswordLevel.setImageResource(R.mipmap.dm_password_lv_default);
                        tvActivePassword.setText(BCLStringUtils.getString(com.belrotor.R.string.dm_strength_status_not_allow));
                        tvActivePassword.setTextColor(getResources().getColor(R.color.red));
                        modifyPasswordIsNotAllow = true;
                        break;
                }
            }
        }
    }

    /**
     * Reports a statistics event with an extra id.
     */
    private void mob(String event, String id) {
        StatisticManager.getInstance().onEvent(getContext(), event, id);
    }

    /**
     * Report a statistics event
     */
    private void mob(String event) {
        StatisticManager.getInstance().onEvent(getContext(), event);
    }

    /**
     * Closes the panel when a row is expanded; reloadDeviceList calls it before refreshing.
     */
    public void onClickMoreBack() {
        if (llVideoTopBtn != null) {
            llVideoTopBtn.setVisibility(View.INVISIBLE);
        }
        if (mViewHolder != null) {
            mViewHolder.isShowFullScreenBtn(true);
            onClickHideDevMore(videoView);
        }
    }

    /**
     * Reverses onClickFullScreen: removes the screen and both menus from horRealplayRL, lets the
     * holder put its player view back, and tells the provider to leave landscape. The home title
     * comes back only when the panel is closed, since the panel keeps it hidden.
     */
    private void hideReadPlayHor() {
        if (mViewHolder == null) {
            return;
        }
        if (mViewHolder.getRpmRealPlayView() == null) {
            return;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (rpmService == null) {
            return;
        }
        lastOrientationTime = System.currentTimeMillis();

        if (rpmRealPlayView != null) {
            rpmService.hideAllPopView(rpmRealPlayView);
        }
        hideHorRealPlayRL.setVisibility(View.GONE);//hide return button

        rpmService.hidChannelManager(mViewHolder.getRpmRealPlayView());//hide channel manager

        horRealplayRL.removeView(rpmService.getRpmRealplyScreen(mViewHolder.getRpmRealPlayView()));//remove video view

        horRealplayRL.removeView(rpmService.getRpmRealplyHromenu(mViewHolder.getRpmRealPlayView()));//Remove menu bottom view

        horRealplayRL.removeView(rpmService.getRpmRealplyHroRightmenu(mViewHolder.getRpmRealPlayView()));//Remove menu right view

        mViewHolder.addRealPlayView();

        horRealplayRL.setBackgroundColor(context.getResources().getColor(R.color.translucent));

        rpmService.realPlayHorBack(mViewHolder.getRpmRealPlayView());//horizontal undo

        if (!onClickMore) {
            EventBus.getDefault().post(new HomeFragmentTitleVisibleMessage(true));
        }

    }


    /**
     * Jump to the add device page
     */

    private void jumpToAddDevice() {
        mob("DM_adddevice");
        if (AppConfigUtil.getInstance().isSupportNewQrcode()) {
            if (TDDataSDK.getInstance().getHosts().size() >= 200) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_up_to_100));
                return;
            }
            ARouter.getInstance().build("/zalrevio/ADMNewQRCode")
                    .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                    .withInt("fromType", 0)
                    .navigation(context);
        } else {
            ARouter.getInstance().build("/zalrevio/add/ADMAddDeviceGuideActivity")
                    .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                    .navigation(context);
        }
    }

    /**
     * jump device setting page
     */
    @Override
    public void jumpToDevSetting(int devType, String productId, String strAlias) {
        if (devType == TDEnumeration.DevType.IpCamera.getValue()) {
            ARouter.getInstance().build("/torreza/DCMIPCConfig").withString("StrProductId", productId).navigation(context);
        } else if (devType == TDEnumeration.DevType.NetVideoServer.getValue()) {
            ARouter.getInstance().build("/torreza/DCMNVRConfig").withString("StrProductId", productId).navigation(context);
        } else if (devType == TDEnumeration.DevType.SmartCamera.getValue()) {
            ARouter.getInstance().build("/torreza/DCMSmartCameraConfig").withString("StrProductId", productId).navigation(context);
        } else if (devType == -1) {
            Host currentHost = TDDataSDK.getInstance().getHostById(productId);
            if (currentHost == null) {
                return;
            }
            ARouter.getInstance().build("/torreza/DCMOfflineConfig")
                    .withBoolean("isOnLine", currentHost.getConnectStatus() == 1)
                    .withBoolean("isNotActive", currentHost.getConnectStatus() == 4)
                    .withString("StrProductId", productId).navigation(context);
        } else if (devType == 4) {
            ARouter.getInstance().build("/torreza/DCMWIFIAPConfig").withString("StrProductId", productId).navigation(context);
        }
    }

    /**
     * Jump to the device upgrade page
     */
    @Override
    public void jumpToDevUpdate(String productId, int connType) {
        ARouter.getInstance().build("/branevio/DUMDeviceUpdate").withString("StrProductId", productId).withInt("ConnType", connType).navigation(context);
    }

    /**
     * Lifecycle destruction
     */
    @Override
    protected void onMyDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    /**
     * Show the more view of the clicked device
     */
    @Override
    public void onClickMore(RelativeLayout videoView, View rpmRealPlayView, int jumpPosition, int checkedChannel, RelativeLayout realplayRL) {
        mob("DM_cell_onClickDeviceMoreBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (rpmRealPlayView == null) {
            BCLLog.e("rpmRealPlayView == null");
            return;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (rpmService == null) {
            return;
        }
        clickMorePosition = jumpPosition;
        onClickMore = true; // prevent data update
        this.txtVideoTopDevName.setText(presenter.getHostName(jumpPosition));
        if (presenter.checkIsCanShowShare(jumpPosition)) {
            llVideoTopDevShare.setVisibility(View.VISIBLE);
        } else {
            llVideoTopDevShare.setVisibility(View.GONE);
        }
        hideHorRealPlayRL.setVisibility(View.GONE);
        llVideoTopBtn.setVisibility(View.VISIBLE);
        this.videoView = videoView; // is the box where the playback view is located
        if (getActivity() != null) {
            Window activityWindow = getActivity().getWindow();
            activityWindow.setFormat(PixelFormat.TRANSLUCENT);
        }

        final Rect r = new Rect();//Used to get the current playback position
        if (realplayRL != null) {
            realplayRL.getLocalVisibleRect(r);
        }
        this.rpmRealPlayView = rpmRealPlayView;
        rpmService.setRPMRealPlayViewDelegate(rpmRealPlayView, this);
        showMorePosition = jumpPosition;
        if (this.lastModelType == 0) {
            mViewHolder = (DeviceManagerViewHolder) checkPositionItemViewHolder(jumpPosition);
        }
        rpmService.updateChannelManager(rpmRealPlayView, presenter.getHost(jumpPosition));
        setHomeFragmentTitleVisible(false);
        // Posted with zero delay, so it runs on a later turn of the main looper, after this method
        // returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (r.top == 0 && r.left == 0) {// check if it is the current device
                    showDevMoreView();
                    if (presenter == null) {
                        BCLLog.e("presenter == null");
                        return;
                    }


                    presenter.checkChannelAndOpenVideoGuide(jumpPosition);
                } else {
                    scrollToItem(jumpPosition);
                }
            }
        }, 0);

        // Installs the back-key listener again and takes focus back.
        if (getView() != null) {
            initOnkeyDownLinsenter();
        }
    }
    private void setHomeFragmentTitleVisible(boolean visible) {
        EventBus.getDefault().post(new HomeFragmentTitleVisibleMessage(visible));
    }

    //Animation executed when exiting up

    public void doAnimation() {
        int location[] = new int[2];
        videoView.getLocationOnScreen(location);

        int py = location[1] - getStatusBarHeight(context) - llVideoTopBtn.getHeight();
        //Subtract the network tip height
        if (mDelegate != null) {
            py = py - mDelegate.getNetworkTipHeight();
        }
        mSurfaceViewObjectAnimator = ObjectAnimator.ofFloat(refreshLayout, "translationY", -py);
        mSurfaceViewObjectAnimator.setDuration(300).start();
        // Adding the listener just after start still catches the end, because the animation
        // finishes on a later frame.
        mSurfaceViewObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!onClickMore) {
                    mSurfaceViewObjectAnimator = ObjectAnimator.ofFloat(refreshLayout, "translationY", 0);
                    mSurfaceViewObjectAnimator.setDuration(300).start();
                } else {
                    ViewGroup playViewParent = (ViewGroup) rpmRealPlayView.getParent();
                    if (playViewParent != null) { //if Parent is not null then remove the parent
                        playViewParent.removeView(rpmRealPlayView);
                    }
                    videoPlayViewRL.addView(rpmRealPlayView);//Add view
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rpmRealPlayView, "alpha", 0f, 1f, 1f);
                    animator.setDuration(350);
                    animator.start();
                }
            }
        });
        devMoreRL.setBackgroundColor(context.getResources().getColor(R.color.translucent));
    }

    /**
     * Locks list scrolling, turns off pull-to-refresh, remembers the box height for
     * onClickHideDevMore, and asks the delegate to show the panel.
     */
    private void showDevMoreView() {
        manager.setmCanVerticalScroll(false);
        closeListRefreshEnable();
        realplayRLHeight = videoView.getHeight();
        mDelegate.showMore(true);
    }

    /**
     * Return to playback mode
     */
    @Override
    public void onClickHideDevMore(RelativeLayout realplayRL) {
        if (presenter == null || manager == null) {
            BCLLog.e("presenter == null");
            return;
        }
        manager.setmCanVerticalScroll(true);
        // Cancel full screen to hide button
        if (mViewHolder != null) {
            mViewHolder.hideDevHideMoreRL();
            mViewHolder.isShowFullScreenBtn(true);
        }
        presenter.destoryAPDevice(showMorePosition);//Try to tear down AP device playbacks
        onClickMore = false;
        mViewHolder = null;
        mDelegate.hideMore();
        presenter.checkLoginStatus();
        if (realplayRL != null) {
            if (realplayRLHeight >= 0) {
                ViewGroup.LayoutParams layoutParams = realplayRL.getLayoutParams();
                ((ConstraintLayout.LayoutParams) layoutParams).height = realplayRLHeight;
                realplayRL.requestLayout();
            }
            // Translate the list back
            mSurfaceViewObjectAnimator = ObjectAnimator.ofFloat(refreshLayout, "translationY", 0);
            mSurfaceViewObjectAnimator.setDuration(200).start();
        }
        if (rpmRealPlayView != null) {
            RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            rpmService.hideAllPopView(rpmRealPlayView);
            rpmService.unregisterReceiver(rpmRealPlayView);
        }
        devMoreRL.setBackgroundColor(context.getResources().getColor(R.color.translucent));

        // Takes the player out of the panel container, where doAnimation put it.
        videoPlayViewRL.removeView(rpmRealPlayView);// remove the play view

        presenter.hideDevMore(showMorePosition);
        setHomeFragmentTitleVisible(true);
    }

    /**
     * Add device event listening
     */
    @Override
    public void onClicAddDevice() {
        jumpToAddDevice();
    }

    /**
     * Playback button event
     */
    @Override
    public void onClicPlayBack(String hostId, int channelNumber, int sortId, int connType) {
        BCLLog.a("Playback==================Playback start==================");
        BCLLog.a("[onClicPlayBack]-Click the playback button");
        mob("DM_onClickDevicePlaybackBtn");
        CheckResult checkAuthResult = null;
        AuMCheckAuthParam paramsObj = new AuMCheckAuthParam();
        paramsObj.setAuMAuthType(2); // 2-Playback jurisdiction
        if (channelNumber < 0) {// In the device page with no channel
            paramsObj.setiChannelNo(1);
        } else {
            paramsObj.setiChannelNo(channelNumber);
        }
        paramsObj.setStrHostId(hostId);
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null) {
            checkAuthResult = provider.checkAuthWithParam(paramsObj, context);
        }
        if (null != checkAuthResult && !checkAuthResult.isCan()) {
            ToastUtils.showShort(checkAuthResult.getMessage());
            BCLLog.a("[onClicPlayBack]-No permission:" + checkAuthResult.getMessage());
            return;
        }

        // AP devices stop the WIFI AP videos, others stop all videos
        if (connType == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            stopWIFIAPVideo(true);
        } else {
            stopAllVideo(false);
        }

        //Jump to playback interface
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_get_host_failed));
            return;
        }
        DeviceManagerViewHolder viewHolder;
        if (onClickMore) {
            viewHolder = mViewHolder;
        } else {
            viewHolder = getPlayHolder();
        }
        if (viewHolder != null && viewHolder.getRpmRealPlayView() != null) {
            RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            boolean isFullScreenBtn = rpmService != null ? rpmService.isFullScreen(viewHolder.getRpmRealPlayView()) : false;
            if (isFullScreenBtn) {//If you use playback in full-screen mode, switch to portrait mode
                gotoPortView();
            }
        }
        ARouter.getInstance()
                .build("/dradatro/playback/view/PlaybackActivity")
                .withString("hostId", hostId).withInt("channelNumber", channelNumber)
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(context);
        BCLLog.a("[onClicPlayBack]-Jump to playback page and enter parameters hostId:" + hostId + " channelNumber:" + channelNumber);
    }

    /**
     * Device setting events
     */
    @Override
    public void onClicSetting(String strId, int abilityBean) {
        mob("DM_onClickDeviceConfigBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onClickSetting(strId);
    }

    /**
     * Device upgrade
     */
    @Override
    public void onClicUpdate(String strId, int abilityBean) {
        mob("DM_onClickDeviceUpdateBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onClickUpdate(strId, abilityBean);
    }

    /**
     * Device sharing event
     */
    @Override
    public void onClicShare(String strId) {
        mob("DM_onClickDeviceShareBtn");
        if (strId == null) {
            BCLLog.e("strId == null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.jumpShare(strId);
    }

    @Override
    public void stopCurrentPlayVideo() {
        DeviceManagerViewHolder viewHolder = getPlayHolder();
        if (viewHolder != null) {
            viewHolder.stopPlay();
        }
    }

    /**
     * Update and play times after scanning the code to add devices
     */
    @Override
    public void updateHostUseCount(String hostId) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.updateHostUseCount(hostId);
    }

    /**
     * Reset the playstatue
     */
    @Override
    public void resetRestartPlayStatues() {
        rePlayHostId = "";
    }

    /**
     * Back to the top scroll
     */
    @Override
    public void scrollToTop(int position) {
        scrollToItem(position);
    }

    /**
     * Update equipment for no activation
     */
    @Override
    public void setDeviceNotActivation(Host host, int position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (host == null) {
                    BCLLog.e("activeHost == null");
                    return;
                }
                if (adapter == null || adapter.getItemCount() <= position) {
                    BCLLog.e("adapter == null || adapter.getItemCount() <= activePosition");
                    return;
                }
                host.setConnectStatus(4);
                adapter.notifyItemChanged(position, 0);
            }
        });
    }

    /**
     * Refresh the adapter
     */
    @Override
    public void resetAdapter(List<Host> hostList) {
        adapter = null;
        showHostList(hostList);//refresh data
    }

    /**
     * get network speed
     */
    @Override
    public int getNetworkSpeed() {
        DeviceManagerViewHolder viewHolder = this.mViewHolder;
        if (viewHolder == null) { // Get the port device
            viewHolder = getPlayHolder();
        }
        if (viewHolder != null) {
            rpmRealPlayView = viewHolder.getRpmRealPlayView();
            if (rpmRealPlayView != null) {
                RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                return rpmService != null ? rpmService.getNetworkSpeed(rpmRealPlayView) : 0;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Refresh page after advertisement switch
     */
    @Override
    public void refreshAdState() {
        getAdStatus();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOpenVideoGuide() {
        if (getContext() != null) {
            boolean isShow = AppUtils.getGuideVideoState(getContext());
            if (rpmRealPlayView != null) {
                RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                if (rpmService != null && !isShow) {
                    boolean isOpenVideoStateGuide = rpmService.isOpenVideoStateGuide(rpmRealPlayView);
                    if (isOpenVideoStateGuide) {
                        showPlaceHolder(3);
                        rpmService.scrollMenuView(rpmRealPlayView, true);
                    }
                }
            }
        }
    }

    /**
     * Jump to the share device page
     */
    @Override
    public void jumpShareSuccess(Host host) {
        if (host == null) {
            BCLLog.e("jumpShareSuccess:host == null");
        } else {
            ARouter.getInstance().build("/sharemodule/sharedevice/SMShareDeviceController")
                    .withSerializable("host", host)
                    .navigation();
        }
    }


    /**
     * Device page full screen event
     */
    @Override
    public void itemOnClickFullScreen(Host host) {
        orientationToLandscape();
    }

    /**
     * Devices are not activated
     */
    @Override
    public void itemOnClickActive(Host activeHost) {
        this.activeHost = activeHost;
        closeActiveDialog();
        this.activeDialog = new Dialog(context, R.style.dialog);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        //Draw a view
        activeDialog.setContentView(R.layout.dm_device_not_active_tips);
        tvBtnSure = (TextView) activeDialog.findViewById(R.id.txt_btn_sure);
        tvBtnCancel = (TextView) activeDialog.findViewById(R.id.txt_btn_cancel);
        etUserName = (EditText) activeDialog.findViewById(R.id.edit_device_username);
        etUserPwd = (EditText) activeDialog.findViewById(R.id.edit_device_pwd);
        etConformUserPwd = (EditText) activeDialog.findViewById(R.id.edit_device_conform_pwd);
        ivUserPassword = (ImageView) activeDialog.findViewById(R.id.img_password);
        ivConformUserPassword = (ImageView) activeDialog.findViewById(R.id.img_conform_password);

        ivPasswordLevel = activeDialog.findViewById(R.id.img_password_level);
        tvActivePassword = activeDialog.findViewById(R.id.txt_password_lv);

        etUserPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivUserPassword.setVisibility(View.VISIBLE);
                } else {
                    ivUserPassword.setVisibility(View.INVISIBLE);
                }
            }
        });
        etConformUserPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivConformUserPassword.setVisibility(View.VISIBLE);
                } else {
                    ivConformUserPassword.setVisibility(View.INVISIBLE);
                }
            }
        });
        ivUserPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserPasswordOpen) {
                    etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isUserPasswordOpen = false;
                    ivUserPassword.setBackgroundResource(R.drawable.dm_device_pwd_apper);
                } else {
                    etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isUserPasswordOpen = true;
                    ivUserPassword.setBackgroundResource(R.drawable.dm_device_pwd_open);
                }
            }
        });
        ivConformUserPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConformUserPasswordOpen) {
                    etConformUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isConformUserPasswordOpen = false;
                    ivConformUserPassword.setBackgroundResource(R.drawable.dm_device_pwd_apper);
                } else {
                    etConformUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isConformUserPasswordOpen = true;
                    ivConformUserPassword.setBackgroundResource(R.drawable.dm_device_pwd_open);
                }
            }
        });
        tvBtnSure.setOnClickListener(this);
        tvBtnCancel.setOnClickListener(this);

        // Returning "" drops an inserted chunk that the emoji check flags, and returning null
        // keeps it unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.LimitInputemojiFilter(source, start, end))
                    return "";
                return null;
            }
        };

        // The name is capped at 16 characters after the emoji filter. Pasting 20 characters over
        // the prefilled "admin" (5) keeps only the first 11.
        etUserName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
        etUserPwd.addTextChangedListener(new AddListener());
        //Pre-fill the user name
        etUserName.setText(DEFAULT_ACTIVE_NAME);
        activeDialog.show();
    }

    /**
     * Close the activation dialog
     */
    public void closeActiveDialog() {
        if (activeDialog != null)
            activeDialog.dismiss();
    }

    @Override
    public void onClickRefresh() {
        if (refreshLayout != null && !refreshLayout.autoRefresh()) {
            showMyProgressDialog();
        }
    }


    /**
     * Jump to share success
     */
    @Override
    public void jumpShareSuccess(String routerUrl, String hostID, boolean isAuthNotUpdate) {
        Host host = TDDataSDK.getInstance().getHostById(hostID);
        if (host == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_get_host_failed));
            return;
        }
        ARouter.getInstance().build(routerUrl).withSerializable("hostId", hostID).withBoolean("flag", isAuthNotUpdate).navigation(context);
    }


    /**
     * Reads the system status bar dimension; doAnimation subtracts it from the row's screen
     * position.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    @Override
    public void showNormalView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void hideNormalView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Update the device list
     */
    @Override
    public void showHostList(List<Host> hostList) {
        LogUtils.file("showHostList");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOnClickMore()) {//Operations are not allowed when the on-screen operation is taking place
                    hideVideoTopTitle();
                    hideDevMore();
                }
                if (adapter == null) {
                    adapter = new DMManagerDeviceAdapter(getActivity(), hostList);
                    adapter.setModelType(modelType);
                    adapter.setAdShowStatus(adShowStatus);
                    hostListRV.setAdapter(adapter);
                    adapter.setDelegate(DMManagerDeviceFragment.this);
                    BCLLog.d("setDelegate");
                } else {
                    adapter.updateHostList(hostList);
                    BCLLog.d("updateHostList");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Turn on drop-down
     */
    @Override
    public void openListRefreshEnable() {
        if (onClickMore)//is full, is not allowed to refresh
            return;
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Close the drop-down
     */
    @Override
    public void closeListRefreshEnable() {
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Check whether the current interface is displayed
     */
    @Override
    public boolean isCurrentViewShow() {
        return isCurrentViewShow;
    }

    /**
     * Refresh data for one piece of data
     */
    @Override
    public void updateHostListItem(int position) {
        if (onClickMore)
            return; // operate on the standard screen and do not update the list


        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(position);
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (viewHolder != null && rpmService != null && viewHolder.getRpmRealPlayView() != null) {
            boolean isFull = rpmService.isFullScreen(viewHolder.getRpmRealPlayView());
            if (isFull) {
                return;//are full, do not refresh
            }
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || adapter.getItemCount() <= position) {
                    BCLLog.e("adapter == null || adapter.getItemCount() <= position");
                    return;
                }
                adapter.notifyItemChanged(position, 0);
            }
        });
    }

    /**
     * Refresh all data
     */
    @Override
    public void updateAllHostListItem() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DMManagerDeviceFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Auto play the first fully visible device
     */
    @Override
    public void startAIPlay() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (modelType != 0) { // Only play when the standard floor plan, does not play when other floor plans
            BCLLog.d("modelType != UIMacro.MODEL_SELECT_TYPE_STANDARD");
            return;
        }
        //not auto is not out
        if (!CommonUtil.isAutoplay(context)) {
            return;
        }
        //Currently in the play state
        DeviceManagerViewHolder holder = getPlayHolder();
        if (holder != null) {
            return;
        }

        if (adapter == null) {
            return; // The equipment has not finished updating
        }
        int firstPosition = manager.findFirstVisibleItemPosition();
        // empty interface
        if (firstPosition == adapter.getItemCount() - 1) {
            return;
        }

        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(firstPosition);
        if (viewHolder == null || !viewHolder.isTopCanSee()) {
            //If the first isn't full then look for the second
            firstPosition += 1;
            if (firstPosition == adapter.getItemCount() - 1) {
                return;// empty interface
            }
            viewHolder = checkPositionItemViewHolder(firstPosition);
            if (viewHolder == null || !viewHolder.isTopCanSee()) {
                return;
            }
        }
        if (viewHolder.isPlay())
            return;//currently playing device
        int position = viewHolder.getAdapterPosition();

        String deviceId = adapter.getHostIdByPosition(position);
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice != null && easyDevice.getDeviceLogonStatus() != 1) {//wait until the equipment is logged in before allowing it to be operated
            return;
        }


        if (!presenter.isNeedAutoPlay(deviceId, position))
            return;

        viewHolder.startPlay(position, false);

    }


    /**
     * Get the view holder of the playing device
     */
    private DeviceManagerViewHolder getPlayHolder() {
        if (adapter == null) {
            return null;
        }
        if (this.lastModelType != 0) { // Only play back when standard mode is used and no play back is made for other modes
            return null;
        }
        int count = adapter.getItemCount() - 1;    //Does not lock to the last position
        for (int index = 0; index < count; index++) {
            DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(index);
            if (viewHolder != null && viewHolder.isPlay()) {
                return (DeviceManagerViewHolder) viewHolder;
            }
        }
        return null;
    }

    /**
     * Does nothing if the list has no layout manager.
     */
    private void scrollToItem(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) hostListRV.getLayoutManager();
        if (layoutManager != null) {
            LinearSmoothScroller scroller = new TopSmoothScroller(getActivity());
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        }

    }

    /**
     * Customize scrollable speed
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        /**
         * The base value is the time to move one pixel, so multiplying it makes the scroll slower.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics) * SCROLLER_SPEED_MULTIPLE;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;//Align the item to the top after scrolling
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Data stop
     */
    @Override
    public void stopPlay(int position) {
        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(position);
        if (viewHolder == null) {
            return;
        }
        if (!viewHolder.isPlay()) { // Unplayed return
            return;
        }
        viewHolder.stopPlay();
        rePlayHostId = adapter.getHostIdByPosition(position);
    }


    @Override
    public void noNetwork(int position) {
        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(position);
        if (viewHolder == null) {
            return;
        }
        if (!viewHolder.isPlay()) { // Unplayed return
            return;
        }
        viewHolder.noNetwork();
        rePlayHostId = adapter.getHostIdByPosition(position);
    }

    /**
     * When came back to HOME
     */
    @Override
    public void onResume() {
        isOnResume = true;
        super.onResume();

        if (isFirstCreate) {
            registerScreenChange();
            advertiseBanner();
        }
        if (getUserVisibleHint()) {
            checkModelType();
            isCurrentViewShow = true;
            int selectType = AppUtils.getModelSelectType(context);
            this.modelType = selectType;

            if (adapter != null && lastModelType != selectType) {
                rePlayHostId = "";
                adapter.setModelType(modelType);
                hostListRV.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
                refreshAllAds();
                lastModelType = modelType;
                //Try auto play after a delay
                Completable.create(emitter -> emitter.onComplete())
                        .delay(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            startAIPlay();
                        });
            }
            if (presenter != null) {
                presenter.onResume();
            }
        }

        if (presenter == null) {
            Completable.create(emitter -> emitter.onComplete())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            if (presenter != null) {
                                presenter.checkShowGuide(isCurrentViewShow);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            txtVideoTopDevName.setText(presenter.getHostName(showMorePosition));
            presenter.checkShowGuide(isCurrentViewShow);
        }
        if (!isFirstCreate) {
            dealFragmentRelease();
        }
        isFirstCreate = false;
    }

    @Override
    public void setDevStatusViewTxt(String txt) {
    }

    /**
     * When the stored model type differs from the adapter's, it clears the resume target, drops
     * recycled holders so rows are rebuilt for the new type, redraws, resets the ads and tries
     * auto-play after one second. lastModelType is updated every time.
     */
    private void checkModelType() {
        int selectType = AppUtils.getModelSelectType(context);
        modelType = selectType;
        if (adapter != null && lastModelType != selectType) {
            rePlayHostId = "";
            adapter.setModelType(selectType);
            hostListRV.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            refreshAllAds();
            //Try auto play after a delay
            Completable.create(emitter -> emitter.onComplete())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        startAIPlay();
                    });
        }
        lastModelType = selectType;
    }

    /**
     * When the presenter reports the fragment was released, the launch screen is opened as a new
     * task, clearing the old one, and this activity is finished.
     */
    private void dealFragmentRelease() {
        if (presenter != null && presenter.isFragmentRelease()) {
            ARouter.getInstance().build("/lunchmodule/welcome/LMWelcomeActivity")
                    .withBoolean("isFromBack", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
            getActivity().finish();
        }
    }

    /**
     * Return the restore operation
     */
    @Override
    public void restartPlay(boolean isReset) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (rePlayHostId == null || "".equals(rePlayHostId)) {
            return;
        }
        if (this.lastModelType != 0) { // Only play back when standard mode is used and no play back is made for other modes
            BCLLog.d("modelType != UIMacro.MODEL_SELECT_TYPE_STANDARD");
            return;
        }

        int jumpPosition = adapter.getPositionByHostId(rePlayHostId);
        if (jumpPosition == -1) {
            return;
        }
        if (!adapter.isOnline(jumpPosition)) {
            return;
        }
        if (!presenter.isNeedRestart(rePlayHostId, jumpPosition)) {
            return;
        }
        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(jumpPosition);
        if (viewHolder != null) {
            if (!viewHolder.isPlay() || isReset) {
                viewHolder.startPlay(jumpPosition, true);
            }
        }
    }

    /**
     * Auto restore play
     */
    @Override
    public void autoEndRestartPlay(int jumpPosition) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (adapter == null) {
            BCLLog.e("adapter == null");
            return;
        }
        if (!adapter.isOnline(jumpPosition)) {
            return;
        }
        String deviceId = adapter.getHostIdByPosition(jumpPosition);
        if (!presenter.isNeedRestart(deviceId, jumpPosition)) {
            return;
        }

        DeviceManagerBaseViewHolder viewHolder = checkPositionItemViewHolder(jumpPosition);
        if (viewHolder != null) {
            if (viewHolder.isPlay()) {
                viewHolder.startPlay(jumpPosition, true);
            }
        }
    }


    @Override
    public void checkPush() {
        mDelegate.checkAlarmPush();
    }

    @Override
    public void unRegistAlarmPush() {
        mDelegate.unRegistAlarmPush();
    }

    /**
     * home lifecycle method
     * Playback is stopped when paused
     */
    @Override
    public void onPause() {
        isOnResume = false;
        super.onPause();
        isCurrentViewShow = false;
        stopAllVideo(false);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkModelType();
            isCurrentViewShow = true;
            if (presenter != null) {
                presenter.onResume();
            }
            advertiseBanner();
        } else {
            isCurrentViewShow = false;
            stopAllVideo(false);
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
        }
    }

    /**
     * Stops the playback when the page is not visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() == true) {
            isCurrentViewShow = true;
        } else {
            isCurrentViewShow = false;
        }
        if (!isCurrentViewShow) {
            stopAllVideo(false);//The device is playing
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
        } else {
            try {
                checkModelType();
            } catch (Exception eee) {

            }
            if (presenter != null) {
                presenter.onResume();
            }
            advertiseBanner();
        }
    }

    /**
     * Stop the scroll device
     */
    private void stopScrollPLayVideo() {
        for (int index = 0; index < holders.size(); index++) {
            holders.get(index).stopPlay();
        }
        holders.clear();
    }

    /**
     * Stop all devices
     */
    @Override
    public void stopAllVideo(boolean isStopConnect) {
        if (manager == null || adapter == null) {
            return;
        }
        int position = manager.findLastVisibleItemPosition();
        if (position != adapter.getItemCount() - 1) {
            ++position;
        }

        for (int index = 0; index < position; index++) {
            RecyclerView.ViewHolder viewHolder = hostListRV.findViewHolderForAdapterPosition(index);
            if (viewHolder instanceof DeviceManagerViewHolder) {
                DeviceManagerViewHolder holder = (DeviceManagerViewHolder) viewHolder;
                if (holder.isPlay()) {
                    RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                    if (rpmService == null) {
                        return;
                    }
                    if (onClickMore) {
                        rpmService.stopRealPlay(holder.getRpmRealPlayView());
                    } else {
                        holder.stopPlay();
                        rpmService.setNeedReset(holder.getRpmRealPlayView(), isStopConnect);
                    }
                    rePlayHostId = adapter.getHostIdByPosition(index);
                }
            }
        }
    }


    /**
     * Stop playing AP devices
     */
    @Override
    public void stopWIFIAPVideo(boolean isStopConnect) {
        if (manager == null || adapter == null) {
            return;
        }
        int position = manager.findLastVisibleItemPosition();
        if (position != adapter.getItemCount() - 1) {
            ++position;
        }

        for (int index = 0; index < position; index++) {
            RecyclerView.ViewHolder viewHolder = hostListRV.findViewHolderForAdapterPosition(index);
            if (viewHolder instanceof DeviceManagerViewHolder) {
                int jumpPosition = viewHolder.getAdapterPosition();
                if (adapter.getHostByPosition(jumpPosition).getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()
                        || ((DeviceManagerViewHolder) viewHolder).isPlay()) {
                    RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                    if (rpmService == null) {
                        return;
                    }
                    if (onClickMore) {
                        rpmService.stopRealPlay(((DeviceManagerViewHolder) viewHolder).getRpmRealPlayView());
                    } else {
                        DeviceManagerViewHolder holder = (DeviceManagerViewHolder) viewHolder;
                        holder.stopPlay();
                        rpmService.setNeedReset(holder.getRpmRealPlayView(), isStopConnect);
                    }
                    rePlayHostId = adapter.getHostIdByPosition(index);
                }
            }
        }
    }

    /**
     * Update current sort type
     */
    @Override
    public void initDevSortType(int currentSelectSortType) {
        this.currentSelectSortType = currentSelectSortType;
    }

    @Override
    public void showToast(String tip) {
        com.mobile.commonlibrary.common.utils.T.showShort(context, tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rpmRealPlayView != null) {
            RealPlayProvider rpmservice = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmservice != null) {
                rpmservice.onDestroy(rpmRealPlayView);
            }
        }
        EventBus.getDefault().unregister(this);
        closeActiveDialog();
        unRegisterScreenChange();
        AdProvider baseProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (baseProvider != null) {
            baseProvider.destroyDeviceNative();
            baseProvider.destroyDeviceBanner();
        }
    }

    /**
     * Activity callback
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     *Landscape and portrait cutting
     *
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the current screen direction
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationToPortrait();
        }
        super.onConfigurationChanged(newConfig);

        BCLLog.e("Screen conversion：" + newConfig.orientation);
    }


    /**
     * Must be called before loadData and before any callback that uses the delegate.
     */
    public void setDelegate(DMManagerDeviceFragmentDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }


    /**
     * Read by the presenter and by showHostList.
     */
    @Override
    public boolean isOnClickMore() {
        return onClickMore;
    }

    /**
     * Position from the last onClickMore, or -1 before the first.
     */
    @Override
    public int clickMorePosition() {
        return clickMorePosition;
    }

    /**
     * wifi Handle not connections to other wifi
     */
    @Override
    public boolean checkWifi(Host host) {
        if (AppConfigUtil.getInstance().isSupportAutoConnectWifi() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        if (host == null) {
            BCLLog.e("host==null");
            return false;
        }
        if (!TextUtils.equals(host.getStrQrcode(), WifiSupportUtil.getWIFIName(getContext()))) {
            ChangeWifiDialog changeWifiDialog = ChangeWifiDialog.createDialog(getContext(), host);
            changeWifiDialog.setListener(new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    ChangeWifiDialog.openSystemChangeWifiActivity(DMManagerDeviceFragment.this);
                }

                @Override
                public void onCancel() {

                }
            });
            changeWifiDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Go to the lite play page
     */
    @Override
    public void startLiteModel(Host currentHost, int position) {
        mob("DM_onClickDeviceOtherPlayBtn");
        ARouter.getInstance().build("/garsavia/RPMRealPlayActivity")
                .withSerializable("host", currentHost)
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(context);
    }

    @Override
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * check whether in full screen
     */
    public boolean isFullScreen() {
        boolean isFullScreen = false;
        DeviceManagerViewHolder viewHolder = mViewHolder;
        if (viewHolder == null || viewHolder.getRpmRealPlayView() == null) {
            return isFullScreen;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (rpmService != null) {
            isFullScreen = rpmService.isFullScreen(viewHolder.getRpmRealPlayView());
        }
        return isFullScreen;
    }


    @Override
    public int getShowMorePosition() {
        return showMorePosition;
    }

    @Override
    public void hideDevMore() {
        mob("DM_backToOriginView");
        DeviceManagerViewHolder viewHolder = this.mViewHolder;
        View rpmRealPlayView = viewHolder != null ? viewHolder.getRpmRealPlayView() : null;
        if (viewHolder == null) {
            return;
        }
        if (rpmRealPlayView == null) {
            return;
        }
        RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        boolean isFullScreen = rpmService != null ? rpmService.isFullScreen(rpmRealPlayView) : false;
        if (isFullScreen) {
            hideReadPlayHor();
        }

        //Cancel full screen to hide button
        viewHolder.hideDevHideMoreRL();
        viewHolder.isShowFullScreenBtn(true);
        onClickHideDevMore(videoView);
    }

    @Override
    public void hideDevMore(int oldClickMorePosition) {
        // Closes the "more" panel of the row at that position, if the row is on screen.
        RecyclerView.ViewHolder holder = hostListRV.findViewHolderForAdapterPosition(oldClickMorePosition);
        if (holder instanceof DeviceManagerViewHolder) {
            ((DeviceManagerViewHolder) holder).hideDevHideMoreRL();
        }
    }

    @Override
    public void showRefreshFailedView(boolean isShowButton) {
        if (isShowButton) {
            if (adapter == null) {
                adapter = new DMManagerDeviceAdapter(getActivity(), null);
                adapter.setModelType(modelType);
                adapter.setAdShowStatus(adShowStatus);
                hostListRV.setAdapter(adapter);
                adapter.setDelegate(DMManagerDeviceFragment.this);
            }
            adapter.setInitFailedEmptyView(true);
        } else {
            RecyclerView.ViewHolder holder = hostListRV.findViewHolderForAdapterPosition(0);
            if (holder instanceof DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder) {
                DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder viewHolder = (DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder) holder;
                viewHolder.showRefreshFailedView();
            }
        }
    }

    @Override
    public void hideRefreshFailedView() {
        RecyclerView.ViewHolder holder = hostListRV.findViewHolderForAdapterPosition(0);
        if (holder instanceof DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder) {
            DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder viewHolder = (DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder) holder;
            viewHolder.hideRefreshFailedView();
        }
    }

    @Override
    public void showNormalEmptyView() {
        RecyclerView.ViewHolder holder = hostListRV.findViewHolderForAdapterPosition(0);
        if (holder instanceof DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder) {
            DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder viewHolder = (DMManagerDeviceAdapter.DeviceManagerEmptyViewHolder) holder;
            viewHolder.showNormalView();
        }
    }

    /**
     * Only slide animation
     */
    @Override
    public void showRefreshAnimationOnly(boolean isInit) {
        this.isInit = isInit;
        boolean autoRefresh = refreshLayout.autoRefresh();
        BCLLog.d("autoRefresh---" + autoRefresh);
        if (!autoRefresh) {
            showMyProgressDialog();
        }
    }

    @Override
    public void showRefreshAnimation() {
        // Plays the refresh animation without calling the refresh listener.
        refreshLayout.autoRefreshAnimationOnly();
    }

    @Override
    public void deleteHost(int deletePosition, List<Host> hostList) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = null;
                DMManagerDeviceFragment.this.showHostList(hostList);
                //Scroll to delete a location and
                //after the last item is deleted,
                // the list is still on the last page
                if (hostList != null && hostList.size() > 1) {
                    int scrollPos = Math.min(hostList.size(), deletePosition);
                    hostListRV.scrollToPosition(scrollPos);
                }
            }
        });
    }

    /**
     * LinearLayoutManager whose vertical scrolling can be switched off
     */
    public static class ScrollLinearLayoutManager extends LinearLayoutManager {
        private boolean mCanVerticalScroll = true;

        private ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return mCanVerticalScroll && super.canScrollVertically();
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                BCLLog.e("IndexOutOfBoundsException e");
            }
        }

        /**
         * Changed by showDevMoreView and onClickHideDevMore.
         */
        private void setmCanVerticalScroll(boolean mCanVerticalScroll) {
            this.mCanVerticalScroll = mCanVerticalScroll;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_cloud(RefreshCloudMessage messageEvent) {
        if (rpmRealPlayView != null) {
            RealPlayProvider rpmservice = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmservice != null) {
                rpmservice.refreshCloudState(rpmRealPlayView);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_pay_login(RefreshPayLoginMessage message) {
        if (rpmRealPlayView != null) {
            RealPlayProvider rpmservice = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmservice != null) {
                rpmservice.refreshCloudState(rpmRealPlayView);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onVideoPlayError(TDAliPlayerPlayErrorMessage message) {
        if (!isOnResume) {
            return;
        }
        if (message == null) {
            return;
        }
        if (presenter != null) {
            presenter.onVideoPlayError(message.errorCode);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void refresh_alarm_push_enable(AlarmPushEnableMessage message) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.setP2PAlarmPushEnable(message.getHostId());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void refresh_device_list(NotifyVideoCoverTypeChange message) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void get_share_auth_complete(RefreshShareAuthMessage message) {
        if (rpmRealPlayView != null) {
            RealPlayProvider rpmService = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (rpmService != null) {
                rpmService.getShareAuthComplete(rpmRealPlayView);
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void reloadDeviceList(NoticeRefreshDeviceListMessage message) {
        onClickMoreBack();
        if (presenter != null) {
            presenter.onMoveDownRefresh(isInit);
        }
    }

    /**
     * Implemented by the host screen: it shows and hides the more panel, handles alarm push, gives
     * the network tip height used by doAnimation, hides the update dialog and reports login state
     * for loadData.
     */
    public interface DMManagerDeviceFragmentDelegate {

        void showMore(boolean isFullScreenBtn);

        void hideMore();

        void checkAlarmPush();

        void unRegistAlarmPush();

        int getNetworkTipHeight();

        void hintUpdateDialog();

        boolean isLogin();
    }

}
