/*
 * Screen where the user requests a verification code and submits it to confirm a device transfer.
 * The host, contact and target id come from the launching Intent, and a presenter does the code
 * request and the check. The presenter reports back through updateValicateCode, showCodeMsg,
 * showRegisterDetail and gotoDeviceAndRefresh. Two flags are shared across these callbacks:
 * startGetValicateCode keeps the get-code button disabled while it is true, and isGetVerify makes
 * leaving ask for confirmation once a code has been requested. On success it broadcasts a device
 * change and returns to the home activity.
 */
package com.torreZa.transfer.verification.view;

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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.brirevio.login.util.ShowMessage;
import com.torreZa.transfer.verification.contract.DCMDeviceTransferVerificationContract;
import com.torreZa.transfer.verification.presenter.DCMDeviceTransferVerificationPresenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * 设备转让验证码验证
 */
public class DCMDeviceTransferVerificationActivity extends BaseActivity implements DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationView, View.OnClickListener {

    /**
     * Set only by updateValicateCode; while true, text edits do not re-enable the get-code button.
     */
    private boolean startGetValicateCode = false;

    private LinearLayout llBack;
    private TextView tvTitle;

    private LinearLayout llValicateCodeDetail;
    private TextView tvSure;

    private TextView tvContact;
    private EditText etValicateCode;
    private ImageView ivValicateCodeClear;
    private LinearLayout llGetValicateCode;
    private TextView tvGetValicateCode;

    private DCMDeviceTransferVerificationPresenter presenter;
    /**
     * Becomes true on the first get-code tap, even if presenter is null; from then on both the
     * back button and the back key open a confirmation dialog instead of finishing.
     */
    private boolean isGetVerify = false;

    private String targetId;    //转让设备id

    private ShowMessage showMessage;

    private Host mHost;
    private int contactType;
    private String contactStr;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        mHost = (Host) intent.getSerializableExtra("host");
        // Defaults to 1 when the extra is absent.
        contactType = intent.getIntExtra("contactType", 1);
        // Read as Serializable and cast, so a missing extra yields null; contactStr and targetId
        // go unchanged into checkValicateCode.
        contactStr = (String) intent.getSerializableExtra("contactStr");
        targetId = (String) intent.getSerializableExtra("targetId");
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        llGetValicateCode.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivValicateCodeClear.setOnClickListener(this);

        etValicateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strValicateCode = etValicateCode.getText().toString();
                if (!TextUtils.isEmpty(strValicateCode)) {
                    // Any non-blank-or-blank non-empty text enables confirm, so "   " enables it
                    // even though the trimmed value sent on submit is "".
                    updateRegisterColor(true);
                } else {
                    updateRegisterColor(false);
                }

                // Each edit re-enables get-code unless the flag set by updateValicateCode is still
                // true.
                if (!startGetValicateCode) {
                    updateGetValicateCodeColor(true);
                }

                if (!TextUtils.isEmpty(strValicateCode)) {
                    ivValicateCodeClear.setVisibility(View.VISIBLE);
                } else {
                    ivValicateCodeClear.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMDeviceTransferVerificationPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_device_transfer_verification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        tvContact = findViewById(R.id.tv_contact);
        etValicateCode = findViewById(R.id.et_valicate_code);
        ivValicateCodeClear = findViewById(R.id.iv_valicate_code_clear);
        llGetValicateCode = findViewById(R.id.ll_get_valicate_code);
        tvGetValicateCode = findViewById(R.id.tv_get_valicate_code);

        llValicateCodeDetail = findViewById(R.id.ll_valicate_code_detail);
        tvSure = findViewById(R.id.tv_sure);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_device_transfer_valicate_code_null));

        showMessage = new ShowMessage(this);

        if (!startGetValicateCode) {
            updateGetValicateCodeColor(true);
        }

        // If no user is stored, the error is logged and the contact label keeps its layout text.
        User user = LoginUtils.getUserInfo(this);
        if (null == user) {
            BCLLog.e("user == null");
            return;
        }

        // Phone number is preferred; the email is shown whenever the phone is empty, even if the
        // email is empty too.
        if (!TextUtils.isEmpty(user.getPhoneNum())) {
            tvContact.setText(user.getPhoneNum());
        } else {
            tvContact.setText(user.getEmail());
        }

    }

    @Override
    protected void onDetach() {
        if (null != presenter) {
            presenter.onDetach();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showRegisterDetail(boolean isShow) {

        if (isShow) {
            llValicateCodeDetail.setVisibility(View.VISIBLE);
        } else {
            llValicateCodeDetail.setVisibility(View.GONE);
        }

    }

    /**
     * Colour, background and clickability change together so the confirm button never looks
     * enabled while ignoring taps, or the reverse.
     */
    private void updateRegisterColor(boolean enable) {
        if (enable) {
            tvSure.setTextColor(getResources().getColor(R.color.white));
            tvSure.setBackgroundResource(R.drawable.bottom_big);
            tvSure.setClickable(true);
        } else {
            tvSure.setTextColor(getResources().getColor(R.color.dcm_btn_text_color_unable));
            tvSure.setBackgroundResource(R.drawable.bottom_big_unable);
            tvSure.setClickable(false);
        }
    }

    @Override
    public void updateValicateCode(String content, boolean startTimer) {
        // Example: updateValicateCode("60s", true) sets the flag, shows "60s" and disables the
        // button; a later call with false clears the flag and re-enables it.
        startGetValicateCode = startTimer;
        tvGetValicateCode.setText(content);
        updateGetValicateCodeColor(!startTimer);
    }

    @Override
    public void showCodeMsg(String codeMsg) {

        // Empty messages are dropped so no blank popup appears.
        if (TextUtils.isEmpty(codeMsg)) {
            BCLLog.e("TextUtils.isEmpty(codeMsg)");
            return;
        }
        // The popup is anchored to the code input field.
        showMessage.showMessage(etValicateCode);
        showMessage.setMessageText(codeMsg);
    }

    @Override
    public void gotoDeviceAndRefresh() {
        //自己发广播刷新主界面服务器信息
        Intent intent2 = new Intent();
        // Receivers of this action get isFrom "hostChange" and an empty hostStrId.
        intent2.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent2.putExtra("isFrom", "hostChange");
        intent2.putExtra("hostStrId", "");
        sendBroadcast(intent2);

        // 页面列表销毁
        Postcard postcard = ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity");
        // With CLEAR_TOP, if the home activity is already in the task, the activities above it are
        // removed; finish() also closes this screen.
        postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postcard.navigation(this);
        finish();
    }


    private void updateGetValicateCodeColor(boolean enable) {
        // Clickability is toggled along with the colour, so a disabled button ignores taps.
        llGetValicateCode.setClickable(enable);
        if (enable) {
            tvGetValicateCode.setTextColor(getResources().getColor(R.color.dcm_get_valicate_code));
        } else {
            tvGetValicateCode.setTextColor(getResources().getColor(R.color.dcm_get_valicate_code_unable));
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            // Without a prior code request, back closes the screen at once.
            if (isGetVerify) {
                onClickBack();
            } else {
                finish();
            }
        } else if (id == R.id.ll_get_valicate_code) {
            if (null != presenter) {
                presenter.getValicateCode();
            }
            isGetVerify = true;
        } else if (id == R.id.iv_valicate_code_clear) {
            etValicateCode.setText("");
        } else if (id == R.id.tv_sure) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClick_device_transfer");
            String strValcateCode = etValicateCode.getText().toString().trim();
            // The trimmed code is sent with the host, target id and contact from the Intent; the
            // outcome returns through the view callbacks.
            presenter.checkValicateCode(mHost, targetId, contactStr, strValcateCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key so the default back handling does not also close the
            // screen before the user answers.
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
        // OK finishes the activity; cancel leaves the user on this screen. The string arguments
        // are title, message, cancel label and confirm label.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

            @Override
            public void onOk() {

                DCMDeviceTransferVerificationActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.dcm_is_get_code_back_tip),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        dialog.show();
    }



}
