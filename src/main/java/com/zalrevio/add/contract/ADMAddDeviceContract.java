/*
 * MVP contract for a device-adding screen. The View exposes operations for filling fields, showing
 * or hiding parts of the layout, reporting share results and showing password strength. The
 * Presenter covers loading data, searching, sharing, checking passwords and saving a device.
 * OnBindSuccessCallBack is a separate single-method listener.
 */
package com.zalrevio.add.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface ADMAddDeviceContract {
    /**
     * Declares no members, so implementations have nothing to provide.
     */
    interface Model {

    }

    interface View extends ImpBaseView {
        void showToast(String msg);

        boolean isWifiDevice();

        void hidePortAndImg(boolean port);

        void setText(String deviceName, int type,String deviceId,String userName,String password,String deviceIp);

        void showHintDialog();

        void setShareViewVisible();

        void onRequestShareSuccess(String shareName);

        /**
         * Failure carries a message id, while success carries the share name as text.
         */
        void onRequestShareFailed(int msgId) ;

        void showPwdStrength(int strength, String text, int color) ;

        void setPasswordLv(boolean bShow) ;

        void hideTypeSelect(boolean hide);

        void setUnBindView();

        void hideAutoSearch(boolean hide) ;

        void setText4Share(String deviceName,String deviceIp,String deviceId);

        void setIDorIPorDDNSText(String text);

        void setId(String deviceId);

        void showSNHideOthers(boolean needHide);

        // 显示设备是否需要绑定
        void setBindTipTxt(String string, int RGB);

        void setProgressDialogContent(String msg);
    }

    interface Presenter extends ImpBasePresenter {
        /**
         * Every field is a separate String, so callers must keep this exact order; swapped string
         * arguments still compile.
         */
        void saveDevice(boolean isInputD,int addFromType,String userDesc,String hostDesc,String hostId,String hostPort,String hostUser,String hostPassword,String userCode,String deviceType);

        void dealGetSubDeviceListFinished(String strResult, int addFromType, int maxCount);

        void loadData(int addModeType, String deviceName, String deviceId,int addFromType);

        void startAutoSearch();

        void startSearch();

        void requestShareDevice();

        void checkPwdStrength(String strPwd) ;

        void stopSearch();
    }

    interface OnBindSuccessCallBack {
        void onBindSuccess() ;
    }

}
