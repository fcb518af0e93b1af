// Stand-in for the Aliyun IoT SDK (login), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String msg);
}
