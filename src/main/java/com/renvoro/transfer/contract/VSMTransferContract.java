/*
 * Groups the view, presenter and model interfaces of the transfer screen. The presenter's
 * doTransfer takes four ids. The model's version also takes the endpoint URL and a callback for
 * the BaseBean reply. The view only receives a success flag.
 */
package com.renvoro.transfer.contract;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;

public interface VSMTransferContract {

    interface IVSMTransferView extends ImpBaseView {

        /**
         * 转移结果
         * @param isTransferSuccess -
         */
        void transferResult(boolean isTransferSuccess);
    }

    interface IVSMTransferPresenter extends ImpBasePresenter{

        void doTransfer(String deviceId, String toDeviceId,String toHostId, String orderId);

    }

    interface IVSMTransferModel{

        /**
         * The callback is typed to BaseBean, and the presenter reads only its success flag.
         */
        void doTransfer(String url, String deviceId, String toDeviceId,String toHostId, String orderId, MyHttpCallback<BaseBean> callback);

        void cancelRequest();
    }
}
