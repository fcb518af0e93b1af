/*
 * Fetches, deletes and cancels orders for an order list screen by passing requests to a
 * VSMOrderListModel. Each of the three result callbacks (success, error, failure) ends in exactly
 * one call on the fragment view that came with the request. The activity-level view is used only
 * to show and hide a progress dialog around delete and cancel. List loads report without a dialog
 * and show a toast only on a network failure.
 */
package com.renvoro.order.orderlist;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VSMOrderListPresenter implements VSMOrderListContract.IVSMOrderListPresenter {

    /**
     * Activity-level view, used here only for the progress dialog shown while a delete or cancel
     * is in flight.
     */
    private final VSMOrderListContract.IVSMOrderListView ivsmOrderListView;

    /**
     * Created in the constructor and owned by this presenter; onDetach passes cancellation to it.
     */
    private final VSMOrderListModel mVsmOrderListModel;

    public VSMOrderListPresenter(VSMOrderListContract.IVSMOrderListView ivsmOrderListView) {
        this.ivsmOrderListView = ivsmOrderListView;
        this.mVsmOrderListModel = new VSMOrderListModel();
    }

    @Override
    public void getOrderList(final boolean isLoadMore, final int pageNum, final int pageSize, final VSMOrderListContract.IVSOrderListFragmentView ivsOrderListFragmentView) {
        // The pay token is read on each call rather than stored in a field.
        String token = PayParamUtils.getPayToken(Utils.getApp());
        mVsmOrderListModel.getOrderList(token, "https://service.example//pangu/app/order/app/list", pageNum, pageSize, 10, true, new MyHttpCallback<BaseBean<List<OrderItem>>>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, BaseBean<List<OrderItem>> orderListBaseBean) {
                // A body whose isSuccess is false is reported as a failure with an empty list, so
                // getContent is read only from successful bodies. isLoadMore is passed back
                // unchanged.
                ivsOrderListFragmentView.updateOrderList(orderListBaseBean.isSuccess(), orderListBaseBean.isSuccess() ? orderListBaseBean.getContent() : Collections.emptyList(), isLoadMore);
            }

            @Override
            public void onError(Response response, int i) {
                // An HTTP error reports failure with an empty list but, unlike onFailure, shows no
                // toast.
                ivsOrderListFragmentView.updateOrderList(false, Collections.emptyList(), isLoadMore);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Only a network-level IOException shows the query-failed toast before the empty
                // result is reported.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_query_failed));
                ivsOrderListFragmentView.updateOrderList(false, Collections.emptyList(), isLoadMore);
            }
        });
    }

    @Override
    public void deleteOrder(String orderId, final int position, final VSMOrderListContract.IVSOrderListFragmentView ivsOrderListFragmentView) {
        // orderId is appended to the path as given. position is not sent and is only passed back
        // to deleteOrderCallback.
        String deleteOrderUrl = "https://service.example//pangu/app/order/app/del/" + orderId;
        mVsmOrderListModel.deleteOrder(deleteOrderUrl, new MyHttpCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Each later outcome hides the dialog before notifying the fragment, so it is
                // dismissed on success, HTTP error and network failure alike.
                ivsmOrderListView.showMyProgressDialog();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                ivsmOrderListView.hiddenProgressDialog();
                // Success here means the body's isSuccess flag, not just that the request
                // completed.
                ivsOrderListFragmentView.deleteOrderCallback(baseBean.isSuccess(), position);
            }

            @Override
            public void onError(Response response, int i) {
                ivsmOrderListView.hiddenProgressDialog();
                ivsOrderListFragmentView.deleteOrderCallback(false, position);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ivsmOrderListView.hiddenProgressDialog();
                ivsOrderListFragmentView.deleteOrderCallback(false, position);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId, final int position, final VSMOrderListContract.IVSOrderListFragmentView ivsOrderListFragmentView) {
        // Cancellation goes through the model's deleteOrder request with the cancel path. Only the
        // URL and the target, cancelOrderCallback, differ from deleteOrder.
        String deleteOrderUrl = "https://service.example//pangu/app/order/app/cancel/" + orderId;
        mVsmOrderListModel.deleteOrder(deleteOrderUrl, new MyHttpCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {
                ivsmOrderListView.showMyProgressDialog();
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                ivsmOrderListView.hiddenProgressDialog();
                ivsOrderListFragmentView.cancelOrderCallback(baseBean.isSuccess(), position);
            }

            @Override
            public void onError(Response response, int i) {
                ivsmOrderListView.hiddenProgressDialog();
                ivsOrderListFragmentView.cancelOrderCallback(false, position);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ivsmOrderListView.hiddenProgressDialog();
                ivsOrderListFragmentView.cancelOrderCallback(false, position);
            }
        });
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {
        mVsmOrderListModel.cancelRequest();
    }

}
