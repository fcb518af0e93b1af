/*
 * Declares the three roles of a model-view-presenter split for a registration screen. The View is
 * driven by the presenter with messages, highlight and enabled states, and navigation targets. The
 * Model issues network requests whose results arrive later through a NetCallback rather than as
 * return values. The Presenter receives the screen's user actions. Neither the View nor the Model
 * interface refers to the other; the Presenter is the type placed between them, and attach and
 * detach handling comes from ImpBasePresenter.
 */
package com.brirevio.register.contract;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.brirevio.login.bean.UserDevice;

public interface UMUserRegisterContract {

    interface View extends ImpBaseView {

        void showFirstMessage(String msg);

        void showSeconeMessage(String msg);

        void showCodeMessage(String msg);

        void showPhoneNumMessage(String msg);

        void updateAgreeColor(boolean isSelected);

        void updatePrivacyColor(boolean isSelected);

        void updateRegisterColor(boolean isRegister);

        /**
         * Sets the code button's label and whether it can be pressed in a single call.
         */
        void updateValicateCode(String text, boolean isEnabled);

        void updateArguementImg(boolean isUpdate);

        void initPhoneView();

        void initEmailView();

        void initGJPhoneView();

        void showToast(String msg);

        void goToSetPassWordActivity(String url, String qqAndTdPhoneNum);

        void goToMainView();

        void goToVertifyView(String telPhone, String isEmail, UserDevice userDevice);

        void goToLoginActivity(String account, String keyCode);

        void goToBefore();

        void goToResetPasswordSuccess();

        void showRegisterDetail(boolean isShow);

    }

    interface Model {

        /**
         * Each Model method returns nothing; success or failure is reported only through the
         * callback's onSuccessed or onFailed.
         */
        void getIdentifycodeByPhone(int iemiNum, String url, NetCallback<BaseBean> callback);

        void getCloudSynIdentifycodeByEmail(int iemiNum, String url, NetCallback<BaseBean> callback);

        void checkIdentityCode(String nameString, String telPhone, String phoneNum, NetCallback<BaseBean> callback);
    }

    interface Presenter extends ImpBasePresenter {

        void setTitle(int registerType, int btnSendCode);

        void textIsNotNull(String phoneNum, String identifyCode, String registerPassword, String confirmPwd);

        void onClickGetValicateCode(int iemiNum, String isEmail, int btnText, String telPhone);

        void onClickSure(String nameString, String telPhone, int btnText, String phoneNum, String identifyCode,
                         int iemiNum, String isEmail);

        void onClickRegister(String phoneNum, String registerPassword, int btnText, int iemiNum, String identifyCode,
                             String isEmail, String telPhone);

        /**
         * One overload takes both agreement flags explicitly and the other takes none. The two
         * getters below read the presenter's current selection back.
         */
        void selectAgremenet(boolean userPrivacy, boolean userStatement);

        void selectAgremenet();

        boolean getIsPrivacySelect();

        boolean getIsAgreeSelect();

        void addLoginAccount();

        void loginALIAndTD(boolean isAli, String aliAccount, String aliToken, String rst);
    }
}
