/*
 * Builds the requests for the order list and sends cancel and delete calls through the shared tool
 * from BaseModelContract. The list request is a POST whose status filter is one status, or every
 * status when given -1. Cancel and delete are GET requests that carry the pay token header, with
 * the order identified only by the url the caller passes.
 */
package com.renvoro.order.orderlist;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des 订单列表
 */
public class VSMOrderListModel extends BaseModelContract implements VSMOrderListContract.IVSMOrderListModel {

    /**
     * Status codes 0 to 10, sent as the filter when the caller asks for all orders with status -1.
     */
    private int[] emptyStatus = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    @Override
    public void getOrderList(String token, String url, int status, int pageNum, int pageSize, boolean needPage,
                             MyHttpCallback<BaseBean<List<OrderItem>>> myHttpCallback) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // Status 2 is sent as [2], and -1 sends the whole emptyStatus array.
        stringObjectMap.put("status", status == -1 ? emptyStatus : Collections.singletonList(status));
        stringObjectMap.put("pageNum", String.valueOf(pageNum));
        stringObjectMap.put("pageSize", String.valueOf(pageSize));
        stringObjectMap.put("needPage", String.valueOf(needPage));
        // this is passed to doPost and to tool.cancel in cancelRequest, so cancelRequest can
        // cancel a list request still in flight.
        tool.doPost(url, Collections.emptyMap(), stringObjectMap, Collections.singletonMap("token", token), myHttpCallback, this);

    }

    @Override
    public void cancelRequest() {
        tool.cancel(this);
    }

    /**
     * The url must already name the order. The body is empty, and the token comes from
     * PayParamUtils rather than from a parameter.
     */
    @Override
    public void deleteOrder(String url, MyHttpCallback<BaseBean> myHttpCallback) {
        String payToken = PayParamUtils.getPayToken(Utils.getApp());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", payToken);
        Map<String, String> body = new HashMap<>();
        tool.doGetJson(url, headers, body, myHttpCallback);
    }

    @Override
    public void cancelOrder(String url, MyHttpCallback<BaseBean> myHttpCallback) {
        String payToken = PayParamUtils.getPayToken(Utils.getApp());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", payToken);
        Map<String, String> body = new HashMap<>();
        tool.doGetJson(url, headers, body, myHttpCallback);
    }

}
