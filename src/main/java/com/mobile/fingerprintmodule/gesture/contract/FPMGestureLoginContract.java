package com.mobile.fingerprintmodule.gesture.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * Presenter, view and model of the gesture unlock screen: the saved login is checked again
 * once the user is recognised.
 */
public interface FPMGestureLoginContract {

    interface FPMGestureLoginPresenter extends ImpBasePresenter {

        void isLogin();

        boolean isViewAttach();
    }

    interface FPMGestureLoginView extends ImpBaseView {

        void isLogin();

        void isNoLogin();

        void finishView();

        void showLongToast(int resId);
    }

    interface FPMGestureLoginModel {
    }
}
