/*
 * Posts a JSON body to an activeSimple endpoint through the shared OkHttpTool and converts the
 * outcome into SMMyShareListener calls. A body whose statusCode equals PayConstant.SUCCESS_CODE is
 * parsed into ResponseActiveSimple and delivered as success. Network failure, error responses, a
 * non-matching code and parse errors all report the same failure string resource.
 */
package com.braleria.myshare.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.braleria.R;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.myshare.contract.SMMyShareContract;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SMMyShareModel implements SMMyShareContract.SMMyShareModel {

    @Override
    public void getActive(String mUrlHead, Map<String, String> head, String idString, SMMyShareContract.SMMyShareListener mmMyShareListener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        okHttpTool.doPostJson("http://api.example/pangu/app/order/app/activeSimple/"+mUrlHead, head, idString, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every callback path checks the optional listener for null before reporting.
                if(mmMyShareListener!=null){
                    mmMyShareListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                }

            }

            @Override
            public void onSuccess(Response response, String responseJson) throws JSONException {
                // Responses outside the 2xx range return here without calling the listener, so
                // neither success nor failure is reported for them.
                if (!response.isSuccessful()) {
                    return;
                }
                ResponseActiveSimple mResponse = null;
                try {
                    JSONObject mJsonObject = new JSONObject(responseJson);
                    // getString throws if statusCode is missing, and the catch below turns that
                    // into getActiveFail.
                    String code = mJsonObject.getString("statusCode");
                    if (code.equals(PayConstant.SUCCESS_CODE)) {
                        // Gson parses the whole body a second time, into the bean, once the status
                        // code check passes.
                        mResponse = GsonUtils.fromJson(responseJson, ResponseActiveSimple.class);
                        if(mmMyShareListener!=null){
                            mmMyShareListener.getActiveSuccess(mResponse);
                        }
                    }else {
                        if(mmMyShareListener!=null){
                            mmMyShareListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                        }
                    }

                } catch (Exception e) {
                    // Any exception from JSON or Gson parsing lands here and is reported as the
                    // same failure.
                    e.printStackTrace();
                    if(mmMyShareListener!=null){
                        mmMyShareListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                    }
                }

            }

            @Override
            public void onError(Response response, int code) {
                // Uses the same message as the network-failure path, so the listener cannot tell
                // these failures apart.
                if(mmMyShareListener!=null){
                    mmMyShareListener.getActiveFail(R.string.sm_query_share_expansion_faile);
                }

            }
        });
    }
}
