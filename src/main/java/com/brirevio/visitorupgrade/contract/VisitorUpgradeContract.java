/*
 * Groups three interfaces in the MVP style of the base types. View exposes display, colour and
 * navigation callbacks; Presenter receives user input such as field text, code requests,
 * registration clicks and agreement toggles; Model sends one upgrade request whose outcome arrives
 * only through a listener.
 */
package com.brirevio.visitorupgrade.contract;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.visitorupgrade.bean.VisitorUpgradeParam;

public interface VisitorUpgradeContract {

    interface View extends ImpBaseView {
        void showToast(String messge);
        void showCodeMessage(String messge);
        void showPhoneNumMessage(String messge);

        void showFirstMessage(String messge);
        void showSeconeMessage(String messge);

        void initPhoneView();
        void updateRegisterColor(boolean isBlue);
        void updateValicateCode(String code, boolean isReceive);        //更新验证码状态
        void updateArguementImg(boolean isSelect);
        void updatePrivacyColor(boolean isSelect); //点击更新隐私声明字体颜色
        void updateAgreeColor(boolean isSelect); //点击更新用户协议字体颜色

        void goToSetPassWordActivity(String acc, String userId);
        void goToMainView();
        void initGJPhoneView();
        void goToBefore();
        void initEmailView();
        /**
         * Unlike goToSetPassWordActivity, this navigation also carries a UserDevice.
         */
        void goToVertifyView(String acc, String userId, UserDevice userDevice);
        void showRegisterDetail(boolean isShow);
    }

    interface Presenter extends ImpBasePresenter {
        /**
         * Receives every field as a string, including the dial code, which onClickGetValicateCode
         * takes as an int.
         */
        void textIsNotNull( String password,String phone,  String dialLocationCode, String getcodeText);
        //点击确定
        void onClickSure(final String nickName, String account,String dialLocationCode,String password,int registerState,String state);
        boolean getIsAgreeSelect();
        boolean getIsPrivacySelect();

        void addUserAccount();
        void onClickGetValicateCode(int accountType, String phoneNum,int dialLocationCode,String areaCode);
        /**
         * Account type and dial code are ints here, while onClickSure takes the dial code as a
         * string.
         */
        void onClickRegister(String nickName, String account, int accountType, int dialLocationCode, String areaCode);
        void setTitle(int accountType, int dialLocationCode);
        void selectAgremenet();

        /**
         * Overload that takes both agreement and privacy states explicitly, where the no-argument
         * form takes none.
         */
        void selectAgremenet(boolean isAgree,boolean  isPrivacy);
    }

    interface Model {
        /**
         * In VisitorUpgradeModel this returns without a result; success or an error code is
         * reported later through listener.
         */
        void visitorUpgrade(String url, VisitorUpgradeParam param, TDDataSDKLisenter.VisitorUpgradeListener listener);
    }
}
