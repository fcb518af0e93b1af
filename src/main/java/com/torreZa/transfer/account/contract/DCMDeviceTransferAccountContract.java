/*
 * Declares the view, presenter and model interfaces for moving a device to another account, plus a
 * callback for the share check. The presenter reports to the view, while the model posts the
 * transfer and answers through the listener type declared in the verification contract.
 */
package com.torreZa.transfer.account.contract;

import com.torreZa.transfer.verification.contract.DCMDeviceTransferVerificationContract;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

import java.util.Map;

public interface DCMDeviceTransferAccountContract {

    interface DCMDeviceTransferVerificationView extends ImpBaseView {

        /**
         * 未分享给其他用户
         */
        void onNotSharedToUser();

        void gotoDeviceAndRefresh();

        void showToast(String message);

        /**
         * Receives the looked-up target user's id, nickname, account and photo fields when the
         * contact lookup succeeds.
         */
        void getUserInfoByContactSuccess(String strId, String nickname, String account, String profilePhoto, String thirdPartyPhotoUrl);

        void getUserInfoByContactFailure(int error);
    }

    interface DCMDeviceTransferVerificationPresenter extends ImpBasePresenter {
        void checkIsShared(Host mHost);

        void getUserInfoByContact(String strId, int type, String account);

        void deviceTransfer(Host mHost, int type, String id, String account);
    }


    interface DCMDeviceTransferVerificationModel {
        /**
         * Posts to the given url with the given header map; the outcome arrives on the listener.
         */
        void deviceTransfer(String url, Map<String, String> transferHeaders,
                            DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationListener dcmDeviceTransferVerificationListener);
    }


    /**
     * 获取是否分享的回调
     */
    interface CheckSharedCallBack {

        /**
         * 未分享
         */
        void onNotShared();

        /**
         * 已分享
         */
        void onHaveShared();

        /**
         * 请求失败
         */
        void onGetSharedFail();
    }

}
