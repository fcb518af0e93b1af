/*
 * Holds the single shared state behind the static logging facade: the application, the strategy,
 * whether recording has started, and the lifecycle callback that keeps the floating button
 * attached. init must run first, because it stores the application and strategy, passes the
 * strategy to BCLLogInfoManager, deletes expired log files and prepares the crash manager.
 * startLog and showFloatingButton register a fresh lifecycle callback and attach the floating
 * view. stopLog and hideFloatingButton unregister the callback, detach the view and clear both
 * fields. The configuration setters write into the stored strategy and throw NullPointerException
 * if called before init.
 */
package com.dranonix.bclloglibrary.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dranonix.bclloglibrary.floatingview.BCLLogActivityLifecycleCallbacks;
import com.dranonix.bclloglibrary.floatingview.BCLLogFloatingViewManager;
import com.dranonix.bclloglibrary.loginfo.BCLCrashManager;
import com.dranonix.bclloglibrary.loginfo.BCLLogFileListActivity;
import com.dranonix.bclloglibrary.loginfo.BCLLogInfoManager;
import com.dranonix.bclloglibrary.logprint.BCLLogPrinter;

public class BCLLogReal {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile BCLLogReal instance;

    /**
     * 应用上下文环境
     */
    private Application application;

    /**
     * 日志操作策略
     */
    private BCLLogStrategy strategy;

    /**
     * 是否已启动（开始记录）
     */
    private boolean started;

    /**
     * 是否启用浮动按钮
     */
    private boolean showFloatButton;

    /**
     * Activity 生命周期回调
     */
    private BCLLogActivityLifecycleCallbacks activityLifecycleCallbacks;

    // 单例模式 --------------------------------------------------------------------------------------

    public static BCLLogReal getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (BCLLogReal.class) {
                if (instance == null) {
                    instance = new BCLLogReal();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private BCLLogReal() {}

    // 初始化 ----------------------------------------------------------------------------------------

    /**
     * 初始化
     * @param application
     */
    public void init(Application application) {
        init(application, new BCLLogStrategy());
    }

    /**
     * 初始化
     * @param application
     * @param strategy 当前应用程序日志操作策略
     */
    public void init(Application application, BCLLogStrategy strategy) {
        // 初始化变量
        this.application = application;
        // The setters below change this object in place rather than replacing it, and getStrategy
        // returns this same reference.
        this.strategy = strategy;

        // 设置 BCLLogInfoManager 的属性，然后删除日志文件目录下的过期日志文件
        BCLLogInfoManager.getInstance(application).setStrategy(strategy);
        BCLLogInfoManager.getInstance(this.application).deleteExpiredLogFiles();

        // 初始化崩溃日志
        BCLCrashManager.getInstance().init(strategy.getCrashLogFileDir());

        // 如果要开启崩溃日志
        if (strategy.isEnableCrashLog()) {
            // The crash log directory is set above regardless; only installing the exception
            // handler depends on this flag.
            BCLCrashManager.getInstance().initExceptionHandler();
        }
    }

    // 开始记录、启动 FTP -----------------------------------------------------------------------------

    /**
     * 开始记录，写入文件指定目录
     * @param activity
     */
    public void startLog(Activity activity) {
        startLog(activity, true);
    }

    /**
     * 开始记录，写入文件指定目录
     * @param activity 要在其上显示浮动按钮的 Activity
     * @param hasFloatButton true 表示在 activity 中显示浮动按钮，点击浮动按钮操作日志，false 表示不启用浮动按钮而用代码操作日志
     */
    public void startLog(Activity activity, boolean hasFloatButton) {
        // 启动日志记录
        BCLLogInfoManager.getInstance(application).start();

        // 显示浮动按钮，点击浮动按钮操作日志，false 表示不启用浮动按钮而用代码操作日志
        this.showFloatButton = hasFloatButton || activityLifecycleCallbacks != null;
        // The flag is also true when a callback is already registered. For example, after
        // showFloatingButton, a call to startLog(activity, false) still computes true, so it
        // re-registers the callback and reattaches the view instead of dropping the button.
        if (showFloatButton) {
            if (activityLifecycleCallbacks != null) {
                // The field keeps only the newest callback, so the old one must be unregistered
                // first or it would stay registered and could no longer be removed.
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
            activityLifecycleCallbacks = new BCLLogActivityLifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            BCLLogFloatingViewManager.get().attach(activity);
        }

        // Set even when no button is shown; isStarted reports only this flag.
        started = true;
    }

    /**
     * 停止记录
     * @param activity 要隐藏浮动按钮的页面，建议当前活动页面
     */
    public void stopLog(Activity activity) {
        // 停止日志记录
        BCLLogInfoManager.getInstance(application).stop();

        // 隐藏浮动按钮
        if (showFloatButton) {
            // The callback, the view and the flag are cleared together. This lets a later
            // startLog(activity, false) skip the button instead of bringing it back through the
            // callback check.
            if (activityLifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                BCLLogFloatingViewManager.get().detach(activity);
                activityLifecycleCallbacks = null;
                showFloatButton = false;
            }
        }

        // Recording counts as stopped whether or not a button was shown.
        started = false;
    }

    /**
     * 显示悬浮按钮
     */
    public void showFloatingButton(Activity activity) {
        // With no activity this returns without touching state, unlike openLogFileListPage, which
        // falls back to the application context.
        if (activity == null) {
            return;
        }

        // Setting the flag here means stopLog or hideFloatingButton will later tear the button
        // down, even if recording was started without one.
        showFloatButton = true;
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        activityLifecycleCallbacks = new BCLLogActivityLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        BCLLogFloatingViewManager.get().attach(activity);
    }

    /**
     * 隐藏悬浮按钮，但还是可以通过代码重新显示
     */
    public void hideFloatingButton(Activity activity) {
        // Runs the same teardown as stopLog, but leaves recording and the started flag unchanged.
        if (activity == null) {
            return;
        }

        if (showFloatButton) {
            if (activityLifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                BCLLogFloatingViewManager.get().detach(activity);
                activityLifecycleCallbacks = null;
                showFloatButton = false;
            }
        }
    }

    // 查看状态 -------------------------------------------------------------------------------------

    /**
     * 返回是否已启动记录
     * @return
     */
    public boolean isStarted() {
        return started;
    }

    // 日志文件列表 ---------------------------------------------------------------------------------

    /**
     * 打开日志文件列表页面
     * @param activity
     */
    public void openLogFileListPage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, BCLLogFileListActivity.class));
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            Intent intent = new Intent(application, BCLLogFileListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    /**
     * 清空所有日志文件
     */
    public void clearAllLogFile() {
        BCLLogInfoManager.getInstance(application).deleteAllLogFiles();
    }

    // 配置 -----------------------------------------------------------------------------------------

    /**
     * 启用日志查看的文本颜色
     */
    public void enableLogColor() {
        strategy.setEnableLogColor(true);
    }

    /**
     * 禁用日志查看的文本颜色
     */
    public void disableLogColor() {
        strategy.setEnableLogColor(false);
    }

    /**
     * 设置日志输出级别
     * @param logPrintLevel 日志级别
     */
    public void setLogPrintLevel(int logPrintLevel) {
        // Unlike the other setters, this also updates the console printer's level, so file and
        // console filtering stay in step.
        strategy.setLogLevelToPrint(logPrintLevel);

        // Log 打印控制台的级别
        BCLLogPrinter.setLevelToPrint(logPrintLevel);
    }

    /**
     * 设置日志文件查看时显示的最大行数
     * @param maxLinesToShow
     */
    public void setMaxLinesToShow(int maxLinesToShow) {
        strategy.setMaxLinesToShow(maxLinesToShow);
    }

    /**
     * 设置日志文件保存天数
     * @param retentionDays
     */
    public void setLogFileRetentionDays(int retentionDays) {
        strategy.setLogFileRetentionDays(retentionDays);
    }

    /**
     * 设置日志文件分割类型
     * @param logFileSplitType
     */
    public void setLogFileSplitType(BCLLogStrategy.LogFileSplitType logFileSplitType) {
        strategy.setLogFileSplitType(logFileSplitType);
    }

    /**
     * 设置日志文件最大长度
     * @param logFileMaxLength
     */
    public void setLogFileMaxLength(long logFileMaxLength) {
        strategy.setLogFileMaxLength(logFileMaxLength);
    }

    /**
     * 设置日志文件存储目录
     * <p>注意：需要在 init 之后调用</p>
     * @param logFileDir
     */
    public void setLogFileDir(String logFileDir) {
        // Only this setter notifies BCLLogInfoManager afterwards, and it needs both application
        // and strategy, which init sets.
        strategy.setLogFileDir(logFileDir);

        // 通知 BCLLogInfoManager 策略已更新
        BCLLogInfoManager.getInstance(application).onSetStrategy();
    }

    // 获取日志策略 ---------------------------------------------------------------------------------

    /**
     * 获取日志配置策略
     * @return
     */
    public BCLLogStrategy getStrategy() {
        // Returns the live object, so changing it changes the configuration directly; it is null
        // before init.
        return strategy;
    }
}
