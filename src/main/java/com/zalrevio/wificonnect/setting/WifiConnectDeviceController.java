/*
 * Runs the add flow for a Wi-Fi camera through the camera's own hotspot. It first gets the phone
 * onto that hotspot, using a repeating auto-connect timer, a Wi-Fi broadcast receiver, a
 * WifiNetworkSpecifier request on Android 10 and later, or the system Wi-Fi settings page. It then
 * logs into the camera at a fixed hotspot address and walks a six-step configuration chain whose
 * step flags let a retry resume where it stopped. After configuration it sends the phone back to
 * the home network from wlanInfo; for the add-device entry it then polls until the camera is
 * online, through P2P logon status or an ALI binding, and hands the outcome to
 * AddWifiIPCResultController. Many boolean phase flags are shared state: SDK callbacks and timer
 * threads set them, and two progress timers read them to pick the bar value and message. destory()
 * resets those flags, stops the timers, releases receivers and the device handle, and finishes the
 * screen, so nearly every terminal path ends there.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.HideActivity;
import com.zalrevio.wificonnect.setting.dialog.WifiNeedToJoinDialog;
import com.zalrevio.wificonnect.setting.dialog.WifiWantToJoinDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.NetAdminController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the connect view's delegate (onClickNext, onClickBack, the voice-tip buttons) and
 * the join dialogs' delegate (onClickCancle); those callbacks are the user-driven entry points
 * into the flow below.
 */
public class WifiConnectDeviceController extends BaseController implements WifiSettingDeleget.WifiConnectDeleget,
        WifiSettingDeleget.WifiDialogDeleget {
    /**
     * Tag for the BCLLog debug lines about configuration; LOG_TAG, declared further down, tags the
     * lines written with BCLLog.a.
     */
    private static final String TAG_CONFIGURE_DEVICE = "ConfigureDevice";
    /**
     * Bound in initView and given strAPSSID, strAPPwd and wlanInfo in initData. The progress
     * timers tick on Timer threads, so they push state text and bar values into this view through
     * runOnUiThread.
     */
    private WifiConnectDeviceView mConnectViewWifi;
    /**
     * Built once in initDialog and shown from onActivityResult when, in manual mode, the user
     * comes back from system Wi-Fi settings without having joined the hotspot.
     */
    private AssAlertDialog chooseWifiErrorDialog;
    /**
     * Created lazily by showRetryAutoConnectWifiDialog and dismissed by onChooseDeviceWifiSuccess
     * if the hotspot joins after all; the other two dialogs are also built on their first show and
     * then reused.
     */
    private AssAlertDialog retryAutoConnectWifiDialog;
    private AssAlertDialog manualConnectWifiDialog;
    private AssAlertDialog notConnectDeviceWifiDialog;
    /**
     * Both join dialogs are sized in initDialog and report their buttons back through
     * onClickCancle, together with their dialog type.
     */
    private WifiNeedToJoinDialog needToJoinDialog;
    private WifiWantToJoinDialog wantToJoinDialog;
    /**
     * Starts as the DDNS host from creatHost: its random strId is the device id that
     * DeviceStatusBroadcast matches, and its address, port and user drive logonDeviceWithHost.
     * addALIHost later replaces it with the ALI host so that createALIEasyDevice can match
     * productKey and deviceName.
     */
    private Host host;
    private CommomDialog backDialog;
    private DeviceStatusBroadcast deviceStatusBroadcast;
    /**
     * Set from the intent when check is 1, or by step three of configuration. createP2PEastDevice
     * and createP2PWifiDevice drop its first two characters, so it must hold at least two.
     */
    private String factoryID;
    private InnerRecevier mHomeKeyReceiver = null;
    /**
     * Shared poll counter for the online stage. getHostInfoByFactoryId gives up after 24 counted
     * runs at 5 s (about 2 min), and createALIWifiDevice after 36 runs at 2 s (about 72 s). It is
     * reset in destory, and in prepareToAdd when check is 1.
     */
    private int _tryCount = 0;
    /**
     * Bind error code that sends the ALI add straight to the result page with failure type 4,
     * instead of looking up the current owner.
     */
    private final int BIND_FAIL_CODE = 401;
    /**
     * Home network credentials received from the previous screen. setWifiIPCConfig sends them to
     * the camera, checkWifiIPConfig compares the camera's m_ESSID with their user name, and the
     * phone rejoins this network after configuration or on failure types 2 and 3.
     */
    private WLANInfo wlanInfo;
    /**
     * True once the device is recorded in the account or the local list. While it is set,
     * onClickNext refuses to restart, the progress bar jumps to 95, and a timed-out poll still
     * reports success.
     */
    private boolean addSuccess = false;
    /**
     * The single SDK handle for the device currently being talked to: a DDNS handle during
     * configuration, then a P2P or ALI handle while polling. Replacements go through
     * TDEasySDK.destroyEasyDevice first, and destory releases the last one.
     */
    private TDEasyDevice easyDevice;
    //聚合SDK连接设备返回标志
    private boolean connectSuccess;
    // 聚合SDK登录设备返回标志
    private boolean loginSuccess;
    /**
     * Phase flags that updatePreGress and update2PreGress read in priority order. starConnect
     * marks a hotspot connect attempt, startScanDeviceWifi marks the scanning phase before it, and
     * starLogin marks the device login phase.
     */
    private boolean starConnect;
    private boolean startScanDeviceWifi;
    private boolean starLogin;
    //开始进行设备的默认密码修改
    private boolean startModify;
    //切换设备wifi模式成功标志
    private boolean setDeviceSuccess;
    //上一页传入的check状态
    private int check = -1;
    /**
     * Set when startCheckAliTimer finds the account not signed in; while it is set, the bar creeps
     * up but stays at or below 49 during loginAli.
     */
    private boolean startLoginAli;
    //查询设备状态是否在线
    private boolean startCheck;
    /**
     * Set when the online check succeeds. Together with startCheck it keeps the Wi-Fi-disabled
     * broadcast from ending the flow and keeps onClickNext from restarting the connection.
     */
    private boolean CheckSuccess;

    /**
     * Passed to the result page: true when the camera reported itself already activated and no
     * password error had been seen; false after a password change or a password-error login.
     */
    private boolean isNormalPwd = false;

    /**
     * Progress bar value from 0 to 95, written by the update timers and by phase changes.
     * ToResultController and the retry dialog also upload it as the step at which adding stopped.
     */
    private int progers = 0;

    private final int CONNECT_WIFI_FAILED = 202;
    /**
     * Request code for the system Wi-Fi settings screen opened in manual mode; onActivityResult
     * checks it together with the current SSID.
     */
    private final int CONNECT_WIFI = 201;
    /**
     * Chooses the online-check path: TDEnumeration.ConnType.ALI uses the ALI binding timer, and
     * any other value uses the P2P logon poll.
     */
    private int connType;
    /**
     * Failed DDNS login runs counted by logonDeviceWithHost. At 2 the login timer stops and
     * retryConnectDevice runs; stoploginTimer resets it to 0.
     */
    private int retryCount = 0;
    /**
     * Suffix appended to the device name before encryption unless it equals "00000"; it is also
     * appended to uploaded log lines.
     */
    private String random;
    private String deviceType;
    private boolean isNewQrcode;
    private boolean isBarcodeReplace;
    /**
     * Filled by getWifiDeviceResetAbility after activation. It decides whether the password-error
     * button leads to WifiStartSettingController or to the reset page, and it is forwarded to the
     * result page.
     */
    private boolean isSupportWifiDeviceReset;

    //自动联网计时
    private Timer autoTimer;
    /**
     * autoTask runs autoConnectWifi every 2 s. stopAutoTimer nulls both fields so that the next
     * startAutoTimer builds a fresh TimerTask, because a cancelled or already scheduled TimerTask
     * cannot be scheduled again.
     */
    private TimerTask autoTask;
    //检查device的上线状态计时
    private Timer checkTimer;
    /**
     * Shared by the P2P poll (startcheckTimer) and the ALI poll (startCheckAliTimer); the
     * connection type picks one of them, and stopcheckTimer cancels whichever is set.
     */
    private TimerTask checkTask;
    //进度条手动更新计时
    private Timer updateTimer;
    /**
     * Main progress timer whose period is progressTime; updatePreGress restarts it whenever that
     * period changes.
     */
    private TimerTask updateTask;
    /**
     * Second progress timer with a fixed 1 s period; it only refreshes the message and snaps the
     * bar to phase values.
     */
    private Timer update2Timer;
    private TimerTask update2Task;
    //登录device的计时
    private Timer loginTimer;
    /**
     * Repeats logonDeviceWithHost until DeviceStatusBroadcast reports a login or retryCount
     * reaches 2.
     */
    private TimerTask loginTask;

    /**
     * Starts at 1, so the retry dialog offers two retries (1 to 2, then 2 to 3) before
     * showRetryAutoConnectWifiDialog switches to manual connection at 3. The not-connected dialog
     * resets it to 0, which allows three more.
     */
    private int autoConnectDeviceWifiRetryCount = 1;

    //wifi 链接界面
    private boolean isWifiDialog = false;
    /**
     * Set by InnerRecevier when Home or Recents closes the system dialogs. onWindowFocusChanged
     * consumes it once, so leaving the app that way does not launch HideActivity.
     */
    private boolean isSystemKeys = false;
    //设置过程中，手动连接wifi标志
    private boolean manualConnectWifi;
    /**
     * Password the P2P and ALI hosts are built with. It starts as strAPPwd, becomes the default
     * "1111" when the camera reports it is already activated, and returns to strAPPwd after
     * modifyPwdToActiveDevice succeeds.
     */
    private String connectDevicePwd;
    /**
     * device 热点下的IP地址
     */
    // Setting: tdsdk.wifiIpcAddress (a local device stand-in) replaces the address on the device hotspot.
    String DEV_WIFIIPC_ADDRESS = System.getProperty("tdsdk.wifiIpcAddress", "192.168.4.2");
    /**
     * Read from the same strAPSSID extra as strAPSSID, so both hold the hotspot SSID. The
     * broadcast and retry checks compare against this one, and log uploads strip "TAP" from it.
     */
    private String strDevSSID;
    private String strAPSSID;
    private String strAPPwd;
    /**
     * Entry point, taken from the intent's from extra. AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE runs
     * the full chain and the online check; other values only send Wi-Fi settings and finish on
     * ChoseDeviceStatusController. SET_WIF_CAMA_FROM_COMMON_TOOLS also changes the login user and
     * skips log uploads.
     */
    private int fromType;
    /**
     * Each of these polls the camera after a setting is sent, and is cancelled and nulled as soon
     * as the expected value is read or the poll limit is hit.
     */
    private Timer checkWifiStateTimer;
    private Timer checkWifiIPConfigTimer;
    /**
     * Guards connectDeviceWifi so that one connect request is issued per auto-timer run;
     * stopAutoTimer, startAutoTimer and the retry dialogs clear it.
     */
    private boolean isConnectWifi = false;
    /**
     * Set by onChooseDeviceWifiSuccess so that repeated CONNECTED broadcasts for the hotspot start
     * the login only once.
     */
    private boolean isDealWifiChange = false;
    /**
     * Counts connect failures reported to callBackWifi; from the 20th failure on, each one raises
     * the Wi-Fi change failure text.
     */
    private int wifiCount = 0;
    /**
     * Latest reason from the online stage. The poll callbacks overwrite it, so a timeout reports
     * the last thing that went wrong.
     */
    private String failedReason = "";
    ConnectivityManager connectivityManager;
    private boolean isBindSuccess = false;
    /**
     * Kept so that disConnectWifiAndroidQ can release the hotspot request and the process binding
     * made for it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * True only on Android 10 and later when the app config does not support auto connect. In that
     * case the hotspot is joined through connectWifiAndroidQ, and startConnectDevice skips
     * bindWIFIToNetwork.
     */
    private boolean autoConnectWifiAndroidQ;

    /**
     * Period in ms of the main progress timer: 300 at the start and after the hotspot joins, 1000
     * while scanning or connecting, 400 for progress 40 to 69 and 1000 from 70 on during the
     * online check.
     */
    private int progressTime = 300;
    /**
     * Together with isFirstTimeFrom40To90, this lets the bar rest at 90 for five ticks and then
     * drop back to 40 once, so a long online check keeps the bar moving.
     */
    private int stay90Count = 0;
    private boolean isFirstTimeFrom40To90 = true;
    //wifi扫描结果是否已更新
    private boolean wifiScanResultUpdated = false;
    /**
     * Kernel version from getDeviceVersionInfo, appended to uploaded logs; it stays empty until
     * the device answers.
     */
    private String deviceKernelVersion = "";
    /**
     * ALI device id returned by the bind call. A non-empty value means the bind already happened:
     * later ticks skip rebinding, and a failed result deletes the binding.
     */
    private String iotId;
    /**
     * 连接wifi结果回调
     */
    private WifiSupportUtil.CallBack callBackWifi = new WifiSupportUtil.CallBack() {
        @Override
        public void connnectResult(boolean isSuccess) {
            if (isSuccess) {
                BCLLog.e("tag", "connnectResult:Connection wifi time" + System.currentTimeMillis());
            } else {
                String ssid = WifiSupportUtil.getWIFIName(WifiConnectDeviceController.this);
                // A reported failure is ignored when the phone is already on the hotspot.
                // "<unknown ssid>" is what Android reports when the SSID cannot be read, so it
                // never counts as a match.
                if (null != ssid && ssid.equals(strAPSSID) && !ssid.equals("<unknown ssid>")) {
                    return;
                }
                //Display a toast to prompt the failure of WIFI connection only after 20 failures
                wifiCount++;
                if (wifiCount >= 20) {
                    T.showShort(WifiConnectDeviceController.this, BCLStringUtils.getString(R.string.adm_wifi_set_change_faild));
                }
            }
        }
    };
    /**
     * Allows three full reconnect rounds in retryConnectDevice; the next call after that fails to
     * the result page.
     */
    private int configureDeviceRetryCount = 0;
    /**
     * Gate for checkDeviceStatus so the ALI timer does not stack web status requests; each HTTP
     * callback sets it back to true.
     */
    private boolean checkDeviceStatusFinished = true;
    private int checkWifiIPConfigCount = 0;
    private int checkWifiStateCount = 0;
    /**
     * Step flags of the configuration chain, in order. startConfigureDevice runs the first one
     * that is still false, so after a reconnect the completed steps are skipped. Step 4 is cleared
     * again when setting the Wi-Fi state fails, which forces the credentials to be resent.
     */
    private boolean step1GetActivationStatus;
    private boolean step2ActivateDeviceP2PConfig;
    private boolean step3GetDeviceFactoryID;
    private boolean step4SetWifiIPCConfig;
    private boolean step5SetDeviceWifiState;
    private boolean step6ChangeDeviceWifiWorkMode;

    /**
     * Event text for the failure statistic; each failure point overwrites it, so
     * ToResultController reports the last stage reached.
     */
    private String umengParamAddFailed;
    /**
     * State line shown under the bar; both progress timers overwrite it according to the phase.
     */
    private String msg;

    // Results of adding a local P2P device in DataSdk
    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;
    /**
     * Return codes of TDDataSDK.addLoacalP2PDevcie checked in createP2PWifiDevice; this one and
     * ACTIVE_RET_OPERATE_DEVICE_EXIST both end as the already-exists failure.
     */
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;
    /**
     * Auto-connect runs since the last reset; more than 15 runs (about 30 s at 2 s each) opens the
     * retry dialog.
     */
    private int autoNum = 0;
    /**
     * getDeviceLogonStatus value that getHostInfoByFactoryId treats as online.
     */
    private static final int DEVICE_STATUS_ONLINE = 1;

    // If DataSdk has added the device, the current device already exists
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;

    /**
     * Copies the launch extras into fields; onCreateFunc and its helpers read fromType, strAPSSID
     * and wlanInfo from here.
     */
    @Override
    protected void getBundleData() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strDevSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        fromType = getIntent().getIntExtra("from", -1);
        wlanInfo = (WLANInfo) getIntent().getSerializableExtra("wlanInfo");
        connType = getIntent().getIntExtra("connType", -1);
        random = getIntent().getStringExtra("random");
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);

        // Starts with the hotspot password; getDevctivationStatus or modifyPwdToActiveDevice
        // changes it once the activation state is known.
        connectDevicePwd = strAPPwd;
    }

    /**
     * Registers one WifiBroadcastReceiver for Wi-Fi on/off, connection and scan-result broadcasts.
     * It is skipped in manual mode, where the user joins in system settings and onActivityResult
     * checks the SSID instead.
     */
    private void registWifiBroad() {
        if (manualConnectWifi) {
            return;
        }

        if (wifiReceiver == null) {
            wifiReceiver = new WifiBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//WiFi status changes
            //The wireless network connection state has changed
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // From Android 13 a runtime receiver must declare whether it is exported; these system
            // Wi-Fi broadcasts are registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(wifiReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(wifiReceiver, filter);
            }
        }
    }

    /**
     * WIfi广播
     */
    private WifiBroadcastReceiver wifiReceiver;

    private boolean hasModifyDevicePwd = false;

    /**
     * Turns system Wi-Fi broadcasts into flow events: Wi-Fi switched off ends the add with failure
     * type 3, a connection to the device hotspot starts the login, and finished scans unblock the
     * Android 10 connect path.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_DISABLED) {//WiFi关闭
                    // Once the online check has started or succeeded, the phone no longer needs
                    // the hotspot, so Wi-Fi going off at that point is ignored.
                    if (CheckSuccess || startCheck) {
                        return;
                    }

                    ToResultController(false, "", 3);

                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {//WIFI状态变化
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (parcelableExtra != null) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    //获取联网状态的NetWorkInfo对象
                    NetworkInfo.State state = networkInfo.getState();
                    // The connection info is read from the application context's WifiManager to
                    // get the SSID of the network that just connected.
                    WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    BCLLog.e("Connect device hotspots：" + "state:" + state);
                    if (state == NetworkInfo.State.CONNECTED) {
                        BCLLog.e("state == NetworkInfo.State.CONNECTED" + isDealWifiChange);
                        BCLLog.a(LOG_TAG, "Received wifi connected broadcast，isDealWifiChange = " + isDealWifiChange);
                        String ssid = connectionInfo.getSSID();
                        BCLLog.e("Device wifi information：" + "ssid" + ssid + "strDevSSID:" + strDevSSID);
                        BCLLog.a(LOG_TAG, "Wifi information: current ssid" + ssid + "，Device SSID:" + strDevSSID);
                        // WifiInfo.getSSID wraps readable SSIDs in double quotes, so a hotspot
                        // named TAPX1 arrives as "TAPX1" with quotes. isDealWifiChange stops
                        // repeated CONNECTED broadcasts from starting the login twice.
                        if (ssid.equals("\"" + strDevSSID + "\"") && !isDealWifiChange) {
                            // connectSuccess is already true when login was started by another
                            // path (the Android 10 callback or a retry), so nothing more is
                            // started here.
                            if (connectSuccess) {
                                return;
                            }
                            onChooseDeviceWifiSuccess();
                        }
                    }
                }
            }
            //wifi扫描结果
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // The updated extra is only logged; any scan-finished broadcast marks the results
                // as fresh.
                boolean resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                BCLLog.a(LOG_TAG, "end of wifi scan, updated = " + resultsUpdated);
                wifiScanResultUpdated = true;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    public String getFactoryID() {
        return factoryID;
    }

    /**
     * Passes the hotspot and home network values to the view, starts listening for the Home key,
     * and picks the connect method.
     */
    private void initData() {
        if (mConnectViewWifi != null) {
            mConnectViewWifi.initData(strAPSSID, strAPPwd, wlanInfo);
        }

        registerHomeKeyReceiver();
        // Example: on Android 9 this is false; on Android 11 it is true unless AppConfigUtil
        // reports support for auto connect.
        autoConnectWifiAndroidQ = !(AppConfigUtil.getInstance().isSupportAutoConnectWifi() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
    }

    /**
     * Builds the error dialog and the two non-cancelable join dialogs, sized 303x215 dp and
     * 303x198 dp, labels them with the hotspot SSID, and routes their buttons to this class.
     */
    private void initDialog() {
        initChooseWifiErrorDialog();
        needToJoinDialog = new WifiNeedToJoinDialog(this, R.style.dialog);
        wantToJoinDialog = new WifiWantToJoinDialog(this, R.style.dialog);
        needToJoinDialog.setCancelable(false);
        wantToJoinDialog.setCancelable(false);

        WindowManager.LayoutParams params1 = needToJoinDialog.getWindow().getAttributes();
        params1.width = DensityUtil.dip2px(this, 303);
        params1.height = DensityUtil.dip2px(this, 215);

        WindowManager.LayoutParams params2 = wantToJoinDialog.getWindow().getAttributes();
        params2.width = DensityUtil.dip2px(this, 303);
        params2.height = DensityUtil.dip2px(this, 198);

        // The changed width and height only take effect once the attributes are set back on each
        // window.
        needToJoinDialog.getWindow().setAttributes(params1);
        wantToJoinDialog.getWindow().setAttributes(params2);

        needToJoinDialog.setType(WifiNeedToJoinDialog.DIALOG_TYPE_NEED_TO_JOIN_WIFI);
        wantToJoinDialog.setType(WifiWantToJoinDialog.DIALOG_TYPE_WANT_TO_JOIN_WIFI);

        wantToJoinDialog.setValue(strAPSSID);
        needToJoinDialog.setValue(strAPSSID);

        needToJoinDialog.setDeleget(this);
        wantToJoinDialog.setDeleget(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases what destory leaves in place: the Home key receiver, and the Android 10 network
     * request with its process binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHomeKeyReceiver();
        disConnectWifiAndroidQ();
    }

    /**
     * Must run before initData, which passes the launch values into this view.
     */
    private void initView() {
        mConnectViewWifi = (WifiConnectDeviceView) findViewById(R.id.wifi_connect_view);
        mConnectViewWifi.setDeleget(this);
    }

    /**
     * Common exit: resets the phase flags and counters, stops the login, check, auto and both
     * progress timers, unregisters the Wi-Fi and device receivers, destroys the SDK device, stops
     * the LAN search, then finishes. Errors during cleanup are logged and swallowed so that finish
     * still runs. Step flags and retry counters are not reset here, and the Home key receiver is
     * released in onDestroy.
     */
    private void destory() {
        //重置标志
        CheckSuccess = false;
        addSuccess = false;
        startCheck = false;
        startModify = false;

        loginSuccess = false;
        starConnect = false;
        startScanDeviceWifi = false;
        connectSuccess = false;
        starLogin = false;
        setDeviceSuccess = false;
        _tryCount = 0;
        progers = 0;
        iotId = "";
        isConnectWifi = false;
        try {
            stoploginTimer();
            stopcheckTimer();
            stopAutoTimer();
            stopUpdateTimer();
            stopUpdate2Timer();
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }

            // The SDK handle is destroyed before the reference is cleared, the same order used
            // wherever easyDevice is replaced.
            if (easyDevice != null) {
                //注销设备
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                easyDevice = null;
            }
            if (deviceStatusBroadcast != null) {
                unregisterReceiver(deviceStatusBroadcast);
                deviceStatusBroadcast = null;
            }

            BCLLog.a(LOG_TAG, "Stop searching for devices from the LAN");
            // Stops the LAN search started by searchDeviceFromLAN and drops its delegate, so no
            // later discovery callback reaches this screen.
            NetAdminController.GetInstance().stopAutoSearch();
            NetAdminController.GetInstance().setDelegate(null);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // finish runs after the cleanup even when one of the steps above threw.
        finish();
        BCLLog.a(LOG_TAG, "Via wireless connection ================== End via wireless connection ==================");
    }

    /**
     * Back, from the view or the hardware key, asks for confirmation first; confirming dismisses
     * the dialog and calls destory. The dialog is created once and reused.
     */
    @Override
    public void onClickBack() {
        BCLLog.a(LOG_TAG, "Click the return key");
        if (backDialog == null) {
            backDialog = new CommomDialog(this, R.style.dialog);
            backDialog.setCancelable(false);
            backDialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    destory();
                }
            });
        }
        backDialog.show();
        // The title is set after show, on the dialog already on screen.
        backDialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        backDialog.isShowTitleInfo(false);
    }

    public void setFactoryID(String factoryID) {
        this.factoryID = factoryID;
    }

    /**
     * Set-up order matters: the view must exist before initData, the dialogs need strAPSSID from
     * the bundle, and the host and ConnectivityManager must be ready before prepareToAdd starts
     * login, polling or network binding.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        BCLLog.a(LOG_TAG, "Wifi add ======================== Wifi add start ========================");
        if (fromType == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS) {
            BCLLog.a(LOG_TAG, "Enter from the common tool - WiFi configuration");
        }
        setContentView(R.layout.activity_wifi_connect_device_controller);
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        initView();
        initData();
        initDialog();

        host = creatHost();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        prepareToAdd();
    }

    /**
     * Starts the flow. check == 1 skips the hotspot and goes straight to the online check with the
     * factoryID from the intent; any other value clears isDealWifiChange and starts the connection
     * through onClickNext. Both receivers are registered first so that no broadcast is missed.
     */
    private void prepareToAdd() {
        check = getIntent().getIntExtra("check", -1);
        registWifiBroad();
        registDevStatusBroadcast();
        //上一页跳过来的状态
        if (check == 1) {
            factoryID = getIntent().getStringExtra("factoryID");
            _tryCount = 0;
            if (CheckSuccess || startCheck || startModify || loginSuccess) {
                BCLLog.e("check==1 CheckSuccess || startCheck || startModify || loginSuccess");
                // When a later phase is already flagged, the bar resumes at 40 instead of starting
                // over.
                progers = 40;
            }
            startCheckP2PRegistState();
        } else {
            //从当前界面的其他界面返回的状态
            isDealWifiChange = false;
            onClickNext();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BCLLog.e(TAG_CONFIGURE_DEVICE, "OnResume: return from the background during the adding process - check:" + check);
        BCLLog.a(LOG_TAG, "OnResume: return from the background during the adding process - check:" + check);
    }

    /**
     * Stops the progress and auto timers before restarting them, because their start methods reuse
     * an existing TimerTask and scheduling one twice throws IllegalStateException. If addSuccess
     * is set, the timers stay stopped and nothing restarts. Otherwise progress restarts; an active
     * later phase then returns, manual mode tries one connect, and automatic mode starts the 2 s
     * auto timer.
     */
    @Override
    public void onClickNext() {
        BCLLog.a(LOG_TAG, "onClickNext()");
        stopUpdateTimer();
        stopUpdate2Timer();
        stopAutoTimer();
        if (addSuccess) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
            BCLLog.e("tag", "createP2PWifiDevice: --Device already exists");
        } else {
            //重启更新进度条
            autoNum = 0;
            startUpdateTimer();
            startUpdate2Timer();
            if (CheckSuccess || startCheck || startModify || loginSuccess) {
                BCLLog.e(TAG_CONFIGURE_DEVICE, "CheckSuccess || startCheck || startModify || loginSuccess");
                return;
            }
            if (manualConnectWifi) {
                BCLLog.e("Manual operation of foreign APP");
                if (connectSuccess) {
                    return;
                }
                autoConnectWifi();
            } else {
                startAutoTimer();
            }
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
    }

    @Override
    public void onClickPost(int type) {
    }

    /**
     * Password-error button: uploads a failure log labelled as a wrong password at step 90 and
     * records a statistic. It then opens the configuration route page if the camera supports Wi-Fi
     * reset, or the reset page if not, and ends this screen.
     */
    @Override
    public void onClickWifiPwdErrorVoiceTip() {
        if (!TextUtils.isEmpty(strDevSSID)) {
            // Log lines carry the hotspot SSID without "TAP", then random and the kernel suffix.
            // Example: SSID TAPX1, random 12345 and no kernel version give "wifi add,X112345".
            String substring = strDevSSID.replace("TAP", "");
            TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, "90-Wrong password", "", 3,
                    "wifi add," + substring + random + getKernelVersionForUploadLog());
        }

        StatisticManager.getInstance().onEvent(this, "DM_Wifi_connect_device_fail",
                "Device add - WIFI camera - wireless connection - add failed - click the WiFi password error button");

        if (isSupportWifiDeviceReset) {
            BCLLog.a(LOG_TAG, "Click the [WiFi Password Error] button to jump to the configuration route page");
            Intent intent = new Intent(this, WifiStartSettingController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);

            intent.putExtra("connType", connType);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode", isNewQrcode);
            intent.putExtra("isBarcodeReplace", isBarcodeReplace);
            intent.putExtra("random", random);
            intent.putExtra("from", fromType);
            startActivity(intent);
        } else {
            BCLLog.a(LOG_TAG, "Click the [WiFi Password Error] button to jump to the reset page");
            gotoResetDevicePage();
        }

        destory();
    }

    /**
     * Opens WifiResetNextController with check 1, factoryID and the credentials, which are the
     * values prepareToAdd reads to go straight to the online check.
     */
    private void gotoResetDevicePage() {
        Intent intent = new Intent(this, WifiResetNextController.class);
        intent.putExtra("animated", true);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("strAPSSID", strAPSSID);//apSSID
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("factoryID", factoryID);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("addType", 2);
        intent.putExtra("connType", connType);
        intent.putExtra("from", fromType);
        intent.putExtra("check", 1);
        intent.putExtra("random", random);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);
        startActivity(intent);
    }

    /**
     * Timeout button: uploads a network-timeout log and a statistic, opens the same reset page
     * with check 1, and ends this screen.
     */
    @Override
    public void onClickTimeoutErrorVoiceTip() {
        BCLLog.a(LOG_TAG, "Click the [Connection timeout, please check the network] button");
        if (!TextUtils.isEmpty(strDevSSID)) {
            String substring = strDevSSID.replace("TAP", "");
            TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, "90-Network timeout", "", 3,
                    "wifi add," + substring + random + getKernelVersionForUploadLog());
        }

        StatisticManager.getInstance().onEvent(this, "DM_Wifi_connect_device_fail",
                "Device add - WIFI camera - wireless connection - add failed - click the connection timeout button");

        Intent intent = new Intent(this, WifiResetNextController.class);
        intent.putExtra("animated", true);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("strAPSSID", strAPSSID);//apSSID
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("factoryID", factoryID);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("addType", 2);
        intent.putExtra("connType", connType);
        intent.putExtra("from", fromType);
        intent.putExtra("check", 1);
        intent.putExtra("random", random);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);
        startActivity(intent);

        destory();
    }

    /**
     * Reset tip: opens the reset page, finishes, then uploads the hotspot-not-found log.
     * strDevSSID is used without a null check here, so it must be set.
     */
    @Override
    public void onClickResetTip() {
        gotoResetDevicePage();
        destory();
        String substring = strDevSSID.replace("TAP", "");
        TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, "hotspot not found, reset device", "", 3,
                "wifi add," + substring + random + getKernelVersionForUploadLog());
    }

    /**
     * Builds the DDNS host for the camera's hotspot address on port 3000. From the common tools
     * entry with an SSID longer than 15 characters, the user is the first 15 characters and the
     * password comes from md5ToBase64Code of the SSID; otherwise the user is admin with the
     * default password. Example: a 20-character SSID gives a 15-character user.
     */
    private Host creatHost() {
        String username;
        String password;
        if (fromType == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS) {
            if (strAPSSID.length() > 15) {
                username = strAPSSID.substring(0, 15);//前15位
                //base64加密后密码
                password = TDDataSDK.getInstance().md5ToBase64Code(strAPSSID);
            } else {
                username = "admin";
                password = "1111";
            }
        } else {
            //默认用户名密码
            username = "admin";
            password = "1111";
        }

        Host host = new Host();
        host.setStrAddress(DEV_WIFIIPC_ADDRESS);
        host.setiPort(3000);
        host.setStrUsername(username);
        host.setStrPassword(password);
        host.setStrServerUsername("admin");
        host.setStrServerPassword("QQQQ");
        //通过uuid随机生成唯一标识
        host.setStrId(UUID.randomUUID().toString().replace("-", ""));
        return host;
    }

    /**
     * Dialog buttons: need-to-join only dismisses its dialog; want-to-join dismisses its dialog,
     * opens WifiStartSettingController with the hotspot values and the current from extra, and
     * ends this screen.
     */
    @Override
    public void onClickCancle(int type) {
        if (type == WifiNeedToJoinDialog.DIALOG_TYPE_NEED_TO_JOIN_WIFI) {
            if (needToJoinDialog != null) {
                needToJoinDialog.dismiss();
            }
        } else if (type == WifiNeedToJoinDialog.DIALOG_TYPE_WANT_TO_JOIN_WIFI) {
            if (wantToJoinDialog != null) {
                wantToJoinDialog.dismiss();
                Intent wifiIntent = new Intent(this, WifiStartSettingController.class);
                wifiIntent.putExtra("strAPPwd", strAPPwd);
                wifiIntent.putExtra("strAPSSID", strAPSSID);
                wifiIntent.putExtra("connType", connType);
                wifiIntent.putExtra("from", getIntent().getIntExtra("from", -1));
                startActivity(wifiIntent);
                destory();
            }
        }
    }

    /**********************************ConfigureDevice******************************************/
    private void startConfigureDevice() {
        // Resumes the chain at the first step flag that is still false, so it can be called again
        // after a reconnect. When all six flags are set, it goes straight to sending the phone
        // back to the home network.
        BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()");
        BCLLog.a(LOG_TAG, "Start configuring device");
        if (!step1GetActivationStatus) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step1GetActivationStatus");
            //获取Wifi device的激活状态
            getDevctivationStatus();
        } else if (!step2ActivateDeviceP2PConfig) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step2ActivateDeviceP2PConfig");
            //设置Wifi device的P2p功能
            activateDeviceP2PConfig();
        } else if (!step3GetDeviceFactoryID) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step3GetDeviceFactoryID");
            //获取Wifi device的FactoryID
            getDeviceFactoryID();
        } else if (!step4SetWifiIPCConfig) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step4SetWifiIPCConfig");
            //设置Wifi device的Wifi基本信息
            setWifiIPCConfig();
        } else if (!step5SetDeviceWifiState) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step5SetDeviceWifiState");
            //设置Wifi device的Wifi状态信息
            setDeviceWifiState();
        } else if (!step6ChangeDeviceWifiWorkMode) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step6ChangeDeviceWifiWorkMode");
            //设置device的wifi模式
            changeDeviceWifiWorkMode();
        } else {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...successToChoseDeviceStatus()");
            successToChoseDeviceStatus();
        }
    }

    /**
     * Asks the logged-in device for its kernel version and keeps a non-empty answer for log
     * uploads; errors are only logged.
     */
    private void getDeviceVersionInfo() {
        if (easyDevice != null) {
            easyDevice.getKernelVersion(new TDSDKListener.TDGetDeviceKernelVersionCallBack() {
                @Override
                public void onSuccess(String kernelVersion) {
                    BCLLog.a("Get device kernel version :" + kernelVersion);
                    if (!TextUtils.isEmpty(kernelVersion)) {
                        deviceKernelVersion = kernelVersion;
                    }
                }

                @Override
                public void onError(int errorCode) {
                    BCLLog.a("Get device version error:" + errorCode);
                }
            });
        }
    }

    /**
     * Suffix for uploaded log lines: empty when no version is known, otherwise a comma followed by
     * the version, so K1 gives ",K1".
     */
    private String getKernelVersionForUploadLog() {
        if (TextUtils.isEmpty(deviceKernelVersion)) {
            return "";
        }
        return "," + deviceKernelVersion;
    }

    /**
     * Step 1. An activated camera keeps the default password: isNormalPwd records whether no
     * password error was seen, connectDevicePwd becomes the default, and step 2 and the
     * reset-ability query start together. A camera that is not activated gets strAPPwd through
     * modifyPwdToActiveDevice. A failed query reconnects with type 3; with no device handle the
     * flow fails at once.
     */
    private void getDevctivationStatus() {
        BCLLog.e("Get device activation status getDevactivationStatus");
        BCLLog.a(LOG_TAG, "Get device activation status");
        if (easyDevice == null) {
            BCLLog.a(LOG_TAG, "easyDevice == null");
            ToResultController(false, BCLStringUtils.getString(R.string.adm_get_activation_status_failed), 3);
            return;
        }
        easyDevice.getDevctivationStatus(new TDSDKListener.TDWifiActivationStatusCallBack() {
            @Override
            public void Activation() {
                BCLLog.e("Activation" + " Activation succeeded");
                BCLLog.a(LOG_TAG, "Get device activation status result: activated");
                if (!hasModifyDevicePwd) {
                    isNormalPwd = true;
                } else {
                    isNormalPwd = false;
                }
                connectDevicePwd = "1111";
                step1GetActivationStatus = true;
                activateDeviceP2PConfig();
                getWifiDeviceResetAbility();
            }

            @Override
            public void NotActivation() {
                BCLLog.e("NotActivation" + " Start activation");
                BCLLog.a(LOG_TAG, "Get device activation status result: not activated");
                //修改密码，开始SDK 激活设备
                modifyPwdToActiveDevice();
            }

            @Override
            public void ActivationError(int errorCode) {
                BCLLog.e("Failed to get activation status：" + errorCode);
                BCLLog.a(LOG_TAG, "Failed to get activation status，code = " + errorCode);
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_get_activation_status_failed);
                configureDeviceFailType = 3;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - get device activation status - get failure";
                retryConnectDevice();
            }
        });

    }

    /**
     * Reset support is true when the device returns a non-negative code; no handle or an error
     * both mean false. The answer arrives asynchronously and is read later, when a button or the
     * result page needs it.
     */
    private void getWifiDeviceResetAbility() {
        BCLLog.e("Get whether the reset function getWifiDeviceResetAbility is supported");
        BCLLog.a(LOG_TAG, "Camera configuration: get whether the reset function getWifiDeviceResetAbility is supported");
        if (easyDevice == null) {
            BCLLog.a(LOG_TAG, "easyDevice == null");
            isSupportWifiDeviceReset = false;
            return;
        }

        easyDevice.getWifiDeviceResetAbility(new TDSDKListener.TDMsgDataCallback() {
            @Override
            public void isSupport(int ret) {
                if (ret >= 0) {
                    isSupportWifiDeviceReset = true;
                } else {
                    isSupportWifiDeviceReset = false;
                }
            }

            @Override
            public void onError(int ret) {
                isSupportWifiDeviceReset = false;
            }
        });
    }

    /**
     * Step 4: sends wlanInfo to the camera, and the log shows the password only through
     * getAesEncrypt. Success alone does not advance the chain; it starts a 500 ms poll that waits
     * for the camera to report the same SSID. Failure reconnects with type 3. easyDevice is used
     * without a check, so it must be set.
     */
    private void setWifiIPCConfig() {
        BCLLog.e("SetWifiIPCConfig Set wifi information");
        BCLLog.a(LOG_TAG, "Set wifi information：SSID=" + wlanInfo.getWLAN_userName() + ", p=" + TDDataSDK.getInstance().getAesEncrypt(wlanInfo.getWLAN_password()) + ", save=" + wlanInfo.isSaveSuccessful());

        easyDevice.setWifiIPCConfig(wlanInfo, new TDSDKListener.TDWifiIPConfigCallBack() {
            @Override
            public void setWifiConfigSuccess(int ret) {
                BCLLog.d(TAG_CONFIGURE_DEVICE, "SetWifiConfigSuccess" + " set wifi information successfully");
                BCLLog.a(LOG_TAG, "Result of setting wifi information: success, ret=" + ret);

                // A previous poll is cancelled first so that only one poll runs, and its count is
                // reset with it.
                if (checkWifiIPConfigTimer != null) {
                    checkWifiIPConfigTimer.cancel();
                    checkWifiIPConfigCount = 0;
                }
                checkWifiIPConfigTimer = new Timer();
                checkWifiIPConfigTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        checkWifiIPConfig();
                    }
                }, 0, 500);
            }

            @Override
            public void setWifiConfigError() {
                BCLLog.e("SetWifiConfigError" + " failed to set wifi information");
                BCLLog.a(LOG_TAG, "Setting wifi information result: failed");
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
                configureDeviceFailType = 3;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - set WiFiIPC configuration - set failed";
                retryConnectDevice();
            }
        });
    }

    /**
     * Runs on the poll timer's thread every 500 ms. The count rises before each request, so the
     * 11th run, about 5 s in, stops the poll and reconnects. A reply only counts when ret is 0,
     * content exists and m_ESSID equals the home SSID; anything else waits for the next run.
     */
    private void checkWifiIPConfig() {
        if (checkWifiIPConfigCount >= 10) {
            if (checkWifiIPConfigTimer != null) {
                checkWifiIPConfigTimer.cancel();
                checkWifiIPConfigTimer = null;
            }
            configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
            configureDeviceFailType = 3;
            umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - checkWifiIPConfig - more than 10 times";
            BCLLog.e("checkWifiIPConfig more than 10 times, ready to retry");
            BCLLog.a(LOG_TAG, "checkWifiIPConfig more than 10 times, ready to retry");
            retryConnectDevice();
            checkWifiIPConfigCount = 0;
            return;
        }
        checkWifiIPConfigCount++;

        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        easyDevice.getWifiIPCConfig(new TDSDKListener.TDGetWifiIPConfigCallBack() {
            @Override
            public void getWifiConfigSuccess(String buf) {
                BCLLog.d("Successfully obtained wifi information，result = " + buf);
                BCLLog.a(LOG_TAG, "Successfully obtained wifi information");
                try {
                    JSONObject js = new JSONObject(buf);
                    int ret = js.optInt("ret");
                    if (ret != 0) {
                        BCLLog.e("ret = " + ret);
                        return;
                    }
                    JSONObject content = js.optJSONObject("content");
                    if (content == null) {
                        BCLLog.e("content == null");
                        return;
                    }
                    String essid = content.optString("m_ESSID");
                    if (wlanInfo == null) {
                        BCLLog.e("wlanInfo == null");
                        return;
                    }
                    BCLLog.d("m_ESSID = " + essid + "，getWLAN_userName = " + wlanInfo.getWLAN_userName());
                    BCLLog.a("m_ESSID = " + essid + "，getWLAN_userName = " + wlanInfo.getWLAN_userName());
                    // optString returns an empty string for a missing m_ESSID, so a missing value
                    // does not match a non-empty home SSID.
                    if (!TextUtils.equals(essid, wlanInfo.getWLAN_userName())) {
                        return;
                    }
                    if (checkWifiIPConfigTimer != null) {
                        checkWifiIPConfigTimer.cancel();
                        checkWifiIPConfigTimer = null;
                    }
                    checkWifiIPConfigCount = 0;
                    step4SetWifiIPCConfig = true;
                    setDeviceWifiState();
                } catch (Exception e) {
                    e.printStackTrace();
                    BCLLog.e("getWifiConfig result exception:" + e.getMessage());
                }
            }

            @Override
            public void getWifiConfigError() {
                BCLLog.d("Failed to obtain wifi information");
                BCLLog.a("Failed to obtain wifi information");
            }
        });

    }

    /**
     * Step 5: asks the camera to set its Wi-Fi state to 2. ret 0 marks the step and starts the
     * mode switch 500 ms later. A non-zero ret or an error clears step 4, so the reconnect resends
     * the credentials as well.
     */
    private void setDeviceWifiState() {
        BCLLog.e("setDeviceWifiState Set wifi status");
        BCLLog.a(LOG_TAG, "Set wifi status");
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        WifiState wifiState = new WifiState();
        wifiState.setiWifiState(2);
        easyDevice.setDeviceWifiState(wifiState, new TDSDKListener.TDDeviceWifiStateCallBack() {
            @Override
            public void setWifiStateSuccess(int ret) {
                BCLLog.a(LOG_TAG, "Set wifi status result: success，ret = " + ret);
                if (ret == 0) {
                    BCLLog.d(TAG_CONFIGURE_DEVICE, "SetDeviceWifiState" + " successfully set the wifi state" + ret);
                    step5SetDeviceWifiState = true;
                    // new Handler() binds to the Looper of the thread running this callback and
                    // throws if that thread has none.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeDeviceWifiWorkMode();
                        }
                    }, 500);
                } else {
                    BCLLog.e("setDeviceWifiState" + " Failed to set wifi status" + ret);
                    configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
                    configureDeviceFailType = 3;
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - device WiFi status configuration - setting failed";
                    step4SetWifiIPCConfig = false;
                    retryConnectDevice();
                }
            }

            @Override
            public void setWifiStateError() {
                BCLLog.e("SetWifiStateError" + " failed");
                BCLLog.a(LOG_TAG, "Setting wifi status result: failed");
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
                configureDeviceFailType = 3;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - device WiFi status configuration - setting failed";
                step4SetWifiIPCConfig = false;
                retryConnectDevice();
            }
        });
    }

    /**
     * Polls the camera's Wi-Fi state; a wifiState of 2 sets step 5 and moves on to the mode
     * switch. The count rises before each request, so the sixth call fails to the result page with
     * type 3 without another reconnect.
     */
    private void checkWifiState() {
        if (checkWifiStateCount >= 5) {
            if (checkWifiStateTimer != null) {
                checkWifiStateTimer.cancel();
                checkWifiStateTimer = null;
            }
            configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
            configureDeviceFailType = 3;
            umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - checkWifiState - more than 5 times";
            BCLLog.a(LOG_TAG, "Check WifiState more than 5 times, jump to the failed page");
            ToResultController(false, configureDeviceFailedReason, configureDeviceFailType);
            checkWifiStateCount = 0;
            return;
        }
        checkWifiStateCount++;

        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }

        easyDevice.getDeviceWifiState(new TDSDKListener.TDGetDeviceWifiStateCallBack() {
            @Override
            public void getWifiStateSuccess(String buf) {
                BCLLog.d("Successfully obtained wifi status，result = " + buf);
                BCLLog.a(LOG_TAG, "Successfully obtained wifi status，result = " + TDDataSDK.getInstance().getAesEncrypt(buf));
                try {
                    JSONObject js = new JSONObject(buf);
                    int ret = js.optInt("ret");
                    if (ret != 0) {
                        BCLLog.e("ret = " + ret);
                        return;
                    }
                    JSONObject content = js.optJSONObject("content");
                    if (content == null) {
                        BCLLog.e("content == null");
                        return;
                    }
                    int state = content.optInt("wifiState");
                    if (state == 2) {
                        if (checkWifiStateTimer != null) {
                            checkWifiStateTimer.cancel();
                            checkWifiStateTimer = null;
                        }
                        checkWifiStateCount = 0;
                        step5SetDeviceWifiState = true;
                        changeDeviceWifiWorkMode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCLLog.e("getWifiState result exception:" + e.getMessage());
                }
            }

            @Override
            public void getWifiStateError() {
                BCLLog.d("Failed to get wifi status");
                BCLLog.a("Failed to get wifi status");
            }
        });
    }

    /**
     * Runs on the login timer's thread. Each run drops the old handle and creates a DDNS handle to
     * the hotspot address with the host's user. A successful login is reported asynchronously by
     * DeviceStatusBroadcast, so here any status other than 1 counts as a failed attempt. Example:
     * two such runs make retryCount 2, and the third run, 15.5 s after the timer starts, stops the
     * timer and reconnects with failure type 2 and an empty reason.
     */
    private void logonDeviceWithHost(Host host) {
        BCLLog.e(TAG_CONFIGURE_DEVICE, "Start logging in to logonDeviceWithHost");
        BCLLog.a(LOG_TAG, "LogonDeviceWithHost() starts login");
        if (retryCount >= 2) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "The number of login retries exceeds 2, and the device will be reconnected");
            BCLLog.a(LOG_TAG, "The number of login retries exceeds 2, and the device will be reconnected");
            stoploginTimer();
            configureDeviceFailedReason = "";
            configureDeviceFailType = 2;
            retryConnectDevice();
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            BCLLog.a(LOG_TAG, "host == null");
            return;
        }
        BCLLog.a(LOG_TAG, "Camera configuration: start login host parameter:" + host.toString());
        if (easyDevice != null) {
            //注销设备
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }

        // Before any password error the host's password from creatHost is used; after one, the
        // login switches to strAPPwd.
        String p = host.getPassword();
        if (hasModifyDevicePwd) {
            p = strAPPwd;
            BCLLog.a(LOG_TAG, "Activation has been performed, log in with the device password，p = " + TDDataSDK.getInstance().getAesEncrypt(p));
        }

        // The connection uses the IP-or-domain sub type, so the fixed hotspot address can be used
        // directly as the DDNS address.
        TDDevConnInfo connInfo = TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername(),
                p, com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue());

        connInfo.setNeedTiming(false);
        easyDevice = TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue()
                , connInfo);
        if (easyDevice != null) {
            int deviceLoginStatus = easyDevice.getDeviceLogonStatus();
            BCLLog.e("TAG", "Ddns login status:" + deviceLoginStatus);
            BCLLog.a(LOG_TAG, "Get device login status：" + deviceLoginStatus + "Re-login times retryCount:" + retryCount);
            // A status of 1 means already logged in, so only other values add to the attempt
            // count.
            if (deviceLoginStatus != 1) {
                retryCount++;
            }
        }
    }

    /**
     * Registers the device message receiver if none is registered; from Android 13 it is
     * registered as not exported.
     */
    private void registDevStatusBroadcast() {
        //注册广播接收者
        if (deviceStatusBroadcast == null) {
            deviceStatusBroadcast = new DeviceStatusBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(deviceStatusBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(deviceStatusBroadcast, filter);
            }
        }
    }

    /**
     * Handles SDK device messages for the DDNS host. An online or not-activated event means login
     * worked: the receiver unregisters itself, the login and auto timers stop, and configuration
     * starts. A password error sets hasModifyDevicePwd so that the next login uses strAPPwd. A
     * lock or any other code only records the failure, and the login timer keeps trying.
     */
    private class DeviceStatusBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String deviceId = intent.getStringExtra("deviceId");
                int event = intent.getIntExtra("event", -100);
                // -100 is the default used when the event extra is missing; such messages, and
                // those without a device id, are ignored.
                if (event == -100 || deviceId == null) {
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - device login status - abnormal exit";
                    return;
                }

                if (host == null) {
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - device login status - abnormal exit";
                    return;
                }

                if (deviceId.equals(host.getStrId())) {//广播设备
                    BCLLog.a(LOG_TAG, "Receive device broadcast");
                    if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue() ||//设备在线
                            event == TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue()) {//未激活、

                        // After unregistering, later messages are not handled until
                        // retryConnectDevice registers a fresh receiver.
                        if (deviceStatusBroadcast != null) {
                            context.unregisterReceiver(deviceStatusBroadcast);
                            deviceStatusBroadcast = null;
                        }

                        BCLLog.e("DDNS login succeeded and the device is online");
                        BCLLog.a(LOG_TAG, "Login successful, device online");
                        stoploginTimer();
                        stopAutoTimer();
                        loginSuccess = true;

                        // The add entry runs the chain from its first unfinished step.
                        if (fromType == AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE) {
                            startConfigureDevice();
                        } else {
                            // Outside the add entry, steps 1 to 3 are marked done and the chain
                            // starts at sending the Wi-Fi settings.
                            step1GetActivationStatus = true;
                            step2ActivateDeviceP2PConfig = true;
                            step3GetDeviceFactoryID = true;
                            setWifiIPCConfig();
                        }

                        // The kernel version is requested once login has worked, so that it can be
                        // appended to later log lines.
                        getDeviceVersionInfo();

                    } else if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue()) {
                        BCLLog.e(TAG_CONFIGURE_DEVICE, "Login failed, password error");
                        BCLLog.a(LOG_TAG, "Login failed, password error");
                        // Recording the password error here makes logonDeviceWithHost use strAPPwd
                        // on its next run.
                        hasModifyDevicePwd = true;
                        umengParamAddFailed = "Device add - WIFI camera - wireless connection - device login status - password error";
                    } else if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue()) {
                        BCLLog.e(TAG_CONFIGURE_DEVICE, "Login failed, device offline:loginStatus = " + event + "，Cause The equipment is locked");
                        BCLLog.a(LOG_TAG, "Login failed, device offline:loginStatus = " + event + "，Cause The equipment is locked");
                        umengParamAddFailed = "Device add - WIFI camera - wireless connection - device login status - login failed";
                    } else {
                        BCLLog.e(TAG_CONFIGURE_DEVICE, "login----failed...loginStatus = " + event);
                        BCLLog.a(LOG_TAG, "Login failed, device offline：loginStatus = " + event);
                        umengParamAddFailed = "Device add - WIFI camera - wireless connection - device login status - login failed";
                    }
                }
            }
        }
    }

    /**
     * Step 3: stores the factoryID and sends the Wi-Fi settings 3 s later; failure reconnects with
     * type 3. easyDevice is used without a check.
     */
    private void getDeviceFactoryID() {
        BCLLog.e("getDeviceFactoryID Get factoryID");
        BCLLog.a(LOG_TAG, "Get factoryID");
        easyDevice.getDeviceFactoryID(new TDSDKListener.TDWifiGetDeviceFactoryIDCallBack() {
            @Override
            public void GetDeviceFactoryIDSuccess(String factoryId) {
                BCLLog.d(TAG_CONFIGURE_DEVICE, "GetDeviceFactoryIDSuccess" + " Obtaining factoryID succeeded");
                BCLLog.a(LOG_TAG, "Get factoryID result: Success，factoryID = " + factoryId);
                setFactoryID(factoryId);
                //延时3s后设置wifi信息
                step3GetDeviceFactoryID = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWifiIPCConfig();
                    }
                }, 3000);
            }

            @Override
            public void GetDeviceFactoryIDError() {
                BCLLog.e("tag", "GetDeviceFactoryIDError: ");
                BCLLog.a(LOG_TAG, "Get factoryID result: failed");
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_get_factoryid_failed);
                configureDeviceFailType = 3;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - get device FactoryID - get failed";
                retryConnectDevice();
            }
        });
    }

    /**
     * Ends configuration. It releases the process binding to the hotspot, and the Android 10
     * request if one was used, then asks the phone to rejoin the home network. The join result is
     * not checked. For the add entry the online check starts; otherwise
     * ChoseDeviceStatusController opens and this screen ends.
     */
    private void successToChoseDeviceStatus() {
        // bindProcessToNetwork exists from Android 6; older versions use the process-default call
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null);
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
        if (autoConnectWifiAndroidQ) {
            disConnectWifiAndroidQ();
        }
        BCLLog.e("Never succeed. Connect back to the previous wifi");
        BCLLog.a(LOG_TAG, "Connect back to the previous wifi");
        // wlanInfo must be non-null here, because its name and password are read directly.
        WifiSupportUtil.connectWifiApByNameAndPwd(this, wlanInfo.getWLAN_userName(), wlanInfo.getWLAN_password(), new WifiSupportUtil.CallBack() {
            @Override
            public void connnectResult(boolean isSuccess) {
                //不判断连接结果，继续后续流程
                BCLLog.e("connnectResult，Wifi handover succeeded");
                BCLLog.a(LOG_TAG, "Wifi handover succeeded fromType:" + fromType);
                if (fromType == AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE) {
                    startCheckP2PRegistState();
                } else {
                    BCLLog.a(LOG_TAG, "Go to the wifi configuration completion page");
                    Intent intent = new Intent(WifiConnectDeviceController.this, ChoseDeviceStatusController.class);
                    intent.putExtra("animated", true);
                    intent.putExtra("wlanInfo", wlanInfo);
                    intent.putExtra("strAPSSID", strAPSSID);//apSSID
                    intent.putExtra("strAPPwd", strAPPwd);
                    intent.putExtra("factoryID", factoryID);
                    intent.putExtra("wlanInfo", wlanInfo);
                    intent.putExtra("from", fromType);

                    startActivity(intent);
                    destory();
                }
            }
        });
    }

    /**
     * Step 6: switches the camera's Wi-Fi work mode. Success sets setDeviceSuccess, which puts the
     * bar at 40, and then leaves the hotspot; failure reconnects with type 3.
     */
    private void changeDeviceWifiWorkMode() {
        BCLLog.e("Start die cutting-changeDeviceWifiWorkMode");
        BCLLog.a(LOG_TAG, "Switch wifi mode");
        easyDevice.changeDeviceWifiWorkMode(new TDSDKListener.TDWifiSTACallBack() {
            @Override
            public void setWifiSTASuccess(int ret) {
                BCLLog.a(LOG_TAG, "Switch wifi mode result: successful，ret = " + ret);
                setDeviceSuccess = true;
                BCLLog.e("tag", "SetWifisTASuccess: die cutting succeeded " + System.currentTimeMillis());
                step6ChangeDeviceWifiWorkMode = true;
                successToChoseDeviceStatus();
            }

            @Override
            public void setWifiSTAError() {
                BCLLog.e("Failed - setWifiSTAError");
                BCLLog.a(LOG_TAG, "Switch wifi mode result: failed");
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_change_sta_failed);
                configureDeviceFailType = 3;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failure - device STA mode switch - mode switch failure";
                retryConnectDevice();
            }
        });
    }

    /**
     * Step 2: enables the camera's P2P setting, then fetches the factoryID; failure reconnects
     * with type 3.
     */
    private void activateDeviceP2PConfig() {
        BCLLog.e("activateDeviceP2PConfig Set up p2p");
        BCLLog.a(LOG_TAG, "Set up p2p");
        //wifi设置设备
        easyDevice.activateDeviceP2PConfig(new TDSDKListener.TDWifiDeviceConfigCallBack() {
            @Override
            public void setWifiDeviceConfigSuccess(int ret) {
                BCLLog.e("tag", "setWifiDeviceConfigSuccess: Successfully set p2p");
                BCLLog.a(LOG_TAG, "Set p2p result: successful，ret = " + ret);
                step2ActivateDeviceP2PConfig = true;
                getDeviceFactoryID();
            }

            @Override
            public void setWifiDeviceConfigError() {
                BCLLog.e("tag", "setWifiDeviceConfigSuccess: Failed to set p2p");
                BCLLog.a(LOG_TAG, "Set p2p result: failed");
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_get_p2p_failed);
                configureDeviceFailType = 3;
                BCLLog.e(TAG_CONFIGURE_DEVICE, "setWifiDeviceConfigSuccess: Failed to set p2p");
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - get P2P settings - get failed";
                retryConnectDevice();
            }
        });
    }

    /**
     * 启动登录计时
     */
    private void startLoginTimer() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "startLoginTimer()");
        BCLLog.a(LOG_TAG, "Enable login timer");

        // Any earlier login timer is cancelled first, so only one login loop runs.
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer.purge();
            loginTimer = null;
        }
        loginTask = new TimerTask() {
            @Override
            public void run() {
                logonDeviceWithHost(host);
            }
        };

        loginTimer = new Timer();
        // The first login runs 500 ms after the start, then every 7500 ms (10000 minus 2500).
        loginTimer.schedule(loginTask, 500, 10000 - 2500);
    }

    /**
     * 停止登录计时
     */
    private void stoploginTimer() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "stoploginTimer()");
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer.purge();
            loginTimer = null;
        }
        // Resetting retryCount here gives the next login loop its full two attempts.
        retryCount = 0;
    }

    /**
     * Activates a new camera by setting strAPPwd as its password. Success marks step 1, switches
     * connectDevicePwd to strAPPwd, records hasModifyDevicePwd for later logins, and starts step 2
     * along with the reset-ability query. Failure reconnects with type 3.
     */
    private void modifyPwdToActiveDevice() {
        BCLLog.e(TAG_CONFIGURE_DEVICE, "modifyPwdToActiveDevice");
        BCLLog.a(LOG_TAG, "Change Password");
        easyDevice.modifyPwdToActiveDevice(strAPPwd, new TDSDKListener.TDWifiModifyPwdCallBack() {
            @Override
            public void ModifyPwdSuccess() {
                BCLLog.e("ModifyPwdSuccess" + " Activation succeeded");
                BCLLog.a(LOG_TAG, "Password modification result: successful");
                // startModify makes the bar creep up to at most 39 until step 6 sets
                // setDeviceSuccess.
                startModify = true;
                connectDevicePwd = strAPPwd;
                step1GetActivationStatus = true;
                hasModifyDevicePwd = true;
                activateDeviceP2PConfig();
                getWifiDeviceResetAbility();
            }

            @Override
            public void ModifyPwdError() {
                BCLLog.a(LOG_TAG, "Change password result: failed");
                BCLLog.e("ModifyPwdSuccess" + " Activation failed");
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_active_failed);
                configureDeviceFailType = 3;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - modify password to activate device - modify failed";
                retryConnectDevice();
            }
        });
    }

    private void showChooseWifiErrorDialog() {
        if (chooseWifiErrorDialog != null) {
            chooseWifiErrorDialog.show();
        }
    }

    /**
     * The listener's buttons take no action of their own here.
     */
    private void initChooseWifiErrorDialog() {
        String content = BCLStringUtils.getString(R.string.adm_wifi_connect_error);

        chooseWifiErrorDialog =
                new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, content);
    }

    /**
     * Binds the process to the hotspot through bindWIFIToNetwork unless the Android 10 request is
     * in use (its onAvailable does the binding), then starts the login loop.
     */
    private void startConnectDevice() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "startConnectDevice");
        BCLLog.a(LOG_TAG, "Start connecting to the device and logging in");
        if (!autoConnectWifiAndroidQ) {
            WifiSupportUtil.bindWIFIToNetwork(this);
        }
        startLoginTimer();
    }


    private int configureDeviceFailType;
    private String configureDeviceFailedReason;

    /**
     * Reconnects after a configuration failure. If the phone has left the hotspot, the
     * not-connected dialog is shown on the UI thread and nothing else happens. After three
     * reconnects, the fourth call fails to the result page with the stored reason and type.
     * Otherwise the flags move to the login phase (bar at 19), the count rises, the device
     * receiver is registered again and login restarts; completed step flags are kept.
     */
    private void retryConnectDevice() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "retryConnectDevice()...count = " + configureDeviceRetryCount);
        BCLLog.a(LOG_TAG, "retryConnectDevice() - Reconnect the device, retry times：" + configureDeviceRetryCount);
        if (!TextUtils.equals(strDevSSID, WifiSupportUtil.getWIFIName(this))) {
            BCLLog.a(LOG_TAG, "Detected that no device hotspot is connected, current SSID:" + WifiSupportUtil.getWIFIName(this) + ", Device SSID：" + strDevSSID);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotConnectDeviceWifiDialog();
                }
            });
            return;
        }
        if (configureDeviceRetryCount >= 3) {
            BCLLog.a(LOG_TAG, "Reconnect the device more than 3 times, and will jump to the error page");
            if (!TextUtils.isEmpty(configureDeviceFailedReason)) {
                T.showShort(this, configureDeviceFailedReason);
            }
            ToResultController(false, configureDeviceFailedReason, configureDeviceFailType);
            return;
        }
        //重置状态
        CheckSuccess = false;
        addSuccess = false;
        startCheck = false;
        startModify = false;
        loginSuccess = false;

        // The connect flags are set to true so the progress timers show the login phase instead of
        // hotspot scanning.
        startScanDeviceWifi = true;
        //连接device的Wifi热点
        starConnect = true;
        //连接device成功
        connectSuccess = true;
        //开始登录
        starLogin = true;
        setDeviceSuccess = false;
        progers = 19;
        this.configureDeviceRetryCount++;

        // The receiver may have unregistered itself after an earlier login, so it is replaced to
        // hear the new login.
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
        registDevStatusBroadcast();
        startConnectDevice();
    }

    /**
     * Reconnect clears the connect and login flags, the counters and the bar, then restarts
     * hotspot auto-connect; cancel ends the screen. The dialog is built on first use.
     */
    private void showNotConnectDeviceWifiDialog() {
        if (notConnectDeviceWifiDialog == null) {
            notConnectDeviceWifiDialog =
                    new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            BCLLog.a(LOG_TAG, "It is detected that it is not connected to the device hotspot pop-up box, click Reconnect");
                            startScanDeviceWifi = false;
                            starConnect = false;
                            connectSuccess = false;
                            starLogin = false;
                            loginSuccess = false;
                            startModify = false;
                            isDealWifiChange = false;
                            autoConnectDeviceWifiRetryCount = 0;
                            autoNum = 0;
                            progers = 0;
                            isConnectWifi = false;
                            startAutoTimer();
                        }

                        @Override
                        public void onCancel() {
                            BCLLog.a(LOG_TAG, "It is detected that the device is not connected to the hot box, click Cancel");
                            destory();
                        }
                    }, "", BCLStringUtils.getString(R.string.adm_wifi_not_connect_device_wifi_tip),
                            BCLStringUtils.getString(R.string.adm_local_setting_cancel),
                            BCLStringUtils.getString(R.string.adm_smart_camera_btn_reconnect));
        }
        notConnectDeviceWifiDialog.show();
        BCLLog.a(LOG_TAG, "Detect that the hot box is not connected to the device, and display the box");
    }

    /**
     * Common handler for a joined hotspot, called from the broadcast, the Android 10 callback,
     * autoConnectWifi and onActivityResult. It marks the change as handled, flags the login phase,
     * stops auto-connect and starts the login.
     */
    private void onChooseDeviceWifiSuccess() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "onChooseDeviceWifiSuccess()...");
        BCLLog.a(LOG_TAG, "onChooseDeviceWifiSuccess()");
        isWifiDialog = false;
        isDealWifiChange = true;
        starLogin = true;
        connectSuccess = true;

        stopAutoTimer();
        mConnectViewWifi.showConnectViewAndroid10(true);
        startConnectDevice();

        if (retryAutoConnectWifiDialog != null) {
            retryAutoConnectWifiDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key goes through the same confirmation as the view's back button and
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
/*********************************startCheckP2PRegistState***********************************************/

    /**
     * 开始检查设备注册状态，设备上线后提交设备添加到服务器
     */
    private void startCheckP2PRegistState() {
        // Starts the online check for the connection type; in manual mode the start is delayed by
        // 3 s. ALI devices drop the configuration handle 5 s later and start the ALI bind timer;
        // the others create a P2P handle and start the 5 s logon poll.
        BCLLog.a(LOG_TAG, "Start checking device registration status");
        if (manualConnectWifi) {
            BCLLog.a(LOG_TAG, "Foreign APP");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopcheckTimer();
                    BCLLog.a(LOG_TAG, "connType：line type\n：" + connType);
                    if (connType == TDEnumeration.ConnType.ALI.getValue()) {
                        BCLLog.a(LOG_TAG, "Alibaba device");
                        if (easyDevice != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //注销设备
                                    TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                                    easyDevice = null;
                                }
                            }, 5000);
                        }
                        startCheckAliTimer();
                    } else {
                        BCLLog.a(LOG_TAG, "P2p device");
                        createP2PEastDevice();
                        startcheckTimer();
                    }
                }
            }, 3000);

        } else {
            BCLLog.a(LOG_TAG, "Domestic APP");
            stopcheckTimer();
            BCLLog.e("connType：line type：" + connType);
            BCLLog.a(LOG_TAG, "connType：line type：" + connType);

            if (connType == TDEnumeration.ConnType.ALI.getValue()) {
                BCLLog.a(LOG_TAG, "Alibaba device");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (easyDevice != null) {
                            //注销设备
                            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                            easyDevice = null;
                        }
                    }
                }, 5000);
                startCheckAliTimer();
            } else {
                BCLLog.a(LOG_TAG, "P2p device");
                //注销设备创建p2P
                createP2PEastDevice();
                startcheckTimer();
            }
        }
    }

    /**
     * Replaces the handle with a P2P one. The device id is factoryID without its first two
     * characters, and the handle id adds "wf". Example: a 24-character factoryID gives a
     * 22-character P2P id and a 24-character handle id. The password is connectDevicePwd, the one
     * the camera was left with.
     */
    private void createP2PEastDevice() {
        BCLLog.e("createP2PEastDevice");
        BCLLog.a(LOG_TAG, "Create a p2p device");
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (easyDevice != null) {
            //注销设备
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
        }

        // substring(2) throws when factoryID is null or shorter than two characters.
        String factoryID_ = factoryID.substring(2);
        String strID = factoryID_ + "wf";
        TDDevConnInfo mHIKDevConnInfo = TDDevConnInfo.getP2PDeviceInfo("", factoryID_, host.getUsername(), connectDevicePwd);
        easyDevice = TDEasySDK.getInstance().createEasyDevice(strID, TDEnumeration.ConnType.P2P.getValue(), mHIKDevConnInfo);
    }

    /**
     * Result of the system Wi-Fi settings screen. Coming back on the hotspot starts the login.
     * Otherwise manual mode shows the error dialog and the reset tip button, and automatic mode
     * restarts the auto timer after 2 s with autoNum cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BCLLog.e("tag", "onActivityResult: " + resultCode);
        BCLLog.a(LOG_TAG, "onActivityResult, current wifi :" + WifiSupportUtil.getWIFIName(this) + ", strAPSSID: " + strAPSSID);
        if (requestCode == CONNECT_WIFI && WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
            onChooseDeviceWifiSuccess();
            BCLLog.e("tag", "onActivityResult:Start login " + System.currentTimeMillis());
            BCLLog.a(LOG_TAG, "WIFI connection succeeded onActivityResult: Start login" + System.currentTimeMillis());
        } else {
            if (manualConnectWifi) {
                showChooseWifiErrorDialog();
                if (mConnectViewWifi != null) {
                    mConnectViewWifi.showResetTipButton();
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoNum = 0;
                        stopAutoTimer();
                        startAutoTimer();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Creates the ALI handle if none exists, then asks for the account's ALI device list. The
     * matching entry has the same productKey and deviceName as host; status 1 ends with success.
     * Any other status, an empty list, no match or a parse error only updates failedReason and
     * leaves the timer to ask again.
     */
    private void createALIEasyDevice(String strID) {
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().createEasyDevice(strID, TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
        }
        BCLLog.e("tag", "Get online status of Alibaba devices" + _tryCount);
        BCLLog.a(LOG_TAG, "Get online status of Alibaba devices，_tryCount = " + _tryCount);
        TDDataSDK.getInstance().getALIDeviceList(new TDDataSDKLisenter.AliDeviceListListener() {
            @Override
            public void onSuccess(String buf) {
                BCLLog.a(LOG_TAG, "Get Alibaba online status participation：buf:" + buf);
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(buf);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        BCLLog.e("tag", "Failed to obtain Alibaba online status：jsonArray == null || jsonArray.length() <= 0");
                        BCLLog.a(LOG_TAG, "Failed to obtain Alibaba online status：jsonArray == null || jsonArray.length() <= 0");
                        failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_get_list_failed_null);
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        BCLLog.e("productKey:" + jsonObject1.optString("productKey") + "-deviceName:" + jsonObject1.optString("deviceName"));
                        BCLLog.a(LOG_TAG, "Get Alibaba online status，productKey:" + jsonObject1.optString("productKey") + "-deviceName:" + jsonObject1.optString("deviceName"));
                        BCLLog.e("getProductKey:" + host.getProductKey() + "-getDeviceName:" + host.getDeviceName());
                        BCLLog.a(LOG_TAG, "Get Alibaba online status，getProductKey:" + host.getProductKey() + "-getDeviceName:" + host.getDeviceName());
                        // host is the ALI host stored by addALIHost, so its productKey includes
                        // any key switched after a not-found error.
                        if (host.getProductKey().equals(jsonObject1.optString("productKey")) && host.getDeviceName().equals(jsonObject1.optString("deviceName"))) {
                            int status = jsonObject1.optInt("status");
                            BCLLog.e("status:" + status);
                            BCLLog.a(LOG_TAG, "Get Alibaba online status：status = " + status);
                            // failedReason keeps the last status so that a later timeout can
                            // report it.
                            failedReason = BCLStringUtils.getString(R.string.cs_sdk_device_not_online) + status;
                            if (status == 1) {
                                stopcheckTimer();
                                CheckSuccess = true;
                                //此状态此时就成功不用继续检查了，
                                ToResultController(CheckSuccess, failedReason, 4);
                            }
                            return;
                        }
                    }
                    failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_getlist_device_no_exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                    failedReason = BCLStringUtils.getString(R.string.adm_ipc_getlist_failed) + "JSONException:" + e.getLocalizedMessage();
                    BCLLog.e("tag", "Failed to obtain Alibaba online status：e.printStackTrace()" + e.getLocalizedMessage());
                    BCLLog.a(LOG_TAG, "Failed to obtain Alibaba online status:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                if (message == null || message.equals("")) {
                    message = BCLStringUtils.getString(R.string.adm_ipc_getlist_failed);
                }
                failedReason = message;
                BCLLog.e("tag", "Failed to obtain Alibaba online status：" + message);
                BCLLog.a(LOG_TAG, "Failed to obtain Alibaba online status: " + message);
            }
        });
    }
/*****************************************p2p设备查询状态******************************************************/

    private void startcheckTimer() {
        // startCheck moves the bar into the 40 to 90 range. The poll runs every 5 s on a Timer
        // thread, starting at once; when the bar has reached 90, each run also checks internet
        // access asynchronously and warns when offline.
        startCheck = true;
        BCLLog.a(LOG_TAG, "Start checking the timer of the p2p device");
        checkTask = new TimerTask() {
            @Override
            public void run() {
                BCLLog.e("Get device information getHostInfoByFactoryId regularly");
                BCLLog.a(LOG_TAG, "Camera configuration - get device information regularly");
                getHostInfoByFactoryId();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progers >= 90) {
                            TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                                @Override
                                public void isAvailable(boolean isOnLine) {
                                    if (!isOnLine) {
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_wifi_no_avalible));
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
        checkTimer = new Timer();
        checkTimer.schedule(checkTask, 0, 5000);
    }
/*********************************************Aliwifi设备查询状态**************************************************/

    private void startCheckAliTimer() {
        // Without a signed-in ALI account, loginAli runs first and calls back here on success.
        // Otherwise a 2 s timer tries to bind and confirm the device; from the fifth try it also
        // queries the web status, and every run schedules the voice error tip 30 s later. A LAN
        // search starts alongside.
        if (AppConfigUtil.getInstance().isSupportALi(this) && !TDDataSDK.getInstance().isALiLogin()) {
            BCLLog.a(LOG_TAG, "Detected that Alibaba is not logged in");
            startLoginAli = true;
            loginAli();
        } else {
            startCheck = true;
            BCLLog.e("Start binding Alibaba devices TIMER");
            BCLLog.a(LOG_TAG, "Start binding Alibaba devices TIMER");

            checkTask = new TimerTask() {
                @Override
                public void run() {
                    // The device serial is the hotspot SSID without "TAP", and the password is
                    // connectDevicePwd.
                    String ssid = strDevSSID.replace("TAP", "");
                    BCLLog.e("Timer Create Alibaba Device on a regular basis");
                    createALIWifiDevice(ssid, "admin", connectDevicePwd);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progers >= 90) {
                                TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                                    @Override
                                    public void isAvailable(boolean isOnLine) {
                                        if (!isOnLine) {
                                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_wifi_no_avalible));
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // _tryCount reaches 5 about 10 s into the poll.
                    if (_tryCount >= 5) {
                        checkDeviceStatus();
                    }
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mConnectViewWifi.showVoiceErrorTipLayout(true);
                        }
                    }, 30000);
                }
            };
            checkTimer = new Timer();
            checkTimer.schedule(checkTask, 0, 2000);
            searchDeviceFromLAN();
        }
    }

    /**
     * The LAN discovery delegate only logs whether a found device's factoryID equals this one; it
     * does not change the flow.
     */
    private void searchDeviceFromLAN() {
        NetAdminController.GetInstance().setDelegate(new NetAdminController.NetAdminControllerDelegate() {

            @Override
            public void FindServerNotifyFun(String cuid, String localIP, String subnetMask, String gateway, String SN,
                                            int port, int NVRfectoryType, int IPCfactoryType, int maxChannel, int parentListenPort,
                                            int childListenPort, String factoryID1, String softwareVersion, String deviceType, String macAddress, String strProductId, int webport, int cloudtype, int alarmtype) {
                boolean isEqual = TextUtils.equals(factoryID1, factoryID);
                BCLLog.d(TAG_CONFIGURE_DEVICE, "LAN search device callback, whether equal：" + isEqual + "，factoryID=" + factoryID1 + ", Device factoryID=" + factoryID);
                BCLLog.a(LOG_TAG, "LAN search device callback, whether equal：" + isEqual + "，factoryID=" + factoryID1 + ", Device factoryID=" + factoryID);
            }

            @Override
            public void activeDevice(String cuid, int result) {

            }
        });
        BCLLog.d(TAG_CONFIGURE_DEVICE, "Start searching for devices from the LAN");
        BCLLog.a(LOG_TAG, "Start searching for devices from the LAN");
        NetAdminController.GetInstance().startAutoSearch();
    }

    /**
     * Stops whichever check poll is running; _tryCount is left as it is.
     */
    private void stopcheckTimer() {
        BCLLog.a(LOG_TAG, "Timer to stop checking the device registration status");
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Signs the saved user out and back in so that the ALI session becomes available. The work
     * runs on an io thread and results arrive on the main thread. When there is no saved password
     * nothing is emitted, so the 10 s timeout fires onError. Every error sets the bar to 49 and
     * fails with type 5; a successful login re-enters startCheckAliTimer.
     */
    private void loginAli() {
        BCLLog.a(LOG_TAG, "Ready to log in to Alibaba");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                User user = LoginUtils.getUserInfo(WifiConnectDeviceController.this);
                if (user == null || (user.getPassword() == null || "".equals(user.getPassword()))) {
                    return;
                }

                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        //登陆用户
                        UserProvider userProvider = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
                        if (userProvider == null) {
                            emitter.onError(new Throwable("userProvider == null"));
                            return;
                        }
                        BCLLog.a(LOG_TAG, "Call login, enter parameters u:" + user.getPhoneNum());
                        userProvider.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {
                            @Override
                            public void onSuccess(String buf) {
                                BCLLog.e("Login succeeded");
                                BCLLog.a(LOG_TAG, "Login succeeded, exit parameter buf:" + buf);
                                if (emitter != null && !emitter.isDisposed()) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                // A failed login wipes the saved credentials and marks the user as
                                // logged out before the error is emitted.
                                if (user != null) {
                                    user.setPassword("");
                                    user.setUserName("");
                                    user.setLogout(true);
                                    user.setTDLogin(false);
                                }
                                LoginUtils.saveUserInfo(WifiConnectDeviceController.this, user);
                                BCLLog.e("Login failed");
                                BCLLog.a(LOG_TAG, "Login failed, exit parameter message:" + msg);
                                if (emitter != null && !emitter.isDisposed()) {
                                    emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addAli_device_bind_token_error)));
                                    emitter.onComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onLogoutFailed(int errorCode, String message) {
                        BCLLog.a(LOG_TAG, "Login failed，var1:" + errorCode + ", var2:" + message);
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addAli_device_bind_token_error)));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(10000, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        startCheckAliTimer();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        progers = 49;
                        ToResultController(false, "", 5);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs every 5 s on the check timer's thread. The 25th run (after 24 counted runs, about 2
     * min) stops the poll: it reports success if the device was already added, otherwise failure
     * type 4 with connType appended to the reason. While the phone is still on the hotspot, the
     * process binding is released so traffic uses the home network.
     */
    private void getHostInfoByFactoryId() {
        BCLLog.e("tag", "getHostInfoByFactoryId:Get login status " + _tryCount);
        BCLLog.a(LOG_TAG, "getHostInfoByFactoryId:Get login status " + _tryCount);
        if (_tryCount >= 24) {
            stopcheckTimer();
            if (addSuccess) {
                CheckSuccess = true;
                ToResultController(true, failedReason, 4);
            } else {
                BCLLog.e("_tryCount >= 24:The addition of p2p device timed out and entered the failure interface: reason：" + failedReason);
                BCLLog.a(LOG_TAG, "_tryCount >= 24，The addition of p2p device timed out and entered the failure interface: reason：" + failedReason + "，connType = " + connType);
                failedReason += ",connType:" + connType;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failure - regularly check P2P registration status - more than 24 times";
                ToResultController(false, failedReason, 4);
            }
            return;
        } else {
            _tryCount++;
        }

        if (WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
            BCLLog.a(LOG_TAG, "It is detected that the camera's WIFI is still connected and ready to disconnect");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        }

        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        final int loginStatus = easyDevice.getDeviceLogonStatus();
        BCLLog.e("Device online status：" + loginStatus);
        BCLLog.a(LOG_TAG, "Device online status：" + loginStatus);
        // A logon status of 1 stops the poll and adds the device with the factoryID, admin and the
        // password the camera was left with.
        if (loginStatus == DEVICE_STATUS_ONLINE) {
            stopcheckTimer();
            CheckSuccess = true;
            //此状态此时就成功不用继续检查了，
            createP2PWifiDevice(getFactoryID(), "admin", connectDevicePwd);
        }
    }

    /**
     * Single exit to AddWifiIPCResultController. A screen that is already finishing is skipped, so
     * a second result after destory does nothing. A failed ALI add that already bound an iotId
     * deletes that binding. Failure types 2 and 3 come from the hotspot stage, so the phone is
     * sent back to the home network. The common tools entry skips log uploads and statistics.
     */
    private void ToResultController(boolean isPlaySuccess, String failedReason, int errorCode) {
        //界面正在关闭时不再跳转
        if (isFinishing()) {
            return;
        }
        //Delete the bound Ali host
        if (connType == TDEnumeration.ConnType.ALI.getValue() && !isPlaySuccess && !TextUtils.isEmpty(iotId)) {
            String account = LoginUtils.getUserAccount(getBaseContext());
            BCLLog.a(LOG_TAG, "Delete equipment input parameter: userAccount:" + account + " iotId:" + iotId);
            TDDataSDK.getInstance().deleteHost(account, iotId, new TDDataSDKLisenter.listener() {

                @Override
                public void onSuccess(String buf) {
                    BCLLog.a(LOG_TAG, "Delete equipment parameter-onSuccess buf:" + buf);
                }

                @Override
                public void onFailed(int code) {
                    BCLLog.a(LOG_TAG, "Delete equipment parameter-onFailed: errorCode:" + code);
                }
            });
        }
        //失败类型2、3时重新连接回原wifi
        if (errorCode == 2 || errorCode == 3) {
            WifiSupportUtil.connectWifiApByNameAndPwd(this, wlanInfo.getWLAN_userName(), wlanInfo.getWLAN_password(), new WifiSupportUtil.CallBack() {
                @Override
                public void connnectResult(boolean isSuccess) {
                    BCLLog.a(LOG_TAG, "Connect WIFI outgoing parameter:" + "connectResult:" + isSuccess);
                }
            });
        }
        Intent intent = new Intent(WifiConnectDeviceController.this, AddWifiIPCResultController.class);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("strAPSSID", strAPSSID);//apSSID
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("factoryID", factoryID);
        intent.putExtra("wlanInfo", wlanInfo);
        intent.putExtra("from", fromType);
        intent.putExtra("animated", isPlaySuccess);
        intent.putExtra("isNormalPwd", isNormalPwd);

        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);

        intent.putExtra("failedReason", failedReason);
        intent.putExtra("failType", errorCode);
        intent.putExtra("connType", connType);
        intent.putExtra("random", random);
        intent.putExtra("isSupportWifiDeviceReset", isSupportWifiDeviceReset);
        intent.putExtra("addType", 2);
        intent.putExtra("iotId", iotId);
        startActivity(intent);
        // destory sets progers to 0, so the value is captured first; the failure log uploaded 2 s
        // later uses it as its step label.
        int tempProgress = progers;
        destory();
        if (!isPlaySuccess) {
            BCLLog.a(LOG_TAG, "Add failed, jump to failed page, progress：" + tempProgress + "，cause：" + failedReason + "，Error code：" + errorCode);
            BCLLog.a(LOG_TAG, "Wifi add=========================wifi add end========================");
            if (fromType == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS) {
                BCLLog.a(LOG_TAG, "Enter from WiFi configuration without uploading operation log");
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String substring = strDevSSID.replace("TAP", "");
                    TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, tempProgress + "", "", 3,
                            "wifi add," + substring + random + getKernelVersionForUploadLog());
                }
            }, 2000);
            StatisticManager.getInstance().onEvent(this, "DM_Wifi_connect_device_fail", umengParamAddFailed);
        } else {
            BCLLog.a(LOG_TAG, "Successfully added");
            BCLLog.a(LOG_TAG, "Wifi add=========================wifi add end========================");
            if (fromType == AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS) {
                BCLLog.a(LOG_TAG, "Enter from WiFi configuration without uploading operation log");
                return;
            }
            String substring = strDevSSID.replace("TAP", "");
            TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, "100", "", 3,
                    "wifi add," + substring + random + getKernelVersionForUploadLog());

            StatisticManager.getInstance().onEvent(this, "DM_Wifi_connect_device_success",
                    "Device add - WIFI camera - wireless connection - add successful - add WiFi camera end");
        }
    }

    /**
     * Adds the P2P device once it is online. Only a 24-character factoryID is accepted; its last
     * 22 characters become the id, caption and product id. An id already in the host list fails at
     * once. Every branch ends in ToResultController with type 4.
     */
    private void createP2PWifiDevice(String factoryID, String username, String password) {
        BCLLog.a(LOG_TAG, "Add a p2p device，factoryId = " + factoryID + ", u = " + username + ", p = " + TDDataSDK.getInstance().getAesEncrypt(password));

        if (factoryID.length() == 24 && !TextUtils.isEmpty(factoryID)) {
            Host host = new Host();
            //不需要前两位
            String deviceFactoryID = factoryID.substring(2);
            String deviceName = deviceFactoryID;
            host.setStrId(deviceName);
            host.setStrCaption(deviceName);
            host.setStrProductId(deviceFactoryID);
            host.setiChannelCount(1);
            host.setUsername(username);
            host.setPassword(password);
            host.setiDevTypeId(AppMacro.DEV_IPCAMERA);
            host.setAddress("");
            host.setiConnType(TDEnumeration.ConnType.P2P.getValue());
            host.setStrDevTypeCaption(TDEnumeration.ConnType.P2P.getName());
            host.setStrOwnerId(com.mobile.commonlibrary.common.common.AppMacro.APP_DEVICE_ID);
            host.setiPort(3000);

            if (isExistHost(host.getStrId())) {
                T.showShort(this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                failedReason = BCLStringUtils.getString(R.string.adm_device_name_is_already_exist);
                BCLLog.e("p2p Add failed：" + failedReason);
                addSuccess = false;
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - create P2PWiFi device - device name already exists - create failed";
                ToResultController(false, failedReason, 4);
                return;
            }
            // && binds tighter than ||, so the local path runs when neither account is signed in,
            // or when the owner id is the shared marker.
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()
                    || "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
                host.setStrQrcode(host.getStrProductId());//设置设备code,与productId相同
                int addLoacalP2PDevcie = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                // Local add: return code 0 is success; both exist codes give the already-exists
                // reason, and any other code gives the generic failure.
                switch (addLoacalP2PDevcie) {
                    case ACTIVE_RET_OPERATE_ADD_SUCCESS:
                        addSuccess = true;
                        failedReason = "";
                        BCLLog.a(LOG_TAG, "P2P Successfully added");
                        break;

                    case ACTIVE_RET_OPERATE_DEVICE_EXIST:
                        T.showShort(this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                        failedReason = BCLStringUtils.getString(R.string.adm_device_name_is_already_exist);
                        addSuccess = false;
                        break;

                    case ACTIVE_RET_OPERATE_ADD_EXIST:
                        T.showShort(this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                        failedReason = BCLStringUtils.getString(R.string.adm_device_name_is_already_exist);
                        addSuccess = false;
                        break;

                    default:
                        T.showShort(this, BCLStringUtils.getString(R.string.adm_device_add_failed));
                        failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                        addSuccess = false;
                        break;
                }
                if (!addSuccess) {
                    BCLLog.e("P2P Add failed：" + failedReason);
                    BCLLog.a(LOG_TAG, "P2P Add failed：" + failedReason);
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - create P2PWiFi device - account not logged in - add device failed";
                }
                ToResultController(addSuccess, failedReason, 4);
            } else {
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {

                    @Override
                    public void onSuccess(String buf) {
                        try {
                            JSONObject succObj = new JSONObject(buf);
                            int retCode = succObj.getInt("ret");
                            String errMsg = "";
                            // Server add: ret 0 is success, -10 means bound by another owner (the
                            // message names that owner when one is given), -22 means not
                            // registered, and anything else is a generic failure.
                            if (retCode == 0) {
                                addSuccess = true;
                            } else if (retCode == -10) {
                                // getJSONObject and getString throw when the keys are missing,
                                // which lands in the catch and fails the add.
                                JSONObject responseMsg = succObj.getJSONObject("content");
                                String username = responseMsg.getString("ownerCaption");
                                if (TextUtils.isEmpty(username)) {
                                    errMsg = BCLStringUtils.getString(R.string.adm_device_has_bind_tip);
                                } else {
                                    errMsg = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), username, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two),
                                            BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                                }
                                addSuccess = false;
                            } else if (retCode == -22) {
                                addSuccess = false;
                                errMsg = BCLStringUtils.getString(R.string.adm_device_notregister);
                                T.showShort(WifiConnectDeviceController.this, BCLStringUtils.getString(R.string.adm_device_notregister));
                            } else {
                                errMsg = BCLStringUtils.getString(R.string.adm_device_add_failed);
                                addSuccess = false;
                                T.showShort(WifiConnectDeviceController.this, BCLStringUtils.getString(R.string.adm_device_add_failed));
                            }
                            failedReason = errMsg;
                            if (!addSuccess) {
                                BCLLog.e("P2P Add failed：" + failedReason);
                                BCLLog.a(LOG_TAG, "P2P Add failed：" + failedReason);
                                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - create P2PWiFi device - account logged in - add device failed";
                            } else {
                                BCLLog.a(LOG_TAG, "P2P Successfully added");
                            }
                            ToResultController(addSuccess, errMsg, 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            addSuccess = false;
                            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                            BCLLog.e("P2P Add failed：1111" + failedReason);
                            BCLLog.a(LOG_TAG, "P2P Add failed: json parsing failed，" + e.getLocalizedMessage());
                            umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - create P2PWiFi device - account logged in - add device failed";
                            ToResultController(addSuccess, failedReason, 4);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorStr) {
                        ToastUtils.showShort(errorStr);
                        addSuccess = false;
                        failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                        BCLLog.e("P2P Add failed：1111" + failedReason);
                        BCLLog.a(LOG_TAG, "P2P Add failed：errorCode = " + errorCode + ", message = " + errorStr);
                        umengParamAddFailed = "Add device  - WIFI camera  - wireless connection  - add failed  - create P2PWiFi device  - account logged in  - add device failed";
                        ToResultController(addSuccess, failedReason, 4);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            failedReason = TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName();
                            T.showShort(WifiConnectDeviceController.this, TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        } else {
                            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                            T.showShort(WifiConnectDeviceController.this, BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }
                        BCLLog.e("P2P Add failed：errorCode:" + errorCode + "cause：" + failedReason);
                        BCLLog.a(LOG_TAG, "P2P Add failed：errorCode = " + errorCode);
                        addSuccess = false;
                        umengParamAddFailed = "Add device  - WIFI camera  - wireless connection  - add failed  - create P2PWiFi device  - account logged in  - add device failed";
                        ToResultController(addSuccess, failedReason, 4);
                    }

                });
            }
        } else {
            addSuccess = false;
            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
            ToResultController(false, failedReason, 4);
        }
    }

    /**
     * @param devSerial 设备序列号
     * @return boolean 存在：true     不存在：false
     */
    private boolean isExistHost(String devSerial) {
        // Scans the SDK's host list for the same strId; a null list or an empty id counts as
        // absent.
        List<Host> mHosts = TDDataSDK.getInstance().getHosts();
        if (mHosts == null) {
            return false;
        }
        if (devSerial == null || devSerial.equals("")) {
            return false;
        }
        for (Host host : mHosts) {
            if (host != null && host.getStrId() != null && host.getStrId().equals(devSerial)) {
                T.showShort(this, BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                return true;
            }
        }
        return false;
    }

    /**
     * Binds the ALI host to the account. With no ALI session, or with the shared owner id, it
     * fails at once with type 4 and stops the poll. A known iotId skips binding and goes to the
     * online query. On success the returned iotId is kept. Error codes not handled below only
     * record failedReason, and the timer's next run builds a new host and tries again.
     */
    private void addALIHost(final Host host) {
        if (!TDDataSDK.getInstance().isALiLogin() || "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
            BCLLog.e("!TDDataSDK.getInstance().isALiLogin() || com.mobile.commonlibrary.common.common.AppMacro.DEFAULT_SHART_HOST_OWNER_ID.equals(host.getStrOwnerId())");
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_add_failed));
            addSuccess = false;
            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
            if (!TDDataSDK.getInstance().isALiLogin()) {
                BCLLog.a(LOG_TAG, "Failed to bind the Alibaba device, and will jump to the failure page. reason：Not logged in to Alibaba, type：4");
                umengParamAddFailed = "Add device  - WIFI camera  - wireless connection  - add failed  - add Alibaba device regularly  - not log in to Alibaba  - add failed";
            } else {
                BCLLog.a(LOG_TAG, "Failed to bind the Alibaba device, and will jump to the failure page. reason：Default OwnerId, type：4");
                umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failure - add Alibaba device regularly - default ownerId - add failure";
            }
            ToResultController(false, failedReason, 4);
            stopcheckTimer();
            return;
        }

        // Stored so that createALIEasyDevice compares the device list against this host.
        this.host = host;
        if (!TextUtils.isEmpty(iotId)) {
            addSuccess = true;
            BCLLog.e("tag", "iotid Already exists:" + "!TextUtils.isEmpty(iotId)");
            createALIEasyDevice(iotId);
            return;
        }

        TDDataSDK.getInstance().addAliWifiHostById(host, new TDDataSDKLisenter.ListenerEx() {
            @Override
            public void onFailed(int errorCode, String message) {
                addSuccess = false;
                BCLLog.e("addALIHost", "Failed to bind Alibaba device：errorCode" + errorCode + "message:" + message);
                BCLLog.e("Wifi camera add", "Failed to bind Alibaba device：errorCode" + errorCode + "message:" + message);
                BCLLog.a(LOG_TAG, "Failed to bind Alibaba device：errorCode" + errorCode + "message:" + message);
                if (message == null || message.equals("")) {
                    message = BCLStringUtils.getString(R.string.adm_wifiipc_add_failed_msg_null);
                }
                failedReason = message + "，errorCode：" + errorCode;

                // Both bound-by-other codes look up the current owner to build the failure
                // message.
                if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()
                        || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - add Alibaba device on time - addHostById - add failed";
                    queryAliBindInfo(host, message);
                } else if (errorCode == BIND_FAIL_CODE) {
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - add Alibaba device on time - addHostById - add failed";
                    // Not-found and not-online try the next product key for the same device name,
                    // because the first key chosen may not be the one the device uses.
                    ToResultController(false, message, 4);
                } else if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue() || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_ONLINE.getValue()) {//add error, change productKey

                    if (host == null) {
                        BCLLog.e("host == null");
                        return;
                    }
                    BCLLog.e("tag", "change " + " devicePK:" + host.getProductKey());

                    List<ProductKeyInfo> infos = AppConfigUtil.getInstance().getProductKeyInfos(host.getDeviceName(), host.getProductKey());
                    // No candidate list means no result here; the next timer run retries.
                    if (infos == null) {
                        return;
                    }

                    // Candidates are skipped when null, when they belong to another device name,
                    // or when already checked; the first remaining key is tried by calling
                    // addALIHost again.
                    for (ProductKeyInfo productKeyInfo : infos) {
                        if (productKeyInfo == null) {
                            continue;
                        }
                        if (!TextUtils.equals(host.getDeviceName(), productKeyInfo.getDeviceName())) {
                            BCLLog.e("tag", "host.getDeviceName().equals(productKeyInfo.getDeviceName())");
                            continue;
                        }
                        if (productKeyInfo.isChecked()) {
                            continue;
                        }
                        BCLLog.e("tag", "another " + " devicePK:" + productKeyInfo.getProductKey());
                        host.setProductKey(productKeyInfo.getProductKey());
                        addALIHost(host);
                        return;
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                BCLLog.e("Bind Alibaba device successfully：" + result);
                BCLLog.a(LOG_TAG, "Bind Alibaba device successfully：" + result);
                // An empty iotId leaves addSuccess false, and the next timer run binds again.
                if (TextUtils.isEmpty(result)) {
                    failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_add_failed_iot_null);
                    BCLLog.a(LOG_TAG, "Failed to bind Alibaba device，iotid Is empty");
                    return;
                }
                iotId = result;
                addSuccess = true;
                createALIEasyDevice(result);
            }

            @Override
            public void onFailed(int errorCode) {
                addSuccess = false;
                BCLLog.e("Failed to bind Alibaba device：errorCode" + errorCode);
                BCLLog.a(LOG_TAG, "Failed to bind Alibaba device：errorCode" + errorCode);
                failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_add_failed_msg_null) + "，errorCode：" + errorCode;
                // An already-existing record counts as bound, with the host id used as the iotId.
                if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_ERROR_DB_EXIST.getValue()) {
                    iotId = host.getStrId();
                    addSuccess = true;
                    createALIEasyDevice(iotId);
                } else if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue()
                        || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - add Alibaba device on time - addHostById - add failed";
                    queryAliBindInfo(host, failedReason);
                } else if (errorCode == BIND_FAIL_CODE) {
                    umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failed - add Alibaba device on time - addHostById - add failed";
                    ToResultController(false, failedReason, 4);
                }
            }
        });
    }

    /**
     * Queries the web service for the device status with the encrypted name and product key; the
     * answer is only logged. It also rewrites the static WEB_SERVICE_URL from the area config, and
     * any other reader of that field then sees the new value.
     */
    private void checkDeviceStatus() {
        if (!checkDeviceStatusFinished) {
            return;
        }
        AreaConfig config = AreaUtil.getAreaConfig(this);
        if (config == null) {
            BCLLog.e("areaConfig == null");
            return;
        }

        String ssid = strAPSSID.replace("TAP", "");
        String dn = ssid;
        // random is appended unless it is null or "00000", the same rule used for the name in
        // createALIWifiDevice.
        if (random != null && !random.equals("00000")) {
            dn += random;
        }
        String encryptDN = TDDataSDK.getInstance().encryPt(dn);
        String productKey = AppConfigUtil.getInstance().getProductKeyByDeviceType(encryptDN, deviceType, isNewQrcode, isBarcodeReplace);

        com.mobile.commonlibrary.common.common.AppMacro.WEB_SERVICE_URL = com.mobile.commonlibrary.common.common.AppMacro.NETWORK_PROTOCOL
                + config.getRealDomain() + com.mobile.commonlibrary.common.common.AppMacro.NETWORK_PROTOCOL_PORT;
        String url = com.mobile.commonlibrary.common.common.AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/getDevStatus";
        OkHttpTool http = OkHttpTool.getInstance();
        http.getOkHttpClient();

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("dn", encryptDN);
        stringMap.put("pk", productKey);
        BCLLog.d(TAG_CONFIGURE_DEVICE, "Start calling p2p web to get the online status of the device，dn=" + encryptDN + ", pk=" + productKey);
        BCLLog.a(LOG_TAG, "Start calling p2p web to get the online status of the device，dn=" + encryptDN + ", pk=" + productKey);

        http.doPost(url, stringMap, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                checkDeviceStatusFinished = true;
                BCLLog.a(LOG_TAG, "Failed to call p2p web to obtain the online status of the device：" + e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String jsonString) throws JSONException {
                checkDeviceStatusFinished = true;
                BCLLog.a(LOG_TAG, "Call p2p web to obtain the online status of the device：" + jsonString);
                if (response.isSuccessful()) {
                    JSONObject js = new JSONObject(jsonString);
                    int ret = js.optInt("ret");
                    if (ret == 0) {
                        JSONObject content = js.optJSONObject("content");
                        if (content == null) {
                            return;
                        }
                        int status = content.optInt("status");
                        if (status == 1) {
                            BCLLog.a(LOG_TAG, "Call p2p web to obtain the device online status result：on line");
                        } else {
                            BCLLog.a(LOG_TAG, "Call p2p web to obtain the device online status result：off-line");
                        }
                    } else {
                        BCLLog.a(LOG_TAG, "Error calling p2p web to obtain the online status of the device，ret：" + ret);
                    }

                } else {
                    BCLLog.a(LOG_TAG, "Error calling p2p web to obtain the online status of the device，code：" + response.code());
                }
            }

            @Override
            public void onError(Response response, int code) {
                checkDeviceStatusFinished = true;
                BCLLog.a(LOG_TAG, "Error calling p2p web to obtain the online status of the device：" + code);
            }
        });
    }

    /**
     * Builds the ALI host for one poll run. After 36 runs the poll stops: success if a bind went
     * through, otherwise failure type 4 with connType appended. random must be non-null here,
     * because equals is called on it.
     */
    private void createALIWifiDevice(String ssid, String username, String password) {
        if (_tryCount >= 36) {
            BCLLog.a(LOG_TAG, "_tryCount >= 30，Add timeout, will jump to the failure page, reason：" + failedReason + "，connType = " + connType + ", addSuccess = " + addSuccess);
            stopcheckTimer();
            if (addSuccess) {
                CheckSuccess = true;
                BCLLog.a(LOG_TAG, "Bind successfully, jump directly to the device list");
                ToResultController(CheckSuccess, failedReason, 4);
            } else {
                BCLLog.e("_tryCount >= 30:Add timeout, enter failure interface: reason：" + failedReason);
                BCLLog.a(LOG_TAG, "_tryCount >= 30:Add timeout, enter failure interface: reason：" + failedReason);
                failedReason += ",connType:" + connType;

                umengParamAddFailed = "Add device - WIFI camera - wireless connection - add failure - add Alibaba device regularly - more than 30 times";
                ToResultController(false, failedReason, 4);
            }
            return;
        } else {
            _tryCount++;
        }

        Host host = new Host();
        host.setStrId(ssid);
        host.setStrCaption(ssid);
        host.setStrProductId(ssid);
        host.setiChannelCount(1);
        host.setUsername(username);
        host.setPassword(password);
        host.setiDevTypeId(AppMacro.DEV_IPCAMERA);
        host.setAddress("");
        host.setiConnType(TDEnumeration.ConnType.ALI.getValue());
        host.setStrDevTypeCaption(TDEnumeration.ConnType.ALI.getName());
        // Example: serial X1 with random 12345 gives X112345 before encryption; with random 00000
        // it stays X1. The encrypted value is the device name, and the product key is chosen from
        // it and the QR flags.
        String dn = ssid;
        if (random.equals("00000")) {
            dn = ssid;
        } else {
            dn = ssid + random;
        }
        dn = TDDataSDK.getInstance().encryPt(dn);

        host.setDeviceName(dn);
        host.setProductKey(AppConfigUtil.getInstance().getProductKeyByDeviceType(dn, deviceType, isNewQrcode, isBarcodeReplace));
        host.setStrOwnerId(com.mobile.commonlibrary.common.common.AppMacro.APP_DEVICE_ID);
        host.setiPort(3000);

        BCLLog.a(LOG_TAG, "Create Alibaba devices，PK = " + host.getProductKey() + ", DN = " + dn + " , SN =" + ssid
                + ", u = " + username + ", p = " + TDDataSDK.getInstance().getAesEncrypt(password));

        // If the phone is still on the camera hotspot, it leaves the hotspot and drops the process
        // binding before binding the host over the home network.
        if (WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {// 如果当前wifi还连着摄像头，断开摄像头wifi
            BCLLog.a(LOG_TAG, "It is detected that the camera's WIFI is still connected, and the wifi is ready to be disconnected");
            WifiSupportUtil.disConnectWifi(this, strAPSSID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        }
        AppConfigUtil.getInstance().setProductKeyInfos();
        addALIHost(host);
    }

    /**
     * Turns a bound-by-other error into a message that names the current owner when the service
     * returns one, and a generic bound notice otherwise. A missing host, area config, name or key,
     * or a failed lookup, falls back to msg. All paths end with failure type 4.
     */
    private void queryAliBindInfo(final Host host, final String msg) {
        if (host == null) {
            BCLLog.e("mContext == null || host == null");
            ToResultController(false, msg, 4);
            return;
        }

        final AreaConfig config = AreaUtil.getAreaConfig(this);
        if (config == null) {
            BCLLog.e("areaConfig == null");
            ToResultController(false, msg, 4);
            return;
        }

        String dn = host.getDeviceName();
        String pk = host.getProductKey();
        if (TextUtils.isEmpty(dn) || TextUtils.isEmpty(pk)) {
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            ToResultController(false, msg, 4);
            return;
        }

        // The name and key are AES-encrypted with getAesEncrypt before being sent to getOwnerByDn.
        String deviceName = TDDataSDK.getInstance().getAesEncrypt(dn);
        String productKey = TDDataSDK.getInstance().getAesEncrypt(pk);

        TDDataSDK.getInstance().getOwnerByDn(deviceName, productKey, config.getRealCode(), new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String ownerCaption) {
                BCLLog.e("queryAliBindInfo：ownerCaption" + ownerCaption);
                String errMsg = "";
                // The service can return the text null for no owner, which is treated like an
                // empty answer.
                if (!TextUtils.isEmpty(ownerCaption) && !ownerCaption.equals("null")) {
                    errMsg = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two),
                            BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                } else {
                    errMsg = BCLStringUtils.getString(R.string.adm_device_has_bind_tip);
                }
                ToResultController(false, errMsg, 4);
            }

            @Override
            public void onFailed(int errorCode) {
                BCLLog.e("queryAliBindInfo：onFailed:" + errorCode);
                ToResultController(false, msg, 4);
            }
        });
    }

    /**
     * When focus is lost, HideActivity is opened except in these cases: on the Android 10
     * automatic path, while a join or back dialog is showing, once after Home or Recents, or while
     * the system Wi-Fi screen opened by manual mode is up and the hotspot has not been joined.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BCLLog.d(TAG_CONFIGURE_DEVICE, "onWindowFocusChanged...hasFocus = " + hasFocus);
        if (!hasFocus) {
            if (autoConnectWifiAndroidQ && !manualConnectWifi) {
                BCLLog.a(LOG_TAG, "onWindowFocusChanged，autoConnectWifiAndroidQ = " + autoConnectWifiAndroidQ + "，manualConnectWifi = " + manualConnectWifi);
                return;
            }
            if ((wantToJoinDialog != null && wantToJoinDialog.isShowing())
                    || (needToJoinDialog != null && needToJoinDialog.isShowing())
                    || (backDialog != null && backDialog.isShowing())) {

                BCLLog.e(TAG_CONFIGURE_DEVICE, "onWindowFocusChanged: Interception failed");
                return;
            }
            if (isSystemKeys) {
                isSystemKeys = false;
                return;
            }
            if (!WifiSupportUtil.getWIFIName(this).equals(strAPSSID) && isWifiDialog) {
                return;
            }
            isWifiDialog = false;
            startActivity(new Intent(this, HideActivity.class));
            BCLLog.e(TAG_CONFIGURE_DEVICE, "onWindowFocusChanged: Intercept pop-up window" + System.currentTimeMillis());
        }
    }

    /**
     * Returns at once if the hotspot is already joined. The TimerTask is reused if present, so
     * stopAutoTimer must run before a second start. On Android 9 and later a fresh scan is
     * requested and the scan flag cleared, so the Android 10 path connects only after new results
     * arrive.
     */
    private void startAutoTimer() {
        BCLLog.e("startAutoTimer()...Enable timer to automatically connect to WiFi");
        BCLLog.a(LOG_TAG, "startAutoTimer()...Enable timer to automatically connect to WiFi");
        if (connectSuccess) {
            return;
        }
        isConnectWifi = false;
        starConnect = false;
        if (autoTask == null) {
            autoTask = new TimerTask() {
                @Override
                public void run() {
                    startScanDeviceWifi = true;
                    autoConnectWifi();
                }
            };
        }
        if (autoTimer == null) {
            autoTimer = new Timer();
        }
        autoTimer.schedule(autoTask, 0, 2000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wifiScanResultUpdated = false;
            boolean scanSuccess = WifiSupportUtil.startScan(WifiConnectDeviceController.this);
            BCLLog.i("scanSuccess = " + scanSuccess);
            BCLLog.a(LOG_TAG, "scanSuccess = " + scanSuccess);
        }
    }

    /**
     * Cancels the auto-connect timer and nulls it so the next start builds a new one;
     * isConnectWifi and autoNum are cleared with it.
     */
    private void stopAutoTimer() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "stopAutoTimer()");
        BCLLog.a(LOG_TAG, "stopAutoTimer()...Turn off timer for automatically connecting to WiFi");
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
        isConnectWifi = false;
        autoNum = 0;
    }

    /**
     * One auto-connect run on the timer's thread; a visible back dialog makes it return without
     * doing anything. Manual mode stops the timer and either proceeds if the phone is already on
     * the hotspot or opens system Wi-Fi settings for a result. Automatic mode tries to connect and
     * counts runs; the 16th run (about 30 s in) stops the timer, releases the Android 10 request
     * and shows the retry dialog on the UI thread.
     */
    private void autoConnectWifi() {
        BCLLog.e(TAG_CONFIGURE_DEVICE, "autoConnectWifi");
        BCLLog.a(LOG_TAG, "autoConnectWifi()");
        if (backDialog != null && backDialog.isShowing()) {
            BCLLog.e("backDialog != null && backDialog.isShowing()");
            return;
        }
        if (manualConnectWifi) {
            BCLLog.e("Foreign APP operation");
            BCLLog.a(LOG_TAG, "International app manually operates Wifi");
            stopAutoTimer();
            if (WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
                onChooseDeviceWifiSuccess();
            } else {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), CONNECT_WIFI);
                isWifiDialog = true;
            }
        } else {
            connectDeviceWifi();
            //连接不上device热点，
            autoNum += 1;
            BCLLog.e("tag", "AutoConnectWifi: auto connect wifi mode ");
            if (autoNum > 15) {
                BCLLog.e("autoNum > 10 && autoDialog != null");
                BCLLog.a(LOG_TAG, "The timer that automatically connects to wifi is executed more than 10 times");
                stopAutoTimer();
                disConnectWifiAndroidQ();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRetryAutoConnectWifiDialog();
                    }
                });
            }
        }
    }

    /**
     * Connects only when the hotspot appears in the scan list (isExistInScanList from Android 9,
     * isEffective before that) and no attempt is already in flight. The Android 10 path also waits
     * for fresh scan results. Setting isConnectWifi blocks further attempts until the timer is
     * reset.
     */
    private void connectDeviceWifi() {
        boolean isExisted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isExisted = WifiSupportUtil.isExistInScanList(strAPSSID, this);
        } else {
            isExisted = WifiSupportUtil.isEffective(strAPSSID, this);
        }
        BCLLog.a(LOG_TAG, "Whether the device hotspot is included in the scan list：" + isExisted + "，wifi list：" + WifiSupportUtil.getWifiScanResultString(this));
        if (!isExisted) {
            BCLLog.i("existInScanList == false");
            BCLLog.a(LOG_TAG, "existInScanList == false");
            return;
        }
        if (isConnectWifi) {
            BCLLog.i("isConnectWifi == true");
            BCLLog.a(LOG_TAG, "isConnectWifi == true");
            return;
        }

        if (autoConnectWifiAndroidQ) {
            if (!wifiScanResultUpdated) {
                BCLLog.i("wifiScanResultUpdated == false");
                BCLLog.a(LOG_TAG, "wifiScanResultUpdated == false");
                return;
            }
            connectWifiAndroidQ(strAPSSID, strAPPwd);
        } else {
            WifiSupportUtil.connectWifiApByNameAndPwd(this, strAPSSID, strAPPwd, callBackWifi);
        }
        BCLLog.i("Start connecting device hotspots");
        BCLLog.a(LOG_TAG, "Search for device hotspots and start connecting device hotspots。");
        isConnectWifi = true;
        starConnect = true;
    }

    /**
     * Requests the hotspot as a local network: a WifiNetworkSpecifier with the SSID and WPA2
     * passphrase, Wi-Fi transport, and the INTERNET capability removed so that a hotspot without
     * internet access can match the request. The callback is kept for disConnectWifiAndroidQ.
     */
    private void connectWifiAndroidQ(String ssid, String passphrase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder wifiNetworkSpecifierBuilder = new WifiNetworkSpecifier.Builder();
            wifiNetworkSpecifierBuilder.setSsid(ssid);
            wifiNetworkSpecifierBuilder.setWpa2Passphrase(passphrase);
            WifiNetworkSpecifier wifiNetworkSpecifier = wifiNetworkSpecifierBuilder.build();

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.setNetworkSpecifier(wifiNetworkSpecifier);

            NetworkRequest networkRequest = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    BCLLog.i("requestNetwork...onAvailable, connectSuccess = " + connectSuccess);
                    BCLLog.a(LOG_TAG, "requestNetwork...onAvailable, connectSuccess = " + connectSuccess);
                    if (connectivityManager != null) {
                        // Binding the process routes its sockets over the hotspot, which the DDNS
                        // login to the fixed address needs.
                        connectivityManager.bindProcessToNetwork(network);
                    }
                    // A later onAvailable, once login has begun, only rebinds the process.
                    if (connectSuccess) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onChooseDeviceWifiSuccess();
                        }
                    });
                }

                // No matching network was provided, so the retry dialog decides what happens next.
                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    BCLLog.i("requestNetwork...onUnavailable");
                    BCLLog.a(LOG_TAG, "requestNetwork...onUnavailable");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRetryAutoConnectWifiDialog();
                        }
                    });
                }
            };
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    /**
     * Releases the Android 10 request and the process binding made for it. Without a stored
     * callback it does nothing, so calling it a second time has no effect.
     */
    private void disConnectWifiAndroidQ() {
        if (connectivityManager != null && networkCallback != null) {
            BCLLog.a(LOG_TAG, "disConnectWifiAndroidQ");
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            connectivityManager.bindProcessToNetwork(null);
        }
    }

    /**
     * From the third retry count on, auto-connect is given up: the failure statistic and a log
     * with the current bar value are recorded, the view switches to manual connection, and the
     * user is asked to confirm. Below that count the retry dialog is shown; its retry button
     * resets the counters and restarts the auto timer.
     */
    private void showRetryAutoConnectWifiDialog() {
        if (autoConnectDeviceWifiRetryCount >= 3) {
            BCLLog.e(TAG_CONFIGURE_DEVICE, "Automatically connect wifi and retry more than 3 times, and will jump to the failed page");
            umengParamAddFailed = "Device add - WIFI camera - wireless connection - add failure - connect device hotspot - connect failure";
            StatisticManager.getInstance().onEvent(this, "DM_Wifi_connect_device_fail", umengParamAddFailed);
            String substring = strDevSSID.replace("TAP", "");
            TDLogManager.getInstance().uploadAuthActionLog(getApplicationContext(), false, progers + "", "", 3,
                    "wifi add," + substring + random + getKernelVersionForUploadLog());
            if (mConnectViewWifi == null) {
                BCLLog.e("mConnectViewWifi == null");
                return;
            }
            mConnectViewWifi.showManualConnectWifiView();
            showManualConnectWifiDialog();
            return;
        }
        if (retryAutoConnectWifiDialog == null) {
            retryAutoConnectWifiDialog =
                    new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            BCLLog.a(LOG_TAG, "Unable to connect to the device hotspot pop-up, click Retry");
                            autoConnectDeviceWifiRetryCount += 1;
                            autoNum = 0;
                            progers = 0;
                            stopAutoTimer();
                            isConnectWifi = false;
                            startAutoTimer();
                        }

                        @Override
                        public void onCancel() {
                            BCLLog.a(LOG_TAG, "Unable to connect to the device hotspot pop-up, click Cancel");
                            destory();
                        }
                    }, "", BCLStringUtils.getString(R.string.adm_wifi_auto_connect_device_wifi_failed),
                            BCLStringUtils.getString(R.string.adm_local_setting_cancel),
                            BCLStringUtils.getString(R.string.adm_smart_camera_btn_retry));
        }
        retryAutoConnectWifiDialog.show();
        BCLLog.a(LOG_TAG, "Unable to connect to the hot box of the device, display the box");
    }

    /**
     * Confirming sets manualConnectWifi and drops the Wi-Fi receiver, so the next onClickNext
     * opens system Wi-Fi settings instead of auto-connecting; cancel ends the screen.
     */
    private void showManualConnectWifiDialog() {
        if (manualConnectWifiDialog == null) {
            manualConnectWifiDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    BCLLog.a(LOG_TAG, "Manual connect wifi dialog, click confirm button.");
                    manualConnectWifi = true;
                    if (wifiReceiver != null) {
                        unregisterReceiver(wifiReceiver);
                        wifiReceiver = null;
                    }
                }

                @Override
                public void onCancel() {
                    BCLLog.a(LOG_TAG, "Manual connect wifi dialog, click cancel button.");
                    destory();
                }
            }, "", BCLStringUtils.getString(R.string.adm_wifi_manual_connect_wifi_dialog_content),
                    BCLStringUtils.getString(R.string.adm_local_setting_cancel),
                    BCLStringUtils.getString(R.string.adm_device_delete_dialog_sure));
        }
        BCLLog.a(LOG_TAG, "show manual connect wifi dialog");
        manualConnectWifiDialog.show();
    }

//====================progress设置================================

    private static final String LOG_TAG = "Wifi camera add";

    /**
     * Main progress step; the first matching phase wins. Earlier phases cap the bar: scanning at
     * 5, connecting at 9, login at 19, activation at 39, ALI login at 49.
     */
    private void updatePreGress() {
        if (addSuccess) {
            progers = 95;
        } else if (startCheck) {
            // Example during the online check: below 40 the bar jumps to 40, then rises by 1 per
            // tick at 400 ms until 70 (about 12 s) and at 1 s per tick after that.
            if (progers < 40) {
                progers = 40;
                msg = BCLStringUtils.getString(R.string.adm_wifiipc_set_success);
            } else {
                progers += 1;
                msg = BCLStringUtils.getString(R.string.adm_wifiipc_wifi_connect);
            }
            if (progers > 90) {
                stay90Count++;
                progers = 90;
                // Past 90 the bar holds at 90; the first time, after five held ticks it drops back
                // to 40, and later holds last until the check ends.
                if (stay90Count >= 5 && isFirstTimeFrom40To90) {
                    isFirstTimeFrom40To90 = false;
                    progers = 40;
                    stay90Count = 0;
                }
            }

            int oldProgressTime = progressTime;
            if (progers >= 40 && progers < 70) {
                progressTime = 400;
            } else if (progers >= 70) {
                progressTime = 1000;
            }
            // A changed period restarts the timer from inside its own run, and the next tick uses
            // the new period.
            if (oldProgressTime != progressTime) {
                stopUpdateTimer();
                startUpdateTimer();
            }
        } else if (startLoginAli) {
            progers += 1;
            if (progers >= 49) {
                progers = 49;
            }
        } else if (setDeviceSuccess) {
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_set_success);
            progers = 40;
        } else if (startModify) {
            msg = BCLStringUtils.getString(R.string.adm_device_update_active_Success);
            progers += 1;
            if (progers >= 39) {
                progers = 39;
            }
        } else if (loginSuccess) {
            progers = 20;
        } else if (starLogin) {
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_wifi_start_set);
            progers += 1;
            if (progers >= 20) {
                progers = 19;
            }
        } else if (connectSuccess) {
            progressTime = 300;
            progers = 10;
        } else if (starConnect) {

            progers += 1;
            if (progers >= 10) {
                progers = 9;
            }
            msg = BCLStringUtils.getString(R.string.adm_wifi_state_connect_hot_spot);

            if (progressTime != 1000) {
                progressTime = 1000;
                stopUpdateTimer();
                startUpdateTimer();
            }
        } else if (startScanDeviceWifi) {
            progers += 1;
            if (progers >= 5) {
                progers = 5;
            }
            msg = BCLStringUtils.getString(R.string.adm_wifi_state_connect_hot_spot);

            if (progressTime != 1000) {
                progressTime = 1000;
                stopUpdateTimer();
                startUpdateTimer();
            }
        }
        // This runs on the timer's thread, so the view updates are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectViewWifi.updateState(msg);
                mConnectViewWifi.updateProgress(progers);
            }
        });
    }

    /**
     * Reuses updateTask when present; callers stop the timer first so that the same TimerTask is
     * not scheduled twice.
     */
    private void startUpdateTimer() {
        if (updateTask == null) {
            updateTask = new TimerTask() {
                @Override
                public void run() {
                    updatePreGress();
                }
            };
        }
        if (updateTimer == null) {
            updateTimer = new Timer();
        }
        updateTimer.schedule(updateTask, 0, progressTime);
    }

    private void stopUpdateTimer() {
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * Runs every 1 s next to the main step. It refreshes the message and snaps the bar to fixed
     * phase values (95, 40, 20, 10), so a phase change shows even between main ticks.
     */
    private void update2PreGress() {
        if (addSuccess) {
            progers = 95;
        } else if (startCheck) {
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_wifi_connect);
        } else if (setDeviceSuccess) {
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_set_success);
            progers = 40;
        } else if (startModify) {
            msg = BCLStringUtils.getString(R.string.adm_device_update_active_Success);
        } else if (loginSuccess) {
            progers = 20;
        } else if (starLogin) {
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_wifi_start_set);
        } else if (connectSuccess) {
            progers = 10;
            msg = BCLStringUtils.getString(R.string.adm_wifi_state_connect_hot_spot);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectViewWifi.updateState(msg);
                mConnectViewWifi.updateProgress(progers);
            }
        });
    }

    private void startUpdate2Timer() {
        if (update2Task == null) {
            update2Task = new TimerTask() {
                @Override
                public void run() {
                    update2PreGress();
                }
            };
        }
        if (update2Timer == null) {
            update2Timer = new Timer();
        }
        update2Timer.schedule(update2Task, 0, 1000);
    }

    private void stopUpdate2Timer() {
        if (update2Task != null) {
            update2Task.cancel();
            update2Task = null;
        }
        if (update2Timer != null) {
            update2Timer.cancel();
            update2Timer = null;
        }
    }

    /**********************************Home键监听******************************************/
    private class InnerRecevier extends BroadcastReceiver {
        /**
         * Reason extras of ACTION_CLOSE_SYSTEM_DIALOGS that identify the Home and Recents keys.
         */
        String SYSTEM_DIALOG_REASON_KEY = "reason";
        String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        isSystemKeys = true;
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        isSystemKeys = true;
                    }
                }
            }
        }
    }

    /**
     * Called once from initData; the receiver object is kept in the field so onDestroy can
     * unregister it.
     */
    private void registerHomeKeyReceiver() {
        if (null == mHomeKeyReceiver) {
            mHomeKeyReceiver = new InnerRecevier();
        }
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (null != mHomeKeyReceiver) {
            unregisterReceiver(mHomeKeyReceiver);
        }
    }
}
