package com.brirevio.modifyname.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * 类描述：修改用户名契约类
 */
public interface UMModifyUserNameContract {

    interface View extends ImpBaseView {

        void showUserNameMsg(String showMsg);

        void showToast(String msg);

        void finishActivity();
    }

    interface Presenter extends ImpBasePresenter {

        /**
         * userOldName is the current name, userName the trimmed input.
         */
        void onClickSure(String userOldName, String userName);
    }

    /**
     * The name is changed through TDDataSDK by the presenter itself.
     */
    interface Model {
    }
}
