package com.mobile.commonlibrary.business.adModule.callback;

/**
 * Events of the ad shown in the device list.
 */
public interface DeviceNativeCallBack {

    void onDeviceAdLoadSuccess();

    void onDeviceAdExposureSuccess();

    void onDeviceAdFail();

    void onDeviceAdClose();
}
