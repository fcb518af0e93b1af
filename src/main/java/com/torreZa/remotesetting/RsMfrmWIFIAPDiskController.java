/*
 * Drives a disk-format screen for a device reached through its own Wi-Fi access point. Once
 * permissions and phone Wi-Fi are on, a 2 s timer joins the access point named by the host's QR
 * code string, and a CONNECTED broadcast for that SSID rebuilds the SDK device over DDNS. The
 * SDK's DEVICE_MESSAGE broadcast for this product ID then starts the disk query, which fills the
 * view and keeps a 5 s poll running while any disk is unsettled. Format requests arrive from the
 * view through the delegate and update the shared diskInfos list and curPosition. Teardown
 * unregisters both receivers, destroys the SDK device and stops all four timers.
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
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.smartcamera.RsMfrmSmartDiskView;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the screen and as the view's delegate, so onClickFormat and onClickBack arrive from
 * RsMfrmSmartDiskView; timer threads and the UI thread both reach getTFCardInformation and the
 * fields it updates.
 */
public class RsMfrmWIFIAPDiskController extends BaseController implements RsMfrmSmartDiskView.MfrmTfCardViewDelegate {

    /**
     * Read from the intent extras in getBundleData; supplies the access-point SSID, the device
     * type that sets fromType, the connection type checked in formatDisk and the DDNS login
     * details.
     */
    private Host host = null;
    private RsMfrmSmartDiskView mfrmSmartDiskView;

    private DeviceStatueBroadcast deviceStatusBroadcast;
    /**
     * SDK handle looked up by product ID; looked up again in the online broadcast, destroyed and
     * nulled before each DDNS login and on teardown, and each use checks it for null first.
     */
    private TDEasyDevice easyDevice;

    //硬盘列表
    private ArrayList<DiskInfo> diskInfos = new ArrayList<>();

    //通道数量
    private int channelNum = -1;
    /**
     * Index into diskInfos of the disk being formatted; the format callbacks and the DDNS timeout
     * mark that entry, so starting a second format before the first reports back retargets them.
     */
    private int curPosition;

    //轮询获取磁盘时间
    private static final int CHECK_DISK_STATUS_INTERVAL = 5000;
    /**
     * Repeating poll, first run 1 s after initTimer, then every 5 s; whether it is non-null also
     * decides whether the success or failure toast appears when disks settle.
     */
    private TimerTask getDiskTimeTask;
    private Timer getDiskTimer;
    //超时判断为格式化失败
    private Timer ddnsFormatDiskTimer;
    /**
     * One-shot 30 s DDNS timeout that reports failure unless onMainCallBackFormatSuccess cancels
     * it first.
     */
    private TimerTask ddnsFormatDiskTimerTask;
    //轮询获取格式化状态
    private Timer ddnsGetFormatDiskStatusTimer;
    /**
     * Scheduled with a single delay, so it fires one refresh 5 s after a DDNS format success.
     */
    private TimerTask ddnsGetFormatDiskStatusTimerTask;
    /**
     * True until the first query has shown the loading dialog; it is cleared on the UI thread, and
     * later polls refresh without the dialog.
     */
    private boolean isFirst;

    //0-SmartCamera  1-其他设备
    private int fromType;

    /**
     * Device ID used to look up the SDK device and to filter DEVICE_MESSAGE broadcasts.
     */
    private String strProductId;

    //wifi相关
    private String strSSID;
    private String strAPPwd;
    /**
     * The auto-connect task and timer are dropped together in stopAutoTimer, because a cancelled
     * TimerTask or Timer cannot be scheduled again and startAutoTimer reuses any non-null one.
     */
    private TimerTask autoTask;
    private Timer autoTimer;
    //自动连接wifi的次数
    private int autoNum = 0;
    /**
     * Registered at most once, from onResume or the permission result, and unregistered only in
     * destoryDevice.
     */
    private WifiBroadcastReceiver wifiReceiver;
    private AssAlertDialog assAlertDialog = null;
    /**
     * Set once a connect call has gone out, so the 2 s auto task sends it only once per
     * startAutoTimer.
     */
    private boolean isConnectWifi = false;
    //是否已处理过wifi连接，避免重复处理
    private boolean isDealWifiChange = false;

    @Override
    protected void getBundleData() {
        // A missing intent or missing extras leave host null, and the later steps read host, so
        // the screen needs the Host, StrProductId and ChannelNum extras.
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
        // The host's QR code string serves as the access-point SSID, and onCreateFunc derives the
        // AP password from it.
        strSSID = host.getStrQrcode();
        // An absent ChannelNum and an explicit -1 both end up as 1.
        channelNum = bundle.getInt("ChannelNum", -1);
        if (channelNum == -1) {
            channelNum = 1;
        }
        // fromType 0 marks a SmartCamera and is passed to the view; fromType 1 makes a disk in
        // state 1 or 2 end polling with the record-card dialog.
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            fromType = 0;
        } else {
            fromType = 1;
        }
        // May be null if the SDK has no device for this ID yet; the online broadcast looks it up
        // again.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(this,true);
        setContentView(R.layout.rs_activity_tf_format_controller);
        mfrmSmartDiskView = findViewById(R.id.rs_tf_card_format);
        mfrmSmartDiskView.setDelegate(this);
        mfrmSmartDiskView.setFromType(fromType);
        isFirst = true;
        strAPPwd = MD5Utils.getWifiPwd(strSSID);
        // The device receiver is registered once here, while the Wi-Fi receiver waits for onResume
        // and the permission check.
        registDevStatusBroadcast();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so after a return from the system Wi-Fi settings the next
        // matching CONNECTED broadcast can start a login again.
        isDealWifiChange = false;
        // When WifiSupportUtil.applicationAuthority fails, the location dialog requests
        // permissions and onRequestPermissionsResult repeats the receiver and Wi-Fi checks.
        if(WifiSupportUtil.applicationAuthority(this)){
            registWifiBroad();
            if(!WifiSupportUtil.isOpenWifi(this)){
                showNoWifiDialog();
            }
        }else {
            showLocationDialog();
        }
    }

    private void showLocationDialog(){
        CommomDialog commomDialog = new CommomDialog(RsMfrmWIFIAPDiskController.this, R.style.dialog);
        commomDialog.show();
        commomDialog.setTitle(BCLStringUtils.getString(R.string.dcm_new_smart_select_wifi_permission_info));
        commomDialog.isShowTitleInfo(false);
        commomDialog.setTitleSize(18);
        commomDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                String[] permissions;
                // Request code 10 ties this request to onRequestPermissionsResult; CAMERA is
                // requested as well but not checked there.
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
                //第二个参数是需要申请的权限
                ActivityCompat.requestPermissions(RsMfrmWIFIAPDiskController.this,permissions,10);
            }
        });
        commomDialog.setOnLeftClickListener(new CommomDialog.OnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Declining leaves the screen through the same path as the back key.
                onClickBack();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 10){
            // Only the first two results, the two location permissions, must be granted; with
            // fewer than two results or either one denied nothing happens and no Wi-Fi receiver is
            // registered.
            if(grantResults!=null&&grantResults.length > 1&&grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                registWifiBroad();
                if(!WifiSupportUtil.isOpenWifi(this)){
                    showNoWifiDialog();
                }
            }
        }
    }

    private void registWifiBroad(){
        // onResume runs on every return to the screen, so an existing receiver is kept instead of
        // being registered twice.
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // From TIRAMISU on, the flag-taking overload is used with RECEIVER_EXPORTED; below it, the
        // two-argument form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wifiReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(wifiReceiver, filter);
        }
    }

    private void registDevStatusBroadcast() {
        // Listens for the SDK's device messages for the whole life of the screen; being not
        // exported, it gets no broadcasts from other apps.
        deviceStatusBroadcast = new DeviceStatueBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // The framework call with the same flag: the androidx core in the build predates ContextCompat.registerReceiver.
        registerReceiver(deviceStatusBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            String deviceId = intent.getStringExtra("deviceId");
            // -100 is the default returned when the event extra is absent, and such intents are
            // dropped.
            int nEvent = intent.getIntExtra("event", -100);
            if (nEvent == -100) {
                return;
            }
            if (deviceId == null) {
                return;
            }
            if (!deviceId.equals(strProductId)) {
                return;
            }
            //隐藏加载框
            hiddenProgressDialog();
            if (nEvent == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                // The handle is looked up again before querying, since loginDDNSHost destroys the
                // old one.
                easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                getTFCardInformation();
                BCLLog.e("hostId TDDeviceLogonOnline" + deviceId);
            }
        }
    }

    /**
     * 磁盘返回需要重启的状态
     */
    private static final int SAFE_CAR_NEED_TO_REBOOT = 4;

    /**
     * 查询磁盘配置
     */
    private void getTFCardInformation() {
        // Can run on a poll timer thread, so toasts and the first-load dialog go through
        // runOnUiThread; a null handle stops here on every poll tick until it is restored.
        if (easyDevice == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
                }
            });
            return;
        }
        if (isFirst) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMyProgressDialog();
                    isFirst = false;
                }
            });
        }
        easyDevice.getTFCardInformation(new TDSDKListener.TDGetTFCardInformationCallBack() {
            @Override
            public void onSuccess(ArrayList<DiskInfo> diskInfos) {
                hiddenProgressDialog();
                // A null or empty result switches to the no-disk view and leaves any running poll
                // as it is.
                if (diskInfos == null || diskInfos.size() == 0) {
                    mfrmSmartDiskView.setNoDiskVIew(true);
                    return;
                }
                // The old list is emptied and the field replaced by the SDK's list, which
                // formatDisk and the callbacks then change in place.
                RsMfrmWIFIAPDiskController.this.diskInfos.clear();
                RsMfrmWIFIAPDiskController.this.diskInfos = diskInfos;
                mfrmSmartDiskView.setNoDiskVIew(false);
                mfrmSmartDiskView.reloadListData(RsMfrmWIFIAPDiskController.this.diskInfos);
                checkIsFormatting(RsMfrmWIFIAPDiskController.this.diskInfos);
                // States 3, 0 and -1 count as settled here; any other state, such as 1, 2 or 4,
                // counts as still formatting.
                boolean anyFormatting = false;
                for (DiskInfo d : RsMfrmWIFIAPDiskController.this.diskInfos) {
                    if (d.getFormatstate() != 3 && d.getFormatstate() != 0 && d.getFormatstate() != -1) {
                        anyFormatting = true;
                    }
                }
                // Example: states [3, 4] give anyFormatting true, so disk 0 is skipped and disk 1
                // starts the 5 s poll if none runs. States [3, -1] give false, so disk 0 shows the
                // success toast if a poll was running and cancels both timers, after which disk 1
                // finds no timer and shows no toast.
                for (int i = 0; i < RsMfrmWIFIAPDiskController.this.diskInfos.size(); i++) {
                    DiskInfo diskInfo = RsMfrmWIFIAPDiskController.this.diskInfos.get(i);
                    if (diskInfo.getFormatstate() == 3 || diskInfo.getFormatstate() == 0 || diskInfo.getFormatstate() == -1) {
                        // A settled disk stops the polls only when no other disk is still unsettled.
                        if (anyFormatting) {
                            continue;
                        }
                        if (getDiskTimer != null && diskInfo.getFormatstate() == -1) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
                        } else if (getDiskTimer != null && diskInfo.getFormatstate() == 3) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_success));
                        }
                        cancelTimer();
                        cancelDDNSGetStatusTimer();
                    } else {
                        // For non-SmartCamera devices, state 1 or 2 ends the check: polling stops,
                        // a dialog whose OK closes the screen appears, and later disks in the list
                        // are not examined.
                        if (fromType == 1 && (diskInfo.getFormatstate() == 1 || diskInfo.getFormatstate() == 2)) {
                            cancelTimer();
                            hiddenProgressDialog();
                            showDiakSureDialog();
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_success));
                            return;
                        }
                        // Only one poll timer is kept; an unsettled disk starts it only when none
                        // is running.
                        if (getDiskTimer == null) {
                            initTimer();
                        }
                    }
                }
            }

            @Override
            public void onError(int i) {
                // A failed query stops the poll, so no further automatic refreshes happen until
                // another path starts one.
                hiddenProgressDialog();
                cancelTimer();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_disk_config_failed));
            }
        });
    }

    /**
     * Shows a single reboot toast if any disk reports state 4 (SAFE_CAR_NEED_TO_REBOOT), however
     * many do; it changes no state.
     */
    private void checkIsFormatting(ArrayList<DiskInfo> diskInfos) {
        boolean isNeedReboot = false;
        for(int i = 0; i < diskInfos.size(); i++){
            if(diskInfos.get(i).getFormatstate() == SAFE_CAR_NEED_TO_REBOOT){
                isNeedReboot = true;
            }
        }
        if(isNeedReboot){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_rebooting));
        }
    }

    private void initTimer() {
        // Cancelling first keeps at most one polling Timer, and a new Timer is built on each call
        // because a cancelled one cannot be reused.
        cancelTimer();
        getDiskTimer = new Timer();
        getDiskTimeTask = new TimerTask() {
            @Override
            public void run() {
                getTFCardInformation();
            }
        };
        // Runs getTFCardInformation directly on this Timer's thread, unlike the DDNS refresh,
        // which posts to the UI thread.
        getDiskTimer.schedule(getDiskTimeTask, 1000, CHECK_DISK_STATUS_INTERVAL);
    }

    private void cancelTimer() {
        if (getDiskTimer != null) {
            // The getDiskTimer == null checks elsewhere rely on this nulling to know that polling
            // has stopped.
            getDiskTimer.cancel();
            getDiskTimer = null;
            getDiskTimeTask = null;
        }
    }

    private void showDiakSureDialog(){
        AssCustomDialog assCustomDiaolg = new AssCustomDialog(this, R.layout.dialog_ass_no_cancel_alert);
        TextView topTip = assCustomDiaolg.findViewById(R.id.title);
        topTip.setText(BCLStringUtils.getString(R.string.dcm_remote_settingrecord_card_tips));
        TextView confirm = assCustomDiaolg.findViewById(R.id.dialog_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK closes the screen with finish alone, skipping the format check in
                // onClickBack.
                finish();
            }
        });
        assCustomDiaolg.show();
    }

    private void cancelDDNSTimer() {
        if (ddnsFormatDiskTimer != null) {
            // Called when a DDNS success result arrives and before a new format arms its own
            // timeout, so an earlier timeout is cancelled first.
            ddnsFormatDiskTimer.cancel();
            ddnsFormatDiskTimer = null;
            ddnsFormatDiskTimerTask = null;
        }
    }

    private void cancelDDNSGetStatusTimer() {
        if (ddnsGetFormatDiskStatusTimer != null) {
            ddnsGetFormatDiskStatusTimer.cancel();
            ddnsGetFormatDiskStatusTimer = null;
            ddnsGetFormatDiskStatusTimerTask = null;
        }
    }

    /**
     * 开始轮询获取格式化状态
     */
    private void startDDNSGetStatusTimer() {
        // Replaces any pending refresh; the list is re-read from the device 5 s after
        // diskFormatSuccess has set state 1.
        cancelDDNSGetStatusTimer();
        ddnsGetFormatDiskStatusTimer = new Timer();
        ddnsGetFormatDiskStatusTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Posted to the UI thread, where the view is updated.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getTFCardInformation();
                    }
                });
            }
        };
        ddnsGetFormatDiskStatusTimer.schedule(ddnsGetFormatDiskStatusTimerTask, CHECK_DISK_STATUS_INTERVAL);
    }

    @Override
    public void onClickFormat(final DiskInfo diskInfo, final int position) {
        CommomDialog formatDialog = new CommomDialog(this, R.style.dialog);
        formatDialog.show();
        // States 1 and 0 get the format-again title; any other state, such as -1 or 3, gets the
        // first-format title.
        if (diskInfo.getFormatstate() == 1) {//再次格式化
            formatDialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_again_disk_notice));
        } else if (diskInfo.getFormatstate() == 0) {
            formatDialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_again_disk_notice));
        } else {
            formatDialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_disk_notice));
        }
        formatDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Formatting starts only from the dialog's confirm listener.
                formatDisk(diskInfo, position);
            }
        });
    }

    /**
     * 格式化硬盘
     *
     * @param diskInfo
     * @param position
     */
    private void formatDisk(final DiskInfo diskInfo, final int position) {
        // Stored before the null check so the callbacks and the DDNS timeout mark the right entry
        // in diskInfos.
        curPosition = position;
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_start));
        // The disk is marked 4 and the list redrawn before the request goes out; onClickBack
        // refuses to leave while the first disk is in this state.
        diskInfo.setFormatstate(4);
        diskInfos.set(position, diskInfo);
        mfrmSmartDiskView.reloadListData(diskInfos);

        FormatDiskConfig formatDiskConfig = new FormatDiskConfig();
        // The disk ID and type from the list entry identify the disk to the device.
        formatDiskConfig.setDiskno(diskInfo.getDisk_id());
        formatDiskConfig.setDiskType(diskInfo.getDisk_type());
        easyDevice.formatDisk(formatDiskConfig, new TDSDKListener.TDFormatDiskCallBack() {

            @Override
            public void onSuccess(int i) {
                // Result 0 starts the status poll if none runs; any other value resets the entry
                // to state 0, stops polling and shows a failure toast.
                if (i == 0) {
                    if (getDiskTimer == null) {
                        initTimer();
                    }
                } else {
                    diskInfos.get(curPosition).setFormatstate(0);
                    cancelTimer();
                    mfrmSmartDiskView.reloadListData(diskInfos);
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
                }
            }

            @Override
            public void onError(int i) {
                // An error stops the poll and resets the entry to state 0 with a failure toast.
                hiddenProgressDialog();
                cancelTimer();
                diskFormatFailed();
            }

            /**
             * DDNS 接收到格式化中 发起请求并不保证成功
             */
            @Override
            public void onMainCallBackFormating(String result) {
                // Only explicit failures are handled here: an empty result, unparsable JSON or a
                // negative ret. A non-negative ret or a missing ret key changes nothing, and any
                // DDNS timeout keeps running.
                if (result == null || "".equals(result)) {
                    diskFormatFailed();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("ret")) {
                        int iRet = jsonObject.getInt("ret");
                        if (iRet < 0) {
                            diskFormatFailed();
                        }
                    }
                } catch (JSONException e) {
                    diskFormatFailed();
                    e.printStackTrace();
                }
            }

            /**
             * DDNS是否格式化成功
             */
            @Override
            public void onMainCallBackFormatSuccess(String result) {
                // The timeout is cancelled first, so this result alone decides the outcome,
                // whatever it holds.
                cancelDDNSTimer();
                if (result == null || "".equals(result)) {
                    diskFormatFailed();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("ret")) {
                        int iRet = jsonObject.getInt("ret");
                        if (iRet >= 0) {
                            // Success needs ret >= 0 and progress 101, and optInt gives 0 for a
                            // missing progress, which fails. Example: {"ret":0,"progress":101}
                            // sets state 1 and schedules the 5 s refresh, while
                            // {"ret":0,"progress":50} reports failure.
                            int iState = jsonObject.optInt("progress");
                            if (iState == 101) {
                                diskFormatSuccess();
                                startDDNSGetStatusTimer();
                            } else {
                                diskFormatFailed();
                            }
                        } else {
                            diskFormatFailed();
                        }
                    } else {
                        diskFormatFailed();
                    }
                } catch (JSONException e) {
                    diskFormatFailed();
                    e.printStackTrace();
                }
            }
        });
        // For DDNS connections the poll is stopped and a 30 s timeout is armed after the request
        // is sent; the outcome then comes through the main-callback methods, and
        // onMainCallBackFormatSuccess cancels the timeout.
        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            cancelDDNSTimer();
            cancelTimer();
            ddnsFormatDiskTimer = new Timer();
            ddnsFormatDiskTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because diskFormatFailed redraws the view.
                            diskFormatFailed();
                        }
                    });
                }
            };
            ddnsFormatDiskTimer.schedule(ddnsFormatDiskTimerTask, 30 * 1000);
        }
    }

    private void diskFormatFailed() {
        // Acts on curPosition, so that index must still exist in diskInfos; state 0 makes
        // onClickFormat show the format-again title and lets onClickBack leave.
        diskInfos.get(curPosition).setFormatstate(0);
        mfrmSmartDiskView.reloadListData(diskInfos);
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
    }

    private void diskFormatSuccess() {
        // State 1 also gives the format-again title and lets onClickBack leave, and the DDNS
        // refresh later replaces it with the device's own value.
        diskInfos.get(curPosition).setFormatstate(1);
        mfrmSmartDiskView.reloadListData(diskInfos);
    }

    @Override
    public void onClickBack() {
        // Only the first disk's state decides: 3, 0, 2, -1 or 1 let the screen close, and any
        // other state, such as the 4 that formatDisk sets, keeps it open with a toast. An empty
        // list closes directly.
        if (diskInfos != null && diskInfos.size() != 0) {
            if (diskInfos.size() > 0) {
                if (!(diskInfos.get(0).getFormatstate() == 3 || diskInfos.get(0).getFormatstate() == 0 || diskInfos.get(0).getFormatstate() == 2
                        || diskInfos.get(0).getFormatstate() == -1 || diskInfos.get(0).getFormatstate() == 1)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_has_disk_formatting));
                    return;
                }
                destoryDevice();
                finish();
                return;
            }
        }
        destoryDevice();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same format check instead of the default finish; returning
        // true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void destoryDevice() {
        // Each resource is nulled after release, so the second call from onDestroy after
        // onClickBack does nothing more.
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

    @Override
    protected void onDestroy() {
        // destoryDevice runs again here for any exit that skipped onClickBack; after it, the three
        // disk timers are cancelled.
        super.onDestroy();
        destoryDevice();
        cancelTimer();
        cancelDDNSTimer();
        cancelDDNSGetStatusTimer();
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Turning Wi-Fi on restarts the 2 s auto-connect timer, unless a connection to the AP
            // has already been handled since the last resume.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int nState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (nState == WifiManager.WIFI_STATE_ENABLED) { //手机wifi已经打开，后台自动连接wifi-ap
                    if(!isDealWifiChange){
                        stopAutoTimer();
                        startAutoTimer();
                        showMyProgressDialog();
                    }
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    State state = networkInfo.getState();
                    WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (manager == null) {
                        return;
                    }
                    WifiInfo wifiInfo = manager.getConnectionInfo();
                    // getSSID returns the name wrapped in double quotes, hence the quoted
                    // comparison; isDealWifiChange lets only the first matching CONNECTED
                    // broadcast start a login.
                    if (state == State.CONNECTED && wifiInfo.getSSID().equals("\"" + strSSID + "\"")) {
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

    private void stopAutoTimer() {
        // A cancelled TimerTask cannot be scheduled again, so both objects are dropped and
        // startAutoTimer builds new ones.
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }

    private void startAutoTimer() {
        // Both counters restart, so each run gets its own attempts and its own single connect
        // call.
        isConnectWifi = false;
        autoNum = 0;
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
        // The first attempt runs at once, then one runs every 2 s.
        autoTimer.schedule(autoTask, 0, 2000);
    }

    /**
     * 自动连接wifi热点
     */
    private void autoConnectWifi() {
        // The connect call goes out once per run, when WifiSupportUtil.isEffective or isExsits
        // finds the SSID, while the counter grows on every tick. Example: ticks at 0, 2, …, 20 s
        // bring autoNum to 11 on the 20 s tick, which shows a toast and leaves through
        // onClickBack, unless a matching CONNECTED broadcast has stopped the timer first.
        if (WifiSupportUtil.isEffective(strSSID,this) || WifiSupportUtil.isExsits(strSSID,this) != null) {
            if (!isConnectWifi) {
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(this,strSSID, strAPPwd, callBackWifi);
            }
        }
        autoNum++;
        BCLLog.e("tag", "autoConnectWifi:Automatic connection wifi mode ");
        if (autoNum > 10) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_connect_wifi_ap_failed));
            onClickBack();
        }
    }

    /**
     * Success returns at once; each failed result while the phone is not on the AP SSID adds to
     * wifiCount, which startAutoTimer does not reset, so the twentieth such failure over the
     * screen's life shows a toast and leaves.
     */
    private WifiSupportUtil.CallBack callBackWifi = new WifiSupportUtil.CallBack() {
        @Override
        public void connnectResult(boolean b) {
            if (b) { //连接成功就返回
                return;
            }
            String wiftName = WifiSupportUtil.getWIFIName(RsMfrmWIFIAPDiskController.this);
            if (wiftName == null || !wiftName.equals(strSSID) || wiftName.equals("<unknown ssid>")) {
                wifiCount++;
                //尝试连接次数达到20给出提示
                if (wifiCount >= 20) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_connect_wifi_ap_failed));
                    onClickBack();
                }
            }
        }
    };

    private int wifiCount = 0;

    private void showNoWifiDialog() {
        // One dialog is built and reused, so repeated resumes with Wi-Fi off show the same
        // instance.
        if (assAlertDialog == null) {
            assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    assAlertDialog.dismiss();
                    // OK opens the system Wi-Fi settings, and coming back runs onResume, which
                    // checks Wi-Fi again.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }

                @Override
                public void onCancel() {
                    assAlertDialog.dismiss();
                    onClickBack();
                }
            }, BCLStringUtils.getString(R.string.dcm_default_operation_tips),
                    BCLStringUtils.getString(R.string.dcm_wifi_whether_to_open_wifi), BCLStringUtils.getString(R.string.dcm_local_setting_cancel)
                    , BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
        }
        assAlertDialog.show();
    }

    /**
     * Runs after the first CONNECTED broadcast for the AP SSID since the last resume; the new
     * device is not kept here, and DeviceStatueBroadcast fetches its handle when the online event
     * arrives.
     */
    private void loginDDNSHost() {
        WifiSupportUtil.bindWIFIToNetwork(this);
        if (easyDevice != null) { //重连前先销毁旧设备
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }
        // Always connects by DDNS with the host's address, port and credentials, whatever
        // connection type the Host itself records.
        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername(), host.getPassword(), SubConnType.IPDOMAIN.getValue()));
    }

}
