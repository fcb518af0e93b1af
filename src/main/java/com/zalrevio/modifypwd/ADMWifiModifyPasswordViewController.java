/*
 * Runs the screen where the user sets a new password for a device, then sends it to the device in
 * encrypted form. Loading the screen gets a device handle from the shared TDEasySDK instance.
 * Typing in the first field runs a strength check, which sets a flag that Save reads. Save checks
 * both fields, and modifyPassword then builds a request in which the password, user name and level
 * are each encrypted with a key. That key comes from a time-based access code and the old password
 * passed in the launching Intent. The request goes out after two seconds. Either result leads, two
 * seconds later, to releasing the device, notifying listeners and returning home; Back instead
 * just releases the device and closes.
 */
package com.zalrevio.modifypwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.util.CheckPasswordStrength;
import com.zalrevio.wificonnect.setting.DestroyEasyDeviceMessage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.CGIModifyPwdBean;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ADMWifiModifyPasswordViewController extends BaseActivity implements View.OnClickListener {
    private EditText inputPwdAgainEditTxt;// 确认密码
    private EditText inputPwdEditTxt;//输入密码
    private ImageView pwdLevelImg;// 密码强度星数图片
    private TextView saveTxt;//保存
    private ImageView inputPwdAgainImg;//输入确认密码图标
    private ImageView inputPwdImg;//输入密码图标
    private TextView modifyPasswordLevelTxt;// 密码强度文字
    private LinearLayout llBack;//返回按钮
    private TextView tvTitle;//头部标题

    /**
     * Device handle used for the status check and the request. getAndCreateEasyDevice replaces it,
     * destroyDevice sets it back to null, and the delayed runnable in modifyPassword reads it when
     * it runs, not when it is posted.
     */
    private TDEasyDevice easyDevice;
    private int connType;
    private String iotId;
    /**
     * Part of the key input in getencryptPwd. If the "strAPPwd" extra is missing, this is null,
     * and string concatenation puts the text "null" into the key input instead.
     */
    private String oldPassword;
    private String password;

    // 密码强度检测
    private boolean modifyPasswordIsNotAllow = false;//密码过于简单
    /**
     * Each show flag tracks one field and its eye icon, and only onClick flips it. False means the
     * field masks its text with the password transformation.
     */
    private boolean isNewPasswordOpen = false;//输入密码是否显示
    private boolean isNewPasswordConfirOpen = false;//确认密码是否显示

    @Override
    public int getLayout() {
        return R.layout.activity_wifi_modify_pwd;
    }

    @Override
    protected void initVariables() {
        // All three values come from the launching Intent. connType falls back to -1 when the
        // extra is missing.
        oldPassword = getIntent().getStringExtra("strAPPwd");
        connType = getIntent().getIntExtra("connType", -1);
        iotId = getIntent().getStringExtra("iotId");
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        saveTxt = (TextView) findViewById(R.id.txt_save);
        pwdLevelImg = (ImageView) findViewById(R.id.img_password_level_smartmanage);
        inputPwdEditTxt = (EditText) findViewById(R.id.edit_presious_userpassword);
        inputPwdAgainEditTxt = (EditText) findViewById(R.id.edit_presious_userpassword_again);
        inputPwdImg = (ImageView) findViewById(R.id.img_show_pwd);
        inputPwdAgainImg = (ImageView) findViewById(R.id.img_show_pwd_again);
        modifyPasswordLevelTxt = (TextView) findViewById(R.id.txt_remote_setting_password_smartlevel);
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        tvTitle = (TextView)findViewById(R.id.text_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password));
        // Despite the helper's name, both fields only get a 15-character length limit. setFilters
        // replaces any filters the layout had set.
        setEditTextInhibitInputSpeChat(inputPwdEditTxt);
        setEditTextInhibitInputSpeChat(inputPwdAgainEditTxt);
        // Only the first field is watched, so the strength flag reflects that field alone. Save
        // only goes ahead when both fields match, so this is the text that gets sent.
        inputPwdEditTxt.addTextChangedListener(new ModifyUserPasswordChangedListener());
    }

    @Override
    protected void addListener() {
        saveTxt.setOnClickListener(this);
        pwdLevelImg.setOnClickListener(this);
        inputPwdAgainEditTxt.setOnClickListener(this);
        inputPwdEditTxt.setOnClickListener(this);
        inputPwdImg.setOnClickListener(this);
        inputPwdAgainImg.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        getAndCreateEasyDevice();
    }

    @Override
    protected void onDetach() {
    }

    /**
     * Reuses the handle the SDK already holds for iotId when it reports online, and otherwise
     * builds a new one with the ConnType.ALI value. It runs at load and again before each send, so
     * a handle that dropped offline in the meantime is rebuilt.
     */
    private void getAndCreateEasyDevice(){
        easyDevice = TDEasySDK.getInstance().getEasyDevice(iotId);
        if (easyDevice == null){
            easyDevice = TDEasySDK.getInstance().createEasyDevice(iotId, TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
        }else {
            int status = easyDevice.getDeviceLogonStatus();
            // Any existing handle whose status is not online is destroyed before the new one takes
            // its place in the field.
            if (status != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()){
                TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
                easyDevice = TDEasySDK.getInstance().createEasyDevice(iotId, TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
            }
        }
    }

    /**
     * Checks run in order: both fields filled, fields equal, strength flag clear, no illegal
     * characters. Each failure shows its own toast and stops, so only input that passes all four
     * reaches modifyPassword.
     */
    private void onClickSave() {
        String inputPwd = inputPwdEditTxt.getText().toString();
        String inputPwdAgain = inputPwdAgainEditTxt.getText().toString();
        if (!TextUtils.isEmpty(inputPwd) && !TextUtils.isEmpty(inputPwdAgain)) {
            if (!inputPwd.equals(inputPwdAgain)) {
                T.showShort(this, BCLStringUtils.getString(R.string.adm_input_different_password));
            } else {
                if (modifyPasswordIsNotAllow) {
                    T.showShort(this, BCLStringUtils.getString(R.string.adm_strength_status_not_allow_message));
                } else {
                    // A true result from CheckInput.checkDevicePwd is treated as illegal
                    // characters and stops the save.
                    if (CheckInput.checkDevicePwd(inputPwd)){
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_illegal_characters_tips));
                        return;
                    }
                    modifyPassword(inputPwd);
                }
            }
        } else {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_password_empty));
        }
    }

    /**
     * Runs on the main thread. It refreshes the handle, checks that it is online, builds the
     * request, and sends it two seconds later while a progress dialog is showing.
     */
    private void modifyPassword(final String password){
        if (password == null || "".equals(password)){
            BCLLog.e("password == null");
            return;
        }
        this.password = password;
        getAndCreateEasyDevice();
        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }
        // Any logon status other than 1 stops here with the offline toast. A handle rebuilt just
        // above must therefore already report 1, or the save goes no further.
        if (easyDevice.getDeviceLogonStatus() != 1){
            BCLLog.e("The device is offline, try again later");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_wifi_device_offline));
            return;
        }
        final CGIModifyPwdBean pwdBean = new CGIModifyPwdBean();
        // The access code is the uppercase MD5 hex of the current time as formatted by TimeUtils.
        // The same string is set on the bean and used as key input for every encrypted field, so
        // all of them share one key.
        String access = TDDataSDK.getInstance().toMD5Code(TimeUtils.date2String(new Date())).toUpperCase();
        String pwd = getencryptPwd(password, access);
        CGIModifyPwdBean.User user = new CGIModifyPwdBean.User();
        pwdBean.setAccess(access);
        // The user id is fixed at 1, and the name and level below are encrypted the same way as
        // the password.
        user.setId(1);
        user.setPassword(pwd);
        user.setUserName(getencryptPwd("Admin", access)); // 默认设备用户为 Admin
        user.setUserLevel(getencryptPwd("Administrator", access)); // 默认设备等级为 Administrator
        pwdBean.setUser(user);
        // The dialog opens before the delay, and each callback below closes it.
        showMyProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                easyDevice.modifyWifiPwd(pwdBean, new TDSDKListener.TDModifyWfiPwdCallBack() {
                    @Override
                    public void onSuccess() {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_success));
                        gotoMainView();
                    }

                    @Override
                    public void onError(int errorCode) {
                        BCLLog.e("modifyWifiPwd failed-code:" + errorCode);
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_fail));
                        gotoMainView();
                    }
                });
            }
        }, 2000);
    }

    // 加密密码
    private String getencryptPwd(String pwd, String access) {
        // Hashes the access code, the old password and a fixed suffix, then takes an
        // eight-character slice of the uppercase hex as the DES key. The result is returned as
        // Base64. For a 32-character digest, substring(12, 20) keeps the characters at positions
        // 12 to 19, which is eight characters, the eight-byte key size DES uses.
        String text = access + oldPassword + "ZzOhBsSf36699947";
        String textMd5 = TDDataSDK.getInstance().toMD5Code(text).toUpperCase();
        // An empty digest makes the field an empty string rather than encrypting with no key.
        if (TextUtils.isEmpty(textMd5)) return "";
        String key = textMd5.substring(12, 20);
        return TDDataSDK.getInstance().encryptToDesAndBase64(pwd, key);
    }

    private void gotoMainView() {
        // The second two-second delay runs after the toast. Then the steps go in order: release
        // the handle, post DestroyEasyDeviceMessage on EventBus, send the "addDevice" change
        // broadcast, route to the home activity, and finish this one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                destroyDevice();
                EventBus.getDefault().post(new DestroyEasyDeviceMessage());
                Intent actionIntent=new Intent();
                actionIntent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                actionIntent.putExtra("isFrom", "addDevice");
                sendBroadcast(actionIntent);
                // FLAG_ACTIVITY_CLEAR_TOP means that if the home activity is already on the back
                // stack, the activities above it, this one included, are cleared.
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(ADMWifiModifyPasswordViewController.this);
                finish();
            }
        }, 2000);
    }

    /**
     * The null check and reset make repeat calls harmless. That matters because both gotoMainView
     * and onClickBack call it.
     */
    public void destroyDevice(){
        if (easyDevice != null){
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key uses the same path as the on-screen back button. Returning true
        // stops the default handling, so the handle is released before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void setEditTextInhibitInputSpeChat(EditText editText){
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15)});
    }

    // 密码强度强弱检测
    class ModifyUserPasswordChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Builds a new checker on each edit. For an empty field it resets the image, hides the
         * label and returns without touching modifyPasswordIsNotAllow; the empty check in
         * onClickSave covers that case.
         */
        @Override
        public void afterTextChanged(Editable s) {
            CheckPasswordStrength CheckPasswordStrength = new CheckPasswordStrength();

            if (inputPwdEditTxt.getText().toString().equals("")) {
                pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_default);
                modifyPasswordLevelTxt.setVisibility(View.GONE);
                return;
            }
            modifyPasswordLevelTxt.setVisibility(View.VISIBLE);
            // Codes 1001, 1002 and 1003 mean weak, medium and strong, and all three allow saving.
            // Code 1002, for example, shows the medium image and yellow label and clears the flag.
            // Codes 3001 and 3002 both show the not-allowed text and set the flag. Any other code
            // leaves the previous image, text and flag in place, though the label stays visible.
            switch (CheckPasswordStrength.checkPassword(inputPwdEditTxt.getText().toString())) {
                case 1001:
                    pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_low);
                    modifyPasswordLevelTxt.setTextColor(getResources().getColor(R.color.red));
                    modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_weak));
                    modifyPasswordIsNotAllow = false;
                    break;
                case 1002:
                    pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_mi);
                    modifyPasswordLevelTxt.setTextColor(getResources().getColor(R.color.password_yellow));
                    modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_medium));
                    modifyPasswordIsNotAllow = false;
                    break;
                case 1003:
                    pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_hi);
                    modifyPasswordLevelTxt.setTextColor(getResources().getColor(R.color.password_blue));
                    modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_strong));
                    modifyPasswordIsNotAllow = false;
                    break;
                case 3001:
                    pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_default);
                    modifyPasswordLevelTxt.setTextColor(getResources().getColor(R.color.red));
                    modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_not_allow));
                    modifyPasswordIsNotAllow = true;
                    break;
                case 3002:
                    pwdLevelImg.setImageResource(R.mipmap.adm_password_lv_default);
                    modifyPasswordLevelTxt.setTextColor(getResources().getColor(R.color.red));
                    modifyPasswordLevelTxt.setText(BCLStringUtils.getString(R.string.adm_strength_status_not_allow));
                    modifyPasswordIsNotAllow = true;
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the strength image and the two input fields are registered in addListener but
        // match no branch here.
        int id = v.getId();
        // Switching the transformation method shows or masks the text. setSelection keeps the
        // cursor at the end after the switch, and the icon is tinted with the theme color only
        // while the text is shown.
        if (id == R.id.img_show_pwd) {
            if (isNewPasswordOpen) {
                inputPwdEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                inputPwdEditTxt.setSelection(inputPwdEditTxt.getText().toString().length());
                isNewPasswordOpen = false;
                inputPwdImg.clearColorFilter();
            } else {
                inputPwdEditTxt.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
                inputPwdEditTxt.setSelection(inputPwdEditTxt.getText().toString().length());
                isNewPasswordOpen = true;
                inputPwdImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
            }
        } else if (id == R.id.img_show_pwd_again) {
            if (isNewPasswordConfirOpen) {
                inputPwdAgainEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                inputPwdAgainEditTxt.setSelection(inputPwdAgainEditTxt.getText().toString().length());
                isNewPasswordConfirOpen = false;
                inputPwdAgainImg.clearColorFilter();
            } else {
                inputPwdAgainEditTxt.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
                inputPwdAgainEditTxt.setSelection(inputPwdAgainEditTxt.getText().toString().length());
                isNewPasswordConfirOpen = true;
                inputPwdAgainImg.setColorFilter(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
            }
        } else if (id == R.id.txt_save) {
            onClickSave();
        } else if (id == R.id.ll_back) {
            onClickBack();
        }
    }

    /**
     * Unlike gotoMainView, this sends no event or broadcast and does no routing. It only releases
     * the handle and closes the screen.
     */
    private void onClickBack() {
        destroyDevice();
        finish();
    }
}
