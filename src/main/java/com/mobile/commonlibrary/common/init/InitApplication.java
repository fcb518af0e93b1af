/*
 * Sets up app-wide services at startup and tracks activities to tell when the app moves between
 * foreground and background. A lazily created singleton holds the Application and Context, which
 * callers set before doInit, initBCLLog or init, since those methods read them. init runs three
 * setup jobs in parallel on computation threads and zips their success flags. Only after that does
 * it register the lifecycle callbacks and the global RxJava error handler, and then it invokes the
 * caller's callback. The callbacks keep a list of created activities and a count of started ones;
 * returning from background after more than ten minutes routes to a gesture or fingerprint login
 * screen.
 */
package com.mobile.commonlibrary.common.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.callback.InitSuccessCallBack;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.glide.BCLPhotoGlideImageLoader;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.DefalutFooter;
import com.mobile.commonlibrary.common.widget.DefalutHeader;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclloglibrary.core.BCLLogStrategy;
import com.dranonix.bclnocrash.BCLNoCrash;
import com.dranonix.bclphoto.image.BCLPhotoImage;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InitApplication {

    private final static String TAG = "InitApplication";
    /**
     * volatile is required by the double-checked locking in getInstance, so a thread never sees a
     * half-constructed instance.
     */
    private static volatile InitApplication singleton;
    /**
     * Millisecond timestamp taken when the app went to background, or -1 when no background period
     * is pending; back2App resets it to -1 after checking it.
     */
    private static long pauseTime = -1;
    private String dbPath = null;
    private Context context;
    private Application application;

    /**
     * Number of activities started and not yet stopped. Only activities recorded in
     * startedActivities change it, so it cannot go below zero.
     */
    private int appCount;
    /**
     * Set by leaveApp and cleared by back2App; onActivityStarted reads it to detect a return from
     * background.
     */
    private boolean isRunInBackground;
    /**
     * Activities created and not yet destroyed, with no duplicates; it is filled only once init
     * has registered the lifecycle callbacks.
     */
    private List<Activity> activityList = new ArrayList<>();
    /**
     * Lets onActivityStopped ignore activities whose start was never counted, such as ones started
     * before the callbacks were registered.
     */
    private List<Activity> startedActivities = new ArrayList<>();
    /**
     * Static login flag that is only reached through its accessors; nothing else in this class
     * reads it.
     */
    private static boolean isAlreadyLogin;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private InitApplication() {
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new DefalutHeader(context));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new DefalutFooter(context).setDrawableSize(20));
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static InitApplication getInstance() {
        if (singleton == null) {
            synchronized (InitApplication.class) {
                if (singleton == null) {
                    singleton = new InitApplication();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns null until setContext has been called.
     */
    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Must be set before init, because initBCLNoCrash and initBackgroundCallBack both use this
     * Application.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static boolean isIsAlreadyLogin() {
        return isAlreadyLogin;
    }

    public static void setIsAlreadyLogin(boolean isAlreadyLogin) {
        InitApplication.isAlreadyLogin = isAlreadyLogin;
    }

    /**
     * 判断并初始化阿里SDK
     */
    public void checkInitAli() {
        BCLLog.a("[InitApplication] checkInitAli Start");
        BCLLog.e("[InitApplication] checkInitAli Start");
        // The SDK init runs only when AppUtils.isInitAliAfterPrivacy returns true for the stored
        // context.
        if (AppUtils.isInitAliAfterPrivacy(context)) {
            BCLLog.a("[InitApplication] init Ali from Application");
            BCLLog.e(TAG, "[InitApplication] init Ali from Application");

            // The timer only logs after 3 seconds; it does not delay the SDK call below, which
            // runs at once on the calling thread.
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            BCLLog.e(TAG, "[InitApplication] init Ali from Application after 3s");
                        }
                    })
                    .subscribe();

            TDEasySDK.getInstance().initALiSdk(AppMacro.APP_VERSION_TYPE);
        }
    }

    /**
     * 初始化
     */
    public void init(final InitSuccessCallBack initSuccessCallBack) {
        BCLLog.d(TAG, "[InitApplication] onCreate");

        // The launch event is sent before any of the parallel jobs start.
        StatisticManager.getInstance().onEvent(context, "AppDelegate_didFinishLaunchingWithOptions");

        // Each job catches its own exception and emits false instead of an error. That means each
        // source emits exactly one Boolean and then completes, so the zip below always produces
        // one string.
        Observable<Boolean> initUmObservable = Observable.create(
                new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        try {
                            initUm();
                            emitter.onNext(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext(false);
                        }

                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.computation());

        // Runs DBInit on a computation thread. The flag it emits shows only whether DBInit threw
        // an exception.
        Observable<Boolean> initDBObservable = Observable.create(
                new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        try {
                            DBInit();
                            emitter.onNext(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext(false);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.computation());

        // Runs the action log setup, the crash catcher install and the image loader setup; its
        // result is reported under the initBugly label.
        Observable<Boolean> initBuglyObservable = Observable.create(
                new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        try {
                            //初始化日志记录类
                            startActionLog(InitApplication.this.context);
                            initBCLNoCrash();
                            initBCLPhoto();
                            emitter.onNext(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext(false);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.computation());

        // zip waits for all three sources. For example, if only DBInit throws, the string is
        // "initUm:true,initDB:false,initBugly:true".
        Observable.zip(initUmObservable, initDBObservable, initBuglyObservable, new Function3<Boolean, Boolean, Boolean, String>() {
            @Override
            public String apply(Boolean isInitUmSuccess, Boolean isInitDBSuccess, Boolean isInitBuglySuccess) throws Exception {
                return BCLStringUtils.format("initUm:%s,initDB:%s,initBugly:%s", isInitUmSuccess, isInitDBSuccess, isInitBuglySuccess);
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // No observeOn is applied, so this runs on the computation thread that delivered the
            // last source, not on the main thread. Activities created before this point are not
            // added to activityList.
            @Override
            public void onNext(String s) {
                BCLLog.d(s);
                initBackgroundCallBack();
                setRxJavaErrorHandler();
                initSuccessCallBack.onInitSuccess();
            }

            // Repeats the onNext steps so the caller's callback still fires when the pipeline
            // itself errors.
            @Override
            public void onError(Throwable e) {
                BCLLog.e("[InitApplication] init Error");
                initBackgroundCallBack();
                setRxJavaErrorHandler();
                initSuccessCallBack.onInitSuccess();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Needs both context and application. It reads AppMacro.CRASH_MESSAGE_PATH, so doInit should
     * run first for that path to hold its derived value.
     */
    public void initBCLLog() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        BCLLogStrategy config = new BCLLogStrategy();
        config.setLogFileSplitType(BCLLogStrategy.LogFileSplitType.Day);
        // 崩溃日志输出目录
        config.setCrashLogFileDir(AppMacro.CRASH_MESSAGE_PATH);
        config.setEnableCrashLog(true);
        // 控制台显示最大行数
        config.setMaxLinesToShow(10000);
        // Log files split by day, with each file capped at 10 * 1024 * 1024 = 10485760 bytes and
        // all log files together capped at 50 MB.
        config.setLogFileMaxLength(10 * 1024 * 1024);
        config.setAllLogFileMaxLength(50 * 1024 * 1024);

        BCLLog.init(application, config, false);

        // Runs after BCLLog.init so that the startLog and stopLog calls act on a configured
        // logger.
        createOperationLogFile();
    }

    /**
     * Three outcomes from the saved settings. If collection is enabled and its enable time is
     * today, logging starts. If it is enabled but the time is from an earlier day, only the flag
     * is cleared, and logging is neither started nor stopped on this run. If it is disabled, all
     * logging is stopped.
     */
    private void createOperationLogFile() {
        if (context == null) {
            return;
        }

        if (CommonUtil.getCollectLogEnable(context)) {
            if (TimeUtils.isToday(CommonUtil.getCollectLogEnableTime(context))) {
                TDDataSDK.getInstance().setLogConfig(0, 5);

                // The inner-net state picks the argument passed to startLog.
                if (AppTestInnerNetUtil.getAppInnerNetState(context)) {
                    BCLLog.startLog(true);
                } else {
                    BCLLog.startLog(false);
                }

                TDEasySDK.getInstance().setOpenLog(true);
            } else {
                // Clearing the flag means the next call takes the disabled branch and stops
                // logging.
                CommonUtil.saveCollectLogEnable(context, false);
            }
        } else {
            BCLLog.stopLog();

            TDEasySDK.getInstance().setOpenLog(false);
            TDDataSDK.getInstance().setLogConfig(0, 0);
        }
    }

    /**
     * Static and given the context explicitly, because it is called from inside an anonymous
     * ObservableOnSubscribe.
     */
    private static void startActionLog(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        TDLogManager.getInstance().init(context);
    }

    private void initBCLNoCrash() {
        BCLNoCrash.getInstance().init(application, false);

        // The listener writes each caught throwable to the crash log through BCLLog.
        BCLNoCrash.getInstance().install(new BCLNoCrash.OnCrashListener() {
            @Override
            public void onCrash(Thread t, Throwable e) {
                BCLLog.saveCrashLogToFile(e);
            }
        });
    }

    private void initBCLPhoto() {
        BCLPhotoImage.setImageLoader(new BCLPhotoGlideImageLoader());
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file ends the name with NUL bytes, and
     * String.trim removes them because it strips every char at or below U+0020. Returns null if
     * anything is thrown, such as a missing pid.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Installs a process-wide handler for errors RxJava cannot deliver, replacing any earlier
     * handler. UndeliverableException is tested first, and RxJava wraps undeliverable errors in
     * it, so a wrapped IOException is logged here rather than silently dropped by the next branch.
     */
    private void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (throwable instanceof UndeliverableException) {
                    // Merely log undeliverable exceptions
                    BCLLog.d(TAG, "UndeliverableException=" + throwable.getCause());
                } else if (throwable instanceof IOException) {
                    // Network or disk error, ignored
                } else if (throwable instanceof InterruptedException) {
                    // Some blocking code was interrupted by a dispose call
                } else if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                    // Bug in the code which should have been caught before it happened
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                } else if (throwable instanceof IllegalStateException) {
                    // Propagate it to the uncaught exception handler as well
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                } else {
                    // Undeliverable exception received, not sure what to do
                    BCLLog.d(TAG, "unknown exception=" + throwable);
                }
            }
        });
    }

    /**
     * Public and separate from initUm, which init runs on a computation thread; preInit can
     * therefore be called earlier by the host.
     */
    public void preInitUm() {
        StatisticManager.getInstance().preInit(context);
    }

    private void initUm() {
        StatisticManager.getInstance().init(context);
    }

    /**
     * Copies the bundled raw database to DATABASE_PATH + "easycloud.db" once. dbDir must end with
     * a separator, because the name is joined by plain concatenation.
     */
    private boolean DBInit() {
        boolean dbStatus = true;
        String dbName, dbDir, dbFilePath;
        File target;
        FileOutputStream output = null;
        InputStream dbInfo;
        dbDir = AppMacro.DATABASE_PATH;
        dbName = "easycloud.db";
        dbFilePath = dbDir + dbName;
        byte[] buffer = new byte[2 * 1024];
        int position;

        target = new File(dbFilePath);
        // An existing file returns true straight away, so the bundled resource is never copied
        // again over an existing database.
        if (target.exists()) {
            return true;
        } else {
            target = new File(dbDir);
            // mkdir creates only the last path component, so the parent of DATABASE_PATH must
            // already exist.
            target.mkdir();
        }

        // Needs a non-null context.
        dbInfo = context.getResources().openRawResource(R.raw.easycloud);
        try {
            // Writes to a .tmp file and renames it afterwards, so an interrupted copy never sits
            // under the final name.
            output = new FileOutputStream(dbFilePath + ".tmp");

            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes read, at most 2048.
            while ((position = dbInfo.read(buffer)) > 0) {
                output.write(buffer, 0, position);
            }
            output.flush();
            output.close();
            // The result is whatever renameTo returns.
            dbStatus = new File(dbFilePath + ".tmp").renameTo(new File(dbFilePath));

        } catch (IOException e) {
            e.printStackTrace();
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e1) {
                    return false;
                }
            }
            if (dbInfo != null) {
                try {
                    dbInfo.close();
                } catch (IOException ex) {
                    return false;
                }
            }

            return false;
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    return false;
                }
            }
            if (dbInfo != null) {
                try {
                    dbInfo.close();
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return dbStatus;
    }

    /**
     * Meant to be called from the Application's attachBaseContext, so classes in secondary dex
     * files can load before anything else runs.
     */
    public void attachBaseContext(Context base) {
        MultiDex.install(base);
    }

    /**
     * Derives the subfolder paths from APP_PATH by concatenation. For example, an APP_PATH of
     * "/a/" gives a LOG of "/a/log/", so APP_PATH must end with a separator.
     */
    public void doInit() {
        AppMacro.RECORDFILE_PATH = AppMacro.APP_PATH + "RecordFile/";
        AppMacro.PICTURE_PATH = AppMacro.APP_PATH + "Picture/";
        AppMacro.CRASH_MESSAGE_PATH = AppMacro.APP_PATH + "CrashMeaasge/";
        AppMacro.CRASH_MESSAGE_BUSSINESS_PATH = AppMacro.APP_PATH + "BusinessJNI/";
        AppMacro.CRASH_MESSAGE_SWDECODE_PATH = AppMacro.APP_PATH + "SWDecodeJNI/";
        AppMacro.CRASH_MESSAGE_HWDECODE_PATH = AppMacro.APP_PATH + "HWDecodeJNI/";
        AppMacro.LOG = AppMacro.APP_PATH + "log/";
        // Files written through utilcode LogUtils go to the log folder and are kept for 3 days.
        LogUtils.getConfig().setDir(AppMacro.LOG).setSaveDays(3);

        // A failure is only logged, and startup carries on.
        if (!FilePathInit()) {
            BCLLog.e(TAG, "!FilePathInit()");
        }
    }

    //APP_PATH等文件目录初始化
    public boolean FilePathInit() {
        // APP_PATH is created first because mkdir makes only the last path component, and the
        // other folders sit under it. The mkdir results are not checked, so true means no
        // exception was thrown, not that every folder exists.
        boolean fileInit = false;
        try {
            File file = new File(AppMacro.APP_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.RECORDFILE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.PICTURE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            // This path and the ones after it, apart from the crash folders, come from AppMacro as
            // they are; doInit does not assign them.
            file = new File(AppMacro.CHANNEL_IMAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.CRASH_MESSAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.CRASH_MESSAGE_BUSSINESS_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.CRASH_MESSAGE_SWDECODE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.CRASH_MESSAGE_HWDECODE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.QRCODE_IMAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.QRCODE_IMAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.APP_CACAHE_DIRNAME);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.APP_ENTRY_DIRNAME);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.SHARE_IMAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.IMAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(AppMacro.AD_IMAGE_PATH);
            if (!file.exists()) {
                file.mkdir();
            }

            fileInit = true;

        } catch (Exception e) {
            fileInit = false;
            BCLLog.e(TAG, "error " + e.getMessage());
            e.printStackTrace();
        }
        return fileInit;
    }

    /**
     * 应用在前台还是后台
     */
    private void initBackgroundCallBack() {
        // Registered once per init call, with the Application set through setApplication.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                //每次创建了Activity之后就把它加入到我们的Activity列表中
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // appCount is started minus stopped activities. When it drops to 0 other than for a
                // rotation, the app is treated as being in the background until the next
                // onActivityStarted.
                startedActivities.add(activity);
                appCount++;
                // Only true after leaveApp, so the first start after launch does not count as a
                // return from background.
                if (isRunInBackground) {
                    //说明由后台切换到了前台
                    StatisticManager.getInstance().onEvent(context, "AppDelegate_applicationDidBecomeActive");
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // remove returns false for an activity whose start was not recorded. The early
                // return keeps appCount in step with startedActivities.
                if (!startedActivities.remove(activity)) {
                    return;
                }
                appCount--;
                if (appCount == 0 && !activity.isChangingConfigurations()) {
                    StatisticManager.getInstance().onEvent(context, "AppDelegate_applicationDidEnterBackground");
                    //说明从前台到了后台
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //每次销毁了Activity之后就把它移除出我们的Activity列表中
                removeActivity(activity);
            }
        });
    }

    /**
     * Clears the background flag first. A return that lands on the lock activities themselves does
     * nothing more, which avoids opening a login screen on top of another one.
     */
    private void back2App(Activity activity) {
        isRunInBackground = false;
        String actName = activity.getClass().getSimpleName();
        if (actName.equals("LMFingerprintActivity") || actName.equals("LMGestureActivity")) {
        } else {
            ARouter.getInstance();
            boolean isSetGesturePassword = CommonUtil.isSetGesturePassword(activity);
            boolean isFingerprintLogin = CommonUtil.getFingerPrintEnable(activity);
            // Runs only when a gesture password or fingerprint login is enabled. If neither is,
            // pauseTime stays as it is until the next leaveApp overwrites it.
            if (isSetGesturePassword || isFingerprintLogin) {
                if (pauseTime != -1) {
                    long gapTime = (new Date().getTime() - pauseTime);
                    // The limit is 10 * 60 * 1000 = 600000 ms. For example, being away 11 minutes
                    // gives 660000, which is over the limit, so the app routes to the fingerprint
                    // screen if that is enabled and to the gesture screen otherwise.
                    if (gapTime > (10 * 60 * 1000)) {
                        pauseTime = -1;
                        String path = "/fingerprintmodule/FPMGestureLoginActivity";
                        if (isFingerprintLogin) {
                            path = "/fingerprintmodule/FPMFingerprintLoginActivity";
                        }
                        ARouter.getInstance().build(path).withBoolean("isFromBack", true).navigation();
                    } else {
                        pauseTime = -1;
                    }
                }
            }
        }
    }

    /**
     * Records the time in epoch milliseconds for back2App to measure the gap.
     */
    private void leaveApp(Activity activity) {
        isRunInBackground = true;
        pauseTime = new Date().getTime();
    }

    private void addActivity(Activity activity) {
        // contains keeps the list free of duplicates when the same activity is reported twice.
        if (activityList != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes each tracked activity and removes it through the iterator, which avoids a
     * ConcurrentModificationException. finish completes later, so the destroy callback finds the
     * activity already gone from the list and does not send the terminate event a second time.
     */
    public void removeALLActivity() {
        StatisticManager.getInstance().onEvent(context, "AppDelegate_applicationWillTerminate");

        if (activityList != null) {
            Iterator<Activity> iterator = activityList.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                next.finish();
                iterator.remove();
            }
        }
    }

    /**
     * True only when the activity is tracked here and is neither finishing nor destroyed.
     */
    public boolean isActivityExist(Activity activity) {
        if (activityList != null && activityList.contains(activity) && !activity.isFinishing() &&
                !activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    /**
     * Sends the terminate event when the last tracked activity is destroyed, unless the destroy
     * comes from a configuration change such as rotation.
     */
    private void removeActivity(Activity activity) {
        boolean removed = false;
        if (activityList != null) {
            removed = activityList.remove(activity);
        }

        if (removed && activityList.size() == 0 && !activity.isChangingConfigurations()) {
            StatisticManager.getInstance().onEvent(context, "AppDelegate_applicationWillTerminate");
        }
    }

    public List<Activity> getActivityList() {
        // Returns the live list itself, so callers that change it change the tracked set.
        return activityList != null ? activityList : Collections.<Activity>emptyList();
    }

    /**
     * Dialog reference set and read by other code through the accessors below; nothing else in
     * this class uses it.
     */
    private AssAlertDialog shareAlertDialog;

    public void setShareAlertDialog(AssAlertDialog shareAlertDialog) {
        this.shareAlertDialog = shareAlertDialog;
    }

    public AssAlertDialog getShareAlertDialog() {
        return shareAlertDialog;
    }

}
