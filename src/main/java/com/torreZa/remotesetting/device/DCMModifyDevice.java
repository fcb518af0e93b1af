/*
 * Lets the user edit a saved device's name, address, port and login credentials, then saves the
 * change locally and, for some logged-in devices, on the device itself as well. initVariables
 * deep-copies the stored Host and keeps its old username and password. initView and initData fill
 * the form and show only the rows that fit the host's connection type. On a save click,
 * checkModifyInfo validates the fields and writes them into the copy. onClickSaveBtn and
 * devInfoSave then either call modifyLocalDevice alone or offer a dialog that first changes the
 * device's own account through onClickDialogModifyDeviceSure. A successful local save broadcasts a
 * change message and leads to onClickDialogSure, directly or after a default-password warning.
 */
package com.torreZa.remotesetting.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.AESUtil;
import com.torreZa.utils.DCMMaxLimitTextWatcher;
import com.torreZa.utils.DCMCheckPasswordStrength;
import com.torreZa.utils.DCMDeviceAbilityUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备修改界面
 */
public class DCMModifyDevice extends BaseActivity implements View.OnClickListener {

    /**
     * Result code passed to setResult in onClickDialogSure together with the edited host, so the
     * caller can tell a finished modification from a plain back press.
     */
    private static final int ACTIVE_RET_OPERATE_MODIFY_SUCCESS =  11;
    private static final int P2P_ID_LENGTH = 22;
    private EditText productIdEditTxt;//设备ID
    private EditText deviceCaptionEditTxt;
    private ImageView clearImgCaption;
    private EditText deviceUsernameEditTxt;
    private EditText devicePasswordEditTxt;
    private ImageView passwordImg;
    /**
     * Deserialized copy of the stored host made in initVariables; checkModifyInfo writes the
     * edited fields into it and every save call hands this same object to the SDK, so edits touch
     * this copy rather than the object getHostById returned.
     */
    private Host host;
    private RelativeLayout deviceModifySaveLL;
    private TextView txtPwdIllegal;
    /**
     * True while the password shows as plain text; onClick flips it on each tap of the eye icon.
     */
    private boolean showPassWord;
    /**
     * Filled by getDDNSInfo as a side effect of address validation, then copied into the host by
     * checkModifyInfo when a non-ACTIVE DDNS host is saved.
     */
    private String DDNSAddress;
    private int DDNSPort;
    /**
     * Port bounds used by getDDNSInfo: the minimum is exclusive and the maximum inclusive, so 1 to
     * 65535 pass while 0 and 65536 give the format-error result 2.
     */
    private int DDNSPortMax=65535;
    private int DDNSPortMin=0;
    /**
     * SDK device handle chosen in initVariables; devInfoSave reads its logon status and
     * onClickDialogModifyDeviceSure sends the account change through it.
     */
    private TDEasyDevice easyDevice;
    private ImageView imgPasswordLevel;//密码强度图片
    private TextView txtPasswordLv;//密码强度文本
    private RelativeLayout back;//返回
    private TextView txtAdvancedParameter;//高级参数
    private RelativeLayout rlSn;//sn
    private RelativeLayout rlRamdom;//随机码
    private EditText deviceTypeEditTxt;//设备添加类型
    private EditText deviceSNEditTxt;//设备序列号
    private EditText deviceRandomEditTxt;//设备随机码
    private ImageView imgDeviceAddIDorIP;//图片ID或者IP选择
    /**
     * Set true when the strength check returns 3001 or 3002 and false for 1001, 1002 or 1003; any
     * other code leaves it as it was.
     */
    private boolean passwordIsNotAllow=false;
    private RelativeLayout rlAdvancedParameter;//高级参数
    private TextView title;
    /**
     * Mirrors the last hidePort argument; checkModifyInfo requires a port only while this is
     * false.
     */
    private boolean hidePort;//是否隐藏端口号输入框
    private EditText editDeviceAddPort;//端口号
    private RelativeLayout rlPort;//端口号输入框
    /**
     * Row containers that initData hides or shows according to the host's connection type.
     */
    private RelativeLayout rlId;//ID
    private RelativeLayout rlUserName;//所有  用户名 布局
    private RelativeLayout rlPwd;//所有  密码 布局
    private RelativeLayout rlPwdDefult;//所有  默认密码 布局
    private RelativeLayout rlType;//ALI所有  设备类型 布局
    /**
     * Full product ID of a shared host, set only in initData; the ID field then shows a masked
     * form, so checkModifyInfo validates and saves this value instead of the field text.
     */
    private String shareProductId;

    /**
     * Captured in initVariables before any edit; devInfoSave compares the edited values against
     * these to see what changed, and modifyShareChannelPassword sends oldPassword as the current
     * password.
     */
    private String oldPassword;//旧的password
    private String oldUserName;//旧的username


    /**
     * Reads the product ID from the intent, deep-copies the matching host and picks the SDK device
     * handle; with no intent or no host it logs and returns, leaving host null so initData,
     * checkModifyInfo and onClickSaveBtn stop at their null checks.
     */
    @Override
    protected void initVariables() {
       if(null==getIntent()){
           BCLLog.e("getIntent() == null");
           return;
       }
        String productId =getIntent().getStringExtra("StrProductId");
        // copy gives null when getHostById returns null, since writeObject(null) reads back as
        // null, and also when serialization fails; the next check catches both cases.
        host=(Host) copy(TDDataSDK.getInstance().getHostById(productId));
        if(null==host){
            BCLLog.e("host == null");
            return;
        }
        oldPassword=host.getPassword();
        oldUserName=host.getUsername();

        // The handle registered under the product ID with "yk" appended is kept only when its
        // logon status is 1; otherwise, or when that handle is missing, the handle under the plain
        // product ID is used, which may itself be null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(productId+"yk");
        if(easyDevice!=null){
            if(easyDevice.getDeviceLogonStatus()!= 1){
                easyDevice=TDEasySDK.getInstance().getEasyDevice(productId);
            }
        }else{
            easyDevice = TDEasySDK.getInstance().getEasyDevice(productId);
        }
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Only the password field gets a text watcher here; the caption's length watcher and the input
     * filters are attached in initView.
     */
    @Override
    protected void addListener() {
        back.setOnClickListener(this);
        deviceModifySaveLL.setOnClickListener(this);
        passwordImg.setOnClickListener(this);
        devicePasswordEditTxt.addTextChangedListener(new ModifyUserPasswordChangedListener());
        txtAdvancedParameter.setOnClickListener(this);
        clearImgCaption.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_device_modify;
    }

    /**
     * Binds the views, makes the serial-number rows read-only, installs the input filters and
     * focus listener, and then fills everything from host through initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        title = (TextView) findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_device_modify));
        back=(RelativeLayout) findViewById(R.id.btn_tb_left);//返回
        productIdEditTxt= (EditText) findViewById(R.id.edittxt_device_modify_productid);//P2P号
        deviceCaptionEditTxt = (EditText)findViewById(R.id.edittxt_device_modify_caption);//设备名称
        clearImgCaption = (ImageView) findViewById(R.id.img_clear_caption);
        deviceTypeEditTxt = (EditText) findViewById(R.id.edittxt_device_sn_type);//设备类型
        deviceSNEditTxt = (EditText) findViewById(R.id.edittxt_device_add_sn);//序列号
        deviceRandomEditTxt = (EditText) findViewById(R.id.edittxt_device_add_random);//设备随机码
        // Type, serial number and random code come from the stored ALI host in initData and are
        // only shown here, never edited.
        deviceTypeEditTxt.setEnabled(false);//不可编辑
        deviceSNEditTxt.setEnabled(false);//不可编辑
        deviceRandomEditTxt.setEnabled(false);//不可编辑
        deviceUsernameEditTxt = (EditText)findViewById(R.id.edittxt_device_modify_username);//用户名
        devicePasswordEditTxt = (EditText)findViewById(R.id.edittxt_device_modify_password);//密码
        imgDeviceAddIDorIP = (ImageView) findViewById(R.id.img_devicemodify_deviceid);
        txtPasswordLv = (TextView) findViewById(R.id.txt_password_lv);//密码强弱文本
        rlPort = (RelativeLayout) findViewById(R.id.rl_device_add_port);
        rlId= (RelativeLayout) findViewById(R.id.rl_id_all);

        rlUserName= (RelativeLayout) findViewById(R.id.rl_username_all);
        rlPwd= (RelativeLayout) findViewById(R.id.rl_pwd_all);
        rlPwdDefult= (RelativeLayout) findViewById(R.id.rl_pwd_default_all);

        rlType= (RelativeLayout) findViewById(R.id.rl_type);
        rlSn= (RelativeLayout) findViewById(R.id.rl_sn);
        rlRamdom= (RelativeLayout) findViewById(R.id.rl_random);


        txtPwdIllegal = (TextView) findViewById(R.id.txt_password_illegal);//密码不合法提示
        editDeviceAddPort= (EditText) findViewById(R.id.edittxt_device_add_port);//端口号
        // Default port for the field; initData overwrites it with the stored port for DDNS and AP
        // hosts, and for other types the field stays hidden.
        editDeviceAddPort.setText("3000");
        imgPasswordLevel = (ImageView) findViewById(R.id.img_password_level);//密码强弱图片
        passwordImg = (ImageView) findViewById(R.id.img_password);
        deviceModifySaveLL = (RelativeLayout) findViewById(R.id.linearlayout_device_modify_save);

        // An InputFilter that returns "" drops the typed or pasted chunk, while null keeps it
        // unchanged, so text that LimitInputemojiFilter flags never reaches the caption.
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.LimitInputemojiFilter(source, start, end))
                    return "";
                else
                    return null;
            }
        }};
        deviceCaptionEditTxt.setFilters(filters);
        // Caps the caption at the app's configured device-name maximum; the filter above has
        // already run on each insertion by the time this watcher sees the text.
        deviceCaptionEditTxt.addTextChangedListener(new DCMMaxLimitTextWatcher(deviceCaptionEditTxt, AppMacro.getDeviceNameMaxSize()));

        // Focusing the password field clears the illegal-password hint that
        // onClickDialogModifyDeviceSure may have shown; the eye icon is set invisible whether
        // focus is gained or lost.
        devicePasswordEditTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    txtPwdIllegal.setVisibility(View.GONE);
                    passwordImg.setVisibility(View.INVISIBLE);
                } else {
                    passwordImg.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Uses the same drop-or-keep scheme as the caption filter, here for characters StrFilter
        // rejects; with the length filter beside it, the product ID field holds at most 32
        // characters.
        InputFilter strFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.StrFilter(source.toString())) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        productIdEditTxt.setFilters(new InputFilter[]{strFilter, new InputFilter.LengthFilter(32)});
        txtAdvancedParameter = (TextView) findViewById(R.id.txt_advanced_parameter);//高级参数
        rlAdvancedParameter = (RelativeLayout) findViewById(R.id.rl_advanced_parameter);//高级参数
        // initData reads the views bound above, so this call must stay after every findViewById.
        initData();
    }


    //深复制
    public static Object copy(Object obj) {
        Object ret = null;
        try {
            // 把对象写到流里
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(obj);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            ret = objIn.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    //初始化设备数据
    public void initData() {
        if(null==host){
            BCLLog.e("host == null");
            return;
        }
        // ALI hosts hide the ID, port, user and password rows and show the type and serial rows,
        // because checkModifyInfo changes only their caption.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            rlId.setVisibility(View.GONE);
            rlPort.setVisibility(View.GONE);
            rlUserName.setVisibility(View.GONE);
            rlPwd.setVisibility(View.GONE);
            rlPwdDefult.setVisibility(View.GONE);
            rlType.setVisibility(View.VISIBLE);
            rlSn.setVisibility(View.VISIBLE);
            deviceCaptionEditTxt.setText(host.getStrCaption());
            deviceCaptionEditTxt.setSelection(deviceCaptionEditTxt.getText().toString().length());
            String productKey=host.getProductKey();
            // Case-insensitive match: a product key whose type caption is "nvr" or "NVR" shows the
            // NVR label; anything else, including null, shows the other type label.
            if ("NVR".equalsIgnoreCase(AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(productKey))){
                deviceTypeEditTxt.setText(BCLStringUtils.getString(R.string.dcm_dcm_sn_type_nvr));
            } else {
                deviceTypeEditTxt.setText(BCLStringUtils.getString(R.string.dcm_dcm_sn_type_qiang));
            }

            // A decrypted name of exactly 22 characters is split into a 17-character serial and a
            // 5-character random code, so ABCDEFGHIJKLMNOPQ12345 gives ABCDEFGHIJKLMNOPQ and
            // 12345. A name of any other length, or null, goes whole into the serial field, and
            // the random code shows 00000.
            String deviceName=TDDataSDK.getInstance().decryPt(host.getDeviceName());
            if (deviceName != null && deviceName.length() == 22) {
                deviceSNEditTxt.setText(deviceName.substring(0, 17));
                deviceRandomEditTxt.setText(deviceName.substring(17, 22));
            } else {
                deviceSNEditTxt.setText(deviceName);
                deviceRandomEditTxt.setText("00000");
            }
            return;

        }
        // Shared hosts carry this fixed owner ID; keeping the full product ID here lets
        // checkModifyInfo work after the field is masked further down.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
            shareProductId = host.getStrProductId();
        }
        // There are three layouts. ACTIVE hosts show their QR code, with no port and no advanced
        // parameters. DDNS hosts and hosts with the AP sub-type show the address plus a port.
        // Everything else shows the product ID with the port hidden.
        if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()) {
            hidePort(true);
            productIdEditTxt.setText(host.getStrQrcode());
            showAdvancedParameter(false); //不显示高级参数
        }else if(host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()|| host.getiSubConnType() ==com.mobile.basesdk.config.Enum.ConnType.AP.getValue() ){
            hidePort(false);
            productIdEditTxt.setText(host.getAddress());
            editDeviceAddPort.setText(String.valueOf(host.getiPort()));
            // AP hosts show their credentials and port read-only, so the values saved for them are
            // the stored ones.
            if(host.getiSubConnType() ==com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){

                deviceUsernameEditTxt.setEnabled(false);
                devicePasswordEditTxt.setEnabled(false);
                editDeviceAddPort.setEnabled(false);
            }
        }else {
            hidePort(true);
            productIdEditTxt.setText(host.getStrProductId());
        }

        productIdEditTxt.setTextColor(context.getResources().getColor(R.color.device_device_id_color));//设备号
        deviceCaptionEditTxt.setText(host.getStrCaption());//设备名称
        deviceCaptionEditTxt.setSelection(deviceCaptionEditTxt.getText().toString().length());
        deviceUsernameEditTxt.setText(host.getUsername());
        devicePasswordEditTxt.setText(host.getPassword());

        DCMCheckPasswordStrength cps = new DCMCheckPasswordStrength();
        // For shared hosts, the username and caption become read-only and only the first and last
        // four ID characters stay visible; for example, 1234567890123456789012 displays as
        // 1234****9012.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
            deviceUsernameEditTxt.setEnabled(false);
            deviceCaptionEditTxt.setEnabled(false);
            // 设备号只显示前四位和后四位、中间隐藏
            productIdEditTxt.setText(host.getStrProductId().substring(0, 4) + "****" + host.getStrProductId().substring(host.getStrProductId().length() - 4));
        }

        // Shows the strength of the stored password at start; the text watcher repeats the same
        // mapping on later edits, and codes other than the five listed leave the indicator
        // unchanged.
        int pwdResult = cps.checkPassword(devicePasswordEditTxt.getText().toString());
        switch (pwdResult) {
            case 1001:
                imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_low);
                txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));
                txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                passwordIsNotAllow = false;
                break;
            case 1002:
                imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_mi);
                txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_medium));
                txtPasswordLv.setTextColor(getResources().getColor(R.color.password_yellow));
                passwordIsNotAllow = false;
                break;
            case 1003:
                imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_hi);
                txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_strong));
                txtPasswordLv.setTextColor(getResources().getColor(R.color.password_blue));
                passwordIsNotAllow = false;
                break;
            case 3001:
                imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_low);
                txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));
                txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                passwordIsNotAllow = true;
                break;
            case 3002:
                imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_low);
                txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));
                txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                passwordIsNotAllow = true;
                break;
        }
    }


    /**
     * @param hidePort true=隐藏输入框，显示ID图片;反之显示IP图片
     */
    public void hidePort(boolean hidePort) {
        // Stored so checkModifyInfo knows whether the port field is in play; the icon and the hint
        // switch between ID entry and IP entry.
        this.hidePort = hidePort;
        if (hidePort) {
            rlPort.setVisibility(View.GONE);
            imgDeviceAddIDorIP.setImageResource(R.drawable.device_add_id);
            productIdEditTxt.setHint(BCLStringUtils.getString(R.string.dcm_add_enter_id));
        } else {
            rlPort.setVisibility(View.VISIBLE);
            imgDeviceAddIDorIP.setImageResource(R.drawable.device_add_ip);
            productIdEditTxt.setHint(BCLStringUtils.getString(R.string.dcm_add_enter_ip));
        }
    }

    /**
     * @param isShow true=显示高级参数配置按钮;反之隐藏
     */
    public void showAdvancedParameter(boolean isShow) {
        if (isShow) {
            rlAdvancedParameter.setVisibility(View.VISIBLE);
        } else {
            rlAdvancedParameter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDetach() {

    }

    /**
     * Dispatches on view ID; for a save, onClickSaveBtn only receives a host whose fields
     * checkModifyInfo has just validated and written.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.linearlayout_device_modify_save == id) {
            // checkModifyInfo returns false at the first failed check, before anything is written
            // into host, so a rejected save leaves the copy as it was.
            if (checkModifyInfo()) {
                onClickSaveBtn(host);
            }
        } else if (R.id.imgbtn_save == id) {

        } else if (R.id.btn_tb_left == id) {
            finish();
        } else if (R.id.img_password == id) {
            // After each switch of the transformation method the cursor is put back at the end of
            // the text, and the icon then shows the opposite action.
            if (showPassWord) {
                devicePasswordEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                devicePasswordEditTxt.setSelection(devicePasswordEditTxt.getText().toString().length());
                showPassWord=false;
                passwordImg.setBackgroundResource(R.drawable.device_pwd_apper);
            } else {
                devicePasswordEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                devicePasswordEditTxt.setSelection(devicePasswordEditTxt.getText().toString().length());
                showPassWord=true;
                passwordImg.setBackgroundResource(R.drawable.device_pwd_hide);
            }
        } else if (R.id.txt_advanced_parameter == id) {
            onClickAdvancedParameter();
        } else if (R.id.img_clear_caption==id){
            deviceCaptionEditTxt.setText("");
        }
    }


    /**
     * Doubles single quotes in the caption, so Bob's cam becomes Bob''s cam, and then hands over
     * to devInfoSave.
     */
    public void onClickSaveBtn(Host host) {
        if (null==host){
            BCLLog.e("host == null");
            return;
        }
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            host.setStrCaption(host.getStrCaption().replace("'", "''"));
            devInfoSave(host);
            return;
        }
        // Non-ALI hosts first have the ability data kept under their product ID removed through
        // DCMDeviceAbilityUtils; ALI hosts skip this step and are otherwise handled the same way.
        DCMDeviceAbilityUtils.deleteAbility(this,host.getStrProductId());
        host.setStrCaption(host.getStrCaption().replace("'", "''"));
        devInfoSave(host);
    }

    /**
     * 保存设备信息
     * ALI设备：只修改本地；
     * 其它设备：用户名未变而密码修改，且设备已登录并有管理员权限时，
     * 非DDNS方式的IPC且非AP设备弹框提示是否同时修改设备，其余情况只修改本地
     */
    private void devInfoSave(Host host) {
        if (this.host!=null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            modifyLocalDevice();
            return;
        }
        // When host or its username is null, nothing is saved at all.
        if(this.host!=null&&null!=this.host.getUsername()){
            // Usernames compare case-insensitively, so Admin and admin count as unchanged; a
            // changed username always goes to modifyLocalDevice alone.
            if(host.getUsername().toLowerCase().equals(oldUserName.toLowerCase())){
                // When the password also matches there is nothing to push to the device, and a
                // device whose logon status is not 1 is not contacted either; both cases save
                // locally.
                if(host.getUsername().toLowerCase().equals(oldUserName.toLowerCase())&&host.getPassword().equals(oldPassword)) {
                    modifyLocalDevice();
                }else if(easyDevice==null||easyDevice.getDeviceLogonStatus()!= 1){
                    modifyLocalDevice();
                }else{
                    // Admin rights are checked on the handle registered under the host's string
                    // ID, not on easyDevice.
                    TDEasyDevice devitemp=TDEasySDK.getInstance().getEasyDevice(host.getStrId());
                    if(devitemp!=null&&devitemp.isAdminAuth()){
                        // Worked cases: an IPC or smart camera reached over DDNS saves locally
                        // only. A P2P IPC, or a DDNS device of another type, gets the dialog. Any
                        // AP sub-type host saves locally only.
                        if(((this.host.getiDevTypeId()!= com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()&&this.host.getiDevTypeId()!= com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue())||this.host.getiConnType()!=com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue())&&this.host.getiSubConnType()!=com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){//如果不是DDNS的IPC且不是AP 则弹框提示是否需要同时修改设备
                            showModifyDeviceDialog();
                        }else{
                            modifyLocalDevice();
                        }
                    }else{
                        modifyLocalDevice();
                    }
                }
            }else{
                modifyLocalDevice();
            }


        }

    }

    //高级参数配置
    public void onClickAdvancedParameter() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 分享通道 修改密码接口
     */
    private void modifyShareChannelPassword(final Host host) {
        try {
            // Resets the static AppMacro.WEB_SERVICE_URL on every call, so other code reading it
            // sees the new value. It becomes the area's real domain wrapped in protocol and port
            // when one is configured, otherwise the P2P default.
            AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
            if (areaConfig != null && areaConfig.getRealDomain() != null) {
                AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
            } else {
                AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
            }
            // The share-channel endpoint is appended to the chosen base, and the parameters below
            // go out with a GET through OkHttpTool.
            String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/public/shareChannelModifyPassword";
            Map<String, String> params = new HashMap<String, String>();
            params.put("hostId", host.getStrId());
            params.put("username", host.getUsername());
            // Both passwords are sent AES-encrypted through AESUtil; the old one is the value
            // captured before editing, and the new one is what checkModifyInfo wrote into host.
            params.put("password", AESUtil.encrypt(oldPassword));
            params.put("newPassword", AESUtil.encrypt(host.getPassword()));
            OkHttpTool okHttpTool = OkHttpTool.getInstance();
            okHttpTool.getOkHttpClient();
            okHttpTool.doGet(url, params, new StringCallback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onError(Response response, int errorCode) {
                }

                @Override
                public void onBeforeRequest(Request request) {
                }

                @Override
                public void onSuccess(Response response, String result) {
                    // Only a non-empty body from a successful HTTP response reaches
                    // checkChannelShareModifyResult; the failure and error callbacks return
                    // without any message.
                    if (result != null && !"".equals(result)) {
                        if (response.isSuccessful()) {
                            checkChannelShareModifyResult(result);
                        }
                    } else {
                        BCLLog.e("result == null");
                    }
                }
            }, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply as JSON; a malformed body is caught and printed instead of being thrown to
     * the HTTP callback.
     */
    private void checkChannelShareModifyResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("ret")) {
                int ret = jsonObject.optInt("ret");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 修改本地数据库 密码，SDK密码,不修改设备的用户名密码
     */
    private void modifyLocalDevice() {
        // The progress dialog is hidden as the first step of each callback, whether the call
        // succeeds or fails.
        showMyProgressDialog();
        // The connection type picks the SDK call: ALI and P2P hosts go through modifyLocalP2PHost,
        // while DDNS hosts and AP sub-type hosts go through modifyDDNSHost. In each reply, ret 0
        // means success and -30 and -31 map to name-exists messages. Any other value, an empty
        // reply or unparsable JSON shows the generic failure toast.
        if(host.getiConnType() ==TDEnumeration.ConnType.ALI.getValue()){
            TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String result) {
                    hiddenProgressDialog();
                    if (TextUtils.isEmpty(result)) {
                        BCLLog.e("MessageNotify buf == null");
                        ToastUtils.showShort(com.dranonix.bclstring.BCLStringUtils.getString(R.string.dcm_modify_failed));
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        // getInt throws JSONException when ret is missing or not a number; that
                        // lands in the catch below and shows the failure toast.
                        int ret = object.getInt("ret");
                        if (ret == 0) {
                            ToastUtils.showShort(com.dranonix.bclstring.BCLStringUtils.getString(R.string.dcm_change_success));
                            // On success, a broadcast carries isFrom devModify and the host's
                            // string ID for receivers of this action; ALI hosts then finish at
                            // once with result code 11.
                            Intent intent = new Intent();
                            intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                            intent.putExtra("isFrom", "devModify");
                            intent.putExtra("hostStrId", host.getStrId());
                            context.sendBroadcast(intent);
                            onClickDialogSure(true);
                        } else if (ret == -30) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_favoritecolection_group_name_is_existed));
                        } else if (ret == -31) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_is_already_exist));
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                    }

                }

                @Override
                public void onFailed(int errCode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                }
            });

        }else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String result) {
                    hiddenProgressDialog();
                    if (TextUtils.isEmpty(result)) {
                        BCLLog.e("MessageNotify buf == null");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        int ret = object.getInt("ret");
                        if (ret == 0) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_change_success));
                            Intent intentBrd = new Intent();
                            intentBrd.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                            intentBrd.putExtra("isFrom", "devModify");
                            intentBrd.putExtra("hostStrId", host.getStrId());
                            context.sendBroadcast(intentBrd);
                            // After the broadcast, P2P hosts also send the password change to the
                            // share-channel service and then pass through showDialog, which may
                            // warn about a default admin password before finishing.
                            if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                                modifyShareChannelPassword(host);
                            }
                            showDialog(true);
                        } else if (ret == -30) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_favoritecolection_group_name_is_existed));
                        } else if (ret == -31) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_is_already_exist));
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                    }

                }

                @Override
                public void onFailed(int errCode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                }
            });
        } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()||host.getiSubConnType()==com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            TDDataSDK.getInstance().modifyDDNSHost(host, new TDDataSDKLisenter.listener() {


                @Override
                public void onSuccess(String result) {
                    hiddenProgressDialog();
                    if (TextUtils.isEmpty(result)) {
                        BCLLog.e("MessageNotify buf == null");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        int ret = object.getInt("ret");
                        if (ret == 0) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_change_success));
                            Intent intentBrd = new Intent();
                            intentBrd.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                            intentBrd.putExtra("isFrom", "devModify");
                            intentBrd.putExtra("hostStrId", host.getStrId());
                            context.sendBroadcast(intentBrd);
                            // AP hosts finish at once; other DDNS hosts go through the
                            // default-password check in showDialog.
                            if(host.getiSubConnType() ==com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){
                                onClickDialogSure(true);
                            }else{
                                showDialog(true);
                            }
                        } else if (ret == -30) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_favoritecolection_group_name_is_existed));
                        } else if (ret == -31) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_is_already_exist));
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                    }

                }

                @Override
                public void onFailed(int errCode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_modify_failed));
                }
            });
        }
    }


    /**
     * Pushes the new account to the device before saving locally. If the strength check returns
     * 3001 or 3002, the password is refused, the hint is shown and nothing is sent. Otherwise a
     * USER_MODIFY request goes out. On success, modifyLocalDevice is started and the SDK login is
     * switched to the new pair, and the outcome of that switch is only logged. On failure, the
     * error code is appended to the toast, for example save failed(-3).
     */
    private void onClickDialogModifyDeviceSure(String username,String modifypassword) {//修改设备用户名密码并重新登录设备
        DCMCheckPasswordStrength cps = new DCMCheckPasswordStrength();
        final int pwdResult = cps.checkPassword(modifypassword);
        if(pwdResult==3002||pwdResult==3001){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_pwd_not_allow));
            txtPwdIllegal.setVisibility(View.VISIBLE);
        }else{
            com.mobile.basesdk.bean.UserManagementParam umParam=new UserManagementParam();
            umParam.setUsername(username);
            umParam.setPassword(modifypassword);
            umParam.setAuth(4);
            showMyProgressDialog();
            easyDevice.savUusersManage(umParam, TDConstants.UserManageCMD.USER_MODIFY, null, null, new TDSDKListener.TDSetUserManegeCallBack() {
                @Override
                public void onSuccess(TDConstants.UserManageCMD cmd) {
                    hiddenProgressDialog();
                    modifyLocalDevice();
                    easyDevice.changeLogonHostInfo(username, modifypassword, new TDSDKListener.TDChangeLogonHostInfoCallBack() {
                        @Override
                        public void onSuccess(int enumcmd) {
                            BCLLog.e("SDK changeLogonHostInfo onSuccess");
                        }

                        @Override
                        public void onError(int errCode) {
                            BCLLog.e("SDK changeLogonHostInfo onError");
                        }
                    });
                }

                @Override
                public void onError(TDConstants.UserManageCMD cmd, int errorCode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed)+"("+errorCode+")");
                }
            });
        }
    }


    /**
     * The username is lowercased before the comparison, so ADMIN counts as admin. Only the pair
     * admin and code 3001 raises the default-password warning. OK finishes with the result, while
     * Cancel leaves the screen open even though the save has already succeeded.
     */
    public void showDialog(final boolean isFlash) {
        DCMCheckPasswordStrength cps = new DCMCheckPasswordStrength();
        final String username = deviceUsernameEditTxt.getText().toString().toLowerCase();
        final String modifypassword = devicePasswordEditTxt.getText().toString();
        final int pwdResult = cps.checkPassword(modifypassword);
        if ("admin".equals(username) && pwdResult == 3001) {
            new AssAlertDialog(DCMModifyDevice.this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    onClickDialogSure(isFlash);
                }

                @Override
                public void onCancel() {

                }
            }, null, BCLStringUtils.getString(R.string.dcm_user_password_default)).show();
        } else {
            onClickDialogSure(isFlash);
        }
    }

    //确定
    public void onClickDialogSure(boolean isFlash) {
        // Every call in this class passes true, so the edited host and code 11 always go back to
        // the caller before finish.
        if ( isFlash) {
            Intent intent = new Intent();
            intent.putExtra("host", host);
            setResult(DCMModifyDevice.ACTIVE_RET_OPERATE_MODIFY_SUCCESS, intent);
        }
        finish();
    }

    /**
     * OK sends the trimmed username and password to the device through
     * onClickDialogModifyDeviceSure; Cancel saves locally only, the same as the devInfoSave paths
     * that skip this dialog.
     */
    public void showModifyDeviceDialog() {//提示是否同时修改设备上的用户名密码，取消则只修改本地
        new AssAlertDialog(DCMModifyDevice.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                onClickDialogModifyDeviceSure(deviceUsernameEditTxt.getText().toString().trim(), devicePasswordEditTxt.getText().toString().trim());
            }
            @Override
            public void onCancel() {
                modifyLocalDevice();
            }
        }, BCLStringUtils.getString(R.string.dcm_default_operation_tips), BCLStringUtils.getString(R.string.dcm_user_password_dcm_modify), BCLStringUtils.getString(R.string.dcm_local_setting_cancel), BCLStringUtils.getString(R.string.dcm_select_all_sure)).show();
    }

    //检查输入信息是否正确
    private boolean checkModifyInfo() {
        // Validates the form and writes the fields into host only when every check passes; at the
        // first failure it shows a toast and returns false before any write.
        if (null==host){
            BCLLog.e("host == null");
            return false;
        }
        String productId;
        String caption;
        String username;
        // port stays null while the port row is hidden, so getDDNSInfo then reports 2 for any ID
        // that is not exactly 22 digits.
        String port = null;
        String password;

        // ALI hosts need only a non-empty caption.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            caption = deviceCaptionEditTxt.getText().toString().trim();
            if(TextUtils.isEmpty(caption)){
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_input_can_not_be_empty));
                return false;
            }else{
                host.setStrCaption(caption);
            }
        } else {
            productId = productIdEditTxt.getText().toString().trim();
            caption = deviceCaptionEditTxt.getText().toString().trim();
            if (!hidePort) {
                port = editDeviceAddPort.getText().toString().trim();
                if (TextUtils.isEmpty(port)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_input_can_not_be_empty));
                    return false;
                }
            }

            username = deviceUsernameEditTxt.getText().toString().trim();
            password = devicePasswordEditTxt.getText().toString().trim();

            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(caption) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_input_can_not_be_empty));
                return false;
            }
            int deviceTye;
            // Shared hosts validate the stored full ID, because the field holds the masked text;
            // that text contains * and could never pass as a 22-digit ID.
            if (shareProductId != null) {
                deviceTye = checkDeviceAddress(shareProductId, port);
            } else {
                deviceTye = checkDeviceAddress(productId, port);
            }
            // ACTIVE hosts are exempt because their field shows a QR code and their port is null;
            // a QR text that is not 22 digits returns 2 here, passes anyway, and is then forced to
            // DDNS below.
            if (deviceTye == 2 && host.getiSubConnType()!= com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_valuecheck));
                return false;
            }

            if (!CheckInput.checkNumAndLetter(username)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_edittext_username));
                return false;
            }

            if (!CheckInput.CheckPassword(password)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_edittext_password));
                return false;
            }
            // For ACTIVE hosts the address result is overridden with the DDNS type, so the DDNS
            // branch below handles them.
            if(host.getiSubConnType()== com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()){
                deviceTye=TDEnumeration.ConnType.DDNS.getValue();
              }
            // The 0, 1 or 2 from the address check, or the DDNS type forced above, is compared
            // directly with the P2P and DDNS connection-type values to decide which fields are
            // written.
            if (deviceTye == TDEnumeration.ConnType.P2P.getValue()) {
                host.setStrCaption(caption);
                if (shareProductId != null) {
                    host.setStrProductId(shareProductId);
                } else {
                    host.setStrProductId(productId);
                }
                host.setPassword(password);
                host.setUsername(username);
                host.setiConnType(deviceTye);
            } else if (deviceTye == TDEnumeration.ConnType.DDNS.getValue()) {
                // ACTIVE hosts keep their address and port and get the ACTIVE name as device-type
                // caption. Other DDNS hosts take the address and port that getDDNSInfo stored, and
                // those that are not AP are marked IPDOMAIN.
                if(host.getiSubConnType() ==com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()){

                    host.setStrCaption(caption);
                    host.setiConnType(deviceTye);
                    host.setPassword(password);
                    host.setUsername(username);
                    host.setStrDevTypeCaption(com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getName());
                }else{
                    host.setStrCaption(caption);
                    host.setAddress(DDNSAddress);
                    host.setiPort(DDNSPort);
                    host.setPassword(password);
                    host.setUsername(username);
                    if(host.getiSubConnType()!=com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){
                        host.setiSubConnType(com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue());
                    }
                }

            }
        }
        return true;
    }


    // 返回 0：P2P号；1：地址和端口有效；2：格式错误
    private int checkDeviceAddress(String productId, String port) {
        // Exactly 22 digits, for example 1234567890123456789012, counts as a P2P number and
        // returns 0 without touching the DDNS fields; anything else is checked as an address plus
        // a port.
        if (TextUtils.isDigitsOnly(productId) && productId.length() == 22) {
            return 0;
        }
        return getDDNSInfo(productId, port);
    }

    private int getDDNSInfo(String address, String port) {
        // The address is stored even when the check below returns 2.
        DDNSAddress = address;
        // Short-circuit order keeps parseInt away from empty or non-digit text. For example, port
        // 3000 stores 3000 and returns 1, while 0, 65536 or 30a0 return 2.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(port) || !TextUtils.isDigitsOnly(port) || DDNSPortMin >= (Integer.parseInt(port)) || (Integer.parseInt(port)) > DDNSPortMax) {
            return 2;
        } else {
            DDNSPort = Integer.parseInt(port);
        }
        return 1;
    }

    /**
     * Hides the illegal-password hint on every keystroke and redraws the strength indicator after
     * each change.
     */
    class ModifyUserPasswordChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            txtPwdIllegal.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            txtPwdIllegal.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            DCMCheckPasswordStrength cps = new DCMCheckPasswordStrength();
            // An empty field resets the image to the default and hides the level text; the next
            // non-empty entry makes the text visible again.
            if ("".equals(devicePasswordEditTxt.getText().toString())) {
                imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_default);
                txtPasswordLv.setVisibility(View.GONE);
                return;
            }
            txtPasswordLv.setVisibility(View.VISIBLE);
            // Same code-to-indicator mapping as in initData; it also updates passwordIsNotAllow.
            int pwdResult = cps.checkPassword(devicePasswordEditTxt.getText().toString());
            switch (pwdResult) {
                case 1001:
                    imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_low);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                    passwordIsNotAllow = false;
                    break;
                case 1002:
                    imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_mi);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_medium));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.password_yellow));
                    passwordIsNotAllow = false;
                    break;
                case 1003:
                    imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_hi);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_strong));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.password_blue));
                    passwordIsNotAllow = false;
                    break;
                case 3001:
                    imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_low);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                    passwordIsNotAllow = true;
                    break;
                case 3002:
                    imgPasswordLevel.setImageResource(R.mipmap.dcm_password_lv_low);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                    passwordIsNotAllow = true;
                    break;
            }
        }
    }
}
