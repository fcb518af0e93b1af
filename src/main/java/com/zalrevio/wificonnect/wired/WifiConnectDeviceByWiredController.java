/*
 * Runs the wired-mode setup of a Wi‑Fi camera. The phone joins the camera's hotspot, logs into the
 * camera over a DDNS session at a fixed local address, configures it in four resumable steps, then
 * polls until the camera appears online through the ALI cloud or P2P, and hands the outcome to
 * AddWifiIPCResultController. Control moves through permission and location checks, an
 * auto-connect timer (or a manual Settings path), a login timer whose result comes back on a
 * private broadcast, SDK callbacks that chain the configuration steps, and a 5 s check timer. Two
 * UI timers show progress by reading a ladder of boolean stage flags. Login and configuration
 * failures loop back through retryConnectDevice, and the flow ends through ToResultController or
 * destoryView, which stop the timers, unregister the receivers, destroy the SDK handle and finish
 * the screen.
 */
package com.zalrevio.wificonnect.wired;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.AddWifiIPCResultController;
import com.zalrevio.wificonnect.setting.WifiResetNextController;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.HideActivity;
import com.zalrevio.wificonnect.setting.dialog.WifiDialog;
import com.zalrevio.wificonnect.setting.dialog.WifiNeedToJoinDialog;
import com.zalrevio.wificonnect.setting.dialog.WifiWantToJoinDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration.ConnType;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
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
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有线方式连接wifi热点
 */
public class WifiConnectDeviceByWiredController extends BaseController implements WifiSettingDeleget.WifiConnectDeleget, WifiSettingDeleget.WifiDialogDeleget {

    private static final String TAG_CONFIGURE_DEVICE = "ConfigureDevice";//配置设备
    /**
     * retryConnectDevice compares its counter with this limit before it increments the counter.
     * Counts 0, 1 and 2 each start a fresh login round, so three reconnects run, and the fourth
     * call goes to the result page with the last stored failure reason.
     */
    private static final int CONFIG_DEVICE_RETRY_COUNT_MAX = 3;//配置设备最大重试次数

    /**
     * 返回码
     **/
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30; //返回已存在
    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0; //添加成功
    /**
     * -31 has no branch of its own in createP2PWifiDevice, so a local add that returns it is
     * reported with the generic add-failed text.
     */
    private static final int ACTIVE_RET_OPERATE_DEVICE_IP_EXIST = -31;  //设备已存在
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;     //localAddDevice 用户已存在

    /**
     * Refreshed from the "check" extra every time prepareToAdd runs, defaulting to -1. Because
     * onNewIntent replaces the intent, a re-entry picks up the newest value.
     */
    private int check = -1;
    /**
     * strAPSSID is the hotspot the phone must join. strAPPwd is both the hotspot passphrase and
     * the password the camera is given when it is activated.
     */
    private String strAPSSID;
    private String strAPPwd;
    private String strDevSSID;
    /**
     * fromType, addType and connType are passed unchanged to the result and reset pages. connType
     * also selects between the ALI and P2P online checks once configuration finishes.
     */
    private int fromType;
    private int addType;
    private int connType;
    /**
     * Unless it equals "00000", this is appended to the device id before the id is encrypted into
     * the ALI device name. It is also forwarded to the result and reset pages.
     */
    private String random;
    private String deviceType;
    private boolean isNewQrcode;

    /**
     * A poll counter shared by the ALI and P2P check timers. successToChoseDeviceStatus resets it
     * to 0, and each 5000 ms tick adds one, so the check gives up at 24 ticks, about two minutes
     * after polling starts.
     */
    private int _tryCount = 0;


    /**
     * Set once the device is bound to the account (an ALI iotId exists, or a P2P add is accepted).
     * When the check timer runs out, true still produces a success result, and startConnectWifi
     * refuses to restart the flow while it is set.
     */
    private boolean addSuccess = false;

    /**
     * checkTimer and checkTask are shared by the ALI and P2P polling, so
     * doStartCheckP2PRegistState stops any earlier check timer before scheduling a new one.
     */
    private Timer checkTimer;
    private TimerTask checkTask;


    /**
     * Stage flags for the progress bar. updatePreGress and update2PreGress test them from the
     * latest stage (addSuccess) down to the earliest (starConnect), so the most advanced flag that
     * is true decides the shown stage.
     */
    private boolean starConnect = false;
    private boolean connectSuccess;
    private boolean starLogin;
    private boolean loginSuccess;
    private boolean setDeviceSuccess = false;
    private boolean startCheck = false;
    private boolean CheckSuccess = false;


    /**
     * Holds one SDK device handle at a time: a DDNS handle during login and configuration, which
     * is then replaced by a P2P or ALI handle for the online check. Each replacement destroys the
     * previous handle first.
     */
    private TDEasyDevice easyDevice;

    /**
     * Created when registered and set back to null when unregistered. registDevStatusBroadcast
     * checks for null, so clearing the field is what allows a new registration.
     */
    private DeviceStatusBroadcast deviceStatusBroadcast;

    /**
     * Set in the Activation callback to the opposite of hasModifyDevicePwd. It is written to the
     * final log line; the result intent carries true in its place.
     */
    private boolean isNormalPwd = false;

    ConnectivityManager connectivityManager;

    /**
     * Password used for the P2P handle and for the host records that are bound. It keeps the
     * default from getBundleData until modifyPwdToActiveDevice succeeds, after which it is
     * strAPPwd.
     */
    private String connectDevicePwd; //设备的真实密码

    /**
     * Progress percentage, 0 to 95, written by the progress timers and shown through
     * mConnectViewWifi. retryConnectDevice sets it to 19 so that a new login round resumes just
     * under the login-success mark of 20.
     */
    private int progers = 0;
    private String msg;

    /**
     * Filled by configuration step 3. createP2PWifiDevice accepts only a 24-character value, and
     * both P2P paths drop its first two characters to form the device id.
     */
    private String factoryID;

    private boolean startModify;
    /**
     * The cloud id returned when the ALI device is bound. While it is non-empty, addALIHost skips
     * binding again, and a failed result triggers deleteHost to undo the binding.
     */
    private String iotId;

    /**
     * Counts login polls whose status is not 1. When it reaches 2, logonDeviceWithHost abandons
     * the round. stoploginTimer resets it, so each login round starts again at 0.
     */
    private int retryCount = 0;

    /**
     * True while system Wi‑Fi Settings were opened from the manual path. onWindowFocusChanged then
     * lets the phone leave this screen without covering it, as long as the current network is not
     * the hotspot.
     */
    private boolean isWifiDialog = false;


    // Setting: tdsdk.wifiIpcAddress (a local device stand-in) replaces the address on the device hotspot.
    String DEV_WIFIIPC_ADDRESS = System.getProperty("tdsdk.wifiIpcAddress", "192.168.4.2");

    /**
     * Makes sure each auto-connect round sends only one connect request even though the timer
     * fires every 2 s. startAutoTimer and the retry dialog's OK button clear it.
     */
    private boolean isConnectWifi = false;
    private boolean isBarcodeReplace;

    public String getFactoryID() {
        return factoryID;
    }

    public void setFactoryID(String factoryID) {
        this.factoryID = factoryID;
    }

    @Override
    protected void getBundleData() {
        // Both SSID fields read the same "strAPSSID" extra. strDevSSID is the copy compared with
        // the quoted SSID in the Wi‑Fi broadcast and stripped of "TAP" to form the ALI device id.
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strDevSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        fromType = getIntent().getIntExtra("from", -1);
        addType = getIntent().getIntExtra("addType", -1);
        connType = getIntent().getIntExtra("connType", -1);
        random = getIntent().getStringExtra("random");
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
        // Default camera password before activation. It is replaced by strAPPwd after a successful
        // password change.
        connectDevicePwd = "1111";
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_connect_device_by_wired_controller);
        // A non-zero return from StatusBarLightMode is taken to mean a light status bar was
        // applied, and only then is the window tinted with the add-device background colour.
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }
        initView();
        initData();
        initDialog();
        // host must exist before prepareToAdd starts the flow, because the login timer logs in
        // with it and DeviceStatusBroadcast matches incoming events against its random id.
        host = creatHost();
        // Fetched before prepareToAdd, because the Android 10 network request and the later
        // process-network unbinding both use it.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for coarse location early. applicationAuthority checks both coarse and fine
        // location again before any connect attempt.
        getLocationToSetWifiConfig();
        prepareToAdd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After the user returns from Wi‑Fi, permission or location Settings, the whole
        // preparation runs again so that new permissions or a new network state are picked up. The
        // flag is cleared so a plain resume does not restart the flow.
        if (gotoSystemSetting) {
            prepareToAdd();
            gotoSystemSetting = false;
        }
    }

    private WifiBroadcastReceiver wifiReceiver;

    private void registWifiBroad() {
        // In manual mode the user joins the hotspot through Settings and onActivityResult detects
        // the result, so the state receiver is not registered at all.
        if (manualConnectWifi) return;
        if (wifiReceiver == null) {
            wifiReceiver = new WifiBroadcastReceiver();
            IntentFilter wifiIntent = new IntentFilter();
            wifiIntent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // 监听wifi开关变化的广播
            wifiIntent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // 监听wifi链接状态广播
            wifiIntent.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION); //监听扫描完成
            // Android 13 and later accept an explicit export flag. These are system Wi‑Fi
            // broadcasts sent from outside the app, so the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(wifiReceiver, wifiIntent, RECEIVER_EXPORTED);
            } else {
                registerReceiver(wifiReceiver, wifiIntent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets prepareToAdd read "check" from the most recent launch
        // instead of the first one.
        setIntent(intent);
    }

    protected void prepareToAdd() {
        check = getIntent().getIntExtra("check", -1);
        // Both registration methods do nothing if their receiver already exists, so calling
        // prepareToAdd again from onStart does not register twice.
        registWifiBroad();
        registDevStatusBroadcast();

        // Enters the same path as the view's Next button: a permission and location check, then
        // startConnectWifi.
        onClickNext();
    }


    private WifiDialog diaWifi;

    private void showNoWifiDialog() {
        // The dialog is built in initDialog, which onCreateFunc calls before prepareToAdd, so it
        // exists on the normal path.
        if (diaWifi != null) {
            diaWifi.show();
        }
    }

    private void initData() {
        if (mConnectViewWifi != null) {
            mConnectViewWifi.initData(strAPSSID, strAPPwd);
        }

        // The in-app WifiNetworkSpecifier path is chosen only when the app configuration does not
        // report auto-connect support and the device runs Android 10 (Q) or later. Otherwise
        // WifiSupportUtil connects directly.
        autoConnectWifiAndroidQ = AppConfigUtil.getInstance().isSupportAutoConnectWifi() ? false : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    private WifiConnectDeviceByWriedView mConnectViewWifi;

    private void initView() {
        // The view reports its buttons back to this class through the WifiConnectDeleget
        // callbacks, such as onClickNext, onClickBack and onClickResetTip.
        mConnectViewWifi = (WifiConnectDeviceByWriedView) findViewById(R.id.wifi_connect_view);
        mConnectViewWifi.setDeleget(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup is done in destoryView, which every quit and result path calls before finishing.
        super.onDestroy();
    }

    /**
     * Resets every stage flag and counter, stops all five timers, unregisters both receivers,
     * destroys the SDK handle and finishes the activity.
     */
    private void destoryView() {
        CheckSuccess = false;
        addSuccess = false;
        startCheck = false;
        startModify = false;
        loginSuccess = false;
        starConnect = false;
        connectSuccess = false;
        starLogin = false;
        setDeviceSuccess = false;
        _tryCount = 0;
        progers = 0;
        iotId = "";
        isConnectWifi = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch makes sure finish still runs if any release step fails.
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

            if (easyDevice != null) {
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                easyDevice = null;
            }
            if (deviceStatusBroadcast != null) {
                unregisterReceiver(deviceStatusBroadcast);
                deviceStatusBroadcast = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private CommomDialog backDialog;

    @Override
    public void onClickBack() {
        // The confirmation dialog is built once and reused. Confirming dismisses it and tears the
        // screen down through destoryView, which stops every timer and callback.
        if (backDialog == null) {
            backDialog = new CommomDialog(this, R.style.dialog);
            backDialog.setCancelable(false);
            backDialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    destoryView();
                }
            });
        }
        backDialog.show();
        backDialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        backDialog.isShowTitleInfo(false);
    }

    @Override
    public void onClickNext() {
        applicationAuthority();
    }

    /**
     * The code that ends the flow at once in both addALIHost failure callbacks, without waiting
     * for the check timer.
     */
    private final int BIND_FAIL_CODE = 401;
    /**
     * Request code for launching system Wi‑Fi Settings. onActivityResult treats the return as
     * success only if the phone is now on strAPSSID.
     */
    private final int CONNECT_WIFI = 201;

    private void startConnectDevice() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "startConnectDevice");
        BCLLog.logAction("Wifi camera add", "Start connecting to the device and logging in");
        // 开始连接DDNS
        WifiSupportUtil.bindWIFIToNetwork(this); // 绑定wifi到网卡
        // The first login attempt runs immediately, and later ones every 7.5 s, until
        // DeviceStatusBroadcast reports the device online or the retry limit in
        // logonDeviceWithHost is reached.
        startLoginTimer();
    }

    /**
     * Failure reason and type last recorded by a login or configuration step. retryConnectDevice
     * shows them on the result page once its limit is reached.
     */
    private int configureDeviceFailType;
    private String configureDeviceFailedReason;
    private int configureDeviceRetryCount = 0;

    /**
     * Ddns启动成功后，若配置设备失败，则再次启动Ddns建立连接，循环进行尝试
     */
    private void retryConnectDevice() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "retryConnectDevice()...count = " + configureDeviceRetryCount);
        BCLLog.logAction("Wifi camera add", "retryConnectDevice() - Reconnect the device, retry times：" + configureDeviceRetryCount);
        // Trace: failures at counts 0, 1 and 2 each start a new round and raise the count to 3,
        // and the next failure lands here. An empty reason skips the toast but is still passed on.
        if (configureDeviceRetryCount >= CONFIG_DEVICE_RETRY_COUNT_MAX) {
            BCLLog.logAction("Wifi camera add", "Reconnect the device more than 3 times, and will jump to the error page");
            if (!TextUtils.isEmpty(configureDeviceFailedReason)) {
                T.showShort(this, configureDeviceFailedReason);
            }
            ToResultController(false, configureDeviceFailedReason, configureDeviceFailType);
            return;
        }
        // Login and later stage flags are cleared while the connect and login-start flags stay
        // set, so the progress bar goes back to the login stage rather than to hotspot connection.
        CheckSuccess = false;
        addSuccess = false;
        startCheck = false;
        startModify = false;
        loginSuccess = false;
        starConnect = true;
        connectSuccess = true;
        starLogin = true;
        setDeviceSuccess = false;
        progers = 19;
        // The step flags are left alone, so the next successful login resumes startConfigureDevice
        // at the first step not yet completed.
        configureDeviceRetryCount++;
        // The online handler unregisters the receiver, and registDevStatusBroadcast only registers
        // when the field is null. Dropping any old instance first guarantees a live receiver for
        // the new round.
        if (deviceStatusBroadcast != null) {
            unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
        registDevStatusBroadcast();
        startConnectDevice();
    }

    private void startConfigureDevice() {
        BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()");
        BCLLog.logAction("Wifi camera add", "Start configuring device");
        // Each step callback sets its flag on success and moves directly to the next step, so this
        // chain only decides where a retried round starts. When all four flags are set, it goes
        // straight to the online check.
        if (!step1GetActivationStatus) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step1GetActivationStatus");
            getDevctivationStatus();
        } else if (!step2ActivateDeviceP2PConfig) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step2ActivateDeviceP2PConfig");
            activateDeviceP2PConfig();
        } else if (!step3GetDeviceFactoryID) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step3GetDeviceFactoryID");
            getDeviceFactoryID();
        } else if (!step4SetWifiIPCConfig) {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...step4SetWifiIPCConfig");
            setWifiIPCConfig();
        } else {
            BCLLog.d(TAG_CONFIGURE_DEVICE, "startConfigureDevice()...successToChoseDeviceStatus()");
            successToChoseDeviceStatus();
        }
    }

    /**
     * 构造host
     *
     * @return
     */
    private Host creatHost() {
        // The DDNS login target: the camera's address on its own hotspot, port 3000, and fixed
        // default credentials.
        Host host = new Host();
        host.setStrAddress(DEV_WIFIIPC_ADDRESS);
        host.setiPort(3000);
        host.setStrUsername("admin");
        host.setStrPassword("1111");
        host.setStrServerUsername("admin");
        host.setStrServerPassword("QQQQ");
        // A random UUID without dashes, 32 hex characters. It becomes the DDNS device id, and
        // DeviceStatusBroadcast ignores events whose deviceId does not equal it.
        host.setStrId(UUID.randomUUID().toString().replace("-", ""));
        return host;
    }

    @Override
    public void onClickCancle(int which) {
        // Cancelling the "no Wi‑Fi" prompt abandons the whole add flow.
        if (diaWifi != null) {
            diaWifi.dismiss();
        }
        destoryView();
    }

    private WifiNeedToJoinDialog needToJoinDialog;
    private WifiWantToJoinDialog wantToJoinDialog;
    /**
     * Period in ms of the update timer. updatePreGress switches it to 1000 when hotspot connection
     * starts and back to 300 once connectSuccess is set.
     */
    private int progressTime = 300;

    private Host host;

    private void logonDeviceWithHost(Host host) {
        BCLLog.e("Start logging in to logonDeviceWithHost");

        // Trace with the 7.5 s timer: the tick at 0 s sees 0 and raises it to 1, the tick at 7.5 s
        // raises it to 2, and the tick at 15 s lands here. stoploginTimer resets the count to 0
        // before the retry starts a fresh round.
        if (retryCount >= 2) {
            stoploginTimer();
            configureDeviceFailedReason = "";
            configureDeviceFailType = 2;
            retryConnectDevice();
            return;
        }
        if (host == null) return;
        BCLLog.logAction("Wifi camera add", "Camera configuration - start login host parameter:" + host);
        // Each tick builds a new DDNS handle, so the previous one is destroyed first to keep a
        // single session.
        if (easyDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }
        String pwd = host.getPassword();
        // Set by a password-error event from DeviceStatusBroadcast, or by a successful activation.
        // The next tick then logs in with strAPPwd instead of the host's default password.
        if (hasModifyDevicePwd) {
            BCLLog.d("Activation has been performed, log in with the device password");
            //激活后要用真实密码
            pwd = strAPPwd;
            BCLLog.logAction("Wifi camera add", "Activation has been performed, log in with the device password，p = "+TDDataSDK.getInstance().getAesEncrypt(pwd));
        }
        // The connection info is built from the same host whose id the status broadcast matches,
        // so login events can be tied back to this attempt.
        TDDevConnInfo connInfo = TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername(), pwd, com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue());
        connInfo.setNeedTiming(false);
        easyDevice = TDEasySDK.getInstance().createEasyDevice(host.getStrId(), ConnType.DDNS.getValue(), connInfo);
        if (easyDevice != null) {
            // The status is read straight after the handle is created. Only 1 counts as logged in.
            // Confirmation of online or not-activated arrives separately through
            // DeviceStatusBroadcast.
            int status = easyDevice.getDeviceLogonStatus();
            BCLLog.e("TAG", "Ddns login status:" + status);
            BCLLog.logAction("Wifi camera add", "Camera Configuration - Get Login Device Login Status" + status + "Re-login times retryCount:" + retryCount);
            //状态未改变时，重试次数加1
            if (status != 1) {
                retryCount++;
            }
        }
    }

    /**
     * Receives per-device login events from the SDK. An event for this host's id that reports
     * online or not-activated stops the login timer and starts configuration, a password error
     * switches the password used on the next login tick, and any other status is only recorded.
     */
    private class DeviceStatusBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String uuid = intent.getStringExtra("deviceId");
                int logonStatus = intent.getIntExtra("event", -100);
                // -100 is the default used when the "event" extra is missing. Such malformed
                // events only record a failure note and leave the login timer running.
                if (logonStatus == -100 || uuid == null) {
                    umengParamAddFailed = "Device add - WIFI camera - wired connection - device login status - abnormal exit";
                    return;
                }
                if (host == null) {
                    umengParamAddFailed = "Device add - WIFI camera - wired connection - device login status - abnormal exit";
                    return;
                }
                // Events for other devices share the action and are ignored by comparing with the
                // DDNS host's random id.
                if (uuid.equals(host.getStrId())) {
                    // A device that is not yet activated still accepted the session, so
                    // configuration starts, and step 1 then activates it by changing its password.
                    if ((logonStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) ||
                            (logonStatus == TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue())) { //若是已经离线激活了，有相机激活那边的代码会走这里
                        // Unregistered at once so that later online events from the same session
                        // cannot start configuration a second time.
                        if (deviceStatusBroadcast != null) {
                            context.unregisterReceiver(deviceStatusBroadcast);
                            deviceStatusBroadcast = null;
                        }
                        BCLLog.e("Ddns login succeeded and the device is online");
                        BCLLog.logAction("Wifi camera add", "Camera configuration-Device login succeeded - device online");
                        // Stopping the login timer ends the 7.5 s attempts, and stopping the auto
                        // timer ends any remaining hotspot connect attempts.
                        stoploginTimer();
                        stopAutoTimer();
                        loginSuccess = true;

                        startConfigureDevice();

                    } else if (logonStatus == TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue()) {
                        BCLLog.e(TAG_CONFIGURE_DEVICE, "Login failed, password error");
                        BCLLog.logAction("Wifi camera add", "Login failed, password error");
                        // The login timer keeps running, so the next tick logs in with strAPPwd.
                        hasModifyDevicePwd = true;
                        umengParamAddFailed = "Device add - WIFI camera - wireless connection - device login status - password error";
                    } else {
                        BCLLog.e("tag", "login----failed");
                        BCLLog.logAction("Wifi camera add", "Camera configuration-login----failed Device offline");
                        BCLLog.logAction("Wifi camera add", "Via wired connection ================== End via wired connection ==================");
                        umengParamAddFailed = "Device add - WIFI camera - wired connection - device login status - login failed";
                    }
                }
            }
        }
    }

    /**
     * 注册设备在线状态广播
     */
    private void registDevStatusBroadcast() {
        if (deviceStatusBroadcast == null) {
            deviceStatusBroadcast = new DeviceStatusBroadcast();
            IntentFilter deviceIntent = new IntentFilter();
            deviceIntent.addAction("dranonix.intent.action.DEVICE_MESSAGE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(deviceStatusBroadcast, deviceIntent, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(deviceStatusBroadcast, deviceIntent);
            }
        }

    }

    /**
     * 第一步：获取设备是否激活
     */
    private void getDevctivationStatus() {
        BCLLog.e("Get device activation status getDevactivationStatus");
        BCLLog.logAction("Wifi camera add", "Camera configuration - get device activation status");
        // Without a DDNS handle there is nothing to query, so the flow ends with failure type 3
        // and no retry.
        if (easyDevice == null) {
            ToResultController(false, BCLStringUtils.getString(R.string.adm_get_activation_status_failed), 3);
            return;
        }
        easyDevice.getDevctivationStatus(new TDSDKListener.TDWifiActivationStatusCallBack() {
            @Override
            public void Activation() {
                BCLLog.e("Activation Activation succeeded");
                BCLLog.logAction("Wifi camera add", "Camera configuration - device activation successful");
                // A device that was already active and was reached without a password change is
                // marked as using the normal password.
                if (!hasModifyDevicePwd) {
                    isNormalPwd = true;
                } else {
                    isNormalPwd = false;
                }
                // An already active device keeps the default password, so later P2P and ALI
                // records use it.
                connectDevicePwd = "1111";
                startSetDevice = true;
                activateDeviceP2PConfig();
                // step1 is marked done after step 2 has been requested, so a retry that happens
                // afterwards skips the activation query.
                step1GetActivationStatus = true;
            }

            @Override
            public void NotActivation() {
                BCLLog.e("NotActivation Start activation and password modification");
                BCLLog.logAction("Wifi camera add", "Camera configuration - start activation and password modification");
                // An inactive device gets its password changed to strAPPwd, which activates it,
                // and then continues with DHCP before step 2.
                modifyPwdToActiveDevice();
            }

            @Override
            public void ActivationError(int nErrorCode) {
                BCLLog.e("Failed to get activation status：" + nErrorCode);
                BCLLog.logAction("Wifi camera add", "Camera Configuration - Failed to get activation status:" + nErrorCode);
                umengParamAddFailed = "Device add  - WIFI camera  - wired connection  - add failed  - get device activation status  - get failed";
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_get_activation_status_failed);
                configureDeviceFailType = 3;
                // A query failure counts against the retry limit and starts a new login round.
                retryConnectDevice();
            }
        });
    }

    /**
     * 第四步：设置设备WifiIPC配置
     */
    private void setWifiIPCConfig() {
        BCLLog.e("setWifiIPCConfig Set wifi information");
        BCLLog.logAction("Wifi camera add", "Camera configuration - set wifi information");
        // Returns with no result and no retry, so the flow rests until a timer or the user moves
        // it on.
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        easyDevice.setChangeSvrIP(new TDSDKListener.TDSetChangeSvrIPCallBack() {
            @Override
            public void onSuccess(int ret) {
                // Only ret 0 counts as success. Any other value is treated the same as onError and
                // starts a new login round.
                if (ret == 0) {
                    BCLLog.e("setDeviceWifiState Set wifi status");
                    BCLLog.logAction("Wifi camera add", "Camera configuration - setting wifi status succeeded ret:" + ret);
                    step4SetWifiIPCConfig = true;
                    // The last configuration step leads straight into the online check.
                    successToChoseDeviceStatus();
                } else {
                    BCLLog.e("setDeviceWifiState Failed to set wifi status" + ret);
                    BCLLog.logAction("Wifi camera add", "Camera configuration - failed to set wifi status ret:" + ret);
                    T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_wifiipc_config_failed));
                    umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - set WiFiIPC configuration - configuration failed";
                    configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
                    configureDeviceFailType = 3;
                    retryConnectDevice();
                }
            }

            @Override
            public void onError(int errorCode) {
                T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_wifiipc_config_failed));
                BCLLog.e("SetWifiStateError failed");
                BCLLog.logAction("Wifi camera add", "Camera configuration - setting wifi status failed errorCode:" + errorCode);
                umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - set WiFiIPC configuration - configuration failed";
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_config_failed);
                configureDeviceFailType = 3;
                retryConnectDevice();
            }
        });
    }

    /**
     * 修改密码激活后设置设备DHCP
     */
    private void setDeviceDHCP() {
        BCLLog.e("tag", "setDeviceDHCP");
        BCLLog.logAction("Wifi camera add", "Camera Configuration - Set DHCP");
        // Missing handle or failure here ends the flow directly with type 3. Unlike the numbered
        // steps, the DHCP call does not go through retryConnectDevice.
        if (easyDevice == null) {
            ToResultController(false, BCLStringUtils.getString(R.string.adm_wifiipc_set_dhc_failed), 3);
            return;
        }
        easyDevice.setDeviceDHCP(new TDSDKListener.TDSetDHCPCallBack() {
            @Override
            public void onSuccess(int ret) {
                BCLLog.e("tag", "Successfully set dhcp");
                BCLLog.logAction("Wifi camera add", "Camera configuration - DHCP set successfully ret:" + ret);
                // After DHCP the chain continues with step 2, the same place an already active
                // device continues from.
                activateDeviceP2PConfig();
            }

            @Override
            public void onError(int error) {
                BCLLog.e("tag", "Failed to set dhcp" + error);
                BCLLog.logAction("Wifi camera add", "Camera configuration - setting DHCP failed ret:" + error);
                umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - set device DHCP - set failed";
                ToResultController(false, BCLStringUtils.getString(R.string.adm_wifiipc_set_dhc_failed), 3);
            }
        });
    }

    /**
     * 第二步：对设备设置P2P新协议
     */
    private void activateDeviceP2PConfig() {
        BCLLog.e("activateDeviceP2PConfig Set up p2p");
        BCLLog.logAction("Wifi camera add", "Camera configuration - set p2p");
        // Success marks step 2 and requests the factory ID. Failure records the reason and starts
        // a new login round.
        easyDevice.activateDeviceP2PConfig(new TDSDKListener.TDWifiDeviceConfigCallBack() {
            @Override
            public void setWifiDeviceConfigSuccess(int ret) {//P2P网络参数
                BCLLog.e("tag", "setWifiDeviceConfigSuccess: Successfully set p2p");
                BCLLog.logAction("Wifi camera add", "Camera configuration - DHCP set successfully ret:" + ret);
                // Marked before step 3 starts, so a retry after a later failure does not repeat
                // the P2P setup.
                step2ActivateDeviceP2PConfig = true;
                getDeviceFactoryID();
            }

            @Override
            public void setWifiDeviceConfigError() {
                T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_wifiipc_get_p2p_failed));
                umengParamAddFailed = "Device add - WIFI camera - Wired connection - Add failed - Get P2P settings - Get failed";
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_get_p2p_failed);
                configureDeviceFailType = 3;
                BCLLog.e("tag", "setWifiDeviceConfigSuccess: Failed to set p2p");
                BCLLog.logAction("Wifi camera add", "Camera configuration - setting p2p failed");
                retryConnectDevice();
            }
        });

    }

    /**
     * Four timer pairs: login every 7.5 s, auto-connect every 2 s, progress at progressTime, and a
     * second progress timer every 1 s. Each stop method cancels and nulls its pair so the matching
     * start method can build fresh ones.
     */
    private Timer loginTimer;
    private TimerTask loginTask;
    private Timer autoTimer;
    private TimerTask autoTask;
    private Timer updateTimer;
    private TimerTask updateTask;
    private Timer update2Timer;
    private TimerTask update2Task;

    private void getDeviceFactoryID() {
        BCLLog.e("getDeviceFactoryID Get factoryID");
        BCLLog.logAction("Wifi camera add", "Camera configuration-Get factoryID");
        // The received factory ID is stored for the P2P device id and for the result page, and
        // step 4 then follows after a fixed delay.
        easyDevice.getDeviceFactoryID(new TDSDKListener.TDWifiGetDeviceFactoryIDCallBack() {
            @Override
            public void GetDeviceFactoryIDSuccess(String strFacrotyID) {
                setFactoryID(strFacrotyID);
                BCLLog.e("GetDeviceFactoryIDSuccess Obtaining factoryID succeeded");
                BCLLog.logAction("Wifi camera add", "Camera configuration-Obtaining factoryID succeeded factoryID:" + strFacrotyID);
                step3GetDeviceFactoryID = true;
                // Step 4 is requested 2 s after the factory ID arrives rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWifiIPCConfig();
                    }
                }, 2000);

            }

            @Override
            public void GetDeviceFactoryIDError() {
                T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_wifiipc_get_factoryid_failed));
                BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to get factoryID");
                umengParamAddFailed = "Device Add - WIFI Camera - Wired Connection - Add Failed - Get Device FactoryID - Get Failed";
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_get_factoryid_failed);
                configureDeviceFailType = 3;
                BCLLog.e("tag", "GetDeviceFactoryIDError: ");
                retryConnectDevice();
            }
        });
    }

    /**
     * 先把阿里设备添加到db，成功会自动上线
     */
    private void createALIWifiDevice(String deviceId, String userName, String userPassword) {
        // Trace: a 5 s timer that starts at 0 s reaches this check on its 25th tick, after about
        // 120 s. A device already bound still counts as success, otherwise the connection type is
        // appended to the last reason.
        if (_tryCount >= 24) {
            stopcheckTimer();
            if (addSuccess) {
                CheckSuccess = true;
                ToResultController(true, failedReason, 4);
                return;
            }
            failedReason += ",connType:" + connType;
            BCLLog.e("_tryCount >= 24:Add timeout, enter failure interface: reason：" + failedReason);
            umengParamAddFailed = "Add device - WIFI camera - wired connection - add failed - add Alibaba device regularly - more than 24 times";
            ToResultController(false, failedReason, 4);
            return;
        }
        // Each tick counts, including ticks that only poll the online status of a device that is
        // already bound.
        _tryCount++;

        Host host = new Host();
        host.setStrId(deviceId);
        host.setStrCaption(deviceId);
        host.setStrProductId(deviceId);
        host.setiChannelCount(1);
        host.setUsername(userName);
        host.setPassword(userPassword);
        host.setiDevTypeId(AppMacro.DEV_IPCAMERA);
        host.setAddress("");
        host.setiConnType(ConnType.ALI.getValue());
        host.setStrDevTypeCaption(ConnType.ALI.getName());
        // Example: device id "ABC" with random "123" becomes "ABC123" before encryption. With
        // "00000" it stays "ABC".
        if (!random.equals("00000")){
            deviceId += random;
        }
        // The encrypted id is the ALI device name. It is used for the local lookup, the
        // product-key lookup, and matching in the cloud device list.
        String enName = TDDataSDK.getInstance().encryPt(deviceId);
        host.setDeviceName(enName);

        // The product key depends on the encrypted name, the device type and the two QR-code
        // flags. addALIHost may swap it for another candidate when the device is not found.
        host.setProductKey(AppConfigUtil.getInstance().getProductKeyByDeviceType(enName, deviceType,isNewQrcode,isBarcodeReplace));
        host.setStrOwnerId(com.mobile.commonlibrary.common.common.AppMacro.APP_DEVICE_ID);

        host.setiPort(3000);
        // Only while no iotId is known: a device already in the local list is reused without
        // binding again and goes straight to the online-status query.
        if (TextUtils.isEmpty(iotId)) {
            Host iotIdHost = isALIExistHost(host.getDeviceName());
            if (iotIdHost != null) {// 本地已有该设备时，直接查询在线状态
                BCLLog.e("The device already exists locally. Get online status directly");
                iotId = iotIdHost.getStrId();
                addSuccess = true;
                createALIEasyDevice(iotId);
                return;
            }
        }
        // The phone leaves the camera hotspot and clears the process network binding, so the cloud
        // calls below go out over the phone's usual connection.
        if (WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
            WifiSupportUtil.disConnectWifi(this, strAPSSID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        }

        AppConfigUtil.getInstance().setProductKeyInfos();
        // Repeated ticks call this again. Once an iotId exists, addALIHost skips binding and only
        // polls the online status, so the timer doubles as a status poller.
        addALIHost(host);
    }

    private void successToChoseDeviceStatus() {
        // Starts the online check with a fresh 24-tick budget. startCheck moves the progress bar
        // into its final 40–90 range.
        _tryCount = 0;
        startCheck = true;
        //添加设备成功后，断开安卓10手机上的wifi连接
        if (autoConnectWifiAndroidQ)
            disConnectWifiAndroidQ();
        // The Android 10 network request is released first, if it was used, so the phone can
        // return to a network with internet access.
        startCheckP2PRegistState();
    }

    private void startLoginTimer() {
        // Any earlier login schedule is cancelled before a new one is built, so only one login
        // task runs at a time.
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
        // Period 7500 ms with no initial delay. Together with the limit in logonDeviceWithHost,
        // this allows about 15 s per login round.
        loginTimer.schedule(loginTask, 0, 7500);
    }

    private void stoploginTimer() {
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }

        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer.purge();
            loginTimer = null;
        }
        // Resetting here means any later startLoginTimer round, including a retry, starts with a
        // fresh attempt count.
        retryCount = 0;
    }

    private CommomDialog commonDialog;

    @Override
    public void onClickResetTip() {
        // The reset page is started before this screen tears itself down. Its intent is built from
        // fields that destoryView does not clear.
        gotoResetDevicePage();
        destoryView();
    }

    private void getLocationToSetWifiConfig() {
        // Request code 1. applicationAuthority checks coarse and fine location again before any
        // connect attempt.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    /**
     * 设备未激活时，修改密码激活设备
     */
    private void modifyPwdToActiveDevice() {
        // startModify moves the progress bar into the activation stage, where it creeps toward 39.
        startModify = true;
        BCLLog.logAction("Wifi camera add", "Camera configuration-Change Password");
        // strAPPwd becomes the device password, so later logins and the P2P and ALI records use
        // it.
        easyDevice.modifyPwdToActiveDevice(strAPPwd, new TDSDKListener.TDWifiModifyPwdCallBack() {
            @Override
            public void ModifyPwdSuccess() {
                BCLLog.logAction("Wifi camera add", "Camera configuration-Modify password - activation succeeded");
                BCLLog.e("ModifyPwdSuccess Activation succeeded");
                startSetDevice = true;
                // From here on the DDNS login, the P2P handle and the ALI host all use the new
                // password.
                connectDevicePwd = strAPPwd;
                step1GetActivationStatus = true;
                hasModifyDevicePwd = true;
                // Activation by password change continues with DHCP before step 2. An already
                // active device goes straight to step 2.
                setDeviceDHCP();

            }

            @Override
            public void ModifyPwdError() {
                BCLLog.logAction("Wifi camera add", "Camera configuration-Modify password - activation failed");
                BCLLog.e("ModifyPwdSuccess Activation failed");
                umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - modify password to activate device - modify failed";
                configureDeviceFailedReason = BCLStringUtils.getString(R.string.adm_wifiipc_active_failed);
                configureDeviceFailType = 3;
                retryConnectDevice();
            }
        });
    }

    /**
     * 返回时都是成功失败需要判断
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BCLLog.e("tag", "onActivityResult: " + resultCode);
        BCLLog.logAction("Wifi camera add", "onActivityResult, current wifi :" + WifiSupportUtil.getWIFIName(this) + ", strAPSSID: " + strAPSSID);
        // Success is decided by the current SSID, not by resultCode, because Settings does not
        // return a meaningful result.
        if (requestCode == CONNECT_WIFI && WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
            onChooseDeviceWifiSuccess();
            BCLLog.e("tag", "onActivityResult:Start login DDNS" + System.currentTimeMillis());
            BCLLog.logAction("Wifi camera add", "Camera configuration: WIFI connection succeeded: login started" + System.currentTimeMillis());

        } else if (manualConnectWifi) { // 手动连接时，提示连接wifi失败并显示重置提示按钮
            // Manual mode does not start any timer again. It shows the error dialog and reveals
            // the reset hint button instead.
            showChooseWifiErrorDialog();
            if (mConnectViewWifi != null) {
                mConnectViewWifi.showResetTipButton();
            }
        } else {
            // In automatic mode, returning without being on the hotspot restarts the 2 s connect
            // attempts with a fresh attempt count.
            stopAutoTimer();
            startAutoTimer();
        }
    }

    private AssAlertDialog chooseWifiErrorDialog;

    private void showChooseWifiErrorDialog() {
        if (chooseWifiErrorDialog != null) {
            chooseWifiErrorDialog.show();
        }
    }

    private void initChooseWifiErrorDialog() {
        String showMessage = BCLStringUtils.getString(R.string.adm_wifi_connect_error);
        // Both buttons only close the dialog. It exists only to tell the user the hotspot was not
        // joined.
        chooseWifiErrorDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {


            }
        }, showMessage);
    }

    @Override
    public void onClickPost(int which) {
        if (diaWifi != null) {
            diaWifi.dismiss();
        }
        // gotoSystemSetting makes onStart run prepareToAdd again when the user comes back, in
        // addition to the onActivityResult check.
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), CONNECT_WIFI);
        gotoSystemSetting = true;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {

    }

    @Override
    public void onClickWifiPwdErrorVoiceTip() {
    }

    @Override
    public void onClickTimeoutErrorVoiceTip() {
    }

    /**
     * 返回键弹出退出确认框
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never leaves directly: it opens the quit confirmation, and only its confirm button
        // tears the flow down.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Failure label sent with the statistics failure event in ToResultController. Each failure
     * branch overwrites it with its own description.
     */
    private String umengParamAddFailed;
    /**
     * Reason shown on the result page. Each poll or failure overwrites it, so after a timeout it
     * holds the most recent cause.
     */
    private String failedReason = "";


    private void startCheckP2PRegistState() {
        // In manual mode the online check is delayed by 3 s before it starts.
        if (manualConnectWifi) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doStartCheckP2PRegistState();
                }
            }, 3000);
        } else {
            doStartCheckP2PRegistState();
        }
    }

    private void doStartCheckP2PRegistState() {
        // checkTimer is shared, so any earlier schedule is cancelled before a new one is built.
        stopcheckTimer();
        BCLLog.e("connType：line type：" + connType);
        BCLLog.logAction("Wifi camera add", "Camera configuration-Device connection type connType:" + connType);
        // ALI devices are checked through the cloud, so the DDNS handle is released. Other
        // connection types build a P2P handle and poll its login status.
        if (connType == ConnType.ALI.getValue()) {
            if (easyDevice != null) {
                BCLLog.logAction("Wifi camera add", "Camera configuration-Destroy the device created by DDNS:" + easyDevice.toString());
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                easyDevice = null;
            }
            startCheckAliTimer();
        } else {
            createP2PEastDevice();
            startcheckTimer();
        }
    }

    //设备添加到本地并上线
    private void addALIHost(Host host) {
        // Binding requires an ALI login and a host that is not marked with the shared-owner id.
        // Otherwise the flow fails at once and the check timer stops.
        if (TDDataSDK.getInstance().isALiLogin() && !"THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
            // From here on, the ALI host replaces the DDNS host in the shared field, and
            // createALIEasyDevice matches the cloud list against it.
            this.host = host;

            // An iotId from an earlier tick means binding already succeeded, so only the online
            // status is polled again.
            if (!TextUtils.isEmpty(iotId)) {
                BCLLog.e("iotid Already exists:!TextUtils.isEmpty(iotId)");
                BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to add device iotId:" + iotId);
                addSuccess = true;
                createALIEasyDevice(iotId);
                return;
            }
            BCLLog.logAction("Wifi camera add", "Camera configuration-Bind Alibaba device to enter the parameter:host" + host);
            // Binding runs asynchronously while the check timer keeps ticking. A tick that runs
            // before the iotId arrives calls addHostById again.
            TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                @Override
                public void onSuccess(String buf) {
                    BCLLog.e("Bind Alibaba device successfully：" + buf);
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Bind the Alibaba device successfully buf:" + buf);
                    // A non-empty buf is the iotId and starts the online check at once. An empty
                    // buf only records a reason, and the next tick binds again.
                    if (!TextUtils.isEmpty(buf)) {
                        iotId = buf;
                        addSuccess = true;
                        createALIEasyDevice(buf);
                    } else {
                        failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_add_failed_iot_null);
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    BCLLog.e("addALIHost", "Failed to bind Alibaba device：errorCode" + errorCode + "message:" + message);
                    BCLLog.e("Failed to bind Alibaba device：errorCode" + errorCode + "message:" + message);
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to bind the Alibaba device errorCode" + errorCode + " message:" + message);
                    umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - add Alibaba device on time - addHostById - add failed";
                    addSuccess = false;
                    // An empty or null server message is replaced with a generic text so the
                    // result page always has a reason.
                    message = ((message == null || message.equals("")) ? BCLStringUtils.getString(R.string.adm_wifiipc_add_failed_msg_null) : message);
                    failedReason = message + "，errorCode：" + errorCode;
                    // Device already bound to another account: the owner is looked up to build a
                    // clearer message, and the flow ends there.
                    if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue() || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                        queryAliBindInfo(host, message);
                    } else if (errorCode == BIND_FAIL_CODE) {
                        ToResultController(false, message, 4);
                    } else if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue() || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_ONLINE.getValue()) {
                        if (host == null) {
                            BCLLog.e("host == null");
                            return;
                        }
                        // A null candidate list leaves the retry to the next check-timer tick.
                        List<ProductKeyInfo> productKeyInfos = AppConfigUtil.getInstance().getProductKeyInfos(host.getDeviceName(), host.getProductKey());
                        if (productKeyInfos == null) {
                            return;
                        }
                        for (ProductKeyInfo info : productKeyInfos) {
                            if (info != null && TextUtils.equals(host.getDeviceName(), info.getDeviceName()) && !info.isChecked()) {
                                host.setProductKey(info.getProductKey());
                                addALIHost(host);
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    addSuccess = false;
                    failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_add_failed_msg_null) + "，errorCode：" + errorCode;
                    umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - add Alibaba device on time - addHostById - add failed";
                    BCLLog.e("Failed to bind Alibaba device：errorCode" + errorCode);
                    BCLLog.logAction("Wifi camera add", "Camera configuration- Failed to bind Alibaba device errorCode" + errorCode);
                    if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER.getValue() || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) {
                        queryAliBindInfo(host, failedReason);
                    } else if (errorCode == BIND_FAIL_CODE) {
                        ToResultController(false, failedReason, 4);
                    }
                }
            });

        } else {
            // Reached when not logged in to ALI or the host carries the shared-owner id. The check
            // timer is stopped after the result page is started.
            BCLLog.e("!TDDataSDK.getInstance().isALiLogin() || com.mobile.commonlibrary.common.common.AppMacro.DEFAULT_SHART_HOST_OWNER_ID.equals(host.getStrOwnerId())");
            BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to add device isALiLogin");
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_add_failed));
            addSuccess = false;
            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
            umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - add Alibaba device on time - addHostById - add failed";
            ToResultController(false, failedReason, 4);
            stopcheckTimer();
        }
    }

    /**
     * Looks up an existing local host by ALI device name, the encrypted id. Returns null when the
     * list is missing or has no match.
     */
    private Host isALIExistHost(String deviceName) {
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts == null) return null;
        for (Host host : hosts) {
            if (host.getDeviceName().equals(deviceName)) {
                return host;
            }
        }
        return null;
    }

    /**
     * 查询Alibaba设备绑定人信息
     */
    private void queryAliBindInfo(Host host, String cause) {
        // Each missing input ends the flow with the original failure cause instead of an owner
        // message.
        if (host == null) {
            BCLLog.e("mContext == null || host == null");
            ToResultController(false, cause, 4);
            return;
        }
        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            ToResultController(false, cause, 4);
            return;
        }
        String deviceName = host.getDeviceName();
        String productKey = host.getProductKey();
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)) {
            BCLLog.e("TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(productKey)");
            ToResultController(false, cause, 4);
            return;
        }
        // Both values are AES-encrypted by the SDK before the owner query.
        deviceName = TDDataSDK.getInstance().getAesEncrypt(deviceName);
        productKey = TDDataSDK.getInstance().getAesEncrypt(productKey);
        TDDataSDK.getInstance().getOwnerByDn(deviceName, productKey, areaConfig.getRealCode(), new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                BCLLog.e("queryAliBindInfo：ownerCaption" + buf);
                BCLLog.logAction("Wifi camera add", "Camera configuration-Successfully found the information of Alibaba device binding person：ownerCaption" + buf);
                String ownerCaption = buf;
                String content;
                // The service may return the literal text "null" for an unknown owner, so it is
                // treated like an empty owner.
                if (TextUtils.isEmpty(ownerCaption) || ownerCaption.equals("null")) {
                    content = BCLStringUtils.getString(R.string.adm_bind_by_other_error);
                } else {
                    // The owner's caption is placed between the first two message parts, and the
                    // third part is appended directly after the second.
                    content = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two), BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                }
                ToResultController(false, content, 4);
            }

            @Override
            public void onFailed(int errorCode) {
                BCLLog.e("queryAliBindInfo：onFailed:" + errorCode);
                BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to find the binding person information of Alibaba device：errorCode" + errorCode);
                ToResultController(false, cause, 4);
            }
        });
    }

    private void createALIEasyDevice(String iotId) {
        // The ALI handle is created once per check, using the iotId as its device id. Later ticks
        // reuse it.
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().createEasyDevice(iotId, ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
        }
        BCLLog.e("tag", "getHostInfoByFactoryId:Get login status " + _tryCount);
        BCLLog.logAction("Wifi camera add", "Camera configuration-Get login status " + _tryCount);
        BCLLog.e("tag", "Get online status of Alibaba devices");
        // The online status comes from the account's ALI device list, not from the handle, matched
        // by product key and device name.
        TDDataSDK.getInstance().getALIDeviceList(new TDDataSDKLisenter.AliDeviceListListener() {

            @Override
            public void onSuccess(String buf) {
                BCLLog.logAction("Wifi camera add", "Camera configuration-Get login status successfully buf:" + buf);
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    JSONArray jsonArray = jsonObject.optJSONArray("data"); // 获取返回的数据
                    // An empty list only records a reason. The next timer tick asks again.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        BCLLog.e("tag", "Failed to obtain Alibaba online status：jsonArray == null || jsonArray.length() <= 0");
                        failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_get_list_failed_null);
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ob = jsonArray.optJSONObject(i);
                        BCLLog.e("productKey:" + ob.optString("productKey") + "-deviceName:" + ob.optString("deviceName"));
                        BCLLog.e("getProductKey:" + host.getProductKey() + "-getDeviceName:" + host.getDeviceName());
                        // An entry must match both the product key and the encrypted device name
                        // of the host being bound.
                        if (host.getProductKey().equals(ob.optString("productKey")) && host.getDeviceName().equals(ob.optString("deviceName"))) {
                            int status = ob.optInt("status"); // 状态
                            BCLLog.e("status:" + status);

                            // The reason ends with the reported status number, so a timeout shows
                            // the last status seen.
                            failedReason = BCLStringUtils.getString(R.string.cs_sdk_device_not_online) + status;
                            // Status 1 counts as online. Any other status returns without a
                            // result, leaving the timer to poll again.
                            if (status == 1) {
                                stopcheckTimer();
                                CheckSuccess = true;
                                ToResultController(CheckSuccess, failedReason, 4);
                            }
                            return;
                        }
                    }
                    // The device is not in the account's list yet. The reason is kept and the
                    // timer polls again.
                    failedReason = BCLStringUtils.getString(R.string.adm_wifiipc_getlist_device_no_exist);
                } catch (JSONException e) {
                    e.printStackTrace();
                    failedReason = BCLStringUtils.getString(R.string.adm_ipc_getlist_failed) + "JSONException:" + e.getLocalizedMessage();
                    BCLLog.e("tag", "Failed to obtain Alibaba online status：e.printStackTrace()" + e.getLocalizedMessage());
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to obtain Alibaba online status:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(String errorCode) {
                // An empty or null error is replaced with the generic list-failure text so that a
                // timeout still shows a reason.
                errorCode = (errorCode == null || errorCode.equals("")) ? BCLStringUtils.getString(R.string.adm_ipc_getlist_failed) : errorCode;
                failedReason = errorCode;
                BCLLog.e("tag", "Failed to obtain Alibaba online status：" + errorCode);
                BCLLog.logAction("Wifi camera add", "Camera configuration-Failed to obtain Alibaba online statusonFailed: message" + errorCode);
            }
        });
    }

    private void startCheckAliTimer() {
        BCLLog.e("Start binding Alibaba devices TIMER");
        BCLLog.logAction("Wifi camera add", "Camera configuration-Start binding Alibaba devices TIMER");
        // Ticks every 5 s, starting at once. Each tick binds or polls through createALIWifiDevice
        // until a result or the 24-tick limit.
        checkTask = new TimerTask() {
            @Override
            public void run() {
                // The ALI device id is the hotspot SSID with "TAP" removed. Example: "TAPABC"
                // gives "ABC".
                String deviceId = strDevSSID.replace("TAP", "");
                BCLLog.e("Timer Create Alibaba Device on a regular basis");
                createALIWifiDevice(deviceId, "admin", connectDevicePwd);
            }
        };
        checkTimer = new Timer();
        checkTimer.schedule(checkTask, 0, 5000);
    }

    private void createP2PEastDevice() {
        BCLLog.e("createP2PEastDevice");
        // Without a host there is no user name for the P2P handle, and the check timer then finds
        // no handle to poll.
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (easyDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
        }
        String factoryID = this.factoryID;
        // Example: a 24-character factory ID loses its first two characters, leaving 22.
        factoryID = factoryID.substring(2); //去掉前两位
        // The P2P handle id is the shortened factory ID followed by "wf". It logs in with the
        // host's user name and connectDevicePwd.
        easyDevice = TDEasySDK.getInstance().createEasyDevice(factoryID + "wf", ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo("", factoryID, host.getUsername(), connectDevicePwd));
    }

    private void startcheckTimer() {
        // Ticks every 5 s, starting at once. Each tick calls getHostInfoByFactoryId until it
        // reaches a result or its 24-tick limit.
        checkTask = new TimerTask() {
            @Override
            public void run() {
                BCLLog.e("Get device information getHostInfoByFactoryId regularly");
                BCLLog.logAction("Wifi camera add", "Camera configuration-Get device information regularly");
                getHostInfoByFactoryId();
            }
        };
        checkTimer = new Timer();
        checkTimer.schedule(checkTask, 0, 5000);
    }

    /**
     * Ends the flow: on ALI failure it unbinds the device from the cloud, then starts the result
     * page with all add parameters, tears this screen down and sends a statistics event. animated
     * carries success.
     */
    private void ToResultController(boolean animated, String failedReason, int failType) {

        //添加失败时删除已绑定的阿里设备
        if (connType == ConnType.ALI.getValue() && !animated && !TextUtils.isEmpty(iotId)) {
            // A failed ALI add that already got an iotId is removed from the user's account. Both
            // outcomes of the delete are only logged.
            String userName = LoginUtils.getUserAccount(getBaseContext());
            BCLLog.logAction("Wifi camera add", "Camera configuration-Delete equipment input parameter: userAccount:" + userName + " iotId:" + iotId + " connType:" + connType);
            TDDataSDK.getInstance().deleteHost(userName, iotId, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String buf) {
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Delete equipment input parameter-onSuccess buf:" + buf);
                }

                @Override
                public void onFailed(int errorCode) {
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Delete equipment input parameter-onFailed: errorCode:" + errorCode);
                }
            });
        }
        if (connType == ConnType.ALI.getValue() && !animated && !TextUtils.isEmpty(iotId)) {
            String userName = LoginUtils.getUserAccount(getBaseContext());
            BCLLog.logAction("Wifi camera add", "Camera configuration-Delete equipment input parameter: userAccount:" + userName + " iotId:" + iotId + " connType:" + connType);
            TDDataSDK.getInstance().deleteHost(userName, iotId, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String buf) {
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Delete equipment input parameter-onSuccess buf:" + buf);
                }

                @Override
                public void onFailed(int errorCode) {
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Delete equipment input parameter-onFailed: errorCode:" + errorCode);
                }
            });
        }
        // The result page gets the original add parameters so it can retry or continue.
        // isNormalPwd is passed as true.
        Intent intent = new Intent(this, AddWifiIPCResultController.class);
        intent.putExtra("strAPSSID", strAPSSID);
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("factoryID", factoryID);
        intent.putExtra("from", fromType);
        intent.putExtra("addType", addType);
        intent.putExtra("animated", animated);
        intent.putExtra("isNormalPwd", true);
        intent.putExtra("failType", failType);
        intent.putExtra("connType", connType);
        intent.putExtra("random", random);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);

        intent.putExtra("iotId", iotId);
        // The failedReason extra is only added when non-empty, so a success usually carries none.
        if (!TextUtils.isEmpty(failedReason)) {
            intent.putExtra("failedReason", failedReason);
        }
        startActivity(intent);
        // Teardown follows startActivity, so all timers and receivers stop once the result page
        // has been launched.
        destoryView();
        BCLLog.logAction("Wifi camera add", "Jump to the result page: strAPSSID:" + strAPSSID + " strAPPwd:******" + " addType:" + addType + " factoryID:" + factoryID + " from:" + fromType + " animated:" + animated + " isNormalPwd:" + isNormalPwd + " deviceType:" + deviceType + " isNewQrcode:" + isNewQrcode + " failedReason:" + failedReason + " failType:" + failType + " connType:" + connType + " random:" + random + " isNormalPwd:true");
        BCLLog.logAction("Wifi camera add", "Connect via wire==================End via wire connection==================");
        // Success sends a fixed success label. Failure sends whatever umengParamAddFailed last
        // held.
        if (animated) {
            StatisticManager.getInstance().onEvent(this, "DM_Wired_connect_device_success", "Device add - WIFI camera - Wired connection - Add succeeded - End of adding WiFi camera");
        } else {
            StatisticManager.getInstance().onEvent(this, "DM_Wired_connect_device_fail", umengParamAddFailed);
        }
    }

    /**
     * Cancels and nulls the check pair so a later start builds a fresh Timer. Safe to call when
     * nothing is scheduled.
     */
    private void stopcheckTimer() {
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
     * 是否已处理连接上设备wifi
     */
    private boolean isDealWifiChange = false;

    /**
     * 选择wifi成功
     */
    private void onChooseDeviceWifiSuccess() {
        // Marks the hotspot switch as handled so the Wi‑Fi broadcast does not call this again, and
        // moves the progress stages to login.
        isDealWifiChange = true;
        isWifiDialog = false;
        starLogin = true;
        connectSuccess = true;
        mConnectViewWifi.showConnectViewAndroid10(true);
        stopAutoTimer();
        // Login starts right away, and the retry dialog, if it is open, is closed because the
        // connection succeeded.
        startConnectDevice();
        BCLLog.logAction("Wifi camera add", "Camera configuration:Wifi connection succeeded");
        if (retryAutoConnectWifiDialog != null) {
            retryAutoConnectWifiDialog.dismiss();
        }
    }

    private void createP2PWifiDevice(String fractoryID, String userName, String userPassword) {
        // Only a 24-character factory ID is accepted. Anything else ends the flow as a failed add.
        if (TextUtils.isEmpty(fractoryID) || fractoryID.length() != 24) {
            addSuccess = false;
            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
            ToResultController(false, failedReason, 4);
            return;
        }
        Host host = new Host();
        // The same two-character trim as createP2PEastDevice, so the record id equals the P2P
        // handle id without "wf".
        fractoryID = fractoryID.substring(2);
        host.setStrId(fractoryID);
        host.setStrCaption(fractoryID);
        host.setStrProductId(fractoryID);
        host.setiChannelCount(1);
        host.setUsername(userName);
        host.setPassword(userPassword);
        host.setiDevTypeId(AppMacro.DEV_IPCAMERA);
        host.setiConnType(0);
        host.setAddress("");
        host.setStrDevTypeCaption(ConnType.P2P.getName());
        host.setStrOwnerId(com.mobile.commonlibrary.common.common.AppMacro.APP_DEVICE_ID);

        host.setiPort(3000);
        //先看看有没有添加过
        if (isExistHost(host.getStrId())) {
            // A device already in the local list ends the flow as a failure, with a toast from
            // here and one from isExistHost.
            T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
            addSuccess = false;
            failedReason = BCLStringUtils.getString(R.string.adm_device_name_is_already_exist);
            BCLLog.e("p2p Add failed：" + failedReason);
            umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - create P2PWiFi device - device name already exists - create failed";
            ToResultController(addSuccess, failedReason, 4);
            return;
        }

        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            // Parsed as (not logged in to either account) or shared owner. Such hosts are added
            // only to the local list, not to the cloud.
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin() || "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
                host.setStrQrcode(host.getStrProductId());
                // Return 0 is success, -30 and -32 mean the device already exists, and every other
                // value is a generic failure.
                int ret = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                int resStringId = -1;
                if (ret != ACTIVE_RET_OPERATE_ADD_SUCCESS) {
                    if (ret == ACTIVE_RET_OPERATE_ADD_EXIST) {
                        T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                        resStringId = R.string.adm_device_name_is_already_exist;
                        addSuccess = false;
                    } else if (ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                        T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                        resStringId = R.string.adm_device_name_is_already_exist;
                        addSuccess = false;
                    } else {
                        addSuccess = false;
                        T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_add_failed));
                        resStringId = R.string.adm_device_add_failed;
                    }
                    if (resStringId != -1) {
                        failedReason = BCLStringUtils.getString(resStringId);
                    }
                    BCLLog.e("P2P Add failed：" + failedReason);
                    umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - create P2PWiFi device - account not logged in - add device failed";
                } else {
                    addSuccess = true;
                }
                // Success passes an empty reason, so the result page gets no failedReason extra.
                String reason = "";
                if (resStringId != -1) {
                    reason = BCLStringUtils.getString(resStringId);
                }
                failedReason = reason;
                ToResultController(addSuccess, reason, 4);

            } else {
                // Logged-in users bind through the cloud. The response JSON's "ret" field decides
                // the outcome.
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String buf) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // 0 is success, -10 means bound by another account, -22 means the
                            // device is not registered, and anything else is a generic failure.
                            int ret = jsonObject.getInt("ret");
                            String string = "";
                            if (ret == 0) {//添加成功

                                addSuccess = true;
                            } else if (ret == -10) {//设备已被绑定

                                // The bound-elsewhere reply carries the owner's caption under
                                // "content", used to build the same message as queryAliBindInfo.
                                JSONObject deviceObj = jsonObject.getJSONObject("content");
                                addSuccess = false;
                                String ownerCaption = deviceObj.getString("ownerCaption");
                                if (TextUtils.isEmpty(ownerCaption)) {//绑定的主机没有传回归属的客户
                                    string = BCLStringUtils.getString(R.string.adm_device_has_bind_tip);
                                } else {
                                    string = BCLStringUtils.format("%s %s %s%s", BCLStringUtils.getString(R.string.adm_device_notaddtwice_one), ownerCaption, BCLStringUtils.getString(R.string.adm_device_notaddtwice_two), BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));
                                }

                            } else if (ret == -22) {//此请求无权限(用于未注册的设备)
                                addSuccess = false;
                                string = BCLStringUtils.getString(R.string.adm_device_notregister);
                                T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_notregister));

                            } else {
                                string = BCLStringUtils.getString(R.string.adm_device_add_failed);
                                addSuccess = false;
                                T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_add_failed));
                            }
                            failedReason = string;
                            BCLLog.e("P2P Add failed：" + failedReason);
                            if (!addSuccess)
                                umengParamAddFailed = "Add device  - WIFI camera  - wired connection  - add failed  - create P2PWiFi device  - account logged in  - add device failed";
                            ToResultController(addSuccess, string, 4);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            addSuccess = false;
                            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                            BCLLog.e("P2P Add failed：1111" + failedReason);
                            umengParamAddFailed = "Add device  - WIFI camera  - wired connection  - add failed  - create P2PWiFi device  - account logged in  - add device failed";
                            ToResultController(addSuccess, failedReason, 4);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // One SDK code has its own message text. Every other code shows the
                        // generic add-failed text.
                        if(errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()){
                            failedReason =TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName();
                            T.showShort(WifiConnectDeviceByWiredController.this, TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        }else{
                            failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                            T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }

                        BCLLog.e("P2P Add failed：errorCode:" + errorCode + "cause："+failedReason);
                        addSuccess = false;
                        umengParamAddFailed = "Add device  - WIFI camera  - wired connection  - add failed  - create P2PWiFi device  - account logged in  - add device failed";
                        ToResultController(addSuccess, failedReason, 4);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // The server message is shown as a toast, but the result page gets the
                        // generic add-failed text.
                        ToastUtils.showShort(errorMsg);
                        addSuccess = false;
                        failedReason = BCLStringUtils.getString(R.string.adm_device_add_failed);
                        BCLLog.e("P2P Add failed：1111" + failedReason);
                        umengParamAddFailed = "Add device  - WIFI camera  - wired connection  - add failed  - create P2PWiFi device  - account logged in  - add device failed";
                        ToResultController(addSuccess, failedReason, 4);
                    }
                });
            }
        }
    }

    /**
     * Matches on the record id. On a hit it shows its own "already exists" toast before returning
     * true.
     */
    private boolean isExistHost(String caption) {
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts == null) return false;
        for (Host host : hosts) {
            if (host.getStrId().equals(caption)){
                T.showShort(this, BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                return true;
            }
        }
        return false;
    }

    /**
     * Trace: at 5 s per tick, the 25th tick arrives after about 120 s and ends the check. A device
     * added earlier still counts as success.
     */
    private void getHostInfoByFactoryId() {
        BCLLog.e("tag", "getHostInfoByFactoryId:Get login status " + _tryCount);
        BCLLog.e("Camera configuration-Get login status " + _tryCount);
        if (_tryCount >= 24) {
            stopcheckTimer();
            if (addSuccess) {
                CheckSuccess = true;
                ToResultController(true, failedReason, 4);
                return;
            }
            failedReason += ",connType:" + connType;
            BCLLog.e("_tryCount >= 24:The addition of p2p device timed out and entered the failure interface: reason：" + failedReason);
            BCLLog.logAction("Wifi camera add", "Camera Configuration - Get login status_ TryCount>=24: p2p device addition timeout, enter the failure interface: reason：" + failedReason);
            umengParamAddFailed = "Device add - WIFI camera - wired connection - add failed - regularly check P2P registration status - more than 24 times";
            ToResultController(false, failedReason, 4);
            return;
        }
        _tryCount++;
        // The same hotspot disconnect and process unbinding as the ALI path, so the P2P session
        // can reach the device through the normal network.
        if (WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
            WifiSupportUtil.disConnectWifi(this, strAPSSID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        }

        // A missing handle skips this tick without counting it as online. The timer keeps ticking
        // toward the limit.
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        int logonStatus = easyDevice.getDeviceLogonStatus();

        BCLLog.e("Device online status：" + logonStatus);
        // Status 1 means the P2P session is up, so the device is added to the user's list and that
        // add decides the result.
        if (logonStatus == 1) {
            stopcheckTimer();
            CheckSuccess = true;
            createP2PWifiDevice(getFactoryID(), "admin", connectDevicePwd);
        }
    }

    private boolean autoConnectWifiAndroidQ;
    /**
     * Called back by WifiSupportUtil after each connect attempt. Failures while the phone is not
     * on the hotspot are counted, and 20 of them end the flow.
     */
    private WifiSupportUtil.CallBack callBackWifi = new WifiSupportUtil.CallBack() {
        @Override
        public void connnectResult(boolean result) {
            if (result) {
                BCLLog.e("tag", "ConnectResult: connection wifi time" + System.currentTimeMillis());
                return;
            }
            String wifiName = WifiSupportUtil.getWIFIName(WifiConnectDeviceByWiredController.this);
            // Android reports "<unknown ssid>" when it withholds the network name, so that value
            // is never taken as being on the hotspot.
            if (wifiName != null && wifiName.equals(strAPSSID) && !wifiName.equals("<unknown ssid>")) {
                return;
            }
            wifiCount++;
            // wifiCount is not reset in the shown code, so the 20 failures add up across every
            // auto-connect round.
            if (wifiCount >= 20) {
                T.showShort(WifiConnectDeviceByWiredController.this, BCLStringUtils.getString(R.string.adm_connect_wifi_ap_failed));
                destoryView();
            }
        }
    };

    /**
     * 计算手机尝试自动连接wifi的次数
     */
    private int wifiCount = 0;

    /**
     * Starts a new connect round: clears the one-request guard and the tick count. The task and
     * Timer are built only when missing, so stopAutoTimer must run first for a fresh schedule.
     */
    private void startAutoTimer() {
        BCLLog.e("Enable automatic connection timer");
        isConnectWifi = false;
        autoNum = 0;
        if (autoTask == null) {
            autoTask = new TimerTask() {
                @Override
                public void run() {
                    starConnect = true;
                    autoConnectWifi();
                }
            };
        }
        if (autoTimer == null) {
            autoTimer = new Timer();
        }
        // First tick at once, then every 2 s. autoConnectWifi stops the round after its 16th tick.
        autoTimer.schedule(autoTask, 0, 2000);

        // From Android 9 (P) the presence check reads the scan list, so a scan is requested here
        // to fill it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean scanSuccess = WifiSupportUtil.startScan(this);
            BCLLog.logAction("Wifi camera add", "scanSuccess = " + scanSuccess);
        }


    }

    /**
     * 初始化自己Dialog
     */
    private void initDialog() {
        // Builds the "no Wi‑Fi" prompt and the two join dialogs with fixed sizes in dp. These
        // dialogs are also checked in onWindowFocusChanged so that they are not covered.
        diaWifi = new WifiDialog(this, R.style.dialog);
        initChooseWifiErrorDialog();
        WindowManager.LayoutParams lp = diaWifi.getWindow().getAttributes();
        lp.width = DensityUtil.dip2px(this, 303);
        lp.height = DensityUtil.dip2px(this, 150);
        diaWifi.getWindow().setAttributes(lp);
        diaWifi.setValue(R.string.adm_pt_uesr_dialog_title, R.string.adm_wifi_whether_to_open_wifi);
        diaWifi.setCancleValue(R.string.adm_local_setting_cancel);
        diaWifi.setPostValue(R.string.adm_device_delete_dialog_sure);
        diaWifi.setCancelable(false);
        diaWifi.setDeleget(this);
        diaWifi.setType(WifiDialog.DIALOG_TYPE_NOWIFI);

        needToJoinDialog = new WifiNeedToJoinDialog(this, R.style.dialog);
        wantToJoinDialog = new WifiWantToJoinDialog(this, R.style.dialog);
        needToJoinDialog.setCancelable(false);
        wantToJoinDialog.setCancelable(false);
        WindowManager.LayoutParams needToJoinLp = needToJoinDialog.getWindow().getAttributes();
        WindowManager.LayoutParams wantToJoinLp = wantToJoinDialog.getWindow().getAttributes();
        needToJoinLp.width = DensityUtil.dip2px(this, 303);
        needToJoinLp.height = DensityUtil.dip2px(this, 215);
        wantToJoinLp.width = DensityUtil.dip2px(this, 303);
        wantToJoinLp.height = DensityUtil.dip2px(this, 198);
        needToJoinDialog.getWindow().setAttributes(needToJoinLp);
        wantToJoinDialog.getWindow().setAttributes(wantToJoinLp);
        needToJoinDialog.setType(WifiNeedToJoinDialog.DIALOG_TYPE_NEED_TO_JOIN_WIFI);
        wantToJoinDialog.setType(WifiWantToJoinDialog.DIALOG_TYPE_WANT_TO_JOIN_WIFI);
        // The join dialogs name the hotspot, so strAPSSID must already be loaded, which
        // getBundleData does before onCreateFunc.
        wantToJoinDialog.setValue(strAPSSID);
        needToJoinDialog.setValue(strAPSSID);
        needToJoinDialog.setDeleget(this);

        wantToJoinDialog.setDeleget(this);
    }

    /**
     * 页面失去焦点时，弹出空白页面拦截系统的wifi连接弹窗
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // The Android 10 in-app request shows a system dialog the user must answer, so it is
            // left visible.
            if (autoConnectWifiAndroidQ && !manualConnectWifi) {//安卓10自动连接时不拦截
                BCLLog.logAction("Wifi camera add", "onWindowFocusChanged，autoConnectWifiAndroidQ = " + autoConnectWifiAndroidQ + "，manualConnectWifi = " + manualConnectWifi);
                return;
            }
            // Focus lost to one of this screen's own dialogs is not covered, otherwise the dialog
            // could not be used.
            if ((wantToJoinDialog != null) && wantToJoinDialog.isShowing()
                    || (needToJoinDialog != null) && needToJoinDialog.isShowing() || (diaWifi != null) && diaWifi.isShowing() || (backDialog != null) && backDialog.isShowing()) {
                BCLLog.e("tag", "onWindowFocusChanged: Interception failed");
                BCLLog.logAction("Wifi camera add", "Reset camera - reset succeeded - connect to Wfi to intercept pop-up window interception failed");
                return;
            }
            // While the user is in Settings from the manual path and not yet on the hotspot, the
            // screen is not covered.
            if (!WifiSupportUtil.getWIFIName(this).equals(strAPSSID) && isWifiDialog) { //连接的wifi不是strAPSSID时不拦截

                return;
            }
            isWifiDialog = false;
            // Any other loss of focus, such as a system Wi‑Fi prompt, is covered by launching the
            // blank HideActivity.
            Intent intent = new Intent(this, HideActivity.class);
            startActivity(intent);
            //弹出这个空白页面，以拦截掉使得在此时打开wifi的dialog
            BCLLog.e("tag", "onWindowFocusChanged: Intercept pop-up window" + System.currentTimeMillis());
            BCLLog.logAction("Wifi camera add", "Reset camera - reset successful - connect to Wfi to intercept pop-up successfully:" + System.currentTimeMillis());
        }
    }

    private int autoNum = 0;

    /**
     * 自动连接wifi
     */
    private void autoConnectWifi() {
        BCLLog.e("autoConnectWifi");
        // Ticks are skipped while the quit confirmation is open, but autoNum is not advanced
        // either, so the 30 s budget pauses.
        if (backDialog != null && backDialog.isShowing()) {
            BCLLog.e("backDialog != null && backDialog.isShowing()");
            return;
        }
        // Manual mode ends the timer: it either continues if the phone is already on the hotspot,
        // or opens Wi‑Fi Settings for the user.
        if (manualConnectWifi) {
            BCLLog.e("Foreign APP operation");
            BCLLog.logAction("Wifi camera add", "Reset the camera: start to connect the foreign APP operation of the device hotspot");
            stopAutoTimer();
            if (WifiSupportUtil.getWIFIName(this).equals(strAPSSID)) {
                onChooseDeviceWifiSuccess();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), CONNECT_WIFI);
                isWifiDialog = true;
            }
            return;
        }
        // On Android 9 (P) and later, presence is read from the scan list started in
        // startAutoTimer. Older versions use WifiSupportUtil.isEffective.
        boolean hasWifi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? WifiSupportUtil.isExistInScanList(strAPSSID, this) : WifiSupportUtil.isEffective(strAPSSID, this);
        // Only the first tick that sees the hotspot sends a connect request. Later ticks just
        // count while the join completes.
        if (hasWifi && !isConnectWifi) {
            isConnectWifi = true;
            BCLLog.e("Start connecting device hotspots");
            BCLLog.logAction("Wifi camera add", "Reset camera: start connecting device hotspot");
            // With the Android 10 path, success is reported by the network callback, and the Wi‑Fi
            // broadcast is not what moves the flow forward.
            if (autoConnectWifiAndroidQ) {
                connectWifiAndroidQ(strAPSSID, strAPPwd);
            } else {
                WifiSupportUtil.connectWifiApByNameAndPwd(this, strAPSSID, strAPPwd, callBackWifi);
            }
        }
        autoNum++;
        BCLLog.e("tag", "autoConnectWifi:Automatic connection wifi mode ");
        BCLLog.logAction("Wifi camera add", "Reset camera: automatically connect wifi mode autoNum:" + autoNum);
        // Trace: the ticks at 0, 2, … 30 s raise autoNum to 16 on the 16th tick, which stops the
        // round and asks whether to retry.
        if (autoNum > 15) {//大约30秒后，弹出提示语弹窗
            BCLLog.e("autoNum > 10 && autoDialog != null");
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

    /**
     * Starts at 1, so the retry dialog is offered twice. The third failure switches to the manual
     * path.
     */
    private int autoConnectDeviceWifiRetryCount = 1; //自动连接设备热点，失败后，重试次数

    private AssAlertDialog retryAutoConnectWifiDialog;

    private void showRetryAutoConnectWifiDialog() {
        // Trace: the first failure shows the dialog with the count at 1, OK raises it to 2. The
        // second failure shows it again, and OK raises it to 3. The third failure lands here.
        if (autoConnectDeviceWifiRetryCount >= 3) {
            BCLLog.e("Automatically connect wifi and retry more than 3 times, and will jump to the failed page");
            if (mConnectViewWifi == null) {
                BCLLog.e("mConnectViewWifi == null");
                return;
            }
            //自动连接wifi的情况下，重试三次还是失败，就改为手动连接
            mConnectViewWifi.showManualConnectWifiView();
            showManualConnectWifiDialog();
            return;
        }
        if (retryAutoConnectWifiDialog == null) {
            retryAutoConnectWifiDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

                @Override
                public void onOk() {
                    // Retry starts a fresh 30 s round with the progress bar reset to 0.
                    autoConnectDeviceWifiRetryCount++;
                    autoNum = 0;
                    progers = 0;
                    stopAutoTimer();
                    isConnectWifi = false;
                    startAutoTimer();
                }

                @Override
                public void onCancel() {
                    destoryView();
                }
            }, "", BCLStringUtils.getString(R.string.adm_wifi_auto_connect_device_wifi_failed), BCLStringUtils.getString(R.string.adm_local_setting_cancel), BCLStringUtils.getString(R.string.adm_smart_camera_btn_retry));
        }
        retryAutoConnectWifiDialog.show();

    }

    /**
     * Cancels and nulls the auto pair and resets the tick count. Safe to call when no round is
     * running.
     */
    private void stopAutoTimer() {
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
        autoNum = 0;
    }


    /**
     * Runs on the update timer's thread. It advances progress from the most advanced stage flag,
     * then posts the value and message to the UI thread.
     */
    private void updatePreGress() {
        if (addSuccess) {
            progers = 95;
        } else if (startCheck) {
            // Example: entering the check stage at 20 jumps to 40. Each later tick adds 1 up to
            // 90, which takes 50 ticks.
            if (progers < 40) {
                progers = 40;
                msg = BCLStringUtils.getString(R.string.adm_wifiipc_set_success);
            } else {
                progers++;
                msg = BCLStringUtils.getString(R.string.adm_wifiipc_wifi_connect);
            }
            if (progers >= 90) {
                progers = 90;
            }
        } else if (setDeviceSuccess) {
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_set_success);
            progers = 40;
        } else if (startModify) {
            // Activation creeps up by 1 per tick and is capped at 39, just below the configured
            // mark of 40.
            msg = BCLStringUtils.getString(R.string.adm_device_update_active_Success);
            progers++;
            if (progers >= 39) {
                progers = 39;
            }
        } else if (loginSuccess) {
            progers = 20;
        } else if (starLogin) {
            // Login creeps up by 1 per tick but is held at 19 until loginSuccess sets 20.
            msg = BCLStringUtils.getString(R.string.adm_wifiipc_wifi_start_set);
            progers++;
            if (progers >= 20) {
                progers = 19;
            }
        } else if (connectSuccess) {
            // The period is set back to 300 here, but the running schedule keeps its period until
            // the timer is restarted.
            progressTime = 300;
            progers = 10;
        } else if (starConnect) {
            // Hotspot connection creeps up to 9 at most, and connectSuccess then sets 10.
            progers++;
            if (progers >= 10) {
                progers = 9;
            }
            msg = BCLStringUtils.getString(R.string.adm_wifi_state_connect_hot_spot);
            // The first hotspot-connect tick restarts the timer once with a 1000 ms period.
            // progressTime stops a restart on every tick.
            if (progressTime != 1000) {
                progressTime = 1000;
                stopUpdateTimer();
                startUpdateTimer();
            }
        }

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mConnectViewWifi.updateProgress(progers);
                mConnectViewWifi.updateState(msg);
                // From 90 on, each tick checks internet access and shows a toast if the network is
                // not available.
                if (progers >= 90) {
                    TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                        @Override
                        public void isAvailable(boolean isAvailable) {
                            if (!isAvailable) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_wifi_no_avalible));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The 1 s companion timer: it sets the stage message and fixed milestones without creeping, so
     * the message stays current between updatePreGress ticks.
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
                mConnectViewWifi.updateProgress(progers);
                mConnectViewWifi.updateState(msg);
            }
        });
    }

    /**
     * The task and Timer are built only when missing, so stopUpdateTimer must run first if a new
     * period is to take effect.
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
        // progressTime is read only here, when the schedule is created, so changing it affects
        // only the next start.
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
     * A fixed 1 s period. The task and Timer are built only when missing.
     */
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

    /**
     * Set when step 1 passes by either branch.
     */
    private boolean startSetDevice;

    /**
     * These are not cleared by retryConnectDevice, so a retried login resumes at the first
     * unfinished step.
     */
    private boolean step1GetActivationStatus, step2ActivateDeviceP2PConfig, step3GetDeviceFactoryID, step4SetWifiIPCConfig; //每步是否完成
    /**
     * Set after a successful password change or a password-error login event. From then on the
     * DDNS login uses strAPPwd.
     */
    private boolean hasModifyDevicePwd; // 是否已经修改过设备密码

    /**
     * 检查并请求定位权限
     */
    private void applicationAuthority() {
        // checkSelfPermission是否获取了某个权限
        // PackageManager.PERMISSION_GRANTED获取权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(WifiConnectDeviceByWiredController.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 需要打开定位服务，用于检测wifi，做自动连接
            if (WifiSupportUtil.isOpenLocationService(this)) {
                // Both location permissions and the location service must be on before connecting,
                // because the hotspot is found through Wi‑Fi scan results.
                startConnectWifi();
            } else {
                showLocationServiceDialog();
            }
        } else {
            // 弹出一个提示框
            AssAlertDialog requestDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    // The explanation dialog comes first. Only its OK button starts the system
                    // permission request, and cancel leaves the flow idle.
                    requestPermission();
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(R.string.adm_new_smart_select_wifi_permission_info));
            requestDialog.show();
        }
    }

    /**
     * 开始连接设备wifi
     */
    private void startConnectWifi() {
        // Clearing the flag lets the Wi‑Fi broadcast accept the hotspot connection again, and the
        // three stops make sure a restart begins with fresh timers.
        isDealWifiChange = false;
        stopUpdateTimer(); // 停掉
        stopUpdate2Timer();
        stopAutoTimer(); // 停掉

        // A device already added cannot be configured again from here, so the flow stops with an
        // "already exists" toast.
        if (addSuccess) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
            BCLLog.e("tag", "createP2PWifiDevice: --Device already exists");
            return;
        }
        autoNum = 0;
        // With Wi‑Fi off the flow waits on the prompt. Its confirm button opens Wi‑Fi Settings,
        // and returning runs prepareToAdd again.
        if (!WifiSupportUtil.isOpenWifi(this)) {
            showNoWifiDialog();
        } else {
            // Both progress timers restart even when a later stage is already running, so the bar
            // keeps updating after a re-entry.
            startUpdateTimer();
            startUpdate2Timer();
            // A re-entry after login has succeeded must not start another hotspot connection, so
            // only the progress timers are resumed.
            if (CheckSuccess || startCheck || startModify || loginSuccess) {
                BCLLog.e("CheckSuccess || startCheck || startModify || loginSuccess");
                return;
            }
            if (manualConnectWifi) {
                BCLLog.e("Manual operation of foreign APP");
                // In manual mode the hotspot step runs once, not on a timer, and is skipped if the
                // hotspot is already connected.
                if (connectSuccess) {
                    return;
                }
                autoConnectWifi();
            } else {
                startAutoTimer();
            }
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        // Requests both location permissions together. Granting continues as applicationAuthority
        // does, and denial offers the app's permission settings.
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {

                    @Override
                    public void onGranted() {
                        if (WifiSupportUtil.isOpenLocationService(WifiConnectDeviceByWiredController.this)) {
                            startConnectWifi();
                        } else {
                            showLocationServiceDialog();
                        }
                    }

                    @Override
                    public void onDenied() {
                        showSetPermissionDialog();
                    }
                }).request();
    }

    private void showSetPermissionDialog() {
        AssAlertDialog settingDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(WifiConnectDeviceByWiredController.this);
                // Set so that onStart runs prepareToAdd again when the user comes back from the
                // permission settings.
                gotoSystemSetting = true;
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_location_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        settingDialog.show();
    }

    private void showLocationServiceDialog() {
        // A location prompt that is already visible is not created twice. A dismissed one is
        // replaced by a new instance.
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        commonDialog = new CommomDialog(this, R.style.dialog);
        commonDialog.show();
        commonDialog.setTitle(BCLStringUtils.getString(R.string.adm_get_wifi_name_open_location_service));
        commonDialog.isShowTitleInfo(false);
        commonDialog.setTitleSize(18);
        commonDialog.setTitleThickening();
        commonDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                // Returning from location settings reruns prepareToAdd from onStart.
                gotoSystemSetting = true;
            }
        });
    }

    private void gotoResetDevicePage() {
        // Opens the reset flow with the hotspot, factory ID and add parameters. addType is 3 and
        // check is 1.
        Intent intent = new Intent(this, WifiResetNextController.class);
        intent.putExtra("animated", true);
        intent.putExtra("strAPSSID", strAPSSID);
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("factoryID", factoryID);
        intent.putExtra("addType", 3);
        intent.putExtra("connType", connType);
        intent.putExtra("from", fromType);
        intent.putExtra("check", 1);
        intent.putExtra("random", random);
        intent.putExtra("deviceType", deviceType);
        startActivity(intent);
    }

    /**
     * 是否由用户手动连接设备wifi
     */
    private boolean manualConnectWifi;
    /**
     * Set when Settings or a system page is opened. onStart consumes it once to run prepareToAdd
     * again.
     */
    private boolean gotoSystemSetting;

    private AssAlertDialog manualConnectWifiDialog;

    /**
     * Offered after three failed auto-connect rounds. OK switches to manual mode and drops the
     * Wi‑Fi receiver, and cancel abandons the flow.
     */
    private void showManualConnectWifiDialog() {
        if (manualConnectWifiDialog == null) {
            manualConnectWifiDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    BCLLog.logAction("Wifi camera add", "Manual connect wifi dialog, click confirm button.");
                    // From here on, startConnectWifi and autoConnectWifi take the manual branch,
                    // which sends the user to Wi‑Fi Settings.
                    manualConnectWifi = true;
                    if (wifiReceiver != null) {
                        unregisterReceiver(wifiReceiver);
                        wifiReceiver = null;
                    }
                }

                @Override
                public void onCancel() {
                    BCLLog.logAction("Wifi camera add", "Manual connect wifi dialog, click cancel button.");
                    destoryView();
                }
            }, "", BCLStringUtils.getString(R.string.adm_wifi_manual_connect_wifi_dialog_content), BCLStringUtils.getString(R.string.adm_local_setting_cancel), BCLStringUtils.getString(R.string.adm_device_delete_dialog_sure));
        }
        BCLLog.logAction("Wifi camera add", "show manual connect wifi dialog");
        manualConnectWifiDialog.show();
    }

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 安卓Q，程序内连接wifi
     *
     * @param ssid
     * @param wifiPassword
     */
    private void connectWifiAndroidQ(String ssid, String wifiPassword) {
        // Does nothing below Android 10, but initData enables this path only from Android 10 on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
            builder.setSsid(ssid);
            // The hotspot is requested as a WPA2 network with strAPPwd as the passphrase.
            builder.setWpa2Passphrase(wifiPassword);
            WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
            NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
            //设置指定网络传输的类型
            requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            //设置指定网络指定器为WifiNetworkSpecifier
            requestBuilder.setNetworkSpecifier(wifiNetworkSpecifier);
            // The request is kept through networkCallback, so disConnectWifiAndroidQ can release
            // it later by unregistering the callback.
            NetworkRequest request = requestBuilder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                /**
                 * 网络连接成功时调用
                 */
                @Override
                public void onAvailable(Network network) {
                    // Only logged: forward progress comes from the Wi‑Fi broadcast or the SSID
                    // checks, not from this callback.
                    super.onAvailable(network);
                    BCLLog.logAction("Wifi camera add", "requestNetwork...onAvailable");
                }

                /**
                 * 连接失败调用
                 */
                @Override
                public void onUnavailable() {
                    // The system could not provide the network, so the retry dialog is shown on
                    // the UI thread.
                    super.onUnavailable();
                    BCLLog.logAction("Wifi camera add", "requestNetwork...onUnavailable");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRetryAutoConnectWifiDialog();
                        }
                    });
                }
            };
            //参数1：请求, 参数2：回调
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    /**
     * Unregistering the callback releases the network request from connectWifiAndroidQ. It does
     * nothing if no request is held.
     */
    private void disConnectWifiAndroidQ() {
        if (connectivityManager == null || networkCallback == null) return;
        BCLLog.logAction("Wifi camera add", "disConnectWifiAndroidQ");
        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
    }

    /**
     * Watches system Wi‑Fi broadcasts during automatic mode: turning Wi‑Fi off after joining the
     * hotspot fails the add, and joining the hotspot starts the device login.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                //获取当前wifi可用状态
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED: // wifi已经禁用
                        // Wi‑Fi switched off after the hotspot was joined ends the add as a type 3
                        // failure with no reason text.
                        if (connectSuccess) {//添加过程中wifi被关闭
                            ToResultController(false, "", 3);
                        }
                        break;
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) { // wifi连接状态改变的广播
                //获取当前wifi连接状态信息（是否连接了网络和wifi详细信息）
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    // The state comes from the broadcast, while the SSID is read from the current
                    // connection info.
                    NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState(); //网络信息类
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // 获取当前wifi连接信息（wifi名字，速度等）
                    BCLLog.e("Connect device hotspots：state:" + state);
                    BCLLog.logAction("Wifi camera add", "Camera configuration-Connect device hotspots：state:" + state);
                    if (state == NetworkInfo.State.CONNECTED) {
                        BCLLog.e("state == NetworkInfo.State.CONNECTED" + isDealWifiChange);
                        String connectSsid = wifiInfo.getSSID();
                        // Android returns the SSID in double quotes, so the name is wrapped in
                        // quotes before comparing. isDealWifiChange stops repeated CONNECTED
                        // broadcasts from starting login twice.
                        if (connectSsid.equals("\"" + strDevSSID + "\"") && !isDealWifiChange) { //已经连接上目标wifi
                            BCLLog.e("Device wifi information：ssid" + connectSsid + "strDevSSID:" + strDevSSID);
                            BCLLog.logAction("Wifi camera add", "Camera configuration-Device wifi information：ssid" + connectSsid + "strDevSSID:" + strDevSSID);
                            onChooseDeviceWifiSuccess();
                        }
                    }
                }
            }
            // Scan completion is only logged. autoConnectWifi reads the scan list on its own timer
            // ticks.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent
                    .getAction())) {
                BCLLog.logAction("Wifi camera add", "end of wifi scan");
            }
        }
    }

}
