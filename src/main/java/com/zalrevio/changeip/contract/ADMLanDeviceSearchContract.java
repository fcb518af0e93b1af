/*
 * Splits the change-IP LAN search into a view that only shows state and a presenter that owns the
 * found devices and their selection. The view reports taps and selection changes to the presenter
 * through its methods. The presenter answers with list refreshes, the select-all and change-button
 * states, and finishSelf. The Model holds no calls.
 */
package com.zalrevio.changeip.contract;

import com.zalrevio.common.bean.DeviceNetConfig;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;

/**
 * MVP contract for the LAN search that picks the devices whose IP settings are to be changed.
 */
public interface ADMLanDeviceSearchContract {

    interface Model {

    }

    interface View extends ImpBaseView {

        void updateSearchList(ArrayList<DeviceNetConfig> deviceNetConfigs, boolean isSelectAll);

        void updateSelectStatus(boolean isHasSelected);

        void updateAllSelectStatus(boolean isSelectAll);

        void setNoData(boolean noData);

        void stopAnimator();

        void hideSearchStatusView();

        void finishSelf();
    }

    interface Presenter extends ImpBasePresenter {

        boolean isViewAttach();

        void initData();

        void delayedStartAndStopSearch();

        void startSearch();

        void stopSearch();

        void onClickDevice(int position);

        void selectAll();

        void onClickChangeIp();

        void isHasSelected(boolean isHasSelected);

        void isSelectAll(boolean isSelectAll);
    }
}
