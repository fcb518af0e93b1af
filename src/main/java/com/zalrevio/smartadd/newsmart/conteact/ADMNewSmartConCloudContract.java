/*
 * Defines the view, model and presenter roles for adding a smart camera. The presenter drives the
 * model's cloud request and a local device search, and reports each outcome back through the view.
 */
package com.zalrevio.smartadd.newsmart.conteact;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.tddatasdk.bean.Host;

public interface ADMNewSmartConCloudContract {

    interface View extends ImpBaseView {

        void activitySkipToMain();

        void searchSuccessed(Host host);

        void showBackDialog();

        void searchFailed();

        void showToast(String message);
    }

    interface Model {

        /**
         * The callback gets the parsed reply object on success, or an error message on failure.
         */
        void getSmartCameraInfo(String url, String uuid, NetCallback netCallback);

        void cancelRequest();
    }

    interface Presenter extends ImpBasePresenter {

        void getSmartCameraInfo(String barCode, int searchType, String uuid);

        void connectionCamera(String uuid, String barCode, String nonce);

        void startSearchTimer();

        void stopTimer();

        void stopSearch();

        /**
         * Decides what the back button does, which depends on how far the search has gone.
         */
        void onClickBack();
    }
}
