/*
 * Sends a form POST for an account upgrade and turns the reply into one listener call. The
 * password is MD5-hashed, while the code id, user id and account each pass through the SDK's
 * getAesEncrypt before going into the parameter map. A reply succeeds only when the HTTP status is
 * successful, the body's ret is 0 and a content object is present; every other outcome becomes
 * onFailed with the server's ret, the library's error code, or -1.
 */
package com.brirevio.visitorupgrade.model;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.brirevio.visitorupgrade.bean.VisitorUpgradeParam;
import com.brirevio.visitorupgrade.contract.VisitorUpgradeContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorUpgradeModel implements VisitorUpgradeContract.Model {

    @Override
    public void visitorUpgrade(String url, VisitorUpgradeParam param, final TDDataSDKLisenter.VisitorUpgradeListener listener) {
        // Without a listener no request is sent.
        if (listener == null) return;
        // A null param is reported as -1 before any network work.
        if (param == null) {
            listener.onFailed(-1);
            return;
        }

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> params = new HashMap<>();

        String password = MD5Utils.stringToMD5(param.getPassword());
        //拼接请求参数
        params.put("identifyCodeId", TDDataSDK.getInstance().getAesEncrypt(param.getIdentifyCodeId()));//验证码id
        params.put("userId", TDDataSDK.getInstance().getAesEncrypt(param.getUserId()));//用户id
        params.put("account", TDDataSDK.getInstance().getAesEncrypt(param.getAccount()));//用户账户
        params.put("password", password);//密码
        params.put("accountType", String.valueOf(param.getAccountType()));//账户类型
        // The area code is sent as given, unencrypted.
        params.put("phoneLocationCode", param.getPhoneLocationCode());//手机区号

        okHttpTool.doPost(url, params, new StringCallback() {
            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                if (response.isSuccessful()) {
                    // A non-JSON body makes this throw JSONException, which onSuccess declares
                    // rather than catches, so no listener call happens here.
                    JSONObject object = new JSONObject(result);
                    // optInt reads a missing ret as 0, so {"ret":5} gives onFailed(5), while {}
                    // passes this check and then fails with -1 for lack of content.
                    int ret = object.optInt("ret");
                    if (ret == 0) { //成功
                        JSONObject jsonObject = object.optJSONObject("content");
                        if (jsonObject == null) {
                            listener.onFailed(-1);
                            return;
                        }
                        // Only the content object's JSON text reaches the listener, not the whole
                        // reply.
                        listener.onSuccess(jsonObject.toString());
                    } else { //失败
                        if (listener != null)
                            listener.onFailed(ret);
                    }
                } else {
                    if (listener != null)
                        listener.onFailed(-1);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // The library's error code is forwarded unchanged.
                if (listener != null)
                    listener.onFailed(errorCode);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // -1 is shared by null param, missing content, unsuccessful HTTP status and I/O
                // failure, so callers cannot tell these apart.
                if (listener != null)
                    listener.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }
}
