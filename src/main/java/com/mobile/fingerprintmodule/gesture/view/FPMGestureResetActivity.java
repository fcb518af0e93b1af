/*
 * Gesture password settings screen with two actions. Change opens the gesture setting screen with
 * "isReset" set to true. Clear asks for confirmation, then wipes the "pattern" preferences file
 * and closes. The editor is prepared in loadData and used later by the dialog callback, so
 * loadData must run before a clear can take effect.
 */
package com.mobile.fingerprintmodule.gesture.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.fingerprintmodule.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * fuction:手势设置
 */
public class FPMGestureResetActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    private LinearLayout mLlChange;
    private LinearLayout mLlClear;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmgesture_reset;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mLlChange = (LinearLayout) findViewById(R.id.ll_change);
        mLlClear = (LinearLayout) findViewById(R.id.ll_clear);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mLlClear.setOnClickListener(this);
        mLlChange.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.fpm_setting_gesture_password_nopassword_tittle));
        // Private "pattern" preferences file; its editor is kept in a field for the clear action.
        sharedPreferences = getSharedPreferences("pattern", MODE_PRIVATE);
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_tb_left) {
            /*Back*/
            finish();
        } else if (id == R.id.ll_change) {
            ARouter.getInstance().build("/fingerprintmodule/FPMGestureSettingActivity")
                    .withBoolean("isReset", true)
                    .navigation(this);
        } else if (id == R.id.ll_clear) {
            // The clear happens only in onOk; cancelling closes the dialog and leaves everything
            // stored.
            AssAlertDialog clearDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

                @Override
                public void onOk() {
                    if (editor != null) {
                        // clear removes every key in the "pattern" file, not a single entry.
                        // commit writes synchronously, so the data is gone before the toast and
                        // finish.
                        editor.clear();
                        editor.commit();
                    }
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.fpm_setting_gesture_password_clearsuccess));
                    finish();
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.fpm_setting_gesture_password_issure));
            clearDialog.show();
        }
    }

    @Override
    protected void onDetach() {

    }
}
