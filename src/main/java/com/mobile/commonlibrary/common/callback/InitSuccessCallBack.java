package com.mobile.commonlibrary.common.callback;

/**
 * Called once the app's SDKs are set up.
 */
public interface InitSuccessCallBack {

    void onInitSuccess();
}
