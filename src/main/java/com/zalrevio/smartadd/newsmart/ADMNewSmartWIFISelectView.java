/*
 * A custom layout for the Wi-Fi step of a smart device-add flow: it shows the phone's connected
 * network name, collects that network's password, toggles remembering and showing the password,
 * and hands every user action to a delegate. onResume checks Wi-Fi state at once; if it is off it
 * posts a message that clears the fields and prompts the user, and in either case it starts a
 * timer that polls every TIMER milliseconds. Once Wi-Fi is connected or connecting, the poller
 * sets isOpenwifi, posts a success message and stops itself. The handler then resolves the SSID
 * through formatWifiName, and checkCurrentWIFIName fills the fields from the delegate's saved
 * WLANInfo. setDelegate must be called before any click or success message, since both paths call
 * the delegate without a null check.
 */
package com.zalrevio.smartadd.newsmart;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.basesdk.bean.WLANInfo;
import com.zalrevio.smartadd.util.WifiUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ADMNewSmartWIFISelectView extends RelativeLayout {
    private View view;
    private Context context;
    /**
     * Message codes read by MyHandler; GETWLANINFOSUCCESS starts the SSID lookup and
     * GETWIFIINFOFAILED clears the fields and shows the connect prompt.
     */
    public static final int GETWLANINFOSUCCESS = 1;
    public static final int GETWLANINFOFAILED = 2;
    public static final int GETWIFIINFOFAILED = 3;
    /**
     * Polling period in milliseconds for the timer started in onResume.
     */
    public static final int TIMER = 2000;
    private TextView connectWifiTxt;
    private TextView smartChangeWifiHintTxt;
    private EditText accountEdt;
    private EditText passwordEdt;
    private LinearLayout savePasswordLayout;
    private ImageButton savePasswordImgBtn;    //保存用户名密码按钮
    private LinearLayout passwordShowLl;
    private ImageView passWordImgBtn;          //显示密码按钮
    private RelativeLayout backRL;
    private TextView wifiConfigTxt;

    private List<ScanResult> list;
    private WifiUtils localWifiUtils;
    private String currentWIFIName = null;
    /**
     * Volatile because the timer thread writes it and the click listener reads it on the UI
     * thread.
     */
    private volatile boolean isOpenwifi = false;

    private String password;
    private String account;
    private boolean isSavePassword;
    private boolean isShowPassword;

    private ADMNewSmartWIFISelectDelegate wifiSelectGuideDelegate;

    private String WLAN_userName;
    private String WLAN_password;

    public Handler handler;
    public ArrayList<WLANInfo> listWlanInfo;

    private Timer timers;
    /**
     * Compared with the UTF-8 byte length, not the character count; for example 16 characters of 3
     * bytes each make 48 bytes and are rejected.
     */
    private static final int MAX_WIFI_SSID = 47;    // wifi最大长度

    public ADMNewSmartWIFISelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        /** 导入新布局 **/
        view = LayoutInflater.from(context).inflate(R.layout.activity_new_wifiselect, this);

        initVaraible();
        addListener();

        // Created after inflation; the no-argument Handler binds to the looper of the thread that
        // builds this view, so posted messages run there.
        handler = new MyHandler();
        listWlanInfo = new ArrayList<>();
    }

    private void initVaraible() {
        connectWifiTxt = findViewById(R.id.txt_smart_next);
        wifiConfigTxt = findViewById(R.id.txt_wifi_config);
        savePasswordImgBtn = findViewById(R.id.savePasswordImgBtn);
        accountEdt = findViewById(R.id.accountEdtText);
        // The placeholder text stays until a real SSID is found, and the next-step check treats it
        // as "no account".
        accountEdt.setText(BCLStringUtils.getString(R.string.adm_WLAN_scanning));
        accountEdt.setFocusable(false);
        passwordEdt = findViewById(R.id.passwordEdt);
        passwordShowLl = findViewById(R.id.ll_password_show);
        passWordImgBtn = findViewById(R.id.password_img_btn);
        savePasswordLayout = findViewById(R.id.savePasswordLayout);
        backRL = findViewById(R.id.rl_title_back);
        smartChangeWifiHintTxt = findViewById(R.id.txt_smart_change_wifi_hint);

        RelativeLayout ll_wifi_img = findViewById(R.id.ll_wifi_img);
        richWifiConfig(wifiConfigTxt);
        richEditorSmartChangeWifiHint(smartChangeWifiHintTxt);

        // The image block's top margin is one eighth of the screen height minus 280 dp; with a
        // 1920 px screen where 280 dp is 840 px, maxTop is 1080 and the margin is 135 px.
        int maxTop = ScreenUtils.getScreenHeight(context) - DensityUtil.dip2px(context, 280);
        // Built from the existing params so the width and height are kept, and the BELOW rule
        // places the block under the info area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll_wifi_img.getLayoutParams());
        params.addRule(RelativeLayout.BELOW, R.id.ll_wifi_info);
        params.setMargins(0, maxTop * 1 / 8, 0, 0);
        ll_wifi_img.setLayoutParams(params);
    }

    private void richWifiConfig(TextView wifiConfigTxt) {
        // Without a context the text keeps its inflated content and only a log line is written.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        String config = BCLStringUtils.getString(R.string.adm_new_smart_camera_require_for_wifi);
        // The whole requirement string gets the theme colour and an underline.
        RichEditorUtil.getInstance(config).builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color))
                .setUnderscore(config)
                .setText(wifiConfigTxt);
    }

    private void richEditorSmartChangeWifiHint(TextView textView) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        // The hint is three strings joined; the first piece is coloured blue, and the last piece
        // gets the theme colour and an underline, so those two pieces are fetched again to select
        // the spans.
        String totalText = BCLStringUtils.format("%s%s%s",
                BCLStringUtils.getString(R.string.adm_new_smart_change_wifi_hint_foreground),
                BCLStringUtils.getString(R.string.adm_new_smart_change_wifi_hint_not_want_network),
                BCLStringUtils.getString(R.string.adm_new_smart_change_wifi_hint_underline));
        String underline = BCLStringUtils.getString(R.string.adm_new_smart_change_wifi_hint_underline);
        String foreground = BCLStringUtils.getString(R.string.adm_new_smart_change_wifi_hint_foreground);
        RichEditorUtil.getInstance(totalText).builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(getResources().getColor(R.color.add_device_info_blue_txt), foreground)
                .setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color), underline)
                .setUnderscore(underline)
                .setText(textView);
    }

    private void addListener() {
        connectWifiTxt.setOnClickListener(new onClick());
        savePasswordImgBtn.setOnClickListener(new onClick());
        savePasswordLayout.setOnClickListener(new onClick());
        accountEdt.setOnClickListener(new onClick());
        passWordImgBtn.setOnClickListener(new onClick());
        passwordShowLl.setOnClickListener(new onClick());
        backRL.setOnClickListener(new onClick());
        smartChangeWifiHintTxt.setOnClickListener(new onClick());
        wifiConfigTxt.setOnClickListener(new onClick());
        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns; at 32 or more characters every further edit shows the toast again,
                // and the text is not cut.
                if (s.toString().length() >= 32) {
                    T.showShort(context, BCLStringUtils.getString(R.string.adm_smart_password_max_32));
                }
            }
        });
    }

    private void checkCurrentWIFIName(String ssid) {
        // formatWifiName returns null when it cannot resolve a name, and a literal "unknow ssid"
        // is also treated as unknown, so all three cases reset the field to the placeholder.
        if (ssid == null || "".equals(ssid) || "unknow ssid".equals(ssid)) {
            accountEdt.setText(BCLStringUtils.getString(R.string.adm_WLAN_scanning));
            // Android 8.0及以上获取不到WiFi名时，提示打开位置信息
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below Android 8.0 only the placeholder is shown; from 8.0 on, a dialog offers to
                // open location settings.
                return;
            }
            AssAlertDialog dialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(locationIntent);
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(R.string.adm_get_wifi_name_open_location_service));
            dialog.show();
            return;
        }
        // From here the delegate must be set; when it has no saved info for this SSID, the
        // password field and the remember flag are left as they were.
        accountEdt.setText(ssid);
        if (wifiSelectGuideDelegate.getWifiInfo(ssid) != null) {
            WLAN_userName = wifiSelectGuideDelegate.getWifiInfo(ssid).getWLAN_userName();
            WLAN_password = wifiSelectGuideDelegate.getWifiInfo(ssid).getWLAN_password();
            isSavePassword = wifiSelectGuideDelegate.getWifiInfo(ssid).isSaveSuccessful();
            // The remember icon is set from the saved flag so the icon and isSavePassword agree.
            if (isSavePassword) {
                savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass_pass);
            } else {
                savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass);
            }
            passwordEdt.setText(WLAN_password);
        }
    }

    /**
     * One listener type serves every clickable view and branches on the view id.
     */
    private class onClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.txt_smart_next) {
                // isOpenwifi becomes true only after the poller has seen Wi-Fi connected or
                // connecting.
                if (isOpenwifi) {
                    password = passwordEdt.getText().toString();
                    account = accountEdt.getText().toString();
                    // An empty name or the scanning placeholder cannot be submitted.
                    if (TextUtils.isEmpty(account)
                            || account.equals(BCLStringUtils.getString(R.string.adm_WLAN_scanning))) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_WLAN_account_not_correct));
                        return;
                    }
                    try {
                        // UTF-8 is a charset every Java platform must support, so the catch only
                        // logs, and the flow then carries on to save.
                        if (account.getBytes("utf-8").length > MAX_WIFI_SSID) {
                            ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_smart_camera_wifi_ssid_long));
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The credentials and the remember flag are handed over before the next step,
                    // so the delegate can use them when it moves on.
                    wifiSelectGuideDelegate.saveWifiInfo(account,
                            password, isSavePassword);
                    wifiSelectGuideDelegate.onClickNextStep();
                } else {
                    ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_smart_camera_select_wifi_help));
                }
            } else if (i == R.id.txt_smart_change_wifi_hint) {
                wifiSelectGuideDelegate.onClickAccount();
            } else if (i == R.id.savePasswordImgBtn || i == R.id.savePasswordLayout) {
                // The flag and the icon are flipped together so they stay in step.
                if (isSavePassword) {
                    savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass);
                    isSavePassword = false;
                } else {
                    savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass_pass);
                    isSavePassword = true;
                }
            } else if (i == R.id.ll_password_show || i == R.id.password_img_btn) {
                if (isShowPassword) {
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end of the text.
                    passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdt.setSelection(passwordEdt.getText().toString().length());
                    isShowPassword = false;
                    passWordImgBtn.setBackgroundResource(R.drawable.adm_device_pwd_apper);
                } else {
                    passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdt.setSelection(passwordEdt.getText().toString().length());
                    isShowPassword = true;
                    passWordImgBtn.setBackgroundResource(R.drawable.adm_device_pwd_open);
                }
            } else if (i == R.id.rl_title_back) {
                // true tells the delegate that the user pressed back.
                wifiSelectGuideDelegate.onClickBack(true);
            } else if (i == R.id.txt_wifi_config) {
                wifiSelectGuideDelegate.onClickWifiConfig();
            }
        }
    }

    // 判断当前连接的WiFi是否为指定的网络
    public boolean wifiName() {
        // Requires account to be set by an earlier next-step click and localWifiUtils to be set by
        // an earlier lookup; the comparison uses the name with its quotes removed.
        currentWIFIName = formatWifiName(localWifiUtils.getConnectedSSID());
        return !TextUtils.isEmpty(currentWIFIName) && account.equals(currentWIFIName);
    }

    /**
     * 格式化wifi名称，去掉两端的引号；无法识别时返回null
     */
    private String formatWifiName(String ssid) {
        // Each call makes a new WifiUtils and refreshes the scan list, replacing the shared
        // localWifiUtils and list.
        localWifiUtils = new WifiUtils(context);
        list = localWifiUtils.getScanResults();
        if (!TextUtils.isEmpty(ssid)) {
            // A connected name matches a scan entry either exactly or in quoted form; for example
            // the connected name "\"Home\"" matches scan SSID Home, and Home is returned.
            for (int i = 0; i < list.size(); i++) {
                ScanResult record = list.get(i);
                if (!TextUtils.isEmpty(record.SSID)) {
                    // The match is exact, with or without quotes around the connected name.
                    if (ssid.equals(record.SSID) || ssid.equals("\"" + record.SSID + "\"")) {
                        String deviceName = record.SSID;
                        // Quotes are removed from the scan entry only when it has them at both
                        // ends.
                        if (deviceName.substring(0, 1).equals("\"") && deviceName.substring(deviceName.length() - 1).equals("\"")) {
                            deviceName = deviceName.substring(1, deviceName.length() - 1);
                        }
                        return deviceName;
                    }
                }
            }
            // Used when no scan entry matches; a quoted name such as "\"Office\"" returns Office,
            // while an unquoted name with no match returns null.
            if (ssid.substring(0, 1).equals("\"") && ssid.substring(ssid.length() - 1).equals("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
                return ssid;
            }
        }
        return null;
    }

    /**
     * Sets the name field directly, bypassing the SSID lookup.
     */
    public void setAccountEdtText(String wlanNmae) {
        accountEdt.setText(wlanNmae);
    }

    public void setPasswordEdt(String name) {
        passwordEdt.setText(name);
    }

    /**
     * Returns the raw name, still quoted if the system quotes it; localWifiUtils must already have
     * been created by a lookup.
     */
    public String getConnectedSSID() {
        return localWifiUtils.getConnectedSSID();
    }

    /**
     * Called from the timer thread; posting through the handler moves the lookup and field updates
     * onto the handler's thread.
     */
    public void conWifiSuccess() {
        Message msg = new Message();
        msg.what = GETWLANINFOSUCCESS;
        handler.sendMessage(msg);
    }

    /**
     * Posts the failure code, which clears both fields and asks the user to connect to Wi-Fi.
     */
    public void wifiUserName() {
        Message msg = new Message();
        msg.what = GETWIFIINFOFAILED;
        handler.sendMessage(msg);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GETWLANINFOFAILED) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_WLAN_failed_to_open));
            } else if (msg.what == GETWLANINFOSUCCESS) {
                // The raw connected name is read and then normalised before it is displayed.
                localWifiUtils = new WifiUtils(context);
                currentWIFIName = localWifiUtils.getConnectedSSID();
                currentWIFIName = formatWifiName(currentWIFIName);
                checkCurrentWIFIName(currentWIFIName);
            } else if (msg.what == GETWIFIINFOFAILED) {
                // The fields are cleared first so no stale credentials stay behind the dialog;
                // pressing OK opens the delegate's account flow.
                accountEdt.setText("");
                passwordEdt.setText("");
                AssAlertDialog dialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        wifiSelectGuideDelegate.onClickAccount();
                    }

                    @Override
                    public void onCancel() {
                    }
                }, BCLStringUtils.getString(R.string.adm_new_smart_connect_wifi));
                dialog.show();
            }
        }
    }

    /**
     * Disconnecting counts as off, so the prompt appears before polling begins.
     */
    public void onResume() {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.DISCONNECTING) {
            isOpenwifi = false;
            wifiUserName();
        }
        // Any earlier poller is cancelled so only one timer runs after repeated resumes.
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
        // The task cancels the local timer it captured, so it stops itself even if timers later
        // points to a newer one; it runs after no delay and then every TIMER milliseconds on the
        // timer's thread.
        final Timer timer = new Timer();
        timers = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NetworkInfo.State wifiState = null;
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                    conWifiSuccess();
                    isOpenwifi = true;
                    timer.cancel();
                }
            }
        }, 0, TIMER);
    }

    /**
     * Stops polling; Timer.cancel may be called again on a timer that has already stopped, so this
     * also works after the poller has ended itself.
     */
    public void cancelTimer() {
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
    }

    /**
     * Drops pending messages and releases the handler; polling should be stopped first, since the
     * poller posts through this field.
     */
    public void cancelHandler() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Must be called before the user can click or a success message arrives.
     */
    public void setDelegate(ADMNewSmartWIFISelectDelegate smartWIFISelectGuideDelegate) {
        wifiSelectGuideDelegate = smartWIFISelectGuideDelegate;
    }

    public interface ADMNewSmartWIFISelectDelegate {

        /*********************************点击下一步按钮接口回调********************************/
        void onClickNextStep();

        /*********************************点击 account 项接口回调********************************/
        void onClickAccount();

        /**
         * Called with the name, the password and the remember flag just before onClickNextStep.
         */
        void saveWifiInfo(String wlanName, String wlanPass, Boolean savePassword);

        /********************************点击返回键回调********************************/
        void onClickBack(boolean isUserClicked);

        /**
         * Called when the Wi-Fi requirement text is tapped.
         */
        void onClickWifiConfig();

        /**
         * 获取指定WIFI的保存信息
         */
        WLANInfo getWifiInfo(String wlanName);
    }
}
