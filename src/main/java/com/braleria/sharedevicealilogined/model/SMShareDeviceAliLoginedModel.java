/*
 * Posts the capacity query for the given virtual device ids and turns the reply into a listener
 * callback. A reply whose statusCode equals PayConstant.SUCCESS_CODE is mapped into
 * ResponseActiveSimple and passed to getActiveSuccess. Transport failures, error responses, any
 * other status code and parse errors all report getActiveFail with the same string resource. Every
 * callback is guarded by a null check on the listener.
 */
package com.braleria.sharedevicealilogined.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.braleria.R;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.sharedevicealilogined.contract.SMShareDeviceAliLoginedContract;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SMShareDeviceAliLoginedModel implements SMShareDeviceAliLoginedContract.SMShareDeviceLoginedModel {

    @Override
    public void getActive(String virtualDeviceIds, Map<String, String> header, String body, final SMShareDeviceAliLoginedContract.SMCloudStorageListener dmCloudStorageListener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        // The ids string is concatenated into the path unencoded; header and body are passed
        // through to the JSON post.
        okHttpTool.doPostJson("http://api.example/pangu/app/order/app/activeSimple/" + virtualDeviceIds, header, body, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (dmCloudStorageListener != null) {
                    dmCloudStorageListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                }
            }

            @Override
            public void onSuccess(okhttp3.Response response, String s) throws JSONException {
                // Only successful HTTP responses are examined; other responses reaching this
                // method produce no callback.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws when statusCode is absent, and the catch below turns
                        // that into a failure callback.
                        String statusCode = jsonObject.getString("statusCode");
                        if (!statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            if (dmCloudStorageListener != null) {
                                dmCloudStorageListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                            }
                        } else {
                            // The whole body, not a nested field, is mapped onto
                            // ResponseActiveSimple.
                            final ResponseActiveSimple responseActiveSimple = GsonUtils.fromJson(s, ResponseActiveSimple.class);
                            if (dmCloudStorageListener != null) {
                                dmCloudStorageListener.getActiveSuccess(responseActiveSimple);
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON or mapping error ends up as the same failure message as a
                        // network error.
                        e.printStackTrace();
                        if (dmCloudStorageListener != null) {
                            dmCloudStorageListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                        }
                    }
                }
            }

            // The errorCode is not inspected; every server error maps to the same failure message.
            @Override
            public void onError(Response response, int errorCode) {
                if (dmCloudStorageListener != null) {
                    dmCloudStorageListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                }
            }
        });
    }

}
