package com.mobile.commonlibrary.business.authModule.callback;

/**
 * Result of deleting share permissions.
 */
public interface DeleteShareAuthLinstener {

    void onDeleteAuthSuccess();

    void onDeleteAuthFailed(int errorCode);
}
