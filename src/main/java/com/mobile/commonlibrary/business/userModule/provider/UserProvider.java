package com.mobile.commonlibrary.business.userModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * User module service (ARouter provider): account login helpers.
 */
public interface UserProvider extends IProvider {

    void loginPT(String userName, String password, LoginListener loginListener);

    void goToVertifyView(String name, String pwd);

    /**
     * Result of a login: the server's answer text.
     */
    interface LoginListener {
        void onSuccess(String response);

        void onFailed(String response);
    }
}
