package com.torreZa.devicenetcheckdetail.contract;

import com.mobile.tddatasdk.bean.Host;

/**
 * Contract of the device network check detail: one detection task run on the device and its
 * result.
 */
public interface DCMDeviceNetCheckDetailContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showToast(int resId);

        void updatePortConnectView(String ip, int port, boolean reachable);

        void refreshUI(boolean isSuccess);
    }

    interface Presenter {
        void onDetach();

        boolean isViewAttach();

        void onClickStartTask(Host host, int networkDetectType);
    }
}
