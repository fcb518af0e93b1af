/*
 * Defines the pieces of the screen that looks for a camera after cloud connection. The Model
 * fetches a camera host record by URL and phone id and can cancel that request. The View shows
 * toasts, found-device text, search results and stop state. The Presenter runs the search, its
 * countdown and the back button.
 */
package com.zalrevio.smartadd.oldsmart.conteact;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.tddatasdk.bean.SmartIpcInfo;

import java.util.List;

public interface ADMSmartConCloudSucceedGuideContract {

    interface Model {
        void getSmartCameraInfo(String url, String uuid, NetCallback netCallback);

        void cancelRequest();
    }

    interface View extends ImpBaseView {
        void showToast(String message);

        void setSmartFindDeviceTxt(String device, String btnStr);

        void setTryConnectionText(String string);

        void searchFailed();

        void searchSuccessed(List<SmartIpcInfo> mListIpc);

        void activitySkipToMain();

        void showBackDialog();

        void setStop(boolean isStop);
    }

    interface Presenter extends ImpBasePresenter {
        void getSmartCameraInfo(String uuid);

        /**
         * searchType picks how results are handled: 0 checks them against the entered barcode and
         * collects several devices, while 1 keeps the first device and ends the search.
         */
        void connectionCamera(String Productcode, String devicecode,String Ssid, String barCode,  int searchType);

        void startSearchTimer();

        void onTime();

        void stopTimer();

        void stopSearch();

        void onClickBack();

    }

}
