package com.bravobex.helpabout.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;

/**
 * Contract of the help-and-about screen.
 */
public interface MMHelpAboutContract {
    interface view {
        void showNetStatusDialog(String message);
    }

    interface presenter extends ImpBasePresenter {
        /**
         * Collects the network state and the servers the app talks to, for showNetStatusDialog.
         */
        void buildNetStatusMessage();
    }
}
