/*
 * Defines the contract between an advanced-settings screen and its presenter in a
 * model-view-presenter layout. The View side only receives calls that show or hide setting rows,
 * set switch states, update detail text and show toasts. The Presenter side loads device data
 * through loadData, answers list and config queries, and starts per-channel reads and writes.
 * Presenter methods that read device state return void, so their results can reach the screen only
 * through View calls.
 */
package com.torreZa.advancedconfig.contract;

import android.content.Context;

import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.tddatasdk.bean.Channel;

import java.util.List;

/**
 * Description:高级设置
 */
public interface DCMAdvancedConfigContract {
    /**
     * Every method returns void, so the view only takes commands and hands nothing back to the
     * presenter.
     */
    interface View extends ImpBaseView{

        void setAudioView(boolean show);

        void setVoiceAutoView(boolean show);

        /**
         * Takes a visibility flag and an enabled flag together, unlike the single-flag set methods
         * above it.
         */
        void updateVoiceAutoState(boolean show, boolean isEnable);

        void setFaceControlView(boolean show);

        void setVideoBlockView(boolean show);

        void setSmartInfraredLamView(boolean show);

        void setSmartIpcView(boolean show);

        void setSmartLightView(boolean show);

        void setNetCheckState(boolean isSiuccess);

        void setHourChimeView(boolean show);

        void updateHourlyState(boolean show, boolean isEnable);

        void setParamSettingView(boolean show);

        void setAlarmOutView(boolean show);

        void setUserManagerView(boolean show);

        void setAlartPlanView(boolean show);

        void setAlertSettingView(boolean show);

        void setWifiLightView(boolean show);

        void updateWifiLightState(boolean show, boolean isEnable);

        //更新按钮状态
        void setLightSettingSwitchStatus(boolean isOpen ,boolean isOpenByTimeBar);
        // 更新设置语句
        void setExtDevDetailText(String text);
        //更新红外感应灯的状态
        void updateRedLightEnable(boolean show,boolean isEnable);

        void showToast(String message);

    }

    interface Presenter extends ImpBasePresenter{
        List<Channel> getAudioChannels();

        List<Channel> getPlanChannels();

        List<FaceLibraryInfo> getFaceInfoList();

        /**
         * The per-channel methods below each take their own channel number rather than relying on
         * defaultChannel.
         */
        void loadData(String productType, TDEasyDevice tdEasyDevice, int defaultChannel, boolean isHasAlarmPermission);

        void registConfigEnableBroadcast(Context mContext);

        /**
         * Returns void, so the chime state it reads can only be reported back through a View call,
         * such as updateHourlyState.
         */
        void getHourlyChimeEnable(int channel);

        void setHourlyChimeEnable(int channel, boolean isEnable);

        void setVoiceAutoEnable(int channel, boolean enable);

        void getWifiLightStatus(int channel);

        ExtDevAlarmConfig getAlarmConfig();
        //设置指示灯状态
        void setLightStatus();
        // 设置红外感应灯的状态
        void setInfraredLamStatus();

        void setWifiLight(boolean show);
    }

    /**
     * Declares no members, so nothing in the contract depends on a model type.
     */
    interface Model{}
}
