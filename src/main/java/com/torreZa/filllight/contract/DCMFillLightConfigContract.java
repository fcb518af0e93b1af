/*
 * Declares the model, view and presenter roles of the fill light screen. The presenter receives a
 * device serial number and channel, applies mode changes and light values, and drives the view
 * through its show and set calls. The model role declares no methods.
 */
package com.torreZa.filllight.contract;

import com.torreZa.filllight.bean.FillLightBean;

import java.util.List;

/**
 * Contract of the fill light mode screen (infrared, full colour, guard) and its light values.
 */
public interface DCMFillLightConfigContract {

    interface FillLightSettingModel {
    }

    interface FillLightSettingView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void showToast(String text);

        void updateModeData(List<FillLightBean> dcmList);

        void setRedLightViewShow(boolean isShow);

        void setFarRedLightViewShow(boolean isShow);

        void setWhiteLightViewShow(boolean isShow);

        void setLightModelTitleViewShow(boolean isShow);

        void setDayTimeViewShow(boolean isShow);

        void setNightTimeViewShow(boolean isShow);

        void setDayAndNightViewShow(boolean isShow);

        void setRedLightNum(int num);

        void setFarRedLightNum(int num);

        void setWhiteLightNum(int num);

        void setDayTimeNum(int num);

        void setNightTimeNum(int num);

        void setBlackToColorNum(int num);

        void setColorToBlackNum(int num);

        void isShowSwitchDelayView(boolean isShow);

        void setSupportRedLightAutomatic(boolean isSupport);

        void setRedLightAutomaticShow(boolean isShow);

        void setRedLightAutomaticState(boolean isAutomatic);

        void setRedLightAutomaticEnable(boolean isEnable);
    }

    interface FillLightSettingPresenter {
        boolean isViewAttach();

        void onDetach();

        void initData(String mSerialNumber, int mChannelNum);

        void updateModeData(FillLightBean fillLightBean);

        void setWhiteLight(int value);

        /**
         * The near and far infrared values are sent together in one call.
         */
        void setRedLight(int nearValue, int farValue);

        void setDayOrNigthLight(int type, int value);

        void getDayOrNigthLight();

        /**
         * Both switch delays, from black to colour and from colour to black, are set together in
         * one call.
         */
        void setVideoDelayTime(int blackToColor, int colorToBlack);

        void getManualOrAutomatic(boolean supportAutomatic, boolean supportManual);

        void setManualOrAutomatic(boolean automatic);
    }
}
