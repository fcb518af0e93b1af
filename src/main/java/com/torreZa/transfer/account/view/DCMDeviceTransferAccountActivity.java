/*
 * Screen that collects the phone number or email of the account a device should be transferred to.
 * The host arrives as the "host" intent extra. Typing updates the clear icon and the Next button.
 * Next validates the contact by region, rejects the user's own phone or email, and opens a
 * confirmation dialog that hands the host to the presenter's share check. Presenter callbacks
 * continue the chain: a lookup of the target by contact, then either a direct transfer for
 * visitors or navigation to the verification screen, and finally a broadcast plus a return to
 * home.
 */
package com.torreZa.transfer.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.transfer.account.contract.DCMDeviceTransferAccountContract;
import com.torreZa.transfer.account.presenter.DCMDeviceTransferAccountPresenter;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class DCMDeviceTransferAccountActivity extends BaseActivity implements DCMDeviceTransferAccountContract.DCMDeviceTransferVerificationView, View.OnClickListener {
    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvTransferWorn;
    private EditText etContact;
    private ImageView ivPhoneNumDelete;
    private TextView tvNext;
    private DCMDeviceTransferAccountPresenter presenter;
    private Host mHost;
    /**
     * Built on the first confirmation and reused afterwards; onDetach dismisses it.
     */
    private AssAlertDialog transferDialog;
    /**
     * Trimmed contact saved by gotoTransfer. The dialog text, the lookup in onNotSharedToUser and
     * the navigation extras all read it after gotoTransfer returns, so it must be set before those
     * run.
     */
    private String contactStr;
    /**
     * 1 when contactStr passed as a phone number, 2 when it passed as an email; sent with
     * contactStr to the presenter and to the verification screen.
     */
    private int contactType;

    @Override
    protected void initVariables() {
        // Null when the extra is missing. loadData then leaves the description untouched, and
        // gotoTransfer and onNotSharedToUser stop early.
        mHost = (Host) getIntent().getSerializableExtra("host");
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        ivPhoneNumDelete.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input that is empty or only whitespace, such as "   ", hides the clear icon and
                // disables Next, matching the trim done in gotoTransfer.
                if (s != null && s.length() >= 0) {
                    if (TextUtils.isEmpty(etContact.getText().toString().trim())) {
                        ivPhoneNumDelete.setVisibility(View.GONE);
                        updateTransferColor(false);
                    } else {
                        ivPhoneNumDelete.setVisibility(View.VISIBLE);
                        updateTransferColor(true);
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMDeviceTransferAccountPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_device_transfer_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        tvTransferWorn = findViewById(R.id.tv_transfer_worn);
        etContact = findViewById(R.id.et_contact);
        ivPhoneNumDelete = findViewById(R.id.iv_phone_num_delete);
        tvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_device_transfer));
        if (mHost != null) {
            // ALI hosts get the cloud description only when cloud is enabled, and the P2P text
            // otherwise; connection types other than ALI and P2P leave the view as laid out.
            if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                if (PayParamUtils.isEnableCloud(context)) {
                    tvTransferWorn.setText(BCLStringUtils.getString(R.string.dcm_device_transfer_desc_ali));
                } else {
                    tvTransferWorn.setText(BCLStringUtils.getString(R.string.dcm_device_transfer_desc_p2p));
                }
            } else if (mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                tvTransferWorn.setText(BCLStringUtils.getString(R.string.dcm_device_transfer_desc_p2p));
            }
        }
    }

    /**
     * Styles Next as active or dimmed and toggles whether it takes clicks, so a click on it only
     * reaches gotoTransfer while the field holds non-blank text.
     */
    private void updateTransferColor(boolean isTransfer) {
        if (isTransfer) {
            tvNext.setTextColor(getResources().getColor(R.color.colorWhite));
            tvNext.setBackgroundResource(R.drawable.color_btn_ombre);
            tvNext.setClickable(true);

        } else {
            tvNext.setTextColor(getResources().getColor(R.color.colorWhiteAlpha40));
            tvNext.setBackgroundResource(R.drawable.color_btn_ombre_dark);
            tvNext.setClickable(false);
        }
    }

    private void gotoTransfer() {
        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        // With no logged-in user info the method stops silently, without a toast.
        User user = LoginUtils.getUserInfo(this);
        if (user == null) {
            return;
        }

        // Kept in the field rather than a local because later callbacks read it.
        contactStr = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(contactStr)) {
            showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_accound_placeholder));
            return;
        }

        // The CN region accepts only a phone number (type 1). Elsewhere, regions that support
        // international phones accept an email or a phone, and the rest accept only an email (type
        // 2). Every branch also refuses the user's own phone or email as the target.
        if (AreaUtil.isCN(this)) {
            boolean isPhoneNumError = !CheckInput.checkPhoneNum(contactStr);
            if (isPhoneNumError) {
                showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_phone_num_error));
                return;
            }
            contactType = 1;

            // An account with no phone number on file is refused here too, with the same
            // self-transfer message.
            if (TextUtil.isEmpty(user.getPhoneNum()) || user.getPhoneNum().equals(contactStr)) {
                showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_selt_error));
                return;
            }
        } else {

            if (AreaUtil.isSupportGjPhone(this)) {
                boolean isPhoneNumOrEmailError = !CheckInput.isEmail(contactStr) && !CheckInput.checkPhoneNum(contactStr);
                if (isPhoneNumOrEmailError) {
                    showToast(BCLStringUtils.getString(R.string.dcm_login_phone_or_email_error));
                    return;
                }

                // Email is tested first, so input that passes both checks is treated as an email
                // with contactType 2.
                if (CheckInput.isEmail(contactStr)) {
                    contactType = 2;
                    if (user.getEmail().equals(contactStr)) {
                        showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_selt_error));
                        return;
                    }
                } else {
                    contactType = 1;

                    if (user.getPhoneNum().equals(contactStr)) {
                        showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_selt_error));
                        return;
                    }
                }
            } else {
                boolean isEmailError = !CheckInput.isEmail(contactStr);
                if (isEmailError) {
                    showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_email_error));
                    return;
                }
                contactType = 2;

                if (TextUtil.isEmpty(user.getEmail()) || user.getEmail().equals(contactStr)) {
                    showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_selt_error));
                    return;
                }
            }
        }

        // Reached only when every check passed, with contactStr and contactType both set.
        showSureTransferDialog();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * 没有该用户的分享信息，进入验证码页面
     */
    @Override
    public void onNotSharedToUser() {
        // Needs the host and a contact saved by gotoTransfer; without them it logs and does
        // nothing. Otherwise it asks the presenter to look the target up by the host's string id,
        // the contact type and the contact.
        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        if (TextUtils.isEmpty(contactStr)) {
            BCLLog.e("TextUtils.isEmpty(contactStr)");
            return;
        }

        if (presenter != null) {
            presenter.getUserInfoByContact(mHost.getStrId(), contactType, contactStr);
        }
    }

    @Override
    public void getUserInfoByContactSuccess(String userName, String nickName, String targetId, String phoneNum, String email) {
        // Visitors transfer at once through the presenter with the returned target id. Other users
        // go to the verification screen, which receives the host, contact type, target id and
        // contact as extras.
        if (LoginUtils.currentUserIsVisitor(this)) {
            if (presenter != null) {
                presenter.deviceTransfer(mHost, contactType, targetId, contactStr);
            }
        } else {
            ARouter.getInstance()
                    .build("/torreza/DCMDeviceTransferVerificationActivity")
                    .withSerializable("host", mHost)
                    .withInt("contactType", contactType)
                    .withString("targetId", targetId)
                    .withString("contactStr", contactStr)
                    .navigation();
        }
    }

    private void showSureTransferDialog() {
        if (transferDialog == null) {
            transferDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    if (presenter != null) {
                        // Confirming starts the share check for the host; the chain then continues
                        // through this view's callbacks.
                        presenter.checkIsShared(mHost);
                    }
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.dcm_device_tansfer_tip_des) + contactStr);
        }
        // The text is reset on every show because the dialog is reused while contactStr may have
        // changed since it was built.
        transferDialog.setContextText(BCLStringUtils.getString(R.string.dcm_device_tansfer_tip_des) + contactStr);
        transferDialog.show();
    }

    private void dismissSureTransferDialog() {
        if (transferDialog != null) {
            transferDialog.dismiss();
        }
    }

    @Override
    public void getUserInfoByContactFailure(int errorCode) {
        // A user-not-found code gets its own message. Any other code is appended to the generic
        // failure text; for example, code 5 shows that text followed by "(5)".
        if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue()) {
            showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_account_not_exist));
        } else {
            showToast(BCLStringUtils.format("%s(%d)", BCLStringUtils.getString(R.string.dcm_device_transfer_get_user_failed), errorCode));
        }
    }

    @Override
    public void gotoDeviceAndRefresh() {
        // Broadcasts a device-change message with isFrom "hostChange" and an empty hostStrId. It
        // then returns to the home activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent.putExtra("isFrom", "hostChange");
        intent.putExtra("hostStrId", "");
        sendBroadcast(intent);
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    @Override
    protected void onDetach() {
        // Detaches the presenter and dismisses the dialog so that neither outlives this screen.
        if (presenter != null) {
            presenter.onDetach();
        }
        dismissSureTransferDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.iv_phone_num_delete) {
            // Clearing the field fires afterTextChanged, which hides this icon and disables Next.
            etContact.setText("");
        } else if (id == R.id.tv_next) {
            gotoTransfer();
        }
    }

}
