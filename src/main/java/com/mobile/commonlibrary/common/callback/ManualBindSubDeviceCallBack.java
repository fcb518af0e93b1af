package com.mobile.commonlibrary.common.callback;

/**
 * Progress of binding a recorder's channels to the cloud account.
 */
public interface ManualBindSubDeviceCallBack {

    void onNoNeedBind();

    void onBindProgressChange(int bindSuccessCount, int realChannelCount);

    void onBindSuccess();

    void onBindFail();

    void onBindFailNotInWindow();
}
