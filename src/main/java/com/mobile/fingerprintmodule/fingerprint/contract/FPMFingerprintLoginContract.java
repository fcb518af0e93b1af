package com.mobile.fingerprintmodule.fingerprint.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * Presenter, view and model of the fingerprint unlock screen: the saved login is checked again
 * once the user is recognised.
 */
public interface FPMFingerprintLoginContract {

    interface FPMFingerprintLoginPresenter extends ImpBasePresenter {

        void isLogin();

        boolean isViewAttach();

        void initKey();

        void startListening();

        void cancelFingerPrint();
    }

    interface FPMFingerprintLoginView extends ImpBaseView {

        void isLogin();

        void isNoLogin();

        void finishView();

        void showLongToast(int resId);

        void onAuthenticationError(CharSequence errString);

        void onAuthenticationHelpFingerprintUp();

        void onAuthenticationSucceeded();

        void onAuthenticationFailed();
    }

    interface FPMFingerprintLoginModel {
    }
}
