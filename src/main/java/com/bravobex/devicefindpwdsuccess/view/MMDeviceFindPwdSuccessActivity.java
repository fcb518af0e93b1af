/*
 * A screen with no behaviour beyond its layout: the toolbar's left button and the confirm text
 * both just close the activity. initView must run before addListener, because the listeners are
 * set on the views that initView looks up.
 */
package com.bravobex.devicefindpwdsuccess.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

public class MMDeviceFindPwdSuccessActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBtnTbLeft;
    private TextView mTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmdevice_find_pwd_success;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTvSure = findViewById(R.id.tv_sure);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    /**
     * Both registered views share this handler, so it closes the screen without checking which one
     * was tapped.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
