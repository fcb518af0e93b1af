/*
 * Declares the parts of a model-view-presenter flow for choosing and paying for a package. The
 * presenter calls the model with request headers and parameters. The model reports back through
 * VSMSelectPackageListener, and the presenter hands the results on to the view. Loading the
 * package list, loading pay channels, starting a payment and querying its result each have their
 * own success and failure callbacks.
 */
package com.renvoro.buy.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.renvoro.buy.bean.ResponsePackage;

import java.util.ArrayList;
import java.util.Map;

public interface VSMSelectPackageContract {


    /**
     * In VSMSelectPackageModel each of these calls is asynchronous and answers only through the
     * listener it is given.
     */
    interface VSMSelectPackageModel {

        void getPayChannels(Map<String, String> headers, VSMSelectPackageListener listener);

        void getPackageList(Map<String, String> headers, String param, VSMSelectPackageListener listener);

        void startPay(
                Map<String, String> headers,
                String param,
                VSMSelectPackageContract.VSMSelectPackageListener listener);

        void queryPayResult(
                Map<String, String> headers,
                String orderId,
                VSMSelectPackageContract.VSMSelectPackageListener listener);
    }


    interface VSMSelectPackagePresenter extends ImpBasePresenter {

        void getPayChannels();

        void getPackageList(String comp);

        void dealSelectResult(ResponsePackage.ContentBean bean);

        /**
         * Both pay entry points take every order value as a string.
         */
        void onClickWeiXinPay(String packegeId, String fee, String copys, String packageTypeType, String composite, String renewType);
        void onClickAliPay(String packegeId, String fee, String copys, String packageTypeType, String composite, String renewType);


    }


    interface VSMSelectPackageView extends ImpBaseView {

        void showEmptyPage();

        void showFailPage();

        void getPackListSuccess(ResponsePackage responsePackage);

        void refreshSelectResult(String packageId, String shareCtSeller, String price);

        void showWeiXinPay();
        void showALiPay();

        void onGetPayChannelsSuccess(ArrayList<String> payChannel);

        void showToast(String msg);

        void getPayResult(String orderId, String message, boolean result);

    }


    /**
     * payFail means the result query worked but reported an unpaid status, while queryPayFail
     * means the status could not be read. startPayFreeSuccess is used instead of startPaySuccess
     * when the server gives no order info and its channelOrderId is freeCloudDisk.
     */
    interface VSMSelectPackageListener {

        void getPackListSuccess(ResponsePackage responsePackage);

        void getPackListFail();

        void getPayChannelsSuccess(ArrayList<String> strings);

        void getPayChannelsFail();

        void paySuccess(String orderId);

        void payFail(String orderId);

        void startPaySuccess(String orderId,String orderInfo);

        void startPayFail(String message);
        void queryPayFail();

        void startPayFreeSuccess(String orderId);
    }


}
