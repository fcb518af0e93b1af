/*
 * Runs a firmware update for one device or one of its channels, on a screen that moves through
 * info, updating, success and fail views. loadData reads the device id, channel and force flag
 * from the Intent and finds its CloudUpdateInfo in DUMCheckUpdateThread. It then shows either
 * cloud version info fetched from the device or the P2P versions already held. Tapping start
 * begins a cloud or P2P update, after which a one-second Timer posts messages to MyHandler;
 * MyHandler polls download and install state and shows elapsed seconds, capped at 99, as progress.
 * Whole-device updates end by waiting for the device to come back online, checked through the SDK
 * logon status, a server query and a device-status broadcast.
 */
package com.branevio.deviceupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.branevio.R;
import com.branevio.checkupdate.DUMCheckUpdateThread;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.zalrevio.wificonnect.util.WIFICircularProgressView;

/**
 * 设备更新Activity
 */
public class DUMDeviceUpdate extends BaseActivity implements View.OnClickListener
{
    /**
     * Message codes for MyHandler: the polling tasks post UPDATE_PROGRESS on each tick, and
     * GET_UPDATE_PROGRESS_FAIL once the tick count passes its limit, which shows the fail view.
     */
    private final int           UPDATE_PROGRESS             = 1;                //更新进度
    private final int           GET_UPDATE_PROGRESS_FAIL    = 2;                //获取更新进度失败

    private RelativeLayout      updateView;
    private RelativeLayout      updatingView;
    private RelativeLayout      failView;
    private RelativeLayout      successView;
    private RelativeLayout      ingView;
    private RelativeLayout      back;
    private WIFICircularProgressView progress;
    private TextView            updateNum;
    private TextView            startUpdate;
    private ImageView           imgUpdate;

    /**
     * Created and registered at most once by registBroadcast and unregistered in onDestroy; a
     * non-null value is the guard against a second registration.
     */
    private DeviceStatusBroadcast        deviceStatusBroadcast;             //设备状态广播

    /**
     * Set to true by stopGetUpdateStatusTimer and never cleared. Several SDK error callbacks show
     * the fail view only while it is true, so errors during active polling are ignored and the
     * next tick asks again.
     */
    private boolean needStop        = false;                            //是否停止
    /**
     * Read from the Intent; when true the back button is hidden and the hardware back key is
     * consumed.
     */
    private boolean needForceUpdate;                                    //是否强制升级

    /**
     * One Timer is shared by the status poll, the final online check and the Ali online timer.
     * Each start builds a new Timer only when the field is null, and stopGetUpdateStatusTimer sets
     * it back to null, because a cancelled java.util.Timer throws IllegalStateException when asked
     * to schedule again.
     */
    private Timer     getUpdateStatusTimer;                             //获取更新状态定时器
    private TimerTask getUpdateStatudTimerTask;                         //获取更新状态定时任务
    /**
     * Period of both polling tasks: one tick per second, so a count of 1200 ticks equals twenty
     * minutes.
     */
    private static final int GET_UPDATE_STATUS_TIME = 1 * 1000;             //获取更新状态时间

    /**
     * The Ali online timer waits 120000 ms, two minutes, before its first run and then repeats
     * every ten seconds.
     */
    private static final int GET_ALI_ONLINE_STATUS_DELAY = 2 * 60 * 1000;           //获取阿里上线状态Delay时间
    private static final int GET_ALI_ONLINE_STATUS_TIME = 10 * 1000;                //获取阿里上线状态时间

    /**
     * Incremented by both polling tasks and never reset, so the final online check continues from
     * the count the status poll reached. The same value, capped at 99, is what the progress ring
     * and number show.
     */
    private int     getUpdateStatusTimeCount = 0;                       //获取更新状态次数

    /**
     * Key for every SDK lookup, server query and broadcast match on this screen.
     */
    private String  strProductId;                                       //设备Id
    /**
     * Phase of a cloud update: 1 while the download is polled, set to 2 when download progress
     * reaches 100, after which every tick polls install state through getDevUpdateStat.
     */
    private int     iType = 1;
    /**
     * Taken from the begin-update response. With iType 1, a value of 0 sends each tick to
     * getDevDownloadStat and any other value sends it straight to getDevUpdateStat, so the default
     * 1 skips download polling until a response sets 0.
     */
    private int     iStat = 1;

    private OkHttpTool okHttpTool;
    private MyHandler myHandler;
    /**
     * Last install progress reported with iType 2. At 80 or more, a missing stat or a query error
     * is taken as the device restarting and the update counts as done.
     */
    private int       cloudProgress;

    private boolean      canNotBack      = false;                       //是否禁止回退
    /**
     * Set when the download stat reports iStat 4; it swaps the fail view's text from the timeout
     * message to the download-failure message.
     */
    private boolean      NO_DISK_ERROR   = false;                       //无磁盘错误
    private TextView     txtTwo;
    private TextView     txtThree;
    /**
     * Static, so it outlives a single instance; onDeviceOnline checks isShowing to avoid stacking
     * dialogs, and onDestroy dismisses and clears it.
     */
    private static AssOneBtnDialog dialog;

    private CloudUpdateInfo cloudUpdateInfo;                            //云升级信息
    private RelativeLayout  rlP2PUpdateInfoView;
    private TextView        txtUpdateKelInfo;
    private TextView        txtUpdateP2PInfo;
    private TextView        txtCurKelInfo;
    private TextView        txtCurP2PInfo;
    private RelativeLayout  rlCloudUpdateInfoView;
    private TextView        txtCloudUpdateInfo;
    private TextView        txtCloudCurInfo;
    /**
     * Channel to update. Integer.MAX_VALUE selects the whole device, which after install takes the
     * restart and online-check path instead of finishing at once.
     */
    private int             channelNum;
    /**
     * Message code for one online check through checkHostIsAliDevice, posted by the final-check
     * timer and by the P2P branch of UPDATE_PROGRESS.
     */
    private final int       GET_P2P_ALI_STATE = 3;
    private RelativeLayout  rlProgress;
    private int             getAliStateCount = 0;
    /**
     * Set once the device is seen offline during a P2P update, i.e. restarting with the new
     * firmware.
     */
    private boolean         p2pDeviceRestarting = false;

    @Override
    public int getLayout()
    {
        return R.layout.dum_device_update_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        updateView = findViewById(R.id.rl_update);
        updatingView = findViewById(R.id.rl_updating);
        failView = findViewById(R.id.rl_fail);
        successView = findViewById(R.id.rl_success);
        ingView = findViewById(R.id.rl_update_ing);
        back = findViewById(R.id.btn_tb_left);
        progress = findViewById(R.id.progress_circular);
        progress.setProgress(0);
        updateNum = findViewById(R.id.txt_update_num);
        updateNum.setText(String.valueOf(0));
        startUpdate = findViewById(R.id.txt_update_start);
        imgUpdate = findViewById(R.id.img_update);
        myHandler = new MyHandler();
        txtTwo = findViewById(R.id.txt_update_fail_two);
        txtThree = findViewById(R.id.txt_update_fail_three);

        rlP2PUpdateInfoView = findViewById(R.id.rl_p2p_update_info);
        txtUpdateKelInfo = findViewById(R.id.txt_update_kel_info);
        txtUpdateP2PInfo = findViewById(R.id.txt_update_p2p_info);
        txtCurKelInfo = findViewById(R.id.txt_cur_kel_info);
        txtCurP2PInfo = findViewById(R.id.txt_cur_p2p_info);

        rlCloudUpdateInfoView = findViewById(R.id.rl_cloud_update_info);
        txtCloudUpdateInfo = findViewById(R.id.txt_cloud_update_info);
        txtCloudCurInfo = findViewById(R.id.txt_cloud_cur_info);

        rlProgress = findViewById(R.id.relative);
    }

    @Override
    protected void initPresenter()
    {

    }

    @Override
    protected void initVariables()
    {

    }

    @Override
    protected void loadData()
    {
        if(getIntent() == null){
            BCLLog.e("getIntent() == null");
            return;
        }
        // Intent extras: device id, channel (-1 when absent) and the force flag that hides the
        // back button below.
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        needForceUpdate = getIntent().getBooleanExtra("needForceUpdate", false);
        if(needForceUpdate){
            back.setVisibility(View.GONE);
        }else {
            back.setVisibility(View.VISIBLE);
        }
        // Without a channel extra, an IP camera host updates channel 1. A host of any other type,
        // or an unknown host, gets Integer.MAX_VALUE, the whole-device value.
        if(channelNum == -1){
            Host host = TDDataSDK.getInstance().getHostById(strProductId);
            if(host == null || host.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()){
                channelNum = Integer.MAX_VALUE;
            }else {
                channelNum = 1;
            }
        }
        // Without update info there is nothing to show or install, so the screen closes after a
        // toast; the return keeps getUpdateInfo from running on a null value.
        cloudUpdateInfo = DUMCheckUpdateThread.getInstance().getCloudUpdateInfoByDeviceId(strProductId);
        if(cloudUpdateInfo == null){
            BCLLog.e("cloudUpdateInfo == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dum_update_update_no_version));
            finish();
            return;
        }
        getUpdateInfo();
    }

    private void getUpdateInfo() {
        // Cloud updates ask the device for the target version before showing their view; P2P
        // updates show versions already held in cloudUpdateInfo.
        if(cloudUpdateInfo.isCloudUpdateEnable()){
            getDevCloudupdateGetVersionInfo();
        }else {
            showP2PUpdateInfoView();
        }
    }

    private void showP2PUpdateInfoView() {
        if(cloudUpdateInfo == null){
            BCLLog.e("cloudUpdateInfo == null");
            return;
        }
        rlP2PUpdateInfoView.setVisibility(View.VISIBLE);
        rlCloudUpdateInfoView.setVisibility(View.GONE);
        // An empty string leaves the layout's default text in place; a null value is not equal to
        // "" and is passed on to setText.
        if(!"".equals(cloudUpdateInfo.getUpdateKernelVersion())){
            txtUpdateKelInfo.setText(cloudUpdateInfo.getUpdateKernelVersion());
        }
        if(!"".equals(cloudUpdateInfo.getUpdateP2PVersion())){
            txtUpdateP2PInfo.setText(cloudUpdateInfo.getUpdateP2PVersion());
        }
        if(!"".equals(cloudUpdateInfo.getCurKernelVersion())){
            txtCurKelInfo.setText(cloudUpdateInfo.getCurKernelVersion());
        }
        if(!"".equals(cloudUpdateInfo.getCurP2PVersion())){
            txtCurP2PInfo.setText(cloudUpdateInfo.getCurP2PVersion());
        }
    }

    private void showCloudUpdateInfoVIew() {
        if(cloudUpdateInfo == null){
            BCLLog.e("cloudUpdateInfo == null");
            return;
        }
        rlP2PUpdateInfoView.setVisibility(View.GONE);
        rlCloudUpdateInfoView.setVisibility(View.VISIBLE);
        // Shows the target version and its date, both copied into cloudUpdateInfo by
        // getDevCloudupdateGetVersionInfo.
        if(!"".equals(cloudUpdateInfo.getUpdateKernelVersion())){
            txtCloudUpdateInfo.setText(cloudUpdateInfo.getUpdateKernelVersion());
        }
        if(!"".equals(cloudUpdateInfo.getUpdateDate())){
            txtCloudCurInfo.setText(cloudUpdateInfo.getUpdateDate());
        }
    }

    private void getDevCloudupdateGetVersionInfo() {
        // Asks the device for the cloud version of channelNum and copies the first version and
        // date into cloudUpdateInfo before showing the cloud view. When the device is missing or
        // not online it returns before the progress dialog, and no info view is shown.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null
                || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()){
            BCLLog.e("easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue())");
            return;
        }
        CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
        // The SDK takes a channel array; only the single chosen channel is sent.
        int[] chs = new int[1];
        chs[0] = channelNum;
        cloudVersionInfo.setiChn(chs);
        showMyProgressDialog();
        easyDevice.getDevCloudUpdateGetVersionInfo(4, cloudVersionInfo.getiChn(), 1, new TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack() {
            @Override
            public void onSuccess(CloudVersionInfo cloudVersionInfo) {
                hiddenProgressDialog();
                // Any missing or empty array leaves the info views hidden; only index 0 is read,
                // matching the one channel requested.
                if(cloudVersionInfo == null
                        || cloudVersionInfo.getStrVer() == null
                        || cloudVersionInfo.getStrVer().length <= 0
                        || cloudVersionInfo.getStrDate() == null
                        || cloudVersionInfo.getStrDate().length <= 0){
                    return;
                }
                cloudUpdateInfo.setUpdateKernelVersion(cloudVersionInfo.getStrVer()[0]);
                cloudUpdateInfo.setUpdateDate(cloudVersionInfo.getStrDate()[0]);
                showCloudUpdateInfoVIew();
            }

            @Override
            public void onError(int i) {
                // On error only the dialog closes; no info view is shown.
                hiddenProgressDialog();
            }
        });
    }

    @Override
    protected void addListener()
    {
        back.setOnClickListener(this);
        startUpdate.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.btn_tb_left){
            goBack();
        }else if(id == R.id.txt_update_start){
            showUpdatingView();
            startUpdateDevice();
        }
    }

    private void goBack() {
        // Reports a finished flow for this device and channel to DUMCheckUpdateThread before
        // closing; the back button and the success dialog both end here.
        DUMCheckUpdateThread.getInstance().setDeviceUpdateResult(true, strProductId, channelNum);
        finish();
    }

    private void onDeviceOnline(){
        // Called from the device-status receiver; a dialog already on screen blocks a second one
        // when online events repeat.
        if(dialog != null && dialog.isShowing()){
            return;
        }
        dialog = new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                goBack();
            }
        }, BCLStringUtils.getString(R.string.dum_device_update_success));
        dialog.show();
    }

    /**
     * 开始升级设备
     */
    private void startUpdateDevice() {
        // The same flag also steers MyHandler, which reads isCloudUpdateEnable on each tick to
        // choose its poll.
        if(cloudUpdateInfo.isCloudUpdateEnable()){
            cloudUpdate();
        }else {
            oldP2PUpdate();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is hidden while updating and for forced updates, so a hidden button also blocks the
        // system back action.
        if(back.getVisibility() == View.GONE){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed only for forced updates; otherwise onBackPressed applies its visibility check.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(needForceUpdate){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * P2P升级
     */
    private void oldP2PUpdate() {
        // Asks the device to start a P2P update to the target version. On success it reports
        // versions with modifyDeviceVersion and starts the one-second poll; the report is not
        // awaited before polling begins.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null){
            BCLLog.e("modifyDeviceVersion easyDevice == null");
            showUpdateFailView();
            return;
        }
        easyDevice.startP2PDeviceUpdate(cloudUpdateInfo.getDeviceVersion(), new TDSDKListener.TDStartP2PDeviceUpdateCallBack() {
            @Override
            public void onSuccess(int result) {
                modifyDeviceVersion();
                startGetUpdateStatusTimer();
            }

            @Override
            public void onError(int errorNo) {
                showUpdateFailView();
            }
        });
    }

    /**
     * 获取P2P升级状态
     */
    private void getP2PUpdateStatus() {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null){
            BCLLog.e("getP2PUpdateStatus easyDevice == null");
            return;
        }
        easyDevice.getP2PUpdateStatus(cloudUpdateInfo.getDeviceVersion(), new TDSDKListener.TDGetP2PUpdateStatusCallBack() {
            @Override
            public void onSuccess(int state, int progress) {
                // Progress of 100 or more ends the P2P poll with success; lower values change
                // nothing here, since the ring shows elapsed ticks instead.
                if(progress >= 100){
                    stopGetUpdateStatusTimer();
                    showUpdateSuccessView();
                }
            }

            @Override
            public void onError(int errorNo) {
                // An error shows failure only after polling has been stopped.
                if(needStop){
                    showUpdateFailView();
                }
            }
        });
    }

    /**
     * 上报当前版本信息、新版本信息到DVR
     */
    private void modifyDeviceVersion() {
        // A successful report only logs; a failure affects the screen only once needStop is set.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null){
            BCLLog.e("modifyDeviceVersion easyDevice == null");
            return;
        }
        easyDevice.modifyDeviceVersion(cloudUpdateInfo.getDeviceVersion(), new TDSDKListener.TDModifyDeviceVersionCallBack() {
            @Override
            public void onSuccess(int result) {
                BCLLog.e("modifyDeviceVersion onSuccess");
            }

            @Override
            public void onError(int errorNo) {
                if(needStop){
                    showUpdateFailView();
                }
            }
        });
    }

    /**
     * 通知DVR开始云升级
     */
    private void cloudUpdate() {
        // Starts the cloud update on channelNum; a missing device or an SDK error shows the fail
        // view at once without any polling.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null){
            BCLLog.e("modifyDeviceVersion easyDevice == null");
            showUpdateFailView();
            return;
        }
        easyDevice.startDevCloudupdateBeginUpdate(channelNum, new TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack() {
            @Override
            public void onSuccess(CloudUpdate cloudUpdate) {
                // A null response starts no timer, so the fail view is shown at once.
                if(cloudUpdate == null){
                    showUpdateFailView();
                }else {
                    startGetUpdateStatusTimer();
                    // Stored for MyHandler, which uses it to choose between download and install
                    // polling.
                    iStat = cloudUpdate.getiStat();
                }
            }

            @Override
            public void onError(int errorno) {
                showUpdateFailView();
                BCLLog.e("startDevCloudupdateBeginUpdate onError");
            }
        });
    }

    /**
     * 开始获取升级状态定时器
     */
    private void startGetUpdateStatusTimer() {
        // Schedules a task that runs on the Timer thread and only posts messages, so SDK polling
        // and view updates happen in MyHandler. The first tick runs at once and the rest follow
        // each second.
        if(getUpdateStatusTimer == null){
            getUpdateStatusTimer = new Timer();
        }
        getUpdateStatudTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Read into a local once: onDestroy nulls myHandler, and a task still running then
                // returns instead of posting to a cleared handler.
                MyHandler handler = myHandler;
                if(handler == null){
                    return;
                }
                getUpdateStatusTimeCount ++;
                // 1200 one-second ticks, twenty minutes; tick 1201 stops the timer and posts the
                // failure message.
                int limitTime = (20 * 60 * 1000) / 1000;
                if(getUpdateStatusTimeCount > limitTime){
                    stopGetUpdateStatusTimer();
                    handler.sendEmptyMessage(GET_UPDATE_PROGRESS_FAIL);
                }else {
                    handler.sendEmptyMessage(UPDATE_PROGRESS);
                }
            }
        };
        getUpdateStatusTimer.schedule(getUpdateStatudTimerTask, 0, GET_UPDATE_STATUS_TIME);
    }

    /**
     * 开始获取阿里上线状态定时器
     */
    private void startGetAliOnlineStatusTimer() {
        // Used after success on an Ali connection. After the delay, each run destroys any existing
        // easy device for the id and creates a new one with the Ali connection type. Unlike the
        // other tasks, it calls the SDK directly on the Timer thread, and it repeats until the
        // timer is stopped or the activity is destroyed.
        if(getUpdateStatusTimer == null){
            getUpdateStatusTimer = new Timer();
        }
        getUpdateStatudTimerTask = new TimerTask() {
            @Override
            public void run() {

                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                if(easyDevice != null){
                    TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                }
                TDEasySDK.getInstance().createEasyDevice(strProductId, TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
            }
        };
        getUpdateStatusTimer.schedule(getUpdateStatudTimerTask, GET_ALI_ONLINE_STATUS_DELAY, GET_ALI_ONLINE_STATUS_TIME);
    }

    /**
     * 停止升级状态定时器
     */
    private void stopGetUpdateStatusTimer() {
        // Sets needStop before cancelling, which enables the fail paths in the error callbacks.
        // Both fields are nulled so the next start builds a fresh Timer and task.
        needStop = true;
        if(getUpdateStatusTimer != null){
            getUpdateStatusTimer.cancel();
            getUpdateStatusTimer = null;
        }
        if(getUpdateStatudTimerTask != null){
            getUpdateStatudTimerTask.cancel();
            getUpdateStatudTimerTask = null;
        }
    }

    /**
     * 获取下载进度、最新版本信息
     */
    private void getDevDownloadStat() {
        // Polls download state, passing 1 as the second argument where getDevUpdateStat passes 2.
        // Stat 3 or 4 ends in failure, progress below 100 keeps iType at 1, and exactly 100
        // switches to the install phase and queries it in the same tick.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null){
            BCLLog.e("getDevDownloadStat easyDevice == null");
            return;
        }
        easyDevice.getDevCloudupdateGetStat(channelNum, 1, new TDSDKListener.TDGetDevCloudupdateGetStatCallBack() {
            @Override
            public void onSuccess(CloudUpdateStat cloudUpdateStat) {
                if(cloudUpdateStat == null){
                    // A null stat fails only past the 1200-tick limit and once needStop is set; by
                    // then the tick task has already stopped the timer and posted the failure
                    // itself.
                    int limitTime = (20 * 60 * 1000) / 1000;
                    if(getUpdateStatusTimeCount > limitTime){
                        if(needStop){
                            showUpdateFailView();
                        }
                    }
                }else {
                    BCLLog.e("CloudUpdateStat---Get download progress" + cloudUpdateStat.toString());
                    // Stats of any other type are ignored, so the next tick asks again.
                    if(cloudUpdateStat.getiType() == 1){
                        if(cloudUpdateStat.getiStat() == 3){
                            //下载失败
                            stopGetUpdateStatusTimer();
                            showUpdateFailView();
                            return;
                        }
                        if(cloudUpdateStat.getiStat() == 4){
                            //设备缺少足够空间升级失败
                            NO_DISK_ERROR = true;
                            stopGetUpdateStatusTimer();
                            showUpdateFailView();
                            return;
                        }
                        if(cloudUpdateStat.getiProgress() < 100){
                            iType = 1;
                        }else if(cloudUpdateStat.getiProgress() == 100){
                            //下载完成，查询升级状态
                            iType = 2;
                            getDevUpdateStat();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.e("getDevDownloadStat onError");
                int limitTime = (20 * 60 * 1000) / 1000;
                if(getUpdateStatusTimeCount > limitTime){
                    if(needStop){
                        showUpdateFailView();
                    }
                }
            }
        });
    }

    /**
     * 获取更新进度、更新结果
     */
    private void getDevUpdateStat() {
        // Polls install state. For an IP camera in the install phase it queries Integer.MAX_VALUE
        // instead of channelNum, so a camera updated as channel 1 reports whole-device state here.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null){
            BCLLog.e("getDevUpdateStat easyDevice == null");
            return;
        }
        int dstChnNum = channelNum;
        if(iType == 2 && easyDevice.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()){
            dstChnNum = Integer.MAX_VALUE;
        }
        easyDevice.getDevCloudupdateGetStat(dstChnNum, 2, new TDSDKListener.TDGetDevCloudupdateGetStatCallBack() {
            @Override
            public void onSuccess(CloudUpdateStat cloudUpdateStat) {
                if(cloudUpdateStat == null){
                    //获取不到升级状态时视为设备已重启，提示设备升级完成
                    if(cloudProgress >= 80){
                        stopGetUpdateStatusTimer();
                        showUpdateSuccessView();
                    }
                }else {
                    BCLLog.e("CloudUpdateStat---" + cloudUpdateStat.toString());
                    if (cloudUpdateStat.getiType() == 2){
                        // Saved before the checks below so the null and error paths can judge how
                        // far the install got.
                        cloudProgress = cloudUpdateStat.getiProgress();
                        if(cloudUpdateStat.getiStat() == 2){
                            //设备升级失败
                            stopGetUpdateStatusTimer();
                            showUpdateFailView();
                            return;
                        }

                        // Done at 100 with iStat 1. A single channel succeeds here, while the
                        // whole device goes through a restart or an online check first.
                        if (cloudUpdateStat.getiProgress() == 100 && cloudUpdateStat.getiStat() == 1) {
                            if(channelNum != Integer.MAX_VALUE){
                                stopGetUpdateStatusTimer();
                                showUpdateSuccessView();
                            }else {
                                // Final so the restart callback can read it.
                                final Host host = TDDataSDK.getInstance().getHostById(strProductId);
                                // iUpdateId 0 leads to an explicit restart request before the
                                // online check; any other value skips the restart.
                                if(cloudUpdateStat.getiUpdateId() == 0){
                                    BCLLog.e("cloudUpdateStat.getiUpdateId() ");
                                    //先发送重启消息
                                    easyDevice.selfTestOrRestart(TDConstants.DeviceTestOrRestart.RESTART, new TDSDKListener.TDSelfTestOrRestartCallBack() {
                                        @Override
                                        public void onSuccess(int result) {
                                            BCLLog.e("cloudUpdateStat.selfTestOrRestart() onSuccess");
                                            stopGetUpdateStatusTimer();
                                            // Hosts on the Ali connection type succeed at once,
                                            // and showUpdateSuccessView starts the Ali online
                                            // timer for them. Other hosts are logged off and
                                            // checked each second until they come back.
                                            if(host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
                                                showUpdateSuccessView();
                                            }else {
                                                startCheckFinalyUpdateResultTimer();
                                                // Also listens for device-status broadcasts, so an
                                                // online event can end the wait between timer
                                                // checks.
                                                registBroadcast();
                                            }
                                        }

                                        @Override
                                        public void onError(int errorNo) {
                                            if(needStop){
                                                showUpdateFailView();
                                            }
                                        }
                                    });
                                }else {
                                    stopGetUpdateStatusTimer();
                                    if(host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
                                        showUpdateSuccessView();
                                    }else {
                                        startCheckFinalyUpdateResultTimer();
                                    }
                                }
                            }
                        }else if(cloudUpdateStat.getiProgress() == -100){
                            //设备升级完成
                            stopGetUpdateStatusTimer();
                            showUpdateSuccessView();
                        }
                    } else {
                        // A stat of unexpected type fails only once polling has stopped.
                        if(needStop){
                            showUpdateFailView();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.e("getDevCloudupdateGetStat onError");
                // A query error at 80 or more counts as success, as with a null stat; below that
                // it is ignored.
                if(cloudProgress >= 80){
                    stopGetUpdateStatusTimer();
                    showUpdateSuccessView();
                }
            }
        });
    }

    /**
     * 检查是否最终升级成功，确定升级成功调用showUpdateSuccessView
     */
    private void startCheckFinalyUpdateResultTimer() {
        //先登出设备，再定时检查设备上线状态
        TDEasySDK.getInstance().logoffDeviceById(strProductId);
        // The task posts GET_P2P_ALI_STATE every second until the shared tick count passes 3600,
        // one hour counted from the start of the status poll. For example, if the status poll
        // already used 500 ticks, 3100 remain for this check.
        if(getUpdateStatusTimer == null){
            getUpdateStatusTimer = new Timer();
        }
        getUpdateStatudTimerTask = new TimerTask() {
            @Override
            public void run() {
                MyHandler handler = myHandler;
                if(handler == null){
                    return;
                }
                getUpdateStatusTimeCount ++;
                int limitTime = (60 * 60 * 1000) / 1000;
                if(getUpdateStatusTimeCount > limitTime){
                    stopGetUpdateStatusTimer();
                    handler.sendEmptyMessage(GET_UPDATE_PROGRESS_FAIL);
                }else {
                    handler.sendEmptyMessage(GET_P2P_ALI_STATE);
                }
            }
        };
        getUpdateStatusTimer.schedule(getUpdateStatudTimerTask, 0, GET_UPDATE_STATUS_TIME);
    }

    /**
     * 显示正在更新View
     */
    private void showUpdatingView() {
        canNotBack = true;
        // runOnUiThread lets this and the other view switches be called from SDK callbacks on
        // whichever thread they arrive.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                back.setVisibility(View.GONE);
                updateView.setVisibility(View.GONE);
                updatingView.setVisibility(View.VISIBLE);
                ingView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                successView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示升级成功View
     */
    private void showUpdateSuccessView() {
        canNotBack = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Jumps the ring to 100 and marks the device updated in DUMCheckUpdateThread. The
                // receiver registered here lets a later online event show the success dialog.
                progress.setProgress(100, 1500);
                updateNum.setText(String.valueOf(100));
                back.setVisibility(View.VISIBLE);
                updateView.setVisibility(View.GONE);
                updatingView.setVisibility(View.VISIBLE);
                ingView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                imgUpdate.setImageResource(R.drawable.update_success);
                DUMCheckUpdateThread.getInstance().setUpdateSuccess(strProductId, channelNum);
                registBroadcast();
            }
        });
        // Outside the UI block, so the Ali online timer is started on the calling thread; only
        // hosts on the Ali connection type get it.
        Host host = TDDataSDK.getInstance().getHostById(strProductId);
        if(host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()){
            startGetAliOnlineStatusTimer();
        }
    }

    /**
     * 注册广播
     */
    private void registBroadcast(){
        // context comes from BaseActivity; when it is null nothing is registered, and onDestroy
        // then has nothing to unregister.
        if(context == null){
            BCLLog.e("context == null");
            return;
        }
        if(deviceStatusBroadcast != null){
            return;
        }
        deviceStatusBroadcast = new DeviceStatusBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // From Android 13 the three-argument form with RECEIVER_EXPORTED is used; older versions
        // have only the two-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            context.registerReceiver(deviceStatusBroadcast, filter ,Context.RECEIVER_EXPORTED);
        }else {
            context.registerReceiver(deviceStatusBroadcast, filter);
        }
    }

    /**
     * 显示升级失败View
     */
    private void showUpdateFailView() {
        canNotBack = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setProgress(0, 1000);
                updateNum.setText(String.valueOf(0));
                back.setVisibility(View.VISIBLE);
                updateView.setVisibility(View.GONE);
                updatingView.setVisibility(View.VISIBLE);
                ingView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                successView.setVisibility(View.GONE);
                imgUpdate.setImageResource(R.drawable.update_fail);
                // NO_DISK_ERROR selects the download-failure text; every other cause, timeouts and
                // SDK errors alike, shows the timeout text.
                if(NO_DISK_ERROR){
                    txtTwo.setText(BCLStringUtils.getString(R.string.dum_device_update_update_down_fail));
                    txtThree.setText(BCLStringUtils.getString(R.string.dum_device_update_update_down_fail_re));
                }else {
                    txtTwo.setText(BCLStringUtils.getString(R.string.dum_device_update_timeout));
                    txtThree.setText(BCLStringUtils.getString(R.string.dum_device_update_no_poweroff_moment));
                }
            }
        });
    }

    /**
     * 升级Handler
     */
    public class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Each UPDATE_PROGRESS tick picks one poll. Cloud updates in the download phase with
            // iStat 0 poll download state, all other cloud cases poll install state, and P2P
            // updates poll P2P progress.
            switch (msg.what)
            {
                case UPDATE_PROGRESS:
                    if(cloudUpdateInfo.isCloudUpdateEnable()){
                        if(iType == 1){
                            if(iStat == 0){
                                getDevDownloadStat();
                            }else {
                                getDevUpdateStat();
                            }
                        }else {
                            getDevUpdateStat();
                        }
                    }else {
                        getP2PUpdateStatus();
                        // The P2P path also runs the online check on every tick once the device
                        // has gone offline to restart, so a device that comes back online ends the
                        // update even before progress reaches 100. The device is online when the
                        // update starts, so before that an online status proves nothing.
                        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                        if(easyDevice == null || easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()){
                            p2pDeviceRestarting = true;
                        }
                        if(p2pDeviceRestarting){
                            myHandler.sendEmptyMessage(GET_P2P_ALI_STATE);
                        }
                    }
                    // The ring shows elapsed ticks, not device progress: tick 45 shows 45, and
                    // every tick from 99 on shows 99 until a success view sets 100.
                    progress.setProgress(Math.min(getUpdateStatusTimeCount, 99), 1000);
                    updateNum.setText(String.valueOf(Math.min(getUpdateStatusTimeCount, 99)));
                    break;
                case GET_UPDATE_PROGRESS_FAIL:
                    showUpdateFailView();
                    break;
                case GET_P2P_ALI_STATE:
                    // The final check uses the same elapsed-tick display, where the count already
                    // includes the status-poll ticks.
                    progress.setProgress(Math.min(getUpdateStatusTimeCount, 99), 1000);
                    updateNum.setText(String.valueOf(Math.min(getUpdateStatusTimeCount, 99)));
                    checkHostIsAliDevice();
                    break;
                default:
            }
        }
    }

    /**
     * 检查设备是否是阿里设备【升级完成阿里设备进行阿里上线状态】
     */
    private void checkHostIsAliDevice()
    {
        // A device that the SDK reports online ends the check at once; otherwise the server is
        // asked about the host id.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice != null && easyDevice.getDeviceLogonStatus() == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()){
            stopGetUpdateStatusTimer();
            showUpdateSuccessView();
            return;
        }
        if(okHttpTool == null)
        {
            okHttpTool = OkHttpTool.getInstance();
        }
        okHttpTool.getOkHttpClient();
        Map<String, String> param = new HashMap<>();
        param.put("hostId", strProductId);
        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        // Without an area config no request is sent, and the next tick tries again.
        if(areaConfig == null)
        {

            return;
        }
        String strHttpDomainNamePre = areaConfig.getRealDomain();
        String url = AppMacro.NETWORK_PROTOCOL + strHttpDomainNamePre + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/device/checkHostIsAliDevice";
        okHttpTool.doGet(url, param, new StringCallback()
        {
            @Override
            public void onBeforeRequest(Request request)
            {

            }

            // Network failures and HTTP errors are ignored; the timer's next tick sends a new
            // request.
            @Override
            public void onFailure(Call call, IOException e)
            {

            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException
            {
                JSONObject jsonObject = new JSONObject(t);
                boolean appBindAliDevice = false;
                // appBindAliDevice is true only when FunctionStatus reports 1; it decides whether
                // non-zero server answers count toward the fallback below.
                AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
                if(appConfigInfo != null)
                {
                    FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
                    if(functionStatus != null)
                    {
                        int appBindAliDeviceState = functionStatus.getAppBindAliDevice();
                        appBindAliDevice = appBindAliDeviceState == 1;
                    }
                }

                int ret = jsonObject.optInt("ret");
                // ret 0 with a non-empty aliId is treated as the device being online. The update
                // ends in success after DEVICE_CHANGE_MESSAGE is broadcast to other screens.
                if(ret == 0){
                    JSONObject content = jsonObject.optJSONObject("content");
                    if(content == null){
                        return;
                    }
                    if(!TextUtils.isEmpty(content.getString("aliId"))){
                        //判断上线
                        stopGetUpdateStatusTimer();
                        Intent intent = new Intent();
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "login");
                        intent.putExtra("hostStrId", "");
                        sendBroadcast(intent);
                        showUpdateSuccessView();
                    }
                }else {
                    //非阿里设备
                    if(!appBindAliDevice){
                        return;
                    }
                    // Counts non-zero answers, and the tenth ends the wait with success anyway and
                    // resets the count; ten error answers in a row finish the update about ten
                    // seconds in. Without the config flag, such answers change nothing and the
                    // timer runs to its 3600-tick limit.
                    getAliStateCount ++;
                    if(getAliStateCount >= 10){
                        getAliStateCount = 0;
                        //10次之后停止查询
                        stopGetUpdateStatusTimer();
                        Intent intent = new Intent();
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "login");
                        intent.putExtra("hostStrId", "");
                        sendBroadcast(intent);
                        showUpdateSuccessView();
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode)
            {

            }
        }, this);
    }

    @Override
    protected void onDetach()
    {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing messages and nulling the handler makes any timer task still running return
        // without posting.
        if(myHandler != null){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        // Cancelling the shared Timer also stops whichever task it holds, including the Ali online
        // timer.
        if(getUpdateStatusTimer != null){
            getUpdateStatusTimer.cancel();
            getUpdateStatusTimer = null;
        }
        if(okHttpTool != null){
            okHttpTool.cancel(this);
        }
        // The dialog is static, so it is dismissed and dropped here rather than left holding this
        // activity.
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        if(deviceStatusBroadcast != null){
            context.unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
    }

    /**
     * 设备状态广播
     */
    private class DeviceStatusBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only DEVICE_MESSAGE with both extras is handled; -100 marks a missing event extra.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String deviceId = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);
                if (event == -100 || deviceId == null) {
                    return;
                }
                // An online event for the device itself stops all timers before showing the
                // success dialog.
                if (deviceId.equals(strProductId)) {
                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        stopGetUpdateStatusTimer();
                        onDeviceOnline();
                    }
                } else{
                    // For a single-channel update, the online event of that channel's own id is
                    // also accepted. The channel is found by matching iNum to channelNum, and a
                    // host with fewer than two channels is skipped.
                    if(channelNum != Integer.MAX_VALUE){
                        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(strProductId);
                        if (channels == null || channels.size() <= 1){
                            return;
                        }
                        for (Channel channel : channels){
                            if(channel != null && channel.getiNum() == channelNum){
                                if (deviceId.equals(channel.getStrId())) {
                                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                                        onDeviceOnline();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
