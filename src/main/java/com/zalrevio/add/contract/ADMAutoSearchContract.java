/*
 * MVP contract for an automatic device search screen. The View shows results, dialogs, empty or
 * scanning state and selection counts. The Presenter starts and stops searching, handles device
 * clicks and selection, and adds devices in bulk. Model declares no members.
 */
package com.zalrevio.add.contract;

import com.zalrevio.add.bean.HostAddState;
import com.zalrevio.add.view.ADMDeviceAutoSearchActivity;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public interface ADMAutoSearchContract {

    interface Model {

    }


    interface View extends ImpBaseView {
        void updateSearchList(ArrayList<Host> hosts);

        void showDialog(List<HostAddState> list);

        void showToast(String msg);

        void setNoData(boolean bScanning);

        void stopAnimator();

        /**
         * This showDialog overload takes one host and a callback type declared in
         * ADMDeviceAutoSearchActivity.
         */
        void showDialog(Host host, ADMDeviceAutoSearchActivity.InnerCallback callback);

        void hideSearchStatusView();

        void updateSelectStatus(boolean bFinish);


        void updateAllSelectStatus(boolean bSelectAll);


        void updateSelectState(String count);
    }


    interface Presenter extends ImpBasePresenter {
        void startSearch();

        void stopSearch();

        void initData();

        void delayedStartAndStopSearch();

        void onClickDevice(int position);

        /**
         * Same boolean signatures as the two methods of
         * ADMDeviceActivationSearchListAdapter.DeviceSearchAdapterDelegate.
         */
        void isHasSelected(boolean hasSelect);

        void isSelectAll(boolean select);


        void selectAll();


        void addAllDevice();
    }
}
