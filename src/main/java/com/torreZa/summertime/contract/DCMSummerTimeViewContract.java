/*
 * Splits the summer time screen into a View that shows loading, toasts, the settings section and
 * the loaded SummerTimeParamBean, and a Presenter that binds a device by id through initEasyDevice
 * and then reads, saves or resets its summer time and custom time settings.
 */
package com.torreZa.summertime.contract;

import android.content.Context;

import com.mobile.basesdk.bean.SummerTimeParamBean;

/**
 * Contract of the summer time (daylight saving) screen of a device.
 */
public interface DCMSummerTimeViewContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showToast(String message);

        /**
         * Shows the summer time settings section when true and hides it when false.
         */
        void showSummerTimeView(boolean showView);

        void updateView(SummerTimeParamBean summerTimeParamBean);

        void resultFinish();
    }

    interface Presenter {
        boolean isViewAttach();

        void onDetach();

        void initEasyDevice(String deviceId);

        void getSummerTimeInfo(Context context);

        void getCustomTimeInfo(Context context);

        /**
         * The bean carries the parameters to save, and isChecked carries the switch state that
         * goes with them.
         */
        void onClickSaveSummerTime(Context context, SummerTimeParamBean summerTimeParamBean, boolean isChecked);

        void saveCustomSummerTime(Context context, SummerTimeParamBean summerTimeParamBean, boolean isChecked);

        void resetSummerTimer(Context context);
    }
}
