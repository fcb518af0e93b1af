/*
 * Drives the download-record screen: listing, pausing, restarting, re-downloading, deleting and
 * opening finished videos. A re-download first checks the network, then has the model look up the
 * cloud file for a clone of the record. The model calls back into this class, and
 * queryDownRecordInfoSuccess then picks among size warning, task-change prompt or direct restart
 * based on the running task. Deletes store their targets in deleteRecords, show a confirmation
 * dialog, and run only when it is confirmed. reDownloadRecordInfo carries the record from the
 * lookup to reDownload, pauseAndReload and the view's dialogs.
 */
package com.ixrovex.downloadinfo.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.contract.TIMDownloadInfoContract;
import com.ixrovex.downloadinfo.model.TIMDownloadInfoModel;
import com.ixrovex.downloadinfo.view.DeleteDownloadRecordDialog;
import com.ixrovex.downloadinfo.view.TIMDownloadInfoFragment;
import com.ixrovex.taskmanager.DownloadManager;
import com.ixrovex.utils.VideoCheckUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.yaoxiaowen.download.db.DbHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMDownloadInfoPresenter implements TIMDownloadInfoContract.TIMDownloadInfoPresenter ,TIMDownloadInfoContract.TIMDownloadInfoListener{
    /**
     * Request code under which the image-details screen is started from the fragment in
     * onClickSeeDownload.
     */
    private final static int REQUEST_DOWNLOAD_COMPLETE = 1000;

    private TIMDownloadInfoContract.TIMDownloadInfoView mView;
    private TIMDownloadInfoModel mModel;
    /**
     * Created lazily on first use and reused for every later delete prompt.
     */
    private DeleteDownloadRecordDialog deleteDownloadRecordDialog;
    /**
     * 包含即将被删除的所有下载记录
     */
    private List<DownloadRecordInfo> deleteRecords;
    /**
     * 需要重新下载的记录
     */
    private DownloadRecordInfo reDownloadRecordInfo = null;
    private Context mContext;
    public TIMDownloadInfoPresenter(Context context,TIMDownloadInfoContract.TIMDownloadInfoView view) {
        this.mView = view;
        this.mModel = new TIMDownloadInfoModel();
        mContext = context;
    }

    @Override
    public List<DownloadRecordInfo> getDownloadRecordInfos() {
        // Without a logged-in user or user ID the list is the immutable empty list, so callers
        // must not add to it.
        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            return Collections.emptyList();
        }
        final String userId = user.getStrId();
        if (userId == null) {
            return Collections.emptyList();
        }
        return TDDataSDK.getInstance().getDownRecordById(userId, 1);
    }
    @Override
    public void onClickDownPause() {
        DownloadManager.getInstance().pauseDownload();
    }

    @Override
    public void onClickReStart() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // The network check is asynchronous; the restart happens only in the callback, and only
        // when online.
        TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
            @Override
            public void isAvailable(boolean isNetWorkOnLine) {
                if (!isNetWorkOnLine) {
                    mView.showNoNetWorkOnLineNoticeDialog();
                    return;
                }
                DownloadManager.getInstance().reStartDownload();
            }
        });

    }

    @Override
    public void onClickReload(final DownloadRecordInfo downloadRecordInfo) {
        if(mView==null){
            return;
        }
        TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
            @Override
            public void isAvailable(boolean isNetWorkOnLine) {
                if(!isNetWorkOnLine){
                    mView.showNoNetWorkOnLineNoticeDialog();
                    return;
                }
                try {
                    // Works on a clone, so the model's field updates do not touch the caller's
                    // instance. Any exception from cloning or time parsing is printed and
                    // swallowed before the progress dialog appears.
                    reDownloadRecordInfo = downloadRecordInfo.clone();
                    if (mView == null) {
                        return;
                    }
                    if (mModel == null) {
                        return;
                    }
                    if (reDownloadRecordInfo == null) {
                        return;
                    }
                    // Begin and end time strings are parsed to epoch milliseconds and divided by
                    // 1000 into int seconds. For example, 1,700,000,000,000 ms becomes
                    // 1,700,000,000 s.
                    int startTime = (int) (TimeUtils.string2Millis(reDownloadRecordInfo.getBeginTime()) / 1000);
                    int endTime = (int) (TimeUtils.string2Millis(reDownloadRecordInfo
                            .getEndTime()) / 1000);

                    mView.showMyProgressDialog();
                    // Passing this presenter as the listener routes the result to
                    // queryDownRecordInfoSuccess, queryDownRecordInfoFail or
                    // getDownRecordInfoError.
                    mModel.findCloudPlayBackList(reDownloadRecordInfo, reDownloadRecordInfo.getTransIotId(), 0, startTime, endTime, 99, TIMDownloadInfoPresenter.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void queryDownRecordInfoSuccess(DownloadRecordInfo downloadRecordInfo) {
        if (mView != null) {
            mView.hiddenProgressDialog();
        }
        if (mContext == null || downloadRecordInfo == null) {
            return;
        }
        // The model returns the same clone it was given, now with paths and size filled in;
        // reDownload uses this field.
        reDownloadRecordInfo = downloadRecordInfo;
        DownloadRecordInfo currentTask = DownloadManager.getInstance()
                .getTasking();
        // Decision table. If the same file is already the running task, a size warning is shown
        // when checkIsShouldWorn is true, otherwise the task is paused and reloaded. If a
        // different task is running, the change-task prompt is shown, carrying the warning flag.
        // If nothing is running, the size warning is shown without a running task, or the download
        // starts directly.
        if (currentTask != null) {
            if (currentTask.getFileId().equals(reDownloadRecordInfo.getFileId())) {
                if (VideoCheckUtils.checkIsShouldWorn(mContext, reDownloadRecordInfo.getFileSize())) {
                    mView.showSizeLimitDialog(true);
                }else {
                    pauseAndReload();
                }
            } else {
                mView.showChangeTaskDialog(VideoCheckUtils.checkIsShouldWorn(mContext, reDownloadRecordInfo.getFileSize()));
            }
        } else {
            if (VideoCheckUtils.checkIsShouldWorn(mContext, reDownloadRecordInfo.getFileSize())) {
                mView.showSizeLimitDialog(false);
            } else {
                reDownload();
            }
        }
    }

    @Override
    public void queryDownRecordInfoFail() {
        if (mView != null) {
            mView.hiddenProgressDialog();
        }
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_info_video_out_of_date));
    }

    @Override
    public void pauseAndReload() {
        if (mView == null) {
            return;
        }
        // Pausing and clearing the current task must come before reDownload so the new transcoder
        // download does not start alongside it.
        DownloadManager.getInstance().pauseDownload();
        DownloadManager.getInstance().clearDownloadTask();
        reDownload();
    }

    @Override
    public void onClickClear() {

        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            return;
        }
        final String userId = user.getStrId();
        if (userId == null) {
            return;
        }
        // A result of 0 means success; only then is the list reloaded.
        int result = TDDataSDK.getInstance().clearDownRecordCfg(userId,1);

        if (result==0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_info_download_clear_success));
            if(mView!=null){
                mView.reloadDownList();
            }
        }else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_info_download_clear_failure));
        }
    }

    @Override
    public void onClickDeleteItem(DownloadRecordInfo downloadRecordInfo) {
        if(downloadRecordInfo==null){
            BCLLog.e("info == null");
            return;
        }
        // A one-element list lets single and multiple deletes share the same dialog and delete
        // loop.
        deleteRecords = new ArrayList<>();
        deleteRecords.add(downloadRecordInfo);
        //删除数据库记录，同时判断是否也需要删除文件
        showDeleteDownloadRecordDialog();
    }

    /**
     * 删除多个条下载记录
     * @param deleteRecords
     */
    @Override
    public void deleteDownloadInfoMulti(List<DownloadRecordInfo> deleteRecords) {
        // Keeps the caller's list reference; it is read only when the dialog's OK is pressed.
        this.deleteRecords = deleteRecords;
        showDeleteDownloadRecordDialog();
    }

    private void showDeleteDownloadRecordDialog(){
        if(deleteDownloadRecordDialog==null){
            initDeleteDownloadRecordDialog();
        }else{
            // A reused dialog has its delete-file choice reset to false, so an earlier choice does
            // not carry over.
            deleteDownloadRecordDialog.setDeleteFile(false);
        }
        deleteDownloadRecordDialog.show();
    }

    private void initDeleteDownloadRecordDialog(){
        deleteDownloadRecordDialog = new DeleteDownloadRecordDialog(mContext);
        deleteDownloadRecordDialog.setListener(new DeleteDownloadRecordDialog.DialogListener() {
            @Override
            public void onOk(boolean isDeleteFile) {
                // Deletion runs before dismiss, while the progress dialog covers the work.
                doDeleteDownloadRecords(isDeleteFile);
                deleteDownloadRecordDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDownloadRecordDialog.dismiss();
            }
        });
    }

    private void doDeleteDownloadRecords(boolean isDeleteFile){
        if(deleteRecords==null||deleteRecords.isEmpty()){
            BCLLog.e("deleteRecords == null || deleteRecords.isEmpty()");
            return;
        }

        if(mView==null){
            BCLLog.e("mView == null");
            return;
        }
        mView.showMyProgressDialog();
        // Records are deleted one by one on the calling thread. The boolean each call returns is
        // not used: the list is reloaded and multi-select cancelled after the whole batch.
        for(DownloadRecordInfo downloadRecordInfo:deleteRecords){
            doDeleteDownloadRecord(downloadRecordInfo, isDeleteFile);
        }

        if(mView!=null){
            mView.hiddenProgressDialog();
            mView.reloadDownList();
            mView.cancelMultiSelect();
        }
    }

    private boolean doDeleteDownloadRecord(DownloadRecordInfo downloadRecordInfo,boolean isDeleteFile){
        //当前任务如果不是待完成的不应该存在
        DownloadRecordInfo currentTask = DownloadManager.getInstance()
                .getTasking();
        // A paused download of the same file is cleared from the download manager before its
        // record and files go away.
        if ((currentTask != null)
                && currentTask.getFileId().equals(
                downloadRecordInfo.getFileId())
                && currentTask.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoPause
                .getValue()) {
            DownloadManager.getInstance().clearDownloadTask();
        }

        // The partial-download cache entry is removed from the DbHolder table and from disk
        // whether or not the record delete below succeeds.
        final String caCheName = getCacheName(downloadRecordInfo
                .getVideoFileName());
        new DbHolder(mContext).deleteFileInfo(caCheName);
        FileUtils.deleteFiles(caCheName);

        int result = TDDataSDK.getInstance().deleteDownRecordById(downloadRecordInfo.getFileId());
        // The video file is removed only after the record delete returns 0 and the user chose to
        // delete files. It goes both through the SDK and directly on disk, and the method returns
        // true even if file removal fails.
        if(result==0){
            if(!isDeleteFile){
                return true;
            }
            String path_videoFile = AppMacro.RECORDFILE_PATH
                    + downloadRecordInfo.getVideoFileName();
            TDDataSDK.getInstance().deleteRecordFileByPath(path_videoFile);
            FileUtils.deleteFiles(path_videoFile);
            return true;
        }
        return false;
    }

    private String getCacheName(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Cache path is RECORDFILE_PATH + base name + ".cache". For "clip.mp4",
            // getFileNameNoEx yields the base that gets ".cache" appended.
            return AppMacro.RECORDFILE_PATH
                    + DownloadManager.getFileNameNoEx(key) + ".cache";
        }
        return "";
    }

    @Override
    public void reDownload() {
        // No-op until onClickReload's lookup or queryDownRecordInfoSuccess has set the record.
        if (reDownloadRecordInfo == null) {
            return;
        }
        DownloadManager.getInstance().startTranscoderAutoDownload(
                reDownloadRecordInfo);
    }

    @Override
    public void onClickSeeDownload(DownloadRecordInfo downloadRecordInfo) {
        if(downloadRecordInfo==null){
            BCLLog.e("info == null");
            return;
        }
        if(mView==null){
            BCLLog.e("mView == null");
            return;
        }

        final String videoFileName = downloadRecordInfo.getVideoFileName();
        String videoFileDir = AppMacro.RECORDFILE_PATH;
        String videoFilePath = videoFileDir + videoFileName;
        File file = new File(videoFilePath);
        // Opens nothing when the video is not on disk under RECORDFILE_PATH, and shows a toast
        // instead.
        if (!file.exists()) {
            ToastUtils.showShort(BCLStringUtils
                    .getString(R.string.dvm_download_record_no_video_file));
            return;
        }

        ArrayList<RecodeFile> data = new ArrayList<>();
        RecodeFile recodeFile = new RecodeFile();
        //设置通道信息
        recodeFile.setStrChannelId(downloadRecordInfo.getTransIotId());
        recodeFile.setStrSavePath(videoFilePath);
        recodeFile.setiFileType(0);
        recodeFile.setStrImage(downloadRecordInfo.getThumbUrl());
        recodeFile.setStrFileName(videoFileName);
        // This later setStrImage call replaces the thumbnail URL set above, so the local .jpg path
        // is what the detail screen receives.
        recodeFile.setStrImage(AppMacro.IMAGE_PATH + DownloadManager.getFileNameNoEx(videoFileName) + ".jpg");

        // 时间格式为"日期 时间"
        String startString = downloadRecordInfo.getBeginTime();
        // Begin and end strings are split on one space into date and time. Any other shape leaves
        // the matching date and time fields unset.
        String[] subBeginS = startString.split(" ");
        if (subBeginS != null && subBeginS.length == 2) {
            recodeFile.setStrStartDate(subBeginS[0]);
            recodeFile.setStrStartTime(subBeginS[1]);
        }

        final String endString = downloadRecordInfo.getEndTime();
        final String[] subEndS = endString.split(" ");
        if (subEndS != null && subEndS.length == 2) {
            recodeFile.setStrEndDate(subEndS[0]);
            recodeFile.setStrEndTime(subEndS[1]);
        }

        data.add(recodeFile);
        Postcard postcard = ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", data)
                .withInt("index", 0)
                .withInt("tag", 2)
                .withString("downLoadRecordId",downloadRecordInfo.getFileId());

        // Resolves the ARouter route to its Activity class by hand, so the fragment can launch it
        // with startActivityForResult and receive the result. An unregistered route leaves the
        // destination null, and the method returns.
        LogisticsCenter.completion(postcard);

        final Class<?> destination = postcard.getDestination();
        if (destination == null) {
            BCLLog.e("onClickSeeDownload:destination == null");
            return;
        }
        final Intent intent = new Intent(mContext, destination);
        intent.putExtras(postcard.getExtras());
        TIMDownloadInfoFragment fragment = mView.getFragmentView();
        if(fragment==null){
            BCLLog.e("onClickSeeDownload:fragment == null");
            return;
        }
        fragment.startActivityForResult(intent, REQUEST_DOWNLOAD_COMPLETE);

    }

    @Override
    public void getDownRecordInfoError() {
        if(mView!=null){
            mView.hiddenProgressDialog();
        }
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_info_query_video_failure));
    }

    @Override
    public boolean isViewAttach() {
        return mView!=null;
    }

    /**
     * Does nothing, so mView stays set and isViewAttach keeps returning true after detach.
     */
    @Override
    public void onDetach() {

    }
}
