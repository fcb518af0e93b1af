/*
 * Runs a local settings screen: each row is shown or hidden by a per-app FunctionStatus flag,
 * filled from the SDK system configuration or local preference helpers, and changed through one
 * click handler. initView binds views and applies the feature gates, loadData builds the option
 * lists and reads each stored value into a switch and its mirror boolean, and addListener routes
 * the rows to onClick. A switch row flips its mirror boolean, persists the new value through
 * CommonUtil, LocalConfigUtil or TDDataSDK.setSystemConfig, and sends a statistics event; the
 * three SDK-backed switches flip only when setSystemConfig does not return -1. A chosen area comes
 * back through onActivityResult, is saved as a new AreaConfig, and leads to a forced logout and
 * app relaunch. Turning fingerprint on takes a successful fingerprint authentication bound to a
 * keystore cipher.
 */
package com.bravobex.localconfig.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.common.util.LocalConfigUtil;
import com.bravobex.localconfig.contract.MMLocalConfigContract;
import com.bravobex.localconfig.presenter.MMLocalConfigPresenter;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.NotifyVideoCoverTypeChange;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FingerprintUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.SetDiskReservedDialog;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of MMLocalConfigContract. The presenter writes the area label through
 * updateTvAreaText and gets its host Activity from getActivity; onDetach releases the presenter.
 */
public class MMLocalConfigActivity extends BaseActivity implements View.OnClickListener, MMLocalConfigContract.MMLocalConfigView {
    /**
     * setLogCollect passes these to TDDataSDK.setLogConfig. The log type is always 0, with level 5
     * when collection is switched on and level 0 when it is switched off.
     */
    private static final int PJSIP_LOG_TYPE = 0;
    private static final int PJSIP_LOG_LEVEL_OPEN = 5;
    private static final int PJSIP_LOG_LEVEL_CLOSE = 0;

    /**
     * Keystore alias for the AES key. initKeyAndListening generates a new key under this same
     * alias each time fingerprint enabling starts, so the key from the previous attempt is
     * replaced.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";
    private LinearLayout llThemeColorSet;

    private MMLocalConfigPresenter presenter;

    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;

    private LinearLayout mRootView;
    private View mViewShade;

    private LinearLayout mLlArea;
    private View mViewArea;
    private LinearLayout mLlSingleScreenDpi;
    private RelativeLayout mRlScreenshotCount;
    private LinearLayout mLlScreenshotCount;
    private LinearLayout mLlDiskReserved;
    private LinearLayout mLlGesturePwd;
    private LinearLayout mLlTalkback;
    private LinearLayout mLlLogCollect;
    private LinearLayout mLlAllLogs;
    private LinearLayout mLlLog;
    private LinearLayout rlDiskReserved;
    private LinearLayout rlScreenCapture;

    private TextView mTvArea;
    private TextView mTvSingleScreenDpi;
    private TextView mTvScreenshotCount;
    private TextView mTvDiskReserved;
    private TextView mTvGesturePwd;

    private LinearLayout mLlSplitScreenCapture;
    private RelativeLayout mRlSplitScreenCapture;
    private RelativeLayout mRlIsDownload;
    private RelativeLayout mRlUseHardCoding;
    private RelativeLayout mRlFingerprintPwd;
    private RelativeLayout mRlLocalAcceptAlarm;
    private RelativeLayout mRlWifiDownloadVideo;
    private RelativeLayout mRlLogCollect;
    private RelativeLayout mRlTalkback;
    private LinearLayout llAutoPlay;
    private RelativeLayout mRlAutoplay;
    /**
     * 录像封面的控件
     */
    private RelativeLayout rlVideoCover;
    private LinearLayout llVideoThumbnail;
    private RelativeLayout rlVideoThumbnail;
    private LinearLayout llVideoCover;
    private AssSwitchButton mStVideoCover;
    private AssSwitchButton mStVideoThumbnail;


    private AssSwitchButton mStSplitScreenCapture;
    private AssSwitchButton mStIsDownload;
    private AssSwitchButton mStUseHardCoding;
    private AssSwitchButton mStFingerprintPwd;
    private AssSwitchButton mStLocalAcceptAlarm;
    private AssSwitchButton mStWifiDownloadVideo;
    private AssSwitchButton mStTalkback;
    private AssSwitchButton mStLogCollect;
    private AssSwitchButton mStAutoplay;
    private LinearLayout mFingerprintLin;
    private LinearLayout mLLAlarmPlan;

    //是否是全局通道名称显示
    private LinearLayout mllChannelNameVisible;
    private AssSwitchButton mStChannelNameVisible;

    //视频声音播放
    private RelativeLayout mRlVideoSoundPlay;
    private AssSwitchButton mStVideoSoundPlay;
    private RelativeLayout mRlIranTime;
    private LinearLayout mllIranTime;
    private AssSwitchButton mStIranTime;
    /**
     * Mirror booleans that track what each switch shows. Toggle methods flip them and persist the
     * new value, so they must start equal to the stored values that initLocalConfigData reads, or
     * the first click would write the wrong state.
     */
    private boolean mIsTalkback;
    private boolean mIsAutoPlay;
    private boolean mIsVideoSoundPlay;
    private boolean mIsSplitScreenCapture;
    private boolean mIsDownload;
    private boolean mIsUseHardCoding;
    private boolean mIsOnlyWifiDownloadVideo;
    private boolean mIsLogCollect;
    private boolean mIsFingerprintPwd;
    /**
     * initTalkback sets this to true once any host is a SmartCamera. Nothing in this class sets it
     * back to false.
     */
    private boolean isHaveSmartCamera;
    /**
     * Built on the first disk-reserved click and reused for every later one, so its result
     * listener is registered only once.
     */
    private SetDiskReservedDialog csButtomDialog;

    /**
     * Index in ssList is the stream flag that LocalConfigUtil stores. Entry n-1 of scList stands
     * for a screenshot count of n. All three lists are filled in loadData.
     */
    private List<String> ssList;
    private List<String> drList;
    private List<String> scList;

    /**
     * Read once in initLocalConfigData and then changed in place by the SDK-backed toggles before
     * each setSystemConfig call. When it is null, those rows skip their init and show a toast on
     * click.
     */
    private SystemConfig mSysConfig;
    private String languageF;

    /**
     * Used with ARouter navigation to the area picker. onActivityResult also needs result code 200
     * and non-null data before it acts on the result.
     */
    private final int REQUEST_SELECT_AREA = 100;

    //region 指纹密码
    private AlertDialog fingerPrintDialog;
    private TextView verifyHintTxt;
    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private Cipher mCipher;
    private KeyStore mKeyStore;
    //endregion

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initPresenter() {
        // The presenter keeps this view and calls back through updateTvAreaText and getActivity.
        presenter = new MMLocalConfigPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmlocal_config;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every field is bound here before the visibility gates below run, because those gate
        // methods call into these views.
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);

        mRootView = findViewById(R.id.rootView);
        mViewShade = findViewById(R.id.view_shade);

        mLlArea = findViewById(R.id.ll_area);
        mViewArea = findViewById(R.id.view_area);
        mLlSingleScreenDpi = findViewById(R.id.ll_single_screen_dpi);
        mRlScreenshotCount = findViewById(R.id.rl_screenshot_count);
        mLlScreenshotCount = findViewById(R.id.ll_screenshot_count);
        mLlDiskReserved = findViewById(R.id.ll_disk_reserved);
        mLlGesturePwd = findViewById(R.id.ll_gesture_pwd);
        mLlTalkback = findViewById(R.id.ll_talkback);
        mLlLogCollect = findViewById(R.id.ll_log_collect);
        mLlAllLogs = findViewById(R.id.ll_all_logs);
        mLlLog = findViewById(R.id.ll_log);
        rlDiskReserved = findViewById(R.id.rl_disk_reserved);
        rlScreenCapture = findViewById(R.id.rl_screen_capture);

        mTvArea = findViewById(R.id.tv_area);
        mTvSingleScreenDpi = findViewById(R.id.tv_single_screen_dpi);
        mTvScreenshotCount = findViewById(R.id.tv_screenshot_count);
        mTvDiskReserved = findViewById(R.id.tv_disk_reserved);
        mTvGesturePwd = findViewById(R.id.tv_gesture_pwd);

        mLlSplitScreenCapture = findViewById(R.id.ll_split_screen_capture);
        mRlSplitScreenCapture = findViewById(R.id.rl_split_screen_capture);
        mRlIsDownload = findViewById(R.id.rl_is_download);
        mRlUseHardCoding = findViewById(R.id.rl_use_hard_coding);
        mRlFingerprintPwd = findViewById(R.id.rl_fingerprint_pwd);
        mRlLocalAcceptAlarm = findViewById(R.id.rl_local_accept_alarm);
        mRlWifiDownloadVideo = findViewById(R.id.rl_wifi_download_video);
        mRlLogCollect = findViewById(R.id.rl_log_collect);
        mRlTalkback = findViewById(R.id.rl_talkback);
        llAutoPlay = findViewById(R.id.ll_auto_play);
        mRlAutoplay = findViewById(R.id.rl_autoplay);

        rlVideoCover = findViewById(R.id.rl_video_cover);
        llVideoThumbnail = findViewById(R.id.ll_video_thumbnail);
        rlVideoThumbnail = findViewById(R.id.rl_video_thumbnail);
        llVideoCover = findViewById(R.id.ll_video_cover);
        mStVideoCover = findViewById(R.id.st_video_cover);
        mStVideoThumbnail = findViewById(R.id.st_video_thumbnail);
        llThemeColorSet = findViewById(R.id.ll_theme_color_set);


        mStSplitScreenCapture = findViewById(R.id.st_split_screen_capture);
        mStIsDownload = findViewById(R.id.st_is_download);
        mStUseHardCoding = findViewById(R.id.st_use_hard_coding);
        mStFingerprintPwd = findViewById(R.id.st_fingerprint_pwd);
        mStLocalAcceptAlarm = findViewById(R.id.st_local_accept_alarm);
        mStWifiDownloadVideo = findViewById(R.id.st_wifi_download_video);
        mStTalkback = findViewById(R.id.st_talkback);
        mStLogCollect = findViewById(R.id.st_log_collect);
        mStAutoplay = findViewById(R.id.st_autoplay);
        mFingerprintLin = findViewById(R.id.rl_fingerprint_lin);
        mLLAlarmPlan = findViewById(R.id.ll_alarm_plan);
        //是否是全局通道名称显示
        mllChannelNameVisible = findViewById(R.id.ll_channel_name_visible);
        mStChannelNameVisible = findViewById(R.id.st_channel_name_visible);
        //视频声音播放
        mRlVideoSoundPlay = findViewById(R.id.rl_video_sound_play);
        mStVideoSoundPlay = findViewById(R.id.st_video_sound_play);
        mRlIranTime = findViewById(R.id.rl_iran_time);
        mllIranTime = findViewById(R.id.ll_iran_time);
        mStIranTime = findViewById(R.id.st_iran_time);

        // The autoplay row is only reachable when the app supports real-time play inside the list.
        if (AppConfigUtil.getInstance().isSupportRealPlayInList()) {
            llAutoPlay.setVisibility(View.VISIBLE);
        } else {
            llAutoPlay.setVisibility(View.GONE);
        }
        // The video cover row is shown only when the app config reports cover type 0; any other
        // type hides it.
        if (AppConfigUtil.getInstance().getVideoCoverType() == 0) {
            llVideoCover.setVisibility(View.VISIBLE);
        } else {
            llVideoCover.setVisibility(View.GONE);
        }
        // The gates below each check a FunctionStatus flag and only set visibility. Only
        // setDiskReservedVisibility also writes to the SDK system config, and only on its hidden
        // branch.
        setFingerprintVisibility();

        setGestureVisibility();

        setSingleScreenVisibility();

        setChannelNameVisibility();

        setDiskReservedVisibility();

        setScreenshotCountVisibility();

        setSplitScreenCaptureVisibility();

        setVideoThumbnailVisibility();

        isShowThemeColorSet();
    }

    /**
     * 断点续传视频缩略图开关控制
     */
    private void setVideoThumbnailVisibility() {
        if (isSupportVideoThumbnail()) {
            llVideoThumbnail.setVisibility(View.VISIBLE);
        } else {
            llVideoThumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other isSupport checks in this class, this returns true only when the app config
     * and its FunctionStatus both exist and the flag equals exactly 1. A null config, a null
     * status or any other value, such as 0 or 2, hides the row.
     */
    private boolean isSupportVideoThumbnail() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportVideoTransitionThumbnail() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分屏截图开关控制
     */
    private void setSplitScreenCaptureVisibility() {
        if (isSupportSplitScreenCapture()) {
            rlScreenCapture.setVisibility(View.VISIBLE);
        } else {
            rlScreenCapture.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the split-snap flag. It controls only whether the split screen capture row exists; the
     * switch state itself comes from the SDK config in initSplitScreenCapture.
     */
    private boolean isSupportSplitScreenCapture() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportSplitSnap() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 截屏个数开关控制
     */
    private void setScreenshotCountVisibility() {
        if (isSupportScreenshotCount()) {
            mRlScreenshotCount.setVisibility(View.VISIBLE);
        } else {
            mRlScreenshotCount.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the number-of-screens flag, which gates only the outer screenshot count container.
     */
    private boolean isSupportScreenshotCount() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportNumberOfScreens() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 给磁盘保留空间开关
     */
    private void setDiskReservedVisibility() {
        if (isSupportDiskReserved()) {
            rlDiskReserved.setVisibility(View.VISIBLE);
        } else {
            // When the row is hidden, the stored reserved space is still overwritten. The integer
            // parsed from a string resource is written into the SDK config, so the setting cannot
            // keep a user value the screen can no longer change.
            rlDiskReserved.setVisibility(View.GONE);
            try {
                // Local variable that shadows the field, so this write leaves the mSysConfig
                // field, which loadData fills later, untouched.
                SystemConfig mSysConfig = TDDataSDK.getInstance().getSystemConfig();
                if (mSysConfig == null) {
                    BCLLog.e("mSysConfig==null");
                    return;
                }
                mSysConfig.setDisk_reserved_space(Integer.parseInt(BCLStringUtils.getString(R.string.cl_disk_reserved_space_six)));
                TDDataSDK.getInstance().setSystemConfig(mSysConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the disk-reserved-space flag. A false result also triggers the SDK write in
     * setDiskReservedVisibility.
     */
    private boolean isSupportDiskReserved() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportDiskReservedSpace() == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是全局通道名称显示
     */
    private void setChannelNameVisibility() {
        if (isSupportChannelName()) {
            mllChannelNameVisible.setVisibility(View.VISIBLE);
        } else {
            mllChannelNameVisible.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the show-channel-name flag for the global channel name row.
     */
    private boolean isSupportChannelName() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportShowChannelName() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 画质设置控制
     */
    private void setSingleScreenVisibility() {
        if (isSupportSingleScreen()) {
            mLlSingleScreenDpi.setVisibility(View.VISIBLE);
        } else {
            mLlSingleScreenDpi.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the single video stream type flag for the stream quality row.
     */
    private boolean isSupportSingleScreen() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportSingleVideoStreamType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 手势控制
     */
    private void setGestureVisibility() {
        if (isSupportGesture()) {
            mLlGesturePwd.setVisibility(View.VISIBLE);
        } else {
            mLlGesturePwd.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the gesture password flag. The row's label is refreshed again in onResume after the
     * gesture screen returns.
     */
    private boolean isSupportGesture() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportGesturePassword() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指纹控制
     */
    private void setFingerprintVisibility() {
        // Two conditions must both hold: the app config must enable the feature and
        // FingerprintUtil must report that the device supports fingerprints. If either fails, the
        // row is hidden.
        if (isSupportFingerprint()) {
            if (FingerprintUtil.isSupportFingerprint(this)) {
                mFingerprintLin.setVisibility(View.VISIBLE);
            } else {
                mFingerprintLin.setVisibility(View.GONE);
            }
        } else {
            mFingerprintLin.setVisibility(View.GONE);
        }
    }

    /**
     * Gated on the FunctionStatus face-control flag, even though this drives the fingerprint row.
     */
    private boolean isSupportFingerprint() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportFaceControl() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadData() {
        // The option lists are built before initLocalConfigData, because initSingleScreenDpi and
        // initScreenshotCount index into them. Doing it the other way round would fail on an empty
        // list.
        mTbTitle.setText(BCLStringUtils.getString(R.string.mm_main_menu_local_configuration));
        // Position 0 and position 1 are the two stream flag values that setSingleScreenDpi saves
        // and logs.
        ssList = new ArrayList<>();
        ssList.add(BCLStringUtils.getString(R.string.cl_dpi_no_network_flow));
        ssList.add(BCLStringUtils.getString(R.string.mm_device_remoteplay_hd));

        // Five options for disk reserved space. Only initDiskReserved's zero case uses the same
        // first-option string directly.
        drList = new ArrayList<>();
        drList.add(BCLStringUtils.getString(R.string.mm_disk_reserved_space_two));
        drList.add(BCLStringUtils.getString(R.string.mm_disk_reserved_space_three));
        drList.add(BCLStringUtils.getString(R.string.mm_disk_reserved_space_four));
        drList.add(BCLStringUtils.getString(R.string.mm_disk_reserved_space_five));
        drList.add(BCLStringUtils.getString(R.string.mm_disk_reserved_space_six));

        // Screenshot count choices. setScreenshotCount parses the picked entry's text with
        // Integer.parseInt and stores that number.
        scList = new ArrayList<>();
        scList.add(BCLStringUtils.getString(R.string.mm_screenshots_number_defult));
        scList.add(BCLStringUtils.getString(R.string.mm_screenshots_number_two));
        scList.add(BCLStringUtils.getString(R.string.mm_screenshots_number_three));
        scList.add(BCLStringUtils.getString(R.string.mm_screenshots_number_four));

        initLocalConfigData();

        // Builds a language-country tag such as language "en" with country "US" giving "en-US".
        // onActivityResult builds the same tag form for setAliLanguage.
        String country = Locale.getDefault().getCountry();
        languageF = BCLStringUtils.format("%s-%s", SystemUtil.getSystemLanguage(), country);

        // Runs last, so the area row's visibility is settled after its text was filled by
        // initAreaSelect.
        isShowArea();
    }

    private void isShowThemeColorSet() {
        // Only hides the row; when supported, the row keeps the visibility set in the layout.
        if (!isAppSupportThemeColorSet()) {
            llThemeColorSet.setVisibility(View.GONE);
        }
    }

    /**
     * 是否支持主题色设置
     *
     * @return true 支持， false 不支持
     */
    private boolean isAppSupportThemeColorSet() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportThemeColorSet() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the area row visible in two cases: region selection is supported and the YL-location
     * flag is off, or the inner-net test state is on. Because && binds tighter than ||, the
     * inner-net state alone keeps the row; for example, YL location on with inner net on still
     * shows it.
     */
    private void isShowArea() {
        boolean isInnerNet = AppTestInnerNetUtil.getAppInnerNetState(this);
        if (!isSupportYLLocation() && AreaUtil.isSupportRegionSelection() || isInnerNet) {
            return;
        }
        mLlArea.setVisibility(View.GONE);
    }

    /**
     * Public and static so that other classes can ask for the YL-location flag without an
     * instance; it follows the same flag-equals-1 rule.
     */
    public static boolean isSupportYLLocation() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportYLLocation() == 1) {
                return true;
            }
        }
        return false;
    }

    private void initLocalConfigData() {
        // Snapshot of the SDK config that the download, wifi, disk, screenshot and split snap init
        // methods read. It is taken before them because each of those returns early when it is
        // null.
        mSysConfig = TDDataSDK.getInstance().getSystemConfig();
        // The init calls are independent of each other. Each sets its switch or label from its own
        // store, and most also seed the matching mirror boolean.
        initAreaSelect();
        initAutoplay();
        initVideoSoundPlay();
        initFingerPrint();
        initGestruePwd();
        initSingleScreenDpi();
        initIsDownload();
        initOnlyWifiDownloadVideo();
        initUseHardCoding();
        initDiskReserved();
        initScreenshotCount();
        initSplitScreenCapture();
        initTalkback();
        initLogCollect();
        initVideoCoverCoding();
        initVideoThumbnail();
        initChannelNameVisible();

        // The special-date switch is handled last because its whole container depends on AppUtils
        // support, not on a FunctionStatus flag.
        initIranTimeSwitch();
    }

    /**
     * 伊朗系统的节假日特殊日期 开关.
     *
     */
    private void initIranTimeSwitch() {
        // When special dates are supported, the container is shown and the switch is seeded from
        // the stored value. Otherwise the container is hidden and the switch is left as it is.
        if (AppUtils.isSupportSpecialDate()) {
            mllIranTime.setVisibility(View.VISIBLE);
            mStIranTime.setChecked(AppUtils.getIranTimeSwitch(this));
        } else {
            mllIranTime.setVisibility(View.GONE);
        }

    }

    private void initChannelNameVisible() {
        // This switch has no mirror boolean. onClick reads the switch itself to decide the new
        // value.
        mStChannelNameVisible.setChecked(LocalConfigUtil.getChannelNameVisible(context));
    }

    private void initVideoSoundPlay() {
        mIsVideoSoundPlay = CommonUtil.isVideoSoundPlay(this);
        mStVideoSoundPlay.setChecked(mIsVideoSoundPlay);
    }

    private void initAreaSelect() {
        // Delegates to the presenter, which answers through updateTvAreaText. onResume calls it
        // again so the label reflects a new selection.
        presenter.initAreaSelect();
    }

    @Override
    public void updateTvAreaText(String text) {
        mTvArea.setText(text);
    }

    private void initAutoplay() {
        // Seeds the mirror boolean so that the first click in setAutoplay flips from the stored
        // value.
        mIsAutoPlay = CommonUtil.isAutoplay(this);
        mStAutoplay.setChecked(mIsAutoPlay);
    }

    private void initFingerPrint() {
        // The fingerprint mirror is seeded from storage. Later it changes only on successful
        // authentication or a confirmed close.
        mIsFingerprintPwd = CommonUtil.getFingerPrintEnable(this);
        mStFingerprintPwd.setChecked(mIsFingerprintPwd);
    }

    private void initGestruePwd() {
        // The label is chosen by whether a gesture password exists. Because onResume repeats this,
        // returning from the gesture screen updates it.
        mTvGesturePwd.setText(BCLStringUtils.getString(CommonUtil.isSetGesturePassword(this) ? R.string.mm_setting_gesture_password_password : R.string.mm_setting_gesture_password_nopassword));
    }

    private void initSingleScreenDpi() {
        // The stored stream flag is used directly as the index into ssList, so it must be 0 or 1.
        // A flag of 1 shows the second entry.
        mTvSingleScreenDpi.setText(ssList.get(LocalConfigUtil.getDefaultOneScreenStreamFlagInfo(context)));
    }

    private void initIsDownload() {
        if (mSysConfig == null) {
            return;
        }
        // Any nonzero stored value counts as on; for example, 1 or 2 both check the switch.
        mIsDownload = mSysConfig.getDownload_picture() == 0 ? false : true;
        mStIsDownload.setChecked(mIsDownload);
    }

    private void initOnlyWifiDownloadVideo() {
        if (mSysConfig == null) {
            return;
        }
        // Same rule as download_picture: nonzero means video downloads are limited to Wi-Fi.
        mIsOnlyWifiDownloadVideo = mSysConfig.getOnlyWifiDownloadVideo() == 0 ? false : true;
        mStWifiDownloadVideo.setChecked(mIsOnlyWifiDownloadVideo);
    }

    private void initUseHardCoding() {
        // Decoder type 0 means hard decoding is preferred, so the switch is checked only for 0;
        // type 1 leaves it unchecked.
        mIsUseHardCoding = LocalConfigUtil.getCurrentDecoderType(context) == 0;
        mStUseHardCoding.setChecked(mIsUseHardCoding);
    }

    /**
     * 打开通知设置页面
     *
     * @param context
     */
    public static void startNotificationSetting(Context context) {
        // Opens the app notification settings and passes the package and uid under both the
        // platform extras and the plain "app_package"/"app_uid" keys. If starting that activity
        // throws, it falls back to the app details screen.
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            try {
                // Fallback path: a package: URI for this app opens its system details page. A
                // second failure is only printed.
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void initDiskReserved() {
        if (mSysConfig == null) {
            return;
        }
        // A stored 0 shows the text of the first disk option; any other value is shown as its
        // plain number, for example 8 shows "8".
        int diskReserved = mSysConfig.getDisk_reserved_space();
        mTvDiskReserved.setText(diskReserved == 0 ? BCLStringUtils.getString(R.string.mm_disk_reserved_space_two) : String.valueOf(diskReserved));
    }

    private void initScreenshotCount() {
        if (mSysConfig == null) {
            return;
        }
        // A stored count n shows entry n-1 of scList; for example, 3 shows the third entry. The
        // stored count must be between 1 and the list size.
        int screenshotsNumber = mSysConfig.getScreenshots_number();
        mTvScreenshotCount.setText(scList.get(screenshotsNumber - 1));
    }

    private void initSplitScreenCapture() {
        if (mSysConfig == null) {
            return;
        }
        int split_snap = mSysConfig.getSplit_snap();
        // Any nonzero split_snap counts as on.
        mIsSplitScreenCapture = split_snap != 0;
        mStSplitScreenCapture.setChecked(mIsSplitScreenCapture);
        // While split snap is on, the screenshot count row is disabled and the shade view covers
        // it. setSplitScreenCapture repeats this same pair of steps.
        mLlScreenshotCount.setEnabled(!mIsSplitScreenCapture);
        mViewShade.setVisibility(mIsSplitScreenCapture ? View.VISIBLE : View.GONE);
    }

    private void initTalkback() {

        // Scans the hosts for the first device whose type id equals the SmartCamera enum value and
        // stops at the first match. An empty or null host list leaves the flag false.
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts != null && hosts.size() > 0) {
            for (int i = 0; i < hosts.size(); i++) {
                if (hosts.get(i).getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
                    isHaveSmartCamera = true;
                    break;
                }
            }
        }
        // The talkback row is shown only when such a camera exists.
        mLlTalkback.setVisibility(isHaveSmartCamera ? View.VISIBLE : View.GONE);
        if (isHaveSmartCamera) {
            mIsTalkback = LocalConfigUtil.getIntercomType(this);
            mStTalkback.setChecked(mIsTalkback);
        } else {
            // With no smart camera, the stored intercom type is forced to false, so a value set
            // earlier does not stay on while the row is hidden.
            LocalConfigUtil.setIntercomType(this, false);
            mStTalkback.setChecked(false);
        }
    }

    private void initLogCollect() {
        // The log row appears only in the inner-net state; the mirror boolean is seeded only then,
        // and otherwise it keeps its default false.
        boolean appInnerNetState = LocalConfigUtil.getAppInnerNetState(this);
        mLlLog.setVisibility(appInnerNetState ? View.VISIBLE : View.GONE);
        if (appInnerNetState) {
            mIsLogCollect = CommonUtil.getCollectLogEnable(this);
            mStLogCollect.setChecked(mIsLogCollect);
        }
    }

    private void initVideoCoverCoding() {
        // The cover switch has no mirror boolean; onClick reads the switch to decide what to
        // write.
        boolean videoCoverType = LocalConfigUtil.getVideoCoverType(context);
        mStVideoCover.setChecked(videoCoverType);
    }

    private void initVideoThumbnail() {
        // Same pattern as the cover switch: the stored value seeds the switch and onClick reads it
        // back.
        boolean videoThumbnailType = LocalConfigUtil.getVideoThumbnailType(context);
        mStVideoThumbnail.setChecked(videoThumbnailType);
    }

    @Override
    protected void addListener() {
        // Every row routes to this activity's onClick, which tells them apart by view id.
        mBtnTbLeft.setOnClickListener(this);

        mLlArea.setOnClickListener(this);
        mRlFingerprintPwd.setOnClickListener(this);
        mRlAutoplay.setOnClickListener(this);
        mLlGesturePwd.setOnClickListener(this);
        mLlSingleScreenDpi.setOnClickListener(this);
        mRlIsDownload.setOnClickListener(this);
        mRlUseHardCoding.setOnClickListener(this);
        mRlLocalAcceptAlarm.setOnClickListener(this);
        mRlWifiDownloadVideo.setOnClickListener(this);
        mLlDiskReserved.setOnClickListener(this);
        mLlScreenshotCount.setOnClickListener(this);
        mRlSplitScreenCapture.setOnClickListener(this);
        mRlTalkback.setOnClickListener(this);
        mRlLogCollect.setOnClickListener(this);
        mLlAllLogs.setOnClickListener(this);
        mLLAlarmPlan.setOnClickListener(this);

        rlVideoCover.setOnClickListener(this);
        rlVideoThumbnail.setOnClickListener(this);
        mRlVideoSoundPlay.setOnClickListener(this);
        llThemeColorSet.setOnClickListener(this);

        //伊朗地区的特殊的节假日 系统时间 和 历法 切换
        mRlIranTime.setOnClickListener(this);

        // The channel name row is looked up here instead of being kept in a field, because only
        // its click is needed.
        findViewById(R.id.rl_channel_name_visible).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one row by id. Ids with no branch, such as rows that are not
        // registered, do nothing.
        int i = v.getId();
        if (i == R.id.btn_tb_left) {
            finish();

        } else if (i == R.id.ll_area) {
            mob("localsetting_onClickAreaSet");
            goToAreaSelection();

        } else if (i == R.id.rl_autoplay) {
            setAutoplay();

        } else if (i == R.id.rl_video_sound_play) {
            setVideoSoundPlay();

        } else if (i == R.id.rl_fingerprint_pwd) {
            setFingerPrint();

        } else if (i == R.id.ll_gesture_pwd) {
            mob("localsetting_SetGesturePassword");
            setGestruePwd();

        } else if (i == R.id.ll_single_screen_dpi) {
            setSingleScreenDpi();

        } else if (i == R.id.rl_is_download) {
            setIsDownload();

        } else if (i == R.id.rl_use_hard_coding) {
            setUseHardCoding();

        } else if (i == R.id.rl_local_accept_alarm) {
            mob("localsetting_receiv_alarm_click");
            setLocalAcceptAlarm();

        } else if (i == R.id.rl_wifi_download_video) {
            setWifiDownloadVideo();

        } else if (i == R.id.ll_disk_reserved) {
            setDiskReserved();

        } else if (i == R.id.ll_screenshot_count) {
            setScreenshotCount();

        } else if (i == R.id.rl_split_screen_capture) {
            setSplitScreenCapture();

        } else if (i == R.id.rl_talkback) {
            setTalkback();

        } else if (i == R.id.rl_log_collect) {
            setLogCollect();

        } else if (i == R.id.ll_all_logs) {
            viewAllLogs();

        } else if (i == R.id.ll_alarm_plan) {
            setAlarmPlan();

        } else if (i == R.id.rl_video_cover) {
            // The opposite of the current switch state is written first; then the switch is
            // flipped, other screens are notified, and the event is logged with the new state.
            if (mStVideoCover.isChecked()) {
                LocalConfigUtil.setVideoCoverType(context, false);
            } else {
                LocalConfigUtil.setVideoCoverType(context, true);
            }
            mStVideoCover.setChecked(!mStVideoCover.isChecked());
            // Posted after the store and the switch change, so subscribers that read
            // LocalConfigUtil see the new cover type.
            notifyVideoCoverTypeChange();
            mob("localsetting_video_cover_click", mStVideoCover.isChecked() ? "Video cover open" : "Video cover closed");

        } else if (i == R.id.rl_video_thumbnail) {
            // Same write-then-flip order as the cover branch, but no event is posted for
            // thumbnails.
            if (mStVideoThumbnail.isChecked()) {
                LocalConfigUtil.setVideoThumbnailType(context, false);
            } else {
                LocalConfigUtil.setVideoThumbnailType(context, true);
            }
            mStVideoThumbnail.setChecked(!mStVideoThumbnail.isChecked());
            mob("localsetting_video_thumbnail_click", mStVideoThumbnail.isChecked() ? "Excessive thumbnail display" : "Excessive thumbnail is not displayed");

        } else if (i == R.id.rl_channel_name_visible) {
            mob("localsetting_onClickChannelName");
            // Reads the current switch state, then stores and shows its opposite; for example,
            // checked true stores false.
            boolean enable = mStChannelNameVisible.isChecked();
            LocalConfigUtil.setChannelNameVisible(context, !enable);
            mStChannelNameVisible.setChecked(!enable);

        } else if (i == R.id.rl_iran_time) {
            doChangeSpecialTimeSwitch();

        } else if (i == R.id.ll_theme_color_set) {
            setThemeColor();

        }
    }

    private void doChangeSpecialTimeSwitch() {
        // Flips the special-date switch from its current state and persists the new value through
        // AppUtils before updating the switch.
        boolean checked = mStIranTime.isChecked();
        AppUtils.setIranTimeSwitch(this, !checked);
        mStIranTime.setChecked(!checked);
        mob("localsetting_onClickCalendarSwitch", !checked ? "Close the solar calendar" : "Open the solar calendar");
    }

    private void setThemeColor() {
        mob("localsetting_onClick_theme_color_set");
        // Opens the theme colour screen with this activity as the navigation context; it does not
        // wait for a result.
        ARouter.getInstance().build("/localthemecolor/MMThemeColorSetActivity").navigation(MMLocalConfigActivity.this);
    }

    private void setVideoSoundPlay() {
        // The mirror is flipped first, and the log, the switch and the stored value all use the
        // new state.
        mIsVideoSoundPlay = !mIsVideoSoundPlay;
        mob("localsetting_videoPlaySound_click", mIsVideoSoundPlay ? "Video on sound" : "Video off sound");
        mStVideoSoundPlay.setChecked(mIsVideoSoundPlay);
        CommonUtil.setVideoSoundPlay(this, mIsVideoSoundPlay);
    }

    private void notifyVideoCoverTypeChange() {
        // Carries an empty payload; receivers only learn that the cover type changed and must read
        // the new value themselves.
        NotifyVideoCoverTypeChange notifyVideoCoverTypeChange = new NotifyVideoCoverTypeChange("");
        EventBus.getDefault().post(notifyVideoCoverTypeChange);

    }

    private void setAlarmPlan() {
        // The click is ignored when there is no presenter; otherwise the click is logged and the
        // presenter handles it.
        if (presenter != null) {
            mob("localsetting_onClickAlarmPlan");
            presenter.setAlarmPlan();
        }
    }

    private void goToAreaSelection() {
        // Started for a result under REQUEST_SELECT_AREA, which onActivityResult matches.
        ARouter.getInstance().build("/minemodule/areaselection/MMAreaSelectionActivity").navigation(MMLocalConfigActivity.this, REQUEST_SELECT_AREA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on this request code with result code 200 and non-null data; any other result,
        // such as a cancelled pick, is ignored.
        if (requestCode == this.REQUEST_SELECT_AREA && resultCode == 200 && data != null) {
            CountryInfoBean selectCountryInfo = data.getParcelableExtra("selectCountryInfo");
            if (selectCountryInfo == null) {
                BCLLog.e("selectCountryInfo == null");
                return;
            }

            //测试地址 换区并删除当前用户
            boolean isSelectTestArea = data.getBooleanExtra("isSelectTestArea", false);
            String testAreaAddress = data.getStringExtra("testAreaAddress");

            boolean compareAreaConfig = false;
            AreaConfig areaConfigFromStorage = null;
            // Looks for a stored area config matching the picked country. The first match with a
            // non-null code wins; a null list aborts the whole change.
            ArrayList<AreaConfig> areaConfigs = AreaUtil.getAreaConfigs(this);
            if (areaConfigs == null) {
                BCLLog.e("areaConfigs == null");
                return;
            }


            for (AreaConfig areaConfig : areaConfigs) {
                if (areaConfig != null && areaConfig.getCode() != null && AreaUtil.compareAreaConfigAndCountryInfo(areaConfig, selectCountryInfo)) {
                    compareAreaConfig = true;
                    areaConfigFromStorage = areaConfig;
                    break;
                }
            }

            BCLLog.i("compareAreaConfig:" + compareAreaConfig);
            // Without a stored match, it starts from the application's current area config and
            // relabels it with the new country below.
            AreaConfig areaConfig = compareAreaConfig ? areaConfigFromStorage :
                    AreaUtil.getAreaConfig(this.getApplication());

            // Last fallback when no config exists at all: area type 0 with TLS set to 1 and a
            // fixed domain for both the real domain and the domain IP.
            if (areaConfig == null) {
                areaConfig = new AreaConfig();
                areaConfig.setType(0);
                areaConfig.setRealDomain("p2p.service.example");
                areaConfig.setDomainIp("p2p.service.example");
                areaConfig.setTls(1);
            }

            // A test area forces type 1000 and puts the test address into both domain fields,
            // overriding whichever config was chosen above.
            if (isSelectTestArea) {
                areaConfig.setType(1000);
                areaConfig.setRealDomain(testAreaAddress);
                areaConfig.setDomainIp(testAreaAddress);
            }

            // The country code, name and domain abbreviation always come from the picked country,
            // whatever config source was used.
            areaConfig.setRealCode(selectCountryInfo.getCode());
            areaConfig.setAreaName(selectCountryInfo.getAreaName());
            areaConfig.setDomainAbbreviation(selectCountryInfo.getDomainAbbreviation());

            // Saved before setCountry so that later reads of the stored area see the new config.
            AreaUtil.saveAreaConfig(context, areaConfig);

            // The callback ignores the returned country and the flag and only records the ali area
            // state as true.
            AreaUtil.setCountry(areaConfig, new TDSDKListener.TDSelectCountryCallback() {
                @Override
                public void onCountrySelect(TDCountry tdCountry, boolean b) {
                    AreaUtil.saveAliArea(context, true);

                }
            });
            // Rebuilds the language-country tag, for example "en-US", for the ali side after the
            // area change.
            String country = Locale.getDefault().getCountry();
            AreaUtil.setAliLanguage(BCLStringUtils.format("%s-%s", SystemUtil.getSystemLanguage(), country));

            // The picker decides whether the visitor account must also be deleted; a missing extra
            // means false.
            showAreaChangeDialog(data.getBooleanExtra("needDeleteVisitorUserInfo", false));
        }


    }

    private void setAutoplay() {
        // The mirror is flipped first, then logged, shown and persisted with the new value.
        mIsAutoPlay = !mIsAutoPlay;
        mob("localsetting_onClickAutoplaySwitch", mIsAutoPlay ? "Turn on automatic playback" : "turn off autoplay");
        mStAutoplay.setChecked(mIsAutoPlay);
        CommonUtil.setAutoplay(this, mIsAutoPlay);
    }

    private void showAreaChangeDialog(boolean needDeleteVisitorUserInfo) {
        // One-button dialog whose OK starts the logout. The area is already saved, so the dialog
        // only decides when the user is signed out and the app restarts.
        new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                // The cleanup happens only in onLogoutSuccess; if logout fails, a toast is shown
                // and no local data is cleared.
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        // The bind provider is looked up by route; if none is found, clearing
                        // bound and failed devices is skipped.
                        P2pBindAliProvider bindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                        if (bindAliProvider != null) {
                            bindAliProvider.clearBindAndFailDevices();
                        }
                        // The normal user is kept but stripped of phone, email and password and
                        // marked logged out and not TD-logged-in, then saved back.
                        User normalUserInfo = LoginUtils.getNormalUserInfo(context);
                        if (normalUserInfo != null) {
                            normalUserInfo.setPhoneNum("");
                            normalUserInfo.setEmail("");
                            normalUserInfo.setPassword("");
                            normalUserInfo.setLogout(true);
                            normalUserInfo.setTDLogin(false);
                            LoginUtils.saveUserInfo(context, normalUserInfo);
                        }
                        if (needDeleteVisitorUserInfo) {
                            LoginUtils.deleteVisitorUserInfo(context);
                        }
                        // Shows progress, then after a one-second timer completes it hides the
                        // progress and relaunches the app, so the next start runs under the new
                        // area.
                        showMyProgressDialog();
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {

                                    @Override
                                    public void run() throws Exception {
                                        hiddenProgressDialog();
                                        com.blankj.utilcode.util.AppUtils.relaunchApp(true);
                                    }
                                }).subscribe();
                    }

                    @Override
                    public void onLogoutFailed(int i, String s) {
                        BCLLog.e("Login failed");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.account_logout_failed));
                    }
                });
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.mm_setting_area_change_tips)).show();
    }

    private void setFingerPrint() {
        // Branches on the mirror boolean: off starts the enable flow, on asks for confirmation to
        // disable. Neither branch changes the switch until its flow succeeds.
        if (!mIsFingerprintPwd) {
            setFingerPrintOpen();
            mob("localsetting_onClickFingerPrintSwitch", "Enable fingerprint verification");
        } else {
            mob("localsetting_onClickFingerPrintSwitch", "Turn off fingerprint verification");
            setFingerPrintClose();
        }
    }

    private void setGestruePwd() {
        // Opens the gesture screen marked as local. The label is refreshed by onResume on return.
        ARouter.getInstance().build("/fingerprintmodule/FPMGestureSettingActivity").withBoolean("isLocal", true).navigation();
    }


    private void setIsDownload() {
        if (mSysConfig == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_sysconfig_error));
            return;
        }
        // Writes the opposite of the current state into the config; the mirror and switch flip
        // only when setSystemConfig does not return -1.
        mSysConfig.setDownload_picture(!mIsDownload ? 1 : 0);
        int r = TDDataSDK.getInstance().setSystemConfig(mSysConfig);
        if (r == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_alarm_plan_enable_set_fail));
            return;
        }
        mIsDownload = !mIsDownload;
        mStIsDownload.setChecked(mIsDownload);

        mob("localsetting_onClickAutoDownload", mIsDownload ? "Turn on automatic download of alarm pictures" : "Turn off automatic downloading of alarm pictures");
    }

    private void setSingleScreenDpi() {
        // Saves the picked position as the stream flag and shows that entry. Position 0 is logged
        // as "smoothly" and any other as "HD".
        new AssButtomDialog(this, ssList, position -> {
            LocalConfigUtil.saveDefaultOneScreenStreamFlagInfo(context, position);
            mob("localsetting_change_single_split_video_stream", position == 0 ? "smoothly" : "HD");
            mTvSingleScreenDpi.setText(ssList.get(position));
        }).showBottom(mRootView);
    }

    private void setUseHardCoding() {
        // Stores the type for the opposite state before flipping: while hard decoding is preferred
        // (stored 0) a click stores 1, and the reverse.
        LocalConfigUtil.setCurrentDecoderType(context, mIsUseHardCoding ? 1 : 0);
        mIsUseHardCoding = !mIsUseHardCoding;
        mStUseHardCoding.setChecked(mIsUseHardCoding);
        // Once hard decoding is switched on, a toast is chosen by channel style: style 2 gets the
        // longer tip that also mentions thumbnails, any other style the short tip. Switching it
        // off shows nothing.
        int channelStyle = LocalConfigUtil.getChannelStyle(context);
        if (mIsUseHardCoding) {
            // 2：缩略图显示样式
            if (channelStyle == 2) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_tip_some_decode_hard_no_support) + ",\n"
                        + BCLStringUtils.getString(R.string.mm_thumbnail_display_when_hard_decoding_starts));
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_tip_decode_hard_no_support));
            }
        }
        mob("localsetting_hwdecoder_click", mIsUseHardCoding ? "Turn on to use hard decoding first" : "Turn off priority to use hard decoding");
    }

    private void initLocalAcceptAlarm() {
        // Reflects whether system notifications are allowed; the row has no click toggle of its
        // own, so onResume re-reads this.
        boolean isAccept = CommonUtil.checkNotifySetting(this);
        mStLocalAcceptAlarm.setChecked(isAccept);
    }

    private void setLocalAcceptAlarm() {
        // Only opens system notification settings; the switch is corrected when onResume runs
        // initLocalAcceptAlarm.
        startNotificationSetting(this);
    }


    private void setWifiDownloadVideo() {
        if (mSysConfig == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_sysconfig_error));
            return;
        }
        // Same commit rule as setIsDownload: the mirror and switch change only when the SDK write
        // does not return -1.
        mSysConfig.setOnlyWifiDownloadVideo(!mIsOnlyWifiDownloadVideo ? 1 : 0);
        int r = TDDataSDK.getInstance().setSystemConfig(mSysConfig);
        if (r == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_alarm_plan_enable_set_fail));
            return;
        }
        mIsOnlyWifiDownloadVideo = !mIsOnlyWifiDownloadVideo;
        mStWifiDownloadVideo.setChecked(mIsOnlyWifiDownloadVideo);

        mob("localsetting_receiv_accept_alarm");
    }


    private void setDiskReserved() {
        // The result listener logs every outcome, shows a failure toast when isSetSuccess is
        // false, and updates the label only on success.
        if (csButtomDialog == null) {
            csButtomDialog = SetDiskReservedDialog.buildSetDiskReservedDialog(this, new SetDiskReservedDialog.OnSetDiskReservedResultListener() {
                @Override
                public void onSetDiskReservedResult(String disk_Reserved, boolean isSetSuccess) {
                    mob("localsetting_set_disk_reserved", disk_Reserved);
                    if (!isSetSuccess) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_failure));
                        return;
                    }
                    mTvDiskReserved.setText(disk_Reserved);
                }
            });
        }
        csButtomDialog.showBottom(mRootView);
    }

    private void setScreenshotCount() {
        new AssButtomDialog(this, scList, position -> {
            if (mSysConfig == null) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_sysconfig_error));
                return;
            }
            // Stores the number parsed from the picked entry's text; for example, picking an entry
            // whose text parses to 2 stores 2, which initScreenshotCount maps back to index 1.
            mSysConfig.setScreenshots_number(Integer.parseInt(scList.get(position)));
            int r = TDDataSDK.getInstance().setSystemConfig(mSysConfig);
            if (r == -1) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_failure));
                return;
            }
            mTvScreenshotCount.setText(scList.get(position));
            mob("localsetting_screenshot_num", scList.get(position));
        }).showBottom(mRootView);
    }

    private void setSplitScreenCapture() {
        if (mSysConfig == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_sysconfig_error));
            return;
        }
        // Writes the opposite split_snap value and commits it; only after the SDK accepts it are
        // the mirror, the switch, the enabled state of the count row and the shade updated
        // together.
        mSysConfig.setSplit_snap(!mIsSplitScreenCapture ? 1 : 0);
        int result = TDDataSDK.getInstance().setSystemConfig(mSysConfig);
        if (result == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_failure));
            return;
        }
        mIsSplitScreenCapture = !mIsSplitScreenCapture;
        mStSplitScreenCapture.setChecked(mIsSplitScreenCapture);
        mob("localsetting_capture_split_click", String.valueOf(mIsSplitScreenCapture));

        mLlScreenshotCount.setEnabled(!mIsSplitScreenCapture);
        mViewShade.setVisibility(mIsSplitScreenCapture ? View.VISIBLE : View.GONE);
    }

    private void setTalkback() {
        // The new state is persisted before the switch is updated; this has no SDK call and cannot
        // fail here.
        mIsTalkback = !mIsTalkback;
        LocalConfigUtil.setIntercomType(this, mIsTalkback);
        mStTalkback.setChecked(mIsTalkback);
        mob("localsetting_tdlink_intercomset_click", String.valueOf(mIsTalkback));
    }

    private void setLogCollect() {
        // Turning off stops the file log, the easy SDK log and the data SDK log level, then
        // updates and saves the state; turning on starts all three in the same order.
        if (mIsLogCollect) {
            BCLLog.stopLog(this);
            TDEasySDK.getInstance().setOpenLog(false);
            TDDataSDK.getInstance().setLogConfig(PJSIP_LOG_TYPE, PJSIP_LOG_LEVEL_CLOSE);
            setLogCollectBtn(false);
            mob("localsetting_log_collect_click", "Log collection off");
        } else {
            BCLLog.startLog(this);
            TDEasySDK.getInstance().setOpenLog(true);
            TDDataSDK.getInstance().setLogConfig(PJSIP_LOG_TYPE, PJSIP_LOG_LEVEL_OPEN);
            setLogCollectBtn(true);
            mob("localsetting_log_collect_click", "Log collection on");
        }
    }

    private void setLogCollectBtn(boolean iscollect) {
        // Keeps the mirror, the switch and the stored flag equal to each other.
        mIsLogCollect = iscollect;
        mStLogCollect.setChecked(iscollect);
        CommonUtil.saveCollectLogEnable(this, iscollect);
    }

    private void viewAllLogs() {
        mob("localsetting_onClick_all_logs");
        BCLLog.openLogFileListPage(this);//显示日志文件列表
    }

    /**
     * 指纹密码 开启
     */
    private void setFingerPrintOpen() {
        // If the system reports fingerprints usable, the key and listener are set up first and the
        // dialog opened second; otherwise the user is offered the system settings screen.
        if (FingerprintUtil.isFingerprintOpen(this)) {
            initKeyAndListening();//1，生成密匙，2，监听录入指纹-同时加密
            showFingerPrintDialog();//弹出验证指纹的弹窗
        } else {
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    // Opens the general system settings on OK; cancel does nothing, and the switch
                    // stays off either way.
                    startActivity(new Intent("android.settings.SETTINGS"));
                }

                @Override
                public void onCancel() {
                }
            }
                    , BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_cannot_be_used)
                    , BCLStringUtils.getString(R.string.cl_fingerpoint_into_ssystem_setting)
                    , BCLStringUtils.getString(R.string.cl_cancel)
                    , BCLStringUtils.getString(R.string.cl_fingerpoint_goto_open)
            ).show();
        }
    }

    /**
     * 显示验证指纹的弹出面板
     */
    private void showFingerPrintDialog() {
        // Built once. Its dismiss listener cancels any running authentication, so closing the
        // dialog by any path stops the listener.
        if (fingerPrintDialog == null) {
            fingerPrintDialog = new AlertDialog.Builder(this).create();
            fingerPrintDialog.setOnDismissListener(dialog -> {
                if (mCancellationSignal != null) {
                    mCancellationSignal.cancel();
                    mCancellationSignal = null;
                    mFingerprintManager = null;
                }
            });
        }
        // A second call while the dialog is visible does nothing, so the content is not inflated
        // twice.
        if (fingerPrintDialog.isShowing()) {
            return;
        }
        // The content view is inflated fresh on each show, and verifyHintTxt is rebound so the
        // auth callbacks update the current view.
        fingerPrintDialog.show();
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_fingerprint, null);
        fingerPrintDialog.setContentView(view);
        verifyHintTxt = view.findViewById(R.id.txt_verification_fingerprint);
        TextView cancelTxt = view.findViewById(R.id.txt_dialog_cancel);
        // Cancel dismisses the dialog and also clears the signal directly; the dismiss listener
        // then sees a null signal and does nothing more.
        cancelTxt.setOnClickListener(v -> {
            fingerPrintDialog.dismiss();
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
                mFingerprintManager = null;
            }
        });
        fingerPrintDialog.setCanceledOnTouchOutside(false);//点击外面区域不会让dialog消失
        fingerPrintDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//显示虚拟键盘
    }

    /**
     * 生成密匙，监听指纹录入验证
     */
    private void initKeyAndListening() {
        // Below API 23 no key is made and no authentication is started, yet setFingerPrintOpen
        // still opens the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //region 生成密匙
            try {
                // The key requires user authentication, so the AES/CBC/PKCS7 cipher initialized
                // with it can be used only through the fingerprint CryptoObject passed below.
                mKeyStore = KeyStore.getInstance("AndroidKeyStore");
                mKeyStore.load(null);
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(
                        new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setUserAuthenticationRequired(true)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .build());
                keyGenerator.generateKey();
                SecretKey key = (SecretKey) mKeyStore.getKey(DEFAULT_KEY_NAME, null);
                mCipher = Cipher.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES + "/"
                                + KeyProperties.BLOCK_MODE_CBC + "/"
                                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                mCipher.init(Cipher.ENCRYPT_MODE, key);
            } catch (Exception e) {
                // Any keystore, generator or cipher failure is rethrown unchecked, which ends the
                // click handler before the dialog opens.
                throw new RuntimeException(e);
            }
            //endregion

            //region 监听录入指纹 , 验证录入结果
            mCancellationSignal = new CancellationSignal();
            // Authentication runs until success, error code 7, or the dialog is closed.
            mFingerprintManager = getSystemService(FingerprintManager.class);
            // Flags are 0 and the handler is null; the callbacks below update the dialog and the
            // stored fingerprint state.
            mFingerprintManager.authenticate(new FingerprintManager.CryptoObject(mCipher), mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Only error code 7 is handled: the signal is cancelled, the system message is
                    // shown as a toast and the dialog is closed. Other error codes change nothing
                    // here.
                    if (errorCode == 7) {
                        mCancellationSignal.cancel();
                        ToastUtils.showShort(errString);
                        fingerPrintDialog.dismiss();
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    if (helpCode == 1023) {//HELP_FINGERPRINT_EXIST
                        verifyHintTxt.setTextColor(getColor(R.color.colorTextTitle));
                        verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_existing_fingerprints));
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // On success the listener stops, the dialog closes, and the enabled flag is
                    // stored, mirrored and shown on the switch, in that order; this is the only
                    // place enabling is committed.
                    mCancellationSignal.cancel();//取消监听
                    if (fingerPrintDialog != null) {
                        fingerPrintDialog.dismiss();//成功-取消弹窗
                    }
                    CommonUtil.setFingerPrintEnable(MMLocalConfigActivity.this, true);
                    mIsFingerprintPwd = true;
                    mStFingerprintPwd.setChecked(true);
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_verify_has_open));
                }

                @Override
                public void onAuthenticationFailed() {
                    // A failed match only shows the failure hint in red; listening goes on, so the
                    // user can try again.
                    verifyHintTxt.setTextColor(getColor(R.color.colorRed));
                    verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_failed));
                }
            }, null);
            //endregion

        }

    }

    /**
     * 指纹密码 关闭
     */
    private void setFingerPrintClose() {
        // Disabling needs only a confirmation. OK clears the stored flag, the mirror and the
        // switch; cancel leaves all three on.
        String tips = BCLStringUtils.getString(R.string.cl_tips);
        String contentStr = BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_not_use_tip);
        String cancel = BCLStringUtils.getString(R.string.cl_cancel);
        String sure = BCLStringUtils.getString(R.string.cl_sure);

        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                CommonUtil.setFingerPrintEnable(MMLocalConfigActivity.this, false);
                mIsFingerprintPwd = false;
                mStFingerprintPwd.setChecked(false);
            }

            @Override
            public void onCancel() {
            }
        }, tips, contentStr, cancel, sure).show();

    }

    @Override
    protected void onResume() {
        // Refreshes the values that can change on other screens while this one is hidden: the
        // gesture password, the area label and notification permission.
        super.onResume();
        initGestruePwd();
        initAreaSelect();
        initLocalAcceptAlarm();//重新进入当前界面、通知消息对话框点击跳转回来的时候
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and cancels any running authentication before super.onDestroy, so the
        // listener does not outlive the activity.
        if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
            fingerPrintDialog.dismiss();
        }
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            mFingerprintManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onDetach() {
        // Lets the presenter release its reference to this view.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    /**
     * Sends a statistics event with no parameter for this activity.
     */
    private void mob(String event) {
        StatisticManager.getInstance().onEvent(this, event);
    }

    /**
     * Sends a statistics event with one text parameter, such as the new switch state.
     */
    private void mob(String event, String param) {
        StatisticManager.getInstance().onEvent(this, event, param);
    }

    /**
     * Gives the presenter the activity instance through the contract.
     */
    @Override
    public Activity getActivity() {
        return MMLocalConfigActivity.this;
    }
}
