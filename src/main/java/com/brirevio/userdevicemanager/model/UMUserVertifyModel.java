/*
 * Builds and sends the two GET requests of the verification step: unregistering an account and
 * deleting one logged-in device. Each text response is turned into a JSONObject for the presenter.
 * Both methods follow the same path: fill a string map, call the shared tool with an anonymous
 * StringCallback, and map that callback's failure and error cases onto NetCallback.onFailed.
 * Transport failures pass the exception message, and HTTP errors pass the response status message.
 */
package com.brirevio.userdevicemanager.model;

import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.userdevicemanager.contract.UMUserVertifyContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UMUserVertifyModel extends BaseModelContract implements UMUserVertifyContract.Model {

    public UMUserVertifyModel() {
    }

    @Override
    public void unRegisterUser(String url, String phoneNum, String id, String code, UserDevice userDevice, String phoneLocationCode, final NetCallback<JSONObject> netCallback) {
        Map<String,String> parameter = new HashMap<>();
        // registerType is chosen from the account string. An account that CheckInput.isEmail
        // accepts sends "1", and anything else sends "0", so a phone number gives "0".
        if (CheckInput.isEmail(phoneNum)){
            parameter.put("registerType","1");
        } else {
            parameter.put("registerType","0");
        }
        parameter.put("phoneNum",phoneNum);
        parameter.put("identifyCodeId", id);
        parameter.put("identifyCode", code);
        // userDevice must not be null, because its getters are called directly. phoneType goes
        // through String.valueOf to fit the string map, while the other device fields are sent as
        // returned.
        parameter.put("phoneUUID", userDevice.getPhoneUUID());
        parameter.put("phoneName", userDevice.getPhoneName());
        parameter.put("phoneType", String.valueOf(userDevice.getPhoneType()));
        parameter.put("phoneModel", userDevice.getPhoneModel());
        parameter.put("phoneSysVersion", userDevice.getPhoneSysVersion());
        parameter.put("phoneAPPVersion", userDevice.getPhoneAppVersion());
        parameter.put("phoneLocationCode",phoneLocationCode);
        tool.doGet(url, parameter, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                netCallback.onFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String content) throws JSONException {
                // The body must be a JSON object. Otherwise new JSONObject throws JSONException,
                // which leaves onSuccess, as its signature allows, instead of reaching
                // netCallback.
                JSONObject jsonObject = new JSONObject(content);
                netCallback.onSuccessed(jsonObject);
            }

            @Override
            public void onError(Response response, int errorCode) {
                netCallback.onFailed(response.message());
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }

    @Override
    public void deleteUserDeviceWithUUID(String url, String strId, String userId, String phoneUUID, final NetCallback netCallback) {
        // The three identifiers are sent unchanged under the keys strId, userId and phoneUUID.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("strId", strId);
        stringHashMap.put("userId", userId);
        stringHashMap.put("phoneUUID", phoneUUID);
        tool.doGet(url, stringHashMap, new StringCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                netCallback.onFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String content) throws JSONException {
                // Parsed the same way as for unregistering: a body that is not a JSON object
                // throws JSONException out of onSuccess.
                JSONObject jsonObject = new JSONObject(content);
                netCallback.onSuccessed(jsonObject);
            }

            @Override
            public void onError(Response response, int errorCode) {
                netCallback.onFailed(response.message());
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }
}
