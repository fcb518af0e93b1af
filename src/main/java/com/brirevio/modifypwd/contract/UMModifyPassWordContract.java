/*
 * Declares the View, Presenter and Model roles of the password change flow. The presenter
 * validates three inputs and calls Model.modifyPwd, and the NetCallback reply drives the View's
 * messages, logout broadcast and navigation.
 */
package com.brirevio.modifypwd.contract;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;

/**
 * 类描述：修改密码契约类
 */
public interface UMModifyPassWordContract {

    public interface View extends ImpBaseView {

        void showSecondPasswordMsg(String msg);

        void shownewPasswordMsg(String msg);

        void showToast(String msg);

        void sendLogoutBroadcast();

        void gotoMineManager();

        void finishAvtivity();
    }


    public interface Presenter extends ImpBasePresenter{

        /**
         * newPassword is the repeated entry, used only for checking. Only oldPassword and password
         * go to modifyPwd.
         */
        void onClickSure(String oldPassword, String password, String newPassword);
    }

    public interface Model{
        void modifyPwd(String oldPassword, String password, NetCallback<BaseBean> callback);
    }
}
