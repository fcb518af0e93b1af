/*
 * Contract for a verification step with two Model requests. One unregisters a user using an
 * identify code and device details. The other deletes one device by its UUID. Both take a URL and
 * deliver the raw JSONObject response through NetCallback. The View receives code-button state,
 * messages and navigation, and refreshUserDeviceList is given the index of the removed entry.
 */
package com.brirevio.userdevicemanager.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.brirevio.login.bean.UserDevice;

import org.json.JSONObject;

public interface UMUserVertifyContract {
    interface View extends ImpBaseView{

        void showTitle(String title, String userName);

        void showToast(String msg);

        void updateValicateCode(String text, boolean isEnabled);

        void showRegisterDetail(boolean isRegisterSuccess);

        void showCodeMsg(String msg);

        void gotoLogoutSuccessView();

        void goBack();

        void refreshUserDeviceList(int deleteIndex);
    }

    interface Model{
        void unRegisterUser(String url, String phoneNum, String id, String code, UserDevice userDevice, String phoneLocationCode, NetCallback<JSONObject> callback);

        void deleteUserDeviceWithUUID(String url, String strId, String userId, String phoneUUID, NetCallback<JSONObject> callback);
    }

    interface Presenter extends ImpBasePresenter{
        void setTitle(String telPhone, int phoneLocationCode);

        void getValicateCode(UserDevice userDevice, int phoneLocationCode);

        /**
         * Receives the selected position along with the identifiers that deleteUserDeviceWithUUID
         * sends.
         */
        void checkValicateCode(int selection, String strId, String userId, String phoneUUID);
    }
}
