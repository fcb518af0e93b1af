package com.mobile.basesdk.callback;

public interface TDLoginCallback {

    void onLoginFailed(int p0, String string1);

    void onLoginSuccess();
}
