/*
 * Groups the view, presenter and model interfaces for the mine screen; the presenter's islogin
 * check answers the view through isLogin with the user, or through isNoLogin.
 */
package com.bravobex.mine.contract;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface MMMineContract {

    interface View extends ImpBaseView {

        void isLogin(User user);    //已经登录

        void isNoLogin();   //没有登录
    }

    interface Presenter extends ImpBasePresenter {

        void islogin();
    }

    interface HMMineModel {
    }


}
