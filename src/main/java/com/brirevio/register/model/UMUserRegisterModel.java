/*
 * A network model for registration and password recovery that reduces every reply to its integer
 * ret in a BaseBean. The two verification code requests share requestRet, a GET through the
 * inherited tool, while checkIdentityCode goes through TDDataSDK. All of these replies go through
 * deliverRet, which parses the JSON and calls the callback. Only ret is copied into the bean;
 * other fields of the reply are dropped.
 */
package com.brirevio.register.model;

import android.text.TextUtils;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.brirevio.register.contract.UMUserRegisterContract;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：注册/找回密码Model
 * Each request ends in one callback: onSuccessed with the server's ret (also when nonzero), or
 * onFailed when the request fails or the reply is not JSON.
 */
public class UMUserRegisterModel extends BaseModelContract implements UMUserRegisterContract.Model {

    @Override
    public void getIdentifycodeByPhone(int iemiNum, String url, NetCallback<BaseBean> callback) {
        requestRet(url, callback);
    }

    @Override
    public void getCloudSynIdentifycodeByEmail(int iemiNum, String url, NetCallback<BaseBean> callback) {
        requestRet(url, callback);
    }

    /**
     * nameString is the code id, telPhone the code typed, phoneNum the account it was sent to.
     */
    @Override
    public void checkIdentityCode(String nameString, String telPhone, String phoneNum, final NetCallback<BaseBean> callback) {
        TDDataSDK.getInstance().checkIdentityCode(nameString, telPhone, phoneNum, AppMacro.getLanguageType(), "",
                new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        deliverRet(buf, callback);
                    }

                    @Override
                    public void onFailed(int type) {
                        // The SDK's failure type is passed on as decimal text, so type 3 becomes
                        // "3".
                        callback.onFailed(String.valueOf(type));
                    }
                });
    }

    private void requestRet(String url, final NetCallback<BaseBean> callback) {
        tool.doGet(url, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports the exception's message, which can be null.
                callback.onFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String content) {
                deliverRet(content, callback);
            }

            @Override
            public void onError(Response response, int errorCode) {
                // An HTTP error status reports the response's status message, not errorCode.
                callback.onFailed(response.message());
            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        }, this);
    }

    private static void deliverRet(String buf, NetCallback<BaseBean> callback) {
        // A null or empty body counts as a failure and reports an empty message.
        if (TextUtils.isEmpty(buf)) {
            callback.onFailed("");
            return;
        }
        try {
            BaseBean baseBean = new BaseBean();
            // A JSON body without "ret" gets -1 and still reaches onSuccessed as a nonzero code:
            // {"ret":0} gives 0, and {} gives -1.
            baseBean.setRet(new JSONObject(buf).optInt("ret", -1));
            callback.onSuccessed(baseBean);
        } catch (JSONException e) {
            callback.onFailed(e.getMessage());
        }
    }
}
