package com.zalrevio.wificonnect.setting.constract;

import com.mobile.basesdk.bean.WLANInfo;

/**
 * Callbacks from the Wi-Fi set-up step views and dialogs to the controllers that host them.
 */
public interface WifiSettingDeleget {

    /**
     * Back and next of a step view.
     */
    interface ViewBase {
        void onClickBack();

        void onClickNext();
    }

    /**
     * Reset step: also the link to the indicator-light help.
     */
    interface WifiRestView extends ViewBase {
        void onClickLightTip();
    }

    /**
     * Connect step: the reset tip and the voice-prompt error tips.
     */
    interface WifiConnectDeleget extends ViewBase {
        void onClickResetTip();

        void onClickWifiPwdErrorVoiceTip();

        void onClickTimeoutErrorVoiceTip();

        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Step that shows the device status to choose from.
     */
    interface WifiChoseDeleget extends ViewBase {
        void onClickAdd();

        void onClickChangeWifi();
    }

    /**
     * First step: the Wi-Fi name and password the camera is to join.
     */
    interface WifiSettingStartView extends ViewBase {
        void onClickChangeWifi();

        void onCliclHelp();

        void noWifi();

        void is5G();

        void hideNoWifiDialog();

        void onClickNext(WLANInfo wlanInfo);
    }

    /**
     * QR scan of the device's code.
     */
    interface WifiQRDeleget {
        void onClickBack();

        void onClickAlbum();

        void onClickLight();

        void QRCodeSuccess(String result);
    }

    /**
     * Buttons of the Wi-Fi dialogs; the int is the dialog's type.
     */
    interface WifiDialogDeleget {
        void onClickCancle(int type);

        void onClickPost(int type);
    }
}
