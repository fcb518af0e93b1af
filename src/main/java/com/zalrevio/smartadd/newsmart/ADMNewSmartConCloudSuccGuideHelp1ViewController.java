/*
 * First help page, reached from the connect‑success screen, listing what to try when the camera is
 * not found. Back finishes the page. The Wi‑Fi password link restarts Wi‑Fi selection with
 * CLEAR_TOP and closes this page. Next opens the second help page and keeps this one under it. The
 * "from" value read from the intent travels to whichever screen is opened.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

public class ADMNewSmartConCloudSuccGuideHelp1ViewController extends Activity implements View.OnClickListener {
    private int from;
    private RelativeLayout backRL;
    private TextView inputWifiPwdTxt;
    private TextView nextStepTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app theme is applied after super.onCreate but before setContentView, so the inflated
        // layout uses it.
        setTheme(ThemeUtils.getAppTheme());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_smart_con_succ_help1);
        initView();
        addListener();
        // Reads extras last; this is still in time, because clicks are only delivered after
        // onCreate returns.
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The explicit 0 default covers extras that lack the "from" key.
        from = bundle.getInt("from", 0);
    }

    private void addListener() {
        backRL.setOnClickListener(this);
        inputWifiPwdTxt.setOnClickListener(this);
        nextStepTxt.setOnClickListener(this);
    }

    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_title_back);
        inputWifiPwdTxt = (TextView) findViewById(R.id.txt_new_smart_suggest_input_wifi_pwd);
        nextStepTxt = (TextView) findViewById(R.id.txt_next_step);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_title_back) {
            finish();
        } else if (id == R.id.txt_new_smart_suggest_input_wifi_pwd) {
            Intent intent = new Intent(this, ADMNewSmartWIFISelectController.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            // If the Wi‑Fi selection screen is already in the task, CLEAR_TOP removes everything
            // above it, including the earlier guide screens, rather than adding a duplicate.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (id == R.id.txt_next_step) {
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("from", from);
            intent1.putExtras(bundle1);
            intent1.setClass(this, ADMNewSmartConCloudSuccGuideHelp2ViewController.class);
            // No finish here, so back from the second help page returns to this one.
            startActivity(intent1);
        }
    }

    /**
     * Only calls super; the page holds no resources needing release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
