/*
 * Drives the WiFi configuration step of device setup. It shows the phone's current WiFi name,
 * takes a password and a save-password choice, checks them, and passes the result to a delegate. A
 * Timer polls connectivity every TIMER milliseconds. When WiFi is connected or connecting, it
 * posts GETWLANINFOSUCCESS to a Handler, which reads the network name and fills both fields from
 * the record TDDataSDK stores for that name. The handler is created in setInflate and must exist
 * before onResume, wifiUserName or conWifiSuccess run. One shared WLANInfo is filled from storage
 * and from the user's input, and is then handed to the delegate when the user goes on.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.zalrevio.wificonnect.setting.dialog.WifiDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiStartSettingView extends BaseView implements View.OnClickListener {

    private RelativeLayout mWifiBackRl;
    private TextView mTitleTxtWifi;
    private EditText accountEdt;
    private LinearLayout mSettintChangeRightLin;
    private TextView mSmartChangeWifiHintTxt; //切换WiFi的提示
    private LinearLayout mSettintHelpLin;
    private EditText passwordEdt;
    private ImageView mImgBtnPassword;
    private LinearLayout mPasswordShowLl;
    private LinearLayout mWifiInfoLl;
    private ImageView mMiddleImgWifi;
    private TextView mMiddleTxtWifi;
    private TextView mSettingBottomTxtWifi;
    private LinearLayout mWifiSettingNextLin;
    private TextView mSavePwdTxt;

    private WifiSettingDeleget.WifiSettingStartView deleget;
    private WLANInfo wlanInfo;
    /**
     * Volatile because the Timer thread writes it and the click path reads it on another thread.
     */
    private volatile boolean isOpenwifi = false;
    /**
     * True means the password is currently shown in plain text, so the next tap on the show toggle
     * masks it.
     */
    private boolean isShowPassword = true;
    private String currentWIFIName = null;
    public Handler handler;
    private String WLAN_userName;
    private String WLAN_password;
    /**
     * Holds the active polling timer so that onResume and onDetachedFromWindow can cancel it;
     * onResume replaces it, so at most one timer is kept here.
     */
    private Timer timers;
    private List<ScanResult> list;
    public static final int GETWLANINFOSUCCESS = 1;//开启WLAN 信息
    public static final int GETWLANINFOFAILED = 2;//是否开启WLAN  失败
    public static final int GETWIFIINFOFAILED = 3;//未获取到WIFINAME
    /**
     * This is the polling period in milliseconds for onResume's timer, not a message code like the
     * three constants above.
     */
    public static final int TIMER = 2000;

    /**
     * Compared with the SSID's UTF-8 byte count. 47 ASCII characters take 47 bytes and 15
     * three-byte Chinese characters take 45, but 16 such characters take 48 and are rejected.
     */
    private static final int MAX_WIFI_SSID = 47;//WIFI名称支持的最大长度：47个英文字符，15个汉字
    private int MAX_SSID_LEN = MAX_WIFI_SSID;

    private String wifiSSID;
    private String wifiPwd;
    private String wlanPassword;
    private LinearLayout mSavePasswordLayout;//是否保存密码布局
    private ImageButton savePasswordImgBtn;//是否保存密码图标按钮
    //是否保存密码（用户名和密码【ssid,password】一一对应）
    private boolean isSavePassword;//是否保存密码

    private WifiDialog confirmPwdDialog;
    private WifiDialog confirmPwdContainsSpaceDialog;
    private WifiDialog confirmWifiHasPwdDialog;
    private WifiDialog confirmWifiNoPwdDialog;

    /**
     * Only a non-empty password is held to these bounds; an empty one passes. For example, length
     * 5 gets the minimum toast and length 64 gets the maximum toast.
     */
    private int LimitLengthMin = 8;//wifi密码长度，最少8位，最多63位
    private int LimitLengthMax = 63;

    public WifiStartSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Captured before leaving for the change-WiFi or help screen. When the same network is read
     * again, the stored password then does not overwrite what the user typed.
     */
    private String lastWlanName = "";//上一次输入的wifi名称
    /**
     * Set when the user accepts a password-mismatch dialog and cleared by any edit to the password
     * field, so verifyWifiPassword is skipped only for the exact text the user confirmed.
     */
    private boolean hasConfirmWifiHasPwd = false;//已经确认WIFI是否设置密码

    public void setDeleget(WifiSettingDeleget.WifiSettingStartView deleget) {
        this.deleget = deleget;
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_start, this);
        // Created without a Looper argument, so it is bound to the thread running setInflate; the
        // timer thread reaches the UI only through this handler.
        handler = new MyHandler();
    }

    @Override
    public void initData(Object... objects) {
        mTitleTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_connect_wifi_to_config));
    }

    @Override
    protected void initViews() {
        mWifiBackRl = findViewById(R.id.rl_wifi_back);
        mTitleTxtWifi = findViewById(R.id.wifi_title_txt);
        accountEdt = findViewById(R.id.accountEdtText);
        mSettintChangeRightLin = findViewById(R.id.lin_settint_change_right);
        mSmartChangeWifiHintTxt = findViewById(R.id.txt_smart_change_wifi_hint);
        mSettintHelpLin = findViewById(R.id.lin_settint_help);
        passwordEdt = findViewById(R.id.passwordEdt);
        mImgBtnPassword = findViewById(R.id.password_img_btn);
        mPasswordShowLl = findViewById(R.id.ll_password_show);
        mWifiInfoLl = findViewById(R.id.ll_wifi_info);
        mMiddleImgWifi = findViewById(R.id.wifi_middle_img);
        mMiddleTxtWifi = findViewById(R.id.wifi_middle_txt);
        mSettingBottomTxtWifi = findViewById(R.id.wifi_setting_bottom_txt);
        mWifiSettingNextLin = findViewById(R.id.lin_wifi_setting_next);
        savePasswordImgBtn = findViewById(R.id.savePasswordImgBtn);
        mSavePwdTxt = findViewById(R.id.txt_save_pwd);
        mSavePasswordLayout = findViewById(R.id.savePasswordLayout);
        // Runs after the views are bound because it writes to the title view.
        initData();
        // This single instance is filled by getWifiInfo and saveWifiInfo and passed to the
        // delegate's onClickNext.
        wlanInfo = new WLANInfo();
        Glide.with(context).load(R.mipmap.wifi_luyou)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mMiddleImgWifi);
        initDialog();
    }

    /**
     * Builds four confirmation dialogs. The two password confirmations go straight on to the
     * delegate's onClickNext. The two mismatch dialogs, when confirmed, set hasConfirmWifiHasPwd
     * and run onClickNextStep again.
     */
    private void initDialog() {

        // Returning here leaves all four dialogs null; onClickNextStep and verifyWifiPassword
        // check each one for null before showing it.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        confirmPwdDialog = new WifiDialog(context, R.style.dialog);
        confirmPwdContainsSpaceDialog = new WifiDialog(context, R.style.dialog);
        confirmWifiHasPwdDialog = new WifiDialog(context, R.style.dialog);
        confirmWifiNoPwdDialog = new WifiDialog(context, R.style.dialog);

        // One set of layout params, 303 by 218 dp, is read from the first dialog and applied to
        // all four.
        WindowManager.LayoutParams lp = confirmPwdDialog.getWindow().getAttributes();
        lp.width = DensityUtil.dip2px(context, 303);
        lp.height = DensityUtil.dip2px(context, 218);
        confirmPwdDialog.getWindow().setAttributes(lp);
        confirmPwdContainsSpaceDialog.getWindow().setAttributes(lp);
        confirmWifiHasPwdDialog.getWindow().setAttributes(lp);
        confirmWifiNoPwdDialog.getWindow().setAttributes(lp);

        confirmPwdDialog.setTitle(BCLStringUtils.getString(R.string.adm_pt_uesr_dialog_title));
        confirmPwdDialog.setCancleValue(BCLStringUtils.getString(R.string.adm_dialog_button_fill_again));
        confirmPwdDialog.setPostValue(BCLStringUtils.getString(R.string.adm_dialog_button_correct));

        confirmPwdContainsSpaceDialog.setTitle(BCLStringUtils.getString(R.string.adm_pt_uesr_dialog_title));
        confirmPwdContainsSpaceDialog.setCancleValue(BCLStringUtils.getString(R.string.adm_dialog_button_fill_again));
        confirmPwdContainsSpaceDialog.setPostValue(BCLStringUtils.getString(R.string.adm_dialog_button_correct));

        confirmWifiHasPwdDialog.setTitle(BCLStringUtils.getString(R.string.adm_pt_uesr_dialog_title));
        confirmWifiHasPwdDialog.setContent(BCLStringUtils.getString(R.string.adm_new_smart_search_dev_without_pwd));
        confirmWifiHasPwdDialog.setCancleValue(BCLStringUtils.getString(R.string.adm_dialog_button_fill_pwd));
        confirmWifiHasPwdDialog.setPostValue(BCLStringUtils.getString(R.string.adm_device_delete_dialog_sure));

        confirmWifiNoPwdDialog.setTitle(BCLStringUtils.getString(R.string.adm_pt_uesr_dialog_title));
        confirmWifiNoPwdDialog.setContent(BCLStringUtils.getString(R.string.adm_dialog_tip_wifi_pwd_no_need));
        confirmWifiNoPwdDialog.setCancleValue(BCLStringUtils.getString(R.string.adm_dialog_button_clear_pwd));
        confirmWifiNoPwdDialog.setPostValue(BCLStringUtils.getString(R.string.adm_dialog_button_continue));

        // Confirming the shown password proceeds without further checks; cancelling only closes
        // the dialog so the user can edit the password.
        confirmPwdDialog.setDeleget(new WifiSettingDeleget.WifiDialogDeleget() {
            @Override
            public void onClickCancle(int index) {
                if(confirmPwdDialog != null){
                    confirmPwdDialog.dismiss();
                }
            }

            @Override
            public void onClickPost(int index) {
                if(confirmPwdDialog != null){
                    confirmPwdDialog.dismiss();
                }
                if(deleget != null) {
                    deleget.onClickNext(wlanInfo);
                }
            }
        });

        confirmPwdContainsSpaceDialog.setDeleget(new WifiSettingDeleget.WifiDialogDeleget() {
            @Override
            public void onClickCancle(int index) {
                if(confirmPwdContainsSpaceDialog != null){
                    confirmPwdContainsSpaceDialog.dismiss();
                }
            }

            @Override
            public void onClickPost(int index) {
                if(confirmPwdContainsSpaceDialog != null){
                    confirmPwdContainsSpaceDialog.dismiss();
                }
                if(deleget != null) {
                    deleget.onClickNext(wlanInfo);
                }
            }
        });

        confirmWifiHasPwdDialog.setDeleget(new WifiSettingDeleget.WifiDialogDeleget() {
            @Override
            public void onClickCancle(int index) {
                if(confirmWifiHasPwdDialog != null){
                    confirmWifiHasPwdDialog.dismiss();
                }
            }

            @Override
            public void onClickPost(int index) {
                if(confirmWifiHasPwdDialog != null){
                    confirmWifiHasPwdDialog.dismiss();
                }
                // The flag must be set before the rerun so that verifyWifiPassword returns true
                // and does not reopen this dialog; every other check in onClickNextStep still runs
                // again.
                hasConfirmWifiHasPwd = true;
                onClickNextStep();
            }
        });

        confirmWifiNoPwdDialog.setDeleget(new WifiSettingDeleget.WifiDialogDeleget() {
            @Override
            public void onClickCancle(int index) {
                if(confirmWifiNoPwdDialog != null){
                    confirmWifiNoPwdDialog.dismiss();
                }
                // Clearing the text fires afterTextChanged, which resets hasConfirmWifiHasPwd, so
                // the next attempt is checked again with an empty password.
                passwordEdt.setText("");
            }

            @Override
            public void onClickPost(int index) {
                if(confirmWifiNoPwdDialog != null){
                    confirmWifiNoPwdDialog.dismiss();
                }
                // Accepting keeps the typed password and skips only the mismatch check on the
                // rerun.
                hasConfirmWifiHasPwd = true;
                onClickNextStep();
            }
        });
    }

    /**
     * Does a one-off disconnect check and then starts polling. If WiFi is down, it clears
     * isOpenwifi and posts GETWIFIINFOFAILED, which empties both fields and tells the delegate
     * there is no WiFi.
     */
    public void onResume() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = wifi.getState();
        //判断wifi是否已断开
        if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.DISCONNECTING) {
            isOpenwifi = false;
            wifiUserName();
        }

        // Cancelling first keeps repeated onResume calls from leaving two polls running.
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
        // A final local is used so the task cancels its own timer even after the timers field has
        // been replaced or cleared.
        final Timer timer = new Timer();
        timers = timer;
        // Starts with no delay and repeats every TIMER ms on the timer's background thread. It
        // stops after the first connected or connecting result; otherwise it polls until it is
        // cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State state = wifi.getState();

                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // Posts to the handler rather than touching views, because this runs off the
                    // UI thread.
                    conWifiSuccess();
                    isOpenwifi = true;
                    timer.cancel();
                }
            }
        }, 0, TIMER);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the poll on detach keeps the task from posting messages for a view that is no
        // longer shown.
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
    }

    /**
     *   通知未获取到WIFI名称
     */
    public void wifiUserName() {

        // Handled by MyHandler, which clears both fields and calls the delegate's noWifi.
        Message msg = new Message();
        msg.what = GETWIFIINFOFAILED;
        handler.sendMessage(msg);
    }

    public void conWifiSuccess() {
        Message msg = new Message();
        // Handled by MyHandler, which reads the network name and fills the form.
        msg.what = GETWLANINFOSUCCESS;
        handler.sendMessage(msg);
    }

    @Override
    protected void addListener() {
        mSettintHelpLin.setOnClickListener(this);
        mWifiBackRl.setOnClickListener(this);
        mSettintChangeRightLin.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
        // Both the save-password row and its icon are registered, and onClickListener treats both
        // ids the same way.
        mSavePasswordLayout.setOnClickListener(this);
        mPasswordShowLl.setOnClickListener(this);
        savePasswordImgBtn.setOnClickListener(this);

        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates an earlier mismatch confirmation.
                hasConfirmWifiHasPwd = false;
            }
        });
    }

    @Override
    protected void onClickListener(View v) {
        // With no delegate set, every click is ignored, including the show-password and
        // save-password toggles.
        if(deleget == null){
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_password_show) {
            //是否显示密码
            if(isShowPassword) {
                passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                passwordEdt.setSelection(passwordEdt.getText().toString().length());
                isShowPassword = false;
                mImgBtnPassword.setBackgroundResource(R.drawable.adm_device_pwd_apper);
            }else {
                passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdt.setSelection(passwordEdt.getText().toString().length());
                isShowPassword = true;
                mImgBtnPassword.setBackgroundResource(R.drawable.adm_device_pwd_hide);
            }
        } else if (id == R.id.savePasswordLayout || id == R.id.savePasswordImgBtn) {
            //切换是否保存密码
            if(isSavePassword) {
                savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass);
                isSavePassword = false;
            }else {
                savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass_pass);
                isSavePassword = true;
            }
        } else if (id == R.id.rl_wifi_back) {
            //返回
            deleget.onClickBack();
        } else if (id == R.id.lin_settint_change_right) {
            //切换
            lastWlanName = accountEdt.getText().toString();
            // The name is recorded first so that, on return, checkCurrentWIFIName can tell it is
            // the same network.
            deleget.onClickChangeWifi();
        } else if (id == R.id.lin_settint_help) {
            //帮助
            lastWlanName = accountEdt.getText().toString();
            deleget.onCliclHelp();
        } else if (id == R.id.lin_wifi_setting_next) {
            //下一步
            onClickNextStep();
        }
    }

    /**
     * The checks run in a fixed order: WiFi connected, SSID non-empty and not the scanning
     * placeholder, not 5G, SSID byte length, then save, then the password-mismatch check, length
     * bounds, and finally a confirmation dialog or a direct onClickNext.
     */
    private void onClickNextStep(){
        // isOpenwifi is set to true only by the polling timer in onResume, and back to false when
        // onResume finds WiFi disconnected.
        if(isOpenwifi) {
            String pwd = passwordEdt.getText().toString();
            String ssid = accountEdt.getText().toString();

            // The scanning placeholder written by checkCurrentWIFIName counts as no SSID.
            if(TextUtils.isEmpty(ssid) || ssid.equals(BCLStringUtils.getString(R.string.adm_WLAN_scanning))) {//账号不能为空
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_WLAN_account_not_correct));
                return;
            }

            // 判断Wifi为5G
            if (WifiSupportUtil.is5G(context)) {
                // A 5G network stops the flow here, and the delegate decides what to show.
                deleget.is5G();
                return;
            }

            //wifi ssid超长输入校验，47个英文字符，15个汉字
            try {
                // For example, "Home" is 4 bytes and passes, while 48 ASCII characters would be
                // rejected.
                int length = ssid.getBytes("utf-8").length;
                if (length > MAX_SSID_LEN) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_smart_camera_wifi_ssid_long));
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                BCLLog.a("WIFI name too long conversion exception:" + e.getMessage());
            }

            // Saving runs before the password checks, so the entered name is stored, with or
            // without its password depending on isSavePassword, even when a later check stops the
            // flow.
            saveWifiInfo(ssid, pwd, isSavePassword);
            if(!verifyWifiPassword(pwd)){
                return;
            }
            // With pwd at 64 characters this toast is shown. With 7 characters the next branch
            // fires, and 0 characters passes both.
            if (pwd.length() > LimitLengthMax) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_wifiipc_password_max_63));
                return;
            } else if (pwd.length() > 0 && pwd.length() < LimitLengthMin) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_wifiipc_password_min_8));
                return;
            }

            // The space check comes before the general confirmation, so a password containing a
            // space only ever gets the space-specific wording.
            if (passwordEdt.getText().toString().contains(" ")) {//密码包含空格时提示用户确认
                if(confirmPwdContainsSpaceDialog != null){
                    confirmPwdContainsSpaceDialog.setContent(BCLStringUtils.getString(R.string.adm_wif_add_dialog_confirm_wifi_pwd_space) +"\n" + getUserWifiPwd());
                    confirmPwdContainsSpaceDialog.show();
                }
            } else if(pwd.length() > 0) {
                if(confirmPwdDialog != null){
                    confirmPwdDialog.setContent(BCLStringUtils.getString(R.string.adm_wifi_add_dialog_confirm_wifi_pwd) +"\n" + getUserWifiPwd());
                    confirmPwdDialog.show();
                }
            } else {
                // Reached only with an empty password that verifyWifiPassword accepted, either
                // because the network reports no password or because the user confirmed the
                // mismatch.
                if(deleget != null) {
                    deleget.onClickNext(wlanInfo);
                }
            }
        }else {
            deleget.noWifi();
        }
    }

    /**
     * Returns true at once if the user has already confirmed a mismatch. Otherwise it compares
     * whether the current network has a password with whether the field is empty. On a mismatch it
     * shows the matching dialog and returns false; when the two agree it returns true.
     */
    private boolean verifyWifiPassword(String pwd){
        if(hasConfirmWifiHasPwd){
            return true;
        }
        boolean hasWifiPwd = WifiSupportUtil.isCurrentWifiHasPassword(context);
        if(hasWifiPwd && TextUtils.isEmpty(pwd)){
            //如果wifi设置了密码，但是用户没有填写，则提示
            if(confirmWifiHasPwdDialog != null){
                confirmWifiHasPwdDialog.show();
            }
            return false;
        }
        if(!hasWifiPwd && !TextUtils.isEmpty(pwd)){
            //如果wifi没有设置密码，但是用户填写了，则提示
            if(confirmWifiNoPwdDialog != null){
                confirmWifiNoPwdDialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * 检测当前的Wifi名称；
     */
    private void checkCurrentWIFIName(String wifiName) {
        // Null, empty and "<unknown ssid>" are all treated as an unreadable name; "<unknown ssid>"
        // is the text Android's WifiManager reports when the SSID cannot be read.
        if (wifiName == null || "".equals(wifiName) || "<unknown ssid>".equals(wifiName)) {
            accountEdt.setText(BCLStringUtils.getString(R.string.adm_WLAN_scanning));//Scaning
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //android8.0以下不再继续进行定位服务的判断和提示
                return;
            }
            //提示开启定位服务以获取Wifi名称
            if (commonDialog != null && commonDialog.isShowing()) {
                return;
            }
            commonDialog = new CommomDialog(context, R.style.dialog);
            commonDialog.show();
            commonDialog.setTitle(BCLStringUtils.getString(R.string.adm_get_wifi_name_open_location_service));
            commonDialog.isShowTitleInfo(false);
            commonDialog.setTitleSize(18);
            commonDialog.setTitleThickening();
            commonDialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    //跳转至设置页面
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings so the name can be read once location is
                    // enabled.
                    context.startActivity(i);
                }
            });
        } else {
            accountEdt.setText(wifiName);
            //根据用户名用来读取WIFI数据，填写到密码框里
            if (getWifiInfo(wifiName) != null) {
                // getWifiInfo does not set the user name, so this value is whatever saveWifiInfo
                // last put into wlanInfo.
                WLAN_userName = getWifiInfo(wifiName).getWLAN_userName();
                WLAN_password = getWifiInfo(wifiName).getWLAN_password();
                isSavePassword = getWifiInfo(wifiName).isSaveSuccessful();

                //如果是保存密码的，显示保存密码后的图标smart_wifi_rempass_pass，否则显示未保存图标
                if(isSavePassword) {
                    savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass_pass);
                }else {
                    savePasswordImgBtn.setBackgroundResource(R.drawable.smart_wifi_rempass);
                }

                // If the user typed a password, went to help, and came back on the same network,
                // for example "Home" both times, the typed text is kept; a different network gets
                // its stored password.
                if(!wifiName.equals(lastWlanName)) {
                    passwordEdt.setText(WLAN_password);
                }
            }
        }
    }

    private CommomDialog commonDialog;


    /**
     * Handles the three message codes on the handler's thread, which is where the views may be
     * changed.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GETWLANINFOFAILED) {//WLAN开启失败
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_WLAN_failed_to_open));
                BCLLog.a("Configure routing - wifi not opened successfully");
            } else if (msg.what == GETWLANINFOSUCCESS) {//WLAN开启成功
                // The name is read here, after polling reports a connection, rather than on the
                // timer thread.
                currentWIFIName = WifiSupportUtil.getWIFIName(context);
                BCLLog.a("Configure route - get WiFi name currentWIFIName:"+currentWIFIName);
                checkCurrentWIFIName(currentWIFIName);

                if(deleget != null){
                    deleget.hideNoWifiDialog();
                }
            } else if (msg.what == GETWIFIINFOFAILED) {//未获取到wifi用户名
                BCLLog.a("Configure route - Failed to get WiFi name");
                // Both fields are emptied so that no name or password from a previous network
                // remains.
                accountEdt.setText("");
                passwordEdt.setText("");

                if(deleget != null){
                    deleget.noWifi();
                }
            }
        }
    }

    /**
     * Looks up the stored record for a network name as a JSON string with "password" and "issave",
     * and copies both into the shared wlanInfo. An empty result resets the password to "" and the
     * save flag to false. In every path it returns wlanInfo itself, not a copy.
     */
    public WLANInfo getWifiInfo(String wifiname) {

        String WifiInfo = TDDataSDK.getInstance().getWifiInfo(wifiname);

        if (!TextUtils.isEmpty(WifiInfo)) {
            try {
                JSONObject mJSONObject = new JSONObject(WifiInfo);
                // If "password" or "issave" is missing, JSONException is caught below and the
                // object is returned with whatever fields were set before the failure.
                String Wifipassword = mJSONObject.getString("password");

                int i = mJSONObject.getInt("issave");
                boolean is = false;

                // Only the value 1 means saved; any other integer, such as 0 or 2, means not
                // saved.
                if (1 == i) {
                    is = true;
                } else {
                    is = false;
                }
                if (wlanInfo != null) {
                    wlanInfo.setWLAN_password(Wifipassword);
                    wlanInfo.setSaveSuccessful(is);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return wlanInfo;
        }
        //第一次设置无数据，清空密码和保存标志
        if (wlanInfo != null) {
            wlanInfo.setWLAN_password("");
            wlanInfo.setSaveSuccessful(false);
        }
        return wlanInfo;

    }

    /**
     * 保存WIfi用户名和密码
     */
    public void saveWifiInfo(String wifiName, String wifiPWD, Boolean isSave) {

        wlanInfo.setWLAN_userName(wifiName);
        wlanInfo.setWLAN_password(wifiPWD);
        wlanInfo.setSaveSuccessful(isSave);

        if (isSave) {
            // The real password is written only in this branch, so a network saved with the flag
            // off comes back with an empty password from getWifiInfo.
            int i = TDDataSDK.getInstance().setWiFiInfo(wifiName, wifiPWD, isSave.booleanValue());
            if (i != 0) {
                BCLLog.d("tag", "saveWifiInfo Fail");
            }
        } else {
            int i = TDDataSDK.getInstance().setWiFiInfo(wifiName, "", isSave.booleanValue());
            if (i != 0) {
                BCLLog.d("tag", "saveWifiInfo Fail");
            }
        }
    }

    /**
     * 获取用户输入的wifi密码
     */
    public String getUserWifiPwd(){
        if(passwordEdt != null && passwordEdt.getText() != null){
            return passwordEdt.getText().toString();
        }
        return "";
    }
}
