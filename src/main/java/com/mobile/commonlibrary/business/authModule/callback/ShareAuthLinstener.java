package com.mobile.commonlibrary.business.authModule.callback;

/**
 * Result of setting share permissions.
 */
public interface ShareAuthLinstener {

    void onSetShareAuthSuccess();

    void onSetShareAuthFailed(int errorCode);
}
