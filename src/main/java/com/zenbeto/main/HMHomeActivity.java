/*
 * Runs the app's home screen, a pager of up to three pages (the device home fragment, plus
 * alarm-list and mine fragments looked up by router path) switched from a bottom tab bar. Launch
 * and push extras read in initVariables and onNewIntent drive setDeviceManagerData, which routes
 * to a tab, a broadcast or an alarm-detail screen. loadData starts timed startup checks (new
 * version, login permission, ad image, server maintenance, push and token state) and registers
 * receivers and listeners that onDestroy releases. Alarm pictures are fetched one at a time on the
 * DownloadImageTask looper thread, fed by a broadcast, an EventBus event and an initial alarm-list
 * request, and each finished picture is announced by broadcast.
 */
package com.zenbeto.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.belrotor.manager.view.DMManagerDeviceFragment;
import com.belrotor.manager.view.DMManagerDeviceHomeFragment;
import com.zenbeto.R;
import com.zenbeto.main.adapter.HomePageFragmentAdapter;
import com.zenbeto.push.util.CommonUtil;
import com.zenbeto.push.util.PushUtil;
import com.zenbeto.wiget.BottomView;
import com.zenbeto.wiget.SlideViewPager;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.ixmeDex.bean.DeviceAlarmEntity;
import com.mobile.commonlibrary.business.ixmeDex.bean.FaceAlarmInfo;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.bean.AppVersionInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.common.UIMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.eventbus.NoticeJumpToDeviceListPage;
import com.mobile.commonlibrary.common.eventbus.OrientationEventNoticeMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.provider.IShareDeviceProvider;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.AppUpdata;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AppVersionUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.FingerprintUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.NewVersonDialog;
import com.mobile.commonlibrary.common.widget.dialog.ServerNotifyDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.dranonix.updateinstallmodule.UpdateInstallManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页管理, 集成了设备，告警及设置三个界面
 */
public class HMHomeActivity extends BaseFragmentActivity implements BottomView.BottonClickListener,
        DMManagerDeviceFragment.DMManagerDeviceFragmentDelegate, NetworkUtils.OnNetworkStatusChangedListener, ViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by every instance; onResume exits the whole app when it equals 1.
     */
    public static int serverStatus;
    /**
     * Pages change in code through getindex, which the bottom bar calls when a tab is clicked.
     */
    private SlideViewPager homeViewpager;

    /**
     * Calls back getindex through setLinstener; setDefault is given the tab index to select (0 or
     * 1 in this class).
     */
    private BottomView homeBottomTab;

    /**
     * Always created in initView and always page 0 of the pager; most delegate callbacks forward
     * to it, and onKeyDown relies on it being set.
     */
    private DMManagerDeviceHomeFragment homeFragment;

    /**
     * Resolved by router path and may be null, in which case it is left out of the pager and the
     * mine page moves up to index 1.
     */
    private Fragment alarmFragment; //报警

    /**
     * Also resolved by router path; left out of the pager when null.
     */
    private Fragment mineFragment;
    /**
     * Last network type handled by onConnected; onDisconnected clears it so the next connection
     * re-binds the process even if the type is unchanged.
     */
    private NetworkUtils.NetworkType networkType;

    private HomePageFragmentAdapter adapter;

    /**
     * Pager pages in tab order: device home, then alarm and mine when they resolved.
     */
    private List<Fragment> list = new ArrayList<>();

    /**
     * Taken from the "isFromLogin" extra and handed to the device fragment through isLogin().
     */
    private boolean isClickLogin;

    /**
     * Exists only when the SDK system config has download_picture == 1; the receiver and
     * deviceAlarm ignore picture events while it is null.
     */
    private DownloadImageTask downloadImageTask;  //启动下载图片线程

    private Handler homeHanler;

    /**
     * Handle to the 1.5 s startup timer, disposed in onDestroy so the queued checks do not run
     * after the activity is gone.
     */
    private Disposable startupTimer;

    /**
     * Built once by showNewVersionDialog and reused afterwards, so the mustUpdate value and
     * listener of the first call stay in effect.
     */
    private NewVersonDialog mNewVersionDialog;

    private AssAlertDialog fingerDialog; //指纹登录提示

    /**
     * Built once by alertSerVerInfo; later notices reuse it with the first title, text and button
     * type.
     */
    private ServerNotifyDialog mServerNotifyDialog;
    /**
     * True while a maintenance notice is held back because the screen is landscape;
     * orientationEventNotice shows it again on return to portrait.
     */
    private boolean isOrientationNotifyServerDismiss;

    /**
     * Time of the first back press; a second press within 2000 ms of it exits the app.
     */
    private long lastCall_ACTION_BACT_Time = 0L;  //上一次调用ACTION_BACT的时间
    /**
     * Registered in registDownLoadPicBroadcast and set to null after being unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing "type" extra reads as 0, the cancel case; any other value starts a new
            // batch from the "alarmList" extra.
            if ("dranonix.intent.action.DOWNLOAD_ALARM_PIC".equals(action)) {
                if (downloadImageTask == null) {
                    return;
                }
                int type = intent.getIntExtra("type", 0);
                if (type == 0) {
                    //关闭
                    downloadImageTask.cancelTask();
                } else {
                    // The list goes to the worker thread, which replaces its whole current batch
                    // with it.
                    ArrayList<Alarm> alarms = (ArrayList<Alarm>) intent.getSerializableExtra("alarmList");
                    downloadImageTask.startTask(alarms);
                }
            } else if ("dranonix.intent.action.PAY_LOGIN_MESSAGE".equals(action)) {
                // Runs the same pay-side login that the startup timer runs in loadData.
                PayParamUtils.loginPay(HMHomeActivity.this);
            }
        }
    };

    /**
     * Zero until the first isFrequentlyClick call, so that first call always passes.
     */
    private long lastClickTime = 0;//控件上次被点击事件
    /**
     * Threshold in milliseconds; clicks 300 ms or less after the previous one count as too fast.
     */
    private long RESTRICT_TIME = 300;//设置的快速点击阈值

    private String alarmId;
    private String hostId;
    private int alarmType;
    private int alarmTypeId;
    /**
     * Launch mode from the extras; 32 makes setDeviceManagerData route the push, after which it is
     * reset to 0.
     */
    public int openType;
    /**
     * Defaults to true when the extra is absent, so the wrong-time dialog appears only when a
     * sender passes false explicitly.
     */
    private boolean isSysTimeCorrect;
    private AssOneBtnDialog sysTimeNoCorrectDialog;
    /**
     * Set in initView to the newest instance and returned by getInstanceActivity; null until some
     * instance has run initView.
     */
    private static HMHomeActivity instanceActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !Settings.System.canWrite(this)
                && !AppUtils.isSystemSettingPermission(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            PackageManager packageManager = this.getPackageManager();
            // The settings screen is launched only if some activity resolves the intent, and the
            // asked flag is saved only then, so devices without that screen are asked again on a
            // later start.
            if (packageManager.resolveActivity(intent, 0) != null) {
                ToastUtils.showShort(AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.hm_please_enable_get_system)));
                startActivityForResult(intent, 100);
                AppUtils.saveSystemSettingPermission(this, true);
            }
        }

        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent));
                BarUtils.setStatusBarLightMode(this, true);
            } else {
                // initWindows runs only when StatusBarLightMode returns a nonzero status.
                int statusBarStatus = StatusBarUtil.StatusBarLightMode(this);
                if (statusBarStatus != 0) {
                    StatusBarUtil.initWindows(this, getResources().getColor(R.color.translucent));
                }
            }
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 检查是否需要显示设备共享请求
     */
    private void checkShowShareDeviceRequest() {
        IShareDeviceProvider _shareDeviceService = (IShareDeviceProvider) ARouter.getInstance()
                .build("/sharemodule/sharedevice/ShareDeviceProviderImpl")
                .navigation();
        if (_shareDeviceService != null) {
            String countryCode = getResources().getConfiguration().locale.getCountry();
            String concat = countryCode.equals("KR") ? BCLStringUtils.getString(R.string.hm_new_share_request_2) : (BCLStringUtils.getString(R.string.hm_new_share_request_1) + " %s " + BCLStringUtils.getString(R.string.hm_new_share_request_2));
            _shareDeviceService.checkShowDealRequestShareAlertDialog(concat, BCLStringUtils.getString(R.string.hm_new_share_request_deal));

        }
    }

    /**
     * No presenter; all logic in this screen lives in the activity itself.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * 初始化
     */
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        isClickLogin = intent.getBooleanExtra("isFromLogin", false);
        alarmId = intent.getStringExtra("alarmId");
        hostId = intent.getStringExtra("hostId");
        alarmType = intent.getIntExtra("alarmType", 0);
        alarmTypeId = intent.getIntExtra("alarmTypeId", 0);
        openType = intent.getIntExtra("openType", 0);
        isSysTimeCorrect = intent.getBooleanExtra("isSysTimeCorrect", true);
    }

    /**
     * Returns the instance stored by initView, or null if none has been created yet.
     */
    public static HMHomeActivity getInstanceActivity() {
        return instanceActivity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        alarmId = intent.getStringExtra("alarmId");
        hostId = intent.getStringExtra("hostId");
        alarmType = intent.getIntExtra("alarmType", 0);
        alarmTypeId = intent.getIntExtra("alarmTypeId", 0);
        openType = intent.getIntExtra("openType", 0);
        isClickLogin = intent.getBooleanExtra("isFromLogin", false);
        isSysTimeCorrect = intent.getBooleanExtra("isSysTimeCorrect", true);
        setDeviceManagerData();
        showSysTimeNoCorrectDialog();
        uploadActionLog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Acts only when openType is 32 and resets it to 0 at the end, so a later call from initView
     * or onNewIntent does not route the same push twice. It first shows the bottom bar, locks
     * portrait and closes the device fragment's expanded view, then sends a logged-out user to the
     * login screen. After that alarmTypeId picks the target; for example openType 32, alarmTypeId
     * 10006 and alarmType 7 open the face-alarm detail with the alarm id, host id and fromType 4.
     */
    private void setDeviceManagerData() {
        if (openType == 32) {
            hideMore();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (homeFragment != null) {
                homeFragment.onClickMoreBack();
            }

            // Both the normal SDK login and the isALiLogin login must be false before the login
            // screen is opened.
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                        .withInt("from", 6)
                        .withBoolean("isFromBack", false)
                        .navigation(HMHomeActivity.this);
                finish();
            }
            if (alarmTypeId == 10001) {
                if (homeBottomTab != null) {
                    // The listener is set again before the tab change, so the click callback
                    // reaches this activity even if addListener has not run yet.
                    homeBottomTab.setLinstener(HMHomeActivity.this);
                    homeBottomTab.setDefault(1);
                }

            } else if (alarmTypeId == 10007) {
                Intent deviceIntent = new Intent();
                // Sends the device-change broadcast with "hostChange" as the source and an empty
                // host id.
                deviceIntent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                deviceIntent.putExtra("isFrom", "hostChange");
                deviceIntent.putExtra("hostStrId", "");
                sendBroadcast(deviceIntent);
            } else if (alarmTypeId == 10002
                    || alarmTypeId == 10003
                    || alarmTypeId == 10004) {
                if (homeFragment != null) {
                    // For these three ids the push data reaches the fragment only when alarmId is
                    // non-empty; 10005 below passes it on without that check.
                    if (alarmId != null && !"".equals(alarmId)) {
                        homeFragment.setPushData(alarmId, hostId, alarmTypeId);
                    }
                }
            } else if (alarmTypeId == 10005) {
                if (homeFragment != null) {
                    homeFragment.setPushData(alarmId, hostId, alarmTypeId);
                }
            } else if (alarmTypeId == 15) { //人脸推送消息
                // Opens the face-alarm detail with only the alarm id and fromType 2, unlike the
                // 10006 branch, which also passes the host id.
                ARouter.getInstance().build("/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity")
                        .withString("id", alarmId)
                        .withInt("fromType", 2)
                        .navigation(this);
            } else if (alarmTypeId == 10006) {
                if (alarmType == 7) { //人脸告警
                    ARouter.getInstance().build("/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity")
                            .withString("id", alarmId)
                            .withString("hostId", hostId)
                            .withInt("fromType", 4)
                            .navigation(this);
                } else {
                    ARouter.getInstance().build("/ixmedex/alarmdetail/view/AMAlarmDetailActivity")
                            .withString("id", alarmId)
                            .withString("hostId", hostId)
                            .withInt("fromType", 4).navigation(this);
                }
            } else {
                // Every other alarmTypeId opens the general alarm detail with the alarm id and
                // fromType 2.
                ARouter.getInstance().build("/ixmedex/alarmdetail/view/AMAlarmDetailActivity").withString("id", alarmId).withInt("fromType", 2).navigation(this);
            }
            openType = 0;
        }
    }

    @Override
    protected void addListener() {
        homeBottomTab.setLinstener(this);
        homeBottomTab.setDefault(0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hmhome;
    }

    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        instanceActivity = this;
        homeViewpager = (SlideViewPager) findViewById(R.id.home_viewpager);
        homeBottomTab = (BottomView) findViewById(R.id.home_bottom_tab);
        homeFragment = new DMManagerDeviceHomeFragment();
        homeFragment.deviceListDelegate(this);
        alarmFragment = (Fragment) ARouter.getInstance().build("/ixmedex/alarmlist/view/AMAlarmManagerFragment").navigation();
        mineFragment = (Fragment) ARouter.getInstance().build("/minemodule/mine/MMMineFragment").navigation();
        list.add(homeFragment);
        if (alarmFragment != null) {
            list.add(alarmFragment);
        }
        if (mineFragment != null) {
            list.add(mineFragment);
        }
        adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), list);
        homeViewpager.setAdapter(adapter);
        // A limit of 2 keeps pages up to two positions away alive; with three pages, all of them
        // stay in memory whichever tab is shown.
        homeViewpager.setOffscreenPageLimit(2);
        homeViewpager.setSlide(false);
        setDeviceManagerData();
        homeViewpager.addOnPageChangeListener(this);
        homeViewpager.setCurrentItem(0);
        // Built once here and shown by showSysTimeNoCorrectDialog; its OK callback adds no action
        // of its own.
        sysTimeNoCorrectDialog = new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, BCLStringUtils.getString(R.string.hm_system_time_no_correct_notice));

    }

    /**
     * 监听通知跳转到设备列表界面
     *
     * @param noticePageMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDeviceListFragment(NoticeJumpToDeviceListPage noticePageMessage) {
        if (homeBottomTab != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            homeBottomTab.setLinstener(HMHomeActivity.this);
            homeBottomTab.setDefault(0);
        } else {
            BCLLog.e("showDeviceListFragment:homeBottomTab == null");
        }

    }

    /**
     * 初始化网络请求
     */

    @Override
    protected void loadData() {
        if (AreaUtil.TD_TO_AI_AREA_IS_CHANGE) {
            showAliAreaChangeDialog(HMHomeActivity.this);
        }
        PushUtil.initPush();

        // The disposable is kept so onDestroy can cancel these checks if the activity closes
        // within 1.5 s.
        startupTimer = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        checkNewVersion();
                        checkCanLogin();
                        checkAd();
                        PayParamUtils.loginPay(HMHomeActivity.this);
                        showSysTimeNoCorrectDialog();
                        showVisitorUpgradeDialog();
                        UpdateInstallManager.getInstance().registerUpdateBroadcastReceiver(HMHomeActivity.this);
                        checkShowShareDeviceRequest();
                        uploadActionLog();
                    }
                })
                .subscribe();

        // This second timer's disposable is not kept, so it still fires after onDestroy if the
        // activity closes within 5 s.
        Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        checkPush();
                        checkToken();
                    }
                })
                .subscribe();
        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig != null) {
            if (systemConfig.getDownload_picture() == 1) {
                // The worker thread is started before the alarm list is requested, because
                // startTask drops batches sent before the thread has created its handler.
                initDownLoadTask();
                getAlarmList();
            }
        }
        registDownLoadPicBroadcast();
        NetworkUtils.registerNetworkStatusChangedListener(this, this);
    }

    /**
     * 校验token
     */
    private void checkToken() {
        TDEasySDK.getInstance().setAliTokenStatusListener(new TDSDKListener.TDAliTokenStatusListener() {
            @Override
            public void onIoTTokenInvalid() {
                BCLLog.e("OnIoTTokenInvalid-TOKEN is invalid, and you need to log in again");
                BCLLog.logAction("OnIoTTokenInvalid-TOKEN is invalid, and you need to log in again");
                User userInfo = LoginUtils.getUserInfo(getApplicationContext());
                // Without a saved password there is nothing to log back in with, so the
                // invalid-token event is only logged.
                if (userInfo != null && userInfo.getPassword() != null && !"".equals(userInfo.getPassword())) {
                    TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            hiddenProgressDialog();
                            P2pBindAliProvider p2PBindAliService = (P2pBindAliProvider) ARouter.getInstance()
                                    .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl")
                                    .navigation();
                            if (p2PBindAliService != null) {
                                p2PBindAliService.clearBindAndFailDevices();
                            }
                            UserProvider userService = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
                            if (userService != null) {
                                userService.loginPT( userInfo.getPhoneNum(), userInfo.getPassword(), new UserProvider.LoginListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        BCLLog.e("Token failed - login succeeded");
                                        BCLLog.logAction("Token failed - login succeeded:" + response);
                                    }

                                    @Override
                                    public void onFailed(String response) {
                                        BCLLog.e("Token failed - login failed");
                                        BCLLog.logAction("Token failed - login failed:" + response);
                                        if (userInfo != null) {
                                            userInfo.setPassword("");
                                            userInfo.setUserName("");
                                            userInfo.setLogout(true);
                                            userInfo.setTDLogin(false);
                                            LoginUtils.saveUserInfo(HMHomeActivity.this, userInfo);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onLogoutFailed(int errorCode, String message) {
                            BCLLog.e("Login failed");
                            hiddenProgressDialog();
                        }
                    });

                }
            }
        });

        if (AppMacro.SERVER_INFO_MAINTENANCE) {
            AreaConfig areaConfig = AreaUtil.getAreaConfig(HMHomeActivity.this);
            String defaultUrl = areaConfig == null ? AppMacro.WEN_HTTPD_URL : "http://" + areaConfig.getRealDomain() + ":7090";
            getServerInfo(defaultUrl, false);
        }

    }

    /**
     * 检查账号是否可以登录
     */
    private void checkCanLogin() {
        User user = LoginUtils.getUserInfo(this);
        if (user == null || TextUtils.isEmpty(user.getStrId())) {
            BCLLog.e("user == null || TextUtils.isEmpty(user.getStrId())");
            return;
        }
        String mobilePhone = user.getPhoneNum();
        String email = user.getEmail();
        ArrayList<String> account = AppMacro.getNoNeedVerCodeAccount();
        if ((TextUtils.isEmpty(mobilePhone) && TextUtils.isEmpty(email)) ||
                ((account != null && account.contains(mobilePhone))) ||
                ((account != null && account.contains(email)))) {
            return;
        }
        String deviceUUID = SystemUtil.getIMEINormale(this);
        if (TextUtils.isEmpty(deviceUUID)) {
            BCLLog.e("TextUtils.isEmpty(deviceUUID)");
            return;
        }
        OkHttpTool.getInstance().getOkHttpClient();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getStrId());
        params.put("deviceUUID", deviceUUID);

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/user/checkCanLogin";
        BCLLog.logAction("Get user login permission：uid=" + user.getStrId() + ", deviceUUID=" + deviceUUID);
        OkHttpTool.getInstance().doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                if (response.isSuccessful()) {
                    JSONObject jsonObject = new JSONObject(result);
                    int ret = jsonObject.optInt("ret");
                    BCLLog.logAction("Get user login permission：ret=" + ret);
                    if (ret == -14 || ret == -11) {
                        logoutAccount();
                    }
                }
            }

            @Override
            public void onError(Response response, int statusCode) {
                BCLLog.e("Check whether to cancel the authorization login failed");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.e("Check whether to cancel the authorization login failed");
            }
        }, this);


    }

    /**
     * 注销账号
     */
    private void logoutAccount() {
        showMyProgressDialog();
        User user = LoginUtils.getUserInfo(this.getApplication());
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                hiddenProgressDialog();
                ToastUtils.showLong(BCLStringUtils.getString(R.string.hm_user_need_to_logout));
                if (user != null) {
                    user.setPassword("");
                    user.setUserName("");
                    user.setLogout(true);
                    user.setTDLogin(false);
                }
                P2pBindAliProvider p2PBindAliService = (P2pBindAliProvider) ARouter.getInstance()
                        .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl")
                        .navigation();
                if (p2PBindAliService != null) {
                    p2PBindAliService.clearBindAndFailDevices();
                }
                LoginUtils.saveUserInfo(HMHomeActivity.this, user);
                // 退出登录情况下移除设备列表
                Intent mIntent = new Intent();
                mIntent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                mIntent.putExtra("isFrom", "logout");
                sendBroadcast(mIntent);
                EventBus.getDefault().post(new LogOutMessage());
                ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                        .withInt("from", 6)
                        .withBoolean("isFromBack", false)
                        .navigation(HMHomeActivity.this);
                finish();

            }

            @Override
            public void onLogoutFailed(int errorCode, String message) {
                BCLLog.e("Login failed");
                hiddenProgressDialog();
            }
        });
    }

    /**
     * 弹出系统时间不正确的提示框
     */
    private void showSysTimeNoCorrectDialog() {
        if (!isSysTimeCorrect) {
            isSysTimeCorrect = true;
            sysTimeNoCorrectDialog.show();
        }
    }

    /**
     * 访客版是否需要升级
     */
    private void showVisitorUpgradeDialog() {
        User user = LoginUtils.getUserInfo(this);
        if (!LoginUtils.isVisitor(user)) { //非访客版
            return;
        }
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastShowDialogTime = AppUtils.getLastVisitorDialogTime(this);
        if (now - lastShowDialogTime > 24 * 60 * 60 * 1000) {
            AppUtils.setLastVisitorDialogTime(this, now);
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    StatisticManager.getInstance().onEvent(HMHomeActivity.this, "mine_onClickVisitorUpdate");
                    ARouter.getInstance().build("/usermodule/visitorupgrade/VisitorUpgradeActivity").navigation();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.hm_visitor_diaolg_title), BCLStringUtils.getString(R.string.hm_visitor_diaolg_content)).show();
        }

    }

    /**
     * 阿里告知运营商发生改变的提示弹窗
     *
     * @param context
     */
    private static void showAliAreaChangeDialog(Context context) {
        AssOneBtnDialog assOneBtnDialog = new AssOneBtnDialog(context, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.cl_setting_area_change_tips));
        assOneBtnDialog.show();
    }

    /**
     * Keeps alarm push in step with the SDK login state: registered or checked when logged in,
     * unregistered otherwise.
     */
    private void checkPush() {
        if (TDDataSDK.getInstance().isLogin()) {
            PushUtil.checkAlarmPush(this);
        } else {
            PushUtil.unRegistAlarmPush();
        }
    }

    /**
     * Registers mReceiver for the picture-download and pay-login actions; onDestroy unregisters
     * it.
     */
    private void registDownLoadPicBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.DOWNLOAD_ALARM_PIC");
        intentFilter.addAction("dranonix.intent.action.PAY_LOGIN_MESSAGE");
        // ContextCompat.registerReceiver needs androidx.core 1.9, newer than the build links;
        // the framework overload with RECEIVER_NOT_EXPORTED does the same from Android 13 on, and
        // below it the app's own signature permission does, as ContextCompat does there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    /**
     * SDK会回调一批图片，需要把他下载下来
     *
     * @param deviceAlarmEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceAlarm(DeviceAlarmEntity deviceAlarmEntity) {
        if (downloadImageTask == null) {
            return;
        }
        if (deviceAlarmEntity == null) {
            return;
        }
        if (deviceAlarmEntity.getType() == 0) {
            //关闭
            downloadImageTask.cancelTask();
        } else {
            if (deviceAlarmEntity.getAlarmList() != null) {
                downloadImageTask.startTask(deviceAlarmEntity.getAlarmList());
            }
        }
    }

    /**
     * 监听横竖屏的切换关闭服务器升级提示框
     *
     * @param massage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orientationEventNotice(OrientationEventNoticeMessage massage) {
        if (massage == null) {
            BCLLog.e("massage == null");
            return;
        }
        if (mServerNotifyDialog == null) {
            BCLLog.e("mServerNotifyDialog == null");
            return;
        }
        if (massage.isHor()) {
            if (mServerNotifyDialog.isShowing()) {
                mServerNotifyDialog.dismiss();
                isOrientationNotifyServerDismiss = true;
            }
        } else {
            if (isOrientationNotifyServerDismiss) {
                mServerNotifyDialog.show();
                isOrientationNotifyServerDismiss = false;
            }
        }
    }

    /**
     * 弹出升级框或者提示维护
     *
     * @param title      标题
     * @param msg        内容
     * @param buttonType 类型(1:退出应用,其他:关闭弹窗)
     */
    private void alertSerVerInfo(String title, String msg, int buttonType) {
        if (title == null || "".equals(title)) {
            return;
        }
        if (msg == null || "".equals(msg)) {
            return;
        }
        ThreadUtils.runOnUiThread(() ->
        {
            if (mServerNotifyDialog == null) {
                mServerNotifyDialog = new ServerNotifyDialog(this).builder().setTitle(title)
                        .setMsg(msg).setPositiveButton((view) ->
                                {
                                    if (buttonType == 1) { //退出App
                                        AppRunUtil.exitApp();
                                    } else {
                                        mServerNotifyDialog.dismiss();
                                    }
                                }
                        );
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mServerNotifyDialog.show();
            } else {
                isOrientationNotifyServerDismiss = true;
            }
        });

        // Cleared right away, before the UI runnable runs, so checkToken does not query the
        // maintenance notice again in this process.
        AppMacro.SERVER_INFO_MAINTENANCE = false;
    }

    /**
     * 获取服务器升级信息
     *
     * @param webUrl      域名对应的固定端口
     * @param isForDefalt 是否为默认维护服务器
     */
    private void getServerInfo(String webUrl, boolean isForDefalt) {
        if (TextUtils.isEmpty(webUrl)) {
            BCLLog.e("TextUtils.isEmpty(webServerUrl)");
            return;
        }
        TDDataSDK.getInstance().getMaintenance(webUrl, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    int devType = jsonObject.optInt("devtype");
                    // Only devtype 0 or 1 is handled; any other value leaves the response unused.
                    if (devType == 0 || devType == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("country");  //先判断国家是否符合
                        if (jsonArray == null) { //国家为空, 不需要解析
                            return;
                        }
                        AreaConfig areaConfig = AreaUtil.getAreaConfig(HMHomeActivity.this);
                        if (areaConfig == null || TextUtils.isEmpty(areaConfig.getRealDomain())) {
                            return;
                        }
                        boolean isAreaContainCode = false;   //区域是否加入在国家里面
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String code = jsonArray.optString(i);
                            // Matches the saved area's domain abbreviation or the "00" code.
                            if (!TextUtils.isEmpty(code) && (code.equals(areaConfig.getDomainAbbreviation()) || code.equals("00"))) {
                                isAreaContainCode = true;
                                break;
                            }
                        }
                        if (!isAreaContainCode) {
                            return;
                        }
                        int mAppIdentifyType = AppMacro.getIdentifySoftType();
                        JSONArray objectInfo = jsonObject.optJSONArray("info");
                        if (objectInfo == null) {
                            return;
                        }
                        // Every matching info entry calls alertSerVerInfo, but once the dialog
                        // exists later entries reuse it with the first entry's text.
                        for (int i = 0; i < objectInfo.length(); i++) {
                            JSONObject json = objectInfo.optJSONObject(i);
                            if (json != null) {
                                boolean checkResult = false;
                                JSONArray jsonAppType = json.optJSONArray("apptype");     //判断app是否执行
                                if (jsonAppType != null) {
                                    for (int j = 0; j < jsonAppType.length(); j++) {
                                        int appType = jsonAppType.optInt(j);
                                        if (appType == 0 || appType == mAppIdentifyType) { //0表示所有app都要执行
                                            checkResult = true;
                                            break;
                                        }
                                    }
                                }
                                if (checkResult) {
                                    String title = json.optString("title");
                                    String info = json.optString("info");
                                    if (status == 1) {    //确认后退出App
                                        alertSerVerInfo(title, info, 1);
                                    } else if (status == 2) {
                                        alertSerVerInfo(title, info, 2);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // The fallback server is tried once; isForDefalt stops a second failure from
                // recursing again.
                if (isForDefalt) {
                    return;
                }
                String defaultUrl = "http://" + AppMacro.WEB_DEFAULT_MAINTENANCE + ":7090";
                getServerInfo(defaultUrl, true);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = AppMacro.getUserName(this, LoginUtils.getUserInfo(this));
        ArrayList<String> account = AppMacro.getNoNeedVerCodeAccount();
        if (!isUserLogin() && account != null && !account.contains(userName)) {
            BCLLog.e(TimeUtils.getNowString() + ":Enter the home page, verify that you are not logged in, and return to the welcome page！\n");
            ARouter.getInstance().build("/lunchmodule/welcome/LMWelcomeActivity")
                    .withBoolean("isFromBack", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (serverStatus == 1) {
            AppRunUtil.exitApp();
        }
    }

    /**
     * Returns true when there is nothing to verify, meaning no saved user or a saved user not
     * marked as TD-logged-in; otherwise the SDK's login state decides. So a saved TD-login user
     * with the SDK logged out is the only case that returns false.
     */
    private boolean isUserLogin() {
        boolean isSDkLogin = TDDataSDK.getInstance().isLogin();
        User user = LoginUtils.getUserInfo(this);
        if (user == null || !user.isTDLogin()) {
            return true;
        }
        if (isSDkLogin) {
            return true;
        }
        return false;
    }

    /**
     * Requests alarms for every known host and queues the parsed result for picture download;
     * nothing is requested when the host list is empty. A non-zero ret and any failure are dropped
     * without retry.
     */
    private void getAlarmList() {
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts == null || hosts.size() < 1) {
            return;
        }
        TDDataSDK.getInstance().getAlarmList(hosts, -1, null, 0, 20, "", "", "",
                "", TimeZomeUtil.getRealSystemdDayLightLong(),
                true,
                new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        try {
                            if (buf == null || "".equals(buf)) {
                                BCLLog.e("MessageNotify", "buf == null || buf.equals('')");
                                return;
                            }
                            JSONObject json = new JSONObject(buf);
                            int error = json.getInt("ret");
                            if (error == 0) {
                                List<Alarm> alarms = analyzeJsonToAlarms(buf);
                                // downloadImageTask is non-null here because loadData calls this
                                // only right after initDownLoadTask.
                                downloadImageTask.startTask(alarms);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }
                });
    }


    /**
     * Turns the "content" array of an alarm-list response into Alarm objects. A missing content
     * array yields an empty list, and an entry missing any key read with getInt or getString is
     * skipped by the inner catch while the other entries are kept. Local image paths are built
     * from the alarm's sid, the same names DownloadImageTask checks and writes.
     */
    private List<Alarm> analyzeJsonToAlarms(String buf) {
        List<Alarm> alarms = new ArrayList<Alarm>();
        if (buf == null) {
            return alarms;
        }

        try {
            JSONObject root = new JSONObject(buf);
            JSONArray array = root.getJSONArray("content");
            Alarm alarm;
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                try {
                alarm = new Alarm();
                alarm.setiAlarmStatus(object.getInt("alarmStatus"));
                alarm.setStrId(object.getString("sid"));
                alarm.setId(object.getString("id"));
                alarm.setStrHostId(object.getString("hostId"));
                alarm.setiHaveRead(object.getInt("haveRead"));
                alarm.setStrAlarmType(object.getString("alarmType"));
                alarm.setiAlarmTypeId(object.getInt("alarmTypeId"));
                alarm.setStrDescription(object.getString("description"));
                // The response channel is stored one higher, so channel 0 becomes channel number
                // 1.
                alarm.setiChannelNum(object.getInt("channel") + 1);
                alarm.setRetryTime(object.getInt("retryTime"));
                alarm.setDtTime(object.getString("dtTime"));
                alarm.setChannelCaption(object.getString("channelCaption"));
                alarm.setChannelId(object.getString("channelId"));
                // 设备名称
                alarm.setHostCaption(object.getString("hostCaption"));
                // Plain alarms keep their picture at IMAGE_PATH + sid + "-a.jpg", the path isExist
                // tests for non-face alarms.
                alarm.setStrImage(AppMacro.IMAGE_PATH + alarm.getStrId() + "-a.jpg");
                String param = object.optString("param");
                // The link-snap and link-video lists are emptied, so alarms from this parser never
                // take the two-part channel path in download.
                alarm.getArrayLinkSnap().clear();
                alarm.getArrayLinkVideo().clear();
                alarm.setStrParam(param);
                JSONObject faceAlarmObject = object.optJSONObject("faceAlarmInfo");
                // Face details are attached only to type-15 alarms that carry a faceAlarmInfo
                // object; a type-15 alarm without one is later skipped by download.
                if (faceAlarmObject != null && alarm.getiAlarmTypeId() == 15) {

                    FaceAlarmInfo faceAlarmInfo = new FaceAlarmInfo();
                    faceAlarmInfo.setBaseLibName(faceAlarmObject.optString("baseLibName"));
                    faceAlarmInfo.setBigFileName(faceAlarmObject.optString("bigFileName"));
                    faceAlarmInfo.setBirthdayEnd(faceAlarmObject.optString("birthdayEnd"));
                    faceAlarmInfo.setBirthdayStart(faceAlarmObject.optString("birthdayStart"));
                    faceAlarmInfo.setCertificateType(faceAlarmObject.optInt("certificateType"));
                    faceAlarmInfo.setChnName(faceAlarmObject.optString("chnName"));
                    faceAlarmInfo.setDsp(faceAlarmObject.optInt("dsp"));
                    //人脸告警优先使用UTC时间
                    if (faceAlarmObject.has("faceAlarmTimeUtc") && faceAlarmObject.optLong("faceAlarmTimeUtc") != 0) {
                        // A present and non-zero UTC time wins over the plain faceAlarmTime
                        // string.
                        faceAlarmInfo.setFaceAlarmTime(DateTimeUtil.localToUTCForP2PFaceAlarm(faceAlarmObject.optLong("faceAlarmTimeUtc")));
                    } else {
                        faceAlarmInfo.setFaceAlarmTime(faceAlarmObject.optString("faceAlarmTime"));
                    }
                    faceAlarmInfo.setFaceAlarmType(faceAlarmObject.optInt("faceAlarmType"));
                    faceAlarmInfo.setFaceAttr(faceAlarmObject.optString("faceAttr"));
                    faceAlarmInfo.setFaceAttrSize(faceAlarmObject.optInt("faceAttrSize"));
                    faceAlarmInfo.setFaceFileSize(faceAlarmObject.optInt("faceFileSize"));
                    faceAlarmInfo.setFaceId(faceAlarmObject.optString("faceId"));
                    faceAlarmInfo.setFaceUuid(faceAlarmObject.optString("faceUuid"));
                    faceAlarmInfo.setLenth(faceAlarmObject.optInt("lenth"));
                    faceAlarmInfo.setLibId(faceAlarmObject.optString("libId"));
                    faceAlarmInfo.setLibUuid(faceAlarmObject.optString("libUuid"));
                    faceAlarmInfo.setLibVersion(faceAlarmObject.optString("libVersion"));
                    faceAlarmInfo.setLicenseNum(faceAlarmObject.optString("licenseNum"));
                    faceAlarmInfo.setName(faceAlarmObject.optString("name"));
                    faceAlarmInfo.setNation(faceAlarmObject.optInt("nation"));
                    faceAlarmInfo.setPicName(faceAlarmObject.optString("picName"));
                    faceAlarmInfo.setBaseFileName(faceAlarmObject.optString("baseFileName"));
                    faceAlarmInfo.setPlace(faceAlarmObject.optInt("place"));
                    faceAlarmInfo.setReserved(faceAlarmObject.optString("reserved"));
                    faceAlarmInfo.setSId(faceAlarmObject.optString("sId"));
                    faceAlarmInfo.setSex(faceAlarmObject.optInt("sex"));
                    faceAlarmInfo.setSimilar(faceAlarmObject.optInt("similar"));
                    faceAlarmInfo.setSmlFileName(faceAlarmObject.optString("smlFileName"));
                    faceAlarmInfo.setStrDesc(faceAlarmObject.optString("strDesc"));
                    faceAlarmInfo.setStrName(faceAlarmObject.optString("strName"));
                    faceAlarmInfo.setStrReserved(faceAlarmObject.optString("strReserved"));
                    faceAlarmInfo.setSmallStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-small.jpg");
                    // The "-big" image is the one the download worker fetches and checks for face
                    // alarms.
                    faceAlarmInfo.setBigStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg");
                    faceAlarmInfo.setBaseStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-base.jpg");
                    alarm.setFaceAlarmInfo(faceAlarmInfo);
                }
                alarms.add(alarm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return alarms;
    }

    /**
     * 启动图片下载线程
     */
    private void initDownLoadTask() {
        downloadImageTask = new DownloadImageTask();
        downloadImageTask.start();
    }


    /**
     * 检测新版本
     */
    private void checkNewVersion() {
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                if (functionStatus.getSupportUpdate() != 1) {
                    return;
                }
            }
        }
        int softType = AppMacro.getIdentifySoftType();
        TDDataSDK.getInstance().getLastestVersion(softType, 0, new TDDataSDKLisenter.listener() {

            @Override
            public void onSuccess(String strResult) {
                // 如无新版本则为null
                try {
                    JSONObject jsonResult = new JSONObject(strResult);
                    int ret = jsonResult.getInt("ret");
                    if (ret == 0) {
                        String content = jsonResult.getString("content");
                        if ("null".equals(content)) {
                            return;
                        }
                        AppVersionInfo appVersionInfo = AppVersionUtil.getAppVersionInfo(HMHomeActivity.this);
                        if (appVersionInfo == null || appVersionInfo.getIgnoreUpdateVersion() == null) {
                            // 为空时给个初始值2.0.0.0便于后续比较
                            appVersionInfo = new AppVersionInfo();
                            appVersionInfo.setIgnoreUpdateVersion("2.0.0.0");
                        }

                        JSONObject jsonContent = new JSONObject(content);
                        String newVersion = jsonContent.getString("version");
                        appVersionInfo.setNewVersion(newVersion);
                        appVersionInfo.setFilePath(jsonContent.getString("filePath"));
                        String currentVersion = AppUtils.getVersionName(HMHomeActivity.this);
                        appVersionInfo.setCurrentVersion(currentVersion);
                        appVersionInfo.setUpdateContent(jsonContent.getString("param"));
                        String mustUpdateVersion = jsonContent.getString("mustUpdateVersion");
                        appVersionInfo.setDownloadType(jsonContent.optInt("downLoadType"));
                        appVersionInfo.setTipsValidity(jsonContent.optInt("tipsValidity"));
                        appVersionInfo.setTipsType(jsonContent.optInt("tipsType"));
                        // Saved before any dialog is shown, because showNewVersionDialog and
                        // updateVersion read the info back from storage.
                        AppVersionUtil.saveAppVersionInfo(HMHomeActivity.this, appVersionInfo);
                        if (isNewVersion(currentVersion, mustUpdateVersion)) {// 强制升级
                            showNewVersionDialog(1);
                        } else {
                            if (isNewVersion(currentVersion, newVersion)) {
                                if (appVersionInfo.getTipsType() == 2) {
                                    return;
                                }

                                if (appVersionInfo.getTipsType() == 1) {
                                    showNewVersionDialog(2);
                                } else {
                                    if (isNewVersion(appVersionInfo.getIgnoreUpdateVersion(), newVersion)) {
                                        showNewVersionDialog(0);
                                    } else {
                                        long nowTime = System.currentTimeMillis();
                                        // Days are turned into milliseconds with a long factor;
                                        // with tipsValidity 3 the same ignored version is offered
                                        // again once 259,200,000 ms have passed since it was
                                        // ignored.
                                        if ((nowTime -
                                                appVersionInfo.getIgnoreUpdateTime()) >= appVersionInfo.getTipsValidity() * 24L * 60 * 60 * 1000) {
                                            showNewVersionDialog(0);
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    /**
     * 比较版本号
     *
     * @param sVersion 当前本地版本
     * @param version  拉取服务器上的新版本
     * @return version 是否比 sVersion 新
     */
    private boolean isNewVersion(String sVersion, String version) {
        if (TextUtils.isEmpty(sVersion) || TextUtils.isEmpty(version)) {
            return false;
        }
        // 版本号格式
        String[] sVersions = sVersion.split("\\.");
        String[] versions = version.split("\\.");
        int index = sVersions.length <= versions.length ? sVersions.length : versions.length;
        for (int i = 0; i < index; i++) {
            if (Integer.parseInt(versions[i]) > Integer.parseInt(sVersions[i])) {
                return true;
            } else if (Integer.parseInt(versions[i]) < Integer.parseInt(sVersions[i])) {
                return false;
            }
        }
        for (int i = index; i < versions.length; i++) {
            if (Integer.parseInt(versions[i]) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新新版本弹窗
     *
     * @param mustUpdate 是否强制更新
     */
    private void showNewVersionDialog(int mustUpdate) {
        AppVersionInfo appVersionInfo = AppVersionUtil.getAppVersionInfo(this);
        if (mNewVersionDialog == null) {
            mNewVersionDialog = new NewVersonDialog(this, mustUpdate)
                    .setMaxVersion(BCLStringUtils.getString(R.string.cl_update_app_last_version)
                            + appVersionInfo.getNewVersion())
                    .setVersionContent(appVersionInfo.getUpdateContent())
                    .setRlBottomVisibility()
                    .setOnNewVersionClickListener(new NewVersonDialog.OnNewVersionClickListener() {

                        @Override
                        public void updateNewVersion(int mustUpdate) {
                            int downloadType = appVersionInfo.getDownloadType();
                            if (downloadType == 2) {
                                updateVersion(mustUpdate);
                                return;
                            }
                            boolean goToAppMarket = AppUpdata.goToAppMarket(getBaseContext(), downloadType);
                            if (goToAppMarket) {
                                if (mustUpdate == 1) {
                                    AppRunUtil.exitApp();
                                }
                                if (mNewVersionDialog != null) {
                                    mNewVersionDialog.dismiss();
                                }
                            } else {
                                updateVersion(mustUpdate);
                            }
                        }

                        @Override
                        public void updateIgnore() {
                            appVersionInfo.setIgnoreUpdateVersion(appVersionInfo.getNewVersion());
                            appVersionInfo.setIgnoreUpdateTime(System.currentTimeMillis());
                            AppVersionUtil.saveAppVersionInfo(HMHomeActivity.this, appVersionInfo);
                        }
                    });
        }
        mNewVersionDialog.show();
    }

    /**
     * 安装新版本
     *
     * @param mustUpdate
     */
    private void updateVersion(int mustUpdate) {
        AppMacro.REQUEST_APP_RESOURCE = 0;
        AppVersionInfo appVersionInfo = AppVersionUtil.getAppVersionInfo(this);
        if (appVersionInfo == null) {
            BCLLog.e("appVersionInfo == null");
            return;
        }
        UIMacro.IS_FIRST_ENTER = true;
        DownloadManager downloadManager = (DownloadManager) getSystemService
                (Context.DOWNLOAD_SERVICE);
        String downloadPath = appVersionInfo.getFilePath();
        Uri uri = Uri.parse(downloadPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        String savePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savePath = Environment.DIRECTORY_DOWNLOADS;
        } else {
            savePath = AppMacro.APP_PATH + "myFile/";
        }
        // 下载内容保存路径
        File myfile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Environment.getExternalStoragePublicDirectory(savePath) : new File(savePath);
        if (!myfile.exists() || !myfile.isDirectory()) {
            myfile.mkdirs();
        }

        String[] temp = downloadPath.split("/");
        String path = new File(myfile, temp[temp.length - 1]).getPath();

        // 删除旧的安装文件
        File apk = new File(path);
        if (apk.exists()) {
            apk.delete();
        }

        //更新版本 设置文件保存路径及名字
        request.setDestinationInExternalPublicDir(savePath, temp[temp.length - 1]);
        request.setDescription(AppMacro.APP_NAME + BCLStringUtils.getString(R.string.cl_mainframe_helpabout_new_versions_download));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        PackageManager pm = getPackageManager();
        // Checks the system download provider's enabled state, because enqueue cannot proceed
        // while that provider is disabled.
        int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_helpabout_auto_update));
            return;
        }
        // The folder and DownloadManager id are stored in the "downloadcomplete" preferences under
        // "downpath" and "refernece".
        long refernece = downloadManager.enqueue(request);
        SharedPreferences sPreferences = getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
        if (sPreferences != null) {
            SharedPreferences.Editor sEditor = sPreferences.edit();
            if (sEditor != null) {
                sEditor.putString("downpath", savePath);
                sEditor.putLong("refernece", refernece);
                sEditor.apply();
            }
        }
        // 强制升级时直接退出
        if (mustUpdate == 1) {
            AppRunUtil.exitApp();
        }
        if (mNewVersionDialog != null) {
            mNewVersionDialog.dismiss();
        }
    }

    /**
     * 弹出开启指纹框
     */
    private void openFingerprintHint() {
        if (CommonUtil.isShowSecurity(this)) {
            return;
        }
        if (!FingerprintUtil.isSupportFingerprint(this)) {
            return;
        }

        CommonUtil.setShowSecurity(this, true);
        fingerDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

            @Override
            public void onOk() {
                CommonUtil.setShowSecurity(HMHomeActivity.this, true);
                jumpToLocalConfig();
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_or_not), BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_not_use_now), BCLStringUtils.getString(R.string.cl_fingerpoint_goto_open));
        fingerDialog.show();
    }

    private void jumpToLocalConfig() {
        ARouter.getInstance().build("/minemodule/localconfig/MMLocalConfigActivity").navigation(this);
    }

    /**
     * Fetches the current ad description without parameters and hands its content object to
     * upLoadAdImg when ret is 0; other ret values and failures are only logged.
     */
    private void checkAd() {
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/advertisement/getAdvertisement";
        OkHttpTool.getInstance().getOkHttpClient();
        OkHttpTool.getInstance().doGet(url, null, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {

                if (result != null && !"".equals(result)) {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(result);
                        int ret = jsonObject.optInt("ret");
                        if (ret == 0) {
                            JSONObject content = jsonObject.optJSONObject("content");
                            if (content != null) {
                                upLoadAdImg(content);
                            }
                        } else {
                            BCLLog.e("ret == " + ret);
                        }
                    }
                } else {
                    BCLLog.e("result == null");
                }
            }

            @Override
            public void onError(Response response, int statusCode) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.e("onFailure == " + e.getMessage());
            }
        });
    }

    /**
     * Keeps a local copy of the ad image named "adPicture-<version>.<fileType>", for example
     * "adPicture-5.jpg" for version 5 and type jpg. It downloads again when that file is missing
     * or the saved ad JSON differs from the new one. After copying, the new JSON is saved and,
     * when the saved version differs, the old version's file is deleted by a name built with the
     * new fileType.
     */
    private void upLoadAdImg(JSONObject content) {
        if (content == null) {
            BCLLog.e("content == null");
            return;
        }

        String version = content.optString("version");
        String imageUrl = content.optString("imageUrl");
        String fileType = content.optString("fileType");
        String fileName = "adPicture-" + version + "." + fileType;
        String localAdImgJson = AppVersionUtil.getAdPictureInfo(this);
        String download = content.toString();
        if (TextUtils.isEmpty(download)) {
            BCLLog.e("TextUtils.isEmpty(contentStr)");
            return;
        }
        // 本地图片不存在或者与线上广告信息不一致时重新下载

        if (!FileUtils.isFileExists(AppMacro.AD_IMAGE_PATH + fileName)
                || !download.equals(localAdImgJson)) {
            // Glide's future.get() blocks until the download ends, so the work runs on the Timer's
            // own thread, and the finally block cancels the timer so that thread ends after this
            // one task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        File oldAdImg = new File(AppMacro.AD_IMAGE_PATH + fileName);
                        FutureTarget<File> future =
                                Glide.with(HMHomeActivity.this)
                                        .load(imageUrl)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        File dest = future.get();
                        FileUtils.copyFile(dest, oldAdImg);
                        String localAdImgJson = AppVersionUtil.getAdPictureInfo(HMHomeActivity.this);

                        if (localAdImgJson == null) {
                            AppVersionUtil.setAdPictureInfo(HMHomeActivity.this, content);
                        } else {
                            // 删除旧有图片, 将新的保存起来
                            JSONObject oldVersionJson = new JSONObject(localAdImgJson);
                            String oldVersion = oldVersionJson.optString("version");
                            if (!oldVersion.equals(version)) { //与本地保存的版本不一致就删除旧的图片文件
                                FileUtils.deleteFiles(AppMacro.AD_IMAGE_PATH + "adPicture-" + oldVersion + "." + fileType);
                            }
                            AppVersionUtil.setAdPictureInfo(HMHomeActivity.this, content);
                        }
                    } catch (ExecutionException | InterruptedException | JSONException e) {
                        e.printStackTrace();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 0);
        }
    }

    @Override
    public void getindex(int position) {
        if (position == 0) {
            StatisticManager.getInstance().onEvent(this, "HM_tab_device");
        }
        if (position == 1) {
            StatisticManager.getInstance().onEvent(this, "HM_tab_alarm");
        }
        if (position == 2) {
            StatisticManager.getInstance().onEvent(this, "HM_tab_mine");
        }

        homeViewpager.setCurrentItem(position);
    }

    @Override
    public void showMore(boolean hiddenBottomTab) {
        if (hiddenBottomTab) {
            homeBottomTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    homeBottomTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (homeFragment != null) {
                        homeFragment.doAnimation();
                    }

                }
            });
        }
        if (homeViewpager.getCurrentItem() == 0) {
            homeBottomTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideMore() {
        homeBottomTab.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isLogin() {
        return isClickLogin;
    }

    @Override
    public void checkAlarmPush() {
        checkPush();
    }

    @Override
    public void unRegistAlarmPush() {
        PushUtil.unRegistAlarmPush();
    }

    @Override
    public void hintUpdateDialog() {
        if (mNewVersionDialog != null) {
            mNewVersionDialog.dismiss();
        }
    }

    @Override
    public int getNetworkTipHeight() {
        if (homeFragment != null) {
            return homeFragment.getNetworkTipHeight();
        }
        return 0;
    }

    /**
     * 监听过按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //KEYCODE_BACK称之为手机返回键
            if (homeFragment.isOnClickMore() || homeFragment.isFullScreen()) {
                return false;
            }
            if (event.getRepeatCount() == 0) {
                if (System.currentTimeMillis() - lastCall_ACTION_BACT_Time <= 2000) {
                    AppRunUtil.exitApp();
                    return false;
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_whethertoquit));
                    lastCall_ACTION_BACT_Time = System.currentTimeMillis();
                }

                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (startupTimer != null) {
                startupTimer.dispose();
            }
            if (downloadImageTask != null && downloadImageTask.handler != null) {
                downloadImageTask.handler.getLooper().quit();
            }
            if (fingerDialog != null) {
                fingerDialog.dismiss();
            }
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            }

            NetworkUtils.unregisterNetworkStatusChangedListener(this, this);

            if (homeHanler != null) {
                homeHanler = null;
            }
            UpdateInstallManager.getInstance().unRegisterUpdateBroadcastReceiver(this);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDisconnected() {
        networkType = null;
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        if (!TDDataSDK.getInstance().isLogin()) {
            PushUtil.unRegistAlarmPush();
        }

        String ip = NetworkUtils.getIPAddress(true);
        int ipType = TextUtils.isEmpty(ip) ? 0 : 1;
        TDDataSDK.getInstance().setIpType(ipType);

        AreaConfig areaConfig = AreaUtil.getAreaConfig(HMHomeActivity.this);

        if (areaConfig != null) {
            try {
                TDDataSDK.getInstance().setAreaCode(Integer.parseInt(areaConfig.getRealCode()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (this.networkType == networkType) {
            return;
        }
        this.networkType = networkType;
        //统一网络的变化后绑定网络
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            NetworkUtils.bindProcssToWifi(getBaseContext());
        } else {
            NetworkUtils.bindProcssToNormal(getBaseContext());
        }
    }

    /**
     * Background thread with its own Looper that downloads alarm pictures one at a time. A batch
     * arrives by handler message; next() picks the first alarm with no local file that has not
     * failed, and every download outcome, or skip, calls next() again until nothing is left.
     * Cancel and new batches are serialized on this thread's handler.
     */
    public class DownloadImageTask extends Thread {

        /**
         * Current batch, replaced whole by each start message.
         */
        private List<Alarm> tempAlarms = new ArrayList<>();
        /**
         * Alarm whose download is in progress; the download callback and autoDownloadShowPic read
         * it.
         */
        private Alarm lastAlarm;

        /**
         * Created inside run on this thread, so it is null until the thread has started its
         * looper.
         */
        private Handler handler;

        /**
         * Failed alarms keyed by sid, so next() passes over them; both messages clear it, which
         * lets a cancel or a new batch retry earlier failures.
         */
        private Map<String, Alarm> faildAlarms = new HashMap<>();

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            handler = new InnerHandler();
            Looper.loop();
        }

        private Alarm getLastAlarm() {
            return lastAlarm;
        }

        /**
         * Message 11 only clears the failure set; a download already in progress goes on.
         */
        public void cancelTask() {
            if (handler != null) {
                handler.sendEmptyMessage(11);
            }
        }

        /**
         * Message 12 carries the list; it is dropped when the handler does not exist yet.
         */
        public void startTask(List<Alarm> alarms) {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 12;
                message.obj = alarms;
                handler.sendMessage(message);
            }
        }

        /**
         * Handles messages 11 and 12 on the worker thread, so the batch and failure set are
         * changed there.
         */
        private class InnerHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 11:
                        faildAlarms.clear();
                        break;
                    case 12:
                        List<Alarm> alarms = (List<Alarm>) msg.obj;
                        DownloadImageTask.this.tempAlarms = alarms;
                        faildAlarms.clear();
                        next();
                        break;
                }
            }
        }

        /**
         * Scans the batch from the start on every call, so finished and failed alarms are passed
         * over and the first remaining one is taken. For [A with its file present, B failed, C] it
         * downloads C. When no alarm is left it schedules nothing and the chain stops until the
         * next batch.
         */
        void next() {
            for (Alarm alarm : tempAlarms) {
                if (!isExist(alarm)) { //文件不存在
                    if (faildAlarms.get(alarm.getStrId()) == null) {//并不是下载失败的
                        lastAlarm = alarm;
                        download(alarm);
                        break;
                    }
                }

            }
        }

        /**
         * Face alarms (type 15) are checked by their "-big.jpg" file, all others by "-a.jpg", the
         * same paths download writes to.
         */
        private boolean isExist(Alarm alarm) {
            String savePath;

            if (alarm.getiAlarmTypeId() == 15) {
                savePath = AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg";
            } else {
                savePath = AppMacro.IMAGE_PATH + alarm.getStrId() + "-a.jpg";
            }
            File file = new File(savePath);
            if (file.exists() && file.isFile()) {
                return true;
            }
            return false;
        }

        /**
         * Counts the alarm as failed, so next() passes over it, and goes on with the next one.
         */
        private void skip(Alarm alarm) {
            faildAlarms.put(alarm.getStrId(), alarm);
            next();
        }

        /**
         * Checks every precondition before asking the device for the picture, skipping the alarm
         * when the host is unknown, the device exists but its logon status is not 1, recording is
         * off, the alarm has no time, or a face alarm lacks face info. Face alarms request their
         * big file name into the "-big" path, others the "-a" path. Every callback outcome records
         * success or failure and calls next().
         */
        private void download(final Alarm alarm) {
            Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (host == null) {
                skip(alarm);
                return;
            }
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice != null) {
                if (easyDevice.getDeviceLogonStatus() != 1) {
                    BCLLog.e("DownloadImageTask  easySDK.getDeviceLogonStatus() != 1");
                    skip(alarm);
                    return;
                }
            }

            if (!host.isRecordEnable()) {
                skip(alarm);
                return;
            }
            if (alarm.getDtTime() == null) {
                skip(alarm);
                return;
            }
            Client_DVR_TIME recordTime = new Client_DVR_TIME(alarm.getDtTime());
            String recordPath = "";
            String strImageName = "";
            if (alarm.getiAlarmTypeId() == 15) {
                FaceAlarmInfo info = alarm.getFaceAlarmInfo();
                if (info == null) {
                    skip(alarm);
                    return;
                }
                recordPath = AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg";
                strImageName = info.getBigFileName();
            } else {
                recordPath = AppMacro.IMAGE_PATH + alarm.getStrId() + "-a.jpg";
            }

            int channelNo;
            //处理NVR的通道号，通道号为键盘输入真实值
            if (alarm.getiAlarmTypeId() == 5 && alarm.getArrayLinkSnap().size() > 0) {
                // A type-5 alarm with a linked snapshot packs two numbers: the channel number in
                // the upper 16 bits and the first linked channel plus one in the lower bits, so
                // channel 3 with link 1 gives (3 << 16) | 2 = 196610.
                channelNo = (alarm.getiChannelNum() << 16) | (alarm.getArrayLinkSnap().get(0) + 1);//这里一定要通道号 + 1
            } else {
                channelNo = alarm.getiChannelNum();
            }

            TDEasyDevice easySDK = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easySDK == null) {
                skip(alarm);
                return;
            }
            easySDK.downLoadPic(true, recordPath, strImageName, channelNo, alarm.getiAlarmTypeId(), recordTime, new TDSDKListener.TDDownloadCallBack() {
                @Override
                public void onSuccess(int resultCode, String iotServerYmd5, String iotFilePathUrl) {
                    if (resultCode == 0) {
                        // The returned file path replaces the face alarm's big file name, so the
                        // broadcast alarm points at the downloaded file.
                        if (downloadImageTask.getLastAlarm().getiAlarmTypeId() == 15) {
                            downloadImageTask.getLastAlarm().getFaceAlarmInfo().setBigFileName(iotFilePathUrl);
                        }
                        // An empty server MD5 means there is nothing to compare, so the download
                        // counts as done without a check.
                        if ("".equals(iotServerYmd5)) {
                            if (handler != null) {
                                // The picture broadcast is posted 200 ms later on the worker
                                // handler, and autoDownloadShowPic reads the last alarm at that
                                // moment.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        autoDownloadShowPic();
                                    }
                                }, 200);
                            } else {
                                autoDownloadShowPic();
                            }

                            downloadImageTask.next();
                            return;
                        }
                        String iotLocalFileYmd5 = FileUtils.getFileMD5(new File(iotFilePathUrl));
                        // The file counts as done only when its local MD5 equals the server's; on
                        // a mismatch the file is deleted and the alarm marked failed, so next()
                        // will not try it again in this batch.
                        if (iotServerYmd5.equals(iotLocalFileYmd5)) { //成功
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        autoDownloadShowPic();
                                    }
                                }, 200);
                            } else {
                                autoDownloadShowPic();
                            }
                            downloadImageTask.next();
                            return;
                        } else {//失败
                            FileUtils.deleteFiles(iotFilePathUrl);
                            faildAlarms.put(downloadImageTask.getLastAlarm().getStrId(), downloadImageTask.getLastAlarm());
                        }
                    } else {
                        faildAlarms.put(downloadImageTask.getLastAlarm().getStrId(), downloadImageTask.getLastAlarm());
                        BCLLog.d("MessageNotify", "faild");
                    }
                    downloadImageTask.next();
                }

                @Override
                public void onError(int errorCode) {
                    faildAlarms.put(alarm.getStrId(), alarm);
                    downloadImageTask.next();

                }

            });

        }
    }

    /**
     * 下载显示图片
     */
    private void autoDownloadShowPic() {
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.UPDATE_ALARM_PIC");
        intent.putExtra("alarm", downloadImageTask.getLastAlarm());
        sendBroadcast(intent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (homeFragment != null) {
            homeFragment.setOrientationListenerEnable(position == 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateInstallManager.getInstance().onRequestPermissionsResult(HMHomeActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpdateInstallManager.getInstance().onActivityResult(HMHomeActivity.this, requestCode, resultCode, data);
    }

    /***
     * 两次快速点击判定
     *
     * @return true： 两次点击的时间间隔小于RESTRICT_TIME，判定为不合法操作，应当忽略这次点击事件； false：两次点击的时间间隔大于RESTRICT_TIME,为合法操作，程序继续运行
     */
    public boolean isFrequentlyClick() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (intervalTime <= RESTRICT_TIME) {
            return true;//认定为频繁点击
        }
        return false;
    }

    @Override
    protected void onDetach() {

    }

    /**
     * Uploads the operation log tagged with success or failure depending on isALiLogin, and then
     * uploads the log file through uploadAuthBCLLog.
     */
    public void uploadActionLog() {
        if (TDDataSDK.getInstance().isALiLogin()) {
            TDLogManager.getInstance().uploadAuthActionLog(HMHomeActivity.this, true, "Login succeeded", "", 2, "Operation log upload");
        } else {
            TDLogManager.getInstance().uploadAuthActionLog(HMHomeActivity.this, false, "Automatic login to Alibaba failed", "", 2, "Operation log upload");
        }
        TDLogManager.getInstance().uploadAuthBCLLog(this);
    }

}
