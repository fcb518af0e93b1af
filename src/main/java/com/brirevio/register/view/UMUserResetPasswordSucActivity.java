/*
 * A confirmation screen shown after a password reset; every exit from it goes through goToLogin.
 * initVariables reads the isFromBack extra once. goToLogin copies it into the login intent, starts
 * the login screen and finishes this one. onKeyDown intercepts the back key, so it also leads to
 * login instead of the previous screen.
 */
package com.brirevio.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.brirevio.login.R;
import com.brirevio.login.view.UMUserLoginActivity;

/**
 * 描述：找回密码成功界面
 * Shown after a password reset: back, the confirm button and the back key all lead to the login
 * screen, carrying on isFromBack so it knows where to return after logging in.
 */
public class UMUserResetPasswordSucActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBtnTbLeft;
    private TextView mTvSure;
    private boolean isFromBack;

    @Override
    public int getLayout() {
        return R.layout.um_reset_password_success_activity;
    }

    @Override
    protected void initVariables() {
        // Defaults to false when the extra is absent.
        isFromBack = getIntent().getBooleanExtra("isFromBack", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTvSure = findViewById(R.id.tv_sure);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onClick(View view) {
        goToLogin();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, UMUserLoginActivity.class);
        intent.putExtra("isFromBack", isFromBack);
        // If a login screen is already in the task, every activity above it, this reset flow
        // included, is closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here also covers the case where no login screen existed, so this screen
        // doesn't stay beneath the new one.
        finish();
    }

    @Override
    protected void onDetach() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down starts login. Repeats from a held key go to the default handler
        // instead of starting login again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goToLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
