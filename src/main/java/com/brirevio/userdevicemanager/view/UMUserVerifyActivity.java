/*
 * Collects an SMS or email verification code before a sensitive account action, in the mode set by
 * the "type" extra. initVariables reads the extras, initView binds the views, and loadData asks
 * the presenter for the title texts. Taps on the get-code and confirm buttons forward type,
 * device, username, password and code to the presenter. The presenter answers through the View
 * methods: updateValicateCode locks or unlocks the get-code button, and showCodeMsg shows errors.
 * refreshUserDeviceList, goBack or gotoLogoutSuccessView end the flow. Once a code has been
 * requested, leaving by the back arrow or the back key needs a confirmation first.
 */
package com.brirevio.userdevicemanager.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.KeyBoardUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;
import com.brirevio.login.util.ShowMessage;
import com.brirevio.userdevicemanager.contract.UMUserVertifyContract;
import com.brirevio.userdevicemanager.presenter.UMUserVertifyPresenter;

/**
 * 验证码验证界面
 */
public class UMUserVerifyActivity extends BaseActivity implements UMUserVertifyContract.View, View.OnClickListener, TextWatcher {
    private UMUserVertifyContract.Presenter presenter;

    /**
     * Modes for the "type" extra. Each mode picks the statistics label and is passed to every
     * presenter call.
     */
    private static final int VALIDATE_LOGON_CODE = 1;//校验登录
    private static final int ACCOUNT_CANCELLATION_CODE = 2;//账号销户
    private static final int CANCEL_AUTHORIZATION_VERIFICATION_CODE = 3;//取消授权验证
    /**
     * Result codes returned to the caller. Code 12 carries a "flag" extra; code 11 carries no
     * data.
     */
    private static final int CANCEL_ACCOUNT_RESULT = 12;//主动销户刷新主页面
    private static final int SAME_USER_VERIFY_RESULT = 11;//不主动销户刷新主页面

    private TextView titleTxt; //标题
    private RelativeLayout viewRL; //密码框RL
    private TextView sureTxt; //确认按钮
    private LinearLayout valicateCodeDetailLl;//验证码输入框布局
    private EditText valicateCodeEdit; //验证码输入框
    private LinearLayout getValicateCodeLl;//获取验证码LL
    private TextView getValicateCodeTxt; //获取验证码文本
    private ImageView valicateCodeClearImg;//验证码清空按钮
    //头部
    private LinearLayout llBack; //返回箭头
    private TextView findPwdTipTxt; //提示文本
    //点击发送验证码后是否处于倒计时中
    private boolean startGetValicateCode = false;

    //验证码提示消息
    private ShowMessage showMessage;

    private String username; //用户名
    private String password; //密码
    // 1验证登录 2 账号销户 3取消授权并退出
    private int type;
    //验证的设备(账号销户和验证登录用)
    private UserDevice userDevice;
    //  100 进来 则不显示返回按钮
    private int fromType = -1;

    /**
     * Becomes true after the first code request. From then on, back navigation goes through the
     * confirm dialog.
     */
    private boolean isGetVerify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        //获取传过来的数据
        Intent intent = getIntent();
        // With no intent or no extras, the fields keep their defaults: type 0 and null username
        // and device.
        if (intent == null) {
            BCLLog.e("intent ==null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle ==null");
            return;
        }
        type = bundle.getInt("type");
        userDevice = (UserDevice) bundle.getSerializable("userDevice");
        username = bundle.getString("username");
        //如果需要密码的话取密码
        if (type == VALIDATE_LOGON_CODE) {
            password = bundle.getString("password");
        }
        fromType = bundle.getInt("fromType", -1);
    }

    @Override
    protected void addListener() {
        valicateCodeClearImg.setOnClickListener(this);//清空验证码
        getValicateCodeLl.setOnClickListener(this);//获取验证码
        sureTxt.setOnClickListener(this);//确认按钮
        // Gives the container a listener so taps there land in onClick, which ignores its id.
        viewRL.setOnClickListener(this);//点击事件处理（防止误操作）
        llBack.setOnClickListener(this);//返回
        valicateCodeEdit.addTextChangedListener(this);//验证码输入监听
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        presenter = new UMUserVertifyPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_umuser_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //找回密码文字提示
        findPwdTipTxt = findViewById(R.id.txt_find_password_tips);

        llBack = findViewById(R.id.ll_back);
        //验证码输入框
        valicateCodeClearImg = findViewById(R.id.img_valicate_code_clear);
        getValicateCodeLl = findViewById(R.id.ll_get_valicate_code);
        getValicateCodeTxt = findViewById(R.id.text_get_valicate_code);
        valicateCodeEdit = findViewById(R.id.edt_valicate_code);
        //顶部栏
        titleTxt = findViewById(R.id.txt_title);
        sureTxt = findViewById(R.id.txt_sure); //确认
        valicateCodeDetailLl = findViewById(R.id.ll_valicate_code_detail);
        viewRL = findViewById(R.id.rl_view);
        //验证码提示
        showMessage = new ShowMessage(this);
        //设置获取验证码的颜色
        if (!startGetValicateCode) {
            updateGetValicateCodeColor(true);
        }
        //从该入口进入时隐藏返回按钮
        if (fromType == 100) {
            llBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The presenter builds the texts from username and type and returns them through
        // showTitle.
        presenter.setTitle(username, type);
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showTitle(String title, String title1) {
        titleTxt.setText(title);
        findPwdTipTxt.setText(title1);
    }

    @Override
    public void showRegisterDetail(boolean isShow) {
        if (isShow) {
            valicateCodeDetailLl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the code input area in the layout, unlike GONE.
            valicateCodeDetailLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新获取验证码按钮颜色
     */
    private void updateGetValicateCodeColor(boolean isEnable) {
        // Clickability follows the color, so a grayed button also ignores taps.
        getValicateCodeLl.setClickable(isEnable);
        if (isEnable) {
            getValicateCodeTxt.setTextColor(getResources().getColor(R.color.um_get_valicate_code));
        } else {
            getValicateCodeTxt.setTextColor(getResources().getColor(R.color.um_get_valicate_code_unable));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {//返回按钮
            if (isGetVerify) {
                onClickBack();
            } else {
                finish();
            }
        } else if (id == R.id.ll_get_valicate_code) {//获取验证码
            // An "@" in the username marks an email address; anything else counts as a phone
            // number. Each branch logs the event with a label for the current mode. An empty
            // username skips only the logging; the code is still requested.
            if (!TextUtils.isEmpty(username)) {
                if (!username.contains("@")) {
                    //手机号获取验证码
                    if (type == VALIDATE_LOGON_CODE) {
                        StatisticManager.getInstance().onEvent(this, "sms_get_code", "validate logon");
                    } else if (type == ACCOUNT_CANCELLATION_CODE) {
                        StatisticManager.getInstance().onEvent(this, "sms_get_code", "Account cancellation");
                    } else if (type == CANCEL_AUTHORIZATION_VERIFICATION_CODE) {
                        StatisticManager.getInstance().onEvent(this, "sms_get_code", "Cancel authorization verification");
                    }
                } else {
                    if (type == VALIDATE_LOGON_CODE) {
                        StatisticManager.getInstance().onEvent(this, "email_get_code", "validate logon");
                    } else if (type == ACCOUNT_CANCELLATION_CODE) {
                        StatisticManager.getInstance().onEvent(this, "email_get_code", "Account cancellation");
                    } else if (type == CANCEL_AUTHORIZATION_VERIFICATION_CODE) {
                        StatisticManager.getInstance().onEvent(this, "email_get_code", "Cancel authorization verification");
                    }
                }
            }
            if (presenter != null) {
                presenter.getValicateCode(userDevice, type);
            }
            // Hides the keyboard and marks that a code was requested, which arms the back
            // confirmation.
            KeyBoardUtils.closeKeybord(valicateCodeEdit, this);
            isGetVerify = true;
        } else if (id == R.id.txt_sure) { //确认
            // Trimmed input goes to the presenter, which does the validation.
            String code = valicateCodeEdit.getText().toString().trim();
            if (presenter != null) {
                presenter.checkValicateCode(type, username, password, code);
            }
        } else if (id == R.id.img_valicate_code_clear) { //清空验证码框
            valicateCodeEdit.setText("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty code enables confirm and shows the clear icon. Clearing the field disables
        // confirm and hides the icon again.
        String msg = valicateCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            updateRegisterColor(true);
        } else {
            updateRegisterColor(false);
        }
        //更新验证码颜色
        if (!startGetValicateCode) {
            updateGetValicateCodeColor(true);
        }

        //更新清空图标
        if (!TextUtils.isEmpty(msg)) {
            valicateCodeClearImg.setVisibility(View.VISIBLE);
        } else {
            valicateCodeClearImg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新确认颜色
     */
    private void updateRegisterColor(boolean isEnable) {
        if (isEnable) {
            sureTxt.setTextColor(getResources().getColor(R.color.um_white));
            sureTxt.setBackgroundResource(R.drawable.bottom_big);
            sureTxt.setClickable(true);
        } else {
            sureTxt.setTextColor(getResources().getColor(R.color.um_login_default));
            sureTxt.setBackgroundResource(R.drawable.bottom_big_unable);
            // With clickable false, taps on confirm do not reach onClick, so an empty code is
            // never submitted.
            sureTxt.setClickable(false);
        }
    }

    @Override
    public void updateValicateCode(String txt, boolean isClick) {
        // isClick true means a request is running. The button then shows txt and stays disabled
        // until a later call passes false.
        startGetValicateCode = isClick;
        getValicateCodeTxt.setText(txt);
        updateGetValicateCodeColor(!isClick);
    }

    @Override
    public void showCodeMsg(String msg) {
        // Anchors the popup on the code field before setting its text.
        showMessage.showMessage(valicateCodeEdit);
        showMessage.setMessageText(msg);
    }

    @Override
    public void refreshUserDeviceList(int isLogout) {
        // The caller reads "flag" from this result: 1 reloads the device list and 2 passes a
        // logout on to its own caller.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", isLogout);
        intent.putExtras(bundle);
        setResult(CANCEL_ACCOUNT_RESULT, intent);
        finish();
    }

    @Override
    public void goBack() {
        // No Intent is attached, so the device manager screen drops this result at its null-data
        // check.
        setResult(SAME_USER_VERIFY_RESULT);
        finish();
    }

    @Override
    public void gotoLogoutSuccessView() {
        ARouter.getInstance().build("/usermodule/mine/UMAccountLogoutSuccessActivity")
                .navigation(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a code request the key is consumed and the dialog decides whether to leave. Before
        // a request, the screen finishes directly.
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

    /**
     * 返回的提示弹框
     */
    private void onClickBack() {
        // Only OK closes the screen; Cancel keeps it open with the code input as it was.
        AssAlertDialog dialog = new AssAlertDialog(UMUserVerifyActivity.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                UMUserVerifyActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }

        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.um_is_get_code_back_tip),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        dialog.show();
    }
}
