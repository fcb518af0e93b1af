/*
 * Asks for the saved gesture pattern before the app continues, then either returns RESULT_OK to
 * the caller or, through the presenter, opens home or login. LockView reports each drawn pattern
 * to onFinish, which compares it with CommonUtil's stored password and counts misses. The sixth
 * miss starts a 60-second TimeCount and sets the persisted gesture-lock flag, which loadData reads
 * on re-entry to impose the lock again. The extras read in initVariables are forwarded unchanged
 * to whichever screen comes next, and the other-verify dialog can switch to fingerprint or full
 * login.
 */
package com.mobile.main.gesture.view;

import android.app.Activity;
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
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.CLManagerDevUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.LockView;
import com.mobile.main.R;
import com.mobile.main.common.widget.dialog.LMLoginModelSelectDialog;
import com.mobile.main.gesture.contract.LMGestureContract;
import com.mobile.main.gesture.presenter.LMGesturePresenter;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class LMGestureActivity extends BaseActivity implements LMGestureContract.LMGestureView, LockView.CallBack, View.OnClickListener {
    /**
     * Request code for login opened while isFromUnlockBridge is set; the fingerprint route passes
     * the same value 2 as a literal, so onActivityResult handles both.
     */
    private static final int FROM_BACK_VERTIFY = 2;
    private LMGesturePresenter presenter;
    private RelativeLayout mRlLayout;
    private LockView lockView;
    private TextView tvSettingGestureText;
    private TextView tvOtherVertify;
    /**
     * Message code and delay in milliseconds for resetLockView; the 200 ms delay keeps the error
     * drawing visible before the pattern clears.
     */
    private int unLockStart = 0;
    private long unLockEnd = 200;
    /**
     * True when the caller started this screen for a result (extra isFromBack); a success then
     * returns RESULT_OK instead of navigating.
     */
    private boolean isFromUnlockBridge = false;
    /**
     * Time of the last back press that showed the quit toast; starting at 0 means the first press
     * never exits.
     */
    private long lastCall_ACTION_BACT_Time = 0;
    /**
     * Misses since the last unlock or lock expiry; 6 or more means locked.
     */
    private int failedCount = 0;
    private TimeCount timeCount;

    private String uri;
    private int openType;
    private String alarmId;
    private String hostId;
    private int alarmTypeId;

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
        presenter = new LMGesturePresenter(this, context);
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
        // The flag survives restarts, so a screen reopened during a lock begins a fresh full
        // 60-second wait with failedCount already at 6, and setting the flag again keeps it on
        // until the timer ends.
        if (CommonUtil.isGestureLock(this)) {
            failedCount = 6;
            timeCount = new TimeCount(1000 * 60, 1000);
            timeCount.start();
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

    @Override
    public void onFinish(String password) {
        String currentPassword = CommonUtil.getGesturePassword(this);
        // Patterns shorter than three characters are rejected without counting as a miss.
        if (password.length() < 3) {
            lockView.setError();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_setting_gesture_password_toasttip));
            resetLockView();
        } else {
            // A null stored password means none is set, so the attempt neither unlocks nor counts
            // as a miss.
            if (null != currentPassword) {  //set
                if (currentPassword.equals(password)) {       //the same
                    CommonUtil.setGestureLock(this, false);
                    if (isFromUnlockBridge) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        gotoJump();
                    }
                } else {
                    lockView.setError();
                    ++failedCount;
                    // Only the exact sixth miss starts the timer, so later misses while locked do
                    // not restart it; e.g. misses 1 to 5 only show the error text, and miss 6
                    // starts 60 s with 1 s ticks.
                    if (failedCount == 6) {
                        timeCount = new TimeCount(1000 * 60, 1000);
                        timeCount.start();
                        CommonUtil.setGestureLock(this, true);
                    }
                    tvSettingGestureText.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
                    tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_setting_gesture_password_erropasswordtip));
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_left);
                    tvSettingGestureText.startAnimation(shake);
                    resetLockView();
                }
            } else {  //not set
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_setting_gesture_password_ussetpassword));
                resetLockView();
            }
        }
    }

    private void resetLockView() {
        // Clears the pattern after unLockEnd ms so the error drawing is seen first.
        new Handler(msg -> {
            lockView.resetView();
            return false;
        }).sendEmptyMessageDelayed(unLockStart, unLockEnd);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.txt_other_verify) {
            BCLLog.a("Click other authentication methods");
            // The dialog is opened in mode 2, and the chosen type comes back to gotoOther.
            new LMLoginModelSelectDialog(this, 2, type -> LMGestureActivity.this.gotoOther(type)).showBottom(mRlLayout);

        }
    }

    private void gotoOther(int type) {
        // The lock flag is cleared before leaving, so switching methods also lifts a gesture
        // lockout.
        CommonUtil.setGestureLock(this, false);
        if (type == 1) {  //fingerprint
            Postcard postcard = ARouter.getInstance()
                    .build("/lunchmodule/fingerprint/LMFingerprintActivity")
                    .withString("uri", uri)
                    .withString("alarmId", alarmId)
                    .withInt("alarmTypeId", alarmTypeId)
                    .withInt("openType", openType)
                    .withString("hostId", hostId)
                    .withBoolean("isFromBack", isFromUnlockBridge);
            // When started for a result, fingerprint opens for result with code 2 and this screen
            // waits; otherwise it hands over and finishes.
            if (isFromUnlockBridge) {
                postcard.navigation(this, 2);
            } else {
                postcard.navigation(this);
                finish();
            }
        } else if (type == 3) {  //use login
            // Any current session is ended first, and login opens whether the logout succeeds or
            // fails.
            if (TDDataSDK.getInstance().isLogin()) {
                TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        loginverifyToLogin();
                    }

                    @Override
                    public void onLogoutFailed(int errCode, String errMsg) {
                        loginverifyToLogin();
                    }
                });
            } else {
                loginverifyToLogin();
            }
        }
    }

    /**
     * Opens login with from=4 and the forwarded extras, for a result when isFromUnlockBridge is
     * set so that onActivityResult can pass its RESULT_OK on; this screen itself stays open.
     * Afterwards it asks TDDataSDK for all hosts in the saved sort order.
     */
    private void loginverifyToLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 4);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putInt("openType", openType);
        bundle.putString("hostId", hostId);
        bundle.putBoolean("isFromBack", isFromUnlockBridge);
        Postcard postcard = ARouter.getInstance()
                .build("/usermodule/login/UMUserLoginActivity")
                .with(bundle)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM);

        if (isFromUnlockBridge) {
            postcard.navigation(this, FROM_BACK_VERTIFY);
        } else {
            postcard.navigation(this);
        }
        TDDataSDK.getInstance().getAllHostsBySortType(CLManagerDevUtil.getDevSortType(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful verification from another method back to this screen's caller.
        if (requestCode == FROM_BACK_VERTIFY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void gotoJump() {
        // openType 32 skips the presenter's re-login and opens home directly.
        if (openType != 32) {
            presenter.isLogin();
        } else {
            isLogin();
        }
    }

    @Override
    public void isLogin() {
        ARouter.getInstance()
                .build("/homemodule/homemodule/main/HMHomeActivity")
                .withString("uri", uri)
                .withString("alarmId", alarmId)
                .withInt("openType", openType)
                .withString("hostId", hostId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    @Override
    public void isNoLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putString("hostId", hostId);
        bundle.putInt("openType", openType);
        ARouter.getInstance()
                .build("/usermodule/login/UMUserLoginActivity")
                .with(bundle)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM)
                .navigation(this);
        finish();
    }

    @Override
    public void finishView() {
        this.finish();
    }

    @Override
    public void showLongToast(int text) {
        ToastUtils.showLong(BCLStringUtils.getString(text));
    }

    @Override
    public boolean isLocked() {
        // Reports true at 6 or more misses and shows the locked message again each time it is
        // asked.
        if (failedCount >= 6) {
            tvSettingGestureText.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
            tvSettingGestureText.setText(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
            return true;
        }
        return false;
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

    // A second back press within two seconds exits the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t and another at t+1500 ms exits the app; the first press
            // returns true to consume the event and starts the window.
            if ((System.currentTimeMillis() - lastCall_ACTION_BACT_Time) <= 2000) {
                ExitApp();
                return false;
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_mainframe_whethertoquit));
                lastCall_ACTION_BACT_Time = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling means TimeCount.onFinish will not run after the screen is gone, so a lock in
        // progress stays in the persisted flag and loadData restarts it next time.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onDetach() {
        // Lets the presenter drop its view so late login or logout callbacks do not reach this
        // screen.
        if (null != presenter) {
            presenter.onDetach();
        }
    }

    /**
     * Counts down the 60-second lockout; the ticks are ignored.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture total duration   countDownInterval   tick interval
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Lifts the lock both in memory and in the persisted flag, so the next pattern is
            // checked again.
            failedCount = 0;
            CommonUtil.setGestureLock(LMGestureActivity.this, false);
            cancel();
        }
    }
}
