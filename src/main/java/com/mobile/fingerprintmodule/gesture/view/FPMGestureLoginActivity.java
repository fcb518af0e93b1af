/*
 * Gesture unlock screen: the pattern drawn on LockView is compared with the stored gesture
 * password, and six wrong patterns lock input for 60 seconds. The lockout flag is persisted
 * through CommonUtil, so reopening the screen while it is set starts a new full countdown. On a
 * match, the screen either returns RESULT_OK to its caller (when opened with "isFromBack") or asks
 * the presenter to re-login. The presenter answers with isLogin, which goes to home, or isNoLogin,
 * which goes to the login screen. The "other verification" dialog leads to fingerprint login or an
 * account switch. The intent extras read at start are forwarded to whichever screen comes next.
 */
package com.mobile.fingerprintmodule.gesture.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.CLManagerDevUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.LockView;
import com.mobile.fingerprintmodule.R;
import com.mobile.fingerprintmodule.gesture.contract.FPMGestureLoginContract;
import com.mobile.fingerprintmodule.gesture.presenter.FPMGestureLoginPresenter;
import com.mobile.fingerprintmodule.wight.FPMLoginModelSelectDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class FPMGestureLoginActivity  extends BaseActivity implements FPMGestureLoginContract.FPMGestureLoginView, LockView.CallBack, View.OnClickListener {

    /**
     * Serves as the request code for screens started for result, the code checked in
     * onActivityResult, and the mode passed to the selection dialog.
     */
    private static final int FROM_BACK_VERTIFY = 2; // has other vertify
    private RelativeLayout mRlLayout;
    private LockView lockView;
    private TextView tvSettingGestureText;
    private TextView tvOtherVertify;
    private FPMGestureLoginPresenter presenter;

    /**
     * Number of wrong patterns that starts the 60-second lockout.
     */
    private static final int LOGIN_ERROR_DEFAULT_CONTENT = 6;

    private CountDownTimer timeCount;
    /**
     * Used as the message code and the delay in milliseconds in resetLockView, so a drawn pattern
     * stays visible for 200 ms before it is cleared.
     */
    private int unLockStart = 0;
    private long unLockEnd = 200;

    /**
     * Read from the "isFromBack" extra; when true, success hands RESULT_OK back to the caller
     * instead of moving on to another screen.
     */
    private boolean isFromUnlockBridge = false;
    private String uri;
    private int openType;
    private String alarmId;
    private int alarmTypeId;
    private String hostId;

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
    protected void initPresenter() {
        presenter = new FPMGestureLoginPresenter(this, context);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lmgesture;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        lockView = (LockView) findViewById(R.id.lock_view);
        tvSettingGestureText = (TextView) findViewById(R.id.tv_setting_gesture_text);
        tvOtherVertify = (TextView) findViewById(R.id.txt_other_verify);
    }

    @Override
    protected void loadData() {
        // When the flag is still set, the attempt count is forced to the limit so isLocked refuses
        // input until this new timer finishes.
        boolean gestureLock = CommonUtil.isGestureLock(this);
        if (gestureLock) {
            failedCount = LOGIN_ERROR_DEFAULT_CONTENT;
            timeCount = new CountDownTimer(60000L, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The reset runs on the UI thread because it changes the hint text view.
                    ThreadUtils.runOnUiThread(() -> {
                        failedCount = 0;
                        CommonUtil.setGestureLock(FPMGestureLoginActivity.this, false);
                        tvSettingGestureText.setTextColor(getResources().getColor(R.color.colorTextTitle));
                        tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_setting_gesture_password_texttip));
                    });
                }
            }.start();
            CommonUtil.setGestureLock(this, true);
            tvSettingGestureText.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
            tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
        }
    }

    @Override
    protected void addListener() {
        lockView.setCallBack(this);
        tvOtherVertify.setOnClickListener(this);
    }

    /**
     * Called by LockView with the drawn pattern as a string. Short patterns and a missing stored
     * password reset the view without counting as a failure. Only a mismatch with a stored
     * password increments failedCount.
     */
    @Override
    public void onFinish(String password) {
        String old = CommonUtil.getGesturePassword(this);
        // Patterns under 3 characters are rejected with a hint and are not counted toward the
        // lockout.
        if (password.length() < 3) {
            lockView.setError();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_setting_gesture_password_toasttip));
            resetLockView();
        } else if (old != null) {
            if (old.equals(password)) {
                CommonUtil.setGestureLock(this, false);
                if (isFromUnlockBridge) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    gotoJump();
                }
            } else {
                lockView.setError();
                failedCount++;
                // Equality starts the timer exactly on the sixth miss; for example, failedCount
                // going from 5 to 6 starts the countdown and sets the persisted flag.
                if (failedCount == LOGIN_ERROR_DEFAULT_CONTENT) {
                    timeCount = new CountDownTimer(60000L, 1000L) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            ThreadUtils.runOnUiThread(() -> {
                                failedCount = 0;
                                CommonUtil.setGestureLock(FPMGestureLoginActivity.this, false);
                                tvSettingGestureText.setTextColor(getResources().getColor(R.color.colorTextTitle));
                                tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_setting_gesture_password_texttip));
                            });
                        }
                    }.start();
                    CommonUtil.setGestureLock(this, true);
                }
                tvSettingGestureText.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
                tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_setting_gesture_password_erropasswordtip));
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_left);
                tvSettingGestureText.startAnimation(shake);
                resetLockView();
            }
        } else {
            // No stored gesture password, so nothing can be matched here.
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_setting_gesture_password_ussetpassword));
            resetLockView();
        }
    }

    private void resetLockView() {
        // Built without an explicit Looper, it binds to the calling thread's looper; onFinish
        // calls this from the UI thread.
        Handler handler = new Handler(msg -> {
            lockView.resetView();
            return false;
        });
        handler.sendEmptyMessageDelayed(unLockStart, unLockEnd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_other_verify) {
            BCLLog.logAction("Click other authentication methods");
            // The dialog calls gotoOther with the chosen option flag.
            new FPMLoginModelSelectDialog(this, FROM_BACK_VERTIFY, this::gotoOther).showBottom(mRlLayout);
        }
    }

    private void gotoOther(int flag) {
        // The lockout flag is cleared for every choice. Flag 1 opens fingerprint login and 3
        // switches account; other values do nothing more.
        CommonUtil.setGestureLock(this, false);
        if (flag == 1) {
            Postcard postcard = ARouter.getInstance().build("/fingerprintmodule/FPMFingerprintLoginActivity")
                    .withString("uri", uri)
                    .withString("alarmId", alarmId)
                    .withInt("alarmTypeId", alarmTypeId)
                    .withInt("openType", openType)
                    .withString("hostId", hostId)
                    .withBoolean("isFromBack", isFromUnlockBridge);
            // Started for result when re-verifying, so a RESULT_OK from the fingerprint screen
            // passes back through onActivityResult. Otherwise this screen finishes right away.
            if (isFromUnlockBridge) {
                postcard.navigation(this, FROM_BACK_VERTIFY);
            } else {
                postcard.navigation(this);
                finish();
            }
        } else if (flag == 3) { // 切换登录
            if (TDDataSDK.getInstance().isLogin()) {
                // Both logout callbacks go on to the login screen, so a failed logout does not
                // block switching accounts.
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        loginverifyToLogin();
                    }

                    @Override
                    public void onLogoutFailed(int errorCode, String errContent) {
                        loginverifyToLogin();
                    }
                });
            } else {
                loginverifyToLogin();
            }
        }
    }

    private void loginverifyToLogin() {
        Bundle from = new Bundle();
        // "from" is 4 here and 1 in isNoLogin; the login screen receives it to tell the entries
        // apart.
        from.putInt("from", 4);
        from.putString("uri", uri);
        from.putString("alarmId", alarmId);
        from.putInt("alarmTypeId", alarmTypeId);
        from.putInt("openType", openType);
        from.putString("hostId", hostId);
        from.putBoolean("isFromBack", isFromUnlockBridge);
        Postcard postcard = ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                .with(from)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM);
        // This screen is not finished here, so it stays under the login screen.
        if (isFromUnlockBridge) {
            postcard.navigation(this, FROM_BACK_VERTIFY);
        } else {
            postcard.navigation(this);
        }
        //获取host
        TDDataSDK.getInstance().getAllHostsBySortType(CLManagerDevUtil.getDevSortType(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK on this request code is passed back; a cancelled result leaves this
        // screen showing.
        if (requestCode == FROM_BACK_VERTIFY) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void gotoJump(){
        // With openType 32, the presenter re-login is skipped and the screen goes straight home
        // through isLogin.
        if (openType != 32){
            if (null != presenter) {
                presenter.isLogin();
            }
        }else{
            isLogin();
        }
    }


    @Override
    public void isLogin() {
        // Clear-top plus new task opens home as the task root, and this screen finishes right
        // after.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .withString("uri", uri)
                .withString("alarmId", alarmId)
                .withInt("openType", openType)
                .withString("hostId", hostId)
                .withBoolean("isFromLogin", true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(this);
        finish();
    }

    @Override
    public void isNoLogin() {
        // Unlike loginverifyToLogin, this does not forward "isFromBack" and finishes this screen.
        Bundle from = new Bundle();
        from.putInt("from", 1);
        from.putString("uri", uri);
        from.putString("alarmId", alarmId);
        from.putInt("alarmTypeId", alarmTypeId);
        from.putString("hostId", hostId);
        from.putInt("openType", openType);
        ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                .with(from)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM)
                .navigation(this);
        finish();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showLongToast(int resId) {
        ToastUtils.showLong(resId);
    }

    /**
     * Shared by onFinish, both timers and isLocked; only a finished 60-second timer sets it back
     * to 0.
     */
    private int failedCount = 0;

    @Override
    public boolean isLocked() {
        if (failedCount >= LOGIN_ERROR_DEFAULT_CONTENT) {
            tvSettingGestureText.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
            tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
            return true;
        }
        return false;
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            failedCount = 0;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    @Override
    public boolean setStatusBarImmersion() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void ExitApp() {
        AppRunUtil.exitApp();
    }


    // 防止手势登录Activity可以通过安卓返回键退出其他无需验证的Activity
    private long lastCall_ACTION_BACT_Time = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never just closes this screen. The first press shows a hint and records the time,
        // and a second press within 2000 ms exits the whole app. Returning true consumes the first
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两秒内访问本界面多次按下返回键直接退出程序
            if (System.currentTimeMillis() - lastCall_ACTION_BACT_Time <= 2000) {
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
    protected void onDestroy() {
        // Cancelling stops onFinish from touching the hint view after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }
}
