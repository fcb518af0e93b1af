/*
 * An account screen that shows the user name, shows or hides rows for a visitor or a signed-in
 * user, and sends taps to rename, password change, device manager, account deletion, the account
 * QR code and logout. The screen registers with EventBus in initView and unregisters in onDestroy,
 * so closePage can finish it when a RefreshChangePassMessage is posted. Logout asks for
 * confirmation and then calls TDDataSDK.logOutUser. On success it clears the stored user fields,
 * bound devices, window style and favourite groups, sends a broadcast and a LogOutMessage, and
 * opens the login screen.
 */
package com.brirevio.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.garsaVia.provider.WindowStyleProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshChangePassMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.brirevio.login.R;
import com.brirevio.login.view.UMUserLoginActivity;
import com.brirevio.modifyname.view.UMModifyUserNameActivity;
import com.brirevio.modifypwd.view.UMModifyPwdActivity;
import com.brirevio.userdevicemanager.view.UMUserDeviceManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * ClassName UMUserManagerActivity
 * </p>
 * <p>
 * 描述：账号管理
 * </p>
 *
 */
public class UMUserManagerActivity extends BaseActivity implements View.OnClickListener {
    //返回
    private LinearLayout backLl;

    //标题
    private TextView titleTxt;

    //包含标题的父类布局
    private RelativeLayout rlCommonTitle;

    //修改用户名
    private LinearLayout llModifyName;

    //修改密码
    private LinearLayout llModifyPwd;

    //显示用户名
    private TextView txtUsername;

    //修改用户名图标
    private ImageView imgInto;

    //设备管理
    private LinearLayout llDeviceManager;

    //退出登录
    private TextView txtUserLogout;

    //注销账户
    private LinearLayout llAccountLogout;

    //访客密码
    private LinearLayout llVisitorPassword;

    //访客密码
    private TextView tvVisitorPassword;

    //账号二维码
    private LinearLayout llAccountQrCode;

    /**
     * The visitor password row gets no listener and has no branch in onClick, so it only shows
     * text.
     */
    @Override
    protected void addListener() {
        backLl.setOnClickListener(this);
        llModifyPwd.setOnClickListener(this);
        llDeviceManager.setOnClickListener(this);
        llModifyPwd.setOnClickListener(this);
        txtUserLogout.setOnClickListener(this);
        llModifyName.setOnClickListener(this);
        llAccountLogout.setOnClickListener(this);

        llAccountQrCode.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.um_user_manager_activity;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {

    }

    /**
     * EventBus registration happens here and is paired with the unregister in onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        titleTxt = findViewById(R.id.text_title);
        backLl = findViewById(R.id.ll_back);
        titleTxt.setText(BCLStringUtils.getString(R.string.um_user_manager));
        rlCommonTitle = findViewById(R.id.rl_common_title);
        llModifyName = findViewById(R.id.ll_modify_name);
        txtUsername = findViewById(R.id.txt_username);
        imgInto = findViewById(R.id.img_into);
        llModifyPwd = findViewById(R.id.ll_modify_pwd);
        llDeviceManager = findViewById(R.id.ll_device_manager);
        txtUserLogout = findViewById(R.id.txt_user_logout);
        llAccountLogout = findViewById(R.id.ll_account_logout);

        llVisitorPassword = findViewById(R.id.ll_visitor_password);
        tvVisitorPassword = findViewById(R.id.tv_visitor_password);

        llAccountQrCode = findViewById(R.id.ll_account_qrcode);
    }

    /**
     * For a visitor, the password, device and account-deletion rows are hidden and the logout text
     * changes. A signed-in user gets those rows back, and the visitor password row is hidden.
     */
    @Override
    protected void loadData() {
        User user = LoginUtils.getUserInfo(this);
        //游客用户显示退出游客模式，是用户显示退出登录。
        if (LoginUtils.isVisitor(user)) {
            txtUserLogout.setText(BCLStringUtils.getString(R.string.um_pt_visitor_user_logout));
            llModifyPwd.setVisibility(View.GONE);
            llDeviceManager.setVisibility(View.GONE);
            llAccountLogout.setVisibility(View.GONE);

            //显示游客密码
            User visitorUserInfo = LoginUtils.getVisitorUserInfo(this);
            // The visitor password row shows only when the stored visitor user has a non-empty
            // password. That value goes through the SDK's getAesEncrypt, and the result is set
            // only when non-empty; otherwise the row stays visible with its layout text.
            if (visitorUserInfo != null && !TextUtils.isEmpty(visitorUserInfo.getPassword())) {
                llVisitorPassword.setVisibility(View.VISIBLE);
                String aesDescrypt = TDDataSDK.getInstance().getAesEncrypt(visitorUserInfo.getPassword());
                if (!TextUtils.isEmpty(aesDescrypt)) {
                    tvVisitorPassword.setText(aesDescrypt);
                }
            } else {
                llVisitorPassword.setVisibility(View.GONE);
            }


        } else {
            txtUserLogout.setText(BCLStringUtils.getString(R.string.um_sign_out));
            llModifyPwd.setVisibility(View.VISIBLE);
            llDeviceManager.setVisibility(View.VISIBLE);
            llAccountLogout.setVisibility(View.VISIBLE);
            llVisitorPassword.setVisibility(View.GONE);
        }
    }

    /**
     * The user name is read again on every resume, so a name changed in another screen shows when
     * the user comes back. A null user leaves the text as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User user = LoginUtils.getUserInfo(this);
        if (user != null) {
            txtUsername.setText(user.getUserName());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_device_manager) {
            Intent deviceIntent = new Intent();
            deviceIntent.setClass(this, UMUserDeviceManagerActivity.class);
            startActivity(deviceIntent);

        } else if (i == R.id.ll_modify_pwd) {
            reportStatistic("mine_midify_pwd");
            Intent modiPwdIntent = new Intent();
            modiPwdIntent.setClass(this, UMModifyPwdActivity.class);
            startActivity(modiPwdIntent);

        } else if (i == R.id.ll_modify_name) {
            reportStatistic("mine_modify_user_name");
            Intent intent = new Intent();
            intent.setClass(this, UMModifyUserNameActivity.class);
            // The rename screen receives the name currently shown, under the extra key "userName".
            intent.putExtra("userName", txtUsername.getText().toString());
            startActivity(intent);

        } else if (i == R.id.ll_back) {
            finish();

        } else if (i == R.id.txt_user_logout) {//退出登录
            reportStatistic("mine_logout_btn_click");
            // Logout only starts on confirm; cancel does nothing.
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    onClickLogout();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.um_pt_uesr_logout_message)).show();

        } else if (i == R.id.ll_account_logout) {//注销账户
            Intent ii = new Intent();
            ii.setClass(this, AccountLogoutActivity.class);
            startActivity(ii);
        } else if (i == R.id.ll_account_qrcode) {
            showAccountQRCode();

        }
    }

    /**
     * show account qr code
     */
    private void showAccountQRCode() {
        reportStatistic("mine_account_qrCode_btn_click");
        // Navigates by ARouter path to a screen that is not referenced directly here.
        ARouter.getInstance().build("/minemodule/mine/DMShowAccountQRCodeController").navigation();
    }

    /**
     * 退出登录
     */
    private void onClickLogout() {
        // The user is read before the SDK call so that the success callback can change and save
        // the same object. The progress dialog stays up until either callback hides it.
        BCLLog.logAction("[onClickLogout]-Click the Confirm Exit button");

        showMyProgressDialog();
        final User userInfo = LoginUtils.getUserInfo(getApplication());

        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                hiddenProgressDialog();

                // The password is cleared only for non-visitors, while the name is always cleared
                // and the logout flags are set. A null user skips all of this but is still passed
                // to saveUserInfo.
                if (userInfo != null) {
                    if (!LoginUtils.isVisitor(userInfo)) {
                        userInfo.setPassword("");
                    }
                    userInfo.setUserName("");
                    userInfo.setLogout(true);
                    userInfo.setTDLogin(false);
                }

                // Each provider is looked up by ARouter path, and its clear call is skipped when
                // navigation returns null.
                P2pBindAliProvider provider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if (provider != null) {
                    provider.clearBindAndFailDevices();
                }

                WindowStyleProvider windowStyleProvider = (WindowStyleProvider) ARouter.getInstance().build("/garsavia/service/WindowStyleServiceImpl").navigation();
                if (windowStyleProvider != null) {
                    windowStyleProvider.clearWindowStyle();
                }

                LoginUtils.saveUserInfo(context, userInfo);        //退出登录时，强制将UserInfo置为空或返回游客状态

                // This one Intent is first broadcast with only its action and the "isFrom" extra.
                // The bundle and target class are added after sending, so they reach only the
                // login activity.
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "logout");
                sendBroadcast(intent);

                TDDataSDK.getInstance().removeAllFavouriteGroupInDB();

                EventBus.getDefault().post(new LogOutMessage());

                Bundle bundle = new Bundle();
                bundle.putInt("from", -1);
                bundle.putBoolean("isFromBack", false);
                intent.putExtras(bundle);
                intent.setClass(UMUserManagerActivity.this, UMUserLoginActivity.class);
                startActivity(intent);

                // The global maintenance flag is set to true before this screen finishes.
                AppMacro.SERVER_INFO_MAINTENANCE = true;
                finish();
            }

            @Override
            public void onLogoutFailed(int errorCode, String errorMsg) {
                // On failure the dialog is hidden and a toast is shown. The stored user and the
                // other state are left unchanged.
                BCLLog.e("Login failed");
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.um_menu_logout_fail));
            }
        });
    }

    /*修改密码成功 页面销毁*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(RefreshChangePassMessage message) {
        // Runs on the main thread, as the annotation sets.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reportStatistic(String content) {
        // Each event is reported with this activity as the context and the given string as the
        // event content.
        StatisticManager.getInstance().onEvent(this, content);
    }
}
