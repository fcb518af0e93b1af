/*
 * Runs the login screen. It collects an account (a phone number or an email) and a password, keeps
 * the login button disabled until both are filled and the agreement is ticked, and passes the
 * actual login, the saved-account list and visitor login to UMUserLoginPresenter, which answers
 * through the UMUserLoginContract.View methods to fill fields, show messages or navigate. The
 * "from" extra read in initVariables decides the back-key behaviour, whether the account fields
 * are watched, and whether alarm deep-link values are forwarded to the home screen. isLoginType (1
 * phone, 2 email) picks the visible input row and which saved accounts are loaded. The screen also
 * checks a maintenance notice, handles area and country-code results, and opens a server-config
 * screen after ten quick title taps.
 */
package com.brirevio.login.view;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.LoginAccount;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.homeModule.provider.HomeProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.eventbus.RefreshChangePassMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.ServerNotifyDialog;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.login.contract.UMUserLoginContract;
import com.brirevio.login.presenter.UMUserLoginPresenter;
import com.brirevio.login.util.LoginUtils;
import com.brirevio.login.util.SelectCountryUtil;
import com.brirevio.login.util.ShowMessage;
import com.brirevio.login.weight.AccountListPopupWindow;
import com.brirevio.mine.UMSysConfigViewController;
import com.brirevio.register.view.UMUserRegisterActivity;
import com.brirevio.userdevicemanager.view.UMUserVerifyActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, as the single click listener for almost every control, and as the
 * TextWatcher shared by the phone, email and password fields, so afterTextChanged always re-reads
 * all fields rather than trusting the Editable it receives.
 */
public class UMUserLoginActivity extends BaseActivity implements UMUserLoginContract.View, View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener {

    /**
     * Request code for UMUserVerifyActivity. onActivityResult goes to the main view on
     * SAME_USER_VERIFY_RESULT whatever the request code was.
     */
    private static final int SAME_USER_VERIFY_REQUEST = 0x000A;
    private static final int SAME_USER_VERIFY_RESULT = 0x000B;
    /**
     * Results for this request code are handled first in onActivityResult and only reload the
     * saved-account list, whatever the result code.
     */
    private static final int REQUEST_CODE_FORGET_PASSWORD = 0x15; //忘记密码
    /**
     * Window in milliseconds for the double back press that exits the app. For example, a first
     * press at t=0 shows a toast; a second at 1500 exits; a second at 2500 only shows the toast
     * again.
     */
    private static final long DOUBLE_CLICK_TIME_DELAY = 2000; //双击推出时间长度
    /**
     * Request code for the country-code picker. It shares the value 200 with the result code
     * expected from the area picker, but the two are tested in different positions.
     */
    private final int REQUEST_SELECT_COUNTRY_CODE = 200;
    private UMUserLoginPresenter mLoginPresenter;
    private boolean isFromUnlockBridge;
    private LinearLayout llLoginPhoneNum; //手机号码布局
    private ImageView imgLoginPhoneNum; //手机号lable
    private ImageView imgLoginPhoneNumClear; //手机号清楚按钮
    private ImageView imgLoginEmailClear; //邮箱清除按钮
    private EditText edtLoginPhoneNum; //账号输入框
    private EditText edtLoginEmail; //账号输入框
    private LinearLayout llLoginPassword; //密码输入布局
    private ImageView imgPassword; //密码输入lable
    private LinearLayout llLoginPasswordBtn; //密码按钮布局
    private ImageView imgLoginPasswordClear; //密码清除按钮
    private ImageView imgLoginSeePassword; //密码显示按钮
    private EditText edtLoginPassword; //密码输入框
    private TextView textLoginForgetPassword; //忘记密码按钮
    private TextView textLoginRegister; //注册按钮
    private TextView textLogin; //登录按钮
    private TextView txtLoginTitle; //登录标题
    private TextView txtAreaSelect; //选择地区
    private LinearLayout llVisitor; //游客登录
    private TextView txtVisitor; //游客登录
    private ImageView ivVisitor; //游客登录
    private RelativeLayout rlRegisterSelect;
    private ImageView ivRegisterSelect;
    private TextView tvReadAgree;
    private ShowMessage showMessage;
    private boolean showPassWord = false;
    private long lastCall_ACTION_BACT_Time = 0;
    /**
     * Entry code taken from the intent. 1 also carries the alarm extras; 5 turns off the
     * account-field watcher; 2, 4, 5 and 6 make back simply close the screen; 4 and 5 make
     * registration open with type 4.
     */
    private int from = 1;
    /**
     * Alarm deep-link values, read only when from is 1 and forwarded unchanged to the home screen
     * in goToMainView.
     */
    private String uri, alarmId;
    private int openType;
    private int alarmTypeId;
    private LinearLayout llLoginTypeSelect; //登陆类型选择布局
    private ImageView imgLoginByEmail; //邮箱登陆的选择图标
    private ImageView imgLoginByPhone; //手机登陆的选择图标
    private LinearLayout llLoginCountryCode; //国家编号选择布局
    private TextView tvCountryCode; //国家编号
    private LinearLayout llLoginByPhone; //手机登陆的布局
    private LinearLayout llLoginByEmail; //邮箱登陆的布局
    private RelativeLayout rlPhoneNumLogin; //手机登陆的输入布局
    private RelativeLayout rlEmailLogin; //邮箱登陆的输入布局
    private String hostId;
    private final static int REQUEST_SELECT_AREA = 100;// 请求选择区域
    /**
     * Tap count on the title that triggers the server-config screen in clickTenTimes, which also
     * requires the taps to fall within 3000 ms.
     */
    private int MAX_ONCLICK_COUNT = 10;//点击事件的总次数
    // 记录用户首次点击的时间
    private long mFirstTime = 0;
    private int onClickSysConfigCount; //连续点击第一次的标题
    /**
     * Set in initHint, in setUserName and by the type toggles. It decides which input row
     * setLoginHint shows and which account list the presenter loads, so it must be set before
     * onCLickLoginType or initLoginAccountList is called.
     */
    private int isLoginType = 2; //当前进入哪种登陆界面 1为手机登陆 2为邮箱登陆
    private boolean agreementSelect = false; //同意用户协议按钮
    /**
     * Caches whether both account and password are non-empty, so ticking the agreement box can
     * enable login without re-reading the fields.
     */
    private boolean textIsNotNull = false;//输入框检测
    private ServerNotifyDialog mServerNotifyDialog; //服务器提示对话框
    /**
     * Mirrors whether the account pop-up has been filled and shown. The pop-up's dismiss listener
     * resets it, and showOrHideAccountListPopupWindow reads it to toggle.
     */
    private boolean isShowAccountListPopupWindow = false;
    private AccountListPopupWindow accountListPopupWindow; //账户列表弹窗
    private AccountListPopupWindowListener.RemoveLoginAccountDialogListener removeLoginAccountDialogListener; // 移除登录账户弹窗监听器
    private AssAlertDialog removeLoginAccountDialog; // 移除登录账户对话框
    private ImageView ivShowLoginAccount; //显示历史账户
    private boolean isSupportHistoricalAccountSelection; //是否支持历史账户选择
    /**
     * Set just before a saved account is written into a field, so the next account-text callback
     * is skipped instead of re-filtering the pop-up and clearing the password that is about to be
     * filled.
     */
    private boolean isFillAccountPassword = false; //是否正在自动填充账号密码

    // 点击时关闭账户列表弹窗
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (accountListPopupWindow != null) {
                accountListPopupWindow.dismiss();
            }
        }
    };

    /**
     * Reads the launch extras. A missing intent or bundle leaves from at its default of 1 with no
     * alarm data. If from is already -1, the password field is emptied first.
     */
    @Override
    protected void initVariables() {
        if (from == -1) {
            edtLoginPassword.setText("");
        }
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
        isFromUnlockBridge = bundle.getBoolean("isFromBack");
        from = bundle.getInt("from");
        hostId = bundle.getString("hostId");
        if (from == 1) {
            uri = bundle.getString("uri");
            alarmId = bundle.getString("alarmId");
            alarmTypeId = bundle.getInt("alarmTypeId");
            openType = bundle.getInt("openType");
        }
    }

    /**
     * Wires the listeners. This needs the views found in initView and the flag
     * isSupportHistoricalAccountSelection set there, so it must run after initView.
     */
    @Override
    protected void addListener() {
        textLogin.setOnClickListener(this);
        imgLoginPhoneNumClear.setOnClickListener(this);
        imgLoginEmailClear.setOnClickListener(this);
        imgLoginPasswordClear.setOnClickListener(this);
        textLoginForgetPassword.setOnClickListener(this);
        txtLoginTitle.setOnClickListener(this); //用于快捷配置服务器使用
        txtLoginTitle.setClickable(false);
        textLoginRegister.setOnClickListener(this);
        txtLoginTitle.setOnClickListener(this);
        imgLoginSeePassword.setOnClickListener(this);
        // With from 5 the account fields get no watcher, so typing in them neither updates the
        // login button nor shows their clear icons.
        if (from != 5) {
            edtLoginPhoneNum.addTextChangedListener(this);
            edtLoginEmail.addTextChangedListener(this);
        }

        // The account-list watcher and the tap handlers are only attached when the config allows
        // choosing a historical account.
        if (isSupportHistoricalAccountSelection) {
            ShowLoginAccountTextChangeListener showAccountTextChangeListener = new ShowLoginAccountTextChangeListener();
            edtLoginPhoneNum.addTextChangedListener(showAccountTextChangeListener);
            edtLoginEmail.addTextChangedListener(showAccountTextChangeListener);

            // 在点击输入框时显示已登录账号列表
            edtLoginPhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginAccountTextChange();
                }
            });
            edtLoginEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginAccountTextChange();
                }
            });
        }

        // Each inserted chunk of password text is tested as a whole: returning "" drops all of it,
        // and returning null keeps it. A paste that fails CheckInput.checkUserPwd is therefore
        // rejected entirely, not trimmed.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkUserPwd(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so this filter is the only one on
        // the password field.
        edtLoginPassword.setFilters(new InputFilter[]{inputFilter});
        edtLoginPassword.addTextChangedListener(this);
        edtLoginPassword.setOnFocusChangeListener(this);
        txtAreaSelect.setOnClickListener(this);
        txtVisitor.setOnClickListener(this);
        ivVisitor.setOnClickListener(this);
        llLoginCountryCode.setOnClickListener(this);
        llLoginByPhone.setOnClickListener(this);
        llLoginByEmail.setOnClickListener(this);
        rlRegisterSelect.setOnClickListener(this);
        // The login button starts out unclickable. Only updateLoginColor(true) enables it, once
        // both fields are filled and the agreement is ticked.
        textLogin.setClickable(false);

        ivShowLoginAccount.setOnClickListener(this);
        // Taps on the root layout and on the sc view dismiss the account pop-up (see the last
        // branch of onClick).
        findViewById(R.id.rl_root_view).setOnClickListener(this);
        findViewById(R.id.sc).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mLoginPresenter = new UMUserLoginPresenter(UMUserLoginActivity.this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.um_user_login_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for closePage events. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        txtLoginTitle = (TextView) findViewById(R.id.txt_login_title);
        llLoginPhoneNum = (LinearLayout) findViewById(R.id.ll_login_phone_num);
        imgLoginPhoneNum = (ImageView) findViewById(R.id.img_login_phone_num);
        imgLoginPhoneNumClear = (ImageView) findViewById(R.id.img_login_phone_num_clear);
        imgLoginEmailClear = (ImageView) findViewById(R.id.img_login_email_clear);
        edtLoginPhoneNum = (EditText) findViewById(R.id.edt_login_phone_num);
        edtLoginEmail = (EditText) findViewById(R.id.edt_login_email);
        llLoginPassword = (LinearLayout) findViewById(R.id.ll_login_password);
        imgPassword = (ImageView) findViewById(R.id.img_password);
        llLoginPasswordBtn = (LinearLayout) findViewById(R.id.ll_login_password_btn);
        imgLoginPasswordClear = (ImageView) findViewById(R.id.img_login_password_clear);
        imgLoginSeePassword = (ImageView) findViewById(R.id.img_login_see_password);
        edtLoginPassword = (EditText) findViewById(R.id.edt_login_password);
        textLoginForgetPassword = (TextView) findViewById(R.id.text_login_forget_password);
        textLoginRegister = (TextView) findViewById(R.id.text_login_register);
        textLogin = (TextView) findViewById(R.id.text_login);
        txtAreaSelect = (TextView) findViewById(R.id.txt_area_select);
        llVisitor = findViewById(R.id.ll_visitor);
        txtVisitor = findViewById(R.id.txt_visitor);
        ivVisitor = findViewById(R.id.iv_visitor);
        rlRegisterSelect = findViewById(R.id.rl_register_select);
        ivRegisterSelect = findViewById(R.id.img_register_select);
        tvReadAgree = findViewById(R.id.tv_read_agree);
        showMessage = new ShowMessage(UMUserLoginActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        llLoginTypeSelect = findViewById(R.id.ll_login_type_select);
        imgLoginByEmail = findViewById(R.id.img_login_type_email);
        imgLoginByPhone = findViewById(R.id.img_login_type_phone);
        llLoginCountryCode = findViewById(R.id.ll_login_phone_code);
        tvCountryCode = findViewById(R.id.tv_country_code);
        llLoginByPhone = findViewById(R.id.ll_login_type_phone);
        llLoginByEmail = findViewById(R.id.ll_login_type_email);
        rlPhoneNumLogin = findViewById(R.id.ll_phone_num_login);
        rlEmailLogin = findViewById(R.id.ll_email_login);
        // The phone field accepts digits only. In the CN area it is also capped at 11 characters,
        // while the email field takes plain text.
        edtLoginPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        ivShowLoginAccount = findViewById(R.id.img_login_account_show);
        if (AreaUtil.isCN(this)) { // 中国地区登录手机号限制11位
            edtLoginPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        edtLoginEmail.setInputType(InputType.TYPE_CLASS_TEXT);
        // Read here, before addListener and loadData, because both branch on it.
        isSupportHistoricalAccountSelection = AppConfigUtil.getInstance().isSupportHistoricalAccountSelection();
        ivShowLoginAccount.setVisibility(isSupportHistoricalAccountSelection ? View.VISIBLE : View.GONE);
        // 取消自动填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutoFill();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutoFill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * Order matters. initHint sets isLoginType before initLoginAccountList loads accounts for that
     * type at the end.
     */
    @Override
    protected void loadData() {
        initHint();
        initReadAgree();
        if (mLoginPresenter != null) {
            mLoginPresenter.initData(from);
        }
        // 支持YL定位或不支持区域选择，且未开启内网测试时，隐藏区域选择
        if ((AreaUtil.isSupportYLLocation() || !AreaUtil.isSupportRegionSelection())
                && !AppTestInnerNetUtil.getAppInnerNetState(context)) {
            txtAreaSelect.setVisibility(View.GONE);
        }
        TextPaint paint = txtVisitor.getPaint();
        if (paint != null) {
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        if (AreaUtil.isSupportVisitor(this) && AppConfigUtil.getInstance().isSupportVisitor()) {
            llVisitor.setVisibility(View.VISIBLE);
        } else {
            llVisitor.setVisibility(View.GONE);
        }

        // The maintenance check runs only while AppMacro.SERVER_INFO_MAINTENANCE is true.
        // alertSerVerInfo clears the flag once a notice is shown. The address is the saved area's
        // real domain on port 7090, or AppMacro.WEN_HTTPD_URL when no area config exists.
        if (AppMacro.SERVER_INFO_MAINTENANCE) {
            AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
            String url = areaConfig == null ? AppMacro.WEN_HTTPD_URL : "http://" + areaConfig.getRealDomain() + ":7090";
            getServerInfo(url, false);
        }

        // 初始化登录账号列表
        initLoginAccountList();
    }

    /**
     * Does nothing unless historical account selection is enabled. It loads the accounts for the
     * current isLoginType.
     */
    private void initLoginAccountList() {
        if (mLoginPresenter != null && isSupportHistoricalAccountSelection) {
            mLoginPresenter.initLoginAccountList(isLoginType);
        }
    }

    /**
     * Fetches the maintenance JSON. A notice is shown only when devtype is 0 or 1, the country
     * array holds the saved area's abbreviation or "00", and an info entry's apptype array holds 0
     * or this app's type. Status 1 and 2 show dialogs; any other status shows nothing.
     */
    private void getServerInfo(String webServerUrl, boolean isDefaultMaintenance) {
        if (TextUtils.isEmpty(webServerUrl)) {
            BCLLog.e("TextUtils.isEmpty(webServerUrl)");
            return;
        }
        TDDataSDK.getInstance().getMaintenance(webServerUrl, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    int devtype = jsonObject.optInt("devtype");
                    if (devtype == 0 || devtype == 1) {
                        JSONArray country = jsonObject.optJSONArray("country");
                        if (country == null)
                            return;
                        AreaConfig areaConfig = AreaUtil.getAreaConfig(UMUserLoginActivity.this);
                        // Without a saved area domain there is nothing to match the country list
                        // against, so no notice is shown.
                        if (areaConfig == null || TextUtils.isEmpty(areaConfig.getRealDomain()))
                            return;
                        boolean isThisArea = false;
                        for (int i = 0; i < country.length(); i++) {
                            String region = country.optString(i);
                            if (!TextUtils.isEmpty(region) && (region.equals(areaConfig.getDomainAbbreviation())
                                    || region.equals("00"))) {
                                isThisArea = true;
                                break;
                            }
                        }
                        if (isThisArea) {
                            int type = AppMacro.getIdentifySoftType();
                            JSONArray info = jsonObject.optJSONArray("info");
                            if (info == null)
                                return;
                            // Each matching info entry calls alertSerVerInfo, so several matching
                            // entries each request the dialog.
                            for (int j = 0; j < info.length(); j++) {
                                JSONObject jsonObject1 = info.optJSONObject(j);
                                if (jsonObject1 != null) {
                                    JSONArray appType = jsonObject1.optJSONArray("apptype");
                                    if (appType != null) {
                                        boolean isAppType = false;
                                        for (int k = 0; k < appType.length(); k++) {
                                            int app = appType.optInt(k);
                                            if (app == 0 || app == type) {
                                                isAppType = true;
                                                break;
                                            }
                                        }
                                        if (isAppType) {
                                            String title = jsonObject1.optString("title");
                                            String maintenance = jsonObject1.optString("info");
                                            if (status == 1) {
                                                alertSerVerInfo(title, maintenance, 1);
                                            } else if (status == 2) {
                                                alertSerVerInfo(title, maintenance, 2);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the request is retried once against AppMacro.WEB_DEFAULT_MAINTENANCE on
            // port 7090. The second call passes true, so a further failure ends the chain.
            @Override
            public void onFailed(int httpCode) {
                if (!isDefaultMaintenance) {
                    String url = "http://" + AppMacro.WEB_DEFAULT_MAINTENANCE + ":7090";
                    getServerInfo(url, true);
                }
            }
        });
    }

    /**
     * Empty titles or messages are ignored. The dialog is built only on the first call, so later
     * calls reshow it with the first call's title, message and button behaviour. With status 1 the
     * button exits the app; otherwise it only dismisses the dialog.
     */
    private void alertSerVerInfo(String serverTitle, String serverInfo, final int status) {
        if (serverTitle == null || "".equals(serverTitle)
                || serverInfo == null || "".equals(serverInfo)) {
            return;
        }
        // The maintenance callback may arrive off the main thread, so the dialog is built and
        // shown on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mServerNotifyDialog == null) {
                    mServerNotifyDialog = new ServerNotifyDialog(UMUserLoginActivity.this).builder()
                            .setTitle(serverTitle)
                            .setMsg(serverInfo)
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (status == 1) {
                                        AppRunUtil.exitApp();
                                    } else {
                                        mServerNotifyDialog.dismiss();
                                    }
                                }
                            });
                }
                mServerNotifyDialog.show();
            }
        });
        // Cleared as soon as a notice is requested, not after it is shown, so later loadData calls
        // skip the maintenance fetch.
        AppMacro.SERVER_INFO_MAINTENANCE = false;
    }

    @Override
    protected void onDetach() {
        if (mLoginPresenter != null)
            mLoginPresenter.onDetach();
    }

    /**
     * CN shows only the phone row and fixes the type at phone. Other areas with international
     * phone support show the type selector, default to email, and let setLoginHint pick the row.
     * Otherwise only the email row is shown.
     */
    public void initHint() {
        if (AreaUtil.isCN(this)) { //如果是中国地区
            llLoginTypeSelect.setVisibility(View.GONE);
            llLoginCountryCode.setVisibility(View.GONE);
            rlEmailLogin.setVisibility(View.GONE);
            rlPhoneNumLogin.setVisibility(View.VISIBLE);
            isLoginType = 1;
        } else {
            //如果为海外，且支持国际版手机
            if (AreaUtil.isSupportGjPhone(this)) {
                llLoginTypeSelect.setVisibility(View.VISIBLE);
                // setLoginHint runs before isLoginType is reassigned here, so it uses the value
                // left from earlier, which is 2 (email) on first load.
                setLoginHint();
                isLoginType = 2;
            } else {
                //不支持国际版手机
                llLoginTypeSelect.setVisibility(View.GONE);
                rlEmailLogin.setVisibility(View.VISIBLE);
                rlPhoneNumLogin.setVisibility(View.GONE);
                isLoginType = 2;
            }
        }
    }

    /**
     * Shows the row for the current isLoginType. Switching to phone also refreshes the country
     * code from the saved area, replacing any code picked earlier.
     */
    private void setLoginHint() {
        if (isLoginType == 1) {
            rlPhoneNumLogin.setVisibility(View.VISIBLE);
            rlEmailLogin.setVisibility(View.GONE);
            tvCountryCode.setText(AreaUtil.getCountryCode(this));
        } else {
            rlPhoneNumLogin.setVisibility(View.GONE);
            rlEmailLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The username from the presenter picks the mode. Text that CheckInput.checkPhoneNum accepts
     * switches to phone mode; anything else non-empty switches to email; an empty value clears
     * both fields without changing mode.
     */
    @Override
    public void setUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            edtLoginPhoneNum.setText("");
            edtLoginEmail.setText("");
        } else if (CheckInput.checkPhoneNum(userName)) {
            isLoginType = 1;
            onCLickLoginType(1);
            edtLoginPhoneNum.setText(userName);
            imgLoginPhoneNumClear.setVisibility(View.VISIBLE);
        } else {
            isLoginType = 2;
            onCLickLoginType(2);
            edtLoginEmail.setText(userName);
            imgLoginEmailClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserNameEnable(boolean enable) {
        edtLoginPhoneNum.setEnabled(enable);
        edtLoginEmail.setEnabled(enable);
        imgLoginPhoneNumClear.setVisibility(View.GONE);
        imgLoginEmailClear.setVisibility(View.GONE);
        textLoginForgetPassword.setVisibility(View.GONE);
        textLoginRegister.setVisibility(View.GONE);
    }

    @Override
    public void toSelectCountry() {
        mob("login_area_select");
        ARouter.getInstance()
                .build("/minemodule/areaselection/MMAreaSelectionActivity")
                .navigation(this, REQUEST_SELECT_AREA);
    }

    /**
     * Fills a saved account and password. An account LoginUtils accepts as an email goes to the
     * email field and any other goes to the phone field, without switching isLoginType. Before the
     * password is written, masking is restored and the presenter's auto-fill flag is set, so a
     * later edit or reveal clears it (see onClickSeePassword and LoginAccountTextChange).
     */
    @Override
    public void fillAccountPassword(String account, String password) {
        if (account != null) {
            isFillAccountPassword = true;
            if (LoginUtils.checkIsEmail(account)) {
                edtLoginEmail.setText(account);
            } else {
                edtLoginPhoneNum.setText(account);
            }
        }

        if(password!=null){
            edtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edtLoginPassword.setSelection(edtLoginPassword.getText().toString().length());
            showPassWord = false;
            imgLoginSeePassword.clearColorFilter();
            if (mLoginPresenter != null) {
                mLoginPresenter.setAutoFill(true);
            }
            edtLoginPassword.setText(password);
        }
    }

    @Override
    public void showPhoneNumMessage(String message) {
        // The message is anchored to whichever account field is visible.
        showMessage.showMessage(rlPhoneNumLogin.getVisibility() == View.VISIBLE ? edtLoginPhoneNum : edtLoginEmail);
        showMessage.setMessageText(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void goToGestureUnlockMenu() {
        BCLLog.a("Jump to the gesture unlock menu interface");
        ARouter.getInstance().build("/fingerprintmodule/FPMGestureResetActivity")
                .navigation();
        finish();
    }

    @Override
    public void goToMainView() {
        goToMainView(true);
    }

    /**
     * If the home activity already exists, the device-list and login broadcasts are sent first.
     * Cached favourite groups are then dropped and this account is added to the saved list before
     * navigating. CLEAR_TOP with NEW_TASK brings up the home screen and clears the activities
     * above it.
     */
    @Override
    public void goToMainView(boolean isSysTimeCorrect) {
        HomeProvider provider = (HomeProvider) ARouter.getInstance()
                .build("/homemodule/homeservice")
                .navigation();
        if (provider != null) {
            if (provider.activityIsExit()) {
                sendLoginMessage();
            }
        }

        noticeFavouriteGroupListRefresh(); // 通知刷新云收藏
        addUserAccount();

        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .withString("uri", uri)
                .withString("alarmId", alarmId)
                .withInt("openType", openType)
                .withString("hostId", hostId)
                .withInt("alarmTypeId", alarmTypeId)
                .withBoolean("isFromLogin", true)
                .withBoolean("isSysTimeCorrect", isSysTimeCorrect)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
        BCLLog.a("Log in successfully and jump to the main page");
        BCLLog.a("Login===================Login ended==================");
        finish();
    }

    // 添加新的登录账户
    private void addUserAccount() {
        if (mLoginPresenter != null) {
            mLoginPresenter.addUserAccount();
        }
    }

    /**
     * Deletes the favourite groups stored in the local database and marks them to be fetched again
     * from the web, then posts an event so any open favourites page reloads.
     */
    private void noticeFavouriteGroupListRefresh() {
        TDDataSDK.getInstance().removeAllFavouriteGroupInDB(); // 清空数据库的云收藏组数据
        AppUtils.setNeedRefreshFavoriteGroupListFromWeb(getBaseContext(), true); // 云收藏组列表需要从网络上更新

        RefreshFavouriteGroupList refreshFavouriteGroupList = new RefreshFavouriteGroupList(); // 事件总线通知云收藏组页面更新数据
        EventBus.getDefault().post(refreshFavouriteGroupList);
    }

    /**
     * The device-change broadcast is delayed 500 ms by an RxJava timer. The login broadcast goes
     * out at once.
     */
    private void sendLoginMessage() {
        Observable.timer(500, TimeUnit.MILLISECONDS) // 刷新列表
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        Intent intent = new Intent();
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "login");
                        sendBroadcast(intent);
                    }
                }).subscribe();
        //发送登录广播
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.PAY_LOGIN_MESSAGE");
        sendBroadcast(intent);
        BCLLog.i("Send broadcast message to refresh the device list");
    }

    /**
     * Returns RESULT_OK to the caller and slides the screen out downward.
     */
    @Override
    public void goToBefore() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(AnimConfig.SLIDE_NO_ANIM, AnimConfig.SLIDE_OUT_FROM_BOTTOM);
    }

    /**
     * Opens same-user verification with type 1 plus the credentials and the device. A
     * SAME_USER_VERIFY_RESULT coming back leads to goToMainView in onActivityResult.
     */
    @Override
    public void goToVertifyView(String userName, String password, UserDevice userDevice) {
        Intent intent = new Intent(UMUserLoginActivity.this, UMUserVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("username", userName);
        bundle.putString("password", password);
        bundle.putSerializable("userDevice", userDevice);
        intent.putExtras(bundle);
        startActivityForResult(intent, SAME_USER_VERIFY_REQUEST);
    }

    /**
     * A single dispatcher, keyed on view id, for the buttons, icons and layouts registered in
     * addListener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        //登录
        if (id == R.id.text_login) {
            BCLLog.a("Login===================Login Start==================");
            BCLLog.a("Click the login button");
            // Login, register and forget-password all first send the user to area selection if no
            // area has been chosen yet, and stop there.
            if (!AreaUtil.isSelectAliArea(this)) {
                toSelectCountry();
                return;
            }
            String userName = "";
            // The account is taken from the visible row, not from isLoginType, and trimmed. The
            // password is trimmed too, so surrounding spaces never reach the presenter.
            if (rlPhoneNumLogin.getVisibility() == View.VISIBLE) {
                mob("login_btn_click", "phone");
                userName = edtLoginPhoneNum.getText().toString().trim(); //获取输入的手机号码
            } else {
                mob("login_btn_click", "email");
                userName = edtLoginEmail.getText().toString().trim(); //获取输入的邮箱账号
            }
            String password = edtLoginPassword.getText().toString().trim(); //获取输入的密码
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.um_please_input_account_password));
                BCLLog.a(BCLStringUtils.getString(R.string.um_please_input_account_password));
                return;
            }
            // AppUtils.isContinuousClick drops rapid repeat taps, so one tap starts one login.
            if (!AppUtils.isContinuousClick())
                requestPhonePremission(userName, password);
        }
        //注册
        else if (id == R.id.text_login_register) {
            BCLLog.a("Quick Registration===================Quick Registration Start==================");
            BCLLog.a("Click the quick registration button");
            StatisticManager.getInstance().onEvent(this, "login_register_btn_click");
            if (!AreaUtil.isSelectAliArea(this)) {
                toSelectCountry();
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 0);
            // Entry codes 4 and 5 open registration with type 4. Otherwise only from=0 is passed.
            if (from == 5 || from == 4) {
                bundle.putInt("type", 4);
            }
            intent.putExtras(bundle);
            intent.setClass(UMUserLoginActivity.this, UMUserRegisterActivity.class);
            startActivity(intent);
        }
        //忘记密码
        else if (id == R.id.text_login_forget_password) {
            mob("login_forget_password_btn_click");
            if (!AreaUtil.isSelectAliArea(this)) {
                toSelectCountry();
                return;
            }
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            //重设密码
            bundle1.putInt("from", 1);
            if (isFromUnlockBridge)
                bundle1.putBoolean("isFromBack", true);
            intent1.putExtras(bundle1);
            intent1.setClass(UMUserLoginActivity.this, UMUserRegisterActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_FORGET_PASSWORD);
        } else if (id == R.id.img_login_phone_num_clear) {
            edtLoginPhoneNum.setText("");
            // Clearing the account also clears a password that came from a saved account, so that
            // password is never left paired with a different account.
            if (mLoginPresenter != null && mLoginPresenter.isAutoFill()) {
                edtLoginPassword.setText("");
                mLoginPresenter.setAutoFill(false);
            }
        } else if (id == R.id.img_login_email_clear) {
            edtLoginEmail.setText("");
            if (mLoginPresenter != null && mLoginPresenter.isAutoFill()) {
                edtLoginPassword.setText("");
                mLoginPresenter.setAutoFill(false);
            }
        } else if (id == R.id.img_login_password_clear) {
            edtLoginPassword.setText("");
        } else if (id == R.id.img_login_see_password) {
            onClickSeePassword();
        } else if (id == R.id.txt_area_select) {
            toSelectCountry();
        } else if (id == R.id.txt_login_title) {
            clickTenTimes(); //快速点击10次进入服务器配置界面
        } else if (id == R.id.ll_login_phone_code) {
            // 跳转国家代码选择
            ARouter.getInstance().build("/minemodule/codeselection/MMCountryCodeSelectionActivity")
                    .navigation(UMUserLoginActivity.this,
                            REQUEST_SELECT_COUNTRY_CODE);
        } else if (id == R.id.ll_login_type_phone) {
            mob("login_type_phone");
            isLoginType = 1;
            onCLickLoginType(isLoginType);
        } else if (id == R.id.ll_login_type_email) {
            mob("login_type_email");
            isLoginType = 2;
            onCLickLoginType(isLoginType);
        }
        //用户协议复选框
        else if (id == R.id.rl_register_select) {

            // Toggles the agreement tick. Login is enabled only when the box becomes ticked and
            // textIsNotNull says both fields hold text.
            if (agreementSelect) {
                ivRegisterSelect.setImageResource(R.drawable.um_register_no_accept);
                updateLoginColor(false); //不可点击登陆
                agreementSelect = false;

            } else {
                ivRegisterSelect.setImageResource(R.drawable.um_register_accept);
                agreementSelect = true;
                if (textIsNotNull) {
                    //更新登陆按钮颜色
                    updateLoginColor(true);
                } else {
                    updateLoginColor(false); //不可点击登陆
                }
            }
        } else if (id == R.id.txt_visitor) {
            mob("login_visitor");
            // Visitor login also needs the agreement ticked; otherwise a toast asks for
            // acceptance.
            if (agreementSelect) {
                if (mLoginPresenter != null) {
                    mLoginPresenter.visitorLogin();
                }

            } else {
                showToast(BCLStringUtils.getString(R.string.um_accept_first));
            }
        } else if (id == R.id.iv_visitor) {
            mob("login_visitor_blurb");
            // Uses the configured locale's country to pick the bundled visitor help page. "CN"
            // gets the Chinese page and every other country the default page. A missing
            // configuration, locale or country opens nothing.
            Configuration configuration = getResources().getConfiguration();
            if (configuration == null) {
                return;
            }
            Locale locale = configuration.locale;
            if (locale == null) {
                return;
            }
            String country = locale.getCountry();
            if (TextUtils.isEmpty(country)) {
                return;
            }
            String url;
            if (country.equals("CN")) {
                url = "file:///android_asset/visitor/visitor_mode_cn.html";

            } else {
                url = "file:///android_asset/visitor/visitor_mode.html";
            }
            ARouter.getInstance().build("/usermodule/html/VisitorDetailActivity")
                    .withString("webUrl", url)
                    .navigation();
        } else if (id == R.id.img_login_account_show) {
            mob("login_account_show");
            showOrHideAccountListPopupWindow();
        } else if (id == R.id.rl_root_view || id == R.id.sc) {
            // 点击空白处关闭账户列表弹窗
            if (accountListPopupWindow != null)
                accountListPopupWindow.dismiss();
        }
    }

    /**
     * Clears an auto-filled password before toggling, so revealing can only show text the user
     * typed. The cursor is moved to the end after each toggle because changing the transformation
     * method resets it. The eye icon is tinted with the theme colour while the password is shown.
     */
    private void onClickSeePassword() {
        if (mLoginPresenter == null) {
            BCLLog.e("onClickSeePassword:mLoginPresenter == null");
            return;
        }

        if (mLoginPresenter.isAutoFill()) {
            edtLoginPassword.setText("");
            mLoginPresenter.setAutoFill(false);
        }

        if (showPassWord) {
            edtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edtLoginPassword.setSelection(edtLoginPassword.getText().toString().length());
            showPassWord = false;
            imgLoginSeePassword.clearColorFilter();
        } else {
            edtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edtLoginPassword.setSelection(edtLoginPassword.getText().toString().length());
            showPassWord = true;
            imgLoginSeePassword.setColorFilter(ThemeUtils.getThemeColor(this,
                    R.attr.Style_Color));
        }
    }

    public void hideAccountListPopupWindow() {
        if (accountListPopupWindow != null)
            accountListPopupWindow.dismiss();
    }

    /**
     * Toggles the full, unfiltered account list according to isShowAccountListPopupWindow.
     */
    public void showOrHideAccountListPopupWindow() {
        if (!isShowAccountListPopupWindow)
            showAccountListPopupWindow(false);
        else
            hideAccountListPopupWindow();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.edt_login_password) {
            onETPasswordOnFocusChange(hasFocus);
        }
    }

    /**
     * Focusing the password field wipes an auto-filled password, so it has to be typed again.
     */
    private void onETPasswordOnFocusChange(boolean hasFocus) {
        if (hasFocus) {
            if (mLoginPresenter != null && mLoginPresenter.isAutoFill()) {
                edtLoginPassword.setText("");
                mLoginPresenter.setAutoFill(false);
            }
        }
    }

    /**
     * Width covers the input plus the clear icon (when visible) plus the arrow icon, so the
     * drop-down spans the whole row. For example, 600 + 48 + 48 gives a 696 px pop-up. When
     * filtering, empty input lists every saved account and other input lists the matches from
     * getMateLoginAccount.
     */
    private void showAccountListPopupWindow(boolean isFilter) {
        if (mLoginPresenter == null) {
            return;
        }

        EditText inputEditText = isLoginType == 1 ? edtLoginPhoneNum : edtLoginEmail;
        int shift = 0;

        if (isLoginType == 1) {
            if (imgLoginPhoneNumClear.getVisibility() == View.VISIBLE) {
                shift += imgLoginPhoneNumClear.getMeasuredWidth();
            }
        } else {
            if (imgLoginEmailClear.getVisibility() == View.VISIBLE) {
                shift += imgLoginEmailClear.getMeasuredWidth();
            }
        }

        shift += ivShowLoginAccount.getMeasuredWidth();

        ArrayList<LoginAccount> loginAccounts = null;
        if (isFilter) {
            String inputText = inputEditText.getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                loginAccounts = mLoginPresenter.getAllLoginAccount();
            } else {
                loginAccounts = mLoginPresenter.getMateLoginAccount(inputText);
            }
        } else {
            loginAccounts = mLoginPresenter.getAllLoginAccount();
        }

        int popWidth = shift + inputEditText.getMeasuredWidth();
        // The pop-up is created once and only resized afterwards. Its dismiss listener resets the
        // shown flag and the arrow icon, which also covers dismissals made by the pop-up itself.
        if (accountListPopupWindow == null) {
            accountListPopupWindow = new AccountListPopupWindow(this, popWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            accountListPopupWindow.setListener(new AccountListPopupWindowListener());
            accountListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShowAccountListPopupWindow = false;
                    changeIvShowLoginAccountImg(false);
                }
            });
        } else {
            accountListPopupWindow.setWidth(popWidth);
        }

        // With no accounts to list, an open pop-up is dismissed and the shown flag is left unset.
        if (loginAccounts == null || loginAccounts.size() == 0) {
            if (accountListPopupWindow.isShowing()) {
                accountListPopupWindow.dismiss();
            }
            return;
        }

        isShowAccountListPopupWindow = true;
        changeIvShowLoginAccountImg(true);
        accountListPopupWindow.setData(loginAccounts);
        // An already visible pop-up just gets new data, so typing does not re-anchor it.
        if (!accountListPopupWindow.isShowing()) {
            accountListPopupWindow.showAsDropDown(inputEditText);
        }
    }

    private void changeIvShowLoginAccountImg(boolean isShowingAccount) {
        if (isShowingAccount) {
            ivShowLoginAccount.setImageResource(R.drawable.um_arrow_up);
        } else {
            ivShowLoginAccount.setImageResource(R.drawable.um_arrow_dowm);
        }
    }

    /**
     * Closes the pop-up and reloads the saved accounts for the new type. initLoginAccountList
     * reads isLoginType, so callers set that field first. The selected tab's icon and background
     * are then swapped.
     */
    private void onCLickLoginType(int loginType) {
        hideAccountListPopupWindow();
        initLoginAccountList();
        if (loginType == 1) {
            //提供手机登陆的布局
            imgLoginByPhone.setImageResource(R.drawable.um_login_type_phone_select);
            imgLoginByEmail.setImageResource(R.drawable.um_login_type_email_nomal);
            llLoginByPhone.setBackground(getResources().getDrawable(R.drawable.um_login_select_type_bg));
            llLoginByEmail.setBackground(null);
            setLoginHint();

        } else {
            //提供邮箱登陆的布局
            imgLoginByEmail.setImageResource(R.drawable.um_login_type_email_select);
            imgLoginByPhone.setImageResource(R.drawable.um_login_type_phone_nomal);
            llLoginByEmail.setBackground(getResources().getDrawable(R.drawable.um_login_select_type_bg));
            llLoginByPhone.setBackground(null);
            setLoginHint();
        }
    }

    /**
     * The first tap records the time. On the tenth tap the count resets and the config screen
     * opens only if the taps took 3000 ms or less; slower runs start a new count from the next
     * tap.
     */
    private void clickTenTimes() {
        if (onClickSysConfigCount == 0)
            mFirstTime = System.currentTimeMillis();
        onClickSysConfigCount++;
        if (onClickSysConfigCount >= MAX_ONCLICK_COUNT) {
            onClickSysConfigCount = 0;
            if (System.currentTimeMillis() - mFirstTime <= 3000) // 点击10次总时间，如果大于3秒，就不跳转
                showServerConfigSetActivity();
        }
    }

    /**
     * 显示服务器配置的界面
     */
    private void showServerConfigSetActivity() {
        Intent intent = new Intent(this, UMSysConfigViewController.class);
        startActivity(intent);
    }

    /**
     * 处理activity返回数据：忘记密码、同设备用户验证、区域选择、国家编号选择
     * <p>
     * 参数requestCode已请求码，resultCode返回码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The forget-password case returns first whatever the result code. After that, a verify
        // result code sends the user to the main view no matter which request it answers.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FORGET_PASSWORD) {
            onActivityResultForForgetPassword();
            return;
        }
        if (resultCode == SAME_USER_VERIFY_RESULT) {
            goToMainView();
            return;
        }

        // The area picker signals success with the literal result code 200, not RESULT_OK.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == 200) {
            if (data == null) {
                return;
            }

            CountryInfoBean countryInfo = data.getParcelableExtra("selectCountryInfo");
            if (countryInfo == null) {
                BCLLog.e("selectCountryInfo == null");
                return;
            }

            boolean isSelectTestArea = data.getBooleanExtra("isSelectTestArea", false);
            String testAreaAddress = data.getStringExtra("testAreaAddress");

            AreaConfig aliAreaConfig = null;
            ArrayList<AreaConfig> allAreaConfig = AreaUtil.getAreaConfigs(this);
            if (allAreaConfig == null) {
                BCLLog.e("areaConfigs == null");
                return;
            }

            // Looks for the first stored area config, skipping null entries and those without a
            // code, that AreaUtil matches to the chosen country. If none matches, the current
            // saved config is used.
            boolean compareAreaConfig = false;
            Iterator<AreaConfig> allAreaConfigIter = allAreaConfig.iterator();
            while (allAreaConfigIter.hasNext()) {
                AreaConfig areaConfig = allAreaConfigIter.next();
                if (areaConfig == null || areaConfig.getCode() == null)
                    continue;
                compareAreaConfig = AreaUtil.compareAreaConfigAndCountryInfo(areaConfig, countryInfo);
                if (compareAreaConfig) {
                    aliAreaConfig = areaConfig;
                    break;
                }
            }
            BCLLog.i("compareAreaConfig:" + compareAreaConfig);
            if (!compareAreaConfig) {
                aliAreaConfig = AreaUtil.getAreaConfig(getApplication());
            }
            // If no config exists at all, a type-0 config with a fixed default domain and TLS
            // enabled is built so that the steps below always have an object to fill in.
            if (aliAreaConfig == null) {
                aliAreaConfig = new AreaConfig();
                aliAreaConfig.setType(0);
                aliAreaConfig.setRealDomain("p2pdl.cloud.example");
                aliAreaConfig.setDomainIp("p2pdl.cloud.example");
                aliAreaConfig.setTls(1);
            }

            // A test area sets type 1000 and uses the returned address as both the real domain and
            // the domain IP.
            if (isSelectTestArea) {
                aliAreaConfig.setType(1000);
                aliAreaConfig.setRealDomain(testAreaAddress);
                aliAreaConfig.setDomainIp(testAreaAddress);
            }

            // The chosen country's code, name and abbreviation are copied onto the config before
            // it is saved, whichever branch produced it.
            aliAreaConfig.setRealCode(countryInfo.getCode());
            aliAreaConfig.setAreaName(countryInfo.getAreaName());
            aliAreaConfig.setDomainAbbreviation(countryInfo.getDomainAbbreviation());
            AreaUtil.saveAreaConfig(context, aliAreaConfig);

            // The area is marked as chosen only in the country-select callback, so the login,
            // register and forget-password checks keep redirecting until that callback runs.
            AreaUtil.setCountry(aliAreaConfig, new TDSDKListener.TDSelectCountryCallback() {
                @Override
                public void onCountrySelect(TDCountry tdCountry, boolean isOrganization) {
                    AreaUtil.saveAliArea(context, true);
                }
            });

            // Language tag sent as system language, a hyphen, then the locale's country, e.g. "en"
            // and "GB" become "en-GB".
            String country = Locale.getDefault().getCountry();
            AreaUtil.setAliLanguage(BCLStringUtils.format("%s-%s", SystemUtil.getSystemLanguage(), country));

            SelectCountryUtil.showAreaChangeDialog(this, data.getBooleanExtra("needDeleteVisitorUserInfo", false));
        } else if (requestCode == REQUEST_SELECT_COUNTRY_CODE && data != null) {
            CountryInfoBean countryInfo = data.getParcelableExtra("selectCountryInfo");
            if (countryInfo == null) {
                BCLLog.e("selectCountryInfo == null");
                return;
            }
            tvCountryCode.setText(countryInfo.getCode());
        }
    }

    /**
     * Reloads the saved accounts for the current type after the password-reset flow returns.
     */
    private void onActivityResultForForgetPassword() {
        if (mLoginPresenter != null) {
            mLoginPresenter.initLoginAccountList(isLoginType);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the phone, email and password fields. It re-reads the visible account field and
     * the password, stores textIsNotNull, and enables login only when both are filled and the
     * agreement is ticked. It also shows each clear icon only while its field has text; the
     * account clear icons stay untouched when from is 5.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String userName = "";
        if (rlPhoneNumLogin.getVisibility() == View.VISIBLE) {
            userName = edtLoginPhoneNum.getText().toString().trim(); //获取输入的手机号码
        } else {
            userName = edtLoginEmail.getText().toString().trim(); //获取输入的邮箱账号
        }
        String password = edtLoginPassword.getText().toString().trim(); //获取输入的密码
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            if (agreementSelect) {
                updateLoginColor(true);
            } else {
                updateLoginColor(false); //不可点击登陆
            }
            textIsNotNull = true;
        } else {
            updateLoginColor(false);
            textIsNotNull = false;
        }
        if (from != 5) {
            if (!TextUtils.isEmpty(userName)) {
                if (rlPhoneNumLogin.getVisibility() == View.VISIBLE) {
                    imgLoginPhoneNumClear.setVisibility(View.VISIBLE);
                } else {
                    imgLoginEmailClear.setVisibility(View.VISIBLE);
                }
            } else {
                if (rlPhoneNumLogin.getVisibility() == View.VISIBLE) {
                    imgLoginPhoneNumClear.setVisibility(View.GONE);
                } else {
                    imgLoginEmailClear.setVisibility(View.GONE);
                }
            }
        }

        if (!TextUtils.isEmpty(password)) {
            imgLoginPasswordClear.setVisibility(View.VISIBLE);
        } else {
            imgLoginPasswordClear.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the saved-account drop-down from edits to either account field. It is attached only
     * when historical account selection is enabled.
     */
    public class ShowLoginAccountTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LoginAccountTextChange();
        }
    }

    /**
     * Skips exactly one call after fillAccountPassword writes an account. Otherwise it clears any
     * auto-filled password, since the account no longer matches it, and reopens the pop-up
     * filtered by the current input.
     */
    private void LoginAccountTextChange() {
        if (isFillAccountPassword){
            isFillAccountPassword = false;
            return;
        }
        if (mLoginPresenter == null) {
            BCLLog.e("ShowLoginAccountTextChangeListener:afterTextChanged:mLoginPresenter == null");
            return;
        }

        if (mLoginPresenter.isAutoFill()) {
            edtLoginPassword.setText("");
            mLoginPresenter.setAutoFill(false);
        }

        showAccountListPopupWindow(true);
    }

    /**
     * The country code is sent only when CheckInput treats the username as a phone number; emails
     * send an empty code. The login request is made in both permission callbacks, so a denial does
     * not block login.
     */
    private void requestPhonePremission(String userName, String password) {
        String[] permissionApi = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS
        };
        String countryCode = "";
        if (CheckInput.checkPhoneNum(userName)) {
            countryCode = tvCountryCode.getText().toString().trim();
        }
        String finalCountryCode = countryCode;
        PermissionsUtils.getInstance().chekPermissions(this, permissionApi, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                mLoginPresenter.onClicklogin(isFromUnlockBridge, from, userName, password, isLoginType, finalCountryCode);
            }

            @Override
            public void forbitPermissons() {
                // 权限被拒绝时仍然登录
                mLoginPresenter.onClicklogin(isFromUnlockBridge, from, userName, password, isLoginType, finalCountryCode);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so PermissionsUtils can invoke the callback given in
        // requestPhonePremission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 更新登陆按钮颜色
     */
    private void updateLoginColor(boolean pass) {
        if (pass) {
            textLogin.setTextColor(getResources().getColor(R.color.um_white));
            textLogin.setBackgroundResource(R.drawable.bottom_big);
            textLogin.setClickable(true); //可点击
        } else {
            textLogin.setTextColor(getResources().getColor(R.color.um_login_default));
            textLogin.setBackgroundResource(R.drawable.bottom_big_unable);
            textLogin.setClickable(false); //不可点击
        }
    }

    /**
     * Builds "have read" + agreement + joiner + privacy and makes the two titles clickable. For
     * example, with a 10-char prefix, "Terms", " and " and "Policy", the spans are 10–15 and
     * 20–26, and the colour span runs 10–26, joiner included.
     */
    private void initReadAgree() {
        String agree_tip = BCLStringUtils.getString(R.string.um_register_agrement);
        String privacy_tip = BCLStringUtils.getString(R.string.um_privacy_agrement);
        String content = BCLStringUtils.format("%s%s%s%s", BCLStringUtils.getString(R.string.um_register_have_read),
                agree_tip, BCLStringUtils.getString(R.string.cl_tips_content_three), privacy_tip);
        // lastIndexOf is used so that a title that also appears inside the prefix is matched at
        // its later, appended position.
        int indexAgree = content.lastIndexOf(agree_tip);
        int indexPrivacy = content.lastIndexOf(privacy_tip);

        int endAgree = indexAgree + agree_tip.length();
        int endPrivacy = indexPrivacy + privacy_tip.length();

        SpannableStringBuilder ssbd = new SpannableStringBuilder(content);

        // If either title is missing, or the privacy span would end before the agreement starts,
        // the text is shown without links.
        if (indexAgree < 0 || indexPrivacy < 0
                || endPrivacy <= indexAgree) {
            // LinkMovementMethod is what lets a TextView deliver taps to ClickableSpan, so it is
            // set on both paths.
            tvReadAgree.setMovementMethod(LinkMovementMethod.getInstance());
            tvReadAgree.setText(ssbd);
            return;
        }

        try {
            final ClickableSpan clickSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    mob("mine_Protocol", "login");
                    // The protocol page is opened with tag 2 for the user agreement and tag 1
                    // (below) for the privacy policy.
                    ARouter.getInstance()
                            .build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 2)
                            .navigation();
                }
            };

            final ClickableSpan clickSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    mob("mine_Privacy", "login");
                    ARouter.getInstance()
                            .build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 1)
                            .navigation();
                }
            };

            ForegroundColorSpan colorSpan2s = new ForegroundColorSpan(ThemeUtils.getThemeColor(this,
                    R.attr.Color_agreement));

            ssbd.setSpan(clickSpan1, indexAgree, endAgree, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbd.setSpan(clickSpan2, indexPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbd.setSpan(colorSpan2s, indexAgree, endPrivacy, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvReadAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadAgree.setText(ssbd);
    }

    /**
     * 收到修改密码消息后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(RefreshChangePassMessage event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases PermissionsUtils so it does not keep this activity.
        PermissionsUtils.getInstance().release();
    }

    private void ExitApp() {
        AppRunUtil.exitApp();
    }

    /**
     * For entry codes 2, 4, 5 and 6, back closes the screen with a slide-out. For the others, the
     * first press shows a quit toast and stores its time, and a second press within
     * DOUBLE_CLICK_TIME_DELAY removes every activity and exits. Key repeats from a held button
     * return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from == 2 || from == 6 || from == 5 || from == 4) {
                finish();
                overridePendingTransition(AnimConfig.SLIDE_NO_ANIM, AnimConfig.SLIDE_OUT_FROM_BOTTOM);
            } else if (event.getRepeatCount() == 0) {
                if (System.currentTimeMillis() - lastCall_ACTION_BACT_Time <= DOUBLE_CLICK_TIME_DELAY) {
                    InitApplication.getInstance().removeALLActivity();
                    ExitApp();
                    return false;
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_whethertoquit));
                    lastCall_ACTION_BACT_Time = System.currentTimeMillis();
                }
                return true;
            } else {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void mob(String event) {
        StatisticManager.getInstance().onEvent(this, event);
    }

    public void mob(String event, String key) {
        StatisticManager.getInstance().onEvent(this, event, key);
    }

    // 账户列表弹窗监听器
    public class AccountListPopupWindowListener implements AccountListPopupWindow.Listener {

        /**
         * Asks for confirmation before deleting. The dialog and its listener are created once, and
         * each tap only updates which account they target.
         */
        @Override
        public void onClickDelete(LoginAccount removeLoginAccount, int position) {
            if (mLoginPresenter != null) {
                if (removeLoginAccountDialog == null) {
                    removeLoginAccountDialogListener = new RemoveLoginAccountDialogListener();
                    removeLoginAccountDialog = new AssAlertDialog(UMUserLoginActivity.this,
                            removeLoginAccountDialogListener, BCLStringUtils.getString(R.string.cl_tips),
                            BCLStringUtils.getString(R.string.um_notice_remove_history_account));
                }
                removeLoginAccountDialogListener.setRemoveLoginAccount(removeLoginAccount);
                removeLoginAccountDialog.show();
            }
        }

        @Override
        public void onItemSelect(LoginAccount selectLoginAccount, int position) {
            mob("login_account_item_select");
            if (mLoginPresenter != null) {
                mLoginPresenter.autoFillAccountPassword(selectLoginAccount);
            }
        }

        // 移除登录账户的对话框监听器
        public class RemoveLoginAccountDialogListener implements AssAlertDialog.DialogListener {
            /**
             * Set before each show by onClickDelete, so onOk always acts on the last account
             * picked.
             */
            LoginAccount removeLoginAccount; // 移除的登录账户

            public void setRemoveLoginAccount(LoginAccount removeLoginAccount) {
                this.removeLoginAccount = removeLoginAccount;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                if (mLoginPresenter != null) {
                    accountListPopupWindow.removeLoginAccount(removeLoginAccount);
                    mLoginPresenter.removeLoginAccount(removeLoginAccount, isLoginType);
                }
            }
        }
    }
}
