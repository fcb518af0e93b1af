/*
 * Drives a record-configuration screen for a device reached through its own Wi-Fi hotspot. It
 * reads the host and product id from the launching intent and keeps the phone joined to the
 * hotspot named by the host's QR code. Once that network is connected, it logs in to the device
 * over a DDNS-type connection. Wi-Fi broadcasts drive the flow: Wi-Fi becoming enabled starts a
 * 2-second timer that tries to join the hotspot, and a connected event for that SSID stops the
 * timer and starts the login. destoryDevice releases the receivers, the device and the timer, and
 * view taps open the SD, parameter or mode screens with the same extras.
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
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.ChangeWifiDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RsMfrmWIFIAPRemoteSettingRecordConfigurationController extends BaseController implements RsMfrmRemoteSettingRecordConfigurationView.MfrmRemoteSettingRecordConfigurationViewDelegate {

    private Host host;
    private String strSSID;
    private String strAPPwd;
    private String strProductId;
    /**
     * Holds -1 until read from the extras, and getBundleData turns a missing value into channel 1.
     */
    private int channelNum = -1;
    private TDEasyDevice easyDevice;
    private DeviceStatueBroadcast deviceStatusBroadcast;
    private RsMfrmRemoteSettingRecordConfigurationView rsMfrmRemoteSettingRecordConfigurationView;
    private AssAlertDialog assAlertDialog;
    private TimerTask autoTask;
    private Timer autoTimer;
    /**
     * Counts timer runs since the last startAutoTimer; autoConnectWifi gives up once it passes 10.
     */
    private int autoNum = 0;
    /**
     * Ensures connectWifiApByNameAndPwd is issued at most once per timer run sequence, even though
     * the timer fires every 2 seconds.
     */
    private boolean isConnectWifi = false;
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * Set when the hotspot reports connected, so repeated network broadcasts cause only one login;
     * onResume and destoryDevice clear it.
     */
    private boolean isDealWifiChange = false;
    private ChangeWifiDialog mChangeWifiDialog;
    /**
     * Counts failed connect callbacks across the activity's life; it is never reset, so 20
     * failures in total close the screen.
     */
    private int wifiCount=0;
    private boolean isFirst;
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
        // The hotspot SSID comes from the host's QR code, and the AP password is later derived
        // from it in onCreateFunc.
        strSSID=host.getStrQrcode();
        channelNum = bundle.getInt("ChannelNum", -1);
        if (channelNum == -1) {
            channelNum = 1;
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        isFirst=true;
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.rs_activity_mfrmremote_settingrecordconfig_controller);
        rsMfrmRemoteSettingRecordConfigurationView = findViewById(R.id.rs_mfrmRemoteSettingRecordConfigurationView);
        // The view reports taps back through the delegate methods below, so the delegate must be
        // set before initData.
        rsMfrmRemoteSettingRecordConfigurationView.setDelegate(this);
        rsMfrmRemoteSettingRecordConfigurationView.initData(host);
        // initDevice runs only when strProductId is non-empty, and only then is mChangeWifiDialog
        // created for checkWifi.
        initDevice();
        strAPPwd=MD5Utils.getWifiPwd(strSSID);
        // Registered once here and removed in destoryDevice, unlike the Wi-Fi receiver, which is
        // registered on resume.
        registDevStatusBroadcast();
    }

    private void initDevice() {
        if (TextUtil.isEmpty(strProductId)) {
            return;
        }
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        mChangeWifiDialog = ChangeWifiDialog.createDialog(this,host);
        mChangeWifiDialog.setListener(new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                ChangeWifiDialog.openSystemChangeWifiActivity(RsMfrmWIFIAPRemoteSettingRecordConfigurationController.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets a fresh connected broadcast trigger a new login after returning,
        // for example from the system Wi-Fi settings.
        isDealWifiChange = false;
        // Without the location permission, the Wi-Fi receiver is not registered; the permission
        // dialog's result path registers it instead.
        if (WifiSupportUtil.applicationAuthority(this)){
            registWifiBroad();
            if (!WifiSupportUtil.isOpenWifi(this)) {
                showNoWifiDialog();
            }
        }else{
            showLocationDialog();
        }

    }

    private void showLocationDialog() {
        CommomDialog dialog=new CommomDialog(this,R.style.dialog);
        dialog.show();
        dialog.setTitle(BCLStringUtils.getString(R.string.dcm_new_smart_select_wifi_permission_info));
        dialog.isShowTitleInfo(false);
        dialog.setTitleSize(18);
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Request code 10 is matched in onRequestPermissionsResult; the camera permission
                // is requested here but not checked there.
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(RsMfrmWIFIAPRemoteSettingRecordConfigurationController.this, perms, 10);
            }
        });
        dialog.setOnLeftClickListener(new CommomDialog.OnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Declining the permission prompt closes the screen and releases its resources.
                onClickBack();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==10){
            // Only the first two results, coarse and fine location, must be granted before the
            // Wi-Fi receiver is registered; fewer than two results means nothing happens.
            if (grantResults != null && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                registWifiBroad();
                if (!WifiSupportUtil.isOpenWifi(this)) {
                    showNoWifiDialog();
                }
            }
        }
    }

    private void showNoWifiDialog() {
        // The dialog is built once and reused, so repeated resumes with Wi-Fi off show the same
        // instance.
        if (assAlertDialog == null) {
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
            }, BCLStringUtils.getString(R.string.dcm_default_operation_tips)
                    , BCLStringUtils.getString(R.string.dcm_wifi_whether_to_open_wifi)
                    , BCLStringUtils.getString(R.string.dcm_local_setting_cancel)
                    , BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
        }
        assAlertDialog.show();
    }

    private void registWifiBroad() {
        // 已注册时不重复注册，避免接收器泄漏
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new WifiBroadcastReceiver();
        //设置接收广播的类型
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // From API 33 a context-registered receiver must declare an export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wifiReceiver, mFilter,Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(wifiReceiver, mFilter);
        }
    }

    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // event uses -100 as a missing-value sentinel, and only broadcasts about strProductId
            // are handled.
            if (intent.getAction() == null) {
                return;
            }
            String hostId = intent.getStringExtra("deviceId");
            int event = intent.getIntExtra("event", -100);
            if (event == -100) {
                return;
            }
            if (hostId == null) {
                return;
            }
            if (!hostId.equals(strProductId)) {
                return;
            }

            //隐藏弹窗
            hiddenProgressDialog();
            if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                // On an online event, the device object is fetched again so later calls use the
                // logged-in instance.
                easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                BCLLog.e("hostId TDDeviceLogonOnline" + hostId);
            } else {
                BCLLog.e("LLLL--loginfailed");
            }
        }
    }

    private void registDevStatusBroadcast() {
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered as not exported, so on API 33+ only broadcasts from inside the app reach
            // this receiver.
            registerReceiver(deviceStatusBroadcast, filter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(deviceStatusBroadcast, filter);
        }
    }

    @Override
    public void onClickSDView() {
        // Blocks opening the SD screen while the phone is not on the device hotspot.
        if(!checkWifi(host)){
            return;
        }
        Intent intent = new Intent(this, RsMfrmWIFIAPDiskController.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Host", host);
        bundle.putString("StrProductId", strProductId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private boolean checkWifi(Host host) {
        // 不支持自动连接wifi且系统为Android 10及以上时，需手动切换到设备热点
        if (!AppConfigUtil.getInstance().isSupportAutoConnectWifi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (host == null) {
                BCLLog.e("host==null");
                return false;
            }
            //当前连接的wifi不是设备热点，提示切换wifi
            if (!TextUtils.equals(host.getStrQrcode(), WifiSupportUtil.getWIFIName(this))) {
                mChangeWifiDialog.show();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClickParameConfig() {
        // The channel list is loaded for the product id; an empty or null list stops navigation
        // with a toast.
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(strProductId);
        if (host == null || channelList == null || channelList.size() == 0) {
            com.mobile.commonlibrary.common.utils.T.showShort(this, BCLStringUtils.getString(R.string.dcm_get_alert_channel_list_failed));
            return;
        }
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
        // Same guard as onClickParameConfig, with the same extras passed to the mode screen.
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(strProductId);
        if (host == null || channelList == null || channelList.size() == 0) {
            com.mobile.commonlibrary.common.utils.T.showShort(this, BCLStringUtils.getString(R.string.dcm_get_alert_channel_list_failed));
            return;
        }
        Intent intent = new Intent(this, MfrmRemoteSettingRecordModeConfigurationController.class);
        Bundle bundle = new Bundle();
        bundle.putString("StrProductId", strProductId);
        bundle.putInt("ChannelNum", channelNum);
        bundle.putSerializable("Host", host);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setSDDiskState(boolean state) {

    }

    @Override
    public void setSDDiskFormat() {

    }

    @Override
    public void onClickBack() {
        // Releasing before finish stops the timer and receivers from calling back into a closing
        // screen.
        destoryDevice();
        finish();
    }

    // Releases the receivers, the easy device and the auto-connect timer, on back and at destroy.
    private void destoryDevice() {
        // Each release nulls its field, so the second call from onDestroy after onClickBack skips
        // the work already done.
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
        if (easyDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }

        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        isDealWifiChange = false;
        isConnectWifi=false;
        stopAutoTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed by the system or a configuration change rather than by back: release as
        // onClickBack does.
        destoryDevice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs onClickBack, then the event still goes on to the default handling.
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //监听wifi可用状态
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing state extra reads as 0 and is ignored, since only WIFI_STATE_ENABLED
                // starts the connect attempts.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    // Once the hotspot login has started, Wi-Fi toggles no longer restart the
                    // timer.
                    if(!isDealWifiChange){
                        // Stopping first discards any running task, so startAutoTimer schedules a
                        // fresh one.
                        stopAutoTimer();
                        startAutoTimer();
                        showMyProgressDialog();
                    }
                }
            }
            //监听wifi连接状态
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
                    if (wifiManager==null){
                        return;
                    }
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    // WifiInfo returns the SSID wrapped in double quotes, so strSSID is quoted
                    // before comparing; for example, an SSID of AP1 must match "AP1".
                    if (state == NetworkInfo.State.CONNECTED && connectionInfo.getSSID().equals("\"" +strSSID+ "\"")) {
                        if(!isDealWifiChange){
                            isDealWifiChange=true;
                            stopAutoTimer();
                            // The timer is stopped before logging in, so no further connect
                            // attempts or give-up checks run once the hotspot is joined.
                            loginDDNSHost();
                        }
                    }
                }
            }
        }
    }
    private void stopAutoTimer() {
        // Both task and timer are nulled, which lets startAutoTimer build new ones, since a
        // cancelled TimerTask or Timer cannot be scheduled again.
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
     * 开启定时任务，自动连接设备热点wifi
     */
    private void startAutoTimer() {
        // Each start resets the connect guard and run counter, giving a full new window of
        // attempts.
        isConnectWifi=false;
        autoNum = 0;
        if (autoTask == null) {
            autoTask = new TimerTask() {
                public void run() {
                    autoConnectWifi();
                }
            };
        }
        if (autoTimer == null) {
            autoTimer = new Timer();
        }
        // Runs immediately, then every 2000 ms on the timer's own thread: with runs at 0, 2, ...
        // 20 seconds, the eleventh run makes autoNum 11 and gives up.
        autoTimer.schedule(autoTask, 0, 2000);
    }
    private WifiSupportUtil.CallBack callBackWifi=new WifiSupportUtil.CallBack() {
        @Override
        public void connnectResult(boolean result) {
            if(result){
                // A successful connect needs no action here, because the NETWORK_STATE_CHANGED
                // broadcast handles the login.
                return;
            }
            String wifiName =WifiSupportUtil.getWIFIName(RsMfrmWIFIAPRemoteSettingRecordConfigurationController.this);
            // A failure counts only when the current Wi-Fi is not the hotspot, is null, or reads
            // "<unknown ssid>".
            if(wifiName==null|| !wifiName.equals(strSSID)||wifiName.equals("<unknown ssid>")){
                wifiCount++;
                // After 20 counted failures the screen shows the failure toast and closes.
                if(wifiCount>=20){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_connect_wifi_ap_failed));
                    onClickBack();
                }
            }
        }
    };
    private void autoConnectWifi() {
        //判断当前列表有没有这个绑定wifi,有的话就连接起来
        if (WifiSupportUtil.isEffective(strSSID, RsMfrmWIFIAPRemoteSettingRecordConfigurationController.this) || WifiSupportUtil.isExsits(strSSID, RsMfrmWIFIAPRemoteSettingRecordConfigurationController.this)!=null) {
            if (!isConnectWifi) {
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(RsMfrmWIFIAPRemoteSettingRecordConfigurationController.this, strSSID, strAPPwd,callBackWifi);
            }
        }
        // The counter advances on every run, whether or not a connect was issued.
        autoNum++;
        BCLLog.e("tag","autoConnectWifi:Automatic connection wifi mode ");
        if (autoNum > 10) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_connect_wifi_ap_failed));
            onClickBack();
        }
    }

    private void loginDDNSHost() {
        // Called before the device is created, so the new DDNS connection is opened after
        // WifiSupportUtil has bound to the Wi-Fi network.
        WifiSupportUtil.bindWIFIToNetwork(this);
        // 直连登录
        if (easyDevice != null) {
            // Any earlier device is destroyed first, so one device object at most is held for this
            // screen.
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }
        // The login uses the host's address, port and credentials, and the result arrives later as
        // an event handled by DeviceStatueBroadcast.
        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(),
                        host.getUsername(), host.getPassword(), com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue()));
    }
}
