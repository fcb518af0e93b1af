/*
 * Splits the device strategy list screen into a view that shows toasts and the list, and a
 * presenter. The presenter takes a device in loadData, fetches strategies by a number and exposes
 * the request bean they came in.
 */
package com.torreZa.activestrategy.strategylist.contract;

import com.mobile.basesdk.bean.ActiveStrategy;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.easysdk.sdk.TDEasyDevice;

import java.util.List;

/**
 * Contract of the list of active strategies of a device.
 */
public interface DCMActiveStrategyContract {

    interface View {
        void showToast(String msg);

        void showStrategyList(List<ActiveStrategy> activeStrategies);
    }

    interface Presenter {
        void onDetach();

        boolean isViewAttach();

        void loadData(TDEasyDevice configEasyDevice);

        void getStrategyList(int strategyType);

        CGIStrategyRequestBean getStrategyRequestBean();
    }
}
