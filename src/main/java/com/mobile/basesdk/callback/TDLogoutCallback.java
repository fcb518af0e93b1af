package com.mobile.basesdk.callback;

import android.content.Intent;
import android.view.KeyEvent;

public interface TDLogoutCallback {

    void MessageNotify(long p0, String string1, int p2, int p3);

    void finishView();

    void initKey();

    boolean isLocked();

    boolean isLogin();

    boolean isNoLogin();

    boolean isViewAttach();

    void onActivityResult(int p0, int p1, Intent intent2);

    void onAuthenticationError(CharSequence charSequence);

    void onAuthenticationFailed();

    void onAuthenticationHelpFingerprintUp();

    void onAuthenticationSucceeded();

    void onDestroy();

    void onDetach();

    void onFailed(String string);

    boolean onKeyDown(int p0, KeyEvent keyEvent1);

    void onLogoutFailed(int p0, String string1);

    void onLogoutSuccess();

    void showLongToast(int p0);

    void startListening();
}
