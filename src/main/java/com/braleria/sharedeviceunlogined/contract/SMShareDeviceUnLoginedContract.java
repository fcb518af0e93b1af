/*
 * Declares the view, presenter and model roles for sharing a device without an account. The
 * presenter is asked to fetch a host by its string id and to check or add a normal user on it. The
 * view receives each outcome through a success callback or a failure callback, and each failure
 * carries an int error code.
 */
package com.braleria.sharedeviceunlogined.contract;

import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

/**
 * Contract for sharing a device without an account: a normal device user is looked up or added.
 */
public interface SMShareDeviceUnLoginedContract {
    interface SMShareDeviceUnLoginedView extends ImpBaseView {
        void getHostSuccess(Host host);

        void checkNormalUserSuccess(UserManagementParam userManagementParam);

        void checkNormalUserFailure(int errorCode);

        void addNormalUserFailure(int errorCode);
    }

    interface SMShareDeviceUnLoginedPresenter extends ImpBasePresenter {
        void getHost(String strId);

        void checkNormalUser(Host host);

        void addNormalUser(Host host);
    }

    interface SMShareDeviceUnLoginedModel {
    }
}
