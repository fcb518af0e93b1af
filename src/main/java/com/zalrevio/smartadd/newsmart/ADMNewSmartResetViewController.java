/*
 * Reset-guide activity. It shows the reset hint, partly coloured for Chinese locales, and a
 * reset-succeeded action. When the page was opened with extras, that action reopens
 * ADMNewSmartStartViewController with FLAG_ACTIVITY_CLEAR_TOP and passes from under
 * "isFormVideoPlay". It then closes itself in every case, and the back row only closes the page.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * 复位引导视图
 */

public class ADMNewSmartResetViewController extends Activity implements View.OnClickListener {

    private TextView resetSmartCameraTxt;
    private RelativeLayout backRL;
    /**
     * -1 means the page was opened without extras. With extras but no "from" key it becomes 0,
     * which still counts as set.
     */
    private int from = -1;
    private TextView smartResetHintTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so both the window and the layout use it.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_smart_reset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        addListener();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        } else {
            from = bundle.getInt("from", 0);
        }
    }

    private void addListener() {
        resetSmartCameraTxt.setOnClickListener(this);
        backRL.setOnClickListener(this);
    }

    private void initView() {

        resetSmartCameraTxt = (TextView) findViewById(R.id.txt_reset_successed);
        backRL = (RelativeLayout) findViewById(R.id.rl_title_back);
        smartResetHintTxt = (TextView) findViewById(R.id.txt_new_smart_reset_hint);
        SpannableString spannImg = new SpannableString(BCLStringUtils.getString(R.string.adm_new_smart_reset_hint));
        if (AreaUtil.isCNLocale()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeUtils.getThemeColor(this,R.attr.Color_blue));
            // Colours characters 17 to 20 (end exclusive) in the theme's Color_blue, only for
            // Chinese locales. The range is fixed positions in the localized string and must
            // change with that text. A string shorter than 21 characters makes setSpan throw
            // IndexOutOfBoundsException.
            spannImg.setSpan(colorSpan, 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        smartResetHintTxt.setText(spannImg);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.txt_reset_successed) {
            if (from != -1) {
                Intent searchIntent = new Intent(ADMNewSmartResetViewController.this, ADMNewSmartStartViewController.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFormVideoPlay", from);
                // If the start page is already in the task, the activities above it are closed, so
                // the flow goes back to it instead of stacking another copy.
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                searchIntent.putExtras(bundle);
                startActivity(searchIntent);
            }

            // Closes this page whether or not the start page was opened.
            finish();
        } else if (viewId == R.id.rl_title_back) {
            finish();
        }
    }
}
