/*
 * Second help page in the chain that starts at the connect‑success screen. It offers only back,
 * which finishes it, and next, which opens the third help page while leaving this one in the
 * stack. The "from" value from the launching intent is passed forward unchanged. A public static
 * field is set to the page during onCreate so that other code can reach it.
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

public class ADMNewSmartConCloudSuccGuideHelp2ViewController extends Activity implements View.OnClickListener {
    /**
     * Set to the page in onCreate; nothing in this class resets it, so it keeps pointing at the
     * last created page.
     */
    public static ADMNewSmartConCloudSuccGuideHelp2ViewController instance;
    private int from;
    private RelativeLayout backRL;
    private TextView nextStepTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getAppTheme());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_smart_con_succ_help2);
        // Assigned before the views are looked up, so the field is set even while the page is
        // still being built.
        instance = this;
        initView();
        addListener();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Falls back to 0 when the key is absent; a missing bundle leaves the field at its default
        // of 0 as well.
        from = bundle.getInt("from", 0);
    }

    private void addListener() {
        backRL.setOnClickListener(this);
        nextStepTxt.setOnClickListener(this);
    }

    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_title_back);
        nextStepTxt = (TextView) findViewById(R.id.txt_next_step);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_title_back) {
            finish();
        } else if (id == R.id.txt_next_step) {
            Intent intent = new Intent(this, ADMNewSmartConCloudSuccGuideHelp3ViewController.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            intent.putExtras(bundle);
            // This page is not finished, so back from the third help page returns here.
            startActivity(intent);
        }
    }
}
