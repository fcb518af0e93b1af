/*
 * Matches a download record against the cloud playback files for a time window and fills in the
 * record's local storage details. findCloudPlayBackList queries TDDataSDK, finds the file whose
 * name equals the record's trans file name, and then sets thumbnail and video paths, the snapshot
 * URL and the size on the passed record itself. It reports through the listener: success with that
 * same record, failure when nothing matches, or error when the SDK call fails.
 */
package com.ixrovex.downloadinfo.model;

import android.text.TextUtils;

import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.downloadinfo.contract.TIMDownloadInfoContract;
import com.ixrovex.taskmanager.DownloadManager;

import java.util.List;

public class TIMDownloadInfoModel implements TIMDownloadInfoContract.TIMDownloadInfoModel {
    @Override
    public void findCloudPlayBackList(DownloadRecordInfo downloadRecordInfo, String strId, int bType, final int start, final int end, final int count, final TIMDownloadInfoContract.TIMDownloadInfoListener timDownloadInfoListener) {
        TDDataSDK.getInstance().findCloudPlayBackList(strId, bType, start, end, count, new TDSDKListener.TDFindPlaybackFileListCallback() {
            @Override
            public void onError(int errorCode) {
                if(timDownloadInfoListener!=null){
                    timDownloadInfoListener.getDownRecordInfoError();
                }
            }

            @Override
            public void onSuccess(List<TDHardPlayFile> httpPlayFiles, int totalCounts) {
                // A null or empty result counts as a failed query, not as an SDK error.
                if (httpPlayFiles == null || httpPlayFiles.size() == 0) {
                     if (timDownloadInfoListener != null) {
                        timDownloadInfoListener.queryDownRecordInfoFail();
                    }
                    return;
                }
                //需要下载的录像信息环境文件名字匹配
                for (int i = 0; i < httpPlayFiles.size(); i++) {
                    // A null trans name or a null list entry never matches. Matching uses exact,
                    // case-sensitive equals.
                    if (downloadRecordInfo.getTransFileName() != null
                            && httpPlayFiles.get(i) != null
                            && downloadRecordInfo.getTransFileName().equals(
                            httpPlayFiles.get(i).getFileName())) {
                        // The thumbnail is expected under IMAGE_PATH, named after the video file
                        // rather than the cloud file.
                        downloadRecordInfo.setThumbFileDir(AppMacro.IMAGE_PATH);
                        downloadRecordInfo
                                .setThumbFileName(getPicFileName(downloadRecordInfo
                                        .getVideoFileName()));
                        downloadRecordInfo
                                .setThumbUrl(httpPlayFiles.get(i).getSnapshotUrl());
                        downloadRecordInfo
                                .setVideoFileDir(AppMacro.RECORDFILE_PATH);
                        downloadRecordInfo.setFileSize(httpPlayFiles.get(i).getFileSize());
                        if (timDownloadInfoListener != null) {
                            timDownloadInfoListener
                                    .queryDownRecordInfoSuccess(downloadRecordInfo);
                        }
                        // Only the first matching file is used.
                        return;
                    }
                }
                // Reached when the list has entries but none of them matches.
                if (timDownloadInfoListener != null) {
                    timDownloadInfoListener.queryDownRecordInfoFail();
                }
            }
        });
    }

    /**
     * Returns the base name from DownloadManager.getFileNameNoEx with ".jpg" appended; a null or
     * empty video name gives an empty string.
     */
    private String getPicFileName(String videoName) {
        if (TextUtils.isEmpty(videoName)) {
            return "";
        }

        // 被下载的图片名称
        return DownloadManager.getFileNameNoEx(videoName) + ".jpg";
    }
}
