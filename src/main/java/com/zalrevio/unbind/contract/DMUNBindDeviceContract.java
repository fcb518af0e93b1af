/*
 * MVP contract of the unbind screen. The presenter asks for an image code for a host and unbinds
 * with a verification code, and the view gets a success or fail callback for each of these steps.
 * The image arrives as a uuid plus Base64 text.
 */
package com.zalrevio.unbind.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

/**
 * MVP contract for unbinding a device from its cloud owner with a verification code.
 */
public interface DMUNBindDeviceContract {

    interface View extends ImpBaseView {

        void showToast(String msg);

        void onGetImageQRCodeSuccess(String uuid, String base64EncodedBytes);

        void onGetImageQRCodeFail();

        void devLoginOnline();

        void onUnDeviceBindSuccess(int code);

        void onUnDeviceBindFail();
    }

    interface Presenter extends ImpBasePresenter {

        boolean isViewAttach();

        void initData();

        void getImageQRCode(Host host);

        void createEasyDevice(Host host, String userName, String userPwd);

        void unDeviceBind(Host curHost, String identifyCodeId, String verificationCode, String pk, String dn, String deviceID);
    }
}
