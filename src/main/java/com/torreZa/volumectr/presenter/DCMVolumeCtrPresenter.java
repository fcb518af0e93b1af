/*
 * Reads and writes the input and output volume of one device channel through the SDK device
 * object, and reports the results to the view. initData must run first: it resolves the device and
 * stores the channel, and every other call returns silently while the device is null. Each get
 * call shows a progress dialog and, on success, records a device id that the matching set call
 * passes back later, so a set made before its get sends -1. Results arrive through callbacks, and
 * most of them check that the view is still attached before using it.
 */
package com.torreZa.volumectr.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.volumectr.contract.DCMVolumeCtrContract;
import com.torreZa.volumectr.model.DCMVolumeCtrModel;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclstring.BCLStringUtils;

public class DCMVolumeCtrPresenter implements DCMVolumeCtrContract.VolumeCtrPresenter {
    private DCMVolumeCtrContract.VolumeCtrModel model;
    private DCMVolumeCtrContract.VolumeCtrView mView;
    private TDEasyDevice easyDevice;
    /**
     * 当前通道ID
     */
    private int channelNum = -1;
    /**
     * Ids recorded by the get calls and passed to the matching set call; each stays -1 until its
     * get succeeds.
     */
    private int inDevId = -1;
    private int outDevId = -1;
    private Context mContext;

    public DCMVolumeCtrPresenter(DCMVolumeCtrContract.VolumeCtrView mView, Context context) {
        this.mView = mView;
        this.model = new DCMVolumeCtrModel();
        this.mContext = context;
    }

    @Override
    public boolean isViewAttach() {
        // mView is never cleared in this class, so this stays true whenever a non-null view was
        // passed to the constructor.
        return mView != null;
    }

    @Override
    public void initData(String deviceId, int channelNum) {
        easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        }
        this.channelNum = channelNum;
    }

    @Override
    public void getInVolumeValue() {
        if (easyDevice == null) {
            return;
        }
        if (!isViewAttach()) {
            return;
        }
        mView.showMyProgressDialog();

        easyDevice.getInVolCtr(channelNum, new TDSDKListener.TDGetVolumeCtrCallBack() {
            @Override
            public void onSuccess(int devId, int value) {
                // 低16位替换为当前通道号
                inDevId = devId & ~0xffff | channelNum;
                mView.refreshInVolumeView(value);
                mView.hiddenProgressDialog();
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_input_volume_get_fail));
            }
        });
    }

    @Override
    public void getOutVolumeValue() {
        if (easyDevice == null) {
            return;
        }
        if (!isViewAttach()) {
            return;
        }
        mView.showMyProgressDialog();

        easyDevice.getOutVolCtr(channelNum, new TDSDKListener.TDGetVolumeCtrCallBack() {
            @Override
            public void onSuccess(int devId, int value) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Stored as returned, unlike the input id, whose low bits are replaced.
                outDevId = devId;
                mView.refreshOutVolumeView(value);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_output_volume_get_fail));
            }
        });
    }

    @Override
    public void setInputVolumeValue(int value) {
        if (easyDevice == null) {
            return;
        }
        // Sends the inDevId recorded by the last successful getInVolumeValue.
        easyDevice.setInVolCtr(channelNum, value, inDevId, new TDSDKListener.TDSetVolumeCtrCallBack() {
            @Override
            public void onSuccess(int channelNum) {
                if (!isViewAttach()) {
                    return;
                }
                // This parameter shadows the field. Any nonzero value is shown as a failed set and
                // zero as success.
                if (channelNum != 0) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_input_volume_set_fail));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.showToast(BCLStringUtils.getString(R.string.dcm_input_volume_set_fail));
            }
        });

    }

    @Override
    public void setOutputVolumeValue(int value) {
        if (easyDevice == null) {
            return;
        }
        easyDevice.setOutVolCtr(channelNum, value, outDevId, new TDSDKListener.TDSetVolumeCtrCallBack() {
            @Override
            public void onSuccess(int channelNum) {
                if (!isViewAttach()) {
                    return;
                }
                // Same rule as the input set: a nonzero value reports failure and zero reports
                // success.
                if (channelNum != 0) {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_output_volume_set_fail));
                } else {
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.showToast(BCLStringUtils.getString(R.string.dcm_output_volume_set_fail));
            }
        });
    }

    /**
     * Does nothing and leaves mView set, so isViewAttach keeps returning true after this call.
     */
    @Override
    public void onDetach() {

    }


}
