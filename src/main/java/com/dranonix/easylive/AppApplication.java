/*
 * Sets up logging, routing, the native SDK, a notification channel, the app name and the theme
 * when the process starts, then handles Glide memory trimming and SIP/P2P connections for the rest
 * of the process lifetime. onCreate runs in a fixed order: InitApplication gets the application
 * and context before BCL logging starts, and AppMacro.APP_VERSION_TYPE is set before the app name
 * and the default theme are derived from it. In the main process only, foreground/background and
 * screen events drive sipToFront and sipToBack. These share the logoffAllSip flag and the pending
 * timer, so a quick return to the foreground cancels a scheduled logoff.
 */
package com.dranonix.easylive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AppFrontBackHelper;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ScreenListener;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tdp2psdk.TDServerManage;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class AppApplication extends AApplication {


    /**
     * Assigned at the start of onCreate; null until the application has been created.
     */
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that code reached from the rest of onCreate can already call
        // getInstance.
        instance = this;
        InitApplication initApplication = InitApplication.getInstance();
        initApplication.setApplication(this);
        initApplication.setContext(this);
        // Logging starts right after InitApplication receives the context, before any BCLLog call
        // below.
        initApplication.initBCLLog();
        //记录onCreate执行时间
        final String time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
        // The start timestamp is captured now but written three seconds later when the timer
        // completes; the subscription is not kept, so it cannot be cancelled.
        Observable.timer(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                BCLLog.e("=========================[AppApplication] Execute onCreate (execution time is："+time+"）=========================");//记录onCreate执行时间
                BCLLog.e(getLogExtraInfo());//记录平台信息
            }
        }).subscribe();
        //开始行为日志收集
        TDLogManager.getInstance().startActionLog(this,true);
        // Only the main process writes this banner through BCLLog.a, while the delayed BCLLog.e
        // entries above are written in every process.
        if (ProcessUtils.isMainProcess()){
            BCLLog.a("=========================[AppApplication] Execute onCreate=========================");
            BCLLog.a(getLogExtraInfo());
        }

        // ARouter reads its route tables from its cache here (no build plugin, no dex to scan).
        RouteTables.register(instance);
        // Runs after RouteTables.register so the registered tables are in place when ARouter
        // initialises.
        ARouter.init(instance);
        //初始化SDK
        TDEasySDK.getInstance().loadLib();
        //初始化通知渠道
        initNotifyChannel();
        //在AppMacro类中设置版本类型
        AppMacro.APP_VERSION_TYPE = com.belrotor.BuildConfig.app_version_type;
        //设置app名称
        if (AppMacro.APP_VERSION_TYPE == 1){
            // Version type 1 selects lm_app_name; every other value uses my_app_name.
            AppMacro.APP_NAME = BCLStringUtils.getString(R.string.lm_app_name);
        }else {
            AppMacro.APP_NAME = BCLStringUtils.getString(R.string.my_app_name);
        }

        initApplication.checkInitAli();//阿里云初始化
        initApplication.preInitUm();//友盟预先初始化
        if (ProcessUtils.isMainProcess()){
            //注册前后台及屏幕状态监听
            registerSipReceiver();
        }

        //是否支持主题色设置
        if (isAppSupportThemeColorSet()){
            // A stored id of 0 means no saved choice, so the default for the version type is
            // applied and, because theme setting is supported, also saved.
            int themeColorId = CommonUtil.getThemeColorId(this);
            if (themeColorId!=0){
                //有上次保存的主题，设置
                ThemeUtils.setAppTheme(ThemeUtils.getThemeById(themeColorId));
            }else {
                //没有保存，根据渠道设置默认主题
                initTheme();
            }
        }else {
            //不支持主题设置根据渠道设置默认主题
            initTheme();
        }

    }

    /**
     * Collects ROM, device, Android and app version details for the start log; if a lookup throws,
     * the text gathered so far is returned with the error message appended, so onCreate does not
     * fail.
     */
    private String getLogExtraInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("\n");
            sb.append("=================================== ExtraInfo ===================================").append("\n");
            sb.append("Rom Info           : ").append(RomUtils.getRomInfo()).append("\n");
            sb.append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n");
            sb.append("Device Model       : ").append(Build.MODEL).append("\n");
            sb.append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n");
            sb.append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n");
            sb.append("App VersionName    : ").append(AppUtils.getAppVersionName()).append("\n");
            sb.append("App VersionCode    : ").append(AppUtils.getAppVersionCode()).append("\n");
            sb.append("===============================================================================").append("\n");
        }catch (Exception e){
            e.printStackTrace();
            sb.append("getLogExtraInfo error:").append(e.getMessage());
        }
        return sb.toString();
    }

    /**
     * 根据渠道设置默认主题色
     */
    private void initTheme() {
        // Theme 1 stays for any version type not listed, e.g. 1, 2 or 12; traced examples: type 11
        // gives theme 8, type 20 gives theme 11.
        int themeId = 1; //默认主题
        int _apptype = AppMacro.APP_VERSION_TYPE;
        switch (_apptype) {
            case 3:
            case 4:
            case 5:
            case 9:
            case 16:
                themeId = 2;
                break;
            case 6:
                themeId = 3;
                break;
            case 7:
                themeId = 4;
                break;
            case 8:
                themeId = 5;
                break;
            case 10:
                themeId = 6;
                break;
            case 11:
                themeId = 8;
                break;
            case 15:
                themeId = 10;
                break;
            case 17:
                themeId = 7;
                break;
            case 18:
                themeId = 9;
                break;
            case 20:
                themeId = 11;
                break;
            default:

                break;
        }

        ThemeUtils.setAppTheme(ThemeUtils.getThemeById(themeId));

        //支持主题设置---->保存Preferences
        if (isAppSupportThemeColorSet()){
            // Saving the id makes the next start take the stored-id branch in onCreate instead of
            // recomputing the default.
            CommonUtil.setThemeColorId(this,themeId);
        }
    }

    /**
     * 是否支持主题色设置
     * @return
     */
    private boolean isAppSupportThemeColorSet() {
        // True only when the config, its FunctionStatus and a supportThemeColorSet value of 1 are
        // all present; a missing config or status counts as unsupported.
        AppConfigInfo configInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (configInfo!=null){
            FunctionStatus functionStatus = configInfo.getFunctionStatus();
            if (functionStatus!=null){
                return functionStatus.getSupportThemeColorSet() == 1;
            }
        }
        return false;
    }

    /**
     * 初始化通知渠道
     */
    private void initNotifyChannel() {
        // Notification channels exist only from Android O (API 26), so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Creating a channel whose id already exists updates that channel rather than
                // adding a second one, so running this on every start is harmless.
                NotificationChannel notificationChannel = new NotificationChannel(
                        "1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("notification description");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{
                        100, 200, 300, 400, 500, 400, 300, 200, 400
                });
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * 内存不足时清理图片缓存
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI becomes hidden, the whole Glide memory cache is cleared first; trimMemory
        // below still runs for every level.
        if (TRIM_MEMORY_UI_HIDDEN == level) {
            Glide.get(this).clearMemory();
        }
        BCLLog.d("onTrimMemory:level-" + level);
        Glide.get(this).trimMemory(level);
    }

    private void registerSipReceiver() {
        // Two sources feed the same two handlers. The app coming forward or the user unlocking
        // counts as front; the app going back or the screen turning off counts as back.
        AppFrontBackHelper.getInstance().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                sipToFront();
            }

            @Override
            public void onBack() {
                sipToBack();
            }
        });
        ScreenListener home = new ScreenListener(this);
        home.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                sipToFront();
            }

            @Override
            public void onScreenOff() {
                sipToBack();
            }
        });
    }

    /**
     * Set only after the delayed logoff has run; tells sipToFront that the SIP servers must be
     * logged on again.
     */
    private boolean logoffAllSip = false;
    /**
     * Pending five-second logoff timer from sipToBack; disposing it cancels a logoff that has not
     * fired yet.
     */
    private Disposable disposable;

    private void sipToFront() {
        // Cancelling the pending timer first means going back and returning within five seconds
        // leaves the connections untouched.
        if (disposable != null) {
            disposable.dispose();
        }
        if (logoffAllSip) {
            TDServerManage.getInstance().logonAllSipServer();
            TDServerManage.getInstance().setLoopThread(true);
        }
        logoffAllSip = false;
    }

    private void sipToBack() {
        // Any earlier timer is disposed, so repeated back events (e.g. background and then screen
        // off) schedule one logoff, five seconds after the latest event.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // The loop thread is stopped before the P2P devices and SIP servers are logged
                // off, and the flag is set last so sipToFront reverses exactly this.
                TDServerManage.getInstance().setLoopThread(false);
                //注销P2P设备
                TDDeviceManage.getInstance().logoffP2PDevice();
                //注销所有SIP服务
                TDServerManage.getInstance().logoffAllSipServer();
                logoffAllSip = true;
            }
        }).subscribe();
    }

}
