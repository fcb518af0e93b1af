/*
 * Handles the screen where a user picks recorded video files from a device channel to download.
 * initDownloadState first marks each listed file with a state of 0, 1 or 2, depending on whether
 * DownloadManager holds a task and whether that task's file name matches. onClickDownloadVideo
 * checks the network asynchronously and shows one of several view dialogs. If the file was
 * downloaded before, it asks for confirmation and keeps the old records in mPendingDeleteRecords.
 * startTask builds a DownloadRecordInfo and hands it to DownloadManager, deleting those pending
 * records just before the new one is created.
 */
package com.ixrovex.downselect.presenter;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.downselect.contract.TIMDownloadSelectContract;
import com.ixrovex.downselect.model.TIMDownloadSelectModel;
import com.ixrovex.taskmanager.DownloadManager;
import com.ixrovex.utils.VideoCheckUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Description:视频下载选择presenter
 */
public class TIMDownloadSelectPresenter implements TIMDownloadSelectContract.TIMDownloadSelectPresenter {
    private Context mContext;
    private TIMDownloadSelectModel mModel;
    private TIMDownloadSelectContract.TIMDownloadSelectView mView;
    private AssAlertDialog mAssAlertDialog;
    /**
     * Built on first use and reused afterwards; each later call only swaps its listener.
     */
    private AssAlertDialog askIfDownloadAgainDialog;
    /**
     * Old records for the file being downloaded again, set after the user confirms and consumed or
     * discarded by startTask; null means nothing to delete.
     */
    private List<DownloadRecordInfo> mPendingDeleteRecords;

    /**
     * The model is created here; the context is needed for dialogs, the size check and the user
     * lookup.
     */
    public TIMDownloadSelectPresenter(Context context, TIMDownloadSelectContract.TIMDownloadSelectView view) {
        this.mView = view;
        this.mModel = new TIMDownloadSelectModel();
        mContext = context;
    }


    @Override
    public void onDetach() {

    }

    @Override
    public boolean isViewAttach() {
        // Only the view reference is checked; onDetach leaves it set.
        return mView != null;
    }

    /**
     * Writes a state into every element of mList. If DownloadManager holds a task, the file whose
     * name equals the task's transfer name gets 1 and every other file gets 2; with no task all
     * get 0. For example, with a task on "a" and files [a, b], a becomes 1 and b becomes 2.
     * doDownLoad and onClickDownloadVideo later branch on these values.
     */
    @Override
    public void initDownloadState(List<TDHardPlayFile> mList) {
        DownloadRecordInfo mDownloadTasking = DownloadManager.getInstance().getTasking();
        int size;
        if (mDownloadTasking != null) {
            size = mList.size();
            for (int index = 0; index < size; index++) {
                // A null element or task name falls into the else branch, which calls
                // setDownloadState on that element.
                if (mDownloadTasking.getTransFileName() != null && mList.get(index) != null && mDownloadTasking.getTransFileName().equals(mList.get(index).getFileName())) {
                    mList.get(index).setDownloadState(1);
                } else {
                    mList.get(index).setDownloadState(2);
                }
            }
        } else {
            size = mList.size();
            for (int index = 0; index < size; index++) {
                mList.get(index).setDownloadState(0);
            }
        }
    }

    @Override
    public void onClickDownloadVideo(final int position, final Host host, final Channel channel, final TDHardPlayFile tdHardPlayFile) {
        // Any missing argument ends the click silently, with no dialog shown.
        if (mContext == null || mView == null || host == null || channel == null || tdHardPlayFile == null) {
            return;
        }
        // The outcome is delivered to the listener, so everything below runs in the callback
        // rather than before this method returns.
        TDDataSDK
                .getInstance()
                .isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                    @Override
                    public void isAvailable(boolean status) {
                        if (!status) {
                            mView.showNoNetWorkOnLineNoticeDialog();
                        } else {
                            //是否正在下载
                            if (tdHardPlayFile.getDownloadState() == 1) {
                                mView.showDownloadDetailDialog();
                                //if is downloading,then go to manage task fragment
                            } else {
                                // Cleared on every new click so that records confirmed for an
                                // earlier file are not deleted when a different file starts.
                                mPendingDeleteRecords = null;
                                // Earlier download records are matched by the device-side file
                                // name, not by file id.
                                List<DownloadRecordInfo> deleteRecords = TDDataSDKManager.getInstance().getDownRecordByFileName(tdHardPlayFile.getFileName());
                                if (deleteRecords != null && !deleteRecords.isEmpty()) {
                                    showAskIfDownloadAgainDialog(deleteRecords, position, host, channel, tdHardPlayFile);
                                    // Return so that nothing downloads until the user confirms.
                                    // The old records are deleted once the download starts, before the new record.
                                    return;
                                }
                                doDownLoad(position, host, channel, tdHardPlayFile);
                            }
                        }
                    }
                });
    }

    /**
     * The captured arguments belong to the current click, so the listener is replaced each time;
     * otherwise OK on a reused dialog would act on the first file ever shown.
     */
    private void showAskIfDownloadAgainDialog(final List<DownloadRecordInfo> deleteRecords, final int position, final Host host, final Channel channel, final TDHardPlayFile tdHardPlayFile) {
        if (askIfDownloadAgainDialog == null) {
            askIfDownloadAgainDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    doDownloadAgain(deleteRecords, position, host, channel, tdHardPlayFile);
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.dvm_file_haved));
        } else {
            askIfDownloadAgainDialog.setListener(new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    doDownloadAgain(deleteRecords, position, host, channel, tdHardPlayFile);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        askIfDownloadAgainDialog.show();
    }

    /**
     * Only stores the records; nothing is deleted if the later size or task-change dialog stops
     * the start.
     */
    private void doDownloadAgain(List<DownloadRecordInfo> deleteRecords, final int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile) {
        // The old records and files for this file name are deleted in startTask, once the
        // download really starts and before a new record is created.
        mPendingDeleteRecords = deleteRecords;
        doDownLoad(position, host, channel, tdHardPlayFile);
    }

    /**
     * State 0 starts directly, or first shows the size warning when VideoCheckUtils asks for it.
     * State 2 always goes through the change-task dialog and passes the size result along. Any
     * other state, including 1, does nothing here.
     */
    private void doDownLoad(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile) {
        //start to download if not downloading all
        if (tdHardPlayFile.getDownloadState() == 0) {
            //warn first if the file size calls for it
            if (VideoCheckUtils.checkIsShouldWorn(mContext, tdHardPlayFile.getFileSize())) {
                mView.showSizeLimitDialog(position, host, channel, tdHardPlayFile);
            } else {
                startTask(position, host, channel, tdHardPlayFile);
            }
        } else if (tdHardPlayFile.getDownloadState() == 2) {
            boolean tooBigFile = VideoCheckUtils.checkIsShouldWorn(mContext, tdHardPlayFile.getFileSize());
            mView.showChangeTaskDialog(tooBigFile, position, host, channel, tdHardPlayFile);
        }
    }

    /**
     * 删除录像下载文件, 包括下载记录, 下载文件
     */
    private int deleteDownLoadInfos(List<DownloadRecordInfo> deleteRecords) {
        // Deletes the records one by one and returns how many succeeded; a failure on one record
        // does not stop the rest. startTask ignores the count.
        int deleteRecordCount = 0;
        if (deleteRecords == null || deleteRecords.isEmpty()) {
            BCLLog.e("deleteRecords == null || deleteRecords.isEmpty()");
            return deleteRecordCount;
        }
        for (DownloadRecordInfo recordInfo : deleteRecords) {
            boolean deleteOneResult = doDeleteDownloadRecord(recordInfo);
            if (deleteOneResult) {
                ++deleteRecordCount;
            }
        }
        return deleteRecordCount;
    }

    /**
     * If DownloadManager's current task has the same file id and its status is DownVideoPause, the
     * task is cleared before its record is removed. For any other status the task is left as it
     * is.
     */
    private boolean doDeleteDownloadRecord(final DownloadRecordInfo downloadingInfo) {
        final DownloadRecordInfo mDownloadTasking = DownloadManager.getInstance().getTasking();
        if (mDownloadTasking != null && mDownloadTasking.getFileId().equals(downloadingInfo.getFileId())) {
            //如果正在执行与该删除有关的任务 先关闭该任务再删除下载记录
            if (mDownloadTasking.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoPause.getValue()) {
                DownloadManager.getInstance().clearDownloadTask();
            }
        }
        // A result of 0 is taken as success, and only then are the files removed.
        int deleteResult = TDDataSDK.getInstance().deleteDownRecordById(downloadingInfo.getFileId());
        if (deleteResult == 0) {
            String mVideoFileName = downloadingInfo.getVideoFileName();
            // The path is built the same way startTask stores it: RECORDFILE_PATH as the directory
            // plus the video file name.
            String filePath = AppMacro.RECORDFILE_PATH + mVideoFileName;
            TDDataSDK.getInstance().deleteRecordFileByPath(filePath);
            FileUtils.deleteFiles(filePath);
            return true;
        }
        return false;
    }

    @Override
    public void pauseAndStartTask(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile) {
        // Pausing and clearing come first, so the current task is dropped before startTask hands
        // over the new record.
        DownloadManager.getInstance().pauseDownload();
        DownloadManager.getInstance().clearDownloadTask();
        startTask(position, host, channel, tdHardPlayFile);
    }

    @Override
    public void startTask(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile) {
        // The position is passed to the view before the user and name checks, so it is set even
        // when those checks end the method early.
        if (mView != null) {
            mView.setDownloadingPosition(position);
        }
        User userinfo = LoginUtils.getUserInfo(mContext);
        if (userinfo == null) {
            return;
        }
        String userId = userinfo.getStrId();
        if (userId == null) {
            return;
        }
        String videoFileName = getVideoFileName(host, channel, tdHardPlayFile.getCalendarStartTime());
        String picFileName = getPicFileName(host, channel, tdHardPlayFile.getCalendarStartTime());
        // Null comes from a null host or channel. A formatting failure returns an empty
        // string, which is stopped here too.
        if (videoFileName == null || picFileName == null || videoFileName.isEmpty() || picFileName.isEmpty()) {
            return;
        }
        // Old records are removed only after the user and both file names have been validated, so
        // an early return keeps them.
        if (mPendingDeleteRecords != null) {
            deleteDownLoadInfos(mPendingDeleteRecords);
            mPendingDeleteRecords = null;
        }
        DownloadRecordInfo recordInfo = new DownloadRecordInfo();
        recordInfo.setUserId(userId);
        // The file id comes from DownloadManager; this is the id doDeleteDownloadRecord later
        // matches against.
        final String fileId = DownloadManager.getInstance().getDownFileId();
        recordInfo.setFileId(fileId);
        recordInfo.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue());
        // The channel's string id is stored as the transfer target id.
        final String mSerialNum = channel.getStrId();
        recordInfo.setTransIotId(mSerialNum);
        recordInfo.setTransFileName(tdHardPlayFile.getFileName());
        recordInfo.setVideoFileDir(AppMacro.RECORDFILE_PATH);
        recordInfo.setVideoFileName(videoFileName);
        recordInfo.setCreateTime(TimeUtils.getNowString());
        recordInfo.setBeginTime(tdHardPlayFile.getBeginTime());
        recordInfo.setEndTime(tdHardPlayFile.getEndTime());
        recordInfo.setThumbFileDir(AppMacro.IMAGE_PATH);
        recordInfo.setThumbFileName(picFileName);
        recordInfo.setThumbUrl(tdHardPlayFile.getSnapshotUrl());
        recordInfo.setRecordType(tdHardPlayFile.getRecordType());
        recordInfo.setStorageType(1);
        // DownloadManager takes over the record from here; the view then switches to the download
        // detail screen.
        DownloadManager.getInstance().startTranscoderAutoDownload(recordInfo);
        if (mView != null) {
            mView.toDownloadDetail();
        }
    }

    /**
     * Builds "playback-<host caption>-<channel caption>-<yyyyMMddHHmmss>.jpg". For a host "H", a
     * channel "C" and a 14-digit time T, it returns "playback-H-C-T.jpg". A null calendar throws
     * inside the try and yields "". The formatter uses the default locale.
     */
    private String getPicFileName(Host deviceData, Channel mChannelData,
                                  Calendar calendar) {
        if (deviceData == null || mChannelData == null)
            return null;
        final String mPrefixPic = "playback";
        final String mStrFormat = "yyyyMMddHHmmss";
        String time;
        try {
            time = new SimpleDateFormat(mStrFormat).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String pic = mPrefixPic + "-" + deviceData.getStrCaption() + "-"
                + mChannelData.getStrCaption() + "-" + time + ".jpg";
        return pic;
    }

    /**
     * Uses the same prefix, captions and time pattern as getPicFileName, so a video and its
     * thumbnail differ only in their .mp4 and .jpg extensions. The null and "" results follow the
     * same rules, and startTask rejects both.
     */
    @Override
    public String getVideoFileName(Host deviceData, Channel mChannelData,
                                   Calendar calendar) {
        if (deviceData == null || mChannelData == null)
            return null;
        final String mPrefixVideo = "playback";
        final String mStrFormat = "yyyyMMddHHmmss";
        String time;
        try {
            time = new SimpleDateFormat(mStrFormat).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String video = mPrefixVideo + "-" + deviceData.getStrCaption() + "-"
                + mChannelData.getStrCaption() + "-" + time + ".mp4";
        return video;
    }
}
