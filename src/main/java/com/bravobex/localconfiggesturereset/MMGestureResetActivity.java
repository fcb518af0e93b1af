/*
 * Offers two actions on a saved gesture password: redraw it on the gesture setting screen, or wipe
 * it after a confirmation dialog. loadData opens the private preferences file named pattern and
 * keeps a single editor for it, and the clear action writes through that editor, so loadData must
 * have run before a clear is confirmed. Both actions close this screen once they are done.
 */
package com.bravobex.localconfiggesturereset;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclstring.BCLStringUtils;

public class MMGestureResetActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;

    private LinearLayout mLlChange;
    private LinearLayout mLlClear;

    /**
     * Backing store for the gesture pattern; both fields are null until loadData opens the file.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    public int getLayout() {
        return R.layout.activity_mmgesture_reset;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mLlChange = findViewById(R.id.ll_change);
        mLlClear = findViewById(R.id.ll_clear);

    }

    @Override
    protected void initVariables() {


    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mLlClear.setOnClickListener(this);
        mLlChange.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_setting_gesture_password_nopassword_tittle));

        // MODE_PRIVATE limits the file to this app.
        sharedPreferences = getSharedPreferences("pattern", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.btn_tb_left) {   //返回
                finish();
            } else if (vId == R.id.ll_change) {   //修改手势密码
                // Passes isReset as true to the setting route; the finish() right after drops this
                // page from the back stack, so backing out of the setting screen skips it.
                ARouter.getInstance().build("/minemodule/localconfig/MMGestureSettingActivity")
                        .withBoolean("isReset", true)
                        .navigation(this);
                finish();
            } else if (vId == R.id.ll_clear) {   //清除手势密码
                AssAlertDialog assAlertDialog1 = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // clear() removes every key in the pattern file, not only one entry, and
                        // commit() writes synchronously, so the data is gone before the screen
                        // closes and the success toast appears.
                        editor.clear();
                        editor.commit();
                        finish();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_setting_gesture_password_clearsuccess));
                    }

                    @Override
                    public void onCancel() {

                    }
                }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.mm_setting_gesture_password_issure));
                assAlertDialog1.show();
            }

    }
}
