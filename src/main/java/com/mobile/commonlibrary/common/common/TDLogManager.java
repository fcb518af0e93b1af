/*
 * Controls the app's operation ("action") log and its full log, both kept by BCLLog, and packs
 * each into a password-protected zip that is uploaded through TDDataSDK and then recorded as a
 * feedback entry. Whether logging starts and whether uploads run is read from the LogStateBean
 * that AreaUtil returns at each check, while the push-message path uploads without those checks.
 * Every upload runs on one single-thread executor: the log folder is listed, zipped into the
 * external cache directory in up to three attempts, uploaded, reported with user and device
 * details through addFeedback, and then deleted. The singleton holds the executor and two retry
 * counters, one for each log kind.
 */
package com.mobile.commonlibrary.common.common;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.bean.LogStateBean;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclloglibrary.core.BCLLogStrategy;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Shared state is the executor and the two zip retry counters, and callers reach every public
 * method through getInstance.
 */
public class TDLogManager {
    public static final int LOG_TYPE_OPERATE = 2; // 操作日志
    /**
     * For the Wi-Fi type, only the newest file in the action log folder is zipped, and feedback is
     * still sent, with an empty download path, when the upload fails.
     */
    public static final int LOG_TYPE_WIFI = 3;
    /**
     * The same password is used for both the action zip and the full log zip, applied with
     * ZIP_STANDARD encryption through zip4j.
     */
    private static final String ZIP_PASSWORD = "<zip-password>";

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile TDLogManager instance;
    /**
     * A single worker thread means zip-and-upload tasks for both log kinds run one after another
     * in submission order and never overlap; the upload methods recreate it if it is null.
     */
    private ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Counts failed zip attempts for the action log; it is reset to 0 before each run and after
     * success, and addActionDataToZip stops retrying once it reaches 3.
     */
    private int zipActionCont = 0;

    private TDLogManager() {
    }

    /**
     * The unsynchronized first check skips locking once the instance exists, and the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static TDLogManager getInstance() {
        if (null == instance) {
            synchronized (TDLogManager.class) {
                if (null == instance) {
                    instance = new TDLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Applies the stored switches: the action log follows isStartActionLog because false is
     * passed, and when isStartLogToUser is 1 the EasySDK log is turned on and full logging is
     * started. A null context does nothing.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        startActionLog(context, false);
        if (isStartLogToUser(context)) {
            TDEasySDK.getInstance().setOpenLog(true);
            isOpenBCLLog(context);
        }
    }

    /**
     * Starts full logging only when BCLLog is not already running, so repeated calls do not
     * restart it; the context is only null-checked.
     */
    private void isOpenBCLLog(Context context) {
        if (context == null) {
            return;
        }

        if (!BCLLog.isStarted()) {
            BCLLog.startLog(false);
        }
    }

    // 是否开启日志记录
    public void startActionLog(Context context, boolean isEnable) {
        if (context == null) {
            return;
        }

        // isEnable set to true forces the action log on whatever the config says; otherwise a
        // config flag of 1 opens it, and any other value stops it through stopBCLLogAction.
        if (isStartActionLog(context) || isEnable) {
            startActionLogWithFilePath(context);
            BCLLog.a("[startActionLog] - Open the operation log");
        } else {
            BCLLog.a("[startActionLog] - Close the operation log");
            BCLLog.stopBCLLogAction();
        }
    }

    private void startActionLogWithFilePath(Context context) {
        if (context == null) {
            return;
        }

        // Returns early when the action log is already running, so the path is set only on the
        // first start and later calls do not change the folder.
        if (BCLLog.isStartedAction()) {
            return;
        }

        // The folder is concatenated from the external files directory, and the path is set before
        // startActionLog is called.
        String filePath = context.getExternalFilesDir(null) + "/bcllogaction";
        BCLLog.setActionLogFilePath(filePath);
        BCLLog.startActionLog();
    }

    // Jpush消息推送过来的命令,或客户端请求的日志上传
    public void jPushMessageUploadLog(Context context, int actionFlag, int logFlag, int openFlag) {
        // 开启日志记录
        if (openFlag == 1) {
            // Each flag acts only when it equals 1, and each one independently, so one message can
            // open logging and request both uploads; unlike uploadAuthActionLog and
            // uploadAuthBCLLog, no config flag is checked here.
            isOpenBCLLog(context);
        }

        // 上传操作日志
        if (actionFlag == 1) {
            BCLLog.a("================== Aurora message operation log upload ==================");
            // filePath, problemModule and desc are all empty, so the later feedback carries empty
            // strings for those fields and userMessage falls back to the stored user's phone
            // number or email.
            uploadActionLog(context, "", "", LOG_TYPE_OPERATE, "");
        }

        // 上传完整日志
        if (logFlag == 1) {
            BCLLog.a("================== Aurora message complete log upload ==================");
            uploadBCLLog(context);
        }
    }

    // 上传行为日志
    public void uploadAuthActionLog(Context context, boolean isLoginSuccess, String filePath, String problemModule, int logType, String desc) {
        if (context == null) {
            BCLLog.a("context == null");
            return;
        }

        // Logged-in uploads are gated by isUploadActionLogToUser and the others by
        // isUploadActionLog; the two branches differ only in that gate and the log text, and both
        // pass the arguments through unchanged.
        if (isLoginSuccess) {
            // 登录流程
            if (isUploadActionLogToUser(context)) {
                if (logType == LOG_TYPE_OPERATE) {
                    BCLLog.a("================== Upload operation log after login ==================");
                } else if (logType == LOG_TYPE_WIFI) {
                    BCLLog.a("================== Upload wifi log after login ==================");
                } else {
                    BCLLog.a("================== Log upload after login ==================");
                }
                uploadActionLog(context, filePath, problemModule, logType, desc);
            }
        } else {
            // 未登录流程
            if (isUploadActionLog(context)) {
                if (logType == LOG_TYPE_OPERATE) {
                    BCLLog.a("================== Upload operation log without login ==================");
                } else if (logType == LOG_TYPE_WIFI) {
                    BCLLog.a("================== Wifi log upload ==================");
                } else {
                    BCLLog.a("================== Log upload without login ==================");
                }
                uploadActionLog(context, filePath, problemModule, logType, desc);
            }
        }
    }

    /**
     * Queues the zip and upload on the shared executor and returns at once, so the context null
     * check happens inside the task. Nothing is uploaded when BCLLog reports no action log path or
     * the folder does not exist.
     */
    private void uploadActionLog(Context context, String filePath, String problemModule, int logType, String desc) {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newSingleThreadExecutor();
        }
        cachedThreadPool.execute(() -> {
            if (context == null) {
                BCLLog.a("context == null");
                return;
            }

            String actionFilePath = getActionLogFilePath();
            if (TextUtils.isEmpty(actionFilePath)) {
                return;
            }

            File file = new File(actionFilePath);
            if (file.exists()) {
                // Reset here so each queued run starts with a fresh budget of three attempts.
                zipActionCont = 0;
                addActionDataToZip(context, file, filePath, problemModule, logType, desc);
            }
        });
    }

    private String getActionLogFilePath() {
        return BCLLog.getActionLogFilePath();
    }

    /**
     * Runs on the executor thread. On ZipException it calls itself again with the same arguments:
     * starting from 0, the first and second failures raise the counter to 1 and 2 and retry each
     * time, and the third failure leaves it at 3 and stops, so there are at most three attempts in
     * all.
     */
    private void addActionDataToZip(Context context, File file, String filePath, String problemModule, int logType, String desc) {
        try {
            if (context == null) {
                BCLLog.a("context == null");
                return;
            }

            if (file == null) {
                BCLLog.a("file == null");
                return;
            }

            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            List<File> filesToAdd = new ArrayList<>();
            // listFiles returns null for a non-directory or on an I/O error; for the Wi-Fi type
            // that null reaches getLatestFile, which returns null and ends the run, while other
            // types continue with an empty list.
            File[] childFile = file.listFiles();
            if (logType == LOG_TYPE_WIFI) {
                File latestFile = getLatestFile(childFile);
                if (latestFile == null) {
                    BCLLog.a("No operation log file, stop uploading");
                    return;
                }
                filesToAdd.add(latestFile);
            } else {
                if (childFile != null) {
                    filesToAdd.addAll(Arrays.asList(childFile));
                }
            }
            // The result looks like "/acme-<version>-android-action-<timestamp>.zip" and is
            // appended directly to the external cache directory path.
            String zipName = getZIPFileName(context, "action");
            if (!TextUtils.isEmpty(zipName)) {
                ZipFile zipFile = new ZipFile(context.getExternalCacheDir() + zipName, ZIP_PASSWORD.toCharArray());
                // The parameters encrypt each added file with the password given to the ZipFile
                // constructor.
                zipFile.addFiles(filesToAdd, zipParameters);
                if (zipFile.getFile() != null && zipFile.getFile().exists()) {
                    // The arguments are matched by position, so filePath, problemModule and desc
                    // land in the callee's desc, username and problemModule parameters.
                    uploadActionFileWithFilePath(context, zipFile, filePath, problemModule, logType, desc);
                    // Reset once the zip exists and the upload call has been made.
                    zipActionCont = 0;
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            zipActionCont++;
            // 压缩失败时最多重试3次
            if (zipActionCont < 3) {
                addActionDataToZip(context, file, filePath, problemModule, logType, desc);
            }
        }
    }

    /**
     * Sorts the given array in place by lastModified, oldest first, and returns the last element,
     * which is the most recently modified file; pairs with a null entry compare as equal. For
     * files modified at 10, 30 and 20, the order becomes 10, 20, 30 and the file at 30 is
     * returned. Null or empty input gives null.
     */
    private File getLatestFile(File[] files) {
        if (files != null && files.length > 0) {
            // 使用Arrays.sort()方法对文件数组进行排序
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    if (f1 != null && f2 != null) {
                        return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                    }
                    return 0;
                }
            });

            // 返回时间最新的文件（数组的最后一个元素）
            return files[files.length - 1];
        } else {
            return null;
        }
    }

    /**
     * Parameters are filled by position from addActionDataToZip, so desc holds the caller's
     * filePath, username holds its problemModule and problemModule holds its desc. strId stays
     * empty when no user or id is stored, and the upload still goes ahead.
     */
    private void uploadActionFileWithFilePath(Context context, ZipFile zipFile, String desc, String username, int logType, String problemModule) {
        if (zipFile == null) {
            BCLLog.a("zipFile == null");
            return;
        }

        if (zipFile.getFile() == null) {
            BCLLog.a("zipFile.getFile()");
            return;
        }

        String strId = "";
        if (context != null) {
            User user = LoginUtils.getUserInfo(context);
            if (user != null && user.getStrId() != null) {
                strId = user.getStrId();
            }
        }
        BCLLog.a("Start uploading log file：" + zipFile.getFile().getName());
        TDDataSDK.getInstance().uploadFileWithFilePath(zipFile.getFile().getAbsolutePath(), strId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                BCLLog.a("Log file uploaded successfully：" + buf);
                BCLLog.i("Log file uploaded successfully：" + buf);
                // All three branches make the same addActionFeedback call, passing the returned
                // buf as the download path, and the zip is deleted afterwards.
                if (logType == LOG_TYPE_OPERATE) {
                    addActionFeedback(context, desc, "android", problemModule, username, logType, buf);
                } else if (logType == LOG_TYPE_WIFI) {
                    addActionFeedback(context, desc, "android", problemModule, username, logType, buf);
                } else {
                    addActionFeedback(context, desc, "android", problemModule, username, logType, buf);
                }
                deleteLogZipFile(zipFile);
            }

            @Override
            public void onFailed(int errorCode) {
                // On failure the zip is deleted first, so a later request builds a new zip; only
                // the Wi-Fi type still records feedback, with an empty download path.
                deleteLogZipFile(zipFile);

                BCLLog.a("Log file upload failed：" + errorCode);
                if (logType == LOG_TYPE_WIFI) {
                    addActionFeedback(context, desc, "android", problemModule, username, logType, "");
                }
            }
        });
    }

    /**
     * Sends one feedback record: user ids and contact details come from the stored user, app and
     * device details are read at call time, and when the record succeeds, expired action log files
     * are removed.
     */
    public void addActionFeedback(Context context, String networkType, String phoneType, String problemModule, String filePath, int logType, String downloadPath) {
        String strId = "";
        String loginId = "";
        String phone = "";
        if (context != null) {
            User user = LoginUtils.getUserInfo(context);
            if (user != null) {
                // A phone number takes precedence over email, and a non-empty filePath argument
                // then replaces either one as the userMessage value.
                if (!TextUtils.isEmpty(user.getPhoneNum())) {
                    phone = user.getPhoneNum();
                } else if (!TextUtils.isEmpty(user.getEmail())) {
                    phone = user.getEmail();
                }
                // strId and loginId are copied without the null check used in
                // uploadActionFileWithFilePath.
                strId = user.getStrId();
                loginId = user.getLoginId();
            }
        }
        if (!TextUtils.isEmpty(filePath)) {
            phone = filePath;
        }
        String appVersion = AppUtils.getAppVersionName();
        String sysVersion = SystemUtil.getSystemVersion();
        String phoneModel = SystemUtil.getSystemModel();
        int identifySoftType = AppMacro.getIdentifySoftType();
        BCLLog.a("Start uploading log records：userId=" + strId + ", loginId=" + loginId + ", desc=" + networkType +
                ", userMessage=" + phone + ", phoneType=" + phoneType + ", problemModule=" + problemModule + ", appVersion=" + appVersion +
                ", phoneModel=" + phoneModel + ", sysVersion=" + sysVersion + ", softType=" + identifySoftType + ", logType=" + logType +
                ", filePath=" + downloadPath);
        TDDataSDK.getInstance().addFeedback(strId, loginId, networkType, phone, phoneType, problemModule, appVersion, phoneModel,
                sysVersion, identifySoftType, logType, downloadPath, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        BCLLog.a("Log record uploaded successfully buf:" + buf);
                        // Cleanup runs only after a feedback record succeeds, never after a failed
                        // one.
                        deleteExpiredLogFiles();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        BCLLog.a("Log record upload failed errorCode:" + errorCode);
                    }
                });
    }

    //删除过期日志文件
    public void deleteExpiredLogFiles() {
        try {
            // 获取操作日志路径
            String fileLogPath = BCLLog.getActionLogFilePath();
            if (TextUtils.isEmpty(fileLogPath)) {
                BCLLog.a("[deleteExpiredLogFiles]-Path exception Failed to delete file");
                return;
            }

            // 早于24小时前的文件视为过期
            long expirationTime = System.currentTimeMillis() - 86400000L;

            File logFileDir = new File(fileLogPath);
            if (logFileDir.exists()) {
                // 获取到日志文件夹下的文件进行删除
                File[] files = logFileDir.listFiles();
                if (files == null) {
                    BCLLog.a("[deleteExpiredLogFiles]-There are no files in the folder. Deleting files failed");
                    return;
                }

                // Only top-level entries are checked, and a failed delete is passed over without a
                // message while the loop continues.
                for (File file : files) {
                    if (file.lastModified() < expirationTime) {
                        if (file.delete()) {
                            BCLLog.a("[deleteExpiredLogFiles]-Delete succeeded delete log file : " + file.getName());
                        }
                    }
                }
            } else {
                BCLLog.a("[deleteExpiredLogFiles]-The log folder does not exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the generated zip from the cache directory; both upload outcomes call it, and any
     * exception is printed and swallowed.
     */
    private void deleteLogZipFile(ZipFile zipFile) {
        try {
            if (zipFile == null) {
                BCLLog.a("zipFile == null");
                return;
            }

            // 上传完成删除生成的待上传的Zip文件zipFile
            if (zipFile.getFile() != null && zipFile.getFile().exists()) {
                if (zipFile.getFile().delete()) {
                    BCLLog.a("[deleteLogZipFile]-Successfully deleted the zip package after uploading delete log file : " + zipFile.getFile().getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传日志
    public void uploadAuthBCLLog(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return;
        }
        // Gated by isUploadLogToUser, whereas the push-message path calls uploadBCLLog directly
        // without this check.
        if (isUploadLogToUser(context)) {
            BCLLog.a("================== Full log upload ==================");
            uploadBCLLog(context);
        }
    }

    /**
     * Queues work the same way as uploadActionLog, but reads the full log folder from the BCLLog
     * strategy, and here the context check runs before queueing.
     */
    private void uploadBCLLog(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return;
        }

        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newSingleThreadExecutor();
        }
        cachedThreadPool.execute(() -> {
            BCLLogStrategy strategy = BCLLog.getStrategy();
            if (strategy == null) {
                BCLLog.a("strategy == null");
                return;
            }

            if (TextUtils.isEmpty(strategy.getLogFileDir())) {
                BCLLog.a("[uploadBCLLog]-Failed to get the upload log path");
                return;
            }
            String filePath = strategy.getLogFileDir();

            File file = new File(filePath);
            if (file.exists()) {
                // Gives each run a fresh retry budget, as for the action log.
                zipBCLLogCont = 0;
                addBCLLogDataToZip(context, file);
            }
        });
    }

    /**
     * Retry counter for full log zips, kept apart from zipActionCont so each log kind counts its
     * own failures; after the reset it is only read and changed on the executor thread.
     */
    private int zipBCLLogCont = 0;

    /**
     * Zips every entry of the full log folder, with no newest-file case, and follows the same
     * limit of at most three attempts as addActionDataToZip.
     */
    private void addBCLLogDataToZip(Context context, File file) {
        try {
            if (context == null) {
                BCLLog.a("context == null");
                return;
            }

            if (file == null) {
                BCLLog.a("file == null");
                return;
            }

            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            List<File> filesToAdd = new ArrayList<>();
            File[] childFile = file.listFiles();
            if (childFile != null) {
                filesToAdd.addAll(Arrays.asList(childFile));
            }
            // Type "log" makes this name differ from the action zip only in that part and in the
            // timestamp.
            String zipName = getZIPFileName(context, "log");
            if (!TextUtils.isEmpty(zipName)) {
                ZipFile zipFile = new ZipFile(context.getExternalCacheDir() + zipName, ZIP_PASSWORD.toCharArray());
                zipFile.addFiles(filesToAdd, zipParameters);
                if (zipFile.getFile() != null && zipFile.getFile().exists()) {
                    uploadBCLLogFileWithFilePath(context, zipFile);
                    zipBCLLogCont = 0;
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            zipBCLLogCont++;
            // 压缩失败时最多重试3次
            if (zipBCLLogCont < 3) {
                addBCLLogDataToZip(context, file);
            }
        }
    }

    /**
     * On success a feedback record of log type 1 is added with a fixed description and module, and
     * the zip is deleted in both outcomes; a failure adds no feedback.
     */
    private void uploadBCLLogFileWithFilePath(Context context, ZipFile zipFile) {
        if (zipFile == null) {
            BCLLog.a("zipFile != null");
            return;
        }

        if (zipFile.getFile() == null) {
            BCLLog.a("zipFile.getFile()");
            return;
        }

        String strId = "";
        if (context != null) {
            User user = LoginUtils.getUserInfo(context);
            if (user != null && user.getStrId() != null) {
                strId = user.getStrId();
            }
        }
        TDDataSDK.getInstance().uploadFileWithFilePath(zipFile.getFile().getAbsolutePath(), strId, new TDDataSDKLisenter.listener() {
            @Override
            public void onFailed(int errorCode) {
                deleteLogZipFile(zipFile);
            }

            @Override
            public void onSuccess(String buf) {
                addBCLLogFeedback(context, "Automatic upload of detailed logs", "android", "Log upload", 1, buf);
                deleteLogZipFile(zipFile);
            }
        });
    }

    /**
     * Fills the same fields as addActionFeedback, except that the contact is always the user's
     * phone number or email, and the result is ignored, so no cleanup follows.
     */
    private void addBCLLogFeedback(Context context, String networkType, String phoneType, String problemModule, int logType, String filePath) {
        String strId = "";
        String loginId = "";
        String phone = "";
        if (context != null) {
            User user = LoginUtils.getUserInfo(context);
            if (user != null) {
                strId = user.getStrId();
                loginId = user.getLoginId();
                if (!TextUtils.isEmpty(user.getPhoneNum())) {
                    phone = user.getPhoneNum();
                } else if (!TextUtils.isEmpty(user.getEmail())) {
                    phone = user.getEmail();
                }
            }
        }

        String appVersion = AppUtils.getAppVersionName();
        String sysVersion = SystemUtil.getSystemVersion();
        String phoneModel = SystemUtil.getSystemModel();
        int identifySoftType = AppMacro.getIdentifySoftType();

        TDDataSDK.getInstance().addFeedback(strId, loginId, networkType, phone, phoneType, problemModule, appVersion, phoneModel,
                sysVersion, identifySoftType, logType, filePath, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {

                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }
                });
    }

    private String getZIPFileName(Context context, String type) {
        String appVersion = "";
        // appVersion starts empty, so the version is read whenever context is non-null; with a
        // null context it stays empty and the name gets two dashes in a row.
        if (context != null && TextUtils.isEmpty(appVersion)) {
            appVersion = AppUtils.getAppVersionName();
        }
        // The pieces join as "/" + "acme-" + version + "-android-" + type + "-" + timestamp +
        // ".zip".
        return BCLStringUtils.format("%s%s-%s-%s-%s-%s%s",
                "/",
                "acme",
                appVersion,
                "android",
                type,
                DateUtils.formatTimeStampFileName(),
                ".zip");
    }

    // 是否开启日志记录
    private boolean isStartActionLog(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return false;
        }

        // The config is parsed again on every call, so a change takes effect at the next check,
        // and a missing bean counts as off.
        LogStateBean logStateBean = AreaUtil.getParseLogInfo(context);
        if (logStateBean != null) {
            // 1:开启日志记录
            return logStateBean.getIsStartActionLog() == 1;
        } else {
            return false;
        }
    }

    // 是否开启操作日志
    private boolean isUploadActionLog(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return false;
        }

        // This flag gates the uploads in uploadAuthActionLog made without login.
        LogStateBean logStateBean = AreaUtil.getParseLogInfo(context);
        if (logStateBean != null) {
            //0：关闭操作日志上传；1：打开操作日志
            return logStateBean.getIsUploadActionLog() == 1;
        } else {
            return false;
        }
    }

    // 是否开启包含账号的操作日志
    private boolean isUploadActionLogToUser(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return false;
        }

        // This flag gates the uploads in uploadAuthActionLog made after login.
        LogStateBean logStateBean = AreaUtil.getParseLogInfo(context);
        if (logStateBean != null) {
            //0：关闭包含账号的操作日志上传；1：打开
            return logStateBean.getIsUploadActionLogToUser() == 1;
        } else {
            return false;
        }
    }

    // 是否开启完整日志记录
    private boolean isStartLogToUser(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return false;
        }

        // This flag is checked only in init, to turn on the EasySDK log and start full logging.
        LogStateBean logStateBean = AreaUtil.getParseLogInfo(context);
        if (logStateBean != null) {
            //0：关闭完整日志记录；1：打开
            return logStateBean.getIsStartLogToUser() == 1;
        } else {
            return false;
        }
    }

    // 是否开启包含账号的完整日志
    private boolean isUploadLogToUser(Context context) {
        if (context == null) {
            BCLLog.a("context == null");
            return false;
        }

        // This flag is checked only in uploadAuthBCLLog.
        LogStateBean logStateBean = AreaUtil.getParseLogInfo(context);
        if (logStateBean != null) {
            //0：关闭包含账号的完整日志上传；1：打开
            return logStateBean.getIsUploadLogToUser() == 1;
        } else {
            return false;
        }
    }
}
