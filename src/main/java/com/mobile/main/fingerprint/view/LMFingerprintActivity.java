/*
 * Fingerprint verification screen. On each resume it asks the presenter for a new key and scan and
 * shows a dialog; when fingerprint use is off, it offers the other verification choices instead.
 * Scan results return through the view callbacks. On success, an unlock caller gets RESULT_OK;
 * otherwise the screen continues to the home screen, either directly or after the presenter's
 * re-login. The intent extras read in initVariables are passed on unchanged to the next gesture,
 * login or home screen.
 */
package com.mobile.main.fingerprint.view;

import android.app.Activity;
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
import com.mobile.main.R;
import com.mobile.main.common.widget.dialog.LMLoginModelSelectDialog;
import com.mobile.main.fingerprint.contract.LMFingerprintContract;
import com.mobile.main.fingerprint.presenter.LMFingerprintPresenter;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class LMFingerprintActivity extends BaseActivity implements LMFingerprintContract.LMFingerprintView, View.OnClickListener{
    private AlertDialog fingerPrintDialog;
    private ImageView imgFingerPrintCheck;
    private TextView otherCheckTxt, verifyHintTxt;
    /**
     * Set from the isFromBack extra. When true, the screen was started to unlock and reports back
     * by result instead of navigating on.
     */
    private boolean isFromUnlockBridge = false;
    private LMFingerprintPresenter presenter;
    private String uri;                                                                                                 //跳转到其他界面的参数
    private int openType;
    private String alarmId;
    private int alarmTypeId;
    private String hostId;
    public Activity instance;
    private RelativeLayout mRlLayout;

    /**
     * Time of the last back press that showed the quit toast. It starts at 0, so the first press
     * never exits.
     */
    private long lastCall_ACTION_BACT_Time = 0;          //ACTION_BACT键上一次事件

    /**
     * Request code for screens started for a result; gotoOther uses the literal 2, which is equal
     * to it.
     */
    private static final int FROM_BACK_VERTIFY = 2;

    @Override
    protected void initVariables() {
        instance = this;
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
        presenter = new LMFingerprintPresenter(this,this);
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

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_other_verify) {
            BCLLog.a("Click other authentication methods");
            gotoOhterVeify();
        } else if (id == R.id.img_fingerprint_check) {
            checkFingerPrint();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, including on return from screens started here, so key creation and
        // scanning restart each time.
        checkFingerPrint();
    }

    /**
     * Needs FingerprintUtil to report fingerprint use as open. Otherwise a dialog says it cannot
     * be used: OK opens the other verification choices, and cancel leaves the screen as it is.
     */
    private void checkFingerPrint(){
        if (FingerprintUtil.isFingerprintOpen(LMFingerprintActivity.this)){
            presenter.initKey();
            presenter.startListening();
            showFingerPrintDialog();
        }else{
            new AssAlertDialog(LMFingerprintActivity.this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    gotoOhterVeify();
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_cannot_be_used),
                    BCLStringUtils.getString(R.string.cl_fingerpoint_into_ssystem_setting),
                    BCLStringUtils.getString(R.string.cl_cancel),
                    BCLStringUtils.getString(R.string.cl_sure)).show();
        }
    }

    private void showFingerPrintDialog(){
        // The dialog is created once and reused. Its content is inflated again each time it is
        // shown from a hidden state, which rebinds verifyHintTxt.
        if (fingerPrintDialog == null){
            fingerPrintDialog = new AlertDialog.Builder(this).create();
        }
        if (!fingerPrintDialog.isShowing()){
            fingerPrintDialog.show();
            View view = getLayoutInflater().inflate(R.layout.alert_dialog_fingerprint,null);
            // The content is set after show(), because AlertDialog builds its own content during
            // show and would replace a view set earlier.
            fingerPrintDialog.setContentView(view);

            verifyHintTxt = view.findViewById(R.id.txt_verification_fingerprint);
            // Cancel both closes the dialog and stops the scan, so the sensor does not keep
            // listening while no dialog is visible.
            view.findViewById(R.id.txt_dialog_cancel).setOnClickListener(v->{
                fingerPrintDialog.dismiss();
                presenter.cancelFingerPrint();
            });
            fingerPrintDialog.setCanceledOnTouchOutside(false);
            fingerPrintDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * Runs after a successful scan and sets the gesture lock to false. An unlock caller just gets
     * RESULT_OK. openType 32 goes straight to the home screen. Any other openType re-logs in
     * through the presenter first, and the outcome arrives as isLogin or isNoLogin.
     */
    private void gotoJump(){
        CommonUtil.setGestureLock(LMFingerprintActivity.this, false);
        if (isFromUnlockBridge) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (openType != 32) {
                presenter.isLogin();
            } else {
                isLogin();
            }
        }
    }
    /**
     * 切换其他验证方式
     */
    private void gotoOhterVeify(){
        LMLoginModelSelectDialog loginModelSelectDialog = new LMLoginModelSelectDialog(this, 1, type -> gotoOther(type));
        loginModelSelectDialog.showBottom(mRlLayout);
        // Closing the chooser through its cancel listener restarts the fingerprint check.
        loginModelSelectDialog.setCancelListener(()->checkFingerPrint());
    }

    /**
     * Type 2 opens the gesture screen with the same extras. Type 3 opens the login screen after a
     * TD logout. Any other type does nothing.
     */
    private void gotoOther(int type){
        if (type==2){
            Postcard postcard = ARouter.getInstance().build("/lunchmodule/gesture/LMGestureActivity")
                    .withString("uri", uri)
                    .withString("alarmId", alarmId)
                    .withInt("alarmTypeId", alarmTypeId)
                    .withInt("openType", openType)
                    .withString("hostId", hostId)
                    .withBoolean("isFromBack",isFromUnlockBridge);

            if (isFromUnlockBridge){
                // The gesture screen is started for a result with code 2, so onActivityResult can
                // close this screen once it returns RESULT_OK. In the other branch, this screen is
                // simply replaced.
                postcard.navigation(this, 2);
            } else {
                postcard.navigation(this);
                finish();
            }
        } else if(type==3){
            if(TDDataSDK.getInstance().isLogin()){
                // The login screen opens whether the logout succeeds or fails.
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
     * Opens the login screen with from 4, a flag for whether any host is known, and the original
     * extras. It then asks TDDataSDK to load all hosts using the sort type from CLManagerDevUtil.
     */
    private void loginverifyToLogin(){
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        boolean hasDevice = false;
        if(hosts != null && hosts.size() > 0){
            hasDevice = true;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from", 4);
        bundle.putBoolean("hasDevice", hasDevice);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putInt("openType", openType);
        bundle.putString("hostId", hostId);
        Postcard postcard = ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity").with(bundle).withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM);
        if (isFromUnlockBridge) {
            postcard.navigation(LMFingerprintActivity.this, FROM_BACK_VERTIFY);
        } else {
            postcard.navigation(LMFingerprintActivity.this);
        }
        TDDataSDK.getInstance().getAllHostsBySortType(CLManagerDevUtil.getDevSortType(LMFingerprintActivity.this));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on FROM_BACK_VERTIFY closes this screen. Any other result leaves it in
        // place, and onResume then restarts the fingerprint check.
        if (requestCode == FROM_BACK_VERTIFY) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
    private void ExitApp() {
        AppRunUtil.exitApp();
    }

    /**
     *  连续两次按返回键时关闭应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms exits the app. Otherwise the press is consumed, a
        // toast is shown and the time is recorded. Example: presses 1500 ms apart exit, while
        // presses 2500 ms apart only show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastCall_ACTION_BACT_Time <= 2 * 1000) {
                ExitApp();
                return false;
            }
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_whethertoquit));
            lastCall_ACTION_BACT_Time = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void isLogin() {
        // NEW_TASK with CLEAR_TOP clears any screens above an existing home screen instead of
        // stacking another, and this screen finishes afterwards.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .withString("uri", uri)
                .withString("alarmId", alarmId)
                .withInt("alarmTypeId", alarmTypeId)
                .withInt("openType", openType)
                .withString("hostId", hostId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                  Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    @Override
    public void isNoLogin() {
        // Reached when the presenter's re-login ends in a logout. It opens the login screen with
        // from 1 and the original extras, then finishes.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putInt("openType", openType);
        bundle.putString("hostId", hostId);
        ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity").with(bundle).withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM).navigation(this);
        finish();
    }

    @Override
    public void showLongToast(int tipsId){
        ToastUtils.showLong(BCLStringUtils.getString(tipsId));
    }

    @Override
    public void onAuthenticationError(CharSequence errString) {
        ToastUtils.showShort(errString);
        // The presenter has already cancelled the scan for any error it forwards, so only the
        // dialog is left to close.
        fingerPrintDialog.dismiss();
    }

    @Override
    public void onAuthenticationHelpFingerprintUp() {
        verifyHintTxt.setTextColor(getResources().getColor(R.color.black_3));
        verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_existing_fingerprints));
    }

    @Override
    public void onAuthenticationSucceeded() {
        if (fingerPrintDialog != null)
            fingerPrintDialog.dismiss();
        gotoJump();
    }

    @Override
    public void onAuthenticationFailed() {
        verifyHintTxt.setTextColor(getResources().getColor(R.color.red));
        verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_failed));
    }

    @Override
    public void finishView(){
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the scan before the dialog and the activity are torn down.
        presenter.cancelFingerPrint();
        if (fingerPrintDialog != null) {
            fingerPrintDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onDetach() {
        // Releases the presenter's view and context references.
        if(presenter != null){
            presenter.onDetach();
        }
    }

    /**
     *  使用沉浸式模式
     */
    @Override
    public boolean setStatusBarImmersion() {
        return true;
    }
}
