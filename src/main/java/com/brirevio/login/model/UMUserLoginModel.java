/*
 * Sends account-registration requests and passes their results back to the caller. Each method
 * puts its arguments into a string map, logs the request, and sends it through the inherited tool.
 * Cloud-account registration uses doGet and visitor registration uses doPost. On success the
 * response body is parsed into a JSONObject and handed to the caller's NetCallback. Transport
 * failures and error responses reach onFailed as a message. The callback may be null, in which
 * case results are only logged.
 */
package com.brirevio.login.model;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.brirevio.login.contract.UMUserLoginContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UMUserLoginModel extends BaseModelContract implements UMUserLoginContract.Model {


    @Override
    public void userlogin(String stun, String json, NetCallback<BaseBean> callback) {

    }

    @Override
    public void registerAliUser(String url, String userId, String userName, String password, String areaCode, String phoneLocationCode, NetCallback<JSONObject> callback) {
        // All values go out as strings, so numeric flags are written as text, e.g. registerType
        // becomes "1" for an email-shaped user name and "0" otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "");
        map.put("userName", userName);
        map.put("password", password);
        //判断是否是邮箱
        if (CheckInput.isEmail(userName)) {
            map.put("registerType", 1 + "");//参数registerType(如果是注册邮箱用户，传1，如果是注册手机用户，传0);
        } else {
            map.put("registerType", 0 + "");
        }
        map.put("areaCode", areaCode);
        map.put("phoneLocationCode", phoneLocationCode);
        // The password is masked in the log, while the user name and codes appear in clear.
        BCLLog.logAction("[registerAliUser]-Ginseng " +
                " url=" + url +
                " userId=" +
                " username=" + userName +
                " pwd=***" +
                " areacode=" + areaCode +
                " phoneLocationCode=" + phoneLocationCode);

        // Unlike registerVisitor, this request uses doGet and passes this model as a trailing
        // argument to the tool.
        tool.doGet(url, map, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
                BCLLog.logAction("[registerAliUser]-OnFailure callback" +
                        " Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                // Parsing runs before logging, so a body that is not valid JSON throws
                // JSONException out of onSuccess, and neither the log line nor the callback runs.
                JSONObject jsonObject=new JSONObject(t);
                BCLLog.logAction("[registerAliUser]-onSuccess callback" +
                        " t:" + t);
                if (callback != null) {
                    callback.onSuccessed(jsonObject);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (callback != null) {
                    // For an error response, the caller receives the HTTP status message rather
                    // than errorCode; the code is only logged.
                    callback.onFailed(response.message());
                }
                BCLLog.logAction("[registerAliUser]-onError callback" +
                        " errorCode" + errorCode);

            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        }, this);


    }

    @Override
    public void registerVisitor(String url, String userName, String password, String newPassword, String areaCode, String domainAbbreviation, NetCallback<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        map.put("newPassword", newPassword);
        map.put("areaCode", areaCode);
        map.put("domainAbbreviation", domainAbbreviation);
        // Neither password is written to this log entry.
        BCLLog.logAction("[registerVisitor] Registered tourists " +
                "url:" + url + " userName=" + userName + " areaCode=" + areaCode
                + " domainAbbreviation=" + domainAbbreviation);

        tool.doPost(url, map, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
                BCLLog.logAction("[registerVisitor] Registered tourists participate in onFailure" +
                        " Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());

            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.logAction("[registerVisitor] Registered tourist onSuccess" +
                        " t:" + t);
                // Here the raw body is logged first, so even a malformed body is recorded before
                // JSONException is thrown.
                JSONObject jsonObject =new JSONObject(t);
                if (callback != null) {
                    callback.onSuccessed(jsonObject);
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (callback != null) {
                    // As in registerAliUser, the status message goes to the caller and the error
                    // code only to the log.
                    callback.onFailed(response.message());
                }
                BCLLog.logAction("[registerVisitor] Register tourists to participate in onError" +
                        " errorCode:" + errorCode);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }


}
