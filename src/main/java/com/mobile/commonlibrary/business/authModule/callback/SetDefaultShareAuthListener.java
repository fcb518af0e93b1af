package com.mobile.commonlibrary.business.authModule.callback;

/**
 * Result of setting the default share permissions.
 */
public interface SetDefaultShareAuthListener {

    void onSetShareAuthSuccess();

    void onSetShareAuthFailed(int errorCode);
}
