/*
 * Declares the three roles of the transfer-record screen. The presenter starts a fetch, the model
 * posts a parameter map and reports through an HTTP callback, and the view receives a success flag
 * plus lists of records keyed by order.
 */
package com.renvoro.transferrecord.contract;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.renvoro.transferrecord.bean.CloudTransferInfo;

import java.util.List;
import java.util.Map;

public interface VSMCloudStorageTransferContract {

    interface IVSMCloudStorageTransferPresenter extends ImpBasePresenter {

        void getCloudTransferList();
    }

    interface IVSMCloudStorageTransferView extends ImpBaseView {

        /**
         * The presenter passes an empty map whenever isSuccessful is false, never null.
         */
        void updateList(boolean isSuccessful, Map<String, List<CloudTransferInfo>> transferInfo);
    }

    interface IVSMCloudStorageTransferModel {

        void getCloudTransferList(Map<String, String> param, MyHttpCallback<BaseBean<Map<String, List<CloudTransferInfo>>>> callback);
    }
}
