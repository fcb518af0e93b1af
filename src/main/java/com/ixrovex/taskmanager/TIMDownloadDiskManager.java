/*
 * Runs recorded-video downloads one at a time from a single list, where index 0 is the task in
 * progress. startDownloadTaskInfo and downloadTaskFirst add records, and the private downloadTask
 * method starts the head record only while no player exists. Each finished or failed download
 * destroys the player, sets it to null and removes its record, then calls downloadTask again, so
 * the queue drains by itself. Cancel methods stop the active player through the shared player and
 * downloadingId fields. A single DownloadListener receives progress and a final result for each
 * file ID.
 */
package com.ixrovex.taskmanager;

import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 下载任务管理，按队列依次下载，设备不存在时创建新设备
 */
public class TIMDownloadDiskManager {

    private static final String TAG = "TIMDownloadDiskManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TIMDownloadDiskManager singleton = null;
    /**
     * Index 0 is the running task while player is non-null; isDownloading, isWaiting and
     * getWaitingPosition all rely on this order.
     */
    private List<DownloadRecordInfo> waitingDownloadArr = new ArrayList<DownloadRecordInfo>(); // 等待下载的任务数组
    /**
     * Compared with the value from FileUtils.getFileSize in onFinished; a smaller downloaded file
     * is deleted and reported as TASK_FAILED_SMALL_SIZE.
     */
    public static final long MinDownloadDiskVideoSize = 20;  //下载录像文件大小要求,小于该大小删除
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes of free external storage are required before each
     * download starts.
     */
    public static final long MaxDownloadDiskVideoSize = 500 * 1024 * 1024; //下载任务前是否有足够空间判断,大于500M
    private TDPlayer player;
    private String downloadingId;
    /**
     * Only one listener is kept; every call site checks for null, so passing null turns callbacks
     * off.
     */
    private DownloadListener downloadListener;
    public static final String DEVICE_ID_SUFFIX = "_download";
    /**
     * The device last looked up or created in downloadTask; cancelDownloadTask returns early while
     * it is null.
     */
    private TDEasyDevice device;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    private TIMDownloadDiskManager() {
    }

    public static TIMDownloadDiskManager getInstance() {
        if (TIMDownloadDiskManager.singleton == null) {
            synchronized (TIMDownloadDiskManager.class) {
                if (TIMDownloadDiskManager.singleton == null) {
                    TIMDownloadDiskManager.singleton = new TIMDownloadDiskManager();
                }
            }
        }
        return TIMDownloadDiskManager.singleton;
    }

    // 开始下载任务
    public void startDownloadTaskInfo(DownloadRecordInfo record) {
        if (waitingDownloadArr == null) {
            BCLLog.e(TAG, "waitingDownloadArr == null");
            return;
        }
        waitingDownloadArr.add(record);
        downloadTask();
    }

    /**
     * 手动取消下载任务
     *
     * @param record
     */
    public void cancelDownloadTask(DownloadRecordInfo record) {
        BCLLog.d(TAG, "Cancel download");
        // When no player or device exists, this returns before removing anything, so a queued
        // record stays in the list.
        if (null == record || null == device || null == player
                || null == waitingDownloadArr) {
            BCLLog.d(TAG, "Cancel download...task == null || device == null || player == null || waitingDownloadArr == null");
            return;
        }
        // Only the active record needs its player stopped and destroyed, and player must be null
        // before downloadTask, or downloadTask returns at once.
        if (TextUtils.equals(downloadingId, record.getFileId())) {
            player.stopDownloadVideo();
            TDEasySDK.getInstance().destroyPlayer(this.player);
            player = null;
            removeTask(record.getFileId());
            downloadTask();
            BCLLog.d(TAG, "Cancel download...end1");
        } else {
            removeTask(record.getFileId());
            BCLLog.d(TAG, "Cancel download...end2");
        }
    }

    /**
     * Unlike cancelDownloadTask, a queued record here is removed even when no player exists. A
     * null list is logged and ignored, and null entries are skipped.
     */
    public void multiCancel(List<DownloadRecordInfo> selectRecords) {
        if (selectRecords == null) {
            BCLLog.e("selectRecords == null");
            return;
        }
        for (DownloadRecordInfo record : selectRecords) {
            if (record == null) {
                continue;
            }
            // The active download is matched by file ID. The next
            // task is started once, after all removals.
            if (null != device && null != player
                    && TextUtils.equals(downloadingId, record.getFileId())
                    ) {
                player.stopDownloadVideo();
                TDEasySDK.getInstance().destroyPlayer(this.player);
                player = null;
                removeTask(record.getFileId());
            } else {
                removeTask(record.getFileId());
            }
        }
        downloadTask();
    }

    // 删除下载本地缓存数据同时停止下载
    public void deleteDownloadTask(DownloadRecordInfo record) {
        // Removes the record from the queue first, then deletes its stored data by file ID.
        cancelDownloadTask(record);
        TDDataSDK.getInstance().deleteDownRecordById(record.getFileId());
    }

    private boolean containsTask(String taskId) {
        if (null == waitingDownloadArr) {
            return false;
        }
        for (int index = 0; index < waitingDownloadArr.size(); index++) {
            DownloadRecordInfo record = waitingDownloadArr.get(index);
            if (record != null && TextUtils.equals(record.getFileId(), taskId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first record with a matching file ID is removed; the break also stops the loop
     * before the removal shifts later indexes.
     */
    private void removeTask(String taskId) {
        if (null == waitingDownloadArr) {
            return;
        }
        for (int index = 0; index < waitingDownloadArr.size(); index++) {
            DownloadRecordInfo record = waitingDownloadArr.get(index);
            if (record != null) {
                if (TextUtils.equals(record.getFileId(), taskId)) {
                    waitingDownloadArr.remove(record);
                    break;
                }
            }
        }
    }

    // 优先下载任务
    public void downloadTaskFirst(DownloadRecordInfo record) {
        if (null == waitingDownloadArr || null == record) {
            return;
        }
        // Asking to prioritise the file already downloading changes nothing.
        if (null != player && TextUtils.equals(downloadingId, record.getFileId())) {
            return;
        }
        // 存在相同下载
        if (containsTask(record.getFileId())) {
            removeTask(record.getFileId());
        }

        // While a download runs, index 0 belongs to it, so the record goes to index 1 and runs
        // next. With no player, it goes to the head and starts at once.
        if (null != player) {
            waitingDownloadArr.add(1, record);
        } else {
            waitingDownloadArr.add(0, record);
            downloadTask();
        }
    }


    /**
     * Picks the head record and runs it through checks; a failed check removes it and starts the
     * next record before the listener is told. Passing every check creates a player and begins the
     * download.
     */
    private void downloadTask() {
        BCLLog.d(TAG, "downloadTask");
        if (waitingDownloadArr == null || waitingDownloadArr.isEmpty()) {
            BCLLog.d(TAG, "There are no tasks to download");
            return;
        }
        if (null != player) {
            BCLLog.d(TAG, "There are tasks being downloaded");
            return;
        }
        final DownloadRecordInfo task = waitingDownloadArr.get(0);
        if (task == null) {
            return;
        }
        // The not-yet-successful status is saved before any check, so the stored record shows it
        // even if a check below drops the task.
        task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue());
        TDDataSDK.getInstance().updateDownRecordCfg(task);
        if (SDCardUtils.getExternalAvailableSize() < MaxDownloadDiskVideoSize) {
            // Low space empties the whole queue, but only the head task is reported to the
            // listener.
            waitingDownloadArr.clear();
            if (null != downloadListener){
                downloadListener.downloadResult(false,task.getFileId(), TaskInfoConstant.TaskSuccessState.TASK_FAILED_NO_SPACE.getValue() );
            }
            BCLLog.e(TAG, "The remaining space of mobile phone is less than 500M, stop downloading");
            return;
        }

        // 检查进程已打开的文件描述符数量
        File folder = new File("/proc/" + android.os.Process.myPid() + "/fd");
        // Each entry in /proc/<pid>/fd is one descriptor open by this process; above 1000 entries,
        // the head task is dropped as TASK_FAILED.
        File[] files = folder.listFiles();
        BCLLog.d("files.length:" + files.length);
        if (files.length > 1000) {
            BCLLog.d("Playback performance reaches the upper limit");
            waitingDownloadArr.remove(task);
            downloadTask();
            if (null != downloadListener){
                downloadListener.downloadResult(false,task.getFileId(), TaskInfoConstant.TaskSuccessState.TASK_FAILED.getValue() );
            }
            return;
        }
        String iotId = task.getTransIotId();
        if (TextUtils.isEmpty(iotId)) {
            BCLLog.d(TAG, "IotId is empty");
            waitingDownloadArr.remove(task);
            downloadTask();
            if (null != downloadListener){
                downloadListener.downloadResult(false,task.getFileId(), TaskInfoConstant.TaskSuccessState.TASK_FAILED_PARAM.getValue() );
            }
            return;
        }
        device = TDEasySDK.getInstance().getEasyDevice(iotId);
        if (null == device) {
            device = TDEasySDK.getInstance().createEasyDevice(iotId, TDEnumeration.ConnType.ALI.getValue(),null);
        }

        // 使用设备ID+后缀来创建player
        player = TDEasySDK.getInstance().createPlayer(iotId + DEVICE_ID_SUFFIX, task.getChannelNo(), task.getStreamType());
        // The player is created for the iotId plus DEVICE_ID_SUFFIX, not for the device object
        // fetched above.
        if (player == null) {
            BCLLog.d(TAG, "Player is empty");
            waitingDownloadArr.remove(task);
            downloadTask();
            if (null != downloadListener){
                downloadListener.downloadResult(false,task.getFileId(), TaskInfoConstant.TaskSuccessState.TASK_FAILED_PARAM.getValue() );
            }
            return;
        }

        downloadingId = task.getFileId();
        // The runnable may run after the player field has been reset, so it uses this final copy.
        final TDPlayer downloadPlayer = player;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // new Handler() binds to the Looper of the thread it is made on, so posting to the
                // UI thread binds it to the main Looper.
                downloadPlayer.setHandler(new Handler());
            }
        });
        SimpleDateFormat simpleDateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fileStartTime = task.getBeginTime();
        String fileEndTime = task.getEndTime();
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        try {
            startTime.setTime(simpleDateFormate.parse(fileStartTime));
            endTime.setTime(simpleDateFormate.parse(fileEndTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The second dash-separated field of the file name selects the decrypt key, fetched with
        // type 2.
        String strId = getChannelStrIdFromFilePath(task.getVideoFileDir());
        final String decryptKey = TDDataSDK.getInstance().getVideoDecryptWithType(2, strId);
        BCLLog.e(TAG, "downloadTask...downloadVideo");
        String imagePath = getRecordFileImageName(task.getVideoFileDir());
        // The window is widened by 5 seconds before and 2 seconds after; 10:00:00–10:05:00 becomes
        // 09:59:55–10:05:02.
        startTime.add(Calendar.SECOND, -5);
        endTime.add(Calendar.SECOND, 2);
        player.downloadVideo(startTime, endTime, decryptKey, task.getVideoFileDir(), imagePath, new TDSDKListener.TDDownloadVideoCallback() {
            @Override
            public void onProgress(int percentage) {
                BCLLog.d(TAG, "TIMDownloadDiskManager...Download progress："+percentage+"， taskId："+task.getFileId());
                if (null != downloadListener){
                    downloadListener.downloadProgress(percentage,task.getFileId());
                }
            }

            @Override
            public void onFinished() {
                boolean success = false;
                int state = TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue();
                // The small-size path destroys the player and sets it to null before calling
                // downloadTask, which would otherwise return at once.
                int fileSize = FileUtils.getFileSize(task.getVideoFileDir());
                if (fileSize < MinDownloadDiskVideoSize) {
                    com.blankj.utilcode.util.FileUtils.delete(task.getVideoFileDir());
                    TDEasySDK.getInstance().destroyPlayer(player);
                    player = null;
                    waitingDownloadArr.remove(task);
                    downloadTask();
                    if (null != downloadListener) {
                        downloadListener.downloadResult(false, task.getFileId(), TaskInfoConstant.TaskSuccessState.TASK_FAILED_SMALL_SIZE.getValue());
                    }
                    return;
                }
                String fileDescription = "";
                if (null != task && !TextUtils.isEmpty(task.getVideoFileDir())) {
                    // The split is on the file name only, so the channel field becomes the
                    // description.
                    String[] fileParams = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(task.getVideoFileDir()).split("-");
                    if (fileParams.length > 1) {
                        fileDescription = fileParams[1];
                    }
                }
                // The record is stored with createTime as its start time and the current time as
                // its end time, and a return of 0 counts as success.
                int ret = TDDataSDK.getInstance().addRecordFile(task.getVideoFileName(), task.getVideoFileDir(),
                        new Client_DVR_TIME(task.getCreateTime()), new Client_DVR_TIME(TimeUtils.getNowString()), fileSize, fileDescription, 0, imagePath);

                BCLLog.d(TAG, "addRecordFile ret = " + ret);

                if (ret != 0) {
                    state = TaskInfoConstant.TaskSuccessState.TASK_FAILED_SAVE_TO_DB.getValue();
                } else {
                    success = true;
                }
                if (null != waitingDownloadArr) {
                    waitingDownloadArr.remove(task);
                }
                if (null != downloadListener) {
                    downloadListener.downloadResult(success, task.getFileId(), state);
                }
                // The player is cleared before downloadTask runs so that the next record can
                // start, and the success status is saved only for a stored file.
                TDEasySDK.getInstance().destroyPlayer(player);
                player = null;
                if (success) {
                    task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue());
                    TDDataSDK.getInstance().updateDownRecordCfg(task);
                }
                downloadTask();
            }

            @Override
            public void onFailed(int errorCode) {
                BCLLog.e(TAG,"Download failed：iotId = "+task.getTransIotId()+", taskID = "+task.getFileId()+", errorCode = "+errorCode);
                // The partial file is deleted first. cancelDownloadTask then destroys the player,
                // removes the task and starts the next record, so the listener hears of this
                // failure after the next download has begun.
                com.blankj.utilcode.util.FileUtils.delete(task.getVideoFileDir());
                cancelDownloadTask(task);
                // Four SDK error codes map to their own failure states, and any other code becomes
                // TASK_FAILED. The state is set on the record and sent to the listener here, but
                // not saved through updateDownRecordCfg.
                if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue()) {
                    task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_FAILED_VIDEO_ENCRYPT.getValue());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION.getValue()) {
                    task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_FAILED_VIDEO_FULL_SESSION.getValue());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH.getValue()) {
                    task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_FAILED_VIDEO_FULL_BANDWIDTH.getValue());
                } else if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_FAILED_DEVICE_NOT_ONLINE.getValue());
                } else {
                    task.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_FAILED.getValue());
                }

                if (null != downloadListener){
                    downloadListener.downloadResult(false,task.getFileId(), task.getSuccessStatus());
                }
            }
        });
        // Sound is turned off after the download call has been issued on this player.
        player.closeSound();
    }

    /**
     * 获取不带拓展名的文件名
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        // Cuts at the last dot: "a.b.mp4" gives "a.b". A name with no dot, an empty string and
        // null come back unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public List<DownloadRecordInfo> getWaitingDownloadArr() {
        // Returns the live list, not a copy, so changes made by a caller change the queue itself.
        return waitingDownloadArr;
    }

    public boolean isWaiting(String taskId) {
        BCLLog.d(TAG, "Is queuing：" + taskId);
        if (null == waitingDownloadArr) {
            BCLLog.d(TAG, "Is queuing...false, waitingDownloadArr == null");
            return false;
        }
        for (int index = 0; index < waitingDownloadArr.size(); index++) {
            DownloadRecordInfo record = waitingDownloadArr.get(index);
            // Only a match past index 0 counts as waiting, because index 0 is treated as the
            // running task.
            if (record != null && TextUtils.equals(record.getFileId(), taskId) && index > 0) {
                BCLLog.d(TAG, "Is queuing...true");
                return true;
            }
        }
        BCLLog.d(TAG, "Is queuing...false");
        return false;
    }

    public boolean isDownloading(String taskId) {
        BCLLog.d(TAG, "Are you downloading：" + taskId);
        if (null == waitingDownloadArr) {
            BCLLog.d(TAG, "Are you downloading...false, waitingDownloadArr == null");
            return false;
        }
        for (int index = 0; index < waitingDownloadArr.size(); index++) {
            DownloadRecordInfo record = waitingDownloadArr.get(index);
            // True for a head record even when no player has been created yet.
            if (record != null && TextUtils.equals(record.getFileId(), taskId) && index == 0) {
                BCLLog.d(TAG, "Are you downloading...true");
                return true;
            }
        }
        BCLLog.d(TAG, "Are you downloading...false");
        return false;
    }

    public int getWaitingPosition(String taskId) {
        BCLLog.d(TAG, "Get Queue Location：" + taskId);
        if (null == waitingDownloadArr) {
            BCLLog.d(TAG, "Get Queue Location...-1, waitingDownloadArr == null");
            return -1;
        }
        for (int index = 0; index < waitingDownloadArr.size(); index++) {
            DownloadRecordInfo record = waitingDownloadArr.get(index);
            if (record != null && TextUtils.equals(record.getFileId(), taskId)) {
                BCLLog.d(TAG, "Get Queue Location..." + index);
                return index;
            }
        }
        BCLLog.d(TAG, "Get Queue Location...-1");
        return -1;
    }

    public int getDownloadTaskSize() {
        if (null == waitingDownloadArr) {
            return 0;
        }
        // The count includes the head record, whether or not it is running.
        return waitingDownloadArr.size();
    }

    /**
     * Builds the thumbnail path from the first three dash fields of the file name: "ABC-3-T1.mp4"
     * gives AppMacro.IMAGE_PATH + "ABC-3-T1-r.jpg". Any extra fields are dropped, and an empty
     * name or fewer than three fields gives "".
     */
    public String getRecordFileImageName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String returnValue = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(fileName);
        String[] temps = returnValue.split("-");
        if (temps == null || temps.length < 3) {
            return "";
        }
        String deviceID = temps[0];
        String channelID = temps[1];
        String startTime = temps[2];
        returnValue = AppMacro.IMAGE_PATH + deviceID + "-" + channelID + "-" + startTime + "-r.jpg";
        return returnValue;
    }

    /**
     * Returns the second dash field, "3" for "ABC-3-T1.mp4", but only when there are at least
     * three fields; otherwise it returns "".
     */
    public String getChannelStrIdFromFilePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String returnValue = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(fileName);
        String[] temps = returnValue.split("-");
        if (temps == null || temps.length < 3) {
            return "";
        }
        String channelID = temps[1];
        return channelID;
    }


    /**
     * 下载相关监听
     */
    public interface DownloadListener{
        /**
         * 下载结果监听
         * @param result
         */
        void downloadResult(boolean result,String fileId,int sucStatus);

        /**
         * 下载进度监听
         * @param progress
         */
        void downloadProgress(int progress,String fileId);

    }
}
