/*
 * Presenter for the order detail screen that sends three requests: load the detail, delete the
 * order and cancel it. Each request builds its endpoint by appending the raw order id to a fixed
 * path and hands it to the shared model together with an anonymous callback. Every callback shows
 * the progress dialog before sending and hides it again on failure, error and success. Failure and
 * error report false to the view, while success reports the server's own isSuccess flag. onDetach
 * stops pending work through the same model.
 */
package com.renvoro.order.orderdetail;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VSMOrderDetailPresenter implements VSMOrderDetailContract.IVSMOrderDetailPresenter {

    /**
     * The single model is created in the constructor and used by every request, so calling
     * onDetach cancels all three kinds of call at once.
     */
    private final VSMOrderDetailModel mVsmOrderListModel;
    private final VSMOrderDetailContract.IVSMOrderDetailView ivsmOrderDetailView;

    public VSMOrderDetailPresenter(VSMOrderDetailContract.IVSMOrderDetailView ivsmOrderDetailView) {
        this.ivsmOrderDetailView = ivsmOrderDetailView;
        mVsmOrderListModel = new VSMOrderDetailModel();
    }

    @Override
    public void getOrderDetail(String orderId) {
        // On success the view gets info.getContent() even when isSuccess is false, so the detail
        // object may be absent or partial whenever the flag is false.
        mVsmOrderListModel.getOrderDetail("https://orders.example//pangu/app/order/app/detail/" + orderId, new MyHttpCallback<BaseBean<OrderDetail>>() {
            @Override
            public void onBeforeRequest(Request request) {
                ivsmOrderDetailView.showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Hiding the dialog comes before the view update in every branch, so the view
                // never handles a result while the dialog is still showing.
                ivsmOrderDetailView.hiddenProgressDialog();
                // Both network failure and HTTP error hand the view a null detail, so updateDetail
                // must check the flag before it reads the detail.
                ivsmOrderDetailView.updateDetail(false, null);
            }

            @Override
            public void onError(Response response, int errorCode) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.updateDetail(false, null);
            }

            @Override
            public void onSuccess(Response response, BaseBean<OrderDetail> info) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.updateDetail(info.isSuccess(), info.getContent());
            }
        });
    }

    @Override
    public void deleteOrder(String orderId) {
        // orderId is captured by each callback and echoed back, so the view can tell which order
        // the result belongs to.
        mVsmOrderListModel.deleteOrder("https://orders.example//pangu/app/order/app/del/" + orderId, new MyHttpCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {
                ivsmOrderDetailView.showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.deleteOrderCallback(false, orderId);
            }

            @Override
            public void onSuccess(Response response, BaseBean info) {
                ivsmOrderDetailView.hiddenProgressDialog();
                // Success here only means a reply was parsed; whether the server actually deleted
                // the order is carried by isSuccess.
                ivsmOrderDetailView.deleteOrderCallback(info.isSuccess(), orderId);
            }

            @Override
            public void onError(Response response, int errorCode) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.deleteOrderCallback(false, orderId);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        // Cancelling follows the same request pattern as deleting, with results routed to
        // cancelOrderCallback instead.
        mVsmOrderListModel.cancelOrder("https://orders.example//pangu/app/order/app/cancel/" + orderId, new MyHttpCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {
                ivsmOrderDetailView.showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.cancelOrderCallback(false, orderId);
            }

            @Override
            public void onSuccess(Response response, BaseBean info) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.cancelOrderCallback(info.isSuccess(), orderId);
            }

            @Override
            public void onError(Response response, int errorCode) {
                ivsmOrderDetailView.hiddenProgressDialog();
                ivsmOrderDetailView.cancelOrderCallback(false, orderId);
            }
        });
    }

    @Override
    public void onDetach() {
        // Delegates to the model so that requests still in flight are cancelled when the view
        // detaches.
        mVsmOrderListModel.cancelRequest();
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }
}
