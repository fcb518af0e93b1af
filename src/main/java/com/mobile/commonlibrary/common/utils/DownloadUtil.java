/*
 * Saves a URL into the file saveDir/fileName through the shared HTTP helper. The helper's failure
 * or success is passed on to the caller's listener, and failures are logged first.
 */
package com.mobile.commonlibrary.common.utils;

import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.DownloadCallback;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;

/**
 * Downloads a file into a folder under a name.
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    /**
     * The listener must not be null. The success path hands back the File built here, not the path
     * string the helper returns.
     */
    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        final File file = new File(saveDir, fileName);
        OkHttpTool.getInstance().downloadFile(url, file.getPath(), new DownloadCallback() {
            @Override
            public void onFailure(String msg) {
                BCLLog.e("download failed: " + msg);
                // The helper's message is wrapped in a plain Exception, so listeners get a single
                // failure type.
                listener.onDownloadFailed(new Exception(msg));
            }

            @Override
            public void onSuccess(String path) {
                listener.onDownloadSuccess(file);
            }
        });
    }
}
