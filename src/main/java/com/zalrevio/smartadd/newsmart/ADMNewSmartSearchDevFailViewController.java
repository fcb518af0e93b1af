/*
 * Activity shown when the device search fails. It reads from out of the extras and offers two ways
 * on, reset diagnosis (ADMNewSmartResetDiagonsis) and the reset guide
 * (ADMNewSmartResetViewController). Each is started with from in a Bundle while this page stays
 * open. Back, from the title row or the hardware key, asks for confirmation in an AssAlertDialog:
 * OK routes to the home activity through ARouter and closes the page, and cancel leaves it as it
 * is.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * 搜索设备失败页面，引导重置诊断或重置设备。
 */

public class ADMNewSmartSearchDevFailViewController extends Activity implements View.OnClickListener {


    private TextView resetDeviceTxt, resetiagnosisTxt;
    private RelativeLayout backRL;
    /**
     * 0 when there are no extras or no "from" key; passed on unchanged to both reset pages.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the layout inflates
        // with it.
        setTheme(ThemeUtils.getAppTheme());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_smart_search_dev_fail);
        initView();
        addListener();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        from = bundle.getInt("from");
    }

    private void addListener() {
        backRL.setOnClickListener(this);
        resetiagnosisTxt.setOnClickListener(this);
        resetDeviceTxt.setOnClickListener(this);
    }

    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_title_back);
        resetiagnosisTxt = (TextView) findViewById(R.id.txt_new_smart_reset_diagnosis);
        resetDeviceTxt = (TextView) findViewById(R.id.txt_new_smart_reset_device);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_title_back) {
            onClickBack();
        } else if (viewId == R.id.txt_new_smart_reset_diagnosis) {
            Intent diagnosisIntent = new Intent(ADMNewSmartSearchDevFailViewController.this, ADMNewSmartResetDiagonsis.class);
            Bundle bundleDiagnosis = new Bundle();
            // Diagnosis passes from on only through its reset-guide row.
            bundleDiagnosis.putInt("from", from);
            diagnosisIntent.putExtras(bundleDiagnosis);
            startActivity(diagnosisIntent);
        } else if (viewId == R.id.txt_new_smart_reset_device) {
            Intent searchIntent = new Intent(ADMNewSmartSearchDevFailViewController.this, ADMNewSmartResetViewController.class);
            Bundle bundle = new Bundle();
            // Since from is always put into the extras, the reset guide never keeps its -1
            // default, and its success action always opens the start page.
            bundle.putInt("from", from);
            searchIntent.putExtras(bundle);
            startActivity(searchIntent);
        }
    }

    private void onClickBack() {
        // OK routes home; cancel does nothing here, so the page stays.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                activitySkipToMain(from);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.adm_qure_quit_camera)).show();
    }

    /**
     * 返回首页
     */
    private void activitySkipToMain(int from) {
        // The path must match the home activity's ARouter registration. The page finishes right
        // after navigating.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down of a Back press is consumed to show the dialog. Repeats
                // from holding the key fall through to the default handling.
                if (event.getRepeatCount() == 0) {
                    onClickBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
