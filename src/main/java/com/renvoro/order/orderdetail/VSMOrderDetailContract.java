/*
 * Links the order detail screen, its presenter and model: the presenter takes an order id, the
 * model fetches, deletes or cancels through a URL with a callback, and the view gets each result
 * with a success flag. cancelRequest lets pending calls be dropped.
 */
package com.renvoro.order.orderdetail;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;

/**
 * MVP contract for the detail of one cloud storage order.
 */
public interface VSMOrderDetailContract {
    interface IVSMOrderDetailView extends ImpBaseView {
        void updateDetail(boolean isSuccess, OrderDetail orderDetail);

        /**
         * Gives back the order id with the result, so the view can match it to the order it acted
         * on.
         */
        void deleteOrderCallback(boolean isSuccess, String orderId);

        void cancelOrderCallback(boolean isSuccess, String orderId);
    }

    interface IVSMOrderDetailPresenter extends ImpBasePresenter {
        void getOrderDetail(String orderId);

        void deleteOrder(String orderId);

        void cancelOrder(String orderId);
    }

    interface IVSMOrderDetailModel {
        void getOrderDetail(String url, MyHttpCallback<BaseBean<OrderDetail>> myHttpCallback);

        void deleteOrder(String url, MyHttpCallback<BaseBean> myHttpCallback);

        void cancelOrder(String url, MyHttpCallback<BaseBean> myHttpCallback);

        void cancelRequest();
    }
}
