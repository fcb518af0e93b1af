/*
 * Shows and drives a device's recording configuration screen. It reads the host, product id,
 * channel and caller from the intent, looks up the SDK device, and decides whether the card-format
 * option is shown. For ALI-connected IP cameras not opened from real-time play, and for binocular
 * devices, it asks which storage kinds are enabled and then loads the disk state. A format request
 * sets isTimerGet and starts a timer that re-reads the disk every five seconds until the disk
 * reports state 3 or no disk. While that flag is set, leaving the screen asks for confirmation.
 */
package com.torreZa.remotesetting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.torreZa.remotesetting.smartcamera.RsMfrmSmartDiskController;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the view's delegate, so format, disk-state, SD-view, config and back clicks from
 * the layout arrive in the overridden methods below.
 */
public class RsMfrmRemoteSettingRecordConfigurationController extends BaseController implements RsMfrmRemoteSettingRecordConfigurationView.MfrmRemoteSettingRecordConfigurationViewDelegate {
    private TDEasyDevice easyDevice;
    /**
     * Recomputed only by disk reads made outside polling, so during polling it keeps the value
     * from the last normal read.
     */
    private boolean isHasDisk;
    private Host host;
    private String strProductId;
    private RsMfrmRemoteSettingRecordConfigurationView rsMfrmRemoteSettingRecordConfigurationView;
    /**
     * Used as both the first delay and the repeat period of the disk poll, in milliseconds: the
     * first check runs 5000 ms after the timer starts, then every 5000 ms.
     */
    private static final int CHECK_DISK_STATUS_INTERVAL = 5 * 1000;
    /**
     * Latest disk state, replaced by every successful read; formatting refuses to start while it
     * is null and sends its disk id.
     */
    private DiskInfo diskInfo;
    /**
     * Starts false and is set only by the storage-enable callback, so an ALI IP camera whose query
     * never ran is refused parameter and mode config.
     */
    private boolean isSupportRecordEnable;
    private Timer getDiskTimer;
    private TimerTask getDiskTimeTask;
    private String mFrom;

    /**
     * True from a format request until polling stops; it is passed to the SDK disk read, changes
     * how read results and errors are handled, and makes back ask for confirmation.
     */
    private boolean isTimerGet = false;
    /**
     * -1 marks a channel not yet read; it is normalized to 1 once the bundle is read.
     */
    private int channelNum = -1;

    @Override
    protected void getBundleData() {

        // With no intent or extras the fields stay null or -1, and the later device lookup returns
        // early on the empty product id.
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        channelNum = bundle.getInt("ChannelNum", -1);

        mFrom = bundle.getString("from");

        // A missing ChannelNum extra or an explicit -1 both become channel 1.
        if (channelNum == -1) {
            channelNum = 1;
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.rs_activity_mfrmremote_settingrecordconfig_controller);
        rsMfrmRemoteSettingRecordConfigurationView = findViewById(R.id.rs_mfrmRemoteSettingRecordConfigurationView);
        // The delegate and host are bound before initDevice because its SDK callbacks update this
        // view.
        rsMfrmRemoteSettingRecordConfigurationView.setDelegate(this);
        rsMfrmRemoteSettingRecordConfigurationView.initData(host);
        initDevice();
    }

    /**
     * True only when the "from" extra is exactly "realplay".
     */
    private boolean isChannelConfig() {
        return !TextUtil.isEmpty(mFrom) && "realplay".equals(mFrom);
    }

    private void initDevice() {
        if (TextUtil.isEmpty(strProductId)) {
            return;
        }
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        // Smart cameras show the format option only when their wg version passes the check against
        // 1003, and an error hides it; other types follow the device's SD-format permission.
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(String s) {
                    if (!CheckWgVersionUtil.isNewWgVersion(1003, s)) {
                        rsMfrmRemoteSettingRecordConfigurationView.setFormatCardView(false);
                    } else {
                        rsMfrmRemoteSettingRecordConfigurationView.setFormatCardView(true);
                    }
                }

                @Override
                public void onError(int i) {
                    rsMfrmRemoteSettingRecordConfigurationView.setFormatCardView(false);
                }
            });
        } else {
            if (easyDevice.getDeviceAuth().isSdFormatEnable()) {
                rsMfrmRemoteSettingRecordConfigurationView.setFormatCardView(true);
            } else {
                rsMfrmRemoteSettingRecordConfigurationView.setFormatCardView(false);
            }
        }
        if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            // && binds tighter than ||, so this reads as (IP camera and not from real-time play)
            // or binocular device, all under the ALI connection check.
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && !isChannelConfig() || isBinocularDevice(host)) {
                if (easyDevice != null) {
                    showMyProgressDialog();
                    easyDevice.getSDDiskEnable(new TDSDKListener.TDSDDiskEnableCallBack() {
                        @Override
                        public void onSuccess(int iSdcard, int iDisk, int iCloud, int iNvr) {
                            hiddenProgressDialog();
                            // The SD section and the first disk read, with loading shown, happen
                            // only when both the SD-card and disk flags are 1.
                            if (iSdcard == 1 && iDisk == 1) {
                                //SD卡存储
                                rsMfrmRemoteSettingRecordConfigurationView.isShowSD(true, false);
                                getSDDiskInfo(true);
                            } else {
                                //无SD卡 / 不支持回看
                                rsMfrmRemoteSettingRecordConfigurationView.isShowSD(false, false);
                            }
                            // Recording config stays supported if any one of disk, cloud or NVR is
                            // 1: for example iDisk=0, iCloud=0, iNvr=1 keeps it true; only all
                            // three not equal to 1 clears it.
                            isSupportRecordEnable = true;
                            if (iDisk != 1 && iCloud != 1 && iNvr != 1) {
                                isSupportRecordEnable = false;
                                rsMfrmRemoteSettingRecordConfigurationView.setConfigClickToastEnable();
                            }
                        }

                        @Override
                        public void onError(int i) {
                            hiddenProgressDialog();
                            // On failure the SD section is hidden, with the second flag set to
                            // true instead of the false used for the unsupported case.
                            rsMfrmRemoteSettingRecordConfigurationView.isShowSD(false, true);
                        }
                    });
                }
            }
        }
    }

    public boolean isBinocularDevice(Host host) {
        return com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isBinocularDevice(host);
    }

    /**
     * Needs a host, a device and either login state; each failed guard shows the same failure
     * toast, then the card info for channelNum is requested.
     */
    private void getTFCardInfo(boolean isShowLoading) {
        if (host == null || easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_tf_card_video_info_failed));
            BCLLog.e("(host == null) || (easyDevice == null)");
            return;
        }
        if (!com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isLogin() && !com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isALiLogin()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_tf_card_video_info_failed));
            BCLLog.e("!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()");
            return;
        }
        if (isShowLoading) {
            showMyProgressDialog();
        }
        easyDevice.getTFCardInfo(channelNum, new TDSDKListener.TDGetTFCardInfoCallBack() {
            @Override
            public void onSuccess(TFCardInfo tfCardInfo) {
                hiddenProgressDialog();
                // The callback can arrive after the view field is gone, so it is checked before
                // use.
                if (rsMfrmRemoteSettingRecordConfigurationView == null) {
                    BCLLog.e("rsMfrmRemoteSettingRecordConfigurationView==null");
                    return;
                }
                rsMfrmRemoteSettingRecordConfigurationView.showTFCardInfo(tfCardInfo);
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_tf_card_video_info_failed));
            }
        });
    }

    /**
     * TF card info is fetched only when the device reports the ability as 1; otherwise, or on
     * error, record time is marked unsupported. The dialog is hidden first and may be shown again
     * by getTFCardInfo.
     */
    private void getTFRecordTimeAbility(boolean isShowLoading) {
        easyDevice.getRecordTotalTimeEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int iEnable) {
                hiddenProgressDialog();
                if (iEnable == 1) {
                    getTFCardInfo(isShowLoading);
                } else {
                    rsMfrmRemoteSettingRecordConfigurationView.isSupportRecordTime(false);
                }
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                rsMfrmRemoteSettingRecordConfigurationView.isSupportRecordTime(false);
            }
        });
    }

    /**
     * Runs both from the UI flow and from the poll timer's thread; isTimerGet decides whether disk
     * presence is recomputed and how errors are reported.
     */
    private void getSDDiskInfo(boolean isShowLoading) {
        if (host == null || easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_sddisk_info_fail));
            return;
        }
        if (!com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isLogin() && !com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isALiLogin()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_sddisk_info_fail));
            return;
        }
        easyDevice.getSDDiskInfo(isTimerGet, new TDSDKListener.TDGetSDDiskCallBack() {
            @Override
            public void onSuccess(DiskInfo diskInfos) {
                diskInfo = diskInfos;
                // Outside polling a disk counts as present when its id or its format state is
                // nonzero, e.g. id 0 with state 2 is still present.
                if (!isTimerGet) {
                    if (diskInfo != null && (diskInfo.getDisk_id() != 0 || diskInfo.getFormatstate() != 0)) {
                        isHasDisk = true;
                    } else {
                        isHasDisk = false;
                    }
                }
                // No disk, or no result: config is enabled, polling stops, and a disk with state 0
                // is shown, creating an empty DiskInfo if needed.
                if (diskInfo == null || !isHasDisk) {
                    rsMfrmRemoteSettingRecordConfigurationView.isRecordConfigEnable(true);
                    cancelTimer();
                    if (diskInfo == null) {
                        diskInfo = new DiskInfo();
                    }
                    diskInfo.setFormatstate(0);
                    rsMfrmRemoteSettingRecordConfigurationView.showDiskInfo(diskInfo);
                } else {
                    // While polling, state 4 is the same state initTimer sets locally, and it
                    // produces the rebooting toast on each tick.
                    if (isTimerGet && isHasDisk && diskInfo.getFormatstate() == 4) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_rebooting));
                    }
                    rsMfrmRemoteSettingRecordConfigurationView.showDiskInfo(diskInfo);
                    // States 2 and 3 both check the record-time ability, but only 3 ends polling
                    // and re-enables config.
                    if (diskInfo.getFormatstate() == 3 || diskInfo.getFormatstate() == 2) {
                        getTFRecordTimeAbility(isShowLoading);
                    }
                    if (diskInfo.getFormatstate() == 3) {
                        cancelTimer();
                        rsMfrmRemoteSettingRecordConfigurationView.isRecordConfigEnable(true);
                    }
                    hiddenProgressDialog();
                }
            }

            @Override
            public void onError(int i) {
                // Errors during polling only toast and leave the timer running for the next tick;
                // outside polling they stop any timer and report a read failure.
                if (isTimerGet) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_rebooting));
                } else {
                    cancelTimer();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_sddisk_info_fail));
                    hiddenProgressDialog();
                }
            }
        });
    }

    /**
     * Requires diskInfo from an earlier read. The flag is raised before the request so back asks
     * for confirmation while it runs.
     */
    @Override
    public void setSDDiskFormat() {
        if (host == null || easyDevice == null || diskInfo == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
            return;
        }
        if (!com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isLogin() && !com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().isALiLogin()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
            return;
        }
        isTimerGet = true;
        showMyProgressDialog();
        easyDevice.setSDDiskFormat(diskInfo.getDisk_id(), new TDSDKListener.TDSetSDDiskFormatCallBack() {
            @Override
            public void onSuccess(String s) {
                // The tip dialog appears only for a positive disk id, and a running timer is not
                // restarted.
                if (diskInfo.getDisk_id() > 0) {
                    showDiakSureDialog();
                }
                if (getDiskTimer == null) {
                    initTimer();
                }
            }

            @Override
            public void onError(int i) {
                // Clearing the flag lets back close the screen directly after a failed request.
                isTimerGet = false;
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
                hiddenProgressDialog();
            }
        });
    }

    /**
     * Single-button notice; its OK button only dismisses it.
     */
    private void showDiakSureDialog() {
        final AssCustomDialog assCustomDialog = new AssCustomDialog(this, R.layout.dialog_ass_no_cancel_alert);
        TextView tvMessage = assCustomDialog.findViewById(R.id.title);
        tvMessage.setText(BCLStringUtils.getString(R.string.dcm_remote_settingrecord_card_tips));
        TextView tvSure = assCustomDialog.findViewById(R.id.dialog_ok);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assCustomDialog.dismiss();
            }
        });
        assCustomDialog.show();
    }

    /**
     * The flag is the negation of the argument: true clears isTimerGet, false sets it.
     */
    @Override
    public void setSDDiskState(boolean isOnClickFormat) {
        isTimerGet = !isOnClickFormat;
    }

    /**
     * Opens the smart-disk screen with host and product id only; no channel is passed.
     */
    @Override
    public void onClickSDView() {
        if (host != null) {
            Intent intent = new Intent(this, RsMfrmSmartDiskController.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Host", host);
            bundle.putString("StrProductId", strProductId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
        }
    }

    /**
     * Called from the format callback. Hiding the dialog is posted to the UI thread, the disk is
     * shown locally as state 4 with config disabled, and any older timer is cancelled before the
     * new one is scheduled.
     */
    private void initTimer() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenProgressDialog();
            }
        });
        rsMfrmRemoteSettingRecordConfigurationView.isRecordConfigEnable(false);
        if (diskInfo == null) {
            diskInfo = new DiskInfo();
        }
        diskInfo.setFormatstate(4);
        rsMfrmRemoteSettingRecordConfigurationView.showDiskInfo(diskInfo);
        cancelTimer();
        getDiskTimer = new Timer();
        getDiskTimeTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick re-marks polling and reads without a loading dialog, since polling
                // runs in the background.
                isTimerGet = true;
                getSDDiskInfo(false);
            }
        };
        getDiskTimer.schedule(getDiskTimeTask, CHECK_DISK_STATUS_INTERVAL, CHECK_DISK_STATUS_INTERVAL);
    }

    /**
     * The flag is cleared only when a timer exists, so a call with no timer leaves isTimerGet
     * unchanged.
     */
    private void cancelTimer() {
        if (getDiskTimer != null) {
            isTimerGet = false;
            getDiskTimer.cancel();
            getDiskTimer = null;
            getDiskTimeTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClickParameConfig() {
        // An ALI IP camera whose storage query found no disk, cloud or NVR support is refused with
        // a toast.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && !isSupportRecordEnable) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_not_support_paramconfig));
                return;
            }
        }
        List<Channel> channelList = com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().getAllChannels(strProductId);
        // A null or empty channel list for the product stops with a channel-list toast before
        // navigating.
        if (host == null || channelList == null || channelList.size() == 0) {
            com.mobile.commonlibrary.common.utils.T.showShort(this, BCLStringUtils.getString(R.string.dcm_get_alert_channel_list_failed));
            return;
        }
        // The parameter screen receives the product id, the normalized channel and the host.
        Intent intent = new Intent(this, MfrmRemoteSettingRecordParamConfigurationController.class);
        Bundle bundle = new Bundle();
        bundle.putString("StrProductId", strProductId);
        bundle.putInt("ChannelNum", channelNum);
        bundle.putSerializable("Host", host);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClickModeConfig() {
        // Same support guard as parameter config, with its own toast text.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && !isSupportRecordEnable) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_not_support_modeconfig));
                return;
            }
        }
        List<Channel> channelList = com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().getAllChannels(strProductId);
        if (host == null || channelList == null || channelList.size() == 0) {
            com.mobile.commonlibrary.common.utils.T.showShort(this, BCLStringUtils.getString(R.string.dcm_get_alert_channel_list_failed));
            return;
        }
        // The mode screen gets the same extras as the parameter screen.
        Intent intent = new Intent(this, MfrmRemoteSettingRecordModeConfigurationController.class);
        Bundle bundle = new Bundle();
        bundle.putString("StrProductId", strProductId);
        bundle.putInt("ChannelNum", channelNum);
        bundle.putSerializable("Host", host);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClickBack() {
        // While polling, the toolbar back asks to confirm instead of closing.
        if (isTimerGet) {
            showFormatDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further timer ticks once the screen is destroyed.
        cancelTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed while polling so the confirmation dialog shows; other
        // keys, or back when not polling, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isTimerGet) {
            showFormatDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming closes the screen; the poll timer is then stopped in onDestroy.
     */
    private void showFormatDialog() {
        CommomDialog dialog = new CommomDialog(this, R.style.dialog);
        dialog.show();
        dialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_disk_cancel));
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                finish();
            }
        });
    }
}
