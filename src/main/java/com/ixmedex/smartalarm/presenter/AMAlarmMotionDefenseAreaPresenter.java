/*
 * Loads and saves one channel's motion detection settings. Each call looks up the device by
 * product id in the SDK singleton, shows the view's progress dialog and hands the request to the
 * device with a callback. A callback acts only while a view is attached, and onDetach clears the
 * view so a late reply is dropped. A read passes the returned bean to the view; a write reports
 * its outcome with a short toast.
 */
package com.ixmedex.smartalarm.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.AMAlarmMotionDefenseAreaContract;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Reads and writes a channel's motion detection configuration through the device SDK.
 */
public class AMAlarmMotionDefenseAreaPresenter implements AMAlarmMotionDefenseAreaContract.AMAlarmMotionDefenseAreaPresenter {

    /**
     * Set by the constructor and cleared by onDetach; isViewAttach tests it before a callback
     * touches the view.
     */
    private AMAlarmMotionDefenseAreaContract.AMAlarmMotionDefenseAreaView mView;

    public AMAlarmMotionDefenseAreaPresenter(AMAlarmMotionDefenseAreaContract.AMAlarmMotionDefenseAreaView view) {
        this.mView = view;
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
    public void getMotionDetection(String strProductId, int channelNum) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        // Without a device the read ends here with only a log line: no dialog is shown and the
        // view hears nothing.
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        mView.showMyProgressDialog();
        easyDevice.getMotionDetection(channelNum, new TDSDKListener.TDGetMotionDetectionCallBack() {
            @Override
            public void onSuccess(CGIMotionDetectionBean cgiMotionDetectionBean) {
                // The reply may come after onDetach, so the view is checked before use.
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.onGetMotionDetectionResult(cgiMotionDetectionBean);
            }

            @Override
            public void onFail(int errcode, String message) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // On failure the dialog is hidden and only the log gets the code and message; the
                // view gets no result call.
                BCLLog.e("getMotionDetection failed: " + errcode + " " + message);
            }
        });
    }

    @Override
    public void setMotionDetection(String strProductId, int channelNum, CGIMotionDetectionBean motionDetection) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if (easyDevice == null) {
            // A missing device shows the same failure toast as a failed write, before any dialog
            // is shown.
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            return;
        }
        mView.showMyProgressDialog();
        easyDevice.setMotionDetection(channelNum, motionDetection, new TDSDKListener.TDSetMotionDetectionCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
            }

            @Override
            public void onFail(int errcode, String message) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            }
        });
    }
}
