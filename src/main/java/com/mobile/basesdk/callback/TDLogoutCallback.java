package com.mobile.basesdk.callback;

public interface TDLogoutCallback {

    void onLogoutFailed(int p0, String string1);

    void onLogoutSuccess();
}
