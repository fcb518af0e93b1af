package com.ixrovex.downloadinfo.presenter;

import android.content.Context;

import com.ixrovex.downloadinfo.contract.TIMDownloadListContract;

/**
 * Presenter of the downloads screen; the two lists' fragments load their own data, so it only
 * holds the view while attached.
 */
public class TIMDownloadListPresenter implements TIMDownloadListContract.Presenter {
    private TIMDownloadListContract.View mView;

    public TIMDownloadListPresenter(Context context, TIMDownloadListContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
