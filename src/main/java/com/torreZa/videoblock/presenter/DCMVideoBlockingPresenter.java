/*
 * Drives the video blocking screen of one device. initHost looks up the device from the host's id,
 * and the other calls then read or write the blocking switch and the weekly periods through
 * asynchronous device callbacks. While no device is set, every device call only logs and returns.
 * Each callback checks that the view is still attached before using it, because onDetach clears
 * it. The channel given to getVideoBlockTimeInfo is remembered for onClickVideoBlock, and
 * alertTimeState reports the enabled seconds of the week through DCMVideoBlockManager.
 */
package com.torreZa.videoblock.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.videoblock.contract.DCMVideoBlockingContract;
import com.torreZa.videoblock.manager.DCMVideoBlockManager;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * Reads and writes the video blocking switch and the weekly blocking periods of one device.
 */
public class DCMVideoBlockingPresenter implements DCMVideoBlockingContract.Presenter {
    private Context mContext;
    private DCMVideoBlockingContract.View mView;
    private TDEasyDevice easyDevice;
    /**
     * Channel that onClickVideoBlock writes to. It starts at 1 and is replaced by each
     * getVideoBlockTimeInfo call.
     */
    private int channelNum = 1;

    public DCMVideoBlockingPresenter(Context context, DCMVideoBlockingContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Stays true until onDetach, so replies that arrive after the screen is gone are dropped.
     */
    private boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void initHost(Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // If the lookup yields no device, easyDevice stays null and later device calls only log.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
    }

    @Override
    public void getVideoBlockState() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        // A reply only moves the switch on screen; a failure shows a toast and leaves the switch
        // as it was.
        easyDevice.getVideoBlockState(new TDSDKListener.TDGetVideoBlockCallBack() {
            @Override
            public void onSuccess(boolean isEnable) {
                if (isViewAttach()) {
                    mView.setVideoBlockState(isEnable);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (isViewAttach()) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
                }
            }
        });
    }

    @Override
    public void getVideoBlockTimeInfo(int channelNum, ArrayList<VideoBlockingParam> videoBlockingParams) {
        // Stored before the null check, so the channel is kept even when no device is set.
        this.channelNum = channelNum;
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        // Both callbacks hide this dialog.
        mView.showMyProgressDialog();
        easyDevice.getVideoBlockingTimeInfoWithChannelNo(channelNum, new TDSDKListener.TDGetVideoBlockingTimeCallback() {
            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
            }

            @Override
            public void onSuccess(ArrayList<VideoBlockingParam> list) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // A reply with no days keeps the defaults already on screen.
                mView.onGetVideoBlockTimeInfoSuccess(list == null || list.isEmpty() ? videoBlockingParams : list);
            }
        });
    }

    @Override
    public void onClickVideoBlock(boolean enable) {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        mView.showMyProgressDialog();
        // Uses the stored channelNum, not a parameter, so the switch goes to the channel last
        // loaded, or to 1 if none was loaded.
        easyDevice.setVideoBlockState(channelNum, enable, new TDSDKListener.TDSetVideoBlockCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // A reply can still report that the device refused; only an accepted change moves
                // the switch on screen to the new state.
                if (isSuccess) {
                    mView.setVideoBlockState(enable);
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
        });
    }

    @Override
    public void onClickSave(int channelNum, ArrayList<VideoBlockingParam> videoBlockingParams) {
        // A null list is refused here, before any dialog is shown.
        if (easyDevice == null || videoBlockingParams == null) {
            BCLLog.e("easyDevice == null || videoBlockingParams == null");
            return;
        }
        mView.showMyProgressDialog();
        // Sends all days of the list at once; on success the screen closes after the toast.
        easyDevice.setVideoBlockingTimeInfoWithChannelNo(channelNum, videoBlockingParams, new TDSDKListener.TDSetVideoBlockingTimeCallback() {
            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }

            @Override
            public void onSuccess(int enable) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                mView.finishActivity();
            }
        });
    }

    @Override
    public void alertTimeState(ArrayList<VideoBlockingParam> videoBlockingParams) {
        if (isViewAttach()) {
            // For example, one enabled period from 08:00 to 09:00 on two days gives 7200 seconds.
            mView.showTimeState(DCMVideoBlockManager.getInstance().getTotalTimeSpan(videoBlockingParams));
        }
    }

    @Override
    public void onDetach() {
        // After this, every pending callback returns early without touching the view.
        mView = null;
        mContext = null;
    }
}
