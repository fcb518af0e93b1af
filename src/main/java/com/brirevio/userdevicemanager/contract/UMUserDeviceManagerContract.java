/*
 * Contract for a screen that lists the devices logged into the user's account. The Presenter loads
 * the list through the Model, which delivers a BaseBean wrapping UserDevice objects through a
 * NetCallback. The View then gets the list with showData, or shows its empty state through
 * setNoDataView.
 */
package com.brirevio.userdevicemanager.contract;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.brirevio.login.bean.UserDevice;

import java.util.List;

public interface UMUserDeviceManagerContract {

    interface View extends ImpBaseView{
        void showData(List<UserDevice> list);

        void showToast(String msg);

        void setNoDataView(boolean isVisible);

        /**
         * Receives the display name that the verification screen is opened with.
         */
        void goToVertify(String userName);

    }

    interface Model{
        void getLoginDeviceList(String url, String userId, NetCallback<BaseBean<List<UserDevice>>> netCallback);
    }

    interface Presenter extends ImpBasePresenter{
        void getLoginDeviceList();

        void cancelAuthorization();
    }
}
