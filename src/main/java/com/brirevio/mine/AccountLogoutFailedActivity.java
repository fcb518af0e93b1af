/*
 * A static notice screen. initView sets the title text, and addListener attaches one click handler
 * to both the back area and the confirm text. That handler finishes the activity, which returns to
 * whichever screen started it.
 */
package com.brirevio.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;

/**
 * 描述：账户注销失败界面
 * Shown instead of the cancellation when the account still holds devices: it says so, and back or
 * the confirm button return to the cancellation page.
 */
public class AccountLogoutFailedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvSure;

    @Override
    public int getLayout() {
        return R.layout.activity_account_logout_failed;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        tvSure = findViewById(R.id.tv_sure);
        tvTitle.setText(BCLStringUtils.getString(R.string.um_user_account_logout));
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onClick(View view) {
        // The handler checks no view id, so every registered view closes the screen; a newly
        // registered view would close it too.
        finish();
    }

    @Override
    protected void onDetach() {
    }
}
