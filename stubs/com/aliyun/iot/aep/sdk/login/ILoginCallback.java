// Stand-in for the Aliyun IoT SDK (login), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String msg);
}
