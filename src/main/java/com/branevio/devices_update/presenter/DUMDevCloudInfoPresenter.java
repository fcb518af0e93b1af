/*
 * Asks the SDK device object for one channel's kernel version or for its cloud upgrade version
 * info, and passes the result to the attached view. Both queries look up the device by id, show a
 * progress dialog, and hide it in the callback on success or on error. The view reference is the
 * only shared state. onDetach clears it, and each callback checks it first, so results that arrive
 * after detach are dropped.
 */
package com.branevio.devices_update.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.branevio.devices_update.contract.DCMDevCloudInfoContract;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;

public class DUMDevCloudInfoPresenter implements DCMDevCloudInfoContract.Presenter {
    private int showDialog = 0;
    DCMDevCloudInfoContract.View mView;

    public DUMDevCloudInfoPresenter(DCMDevCloudInfoContract.View view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void getChannelVersion(String deviceId, int channel) {
        // An unknown device id ends the call before any dialog is shown, so no hide call is owed.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            BCLLog.e("getChannelVersion:easyDevice == null");
            return;
        }
        if (null == mView) {
            return;
        }
        mView.showMyProgressDialog();
        // The callback may arrive after onDetach; the null check inside then drops it without
        // touching the view.
        easyDevice.getChannelVersion(channel, new TDSDKListener.TDGetDeviceKernelVersionCallBack() {
            @Override
            public void onSuccess(String s) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showKernelVersion(s);
            }

            @Override
            public void onError(int i) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();
                // On error the view only loses the dialog; the code goes to the log and nothing is
                // shown.
                BCLLog.e("getChannelVersion:onError---"+i);
            }
        });
    }

    @Override
    public void getDevCloudInfo(String deviceId, final int channel) {
        // Unlike getChannelVersion, a missing device here returns without a log entry.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            return;
        }
        // The SDK call takes the channel both as a one-element array and as a separate argument;
        // for channel 2 the array is {2}.
        int[] channels = new int[1];
        channels[0] = channel;
        if (mView == null) {
            BCLLog.e("getDevCloudInfo:mView == null");
            return;
        }
        mView.showMyProgressDialog();
        easyDevice.getDevCloudUpdateGetVersionInfo(4, channels,channel, new TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack() {
            @Override
            public void onSuccess(CloudVersionInfo cloudVersionInfo) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();
                BCLLog.e("getDevCloudupdateGetVersionInfo:onSuccess--"+ GsonUtils.toJson(cloudVersionInfo));
                // A null result still hides the dialog above but shows nothing in the view.
                if (cloudVersionInfo != null) {
                    mView.showDevCloudInfo(cloudVersionInfo);
                }
            }

            @Override
            public void onError(int i) {
                if (null == mView) {
                    return;
                }
                mView.hiddenProgressDialog();
                BCLLog.e("getDevCloudInfo:onError--"+i);
            }
        });
    }
}
