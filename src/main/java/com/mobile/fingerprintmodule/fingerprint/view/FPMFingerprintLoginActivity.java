/*
 * Fingerprint unlock screen that decides where the user goes next. On every onResume, and on each
 * tap of the fingerprint image, it checks whether fingerprint is enabled. If it is, the presenter
 * creates the key and starts listening while a dialog shows progress; if not, the user is offered
 * other methods. On success the screen returns RESULT_OK to its caller when started with
 * isFromBack, or goes home, either directly (openType 32) or after the presenter's silent
 * re-login. The intent extras read in initVariables are passed on to every screen it opens.
 */
package com.mobile.fingerprintmodule.fingerprint.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.CLManagerDevUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FingerprintUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.fingerprintmodule.R;
import com.mobile.fingerprintmodule.fingerprint.contract.FPMFingerprintLoginContract;
import com.mobile.fingerprintmodule.fingerprint.presenter.FPMFingerprintLoginPresenter;
import com.mobile.fingerprintmodule.wight.FPMLoginModelSelectDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class FPMFingerprintLoginActivity extends BaseActivity implements FPMFingerprintLoginContract.FPMFingerprintLoginView, View.OnClickListener {

    private ImageView imgFingerPrintCheck;
    private TextView otherCheckTxt;
    private FPMFingerprintLoginPresenter presenter;
    private TextView verifyHintTxt;
    private AlertDialog fingerPrintDialog;
    private RelativeLayout mRlLayout;
    /**
     * Request code used for screens opened while isFromUnlockBridge is true. onActivityResult
     * finishes this screen when such a screen returns RESULT_OK.
     */
    private static final int FROM_BACK_VERTIFY = 2;//验证成功,返回调用界面
    /**
     * Read from the "isFromBack" extra. It chooses between returning a result and navigating to
     * the home or login screens.
     */
    private boolean isFromUnlockBridge = false;
    private String uri;
    private int openType;
    /**
     * 告警Id
     */
    private String alarmId;
    /**
     * 告警类型
     */
    private int alarmTypeId;

    private String hostId;

    /**
     * Time of the last back press that showed the quit toast. It stays 0 until then, so the first
     * press never exits.
     */
    private long lastCall_ACTION_BACT_Time = 0;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        isFromUnlockBridge = intent.getBooleanExtra("isFromBack", false);
        uri = intent.getStringExtra("uri");
        openType = intent.getIntExtra("openType", 0);
        alarmId = intent.getStringExtra("alarmId");
        alarmTypeId = intent.getIntExtra("alarmTypeId", 0);
        hostId = intent.getStringExtra("hostId");
    }

    @Override
    protected void addListener() {
        imgFingerPrintCheck.setOnClickListener(this);
        otherCheckTxt.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both context and view; onDetach later makes the presenter drop
        // both.
        presenter = new FPMFingerprintLoginPresenter(this, this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_lmfingerprint;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRlLayout = findViewById(R.id.rl_layout);
        imgFingerPrintCheck = findViewById(R.id.img_fingerprint_check);
        otherCheckTxt = findViewById(R.id.txt_other_verify);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.txt_other_verify) {
            BCLLog.a("Click other authentication methods");
            gotoOhterVeify();
        } else if (id == R.id.img_fingerprint_check) {
            checkFingerPrint();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts fingerprint checking each time the screen comes back to the foreground.
        checkFingerPrint();
    }

    /**
     * 验证指纹
     */
    private void checkFingerPrint() {

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        // initKey must come before startListening because startListening reads the keystore that
        // initKey loads. A new key is generated on every check.
        if (FingerprintUtil.isFingerprintOpen(this)) {
            //开启指纹验证
            //指纹获取秘钥
            presenter.initKey();
            //开始识别
            presenter.startListening();
            //显示指纹对话框
            showFingerPrintDialog();
        } else {
            //指纹不能用,选择其他验证方式
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    gotoOhterVeify();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_cannot_be_used),
                    BCLStringUtils.getString(R.string.cl_fingerpoint_into_ssystem_setting), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure)).show();

        }
    }


    /**
     * 显示指纹验证对话框
     */
    private void showFingerPrintDialog() {
        // The dialog is created once and reused. If it is already showing, no second layout is
        // inflated.
        if (fingerPrintDialog == null) {
            fingerPrintDialog = new AlertDialog.Builder(this).create();
        }
        if (fingerPrintDialog.isShowing()) {
            return;
        }
        fingerPrintDialog.show();
        // The layout is inflated after show(), and verifyHintTxt is refreshed each time, so the
        // help and failure callbacks write into the visible layout.
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_fingerprint, null);
        fingerPrintDialog.setContentView(view);
        verifyHintTxt = view.findViewById(R.id.txt_verification_fingerprint);
        TextView cancelTxt = view.findViewById(R.id.txt_dialog_cancel);
        cancelTxt.setOnClickListener(v -> {
            //取消指纹验证服务
            fingerPrintDialog.dismiss();
            presenter.cancelFingerPrint();
        });
        fingerPrintDialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
        fingerPrintDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * 指纹验证通过,跳转
     */
    private void gotoJump() {
        // The gesture lock flag is turned off on every success path. openType 32 skips the
        // presenter's re-login and goes straight home; any other value re-logs in first, which
        // ends in isLogin or isNoLogin.
        CommonUtil.setGestureLock(FPMFingerprintLoginActivity.this, false);
        if (isFromUnlockBridge) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (openType != 32) {
                if (presenter != null) presenter.isLogin();
            } else {
                isLogin();
            }
        }
    }


    /**
     * 验证其他方法
     */
    private void gotoOhterVeify() {
        //弹出对话框
        FPMLoginModelSelectDialog dialog = new FPMLoginModelSelectDialog(this, 1, vertifyEnum -> {
            //用户选择了其他验证方法
            gotoOther(vertifyEnum);
        });
        dialog.showBottom(mRlLayout);
        // Cancelling the chooser brings the fingerprint prompt back.
        dialog.setCancelListener(() -> {
            //取消dialog
            checkFingerPrint();
        });
    }


    /**
     * 其他验证登录
     */
    private void gotoOther(int position) {

        // Choice 2 opens gesture login with all pass-through extras. Choice 3 logs out of
        // TDDataSDK if needed, then opens password login. Any other value does nothing.
        if (position == 2) {//手势登录

            Postcard postcard = ARouter.getInstance().build("/fingerprintmodule/FPMGestureLoginActivity")
                    .withString("uri", uri)
                    .withString("alarmId", alarmId)
                    .withInt("alarmTypeId", alarmTypeId)
                    .withInt("openType", openType)
                    .withString("hostId", hostId)
                    .withBoolean("isFromBack", isFromUnlockBridge);

            // When this screen was started for a result, gesture login is opened for a result too,
            // and this screen stays until it returns RESULT_OK. Otherwise this screen is finished
            // at once.
            if (isFromUnlockBridge) {
                postcard.navigation(this, FROM_BACK_VERTIFY);
            } else {
                postcard.navigation(this);
                finish();
            }
        } else if (position == 3) {// 单独密码登录

            // The logout outcome is not checked: success and failure both continue to the login
            // screen.
            boolean isLogin = TDDataSDK.getInstance().isLogin();
            if (isLogin) {
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        loginverifyToLogin();
                    }

                    @Override
                    public void onLogoutFailed(int i, String s) {
                        loginverifyToLogin();
                    }
                });
            } else {
                loginverifyToLogin();
            }
        }
    }

    /**
     * 跳转登录界面
     */
    private void loginverifyToLogin() {

        List<Host> hosts = TDDataSDK.getInstance().getHosts();

        boolean hasDevices = false;
        // A null or empty host list gives false for the hasDevice extra.
        if (hosts != null && hosts.size() > 0) {
            hasDevices = true;
        }
        Bundle bundle = new Bundle();
        // isNoLogin sends from 1; this path sends from 4 and also adds hasDevice.
        bundle.putInt("from", 4);
        bundle.putBoolean("hasDevice", hasDevices);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putInt("openType", openType);
        bundle.putString("hostId", hostId);
        Postcard postcard = ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                .with(bundle).withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM);

        // Unlike gesture login, this screen is not finished here in either case.
        if (isFromUnlockBridge) {
            postcard.navigation(this, FROM_BACK_VERTIFY);
        } else {
            postcard.navigation(this);
        }
        // The host list reload is requested after navigation starts, using the saved device sort
        // type.
        TDDataSDK.getInstance().getAllHostsBySortType(CLManagerDevUtil.getDevSortType(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen opened with FROM_BACK_VERTIFY that reports RESULT_OK means the unlock is done,
        // so this screen closes too.
        if (requestCode == FROM_BACK_VERTIFY) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    private void ExitApp() {
        AppRunUtil.exitApp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Two back presses within 2000 ms exit the app. For example, presses at 0 and 1500 ms
            // exit; presses at 0 and 2500 ms show the toast again. Returning true consumes the
            // press so the default back handling does not close the screen.
            if (System.currentTimeMillis() - lastCall_ACTION_BACT_Time <= 2000) {
                ExitApp();
                return false;
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_whethertoquit));
                //存储此时的系统时间
                lastCall_ACTION_BACT_Time = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the home screen with NEW_TASK and CLEAR_TOP, forwards the pass-through extras plus
     * isFromLogin set to true, and then finishes this screen.
     */
    @Override
    public void isLogin() {
        //指纹验证通过后跳转到主页面
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .withString("uri", uri)
                .withString("alarmId", alarmId)
                .withInt("alarmTypeId", alarmTypeId)
                .withInt("openType", openType)
                .withString("hostId", hostId)
                //指纹验证成功后跳转到主页面
                .withBoolean("isFromLogin", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    @Override
    public void isNoLogin() {
        // 跳转登录界面
        Bundle bundle = new Bundle();
        // Called by the presenter after a logout or a failed re-login. Unlike loginverifyToLogin,
        // it always finishes this screen.
        bundle.putInt("from", 1);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putInt("openType", openType);
        bundle.putString("hostId", hostId);
        ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                .with(bundle).withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM).navigation(this);
        //退出当前界面
        finish();
    }


    @Override
    public void showLongToast(int res) {
        ToastUtils.showLong(res);
    }

    @Override
    public void onAuthenticationError(CharSequence errString) {

        //开启验证错误，弹出toast
        ToastUtils.showShort(errString);
        // An error ends the scan, so the dialog is closed. Tapping the fingerprint image or
        // resuming the screen starts a new scan.
        if (fingerPrintDialog != null) fingerPrintDialog.dismiss();
    }

    @Override
    public void onAuthenticationHelpFingerprintUp() {
        //提示验证已录入的指纹
        verifyHintTxt.setTextColor(getResources().getColor(R.color.colorTextTitle));
        // Reached only for the presenter's help code 1023. It writes into the text view captured
        // when the dialog was last inflated.
        verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_existing_fingerprints));
    }

    @Override
    public void onAuthenticationSucceeded() {
        //指纹验证通过
        if (fingerPrintDialog != null) fingerPrintDialog.dismiss();
        // The dialog is closed before gotoJump navigates or returns a result.
        gotoJump();
    }

    @Override
    public void onAuthenticationFailed() {

        //指纹验证失败
        verifyHintTxt.setTextColor(getResources().getColor(R.color.red));
        // A failed match keeps the dialog open and turns the hint red while the scan continues.
        verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_failed));
    }

    @Override
    public void finishView() {

        finish();
    }

    @Override
    protected void onDestroy() {
        //取消监听
        if (presenter != null) {
            // Stops an active scan so its callbacks no longer reach this screen. The cancel error
            // that follows is filtered out by the presenter.
            presenter.cancelFingerPrint();
        }
        if (fingerPrintDialog != null) {
            fingerPrintDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            // Makes the presenter drop its references to this activity.
            presenter.onDetach();
        }
    }

    @Override
    public boolean setStatusBarImmersion() {
        return true;
    }

}
