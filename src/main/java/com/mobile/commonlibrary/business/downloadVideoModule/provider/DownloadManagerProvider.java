/*
 * Declares a download service that starts, pauses and clears download tasks described by
 * DownloadRecordInfo. It also reports the current task and file id and transcodes a record through
 * a result listener.
 */
package com.mobile.commonlibrary.business.downloadVideoModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.callback.downloadmanager.OnTranscoderResultListener;

public interface DownloadManagerProvider extends IProvider {
    public void startDownload(DownloadRecordInfo downloadInfo);
    //暂停下载
    public void pauseDownload();
    //清除下载任务
    public void clearDownloadTask();

    public String getDownFileId();

    public void startTranscoder(DownloadRecordInfo downloadRecordInfo, OnTranscoderResultListener listener);

    public DownloadRecordInfo getTasking();
}
