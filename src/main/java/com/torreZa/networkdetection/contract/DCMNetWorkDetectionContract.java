/*
 * Pairs the screen's view callbacks with the presenter's attach checks. The view gets whole
 * entities for the phone and for each server, single strings for the login T state and the two
 * ping delays, and a support flag for the device network check.
 */
package com.torreZa.networkdetection.contract;

import com.torreZa.networkdetection.bin.DCMNetWorkDetectionEntity;

/**
 * Contract of the network detection screen: phone information, both servers and ping delays.
 */
public interface DCMNetWorkDetectionContract {

    interface View {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void localInformation(DCMNetWorkDetectionEntity entity);

        void refreshServerT(DCMNetWorkDetectionEntity entity);

        void refreshServerA(DCMNetWorkDetectionEntity entity);

        void loginTState(String state);

        /**
         * The activity posts both ping callbacks to the UI thread, so these two may be called from
         * any thread. The other view methods write to views directly.
         */
        void localDelayPing(String pingTime);

        void localDelayPingT(String pingTime);

        void netCheckStateSuccess(boolean isSupport);

        void netCheckStateFailed(boolean isSupport);
    }

    interface Presenter {
        boolean isViewAttach();

        void onDetach();
    }
}
