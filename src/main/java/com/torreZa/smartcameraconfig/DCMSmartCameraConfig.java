/*
 * Builds the remote-settings screen for one channel of a camera host and sends each settings row
 * to its own screen. loadData reads the product id and channel number from the launching intent
 * and looks up the Host and TDEasyDevice. If the device reports logon status 1, initDeviceData
 * chooses which rows to show from the connection type, the record flag, the sharing state and the
 * app config. onClick passes host, strProductId and channelNum on through intent extras or ARouter
 * routes, and asks for confirmation before deleting the device. onActivityResult writes a renamed
 * channel back to TDDataSDK and updates the linkage audio copy held in alarmConfig.
 */
package com.torreZa.smartcameraconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.ipcconfig.DCMConfigDeviceInfo;
import com.torreZa.ipcconfig.DCMModifyChannelName;
import com.torreZa.remotesetting.MfrmRemoteSettingSystemConfigurationController;
import com.torreZa.remotesetting.RsMfrmRemoteSettingRecordConfigurationController;
import com.torreZa.remotesetting.smartcamera.RsMfrmSmartAudioManageController;
import com.torreZa.remotesetting.smartcamera.RsMfrmSmartDiskController;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.ConfigCommonPara;
import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.LightStatus;
import com.mobile.basesdk.bean.LinkInfo;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * Shared state is host, configEasyDevice, channelNum and strProductId, set in loadData and read by
 * later clicks. alarmConfig, lightStatus and flag are filled and changed only by the SDK callbacks
 * below.
 */
public class DCMSmartCameraConfig extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private RelativeLayout back;
    private TextView channelNameTxt;
    private RelativeLayout systemConfigurationRl;
    private RelativeLayout deleteDev;
    private RelativeLayout channelModify;
    private RelativeLayout alertSetting;
    private RelativeLayout alarmSettingRl;
    /**
     * Holds -1 until loadData runs, and loadData replaces a -1 with 1, so later code always sees a
     * real channel number.
     */
    private int channelNum = -1;
    private TextView linkageDetailAudio;
    private TextView tvDeviceName;
    private TextView tvDeviceId;
    private RelativeLayout rlDeviceShare;//设备分享
    private RelativeLayout rlRecordConfiguration;
    private RelativeLayout rlDeviceDetails;

    private Host host;
    private String strProductId; // 当前设备id
    private TDEasyDevice configEasyDevice;//设备
    private LinearLayout deviceOnline;

    private RelativeLayout rlMessageNotification;
    private RelativeLayout rlAdvancedConfig;
    private final int TURN_OFF_STATUS = 0;//关闭状态
    private final int TURN_ON_STATUS = 1;//开启状态
    /**
     * Set when the device-details screen is opened, so that onResume re-reads the host caption
     * once on return. It is cleared only after a successful re-read.
     */
    private boolean isToDeviceDetail ;
    /**
     * Request code that onActivityResult uses to tell the channel-rename result apart from other
     * results.
     */
    private final static int INTENT_TO_MODIFY_CHANNEL_NAME = 200;
    private RelativeLayout rlDeviceTransfer;//设备变更
    private TextView tvShareTransfer;//分享和变更合二为一
    /**
     * The "from" extra given by the caller. The value "realplay" hides the delete and
     * system-configuration rows and changes the toast wording for missing push permission.
     */
    private String mFrom ;//返回该页面的源类

    private Handler handler;

    /**
     * The first resume after a launch has isToDeviceDetail false and does nothing here. After the
     * details screen closes, the host is fetched again because that screen may have renamed the
     * device.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isToDeviceDetail) {
            host = TDDataSDK.getInstance().getHostById(strProductId);
            if (host == null) {
                BCLLog.e("host == null");
                // The flag stays true on this early return, so the next resume tries the lookup
                // again.
                return;
            }
            tvDeviceName.setText(host.getStrCaption());
            isToDeviceDetail = false;
        }
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * initView reads mFrom, so this must run before initView for the realplay check there to see
     * the caller's value.
     */
    @Override
    protected void initVariables() {
        mFrom = getIntent().getStringExtra("from");
    }

    /**
     * Every row, and the back button, routes to the single onClick below, which tells them apart
     * by view id.
     */
    @Override
    protected void addListener() {
        systemConfigurationRl.setOnClickListener(this);
        deleteDev.setOnClickListener(this);
        back.setOnClickListener(this);
        channelModify.setOnClickListener(this);
        alertSetting.setOnClickListener(this);
        rlRecordConfiguration.setOnClickListener(this);
        rlDeviceDetails.setOnClickListener(this);
        alarmSettingRl.setOnClickListener(this);
        rlMessageNotification.setOnClickListener(this);
        rlAdvancedConfig.setOnClickListener(this);
        rlDeviceShare.setOnClickListener(this);
        rlDeviceTransfer.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.dcm_smart_config_view;
    }

    /**
     * Binds the views only. Row visibility based on the device is decided later, in loadData and
     * initDeviceData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceOnline = findViewById(R.id.device_online);
        systemConfigurationRl = findViewById(R.id.rl_system_configuration);
        deleteDev = findViewById(R.id.rl_delete_dev);
        title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_remote_setting_ipc));
        back = findViewById(R.id.btn_tb_left);
        channelModify = findViewById(R.id.rl_modify_channel_name);
        channelNameTxt = findViewById(R.id.txt_channel_name);
        alertSetting = findViewById(R.id.rl_dev_alert);
        rlRecordConfiguration = findViewById(R.id.rl_record_configuration);
        alarmSettingRl = findViewById(R.id.rl_alarm_setting);
        linkageDetailAudio = findViewById(R.id.txt_linkage_detailaudio);
        rlDeviceDetails = findViewById(R.id.rl_device_details);
        tvDeviceName = findViewById(R.id.tv_ipc_device_name);
        tvDeviceId = findViewById(R.id.tv_ipc_device_id);
        rlMessageNotification = findViewById(R.id.rl_message_notification);
        rlAdvancedConfig = findViewById(R.id.rl_advanced_configuration);
        rlDeviceShare = findViewById(R.id.rl_device_share);
        rlDeviceTransfer = findViewById(R.id.rl_device_transfer);
        tvShareTransfer = findViewById(R.id.tv_share_transfer);

        // When opened from live play, this screen configures a channel rather than the whole
        // device, so device-level delete and system configuration are removed.
        if(mFrom != null && "realplay".equals(mFrom)){
            deleteDev.setVisibility(View.GONE);
            systemConfigurationRl.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when mFrom is exactly "realplay". A null or empty value gives false.
     */
    private boolean isChannelConfig(){
        if(!TextUtil.isEmpty(mFrom) && "realplay".equals(mFrom))    return true;
        return false;
    }

    /**
     * A true argument hides the device_online view and false shows it. loadData passes false
     * exactly when the device reports logon status 1.
     */
    private void showDeviceNotOnlineView(boolean flag) {
        if (flag) {
            deviceOnline.setVisibility(View.GONE);
        } else {
            deviceOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless both configEasyDevice and host are set. Other connection types, or a
     * DDNS host that is not a SmartCamera, keep the layout's default visibility.
     */
    private void initDeviceData(){
        // In the P2P branch, the record row follows host.isRecordEnable. Share is offered only for
        // hosts this account owns. Transfer also needs the app-config switch.
        if (configEasyDevice != null && host != null && host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            if(host.isRecordEnable()){
                isShowRecordConfigurationRl(true);
            }else{
                isShowRecordConfigurationRl(false);
            }
            // The first channel whose number equals channelNum supplies the caption. If none
            // matches, the channel-name text is left unchanged.
            for (final Channel channel : TDDataSDK.getInstance().getAllChannels(host.getStrId())) {
                if (channel.getiNum() == channelNum) {
                    // The text update is posted through runOnUiThread, so it is applied on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            channelNameTxt.setText(channel.getStrCaption());
                        }
                    });
                    break;
                }
            }
            isShowAlarmSettingRl(true);
            isShowDeviceShare(!isShareDevice(this.host));
            // Example: an owned host with supportTransfer 1 shows the transfer row. A shared host
            // hides it whatever the config says.
            isShowDeviceTransfer(isSupportTransfer() && !isShareDevice(this.host));
            // This must come after both visibility calls above, because it reads their results to
            // decide whether the shared title shows.
            isShowShareTransferTitle();
        } else if (configEasyDevice != null && host != null && host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() && host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            showDDNSSmartdView();
        }
    }

    /**
     * 是分享设备或者设备原始主人的owerId
     */
    private boolean isShareDevice(Host mHost) {
        if (mHost == null) {
            return false;
        }
        // A host counts as shared if its isShare flag is set, or if its owner id equals the fixed
        // marker string that this code compares against.
        boolean isShareDevice = mHost.isShare() || mHost.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED");
        return isShareDevice;
    }

    @Override
    protected void loadData() {
        // Without an intent, nothing is loaded and the rows keep their initial state.
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        // Example: a caller that sends no ChannelNum extra gets channel 1.
        if (channelNum == -1) {
            channelNum = 1;
        }
        host = TDDataSDK.getInstance().getHostById(strProductId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        tvDeviceName.setText(host.getStrCaption());
        // P2P hosts show their id and DDNS hosts show their address. Any other connection type
        // leaves the id text as the layout set it.
        if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()){
            tvDeviceId.setText(host.getStrId());
        }else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()){
            tvDeviceId.setText(host.getAddress());
        }
        configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        // A logon status other than 1, or a null device, skips initDeviceData entirely, so only
        // the default rows remain.
        if(configEasyDevice != null && configEasyDevice.getDeviceLogonStatus() == 1){
            showDeviceNotOnlineView(false);
            initDeviceData();
        }else{
            showDeviceNotOnlineView(true);
        }
    }


    /**
     * Ddns的
     */
    public void showDDNSSmartdView() {
        // Hides system configuration and alarm linkage and forces the record row on.
        systemConfigurationRl.setVisibility(View.GONE);
        rlRecordConfiguration.setVisibility(View.VISIBLE);
        alarmSettingRl.setVisibility(View.GONE);
    }
    /**
     * 录像计划
     */
    public void isShowRecordConfigurationRl(boolean isP2P) {
        // Despite the parameter name, initDeviceData passes host.isRecordEnable here, not a
        // connection type.
        if (isP2P){
            rlRecordConfiguration.setVisibility(View.VISIBLE);
        }else{
            rlRecordConfiguration.setVisibility(View.GONE);
        }
    }

    /**
     * 报警联动
     */
    public void isShowAlarmSettingRl(boolean isSmartCamera) {
        if (isSmartCamera){
            alarmSettingRl.setVisibility(View.VISIBLE);
        }else {
            alarmSettingRl.setVisibility(View.GONE);
        }
    }

    /**
     * 设备分享
     */
    public void isShowDeviceShare(boolean devShare) {
        // Called with true only for hosts that isShareDevice does not mark as shared.
        if(devShare){
            rlDeviceShare.setVisibility(View.VISIBLE);
        }else{
            rlDeviceShare.setVisibility(View.GONE);
        }
    }

    /**
     * 设备变更
     */
    public void isShowDeviceTransfer(boolean isSmartCamera) {
        // Receives the combined result of isSupportTransfer and the non-shared check.
        if(isSmartCamera){
            rlDeviceTransfer.setVisibility(View.VISIBLE);
        }else{
            rlDeviceTransfer.setVisibility(View.GONE);
        }

    }
    /**
     * 分享和变更只要展示一个都要展示分享和变更的title
     */
    private void isShowShareTransferTitle() {
        // The share/transfer heading shows when at least one of the two rows is visible. Example:
        // share GONE and transfer VISIBLE gives a visible heading.
        if(rlDeviceShare.getVisibility() == View.VISIBLE || rlDeviceTransfer.getVisibility() == View.VISIBLE){
            tvShareTransfer.setVisibility(View.VISIBLE);
        }else{
            tvShareTransfer.setVisibility(View.GONE);
        }
    }
    /**
     * Each branch matches one view id. Note the channel-number key differs: the alarm and message
     * routes use "channelNum", while the record and advanced screens use "ChannelNum". Each
     * receiver must read the exact key it is given.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_device_details) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeviceDetail");
            startActivity(DCMConfigDeviceInfo.createIntent(this, strProductId, channelNum));
            // This is set after the navigation call, so onResume refreshes the device name when
            // the user comes back.
            isToDeviceDetail = true;
        } else if (v.getId() == R.id.rl_system_configuration) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickSettingSystemConfig");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("StrProductId", strProductId);
            bundle.putSerializable("Host", host);
            intent.putExtras(bundle);
            intent.setClass(this, MfrmRemoteSettingSystemConfigurationController.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_modify_channel_name) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (channelNameTxt != null) {
                bundle.putString("OldChannelName", channelNameTxt.getText().toString());
            }
            bundle.putInt("ChannelNum", channelNum);
            bundle.putSerializable("ConfigEasyDevice", configEasyDevice);
            intent.putExtras(bundle);
            intent.setClass(this, DCMModifyChannelName.class);
            // The result comes back to onActivityResult with request code
            // INTENT_TO_MODIFY_CHANNEL_NAME. The current caption is passed so the next screen can
            // show it.
            startActivityForResult(intent, INTENT_TO_MODIFY_CHANNEL_NAME);
            StatisticManager.getInstance().onEvent(this, "DCM_onClickModifyChannelName");
        } else if (v.getId() == R.id.rl_delete_dev) {
            // No dialog is shown without a host, and the delete callback reads host.getStrId() on
            // success, so it relies on this guard.
            if (host == null) return;
            StatisticManager.getInstance().onEvent(context, "DCM_onClickDeleteDevice");
            // A host with bind status 1 on a P2P or ALI connection gets the wording for a bound
            // device. All other hosts get the generic tip.
            boolean supportUnBind = host.getBindStatus() == 1 && (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue());
            AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    // Deletion starts only from the dialog's OK button. Cancel does nothing.
                    onClickDeleteDevice();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(supportUnBind ? R.string.dcm_device_delete_dialog_message : R.string.dcm_default_operation_tips)
                    , BCLStringUtils.getString(supportUnBind ? R.string.dcm_delete_device_notice : R.string.dcm_device_delete_dialog_message));
            dialog.show();
        } else if (v.getId() == R.id.rl_record_configuration) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickRecordConfig");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("StrProductId", strProductId);
            bundle.putInt("ChannelNum", channelNum);
            bundle.putSerializable("Host", host);
            intent.putExtras(bundle);
            intent.setClass(this, RsMfrmRemoteSettingRecordConfigurationController.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_alarm_setting) {
            if (host != null) {
                StatisticManager.getInstance().onEvent(this, "DCM_onClickAlarmConfig");
                ARouter.getInstance().build("/ipcalarmset/AMIPCAlarmSetActivity")
                        .withSerializable("host", host)
                        .withInt("channelNum", channelNum).navigation();
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            }
        } else if (v.getId() == R.id.rl_message_notification) {//消息推送设置
            StatisticManager.getInstance().onEvent(this, "DCM_onClickMessageNofity");
            // Access is blocked only when the host is shared and the auth check fails. Owned hosts
            // always reach the notification screen.
            if(isShareDevice(host) && !isHaveAlarmPermission(host, channelNum)){
                if(isChannelConfig()){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_no_message_push_auth));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_no_alarm_permision));
                }
            }else{
                ARouter.getInstance().build("/messagenotify/AMMessageNotifactionActivity")
                        .withSerializable("host", host)
                        .withInt("channelNum", channelNum)
                        .withBoolean("isFromIPC", true).navigation();
            }
        } else if (v.getId() == R.id.rl_advanced_configuration) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickAdvancedConfiguration");
            // This route is the only one that also forwards configEasyDevice and mFrom. The next
            // screen can therefore repeat the realplay check.
            ARouter.getInstance().build("/torreza/DCMAdvancedConfigActivity")
                    .withSerializable("host", host)
                    .withInt("ChannelNum", channelNum)
                    .withString("StrProductId", strProductId)
                    .withSerializable("easyDevice", configEasyDevice)
                    .withString("from", mFrom)
                    .navigation();
        } else if (v.getId() == R.id.rl_device_share) { //设备分享
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeviceShare");
            // This local host hides the field and is re-read from the SDK at click time. The share
            // screen therefore gets the SDK's current copy.
            Host host = TDDataSDK.getInstance().getHostById(strProductId);
            if (host == null) return;
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            // Without an easy device that has admin auth, the click does nothing, with no toast.
            if (easyDevice == null || !easyDevice.isAdminAuth()) return;
            ARouter.getInstance().build("/sharemodule/sharedevice/SMShareDeviceController")
                    .withSerializable("host", host).navigation(this);
        } else if (v.getId() == R.id.rl_device_transfer) {//设备变更
            StatisticManager.getInstance().onEvent(this, "DCM_onClickTransfer");
            ARouter.getInstance().build("/torreza/DCMDeviceTransferAccountActivity")
                    .withSerializable("host", host)
                    .navigation();
        }
    }

    /**
     * 是否有报警权限
     */
    private boolean isHaveAlarmPermission(Host host, int channel) {
        AuMAuthProvider auMAuthProvider;
        // Returns false for a null host, when the auth service route finds no provider, when no
        // result comes back, or when the result says it cannot.
        if (host == null) return false;
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        // Asks the auth module about type 7 for this host id and channel number. The provider
        // decides the answer.
        auMCheckAuthParam.setAuMAuthType(7);
        auMCheckAuthParam.setiChannelNo(channel);
        auMCheckAuthParam.setStrHostId(host.getStrId());
        auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult checkResult = null;
        if (auMAuthProvider != null) {
            checkResult = auMAuthProvider.checkAuthWithParam(auMCheckAuthParam, this);
        }
        if (checkResult != null && checkResult.isCan()) {
            return true;
        } else {
            return false;
        }
    }

    private final int SET_LIGHT_STATUS_ON = 100;
    private final int SET_LIGHT_STATUS_OFF = 0;

    /**
     * 设置灯状态
     */
    private void setLightStatus(int status) {
        // Checks the network, then the device, and only then shows the progress dialog. Every
        // later exit path must hide that dialog again.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }
        if (configEasyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        // lightStatus is normally filled by getLightStatus. If it is still null, an empty object
        // is created here.
        if (lightStatus == null) {
            lightStatus = new LightStatus();
        }
        showMyProgressDialog();
        int[] ledvalue = lightStatus.getLedvalue();
        // The progress dialog is already shown at this point, so this failure path hides it before
        // returning.
        if (ledvalue == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_set_light_status_failed));
            hiddenProgressDialog();
            return;
        }
        // Every LED is given the same value. Example: three entries with status 100 become
        // [100,100,100], and ledcnt and ledvaluesize both become 3.
        for (int i = 0; i < ledvalue.length; i++) {
            ledvalue[i] = status;
        }
        lightStatus.setLedcnt(ledvalue.length);
        lightStatus.setLedvaluesize(ledvalue.length);
        configEasyDevice.setLightStatus(lightStatus, new TDSDKListener.TDSetLightStatusCallBack() {
            @Override
            public void onSuccess(int nTransIndex) {
                hiddenProgressDialog();
                // flag records the last state the device confirmed: true only when 100 was sent
                // and accepted.
                flag = (status == SET_LIGHT_STATUS_ON) ? true : false;
            }

            @Override
            public void onError(int nErrorID) {
                hiddenProgressDialog();
                // The loop above already overwrote the shared array, so it is reset from flag.
                // Example: flag false resets every entry to 0.
                int[] ledvalue = lightStatus.getLedvalue();
                for (int i = 0; i < ledvalue.length; i++) {
                    if (flag){
                        ledvalue[i] = SET_LIGHT_STATUS_ON;
                    }else{
                        ledvalue[i] = SET_LIGHT_STATUS_OFF;
                    }
                }
                lightStatus.setLedcnt(ledvalue.length);
                lightStatus.setLedvaluesize(ledvalue.length);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_set_light_status_failed) + "(" + nErrorID + ")");
            }
        });
    }

    /**
     * Returns early only when strProductId is the empty string. Otherwise the delete request goes
     * to TDDataSDK under the logged-in account.
     */
    private void onClickDeleteDevice() {
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        showMyProgressDialog();
        final String userAccount = LoginUtils.getUserAccount(getBaseContext());
        TDDataSDK.getInstance().deleteHost(userAccount, strProductId,
                new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String method) {
                        hiddenProgressDialog();
                        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(strProductId);
                        // On success, the local easy device is released and the cached channel
                        // images are removed before other screens are told.
                        TDEasySDK.getInstance().destroyEasyDevice(device);
                        deleteChannelImage();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_delete_successed));
                        Intent intent = new Intent();
                        // Receivers of this action get isFrom "devDeleate" and the deleted host
                        // id, so they can drop the device.
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "devDeleate");
                        intent.putExtra("hostStrId", host.getStrId());
                        sendBroadcast(intent);
                        // FLAG_ACTIVITY_CLEAR_TOP clears the settings screens above home, and
                        // finish closes this one as well.
                        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_delete_failed));
                    }
                });
    }


    /**
     * 删除该设备的图片
     */
    private void deleteChannelImage() {
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        // Removes this host's files under the channel-image directory, using strProductId to pick
        // them.
        FileUtils.deleteHostFile(AppMacro.CHANNEL_IMAGE_PATH, strProductId);
    }

    /**
     * 进入报警联动的提示音设置界面
     */
    public void onClickAlarmLinkageManagement() {
        // Uses the first LinkInfo of type 4. If that entry has enable 1, its name is used. If it
        // is disabled, the no-tone string is used.
        String audioName = "";
        if (alarmConfig != null && alarmConfig.getInfo() != null) {
            for (int i = 0; i < alarmConfig.getInfo().size(); i++) {
                LinkInfo linkInfo = alarmConfig.getInfo().get(i);
                if (linkInfo.getType() == 4) {
                    if (linkInfo.getEnable() == 1) {
                        audioName = linkInfo.getName();
                    } else {
                        audioName = BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone);
                    }
                    break;
                }
            }
        }
        //如果音频名称是空字符串或者null值，默认为无提示音
        if (audioName == null || "".equals(audioName)) {
            currentAudioName = BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone);
        } else {
            currentAudioName = audioName;
        }

        Intent intent = new Intent(this, RsMfrmSmartAudioManageController.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Host", host);
        bundle.putString("audioName", currentAudioName);
        bundle.putString("StrProductId", strProductId);
        intent.putExtras(bundle);
        // Request code 0 is not checked in onActivityResult. The audio screen's reply is
        // recognised by result code 2 instead.
        startActivityForResult(intent, 0);
    }

    /**
     * 进入格式化界面
     */
    public void onClickFormatCard() {
        // Opens the disk screen only when a host is loaded. Otherwise it shows the not-supported
        // toast.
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
     * Last infrared state confirmed by the device. It starts as TURN_OFF_STATUS and changes only
     * in the success callbacks below.
     */
    private int infraredLamStatus = TURN_OFF_STATUS;
    private int iClose = 0;
    private int iOpen = 1;
    /**
     * Kept as a field so the async callbacks can read the enable value that was sent.
     */
    private ConfigCommonPara para=null;

    /**
     * Sends a ConfigCommonPara of type 7 with enable set to iValue. infraredLamStatus is updated
     * only when the device confirms.
     */
    private void setInfraredLamStatus(int iValue) {
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }
        if (configEasyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        para = new ConfigCommonPara();
        para.setPara_type(7);
        para.setEnable(iValue);
        configEasyDevice.setInfraredLamStatus(para, new TDSDKListener.TDSetInfraredLamStatusCallBack() {
            @Override
            public void onSuccess(int nTransIndex) {
                hiddenProgressDialog();
                infraredLamStatus = para.getEnable();
            }

            @Override
            public void onError(int nErrorID) {
                hiddenProgressDialog();
                int enable = para.getEnable();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail) + "(" + nErrorID + ")");
            }
        });
    }

    /**
     * The LED state shared by getLightStatus and setLightStatus. setLightStatus changes its value
     * array in place.
     */
    private LightStatus lightStatus = null;
    private final int LIGHT_ON = 100;
    private final int LIGHT_OFF = 0;
    // false:灯关闭状态，true:灯开启状态
    private boolean flag = false;

    /**
     * 获取灯光状态
     */
    private void getLightStatus() {
        // Stores the device's LightStatus and sets flag to whether any LED reports LIGHT_ON.
        // LIGHT_ON has the same value (100) as SET_LIGHT_STATUS_ON.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }
        if (configEasyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        configEasyDevice.getLightStatus(new TDSDKListener.TDGetLightStatusCallBack() {
            @Override
            public void onSuccess(LightStatus lightStatus_) {
                lightStatus = lightStatus_;
                hiddenProgressDialog();
                int finishCount = 0;
                for (int i = 0; i < lightStatus.getLedvalue().length; i++) {
                    if (lightStatus.getLedvalue()[i] == LIGHT_ON) {
                        finishCount++;
                    }
                }
                // Example: values [0,100,0] count one LED at 100, so flag becomes true. All zeros
                // gives false.
                flag = (finishCount != 0) ? true : false;

            }

            @Override
            public void onError(int nErrorID) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_get_light_status_failed) + "(" + nErrorID + ")");
            }
        });
    }

    //获取红外灯状态
    private void getInfraredLamStatus() {
        // On success, infraredLamStatus is replaced with the device's value. On error, it keeps
        // its last value.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }
        if (configEasyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        configEasyDevice.getInfraredLamStatus(new TDSDKListener.TDGetInfraredLamStatusCallBack() {
            @Override
            public void onSuccess(int infraredLamStatus_) {
                hiddenProgressDialog();
                infraredLamStatus = infraredLamStatus_;
            }

            @Override
            public void onError(int nErrorID) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_get_infrared_lamp_status_failed) + "(" + nErrorID + ")");
            }
        });
    }

    /**
     * Alarm-linkage config from the device. It is read when opening the audio screen and updated
     * when the audio screen returns.
     */
    private ExtDevAlarmConfig alarmConfig = null;

    /**
     * 获取扩展参数
     */
    private void getExtDevDetail() {
        // A null result or an error leaves alarmConfig and the label unchanged. Only a non-null
        // config reaches initDevConfig.
        if (configEasyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        configEasyDevice.getAlertAlarmDetail(new TDSDKListener.TDGetAlertAlarmDetailCallBack() {
            @Override
            public void onSuccess(ExtDevAlarmConfig alarmConfig_) {
                hiddenProgressDialog();
                alarmConfig = alarmConfig_;
                if (alarmConfig == null) {
                    return;
                }
                initDevConfig(alarmConfig);

            }

            @Override
            public void onError(int nErrorID) {
                hiddenProgressDialog();
            }
        });
    }

    /**
     * 初始化扩展参数界面
     */
    public void initDevConfig(ExtDevAlarmConfig alarmConfig) {
        // There is no break, so if several type-4 entries exist, the last one sets the label.
        // Enable values other than 0 or 1 pass "", which setText also shows as no tone.
        for (int i = 0; i < alarmConfig.getInfo().size(); i++) {
            LinkInfo linkInfo = alarmConfig.getInfo().get(i);
            if (linkInfo.getType() == 4) {// 音频
                if (linkInfo.getEnable() == 1) {// 开启
                    setText(linkInfo.getName());
                } else if (linkInfo.getEnable() == 0) {// 关闭
                    setText(BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone));
                } else {
                    setText("");
                }
            }
        }
    }

    /**
     * 设置音频文件名
     */
    public void setText(String aName) {
        // Example: "Bell" is shown as "(Bell)". A null or empty name is shown as the no-tone
        // string in parentheses.
        if (aName!= null && !"".equals(aName)) {
            linkageDetailAudio.setText("(" + aName + ")");
        } else {
            linkageDetailAudio.setText("("+BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone)+")");
        }
    }

    /**
     * Audio name last sent to or returned from the audio screen. It decides the enable value
     * written back in onActivityResult.
     */
    private String currentAudioName;//当前音频名称

    /**
     * A null data intent ends handling for every request. Result code 2 (audio) and RESULT_OK (-1,
     * rename) are distinct, so one result runs at most one branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        if (2 == resultCode) {
            Bundle bundle = data.getExtras();
            if (null == bundle)
                return;
            RecordingAudioEx audiodata = (RecordingAudioEx) bundle.getSerializable("recordingAudio");
            if (audiodata == null)
                return;
            // Without a loaded alarmConfig, the returned audio is dropped and the label is not
            // changed.
            if (null == alarmConfig || alarmConfig.getInfo() == null) {
                return;
            }
            setText(audiodata.getAudioName());
            currentAudioName = audiodata.getAudioName();
            for (int i = 0; i < alarmConfig.getInfo().size(); i++) {
                LinkInfo linkInfo = alarmConfig.getInfo().get(i);
                if (linkInfo.getType() == 4) {// 音频
                    // The no-tone text selects enable 0, and any other name selects 1. Only the
                    // first type-4 entry is updated, in memory only.
                    if (currentAudioName.equals(BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone))) {
                        linkInfo.setEnable(0);
                    } else {
                        linkInfo.setEnable(1);

                    }
                    linkInfo.setName(audiodata.getAudioName());
                    break;
                }
            }
        }
        if(requestCode == INTENT_TO_MODIFY_CHANNEL_NAME) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (null == bundle)
                    return;
                // An empty or missing name ends handling, so the caption is never cleared through
                // this path.
                if (bundle.getString("ChannelName") == null || "".equals(bundle.getString("ChannelName"))) {
                    return;
                }
                String channelName = data.getStringExtra("ChannelName");
                // The new name is stored under the id of the host channel whose number equals
                // channelNum. If none matches, only the label and broadcast below change.
                for (int i = 0; i < host.getChannels().size(); i++) {
                    if (channelNum == host.getChannels().get(i).getiNum()) {
                        TDDataSDK.getInstance().modifyChannelName(host.getChannels().get(i).getStrId(), channelName);
                        break;
                    }
                }
                channelNameTxt.setText(channelName);
                sendChannelNameChangeBrocast(strProductId);
            }
        }
    }

    /**
     * 判断是否支持设备变更 依据appconfig
     */
    private boolean isSupportTransfer() {
        // Transfer is supported only when the app config and its FunctionStatus both exist and
        // getSupportTransfer() returns 1.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportTransfer() == 1)
                return true;
        }
        return false;
    }

    /**
     * 广播通知通道画面的通道名称有变化
     */
    private void sendChannelNameChangeBrocast(String hostId) {
        // Type 3 with the host id tells listeners that a channel name changed. setPackage keeps
        // the broadcast inside this app's package.
        Intent intent = new Intent("com.belrotor.manager");
        intent.putExtra("Type", 3);
        intent.putExtra("HostId", hostId);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
