package com.mobile.commonlibrary.common.callback.downloadmanager;

import com.mobile.common.po.DownloadRecordInfo;

/**
 * Result of turning a downloaded video into a playable file.
 */
public interface OnTranscoderResultListener {

    void onTranscoderSuccess(DownloadRecordInfo downRecord);

    void onTranscoderFailed();

    void onSpaceNotEnough();
}
