/*
 * Fetches the invoice details of one order with a GET request built from the order id, and reports
 * the outcome to a listener. The response is handled in an asynchronous StringCallback. The body
 * is parsed once with org.json to read "statusCode", and only on the success code is it parsed
 * again with Gson into a ResponseInvoice. Every failure path reports a string resource id, never
 * server text, so the caller picks the message locally.
 */
package com.renvoro.invoice.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.R;
import com.renvoro.invoice.bean.ResponseInvoice;
import com.renvoro.invoice.contract.VSMInvoiceContract;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VSMInvoiceModel implements VSMInvoiceContract.VSMInvoiceModel {
    @Override
    public void getInvoice(Map<String, String> params, String orderId, VSMInvoiceContract.VSMInvoiceListener vsmInvoiceListener) {

        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        // The order id is joined to the path without encoding; a null id becomes the text "null"
        // in the path by Java string concatenation.
        String requestUrl = "https://app.cloud.example/pangu/app/invoice/app/info/" + orderId;

        instance.doGetJson(requestUrl, params, null, new StringCallback() {
            @Override
            public void onBeforeRequest(Request mRequest) {

            }

            @Override
            public void onFailure(Call mCall, IOException mE) {
                // Transport failures share the generic failure message with parse errors and
                // unknown status codes.
                if (vsmInvoiceListener != null) {
                    vsmInvoiceListener.getInvoiceFail(R.string.vsm_get_invoice_fail);
                }
            }

            @Override
            public void onSuccess(Response mResponse, String mResult) throws JSONException {
                if (mResponse.isSuccessful()) {
                    try {
                        // getString throws when "statusCode" is absent; the catch below turns that
                        // into the generic failure.
                        JSONObject jsonObject = new JSONObject(mResult);
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // Gson reads the whole body again, so ResponseInvoice must mirror the
                            // full response, not just its content.
                            ResponseInvoice invoice = GsonUtils.fromJson(mResult, ResponseInvoice.class);
                            if (vsmInvoiceListener != null) {
                                vsmInvoiceListener.getInvoiceSuccess(invoice);
                            }
                            // Each handled case returns at once so the generic failure below is
                            // not reported a second time.
                            return;
                        } else if (statusCode.equals("3")) {
                            //表示，该订单未申请开发票
                            if (vsmInvoiceListener != null) {
                                vsmInvoiceListener.getInvoiceFail(R.string.vsm_not_request_invoice);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached for any status code other than the two handled above, or after any
                    // parse exception.
                    if (vsmInvoiceListener != null) {
                        vsmInvoiceListener.getInvoiceFail(R.string.vsm_get_invoice_fail);
                    }
                }
            }

            @Override
            public void onError(Response mResponse, int mErrorNo) {
                if (vsmInvoiceListener != null) {
                    // Error callbacks report the same generic message as transport failures.
                    vsmInvoiceListener.getInvoiceFail(R.string.vsm_get_invoice_fail);
                }
            }
        });
    }
}
