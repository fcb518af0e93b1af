package com.dranonix.bclloglibrary.core;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranonix.bclloglibrary.action.BCLLogAction;
import com.dranonix.bclloglibrary.action.BCLogActionPrinter;
import com.dranonix.bclloglibrary.ftp.FTPServiceHelper;
import com.dranonix.bclloglibrary.loginfo.BCLCrashManager;
import com.dranonix.bclloglibrary.logprint.BCLLogPrinter;

/**
 * 用于提供日志的初始化 {@link #init}，开始打印日志和 FTP Server {@link #startLog} {@link #startFTP}，
 * 也可以通过 {@link #stopFTP} {@link #stopLog} 停止，也可以通过 {@link #a} 打印用户动作
 *
 */
public class BCLLog {

    // 原始调用 --------------------------------------------------------------------------------------

    /**
     * 初始化
     * @param application
     * @param log2Console 是否将日志信息打印到控制台
     */
    public static void init(Application application, boolean log2Console) {
        init(application, new BCLLogStrategy(), log2Console);
    }

    /**
     * 初始化
     * @param application
     * @param strategy 日志策略
     * @param log2Console 是否将日志信息打印到控制台
     */
    public static void init(Application application, BCLLogStrategy strategy, boolean log2Console) {
        // BCLLogReal must be initialised first: it stores the strategy that the later setters and
        // getStrategy rely on, and the printer level set two lines below is read from that same
        // strategy.
        BCLLogReal.getInstance().init(application, strategy);
        BCLLogPrinter.setLog2Console(log2Console);
        // The console level starts at the strategy's level. setLogPrintLevel later changes both
        // together.
        BCLLogPrinter.setLevelToPrint(strategy.getLogLevelToPrint());
        BCLLogAction.getInstance().init(application);
    }

    // 开始记录、启动 FTP -----------------------------------------------------------------------------

    /**
     * 开始记录，写入文件指定目录
     * @param hasFloatButton true 表示在 activity 中显示浮动按钮，点击浮动按钮操作日志，false 表示不启用浮动按钮而用代码操作日志
     */
    public static void startLog(boolean hasFloatButton) {
        Activity topActivity = ActivityUtils.getTopActivity();
        startLog(topActivity, hasFloatButton);
    }

    /**
     * 开始记录，写入文件指定目录
     * @param activity 要在其上显示浮动按钮的 Activity
     * @param hasFloatButton true 表示在 activity 中显示浮动按钮，点击浮动按钮操作日志，false 表示不启用浮动按钮而用代码操作日志
     */
    public static void startLog(Activity activity, boolean hasFloatButton) {
        BCLLogReal.getInstance().startLog(activity, hasFloatButton);
        // Set only after recording has really started. stopLog calls restoreDebugFlag rather than
        // setting the flag to false.
        BCLLogPrinter.setDebugFlag(true); // 开启调试输出标志
    }

    /**
     * 开始记录，写入文件指定目录
     */
    public static void startLog() {
        // Uses the current top activity and shows the floating button.
        startLog(ActivityUtils.getTopActivity());
    }

    /**
     * 开始记录，写入文件指定目录
     * @param activity 要在其上显示浮动按钮的 Activity
     */
    public static void startLog(Activity activity) {
        // Without an explicit flag, the floating button is shown.
        startLog(activity, true);
    }

    /**
     * 停止记录
     */
    public static void stopLog() {
        stopLog(ActivityUtils.getTopActivity());
    }

    /**
     * 停止记录
     * @param activity
     */
    public static void stopLog(Activity activity) {
        BCLLogReal.getInstance().stopLog(activity);
        BCLLogPrinter.restoreDebugFlag();
    }

    // 浮动按钮 -------------------------------------------------------------------------------------

    /**
     * 显示悬浮按钮
     */
    public static void showFloatingButton() {
        // Does nothing when there is no top activity. Otherwise any earlier lifecycle callbacks
        // are replaced, not added to.
        BCLLogReal.getInstance().showFloatingButton(ActivityUtils.getTopActivity());
    }

    /**
     * 隐藏悬浮按钮，但还是可以通过代码重新显示
     */
    public static void hideFloatingButton() {
        // Does nothing when there is no top activity, or when the button is not currently shown.
        BCLLogReal.getInstance().hideFloatingButton(ActivityUtils.getTopActivity());
    }

    // 查看状态 -------------------------------------------------------------------------------------

    /**
     * 返回是否已启动记录
     * @return
     */
    public static boolean isStarted() {
        // Reflects only startLog and stopLog. User-action logging keeps its own state, read
        // through isStartedAction.
        return BCLLogReal.getInstance().isStarted();
    }

    // FTP 相关 -------------------------------------------------------------------------------------

    /**
     * 启动 FTP 服务
     */
    public static void startFTP() {
        // Started from the top activity, with no check of whether recording has been started.
        FTPServiceHelper.startFTPService(ActivityUtils.getTopActivity());
    }

    /**
     * 停止 FTP 服务
     */
    public static void stopFTP() {
        FTPServiceHelper.stopFTPService(ActivityUtils.getTopActivity());
    }

    // 日志文件列表 ---------------------------------------------------------------------------------

    /**
     * 打开日志文件列表页面
     */
    public static void openLogFileListPage() {
        // If there is no top activity, the page is started from the application context in a new
        // task instead.
        openLogFileListPage(ActivityUtils.getTopActivity());
    }

    /**
     * 打开日志文件列表页面
     * @param activity
     */
    public static void openLogFileListPage(Activity activity) {
        BCLLogReal.getInstance().openLogFileListPage(activity);
    }

    /**
     * 清空所有日志文件
     */
    public static void clearAllLogFile() {
        BCLLogReal.getInstance().clearAllLogFile();
    }

    // 配置 -----------------------------------------------------------------------------------------

    /**
     * 启用日志查看的文本颜色
     */
    public static void enableLogColor() {
        BCLLogReal.getInstance().enableLogColor();
    }

    /**
     * 禁用日志查看的文本颜色
     */
    public static void disableLogColor() {
        BCLLogReal.getInstance().disableLogColor();
    }

    /**
     * 设置日志输出级别
     * @param level 日志级别
     */
    public static void setLogPrintLevel(int level) {
        // Changes the level both in the stored strategy and in the console printer.
        BCLLogReal.getInstance().setLogPrintLevel(level);
    }

    /**
     * 设置日志文件查看时显示的最大行数
     * @param maxLinesToShow
     */
    public static void setMaxLinesToShow(int maxLinesToShow) {
        BCLLogReal.getInstance().setMaxLinesToShow(maxLinesToShow);
    }

    /**
     * 设置日志文件保存天数
     * @param retentionDays
     */
    public static void setLogFileRetentionDays(int retentionDays) {
        BCLLogReal.getInstance().setLogFileRetentionDays(retentionDays);
    }

    /**
     * 设置日志文件分割类型
     * @param logFileSplitType
     */
    public static void setLogFileSplitType(BCLLogStrategy.LogFileSplitType logFileSplitType) {
        BCLLogReal.getInstance().setLogFileSplitType(logFileSplitType);
    }

    /**
     * 设置日志文件最大长度
     * @param logFileMaxLength
     */
    public static void setLogFileMaxLength(long logFileMaxLength) {
        BCLLogReal.getInstance().setLogFileMaxLength(logFileMaxLength);
    }

    /**
     * 设置日志文件存储目录
     * <p>注意：需要在 init 之后调用</p>
     * @param logFileDir
     */
    public static void setLogFileDir(String logFileDir) {
        // Must run after init. Before it, the strategy held by BCLLogReal is null and this call
        // would throw NullPointerException. The same holds for the other configuration setters
        // above.
        BCLLogReal.getInstance().setLogFileDir(logFileDir);
    }

    // 程序崩溃信息获取 -----------------------------------------------------------------------------

    /**
     * 保存程序 Crash 信息到文件中
     * @param ex
     */
    public static void saveCrashLogToFile(Throwable ex) {
        // Works even when crash logging is disabled in the strategy. init always gives the crash
        // manager its directory, and only the uncaught-exception handler depends on that flag.
        BCLCrashManager.getInstance().saveCrashInfo2File(ex);
    }


    // 用户动作 -------------------------------------------------------------------------------------

    /**
     * 设置动作日志文件路径
     * @param logFileDir 日志文件存储目录
     */
    public static void setActionLogFilePath(String logFileDir) {
        BCLLogAction.getInstance().setActionLogFilePath(logFileDir);
    }

    /**
     * 启动用户动作日志
     */
    public static void startActionLog() {
        BCLLogAction.getInstance().startActionLog();
    }

    /**
     * 获取动作日志文件路径
     * @return ActionLog 的日志文件路径目录
     */
    public static String getActionLogFilePath() {
        return BCLLogAction.getInstance().getLogFileDir();
    }

    /**
     * 打印用户动作
     * @param action 用户动作
     */
    public static void a(String action) {
        // Routed to the action printer rather than BCLLogPrinter. Its running state is reported by
        // isStartedAction, not by isStarted.
        BCLogActionPrinter.getInstance().a(action);
    }

    /**
     * 打印用户动作
     * @param tag 标记
     * @param action 用户动作
     */
    public static void a(String tag, String action) {
        BCLogActionPrinter.getInstance().a(tag, action);
    }

    /**
     * 打印用户动作, tagged with the simple name of the calling class
     * @param action 用户动作
     */
    public static void logAction(String action) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String tag = "";
        if (stack.length > 1) {
            String className = stack[1].getClassName();
            tag = className.substring(className.lastIndexOf('.') + 1);
        }
        BCLogActionPrinter.getInstance().a(tag, action);
    }

    /**
     * 打印用户动作 under the given tag (the form the add-device screens call)
     */
    public static void logAction(String tag, String action) {
        BCLogActionPrinter.getInstance().a(tag, action);
    }

    /**
     * 打印用户动作, without a tag
     * @param action 用户动作
     */
    public static void logActionUntagged(String action) {
        BCLogActionPrinter.getInstance().a(action);
    }

    /**
     * 停止动作日志存储
     */
    public static void stopBCLLogAction() {
        BCLogActionPrinter.getInstance().stopBCLLogAction();
    }

    // 获取日志策略 ---------------------------------------------------------------------------------

    /**
     * 获取日志配置策略
     * @return
     */
    public static BCLLogStrategy getStrategy() {
        // Returns the live strategy object, the same one the setters here modify, so changes made
        // to it take effect directly. Null before init.
        return BCLLogReal.getInstance().getStrategy();
    }

    /**
     * 返回动作日志 {@link com.dranonix.bclloglibrary.action.BCLogActionPrinter} 是否已启动
     * @return 如果已启动，返回 true，否则返回 false
     */
    public static boolean isStartedAction() {
        return BCLogActionPrinter.getInstance().isActionStarted();
    }

    // 日志打印相关 ------------------------------------------------------------------------------------

    /**
     * 获取 Log 打印配置项
     * @return   日志打印配置
     */
    public static BCLLogPrintConfig getLogPrintConfig() {
        return BCLLogPrinter.getConfig();
    }

    /**
     * Level: Verbose
     * @param contents contents
     */
    public static void v(String contents) {
        BCLLogPrinter.v(contents);
    }

    /**
     * Level: Verbose
     * @param tag tag
     * @param contents contents
     */
    public static void v(String tag, String contents) {
        BCLLogPrinter.v(tag, contents);
    }

    /**
     * Level: Debug
     * @param contents contents
     */
    public static void d(String contents) {
        BCLLogPrinter.d(contents);
    }

    /**
     * Level: Debug
     * @param tag tag
     * @param contents contents
     */
    public static void d(String tag, String contents) {
        BCLLogPrinter.d(tag, contents);
    }

    /**
     * Level: Info
     * @param contents contents
     */
    public static void i(String contents) {
        BCLLogPrinter.i(contents);
    }

    /**
     * Level: Info
     * @param tag tag
     * @param contents contents
     */
    public static void i(String tag, String contents) {
        BCLLogPrinter.i(tag, contents);
    }

    /**
     * Level: Warning
     * @param contents contents
     */
    public static void w(String contents) {
        BCLLogPrinter.w(contents);
    }

    /**
     * Level: Warning
     * @param tag tag
     * @param contents contents
     */
    public static void w(String tag, String contents) {
        BCLLogPrinter.w(tag, contents);
    }

    /**
     * Level: Error
     * @param contents contents
     */
    public static void e(String contents) {
        BCLLogPrinter.e(contents);
    }

    /**
     * Level: Error
     * @param tag tag
     * @param contents contents
     */
    public static void e(String tag, String contents) {
        BCLLogPrinter.e(tag, contents);
    }

    /**
     * Level: Assert
     * @param contents contents
     */
    public static void wtf(String contents) {
        BCLLogPrinter.wtf(contents);
    }

    /**
     * Level: Assert
     * @param tag tag
     * @param contents contents
     */
    public static void wtf(String tag, String contents) {
        BCLLogPrinter.wtf(tag, contents);
    }

    /**
     * Write a message to file
     * @param content content
     */
    public static void file(String content) {
        BCLLogPrinter.file(content);
    }

    /**
     * Write a message to file
     * @param tag tag
     * @param content content
     */
    public static void file(String tag, String content) {
        BCLLogPrinter.file(tag, content);
    }
}
