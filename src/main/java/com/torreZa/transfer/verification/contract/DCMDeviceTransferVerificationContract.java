/*
 * Groups the model, presenter, view and listener interfaces of the transfer verification screen.
 * The model posts the transfer and reports the outcome through the listener.
 */
package com.torreZa.transfer.verification.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

import java.util.Map;

public interface DCMDeviceTransferVerificationContract {

    interface DCMDeviceTransferVerificationModel {
        /**
         * Takes a prebuilt URL and headers, and reports the result only through the listener.
         */
        void deviceTransfer(String transferUrl, Map<String, String > transferHeaders, DCMDeviceTransferVerificationListener dcmDeviceTransferVerificationListener);
    }

    interface DCMDeviceTransferVerificationPresenter extends ImpBasePresenter {
        void checkValicateCode(Host mHost, String contactStr, String cellphoneCode, String emailCode);

        void getValicateCode();
    }

    interface DCMDeviceTransferVerificationView extends ImpBaseView {

        void showToast(String text);

        void showCodeMsg(String msg);

        void gotoDeviceAndRefresh();

        void showRegisterDetail(boolean isEmail);

        void updateValicateCode(String contactStr, boolean isSuccess);
    }

    interface DCMDeviceTransferVerificationListener {
        void deviceTransferSuccess();

        /**
         * ret holds the server's code, or -1 for a local or transport failure.
         */
        void deviceTransferFail(int ret);
    }
}
