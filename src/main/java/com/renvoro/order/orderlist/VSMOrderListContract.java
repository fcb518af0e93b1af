/*
 * The fragments call the activity view, passing themselves; the activity hands the call on with
 * that fragment as target, and the fragment then gets the result through its own callbacks, so
 * each reply lands in the list that asked.
 */
package com.renvoro.order.orderlist;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;

import java.util.List;

/**
 * MVP contract for the order list: the activity holds one list fragment per order state and
 * forwards the fragments' requests to the presenter.
 */
public interface VSMOrderListContract {
    interface IVSMOrderListView extends ImpBaseView {
        void onRefresh(int status, int page, boolean isEnd, IVSOrderListFragmentView view);

        /**
         * position is carried through to deleteOrderCallback as pos, so the fragment can update
         * the right row without looking it up again.
         */
        void deleteOrder(String orderId, int position, IVSOrderListFragmentView view);

        void cancelOrder(String orderId, int position, IVSOrderListFragmentView view);
    }

    interface IVSOrderListFragmentView {
        void deleteOrderCallback(boolean success, int pos);

        void cancelOrderCallback(boolean success, int pos);

        /**
         * isLoadMore matches the flag given to getOrderList, so the fragment knows which request
         * this page answers.
         */
        void updateOrderList(boolean success, List<OrderItem> data, boolean isLoadMore);
    }

    interface IVSMOrderListPresenter extends ImpBasePresenter {
        void getOrderList(boolean isLoadMore, int pageNum, int pageSize, IVSOrderListFragmentView ivsOrderListFragmentView);

        void deleteOrder(String orderId, int position, IVSOrderListFragmentView ivsOrderListFragmentView);

        void cancelOrder(String orderId, int position, IVSOrderListFragmentView ivsOrderListFragmentView);
    }

    interface IVSMOrderListModel {
        void getOrderList(String token, String url, int status, int pageNum, int pageSize, boolean needPage,
                          MyHttpCallback<BaseBean<List<OrderItem>>> myHttpCallback);

        /**
         * Takes no arguments, so it covers the model's requests as a whole rather than those of
         * one fragment.
         */
        void cancelRequest();

        void deleteOrder(String url, MyHttpCallback<BaseBean> myHttpCallback);

        void cancelOrder(String url, MyHttpCallback<BaseBean> myHttpCallback);
    }
}
