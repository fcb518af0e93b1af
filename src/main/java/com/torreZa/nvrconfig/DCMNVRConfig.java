/*
 * Shows the remote-settings home screen for one device and opens the sub-screens for details,
 * system settings, alarms, sharing, transfer, network check, upgrade, cloud storage, log capture
 * and deletion. loadData reads the product id from the launching intent, looks up the Host, fills
 * in its name and ID, and picks a TDEasyDevice based on the connection type. Capability results
 * come back through ConfigEnableBroadcast and per-channel arm states through the EventBus
 * subscriber planStatus; both update row visibility and the arm switch. Device online and offline
 * events for the P2P instance arrive through DeviceStatueBroadcast. onDestroy unregisters both
 * receivers and EventBus, and destroys the easy device unless notDestory is set.
 */
package com.torreZa.nvrconfig;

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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.ipcconfig.DCMConfigDeviceInfo;
import com.torreZa.ipcconfig.DCMDeviceCheckUpdateActivity;
import com.torreZa.remotesetting.MfrmRemoteSettingSystemConfigurationController;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.deviceModule.bean.PlanChannelEntity;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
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
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 远程设置首页
 */
public class DCMNVRConfig extends BaseActivity implements View.OnClickListener {

    private RelativeLayout systemConfigurationRl;

    /**
     * Receiver for capability results; registered in loadData before initData runs and released in
     * onDestroy.
     */
    ConfigEnableBroadcast configEnableBroadcast;
    /**
     * Receiver for device status events; dealDevStatus can unregister it early and then sets it to
     * null, so onDestroy knows not to unregister it a second time.
     */
    DeviceStatueBroadcast deviceStatusBroadcast;
    private TextView tvDeviceLogsRecord;

    /**
     * 设备监测ll
     */
    private LinearLayout llDeviceNetworkDetection;

    /**
     * 设备日志采集时长输入框
     */
    private EditText etDeviceLogsRecord;
    /**
     * 设备ID
     */
    private String strProductId;
    private RelativeLayout deleteDev;
    private TextView deviceName;
    private TextView title;
    private RelativeLayout back;
    /**
     * Device record looked up by strProductId; reloaded in onResume after the detail screen so a
     * renamed caption is shown.
     */
    private Host host;
    /**
     * 是否跳转到设备详情
     */
    private boolean isToDeviceDetail;
    private RelativeLayout rlMessageNotification;
    private RelativeLayout alarmSettingRl;
    /**
     * 设备分享
     */
    private RelativeLayout rlDeviceShare;

    /**
     * 设备转让
     */
    private RelativeLayout rlDeviceTransfer;

    /**
     * 设备网络检测
     */
    private RelativeLayout rlDeviceNetCheck;

    /**
     * 设备详情
     */
    private RelativeLayout rlDeviceDetails;

    /**
     * 云存储
     */
    private RelativeLayout rlCloudStorage;

    /**
     * 高级配置
     */
    private RelativeLayout rlAdvancedConfig;

    /**
     * 设备检查升级
     */
    private RelativeLayout rlDeviceCheckUpdate;

    /**
     * 设备日志采集
     */
    private RelativeLayout rlDeviceLogsRecord;
    /**
     * 告警管理
     */
    private RelativeLayout rlPlanManagement;

    /**
     * 告警管理布放撤防
     */
    private RelativeLayout isRlPlanManagement;

    /**
     * 告警管理布放撤防
     */
    private AssSwitchButton isStPlanManagement;

    private LinearLayout deviceOnline;

    /**
     * 分享与转让标题
     */
    private TextView tvShareTransfer;
    /**
     * 设备消息前缀
     */
    private TextView tvAlarmMessage;

    /**
     * 云存储
     */
    private TextView tvCloudStorage;

    /**
     * SDK device handle used for capability, version and arm queries. For P2P it is a new instance
     * keyed by the product id plus the "yk" suffix; for DDNS and ALI it is the existing instance
     * returned by getEasyDevice.
     */
    private TDEasyDevice configEasyDevice;

    /**
     * Counts capability broadcasts that carry a config name; reset in onDestroy.
     */
    private int enableCount = 0;
    /**
     * When true, onDestroy leaves configEasyDevice alive because it is the shared instance from
     * getEasyDevice. It also makes dealDevStatus ignore status events; it stays false only while
     * the P2P instance created here is in use.
     */
    private boolean notDestory;

    private TextView tvDeviceName;
    private TextView tvDeviceId;

    /**
     * 布防通道
     */
    public List<Channel> planChannels;

    /**
     * One arm state per plan channel, where 0 means disarmed; any 0 leaves the switch unchecked.
     * It is passed to the advanced configuration screen and can be null until a status arrives.
     */
    private ArrayList<Integer> alarmStatusList;

    /**
     * Runs only on the first resume after the detail screen was opened, so a name changed there
     * shows up. If the host lookup fails the flag stays set, and the next resume tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isToDeviceDetail){
            host = TDDataSDK.getInstance().getHostById(strProductId);
            if (null == host){
                BCLLog.e("host == null");
                return;
            }
            tvDeviceName.setText(host.getStrCaption());
            isToDeviceDetail = false;
        }
    }

    /**
     * Registering here lets planStatus receive PlanChannelEntity events; the matching unregister
     * is at the end of onDestroy.
     */
    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
    }

    /**
     * Every clickable row routes to onClick, which branches on the view id. The arm switch is
     * driven through its container isRlPlanManagement, not through rlPlanManagement.
     */
    @Override
    protected void addListener() {
        systemConfigurationRl.setOnClickListener(this);
        deleteDev.setOnClickListener(this);
        back.setOnClickListener(this);
        rlDeviceDetails.setOnClickListener(this);
        alarmSettingRl.setOnClickListener(this);
        rlDeviceTransfer.setOnClickListener(this);
        rlDeviceNetCheck.setOnClickListener(this);
        rlAdvancedConfig.setOnClickListener(this);
        rlDeviceCheckUpdate.setOnClickListener(this);
        rlDeviceShare.setOnClickListener(this);
        rlMessageNotification.setOnClickListener(this);
        rlCloudStorage.setOnClickListener(this);
        isRlPlanManagement.setOnClickListener(this);
        tvDeviceLogsRecord.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    public int getLayout() {
        return R.layout.dcm_nvr_config_view;
    }

    /**
     * Binds the layout views used by the visibility helpers and click handlers; it runs before
     * loadData touches any of them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceOnline = findViewById(R.id.device_online);
        systemConfigurationRl = findViewById(R.id.rl_system_configuration);
        deleteDev = findViewById(R.id.rl_delete_dev);
        deviceName = findViewById(R.id.txt_device_name);
        title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_remote_setting_nvr));
        back = findViewById(R.id.btn_tb_left);
        rlDeviceDetails = findViewById(R.id.rl_device_details);
        alarmSettingRl = findViewById(R.id.rl_alarm_setting);
        rlDeviceTransfer = findViewById(R.id.rl_device_transfer);
        llDeviceNetworkDetection = findViewById(R.id.ll_device_network_detection);
        rlDeviceNetCheck = findViewById(R.id.rl_device_network_state);
        tvDeviceName = findViewById(R.id.tv_nvr_device_name);
        tvDeviceId = findViewById(R.id.tv_nvr_device_id);
        rlAdvancedConfig = findViewById(R.id.rl_advanced_configuration);
        rlDeviceCheckUpdate = findViewById(R.id.rl_manual_check_update);
        rlDeviceShare = findViewById(R.id.rl_device_share);
        rlMessageNotification = findViewById(R.id.rl_message_notification);
        tvAlarmMessage = findViewById(R.id.tv_alarm_message);
        tvShareTransfer = findViewById(R.id.tv_share_transfer);
        rlCloudStorage = findViewById(R.id.rl_cloud_storage);
        tvCloudStorage = findViewById(R.id.tv_cloud_storage);
        rlPlanManagement = findViewById(R.id.rl_plan_management);
        isRlPlanManagement = findViewById(R.id.rl_is_plan_management);
        isStPlanManagement = findViewById(R.id.st_is_plan_management);
        rlDeviceLogsRecord = findViewById(R.id.rl_devicelogs_record);
        tvDeviceLogsRecord = findViewById(R.id.tv_devicelogs_record);
        etDeviceLogsRecord = findViewById(R.id.et_devicelogs_record);
    }

    /**
     * Stops early without an intent or a known host, leaving the rows as the layout defines them
     * and registering no receivers. The displayed ID depends on the connection type, and so do the
     * easy device and the visible rows.
     */
    @Override
    protected void loadData() {
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        host = TDDataSDK.getInstance().getHostById(strProductId);
        if (null == host){
            BCLLog.e("host == null");
            return;
        }

        tvDeviceName.setText(host.getStrCaption());
        // For ALI the stored name is decrypted first; a 22-character result is cut to its first 17
        // characters (indices 0 to 16), and any other length, or null, is shown as is.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
            String deviceName = TDDataSDK.getInstance().decryPt(host.getDeviceName());
            if (deviceName != null && deviceName.length() == 22){
                deviceName = deviceName.substring(0, 17);
                tvDeviceId.setText(deviceName);
            }else{
                tvDeviceId.setText(deviceName);
            }

        }else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()){
            tvDeviceId.setText(host.getStrId());
        }else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()||
                host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){
            if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()){
                tvDeviceId.setText(host.getStrQrcode());
            }else{
                tvDeviceId.setText(host.getAddress());
            }
        }

        // Registered before initData so that capability results triggered by the queries in
        // initData reach the receiver.
        registConfigEnableBroadcast();

        if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            // P2P does not call initData here. Capabilities are requested from dealDevStatus once
            // an online or offline event for the "yk" id arrives. Share is shown unless the host
            // is shared, and transfer additionally needs the app-level transfer flag.
            configEasyDevice = TDEasySDK.getInstance().createEasyDevice(strProductId + "yk", TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", strProductId, host.getUsername(), host.getPassword()));
            isShowCloudStorage(false);
            isShowDeviceShare(!isShareDevice(host));
            isShowDeviceTransfer(isSupportTransfer() && !isShareDevice(host));
            isShowShareTransferTitle();
            isShowAlarmSettingRl(true);
        } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
            // For DDNS, initData goes to its else branch, because it only queries capabilities for
            // P2P and ALI, and so hides the alarm, transfer, message, share and cloud rows.
            configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
            showDeviceNotOnlineView(false);
            initData();
            notDestory = true;
        } else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
            // Cloud storage is offered only when cloud payment is enabled for the app and the host
            // is not a shared one.
            isShowCloudStorage(PayParamUtils.isEnableCloud(this) && !isShareDevice(host));
            isShowDeviceShare(!isShareDevice(host));
            isShowDeviceTransfer(isSupportTransfer() && !isShareDevice(host));
            isShowShareTransferTitle();
            isShowAlarmSettingRl(true);
            initData();
            showDeviceNotOnlineView(false);
            notDestory = true;
        }

        registDevStatusBroadcast();
        // Runs after every branch, because the network-check and log-capture rows depend on device
        // type and SDK support, not on the branch taken.
        isNetCheck();
    }



    /**
     * 设备支持网络监测
     */
    private void isNetCheck() {
        if (host ==null){
            BCLLog.e("host == null");
            return;
        }
        // 只有IPC 和 NVR 设备才有网络检监测
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() ||
                host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
            if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() ||
                    host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                setNetCheckState(AppTestInnerNetUtil.getAppInnerNetState(context));
            } else {
                setNetCheckState(false);
            }
        } else {
            setNetCheckState(false);
        }
    }

    /**
     * A null host counts as not shared. Otherwise the host is shared if its share flag is set or
     * its owner id equals the fixed marker string compared below.
     */
    private boolean isShareDevice(Host host) {
        if (host == null) {
            return false;
        }
        return host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
    }

    /**
     * Each branch logs a statistics event where one exists, then opens the matching screen through
     * an Intent or an ARouter path, usually passing the Host as a serializable extra.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_device_details) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickDeviceDetail");
            startActivity(DCMConfigDeviceInfo.createIntent(this, strProductId, 0));
            // Set after starting the detail screen so onResume reloads the host caption when the
            // user comes back.
            isToDeviceDetail = true;

        } else if (v.getId() == R.id.rl_system_configuration) {
            StatisticManager.getInstance().onEvent(DCMNVRConfig.this, "DCM_onClickSettingSystemConfig");
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("StrProductId", strProductId);
            extras.putSerializable("Host", host);
            intent.putExtras(extras);
            intent.setClass(DCMNVRConfig.this, MfrmRemoteSettingSystemConfigurationController.class);
            startActivity(intent);

        } else if (v.getId() == R.id.rl_delete_dev) { //删除设备
            if (null == host) {
                //如果没有拿到上层的host，直接返回
                return;
            }
            StatisticManager.getInstance().onEvent(context, "DCM_onClickDeleteDevice");
            // The extra reminder is used only for a bound host (bind status 1) on P2P or ALI. It
            // switches both strings passed to the dialog: for example, a bound P2P host gets the
            // delete message plus the delete notice, while a DDNS host gets the default tips plus
            // the delete message.
            boolean isNeedContentRemind = host.getBindStatus() == 1 && (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue());

            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    onClickDeleteDevice();
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(isNeedContentRemind ? R.string.dcm_device_delete_dialog_message : R.string.dcm_default_operation_tips),
                    BCLStringUtils.getString(isNeedContentRemind ? R.string.dcm_delete_device_notice : R.string.dcm_device_delete_dialog_message)).show();

        }else if (v.getId() == R.id.rl_alarm_setting) {
             StatisticManager.getInstance().onEvent(DCMNVRConfig.this, "DCM_onClickAlarmConfig");
            if(host != null) {
                ARouter.getInstance().build("/nvralarmset/AMNVRAlarmSetActivity")
                        .withSerializable("host", host)
                        .navigation();
            }else{
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            }

        } else if (v.getId() == R.id.rl_device_transfer) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickTransfer");
            if (host != null) {
                Postcard postcard = ARouter.getInstance().build("/torreza/DCMDeviceTransferAccountActivity");
                postcard.withSerializable("host", host).navigation();
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            }
        } else if (v.getId() == R.id.rl_device_network_state) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickNetState");
            Postcard postcard = ARouter.getInstance().build("/networkdetection/DCMNetWorkDetectionActivity");
            postcard.withSerializable("host", host).navigation();
        } else if (v.getId() == R.id.rl_advanced_configuration) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickAdvancedConfiguration");

            Postcard advancedConfiguration = ARouter.getInstance().build("/torreza/DCMAdvancedConfigActivity");
            // alarmEnable mirrors whether the plan-management row is currently visible. The status
            // list is passed as it stands, which may be null if no arm state has been read yet.
            advancedConfiguration.withSerializable("host", host).
                    withString("StrProductId", strProductId).
                    withSerializable("easyDevice", configEasyDevice).
                    withBoolean("alarmEnable", rlPlanManagement.getVisibility() == View.VISIBLE).
                    withIntegerArrayList("alarmStatusList", alarmStatusList).
                    navigation();
        } else if (v.getId() == R.id.rl_manual_check_update) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickCheckUpdate");
            if (configEasyDevice != null) {
                // A cached version string is used directly. If it is empty the version is fetched
                // asynchronously, and errors are only logged. Nothing happens when
                // configEasyDevice is null.
                String deviceVersion = configEasyDevice.getDeviceVersionInto();
                if (TextUtils.isEmpty(deviceVersion)) {
                    configEasyDevice.getDeviceVersionInto(new TDSDKListener.TDGetDeviceVersionInfoCallBack() {
                        @Override
                        public void onSuccess(DeviceVersion deviceVersion) {
                            if (null == deviceVersion) {
                                BCLLog.e("deviceVersion == null");
                                return;
                            }
                            String version = deviceVersion.getVersion();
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
        } else if (v.getId() == R.id.rl_device_share) {
            if (null == host) {
                //如果没有拿到上层的host，直接返回
                return;
            }
            StatisticManager.getInstance().onEvent(context, "DCM_onClickDeviceShare");
            // Sharing needs an existing easy device for the host's strId with admin rights;
            // otherwise the click does nothing and shows no message.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (easyDevice == null) {
                return;
            }
            if (!easyDevice.isAdminAuth()) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build("/sharemodule/sharedevice/SMShareDeviceController");
            postcard.withSerializable("host", host)
                    .navigation(this);
        } else if (v.getId() == R.id.rl_message_notification) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickMessageNofity");
            Postcard postcard = ARouter.getInstance().build("/messagenotify/AMMessageNotifactionActivity");
            // The screen is opened at device level: channelNum is -1 and isFromIPC is false.
            postcard.withSerializable("host", host).withInt("channelNum", -1)
                    .withBoolean("isFromIPC", false).navigation();
        } else if (v.getId() == R.id.rl_cloud_storage) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickCloudStorage");
            Postcard postcard = ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity");
            postcard.withString("hostId", strProductId).withInt("deviceType", host.getiDevTypeId()).navigation(this);

        } else if (v.getId() == R.id.rl_is_plan_management) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickAlertPlanManager");
            // The switch state decides the request: a checked switch sends 0 to disarm all plan
            // channels, and an unchecked one sends 1 to arm them. The switch itself is changed
            // only in the success callback.
            if (isStPlanManagement.isChecked()) {
                setChannelsAlertPlanStatus(0);
            } else {
                setChannelsAlertPlanStatus(1);
            }
        }else if (v.getId() == R.id.tv_devicelogs_record) {
            deviceRecordLogs();
        }
    }


    /**
     * 设备日志采集
     */
    private void deviceRecordLogs() {
        if (null == host){
            BCLLog.e("host == null");
            return;
        }
        String recordDuration = etDeviceLogsRecord.getText().toString().trim();
        if (TextUtils.isEmpty(recordDuration)){
            BCLLog.e("recordDuration == null");
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (null ==easyDevice){
            BCLLog.e("easyDevice == null");
            return;
        }
        String domain = AppMacro.NETWORK_PROTOCOL + getDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        String uploadUrl = domain + "/wsp2p/rest/advice/uploadFileForDevice";
        String feedbackUrl = domain + "/wsp2p/rest/advice/feedbackForDevice";
        String UserId = "";
        if (context!=null) {
            User userInfo = LoginUtils.getUserInfo(context);
            if (userInfo != null) {
                if (userInfo.getStrId() != null) {
                    UserId = userInfo.getStrId();
                }
            }
        }
        // The dialog is hidden in both callbacks, so a pending request does not leave it on
        // screen.
        showMyProgressDialog();
        easyDevice.getOwnerIdsByDeviceId(UserId, recordDuration,uploadUrl,feedbackUrl, new TDSDKListener.TDGetOwnerIdsByDeviceIdCallBack() {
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
        // Regional server host name, placed between the protocol and port constants to build the
        // log-upload URLs.
        return AreaUtil.getDomain(this);
    }


    private void goToCheckDeviceVersionActivity(String deviceVersion) {
        // channelNum -1 requests the check at device level. The already-known version string is
        // passed so the update screen can compare against it.
        Intent intent = new Intent(this, DCMDeviceCheckUpdateActivity.class);
        intent.putExtra("easyDevice", configEasyDevice);
        intent.putExtra("strProductId", strProductId);
        intent.putExtra("channelNum", -1);
        intent.putExtra("deviceVersion", deviceVersion);
        startActivity(intent);
    }

    /**
     * Collects the owner ids that share this device before deleting, so that they can be told
     * afterwards. Deletion goes ahead in every path: without an area config, after a failed lookup
     * (with an empty list), or after a successful one.
     */
    private void onClickDeleteDevice() {
        final List<String> userIds = new ArrayList<>();
        AreaConfig areaConfig = AreaUtil.getAreaConfig(context);
        if (null == areaConfig) {
            /*areaConfig==null 的话直接删除设备*/
            BCLLog.e("areaConfig == null");
            deleteDevice(userIds);
            return;
        }
        //设备ID加密后再URL编码,用于查询共享用户
        String deviceId = TDDataSDK.getInstance().getAesEncrypt(strProductId);
        try {
            deviceId = URLEncoder.encode(deviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showMyProgressDialog();
        TDDataSDK.getInstance().getOwnerIdsByDeviceId(deviceId, areaConfig.getRealCode(), new TDDataSDKLisenter.GetOwnerIdsByDeviceIdListener() {
            @Override
            public void onSuccess(String deviceId, List<String> ownerIds) {
                hiddenProgressDialog();
                userIds.addAll(ownerIds);
                deleteDevice(userIds);
            }

            @Override
            public void onFailed(int errorCode) {
                hiddenProgressDialog();
                BCLLog.e("errorCode = " + errorCode);
                deleteDevice(userIds);
            }
        });
    }

    /**
     * An empty product id stops here, but a null one does not. On success the local easy device,
     * channel images and fisheye data are removed. Other screens are notified by broadcast, and
     * the app returns to home with CLEAR_TOP before the push message is sent. On failure the
     * screen stays open with an error toast.
     */
    private void deleteDevice(final List<String> sharedUserIds) {
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        showMyProgressDialog();
        String account = LoginUtils.getUserAccount(getBaseContext());
        TDDataSDK.getInstance().deleteHost(account, strProductId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                hiddenProgressDialog();
                TDEasySDK.getInstance().destroyEasyDevice(TDEasySDK.getInstance().getEasyDevice(strProductId));
                deleteChannelImage();
                deleteChannelFishEye();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_delete_successed));

                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "devDeleate");
                // The broadcast carries the host's strId so listeners can drop that device from
                // their lists.
                intent.putExtra("hostStrId", host.getStrId());
                sendBroadcast(intent);

                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                finish();
                // Copies the list so the caller's list is not changed, then adds the current user
                // so that user's other phones get the notice as well.
                List<String> userIds = new ArrayList<>(sharedUserIds);
                userIds.add(LoginUtils.getUserId(context));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("deviceId", strProductId);
                    // The push payload holds the device id and this phone's identifier, sent as
                    // protocol type 10008; delivery failure is only logged.
                    jsonObject.put("phoneId", SystemUtil.getIMEINormale(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TDDataSDK.getInstance().sendJPushMessage(userIds,
                        AppMacro.getIdentifySoftType(), "optionProtocol", 10008, "", jsonObject.toString(), new TDDataSDKLisenter.listener() {
                            @Override
                            public void onSuccess(String jsonStr) {
                                BCLLog.e("sendJPushMessage success");
                            }

                            @Override
                            public void onFailed(int errorCode) {
                                BCLLog.e("sendJPushMessage failed : " + errorCode);
                            }
                        });
            }

            @Override
            public void onFailed(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_delete_failed));
            }
        });
    }

    private void deleteChannelFishEye() {
        // Removes saved fisheye placement data for this host; a null host skips it.
        if (host != null) {
            FishEyeUtils.deleteExistPlacel(host);
        }
    }

    private void deleteChannelImage() {
        // Deletes the cached channel snapshot files stored under this product id.
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        FileUtils.deleteHostFile(AppMacro.CHANNEL_IMAGE_PATH, strProductId);
    }

    /**
     * Capability queries run only for P2P or ALI with an easy device. Cached configs are applied
     * first, and the progress dialog is shown when the cache lacks either of the two required
     * entries. For example, a cache with only cloudUpgradeEnable gives haveSize 1, so the dialog
     * shows until a broadcast hides it. Fresh results then arrive through ConfigEnableBroadcast.
     */
    private void initData() {

        if (configEasyDevice != null
                && (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()
                || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())) {
            configEasyDevice.getIntelAlarmChannelAuth();
            List<RemoteConfigInfo> localConfigList = TDCommonAbilityManager.getInstance().getLocalConfigList(strProductId);
            int size = localConfigList.size();
            if (size == 0) {
                showMyProgressDialog();
            } else {
                int haveSize = 0;
                for (RemoteConfigInfo configItem : localConfigList) {
                    if (configItem.getConfigName().equals("cloudUpgradeEnable")) {
                        boolean manunalEnable = (configItem.getState() == 1);
                        setCheckUpdateEnable(manunalEnable);
                        haveSize = haveSize + 1;
                    } else if (configItem.getConfigName().equals("alertPlanEnable")) {
                        boolean alertSettingEnable = (configItem.getState() == 1);
                        //设置告警设置View
                        setAlertSettingView(alertSettingEnable);
                        haveSize = haveSize+1;
                    }
                }
                if (haveSize < 2) { //需要两个能力
                    showMyProgressDialog();
                }
            }
            // Both requests run even when the cache already had values, so the cached state shown
            // first can be replaced by the device's answer.
            TDCommonAbilityManager.getInstance().getManualCloudUpgradeEnable(configEasyDevice, strProductId, -1, false);
            TDCommonAbilityManager.getInstance().getAdvancedConfigEnable("alertPlanEnable", configEasyDevice, -1, strProductId, false, host);
        } else {
            // Without capability data, every account- or alarm-related row is hidden along with
            // its section titles.
            isShowAlarmSettingRl(false);
            isShowDeviceTransfer(false);
            rlMessageNotification.setVisibility(View.GONE);
            rlDeviceShare.setVisibility(View.GONE);
            tvAlarmMessage.setVisibility(View.GONE);
            tvShareTransfer.setVisibility(View.GONE);
            isShowCloudStorage(false);
        }
    }

    private void isShowCloudStorage(boolean visible) {
        // The title and the row are switched together so that a hidden section leaves no orphan
        // header.
        tvCloudStorage.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlCloudStorage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Transfer is offered only when the app config exists, has function status, and its transfer
     * flag equals 1.
     */
    private boolean isSupportTransfer() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (null != appConfigInfo) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (null != functionStatus) {
                if (functionStatus.getSupportTransfer() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void isShowAlarmSettingRl(boolean visible) {
        if (visible) {
            alarmSettingRl.setVisibility(View.VISIBLE);
        } else {
            alarmSettingRl.setVisibility(View.GONE);
        }
    }

    /**
     * 设备分享
     */
    public void isShowDeviceShare(boolean visible) {
        if (visible) {
            rlDeviceShare.setVisibility(View.VISIBLE);
        } else {
            rlDeviceShare.setVisibility(View.GONE);
        }
    }

    /**
     * 设备转让
     */
    public void isShowDeviceTransfer(boolean visible) {
        if (visible) {
            rlDeviceTransfer.setVisibility(View.VISIBLE);
        } else {
            rlDeviceTransfer.setVisibility(View.GONE);
        }
    }


    /**
     * "设备分享"与"设备转让"是否需要整体隐藏标题(因为都是'分享与转让'功能,UI 图是各占一行,内部两行共用一个标题) .
     */
    private void isShowShareTransferTitle() {
        if (rlDeviceShare.getVisibility() == View.VISIBLE ||
                rlDeviceTransfer.getVisibility() == View.VISIBLE) {
            tvShareTransfer.setVisibility(View.VISIBLE);
        } else {
            tvShareTransfer.setVisibility(View.GONE);
        }
    }

    /**
     * From Android 13 (TIRAMISU) on, the overload that takes a flags argument is used; older
     * versions use the two-argument form.
     */
    private void registDevStatusBroadcast() {
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(deviceStatusBroadcast, filter, 2);
        }else{
            registerReceiver(deviceStatusBroadcast, filter);
        }
    }

    private void registConfigEnableBroadcast() {
        configEnableBroadcast = new ConfigEnableBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.REMOTE_CONFIG_ABILITY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(configEnableBroadcast, filter, 2);
        }else{
            registerReceiver(configEnableBroadcast, filter);
        }
    }

    /**
     * Receivers are unregistered only while non-null, which covers the early unregister in
     * dealDevStatus. The easy device is destroyed only when notDestory is false, which is the case
     * for the P2P instance created in loadData.
     */
    @Override
    protected void onDestroy() {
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
        if (!notDestory) {
            TDEasySDK.getInstance().destroyEasyDevice(configEasyDevice);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every broadcast with this action hides the progress dialog, even one without a config name.
     * Named results are counted and applied: cloudUpgradeEnable toggles the upgrade row, and
     * alertPlanEnable sets the plan row and then reads the current arm states. A missing enable
     * extra defaults to -1 and is treated as disabled.
     */
    private class ConfigEnableBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (action.equals("dranonix.intent.action.REMOTE_CONFIG_ABILITY")) {
                String configName = intent.getStringExtra("DEVICE_CONFIG_NAME");
                int configEnable = intent.getIntExtra("DEVICE_CONFIG_ENABLE", -1);
                hiddenProgressDialog();
                if (TextUtil.isEmpty(configName)) {
                    return;
                }
                enableCount++;
                if (enableCount == 2) {
                    hiddenProgressDialog();
                }
                if (configName.equals("cloudUpgradeEnable")) {
                    boolean manunalEnable=(configEnable == 1 ? true : false);
                    setCheckUpdateEnable(manunalEnable);
                } else if (configName.equals("alertPlanEnable")) {
                    boolean alertSettingEnable=(configEnable == 1 ? true : false);
                    setAlertSettingView(alertSettingEnable);
                    //拿到布防状态
                    getChannelsAlertPlanStatus();
                }
            }
        }
    }

    /**
     * Needs both a device id and an event extra; the default -100 marks a missing event, and such
     * intents are dropped.
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent.getAction()) {
                return;
            }
            String deviceEventStrId = intent.getStringExtra("deviceId");
            int deviceEventStatus = intent.getIntExtra("event", -100);

            if (deviceEventStatus != -100 && deviceEventStrId != null) {
                dealDevStatus(deviceEventStatus, deviceEventStrId);
            }
        }
    }

    /**
     * Reacts only to the "yk" id of the P2P instance made in loadData and does nothing while
     * notDestory is set. An online event runs initData and shows the online layout. Any other
     * event swaps the private instance for the shared one from getEasyDevice and sets notDestory,
     * so onDestroy will not destroy the shared one. Afterwards the receiver is unregistered, so
     * later status events are not handled.
     */
    private void dealDevStatus(int event, String productId) {
        if (!productId.equals(strProductId + "yk"))
            return;

        if(notDestory) {
            return;
        }else if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {//上线
            initData();
            showDeviceNotOnlineView(false);
            notDestory = false;
        } else {//下线
            if  (null!=configEasyDevice) {
                notDestory = true;
                TDEasySDK.getInstance().destroyEasyDevice(configEasyDevice);
                configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                initData();
            }
        }
        if (null!=deviceStatusBroadcast) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }

    }

    /**
     * The flag is inverted: passing false makes the online layout visible, and passing true hides
     * it.
     */
    private void showDeviceNotOnlineView(boolean isShow) {
        if (isShow) {
            deviceOnline.setVisibility(View.GONE);
        } else {
            deviceOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also decides the log-capture row from the SDK's upload-log support. When no easy device
     * exists for the host, that row keeps its current visibility.
     */
    private void setNetCheckState(boolean isShow) {
        if (isShow) {
            llDeviceNetworkDetection.setVisibility(View.VISIBLE);
        } else {
            llDeviceNetworkDetection.setVisibility(View.GONE);
        }
        if (null == host){
            BCLLog.e("host == null");
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (null != easyDevice ){
            if (easyDevice.getSupportDeviceUploadLog()){
                rlDeviceLogsRecord.setVisibility(View.VISIBLE);
            }else {
                rlDeviceLogsRecord.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置告警管理View
     */
    private void setAlertSettingView(boolean isShow) {
        //先判断当期设备是否支持告警管理
        boolean alertManagerSupport = isSupportAlarmManage();
        if (alertManagerSupport) {
            planChannels = TDCommonAbilityManager.getInstance().getPlanChannels();
            //获取布防通道
            if (planChannels == null || planChannels.isEmpty()) {
                rlPlanManagement.setVisibility(View.GONE);
                return;
            }
            rlPlanManagement.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            rlPlanManagement.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread. An empty or missing list triggers a query to the device;
     * otherwise the switch is checked only when no channel reports 0. For example, [1,1,0] leaves
     * it unchecked and [1,1] checks it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void planStatus(PlanChannelEntity data) {
        if (null == data){
            BCLLog.e("data == null");
            return;
        }
        alarmStatusList = data.getAlarmStatusList();
        if (null == alarmStatusList || alarmStatusList.isEmpty()){
            getChannelsAlertPlanStatus();
        }else {
            if (alarmStatusList.contains(0)) {
                isStPlanManagement.setChecked(false);
            } else {
                isStPlanManagement.setChecked(true);
            }
        }
    }


    /**
     * 获取布防状态
     */
    private void getChannelsAlertPlanStatus() {
        if (null == configEasyDevice){
            BCLLog.e("easyDevice == null");
            return;
        }
        if (null == planChannels || planChannels.size()<1) {
            BCLLog.e("null == planChannels || planChannels.size() < 1");
            return;
        }
        AlertPlanChannelsStatus alertPlanChannelsStatus = new AlertPlanChannelsStatus();
        alertPlanChannelsStatus.setAlertType(1);
        int[] planChannelInts = new int[planChannels.size()];
        int[] stateList = new int[planChannels.size()];
        for (int i = 0; i < planChannels.size(); i++) {
            planChannelInts[i] = planChannels.get(i).getiNum();
        }
        alertPlanChannelsStatus.setChn_list(planChannelInts);
        alertPlanChannelsStatus.setState_list(stateList);
        alertPlanChannelsStatus.setCount(planChannels.size());
        configEasyDevice.getChanelAlertPlanStatus(alertPlanChannelsStatus, new TDSDKListener.TDGetChanelAlertPlanStatusCallBack() {
            @Override
            public void onSuccess(JSONArray stateList) {
                try {
                    if (stateList != null && stateList.length() > 0) {
                        if (null == alarmStatusList){
                            alarmStatusList = new ArrayList<>();
                        }
                        alarmStatusList.clear();
                        for (int i = 0; i < stateList.length(); i++) {
                            int status = stateList.optInt(i);
                            alarmStatusList.add(status);
                        }
                        if (alarmStatusList.contains(0)) {
                            isStPlanManagement.setChecked(false);
                        } else {
                            isStPlanManagement.setChecked(true);
                        }
                    } else {
                        // An empty reply is reported with the same toast used for errors, and the
                        // cached list is kept.
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_channel_alert));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_channel_alert)+"("+error+")");
            }
        });
    }


    /**
     * 控制布防撤防
     */
    public void setChannelsAlertPlanStatus(int enable) {
        if (null == configEasyDevice){
            BCLLog.e("easyDevice == null");
            return;
        }
        if (null == planChannels || planChannels.size()<1) {
            BCLLog.e("null == planChannels || planChannels.size() < 1");
            return;
        }
        ChannelProtectEnable channelProtectEnable = new ChannelProtectEnable();
        channelProtectEnable.setAlertType(1);
        channelProtectEnable.setEnable(enable);
        int[] planChannelInts = new int[planChannels.size()];
        for (int i = 0; i < planChannels.size(); i++) {
            planChannelInts[i] = planChannels.get(i).getiNum();
        }
        channelProtectEnable.setChn(planChannelInts);
        channelProtectEnable.setCount(planChannels.size());
        showMyProgressDialog();
        configEasyDevice.setChannelsAlertPlanEnable(channelProtectEnable, new TDSDKListener.TDSetChannelsAlertPlanEnableCallBack() {
            @Override
            public void onSuccess(int errorCode) {
                hiddenProgressDialog();
                if (enable == 1) {
                    isStPlanManagement.setChecked(true);
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_protect_success));
                    if (null != alarmStatusList && !alarmStatusList.isEmpty()){
                        for (int i = 0; i < alarmStatusList.size(); i++) {
                            alarmStatusList.set(i, 1);
                        }
                    }
                } else {
                    isStPlanManagement.setChecked(false);
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_removal_success));
                    if (null != alarmStatusList && !alarmStatusList.isEmpty()){
                        for (int i = 0; i < alarmStatusList.size(); i++) {
                            alarmStatusList.set(i, 0);
                        }
                    }
                }
            }

            @Override
            public void onError(int error) {
                hiddenProgressDialog();
                if (enable == 1) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_protect_failed));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_removal_failed));
                }
            }
        });
    }


    /**
     * The upgrade row is shown only when the device reports the capability and the app supports
     * cloud upgrade. If the AppConfigUtil instance is null, app support is taken to be true.
     */
    private void setCheckUpdateEnable(boolean manunalEnable) {
        AppConfigUtil appConfigInstance = AppConfigUtil.getInstance();
        boolean isSupportCloudUp = true;
        if (null != appConfigInstance){
            isSupportCloudUp = appConfigInstance.isSupportCloudUpdate();
        }
        //是否支持 云平台升级
        manunalEnable = manunalEnable && isSupportCloudUp;

        rlDeviceCheckUpdate.setVisibility(manunalEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否支持三个管理和布放撤防
     */
    private boolean isSupportAlarmManage() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null ){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportAlarmManage() == 1){
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDetach() {

    }


}
