/*
 * Activity that hosts the Wi-Fi selection view and serves as its delegate. onCreate reads the
 * from, searchType and barCode extras and creates one WLANInfo. That WLANInfo is filled both by
 * saveWifiInfo, which also stores the credentials through TDDataSDK, and by getWifiInfo, which
 * reloads them. onClickNextStep checks that the connected Wi-Fi matches the entered account. It
 * then forwards the credentials, a random MAC and the extras to one of two activities chosen by
 * searchType. Back, from the button or the key, asks for confirmation before routing home, and
 * onResume and onDestroy are forwarded to the view.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalrevio.R;
import com.mobile.basesdk.bean.WLANInfo;
import com.zalrevio.smartadd.util.RandomMacAddress;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 畅连WiFi选择
 */
public class ADMSmartWIFISelectGuideController extends Activity implements ADMSmartWIFISelectGuide.ADMSmartWIFISelectGuideDelegate {
    /**
     * Result code matched in onActivityResult; the name comes from an extra called "wifiName".
     */
    private static final int ResultCode = 0;
    private String TAG = "ADMSmartWIFISelectGuideController";
    /**
     * The single WLANInfo that saveWifiInfo writes, getWifiInfo refreshes and onClickNextStep
     * reads.
     */
    private WLANInfo wlanInfo;
    private ADMSmartWIFISelectGuide ADMSmartWIFISelectGuide;
    private String wifiSSID;
    private String wlanPassword;
    private Timer timers;
    /**
     * From the launch extras. A missing bundle or key leaves the ints at 0, so searchType 0
     * selects the cloud guide screen.
     */
    private int fromTag;
    private int searchType;
    private String barCode;//序列号或者条码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// >=4.4
            Window window = getWindow();
            // 透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content lay out behind transparent system bars, with dark status bar icons
            // through StatusBarUtil.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        }
        setContentView(R.layout.activity_wifiselect_controller);
        getBundleData();
        ADMSmartWIFISelectGuide = (ADMSmartWIFISelectGuide) findViewById(R.id.wifiselectguide);
        // The delegate is wired in onCreate, before onResume starts the view's polling that calls
        // back into it.
        ADMSmartWIFISelectGuide.setDelegate(this);
        wlanInfo = new WLANInfo();
    }

    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            BCLLog.e(TAG, "bundle == null");
            return;
        }
        fromTag = bundle.getInt("from");
        searchType = bundle.getInt("searchType");
        barCode = bundle.getString("barCode");
    }

    @Override
    public void onClickBack() {
        // Confirmation dialog; only OK leaves for the home screen.
        new AssAlertDialog(ADMSmartWIFISelectGuideController.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                activitySkipToMain(fromTag);
            }
        }, BCLStringUtils.getString(R.string.adm_qure_quit_camera)).show();
    }

    @Override
    public void saveWifiInfo(String account, String password, Boolean isSave) {
        wlanInfo.setWLAN_userName(account);
        wlanInfo.setWLAN_password(password);
        wlanInfo.setSaveSuccessful(isSave);
        // When saving is off, the account is stored with an empty password. The in-memory WLANInfo
        // still keeps the typed password for the next step, and a non-zero SDK result is only
        // logged.
        if (isSave) {
            if (TDDataSDK.getInstance().setWiFiInfo(account, password, isSave) != 0) {
                BCLLog.d(TAG, "saveWifiInfo Fail");
            }
        } else {
            if (TDDataSDK.getInstance().setWiFiInfo(account, "", isSave) != 0) {
                BCLLog.d(TAG, "saveWifiInfo Fail");
            }
        }
    }

    @Override
    public WLANInfo getWifiInfo(String WLAN_userName) {
        // Always returns the same wlanInfo, never null. The JSON keys "password" and "issave" (1
        // means saved) overwrite its fields; empty or unparsable JSON leaves an empty password and
        // no save flag.
        String wifiJson = TDDataSDK.getInstance().getWifiInfo(WLAN_userName);
        // Resetting first keeps a failed lookup from showing the password of the SSID looked up
        // before.
        if (wlanInfo != null) {
            wlanInfo.setWLAN_password("");
            wlanInfo.setSaveSuccessful(false);
        }
        if (!TextUtils.isEmpty(wifiJson)) {
            try {
                JSONObject jsonObject = new JSONObject(wifiJson);
                String password = jsonObject.getString("password");
                // Both keys are read before either field is set, so JSON without "issave" applies
                // neither the password nor the flag.
                boolean isSave = jsonObject.getInt("issave") == 1 ? true : false;
                if (wlanInfo != null) {
                    wlanInfo.setWLAN_password(password);
                    wlanInfo.setSaveSuccessful(isSave);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wlanInfo;
    }

    /**
     * 跳转到APP的主界面
     */
    private void activitySkipToMain(int tag) {
        // Opens the home activity through its ARouter path and finishes this screen; the tag
        // argument is not read.
        ARouter.getInstance()
                .build("/homemodule/homemodule/main/HMHomeActivity")
                .navigation(this);
        this.finish();
    }

    @Override
    public void onClickNextStep() {
        // 当前连接的WIFI与所填账号一致且为WIFI网络时跳转下一界面
        if (ADMSmartWIFISelectGuide.wifiName() && NetUtils.isWifi(getApplicationContext())) {
            //跳转到配对
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (wlanInfo == null) {
                BCLLog.e(TAG, "wlanInfo == null");
                return;
            }
            // These values come from saveWifiInfo, which the view calls just before
            // onClickNextStep.
            bundle.putString("wlanUser", wlanInfo.getWLAN_userName());
            bundle.putString("wlanPassword", wlanInfo.getWLAN_password());
            bundle.putInt("searchType", searchType);
            // A random MAC joined with ":" separators is sent, not the device's own address.
            bundle.putString("localMacAddress", getRandomMacAddress());
            bundle.putInt("from", fromTag);
            // A null barCode becomes "" so that the next screen always gets a string.
            if (barCode == null) {
                barCode = "";
            }
            bundle.putString("barCode", barCode);
            intent.putExtras(bundle);
            // searchType 0 opens the cloud success guide and 1 opens the QR code screen.
            if (searchType == 0) {
                intent.setClass(this, ADMSmartConCloudSuccGuideController.class);
            } else if (searchType == 1) {
                intent.setClass(this, ADMSmartQRCodeCreateController.class);
            }
            startActivity(intent);
            // Finishing removes this screen from the back stack once pairing starts.
            finish();
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_smart_camera_select_wifi_help));
        }
    }

    @Override
    public void onClickAccount() {
        // Opens the system Wi-Fi settings; when the user comes back, onResume restarts polling and
        // refills the SSID.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the view's Wi-Fi polling.
        ADMSmartWIFISelectGuide.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            switch (resultCode) {
                case ResultCode:
                    wifiSSID = bundle.getString("wifiName");
                    if (wifiSSID == null || "".equals(wifiSSID)) {
                        BCLLog.e(TAG, "wifiSSID == null");
                        return;
                    }
                    ADMSmartWIFISelectGuide.setAccountEdtText(wifiSSID);
                    String connectedSSID = ADMSmartWIFISelectGuide.getConnectedSSID();
                    if (getWifiInfo(wifiSSID) == null && "".equals(wifiSSID)) {
                        BCLLog.e(TAG, "getWifiInfo(wifiSSID) == null");
                        return;
                    }

                    // The comparison uses the raw connected name, which may be quoted. For
                    // example, "Home" against "\"Home\"" counts as different, so the stored
                    // password is loaded.
                    if (!wifiSSID.equals(connectedSSID)) {
                        wlanPassword = getWifiInfo(wifiSSID).getWLAN_password();
                        ADMSmartWIFISelectGuide.setPasswordEdt(wlanPassword);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press, not auto-repeats, opens the exit dialog, and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //监听返回键
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the MAC address from WifiManager's current connection info; onClickNextStep uses
     * getRandomMacAddress instead.
     */
    public String getLocalMacAddress() {
        final WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public String getRandomMacAddress() {
        return RandomMacAddress.getMacAddrWithFormat(":");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timers != null) {
            timers.cancel();
            timers = null;
        }
        // Stops the view's polling timer and clears its queued messages after the activity is
        // destroyed.
        ADMSmartWIFISelectGuide.onDestroyView();
    }
}
