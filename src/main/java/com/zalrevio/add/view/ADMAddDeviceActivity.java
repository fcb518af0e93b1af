/*
 * Runs the add-device screen: it collects a product ID or address, port, caption, username and
 * password, or a serial number with its random code, and hands them to the presenter to save.
 * Launch extras read in initVariables decide how initView sets up the form, so initVariables must
 * run first. The presenter then shapes the form through the contract callbacks, such as
 * showSNHideOthers, hidePortAndImg, setText and setUnBindView. A registered receiver forwards
 * sub-device completion events to the presenter, and results from the auto-search screen either
 * fill the form or are passed straight back to the caller. After a save, showHintDialog may warn
 * about a default admin password before jumpToDeviceListView broadcasts the change and returns to
 * the home screen.
 */
package com.zalrevio.add.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zalrevio.R;
import com.zalrevio.add.contract.ADMAddDeviceContract;
import com.zalrevio.add.presenter.ADMAddDevicePresenter;
import com.zalrevio.add.util.ADMMaxLimitTextWatcher;
import com.zalrevio.add.util.CheckPasswordStrength;
import com.zalrevio.autosearch.ADMDeviceAutoSearchController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.Serializable;
import java.util.List;

/**
 * 添加设备 / 编辑设备
 */

public class ADMAddDeviceActivity extends BaseActivity implements View.OnClickListener, ADMAddDeviceContract.View {

    //=================================== View ============================================

    private LinearLayout llBack; //两边返回视图
    private TextView titleTxt;  //标题
    private TextView tvTitleWorn; // 无法修改提示
    private RelativeLayout rlRamdom;  //随机码
    private RelativeLayout rlPort;  //端口

    private RelativeLayout rlIp;  //IP地址
    private RelativeLayout rlUserName; //用户名
    private RelativeLayout rlPwd; //密码综合
    private RelativeLayout rlPwdLevel; //密码强度

    private RelativeLayout rlType;  //SN/TypeA 选择界面；
    private RelativeLayout rlSN;  //SN输入界面
    private LinearLayout rlTypeSelect; //其他界面
    private EditText deviceTypeEditTxt;
    private RelativeLayout rlTypeQiang;
    private RelativeLayout rlTypeNvr;
    private ImageView ivTypeQiang;
    private ImageView ivTypeNvr;
    private EditText deviceSNEditTxt;  //添加序列号
    private EditText deviceRandomEditTxt;  //添加随机码

    private EditText productIdEditTxt;  //产品ID
    private EditText deviceCaptionEditTxt;   //添加标题
    private EditText deviceUsernameEditTxt; //添加用户名
    private EditText devicePasswordEditTxt; //添加密码
    private EditText editDeviceAddPort; //编辑端口

    private TextView txtAdvancedParameter; //高级选项
    private TextView txtAdd;  //添加
    private TextView txtPasswordLv; //密码强度
    private TextView bindTipTxt;  //绑定设备文本提醒
    private LinearLayoutCompat llUnBind; //非本人、分享设备提醒,解绑、
    private TextView tvUnBind; //非本人解绑
    private TextView tvRequestShare; //非分享设备，请求分享

    private LinearLayoutCompat llUnbindTips; //解绑遇到困难提示

    private RelativeLayout imgSearchRl;  // 自动搜索入口
    private ImageView ivDeviceAddPort;
    private ImageView ivDeviceAddCaption;
    private ImageView ivDeviceAddUserName;
    private ImageView ivDeviceAddPassword;

    private ImageView imgPasswordLevel;
    private ImageView imgDeviceAddIDorIP;
    private ImageView passwordImg;
    private Boolean isOpenApp; //是否是跳转过来的
    /**
     * Read from the FromType extra and passed unchanged to loadData, saveDevice, the auto-search
     * screen and a statistics label.
     */
    private int addFromType; // 添加设备方式的标识

    //======================================== data ========================================
    private final static String ID_START = "ID";

    /**
     * Created in initPresenter; every call into it is null-checked, so a missing presenter makes
     * those actions do nothing.
     */
    private ADMAddDeviceContract.Presenter presenter;

    /**
     * Also passed to saveDevice, and decides in showSNHideOthers whether the serial number and
     * random code fields are locked.
     */
    private boolean isQrcode; // 如果是扫描二维码标识为true

    private boolean selfAdd; // 标志位为自己添加 true；
    private boolean showPassWord = false; // 密码明文暗文显示
    /**
     * Set by registerDevStatusBroadcast and cleared in onDetach; the null check there keeps the
     * receiver from being unregistered twice.
     */
    private BindDeviceBroadcast bindDeviceBroadcast;
    /**
     * Created on the first showHintDialog that needs it and reused after that; onDetach dismisses
     * it.
     */
    private AssCustomDialog assCustomDialog;
    /**
     * Also passed to the presenter's loadData and copied into the serial number field by setSN.
     */
    private String data; // 扫描二维码连接
    private String productKey; //产品key
    /**
     * Stays -1 unless the launch extras carry channelCount; goes to loadData and, with the
     * broadcast's own count, to dealGetSubDeviceListFinished.
     */
    private int realChannelCount = -1; // 实际通道，有可能不是展示的通道
    /**
     * Random code from the launch extras; sent to loadData and shown in the random code field by
     * setSN.
     */
    private String random;

    //为false时隐藏自动搜索入口
    private boolean isNeedSearch;
    /**
     * Stays false unless the extra is present; isWifiDevice() exposes it to the presenter side of
     * the contract.
     */
    private boolean isWifiDevice;//是否wifi设备添加

    /**
     * showHintDialog compares it against the lowercased username, so "Admin" and "ADMIN" also
     * match.
     */
    private final String ADMIN = "admin";

    //===================================== Method ============================================
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Only delegates; the setup for this screen lives in the overridden base-class hooks
        // below.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables(){
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras every field keeps its Java default: isNeedSearch then stays false, so
            // initView hides auto-search. A bundle that only lacks that key gets the default true
            // instead.
            return;
        }
        productKey = bundle.getString("productKey");
        data = bundle.getString("Code");
        addFromType = bundle.getInt("FromType");
        isOpenApp = bundle.getBoolean("isOpen");
        isQrcode = bundle.getBoolean("isQrcode");
        selfAdd = bundle.getBoolean("selfAdd");
        isNeedSearch = bundle.getBoolean("isNeedSearch", true);
        random = bundle.getString("random");
        if (bundle.containsKey("isWifiDevice")){
            isWifiDevice = bundle.getBoolean("isWifiDevice", false);
        }
        if (bundle.containsKey("channelCount")){
            realChannelCount = bundle.getInt("channelCount", -1);
        }
    }

    @Override
    public boolean isWifiDevice() {
        return isWifiDevice;
    }

    @Override
    protected void addListener(){
        // Uses views that initView looks up, including txtAdvancedParameter, which is found near
        // the end of initView; run before initView, these calls would hit null views.
        llBack.setOnClickListener(this);
        passwordImg.setOnClickListener(this);
        txtAdvancedParameter.setOnClickListener(this);
        txtAdd.setOnClickListener(this);
        imgSearchRl.setOnClickListener(this);
        rlTypeQiang.setOnClickListener(this);
        rlTypeNvr.setOnClickListener(this);
        tvUnBind.setOnClickListener(this);
        tvRequestShare.setOnClickListener(this);
    }

    @Override
    protected void initPresenter(){
        // The activity is passed both as the context and as the contract view the presenter calls
        // back.
        presenter = new ADMAddDevicePresenter(this, this);
    }

    @Override
    public int getLayout(){
        return R.layout.adm_add_device_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        // 返回
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // 标题
        titleTxt = (TextView) findViewById(R.id.text_title);
        // 提示
        tvTitleWorn = (TextView) findViewById(R.id.tv_title_worn);
        // 端口行
        rlPort = (RelativeLayout) findViewById(R.id.rl_device_add_port);
        // IP地址
        rlIp = (RelativeLayout) findViewById(R.id.rl_ip);
        // 用户名
        rlUserName = (RelativeLayout) findViewById(R.id.rl_username_all);
        // 密码
        rlPwd = (RelativeLayout) findViewById(R.id.rl_pwd_all);
        // 密码强度
        rlPwdLevel = (RelativeLayout) findViewById(R.id.rl_pwd_level);
        // TYPE
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        // 序列号
        rlSN = findViewById(R.id.rl_sn);
        // 随机码
        rlRamdom = (RelativeLayout) findViewById(R.id.rl_random);
        //TYPE选择界面
        rlTypeSelect = findViewById(R.id.rl_type_select);
        // TYPE选择输入框
        deviceTypeEditTxt = (EditText) findViewById(R.id.edittxt_device_sn_type);
        // Display only; setSelectTxt fills its text from the product key.
        deviceTypeEditTxt.setEnabled(false);
        // 枪机
        rlTypeQiang = (RelativeLayout) findViewById(R.id.rl_device_type_qiang);
        // NVR
        rlTypeNvr = (RelativeLayout) findViewById(R.id.rl_device_type_nvr);
        // 枪机选择图标
        ivTypeQiang = (ImageView) findViewById(R.id.img_device_type_qiang_select);
        // NVR选择图标
        ivTypeNvr = (ImageView) findViewById(R.id.img_device_type_nvr_select);
        // 端口
        editDeviceAddPort = (EditText) findViewById(R.id.edittxt_device_add_port);
        // Default port. setText replaces it only when it receives a port other than -1.
        editDeviceAddPort.setText("3000");
        titleTxt.setText(BCLStringUtils.getString(R.string.adm_device_add));
        // 添加
        txtAdd = (TextView) findViewById(R.id.text_sure);
        // 跳转自动搜索
        imgSearchRl = (RelativeLayout) findViewById(R.id.rl_img_search);
        // 产品ID
        productIdEditTxt = (EditText) findViewById(R.id.edittxt_device_add_productid);
        // 编辑标题
        deviceCaptionEditTxt = (EditText) findViewById(R.id.edittxt_device_add_caption);
        // 序列号
        deviceSNEditTxt = (EditText) findViewById(R.id.edittxt_device_add_sn);
        // 随机码
        deviceRandomEditTxt = (EditText) findViewById(R.id.edittxt_device_add_random);
        // 用户名
        deviceUsernameEditTxt = (EditText) findViewById(R.id.edittxt_device_add_username);
        // 密码
        devicePasswordEditTxt = (EditText) findViewById(R.id.edittxt_device_add_password);
        // 密码强度
        txtPasswordLv = (TextView) findViewById(R.id.txt_password_lv);
        // 图片类型ID还是IP地址
        imgDeviceAddIDorIP = (ImageView) findViewById(R.id.img_deviceadd_deviceid);
        // 端口类型
        ivDeviceAddPort = (ImageView) findViewById(R.id.img_deviceadd_port);
        // 标题
        ivDeviceAddCaption = (ImageView) findViewById(R.id.img_deviceadd_devicecaption);
        // 用户名类型
        ivDeviceAddUserName = (ImageView) findViewById(R.id.img_deviceadd_username);
        // 密码类型
        ivDeviceAddPassword = (ImageView) findViewById(R.id.img_deviceadd_password);
        // 密码强度类型
        imgPasswordLevel = (ImageView) findViewById(R.id.img_password_level);
        // 密码明文密文
        passwordImg = (ImageView) findViewById(R.id.img_password);
        // 绑定提示
        bindTipTxt = (TextView) findViewById(R.id.txt_bind_tip);
        //非本人提醒，解绑
        llUnBind = (LinearLayoutCompat) findViewById(R.id.ll_unbind_or_share);
        //解绑
        tvUnBind = (TextView) findViewById(R.id.tv_unbind);
        //请求分享
        tvRequestShare = (TextView) findViewById(R.id.tv_request_share);
        //解绑遇到困难提示
        llUnbindTips = (LinearLayoutCompat) findViewById(R.id.ll_unbind_tips);

        ivDeviceAddPort.setImageResource(R.drawable.device_add_port);
        ivDeviceAddCaption.setImageResource(R.drawable.adm_device);
        ivDeviceAddUserName.setImageResource(R.drawable.device_add_admin);
        ivDeviceAddPassword.setImageResource(R.drawable.adm_device_pwd);

        // 自己添加时显示提示
        if (selfAdd) {
            // selfAdd is set in initVariables, so the hint matches the launch extras only if that
            // hook ran first.
            tvTitleWorn.setVisibility(View.VISIBLE);
        } else {
            tvTitleWorn.setVisibility(View.GONE);
        }

        // Returning an empty string drops the whole inserted span when CheckInput flags it as
        // emoji; returning null keeps the input as typed.
        InputFilter[] emojiFilters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                    return "";
                }
                return null;
            }
        }};
        //对标题的输入框设置禁EMOJI表情输入
        deviceCaptionEditTxt.setFilters(emojiFilters);
        //判断标题的最大字节数是否大于等于输入的字节数
        ADMMaxLimitTextWatcher deviceCaptionTextWatcher = new ADMMaxLimitTextWatcher(deviceCaptionEditTxt, AppMacro.getDeviceNameMaxSize());
        // A TextWatcher rather than an InputFilter, so the later setFilters call in
        // showSNHideOthers leaves it attached.
        deviceCaptionEditTxt.addTextChangedListener(deviceCaptionTextWatcher);
        // 改变密码时实时回调
        devicePasswordEditTxt.addTextChangedListener(new AddUserPasswordChangedListener());
        // The plain-text toggle icon is shown only while the password field has focus.
        devicePasswordEditTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordImg.setVisibility(View.VISIBLE);
                } else {
                    passwordImg.setVisibility(View.GONE);
                }
            }
        });

        InputFilter cannotSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted span, not just single characters, when strFilter
                // matches it.
                if (com.mobile.commonlibrary.common.utils.CheckInput.strFilter(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any earlier filters, so the product ID field has exactly these two:
        // the strFilter check and a 32-character cap.
        productIdEditTxt.setFilters(new InputFilter[]{cannotSpace, new InputFilter.LengthFilter(32)});
        // 高级参数按钮
        txtAdvancedParameter = (TextView) findViewById(R.id.txt_advanced_parameter);

        // Paired with the unregister in onDetach.
        registerDevStatusBroadcast();

        if (!isNeedSearch) {
            // Uses the launch extra read in initVariables. With isNeedSearch false, the search
            // entry is hidden before the presenter's own hideAutoSearch calls.
            hideAutoSearch(true);
        }

    }

    private void registerDevStatusBroadcast(){
        bindDeviceBroadcast = new BindDeviceBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.BIND_DEVICE_MESSAGE");
        // Android 13 and later take an export flag here; the receiver is registered as not
        // exported, so broadcasts with this action from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bindDeviceBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bindDeviceBroadcast, intentFilter);
        }
    }

    @Override
    public void showToast(String toast){
        ToastUtils.showShort(toast);
    }

    @Override
    public void showHintDialog(){
        //弹出提示修改默认密码对话框
        CheckPasswordStrength check = new CheckPasswordStrength();
        // Lowercased so the admin check ignores case; the password is compared exactly as typed,
        // without trimming.
        String username = deviceUsernameEditTxt.getText().toString().toLowerCase();
        String password = devicePasswordEditTxt.getText().toString();
        // The warning appears only for the admin username when checkPassword returns 3001; any
        // other case skips the dialog and moves on at once.
        if ((ADMIN.equals(username)) && (3001 == check.checkPassword(password))) {
            if (assCustomDialog == null) {
                // Built once with a layout that has no cancel button, so the OK button is the path
                // onward.
                assCustomDialog = new AssCustomDialog(ADMAddDeviceActivity.this, R.layout.dialog_ass_no_cancel_alert);
            }

            TextView txtTitle = (TextView) assCustomDialog.findViewById(R.id.title);
            txtTitle.setText(BCLStringUtils.getString(R.string.adm_user_password_default));

            TextView dialog_ok = (TextView) assCustomDialog.findViewById(R.id.dialog_ok);
            // The listener is set again on each call, so a reused dialog still leads to
            // jumpToDeviceListView.
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDeviceListView();
                }
            });

            // If the activity is already finishing, no dialog is shown, and jumpToDeviceListView
            // is not reached on this path either.
            if (!isFinishing()) {
                assCustomDialog.show();
            }
        } else {
            jumpToDeviceListView();
        }
    }

    @Override
    public void setShareViewVisible() {
        // Swaps the add button for the share-request button and also hides auto-search.
        tvRequestShare.setVisibility(View.VISIBLE);
        txtAdd.setVisibility(View.GONE);
        hideAutoSearch(true);
    }

    public void jumpToDeviceListView(){
        // Shown here rather than by the caller, so every path through showHintDialog ends with the
        // same success toast.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_addsucess));
        Intent action = new Intent();
        action.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        action.putExtra("isFrom", "addDevice");
        // Uses the base class's context field; the isFrom extra marks the change as coming from
        // the add-device flow.
        context.sendBroadcast(action);
        // CLEAR_TOP brings an existing home screen to the top and drops the activities above it,
        // and finish() then closes this one too.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(ADMAddDeviceActivity.this);
        finish();
    }

    @Override
    protected void loadData(){
        if (presenter != null) {
            // Passes the four launch values read in initVariables; the presenter answers through
            // the view callbacks below.
            presenter.loadData(addFromType, data, random,realChannelCount);
        }
    }

    @Override
    protected void onDetach(){
        if (bindDeviceBroadcast != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the field is cleared right after.
            unregisterReceiver(bindDeviceBroadcast);
            bindDeviceBroadcast = null;
        }
        if (assCustomDialog != null) {
            // Dismissed so the dialog window does not outlive the activity.
            assCustomDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if (id == R.id.ll_back) {
            // Hides the keyboard before finishing so it does not stay up over the previous screen.
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else if (id == R.id.text_sure) {
            // Drops rapid repeat taps so that one tap does not send saveDevice twice.
            if (AppUtils.isContinuousClick()) {
                BCLLog.e("AppUtils.isContinuousClick()");
                return;
            }
            String productIdTxt = productIdEditTxt.getText().toString().trim();
            String deviceCaptionTxt = deviceCaptionEditTxt.getText().toString().trim();
            String userNameTxt = deviceUsernameEditTxt.getText().toString().trim();
            String passwordTxt = devicePasswordEditTxt.getText().toString().trim();
            String deviceAddPortTxt = editDeviceAddPort.getText().toString().trim();
            String deviceSNTxt = deviceSNEditTxt.getText().toString().trim();
            String deviceRandomTxt = deviceRandomEditTxt.getText().toString().trim();
            // The fields are read first, but nothing is sent without a presenter.
            if (presenter == null) {
                return;
            }
            // replace removes every "ID" in the text, not only the prefix: "ID12345" becomes
            // "12345", and "IDABIDC" becomes "ABC".
            if (productIdTxt.startsWith(ID_START)) {
                productIdTxt = productIdTxt.replace(ID_START, "");
            }
            // All values are trimmed, the password included, so leading or trailing spaces in a
            // password are not sent.
            presenter.saveDevice(isQrcode, addFromType, productIdTxt, deviceCaptionTxt,
                    userNameTxt, passwordTxt, deviceAddPortTxt, productKey, deviceSNTxt, deviceRandomTxt);
        } else if (id == R.id.img_password) {
            // Swaps the transformation between masked and plain and flips showPassWord along with
            // the icon, so the icon always matches the current mode.
            if (showPassWord) {
                devicePasswordEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                devicePasswordEditTxt.setSelection(devicePasswordEditTxt.getText().toString().length());
                showPassWord = false;
                passwordImg.setBackgroundResource(R.drawable.adm_device_pwd_apper);
            } else {
                devicePasswordEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                devicePasswordEditTxt.setSelection(devicePasswordEditTxt.getText().toString().length());
                showPassWord = true;
                passwordImg.setBackgroundResource(R.drawable.adm_device_pwd_open);
            }
        } else if (id == R.id.rl_img_search) {
            try {
                // A failure in statistics is reported and swallowed so that the jump to
                // auto-search still happens.
                mob("DM_adddevice_jumpToAutoSearch", String.valueOf(addFromType));
            } catch (Exception tr) {
                StatisticManager.getInstance().reportError(ADMAddDeviceActivity.this, tr);
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", this.addFromType);
            intent.putExtras(bundle);
            intent.setClass(ADMAddDeviceActivity.this, ADMDeviceAutoSearchController.class);
            // onActivityResult does not check this request code; it branches only on resultCode.
            startActivityForResult(intent, 15);
            return;
        } else if (id == R.id.rl_device_type_qiang) {
            ivTypeQiang.setImageResource(R.mipmap.img_selected);
            ivTypeNvr.setImageResource(R.mipmap.img_unselect);
            // The type text comes from productKey in setSelectTxt, whichever row was tapped; the
            // tap only changes the two check icons.
            setSelectTxt();
        } else if (id == R.id.rl_device_type_nvr) {
            ivTypeQiang.setImageResource(R.mipmap.img_unselect);
            ivTypeNvr.setImageResource(R.mipmap.img_selected);
            setSelectTxt();
        } else if (id == R.id.tv_unbind) {
            // The unbind button leads to the presenter's startAutoSearch.
            unBindDevice();
        } else if (id == R.id.tv_request_share) {
            requestShareDevice();
        }
    }

    private void requestShareDevice() {
        if (presenter != null) {
            presenter.requestShareDevice();
        }
    }

    private void unBindDevice() {
            // Log markers around the start of the unbind flow.
            BCLLog.a("Device unbinding ================== Device unbinding start ==================");
            BCLLog.a("Click the device unbind button");
            if (presenter != null) {
                presenter.startAutoSearch();
            }
    }

    private void mob(String sign) {
        StatisticManager.getInstance().onEvent(this, sign);
    }

    private void mob(String sign, String label) {
        StatisticManager.getInstance().onEvent(this, sign, label);
    }

    @Override
    public void showPwdStrength(int imgId, String strength, int colorId){
        // The icon, label and color all come from the presenter, which computes them in
        // checkPwdStrength.
        imgPasswordLevel.setImageResource(imgId);
        txtPasswordLv.setText(strength);
        // colorId is resolved as a color resource here, unlike in setBindTipTxt.
        txtPasswordLv.setTextColor(getResources().getColor(colorId));
    }

    @Override
    public void setPasswordLv(boolean isVisible){
        if (isVisible) {
            // Toggles only the text label; the strength icon stays as it was.
            txtPasswordLv.setVisibility(View.VISIBLE);
        } else {
            txtPasswordLv.setVisibility(View.GONE);

        }
    }

    @Override
    public void setId(String id){
        // Also puts the default admin username into the field along with the ID.
        productIdEditTxt.setText(id);
        deviceUsernameEditTxt.setText("admin");
    }

    public void setSN() {
        // Fills the serial number and random code from the launch extras read in initVariables
        // (Code and random).
        deviceSNEditTxt.setText(data);
        deviceRandomEditTxt.setText(random);
    }

    // 隐藏端口并切换ID/IP图标
    @Override
    public void hidePortAndImg(boolean hidePort){
        // true hides the port row and shows the ID icon; false shows the port row with the IP
        // icon.
        if (hidePort) {
            rlPort.setVisibility(View.GONE);
            imgDeviceAddIDorIP.setImageResource(R.drawable.adm_device_add_id);
        } else {
            rlPort.setVisibility(View.VISIBLE);
            imgDeviceAddIDorIP.setImageResource(R.drawable.adm_device_add_ip);
        }
    }

    /**
     * 显示SN码，隐藏IP、端口、用户名、密码
     */
    @Override
    public void showSNHideOthers(boolean isShowSN){
        // The form has two layouts: serial number mode hides IP, port, user and password rows, and
        // the other mode shows them again.
        if (isShowSN) {
            rlIp.setVisibility(View.GONE);
            rlPort.setVisibility(View.GONE);
            rlUserName.setVisibility(View.GONE);
            rlPwd.setVisibility(View.GONE);
            rlPwdLevel.setVisibility(View.GONE);

            rlType.setVisibility(View.VISIBLE);
            rlSN.setVisibility(View.VISIBLE);

            // Sets the same emoji filter again; setFilters replaces the list, and the caption's
            // length watcher is unaffected.
            InputFilter[] emojiFilters = new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (CheckInput.LimitInputemojiFilter(source, start, end)) {
                        return "";
                    }
                    return null;
                }
            }};
            //对标题的输入框设置禁EMOJI表情输入
            deviceCaptionEditTxt.setFilters(emojiFilters);

            // The random code row is hidden in both branches of this method.
            rlRamdom.setVisibility(View.GONE);

            // A scanned QR code supplies these values, so they are locked; values typed by hand
            // stay editable.
            if (isQrcode) {
                deviceSNEditTxt.setEnabled(false);
                deviceRandomEditTxt.setEnabled(false);
            } else {
                deviceSNEditTxt.setEnabled(true);
                deviceRandomEditTxt.setEnabled(true);
            }
        } else {
            // Shows the address-based rows again and hides every serial number row.
            rlIp.setVisibility(View.VISIBLE);
            rlPort.setVisibility(View.VISIBLE);
            rlUserName.setVisibility(View.VISIBLE);
            rlPwd.setVisibility(View.VISIBLE);
            rlPwdLevel.setVisibility(View.VISIBLE);

            rlType.setVisibility(View.GONE);
            rlSN.setVisibility(View.GONE);
            rlRamdom.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTypeSelect(boolean isHide) {
        // true keeps the type row but hides the selection list under it; false hides the whole
        // type row.
        if (isHide) {
            rlType.setVisibility(View.VISIBLE);
            rlTypeSelect.setVisibility(View.GONE);
        } else {
            rlType.setVisibility(View.GONE);
        }
        // Whichever branch ran, the type text and the serial number fields are refreshed.
        setSelectTxt();

        setSN();
    }

    // 根据产品key对应的设备类型设置类型文本
    public void setSelectTxt(){
        // The caption comes from the app config lookup for productKey; it may be null.
        String showkeyCaption = AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(productKey);
        // Case-insensitive, so "nvr" matches too; any other caption, null included, shows the
        // camera type text.
        if ("NVR".equalsIgnoreCase(showkeyCaption)) {
            deviceTypeEditTxt.setText(BCLStringUtils.getString(R.string.adm_device_sn_type_nvr));
        } else {
            deviceTypeEditTxt.setText(BCLStringUtils.getString(R.string.adm_device_sn_type_qiang));
        }
    }

    @Override
    public void hideAutoSearch(boolean isHide){
        // true hides the auto-search entry; false shows it again.
        if (isHide) {
            imgSearchRl.setVisibility(View.GONE);
        } else {
            imgSearchRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setText4Share(String productId, String caption,
                              String userName) {
        // Each field is disabled before it is filled, so a shared device's ID, user and caption
        // cannot be edited.
        productIdEditTxt.setEnabled(false);
        productIdEditTxt.setText(productId);
        deviceUsernameEditTxt.setEnabled(false);
        deviceUsernameEditTxt.setText(userName);
        deviceCaptionEditTxt.setEnabled(false);
        deviceCaptionEditTxt.setText(caption);
    }

    @Override
    public void setText(String productId, int Port, String caption,
                        String userName, String serialNo, String randomCode) {
        // The caption argument is not written here, so the caption field keeps its current text.
        productIdEditTxt.setText(productId);

        // -1 means "no port": for example, an ID result from auto-search passes -1 and the field
        // keeps "3000" or whatever was typed.
        if (Port != -1) {
            editDeviceAddPort.setText(Port + "");
        }

        deviceUsernameEditTxt.setText(userName);

        // Only a non-empty serial number fills the serial number and random code fields.
        if (!TextUtils.isEmpty(serialNo)) {
            deviceSNEditTxt.setText(serialNo);
            deviceRandomEditTxt.setText(randomCode);
            // Simulates a tap on the NVR row, which marks its icon and refreshes the type text
            // through setSelectTxt.
            onClick(rlTypeNvr);
        }
    }

    @Override
    public void setBindTipTxt(String msg, int colorId) {
        bindTipTxt.setText(msg);
        // colorId is used directly as a color value, not resolved as a resource the way
        // showPwdStrength does it.
        bindTipTxt.setTextColor(colorId);
    }

    @Override
    public void setIDorIPorDDNSText(String prodHint){
        // Changes only the hint, so the presenter can relabel the field as ID, IP or DDNS without
        // touching typed text.
        productIdEditTxt.setHint(prodHint);
    }

    @Override
    public void setUnBindView() {
        // Shows the unbind tips and button and hides auto-search, so unbinding goes through the
        // unbind button.
        llUnbindTips.setVisibility(View.VISIBLE);
        tvUnBind.setVisibility(View.VISIBLE);
        hideAutoSearch(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result intent nothing changes. Any result without a SelectHost extra also
        // returns here, before the switch, even the 2005 list result.
        if (data != null) {
            Host host = (Host) data.getSerializableExtra("SelectHost");
            if (host == null) {
                return;
            }
            switch (resultCode) {
                case 2001://id返回
                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), "", "");
                    break;

                case 2002:// host设备返回

                    // The host address fills the product ID field and comes with the real port;
                    // the address passed as the caption is not written, because setText ignores
                    // the caption.
                    setText(host.getStrAddress(), host.getiPort(), host.getStrAddress(),
                            host.getUsername(), "", "");
                    break;

                case 2005:// 搜索返回
                    // The chosen hosts are forwarded to whoever started this screen, with result
                    // code 2005, and this screen closes. A null list leaves the screen open.
                    List<Host> hostList = (List<Host>) data.getSerializableExtra("SelectHosts");
                    if (hostList != null) {
                        for (Host host1 : hostList) {
                            // P2P hosts have their address cleared before they are passed on.
                            if (host1.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                                host1.setAddress("");
                            }
                        }

                        Intent action = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SelectHosts", (Serializable) hostList);
                        action.putExtras(bundle);
                        setResult(2005, action);
                        finish();
                    }
                    break;

                case 2006://扫描SN信息返回
                    // Falls through on purpose: the first setText has no serial number, and case
                    // 2007 then sets the fields again with the decrypted one.
                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), "", "");
                    // 继续执行，带上解密后的SN

                case 2007://扫描SN信息返回
                    // The device name field of the host carries the encrypted serial number; the
                    // TD data SDK decrypts it before it fills the form.
                    String deviceSN = TDDataSDK.getInstance().decryPt(host.getDeviceName());//解密
                    setText(host.getStrProductId(), -1, host.getStrCaption(),
                            host.getUsername(), deviceSN, "");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestShareSuccess(String code) {
        String msg = BCLStringUtils.getString(R.string.adm_share_request_send_successful);
        String tip = BCLStringUtils.getString(R.string.adm_share_request_contact_owner);
        String sureStr = BCLStringUtils.getString(R.string.cl_sure);
        new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, msg, tip, sureStr).show();
    }

    @Override
    public void onRequestShareFailed(int code) {
        // Code 10101 gets a short toast with its own message; every other failure code gets the
        // retry dialog.
        if (code == 10101) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_share_selt_error));
        } else {
            final String msg = BCLStringUtils.getString(R.string.adm_share_request_send_failed);
            String tip = BCLStringUtils.getString(R.string.adm_share_request_retry);
            String sureStr = BCLStringUtils.getString(R.string.cl_sure);
            new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {

                }
            }, msg, tip, sureStr).show();
        }
    }

    private class BindDeviceBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            // An intent without an action is ignored; the filter itself allows only the
            // bind-device action.
            if (action == null) {
                return;
            }
            // A missing event extra gives -100, which matches no handled event.
            int eventId = intent.getIntExtra("event", -100);
            // 81: 子设备获取完成
            if (eventId == 81) {
                BCLLog.d("[bindSubDevices] BindDeviceBroadcast EVENT_GET_SUB_DEVICE_FINISH");
                BCLLog.a("[bindSubDevices] BindDeviceBroadcast EVENT_GET_SUB_DEVICE_FINISH End of binding child device");
                String deviceId = intent.getStringExtra("deviceId");
                int realCount = intent.getIntExtra("channelCount", 0);
                if (presenter != null) {
                    // Sends both counts: realChannelCount from the launch extras (-1 if absent)
                    // and realCount from the broadcast (0 if absent).
                    presenter.dealGetSubDeviceListFinished(deviceId,realChannelCount, realCount);
                }
            }
        }
    }

    /**
     * 密码输入框内回调
     */
    class AddUserPasswordChangedListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field again rather than the Editable passed in; both hold the same text at
            // this point, so each edit checks the full password.
            String newPassTxt = devicePasswordEditTxt.getText().toString();
            if (presenter != null) {
                presenter.checkPwdStrength(newPassTxt);
            }
        }
    }

    /**
     * Holds 15, the same value the auto-search jump passes to startActivityForResult as a literal.
     */
    private static final int SYNC_JUMP_REQUEST_CODE = 15;//activity results code
}
