/*
 * Exposes the download-provider interface by forwarding each call unchanged to the DownloadManager
 * singleton, looked up again on every call. The provider holds no fields, so calls need no set
 * order, and results come straight back from DownloadManager.
 */
package com.ixrovex.service;

import android.content.Context;

import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.business.downloadVideoModule.provider.DownloadManagerProvider;
import com.mobile.commonlibrary.common.callback.downloadmanager.OnTranscoderResultListener;
import com.ixrovex.taskmanager.DownloadManager;

public class DownloadVideoServiceImpl implements DownloadManagerProvider {
    /**
     * Does nothing. The class keeps no state, so the other methods can be called without any setup
     * here.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public DownloadRecordInfo getTasking() {
        return DownloadManager.getInstance().getTasking();
    }

    @Override
    public void clearDownloadTask() {
        DownloadManager.getInstance().clearDownloadTask();
    }

    @Override
    public void pauseDownload() {
        DownloadManager.getInstance().pauseDownload();
    }

    @Override
    public String getDownFileId() {
        return DownloadManager.getInstance().getDownFileId();
    }

    @Override
    public void startTranscoder(DownloadRecordInfo info, OnTranscoderResultListener onTranscoderResultListener) {
        DownloadManager.getInstance().startTranscoder(info, onTranscoderResultListener);
    }

    @Override
    public void startDownload(DownloadRecordInfo record) {
        DownloadManager.getInstance().startDownload(record);
    }
}
