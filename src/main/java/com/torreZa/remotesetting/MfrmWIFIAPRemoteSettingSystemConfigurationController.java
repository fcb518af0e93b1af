/*
 * Drives a system settings screen for a device that the phone reaches through the device's own
 * Wi-Fi access point. Each resume checks location permission and the Wi-Fi switch, then a Wi-Fi
 * receiver starts a two-second auto-connect timer. Once the phone joins the network named strSSID,
 * the timer stops and a DDNS device is created; a separate device-status receiver sets easyDevice
 * when that product reports online. Time sync, self-test and restart all go through easyDevice,
 * showing a progress dialog until their callback arrives. Shared flags (isDealWifiChange,
 * isConnectWifi, autoNum) keep each connect cycle to one login, and destoryDevice undoes
 * everything on back or destroy.
 */
package com.torreZa.remotesetting;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机连接到wifi热点使用， 命名规范：前缀+产品类型+原功能名称。
 */
public class MfrmWIFIAPRemoteSettingSystemConfigurationController extends BaseController implements RsMfrmRemoteSettingSystemConfigurationView.MfrmRemoteSettingSystemConfigurationViewDelegate {

    /**
     * Refresh period of the clock timer in milliseconds; START is its initial delay, so the first
     * tick is immediate.
     */
    private static final int AGAIN = 1000;
    private static final int START = 0;
    private RsMfrmRemoteSettingSystemConfigurationView remoteSettingSystemConfigurationViewMfrm;
    private String strSSID ;                                        //wifi热点的名称
    private String strAPPwd;                                        //wifi热点的密码
    private String strProductId;
    private Host host;
    private int channelNum = -1;
    private String timeZoneNumber; //手机时区对应的时区索引
    private String DEFAULT_TIMER_ZONE_NUMBER = "108";
    private String systemTime; //设备时间
    private Timer timer;
    private Date currentTime;
    private MyTask mytast;
    private TDEasyDevice easyDevice;//操作高级接口对象
    private DeviceStatueBroadcast deviceStatusBroadcast;//设备广播

    private Timer autoTimer;//免密切换模式连接
    private TimerTask autoTask;//免密切换模式连接
    private int autoNum = 0;//免密切换模式连接，自动连接时使用

    private boolean isConnectWifi = false;

    private boolean isDealWifiChange = false;

    private WifiBroadcastReceiver wifiReceiver;
    private AssAlertDialog assAlertDialog;

    /**
     * Needs host and strSSID to be set already, because isP2p reads host and the AP password is
     * derived from strSSID through MD5Utils.getWifiPwd.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_remote_setting_system_configuration_controller);
        remoteSettingSystemConfigurationViewMfrm = (RsMfrmRemoteSettingSystemConfigurationView) findViewById(R.id.rs_remote_setting_system_configration_view);
        remoteSettingSystemConfigurationViewMfrm.setDelegate(this);
        setTimerZone();

        remoteSettingSystemConfigurationViewMfrm.iSHideByiCoonType(isP2p());
        remoteSettingSystemConfigurationViewMfrm.setPlayBackZoneVisibility(isSupportTimeZone());
        remoteSettingSystemConfigurationViewMfrm.initData(host);
        remoteSettingSystemConfigurationViewMfrm.setMaintainView(false);
        BarUtils.setStatusBarLightMode(this, true);
        strAPPwd = MD5Utils.getWifiPwd(strSSID);
        registDevStatusBroadcast();
    }

    /**
     * Any connection type other than DDNS counts as P2P here; the view uses the result to hide
     * items.
     */
    private boolean isP2p() {
        return host.getiConnType() != TDEnumeration.ConnType.DDNS.getValue();
    }


    /**
     * True only when the app config and its function status both exist and supportDeviceZone
     * equals 1; a missing config or status gives false.
     */
    private boolean isSupportTimeZone(){
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo != null){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if(functionStatus != null){
                if(functionStatus.getSupportDeviceZone() == 1){
                    return  true;
                }else {
                    return  false;
                }
            }else {
                return  false;
            }
        }else {
            return  false;
        }
    }

    private void registDevStatusBroadcast(){
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // Context.RECEIVER_EXPORTED exists only from API 33, so older releases use the
        // two-argument overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceStatusBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(deviceStatusBroadcast, intentFilter);
        }
    }

    /**
     * The dialog is built once and reused. OK opens the system Wi-Fi settings, and coming back
     * from them runs onResume again, which rechecks the switch; Cancel leaves the screen through
     * onClickBack.
     */
    private void showNoWifiDialog() {
        if(assAlertDialog == null) {
            assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    assAlertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    assAlertDialog.dismiss();
                    onClickBack();
                }
            },
            BCLStringUtils.getString(R.string.dcm_default_operation_tips),
                    BCLStringUtils.getString(R.string.dcm_wifi_whether_to_open_wifi),
                    BCLStringUtils.getString(R.string.dcm_local_setting_cancel),
                    BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
        }
        assAlertDialog.show();
    }




    private void registWifiBroad(){
        // The null check makes repeated calls from onResume and the permission result register
        // only one receiver, so destoryDevice has exactly one registration to undo.
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//wifi打开与否
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//网络状态变化广播
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);//接收扫描结果改变时发出的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wifiReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(wifiReceiver, intentFilter);
        }
    }

    /**
     * Turns Wi-Fi events into the connect cycle: Wi-Fi switching on starts auto-connect, and
     * joining strSSID starts the device login.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Wifi开关状态变化广播
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {  //打开Wifi
                    // Once a login has started, isDealWifiChange stays true until the next
                    // onResume or destoryDevice, so a later Wi-Fi enable event does not restart
                    // the auto-connect timer.
                    if(!isDealWifiChange){
                        stopAutoTimer();
                        startAutoTimer();
                        showMyProgressDialog();
                    }

                }
            }
            //连接Wifi或关闭Wifi
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Only the network-info extra is used here; the SSID is then read from the current
                // connection.
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo networkInfo = null;
                if (null != parcelableExtra) {
                    networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    //连接上更改状态
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if(wifiManager == null){
                        return ;
                    }
                    WifiInfo info = wifiManager.getConnectionInfo();
                    //SSID带双引号
                    if (state == NetworkInfo.State.CONNECTED && info.getSSID().equals("\"" + strSSID + "\"")) {     //WIFI连接完成，结束搜索
                        // The flag lets repeated CONNECTED broadcasts for the same network trigger
                        // only one loginDDNSHost per resume.
                        if(!isDealWifiChange){
                            isDealWifiChange = true;
                            stopAutoTimer();
                            loginDDNSHost();
                        }

                    }
                }
            }
        }
    }


    /**
     * Matches the phone's offset label against the label array and takes the entry at the same
     * index in the number array, so both arrays must stay aligned by index.
     */
    private void setTimerZone() {
        String[] timeZoneList = BCLStringUtils.getStringArray(R.array.dcm_remote_setting_time_zone_list);
        String[] timeZoneNumberList = BCLStringUtils.getStringArray(R.array.dcm_remote_setting_time_zone_list_number);
        String strZone = getTimeZone();
        boolean isFound = false;
        for (int i = 0; i < timeZoneList.length; i++) {
            if (timeZoneList[i].equals(strZone)) {
                timeZoneNumber = timeZoneNumberList[i];
                isFound = true;
                break;
            }
        }
        //未匹配到手机时区时使用默认时区
        if (!isFound) {
            // The default index goes with the label GMT+08:00, so the view and the later sync both
            // get this pair.
            timeZoneNumber = DEFAULT_TIMER_ZONE_NUMBER;
            strZone = "GMT+08:00";
        }
        remoteSettingSystemConfigurationViewMfrm.setTimeZone(strZone);
    }


    /**
     * Builds a whole-hour label such as GMT+05:00 from the default zone's current offset, which
     * includes daylight saving.
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        int mtzOffset = tz.getOffset(System.currentTimeMillis());//获取时区偏移值
        int mDIVIDER_STAG = 1000 * 60 * 60;
        String strZone = "";
        int iTimeZone = 0;
        // Integer division drops partial hours: an offset of 19,800,000 ms (+5:30) gives t = 5, so
        // the label is GMT+05:00, and the label may not match the list.
        int t = mtzOffset / mDIVIDER_STAG;
        // A zero offset falls to the else branch and becomes GMT-00:00, not GMT+00:00.
        if (0 < t) {  //正
            iTimeZone = (int) t;
            strZone = String.valueOf(iTimeZone);
            if (1 == strZone.length()) {
                strZone = BCLStringUtils.format("0%s", strZone);
            }
            strZone = BCLStringUtils.format("+%s", strZone);
            strZone = BCLStringUtils.format("%s:00", strZone);
        } else {      //负
            // For -3 hours, t is -3, abs gives 3, zero padding gives 03, and the result is
            // GMT-03:00.
            iTimeZone = (int) Math.abs(t);
            strZone = String.valueOf(iTimeZone);
            if (1 == strZone.length()) {
                strZone = BCLStringUtils.format("0%s", strZone);
            }
            strZone = BCLStringUtils.format("-%s", strZone);
            strZone = BCLStringUtils.format("%s:00", strZone);
        }
        strZone = BCLStringUtils.format("GMT%s", strZone);

        return strZone;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume allows one new login, so coming back from Wi-Fi settings can connect and log
        // in again.
        isDealWifiChange = false;
        if(WifiSupportUtil.applicationAuthority(this)){
            registWifiBroad();
            if (!WifiSupportUtil.isOpenWifi(this)){
                showNoWifiDialog();
            }
        }else {
            showLocationDialog();
        }
        // The clock ticks only between onResume and onPause, because cancelTimer runs in onPause.
        initTimer();
    }

    /**
     * Confirm requests location and camera permissions with request code 10, which
     * onRequestPermissionsResult checks; the left button leaves the screen.
     */
    private void showLocationDialog() {
        CommomDialog commonDialog = new CommomDialog(this, R.style.dialog);
        commonDialog.show();
        commonDialog.setTitle(BCLStringUtils.getString(R.string.dcm_new_smart_select_wifi_permission_info));
        commonDialog.isShowTitleInfo(false);
        commonDialog.setTitleSize(18);
        commonDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                String permissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

                ActivityCompat.requestPermissions( MfrmWIFIAPRemoteSettingSystemConfigurationController.this, permissions, 10);
            }
        });

        commonDialog.setOnLeftClickListener(new CommomDialog.OnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                onClickBack();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first two results, the coarse and fine location entries of the request, are
        // checked; a denial leaves the screen without a Wi-Fi receiver until the next onResume.
        if(requestCode == 10 && grantResults != null && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
            registWifiBroad();
            if (!WifiSupportUtil.isOpenWifi(this)){
                showNoWifiDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
    }


    /**
     * If the intent or its extras are missing, host, strProductId and strSSID stay null.
     */
    @Override
    protected void getBundleData() {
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
        // The access point name is taken from the host's QR code string; the AP password in
        // onCreateFunc is derived from it.
        strSSID = host.getStrQrcode();
        channelNum = bundle.getInt("ChannelNum", -1);
        // A missing ChannelNum extra (default -1) becomes channel 1.
        if(channelNum == -1){
            channelNum = 1;
        }
        // The first easyDevice comes from the SDK by product id; loginDDNSHost later replaces it,
        // and DeviceStatueBroadcast sets it again when the device is online.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
    }


    /**
     * Created with the no-argument constructor during the activity's field setup, so messages run
     * on that thread's looper; MyTask posts here so the view is touched off the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setSystemTime();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the Timer's background thread and only sends message code 1, which the handler maps
     * to setSystemTime.
     */
    private class MyTask extends TimerTask
    {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * A cancelled Timer cannot take new tasks, so any old one is dropped and a fresh Timer and
     * task are created on each resume.
     */
    public void initTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.timer = new Timer();
        mytast = new MyTask();
        timer.schedule(mytast, START, AGAIN);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            mytast = null;
        }
    }
    /**
     * Stores the phone's local time as yyyy-MM-dd HH:mm:ss; onClickSynchronize sends the value
     * from the latest tick, which is up to one second old.
     */
    public void setSystemTime(){
        currentTime = new Date(System.currentTimeMillis());
        systemTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime);
        remoteSettingSystemConfigurationViewMfrm.setSystemTime(systemTime);
    }

    /**
     * Whatever the view passes replaces the index that setTimerZone chose, and onClickSynchronize
     * sends it as the zone.
     */
    @Override
    public void onClickTimeZone(String strZone) {
        this.timeZoneNumber = strZone;
    }

    /**
     * While easyDevice is null, for example between loginDDNSHost and the online broadcast, the
     * call stops with a not-online toast instead of reaching the SDK.
     */
    @Override
    public void onClickSynchronize(TDConstants.SynchronizeTimeAndZone synchronizeTimeAndZone) {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        // Both callbacks close the progress dialog; a failure shows the SDK error code in
        // parentheses after the message.
        easyDevice.synchronizeDeviceTimeAndZone(synchronizeTimeAndZone, timeZoneNumber, systemTime, new TDSDKListener.TDSynchronizeTimeAndZoneCallBack() {
            @Override
            public void onSuccess(int value) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_synchronize_successed));
            }

            @Override
            public void onError(int error) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_synchronize_failed) + "(" + error + ")");
            }
        });
    }

    /**
     * Same flow as restart, with the SELF_TEST mode of the same SDK call and its own messages.
     */
    @Override
    public void onClickSelfTest() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        easyDevice.selfTestOrRestart(TDConstants.DeviceTestOrRestart.SELF_TEST,
                new TDSDKListener.TDSelfTestOrRestartCallBack() {
                    @Override
                    public void onSuccess(int value) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_selftest_successed));
                    }

                    @Override
                    public void onError(int error) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_selftest_failed) + "(" + error + ")");
                    }
                });
    }

    /**
     * Same flow as self-test, with the RESTART mode and restart messages; the error code is shown
     * on failure.
     */
    @Override
    public void onClickRestart() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        easyDevice.selfTestOrRestart(TDConstants.DeviceTestOrRestart.RESTART,
                new TDSDKListener.TDSelfTestOrRestartCallBack() {
                    @Override
                    public void onSuccess(int value) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_restart_successed));
                    }

                    @Override
                    public void onError(int error) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_restart_failed) + "(" + error + ")");
                    }
                });
    }

    @Override
    public void onClickChannelAdjust() {

    }

    @Override
    public void onClickToSummerTimeView() {

    }

    @Override
    public void onClickSetMaintain(TDCommonDataParam tdCommonDataParam, int code) {

    }

    /**
     * Opens the playback time zone route only when the host has a non-empty id, passing that id
     * and the product id.
     */
    @Override
    public void onClickPlayBackZoneSelect() {
        if(host != null && !TextUtils.isEmpty(host.getStrId())){
            ARouter.getInstance().build("/torreza/DCMPlayBackTimeZoneActivity")
                    .withString("hostId", host.getStrId())
                    .withString("strProductId", strProductId)
                    .navigation();
        }

    }

    /**
     * Releases everything before finishing, so the receivers and the auto-connect timer do not
     * outlive the screen.
     */
    @Override
    public void onClickBack() {
        destoryDevice();
        finish();
    }

    // Releases the receivers, the easy device and the auto-connect timer, on back and at destroy.
    private void destoryDevice() {
        // Each released field is set to null, so the second call from onDestroy after onClickBack
        // skips it; unregistering the same receiver twice throws.
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }

        if (easyDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }

        if(wifiReceiver != null){
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        isDealWifiChange = false;
        isConnectWifi = false;
        stopAutoTimer();
    }

    /**
     * Cancels and drops both the task and the Timer; a cancelled or already scheduled TimerTask
     * cannot be scheduled again, so startAutoTimer must build new ones.
     */
    private void stopAutoTimer(){
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }

        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }

    /**
     * Resets the connect flag and tick counter, then runs autoConnectWifi at once and every 2000
     * ms on the Timer thread.
     */
    private void startAutoTimer(){
        isConnectWifi = false;
        autoNum = 0;
        // Reusing a task that is still scheduled would throw on schedule, which is why the Wi-Fi
        // receiver calls stopAutoTimer first.
        if (autoTask == null) {
            autoTask = new TimerTask() {
                @Override
                public void run() {
                    autoConnectWifi();
                }
            };
        }
        if (autoTimer == null) {
            autoTimer = new Timer();
        }
        autoTimer.schedule(autoTask, 0, 2000);
    }


    /**
     * Handles device-event broadcasts: any event for this product closes the progress dialog, and
     * an online event sets easyDevice again.
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() == null){
                return;
            }
            String info = intent.getStringExtra("deviceId");
            int logonStatus = intent.getIntExtra("event", -100);
            // -100 marks a missing event extra; broadcasts without an event or a deviceId are
            // ignored.
            if(logonStatus == -100 || info == null){
                return;
            }
            //是同一ID下的，手机摄像机分开处理
            if(!info.equals(strProductId)){
                // Events for other devices are ignored, so the dialog and easyDevice change only
                // for this product.
                return;
            }
            hiddenProgressDialog();
            // Other events only close the dialog and keep easyDevice as it is, which may be null
            // after loginDDNSHost.
            if (logonStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                BCLLog.e("hostId TDDeviceLogonOnline" + info);
            }
        }
    }


    /**
     * One tick of the auto-connect timer; it asks WifiSupportUtil to join only when strSSID is
     * valid or found by a scan.
     */
    private void autoConnectWifi() {
        if(WifiSupportUtil.isEffective(strSSID, this) || WifiSupportUtil.isExsits(strSSID, this) != null){//直连互联时应该是strName
            // isConnectWifi allows one connect request per timer cycle; later ticks only count
            // toward the limit.
            if(!isConnectWifi){
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(this, strSSID, strAPPwd, callBackWifi);
            }
        }

        autoNum++;
        BCLLog.e("tag","autoConnectWifi:" + "Automatic connection wifi mode ");
        // Ticks come at 0, 2, 4 … 20 seconds, so autoNum reaches 11 on the eleventh tick, about 20
        // seconds in, and the screen closes unless the Wi-Fi receiver has stopped the timer.
        if (autoNum > 10 ) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_connect_wifi_ap_failed));
            onClickBack();
        }
    }

    /**
     * Counts failed connect results that were not already on strSSID; it is not reset by
     * startAutoTimer.
     */
    private int wifiCount = 0;

    /**
     * Called by WifiSupportUtil with the outcome of connectWifiApByNameAndPwd.
     */
    private WifiSupportUtil.CallBack callBackWifi = new WifiSupportUtil.CallBack() {
        @Override
        public void connnectResult(boolean isSuccess) {
            // Success needs no action here, because the Wi-Fi receiver's CONNECTED broadcast
            // starts the login.
            if(isSuccess){
                return;
            }

            String ssid = WifiSupportUtil.getWIFIName(MfrmWIFIAPRemoteSettingSystemConfigurationController.this);
            // A reported failure is ignored when the phone is already on strSSID; an unreadable
            // name such as <unknown ssid> counts as a failure.
            if(ssid != null && ssid.equals(strSSID) && !ssid.equals("<unknown ssid>")){
                return;
            }else {
                wifiCount ++;
                // On the twentieth counted failure the screen shows the connect-failed toast and
                // closes.
                if(wifiCount >= 20){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_connect_wifi_ap_failed));
                    onClickBack();
                }
            }

        }
    };

    /**
     * The later destoryDevice call covers closes that skip onClickBack; after a back press it only
     * finds null fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed by the system or a configuration change rather than by back: release as
        // onClickBack does.
        destoryDevice();
    }

    /**
     * The back key releases resources through onClickBack before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs once per connect cycle, after the phone has joined strSSID.
     */
    private void loginDDNSHost() {
        // WifiSupportUtil.bindWIFIToNetwork is called before the device is created.
        WifiSupportUtil.bindWIFIToNetwork(this);
        // Any earlier easy device is destroyed first, so the DDNS one created next is the only
        // one; easyDevice stays null until DeviceStatueBroadcast reports this product online.
        if (easyDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }
        // The DDNS connection uses the host's id, address, port, username and password with the
        // IP/domain sub-connection type.
        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(), TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress()
                , host.getiPort(), host.getUsername(), host.getPassword(), com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue()));
    }

}
