package com.bravobex.localconfig.contract;

import android.app.Activity;

/**
 * Contract of the local settings screen.
 */
public interface MMLocalConfigContract {
    interface MMLocalConfigView {
        void updateTvAreaText(String text);

        Activity getActivity();
    }

    interface MMLocalConfigPresenter {
        /**
         * Shows the name of the selected area (server region).
         */
        void initAreaSelect();

        /**
         * Opens the alarm push time plan.
         */
        void setAlarmPlan();

        void onDetach();
    }
}
