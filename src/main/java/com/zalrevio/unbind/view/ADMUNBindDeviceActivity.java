/*
 * Drives a screen that unbinds a device from its owner: it checks network state, fetches a code
 * image for the device, gathers the device password and typed code, and asks the presenter to
 * unbind. Launch extras fill `netWorkType`, `host`, `pcAliPk`, `DN` and `ownerId` in
 * `initVariables`. `loadData` then picks which layout to show and fetches the image only when
 * connected. The unbind runs in two steps: `unDeviceBindOClick` validates input and calls
 * `createEasyDevice`, and the contract callback `devLoginOnline` sends the actual unbind with the
 * id saved from the last image. Result callbacks either navigate home after a delay or refetch the
 * image.
 */
package com.zalrevio.unbind.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrevio.R;
import com.zalrevio.unbind.contract.DMUNBindDeviceContract;
import com.zalrevio.unbind.presenter.ADMUNBindDevicePresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Implements the contract's View, so the presenter reports image, login and unbind results through
 * the public callbacks below.
 */
public class ADMUNBindDeviceActivity extends BaseActivity implements DMUNBindDeviceContract.View, View.OnClickListener {

    private TextView tvUnbind;
    private TextView tvGoSet;
    private DMUNBindDeviceContract.Presenter presenter;
    private ImageView ivInputCode;//二维码图片
    private final String ADMIN = "admin";
    private ImageView passwordImg; // 密码可视状态
    private EditText etDeviceAddPassword;
    private EditText etDeviceAddUserName;
    private EditText etDeviceInputCode;
    private LinearLayoutCompat llInputCodeRefresh;//刷新二维码布局
    private ConstraintLayout clNetWorkLayout;
    private LinearLayout llBack;

    /**
     * Created lazily in `jumpToDeviceListView` and cleared in `onDetach`, so a pending delayed
     * navigation is dropped when the screen detaches.
     */
    private Handler handler;
    /**
     * Id returned with the most recent code image; it stays null until a fetch succeeds and is
     * sent together with the typed code in `unDeviceBind`.
     */
    private String identifyCodeId;
    private LinearLayoutCompat llUnbindLayout;

    /**
     * Stays true when the launch extras omit "NetWorkType", so the unbind layout is the default.
     */
    private boolean netWorkType = true; //是否连接上网络

    private Host host;
    private String pcAliPk;
    private String DN;
    private String ownerId;
    private boolean showPassWord; // 是否可视密码

    @Override
    protected void initVariables() {
        // With no extras every field keeps its default: `netWorkType` true and `host`, `pcAliPk`,
        // `DN` and `ownerId` null.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey("NetWorkType")) {
            netWorkType = bundle.getBoolean("NetWorkType");
        }
        if (bundle.containsKey(Host.class.getSimpleName())) {
            host = (Host) bundle.getSerializable(Host.class.getSimpleName());
        }
        if (bundle.containsKey("pcAliPk")) {
            pcAliPk = bundle.getString("pcAliPk");
        }

        if (bundle.containsKey("DN")) {
            DN = bundle.getString("DN");
        }

        if (bundle.containsKey("OwnerId")) {
            ownerId = bundle.getString("OwnerId");
        }
    }

    @Override
    protected void addListener() {

        llBack.setOnClickListener(this);
        tvGoSet.setOnClickListener(this);
        llInputCodeRefresh.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);
        passwordImg.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ADMUNBindDevicePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.adm_unbind_device_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        TextView textTitle = findViewById(R.id.text_title);
        llBack = findViewById(R.id.ll_back);

        //切換網絡
        clNetWorkLayout = findViewById(R.id.cl_net_work_layout);
        //连接上网络,可二维码绑定
        llUnbindLayout = findViewById(R.id.ll_unbind_layout);
        tvGoSet = findViewById(R.id.tv_go_set);
        ivInputCode = findViewById(R.id.iv_input_code);
        llInputCodeRefresh = findViewById(R.id.ll_input_code_refresh);
        tvUnbind = findViewById(R.id.tv_btn_unbind);

        etDeviceAddUserName = findViewById(R.id.et_device_add_username);
        etDeviceAddPassword = findViewById(R.id.et_device_add_password);
        etDeviceInputCode = findViewById(R.id.et_device_input_code);
        passwordImg = findViewById(R.id.img_password);
        textTitle.setText(BCLStringUtils.getString(R.string.adm_unbind_device));

        // The eye icon shows only while the password field has focus; INVISIBLE keeps its space,
        // so the row does not shift.
        etDeviceAddPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    passwordImg.setVisibility(View.VISIBLE);
                }else {
                    passwordImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The user name is fixed to admin and disabled, so every unbind request sends that name.
        etDeviceAddUserName.setText(ADMIN);
        etDeviceAddUserName.setEnabled(false);
        // The layout is chosen before the fetch, so when offline only the Wi-Fi settings layout
        // shows and no image is requested.
        showNetWorkOrUnBindLayout();
        if (netWorkType) {
            getImageQRCode();
        }
        if (null != presenter) {
            presenter.initData();
        }
    }

    /**
     * 获取二维码
     */
    private void getImageQRCode() {
        if (presenter == null) {
            return;
        }
        // A new image makes the old typed code stale, so any entered code is cleared before the
        // request.
        if (!TextUtils.isEmpty(etDeviceInputCode.getText().toString().trim())) {
            etDeviceInputCode.setText("");
        }
        presenter.getImageQRCode(host);
    }

    /**
     * 显示二维码绑定界面或者是切换网络
     */
    private void showNetWorkOrUnBindLayout() {
        if (netWorkType) {
            llUnbindLayout.setVisibility(View.VISIBLE);
            clNetWorkLayout.setVisibility(View.GONE);
        } else {
            llUnbindLayout.setVisibility(View.GONE);
            clNetWorkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetach() {
        if (null != presenter) {
            presenter.onDetach();
        }

        if (null != handler) {
            // Passing null removes all pending runnables, including the delayed navigation to the
            // home screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //绑定,去设置,刷新二维码
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {//返回
            finish();
            KeyboardUtils.hideSoftInput(this);
        } else if (id == R.id.tv_go_set) {//去设置
            gotoSystemWifi();
        } else if (id == R.id.ll_input_code_refresh) {
            getImageQRCode();
        } else if (id == R.id.tv_btn_unbind) {//解绑
            unDeviceBindOClick();
        }else if (id == R.id.img_password){
            //密码可视 与 不可视
            if(showPassWord){
                //隐藏密码
                etDeviceAddPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //设置密码时 光标移动到最后
                etDeviceAddPassword.setSelection(etDeviceAddPassword.getText().toString().length());
                showPassWord = false;
                passwordImg.setBackgroundResource(R.drawable.adm_device_pwd_apper);
            }else {
                //显示密码
                etDeviceAddPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //设置密码时 光标移动到最后
                etDeviceAddPassword.setSelection(etDeviceAddPassword.getText().toString().length());
                showPassWord = true;
                passwordImg.setBackgroundResource(R.drawable.adm_device_pwd_open);
            }

        }
    }

    //解绑
    private void unDeviceBindOClick() {
        if (presenter == null) {
            return;
        }
        //用户名
        String userName = etDeviceAddUserName.getText().toString().trim();
        //登录密码格式检测
        String devPassword = etDeviceAddPassword.getText().toString().trim();
        // Checks run in order, password first and then code; the first empty field shows a toast
        // and stops, so nothing reaches the presenter.
        if (TextUtils.isEmpty(devPassword)) {
            ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_device_add_enter_password));
            return;
        }
        String inputCode = etDeviceInputCode.getText().toString().trim();
        if (TextUtils.isEmpty(inputCode)) {
            ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_please_input_code));
            return;
        }


        // Only the user name and password go out here; the typed code is read again and sent
        // later, when the presenter calls `devLoginOnline`.
        presenter.createEasyDevice(host, userName,devPassword);

    }

    private void gotoSystemWifi() {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }

    /**
     * @param base64EncodedBytes 二维码返回数据
     */
    @Override
    public void onGetImageQRCodeSuccess(String uuid, String base64EncodedBytes) {
        // If either value is empty the callback is ignored, and the previous image and
        // `identifyCodeId` stay in place.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(base64EncodedBytes)) {
            return;
        }
        identifyCodeId = uuid;
        // NO_WRAP decodes the payload as one line with no line breaks.
        byte[] bytes = Base64.decode(base64EncodedBytes, Base64.NO_WRAP);
        //base64解码转化成bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If the bytes are not a valid image, `decodeByteArray` returns null and the old image
        // stays, but `identifyCodeId` has already been updated to the new uuid.
        if (null != bitmap) {
            ivInputCode.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onGetImageQRCodeFail() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_get_image_code_error));
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void devLoginOnline() {
        //获取二维码的验证码
        String inputCode = etDeviceInputCode.getText().toString().trim();
        // The code is checked again because it may have been cleared since the first check, for
        // example by a refresh.
        if (TextUtils.isEmpty(inputCode)) {
            ToastUtils.showLong(BCLStringUtils.getString(R.string.adm_please_input_code));
            return;
        }

        // The id from the last image, the typed code and the launch extras `pcAliPk`, `DN` and
        // `ownerId` are sent together.
        if (presenter != null) presenter.unDeviceBind(host, identifyCodeId, inputCode,pcAliPk, DN, ownerId);
    }

    @Override
    public void onUnDeviceBindSuccess(int code) {
        // For example, code 0 shows success and navigates away, -21 shows a verification code
        // error, and any other value shows a generic failure; both non-zero cases fetch a new
        // image, which also clears the typed code.
        if (code == 0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_unbind_device_suc));
            jumpToDeviceListView();
        } else if (code == -21) {
            //验证码错误
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_verification_code_error));
            getImageQRCode();//重新获取二维码值
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_unbind_device_fail));
            //重新获取二维码值
            getImageQRCode();
        }
    }

    @Override
    public void onUnDeviceBindFail() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_unbind_device_fail));
    }

    public void jumpToDeviceListView() {
        if (handler == null) {
            handler = new Handler();
        }
        // The unbind button is disabled for the 2000 ms wait, so taps during it cannot start a
        // second request.
        tvUnbind.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvUnbind.setEnabled(true);
                // CLEAR_TOP brings back an existing home activity and drops the screens above it;
                // `finish` then closes this screen.
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(ADMUNBindDeviceActivity.this);
                finish();
            }
        }, 2000);
    }
}
