/*
 * Collects a phone number or an email address, a verification code and a password entered twice,
 * plus agreement consent, and passes them to VisitorUpgradePresenter. The presenter calls back
 * through the VisitorUpgradeContract.View methods here to switch layouts, update button states,
 * show messages and close or redirect the screen. isRegisterType (1 phone, 2 email) is shared
 * between the click handlers, the layout methods and every presenter call. The phone row's
 * visibility decides whether the phone or the email input is read. Once a code has been requested,
 * isGetVerify makes the back button and the back key ask for confirmation before leaving.
 */
package com.brirevio.visitorupgrade.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.KeyBoardUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.login.util.ShowMessage;
import com.brirevio.userdevicemanager.view.UMUserVerifyActivity;
import com.brirevio.util.CheckPasswordStrength;
import com.brirevio.visitorupgrade.contract.VisitorUpgradeContract;
import com.brirevio.visitorupgrade.presenter.VisitorUpgradePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener and text watcher for all of its inputs. onClick dispatches by view
 * id, and afterTextChanged rebuilds all derived UI state after a change in any field.
 */
public class VisitorUpgradeActivity extends BaseActivity implements VisitorUpgradeContract.View, View.OnClickListener, TextWatcher {
    //元素
    private LinearLayout llBack;
    private TextView titleText;
    private ImageView clearCodeImg;
    private TextView findPasswordTipsText;
    private EditText phoneNumEdit;
    private EditText valicateCodeEdit;
    private LinearLayout getValicateCodeLL;
    private TextView getValicateCodeText;
    private TextView registerText;
    private LinearLayout registerDetailLL;
    private ImageView registerSelectImg;
    private RelativeLayout registerSelectRL;
    private TextView tvReadAgree;
    private LinearLayout agreementLL;       //普通协议
    private LinearLayout llNormalAgree;
    private LinearLayout llOmeAgree;        //OME协议
    private RelativeLayout rlRegisterOemAgree;
    private ImageView ivRegisterOemAgree;
    private TextView tvRegisterOemAgree;
    private RelativeLayout rlRegisterOemPrivacy;
    private ImageView ivRegisterOemPrivacy;
    private TextView tvRegisterOemPrivacy;
    private RelativeLayout viewRL;
    private ImageView clearPhoneNumImg;
    //密码
    private EditText passwordFirstEdit;
    private EditText passwordSecondEdit;
    private ImageView passowrdFirstShowImg;
    private ImageView passowrdFirstClearImg;
    private ImageView passwordSecondShowImg;
    private ImageView passwordSecondClearImg;
    //国际手机号
    private LinearLayout llRegisterCountryCode;
    private TextView tvCountryCode;
    //邮箱
    private EditText emailEdit;
    private LinearLayout llRegisterTypeSelect;
    private LinearLayout llRegisterByEmail;
    private LinearLayout llRegisterByPhone;
    private ImageView imgLoginByPhone;
    private ImageView imgLoginByEmail;
    private RelativeLayout rlPhoneNumRegister;
    private RelativeLayout rlEmailRegister;
    private ImageView clearEmailImg;
    //密码强度
    private ImageView imgPasswordlevel;
    private TextView tvPasswordLv;
    //其他赋值
    private ShowMessage showMessage;
    /**
     * True while the presenter reports, through updateValicateCode, that a code request is
     * running. While it is true, typing neither re-enables nor recolours the get-code button.
     */
    private boolean startGetValicateCode = false;
    /**
     * Request code for the country-code picker; onActivityResult matches it to read the chosen
     * code.
     */
    private final int REQUEST_SELECT_COUNTRY_CODE = 200;
    private boolean firstPasswordShow = false;
    private boolean secondPasswordShow = false;
    /**
     * Read from the "from" extra. It stays 0 when the intent or its extras are missing, and it is
     * forwarded to the presenter for the title, the code request and the submit.
     */
    private int from = 0;
    private boolean isFromUnlockBridge;             //是否是游客转正的点击返回
    /**
     * Set to true by afterTextChanged when the strength check returns 3001 or 3002, and to false
     * for 1001 to 1003. Any other code leaves it unchanged.
     */
    private boolean addPasswordIsNotAllow;
    /**
     * Starts as email. The type switches in onClick and initPhoneView change it, and each
     * presenter request sends its current value.
     */
    private int isRegisterType = 2;          //1、手机  2、邮箱
    /**
     * Becomes true after the first code request. From then on, the back button and the back key
     * show the confirmation in onClickBack instead of closing at once.
     */
    private boolean isGetVerify = false;
    /**
     * Request code for the verification screen started in goToVertifyView.
     */
    private static final int SAME_USER_VERIFY_REQUEST = 10;
    /**
     * Created in initPresenter and set to null in onDetach. onClick returns early once it is null.
     */
    private VisitorUpgradePresenter visitorUpgradePresenter;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // A missing intent or missing extras only log an error; from stays 0 and
        // isFromUnlockBridge stays false.
        if (intent == null) {
            BCLLog.e("intent ==null");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle ==null");
            return;
        }
        from = bundle.getInt("from");
        isFromUnlockBridge = bundle.getBoolean("isFromBack");
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        clearPhoneNumImg.setOnClickListener(this);
        clearEmailImg.setOnClickListener(this);
        clearCodeImg.setOnClickListener(this);
        getValicateCodeLL.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so clickability is switched off afterwards.
        // Both the get-code and the submit buttons start disabled until input or the presenter
        // enables them.
        getValicateCodeLL.setClickable(false);
        registerText.setOnClickListener(this);
        registerText.setClickable(false);
        phoneNumEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
        valicateCodeEdit.addTextChangedListener(this);
        registerSelectRL.setOnClickListener(this);
        rlRegisterOemAgree.setOnClickListener(this);
        rlRegisterOemPrivacy.setOnClickListener(this);
        viewRL.setOnClickListener(this);
        //密码部分相关点击
        passowrdFirstShowImg.setOnClickListener(this);
        passowrdFirstClearImg.setOnClickListener(this);
        passwordSecondShowImg.setOnClickListener(this);
        passwordSecondClearImg.setOnClickListener(this);
        // Judges each inserted chunk as a whole. If CheckInput.checkUserPwd rejects the inserted
        // source text, returning an empty string drops all of it; returning null keeps the edit as
        // typed. A paste is therefore checked as one string, not character by character.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String editing = source.toString();
                if (!CheckInput.checkUserPwd(editing)) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // Both password fields share this one filter instance, and setFilters replaces any filter
        // array set on them earlier.
        passwordFirstEdit.setFilters(new InputFilter[]{inputFilter});
        passwordSecondEdit.setFilters(new InputFilter[]{inputFilter});
        passwordFirstEdit.addTextChangedListener(this);
        passwordSecondEdit.addTextChangedListener(this);
        //点击国际手机号布局
        llRegisterCountryCode.setOnClickListener(this);
        //邮箱电话切换监听
        llRegisterByEmail.setOnClickListener(this);
        llRegisterByPhone.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        visitorUpgradePresenter = new VisitorUpgradePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.um_user_register_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //元素初始化
        llBack = findViewById(R.id.ll_back);
        // The first lookup only hides the generic header title. The field is then reassigned to
        // this screen's own title view, which loadData fills.
        titleText = findViewById(R.id.text_title);
        titleText.setVisibility(View.INVISIBLE);
        titleText = findViewById(R.id.txt_register_title);
        phoneNumEdit = findViewById(R.id.edt_register_phone_num);
        clearPhoneNumImg = findViewById(R.id.img_register_phone_num_clear);
        clearCodeImg = findViewById(R.id.img_register_valicate_code_clear);
        clearEmailImg = findViewById(R.id.img_register_email_clear);
        valicateCodeEdit = findViewById(R.id.edt_register_valicate_code);
        findPasswordTipsText = findViewById(R.id.txt_register_find_password_tips);
        getValicateCodeLL = findViewById(R.id.ll_register_get_valicate_code);
        getValicateCodeText = findViewById(R.id.text_register_get_valicate_code);
        registerDetailLL = findViewById(R.id.ll_register_detail);
        registerText = findViewById(R.id.text_register);
        registerSelectImg = findViewById(R.id.img_register_select);
        registerSelectRL = findViewById(R.id.rl_register_select);
        tvReadAgree = findViewById(R.id.tv_read_agree);
        agreementLL = findViewById(R.id.ll_register_agreement);
        llNormalAgree = findViewById(R.id.ll_normal_agree);
        llOmeAgree = findViewById(R.id.ll_ome_agree);
        rlRegisterOemAgree = findViewById(R.id.rl_register_oem_agree);
        ivRegisterOemAgree = findViewById(R.id.iv_register_oem_agree);
        tvRegisterOemAgree = findViewById(R.id.tv_register_oem_agree);
        rlRegisterOemPrivacy = findViewById(R.id.rl_register_oem_privacy);
        ivRegisterOemPrivacy = findViewById(R.id.iv_register_oem_privacy);
        tvRegisterOemPrivacy = findViewById(R.id.tv_register_oem_privacy);
        viewRL = findViewById(R.id.rl_view);
        showMessage = new ShowMessage(this);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //密码部分初始化
        passowrdFirstShowImg = findViewById(R.id.img_password_first_show);
        passowrdFirstClearImg = findViewById(R.id.img_password_first_clear);
        passwordSecondShowImg = findViewById(R.id.img_password_second_show);
        passwordSecondClearImg = findViewById(R.id.img_password_second_clear);
        passwordFirstEdit = findViewById(R.id.edt_password);
        passwordSecondEdit = findViewById(R.id.edt_password_second);
        //国际手机号初始化
        llRegisterCountryCode = findViewById(R.id.ll_register_phone_code);
        tvCountryCode = findViewById(R.id.tv_country_code);
        //邮箱初始化
        emailEdit = findViewById(R.id.edt_register_email);
        llRegisterTypeSelect = findViewById(R.id.ll_register_type_select);
        llRegisterByEmail = findViewById(R.id.ll_register_type_email);
        llRegisterByPhone = findViewById(R.id.ll_register_type_phone);
        imgLoginByPhone = findViewById(R.id.img_login_type_phone);
        imgLoginByEmail = findViewById(R.id.img_login_type_email);
        rlPhoneNumRegister = findViewById(R.id.ll_phone_num_register);
        rlEmailRegister = findViewById(R.id.ll_email_register);
        //密码强度
        imgPasswordlevel = findViewById(R.id.img_password_level);
        tvPasswordLv = findViewById(R.id.tv_password_lv);
    }

    @Override
    protected void loadData() {
        titleText.setText(BCLStringUtils.getString(R.string.um_visitor_upgrade_official_account));
        findPasswordTipsText.setVisibility(View.GONE);
        agreementLL.setVisibility(View.VISIBLE);
        registerText.setText(BCLStringUtils.getString(R.string.um_cancel_finish));
        // setTitle receives isRegisterType as it is when loadData runs, which is email (2) unless
        // something has already changed it.
        visitorUpgradePresenter.setTitle(from, isRegisterType);
        // Drops any inserted text that CheckInput.LimitInputemojiFilter flags within start..end;
        // null accepts the input unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        InputFilter[] emojiFilter = new InputFilter[]{inputFilter};
        // setFilters replaces the whole filter array. addListener runs after loadData and sets its
        // password-character filter in place of this one, so that filter is the one that stays.
        passwordFirstEdit.setFilters(emojiFilter);
        passwordSecondEdit.setFilters(emojiFilter);

        //区分协议
        if (AppMacro.APP_VERSION_TYPE == 5) {
            llNormalAgree.setVisibility(View.GONE);
            llOmeAgree.setVisibility(View.VISIBLE);
            initOemReadAgree();
        } else {
            llNormalAgree.setVisibility(View.VISIBLE);
            llOmeAgree.setVisibility(View.GONE);
            initReadAgree();
        }
    }

    /**
     * Builds two texts, each made of a prefix, a name, a newline and the same name again, and
     * turns only the copy after the newline into a themed link. Because the clickable copy equals
     * the name, lastIndexOf finds the later copy. Example: a 10-character prefix, one space and a
     * 6-character name give 10+1+6+1+6 = 24 characters, so the link spans 18 to 24.
     */
    private void initOemReadAgree() {
        String agreement = BCLStringUtils.getString(R.string.um_privacy_policy);
        String agreemengtClickText = BCLStringUtils.format("%s", agreement);
        String registerOemAgreeText;
        // Lua types 1 and 2 join the prefix and the name with no space; every other type puts one
        // space between them. Only the first line changes, so the link always stays on the last
        // line.
        if (TDCommon.getInstance().getCurAppLuaType() == 1
                || TDCommon.getInstance().getCurAppLuaType() == 2) {
            registerOemAgreeText = BCLStringUtils.format("%s%s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), agreement, agreemengtClickText);
        } else {
            registerOemAgreeText = BCLStringUtils.format("%s %s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), agreement, agreemengtClickText);
        }
        final int startIndex = registerOemAgreeText.lastIndexOf(agreemengtClickText);
        final int endIndex = startIndex + agreemengtClickText.length();
        SpannableStringBuilder agreementSpannable = new SpannableStringBuilder(registerOemAgreeText);
        // SpannableStringBuilder.setSpan throws on a negative start, so the link is added only
        // when the name was found. The try block also keeps a span failure from stopping the plain
        // text from being shown.
        if (startIndex >= 0) {
            try {
                agreementSpannable.setSpan(new ClickableSpan() {
                    // Clears the tap highlight, then opens the protocol page with this name as its
                    // title. The privacy-policy string uses tag 1 here, and the register agreement
                    // below uses tag 2, the same pairing as in initReadAgree.
                    public void onClick(View view) {
                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        //跳转
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withString("title", agreemengtClickText)
                                .withInt("tag", 1)
                                .navigation();
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // SPAN_EXCLUSIVE_INCLUSIVE would also colour text appended at the span's end. The
                // text is not edited after being set, so only the link range is coloured.
                agreementSpannable.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_agreement)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link text
        // would not react.
        tvRegisterOemAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterOemAgree.setText(agreementSpannable);

        // Builds the register-agreement row the same way; its link opens tag 2.
        String privacyPolicy = BCLStringUtils.getString(R.string.um_register_agrement);
        String privacyPolicyClickText = BCLStringUtils.format("%s", privacyPolicy);
        String registerOemPrivacyText;
        if (TDCommon.getInstance().getCurAppLuaType() == 1
                || TDCommon.getInstance().getCurAppLuaType() == 2) {
            registerOemPrivacyText = BCLStringUtils.format("%s%s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), privacyPolicy, privacyPolicyClickText);
        } else {
            registerOemPrivacyText = BCLStringUtils.format("%s %s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), privacyPolicy, privacyPolicyClickText);
        }
        final int startOemPrivacyIndex = registerOemPrivacyText.lastIndexOf(privacyPolicyClickText);
        final int endOemPrivacyIndex = startOemPrivacyIndex + privacyPolicyClickText.length();
        SpannableStringBuilder privacySpannable = new SpannableStringBuilder(registerOemPrivacyText);
        if (startOemPrivacyIndex >= 0) {
            try {
                privacySpannable.setSpan(new ClickableSpan() {
                    public void onClick(View view) {
                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        //跳转
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withString("title", privacyPolicyClickText)
                                .withInt("tag", 2)
                                .navigation();
                    }
                }, startOemPrivacyIndex, endOemPrivacyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                privacySpannable.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_agreement)), startOemPrivacyIndex, endOemPrivacyIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvRegisterOemPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterOemPrivacy.setText(privacySpannable);
    }

    /**
     * Builds one line made of a prefix, the agreement name, a connector and the privacy name, with
     * two links: the agreement opens tag 2 and the privacy name opens tag 1. Example: lengths 8,
     * 5, 3 and 7 give startIndex 8, endIndex 13, endPrivIndex 16 and endPrivacyIndex 23.
     */
    private void initReadAgree() {
        String agreement = BCLStringUtils.getString(R.string.um_register_agrement);
        String privacyPolicy = BCLStringUtils.getString(R.string.um_privacy_agrement);
        String agreementText = BCLStringUtils.format("%s%s%s%s", BCLStringUtils.getString(R.string.um_register_have_read), agreement, BCLStringUtils.getString(R.string.cl_tips_content_three), privacyPolicy);
        final int startIndex = agreementText.lastIndexOf(agreement);
        // endPrivIndex is where the privacy name starts; endPrivacyIndex, computed below, is where
        // it ends.
        final int endPrivIndex = agreementText.lastIndexOf(privacyPolicy);
        final int endIndex = startIndex + agreement.length();
        final int endPrivacyIndex = endPrivIndex + privacyPolicy.length();

        SpannableStringBuilder agreementSpannable = new SpannableStringBuilder(agreementText);
        // Both names must be found and the privacy range must end after the agreement starts.
        // Otherwise the line is shown without links or colour.
        if (startIndex >= 0 && endPrivIndex >= 0 && endPrivacyIndex > startIndex) {
            try {
                agreementSpannable.setSpan(new ClickableSpan() {
                    public void onClick(View view) {
                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        //跳转
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 2)
                                .navigation();
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                agreementSpannable.setSpan(new ClickableSpan() {
                    public void onClick(View view) {
                        ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        //跳转
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 1)
                                .navigation();
                    }
                }, endPrivIndex, endPrivacyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // One colour span runs from the start of the agreement to the end of the privacy
                // name, so the connector between the two links is coloured too. In the example
                // above it covers 8 to 23.
                agreementSpannable.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_agreement)), startIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvReadAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadAgree.setText(agreementSpannable);
    }

    @Override
    protected void onDetach() {
        // Setting the presenter to null after detaching it turns later clicks into logged no-ops,
        // because onClick checks for null first.
        if (visitorUpgradePresenter != null) {
            visitorUpgradePresenter.onDetach();
            visitorUpgradePresenter = null;
        }
    }

    @Override
    public void showPhoneNumMessage(String text) {
        // Anchors the message on whichever input is showing, the phone input or the email input,
        // judged by the phone row's visibility.
        View messageView = rlPhoneNumRegister.getVisibility() == View.VISIBLE ? phoneNumEdit : emailEdit;
        showMessage.showMessage(messageView);
        showMessage.setMessageText(text);
    }

    @Override
    public void showCodeMessage(String text) {
        showMessage.showMessage(valicateCodeEdit);
        showMessage.setMessageText(text);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void onClick(View v) {
        // After onDetach has cleared the presenter, clicks are logged and ignored.
        if (visitorUpgradePresenter == null) {
            BCLLog.e("umUserRegisterPresenter == null");
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_back) {
            // Once a code has been requested, leaving asks for confirmation; before that, the
            // screen closes directly.
            if (isGetVerify) {
                onClickBack();
            } else {
                finish();
            }
        } else if (id == R.id.ll_register_get_valicate_code) {                 //点击获取验证码
            // Hides the keyboard for each of the three inputs before the request is made.
            KeyBoardUtils.closeKeybord(phoneNumEdit, this);
            KeyBoardUtils.closeKeybord(emailEdit, this);
            KeyBoardUtils.closeKeybord(valicateCodeEdit, this);
            // The country code is read even in email mode and is sent to the presenter together
            // with from and the register type.
            String countryPhoneCode = tvCountryCode.getText().toString().trim();
            String key;
            // The visible row decides between phone and email, and the statistics event name
            // follows the same choice.
            if (rlPhoneNumRegister.getVisibility() == View.VISIBLE) {
                StatisticManager.getInstance().onEvent(this, "sms_get_code", "Tourist account upgrade");
                key = phoneNumEdit.getText().toString().trim();
            } else {
                StatisticManager.getInstance().onEvent(this, "email_get_code", "Tourist account upgrade");
                key = emailEdit.getText().toString().trim();
            }
            if (visitorUpgradePresenter != null) {
                visitorUpgradePresenter.onClickGetValicateCode(from, key, isRegisterType, countryPhoneCode);
                // Set right after the request call, whatever the presenter does with the key, so
                // back navigation asks for confirmation from this point on.
                isGetVerify = true;
            }
        } else if (id == R.id.text_register) {                    //点击完成
            String phoneKey;
            if (rlPhoneNumRegister.getVisibility() == View.VISIBLE) {
                phoneKey = phoneNumEdit.getText().toString().trim();
            } else {
                phoneKey = emailEdit.getText().toString().trim();
            }
            String valicateCode = valicateCodeEdit.getText().toString().trim();
            String phoneCode = tvCountryCode.getText().toString().trim();
            if (visitorUpgradePresenter != null) {
                // Sends the key, the code and the country code. The passwords are not read here;
                // they are read only in goToSetPassWordActivity.
                visitorUpgradePresenter.onClickRegister(phoneKey, valicateCode, from, isRegisterType, phoneCode);
            }
        } else if (id == R.id.rl_register_select) {
            if (visitorUpgradePresenter != null) {
                // In the single-checkbox variant, the presenter toggles its own selection state.
                visitorUpgradePresenter.selectAgremenet();
            }
        } else if (id == R.id.rl_register_oem_agree) {
            if (visitorUpgradePresenter != null) {
                // Each OEM row flips only its own flag and passes the other flag back unchanged,
                // so the two rows toggle independently.
                visitorUpgradePresenter.selectAgremenet(!visitorUpgradePresenter.getIsAgreeSelect(), visitorUpgradePresenter.getIsPrivacySelect());
            }
        } else if (id == R.id.rl_register_oem_privacy) {
            if (visitorUpgradePresenter != null) {
                visitorUpgradePresenter.selectAgremenet(visitorUpgradePresenter.getIsAgreeSelect(), !visitorUpgradePresenter.getIsPrivacySelect());
            }
        } else if (id == R.id.rl_view) {
            // Tapping the background hides the keyboard for the phone input and the code input.
            KeyBoardUtils.closeKeybord(phoneNumEdit, this);
            KeyBoardUtils.closeKeybord(valicateCodeEdit, this);
        } else if (id == R.id.img_register_phone_num_clear) {
            phoneNumEdit.setText("");
        } else if (id == R.id.img_register_email_clear) {
            emailEdit.setText("");
        } else if (id == R.id.img_register_valicate_code_clear) {
            valicateCodeEdit.setText("");
        } else if (id == R.id.img_password_first_show) {
            // 密码
            if (firstPasswordShow) {
                // Returns to masked input. setSelection puts the cursor at the end of the text
                // after each switch, and the icon tint is removed.
                passwordFirstEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordFirstEdit.setSelection(passwordFirstEdit.getText().toString().length());
                firstPasswordShow = false;
                passowrdFirstShowImg.clearColorFilter();
            } else {
                // HideReturnsTransformationMethod shows the characters as plain text. The icon is
                // tinted with the theme colour while the password is visible.
                passwordFirstEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordFirstEdit.setSelection(passwordFirstEdit.getText().toString().length());
                firstPasswordShow = true;
                passowrdFirstShowImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
            }
        } else if (id == R.id.img_password_second_show) {
            if (secondPasswordShow) {
                passwordSecondEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordSecondEdit.setSelection(passwordSecondEdit.getText().toString().length());
                secondPasswordShow = false;
                passwordSecondShowImg.clearColorFilter();
            } else {
                passwordSecondEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordSecondEdit.setSelection(passwordSecondEdit.getText().toString().length());
                secondPasswordShow = true;
                passwordSecondShowImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
            }
        } else if (id == R.id.img_password_first_clear) {
            passwordFirstEdit.setText("");
        } else if (id == R.id.img_password_second_clear) {
            passwordSecondEdit.setText("");
        } else if (id == R.id.ll_register_phone_code) {
            // Opens the country picker for a result under REQUEST_SELECT_COUNTRY_CODE.
            // onActivityResult writes the chosen code into tvCountryCode.
            ARouter.getInstance().build("/minemodule/codeselection/MMCountryCodeSelectionActivity")
                    .navigation(this, REQUEST_SELECT_COUNTRY_CODE);
        } else if (id == R.id.ll_register_type_phone) {
            // Switching to phone marks the phone option as selected, sets type 1 and uses the
            // international layout with the country-code row, not initPhoneView.
            imgLoginByPhone.setImageResource(R.drawable.um_login_type_phone_select);
            imgLoginByEmail.setImageResource(R.drawable.um_login_type_email_nomal);
            llRegisterByPhone.setBackground(getResources().getDrawable(R.drawable.um_login_select_type_bg));
            llRegisterByEmail.setBackground(null);
            isRegisterType = 1;               //1、手机  2、邮箱
            initGJPhoneView();
        } else if (id == R.id.ll_register_type_email) {
            // Switching to email sets type 2 before calling initEmailView, because initEmailView
            // does not set the type itself.
            imgLoginByEmail.setImageResource(R.drawable.um_login_type_email_select);
            imgLoginByPhone.setImageResource(R.drawable.um_login_type_phone_nomal);
            llRegisterByEmail.setBackground(getResources().getDrawable(R.drawable.um_login_select_type_bg));
            llRegisterByPhone.setBackground(null);
            isRegisterType = 2;                 //1、手机  2、邮箱
            initEmailView();
        }
    }

    /**
     * Runs in a fixed order. It removes the favourite groups stored by TDDataSDK, sets AppUtils'
     * refresh-from-web flag to true, and then posts RefreshFavouriteGroupList on the default
     * EventBus.
     */
    private void noticeFavouriteGroupListRefresh() {

        TDDataSDK.getInstance().removeAllFavouriteGroupInDB();

        AppUtils.setNeedRefreshFavoriteGroupListFromWeb(getBaseContext(), true);

        EventBus.getDefault().post(new RefreshFavouriteGroupList());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * All five inputs share this watcher, so every change in any field recomputes the whole state
     * from the current contents of every field rather than from s.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The key is taken from the phone input or the email input, whichever row is visible; the
        // hidden input is ignored.
        boolean isPhoneType = rlPhoneNumRegister.getVisibility() == View.VISIBLE;
        //手机号码
        String phoneStr = "";
        if (isPhoneType) {
            phoneStr = phoneNumEdit.getText().toString().trim();
        } else {
            phoneStr = emailEdit.getText().toString().trim();
        }
        //验证码
        String valicateCodeStr = valicateCodeEdit.getText().toString().trim();
        //密码
        String passwordFirstStr = passwordFirstEdit.getText().toString().trim();
        String passwordSecondStr = passwordSecondEdit.getText().toString().trim();
        // The trimmed values of all four inputs go to the presenter on every change.
        visitorUpgradePresenter.textIsNotNull(phoneStr, valicateCodeStr, passwordFirstStr, passwordSecondStr);
        // While a code request is running, updateValicateCode owns the button state, so typing
        // leaves it alone. Otherwise the button is enabled exactly when the trimmed key field is
        // non-empty.
        if (!startGetValicateCode) {
            updateGetValicateCodeColor(!TextUtils.isEmpty(phoneStr));
        }
        // The strength check uses the untrimmed first password, while the clear buttons below use
        // trimmed text. A password made only of spaces therefore shows the strength row but hides
        // its clear button.
        CheckPasswordStrength checkPasswordStrength = new CheckPasswordStrength();
        if (passwordFirstEdit.getText().toString().equals("")) {
            imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
            tvPasswordLv.setVisibility(View.GONE);
        } else {
            tvPasswordLv.setVisibility(View.VISIBLE);
            int checkStrengthCode = checkPasswordStrength.checkPassword(passwordFirstEdit.getText().toString());
            // 1001 to 1003 mean weak, medium and strong; 3001 and 3002 both show the not-allowed
            // label. Any other code leaves the previous image, label and flag as they were, while
            // the label stays visible.
            switch (checkStrengthCode) {
                case 1001:              // 弱
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_low);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_weak));
                    addPasswordIsNotAllow = false;
                    break;
                case 1002:              // 中
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_mi);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_password_yellow));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_medium));
                    addPasswordIsNotAllow = false;
                    break;
                case 1003:              // 强
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_hi);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_strong));
                    addPasswordIsNotAllow = false;
                    break;
                case 3001:              // 不允许
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_not_allow));
                    addPasswordIsNotAllow = true;
                    break;
                case 3002:              // 不允许
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_not_allow));
                    addPasswordIsNotAllow = true;
                    break;
                default:
                    break;
            }
        }
        //设置叉按钮的隐藏和显示
        if (isPhoneType) {
            if (!TextUtils.isEmpty(phoneStr)) {
                clearPhoneNumImg.setVisibility(View.VISIBLE);
            } else {
                clearPhoneNumImg.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(phoneStr)) {
                clearEmailImg.setVisibility(View.VISIBLE);
            } else {
                clearEmailImg.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(valicateCodeStr)) {
            clearCodeImg.setVisibility(View.VISIBLE);
        } else {
            clearCodeImg.setVisibility(View.GONE);
        }

        //密码相关
        if (!TextUtils.isEmpty(passwordFirstStr)) {
            passowrdFirstClearImg.setVisibility(View.VISIBLE);
        } else {
            passowrdFirstClearImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passwordSecondStr)) {
            passwordSecondClearImg.setVisibility(View.VISIBLE);
        } else {
            passwordSecondClearImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateValicateCode(String text, boolean isStart) {
        if (TextUtils.isEmpty(text)) {
            BCLLog.e("TextUtils.isEmpty(text)");
            return;
        }

        if (getValicateCodeText == null) {
            BCLLog.e("getValicateCodeText == null");
            return;
        }

        startGetValicateCode = isStart;
        getValicateCodeText.setText(text);
        updateGetValicateCodeColor(!isStart);
    }

    @Override
    public void initPhoneView() {
        rlPhoneNumRegister.setVisibility(View.VISIBLE);
        rlEmailRegister.setVisibility(View.GONE);
        llRegisterCountryCode.setVisibility(View.GONE);
        phoneNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneNumEdit.setHint(BCLStringUtils.getString(R.string.um_register_phone_num));
        findPasswordTipsText.setText(BCLStringUtils.getString(R.string.um_register_find_password_tips_china));
        isRegisterType = 1;
    }

    @Override
    public void initEmailView() {
        rlPhoneNumRegister.setVisibility(View.GONE);
        rlEmailRegister.setVisibility(View.VISIBLE);
        if (AreaUtil.isSupportGjPhone(this)) {
            llRegisterTypeSelect.setVisibility(View.VISIBLE);
        } else {
            llRegisterTypeSelect.setVisibility(View.GONE);
        }
        emailEdit.setHint(BCLStringUtils.getString(R.string.um_register_email));
        findPasswordTipsText.setText(BCLStringUtils.getString(R.string.um_register_find_password_tips));
    }

    @Override
    public void showFirstMessage(String text) {
        showMessage.showMessage(passwordFirstEdit);
        showMessage.setMessageText(text);
    }

    @Override
    public void showSeconeMessage(String text) {
        showMessage.showMessage(passwordSecondEdit);
        showMessage.setMessageText(text);
    }

    @Override
    public void goToBefore() {
        setResult(Activity.RESULT_OK);
        finish();

        overridePendingTransition(AnimConfig.SLIDE_NO_ANIM, AnimConfig.SLIDE_OUT_FROM_BOTTOM);
    }

    @Override
    public void goToMainView() {
        // The account is added through the presenter before the screen closes. If the presenter is
        // already gone, the screen simply closes.
        addUserAccount();
        finish();
    }

    private void addUserAccount() {
        if (visitorUpgradePresenter != null) {
            visitorUpgradePresenter.addUserAccount();
        }
    }

    /**
     * The PAY_LOGIN_MESSAGE broadcast is sent at once, and the device-change broadcast follows
     * about 500 ms later when the timer completes. Observable.timer emits on RxJava's computation
     * scheduler by default, so subscribeOn does not move that callback to the main thread.
     */
    private void sendLoginMessage() {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        Intent intent = new Intent();
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "login");
                        sendBroadcast(intent);
                    }
                })
                .subscribe();
        Intent intentLogin = new Intent();
        intentLogin.setAction("dranonix.intent.action.PAY_LOGIN_MESSAGE");
        sendBroadcast(intentLogin);
        BCLLog.i("Send broadcast message to refresh the device list");
    }

    @Override
    public void goToVertifyView(String username, String password, UserDevice device) {
        Intent intent = new Intent(this, UMUserVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("username", username);
        bundle.putString("password", password);
        bundle.putSerializable("userDevice", device);
        intent.putExtras(bundle);
        startActivityForResult(intent, SAME_USER_VERIFY_REQUEST);
    }

    @Override
    public void initGJPhoneView() {
        tvCountryCode.setText(AreaUtil.getCountryCode(this));
        llRegisterCountryCode.setVisibility(View.VISIBLE);
        rlPhoneNumRegister.setVisibility(View.VISIBLE);
        rlEmailRegister.setVisibility(View.GONE);
        phoneNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumEdit.setHint(BCLStringUtils.getString(R.string.um_register_phone_num));
        findPasswordTipsText.setText(BCLStringUtils.getString(R.string.um_register_find_password_tips_china));
    }

    /**
     * 根据input是否输入框是否有文字更改获取验证码样式
     *
     * @param inputIsNotNull 输入框是否有输入文字
     */
    private void updateGetValicateCodeColor(boolean inputIsNotNull) {
        // Clickability and colour always change together, so a grey button is never tappable.
        getValicateCodeLL.setClickable(inputIsNotNull);
        getValicateCodeText.setTextColor(inputIsNotNull ?
                ThemeUtils.getThemeColor(this, R.attr.Color_icon_deep_grey) :
                ThemeUtils.getThemeColor(this, R.attr.Btn_grayColor));
    }

    @Override
    public void updateRegisterColor(boolean isClick) {
        if (isClick) {
            registerText.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_white));
            registerText.setBackgroundResource(R.drawable.bottom_big);
            registerText.setClickable(true);
        } else {
            registerText.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_white));
            registerText.setBackgroundResource(R.drawable.bottom_big_unable);
            registerText.setClickable(false);
        }
    }

    @Override
    public void updateAgreeColor(boolean isAgree) {
        if (isAgree) {
            ivRegisterOemAgree.setImageResource(R.drawable.um_register_accept);
        } else {
            ivRegisterOemAgree.setImageResource(R.drawable.um_register_no_accept);
        }
    }

    @Override
    public void updatePrivacyColor(boolean isPrivacy) {
        if (isPrivacy) {
            ivRegisterOemPrivacy.setImageResource(R.drawable.um_register_accept);
        } else {
            ivRegisterOemPrivacy.setImageResource(R.drawable.um_register_no_accept);
        }
    }

    @Override
    public void updateArguementImg(boolean isSelect) {
        if (isSelect) {
            registerSelectImg.setImageResource(R.drawable.um_register_accept);
        } else {
            registerSelectImg.setImageResource(R.drawable.um_register_no_accept);
        }
    }

    @Override
    public void goToSetPassWordActivity(String phoneStr, String code) {
        String passwordFirstStr = passwordFirstEdit.getText().toString().trim();
        String passwordSecondStr = passwordSecondEdit.getText().toString().trim();
        String phoneCode = tvCountryCode.getText().toString().trim();
        visitorUpgradePresenter.onClickSure(phoneStr, passwordFirstStr, passwordSecondStr, code, isRegisterType, phoneCode);
    }

    @Override
    public void showRegisterDetail(boolean isShow) {
        if (isShow) {
            registerDetailLL.setVisibility(View.VISIBLE);
        } else {
            registerDetailLL.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the country-picker request, and only when data is present. resultCode is
        // not checked, so any returned selectCountryInfo extra updates the code.
        if (requestCode == REQUEST_SELECT_COUNTRY_CODE && data != null) {
            CountryInfoBean countryInfo = data.getParcelableExtra("selectCountryInfo");
            if (countryInfo == null) {
                BCLLog.e("selectCountryInfo == null");
                return;
            }
            tvCountryCode.setText(countryInfo.getCode());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a code request, the back key opens the confirmation and is consumed. Otherwise the
        // activity finishes and the key is still passed on to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGetVerify) {
                onClickBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickBack() {
        // Confirming closes the screen. The cancel callback is empty, so the entered data stays in
        // place.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.um_is_get_code_back_tip)
                , BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        dialog.show();
    }
}
