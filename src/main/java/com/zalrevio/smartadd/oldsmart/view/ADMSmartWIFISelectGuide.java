/*
 * Drives a Wi-Fi selection screen: an SSID field that cannot be typed into, a password field, and
 * toggles for saving and showing the password. The host must call setDelegate first, then
 * onResume. onResume polls the Wi-Fi state every two seconds on a Timer thread. Once the state is
 * connected, it posts GETWLANINFOSUCCESS to a handler, which reads the connected SSID, strips its
 * quotes, shows it, and asks the delegate for any stored password. The Next button checks the
 * state flag and the account text before passing the account, password and save flag to the
 * delegate. onDestroyView stops the polling and drops queued messages.
 */
package com.zalrevio.smartadd.oldsmart.view;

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

import com.zalrevio.R;
import com.mobile.basesdk.bean.WLANInfo;
import com.zalrevio.smartadd.util.WifiUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 畅连WiFi选择
 */
public class ADMSmartWIFISelectGuide extends RelativeLayout {

    private EditText accountEdt;
    private EditText passwordEdt;
    private RelativeLayout smartWifiNextRl;
    private ImageButton accountImgBtn;
    private ImageButton savePasswordImgBtn;
    private ImageView imgBack;
    private WifiUtils localWifiUtils;
    private List<ScanResult> list;
    /**
     * Last formatted connected SSID, written both by the success message and by wifiName.
     */
    private String currentWIFIName = null;
    private LinearLayout passwordShowLl;
    private LinearLayout savePasswordLayout;
    private ImageView passWordImgBtn;

    private View view;
    private Context context;
    private ImageView cancelImg;
    private ADMSmartWIFISelectGuideDelegate wifiSelectGuideDelegate;
    /**
     * Created in the constructor, so its messages run on the thread that built the view. The Timer
     * thread posts through it so that field updates happen there.
     */
    public Handler handler;
    public ArrayList<WLANInfo> listWlanInfo;
    /**
     * Polling period in milliseconds passed to Timer.schedule, here 2000.
     */
    public static final int TIMER = 2 * 1000;

    /**
     * Message codes handled by MyHandler; each is posted by one of the three small methods below.
     */
    public static final int GETWLANINFOSUCCESS = 1;
    public static final int GETWLANINFOFAILED = 2;
    public static final int GETWIFIINFOFAILED = 3;
    // 是否打开wlan
    private volatile boolean isOpenwifi = false;
    private String account;// 账号
    private String password;// 密码
    private boolean isSavePassword;// 保存密码
    private boolean isShowPassword;// 显示密码
    private Timer timers;
    /**
     * Limit in UTF-8 bytes, not characters. For example, 16 Chinese characters take 48 bytes and
     * are rejected, while an ASCII name of 47 letters passes.
     */
    private static final int MAX_WIFI_SSID = 47;// wifi 账号名称最大值

    public ADMSmartWIFISelectGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // in initVaraible resolve on this view.
        view = LayoutInflater.from(context).inflate(R.layout.activity_wifiselect, ADMSmartWIFISelectGuide.this);
        // 初始化
        initVaraible();
        // 监听
        addListener();
        handler = new MyHandler();
        listWlanInfo = new ArrayList<>();
    }

    private void initVaraible() {
        smartWifiNextRl = (RelativeLayout) findViewById(R.id.rl_smart_next);
        accountImgBtn = (ImageButton) findViewById(R.id.accountImgBtn);
        savePasswordImgBtn = (ImageButton) findViewById(R.id.savePasswordImgBtn);
        accountEdt = (EditText) findViewById(R.id.accountEdtText);
        // The field starts with the scanning placeholder and cannot be typed into, so only code
        // changes it. The Next handler treats this same placeholder text as "no SSID chosen".
        accountEdt.setText(BCLStringUtils.getString(R.string.adm_WLAN_scanning));
        accountEdt.setFocusable(false); //禁用输入框
        passwordEdt = (EditText) findViewById(R.id.passwordEdt);

        passwordShowLl = (LinearLayout) findViewById(R.id.ll_password_show);
        passWordImgBtn = (ImageView) findViewById(R.id.password_img_btn);
        savePasswordLayout = (LinearLayout) findViewById(R.id.savePasswordLayout);
        cancelImg = (ImageView) findViewById(R.id.cancelImg);
        cancelImg.setColorFilter(context.getResources().getColor(R.color.white));
    }

    private void addListener() {
        // Every view gets its own listener instance, but all of them share one id switch.
        smartWifiNextRl.setOnClickListener(new onClick());
        accountImgBtn.setOnClickListener(new onClick());
        savePasswordImgBtn.setOnClickListener(new onClick());
        savePasswordLayout.setOnClickListener(new onClick());
        accountEdt.setOnClickListener(new onClick());
        passWordImgBtn.setOnClickListener(new onClick());
        passwordShowLl.setOnClickListener(new onClick());
        cancelImg.setOnClickListener(new onClick());

        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows a toast at 32 or more characters but keeps the text; nothing here cuts the
                // input short.
                if (editable.toString().length() >= 32) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_smart_password_max_32));
                }
            }
        });
    }

    /**
     * 检验当前WIFI取值
     *
     * @param ssid
     */
    private void checkCurrentWIFIName(String ssid) {
        // Null, empty or the literal "unknow ssid" all count as not knowing the SSID. A name that
        // formatWifiName could not match or unquote arrives here as null.
        if (ssid == null || "".equals(ssid) || "unknow ssid".equals(ssid)) {
            accountEdt.setText(BCLStringUtils.getString(R.string.adm_WLAN_scanning));

            // On Android 8.0 and later the dialog's OK button opens the system location settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0以上
                new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(mIntent);
                    }
                }, BCLStringUtils.getString(R.string.adm_get_wifi_name_open_location_service)).show();
            }
            // Returning early leaves the password field and the save flag as they were.
            return;
        }
        accountEdt.setText(ssid);

        // The delegate is asked once for the null test and once for each field. The controller's
        // implementation hands back one shared WLANInfo, refreshed on each call.
        if (wifiSelectGuideDelegate.getWifiInfo(ssid) != null) {
            WLAN_userName = wifiSelectGuideDelegate.getWifiInfo(ssid).getWLAN_userName();
            WLAN_password = wifiSelectGuideDelegate.getWifiInfo(ssid).getWLAN_password();
            isSavePassword = wifiSelectGuideDelegate.getWifiInfo(ssid).isSaveSuccessful();
            // The save icon and isSavePassword follow the stored flag, so pressing Next without
            // touching the toggle saves the same choice again.
            if (isSavePassword) {
                savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass_pass);
            } else {
                savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass);
            }
            passwordEdt.setText(WLAN_password);
        }
    }

    /**
     * 判断当前连接的WIFI是否为所填账号
     *
     * @return
     */
    public boolean wifiName() {
        // Precondition: account is only assigned in the Next click handler, before it calls
        // onClickNextStep, which is where the controller calls this. Example: field "Home" and
        // connected "\"Home\"" format to Home, so the result is true.
        currentWIFIName = formatWifiName(localWifiUtils.getConnectedSSID());
        if (TextUtils.isEmpty(currentWIFIName)) {
            return false;
        } else {
            if (account.equals(currentWIFIName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化WIFI名称，去掉首尾引号
     *
     * @return
     */
    private String formatWifiName(String currentWIFIName) {
        // Builds a new WifiUtils and takes a fresh scan list on each call; getConnectedSSID later
        // uses this instance.
        localWifiUtils = new WifiUtils(context);
        list = localWifiUtils.getScanResults();

        if (!TextUtils.isEmpty(currentWIFIName)) {
            // The connected name may arrive wrapped in quotes, e.g. "\"Home\"". The scan result
            // whose SSID equals it, with or without the quotes, is returned without surrounding
            // quotes, here Home.
            for (int i = 0; i < list.size(); i++) {
                ScanResult result = list.get(i);
                if (!TextUtils.isEmpty(result.SSID)) {
                    if (currentWIFIName.equals(result.SSID) || currentWIFIName.equals("\"" + result.SSID + "\"")) {
                        String scanMatchingResult = result.SSID;
                        if (scanMatchingResult.substring(0, 1).equals("\"") && scanMatchingResult.substring(scanMatchingResult.length() - 1).equals("\"")) {
                            return scanMatchingResult.substring(1, scanMatchingResult.length() - 1);
                        } else {
                            return scanMatchingResult;
                        }
                    }
                }
            }
            // Fallback when no scan result matches: a quoted name is unquoted, so "\"Cafe\"" gives
            // Cafe. An unquoted unmatched name falls through to null.
            if (currentWIFIName.substring(0, 1).equals("\"") && currentWIFIName.substring(currentWIFIName.length() - 1).equals("\"")) {
                currentWIFIName = currentWIFIName.substring(1, currentWIFIName.length() - 1);
                return currentWIFIName;
            }
        }
        return null;
    }

    /**
     * Called by the controller after a Wi-Fi name comes back in an activity result.
     */
    public void setAccountEdtText(String wifiSSID) {
        accountEdt.setText(wifiSSID);
    }

    public void setPasswordEdt(String password) {
        passwordEdt.setText(password);
    }

    /**
     * Returns the raw name, which may still be quoted. It relies on localWifiUtils having been set
     * by formatWifiName or the success message.
     */
    public String getConnectedSSID(){
        return localWifiUtils.getConnectedSSID();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GETWLANINFOFAILED) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_WLAN_failed_to_open));
            } else if (msg.what == GETWLANINFOSUCCESS) {
                // Runs on the handler's thread after the timer saw a connection: it reformats the
                // connected SSID and then fills the SSID and password fields.
                localWifiUtils = new WifiUtils(context);
                currentWIFIName = formatWifiName(localWifiUtils.getConnectedSSID());
                checkCurrentWIFIName(currentWIFIName);
            } else if (msg.what == GETWIFIINFOFAILED) {
                // Sent by onResume when Wi-Fi is disconnected or disconnecting; it restores the
                // placeholder and clears any shown password.
                accountEdt.setText(BCLStringUtils.getString(R.string.adm_WLAN_scanning));
                passwordEdt.setText("");
            }
        }
    }

    /**
     * These three posting methods may be called from any thread; only the handler touches the
     * views.
     */
    public void alertOpenWifiFailed() {
        Message msg = new Message();
        msg.what = GETWLANINFOFAILED;
        handler.sendMessage(msg);
    }

    public void conWifiSuccess() {
        Message msg = new Message();
        msg.what = GETWLANINFOSUCCESS;
        handler.sendMessage(msg);
    }

    public void wifiUserName() {
        Message msg = new Message();
        msg.what = GETWIFIINFOFAILED;
        handler.sendMessage(msg);
    }

    private class onClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rl_smart_next) {
                // Becomes true only after the polling task has seen CONNECTED or CONNECTING.
                if (isOpenwifi) {
                    password = passwordEdt.getText().toString();
                    account = accountEdt.getText().toString();
                    if (TextUtils.isEmpty(account)
                            || account.equals(BCLStringUtils.getString(R.string.adm_WLAN_scanning))) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_WLAN_account_not_correct));
                        return;
                    } else {
                        try {
                            // UTF-8 length check against MAX_WIFI_SSID. If the encoding exception
                            // were thrown, the check would be skipped and the save still happens.
                            if (account.getBytes("utf-8").length > MAX_WIFI_SSID) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_smart_camera_wifi_ssid_long));
                                return;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // Saving must come first: the controller's onClickNextStep bundles the account
                    // and password that this call puts into its WLANInfo.
                    wifiSelectGuideDelegate.saveWifiInfo(account, password, isSavePassword);
                    wifiSelectGuideDelegate.onClickNextStep();
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_smart_camera_select_wifi_help));
                }
            } else if (i == R.id.accountImgBtn || i == R.id.accountEdtText) {
                wifiSelectGuideDelegate.onClickAccount();
            } else if (i == R.id.savePasswordImgBtn || i == R.id.savePasswordLayout) {
                // Only flips the flag and the icon; the choice is stored when Next is pressed.
                if (isSavePassword) {
                    savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass);
                    isSavePassword = false;
                } else {
                    savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass_pass);
                    isSavePassword = true;
                }
            } else if (i == R.id.ll_password_show || i == R.id.password_img_btn) {
                // Switching the transformation method toggles masking; setSelection puts the
                // cursor back at the end of the text.
                if (isShowPassword) {
                    passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    passwordEdt.setSelection(passwordEdt.getText().toString().length());
                    isShowPassword = false;
                    passWordImgBtn.setBackgroundResource(R.drawable.adm_device_pwd_apper);
                } else {
                    passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    passwordEdt.setSelection(passwordEdt.getText().toString().length());
                    isShowPassword = true;
                    passWordImgBtn.setBackgroundResource(R.drawable.adm_device_pwd_open);
                }
            } else if (i == R.id.cancelImg) {
                wifiSelectGuideDelegate.onClickBack();
            }
        }
    }

    /**
     * Filled from the delegate's stored info in checkCurrentWIFIName; the password is also copied
     * into the field there.
     */
    private String WLAN_userName;
    private String WLAN_password;

    /**
     * Checks for a disconnected state at once, then starts polling. Any earlier timer is cancelled
     * so that repeated resumes never leave two polling tasks running.
     */
    public void onResume() {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = networkInfo.getState();
        if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.DISCONNECTING) {
            isOpenwifi = false;
            this.wifiUserName();
        }
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
        // A final local is used so the task can cancel its own timer; timers keeps the same object
        // so that onDestroyView can stop it.
        final Timer timer = new Timer();
        timers = timer;
        // Runs first with no delay and then every TIMER ms on the Timer's own thread, until a
        // connected or connecting state is seen.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State state = networkInfo.getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // Posts the success message, sets the flag and stops polling. Later
                    // disconnects are only noticed on the next onResume.
                    conWifiSuccess();
                    isOpenwifi = true;
                    timer.cancel();
                }
            }
        }, 0, TIMER);
    }

    /**
     * Cancelling the timer and removing every queued message keeps late updates from reaching a
     * torn-down view.
     */
    public void onDestroyView() {
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Must be called before any click or success message, since both use the delegate without a
     * null check.
     */
    public void setDelegate(ADMSmartWIFISelectGuideDelegate delegate) {
        this.wifiSelectGuideDelegate = delegate;
    }

    /**
     * saveWifiInfo receives the account, the password and the save flag in that order, and
     * getWifiInfo is called with an SSID, whatever the parameter names say.
     */
    public interface ADMSmartWIFISelectGuideDelegate {
        void onClickBack();

        void saveWifiInfo(String wlan_password, String password, Boolean isSaveSuccessful);

        WLANInfo getWifiInfo(String wlanPassword);

        void onClickNextStep();

        void onClickAccount();
    }

}
