/*
 * Declares the view, presenter and model roles for looking up a share recipient by phone or email.
 * The presenter takes a connection type and a contact, and the view gets back the found user's
 * fields or an error code.
 */
package com.braleria.sharedevicephone.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface SMShareDevicePhoneContract {
    interface SMShareDevicePhoneView extends ImpBaseView {
        void getUserInfoByContactSuccess(String phoneNum, String userName, String strId, String email, String phoneLocationCode);
        void getUserInfoByContactFailure(int errcode);

    }

    interface SMShareDevicePhonePresenter extends ImpBasePresenter {
        void getUserInfoByContact(String strId, int connType, String contact);

    }
    interface SMShareDevicePhoneModel {
        
    }
}
