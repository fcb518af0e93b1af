/*
 * Shows the details of one alarm: its picture, type, time, device, channel and description, with
 * actions for live video, remote playback, recording settings, saving the picture and switching
 * alarm push on or off. The activity is the view half of an MVP pair. initVariables reads the
 * launch intent into alarm, alarmId and mIotId, and loadData hands them to the presenter, which
 * fills the screen through callbacks such as initData, showAlarmPic and setAlarmEnableStateImg.
 * Clicks go to the presenter, and navigation to other screens happens in goToVideoPlay,
 * goToPlayBack and the settings branch of onClick. The alarm field is shared by all of these and
 * can be replaced through initData or updateAlarmInfo.
 */
package com.ixmedex.alarmdetail.view;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.alarmdetail.contract.AMAlarmDetailContract;
import com.ixmedex.alarmdetail.presenter.AMAlarmDetailPresenter;
import com.ixmedex.playback.MfrmAlarmRemotePlayController;
import com.ixmedex.videoplay.MfrmPublicLiveController;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomButtomDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

public class AMAlarmDetailActivity extends BaseActivity implements AMAlarmDetailContract.AMAlarmDetailView, View.OnClickListener, View.OnLongClickListener {

    /**
     * 控件定义
     */
    protected Alarm alarm;
    /**
     * Created in initPresenter. initVariables already calls it for fromType 3, so initPresenter
     * must have run before initVariables.
     */
    private AMAlarmDetailPresenter presenter;
    /**
     * Launch mode read from the "fromType" extra. 1 and 3 carry a serialized Alarm under "alarm",
     * while 2 and 4 carry only "id" and "hostId". -1 means the extra was absent, and then no other
     * extra is read.
     */
    private int fromType = -1;
    /**
     * Filled only for fromType 2 or 4. Otherwise the empty string is passed to the presenter.
     */
    private String alarmId = "";
    /**
     * Device id read from the "hostId" extra for fromType 2 or 4. It stays null otherwise.
     */
    private String mIotId;
    protected TextView alarmTypeText;
    protected TextView alarmTimeText;
    protected TextView alarmDeviceNameText;
    protected TextView alarmChannelText;
    protected TextView alarmDescriptiopnText;
    protected AssCardView alarmBottomLl;
    protected TextView alarmChannelTxt;
    protected TextView alarmPicErrorTxt;

    private ImageView alarmPicture;
    private LinearLayout llBack;
    private RelativeLayout alarmPlayBackRl;
    private RelativeLayout alarmRealPlayRl;
    private ProgressBar progressBar;
    private ImageView ivDownloadPic;
    /**
     * Kept as a field so onClick can dismiss the bottom dialog after its download or cancel button
     * is pressed.
     */
    private AssCustomButtomDialog assCustomButtomDialog;
    private ImageView alarmEnableImg;
    private TextView tvSdSetting;
    private RelativeLayout rlRootView;
    private RelativeLayout rlAlarmpicture;

    /**
     * Gate checked by changeAlarmEnable before the presenter is asked to toggle push. Only
     * setAlarmStateEditable changes it.
     */
    private boolean alarmPushIsEditable = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("fromType", -1);
        // Modes 1 and 3 return early, so alarmId keeps "" and mIotId stays null for them.
        if (fromType == 1 || fromType == 3) {
            Bundle bundle = getIntent().getExtras();
            // Without extras, alarm stays null and loadData later passes null to the presenter.
            if (bundle == null) {
                return;
            }
            // If the bundle has no "alarm" entry, this yields null.
            alarm = (Alarm) bundle.getSerializable("alarm");
            //根据报警获取文件名
            if (fromType == 3) {
                // Mode 3 asks the presenter to look up the recording file name for this alarm
                // right away, before loadData runs.
                presenter.getVodFileNameByiotId(alarm);
            }

            return;
        }
        if (fromType == 2 || fromType == 4) {
            alarmId = intent.getStringExtra("id");
            mIotId = intent.getStringExtra("hostId");
        }
    }

    @Override
    protected void addListener() {
        // The picture itself is not registered here. setDownPicErrorTxt attaches its click
        // listener only while an error is shown, and showAlarmPic attaches its long-click
        // listener.
        llBack.setOnClickListener(this);
        alarmRealPlayRl.setOnClickListener(this);
        alarmPlayBackRl.setOnClickListener(this);
        alarmEnableImg.setOnClickListener(this);
        ivDownloadPic.setOnClickListener(this);
        tvSdSetting.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new AMAlarmDetailPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amalarm_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromType = intent.getIntExtra("fromType", -1);
        // fromType 1 and 3 read a new Alarm here. With any other value the previously
        // held alarm, alarmId and mIotId are passed to the presenter unchanged. setIntent is not
        // called, so getIntent() still returns the launching intent.
        if (fromType == 1 || fromType == 3) {
            Bundle bundle = intent.getExtras();
            // Returning here skips presenter.onNewIntent, so fromType has been overwritten but
            // nothing is reloaded.
            if (bundle == null) {
                return;
            }
            alarm = (Alarm) bundle.getSerializable("alarm");
        } else if (fromType == 2 || fromType == 4) {
            alarmId = intent.getStringExtra("id");
            mIotId = intent.getStringExtra("hostId");
        }

        presenter.onNewIntent(fromType, alarm, alarmId, mIotId);
    }

    @Override
    public void clearDownPicView() {
        // Clears the current picture and error text, for example before the presenter starts a new
        // download.
        GlideUtils.clear(alarmPicture);
        alarmPicErrorTxt.setText("");
    }

    @Override
    public void goToVideoPlay() {
        Intent intent = new Intent();
        // The live controller is started with fromType 2. The alarm goes under the key "Alarm",
        // capitalized, unlike the incoming "alarm" key.
        intent.putExtra("fromType", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Alarm", alarm);
        intent.putExtras(bundle);
        intent.setClass(this, MfrmPublicLiveController.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void goToPlayBack() {
        // The device is looked up by the alarm's host id in the SDK cache.
        Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        int channel;
        // Channel choice: devices connected through the ALI connection type use the alarm's own
        // channel. Others use the first linked video channel when there is one, for example linked
        // [3, 5] gives 3, and fall back to the alarm channel when the list is empty.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            channel = alarm.getiChannelNum();
        } else {
            if (alarm.getArrayLinkVideo().size() == 0) {
                channel = alarm.getiChannelNum();
            } else {
                channel = alarm.getArrayLinkVideo().get(0);
            }
        }

        // With no channel list the method returns without navigating or showing any message.
        if (host.getChannels() == null) {
            return;
        }

        // Only values above the channel count are reset to 1. For example, a host with 4 channels
        // and a chosen channel 6 plays channel 1. Values of 4 or below pass unchanged.
        if (channel > host.getChannels().size()) {
            channel = 1;
        }
        AuMCheckAuthParam authParam = new AuMCheckAuthParam();
        // Permission check of type 2 for the chosen channel on this host, made through the routed
        // auth service.
        authParam.setAuMAuthType(2);
        authParam.setiChannelNo(channel);
        authParam.setStrHostId(host.getStrId());
        CheckResult checkResult = null;
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        // If the route finds no provider, checkResult stays null and playback goes ahead
        // unchecked.
        if (provider != null)
            checkResult = provider.checkAuthWithParam(authParam, this);
        // Only an explicit denial stops navigation, and the provider's message is shown as a
        // toast.
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("Alarm", alarm);
        // The playback controller gets fromType 1 and the alarm under "Alarm".
        bundle.putInt("fromType", 1);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, MfrmAlarmRemotePlayController.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void showNomalAlarmEnableDialog(final boolean enable, String content) {
        // The icon is switched before the presenter is asked to change the setting. Cancel leaves
        // both the icon and the setting as they were.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                setAlarmEnableStateImg(enable);
                presenter.changeNormalAlarmEnabled(enable);
            }

            @Override
            public void onCancel() {

            }
        }, content).show();
    }

    @Override
    public void setAlarmEnableStateImg(boolean enable) {
        // Only swaps the drawable. The stored setting is owned by the presenter.
        if (enable) {
            alarmEnableImg.setImageResource(R.drawable.am_alarm_enable_open);
        } else {
            alarmEnableImg.setImageResource(R.drawable.am_alarm_enable_close);
        }
    }

    @Override
    public void updateAlarmInfo(Alarm alarm) {
        // Replaces the alarm used later by playback, live video and settings. The displayed texts
        // are not refreshed here.
        this.alarm = alarm;
    }

    @Override
    public void showPortAlarmEnableDialog(final boolean enable, String content) {
        // Same flow as showNomalAlarmEnableDialog, but the presenter's P2P port alarm setting is
        // changed instead.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                setAlarmEnableStateImg(enable);
                presenter.setP2pPortAlarmEnable(enable);
            }

            @Override
            public void onCancel() {

            }
        }, content).show();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds every view the other methods use. It must run before addListener and any presenter
        // callback, or those fields are still null.
        ivDownloadPic = (ImageView) findViewById(R.id.iv_download_pic);
        alarmPicture = (ImageView) findViewById(R.id.alarm_alarmpicture);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        ((TextView) findViewById(R.id.text_title)).setText(BCLStringUtils.getString(R.string.am_device_alarm_alarmpicture_title_name));
        alarmPlayBackRl = (RelativeLayout) findViewById(R.id.rl_palyback);
        alarmRealPlayRl = (RelativeLayout) findViewById(R.id.rl_realplay);
        alarmTypeText = (TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmname);
        alarmTimeText = (TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmtime);
        alarmDeviceNameText = (TextView) findViewById(R.id.tv_alarmpicture_bottom_devicename);
        alarmChannelText = (TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmchannel);
        alarmDescriptiopnText = (TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmstate);
        tvSdSetting = (TextView) findViewById(R.id.tv_sd_setting);
        tvSdSetting.setText(BCLStringUtils.getString(R.string.am_sd_setting));
        alarmBottomLl = (AssCardView) findViewById(R.id.rl_alarm_detail_bottom);
        alarmChannelTxt = (TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmchannel_name);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading_process_dialog);
        alarmPicErrorTxt = (TextView) findViewById(R.id.alarm_alarmpicture_error_txt);
        alarmEnableImg = (ImageView) findViewById(R.id.img_alarm_enable);
        rlRootView = (RelativeLayout) findViewById(R.id.rootview);
        rlAlarmpicture = (RelativeLayout) findViewById(R.id.rl_alarmpicture);
        ((TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmname_title)).setText(BCLStringUtils.getString(R.string.am_device_alarm_type));
        ((TextView) findViewById(R.id.tv_alarmpicture_bottom_alarmtime_name)).setText(BCLStringUtils.getString(R.string.am_device_alarm_time));
        ((TextView) findViewById(R.id.tv_alarmpicture_bottom_devicename_title)).setText(BCLStringUtils.getString(R.string.am_device_device_name));
        alarmChannelTxt.setText(BCLStringUtils.getString(R.string.am_device_alarm_channel));
        ((TextView) findViewById(R.id.tex_alarmpicture_bottom_alarmstate)).setText(BCLStringUtils.getString(R.string.am_device_alarm_description));
        ((TextView) findViewById(R.id.tv_realplay)).setText(BCLStringUtils.getString(R.string.am_device_alarm_live_video));
        ((TextView) findViewById(R.id.tv_playback)).setText(BCLStringUtils.getString(R.string.am_device_alarm_message_video));
    }

    @Override
    protected void loadData() {
        // 默认的界面数据
        GlideUtils.loadImage(this, R.drawable.img_list_default, R.drawable.img_list_default, alarmPicture);
        // Starts the presenter's loading with whatever initVariables left: an Alarm for modes 1
        // and 3, or ids for modes 2 and 4.
        presenter.loadAlarmInfo(fromType, alarm, alarmId, mIotId);
    }

    @Override
    public void setDownPicErrorTxt(String msg) {
        // A null or empty message hides the error and removes tap-to-retry. Any other text shows
        // it and makes a tap on the picture call onClickDownAlarmPicture.
        if (TextUtils.isEmpty(msg)) {
            alarmPicErrorTxt.setText("");
            alarmPicErrorTxt.setVisibility(View.INVISIBLE);
            alarmPicture.setOnClickListener(null);
        } else {
            alarmPicErrorTxt.setText(msg);
            alarmPicErrorTxt.setVisibility(View.VISIBLE);
            // 添加点击事件，重新加载数据。
            alarmPicture.setOnClickListener(this);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Guards against a call arriving before initView has bound the bar. The call is logged and
        // ignored.
        if (progressBar == null) {
            BCLLog.e("progressBar == null");
            return;
        }
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDetach() {
        // Lets the presenter release its work when the base activity detaches the view.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the activity's views and the buttons of the download dialog created
        // in showDownloadImgDialog.
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rl_palyback) {
            StatisticManager.getInstance().onEvent(this, "AM_alarm_remote_play");
            presenter.onClickPlayBack();
        } else if (id == R.id.rl_realplay) {
            StatisticManager.getInstance().onEvent(this, "AM_alarm_live");
            presenter.onClicVideoPlay();
        } else if (id == R.id.img_alarm_enable) {
            changeAlarmEnable();
        } else if (id == R.id.alarm_alarmpicture) {
            presenter.onClickDownAlarmPicture();
        } else if (id == R.id.iv_download_pic || id == R.id.txt_download_img) {
            StatisticManager.getInstance().onEvent(this, "AM_alarm_detail_downloadImgBtn");
            presenter.onClickSavePicToAlbum();
            if (assCustomButtomDialog != null)
                assCustomButtomDialog.dismiss();
        } else if (id == R.id.cancel) {
            if (assCustomButtomDialog != null)
                assCustomButtomDialog.dismiss();
        } else if (id == R.id.tv_sd_setting) {
            // The settings button opens recording configuration for the alarm's device. A missing
            // alarm or device produces the same "device not exist" toast.
            if (alarm == null) {
                showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                return;
            }
            Host host = null;
            if (presenter != null) host = presenter.getHostInfoById(alarm.getStrHostId());
            if (host == null) {
                showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                return;
            }

            // Always opens channel 1 of the device, whatever channel raised the alarm.
            ARouter.getInstance().build("/torreza/remotesetting/RsMfrmRemoteSettingRecordConfigurationController")
                    .withString("StrProductId", host.getStrId())
                    .withInt("ChannelNum", 1)
                    .withSerializable("Host", host)
                    .navigation();
        }

    }

    private void changeAlarmEnable() {
        // When the presenter has marked push as not editable, only a notice is shown and the
        // presenter is not called.
        if (!alarmPushIsEditable) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_push_uneditable_notice));
            return;
        }
        if (presenter != null) {
            presenter.changeAlarmEnable();
        }
    }


    protected void showAlarmInfo() {
        // Called from initData. It returns with nothing shown when no alarm is held.
        if (alarm == null) {
            return;
        }
        // 根据报警设备id获取设备对象
        Host hostInfo = presenter.getHostInfoById(alarm.getStrHostId());

        // 对智能报警显示的特殊处理
        if (alarm.getiAlarmTypeId() == 4) {
            alarmTypeText.setText(AlarmTypeUtils.getAlarmSubTypeName(context, alarm.getAlarmSubTypeId(), alarm.getAlarmMode(), alarm.getAlarmSubParam()));
        } else if (alarm.getiAlarmTypeId() == 8) {
            alarmTypeText.setText(AlarmTypeUtils.getSubTypeNameByAliSystem(this, hostInfo, alarm.getAlarmSubTypeId()));
        } else if (alarm.getiAlarmTypeId() == 1 && alarm.isAliDevice() && alarm.isEnableIntelAlarm()){
            String alarmName = AlarmTypeUtils.getSubTypeNameByAliAdvMotion(this, alarm.getAlarmSubTypeId());
            if (!TextUtils.isEmpty(alarmName)) {
                alarmTypeText.setText(AlarmTypeUtils.getAlarmTypeName(this, 14) + "-" + alarmName);
            } else {
                alarmTypeText.setText(AlarmTypeUtils.getAlarmTypeName(this, 14));
            }
        } else {
            alarmTypeText.setText(AlarmTypeUtils.getAlarmTypeName(this, alarm.getiAlarmTypeId()));
        }
        // The time is formatted by AppUtils, not shown raw.
        alarmTimeText.setText(AppUtils.formatSpecialDate(alarm.getDtTime(), this));

        Channel channelSel = null;
        if (hostInfo != null) {

            alarmDeviceNameText.setText(hostInfo.getStrCaption());

            // A device without channels hides the bottom action bar. The label reads port for type
            // 5 and channel otherwise, and the description is the alarm's raw text. tvSdSetting
            // visibility is not touched in this branch.
            if (hostInfo.getChannels().size() == 0) {
                alarmBottomLl.setVisibility(View.GONE);
                if (alarm.getiAlarmTypeId() == 5) {
                    alarmChannelTxt.setText(BCLStringUtils.getString(R.string.am_device_alarm_port));
                    alarmChannelText.setText(String.valueOf(alarm.getiChannelNum()));
                } else {
                    alarmChannelTxt.setText(BCLStringUtils.getString(R.string.am_device_alarm_channel));
                    alarmChannelText.setText(String.valueOf(alarm.getiChannelNum()));
                }

                alarmDescriptiopnText.setText(alarm.getStrDescription());

            } else {
                // Port alarms (type 5) with channels show the port number and a description built
                // from alarm and host, and keep the bottom bar visible.
                if (alarm.getiAlarmTypeId() == 5) {
                    alarmChannelText.setText(String.valueOf(alarm.getiChannelNum()));
                    alarmChannelTxt.setText(BCLStringUtils.getString(R.string.am_device_alarm_port));
                    alarmDescriptiopnText.setText(AlarmTypeUtils.montagePortAlarmDescription(context, alarm, hostInfo));
                    alarmBottomLl.setVisibility(View.VISIBLE);
                } else {

                    // Type 8 hides the bottom bar. The settings shortcut appears only for sub-type
                    // 3 on an IP camera, and every other alarm type hides it.
                    if (alarm.getiAlarmTypeId() == 8) {
                        alarmBottomLl.setVisibility(View.GONE);
                        if (alarm.getAlarmSubTypeId() == 3 && hostInfo.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue())
                            tvSdSetting.setVisibility(View.VISIBLE);
                        else
                            tvSdSetting.setVisibility(View.GONE);
                    } else {
                        alarmBottomLl.setVisibility(View.VISIBLE);
                        tvSdSetting.setVisibility(View.GONE);
                    }

                    alarmChannelTxt.setText(BCLStringUtils.getString(R.string.am_device_alarm_channel));
                    // Finds the host channel whose number equals the alarm's channel number. The
                    // first match wins.
                    for (Channel channelItem : hostInfo.getChannels()) {
                        if (channelItem.getiNum() == alarm.getiChannelNum()) {
                            channelSel = channelItem;
                            break;
                        }
                    }
                    // With no matching channel, the caption stored in the alarm is shown instead.
                    // The description is built the same way in both branches.
                    if (channelSel == null) {
                        alarmChannelText.setText(alarm.getChannelCaption());
                        alarmDescriptiopnText.setText(AlarmTypeUtils.montageAlarmDescription(context, alarm, hostInfo));
                        return;
                    }
                    alarmChannelText.setText(channelSel.getStrCaption());
                    alarmDescriptiopnText.setText(AlarmTypeUtils.montageAlarmDescription(context, alarm, hostInfo));
                }
            }
        } else {
            // 如果没有设备，提示
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
        }
    }

    @Override
    public void initData(Alarm alarm) {
        // The field must be set first, because showAlarmInfo and the image callback read
        // this.alarm. The parameter must not be null, since getStrImage is called on it before any
        // check.
        this.alarm = alarm;
        // 显示报警图片
        showAlarmPic(alarm.getStrImage());
        // 显示报警信息
        showAlarmInfo();

        // 设备支持云智能监测时才获取智能报警的可点击状态
        if (alarm != null && alarm.getiAlarmTypeId() == 1 && alarm.isAliDevice() && alarm.isEnableIntelAlarm()) {
            // Asks the presenter whether the alarm switch can be clicked for this channel. Only
            // intelligent-alarm Ali devices ask.
            if (presenter != null) {
                presenter.getAlarmStateIsClickable(alarm.getiChannelNum());
            }
        }

    }

    @Override
    public void showAlarmPic(String sroucePicture) {
        // A null or empty path loads the "not exist" image and leaves listeners and picture-area
        // visibility unchanged.
        if (!TextUtils.isEmpty(sroucePicture)) {
            // 如果报警图片地址不为空，加载数据
            GlideUtils.loadImage(this, sroucePicture, R.drawable.img_list_default, alarmPicture, new GlideUtils.OnLoadImageListener() {
                @Override
                public void onLoadSuccess() {
                    // Reads the field alarm, not the path argument. Long-press download and the
                    // download icon are offered only for Ali devices, and the picture area is
                    // shown once loading succeeds.
                    if (alarm.isAliDevice()){
                        alarmPicture.setOnLongClickListener(AMAlarmDetailActivity.this);
                        ivDownloadPic.setVisibility(View.VISIBLE);
                    } else {
                        alarmPicture.setOnLongClickListener(null);
                        ivDownloadPic.setVisibility(View.GONE);
                    }
                    showAlarmpicture(true);
                }

                @Override
                public void onLoadFailed() {
                    // On failure only the download icon is hidden. The picture area keeps its
                    // current visibility.
                    ivDownloadPic.setVisibility(View.GONE);
                }
            });
        } else {
            // 给出默认图片
            GlideUtils.loadImage(this, R.drawable.img_alarm_detail_pic_noexist, R.drawable.img_list_default, alarmPicture);
        }
    }

    @Override
    public void setAlarmEnableImgVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so the layout closes up when the switch is hidden.
        if (visible) {
            alarmEnableImg.setVisibility(View.VISIBLE);
        } else {
            alarmEnableImg.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true for every view, which consumes the long press so no click follows it.
        if (v.getId() == R.id.alarm_alarmpicture) {
            showDownloadImgDialog();
        }
        return true;
    }

    private void showDownloadImgDialog() {
        // Each long press builds a new dialog and replaces the field. Its two buttons are handled
        // by onClick through the txt_download_img and cancel ids.
        assCustomButtomDialog = new AssCustomButtomDialog(this, R.layout.layout_img_download);
        TextView txtDownloadImg = assCustomButtomDialog.findViewById(R.id.txt_download_img);
        TextView cancel = assCustomButtomDialog.findViewById(R.id.cancel);
        txtDownloadImg.setOnClickListener(this);
        cancel.setOnClickListener(this);
        assCustomButtomDialog.showBottom(rlRootView);
    }

    @Override
    public void showAlarmpicture(boolean isShow) {
        // GONE removes the picture area from the layout entirely.
        rlAlarmpicture.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlarmStateEditable(boolean pushIsEditable) {
        // Stores the flag read by changeAlarmEnable and greys out the switch icon to match.
        alarmPushIsEditable = pushIsEditable;
        if (!pushIsEditable) {
            ColorMatrix cm = new ColorMatrix();
            // The filter is applied only when editing is not allowed. Passing true removes it
            // again.
            cm.setSaturation(0); //饱和度为0时显示为灰色
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            alarmEnableImg.setColorFilter(grayColorFilter);
        } else {
            alarmEnableImg.clearColorFilter();
        }
    }
}
