/*
 * Runs the Wi-Fi step of the add flow as an Activity that hosts ADMNewSmartWIFISelectView and acts
 * as its delegate. The view reports credentials through saveWifiInfo and asks for stored ones
 * through getWifiInfo. Both read and write a single shared WLANInfo and store the data through
 * TDDataSDK. Going to the next step requires the phone to be on Wi-Fi and the view's name check to
 * pass, asks for confirmation when no password is held, and then hands the SSID, password, a
 * random MAC and the "from" tag to the QR code screen. A picked network coming back through
 * onActivityResult fills the SSID field, and also the stored password when it is not the connected
 * network.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.content.Intent;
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
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMNewSmartWIFISelectController extends Activity implements ADMNewSmartWIFISelectView.ADMNewSmartWIFISelectDelegate {

    private ADMNewSmartWIFISelectView ADMNewSmartWIFISelectView;
    /**
     * Compared with the incoming resultCode in onActivityResult; a picked network is applied only
     * for this value.
     */
    private static final int ResultCode = 0;
    /**
     * Shared by saveWifiInfo, getWifiInfo and nextStep; each call of getWifiInfo or saveWifiInfo
     * overwrites the previous values.
     */
    private WLANInfo wlanInfo;
    private String wifiSSID;
    private String wlanPassword;
    private String TAG = "ADMSmartWIFISelectGuideController";
    /**
     * Read from the launch extras and passed unchanged to the QR code screen.
     */
    private int fromTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the theme is set after super.onCreate but still before setContentView, so the
        // inflated layout uses it.
        setTheme(ThemeUtils.getAppTheme());
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_wifiselect_controller);
        getBundleData();
        ADMNewSmartWIFISelectView = (ADMNewSmartWIFISelectView) findViewById(R.id.newwifiselectguide);
        ADMNewSmartWIFISelectView.setDelegate(this);
        // The delegate is attached before this object exists, which is why getWifiInfo checks
        // wlanInfo for null.
        wlanInfo = new WLANInfo();
    }

    /**
     * @Des 获取bundle中的数据
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            BCLLog.e(TAG, "bundle == null");
            return;
        }
        // getInt returns 0 when the "from" key is absent, as with the empty bundle sent by the
        // start screen.
        fromTag = bundle.getInt("from");
    }

    @Override
    public void onClickBack(final boolean blackPress) {
        // false leaves at once. true, as sent by the back key, asks for confirmation first.
        if (!blackPress) {
            activitySkipToMain(fromTag);
            return;
        }
        AssAlertDialog assAlertDialog = new AssAlertDialog(ADMNewSmartWIFISelectController.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                activitySkipToMain(fromTag);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.adm_qure_quit_camera));

        assAlertDialog.show();
    }

    @Override
    public void saveWifiInfo(String WLAN_userName, String WLAN_password, Boolean saveSuccessful) {

        wlanInfo.setWLAN_userName(WLAN_userName);
        wlanInfo.setWLAN_password(WLAN_password);
        wlanInfo.setSaveSuccessful(saveSuccessful);
        // Unboxing the Boolean requires a non-null argument. When not saving, the SDK receives an
        // empty password, while wlanInfo keeps the typed one for the next step.
        if (saveSuccessful) {
            int save = TDDataSDK.getInstance().setWiFiInfo(WLAN_userName, WLAN_password, saveSuccessful);
            if (save != 0) {
                // A non-zero return code is only logged; the in-memory values are already updated.
                BCLLog.d(TAG, "saveWifiInfo Fail");
            }
        } else {
            int save = TDDataSDK.getInstance().setWiFiInfo(WLAN_userName, "", saveSuccessful);
            if (save != 0) {
                BCLLog.d(TAG, "saveWifiInfo Fail");
            }
        }
    }

    @Override
    public WLANInfo getWifiInfo(String SSID) {
        // The answer is expected to be JSON with "issave" (1 means saved) and "password". On an
        // empty answer or a missing key, wlanInfo is returned with an empty password and no save flag.
        String answer = TDDataSDK.getInstance().getWifiInfo(SSID);
        // Clearing these first stops a previous network's password from carrying over to an SSID
        // that has nothing stored.
        if (wlanInfo != null) {
            wlanInfo.setWLAN_password("");
            wlanInfo.setSaveSuccessful(false);
        }
        if (!TextUtils.isEmpty(answer)) {
            try {
                JSONObject jsonAnswer = new JSONObject(answer);
                // For example, {"issave":1,"password":"abc"} yields password "abc" with saved
                // true, while issave 0 keeps the password but marks it unsaved.
                int save = jsonAnswer.getInt("issave");
                String password = jsonAnswer.getString("password");
                boolean saveSuccessful = false;
                if (save == 1) {
                    saveSuccessful = true;
                }
                if (wlanInfo != null) {
                    wlanInfo.setWLAN_password(password);
                    wlanInfo.setSaveSuccessful(saveSuccessful);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wlanInfo;
    }

    /**
     * 跳转到主界面
     */
    private void activitySkipToMain(int fromTag) {
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    // 跳转到扫描设备条码页面
    @Override
    public void onClickNextStep() {
        // Both checks are needed: the view's name check and an actual Wi-Fi connection on the
        // device.
        if (!ADMNewSmartWIFISelectView.wifiName() || !NetUtils.isWifi(getApplicationContext())) {
            //提示手机未连接WiFi
            T.showShort(this, BCLStringUtils.getString(R.string.adm_smart_camera_select_wifi_help));
            return;
        }
        if (wlanInfo == null) {
            BCLLog.e(TAG, "wlanInfo == null");
            return;
        }
        // A null or empty password still lets the user go on, but only after confirming the
        // dialog.
        if (wlanInfo.getWLAN_password() == null || "".equals(wlanInfo.getWLAN_password())) {
            AssAlertDialog assAlertDialog = new AssAlertDialog(ADMNewSmartWIFISelectController.this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    nextStep();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.adm_new_smart_search_dev_without_pwd));
            assAlertDialog.show();
        } else {
            nextStep();
        }
    }

    private void nextStep() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // searchType is fixed at 1 and barCode is empty for this path. The password sent is
        // whatever wlanInfo holds at that moment.
        bundle.putString("wlanUser", wlanInfo.getWLAN_userName());
        bundle.putString("wlanPassword", wlanInfo.getWLAN_password());
        bundle.putInt("searchType", 1);
        // A fresh colon-separated random MAC is generated on every call, so repeated taps send
        // different addresses.
        bundle.putString("localMacAddress", getRandomMacAddress());
        bundle.putInt("from", fromTag);
        bundle.putString("barCode", "");
        intent.putExtras(bundle);
        intent.setClass(this, ADMNewSmartQRCodeController.class);
        startActivity(intent);
    }

    @Override
    public void onClickAccount() {
        // Opens the system Wi-Fi settings; onResume then forwards to the view when the user
        // returns.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void onClickWifiConfig() {
        Intent intent = new Intent();
        intent.setClass(ADMNewSmartWIFISelectController.this, ADMNewSmartFailedHtmlInfo.class);
        // The help screen receives helpType 2.
        intent.putExtra("helpType", 2);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADMNewSmartWIFISelectView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && null != data.getExtras()) {
            Bundle bundle = data.getExtras();
            if (ResultCode == resultCode) {
                wifiSSID = bundle.getString("wifiName");
                // An empty or missing wifiName leaves the fields untouched.
                if (wifiSSID == null || "".equals(wifiSSID)) {
                    BCLLog.e(TAG, "wifiSSID == null");
                    return;
                }
                ADMNewSmartWIFISelectView.setAccountEdtText(wifiSSID);
                String ConnectedSSID = ADMNewSmartWIFISelectView.getConnectedSSID();
                if (getWifiInfo(wifiSSID) == null && "".equals(wifiSSID)) {
                    BCLLog.e(TAG, "getWifiInfo(wifiSSID) == null");
                    return;
                }
                // The stored password is looked up only when the picked network differs from the
                // connected one. Otherwise the password field keeps what the view already shows.
                if (!wifiSSID.equals(ConnectedSSID)) {
                    wlanPassword = getWifiInfo(wifiSSID).getWLAN_password();
                    ADMNewSmartWIFISelectView.setPasswordEdt(wlanPassword);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 生成随机MAC地址
     */
    public String getRandomMacAddress() {
        return RandomMacAddress.getMacAddrWithFormat(":");
    }

    @Override
    protected void onDestroy() {
        // The view's timer and handler are cancelled before the activity is destroyed.
        ADMNewSmartWIFISelectView.cancelTimer();
        ADMNewSmartWIFISelectView.cancelHandler();
        super.onDestroy();
    }
}
