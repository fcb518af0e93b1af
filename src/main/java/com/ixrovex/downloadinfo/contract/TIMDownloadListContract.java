package com.ixrovex.downloadinfo.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;

/**
 * MVP contract for the downloads screen that holds the device and local download lists.
 */
public interface TIMDownloadListContract {
    interface View {
    }

    interface Presenter extends ImpBasePresenter {
    }
}
