/*
 * Presents the user's download records, loaded from TDDataSDK, as a list the view can filter,
 * select from and act on, and keeps each record's displayed state in step with
 * TIMDownloadDiskManager. loadData registers a callback with that manager and then builds the
 * list, so progress and results arrive only after loadData has run, and onDetach removes the
 * callback again. Two lists share the same record objects: allDownloadInfoList holds every record,
 * newest first, and downloadInfoList is the filtered subset the view draws. Most actions follow
 * the same order: change the manager or records, recompute task states, rebuild the filtered list,
 * then push it to the view.
 */
package com.ixrovex.downloadinfo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.contract.TIMLocalDownloadInfoContract;
import com.ixrovex.taskmanager.DownloadManager;
import com.ixrovex.taskmanager.TIMDownloadDiskManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.yaoxiaowen.download.db.DbHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TIMLocalDownloadInfoPresenter implements TIMLocalDownloadInfoContract.Presenter {

    /**
     * The visible subset. The same list object is handed to the view, and filterTaskList clears
     * and refills it in place rather than replacing it.
     */
    private List<DownloadRecordInfo> downloadInfoList;
    /**
     * Every record for the logged-in user, sorted newest first. It is the source filterTaskList
     * copies from, so edits to its records also show in the visible list.
     */
    private List<DownloadRecordInfo> allDownloadInfoList;
    private Context context;
    private TIMLocalDownloadInfoContract.View view;
    /**
     * A task-state value to filter on, or -1 to show all. Each rebuild reapplies it, so the chosen
     * filter survives downloads and selection changes.
     */
    private int currentFilterType = -1;

    /**
     * Only stores its collaborators. Nothing is loaded and no callback is registered until
     * loadData is called.
     */
    public TIMLocalDownloadInfoPresenter(Context context, TIMLocalDownloadInfoContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Clears the view, the context and the shared manager's callback, so later download events no
     * longer reach this presenter.
     */
    @Override
    public void onDetach() {
        view = null;
        context = null;
        TIMDownloadDiskManager.getInstance().setDownloadListener(null);
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }

    /**
     * Registers the callback before loading the list, so events that arrive during the first load
     * are still received.
     */
    @Override
    public void loadData() {
        TIMDownloadDiskManager.getInstance().setDownloadListener(new TIMDownloadDiskManager.DownloadListener() {
            @Override
            public void downloadResult(boolean success, String taskId, int code) {
                BCLLog.d("TIMLocalDownloadInfoPresenter...Download results：" + success + "， taskId：" + taskId + "， code：" + code);
                // On success the success code is set and saved before the task state. On failure
                // the manager's code is stored as the success code, and the refresh below turns it
                // into the failed state when it is at or above TASK_FAILED.
                if (success) {
                    updateSuccessStatus(taskId, TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue());
                    updateTaskStatus(taskId, TaskInfoConstant.TaskState.DownVideoSuccess.getValue());
                } else {
                    updateTaskStatus(taskId, TaskInfoConstant.TaskState.NoneDownVideo.getValue());
                    updateSuccessStatus(taskId, code);
                    if (code == TaskInfoConstant.TaskSuccessState.TASK_FAILED_NO_SPACE.getValue()) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_downloadlist_text_downloadfailed_nospace));
                    } else if (code == TaskInfoConstant.TaskSuccessState.TASK_FAILED_SMALL_SIZE.getValue()) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_downloadlist_text_downloadfailed_filetosmall));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_downloadlist_text_downloadfailed_noreason));
                    }
                }
                // Recomputes task states from the stored codes and the manager, then rebuilds the
                // filtered list, so a record that just finished leaves or enters the current
                // filter.
                refreshDownloadTaskStatus();
                filterTaskList(currentFilterType);
            }

            @Override
            public void downloadProgress(int i, String taskId) {
                BCLLog.d("TIMLocalDownloadInfoPresenter...Download progress：" + i + "， taskId：" + taskId);
                // Progress updates only the in-memory records and is never saved.
                updateProgress(taskId, i);
            }
        });
        loadTaskList();

    }

    /**
     * Rebuilds both lists from storage. It returns with the lists unchanged if there is no
     * logged-in user or the user has no id.
     */
    private void loadTaskList() {
        User userInfo = LoginUtils.getUserInfo(context);
        if (userInfo == null) {
            return;
        }
        String strId = userInfo.getStrId();
        if (strId == null) {
            return;
        }
        // Loads the user's download records; the second argument is passed as 0. A null result is
        // replaced by an empty list so later loops can run.
        allDownloadInfoList = TDDataSDK.getInstance().getDownRecordById(strId, 0);
        if (allDownloadInfoList == null) {
            allDownloadInfoList = new ArrayList<>();
        }
        Collections.sort(allDownloadInfoList, new Comparator<DownloadRecordInfo>() {
            @Override
            public int compare(DownloadRecordInfo o1, DownloadRecordInfo o2) {
                if (o1 == null || o1.getCreateTime() == null) {
                    return (o2 == null || o2.getCreateTime() == null) ? 0 : 1;
                }
                if (o2 == null || o2.getCreateTime() == null) {
                    return -1;
                }
                // Newest createTime first. This is a string comparison, so the order is by time
                // only while every createTime uses the same fixed-width text layout. Records with
                // a null time sort after all others.
                return -o1.getCreateTime().compareTo(o2.getCreateTime());
            }
        });
        // The visible list starts as a copy of every record, so the refresh on the next line
        // computes task states for all records before the filter reads them.
        downloadInfoList = new ArrayList<>(allDownloadInfoList);
        refreshDownloadTaskStatus();
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Sets the task state on every record whose file id matches taskId, in both lists. Because the
     * lists share objects, a record in both is simply set twice to the same value.
     */
    private void updateTaskStatus(String taskId, int status) {
        if (downloadInfoList == null || allDownloadInfoList == null) {
            return;
        }

        for (DownloadRecordInfo dri : downloadInfoList) {
            if (dri == null) {
                continue;
            }
            if (TextUtils.equals(dri.getFileId(), taskId)) {
                dri.setTaskStatus(status);
            }
        }

        for (DownloadRecordInfo dri : allDownloadInfoList) {
            if (dri == null) {
                continue;
            }
            if (TextUtils.equals(dri.getFileId(), taskId)) {
                dri.setTaskStatus(status);
            }
        }

        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Like updateTaskStatus, but it also saves each matching record from the full list through
     * TDDataSDK, so the success code survives a reload.
     */
    private void updateSuccessStatus(String taskId, int status) {
        if (downloadInfoList == null || allDownloadInfoList == null) {
            return;
        }

        for (DownloadRecordInfo dri : downloadInfoList) {
            if (dri == null) {
                continue;
            }
            if (TextUtils.equals(dri.getFileId(), taskId)) {
                dri.setSuccessStatus(status);
            }
        }

        for (DownloadRecordInfo dri : allDownloadInfoList) {
            if (dri == null) {
                continue;
            }
            if (TextUtils.equals(dri.getFileId(), taskId)) {
                dri.setSuccessStatus(status);
                // Saving only inside this second loop stores each record once, even when it also
                // appears in the visible list.
                TDDataSDK.getInstance().updateDownRecordCfg(dri);
            }
        }

        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Derives each visible record's task state. A stored success wins first, then an active
     * download, then a queued one. Otherwise the state is failed when the success code is at or
     * above TASK_FAILED, and not downloaded below it. Records outside the current filter are not
     * touched.
     */
    private void refreshDownloadTaskStatus() {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }

        for (DownloadRecordInfo dri : downloadInfoList) {
            if (dri == null) {
                continue;
            }
            // True only if downloading is complete
            if (dri.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue()) {
                dri.setTaskStatus(TaskInfoConstant.TaskState.DownVideoSuccess.getValue());
            } else {
                if (TIMDownloadDiskManager.getInstance().isDownloading(dri.getFileId())) {
                    dri.setTaskStatus(TaskInfoConstant.TaskState.DownloadingVideo.getValue());
                } else if (TIMDownloadDiskManager.getInstance().isWaiting(dri.getFileId())) {
                    dri.setTaskStatus(TaskInfoConstant.TaskState.DownWaiting.getValue());
                    // A queued task is given the not-yet-successful code, so an earlier failure
                    // code no longer marks it as failed.
                    dri.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue());
                } else {
                    // Failure to download
                    if (dri.getSuccessStatus() >= TaskInfoConstant.TaskSuccessState.TASK_FAILED.getValue()) {
                        // For example, a record whose code was set to TASK_FAILED_NO_SPACE by the
                        // callback, and which the manager neither runs nor queues, shows as
                        // failed, if that code's value is at or above TASK_FAILED's.
                        dri.setTaskStatus(TaskInfoConstant.TaskState.DownVideoFailed.getValue());
                    } else {
                        dri.setTaskStatus(TaskInfoConstant.TaskState.NoneDownVideo.getValue());
                    }
                }
            }
        }
    }

    /**
     * Marks only the visible records. Rebuilding from the full list keeps these marks, because the
     * records are shared objects.
     */
    @Override
    public void selectAll() {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }

        for (DownloadRecordInfo downloadRecordInfo : downloadInfoList) {
            downloadRecordInfo.setSelect(true);
        }
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    @Override
    public void unselectAll() {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }

        for (DownloadRecordInfo downloadRecordInfo : downloadInfoList) {
            downloadRecordInfo.setSelect(false);
        }
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Ticks the view's select-all box only when every visible record is selected, and stops at the
     * first one that is not.
     */
    @Override
    public void checkAllItemSelected() {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }
        for (DownloadRecordInfo downloadRecordInfo : downloadInfoList) {
            if (!downloadRecordInfo.isSelect()) {
                if (view != null) {
                    view.setSelectAllCheckStatus(false);
                }
                return;
            }
        }
        if (view != null) {
            view.setSelectAllCheckStatus(true);
        }
    }

    /**
     * A position at or past the end of the list is ignored. After the change, the select-all box
     * is checked again.
     */
    @Override
    public void selectItem(int position, boolean check) {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }
        if (position >= downloadInfoList.size()) {
            return;
        }
        downloadInfoList.get(position).setSelect(check);
        checkAllItemSelected();
    }

    /**
     * Hands the record to the manager to start, then shows its new downloading or queued state
     * through the refresh.
     */
    @Override
    public void startDownload(int position) {
        if (downloadInfoList == null || position >= downloadInfoList.size()) {
            return;
        }

        DownloadRecordInfo downloadRecordInfo = downloadInfoList.get(position);
        TIMDownloadDiskManager.getInstance().startDownloadTaskInfo(downloadRecordInfo);
        refreshDownloadTaskStatus();
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Asks the manager to move this record ahead of the others, then refreshes the states and the
     * list.
     */
    @Override
    public void priorityDownload(int position) {
        if (downloadInfoList == null || position >= downloadInfoList.size()) {
            return;
        }

        DownloadRecordInfo downloadRecordInfo = downloadInfoList.get(position);
        TIMDownloadDiskManager.getInstance().downloadTaskFirst(downloadRecordInfo);
        refreshDownloadTaskStatus();
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Cancels through the manager. The refresh then shows failed or not downloaded, depending on
     * the stored success code.
     */
    @Override
    public void cancelDownload(int position) {
        if (downloadInfoList == null || position >= downloadInfoList.size()) {
            return;
        }

        DownloadRecordInfo downloadRecordInfo = downloadInfoList.get(position);
        TIMDownloadDiskManager.getInstance().cancelDownloadTask(downloadRecordInfo);
        refreshDownloadTaskStatus();
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Deletes every selected visible record. When check is true, each record's video file and its
     * file record are deleted as well. Nothing happens when no record is selected or no view is
     * attached.
     */
    @Override
    public void deleteDownloadRecords(boolean check) {
        List<DownloadRecordInfo> deleteRecords = getSelectedDownloadInfo(downloadInfoList);
        if (deleteRecords == null || deleteRecords.isEmpty()) {
            BCLLog.e("deleteRecords == null || deleteRecords.isEmpty()");
            return;
        }
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }
        // The dialog is hidden at the end only if the view is still attached then.
        view.showMyProgressDialog();
        for (DownloadRecordInfo info : deleteRecords) {
            doDeleteDownloadRecord(info, check);
        }
        // Reloads from storage so that deleted records disappear. unselectAll then clears the
        // marks on the newly loaded records.
        loadTaskList();
        unselectAll();
        if (view != null) {
            view.hiddenProgressDialog();
            view.cancelMultiSelect();
        }
    }

    /**
     * Stores the filter first, so later rebuilds reuse it. Records are matched on their current
     * task state, so states must be refreshed before this runs to be up to date.
     */
    @Override
    public void filterTaskList(int status) {
        if (allDownloadInfoList == null) {
            return;
        }
        currentFilterType = status;
        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<>();
        }
        // Clears and refills the same list object, so the view's reference stays valid.
        downloadInfoList.clear();
        // –1 All of them show
        if (status == -1) {
            downloadInfoList.addAll(allDownloadInfoList);
        } else {
            for (DownloadRecordInfo dri : allDownloadInfoList) {
                if (dri == null) {
                    continue;
                }
                if (dri.getTaskStatus() != status) {
                    continue;
                }
                downloadInfoList.add(dri);
            }
        }
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }

    /**
     * Cancels all selected records in one manager call. With nothing selected, it shows a toast
     * asking the user to select a file.
     */
    @Override
    public void cancelAll() {
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }
        List<DownloadRecordInfo> selectRecords = getSelectedDownloadInfo(downloadInfoList);
        if (selectRecords == null || selectRecords.isEmpty()) {
            BCLLog.e("selectRecords == null || selectRecords.isEmpty()");
            view.showToast(BCLStringUtils.getString(R.string.dvm_remote_setting_network_configuration_select_file));
            return;
        }
        view.showMyProgressDialog();
        // The manager runs before the refresh so that the states it computes reflect the
        // cancellation.
        TIMDownloadDiskManager.getInstance().multiCancel(selectRecords);
        refreshDownloadTaskStatus();
        unselectAll();
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
            view.hiddenProgressDialog();
            view.cancelMultiSelect();
        }
    }

    /**
     * Starts each selected record that is not already downloaded, queued or downloading. With
     * nothing selected, it shows the same toast as cancelAll.
     */
    @Override
    public void startAll() {
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }
        List<DownloadRecordInfo> selectRecords = getSelectedDownloadInfo(downloadInfoList);
        if (selectRecords == null || selectRecords.isEmpty()) {
            BCLLog.e("selectRecords == null || selectRecords.isEmpty()");
            view.showToast(BCLStringUtils.getString(R.string.dvm_remote_setting_network_configuration_select_file));
            return;
        }
        view.showMyProgressDialog();
        for (DownloadRecordInfo dri : selectRecords) {
            if (dri == null) {
                continue;
            }
            // Downloaded, no longer downloaded
            if (dri.getTaskStatus() == TaskInfoConstant.TaskState.DownVideoSuccess.getValue()) {
                continue;
            }
            if (dri.getTaskStatus() == TaskInfoConstant.TaskState.DownWaiting.getValue()) {
                continue;
            }
            if (dri.getTaskStatus() == TaskInfoConstant.TaskState.DownloadingVideo.getValue()) {
                continue;
            }
            // Every remaining record, for example a failed or never-started one, is handed to the
            // manager to start.
            TIMDownloadDiskManager.getInstance().startDownloadTaskInfo(dri);
        }
        refreshDownloadTaskStatus();
        unselectAll();
        filterTaskList(currentFilterType);
        if (view != null) {
            view.updateListData(downloadInfoList);
            view.hiddenProgressDialog();
            view.cancelMultiSelect();
        }
    }

    /**
     * Opens the image-details screen for a completed download whose video file still exists. Any
     * other tap is logged or answered with a toast, and nothing opens.
     */
    @Override
    public void onItemClick(int position) {
        if (downloadInfoList == null) {
            return;
        }

        if (downloadInfoList.size() <= position) {
            return;
        }

        DownloadRecordInfo downloadRecordInfo = downloadInfoList.get(position);
        if (downloadRecordInfo == null) {
            BCLLog.e("info == null");
            return;
        }
        int successStatus = downloadRecordInfo.getSuccessStatus();
        // Only the TASK_SUCCESS code opens the screen. Queued, running or failed records return
        // here.
        if (successStatus != TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue()) {
            BCLLog.e("getSuccessStatus == " + downloadRecordInfo.getSuccessStatus());
            return;
        }
        String videoFileDir = downloadRecordInfo.getVideoFileDir();
        // Checks that the file at the stored video path exists, since it may have been removed
        // from disk after the download.
        File file = new File(videoFileDir);
        if (!file.exists()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_download_record_no_video_file));
            return;
        }
        ArrayList<Object> recordFiles = new ArrayList<>();
        RecodeFile recodeFile = new RecodeFile();
        recodeFile.setStrChannelId(downloadRecordInfo.getTransIotId());
        recodeFile.setStrSavePath(videoFileDir);
        recodeFile.setiFileType(0);
        recodeFile.setStrFileName(downloadRecordInfo.getVideoFileName());
        String recordFileImageName = TIMDownloadDiskManager.getInstance().getRecordFileImageName(downloadRecordInfo.getVideoFileDir());
        recodeFile.setStrImage(recordFileImageName);
        // The create time is split on a space, so "date time" fills the start date and the start
        // time. Any other layout leaves both unset.
        String[] dates = downloadRecordInfo.getCreateTime() == null ? null : downloadRecordInfo.getCreateTime().split(" ");
        if (dates != null && dates.length == 2) {
            recodeFile.setStrStartDate(dates[0]);
            recodeFile.setStrStartTime(dates[1]);
        }
        // The end date and time come from the current time, split the same way.
        String nowString = TimeUtils.getNowString();
        String[] time = nowString.split(" ");
        if (time != null && time.length == 2) {
            recodeFile.setStrEndDate(time[0]);
            recodeFile.setStrEndTime(time[1]);
        }
        recordFiles.add(recodeFile);

        // A video name with exactly three dash-separated parts drops the third. For example,
        // "a-b-c" is shown as "a-b", and any other name is shown whole.
        String fileName = downloadRecordInfo.getVideoFileName();
        String[] name = downloadRecordInfo.getVideoFileName().split("-");
        if (name.length == 3) {
            fileName = name[0] + "-" + name[1];
        }
        // The single file is sent at index 0, along with the record's file id, so the target
        // screen can refer back to this download.
        ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", recordFiles)
                .withInt("index", 0) // Showing the first one
                .withInt("tag", 2)
                .withString("downLoadRecordId", downloadRecordInfo.getFileId())
                .withString("showFileName", fileName)
                .navigation();
    }

    /**
     * Returns true when at least one visible record is selected.
     */
    @Override
    public boolean isSelectFile() {
        List<DownloadRecordInfo> deleteRecords = getSelectedDownloadInfo(downloadInfoList);
        if (deleteRecords == null || deleteRecords.isEmpty()) {
            BCLLog.e("deleteRecords == null || deleteRecords.isEmpty()");
            return false;
        }
        return true;
    }

    /**
     * Returns a new list of the selected records, which is empty rather than null when none are
     * selected. The parameter hides the field of the same name.
     */
    private List<DownloadRecordInfo> getSelectedDownloadInfo(List<DownloadRecordInfo> downloadInfoList) {
        ArrayList<DownloadRecordInfo> tempRecords = new ArrayList<>();
        if (downloadInfoList == null) {
            return tempRecords;
        }
        for (DownloadRecordInfo download : downloadInfoList) {
            if (download.isSelect()) {
                tempRecords.add(download);
            }
        }
        return tempRecords;
    }

    /**
     * Cancels the task, deletes the cache entry and cache file, then deletes the stored record.
     * Only when that deletion returns 0 does it go on to delete the video's file record and the
     * file itself, and only if check is true. It returns false when the stored record was not
     * deleted.
     */
    private boolean doDeleteDownloadRecord(DownloadRecordInfo info, boolean check) {
        TIMDownloadDiskManager.getInstance().cancelDownloadTask(info);
        // Delete cache files
        String cacheName = getCacheName(info.getVideoFileName());
        DbHolder dbHolder = new DbHolder(context);
        dbHolder.deleteFileInfo(cacheName);
        // The cache database entry and the cache file are removed before the record is deleted,
        // whatever the deletion result turns out to be.
        FileUtils.deleteFiles(cacheName);
        //delete Tb record
        int delResult = TDDataSDK.getInstance().deleteDownRecordById(info.getFileId());
        if (0 == delResult) {
            // Delete files
            if (!check) {
                // check false keeps the downloaded video and its file record, and only the
                // download entry is removed.
                return true;
            }
            String fileDir = info.getVideoFileDir();
            // Delete tb records
            TDDataSDK.getInstance().deleteRecordFileByPath(fileDir);
            // Clear files
            FileUtils.deleteFiles(fileDir);
            return true;
        }
        return false;
    }

    /**
     * Builds the cache path from AppMacro.RECORDFILE_PATH, DownloadManager.getFileNameNoEx of the
     * video name, and ".cache". An empty or null name returns an empty string.
     */
    private String getCacheName(String videoName) {
        String cacheName = "";
        if (!TextUtils.isEmpty(videoName)) {
            cacheName = AppMacro.RECORDFILE_PATH + DownloadManager.getFileNameNoEx(videoName) + ".cache";
        }
        return cacheName;
    }

    /**
     * Update Progress
     *
     * @param taskId
     * @param progress Progress amount
     */
    private void updateProgress(String taskId, int progress) {
        // Only records in the visible list receive progress. A record hidden by the current filter
        // keeps its old value until a later event updates it.
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }
        for (DownloadRecordInfo dri : downloadInfoList) {
            if (dri == null) {
                continue;
            }
            if (TextUtils.equals(taskId, dri.getFileId())) {
                dri.setProgress(progress);
            }
        }
        if (view != null) {
            view.updateListData(downloadInfoList);
        }
    }
}
