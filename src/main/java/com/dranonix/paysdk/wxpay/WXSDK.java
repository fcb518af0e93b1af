/*
 * Wraps the WeChat Open SDK for app payment. initSdk creates the IWXAPI from the configured app
 * key and registers it. payOrder checks the request and the installed WeChat app, then sends a
 * PayReq. The result comes back as an Intent that handleIntent feeds to the API, which calls
 * onResp on this object. onResp maps the WeChat error code to a PayResponseModel for the listener
 * saved by the most recent payOrder.
 */
package com.dranonix.paysdk.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.bean.UserInfo;
import com.dranonix.paysdk.common.SDKEnum;

/**
 * 微信支付
 */
public class WXSDK implements IWXAPIEventHandler {

    private static final String TAG = "WXSDK";
    private static WXSDK uniqueInstance;
    private IWXAPI api;
    private TDPaySDKListener.PaySDKListener paySDKListener;
    public PayItemModel payItemModel;

    public static synchronized WXSDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new WXSDK();
        }
        return uniqueInstance;
    }

    /**
     * 初始化微信SDK并将应用注册到微信
     */
    public void initSdk(Context context, PayItemModel payItemModel) {
        this.payItemModel = payItemModel;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (api == null) {
            // The API object is made only once per instance, so a later initSdk with a different
            // app key keeps the first object and only re-registers it under the new key.
            api = WXAPIFactory.createWXAPI(context, payItemModel.getAppKey(), false);
        }
        api.registerApp(payItemModel.getAppKey());
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 微信返回请求结果时，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        BCLLog.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        PayResponseModel model = new PayResponseModel();
        model.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
        // Responses to non-pay requests that come through the same handler are also reported to
        // the listener, as PAY_FAILED.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    model.setResult(SDKEnum.PAY_RESPONSE.PAY_SUCCESS.getValue());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    model.setResult(SDKEnum.PAY_RESPONSE.PAY_CANCEL.getValue());
                    break;
                default:
                    model.setResult(SDKEnum.PAY_RESPONSE.PAY_FAILED.getValue());
                    break;

            }

        } else {
            // 其他类型请求处理
            model.setResult(SDKEnum.PAY_RESPONSE.PAY_FAILED.getValue());
        }

        if (paySDKListener != null) {
            paySDKListener.onPayResponse(model);
        }

    }

    public void handleIntent(Intent intent, Activity activity) {
        // Without initSdk, or after releasePay has replaced the singleton, api is null and the
        // intent is ignored, so no response reaches the listener.
        if (api == null) {
            BCLLog.e(TAG, "API== NULL");
            return;
        }
        // The API parses the intent and calls onReq or onResp on this instance.
        api.handleIntent(intent, this);
    }

    public void releasePay() {
        if (paySDKListener != null) {
            paySDKListener = null;
        }
        // The next getInstance returns a new WXSDK with no api, so initSdk must run again before
        // payOrder or handleIntent can work.
        if (uniqueInstance != null) {
            uniqueInstance = null;
        }
    }

    /**
     * 调用API方法进行微信支付
     */
    public void payOrder(UserInfo userInfo, TDPaySDKListener.PaySDKListener paySDKListener) {
        // The listener is saved before the checks so that both the early failure replies below and
        // the later onResp use it.
        this.paySDKListener = paySDKListener;
        if (userInfo == null) {
            BCLLog.e(TAG, "API== NULL");
            PayResponseModel model = new PayResponseModel();
            model.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            model.setResult(SDKEnum.PAY_RESPONSE.PAY_FAILED.getValue());
            if (paySDKListener != null) {
                paySDKListener.onPayResponse(model);
            }
            return;
        }
        // isWxAppInstalled also returns false while api is null, so calling payOrder before
        // initSdk reports PAY_UN_INSTALLED rather than throwing.
        if (!isWxAppInstalled()) {
            // 回调并返回，请在微信sdk初始化成功之后调用，否则接口会返回false.
            PayResponseModel model = new PayResponseModel();
            model.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            model.setResult(SDKEnum.PAY_RESPONSE.PAY_UN_INSTALLED.getValue());
            if (paySDKListener != null) {
                paySDKListener.onPayResponse(model);
            }
            return;
        }
        if (!isSupportAPI()) {
            PayResponseModel model = new PayResponseModel();
            model.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            model.setResult(SDKEnum.PAY_RESPONSE.PAY_UN_SUPPORT.getValue());
            if (paySDKListener != null) {
                paySDKListener.onPayResponse(model);
            }
            return;
        }

        // Values are copied from userInfo unchanged; packageValue is the fixed string the WeChat
        // app-pay API expects.
        PayReq request = new PayReq();
        request.appId = userInfo.getAppid();
        request.partnerId = userInfo.getPartnerid();
        request.prepayId = userInfo.getPrepayid();
        request.nonceStr = userInfo.getNoncestr();
        request.timeStamp = userInfo.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = userInfo.getSign();
        request.extData = "app data";
        api.sendReq(request);
    }

    /**
     * 判断微信App是否安装
     */
    public boolean isWxAppInstalled() {
        if (api == null) {
            return false;
        }
        return api.isWXAppInstalled();
    }

    /**
     * 判断是否支持微信支付
     */
    public boolean isSupportAPI() {
        if (api == null) {
            return false;
        }
        // Compares the API level reported by the installed WeChat app with the minimum the SDK
        // defines for payment; an equal level counts as supported.
        return api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }
}
