// Stand-in for the Aliyun IoT SDK (login), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.login;

import android.text.TextUtils;

/**
 * The account sign-in service. The stand-in signs in any non-empty account name (an empty one
 * fails with code 1) and keeps the session until logout.
 */
public class LoginBusiness {
    private static volatile String userName;

    public static boolean isLogin() { return userName != null; }

    public static String getUserName() { return userName; }

    public static void login(String name, String password, ILoginCallback callback) {
        if (TextUtils.isEmpty(name) || password == null) {
            if (callback != null) callback.onLoginFailed(1, "empty account");
            return;
        }
        userName = name;
        if (callback != null) callback.onLoginSuccess();
    }

    public static void authCodeLogin(String code, ILoginCallback callback) {
        login(code, "", callback);
    }

    public static void logout(ILogoutCallback callback) {
        userName = null;
        if (callback != null) callback.onLogoutSuccess();
    }
}
