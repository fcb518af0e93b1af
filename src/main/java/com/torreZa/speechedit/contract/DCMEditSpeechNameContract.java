/*
 * Pairs the rename view, which shows progress and toasts and closes with a list refresh, with a
 * presenter that binds a device by product id, checks the new name against the list and saves it.
 */
package com.torreZa.speechedit.contract;

import com.mobile.basesdk.bean.Speech;

import java.util.ArrayList;

/**
 * Contract of the screen that renames a custom alert speech on the device.
 */
public interface DCMEditSpeechNameContract {

    interface DCMEditSpeechNameView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void showToast(String message);

        void finishAndRefreshList();
    }

    interface DCMEditSpeechNamePresenter {
        void initData(String strProductId);

        /**
         * True when the name is already in use in the given list.
         */
        boolean checkNameRepeated(ArrayList<Speech> speechList, String name);

        void setCustomAlertRealName(ArrayList<Speech> speechList, int channelNo, int audioId, String name);

        void onDetach();
    }
}
