/*
 * Runs an Alipay app payment for a prepared order string and reports a success-or-failure
 * PayResponseModel to a listener. payOrder stores the listener, calls the blocking PayTask.payV2
 * on a new thread, and posts the raw result map to mHandler, which turns it into a response on the
 * handler's thread. Only one listener is held, and the handler reads it when the result arrives. A
 * second payOrder before the first finishes therefore sends the first result to the second
 * listener. releasePay clears the listener and the singleton.
 */
package com.dranonix.paysdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.common.SDKEnum;

import java.util.Map;

public class ALiPaySDK {
    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private static ALiPaySDK uniqueInstance;
    private TDPaySDKListener.PaySDKListener paySDKListener;

    public static synchronized ALiPaySDK getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new ALiPaySDK();
        }
        return uniqueInstance;
    }

    public void initSdk() {
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * instance, so onPayResponse runs on that thread, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Every status other than 9000 is reported as PAY_FAILED, including a user
                    // cancel; unlike the WeChat path, there is no cancel result here.
                    String resultStatus = payResult.getResultStatus();

                    PayResponseModel payResponseModel = new PayResponseModel();
                    payResponseModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payResponseModel.setResult(SDKEnum.PAY_RESPONSE.PAY_SUCCESS.getValue());
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        payResponseModel.setResult(SDKEnum.PAY_RESPONSE.PAY_FAILED.getValue());
                    }
                    // A result that arrives after releasePay finds a null listener and is dropped.
                    if (paySDKListener != null) {
                        paySDKListener.onPayResponse(payResponseModel);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功，授权结果当前不做处理
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payOrder(final Activity activity, final String orderInfo, TDPaySDKListener.PaySDKListener paySDKListener) {
        this.paySDKListener = paySDKListener;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // the second argument asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                BCLLog.i("msp", result.toString());
                Message msg = new Message();

                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void releasePay() {
        if (paySDKListener != null) {
            paySDKListener = null;
        }
        if (uniqueInstance != null) {
            uniqueInstance = null;
        }
    }
}
