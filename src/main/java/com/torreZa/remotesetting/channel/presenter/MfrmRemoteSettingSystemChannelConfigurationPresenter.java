/*
 * Asks the device, through TDEasyDevice callbacks, which maintenance frequencies a channel
 * supports, reads its current maintenance settings and writes new ones, reporting to the view it
 * was built with. Each callback that touches the view checks mView first, because onDetach nulls
 * it and a reply may arrive after the screen is gone. The progress dialog shown before a read or
 * write is hidden in both its success and error paths. The ability check runs in two steps: the
 * full-maintenance query first, then the weekly-only query when the first says no or fails.
 */
package com.torreZa.remotesetting.channel.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.channel.contract.MfrmRemoteSettingSystemChannelConfigurationContract;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Reads and writes a channel's automatic maintenance through the device.
 */
public class MfrmRemoteSettingSystemChannelConfigurationPresenter {
    private MfrmRemoteSettingSystemChannelConfigurationContract.MfrmRemoteSettingSystemChannelConfigurationView mView;

    public MfrmRemoteSettingSystemChannelConfigurationPresenter(MfrmRemoteSettingSystemChannelConfigurationContract.MfrmRemoteSettingSystemChannelConfigurationView view) {
        this.mView = view;
    }

    /**
     * Call when the view goes away; replies still pending then return without touching it.
     */
    public void onDetach() {
        mView = null;
    }

    /**
     * Offers every frequency when the channel supports full maintenance, else only weekly when it
     * supports that.
     */
    public void getChannelAutoMaintainAbility(final TDEasyDevice easyDevice, final int channelNum) {
        if (easyDevice == null || mView == null) {
            return;
        }
        easyDevice.getChannelAutoMaintainAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean isSupportChannelMaintain) {
                if (mView == null) {
                    return;
                }
                if (isSupportChannelMaintain) {
                    mView.setChannelAutoMaintainAll();
                } else {
                    // A channel without full maintenance may still support weekly: success(false)
                    // here leads to the weekly query, and if that returns true, to
                    // setChannelAutoMaintainWeek.
                    getChannelAutoWeekMaintainAbility(easyDevice, channelNum);
                }
            }

            @Override
            public void onError(int errorCode, String code) {
                // An error is treated like "not supported" and also falls back to the weekly
                // query; no mView check is needed here because the weekly reply does its own.
                getChannelAutoWeekMaintainAbility(easyDevice, channelNum);
            }
        });
    }

    private void getChannelAutoWeekMaintainAbility(TDEasyDevice easyDevice, int channelNum) {
        easyDevice.getChannelAutoWeekMaintainAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean isSupportChannelMaintain) {
                // When weekly is unsupported or its query fails, no view method is called, so the
                // view keeps whatever options it already shows.
                if (mView != null && isSupportChannelMaintain) {
                    mView.setChannelAutoMaintainWeek();
                }
            }

            @Override
            public void onError(int errorCode, String code) {
            }
        });
    }

    public void getChannelSystemAutoMaintain(int channelNum, TDEasyDevice easyDevice) {
        if (easyDevice == null || mView == null) {
            return;
        }
        // Shown before the request; each reply path that still has a view hides it.
        mView.showMyProgressDialog();
        easyDevice.getChannelSystemAutoMaintain(channelNum, new TDSDKListener.TDChannelSystemAutoMaintainCallBack() {
            @Override
            public void onSuccess(AutoRebootParaBean autoRebootParaBean) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setMaintainData(autoRebootParaBean);
            }

            @Override
            public void onError(int errorCode, String code) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The toast is shown only while the view is attached, since it comes after the
                // mView check.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
            }
        });
    }

    public void setChannelSystemAutoMaintain(TDEasyDevice easyDevice, AutoRebootParaBean bean, int channelNum) {
        // A null bean returns before any dialog is shown.
        if (easyDevice == null || mView == null || bean == null) {
            return;
        }
        mView.showMyProgressDialog();
        easyDevice.setChannelSystemAutoMaintain(bean, channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The device may answer success(false), which shows the same failure toast as an
                // error.
                ToastUtils.showShort(BCLStringUtils.getString(isSuccess ? R.string.dcm_device_remotesetting_save_successed
                        : R.string.dcm_device_remotesetting_save_failed));
            }

            @Override
            public void onError(int errorCode, String code) {
                if (mView == null) {
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
        });
    }
}
