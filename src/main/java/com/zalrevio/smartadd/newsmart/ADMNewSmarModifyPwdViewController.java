/*
 * Lets the user set a new password for a device's admin account, then saves it to the locally
 * stored record of that device. getBundleData supplies the host and two IP addresses, and
 * onCreateFunc builds the screen. A text watcher grades the new password as it is typed, and
 * onClickSave checks both fields before modifyPassword sends the change. The change goes through
 * the P2P session if it is logged on, or else through the address-and-port session. On success,
 * devInfoSaveByModify stores the password in the saved host and both live sessions, and most
 * outcomes end in activitySkipToMain, which opens the home screen.
 */
package com.zalrevio.smartadd.newsmart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.util.CheckPasswordStrength;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.zalrevio.smartadd.util.NetWorkIPUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen handles all its clicks in onClick, so the buttons and icons share a single listener.
 */
public class ADMNewSmarModifyPwdViewController extends BaseController implements View.OnClickListener {
    /**
     * Device-side IP passed in by the caller; modifyPassword only proceeds when the phone's
     * current IP equals this value.
     */
    private String connectIp;
    /**
     * Set from the extras, then overwritten with the phone's live IP each time modifyPassword
     * runs.
     */
    private String currentIp;
    private boolean ddnsModifyResult;
    private boolean ddnsModifySuccess;
    private TDEasyDevice ddnsDevice;
    private EditText inputPwdAgainEditTxt;
    private ImageView inputPwdAgainImg;
    private ImageView inputPwdImg;
    private EditText inputPwdEditTxt;
    /**
     * Show/hide state of the first field; onClick flips it and picks the matching transformation
     * and icon tint.
     */
    private boolean isNewPasswordOpen = false;
    private boolean isNewPasswordConfirOpen = false;
    private Host host;
    /**
     * Set by the text watcher for strength codes 3001 and 3002, cleared for 1001 to 1003; a true
     * value blocks saving.
     */
    private boolean modifyPasswordIsNotAllow = false;
    private TextView modifyPasswordLevelTxt;
    /**
     * The password last sent to the device, read later by devInfoSaveByModify and its callbacks to
     * update the stored host and sessions.
     */
    private String password;
    /**
     * Kept as a field so that the save callback can refresh its logon credentials after the stored
     * host is updated.
     */
    private TDEasyDevice p2pDevice;
    private boolean p2pModifyResult;
    private boolean p2pModifySuccess;
    private ImageView pwdLevelImg;
    private TextView saveTxt;
    private SmartIpcInfo smartIpcInfo;

    /**
     * The broadcast with this action goes out before routing to the home activity, so receivers
     * can react to the changed device. finish() then removes this screen from the back stack.
     */
    public void activitySkipToMain() {
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        sendBroadcast(intent);
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    /**
     * If there are no extras, every field here stays null.
     */
    protected void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        this.host = (Host) extras.getSerializable("host");
        this.currentIp = extras.getString("currentIp");
        this.connectIp = extras.getString("connectIp");
        this.smartIpcInfo = (SmartIpcInfo) extras.getSerializable("smartIpcInfo");
    }

    protected void onCreateFunc(Bundle savedInstanceState) {
        // setStatusBarColor needs API 21, so older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
                window.getDecorView().setSystemUiVisibility(8192);
            }
        // initView must run after setContentView, because findViewById can only find views once
        // the layout is inflated. addListener must run after initView, because it uses the views
        // initView stores.
        setContentView(R.layout.activity_new_smart_modify_pwd);
        initView();
        addListener();
    }

    private void addListener() {
        this.saveTxt.setOnClickListener(this);
        this.pwdLevelImg.setOnClickListener(this);
        this.inputPwdAgainEditTxt.setOnClickListener(this);
        this.inputPwdEditTxt.setOnClickListener(this);
        this.inputPwdImg.setOnClickListener(this);
        this.inputPwdAgainImg.setOnClickListener(this);
    }

    /**
     * Finds and stores the views, caps both fields' length, and attaches the strength watcher to
     * the first field only. The strength label therefore reflects the new password, not its
     * confirmation.
     */
    private void initView() {
        this.saveTxt = (TextView) findViewById(R.id.txt_save);
        this.pwdLevelImg = (ImageView) findViewById(R.id.img_password_level_smartmanage);
        this.inputPwdEditTxt = (EditText) findViewById(R.id.edit_presious_userpassword);
        this.inputPwdAgainEditTxt = (EditText) findViewById(R.id.edit_presious_userpassword_again);
        this.inputPwdImg = (ImageView) findViewById(R.id.img_show_pwd);
        this.inputPwdAgainImg = (ImageView) findViewById(R.id.img_show_pwd_again);
        this.modifyPasswordLevelTxt = (TextView) findViewById(R.id.txt_remote_setting_password_smartlevel);
        // Both fields get the same 15-character cap, so a long password is cut the same way in
        // each and the equality check in onClickSave still compares like with like.
        setEditTextInhibitInputSpeChat(this.inputPwdEditTxt);
        setEditTextInhibitInputSpeChat(this.inputPwdAgainEditTxt);
        this.inputPwdEditTxt.addTextChangedListener(new ModifyUserPasswordChangedListener());
    }

    /**
     * Checks run in a fixed order, and only the first failing check shows its message: an empty
     * field, a mismatch, a password graded not-allowed, then checkDevicePwd. A true result from
     * checkDevicePwd means the password is rejected with the illegal-characters tip. Only input
     * that passes all four checks reaches modifyPassword.
     */
    private void onClickSave() {
        String modifyPwd = this.inputPwdEditTxt.getText().toString();
        String modifyPwdAgain = this.inputPwdAgainEditTxt.getText().toString();
        if (TextUtils.isEmpty(modifyPwd) || TextUtils.isEmpty(modifyPwdAgain)) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_password_empty));
        } else if (!modifyPwd.equals(modifyPwdAgain)) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_input_different_password));
        } else if (this.modifyPasswordIsNotAllow) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_strength_status_not_allow_message));
        } else if (CheckInput.checkDevicePwd(modifyPwd)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_illegal_characters_tips));
        } else {
            modifyPassword(modifyPwd);
        }
    }

    /**
     * The phone must be on the same network as the device. The live IP from NetWorkIPUtil must be
     * non-empty and equal connectIp, or the user sees the same-Wi-Fi message and nothing is sent.
     */
    private void modifyPassword(String password) {
        if (password == null || "".equals(password)) {
            BCLLog.e("password == null");
            return;
        }
        this.currentIp = NetWorkIPUtil.getIp(this);
        if (this.currentIp == null || this.currentIp.equals("")) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_confirm_in_the_same_Wifi));
        } else if (!this.currentIp.equals(this.connectIp)) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_confirm_in_the_same_Wifi));
        } else {
            this.password = password;
            this.p2pDevice = TDEasySDK.getInstance().getEasyDevice(this.host.getStrId());
            this.ddnsDevice = TDEasySDK.getInstance().getEasyDevice(this.host.getAddress() + '_' + this.host.getiPort());
            ConfigUserManagement configInfo = new ConfigUserManagement();
            // The request is a USER_MODIFY for the account named admin, carrying the new password.
            configInfo.deal = 2;
            UserManagementParam param = new UserManagementParam();
            param.username = "admin";
            param.password = password;
            param.auth = 4;
            configInfo.userManagementParamArray = new UserManagementParam[]{param};
            // The progress dialog is shown before the branch. Every path below hides it, either in
            // a callback or in the not-online branch.
            showMyProgressDialog();
            // The P2P session is preferred when its logon status is 1. Otherwise the
            // address-and-port session is used if its status is 1. If neither is logged on, no
            // request is sent and the not-online message is shown.
            if (this.p2pDevice != null && this.p2pDevice.getDeviceLogonStatus() == 1) {
                this.p2pDevice.savUusersManage(param, TDConstants.UserManageCMD.USER_MODIFY, null, null, new TDSDKListener.TDSetUserManegeCallBack() {
                    public void onSuccess(TDConstants.UserManageCMD cmd) {
                        ADMNewSmarModifyPwdViewController.this.hiddenProgressDialog();
                        ADMNewSmarModifyPwdViewController.this.devInfoSaveByModify(ADMNewSmarModifyPwdViewController.this.host, 0);
                    }

                    // A device-offline error shows the not-online message. An HTTPS data error
                    // leaves for the home screen. Any other error shows the failure text with the
                    // numeric code in brackets.
                    public void onError(TDConstants.UserManageCMD cmd, int error) {
                        ADMNewSmarModifyPwdViewController.this.hiddenProgressDialog();
                        if (error == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notonline));
                        } else if (error == TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue()) {
                            ADMNewSmarModifyPwdViewController.this.activitySkipToMain();
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_fail) + "(" + error + ")");
                        }
                    }
                });
            } else if (this.ddnsDevice == null || this.ddnsDevice.getDeviceLogonStatus() != 1) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notonline));
            } else {
                // This is the same request and the same error handling as the P2P branch, sent
                // through the address-and-port session.
                this.ddnsDevice.savUusersManage(param, TDConstants.UserManageCMD.USER_MODIFY, null, null, new TDSDKListener.TDSetUserManegeCallBack() {
                    public void onSuccess(TDConstants.UserManageCMD cmd) {
                        ADMNewSmarModifyPwdViewController.this.hiddenProgressDialog();
                        ADMNewSmarModifyPwdViewController.this.devInfoSaveByModify(ADMNewSmarModifyPwdViewController.this.host, 1);
                    }

                    public void onError(TDConstants.UserManageCMD cmd, int error) {
                        ADMNewSmarModifyPwdViewController.this.hiddenProgressDialog();
                        if (error == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notonline));
                        } else if (error == TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue()) {
                            ADMNewSmarModifyPwdViewController.this.activitySkipToMain();
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_fail) + "(" + error + ")");
                        }
                    }
                });
            }
        }
    }

    /**
     * Despite the method's name, the only filter set here is a 15-character length limit. Extra
     * characters are dropped as they are typed or pasted.
     */
    private void setEditTextInhibitInputSpeChat(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    /**
     * The host is switched to the P2P connection type and given the new password. The method then
     * searches the stored hosts for one with the same string id. Only the first match is sent to
     * modifyLocalP2PHost, and the return ends the search. If no stored host matches, nothing is
     * saved and the screen stays open.
     */
    private void devInfoSaveByModify(final Host host, int type) {
        host.setiConnType(com.mobile.basesdk.config.Enum.ConnType.P2P.getValue());
        host.setPassword(this.password);
        for (Host mHost : TDDataSDK.getInstance().getHosts()) {
            if (mHost.getStrId().equals(host.getStrId())) {
                TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
                    public void onSuccess(String buf) {
                        // An empty reply still leaves for the home screen, because the device has
                        // already accepted the new password.
                        if (buf == null || "".equals(buf)) {
                            BCLLog.e("buf == null ");
                            ADMNewSmarModifyPwdViewController.this.activitySkipToMain();
                            return;
                        }
                        try {
                            // A reply whose ret is 0 refreshes the logon credentials of both
                            // sessions that were found, whichever one carried the change. This
                            // keeps later connections from using the old password.
                            if (new JSONObject(buf).getInt("ret") == 0) {
                                if (ADMNewSmarModifyPwdViewController.this.p2pDevice != null) {
                                    ADMNewSmarModifyPwdViewController.this.p2pDevice.changeLogonHostInfo(host.getUsername(), ADMNewSmarModifyPwdViewController.this.password, new TDSDKListener.TDChangeLogonHostInfoCallBack() {
                                        public void onSuccess(int result) {
                                            BCLLog.e("SDK changeLogonHostInfo onSuccess");
                                        }

                                        public void onError(int result) {
                                            BCLLog.e("SDK changeLogonHostInfo onError");
                                        }
                                    });
                                }
                                if (ADMNewSmarModifyPwdViewController.this.ddnsDevice != null) {
                                    ADMNewSmarModifyPwdViewController.this.ddnsDevice.changeLogonHostInfo(host.getUsername(), ADMNewSmarModifyPwdViewController.this.password, new TDSDKListener.TDChangeLogonHostInfoCallBack() {
                                        public void onSuccess(int result) {
                                            BCLLog.e("SDK changeLogonHostInfo onSuccess");
                                        }

                                        public void onError(int result) {
                                            BCLLog.e("SDK changeLogonHostInfo onError");
                                        }
                                    });
                                }
                                T.showShort(ADMNewSmarModifyPwdViewController.this, BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_success));
                                ADMNewSmarModifyPwdViewController.this.activitySkipToMain();
                            }
                        } catch (JSONException e) {
                            BCLLog.e("JSONException e error ");
                            e.printStackTrace();
                            ADMNewSmarModifyPwdViewController.this.activitySkipToMain();
                        }
                    }

                    // The failure message is shown and the screen stays open, so the user can try
                    // again.
                    public void onFailed(int failCode) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                    }
                });
                return;
            }
        }
    }

    /**
     * Each eye icon toggles its own field between masked and plain text, using its own boolean.
     * The icon is tinted with the theme's Style_Color while the text is plain and untinted while
     * masked. The save text starts validation.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_show_pwd) {
            if (this.isNewPasswordOpen) {
                this.inputPwdEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                this.inputPwdEditTxt.setSelection(this.inputPwdEditTxt.getText().toString().length());
                this.isNewPasswordOpen = false;
                this.inputPwdImg.clearColorFilter();
                return;
            }
            this.inputPwdEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.inputPwdEditTxt.setSelection(this.inputPwdEditTxt.getText().toString().length());
            this.isNewPasswordOpen = true;
            this.inputPwdImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
        } else if (id == R.id.img_show_pwd_again) {
            if (this.isNewPasswordConfirOpen) {
                this.inputPwdAgainEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.inputPwdAgainEditTxt.setSelection(this.inputPwdAgainEditTxt.getText().toString().length());
                this.isNewPasswordConfirOpen = false;
                this.inputPwdAgainImg.clearColorFilter();
                return;
            }
            this.inputPwdAgainEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.inputPwdAgainEditTxt.setSelection(this.inputPwdAgainEditTxt.getText().toString().length());
            this.isNewPasswordConfirOpen = true;
            this.inputPwdAgainImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
        } else if (id == R.id.txt_save) {
            onClickSave();
        }
    }

    /**
     * An inner, non-static class, so it can write the outer screen's views and
     * modifyPasswordIsNotAllow directly.
     */
    class ModifyUserPasswordChangedListener implements TextWatcher {
        ModifyUserPasswordChangedListener() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * A new CheckPasswordStrength is created on every edit, and its numeric result picks the
         * image, label colour and text. Codes 1001, 1002 and 1003 map to the weak, medium and
         * strong labels, and 3001 and 3002 both map to not-allowed. For example, typing a password
         * that returns 1002 shows the yellow medium label and clears modifyPasswordIsNotAllow.
         */
        public void afterTextChanged(Editable s) {
            CheckPasswordStrength checkPwd = new CheckPasswordStrength();
            // When the field is empty, the image is reset and the label is hidden.
            // modifyPasswordIsNotAllow keeps its last value, but save rejects empty
            // input before reading it.
            if (ADMNewSmarModifyPwdViewController.this.inputPwdEditTxt.getText().toString().equals("")) {
                ADMNewSmarModifyPwdViewController.this.pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_default);
                ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setVisibility(View.GONE);
                return;
            }
            ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setVisibility(View.VISIBLE);
            switch (checkPwd.checkPassword(ADMNewSmarModifyPwdViewController.this.inputPwdEditTxt.getText().toString())) {
                case 1001:
                    ADMNewSmarModifyPwdViewController.this.pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_low);
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setTextColor(ADMNewSmarModifyPwdViewController.this.getResources().getColor(R.color.red));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_weak));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordIsNotAllow = false;
                    return;
                case 1002:
                    ADMNewSmarModifyPwdViewController.this.pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_mi);
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setTextColor(ADMNewSmarModifyPwdViewController.this.getResources().getColor(R.color.password_yellow));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_medium));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordIsNotAllow = false;
                    return;
                case 1003:
                    ADMNewSmarModifyPwdViewController.this.pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_hi);
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setTextColor(ADMNewSmarModifyPwdViewController.this.getResources().getColor(R.color.password_blue));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_strong));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordIsNotAllow = false;
                    return;
                case 3001:
                    ADMNewSmarModifyPwdViewController.this.pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_default);
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setTextColor(ADMNewSmarModifyPwdViewController.this.getResources().getColor(R.color.red));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_not_allow));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordIsNotAllow = true;
                    return;
                case 3002:
                    ADMNewSmarModifyPwdViewController.this.pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_default);
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setTextColor(ADMNewSmarModifyPwdViewController.this.getResources().getColor(R.color.red));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_not_allow));
                    ADMNewSmarModifyPwdViewController.this.modifyPasswordIsNotAllow = true;
                    return;
                // Any other code leaves the image, label and flag exactly as the previous edit
                // left them.
                default:
                    return;
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only key code 4 on its first press, with repeat count 0, is consumed here, so its default
     * handling does not run. Every other key, and repeated presses, go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
