/*
 * Routes payment setup, payment requests, WeChat callback intents and cleanup to the Alipay or
 * WeChat wrapper singleton, chosen by comparing an integer pay type with the SDKEnum.PAY_TYPE
 * values. initWithPayTypes has to run before a WeChat payment, because the WeChat wrapper only
 * gets its API object there. The WeChat result then arrives through handleIntent. releasePay drops
 * all three singletons, so any later use starts from fresh instances.
 */
package com.dranonix.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.paysdk.alipay.ALiPaySDK;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.common.SDKEnum;
import com.dranonix.paysdk.wxpay.WXSDK;

import java.util.List;

public class TDPaySDK {
    private static TDPaySDK uniqueInstance = null;
    private static String TAG = "TDPaySDK";

    public static synchronized TDPaySDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDPaySDK();
        }
        return uniqueInstance;
    }

    /**
     * 初始化所有配置的支付方式的sdk
     *
     * @param payTypes
     * @param context
     */
    public void initWithPayTypes(List<PayItemModel> payTypes, Context context) {
        // A type matching neither ALI nor WX is skipped without any log, and a null list throws
        // NullPointerException here.
        for (PayItemModel payItemModel : payTypes) {
            if (payItemModel.getPayType() == SDKEnum.PAY_TYPE.ALI.getValue()) {
                ALiPaySDK.getInstance().initSdk();
            } else if (payItemModel.getPayType() == SDKEnum.PAY_TYPE.WX.getValue()) {
                WXSDK.getInstance().initSdk(context, payItemModel);
            }
        }
    }

    /**
     * 发起支付
     *
     * @param payRequestModel
     * @param activity
     */
    public void pay(PayRequestModel payRequestModel, Activity activity, final TDPaySDKListener.PaySDKListener paySDKListener) {
        if (payRequestModel == null) {
            BCLLog.e(TAG, "payRequestModel == null");
            return;
        }

        // A pay type that is neither ALI nor WX falls through both branches, so the listener is
        // never called; the null-model return above also leaves the listener uncalled.
        if (payRequestModel.getPayType() == SDKEnum.PAY_TYPE.ALI.getValue()) {
            ALiPaySDK.getInstance().payOrder(activity, payRequestModel.getOrderString(), paySDKListener);
        } else if (payRequestModel.getPayType() == SDKEnum.PAY_TYPE.WX.getValue()) {
            WXSDK.getInstance().payOrder(payRequestModel.getUserInfo(), paySDKListener);
        }
    }

    /**
     * 释放支付sdk
     */
    public void releasePay() {
        ALiPaySDK.getInstance().releasePay();
        WXSDK.getInstance().releasePay();
        if (uniqueInstance != null) {
            uniqueInstance = null;
        }
    }

    public void handleIntent(Intent intent, Activity activity) {
        if (intent == null || activity == null) {
            BCLLog.e(TAG, "intent == null || activity == null");
            return;
        }
        // Only the WeChat wrapper consumes intents: it reads the payment result out of the intent
        // and reports it to the listener stored by the most recent WeChat pay call.
        WXSDK.getInstance().handleIntent(intent, activity);
    }
}
