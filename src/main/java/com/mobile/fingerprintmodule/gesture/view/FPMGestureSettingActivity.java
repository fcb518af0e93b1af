/*
 * Screen that either records a new gesture pattern, drawn twice and confirmed, or checks a drawn
 * pattern against the stored one, with a 60-second lockout after repeated misses. initVariables
 * reads the mode, loadData sets the prompt and resumes any persisted lockout, and LockView reports
 * each finished drawing through onFinish. onFinish sends set or reset drawings to drawTwo and
 * verification drawings to drawOne. failedCount and the persisted gesture-lock flag are shared by
 * drawOne, isLocked, loadData and the TimeCount countdown, and finishing the countdown clears
 * both.
 */
package com.mobile.fingerprintmodule.gesture.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.LockView;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomButtomDialog;
import com.mobile.fingerprintmodule.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class FPMGestureSettingActivity extends BaseActivity implements LockView.CallBack {
    /**
     * START is the message code of the one-off message that clears LockView, and END is its delay
     * in milliseconds.
     */
    private final static int START = 0x000;
    private final static long END = 200;
    /**
     * Number of wrong verifications that starts the lockout; loadData also assigns it to
     * failedCount so that isLocked reports locked while a persisted lock runs out.
     */
    private final static int ERROR_DEFAULT_CONTENT = 6;

    /**
     * When true, a new pattern is drawn twice even if one is already stored; together with
     * mIsLocal it also hides the other-verify link.
     */
    private boolean mIsReset;
    private boolean mIsLocal;
    private boolean mIsSetGesturePassword;
    /**
     * First drawing in two-step mode; it is kept after a mismatch, so later drawings are still
     * compared against it.
     */
    private String tempPass = null;
    private int failedCount = 0;

    private LinearLayout mRootView;
    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    private LockView mLockView;
    private TextView mTvSettingGesturePasswordTip;
    private TextView mTxtOtherVerify;
    private AssCustomButtomDialog mDialog;
    private TimeCount timeCount;

    @Override
    public int getLayout() {
        return R.layout.activity_mmgesture_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // The stored flag decides whether the other-verify link shows and whether onFinish
        // verifies or sets up a pattern.
        mIsSetGesturePassword = CommonUtil.isSetGesturePassword(this);
        mIsReset = this.getIntent().getBooleanExtra("isReset", false);
        mIsLocal = this.getIntent().getBooleanExtra("isLocal", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRootView = findViewById(R.id.rootView);
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mLockView = (LockView) findViewById(R.id.lock_view);
        mTvSettingGesturePasswordTip = (TextView) findViewById(R.id.tv_setting_gesturepassword_tip);
        mTxtOtherVerify = findViewById(R.id.txt_other_verify);
        mTxtOtherVerify.setVisibility(mIsSetGesturePassword ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        //如果手势密码已经锁定。
        boolean isGestureLock = CommonUtil.isGestureLock(this);
        mTvTbTitle.setVisibility(View.GONE);
        if (isGestureLock) {
            // Presetting the counter to the threshold makes isLocked refuse drawings until
            // TimeCount.onFinish sets it back to 0.
            failedCount = ERROR_DEFAULT_CONTENT;
            int COUNT = 1000 * 60 * 1; //60秒
            final int COUNTDOWN_INTERVAL = 1000;//代表倒计时的间隔
            // A full 60-second countdown starts each time the screen loads with the flag set,
            // however long ago the lock began.
            timeCount = new TimeCount(COUNT, COUNTDOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ThreadUtils.runOnUiThread(() -> {
                        CommonUtil.setGestureLock(FPMGestureSettingActivity.this, false);
                        mTvSettingGesturePasswordTip.setTextColor(getResources().getColor(R.color.colorTextTitle));
                        mTvSettingGesturePasswordTip.setText(StringUtils.getString(R.string.fpm_setting_gesture_password_texttip));
                    });
                }
            };
            timeCount.start();
            // The flag is persisted again, so leaving the screen mid-countdown keeps the lock for
            // the next visit.
            CommonUtil.setGestureLock(this, true);

            mTvSettingGesturePasswordTip.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
            mTvSettingGesturePasswordTip.setText(StringUtils.getString(R.string.cl_gesture_vertify_locked));
        } else {
            // Example: isReset false and no stored pattern shows the set-pattern prompt; a stored
            // pattern with isReset false shows the verify prompt.
            mTvSettingGesturePasswordTip.setText(BCLStringUtils.getString((mIsReset || !mIsSetGesturePassword) ? R.string.fpm_setting_set_unlock_pattern : R.string.fpm_setting_gesture_password_texttip));
        }
        if (mIsReset || mIsLocal) {
            mTxtOtherVerify.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(v -> finish());
        mLockView.setCallBack(this);
        mTxtOtherVerify.setOnClickListener(v -> {
            // Choosing another way to verify clears the persisted lock before the alternatives
            // dialog opens.
            CommonUtil.setGestureLock(FPMGestureSettingActivity.this, false);
            mDialog = new AssCustomButtomDialog(FPMGestureSettingActivity.this, R.layout.dialog_select_ohter_login);
            mDialog.showBottom(mRootView);
            setDialogOnClick();
        });
    }

    /**
     * Each missing view is logged and ends the wiring, so any views after it get no listener.
     */
    private void setDialogOnClick() {
        if (mDialog == null) {
            BCLLog.e("mDialog == null");
            return;
        }

        View accountView = mDialog.findViewById(R.id.rl_useraccount);

        if (accountView == null) {
            BCLLog.e("accountView == null");
            return;
        }

        accountView.setOnClickListener(v -> {
            mDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 5);
            ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                    .with(bundle).withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM)
                    .navigation();
            finish();
        });

        View cancelView = mDialog.findViewById(R.id.txt_dialog_cancel);

        if (cancelView == null) {
            BCLLog.e("cancelView == null");
            return;
        }

        cancelView.setOnClickListener(v -> {

        });
    }

    @Override
    public void onFinish(String pass) {
        // Drawings shorter than 3 characters are rejected before any mode logic, so they neither
        // count as a failure nor become tempPass.
        if (pass.length() < 3) {
            mLockView.setError();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_setting_gesture_password_toasttip));
        } else {
            // Reset mode, or no stored pattern, means two-step setup; otherwise the drawing is
            // verified.
            if (mIsReset) {
                drawTwo(pass);
            } else {
                if (!mIsSetGesturePassword) {
                    drawTwo(pass);
                } else {
                    drawOne(pass);
                }
            }
        }

        // After every drawing, errors included, the view is cleared 200 ms later on this thread's
        // Looper, so the error state stays visible briefly.
        new Handler(msg -> {
            mLockView.resetView();
            return false;
        }).sendEmptyMessageDelayed(START, END);
    }

    private void drawTwo(String pass) {
        if (TextUtils.isEmpty(pass)) {
            BCLLog.e("TextUtils.isEmpty(password)");
            return;
        }
        // Example: drawing "0124" stores it; "0125" next shows the mismatch error; "0124" after
        // that saves it.
        if (tempPass != null) {
            if (tempPass.equals(pass)) {
                CommonUtil.saveGesturePassword(this, pass);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fpm_setting_gesture_password_toastsuccess));
                // CLEAR_TOP with SINGLE_TOP brings an existing reset screen forward instead of
                // stacking a new one.
                ARouter.getInstance().build("/fingerprintmodule/FPMGestureResetActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation();
                finish();
            } else {
                mLockView.setError();
                mTvSettingGesturePasswordTip.setTextSize(20);
                mTvSettingGesturePasswordTip.setTextColor(getResources().getColor(R.color.gesture_password_error));
                mTvSettingGesturePasswordTip.setText(BCLStringUtils.getString(R.string.fpm_setting_gesture_password_toastfailure));
                Animation shakeLeft = AnimationUtils.loadAnimation(FPMGestureSettingActivity.this, R.anim.shake_left);
                mTvSettingGesturePasswordTip.startAnimation(shakeLeft);
            }
        } else {
            // The first drawing is only remembered; nothing is saved until a matching second one.
            tempPass = pass;
            mTvSettingGesturePasswordTip.setText(BCLStringUtils.getString(R.string.fpm_setting_gesture_password_confrim));
        }

    }

    private void drawOne(String pass) {
        if (TextUtils.isEmpty(pass)) {
            BCLLog.e("TextUtils.isEmpty(password)");
            return;
        }
        String preferPass = CommonUtil.getGesturePassword(this);
        if (preferPass != null) {
            if (preferPass.equals(pass)) {
                // A correct pattern clears any persisted lock before leaving.
                CommonUtil.setGestureLock(FPMGestureSettingActivity.this, false);
                ARouter.getInstance().build("/fingerprintmodule/FPMGestureResetActivity").navigation();
                finish();
            } else {
                mLockView.setError();

                // Only the sixth miss (equality with 6) starts the timer, so a count past 6 does
                // not restart it.
                failedCount++;
                if (failedCount == ERROR_DEFAULT_CONTENT) {
                    int COUNT = 1000 * 60 * 1; //60秒
                    final int COUNTDOWN_INTERVAL = 1000;//代表倒计时的间隔
                    // When the countdown ends, TimeCount.onFinish zeroes failedCount, then this
                    // clears the flag and restores the prompt.
                    timeCount = new TimeCount(COUNT, COUNTDOWN_INTERVAL) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ThreadUtils.runOnUiThread(() -> {
                                CommonUtil.setGestureLock(FPMGestureSettingActivity.this, false);
                                mTvSettingGesturePasswordTip.setTextColor(getResources().getColor(R.color.colorTextTitle));
                                mTvSettingGesturePasswordTip.setText(StringUtils.getString(R.string.fpm_setting_gesture_password_texttip));
                            });
                        }
                    };
                    timeCount.start();
                    CommonUtil.setGestureLock(this, true);
                }
                mTvSettingGesturePasswordTip.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
                mTvSettingGesturePasswordTip.setText(BCLStringUtils.getString(R.string.cl_setting_gesture_password_erropasswordtip));
                Animation shakeLeft = AnimationUtils.loadAnimation(FPMGestureSettingActivity.this, R.anim.shake_left);
                mTvSettingGesturePasswordTip.startAnimation(shakeLeft);
            }
        } else {
            // With no stored pattern there is nothing to compare, so only a toast is shown and
            // failedCount is unchanged.
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_setting_gesture_password_ussetpassword));
        }

    }

    @Override
    public boolean isLocked() {
        if (failedCount >= ERROR_DEFAULT_CONTENT) {
            mTvSettingGesturePasswordTip.setTextColor(getResources().getColor(R.color.setting_gesture_rederror));
            mTvSettingGesturePasswordTip.setText(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
            ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_gesture_vertify_locked));
            return true;
        }
        return false;
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops timer callbacks after destroy; the persisted flag stays set, so the
        // next loadData resumes the lock.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown whose base finish only clears failedCount; ticks are ignored, and the anonymous
     * subclasses add the flag and prompt reset.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            failedCount = 0;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        }
    }
}
