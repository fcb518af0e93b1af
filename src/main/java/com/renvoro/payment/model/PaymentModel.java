/*
 * Sends three payment requests through the shared OkHttpTool instance and turns each reply into
 * VSMPaymentListener callbacks. Each success handler parses the body with org.json and treats only
 * a statusCode equal to PayConstant.SUCCESS_CODE as success. After reporting, it returns early, so
 * the failure call below the try block runs only when the status differs or parsing throws. HTTP
 * errors and IO failures go straight to the matching failure callback. The class holds no state,
 * and a null listener drops every result.
 */
package com.renvoro.payment.model;

import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.payment.contract.PaymentContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModel implements PaymentContract.VSMPaymentModel {

    @Override
    public void getPayChannels(Map<String, String> Header, final PaymentContract.VSMPaymentListener vsmPaymentListener) {
        // Stays empty: the channel request sends no query parameters, only the caller's headers.
        HashMap<String, String> RequestParams = new HashMap<>();
        OkHttpTool mOkHttpTool = OkHttpTool.getInstance();
            mOkHttpTool.getOkHttpClient();
            mOkHttpTool.doGetJson("https://service.example/pangu/app/pay/app/channels", Header, RequestParams, new StringCallback() {
                @Override
                public void onBeforeRequest(Request request) {

                }

                @Override
                public void onSuccess(Response response, String json) throws JSONException {
                    // When the response is not successful, this path reports nothing to the
                    // listener.
                    if (response.isSuccessful()) {
                        ArrayList<String> arrayList = null;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            final String StatusCode = jsonObject.getString("statusCode");
                            if (StatusCode.equals(PayConstant.SUCCESS_CODE)) {
                                // content must be a JSON array whose elements are read as strings,
                                // so ["a","b"] gives a two-item list. A missing or non-array
                                // content throws and ends in getPayChannelsFail.
                                JSONArray jsonArray = jsonObject.getJSONArray("content");
                                arrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    arrayList.add(jsonArray.getString(i));
                                }

                                if (vsmPaymentListener != null)
                                    vsmPaymentListener.getPayChannelsSuccess(arrayList);
                                // Skips the failure call after success; a non-success statusCode
                                // falls through to it.
                                return;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (vsmPaymentListener != null)
                            vsmPaymentListener.getPayChannelsFail();
                    }
                }

                @Override
                public void onError(Response response, int errorCode) {
                    if (vsmPaymentListener != null)
                        vsmPaymentListener.getPayChannelsFail();
                }

                @Override
                public void onFailure(Call request, IOException e) {
                    if (vsmPaymentListener != null)
                        vsmPaymentListener.getPayChannelsFail();
                }

            });

    }

    @Override
    public void startPay(Map<String, String> headers, String jsonobj, final PaymentContract.VSMPaymentListener vsmPaymentListener) {


        OkHttpTool mOkHttpTool = OkHttpTool.getInstance();
        mOkHttpTool.getOkHttpClient();

            // jsonobj is handed to doPostJson as the body string and is built by the caller.
            mOkHttpTool.doPostJson("https://service.example/pangu/app/pay/app/start", headers, jsonobj, new StringCallback() {
                @Override
                public void onBeforeRequest(Request request) {
                }

                @Override
                public void onSuccess(Response response, String json) throws JSONException {
                    if (response.isSuccessful()) {
                        // Starts empty so that a failure before statusMessage is read still gives
                        // the base failure text. Once it has been read, the server's message is
                        // appended to that text.
                        String StatusMsg = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            final String StatusCode = jsonObject.getString("statusCode");
                            // Read before the status check, so a reply without statusMessage
                            // throws and is reported as a failure even when statusCode is a
                            // success.
                            StatusMsg = jsonObject.getString("statusMessage");
                            if (StatusCode.equals(PayConstant.SUCCESS_CODE)) {
                                JSONObject payResultJsonobject = jsonObject.getJSONObject("content");
                                // The id sent to the listener comes from content, not from
                                // anything the caller passed in.
                                String orderId = payResultJsonobject.getString("id");
                                JSONObject payInfoObject = payResultJsonobject.getJSONObject("payInfo");
                                // Outcome by payInfo: a non-empty orderInfo gives startPaySuccess
                                // with it. An empty or absent orderInfo gives startPayFreeSuccess
                                // only when channelOrderId equals freeCloudDisk. For example,
                                // orderInfo "" with channelOrderId "abc" reports nothing, because
                                // the return below still runs.
                                if (payInfoObject.has("orderInfo")) {
                                    final String orderInfo = payInfoObject.getString("orderInfo");
                                    if (orderInfo.length() == 0) {
                                        if (payInfoObject.has("channelOrderId")) {
                                            if (payInfoObject.getString("channelOrderId").equals("freeCloudDisk"))
                                                if (vsmPaymentListener != null)
                                                    vsmPaymentListener.startPayFreeSuccess(orderId);
                                        }
                                    } else {
                                        if (vsmPaymentListener != null)
                                            vsmPaymentListener.startPaySuccess(orderId, orderInfo);
                                    }
                                } else {
                                    if (payInfoObject.has("channelOrderId")) {
                                        if (payInfoObject.getString("channelOrderId").equals("freeCloudDisk"))
                                            if (vsmPaymentListener != null)
                                                vsmPaymentListener.startPayFreeSuccess(orderId);
                                    }
                                }
                                // Reached on every success-status path, including those where no
                                // callback fired, so startPayFail is never called for them.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Example: a non-success statusCode with statusMessage "Bad" gives the
                        // base failure text followed directly by Bad, because the %s%s format adds
                        // no separator.
                        if (vsmPaymentListener != null)
                            vsmPaymentListener.startPayFail(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_start_pay_fail_result), StatusMsg));
                    }
                }

                @Override
                public void onError(Response response, int errorCode) {
                    // HTTP errors and IO failures get the generic start-failure text with no
                    // server message, since no body is parsed here.
                    if (vsmPaymentListener != null)
                        vsmPaymentListener.startPayFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
                }

                @Override
                public void onFailure(Call request, IOException e) {
                    if (vsmPaymentListener != null)
                        vsmPaymentListener.startPayFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
                }
            });
    }

    @Override
    public void queryPayResult(Map<String, String> Header, final String orderId, final PaymentContract.VSMPaymentListener vsmPaymentListener) {
        OkHttpTool mOkHttpTool = OkHttpTool.getInstance();
        mOkHttpTool.getOkHttpClient();

            // orderId becomes the last path segment, and null is passed in place of the parameter
            // map.
            mOkHttpTool.doGetJson("https://service.example/pangu/app/pay/app/result/" + orderId, Header, null, new StringCallback() {
                @Override
                public void onBeforeRequest(Request request) {
                }

                @Override
                public void onSuccess(Response response, String json) throws JSONException {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            final String StatusCode = jsonObject.getString("statusCode");
                            if (StatusCode.equals(PayConstant.SUCCESS_CODE)) {
                                // content must be an integer; a non-numeric or missing value
                                // throws and ends in queryPayFail rather than payFail.
                                int success = jsonObject.getInt("content");
                                // states 0, 1 and 3 count as paid
                                if (success == 0 || success == 1 || success == 3) {
                                    if (vsmPaymentListener != null) {
                                        vsmPaymentListener.paySuccess(orderId);
                                    }
                                } else {
                                    // Any other integer, such as 2, is read as not paid and
                                    // reports payFail with the same orderId.
                                    if (vsmPaymentListener != null) {
                                        vsmPaymentListener.payFail(orderId);
                                    }
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // queryPayFail means no state could be read, unlike payFail, which means a
                        // state was read and was not a paid one.
                        if (vsmPaymentListener != null)
                            vsmPaymentListener.queryPayFail();
                    }
                }

                @Override
                public void onError(Response response, int errorCode) {
                    // Transport-level errors are also reported as an unreadable state, never as
                    // payFail.
                    if (vsmPaymentListener != null)
                        vsmPaymentListener.queryPayFail();

                }

                @Override
                public void onFailure(Call request, IOException e) {

                    if (vsmPaymentListener != null)
                        vsmPaymentListener.queryPayFail();
                }

            });
    }
}
