/*
 * Sends an edited week of blocking periods to a device and formats seconds of the day for display.
 * getEasyDevice must run first with the device id. onClickSetVideoBlock then sends the list for a
 * channel and reports the result through the view. onDetach clears the view so that replies
 * arriving later are ignored.
 */
package com.torreZa.videoblock.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.videoblock.contract.DCMVideoTimeContract;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * Sends the edited week of blocking periods to the device and formats period times.
 */
public class DCMVideoTimePresenter implements DCMVideoTimeContract.DCMVideoTimePresenter {
    private Context mContext;
    private DCMVideoTimeContract.DCMVideoTimeView mView;
    private TDEasyDevice easyDevice;

    public DCMVideoTimePresenter(Context context, DCMVideoTimeContract.DCMVideoTimeView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getEasyDevice(String hostId) {
        // If the lookup yields no device, easyDevice stays null and a later save only logs.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
    }

    @Override
    public void onClickSetVideoBlock(int channelNum, ArrayList<VideoBlockingParam> videoBlockingParams) {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        mView.showMyProgressDialog();
        // The list is passed on as given, with no check of its periods here.
        easyDevice.setVideoBlockingTimeInfoWithChannelNo(channelNum, videoBlockingParams, new TDSDKListener.TDSetVideoBlockingTimeCallback() {
            @Override
            public void onError(int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }

            @Override
            public void onSuccess(int enable) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                // Tells the view the week was saved, after the success toast.
                mView.setVideBlockSuccess();
            }
        });
    }

    /**
     * Seconds of the day as "HH:mm"; an empty string for a negative value.
     */
    @Override
    public String timeChange(int time) {
        // A negative time gives an empty label instead of a value such as "-1:-1".
        if (time < 0) {
            return "";
        }
        // For example, 30600 gives hour 8 and minute 30, shown as "08:30". Leftover seconds are
        // dropped, not rounded, so 86399 shows "23:59".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        // Pads each part to two digits; an hour of 100 or more still prints in full.
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }

    @Override
    public void onDetach() {
        mView = null;
        mContext = null;
    }
}
