/*
 * Fetches the devices logged into an account with one HTTP GET that sends the user id as its only
 * parameter. It adapts the HTTP tool's four-method callback to the two-method NetCallback the
 * presenter uses. The parsed BaseBean is passed through unchanged.
 */
package com.brirevio.userdevicemanager.model;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.userdevicemanager.contract.UMUserDeviceManagerContract;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UMUserDeviceManagerModel extends BaseModelContract implements UMUserDeviceManagerContract.Model {

    public UMUserDeviceManagerModel() {

    }

    @Override
    public void getLoginDeviceList(String url, String userId, final NetCallback<BaseBean<List<UserDevice>>> netCallback) {
        Map<String,String> parameter = new HashMap<>();
        parameter.put("userId", userId);
        // The tool is inherited from BaseModelContract, and this model is passed as the last
        // argument. A transport failure forwards the exception's message. An HTTP error forwards
        // the response's status message, and errorCode is dropped, so callers see only a string in
        // both failure cases.
        tool.doGet(url, parameter, new MyHttpCallback<BaseBean<List<UserDevice>>>() {

            @Override
            public void onFailure(Call call, IOException e) {
                netCallback.onFailed(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<UserDevice>> bean) {
                netCallback.onSuccessed(bean);
            }

            @Override
            public void onError(Response response, int errorCode) {
                netCallback.onFailed(response.message());
            }

            // Nothing is done before the request is sent.
            @Override
            public void onBeforeRequest(Request request) {

            }
        },this);
    }
}
