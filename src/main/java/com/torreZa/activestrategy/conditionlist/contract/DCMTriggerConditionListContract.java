/*
 * Splits the trigger condition list screen into a view and a presenter. The view shows progress,
 * toasts and the condition list. The presenter takes a device and channel in loadData, fetches the
 * conditions and exposes the raw condition bean.
 */
package com.torreZa.activestrategy.conditionlist.contract;

import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.easysdk.sdk.TDEasyDevice;

import java.util.List;

/**
 * Contract of the trigger condition list of an active strategy.
 */
public interface DCMTriggerConditionListContract {

    interface View {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void showToast(String msg);

        void showConditionList(List<Condition> conditions);
    }

    interface Presenter {
        void onDetach();

        boolean isViewAttach();

        void loadData(TDEasyDevice device, int channelNum);

        void getConditionList();

        CGIStrategyConditionBean getCGIConditionBean();
    }
}
