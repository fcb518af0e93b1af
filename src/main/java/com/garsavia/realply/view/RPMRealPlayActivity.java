/*
 * Shows live video for one device (a Host) or one group (a GroupInfo), taken from the launching
 * intent, under a top bar with the name and share and settings buttons. The code needs
 * initVariables to run before initView, because groupInfo is read there. It needs initView before
 * loadData and addListener, because both use the bound views. The presenter is borrowed from the
 * embedded RPMRealPlayView. Fullscreen works by moving that view's screen and two menus from the
 * portrait container into a landscape RelativeLayout and back, driven by buttons, the back key and
 * sensor readings. The shared flags isPause, isLockScreen and lastOrientationTime gate the sensor
 * handler, and playback stops in onPause and restarts in onResume.
 */
package com.garsavia.realply.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pellarel.videoscreen.view.VideoScreen;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.homeModule.event.HomeFragmentTitleVisibleMessage;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.common.eventbus.NotifyVideoCoverTypeChange;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.menu.hormenu.RPMHorMenu;
import com.garsavia.menu.hormenu.RPMHorRightMenu;
import com.garsavia.realply.contract.RPMRealPlayPresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RPMRealPlayActivity extends BaseActivity implements View.OnClickListener, RPMRealPlayViewDelegate {
    private RPMRealPlayView rpmRealPlayView;
    private RPMRealPlayPresenter realPlayPresenter;
    private Host host;  // 设备时不为空
    private GroupInfo groupInfo;  //分组时不为空

    private LinearLayout llVideoShare;
    private LinearLayout llVideoConfig;
    private TextView txtVideoTopDevName; // 实况名称
    private RelativeLayout hideHorRealPlayRL;
    private RelativeLayout horRealplayRL;
    private RelativeLayout rlBack;
    private LinearLayout llVideoTop;

    /**
     * Set in onPause and cleared in onResume, where it decides whether playback must be restarted.
     * It also blocks the sensor handler while the activity is paused.
     */
    private boolean isPause;
    /**
     * Written only by onConfigurationChanged; it decides whether the back key leaves landscape or
     * goes back from portrait.
     */
    private boolean mIsLANDSCAPE;
    private OrientationEventListener mOrientationEventListener;
    private int mOrientation;
    /**
     * Time in milliseconds of the last fullscreen switch or accepted sensor reading. Sensor
     * readings within 2000 ms of it are ignored.
     */
    private long  lastOrientationTime = 0;
    private ScreenBroadcastReceiver screenReceiver;
    /**
     * Maintained by ScreenBroadcastReceiver, so the screen is not rotated while the device is
     * locked.
     */
    private boolean isLockScreen = false;

    @Override
    protected void initVariables() {
        host = (Host) getIntent().getSerializableExtra("host");
        // A host extra wins; the group extra is only read when there is no host, so at most one of
        // the two fields is set.
        if (host == null) {
            groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        }
    }

    @Override
    protected void addListener() {
        llVideoShare.setOnClickListener(this);
        llVideoConfig.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        hideHorRealPlayRL.setOnClickListener(this);
        initOrientationEventListener();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_realplay_other_model;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llVideoShare = findViewById(R.id.ll_video_top_dev_share);
        llVideoConfig = findViewById(R.id.ll_video_top_dev_config);
        rpmRealPlayView = findViewById(R.id.rpl_realplay_view);
        txtVideoTopDevName = findViewById(R.id.txt_video_top_dev_name);
        horRealplayRL = findViewById(R.id.rl_hor_realplay);
        hideHorRealPlayRL = findViewById(R.id.rl_hide_dev_hor);

        rlBack = findViewById(R.id.btn_video_top_left);
        llVideoTop = findViewById(R.id.ll_video_top_btn);

        // The presenter belongs to the play view, which is why initPresenter is empty. Anything
        // that uses realPlayPresenter must run after initView.
        realPlayPresenter = rpmRealPlayView.getPresenter();

        rpmRealPlayView.setVdieoTopView();
        rpmRealPlayView.setRPMRealPlayViewDelegate(this);
        // Groups have no settings screen, so the config button stays hidden for them.
        if (groupInfo != null) {
            llVideoConfig.setVisibility(View.GONE);
        }
        // Registration lets refresh_device_encrypt receive messages. It is undone at the end of
        // onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        if (host != null) {
            txtVideoTopDevName.setText(host.getStrCaption());
        } else {
            if (groupInfo != null) {
                txtVideoTopDevName.setText(groupInfo.getGroup_name());
            }
        }

        // Share is offered only for a device whose presenter allows it. Groups never get the
        // button here.
        if (null != host && realPlayPresenter.checkIsCanShowShare(host)) {
            llVideoShare.setVisibility(View.VISIBLE);
        } else {
            llVideoShare.setVisibility(View.GONE);
        }

        // Listens for lock and unlock events so the orientation handler can ignore readings while
        // the screen is locked.
        registerScreenChange();
        if (rpmRealPlayView != null) {
            // Only hosts of the ALI connection type turn on sub-stream support; groups and all
            // other types turn it off.
            if (host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())
                rpmRealPlayView.setSupportStreamChild(true);
            else {
                rpmRealPlayView.setSupportStreamChild(false);
            }
            checkChannelAndOpenVideoGuide();
        }
        startPlay();
    }

    private void checkChannelAndOpenVideoGuide() {
        if (rpmRealPlayView != null) {
            rpmRealPlayView.openChannelAndVideoGuide();
        }
    }

    /**
     * Reads the host again from TDDataSDK by id, so a caption changed elsewhere while paused
     * appears on resume. The intent's Host object is left as it was. Missing data is logged and
     * the old name stays.
     */
    private void resetTopName() {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        Host host1 = TDDataSDK.getInstance().getHostById(host.getStrId());
        if (host1 == null) {
            BCLLog.e("host1 == null");
            return;
        }
        txtVideoTopDevName.setText(host1.getStrCaption());
    }

    /**
     * Used both on first load and on every resume after a pause. Steps run in a fixed order: the
     * screen view is attached, device or group init runs, and playback starts last.
     */
    private void startPlay() {
        BCLLog.a("Preview ================== Preview Start ==================");
        if (null != rpmRealPlayView) {
            // The host's reset request is handed to the view once and then cleared, so later
            // resumes do not reset again unless the flag is set anew.
            if (host != null && host.isNeedReset()) {
                rpmRealPlayView.setNeedReset(true);
                host.setNeedReset(false);
            }
            VideoScreen videoScreen = rpmRealPlayView.getRpmRealplyScreen();
            FrameLayout content = rpmRealPlayView.getItemContent();

            // The screen may still sit in the landscape container or already be attached. It is
            // added to the portrait content only when it has no parent, because Android's addView
            // throws if the view already has one.
            if (videoScreen.getParent() == null) {
                content.addView(videoScreen);
            }
            // AP sub-connections force a reset on every start and build their player before the
            // device id is set.
            if (host != null && host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                rpmRealPlayView.setNeedReset(true);
                host.setNeedReset(false);
                rpmRealPlayView.createPlayerByAP();
            }

            rpmRealPlayView.registDevStatusBroadcast();

            if (null != host) {
                rpmRealPlayView.initWithDeviceId(host.getStrId());
                rpmRealPlayView.updateChannelManager(host);
            } else if (null != groupInfo) {
                ArrayList<GroupChannel> groupChannels = groupInfo.getGroup_channels();
                // A group takes its device id from its first channel. An empty or null channel
                // list skips setDeviceId, but initWithGroupId still runs.
                if (null != groupChannels && !groupChannels.isEmpty()) {
                    GroupChannel firstChannel = groupChannels.get(0);
                    if (null != firstChannel) {
                        String host_id = firstChannel.getHost_id();
                        rpmRealPlayView.setDeviceId(host_id);
                    }
                }
                rpmRealPlayView.initWithGroupId(groupInfo.getGroup_id());
            }

            // Connect status 1 is written both to the intent's host and to the instance held by
            // TDDataSDK, so both copies agree.
            Host host1 = null;
            if (null != host) {
                host.setConnectStatus(1);
                host1 = TDDataSDK.getInstance().getHostById(host.getStrId());
                if (null != host1) {
                    host1.setConnectStatus(1);
                }
            }

            rpmRealPlayView.startRealPlay(true);
        } else {
            BCLLog.e("rpmRealPlayView == null");
        }
    }

    /**
     * Stops playback before the notice below goes out, then releases every receiver, the sensor
     * listener and the EventBus registration.
     */
    @Override
    protected void onDetach() {
        if (rpmRealPlayView != null) {
            rpmRealPlayView.stopRealPlay();
        }

        // Groups notify listeners through EventBus with their id, or an empty string when it is
        // empty. Devices instead send the DEVICE_CHANGE_MESSAGE broadcast with isFrom set to
        // refreshHost.
        if (groupInfo != null) {
            if (TextUtils.isEmpty(groupInfo.getGroup_id())) {
                EventBus.getDefault().post(new NotifyVideoCoverTypeChange(""));
            } else {
                EventBus.getDefault().post(new NotifyVideoCoverTypeChange(groupInfo.getGroup_id()));
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
            intent.putExtra("isFrom", "refreshHost");
            if (host != null) {
                intent.putExtra("hostStrId", host.getStrId());

            } else {
                intent.putExtra("hostStrId", "");

            }
            sendBroadcast(intent);
        }

        if (rpmRealPlayView != null) {
            rpmRealPlayView.unregisterReceiver();
        }
        if (realPlayPresenter != null)
            realPlayPresenter.onDetach();
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }

        // The field is set to null after unregistering, so this step runs once even if onDetach is
        // called again.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The config and share branches call host.getStrId(), so they depend on host being set.
        // initView and loadData hide these buttons when there is no host.
        if (id == R.id.ll_video_top_dev_config) {
            mob("DM_onClickDeviceConfigBtn");
            if (realPlayPresenter != null)
                realPlayPresenter.onClickSetting(host.getStrId());
        } else if (id == R.id.ll_video_top_dev_share) {
            mob("DM_onClickDeviceShareBtn");
            if (realPlayPresenter != null)
                realPlayPresenter.jumpShare(host.getStrId());
        } else if (id == R.id.btn_video_top_left) {
            onClickBack();
        } else if (id == R.id.rl_hide_dev_hor) {
            onClickHorBack();
        }
    }


    /**
     * Leaves landscape and shows the portrait top bar again, which onClickFullScreen hid.
     */
    private void onClickHorBack() {
        hideReadPlayHor();
        llVideoTop.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏横屏的view
     */
    private void hideReadPlayHor() {
        // Stamping the time first makes the sensor handler ignore readings for 2 s, so the
        // device's current tilt does not flip straight back to fullscreen.
        lastOrientationTime = System.currentTimeMillis();
        if (rpmRealPlayView != null)
            rpmRealPlayView.hideAllPopView();
        hideHorRealPlayRL.setVisibility(View.GONE);
        rpmRealPlayView.hidChannelManager();
        // The screen must leave horRealplayRL before it is added to the item content below, or
        // addView fails because the view still has a parent.
        horRealplayRL.removeView(rpmRealPlayView.getRpmRealplyScreen());
        horRealplayRL.removeView(rpmRealPlayView.getRpmRealplyHromenu());
        horRealplayRL.removeView(rpmRealPlayView.getRpmRealplyHroRightmenu());
        horRealplayRL.setBackgroundColor(context.getResources().getColor(R.color.translucent));

        rpmRealPlayView.realPlayHorBack();
        rpmRealPlayView.getItemContent().removeAllViews();
        rpmRealPlayView.getItemContent().addView(rpmRealPlayView.getRpmRealplyScreen());
        EventBus.getDefault().post(new HomeFragmentTitleVisibleMessage(true));
    }

    /**
     * When a fisheye stream is playing, back only stops it, and a second back then closes the
     * activity.
     */
    private void onClickBack() {
        if (rpmRealPlayView == null) {
            return;
        }

        if (rpmRealPlayView.isPlayFishEey()) {
            rpmRealPlayView.stopFishEyeRealPlay();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // super.onKeyDown is skipped for the back key, so back only does what
                // onClickHorBack or onClickBack does.
                if (mIsLANDSCAPE) {
                    onClickHorBack();
                } else {
                    onClickBack();
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * Mirror of hideReadPlayHor: each moved view is detached from its current parent before being
     * added, since a view can have only one parent.
     */
    @Override
    public void onClickFullScreen(boolean isbig) {
        llVideoTop.setVisibility(View.GONE);
        lastOrientationTime = System.currentTimeMillis();
        ViewGroup parent = (ViewGroup) rpmRealPlayView.getRpmRealplyScreen().getParent();
        if (parent != null) {
            parent.removeView(rpmRealPlayView.getRpmRealplyScreen());
        }
        horRealplayRL.addView(rpmRealPlayView.getRpmRealplyScreen());
        // The bringToFront calls stack the screen first, then the two menus, then the hide button,
        // so the controls stay above the video and can be tapped.
        rpmRealPlayView.getRpmRealplyScreen().bringToFront();

        RPMHorMenu rpmRealplyHromenu = rpmRealPlayView.getRpmRealplyHromenu();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom menu sits centred 10 dp above the bottom edge, and the right menu sits 10 dp
        // in from the right edge.
        params.bottomMargin = SizeUtils.dp2px(10f);
        rpmRealplyHromenu.setLayoutParams(params);
        ViewGroup parent1 = (ViewGroup) rpmRealplyHromenu.getParent();
        if (parent1 != null) {
            parent1.removeView(rpmRealplyHromenu);
        }
        horRealplayRL.addView(rpmRealplyHromenu);
        rpmRealplyHromenu.setVisibility(View.VISIBLE);
        rpmRealplyHromenu.bringToFront();


        RPMHorRightMenu rpmRealplyHroRightmenu = rpmRealPlayView.getRpmRealplyHroRightmenu();
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        params1.rightMargin = SizeUtils.dp2px(10f);
        rpmRealplyHroRightmenu.setLayoutParams(params1);
        ViewGroup parent2 = (ViewGroup) rpmRealplyHroRightmenu.getParent();
        if (parent2 != null) {
            parent2.removeView(rpmRealplyHroRightmenu);
        }
        horRealplayRL.addView(rpmRealplyHroRightmenu);
        rpmRealplyHroRightmenu.setVisibility(View.VISIBLE);
        rpmRealplyHroRightmenu.bringToFront();

        hideHorRealPlayRL.setVisibility(View.VISIBLE);
        hideHorRealPlayRL.bringToFront();

        // A black background in landscape replaces the translucent one that hideReadPlayHor sets
        // back.
        horRealplayRL.setBackgroundColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public void showProgressBar(boolean showBounce) {
        showMyProgressDialog();
    }

    @Override
    public void hideProgressBar() {
        hiddenProgressDialog();
    }

    @Override
    public void noWifiHideModeView() {
        // Posted to the UI thread so the views can be changed when this callback comes from
        // another thread. It shows the top bar, then either ends fisheye play or finishes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llVideoTop.setVisibility(View.VISIBLE);
                onClickBack();
            }
        });
    }

    @Override
    public void showSetAudioPermissionDialog() {
        // OK opens the system permission settings for this app; Cancel only closes the dialog.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(RPMRealPlayActivity.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_audio_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting)).show();
    }

    /**
     * 全景相机实况
     */
    @Override
    public void setFishEyeWindowStyle(boolean isFishEey) {
        // Fisheye play hides share and config. Leaving it shows both again, whatever loadData or
        // initView chose.
        if (isFishEey) {
            llVideoShare.setVisibility(View.GONE);
            llVideoConfig.setVisibility(View.GONE);
        } else {
            llVideoShare.setVisibility(View.VISIBLE);
            llVideoConfig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void gotoPortView() {
        onClickHorBack();
    }

    @Override
    protected void onPause() {
        // Stops playback and the device status receiver while in the background. startPlay
        // registers that receiver again on resume.
        super.onPause();
        if (null != rpmRealPlayView) {
            rpmRealPlayView.stopRealPlay();
            rpmRealPlayView.unregisterDevicceReceiver();
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation skips startPlay, because loadData already started
        // playback. Only a resume that follows onPause restarts it and refreshes the name.
        if (isPause) {
            isPause = false;
            startPlay();

            if (host != null) {
                resetTopName();
            }

        }

        // The sensor listener is turned back on only if the device can report orientation,
        // matching its disable in onPause.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {

            mOrientationEventListener.enable();
        }
    }

    /**
     * ACTION_USER_PRESENT arrives once the user unlocks, and ACTION_SCREEN_OFF when the screen
     * turns off. Other actions leave the flag as it is.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {        // 开屏
                isLockScreen = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {   // 锁屏
                isLockScreen = true;
            }
        }
    }

    private void initOrientationEventListener() {
        mOrientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // A missing auto-rotate setting keeps the default of 1, so rotation is then
                // treated as allowed. Any other value ignores every reading.
                int value = 1;
                try {
                    value = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                if (value == 1) {
                    if (!isLockScreen && !isPause) {
                        // The time stamp is refreshed for every reading that passes this check,
                        // even one that then matches no band. For example, a reading of 300
                        // changes nothing but blocks all readings for the next 2 s.
                        if (System.currentTimeMillis() - lastOrientationTime <= 2000) {
                            return;
                        } else {
                            lastOrientationTime = System.currentTimeMillis();
                        }

                        // Readings of 0–9 and 351–359 count as upright portrait.
                        // ORIENTATION_UNKNOWN (-1, device lying flat) changes nothing. Inside
                        // 10–350 only the open bands 81–99, 171–189 and 261–279 act; any other
                        // angle does nothing.
                        if (orientation <= 350 && orientation >= 10) {
                            if (orientation > 80 && orientation < 100) {// 横屏 90
                                orientationToLandscape();
                            } else if (orientation > 170 && orientation < 190) {// 反向竖屏
                                orientationToPortrait();
                            } else if (orientation > 260 && orientation < 280) {// 反向横屏
                                orientationToLandscape();
                            }
                        } else if (orientation >= 0) {// 正向竖屏
                            orientationToPortrait();
                        }
                    }
                }
            }
        };
        // Devices without an orientation sensor never enable the listener.
        if (mOrientationEventListener.canDetectOrientation()) {

            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Undefined or square orientations leave the flag as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLANDSCAPE = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsLANDSCAPE = false;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 横屏转为竖屏
     */
    public void orientationToPortrait() {
        // Acts only in fullscreen, so portrait readings in portrait mode do nothing.
        if (rpmRealPlayView.isFullScreen()) {
            onClickHorBack();
        }

    }

    /**
     * 竖屏转为横屏
     */
    private void orientationToLandscape() {
        // Only enters fullscreen when not already there. It also posts the same
        // HomeFragmentTitleVisibleMessage(true) that hideReadPlayHor sends.
        if (!rpmRealPlayView.isFullScreen()) {
            rpmRealPlayView.setRPMRealPlayViewDelegate(this);
            rpmRealPlayView.vm_onClickFullScreenBtn(true);
            EventBus.getDefault().post(new HomeFragmentTitleVisibleMessage(true));
            rpmRealPlayView.hideAllPopView();
        }
    }

    /**
     * 注册广播去监听屏幕锁屏变化
     */
    private void registerScreenChange() {
        // The receiver object is reused once created, but every call registers it again with the
        // same two actions.
        if (screenReceiver == null) {
            screenReceiver = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * EventBus delivers this on the main thread. It is forwarded to the play view only while that
     * view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_device_encrypt(DeviceIsEncryptMessage message) {
        if (rpmRealPlayView != null) {
            rpmRealPlayView.onDeviceEncrypt(message);
        }
    }

    /**
     * Logs a statistics event with the given id for this activity, as done for the config and
     * share taps.
     */
    private void mob(String id) {
        StatisticManager.getInstance().onEvent(this, id);
    }

    private void mob(String id, String event) {
        StatisticManager.getInstance().onEvent(this, id, event);
    }

}
