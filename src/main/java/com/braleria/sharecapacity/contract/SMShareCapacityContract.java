/*
 * Declares the four roles of the package-purchase screen: a view that shows results, a presenter
 * that the view drives, a model that issues the network calls, and a listener through which the
 * model reports each call's outcome.
 */
package com.braleria.sharecapacity.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.braleria.sharecapacity.bean.CapacityTypeBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * @desc：契约类
 */
public interface SMShareCapacityContract {
    interface SMShareCapacityView extends ImpBaseView {
        void getPackListSuccess(ArrayList<CapacityTypeBean> capacityTypeBeans);
        void refreshSelectResult(int packagePosition,String price,String needPayPrice);
        void showEmptyPage();
        void showFailPage();
        void showALiPay();
        void showWeiXinPay();
        void showToast(String message);
        void onGetPayChannelsSuccess(ArrayList<String> channels);
        void getPayResult(String status,String status0,boolean canDo);
    }

    interface SMShareCapacityPresenter extends ImpBasePresenter {
        void getPayChannels();
        void getPackageList(String spDeviceId);
        void dealSelectResult(ArrayList<CapacityTypeBean> packageBeans,int typeVideoPosition,int openDurationPosition);
        void onClickAliPay(String priceSale,String priceTotal, String durationTime,String deviceId,String packageId,String copyNum);
        void onClickWeiXinPay(String priceSale,String priceTotal, String durationTime,String deviceId,String packageId,String copyNum);
    }

    /**
     * Every method returns nothing and takes request parameters plus a listener; results come back
     * only through that listener's callbacks.
     */
    interface VSMSelectPackageModel {
        void getPayChannels(Map<String, String> params, SMShareCapacityListener dmShareCapacityListener);
        void getPackageList(Map<String, String> params,String json, SMShareCapacityListener smShareCapacityListener);
        void startPay(Map<String, String> params,String json, SMShareCapacityListener smShareCapacityListener);
        void queryPayResult(Map<String, String> params,String orderId, SMShareCapacityListener dmShareCapacityListener);

    }

    /**
     * Callbacks come in sets, one set per model request. getPackageList reports through
     * getPackListSuccess or getPackListFail, and startPay through startPaySuccess or startPayFail.
     * getPayChannels reports through getPayChannelsSuccess or getPayChannelsFail. queryPayResult
     * reports through paySuccess, payFail or queryPayFail, the last used when the result itself
     * could not be read.
     */
    interface SMShareCapacityListener {
        void getPackListSuccess(ArrayList<CapacityTypeBean> capacityTypeBeans);
        void getPackListFail();
        void startPaySuccess(String orderId,String orderInfo);
        void startPayFail(String failMessage);
        void queryPayFail();
        void payFail(String orderId);
        void paySuccess(String orderId);
        void getPayChannelsSuccess(ArrayList<String> listPayWay);
        void getPayChannelsFail();
    }
}
