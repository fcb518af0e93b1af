/*
 * Does the feedback screen's work: restoring and toggling log collection, and submitting a report.
 * Toggling saves one flag through CommonUtil and switches three log outputs together: the
 * TDDataSDK log level, BCLLog and the TDEasySDK log. Submitting runs as a chain. When BCLLog is
 * running, or photos or videos were picked, the log files and media are packed into a
 * password-protected zip in the external cache. That zip is uploaded through TDDataSDK, and the
 * upload result goes to addFeedback. Otherwise addFeedback is called at once with no file. Every
 * handled failure after the progress dialog opens shows an error toast and hides the dialog.
 */
package com.bravobex.helpaboutfeedback.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.common.util.SystemUtil;
import com.bravobex.helpaboutfeedback.contract.MMFeedbackContract;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * 意见反馈逻辑层
 */
public class MMFeedbackPresenter implements MMFeedbackContract.Presenter {

    /**
     * Fallback zip name, used only when getZIPFileName returns empty. It starts with a slash, like
     * the generated names, because it is appended to the cache directory path.
     */
    private static final String ZIP_FILE_NAME = "/feedback.zip";

    //日志目录
    private static final String DIR_BCL_LOG = "/bcllog";
    /**
     * Password handed to ZipFile for the standard zip encryption set up in onSubmitClick.
     */
    private static final String ZIP_PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";
    /**
     * Log type and levels passed to TDDataSDK.setLogConfig: level 5 when collection is switched
     * on, 0 when it is switched off.
     */
    private static final int PJSIP_LOG_TYPE = 0;
    private static final int PJSIP_LOG_LEVEL_OPEN = 5;
    private static final int PJSIP_LOG_LEVEL_CLOSE = 0;

    /**
     * Cleared by onDetach. onSubmitClick and loadSwitchLog return early when these are null, and
     * SDK callbacks check view before using it.
     */
    private Context context;
    private MMFeedbackContract.View view;

    public MMFeedbackPresenter(Context context, MMFeedbackContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 释放资源
     */
    @Override
    public void onDetach() {
        // Dropping the references means replies that arrive later find view null and skip the UI
        // calls.
        if (view != null) {
            view = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * 绑定view是否存在
     */
    @Override
    public boolean isViewAttach() {
        if (view != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadData() {
        loadSwitchLog();
    }

    /**
     * 加载设置日志的状态
     */
    private void loadSwitchLog() {
        if (view == null) {
            return;
        }
        // The saved flag decides the switch position, not whether BCLLog is currently running.
        if (CommonUtil.getCollectLogEnable(context)) {
            view.changeSwitchLogStatus(true);
        } else {
            view.changeSwitchLogStatus(false);
        }
    }

    /**
     * 设置收否收集日志
     *
     * @param isOpen 是否打开日志
     */
    @Override
    public void onSwitchLogChange(boolean isOpen) {
        // Switching on sets the SIP log level, starts BCLLog, enables the TDEasySDK log and saves
        // true. Switching off undoes each step and saves false.
        if (isOpen) {
            //开启SIP日志
            TDDataSDK.getInstance().setLogConfig(PJSIP_LOG_TYPE, PJSIP_LOG_LEVEL_OPEN);
            //开启Android日志
            if (AppTestInnerNetUtil.getAppInnerNetState(context)) {
                // The argument to startLog is the inner-net state: true in this branch, false in
                // the else branch.
                BCLLog.startLog(true);
            } else {
                BCLLog.startLog(false);
            }
            //开启libpd.so日志
            TDEasySDK.getInstance().setOpenLog(true);
            CommonUtil.saveCollectLogEnable(context, true);
        } else {
            //关闭SIP日志
            TDDataSDK.getInstance().setLogConfig(PJSIP_LOG_TYPE, PJSIP_LOG_LEVEL_CLOSE);
            //关闭Android日志
            BCLLog.stopLog();
            //关闭libpd.so日志
            TDEasySDK.getInstance().setOpenLog(false);
            CommonUtil.saveCollectLogEnable(context, false);
        }
    }

    /**
     * 点击提交
     *
     * @param feedbackContent   反馈内容
     * @param contact           联系方式
     * @param phoneySstem       系统类型
     * @param problemModuleName 问题模块名称
     */
    @Override
    public void onSubmitClick(String feedbackContent, String contact, String phoneySstem, String problemModuleName) {
        if (context == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // The dialog opens before any work, so every handled exit below must hide it again.
        view.showMyProgressDialog();

        //1.将日志文件夹压缩
        boolean collectLog = BCLLog.isStarted();
        // Logs are attached when BCLLog is running, whatever the saved switch flag says. Media
        // counts only when its picker list is non-null and non-empty.
        boolean photoHasData = true;
        if (view.getPhotoList() == null || view.getPhotoList().isEmpty()) {
            photoHasData = false;
        }
        boolean videoHasData = true;
        if (view.getVideoList() == null || view.getVideoList().isEmpty()) {
            videoHasData = false;
        }
        // With nothing to attach, the report goes out as text only, with type 0 and a null file
        // URL, and the zip and upload are skipped.
        if (!collectLog && !photoHasData && !videoHasData) {
            //2.提交文字反馈
            addFeedback(feedbackContent, contact, phoneySstem, problemModuleName, 0, null);
            return;
        }
        //开启压缩
        ZipParameters zipParameters = new ZipParameters();
        // Every added file is encrypted with standard zip encryption using ZIP_PASSWORD.
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        List<File> files = new ArrayList<>();
        if (collectLog) {
            // Only the direct entries of the log directory are listed. If listing fails it returns
            // null, and no log files are added.
            String dirBCLLog = context.getExternalFilesDir(null).getAbsolutePath() + DIR_BCL_LOG;
            File[] bclLogFileList = new File(dirBCLLog).listFiles();
            if (bclLogFileList != null) {
                files.addAll(Arrays.asList(bclLogFileList));
            }
        }
        // Each picked path is added as a File after the log entries, in the order the picker
        // returns them.
        List<String> photoList = view.getPhotoList();
        if (photoList != null && !photoList.isEmpty()) {
            for (String photoPath : photoList) {
                files.add(new File(photoPath));
            }
        }
        List<String> videoList = view.getVideoList();
        if (videoList != null && !videoList.isEmpty()) {
            for (String videoPath : videoList) {
                files.add(new File(videoPath));
            }
        }
        // The fallback name applies only if the generated name comes back empty.
        String zipFileName = getZIPFileName("feedback");
        if (TextUtils.isEmpty(zipFileName)) {
            zipFileName = ZIP_FILE_NAME;
        }
        // The zip path joins the external cache directory with the name, which starts with a
        // slash.
        ZipFile zipFile = new ZipFile(context.getExternalCacheDir() + zipFileName,
                ZIP_PASSWORD.toCharArray());
        try {
            // A ZipException ends the submission with an error toast and hides the dialog.
            zipFile.addFiles(files, zipParameters);
        } catch (ZipException e) {
            e.printStackTrace();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_error));
            if (view != null) {
                view.hiddenProgressDialog();
            }
            return;
        }
        //3.上传压缩包
        User user = LoginUtils.getUserInfo(context);
        // The upload needs the logged-in user's id. A missing user or id ends the submission after
        // the zip has been written.
        if (user == null) {
            BCLLog.e("user == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_error));
            if (view != null) {
                view.hiddenProgressDialog();
            }
            return;
        }
        String userId = user.getStrId();
        if (userId == null) {
            BCLLog.e("userId == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_error));
            if (view != null) {
                view.hiddenProgressDialog();
            }
            return;
        }
        // The zip is uploaded by absolute path. On success, the result string is passed on as the
        // file URL for addFeedback, still with feedback type 0.
        TDDataSDK.getInstance().uploadFileWithFilePath(zipFile.getFile().getAbsolutePath(), userId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String result) {
                BCLLog.d("Upload succeeded：" + result);
                //4.提交文字+压缩包反馈
                int feedbackType = 0;
                addFeedback(feedbackContent, contact, phoneySstem, problemModuleName, feedbackType, result);
            }

            @Override
            public void onFailed(int error) {
                // A failed upload logs the error code and stops without sending the text report.
                BCLLog.d("Upload failed：" + error);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_error));
                if (view != null) {
                    view.hiddenProgressDialog();
                }
            }
        });
    }

    /**
     * Formats the parts with "%s%s-%s-%s-%s-%s%s": slash, prefix, version name, "Android", the
     * type argument, a DateUtils timestamp and ".zip". For example, version "2.1" and type
     * "feedback" give "/<prefix>-2.1-Android-feedback-<time>.zip". Without a context the version
     * stays empty, and the name gets a doubled hyphen.
     */
    private String getZIPFileName(String type) {
        String fileNamePrefix = "";
        String versionType = "acme";
        if (!TextUtils.isEmpty(versionType)) {
            fileNamePrefix = versionType;
        }

        String versionName = "";
        if (context != null && TextUtils.isEmpty(versionName)) {
            versionName = AppUtils.getVersionName(context);
        }

        String osName = "Android";

        String time = DateUtils.formatTimeStampFileName();

        String suffix = BCLStringUtils.format("%s%s-%s-%s-%s-%s%s", "/", fileNamePrefix,
                versionName, osName, type, time, ".zip");

        return suffix;
    }

    /**
     * 提交反馈数据
     *
     * @param feedbackContent   反馈内容
     * @param contact           联系方式
     * @param phoneySstem       系统类型
     * @param problemModuleName 问题模块名称
     * @param feedbackType      反馈类型
     * @param fileUrl           服务器返回的文件路径
     */
    private void addFeedback(String feedbackContent, String contact, String phoneySstem,
                             String problemModuleName, int feedbackType, String fileUrl) {
        // Sends the report with the user's id and login id, the app version, OS version, device
        // model and soft type. Success shows a thanks toast, hides the dialog and keyboard, and
        // closes the screen; failure only hides the dialog.
        User user = LoginUtils.getUserInfo(context);
        if (user == null) {
            BCLLog.e("user == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_error));
            if (view != null) {
                view.hiddenProgressDialog();
            }
            return;
        }
        String userId = user.getStrId();
        String userName = user.getLoginId();
        // The app version here comes from the blankj AppUtils, while getZIPFileName uses the
        // commonlibrary AppUtils.
        String appVersion = com.blankj.utilcode.util.AppUtils.getAppVersionName();
        String phoneySstemVersion = SystemUtil.getSystemVersion();
        String mobileModel = SystemUtil.getSystemModel();
        int softTypeId = AppMacro.getIdentifySoftType();
        TDDataSDK.getInstance().addFeedback(userId, userName, feedbackContent, contact, phoneySstem,
                problemModuleName, appVersion, mobileModel, phoneySstemVersion, softTypeId,
                feedbackType, fileUrl, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_thank));

                        // If the presenter was detached before the reply arrived, view is null and
                        // only the toast appears.
                        if (view != null) {
                            view.hiddenProgressDialog();
                            view.hideSoftInput();
                            view.finishActivity();
                        }
                    }

                    @Override
                    public void onFailed(int error) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_error));
                        if (view != null) {
                            view.hiddenProgressDialog();
                        }
                    }
                });
    }
}
