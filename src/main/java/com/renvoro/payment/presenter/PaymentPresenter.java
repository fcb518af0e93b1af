/*
 * Drives a payment screen through two server round trips and a payment SDK. getPayChannels asks
 * the model for the enabled channels, and getPayChannelsSuccess registers matching PayItemModel
 * entries with TDPaySDK and then reveals the matching buttons. A click handler records the chosen
 * channel in currPayModel and asks the model to start payment. startPaySuccess turns the server
 * reply into a PayRequestModel, startPayByModel hands it to the SDK, and an SDK result of 0
 * triggers queryPayResult, whose outcome reaches the view through paySuccess or payFail. onDetach
 * nulls the view and context, after which the null checks in the callbacks skip the view updates.
 */
package com.renvoro.payment.presenter;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.paysdk.TDPaySDK;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.bean.UserInfo;
import com.dranonix.paysdk.common.SDKEnum;
import com.renvoro.R;
import com.renvoro.payment.contract.PaymentContract;
import com.renvoro.payment.model.PaymentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenter implements PaymentContract.VSMPaymentPresenter, PaymentContract.VSMPaymentListener {
    private PaymentContract.VSMPaymentView mView;
    private PaymentModel mModel;
    private Context mContext;
    /**
     * Channel name chosen by the last click, empty until then; startPaySuccess picks its branch
     * from it and every result handed to the view carries it.
     */
    private String currPayModel = "";


    public PaymentPresenter(Context context, PaymentContract.VSMPaymentView view) {
        mView = view;
        mModel = new PaymentModel();
        mContext = context;
    }

    @Override
    public void getPayChannels() {
        if (null == mView || null == mContext) {
            return;
        }
        // The token travels as a request header, not in the body, and each model call in this
        // class builds the same one-entry header map.
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersParam = new HashMap<>();
        headersParam.put("token", token);
        mModel.getPayChannels(headersParam, this);
    }

    public void queryPayResult(String orderId) {
        if (null == mView || null == mContext) {
            return;
        }
        // The dialog shown here is hidden again by paySuccess, payFail or queryPayFail.
        mView.showMyProgressDialog();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersParam = new HashMap<>();
        headersParam.put("token", token);
        mModel.queryPayResult(headersParam, orderId, this);
    }

    @Override
    public void onClickAliPay(String orderId, String deviceType) {
        if (null == mView || null == mContext) {
            return;
        }
        mView.showMyProgressDialog();
        // Set before the request goes out because startPaySuccess reads it when the reply arrives
        // to decide how to build the SDK request.
        currPayModel = PayConstant.PAY_TYPE.ALI.getName();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersParam = new HashMap<>();
        headersParam.put("token", token);
        // Body is a JSON object with exactly the keys orderId, payChannel and deviceType; the
        // catch only satisfies the checked exception that put declares.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("orderId", orderId);
            jsonParams.put("payChannel", currPayModel);
            jsonParams.put("deviceType", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = jsonParams.toString();
        mModel.startPay(headersParam, jsonBody, this);
    }

    @Override
    public void onClickWeiXinPay(String orderId, String deviceType) {
        if (null == mView || null == mContext) {
            return;
        }
        mView.showMyProgressDialog();
        // Same request as onClickAliPay except that payChannel carries the WX name, which also
        // selects the WX branch in startPaySuccess.
        currPayModel = PayConstant.PAY_TYPE.WX.getName();
        String token = PayParamUtils.getPayToken(mContext);
        Map<String, String> headersParam = new HashMap<>();
        headersParam.put("token", token);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("orderId", orderId);
            jsonParams.put("payChannel", currPayModel);
            jsonParams.put("deviceType", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = jsonParams.toString();
        mModel.startPay(headersParam, jsonBody, this);
    }

    @Override
    public void getPayChannelsSuccess(ArrayList<String> values) {
        // One PayItemModel per supported channel found in values; other names are ignored, and
        // with neither present the SDK is initialised with an empty list.
        List<PayItemModel> payItemModels = new ArrayList<>();
        if (values.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            //配置支付宝支付
            PayItemModel payItemModel = new PayItemModel();
            payItemModel.setName(PayConstant.PAY_TYPE.ALI.getValue());
            payItemModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            payItemModel.setAppKey(PayConstant.ALI_APP_KEY);
            payItemModels.add(payItemModel);
        }
        if (values.contains(PayConstant.PAY_TYPE.WX.getName())) {
            //配置微信支付
            PayItemModel payItemModel = new PayItemModel();
            payItemModel.setName(PayConstant.PAY_TYPE.WX.getValue());
            payItemModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            payItemModel.setAppKey(PayConstant.WEIXIN_APP_KEY);
            // Only the WX entry carries an app secret in addition to the key.
            payItemModel.setAppSecret(PayConstant.WEIXIN_APP_SECRET);
            payItemModels.add(payItemModel);
        }
        // Initialisation happens before the buttons are revealed below.
        TDPaySDK.getInstance().initWithPayTypes(payItemModels, mContext);

        if (values.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            if (null != mView) {
                mView.showALiPay();
            }
        }
        if (values.contains(PayConstant.PAY_TYPE.WX.getName())) {
            if (null != mView) {
                mView.showWeiXinPay();
            }
        }
    }

    @Override
    public void getPayChannelsFail() {
        if (null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(BCLStringUtils.getString(R.string.vsm_get_channels_fail));

        }
    }

    @Override
    public void startPaySuccess(String orderId, String resp) {
        if (null == mView) {
            return;
        }
        mView.hiddenProgressDialog();
        // An empty or unknown currPayModel matches neither branch, so the reply is dropped once
        // the dialog is hidden.
        if (currPayModel.equals(PayConstant.PAY_TYPE.ALI.getName())) {
            PayRequestModel payRequestModel = new PayRequestModel();
            payRequestModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            // For the ALI channel the server reply goes to the SDK unchanged as the order string.
            payRequestModel.setOrderString(resp);
            startPayByModel(payRequestModel, orderId);
        } else if (currPayModel.equals(PayConstant.PAY_TYPE.WX.getName())) {
            PayRequestModel payRequestModel = new PayRequestModel();
            payRequestModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            // the WeChat order info arrives as escaped JSON
            String resultReport = StringEscapeUtils.unescapeJava(resp);
            try {
                // unescapeJava turns sequences such as \" into plain quotes, so a reply like
                // {\"k\":\"v\"} becomes {"k":"v"} before Gson maps it onto UserInfo; a parse
                // failure goes to startPayFail instead of the SDK.
                UserInfo userInfo = GsonUtils.fromJson(resultReport, UserInfo.class);
                payRequestModel.setUserInfo(userInfo);
                startPayByModel(payRequestModel, orderId);
            } catch (Exception e) {
                e.printStackTrace();
                startPayFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
            }
        }
    }

    @Override
    public void startPayFreeSuccess(String orderId) {

        // Skips the SDK entirely and goes straight to the server-side result query for the order.
        queryPayResult(orderId);
    }

    private void startPayByModel(PayRequestModel payRequestModel, String orderId) {
        // The cast requires mContext to be an Activity, which holds when PaymentActivity builds
        // the presenter with itself.
        TDPaySDK.getInstance().pay(payRequestModel, (Activity) mContext, new TDPaySDKListener.PaySDKListener() {
            @Override
            public void onPayResponse(PayResponseModel response) {
                // Only result 0 leads to a server query; -1 and -2 report failure to the view
                // directly, -3 and -4 show a toast and leave the screen open, and any other value
                // is ignored.
                if (response.getResult() == 0) {
                    queryPayResult(orderId);
                } else if (response.getResult() == -1) {
                    if (null != mView) {
                        mView.getPayResult(currPayModel, orderId, false);
                    }
                } else if (response.getResult() == -2) {
                    if (null != mView) {
                        mView.getPayResult(currPayModel, orderId, false);
                    }
                } else if (response.getResult() == -3) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_un_install_app));
                } else if (response.getResult() == -4) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_wx_unsupport));
                }
            }
        });
    }

    @Override
    public void startPayFail(String msg) {
        if (null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(msg);
        }
    }


    @Override
    public void paySuccess(String orderId) {
        if (null != mView) {
            mView.hiddenProgressDialog();
            // The view gets the channel of the last click along with the outcome.
            mView.getPayResult(currPayModel, orderId, true);
        }
    }

    @Override
    public void payFail(String orderId) {
        if (null != mView) {
            mView.hiddenProgressDialog();
            mView.getPayResult(currPayModel, orderId, false);
        }
    }

    @Override
    public void queryPayFail() {
        if (null != mView) {
            mView.hiddenProgressDialog();
            mView.showToast(BCLStringUtils.getString(R.string.vsm_get_pay_result_fail));

        }
    }

    @Override
    public void onDetach() {
        // Releases the SDK first, then drops the view and context so callbacks arriving later skip
        // their view updates.
        TDPaySDK.getInstance().releasePay();
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }


    @Override
    public boolean isViewAttach() {
        return false;
    }
}
