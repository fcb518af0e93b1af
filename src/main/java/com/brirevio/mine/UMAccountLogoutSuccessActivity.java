/*
 * Confirmation screen shown after an account is cancelled. The toolbar button, the confirm button
 * and the back key all lead to the login screen and close this one, so the user cannot go back to
 * it.
 */
package com.brirevio.mine;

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
 * 描述：账户注销成功界面
 */

public class UMAccountLogoutSuccessActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBtnTbLeft;
    private TextView mTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_un_register_user_success;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTvSure= findViewById(R.id.tv_sure);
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
        // Every click goes to the login screen, whichever of the two wired views was tapped.
        onClickLogout();
    }

    private void onClickLogout() {
        Bundle bundle = new Bundle();
        // The login screen receives from = -1 and isFromBack = false in its extras.
        bundle.putInt("from", -1);
        Intent intent = new Intent();
        bundle.putBoolean("isFromBack", false);
        intent.putExtras(bundle);
        intent.setClass(UMAccountLogoutSuccessActivity.this, UMUserLoginActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so back on the login screen cannot return here.
        finish();

    }

    @Override
    protected void onDetach() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is redirected to login and consumed;
        // repeated events from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onClickLogout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
