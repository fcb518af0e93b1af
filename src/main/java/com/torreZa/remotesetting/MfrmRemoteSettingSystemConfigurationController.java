/*
 * Drives a remote-settings screen for one device's system options: a live phone clock, time-zone
 * sync, self-test, restart, an automatic-maintenance schedule, daylight-saving and playback-zone
 * links, and channel adjustment. getBundleData fills host and easyDevice from the intent, and
 * onCreateFunc uses them to decide which rows the view shows. The maintenance row's visibility
 * comes from the cached config list, a fresh ability request, or the REMOTE_CONFIG_ABILITY
 * receiver. A Timer posts a message each second to a Handler that refreshes systemTime.
 * onClickSynchronize later sends that value with the chosen time-zone number.
 */
package com.torreZa.remotesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.CGIDeviceAbilityBean;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
import com.mobile.commonlibrary.common.callback.ManualBindSubDeviceCallBack;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the view's delegate, so every onClick method below is called from
 * RsMfrmRemoteSettingSystemConfigurationView.
 */
public class MfrmRemoteSettingSystemConfigurationController extends BaseController implements RsMfrmRemoteSettingSystemConfigurationView.MfrmRemoteSettingSystemConfigurationViewDelegate {
    private RsMfrmRemoteSettingSystemConfigurationView remoteSettingSystemConfigurationViewMfrm;
    private String strProductId;

    private String systemTime;//系统时间
    private Date currentTime;//显示时间
    private Timer timer;//定义计时器
    private MyTask mytast;

    private static final int START = 0;//开始
    private static final int AGAIN = 1000;//每隔一秒更新一次时间

    /**
     * Used when the phone's GMT label is not found in the time-zone list; it is a code from the
     * number list, not a GMT label.
     */
    private String DEFAULT_TIMER_ZONE_NUMBER = "108";//默认时区（北京时区）
    /**
     * Holds a code from the number list, not a GMT label; setTimerZone fills it, onClickTimeZone
     * replaces it, and onClickSynchronize sends it to the device.
     */
    private String timeZoneNumber;//选中时区

    /**
     * -1 marks "not passed in the bundle"; getBundleData turns it into 1.
     */
    private int channelNum = -1; //通道个数

    private ConfigEnableBroadcast configEnableBroadcast;
    private Disposable deviceMaintainSubscribe;

    /**
     * easy sdk 中的设备实例
     */
    private TDEasyDevice easyDevice;
    /**
     * Filled from the "Host" bundle extra; when it is null, onCreateFunc stops right after binding
     * the view and no row setup or receiver registration happens.
     */
    private Host host;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_remote_setting_system_configuration_controller);
        remoteSettingSystemConfigurationViewMfrm = (RsMfrmRemoteSettingSystemConfigurationView) findViewById(R.id.rs_remote_setting_system_configration_view);
        remoteSettingSystemConfigurationViewMfrm.setDelegate(this);
        // Everything below reads host, so setup ends here without it; the view is already bound,
        // so the screen still shows.
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        setTimerZone();
        remoteSettingSystemConfigurationViewMfrm.iSHideByiCoonType(isP2p());//按连接类型隐藏部分设置项
        remoteSettingSystemConfigurationViewMfrm.setPlayBackZoneVisibility(isSupportTimeZone());//显示设备时区选择
        // Channel adjustment is offered only for devices that pass isSupportChannelAdjust and are
        // not shared with this account.
        remoteSettingSystemConfigurationViewMfrm.setChannelAdjustVisibility(isSupportChannelAdjust() && !isShareDevice(host));//ali 设备设备显示通道校正
        remoteSettingSystemConfigurationViewMfrm.initData(host);
        BarUtils.setStatusBarLightMode(this, true);
        // Registered before any ability request goes out, so the receiver is already listening for
        // the REMOTE_CONFIG_ABILITY reply.
        registConfigEnableBroadcast();
        // The maintenance row is hidden at once when there is no device or auto-reboot is disabled
        // on it; only otherwise are the device's abilities looked at.
        if (null == easyDevice || !easyDevice.getAutoRebootEnable()) {
            remoteSettingSystemConfigurationViewMfrm.setMaintainView(false);
        } else {
            boolean hasAbility = false;
            // Uses the locally cached ability list for this host's id; an empty or missing list
            // means nothing is cached yet.
            List<RemoteConfigInfo> configInfoList = TDCommonAbilityManager.getInstance().getLocalConfigList(host.getStrId());
            if (null == configInfoList || configInfoList.size() == 0) {
                //更新设备配置项
                showMyProgressDialog();
                TDCommonAbilityManager.getInstance().getDeviceMaintainAbility(easyDevice);
            } else {
                for (RemoteConfigInfo remoteConfigInfo : configInfoList) {
                    // Entries with no name are skipped rather than failing the loop, so one bad
                    // entry does not hide the row.
                    if (null == remoteConfigInfo || TextUtil.isEmpty(remoteConfigInfo.getConfigName())) {
                        BCLLog.e("remoteConfigInfo == null || TextUtil.isEmpty(remoteConfigInfo.getConfigName())");
                        continue;
                    }
                    if (remoteConfigInfo.getConfigName().equals("maintainAbility")) {
                        hasAbility = true;
                        // State 1 means the ability is on, so the current schedule is fetched; any
                        // other state hides the row. A second maintainAbility entry would act
                        // again with its own state.
                        if (remoteConfigInfo.getState() == 1) {
                            getDeviceMaintainParam();
                        } else {
                            remoteSettingSystemConfigurationViewMfrm.setMaintainView(false);
                        }
                    }
                }
                // The cache had entries but none named maintainAbility, so it is treated like an
                // empty cache and the ability is requested from the device.
                if (!hasAbility) {
                    //更新设备配置项
                    showMyProgressDialog();
                    TDCommonAbilityManager.getInstance().getDeviceMaintainAbility(easyDevice);
                }
            }
        }

        //夏令时显示
        if (isSupportTimeZone() && easyDevice != null) {
            easyDevice.getCGIDeviceAbility(new TDSDKListener.TDGetCGIAbilityCallBack() {
                @Override
                public void onSuccess(CGIDeviceAbilityBean cgiDeviceAbilityBean) {
                    if (cgiDeviceAbilityBean == null) {
                        remoteSettingSystemConfigurationViewMfrm.setSummerTimeView(false);
                        return;
                    }
                    CGIDeviceAbilityBean.System system = cgiDeviceAbilityBean.getSystem();
                    if (system == null) {
                        remoteSettingSystemConfigurationViewMfrm.setSummerTimeView(false);
                        return;
                    }
                    remoteSettingSystemConfigurationViewMfrm.setSummerTimeView(system.isbDst());
                }

                @Override
                public void onError(int i) {
                    remoteSettingSystemConfigurationViewMfrm.setSummerTimeView(false);
                }
            });
        }
    }

    /**
     * The receiver is an inner class and is unregistered in onDestroy; its only action is
     * REMOTE_CONFIG_ABILITY.
     */
    private void registConfigEnableBroadcast() {
        configEnableBroadcast = new ConfigEnableBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.REMOTE_CONFIG_ABILITY");
        // The overload that takes an export flag exists only from API 33, so older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// 13.0
            registerReceiver(configEnableBroadcast, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(configEnableBroadcast, filter);
        }
    }

    /**
     * A host counts as shared when its share flag is set or when its owner id equals the marker
     * string below; a null host counts as not shared.
     */
    private boolean isShareDevice(Host host) {
        if (null == host) {
            return false;
        }
        return host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
    }

    /**
     * Shows the dialog itself, so callers need not. On success the row is shown and filled with
     * the returned parameters and channel id; on error it is hidden and a toast is shown.
     */
    private void getDeviceMaintainParam() {
        if (null == easyDevice) {
            return;
        }
        showMyProgressDialog();
        easyDevice.getDeviceMaintainCallBack(new TDSDKListener.TDGetDeviceMaintainCallBack() {
            @Override
            public void onSuccess(TDCommonDataParam tdCommonDataParam, int channelId) {
                hiddenProgressDialog();
                remoteSettingSystemConfigurationViewMfrm.setMaintainView(true);
                remoteSettingSystemConfigurationViewMfrm.setMaintainData(tdCommonDataParam, channelId);
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed));
                remoteSettingSystemConfigurationViewMfrm.setMaintainView(false);
            }
        });
    }


    /**
     * Every connection type other than DDNS counts as P2P here, including the ALI type checked in
     * isSupportChannelAdjust.
     */
    private boolean isP2p() {
        return host.getiConnType() != TDEnumeration.ConnType.DDNS.getValue();
    }

    /**
     * Returns true only when the app config and its FunctionStatus both exist and
     * supportDeviceZone is exactly 1; any missing level gives false.
     */
    private boolean isSupportTimeZone() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                if (functionStatus.getSupportDeviceZone() == 1) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 是否支持ali校正
     */
    private boolean isSupportChannelAdjust() {
        // The device is looked up again by the host's id, not taken from the easyDevice field. A
        // null result is read as offline, and then the row is hidden.
        if (null != host && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {//判断阿里设备
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice == null) {//判断设备在线
                BCLLog.e("easyDevice == null");
                return false;
            }
            int realChannelCount = easyDevice.getRealChannelCount();
            // With one real channel, the row shows only when that channel's id differs from the
            // host id. For example, host "A" with channel "A" gives false, and channel "A1" gives
            // true.
            if (realChannelCount == 1) {
                List<Channel> channels = host.getChannels();
                if (channels == null || channels.isEmpty()) {
                    return false;
                }
                Channel channel = channels.get(0);
                if (channel == null) {
                    return false;
                }
                if (!host.getStrId().equals(channel.getStrId())) { // 一通道且通道id与设备id不同时显示
                    return true;
                } else {
                    return false;
                }
            } else if (realChannelCount > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the phone's GMT label to a code from the number list at the same index. For example, if
     * "GMT+08:00" sits at index k of the label list, the field becomes numberList[k].
     */
    private void setTimerZone() {
        //获取手机默认时区，设置默认时区值
        String[] timerZoneList = BCLStringUtils.getStringArray(R.array.dcm_remote_setting_time_zone_list);
        String[] numberList = BCLStringUtils.getStringArray(R.array.dcm_remote_setting_time_zone_list_number);
        // This local shadows the field of the same name; it holds the GMT label, while the field
        // gets the code.
        String timeZoneNumber = getTimeZone();
        int i = 0;
        for (int index = 0; index < timerZoneList.length; index++) {
            if (timerZoneList[index].equals(timeZoneNumber)) {
                this.timeZoneNumber = numberList[index];
                break;
            } else {
                // Reached only when the last label also failed to match, because a match at the
                // last index breaks first. The code then falls back to "108", and the label shown
                // becomes "GMT+08:00".
                if (i == timerZoneList.length - 1) {
                    this.timeZoneNumber = DEFAULT_TIMER_ZONE_NUMBER;
                    timeZoneNumber = "GMT+08:00";
                }
            }
            i++;
        }
        // Shows the label, not the code; with an empty label list the field stays unset and the
        // phone's own label is shown.
        remoteSettingSystemConfigurationViewMfrm.setTimeZone(timeZoneNumber);
    }

    /**
     * Uses getOffset at the current instant, so daylight saving is included. Integer division
     * drops minutes toward zero: +9:30 gives 9, so the result is "GMT+09:00", and -3:30 gives
     * "GMT-03:00".
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getOffset(System.currentTimeMillis()) / 3600000;
        String strZoom;
        // Zero takes the else branch, so UTC comes out as "GMT-00:00"; single digits are
        // zero-padded, so 5 becomes "05".
        if (rawOffset > 0) {
            String strValues = String.valueOf(rawOffset);
            if (strValues.length() == 1) {
                strValues = BCLStringUtils.format("0%s", strValues);
            }
            strZoom = BCLStringUtils.format("+%s:00", strValues);
        } else {
            String strValues = String.valueOf(Math.abs(rawOffset));
            if (strValues.length() == 1) {
                strValues = BCLStringUtils.format("0%s", strValues);
            }
            strZoom = BCLStringUtils.format("-%s:00", strValues);
        }
        return "GMT" + strZoom;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clock runs only while the screen is in the foreground; onPause stops it.
        initTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (null == intent) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            BCLLog.e("bundle == null");
            return;
        }
        // Only host, product id and channel count are read; a missing Bundle leaves all three at
        // their defaults.
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        channelNum = bundle.getInt("ChannelNum", -1);
        if (channelNum == -1) {
            channelNum = 1;
        }
        // The id with the "yk" suffix is tried first and kept only if its logon status is 1.
        // Otherwise the plain product id is used, and that lookup may still give null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        // 如果该设备未登录，改用 strProductId 对应的设备
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    /*初始化时间时钟*/
    public void initTimer() {
        // A cancelled Timer cannot be scheduled again, so any old one is dropped and a fresh Timer
        // and task are made each time. This also keeps two timers from ticking at once.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        timer = new Timer();
        mytast = new MyTask();
        // No first delay (START = 0), then one tick every AGAIN = 1000 ms.
        timer.schedule(mytast, START, AGAIN);
    }

    /*取消计时任务*/
    public void cancelTimer(){
        // Clearing timer also lets initTimer and onDestroy call this again without acting twice.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            this.mytast = null;
        }
    }

    /*计时任务*/
    private class MyTask extends TimerTask{
        /**
         * Runs on the Timer's own thread, so it only posts a message; the view is changed in
         * handler.handleMessage.
         */
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /*更新系统时间*/
    public void setSystemTime(){
        // Formats the phone's local time, for example "2024-01-31 13:05:09" style; the stored
        // string is what onClickSynchronize sends, so it lags the real clock by under one tick.
        currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        systemTime = formatter.format(currentTime);
        remoteSettingSystemConfigurationViewMfrm.setSystemTime(systemTime);
    }

    /**
     * Built when the activity is constructed, so it is bound to that thread's Looper, and
     * setSystemTime runs there. Only what == 1 is acted on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                setSystemTime();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClickTimeZone(String timeZoneNumber) {
        // Replaces the code chosen in setTimerZone; nothing is sent until onClickSynchronize.
        this.timeZoneNumber = timeZoneNumber;
    }

    @Override
    public void onClickSynchronize(TDConstants.SynchronizeTimeAndZone dateType) {
        // Each device action below needs a device instance; without one it logs, shows the offline
        // toast and sends nothing.
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        // dateType chooses what to sync; the zone code and the last clock string ride along in
        // every case. Errors show their code in brackets after the message.
        easyDevice.synchronizeDeviceTimeAndZone(dateType, this.timeZoneNumber, this.systemTime, new TDSDKListener.TDSynchronizeTimeAndZoneCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_synchronize_successed));
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_synchronize_failed) + "(" + i + ")");
            }
        });
    }

    @Override
    public void onClickSelfTest() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        // Self-test and restart share one SDK call and callback type, and differ only by the
        // DeviceTestOrRestart value.
        easyDevice.selfTestOrRestart(TDConstants.DeviceTestOrRestart.SELF_TEST, new TDSDKListener.TDSelfTestOrRestartCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_selftest_successed));
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_selftest_failed) + "(" + i + ")");
            }
        });
    }

    @Override
    public void onClickRestart() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        easyDevice.selfTestOrRestart(TDConstants.DeviceTestOrRestart.RESTART, new TDSDKListener.TDSelfTestOrRestartCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_restart_successed));
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_restart_failed) + "(" + i + ")");
            }
        });
    }

    @Override
    public void onClickSetMaintain(TDCommonDataParam tdCommonDataParam, int channelId) {
        // The statistic event is recorded before the device check, so it counts even when the
        // device is offline.
        StatisticManager.getInstance().onEvent(this, "DCM_system_automaticRestart");
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        easyDevice.setDeviceMaintainSetting(channelId, tdCommonDataParam, new TDSDKListener.TDSetDeviceMaintainCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                // A result of 0 means the setting was saved; any other value in onSuccess shows
                // the failure toast without a code, while onError adds the code.
                if (i == 0) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                }
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail) + "(" + i + ")");
            }
        });
    }


    @Override
    public void onClickChannelAdjust() {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // Uses a fresh lookup by host id rather than the easyDevice field, matching
        // isSupportChannelAdjust; a null result returns before any dialog is shown.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        int realChannelCount = easyDevice.getRealChannelCount();
        showMyProgressDialog();
        // The dialog cannot be dismissed while channels are bound; each callback below hides it.
        setProgressDialogCancelable(false);
        setProgressDialogContent(BCLStringUtils.getString(R.string.dcm_channel_adjust_please_wait));

        // The binding service is found by ARouter path and cast to P2pBindAliProvider; if it
        // cannot be found, nothing starts.
        P2pBindAliProvider p2pBindAliProvider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
        if (p2pBindAliProvider != null) {
            p2pBindAliProvider.startManualBindSubDevice(host, realChannelCount, new ManualBindSubDeviceCallBack() {
                @Override
                public void onNoNeedBind() {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_channel_adjust_not_need));
                }

                @Override
                public void onBindSuccess() {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_channel_adjust_success));
                    // The broadcast has an empty hostStrId and "hostChange" as its source, and the
                    // home screen opens with CLEAR_TOP before this screen finishes, so the user
                    // leaves the settings stack.
                    Intent intent = new Intent();
                    intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                    intent.putExtra("isFrom", "hostChange");
                    intent.putExtra("hostStrId", "");
                    sendBroadcast(intent);
                    ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(MfrmRemoteSettingSystemConfigurationController.this);
                    finish();
                }

                @Override
                public void onBindFail() {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_channel_adjust_fail));
                }

                @Override
                public void onBindFailNotInWindow() {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_channel_adjust_fail_rebbot));
                }

                @Override
                public void onBindProgressChange(int bindSuccessCount, int realChannelCount) {
                    // Posted to the UI thread so the dialog text changes there whatever thread
                    // reports progress. With 2 of 4 channels bound it reads the wait text followed
                    // by "(2/4)".
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setProgressDialogContent(BCLStringUtils.format("%s(%d/%d)", BCLStringUtils.getString(R.string.dcm_channel_adjust_please_wait), bindSuccessCount, realChannelCount));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClickToSummerTimeView() {
        // Opens the daylight-saving screen with the product id only; no host is passed.
        ARouter.getInstance()
                .build("/summertime/DCMSummerTimeViewActivity")
                .withString("strProductId", strProductId)
                .navigation(this);
    }

    @Override
    public void onClickPlayBackZoneSelect() {
        // Needs a host with a non-empty id, since that id is the key the playback time-zone screen
        // gets.
        if (host == null || TextUtils.isEmpty(host.getStrId())) {
            return;
        }
        ARouter.getInstance()
                .build("/torreza/DCMPlayBackTimeZoneActivity")
                .withString("hostId", host.getStrId())
                .withString("strProductId", strProductId)
                .navigation();
    }

    @Override
    public void onClickBack() {
        finish();
    }


    /**
     * 更新设备配置项的广播
     */
    private class ConfigEnableBroadcast extends BroadcastReceiver {

        /**
         * Drops intents with no action and does nothing when there is no device. The progress
         * dialog is hidden before the name check, so a broadcast with no name still clears the
         * dialog from onCreateFunc.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (easyDevice == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.REMOTE_CONFIG_ABILITY")) {
                String deviceConfigName = intent.getStringExtra("DEVICE_CONFIG_NAME");
                // A missing state extra reads as -1 and is treated like "off", so the maintenance
                // row is hidden. Names other than maintainAbility are ignored once the dialog is
                // hidden.
                int deviceConfigState = intent.getIntExtra("DEVICE_CONFIG_ENABLE", -1);
                hiddenProgressDialog();
                if (TextUtil.isEmpty(deviceConfigName)) {
                    return;
                }
                if (deviceConfigName.equals("maintainAbility")) {
                    if (deviceConfigState == 1) {
                        // Opens its own progress dialog while the schedule is fetched.
                        getDeviceMaintainParam();
                    } else {
                        hiddenProgressDialog();
                        remoteSettingSystemConfigurationViewMfrm.setMaintainView(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first, then queued tick messages are removed, so setSystemTime is
        // not run after the screen is gone.
        cancelTimer();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Unregisters the receiver from registConfigEnableBroadcast and clears the field so this
        // does not run twice.
        if (configEnableBroadcast != null) {
            unregisterReceiver(configEnableBroadcast);
            configEnableBroadcast = null;
        }

        if (deviceMaintainSubscribe != null) {
            deviceMaintainSubscribe.dispose();
        }
    }

}
