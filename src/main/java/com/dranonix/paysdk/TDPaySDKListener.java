/*
 * Declares the callback that receives the outcome of a payment as a PayResponseModel.
 */
package com.dranonix.paysdk;

import com.dranonix.paysdk.bean.PayResponseModel;

/**
 * 支付结果回调
 */
public interface TDPaySDKListener {

    interface PaySDKListener {
        void onPayResponse(PayResponseModel payResponseModel);
    }
}
