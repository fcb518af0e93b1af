/*
 * Runs one screen for both account registration and password recovery, chosen by the "from" extra
 * (0 registers, 1 recovers). It collects an account from either a phone field or an email field,
 * plus a verification code and two passwords, and passes every user action to
 * UMUserRegisterPresenter. The presenter answers through the View methods below to switch fields,
 * enable buttons, show field errors and move to the next screen. Whether the phone section is
 * visible, not isRegisterType, decides which account field is read. One TextWatcher on all five
 * inputs refreshes the clear icons, the password strength display and the button states after each
 * edit.
 */
package com.brirevio.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.mobile.commonlibrary.business.homeModule.provider.HomeProvider;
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
import com.brirevio.register.contract.UMUserRegisterContract;
import com.brirevio.register.presenter.UMUserRegisterPresenter;
import com.brirevio.userdevicemanager.view.UMUserVerifyActivity;
import com.brirevio.util.CheckPasswordStrength;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册Activity
 */

public class UMUserRegisterActivity extends BaseActivity
        implements UMUserRegisterContract.View, View.OnClickListener, TextWatcher {

    /**
     * Request code for the country picker opened from the country-code row; onActivityResult
     * matches it to copy the chosen dialling code into tvCountryCode.
     */
    private final int REQUEST_SELECT_COUNTRY_CODE = 200;//选择国家区号请求码

    private UMUserRegisterPresenter umUserRegisterPresenter;
    private LinearLayout llBack;//返回
    private TextView titleText;//标题
    private EditText phoneNumEdit;//手机号
    private ImageView clearPhoneNumImg;//清除手机号码图标
    private RelativeLayout rlPhoneNumRegister;//手机号注册/找回部分
    private EditText valicateCodeEdit;//验证码
    private ImageView clearCodeImg;//清除验证码图标
    private LinearLayout getValicateCodeLL;//获取验证码
    private TextView getValicateCodeText;//获取验证码文字
    private TextView registerText;//注册
    private ImageView registerSelectImg;//협의 전부 읽었습니다
    private RelativeLayout registerSelectRL;
    private TextView findPasswordTipsText;//找回密码提示文字
    /**
     * While true, afterTextChanged leaves the get-code button alone, so typing cannot override the
     * state that updateValicateCode set.
     */
    private boolean startGetValicateCode = false;//是否开始了获取验证码

    private RelativeLayout viewRL;
    private TextView tvReadAgree;

    private LinearLayout llNormalAgree; // 配置约定布局
    private LinearLayout llOmeAgree;// 欧美约定勾选布局
    private RelativeLayout rlRegisterOemAgree;//欧美服务协议
    private ImageView ivRegisterOemAgree;//欧美服务协议选中
    private TextView tvRegisterOemAgree;//欧美服务协议
    private RelativeLayout rlRegisterOemPrivacy;//欧美隐私协议
    private ImageView ivRegisterOemPrivacy;//欧美隐私协议选中
    private TextView tvRegisterOemPrivacy;//欧美隐私协议

    private EditText passwordFirstEdit;//密码
    private EditText passwordSecondEdit;//重复密码
    private ImageView passowrdFirstShowImg;//密码是否显示
    private ImageView passwordSecondShowImg;//密码是否显示
    private ImageView passowrdFirstClearImg;//清除密码
    private ImageView passwordSecondClearImg;//清除重复密码
    private boolean firstPasswordShow = false;//第一次密码框是否显示
    private boolean secondPasswordShow = false;//第二次密码框是否显示
    private LinearLayout registerDetailLL;

    private LinearLayout agreementLL;//登录时需要的可以直接显示的协议

    /**
     * loadData configures the screen only for 0 (register) and 1 (recover); any other value keeps
     * the layout's default texts and visibility.
     */
    private int from = 0;//从哪里进入
    private boolean isFromUnlockBridge = false;//是否是从解锁桥过来的注册 在完成注册之后需要返回去 还是进入主页面

    private ShowMessage showMessage;

    private LinearLayout llRegisterCountryCode;
    private TextView tvCountryCode;
    private EditText emailEdit;
    private ImageView clearEmailImg;

    /**
     * Starts at 2, the same value as USERNAME_EMAIL, so email is the account type until the phone
     * option or a phone view sets USERNAME_PHONE.
     */
    private int isRegisterType = 2;

    private LinearLayout llRegisterTypeSelect;//选择手机号注册或者邮箱注册布局
    private LinearLayout llRegisterByEmail;//邮箱注册
    private LinearLayout llRegisterByPhone;//手机号注册
    private ImageView imgLoginByPhone;//手机号选中按钮
    private ImageView imgLoginByEmail;//邮箱选中按钮
    private RelativeLayout rlEmailRegister;//邮箱注册/找回部分
    private ImageView imgPasswordlevel;//密码强度
    private TextView tvPasswordLv;//密码强度提示

    private boolean addPasswordIsNotAllow;//密码输入的字符是否通过

    private final int USERNAME_PHONE = 1;//用户名为手机号
    private final int USERNAME_EMAIL = 2;//用户名为邮箱

    /**
     * Request code passed to startActivityForResult when goToVertifyView opens
     * UMUserVerifyActivity.
     */
    private static final int SAME_USER_VERIFY_REQUEST = 10;
    /**
     * Becomes true once a code has been requested and is never reset here. From then on, the back
     * button and the back key open the confirmation dialog in onClickBack instead of closing at
     * once.
     */
    private boolean isGetVerify = false;

    @Override
    protected void initVariables() {
        // A missing intent or bundle returns early and keeps the field defaults, so the screen
        // falls back to registration mode with isFromUnlockBridge false.
        Intent intent = getIntent();
        if (null == intent) {
            BCLLog.e("intent ==null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            BCLLog.e("bundle ==null");
            return;
        }
        // Bundle.getInt and getBoolean return 0 and false for absent keys, which gives the same
        // defaults as the early returns above.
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
        // Both buttons start unclickable; updateGetValicateCodeColor and updateRegisterColor make
        // them clickable once the input allows it.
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
        passowrdFirstShowImg.setOnClickListener(this);
        passowrdFirstClearImg.setOnClickListener(this);
        passwordSecondShowImg.setOnClickListener(this);
        passwordSecondClearImg.setOnClickListener(this);
        // The filter sees only the chunk being inserted. If CheckInput.checkUserPwd rejects that
        // chunk, returning "" drops all of it, so a paste is kept or refused as a whole. Returning
        // null keeps the insertion unchanged.
        InputFilter passwordFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkUserPwd(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so whichever of addListener and loadData
        // runs later decides which character filter the two password fields use. Both arrays cap
        // the length at 16.
        InputFilter[] filters = {passwordFilter, new InputFilter.LengthFilter(16)};
        passwordFirstEdit.setFilters(filters);
        passwordSecondEdit.setFilters(filters);
        passwordFirstEdit.addTextChangedListener(this);
        passwordSecondEdit.addTextChangedListener(this);
        llRegisterCountryCode.setOnClickListener(this);
        llRegisterByEmail.setOnClickListener(this);
        llRegisterByPhone.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice: once as the context and once as the View that receives the
        // presenter's callbacks.
        umUserRegisterPresenter = new UMUserRegisterPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.um_user_register_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        TextView titleTextBack = (TextView) findViewById(R.id.text_title);
        // Hides the text of the shared top bar; the screen title is shown in txt_register_title
        // instead, set by loadData.
        titleTextBack.setVisibility(View.INVISIBLE);
        clearPhoneNumImg = (ImageView) findViewById(R.id.img_register_phone_num_clear);
        clearCodeImg = (ImageView) findViewById(R.id.img_register_valicate_code_clear);
        clearEmailImg = (ImageView) findViewById(R.id.img_register_email_clear);
        titleText = (TextView) findViewById(R.id.txt_register_title);
        findPasswordTipsText = (TextView) findViewById(R.id.txt_register_find_password_tips);
        phoneNumEdit = (EditText) findViewById(R.id.edt_register_phone_num);
        valicateCodeEdit = (EditText) findViewById(R.id.edt_register_valicate_code);
        getValicateCodeLL = (LinearLayout) findViewById(R.id.ll_register_get_valicate_code);
        getValicateCodeText = (TextView) findViewById(R.id.text_register_get_valicate_code);
        registerDetailLL = (LinearLayout) findViewById(R.id.ll_register_detail);
        registerText = (TextView) findViewById(R.id.text_register);
        registerSelectImg = (ImageView) findViewById(R.id.img_register_select);
        registerSelectRL = (RelativeLayout) findViewById(R.id.rl_register_select);
        tvReadAgree = (TextView) findViewById(R.id.tv_read_agree);
        agreementLL = (LinearLayout) findViewById(R.id.ll_register_agreement);
        llNormalAgree = (LinearLayout) findViewById(R.id.ll_normal_agree);
        llOmeAgree = (LinearLayout) findViewById(R.id.ll_ome_agree);
        rlRegisterOemAgree = (RelativeLayout) findViewById(R.id.rl_register_oem_agree);
        ivRegisterOemAgree = (ImageView) findViewById(R.id.iv_register_oem_agree);
        tvRegisterOemAgree = (TextView) findViewById(R.id.tv_register_oem_agree);
        rlRegisterOemPrivacy = (RelativeLayout) findViewById(R.id.rl_register_oem_privacy);
        ivRegisterOemPrivacy = (ImageView) findViewById(R.id.iv_register_oem_privacy);
        tvRegisterOemPrivacy = (TextView) findViewById(R.id.tv_register_oem_privacy);
        viewRL = (RelativeLayout) findViewById(R.id.rl_view);
        showMessage = new ShowMessage(this);
        // Keeps the soft keyboard closed when the screen opens, even if the layout gives an input
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        passowrdFirstShowImg = (ImageView) findViewById(R.id.img_password_first_show);
        passowrdFirstClearImg = (ImageView) findViewById(R.id.img_password_first_clear);
        passwordSecondShowImg = (ImageView) findViewById(R.id.img_password_second_show);
        passwordSecondClearImg = (ImageView) findViewById(R.id.img_password_second_clear);
        passwordFirstEdit = (EditText) findViewById(R.id.edt_password);
        passwordSecondEdit = (EditText) findViewById(R.id.edt_password_second);

        llRegisterCountryCode = (LinearLayout) findViewById(R.id.ll_register_phone_code);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);

        emailEdit = (EditText) findViewById(R.id.edt_register_email);

        llRegisterTypeSelect = (LinearLayout) findViewById(R.id.ll_register_type_select);
        llRegisterByEmail = (LinearLayout) findViewById(R.id.ll_register_type_email);
        llRegisterByPhone = (LinearLayout) findViewById(R.id.ll_register_type_phone);

        imgLoginByPhone = (ImageView) findViewById(R.id.img_login_type_phone);
        imgLoginByEmail = (ImageView) findViewById(R.id.img_login_type_email);

        rlPhoneNumRegister = (RelativeLayout) findViewById(R.id.ll_phone_num_register);
        rlEmailRegister = (RelativeLayout) findViewById(R.id.ll_email_register);

        imgPasswordlevel = (ImageView) findViewById(R.id.img_password_level);
        tvPasswordLv = (TextView) findViewById(R.id.tv_password_lv);

    }

    @Override
    protected void loadData() {
        // Registration shows the agreement row and labels the button as register-and-agree.
        // Recovery hides the agreement row, shows the recovery tip and reuses the recovery title
        // on the button.
        if (from == 0) {
            titleText.setText(BCLStringUtils.getString(R.string.um_register_registe));
            findPasswordTipsText.setVisibility(View.GONE);
            agreementLL.setVisibility(View.VISIBLE);
            registerText.setText(BCLStringUtils.getString(R.string.um_register_registe_and_agree));
        } else if (from == 1) {
            titleText.setText(BCLStringUtils.getString(R.string.um_register_find_password));
            findPasswordTipsText.setVisibility(View.VISIBLE);
            agreementLL.setVisibility(View.GONE);
            registerText.setText(BCLStringUtils.getString(R.string.um_register_find_password));
        }
        umUserRegisterPresenter.setTitle(from,isRegisterType);
        //不让条件为emoji
        InputFilter emotionFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LimitInputemojiFilter checks only the inserted range start..end. Returning ""
                // drops the whole insertion when it is flagged; null keeps it as typed.
                if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                    return "";
                }
                return null;
            }
        };
        InputFilter[] filters = {emotionFilter, new InputFilter.LengthFilter(16)};
        passwordFirstEdit.setFilters(filters);
        passwordSecondEdit.setFilters(filters);

        // Version type 5 uses the two-checkbox layout built by initOemReadAgree. Any other value
        // uses the single combined agreement line built by initReadAgree, so only one of the two
        // layouts is ever visible.
        if (AppMacro.APP_VERSION_TYPE == 5) {//隐私协议（服务协议）分开勾选
            llNormalAgree.setVisibility(View.GONE);
            llOmeAgree.setVisibility(View.VISIBLE);
            initOemReadAgree();
        } else {
            llNormalAgree.setVisibility(View.VISIBLE);
            llOmeAgree.setVisibility(View.GONE);
            initReadAgree();
        }
    }
    //欧美版协议
    private void initOemReadAgree() {
        //隐私协议
        String allAgrement = "%s";
        // Builds two labels, each made of a have-read prefix, a name and, on a second line, a
        // tappable copy of that name. The first label, opening tag 1, goes into
        // tvRegisterOemAgree; the second, opening tag 2, goes into tvRegisterOemPrivacy.
        String agrementName = BCLStringUtils.getString(R.string.um_privacy_policy);
        // Formatting with a bare "%s" returns the name unchanged, so agrementContent is the same
        // string as agrementName.
        String agrementContent = BCLStringUtils.format(allAgrement, agrementName);
        String readAgreeMent;
        // When getCurAppLuaType() returns 1 or 2, the prefix and name are joined with no space;
        // any other value puts a single space between them.
        if (TDCommon.getInstance().getCurAppLuaType() == 1 ||
                TDCommon.getInstance().getCurAppLuaType() == 2) {
            readAgreeMent = BCLStringUtils.format("%s%s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), agrementName,
                    agrementContent);
        } else {
            readAgreeMent = BCLStringUtils.format("%s %s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), agrementName,
                    agrementContent);
        }
        // The name occurs twice, after the prefix and after the newline, so lastIndexOf picks the
        // second copy and only line two becomes a link. Example: prefix "Read" and name "Policy"
        // give "Read Policy\nPolicy"; start is 12 and end is 18, covering the second "Policy".
        int start = readAgreeMent.lastIndexOf(agrementContent);
        int end = start + agrementContent.length();
        SpannableStringBuilder read = new SpannableStringBuilder(readAgreeMent);
        // Spans are added only when the name was found. The try/catch means any failure in setSpan
        // still leaves the label shown as plain text.
        if (start >= 0) {
            try {
                read.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {//点击后跳转到隐私协议界面
                        // Logs a statistics event and clears the tap highlight so no coloured box
                        // stays behind. It then opens the shared protocol page with the name as
                        // its title and tag 1.
                        mob("mine_Privacy", "register");
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withString("title", agrementContent)
                                .withInt("tag", 1).navigation();
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour span covers the same range as the click span, so only the linked copy
                // of the name is tinted.
                read.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_agreement)),
                        start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvRegisterOemAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterOemAgree.setText(read);

        //服务协议
        String allPrivacy = "%s";
        String privacyName = BCLStringUtils.getString(R.string.um_register_agrement);
        // Same construction as the first label, using the agreement string; since the format is
        // "%s", privacyContent equals privacyName.
        String privacyContent = BCLStringUtils.format(allPrivacy, privacyName);

        String readPrivacy;
        if (TDCommon.getInstance().getCurAppLuaType() == 1 ||
                TDCommon.getInstance().getCurAppLuaType() == 2) {
            readPrivacy = BCLStringUtils.format("%s%s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), privacyName,
                    privacyContent);
        } else {
            readPrivacy = BCLStringUtils.format("%s %s\n%s", BCLStringUtils.getString(R.string.um_register_have_read), privacyName,
                    privacyContent);
        }
        // As above, lastIndexOf targets the copy after the newline, so the link sits on the second
        // line only.
        int start2 = readPrivacy.lastIndexOf(privacyContent);
        int end2 = start2 + privacyContent.length();
        SpannableStringBuilder read2 = new SpannableStringBuilder(readPrivacy);
        if (start2 >= 0) {
            try {
                read2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {//点击后跳转到服务协议界面
                        // Logs a statistics event and opens the protocol page with this name as
                        // the title and tag 2.
                        mob("mine_Protocol", "register");
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withString("title", privacyContent)
                                .withInt("tag", 2).navigation();
                    }
                }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                read2.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_agreement)),
                        start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // LinkMovementMethod is again required for the ClickableSpan in this label to respond.
        tvRegisterOemPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterOemPrivacy.setText(read2);
    }

    private void initReadAgree() {
        String agrementName = BCLStringUtils.getString(R.string.um_register_agrement);
        String privacyName = BCLStringUtils.getString(R.string.um_privacy_agrement);
        String readAgreeMent = BCLStringUtils.format("%s%s%s%s", BCLStringUtils.getString(R.string.um_register_have_read), agrementName,
                BCLStringUtils.getString(R.string.cl_tips_content_three),
                privacyName);
        // lastIndexOf returns the last occurrence of each name. If one name also appears later in
        // the sentence, for example inside the other name, the span lands on that later copy.
        int agrementStart = readAgreeMent.lastIndexOf(agrementName);
        int privacyStart = readAgreeMent.lastIndexOf(privacyName);
        int agrementEnd = agrementStart + agrementName.length();
        int privacyEnd = privacyStart + privacyName.length();
        SpannableStringBuilder read = new SpannableStringBuilder(readAgreeMent);
        // Spans are added only when both names are found and the privacy name ends after the
        // agreement name starts; otherwise the sentence stays plain text.
        if (agrementStart >= 0 && privacyStart >= 0 && privacyEnd > agrementStart) {
            try {
                read.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        // The agreement link opens tag 2 and the privacy link opens tag 1, the
                        // same tags the version-5 layout uses. Neither link passes a title extra.
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 2).navigation();
                    }
                }, agrementStart, agrementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                read.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                        ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                                .withInt("tag", 1).navigation();
                    }
                }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A single colour span runs from the start of the agreement name to the end of the
                // privacy name, so the connector text between them is tinted too. In the example
                // above, "Terms and Privacy" is coloured as one run.
                read.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Color_agreement)),
                        agrementStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // LinkMovementMethod lets both ClickableSpans in the one TextView receive taps.
        tvReadAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadAgree.setText(read);
    }

    @Override
    protected void onDetach() {
        // After the presenter is dropped, onClick ignores taps through its null check and
        // addUserAccount skips its call.
        umUserRegisterPresenter.onDetach();
        umUserRegisterPresenter = null;
    }

    @Override
    public void showPhoneNumMessage(String message) {
        // Anchors the error bubble to whichever account field is visible, matching the field that
        // onClick and afterTextChanged read.
        showMessage.showMessage(rlPhoneNumRegister.getVisibility() == View.VISIBLE ? phoneNumEdit : emailEdit);
        showMessage.setMessageText(message);

    }

    @Override
    public void showCodeMessage(String message) {
        showMessage.showMessage(valicateCodeEdit);
        showMessage.setMessageText(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive after onDetach has cleared the presenter are logged and ignored.
        if (null == umUserRegisterPresenter) {
            BCLLog.e("umUserRegisterPresenter == null");
            return;
        }
        int i = v.getId();
        if (i == R.id.ll_back) {
            // After a code request, leaving asks for confirmation through onClickBack; before
            // that, the screen closes directly.
            if (isGetVerify) {
                onClickBack();
            } else {
                finish();
            }

        } else if (i == R.id.ll_register_get_valicate_code) {
            //获取验证码
            if (from == 0) {//用户注册
                // The statistics event depends on both the mode (register or recover) and the
                // account type (SMS or email).
                if (isRegisterType == USERNAME_PHONE) {
                    StatisticManager.getInstance().onEvent(this, "sms_get_code", "Registered Account");
                } else {
                    StatisticManager.getInstance().onEvent(this, "email_get_code", "Registered Account");
                }
            } else {//用户找回密码
                if (isRegisterType == USERNAME_PHONE) {
                    StatisticManager.getInstance().onEvent(this, "sms_get_code", "Reset Secret");
                } else {
                    StatisticManager.getInstance().onEvent(this, "email_get_code", "Reset Secret");
                }
            }
            // Closes the keyboard from each of the three inputs before the request, so it is
            // hidden whichever of them had focus.
            KeyBoardUtils.closeKeybord(phoneNumEdit, this);
            KeyBoardUtils.closeKeybord(emailEdit, this);
            KeyBoardUtils.closeKeybord(valicateCodeEdit, this);
            String countryCode = tvCountryCode.getText().toString().trim();
            // Reads the trimmed account from the visible section. The country code text is read
            // and passed in every mode, including email.
            String nickName = rlPhoneNumRegister.getVisibility() == View.VISIBLE ? phoneNumEdit.getText().toString().trim() : emailEdit.getText().toString().trim();
            umUserRegisterPresenter.onClickGetValicateCode(from, nickName, isRegisterType, countryCode);
            // Set right after the presenter call, whatever the request's outcome, so the back
            // confirmation applies from the first attempt.
            isGetVerify = true;

        } else if (i == R.id.text_register) {
            //密码注册
            if (from == 0) {
                StatisticManager.getInstance().onEvent(this, "register_account");
            } else {
                StatisticManager.getInstance().onEvent(this, "reset_password");
            }
            BCLLog.a("Click the registration button");
            String nickName = rlPhoneNumRegister.getVisibility() == View.VISIBLE ? phoneNumEdit.getText().toString().trim() : emailEdit.getText().toString().trim();
            String code = valicateCodeEdit.getText().toString().trim();
            String countryCode = tvCountryCode.getText().toString().trim();
            String passwordFirst = passwordFirstEdit.getText().toString().trim();
            String passwordSecond = passwordSecondEdit.getText().toString().trim();
            // All values are trimmed before they reach the presenter, so spaces at either end of a
            // password are never part of what is sent.
            umUserRegisterPresenter.onClickRegister(nickName, code, from,isRegisterType,countryCode, passwordFirst, passwordSecond);

        } else if (i == R.id.rl_register_select) {
            //勾选协议
            umUserRegisterPresenter.selectAgremenet();

        } else if (i == R.id.rl_register_oem_agree) {
            //勾选服务协议
            umUserRegisterPresenter.selectAgremenet(!umUserRegisterPresenter.getIsAgreeSelect(),
                    umUserRegisterPresenter.getIsPrivacySelect());

        } else if (i == R.id.rl_register_oem_privacy) {
            //勾选隐私协议
            umUserRegisterPresenter.selectAgremenet(umUserRegisterPresenter.getIsAgreeSelect(),
                    !umUserRegisterPresenter.getIsPrivacySelect());

        } else if (i == R.id.rl_view) {
            //收起键盘
            KeyBoardUtils.closeKeybord(phoneNumEdit, this);
            KeyBoardUtils.closeKeybord(valicateCodeEdit, this);

        } else if (i == R.id.img_register_phone_num_clear) {
            // Clearing the text fires afterTextChanged, which hides this clear icon and
            // re-evaluates the get-code and register buttons.
            phoneNumEdit.setText("");

        } else if (i == R.id.img_register_email_clear) {
            emailEdit.setText("");

        } else if (i == R.id.img_register_valicate_code_clear) {
            valicateCodeEdit.setText("");

        } else if (i == R.id.img_password_first_show) {
            // Swapping the transformation method moves the cursor, so setSelection puts it back at
            // the end. The icon is tinted with Style_Color only while the password is shown as
            // plain text.
            if (firstPasswordShow) {
                passwordFirstEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordFirstEdit.setSelection(passwordFirstEdit.getText().toString().length());
                firstPasswordShow = false;
                passowrdFirstShowImg.clearColorFilter();
            } else {
                passwordFirstEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordFirstEdit.setSelection(passwordFirstEdit.getText().toString().length());
                firstPasswordShow = true;
                passowrdFirstShowImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
            }

        } else if (i == R.id.img_password_second_show) {
            // Same toggle as the first password field, tracked separately in secondPasswordShow.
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

        } else if (i == R.id.img_password_first_clear) {
            // As with the other clear icons, emptying the field triggers afterTextChanged, which
            // also resets the strength indicator to its default.
            passwordFirstEdit.setText("");

        } else if (i == R.id.img_password_second_clear) {
            passwordSecondEdit.setText("");

        } else if (i == R.id.ll_register_phone_code) {
            // The picker's result comes back to onActivityResult under
            // REQUEST_SELECT_COUNTRY_CODE.
            ARouter.getInstance().build("/minemodule/codeselection/MMCountryCodeSelectionActivity")
                    .navigation(UMUserRegisterActivity.this, REQUEST_SELECT_COUNTRY_CODE);

        } else if (i == R.id.ll_register_type_phone) {//手机号注册
            imgLoginByPhone.setImageResource(R.drawable.um_login_type_phone_select);
            imgLoginByEmail.setImageResource(R.drawable.um_login_type_email_nomal);
            llRegisterByPhone.setBackground(getResources().getDrawable(R.drawable.um_login_select_type_bg));
            llRegisterByEmail.setBackground(null);
            // isRegisterType is set before initGJPhoneView, which changes only the views and
            // leaves the type as set here.
            isRegisterType = USERNAME_PHONE;
            // Shows the country-code row and the phone section and refills the country code from
            // AreaUtil, replacing any earlier pick.
            initGJPhoneView();
        } else if (i == R.id.ll_register_type_email) {//邮箱注册
            imgLoginByEmail.setImageResource(R.drawable.um_login_type_email_select);
            imgLoginByPhone.setImageResource(R.drawable.um_login_type_phone_nomal);
            llRegisterByEmail.setBackground(getResources().getDrawable(R.drawable.um_login_select_type_bg));
            llRegisterByPhone.setBackground(null);
            // initEmailView sets USERNAME_EMAIL again and shows the type selector only where
            // AreaUtil supports phone registration.
            isRegisterType = USERNAME_EMAIL;
            initEmailView();
        }
    }


    /**
     * 发送消息刷新我的收藏列表
     */
    private void noticeFavouriteGroupListRefresh() {
        //TD SDK 删除数据库缓存的设备组数据
        TDDataSDK.getInstance().removeAllFavouriteGroupInDB();
        //设置需要从云端刷新收藏夹列表的标志
        AppUtils.setNeedRefreshFavoriteGroupListFromWeb(getBaseContext(), true);
        //通知收藏夹相关界面刷新
        EventBus.getDefault().post(new RefreshFavouriteGroupList());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // True means the phone section is visible, in which case the phone field is the account;
        // otherwise the email field is.
        boolean nickNameIsNotNull = rlPhoneNumRegister.getVisibility() == View.VISIBLE;
        String nickName = nickNameIsNotNull ? phoneNumEdit.getText().toString().trim() : emailEdit.getText().toString().trim();
        String code = valicateCodeEdit.getText().toString().trim();
        String passwordFirst = passwordFirstEdit.getText().toString().trim();
        String passwordSecond = passwordSecondEdit.getText().toString().trim();
        // The presenter receives every trimmed field on each edit and answers through
        // updateRegisterColor.
        umUserRegisterPresenter.textIsNotNull(nickName, code, passwordFirst, passwordSecond);
        if (!startGetValicateCode) {
            // Outside the code-request state, the get-code button is enabled as soon as the
            // account is non-empty; no format check is made here.
            updateGetValicateCodeColor(!TextUtils.isEmpty(nickName));
        }

        // Strength is measured on the untrimmed first password. An empty field shows the default
        // icon and hides the label.
        CheckPasswordStrength strength = new CheckPasswordStrength();
        if (passwordFirstEdit.getText().toString().equals("")) {
            imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
            tvPasswordLv.setVisibility(View.GONE);
        } else {
            tvPasswordLv.setVisibility(View.VISIBLE);
            // 1001, 1002 and 1003 map to weak, medium and strong; 3001 and 3002 both mark the
            // password as not allowed. Any other code leaves the previous icon and text in place,
            // but the label is still made visible.
            int state = strength.checkPassword(passwordFirstEdit.getText().toString());
            switch (state) {
                case 1001://低级
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_low);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_weak));
                    addPasswordIsNotAllow = false;
                    break;
                case 1002://中级
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_mi);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_password_yellow));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_medium));
                    addPasswordIsNotAllow = false;
                    break;
                case 1003://高级
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_hi);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Color_icon_green));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_strong));
                    addPasswordIsNotAllow = false;
                    break;
                case 3001:
                case 3002://密码不允许
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_not_allow));
                    addPasswordIsNotAllow = true;
                    break;
                default:
                    break;
            }
        }

        // Only the visible account field's clear icon is updated; the hidden field's icon keeps
        // whatever state it last had.
        if (nickNameIsNotNull) {
            if (!TextUtils.isEmpty(nickName)) {
                clearPhoneNumImg.setVisibility(View.VISIBLE);
            } else {
                clearPhoneNumImg.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(nickName)) {
                clearEmailImg.setVisibility(View.VISIBLE);
            } else {
                clearEmailImg.setVisibility(View.GONE);
            }
        }


        // Each clear icon tests the trimmed text, so a field holding only spaces shows no clear
        // icon.
        if (!TextUtils.isEmpty(code)) {
            clearCodeImg.setVisibility(View.VISIBLE);
        } else {
            clearCodeImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passwordFirst)) {
            passowrdFirstClearImg.setVisibility(View.VISIBLE);
        } else {
            passowrdFirstClearImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passwordSecond)) {
            passwordSecondClearImg.setVisibility(View.VISIBLE);
        } else {
            passwordSecondClearImg.setVisibility(View.GONE);
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void updateValicateCode(String text, boolean startGetValicateCode1) {
        // An empty text or an unbound view returns before startGetValicateCode changes, so the
        // button state stays as it was.
        if (TextUtils.isEmpty(text)) {
            BCLLog.e("TextUtils.isEmpty(text)");
            return;
        }
        if (null == getValicateCodeText) {
            BCLLog.e("getValicateCodeText == null");
            return;
        }
        startGetValicateCode = startGetValicateCode1;
        getValicateCodeText.setText(text);
        // The button is clickable exactly when the started flag is false, so a true flag disables
        // it and greys its text.
        updateGetValicateCodeColor(!startGetValicateCode);
    }


    @Override
    public void initPhoneView() {
        // Phone layout without the country-code row: numeric input and the recovery tip text that
        // is also used in initGJPhoneView.
        rlPhoneNumRegister.setVisibility(View.VISIBLE);
        rlEmailRegister.setVisibility(View.GONE);
        llRegisterCountryCode.setVisibility(View.GONE);
        phoneNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any existing filters, leaving only the 11-character limit on the
        // phone field. initGJPhoneView does not change filters, so this limit stays in place after
        // a later switch to that view.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        phoneNumEdit.setFilters(filters);
        phoneNumEdit.setHint(BCLStringUtils.getString(R.string.um_register_phone_num));
        findPasswordTipsText.setText(BCLStringUtils.getString(R.string.um_register_find_password_tips_china));
        isRegisterType = USERNAME_PHONE;

    }

    @Override
    public void initEmailView() {
        rlPhoneNumRegister.setVisibility(View.GONE);
        rlEmailRegister.setVisibility(View.VISIBLE);
        // The phone/email selector is shown only where AreaUtil.isSupportGjPhone allows phone
        // registration; otherwise email is the only option.
        if (AreaUtil.isSupportGjPhone(this)) {
            llRegisterTypeSelect.setVisibility(View.VISIBLE);
        } else {
            llRegisterTypeSelect.setVisibility(View.GONE);
        }
        emailEdit.setHint(BCLStringUtils.getString(R.string.um_register_email));
        findPasswordTipsText.setText(BCLStringUtils.getString(R.string.um_register_find_password_tips));
        isRegisterType = USERNAME_EMAIL;

    }


    @Override
    public void goToResetPasswordSuccess() {
        Intent intent = new Intent();
        // The isFromBack extra is forwarded only when true, so the success screen sees it as
        // absent otherwise.
        if (isFromUnlockBridge) {
            intent.putExtra("isFromBack", true);
        }
        intent.setClass(UMUserRegisterActivity.this, UMUserResetPasswordSucActivity.class);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so going back from the success
        // screen does not return to it.
        finish();
    }

    @Override
    public void showFirstMessage(String message) {
        showMessage.showMessage(passwordFirstEdit);
        showMessage.setMessageText(message);
    }

    @Override
    public void showSeconeMessage(String message) {
        showMessage.showMessage(passwordSecondEdit);
        showMessage.setMessageText(message);
    }

    @Override
    public void goToLoginActivity(String userName, String password) {
        // Passes both the trimmed first password field and the password given by the presenter,
        // alongside the bridge flag.
        umUserRegisterPresenter.loginALIAndTD(isFromUnlockBridge, userName, passwordFirstEdit.getText().toString().trim(), password);
    }

    @Override
    public void goToBefore() {
        // Reports RESULT_OK to the caller. The transition is overridden after finish so this
        // screen slides out toward the bottom.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(AnimConfig.SLIDE_NO_ANIM, AnimConfig.SLIDE_OUT_FROM_BOTTOM);
    }

    @Override
    public void goToMainView() {
        // The home service is looked up through ARouter and may be null; the login broadcasts are
        // sent only when it exists and activityIsExit() is true.
        HomeProvider mainService = (HomeProvider) ARouter.getInstance().build("/homemodule/homeservice").navigation();

        // 主页服务存在且 activityIsExit() 返回 true 时发送登录消息
        if (null != mainService && mainService.activityIsExit()) {
            sendLoginMessage();
        }


        // The favourites cache is cleared and the account is stored before the home screen opens,
        // so home starts with refreshed state.
        noticeFavouriteGroupListRefresh();
        addUserAccount();

        // 启动主页
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").withString("uri", null)
                .withString("alarmId", null).withInt("openType", 0)
                .withString("hostId", null).withInt("alarmTypeId", 0)
                .withBoolean("isFromLogin", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        // The home screen is started with NEW_TASK and CLEAR_TOP, and this screen is finished as
        // well.
        finish();

        BCLLog.a("Register for automatic login and jump to the home page");
        BCLLog.a("Quick registration===================Quick registration ended==================");
    }

    @Override
    public void goToVertifyView(String name, String password, UserDevice userDevice) {
        // Opens the verification screen with type 1, the credentials and the serializable device
        // object; its result comes back under SAME_USER_VERIFY_REQUEST.
        Intent intent = new Intent(this, UMUserVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("username", name);
        bundle.putString("password", password);
        bundle.putSerializable("userDevice", userDevice);
        intent.putExtras(bundle);
        startActivityForResult(intent, SAME_USER_VERIFY_REQUEST);
    }

    @Override
    public void initGJPhoneView() {
        // Reloads the country code from AreaUtil on every call, replacing any code picked earlier
        // in the country picker.
        tvCountryCode.setText(AreaUtil.getCountryCode(this));
        llRegisterCountryCode.setVisibility(View.VISIBLE);
        rlPhoneNumRegister.setVisibility(View.VISIBLE);
        rlEmailRegister.setVisibility(View.GONE);
        phoneNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumEdit.setHint(BCLStringUtils.getString(R.string.um_register_phone_num));
        findPasswordTipsText.setText(BCLStringUtils.getString(R.string.um_register_find_password_tips_china));
    }


    private void sendLoginMessage() {
        // The device-change broadcast is sent after a 500 ms timer, while the pay broadcast below
        // goes out at once, so pay receivers hear first. The subscription is not kept, so the
        // timer is not cancelled when the screen closes.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {

                    @Override
                    public void run() throws Exception {
                        //通知刷新设备列表
                        Intent intentUM = new Intent();
                        intentUM.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intentUM.putExtra("isFrom", "login");
                        sendBroadcast(intentUM);
                    }
                }).subscribe();
        BCLLog.d("Send broadcast message to refresh the device list");
        //通知pay模块
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.PAY_LOGIN_MESSAGE");
        sendBroadcast(intent);
    }

    /**
     * 登录成功之后 将账号添加到list中
     */
    private void addUserAccount() {
        // The presenter is null after onDetach, so this call is skipped then.
        if (null != umUserRegisterPresenter) {
            umUserRegisterPresenter.addLoginAccount();
        }
    }


    /**************从UMUserRegisterPresenter回调进来的方法******************/

    private void updateGetValicateCodeColor(boolean phoneNumIsRegular) {
        // Clickability and text colour always change together, so a grey label means the tap does
        // nothing.
        getValicateCodeLL.setClickable(phoneNumIsRegular);
        getValicateCodeText.setTextColor(ThemeUtils.getThemeColor(this,
                phoneNumIsRegular ? R.attr.Color_icon_deep_grey : R.attr.Btn_grayColor));
    }

    @Override
    public void updateRegisterColor(boolean inputIsEnd) {
        // Both branches use the same text colour; only the background drawable and clickability
        // differ.
        if (inputIsEnd) {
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
    public void updateAgreeColor(boolean agree) {
        // Shows the accepted or not-accepted image on the first version-5 checkbox row.
        if (agree) {
            ivRegisterOemAgree.setImageResource(R.drawable.um_register_accept);
        } else {
            ivRegisterOemAgree.setImageResource(R.drawable.um_register_no_accept);
        }
    }

    @Override
    public void updatePrivacyColor(boolean agree) {
        // Same images for the second version-5 checkbox row.
        if (agree) {
            ivRegisterOemPrivacy.setImageResource(R.drawable.um_register_accept);
        } else {
            ivRegisterOemPrivacy.setImageResource(R.drawable.um_register_no_accept);
        }
    }

    @Override
    public void updateArguementImg(boolean isSelect) {
        // Checkbox image for the single agreement row used outside version type 5.
        if (isSelect) {
            registerSelectImg.setImageResource(R.drawable.um_register_accept);
        } else {
            registerSelectImg.setImageResource(R.drawable.um_register_no_accept);
        }
    }


    @Override
    public void goToSetPassWordActivity(String phoneNumber, String valicateCode) {
        // Reads both trimmed passwords from the fields at call time; the account value is passed
        // twice.
        String passwordFirst = passwordFirstEdit.getText().toString().trim();
        String passwordSecond = passwordSecondEdit.getText().toString().trim();
        String countryCode = tvCountryCode.getText().toString().trim();
        // The presenter takes (account, account to register, type, passwords, account type, code id).
        umUserRegisterPresenter.onClickSure(phoneNumber, phoneNumber, from, passwordFirst, passwordSecond,isRegisterType,valicateCode);
    }

    @Override
    public void showRegisterDetail(boolean show) {
        // INVISIBLE keeps the details' space in the layout, so the views below do not shift when
        // they are hidden.
        if (show) {
            registerDetailLL.setVisibility(View.VISIBLE);
        } else {
            registerDetailLL.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's result is handled here; a null intent, for example after the
        // user backs out, is ignored.
        if (requestCode == REQUEST_SELECT_COUNTRY_CODE && null != data) {
            CountryInfoBean bean = data.getParcelableExtra("selectCountryInfo");
            if (null == bean) {
                BCLLog.e("selectCountryInfo == null");
                return;
            }
            tvCountryCode.setText(bean.getCode());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key so only the dialog decides whether to leave. Without
            // a code request, finish is called and the key still goes on to the superclass.
            if (isGetVerify) {
                onClickBack();
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void onClickBack(){
        // OK finishes the screen; Cancel does nothing, leaving the user on the form.
        AssAlertDialog assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                finish();
            }

            @Override
            public void onCancel(){

            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.um_is_get_code_back_tip),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        assAlertDialog.show();
    }

    private void mob(String event) {
        StatisticManager.getInstance().onEvent(this,
                event);
    }

    /**
     * Records a statistics event with one extra value, as the version-5 agreement links do with
     * "register".
     */
    public void mob(String event, String string) {
        StatisticManager.getInstance().onEvent(this,
                event, string);
    }

}
