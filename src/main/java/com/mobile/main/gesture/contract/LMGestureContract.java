package com.mobile.main.gesture.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * Presenter, view and model of the gesture unlock screen: the saved login is checked again
 * once the user is recognised.
 */
public interface LMGestureContract {

    interface LMGesturePresenter extends ImpBasePresenter {

        void isLogin();

        boolean isViewAttach();
    }

    interface LMGestureView extends ImpBaseView {

        void isLogin();

        void isNoLogin();

        void finishView();

        void showLongToast(int resId);
    }

    interface LMGestureModel {
    }
}
