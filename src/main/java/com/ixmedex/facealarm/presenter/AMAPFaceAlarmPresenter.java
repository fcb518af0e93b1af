/*
 * Connects the face alarm view to the device SDK. getFaceAlarmState looks up the device by id and
 * keeps it in mEasyDevice, and setFaceAlarmState reuses that handle, so a get must run first or a
 * set only logs and returns. Each SDK callback checks isViewAttach before calling the view, so
 * results that arrive after onDetach are dropped.
 */
package com.ixmedex.facealarm.presenter;

import com.ixmedex.facealarm.contract.AMAPFaceAlarmContract;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONArray;

/**
 * Reads and writes a device's face alarm push value through the device SDK.
 */
public class AMAPFaceAlarmPresenter implements AMAPFaceAlarmContract.AMAPFaceAlarmPresenter {

    private AMAPFaceAlarmContract.AMAPFaceAlarmView mView;
    private TDEasyDevice mEasyDevice;

    public AMAPFaceAlarmPresenter(AMAPFaceAlarmContract.AMAPFaceAlarmView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        // Clearing the view is what makes every pending callback skip its work.
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void getFaceAlarmState(String strId) {
        // Replaced on each call; a failed lookup leaves it null, so later sets stop as well.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(strId);
        if (mEasyDevice == null) {
            BCLLog.e("mEasyDevice == null");
            return;
        }
        mEasyDevice.getP2PFaceAlarmEnable(new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (isViewAttach()) {
                    mView.getFaceAlarmStateSuccess(jsonArray);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (isViewAttach()) {
                    mView.getFaceAlarmStateFailure(errorCode);
                }
            }
        });
    }

    @Override
    public void setFaceAlarmState(final int alarmSubtype, final boolean open, int alarmStateInt) {
        if (mEasyDevice == null) {
            BCLLog.e("mEasyDevice == null");
            return;
        }
        // The whole combined value goes to the device, not just the changed subtype; alarmSubtype
        // and open only travel back to the view.
        mEasyDevice.setP2PFaceAlarmEnable(alarmStateInt, new TDSDKListener.TDSetP2PFaceAlarmEnableCallBack() {
            @Override
            public void onSuccess(int retCode) {
                if (!isViewAttach()) {
                    return;
                }
                // A delivered reply can still be a failure: only retCode 0 counts as success, and
                // any other code takes the same path as an error.
                if (retCode == 0) {
                    mView.setFaceAlarmStateSuccess(alarmSubtype, open);
                } else {
                    mView.setFaceAlarmStateFailure(retCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (isViewAttach()) {
                    mView.setFaceAlarmStateFailure(errorCode);
                }
            }
        });
    }
}
