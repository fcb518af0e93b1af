/*
 * Submits an invoice request by posting a JSON body built by the presenter, and reports the result
 * to a listener. Transport and error callbacks use the no-argument failure, so the presenter shows
 * local text. A reply that parses but carries a non-success code passes the server's "content"
 * text instead. Success is signalled without any payload.
 */
package com.renvoro.invoice.model;

import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.invoice.contract.VSMRequestInvoiceContract;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VSMRequestInvoiceModel implements VSMRequestInvoiceContract.VSMRequestInvoiceModel {
    @Override
    public void uploadInvoice(Map<String, String> params, String json, VSMRequestInvoiceContract.VSMRequestInvoiceListener vsmRequestInvoiceListener) {

        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();

        instance.doPostJson("https://app.cloud.example/pangu/app/invoice/app/ask", params, json, new StringCallback() {
            @Override
            public void onBeforeRequest(Request mRequest) {

            }

            @Override
            public void onFailure(Call mCall, IOException mE) {
                if (vsmRequestInvoiceListener != null) {
                    vsmRequestInvoiceListener.uploadInvoiceFail();
                }
            }

            @Override
            public void onSuccess(Response mResponse, String mResult) throws JSONException {
                if (mResponse.isSuccessful()) {
                    // Starts empty, so a body that is not JSON, or has no "statusCode", reports
                    // uploadInvoiceFail("") rather than null.
                    String errorMsg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(mResult);
                        String statusCode = jsonObject.getString("statusCode");

                        // The has() check avoids the exception getString throws for a missing key,
                        // which would skip the failure text.
                        if (jsonObject.has("content")) {
                            // Read before the status check, so it is set even on success, but it
                            // is only used on failure.
                            errorMsg = jsonObject.getString("content");
                        }

                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            if (vsmRequestInvoiceListener != null) {
                                vsmRequestInvoiceListener.uploadInvoiceSuccess();
                            }
                            // Returning here keeps the failure call below from also firing.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on a non-success status code or after any exception in parsing.
                    if (vsmRequestInvoiceListener != null) {
                        vsmRequestInvoiceListener.uploadInvoiceFail(errorMsg);
                    }
                }
            }

            @Override
            public void onError(Response mResponse, int mErrorNo) {
                if (vsmRequestInvoiceListener != null) {
                    // The no-argument overload lets the presenter fall back to its own resource
                    // text.
                    vsmRequestInvoiceListener.uploadInvoiceFail();
                }
            }
        });
    }
}
