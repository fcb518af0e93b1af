package com.mobile.commonlibrary.common.mvp.net.otherInterface;

/**
 * Result of {@link com.mobile.commonlibrary.common.mvp.net.OkHttpTool#downloadFile}, on a worker
 * thread.
 */
public interface DownloadCallback {

    void onFailure(String msg);

    void onSuccess(String path);
}
