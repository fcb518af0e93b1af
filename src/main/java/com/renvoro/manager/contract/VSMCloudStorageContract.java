/*
 * Declares the roles for requesting active data: the presenter asks the model, the model reports
 * back through the listener, and the presenter forwards the result or an error resource id to the
 * view.
 */
package com.renvoro.manager.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.manager.bean.ResponseActive;

import java.util.ArrayList;
import java.util.Map;

public interface VSMCloudStorageContract {

    interface VSMCloudStorageView extends ImpBaseView {
        void showToast(int res);

        void onGetActiveSuccess(ResponseActive aResponseActive);
    }

    interface VSMCloudStoragePresenter extends ImpBasePresenter {
        void onGetActive(ArrayList<String> data);
    }

    interface VSMCloudStorageModel {
        /**
         * Callback variant: the caller handles the raw response itself, and the last argument is
         * handed on to the network tool unchanged.
         */
        void getActive(String type, Map<String, String> headers, String json,
                                  StringCallback callback, Object object);

        /**
         * Listener variant: the model parses the reply and reports either a ResponseActive or a
         * string resource id for failure.
         */
        void getActive(String type, Map<String,String> headers, String json, VSMCloudStorageContract.VSMCloudStorageListener listener);
    }

    interface VSMCloudStorageListener{
        void getActiveSuccess(ResponseActive aResponseActive);

        void getActiveFail(int res);
    }
}
