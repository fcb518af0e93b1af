/*
 * Reset-diagnosis menu activity. onCreate styles the status bar, applies the app theme and
 * inflates the layout, then finds the four rows, wires them to onClick and reads from out of the
 * extras. The title row closes the page, while each other row starts another activity and leaves
 * this one on the back stack.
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

import com.zalrevio.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

/**
 * Reset diagnosis menu. Row one opens Help1, row two opens Help3, and row three opens the reset
 * guide. Only the reset guide intent carries from.
 */
public class ADMNewSmartResetDiagonsis extends Activity implements View.OnClickListener {

    private RelativeLayout backRL;
    private int from;
    /**
     * from stays 0 when there are no extras or no "from" key.
     */
    private RelativeLayout help1RL, help2RL, help3RL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // setTheme comes before setContentView so the inflated views pick up the app theme.
        setTheme(ThemeUtils.getAppTheme());
        setContentView(R.layout.activity_new_smart_reset_diagonsis);
        initView();
        addListener();
        // from is read last but is only used later, in onClick.
        getBundleData();
    }

    private void initView() {
        backRL = (RelativeLayout) findViewById(R.id.rl_title);
        help1RL = (RelativeLayout) findViewById(R.id.rl_resert_diagonsis_help1);
        help2RL = (RelativeLayout) findViewById(R.id.rl_resert_diagonsis_help2);
        help3RL = (RelativeLayout) findViewById(R.id.rl_resert_diagonsis_help3);

    }

    private void addListener() {
        backRL.setOnClickListener(this);
        help1RL.setOnClickListener(this);
        help2RL.setOnClickListener(this);
        help3RL.setOnClickListener(this);
    }

    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        from = bundle.getInt("from", 0);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_title) {
            // The title row only closes this page, returning to whatever started it.
            finish();
        } else if (viewId == R.id.rl_resert_diagonsis_help1) {
            Intent helpIntent = new Intent();
            helpIntent.setClass(ADMNewSmartResetDiagonsis.this, ADMNewSmartConCloudSuccGuideHelp1ViewController.class);
            startActivity(helpIntent);
        } else if (viewId == R.id.rl_resert_diagonsis_help2) {
            Intent helpIntent = new Intent();
            helpIntent.setClass(ADMNewSmartResetDiagonsis.this, ADMNewSmartConCloudSuccGuideHelp3ViewController.class);
            startActivity(helpIntent);
        } else if (viewId == R.id.rl_resert_diagonsis_help3) {
            Intent helpIntent = new Intent();
            helpIntent.setClass(ADMNewSmartResetDiagonsis.this, ADMNewSmartResetViewController.class);
            // Because from is forwarded here, the reset guide always receives extras. Its from
            // never stays -1, so its success action opens ADMNewSmartStartViewController.
            helpIntent.putExtra("from", from);
            startActivity(helpIntent);
        }

    }

}
