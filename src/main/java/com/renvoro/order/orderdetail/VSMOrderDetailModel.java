/*
 * Sends the detail screen's three order requests: fetching the detail, deleting and cancelling
 * each issue a JSON GET on the given URL through the shared tool, and they differ only in callback
 * type. Each call passes the current pay token under the key "token", and cancelRequest cancels
 * this model's requests through the same tool.
 */
package com.renvoro.order.orderdetail;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;

import java.util.Collections;

public class VSMOrderDetailModel extends BaseModelContract implements VSMOrderDetailContract.IVSMOrderDetailModel {
    //获取订单详情
    @Override
    public void getOrderDetail(String url, MyHttpCallback<BaseBean<OrderDetail>> myHttpCallback) {
        // The token is read again on every request rather than kept in the model.
        tool.doGetJson(url, Collections.singletonMap("token", PayParamUtils.getPayToken(Utils.getApp())), Collections.emptyMap(), myHttpCallback);
    }
    //删除订单
    @Override
    public void deleteOrder(String url, MyHttpCallback<BaseBean> myHttpCallback) {
        tool.doGetJson(url, Collections.singletonMap("token", PayParamUtils.getPayToken(Utils.getApp())), Collections.emptyMap(), myHttpCallback);
    }
    //取消订单
    @Override
    public void cancelOrder(String url, MyHttpCallback<BaseBean> myHttpCallback) {
        tool.doGetJson(url, Collections.singletonMap("token", PayParamUtils.getPayToken(Utils.getApp())), Collections.emptyMap(), myHttpCallback);
    }

    @Override
    public void cancelRequest() {
        tool.cancel(this);
    }
}
