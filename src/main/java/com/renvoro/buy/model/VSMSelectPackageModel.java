/*
 * Performs the four network calls of the package purchase flow through the shared OkHttpTool
 * instance: list pay channels, list packages, start a payment and query its result. Each callback
 * parses a JSON body, compares its statusCode with PayConstant.SUCCESS_CODE and passes the parsed
 * content to the listener. Transport errors, error responses, parse exceptions and non-success
 * codes go to that step's failure callback. Every listener call is null-guarded, so with a null
 * listener a request still runs but its result is dropped. A response outside the success range
 * returns from onSuccess early, with no callback at all.
 */
package com.renvoro.buy.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VSMSelectPackageModel implements VSMSelectPackageContract.VSMSelectPackageModel {


    @Override
    public void getPayChannels(Map<String, String> headers, final VSMSelectPackageContract.VSMSelectPackageListener listener) {
        // The map stays empty, so the channel request carries no query parameters.
        HashMap<String, String> params = new HashMap<>();
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        okHttpTool.doGetJson("https://cloud.example/pangu/app/pay/app/channels", headers, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.getPayChannelsFail();
                }
            }

            @Override
            public void onSuccess(Response response, String body) throws JSONException {
                // A response outside 200–299 stops here without any listener call, so the caller
                // gets neither success nor failure.
                if (!response.isSuccessful()) {
                    return;
                }

                try {

                    // Any parse exception, including a missing statusCode or content, is caught
                    // and falls through to getPayChannelsFail below.
                    JSONObject jsonObject = new JSONObject(body);
                    String statusCode = jsonObject.getString("statusCode");
                    if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("content");

                        ArrayList<String> payChannel = new ArrayList<>();

                        // Channels are kept as strings in server order; an empty array still
                        // counts as success and yields an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            payChannel.add(jsonArray.getString(i));
                        }


                        if (listener != null) {
                            listener.getPayChannelsSuccess(payChannel);
                        }
                        // Returning here keeps the shared failure call below for non-success codes
                        // and exceptions only.
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.getPayChannelsFail();
                }
            }

            @Override
            public void onError(Response response, int errorType) {
                if (listener != null) {
                    listener.getPayChannelsFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    @Override
    public void getPackageList(Map<String, String> headers, String params, final VSMSelectPackageContract.VSMSelectPackageListener listener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        okHttpTool.doPostJson("https://cloud.example/pangu/app/pku/app/list", headers, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.getPackListFail();
                }
            }

            @Override
            public void onSuccess(Response response, String body) throws JSONException {
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String statusCode = jsonObject.getString("statusCode");
                    if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                        // The whole body is parsed a second time with Gson into ResponsePackage,
                        // whose ext field holds nested JSON as an escaped string.
                        ResponsePackage rp = GsonUtils.fromJson(body, ResponsePackage.class);
                        for (int i = 0; i < rp.getContent().size(); i++) {
                            ResponsePackage.ContentBean contentBean = rp.getContent().get(i);
                            String ext = contentBean.getExt();
                            // unescapeJava turns escaped sequences such as \" back into plain
                            // quotes before Gson parses the ext text into ExtBean. The adapter
                            // later reads this object for days, record type and months. A single
                            // bad ext throws, and the whole list is then reported as failed.
                            ResponsePackage.ContentBean.ExtBean extBean = GsonUtils.fromJson(StringEscapeUtils.unescapeJava(ext), ResponsePackage.ContentBean.ExtBean.class);
                            contentBean.setExtObject(extBean);
                        }


                        if (listener != null){
                            listener.getPackListSuccess(rp);
                        }

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.getPackListFail();
                }
            }

            @Override
            public void onError(Response response, int errorType) {
                if (listener != null) {
                    listener.getPackListFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    @Override
    public void startPay(Map<String, String> headers, String params, final VSMSelectPackageContract.VSMSelectPackageListener listener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        okHttpTool.doPostJson("https://cloud.example/pangu/app/pay/app/start", headers, params, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    // Transport failures use the fixed start-pay message, without any server text.
                    listener.startPayFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
                }
            }

            @Override
            public void onSuccess(Response response, String body) throws JSONException {
                if (!response.isSuccessful()) {
                    return;
                }

                // Declared outside the try so that a non-success code can append the server's
                // statusMessage to the failure text. If parsing fails before statusMessage is
                // read, the text is only the fixed prefix.
                String resultStatusMessage = "";
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String statusCode = jsonObject.getString("statusCode");
                    resultStatusMessage = jsonObject.getString("statusMessage");
                    if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        String orderId = content.getString("id");
                        JSONObject payInfo = content.getJSONObject("payInfo");
                        // Order info that is present and non-empty starts a normal payment.
                        // Otherwise only a channelOrderId equal to freeCloudDisk reports a free
                        // order, and any other case returns with no callback.
                        if (payInfo.has("orderInfo")) {
                            String orderInfo = payInfo.getString("orderInfo");
                            if (orderInfo.length() != 0) {
                                if (listener != null) {
                                    listener.startPaySuccess(orderId, orderInfo);
                                }
                            } else {
                                if (payInfo.has("channelOrderId")) {
                                    if (payInfo.getString("channelOrderId").equals("freeCloudDisk")) {
                                        if (listener != null) {
                                            listener.startPayFreeSuccess(orderId);
                                        }
                                    }

                                }
                            }
                        } else {
                            if (payInfo.has("channelOrderId")) {
                                if (payInfo.getString("channelOrderId").equals("freeCloudDisk")) {
                                    if (listener != null) {
                                        listener.startPayFreeSuccess(orderId);
                                    }
                                }

                            }
                        }

                        // Every success-code response stops here, whichever branch ran above.
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.startPayFail(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_start_pay_fail_result), resultStatusMessage));
                }

            }

            @Override
            public void onError(Response response, int errorType) {
                if (listener != null) {
                    listener.startPayFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    @Override
    public void queryPayResult(Map<String, String> headers, final String orderId, final VSMSelectPackageContract.VSMSelectPackageListener listener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        // orderId is appended to the path as given, and no query parameters are sent.
        okHttpTool.doGetJson("https://cloud.example/pangu/app/pay/app/result/" + orderId, headers, null, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.queryPayFail();
                }
            }

            @Override
            public void onSuccess(Response response, String body) throws JSONException {
                if (!response.isSuccessful()) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String statusCode = jsonObject.getString("statusCode");
                    if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                        // content is an integer status: 0, 1 and 3 count as paid, and any other
                        // value, e.g. 2, reports payFail for that orderId.
                        int status = jsonObject.getInt("content");
                        if (status == 0 || status == 1 || status == 3) {
                            if (listener != null) {
                                listener.paySuccess(orderId);
                            }
                        } else {
                            if (listener != null) {
                                listener.payFail(orderId);
                            }
                        }
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached on a non-success code or a parse error; unlike payFail, it means the
                // payment status could not be read.
                if (listener != null) {
                    listener.queryPayFail();
                }
            }

            @Override
            public void onError(Response response, int errorType) {
                if (listener != null) {
                    listener.queryPayFail();
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }
}
