/*
 * Builds the remote-settings screen for one camera, or for one channel of it when opened with from
 * set to "realplay", and shows only the rows the device supports. loadData reads the host, chooses
 * or creates a device handle (configEasyDevice) by connection type and fills the header.
 * initDeviceData applies cached abilities and asks the device for fresh ones. Two receivers keep
 * the rows current: ConfigEnableBroadcast applies ability results by name and hides the progress
 * dialog after eight of them, while DeviceStatueBroadcast rebuilds the page on a logon change of
 * the "yk" handle. notDestory decides whether onDestroy destroys configEasyDevice, and each row
 * click opens the matching settings page or action.
 */
package com.torreZa.ipcconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.filllight.view.DCMFillLightConfigActivity;
import com.torreZa.filllight.view.DCMFillLightExpertConfigActivity;
import com.torreZa.remotesetting.MfrmRemoteSettingSystemConfigurationController;
import com.torreZa.remotesetting.RsMfrmRemoteSettingRecordConfigurationController;
import com.torreZa.remotesetting.alert.MfrmAlertSetController;
import com.torreZa.remotesetting.channel.view.MfrmRemoteSettingSystemChannelConfigurationController;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.volumectr.view.DCMVolumeCtrActivity;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.FishEyeUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DCMIPCConfig extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the channel-name editor; onActivityResult acts only on results carrying
     * this code with RESULT_OK.
     */
    private static final int INTENT_TO_MODIFY_CHANNEL_NAME = 200;
    private RelativeLayout back;
    private TextView title;
    private RelativeLayout systemConfigurationRl;
    private RelativeLayout deleteDev;
    private LinearLayout deviceOnline;
    private LinearLayout llDeviceNetworkDetection;
    /**
     * Value of the "from" extra; isChannelConfig treats only "realplay" as channel mode, and the
     * value is passed on to the record and advanced pages.
     */
    private String mFrom;
    private Host host;
    /**
     * Handle picked in loadData: the "yk"-suffixed device when it is logged on, otherwise the one
     * keyed by the plain product id; the fill-light query runs on it.
     */
    public TDEasyDevice easyDevice;
    private RelativeLayout channelModify;
    private TextView channelNameTxt;
    /**
     * -1 means no channel was given in the intent; loadData then switches to device mode and sets
     * it to 1 so later channel lookups and extras still get a number.
     */
    private int channelNum = -1;
    private String strProductId;
    DeviceStatueBroadcast deviceStatusBroadcast;
    ConfigEnableBroadcast configEnableBroadcast;
    private RelativeLayout rlVolumeCtr;
    private RelativeLayout rlRecordConfiguration;
    private RelativeLayout rlVideoEncryption;
    private RelativeLayout rlDeviceTransfer;
    private RelativeLayout fillLigthConfigRl;
    private RelativeLayout alarmSettingRl;
    private RelativeLayout rlDeviceShare;
    private RelativeLayout rlSerialNumber;
    private TextView tvSerialNumber;
    private TextView tvDeviceName;
    private TextView tvDeviceId;
    private RelativeLayout rlDeviceDetails;
    private RelativeLayout rlDeviceCheckUpdate;
    private RelativeLayout rlMessageNotification;
    private RelativeLayout rlAdvancedConfig;
    private TextView tvUniversalConfig;
    private TextView tvVideoAdjustment;
    private RelativeLayout rlCloudStorage;
    private TextView tvShareTransfer;
    private TextView tvAlarmMessage;
    private TextView tvCloudStorage;
    private RelativeLayout rlActiveStrategy;
    private TextView tvActiveStrategy;
    private TextView tvAdvancedConfig;
    private RelativeLayout rlDeviceLogsRecord;
    private TextView tvDeviceLogsRecord;
    private EditText etDeviceLogsRecord;
    private RelativeLayout rlDeviceNetCheck;
    /**
     * Device handle passed to the ability queries and to the sub-pages; for P2P hosts loadData
     * creates it, for ALI and DDNS hosts it is looked up, and onDestroy destroys it only while
     * notDestory is false.
     */
    private TDEasyDevice configEasyDevice;
    /**
     * When true, onDestroy keeps configEasyDevice alive and dealDevStatus ignores every status
     * event; loadData sets it for ALI and DDNS hosts, dealDevStatus sets it when it swaps handles.
     */
    private boolean notDestory;
    /**
     * Counts REMOTE_CONFIG_ABILITY broadcasts with a non-empty name; the progress dialog is hidden
     * when it reaches exactly 8, and onDestroy resets it.
     */
    private int enableCount = 0;
    /**
     * 本界面是否会跳转到设备详情界面
     */
    private boolean isToDeviceDetail;

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the device-details click; on the return to this page the host is read again so a
        // caption renamed there shows up, then the flag is cleared so later resumes skip the
        // lookup.
        if (isToDeviceDetail) {
            host = TDDataSDK.getInstance().getHostById(strProductId);
            // If the host is gone the flag stays set, so the next resume tries again.
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            tvDeviceName.setText(host.getStrCaption());
            isToDeviceDetail = false;
        }


    }

    @Override
    public int getLayout() {
        return R.layout.dcm_ipc_config_view;
    }

    @Override
    public void initVariables() {
        // Runs before loadData, so these three extras are in place when loadData reads them; a
        // missing ChannelNum gives -1.
        mFrom = getIntent().getStringExtra("from");
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);

    }

    /**
     * Listens for ability results; on API 33 and later registerReceiver requires an export flag,
     * and RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    private void registConfigEnableBroadcast() {
        configEnableBroadcast = new ConfigEnableBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.REMOTE_CONFIG_ABILITY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(configEnableBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(configEnableBroadcast, filter);
        }
    }

    /**
     * Listens for device logon events handled by dealDevStatus; registered with the same API-level
     * split as the ability receiver.
     */
    private void registDevStatusBroadcast() {
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceStatusBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deviceStatusBroadcast, filter);
        }
    }


    @Override
    protected void addListener() {
        // Every row routes to onClick, which branches on the view id.
        systemConfigurationRl.setOnClickListener(this);
        deleteDev.setOnClickListener(this);
        back.setOnClickListener(this);
        channelModify.setOnClickListener(this);
        rlVolumeCtr.setOnClickListener(this);
        rlRecordConfiguration.setOnClickListener(this);
        fillLigthConfigRl.setOnClickListener(this);
        alarmSettingRl.setOnClickListener(this);
        rlDeviceTransfer.setOnClickListener(this);
        rlVideoEncryption.setOnClickListener(this);
        rlDeviceNetCheck.setOnClickListener(this);
        rlDeviceDetails.setOnClickListener(this);
        rlDeviceCheckUpdate.setOnClickListener(this);
        rlMessageNotification.setOnClickListener(this);
        rlAdvancedConfig.setOnClickListener(this);
        rlDeviceShare.setOnClickListener(this);
        rlCloudStorage.setOnClickListener(this);
        rlAdvancedConfig.setOnClickListener(this);
        rlActiveStrategy.setOnClickListener(this);
        tvDeviceLogsRecord.setOnClickListener(this);
    }


    /**
     * Acts only on events for the handle keyed strProductId + "yk", and only while notDestory is
     * false. Online: shows the device view and reloads abilities. Any other status: if a config
     * handle exists it is destroyed, replaced by the handle keyed by the plain product id, and
     * abilities are reloaded on it; notDestory is set first so onDestroy does not destroy the
     * replacement.
     */
    private void dealDevStatus(int status, String HostId) {

        if (!HostId.equals(strProductId + "yk")) return;
        if (notDestory) return;
        if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            showDeviceNotOnlineView(false);
            initDeviceData();
            notDestory = false;
            BCLLog.e("hostId TDDeviceLogonOnline" + HostId);
        } else {
            if (configEasyDevice != null) {
                notDestory = true;
                TDEasySDK.getInstance().destroyEasyDevice(configEasyDevice);
                configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                initDeviceData();

            }
        }
        // Reached only after a matching event was handled, so the receiver handles at most one
        // event per page; events for other ids return above and leave it registered.
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
    }

    /**
     * The argument works inversely: false makes the view VISIBLE and true makes it GONE, and every
     * call here passes false.
     */
    private void showDeviceNotOnlineView(boolean show) {
        if (show)
            deviceOnline.setVisibility(View.GONE);
        else
            deviceOnline.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceOnline = findViewById(R.id.device_online);
        systemConfigurationRl = findViewById(R.id.rl_system_configuration);
        deleteDev = findViewById(R.id.rl_delete_dev);
        title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_remote_setting_ipc));
        back = findViewById(R.id.btn_tb_left);
        rlSerialNumber = findViewById(R.id.rl_serial_number);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        channelModify = findViewById(R.id.rl_modify_channel_name);
        channelNameTxt = findViewById(R.id.txt_channel_name);
        rlVolumeCtr = findViewById(R.id.rl_volume_ctr_setting);
        rlRecordConfiguration = findViewById(R.id.rl_record_configuration);
        fillLigthConfigRl = findViewById(R.id.rl_fill_ligth_config);
        alarmSettingRl = findViewById(R.id.rl_alarm_setting);
        rlDeviceTransfer = findViewById(R.id.rl_device_transfer);
        rlVideoEncryption = findViewById(R.id.rl_video_encryption_setting);
        llDeviceNetworkDetection = findViewById(R.id.ll_device_network_detection);
        rlDeviceNetCheck = findViewById(R.id.rl_device_network_state);
        tvDeviceName = findViewById(R.id.tv_ipc_device_name);
        tvDeviceId = findViewById(R.id.tv_ipc_device_id);
        rlDeviceDetails = findViewById(R.id.rl_device_details);
        rlDeviceCheckUpdate = findViewById(R.id.rl_manual_check_update);
        rlMessageNotification = findViewById(R.id.rl_message_notification);
        rlAdvancedConfig = findViewById(R.id.rl_advanced_configuration);
        rlDeviceShare = findViewById(R.id.rl_device_share);
        tvUniversalConfig = findViewById(R.id.tv_universal_config);
        tvVideoAdjustment = findViewById(R.id.tv_video_adjustment);
        rlCloudStorage = findViewById(R.id.rl_cloud_storage);
        tvShareTransfer = findViewById(R.id.tv_share_transfer);
        tvAlarmMessage = findViewById(R.id.tv_alarm_message);
        tvCloudStorage = findViewById(R.id.tv_cloud_storage);
        tvActiveStrategy = findViewById(R.id.tv_active_strategy);
        rlActiveStrategy = findViewById(R.id.rl_active_strategy);
        tvAdvancedConfig = findViewById(R.id.tv_advanced_config);
        rlDeviceLogsRecord = findViewById(R.id.rl_devicelogs_record);
        tvDeviceLogsRecord = findViewById(R.id.tv_devicelogs_record);
        etDeviceLogsRecord = findViewById(R.id.et_devicelogs_record);
    }

    /**
     * In channel mode abilities are keyed by the id of the channel whose number equals channelNum,
     * otherwise by the product id. Example: channelNum 2 and channels numbered 1 and 2 key the
     * lookups by channel 2's strId; with no match the product id stays. Channel mode needs host to
     * be non-null here.
     */
    private void initDeviceData() {
        String devId = strProductId;
        if (isChannelConfig()) {
            List<Channel> channels = host.getChannels();
            for (Channel channel : channels) {
                if (channel != null && channel.getiNum() == channelNum) {
                    devId = channel.getStrId();
                    break;
                }
            }
        }

        // Cached ability entries apply at once; an empty list shows the progress dialog, which
        // ConfigEnableBroadcast hides after eight results.
        List<RemoteConfigInfo> remoteConfigInfos = TDCommonAbilityManager.getInstance().getLocalConfigList(devId);
        if (remoteConfigInfos.size() == 0) {
            showMyProgressDialog();
        } else {
            // This local counter is separate from the field enableCount; it only decides whether
            // all eight known abilities are cached.
            int enableCount = 0;
            for (RemoteConfigInfo remoteConfigInfo : remoteConfigInfos) {
                // A null or unnamed entry returns from the whole method, so the storage header,
                // the live ability queries and the binocular hiding below are skipped as well.
                if (remoteConfigInfo == null || TextUtil.isEmpty(remoteConfigInfo.getConfigName())) {
                    BCLLog.e("remoteConfigInfo == null || TextUtil.isEmpty(remoteConfigInfo.getConfigName())");
                    return;
                }

                if (remoteConfigInfo.getConfigName().equals("channelSNEnable")) {
                    setChannelSnEnable(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("lightConfigEnable")) {
                    setFillLightEnable(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("volCtrSupportEnable")) {
                    setVolumeCtrEnable(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("videoEncodeEnable")) {
                    setVideoEncryptionEnable(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("recordConfigEnable")) {
                    isShowRecordConfigurationRl(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("cloudUpgradeEnable")) {
                    setCheckUpdateEnable(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("autoMaintenance")) {
                    seAutomaticMaintenanceEnable(remoteConfigInfo.getState() == 1);
                } else if (remoteConfigInfo.getConfigName().equals("activeStrategy")) {
                    setActiveStrategyEnable(remoteConfigInfo.getState() == 1);
                } else
                    continue;
                enableCount++;

            }


            if (enableCount < 8)
                showMyProgressDialog();
        }


        // Must run after the record-configuration row's visibility is set above, since the storage
        // header follows that row and the cloud row.
        isShowCloudAndLocalStorage();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        // Live ability queries run only for ALI and P2P hosts and only when both the product-id
        // handle and configEasyDevice exist; ConfigEnableBroadcast handles the same eight names
        // when they arrive by broadcast. The alarm row is shown here regardless of the results.
        if (easyDevice != null && configEasyDevice != null && host != null && (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() || host.getiConnType() == TDEnumeration.ConnType.P2P.getValue())) {
            easyDevice.getIntelAlarmChannelAuth();
            TDCommonAbilityManager.getInstance().getChannelSNEnable(configEasyDevice, devId, channelNum, isChannelConfig());
            TDCommonAbilityManager.getInstance().getRecordConfigEnable(configEasyDevice, devId, channelNum);
            //获取补光灯能力支持情况
            TDCommonAbilityManager.getInstance().getFillLigthConfigEnable(configEasyDevice, devId, channelNum, isChannelConfig());
            TDCommonAbilityManager.getInstance().getVolumeCtrConfigEnable(configEasyDevice, devId, channelNum, isChannelConfig());
            TDCommonAbilityManager.getInstance().getVideoEncodeEnable(configEasyDevice, devId, channelNum);
            TDCommonAbilityManager.getInstance().getManualCloudUpgradeEnable(configEasyDevice, devId, channelNum, isChannelConfig());
            TDCommonAbilityManager.getInstance().getActiveStrategyEnable(configEasyDevice, devId, channelNum, isChannelConfig());
            TDCommonAbilityManager.getInstance().getNvrSupportIpcMaintainEnable(configEasyDevice, devId, channelNum, isChannelConfig());
            isShowAlarmSettingRl(true);
        } else if (easyDevice != null && configEasyDevice != null && host != null && host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
            hiddenProgressDialog();
        }

        // 双目设备隐藏报警设置和通道名修改
        if (!isChannelConfig() && TDDataSDK.getInstance().isBinocularDevice(host)) {
            isShowAlarmSettingRl(false);
            channelModify.setVisibility(View.GONE);
        }
    }


    /**
     * The serial number text comes from the ability manager and is set only when the row is shown.
     */
    private void setChannelSnEnable(boolean enable) {
        rlSerialNumber.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            tvSerialNumber.setText(TDCommonAbilityManager.getInstance().getSerialNumber());
        }
    }

    /**
     * Hides the row together with its section header; loadData calls it only with false, for
     * binocular ALI devices in device mode.
     */
    private void setAdvancedConfigEnable(boolean enable) {
        rlAdvancedConfig.setVisibility(enable ? View.VISIBLE : View.GONE);
        tvAdvancedConfig.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * The video-adjustment header is only ever turned on here, never off, so it stays once any of
     * its rows has shown it.
     */
    private void setFillLightEnable(boolean enable) {

        fillLigthConfigRl.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable)
            tvVideoAdjustment.setVisibility(View.VISIBLE);
    }


    /**
     * In device mode a binocular device never shows the row, whatever the ability says.
     */
    private void setVideoEncryptionEnable(boolean enable) {
        boolean isBinocularDevice = TDDataSDK.getInstance().isBinocularDevice(host);
        if (isBinocularDevice && !isChannelConfig()) {
            enable = false;
        }
        rlVideoEncryption.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            tvVideoAdjustment.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the channel whose number equals channelNum and posts the caption to the UI thread, so
     * it can be called from any thread; with no match the label keeps its text. Requires host to
     * be non-null.
     */
    private void getChannelName() {
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
        for (Channel channel : channels) {
            if (channel.getiNum() == channelNum) {
                DCMIPCConfig.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channelNameTxt.setText(channel.getStrCaption());

                    }
                });
                break;
            }
        }
    }

    /**
     * The row shows only when the ability is on, the app config allows cloud update (assumed
     * allowed when there is no config instance), and the page is not channel mode on a binocular
     * device. Example: ability on, config allows, channel mode, binocular gives GONE.
     */
    private void setCheckUpdateEnable(boolean enable) {
        AppConfigUtil instance = AppConfigUtil.getInstance();
        boolean isSupportCloudUpdate = true;
        if (instance != null) {
            isSupportCloudUpdate = instance.isSupportCloudUpdate();
        }
        if (!isSupportCloudUpdate) {
            enable = false;
        }
        boolean isBinocularDevice = TDDataSDK.getInstance().isBinocularDevice(host);
        if (isChannelConfig() && isBinocularDevice) {
            enable = false;
        }
        rlDeviceCheckUpdate.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable)
            tvUniversalConfig.setVisibility(View.VISIBLE);
    }

    /**
     * As with the other rows, a binocular device in device mode is forced off; enabling also
     * reveals the video-adjustment header.
     */
    private void setVolumeCtrEnable(boolean enable) {
        if (TDDataSDK.getInstance().isBinocularDevice(host) && !isChannelConfig()) {
            enable = false;
        }
        if (enable) {
            rlVolumeCtr.setVisibility(View.VISIBLE);
            tvVideoAdjustment.setVisibility(View.VISIBLE);
        } else {
            rlVolumeCtr.setVisibility(View.GONE);
        }
    }

    /**
     * Also called by loadData for DDNS hosts: on in device mode, off in channel mode.
     */
    private void seAutomaticMaintenanceEnable(boolean enable) {
        if (enable) {
            systemConfigurationRl.setVisibility(View.VISIBLE);
            tvUniversalConfig.setVisibility(View.VISIBLE);
        } else {
            systemConfigurationRl.setVisibility(View.GONE);
        }
    }

    /**
     * Row and header are shown and hidden together, unlike the shared-header rows above.
     */
    private void setActiveStrategyEnable(boolean enable) {
        if (enable) {
            rlActiveStrategy.setVisibility(View.VISIBLE);
            tvActiveStrategy.setVisibility(View.VISIBLE);
        } else {
            tvActiveStrategy.setVisibility(View.GONE);
            rlActiveStrategy.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {
        // The intent extras were already read in initVariables; this only stops loading when there
        // is no intent.
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }

        host = TDDataSDK.getInstance().getHostById(strProductId);

        // Prefers the "yk" handle only if it is logged on; otherwise falls back to the handle
        // keyed by the product id, which may itself be null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }

        // No channel given means device mode: channel 1 is used and the network-detection and log
        // rows are decided; otherwise the device-only rows are hidden. Both run before the host
        // null check and cope with a null host.
        if (channelNum == -1) {
            channelNum = 1;
            isNetCheck();
        } else {
            dealChannelView();
        }


        if (null == host) {
            BCLLog.e("host == null");
            return;
        }

        tvDeviceName.setText(host.getStrCaption());
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            // The decrypted device name is shown as the id; a value of exactly 22 characters is
            // cut to its first 17, any other length is shown as is.
            String deviceSN = TDDataSDK.getInstance().decryPt(host.getDeviceName());
            if (deviceSN != null && deviceSN.length() == 22) {
                deviceSN = deviceSN.substring(0, 17);
            }
            tvDeviceId.setText(deviceSN);
        } else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            tvDeviceId.setText(host.getStrId()); //显示设备ID
        } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() || host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()) {
                tvDeviceId.setText(host.getStrQrcode());
            } else {
                tvDeviceId.setText(host.getAddress());
            }
        }

        // Channel names are read for plain IP cameras in device mode and always in channel mode;
        // binocular cameras in device mode keep the label as is.
        if ((host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(host)) || isChannelConfig()) {
            getChannelName();   //获取通道名称
        }

        // Registered only once the host is known, so a missing host leaves both receivers
        // unregistered and onDestroy skips them.
        registDevStatusBroadcast();
        registConfigEnableBroadcast();

        String newName = "";
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            // ALI reuses the existing handle keyed by the host id and loads abilities at once.
            configEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            initDeviceData();

            if (!isChannelConfig()) {
                isShowDeviceShare(!isShareDevice(host));
                isShowDeviceTransfer(isSupportTransfer() && !isShareDevice(host));
                // Must follow the share and transfer calls, since the header reads their
                // visibility.
                isShowShareTransferTitle();

                if (TDDataSDK.getInstance().isBinocularDevice(host)) {
                    setAdvancedConfigEnable(false);
                }
            }


            // The ALI handle is shared, so it is kept alive when the page closes and status events
            // are ignored.
            notDestory = true;
            if (PayParamUtils.isEnableCloud(this) && !isShareDevice(host))
                rlCloudStorage.setVisibility(View.VISIBLE);
            else
                rlCloudStorage.setVisibility(View.GONE);
        } else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            // P2P creates its own "yk" handle from the stored username and password;
            // initDeviceData is not called here, so the page waits for dealDevStatus to see this
            // handle log on. notDestory stays false, so onDestroy destroys this handle.
            configEasyDevice = TDEasySDK.getInstance().createEasyDevice(strProductId + "yk", TDEnumeration.ConnType.P2P.getValue(),
                    TDDevConnInfo.getP2PDeviceInfo(newName, strProductId, host.getUsername(), host.getPassword()));


            if (!isChannelConfig()) {
                isShowDeviceShare(!isShareDevice(host));
                isShowDeviceTransfer(isSupportTransfer() && !isShareDevice(host));
                isShowShareTransferTitle();

            }

            rlCloudStorage.setVisibility(View.GONE);
            if (isChannelConfig()) {
                isShowMessageNotificationView(false);
            }

        } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
            // DDNS has a fixed row set: the record row and, in device mode, system configuration
            // are shown; share, transfer, cloud, alarm and message rows with their headers are
            // hidden.
            configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
            showDeviceNotOnlineView(false);
            isShowRecordConfigurationRl(true);
            isShowAlarmSettingRl(false);
            isShowDeviceTransfer(false);
            isShowMessageNotificationView(false);
            tvVideoAdjustment.setVisibility(View.GONE);
            rlDeviceShare.setVisibility(View.GONE);
            rlCloudStorage.setVisibility(View.GONE);
            tvShareTransfer.setVisibility(View.GONE);
            rlMessageNotification.setVisibility(View.GONE);
            tvAlarmMessage.setVisibility(View.GONE);
            if (isChannelConfig()) {
                seAutomaticMaintenanceEnable(false);
            } else {
                seAutomaticMaintenanceEnable(true);
            }

            initDeviceData();
            notDestory = true; //DDNS 设备保持不释放。
        }
    }

    /**
     * The network-detection section is offered only for IP cameras and video servers reached over
     * P2P or ALI, and then only when the app's inner-network test state is on.
     */
    private void isNetCheck() {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() ||
                host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
            if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() ||
                    host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                boolean isOpen = AppTestInnerNetUtil.getAppInnerNetState(context);
                setNetCheckState(isOpen);
            } else {
                setNetCheckState(false);
            }
        } else {
            setNetCheckState(false);
        }
    }

    /**
     * Sets the detection section first, so a null host still hides or shows it; the log-upload row
     * is changed only when a handle for the host exists and is left as is otherwise.
     */
    private void setNetCheckState(boolean show) {

        if (show)
            llDeviceNetworkDetection.setVisibility(View.VISIBLE);
        else
            llDeviceNetworkDetection.setVisibility(View.GONE);


        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice != null) {
            boolean supportDeviceUploadLog = easyDevice.getSupportDeviceUploadLog();
            if (supportDeviceUploadLog) {
                rlDeviceLogsRecord.setVisibility(View.VISIBLE);
            } else {
                rlDeviceLogsRecord.setVisibility(View.GONE);
            }
        }

    }


    /**
     * A host counts as shared if flagged so or if its owner id equals the marker value
     * "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"; a null host is not shared.
     */
    private boolean isShareDevice(Host host) {
        if (host == null) return false;
        return host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
    }

    /**
     * True only when the app config and its function status both exist and supportTransfer equals
     * 1; any other value or a missing object gives false.
     */
    private boolean isSupportTransfer() {
        boolean support = false;
        AppConfigInfo configInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (configInfo == null) {
            return false;
        }
        FunctionStatus status = configInfo.getFunctionStatus();
        if (status != null && status.getSupportTransfer() == 1) {
            support = true;
        }
        return support;
    }


    /**
     * Channel mode hides device-wide rows (delete, details, share, transfer, general header) and
     * shows channel renaming; setNetCheckState(false) also hides the detection section.
     */
    private void dealChannelView() {
        channelModify.setVisibility(View.VISIBLE);
        deleteDev.setVisibility(View.GONE);
        tvShareTransfer.setVisibility(View.GONE);
        rlDeviceShare.setVisibility(View.GONE);
        rlDeviceDetails.setVisibility(View.GONE);
        tvUniversalConfig.setVisibility(View.GONE);
        isShowDeviceTransfer(false);
        setNetCheckState(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_device_details) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeviceDetail");
            Intent intent = DCMConfigDeviceInfo.createIntent(this, strProductId, channelNum);
            startActivity(intent);
            // Lets onResume refresh the device caption when the details page returns.
            isToDeviceDetail = true;
        } else if (v.getId() == R.id.rl_system_configuration) { //系统设置
            // Both branches log the same event; channel mode opens the channel system page and
            // also passes ChannelNum.
            if (isChannelConfig()) {
                StatisticManager.getInstance().onEvent(this, "DCM_onClickSettingSystemConfig");
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("StrProductId", strProductId);
                mBundle.putSerializable("Host", host);
                mBundle.putInt("ChannelNum", channelNum);
                mIntent.putExtras(mBundle);
                mIntent.setClass(this, MfrmRemoteSettingSystemChannelConfigurationController.class);
                this.startActivity(mIntent);
            } else {
                StatisticManager.getInstance().onEvent(this, "DCM_onClickSettingSystemConfig");
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("StrProductId", strProductId);
                mBundle.putSerializable("Host", host);
                mIntent.putExtras(mBundle);
                mIntent.setClass(this, MfrmRemoteSettingSystemConfigurationController.class);
                this.startActivity(mIntent);
            }
        } else if (v.getId() == R.id.rl_modify_channel_name) { //修改通道名
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The current label text is sent as the old name; the editor returns the new one to
            // onActivityResult under INTENT_TO_MODIFY_CHANNEL_NAME.
            if (channelNameTxt != null)
                bundle.putString("OldChannelName", channelNameTxt.getText().toString());
            bundle.putInt("ChannelNum", channelNum);
            bundle.putSerializable("ConfigEasyDevice", configEasyDevice);
            intent.putExtras(bundle);
            intent.setClass(this, DCMModifyChannelName.class);
            startActivityForResult(intent, INTENT_TO_MODIFY_CHANNEL_NAME);
            StatisticManager.getInstance().onEvent(this, "DCM_onClickModifyChannelName");
        } else if (v.getId() == R.id.rl_delete_dev) {  //删除设备
            if (null == host) return;
            // Bound P2P or ALI hosts get a stronger dialog: title and message strings are both
            // swapped when this is true.
            final boolean needDeleteTipsAtFirst = host.getBindStatus() == 1 && (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue());
            AssAlertDialog dialog = new AssAlertDialog(DCMIPCConfig.this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    onClickDeleteDevice();
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(needDeleteTipsAtFirst ? R.string.dcm_device_delete_dialog_message : R.string.dcm_default_operation_tips), BCLStringUtils.getString(needDeleteTipsAtFirst ? R.string.dcm_delete_device_notice : R.string.dcm_device_delete_dialog_message));
            dialog.show();
            StatisticManager.getInstance().onEvent(context, "DCM_onClickDeleteDevice");

        } else if (v.getId() == R.id.rl_volume_ctr_setting) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickVolumeCtrEnable");
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("StrProductId", strProductId);
            mBundle.putInt("ChannelNum", channelNum);
            // The input and output volume flags are read from the ability manager at click time
            // and handed to the volume page.
            mBundle.putBoolean("volumeInputEnable", TDCommonAbilityManager.getInstance().isVolumeInputEnable());
            mBundle.putBoolean("volumeOutputEnable", TDCommonAbilityManager.getInstance().isVolumeOutputEnable());
            mIntent.putExtras(mBundle);
            mIntent.setClass(this, DCMVolumeCtrActivity.class);
            this.startActivity(mIntent);

        } else if (v.getId() == R.id.rl_dev_alert) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickAlertMenuConfig");
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("StrProductId", strProductId);
            mBundle.putInt("ChannelNum", channelNum);
            mBundle.putSerializable("Host", host);
            mIntent.putExtras(mBundle);
            mIntent.setClass(this, MfrmAlertSetController.class);
            this.startActivity(mIntent);
        } else if (v.getId() == R.id.rl_record_configuration) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickRecordConfig");
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("StrProductId", strProductId);
            mBundle.putInt("ChannelNum", channelNum);
            mBundle.putSerializable("Host", host);
            mBundle.putString("from", mFrom);
            mIntent.putExtras(mBundle);
            mIntent.setClass(this, RsMfrmRemoteSettingRecordConfigurationController.class);
            this.startActivity(mIntent);
        } else if (v.getId() == R.id.rl_fill_ligth_config) {
            // Chooses between the old and the expert fill-light pages after asking the device
            // which modes it supports.
            getIsSupportFillLightMode();
        } else if (v.getId() == R.id.rl_alarm_setting) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickAlarmConfig");
            // A null host shows a not-supported toast; a host with a null channel list only logs
            // and stays.
            if (null == host) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
                return;
            }
            if (null == host.getChannels()) {
                BCLLog.e("channels==null");
                return;
            }
            ARouter.getInstance().build("/ipcalarmset/AMIPCAlarmSetActivity").withSerializable("host", host).withInt("channelNum", channelNum).navigation();
        } else if (v.getId() == R.id.rl_video_encryption_setting) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickVideoEncryption");
            setVideoEncryption();
        } else if (v.getId() == R.id.rl_device_transfer) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickTransfer");
            ARouter.getInstance().build("/torreza/DCMDeviceTransferAccountActivity")
                    .withSerializable("host", host).navigation();
        } else if (v.getId() == R.id.rl_device_network_state) {  //网络检测
            StatisticManager.getInstance().onEvent(this, "DCM_onClickNetState");
            ARouter.getInstance().build("/networkdetection/DCMNetWorkDetectionActivity")
                    .withSerializable("host", host).navigation();
        } else if (v.getId() == R.id.rl_advanced_configuration) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickAdvancedConfiguration");
            ARouter.getInstance().build("/torreza/DCMAdvancedConfigActivity")
                    .withSerializable("host", host)
                    .withInt("ChannelNum", channelNum)
                    .withString("StrProductId", strProductId)
                    .withSerializable("easyDevice", configEasyDevice)
                    .withString("from", mFrom)
                    .navigation();
        } else if (v.getId() == R.id.rl_device_share) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeviceShare");
            jumpShare(strProductId);
        } else if (v.getId() == R.id.rl_manual_check_update) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickCheckUpdate");
            // Uses the cached version string if present; otherwise asks the device and opens the
            // update page only when a non-null version arrives. With no config handle nothing
            // happens.
            if (configEasyDevice != null) {
                String deviceVersion = configEasyDevice.getDeviceVersionInto();
                if (TextUtils.isEmpty(deviceVersion)) {
                    configEasyDevice.getDeviceVersionInto(new TDSDKListener.TDGetDeviceVersionInfoCallBack() {
                        @Override
                        public void onSuccess(DeviceVersion deviceVersion1) {
                            if (deviceVersion1 == null) {
                                BCLLog.e("deviceVersion == null");
                                return;
                            }
                            String version = deviceVersion1.getVersion();
                            goToCheckDeviceVersionActivity(version);
                        }

                        @Override
                        public void onError(int errorCode) {
                            BCLLog.e(" errorCode = " + errorCode);
                        }
                    });
                } else {
                    goToCheckDeviceVersionActivity(deviceVersion);
                }
            }
        } else if (v.getId() == R.id.rl_cloud_storage) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickCloudStorage");
            List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(host.getStrId());
            if (channelList == null) {
                return;
            }
            // Channel numbers start at 1, so channelNum - 1 is checked against the list size:
            // channelNum 3 with two channels returns. channelNo stays empty when no channel number
            // matches.
            int index = channelNum - 1;
            if (index >= channelList.size()) {
                return;
            }
            String channelNo = "";
            for (int i = 0; i < channelList.size(); i++) {
                Channel channel = channelList.get(i);
                if (channelNum == channel.getiNum()) {
                    channelNo = channelList.get(i).getStrId();
                    break;
                }
            }
            // A binocular device in device mode opens cloud storage for the whole host, without
            // channel id or number.
            if (!isChannelConfig() && TDDataSDK.getInstance().isBinocularDevice(host)) {
                ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                        .withString("hostId", strProductId).withInt("deviceType", host.getiDevTypeId())
                        .navigation(this);
            } else {
                ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity")
                        .withString("hostId", strProductId).withString("channelId", channelNo)
                        .withInt("deviceType", host.getiDevTypeId()).withInt("channelNum", channelNum)
                        .navigation(this);
            }
        } else if (v.getId() == R.id.rl_message_notification) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickMessageNofity");
            //消息接受---判断是分享设备且非双目设备拥有报警权限吗 没有的话不给打开
            if (isShareDevice(host) && !TDDataSDK.getInstance().isBinocularDevice(host) && !isHaveAlarmPermission(host, channelNum)) {
                //没有分享设备的报警权限时候给出提示
                if (isChannelConfig())
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_no_message_push_auth));
                else
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_no_alarm_permision));

            } else {
                ARouter.getInstance().build("/messagenotify/AMMessageNotifactionActivity")
                        .withSerializable("host", host)
                        .withInt("channelNum", channelNum)
                        .withBoolean("isFromIPC", true)
                        .withBoolean("isChannelConfig", isChannelConfig())
                        .navigation();
            }
        } else if (v.getId() == R.id.rl_active_strategy) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickActiveStrategy");
            ARouter.getInstance().build("/torreza/DCMActiveStrategyActivity")
                    .withSerializable("host", host)
                    .withInt("ChannelNum", channelNum)
                    .withString("StrProductId", strProductId).navigation();
        } else if (v.getId() == R.id.tv_devicelogs_record) {
            deviceRecordLogs();
        }
    }

    /**
     * Starts a device log upload. It needs a host, a non-empty duration from the edit field and a
     * handle for the host id, and stops with a log line if any is missing.
     */
    private void deviceRecordLogs() {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        final String recordDuration = etDeviceLogsRecord.getText().toString().trim();
        if (TextUtils.isEmpty(recordDuration)) {
            BCLLog.e("recordDuration == null");
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }

        // Both server URLs are built from the protocol, the region domain and the port constants,
        // so they follow the user's region.
        String uploadFileUrl = AppMacro.NETWORK_PROTOCOL + getDomain() + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/advice/uploadFileForDevice",
                uploadInfoUrl = AppMacro.NETWORK_PROTOCOL + getDomain() + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/advice/feedbackForDevice";

        // The user id is sent when a logged-in user with an id exists, otherwise an empty string.
        String uuid = "";
        if (context != null) {
            User userInfo = LoginUtils.getUserInfo(context);
            if (userInfo != null && userInfo.getStrId() != null)
                uuid = userInfo.getStrId();
        }

        // The dialog is closed in both callbacks, each of which shows a success or failure toast.
        showMyProgressDialog();
        easyDevice.getOwnerIdsByDeviceId(uuid, recordDuration, uploadFileUrl, uploadInfoUrl, new TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    private String getDomain() {
        return AreaUtil.getDomain(this);
    }

    /**
     * Needs the handle chosen in loadData; with none, the click does nothing.
     */
    private void getIsSupportFillLightMode() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        easyDevice.getIsSupportFillLightMode(channelNum, new TDSDKListener.TDFillLightModeCallback() {
            @Override
            public void onSuccess(boolean infrared, boolean alert, boolean fullColor, boolean expert) {
                // A device reporting none of the four modes, or failing the query, gets the old
                // page; any mode reported true opens the expert page with all four flags.
                if (!infrared && !alert && !fullColor && !expert) {
                    gotoOldFillLightMode();
                } else {
                    gotoNewFillLightMode(infrared, alert, fullColor, expert);
                }
            }

            @Override
            public void onError(int errorCode) {
                gotoOldFillLightMode();
            }
        });
    }

    private void gotoOldFillLightMode() {
        StatisticManager.getInstance().onEvent(this, "DCM_onCLickFillLight");
        Intent mIntent = new Intent(this, DCMFillLightConfigActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("StrProductId", strProductId);
        mBundle.putInt("ChannelNum", channelNum);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

    }

    private void gotoNewFillLightMode(boolean infrared, boolean alert, boolean fullColor, boolean expert) {
        StatisticManager.getInstance().onEvent(this, "DCM_onCLickFillLight");
        Intent mIntent = new Intent(this, DCMFillLightExpertConfigActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("StrProductId", strProductId);
        mBundle.putInt("ChannelNum", channelNum);
        mBundle.putBoolean("isSupportInfraredMode", infrared);
        mBundle.putBoolean("isSupportAlertMode", alert);
        mBundle.putBoolean("isSupportFullColorMode", fullColor);
        mBundle.putBoolean("isSupportExpertMode", expert);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Asks the auth module, found by router path, for auth type 7 on this host and channel;
     * returns true only if the provider exists and its result says allowed.
     */
    private boolean isHaveAlarmPermission(Host host, int changNum) {
        if (host == null)
            return false;
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(7);
        param.setiChannelNo(changNum);
        param.setStrHostId(host.getStrId());

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult checkResult = null;
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(param, this);
        }
        if (checkResult == null || !checkResult.isCan()) {
            return false;
        }
        return true;
    }

    /**
     * The config handle, ids, channel number and the version string are all passed to the update
     * page.
     */
    private void goToCheckDeviceVersionActivity(String deviceVersion) {
        Intent intent = new Intent(this, DCMDeviceCheckUpdateActivity.class);
        intent.putExtra("easyDevice", configEasyDevice);
        intent.putExtra("strProductId", strProductId);
        intent.putExtra("channelNum", channelNum);
        intent.putExtra("deviceVersion", deviceVersion);
        startActivity(intent);
    }

    private void isShowMessageNotificationView(boolean show) {
        if (show) {
            rlMessageNotification.setVisibility(View.VISIBLE);
        } else {
            rlMessageNotification.setVisibility(View.GONE);
        }
    }

    private boolean isChannelConfig() {
        // Channel mode holds only when from equals "realplay"; any other value or none means
        // device mode.
        return !TextUtil.isEmpty(mFrom) && "realplay".equals(mFrom);
    }

    private void setVideoEncryption() {
        ARouter.getInstance().build("/torreza/ipcconfig/DCMVideoEncryptionSettingActivity")
                .withSerializable("host", host)
                .withInt("channelNum", channelNum).navigation();
    }


    /**
     * Collects the users the device is shared with before deleting. Without a region config, or
     * when the lookup fails, deletion still goes ahead with an empty list.
     */
    private void onClickDeleteDevice() {
        final List<String> sharedUserIds = new ArrayList<String>();
        AreaConfig areaConfig = AreaUtil.getAreaConfig(context);

        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            deleteDevice(sharedUserIds);
            return;
        }
        // The id is encrypted and then URL-encoded; if encoding throws, the encrypted value is
        // sent unencoded.
        String deviceId = TDDataSDK.getInstance().getAesEncrypt(strProductId);//获取加密参数

        //转码
        try {
            deviceId = URLEncoder.encode(deviceId, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        showMyProgressDialog();
        TDDataSDK.getInstance().getOwnerIdsByDeviceId(deviceId, areaConfig.getRealCode(), new TDDataSDKLisenter.GetOwnerIdsByDeviceIdListener() {
            @Override
            public void onSuccess(String ownerId, List<String> sharedUserId) {
                hiddenProgressDialog();
                sharedUserIds.addAll(sharedUserId);
                deleteDevice(sharedUserIds);
            }

            @Override
            public void onFailed(int errorCode) {
                hiddenProgressDialog();
                BCLLog.e("errorCode = " + errorCode);

                deleteDevice(sharedUserIds);
            }
        });
    }

    /**
     * 删除设备
     */
    private void deleteDevice(final List<String> sharedUserIds) {
        // An empty product id stops deletion with a log line.
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }

        showMyProgressDialog();
        String userName = LoginUtils.getUserAccount(getBaseContext());
        TDDataSDK.getInstance().deleteHost(userName, strProductId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String deviceId) {

                hiddenProgressDialog();
                //断开设备连接
                TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(strProductId);
                TDEasySDK.getInstance().destroyEasyDevice(device);
                deleteChannelImage();
                deleteChannelFishEye();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_delete_successed));
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "devDeleate");
                intent.putExtra("hostStrId", host.getStrId());
                sendBroadcast(intent);

                // Returns to the home page with CLEAR_TOP and closes this page; the push below
                // still runs after finish.
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(DCMIPCConfig.this.context);
                DCMIPCConfig.this.finish();

                // A copy of the shared list plus the current user's id receive the push, message
                // code 10008, with the device id and this phone's IMEI in a JSON body.
                List<String> userIds = new ArrayList<>(sharedUserIds);
                userIds.add(LoginUtils.getUserId(DCMIPCConfig.this.context));

                JSONObject jsonObject = new JSONObject();
                String imei = "";
                // A JSON failure is only printed, so the push is still sent with whatever fields
                // were added.
                try {
                    jsonObject.put("deviceId", strProductId);
                    imei = SystemUtil.getIMEINormale(DCMIPCConfig.this.context);
                    jsonObject.put("phoneId", imei);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TDDataSDK.getInstance().sendJPushMessage(userIds, AppMacro.getIdentifySoftType(), "optionProtocol", 10008, "", jsonObject.toString(), new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String result) {
                        BCLLog.e("sendJPushMessage success");
                    }

                    @Override
                    public void onFailed(int resultCode) {
                        BCLLog.e("sendJPushMessage failed : " + resultCode);
                    }
                });

            }

            @Override
            public void onFailed(int code) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_delete_failed));
            }
        });
    }

    /**
     * 删除本地截图保存的鱼眼位置数据
     */
    private void deleteChannelFishEye(){
        // Skipped when the host is null.
        if (host != null) {
            FishEyeUtils.deleteExistPlacel(host);
        }
    }

    /**
     * 移除设备时把本地的通道列表缩略图删除
     */
    private void deleteChannelImage() {

        // Thumbnails are stored per host under the channel image path; an empty product id stops
        // the deletion.
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        String path = AppMacro.CHANNEL_IMAGE_PATH;
        FileUtils.deleteHostFile(path, strProductId);

    }

    private void sendChannelNameChangeBrocast(String hostid) {
        // Type 3 with the host id announces the renamed channel; setPackage limits delivery to
        // this app.
        Intent intent = new Intent("com.belrotor.manager");
        intent.putExtra("Type", 3);
        intent.putExtra("HostId", hostid);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }


    /**
     * The storage header shows if either the record row or the cloud row is visible, so call it
     * after both are set.
     */
    public void isShowCloudAndLocalStorage() {
        if (rlRecordConfiguration.getVisibility() == View.VISIBLE ||
                rlCloudStorage.getVisibility() == View.VISIBLE) {
            tvCloudStorage.setVisibility(View.VISIBLE);
        } else {
            tvCloudStorage.setVisibility(View.GONE);
        }
    }

    public void isShowRecordConfigurationRl(boolean isShow) {
        // A binocular device in device mode never shows the record row, whatever isShow says.
        boolean isBinocularDevice = TDDataSDK.getInstance().isBinocularDevice(host);
        if (isBinocularDevice && !isChannelConfig()) {
            isShow = false;
        }
        if (isShow) {
            rlRecordConfiguration.setVisibility(View.VISIBLE);
        } else {
            rlRecordConfiguration.setVisibility(View.GONE);
        }
    }

    public void isShowAlarmSettingRl(boolean isShow) {
        if (isShow) {
            alarmSettingRl.setVisibility(View.VISIBLE);
        } else {
            alarmSettingRl.setVisibility(View.GONE);
        }
    }

    public void isShowDeviceShare(boolean isShow) {
        if (isShow) {
            rlDeviceShare.setVisibility(View.VISIBLE);
        } else {
            rlDeviceShare.setVisibility(View.GONE);
        }
    }

    public void isShowDeviceTransfer(boolean isShow) {
        if (isShow) {
            rlDeviceTransfer.setVisibility(View.VISIBLE);
        } else {
            rlDeviceTransfer.setVisibility(View.GONE);
        }
    }

    private void isShowShareTransferTitle() {
        // The header shows if either the share row or the transfer row is visible, so call it
        // after both are set.
        if (rlDeviceShare.getVisibility() == View.VISIBLE ||
                rlDeviceTransfer.getVisibility() == View.VISIBLE) {
            tvShareTransfer.setVisibility(View.VISIBLE);
        } else {
            tvShareTransfer.setVisibility(View.GONE);
        }
    }

    private void jumpShare(String mHostSerial) {
        // The host is looked up again by id; sharing opens only when a handle exists and holds
        // admin rights, otherwise the click does nothing.
        Host host = TDDataSDK.getInstance().getHostById(mHostSerial);
        if (null == host) {
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice != null) {
            if (easyDevice.isAdminAuth()) {
                ARouter.getInstance().build("/sharemodule/sharedevice/SMShareDeviceController")
                        .withSerializable("host", host).navigation();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the channel-name editor's successful result is handled; other codes, cancels and
        // missing data or extras return.
        if (requestCode != INTENT_TO_MODIFY_CHANNEL_NAME || resultCode != RESULT_OK) {
            return;
        }

        if (null == data) {
            return;
        }

        Bundle bundle = data.getExtras();

        if (null == bundle) {
            return;
        }

        // A null or empty new name changes nothing; otherwise the index check rejects channel
        // numbers beyond the list, the matching channel is renamed locally, the label is refreshed
        // and other screens are notified.
        if (bundle.getString("ChannelName") != null && !"".equals(bundle.getString("ChannelName"))) {
            String newChannelName = data.getStringExtra("ChannelName");
            List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
            if (channels == null) {
                return;
            }
            int index = channelNum - 1;
            if (index >= channels.size()) {
                return;
            }
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                if (channelNum == channel.getiNum()) {
                    TDDataSDK.getInstance().modifyChannelName(channel.getStrId(), newChannelName);
                    break;
                }
            }
            getChannelName();
            sendChannelNameChangeBrocast(strProductId);
        }
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void initPresenter() {
    }


    @Override
    protected void onDestroy() {
        // Both receivers are unregistered only if still held; dealDevStatus may already have
        // removed the status one and set it to null.
        super.onDestroy();
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
        if (configEnableBroadcast != null) {
            unregisterReceiver(configEnableBroadcast);
            configEnableBroadcast = null;
        }
        enableCount = 0;
        // The handle is destroyed only while notDestory is false, which in loadData holds only for
        // the P2P handle created here.
        if (!notDestory) {
            TDEasySDK.getInstance().destroyEasyDevice(configEasyDevice);
        }
    }

    /**
     * Forwards DEVICE_MESSAGE events to dealDevStatus; -100 is the default that marks a missing
     * event, and such events or ones without a device id are dropped.
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {
        /**
         * 消息通知处理方法
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {

                String hostId = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);
                if (event == -100 || hostId == null) {

                    return;
                }
                dealDevStatus(event, hostId);
            }
        }
    }

    /**
     * Applies one ability result per broadcast by name with the same setters as initDeviceData; a
     * missing DEVICE_CONFIG_ENABLE gives -1 and so turns the row off.
     */
    private class ConfigEnableBroadcast extends BroadcastReceiver {
        /**
         * 消息通知处理方法
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("dranonix.intent.action.REMOTE_CONFIG_ABILITY")) {
                String configName = intent.getStringExtra("DEVICE_CONFIG_NAME");
                int enable = intent.getIntExtra("DEVICE_CONFIG_ENABLE", -1);
                if (TextUtil.isEmpty(configName)) {
                    return;
                }
                // Counts before the name is checked, so unknown names also count toward 8; the
                // dialog is hidden only at exactly 8, not again at 9 or more.
                enableCount++;
                if (enableCount == 8)
                    hiddenProgressDialog();
                if (configName.equals("channelSNEnable")) {
                    setChannelSnEnable(enable == 1);
                } else if (configName.equals("lightConfigEnable")) {
                    setFillLightEnable(enable == 1);
                } else if (configName.equals("volCtrSupportEnable")) {
                    setVolumeCtrEnable(enable == 1);
                } else if (configName.equals("videoEncodeEnable")) {
                    setVideoEncryptionEnable(enable == 1);
                } else if (configName.equals("cloudUpgradeEnable")) {
                    setCheckUpdateEnable(enable == 1);
                } else if (configName.equals("recordConfigEnable")) {
                    isShowRecordConfigurationRl(enable == 1);
                } else if (configName.equals("autoMaintenance")) {
                    seAutomaticMaintenanceEnable(enable == 1);
                } else if (configName.equals("activeStrategy")) {
                    setActiveStrategyEnable(enable == 1 ? true : false);
                }
                // Refreshed after every result, since the record row may have just changed.
                isShowCloudAndLocalStorage();
            }
        }
    }


}
