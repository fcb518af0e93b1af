/*
 * Splits the single-strategy configuration screen into a view and a presenter. The view shows
 * progress, toasts, the enable state and conditions, and can close itself. The presenter takes the
 * device, channel and 1-based strategy number in loadData, reports whether editing is allowed and
 * exposes the device's condition bean. It also receives the whole request bean through
 * setStrategyInfo and pauseAlgorithm.
 */
package com.torreZa.activestrategy.policyconfig.contract;

import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.easysdk.sdk.TDEasyDevice;

import java.util.List;

/**
 * Contract of the configuration of one active strategy: its switch, conditions and saving.
 */
public interface DCMPolicyConfigContract {

    interface View {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void showToast(String msg);

        void setActiveStrategyEnable(boolean enable);

        void showConditionList(List<Condition> conditions);

        void gotoBeforeView();
    }

    interface Presenter {
        void onDetach();

        boolean isViewAttach();

        void loadData(TDEasyDevice configEasyDevice, int channelNum, int strategyIndex);

        void getActiveStrategyIsEnable();

        void setStrategyInfo(CGIStrategyRequestBean cgiStrategyRequestBean);

        CGIStrategyConditionBean getCGIConditionBean();

        void pauseAlgorithm(CGIStrategyRequestBean cgiStrategyRequestBean);
    }
}
