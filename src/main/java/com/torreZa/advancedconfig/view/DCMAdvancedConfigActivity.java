/*
 * Shows a device's advanced settings menu and routes each entry to its own settings screen or to a
 * switch change. initVariables reads the device, channel and alarm extras from the intent and
 * registers for EventBus alarm status events, which onDestroy unregisters. loadData hands these to
 * the presenter, which answers through the View callbacks below by showing or hiding rows and
 * setting switch states. Clicks start sub-screens with bundles carrying product id, host and
 * channel number, or pass the negated switch state back to the presenter. The linkage audio screen
 * is started for a result, and the chosen audio is written back into the presenter's alarm config.
 */
package com.torreZa.advancedconfig.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.advancedconfig.contract.DCMAdvancedConfigContract;
import com.torreZa.advancedconfig.presenter.DCMAdvancedConfigPresenter;
import com.torreZa.remotesetting.RsMfrmRemoteSettingUsersManageController;
import com.torreZa.remotesetting.alarmout.MdlgAlarmOutputView;
import com.torreZa.remotesetting.alert.MfrmAlertSetController;
import com.torreZa.remotesetting.alert.MfrmSmartAlertSetController;
import com.torreZa.remotesetting.alertball.MfrmAlertPlanChannelController;
import com.torreZa.remotesetting.alertball.MfrmSpeechListController;
import com.torreZa.remotesetting.channelsetting.facecontrol.MfrmFaceDeploymentController;
import com.torreZa.remotesetting.smartcamera.RsMfrmSmartAudioManageController;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.remotesetting.videoparam.DCMVideoParamSetting;
import com.torreZa.videoblock.view.DCMVideoBlockingActivity;
import com.mobile.basesdk.bean.ExtDevAlarmConfig;
import com.mobile.basesdk.bean.LinkInfo;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.deviceModule.bean.PlanChannelEntity;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高级功能配置页
 *
 * @note 用于显示设备高级配置项
 */

public class DCMAdvancedConfigActivity extends BaseActivity implements DCMAdvancedConfigContract.View, View.OnClickListener {
    /*header view*/
    private RelativeLayout rlBack;//返回键
    private TextView title;       //标题

    /**
     * Product id of the device; it is used to look up the easy device when none is passed, and it
     * is sent to the sub-screens that read a StrProductId extra.
     */
    private String strProductId;
    /**
     * A value of -1 changes speech upload routing, because both single-channel branches in onClick
     * need a real channel number.
     */
    private int channelNum; //通道号，未传入时为-1
    /**
     * Host read from the intent; speech upload and alarm settings read its device type and
     * channels, so those paths expect the host extra to be present.
     */
    private Host host;
    /**
     * 告警策略开关状态，用于控制告警策略入口显示
     */
    public boolean alarmEnable;
    /**
     * 告警状态
     */
    public ArrayList<Integer> alarmStatusList;
    /**
     * Caller tag; the value realplay marks channel-level configuration, see isChannelConfig.
     */
    private String from;
    /**
     * Device handle passed to the presenter's loadData; when the intent carries none, it comes
     * from a lookup by product id.
     */
    private TDEasyDevice easyDevice;

    /*控制页面显示的UI控件*/
    private RelativeLayout paramSetting;//视频参数设置
    private RelativeLayout alertSetting;//告警设置
    private RelativeLayout rlPlanManagement;//告警策略
    private RelativeLayout rlFaceSetting;//人脸布控
    private RelativeLayout rlDeviceNetCheck;//设备网络诊断
    private RelativeLayout rlSpeechUpload;  //语音上传
    private RelativeLayout rlAlarmOut;//报警输出
    private RelativeLayout accountConfiguration;// Account configuration
    private RelativeLayout deviceInfraredLampRl;//智能IPC 设备红外灯设置
    private RelativeLayout deviceLightRl;//智能IPC 设备照明灯设置
    /**
     * Reflects the lamp state the presenter reports through updateRedLightEnable; its checked
     * state is read after a click to choose the statistics label.
     */
    private AssSwitchButton mstInfraredlamp; ////智能IPC 设备红外灯开关
    private AssSwitchButton mstLightSwitch;// 智能IPC 设备照明灯开关
    private RelativeLayout alarmLinkageManagementRl; //智能IPC 智能联动广播
    /**
     * When their rows are clicked, the presenter is asked for the negation of the shown checked
     * state. The shown state follows when the presenter calls updateWifiLightState,
     * updateHourlyState or updateVoiceAutoState.
     */
    private AssSwitchButton stWifiLight, mSt_hourlyChime, mStVoiceAuto;
    /**
     * Row containers that receive the clicks for those three switches.
     */
    private LinearLayout llWifiLight, llHourlyChime, llVoiceAuto;

    /**
     * Created in initPresenter and released through onDetach.
     */
    private DCMAdvancedConfigContract.Presenter presenter;
    /**
     * Shows the current linkage audio name in parentheses, set by setExtDevDetailText.
     */
    private TextView linkageDetailAudio;// 智能联动当前语音
    /**
     * Reassigned from the presenter on every speech upload click; it starts as an empty list.
     */
    private List<Channel> audioChannels = new ArrayList<>();
    /**
     * Audio name last sent to or received from the linkage audio screen; it is compared with the
     * no-tone string to decide the link entry's enable flag.
     */
    private String currentAudioName;
    private LinearLayoutCompat llVideoBlock;

    /**
     * Registers with EventBus before anything else so planStatus can receive alarm status updates;
     * onDestroy unregisters it.
     */
    @Override
    protected void initVariables() { //获取传入变量
        EventBus.getDefault().register(this); //注册跟新告警接收消息
        Bundle b;
        if (this.getIntent() != null) {
            this.host = (Host) this.getIntent().getSerializableExtra("host");
            this.strProductId = this.getIntent().getStringExtra("StrProductId");
            this.channelNum = this.getIntent().getIntExtra("ChannelNum", -1);
            this.easyDevice = (TDEasyDevice) this.getIntent().getSerializableExtra("easyDevice");
            this.from = this.getIntent().getStringExtra("from");
            // The SDK is asked for a device by product id only when no easyDevice extra was
            // passed.
            if (this.easyDevice == null)
                this.easyDevice = TDEasySDK.getInstance().getEasyDevice(this.strProductId);
            // The alarm extras are read only when present, so alarmEnable stays false and
            // alarmStatusList stays null if the caller omits them.
            b = this.getIntent().getExtras();
            if (b != null) {
                if (b.containsKey("alarmEnable"))
                    this.alarmEnable = b.getBoolean("alarmEnable");
                if (b.containsKey("alarmStatusList"))
                    this.alarmStatusList = b.getIntegerArrayList("alarmStatusList");
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_advanced_config_view;
    }

    /**
     * Binds the row and switch views that addListener, onClick and the visibility and state
     * callbacks work on.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        this.paramSetting = (RelativeLayout) findViewById(R.id.rl_dev_video_param_setting);// 视频参数设置
        this.alertSetting = (RelativeLayout) findViewById(R.id.rl_dev_alert);// 告警设置
        this.rlSpeechUpload = (RelativeLayout) findViewById(R.id.rl_speech_upload);
        this.rlPlanManagement = (RelativeLayout) findViewById(R.id.rl_plan_management);//告警策略
        this.rlFaceSetting = (RelativeLayout) findViewById(R.id.rl_face_setting);// 人脸布控
        this.rlAlarmOut = (RelativeLayout) findViewById(R.id.rl_alarm_out);// 报警输出
        this.llHourlyChime = (LinearLayout) findViewById(R.id.rl_hourlyChime);// 整点报时
        this.llWifiLight = (LinearLayout) findViewById(R.id.ll_wifi_light);

        //Topbar
        this.title = (TextView) this.findViewById(R.id.tv_tb_title);//标题
        // The title text comes from a string resource through BCLStringUtils.
        this.title.setText(BCLStringUtils.getString(R.string.dcm_advanced_configuration));

        this.rlBack = (RelativeLayout) this.findViewById(R.id.btn_tb_left);//返回键

        this.accountConfiguration = (RelativeLayout) this.findViewById(R.id.rl_account_configuration);//账户配置

        this.mSt_hourlyChime = (AssSwitchButton) findViewById(R.id.st_hourlyChime);// 整点报时开关
        this.stWifiLight = (AssSwitchButton) findViewById(R.id.st_wifi_light);
        this.mstInfraredlamp = (AssSwitchButton) findViewById(R.id.st_device_infrared_lamp);//智能IPC 设备红外灯开关
        this.mstLightSwitch = (AssSwitchButton) findViewById(R.id.st_device_light_switch);// 智能IPC 设备照明灯开关
        this.mStVoiceAuto = (AssSwitchButton) findViewById(R.id.st_voice_auto);//语音播报

        this.alarmLinkageManagementRl = (RelativeLayout) this.findViewById(R.id.rl_alarm_linkage_management);// 智能IPC 智能联动广播

        this.deviceInfraredLampRl = (RelativeLayout) findViewById(R.id.rl_device_infrared_lamp);//智能IPC 设备红外灯设置
        this.deviceLightRl = (RelativeLayout) findViewById(R.id.rl_device_light);// 智能IPC 设备照明灯设置
        this.linkageDetailAudio = (TextView) findViewById(R.id.txt_linkage_detailaudio); // 智能联动当前语音
        this.llVideoBlock = (LinearLayoutCompat) findViewById(R.id.ll_video_block);
        this.llVoiceAuto = (LinearLayout) findViewById(R.id.ll_voice_auto);
    }

    /**
     * Asks the presenter to register its config broadcast and load the device data; the presenter
     * answers through the View callbacks. The plan entry visibility is set here from the intent's
     * alarmEnable, whether or not a presenter exists.
     */
    @Override
    protected void loadData() {
        if (this.presenter != null) {
            this.presenter.registConfigEnableBroadcast(this);
            // The last argument tells the presenter whether this is channel-level configuration,
            // that is, opened from realplay.
            this.presenter.loadData(this.strProductId, this.easyDevice, this.channelNum, isChannelConfig());
        }
        this.setAlartPlanView(this.alarmEnable);
    }

    /**
     * 是否是通道级别配置
     */
    private boolean isChannelConfig() {
        // True only when from equals realplay; a null or empty from gives false.
        return !TextUtil.isEmpty(this.from) && "realplay".equals(this.from);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The plan entry shows only when the app config supports alarm management and isVisible is
     * true. Example: supportAlarmManage 1 with isVisible false gives GONE, and supportAlarmManage
     * 0 gives GONE for any isVisible.
     */
    @Override
    public void setAlartPlanView(boolean isVisible) {
        if (isSupportAlarmManage()) {
            if (isVisible)
                this.rlPlanManagement.setVisibility(View.VISIBLE);
            else
                this.rlPlanManagement.setVisibility(View.GONE);
        } else {
            this.rlPlanManagement.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAudioView(boolean isVisible) {
        if (isVisible)
            this.rlSpeechUpload.setVisibility(View.VISIBLE);
        else
            this.rlSpeechUpload.setVisibility(View.GONE);
    }

    @Override
    public void setAlarmOutView(boolean isVisible) {
        if (isVisible) {
            this.rlAlarmOut.setVisibility(View.VISIBLE);
        } else {
            this.rlAlarmOut.setVisibility(View.GONE);
        }
    }

    /**
     * Same gating as the plan entry, but based on the app config's face control support.
     */
    @Override
    public void setFaceControlView(boolean isVisible) {
        if (isSupportFaceControl()) {// 支持人脸布控
            if (isVisible) {
                this.rlFaceSetting.setVisibility(View.VISIBLE);
            } else {
                this.rlFaceSetting.setVisibility(View.GONE);
            }
        } else {
            this.rlFaceSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNetCheckState(boolean isVisable) {
        if (isVisable) {
            this.rlDeviceNetCheck.setVisibility(View.VISIBLE);
        } else {
            this.rlDeviceNetCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWifiLightView(boolean isVisable) {
        if (isVisable) {
            this.llWifiLight.setVisibility(View.VISIBLE);
        } else {
            this.llWifiLight.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoBlockView(boolean isVisable) {
        if (isVisable) {
            this.llVideoBlock.setVisibility(View.VISIBLE);
        } else {
            this.llVideoBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHourChimeView(boolean isVisable) {
        this.llHourlyChime.setVisibility(isVisable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlertSettingView(boolean isVisable) {
        if (isVisable) {
            this.alertSetting.setVisibility(View.VISIBLE);
        } else {
            this.alertSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Plain rows route to onClick by view id. Hourly chime and wifi light use debounced listeners,
     * so quick repeated taps do not send repeated toggle requests.
     */
    @Override
    protected void addListener() {
        this.rlBack.setOnClickListener(this);
        this.rlFaceSetting.setOnClickListener(this);
        this.rlPlanManagement.setOnClickListener(this);
        this.rlSpeechUpload.setOnClickListener(this); //点击语音上传
        this.accountConfiguration.setOnClickListener(this);
        this.paramSetting.setOnClickListener(this);//视频参数设置监听
        this.rlAlarmOut.setOnClickListener(this);//报警输出
        this.accountConfiguration.setOnClickListener(this);// Account configuration
        this.alertSetting.setOnClickListener(this); //告警设置监听
        this.deviceInfraredLampRl.setOnClickListener(this);//小天类型：红外灯设置
        this.deviceLightRl.setOnClickListener(this);//小天类型：照明灯设置
        this.alarmLinkageManagementRl.setOnClickListener(this);
        this.llVideoBlock.setOnClickListener(this);
        // Requests the opposite of the current switch state for this channel; the switch updates
        // when the presenter calls updateHourlyState.
        this.llHourlyChime.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickHourlyChime");
                if (DCMAdvancedConfigActivity.this.presenter != null)
                    DCMAdvancedConfigActivity.this.presenter.setHourlyChimeEnable(DCMAdvancedConfigActivity.this.channelNum, !DCMAdvancedConfigActivity.this.mSt_hourlyChime.isChecked());
            }
        });
        // Wifi light is set without a channel number; only the negated current state is sent.
        this.llWifiLight.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickWifiLight");
                if (DCMAdvancedConfigActivity.this.presenter != null)
                    DCMAdvancedConfigActivity.this.presenter.setWifiLight(!DCMAdvancedConfigActivity.this.stWifiLight.isChecked());
            }
        });
        // Voice auto goes through onClick to onClickLLVoiceAuto, without debouncing.
        this.llVoiceAuto.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as its View and calls back into it from loadData
        // onward.
        this.presenter = new DCMAdvancedConfigPresenter(this);
    }

    @Override
    public void setParamSettingView(boolean isVisible) {
        if (isVisible) {
            this.paramSetting.setVisibility(View.VISIBLE);
        } else {
            this.paramSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserManagerView(boolean isVisible) {
        if (isVisible) {
            this.accountConfiguration.setVisibility(View.VISIBLE);
        } else {
            this.accountConfiguration.setVisibility(View.GONE);
        }
    }

    /**
     * With isOnlySetCheck, the switch is set to the given value. Otherwise the value is ignored
     * and the switch flips from whatever it shows.
     */
    @Override
    public void updateHourlyState(boolean isVisible, boolean isOnlySetCheck) {
        if (isOnlySetCheck) {
            this.mSt_hourlyChime.setChecked(isVisible);
        } else {
            this.mSt_hourlyChime.toggle(true);
        }
    }

    /**
     * Same set-or-flip rule as updateHourlyState, applied to the wifi light switch.
     */
    @Override
    public void updateWifiLightState(boolean isvisable, boolean isOnlySetCheck) {
        if (isOnlySetCheck) {
            this.stWifiLight.setChecked(isvisable);
        } else {
            this.stWifiLight.toggle(true);
        }
    }

    /**
     * Lets the presenter release what it holds when the view detaches.
     */
    @Override
    protected void onDetach() {
        if (this.presenter != null) this.presenter.onDetach();
    }

    /**
     * Dispatches on the clicked view id. Each entry logs a statistics event and starts a
     * sub-screen with the extras that screen reads, or hands a switch change to the presenter.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_tb_left) {
            finish();
        } else if (vId == R.id.rl_speech_upload) {// 语音上传
            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickAudioList");
            // The fresh audio channel list from the presenter decides between the second and third
            // branches below.
            this.audioChannels = this.presenter.getAudioChannels();
            Intent i = new Intent();
            Bundle b = new Bundle();
            // Opens the speech list directly when a channel is known and any of these holds: this
            // is realplay config, the device is not an IP camera, or the host has fewer than two
            // channels. Example: channelNum 0 on an IP camera host with four channels, opened from
            // the device page, skips this branch.
            if (this.channelNum != -1 && (isChannelConfig() || host.getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue() || host.getChannels() == null || host.getChannels().size() < 2)) {//单通道直接上传语音
                b.putString("StrProductId", this.strProductId);
                b.putSerializable("Host", this.host);
                List<Channel> channels = this.host.getChannels();
                // With no host channels, the data SDK's list is used instead; if that is also
                // empty, nothing is started. In the SDK case the first channel's number is forced
                // to 0.
                if (channels == null || channels.size() == 0) {
                    channels = TDDataSDK.getInstance().getAllChannels(this.strProductId);
                    if (channels == null || channels.size() == 0)
                        return;
                    channels.get(0).setiNum(0);
                }

                // The list sent is the host's channel list, or the data SDK list when the host has
                // none, with position 0 selected.
                b.putSerializable("channels", (Serializable) channels);
                b.putInt("channelPosition", 0);
                b.putInt("ChannelNum", this.channelNum);
                i.putExtras(b);
                i.setClass(DCMAdvancedConfigActivity.this, MfrmSpeechListController.class);
                DCMAdvancedConfigActivity.this.startActivity(i);
            } else if (this.audioChannels.size() <= 1 && this.channelNum != -1) {//只有一个音频通道
                if (this.audioChannels.isEmpty()) {
                    BCLLog.e("audioChannels is Empty");
                    return;
                }
                b.putString("StrProductId", this.strProductId);
                b.putSerializable("Host", this.host);
                b.putSerializable("channels", (Serializable) audioChannels);
                b.putInt("channelPosition", 0);
                b.putInt("ChannelNum", audioChannels.get(0).getiNum());
                i.putExtras(b);
                i.setClass(DCMAdvancedConfigActivity.this, MfrmSpeechListController.class);
                DCMAdvancedConfigActivity.this.startActivity(i);
            } else {//多通道跳转选通道
                // Otherwise the channel picker opens with the audio channels and fromFlag set to
                // 1, which the plan entry does not send.
                b.putSerializable("Host", this.host);
                b.putString("StrProductId", this.strProductId);
                b.putSerializable("channel", (Serializable) this.audioChannels);
                b.putInt("fromFlag", 1);
                i.putExtras(b);
                i.setClass(DCMAdvancedConfigActivity.this, MfrmAlertPlanChannelController.class);
                DCMAdvancedConfigActivity.this.startActivity(i);
            }
        } else if (vId == R.id.rl_plan_management) {// 告警策略
            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickAlertPlanManager");
            // Plan management sends the presenter's plan channels and the latest alarmStatusList,
            // which planStatus may have replaced since start.
            Intent intent = new Intent(DCMAdvancedConfigActivity.this, MfrmAlertPlanChannelController.class);
            Bundle b2 = new Bundle();
            b2.putSerializable("channel", (Serializable) this.presenter.getPlanChannels());
            b2.putString("StrProductId", this.strProductId);
            b2.putSerializable("Host", this.host);
            b2.putIntegerArrayList("alarmStatusList", this.alarmStatusList);
            intent.putExtras(b2);
            startActivity(intent);
        } else if (vId == R.id.rl_alarm_out) {//报警输出
            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickAlarmOut");
            Intent intent = new Intent(DCMAdvancedConfigActivity.this, MdlgAlarmOutputView.class);
            Bundle b2 = new Bundle();
            b2.putString("StrProductId", this.strProductId);
            b2.putSerializable("Host", this.host);
            // Alarm output receives the channel number as it stands, which may be -1.
            b2.putInt("ChannelNum", this.channelNum);
            intent.putExtras(b2);
            startActivity(intent);
        } else if (vId == R.id.rl_account_configuration) {// 账户配置
            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickSettingUsersManage");
            Intent intent = new Intent();
            Bundle b2 = new Bundle();
            b2.putString("StrProductId", this.strProductId);
            b2.putSerializable("Host", this.host);
            intent.putExtras(b2);
            intent.setClass(DCMAdvancedConfigActivity.this, RsMfrmRemoteSettingUsersManageController.class);
            startActivity(intent);
        } else if (vId == R.id.rl_dev_alert) {//告警设置

            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickAlertMenuConfig");

            Intent intent = new Intent();
            Bundle b2 = new Bundle();
            // Smart cameras open the smart alert screen and all other device types open the
            // generic one; both get the same three extras.
            if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
                b2.putString("StrProductId", this.strProductId);
                b2.putInt("ChannelNum", this.channelNum);
                b2.putSerializable("Host", this.host);
                intent.putExtras(b2);
                intent.setClass(DCMAdvancedConfigActivity.this, MfrmSmartAlertSetController.class);
                startActivity(intent);
            } else {
                b2.putString("StrProductId", this.strProductId);
                b2.putInt("ChannelNum", this.channelNum);
                b2.putSerializable("Host", this.host);
                intent.putExtras(b2);
                intent.setClass(DCMAdvancedConfigActivity.this, MfrmAlertSetController.class);
                startActivity(intent);
            }

        } else if (vId == R.id.rl_dev_video_param_setting) {//视频参数设置

            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickVideoParam");

            // Video parameters are passed as plain intent extras instead of a Bundle; no host is
            // sent.
            Intent intent = new Intent();
            intent.putExtra("StrProductId", this.strProductId);
            intent.putExtra("ChannelNum", this.channelNum);
            intent.setClass(DCMAdvancedConfigActivity.this, DCMVideoParamSetting.class);
            DCMAdvancedConfigActivity.this.startActivity(intent);
        } else if (vId == R.id.rl_face_setting) {//布控管理

            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onClickSettingFaceMonitor");

            Intent intent = new Intent();
            Bundle b2 = new Bundle();
            b2.putSerializable("Host", this.host);
            b2.putString("StrProductId", this.strProductId);
            // Face libraries come from the presenter. IsChina is 1 when AreaUtil reports a Chinese
            // locale and 0 otherwise.
            b2.putSerializable("FaceLibraryInfoList", (Serializable) this.presenter.getFaceInfoList());
            if (AreaUtil.isCNLocale()) {//设置是否为国内版标记
                b2.putInt("IsChina", 1);
            } else {
                b2.putInt("IsChina", 0);
            }
            intent.putExtras(b2);
            intent.setClass(DCMAdvancedConfigActivity.this, MfrmFaceDeploymentController.class);
            DCMAdvancedConfigActivity.this.startActivity(intent);
        } else if (v.getId() == R.id.rl_alarm_linkage_management) {//告警广播
            this.onClickAlarmLinkageManagement();
        } else if (v.getId() == R.id.rl_device_infrared_lamp) {//智能IPC 设备红外灯
            // The presenter decides the new lamp state. The statistics label is read from the
            // switch right after, so it reflects what the switch shows at that moment.
            if (this.presenter != null)
                this.presenter.setInfraredLamStatus();
            StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_setInfraredLampStatus",
                    this.mstInfraredlamp.isChecked() ? "Turn on the small sky infrared light" : "Turn off the small sky infrared light");
        } else if (v.getId() == R.id.rl_device_light) {//智能IPC 设备照明灯
            // The statistics call uses the base class's context field, not the activity reference.
            StatisticManager.getInstance().onEvent(this.context, "DCM_onClickLightEnable");
            if (this.presenter != null)
                this.presenter.setLightStatus();
        } else if (v.getId() == R.id.ll_video_block) {
            // Video blocking reads the channel under the lowercase channelNum key, not ChannelNum,
            // and no product id is sent.
            Intent intent = new Intent();
            Bundle b2 = new Bundle();
            b2.putSerializable("Host", this.host);
            b2.putInt("channelNum", this.channelNum);
            intent.putExtras(b2);
            intent.setClass(DCMAdvancedConfigActivity.this, DCMVideoBlockingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_voice_auto) {// 语音播报

            onClickLLVoiceAuto();
        }
    }


    /**
     * Asks for the opposite of the shown voice auto state on this channel; the switch follows when
     * the presenter calls updateVoiceAutoState.
     */
    private void onClickLLVoiceAuto() {
        if (this.presenter != null)
            this.presenter.setVoiceAutoEnable(this.channelNum, !this.mStVoiceAuto.isChecked());
    }

    @Override
    public void setSmartInfraredLamView(boolean isVisable) {
        if (isVisable) {
            this.deviceInfraredLampRl.setVisibility(View.VISIBLE);
        } else {
            this.deviceInfraredLampRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSmartIpcView(boolean isVisable) {
        if (isVisable) {
            this.alarmLinkageManagementRl.setVisibility(View.VISIBLE);
        } else {
            this.alarmLinkageManagementRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSmartLightView(boolean isVisable) {
        if (isVisable) {
            this.deviceLightRl.setVisibility(View.VISIBLE);
        } else {
            this.deviceLightRl.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty name shows the no-tone string in parentheses; any other name is wrapped the
     * same way, so Bell shows as (Bell).
     */
    @Override
    public void setExtDevDetailText(String audioName) {
        if (audioName == null || "".equals(audioName)) {
            this.linkageDetailAudio.setText("(" + BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone) + ")");
        } else {
            this.linkageDetailAudio.setText("(" + audioName + ")");
        }
    }

    /**
     * Same set-or-flip rule as updateHourlyState, applied to the light switch.
     */
    @Override
    public void setLightSettingSwitchStatus(boolean isCheck, boolean isOnlySetCheck) {
        if (isOnlySetCheck) {
            this.mstLightSwitch.setChecked(isCheck);
        } else
            this.mstLightSwitch.toggle(true);
    }

    /**
     * Same set-or-flip rule, applied to the infrared lamp switch.
     */
    @Override
    public void updateRedLightEnable(boolean isVisable, boolean isOnlySetCheck) {
        if (isOnlySetCheck) {
            this.mstInfraredlamp.setChecked(isVisable);
        } else
            this.mstInfraredlamp.toggle(true);
    }

    @Override
    public void setVoiceAutoView(boolean isVisible) {
        this.llVoiceAuto.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same set-or-flip rule, applied to the voice auto switch.
     */
    @Override
    public void updateVoiceAutoState(boolean isSwitchOn, boolean isOnlySetCheck) {
        if (isOnlySetCheck) {
            this.mStVoiceAuto.setChecked(isSwitchOn);
        } else {
            this.mStVoiceAuto.toggle(true);
        }
    }

    //联动广播
    public void onClickAlarmLinkageManagement() {
        // Works out the current linkage audio before opening the audio manager, so that screen
        // receives the current selection.
        StatisticManager.getInstance().onEvent(DCMAdvancedConfigActivity.this, "DCM_onCLickLinkageSound");
        if (this.presenter == null)
            return;
        //从配置中读取录音
        ExtDevAlarmConfig config = this.presenter.getAlarmConfig();
        // Scans the config's link entries for the first one of type 4. If it is enabled, its name
        // is used; if not, the no-tone string is used. Later type 4 entries are ignored.
        String audioName = "";
        if (config != null && config.getInfo() != null) {
            for (int i = 0; i < config.getInfo().size(); i++) {
                LinkInfo l = config.getInfo().get(i);
                if (l.getType() == 4) {
                    if (l.getEnable() == 1)
                        audioName = l.getName();
                    else
                        audioName = BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone);
                    break;
                }
            }
        }
        // A null or empty result, which includes no config or no type 4 entry, falls back to the
        // no-tone string.
        this.currentAudioName = audioName == null || "".equals(audioName) ? BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone) : audioName;
        Intent intent = new Intent(DCMAdvancedConfigActivity.this, RsMfrmSmartAudioManageController.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Host", this.host);
        bundle.putString("audioName", currentAudioName);
        bundle.putString("StrProductId", this.strProductId);
        intent.putExtras(bundle);
        // Started for a result with request code 0; onActivityResult handles the reply whatever
        // the request code.
        startActivityForResult(intent, 0);
    }

    /**
     * Only resultCode 2 with a recordingAudio extra and a config holding link entries is handled.
     * It updates the label and edits the config object returned by the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        RecordingAudioEx audio;
        switch (resultCode) {
            case 2:
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;
                audio = (RecordingAudioEx) bundle.getSerializable("recordingAudio");
                ExtDevAlarmConfig config = this.presenter.getAlarmConfig();
                if (audio == null || config == null || config.getInfo() == null)
                    return;
                setExtDevDetailText(audio.getAudioName());
                this.currentAudioName = audio.getAudioName();
                // The first type 4 entry gets enable 0 when the chosen name equals the no-tone
                // string and 1 otherwise, and takes the chosen name either way. Example: choosing
                // the no-tone entry stores enable 0 with the no-tone name.
                for (int i = 0; i < config.getInfo().size(); i++) {
                    LinkInfo l = config.getInfo().get(i);
                    if (l.getType() == 4) {
                        if (this.currentAudioName.equals(BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone))) {
                            l.setEnable(0);
                        } else {
                            l.setEnable(1);
                        }
                        l.setName(audio.getAudioName());
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 从EventBus中接收传输过来的告警状态，并刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void planStatus(PlanChannelEntity data) {
        // Runs on the main thread; a null event only logs. A null status list is replaced by an
        // empty list, so after any event the plan entry sends a non-null list.
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }
        if (data.getAlarmStatusList() != null)
            this.alarmStatusList = data.getAlarmStatusList();
        else
            this.alarmStatusList = new ArrayList<>();
    }

    /**
     * True only when the app config, its function status and supportFaceControl equal to 1 are all
     * present; a missing piece gives false.
     */
    private boolean isSupportFaceControl() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            return null != functionStatus && functionStatus.getSupportFaceControl() == 1;
        }
        return false;
    }

    /**
     * Same check as isSupportFaceControl, applied to supportAlarmManage.
     */
    private boolean isSupportAlarmManage() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            return null != functionStatus && functionStatus.getSupportAlarmManage() == 1;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initVariables, so planStatus no longer receives
        // events after destruction.
        EventBus.getDefault().unregister(this);
    }
}
