/*
 * Collects a device name, device credentials, a DDNS address and DDNS credentials, then creates a
 * new DDNS host or updates the one passed in, through the TDDataSDK singleton. initVariables reads
 * the "isModify" flag and a serialized Host from the intent extras, and initView reads both to
 * pick the title and prefill the fields. Each password field has a watcher that reruns the
 * strength check, and a type constant decides which icon and label get updated. Saving checks that
 * all six fields are filled and that the SDK is logged in, then branches. A modify sends a change
 * broadcast and returns the edited host as the activity result; an add may show a warning dialog
 * before it broadcasts and navigates home.
 */
package com.zalrevio.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.util.CheckPasswordStrength;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc :EasyDDNS设备添加页面
 *
 */

public class ADMAddEasyDDNSDeviceActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout backLL;
    private TextView addTV;
    private EditText devNameET;
    private EditText devUserET;
    private EditText devPwdET;
    private EditText dnsNameET;
    private EditText dnsUserET;
    private EditText dnsPwdET;
    private TextView devPwdLevelTV;//设备密码强度描述
    private TextView dnsPwdLevelTV;//DDNS密码强度描述
    private ImageView devInputModeIV;
    private ImageView dnsInputModeIV;
    private ImageView devPwdLevelIV;//设备密码强度图标
    private ImageView dnsPwdLevelIV;//DDNS密码强度图标
    /**
     * True while the device password is shown as plain text; onClick flips it together with the
     * field's transformation method and the eye icon drawable.
     */
    private boolean showDevPwd = false;
    private boolean showDnsPwd = false;
    /**
     * Only used in modify mode. It is read by setModifyData and edited in place by
     * saveEasyDDNSDevice, then sent to the SDK and returned as the result. The add path builds its
     * own local Host, which hides this field.
     */
    private Host host;
    private boolean isModify = false;
    /**
     * Result code given to setResult after a successful modify, along with the edited host under
     * the "host" key.
     */
    private static final int ACTIVE_RET_OPERATE_MODIFY_SUCCESS = 11;			//修改成功
    /**
     * Compared with the "ret" field of the SDK's JSON reply; 0 means success for both add and
     * modify.
     */
    private static final int EASYDDNS_RET_OPERATE_ADD_SUCCESS = 0;    			//操作成功
    private static final int EASYDDNS_RET_OPERATE_ADD_EXIST = -30;			    //设备名称已存在
    private static final int EASYDDNS_RET_OPERATE_DEVICE_IP_EXIST = -31;		//设备已经存在
    private static final int EASYDDNS_RET_OPERATE_DEVICE_EXIST = -32;			//主机存在

    /**
     * Selects which strength icon and label the strength helpers update; any value other than the
     * device type updates the DDNS views.
     */
    private static final int EASYDDNS_PWDSTRENGTH_TYPE_DEV = 1; // 设备密码强度类型
    private static final int EASYDDNS_PWDSTRENGTH_TYPE_DNS = 2; // DDNS密码强度类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // With no extras, isModify stays false and host stays null, so the screen behaves as an
        // add.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("isModify")) {
            isModify = bundle.getBoolean("isModify", false);
        }

        if (bundle.containsKey("host")){
            // The cast assumes the "host" extra holds a Host; any other serializable type throws
            // ClassCastException here.
            host = (Host) bundle.getSerializable("host");
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {
        backLL.setOnClickListener(this);
        addTV.setOnClickListener(this);
        // Recomputes the strength display after every edit of the device password.
        devPwdET.addTextChangedListener(new DevUserPasswordChangedListener());
        devInputModeIV.setOnClickListener(this);
        // The eye icon is shown only while its password field has focus. GONE here frees the
        // icon's space, while the DDNS field's listener uses INVISIBLE, which keeps it.
        devPwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    devInputModeIV.setVisibility(View.VISIBLE);
                } else {
                    devInputModeIV.setVisibility(View.GONE);
                }
            }
        });

        dnsPwdET.addTextChangedListener(new DnsUserPasswordChangedListener());
        dnsInputModeIV.setOnClickListener(this);
        dnsPwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dnsInputModeIV.setVisibility(View.VISIBLE);
                } else {
                    dnsInputModeIV.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_adm_add_easyddns_device;
    }

    @Override
    protected void initView(Bundle bundle) {
        backLL = (LinearLayout) findViewById(R.id.ll_back);
        addTV = (TextView) findViewById(R.id.dm_device_easyddns_tv_add);
        // The button reads "save" in both add and modify mode; onClick routes it to
        // saveEasyDDNSDevice.
        addTV.setText(BCLStringUtils.getString(R.string.adm_btn_save));
        devNameET = (EditText) findViewById(R.id.dm_device_easyddns_et_devname);
        devUserET = (EditText) findViewById(R.id.dm_device_easyddns_et_devuser);
        devPwdET = (EditText) findViewById(R.id.dm_device_easyddns_et_devpwd);
        dnsNameET = (EditText) findViewById(R.id.dm_device_easyddns_et_dnsname);
        dnsUserET = (EditText) findViewById(R.id.dm_device_easyddns_et_dnsuser);
        dnsPwdET = (EditText) findViewById(R.id.dm_device_easyddns_et_dnspwd);
        devPwdLevelTV = (TextView) findViewById(R.id.dm_device_easyddns_tv_devpwd_level_des);
        dnsPwdLevelTV = (TextView) findViewById(R.id.dm_device_easyddns_tv_dnspwd_level_des);
        devInputModeIV = (ImageView) findViewById(R.id.dm_device_easyddns_et_devpwd_inputmode);
        dnsInputModeIV = (ImageView) findViewById(R.id.dm_device_easyddns_et_dnspwd_inputmode);
        devPwdLevelIV = (ImageView)findViewById(R.id.dm_device_easyddns_iv_devpwd_level);
        dnsPwdLevelIV = (ImageView)findViewById(R.id.dm_device_easyddns_iv_dnspwd_level);

        TextView titleTV = (TextView) findViewById(R.id.text_title);

        // isModify and host must already be set from the extras here, because they decide the
        // title and whether the fields are prefilled.
        if (isModify) {
            titleTV.setText(BCLStringUtils.getString(R.string.adm_device_modify_device));
            setModifyData();
        } else {
            titleTV.setText(BCLStringUtils.getString(R.string.adm_device_add));
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Copies the host's values into the inputs and skips null or empty ones, so those fields keep
     * their layout defaults. The host's address fills the DDNS name field. The strength display is
     * computed only for passwords that are present.
     */
    private void setModifyData(){
        if (host == null) {
            BCLLog.e("host == null");
            return;
        } else {
            String devName = host.getStrCaption();
            String devUser = host.getStrUsername();
            String devPwd = host.getStrPassword();
            String dnsName = host.getStrAddress();
            String dnsUser = host.getServerUsername();
            String dnsPwd = host.getServerPassword();

            if (!TextUtils.isEmpty(devName)) {
                devNameET.setText(devName);
            }
            if (!TextUtils.isEmpty(devUser)) {
                devUserET.setText(devUser);
            }
            if (!TextUtils.isEmpty(devPwd)) {
                devPwdET.setText(devPwd);
                checkPasswordStrength(devPwd, EASYDDNS_PWDSTRENGTH_TYPE_DEV);
            }
            if (!TextUtils.isEmpty(dnsName)) {
                dnsNameET.setText(dnsName);
            }
            if (!TextUtils.isEmpty(dnsUser)) {
                dnsUserET.setText(dnsUser);
            }
            if (!TextUtils.isEmpty(dnsPwd)) {
                dnsPwdET.setText(dnsPwd);
                checkPasswordStrength(dnsPwd, EASYDDNS_PWDSTRENGTH_TYPE_DNS);
            }
        }
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else if (id == R.id.dm_device_easyddns_et_devpwd_inputmode) {
            // Switches between masked (PasswordTransformationMethod) and plain
            // (HideReturnsTransformationMethod) display. setSelection puts the cursor back at the
            // end of the text after the switch, and the icon drawable follows the new state.
            if (showDevPwd) {
                devPwdET.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                devPwdET.setSelection(devPwdET.getText().toString().length());
                showDevPwd = false;
                devInputModeIV.setBackgroundResource(R.drawable.adm_device_pwd_apper);
            } else {
                devPwdET.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                devPwdET.setSelection(devPwdET.getText().toString().length());
                showDevPwd = true;
                devInputModeIV.setBackgroundResource(R.drawable.adm_device_pwd_open);
            }
        } else if (id == R.id.dm_device_easyddns_et_dnspwd_inputmode) {
            if (showDnsPwd) {
                dnsPwdET.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                dnsPwdET.setSelection(dnsPwdET.getText().toString().length());
                showDnsPwd = false;
                dnsInputModeIV.setBackgroundResource(R.drawable.adm_device_pwd_apper);
            } else {
                dnsPwdET.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                dnsPwdET.setSelection(dnsPwdET.getText().toString().length());
                showDnsPwd = true;
                dnsInputModeIV.setBackgroundResource(R.drawable.adm_device_pwd_open);
            }
        } else if (id == R.id.dm_device_easyddns_tv_add) {
            saveEasyDDNSDevice();
        }
    }

    private void saveEasyDDNSDevice() {
        // Every value is trimmed, so a field holding only spaces counts as empty, and passwords
        // are saved without leading or trailing spaces. showHintDialog later reads the fields
        // again without trimming.
        String devName = devNameET.getText().toString().trim();
        String devUser = devUserET.getText().toString().trim();
        String devPwd = devPwdET.getText().toString().trim();
        String dnsName = dnsNameET.getText().toString().trim();
        String dnsUser = dnsUserET.getText().toString().trim();
        String dnsPwd = dnsPwdET.getText().toString().trim();

        boolean invalid = TextUtils.isEmpty(devName) || TextUtils.isEmpty(devUser) || TextUtils.isEmpty(devPwd)
                || TextUtils.isEmpty(dnsName) || TextUtils.isEmpty(dnsUser) || TextUtils.isEmpty(dnsPwd);

        if (invalid) {
            showToast(BCLStringUtils.getString(R.string.adm_device_input_can_not_be_empty));
            return;
        }

        // Saving requires an SDK login; without one the user gets a toast and no request is sent.
        if (!TDDataSDK.getInstance().isLogin()) {
            showToast(BCLStringUtils.getString(R.string.adm_device_login_check_error));
            return;
        }

        if (isModify) { // 修改设备操作
            if (host == null) {
                BCLLog.e("host == null");
                return;
            }
            // The new values are written into the host object that came from the extras. Its id,
            // connection type and sub type stay as they were, so the SDK can match the existing
            // entry.
            host.setStrCaption(devName);
            host.setStrServerUsername(dnsUser);
            host.setStrServerPassword(dnsPwd);
            host.setStrUsername(devUser);
            host.setStrPassword(devPwd);
            host.setStrAddress(dnsName);

            // The reply is a JSON string carrying an int "ret". An empty reply, bad JSON or a
            // missing "ret" (getInt throws JSONException) all show the modify-failed toast.
            TDDataSDK.getInstance().modifyDDNSHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String str) {
                    hiddenProgressDialog();
                    if (TextUtils.isEmpty(str)) {
                        BCLLog.e("MessageNotify" + " buf == null");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(str);
                        int ret = object.getInt("ret");

                        // In the modify branch, -30 means the name is taken and -31 means the
                        // device already exists. Any other non-zero code, -32 included, gives the
                        // generic failure toast.
                        switch (ret) {
                            case EASYDDNS_RET_OPERATE_ADD_SUCCESS: {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modifysucess));
                                //设备修改成功后发送广播
                                Intent intent = new Intent();
                                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                                intent.putExtra("isFrom", "devModify");
                                intent.putExtra("hostStrId", host.getStrId());
                                context.sendBroadcast(intent);

                                //给回调页面返回参数,携带修改后的对象host
                                Intent reintent = new Intent();
                                reintent.putExtra("host", host);
                                setResult(ACTIVE_RET_OPERATE_MODIFY_SUCCESS, reintent);
                                finish();
                                break;
                            }
                            case EASYDDNS_RET_OPERATE_ADD_EXIST: {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_videoplay_favoritecolection_group_name_is_existed));
                                break;
                            }
                            case EASYDDNS_RET_OPERATE_DEVICE_IP_EXIST: {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                                break;
                            }
                            default: {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                    }
                }

                @Override
                public void onFailed(int error) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                }
            });

        } else { // 添加设备操作
            // A fresh DDNS host with the MYVIDEO sub type. Its id is a random UUID with the
            // hyphens removed, for example 36 characters such as 8-4-4-4-12 become 32 hex
            // characters.
            Host host = new Host();
            host.setStrCaption(devName);
            host.setStrServerUsername(dnsUser);
            host.setStrServerPassword(dnsPwd);
            host.setStrUsername(devUser);
            host.setStrPassword(devPwd);
            host.setiConnType(ConnType.DDNS.getValue());
            host.setiSubConnType(SubConnType.MYVIDEO.getValue());
            String uuid = UUID.randomUUID().toString().replace("-", "");
            host.setStrAddress(dnsName);
            host.setStrId(uuid);

            // The progress dialog stays up during the asynchronous add; both callbacks hide it
            // before doing anything else.
            showProgressDialog();
            TDDataSDK.getInstance().addDDNSHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String str) {
                    hideProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int ret = jsonObject.getInt("ret");

                        // On success, showHintDialog decides whether to warn before leaving. -31
                        // reports that the device exists, -30 and -32 both report that the name
                        // exists, and any other code reports that the add failed.
                        switch (ret) {
                            case EASYDDNS_RET_OPERATE_ADD_SUCCESS: {
                                showHintDialog();
                                break;
                            }
                            case EASYDDNS_RET_OPERATE_DEVICE_IP_EXIST: {
                                showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                                break;
                            }
                            case EASYDDNS_RET_OPERATE_DEVICE_EXIST:
                            case EASYDDNS_RET_OPERATE_ADD_EXIST: {
                                showToast(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                                break;
                            }
                            default: {
                                showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                    }
                }

                @Override
                public void onFailed(int error) {
                    hideProgressDialog();
                    showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                }
            });
        }
    }

    private void showToast(String text) {
        ToastUtils.showShort(text);
    }

    private void showProgressDialog(){
        super.showMyProgressDialog();
    }

    private void hideProgressDialog(){
        super.hiddenProgressDialog();
    }

    /**
     * When the device user name, lowercased, equals "admin" and the strength checker returns 3001
     * for the device password, a one-button alert is shown, and its OK button leads to
     * jumpToDeviceListView. In every other case the screen navigates at once. Both values are read
     * from the fields untrimmed.
     */
    private void showHintDialog() {
        CheckPasswordStrength checkPasswordStrength = new CheckPasswordStrength();
        if ("admin".equals(devUserET.getText().toString().toLowerCase()) && checkPasswordStrength.checkPassword(devPwdET.getText().toString()) == 3001) {
            final AssCustomDialog customDialog = new AssCustomDialog(this, R.layout.dialog_ass_no_cancel_alert);
            TextView title = (TextView) customDialog.findViewById(R.id.title);
            title.setText(BCLStringUtils.getString(R.string.adm_user_password_default));
            TextView ok = (TextView) customDialog.findViewById(R.id.dialog_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDeviceListView();
                }
            });
            customDialog.show();
        } else {
            jumpToDeviceListView();
        }
    }

    /**
     * Broadcasts an "addDevice" change with no host id, opens the home activity through ARouter
     * with FLAG_ACTIVITY_CLEAR_TOP, and finishes this screen.
     */
    public void jumpToDeviceListView() {
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent.putExtra("isFrom", "addDevice");
        context.sendBroadcast(intent);
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    /**
     * An inner class so it can reach devPwdET. It reads the field rather than the Editable
     * argument, which holds the same text after a change.
     */
    class DevUserPasswordChangedListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String password = devPwdET.getText().toString();
            checkPasswordStrength(password, EASYDDNS_PWDSTRENGTH_TYPE_DEV);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }


    class DnsUserPasswordChangedListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String password = dnsPwdET.getText().toString();
            checkPasswordStrength(password, EASYDDNS_PWDSTRENGTH_TYPE_DNS);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * Empty input makes the label INVISIBLE and returns before checking; setPwdLevelShow never
     * changes the icon's visibility. Otherwise the checker's code is mapped: 1001 is weak/red,
     * 1002 medium/yellow, 1003 strong/blue, and 3001 or 3002 is shown as weak/red just like 1001.
     * Any other code leaves the earlier icon and label as they were.
     */
    private void checkPasswordStrength(String password, int type) {
        if (TextUtils.isEmpty(password)) {
            setPwdLevelShow(false, type);
            return;
        } else {
            setPwdLevelShow(true, type);
        }

        CheckPasswordStrength checkPasswordStrength = new CheckPasswordStrength();
        int level = checkPasswordStrength.checkPassword(password);

        switch (level) {
            case 1001:{
                showPwdStrength(R.mipmap.adm_password_lv_low,
                        BCLStringUtils.getString(R.string.adm_strength_status_weak), 
                        R.color.red, type);
                break;
            }
            case 1002:{
                showPwdStrength(R.mipmap.adm_password_lv_mi, 
                        BCLStringUtils.getString(R.string.adm_strength_status_medium), 
                        R.color.password_yellow, type);
                break;
            }
            case 1003:{
                showPwdStrength(R.mipmap.adm_password_lv_hi,
                        BCLStringUtils.getString(R.string.adm_strength_status_strong), 
                        R.color.password_blue, type);
                break;
            }
            case 3002:
            case 3001:{
                showPwdStrength(R.mipmap.adm_password_lv_low,
                        BCLStringUtils.getString(R.string.adm_strength_status_weak), 
                        R.color.red, type);
                break;
            }
        }
    }

    /**
     * Type 1 updates the device views and anything else updates the DDNS views. The colour id is
     * resolved through getResources().getColor.
     */
    private void showPwdStrength(int imgId, String string, int colorId, int type) {
        if (type == EASYDDNS_PWDSTRENGTH_TYPE_DEV) {
            devPwdLevelIV.setImageResource(imgId);
            devPwdLevelTV.setText(string);
            devPwdLevelTV.setTextColor(getResources().getColor(colorId));
        } else {
            dnsPwdLevelIV.setImageResource(imgId);
            dnsPwdLevelTV.setText(string);
            dnsPwdLevelTV.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * Toggles only the label's visibility. INVISIBLE keeps its space in the layout, so the form
     * does not shift as the password is cleared or typed.
     */
    private void setPwdLevelShow(boolean show, int type) {
        if (show) {
            if (type == EASYDDNS_PWDSTRENGTH_TYPE_DEV) {
                devPwdLevelTV.setVisibility(View.VISIBLE);
            } else {
                dnsPwdLevelTV.setVisibility(View.VISIBLE);
            }
        } else {
            if (type == EASYDDNS_PWDSTRENGTH_TYPE_DEV) {
                devPwdLevelTV.setVisibility(View.INVISIBLE);
            } else {
                dnsPwdLevelTV.setVisibility(View.INVISIBLE);
            }
        }
    }
}
