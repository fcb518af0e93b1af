/*
 * Sends the smart-camera lookup as a GET request and turns the string reply into a JSONObject for
 * the caller's NetCallback. Each request is tagged with this model, so cancelRequest can cancel
 * what this instance started.
 */
package com.zalrevio.smartadd.newsmart.model;

import com.zalrevio.smartadd.newsmart.conteact.ADMNewSmartConCloudContract;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMNewSmartConCloudModel extends BaseModelContract implements ADMNewSmartConCloudContract.Model {

    @Override
    public void getSmartCameraInfo(String url, String uuid, NetCallback netCallback) {
        Map<String, String> param = new HashMap<>();
        // The only query parameter is phoneId, set from the uuid the presenter supplies.
        param.put("phoneId", uuid);

        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                netCallback.onFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                netCallback.onSuccessed(jsonObject);
            }

            @Override
            public void onError(Response response, int errorCode) {
                // An HTTP error reports the response's status message rather than its body.
                netCallback.onFailed(response.message());
            }
        };
        // Passing this as the tag is what lets cancelRequest find the request later.
        tool.doGet(url, param, stringCallback, this);
    }

    @Override
    public void cancelRequest() {
        tool.cancel(this);
    }
}
